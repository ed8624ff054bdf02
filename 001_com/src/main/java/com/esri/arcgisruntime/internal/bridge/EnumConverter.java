package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.arcgisservices.AntiAliasingMode;
import com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo;
import com.esri.arcgisruntime.arcgisservices.TextAntiAliasingMode;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.arcgisservices.TimeUnit;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.EditResult;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.GeoPackageFeatureTable;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.InheritedDomain;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.RangeDomain;
import com.esri.arcgisruntime.data.RelationshipConstraintViolation;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.data.ShapefileFeatureTable;
import com.esri.arcgisruntime.data.SyncModel;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.DatumTransformation;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.EnvelopeBuilder;
import com.esri.arcgisruntime.geometry.ExtendOptions;
import com.esri.arcgisruntime.geometry.GeographicTransformation;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryBuilder;
import com.esri.arcgisruntime.geometry.LineSegment;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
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
import com.esri.arcgisruntime.hydrography.EncEnvironmentSettings;
import com.esri.arcgisruntime.internal.jni.AltitudeMode;
import com.esri.arcgisruntime.internal.jni.AttachmentSyncDirection;
import com.esri.arcgisruntime.internal.jni.BasemapType;
import com.esri.arcgisruntime.internal.jni.BingMapsStyle;
import com.esri.arcgisruntime.internal.jni.CacheMode;
import com.esri.arcgisruntime.internal.jni.CoreAngularUnit;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeature;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSceneLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISVectorTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnit;
import com.esri.arcgisruntime.internal.jni.CoreBingMapsLayer;
import com.esri.arcgisruntime.internal.jni.CoreCamera;
import com.esri.arcgisruntime.internal.jni.CoreCodedValueDomain;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreCompositeSymbol;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreDatumTransformation;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreDictionaryRenderer;
import com.esri.arcgisruntime.internal.jni.CoreDistanceCompositeSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreDomain;
import com.esri.arcgisruntime.internal.jni.CoreENCLayer;
import com.esri.arcgisruntime.internal.jni.CoreEnvelope;
import com.esri.arcgisruntime.internal.jni.CoreEnvelopeBuilder;
import com.esri.arcgisruntime.internal.jni.CoreFeature;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionLayer;
import com.esri.arcgisruntime.internal.jni.CoreFeatureLayer;
import com.esri.arcgisruntime.internal.jni.CoreFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackageFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGeographicTransformation;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilder;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingJob;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter;
import com.esri.arcgisruntime.internal.jni.CoreHillshadeRenderer;
import com.esri.arcgisruntime.internal.jni.CoreImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreInheritedDomain;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CoreJob;
import com.esri.arcgisruntime.internal.jni.CoreKMLDocument;
import com.esri.arcgisruntime.internal.jni.CoreKMLFolder;
import com.esri.arcgisruntime.internal.jni.CoreKMLGroundOverlay;
import com.esri.arcgisruntime.internal.jni.CoreKMLLayer;
import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.CoreKMLPlacemark;
import com.esri.arcgisruntime.internal.jni.CoreKMLScreenOverlay;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreLineSegment;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreLocalItem;
import com.esri.arcgisruntime.internal.jni.CoreMapSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreMobileBasemapLayer;
import com.esri.arcgisruntime.internal.jni.CoreModelSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPointSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolylineSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultipoint;
import com.esri.arcgisruntime.internal.jni.CoreMultipointBuilder;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncJob;
import com.esri.arcgisruntime.internal.jni.CoreOpenStreetMapLayer;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CorePointBuilder;
import com.esri.arcgisruntime.internal.jni.CorePolygon;
import com.esri.arcgisruntime.internal.jni.CorePolygonBuilder;
import com.esri.arcgisruntime.internal.jni.CorePolyline;
import com.esri.arcgisruntime.internal.jni.CorePolylineBuilder;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRGBColor;
import com.esri.arcgisruntime.internal.jni.CoreRangeDomain;
import com.esri.arcgisruntime.internal.jni.CoreRaster;
import com.esri.arcgisruntime.internal.jni.CoreRasterLayer;
import com.esri.arcgisruntime.internal.jni.CoreRasterSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreRenderer;
import com.esri.arcgisruntime.internal.jni.CoreSegment;
import com.esri.arcgisruntime.internal.jni.CoreServiceFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreShapefileFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreSimpleFillSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSyncGeodatabaseJob;
import com.esri.arcgisruntime.internal.jni.CoreTableJoinSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTableSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTextSymbol;
import com.esri.arcgisruntime.internal.jni.CoreUnit;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;
import com.esri.arcgisruntime.internal.jni.CoreWMSLayer;
import com.esri.arcgisruntime.internal.jni.CoreWMTSLayer;
import com.esri.arcgisruntime.internal.jni.CoreWebTiledLayer;
import com.esri.arcgisruntime.internal.jni.DestinationRowFilter;
import com.esri.arcgisruntime.internal.jni.DrawStatus2;
import com.esri.arcgisruntime.internal.jni.DrawingTool;
import com.esri.arcgisruntime.internal.jni.EditOperation;
import com.esri.arcgisruntime.internal.jni.EncAreaSymbolizationType;
import com.esri.arcgisruntime.internal.jni.EncColorScheme;
import com.esri.arcgisruntime.internal.jni.EncDisplayDepthUnits;
import com.esri.arcgisruntime.internal.jni.EncPointSymbolizationType;
import com.esri.arcgisruntime.internal.jni.ErrorDomainType;
import com.esri.arcgisruntime.internal.jni.ExtrusionMode;
import com.esri.arcgisruntime.internal.jni.FeatureRenderingMode;
import com.esri.arcgisruntime.internal.jni.FieldType;
import com.esri.arcgisruntime.internal.jni.FontStyle;
import com.esri.arcgisruntime.internal.jni.FontWeight;
import com.esri.arcgisruntime.internal.jni.GeoprocessingExecutionMode;
import com.esri.arcgisruntime.internal.jni.GeoprocessingParameterDirection;
import com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType;
import com.esri.arcgisruntime.internal.jni.GraphicType;
import com.esri.arcgisruntime.internal.jni.GridLabelFormat;
import com.esri.arcgisruntime.internal.jni.JobStatus;
import com.esri.arcgisruntime.internal.jni.JoinType;
import com.esri.arcgisruntime.internal.jni.KMLGeometryType;
import com.esri.arcgisruntime.internal.jni.KmlRefreshStatus;
import com.esri.arcgisruntime.internal.jni.LabelPosition;
import com.esri.arcgisruntime.internal.jni.LinearUnitCode;
import com.esri.arcgisruntime.internal.jni.ListItemType;
import com.esri.arcgisruntime.internal.jni.LoadLevel;
import com.esri.arcgisruntime.internal.jni.LoadState;
import com.esri.arcgisruntime.internal.jni.LoadStatus2;
import com.esri.arcgisruntime.internal.jni.LocalItemType;
import com.esri.arcgisruntime.internal.jni.MapImageFormat;
import com.esri.arcgisruntime.internal.jni.MgrsGridLabelUnit;
import com.esri.arcgisruntime.internal.jni.NoDataTileBehavior;
import com.esri.arcgisruntime.internal.jni.OfflineMapParametersType;
import com.esri.arcgisruntime.internal.jni.PansharpenType;
import com.esri.arcgisruntime.internal.jni.PopupDateFormat;
import com.esri.arcgisruntime.internal.jni.PopupExpressionReturnType;
import com.esri.arcgisruntime.internal.jni.PopupMediaType;
import com.esri.arcgisruntime.internal.jni.PopupStringFieldOption;
import com.esri.arcgisruntime.internal.jni.PortalAccess;
import com.esri.arcgisruntime.internal.jni.PortalItemType;
import com.esri.arcgisruntime.internal.jni.PresetColorRampType;
import com.esri.arcgisruntime.internal.jni.QualityLevel;
import com.esri.arcgisruntime.internal.jni.QueryOption;
import com.esri.arcgisruntime.internal.jni.RelationshipConstraintViolationType;
import com.esri.arcgisruntime.internal.jni.RendererNormalizationType;
import com.esri.arcgisruntime.internal.jni.ReturnLayerAttachmentOption;
import com.esri.arcgisruntime.internal.jni.SceneLocationVisibility;
import com.esri.arcgisruntime.internal.jni.SceneSymbolAnchorPosition;
import com.esri.arcgisruntime.internal.jni.SelectionMode;
import com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle;
import com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerPlacement;
import com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerStyle;
import com.esri.arcgisruntime.internal.jni.SimpleLineSymbolStyle;
import com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle;
import com.esri.arcgisruntime.internal.jni.SimpleMarkerSymbolStyle;
import com.esri.arcgisruntime.internal.jni.SortOrder;
import com.esri.arcgisruntime.internal.jni.SpatialRelationship;
import com.esri.arcgisruntime.internal.jni.SurfacePlacement;
import com.esri.arcgisruntime.internal.jni.SymbolAngleAlignment;
import com.esri.arcgisruntime.internal.jni.SymbolizationMode;
import com.esri.arcgisruntime.internal.jni.SyncDirection;
import com.esri.arcgisruntime.internal.jni.SyncModel2;
import com.esri.arcgisruntime.internal.jni.TextAlignment;
import com.esri.arcgisruntime.internal.jni.TextAntialiasingMode;
import com.esri.arcgisruntime.internal.jni.TextDecoration;
import com.esri.arcgisruntime.internal.jni.TileImageFormat;
import com.esri.arcgisruntime.internal.jni.TimeRelation;
import com.esri.arcgisruntime.internal.jni.TimeUnit2;
import com.esri.arcgisruntime.internal.jni.USNGGridLabelUnit;
import com.esri.arcgisruntime.internal.jni.UnitSystem2;
import com.esri.arcgisruntime.internal.jni.VerticalAlignment;
import com.esri.arcgisruntime.internal.jni.ViewpointType2;
import com.esri.arcgisruntime.internal.jni.ViewpointType;
import com.esri.arcgisruntime.internal.jni.WmsVersion2;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSceneLayer;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.BingMapsLayer;
import com.esri.arcgisruntime.layers.EncLayer;
import com.esri.arcgisruntime.layers.FeatureCollectionLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.ImageTiledLayer;
import com.esri.arcgisruntime.layers.KmlLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.MapSublayerSource;
import com.esri.arcgisruntime.layers.MobileBasemapLayer;
import com.esri.arcgisruntime.layers.OpenStreetMapLayer;
import com.esri.arcgisruntime.layers.RasterLayer;
import com.esri.arcgisruntime.layers.RasterSublayerSource;
import com.esri.arcgisruntime.layers.SublayerSource;
import com.esri.arcgisruntime.layers.TableJoinSublayerSource;
import com.esri.arcgisruntime.layers.TableSublayerSource;
import com.esri.arcgisruntime.layers.UnsupportedLayer;
import com.esri.arcgisruntime.layers.WebTiledLayer;
import com.esri.arcgisruntime.layers.WmsLayer;
import com.esri.arcgisruntime.layers.WmtsLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.LocalItem;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.popup.PopupExpression;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.mapping.popup.PopupFieldFormat;
import com.esri.arcgisruntime.mapping.popup.PopupMedia;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.Grid;
import com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid;
import com.esri.arcgisruntime.mapping.view.LayerSceneProperties;
import com.esri.arcgisruntime.mapping.view.LayerViewStatus;
import com.esri.arcgisruntime.mapping.view.LocationToScreenResult;
import com.esri.arcgisruntime.mapping.view.MgrsGrid;
import com.esri.arcgisruntime.mapping.view.UsngGrid;
import com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode;
import com.esri.arcgisruntime.ogc.kml.KmlContainer;
import com.esri.arcgisruntime.ogc.kml.KmlDocument;
import com.esri.arcgisruntime.ogc.kml.KmlFolder;
import com.esri.arcgisruntime.ogc.kml.KmlGeometry;
import com.esri.arcgisruntime.ogc.kml.KmlGroundOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlNetworkLink;
import com.esri.arcgisruntime.ogc.kml.KmlNode;
import com.esri.arcgisruntime.ogc.kml.KmlPlacemark;
import com.esri.arcgisruntime.ogc.kml.KmlScreenOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlViewpoint;
import com.esri.arcgisruntime.ogc.wms.WmsVersion;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.raster.ColorRamp;
import com.esri.arcgisruntime.raster.HillshadeRenderer;
import com.esri.arcgisruntime.raster.RGBRenderer;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.symbology.ClassBreaksRenderer;
import com.esri.arcgisruntime.symbology.CompositeSymbol;
import com.esri.arcgisruntime.symbology.DictionaryRenderer;
import com.esri.arcgisruntime.symbology.DistanceCompositeSceneSymbol;
import com.esri.arcgisruntime.symbology.MarkerSymbol;
import com.esri.arcgisruntime.symbology.ModelSceneSymbol;
import com.esri.arcgisruntime.symbology.MultilayerPointSymbol;
import com.esri.arcgisruntime.symbology.MultilayerPolylineSymbol;
import com.esri.arcgisruntime.symbology.MultilayerSymbol;
import com.esri.arcgisruntime.symbology.PictureFillSymbol;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.symbology.SceneSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingJob;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapJob;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncJob;

import java.util.Calendar;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

/**
 * Converts between the SDK's public types and the core's types: enums value by value, colors, dates, and core
 * objects to the public wrapper of the matching subclass.
 */
public final class EnumConverter {

  private EnumConverter() {
  }

  // Colors and dates *********************************************************

  /**
   * Converts an ARGB color integer to a core color. The core holds red in the lowest byte, then green, blue and
   * alpha.
   *
   * @param color the ARGB color
   * @return the core color
   */
  public static CoreColor toCoreColor(int color) {
    short alpha = (short) ((color >> 24) & 0xFF);
    short red = (short) ((color >> 16) & 0xFF);
    short green = (short) ((color >> 8) & 0xFF);
    short blue = (short) (color & 0xFF);
    return new CoreRGBColor(red, green, blue, alpha);
  }

  /**
   * Converts a core color to an ARGB color integer.
   *
   * @param coreColor the core color
   * @return the ARGB color, or 0 (transparent) if coreColor is null
   * @throws UnsupportedOperationException if the core color is not an RGB color
   */
  public static int fromCoreColor(CoreColor coreColor) {
    if (coreColor == null) {
      return 0;
    }
    if (!(coreColor instanceof CoreRGBColor)) {
      throw new UnsupportedOperationException("Cannot convert " + coreColor.getClass().getSimpleName() + " to ARGB");
    }
    // red is in the lowest byte and blue in the third, the reverse of ARGB
    int abgr = (int) ((CoreRGBColor) coreColor).getRGBA();
    int argb = abgr & 0xFF00FF00;
    argb |= (abgr & 0x000000FF) << 16;
    argb |= (abgr & 0x00FF0000) >>> 16;
    return argb;
  }

