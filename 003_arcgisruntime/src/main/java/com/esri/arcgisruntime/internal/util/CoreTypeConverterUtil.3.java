package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.EnvelopeBuilder;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryBuilder;
import com.esri.arcgisruntime.geometry.LineSegment;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.Multipoint;
import com.esri.arcgisruntime.geometry.MultipointBuilder;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointBuilder;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.geometry.Segment;
import com.esri.arcgisruntime.geometry.Unit;
import com.esri.arcgisruntime.internal.jni.CoreAngularUnit;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnit;
import com.esri.arcgisruntime.internal.jni.CoreCamera;
import com.esri.arcgisruntime.internal.jni.CoreEnvelope;
import com.esri.arcgisruntime.internal.jni.CoreEnvelopeBuilder;
import com.esri.arcgisruntime.internal.jni.CoreFieldType;
import com.esri.arcgisruntime.internal.jni.CoreFontDecoration;
import com.esri.arcgisruntime.internal.jni.CoreFontStyle;
import com.esri.arcgisruntime.internal.jni.CoreFontWeight;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilder;
import com.esri.arcgisruntime.internal.jni.CoreHorizontalAlignment;
import com.esri.arcgisruntime.internal.jni.CoreLineSegment;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreMultipoint;
import com.esri.arcgisruntime.internal.jni.CoreMultipointBuilder;
import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CorePointBuilder;
import com.esri.arcgisruntime.internal.jni.CorePolygon;
import com.esri.arcgisruntime.internal.jni.CorePolygonBuilder;
import com.esri.arcgisruntime.internal.jni.CorePolyline;
import com.esri.arcgisruntime.internal.jni.CorePolylineBuilder;
import com.esri.arcgisruntime.internal.jni.CoreSegment;
import com.esri.arcgisruntime.internal.jni.CoreUnit;
import com.esri.arcgisruntime.internal.jni.CoreVerticalAlignment;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.symbology.TextSymbol;

// Conversion methods that translate between public API types and their internal core
// equivalents for text alignment, font settings, field types, geometries, units,
// segments, viewpoints and cameras.
public final class CoreTypeConverterUtil {

