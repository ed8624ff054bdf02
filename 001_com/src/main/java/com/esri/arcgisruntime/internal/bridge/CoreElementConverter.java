/*
 * Converts between native CoreElement values and the SDK's public objects in both directions.
 * fromElement reads an element's object type and builds the matching public object; toElement goes
 * the other way by testing the object's class. getElementType gives the element type for a class,
 * testing the same classes in the same order as toElement so the two agree, and
 * toElementWithReference just forwards to toElement. The class holds no state, so its methods need
 * no particular call order. The two directions do not cover the same set of types, so a round trip
 * works only for types handled in both.
 */
package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.ExtensionLicense;
import com.esri.arcgisruntime.arcgisservices.IdInfo;
import com.esri.arcgisruntime.arcgisservices.LevelOfDetail;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.CodedValue;
import com.esri.arcgisruntime.data.EditResult;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.StatisticDefinition;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResultType;
import com.esri.arcgisruntime.internal.jni.ElementType;
import com.esri.arcgisruntime.internal.util.CoreCollectionTypeConverterUtil;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.esri.arcgisruntime.mapping.Bookmark;
import com.esri.arcgisruntime.mapping.ElevationSource;
import com.esri.arcgisruntime.mapping.popup.Popup;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.mapping.popup.PopupMedia;
import com.esri.arcgisruntime.mapping.view.AnalysisOverlay;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.esri.arcgisruntime.symbology.ClassBreaksRenderer;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.SymbolStyleSearchResult;
import com.esri.arcgisruntime.symbology.UniqueValueRenderer;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geodatabase.SyncLayerOption;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatureSet;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter;
import com.esri.arcgisruntime.tasks.networkanalysis.AttributeParameterValue;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityRoute;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionEvent;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionMessage;
import com.esri.arcgisruntime.tasks.networkanalysis.Facility;
import com.esri.arcgisruntime.tasks.networkanalysis.Incident;
import com.esri.arcgisruntime.tasks.networkanalysis.PointBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolygonBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolylineBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.RestrictionAttribute;
import com.esri.arcgisruntime.tasks.networkanalysis.Route;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteResult;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaFacility;
import com.esri.arcgisruntime.tasks.networkanalysis.Stop;
import com.esri.arcgisruntime.tasks.networkanalysis.TravelMode;
import com.esri.arcgisruntime.tasks.tilecache.EstimateTileCacheSizeResult;
import com.esri.arcgisruntime.utilitynetworks.UtilityElement;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult;

/**
 * Static helpers only; there are no fields, so nothing is shared between calls.
 */
public final class CoreElementConverter {

