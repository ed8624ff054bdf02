package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

import javafx.scene.paint.Color;

/**
 * ColorUtil contains static methods to manage color and color values.
 */
public final class ColorUtil {

  /**
   * Converts a {@link javafx.scene.paint.Color} object into a packed integer.
   *
   * @param color to convert
   * @return the packed integer representation of the color
   */
  public static int colorToArgb(Color color) {
    Preconditions.checkNotNull(color, "color");
    // Each channel is scaled by 255 and truncated. For example opacity 1.0, red 1.0, green 0.5,
    // blue 0 packs to 0xFFFF7F00, which is a negative int.
    return (int)(color.getOpacity()*255) << 24 | (int)(color.getRed()*255) << 16 | (int)(color.getGreen()*255) << 8 | (int)(color.getBlue() * 255);
  }

  /**
   * Creates a {@link javafx.scene.paint.Color} object using a packed integer.
   *
   * @param argb a packed integer
   * @return the equivalent color
   */
  public static Color argbToColor(int argb) {
    // Every byte is masked after shifting, so the sign of a negative argb cannot spill into red,
    // green or blue.
    return new Color(((argb >> 16) & 0xFF)/255.0, ((argb >> 8) & 0xFF)/255.0, (argb & 0xFF)/255.0, ((argb >> 24) & 0xFF)/255.0);
  }
}
