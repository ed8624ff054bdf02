/*
 * Translates values between the native core layer and the public API in both directions. Reading
 * goes through one switch on the element's object type. The switch unwraps the native value and
 * hands it to the public type's createFromInternal or to CoreTypeConverterUtil. Writing dispatches
 * either on the runtime class or on a requested ElementType to typed overloads, which wrap the
 * object's getInternal() handle in a CoreElement. Collection helpers build CoreVector and
 * CoreDictionary results, filling them through the ListImpl and DictionaryImpl wrappers or element
 * by element, and some disposing temporary native objects once they are copied in.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.bridge.DateConverter;

import com.esri.arcgisruntime.internal.bridge.CoreElementConverter;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ExtensionLicense;
import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.arcgisservices.LabelingInfo;
import com.esri.arcgisruntime.arcgisservices.LevelOfDetail;
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.arcgisservices.RenderingRuleInfo;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.CodedValue;
import com.esri.arcgisruntime.data.EditResult;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.FeatureEditResult;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureSubtype;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeoPackageFeatureTable;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.data.StatisticDefinition;
import com.esri.arcgisruntime.data.StatisticRecord;
import com.esri.arcgisruntime.data.StatisticsQueryResult;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.geoanalysis.Analysis;
import com.esri.arcgisruntime.geometry.DatumTransformation;
import com.esri.arcgisruntime.geometry.GeographicTransformationStep;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.hydrography.EncDataset;
import com.esri.arcgisruntime.hydrography.EncFeature;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ElementType;
import com.esri.arcgisruntime.internal.jni.CoreGUID;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.tasks.networkanalysis.RoutingCoreTypeConverterUtil;
import com.esri.arcgisruntime.layers.AnnotationSublayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.esri.arcgisruntime.layers.SubtypeSublayer;
import com.esri.arcgisruntime.layers.WmsSublayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.Bookmark;
import com.esri.arcgisruntime.mapping.ElevationSource;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.popup.Popup;
import com.esri.arcgisruntime.mapping.popup.PopupExpression;
import com.esri.arcgisruntime.mapping.popup.PopupExpressionEvaluation;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.mapping.popup.PopupMedia;
import com.esri.arcgisruntime.mapping.popup.PopupRelatedFeaturesSortOrder;
import com.esri.arcgisruntime.mapping.view.AnalysisOverlay;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.ImageOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlGeometry;
import com.esri.arcgisruntime.ogc.kml.KmlNode;
import com.esri.arcgisruntime.ogc.wfs.WfsLayerInfo;
import com.esri.arcgisruntime.ogc.wms.WmsFeature;
import com.esri.arcgisruntime.ogc.wms.WmsLayerInfo;
import com.esri.arcgisruntime.ogc.wmts.WmtsLayerInfo;
import com.esri.arcgisruntime.ogc.wmts.WmtsTileMatrixSet;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.raster.GeoPackageRaster;
import com.esri.arcgisruntime.raster.RasterCell;
import com.esri.arcgisruntime.symbology.ClassBreaksRenderer;
import com.esri.arcgisruntime.symbology.DictionarySymbolStyleConfiguration;
import com.esri.arcgisruntime.symbology.DistanceCompositeSceneSymbol;
import com.esri.arcgisruntime.symbology.GeometricEffect;
import com.esri.arcgisruntime.symbology.SymbolLayer;
import com.esri.arcgisruntime.symbology.SymbolStyleSearchResult;
import com.esri.arcgisruntime.symbology.UniqueValueRenderer;
import com.esri.arcgisruntime.symbology.VectorMarkerSymbolElement;
import com.esri.arcgisruntime.tasks.geocode.GeocodeResult;
import com.esri.arcgisruntime.tasks.geocode.LocatorAttribute;
import com.esri.arcgisruntime.tasks.geocode.SuggestResult;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption;
import com.esri.arcgisruntime.tasks.geodatabase.SyncLayerOption;
import com.esri.arcgisruntime.tasks.geodatabase.SyncLayerResult;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatureSet;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo;
import com.esri.arcgisruntime.tasks.networkanalysis.AttributeParameterValue;
import com.esri.arcgisruntime.tasks.networkanalysis.CostAttribute;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionEvent;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionManeuver;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionMessage;
import com.esri.arcgisruntime.tasks.networkanalysis.Facility;
import com.esri.arcgisruntime.tasks.networkanalysis.Incident;
import com.esri.arcgisruntime.tasks.networkanalysis.PointBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolygonBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolylineBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.RestrictionAttribute;
import com.esri.arcgisruntime.tasks.networkanalysis.Route;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaFacility;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygon;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolyline;
import com.esri.arcgisruntime.tasks.networkanalysis.Stop;
import com.esri.arcgisruntime.tasks.networkanalysis.TravelMode;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineCapability;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncLayerResult;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedMapArea;
import com.esri.arcgisruntime.tasks.tilecache.EstimateTileCacheSizeResult;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheParameters;
import com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesParameters;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssetGroup;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssetType;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssociation;
import com.esri.arcgisruntime.utilitynetworks.UtilityCategory;
import com.esri.arcgisruntime.utilitynetworks.UtilityDomainNetwork;
import com.esri.arcgisruntime.utilitynetworks.UtilityElement;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttribute;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkSource;
import com.esri.arcgisruntime.utilitynetworks.UtilityPropagator;
import com.esri.arcgisruntime.utilitynetworks.UtilityTerminal;
import com.esri.arcgisruntime.utilitynetworks.UtilityTerminalConfiguration;
import com.esri.arcgisruntime.utilitynetworks.UtilityTerminalConfigurationPath;
import com.esri.arcgisruntime.utilitynetworks.UtilityTerminalPath;
import com.esri.arcgisruntime.utilitynetworks.UtilityTier;
import com.esri.arcgisruntime.utilitynetworks.UtilityTierGroup;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceFunctionBarrier;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Static converters between core CoreElement, CoreVector and CoreDictionary values and public API
 * objects, in both directions. Both generic directions ask CoreElementConverter first.
 * Calling convertToInternal with a bare null literal does not compile, because the many
 * reference-typed overloads make the call ambiguous. Cast the null to the wanted parameter type
 * instead.
 */
public final class CoreCollectionTypeConverterUtil {