  /**
   * Builds the public object for a native element by switching on getObjectType(). Each case reads
   * the element through its typed accessor and hands the result to a converter for the public
   * type. The element is neither kept nor disposed here, so the caller keeps ownership of it. A
   * null element fails with a NullPointerException at getObjectType().
   */
  @SuppressWarnings("unchecked")
  public static <E> E fromElement(CoreElement coreElement) {
    E object = null;

    // Element types without a wrapper here yield null. The cast is unchecked, so a wrong E fails
    // where the result is used.
    switch (coreElement.getObjectType()) {

      // Most cases follow one pattern: as<Type>() yields the internal object and
      // <Type>.createFromInternal wraps it. To support another element type, add a case here. If
      // objects of that type must also go back to native code, add matching branches in toElement
      // and getElementType.
      case SYMBOLSTYLESEARCHRESULT:
        object = (E) SymbolStyleSearchResult.createFromInternal(coreElement.asSymbolStyleSearchResult());
        break;
      case ATTACHMENT:
        object = (E) Attachment.createFromInternal(coreElement.asAttachment());
        break;
      case ATTRIBUTEPARAMETERVALUE:
        object = (E) AttributeParameterValue.createFromInternal(coreElement.asAttributeParameterValue());
        break;
      case BOOKMARK:
        object = (E) Bookmark.createFromInternal(coreElement.asBookmark());
        break;
      case CODEDVALUE:
        object = (E) CodedValue.createFromInternal(coreElement.asCodedValue());
        break;
      case DIRECTIONEVENT:
        object = (E) DirectionEvent.createFromInternal(coreElement.asDirectionEvent());
        break;
      case DIRECTIONMESSAGE:
        object = (E) DirectionMessage.createFromInternal(coreElement.asDirectionMessage());
        break;
      case EDITRESULT:
        object = (E) EditResult.createFromInternal(coreElement.asEditResult());
        break;
      case ESTIMATETILECACHESIZERESULT:
        object = (E) EstimateTileCacheSizeResult.createFromInternal(coreElement.asEstimateTileCacheSizeResult());
        break;
      case EXTENSIONLICENSE:
        object = (E) ExtensionLicense.createFromInternal(coreElement.asExtensionLicense());
        break;
      // Feature, geometry, layer and symbol elements are built through EnumConverter rather than a
      // createFromInternal factory, each with its own method: fromCore, fromInternal, toLayer and
      // toSymbol.
      case FEATURE:
        object = (E) EnumConverter.fromCore(coreElement.asFeature());
        break;
      case FEATUREQUERYRESULT:
        object = (E) FeatureQueryResult.createFromInternal(coreElement.asFeatureQueryResult());
        break;
      case FEATURETEMPLATE:
        object = (E) FeatureTemplate.createFromInternal(coreElement.asFeatureTemplate());
        break;
      case FEATURETYPE:
        object = (E) FeatureType.createFromInternal(coreElement.asFeatureType());
        break;
      case FIELD:
        object = (E) Field.createFromInternal(coreElement.asField());
        break;
      case GENERATEGEODATABASEPARAMETERS:
        object = (E) GenerateGeodatabaseParameters.createFromInternal(coreElement.asGenerateGeodatabaseParameters());
        break;
      case GENERATELAYEROPTION:
        object = (E) GenerateLayerOption.createFromInternal(coreElement.asGenerateLayerOption());
        break;
      case GEODATABASE:
        object = (E) Geodatabase.createFromInternal(coreElement.asGeodatabase());
        break;
      case GEODATABASEFEATURETABLE:
        object = (E) GeodatabaseFeatureTable.createFromInternal(coreElement.asGeodatabaseFeatureTable());
        break;
      case GEOMETRY:
        object = (E) EnumConverter.fromInternal(coreElement.asGeometry());
        break;
      case GEOPROCESSINGFEATURESET:
        object = (E) GeoprocessingFeatureSet.createFromInternal(coreElement.asGeoprocessingFeatureSet());
        break;
      // Geoprocessing parameters go through CoreTypeConverterUtil.convertToPublic instead of a
      // factory on GeoprocessingParameter.
      case GEOPROCESSINGPARAMETER:
        object = (E) CoreTypeConverterUtil.convertToPublic(coreElement.asGeoprocessingParameter());
        break;
      case GRAPHIC:
        object = (E) Graphic.createFromInternal(coreElement.asGraphic());
        break;
      case GRAPHICSOVERLAY:
        object = (E) GraphicsOverlay.createFromInternal(coreElement.asGraphicsOverlay());
        break;
      // Read with getValueAsAnalysisOverlay rather than an as… accessor. FACILITY, INCIDENT,
      // SERVICEAREAFACILITY, UTILITYTRACERESULTTYPE, CLOSESTFACILITYROUTE and ORDERBY use the same
      // getValueAs… form.
      case ANALYSISOVERLAY:
        object = (E) AnalysisOverlay.createFromInternal(coreElement.getValueAsAnalysisOverlay());
        break;
      case IDENTIFYLAYERRESULT:
        object = (E) IdentifyLayerResult.createFromInternal(coreElement.asIdentifyLayerResult());
        break;
      case IDINFO:
        object = (E) IdInfo.createFromInternal(coreElement.asIdInfo());
        break;
      case LAYER:
        object = (E) EnumConverter.toLayer(coreElement.asLayer());
        break;
      case LEGENDINFO:
        object = (E) LegendInfo.createFromInternal(coreElement.asLegendInfo());
        break;
      case LEVELOFDETAIL:
        object = (E) LevelOfDetail.createFromInternal(coreElement.asLevelOfDetail());
        break;
      case POINTBARRIER:
        object = (E) PointBarrier.createFromInternal(coreElement.asPointBarrier());
        break;
      case POLYGONBARRIER:
        object = (E) PolygonBarrier.createFromInternal(coreElement.asPolygonBarrier());
        break;
      case POLYLINEBARRIER:
        object = (E) PolylineBarrier.createFromInternal(coreElement.asPolylineBarrier());
        break;
      case POPUP:
        object = (E) Popup.createFromInternal(coreElement.asPopup());
        break;
      case POPUPFIELD:
        object = (E) PopupField.createFromInternal(coreElement.asPopupField());
        break;
      case POPUPMEDIA:
        object = (E) PopupMedia.createFromInternal(coreElement.asPopupMedia());
        break;
      case RESTRICTIONATTRIBUTE:
        object = (E) RestrictionAttribute.createFromInternal(coreElement.asRestrictionAttribute());
        break;
      case ROUTE:
        object = (E) Route.createFromInternal(coreElement.asRoute());
        break;
      case ROUTEPARAMETERS:
        object = (E) RouteParameters.createFromInternal(coreElement.asRouteParameters());
        break;
      case ROUTERESULT:
        object = (E) RouteResult.createFromInternal(coreElement.asRouteResult());
        break;
      case STOP:
        object = (E) Stop.createFromInternal(coreElement.asStop());
        break;
      case FACILITY:
        object = (E) Facility.createFromInternal(coreElement.getValueAsFacility());
        break;
      case INCIDENT:
        object = (E) Incident.createFromInternal(coreElement.getValueAsIncident());
        break;
      case SERVICEAREAFACILITY:
        object = (E) ServiceAreaFacility.createFromInternal(coreElement.getValueAsServiceAreaFacility());
        break;
      case SYMBOL:
        object = (E) EnumConverter.toSymbol(coreElement.asSymbol());
        break;
      // UniqueValue is a nested type of UniqueValueRenderer, so the element becomes a
      // UniqueValueRenderer.UniqueValue, not a renderer.
      case UNIQUEVALUE:
        object = (E) UniqueValueRenderer.UniqueValue.createFromInternal(coreElement.asUniqueValue());
        break;
      case SYNCGEODATABASEPARAMETERS:
        object = (E) SyncGeodatabaseParameters.createFromInternal(coreElement.asSyncGeodatabaseParameters());
        break;
      case SYNCLAYEROPTION:
        object = (E) SyncLayerOption.createFromInternal(coreElement.asSyncLayerOption());
        break;
      case TILECACHE:
        object = (E) TileCache.createFromInternal(coreElement.asTileCache());
        break;
      case TRANSPORTATIONNETWORKDATASET:
        object = (E) TransportationNetworkDataset.createFromInternal(coreElement.asTransportationNetworkDataset());
        break;
      case TRAVELMODE:
        object = (E) TravelMode.createFromInternal(coreElement.asTravelMode());
        break;
      // Maps the native enum to the public one by constant name: a native constant named N becomes
      // UtilityTraceResult.Type.N. If the public enum has no constant of that name, valueOf throws
      // IllegalArgumentException instead of returning null.
      case UTILITYTRACERESULTTYPE:
        object = (E) UtilityTraceResult.Type.valueOf(coreElement.getValueAsUtilityTraceResultType().name());
        break;
      case CLOSESTFACILITYROUTE:
        object = (E) ClosestFacilityRoute.createFromInternal(coreElement.getValueAsClosestFacilityRoute());
        break;
      // OrderBy is nested in QueryParameters; like the case before it, it reads through a
      // getValueAs… accessor.
      case ORDERBY:
        object = (E) QueryParameters.OrderBy.createFromInternal(coreElement.getValueAsOrderBy());
        break;
      default:
        break;
    }
    return object;
  }