  /**
   * Converts a horizontal text alignment to an internal equivalent.
   *
   * @param hAlign The public API horizontal alignment value.
   *
   * @return the corresponding internal value.
   */
  public static CoreHorizontalAlignment convertToInternal(TextSymbol.HorizontalAlignment hAlign) {

    // Null is rejected up front with IllegalArgumentException. Without this check, the switch
    // would throw NullPointerException instead.
    if (hAlign == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "hAlign"));
    }

    // Starts as null because the compiler does not treat the default-branch helper call as ending
    // the method. Should that call ever return normally, this method returns null.
    CoreHorizontalAlignment ret = null;
    switch (hAlign) {
    case CENTER:
      ret = CoreHorizontalAlignment.CENTER;
      break;
    case LEFT:
      ret = CoreHorizontalAlignment.LEFT;
      break;
    case RIGHT:
      ret = CoreHorizontalAlignment.RIGHT;
      break;
    default:
      // Reached for any TextSymbol.HorizontalAlignment constant not listed above, so each new
      // constant needs its own case here.
      Exceptions.throwUnsupportedConversionToInternal(TextSymbol.HorizontalAlignment.class, hAlign);
    }
    return ret;
  }


  /**
   * Converts an internal vertical alignment to the equivalent public API.
   *
   * @param vAlign The internal vertical alignment value.
   *
   * @return the corresponding public API alignment.
   */
  public static TextSymbol.VerticalAlignment convertToPublic(CoreVerticalAlignment vAlign) {

    // Vertical alignment has converters in both directions, each rejecting null. Keep their case
    // lists matched so that BOTTOM, MIDDLE and TOP round trip.
    if (vAlign == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "vAlign"));
    }

    // The same null-initialized pattern applies: ret comes back null only if the default-branch
    // call returns normally.
    TextSymbol.VerticalAlignment ret = null;
    switch (vAlign) {
    case BOTTOM:
      ret = TextSymbol.VerticalAlignment.BOTTOM;
      break;
    case MIDDLE:
      ret = TextSymbol.VerticalAlignment.MIDDLE;
      break;
    case TOP:
      ret = TextSymbol.VerticalAlignment.TOP;
      break;
    default:
      Exceptions.throwUnsupportedConversionToPublic(TextSymbol.VerticalAlignment.class, vAlign);
    }

    return ret;
  }

  /**
   * Converts a vertical alignment to an internal equivalent.
   *
   * @param vAlign The public API vertical alignment value.
   *
   * @return the corresponding internal value.
   */
  public static CoreVerticalAlignment convertToInternal(TextSymbol.VerticalAlignment vAlign) {

    if (vAlign == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "vAlign"));
    }

    CoreVerticalAlignment ret = null;
    switch (vAlign) {
    case BOTTOM:
      ret = CoreVerticalAlignment.BOTTOM;
      break;
    case MIDDLE:
      ret = CoreVerticalAlignment.MIDDLE;
      break;
    case TOP:
      ret = CoreVerticalAlignment.TOP;
      break;
    default:
      Exceptions.throwUnsupportedConversionToInternal(TextSymbol.VerticalAlignment.class, vAlign);
    }

    return ret;
  }

  /**
   * Converts an internal font decoration value to the equivalent public API.
   *
   * @param fontDecoration The internal decoration value.
   *
   * @return the corresponding public API decoration.
   */
  public static TextSymbol.FontDecoration convertToPublic(CoreFontDecoration fontDecoration) {

    if (fontDecoration == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fontDecoration"));
    }

    TextSymbol.FontDecoration ret = null;

    // The core constant is spelled LINETHROUGH while the public one is LINE_THROUGH, so the two
    // enums cannot be matched by name.
    switch (fontDecoration) {
    case LINETHROUGH:
      ret = TextSymbol.FontDecoration.LINE_THROUGH;
      break;
    case NONE:
      ret = TextSymbol.FontDecoration.NONE;
      break;
    case UNDERLINE:
      ret = TextSymbol.FontDecoration.UNDERLINE;
      break;
    default:
      Exceptions.throwUnsupportedConversionToPublic(TextSymbol.FontDecoration.class, fontDecoration);
    }
    return ret;
  }

  /**
   * Converts a font decoration to the equivalent internal value.
   *
   * @param fontDecoration The public font decoration value.
   *
   * @return the corresponding internal value.
   */
  public static CoreFontDecoration convertToInternal(TextSymbol.FontDecoration fontDecoration) {

    if (fontDecoration == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fontDecoration"));
    }

    CoreFontDecoration ret = null;
    switch (fontDecoration) {
    case LINE_THROUGH:
      ret = CoreFontDecoration.LINETHROUGH;
      break;
    case NONE:
      ret = CoreFontDecoration.NONE;
      break;
    case UNDERLINE:
      ret = CoreFontDecoration.UNDERLINE;
      break;
    default:
      Exceptions.throwUnsupportedConversionToInternal(TextSymbol.FontDecoration.class, fontDecoration);
    }

    return ret;
  }

  /**
   * Converts an internal font style to the equivalent public API.
   *
   * @param fontStyle The internal font style.
   *
   * @return the public API font style equivalent value.
   */
  public static TextSymbol.FontStyle convertToPublic(CoreFontStyle fontStyle) {

    if (fontStyle == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fontStyle"));
    }

    TextSymbol.FontStyle ret = null;

    switch (fontStyle) {
    case ITALIC:
      ret = TextSymbol.FontStyle.ITALIC;
      break;
    case NORMAL:
      ret = TextSymbol.FontStyle.NORMAL;
      break;
    case OBLIQUE:
      ret = TextSymbol.FontStyle.OBLIQUE;
      break;
    default:
      Exceptions.throwUnsupportedConversionToPublic(TextSymbol.FontStyle.class, fontStyle);
    }

    return ret;
  }

  /**
   * Converts public font style to the equivalent internal type.
   *
   * @param fontStyle The public font style value.
   *
   * @return the equivalent internal enumeration.
   */
  public static CoreFontStyle convertToInternal(TextSymbol.FontStyle fontStyle) {

    if (fontStyle == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fontStyle"));
    }

    CoreFontStyle ret = null;

    switch (fontStyle) {
    case ITALIC:
      ret = CoreFontStyle.ITALIC;
      break;
    case NORMAL:
      ret = CoreFontStyle.NORMAL;
      break;
    case OBLIQUE:
      ret = CoreFontStyle.OBLIQUE;
      break;
    default:
      Exceptions.throwUnsupportedConversionToInternal(TextSymbol.FontStyle.class, fontStyle);
    }
    return ret;
  }

  /**
   * Converts a core field type to a Field.Type.
   *
   * @param fieldType the CoreFieldType to be converted to Field.Type.
   *
   * @return the Field.Type corresponding to the CoreFieldType.
   */
  public static Field.Type convertToPublic(CoreFieldType fieldType) {
    // There is no null check here, so a null fieldType makes the switch throw
    // NullPointerException. The Field.Type converter below returns null for null instead.
    switch (fieldType) {

    case BLOB:
      return Field.Type.BLOB;

    case DATE:
      return Field.Type.DATE;

    // The core enum names types by bit width and the public one by Java type name: FLOAT32 is
    // FLOAT, FLOAT64 is DOUBLE, INT16 is SHORT and INT32 is INTEGER. Keep these pairs identical in
    // convertToInternal(Field.Type) so that a round trip returns the starting value.
    case FLOAT32:
      return Field.Type.FLOAT;

    case FLOAT64:
      return Field.Type.DOUBLE;

    case GEOMETRY:
      return Field.Type.GEOMETRY;

    case GLOBALID:
      return Field.Type.GLOBALID;

    case GUID:
      return Field.Type.GUID;

    case INT16:
      return Field.Type.SHORT;

    case INT32:
      return Field.Type.INTEGER;

    case OID:
      return Field.Type.OID;

    case RASTER:
      return Field.Type.RASTER;

    case TEXT:
      return Field.Type.TEXT;

    case XML:
      return Field.Type.XML;

    case UNKNOWN:
      return Field.Type.UNKNOWN;

    default:
      // The message names the unmatched constant. Among the text symbol and field type converters,
      // this is the only one that throws directly here instead of through Exceptions.
      throw new UnsupportedOperationException(
          "Conversion from CoreFieldType " + fieldType + " to Field.Type not supported.");
    }
  }

  /**
   * Converts a Field.Type to a CoreFieldType.
   *
   * @param fieldType the Field.Type to be converted to CoreFieldType.
   *
   * @return the CoreFieldType corresponding to the Field.Type.
   */
  public static CoreFieldType convertToInternal(Field.Type fieldType) {
    // Null maps to null here rather than raising IllegalArgumentException as the text symbol
    // converters do, so an unset type passes through unchanged.
    if (fieldType == null) {
      return null;
    }
    CoreFieldType result = null;
    switch (fieldType) {

    case BLOB:
      result = CoreFieldType.BLOB;
      break;

    case DATE:
      result = CoreFieldType.DATE;
      break;

    // This mirrors the width-named mapping in convertToPublic(CoreFieldType); a change on one side
    // needs the same change on the other.
    case DOUBLE:
      result = CoreFieldType.FLOAT64;
      break;

    case GEOMETRY:
      result = CoreFieldType.GEOMETRY;
      break;

    case GLOBALID:
      result = CoreFieldType.GLOBALID;
      break;

    case GUID:
      result = CoreFieldType.GUID;
      break;

    case INTEGER:
      result = CoreFieldType.INT32;
      break;

    case OID:
      result = CoreFieldType.OID;
      break;

    case RASTER:
      result = CoreFieldType.RASTER;
      break;

    case FLOAT:
      result = CoreFieldType.FLOAT32;
      break;

    case SHORT:
      result = CoreFieldType.INT16;
      break;

    case TEXT:
      result = CoreFieldType.TEXT;
      break;

    case UNKNOWN:
      result = CoreFieldType.UNKNOWN;
      break;

    case XML:
      result = CoreFieldType.XML;
      break;

    default:
      Exceptions.throwUnsupportedConversionToInternal(Field.Type.class, fieldType);
    }

    return result;
  }

  /**
   * Converts a public font weight to the internal equivalent value.
   *
   * @param fontWeight The public font weight value.
   *
   * @return the internal equivalent value.
   */
  public static CoreFontWeight convertToInternal(TextSymbol.FontWeight fontWeight) {

    // FontWeight is mapped for BOLD and NORMAL only; any other weight constant falls to the
    // default branch.
    if (fontWeight == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fontWeight"));
    }

    CoreFontWeight ret = null;

    switch (fontWeight) {
    case BOLD:
      ret = CoreFontWeight.BOLD;
      break;
    case NORMAL:
      ret = CoreFontWeight.NORMAL;
      break;
    default:
      Exceptions.throwUnsupportedConversionToInternal(TextSymbol.FontWeight.class, fontWeight);
    }
    return ret;
  }

  /**
   * Converts an internal font weight to the corresponding public API equivalent.
   *
   * @param fontWeight The internal font weight.
   *
   * @return the corresponding public API font weight.
   */
  public static TextSymbol.FontWeight convertToPublic(CoreFontWeight fontWeight) {

    if (fontWeight == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fontWeight"));
    }

    TextSymbol.FontWeight ret = null;

    switch (fontWeight) {
    case BOLD:
      ret = TextSymbol.FontWeight.BOLD;
      break;
    case NORMAL:
      ret = TextSymbol.FontWeight.NORMAL;
      break;
    default:
      Exceptions.throwUnsupportedConversionToPublic(TextSymbol.FontWeight.class, fontWeight);
    }

    return ret;
  }

  /**
   * Converts an internal geometry to a public geometry.
   *
   * @param coreGeometry the internal geometry to convert.
   *
   * @return the public geometry.
   */
  public static Geometry convertToPublic(CoreGeometry coreGeometry) {
  
    Geometry geometry = null;
  
    // A null core geometry yields null rather than an exception.
    if (coreGeometry != null) {
      // The object type decides the cast below. Each case assumes the core object is an instance
      // of the matching core class; otherwise the cast throws ClassCastException.
      switch (coreGeometry.getObjectType()) {
      case ENVELOPE:
        geometry = Envelope.createFromInternal((CoreEnvelope) coreGeometry);
        break;
      case MULTIPOINT:
        geometry = Multipoint.createFromInternal((CoreMultipoint) coreGeometry);
        break;
      case POINT:
        geometry = Point.createFromInternal((CorePoint) coreGeometry);
        break;
      case POLYGON:
        geometry = Polygon.createFromInternal((CorePolygon) coreGeometry);
        break;
      case POLYLINE:
        geometry = Polyline.createFromInternal((CorePolyline) coreGeometry);
        break;
      default:
        // Unlisted geometry types throw UnsupportedOperationException directly, unlike the builder
        // converter, which goes through Exceptions.
        throw new UnsupportedOperationException("Not implemented");
      }
    }
  
    return geometry;
  }

  /**
   * Converts core geometry builders to public versions.
   *
   * @param coreGeometryBuilder the core geometry builder.
   *
   * @return the resulting GeometryBuilder instance.
   */
  public static GeometryBuilder convertToPublic(CoreGeometryBuilder coreGeometryBuilder) {
  
    GeometryBuilder geometryBuilder = null;
  
    if (coreGeometryBuilder != null) {
      // Builder object types are distinct from geometry object types (ENVELOPEBUILDER, not
      // ENVELOPE), so this switch cannot share cases with the geometry converter.
      switch (coreGeometryBuilder.getObjectType()) {
      case ENVELOPEBUILDER:
        geometryBuilder = EnvelopeBuilder.createFromInternal((CoreEnvelopeBuilder) coreGeometryBuilder);
        break;
      case MULTIPOINTBUILDER:
        geometryBuilder = MultipointBuilder.createFromInternal((CoreMultipointBuilder) coreGeometryBuilder);
        break;
      case POINTBUILDER:
        geometryBuilder = PointBuilder.createFromInternal((CorePointBuilder) coreGeometryBuilder);
        break;
      case POLYGONBUILDER:
        geometryBuilder = PolygonBuilder.createFromInternal((CorePolygonBuilder) coreGeometryBuilder);
        break;
      case POLYLINEBUILDER:
        geometryBuilder = PolylineBuilder.createFromInternal((CorePolylineBuilder) coreGeometryBuilder);
        break;
      default:
        // If this call returns normally, geometryBuilder stays null and null is returned.
        Exceptions.throwUnsupportedConversionToPublic(GeometryBuilder.class, coreGeometryBuilder);
      }
    }
  
    return geometryBuilder;
  }

  /**
   * Converts an internal unit to a public unit.
   *
   * @param coreUnit the internal unit to convert.
   *
   * @return the public unit.
   */
  public static Unit convertToPublic(CoreUnit coreUnit) {
  
    Unit unit = null;
  
    // Null in gives null out, as with geometries and segments.
    if (coreUnit != null) {
      switch (coreUnit.getObjectType()) {
      case LINEARUNIT:
        unit = LinearUnit.createFromInternal((CoreLinearUnit) coreUnit);
        break;
      case ANGULARUNIT:
        unit = AngularUnit.createFromInternal((CoreAngularUnit) coreUnit);
        break;
      case AREAUNIT:
        unit = AreaUnit.createFromInternal((CoreAreaUnit) coreUnit);
        break;
      default:
        throw new UnsupportedOperationException("Not implemented");
      }
    }
  
    return unit;
  }

  /**
   * Converts an internal segment to a public segment.
   *
   * @param coreSegment the internal segment to convert.
   *
   * @return the public segment.
   */
  public static Segment convertToPublic(CoreSegment coreSegment) {
  
    Segment segment = null;
  
    if (coreSegment != null) {
      // Only line segments are mapped; any other segment type throws
      // UnsupportedOperationException.
      switch (coreSegment.getObjectType()) {
      case LINESEGMENT:
        segment = LineSegment.createFromInternal((CoreLineSegment) coreSegment);
        break;
      default:
        throw new UnsupportedOperationException("Not implemented");
      }
    }
  
    return segment;
  }

  /**
   * Converts a core viewpoint to a public Viewpoint.
   *
   * @param coreViewpoint the internal viewpoint to convert.
   *
   * @return the converted public Viewpoint.
   */
  public static Viewpoint convertToPublic(CoreViewpoint coreViewpoint) {
    // There is no null check here; how a null core viewpoint is handled is left to
    // Viewpoint.createFromInternal.
    return Viewpoint.createFromInternal(coreViewpoint);
  }

  /**
   * Converts a core camera to a public Camera.
   *
   * @param coreCamera the internal camera to convert.
   *
   * @return the converted public Camera.
   */
  public static Camera convertToPublic(CoreCamera coreCamera) {
    // As with viewpoints, null handling is left to Camera.createFromInternal.
    return Camera.createFromInternal(coreCamera);
  }

}
