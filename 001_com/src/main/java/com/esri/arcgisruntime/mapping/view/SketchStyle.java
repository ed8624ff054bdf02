/*
 * Holds the symbols and colors a sketch is drawn with. Each field starts from a default built when
 * the style is constructed; each getter returns the stored object, and each setter replaces it as
 * given. Symbols are returned by reference, so changing a returned symbol also changes this style.
 */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.symbology.FillSymbol;
import com.esri.arcgisruntime.symbology.LineSymbol;
import com.esri.arcgisruntime.symbology.MarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.TextSymbol;

/**
 * The symbols a SketchEditor draws the sketch with. Colors are ARGB ints.
 */
public final class SketchStyle {

  /**
   * Each constant is ARGB with alpha 0xFF, so it is fully opaque; for example, RED splits into
   * alpha FF, red FF, green 00, blue 00.
   */
  private static final int BLACK = 0xFF000000;
  private static final int WHITE = 0xFFFFFFFF;
  private static final int BLUE = 0xFF0000FF;
  private static final int RED = 0xFFFF0000;
  private static final int GRAY = 0xFF808080;

  /**
   * Vertices are size-10 squares, and the selected one differs only in color, black versus red, so
   * switching between them keeps the same shape and size.
   */
  private MarkerSymbol mVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, BLACK, 10);
  private MarkerSymbol mSelectedVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, RED, 10);
  /**
   * Mid-vertices are size-8 circles, so they differ from the size-10 vertex squares in both shape
   * and size.
   */
  private MarkerSymbol mMidVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, WHITE, 8);
  private MarkerSymbol mSelectedMidVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, RED, 8);
  /**
   * Feedback symbols are gray, and the feedback line is dashed, which sets them apart from the
   * solid black sketch symbols.
   */
  private MarkerSymbol mFeedbackVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, GRAY, 10);
  private LineSymbol mLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, BLACK, 2);
  private LineSymbol mFeedbackLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, GRAY, 2);
  /**
   * Alpha 0x40 is 64 of 255, about 25 percent opaque, so the map shows through the fill; null is
   * passed as the outline symbol.
   */
  private FillSymbol mFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, 0x40000000, null);
  private FillSymbol mFeedbackFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, 0x40808080, null);
  private TextSymbol mVertexTextSymbol = new TextSymbol(10, "", WHITE, TextSymbol.HorizontalAlignment.CENTER,
      TextSymbol.VerticalAlignment.MIDDLE);
  /**
   * Opaque blue by default, a different color from the red used by the selected-vertex symbols.
   */
  private int mSelectionColor = BLUE;
  private boolean mShowNumbersForVertices = false;

  /**
   * Creates a style with the default symbols.
   */
  public SketchStyle() {
  }

  public MarkerSymbol getVertexSymbol() {
    return mVertexSymbol;
  }

  /**
   * Stores the argument as given, with no null check, and keeps a reference to it rather than a
   * copy.
   */
  public void setVertexSymbol(MarkerSymbol vertexSymbol) {
    mVertexSymbol = vertexSymbol;
  }

  public MarkerSymbol getSelectedVertexSymbol() {
    return mSelectedVertexSymbol;
  }

  public void setSelectedVertexSymbol(MarkerSymbol selectedVertexSymbol) {
    mSelectedVertexSymbol = selectedVertexSymbol;
  }

  public MarkerSymbol getMidVertexSymbol() {
    return mMidVertexSymbol;
  }

  public void setMidVertexSymbol(MarkerSymbol midVertexSymbol) {
    mMidVertexSymbol = midVertexSymbol;
  }

  public MarkerSymbol getSelectedMidVertexSymbol() {
    return mSelectedMidVertexSymbol;
  }

  public void setSelectedMidVertexSymbol(MarkerSymbol selectedMidVertexSymbol) {
    mSelectedMidVertexSymbol = selectedMidVertexSymbol;
  }

  public MarkerSymbol getFeedbackVertexSymbol() {
    return mFeedbackVertexSymbol;
  }

  public void setFeedbackVertexSymbol(MarkerSymbol feedbackVertexSymbol) {
    mFeedbackVertexSymbol = feedbackVertexSymbol;
  }

  public LineSymbol getLineSymbol() {
    return mLineSymbol;
  }

  public void setLineSymbol(LineSymbol lineSymbol) {
    mLineSymbol = lineSymbol;
  }

  public LineSymbol getFeedbackLineSymbol() {
    return mFeedbackLineSymbol;
  }

  public void setFeedbackLineSymbol(LineSymbol feedbackLineSymbol) {
    mFeedbackLineSymbol = feedbackLineSymbol;
  }

  public FillSymbol getFillSymbol() {
    return mFillSymbol;
  }

  public void setFillSymbol(FillSymbol fillSymbol) {
    mFillSymbol = fillSymbol;
  }

  public FillSymbol getFeedbackFillSymbol() {
    return mFeedbackFillSymbol;
  }

  public void setFeedbackFillSymbol(FillSymbol feedbackFillSymbol) {
    mFeedbackFillSymbol = feedbackFillSymbol;
  }

  public TextSymbol getVertexTextSymbol() {
    return mVertexTextSymbol;
  }

  public void setVertexTextSymbol(TextSymbol vertexTextSymbol) {
    mVertexTextSymbol = vertexTextSymbol;
  }

  public int getSelectionColor() {
    return mSelectionColor;
  }

  /**
   * Any int is stored and read as ARGB, so a value such as 0x000000FF has alpha 0.
   */
  public void setSelectionColor(int selectionColor) {
    mSelectionColor = selectionColor;
  }

  public boolean isShowNumbersForVertices() {
    return mShowNumbersForVertices;
  }

  public void setShowNumbersForVertices(boolean showNumbersForVertices) {
    mShowNumbersForVertices = showNumbersForVertices;
  }
}
