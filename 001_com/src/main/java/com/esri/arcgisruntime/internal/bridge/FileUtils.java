package com.esri.arcgisruntime.internal.bridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

/**
 * Reads and writes files and streams, and knows the folder for temporary files.
 */
public final class FileUtils {

  private static volatile String sTempDirectory;

  private FileUtils() {
  }

  /**
   * Reads all bytes from the given stream. The stream is not closed.
   *
   * @param inputStream the stream
   * @return the bytes read
   * @throws IOException if reading fails
   */
  public static byte[] readBytes(InputStream inputStream) throws IOException {
    Preconditions.checkNotNull(inputStream, "inputStream");
    return inputStream.readAllBytes();
  }

  /**
   * Reads all bytes of the given file.
   *
   * @param file the file
   * @return the file's contents
   * @throws IOException if reading fails
   */
  public static byte[] readBytes(File file) throws IOException {
    Preconditions.checkNotNull(file, "file");
    return Files.readAllBytes(file.toPath());
  }

  /**
   * Reads all bytes at the given location: a URL with a scheme (such as http, https or file), or else a path in
   * the file system.
   *
   * @param uri the URL or path
   * @return the bytes read
   * @throws IOException if reading fails
   */
  public static byte[] readFile(String uri) throws IOException {
    Preconditions.checkNotEmpty(uri, "uri");
    int colon = uri.indexOf(':');
    // a single letter before the colon is a Windows drive, not a scheme
    if (colon > 1 && uri.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*")) {
      try (InputStream inputStream = new URL(uri).openStream()) {
        return inputStream.readAllBytes();
      }
    }
    return readBytes(new File(uri));
  }

  /**
   * Opens a stream that writes the given file, creating its parent folders first.
   *
   * @param file the file
   * @return the stream, to be closed by the caller
   * @throws IOException if the folders cannot be created or the file cannot be opened
   */
  public static FileOutputStream openOutputStream(File file) throws IOException {
    Preconditions.checkNotNull(file, "file");
    if (file.exists()) {
      if (file.isDirectory()) {
        throw new IOException("File '" + file + "' exists but is a directory");
      }
      if (!file.canWrite()) {
        throw new IOException("File '" + file + "' cannot be written to");
      }
    } else {
      File parent = file.getParentFile();
      if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
        throw new IOException("Directory '" + parent + "' could not be created");
      }
    }
    return new FileOutputStream(file);
  }

  /**
   * Copies a file, replacing the target if it exists.
   *
   * @param source the file to copy
   * @param target the copy
   * @throws IOException if copying fails
   */
  public static void copyFile(File source, File target) throws IOException {
    Preconditions.checkNotNull(source, "source");
    Preconditions.checkNotNull(target, "target");
    Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Returns the file name extension, without the dot, for the given MIME content type. For example
   * "application/pdf" gives "pdf" and "image/jpeg" gives "jpg". Unknown types give their subtype.
   *
   * @param contentType the content type, may be null
   * @return the extension, empty if contentType is null or empty
   */
  public static String getFileExtension(String contentType) {
    if (StringUtils.isEmpty(contentType)) {
      return "";
    }
    String type = contentType.toLowerCase(Locale.ROOT);
    int semicolon = type.indexOf(';');
    if (semicolon >= 0) {
      type = type.substring(0, semicolon);
    }
    type = type.trim();
    switch (type) {
      case "image/jpeg":
      case "image/jpg":
      case "image/pjpeg":
        return "jpg";
      case "image/svg+xml":
        return "svg";
      case "image/tiff":
        return "tif";
      case "text/plain":
        return "txt";
      case "text/html":
        return "html";
      case "application/msword":
        return "doc";
      case "application/vnd.ms-excel":
        return "xls";
      case "application/vnd.ms-powerpoint":
        return "ppt";
      case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
        return "docx";
      case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
        return "xlsx";
      case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
        return "pptx";
      case "application/x-zip-compressed":
      case "application/zip":
        return "zip";
      case "audio/mpeg":
        return "mp3";
      case "video/quicktime":
        return "mov";
      default:
        break;
    }
    int slash = type.indexOf('/');
    String subtype = slash >= 0 ? type.substring(slash + 1) : type;
    int plus = subtype.indexOf('+');
    if (plus >= 0) {
      subtype = subtype.substring(0, plus);
    }
    if (subtype.startsWith("x-")) {
      subtype = subtype.substring(2);
    }
    return subtype;
  }

  /**
   * Returns the folder for temporary files: the one set with {@link #setTempDirectory(String)}, else the Java
   * temporary folder.
   *
   * @return the path of the folder
   */
  public static String getTempDirectory() {
    String tempDirectory = sTempDirectory;
    return tempDirectory != null ? tempDirectory : System.getProperty("java.io.tmpdir");
  }

  /**
   * Sets the folder for temporary files.
   *
   * @param tempDirectory the path of the folder, or null for the Java temporary folder
   */
  public static void setTempDirectory(String tempDirectory) {
    sTempDirectory = tempDirectory;
  }
}