  /**
   * Converts a core date time to a calendar in UTC.
   *
   * @param coreDateTime the date time
   * @return the calendar, or null if coreDateTime is null
   */
  public static Calendar toCalendar(CoreDateTime coreDateTime) {
    return coreDateTime == null ? null : DateConverter.toCalendar(coreDateTime.getUnixMilliseconds());
  }

  /**
   * Converts a calendar to a core date time.
   *
   * @param calendar the calendar
   * @return the date time, or null if calendar is null
   */
  public static CoreDateTime convert(Calendar calendar) {
    return calendar == null ? null : CoreDateTime.fromUnixMilliseconds(calendar.getTimeInMillis());
  }

  // Core objects to public wrappers ******************************************

  /**
   * Wraps a core geometry in the public geometry of the matching type.
   *
   * @param coreGeometry the core geometry
   * @return the geometry, or null if coreGeometry is null
   */
  @SuppressWarnings("unchecked")
  public static <T extends Geometry> T fromInternal(CoreGeometry coreGeometry) {
    Geometry geometry;
    if (coreGeometry == null) {
      geometry = null;
    } else if (coreGeometry instanceof CorePoint) {
      geometry = Point.createFromInternal((CorePoint) coreGeometry);
    } else if (coreGeometry instanceof CoreEnvelope) {
      geometry = Envelope.createFromInternal((CoreEnvelope) coreGeometry);
    } else if (coreGeometry instanceof CorePolyline) {
      geometry = Polyline.createFromInternal((CorePolyline) coreGeometry);
    } else if (coreGeometry instanceof CorePolygon) {
      geometry = Polygon.createFromInternal((CorePolygon) coreGeometry);
    } else if (coreGeometry instanceof CoreMultipoint) {
      geometry = Multipoint.createFromInternal((CoreMultipoint) coreGeometry);
    } else {
      throw new UnsupportedOperationException("Cannot convert " + coreGeometry.getClass().getSimpleName());
    }
    return (T) geometry;
  }

  /**
   * Wraps a core geometry builder in the public builder of the matching type.
   *
   * @param coreGeometryBuilder the core builder
   * @return the builder, or null if coreGeometryBuilder is null
   */
  public static GeometryBuilder fromInternal(CoreGeometryBuilder coreGeometryBuilder) {
    if (coreGeometryBuilder == null) {
      return null;
    } else if (coreGeometryBuilder instanceof CorePointBuilder) {
      return PointBuilder.createFromInternal((CorePointBuilder) coreGeometryBuilder);
    } else if (coreGeometryBuilder instanceof CoreEnvelopeBuilder) {
      return EnvelopeBuilder.createFromInternal((CoreEnvelopeBuilder) coreGeometryBuilder);
    } else if (coreGeometryBuilder instanceof CoreMultipointBuilder) {
      return MultipointBuilder.createFromInternal((CoreMultipointBuilder) coreGeometryBuilder);
    } else if (coreGeometryBuilder instanceof CorePolylineBuilder) {
      return PolylineBuilder.createFromInternal((CorePolylineBuilder) coreGeometryBuilder);
    } else if (coreGeometryBuilder instanceof CorePolygonBuilder) {
      return PolygonBuilder.createFromInternal((CorePolygonBuilder) coreGeometryBuilder);
    }
    throw new UnsupportedOperationException("Cannot convert " + coreGeometryBuilder.getClass().getSimpleName());
  }

  /**
   * Wraps a core segment in the public segment of the matching type.
   *
   * @param coreSegment the core segment
   * @return the segment, or null if coreSegment is null
   */
  public static Segment toSegment(CoreSegment coreSegment) {
    if (coreSegment == null) {
      return null;
    }
    if (coreSegment instanceof CoreLineSegment) {
      return LineSegment.createFromInternal((CoreLineSegment) coreSegment);
    }
    throw new UnsupportedOperationException("Cannot convert " + coreSegment.getClass().getSimpleName());
  }

  /**
   * Wraps a core unit in the public unit of the matching type.
   *
   * @param coreUnit the core unit
   * @return the unit, or null if coreUnit is null
   */
  public static Unit toUnit(CoreUnit coreUnit) {
    if (coreUnit == null) {
      return null;
    } else if (coreUnit instanceof CoreLinearUnit) {
      return LinearUnit.createFromInternal((CoreLinearUnit) coreUnit);
    } else if (coreUnit instanceof CoreAngularUnit) {
      return AngularUnit.createFromInternal((CoreAngularUnit) coreUnit);
    } else if (coreUnit instanceof CoreAreaUnit) {
      return AreaUnit.createFromInternal((CoreAreaUnit) coreUnit);
    }
    throw new UnsupportedOperationException("Cannot convert " + coreUnit.getClass().getSimpleName());
  }

  /**
   * Wraps a core datum transformation in the public transformation of the matching type.
   *
   * @param coreDatumTransformation the core transformation
   * @return the transformation, or null if coreDatumTransformation is null
   */
  public static DatumTransformation toDatumTransformation(CoreDatumTransformation coreDatumTransformation) {
    if (coreDatumTransformation == null) {
      return null;
    } else if (coreDatumTransformation instanceof CoreGeographicTransformation) {
      return GeographicTransformation.createFromInternal((CoreGeographicTransformation) coreDatumTransformation);
    }
    throw new UnsupportedOperationException(
        "Cannot convert " + coreDatumTransformation.getClass().getSimpleName());
  }

  /**
   * Wraps a core symbol in the public symbol of the matching type. Core symbols without a public subclass of
   * their own are wrapped in a plain Symbol.
   *
   * @param coreSymbol the core symbol
   * @return the symbol, or null if coreSymbol is null
   */
  public static Symbol toSymbol(CoreSymbol coreSymbol) {
    if (coreSymbol == null) {
      return null;
    } else if (coreSymbol instanceof CoreSimpleMarkerSymbol) {
      return SimpleMarkerSymbol.createFromInternal((CoreSimpleMarkerSymbol) coreSymbol);
    } else if (coreSymbol instanceof CoreTextSymbol) {
      return TextSymbol.createFromInternal((CoreTextSymbol) coreSymbol);
    } else if (coreSymbol instanceof CorePictureMarkerSymbol) {
      return PictureMarkerSymbol.createFromInternal((CorePictureMarkerSymbol) coreSymbol);
    } else if (coreSymbol instanceof CoreSimpleLineSymbol) {
      return SimpleLineSymbol.createFromInternal((CoreSimpleLineSymbol) coreSymbol);
    } else if (coreSymbol instanceof CoreSimpleFillSymbol) {
      return SimpleFillSymbol.createFromInternal((CoreSimpleFillSymbol) coreSymbol);
    } else if (coreSymbol instanceof CorePictureFillSymbol) {
      return PictureFillSymbol.createFromInternal((CorePictureFillSymbol) coreSymbol);
    } else if (coreSymbol instanceof CoreCompositeSymbol) {
      return CompositeSymbol.createFromInternal((CoreCompositeSymbol) coreSymbol);
    } else if (coreSymbol instanceof CoreSimpleMarkerSceneSymbol) {
      return SimpleMarkerSceneSymbol.createFromInternal((CoreSimpleMarkerSceneSymbol) coreSymbol);
    } else if (coreSymbol instanceof CoreModelSceneSymbol) {
      return ModelSceneSymbol.createFromInternal((CoreModelSceneSymbol) coreSymbol);
    } else if (coreSymbol instanceof CoreDistanceCompositeSceneSymbol) {
      return DistanceCompositeSceneSymbol.createFromInternal((CoreDistanceCompositeSceneSymbol) coreSymbol);
    } else if (coreSymbol instanceof CoreMultilayerPointSymbol) {
      return MultilayerPointSymbol.createFromInternal((CoreMultilayerPointSymbol) coreSymbol);
    } else if (coreSymbol instanceof CoreMultilayerPolylineSymbol) {
      return MultilayerPolylineSymbol.createFromInternal((CoreMultilayerPolylineSymbol) coreSymbol);
    } else if (coreSymbol instanceof CoreMultilayerSymbol) {
      return MultilayerSymbol.createFromInternal((CoreMultilayerSymbol) coreSymbol);
    }
    return Symbol.createFromInternal(coreSymbol);
  }

  /**
   * Wraps a core renderer in the public renderer of the matching type.
   *
   * @param coreRenderer the core renderer
   * @return the renderer, or null if coreRenderer is null
   */
  public static Renderer toRenderer(CoreRenderer coreRenderer) {
    if (coreRenderer == null) {
      return null;
    } else if (coreRenderer instanceof CoreDictionaryRenderer) {
      return DictionaryRenderer.createFromInternal((CoreDictionaryRenderer) coreRenderer);
    }
    return CoreTypeConverterUtil.convertToPublic(coreRenderer);
  }

  /**
   * Wraps a core item in the public item of the matching type.
   *
   * @param coreItem the core item
   * @return the item, or null if coreItem is null
   */
  public static Item toItem(CoreItem coreItem) {
    if (coreItem == null) {
      return null;
    } else if (coreItem instanceof CorePortalItem) {
      return PortalItem.createFromInternal((CorePortalItem) coreItem);
    } else if (coreItem instanceof CoreLocalItem) {
      return LocalItem.createFromInternal((CoreLocalItem) coreItem);
    }
    throw new UnsupportedOperationException("Cannot convert " + coreItem.getClass().getSimpleName());
  }

  /**
   * Wraps a core domain in the public domain of the matching type.
   *
   * @param coreDomain the core domain
   * @return the domain, or null if coreDomain is null
   */
  public static Domain fromCore(CoreDomain coreDomain) {
    if (coreDomain == null) {
      return null;
    } else if (coreDomain instanceof CoreCodedValueDomain) {
      return CodedValueDomain.createFromInternal((CoreCodedValueDomain) coreDomain);
    } else if (coreDomain instanceof CoreRangeDomain) {
      return RangeDomain.createFromInternal((CoreRangeDomain) coreDomain);
    } else if (coreDomain instanceof CoreInheritedDomain) {
      return InheritedDomain.createFromInternal((CoreInheritedDomain) coreDomain);
    }
    throw new UnsupportedOperationException("Cannot convert " + coreDomain.getClass().getSimpleName());
  }

  /**
   * Wraps a core feature in a public feature.
   *
   * @param coreFeature the core feature
   * @return the feature, or null if coreFeature is null
   */
  public static Feature fromCore(CoreFeature coreFeature) {
    return coreFeature instanceof CoreArcGISFeature ? ArcGISFeature.createFromInternal((CoreArcGISFeature) coreFeature)
        : Feature.createFromInternal(coreFeature);
  }

  /**
   * Wraps a core viewpoint in a public viewpoint.
   *
   * @param coreViewpoint the core viewpoint
   * @return the viewpoint, or null if coreViewpoint is null
   */
  public static Viewpoint toViewpoint(CoreViewpoint coreViewpoint) {
    return coreViewpoint == null ? null : Viewpoint.createFromInternal(coreViewpoint);
  }

  /**
   * Wraps a core camera in a public camera.
   *
   * @param coreCamera the core camera
   * @return the camera, or null if coreCamera is null
   */
  public static Camera convert(CoreCamera coreCamera) {
    return coreCamera == null ? null : Camera.createFromInternal(coreCamera);
  }

  /**
   * Wraps a core raster in a public raster.
   *
   * @param coreRaster the core raster
   * @return the raster, or null if coreRaster is null
   */
  public static Raster toRaster(CoreRaster coreRaster) {
    return coreRaster == null ? null : Raster.createFromInternal(coreRaster);
  }

  /**
   * Wraps a core feature table in the public table of the matching type.
   *
   * @param coreFeatureTable the core table
   * @return the table, or null if coreFeatureTable is null
   */
  public static FeatureTable toFeatureTable(CoreFeatureTable coreFeatureTable) {
    if (coreFeatureTable == null) {
      return null;
    } else if (coreFeatureTable instanceof CoreServiceFeatureTable) {
      return ServiceFeatureTable.createFromInternal((CoreServiceFeatureTable) coreFeatureTable);
    } else if (coreFeatureTable instanceof CoreGeodatabaseFeatureTable) {
      return GeodatabaseFeatureTable.createFromInternal((CoreGeodatabaseFeatureTable) coreFeatureTable);
    } else if (coreFeatureTable instanceof CoreGeoPackageFeatureTable) {
      return GeoPackageFeatureTable.createFromInternal((CoreGeoPackageFeatureTable) coreFeatureTable);
    } else if (coreFeatureTable instanceof CoreShapefileFeatureTable) {
      return ShapefileFeatureTable.createFromInternal((CoreShapefileFeatureTable) coreFeatureTable);
    } else if (coreFeatureTable instanceof com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionTable) {
      return com.esri.arcgisruntime.data.FeatureCollectionTable.createFromInternal(
          (com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionTable) coreFeatureTable);
    }
    throw new UnsupportedOperationException("Cannot convert " + coreFeatureTable.getClass().getSimpleName());
  }

  /**
   * Wraps a core layer in the public layer of the matching type. Layers of a type with no public class of their
   * own become an UnsupportedLayer.
   *
   * @param coreLayer the core layer
   * @return the layer, or null if coreLayer is null
   */
  public static Layer toLayer(CoreLayer coreLayer) {
    if (coreLayer == null) {
      return null;
    } else if (coreLayer instanceof CoreFeatureLayer) {
      return FeatureLayer.createFromInternal((CoreFeatureLayer) coreLayer);
    } else if (coreLayer instanceof CoreFeatureCollectionLayer) {
      return FeatureCollectionLayer.createFromInternal((CoreFeatureCollectionLayer) coreLayer);
    } else if (coreLayer instanceof CoreArcGISMapImageLayer) {
      return ArcGISMapImageLayer.createFromInternal((CoreArcGISMapImageLayer) coreLayer);
    } else if (coreLayer instanceof CoreArcGISTiledLayer) {
      return ArcGISTiledLayer.createFromInternal((CoreArcGISTiledLayer) coreLayer);
    } else if (coreLayer instanceof CoreArcGISVectorTiledLayer) {
      return ArcGISVectorTiledLayer.createFromInternal((CoreArcGISVectorTiledLayer) coreLayer);
    } else if (coreLayer instanceof CoreArcGISSceneLayer) {
      return ArcGISSceneLayer.createFromInternal((CoreArcGISSceneLayer) coreLayer);
    } else if (coreLayer instanceof CoreBingMapsLayer) {
      return BingMapsLayer.createFromInternal((CoreBingMapsLayer) coreLayer);
    } else if (coreLayer instanceof CoreOpenStreetMapLayer) {
      return OpenStreetMapLayer.createFromInternal((CoreOpenStreetMapLayer) coreLayer);
    } else if (coreLayer instanceof CoreWebTiledLayer) {
      return WebTiledLayer.createFromInternal((CoreWebTiledLayer) coreLayer);
    } else if (coreLayer instanceof CoreWMSLayer) {
      return WmsLayer.createFromInternal((CoreWMSLayer) coreLayer);
    } else if (coreLayer instanceof CoreWMTSLayer) {
      return WmtsLayer.createFromInternal((CoreWMTSLayer) coreLayer);
    } else if (coreLayer instanceof CoreENCLayer) {
      return EncLayer.createFromInternal((CoreENCLayer) coreLayer);
    } else if (coreLayer instanceof CoreKMLLayer) {
      return KmlLayer.createFromInternal((CoreKMLLayer) coreLayer);
    } else if (coreLayer instanceof CoreMobileBasemapLayer) {
      return MobileBasemapLayer.createFromInternal((CoreMobileBasemapLayer) coreLayer);
    } else if (coreLayer instanceof CoreRasterLayer) {
      return RasterLayer.createFromInternal((CoreRasterLayer) coreLayer);
    } else if (coreLayer instanceof CoreImageTiledLayer) {
      return ImageTiledLayer.createFromInternal((CoreImageTiledLayer) coreLayer);
    }
    return UnsupportedLayer.createFromInternal(coreLayer);
  }

