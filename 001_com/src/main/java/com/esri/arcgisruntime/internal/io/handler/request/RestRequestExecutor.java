/*
 * Runs a RequestBuilder through HttpClientManager, screens the response for error statuses and
 * error payloads, and returns the body as bytes, a string, a stream, or headers plus bytes. Each
 * public method calls checkResponse before reading the body. checkResponse may buffer the entity
 * into a ByteArrayEntity, so later reads still see the full content. When a check fails, the
 * entity is consumed before rethrowing, and RestAuthHelper.checkHttpError and checkJsonError turn
 * HTML and JSON error bodies into exceptions.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.httpclient.Header;
import com.esri.arcgisruntime.internal.httpclient.HttpEntity;
import com.esri.arcgisruntime.internal.httpclient.HttpResponse;
import com.esri.arcgisruntime.internal.httpclient.entity.ByteArrayEntity;
import com.esri.arcgisruntime.internal.httpclient.util.EntityUtils;
import com.esri.arcgisruntime.internal.io.handler.HttpClientManager;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.io.HttpResponseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Executes requests and checks the responses for errors.
 */
public class RestRequestExecutor {

  private static final String PAGE_NOT_FOUND_MESSAGE = "Page not found.";

  /**
   * Set a high threshold for checking for errors in a content
   */
  private static final long JSON_ERROR_CONTENT_LENGTH_THRESHOLD = 1500L;

  public byte[] requestBytes(RequestBuilder request) throws IOException {
    HttpResponse response = HttpClientManager.executeRequest(request);
    checkResponse(response);
    return bufferBytes(response);
  }

  public String requestString(RequestBuilder request) throws IOException {
    HttpResponse response = HttpClientManager.executeRequest(request);
    checkResponse(response);
    return bufferString(response);
  }

  public InputStream requestStream(RequestBuilder request, ResponseListener callback) throws IOException {
    HttpResponse response = HttpClientManager.executeRequest(request);
    checkResponse(response);
    // The listener sees the response after the checks and before the stream is returned.
    if (callback != null) {
      callback.onResponseInterception(response);
    }
    HttpEntity entity = response.getEntity();
    // Unlike the other methods, this returns the entity's stream directly; the body is buffered
    // only if checkResponse already read a small text body.
    return entity.getContent();
  }

  public HttpResponseHeadersAndBytes requestWithBody(RequestBuilder request) throws IOException {
    HttpResponse response = HttpClientManager.executeRequest(request);
    checkResponse(response);
    // Headers come from the original response, since bufferBytes replaces only the entity.
    return new HttpResponseHeadersAndBytes(response.getAllHeaders(), bufferBytes(response));
  }

  private static void checkResponse(HttpResponse response) throws IOException{
    HttpEntity entity = response.getEntity();
    try {
      if (entity == null) {
        throw new IOException("No message entity in HTTP response");
      }
      // Only entities reporting fewer than 1500 bytes are inspected, and a negative length, as for
      // unknown-length entities, also passes. Larger bodies are returned without any status check.
      if (entity.getContentLength() < JSON_ERROR_CONTENT_LENGTH_THRESHOLD) {
        int statusCode = response.getStatusLine().getStatusCode();

        // A 404 is reported without reading the body.
        if (statusCode == 404) {
          throw new HttpResponseException(statusCode, PAGE_NOT_FOUND_MESSAGE);
        }

        // For 400, 499 and 498 the body is buffered and attached to the exception, or null when it
        // is empty, so callers can parse any JSON error inside it.
        if (statusCode == 400) {
          String theResponse = bufferString(response);
          byte[] content = StringUtils.isNotEmpty(theResponse) ? theResponse.getBytes("UTF-8") : null;
          throw new HttpResponseException(400, "Bad Request.", content);
        }
        if (statusCode == 499) {
          String theResponse = bufferString(response);
          byte[] content = StringUtils.isNotEmpty(theResponse) ? theResponse.getBytes("UTF-8") : null;
          throw new HttpResponseException(499, "Token Required.", content);
        }
        if (statusCode == 498) {
          String theResponse = bufferString(response);
          byte[] content = StringUtils.isNotEmpty(theResponse) ? theResponse.getBytes("UTF-8") : null;
          throw new HttpResponseException(498, "Invalid Token.", content);
        }

        // report redirects with the location as the message
        if (statusCode == 301 || statusCode == 302) {
          // The first non-empty Location header becomes the exception message, which
          // RestAuthHelper.fetchAuthType follows; with none, the message is null.
          String location = null;
          for (Header locationHeader : response.getHeaders("location")) {
            if (StringUtils.isNotEmpty(locationHeader.getValue())) {
              location = locationHeader.getValue();
              break;
            }
          }
          throw new HttpResponseException(statusCode, location);
        }

        Header contentType = entity.getContentType();
        if (contentType != null) {
          String ct = contentType.getValue();
          // Only text or JSON content types are read, so binary bodies pass through unread.
          // Statuses not handled above are judged only by their body.
          if (ct != null && (ct.contains("text") || ct.contains("json"))) {
            String theResponse = bufferString(response);
            if (StringUtils.isEmpty(theResponse)) {
              // an empty text body is treated as not found
              throw new HttpResponseException(404, PAGE_NOT_FOUND_MESSAGE);
            }
            // HTML goes through the status and page-text checks, while other text and JSON bodies
            // go through the JSON error check.
            if (ct.contains("html")) {
              RestAuthHelper.checkHttpError(statusCode, theResponse);
            } else {
              RestAuthHelper.checkJsonError(theResponse);
            }
          }
        }
      }
    } catch (IOException ioe) {
      // The entity is consumed so its content is fully read and the stream closed before the error
      // propagates.
      HttpEntity entityToClose = response.getEntity();
      if (entityToClose != null) {
        EntityUtils.consume(entityToClose);
      }
      throw ioe;
    }
  }

  /**
   * Reads the whole entity into memory and swaps in a ByteArrayEntity with the same content type,
   * so the body can be read again after this call.
   */
  private static byte[] bufferBytes(HttpResponse response) throws IOException {
    HttpEntity entity = response.getEntity();
    byte[] content = null;
    if (entity != null) {
      content = EntityUtils.toByteArray(entity);
      ByteArrayEntity byteArrayEntity = new ByteArrayEntity(content);
      byteArrayEntity.setContentType(entity.getContentType());
      response.setEntity(byteArrayEntity);
    }
    return content;
  }

  private static String bufferString(HttpResponse response) throws IOException {
    HttpEntity entity = response.getEntity();
    String content = null;
    if (entity != null) {
      // The same buffering as bufferBytes, then EntityUtils.toString decodes the bytes, using the
      // content type's charset when one is declared.
      ByteArrayEntity byteArrayEntity = new ByteArrayEntity(EntityUtils.toByteArray(entity));
      byteArrayEntity.setContentType(entity.getContentType());
      response.setEntity(byteArrayEntity);
      content = EntityUtils.toString(byteArrayEntity);
    }
    return content;
  }
}
