package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreByteArray;
import com.esri.arcgisruntime.internal.jni.CoreImage;

import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.WritableImage;
import javafx.scene.image.WritablePixelFormat;

/**
 * JavaFX Image convertor
 */
public final class ImageConverter {

  /**
   * Converts a CoreImage to a JavaFX Image.
   *
   * @param coreImage the source CoreImage. May be null.
   * @return the converted Image or null if coreImage is null
   */
  public static Image toJavaFxImage(CoreImage coreImage) {
    if (coreImage == null) {
      return null;
    }

    final int width = coreImage.getWidth();
    final int height = coreImage.getHeight();

    // Dont process the image further if the sizes don't match
    byte[] buffer = coreImage.getBuffer();
    // The buffer holds 4 bytes per pixel in BGRA order. For example, a 10 x 5 image needs 200
    // bytes. A mismatch throws instead of reading past the end.
    if (width * height * 4 != buffer.length) {
      throw new IllegalArgumentException("The size of buffer does not match the image's width and height.");
    }

    WritableImage image = new WritableImage(width, height);
    // Rows are packed with no padding, so each scanline is width * 4 bytes.
    image.getPixelWriter().setPixels(0, 0, width, height, PixelFormat.getByteBgraInstance(), buffer, /* offset: */
        0, width * 4);

    return image;
  }

  /**
   * Converts a JavaFX Image to a CoreImage.
   *
   * @param fxImage the source Image. May be null.
   * @return the converted CoreImage or null if fxImage is null
   */
  public static CoreImage toCoreImage(javafx.scene.image.Image fxImage) {
    if (fxImage == null) {
      return null;
    }

    // Fractional sizes truncate toward zero, so a 10.7-pixel-wide image copies 10 columns.
    final int width = (int) fxImage.getWidth();
    final int height = (int) fxImage.getHeight();

    final byte[] buffer = new byte[width * height * 4];
    final WritablePixelFormat<java.nio.ByteBuffer> format = PixelFormat.getByteBgraInstance();
    fxImage.getPixelReader().getPixels(0, 0, width, height, format, buffer, 0, width * 4);

    // The CoreImage constructor takes height before width.
    return new CoreImage(height, width, buffer);
  }

  /**
   * Returns the image encoded in its file format, for example PNG.
   *
   * @param coreImage the image
   * @return the encoded bytes, or null if coreImage is null or holds no encoded data
   */
  public static byte[] toByteArray(CoreImage coreImage) {
    if (coreImage == null) {
      return null;
    }
    CoreByteArray encoded = coreImage.getEncodedBuffer();
    if (encoded == null) {
      return null;
    }
    try {
      return encoded.getByteArray();
    } finally {
      encoded.dispose();
    }
  }
}
