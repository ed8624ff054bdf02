package com.esri.arcgisruntime.internal.util;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreClassBreaksRenderer;
import com.esri.arcgisruntime.internal.jni.CoreDrawingTool;
import com.esri.arcgisruntime.internal.jni.CoreHeatmapRenderer;
import com.esri.arcgisruntime.internal.jni.CoreHorizontalAlignment;
import com.esri.arcgisruntime.internal.jni.CoreQueryFeatureFields;
import com.esri.arcgisruntime.internal.jni.CoreRenderer;
import com.esri.arcgisruntime.internal.jni.CoreRendererClassificationMethod;
import com.esri.arcgisruntime.internal.jni.CoreRendererNormalizationType;
import com.esri.arcgisruntime.internal.jni.CoreRotationType;
import com.esri.arcgisruntime.internal.jni.CoreSimpleFillSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbolMarkerPlacement;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbolMarkerStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleRenderer;
import com.esri.arcgisruntime.internal.jni.CoreSortOrder;
import com.esri.arcgisruntime.internal.jni.CoreSymbolAngleAlignment;
import com.esri.arcgisruntime.internal.jni.CoreUniqueValueRenderer;
import com.esri.arcgisruntime.internal.jni.CoreUnsupportedRenderer;
import com.esri.arcgisruntime.symbology.ClassBreaksRenderer;
import com.esri.arcgisruntime.symbology.HeatmapRenderer;
import com.esri.arcgisruntime.symbology.MarkerSymbol;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.symbology.RotationType;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.esri.arcgisruntime.symbology.UniqueValueRenderer;
import com.esri.arcgisruntime.symbology.UnsupportedRenderer;

/**
 * Utility class for converting internal and public equivalent types.
 */
public final class CoreTypeConverterUtil {

  /**
   * Converts the public field-loading level to the core constant. The names differ only in
   * underscores, for example IDS_ONLY to IDSONLY and LOAD_ALL to LOADALL. A null argument throws
   * NullPointerException from the switch. A constant added to the public enum fails with
   * UnsupportedOperationException until it is mapped here.
   */
  public static CoreQueryFeatureFields convertToInternal(ServiceFeatureTable.QueryFeatureFields queryFeatureFields) {
    switch (queryFeatureFields) {
    case IDS_ONLY:
      return CoreQueryFeatureFields.IDSONLY;
    case MINIMUM:
      return CoreQueryFeatureFields.MINIMUM;
    case LOAD_ALL:
      return CoreQueryFeatureFields.LOADALL;
    default:
      throw new UnsupportedOperationException("Conversion from QueryFeatureFields " + queryFeatureFields
          + " to CoreQueryFeatureFields not supported.");
    }
  }

  /**
   * Maps a core renderer to its public wrapper by object type. A null input yields null rather
   * than an exception, so callers must handle a missing renderer.
   */
  public static Renderer convertToPublic(CoreRenderer coreRenderer) {

    if (coreRenderer == null) {
      return null;
    }

    Renderer renderer = null;
    // Each cast below relies on getObjectType() agreeing with the concrete core class. A mismatch
    // surfaces as a ClassCastException. A core renderer type with no case here reaches the default
    // branch and fails with UnsupportedOperationException until a case is added.
    switch (coreRenderer.getObjectType()) {
    case SIMPLERENDERER:
      renderer = SimpleRenderer.createFromInternal((CoreSimpleRenderer) coreRenderer);
      break;
    case CLASSBREAKSRENDERER:
      renderer = ClassBreaksRenderer.createFromInternal((CoreClassBreaksRenderer) coreRenderer);
      break;
    case UNIQUEVALUERENDERER:
      renderer = UniqueValueRenderer.createFromInternal((CoreUniqueValueRenderer) coreRenderer);
      break;
    case UNSUPPORTEDRENDERER:
      renderer = UnsupportedRenderer.createFromInternal((CoreUnsupportedRenderer) coreRenderer);
      break;
    case HEATMAPRENDERER:
      renderer = HeatmapRenderer.createFromInternal((CoreHeatmapRenderer) coreRenderer);
      break;
    default:
      throw new UnsupportedOperationException("Not implemented");
    }

    return renderer;
  }