  /**
   * Converts a core to public API type.
   */
  public static <E> E convertToPublic(CoreElement element) {
    // Stays null for a null element and for the NONE tag, so both come back to the caller as null
    // rather than as an exception; every other path either assigns a wrapped value or throws.
    E wrappedElement = null;

    if (element != null) {
      // try the API collection converter first
      wrappedElement = CoreElementConverter.fromElement(element);
      if (wrappedElement != null) {
        return wrappedElement;
      }

      // do conversions based on object type
      switch (element.getObjectType()) {
        // Each case reads the native value with the getter that matches its tag and wraps it. The
        // tag and the getter must agree, because nothing here checks that the value really is of
        // that kind. The whole switch body is one block, so every case's local variable needs a
        // name of its own.
        case ANALYSISOVERLAY:
          // @SuppressWarnings may annotate a local variable declaration but not a plain
          // assignment, which is why each case declares a final local for the unchecked cast to E
          // and only then stores it. Because E is erased, the cast checks nothing here; a wrong E
          // fails with ClassCastException where the caller uses the result.
          @SuppressWarnings("unchecked")
          final E analysisOverlayElement =
            (E) AnalysisOverlay.createFromInternal(element.getValueAsAnalysisOverlay());
          wrappedElement = analysisOverlayElement;
          break;

        // The native array is handed to CoreArrayList.wrap, so this switch does not walk its
        // elements; converting each item is left to that wrapper.
        case ARRAY:
          @SuppressWarnings("unchecked")
          final E coreArrayElement = (E) CoreArrayList.wrap(element.getValueAsArray());
          wrappedElement = coreArrayElement;
          break;

        // Attachment, ENC kinds, class breaks, edit results and most other kinds are built by
        // their own public class's createFromInternal, which receives the native object returned
        // by the matching getter.
        case ATTACHMENT:
          @SuppressWarnings("unchecked")
          final E attachmentElement = (E) Attachment.createFromInternal(element.getValueAsAttachment());
          wrappedElement = attachmentElement;
          break;

        // General table, elevation source, dictionary, domain, layer, feature, geometry, symbol
        // and similar kinds go through CoreTypeConverterUtil, which chooses the public object for
        // the value; only the kinds with a single public class are wrapped directly in this
        // switch.
        case ARCGISFEATURETABLE:
          @SuppressWarnings("unchecked")
          final E arcGISFeatureTableElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsArcGISFeatureTable());
          wrappedElement = arcGISFeatureTableElement;
          break;

        case ELEVATIONSOURCE:
          @SuppressWarnings("unchecked")
          final E elevationSourceElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsElevationSource());
          wrappedElement = elevationSourceElement;
          break;

        case ENCDATASET:
          @SuppressWarnings("unchecked")
          final E encDatasetElement = (E) EncDataset.createFromInternal(element.getValueAsENCDataset());
          wrappedElement = encDatasetElement;
          break;

        case ENCFEATURE:
          @SuppressWarnings("unchecked")
          final E encFeatureElement = (E) EncFeature.createFromInternal(element.getValueAsENCFeature());
          wrappedElement = encFeatureElement;
          break;

        case FEATURETABLE:
          @SuppressWarnings("unchecked")
          final E featureTableElement = (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsFeatureTable());
          wrappedElement = featureTableElement;
          break;

        // Primitive kinds are boxed into the matching Java wrapper, so a BOOL element becomes a
        // Boolean and E must be Boolean or a supertype such as Object.
        case BOOL:
          @SuppressWarnings("unchecked")
          final E boolElement = (E) Boolean.valueOf(element.getValueAsBool());
          wrappedElement = boolElement;
          break;

        // Delegates to this class's CoreDateTime overload, which turns the native date-time into a
        // Calendar, or returns null when the native value is null.
        case DATETIME:
          @SuppressWarnings("unchecked")
          final E dateTimeElement = (E) convertToPublic(element.getValueAsDateTime());
          wrappedElement = dateTimeElement;
          break;

        // Goes to CoreTypeConverterUtil, not to this class's convertToPublic(CoreDictionary), so
        // the result is not limited to the string-to-string map that overload builds.
        case DICTIONARY:
          @SuppressWarnings("unchecked")
          final E dictionaryElement = (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsDictionary());
          wrappedElement = dictionaryElement;
          break;

        case DOMAIN:
          @SuppressWarnings("unchecked")
          final E domainElement = (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsDomain());
          wrappedElement = domainElement;
          break;

        // An ERROR element becomes an ArcGISRuntimeException object that is returned, not thrown;
        // the caller decides whether to throw it.
        case ERROR:
          @SuppressWarnings("unchecked")
          final E errorElement = (E) ArcGISRuntimeException.createFromInternal(element.getValueAsError());
          wrappedElement = errorElement;
          break;

        case LAYER:
          @SuppressWarnings("unchecked")
          final E layerElement = (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsLayer());
          wrappedElement = layerElement;
          break;

        // FLOAT32 stays a Float and FLOAT64 below becomes a Double, so a float element holding 1.5
        // comes back as Float 1.5, and E must match that wrapper.
        case FLOAT32:
          @SuppressWarnings("unchecked")
          final E float32Element = (E) Float.valueOf(element.getValueAsFloat32());
          wrappedElement = float32Element;
          break;

        // The string from the getter is returned as it is, with no boxing or copying.
        case STRING:
          @SuppressWarnings("unchecked")
          final E stringElement = (E) element.getValueAsString();
          wrappedElement = stringElement;
          break;

        case CLASSBREAK:
          @SuppressWarnings("unchecked")
          final E classBreakElement = (E) ClassBreaksRenderer.ClassBreak.createFromInternal(element.getValueAsClassBreak());
          wrappedElement = classBreakElement;
          break;

        case EDITRESULT:
          @SuppressWarnings("unchecked")
          final E editResultElement = (E) EditResult.createFromInternal(element.getValueAsEditResult());
          wrappedElement = editResultElement;
          break;

        case LEVELOFDETAIL:
          @SuppressWarnings("unchecked")
          final E levelOfDetailElement = (E) LevelOfDetail.createFromInternal(element.getValueAsLevelOfDetail());
          wrappedElement = levelOfDetailElement;
          break;

        case FEATUREEDITRESULT:
          @SuppressWarnings("unchecked")
          final E featureEditResultElement = (E) FeatureEditResult.createFromInternal(element.getValueAsFeatureEditResult());
          wrappedElement = featureEditResultElement;
          break;

        case FEATURETEMPLATE:
          @SuppressWarnings("unchecked")
          final E featureTemplateElement = (E) FeatureTemplate.createFromInternal(element.getValueAsFeatureTemplate());
          wrappedElement = featureTemplateElement;
          break;

        case FEATURETYPE:
          @SuppressWarnings("unchecked")
          final E featureTypeElement = (E) FeatureType.createFromInternal(element.getValueAsFeatureType());
          wrappedElement = featureTypeElement;
          break;

        case FEATURE:
          @SuppressWarnings("unchecked")
          final E featureElement = (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsFeature());
          wrappedElement = featureElement;
          break;

        case FIELD:
          @SuppressWarnings("unchecked")
          final E fieldElement = (E) Field.createFromInternal(element.getValueAsField());
          wrappedElement = fieldElement;
          break;

        case FLOAT64:
          @SuppressWarnings("unchecked")
          final E float64Element = (E) Double.valueOf(element.getValueAsFloat64());
          wrappedElement = float64Element;
          break;

        case GEOMETRY:
          @SuppressWarnings("unchecked")
          final E geometryElement = (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsGeometry());
          wrappedElement = geometryElement;
          break;

        case GUID:
          @SuppressWarnings("unchecked")
          final E guidElement = (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsGUID());
          wrappedElement = guidElement;
          break;

        // Signed integers map one to one by width: INT8 to Byte, INT16 to Short, INT32 to Integer
        // and INT64 to Long.
        case INT8:
          @SuppressWarnings("unchecked")
          final E int8Element = (E) Byte.valueOf(element.getValueAsInt8());
          wrappedElement = int8Element;
          break;

        case INT16:
          @SuppressWarnings("unchecked")
          final E int16Element = (E) Short.valueOf(element.getValueAsInt16());
          wrappedElement = int16Element;
          break;

        case INT32:
          @SuppressWarnings("unchecked")
          final E int32Element = (E) Integer.valueOf(element.getValueAsInt32());
          wrappedElement = int32Element;
          break;

        // NONE is the only tag that gives null for a non-null element; no getter is called.
        case NONE:
          wrappedElement = null;
          break;

        // Network analysis values such as routes, stops, facilities, incidents, service area
        // parts, barriers and directions are wrapped directly by their own classes'
        // createFromInternal.
        case ROUTE:
          @SuppressWarnings("unchecked")
          final E routeElement = (E) Route.createFromInternal(element.getValueAsRoute());
          wrappedElement = routeElement;
          break;

        case STOP:
          @SuppressWarnings("unchecked")
          final E stopElement = (E) Stop.createFromInternal(element.getValueAsStop());
          wrappedElement = stopElement;
          break;

        case FACILITY:
          @SuppressWarnings("unchecked")
          final E facilityElement = (E) Facility.createFromInternal(element.getValueAsFacility());
          wrappedElement = facilityElement;
          break;

        case INCIDENT:
          @SuppressWarnings("unchecked")
          final E incidentElement = (E) Incident.createFromInternal(element.getValueAsIncident());
          wrappedElement = incidentElement;
          break;

        case SERVICEAREAFACILITY:
          @SuppressWarnings("unchecked")
          final E serviceAreaFacilityElement =
            (E) ServiceAreaFacility.createFromInternal(element.getValueAsServiceAreaFacility());
          wrappedElement = serviceAreaFacilityElement;
          break;

        case SERVICEAREAPOLYGON:
          @SuppressWarnings("unchecked")
          final E serviceAreaPolygonElement =
            (E) ServiceAreaPolygon.createFromInternal(element.getValueAsServiceAreaPolygon());
          wrappedElement = serviceAreaPolygonElement;
          break;

        case SERVICEAREAPOLYLINE:
          @SuppressWarnings("unchecked")
          final E serviceAreaPolylineElement =
            (E) ServiceAreaPolyline.createFromInternal(element.getValueAsServiceAreaPolyline());
          wrappedElement = serviceAreaPolylineElement;
          break;

        // Java has no unsigned integer types, so UINT8 is boxed one size up: a value of 200 does
        // not fit in a Byte but fits in a Short. UINT16 and UINT32 follow the same pattern with
        // Integer and Long.
        case UINT8:
          @SuppressWarnings("unchecked")
          final E uint8Element = (E) Short.valueOf(element.getValueAsUInt8());
          wrappedElement = uint8Element;
          break;

        case UINT16:
          @SuppressWarnings("unchecked")
          final E uint16Element = (E) Integer.valueOf(element.getValueAsUInt16());
          wrappedElement = uint16Element;
          break;

        case UINT32:
          @SuppressWarnings("unchecked")
          final E uint32Element = (E) Long.valueOf(element.getValueAsUInt32());
          wrappedElement = uint32Element;
          break;

        // UINT64 is also boxed as Long because no wider primitive wrapper exists; callers receive
        // a Long, never a BigInteger.
        case UINT64:
          @SuppressWarnings("unchecked")
          final E uint64Element = (E) Long.valueOf(element.getValueAsUInt64());
          wrappedElement = uint64Element;
          break;

        case UNIQUEVALUE:
          @SuppressWarnings("unchecked")
          final E uniqueValueElement =
            (E) UniqueValueRenderer.UniqueValue.createFromInternal(element.getValueAsUniqueValue());
          wrappedElement = uniqueValueElement;
          break;

        case INT64:
          @SuppressWarnings("unchecked")
          final E int64Element = (E) Long.valueOf(element.getValueAsInt64());
          wrappedElement = int64Element;
          break;

        case LEGENDINFO:
          @SuppressWarnings("unchecked")
          final E legendInfoElement = (E) LegendInfo.createFromInternal(element.getValueAsLegendInfo());
          wrappedElement = legendInfoElement;
          break;

        case ARCGISSUBLAYER:
          @SuppressWarnings("unchecked")
          final E arcGISSublayerElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsArcGISSublayer());
          wrappedElement = arcGISSublayerElement;
          break;

        // Graphics overlays and graphics are wrapped directly; the writing direction has matching
        // GraphicsOverlay and Graphic overloads.
        case GRAPHICSOVERLAY:
          @SuppressWarnings("unchecked")
          final E graphicsOverlayElement =
            (E) GraphicsOverlay.createFromInternal(element.getValueAsGraphicsOverlay());
          wrappedElement = graphicsOverlayElement;
          break;

        case GRAPHIC:
          @SuppressWarnings("unchecked")
          final E graphicElement = (E) Graphic.createFromInternal(element.getValueAsGraphic());
          wrappedElement = graphicElement;
          break;

        case RESTRICTIONATTRIBUTE:
          @SuppressWarnings("unchecked")
          final E restrictionAttributeElement =
            (E) RestrictionAttribute.createFromInternal(element.getValueAsRestrictionAttribute());
          wrappedElement = restrictionAttributeElement;
          break;

        case COSTATTRIBUTE:
          @SuppressWarnings("unchecked")
          final E costAttributeElement = (E) CostAttribute.createFromInternal(element.getValueAsCostAttribute());
          wrappedElement = costAttributeElement;
          break;

        case TRAVELMODE:
          @SuppressWarnings("unchecked")
          final E travelModeElement = (E) TravelMode.createFromInternal(element.getValueAsTravelMode());
          wrappedElement = travelModeElement;
          break;

        case DIRECTIONMANEUVER:
          @SuppressWarnings("unchecked")
          final E directionManeuverElement =
            (E) DirectionManeuver.createFromInternal(element.getValueAsDirectionManeuver());
          wrappedElement = directionManeuverElement;
          break;

        case DIRECTIONEVENT:
          @SuppressWarnings("unchecked")
          final E directionEventElement = (E) DirectionEvent.createFromInternal(element.getValueAsDirectionEvent());
          wrappedElement = directionEventElement;
          break;

        case DIRECTIONMESSAGE:
          @SuppressWarnings("unchecked")
          final E directionMessageElement =
            (E) DirectionMessage.createFromInternal(element.getValueAsDirectionMessage());
          wrappedElement = directionMessageElement;
          break;

        case POINTBARRIER:
          @SuppressWarnings("unchecked")
          final E pointBarrierElement = (E) PointBarrier.createFromInternal(element.getValueAsPointBarrier());
          wrappedElement = pointBarrierElement;
          break;

        case POLYLINEBARRIER:
          @SuppressWarnings("unchecked")
          final E polylineBarrierElement =
            (E) PolylineBarrier.createFromInternal(element.getValueAsPolylineBarrier());
          wrappedElement = polylineBarrierElement;
          break;

        case POLYGONBARRIER:
          @SuppressWarnings("unchecked")
          final E polygonBarrierElement =
            (E) PolygonBarrier.createFromInternal(element.getValueAsPolygonBarrier());
          wrappedElement = polygonBarrierElement;
          break;

        case GEOCODERESULT:
          @SuppressWarnings("unchecked")
          final E geocodeResultElement = (E) GeocodeResult.createFromInternal(element.getValueAsGeocodeResult());
          wrappedElement = geocodeResultElement;
          break;

        case SUGGESTRESULT:
          @SuppressWarnings("unchecked")
          final E suggestResultElement = (E) SuggestResult.createFromInternal(element.getValueAsSuggestResult());
          wrappedElement = suggestResultElement;
          break;

        case LOCATORATTRIBUTE:
          @SuppressWarnings("unchecked")
          final E locatorAttributeElement =
            (E) LocatorAttribute.createFromInternal(element.getValueAsLocatorAttribute());
          wrappedElement = locatorAttributeElement;
          break;

        // Job.Message is a nested public class reached through its outer class; the JOB tag
        // further down goes through CoreTypeConverterUtil instead.
        case JOBMESSAGE:
          @SuppressWarnings("unchecked")
          final E jobMessageElement = (E) Job.Message.createFromInternal(element.getValueAsJobMessage());
          wrappedElement = jobMessageElement;
          break;

        case GENERATELAYEROPTION:
          @SuppressWarnings("unchecked")
          final E generateLayerOptionElement =
            (E) GenerateLayerOption.createFromInternal(element.getValueAsGenerateLayerOption());
          wrappedElement = generateLayerOptionElement;
          break;

        case SYNCLAYEROPTION:
          @SuppressWarnings("unchecked")
          final E syncLayerOptionElement =
            (E) SyncLayerOption.createFromInternal(element.getValueAsSyncLayerOption());
          wrappedElement = syncLayerOptionElement;
          break;

        // Geodatabase, GeoPackage and service feature tables are created directly from their own
        // class, while the general FEATURETABLE and ARCGISFEATURETABLE tags above go through
        // CoreTypeConverterUtil.
        case GEODATABASEFEATURETABLE:
          @SuppressWarnings("unchecked")
          final E geodatabaseFeatureTableElement =
            (E) GeodatabaseFeatureTable.createFromInternal(element.getValueAsGeodatabaseFeatureTable());
          wrappedElement = geodatabaseFeatureTableElement;
          break;

        case GEODATABASE:
          @SuppressWarnings("unchecked")
          final E geodatabaseElement = (E) Geodatabase.createFromInternal(element.getValueAsGeodatabase());
          wrappedElement = geodatabaseElement;
          break;

        case ESTIMATETILECACHESIZERESULT:
          @SuppressWarnings("unchecked")
          final E estimateTileCacheSizeResultElement =
            (E) EstimateTileCacheSizeResult.createFromInternal(element.getValueAsEstimateTileCacheSizeResult());
          wrappedElement = estimateTileCacheSizeResultElement;
          break;

        case TILECACHE:
          @SuppressWarnings("unchecked")
          final E tileCacheElement = (E) TileCache.createFromInternal(element.getValueAsTileCache());
          wrappedElement = tileCacheElement;
          break;

        case TRANSPORTATIONNETWORKDATASET:
          @SuppressWarnings("unchecked")
          final E transportationNetworkDatasetElement =
            (E) TransportationNetworkDataset.createFromInternal(element.getValueAsTransportationNetworkDataset());
          wrappedElement = transportationNetworkDatasetElement;
          break;

