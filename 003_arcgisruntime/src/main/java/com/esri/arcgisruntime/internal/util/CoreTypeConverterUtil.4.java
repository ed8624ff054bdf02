package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.arcgisservices.LevelOfDetail;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.StatisticDefinition;
import com.esri.arcgisruntime.data.StatisticRecord;
import com.esri.arcgisruntime.data.StatisticsQueryResult;
import com.esri.arcgisruntime.geometry.DatumTransformation;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.ExtendOptions;
import com.esri.arcgisruntime.geometry.GeographicTransformationStep;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryOffsetType;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Multipoint;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreDrawStatus;
import com.esri.arcgisruntime.internal.jni.CoreElementType;
import com.esri.arcgisruntime.internal.jni.CoreGeometryOffsetType;
import com.esri.arcgisruntime.internal.jni.CoreGeometryType;
import com.esri.arcgisruntime.internal.jni.CoreGraphicsRenderingMode;
import com.esri.arcgisruntime.internal.jni.CoreSelectionMode;
import com.esri.arcgisruntime.internal.jni.CoreSortOrder;
import com.esri.arcgisruntime.internal.jni.CoreSpatialRelationship;
import com.esri.arcgisruntime.internal.jni.CoreViewpointType;
import com.esri.arcgisruntime.internal.jni.CoreWrapAroundMode;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.mapping.popup.PopupMedia;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LayerViewStatus;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;
import com.esri.arcgisruntime.ogc.wms.WmsLayerInfo;
import com.esri.arcgisruntime.symbology.ClassBreaksRenderer;
import com.esri.arcgisruntime.symbology.GeometricEffect;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.SymbolLayer;
import com.esri.arcgisruntime.symbology.UniqueValueRenderer;
import com.esri.arcgisruntime.symbology.VectorMarkerSymbolElement;
import com.esri.arcgisruntime.tasks.networkanalysis.Facility;
import com.esri.arcgisruntime.tasks.networkanalysis.Incident;
import com.esri.arcgisruntime.tasks.networkanalysis.PointBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolygonBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolylineBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaFacility;
import com.esri.arcgisruntime.tasks.networkanalysis.Stop;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssetType;
import com.esri.arcgisruntime.utilitynetworks.UtilityCategory;
import com.esri.arcgisruntime.utilitynetworks.UtilityElement;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceFunctionBarrier;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

// Converts values between the public API types and their internal core counterparts.
public final class CoreTypeConverterUtil {