  /**
   * There is no null check here, so a null argument throws NullPointerException at the switch. The
   * internal direction below instead passes null through as null.
   */
  public static RotationType convertToPublic(CoreRotationType coreRotationType) {
    // Stays null unless a case assigns it. The default branch passes the unmapped value to the
    // Exceptions helper instead of throwing inline, so a non-null return depends on one of the
    // cases matching.
    RotationType returnRotationType = null;

    switch (coreRotationType) {
    case ARITHMETIC:
      returnRotationType = RotationType.ARITHMETIC;
      break;
    case GEOGRAPHIC:
      returnRotationType = RotationType.GEOGRAPHIC;
      break;
    default:
      Exceptions.throwUnsupportedConversionToPublic(RotationType.class, coreRotationType);
    }

    return returnRotationType;
  }

  /**
   * Null maps to null, so an unset rotation type reaches the core as null rather than being
   * rejected.
   */
  public static CoreRotationType convertToInternal(RotationType publicRotationType) {
    CoreRotationType returnCoreRotationType = null;

    if (publicRotationType != null) {
      switch (publicRotationType) {
      case ARITHMETIC:
        returnCoreRotationType = CoreRotationType.ARITHMETIC;
        break;
      case GEOGRAPHIC:
        returnCoreRotationType = CoreRotationType.GEOGRAPHIC;
        break;
      default:
        Exceptions.throwUnsupportedConversionToInternal(RotationType.class, publicRotationType);
      }
    }

    return returnCoreRotationType;
  }

  /**
   * There is no null guard, so a null method throws NullPointerException at the switch. All seven
   * core constants map one to one onto the public names with underscores added.
   */
  public static ClassBreaksRenderer.RendererClassificationMethod convertToPublic(
      CoreRendererClassificationMethod coreClassificationMethod) {

    // Stays null unless a case matches. The default branch relies on the Exceptions helper to
    // report the unmapped value.
    ClassBreaksRenderer.RendererClassificationMethod result = null;

    switch (coreClassificationMethod) {
    case DEFINEDINTERVAL:
      result = ClassBreaksRenderer.RendererClassificationMethod.DEFINED_INTERVAL;
      break;
    case EQUALINTERVAL:
      result = ClassBreaksRenderer.RendererClassificationMethod.EQUAL_INTERVAL;
      break;
    case GEOMETRICALINTERVAL:
      result = ClassBreaksRenderer.RendererClassificationMethod.GEOMETRICAL_INTERVAL;
      break;
    case NATURALBREAKS:
      result = ClassBreaksRenderer.RendererClassificationMethod.NATURAL_BREAKS;
      break;
    case QUANTILE:
      result = ClassBreaksRenderer.RendererClassificationMethod.QUANTILE;
      break;
    case STANDARDDEVIATION:
      result = ClassBreaksRenderer.RendererClassificationMethod.STANDARD_DEVIATION;
      break;
    case MANUAL:
      result = ClassBreaksRenderer.RendererClassificationMethod.MANUAL;
      break;
    default:
      Exceptions.throwUnsupportedConversionToPublic(ClassBreaksRenderer.RendererClassificationMethod.class,
          coreClassificationMethod);
    }

    return result;
  }