  /**
   * Wraps a core sublayer source in the public source of the matching type.
   *
   * @param coreSublayerSource the core source
   * @return the source, or null if coreSublayerSource is null
   */
  public static SublayerSource convertToSublayerSource(CoreSublayerSource coreSublayerSource) {
    if (coreSublayerSource == null) {
      return null;
    } else if (coreSublayerSource instanceof CoreMapSublayerSource) {
      return MapSublayerSource.createFromInternal((CoreMapSublayerSource) coreSublayerSource);
    } else if (coreSublayerSource instanceof CoreTableJoinSublayerSource) {
      return TableJoinSublayerSource.createFromInternal((CoreTableJoinSublayerSource) coreSublayerSource);
    } else if (coreSublayerSource instanceof CoreRasterSublayerSource) {
      return RasterSublayerSource.createFromInternal((CoreRasterSublayerSource) coreSublayerSource);
    } else if (coreSublayerSource instanceof CoreTableSublayerSource) {
      return TableSublayerSource.createFromInternal((CoreTableSublayerSource) coreSublayerSource);
    }
    throw new UnsupportedOperationException("Cannot convert " + coreSublayerSource.getClass().getSimpleName());
  }

  /**
   * Wraps a core KML node in the public node of the matching type.
   *
   * @param coreKmlNode the core node
   * @return the node, or null if coreKmlNode is null
   */
  public static KmlNode toKmlNode(CoreKMLNode coreKmlNode) {
    if (coreKmlNode == null) {
      return null;
    } else if (coreKmlNode instanceof CoreKMLDocument) {
      return KmlDocument.createFromInternal((CoreKMLDocument) coreKmlNode);
    } else if (coreKmlNode instanceof CoreKMLFolder) {
      return KmlFolder.createFromInternal((CoreKMLFolder) coreKmlNode);
    } else if (coreKmlNode instanceof CoreKMLPlacemark) {
      return KmlPlacemark.createFromInternal((CoreKMLPlacemark) coreKmlNode);
    } else if (coreKmlNode instanceof CoreKMLNetworkLink) {
      return KmlNetworkLink.createFromInternal((CoreKMLNetworkLink) coreKmlNode);
    } else if (coreKmlNode instanceof CoreKMLGroundOverlay) {
      return KmlGroundOverlay.createFromInternal((CoreKMLGroundOverlay) coreKmlNode);
    } else if (coreKmlNode instanceof CoreKMLScreenOverlay) {
      return KmlScreenOverlay.createFromInternal((CoreKMLScreenOverlay) coreKmlNode);
    }
    throw new UnsupportedOperationException("Cannot convert " + coreKmlNode.getClass().getSimpleName());
  }

  /**
   * Wraps a core job in the public job of the matching type.
   *
   * @param coreJob the core job
   * @return the job, or null if coreJob is null
   */
  public static Job convert(CoreJob coreJob) {
    if (coreJob == null) {
      return null;
    } else if (coreJob instanceof CoreGeoprocessingJob) {
      return GeoprocessingJob.createFromInternal((CoreGeoprocessingJob) coreJob);
    } else if (coreJob instanceof CoreSyncGeodatabaseJob) {
      return SyncGeodatabaseJob.createFromInternal((CoreSyncGeodatabaseJob) coreJob);
    } else if (coreJob instanceof CoreGenerateOfflineMapJob) {
      return GenerateOfflineMapJob.createFromInternal((CoreGenerateOfflineMapJob) coreJob);
    } else if (coreJob instanceof CoreOfflineMapSyncJob) {
      return OfflineMapSyncJob.createFromInternal((CoreOfflineMapSyncJob) coreJob);
    }
    throw new UnsupportedOperationException("Cannot convert " + coreJob.getClass().getSimpleName());
  }

  /**
   * Returns a read-only map over a core dictionary keyed by layers, such as the layer errors or capabilities of an
   * offline map operation.
   *
   * @param coreDictionary the core dictionary
   * @return the map, or null if coreDictionary is null
   */
  public static <V> Map<Layer, V> convertLayerMap(CoreDictionary coreDictionary) {
    return coreDictionary == null ? null : Collections.unmodifiableMap(new MapAdapter<Layer, V>(coreDictionary));
  }

  /**
   * Wraps a core geoprocessing parameter in the public parameter of the matching type.
   *
   * @param coreParameter the core parameter
   * @return the parameter, or null if coreParameter is null
   */
  public static GeoprocessingParameter convert(CoreGeoprocessingParameter coreParameter) {
    return CoreTypeConverterUtil.convertToPublic(coreParameter);
  }


  // Units and options ********************************************************

  /**
   * Returns the linear unit id for the given core unit code, OTHER for codes with no id of their own.
   *
   * @param unitId the core unit code, for example 9001 for meters
   * @return the linear unit id
   */
  public static LinearUnitId toLinearUnitId(int unitId) {
    LinearUnitCode code = LinearUnitCode.fromValue(unitId);
    return code == null ? LinearUnitId.OTHER : convert(code);
  }

  /**
   * Combines the options into the core's bit mask. For example, {RELOCATE_ENDS, DO_NOT_EXTEND_FROM_END_POINT}
   * gives 1 | 16 = 17. An empty set gives 0, the same as DEFAULT.
   *
   * @param options the options
   * @return the bit mask
   */
  public static int toInternal(EnumSet<ExtendOptions> options) {
    Preconditions.checkNotNull(options, "options");
    int result = 0;
    for (ExtendOptions option : options) {
      switch (option) {
        case RELOCATE_ENDS:
          result |= 1;
          break;
        case KEEP_END_ATTRIBUTES:
          result |= 2;
          break;
        case NO_END_ATTRIBUTES:
          result |= 4;
          break;
        case DO_NOT_EXTEND_FROM_START_POINT:
          result |= 8;
          break;
        case DO_NOT_EXTEND_FROM_END_POINT:
          result |= 16;
          break;
        default:
          break;
      }
    }
    return result;
  }

  /**
   * Returns the statuses set in the core's layer view status bit mask: 1 active, 2 not visible, 4 out of scale,
   * 8 loading, 16 error.
   *
   * @param layerViewStatus the bit mask
   * @return the statuses, empty if no known bit is set
   */
  public static EnumSet<LayerViewStatus> toLayerViewStatus(int layerViewStatus) {
    EnumSet<LayerViewStatus> statuses = EnumSet.noneOf(LayerViewStatus.class);
    if ((layerViewStatus & 1) != 0) {
      statuses.add(LayerViewStatus.ACTIVE);
    }
    if ((layerViewStatus & 2) != 0) {
      statuses.add(LayerViewStatus.NOT_VISIBLE);
    }
    if ((layerViewStatus & 4) != 0) {
      statuses.add(LayerViewStatus.OUT_OF_SCALE);
    }
    if ((layerViewStatus & 8) != 0) {
      statuses.add(LayerViewStatus.LOADING);
    }
    if ((layerViewStatus & 16) != 0) {
      statuses.add(LayerViewStatus.ERROR);
    }
    return statuses;
  }

  // Enums ********************************************************************