        case MAP:
          @SuppressWarnings("unchecked")
          final E mapElement = (E) ArcGISMap.createFromInternal(element.getValueAsMap());
          wrappedElement = mapElement;
          break;

        case BOOKMARK:
          @SuppressWarnings("unchecked")
          final E bookmarkElement = (E) Bookmark.createFromInternal(element.getValueAsBookmark());
          wrappedElement = bookmarkElement;
          break;

        case POPUP:
          @SuppressWarnings("unchecked")
          final E popupElement = (E) Popup.createFromInternal(element.getValueAsPopup());
          wrappedElement = popupElement;
          break;

        case POPUPFIELD:
          @SuppressWarnings("unchecked")
          final E popupFieldElement = (E) PopupField.createFromInternal(element.getValueAsPopupField());
          wrappedElement = popupFieldElement;
          break;

        case POPUPMEDIA:
          @SuppressWarnings("unchecked")
          final E popupMediaElement = (E) PopupMedia.createFromInternal(element.getValueAsPopupMedia());
          wrappedElement = popupMediaElement;
          break;

        case POPUPRELATEDFEATURESSORTORDER:
          @SuppressWarnings("unchecked")
          final E popupRelatedFeaturesSortOrderElement =
            (E) PopupRelatedFeaturesSortOrder.createFromInternal(element.getValueAsPopupRelatedFeaturesSortOrder());
          wrappedElement = popupRelatedFeaturesSortOrderElement;
          break;

        case POPUPEXPRESSIONEVALUATION:
          @SuppressWarnings("unchecked")
          final E popupExpressionEvaluationElement =
            (E) PopupExpressionEvaluation.createFromInternal(element.getValueAsPopupExpressionEvaluation());
          wrappedElement = popupExpressionEvaluationElement;
          break;

        // SYMBOL goes through CoreTypeConverterUtil, which picks the public symbol object; the
        // writing direction has one Symbol overload that serves every symbol subclass.
        case SYMBOL:
          @SuppressWarnings("unchecked")
          final E symbolElement = (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsSymbol());
          wrappedElement = symbolElement;
          break;

        case CODEDVALUE:
          @SuppressWarnings("unchecked")
          final E codedValueElement = (E) CodedValue.createFromInternal(element.getValueAsCodedValue());
          wrappedElement = codedValueElement;
          break;

        case EXTENSIONLICENSE:
          @SuppressWarnings("unchecked")
          final E extensionLicenseElement =
            (E) ExtensionLicense.createFromInternal(element.getValueAsExtensionLicense());
          wrappedElement = extensionLicenseElement;
          break;

        case ATTRIBUTEPARAMETERVALUE:
          @SuppressWarnings("unchecked")
          final E attributeParameterValueElement =
            (E) AttributeParameterValue.createFromInternal(element.getValueAsAttributeParameterValue());
          wrappedElement = attributeParameterValueElement;
          break;