  /**
   * Converts a {@link Class} to its Core object equivalent.
   *
   * @param clazz the class to convert
   * @return the equivalent core enum
   */
  public static <T> CoreElementType convertToInternal(Class<T> clazz) {
    // Classes are matched with equals, not instanceof, so a subclass of a listed type is not
    // matched and reaches the exception below. A null clazz throws NullPointerException here.
    CoreElementType retVal = CoreElementType.NONE;
    if (clazz.equals(Attachment.class)) {
      retVal = CoreElementType.ATTACHMENT;
    } else if (clazz.equals(Double.class)) {
      retVal = CoreElementType.FLOAT64;
    } else if (clazz.equals(Field.class)) {
      retVal = CoreElementType.FIELD;
    } else if (clazz.equals(Integer.class)) {
      retVal = CoreElementType.INT32;
    } else if (clazz.equals(String.class)) {
      retVal = CoreElementType.STRING;
    } else if (clazz.equals(ClassBreaksRenderer.ClassBreak.class)) {
      retVal = CoreElementType.CLASSBREAK;
    } else if (clazz.equals(LevelOfDetail.class)) {
      retVal = CoreElementType.LEVELOFDETAIL;
    } else if (clazz.equals(UniqueValueRenderer.UniqueValue.class)) {
      retVal = CoreElementType.UNIQUEVALUE;
    } else if (clazz.equals(Object.class)) {
      retVal = CoreElementType.VARIANT;
    } else if (clazz.equals(Feature.class)) {
      retVal = CoreElementType.FEATURE;
    } else if (clazz.equals(Stop.class)) {
      retVal = CoreElementType.STOP;
    } else if (clazz.equals(Facility.class)) {
      retVal = CoreElementType.FACILITY;
    } else if (clazz.equals(Incident.class)) {
      retVal = CoreElementType.INCIDENT;
    } else if (clazz.equals(ServiceAreaFacility.class)) {
      retVal = CoreElementType.SERVICEAREAFACILITY;
    } else if (clazz.equals(PointBarrier.class)) {
      retVal = CoreElementType.POINTBARRIER;
    } else if (clazz.equals(PolylineBarrier.class)) {
      retVal = CoreElementType.POLYLINEBARRIER;
    } else if (clazz.equals(PolygonBarrier.class)) {
      retVal = CoreElementType.POLYGONBARRIER;
    } else if (clazz.equals(PopupField.class)) {
      retVal = CoreElementType.POPUPFIELD;
    } else if (clazz.equals(PopupMedia.class)) {
      retVal = CoreElementType.POPUPMEDIA;
    } else if (clazz.equals(Point.class)) {
      retVal = CoreElementType.GEOMETRY;
    } else if (clazz.equals(Symbol.class)) {
      retVal = CoreElementType.SYMBOL;
    } else if (clazz.equals(Polyline.class)) {
      retVal = CoreElementType.GEOMETRY;
    } else if (clazz.equals(Polygon.class)) {
      retVal = CoreElementType.GEOMETRY;
    } else if (clazz.equals(Envelope.class)) {
      retVal = CoreElementType.GEOMETRY;
    } else if (clazz.equals(Multipoint.class)) {
      retVal = CoreElementType.GEOMETRY;
    } else if (clazz.equals(Geometry.class)) {
      retVal = CoreElementType.GEOMETRY;
    } else if (clazz.equals(FeatureCollectionTable.class)) {
      retVal = CoreElementType.FEATURECOLLECTIONTABLE;
    } else if (clazz.equals(LevelOfDetail.class)) {
      retVal = CoreElementType.LEVELOFDETAIL;
    } else if (clazz.equals(LabelDefinition.class)) {
      retVal = CoreElementType.LABELDEFINITION;
    } else if (clazz.equals(GeographicTransformationStep.class)) {
      retVal = CoreElementType.GEOGRAPHICTRANSFORMATIONSTEP;
    } else if (clazz.equals(DatumTransformation.class)) {
      retVal = CoreElementType.DATUMTRANSFORMATION;
    } else if (clazz.equals(WmsLayerInfo.class)) {
      retVal = CoreElementType.WMSLAYERINFO;
    } else if (clazz.equals(StatisticDefinition.class)) {
      retVal = CoreElementType.STATISTICDEFINITION;
    } else if (clazz.equals(StatisticRecord.class)) {
      retVal = CoreElementType.STATISTICRECORD;
    } else if (clazz.equals(StatisticsQueryResult.class)) {
      retVal = CoreElementType.STATISTICSQUERYRESULT;
    } else if (clazz.equals(VectorMarkerSymbolElement.class)) {
      retVal = CoreElementType.VECTORMARKERSYMBOLELEMENT;
    } else if (clazz.equals(GeometricEffect.class)) {
      retVal = CoreElementType.GEOMETRICEFFECT;
    } else if (clazz.equals(SymbolLayer.class)) {
      retVal = CoreElementType.SYMBOLLAYER;
    } else if (clazz.equals(Graphic.class)) {
      retVal = CoreElementType.GRAPHIC;
    } else if (clazz.equals(Layer.class)) {
      retVal = CoreElementType.LAYER;
    } else if (clazz.equals(UtilityElement.class)) {
      retVal = CoreElementType.UTILITYELEMENT;
    } else if (clazz.equals(UtilityTraceResult.Type.class)) {
      retVal = CoreElementType.UTILITYTRACERESULTTYPE;
    } else if (clazz.equals(UtilityAssetType.class)) {
      retVal = CoreElementType.UTILITYASSETTYPE;
    } else if (clazz.equals(UtilityCategory.class)) {
      retVal = CoreElementType.UTILITYCATEGORY;
    } else if (clazz.equals(UtilityTraceFunctionBarrier.class)) {
      retVal = CoreElementType.UTILITYTRACEFUNCTIONBARRIER;
    } else {
      // Every unlisted class fails here, so a new element type must get its own branch above
      // before it can be converted.
      throw new UnsupportedOperationException("Not implemented " + clazz.getName());
    }

    return retVal;
  }

  /**
   * Returns a dictionary view over the core dictionary. Only String keys with String or VARIANT
   * values are supported, and any other key or value type throws. A null core dictionary gives
   * null.
   */
  public static DictionaryImpl<String, ?> convertToPublic(CoreDictionary coreDictionary) {
    if (coreDictionary == null) {
      return null;
    }
    if (coreDictionary.getKeyType() != CoreElementType.STRING) {
      throw new UnsupportedOperationException(
          "Not implemented, in DictionaryImpl, key of type " + coreDictionary.getKeyType());
    }
    final DictionaryImpl<String, ?> retVal;
    final CoreElementType coreValueType = coreDictionary.getValueType();
    if (coreValueType == CoreElementType.STRING) {
      retVal = new DictionaryImpl<String, String>(coreDictionary);
    } else if (coreValueType == CoreElementType.VARIANT) {
      retVal = new DictionaryImpl<String, Object>(coreDictionary);
    } else {
      throw new UnsupportedOperationException("Not implemented, in DictionaryImpl, value of type " + coreValueType);
    }
    return retVal;
  }