  /**
   * Converts a public UnitSystem value to its core counterpart.
   */
  public static UnitSystem2 convert(UnitSystem value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case IMPERIAL:
        return UnitSystem2.IMPERIAL;
      case METRIC:
        return UnitSystem2.METRIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public arcgisservices.TileInfo.ImageFormat value to its core counterpart.
   */
  public static TileImageFormat convert(TileInfo.ImageFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case PNG:
        return TileImageFormat.PNG;
      case PNG8:
        return TileImageFormat.PNG8;
      case PNG24:
        return TileImageFormat.PNG24;
      case PNG32:
        return TileImageFormat.PNG32;
      case JPG:
        return TileImageFormat.JPG;
      case MIXED:
        return TileImageFormat.MIXED;
      case LERC:
        return TileImageFormat.LERC;
      case UNKNOWN:
        return TileImageFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public arcgisservices.TimeUnit value to its core counterpart.
   */
  public static TimeUnit2 convert(TimeUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return TimeUnit2.UNKNOWN;
      case CENTURIES:
        return TimeUnit2.CENTURIES;
      case DAYS:
        return TimeUnit2.DAYS;
      case DECADES:
        return TimeUnit2.DECADES;
      case HOURS:
        return TimeUnit2.HOURS;
      case MILLISECONDS:
        return TimeUnit2.MILLISECONDS;
      case MINUTES:
        return TimeUnit2.MINUTES;
      case MONTHS:
        return TimeUnit2.MONTHS;
      case SECONDS:
        return TimeUnit2.SECONDS;
      case WEEKS:
        return TimeUnit2.WEEKS;
      case YEARS:
        return TimeUnit2.YEARS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public data.QueryParameters.SortOrder value to its core counterpart.
   */
  public static SortOrder convert(QueryParameters.SortOrder value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ASCENDING:
        return SortOrder.ASCENDING;
      case DESCENDING:
        return SortOrder.DESCENDING;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public data.QueryParameters.SpatialRelationship value to its core counterpart.
   */
  public static SpatialRelationship convert(QueryParameters.SpatialRelationship value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return SpatialRelationship.UNKNOWN;
      case RELATE:
        return SpatialRelationship.RELATE;
      case EQUALS:
        return SpatialRelationship.EQUALS;
      case DISJOINT:
        return SpatialRelationship.DISJOINT;
      case INTERSECTS:
        return SpatialRelationship.INTERSECTS;
      case TOUCHES:
        return SpatialRelationship.TOUCHES;
      case CROSSES:
        return SpatialRelationship.CROSSES;
      case WITHIN:
        return SpatialRelationship.WITHIN;
      case CONTAINS:
        return SpatialRelationship.CONTAINS;
      case OVERLAPS:
        return SpatialRelationship.OVERLAPS;
      case ENVELOPE_INTERSECTS:
        return SpatialRelationship.ENVELOPEINTERSECTS;
      case INDEX_INTERSECTS:
        return SpatialRelationship.INDEXINTERSECTS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public data.ServiceFeatureTable.FeatureRequestMode value to its core counterpart.
   */
  public static CacheMode convert(ServiceFeatureTable.FeatureRequestMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNDEFINED:
        return CacheMode.UNDEFINED;
      case MANUAL_CACHE:
        return CacheMode.MANUALCACHE;
      case ON_INTERACTION_CACHE:
        return CacheMode.ONINTERACTIONCACHE;
      case ON_INTERACTION_NO_CACHE:
        return CacheMode.ONINTERACTIONNOCACHE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public data.ServiceFeatureTable.QueryFeatureFields value to its core counterpart.
   */
  public static LoadLevel convert(ServiceFeatureTable.QueryFeatureFields value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case IDS_ONLY:
        return LoadLevel.IDSONLY;
      case MINIMUM:
        return LoadLevel.MINIMUM;
      case LOAD_ALL:
        return LoadLevel.LOADALL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public data.StatisticType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.StatisticType convert(com.esri.arcgisruntime.data.StatisticType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case AVERAGE:
        return com.esri.arcgisruntime.internal.jni.StatisticType.AVERAGE;
      case COUNT:
        return com.esri.arcgisruntime.internal.jni.StatisticType.COUNT;
      case MAXIMUM:
        return com.esri.arcgisruntime.internal.jni.StatisticType.MAXIMUM;
      case MINIMUM:
        return com.esri.arcgisruntime.internal.jni.StatisticType.MINIMUM;
      case STANDARD_DEVIATION:
        return com.esri.arcgisruntime.internal.jni.StatisticType.STANDARDDEVIATION;
      case SUM:
        return com.esri.arcgisruntime.internal.jni.StatisticType.SUM;
      case VARIANCE:
        return com.esri.arcgisruntime.internal.jni.StatisticType.VARIANCE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public data.SyncModel value to its core counterpart.
   */
  public static SyncModel2 convert(SyncModel value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return SyncModel2.NONE;
      case PER_GEODATABASE:
        return SyncModel2.GEODATABASE;
      case PER_LAYER:
        return SyncModel2.LAYER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public geometry.AngularUnitId value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.AngularUnit convert(AngularUnitId value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case OTHER:
        return com.esri.arcgisruntime.internal.jni.AngularUnit.OTHER;
      case DEGREES:
        return com.esri.arcgisruntime.internal.jni.AngularUnit.DEGREES;
      case MINUTES:
        return com.esri.arcgisruntime.internal.jni.AngularUnit.MINUTES;
      case SECONDS:
        return com.esri.arcgisruntime.internal.jni.AngularUnit.SECONDS;
      case GRADS:
        return com.esri.arcgisruntime.internal.jni.AngularUnit.GRADS;
      case RADIANS:
        return com.esri.arcgisruntime.internal.jni.AngularUnit.RADIANS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public geometry.AreaUnitId value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.AreaUnit convert(AreaUnitId value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case OTHER:
        return com.esri.arcgisruntime.internal.jni.AreaUnit.OTHER;
      case ACRES:
        return com.esri.arcgisruntime.internal.jni.AreaUnit.ACRES;
      case HECTARES:
        return com.esri.arcgisruntime.internal.jni.AreaUnit.HECTARES;
      case SQUARE_CENTIMETERS:
        return com.esri.arcgisruntime.internal.jni.AreaUnit.SQUARECENTIMETERS;
      case SQUARE_DECIMETERS:
        return com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREDECIMETERS;
      case SQUARE_FEET:
        return com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREFEET;
      case SQUARE_KILOMETERS:
        return com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREKILOMETERS;
      case SQUARE_METERS:
        return com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREMETERS;
      case SQUARE_MILLIMETERS:
        return com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREMILLIMETERS;
      case SQUARE_MILES:
        return com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREMILES;
      case SQUARE_YARDS:
        return com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREYARDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public geometry.GeodeticCurveType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.GeodeticCurveType convert(com.esri.arcgisruntime.geometry.GeodeticCurveType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case GEODESIC:
        return com.esri.arcgisruntime.internal.jni.GeodeticCurveType.GEODESIC;
      case LOXODROME:
        return com.esri.arcgisruntime.internal.jni.GeodeticCurveType.LOXODROME;
      case GREAT_ELLIPTIC:
        return com.esri.arcgisruntime.internal.jni.GeodeticCurveType.GREATELLIPTIC;
      case NORMAL_SECTION:
        return com.esri.arcgisruntime.internal.jni.GeodeticCurveType.NORMALSECTION;
      case SHAPE_PRESERVING:
        return com.esri.arcgisruntime.internal.jni.GeodeticCurveType.SHAPEPRESERVING;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public geometry.GeometryOffsetType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.GeometryOffsetType convert(com.esri.arcgisruntime.geometry.GeometryOffsetType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case MITERED:
        return com.esri.arcgisruntime.internal.jni.GeometryOffsetType.MITERED;
      case BEVELLED:
        return com.esri.arcgisruntime.internal.jni.GeometryOffsetType.BEVELLED;
      case ROUNDED:
        return com.esri.arcgisruntime.internal.jni.GeometryOffsetType.ROUNDED;
      case SQUARED:
        return com.esri.arcgisruntime.internal.jni.GeometryOffsetType.SQUARED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public geometry.GeometryType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.GeometryType convert(com.esri.arcgisruntime.geometry.GeometryType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case POINT:
        return com.esri.arcgisruntime.internal.jni.GeometryType.POINT;
      case ENVELOPE:
        return com.esri.arcgisruntime.internal.jni.GeometryType.ENVELOPE;
      case POLYLINE:
        return com.esri.arcgisruntime.internal.jni.GeometryType.POLYLINE;
      case POLYGON:
        return com.esri.arcgisruntime.internal.jni.GeometryType.POLYGON;
      case MULTIPOINT:
        return com.esri.arcgisruntime.internal.jni.GeometryType.MULTIPOINT;
      case UNKNOWN:
        return com.esri.arcgisruntime.internal.jni.GeometryType.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public geometry.LinearUnitId value to its core counterpart.
   */
  public static LinearUnitCode convert(com.esri.arcgisruntime.geometry.LinearUnitId value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case OTHER:
        return LinearUnitCode.OTHER;
      case CENTIMETERS:
        return LinearUnitCode.CENTIMETERS;
      case FEET:
        return LinearUnitCode.FEET;
      case INCHES:
        return LinearUnitCode.INCHES;
      case KILOMETERS:
        return LinearUnitCode.KILOMETERS;
      case METERS:
        return LinearUnitCode.METERS;
      case MILES:
        return LinearUnitCode.MILES;
      case MILLIMETERS:
        return LinearUnitCode.MILLIMETERS;
      case NAUTICAL_MILES:
        return LinearUnitCode.NAUTICALMILES;
      case YARDS:
        return LinearUnitCode.YARDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType value to its core counterpart.
   */
  public static EncAreaSymbolizationType convert(EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case PLAIN:
        return EncAreaSymbolizationType.PLAIN;
      case SYMBOLIZED:
        return EncAreaSymbolizationType.SYMBOLIZED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme value to its core counterpart.
   */
  public static EncColorScheme convert(EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DAY:
        return EncColorScheme.DAY;
      case DUSK:
        return EncColorScheme.DUSK;
      case NIGHT:
        return EncColorScheme.NIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits value to its core counterpart.
   */
  public static EncDisplayDepthUnits convert(EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case METERS:
        return EncDisplayDepthUnits.METERS;
      case FEET:
        return EncDisplayDepthUnits.FEET;
      case FATHOMS:
        return EncDisplayDepthUnits.FATHOMS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType value to its core counterpart.
   */
  public static EncPointSymbolizationType convert(EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case SIMPLIFIED:
        return EncPointSymbolizationType.SIMPLIFIED;
      case PAPER_CHART:
        return EncPointSymbolizationType.PAPERCHART;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.AltitudeMode value to its public counterpart.
   */
  public static KmlAltitudeMode convert(AltitudeMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CLAMPTOGROUND:
        return KmlAltitudeMode.CLAMP_TO_GROUND;
      case RELATIVETOGROUND:
        return KmlAltitudeMode.RELATIVE_TO_GROUND;
      case ABSOLUTE:
        return KmlAltitudeMode.ABSOLUTE;
      case CLAMPTOSEAFLOOR:
        return KmlAltitudeMode.CLAMP_TO_SEA_FLOOR;
      case RELATIVETOSEAFLOOR:
        return KmlAltitudeMode.RELATIVE_TO_SEA_FLOOR;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.AngularUnit value to its public counterpart.
   */
  public static AngularUnitId convert(com.esri.arcgisruntime.internal.jni.AngularUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case OTHER:
        return AngularUnitId.OTHER;
      case DEGREES:
        return AngularUnitId.DEGREES;
      case GRADS:
        return AngularUnitId.GRADS;
      case MINUTES:
        return AngularUnitId.MINUTES;
      case RADIANS:
        return AngularUnitId.RADIANS;
      case SECONDS:
        return AngularUnitId.SECONDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.AreaUnit value to its public counterpart.
   */
  public static AreaUnitId convert(com.esri.arcgisruntime.internal.jni.AreaUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case OTHER:
        return AreaUnitId.OTHER;
      case ACRES:
        return AreaUnitId.ACRES;
      case HECTARES:
        return AreaUnitId.HECTARES;
      case SQUARECENTIMETERS:
        return AreaUnitId.SQUARE_CENTIMETERS;
      case SQUAREDECIMETERS:
        return AreaUnitId.SQUARE_DECIMETERS;
      case SQUAREFEET:
        return AreaUnitId.SQUARE_FEET;
      case SQUAREKILOMETERS:
        return AreaUnitId.SQUARE_KILOMETERS;
      case SQUAREMETERS:
        return AreaUnitId.SQUARE_METERS;
      case SQUAREMILLIMETERS:
        return AreaUnitId.SQUARE_MILLIMETERS;
      case SQUAREMILES:
        return AreaUnitId.SQUARE_MILES;
      case SQUAREYARDS:
        return AreaUnitId.SQUARE_YARDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.AttachmentSyncDirection value to its public counterpart.
   */
  public static GenerateGeodatabaseParameters.AttachmentSyncDirection convert(AttachmentSyncDirection value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return GenerateGeodatabaseParameters.AttachmentSyncDirection.NONE;
      case UPLOAD:
        return GenerateGeodatabaseParameters.AttachmentSyncDirection.UPLOAD;
      case BIDIRECTIONAL:
        return GenerateGeodatabaseParameters.AttachmentSyncDirection.BIDIRECTIONAL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.BingMapsStyle value to its public counterpart.
   */
  public static BingMapsLayer.Style convert(BingMapsStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case AERIAL:
        return BingMapsLayer.Style.AERIAL;
      case HYBRID:
        return BingMapsLayer.Style.HYBRID;
      case ROAD:
        return BingMapsLayer.Style.ROAD;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.CacheMode value to its public counterpart.
   */
  public static ServiceFeatureTable.FeatureRequestMode convert(CacheMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNDEFINED:
        return ServiceFeatureTable.FeatureRequestMode.UNDEFINED;
      case ONINTERACTIONCACHE:
        return ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_CACHE;
      case ONINTERACTIONNOCACHE:
        return ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_NO_CACHE;
      case MANUALCACHE:
        return ServiceFeatureTable.FeatureRequestMode.MANUAL_CACHE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.DestinationRowFilter value to its public counterpart.
   */
  public static GenerateOfflineMapParameters.DestinationTableRowFilter convert(DestinationRowFilter value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ALL:
        return GenerateOfflineMapParameters.DestinationTableRowFilter.ALL;
      case RELATEDONLY:
        return GenerateOfflineMapParameters.DestinationTableRowFilter.RELATED_ONLY;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.DrawStatus2 value to its public counterpart.
   */
  public static DrawStatus convert(DrawStatus2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case INPROGRESS:
        return DrawStatus.IN_PROGRESS;
      case COMPLETED:
        return DrawStatus.COMPLETED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.DrawingTool value to its public counterpart.
   */
  public static FeatureTemplate.DrawingTool convert(DrawingTool value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return FeatureTemplate.DrawingTool.UNKNOWN;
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
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.EditOperation value to its public counterpart.
   */
  public static EditResult.EditOperation convert(EditOperation value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return EditResult.EditOperation.UNKNOWN;
      case ADD:
        return EditResult.EditOperation.ADD;
      case UPDATE:
        return EditResult.EditOperation.UPDATE;
      case DELETE:
        return EditResult.EditOperation.DELETE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.EncAreaSymbolizationType value to its public counterpart.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType convert(EncAreaSymbolizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case PLAIN:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.PLAIN;
      case SYMBOLIZED:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.SYMBOLIZED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.EncColorScheme value to its public counterpart.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme convert(EncColorScheme value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DAY:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.DAY;
      case DUSK:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.DUSK;
      case NIGHT:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.NIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.EncDisplayDepthUnits value to its public counterpart.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits convert(EncDisplayDepthUnits value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case METERS:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.METERS;
      case FEET:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.FEET;
      case FATHOMS:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.FATHOMS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.EncPointSymbolizationType value to its public counterpart.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType convert(EncPointSymbolizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case SIMPLIFIED:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.SIMPLIFIED;
      case PAPERCHART:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.PAPER_CHART;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ErrorDomainType value to its public counterpart.
   */
  public static ArcGISRuntimeException.ErrorDomain convert(ErrorDomainType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return ArcGISRuntimeException.ErrorDomain.UNKNOWN;
      case ARCGISRUNTIME:
        return ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME;
      case ARCGISSERVER:
        return ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ExtrusionMode value to its public counterpart.
   */
  public static Renderer.SceneProperties.ExtrusionMode convert(ExtrusionMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return Renderer.SceneProperties.ExtrusionMode.NONE;
      case MINIMUM:
        return Renderer.SceneProperties.ExtrusionMode.MINIMUM;
      case MAXIMUM:
        return Renderer.SceneProperties.ExtrusionMode.MAXIMUM;
      case BASEHEIGHT:
        return Renderer.SceneProperties.ExtrusionMode.BASE_HEIGHT;
      case ABSOLUTEHEIGHT:
        return Renderer.SceneProperties.ExtrusionMode.ABSOLUTE_HEIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.FeatureRenderingMode value to its public counterpart.
   */
  public static FeatureLayer.RenderingMode convert(FeatureRenderingMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case AUTOMATIC:
        return FeatureLayer.RenderingMode.AUTOMATIC;
      case STATIC:
        return FeatureLayer.RenderingMode.STATIC;
      case DYNAMIC:
        return FeatureLayer.RenderingMode.DYNAMIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.FieldType value to its public counterpart.
   */
  public static Field.Type convert(FieldType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return Field.Type.UNKNOWN;
      case INT16:
        return Field.Type.SHORT;
      case INT32:
        return Field.Type.INTEGER;
      case GUID:
        return Field.Type.GUID;
      case FLOAT32:
        return Field.Type.FLOAT;
      case FLOAT64:
        return Field.Type.DOUBLE;
      case DATE:
        return Field.Type.DATE;
      case TEXT:
        return Field.Type.TEXT;
      case OID:
        return Field.Type.OID;
      case GLOBALID:
        return Field.Type.GLOBALID;
      case BLOB:
        return Field.Type.BLOB;
      case GEOMETRY:
        return Field.Type.GEOMETRY;
      case RASTER:
        return Field.Type.RASTER;
      case XML:
        return Field.Type.XML;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.FontStyle value to its public counterpart.
   */
  public static TextSymbol.FontStyle convert(FontStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ITALIC:
        return TextSymbol.FontStyle.ITALIC;
      case NORMAL:
        return TextSymbol.FontStyle.NORMAL;
      case OBLIQUE:
        return TextSymbol.FontStyle.OBLIQUE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.FontWeight value to its public counterpart.
   */
  public static TextSymbol.FontWeight convert(FontWeight value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BOLD:
        return TextSymbol.FontWeight.BOLD;
      case NORMAL:
        return TextSymbol.FontWeight.NORMAL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GeometryBuilderType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.GeometryBuilderType convert(com.esri.arcgisruntime.internal.jni.GeometryBuilderType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case POINTBUILDER:
        return com.esri.arcgisruntime.geometry.GeometryBuilderType.POINT_BUILDER;
      case ENVELOPEBUILDER:
        return com.esri.arcgisruntime.geometry.GeometryBuilderType.ENVELOPE_BUILDER;
      case POLYLINEBUILDER:
        return com.esri.arcgisruntime.geometry.GeometryBuilderType.POLYLINE_BUILDER;
      case POLYGONBUILDER:
        return com.esri.arcgisruntime.geometry.GeometryBuilderType.POLYGON_BUILDER;
      case MULTIPOINTBUILDER:
        return com.esri.arcgisruntime.geometry.GeometryBuilderType.MULTIPOINT_BUILDER;
      case UNKNOWN:
        return com.esri.arcgisruntime.geometry.GeometryBuilderType.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GeometryDimension value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.GeometryDimension convert(com.esri.arcgisruntime.internal.jni.GeometryDimension value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case POINT:
        return com.esri.arcgisruntime.geometry.GeometryDimension.POINT;
      case CURVE:
        return com.esri.arcgisruntime.geometry.GeometryDimension.CURVE;
      case AREA:
        return com.esri.arcgisruntime.geometry.GeometryDimension.AREA;
      case VOLUME:
        return com.esri.arcgisruntime.geometry.GeometryDimension.VOLUME;
      case UNKNOWN:
        return com.esri.arcgisruntime.geometry.GeometryDimension.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GeometryType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.GeometryType convert(com.esri.arcgisruntime.internal.jni.GeometryType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case POINT:
        return com.esri.arcgisruntime.geometry.GeometryType.POINT;
      case ENVELOPE:
        return com.esri.arcgisruntime.geometry.GeometryType.ENVELOPE;
      case POLYLINE:
        return com.esri.arcgisruntime.geometry.GeometryType.POLYLINE;
      case POLYGON:
        return com.esri.arcgisruntime.geometry.GeometryType.POLYGON;
      case MULTIPOINT:
        return com.esri.arcgisruntime.geometry.GeometryType.MULTIPOINT;
      case UNKNOWN:
        return com.esri.arcgisruntime.geometry.GeometryType.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GeoprocessingExecutionMode value to its public counterpart.
   */
  public static GeoprocessingParameters.ExecutionType convert(GeoprocessingExecutionMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ASYNCHRONOUSSUBMIT:
        return GeoprocessingParameters.ExecutionType.ASYNCHRONOUS_SUBMIT;
      case SYNCHRONOUSEXECUTE:
        return GeoprocessingParameters.ExecutionType.SYNCHRONOUS_EXECUTE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GeoprocessingParameterDirection value to its public counterpart.
   */
  public static GeoprocessingParameterInfo.Direction convert(GeoprocessingParameterDirection value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case INPUT:
        return GeoprocessingParameterInfo.Direction.INPUT;
      case OUTPUT:
        return GeoprocessingParameterInfo.Direction.OUTPUT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GeoprocessingParameterType value to its public counterpart.
   */
  public static GeoprocessingParameter.Type convert(GeoprocessingParameterType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case GEOPROCESSINGBOOLEAN:
        return GeoprocessingParameter.Type.GEOPROCESSING_BOOLEAN;
      case GEOPROCESSINGDATAFILE:
        return GeoprocessingParameter.Type.GEOPROCESSING_DATA_FILE;
      case GEOPROCESSINGDATE:
        return GeoprocessingParameter.Type.GEOPROCESSING_DATE;
      case GEOPROCESSINGDOUBLE:
        return GeoprocessingParameter.Type.GEOPROCESSING_DOUBLE;
      case GEOPROCESSINGFEATURES:
        return GeoprocessingParameter.Type.GEOPROCESSING_FEATURES;
      case GEOPROCESSINGLINEARUNIT:
        return GeoprocessingParameter.Type.GEOPROCESSING_LINEAR_UNIT;
      case GEOPROCESSINGLONG:
        return GeoprocessingParameter.Type.GEOPROCESSING_LONG;
      case GEOPROCESSINGMULTIVALUE:
        return GeoprocessingParameter.Type.GEOPROCESSING_MULTI_VALUE;
      case GEOPROCESSINGRASTER:
        return GeoprocessingParameter.Type.GEOPROCESSING_RASTER;
      case GEOPROCESSINGSTRING:
        return GeoprocessingParameter.Type.GEOPROCESSING_STRING;
      case GEOPROCESSINGUNKNOWNPARAMETER:
        return GeoprocessingParameter.Type.GEOPROCESSING_UNKNOWN_PARAMETER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GraphicType value to its public counterpart.
   */
  public static KmlPlacemark.GraphicType convert(GraphicType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return KmlPlacemark.GraphicType.NONE;
      case POINT:
        return KmlPlacemark.GraphicType.POINT;
      case EXTRUDEDPOINT:
        return KmlPlacemark.GraphicType.EXTRUDED_POINT;
      case POLYLINE:
        return KmlPlacemark.GraphicType.POLYLINE;
      case EXTRUDEDPOLYLINE:
        return KmlPlacemark.GraphicType.EXTRUDED_POLYLINE;
      case POLYGON:
        return KmlPlacemark.GraphicType.POLYGON;
      case EXTRUDEDPOLYGON:
        return KmlPlacemark.GraphicType.EXTRUDED_POLYGON;
      case MODEL:
        return KmlPlacemark.GraphicType.MODEL;
      case MULTIGEOMETRY:
        return KmlPlacemark.GraphicType.MULTI_GEOMETRY;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GridLabelFormat value to its public counterpart.
   */
  public static LatitudeLongitudeGrid.LabelFormat convert(GridLabelFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DECIMALDEGREES:
        return LatitudeLongitudeGrid.LabelFormat.DECIMAL_DEGREES;
      case DEGREESMINUTESSECONDS:
        return LatitudeLongitudeGrid.LabelFormat.DEGREES_MINUTES_SECONDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.JobStatus value to its public counterpart.
   */
  public static Job.Status convert(JobStatus value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NOTSTARTED:
        return Job.Status.NOT_STARTED;
      case STARTED:
        return Job.Status.STARTED;
      case PAUSED:
        return Job.Status.PAUSED;
      case SUCCEEDED:
        return Job.Status.SUCCEEDED;
      case FAILED:
        return Job.Status.FAILED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.JoinType value to its public counterpart.
   */
  public static TableJoinSublayerSource.JoinType convert(JoinType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case INNERJOIN:
        return TableJoinSublayerSource.JoinType.INNER_JOIN;
      case LEFTOUTERJOIN:
        return TableJoinSublayerSource.JoinType.LEFT_OUTER_JOIN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.KMLGeometryType value to its public counterpart.
   */
  public static KmlGeometry.Type convert(KMLGeometryType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case POINT:
        return KmlGeometry.Type.POINT;
      case POLYLINE:
        return KmlGeometry.Type.POLYLINE;
      case POLYGON:
        return KmlGeometry.Type.POLYGON;
      case MODEL:
        return KmlGeometry.Type.MODEL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.KmlRefreshStatus value to its public counterpart.
   */
  public static KmlNode.RefreshStatus convert(KmlRefreshStatus value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return KmlNode.RefreshStatus.NONE;
      case INPROGRESS:
        return KmlNode.RefreshStatus.IN_PROGRESS;
      case COMPLETED:
        return KmlNode.RefreshStatus.COMPLETED;
      case FAILED:
        return KmlNode.RefreshStatus.FAILED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LabelPosition value to its public counterpart.
   */
  public static Grid.LabelPosition convert(LabelPosition value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case GEOGRAPHIC:
        return Grid.LabelPosition.GEOGRAPHIC;
      case BOTTOMLEFT:
        return Grid.LabelPosition.BOTTOM_LEFT;
      case TOPLEFT:
        return Grid.LabelPosition.TOP_LEFT;
      case BOTTOMRIGHT:
        return Grid.LabelPosition.BOTTOM_RIGHT;
      case TOPRIGHT:
        return Grid.LabelPosition.TOP_RIGHT;
      case CENTER:
        return Grid.LabelPosition.CENTER;
      case ALLSIDES:
        return Grid.LabelPosition.ALL_SIDES;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LicenseLevel value to its public counterpart.
   */
  public static com.esri.arcgisruntime.LicenseLevel convert(com.esri.arcgisruntime.internal.jni.LicenseLevel value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DEVELOPER:
        return com.esri.arcgisruntime.LicenseLevel.DEVELOPER;
      case LITE:
        return com.esri.arcgisruntime.LicenseLevel.LITE;
      case BASIC:
        return com.esri.arcgisruntime.LicenseLevel.BASIC;
      case STANDARD:
        return com.esri.arcgisruntime.LicenseLevel.STANDARD;
      case ADVANCED:
        return com.esri.arcgisruntime.LicenseLevel.ADVANCED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LicenseStatus value to its public counterpart.
   */
  public static com.esri.arcgisruntime.LicenseStatus convert(com.esri.arcgisruntime.internal.jni.LicenseStatus value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case INVALID:
        return com.esri.arcgisruntime.LicenseStatus.INVALID;
      case EXPIRED:
        return com.esri.arcgisruntime.LicenseStatus.EXPIRED;
      case LOGINREQUIRED:
        return com.esri.arcgisruntime.LicenseStatus.LOGIN_REQUIRED;
      case VALID:
        return com.esri.arcgisruntime.LicenseStatus.VALID;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LicenseType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.LicenseType convert(com.esri.arcgisruntime.internal.jni.LicenseType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DEVELOPER:
        return com.esri.arcgisruntime.LicenseType.DEVELOPER;
      case NAMEDUSER:
        return com.esri.arcgisruntime.LicenseType.NAMED_USER;
      case LICENSEKEY:
        return com.esri.arcgisruntime.LicenseType.LICENSE_KEY;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LinearUnitCode value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.LinearUnitId convert(LinearUnitCode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case OTHER:
        return com.esri.arcgisruntime.geometry.LinearUnitId.OTHER;
      case CENTIMETERS:
        return com.esri.arcgisruntime.geometry.LinearUnitId.CENTIMETERS;
      case FEET:
        return com.esri.arcgisruntime.geometry.LinearUnitId.FEET;
      case INCHES:
        return com.esri.arcgisruntime.geometry.LinearUnitId.INCHES;
      case KILOMETERS:
        return com.esri.arcgisruntime.geometry.LinearUnitId.KILOMETERS;
      case METERS:
        return com.esri.arcgisruntime.geometry.LinearUnitId.METERS;
      case MILES:
        return com.esri.arcgisruntime.geometry.LinearUnitId.MILES;
      case MILLIMETERS:
        return com.esri.arcgisruntime.geometry.LinearUnitId.MILLIMETERS;
      case NAUTICALMILES:
        return com.esri.arcgisruntime.geometry.LinearUnitId.NAUTICAL_MILES;
      case YARDS:
        return com.esri.arcgisruntime.geometry.LinearUnitId.YARDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LinearUnitId value to its public counterpart.
   */
  public static GeoprocessingLinearUnit.Unit convert(com.esri.arcgisruntime.internal.jni.LinearUnitId value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CENTIMETER:
        return GeoprocessingLinearUnit.Unit.CENTIMETER;
      case DECIMETER:
        return GeoprocessingLinearUnit.Unit.DECIMETER;
      case KILOMETER:
        return GeoprocessingLinearUnit.Unit.KILOMETER;
      case METER:
        return GeoprocessingLinearUnit.Unit.METER;
      case MILLIMETER:
        return GeoprocessingLinearUnit.Unit.MILLIMETER;
      case POINT:
        return GeoprocessingLinearUnit.Unit.POINT;
      case USNAUTICALMILE:
        return GeoprocessingLinearUnit.Unit.US_NAUTICAL_MILE;
      case USSURVEYFOOT:
        return GeoprocessingLinearUnit.Unit.US_SURVEY_FOOT;
      case USSURVEYINCH:
        return GeoprocessingLinearUnit.Unit.US_SURVEY_INCH;
      case USSURVEYMILE:
        return GeoprocessingLinearUnit.Unit.US_SURVEY_MILE;
      case USSURVEYYARD:
        return GeoprocessingLinearUnit.Unit.US_SURVEY_YARD;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ListItemType value to its public counterpart.
   */
  public static KmlContainer.ListItemType convert(ListItemType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CHECK:
        return KmlContainer.ListItemType.CHECK;
      case RADIOFOLDER:
        return KmlContainer.ListItemType.RADIO_FOLDER;
      case CHECKHIDECHILDREN:
        return KmlContainer.ListItemType.CHECK_HIDE_CHILDREN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LoadState value to its public counterpart.
   */
  public static LoadStatus convert(LoadState value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case LOADED:
        return LoadStatus.LOADED;
      case LOADING:
        return LoadStatus.LOADING;
      case FAILEDTOLOAD:
        return LoadStatus.FAILED_TO_LOAD;
      case NOTLOADED:
        return LoadStatus.NOT_LOADED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LoadStatus2 value to its public counterpart.
   */
  public static LoadStatus convert(LoadStatus2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case LOADED:
        return LoadStatus.LOADED;
      case LOADING:
        return LoadStatus.LOADING;
      case FAILEDTOLOAD:
        return LoadStatus.FAILED_TO_LOAD;
      case NOTLOADED:
        return LoadStatus.NOT_LOADED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LocalItemType value to its public counterpart.
   */
  public static LocalItem.Type convert(LocalItemType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return LocalItem.Type.UNKNOWN;
      case MOBILEMAP:
        return LocalItem.Type.MOBILE_MAP;
      case MOBILESCENE:
        return LocalItem.Type.MOBILE_SCENE;
      case MOBILEMAPPACKAGE:
        return LocalItem.Type.MOBILE_MAP_PACKAGE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.MapImageFormat value to its public counterpart.
   */
  public static ArcGISMapImageLayer.ImageFormat convert(MapImageFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DEFAULT:
        return ArcGISMapImageLayer.ImageFormat.DEFAULT;
      case PNG:
        return ArcGISMapImageLayer.ImageFormat.PNG;
      case PNG8:
        return ArcGISMapImageLayer.ImageFormat.PNG8;
      case PNG24:
        return ArcGISMapImageLayer.ImageFormat.PNG24;
      case PNG32:
        return ArcGISMapImageLayer.ImageFormat.PNG32;
      case JPG:
        return ArcGISMapImageLayer.ImageFormat.JPG;
      case JPGPNG:
        return ArcGISMapImageLayer.ImageFormat.JPG_PNG;
      case BMP:
        return ArcGISMapImageLayer.ImageFormat.BMP;
      case GIF:
        return ArcGISMapImageLayer.ImageFormat.GIF;
      case TIFF:
        return ArcGISMapImageLayer.ImageFormat.TIFF;
      case UNKNOWN:
        return ArcGISMapImageLayer.ImageFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.MgrsGridLabelUnit value to its public counterpart.
   */
  public static MgrsGrid.LabelUnit convert(MgrsGridLabelUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case KILOMETERSMETERS:
        return MgrsGrid.LabelUnit.KILOMETERS_METERS;
      case METERS:
        return MgrsGrid.LabelUnit.METERS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.NoDataTileBehavior value to its public counterpart.
   */
  public static ImageTiledLayer.NoDataTileBehavior convert(NoDataTileBehavior value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UPSAMPLE:
        return ImageTiledLayer.NoDataTileBehavior.UPSAMPLE;
      case BLANK:
        return ImageTiledLayer.NoDataTileBehavior.BLANK;
      case SHOW:
        return ImageTiledLayer.NoDataTileBehavior.SHOW;
      case UNKNOWN:
        return ImageTiledLayer.NoDataTileBehavior.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.OfflineMapParametersType value to its public counterpart.
   */
  public static OfflineMapParametersKey.Type convert(OfflineMapParametersType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case GENERATEGEODATABASE:
        return OfflineMapParametersKey.Type.GENERATE_GEODATABASE;
      case EXPORTVECTORTILES:
        return OfflineMapParametersKey.Type.EXPORT_VECTOR_TILES;
      case EXPORTTILECACHE:
        return OfflineMapParametersKey.Type.EXPORT_TILE_CACHE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PansharpenType value to its public counterpart.
   */
  public static RGBRenderer.PansharpenType convert(PansharpenType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return RGBRenderer.PansharpenType.NONE;
      case IHS:
        return RGBRenderer.PansharpenType.IHS;
      case BROVEY:
        return RGBRenderer.PansharpenType.BROVEY;
      case MEAN:
        return RGBRenderer.PansharpenType.MEAN;
      case ESRI:
        return RGBRenderer.PansharpenType.ESRI;
      case GRAMSCHMIDT:
        return RGBRenderer.PansharpenType.GRAM_SCHMIDT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PopupDateFormat value to its public counterpart.
   */
  public static PopupFieldFormat.DateFormat convert(PopupDateFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DAYSHORTMONTHYEAR:
        return PopupFieldFormat.DateFormat.DAY_SHORT_MONTH_YEAR;
      case LONGDATE:
        return PopupFieldFormat.DateFormat.LONG_DATE;
      case LONGMONTHDAYYEAR:
        return PopupFieldFormat.DateFormat.LONG_MONTH_DAY_YEAR;
      case LONGMONTHYEAR:
        return PopupFieldFormat.DateFormat.LONG_MONTH_YEAR;
      case SHORTDATE:
        return PopupFieldFormat.DateFormat.SHORT_DATE;
      case SHORTDATELE:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE;
      case SHORTDATELELONGTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME;
      case SHORTDATELELONGTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME_24;
      case SHORTDATELESHORTTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME;
      case SHORTDATELESHORTTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME_24;
      case SHORTDATELONGTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME;
      case SHORTDATELONGTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME_24;
      case SHORTDATESHORTTIME:
        return PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME;
      case SHORTDATESHORTTIME24:
        return PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME_24;
      case SHORTMONTHYEAR:
        return PopupFieldFormat.DateFormat.SHORT_MONTH_YEAR;
      case YEAR:
        return PopupFieldFormat.DateFormat.YEAR;
      case UNKNOWN:
        return PopupFieldFormat.DateFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PopupExpressionReturnType value to its public counterpart.
   */
  public static PopupExpression.ReturnType convert(PopupExpressionReturnType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case STRING:
        return PopupExpression.ReturnType.STRING;
      case NUMBER:
        return PopupExpression.ReturnType.NUMBER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PopupMediaType value to its public counterpart.
   */
  public static PopupMedia.Type convert(PopupMediaType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case IMAGE:
        return PopupMedia.Type.IMAGE;
      case BARCHART:
        return PopupMedia.Type.BAR_CHART;
      case COLUMNCHART:
        return PopupMedia.Type.COLUMN_CHART;
      case LINECHART:
        return PopupMedia.Type.LINE_CHART;
      case PIECHART:
        return PopupMedia.Type.PIE_CHART;
      case UNKNOWN:
        return PopupMedia.Type.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PopupStringFieldOption value to its public counterpart.
   */
  public static PopupField.StringFieldOption convert(PopupStringFieldOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case SINGLELINE:
        return PopupField.StringFieldOption.SINGLE_LINE;
      case MULTILINE:
        return PopupField.StringFieldOption.MULTI_LINE;
      case RICHTEXT:
        return PopupField.StringFieldOption.RICH_TEXT;
      case UNKNOWN:
        return PopupField.StringFieldOption.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PortalAccess value to its public counterpart.
   */
  public static PortalItem.Access convert(PortalAccess value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return PortalItem.Access.UNKNOWN;
      case ORGANIZATION:
        return PortalItem.Access.ORGANIZATION;
      case PRIVATE:
        return PortalItem.Access.PRIVATE;
      case PUBLIC:
        return PortalItem.Access.PUBLIC;
      case SHARED:
        return PortalItem.Access.SHARED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PortalItemType value to its public counterpart.
   */
  public static PortalItem.Type convert(PortalItemType value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.QualityLevel value to its public counterpart.
   */
  public static AntiAliasingMode convert(QualityLevel value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return AntiAliasingMode.NONE;
      case FASTEST:
        return AntiAliasingMode.FASTEST;
      case FAST:
        return AntiAliasingMode.FAST;
      case NORMAL:
        return AntiAliasingMode.NORMAL;
      case BEST:
        return AntiAliasingMode.BEST;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.QueryOption value to its public counterpart.
   */
  public static GenerateLayerOption.QueryOption convert(QueryOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ALL:
        return GenerateLayerOption.QueryOption.ALL;
      case NONE:
        return GenerateLayerOption.QueryOption.NONE;
      case USEFILTER:
        return GenerateLayerOption.QueryOption.USE_FILTER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.RelationshipCardinality value to its public counterpart.
   */
  public static com.esri.arcgisruntime.arcgisservices.RelationshipCardinality convert(com.esri.arcgisruntime.internal.jni.RelationshipCardinality value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case MANYTOMANY:
        return com.esri.arcgisruntime.arcgisservices.RelationshipCardinality.MANY_TO_MANY;
      case ONETOMANY:
        return com.esri.arcgisruntime.arcgisservices.RelationshipCardinality.ONE_TO_MANY;
      case ONETOONE:
        return com.esri.arcgisruntime.arcgisservices.RelationshipCardinality.ONE_TO_ONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.RelationshipConstraintViolationType value to its public counterpart.
   */
  public static RelationshipConstraintViolation convert(RelationshipConstraintViolationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return RelationshipConstraintViolation.NONE;
      case CARDINALITY:
        return RelationshipConstraintViolation.CARDINALITY;
      case ORPHANED:
        return RelationshipConstraintViolation.ORPHANED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.RelationshipRole value to its public counterpart.
   */
  public static com.esri.arcgisruntime.arcgisservices.RelationshipRole convert(com.esri.arcgisruntime.internal.jni.RelationshipRole value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DESTINATION:
        return com.esri.arcgisruntime.arcgisservices.RelationshipRole.DESTINATION;
      case ORIGIN:
        return com.esri.arcgisruntime.arcgisservices.RelationshipRole.ORIGIN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.RendererNormalizationType value to its public counterpart.
   */
  public static ClassBreaksRenderer.NormalizationType convert(RendererNormalizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BYFIELD:
        return ClassBreaksRenderer.NormalizationType.BY_FIELD;
      case BYLOG:
        return ClassBreaksRenderer.NormalizationType.BY_LOG;
      case BYPERCENTOFTOTAL:
        return ClassBreaksRenderer.NormalizationType.BY_PERCENT_OF_TOTAL;
      case NONE:
        return ClassBreaksRenderer.NormalizationType.NONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ReturnLayerAttachmentOption value to its public counterpart.
   */
  public static GenerateOfflineMapParameters.ReturnLayerAttachmentOption convert(ReturnLayerAttachmentOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.NONE;
      case ALLLAYERS:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.ALL_LAYERS;
      case READONLYLAYERS:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.READ_ONLY_LAYERS;
      case EDITABLELAYERS:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.EDITABLE_LAYERS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.RotationType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.RotationType convert(com.esri.arcgisruntime.internal.jni.RotationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ARITHMETIC:
        return com.esri.arcgisruntime.symbology.RotationType.ARITHMETIC;
      case GEOGRAPHIC:
        return com.esri.arcgisruntime.symbology.RotationType.GEOGRAPHIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SceneLocationVisibility value to its public counterpart.
   */
  public static LocationToScreenResult.SceneLocationVisibility convert(SceneLocationVisibility value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case VISIBLE:
        return LocationToScreenResult.SceneLocationVisibility.VISIBLE;
      case HIDDENBYBASESURFACE:
        return LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_BASE_SURFACE;
      case HIDDENBYEARTH:
        return LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_EARTH;
      case HIDDENBYELEVATION:
        return LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_ELEVATION;
      case NOTONSCREEN:
        return LocationToScreenResult.SceneLocationVisibility.NOT_ON_SCREEN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SceneSymbolAnchorPosition value to its public counterpart.
   */
  public static SceneSymbol.AnchorPosition convert(SceneSymbolAnchorPosition value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case TOP:
        return SceneSymbol.AnchorPosition.TOP;
      case BOTTOM:
        return SceneSymbol.AnchorPosition.BOTTOM;
      case CENTER:
        return SceneSymbol.AnchorPosition.CENTER;
      case ORIGIN:
        return SceneSymbol.AnchorPosition.ORIGIN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleFillSymbolStyle value to its public counterpart.
   */
  public static SimpleFillSymbol.Style convert(SimpleFillSymbolStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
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
      case NULL:
        return SimpleFillSymbol.Style.NULL;
      case SOLID:
        return SimpleFillSymbol.Style.SOLID;
      case VERTICAL:
        return SimpleFillSymbol.Style.VERTICAL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleLineSymbolMarkerPlacement value to its public counterpart.
   */
  public static SimpleLineSymbol.MarkerPlacement convert(SimpleLineSymbolMarkerPlacement value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BEGIN:
        return SimpleLineSymbol.MarkerPlacement.BEGIN;
      case END:
        return SimpleLineSymbol.MarkerPlacement.END;
      case BEGINANDEND:
        return SimpleLineSymbol.MarkerPlacement.BEGIN_AND_END;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleLineSymbolMarkerStyle value to its public counterpart.
   */
  public static SimpleLineSymbol.MarkerStyle convert(SimpleLineSymbolMarkerStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return SimpleLineSymbol.MarkerStyle.NONE;
      case ARROW:
        return SimpleLineSymbol.MarkerStyle.ARROW;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleLineSymbolStyle value to its public counterpart.
   */
  public static SimpleLineSymbol.Style convert(SimpleLineSymbolStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DASH:
        return SimpleLineSymbol.Style.DASH;
      case DASHDOT:
        return SimpleLineSymbol.Style.DASH_DOT;
      case DASHDOTDOT:
        return SimpleLineSymbol.Style.DASH_DOT_DOT;
      case DOT:
        return SimpleLineSymbol.Style.DOT;
      case NULL:
        return SimpleLineSymbol.Style.NULL;
      case SOLID:
        return SimpleLineSymbol.Style.SOLID;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleMarkerSceneSymbolStyle value to its public counterpart.
   */
  public static SimpleMarkerSceneSymbol.Style convert(SimpleMarkerSceneSymbolStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CONE:
        return SimpleMarkerSceneSymbol.Style.CONE;
      case CUBE:
        return SimpleMarkerSceneSymbol.Style.CUBE;
      case CYLINDER:
        return SimpleMarkerSceneSymbol.Style.CYLINDER;
      case DIAMOND:
        return SimpleMarkerSceneSymbol.Style.DIAMOND;
      case SPHERE:
        return SimpleMarkerSceneSymbol.Style.SPHERE;
      case TETRAHEDRON:
        return SimpleMarkerSceneSymbol.Style.TETRAHEDRON;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleMarkerSymbolStyle value to its public counterpart.
   */
  public static SimpleMarkerSymbol.Style convert(SimpleMarkerSymbolStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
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
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SlopeType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.raster.SlopeType convert(com.esri.arcgisruntime.internal.jni.SlopeType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.raster.SlopeType.NONE;
      case DEGREE:
        return com.esri.arcgisruntime.raster.SlopeType.DEGREE;
      case PERCENTRISE:
        return com.esri.arcgisruntime.raster.SlopeType.PERCENT_RISE;
      case SCALED:
        return com.esri.arcgisruntime.raster.SlopeType.SCALED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SortOrder value to its public counterpart.
   */
  public static QueryParameters.SortOrder convert(SortOrder value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ASCENDING:
        return QueryParameters.SortOrder.ASCENDING;
      case DESCENDING:
        return QueryParameters.SortOrder.DESCENDING;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SpatialRelationship value to its public counterpart.
   */
  public static QueryParameters.SpatialRelationship convert(SpatialRelationship value) {
    if (value == null) {
      return null;
    }
    switch (value) {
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
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.StatisticType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.data.StatisticType convert(com.esri.arcgisruntime.internal.jni.StatisticType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case AVERAGE:
        return com.esri.arcgisruntime.data.StatisticType.AVERAGE;
      case COUNT:
        return com.esri.arcgisruntime.data.StatisticType.COUNT;
      case MAXIMUM:
        return com.esri.arcgisruntime.data.StatisticType.MAXIMUM;
      case MINIMUM:
        return com.esri.arcgisruntime.data.StatisticType.MINIMUM;
      case STANDARDDEVIATION:
        return com.esri.arcgisruntime.data.StatisticType.STANDARD_DEVIATION;
      case SUM:
        return com.esri.arcgisruntime.data.StatisticType.SUM;
      case VARIANCE:
        return com.esri.arcgisruntime.data.StatisticType.VARIANCE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SurfacePlacement value to its public counterpart.
   */
  public static LayerSceneProperties.SurfacePlacement convert(SurfacePlacement value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DRAPED:
        return LayerSceneProperties.SurfacePlacement.DRAPED;
      case ABSOLUTE:
        return LayerSceneProperties.SurfacePlacement.ABSOLUTE;
      case RELATIVE:
        return LayerSceneProperties.SurfacePlacement.RELATIVE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SymbolAngleAlignment value to its public counterpart.
   */
  public static MarkerSymbol.AngleAlignment convert(SymbolAngleAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case MAP:
        return MarkerSymbol.AngleAlignment.MAP;
      case SCREEN:
        return MarkerSymbol.AngleAlignment.SCREEN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SymbolizationMode value to its public counterpart.
   */
  public static GraphicsOverlay.RenderingMode convert(SymbolizationMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DYNAMIC:
        return GraphicsOverlay.RenderingMode.DYNAMIC;
      case STATIC:
        return GraphicsOverlay.RenderingMode.STATIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SyncDirection value to its public counterpart.
   */
  public static SyncGeodatabaseParameters.SyncDirection convert(SyncDirection value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return SyncGeodatabaseParameters.SyncDirection.NONE;
      case DOWNLOAD:
        return SyncGeodatabaseParameters.SyncDirection.DOWNLOAD;
      case UPLOAD:
        return SyncGeodatabaseParameters.SyncDirection.UPLOAD;
      case BIDIRECTIONAL:
        return SyncGeodatabaseParameters.SyncDirection.BIDIRECTIONAL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SyncModel2 value to its public counterpart.
   */
  public static SyncModel convert(SyncModel2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return SyncModel.NONE;
      case GEODATABASE:
        return SyncModel.PER_GEODATABASE;
      case LAYER:
        return SyncModel.PER_LAYER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TextAlignment value to its public counterpart.
   */
  public static TextSymbol.HorizontalAlignment convert(TextAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CENTER:
        return TextSymbol.HorizontalAlignment.CENTER;
      case LEFT:
        return TextSymbol.HorizontalAlignment.LEFT;
      case RIGHT:
        return TextSymbol.HorizontalAlignment.RIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TextAntialiasingMode value to its public counterpart.
   */
  public static TextAntiAliasingMode convert(TextAntialiasingMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return TextAntiAliasingMode.NONE;
      case NORMAL:
        return TextAntiAliasingMode.NORMAL;
      case FORCE:
        return TextAntiAliasingMode.FORCE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TextDecoration value to its public counterpart.
   */
  public static TextSymbol.FontDecoration convert(TextDecoration value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case LINETHROUGH:
        return TextSymbol.FontDecoration.LINE_THROUGH;
      case NONE:
        return TextSymbol.FontDecoration.NONE;
      case UNDERLINE:
        return TextSymbol.FontDecoration.UNDERLINE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TileImageFormat value to its public counterpart.
   */
  public static TileInfo.ImageFormat convert(TileImageFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case PNG:
        return TileInfo.ImageFormat.PNG;
      case PNG8:
        return TileInfo.ImageFormat.PNG8;
      case PNG24:
        return TileInfo.ImageFormat.PNG24;
      case PNG32:
        return TileInfo.ImageFormat.PNG32;
      case JPG:
        return TileInfo.ImageFormat.JPG;
      case MIXED:
        return TileInfo.ImageFormat.MIXED;
      case LERC:
        return TileInfo.ImageFormat.LERC;
      case UNKNOWN:
        return TileInfo.ImageFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TimeRelation value to its public counterpart.
   */
  public static ServiceTimeInfo.TimeRelation convert(TimeRelation value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return ServiceTimeInfo.TimeRelation.UNKNOWN;
      case OVERLAPS:
        return ServiceTimeInfo.TimeRelation.OVERLAPS;
      case AFTERSTARTOVERLAPSEND:
        return ServiceTimeInfo.TimeRelation.AFTER_START_OVERLAPS_END;
      case OVERLAPSSTARTWITHINEND:
        return ServiceTimeInfo.TimeRelation.OVERLAPS_START_WITHIN_END;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TimeUnit2 value to its public counterpart.
   */
  public static TimeUnit convert(TimeUnit2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return TimeUnit.UNKNOWN;
      case CENTURIES:
        return TimeUnit.CENTURIES;
      case DAYS:
        return TimeUnit.DAYS;
      case DECADES:
        return TimeUnit.DECADES;
      case HOURS:
        return TimeUnit.HOURS;
      case MILLISECONDS:
        return TimeUnit.MILLISECONDS;
      case MINUTES:
        return TimeUnit.MINUTES;
      case MONTHS:
        return TimeUnit.MONTHS;
      case SECONDS:
        return TimeUnit.SECONDS;
      case WEEKS:
        return TimeUnit.WEEKS;
      case YEARS:
        return TimeUnit.YEARS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.USNGGridLabelUnit value to its public counterpart.
   */
  public static UsngGrid.LabelUnit convert(USNGGridLabelUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case KILOMETERSMETERS:
        return UsngGrid.LabelUnit.KILOMETERS_METERS;
      case METERS:
        return UsngGrid.LabelUnit.METERS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.UnitSystem2 value to its public counterpart.
   */
  public static UnitSystem convert(UnitSystem2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case IMPERIAL:
        return UnitSystem.IMPERIAL;
      case METRIC:
        return UnitSystem.METRIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.UnitType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.UnitType convert(com.esri.arcgisruntime.internal.jni.UnitType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case LINEARUNIT:
        return com.esri.arcgisruntime.geometry.UnitType.LINEAR_UNIT;
      case ANGULARUNIT:
        return com.esri.arcgisruntime.geometry.UnitType.ANGULAR_UNIT;
      case AREAUNIT:
        return com.esri.arcgisruntime.geometry.UnitType.AREA_UNIT;
      case UNKNOWN:
        return com.esri.arcgisruntime.geometry.UnitType.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.VerticalAlignment value to its public counterpart.
   */
  public static TextSymbol.VerticalAlignment convert(VerticalAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BOTTOM:
        return TextSymbol.VerticalAlignment.BOTTOM;
      case MIDDLE:
        return TextSymbol.VerticalAlignment.MIDDLE;
      case TOP:
        return TextSymbol.VerticalAlignment.TOP;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ViewpointType value to its public counterpart.
   */
  public static KmlViewpoint.Type convert(ViewpointType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CAMERA:
        return KmlViewpoint.Type.CAMERA;
      case LOOKAT:
        return KmlViewpoint.Type.LOOK_AT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ViewpointType2 value to its public counterpart.
   */
  public static Viewpoint.Type convert(ViewpointType2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CENTERANDSCALE:
        return Viewpoint.Type.CENTER_AND_SCALE;
      case BOUNDINGGEOMETRY:
        return Viewpoint.Type.BOUNDING_GEOMETRY;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.WmsVersion2 value to its public counterpart.
   */
  public static WmsVersion convert(WmsVersion2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case V110:
        return WmsVersion.V1_1_0;
      case V111:
        return WmsVersion.V1_1_1;
      case V130:
        return WmsVersion.V1_3_0;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.ArcGISMapImageLayer.ImageFormat value to its core counterpart.
   */
  public static MapImageFormat convert(ArcGISMapImageLayer.ImageFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DEFAULT:
        return MapImageFormat.DEFAULT;
      case PNG:
        return MapImageFormat.PNG;
      case PNG8:
        return MapImageFormat.PNG8;
      case PNG24:
        return MapImageFormat.PNG24;
      case PNG32:
        return MapImageFormat.PNG32;
      case JPG:
        return MapImageFormat.JPG;
      case JPG_PNG:
        return MapImageFormat.JPGPNG;
      case BMP:
        return MapImageFormat.BMP;
      case GIF:
        return MapImageFormat.GIF;
      case TIFF:
        return MapImageFormat.TIFF;
      case UNKNOWN:
        return MapImageFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.BingMapsLayer.Style value to its core counterpart.
   */
  public static BingMapsStyle convert(BingMapsLayer.Style value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case AERIAL:
        return BingMapsStyle.AERIAL;
      case HYBRID:
        return BingMapsStyle.HYBRID;
      case ROAD:
        return BingMapsStyle.ROAD;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.FeatureLayer.RenderingMode value to its core counterpart.
   */
  public static FeatureRenderingMode convert(FeatureLayer.RenderingMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case AUTOMATIC:
        return FeatureRenderingMode.AUTOMATIC;
      case STATIC:
        return FeatureRenderingMode.STATIC;
      case DYNAMIC:
        return FeatureRenderingMode.DYNAMIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.FeatureLayer.SelectionMode value to its core counterpart.
   */
  public static SelectionMode convert(FeatureLayer.SelectionMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ADD:
        return SelectionMode.ADD;
      case NEW:
        return SelectionMode.NEW;
      case SUBTRACT:
        return SelectionMode.SUBTRACT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.ImageTiledLayer.NoDataTileBehavior value to its core counterpart.
   */
  public static NoDataTileBehavior convert(ImageTiledLayer.NoDataTileBehavior value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UPSAMPLE:
        return NoDataTileBehavior.UPSAMPLE;
      case BLANK:
        return NoDataTileBehavior.BLANK;
      case SHOW:
        return NoDataTileBehavior.SHOW;
      case UNKNOWN:
        return NoDataTileBehavior.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.TableJoinSublayerSource.JoinType value to its core counterpart.
   */
  public static JoinType convert(TableJoinSublayerSource.JoinType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case INNER_JOIN:
        return JoinType.INNERJOIN;
      case LEFT_OUTER_JOIN:
        return JoinType.LEFTOUTERJOIN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.Basemap.Type value to its core counterpart.
   */
  public static BasemapType convert(Basemap.Type value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DARK_GRAY_CANVAS_VECTOR:
        return BasemapType.DARKGRAYCANVASVECTOR;
      case IMAGERY:
        return BasemapType.IMAGERY;
      case IMAGERY_WITH_LABELS:
        return BasemapType.IMAGERYWITHLABELS;
      case IMAGERY_WITH_LABELS_VECTOR:
        return BasemapType.IMAGERYWITHLABELSVECTOR;
      case LIGHT_GRAY_CANVAS:
        return BasemapType.LIGHTGRAYCANVAS;
      case LIGHT_GRAY_CANVAS_VECTOR:
        return BasemapType.LIGHTGRAYCANVASVECTOR;
      case NATIONAL_GEOGRAPHIC:
        return BasemapType.NATIONALGEOGRAPHIC;
      case NAVIGATION_VECTOR:
        return BasemapType.NAVIGATIONVECTOR;
      case OCEANS:
        return BasemapType.OCEANS;
      case OPEN_STREET_MAP:
        return BasemapType.OPENSTREETMAP;
      case STREETS:
        return BasemapType.STREETS;
      case STREETS_NIGHT_VECTOR:
        return BasemapType.STREETSNIGHTVECTOR;
      case STREETS_WITH_RELIEF_VECTOR:
        return BasemapType.STREETSWITHRELIEFVECTOR;
      case STREETS_VECTOR:
        return BasemapType.STREETSVECTOR;
      case TOPOGRAPHIC:
        return BasemapType.TOPOGRAPHIC;
      case TERRAIN_WITH_LABELS:
        return BasemapType.TERRAINWITHLABELS;
      case TERRAIN_WITH_LABELS_VECTOR:
        return BasemapType.TERRAINWITHLABELSVECTOR;
      case TOPOGRAPHIC_VECTOR:
        return BasemapType.TOPOGRAPHICVECTOR;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.Viewpoint.Type value to its core counterpart.
   */
  public static ViewpointType2 convert(Viewpoint.Type value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CENTER_AND_SCALE:
        return ViewpointType2.CENTERANDSCALE;
      case BOUNDING_GEOMETRY:
        return ViewpointType2.BOUNDINGGEOMETRY;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.popup.PopupExpression.ReturnType value to its core counterpart.
   */
  public static PopupExpressionReturnType convert(PopupExpression.ReturnType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case STRING:
        return PopupExpressionReturnType.STRING;
      case NUMBER:
        return PopupExpressionReturnType.NUMBER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.popup.PopupField.StringFieldOption value to its core counterpart.
   */
  public static PopupStringFieldOption convert(PopupField.StringFieldOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case SINGLE_LINE:
        return PopupStringFieldOption.SINGLELINE;
      case MULTI_LINE:
        return PopupStringFieldOption.MULTILINE;
      case RICH_TEXT:
        return PopupStringFieldOption.RICHTEXT;
      case UNKNOWN:
        return PopupStringFieldOption.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.popup.PopupFieldFormat.DateFormat value to its core counterpart.
   */
  public static PopupDateFormat convert(PopupFieldFormat.DateFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DAY_SHORT_MONTH_YEAR:
        return PopupDateFormat.DAYSHORTMONTHYEAR;
      case LONG_DATE:
        return PopupDateFormat.LONGDATE;
      case LONG_MONTH_DAY_YEAR:
        return PopupDateFormat.LONGMONTHDAYYEAR;
      case LONG_MONTH_YEAR:
        return PopupDateFormat.LONGMONTHYEAR;
      case SHORT_DATE:
        return PopupDateFormat.SHORTDATE;
      case SHORT_DATE_LE:
        return PopupDateFormat.SHORTDATELE;
      case SHORT_DATE_LE_LONG_TIME:
        return PopupDateFormat.SHORTDATELELONGTIME;
      case SHORT_DATE_LE_LONG_TIME_24:
        return PopupDateFormat.SHORTDATELELONGTIME24;
      case SHORT_DATE_LE_SHORT_TIME:
        return PopupDateFormat.SHORTDATELESHORTTIME;
      case SHORT_DATE_LE_SHORT_TIME_24:
        return PopupDateFormat.SHORTDATELESHORTTIME24;
      case SHORT_DATE_LONG_TIME:
        return PopupDateFormat.SHORTDATELONGTIME;
      case SHORT_DATE_LONG_TIME_24:
        return PopupDateFormat.SHORTDATELONGTIME24;
      case SHORT_DATE_SHORT_TIME:
        return PopupDateFormat.SHORTDATESHORTTIME;
      case SHORT_DATE_SHORT_TIME_24:
        return PopupDateFormat.SHORTDATESHORTTIME24;
      case SHORT_MONTH_YEAR:
        return PopupDateFormat.SHORTMONTHYEAR;
      case YEAR:
        return PopupDateFormat.YEAR;
      case UNKNOWN:
        return PopupDateFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.popup.PopupMedia.Type value to its core counterpart.
   */
  public static PopupMediaType convert(PopupMedia.Type value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case IMAGE:
        return PopupMediaType.IMAGE;
      case BAR_CHART:
        return PopupMediaType.BARCHART;
      case COLUMN_CHART:
        return PopupMediaType.COLUMNCHART;
      case LINE_CHART:
        return PopupMediaType.LINECHART;
      case PIE_CHART:
        return PopupMediaType.PIECHART;
      case UNKNOWN:
        return PopupMediaType.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.GraphicsOverlay.RenderingMode value to its core counterpart.
   */
  public static SymbolizationMode convert(GraphicsOverlay.RenderingMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DYNAMIC:
        return SymbolizationMode.DYNAMIC;
      case STATIC:
        return SymbolizationMode.STATIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.Grid.LabelPosition value to its core counterpart.
   */
  public static LabelPosition convert(Grid.LabelPosition value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case GEOGRAPHIC:
        return LabelPosition.GEOGRAPHIC;
      case BOTTOM_LEFT:
        return LabelPosition.BOTTOMLEFT;
      case TOP_LEFT:
        return LabelPosition.TOPLEFT;
      case BOTTOM_RIGHT:
        return LabelPosition.BOTTOMRIGHT;
      case TOP_RIGHT:
        return LabelPosition.TOPRIGHT;
      case CENTER:
        return LabelPosition.CENTER;
      case ALL_SIDES:
        return LabelPosition.ALLSIDES;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.LatitudeLongitudeGrid.LabelFormat value to its core counterpart.
   */
  public static GridLabelFormat convert(LatitudeLongitudeGrid.LabelFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DECIMAL_DEGREES:
        return GridLabelFormat.DECIMALDEGREES;
      case DEGREES_MINUTES_SECONDS:
        return GridLabelFormat.DEGREESMINUTESSECONDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.LayerSceneProperties.SurfacePlacement value to its core counterpart.
   */
  public static SurfacePlacement convert(LayerSceneProperties.SurfacePlacement value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DRAPED:
        return SurfacePlacement.DRAPED;
      case ABSOLUTE:
        return SurfacePlacement.ABSOLUTE;
      case RELATIVE:
        return SurfacePlacement.RELATIVE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.MgrsGrid.LabelUnit value to its core counterpart.
   */
  public static MgrsGridLabelUnit convert(MgrsGrid.LabelUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case KILOMETERS_METERS:
        return MgrsGridLabelUnit.KILOMETERSMETERS;
      case METERS:
        return MgrsGridLabelUnit.METERS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.UsngGrid.LabelUnit value to its core counterpart.
   */
  public static USNGGridLabelUnit convert(UsngGrid.LabelUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case KILOMETERS_METERS:
        return USNGGridLabelUnit.KILOMETERSMETERS;
      case METERS:
        return USNGGridLabelUnit.METERS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public portal.PortalItem.Access value to its core counterpart.
   */
  public static PortalAccess convert(PortalItem.Access value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case PRIVATE:
        return PortalAccess.PRIVATE;
      case ORGANIZATION:
        return PortalAccess.ORGANIZATION;
      case PUBLIC:
        return PortalAccess.PUBLIC;
      case SHARED:
        return PortalAccess.SHARED;
      case UNKNOWN:
        return PortalAccess.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public portal.PortalItem.Type value to its core counterpart.
   */
  public static PortalItemType convert(PortalItem.Type value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public raster.ColorRamp.PresetType value to its core counterpart.
   */
  public static PresetColorRampType convert(ColorRamp.PresetType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return PresetColorRampType.NONE;
      case ELEVATION:
        return PresetColorRampType.ELEVATION;
      case DEM_SCREEN:
        return PresetColorRampType.DEMSCREEN;
      case DEM_LIGHT:
        return PresetColorRampType.DEMLIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public raster.RGBRenderer.PansharpenType value to its core counterpart.
   */
  public static PansharpenType convert(RGBRenderer.PansharpenType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return PansharpenType.NONE;
      case IHS:
        return PansharpenType.IHS;
      case BROVEY:
        return PansharpenType.BROVEY;
      case MEAN:
        return PansharpenType.MEAN;
      case ESRI:
        return PansharpenType.ESRI;
      case GRAM_SCHMIDT:
        return PansharpenType.GRAMSCHMIDT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public raster.SlopeType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SlopeType convert(com.esri.arcgisruntime.raster.SlopeType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.internal.jni.SlopeType.NONE;
      case DEGREE:
        return com.esri.arcgisruntime.internal.jni.SlopeType.DEGREE;
      case PERCENT_RISE:
        return com.esri.arcgisruntime.internal.jni.SlopeType.PERCENTRISE;
      case SCALED:
        return com.esri.arcgisruntime.internal.jni.SlopeType.SCALED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.ClassBreaksRenderer.NormalizationType value to its core counterpart.
   */
  public static RendererNormalizationType convert(ClassBreaksRenderer.NormalizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BY_FIELD:
        return RendererNormalizationType.BYFIELD;
      case BY_LOG:
        return RendererNormalizationType.BYLOG;
      case BY_PERCENT_OF_TOTAL:
        return RendererNormalizationType.BYPERCENTOFTOTAL;
      case NONE:
        return RendererNormalizationType.NONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.MarkerSymbol.AngleAlignment value to its core counterpart.
   */
  public static SymbolAngleAlignment convert(MarkerSymbol.AngleAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case MAP:
        return SymbolAngleAlignment.MAP;
      case SCREEN:
        return SymbolAngleAlignment.SCREEN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.Renderer.SceneProperties.ExtrusionMode value to its core counterpart.
   */
  public static ExtrusionMode convert(Renderer.SceneProperties.ExtrusionMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ABSOLUTE_HEIGHT:
        return ExtrusionMode.ABSOLUTEHEIGHT;
      case BASE_HEIGHT:
        return ExtrusionMode.BASEHEIGHT;
      case MAXIMUM:
        return ExtrusionMode.MAXIMUM;
      case MINIMUM:
        return ExtrusionMode.MINIMUM;
      case NONE:
        return ExtrusionMode.NONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.RotationType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.RotationType convert(com.esri.arcgisruntime.symbology.RotationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ARITHMETIC:
        return com.esri.arcgisruntime.internal.jni.RotationType.ARITHMETIC;
      case GEOGRAPHIC:
        return com.esri.arcgisruntime.internal.jni.RotationType.GEOGRAPHIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SceneSymbol.AnchorPosition value to its core counterpart.
   */
  public static SceneSymbolAnchorPosition convert(SceneSymbol.AnchorPosition value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case TOP:
        return SceneSymbolAnchorPosition.TOP;
      case BOTTOM:
        return SceneSymbolAnchorPosition.BOTTOM;
      case CENTER:
        return SceneSymbolAnchorPosition.CENTER;
      case ORIGIN:
        return SceneSymbolAnchorPosition.ORIGIN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleFillSymbol.Style value to its core counterpart.
   */
  public static SimpleFillSymbolStyle convert(SimpleFillSymbol.Style value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BACKWARD_DIAGONAL:
        return SimpleFillSymbolStyle.BACKWARDDIAGONAL;
      case FORWARD_DIAGONAL:
        return SimpleFillSymbolStyle.FORWARDDIAGONAL;
      case DIAGONAL_CROSS:
        return SimpleFillSymbolStyle.DIAGONALCROSS;
      case HORIZONTAL:
        return SimpleFillSymbolStyle.HORIZONTAL;
      case VERTICAL:
        return SimpleFillSymbolStyle.VERTICAL;
      case CROSS:
        return SimpleFillSymbolStyle.CROSS;
      case SOLID:
        return SimpleFillSymbolStyle.SOLID;
      case NULL:
        return SimpleFillSymbolStyle.NULL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleLineSymbol.MarkerPlacement value to its core counterpart.
   */
  public static SimpleLineSymbolMarkerPlacement convert(SimpleLineSymbol.MarkerPlacement value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BEGIN:
        return SimpleLineSymbolMarkerPlacement.BEGIN;
      case END:
        return SimpleLineSymbolMarkerPlacement.END;
      case BEGIN_AND_END:
        return SimpleLineSymbolMarkerPlacement.BEGINANDEND;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleLineSymbol.MarkerStyle value to its core counterpart.
   */
  public static SimpleLineSymbolMarkerStyle convert(SimpleLineSymbol.MarkerStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return SimpleLineSymbolMarkerStyle.NONE;
      case ARROW:
        return SimpleLineSymbolMarkerStyle.ARROW;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleLineSymbol.Style value to its core counterpart.
   */
  public static SimpleLineSymbolStyle convert(SimpleLineSymbol.Style value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DASH:
        return SimpleLineSymbolStyle.DASH;
      case DASH_DOT:
        return SimpleLineSymbolStyle.DASHDOT;
      case DASH_DOT_DOT:
        return SimpleLineSymbolStyle.DASHDOTDOT;
      case DOT:
        return SimpleLineSymbolStyle.DOT;
      case SOLID:
        return SimpleLineSymbolStyle.SOLID;
      case NULL:
        return SimpleLineSymbolStyle.NULL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleMarkerSceneSymbol.Style value to its core counterpart.
   */
  public static SimpleMarkerSceneSymbolStyle convert(SimpleMarkerSceneSymbol.Style value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CUBE:
        return SimpleMarkerSceneSymbolStyle.CUBE;
      case CONE:
        return SimpleMarkerSceneSymbolStyle.CONE;
      case CYLINDER:
        return SimpleMarkerSceneSymbolStyle.CYLINDER;
      case DIAMOND:
        return SimpleMarkerSceneSymbolStyle.DIAMOND;
      case SPHERE:
        return SimpleMarkerSceneSymbolStyle.SPHERE;
      case TETRAHEDRON:
        return SimpleMarkerSceneSymbolStyle.TETRAHEDRON;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleMarkerSymbol.Style value to its core counterpart.
   */
  public static SimpleMarkerSymbolStyle convert(SimpleMarkerSymbol.Style value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CIRCLE:
        return SimpleMarkerSymbolStyle.CIRCLE;
      case CROSS:
        return SimpleMarkerSymbolStyle.CROSS;
      case DIAMOND:
        return SimpleMarkerSymbolStyle.DIAMOND;
      case SQUARE:
        return SimpleMarkerSymbolStyle.SQUARE;
      case TRIANGLE:
        return SimpleMarkerSymbolStyle.TRIANGLE;
      case X:
        return SimpleMarkerSymbolStyle.X;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.TextSymbol.FontDecoration value to its core counterpart.
   */
  public static TextDecoration convert(TextSymbol.FontDecoration value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case LINE_THROUGH:
        return TextDecoration.LINETHROUGH;
      case NONE:
        return TextDecoration.NONE;
      case UNDERLINE:
        return TextDecoration.UNDERLINE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.TextSymbol.FontStyle value to its core counterpart.
   */
  public static FontStyle convert(TextSymbol.FontStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NORMAL:
        return FontStyle.NORMAL;
      case ITALIC:
        return FontStyle.ITALIC;
      case OBLIQUE:
        return FontStyle.OBLIQUE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.TextSymbol.FontWeight value to its core counterpart.
   */
  public static FontWeight convert(TextSymbol.FontWeight value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BOLD:
        return FontWeight.BOLD;
      case NORMAL:
        return FontWeight.NORMAL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.TextSymbol.HorizontalAlignment value to its core counterpart.
   */
  public static TextAlignment convert(TextSymbol.HorizontalAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CENTER:
        return TextAlignment.CENTER;
      case LEFT:
        return TextAlignment.LEFT;
      case RIGHT:
        return TextAlignment.RIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.TextSymbol.VerticalAlignment value to its core counterpart.
   */
  public static VerticalAlignment convert(TextSymbol.VerticalAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case MIDDLE:
        return VerticalAlignment.MIDDLE;
      case BOTTOM:
        return VerticalAlignment.BOTTOM;
      case TOP:
        return VerticalAlignment.TOP;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection value to its core counterpart.
   */
  public static AttachmentSyncDirection convert(GenerateGeodatabaseParameters.AttachmentSyncDirection value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BIDIRECTIONAL:
        return AttachmentSyncDirection.BIDIRECTIONAL;
      case UPLOAD:
        return AttachmentSyncDirection.UPLOAD;
      case NONE:
        return AttachmentSyncDirection.NONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.geodatabase.GenerateLayerOption.QueryOption value to its core counterpart.
   */
  public static QueryOption convert(GenerateLayerOption.QueryOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ALL:
        return QueryOption.ALL;
      case NONE:
        return QueryOption.NONE;
      case USE_FILTER:
        return QueryOption.USEFILTER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection value to its core counterpart.
   */
  public static SyncDirection convert(SyncGeodatabaseParameters.SyncDirection value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BIDIRECTIONAL:
        return SyncDirection.BIDIRECTIONAL;
      case UPLOAD:
        return SyncDirection.UPLOAD;
      case DOWNLOAD:
        return SyncDirection.DOWNLOAD;
      case NONE:
        return SyncDirection.NONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.geoprocessing.GeoprocessingLinearUnit.Unit value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.LinearUnitId convert(GeoprocessingLinearUnit.Unit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CENTIMETER:
        return com.esri.arcgisruntime.internal.jni.LinearUnitId.CENTIMETER;
      case DECIMETER:
        return com.esri.arcgisruntime.internal.jni.LinearUnitId.DECIMETER;
      case KILOMETER:
        return com.esri.arcgisruntime.internal.jni.LinearUnitId.KILOMETER;
      case METER:
        return com.esri.arcgisruntime.internal.jni.LinearUnitId.METER;
      case MILLIMETER:
        return com.esri.arcgisruntime.internal.jni.LinearUnitId.MILLIMETER;
      case POINT:
        return com.esri.arcgisruntime.internal.jni.LinearUnitId.POINT;
      case US_NAUTICAL_MILE:
        return com.esri.arcgisruntime.internal.jni.LinearUnitId.USNAUTICALMILE;
      case US_SURVEY_FOOT:
        return com.esri.arcgisruntime.internal.jni.LinearUnitId.USSURVEYFOOT;
      case US_SURVEY_INCH:
        return com.esri.arcgisruntime.internal.jni.LinearUnitId.USSURVEYINCH;
      case US_SURVEY_MILE:
        return com.esri.arcgisruntime.internal.jni.LinearUnitId.USSURVEYMILE;
      case US_SURVEY_YARD:
        return com.esri.arcgisruntime.internal.jni.LinearUnitId.USSURVEYYARD;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.geoprocessing.GeoprocessingParameter.Type value to its core counterpart.
   */
  public static GeoprocessingParameterType convert(GeoprocessingParameter.Type value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case GEOPROCESSING_BOOLEAN:
        return GeoprocessingParameterType.GEOPROCESSINGBOOLEAN;
      case GEOPROCESSING_DATA_FILE:
        return GeoprocessingParameterType.GEOPROCESSINGDATAFILE;
      case GEOPROCESSING_DATE:
        return GeoprocessingParameterType.GEOPROCESSINGDATE;
      case GEOPROCESSING_DOUBLE:
        return GeoprocessingParameterType.GEOPROCESSINGDOUBLE;
      case GEOPROCESSING_FEATURES:
        return GeoprocessingParameterType.GEOPROCESSINGFEATURES;
      case GEOPROCESSING_LINEAR_UNIT:
        return GeoprocessingParameterType.GEOPROCESSINGLINEARUNIT;
      case GEOPROCESSING_LONG:
        return GeoprocessingParameterType.GEOPROCESSINGLONG;
      case GEOPROCESSING_MULTI_VALUE:
        return GeoprocessingParameterType.GEOPROCESSINGMULTIVALUE;
      case GEOPROCESSING_RASTER:
        return GeoprocessingParameterType.GEOPROCESSINGRASTER;
      case GEOPROCESSING_STRING:
        return GeoprocessingParameterType.GEOPROCESSINGSTRING;
      case GEOPROCESSING_UNKNOWN_PARAMETER:
        return GeoprocessingParameterType.GEOPROCESSINGUNKNOWNPARAMETER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.geoprocessing.GeoprocessingParameters.ExecutionType value to its core counterpart.
   */
  public static GeoprocessingExecutionMode convert(GeoprocessingParameters.ExecutionType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case SYNCHRONOUS_EXECUTE:
        return GeoprocessingExecutionMode.SYNCHRONOUSEXECUTE;
      case ASYNCHRONOUS_SUBMIT:
        return GeoprocessingExecutionMode.ASYNCHRONOUSSUBMIT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.offlinemap.GenerateOfflineMapParameters.DestinationTableRowFilter value to its core counterpart.
   */
  public static DestinationRowFilter convert(GenerateOfflineMapParameters.DestinationTableRowFilter value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ALL:
        return DestinationRowFilter.ALL;
      case RELATED_ONLY:
        return DestinationRowFilter.RELATEDONLY;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption value to its core counterpart.
   */
  public static ReturnLayerAttachmentOption convert(GenerateOfflineMapParameters.ReturnLayerAttachmentOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ALL_LAYERS:
        return ReturnLayerAttachmentOption.ALLLAYERS;
      case READ_ONLY_LAYERS:
        return ReturnLayerAttachmentOption.READONLYLAYERS;
      case EDITABLE_LAYERS:
        return ReturnLayerAttachmentOption.EDITABLELAYERS;
      case NONE:
        return ReturnLayerAttachmentOption.NONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }
}
