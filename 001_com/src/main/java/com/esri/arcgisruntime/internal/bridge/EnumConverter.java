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
import com.esri.arcgisruntime.data.FeatureSet;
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
import com.esri.arcgisruntime.geometry.ExtendOptions;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryBuilder;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Segment;
import com.esri.arcgisruntime.geometry.Unit;
import com.esri.arcgisruntime.hydrography.EncEnvironmentSettings;
import com.esri.arcgisruntime.internal.jni.AltitudeMode;
import com.esri.arcgisruntime.internal.jni.AttachmentSyncDirection;
import com.esri.arcgisruntime.internal.jni.BasemapType;
import com.esri.arcgisruntime.internal.jni.BingMapsStyle;
import com.esri.arcgisruntime.internal.jni.CacheMode;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeature;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSceneLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISVectorTiledLayer;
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
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreFeature;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionLayer;
import com.esri.arcgisruntime.internal.jni.CoreFeatureLayer;
import com.esri.arcgisruntime.internal.jni.CoreFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackageFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilder;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingJob;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter;
import com.esri.arcgisruntime.internal.jni.CoreImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreInheritedDomain;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CoreJob;
import com.esri.arcgisruntime.internal.jni.CoreKMLLayer;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreLocatorInfo;
import com.esri.arcgisruntime.internal.jni.CoreMobileBasemapLayer;
import com.esri.arcgisruntime.internal.jni.CoreModelSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPointSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolylineSymbol;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerSymbol;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncJob;
import com.esri.arcgisruntime.internal.jni.CoreOpenStreetMapLayer;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
import com.esri.arcgisruntime.internal.jni.CoreRangeDomain;
import com.esri.arcgisruntime.internal.jni.CoreRaster;
import com.esri.arcgisruntime.internal.jni.CoreRasterLayer;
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
import com.esri.arcgisruntime.layers.MobileBasemapLayer;
import com.esri.arcgisruntime.layers.OpenStreetMapLayer;
import com.esri.arcgisruntime.layers.RasterLayer;
import com.esri.arcgisruntime.layers.SublayerSource;
import com.esri.arcgisruntime.layers.TableJoinSublayerSource;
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
import com.esri.arcgisruntime.ogc.kml.KmlGeometry;
import com.esri.arcgisruntime.ogc.kml.KmlNode;
import com.esri.arcgisruntime.ogc.kml.KmlPlacemark;
import com.esri.arcgisruntime.ogc.kml.KmlViewpoint;
import com.esri.arcgisruntime.ogc.wms.WmsVersion;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.raster.ColorRamp;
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
import com.esri.arcgisruntime.tasks.geocode.LocatorInfo;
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
 * objects to the public wrapper of the matching subclass. Each method has the name its callers use; where
 * CoreTypeConverterUtil holds the same conversion, the method calls it.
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
    return CoreTypeConverterUtil.argbToColor(color);
  }

  /**
   * Converts a core color to an ARGB color integer.
   *
   * @param coreColor the core color
   * @return the ARGB color, or 0 (transparent) if coreColor is null
   * @throws UnsupportedOperationException if the core color is not an RGB color
   */
  public static int toColorInt(CoreColor coreColor) {
    return coreColor == null ? 0 : CoreTypeConverterUtil.colorToArgb(coreColor);
  }

  /**
   * Converts a core date time to a calendar in UTC.
   *
   * @param coreDateTime the date time
   * @return the calendar, or null if coreDateTime is null
   */
  public static Calendar toCalendar(CoreDateTime coreDateTime) {
    return CoreTypeConverterUtil.convertToPublic(coreDateTime);
  }

  /**
   * Converts a calendar to a core date time.
   *
   * @param calendar the calendar
   * @return the date time, or null if calendar is null
   */
  public static CoreDateTime convert(Calendar calendar) {
    return CoreTypeConverterUtil.convertToInternal(calendar);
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
    return (T) CoreTypeConverterUtil.convertToPublic(coreGeometry);
  }

  /**
   * Wraps a core geometry builder in the public builder of the matching type.
   *
   * @param coreGeometryBuilder the core builder
   * @return the builder, or null if coreGeometryBuilder is null
   */
  public static GeometryBuilder fromInternal(CoreGeometryBuilder coreGeometryBuilder) {
    return CoreTypeConverterUtil.convertToPublic(coreGeometryBuilder);
  }

  /**
   * Wraps a core segment in the public segment of the matching type.
   *
   * @param coreSegment the core segment
   * @return the segment, or null if coreSegment is null
   */
  public static Segment toSegment(CoreSegment coreSegment) {
    return CoreTypeConverterUtil.convertToPublic(coreSegment);
  }

  /**
   * Wraps a core unit in the public unit of the matching type.
   *
   * @param coreUnit the core unit
   * @return the unit, or null if coreUnit is null
   */
  public static Unit toUnit(CoreUnit coreUnit) {
    return CoreTypeConverterUtil.convertToPublic(coreUnit);
  }

  /**
   * Wraps a core datum transformation in the public transformation of the matching type.
   *
   * @param coreDatumTransformation the core transformation
   * @return the transformation, or null if coreDatumTransformation is null
   */
  public static DatumTransformation toDatumTransformation(CoreDatumTransformation coreDatumTransformation) {
    return CoreTypeConverterUtil.convertToPublic(coreDatumTransformation);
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
    return CoreTypeConverterUtil.convertToPublic(coreItem);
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
    return coreViewpoint == null ? null : CoreTypeConverterUtil.convertToPublic(coreViewpoint);
  }

  /**
   * Wraps a core camera in a public camera.
   *
   * @param coreCamera the core camera
   * @return the camera, or null if coreCamera is null
   */
  public static Camera convert(CoreCamera coreCamera) {
    return coreCamera == null ? null : CoreTypeConverterUtil.convertToPublic(coreCamera);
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
  public static FeatureTable toJava(CoreFeatureTable coreFeatureTable) {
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
    return CoreTypeConverterUtil.convertToPublic(coreSublayerSource);
  }

  /**
   * Wraps a core KML node in the public node of the matching type.
   *
   * @param coreKmlNode the core node
   * @return the node, or null if coreKmlNode is null
   */
  public static KmlNode toKmlNode(CoreKMLNode coreKmlNode) {
    return CoreTypeConverterUtil.convertToPublic(coreKmlNode);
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


  /**
   * Wraps a core locator info in a public locator info.
   *
   * @param coreLocatorInfo the core locator info
   * @return the locator info, or null if coreLocatorInfo is null
   */
  public static LocatorInfo toLocatorInfo(CoreLocatorInfo coreLocatorInfo) {
    return CoreTypeConverterUtil.convertToPublic(coreLocatorInfo);
  }

  /**
   * Converts a feature set to the core element that holds it.
   *
   * @param featureSet the feature set
   * @return the core element
   */
  public static CoreElement convert(FeatureSet featureSet) {
    return CoreTypeConverterUtil.convertToInternal(featureSet);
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
    return CoreTypeConverterUtil.convertToInternal(options);
  }

  /**
   * Returns the statuses set in the core's layer view status bit mask: 1 active, 2 not visible, 4 out of scale,
   * 8 loading, 16 error.
   *
   * @param layerViewStatus the bit mask
   * @return the statuses, empty if no known bit is set
   */
  public static EnumSet<LayerViewStatus> toLayerViewStatus(int layerViewStatus) {
    // the later converter refuses a mask with no known bit set
    return (layerViewStatus & 31) == 0 ? EnumSet.noneOf(LayerViewStatus.class)
        : CoreTypeConverterUtil.convertToPublic(layerViewStatus);
  }

  // Enums ********************************************************************

  /**
   * Converts a public UnitSystem value to its core counterpart.
   */
  public static UnitSystem2 toCoreUnitSystem(UnitSystem value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public arcgisservices.TileInfo.ImageFormat value to its core counterpart.
   */
  public static TileImageFormat convert(TileInfo.ImageFormat value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public arcgisservices.TimeUnit value to its core counterpart.
   */
  public static TimeUnit2 convert(TimeUnit value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public data.QueryParameters.SortOrder value to its core counterpart.
   */
  public static SortOrder toCoreSortOrder(QueryParameters.SortOrder value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public data.QueryParameters.SpatialRelationship value to its core counterpart.
   */
  public static SpatialRelationship toCoreSpatialRelationship(QueryParameters.SpatialRelationship value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public data.ServiceFeatureTable.FeatureRequestMode value to its core counterpart.
   */
  public static CacheMode toCoreFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public data.ServiceFeatureTable.QueryFeatureFields value to its core counterpart.
   */
  public static LoadLevel toCoreQueryFeatureFields(ServiceFeatureTable.QueryFeatureFields value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public data.StatisticType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.StatisticType toCoreStatisticType(com.esri.arcgisruntime.data.StatisticType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public data.SyncModel value to its core counterpart.
   */
  public static SyncModel2 toCoreSyncModel(SyncModel value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public geometry.AngularUnitId value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.AngularUnit convert(AngularUnitId value) {
    if (value == null) {
      return null;
    }
    // a value the later converter has no mapping for
    if (value == AngularUnitId.OTHER) {
      return com.esri.arcgisruntime.internal.jni.AngularUnit.OTHER;
    }
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public geometry.AreaUnitId value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.AreaUnit convert(AreaUnitId value) {
    if (value == null) {
      return null;
    }
    // a value the later converter has no mapping for
    if (value == AreaUnitId.OTHER) {
      return com.esri.arcgisruntime.internal.jni.AreaUnit.OTHER;
    }
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public geometry.GeodeticCurveType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.GeodeticCurveType toInternal(com.esri.arcgisruntime.geometry.GeodeticCurveType value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public geometry.GeometryOffsetType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.GeometryOffsetType toInternal(com.esri.arcgisruntime.geometry.GeometryOffsetType value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public geometry.GeometryType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.GeometryType toCore(com.esri.arcgisruntime.geometry.GeometryType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public geometry.LinearUnitId value to its core counterpart.
   */
  public static LinearUnitCode toCoreLinearUnitId(com.esri.arcgisruntime.geometry.LinearUnitId value) {
    // a value the later converter has no mapping for
    if (value == LinearUnitId.OTHER) {
      return LinearUnitCode.OTHER;
    }
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType value to its core counterpart.
   */
  public static EncAreaSymbolizationType convert(EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme value to its core counterpart.
   */
  public static EncColorScheme convert(EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits value to its core counterpart.
   */
  public static EncDisplayDepthUnits convert(EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType value to its core counterpart.
   */
  public static EncPointSymbolizationType convert(EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a core internal.jni.AltitudeMode value to its public counterpart.
   */
  public static KmlAltitudeMode fromInternal(AltitudeMode value) {
    if (value == null) {
      return null;
    }
    // values the later converter has no mapping for
    if (value == AltitudeMode.CLAMPTOSEAFLOOR) {
      return KmlAltitudeMode.CLAMP_TO_SEA_FLOOR;
    }
    if (value == AltitudeMode.RELATIVETOSEAFLOOR) {
      return KmlAltitudeMode.RELATIVE_TO_SEA_FLOOR;
    }
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.AngularUnit value to its public counterpart.
   */
  public static AngularUnitId convert(com.esri.arcgisruntime.internal.jni.AngularUnit value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.AreaUnit value to its public counterpart.
   */
  public static AreaUnitId convert(com.esri.arcgisruntime.internal.jni.AreaUnit value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.AttachmentSyncDirection value to its public counterpart.
   */
  public static GenerateGeodatabaseParameters.AttachmentSyncDirection toAttachmentSyncDirection(AttachmentSyncDirection value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.BingMapsStyle value to its public counterpart.
   */
  public static BingMapsLayer.Style convert(BingMapsStyle value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.CacheMode value to its public counterpart.
   */
  public static ServiceFeatureTable.FeatureRequestMode toFeatureRequestMode(CacheMode value) {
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
  public static GenerateOfflineMapParameters.DestinationTableRowFilter toDestinationTableRowFilter(DestinationRowFilter value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.DrawStatus2 value to its public counterpart.
   */
  public static DrawStatus toDrawStatus(DrawStatus2 value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.DrawingTool value to its public counterpart.
   */
  public static FeatureTemplate.DrawingTool fromCore(DrawingTool value) {
    // a value the later converter has no mapping for
    if (value == DrawingTool.UNKNOWN) {
      return FeatureTemplate.DrawingTool.UNKNOWN;
    }
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.EditOperation value to its public counterpart.
   */
  public static EditResult.EditOperation convert(EditOperation value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.EncAreaSymbolizationType value to its public counterpart.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType convert(EncAreaSymbolizationType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.EncColorScheme value to its public counterpart.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme convert(EncColorScheme value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.EncDisplayDepthUnits value to its public counterpart.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits convert(EncDisplayDepthUnits value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.EncPointSymbolizationType value to its public counterpart.
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType convert(EncPointSymbolizationType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.ErrorDomainType value to its public counterpart.
   */
  public static ArcGISRuntimeException.ErrorDomain toErrorDomain(ErrorDomainType value) {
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
  public static Renderer.SceneProperties.ExtrusionMode toExtrusionMode(ExtrusionMode value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.FeatureRenderingMode value to its public counterpart.
   */
  public static FeatureLayer.RenderingMode fromCoreRenderingMode(FeatureRenderingMode value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.FieldType value to its public counterpart.
   */
  public static Field.Type fromCore(FieldType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.FontStyle value to its public counterpart.
   */
  public static TextSymbol.FontStyle fromCoreFontStyle(FontStyle value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.FontWeight value to its public counterpart.
   */
  public static TextSymbol.FontWeight fromCoreFontWeight(FontWeight value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.GeometryBuilderType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.GeometryBuilderType fromInternal(com.esri.arcgisruntime.internal.jni.GeometryBuilderType value) {
    if (value == null) {
      return null;
    }
    // a value the later converter has no mapping for
    if (value == com.esri.arcgisruntime.internal.jni.GeometryBuilderType.UNKNOWN) {
      return com.esri.arcgisruntime.geometry.GeometryBuilderType.UNKNOWN;
    }
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.GeometryDimension value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.GeometryDimension convert(com.esri.arcgisruntime.internal.jni.GeometryDimension value) {
    if (value == null) {
      return null;
    }
    // a value the later converter has no mapping for
    if (value == com.esri.arcgisruntime.internal.jni.GeometryDimension.UNKNOWN) {
      return com.esri.arcgisruntime.geometry.GeometryDimension.UNKNOWN;
    }
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.GeometryType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.GeometryType fromCore(com.esri.arcgisruntime.internal.jni.GeometryType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.GeoprocessingExecutionMode value to its public counterpart.
   */
  public static GeoprocessingParameters.ExecutionType convert(GeoprocessingExecutionMode value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.GeoprocessingParameterDirection value to its public counterpart.
   */
  public static GeoprocessingParameterInfo.Direction convert(GeoprocessingParameterDirection value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.GeoprocessingParameterType value to its public counterpart.
   */
  public static GeoprocessingParameter.Type convert(GeoprocessingParameterType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.GraphicType value to its public counterpart.
   */
  public static KmlPlacemark.GraphicType toGraphicType(GraphicType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.GridLabelFormat value to its public counterpart.
   */
  public static LatitudeLongitudeGrid.LabelFormat fromCore(GridLabelFormat value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.JobStatus value to its public counterpart.
   */
  public static Job.Status convert(JobStatus value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.JoinType value to its public counterpart.
   */
  public static TableJoinSublayerSource.JoinType convertToJoinType(JoinType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.KMLGeometryType value to its public counterpart.
   */
  public static KmlGeometry.Type fromInternal(KMLGeometryType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.KmlRefreshStatus value to its public counterpart.
   */
  public static KmlNode.RefreshStatus toRefreshStatus(KmlRefreshStatus value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.LabelPosition value to its public counterpart.
   */
  public static Grid.LabelPosition fromInternal(LabelPosition value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.LicenseLevel value to its public counterpart.
   */
  public static com.esri.arcgisruntime.LicenseLevel toLicenseLevel(com.esri.arcgisruntime.internal.jni.LicenseLevel value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.LicenseStatus value to its public counterpart.
   */
  public static com.esri.arcgisruntime.LicenseStatus toLicenseStatus(com.esri.arcgisruntime.internal.jni.LicenseStatus value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.LicenseType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.LicenseType toLicenseType(com.esri.arcgisruntime.internal.jni.LicenseType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.LinearUnitCode value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.LinearUnitId convert(LinearUnitCode value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.LinearUnitId value to its public counterpart.
   */
  public static GeoprocessingLinearUnit.Unit convert(com.esri.arcgisruntime.internal.jni.LinearUnitId value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.ListItemType value to its public counterpart.
   */
  public static KmlContainer.ListItemType fromInternal(ListItemType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.LoadState value to its public counterpart.
   */
  public static LoadStatus toLoadStatus(LoadState value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.LocalItemType value to its public counterpart.
   */
  public static LocalItem.Type fromCoreLocalItemType(LocalItemType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.MapImageFormat value to its public counterpart.
   */
  public static ArcGISMapImageLayer.ImageFormat toImageFormat(MapImageFormat value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.MgrsGridLabelUnit value to its public counterpart.
   */
  public static MgrsGrid.LabelUnit convert(MgrsGridLabelUnit value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.NoDataTileBehavior value to its public counterpart.
   */
  public static ImageTiledLayer.NoDataTileBehavior toJava(NoDataTileBehavior value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.OfflineMapParametersType value to its public counterpart.
   */
  public static OfflineMapParametersKey.Type convert(OfflineMapParametersType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.PansharpenType value to its public counterpart.
   */
  public static RGBRenderer.PansharpenType convert(PansharpenType value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.PopupDateFormat value to its public counterpart.
   */
  public static PopupFieldFormat.DateFormat convert(PopupDateFormat value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.PopupExpressionReturnType value to its public counterpart.
   */
  public static PopupExpression.ReturnType convert(PopupExpressionReturnType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.PopupMediaType value to its public counterpart.
   */
  public static PopupMedia.Type convert(PopupMediaType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.PopupStringFieldOption value to its public counterpart.
   */
  public static PopupField.StringFieldOption convert(PopupStringFieldOption value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.PortalAccess value to its public counterpart.
   */
  public static PortalItem.Access toAccess(PortalAccess value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.PortalItemType value to its public counterpart.
   */
  public static PortalItem.Type toType(PortalItemType value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.QualityLevel value to its public counterpart.
   */
  public static AntiAliasingMode toAntiAliasingMode(QualityLevel value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.QueryOption value to its public counterpart.
   */
  public static GenerateLayerOption.QueryOption toQueryOption(QueryOption value) {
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
  public static com.esri.arcgisruntime.arcgisservices.RelationshipCardinality toRelationshipCardinality(com.esri.arcgisruntime.internal.jni.RelationshipCardinality value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.RelationshipConstraintViolationType value to its public counterpart.
   */
  public static RelationshipConstraintViolation convert(RelationshipConstraintViolationType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.RelationshipRole value to its public counterpart.
   */
  public static com.esri.arcgisruntime.arcgisservices.RelationshipRole toRelationshipRole(com.esri.arcgisruntime.internal.jni.RelationshipRole value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.RendererNormalizationType value to its public counterpart.
   */
  public static ClassBreaksRenderer.NormalizationType convert(RendererNormalizationType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.ReturnLayerAttachmentOption value to its public counterpart.
   */
  public static GenerateOfflineMapParameters.ReturnLayerAttachmentOption toReturnLayerAttachmentOption(ReturnLayerAttachmentOption value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.RotationType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.RotationType toRotationType(com.esri.arcgisruntime.internal.jni.RotationType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SceneLocationVisibility value to its public counterpart.
   */
  public static LocationToScreenResult.SceneLocationVisibility fromCore(SceneLocationVisibility value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SceneSymbolAnchorPosition value to its public counterpart.
   */
  public static SceneSymbol.AnchorPosition toAnchorPosition(SceneSymbolAnchorPosition value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SimpleFillSymbolStyle value to its public counterpart.
   */
  public static SimpleFillSymbol.Style toFillStyle(SimpleFillSymbolStyle value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SimpleLineSymbolMarkerPlacement value to its public counterpart.
   */
  public static SimpleLineSymbol.MarkerPlacement toMarkerPlacement(SimpleLineSymbolMarkerPlacement value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SimpleLineSymbolMarkerStyle value to its public counterpart.
   */
  public static SimpleLineSymbol.MarkerStyle toMarkerStyle(SimpleLineSymbolMarkerStyle value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SimpleLineSymbolStyle value to its public counterpart.
   */
  public static SimpleLineSymbol.Style toLineStyle(SimpleLineSymbolStyle value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SimpleMarkerSceneSymbolStyle value to its public counterpart.
   */
  public static SimpleMarkerSceneSymbol.Style convert(SimpleMarkerSceneSymbolStyle value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SimpleMarkerSymbolStyle value to its public counterpart.
   */
  public static SimpleMarkerSymbol.Style convert(SimpleMarkerSymbolStyle value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SlopeType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.raster.SlopeType convert(com.esri.arcgisruntime.internal.jni.SlopeType value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SortOrder value to its public counterpart.
   */
  public static QueryParameters.SortOrder toSortOrder(SortOrder value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SpatialRelationship value to its public counterpart.
   */
  public static QueryParameters.SpatialRelationship toSpatialRelationship(SpatialRelationship value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.StatisticType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.data.StatisticType toStatisticType(com.esri.arcgisruntime.internal.jni.StatisticType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SurfacePlacement value to its public counterpart.
   */
  public static LayerSceneProperties.SurfacePlacement fromCore(SurfacePlacement value) {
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
  public static MarkerSymbol.AngleAlignment toAngleAlignment(SymbolAngleAlignment value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SymbolizationMode value to its public counterpart.
   */
  public static GraphicsOverlay.RenderingMode fromInternal(SymbolizationMode value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SyncDirection value to its public counterpart.
   */
  public static SyncGeodatabaseParameters.SyncDirection toSyncDirection(SyncDirection value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.SyncModel2 value to its public counterpart.
   */
  public static SyncModel toSyncModel(SyncModel2 value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.TextAlignment value to its public counterpart.
   */
  public static TextSymbol.HorizontalAlignment fromCoreHorizontalAlignment(TextAlignment value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.TextAntialiasingMode value to its public counterpart.
   */
  public static TextAntiAliasingMode toTextAntiAliasingMode(TextAntialiasingMode value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.TextDecoration value to its public counterpart.
   */
  public static TextSymbol.FontDecoration fromCoreFontDecoration(TextDecoration value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.TileImageFormat value to its public counterpart.
   */
  public static TileInfo.ImageFormat toImageFormat(TileImageFormat value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.TimeRelation value to its public counterpart.
   */
  public static ServiceTimeInfo.TimeRelation toTimeRelation(TimeRelation value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.TimeUnit2 value to its public counterpart.
   */
  public static TimeUnit toTimeUnit(TimeUnit2 value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.USNGGridLabelUnit value to its public counterpart.
   */
  public static UsngGrid.LabelUnit toLabelUnit(USNGGridLabelUnit value) {
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.UnitSystem2 value to its public counterpart.
   */
  public static UnitSystem toUnitSystem(UnitSystem2 value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.UnitType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.UnitType toUnitType(com.esri.arcgisruntime.internal.jni.UnitType value) {
    if (value == null) {
      return null;
    }
    // a value the later converter has no mapping for
    if (value == com.esri.arcgisruntime.internal.jni.UnitType.UNKNOWN) {
      return com.esri.arcgisruntime.geometry.UnitType.UNKNOWN;
    }
    return CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.VerticalAlignment value to its public counterpart.
   */
  public static TextSymbol.VerticalAlignment fromCoreVerticalAlignment(VerticalAlignment value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.ViewpointType value to its public counterpart.
   */
  public static KmlViewpoint.Type toViewpointType(ViewpointType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.ViewpointType2 value to its public counterpart.
   */
  public static Viewpoint.Type convert(ViewpointType2 value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a core internal.jni.WmsVersion2 value to its public counterpart.
   */
  public static WmsVersion convert(WmsVersion2 value) {
    return value == null ? null : CoreTypeConverterUtil.convertToPublic(value);
  }

  /**
   * Converts a public layers.ArcGISMapImageLayer.ImageFormat value to its core counterpart.
   */
  public static MapImageFormat toCoreImageFormat(ArcGISMapImageLayer.ImageFormat value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public layers.BingMapsLayer.Style value to its core counterpart.
   */
  public static BingMapsStyle convert(BingMapsLayer.Style value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public layers.FeatureLayer.RenderingMode value to its core counterpart.
   */
  public static FeatureRenderingMode toCoreRenderingMode(FeatureLayer.RenderingMode value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public layers.FeatureLayer.SelectionMode value to its core counterpart.
   */
  public static SelectionMode toCore(FeatureLayer.SelectionMode value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public layers.ImageTiledLayer.NoDataTileBehavior value to its core counterpart.
   */
  public static NoDataTileBehavior toCore(ImageTiledLayer.NoDataTileBehavior value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public layers.TableJoinSublayerSource.JoinType value to its core counterpart.
   */
  public static JoinType convertToCoreJoinType(TableJoinSublayerSource.JoinType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.Basemap.Type value to its core counterpart.
   */
  public static BasemapType convert(Basemap.Type value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.Viewpoint.Type value to its core counterpart.
   */
  public static ViewpointType2 toCoreViewpointType(Viewpoint.Type value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.popup.PopupExpression.ReturnType value to its core counterpart.
   */
  public static PopupExpressionReturnType convert(PopupExpression.ReturnType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.popup.PopupField.StringFieldOption value to its core counterpart.
   */
  public static PopupStringFieldOption convert(PopupField.StringFieldOption value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.popup.PopupFieldFormat.DateFormat value to its core counterpart.
   */
  public static PopupDateFormat convert(PopupFieldFormat.DateFormat value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.popup.PopupMedia.Type value to its core counterpart.
   */
  public static PopupMediaType convert(PopupMedia.Type value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.view.GraphicsOverlay.RenderingMode value to its core counterpart.
   */
  public static SymbolizationMode toInternal(GraphicsOverlay.RenderingMode value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.view.Grid.LabelPosition value to its core counterpart.
   */
  public static LabelPosition toInternal(Grid.LabelPosition value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.view.LatitudeLongitudeGrid.LabelFormat value to its core counterpart.
   */
  public static GridLabelFormat toCore(LatitudeLongitudeGrid.LabelFormat value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.view.LayerSceneProperties.SurfacePlacement value to its core counterpart.
   */
  public static SurfacePlacement toCore(LayerSceneProperties.SurfacePlacement value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.view.MgrsGrid.LabelUnit value to its core counterpart.
   */
  public static MgrsGridLabelUnit convert(MgrsGrid.LabelUnit value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public mapping.view.UsngGrid.LabelUnit value to its core counterpart.
   */
  public static USNGGridLabelUnit toCoreLabelUnit(UsngGrid.LabelUnit value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public portal.PortalItem.Access value to its core counterpart.
   */
  public static PortalAccess toCoreAccess(PortalItem.Access value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public portal.PortalItem.Type value to its core counterpart.
   */
  public static PortalItemType toCoreType(PortalItem.Type value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public raster.ColorRamp.PresetType value to its core counterpart.
   */
  public static PresetColorRampType convert(ColorRamp.PresetType value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public raster.RGBRenderer.PansharpenType value to its core counterpart.
   */
  public static PansharpenType convert(RGBRenderer.PansharpenType value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public raster.SlopeType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SlopeType convert(com.esri.arcgisruntime.raster.SlopeType value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.ClassBreaksRenderer.NormalizationType value to its core counterpart.
   */
  public static RendererNormalizationType convert(ClassBreaksRenderer.NormalizationType value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.MarkerSymbol.AngleAlignment value to its core counterpart.
   */
  public static SymbolAngleAlignment toCoreAngleAlignment(MarkerSymbol.AngleAlignment value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.Renderer.SceneProperties.ExtrusionMode value to its core counterpart.
   */
  public static ExtrusionMode toCoreExtrusionMode(Renderer.SceneProperties.ExtrusionMode value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.RotationType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.RotationType toCoreRotationType(com.esri.arcgisruntime.symbology.RotationType value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.SceneSymbol.AnchorPosition value to its core counterpart.
   */
  public static SceneSymbolAnchorPosition toCoreAnchorPosition(SceneSymbol.AnchorPosition value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.SimpleFillSymbol.Style value to its core counterpart.
   */
  public static SimpleFillSymbolStyle toCoreFillStyle(SimpleFillSymbol.Style value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.SimpleLineSymbol.MarkerPlacement value to its core counterpart.
   */
  public static SimpleLineSymbolMarkerPlacement toCoreMarkerPlacement(SimpleLineSymbol.MarkerPlacement value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.SimpleLineSymbol.MarkerStyle value to its core counterpart.
   */
  public static SimpleLineSymbolMarkerStyle toCoreMarkerStyle(SimpleLineSymbol.MarkerStyle value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.SimpleLineSymbol.Style value to its core counterpart.
   */
  public static SimpleLineSymbolStyle toCoreLineStyle(SimpleLineSymbol.Style value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.SimpleMarkerSceneSymbol.Style value to its core counterpart.
   */
  public static SimpleMarkerSceneSymbolStyle convert(SimpleMarkerSceneSymbol.Style value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.SimpleMarkerSymbol.Style value to its core counterpart.
   */
  public static SimpleMarkerSymbolStyle convert(SimpleMarkerSymbol.Style value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.TextSymbol.FontDecoration value to its core counterpart.
   */
  public static TextDecoration toCoreFontDecoration(TextSymbol.FontDecoration value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.TextSymbol.FontStyle value to its core counterpart.
   */
  public static FontStyle toCoreFontStyle(TextSymbol.FontStyle value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.TextSymbol.FontWeight value to its core counterpart.
   */
  public static FontWeight toCoreFontWeight(TextSymbol.FontWeight value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.TextSymbol.HorizontalAlignment value to its core counterpart.
   */
  public static TextAlignment toCoreHorizontalAlignment(TextSymbol.HorizontalAlignment value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public symbology.TextSymbol.VerticalAlignment value to its core counterpart.
   */
  public static VerticalAlignment toCoreVerticalAlignment(TextSymbol.VerticalAlignment value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection value to its core counterpart.
   */
  public static AttachmentSyncDirection toCoreAttachmentSyncDirection(GenerateGeodatabaseParameters.AttachmentSyncDirection value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public tasks.geodatabase.GenerateLayerOption.QueryOption value to its core counterpart.
   */
  public static QueryOption toCoreQueryOption(GenerateLayerOption.QueryOption value) {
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
  public static SyncDirection toCoreSyncDirection(SyncGeodatabaseParameters.SyncDirection value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public tasks.geoprocessing.GeoprocessingLinearUnit.Unit value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.LinearUnitId convert(GeoprocessingLinearUnit.Unit value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public tasks.geoprocessing.GeoprocessingParameter.Type value to its core counterpart.
   */
  public static GeoprocessingParameterType convert(GeoprocessingParameter.Type value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public tasks.geoprocessing.GeoprocessingParameters.ExecutionType value to its core counterpart.
   */
  public static GeoprocessingExecutionMode convert(GeoprocessingParameters.ExecutionType value) {
    return CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public tasks.offlinemap.GenerateOfflineMapParameters.DestinationTableRowFilter value to its core counterpart.
   */
  public static DestinationRowFilter toCoreDestinationTableRowFilter(GenerateOfflineMapParameters.DestinationTableRowFilter value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }

  /**
   * Converts a public tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption value to its core counterpart.
   */
  public static ReturnLayerAttachmentOption toCoreReturnLayerAttachmentOption(GenerateOfflineMapParameters.ReturnLayerAttachmentOption value) {
    return value == null ? null : CoreTypeConverterUtil.convertToInternal(value);
  }
}