  public static DrawStatus convertToPublic(final CoreDrawStatus coreDrawStatus) {
    DrawStatus result = null;
    // Only INPROGRESS and COMPLETED convert, and any other core status throws. A null status
    // throws NullPointerException from the switch.
    switch (coreDrawStatus) {
    case INPROGRESS:
      result = DrawStatus.IN_PROGRESS;
      break;
    case COMPLETED:
      result = DrawStatus.COMPLETED;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreDrawStatus " + coreDrawStatus + " to DrawStatus not supported.");
    }

    return result;
  }
  public static CoreSortOrder convertToInternal(QueryParameters.SortOrder sortOrder) {
    // Enum switches in this class throw NullPointerException on a null argument unless the method
    // checks for null first.
    switch (sortOrder) {
    case ASCENDING:
      return CoreSortOrder.ASCENDING;
    case DESCENDING:
      return CoreSortOrder.DESCENDING;
    default:
      throw new UnsupportedOperationException("Conversion from SortOrder " + sortOrder + " to CoreSortOrder not supported.");
    }
  }

  public static CoreWrapAroundMode convertToInternal(WrapAroundMode wrapAroundMode) {
    CoreWrapAroundMode result = null;
    // The public constant ENABLE_WHEN_SUPPORTED and the core constant ENABLEDWHENSUPPORTED are
    // spelled differently, so they are mapped by hand rather than by name.
    switch (wrapAroundMode) {
    case DISABLED:
      result = CoreWrapAroundMode.DISABLED;
      break;
    case ENABLE_WHEN_SUPPORTED:
      result = CoreWrapAroundMode.ENABLEDWHENSUPPORTED;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from WrapAroundMode " + wrapAroundMode + " to CoreWrapAroundMode not supported.");
    }

    return result;
  }

  public static WrapAroundMode convertToPublic(CoreWrapAroundMode coreWrapAroundMode) {
    WrapAroundMode result = null;
    // This is the inverse of the mapping above, and both must change together when a mode is
    // added.
    switch (coreWrapAroundMode) {
    case DISABLED:
      result = WrapAroundMode.DISABLED;
      break;
    case ENABLEDWHENSUPPORTED:
      result = WrapAroundMode.ENABLE_WHEN_SUPPORTED;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreWrapAroundMode " + coreWrapAroundMode + " to WrapAroundMode not supported.");
    }

    return result;
  }

  /**
   * Decodes a core bit mask into status flags. The bits are 1 ACTIVE, 2 NOT_VISIBLE, 4
   * OUT_OF_SCALE, 8 LOADING and 16 ERROR. For example, 9 (1 | 8) gives ACTIVE and LOADING. Bits
   * above 16 are ignored.
   */
  public static EnumSet<LayerViewStatus> convertToPublic(int coreLayerViewStatus) {

    // The flags are collected in a list first. The order of the checks below does not matter
    // because EnumSet orders values by declaration.
    List<LayerViewStatus> enumValues = new ArrayList<LayerViewStatus>();

    if ((coreLayerViewStatus & 1) == 1) {
      enumValues.add(LayerViewStatus.ACTIVE);
    }
    if ((coreLayerViewStatus & 16) == 16) {
      enumValues.add(LayerViewStatus.ERROR);
    }
    if ((coreLayerViewStatus & 8) == 8) {
      enumValues.add(LayerViewStatus.LOADING);
    }
    if ((coreLayerViewStatus & 2) == 2) {
      enumValues.add(LayerViewStatus.NOT_VISIBLE);
    }
    if ((coreLayerViewStatus & 4) == 4) {
      enumValues.add(LayerViewStatus.OUT_OF_SCALE);
    }

    // If no known bit is set, the list is empty, and EnumSet.copyOf throws
    // IllegalArgumentException for an empty collection that is not an EnumSet.
    return EnumSet.copyOf(enumValues);
  }

  /**
   * Combines the options into one bit mask by OR. For example, {RELOCATE_ENDS,
   * DO_NOT_EXTEND_FROM_END_POINT} gives 1 | 16 = 17. An empty set gives 0, the same value as
   * DEFAULT.
   */
  public static int convertToInternal(EnumSet<ExtendOptions> options) {
    int result = 0;
    for (ExtendOptions extendOptions : options) {
      result |= convertToInternal(extendOptions);
    }
    return result;
  }