        case GEOPROCESSINGPARAMETER:
          @SuppressWarnings("unchecked")
          final E geoprocessingParameterElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsGeoprocessingParameter());
          wrappedElement = geoprocessingParameterElement;
          break;

        case IDENTIFYGRAPHICSOVERLAYRESULT:
          @SuppressWarnings("unchecked")
          final E identifyGraphicsOverlayResultElement =
            (E) IdentifyGraphicsOverlayResult.createFromInternal(element.getValueAsIdentifyGraphicsOverlayResult());
          wrappedElement = identifyGraphicsOverlayResultElement;
          break;

        case FEATURECOLLECTIONTABLE:
          @SuppressWarnings("unchecked")
          final E featureCollectionTableElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsFeatureCollectionTable());
          wrappedElement = featureCollectionTableElement;
          break;

        case IDINFO:
          @SuppressWarnings("unchecked")
          final E idInfoElement = (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsIdInfo());
          wrappedElement = idInfoElement;
          break;

        case RELATIONSHIPINFO:
          @SuppressWarnings("unchecked")
          final E relationshipInfoElement =
            (E) RelationshipInfo.createFromInternal(element.getValueAsRelationshipInfo());
          wrappedElement = relationshipInfoElement;
          break;

        case RELATEDFEATUREQUERYRESULT:
          @SuppressWarnings("unchecked")
          final E relatedFeatureQueryResultElement =
            (E) RelatedFeatureQueryResult.createFromInternal(element.getValueAsRelatedFeatureQueryResult());
          wrappedElement = relatedFeatureQueryResultElement;
          break;

        case RENDERINGRULEINFO:
          @SuppressWarnings("unchecked")
          final E renderingRuleInfoElement =
            (E) RenderingRuleInfo.createFromInternal(element.getValueAsRenderingRuleInfo());
          wrappedElement = renderingRuleInfoElement;
          break;

        // DISTANCESYMBOLRANGE maps to the nested DistanceCompositeSceneSymbol.Range class;
        // ClassBreak, UniqueValue and TileMatrix are other nested types reached the same way
        // through their outer class.
        case DISTANCESYMBOLRANGE:
          @SuppressWarnings("unchecked")
          final E distanceCompositeSceneSymbolRangeElement =
            (E) DistanceCompositeSceneSymbol.Range.createFromInternal(element.getValueAsDistanceSymbolRange());
          wrappedElement = distanceCompositeSceneSymbolRangeElement;
          break;

        case GEOPROCESSINGPARAMETERINFO:
          @SuppressWarnings("unchecked")
          final E geoprocessingParameterInfoElement =
            (E) GeoprocessingParameterInfo.createFromInternal(element.getValueAsGeoprocessingParameterInfo());
          wrappedElement = geoprocessingParameterInfoElement;
          break;

        case WMTSLAYERINFO:
          @SuppressWarnings("unchecked")
          final E wMTSLayerInfoElement =
            (E) WmtsLayerInfo.createFromInternal(element.getValueAsWMTSLayerInfo());
          wrappedElement = wMTSLayerInfoElement;
          break;

        case WMTSTILEMATRIX:
          @SuppressWarnings("unchecked")
          final E wMTSTileMatrixElement =
            (E) WmtsTileMatrixSet.TileMatrix.createFromInternal(element.getValueAsWMTSTileMatrix());
          wrappedElement = wMTSTileMatrixElement;
          break;

        case WMTSTILEMATRIXSET:
          @SuppressWarnings("unchecked")
          final E wMTSTileMatrixSetElement =
            (E) WmtsTileMatrixSet.createFromInternal(element.getValueAsWMTSTileMatrixSet());
          wrappedElement = wMTSTileMatrixSetElement;
          break;

        case TILEIMAGEFORMAT:
          @SuppressWarnings("unchecked")
          final E tileImageFormatElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsTileImageFormat());
          wrappedElement = tileImageFormatElement;
          break;

        case JOB:
          @SuppressWarnings("unchecked")
          final E jobElement = (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsJob());
          wrappedElement = jobElement;
          break;

        case OFFLINECAPABILITY:
          @SuppressWarnings("unchecked")
          final E offlineCapabilityElement =
            (E) OfflineCapability.createFromInternal(element.getValueAsOfflineCapability());
          wrappedElement = offlineCapabilityElement;
          break;

        case OFFLINEMAPSYNCLAYERRESULT:
          @SuppressWarnings("unchecked")
          final E offlineMapSyncLayerResultElement =
            (E) OfflineMapSyncLayerResult.createFromInternal(element.getValueAsOfflineMapSyncLayerResult());
          wrappedElement = offlineMapSyncLayerResultElement;
          break;

        case PREPLANNEDMAPAREA:
          @SuppressWarnings("unchecked")
          final E preplannedMapAreaElement =
            (E) PreplannedMapArea.createFromInternal(element.getValueAsPreplannedMapArea());
          wrappedElement = preplannedMapAreaElement;
          break;

        case LABELDEFINITION:
          @SuppressWarnings("unchecked")
          final E labelDefinitionElement =
            (E) LabelDefinition.createFromInternal(element.getValueAsLabelDefinition());
          wrappedElement = labelDefinitionElement;
          break;

        case GEOGRAPHICTRANSFORMATIONSTEP:
          @SuppressWarnings("unchecked")
          final E geographicTransformationStepElement =
            (E) GeographicTransformationStep.createFromInternal(element.getValueAsGeographicTransformationStep());
          wrappedElement = geographicTransformationStepElement;
          break;

        case DATUMTRANSFORMATION:
          @SuppressWarnings("unchecked")
          final E datumTransformationElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsDatumTransformation());
          wrappedElement = datumTransformationElement;
          break;

        case MAPSERVICEIMAGEFORMAT:
          @SuppressWarnings("unchecked")
          final E mapServiceImageFormatElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsMapServiceImageFormat());
          wrappedElement = mapServiceImageFormatElement;
          break;

        case WMSLAYERINFO:
          @SuppressWarnings("unchecked")
          final E wMSLayerInfoElement =
            (E) WmsLayerInfo.createFromInternal(element.getValueAsWMSLayerInfo());
          wrappedElement = wMSLayerInfoElement;
          break;

        case WMSSUBLAYER:
          @SuppressWarnings("unchecked")
          final E wMSSublayerElement =
            (E) WmsSublayer.createFromInternal(element.getValueAsWMSSublayer());
          wrappedElement = wMSSublayerElement;
          break;

        case WMSFEATURE:
          @SuppressWarnings("unchecked")
          final E wMSFeatureElement =
            (E) WmsFeature.createFromInternal(element.getValueAsWMSFeature());
          wrappedElement = wMSFeatureElement;
          break;

        // Spatial references are wrapped directly; this class has no writing overload for them.
        case SPATIALREFERENCE:
          @SuppressWarnings("unchecked")
          final E spatialReferenceElement =
            (E) SpatialReference.createFromInternal(element.getValueAsSpatialReference());
          wrappedElement = spatialReferenceElement;
          break;

        case STATISTICDEFINITION:
          @SuppressWarnings("unchecked")
          final E statisticDefinitionElement =
            (E) StatisticDefinition.createFromInternal(element.getValueAsStatisticDefinition());
          wrappedElement = statisticDefinitionElement;
          break;

        case STATISTICRECORD:
          @SuppressWarnings("unchecked")
          final E statisticRecordElement =
            (E) StatisticRecord.createFromInternal(element.getValueAsStatisticRecord());
          wrappedElement = statisticRecordElement;
          break;

        case STATISTICSQUERYRESULT:
          @SuppressWarnings("unchecked")
          final E statisticsQueryResultElement =
            (E) StatisticsQueryResult.createFromInternal(element.getValueAsStatisticsQueryResult());
          wrappedElement = statisticsQueryResultElement;
          break;

        case SYMBOLSTYLESEARCHRESULT:
          @SuppressWarnings("unchecked")
          final E symbolStyleSearchResultElement =
            (E) SymbolStyleSearchResult.createFromInternal(element.getValueAsSymbolStyleSearchResult());
          wrappedElement = symbolStyleSearchResultElement;
          break;

        case GEOPACKAGEFEATURETABLE:
          @SuppressWarnings("unchecked")
          final E geoPackageFeatureTableElement =
            (E) GeoPackageFeatureTable.createFromInternal(element.getValueAsGeoPackageFeatureTable());
          wrappedElement = geoPackageFeatureTableElement;
          break;

        case GEOPACKAGERASTER:
          @SuppressWarnings("unchecked")
          final E geoPackageRasterElement =
            (E) GeoPackageRaster.createFromInternal(element.getValueAsGeoPackageRaster());
          wrappedElement = geoPackageRasterElement;
          break;

        case PORTALITEM:
          @SuppressWarnings("unchecked")
          final E portalItemElement = (E) PortalItem.createFromInternal(element.getValueAsPortalItem());
          wrappedElement = portalItemElement;
          break;

        case POPUPEXPRESSION:
          @SuppressWarnings("unchecked")
          final E popupExpressionElement =
            (E) PopupExpression.createFromInternal(element.getValueAsPopupExpression());
          wrappedElement = popupExpressionElement;
          break;

        case SERVICEFEATURETABLE:
          @SuppressWarnings("unchecked")
          final E serviceFeatureTableElement =
            (E) ServiceFeatureTable.createFromInternal(element.getValueAsServiceFeatureTable());
          wrappedElement = serviceFeatureTableElement;
          break;

        case FEATURESUBTYPE:
          @SuppressWarnings("unchecked")
          final E featureSubtypeElement = (E) FeatureSubtype.createFromInternal(element.getValueAsFeatureSubtype());
          wrappedElement = featureSubtypeElement;
          break;

        case KMLNODE:
          @SuppressWarnings("unchecked")
          final E kmlNodeElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsKMLNode());
          wrappedElement = kmlNodeElement;
          break;

        case KMLGEOMETRY:
          @SuppressWarnings("unchecked")
          final E kmlGeometryElement =
            (E) KmlGeometry.createFromInternal(element.getValueAsKMLGeometry());
          wrappedElement = kmlGeometryElement;
          break;

        case OFFLINEMAPPARAMETERSKEY:
          @SuppressWarnings("unchecked")
          final E offlineMapParametersKeyElement = (E) OfflineMapParametersKey.createFromInternal(element.getValueAsOfflineMapParametersKey());
          wrappedElement = offlineMapParametersKeyElement;
          break;

        case EXPORTTILECACHEPARAMETERS:
          @SuppressWarnings("unchecked")
          final E exportTileCacheParametersElement =
            (E) ExportTileCacheParameters.createFromInternal(element.getValueAsExportTileCacheParameters());
          wrappedElement = exportTileCacheParametersElement;
          break;

        case EXPORTVECTORTILESPARAMETERS:
          @SuppressWarnings("unchecked")
          final E exportVectorTilesParametersElement =
            (E) ExportVectorTilesParameters.createFromInternal(element.getValueAsExportVectorTilesParameters());
          wrappedElement = exportVectorTilesParametersElement;
          break;

        case GENERATEGEODATABASEPARAMETERS:
          @SuppressWarnings("unchecked")
          final E generateGeodatabaseParametersElement =
            (E) GenerateGeodatabaseParameters.createFromInternal(element.getValueAsGenerateGeodatabaseParameters());
          wrappedElement = generateGeodatabaseParametersElement;
          break;

        case LABELINGINFO:
          @SuppressWarnings("unchecked")
          final E labelingInfoElement =
            (E) LabelingInfo.createFromInternal(element.getValueAsLabelingInfo());
          wrappedElement = labelingInfoElement;
          break;

        case GEOMETRICEFFECT:
          @SuppressWarnings("unchecked")
          final E geometricEffectElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsGeometricEffect());
          wrappedElement = geometricEffectElement;
          break;

        case SCENE:
          @SuppressWarnings("unchecked")
          final E arcGISSceneElement =
            (E) ArcGISScene.createFromInternal(element.getValueAsScene());
          wrappedElement = arcGISSceneElement;
          break;

        case SYMBOLLAYER:
          @SuppressWarnings("unchecked")
          final E symbolLayerElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsSymbolLayer());
          wrappedElement = symbolLayerElement;
          break;

        case VECTORMARKERSYMBOLELEMENT:
          @SuppressWarnings("unchecked")
          final E vectorMarkerSymbolElementElement =
            (E) VectorMarkerSymbolElement.createFromInternal(element.getValueAsVectorMarkerSymbolElement());
          wrappedElement = vectorMarkerSymbolElementElement;
          break;

        case WFSLAYERINFO:
          @SuppressWarnings("unchecked")
          final E wFSLayerInfoElement =
            (E) WfsLayerInfo.createFromInternal(element.getValueAsWFSLayerInfo());
          wrappedElement = wFSLayerInfoElement;
          break;

        case ANNOTATIONSUBLAYER:
          @SuppressWarnings("unchecked")
          final E annotationSublayerElement =
            (E) AnnotationSublayer.createFromInternal(element.getValueAsAnnotationSublayer());
          wrappedElement = annotationSublayerElement;
          break;

        case DICTIONARYSYMBOLSTYLECONFIGURATION:
          @SuppressWarnings("unchecked")
          final E dictionarySymbolStyleConfigurationElement =
            (E) DictionarySymbolStyleConfiguration.createFromInternal(element.getValueAsDictionarySymbolStyleConfiguration());
          wrappedElement = dictionarySymbolStyleConfigurationElement;
          break;

        // The utility network kinds from here on are wrapped directly by their own classes, except
        // UTILITYTRACERESULTTYPE, which goes through CoreTypeConverterUtil.
        case UTILITYNETWORKSOURCE:
          @SuppressWarnings("unchecked")
          final E utilityNetworkSourceElement =
            (E) UtilityNetworkSource.createFromInternal(element.getValueAsUtilityNetworkSource());
          wrappedElement = utilityNetworkSourceElement;
          break;

        case UTILITYNETWORKATTRIBUTE:
          @SuppressWarnings("unchecked")
          final E utilityNetworkAttributeElement =
            (E) UtilityNetworkAttribute.createFromInternal(element.getValueAsUtilityNetworkAttribute());
          wrappedElement = utilityNetworkAttributeElement;
          break;

        case UTILITYCATEGORY:
          @SuppressWarnings("unchecked")
          final E utilityCategoryElement =
            (E) UtilityCategory.createFromInternal(element.getValueAsUtilityCategory());
          wrappedElement = utilityCategoryElement;
          break;

        case UTILITYASSETGROUP:
          @SuppressWarnings("unchecked")
          final E utilityAssetGroupElement =
            (E) UtilityAssetGroup.createFromInternal(element.getValueAsUtilityAssetGroup());
          wrappedElement = utilityAssetGroupElement;
          break;

        case UTILITYASSETTYPE:
          @SuppressWarnings("unchecked")
          final E utilityAssetTypeElement =
            (E) UtilityAssetType.createFromInternal(element.getValueAsUtilityAssetType());
          wrappedElement = utilityAssetTypeElement;
          break;

        case UTILITYDOMAINNETWORK:
          @SuppressWarnings("unchecked")
          final E utilityDomainNetworkElement =
            (E) UtilityDomainNetwork.createFromInternal(element.getValueAsUtilityDomainNetwork());
          wrappedElement = utilityDomainNetworkElement;
          break;

        case UTILITYTERMINAL:
          @SuppressWarnings("unchecked")
          final E utilityTerminalElement =
            (E) UtilityTerminal.createFromInternal(element.getValueAsUtilityTerminal());
          wrappedElement = utilityTerminalElement;
          break;

        case UTILITYTIER:
          @SuppressWarnings("unchecked")
          final E utilityTierElement =
            (E) UtilityTier.createFromInternal(element.getValueAsUtilityTier());
          wrappedElement = utilityTierElement;
          break;

        case UTILITYTIERGROUP:
          @SuppressWarnings("unchecked")
          final E utilityTierGroupElement =
            (E) UtilityTierGroup.createFromInternal(element.getValueAsUtilityTierGroup());
          wrappedElement = utilityTierGroupElement;
          break;

        case UTILITYTRACEFUNCTIONBARRIER:
          @SuppressWarnings("unchecked")
          final E utilityTraceFunctionBarrierElement = (E) UtilityTraceFunctionBarrier.createFromInternal(element.getValueAsUtilityTraceFunctionBarrier());
          wrappedElement = utilityTraceFunctionBarrierElement;
          break;

        case UTILITYPROPAGATOR:
          @SuppressWarnings("unchecked")
          final E utilityPropagatorElement =
            (E) UtilityPropagator.createFromInternal(element.getValueAsUtilityPropagator());
          wrappedElement = utilityPropagatorElement;
          break;

        case UTILITYTRACERESULT:
          @SuppressWarnings("unchecked")
          final E utilityTraceResultElement =
            (E) UtilityTraceResult.createFromInternal(element.getValueAsUtilityTraceResult());
          wrappedElement = utilityTraceResultElement;
          break;

        case UTILITYTRACERESULTTYPE:
          @SuppressWarnings("unchecked")
          final E utilityTraceResultTypeElement =
            (E) CoreTypeConverterUtil.convertToPublic(element.getValueAsUtilityTraceResultType());
          wrappedElement = utilityTraceResultTypeElement;
          break;

        case UTILITYELEMENT:
          @SuppressWarnings("unchecked")
          final E utilityElementElement =
            (E) UtilityElement.createFromInternal(element.getValueAsUtilityElement());
          wrappedElement = utilityElementElement;
          break;

        case UTILITYTERMINALCONFIGURATION:
          @SuppressWarnings("unchecked")
          final E utilityTerminalConfigurationElement =
            (E) UtilityTerminalConfiguration.createFromInternal(element.getValueAsUtilityTerminalConfiguration());
          wrappedElement = utilityTerminalConfigurationElement;
          break;

        // An ARCGISFEATURE element is built as ArcGISFeature directly, whereas a FEATURE element
        // goes through CoreTypeConverterUtil. When writing, the single-argument method sends any
        // Feature instance out through fromFeature.
        case ARCGISFEATURE:
          @SuppressWarnings("unchecked")
          final E arcGISFeatureElement =
            (E) ArcGISFeature.createFromInternal(element.getValueAsArcGISFeature());
          wrappedElement = arcGISFeatureElement;
          break;

        case UTILITYASSOCIATION:
          @SuppressWarnings("unchecked")
          final E utilityAssociationElement =
            (E) UtilityAssociation.createFromInternal(element.getValueAsUtilityAssociation());
          wrappedElement = utilityAssociationElement;
          break;

        case SUBTYPESUBLAYER:
          @SuppressWarnings("unchecked")
          final E subtypeSublayerElement =
            (E) SubtypeSublayer.createFromInternal(element.getValueAsSubtypeSublayer());
          wrappedElement = subtypeSublayerElement;
          break;

        case SYNCLAYERRESULT:
          @SuppressWarnings("unchecked")
          final E syncLayerResultElement =
            (E) SyncLayerResult.createFromInternal(element.getValueAsSyncLayerResult());
          wrappedElement = syncLayerResultElement;
          break;

        case RASTERCELL:
          @SuppressWarnings("unchecked")
          final E rasterCellElement = (E) RasterCell.createFromInternal(element.getValueAsRasterCell());
          wrappedElement = rasterCellElement;
          break;

        case UTILITYTERMINALPATH:
          @SuppressWarnings("unchecked")
          final E utilityTerminalPathElement =
            (E) UtilityTerminalPath.createFromInternal(element.getValueAsUtilityTerminalPath());
          wrappedElement = utilityTerminalPathElement;
          break;

        case UTILITYTERMINALCONFIGURATIONPATH:
          @SuppressWarnings("unchecked")
          final E utilityTerminalConfigurationPathElement =
            (E) UtilityTerminalConfigurationPath.createFromInternal(element.getValueAsUtilityTerminalConfigurationPath());
          wrappedElement = utilityTerminalConfigurationPathElement;
          break;

        // The last explicit case; any other tag falls to the default below.
        case IMAGEOVERLAY:
          @SuppressWarnings("unchecked")
          final E imageOverlayElement =
            (E) ImageOverlay.createFromInternal(element.getValueAsImageOverlay());
          wrappedElement = imageOverlayElement;
          break;

        // Object types without a case throw rather than returning null. A new ElementType
        // coming back from the core therefore needs a case here or in the API-level converter.
        default:
          throw new UnsupportedOperationException("Not implemented " + element.getObjectType());
      }
    }

    // Reached for a null element, for NONE, and after every case that breaks; the default case
    // never gets here because it throws.
    return wrappedElement;
  }

  /**
   * Converts a public to core API type.
   */
  public static <E> CoreElement convertToInternal(E element) {

    // The API-level converter is asked first. When it returns an element, none of the instanceof
    // tests below run, even for types that also have a branch here.
    CoreElement coreElement = CoreElementConverter.toElement(element);
    if (coreElement != null) {
      return coreElement;
    }

    // The tests run top to bottom and the first match wins, so an object that is an instance of
    // several listed types is converted by the earliest branch. Moving a branch changes which
    // CoreElement kind such objects produce.
    if (element instanceof com.esri.arcgisruntime.data.Attachment) {
      // The explicit cast makes Java pick the typed overload at compile time; without it the call
      // would bind back to this generic method and recurse.
      coreElement = convertToInternal((com.esri.arcgisruntime.data.Attachment) element);
    } else if (element instanceof com.esri.arcgisruntime.geoanalysis.Analysis) {
      coreElement = convertToInternal((com.esri.arcgisruntime.geoanalysis.Analysis) element);
    } else if (element instanceof com.esri.arcgisruntime.mapping.view.AnalysisOverlay) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.view.AnalysisOverlay) element);
    } else if (element instanceof com.esri.arcgisruntime.layers.Layer) {
      coreElement = convertToInternal((com.esri.arcgisruntime.layers.Layer) element);
    } else if (element instanceof java.lang.Short) {
      coreElement = convertToInternal((java.lang.Short) element);
    } else if (element instanceof java.lang.Integer) {
      coreElement = convertToInternal((java.lang.Integer) element);
    } else if (element instanceof java.lang.Long) {
      coreElement = convertToInternal((java.lang.Long) element);
    } else if (element instanceof java.lang.Float) {
      coreElement = convertToInternal((java.lang.Float) element);
    } else if (element instanceof java.lang.Double) {
      coreElement = convertToInternal((java.lang.Double) element);
    } else if (element instanceof java.lang.String) {
      coreElement = convertToInternal((java.lang.String) element);
    } else if (element instanceof java.util.UUID) {
      coreElement = convertToInternal((java.util.UUID) element);
    } else if (element instanceof com.esri.arcgisruntime.mapping.Bookmark) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.Bookmark) element);
    } else if (element instanceof com.esri.arcgisruntime.symbology.ClassBreaksRenderer.ClassBreak) {
      coreElement = convertToInternal((com.esri.arcgisruntime.symbology.ClassBreaksRenderer.ClassBreak) element);
    } else if (element instanceof com.esri.arcgisruntime.geometry.Geometry) {
      coreElement = convertToInternal((com.esri.arcgisruntime.geometry.Geometry) element);
    } else if (element instanceof com.esri.arcgisruntime.arcgisservices.LevelOfDetail) {
      coreElement = convertToInternal((com.esri.arcgisruntime.arcgisservices.LevelOfDetail) element);
    } else if (element instanceof com.esri.arcgisruntime.data.QueryParameters.OrderBy) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.QueryParameters.OrderBy) element);
    } else if (element instanceof java.util.Calendar) {
      coreElement = convertToInternal((java.util.Calendar) element);
    } else if (element instanceof java.lang.Boolean) {
      coreElement = convertToInternal((java.lang.Boolean) element);
    } else if (element instanceof com.esri.arcgisruntime.mapping.view.Graphic) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.view.Graphic) element);
    } else if (element instanceof com.esri.arcgisruntime.mapping.view.GraphicsOverlay) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.view.GraphicsOverlay) element);
    } else if (element instanceof com.esri.arcgisruntime.symbology.UniqueValueRenderer.UniqueValue) {
      coreElement = convertToInternal((com.esri.arcgisruntime.symbology.UniqueValueRenderer.UniqueValue) element);
    } else if (element instanceof com.esri.arcgisruntime.data.Feature) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.Feature) element);
     // Routing stuff using RoutingCoreTypeConverter
    } else if (element instanceof com.esri.arcgisruntime.tasks.networkanalysis.Stop) {
      // Network analysis inputs are not wrapped in this class but handed to
      // RoutingCoreTypeConverterUtil, which does their conversion.
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.Stop) element);
    } else if (element instanceof com.esri.arcgisruntime.tasks.networkanalysis.Facility) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.Facility) element);
    } else if (element instanceof com.esri.arcgisruntime.tasks.networkanalysis.Incident) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.Incident) element);
    } else if (element instanceof com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaFacility) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaFacility) element);
    } else if (element instanceof com.esri.arcgisruntime.tasks.networkanalysis.PointBarrier) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.PointBarrier) element);
    } else if (element instanceof com.esri.arcgisruntime.tasks.networkanalysis.PolylineBarrier) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.PolylineBarrier) element);
    } else if (element instanceof com.esri.arcgisruntime.tasks.networkanalysis.PolygonBarrier) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.PolygonBarrier) element);
    } else if (element instanceof com.esri.arcgisruntime.mapping.popup.PopupField) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.popup.PopupField) element);
    } else if (element instanceof com.esri.arcgisruntime.mapping.popup.PopupMedia) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.popup.PopupMedia) element);
    } else if (element instanceof com.esri.arcgisruntime.mapping.popup.PopupRelatedFeaturesSortOrder) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.popup.PopupRelatedFeaturesSortOrder) element);
    } else if (element instanceof com.esri.arcgisruntime.symbology.Symbol) {
      coreElement = convertToInternal((com.esri.arcgisruntime.symbology.Symbol) element);
    } else if (element instanceof com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption) element);
    } else if (element instanceof com.esri.arcgisruntime.tasks.geodatabase.SyncLayerOption) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.geodatabase.SyncLayerOption) element);
    } else if (element instanceof java.util.Map) {
      // Maps are assumed to have String keys. The unchecked cast checks nothing at run time
      // because of erasure. String.class and Object.class give a dictionary keyed by strings with
      // values of any kind, which is then wrapped as a DICTIONARY element.
      coreElement = CoreElement.fromDictionary(convertToInternal((java.util.Map<String, Object>)element, String.class, Object.class));
    } else if (element instanceof com.esri.arcgisruntime.tasks.networkanalysis.AttributeParameterValue) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.AttributeParameterValue) element);
    } else if (element instanceof com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter) element);
    } else if (element instanceof com.esri.arcgisruntime.data.Field) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.Field) element);
    } else if (element instanceof com.esri.arcgisruntime.data.FeatureCollectionTable) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.FeatureCollectionTable) element);
    } else if (element instanceof com.esri.arcgisruntime.data.FeatureQueryResult) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.FeatureQueryResult) element);
    } else if (element instanceof com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatureSet) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatureSet) element);
    } else if (element instanceof com.esri.arcgisruntime.symbology.DistanceCompositeSceneSymbol.Range) {
      coreElement = convertToInternal((com.esri.arcgisruntime.symbology.DistanceCompositeSceneSymbol.Range) element);
    } else if (element instanceof com.esri.arcgisruntime.mapping.ElevationSource) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.ElevationSource) element);
    } else if (element instanceof com.esri.arcgisruntime.layers.SubtypeSublayer) {
      // SubtypeSublayer is tested before ArcGISSublayer, so an object that is both takes the
      // SubtypeSublayer overload. An object that is also a Layer has already been caught by the
      // Layer branch above.
      coreElement = convertToInternal((com.esri.arcgisruntime.layers.SubtypeSublayer) element);
    } else if (element instanceof com.esri.arcgisruntime.layers.ArcGISSublayer) {
      coreElement = convertToInternal((com.esri.arcgisruntime.layers.ArcGISSublayer) element);
    } else if (element instanceof com.esri.arcgisruntime.data.ArcGISFeatureTable) {
      // Only ArcGISFeatureTable and FeatureCollectionTable have table branches here. Another
      // FeatureTable kind reaches the throw unless CoreElementConverter converts it, while the
      // two-argument method accepts it under FEATURETABLE.
      coreElement = convertToInternal((com.esri.arcgisruntime.data.ArcGISFeatureTable) element);
    } else if (element instanceof com.esri.arcgisruntime.arcgisservices.LabelDefinition) {
      coreElement = convertToInternal((com.esri.arcgisruntime.arcgisservices.LabelDefinition) element);
    } else if (element instanceof com.esri.arcgisruntime.mapping.popup.PopupExpression) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.popup.PopupExpression) element);
    } else if (element instanceof com.esri.arcgisruntime.mapping.popup.PopupExpressionEvaluation) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.popup.PopupExpressionEvaluation) element);
    } else if (element instanceof com.esri.arcgisruntime.utilitynetworks.UtilityElement) {
      coreElement = convertToInternal((com.esri.arcgisruntime.utilitynetworks.UtilityElement) element);
    } else if (element instanceof com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult.Type) {
      coreElement = convertToInternal((com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult.Type) element);
    } else if (element instanceof com.esri.arcgisruntime.utilitynetworks.UtilityAssetType) {
      coreElement = convertToInternal((com.esri.arcgisruntime.utilitynetworks.UtilityAssetType) element);
    } else if(element instanceof com.esri.arcgisruntime.utilitynetworks.UtilityCategory){
      coreElement = convertToInternal((com.esri.arcgisruntime.utilitynetworks.UtilityCategory) element);
    } else if(element instanceof com.esri.arcgisruntime.mapping.view.ImageOverlay){
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.view.ImageOverlay) element);
    } else if (element != null) {
      throw new UnsupportedOperationException("Conversion to CoreElement not implemented: " + element.getClass());
    } else {
      // A null element becomes an empty CoreElement, not null, unlike the typed overloads below,
      // which return null for null input.
      coreElement = new CoreElement();
    }

    return coreElement;
  }

  /**
   * Converts a public to core API type.
   */
  public static <E> CoreElement convertToInternal(E element, ElementType coreElementType) {

    // The reference-taking API converter runs first with the requested kind; a non-null result
    // skips the whole chain below.
    CoreElement coreElement = CoreElementConverter.toElementWithReference(element, coreElementType);
    if (coreElement != null) {
      return coreElement;
    }

    // Null maps to an empty CoreElement whatever kind was asked for, so the typed overloads' null
    // return is never reached through this method.
    if(element == null){
      coreElement = new CoreElement();
    } else if (coreElementType == ElementType.ANALYSIS) {
      coreElement = convertToInternal((com.esri.arcgisruntime.geoanalysis.Analysis) element);
    } else if (coreElementType == ElementType.ANALYSISOVERLAY) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.view.AnalysisOverlay) element);
    } else if (coreElementType == ElementType.ATTACHMENT) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.Attachment) element);
    } else if (coreElementType == ElementType.LAYER) {
      coreElement = convertToInternal((com.esri.arcgisruntime.layers.Layer) element);
    } else if (coreElementType == ElementType.INT16) {
      coreElement = convertToInternal((java.lang.Short) element);
    } else if (coreElementType == ElementType.INT32) {
      coreElement = convertToInternal((java.lang.Integer) element);
    } else if (coreElementType == ElementType.INT64) {
      coreElement = convertToInternal((java.lang.Long) element);
    } else if (coreElementType == ElementType.FLOAT32) {
      coreElement = convertToInternal((java.lang.Float) element);
    } else if (coreElementType == ElementType.FLOAT64) {
      coreElement = convertToInternal((java.lang.Double) element);
    } else if (coreElementType == ElementType.STRING) {
      coreElement = convertToInternal((java.lang.String) element);
    } else if (coreElementType == ElementType.BOOKMARK) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.Bookmark) element);
    } else if (coreElementType == ElementType.CLASSBREAK) {
      coreElement = convertToInternal((com.esri.arcgisruntime.symbology.ClassBreaksRenderer.ClassBreak) element);
    } else if (coreElementType == ElementType.GEOMETRY) {
      coreElement = convertToInternal((com.esri.arcgisruntime.geometry.Geometry) element);
    } else if (coreElementType == ElementType.LEVELOFDETAIL) {
      coreElement = convertToInternal((com.esri.arcgisruntime.arcgisservices.LevelOfDetail) element);
    } else if (coreElementType == ElementType.ORDERBY) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.QueryParameters.OrderBy) element);
    } else if (coreElementType == ElementType.DATETIME) {
      coreElement = convertToInternal((java.util.Calendar) element);
    } else if (coreElementType == ElementType.BOOL) {
      coreElement = convertToInternal((java.lang.Boolean) element);
    } else if (coreElementType == ElementType.GRAPHIC) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.view.Graphic) element);
    } else if (coreElementType == ElementType.GRAPHICSOVERLAY) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.view.GraphicsOverlay) element);
    } else if (coreElementType == ElementType.UNIQUEVALUE) {
      coreElement = convertToInternal((com.esri.arcgisruntime.symbology.UniqueValueRenderer.UniqueValue) element);
    } else if (coreElementType == ElementType.FEATURE) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.Feature) element);
    } else if (coreElementType == ElementType.STOP) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.Stop) element);
    } else if (coreElementType == ElementType.FACILITY) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.Facility) element);
    } else if (coreElementType == ElementType.INCIDENT) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.Incident) element);
    } else if (coreElementType == ElementType.SERVICEAREAFACILITY) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaFacility) element);
    } else if (coreElementType == ElementType.POINTBARRIER) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.PointBarrier) element);
    } else if (coreElementType == ElementType.POLYLINEBARRIER) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.PolylineBarrier) element);
    } else if (coreElementType == ElementType.POLYGONBARRIER) {
      coreElement = RoutingCoreTypeConverterUtil.convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.PolygonBarrier) element);
    } else if (coreElementType == ElementType.POPUPFIELD) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.popup.PopupField) element);
    } else if (coreElementType == ElementType.POPUPMEDIA) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.popup.PopupMedia) element);
    } else if (coreElementType == ElementType.POPUPRELATEDFEATURESSORTORDER) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.popup.PopupRelatedFeaturesSortOrder) element);
    } else if (coreElementType == ElementType.SYMBOL) {
      coreElement = convertToInternal((com.esri.arcgisruntime.symbology.Symbol) element);
    } else if (coreElementType == ElementType.GENERATELAYEROPTION) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption) element);
    } else if (coreElementType == ElementType.SYNCLAYEROPTION) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.geodatabase.SyncLayerOption) element);
    } else if (coreElementType == ElementType.DICTIONARY) {
      coreElement = CoreElement.fromDictionary(convertToInternal((java.util.Map<String, Object>)element, String.class, Object.class));
    } else if (coreElementType == ElementType.ATTRIBUTEPARAMETERVALUE) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.networkanalysis.AttributeParameterValue) element);
    } else if (coreElementType == ElementType.GEOPROCESSINGPARAMETER) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter) element);
    } else if (coreElementType == ElementType.FIELD) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.Field) element);
    } else if (coreElementType == ElementType.FEATURECOLLECTIONTABLE) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.FeatureCollectionTable) element);
    } else if (coreElementType == ElementType.FEATUREQUERYRESULT) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.FeatureQueryResult) element);
    } else if (coreElementType == ElementType.GEOPROCESSINGFEATURESET) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatureSet) element);
    } else if (coreElementType == ElementType.DISTANCESYMBOLRANGE) {
      coreElement = convertToInternal((com.esri.arcgisruntime.symbology.DistanceCompositeSceneSymbol.Range) element);
    } else if (coreElementType == ElementType.ELEVATIONSOURCE) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.ElevationSource) element);
    } else if (coreElementType == ElementType.ARCGISSUBLAYER) {
      coreElement = convertToInternal((com.esri.arcgisruntime.layers.ArcGISSublayer) element);
    } else if (coreElementType == ElementType.ARCGISFEATURETABLE) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.ArcGISFeatureTable) element);
    } else if (coreElementType == ElementType.FEATURETABLE) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.FeatureTable) element);
    } else if (coreElementType == ElementType.WMSLAYERINFO) {
      coreElement = convertToInternal((com.esri.arcgisruntime.ogc.wms.WmsLayerInfo) element);
    } else if (coreElementType == ElementType.VARIANT) {
      coreElement = convertToInternal((java.lang.Object) element);
    } else if (coreElementType == ElementType.LABELDEFINITION) {
      coreElement = convertToInternal((com.esri.arcgisruntime.arcgisservices.LabelDefinition) element);
    } else if (coreElementType == ElementType.GEOGRAPHICTRANSFORMATIONSTEP) {
      coreElement = convertToInternal((com.esri.arcgisruntime.geometry.GeographicTransformationStep) element);
    } else if (coreElementType == ElementType.DATUMTRANSFORMATION) {
      coreElement = convertToInternal((com.esri.arcgisruntime.geometry.DatumTransformation) element);
    } else if (coreElementType == ElementType.STATISTICDEFINITION) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.StatisticDefinition) element);
    } else if (coreElementType == ElementType.STATISTICRECORD) {
      coreElement = convertToInternal((com.esri.arcgisruntime.data.StatisticRecord) element);
    } else if (coreElementType == ElementType.GUID) {
      coreElement = convertToInternal((java.util.UUID) element);
    } else if (coreElementType == ElementType.OFFLINEMAPPARAMETERSKEY) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey) element);
    } else if (coreElementType == ElementType.EXPORTTILECACHEPARAMETERS) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheParameters) element);
    } else if (coreElementType == ElementType.EXPORTVECTORTILESPARAMETERS) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesParameters) element);
    } else if (coreElementType == ElementType.GENERATEGEODATABASEPARAMETERS) {
      coreElement = convertToInternal((com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters) element);
    } else if (coreElementType == ElementType.VECTORMARKERSYMBOLELEMENT) {
      coreElement = convertToInternal((com.esri.arcgisruntime.symbology.VectorMarkerSymbolElement) element);
    } else if (coreElementType == ElementType.GEOMETRICEFFECT) {
      coreElement = convertToInternal((com.esri.arcgisruntime.symbology.GeometricEffect) element);
    } else if (coreElementType == ElementType.SYMBOLLAYER) {
      coreElement = convertToInternal((com.esri.arcgisruntime.symbology.SymbolLayer) element);
    } else if (coreElementType == ElementType.POPUPEXPRESSION) {
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.popup.PopupExpression) element);
    } else if (coreElementType == ElementType.KMLNODE) {
      coreElement = convertToInternal((com.esri.arcgisruntime.ogc.kml.KmlNode) element);
    } else if (coreElementType == ElementType.KMLGEOMETRY) {
      coreElement = convertToInternal((com.esri.arcgisruntime.ogc.kml.KmlGeometry) element);
    } else if (coreElementType == ElementType.UTILITYELEMENT) {
      coreElement = convertToInternal((com.esri.arcgisruntime.utilitynetworks.UtilityElement) element);
    } else if (coreElementType == ElementType.UTILITYTRACERESULTTYPE) {
      coreElement = convertToInternal((com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult.Type) element);
    } else if (coreElementType == ElementType.UTILITYPROPAGATOR) {
      coreElement = convertToInternal((com.esri.arcgisruntime.utilitynetworks.UtilityPropagator) element);
    } else if (coreElementType == ElementType.SUBTYPESUBLAYER) {
      coreElement = convertToInternal((com.esri.arcgisruntime.layers.SubtypeSublayer) element);
    } else if (coreElementType == ElementType.UTILITYTRACEFUNCTIONBARRIER) {
      coreElement = convertToInternal((com.esri.arcgisruntime.utilitynetworks.UtilityTraceFunctionBarrier) element);
    } else if (coreElementType == ElementType.UTILITYASSETTYPE) {
      coreElement = convertToInternal((com.esri.arcgisruntime.utilitynetworks.UtilityAssetType) element);
    } else if(coreElementType == ElementType.UTILITYCATEGORY){
      coreElement = convertToInternal((com.esri.arcgisruntime.utilitynetworks.UtilityCategory) element);
    } else if(coreElementType == ElementType.IMAGEOVERLAY){
      coreElement = convertToInternal((com.esri.arcgisruntime.mapping.view.ImageOverlay) element);
    } else {
      // A new ElementType needs a branch here unless the API converter handles it. It may also
      // need one in the single-argument chain if values of that type should be converted by class.
      throw new UnsupportedOperationException("Conversion to CoreElement not implemented: " + coreElementType);
    }

    return coreElement;
  }

  /**
   * Converts elevation source to core element.
   */
  public static CoreElement convertToInternal(ElevationSource value) {
    // The typed overloads return null for null input instead of an empty element. The element is
    // built from the handle returned by getInternal, so no public fields are copied one by one.
    return value != null ? CoreElement.fromElevationSource(value.getInternal()) : null;

  }

  /**
   * Converts a distance symbol range to core element.
   */
  public static CoreElement convertToInternal(DistanceCompositeSceneSymbol.Range range) {
    // Reached from the DISTANCESYMBOLRANGE branch and the Range instanceof test; produces a
    // DISTANCESYMBOLRANGE element.
    return range != null ? CoreElement.fromDistanceSymbolRange(range.getInternal()) : null;
  }

  /**
   * Converts an ArcGISFeatureTable to a core element.
   */
  public static CoreElement convertToInternal(ArcGISFeatureTable arcGISFeatureTable) {
    // The compile-time type picks the overload, so an ArcGISFeatureTable variable lands here and
    // yields an element made by fromArcGISFeatureTable.
    return arcGISFeatureTable != null ? CoreElement.fromArcGISFeatureTable(arcGISFeatureTable.getInternal()) : null;
  }

  /**
   * Converts feature table to core element.
   */
  public static CoreElement convertToInternal(FeatureTable featureTable) {
    // A variable declared as FeatureTable binds here even when the object is an
    // ArcGISFeatureTable, giving a FEATURETABLE element, because Java chooses overloads from the
    // static type, not the runtime class.
    return featureTable != null ? CoreElement.fromFeatureTable(featureTable.getInternal()) : null;
  }

  /**
   * Converts a feature to core element.
   */
  public static CoreElement convertToInternal(Feature feature) {
    // Same rule for features: a variable declared as Feature yields a FEATURE element whatever
    // subclass it holds.
    return feature != null ? CoreElement.fromFeature(feature.getInternal()) : null;
  }

  /**
   * Converts layer to core element.
   */
  public static CoreElement convertToInternal(Layer layer) {
    // Serves every layer subtype that has no overload of its own, always producing a LAYER
    // element.
    return layer != null ? CoreElement.fromLayer(layer.getInternal()) : null;
  }

  /**
   * Converts label definition to core element.
   */
  public static CoreElement convertToInternal(LabelDefinition labelDefinition) {
    // Reached from the LabelDefinition instanceof test and the LABELDEFINITION branch; null gives
    // null.
    return labelDefinition != null ? CoreElement.fromLabelDefinition(labelDefinition.getInternal()) : null;
  }

  /**
   * Converts a Bookmark to core element.
   */
  public static CoreElement convertToInternal(Bookmark bookmark) {
    // Reached from both generic methods for bookmarks; produces a BOOKMARK element.
    return bookmark != null ? CoreElement.fromBookmark(bookmark.getInternal()) : null;
  }

  /**
   * Converts a int to a core element.
   */
  public static CoreElement convertToInternal(java.lang.Integer value) {
    // An Integer 42 is unboxed and becomes an INT32 element holding 42.
    return value != null ? CoreElement.fromInt32(value.intValue()) : null;
  }

  /**
   * Converts a long to a core element.
   */
  public static CoreElement convertToInternal(java.lang.Long value) {
    // Long values always leave as INT64, including ones that arrived as UINT32 or UINT64 elements
    // through convertToPublic.
    return value != null ? CoreElement.fromInt64(value.longValue()) : null;
  }

  /**
   * Converts a float to a core element.
   */
  public static CoreElement convertToInternal(java.lang.Float value) {
    // A Float keeps single precision as FLOAT32; a Double is needed to get FLOAT64.
    return value != null ? CoreElement.fromFloat32(value.floatValue()) : null;
  }

  /**
   * Converts a double to a core element.
   */
  public static CoreElement convertToInternal(java.lang.Double value) {
    return value != null ? CoreElement.fromFloat64(value.doubleValue()) : null;
  }

  /**
   * Converts a string to a core element.
   */
  public static CoreElement convertToInternal(java.lang.String value) {
    // The string is passed through as it is; null gives null.
    return value != null ? CoreElement.fromString(value) : null;
  }

  /**
   * Converts a boolean to a core element.
   */
  public static CoreElement convertToInternal(java.lang.Boolean value) {
    // Unboxed to a primitive boolean for a BOOL element.
    return value != null ? CoreElement.fromBool(value.booleanValue()) : null;
  }

  /**
   * Converts a calendar to a core element.
   */
  public static CoreElement convertToInternal(java.util.Calendar value) {
    // Only getTimeInMillis is sent, so the Calendar's time zone and locale do not travel. Two
    // Calendars in different zones at the same instant give equal date-time values.
    return value != null ? CoreElement.fromDateTime(CoreDateTime.fromUnixMilliseconds(value.getTimeInMillis())) : null;
  }

  /**
   * Converts a StatisticDefinition to a core element.
   */
  public static CoreElement convertToInternal(com.esri.arcgisruntime.data.StatisticDefinition statisticDefinition) {
    return statisticDefinition != null ? CoreElement.fromStatisticDefinition(statisticDefinition.getInternal()) : null;
  }

  /**
   * Converts a StatisticRecord to a core element.
   */
  public static CoreElement convertToInternal(StatisticRecord statisticRecord) {
    // Reached from the STATISTICRECORD branch of the two-argument method; null gives null.
    return statisticRecord != null ? CoreElement.fromStatisticRecord(statisticRecord.getInternal()) : null;
  }

  /**
   * Converts the given <code>CoreDateTime</code> to <code>java.util.Calendar</code>.
   */
  public static java.util.Calendar convertToPublic(CoreDateTime value) {
    // Null input returns null before any native call.
    if (value == null) {
      return null;
    }

    // Only the millisecond instant is read from the value. The time zone of the returned Calendar
    // is chosen by DateConverter.
    return DateConverter.toCalendar(value.toUnixMilliseconds());

  }

  /**
   * Converts a short to a core element.
   */
  public static CoreElement convertToInternal(java.lang.Short value) {
    // A Short becomes an INT16 element; an Integer must go through the Integer overload instead.
    return value != null ? CoreElement.fromInt16(value.shortValue()) : null;
  }

  /**
   * Converts a ClassBreak to a core element.
   */
  public static CoreElement convertToInternal(
          ClassBreaksRenderer.ClassBreak value) {
    // Reached from the ClassBreak instanceof test and the CLASSBREAK branch.
    return value != null ? CoreElement.fromClassBreak(value.getInternal()) : null;
  }

  /**
   * Converts an Geometry to a core element.
   */
  public static CoreElement convertToInternal(com.esri.arcgisruntime.geometry.Geometry value) {
    // One overload for all geometry kinds, always producing a GEOMETRY element.
    return value != null ? CoreElement.fromGeometry(value.getInternal()) : null;
  }

  /**
   * Converts an LevelOfDetail to a core element.
   */
  public static CoreElement convertToInternal(LevelOfDetail value) {
    // Reached from both generic methods for levels of detail.
    return value != null ? CoreElement.fromLevelOfDetail(value.getInternal()) : null;
  }

  /**
   * Converts list of layers to core vector.
   */
  public static CoreVector convertToInternal(List<Layer> layers) {
    // The vector is typed LAYER and created before the null check, so a null list gives an empty
    // vector rather than null.
    CoreVector coreVector = new CoreVector(ElementType.LAYER);

    if (layers != null) {
      for (Layer layer : layers) {
        // Each layer goes through the Layer overload, which returns null for a null entry; that
        // null is what add receives.
        coreVector.add(convertToInternal(layer));
      }
    }

    return coreVector;
  }

  /**
   * Converts a map to a new core dictionary with the given key and value types.
   */
  public static <K, V> CoreDictionary convertToInternal(Map<K, V> map, Class<K> keyClass, Class<V> valueClass) {

    // All three arguments are required, and the message names them together, so it does not say
    // which one was null.
    if (map == null || keyClass == null || valueClass == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "map, key, or value"));
    }

    // The key and value element kinds come from the given classes, for example String.class and
    // Object.class in the DICTIONARY branches above.
    CoreDictionary retVal = new CoreDictionary(
            CoreTypeConverterUtil.convertToInternal(keyClass),
            CoreTypeConverterUtil.convertToInternal(valueClass));

    // Entries are written through a DictionaryImpl that wraps retVal, so converting each key and
    // value is the job of that wrapper's entry set, not of this loop.
    DictionaryImpl<K, V> dictionaryImpl = new DictionaryImpl<>(retVal);
    Set<Map.Entry<K, V>> entrySet = dictionaryImpl.entrySet();
    // An empty map yields an empty dictionary of the requested kinds.
    for (Map.Entry<K, V> curEntry : map.entrySet()) {
      entrySet.add(curEntry);
    }

    // The underlying core dictionary is returned, not the DictionaryImpl wrapper.
    return retVal;
  }

  /**
   * Converts a core dictionary to a string dictionary.
   */
  public static Map<String, String> convertToPublic(CoreDictionary coreStringDictionary) {

    // A new HashMap is returned in every case; it stays empty for a null dictionary or a null key
    // array.
    Map<String, String> retVal = new java.util.HashMap<>();
    if (coreStringDictionary == null)
      return retVal; // empty dictionary

    CoreArray keys = coreStringDictionary.getKeys();
    if (keys != null) {
      for (int i = 0; i < keys.getSize(); ++i) {
        // Keys and values are both read as strings, so this overload suits dictionaries of
        // strings. Each native key and value element is disposed right after its text is copied
        // into the map.
        CoreElement key = keys.at(i);
        CoreElement value = coreStringDictionary.at(key);
        retVal.put(key.getValueAsString(), value.getValueAsString());
        key.dispose();
        value.dispose();
      }

      // The key array is disposed only after the loop, since at(i) reads from it on each pass.
      keys.dispose();
    }

    return retVal;
  }

  /**
   * Converts an iterable to a new core vector of the given element type, adding every element.
   */
  public static <T> CoreVector convertToInternal(Iterable<T> iterator, java.lang.Class<T> elementType) {
    // A null iterable gives null, but an empty one gives an empty vector; the Iterable<GeoElement>
    // overload below returns null for both.
    if (iterator == null) {
      return null;
    }

    if (elementType == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "elementType"));
    }

    // The vector's element kind is derived once from elementType by CoreTypeConverterUtil;
    // elements are then added through a ListImpl that wraps the vector, so converting each one is
    // left to that wrapper.
    CoreVector vector = new CoreVector(
            CoreTypeConverterUtil.convertToInternal(elementType));

    ListImpl<T> listImpl = new ListImpl<>(vector);
    for (T curElement : iterator) {
      listImpl.add(curElement);
    }

    // The vector is returned, not the ListImpl that filled it.
    return vector;
  }

  /**
   * Converts an iterable of geo elements to a CoreVector; the vector type is taken from the first element.
   */
  public static CoreVector convertToInternal(Iterable<GeoElement> iterable) {
    // iterator() is called here, again for the first element and again for the loop, so each call
    // must start over on the same elements; an iterable that can be walked only once would not
    // work.
    if (iterable == null || !iterable.iterator().hasNext()) {
      return null;
    }

    CoreVector coreVector = null;
    GeoElement geoElement = iterable.iterator().next();
    // The first element alone sets the vector kind: ArcGISFeature is tested before Feature so it
    // gets the more specific kind, and a sequence starting with a Graphic becomes a GRAPHIC
    // vector. Later elements are not tested here and go to ListImpl as they are.
    if (geoElement instanceof ArcGISFeature) {
      coreVector = new CoreVector(ElementType.ARCGISFEATURE);
    } else if (geoElement instanceof Feature) {
      coreVector = new CoreVector(ElementType.FEATURE);
    } else if (geoElement instanceof Graphic) {
      coreVector = new CoreVector(ElementType.GRAPHIC);
    } else {
      // A first element of any other GeoElement kind throws before any element is added.
      throw new UnsupportedOperationException("Conversion from Iterable<GeoElement> to CoreVector not supported.");
    }

    ListImpl<GeoElement> listImpl = new ListImpl<>(coreVector);
    for (GeoElement curElement : iterable) {
      listImpl.add(curElement);
    }

    return coreVector;
  }

  /**
   * Converts an OrderBy to a CoreElement.
   */
  public static CoreElement convertToInternal(QueryParameters.OrderBy orderBy) {
    // Reached from the OrderBy instanceof test and the ORDERBY branch; produces an ORDERBY
    // element.
    return orderBy != null ? CoreElement.fromOrderBy(orderBy.getInternal()) : null;
  }

  /**
   * Converts a Graphic to CoreElement.
   */
  public static CoreElement convertToInternal(com.esri.arcgisruntime.mapping.view.Graphic value) {
    // Used by the Graphic branches of both generic methods and by nothing that inspects the
    // graphic's contents.
    return value != null ? CoreElement.fromGraphic(value.getInternal()) : null;
  }

  /**
   * Converts a GraphicsOverlay to CoreElement.
   */
  public static CoreElement convertToInternal(com.esri.arcgisruntime.mapping.view.GraphicsOverlay value) {
    // Produces a GRAPHICSOVERLAY element from the overlay's native handle.
    return value != null ? CoreElement.fromGraphicsOverlay(value.getInternal()) : null;
  }

  /**
   * Converts an Attachment to a core element.
   */
  public static CoreElement convertToInternal(com.esri.arcgisruntime.data.Attachment attachment) {
    // Reached from both generic methods for attachments; null gives null.
    return attachment != null ? CoreElement.fromAttachment(attachment.getInternal()) : null;
  }

  /**
   * Converts a Symbol to a core element.
   */
  public static CoreElement convertToInternal(com.esri.arcgisruntime.symbology.Symbol symbol) {
    // One overload serves every symbol subclass and always produces a SYMBOL element.
    return symbol != null ? CoreElement.fromSymbol(symbol.getInternal()) : null;
  }

  /**
   * Converts a UniqueValue to a core element.
   */
  public static CoreElement convertToInternal(UniqueValueRenderer.UniqueValue value) {
    // Reached from the UniqueValue instanceof test and the UNIQUEVALUE branch.
    return value != null ? CoreElement.fromUniqueValue(value.getInternal()) : null;
  }

  /**
   * Converts a PopupField to a core element.
   */
  public static CoreElement convertToInternal(PopupField popupField) {
    // Popup fields, media and related-feature sort orders each have an overload like this one,
    // reached from both generic methods.
    return popupField != null ? CoreElement.fromPopupField(popupField.getInternal()) : null;
  }

  /**
   * Converts a PopupMedia to a core element.
   */
  public static CoreElement convertToInternal(PopupMedia popupMedia) {
    return popupMedia != null ? CoreElement.fromPopupMedia(popupMedia.getInternal()) : null;
  }

  /**
   * Converts a PopupRelatedFeaturesSortOrder to a core element.
   */
  public static CoreElement convertToInternal(PopupRelatedFeaturesSortOrder popupRelatedFeaturesSortOrder) {
    return popupRelatedFeaturesSortOrder != null ? CoreElement.fromPopupRelatedFeaturesSortOrder(popupRelatedFeaturesSortOrder.getInternal()) : null;
  }

  /**
   * Converts a GenerateLayerOption to a core element.
   */
  public static CoreElement convertToInternal(GenerateLayerOption generateLayerOption) {
    // Generate and sync layer options are both reached from both generic methods by class or kind.
    return generateLayerOption != null ? CoreElement.fromGenerateLayerOption(generateLayerOption.getInternal()) : null;
  }

  /**
   * Converts a SyncLayerOption to a core element.
   */
  public static CoreElement convertToInternal(SyncLayerOption syncLayerOption) {
    return syncLayerOption != null ? CoreElement.fromSyncLayerOption(syncLayerOption.getInternal()) : null;
  }


  /**
   * Converts an array of ARGB values to a core vector; each element is a color element.
   */
  public static CoreVector argbToColor(int[] argbs) {
    // Null gives null, and an empty array gives an empty COLOR vector.
    if (argbs == null) {
      return null;
    }

    CoreVector colorsVector = new CoreVector(ElementType.COLOR);
    for (int argb : argbs) {
      // CoreTypeConverterUtil turns each packed ARGB int into a native color, which is wrapped in
      // an element and added. The color and the element are disposed immediately after add, so the
      // loop keeps no temporary native objects.
      CoreColor coreColor = CoreTypeConverterUtil.argbToColor(argb);
      CoreElement coreColorElement = CoreElement.fromColor(coreColor);
      colorsVector.add(coreColorElement);
      coreColor.dispose();
      coreColorElement.dispose();
    }

    return colorsVector;
  }

  /**
   * Converts an iterable of ARGB values to a core vector; each element is a color element.
   */
  public static CoreVector argbToColor(Iterable<Integer> argbs) {
    // Null gives null, as in the array form.
    if (argbs == null) {
      return null;
    }

    CoreVector colorsVector = new CoreVector(ElementType.COLOR);
    // The loop variable is a primitive int, so a null Integer in the iterable throws
    // NullPointerException while unboxing.
    for (int argb : argbs) {
      CoreColor coreColor = CoreTypeConverterUtil.argbToColor(argb);
      CoreElement coreColorElement = CoreElement.fromColor(coreColor);
      colorsVector.add(coreColorElement);
      coreColor.dispose();
      coreColorElement.dispose();
    }

    return colorsVector;
  }

  /**
   * Converts an array of int values to a <code>CoreVector</code>.
   * @param array to convert
   * @return converted <code>CoreVector</code>
   */
  public static CoreVector convertToInternal(int[] array) {
    // Null gives null; values are copied one by one into an INT32 vector in array order.
    if (array == null) {
      return null;
    }

    CoreVector coreVector = new CoreVector(ElementType.INT32);
    for (int element : array) {
      coreVector.add(CoreElement.fromInt32(element));
    }

    return coreVector;
  }

  /**
   * Converts an array of double values to a <code>CoreVector</code>.
   * @param array to convert
   * @return converted <code>CoreVector</code>
   */
  public static CoreVector convertToInternal(double[] array) {
    if (array == null) {
      return null;
    }

    // Values keep full double precision; an array {0.5, 2.0} becomes a two-element FLOAT64 vector
    // in the same order.
    CoreVector coreVector = new CoreVector(ElementType.FLOAT64);
    for (double element : array) {
      coreVector.add(CoreElement.fromFloat64(element));
    }

    return coreVector;
  }

  /**
   * Converts an attribute parameter value to a core element.
   */
  public static CoreElement convertToInternal(AttributeParameterValue attributeParameterValue) {
    // Reached from both generic methods for attribute parameter values.
    return attributeParameterValue != null ? CoreElement.fromAttributeParameterValue(attributeParameterValue.getInternal()) : null;
  }

  /**
   * Converts an Analysis to a core element
   */
  public static CoreElement convertToInternal(Analysis analysis){
    // Analysis and AnalysisOverlay each have their own overload and element kind, ANALYSIS and
    // ANALYSISOVERLAY.
    return analysis != null ? CoreElement.fromAnalysis(analysis.getInternal()) : null;
  }

  /**
   * Converts an AnalysisOverlay to a core element
   */
  public static CoreElement convertToInternal(AnalysisOverlay analysisOverlay){
    return analysisOverlay != null ? CoreElement.fromAnalysisOverlay(analysisOverlay.getInternal()) : null;
  }

  /**
   * Converts a GeoprocessingParameter to a core element
   */
  public static CoreElement convertToInternal(GeoprocessingParameter geoprocessingParameter){
    // Produces a GEOPROCESSINGPARAMETER element for any parameter subclass passed in.
    return geoprocessingParameter != null ? CoreElement.fromGeoprocessingParameter(geoprocessingParameter.getInternal()) : null;
  }

  /**
   * Converts a Field to a core element
   */
  public static CoreElement convertToInternal(Field field) {
    // Reached from the Field instanceof test and the FIELD branch.
    return field != null ? CoreElement.fromField(field.getInternal()) : null;
  }

  /**
   * Converts a feature collection table to a core element
   */
  public static CoreElement convertToInternal(FeatureCollectionTable featureCollectionTable) {
    // Reached from both generic methods for feature collection tables.
    return featureCollectionTable != null ? CoreElement.fromFeatureCollectionTable(featureCollectionTable.getInternal()) : null;
  }

  /**
   * Converts a feature query result to a core element
   */
  public static CoreElement convertToInternal(FeatureQueryResult featureQueryResult) {
    // Produces a FEATUREQUERYRESULT element, used by both generic methods.
    return featureQueryResult != null ? CoreElement.fromFeatureQueryResult(featureQueryResult.getInternal()) : null;
  }

  /**
   * Converts a GeoprocessingFeatureSet to a core element
   */
  public static CoreElement convertToInternal(GeoprocessingFeatureSet geoprocessingFeatureSet) {
    // Produces a GEOPROCESSINGFEATURESET element, used by both generic methods.
    return geoprocessingFeatureSet != null ? CoreElement.fromGeoprocessingFeatureSet(geoprocessingFeatureSet.getInternal()) : null;
  }

  /**
   * Converts a Esri ArcGISSublayer to a core element
   */
  public static CoreElement convertToInternal(ArcGISSublayer arcGISSublayer){
    // Chosen for an ArcGISSublayer static type. The single-argument generic method reaches it only
    // for objects not caught earlier by the Layer or SubtypeSublayer branches.
    return arcGISSublayer != null ? CoreElement.fromArcGISSublayer(arcGISSublayer.getInternal()) : null;
  }

  /**
   * Converts a Esri SubtypeSublayer to a core element
   */
  public static CoreElement convertToInternal (SubtypeSublayer subtypeSublayer){
    // Reached from the SubtypeSublayer instanceof test and the SUBTYPESUBLAYER branch.
    return subtypeSublayer != null ? CoreElement.fromSubtypeSublayer(subtypeSublayer.getInternal()) : null;
  }

  /**
   * Converts a GeographicTransformationStep to a core element.
   */
  public static CoreElement convertToInternal(GeographicTransformationStep geographicTransformationStep){
    // Reached only from the GEOGRAPHICTRANSFORMATIONSTEP branch of the two-argument method.
    return geographicTransformationStep != null
            ? CoreElement.fromGeographicTransformationStep(geographicTransformationStep.getInternal()) : null;
  }

  /**
   * Converts a DatumTransformation to a core element.
   */
  public static CoreElement convertToInternal(DatumTransformation datumTransformation){
    // Reached only from the DATUMTRANSFORMATION branch of the two-argument method.
    return datumTransformation != null
            ? CoreElement.fromDatumTransformation(datumTransformation.getInternal()) : null;
  }

  /**
   * Converts a wms layer info to a core element.
   */
  public static CoreElement convertToInternal(WmsLayerInfo wmsLayerInfo){
    // Reached only from the WMSLAYERINFO branch of the two-argument method.
    return wmsLayerInfo != null
            ? CoreElement.fromWMSLayerInfo(wmsLayerInfo.getInternal()) : null;
  }

  /**
   * Converts UUID to GUID core element.
   */
  public static CoreElement convertToInternal(UUID uuid){
    // Stays null for a null uuid.
    CoreElement element = null;
    if (uuid != null) {
      // The UUID's toString text, the 36-character hyphenated hex form, is handed to CoreGUID, so
      // the GUID is parsed from that text.
      final CoreGUID guid = new CoreGUID(uuid.toString());
      element = CoreElement.fromGUID(guid);
      // The temporary CoreGUID is disposed once the element has been built from it.
      guid.dispose();
    }
    return element;
  }

  /**
   * Converts a OfflineMapParametersKey into a core element.
   */
  public static CoreElement convertToInternal(OfflineMapParametersKey offlineMapParametersKey){
    // The offline map, tile cache, vector tile and geodatabase parameter overloads here are
    // reached only through their kinds in the two-argument method.
    return offlineMapParametersKey != null
            ? CoreElement.fromOfflineMapParametersKey(offlineMapParametersKey.getInternal()) : null;
  }

  /**
   * Converts a ExportTileCacheParameters to a core element.
   */
  public static CoreElement convertToInternal(ExportTileCacheParameters exportTileCacheParameters){
    return exportTileCacheParameters != null
            ? CoreElement.fromExportTileCacheParameters(exportTileCacheParameters.getInternal()) : null;
  }

  /**
   * Converts a ExportVectorTilesParameters to a core element.
   */
  public static CoreElement convertToInternal(ExportVectorTilesParameters exportVectorTilesParameters){
    return exportVectorTilesParameters != null
            ? CoreElement.fromExportVectorTilesParameters(exportVectorTilesParameters.getInternal()) : null;
  }

  /**
   * Converts a GenerateGeodatabaseParameters to a core element.
   */
  public static CoreElement convertToInternal(GenerateGeodatabaseParameters generateGeodatabaseParameters){
    return generateGeodatabaseParameters != null
            ? CoreElement.fromGenerateGeodatabaseParameters(generateGeodatabaseParameters.getInternal()) : null;
  }

  /**
   * Converts a VectorMarkerSymbolElement to a core element.
   */
  public static CoreElement convertToInternal(VectorMarkerSymbolElement vectorMarkerSymbolElement){
    // Vector marker elements, geometric effects and symbol layers are likewise reached only by
    // kind in the two-argument method.
    return vectorMarkerSymbolElement != null
            ? CoreElement.fromVectorMarkerSymbolElement(vectorMarkerSymbolElement.getInternal()) : null;
  }

  /**
   * Converts a GeometricEffect to a core element.
   */
  public static CoreElement convertToInternal(GeometricEffect geometricEffect){
    return geometricEffect != null
            ? CoreElement.fromGeometricEffect(geometricEffect.getInternal()) : null;
  }

  /**
   * Converts a SymbolLayer to a core element.
   */
  public static CoreElement convertToInternal(SymbolLayer symbolLayer){
    return symbolLayer != null
            ? CoreElement.fromSymbolLayer(symbolLayer.getInternal()) : null;
  }

  /**
   * Converts a PopupExpression to a core element.
   */
  public static CoreElement convertToInternal(PopupExpression popupExpression){
    // Popup expressions are reached both by class and by the POPUPEXPRESSION kind.
    return popupExpression != null
            ? CoreElement.fromPopupExpression(popupExpression.getInternal()) : null;
  }

  /**
   * Converts a PopupExpressionEvaluation to a core element.
   */
  public static CoreElement convertToInternal(PopupExpressionEvaluation popupExpressionEvaluation){
    return popupExpressionEvaluation != null
            ? CoreElement.fromPopupExpressionEvaluation(popupExpressionEvaluation.getInternal()) : null;
  }

  /**
   * Converts a KmlNode to a core element.
   */
  public static CoreElement convertToInternal(KmlNode kmlNode) {
    // Reached only from the KMLNODE branch of the two-argument method.
    return kmlNode != null ? CoreElement.fromKMLNode(kmlNode.getInternal()) : null;
  }

  /**
   * Converts a KmlGeometry to an element through fromKMLGeometry and its native handle, returning
   * null for null; reached from the KMLGEOMETRY branch.
   */
  public static CoreElement convertToInternal(KmlGeometry kmlGeometry) {
    return kmlGeometry != null ? CoreElement.fromKMLGeometry(kmlGeometry.getInternal()) : null;
  }

  /**
   * Converts a Utility Element to a core element.
   */
  public static CoreElement convertToInternal(UtilityElement utilityElement){
    // Reached by class and by the UTILITYELEMENT kind.
    return utilityElement != null ? CoreElement.fromUtilityElement(utilityElement.getInternal()) : null;
  }

  /**
   * Unlike the handle-based overloads, the value is first mapped by CoreTypeConverterUtil to the
   * core's counterpart and only then wrapped; null gives null.
   */
  public static CoreElement convertToInternal(UtilityTraceResult.Type utilityTraceResultType) {
    return utilityTraceResultType != null ?
      CoreElement.fromUtilityTraceResultType(CoreTypeConverterUtil.convertToInternal(utilityTraceResultType)) : null;
  }

  /**
   * Converts a Utility Propagator to a core element.
   */
  public static CoreElement convertToInternal(UtilityPropagator utilityPropagator){
    // Reached only from the UTILITYPROPAGATOR branch of the two-argument method.
    return utilityPropagator != null ? CoreElement.fromUtilityPropagator(utilityPropagator.getInternal()) : null;
  }

  /**
   * Converts a Utility Trace Function Barrier to a core element.
   */
  public static CoreElement convertToInternal(UtilityTraceFunctionBarrier utilityTraceFunctionBarrier){
    // Reached only from the UTILITYTRACEFUNCTIONBARRIER branch of the two-argument method.
    return utilityTraceFunctionBarrier != null
            ? CoreElement.fromUtilityTraceFunctionBarrier(utilityTraceFunctionBarrier.getInternal()) : null;
  }

  /**
   * Converts a UtilityAssetType through fromUtilityAssetType and its native handle, returning null
   * for null; reached by class and by the UTILITYASSETTYPE kind.
   */
  public static CoreElement convertToInternal(UtilityAssetType utilityAssetType) {
    return utilityAssetType != null ? CoreElement.fromUtilityAssetType(utilityAssetType.getInternal()) : null;
  }

  /**
   * Converts a UtilityCategory through fromUtilityCategory and its native handle, returning null
   * for null; reached by class and by the UTILITYCATEGORY kind.
   */
  public static CoreElement convertToInternal(UtilityCategory utilityCategory) {
    return utilityCategory != null ? CoreElement.fromUtilityCategory(utilityCategory.getInternal()): null;
  }

  /**
   * Converts an ImageOverlay through fromImageOverlay and its native handle, returning null for
   * null; reached by class and by the IMAGEOVERLAY kind.
   */
  public static CoreElement convertToInternal(ImageOverlay imageOverlay) {
    return imageOverlay != null ? CoreElement.fromImageOverlay(imageOverlay.getInternal()) : null;
  }

}
