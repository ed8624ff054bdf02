package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.httpclient.Header;
import com.esri.arcgisruntime.internal.httpclient.HttpEntity;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.message.BasicHeader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents multipart/form-data.
 * <p>
 * The multipart/form-data body encapsulation format has parts divided by an
 * arbitrary boundary. Each part has header parts. Normal URL parameters have 1
 * header line: Content-Disposition, containing name of the parameter.
 * Parameters for file uploads furthermore have a filename and, if given, an
 * additional Content-Type line. After the headers a body is started, which for URL parameters
 * is the value of param. For binary uploads it is the binary data of the file.
 */
public final class MultipartHttpEntity implements HttpEntity {

  /**
   * The boundary is fixed, not generated per request, so no parameter value or file data may
   * contain the line "--boundary_AaB03x".
   */
  private static final String BOUNDARY = "boundary_AaB03x";
  private static final byte[] DASHDASH = "--".getBytes();
  private static final byte[] CRLF = "\r\n".getBytes();

  private static final String PARAM_HDR_LINE = "Content-Disposition: form-data; name=\"%s\"\r\n";
  private static final String FILE_HDR_LINE = "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n";
  private static final String CONTENT_TYPE_LINE = "Content-Type: %s\r\n";

  private final List<NameValuePair> mParams;
  private final List<FilePart> mFileParts = new ArrayList<>();

  /**
   * Creates a new instance containing the given params.
   *
   * @param params the params.
   */
  public MultipartHttpEntity(List<NameValuePair> params) {
    mParams = params;
  }

  @Override
  public boolean isRepeatable() {
    // Params and file data are held in memory, so the body can be written again by another writeTo
    // call.
    return true;
  }

  @Override
  public boolean isChunked() {
    return true;
  }

  @Override
  public long getContentLength() {
    // -1 means the length is unknown, which matches isChunked returning true.
    return -1L;
  }

  @Override
  public Header getContentType() {
    return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
  }

  @Override
  public Header getContentEncoding() {
    return null;
  }

  @Override
  public InputStream getContent() throws IOException, IllegalStateException {
    // This entity can only be sent through writeTo.
    throw new UnsupportedOperationException("This entity cannot be represented as an InputStream");
  }

  /**
   * Params are always written before file parts. For name "f" and value "json" the part is:
   * --boundary_AaB03x CRLF, Content-Disposition: form-data; name="f" CRLF, CRLF, json CRLF.
   * Strings are encoded with the platform default charset. With no params and no parts, only the
   * closing boundary is written.
   */
  @Override
  public void writeTo(OutputStream outStream) throws IOException {
    // Write params and their single headers.
    for (NameValuePair param : mParams) {
      writeBoundary(outStream);
      outStream.write(String.format(PARAM_HDR_LINE, param.getName()).getBytes());
      outStream.write(CRLF);
      outStream.write(param.getValue().getBytes());
      outStream.write(CRLF);
    }

    // Write "file" params.
    for (FilePart file : mFileParts) {
      writeBoundary(outStream);

      outStream.write(String.format(FILE_HDR_LINE, file.getName(), file.getFilename()).getBytes());
      if (file.getContentType() != null) {
        outStream.write(String.format(CONTENT_TYPE_LINE, file.getContentType()).getBytes());
      }
      // This empty line ends the part headers; without it the server would read the data as a
      // header.
      outStream.write(CRLF);

      outStream.write(file.getData());
      outStream.write(CRLF);
    }

    // The closing boundary ends in "--", which marks the end of the whole body.
    writeFinalBoundary(outStream);
    outStream.flush();
    // The stream is closed here, so the caller must not write to it afterwards.
    outStream.close();
  }



  private void writeBoundary(OutputStream outStream) throws IOException {
    outStream.write(DASHDASH);
    outStream.write(BOUNDARY.getBytes());
    outStream.write(CRLF);
  }

  private void writeFinalBoundary(OutputStream outStream) throws IOException {
    outStream.write(DASHDASH);
    outStream.write(BOUNDARY.getBytes());
    outStream.write(DASHDASH);
    outStream.write(CRLF);
  }

  @Override
  public boolean isStreaming() {
    return false;
  }

  @Override
  public void consumeContent() throws IOException {
  }

  /**
   * Adds a "file" part to this multipart entity.
   *
   * @param name        name of the "file" parameter
   * @param contentType content type of the content, omitted if null
   * @param filename    file name of the part
   * @param data        data of the part
   */
  public void addFilePart(String name, String contentType, String filename, byte[] data) {
    // Parts are written in the order they are added, after all params. The data array is kept as
    // given, not copied.
    mFileParts.add(new FilePart(name, contentType, filename, data));
  }

  private static final class FilePart {

    private final String mName;
    private final String mContentType;
    private final String mFilename;
    private final byte[] mData;

    public FilePart(String name, String contentType, String filename, byte[] data) {
      mName = name;
      mContentType = contentType;
      mFilename = filename;
      mData = data;
    }

    public String getName() {
      return mName;
    }

    public String getContentType() {
      return mContentType;
    }

    public String getFilename() {
      return mFilename;
    }

    public byte[] getData() {
      return mData;
    }
  }

}