  /**
   * Each option except DEFAULT owns one distinct bit, so OR-ing several options never loses
   * information. DEFAULT is 0 and adds nothing to a combined mask.
   */
  public static int convertToInternal(ExtendOptions extendOptions) {
    switch (extendOptions) {

    case DEFAULT:
      return 0;
    case RELOCATE_ENDS:
      return 1;
    case KEEP_END_ATTRIBUTES:
      return 2;
    case NO_END_ATTRIBUTES:
      return 4;
    case DO_NOT_EXTEND_FROM_START_POINT:
      return 8;
    case DO_NOT_EXTEND_FROM_END_POINT:
      return 16;
    default:
      throw new UnsupportedOperationException("Conversion from ExtendOptions " + extendOptions + " to CoreGeometryExtendOptions not supported.");
    }
  }

  /**
   * Only the two viewpoint kinds convert. Any other core value throws.
   */
  public static Viewpoint.Type convertToPublic(final CoreViewpointType coreViewpointType) {
    Viewpoint.Type result = null;
    switch (coreViewpointType) {
    case BOUNDINGGEOMETRY:
      result = Viewpoint.Type.BOUNDING_GEOMETRY;
      break;
    case CENTERANDSCALE:
      result = Viewpoint.Type.CENTER_AND_SCALE;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreViewpointType " + coreViewpointType + " to Viewpoint.Type not supported.");
    }

    return result;
  }

  /**
   * This is the inverse of the core-to-public viewpoint mapping above, and both must be kept in
   * step.
   */
  public static CoreViewpointType convertToInternal(Viewpoint.Type viewpointType) {
    CoreViewpointType result = null;
    switch (viewpointType) {
    case BOUNDING_GEOMETRY:
      result = CoreViewpointType.BOUNDINGGEOMETRY;
      break;
    case CENTER_AND_SCALE:
      result = CoreViewpointType.CENTERANDSCALE;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from Viewpoint.Type " + viewpointType + " to CoreViewpointType not supported.");
    }

    return result;
  }


  /**
   * A null value passes through as null rather than throwing, unlike most converters here. The
   * mapping is one-to-one by name, with underscores added on the public side.
   */
  public static QueryParameters.SpatialRelationship convertToPublic(CoreSpatialRelationship coreSpatialRelationship) {
    if (coreSpatialRelationship == null) {
      return null;
    }
    switch (coreSpatialRelationship) {
    case UNKNOWN:
      return QueryParameters.SpatialRelationship.UNKNOWN;
    case RELATE:
      return QueryParameters.SpatialRelationship.RELATE;
    case EQUALS:
      return QueryParameters.SpatialRelationship.EQUALS;
    case DISJOINT:
      return QueryParameters.SpatialRelationship.DISJOINT;
    case INTERSECTS:
      return QueryParameters.SpatialRelationship.INTERSECTS;
    case TOUCHES:
      return QueryParameters.SpatialRelationship.TOUCHES;
    case CROSSES:
      return QueryParameters.SpatialRelationship.CROSSES;
    case WITHIN:
      return QueryParameters.SpatialRelationship.WITHIN;
    case CONTAINS:
      return QueryParameters.SpatialRelationship.CONTAINS;
    case OVERLAPS:
      return QueryParameters.SpatialRelationship.OVERLAPS;
    case ENVELOPEINTERSECTS:
      return QueryParameters.SpatialRelationship.ENVELOPE_INTERSECTS;
    case INDEXINTERSECTS:
      return QueryParameters.SpatialRelationship.INDEX_INTERSECTS;
    default:
      throw new UnsupportedOperationException("Conversion from CoreSpatialRelationship " + coreSpatialRelationship + " to SpatialRelationship not supported.");
    }
  }

