package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.httpclient.Header;
import com.esri.arcgisruntime.internal.httpclient.HttpEntity;
import com.esri.arcgisruntime.internal.httpclient.HttpResponse;
import com.esri.arcgisruntime.internal.httpclient.entity.ByteArrayEntity;
import com.esri.arcgisruntime.internal.httpclient.entity.ContentType;
import com.esri.arcgisruntime.internal.httpclient.entity.StringEntity;
import com.esri.arcgisruntime.internal.httpclient.util.EntityUtils;
import com.esri.arcgisruntime.internal.io.handler.HttpHandler;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.HttpResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Fetches the HTTP response for a Request and turns known error responses into exceptions before
 * handing back bytes, a string, a stream, or headers with bytes.
 */
public class ResponseFetcher {

  /**
   * Bodies of this many bytes or more skip all error checks and are returned as they are. A
   * negative (unknown) content length also counts as small.
   */
  private static final long JSON_ERROR_CONTENT_LENGTH_THRESHOLD = 1500;
  private static final String PAGE_NOT_FOUND_MESSAGE = "Page not found.";

  public byte[] fetchByteResponse(Request request) throws IOException {
    HttpResponse response = HttpHandler.getResponse(request);
    checkResponseContentForError(response);
    return responseToByteArray(response);
  }

  public String fetchStringResponse(Request request) throws IOException {
    HttpResponse response = HttpHandler.getResponse(request);
    checkResponseContentForError(response);
    return responseToString(response);
  }

  public InputStream fetchStreamResponse(Request request, ResponseListener responseListener) throws IOException {
    HttpResponse response = HttpHandler.getResponse(request);
    checkResponseContentForError(response);
    // The listener sees the response only after the error checks have passed.
    if (responseListener != null) {
      responseListener.onResponseInterception(response);
    }
    // If the error check already read a text or JSON body, the entity was swapped for a buffered
    // copy, so this stream reads that copy rather than the network.
    return response.getEntity().getContent();
  }

  public HttpResponseHeadersAndBytes fetchResponseHeadersAndBytes(Request request) throws IOException {
    HttpResponse response = HttpHandler.getResponse(request);
    checkResponseContentForError(response);
    return new HttpResponseHeadersAndBytes(response.getAllHeaders(), responseToByteArray(response));
  }

  /**
   * Throws for the listed status codes or an error payload, but only for bodies under the
   * threshold. On any IOException the current entity is drained before the exception is rethrown.
   */
  private static void checkResponseContentForError(HttpResponse response) throws IOException {
    HttpEntity entity = response.getEntity();
    IOException exc = null;
    try {
      if (entity == null) {
        throw new IOException("No message entity in HTTP response");
      }
      // Only attempt to read the error string if there are only a few bytes returned
      if (entity.getContentLength() < JSON_ERROR_CONTENT_LENGTH_THRESHOLD) {
        final int statusCode = response.getStatusLine().getStatusCode();

        // Here are some known error cases:

        if (statusCode == 404) {
          throw new HttpResponseException(404, PAGE_NOT_FOUND_MESSAGE);
        }

        if (statusCode == 400) {
          final String responseString = responseToString(response);
          // A null or empty body becomes null bytes, not an empty array.
          final byte[] responseBytes = StringUtils.isNotEmpty(responseString) ? responseString.getBytes("UTF-8") : null;
          throw new HttpResponseException(400, "Bad Request.", responseBytes);
        }
        if (statusCode == 499) {
          final String responseString = responseToString(response);
          final byte[] responseBytes = StringUtils.isNotEmpty(responseString) ? responseString.getBytes("UTF-8") : null;
          throw new HttpResponseException(499, "Token Required.", responseBytes);
        }

        if (statusCode == 498) {
          final String responseString = responseToString(response);
          final byte[] responseBytes = StringUtils.isNotEmpty(responseString) ? responseString.getBytes("UTF-8") : null;
          throw new HttpResponseException(498, "Invalid Token.", responseBytes);
        }

        if (statusCode == 301 || statusCode == 302) {
          String newLocation = null;
          final Header[] headers = response.getHeaders("location");
          for (Header header : headers) {
            if (StringUtils.isNotEmpty(header.getValue())) {
              newLocation = header.getValue();
              break;
            }
          }
          // The location is null when no non-empty location header exists; the exception then
          // carries only the status.
          throw new HttpResponseException(statusCode, newLocation);
        }

        final Header type = entity.getContentType();
        if (type != null) {
          final String contentType = type.getValue();
          // Only bother checking certain content types.
          if (contentType != null && (contentType.contains("text") || contentType.contains("json"))) {
            // Reading here replaces the entity with a buffered StringEntity, so the later
            // responseToString or responseToByteArray still gets the body.
            final String content = responseToString(response);
            if (StringUtils.isEmpty(content)) {
              // An empty text or JSON body under the threshold is reported as a 404, whatever the
              // actual status.
              throw new HttpResponseException(404, PAGE_NOT_FOUND_MESSAGE);
            }
            else if (contentType.contains("html")) {
              RequestUtil.checkHtmlException(statusCode, content);
            }
            else {
              // Any text or JSON type that is not HTML is checked as JSON, including plain text.
              RequestUtil.checkJsonException(content);
            }
          }
        }
      }
    }
    catch (IOException e) {
      exc = e;
    }
    if (exc != null) {
      // The entity is read again because responseToString may have replaced it after the first
      // read.
      entity = response.getEntity();
      if (entity != null) {
        EntityUtils.consumeQuietly(entity);
      }
      throw exc;
    }
  }

  /**
   * Get HttpEntity content as a byte array. If HttpEntity content is of type 'text', return UTF-8 encoded bytes, otherwise return raw bytes. For example, binary content like png images should be
   * treated as raw bytes, whereas geometry text should be treated as text.
   *
   * @param response a non-null HttpResponse
   * @return a HttpEntity content as a byte array.
   * @throws IOException if the content cannot be read
   */
  private static byte[] responseToByteArray(HttpResponse response) throws IOException {
    final HttpEntity entity = response.getEntity();
    byte[] ret = null;
    if (null != entity) {
      final Header contentType = entity.getContentType();
      if (null != contentType && contentType.getValue().toLowerCase(Locale.ROOT).startsWith("text/")) {
        ret = EntityUtils.toString(entity).getBytes(StandardCharsets.UTF_8);
      }
      else {
        ret = EntityUtils.toByteArray(entity);
      }

      // Once entity has been consumed once, calling again on same entity will create a new empty byte array.
      // Ensure future consumers get the same entity we have returned.
      final ByteArrayEntity byteArrayEntity = new ByteArrayEntity(ret);
      byteArrayEntity.setContentType(ContentType.getOrDefault(byteArrayEntity).toString());
      response.setEntity(byteArrayEntity);
    }
    return ret;
  }

  private static String responseToString(HttpResponse response) throws IOException {
    final HttpEntity entity = response.getEntity();
    String ret = null;
    if (null != entity) {
      ret = EntityUtils.toString(entity);

      // Once entity has been consumed once, calling again on same entity will create a new empty string.
      // Ensure future consumers get the same entity we have returned.
      final StringEntity stringEntity = new StringEntity(ret, ContentType.getOrDefault(entity).getCharset());
      stringEntity.setContentType(ContentType.getOrDefault(stringEntity).toString());
      response.setEntity(stringEntity);
    }
    return ret;
  }
}