  /**
   * Wraps the internal object of one of the SDK's types in a new element; other objects yield null.
   */
  public static <E> CoreElement toElement(E object) {
    // Stays null for any object that matches none of the tests below. Because instanceof is false
    // for null, a null argument also returns null rather than throwing.
    CoreElement element = null;
    // Tests run top to bottom and the first match wins, so an object that is an instance of more
    // than one listed type is wrapped by the earliest branch. Most branches pass the public
    // object's getInternal() value to the matching CoreElement.from… factory.
    if (object instanceof Attachment) {
      element = CoreElement.fromAttachment(((Attachment) object).getInternal());
    } else if (object instanceof AttributeParameterValue) {
      element = CoreElement.fromAttributeParameterValue(((AttributeParameterValue) object).getInternal());
    } else if (object instanceof Bookmark) {
      element = CoreElement.fromBookmark(((Bookmark) object).getInternal());
    } else if (object instanceof Feature) {
      element = CoreElement.fromFeature(((Feature) object).getInternal());
    } else if (object instanceof FeatureCollectionTable) {
      element = CoreElement.fromFeatureCollectionTable(((FeatureCollectionTable) object).getInternal());
    } else if (object instanceof FeatureQueryResult) {
      element = CoreElement.fromFeatureQueryResult(((FeatureQueryResult) object).getInternal());
    } else if (object instanceof Field) {
      element = CoreElement.fromField(((Field) object).getInternal());
    } else if (object instanceof GenerateLayerOption) {
      element = CoreElement.fromGenerateLayerOption(((GenerateLayerOption) object).getInternal());
    } else if (object instanceof GeodatabaseFeatureTable) {
      element = CoreElement.fromGeodatabaseFeatureTable(((GeodatabaseFeatureTable) object).getInternal());
    } else if (object instanceof FeatureTable) {
      element = CoreElement.fromFeatureTable(((FeatureTable) object).getInternal());
    } else if (object instanceof ElevationSource) {
      element = CoreElement.fromElevationSource(((ElevationSource) object).getInternal());
    } else if (object instanceof Geometry) {
      element = CoreElement.fromGeometry(((Geometry) object).getInternal());
    } else if (object instanceof GeoprocessingFeatureSet) {
      element = CoreElement.fromGeoprocessingFeatureSet(((GeoprocessingFeatureSet) object).getInternal());
    } else if (object instanceof GeoprocessingParameter) {
      element = CoreElement.fromGeoprocessingParameter(((GeoprocessingParameter) object).getInternal());
    } else if (object instanceof Graphic) {
      element = CoreElement.fromGraphic(((Graphic) object).getInternal());
    } else if (object instanceof GraphicsOverlay) {
      element = CoreElement.fromGraphicsOverlay(((GraphicsOverlay) object).getInternal());
    } else if (object instanceof AnalysisOverlay) {
      element = CoreElement.fromAnalysisOverlay(((AnalysisOverlay) object).getInternal());
    } else if (object instanceof Layer) {
      element = CoreElement.fromLayer(((Layer) object).getInternal());
    } else if (object instanceof LevelOfDetail) {
      element = CoreElement.fromLevelOfDetail(((LevelOfDetail) object).getInternal());
    } else if (object instanceof PointBarrier) {
      element = CoreElement.fromPointBarrier(((PointBarrier) object).getInternal());
    } else if (object instanceof PolygonBarrier) {
      element = CoreElement.fromPolygonBarrier(((PolygonBarrier) object).getInternal());
    } else if (object instanceof PolylineBarrier) {
      element = CoreElement.fromPolylineBarrier(((PolylineBarrier) object).getInternal());
    } else if (object instanceof PopupField) {
      element = CoreElement.fromPopupField(((PopupField) object).getInternal());
    } else if (object instanceof PopupMedia) {
      element = CoreElement.fromPopupMedia(((PopupMedia) object).getInternal());
    } else if (object instanceof Stop) {
      element = CoreElement.fromStop(((Stop) object).getInternal());
    } else if (object instanceof Facility) {
      element = CoreElement.fromFacility(((Facility) object).getInternal());
    } else if (object instanceof Incident) {
      element = CoreElement.fromIncident(((Incident) object).getInternal());
    } else if (object instanceof ServiceAreaFacility) {
      element = CoreElement.fromServiceAreaFacility(((ServiceAreaFacility) object).getInternal());
    } else if (object instanceof Symbol) {
      element = CoreElement.fromSymbol(((Symbol) object).getInternal());
    } else if (object instanceof SyncLayerOption) {
      element = CoreElement.fromSyncLayerOption(((SyncLayerOption) object).getInternal());
    } else if (object instanceof UtilityTraceResult.Type) {
      element = CoreElement.fromUtilityTraceResultType(CoreUtilityTraceResultType.valueOf(((UtilityTraceResult.Type) object).name()));
    } else if (object instanceof UniqueValueRenderer.UniqueValue) {
      element = CoreElement.fromUniqueValue(((UniqueValueRenderer.UniqueValue) object).getInternal());
    } else if (object instanceof QueryParameters.OrderBy) {
      element = CoreCollectionTypeConverterUtil.convertToInternal((QueryParameters.OrderBy) object);
    } else if (object instanceof StatisticDefinition) {
      element = CoreCollectionTypeConverterUtil.convertToInternal((StatisticDefinition) object);
    } else if (object instanceof ClassBreaksRenderer.ClassBreak) {
      element = CoreCollectionTypeConverterUtil.convertToInternal((ClassBreaksRenderer.ClassBreak) object);
    } else if (object instanceof UtilityElement) {
      element = CoreCollectionTypeConverterUtil.convertToInternal((UtilityElement) object);
    }
    // The returned element is not kept or disposed here.
    return element;
  }