  /**
   * Null is rejected with IllegalArgumentException naming "normalizationType". The reverse
   * conversion uses the same name, so the message alone does not show which direction failed.
   */
  public static ClassBreaksRenderer.NormalizationType convertToPublic(CoreRendererNormalizationType coreNormalizationType) {

    if (coreNormalizationType == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "normalizationType"));
    }

    ClassBreaksRenderer.NormalizationType result = null;

    switch (coreNormalizationType) {
    case BYFIELD:
      result = ClassBreaksRenderer.NormalizationType.BY_FIELD;
      break;
    case BYLOG:
      result = ClassBreaksRenderer.NormalizationType.BY_LOG;
      break;
    case BYPERCENTOFTOTAL:
      result = ClassBreaksRenderer.NormalizationType.BY_PERCENT_OF_TOTAL;
      break;
    case NONE:
      result = ClassBreaksRenderer.NormalizationType.NONE;
      break;
    default:
      Exceptions.throwUnsupportedConversionToPublic(ClassBreaksRenderer.NormalizationType.class, coreNormalizationType);
    }

    return result;
  }

  /**
   * This is the inverse of the mapping above. Keep the two in step so a value survives a round
   * trip unchanged, for example BY_PERCENT_OF_TOTAL to BYPERCENTOFTOTAL and back.
   */
  public static CoreRendererNormalizationType convertToInternal(
      ClassBreaksRenderer.NormalizationType publicNormalizationType) {

    if (publicNormalizationType == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "normalizationType"));
    }

    CoreRendererNormalizationType result = null;

    switch (publicNormalizationType) {
    case BY_FIELD:
      result = CoreRendererNormalizationType.BYFIELD;
      break;
    case BY_LOG:
      result = CoreRendererNormalizationType.BYLOG;
      break;
    case BY_PERCENT_OF_TOTAL:
      result = CoreRendererNormalizationType.BYPERCENTOFTOTAL;
      break;
    case NONE:
      result = CoreRendererNormalizationType.NONE;
      break;
    default:
      Exceptions.throwUnsupportedConversionToInternal(ClassBreaksRenderer.NormalizationType.class, publicNormalizationType);
    }

    return result;
  }

  /**
   * A null drawing tool maps to null, unlike the symbol style conversions, which reject null. NONE
   * is a real constant and maps to the public NONE, which is distinct from a null input.
   */
  public static FeatureTemplate.DrawingTool convertToPublic(CoreDrawingTool drawingTool) {
    if (drawingTool == null) {
      return null;
    }

    switch (drawingTool) {
    case AUTOCOMPLETEPOLYGON:
      return FeatureTemplate.DrawingTool.AUTO_COMPLETE_POLYGON;
    case CIRCLE:
      return FeatureTemplate.DrawingTool.CIRCLE;
    case DOWNARROW:
      return FeatureTemplate.DrawingTool.DOWN_ARROW;
    case ELLIPSE:
      return FeatureTemplate.DrawingTool.ELLIPSE;
    case FREEHAND:
      return FeatureTemplate.DrawingTool.FREEHAND;
    case LEFTARROW:
      return FeatureTemplate.DrawingTool.LEFT_ARROW;
    case LINE:
      return FeatureTemplate.DrawingTool.LINE;
    case NONE:
      return FeatureTemplate.DrawingTool.NONE;
    case POINT:
      return FeatureTemplate.DrawingTool.POINT;
    case POLYGON:
      return FeatureTemplate.DrawingTool.POLYGON;
    case RECTANGLE:
      return FeatureTemplate.DrawingTool.RECTANGLE;
    case RIGHTARROW:
      return FeatureTemplate.DrawingTool.RIGHT_ARROW;
    case TEXT:
      return FeatureTemplate.DrawingTool.TEXT;
    case TRIANGLE:
      return FeatureTemplate.DrawingTool.TRIANGLE;
    case UPARROW:
      return FeatureTemplate.DrawingTool.UP_ARROW;
    default:
      throw new UnsupportedOperationException(
          "Conversion from CoreDrawingTool " + drawingTool + " to DrawingTool not supported.");
    }
  }

  /**
   * Null is rejected before the switch, so callers get IllegalArgumentException rather than the
   * NullPointerException an enum switch would raise.
   */
  public static MarkerSymbol.AngleAlignment convertToPublic(CoreSymbolAngleAlignment coreSymbolAngleAlignment) {

    if (coreSymbolAngleAlignment == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "angleAlignment"));
    }

    MarkerSymbol.AngleAlignment returnAngleAlignment = null;

    switch (coreSymbolAngleAlignment) {
    case MAP:
      returnAngleAlignment = MarkerSymbol.AngleAlignment.MAP;
      break;
    case SCREEN:
      returnAngleAlignment = MarkerSymbol.AngleAlignment.SCREEN;
      break;
    default:
      Exceptions.throwUnsupportedConversionToPublic(MarkerSymbol.AngleAlignment.class, coreSymbolAngleAlignment);
    }

    return returnAngleAlignment;
  }

  /**
   * This mirrors the conversion above: MAP and SCREEN keep the same names in both enums, and null
   * is rejected the same way.
   */
  public static CoreSymbolAngleAlignment convertToInternal(MarkerSymbol.AngleAlignment publicAngleAlignment) {

    if (publicAngleAlignment == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "angleAlignment"));
    }

    CoreSymbolAngleAlignment returnCoreSymbolAngleAlignment = null;

    switch (publicAngleAlignment) {
    case MAP:
      returnCoreSymbolAngleAlignment = CoreSymbolAngleAlignment.MAP;
      break;
    case SCREEN:
      returnCoreSymbolAngleAlignment = CoreSymbolAngleAlignment.SCREEN;
      break;
    default:
      Exceptions.throwUnsupportedConversionToInternal(MarkerSymbol.AngleAlignment.class, publicAngleAlignment);
    }

    return returnCoreSymbolAngleAlignment;
  }

  /**
   * Neither marker style direction has a null guard. A null argument reaches the switch and throws
   * NullPointerException.
   */
  public static SimpleLineSymbol.MarkerStyle convertToPublic(CoreSimpleLineSymbolMarkerStyle coreMarkerStyle) {
    switch (coreMarkerStyle) {
    case NONE:
      return SimpleLineSymbol.MarkerStyle.NONE;
    case ARROW:
      return SimpleLineSymbol.MarkerStyle.ARROW;
    default:
      throw new UnsupportedOperationException("Conversion from CoreSimpleLineSymbolMarkerStyle " + coreMarkerStyle
          + " to SimpleLineSymbol.MarkerStyle not supported.");
    }
  }

  public static CoreSimpleLineSymbolMarkerStyle convertToInternal(SimpleLineSymbol.MarkerStyle simpleLineSymbolMarkerStyle) {
    switch (simpleLineSymbolMarkerStyle) {
    case NONE:
      return CoreSimpleLineSymbolMarkerStyle.NONE;
    case ARROW:
      return CoreSimpleLineSymbolMarkerStyle.ARROW;
    default:
      throw new UnsupportedOperationException("Conversion from SimpleLineSymbol.MarkerStyle " + simpleLineSymbolMarkerStyle
          + " to CoreSimpleLineSymbolMarkerStyle not supported.");
    }
  }

  /**
   * BEGINANDEND maps to BEGIN_AND_END. The reverse method below must use the same pairing so
   * placements round-trip.
   */
  public static SimpleLineSymbol.MarkerPlacement convertToPublic(CoreSimpleLineSymbolMarkerPlacement coreMarkerPlacement) {
    switch (coreMarkerPlacement) {
    case BEGIN:
      return SimpleLineSymbol.MarkerPlacement.BEGIN;
    case END:
      return SimpleLineSymbol.MarkerPlacement.END;
    case BEGINANDEND:
      return SimpleLineSymbol.MarkerPlacement.BEGIN_AND_END;
    default:
      throw new UnsupportedOperationException("Conversion from CoreSimpleLineSymbolMarkerPlacement " + coreMarkerPlacement
          + " to SimpleLineSymbol.MarkerPlacement not supported.");
    }
  }

  public static CoreSimpleLineSymbolMarkerPlacement convertToInternal(SimpleLineSymbol.MarkerPlacement simpleLineSymbolMarkerPlacement) {
    switch (simpleLineSymbolMarkerPlacement) {
    case BEGIN:
      return CoreSimpleLineSymbolMarkerPlacement.BEGIN;
    case END:
      return CoreSimpleLineSymbolMarkerPlacement.END;
    case BEGIN_AND_END:
      return CoreSimpleLineSymbolMarkerPlacement.BEGINANDEND;
    default:
      throw new UnsupportedOperationException("Conversion from SimpleLineSymbol.MarkerPlacement " + simpleLineSymbolMarkerPlacement
          + " to CoreSimpleLineSymbolMarkerPlacement not supported.");
    }
  }

  /**
   * Null is rejected with IllegalArgumentException. Any core constant other than ASCENDING or
   * DESCENDING throws UnsupportedOperationException.
   */
  public static QueryParameters.SortOrder convertToPublic(CoreSortOrder coreSortOrder) {

    if (coreSortOrder == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "sortOrder"));
    }

    switch (coreSortOrder) {
    case ASCENDING:
      return QueryParameters.SortOrder.ASCENDING;
    case DESCENDING:
      return QueryParameters.SortOrder.DESCENDING;
    default:
      throw new UnsupportedOperationException("Conversion from CoreSortOrder " + coreSortOrder + " to SortOrder not supported.");
    }
  }

  /**
   * Core and public marker styles share identical names. The reverse method below must list the
   * same six so every style converts both ways.
   */
  public static SimpleMarkerSymbol.Style convertToPublic(CoreSimpleMarkerSymbolStyle style) {

    if (style == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }

    switch (style) {
    case CIRCLE:
      return SimpleMarkerSymbol.Style.CIRCLE;
    case CROSS:
      return SimpleMarkerSymbol.Style.CROSS;
    case DIAMOND:
      return SimpleMarkerSymbol.Style.DIAMOND;
    case SQUARE:
      return SimpleMarkerSymbol.Style.SQUARE;
    case TRIANGLE:
      return SimpleMarkerSymbol.Style.TRIANGLE;
    case X:
      return SimpleMarkerSymbol.Style.X;
    default:
      throw new UnsupportedOperationException("Conversion from CoreSimpleMarkerSymbolStyle " + style + " to SimpleMarkerSymbol.Style not supported.");
    }
  }

  public static CoreSimpleMarkerSymbolStyle convertToInternal(SimpleMarkerSymbol.Style style) {

    if (style == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }

    switch (style) {
    case CIRCLE:
      return CoreSimpleMarkerSymbolStyle.CIRCLE;
    case CROSS:
      return CoreSimpleMarkerSymbolStyle.CROSS;
    case DIAMOND:
      return CoreSimpleMarkerSymbolStyle.DIAMOND;
    case SQUARE:
      return CoreSimpleMarkerSymbolStyle.SQUARE;
    case TRIANGLE:
      return CoreSimpleMarkerSymbolStyle.TRIANGLE;
    case X:
      return CoreSimpleMarkerSymbolStyle.X;
    default:
      throw new UnsupportedOperationException("Conversion from SimpleMarkerSymbol.Style " + style + " to CoreSimpleMarkerSymbolStyle not supported.");
    }
  }

  public static SimpleLineSymbol.Style convertToPublic(CoreSimpleLineSymbolStyle style) {

    if (style == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }

    switch (style) {
    case DASH:
      return SimpleLineSymbol.Style.DASH;
    case DASHDOT:
      return SimpleLineSymbol.Style.DASH_DOT;
    case DASHDOTDOT:
      return SimpleLineSymbol.Style.DASH_DOT_DOT;
    case DOT:
      return SimpleLineSymbol.Style.DOT;
    // NULL here is an enum constant, not a Java null. It maps to the public NULL style, while a
    // Java null argument was already rejected above.
    case NULL:
      return SimpleLineSymbol.Style.NULL;
    case SOLID:
      return SimpleLineSymbol.Style.SOLID;
    default:
      throw new UnsupportedOperationException("Conversion from CoreSimpleLineSymbolStyle " + style + " to SimpleLineSymbol.Style not supported.");
    }
  }

  /**
   * This is the inverse of the line style mapping above. DASH_DOT and DASH_DOT_DOT lose their
   * underscores on the way in.
   */
  public static CoreSimpleLineSymbolStyle convertToInternal(SimpleLineSymbol.Style style) {

    if (style == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }

    switch (style) {
    case DASH:
      return CoreSimpleLineSymbolStyle.DASH;
    case DASH_DOT:
      return CoreSimpleLineSymbolStyle.DASHDOT;
    case DASH_DOT_DOT:
      return CoreSimpleLineSymbolStyle.DASHDOTDOT;
    case DOT:
      return CoreSimpleLineSymbolStyle.DOT;
    case NULL:
      return CoreSimpleLineSymbolStyle.NULL;
    case SOLID:
      return CoreSimpleLineSymbolStyle.SOLID;
    default:
      throw new UnsupportedOperationException("Conversion from SimpleLineSymbol.Style " + style + " to CoreSimpleLineSymbolStyle not supported.");
    }
  }

  /**
   * Eight fill styles map one to one. NULL is a style constant, separate from the null argument
   * check below.
   */
  public static SimpleFillSymbol.Style convertToPublic(CoreSimpleFillSymbolStyle coreSimpleFillSymbolStyle) {

    if (coreSimpleFillSymbolStyle == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }

    switch (coreSimpleFillSymbolStyle) {
    case BACKWARDDIAGONAL:
      return SimpleFillSymbol.Style.BACKWARD_DIAGONAL;
    case CROSS:
      return SimpleFillSymbol.Style.CROSS;
    case DIAGONALCROSS:
      return SimpleFillSymbol.Style.DIAGONAL_CROSS;
    case FORWARDDIAGONAL:
      return SimpleFillSymbol.Style.FORWARD_DIAGONAL;
    case HORIZONTAL:
      return SimpleFillSymbol.Style.HORIZONTAL;
    // This maps the NULL style constant. It is unrelated to the null argument, which never gets
    // this far.
    case NULL:
      return SimpleFillSymbol.Style.NULL;
    case SOLID:
      return SimpleFillSymbol.Style.SOLID;
    case VERTICAL:
      return SimpleFillSymbol.Style.VERTICAL;
    default:
      throw new UnsupportedOperationException(
          "Conversion from CoreSimpleFillSymbolStyle " + coreSimpleFillSymbolStyle + " to SimpleFillSymbol.Style not supported.");
    }
  }

  /**
   * This is the inverse of the fill mapping above. A style added to either enum needs a case in
   * both methods, or it throws UnsupportedOperationException.
   */
  public static CoreSimpleFillSymbolStyle convertToInternal(SimpleFillSymbol.Style publicSimpleFillSymbolStyle) {

    if (publicSimpleFillSymbolStyle == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }

    switch (publicSimpleFillSymbolStyle) {
    case BACKWARD_DIAGONAL:
      return CoreSimpleFillSymbolStyle.BACKWARDDIAGONAL;
    case CROSS:
      return CoreSimpleFillSymbolStyle.CROSS;
    case DIAGONAL_CROSS:
      return CoreSimpleFillSymbolStyle.DIAGONALCROSS;
    case FORWARD_DIAGONAL:
      return CoreSimpleFillSymbolStyle.FORWARDDIAGONAL;
    case HORIZONTAL:
      return CoreSimpleFillSymbolStyle.HORIZONTAL;
    case NULL:
      return CoreSimpleFillSymbolStyle.NULL;
    case SOLID:
      return CoreSimpleFillSymbolStyle.SOLID;
    case VERTICAL:
      return CoreSimpleFillSymbolStyle.VERTICAL;
    default:
      throw new UnsupportedOperationException(
          "Conversion from SimpleFillSymbol.Style " + publicSimpleFillSymbolStyle + " to CoreSimpleFillSymbolStyle not supported.");
    }
  }

  /**
   * Null is rejected with a message naming "hAlign". CENTER, LEFT and RIGHT carry the same names
   * in both enums.
   */
  public static TextSymbol.HorizontalAlignment convertToPublic(CoreHorizontalAlignment hAlign) {

    if (hAlign == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "hAlign"));
    }

    // Stays null unless a case matches. The default branch relies on the Exceptions helper to
    // report the unmapped value.
    TextSymbol.HorizontalAlignment returnAlignment = null;

    switch (hAlign) {
    case CENTER:
      returnAlignment = TextSymbol.HorizontalAlignment.CENTER;
      break;
    case LEFT:
      returnAlignment = TextSymbol.HorizontalAlignment.LEFT;
      break;
    case RIGHT:
      returnAlignment = TextSymbol.HorizontalAlignment.RIGHT;
      break;
    default:
      Exceptions.throwUnsupportedConversionToPublic(TextSymbol.HorizontalAlignment.class, hAlign);
    }

    return returnAlignment;
  }

}