  /**
   * This is the inverse of the mapping above. A constant added to either enum needs a case in both
   * methods, or it reaches the default branch and throws.
   */
  public static CoreSpatialRelationship convertToInternal(QueryParameters.SpatialRelationship spatialRelationship) {
    if (spatialRelationship == null) {
      return null;
    }
    switch (spatialRelationship) {
    case UNKNOWN:
      return CoreSpatialRelationship.UNKNOWN;
    case RELATE:
      return CoreSpatialRelationship.RELATE;
    case EQUALS:
      return CoreSpatialRelationship.EQUALS;
    case DISJOINT:
      return CoreSpatialRelationship.DISJOINT;
    case INTERSECTS:
      return CoreSpatialRelationship.INTERSECTS;
    case TOUCHES:
      return CoreSpatialRelationship.TOUCHES;
    case CROSSES:
      return CoreSpatialRelationship.CROSSES;
    case WITHIN:
      return CoreSpatialRelationship.WITHIN;
    case CONTAINS:
      return CoreSpatialRelationship.CONTAINS;
    case OVERLAPS:
      return CoreSpatialRelationship.OVERLAPS;
    case ENVELOPE_INTERSECTS:
      return CoreSpatialRelationship.ENVELOPEINTERSECTS;
    case INDEX_INTERSECTS:
      return CoreSpatialRelationship.INDEXINTERSECTS;
    default:
      throw new UnsupportedOperationException("Conversion from CoreSpatialRelationship " + spatialRelationship + " to CoreSpatialRelationship not supported.");
    }
  }

  /**
   * A null value passes through as null. Only the four offset types listed below map to core
   * values.
   */
  public static CoreGeometryOffsetType convertToInternal(GeometryOffsetType geometryOffsetType) {
    if (geometryOffsetType == null) {
      return null;
    }
    CoreGeometryOffsetType result = null;
    switch (geometryOffsetType) {
    case MITERED:
      result = CoreGeometryOffsetType.MITERED;
      break;
    case BEVELLED:
      result = CoreGeometryOffsetType.BEVELLED;
      break;
    case ROUNDED:
      result = CoreGeometryOffsetType.ROUNDED;
      break;
    case SQUARED:
      result = CoreGeometryOffsetType.SQUARED;
      break;
    default:
      // Unlisted types are reported through the shared Exceptions helper instead of an inline
      // throw.
      Exceptions.throwUnsupportedConversionToInternal(GeometryOffsetType.class, geometryOffsetType);
      break;
    }

    return result;
  }

  /**
   * UNKNOWN is mapped explicitly rather than treated as an error, so an unknown geometry type
   * still reaches core.
   */
  public static CoreGeometryType convertToInternal(GeometryType geometryType) {
    switch (geometryType) {
    case ENVELOPE:
      return CoreGeometryType.ENVELOPE;
    case MULTIPOINT:
      return CoreGeometryType.MULTIPOINT;
    case POINT:
      return CoreGeometryType.POINT;
    case POLYGON:
      return CoreGeometryType.POLYGON;
    case POLYLINE:
      return CoreGeometryType.POLYLINE;
    case UNKNOWN:
      return CoreGeometryType.UNKNOWN;
    default:
      throw new UnsupportedOperationException("Conversion from GeometryType " + geometryType + " to CoreGeometryType not supported.");

    }
  }

  public static CoreGraphicsRenderingMode convertToInternal(GraphicsOverlay.RenderingMode renderingMode) {
    CoreGraphicsRenderingMode result = null;
    // Only DYNAMIC and STATIC convert, and any other value throws.
    switch (renderingMode) {
    case DYNAMIC:
      result = CoreGraphicsRenderingMode.DYNAMIC;
      break;
    case STATIC:
      result = CoreGraphicsRenderingMode.STATIC;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from RenderingMode " + renderingMode + " to CoreGraphicsRenderingMode not supported.");
    }

    return result;
  }

  /**
   * This is the inverse of the rendering-mode mapping above, so the two must change together.
   */
  public static GraphicsOverlay.RenderingMode convertToPublic(CoreGraphicsRenderingMode coreGraphicsRenderingMode) {
    GraphicsOverlay.RenderingMode result = null;
    switch (coreGraphicsRenderingMode) {
    case DYNAMIC:
      result = GraphicsOverlay.RenderingMode.DYNAMIC;
      break;
    case STATIC:
      result = GraphicsOverlay.RenderingMode.STATIC;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreGraphicsRenderingMode " + coreGraphicsRenderingMode
          + " to GraphicsOverlay.RenderingMode not supported.");
    }

    return result;
  }

  /**
   * Only ADD, NEW and SUBTRACT map to core values. There is no public-direction converter for
   * selection mode here.
   */
  public static CoreSelectionMode convertToInternal(FeatureLayer.SelectionMode selectionMode) {
    CoreSelectionMode result = null;
    switch (selectionMode) {
    case ADD:
      result = CoreSelectionMode.ADD;
      break;
    case NEW:
      result = CoreSelectionMode.NEW;
      break;
    case SUBTRACT:
      result = CoreSelectionMode.SUBTRACT;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from selectionMode " + selectionMode + " to CoreSelectionMode not supported.");
    }

    return result;
  }

}