  /**
   * Like toElement; the element type of the vector or dictionary the element goes into does not change how these
   * types are wrapped.
   */
  public static <E> CoreElement toElementWithReference(E object, ElementType referencedElementType) {
    // referencedElementType is not read, so the result is exactly that of toElement(object),
    // including null for unlisted objects.
    return toElement(object);
  }

  /**
   * Returns the element type for objects of one of the SDK's types, or null for other classes.
   */
  public static ElementType getElementType(Class<?> elementClass) {
    // Stays null for classes that match none of the tests, such as String or Integer.
    ElementType elementType = null;
    // isAssignableFrom is true for the listed class and for any subclass or implementation of it,
    // so subclasses map to the listed type's ElementType. The first matching test wins, in the
    // same order as toElement, so the type returned for a class matches the branch toElement takes
    // for its instances. A null class makes isAssignableFrom throw NullPointerException.
    if (Attachment.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.ATTACHMENT;
    } else if (AttributeParameterValue.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.ATTRIBUTEPARAMETERVALUE;
    } else if (Bookmark.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.BOOKMARK;
    } else if (Feature.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.FEATURE;
    } else if (FeatureCollectionTable.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.FEATURECOLLECTIONTABLE;
    } else if (FeatureQueryResult.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.FEATUREQUERYRESULT;
    } else if (Field.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.FIELD;
    } else if (GenerateLayerOption.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.GENERATELAYEROPTION;
    } else if (GeodatabaseFeatureTable.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.GEODATABASEFEATURETABLE;
    } else if (FeatureTable.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.FEATURETABLE;
    } else if (ElevationSource.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.ELEVATIONSOURCE;
    } else if (Geometry.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.GEOMETRY;
    } else if (GeoprocessingFeatureSet.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.GEOPROCESSINGFEATURESET;
    } else if (GeoprocessingParameter.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.GEOPROCESSINGPARAMETER;
    } else if (Graphic.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.GRAPHIC;
    } else if (GraphicsOverlay.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.GRAPHICSOVERLAY;
    } else if (AnalysisOverlay.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.ANALYSISOVERLAY;
    } else if (Layer.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.LAYER;
    } else if (LevelOfDetail.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.LEVELOFDETAIL;
    } else if (PointBarrier.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.POINTBARRIER;
    } else if (PolygonBarrier.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.POLYGONBARRIER;
    } else if (PolylineBarrier.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.POLYLINEBARRIER;
    } else if (PopupField.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.POPUPFIELD;
    } else if (PopupMedia.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.POPUPMEDIA;
    } else if (Stop.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.STOP;
    } else if (Facility.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.FACILITY;
    } else if (Incident.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.INCIDENT;
    } else if (ServiceAreaFacility.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.SERVICEAREAFACILITY;
    } else if (Symbol.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.SYMBOL;
    } else if (SyncLayerOption.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.SYNCLAYEROPTION;
    } else if (UtilityTraceResult.Type.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.UTILITYTRACERESULTTYPE;
    } else if (UniqueValueRenderer.UniqueValue.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.UNIQUEVALUE;
    } else if (QueryParameters.OrderBy.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.ORDERBY;
    } else if (StatisticDefinition.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.STATISTICDEFINITION;
    } else if (ClassBreaksRenderer.ClassBreak.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.CLASSBREAK;
    } else if (UtilityElement.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.UTILITYELEMENT;
    }
    return elementType;
  }

}
