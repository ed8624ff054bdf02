package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.bridge.DateConverter;

import com.esri.arcgisruntime.internal.bridge.EnumHelper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.GeometryBuilderType;
import com.esri.arcgisruntime.geometry.GeometryDimension;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.UnitType;
import com.esri.arcgisruntime.internal.jni.BasemapType;
import com.esri.arcgisruntime.internal.jni.CacheMode;
import com.esri.arcgisruntime.internal.jni.CoreGUID;
import com.esri.arcgisruntime.internal.jni.LinearUnitCode;
import com.esri.arcgisruntime.internal.jni.LoadState;
import com.esri.arcgisruntime.internal.jni.MapImageFormat;
import com.esri.arcgisruntime.internal.jni.TileImageFormat;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.Basemap;
import java.util.UUID;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.internal.jni.CoreClassBreaksRenderer;
import com.esri.arcgisruntime.internal.jni.DrawingTool;
import com.esri.arcgisruntime.internal.jni.CoreHeatmapRenderer;
import com.esri.arcgisruntime.internal.jni.TextAlignment;
import com.esri.arcgisruntime.internal.jni.LoadLevel;
import com.esri.arcgisruntime.internal.jni.CoreRenderer;
import com.esri.arcgisruntime.internal.jni.RendererClassificationMethod;
import com.esri.arcgisruntime.internal.jni.RendererNormalizationType;
import com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle;
import com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerPlacement;
import com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerStyle;
import com.esri.arcgisruntime.internal.jni.SimpleLineSymbolStyle;
import com.esri.arcgisruntime.internal.jni.SimpleMarkerSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSimpleRenderer;
import com.esri.arcgisruntime.internal.jni.SortOrder;
import com.esri.arcgisruntime.internal.jni.SymbolAngleAlignment;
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
import com.esri.arcgisruntime.internal.jni.FieldType;
import com.esri.arcgisruntime.internal.jni.TextDecoration;
import com.esri.arcgisruntime.internal.jni.FontStyle;
import com.esri.arcgisruntime.internal.jni.FontWeight;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilder;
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
import com.esri.arcgisruntime.internal.jni.VerticalAlignment;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.arcgisservices.LevelOfDetail;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.StatisticDefinition;
import com.esri.arcgisruntime.data.StatisticRecord;
import com.esri.arcgisruntime.data.StatisticsQueryResult;
import com.esri.arcgisruntime.geometry.DatumTransformation;
import com.esri.arcgisruntime.geometry.ExtendOptions;
import com.esri.arcgisruntime.geometry.GeographicTransformationStep;
import com.esri.arcgisruntime.geometry.GeometryOffsetType;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.DrawStatus2;
import com.esri.arcgisruntime.internal.jni.ElementType;
import com.esri.arcgisruntime.internal.jni.SymbolizationMode;
import com.esri.arcgisruntime.internal.jni.SelectionMode;
import com.esri.arcgisruntime.internal.jni.SpatialRelationship;
import com.esri.arcgisruntime.internal.jni.ViewpointType2;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.mapping.popup.PopupMedia;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LayerViewStatus;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;
import com.esri.arcgisruntime.ogc.wms.WmsLayerInfo;
import com.esri.arcgisruntime.symbology.GeometricEffect;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.SymbolLayer;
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
import com.esri.arcgisruntime.LicenseLevel;
import com.esri.arcgisruntime.LicenseStatus;
import com.esri.arcgisruntime.LicenseType;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.EditResult;
import com.esri.arcgisruntime.internal.jni.AttachmentSyncDirection;
import com.esri.arcgisruntime.internal.jni.EditOperation;
import com.esri.arcgisruntime.internal.jni.CoreEstimateTileCacheSizeJob;
import com.esri.arcgisruntime.internal.jni.CoreExpirationType;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheJob;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesJob;
import com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseJob;
import com.esri.arcgisruntime.internal.jni.CoreGenerateLayerQueryOption;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingJob;
import com.esri.arcgisruntime.internal.jni.CoreJob;
import com.esri.arcgisruntime.internal.jni.JobStatus;
import com.esri.arcgisruntime.internal.jni.CoreLocatorAttribute;
import com.esri.arcgisruntime.internal.jni.CoreLocatorInfo;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncJob;
import com.esri.arcgisruntime.internal.jni.PopupDateFormat;
import com.esri.arcgisruntime.internal.jni.PopupMediaType;
import com.esri.arcgisruntime.internal.jni.PopupStringFieldOption;
import com.esri.arcgisruntime.internal.jni.SyncDirection;
import com.esri.arcgisruntime.internal.jni.CoreSyncGeodatabaseJob;
import com.esri.arcgisruntime.mapping.ExpirationType;
import com.esri.arcgisruntime.mapping.popup.PopupFieldFormat;
import com.esri.arcgisruntime.tasks.geocode.LocatorAttribute;
import com.esri.arcgisruntime.tasks.geocode.LocatorInfo;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingJob;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapJob;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncJob;
import com.esri.arcgisruntime.tasks.tilecache.EstimateTileCacheSizeJob;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheJob;
import com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesJob;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.AntiAliasingMode;
import com.esri.arcgisruntime.arcgisservices.LabelingPlacement;
import com.esri.arcgisruntime.arcgisservices.RelationshipCardinality;
import com.esri.arcgisruntime.arcgisservices.RelationshipRole;
import com.esri.arcgisruntime.arcgisservices.ServiceSourceType;
import com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo;
import com.esri.arcgisruntime.arcgisservices.TextAntiAliasingMode;
import com.esri.arcgisruntime.arcgisservices.TimeUnit;
import com.esri.arcgisruntime.data.RelationshipConstraintViolation;
import com.esri.arcgisruntime.data.SyncModel;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.internal.jni.QualityLevel;
import com.esri.arcgisruntime.internal.jni.BingMapsStyle;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreErrorDomainType;
import com.esri.arcgisruntime.internal.jni.LabelPlacement;
import com.esri.arcgisruntime.internal.jni.RelationshipConstraintViolationType;
import com.esri.arcgisruntime.internal.jni.ServiceType2;
import com.esri.arcgisruntime.internal.jni.SurfacePlacement;
import com.esri.arcgisruntime.internal.jni.SyncModel2;
import com.esri.arcgisruntime.internal.jni.TextAntialiasingMode;
import com.esri.arcgisruntime.internal.jni.TimeRelation;
import com.esri.arcgisruntime.internal.jni.TimeUnit2;
import com.esri.arcgisruntime.layers.BingMapsLayer;
import com.esri.arcgisruntime.mapping.view.LayerSceneProperties;
import java.util.Calendar;
import com.esri.arcgisruntime.geoanalysis.LineOfSight;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.ExtrusionMode;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.LineOfSightVisibility;
import com.esri.arcgisruntime.internal.jni.CoreLocalItem;
import com.esri.arcgisruntime.internal.jni.LocalItemType;
import com.esri.arcgisruntime.internal.jni.PortalAccess;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.PortalItemType;
import com.esri.arcgisruntime.internal.jni.CoreRGBColor;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.LocalItem;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceSublayerInfo;
import com.esri.arcgisruntime.internal.jni.MapItemType;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapServiceSublayerType;
import com.esri.arcgisruntime.internal.jni.PansharpenType;
import com.esri.arcgisruntime.internal.jni.PresetColorRampType;
import com.esri.arcgisruntime.raster.ColorRamp;
import com.esri.arcgisruntime.raster.RGBRenderer;
import com.esri.arcgisruntime.raster.SlopeType;
import com.esri.arcgisruntime.arcgisservices.FeatureServiceLayerIdInfo;
import com.esri.arcgisruntime.arcgisservices.IdInfo;
import com.esri.arcgisruntime.arcgisservices.MapServiceLayerIdInfo;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureSet;
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult;
import com.esri.arcgisruntime.internal.jni.AtmosphereMode;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreFeatureServiceLayerIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingBoolean;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDataFile;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDate;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDouble;
import com.esri.arcgisruntime.internal.jni.GeoprocessingExecutionMode;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatures;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLong;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingMultiValue;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter;
import com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingRaster;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingString;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingUnknownParameter;
import com.esri.arcgisruntime.internal.jni.CoreIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreMapServiceLayerIdInfo;
import com.esri.arcgisruntime.internal.jni.SceneSymbolAnchorPosition;
import com.esri.arcgisruntime.mapping.view.AtmosphereEffect;
import com.esri.arcgisruntime.mapping.view.LightingMode;
import com.esri.arcgisruntime.symbology.SceneSymbol;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatureSet;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters;
import com.esri.arcgisruntime.geometry.CoordinateFormatter;
import com.esri.arcgisruntime.internal.jni.CoreAnimationCurve;
import com.esri.arcgisruntime.internal.jni.CoreDashGeometricEffect;
import com.esri.arcgisruntime.internal.jni.GarsConversionMode;
import com.esri.arcgisruntime.internal.jni.CoreGeometricEffect;
import com.esri.arcgisruntime.internal.jni.GeoprocessingParameterDirection;
import com.esri.arcgisruntime.internal.jni.CoreHatchFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoordinateFormat;
import com.esri.arcgisruntime.internal.jni.UtmZoneMode;
import com.esri.arcgisruntime.internal.jni.NoDataTileBehavior;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.jni.SceneLocationVisibility;
import com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSolidFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreSolidStrokeSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreStrokeSymbolLayerCapStyle;
import com.esri.arcgisruntime.internal.jni.CoreStrokeSymbolLayerLineStyle3D;
import com.esri.arcgisruntime.internal.jni.CoreSymbolAnchorPlacementMode;
import com.esri.arcgisruntime.internal.jni.CoreSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreSymbolSizeUnits;
import com.esri.arcgisruntime.internal.jni.CoreUTMConversionMode;
import com.esri.arcgisruntime.internal.jni.CoreVectorMarkerSymbolLayer;
import com.esri.arcgisruntime.layers.ImageTiledLayer;
import com.esri.arcgisruntime.mapping.view.AnimationCurve;
import com.esri.arcgisruntime.mapping.view.LocationToScreenResult;
import com.esri.arcgisruntime.symbology.DashGeometricEffect;
import com.esri.arcgisruntime.symbology.HatchFillSymbolLayer;
import com.esri.arcgisruntime.symbology.PictureFillSymbolLayer;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbolLayer;
import com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.symbology.SolidFillSymbolLayer;
import com.esri.arcgisruntime.symbology.SolidStrokeSymbolLayer;
import com.esri.arcgisruntime.symbology.StrokeSymbolLayer;
import com.esri.arcgisruntime.symbology.SymbolAnchor;
import com.esri.arcgisruntime.symbology.SymbolSizeUnits;
import com.esri.arcgisruntime.symbology.VectorMarkerSymbolLayer;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo;
import com.esri.arcgisruntime.arcgisservices.PixelType;
import com.esri.arcgisruntime.data.StatisticType;
import com.esri.arcgisruntime.geometry.GeographicTransformation;
import com.esri.arcgisruntime.internal.jni.CoreCameraController;
import com.esri.arcgisruntime.internal.jni.CoreDatumTransformation;
import com.esri.arcgisruntime.internal.jni.FeatureRenderingMode;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackageRaster;
import com.esri.arcgisruntime.internal.jni.CoreGeographicTransformation;
import com.esri.arcgisruntime.internal.jni.CoreGlobeCameraController;
import com.esri.arcgisruntime.internal.jni.LabelPosition;
import com.esri.arcgisruntime.internal.jni.CoreImageServiceRaster;
import com.esri.arcgisruntime.internal.jni.JoinType;
import com.esri.arcgisruntime.internal.jni.GridLabelFormat;
import com.esri.arcgisruntime.internal.jni.MgrsGridLabelUnit;
import com.esri.arcgisruntime.internal.jni.CoreMapSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreMosaicDatasetRaster;
import com.esri.arcgisruntime.internal.jni.CoreOrbitGeoElementCameraController;
import com.esri.arcgisruntime.internal.jni.CoreOrbitLocationCameraController;
import com.esri.arcgisruntime.internal.jni.CoreRaster;
import com.esri.arcgisruntime.internal.jni.CoreRasterSublayerSource;
import com.esri.arcgisruntime.internal.jni.ReturnLayerAttachmentOption;
import com.esri.arcgisruntime.internal.jni.CoreSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTableJoinSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTableQuerySublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTableSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTransformationMatrixCameraController;
import com.esri.arcgisruntime.internal.jni.USNGGridLabelUnit;
import com.esri.arcgisruntime.layers.MapSublayerSource;
import com.esri.arcgisruntime.layers.RasterSublayerSource;
import com.esri.arcgisruntime.layers.SublayerSource;
import com.esri.arcgisruntime.layers.TableJoinSublayerSource;
import com.esri.arcgisruntime.layers.TableQuerySublayerSource;
import com.esri.arcgisruntime.layers.TableSublayerSource;
import com.esri.arcgisruntime.mapping.view.CameraController;
import com.esri.arcgisruntime.mapping.view.GlobeCameraController;
import com.esri.arcgisruntime.mapping.view.Grid;
import com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid;
import com.esri.arcgisruntime.mapping.view.MgrsGrid;
import com.esri.arcgisruntime.mapping.view.OrbitGeoElementCameraController;
import com.esri.arcgisruntime.mapping.view.OrbitLocationCameraController;
import com.esri.arcgisruntime.mapping.view.TransformationMatrixCameraController;
import com.esri.arcgisruntime.mapping.view.UsngGrid;
import com.esri.arcgisruntime.raster.GeoPackageRaster;
import com.esri.arcgisruntime.raster.ImageServiceRaster;
import com.esri.arcgisruntime.raster.MosaicDatasetRaster;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.hydrography.EncEnvironmentSettings;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledElevationSource;
import com.esri.arcgisruntime.internal.jni.EncAreaSymbolizationType;
import com.esri.arcgisruntime.internal.jni.EncColorScheme;
import com.esri.arcgisruntime.internal.jni.EncDisplayDepthUnits;
import com.esri.arcgisruntime.internal.jni.EncPointSymbolizationType;
import com.esri.arcgisruntime.internal.jni.CoreElevationSource;
import com.esri.arcgisruntime.internal.jni.AltitudeMode;
import com.esri.arcgisruntime.internal.jni.CoreKMLDocument;
import com.esri.arcgisruntime.internal.jni.CoreKMLFolder;
import com.esri.arcgisruntime.internal.jni.KMLGeometryType;
import com.esri.arcgisruntime.internal.jni.GraphicType;
import com.esri.arcgisruntime.internal.jni.CoreKMLGroundOverlay;
import com.esri.arcgisruntime.internal.jni.ListItemType;
import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.KmlNodeHandle;
import com.esri.arcgisruntime.internal.jni.CoreKMLPlacemark;
import com.esri.arcgisruntime.internal.jni.KmlRefreshStatus;
import com.esri.arcgisruntime.internal.jni.CoreKMLScreenOverlay;
import com.esri.arcgisruntime.internal.jni.KmlContainerHandle;
import com.esri.arcgisruntime.internal.jni.ViewpointType;
import com.esri.arcgisruntime.internal.jni.OfflineMapParametersType;
import com.esri.arcgisruntime.internal.jni.PopupExpressionReturnType;
import com.esri.arcgisruntime.internal.jni.CoreRasterElevationSource;
import com.esri.arcgisruntime.internal.jni.SceneViewTilingScheme;
import com.esri.arcgisruntime.internal.jni.UnitSystem2;
import com.esri.arcgisruntime.internal.jni.WmsVersion2;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.ArcGISTiledElevationSource;
import com.esri.arcgisruntime.mapping.ElevationSource;
import com.esri.arcgisruntime.mapping.RasterElevationSource;
import com.esri.arcgisruntime.mapping.popup.PopupExpression;
import com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode;
import com.esri.arcgisruntime.ogc.kml.KmlContainer;
import com.esri.arcgisruntime.ogc.kml.KmlDocument;
import com.esri.arcgisruntime.ogc.kml.KmlFolder;
import com.esri.arcgisruntime.ogc.kml.KmlGeometry;
import com.esri.arcgisruntime.ogc.kml.KmlGroundOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlNetworkLink;
import com.esri.arcgisruntime.ogc.kml.KmlNode;
import com.esri.arcgisruntime.ogc.kml.KmlPhotoOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlPlacemark;
import com.esri.arcgisruntime.ogc.kml.KmlScreenOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlTour;
import com.esri.arcgisruntime.ogc.kml.KmlViewpoint;
import com.esri.arcgisruntime.ogc.wms.WmsVersion;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey;
import com.esri.arcgisruntime.internal.jni.DestinationRowFilter;
import com.esri.arcgisruntime.internal.jni.CoreKMLColorMode;
import com.esri.arcgisruntime.internal.jni.CoreKMLRefreshMode;
import com.esri.arcgisruntime.internal.jni.CoreKMLTourStatus;
import com.esri.arcgisruntime.internal.jni.CoreKMLUnitsType;
import com.esri.arcgisruntime.internal.jni.CoreKMLViewRefreshMode;
import com.esri.arcgisruntime.internal.jni.CoreNavigationConstraint;
import com.esri.arcgisruntime.internal.jni.CoreOfflineUpdateAvailability;
import com.esri.arcgisruntime.internal.jni.CorePreplannedScheduledUpdatesOption;
import com.esri.arcgisruntime.internal.jni.CorePreplannedUpdateMode;
import com.esri.arcgisruntime.internal.jni.CoreSpaceEffect;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssociationRole;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttributeDataType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSourceType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSourceUsageType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResultType;
import com.esri.arcgisruntime.mapping.NavigationConstraint;
import com.esri.arcgisruntime.mapping.view.SpaceEffect;
import com.esri.arcgisruntime.ogc.kml.KmlColorMode;
import com.esri.arcgisruntime.ogc.kml.KmlRefreshMode;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatus;
import com.esri.arcgisruntime.ogc.kml.KmlUnitsType;
import com.esri.arcgisruntime.ogc.kml.KmlViewRefreshMode;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineUpdateAvailability;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedScheduledUpdatesOption;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedUpdateMode;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssociationRole;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttribute;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkSource;
import com.esri.arcgisruntime.internal.jni.CoreNetworkDirectionsSupport;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssociationType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAttributeComparisonOperator;
import com.esri.arcgisruntime.internal.jni.CoreUtilityCategoryComparison;
import com.esri.arcgisruntime.internal.jni.CoreUtilityCategoryComparisonOperator;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttributeComparison;
import com.esri.arcgisruntime.internal.jni.CoreUtilityPropagatorFunctionType;
import com.esri.arcgisruntime.internal.jni.CoreUtilitySubnetworkControllerType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminalDirectionality;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTierTopologyType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTierType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceAndCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFunctionType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceOrCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversabilityScope;
import com.esri.arcgisruntime.tasks.networkanalysis.NetworkDirectionsSupport;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssociationType;
import com.esri.arcgisruntime.utilitynetworks.UtilityAttributeComparisonOperator;
import com.esri.arcgisruntime.utilitynetworks.UtilityCategoryComparison;
import com.esri.arcgisruntime.utilitynetworks.UtilityCategoryComparisonOperator;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttributeComparison;
import com.esri.arcgisruntime.utilitynetworks.UtilityPropagatorFunctionType;
import com.esri.arcgisruntime.utilitynetworks.UtilitySubnetworkControllerType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTerminalDirectionality;
import com.esri.arcgisruntime.utilitynetworks.UtilityTierTopologyType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTierType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceAndCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceFunctionType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceOrCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraversabilityScope;

/**
 * Static methods that convert between the public API types and their internal core counterparts, in both
 * directions.
 */
public final class CoreTypeConverterUtil {

  /**
   * Switching on a null enum throws NullPointerException, so the argument must not be null. The
   * default branch is reached only if LoadState has constants beyond the four listed.
   */
  public static LoadStatus convertToPublic(LoadState loadStatus) {
    LoadStatus public_loadStatus;

    switch (loadStatus) {
    case NOTLOADED:
      public_loadStatus = LoadStatus.NOT_LOADED;
      break;
    case LOADING:
      public_loadStatus = LoadStatus.LOADING;
      break;
    case LOADED:
      public_loadStatus = LoadStatus.LOADED;
      break;
    case FAILEDTOLOAD:
      public_loadStatus = LoadStatus.FAILED_TO_LOAD;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreLoadStatus " + loadStatus + " to LoadStatus not supported.");
    }
    return public_loadStatus;
  }

  /**
   * Returns null when the GUID is null or its text is null or empty. Callers get null, not an
   * exception, in those cases.
   */
  public static UUID convertToPublic(CoreGUID coreGUID){

    UUID uuid = null;

    if(coreGUID != null) {
      String guid = coreGUID.toString();

      if (StringUtils.isNotEmpty(guid)) {
        // Strips one leading "{" and one trailing "}" independently, because UUID.fromString does
        // not accept braces. For example, "{8-4-4-4-12 hex digits}" becomes the bare 36-character
        // form. Any other malformed text makes UUID.fromString throw IllegalArgumentException
        // rather than return null.
        guid = guid.replaceAll("^\\{|\\}$", "");
        uuid = UUID.fromString(guid);
      }
    }

    return uuid;
  }

  public static CoreGUID convertToInternal(UUID uuid){
    // UUID.toString() always gives the bare hyphenated form without braces, so no wrapping is
    // added here. A null uuid throws NullPointerException, because unlike the reverse direction
    // there is no null check.
    return new CoreGUID(uuid.toString());
  }

  /**
   * Null in gives null out. A constant that is not listed is passed to
   * EnumHelper.onUnmappedCoreValue instead of being mapped. This method and
   * convertToInternal(Basemap.Type) list the same eighteen constants, so any new basemap type must
   * be added to both for a round trip to work.
   */
  public static Basemap.Type convertToPublic(BasemapType type) {
    Basemap.Type basemapType = null;

    if (type != null) {
      switch (type) {
        case DARKGRAYCANVASVECTOR:
          basemapType = Basemap.Type.DARK_GRAY_CANVAS_VECTOR;
          break;
        case IMAGERY:
          basemapType = Basemap.Type.IMAGERY;
          break;
        case IMAGERYWITHLABELS:
          basemapType = Basemap.Type.IMAGERY_WITH_LABELS;
          break;
        case IMAGERYWITHLABELSVECTOR:
          basemapType = Basemap.Type.IMAGERY_WITH_LABELS_VECTOR;
          break;
        case LIGHTGRAYCANVAS:
          basemapType = Basemap.Type.LIGHT_GRAY_CANVAS;
          break;
        case LIGHTGRAYCANVASVECTOR:
          basemapType = Basemap.Type.LIGHT_GRAY_CANVAS_VECTOR;
          break;
        case NATIONALGEOGRAPHIC:
          basemapType = Basemap.Type.NATIONAL_GEOGRAPHIC;
          break;
        case NAVIGATIONVECTOR:
          basemapType = Basemap.Type.NAVIGATION_VECTOR;
          break;
        case OCEANS:
          basemapType = Basemap.Type.OCEANS;
          break;
        case OPENSTREETMAP:
          basemapType = Basemap.Type.OPEN_STREET_MAP;
          break;
        case STREETS:
          basemapType = Basemap.Type.STREETS;
          break;
        case STREETSNIGHTVECTOR:
          basemapType = Basemap.Type.STREETS_NIGHT_VECTOR;
          break;
        case STREETSVECTOR:
          basemapType = Basemap.Type.STREETS_VECTOR;
          break;
        case STREETSWITHRELIEFVECTOR:
          basemapType = Basemap.Type.STREETS_WITH_RELIEF_VECTOR;
          break;
        case TERRAINWITHLABELS:
          basemapType = Basemap.Type.TERRAIN_WITH_LABELS;
          break;
        case TERRAINWITHLABELSVECTOR:
          basemapType = Basemap.Type.TERRAIN_WITH_LABELS_VECTOR;
          break;
        case TOPOGRAPHIC:
          basemapType = Basemap.Type.TOPOGRAPHIC;
          break;
        case TOPOGRAPHICVECTOR:
          basemapType = Basemap.Type.TOPOGRAPHIC_VECTOR;
          break;
        default:
          EnumHelper.onUnmappedCoreValue(Basemap.Type.class, type);
      }
    }

    return basemapType;
  }

  /**
   * Mirror of convertToPublic(BasemapType). Null in gives null out, and unlisted constants go
   * to EnumHelper.onUnmappedPublicValue.
   */
  public static BasemapType convertToInternal(Basemap.Type basemapType) {

    BasemapType type = null;

    if (basemapType != null) {
      switch (basemapType) {
        case DARK_GRAY_CANVAS_VECTOR:
          type = BasemapType.DARKGRAYCANVASVECTOR;
          break;
        case IMAGERY:
          type = BasemapType.IMAGERY;
          break;
        case IMAGERY_WITH_LABELS:
          type = BasemapType.IMAGERYWITHLABELS;
          break;
        case IMAGERY_WITH_LABELS_VECTOR:
          type = BasemapType.IMAGERYWITHLABELSVECTOR;
          break;
        case LIGHT_GRAY_CANVAS:
          type = BasemapType.LIGHTGRAYCANVAS;
          break;
        case LIGHT_GRAY_CANVAS_VECTOR:
          type = BasemapType.LIGHTGRAYCANVASVECTOR;
          break;
        case NATIONAL_GEOGRAPHIC:
          type = BasemapType.NATIONALGEOGRAPHIC;
          break;
        case NAVIGATION_VECTOR:
          type = BasemapType.NAVIGATIONVECTOR;
          break;
        case OCEANS:
          type = BasemapType.OCEANS;
          break;
        case OPEN_STREET_MAP:
          type = BasemapType.OPENSTREETMAP;
          break;
        case STREETS:
          type = BasemapType.STREETS;
          break;
        case STREETS_VECTOR:
          type = BasemapType.STREETSVECTOR;
          break;
        case STREETS_NIGHT_VECTOR:
          type = BasemapType.STREETSNIGHTVECTOR;
          break;
        case STREETS_WITH_RELIEF_VECTOR:
          type = BasemapType.STREETSWITHRELIEFVECTOR;
          break;
        case TERRAIN_WITH_LABELS:
          type = BasemapType.TERRAINWITHLABELS;
          break;
        case TERRAIN_WITH_LABELS_VECTOR:
          type = BasemapType.TERRAINWITHLABELSVECTOR;
          break;
        case TOPOGRAPHIC:
          type = BasemapType.TOPOGRAPHIC;
          break;
        case TOPOGRAPHIC_VECTOR:
          type = BasemapType.TOPOGRAPHICVECTOR;
          break;
        default:
          EnumHelper.onUnmappedPublicValue(Basemap.Type.class, basemapType);
      }
    }

    return type;
  }

  /**
   * Only the five builder kinds are mapped. Null input throws NullPointerException, and any other
   * core constant throws UnsupportedOperationException.
   */
  public static GeometryBuilderType convertToPublic(com.esri.arcgisruntime.internal.jni.GeometryBuilderType coreType) {
    GeometryBuilderType type;

    switch (coreType) {
    case ENVELOPEBUILDER:
      type = GeometryBuilderType.ENVELOPE_BUILDER;
      break;
    case MULTIPOINTBUILDER:
      type = GeometryBuilderType.MULTIPOINT_BUILDER;
      break;
    case POINTBUILDER:
      type = GeometryBuilderType.POINT_BUILDER;
      break;
    case POLYGONBUILDER:
      type = GeometryBuilderType.POLYGON_BUILDER;
      break;
    case POLYLINEBUILDER:
      type = GeometryBuilderType.POLYLINE_BUILDER;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreGeometryBuilderType " + coreType + " to GeometryBuilderType not supported.");
    }
    return type;
  }

  /**
   * Maps all four dimensions one to one. Null input throws NullPointerException from the switch.
   */
  public static GeometryDimension convertToPublic(com.esri.arcgisruntime.internal.jni.GeometryDimension geometryDimension) {
    GeometryDimension type;

    switch (geometryDimension) {
    case AREA:
      type = GeometryDimension.AREA;
      break;
    case CURVE:
      type = GeometryDimension.CURVE;
      break;
    case POINT:
      type = GeometryDimension.POINT;
      break;
    case VOLUME:
      type = GeometryDimension.VOLUME;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreGeometryDimension " + geometryDimension + " to GeometryDimension not supported.");
    }
    return type;
  }

  /**
   * UNKNOWN is mapped rather than rejected, so only core constants outside these six throw. Null
   * input throws NullPointerException.
   */
  public static GeometryType convertToPublic(com.esri.arcgisruntime.internal.jni.GeometryType coreType) {
    GeometryType type;

    switch (coreType) {
    case ENVELOPE:
      type = GeometryType.ENVELOPE;
      break;
    case MULTIPOINT:
      type = GeometryType.MULTIPOINT;
      break;
    case POINT:
      type = GeometryType.POINT;
      break;
    case POLYGON:
      type = GeometryType.POLYGON;
      break;
    case POLYLINE:
      type = GeometryType.POLYLINE;
      break;
    case UNKNOWN:
      type = GeometryType.UNKNOWN;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreGeometryType " + coreType + " to GeometryType not supported.");
    }
    return type;
  }

  /**
   * Maps OTHER to OTHER. The opposite method has no OTHER case.
   */
  public static AngularUnitId convertToPublic(com.esri.arcgisruntime.internal.jni.AngularUnit coreUnitId) {
    AngularUnitId type;

    switch (coreUnitId) {
    case DEGREES:
      type = AngularUnitId.DEGREES;
      break;
    case MINUTES:
      type = AngularUnitId.MINUTES;
      break;
    case SECONDS:
      type = AngularUnitId.SECONDS;
      break;
    case GRADS:
      type = AngularUnitId.GRADS;
      break;
    case RADIANS:
      type = AngularUnitId.RADIANS;
      break;
    case OTHER:
      type = AngularUnitId.OTHER;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreAngularUnitId " + coreUnitId + " to AngularUnitId not supported.");
    }
    return type;
  }

  /**
   * OTHER is produced by convertToPublic but has no case here. AngularUnitId.OTHER therefore
   * reaches the default branch and throws, so OTHER cannot make a round trip. Null input throws
   * NullPointerException from the switch.
   */
  public static com.esri.arcgisruntime.internal.jni.AngularUnit convertToInternal(AngularUnitId unitId) {
    com.esri.arcgisruntime.internal.jni.AngularUnit internal_unit;
    switch (unitId) {
    case DEGREES:
      internal_unit = com.esri.arcgisruntime.internal.jni.AngularUnit.DEGREES;
      break;
    case MINUTES:
      internal_unit = com.esri.arcgisruntime.internal.jni.AngularUnit.MINUTES;
      break;
    case SECONDS:
      internal_unit = com.esri.arcgisruntime.internal.jni.AngularUnit.SECONDS;
      break;
    case GRADS:
      internal_unit = com.esri.arcgisruntime.internal.jni.AngularUnit.GRADS;
      break;
    case RADIANS:
      internal_unit = com.esri.arcgisruntime.internal.jni.AngularUnit.RADIANS;
      break;
    // Reached by AngularUnitId.OTHER as well as by any constant added to the public enum later.
    default:
      throw new UnsupportedOperationException("Conversion from AngularUnitId " + unitId + " to CoreAngularUnitId not supported.");
    }
    return internal_unit;
  }

  /**
   * Ten core units are mapped, including OTHER. NAUTICALMILES is the only name that changes its
   * word split.
   */
  public static LinearUnitId convertToPublic(LinearUnitCode coreUnitId) {
    LinearUnitId type;

    switch (coreUnitId) {
    case FEET:
      type = LinearUnitId.FEET;
      break;
    case INCHES:
      type = LinearUnitId.INCHES;
      break;
    case KILOMETERS:
      type = LinearUnitId.KILOMETERS;
      break;
    case METERS:
      type = LinearUnitId.METERS;
      break;
    case MILLIMETERS:
      type = LinearUnitId.MILLIMETERS;
      break;
    case MILES:
      type = LinearUnitId.MILES;
      break;
    case NAUTICALMILES:
      type = LinearUnitId.NAUTICAL_MILES;
      break;
    case YARDS:
      type = LinearUnitId.YARDS;
      break;
    case CENTIMETERS:
      type = LinearUnitId.CENTIMETERS;
      break;
    case OTHER:
      type = LinearUnitId.OTHER;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreLinearUnitId " + coreUnitId + " to LinearUnitId not supported.");
    }
    return type;
  }

  /**
   * Null maps to null only in this unit converter. The angular and area converters throw
   * NullPointerException on null.
   */
  public static LinearUnitCode convertToInternal(LinearUnitId unitId) {
    if(unitId == null){
      return null;
    }

    LinearUnitCode internal_unit;
    switch (unitId) {
    case FEET:
      internal_unit = LinearUnitCode.FEET;
      break;
    case INCHES:
      internal_unit = LinearUnitCode.INCHES;
      break;
    case KILOMETERS:
      internal_unit = LinearUnitCode.KILOMETERS;
      break;
    case METERS:
      internal_unit = LinearUnitCode.METERS;
      break;
    case MILLIMETERS:
      internal_unit = LinearUnitCode.MILLIMETERS;
      break;
    case MILES:
      internal_unit = LinearUnitCode.MILES;
      break;
    case NAUTICAL_MILES:
      internal_unit = LinearUnitCode.NAUTICALMILES;
      break;
    case YARDS:
      internal_unit = LinearUnitCode.YARDS;
      break;
    case CENTIMETERS:
      internal_unit = LinearUnitCode.CENTIMETERS;
      break;
    // LinearUnitId.OTHER lands here and throws, even though convertToPublic returns OTHER for
    // LinearUnitCode.OTHER.
    default:
      throw new UnsupportedOperationException("Conversion from LinearUnitId " + unitId + " to CoreLinearUnitId not supported.");
    }
    return internal_unit;
  }

  /**
   * Eleven core units are mapped, including OTHER. The internal direction covers only ten of them.
   */
  public static AreaUnitId convertToPublic(com.esri.arcgisruntime.internal.jni.AreaUnit coreUnitId) {
    AreaUnitId type;

    switch (coreUnitId) {
    case HECTARES:
      type = AreaUnitId.HECTARES;
      break;
    case ACRES:
      type = AreaUnitId.ACRES;
      break;
    case SQUAREMETERS:
      type = AreaUnitId.SQUARE_METERS;
      break;
    case SQUAREFEET:
      type = AreaUnitId.SQUARE_FEET;
      break;
    case SQUAREKILOMETERS:
      type = AreaUnitId.SQUARE_KILOMETERS;
      break;
    case SQUAREMILES:
      type = AreaUnitId.SQUARE_MILES;
      break;
    case SQUAREYARDS:
      type = AreaUnitId.SQUARE_YARDS;
      break;
    case SQUAREDECIMETERS:
      type = AreaUnitId.SQUARE_DECIMETERS;
      break;
    case SQUARECENTIMETERS:
      type = AreaUnitId.SQUARE_CENTIMETERS;
      break;
    case SQUAREMILLIMETERS:
      type = AreaUnitId.SQUARE_MILLIMETERS;
      break;
    case OTHER:
      type = AreaUnitId.OTHER;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreAreaUnitId " + coreUnitId + " to AreaUnitId not supported.");
    }
    return type;
  }

  /**
   * As with angular units, AreaUnitId.OTHER has no case and falls to the default branch. Null
   * input throws NullPointerException from the switch.
   */
  public static com.esri.arcgisruntime.internal.jni.AreaUnit convertToInternal(AreaUnitId unitId) {
    com.esri.arcgisruntime.internal.jni.AreaUnit internal_unit;
    switch (unitId) {
    case HECTARES:
      internal_unit = com.esri.arcgisruntime.internal.jni.AreaUnit.HECTARES;
      break;
    case ACRES:
      internal_unit = com.esri.arcgisruntime.internal.jni.AreaUnit.ACRES;
      break;
    case SQUARE_METERS:
      internal_unit = com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREMETERS;
      break;
    case SQUARE_FEET:
      internal_unit = com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREFEET;
      break;
    case SQUARE_KILOMETERS:
      internal_unit = com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREKILOMETERS;
      break;
    case SQUARE_MILES:
      internal_unit = com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREMILES;
      break;
    case SQUARE_YARDS:
      internal_unit = com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREYARDS;
      break;
    case SQUARE_DECIMETERS:
      internal_unit = com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREDECIMETERS;
      break;
    case SQUARE_CENTIMETERS:
      internal_unit = com.esri.arcgisruntime.internal.jni.AreaUnit.SQUARECENTIMETERS;
      break;
    case SQUARE_MILLIMETERS:
      internal_unit = com.esri.arcgisruntime.internal.jni.AreaUnit.SQUAREMILLIMETERS;
      break;
    // Reached by AreaUnitId.OTHER, so an area unit read as OTHER cannot be passed back in.
    default:
      throw new UnsupportedOperationException("Conversion from AreaUnitId " + unitId + " to CoreAreaUnitId not supported.");
    }
    return internal_unit;
  }

  /**
   * Only the three unit families are mapped. Null input throws NullPointerException.
   */
  public static UnitType convertToPublic(com.esri.arcgisruntime.internal.jni.UnitType coreType) {
    UnitType type;

    switch (coreType) {
    case LINEARUNIT:
      type = UnitType.LINEAR_UNIT;
      break;
    case ANGULARUNIT:
      type = UnitType.ANGULAR_UNIT;
      break;
    case AREAUNIT:
      type = UnitType.AREA_UNIT;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreUnitType " + coreType + " to UnitType not supported.");
    }
    return type;
  }

  /**
   * All eleven formats, DEFAULT and UNKNOWN included, are mapped in both this method and
   * convertToInternal. A round trip therefore returns the same constant, and a new format must be
   * added to both.
   */
  public static ArcGISMapImageLayer.ImageFormat convertToPublic(MapImageFormat coreImageFormat) {
    ArcGISMapImageLayer.ImageFormat imageFormat;
    switch (coreImageFormat) {
    case BMP:
      imageFormat = ArcGISMapImageLayer.ImageFormat.BMP;
      break;
    case DEFAULT:
      imageFormat = ArcGISMapImageLayer.ImageFormat.DEFAULT;
      break;
    case GIF:
      imageFormat = ArcGISMapImageLayer.ImageFormat.GIF;
      break;
    case JPG:
      imageFormat = ArcGISMapImageLayer.ImageFormat.JPG;
      break;
    case JPGPNG:
      imageFormat = ArcGISMapImageLayer.ImageFormat.JPG_PNG;
      break;
    case PNG:
      imageFormat = ArcGISMapImageLayer.ImageFormat.PNG;
      break;
    case PNG24:
      imageFormat = ArcGISMapImageLayer.ImageFormat.PNG24;
      break;
    case PNG32:
      imageFormat = ArcGISMapImageLayer.ImageFormat.PNG32;
      break;
    case PNG8:
      imageFormat = ArcGISMapImageLayer.ImageFormat.PNG8;
      break;
    case TIFF:
      imageFormat = ArcGISMapImageLayer.ImageFormat.TIFF;
      break;
    case UNKNOWN:
      imageFormat = ArcGISMapImageLayer.ImageFormat.UNKNOWN;
      break;
    default:
      throw new UnsupportedOperationException(
          "Conversion from CoreMapServiceImageFormat " + coreImageFormat + " to ArcGISMapImageLayer.ImageFormat not supported.");
    }
    return imageFormat;
  }

  /**
   * Must stay in step with convertToPublic(MapImageFormat). JPG_PNG is the only
   * constant whose name differs from its core counterpart.
   */
  public static MapImageFormat convertToInternal(ArcGISMapImageLayer.ImageFormat publicImageFormat) {
    MapImageFormat imageFormat;
    switch (publicImageFormat) {
    case BMP:
      imageFormat = MapImageFormat.BMP;
      break;
    case DEFAULT:
      imageFormat = MapImageFormat.DEFAULT;
      break;
    case GIF:
      imageFormat = MapImageFormat.GIF;
      break;
    case JPG:
      imageFormat = MapImageFormat.JPG;
      break;
    case JPG_PNG:
      imageFormat = MapImageFormat.JPGPNG;
      break;
    case PNG:
      imageFormat = MapImageFormat.PNG;
      break;
    case PNG24:
      imageFormat = MapImageFormat.PNG24;
      break;
    case PNG32:
      imageFormat = MapImageFormat.PNG32;
      break;
    case PNG8:
      imageFormat = MapImageFormat.PNG8;
      break;
    case TIFF:
      imageFormat = MapImageFormat.TIFF;
      break;
    case UNKNOWN:
      imageFormat = MapImageFormat.UNKNOWN;
      break;
    default:
      throw new UnsupportedOperationException(
          "Conversion from ArcGISMapImageLayer.ImageFormat " + publicImageFormat + " to CoreMapServiceImageFormat not supported.");
    }
    return imageFormat;
  }

  /**
   * Eight tile formats are mapped, including MIXED, LERC and UNKNOWN. The reverse method covers
   * the same eight, so they make a round trip.
   */
  public static TileInfo.ImageFormat convertToPublic(TileImageFormat coreImageFormat) {
    TileInfo.ImageFormat imageFormat;
    switch (coreImageFormat) {
    case UNKNOWN:
      imageFormat = TileInfo.ImageFormat.UNKNOWN;
      break;
    case JPG:
      imageFormat = TileInfo.ImageFormat.JPG;
      break;
    case MIXED:
      imageFormat = TileInfo.ImageFormat.MIXED;
      break;
    case PNG:
      imageFormat = TileInfo.ImageFormat.PNG;
      break;
    case PNG8:
      imageFormat = TileInfo.ImageFormat.PNG8;
      break;
    case PNG24:
      imageFormat = TileInfo.ImageFormat.PNG24;
      break;
    case PNG32:
      imageFormat = TileInfo.ImageFormat.PNG32;
      break;
    case LERC:
      imageFormat = TileInfo.ImageFormat.LERC;
      break;
    default:
      throw new UnsupportedOperationException(
          "Conversion from CoreTileImageFormat " + coreImageFormat + " to TileInfo.ImageFormat not supported.");
    }
    return imageFormat;
  }

  /**
   * Listed in a different order from convertToPublic(CoreTileImageFormat), but covering the same
   * eight constants. Null input throws NullPointerException from the switch.
   */
  public static TileImageFormat convertToInternal(TileInfo.ImageFormat publicImageFormat) {
    TileImageFormat imageFormat;
    switch (publicImageFormat) {
    case JPG:
      imageFormat = TileImageFormat.JPG;
      break;
    case LERC:
      imageFormat = TileImageFormat.LERC;
      break;
    case MIXED:
      imageFormat = TileImageFormat.MIXED;
      break;
    case PNG:
      imageFormat = TileImageFormat.PNG;
      break;
    case PNG8:
      imageFormat = TileImageFormat.PNG8;
      break;
    case PNG24:
      imageFormat = TileImageFormat.PNG24;
      break;
    case PNG32:
      imageFormat = TileImageFormat.PNG32;
      break;
    case UNKNOWN:
      imageFormat = TileImageFormat.UNKNOWN;
      break;
    default:
      throw new UnsupportedOperationException(
          "Conversion from TileInfo.ImageFormat " + publicImageFormat + " to CoreTileImageFormat not supported.");
    }
    return imageFormat;
  }

  /**
   * The internal-to-public direction is convertToPublic(CacheMode) below. Null input throws
   * NullPointerException, and a request mode added to the public enum without a case here throws
   * UnsupportedOperationException.
   */
  public static CacheMode convertToInternal(ServiceFeatureTable.FeatureRequestMode publicMode) {
    CacheMode coreMode;
    switch (publicMode) {
      case UNDEFINED:
        coreMode = CacheMode.UNDEFINED;
        break;
      case MANUAL_CACHE:
        coreMode = CacheMode.MANUALCACHE;
        break;
      case ON_INTERACTION_CACHE:
        coreMode = CacheMode.ONINTERACTIONCACHE;
        break;
      case ON_INTERACTION_NO_CACHE:
        coreMode = CacheMode.ONINTERACTIONNOCACHE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from FeatureRequestMode " + publicMode + " to CoreFeatureRequestMode not supported.");

    }
    return coreMode;
  }


  /**
   * Converts the public field-loading level to the core constant. The names differ only in
   * underscores, for example IDS_ONLY to IDSONLY and LOAD_ALL to LOADALL. A null argument throws
   * NullPointerException from the switch. A constant added to the public enum fails with
   * UnsupportedOperationException until it is mapped here.
   */
  public static LoadLevel convertToInternal(ServiceFeatureTable.QueryFeatureFields queryFeatureFields) {
    switch (queryFeatureFields) {
    case IDS_ONLY:
      return LoadLevel.IDSONLY;
    case MINIMUM:
      return LoadLevel.MINIMUM;
    case LOAD_ALL:
      return LoadLevel.LOADALL;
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
  public static RotationType convertToPublic(com.esri.arcgisruntime.internal.jni.RotationType coreRotationType) {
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
      EnumHelper.onUnmappedCoreValue(RotationType.class, coreRotationType);
    }

    return returnRotationType;
  }

  /**
   * Null maps to null, so an unset rotation type reaches the core as null rather than being
   * rejected.
   */
  public static com.esri.arcgisruntime.internal.jni.RotationType convertToInternal(RotationType publicRotationType) {
    com.esri.arcgisruntime.internal.jni.RotationType returnCoreRotationType = null;

    if (publicRotationType != null) {
      switch (publicRotationType) {
      case ARITHMETIC:
        returnCoreRotationType = com.esri.arcgisruntime.internal.jni.RotationType.ARITHMETIC;
        break;
      case GEOGRAPHIC:
        returnCoreRotationType = com.esri.arcgisruntime.internal.jni.RotationType.GEOGRAPHIC;
        break;
      default:
        EnumHelper.onUnmappedPublicValue(RotationType.class, publicRotationType);
      }
    }

    return returnCoreRotationType;
  }

  /**
   * There is no null guard, so a null method throws NullPointerException at the switch. All seven
   * core constants map one to one onto the public names with underscores added.
   */
  public static ClassBreaksRenderer.RendererClassificationMethod convertToPublic(
      RendererClassificationMethod coreClassificationMethod) {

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
      EnumHelper.onUnmappedCoreValue(ClassBreaksRenderer.RendererClassificationMethod.class,
          coreClassificationMethod);
    }

    return result;
  }

  /**
   * Null is rejected with IllegalArgumentException naming "normalizationType". The reverse
   * conversion uses the same name, so the message alone does not show which direction failed.
   */
  public static ClassBreaksRenderer.NormalizationType convertToPublic(RendererNormalizationType coreNormalizationType) {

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
      EnumHelper.onUnmappedCoreValue(ClassBreaksRenderer.NormalizationType.class, coreNormalizationType);
    }

    return result;
  }

  /**
   * This is the inverse of the mapping above. Keep the two in step so a value survives a round
   * trip unchanged, for example BY_PERCENT_OF_TOTAL to BYPERCENTOFTOTAL and back.
   */
  public static RendererNormalizationType convertToInternal(
      ClassBreaksRenderer.NormalizationType publicNormalizationType) {

    if (publicNormalizationType == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "normalizationType"));
    }

    RendererNormalizationType result = null;

    switch (publicNormalizationType) {
    case BY_FIELD:
      result = RendererNormalizationType.BYFIELD;
      break;
    case BY_LOG:
      result = RendererNormalizationType.BYLOG;
      break;
    case BY_PERCENT_OF_TOTAL:
      result = RendererNormalizationType.BYPERCENTOFTOTAL;
      break;
    case NONE:
      result = RendererNormalizationType.NONE;
      break;
    default:
      EnumHelper.onUnmappedPublicValue(ClassBreaksRenderer.NormalizationType.class, publicNormalizationType);
    }

    return result;
  }

  /**
   * A null drawing tool maps to null, unlike the symbol style conversions, which reject null. NONE
   * is a real constant and maps to the public NONE, which is distinct from a null input.
   */
  public static FeatureTemplate.DrawingTool convertToPublic(DrawingTool drawingTool) {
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
  public static MarkerSymbol.AngleAlignment convertToPublic(SymbolAngleAlignment coreSymbolAngleAlignment) {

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
      EnumHelper.onUnmappedCoreValue(MarkerSymbol.AngleAlignment.class, coreSymbolAngleAlignment);
    }

    return returnAngleAlignment;
  }

  /**
   * This mirrors the conversion above: MAP and SCREEN keep the same names in both enums, and null
   * is rejected the same way.
   */
  public static SymbolAngleAlignment convertToInternal(MarkerSymbol.AngleAlignment publicAngleAlignment) {

    if (publicAngleAlignment == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "angleAlignment"));
    }

    SymbolAngleAlignment returnCoreSymbolAngleAlignment = null;

    switch (publicAngleAlignment) {
    case MAP:
      returnCoreSymbolAngleAlignment = SymbolAngleAlignment.MAP;
      break;
    case SCREEN:
      returnCoreSymbolAngleAlignment = SymbolAngleAlignment.SCREEN;
      break;
    default:
      EnumHelper.onUnmappedPublicValue(MarkerSymbol.AngleAlignment.class, publicAngleAlignment);
    }

    return returnCoreSymbolAngleAlignment;
  }

  /**
   * Neither marker style direction has a null guard. A null argument reaches the switch and throws
   * NullPointerException.
   */
  public static SimpleLineSymbol.MarkerStyle convertToPublic(SimpleLineSymbolMarkerStyle coreMarkerStyle) {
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

  public static SimpleLineSymbolMarkerStyle convertToInternal(SimpleLineSymbol.MarkerStyle simpleLineSymbolMarkerStyle) {
    switch (simpleLineSymbolMarkerStyle) {
    case NONE:
      return SimpleLineSymbolMarkerStyle.NONE;
    case ARROW:
      return SimpleLineSymbolMarkerStyle.ARROW;
    default:
      throw new UnsupportedOperationException("Conversion from SimpleLineSymbol.MarkerStyle " + simpleLineSymbolMarkerStyle
          + " to CoreSimpleLineSymbolMarkerStyle not supported.");
    }
  }

  /**
   * BEGINANDEND maps to BEGIN_AND_END. The reverse method below must use the same pairing so
   * placements round-trip.
   */
  public static SimpleLineSymbol.MarkerPlacement convertToPublic(SimpleLineSymbolMarkerPlacement coreMarkerPlacement) {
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

  public static SimpleLineSymbolMarkerPlacement convertToInternal(SimpleLineSymbol.MarkerPlacement simpleLineSymbolMarkerPlacement) {
    switch (simpleLineSymbolMarkerPlacement) {
    case BEGIN:
      return SimpleLineSymbolMarkerPlacement.BEGIN;
    case END:
      return SimpleLineSymbolMarkerPlacement.END;
    case BEGIN_AND_END:
      return SimpleLineSymbolMarkerPlacement.BEGINANDEND;
    default:
      throw new UnsupportedOperationException("Conversion from SimpleLineSymbol.MarkerPlacement " + simpleLineSymbolMarkerPlacement
          + " to CoreSimpleLineSymbolMarkerPlacement not supported.");
    }
  }

  /**
   * Null is rejected with IllegalArgumentException. Any core constant other than ASCENDING or
   * DESCENDING throws UnsupportedOperationException.
   */
  public static QueryParameters.SortOrder convertToPublic(SortOrder coreSortOrder) {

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
  public static SimpleMarkerSymbol.Style convertToPublic(SimpleMarkerSymbolStyle style) {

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

  public static SimpleMarkerSymbolStyle convertToInternal(SimpleMarkerSymbol.Style style) {

    if (style == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }

    switch (style) {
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
      throw new UnsupportedOperationException("Conversion from SimpleMarkerSymbol.Style " + style + " to CoreSimpleMarkerSymbolStyle not supported.");
    }
  }

  public static SimpleLineSymbol.Style convertToPublic(SimpleLineSymbolStyle style) {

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
  public static SimpleLineSymbolStyle convertToInternal(SimpleLineSymbol.Style style) {

    if (style == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }

    switch (style) {
    case DASH:
      return SimpleLineSymbolStyle.DASH;
    case DASH_DOT:
      return SimpleLineSymbolStyle.DASHDOT;
    case DASH_DOT_DOT:
      return SimpleLineSymbolStyle.DASHDOTDOT;
    case DOT:
      return SimpleLineSymbolStyle.DOT;
    case NULL:
      return SimpleLineSymbolStyle.NULL;
    case SOLID:
      return SimpleLineSymbolStyle.SOLID;
    default:
      throw new UnsupportedOperationException("Conversion from SimpleLineSymbol.Style " + style + " to CoreSimpleLineSymbolStyle not supported.");
    }
  }

  /**
   * Eight fill styles map one to one. NULL is a style constant, separate from the null argument
   * check below.
   */
  public static SimpleFillSymbol.Style convertToPublic(SimpleFillSymbolStyle coreSimpleFillSymbolStyle) {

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
  public static SimpleFillSymbolStyle convertToInternal(SimpleFillSymbol.Style publicSimpleFillSymbolStyle) {

    if (publicSimpleFillSymbolStyle == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }

    switch (publicSimpleFillSymbolStyle) {
    case BACKWARD_DIAGONAL:
      return SimpleFillSymbolStyle.BACKWARDDIAGONAL;
    case CROSS:
      return SimpleFillSymbolStyle.CROSS;
    case DIAGONAL_CROSS:
      return SimpleFillSymbolStyle.DIAGONALCROSS;
    case FORWARD_DIAGONAL:
      return SimpleFillSymbolStyle.FORWARDDIAGONAL;
    case HORIZONTAL:
      return SimpleFillSymbolStyle.HORIZONTAL;
    case NULL:
      return SimpleFillSymbolStyle.NULL;
    case SOLID:
      return SimpleFillSymbolStyle.SOLID;
    case VERTICAL:
      return SimpleFillSymbolStyle.VERTICAL;
    default:
      throw new UnsupportedOperationException(
          "Conversion from SimpleFillSymbol.Style " + publicSimpleFillSymbolStyle + " to CoreSimpleFillSymbolStyle not supported.");
    }
  }

  /**
   * Null is rejected with a message naming "hAlign". CENTER, LEFT and RIGHT carry the same names
   * in both enums.
   */
  public static TextSymbol.HorizontalAlignment convertToPublic(TextAlignment hAlign) {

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
      EnumHelper.onUnmappedCoreValue(TextSymbol.HorizontalAlignment.class, hAlign);
    }

    return returnAlignment;
  }

  /**
   * Converts a horizontal text alignment to an internal equivalent.
   *
   * @param hAlign The public API horizontal alignment value.
   *
   * @return the corresponding internal value.
   */
  public static TextAlignment convertToInternal(TextSymbol.HorizontalAlignment hAlign) {

    // Null is rejected up front with IllegalArgumentException. Without this check, the switch
    // would throw NullPointerException instead.
    if (hAlign == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "hAlign"));
    }

    // Starts as null because the compiler does not treat the default-branch helper call as ending
    // the method. Should that call ever return normally, this method returns null.
    TextAlignment ret = null;
    switch (hAlign) {
    case CENTER:
      ret = TextAlignment.CENTER;
      break;
    case LEFT:
      ret = TextAlignment.LEFT;
      break;
    case RIGHT:
      ret = TextAlignment.RIGHT;
      break;
    default:
      // Reached for any TextSymbol.HorizontalAlignment constant not listed above, so each new
      // constant needs its own case here.
      EnumHelper.onUnmappedPublicValue(TextSymbol.HorizontalAlignment.class, hAlign);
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
  public static TextSymbol.VerticalAlignment convertToPublic(VerticalAlignment vAlign) {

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
      EnumHelper.onUnmappedCoreValue(TextSymbol.VerticalAlignment.class, vAlign);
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
  public static VerticalAlignment convertToInternal(TextSymbol.VerticalAlignment vAlign) {

    if (vAlign == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "vAlign"));
    }

    VerticalAlignment ret = null;
    switch (vAlign) {
    case BOTTOM:
      ret = VerticalAlignment.BOTTOM;
      break;
    case MIDDLE:
      ret = VerticalAlignment.MIDDLE;
      break;
    case TOP:
      ret = VerticalAlignment.TOP;
      break;
    default:
      EnumHelper.onUnmappedPublicValue(TextSymbol.VerticalAlignment.class, vAlign);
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
  public static TextSymbol.FontDecoration convertToPublic(TextDecoration fontDecoration) {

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
      EnumHelper.onUnmappedCoreValue(TextSymbol.FontDecoration.class, fontDecoration);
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
  public static TextDecoration convertToInternal(TextSymbol.FontDecoration fontDecoration) {

    if (fontDecoration == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fontDecoration"));
    }

    TextDecoration ret = null;
    switch (fontDecoration) {
    case LINE_THROUGH:
      ret = TextDecoration.LINETHROUGH;
      break;
    case NONE:
      ret = TextDecoration.NONE;
      break;
    case UNDERLINE:
      ret = TextDecoration.UNDERLINE;
      break;
    default:
      EnumHelper.onUnmappedPublicValue(TextSymbol.FontDecoration.class, fontDecoration);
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
  public static TextSymbol.FontStyle convertToPublic(FontStyle fontStyle) {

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
      EnumHelper.onUnmappedCoreValue(TextSymbol.FontStyle.class, fontStyle);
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
  public static FontStyle convertToInternal(TextSymbol.FontStyle fontStyle) {

    if (fontStyle == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fontStyle"));
    }

    FontStyle ret = null;

    switch (fontStyle) {
    case ITALIC:
      ret = FontStyle.ITALIC;
      break;
    case NORMAL:
      ret = FontStyle.NORMAL;
      break;
    case OBLIQUE:
      ret = FontStyle.OBLIQUE;
      break;
    default:
      EnumHelper.onUnmappedPublicValue(TextSymbol.FontStyle.class, fontStyle);
    }
    return ret;
  }

  /**
   * Converts a core field type to a Field.Type.
   *
   * @param fieldType the FieldType to be converted to Field.Type.
   *
   * @return the Field.Type corresponding to the FieldType.
   */
  public static Field.Type convertToPublic(FieldType fieldType) {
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
      // this is the only one that throws directly here instead of through EnumHelper.
      throw new UnsupportedOperationException(
          "Conversion from CoreFieldType " + fieldType + " to Field.Type not supported.");
    }
  }

  /**
   * Converts a Field.Type to a FieldType.
   *
   * @param fieldType the Field.Type to be converted to FieldType.
   *
   * @return the FieldType corresponding to the Field.Type.
   */
  public static FieldType convertToInternal(Field.Type fieldType) {
    // Null maps to null here rather than raising IllegalArgumentException as the text symbol
    // converters do, so an unset type passes through unchanged.
    if (fieldType == null) {
      return null;
    }
    FieldType result = null;
    switch (fieldType) {

    case BLOB:
      result = FieldType.BLOB;
      break;

    case DATE:
      result = FieldType.DATE;
      break;

    // This mirrors the width-named mapping in convertToPublic(FieldType); a change on one side
    // needs the same change on the other.
    case DOUBLE:
      result = FieldType.FLOAT64;
      break;

    case GEOMETRY:
      result = FieldType.GEOMETRY;
      break;

    case GLOBALID:
      result = FieldType.GLOBALID;
      break;

    case GUID:
      result = FieldType.GUID;
      break;

    case INTEGER:
      result = FieldType.INT32;
      break;

    case OID:
      result = FieldType.OID;
      break;

    case RASTER:
      result = FieldType.RASTER;
      break;

    case FLOAT:
      result = FieldType.FLOAT32;
      break;

    case SHORT:
      result = FieldType.INT16;
      break;

    case TEXT:
      result = FieldType.TEXT;
      break;

    case UNKNOWN:
      result = FieldType.UNKNOWN;
      break;

    case XML:
      result = FieldType.XML;
      break;

    default:
      EnumHelper.onUnmappedPublicValue(Field.Type.class, fieldType);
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
  public static FontWeight convertToInternal(TextSymbol.FontWeight fontWeight) {

    // FontWeight is mapped for BOLD and NORMAL only; any other weight constant falls to the
    // default branch.
    if (fontWeight == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fontWeight"));
    }

    FontWeight ret = null;

    switch (fontWeight) {
    case BOLD:
      ret = FontWeight.BOLD;
      break;
    case NORMAL:
      ret = FontWeight.NORMAL;
      break;
    default:
      EnumHelper.onUnmappedPublicValue(TextSymbol.FontWeight.class, fontWeight);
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
  public static TextSymbol.FontWeight convertToPublic(FontWeight fontWeight) {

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
      EnumHelper.onUnmappedCoreValue(TextSymbol.FontWeight.class, fontWeight);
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
        // converter, which goes through EnumHelper.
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
        EnumHelper.onUnmappedCoreValue(GeometryBuilder.class, coreGeometryBuilder);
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

  /**
   * Converts a {@link Class} to its Core object equivalent.
   *
   * @param clazz the class to convert
   * @return the equivalent core enum
   */
  public static <T> ElementType convertToInternal(Class<T> clazz) {
    // Classes are matched with equals, not instanceof, so a subclass of a listed type is not
    // matched and reaches the exception below. A null clazz throws NullPointerException here.
    ElementType retVal = ElementType.NONE;
    if (clazz.equals(Attachment.class)) {
      retVal = ElementType.ATTACHMENT;
    } else if (clazz.equals(Double.class)) {
      retVal = ElementType.FLOAT64;
    } else if (clazz.equals(Field.class)) {
      retVal = ElementType.FIELD;
    } else if (clazz.equals(Integer.class)) {
      retVal = ElementType.INT32;
    } else if (clazz.equals(String.class)) {
      retVal = ElementType.STRING;
    } else if (clazz.equals(ClassBreaksRenderer.ClassBreak.class)) {
      retVal = ElementType.CLASSBREAK;
    } else if (clazz.equals(LevelOfDetail.class)) {
      retVal = ElementType.LEVELOFDETAIL;
    } else if (clazz.equals(UniqueValueRenderer.UniqueValue.class)) {
      retVal = ElementType.UNIQUEVALUE;
    } else if (clazz.equals(Object.class)) {
      retVal = ElementType.VARIANT;
    } else if (clazz.equals(Feature.class)) {
      retVal = ElementType.FEATURE;
    } else if (clazz.equals(Stop.class)) {
      retVal = ElementType.STOP;
    } else if (clazz.equals(Facility.class)) {
      retVal = ElementType.FACILITY;
    } else if (clazz.equals(Incident.class)) {
      retVal = ElementType.INCIDENT;
    } else if (clazz.equals(ServiceAreaFacility.class)) {
      retVal = ElementType.SERVICEAREAFACILITY;
    } else if (clazz.equals(PointBarrier.class)) {
      retVal = ElementType.POINTBARRIER;
    } else if (clazz.equals(PolylineBarrier.class)) {
      retVal = ElementType.POLYLINEBARRIER;
    } else if (clazz.equals(PolygonBarrier.class)) {
      retVal = ElementType.POLYGONBARRIER;
    } else if (clazz.equals(PopupField.class)) {
      retVal = ElementType.POPUPFIELD;
    } else if (clazz.equals(PopupMedia.class)) {
      retVal = ElementType.POPUPMEDIA;
    } else if (clazz.equals(Point.class)) {
      retVal = ElementType.GEOMETRY;
    } else if (clazz.equals(Symbol.class)) {
      retVal = ElementType.SYMBOL;
    } else if (clazz.equals(Polyline.class)) {
      retVal = ElementType.GEOMETRY;
    } else if (clazz.equals(Polygon.class)) {
      retVal = ElementType.GEOMETRY;
    } else if (clazz.equals(Envelope.class)) {
      retVal = ElementType.GEOMETRY;
    } else if (clazz.equals(Multipoint.class)) {
      retVal = ElementType.GEOMETRY;
    } else if (clazz.equals(Geometry.class)) {
      retVal = ElementType.GEOMETRY;
    } else if (clazz.equals(FeatureCollectionTable.class)) {
      retVal = ElementType.FEATURECOLLECTIONTABLE;
    } else if (clazz.equals(LevelOfDetail.class)) {
      retVal = ElementType.LEVELOFDETAIL;
    } else if (clazz.equals(LabelDefinition.class)) {
      retVal = ElementType.LABELDEFINITION;
    } else if (clazz.equals(GeographicTransformationStep.class)) {
      retVal = ElementType.GEOGRAPHICTRANSFORMATIONSTEP;
    } else if (clazz.equals(DatumTransformation.class)) {
      retVal = ElementType.DATUMTRANSFORMATION;
    } else if (clazz.equals(WmsLayerInfo.class)) {
      retVal = ElementType.WMSLAYERINFO;
    } else if (clazz.equals(StatisticDefinition.class)) {
      retVal = ElementType.STATISTICDEFINITION;
    } else if (clazz.equals(StatisticRecord.class)) {
      retVal = ElementType.STATISTICRECORD;
    } else if (clazz.equals(StatisticsQueryResult.class)) {
      retVal = ElementType.STATISTICSQUERYRESULT;
    } else if (clazz.equals(VectorMarkerSymbolElement.class)) {
      retVal = ElementType.VECTORMARKERSYMBOLELEMENT;
    } else if (clazz.equals(GeometricEffect.class)) {
      retVal = ElementType.GEOMETRICEFFECT;
    } else if (clazz.equals(SymbolLayer.class)) {
      retVal = ElementType.SYMBOLLAYER;
    } else if (clazz.equals(Graphic.class)) {
      retVal = ElementType.GRAPHIC;
    } else if (clazz.equals(Layer.class)) {
      retVal = ElementType.LAYER;
    } else if (clazz.equals(UtilityElement.class)) {
      retVal = ElementType.UTILITYELEMENT;
    } else if (clazz.equals(UtilityTraceResult.Type.class)) {
      retVal = ElementType.UTILITYTRACERESULTTYPE;
    } else if (clazz.equals(UtilityAssetType.class)) {
      retVal = ElementType.UTILITYASSETTYPE;
    } else if (clazz.equals(UtilityCategory.class)) {
      retVal = ElementType.UTILITYCATEGORY;
    } else if (clazz.equals(UtilityTraceFunctionBarrier.class)) {
      retVal = ElementType.UTILITYTRACEFUNCTIONBARRIER;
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
    if (coreDictionary.getKeyType() != ElementType.STRING) {
      throw new UnsupportedOperationException(
          "Not implemented, in DictionaryImpl, key of type " + coreDictionary.getKeyType());
    }
    final DictionaryImpl<String, ?> retVal;
    final ElementType coreValueType = coreDictionary.getValueType();
    if (coreValueType == ElementType.STRING) {
      retVal = new DictionaryImpl<String, String>(coreDictionary);
    } else if (coreValueType == ElementType.VARIANT) {
      retVal = new DictionaryImpl<String, Object>(coreDictionary);
    } else {
      throw new UnsupportedOperationException("Not implemented, in DictionaryImpl, value of type " + coreValueType);
    }
    return retVal;
  }

  public static DrawStatus convertToPublic(final DrawStatus2 coreDrawStatus) {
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
  public static SortOrder convertToInternal(QueryParameters.SortOrder sortOrder) {
    // Enum switches in this class throw NullPointerException on a null argument unless the method
    // checks for null first.
    switch (sortOrder) {
    case ASCENDING:
      return SortOrder.ASCENDING;
    case DESCENDING:
      return SortOrder.DESCENDING;
    default:
      throw new UnsupportedOperationException("Conversion from SortOrder " + sortOrder + " to CoreSortOrder not supported.");
    }
  }

  public static com.esri.arcgisruntime.internal.jni.WrapAroundMode convertToInternal(WrapAroundMode wrapAroundMode) {
    com.esri.arcgisruntime.internal.jni.WrapAroundMode result = null;
    // The public constant ENABLE_WHEN_SUPPORTED and the core constant ENABLEDWHENSUPPORTED are
    // spelled differently, so they are mapped by hand rather than by name.
    switch (wrapAroundMode) {
    case DISABLED:
      result = com.esri.arcgisruntime.internal.jni.WrapAroundMode.DISABLED;
      break;
    case ENABLE_WHEN_SUPPORTED:
      result = com.esri.arcgisruntime.internal.jni.WrapAroundMode.ENABLEDWHENSUPPORTED;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from WrapAroundMode " + wrapAroundMode + " to CoreWrapAroundMode not supported.");
    }

    return result;
  }

  public static WrapAroundMode convertToPublic(com.esri.arcgisruntime.internal.jni.WrapAroundMode coreWrapAroundMode) {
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

    // If no known bit is set, the list is empty and an empty set is returned, since EnumSet.copyOf
    // throws IllegalArgumentException for an empty collection that is not an EnumSet.
    return enumValues.isEmpty() ? EnumSet.noneOf(LayerViewStatus.class) : EnumSet.copyOf(enumValues);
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
  public static Viewpoint.Type convertToPublic(final ViewpointType2 coreViewpointType) {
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
  public static ViewpointType2 convertToInternal(Viewpoint.Type viewpointType) {
    ViewpointType2 result = null;
    switch (viewpointType) {
    case BOUNDING_GEOMETRY:
      result = ViewpointType2.BOUNDINGGEOMETRY;
      break;
    case CENTER_AND_SCALE:
      result = ViewpointType2.CENTERANDSCALE;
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
  public static QueryParameters.SpatialRelationship convertToPublic(SpatialRelationship coreSpatialRelationship) {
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
  public static SpatialRelationship convertToInternal(QueryParameters.SpatialRelationship spatialRelationship) {
    if (spatialRelationship == null) {
      return null;
    }
    switch (spatialRelationship) {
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
      throw new UnsupportedOperationException("Conversion from CoreSpatialRelationship " + spatialRelationship + " to CoreSpatialRelationship not supported.");
    }
  }

  /**
   * A null value passes through as null. Only the four offset types listed below map to core
   * values.
   */
  public static com.esri.arcgisruntime.internal.jni.GeometryOffsetType convertToInternal(GeometryOffsetType geometryOffsetType) {
    if (geometryOffsetType == null) {
      return null;
    }
    com.esri.arcgisruntime.internal.jni.GeometryOffsetType result = null;
    switch (geometryOffsetType) {
    case MITERED:
      result = com.esri.arcgisruntime.internal.jni.GeometryOffsetType.MITERED;
      break;
    case BEVELLED:
      result = com.esri.arcgisruntime.internal.jni.GeometryOffsetType.BEVELLED;
      break;
    case ROUNDED:
      result = com.esri.arcgisruntime.internal.jni.GeometryOffsetType.ROUNDED;
      break;
    case SQUARED:
      result = com.esri.arcgisruntime.internal.jni.GeometryOffsetType.SQUARED;
      break;
    default:
      // Unlisted types are reported through the shared Exceptions helper instead of an inline
      // throw.
      EnumHelper.onUnmappedPublicValue(GeometryOffsetType.class, geometryOffsetType);
      break;
    }

    return result;
  }

  /**
   * UNKNOWN is mapped explicitly rather than treated as an error, so an unknown geometry type
   * still reaches core.
   */
  public static com.esri.arcgisruntime.internal.jni.GeometryType convertToInternal(GeometryType geometryType) {
    switch (geometryType) {
    case ENVELOPE:
      return com.esri.arcgisruntime.internal.jni.GeometryType.ENVELOPE;
    case MULTIPOINT:
      return com.esri.arcgisruntime.internal.jni.GeometryType.MULTIPOINT;
    case POINT:
      return com.esri.arcgisruntime.internal.jni.GeometryType.POINT;
    case POLYGON:
      return com.esri.arcgisruntime.internal.jni.GeometryType.POLYGON;
    case POLYLINE:
      return com.esri.arcgisruntime.internal.jni.GeometryType.POLYLINE;
    case UNKNOWN:
      return com.esri.arcgisruntime.internal.jni.GeometryType.UNKNOWN;
    default:
      throw new UnsupportedOperationException("Conversion from GeometryType " + geometryType + " to CoreGeometryType not supported.");

    }
  }

  public static SymbolizationMode convertToInternal(GraphicsOverlay.RenderingMode renderingMode) {
    SymbolizationMode result = null;
    // Only DYNAMIC and STATIC convert, and any other value throws.
    switch (renderingMode) {
    case DYNAMIC:
      result = SymbolizationMode.DYNAMIC;
      break;
    case STATIC:
      result = SymbolizationMode.STATIC;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from RenderingMode " + renderingMode + " to CoreGraphicsRenderingMode not supported.");
    }

    return result;
  }

  /**
   * This is the inverse of the rendering-mode mapping above, so the two must change together.
   */
  public static GraphicsOverlay.RenderingMode convertToPublic(SymbolizationMode coreGraphicsRenderingMode) {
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
  public static SelectionMode convertToInternal(FeatureLayer.SelectionMode selectionMode) {
    SelectionMode result = null;
    switch (selectionMode) {
    case ADD:
      result = SelectionMode.ADD;
      break;
    case NEW:
      result = SelectionMode.NEW;
      break;
    case SUBTRACT:
      result = SelectionMode.SUBTRACT;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from selectionMode " + selectionMode + " to CoreSelectionMode not supported.");
    }

    return result;
  }

	/**
	 * Maps constants by name, not by ordinal, so the two enums may declare their constants in any
	 * order. A null argument fails in the switch with NullPointerException.
	 */
	public static EditResult.EditOperation convertToPublic(EditOperation coreEditOperation) {
		switch (coreEditOperation) {
		case ADD:
			return EditResult.EditOperation.ADD;
		case DELETE:
			return EditResult.EditOperation.DELETE;
		case UPDATE:
			return EditResult.EditOperation.UPDATE;
		case UNKNOWN:
			return EditResult.EditOperation.UNKNOWN;
		// This branch is reached only if EditOperation gains a constant not listed above.
		// UNKNOWN maps across rather than throwing.
		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreEditOperation " + coreEditOperation + " to EditOperation is not supported.");
		}
	}

	/**
	 * Delegates to the public class's factory. Whether a null argument is accepted depends on
	 * createFromInternal.
	 */
	public static LocatorAttribute convertToPublic(CoreLocatorAttribute coreLocatorAttribute) {
		return LocatorAttribute.createFromInternal(coreLocatorAttribute);
	}

	/**
	 * Delegates to LocatorInfo.createFromInternal, which decides how a null argument is handled.
	 */
	public static LocatorInfo convertToPublic(CoreLocatorInfo coreLocatorInfo) {
		return LocatorInfo.createFromInternal(coreLocatorInfo);
	}

	/**
	 * Wraps a core job in the public job class chosen by its object type, and returns null for a
	 * null job instead of throwing.
	 */
	public static Job convertToPublic(CoreJob coreJob) {
		Job retVal = null;
		if (coreJob != null) {
			// Each cast relies on getObjectType() matching the core subclass. If a type tag and
			// subclass ever disagree, the cast throws ClassCastException.
			switch (coreJob.getJobType()) {
			case GENERATEGEODATABASEJOB:
				retVal = GenerateGeodatabaseJob.createFromInternal((CoreGenerateGeodatabaseJob) coreJob);
				break;
			case SYNCGEODATABASEJOB:
				retVal = SyncGeodatabaseJob.createFromInternal((CoreSyncGeodatabaseJob) coreJob);
				break;
			case EXPORTTILECACHEJOB:
				retVal = ExportTileCacheJob.createFromInternal((CoreExportTileCacheJob) coreJob);
				break;
			case ESTIMATETILECACHESIZEJOB:
				retVal = EstimateTileCacheSizeJob.createFromInternal((CoreEstimateTileCacheSizeJob) coreJob);
				break;
			case GEOPROCESSINGJOB:
				retVal = GeoprocessingJob.createFromInternal((CoreGeoprocessingJob) coreJob);
				break;
			case GENERATEOFFLINEMAPJOB:
				retVal = GenerateOfflineMapJob.createFromInternal((CoreGenerateOfflineMapJob) coreJob);
				break;
			case OFFLINEMAPSYNCJOB:
				retVal = OfflineMapSyncJob.createFromInternal((CoreOfflineMapSyncJob) coreJob);
				break;
			case EXPORTVECTORTILESJOB:
				retVal = ExportVectorTilesJob.createFromInternal((CoreExportVectorTilesJob) coreJob);
				break;
			// An unlisted object type goes to the shared helper. If that helper ever returned
			// normally, this method would return null.
			default:
				EnumHelper.onUnmappedCoreValue(Job.class, coreJob);
				break;
			}
		}
		return retVal;
	}

	public static Job.Status convertToPublic(JobStatus coreJobStatus) {

		// This is the only enum converter with an explicit null check. The others reach the switch
		// with null and fail with the NullPointerException that Java's enum switch throws.
		Preconditions.checkNotNull(coreJobStatus, "coreJobStatus");

		switch (coreJobStatus) {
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
			throw new UnsupportedOperationException(
					"Conversion from CoreJobStatus " + coreJobStatus + " to Job.Status not supported.");
		}
	}

	/**
	 * This is the inverse of convertToPublic(AttachmentSyncDirection). When a constant is
	 * added, update both so a round trip returns the same value.
	 */
	public static AttachmentSyncDirection convertToInternal(
			GenerateGeodatabaseParameters.AttachmentSyncDirection attachmentSyncDirection) {
		// Every branch either assigns this or throws, so the method never returns null.
		AttachmentSyncDirection result = null;
		switch (attachmentSyncDirection) {
		case BIDIRECTIONAL:
			result = AttachmentSyncDirection.BIDIRECTIONAL;
			break;
		case UPLOAD:
			result = AttachmentSyncDirection.UPLOAD;
			break;
		case NONE:
			result = AttachmentSyncDirection.NONE;
			break;
		default:
			throw new UnsupportedOperationException(
					"Conversion from GenerateGeodatabaseParameters.AttachmentSyncDirection " + attachmentSyncDirection
							+ " to CoreAttachmentSyncDirection not supported.");
		}
		return result;
	}

	public static GenerateGeodatabaseParameters.AttachmentSyncDirection convertToPublic(
			AttachmentSyncDirection coreAttachmentSyncDirection) {
		switch (coreAttachmentSyncDirection) {
		case BIDIRECTIONAL:
			return GenerateGeodatabaseParameters.AttachmentSyncDirection.BIDIRECTIONAL;
		case UPLOAD:
			return GenerateGeodatabaseParameters.AttachmentSyncDirection.UPLOAD;
		case NONE:
			return GenerateGeodatabaseParameters.AttachmentSyncDirection.NONE;
		default:
			throw new UnsupportedOperationException("Conversion from CoreAttachmentSyncDirection "
					+ coreAttachmentSyncDirection
					+ " to GenerateGeodatabaseParameters.AttachmentSyncDirection not supported.");
		}
	}

	/**
	 * The switch maps USE_FILTER to USEFILTER, because the names differ by an underscore.
	 * Enum.valueOf on the public name would not find the core constant.
	 */
	public static CoreGenerateLayerQueryOption convertToInternal(GenerateLayerOption.QueryOption queryOption) {
		CoreGenerateLayerQueryOption result = null;
		switch (queryOption) {
		case ALL:
			result = CoreGenerateLayerQueryOption.ALL;
			break;
		case NONE:
			result = CoreGenerateLayerQueryOption.NONE;
			break;
		case USE_FILTER:
			result = CoreGenerateLayerQueryOption.USEFILTER;
			break;
		default:
			// The message names GenerateLayerOption.Query and CoreGenerateLayerOption, but the
			// types are QueryOption and CoreGenerateLayerQueryOption.
			throw new UnsupportedOperationException("Conversion from GenerateLayerOption.Query " + queryOption
					+ " to CoreGenerateLayerOption not supported.");
		}
		return result;
	}

	/**
	 * This is the inverse of the QueryOption-to-core conversion and must stay in step with it.
	 */
	public static GenerateLayerOption.QueryOption convertToPublic(CoreGenerateLayerQueryOption coreQueryOption) {
		switch (coreQueryOption) {
		case ALL:
			return GenerateLayerOption.QueryOption.ALL;
		case NONE:
			return GenerateLayerOption.QueryOption.NONE;
		case USEFILTER:
			return GenerateLayerOption.QueryOption.USE_FILTER;
		default:
			throw new UnsupportedOperationException("Conversion from CoreGenerateLayerQueryOption " + coreQueryOption
					+ " to GenerateLayerOption.Query not supported.");
		}
	}

	/**
	 * Unlike the attachment direction, sync direction also carries DOWNLOAD, and all four values
	 * map one-to-one.
	 */
	public static SyncDirection convertToInternal(SyncGeodatabaseParameters.SyncDirection syncDirection) {
		SyncDirection result = null;
		switch (syncDirection) {
		case BIDIRECTIONAL:
			result = SyncDirection.BIDIRECTIONAL;
			break;
		case UPLOAD:
			result = SyncDirection.UPLOAD;
			break;
		case DOWNLOAD:
			result = SyncDirection.DOWNLOAD;
			break;
		case NONE:
			result = SyncDirection.NONE;
			break;
		default:
			throw new UnsupportedOperationException("Conversion from SyncGeodatabaseParameters.SyncDirection "
					+ syncDirection + " to CoreSyncDirection not supported.");
		}
		return result;
	}

	/**
	 * This is the inverse of convertToInternal(SyncDirection). A constant added on one side needs
	 * a case on both.
	 */
	public static SyncGeodatabaseParameters.SyncDirection convertToPublic(SyncDirection coreSyncDirection) {
		switch (coreSyncDirection) {
		case BIDIRECTIONAL:
			return SyncGeodatabaseParameters.SyncDirection.BIDIRECTIONAL;
		case UPLOAD:
			return SyncGeodatabaseParameters.SyncDirection.UPLOAD;
		case DOWNLOAD:
			return SyncGeodatabaseParameters.SyncDirection.DOWNLOAD;
		case NONE:
			return SyncGeodatabaseParameters.SyncDirection.NONE;
		default:
			throw new UnsupportedOperationException("Conversion from CoreSyncDirection " + coreSyncDirection
					+ " to SyncGeodatabaseParameters.SyncDirection not supported.");
		}
	}

	/**
	 * LOGINREQUIRED becomes LOGIN_REQUIRED. Names are matched by hand because the public spelling
	 * adds underscores.
	 */
	public static LicenseStatus convertToPublic(com.esri.arcgisruntime.internal.jni.LicenseStatus coreLicenseStatus) {
		switch (coreLicenseStatus) {
		case EXPIRED:
			return LicenseStatus.EXPIRED;
		case INVALID:
			return LicenseStatus.INVALID;
		case LOGINREQUIRED:
			return LicenseStatus.LOGIN_REQUIRED;
		case VALID:
			return LicenseStatus.VALID;
		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreLicenseStatus " + coreLicenseStatus + " to LicenseStatus is not supported.");
		}
	}

	/**
	 * There are five levels, and each maps to the constant of the same name. Anything else throws
	 * rather than falling back to a default level.
	 */
	public static LicenseLevel convertToPublic(com.esri.arcgisruntime.internal.jni.LicenseLevel coreLicenseLevel) {
		switch (coreLicenseLevel) {
		case LITE:
			return LicenseLevel.LITE;
		case BASIC:
			return LicenseLevel.BASIC;
		case DEVELOPER:
			return LicenseLevel.DEVELOPER;
		case STANDARD:
			return LicenseLevel.STANDARD;
		case ADVANCED:
			return LicenseLevel.ADVANCED;
		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreLicenseLevel " + coreLicenseLevel + " to LicenseLevel is not supported.");
		}
	}

	/**
	 * NAMEDUSER and LICENSEKEY map to NAMED_USER and LICENSE_KEY.
	 */
	public static LicenseType convertToPublic(com.esri.arcgisruntime.internal.jni.LicenseType coreLicenseType) {
		switch (coreLicenseType) {
		case DEVELOPER:
			return LicenseType.DEVELOPER;
		case NAMEDUSER:
			return LicenseType.NAMED_USER;
		case LICENSEKEY:
			return LicenseType.LICENSE_KEY;
		}

		// There is no default branch, so any unlisted constant falls out of the switch to this
		// helper.
		EnumHelper.onUnmappedCoreValue(LicenseType.class, coreLicenseType);
		// This is reached only if the helper returns normally. The compiler needs a return here
		// either way.
		return null;
	}

	/**
	 * There are two expiration types, and each maps to the constant spelled with underscores.
	 */
	public static ExpirationType convertToPublic(CoreExpirationType coreExpirationType) {
		switch (coreExpirationType) {
		case ALLOWEXPIREDACCESS:
			return ExpirationType.ALLOW_EXPIRED_ACCESS;
		case PREVENTEXPIREDACCESS:
			return ExpirationType.PREVENT_EXPIRED_ACCESS;
		}

		// Same pattern as the license type converter: any constant not listed above ends up here.
		EnumHelper.onUnmappedCoreValue(ExpirationType.class, coreExpirationType);
		// This is reached only if the helper returns normally.
		return null;
	}

	/**
	 * Every branch assigns result or throws. The compiler enforces this because result has no
	 * initial value.
	 */
	public static PopupMediaType convertToInternal(PopupMedia.Type popupMediaType) {
		PopupMediaType result;
		switch (popupMediaType) {
		case IMAGE:
			result = PopupMediaType.IMAGE;
			break;
		case BAR_CHART:
			result = PopupMediaType.BARCHART;
			break;
		case COLUMN_CHART:
			result = PopupMediaType.COLUMNCHART;
			break;
		case LINE_CHART:
			result = PopupMediaType.LINECHART;
			break;
		case PIE_CHART:
			result = PopupMediaType.PIECHART;
			break;
		// UNKNOWN is carried across as UNKNOWN, so an unrecognized media type still converts
		// without throwing.
		case UNKNOWN:
			result = PopupMediaType.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException(
					"Conversion from popupMediaType " + popupMediaType + " to CorePopupMediaType not supported.");
		}
		return result;
	}

	/**
	 * This is the inverse of convertToInternal(PopupMedia.Type). Chart names gain underscores on
	 * the public side, so BARCHART becomes BAR_CHART.
	 */
	public static PopupMedia.Type convertToPublic(PopupMediaType corePopupMediaType) {
		PopupMedia.Type result;
		switch (corePopupMediaType) {
		case IMAGE:
			result = PopupMedia.Type.IMAGE;
			break;
		case BARCHART:
			result = PopupMedia.Type.BAR_CHART;
			break;
		case COLUMNCHART:
			result = PopupMedia.Type.COLUMN_CHART;
			break;
		case LINECHART:
			result = PopupMedia.Type.LINE_CHART;
			break;
		case PIECHART:
			result = PopupMedia.Type.PIE_CHART;
			break;
		case UNKNOWN:
			result = PopupMedia.Type.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException("Conversion from CorePopupMediaType " + corePopupMediaType
					+ " to PopupMedia.Type is not supported.");
		}
		return result;
	}

	/**
	 * This is a one-to-one mapping of four options, including UNKNOWN, to the core spelling
	 * without underscores.
	 */
	public static PopupStringFieldOption convertToInternal(PopupField.StringFieldOption stringFieldOption) {
		PopupStringFieldOption result;
		switch (stringFieldOption) {
		case SINGLE_LINE:
			result = PopupStringFieldOption.SINGLELINE;
			break;
		case MULTI_LINE:
			result = PopupStringFieldOption.MULTILINE;
			break;
		case RICH_TEXT:
			result = PopupStringFieldOption.RICHTEXT;
			break;
		case UNKNOWN:
			result = PopupStringFieldOption.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException("Conversion from stringFieldOption " + stringFieldOption
					+ " to CorePopupStringFieldOption not supported.");
		}
		return result;
	}

	/**
	 * This is the inverse of convertToInternal(PopupField.StringFieldOption) and must list the
	 * same four constants.
	 */
	public static PopupField.StringFieldOption convertToPublic(PopupStringFieldOption corePopupStringFieldOption) {
		PopupField.StringFieldOption result;
		switch (corePopupStringFieldOption) {
		case SINGLELINE:
			result = PopupField.StringFieldOption.SINGLE_LINE;
			break;
		case MULTILINE:
			result = PopupField.StringFieldOption.MULTI_LINE;
			break;
		case RICHTEXT:
			result = PopupField.StringFieldOption.RICH_TEXT;
			break;
		case UNKNOWN:
			result = PopupField.StringFieldOption.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException("Conversion from CorePopupStringFieldOption "
					+ corePopupStringFieldOption + " to PopupField.StringFieldOption is not supported.");
		}
		return result;
	}

	/**
	 * The core names are the public names with underscores removed, so SHORT_DATE_LE_LONG_TIME_24
	 * becomes SHORTDATELELONGTIME24. All sixteen formats plus UNKNOWN are listed.
	 */
	public static PopupDateFormat convertToInternal(PopupFieldFormat.DateFormat dateFormat) {
		PopupDateFormat result;
		switch (dateFormat) {
		case DAY_SHORT_MONTH_YEAR:
			result = PopupDateFormat.DAYSHORTMONTHYEAR;
			break;
		case LONG_DATE:
			result = PopupDateFormat.LONGDATE;
			break;
		case LONG_MONTH_DAY_YEAR:
			result = PopupDateFormat.LONGMONTHDAYYEAR;
			break;
		case LONG_MONTH_YEAR:
			result = PopupDateFormat.LONGMONTHYEAR;
			break;
		case SHORT_DATE:
			result = PopupDateFormat.SHORTDATE;
			break;
		case SHORT_DATE_LE:
			result = PopupDateFormat.SHORTDATELE;
			break;
		case SHORT_DATE_LE_LONG_TIME:
			result = PopupDateFormat.SHORTDATELELONGTIME;
			break;
		case SHORT_DATE_LE_LONG_TIME_24:
			result = PopupDateFormat.SHORTDATELELONGTIME24;
			break;
		case SHORT_DATE_LE_SHORT_TIME:
			result = PopupDateFormat.SHORTDATELESHORTTIME;
			break;
		case SHORT_DATE_LE_SHORT_TIME_24:
			result = PopupDateFormat.SHORTDATELESHORTTIME24;
			break;
		case SHORT_DATE_LONG_TIME:
			result = PopupDateFormat.SHORTDATELONGTIME;
			break;
		case SHORT_DATE_LONG_TIME_24:
			result = PopupDateFormat.SHORTDATELONGTIME24;
			break;
		case SHORT_DATE_SHORT_TIME:
			result = PopupDateFormat.SHORTDATESHORTTIME;
			break;
		case SHORT_DATE_SHORT_TIME_24:
			result = PopupDateFormat.SHORTDATESHORTTIME24;
			break;
		case SHORT_MONTH_YEAR:
			result = PopupDateFormat.SHORTMONTHYEAR;
			break;
		case YEAR:
			result = PopupDateFormat.YEAR;
			break;
		case UNKNOWN:
			result = PopupDateFormat.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException(
					"Conversion from dateFormat " + dateFormat + " to CorePopupDateFormat not supported.");
		}
		return result;
	}

	/**
	 * This is the inverse of convertToInternal(PopupFieldFormat.DateFormat). A format added to
	 * either enum must be added to both switches, or conversion throws for it.
	 */
	public static PopupFieldFormat.DateFormat convertToPublic(PopupDateFormat corePopupDateFormat) {
		PopupFieldFormat.DateFormat result;
		switch (corePopupDateFormat) {
		case DAYSHORTMONTHYEAR:
			result = PopupFieldFormat.DateFormat.DAY_SHORT_MONTH_YEAR;
			break;
		case LONGDATE:
			result = PopupFieldFormat.DateFormat.LONG_DATE;
			break;
		case LONGMONTHDAYYEAR:
			result = PopupFieldFormat.DateFormat.LONG_MONTH_DAY_YEAR;
			break;
		case LONGMONTHYEAR:
			result = PopupFieldFormat.DateFormat.LONG_MONTH_YEAR;
			break;
		case SHORTDATE:
			result = PopupFieldFormat.DateFormat.SHORT_DATE;
			break;
		case SHORTDATELE:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LE;
			break;
		case SHORTDATELELONGTIME:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME;
			break;
		case SHORTDATELELONGTIME24:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME_24;
			break;
		case SHORTDATELESHORTTIME:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME;
			break;
		case SHORTDATELESHORTTIME24:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME_24;
			break;
		case SHORTDATELONGTIME:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME;
			break;
		case SHORTDATELONGTIME24:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME_24;
			break;
		case SHORTDATESHORTTIME:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME;
			break;
		case SHORTDATESHORTTIME24:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME_24;
			break;
		case SHORTMONTHYEAR:
			result = PopupFieldFormat.DateFormat.SHORT_MONTH_YEAR;
			break;
		case YEAR:
			result = PopupFieldFormat.DateFormat.YEAR;
			break;
		case UNKNOWN:
			result = PopupFieldFormat.DateFormat.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException("Conversion from CorePopupDateFormat " + corePopupDateFormat
					+ " to PopupFieldFormat.DateFormat is not supported.");
		}
		return result;
	}

  /**
   * Converts a QualityLevel to the corresponding AntiAliasingMode instance.
   *
   *
   * @param coreAntialiasingMode the QualityLevel value to convert
   * @return the converted value, or null if the given value is null
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static AntiAliasingMode convertToPublic(QualityLevel coreAntialiasingMode) {
    // Null maps to null. Any non-null constant without a case below throws, so a non-null input
    // never yields null.
    AntiAliasingMode aliasingMode = null;
    if (coreAntialiasingMode != null) {
      switch (coreAntialiasingMode) {
        case BEST:
          aliasingMode = AntiAliasingMode.BEST;
          break;
        case FAST:
          aliasingMode = AntiAliasingMode.FAST;
          break;
        case FASTEST:
          aliasingMode = AntiAliasingMode.FASTEST;
          break;
        case NONE:
          aliasingMode = AntiAliasingMode.NONE;
          break;
        case NORMAL:
          aliasingMode = AntiAliasingMode.NORMAL;
          break;
        // This is reached only when the native enum has a constant with no public counterpart, for
        // example one added on the core side without updating this switch.
        default:
          throw new UnsupportedOperationException("Conversion from CoreAntialiasingMode " + coreAntialiasingMode +
              " to AntialiasingMode is not supported.");
      }
    }
    return aliasingMode;
  }

  /**
   * Converts a BingMapsLayer.Style to a corresponding BingMapsStyle instance.
   *
   *
   * @param bingMapsLayerStyle the BingMapsLayer.Style to convert
   * @return the converted value
   * @throws UnsupportedOperationException if the value has no corresponding internal value
   */
  public static BingMapsStyle convertToInternal(BingMapsLayer.Style bingMapsLayerStyle) {
    BingMapsStyle coreBingMapsLayerStyle = null;
    // There is no null guard, so a null style throws NullPointerException from the switch, not the
    // UnsupportedOperationException below.
    switch (bingMapsLayerStyle) {
      case AERIAL:
        coreBingMapsLayerStyle = BingMapsStyle.AERIAL;
        break;
      case HYBRID:
        coreBingMapsLayerStyle = BingMapsStyle.HYBRID;
        break;
      case ROAD:
        coreBingMapsLayerStyle = BingMapsStyle.ROAD;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from BingMapsLayer.Style " + bingMapsLayerStyle +
            " to CoreBingMapsLayerStyle is not supported.");
    }
    return coreBingMapsLayerStyle;
  }

  /**
   * Converts a BingMapsStyle to a non-null corresponding BingMapsLayer.Style instance.
   *
   * @param coreBingMapsLayerStyle to convert
   * @return the converted value
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static BingMapsLayer.Style convertToPublic(BingMapsStyle coreBingMapsLayerStyle) {
    BingMapsLayer.Style bingMapsLayerStyle = null;
    // A null core style also throws NullPointerException from this switch, so the method never
    // returns null despite the local starting as null.
    switch (coreBingMapsLayerStyle) {
      case AERIAL:
        bingMapsLayerStyle = BingMapsLayer.Style.AERIAL;
        break;
      case HYBRID:
        bingMapsLayerStyle = BingMapsLayer.Style.HYBRID;
        break;
      case ROAD:
        bingMapsLayerStyle = BingMapsLayer.Style.ROAD;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreBingMapsLayerStyle " + coreBingMapsLayerStyle +
            " to BingMapsLayer.Style is not supported.");
    }
    return bingMapsLayerStyle;
  }

  public static RelationshipRole convertToPublic(com.esri.arcgisruntime.internal.jni.RelationshipRole coreRelationshipRole) {

    // There is no null check, so a null argument makes the enum switch throw NullPointerException.
    // Only ORIGIN and DESTINATION return; any other constant leaves the switch.
    switch (coreRelationshipRole) {
      case ORIGIN:
        return RelationshipRole.ORIGIN;
      case DESTINATION:
        return RelationshipRole.DESTINATION;
    }

    // The compiler does not treat a switch over an enum without a default as exhaustive, so
    // control can reach here. The return below is required to compile. Null reaches the caller
    // only if this call returns normally.
    EnumHelper.onUnmappedCoreValue(RelationshipRole.class, coreRelationshipRole);
    return null;
  }

  public static RelationshipCardinality convertToPublic(com.esri.arcgisruntime.internal.jni.RelationshipCardinality coreRelationshipCardinality) {

    switch (coreRelationshipCardinality) {
      case ONETOONE:
        return RelationshipCardinality.ONE_TO_ONE;
      case ONETOMANY:
        return RelationshipCardinality.ONE_TO_MANY;
      case MANYTOMANY:
        return RelationshipCardinality.MANY_TO_MANY;
    }

    // Any cardinality not listed above ends up here. A null argument never gets this far, because
    // the switch has already thrown NullPointerException.
    EnumHelper.onUnmappedCoreValue(RelationshipCardinality.class, coreRelationshipCardinality);
    return null;
  }

  public static RelationshipConstraintViolation convertToPublic(
      RelationshipConstraintViolationType coreRelationshipConstraintViolationType) {

    switch (coreRelationshipConstraintViolationType) {
      case NONE:
        return RelationshipConstraintViolation.NONE;
      case CARDINALITY:
        return RelationshipConstraintViolation.CARDINALITY;
      case ORPHANED:
        return RelationshipConstraintViolation.ORPHANED;
    }

    // Any violation type not listed above ends up here. Null fails earlier in the switch with
    // NullPointerException.
    EnumHelper.onUnmappedCoreValue(RelationshipConstraintViolation.class,
        coreRelationshipConstraintViolationType);
    return null;
  }

  /**
   * Converts an instance to a non-null corresponding TextAntiAliasingMode instance.
   *
   *
   * @param coreTextAntialiasingMode the CoreTextAntialiasingMode value to convert
   * @return the converted value, NONE if the given value is null
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static TextAntiAliasingMode convertToPublic(TextAntialiasingMode coreTextAntialiasingMode) {
    // Null gives NONE here, unlike the other converters in this class, which return null for null.
    // Callers of this method therefore always get a non-null mode.
    TextAntiAliasingMode aliasingMode = TextAntiAliasingMode.NONE;
    if (coreTextAntialiasingMode != null) {
      switch (coreTextAntialiasingMode) {
        case FORCE:
          aliasingMode = TextAntiAliasingMode.FORCE;
          break;
        case NONE:
          aliasingMode = TextAntiAliasingMode.NONE;
          break;
        case NORMAL:
          aliasingMode = TextAntiAliasingMode.NORMAL;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreTextAntialiasingMode " + coreTextAntialiasingMode +
              " to TextAntialiasingMode is not supported.");
      }
    }
    return aliasingMode;
  }

  /**
   * Converts a LabelPlacement to the corresponding LabelingPlacement instance.
   *
   *
   * @param coreLabelingPlacement the LabelPlacement value to convert
   * @return the converted value, or null if the given value is null
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static LabelingPlacement convertToPublic(LabelPlacement coreLabelingPlacement) {
    LabelingPlacement labelingPlacement = null;
    if (coreLabelingPlacement != null) {
      // Every case maps a run-together core name to the underscored public name with the same
      // words in the same order. A new core placement needs a case here, or it will throw.
      switch (coreLabelingPlacement) {
        case LINEABOVEAFTER:
          labelingPlacement = LabelingPlacement.LINE_ABOVE_AFTER;
          break;
        case LINEABOVEALONG:
          labelingPlacement = LabelingPlacement.LINE_ABOVE_ALONG;
          break;
        case LINEABOVEBEFORE:
          labelingPlacement = LabelingPlacement.LINE_ABOVE_BEFORE;
          break;
        case LINEABOVEEND:
          labelingPlacement = LabelingPlacement.LINE_ABOVE_END;
          break;
        case LINEABOVESTART:
          labelingPlacement = LabelingPlacement.LINE_ABOVE_START;
          break;
        case LINEBELOWAFTER:
          labelingPlacement = LabelingPlacement.LINE_BELOW_AFTER;
          break;
        case LINEBELOWALONG:
          labelingPlacement = LabelingPlacement.LINE_BELOW_ALONG;
          break;
        case LINEBELOWBEFORE:
          labelingPlacement = LabelingPlacement.LINE_BELOW_BEFORE;
          break;
        case LINEBELOWEND:
          labelingPlacement = LabelingPlacement.LINE_BELOW_END;
          break;
        case LINEBELOWSTART:
          labelingPlacement = LabelingPlacement.LINE_BELOW_START;
          break;
        case LINECENTERAFTER:
          labelingPlacement = LabelingPlacement.LINE_CENTER_AFTER;
          break;
        case LINECENTERALONG:
          labelingPlacement = LabelingPlacement.LINE_CENTER_ALONG;
          break;
        case LINECENTERBEFORE:
          labelingPlacement = LabelingPlacement.LINE_CENTER_BEFORE;
          break;
        case LINECENTEREND:
          labelingPlacement = LabelingPlacement.LINE_CENTER_END;
          break;
        case LINECENTERSTART:
          labelingPlacement = LabelingPlacement.LINE_CENTER_START;
          break;
        case POINTABOVECENTER:
          labelingPlacement = LabelingPlacement.POINT_ABOVE_CENTER;
          break;
        case POINTABOVELEFT:
          labelingPlacement = LabelingPlacement.POINT_ABOVE_LEFT;
          break;
        case POINTABOVERIGHT:
          labelingPlacement = LabelingPlacement.POINT_ABOVE_RIGHT;
          break;
        case POINTBELOWCENTER:
          labelingPlacement = LabelingPlacement.POINT_BELOW_CENTER;
          break;
        case POINTBELOWLEFT:
          labelingPlacement = LabelingPlacement.POINT_BELOW_LEFT;
          break;
        case POINTBELOWRIGHT:
          labelingPlacement = LabelingPlacement.POINT_BELOW_RIGHT;
          break;
        case POINTCENTERCENTER:
          labelingPlacement = LabelingPlacement.POINT_CENTER_CENTER;
          break;
        case POINTCENTERLEFT:
          labelingPlacement = LabelingPlacement.POINT_CENTER_LEFT;
          break;
        case POINTCENTERRIGHT:
          labelingPlacement = LabelingPlacement.POINT_CENTER_RIGHT;
          break;
        case POLYGONALWAYSHORIZONTAL:
          labelingPlacement = LabelingPlacement.POLYGON_ALWAYS_HORIZONTAL;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreLabelingPlacement " + coreLabelingPlacement +
              " to LabelingPlacement is not supported.");
      }
    }
    return labelingPlacement;
  }

  /**
   * Converts a CoreTimeUnit to the corresponding TimeUnit instance.
   *
   * @param coreTimeUnit to convert
   * @return the converted value, or null if the given value is null
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static TimeUnit convertToPublic(TimeUnit2 coreTimeUnit) {
    TimeUnit timeUnit = null;
    if (coreTimeUnit != null) {
      // UNKNOWN is mapped explicitly, so the core's own unknown unit converts normally. Only
      // constants missing from this list reach the exception.
      switch (coreTimeUnit) {
        case CENTURIES:
          timeUnit = TimeUnit.CENTURIES;
          break;
        case DAYS:
          timeUnit = TimeUnit.DAYS;
          break;
        case DECADES:
          timeUnit = TimeUnit.DECADES;
          break;
        case HOURS:
          timeUnit = TimeUnit.HOURS;
          break;
        case MILLISECONDS:
          timeUnit = TimeUnit.MILLISECONDS;
          break;
        case MINUTES:
          timeUnit = TimeUnit.MINUTES;
          break;
        case MONTHS:
          timeUnit = TimeUnit.MONTHS;
          break;
        case SECONDS:
          timeUnit = TimeUnit.SECONDS;
          break;
        case WEEKS:
          timeUnit = TimeUnit.WEEKS;
          break;
        case YEARS:
          timeUnit = TimeUnit.YEARS;
          break;
        case UNKNOWN:
          timeUnit = TimeUnit.UNKNOWN;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreTimeUnit " + coreTimeUnit +
              " to TimeUnit is not supported.");
      }
    }
    return timeUnit;
  }

  /**
   * Converts a TimeUnit to the corresponding CoreTimeUnit.
   *
   * @param timeUnit the TimeUnit to convert
   * @return the converted value
   */
  public static TimeUnit2 convertToInternal(TimeUnit timeUnit) {
    // UNKNOWN has a core counterpart in both directions, so an unknown unit survives a round trip
    // and is not rejected.
    switch (timeUnit) {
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
      // This branch is reached only for a TimeUnit constant not listed above. The return after the
      // helper is needed because the compiler cannot tell whether the call completes. A null
      // timeUnit never gets here; the switch throws NullPointerException first.
      default:
        EnumHelper.onUnmappedPublicValue(TimeUnit.class, timeUnit);
        return null;

    }
  }

  /**
   * Converts a CoreTimeRelation to the corresponding TimeRelation instance.
   *
   * @param coreTimeRelation the CoreTimeRelation instance to convert
   * @return the converted value, or null if the given value is null
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static ServiceTimeInfo.TimeRelation convertToPublic(TimeRelation coreTimeRelation) {
    ServiceTimeInfo.TimeRelation timeRelation = null;
    if (coreTimeRelation != null) {
      // UNKNOWN converts to the public UNKNOWN. Only core relations not listed here throw.
      switch (coreTimeRelation) {
        case OVERLAPS:
          timeRelation = ServiceTimeInfo.TimeRelation.OVERLAPS;
          break;
        case AFTERSTARTOVERLAPSEND:
          timeRelation = ServiceTimeInfo.TimeRelation.AFTER_START_OVERLAPS_END;
          break;
        case OVERLAPSSTARTWITHINEND:
          timeRelation = ServiceTimeInfo.TimeRelation.OVERLAPS_START_WITHIN_END;
          break;
        case UNKNOWN:
          timeRelation = ServiceTimeInfo.TimeRelation.UNKNOWN;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreTimeRelation " + coreTimeRelation +
              " to TimeRelation is not supported.");
      }
    }
    return timeRelation;
  }

  /**
   * Converts a CoreServiceType to the corresponding ServiceSourceType.
   *
   * @param coreServiceType to convert
   * @return the converted value
   */
  public static ServiceSourceType convertToPublic(ServiceType2 coreServiceType) {
    ServiceSourceType serviceSourceType = null;
    if (coreServiceType != null) {
      // Null gives null. A core service type not listed here throws UnsupportedOperationException,
      // even though the Javadoc above declares no exception.
      switch (coreServiceType) {
        case FEATURESERVICE:
          serviceSourceType = ServiceSourceType.FEATURE_SERVICE;
          break;
        case IMAGESERVICE:
          serviceSourceType = ServiceSourceType.IMAGE_SERVICE;
          break;
        case MAPSERVICE:
          serviceSourceType = ServiceSourceType.MAP_SERVICE;
          break;
        case UNKNOWN:
          serviceSourceType = ServiceSourceType.UNKNOWN;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreServiceType " + coreServiceType
              + " to ServiceSourceType is not supported.");
      }
    }
    return serviceSourceType;
  }

  /**
   * Converts a Calendar instance to the corresponding CoreDateTime instance.
   *
   * @param calendar the Calendar instance to convert
   * @return the converted value
   */
  public static CoreDateTime convertToInternal(Calendar calendar) {
    CoreDateTime retVal = null;

    // Only the instant is transferred. getTimeInMillis() gives milliseconds since the Unix epoch
    // in UTC, so the Calendar's time zone and locale are dropped. For example, one second past the
    // epoch is sent as 1000.
    if (calendar != null) {
      retVal = CoreDateTime.fromUnixMilliseconds(calendar.getTimeInMillis());
    }
    return retVal;
  }

  /**
   * Converts a CoreDateTime instance to the corresponding Calendar instance.
   *
   * @param coreDateTime the CoreDateTime instance to convert
   * @return the converted value
   */
  public static Calendar convertToPublic(CoreDateTime coreDateTime) {
    Calendar retVal = null;

    // The Calendar is rebuilt from the core instant alone. Its fields are filled in by
    // DateConverter, so they need not match the zone of any Calendar that was originally passed in.
    // Null maps to null.
    if (coreDateTime != null) {
      retVal = DateConverter.toCalendar(coreDateTime.toUnixMilliseconds());
    }
    return retVal;
  }

  /**
   * Converts a CoreSyncModel enum instance to the corresponding SyncModel instance.
   *
   * @param coreSyncModel the CoreSyncModel instance to convert
   * @return the corresponding SyncModel instance
   * @throws UnsupportedOperationException if the native value has no corresponding SyncModel
   */
  public static SyncModel convertToPublic(SyncModel2 coreSyncModel) {
    SyncModel result = null;
    if (coreSyncModel != null) {
      // The core names LAYER and GEODATABASE map to PER_LAYER and PER_GEODATABASE.
      // convertToInternal uses the reverse pairs, so a round trip returns the same value.
      switch (coreSyncModel) {
        case LAYER:
          result = SyncModel.PER_LAYER;
          break;
        case GEODATABASE:
          result = SyncModel.PER_GEODATABASE;
          break;
        case NONE:
          result = SyncModel.NONE;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreSyncModel " + coreSyncModel + " to SyncModel not supported.");
      }
    }
    return result;
  }

  /**
   * Converts a SyncModel enum instance to the corresponding CoreSyncModel instance.
   *
   * @param syncModel the SyncModel instance to convert
   * @return the corresponding CoreSyncModel instance
   * @throws UnsupportedOperationException if the value has no corresponding CoreSyncModel
   */
  public static SyncModel2 convertToInternal(SyncModel syncModel) {
    SyncModel2 result = null;
    if (syncModel != null) {
      // PER_GEODATABASE and PER_LAYER drop their prefix on the core side. This is the exact
      // inverse of convertToPublic for all three constants.
      switch (syncModel) {
        case PER_GEODATABASE:
          result = SyncModel2.GEODATABASE;
          break;
        case PER_LAYER:
          result = SyncModel2.LAYER;
          break;
        case NONE:
          result = SyncModel2.NONE;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from SyncModel " + syncModel + " to CoreSyncModel not supported.");
      }
    }
    return result;
  }

  /**
   * Converts a com.esri.arcgisruntime.internal.jni.GeodeticCurveType enum instance to the corresponding GeodeticCurveType instance.
   *
   * @param coreGeodeticCurveType the com.esri.arcgisruntime.internal.jni.GeodeticCurveType instance to convert
   * @return the corresponding GeodeticCurveType instance
   */
  public static GeodeticCurveType convertToPublic(com.esri.arcgisruntime.internal.jni.GeodeticCurveType coreGeodeticCurveType) {
    GeodeticCurveType result = null;
    if (coreGeodeticCurveType != null) {
      switch (coreGeodeticCurveType) {
        case GEODESIC:
          result = GeodeticCurveType.GEODESIC;
          break;
        case GREATELLIPTIC:
          result = GeodeticCurveType.GREAT_ELLIPTIC;
          break;
        case LOXODROME:
          result = GeodeticCurveType.LOXODROME;
          break;
        case NORMALSECTION:
          result = GeodeticCurveType.NORMAL_SECTION;
          break;
        case SHAPEPRESERVING:
          result = GeodeticCurveType.SHAPE_PRESERVING;
          break;
        // This default has no throw or break of its own. If the helper returns normally, result
        // stays null and null is returned, which looks the same as a null argument.
        default:
          EnumHelper.onUnmappedCoreValue(GeodeticCurveType.class, coreGeodeticCurveType);
      }
    }
    return result;
  }

  /**
   * Converts a GeodeticCurveType enum instance to the corresponding com.esri.arcgisruntime.internal.jni.GeodeticCurveType instance.
   *
   * @param geodeticCurveType the GeodeticCurveType to convert
   * @return the converted value
   */
  public static com.esri.arcgisruntime.internal.jni.GeodeticCurveType convertToInternal(GeodeticCurveType geodeticCurveType) {
    com.esri.arcgisruntime.internal.jni.GeodeticCurveType result = null;
    if (geodeticCurveType != null) {
      switch (geodeticCurveType) {
        case GEODESIC:
          result = com.esri.arcgisruntime.internal.jni.GeodeticCurveType.GEODESIC;
          break;
        case GREAT_ELLIPTIC:
          result = com.esri.arcgisruntime.internal.jni.GeodeticCurveType.GREATELLIPTIC;
          break;
        case LOXODROME:
          result = com.esri.arcgisruntime.internal.jni.GeodeticCurveType.LOXODROME;
          break;
        case NORMAL_SECTION:
          result = com.esri.arcgisruntime.internal.jni.GeodeticCurveType.NORMALSECTION;
          break;
        case SHAPE_PRESERVING:
          result = com.esri.arcgisruntime.internal.jni.GeodeticCurveType.SHAPEPRESERVING;
          break;
        // As in convertToPublic, result is still null here. A normal return from the helper gives
        // the caller null for a non-null input.
        default:
          EnumHelper.onUnmappedPublicValue(GeodeticCurveType.class, geodeticCurveType);
      }
    }
    return result;
  }

  /**
   * Convert the CoreErrorDomain value into a public ErrorDomain value.
   *
   * @param coreErrorDomain to convert
   * @return a non-null public ErrorDomain value represented the Core value
   */
  public static ArcGISRuntimeException.ErrorDomain convertToPublic(CoreErrorDomainType coreErrorDomain) {
    // This method never returns null and never throws. A null domain and any domain not listed
    // below both give UNKNOWN, so error reporting cannot fail on an unexpected core value.
    ArcGISRuntimeException.ErrorDomain domain = ArcGISRuntimeException.ErrorDomain.UNKNOWN;
    if (coreErrorDomain != null) {
      switch (coreErrorDomain) {
        case ARCGISRUNTIME:
          domain = ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME;
          break;
        case ARCGISSERVER:
          domain = ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER;
          break;
        // Any core domain not named above, including ones added to the native enum later, falls to
        // UNKNOWN rather than reaching an exception path.
        default:
          domain = ArcGISRuntimeException.ErrorDomain.UNKNOWN;
          break;
      }
    }
    return domain;
  }

  /**
   * Converts a CoreSurfacePlacement instance to the corresponding SurfacePlacement instance.
   *
   * @param coreSurfacePlacement to convert
   * @return the converted value
   * @throws UnsupportedOperationException if the Core value has no corresponding public value
   */
  public static LayerSceneProperties.SurfacePlacement convertToPublic(SurfacePlacement coreSurfacePlacement) {
    LayerSceneProperties.SurfacePlacement result = null;
    if (coreSurfacePlacement != null) {
      // Apart from the merged draped pair, each core placement maps one-to-one. Constants not
      // listed here throw.
      switch (coreSurfacePlacement) {
        case ABSOLUTE:
          result = LayerSceneProperties.SurfacePlacement.ABSOLUTE;
          break;
        // DRAPED and DRAPEDBILLBOARDED both come back as DRAPED_BILLBOARDED, so this mapping is
        // many-to-one. A public DRAPED sent to the core as DRAPED returns as DRAPED_BILLBOARDED,
        // not as DRAPED. Code that compares a placement before and after a core round trip must
        // allow for this.
        case DRAPED:
        case DRAPEDBILLBOARDED:
          result = LayerSceneProperties.SurfacePlacement.DRAPED_BILLBOARDED;
          break;
        case RELATIVE:
          result = LayerSceneProperties.SurfacePlacement.RELATIVE;
          break;
        case DRAPEDFLAT:
          result = LayerSceneProperties.SurfacePlacement.DRAPED_FLAT;
          break;
        case RELATIVETOSCENE:
          result = LayerSceneProperties.SurfacePlacement.RELATIVE_TO_SCENE;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreSurfacePlacement " + coreSurfacePlacement +
              " to SurfacePlacement not supported.");
      }
    }
    return result;
  }

  /**
   * Converts a SurfacePlacement instance to the corresponding CoreSurfacePlacement instance.
   *
   * @param surfacePlacement to convert
   * @return the converted value
   * @throws UnsupportedOperationException if the public value has no corresponding Core value
   */
  public static SurfacePlacement convertToInternal(LayerSceneProperties.SurfacePlacement surfacePlacement) {
    SurfacePlacement result = null;
    if (surfacePlacement != null) {
      switch (surfacePlacement) {
        case ABSOLUTE:
          result = SurfacePlacement.ABSOLUTE;
          break;
        // Public DRAPED and DRAPED_BILLBOARDED go to distinct core values here, even though
        // convertToPublic merges them back into one.
        case DRAPED:
          result = SurfacePlacement.DRAPED;
          break;
        case RELATIVE:
          result = SurfacePlacement.RELATIVE;
          break;
        case DRAPED_BILLBOARDED:
          result = SurfacePlacement.DRAPEDBILLBOARDED;
          break;
        case DRAPED_FLAT:
          result = SurfacePlacement.DRAPEDFLAT;
          break;
        case RELATIVE_TO_SCENE:
          result = SurfacePlacement.RELATIVETOSCENE;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from SurfacePlacement " + surfacePlacement +
              " to CoreSurfacePlacement not supported.");
      }
    }
    return result;
  }
  /**
   * Converts internal ExtrusionMode to external Renderer.SceneProperties.ExtrusionMode enum.
   * Used for getting values from the internal layer.
   */
  public static Renderer.SceneProperties.ExtrusionMode convertToPublic(ExtrusionMode coreExtrusionMode) {
    // Null passes through as null, so an unset mode stays unset instead of failing in the switch.
    if (coreExtrusionMode == null) {
      return null;
    }

    switch (coreExtrusionMode) {
    case ABSOLUTEHEIGHT:
      return Renderer.SceneProperties.ExtrusionMode.ABSOLUTE_HEIGHT;
    case BASEHEIGHT:
      return Renderer.SceneProperties.ExtrusionMode.BASE_HEIGHT;
    case MAXIMUM:
      return Renderer.SceneProperties.ExtrusionMode.MAXIMUM;
    case MINIMUM:
      return Renderer.SceneProperties.ExtrusionMode.MINIMUM;
    case NONE:
      return Renderer.SceneProperties.ExtrusionMode.NONE;
    default:
      // The return is required by the compiler after the helper call. Null results only if the
      // helper does not throw.
      EnumHelper.onUnmappedCoreValue(Renderer.SceneProperties.ExtrusionMode.class, coreExtrusionMode);
      return null;
    }
  }

  /**
   * Converts external Renderer.SceneProperties.ExtrusionMode enum to internal ExtrusionMode.
   * Used for setting values to the internal layer.
   */
  public static ExtrusionMode convertToInternal(Renderer.SceneProperties.ExtrusionMode extrusionMode) {
    // Must stay the exact inverse of convertToPublic so a mode converted out and back in is
    // unchanged.
    if (extrusionMode == null) {
      return null;
    }

    switch (extrusionMode) {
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
      EnumHelper.onUnmappedPublicValue(Renderer.SceneProperties.ExtrusionMode.class, extrusionMode);
      return null;
    }
  }

  /**
   * Unlike the extrusion and portal conversions, this has no null check. Switching on a null enum
   * throws NullPointerException. Constants map by identical name.
   */
  public static LineOfSight.TargetVisibility convertToPublic(LineOfSightVisibility coreTargetVisibility) {
    switch (coreTargetVisibility) {
    case UNKNOWN:
      return LineOfSight.TargetVisibility.UNKNOWN;
    case OBSTRUCTED:
      return LineOfSight.TargetVisibility.OBSTRUCTED;
    case VISIBLE:
      return LineOfSight.TargetVisibility.VISIBLE;
    default:
      // Java needs a return after the helper call. Null comes back only if the helper returns
      // without throwing.
      EnumHelper.onUnmappedCoreValue(LineOfSight.TargetVisibility.class, coreTargetVisibility);
      return null;
    }
  }

  /**
   * A null targetVisibility throws NullPointerException at the switch. This must stay the exact
   * inverse of the method above.
   */
  public static LineOfSightVisibility convertToInternal(LineOfSight.TargetVisibility targetVisibility) {
    switch (targetVisibility) {
    case UNKNOWN:
      return LineOfSightVisibility.UNKNOWN;
    case OBSTRUCTED:
      return LineOfSightVisibility.OBSTRUCTED;
    case VISIBLE:
      return LineOfSightVisibility.VISIBLE;
    default:
      EnumHelper.onUnmappedPublicValue(LineOfSight.TargetVisibility.class, targetVisibility);
      return null;
    }
  }

  /**
   * Return a CoreColor representation of the given ARGB color.
   */
  public static CoreColor argbToColor(final int argb) {
    // convert from signed ARGB to unsigned RGBA
    return new CoreRGBColor((short) ((argb >> 16) & 0xFF), (short) ((argb >> 8) & 0xFF), (short) ((argb) & 0xFF),
        (short) ((argb >> 24) & 0xFF));
  }

  /**
   * Returns the given CoreColor as an ARGB integer.
   */
  public static int colorToArgb(CoreColor color) {
    // Without this check a null color would fail the instanceof test and then throw
    // NullPointerException at getClass() in the else branch.
    Preconditions.checkNotNull(color, "color");

    if (color instanceof CoreRGBColor) {
      // getRGBA holds red in the lowest byte and blue in the third, the reverse of ARGB, which is
      // why the value is named abgr. Only the low 32 bits survive the cast to int.
      final int abgr = (int) ((CoreRGBColor) color).getRGBA();

      // This swaps the 1st and 3rd bytes of abgr
      int argb = (abgr & 0xFFFFFFFF & ~0x00FF00FF);
      // Moves red from the lowest byte up to bits 16-23.
      argb |= ((abgr & 0x000000FF) << 16);
      // The mask leaves only bits 16-23, so the right shift cannot carry a set sign bit into the
      // result. Blue lands in the lowest byte.
      argb |= ((abgr & 0x00FF0000) >> 16);
      return argb;
    } else {
      // Only CoreRGBColor carries a packed RGBA value here, so any other CoreColor subtype is
      // refused rather than approximated.
      throw new UnsupportedOperationException("Cannot convert " + color.getClass().getSimpleName() + " to argb");
    }
  }

  // **************************************************************
  // LocalItem conversions
  // **************************************************************

  public static LocalItem.Type convertToPublic(LocalItemType coreLocalItemType) {
    LocalItem.Type retVal = null;
    // A null coreLocalItemType throws NullPointerException here. retVal is still null only when
    // the default helper returns without throwing.
    switch (coreLocalItemType) {
    case MOBILEMAP:
      retVal = LocalItem.Type.MOBILE_MAP;
      break;
    case MOBILESCENE:
      retVal = LocalItem.Type.MOBILE_SCENE;
      break;
    case MOBILEMAPPACKAGE:
      retVal = LocalItem.Type.MOBILE_MAP_PACKAGE;
      break;
    case MOBILESCENEPACKAGE:
      retVal = LocalItem.Type.MOBILE_SCENE_PACKAGE;
      break;
    case UNKNOWN:
      retVal = LocalItem.Type.UNKNOWN;
      break;
    default:
      // This is the last label, so no break is needed. Control reaches the return with retVal
      // still null.
      EnumHelper.onUnmappedCoreValue(LocalItem.Type.class, coreLocalItemType);
    }
    return retVal;
  }

  // **************************************************************
  // Item conversions
  // **************************************************************

  public static Item convertToPublic(CoreItem coreItem) {
    // A null coreItem gives a null Item rather than an exception.
    Item retVal = null;

    // ignore null types, but throw if the type is not handled
    if (coreItem != null) {
      // The casts below rely on getObjectType agreeing with the runtime class. A mismatch throws
      // ClassCastException.
      switch (coreItem.getObjectType()) {
      case LOCALITEM:
        retVal = LocalItem.createFromInternal((CoreLocalItem) coreItem);
        break;
      case PORTALITEM:
        retVal = PortalItem.createFromInternal((CorePortalItem) coreItem);
        break;
      default:
        // Unknown item kinds throw directly instead of going through Exceptions, so callers always
        // see UnsupportedOperationException here.
        throw new UnsupportedOperationException("Item type not yet implemented: " + coreItem.getObjectType());
      }
    }
    return retVal;
  }

  // **************************************************************
  // PortalItem conversions
  // **************************************************************

  public static PortalItem.Access convertToPublic(PortalAccess corePortalAccess) {
    // Null maps to null in both directions, so an unset access level survives a round trip.
    if (corePortalAccess != null) {
      switch (corePortalAccess) {
      case ORGANIZATION:
        return PortalItem.Access.ORGANIZATION;
      case PRIVATE:
        return PortalItem.Access.PRIVATE;
      case PUBLIC:
        return PortalItem.Access.PUBLIC;
      case SHARED:
        return PortalItem.Access.SHARED;
      case UNKNOWN:
        return PortalItem.Access.UNKNOWN;
      default:
        EnumHelper.onUnmappedCoreValue(PortalItem.Access.class, corePortalAccess);
      }
    }
    return null;
  }

  public static PortalAccess convertToInternal(PortalItem.Access portalAccess) {
    // Must mirror the mapping in the method above, constant for constant.
    if (portalAccess != null) {
      switch (portalAccess) {
      case ORGANIZATION:
        return PortalAccess.ORGANIZATION;
      case PRIVATE:
        return PortalAccess.PRIVATE;
      case PUBLIC:
        return PortalAccess.PUBLIC;
      case SHARED:
        return PortalAccess.SHARED;
      case UNKNOWN:
        return PortalAccess.UNKNOWN;
      default:
        // If the helper returns, control leaves the switch and the method returns null.
        EnumHelper.onUnmappedPublicValue(PortalItem.Access.class, portalAccess);
      }
    }
    return null;
  }

  public static PortalItem.Type convertToPublic(PortalItemType corePortalItemType) {
    if (corePortalItemType != null) {
      // Public names usually put underscores between words, but not always. NETCDF becomes
      // NET_CDF, OPERATIONSDASHBOARDADDIN becomes OPERATIONS_DASHBOARD_ADDIN while the other
      // add-ins use ADD_IN, and WEBMAP stays WEBMAP. Each case must be written out rather than
      // derived from the core name.
      switch (corePortalItemType) {
      case ARCGISPROADDIN:
        return PortalItem.Type.ARCGIS_PRO_ADD_IN;
      case ARCPADPACKAGE:
        return PortalItem.Type.ARCPAD_PACKAGE;
      case CADDRAWING:
        return PortalItem.Type.CAD_DRAWING;
      case CSV:
        return PortalItem.Type.CSV;
      case CITYENGINEWEBSCENE:
        return PortalItem.Type.CITY_ENGINE_WEB_SCENE;
      case CODEATTACHMENT:
        return PortalItem.Type.CODE_ATTACHMENT;
      case CODESAMPLE:
        return PortalItem.Type.CODE_SAMPLE;
      case COLORSET:
        return PortalItem.Type.COLOR_SET;
      case DESKTOPADDIN:
        return PortalItem.Type.DESKTOP_ADD_IN;
      case DESKTOPAPPLICATION:
        return PortalItem.Type.DESKTOP_APPLICATION;
      case DESKTOPAPPLICATIONTEMPLATE:
        return PortalItem.Type.DESKTOP_APPLICATION_TEMPLATE;
      case DESKTOPSTYLE:
        return PortalItem.Type.DESKTOP_STYLE;
      case DOCUMENTLINK:
        return PortalItem.Type.DOCUMENT_LINK;
      case EXPLORERADDIN:
        return PortalItem.Type.EXPLORER_ADD_IN;
      case EXPLORERLAYER:
        return PortalItem.Type.EXPLORER_LAYER;
      case EXPLORERMAP:
        return PortalItem.Type.EXPLORER_MAP;
      case FEATURECOLLECTION:
        return PortalItem.Type.FEATURE_COLLECTION;
      case FEATURECOLLECTIONTEMPLATE:
        return PortalItem.Type.FEATURE_COLLECTION_TEMPLATE;
      case FEATURESERVICE:
        return PortalItem.Type.FEATURE_SERVICE;
      case FILEGEODATABASE:
        return PortalItem.Type.FILE_GEODATABASE;
      case FORM:
        return PortalItem.Type.FORM;
      case GEOCODINGSERVICE:
        return PortalItem.Type.GEOCODING_SERVICE;
      case GEODATASERVICE:
        return PortalItem.Type.GEODATA_SERVICE;
      case GEOMETRYSERVICE:
        return PortalItem.Type.GEOMETRY_SERVICE;
      case GEOPROCESSINGPACKAGE:
        return PortalItem.Type.GEOPROCESSING_PACKAGE;
      case GEOPROCESSINGPACKAGEPROVERSION:
        return PortalItem.Type.GEOPROCESSING_PACKAGE_PRO_VERSION;
      case GEOPROCESSINGSAMPLE:
        return PortalItem.Type.GEOPROCESSING_SAMPLE;
      case GEOPROCESSINGSERVICE:
        return PortalItem.Type.GEOPROCESSING_SERVICE;
      case GLOBEDOCUMENT:
        return PortalItem.Type.GLOBE_DOCUMENT;
      case GLOBESERVICE:
        return PortalItem.Type.GLOBE_SERVICE;
      case IMAGE:
        return PortalItem.Type.IMAGE;
      case IMAGECOLLECTION:
        return PortalItem.Type.IMAGE_COLLECTION;
      case IMAGESERVICE:
        return PortalItem.Type.IMAGE_SERVICE;
      case INSIGHTSMODEL:
        return PortalItem.Type.INSIGHTS_MODEL;
      case INSIGHTSPAGE:
        return PortalItem.Type.INSIGHTS_PAGE;
      case INSIGHTSWORKBOOK:
        return PortalItem.Type.INSIGHTS_WORKBOOK;
      case IWORKKEYNOTE:
        return PortalItem.Type.IWORK_KEYNOTE;
      case IWORKNUMBERS:
        return PortalItem.Type.IWORK_NUMBERS;
      case IWORKPAGES:
        return PortalItem.Type.IWORK_PAGES;
      case KML:
        return PortalItem.Type.KML;
      case KMLCOLLECTION:
        return PortalItem.Type.KML_COLLECTION;
      case LAYER:
        return PortalItem.Type.LAYER;
      case LAYERPACKAGE:
        return PortalItem.Type.LAYER_PACKAGE;
      case LAYOUT:
        return PortalItem.Type.LAYOUT;
      case LOCATORPACKAGE:
        return PortalItem.Type.LOCATOR_PACKAGE;
      case MAPDOCUMENT:
        return PortalItem.Type.MAP_DOCUMENT;
      case MAPPACKAGE:
        return PortalItem.Type.MAP_PACKAGE;
      case MAPSERVICE:
        return PortalItem.Type.MAP_SERVICE;
      case MAPTEMPLATE:
        return PortalItem.Type.MAP_TEMPLATE;
      case MICROSOFTEXCEL:
        return PortalItem.Type.MICROSOFT_EXCEL;
      case MICROSOFTPOWERPOINT:
        return PortalItem.Type.MICROSOFT_POWERPOINT;
      case MICROSOFTWORD:
        return PortalItem.Type.MICROSOFT_WORD;
      case MOBILEAPPLICATION:
        return PortalItem.Type.MOBILE_APPLICATION;
      case MOBILEBASEMAPPACKAGE:
        return PortalItem.Type.MOBILE_BASEMAP_PACKAGE;
      case MOBILEMAPPACKAGE:
        return PortalItem.Type.MOBILE_MAP_PACKAGE;
      case NATIVEAPPLICATION:
        return PortalItem.Type.NATIVE_APPLICATION;
      case NATIVEAPPLICATIONINSTALLER:
        return PortalItem.Type.NATIVE_APPLICATION_INSTALLER;
      case NATIVEAPPLICATIONTEMPLATE:
        return PortalItem.Type.NATIVE_APPLICATION_TEMPLATE;
      case NETCDF:
        return PortalItem.Type.NET_CDF;
      case NETWORKANALYSISSERVICE:
        return PortalItem.Type.NETWORK_ANALYSIS_SERVICE;
      case OPERATIONVIEW:
        return PortalItem.Type.OPERATION_VIEW;
      case OPERATIONSDASHBOARDADDIN:
        return PortalItem.Type.OPERATIONS_DASHBOARD_ADDIN;
      case OPERATIONSDASHBOARDEXTENSION:
        return PortalItem.Type.OPERATIONS_DASHBOARD_EXTENSION;
      case PDF:
        return PortalItem.Type.PDF;
      case PROJECTPACKAGE:
        return PortalItem.Type.PROJECT_PACKAGE;
      case PROJECTTEMPLATE:
        return PortalItem.Type.PROJECT_TEMPLATE;
      case PROMAP:
        return PortalItem.Type.PRO_MAP;
      case PUBLISHEDMAP:
        return PortalItem.Type.PUBLISHED_MAP;
      case RASTERFUNCTIONTEMPLATE:
        return PortalItem.Type.RASTER_FUNCTION_TEMPLATE;
      case RELATIONALDATABASECONNECTION:
        return PortalItem.Type.RELATIONAL_DATABASE_CONNECTION;
      case REPORTTEMPLATE:
        return PortalItem.Type.REPORT_TEMPLATE;
      case RULEPACKAGE:
        return PortalItem.Type.RULE_PACKAGE;
      case SCENEDOCUMENT:
        return PortalItem.Type.SCENE_DOCUMENT;
      case SCENEPACKAGE:
        return PortalItem.Type.SCENE_PACKAGE;
      case SCENESERVICE:
        return PortalItem.Type.SCENE_SERVICE;
      case SERVICEDEFINITION:
        return PortalItem.Type.SERVICE_DEFINITION;
      case SHAPEFILE:
        return PortalItem.Type.SHAPEFILE;
      case STATISTICALDATACOLLECTION:
        return PortalItem.Type.STATISTICAL_DATA_COLLECTION;
      case SYMBOLSET:
        return PortalItem.Type.SYMBOL_SET;
      case TASKFILE:
        return PortalItem.Type.TASK_FILE;
      case TILEPACKAGE:
        return PortalItem.Type.TILE_PACKAGE;
      case VECTORTILEPACKAGE:
        return PortalItem.Type.VECTOR_TILE_PACKAGE;
      case VECTORTILESERVICE:
        return PortalItem.Type.VECTOR_TILE_SERVICE;
      case VISIODOCUMENT:
        return PortalItem.Type.VISIO_DOCUMENT;
      case VR360EXPERIENCE:
        return PortalItem.Type.VR_360_EXPERIENCE;
      case WFS:
        return PortalItem.Type.WFS;
      case WMS:
        return PortalItem.Type.WMS;
      case WMTS:
        return PortalItem.Type.WMTS;
      case WEBMAP:
        return PortalItem.Type.WEBMAP;
      case WEBMAPPINGAPPLICATION:
        return PortalItem.Type.WEB_MAPPING_APPLICATION;
      case WEBSCENE:
        return PortalItem.Type.WEB_SCENE;
      case WINDOWSMOBILEPACKAGE:
        return PortalItem.Type.WINDOWS_MOBILE_PACKAGE;
      case WORKFLOWMANAGERPACKAGE:
        return PortalItem.Type.WORKFLOW_MANAGER_PACKAGE;
      case WORKFLOWMANAGERSERVICE:
        return PortalItem.Type.WORKFLOW_MANAGER_SERVICE;
      case WORKFORCEPROJECT:
        return PortalItem.Type.WORKFORCE_PROJECT;
      case SQLITEGEODATABASE:
        return PortalItem.Type.SQLITE_GEODATABASE;
      case MAPAREA:
        return PortalItem.Type.MAP_AREA;
      case HUBINITIATIVE:
        return PortalItem.Type.HUB_INITIATIVE;
      case HUBSITEAPPLICATION:
        return PortalItem.Type.HUB_SITE_APPLICATION;
      case HUBPAGE:
        return PortalItem.Type.HUB_PAGE;
      case APPBUILDEREXTENSION:
        return PortalItem.Type.APP_BUILDER_EXTENSION;
      case APPBUILDERWIDGETPACKAGE:
        return PortalItem.Type.APP_BUILDER_WIDGET_PACKAGE;
      case DASHBOARD:
        return PortalItem.Type.DASHBOARD;
      case ARCGISPROCONFIGURATION:
        return PortalItem.Type.ARCGIS_PRO_CONFIGURATION;
      case CONTENTCATEGORYSET:
        return PortalItem.Type.CONTENT_CATEGORY_SET;
      case INSIGHTSTHEME:
        return PortalItem.Type.INSIGHTS_THEME;
      case MOBILESCENEPACKAGE:
        return PortalItem.Type.MOBILE_SCENE_PACKAGE;
      case ORIENTEDIMAGERYCATALOG:
        return PortalItem.Type.ORIENTED_IMAGERY_CATALOG;
      case ORTHOMAPPINGPROJECT:
        return PortalItem.Type.ORTHO_MAPPING_PROJECT;
      case ORTHOMAPPINGTEMPLATE:
        return PortalItem.Type.ORTHO_MAPPING_TEMPLATE;
      case SOLUTION:
        return PortalItem.Type.SOLUTION;
      case BUILDINGSCENELAYER:
        return PortalItem.Type.BUILDING_SCENE_LAYER;
      case COMPACTTILEPACKAGE:
        return PortalItem.Type.COMPACT_TILE_PACKAGE;
      case DATASTORE:
        return PortalItem.Type.DATA_STORE;
      case DEEPLEARNINGPACKAGE:
        return PortalItem.Type.DEEP_LEARNING_PACKAGE;
      case EXCALIBURIMAGERYPROJECT:
        return PortalItem.Type.EXCALIBUR_IMAGERY_PROJECT;
      case GEOPACKAGE:
        return PortalItem.Type.GEOPACKAGE;
      case MISSION:
        return PortalItem.Type.MISSION;
      case SITEAPPLICATION:
        return PortalItem.Type.SITE_APPLICATION;
      case SITEPAGE:
        return PortalItem.Type.SITE_PAGE;
      case BIGDATAANALYTIC:
        return PortalItem.Type.BIG_DATA_ANALYTIC;
      case FEED:
        return PortalItem.Type.FEED;
      case REALTIMEANALYTIC:
        return PortalItem.Type.REAL_TIME_ANALYTIC;
      case PROREPORT:
        return PortalItem.Type.PRO_REPORT;
      case QUICKCAPTUREPROJECT:
        return PortalItem.Type.QUICK_CAPTURE_PROJECT;
      case SURVEY123ADDIN:
        return PortalItem.Type.SURVEY123_ADD_IN;
      case URBANMODEL:
        return PortalItem.Type.URBAN_MODEL;
      case WEBEXPERIENCE:
        return PortalItem.Type.WEB_EXPERIENCE;
      case UNKNOWN:
        return PortalItem.Type.UNKNOWN;
      default:
        // Any constant without a case above ends up here. If the helper returns instead of
        // throwing, control falls out of the switch to the null return.
        EnumHelper.onUnmappedCoreValue(PortalItem.Type.class, corePortalItemType);
      }
    }
    return null;
  }

    /**
     * Maps each public portal item type to the core constant of the same name with the underscores
     * dropped. For example, MOBILE_MAP_PACKAGE becomes MOBILEMAPPACKAGE and VR_360_EXPERIENCE
     * becomes VR360EXPERIENCE. A null type skips the switch and yields null rather than failing.
     * Every convertToInternal overload takes an object parameter, so a caller passing a bare null
     * literal must cast it to pick this overload, or the call does not compile.
     */
    public static PortalItemType convertToInternal(PortalItem.Type portalItemType) {

        // This check has to come before the switch, because switching on a null enum reference
        // throws NullPointerException.
        if (portalItemType != null) {
            switch (portalItemType) {
                case ARCGIS_PRO_ADD_IN:
                    return PortalItemType.ARCGISPROADDIN;
                case ARCPAD_PACKAGE:
                    return PortalItemType.ARCPADPACKAGE;
                case CAD_DRAWING:
                    return PortalItemType.CADDRAWING;
                case CSV:
                    return PortalItemType.CSV;
                case CITY_ENGINE_WEB_SCENE:
                    return PortalItemType.CITYENGINEWEBSCENE;
                case CODE_ATTACHMENT:
                    return PortalItemType.CODEATTACHMENT;
                case CODE_SAMPLE:
                    return PortalItemType.CODESAMPLE;
                case COLOR_SET:
                    return PortalItemType.COLORSET;
                case DESKTOP_ADD_IN:
                    return PortalItemType.DESKTOPADDIN;
                case DESKTOP_APPLICATION:
                    return PortalItemType.DESKTOPAPPLICATION;
                case DESKTOP_APPLICATION_TEMPLATE:
                    return PortalItemType.DESKTOPAPPLICATIONTEMPLATE;
                case DESKTOP_STYLE:
                    return PortalItemType.DESKTOPSTYLE;
                case DOCUMENT_LINK:
                    return PortalItemType.DOCUMENTLINK;
                case EXPLORER_ADD_IN:
                    return PortalItemType.EXPLORERADDIN;
                case EXPLORER_LAYER:
                    return PortalItemType.EXPLORERLAYER;
                case EXPLORER_MAP:
                    return PortalItemType.EXPLORERMAP;
                case FEATURE_COLLECTION:
                    return PortalItemType.FEATURECOLLECTION;
                case FEATURE_COLLECTION_TEMPLATE:
                    return PortalItemType.FEATURECOLLECTIONTEMPLATE;
                case FEATURE_SERVICE:
                    return PortalItemType.FEATURESERVICE;
                case FILE_GEODATABASE:
                    return PortalItemType.FILEGEODATABASE;
                case FORM:
                    return PortalItemType.FORM;
                case GEOCODING_SERVICE:
                    return PortalItemType.GEOCODINGSERVICE;
                case GEODATA_SERVICE:
                    return PortalItemType.GEODATASERVICE;
                case GEOMETRY_SERVICE:
                    return PortalItemType.GEOMETRYSERVICE;
                case GEOPROCESSING_PACKAGE:
                    return PortalItemType.GEOPROCESSINGPACKAGE;
                case GEOPROCESSING_PACKAGE_PRO_VERSION:
                    return PortalItemType.GEOPROCESSINGPACKAGEPROVERSION;
                case GEOPROCESSING_SAMPLE:
                    return PortalItemType.GEOPROCESSINGSAMPLE;
                case GEOPROCESSING_SERVICE:
                    return PortalItemType.GEOPROCESSINGSERVICE;
                case GLOBE_DOCUMENT:
                    return PortalItemType.GLOBEDOCUMENT;
                case GLOBE_SERVICE:
                    return PortalItemType.GLOBESERVICE;
                case IMAGE:
                    return PortalItemType.IMAGE;
                case IMAGE_COLLECTION:
                    return PortalItemType.IMAGECOLLECTION;
                case IMAGE_SERVICE:
                    return PortalItemType.IMAGESERVICE;
                case INSIGHTS_MODEL:
                    return PortalItemType.INSIGHTSMODEL;
                case INSIGHTS_PAGE:
                    return PortalItemType.INSIGHTSPAGE;
                case INSIGHTS_WORKBOOK:
                    return PortalItemType.INSIGHTSWORKBOOK;
                case IWORK_KEYNOTE:
                    return PortalItemType.IWORKKEYNOTE;
                case IWORK_NUMBERS:
                    return PortalItemType.IWORKNUMBERS;
                case IWORK_PAGES:
                    return PortalItemType.IWORKPAGES;
                case KML:
                    return PortalItemType.KML;
                case KML_COLLECTION:
                    return PortalItemType.KMLCOLLECTION;
                case LAYER:
                    return PortalItemType.LAYER;
                case LAYER_PACKAGE:
                    return PortalItemType.LAYERPACKAGE;
                case LAYOUT:
                    return PortalItemType.LAYOUT;
                case LOCATOR_PACKAGE:
                    return PortalItemType.LOCATORPACKAGE;
                case MAP_DOCUMENT:
                    return PortalItemType.MAPDOCUMENT;
                case MAP_PACKAGE:
                    return PortalItemType.MAPPACKAGE;
                case MAP_SERVICE:
                    return PortalItemType.MAPSERVICE;
                case MAP_TEMPLATE:
                    return PortalItemType.MAPTEMPLATE;
                case MICROSOFT_EXCEL:
                    return PortalItemType.MICROSOFTEXCEL;
                case MICROSOFT_POWERPOINT:
                    return PortalItemType.MICROSOFTPOWERPOINT;
                case MICROSOFT_WORD:
                    return PortalItemType.MICROSOFTWORD;
                case MOBILE_APPLICATION:
                    return PortalItemType.MOBILEAPPLICATION;
                case MOBILE_BASEMAP_PACKAGE:
                    return PortalItemType.MOBILEBASEMAPPACKAGE;
                case MOBILE_MAP_PACKAGE:
                    return PortalItemType.MOBILEMAPPACKAGE;
                case NATIVE_APPLICATION:
                    return PortalItemType.NATIVEAPPLICATION;
                case NATIVE_APPLICATION_INSTALLER:
                    return PortalItemType.NATIVEAPPLICATIONINSTALLER;
                case NATIVE_APPLICATION_TEMPLATE:
                    return PortalItemType.NATIVEAPPLICATIONTEMPLATE;
                case NET_CDF:
                    return PortalItemType.NETCDF;
                case NETWORK_ANALYSIS_SERVICE:
                    return PortalItemType.NETWORKANALYSISSERVICE;
                case OPERATION_VIEW:
                    return PortalItemType.OPERATIONVIEW;
                case OPERATIONS_DASHBOARD_ADDIN:
                    return PortalItemType.OPERATIONSDASHBOARDADDIN;
                case OPERATIONS_DASHBOARD_EXTENSION:
                    return PortalItemType.OPERATIONSDASHBOARDEXTENSION;
                case PDF:
                    return PortalItemType.PDF;
                case PROJECT_PACKAGE:
                    return PortalItemType.PROJECTPACKAGE;
                case PROJECT_TEMPLATE:
                    return PortalItemType.PROJECTTEMPLATE;
                case PRO_MAP:
                    return PortalItemType.PROMAP;
                case PUBLISHED_MAP:
                    return PortalItemType.PUBLISHEDMAP;
                case RASTER_FUNCTION_TEMPLATE:
                    return PortalItemType.RASTERFUNCTIONTEMPLATE;
                case RELATIONAL_DATABASE_CONNECTION:
                    return PortalItemType.RELATIONALDATABASECONNECTION;
                case REPORT_TEMPLATE:
                    return PortalItemType.REPORTTEMPLATE;
                case RULE_PACKAGE:
                    return PortalItemType.RULEPACKAGE;
                case SCENE_DOCUMENT:
                    return PortalItemType.SCENEDOCUMENT;
                case SCENE_PACKAGE:
                    return PortalItemType.SCENEPACKAGE;
                case SCENE_SERVICE:
                    return PortalItemType.SCENESERVICE;
                case SERVICE_DEFINITION:
                    return PortalItemType.SERVICEDEFINITION;
                case SHAPEFILE:
                    return PortalItemType.SHAPEFILE;
                case STATISTICAL_DATA_COLLECTION:
                    return PortalItemType.STATISTICALDATACOLLECTION;
                case SYMBOL_SET:
                    return PortalItemType.SYMBOLSET;
                case TASK_FILE:
                    return PortalItemType.TASKFILE;
                case TILE_PACKAGE:
                    return PortalItemType.TILEPACKAGE;
                case VECTOR_TILE_PACKAGE:
                    return PortalItemType.VECTORTILEPACKAGE;
                case VECTOR_TILE_SERVICE:
                    return PortalItemType.VECTORTILESERVICE;
                case VISIO_DOCUMENT:
                    return PortalItemType.VISIODOCUMENT;
                case VR_360_EXPERIENCE:
                    return PortalItemType.VR360EXPERIENCE;
                case WFS:
                    return PortalItemType.WFS;
                case WMS:
                    return PortalItemType.WMS;
                case WMTS:
                    return PortalItemType.WMTS;
                case WEBMAP:
                    return PortalItemType.WEBMAP;
                case WEB_MAPPING_APPLICATION:
                    return PortalItemType.WEBMAPPINGAPPLICATION;
                case WEB_SCENE:
                    return PortalItemType.WEBSCENE;
                case WINDOWS_MOBILE_PACKAGE:
                    return PortalItemType.WINDOWSMOBILEPACKAGE;
                case WORKFLOW_MANAGER_PACKAGE:
                    return PortalItemType.WORKFLOWMANAGERPACKAGE;
                case WORKFLOW_MANAGER_SERVICE:
                    return PortalItemType.WORKFLOWMANAGERSERVICE;
                case WORKFORCE_PROJECT:
                    return PortalItemType.WORKFORCEPROJECT;
                case SQLITE_GEODATABASE:
                    return PortalItemType.SQLITEGEODATABASE;
                case MAP_AREA:
                    return PortalItemType.MAPAREA;
                case HUB_INITIATIVE:
                    return PortalItemType.HUBINITIATIVE;
                case HUB_SITE_APPLICATION:
                    return PortalItemType.HUBSITEAPPLICATION;
                case HUB_PAGE:
                    return PortalItemType.HUBPAGE;
                case APP_BUILDER_EXTENSION:
                    return PortalItemType.APPBUILDEREXTENSION;
                case APP_BUILDER_WIDGET_PACKAGE:
                    return PortalItemType.APPBUILDERWIDGETPACKAGE;
                case DASHBOARD:
                    return PortalItemType.DASHBOARD;
                case ARCGIS_PRO_CONFIGURATION:
                    return PortalItemType.ARCGISPROCONFIGURATION;
                case CONTENT_CATEGORY_SET:
                    return PortalItemType.CONTENTCATEGORYSET;
                case INSIGHTS_THEME:
                    return PortalItemType.INSIGHTSTHEME;
                case MOBILE_SCENE_PACKAGE:
                    return PortalItemType.MOBILESCENEPACKAGE;
                case ORIENTED_IMAGERY_CATALOG:
                    return PortalItemType.ORIENTEDIMAGERYCATALOG;
                case ORTHO_MAPPING_PROJECT:
                    return PortalItemType.ORTHOMAPPINGPROJECT;
                case ORTHO_MAPPING_TEMPLATE:
                    return PortalItemType.ORTHOMAPPINGTEMPLATE;
                case SOLUTION:
                    return PortalItemType.SOLUTION;
                case BUILDING_SCENE_LAYER:
                    return PortalItemType.BUILDINGSCENELAYER;
                case COMPACT_TILE_PACKAGE:
                    return PortalItemType.COMPACTTILEPACKAGE;
                case DATA_STORE:
                    return PortalItemType.DATASTORE;
                case DEEP_LEARNING_PACKAGE:
                    return PortalItemType.DEEPLEARNINGPACKAGE;
                case EXCALIBUR_IMAGERY_PROJECT:
                    return PortalItemType.EXCALIBURIMAGERYPROJECT;
                case GEOPACKAGE:
                    return PortalItemType.GEOPACKAGE;
                case MISSION:
                    return PortalItemType.MISSION;
                case SITE_APPLICATION:
                    return PortalItemType.SITEAPPLICATION;
                case SITE_PAGE:
                    return PortalItemType.SITEPAGE;
                case BIG_DATA_ANALYTIC:
                    return PortalItemType.BIGDATAANALYTIC;
                case FEED:
                    return PortalItemType.FEED;
                case REAL_TIME_ANALYTIC:
                    return PortalItemType.REALTIMEANALYTIC;
                case PRO_REPORT:
                    return PortalItemType.PROREPORT;
                case QUICK_CAPTURE_PROJECT:
                    return PortalItemType.QUICKCAPTUREPROJECT;
                case SURVEY123_ADD_IN:
                    return PortalItemType.SURVEY123ADDIN;
                case URBAN_MODEL:
                    return PortalItemType.URBANMODEL;
                case WEB_EXPERIENCE:
                    return PortalItemType.WEBEXPERIENCE;
                case UNKNOWN:
                    return PortalItemType.UNKNOWN;
                // Any constant without a case of its own lands here, so a new PortalItem.Type
                // constant needs a matching case above. If this helper returns instead of
                // throwing, control falls out of the switch to the null return below.
                default:
                    EnumHelper.onUnmappedPublicValue(PortalItem.Type.class, portalItemType);
            }
        }

        // Reached for null input, and also after the default branch if its helper returns
        // normally.
        return null;
    }

    /**
     * Maps core feature layer service types to public ones, where the names differ only by
     * underscores, e.g. ANNOTATIONLAYER becomes ANNOTATION_LAYER. There is no null guard here, so
     * a null argument throws NullPointerException at the switch instead of returning null, unlike
     * the reverse conversion below.
     */
    public static ArcGISFeatureLayerInfo.ServiceType convertToPublic(MapItemType coreArcGISFeatureLayerInfoServiceType) {
        // Starting at null gives the default path a value to return, since the compiler cannot see
        // that the helper call ends the method.
        ArcGISFeatureLayerInfo.ServiceType result = null;
        switch (coreArcGISFeatureLayerInfoServiceType) {
            case LAYER:
                result = ArcGISFeatureLayerInfo.ServiceType.LAYER;
                break;
            case ANNOTATIONLAYER:
                result = ArcGISFeatureLayerInfo.ServiceType.ANNOTATION_LAYER;
                break;
            case TABLE:
                result = ArcGISFeatureLayerInfo.ServiceType.TABLE;
                break;
            case GROUPLAYER:
                result = ArcGISFeatureLayerInfo.ServiceType.GROUP_LAYER;
                break;
            case UNKNOWN:
                result = ArcGISFeatureLayerInfo.ServiceType.UNKNOWN;
                break;
            default:
                EnumHelper.onUnmappedCoreValue(ArcGISFeatureLayerInfo.ServiceType.class, coreArcGISFeatureLayerInfoServiceType);
        }
        return result;
    }

    /**
     * Inverse of the conversion above, covering the same five constants so that a value survives a
     * round trip in either direction. Null maps to null.
     */
    public static MapItemType convertToInternal(ArcGISFeatureLayerInfo.ServiceType serviceType) {
        if (serviceType == null) {
            return null;
        }
        switch (serviceType) {
            case LAYER:
                return MapItemType.LAYER;
            case ANNOTATION_LAYER:
                return MapItemType.ANNOTATIONLAYER;
            case TABLE:
                return MapItemType.TABLE;
            case GROUP_LAYER:
                return MapItemType.GROUPLAYER;
            case UNKNOWN:
                return MapItemType.UNKNOWN;
            // This overload throws directly rather than through Exceptions, so an unlisted value
            // here always surfaces as UnsupportedOperationException with both type names and the
            // value in the message.
            default:
                throw new UnsupportedOperationException("Conversion from ArcGISFeatureLayerInfo.ServiceType "
                        + serviceType + " to CoreArcGISFeatureLayerInfoServiceType not supported.");
        }
    }

    /**
     * Converts core map service sublayer types to public ones over six constants, e.g.
     * NETWORKANALYSISLAYER becomes NETWORK_ANALYSIS_LAYER. A null argument throws
     * NullPointerException at the switch; it is not mapped to null.
     */
    public static ArcGISMapServiceSublayerInfo.ServiceType convertToPublic(CoreArcGISMapServiceSublayerType coreArcGISMapServiceSublayerInfoServiceType) {
        switch (coreArcGISMapServiceSublayerInfoServiceType) {
            case FEATURELAYER:
                return ArcGISMapServiceSublayerInfo.ServiceType.FEATURE_LAYER;
            case TABLE:
                return ArcGISMapServiceSublayerInfo.ServiceType.TABLE;
            case GROUPLAYER:
                return ArcGISMapServiceSublayerInfo.ServiceType.GROUP_LAYER;
            case RASTERLAYER:
                return ArcGISMapServiceSublayerInfo.ServiceType.RASTER_LAYER;
            case NETWORKANALYSISLAYER:
                return ArcGISMapServiceSublayerInfo.ServiceType.NETWORK_ANALYSIS_LAYER;
            case UNKNOWN:
                return ArcGISMapServiceSublayerInfo.ServiceType.UNKNOWN;
            default:
                EnumHelper.onUnmappedCoreValue(ArcGISMapServiceSublayerInfo.ServiceType.class, coreArcGISMapServiceSublayerInfoServiceType);
                // Needed so that every path returns a value. The compiler treats the helper as an
                // ordinary call that may return, and in that case null is the result.
                return null;
        }
    }

    /**
     * Converts a public pansharpen type to its core counterpart; null maps to null. Only
     * GRAM_SCHMIDT changes spelling, becoming GRAMSCHMIDT, and the other five keep their names.
     */
    public static PansharpenType convertToInternal(RGBRenderer.PansharpenType pansharpenType) {
        if (pansharpenType == null) {
            return null;
        }
        // Starting at null lets the default branch fall through to the single return below without
        // assigning a value.
        PansharpenType result = null;
        switch (pansharpenType) {
            case NONE:
                result = PansharpenType.NONE;
                break;
            case IHS:
                result = PansharpenType.IHS;
                break;
            case BROVEY:
                result = PansharpenType.BROVEY;
                break;
            case MEAN:
                result = PansharpenType.MEAN;
                break;
            case ESRI:
                result = PansharpenType.ESRI;
                break;
            case GRAM_SCHMIDT:
                result = PansharpenType.GRAMSCHMIDT;
                break;
            // Unlisted constants end here. If the helper returns, result is still null and that is
            // what the caller gets.
            default:
                EnumHelper.onUnmappedPublicValue(RGBRenderer.PansharpenType.class, pansharpenType);
        }
        return result;
    }

    /**
     * Exact mirror of the conversion above over the same six constants. A case added to one
     * direction should be added to the other so that values keep round-tripping.
     */
    public static RGBRenderer.PansharpenType convertToPublic(PansharpenType corePansharpenType) {
        if (corePansharpenType == null) {
            return null;
        }
        RGBRenderer.PansharpenType result = null;
        switch (corePansharpenType) {
            case NONE:
                result = RGBRenderer.PansharpenType.NONE;
                break;
            case IHS:
                result = RGBRenderer.PansharpenType.IHS;
                break;
            case BROVEY:
                result = RGBRenderer.PansharpenType.BROVEY;
                break;
            case MEAN:
                result = RGBRenderer.PansharpenType.MEAN;
                break;
            case ESRI:
                result = RGBRenderer.PansharpenType.ESRI;
                break;
            case GRAMSCHMIDT:
                result = RGBRenderer.PansharpenType.GRAM_SCHMIDT;
                break;
            default:
                EnumHelper.onUnmappedCoreValue(RGBRenderer.PansharpenType.class, corePansharpenType);
        }
        return result;
    }

    /**
     * Converts a public slope type to core; null maps to null. PERCENT_RISE becomes PERCENTRISE,
     * and NONE, DEGREE and SCALED keep their names.
     */
    public static com.esri.arcgisruntime.internal.jni.SlopeType convertToInternal(SlopeType slopeType) {
        if (slopeType == null) {
            return null;
        }
        com.esri.arcgisruntime.internal.jni.SlopeType result = null;
        switch (slopeType) {
            case NONE:
                result = com.esri.arcgisruntime.internal.jni.SlopeType.NONE;
                break;
            case DEGREE:
                result = com.esri.arcgisruntime.internal.jni.SlopeType.DEGREE;
                break;
            case PERCENT_RISE:
                result = com.esri.arcgisruntime.internal.jni.SlopeType.PERCENTRISE;
                break;
            case SCALED:
                result = com.esri.arcgisruntime.internal.jni.SlopeType.SCALED;
                break;
            default:
                EnumHelper.onUnmappedPublicValue(SlopeType.class, slopeType);
        }
        return result;
    }

    /**
     * Reverse of the slope conversion above with the same four constants, so the pair round-trips;
     * null maps to null.
     */
    public static SlopeType convertToPublic(com.esri.arcgisruntime.internal.jni.SlopeType coreSlopeType) {
        if (coreSlopeType == null) {
            return null;
        }
        SlopeType result = null;
        switch (coreSlopeType) {
            case NONE:
                result = SlopeType.NONE;
                break;
            case DEGREE:
                result = SlopeType.DEGREE;
                break;
            case PERCENTRISE:
                result = SlopeType.PERCENT_RISE;
                break;
            case SCALED:
                result = SlopeType.SCALED;
                break;
            default:
                EnumHelper.onUnmappedCoreValue(com.esri.arcgisruntime.internal.jni.SlopeType.class, coreSlopeType);
        }
        return result;
    }

    /**
     * Converts a preset color ramp type to core; null maps to null. DEM_LIGHT and DEM_SCREEN lose
     * their underscores, while NONE and ELEVATION carry over unchanged.
     */
    public static PresetColorRampType convertToInternal(ColorRamp.PresetType presetColorRampType) {
        if (presetColorRampType == null) {
            return null;
        }
        PresetColorRampType result = null;
        switch (presetColorRampType) {
            case NONE:
                result = PresetColorRampType.NONE;
                break;
            case ELEVATION:
                result = PresetColorRampType.ELEVATION;
                break;
            case DEM_LIGHT:
                result = PresetColorRampType.DEMLIGHT;
                break;
            case DEM_SCREEN:
                result = PresetColorRampType.DEMSCREEN;
                break;
            default:
                EnumHelper.onUnmappedPublicValue(ColorRamp.PresetType.class, presetColorRampType);
        }
        return result;
    }

  /**
   * Maps a core geoprocessing parameter to the public subclass chosen by its reported object type.
   * Returns null for null input. It also returns null, without throwing, for any object type that
   * has no case below.
   */
  public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter convertToPublic(
      CoreGeoprocessingParameter coreGeoprocessingParameter) {
    com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter geoprocessingParameter = null;

    if (coreGeoprocessingParameter != null) {
      // Each cast assumes that getObjectType() matches the concrete core class. A mismatch fails
      // with ClassCastException rather than falling through.
      switch (coreGeoprocessingParameter.getParameterType()) {
        case GEOPROCESSINGBOOLEAN:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingBoolean
              .createFromInternal((CoreGeoprocessingBoolean) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGDATAFILE:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDataFile
              .createFromInternal((CoreGeoprocessingDataFile) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGDATE:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDate
              .createFromInternal((CoreGeoprocessingDate) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGDOUBLE:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDouble
              .createFromInternal((CoreGeoprocessingDouble) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGLINEARUNIT:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit
              .createFromInternal((CoreGeoprocessingLinearUnit) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGLONG:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLong
              .createFromInternal((CoreGeoprocessingLong) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGMULTIVALUE:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingMultiValue
              .createFromInternal((CoreGeoprocessingMultiValue) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGUNKNOWNPARAMETER:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingUnknownParameter
              .createFromInternal((CoreGeoprocessingUnknownParameter) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGRASTER:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingRaster
              .createFromInternal((CoreGeoprocessingRaster) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGSTRING:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingString
              .createFromInternal((CoreGeoprocessingString) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGFEATURES:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatures
              .createFromInternal((CoreGeoprocessingFeatures) coreGeoprocessingParameter);
          break;
      }
    }

    // Still null when the input was null or its object type was not listed.
    return geoprocessingParameter;
  }
  /**
   * Convert Public FeatureSet to Internal Element.
   *
   * @param featureSet FeatureSet to convert to Element, could be null
   * @return Internal Element representation, could be null
   */
  public static CoreElement convertToInternal(final FeatureSet featureSet) {
    // Null input yields null rather than an exception, unlike the unsupported-type branch below.
    if (featureSet == null) {
      return null;
    }
    CoreElement element = null;
    // The first matching instanceof branch picks the CoreElement factory. An object that is an
    // instance of more than one of these types is handled by the earliest check.
    if (featureSet instanceof FeatureQueryResult) {
      final FeatureQueryResult featureQueryResult = (FeatureQueryResult) featureSet;
      element = CoreElement.fromFeatureQueryResult(featureQueryResult.getInternal());
    } else if (featureSet instanceof FeatureCollectionTable) {
      final FeatureCollectionTable featureCollectionTable = (FeatureCollectionTable) featureSet;
      element = CoreElement.fromFeatureCollectionTable(featureCollectionTable.getInternal());
    } else if (featureSet instanceof GeoprocessingFeatureSet) {
      final GeoprocessingFeatureSet geoprocessingFeatures = (GeoprocessingFeatureSet) featureSet;
      element = CoreElement.fromGeoprocessingFeatureSet(geoprocessingFeatures.getInternal());
    } else if (featureSet instanceof RelatedFeatureQueryResult) {
      final RelatedFeatureQueryResult relatedFeatureQueryResult = (RelatedFeatureQueryResult) featureSet;
      element = CoreElement.fromRelatedFeatureQueryResult(relatedFeatureQueryResult.getInternal());
    } else {
      // Any other FeatureSet implementation is rejected. A new implementation needs its own branch
      // here before it can be passed to core.
      throw new UnsupportedOperationException(
          "Conversion from FeatureSet to CoreElement not supported.");
    }

    return element;
  }
  /**
   * Maps the public execution type to the core one. Null maps to null. Constants not listed below
   * throw.
   */
  public static GeoprocessingExecutionMode convertToInternal(
      GeoprocessingParameters.ExecutionType executionType) {
    if (executionType == null) {
      return null;
    }
    GeoprocessingExecutionMode internalExecutionType = null;

    switch (executionType) {
      case ASYNCHRONOUS_SUBMIT:
        internalExecutionType = GeoprocessingExecutionMode.ASYNCHRONOUSSUBMIT;
        break;
      case SYNCHRONOUS_EXECUTE:
        internalExecutionType = GeoprocessingExecutionMode.SYNCHRONOUSEXECUTE;
        break;
      // Reached only if ExecutionType has a constant that is not handled above.
      default:
        throw new UnsupportedOperationException("Conversion from GeoprocessingParameters.ExecutionType " + executionType
            + " to CoreGeoprocessingExecutionType not supported.");
    }

    return internalExecutionType;
  }
  /**
   * Reverse of the mapping above. Null maps to null, and unlisted core constants throw.
   */
  public static GeoprocessingParameters.ExecutionType convertToPublic(
      GeoprocessingExecutionMode coreGeoprocessingExecutionType) {
    if (coreGeoprocessingExecutionType == null) {
      return null;
    }
    GeoprocessingParameters.ExecutionType publicExecutionType = null;

    switch (coreGeoprocessingExecutionType) {
      case ASYNCHRONOUSSUBMIT:
        publicExecutionType = GeoprocessingParameters.ExecutionType.ASYNCHRONOUS_SUBMIT;
        break;
      case SYNCHRONOUSEXECUTE:
        publicExecutionType = GeoprocessingParameters.ExecutionType.SYNCHRONOUS_EXECUTE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreGeoprocessingExecutionType "
            + coreGeoprocessingExecutionType + " to GeoprocessingParameters.ExecutionType not supported.");
    }

    return publicExecutionType;
  }
  /**
   * Maps public linear units to core units one to one. The core names drop the underscores, for
   * example US_SURVEY_FOOT becomes USSURVEYFOOT. Null maps to null.
   */
  public static com.esri.arcgisruntime.internal.jni.LinearUnitId convertToInternal(
      GeoprocessingLinearUnit.Unit geoprocessingLinearUnits) {
    if (geoprocessingLinearUnits == null) {
      return null;
    }
    com.esri.arcgisruntime.internal.jni.LinearUnitId internalGeoprocessingLinearUnitType = null;

    switch (geoprocessingLinearUnits) {
      case CENTIMETER:
        internalGeoprocessingLinearUnitType = com.esri.arcgisruntime.internal.jni.LinearUnitId.CENTIMETER;
        break;
      case DECIMETER:
        internalGeoprocessingLinearUnitType = com.esri.arcgisruntime.internal.jni.LinearUnitId.DECIMETER;
        break;
      case KILOMETER:
        internalGeoprocessingLinearUnitType = com.esri.arcgisruntime.internal.jni.LinearUnitId.KILOMETER;
        break;
      case METER:
        internalGeoprocessingLinearUnitType = com.esri.arcgisruntime.internal.jni.LinearUnitId.METER;
        break;
      case MILLIMETER:
        internalGeoprocessingLinearUnitType = com.esri.arcgisruntime.internal.jni.LinearUnitId.MILLIMETER;
        break;
      case POINT:
        internalGeoprocessingLinearUnitType = com.esri.arcgisruntime.internal.jni.LinearUnitId.POINT;
        break;
      case US_NAUTICAL_MILE:
        internalGeoprocessingLinearUnitType = com.esri.arcgisruntime.internal.jni.LinearUnitId.USNAUTICALMILE;
        break;
      case US_SURVEY_FOOT:
        internalGeoprocessingLinearUnitType = com.esri.arcgisruntime.internal.jni.LinearUnitId.USSURVEYFOOT;
        break;
      case US_SURVEY_INCH:
        internalGeoprocessingLinearUnitType = com.esri.arcgisruntime.internal.jni.LinearUnitId.USSURVEYINCH;
        break;
      case US_SURVEY_MILE:
        internalGeoprocessingLinearUnitType = com.esri.arcgisruntime.internal.jni.LinearUnitId.USSURVEYMILE;
        break;
      case US_SURVEY_YARD:
        internalGeoprocessingLinearUnitType = com.esri.arcgisruntime.internal.jni.LinearUnitId.USSURVEYYARD;
        break;
      // Reached only for a Unit constant without a case. Adding a unit to the public enum requires
      // a matching case here and in the reverse method.
      default:
        throw new UnsupportedOperationException("Conversion from GeoprocessingLinearUnit.Units "
            + geoprocessingLinearUnits + " to CoreGeoprocessingLinearUnits not supported.");
    }

    return internalGeoprocessingLinearUnitType;
  }
  /**
   * Reverse of the unit mapping above. Both methods must list the same pairs so that a round trip
   * returns the original unit.
   */
  public static GeoprocessingLinearUnit.Unit convertToPublic(
      com.esri.arcgisruntime.internal.jni.LinearUnitId coreGeoprocessingLinearUnits) {
    if (coreGeoprocessingLinearUnits == null) {
      return null;
    }
    GeoprocessingLinearUnit.Unit publicGeoprocessingLinearUnitType = null;

    switch (coreGeoprocessingLinearUnits) {
      case CENTIMETER:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.CENTIMETER;
        break;
      case DECIMETER:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.DECIMETER;
        break;
      case KILOMETER:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.KILOMETER;
        break;
      case METER:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.METER;
        break;
      case MILLIMETER:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.MILLIMETER;
        break;
      case POINT:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.POINT;
        break;
      case USNAUTICALMILE:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.US_NAUTICAL_MILE;
        break;
      case USSURVEYFOOT:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.US_SURVEY_FOOT;
        break;
      case USSURVEYINCH:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.US_SURVEY_INCH;
        break;
      case USSURVEYMILE:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.US_SURVEY_MILE;
        break;
      case USSURVEYYARD:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.US_SURVEY_YARD;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreGeoprocessingLinearUnits "
            + coreGeoprocessingLinearUnits + " to GeoprocessingLinearUnit.Unit not supported.");
    }

    return publicGeoprocessingLinearUnitType;
  }
  /**
   * There is no null check. Switching on a null enum throws NullPointerException, unlike the
   * execution type and unit converters, which return null.
   */
  public static GeoprocessingParameterType convertToInternal(
      GeoprocessingParameter.Type geoprocessingParameterType) {
    // Every case returns directly, so execution only continues past the switch for a constant that
    // has no case.
    switch (geoprocessingParameterType) {
      case GEOPROCESSING_BOOLEAN:
        return GeoprocessingParameterType.GEOPROCESSINGBOOLEAN;
      case GEOPROCESSING_DATA_FILE:
        return GeoprocessingParameterType.GEOPROCESSINGDATAFILE;
      case GEOPROCESSING_DATE:
        return GeoprocessingParameterType.GEOPROCESSINGDATE;
      case GEOPROCESSING_DOUBLE:
        return GeoprocessingParameterType.GEOPROCESSINGDOUBLE;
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
      case GEOPROCESSING_FEATURES:
        return GeoprocessingParameterType.GEOPROCESSINGFEATURES;
      case GEOPROCESSING_UNKNOWN_PARAMETER:
        return GeoprocessingParameterType.GEOPROCESSINGUNKNOWNPARAMETER;
    }

    // Thrown for any Type constant missing from the switch above.
    throw new UnsupportedOperationException("Conversion from GeoprocesingParameter.Type " + geoprocessingParameterType
        + " to CoreGeoprocessingParameterType not supported.");
  }
  /**
   * There is no null check here either. A null argument throws NullPointerException at the switch
   * instead of returning null.
   */
  public static GeoprocessingParameter.Type convertToPublic(
      GeoprocessingParameterType coreGeoprocessingParameterType) {
    GeoprocessingParameter.Type geoprocessingParameterType = null;

    switch (coreGeoprocessingParameterType) {
      case GEOPROCESSINGBOOLEAN:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_BOOLEAN;
        break;
      case GEOPROCESSINGDATAFILE:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_DATA_FILE;
        break;
      case GEOPROCESSINGDATE:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_DATE;
        break;
      case GEOPROCESSINGDOUBLE:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_DOUBLE;
        break;
      case GEOPROCESSINGLINEARUNIT:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_LINEAR_UNIT;
        break;
      case GEOPROCESSINGLONG:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_LONG;
        break;
      case GEOPROCESSINGMULTIVALUE:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_MULTI_VALUE;
        break;
      case GEOPROCESSINGUNKNOWNPARAMETER:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_UNKNOWN_PARAMETER;
        break;
      case GEOPROCESSINGRASTER:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_RASTER;
        break;
      case GEOPROCESSINGSTRING:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_STRING;
        break;
      case GEOPROCESSINGFEATURES:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_FEATURES;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreGeoprocessingParameterType "
            + coreGeoprocessingParameterType + " to GeoprocessingParameter.Type not supported.");
    }

    return geoprocessingParameterType;
  }
  /**
   * Null input yields null. The IDINFO case passes the base core object without a cast. The other
   * two cases cast to the core subclass that matches the reported object type.
   */
  public static IdInfo convertToPublic(CoreIdInfo coreIdInfo) {
    IdInfo idInfo = null;
    if (coreIdInfo != null) {
      switch (coreIdInfo.getObjectType()) {
        case IDINFO:
          idInfo = IdInfo.createFromInternal(coreIdInfo);
          break;
        case MAPSERVICELAYERIDINFO:
          idInfo = MapServiceLayerIdInfo.createFromInternal((CoreMapServiceLayerIdInfo) coreIdInfo);
          break;
        case FEATURESERVICELAYERIDINFO:
          idInfo = FeatureServiceLayerIdInfo.createFromInternal((CoreFeatureServiceLayerIdInfo) coreIdInfo);
          break;
        default:
          // If this helper returns instead of throwing, the method falls through and returns null.
          EnumHelper.onUnmappedCoreValue(IdInfo.class, coreIdInfo);
      }
    }
    return idInfo;
  }
  /**
   * A null argument throws NullPointerException at the switch. A core constant with no case below
   * reaches the conversion helper.
   */
  public static AtmosphereEffect convertToPublic(AtmosphereMode coreAtmosphereEffect) {
    switch (coreAtmosphereEffect) {
      case NONE:
        return AtmosphereEffect.NONE;
      case HORIZONONLY:
        return AtmosphereEffect.HORIZON_ONLY;
      case REALISTIC:
        return AtmosphereEffect.REALISTIC;
    }

    // Reached only when the core enum has a constant with no case above.
    EnumHelper.onUnmappedCoreValue(AtmosphereEffect.class, coreAtmosphereEffect);
    // Java requires a return statement here because it does not treat the helper call as ending
    // the method.
    return null;
  }
  /**
   * Inverse of the atmosphere mapping above. HORIZON_ONLY and HORIZONONLY are the only names that
   * differ between the two enums.
   */
  public static AtmosphereMode convertToInternal(AtmosphereEffect atmosphereEffect) {
    switch (atmosphereEffect) {
      case NONE:
        return AtmosphereMode.NONE;
      case HORIZON_ONLY:
        return AtmosphereMode.HORIZONONLY;
      case REALISTIC:
        return AtmosphereMode.REALISTIC;
    }

    // Reached only for an AtmosphereEffect constant with no case above. A null argument fails
    // earlier, at the switch.
    EnumHelper.onUnmappedPublicValue(AtmosphereEffect.class, atmosphereEffect);
    // Needed for the method to compile, since the helper call is not seen as ending the method.
    return null;
  }
  /**
   * Maps core lighting modes to public ones. A null argument throws NullPointerException at the
   * switch.
   */
  public static LightingMode convertToPublic(com.esri.arcgisruntime.internal.jni.LightingMode coreLightingMode) {
    switch (coreLightingMode) {
      case NOLIGHT:
        return LightingMode.NO_LIGHT;
      case LIGHT:
        return LightingMode.LIGHT;
      case LIGHTANDSHADOWS:
        return LightingMode.LIGHT_AND_SHADOWS;
    }

    // Reached only for a core lighting mode with no case above.
    EnumHelper.onUnmappedCoreValue(LightingMode.class, coreLightingMode);
    // Needed for the method to compile after the helper call.
    return null;
  }
  /**
   * Inverse of the lighting mapping above. The two methods must stay in step so that a round trip
   * returns the same mode.
   */
  public static com.esri.arcgisruntime.internal.jni.LightingMode convertToInternal(LightingMode lightingMode) {
    switch (lightingMode) {
      case NO_LIGHT:
        return com.esri.arcgisruntime.internal.jni.LightingMode.NOLIGHT;
      case LIGHT:
        return com.esri.arcgisruntime.internal.jni.LightingMode.LIGHT;
      case LIGHT_AND_SHADOWS:
        return com.esri.arcgisruntime.internal.jni.LightingMode.LIGHTANDSHADOWS;
    }

    // Reached only for a LightingMode constant with no case above.
    EnumHelper.onUnmappedPublicValue(LightingMode.class, lightingMode);
    // Needed for the method to compile after the helper call.
    return null;
  }
  /**
   * Maps core anchor positions to public ones by identical names. A null argument throws
   * NullPointerException at the switch.
   */
  public static SceneSymbol.AnchorPosition convertToPublic(SceneSymbolAnchorPosition coreAnchorPosition) {
    switch (coreAnchorPosition) {
      case BOTTOM:
        return SceneSymbol.AnchorPosition.BOTTOM;
      case CENTER:
        return SceneSymbol.AnchorPosition.CENTER;
      case TOP:
        return SceneSymbol.AnchorPosition.TOP;
      case ORIGIN:
        return SceneSymbol.AnchorPosition.ORIGIN;
      default:
        // The message names only the two enum types, not the unmatched value. The other converters
        // report the failing value.
        throw new UnsupportedOperationException("Conversion from " + SceneSymbolAnchorPosition.class.getSimpleName()
            + " to " + SceneSymbol.AnchorPosition.class.getSimpleName() + " is not supported.");
    }
  }
  /**
   * Inverse of the anchor mapping above. A null argument throws NullPointerException at the
   * switch.
   */
  public static SceneSymbolAnchorPosition convertToInternal(SceneSymbol.AnchorPosition anchorPosition) {
    switch (anchorPosition) {
      case BOTTOM:
        return SceneSymbolAnchorPosition.BOTTOM;
      case CENTER:
        return SceneSymbolAnchorPosition.CENTER;
      case TOP:
        return SceneSymbolAnchorPosition.TOP;
      case ORIGIN:
        return SceneSymbolAnchorPosition.ORIGIN;
      default:
        // Reached only for an AnchorPosition constant with no case above.
        EnumHelper.onUnmappedPublicValue(SceneSymbol.AnchorPosition.class, anchorPosition);
        // Returned only if the helper does not throw. Java requires the default branch to end in a
        // return.
        return null;
    }
  }

  /**
   * Maps a Core marker scene style to the public style. A null argument makes the switch throw
   * NullPointerException, since Java cannot switch on a null enum.
   */
  public static SimpleMarkerSceneSymbol.Style convertToPublic(SimpleMarkerSceneSymbolStyle coreSimpleMarkerSceneSymbolStyle) {
    switch (coreSimpleMarkerSceneSymbolStyle) {
      case CUBE: return SimpleMarkerSceneSymbol.Style.CUBE;
      case CONE: return SimpleMarkerSceneSymbol.Style.CONE;
      case CYLINDER: return SimpleMarkerSceneSymbol.Style.CYLINDER;
      case DIAMOND: return SimpleMarkerSceneSymbol.Style.DIAMOND;
      case SPHERE: return SimpleMarkerSceneSymbol.Style.SPHERE;
      case TETRAHEDRON: return SimpleMarkerSceneSymbol.Style.TETRAHEDRON;
      default: EnumHelper.onUnmappedCoreValue(SimpleMarkerSceneSymbol.Style.class, coreSimpleMarkerSceneSymbolStyle);
    }
    // The compiler requires a return here because it does not treat the helper call in the default
    // branch as ending the method. This line is reached only if that call returns.
    return null;
  }

  public static SimpleMarkerSceneSymbolStyle convertToInternal(SimpleMarkerSceneSymbol.Style style) {
    // Null is rejected up front and the parameter is named in the error. The other enum converters
    // here have no such check, so a null argument only shows up as a NullPointerException from the
    // switch.
    Preconditions.checkNotNull(style, "style");

    switch (style) {
      case CUBE: return SimpleMarkerSceneSymbolStyle.CUBE;
      case CONE: return SimpleMarkerSceneSymbolStyle.CONE;
      case CYLINDER: return SimpleMarkerSceneSymbolStyle.CYLINDER;
      case DIAMOND: return SimpleMarkerSceneSymbolStyle.DIAMOND;
      case SPHERE: return SimpleMarkerSceneSymbolStyle.SPHERE;
      case TETRAHEDRON: return SimpleMarkerSceneSymbolStyle.TETRAHEDRON;
      default: EnumHelper.onUnmappedPublicValue(SimpleMarkerSceneSymbol.Style.class, style);
    }
    return null;
  }

  /**
   * There is no null check, so a null capStyle throws NullPointerException from the switch.
   */
  public static CoreStrokeSymbolLayerCapStyle convertToInternal(StrokeSymbolLayer.CapStyle capStyle) {
    switch (capStyle) {
      case BUTT: return CoreStrokeSymbolLayerCapStyle.BUTT;
      case ROUND: return CoreStrokeSymbolLayerCapStyle.ROUND;
      case SQUARE: return CoreStrokeSymbolLayerCapStyle.SQUARE;
      default: EnumHelper.onUnmappedPublicValue(StrokeSymbolLayer.CapStyle.class, capStyle);
    }
    return null;
  }

  public static StrokeSymbolLayer.CapStyle convertToPublic(CoreStrokeSymbolLayerCapStyle capStyle) {
    switch(capStyle) {
      case BUTT: return StrokeSymbolLayer.CapStyle.BUTT;
      case ROUND: return StrokeSymbolLayer.CapStyle.ROUND;
      case SQUARE: return StrokeSymbolLayer.CapStyle.SQUARE;
      default: EnumHelper.onUnmappedCoreValue(CoreStrokeSymbolLayerCapStyle.class, capStyle);
    }
    return null;
  }

  public static CoreStrokeSymbolLayerLineStyle3D convertToInternal(StrokeSymbolLayer.LineStyle3D lineStyle3D) {
    switch (lineStyle3D) {
      case TUBE: return CoreStrokeSymbolLayerLineStyle3D.TUBE;
      case STRIP: return CoreStrokeSymbolLayerLineStyle3D.STRIP;
      default: EnumHelper.onUnmappedPublicValue(StrokeSymbolLayer.LineStyle3D.class, lineStyle3D);
    }
    return null;
  }

  public static StrokeSymbolLayer.LineStyle3D convertToPublic(CoreStrokeSymbolLayerLineStyle3D lineStyle3D) {
    switch (lineStyle3D) {
      case TUBE: return StrokeSymbolLayer.LineStyle3D.TUBE;
      case STRIP: return StrokeSymbolLayer.LineStyle3D.STRIP;
      default: EnumHelper.onUnmappedCoreValue(CoreStrokeSymbolLayerLineStyle3D.class, lineStyle3D);
    }
    return null;
  }

  /**
   * Converts the given internal geometric effect object to a public API object.
   *
   * @param coreGeometricEffect the internal geometric effect object to convert from
   *
   * @return the public API object
   */
  public static GeometricEffect convertToPublic(CoreGeometricEffect coreGeometricEffect) {
    // A null effect gives null rather than an error, so callers may pass an absent effect without
    // checking first.
    if(coreGeometricEffect != null){

      // The object type reported by the Core object picks the public subclass. The cast below
      // assumes that a DASHGEOMETRICEFFECT object really is a CoreDashGeometricEffect, and it
      // throws ClassCastException otherwise.
      switch (coreGeometricEffect.getObjectType()) {
        case DASHGEOMETRICEFFECT:
          return DashGeometricEffect.createFromInternal((CoreDashGeometricEffect)coreGeometricEffect);
        default:
          EnumHelper.onUnmappedCoreValue(GeometricEffect.class, coreGeometricEffect);

      }

    }
    // Reached for a null argument, or if the default branch's helper returns.
    return null;
  }

  /**
   * Converts the given internal symbol layer object to a public API object.
   *
   * @param coreSymbolLayer the internal symbol layer object to convert from
   *
   * @return the public API object
   */
  public static SymbolLayer convertToPublic(CoreSymbolLayer coreSymbolLayer) {
    // As with geometric effects, a null Core layer gives null rather than an error.
    if(coreSymbolLayer != null){

      // Each case casts to the Core subclass named by the reported object type. If the type tag
      // and the runtime class disagree, the cast throws ClassCastException.
      switch (coreSymbolLayer.getObjectType()) {
        case SOLIDFILLSYMBOLLAYER:
          return SolidFillSymbolLayer.createFromInternal((CoreSolidFillSymbolLayer)coreSymbolLayer);
        case SOLIDSTROKESYMBOLLAYER:
          return SolidStrokeSymbolLayer.createFromInternal((CoreSolidStrokeSymbolLayer)coreSymbolLayer);
        case HATCHFILLSYMBOLLAYER:
          return HatchFillSymbolLayer.createFromInternal((CoreHatchFillSymbolLayer)coreSymbolLayer);
        case VECTORMARKERSYMBOLLAYER:
          return VectorMarkerSymbolLayer.createFromInternal((CoreVectorMarkerSymbolLayer)coreSymbolLayer);
        case PICTUREMARKERSYMBOLLAYER:
          return PictureMarkerSymbolLayer.createFromInternal((CorePictureMarkerSymbolLayer)coreSymbolLayer);
        case PICTUREFILLSYMBOLLAYER:
          return PictureFillSymbolLayer.createFromInternal((CorePictureFillSymbolLayer)coreSymbolLayer);
        // The plain SYMBOLLAYER tag has no dedicated subclass, so the base class wraps the object
        // without a cast.
        case SYMBOLLAYER:
         return SymbolLayer.createFromInternal(coreSymbolLayer);

        default:
          EnumHelper.onUnmappedCoreValue(SymbolLayer.class, coreSymbolLayer);
      }

    }
    return null;
  }

  public static CoreSymbolAnchorPlacementMode convertToInternal(SymbolAnchor.PlacementMode placementMode) {
    switch (placementMode) {
      case RELATIVE: return CoreSymbolAnchorPlacementMode.RELATIVE;
      case ABSOLUTE: return CoreSymbolAnchorPlacementMode.ABSOLUTE;
      default: EnumHelper.onUnmappedPublicValue(SymbolAnchor.PlacementMode.class,placementMode);
    }
    return null;
  }

  public static SymbolAnchor.PlacementMode convertToPublic(CoreSymbolAnchorPlacementMode placementMode) {
    switch (placementMode) {
      case RELATIVE: return SymbolAnchor.PlacementMode.RELATIVE;
      case ABSOLUTE: return SymbolAnchor.PlacementMode.ABSOLUTE;
      default: EnumHelper.onUnmappedCoreValue(CoreSymbolAnchorPlacementMode.class, placementMode);
    }
    return null;
  }

  public static CoreSymbolSizeUnits convertToInternal(SymbolSizeUnits symbolSizeUnits) {
    switch (symbolSizeUnits) {
      case DIPS: return CoreSymbolSizeUnits.DIPS;
      case METERS: return CoreSymbolSizeUnits.METERS;
      default: EnumHelper.onUnmappedPublicValue(SymbolSizeUnits.class, symbolSizeUnits);
    }
    return null;
  }

  public static SymbolSizeUnits convertToPublic(CoreSymbolSizeUnits coreSymbolSizeUnits) {
    switch (coreSymbolSizeUnits) {
      case DIPS: return SymbolSizeUnits.DIPS;
      case METERS: return SymbolSizeUnits.METERS;
      default: EnumHelper.onUnmappedCoreValue(CoreSymbolSizeUnits.class, coreSymbolSizeUnits);
    }
    return null;
  }

  /**
   * Unlike most converters in this class, null maps to null here. Unsupported values throw
   * UnsupportedOperationException directly instead of going through EnumHelper.
   */
  public static GeoprocessingParameterInfo.Direction convertToPublic(
      GeoprocessingParameterDirection coreGeoprocessingParameterDirection) {
    GeoprocessingParameterInfo.Direction result = null;

    // Without this guard the switch would throw NullPointerException on a null direction.
    if(coreGeoprocessingParameterDirection != null){
      switch (coreGeoprocessingParameterDirection) {
        case INPUT:
          result = GeoprocessingParameterInfo.Direction.INPUT;
          break;
        case OUTPUT:
          result = GeoprocessingParameterInfo.Direction.OUTPUT;
          break;
        default:
          throw new UnsupportedOperationException(
              "Conversion from CoreGeoprocessingParameterDirection " + coreGeoprocessingParameterDirection +
                  " to GeoprocessingParameterInfo.Direction not supported.");
      }
    }
    return result;
  }

  /**
   * There is no null guard, so a null visibility throws NullPointerException from the switch. Core
   * names have no separators and map to the public underscore names, for example
   * HIDDENBYBASESURFACE to HIDDEN_BY_BASE_SURFACE.
   */
  public static LocationToScreenResult.SceneLocationVisibility convertToPublic(
      SceneLocationVisibility coreSceneLocationVisibility) {
    LocationToScreenResult.SceneLocationVisibility result = null;
    switch (coreSceneLocationVisibility) {
      case VISIBLE:
        result = LocationToScreenResult.SceneLocationVisibility.VISIBLE;
        break;
      case HIDDENBYBASESURFACE:
        result = LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_BASE_SURFACE;
        break;
      case HIDDENBYEARTH:
        result = LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_EARTH;
        break;
      case HIDDENBYELEVATION:
        result = LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_ELEVATION;
        break;
      case NOTONSCREEN:
        result = LocationToScreenResult.SceneLocationVisibility.NOT_ON_SCREEN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSceneLocationVisibility " +
            coreSceneLocationVisibility + " to LocationToScreenResult.SceneLocationVisibility not supported.");
    }
    return result;
  }

  // ImageTiledLayer
  public static ImageTiledLayer.NoDataTileBehavior convertToPublic(
      NoDataTileBehavior coreNoDataTileBehavior) {
    // Stays null if the default branch's helper returns, and the method then returns null.
    ImageTiledLayer.NoDataTileBehavior result = null;
    // UNKNOWN is mapped as a regular value in both directions, not treated as an error.
    switch (coreNoDataTileBehavior) {
      case UPSAMPLE:
        result = ImageTiledLayer.NoDataTileBehavior.UPSAMPLE;
        break;
      case BLANK:
        result = ImageTiledLayer.NoDataTileBehavior.BLANK;
        break;
      case SHOW:
        result = ImageTiledLayer.NoDataTileBehavior.SHOW;
        break;
      case UNKNOWN:
        result = ImageTiledLayer.NoDataTileBehavior.UNKNOWN;
        break;
      default:
        EnumHelper.onUnmappedCoreValue(ImageTiledLayer.NoDataTileBehavior.class, coreNoDataTileBehavior);
    }
    return result;
  }

  // ImageTiledLayer
  public static NoDataTileBehavior convertToInternal(ImageTiledLayer.NoDataTileBehavior noDataTileBehavior) {
    // A null behavior throws NullPointerException from the switch.
    switch (noDataTileBehavior) {
      case UPSAMPLE: return NoDataTileBehavior.UPSAMPLE;
      case BLANK: return NoDataTileBehavior.BLANK;
      case SHOW: return NoDataTileBehavior.SHOW;
      case UNKNOWN: return NoDataTileBehavior.UNKNOWN;
      default: EnumHelper.onUnmappedPublicValue(ImageTiledLayer.NoDataTileBehavior.class, noDataTileBehavior);
    }
    return null;
  }

  // AnimationCurve
  public static CoreAnimationCurve convertToInternal(AnimationCurve animationCurve) {
    // Public names carry underscores while Core names do not, for example EASE_IN_OUT_QUAD maps to
    // EASEINOUTQUAD. All 22 curves are listed one to one: LINEAR plus in, out and in-out for seven
    // families.
    switch (animationCurve) {
      case LINEAR:
        return CoreAnimationCurve.LINEAR;
      case EASE_IN_QUAD:
        return CoreAnimationCurve.EASEINQUAD;
      case EASE_OUT_QUAD:
        return CoreAnimationCurve.EASEOUTQUAD;
      case EASE_IN_OUT_QUAD:
        return CoreAnimationCurve.EASEINOUTQUAD;
      case EASE_IN_CUBIC:
        return CoreAnimationCurve.EASEINCUBIC;
      case EASE_OUT_CUBIC:
        return CoreAnimationCurve.EASEOUTCUBIC;
      case EASE_IN_OUT_CUBIC:
        return CoreAnimationCurve.EASEINOUTCUBIC;
      case EASE_IN_QUART:
        return CoreAnimationCurve.EASEINQUART;
      case EASE_OUT_QUART:
        return CoreAnimationCurve.EASEOUTQUART;
      case EASE_IN_OUT_QUART:
        return CoreAnimationCurve.EASEINOUTQUART;
      case EASE_IN_QUINT:
        return CoreAnimationCurve.EASEINQUINT;
      case EASE_OUT_QUINT:
        return CoreAnimationCurve.EASEOUTQUINT;
      case EASE_IN_OUT_QUINT:
        return CoreAnimationCurve.EASEINOUTQUINT;
      case EASE_IN_SINE:
        return CoreAnimationCurve.EASEINSINE;
      case EASE_OUT_SINE:
        return CoreAnimationCurve.EASEOUTSINE;
      case EASE_IN_OUT_SINE:
        return CoreAnimationCurve.EASEINOUTSINE;
      case EASE_IN_EXPO:
        return CoreAnimationCurve.EASEINEXPO;
      case EASE_OUT_EXPO:
        return CoreAnimationCurve.EASEOUTEXPO;
      case EASE_IN_OUT_EXPO:
        return CoreAnimationCurve.EASEINOUTEXPO;
      case EASE_IN_CIRC:
        return CoreAnimationCurve.EASEINCIRC;
      case EASE_OUT_CIRC:
        return CoreAnimationCurve.EASEOUTCIRC;
      case EASE_IN_OUT_CIRC:
        return CoreAnimationCurve.EASEINOUTCIRC;
      default:
        EnumHelper.onUnmappedPublicValue(AnimationCurve.class, animationCurve);
    }
    return null;
  }

  /**
   * Only CENTER and LOWER_LEFT are mapped. Any other constant goes to the default branch, and null
   * throws NullPointerException.
   */
  public static GarsConversionMode convertToInternal(CoordinateFormatter.GarsConversionMode conversionMode){
    switch(conversionMode){
      case CENTER:
        return GarsConversionMode.CENTER;
      case LOWER_LEFT:
        return GarsConversionMode.LOWERLEFT;
      default:
        EnumHelper.onUnmappedPublicValue(CoordinateFormatter.GarsConversionMode.class, conversionMode);
    }
    return null;
  }

  /**
   * The zone digits are kept in the Core names, for instance NEW_180_IN_ZONE_60 becomes
   * NEW180INZONE60. An unlisted mode reaches the default branch rather than being mapped to a
   * different zone.
   */
  public static UtmZoneMode convertToInternal(CoordinateFormatter.MgrsConversionMode conversionMode) {
    switch(conversionMode){
      case AUTOMATIC:
        return UtmZoneMode.AUTOMATIC;
      case NEW_180_IN_ZONE_01:
        return UtmZoneMode.NEW180INZONE01;
      case NEW_180_IN_ZONE_60:
        return UtmZoneMode.NEW180INZONE60;
      case OLD_180_IN_ZONE_01:
        return UtmZoneMode.OLD180INZONE01;
      case OLD_180_IN_ZONE_60:
        return UtmZoneMode.OLD180INZONE60;
      default:
        EnumHelper.onUnmappedPublicValue(CoordinateFormatter.MgrsConversionMode.class, conversionMode);
    }
    return null;
  }

  /**
   * Only the two indicator styles are mapped, and they map by name with underscores removed.
   */
  public static CoreUTMConversionMode convertToInternal(CoordinateFormatter.UtmConversionMode conversionMode) {
    switch(conversionMode){
      case LATITUDE_BAND_INDICATORS:
        return CoreUTMConversionMode.LATITUDEBANDINDICATORS;
      case NORTH_SOUTH_INDICATORS:
        return CoreUTMConversionMode.NORTHSOUTHINDICATORS;
      default:
        EnumHelper.onUnmappedPublicValue(CoordinateFormatter.UtmConversionMode.class, conversionMode);
    }
    return null;
  }

  /**
   * The three public formats map one to one onto Core formats of the same name without
   * underscores, for example DEGREES_MINUTES_SECONDS to DEGREESMINUTESSECONDS.
   */
  public static CoordinateFormat convertToInternal(CoordinateFormatter.LatitudeLongitudeFormat format) {
    switch(format){
      case DECIMAL_DEGREES:
        return CoordinateFormat.DECIMALDEGREES;
      case DEGREES_DECIMAL_MINUTES:
        return CoordinateFormat.DEGREESDECIMALMINUTES;
      case DEGREES_MINUTES_SECONDS:
        return CoordinateFormat.DEGREESMINUTESSECONDS;
      default:
        EnumHelper.onUnmappedPublicValue(CoordinateFormatter.LatitudeLongitudeFormat.class, format);
    }
    return null;
  }

  /**
   * Converts the given sublayer source to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if sublayer source corresponding to internal implementation is not known
   * @throws UnsupportedOperationException if sublayer source corresponding to internal enum is not yet implemented
   */
  public static SublayerSource convertToPublic(CoreSublayerSource coreSublayerSource) {
    // A null source maps to null. The enum converters further down behave differently: without
    // such a guard, a switch on a null enum throws NullPointerException.
    if (coreSublayerSource == null) {
      return null;
    }
    SublayerSource sublayerSource;
    // Each case downcasts to the core subclass that matches the reported object type. If
    // getObjectType ever disagrees with the runtime class, the cast fails with ClassCastException
    // rather than the UnsupportedOperationException documented above.
    switch (coreSublayerSource.getObjectType()) {
      case MAPSUBLAYERSOURCE:
        sublayerSource = MapSublayerSource.createFromInternal((CoreMapSublayerSource) coreSublayerSource);
        break;
      case TABLEQUERYSUBLAYERSOURCE:
        sublayerSource = TableQuerySublayerSource.createFromInternal((CoreTableQuerySublayerSource) coreSublayerSource);
        break;
      case TABLEJOINSUBLAYERSOURCE:
        sublayerSource = TableJoinSublayerSource.createFromInternal((CoreTableJoinSublayerSource) coreSublayerSource);
        break;
      case TABLESUBLAYERSOURCE:
        sublayerSource = TableSublayerSource.createFromInternal((CoreTableSublayerSource) coreSublayerSource);
        break;
      case RASTERSUBLAYERSOURCE:
        sublayerSource = RasterSublayerSource.createFromInternal((CoreRasterSublayerSource) coreSublayerSource);
        break;
      // UNKNOWN is rejected with its own short message. Any other object type without a case here
      // falls to default, whose message includes the type so it can be identified.
      case UNKNOWN:
        throw new UnsupportedOperationException("Not implemented");
      default:
        throw new UnsupportedOperationException("Sublayer source type not yet implemented: " + coreSublayerSource
            .getObjectType());
    }
    return sublayerSource;
  }

  /**
   * Converts the given join type to the corresponding internal type.
   *
   * @throws UnsupportedOperationException if JoinType to JoinType cannot be converted
   */
  public static JoinType convertToInternal(TableJoinSublayerSource.JoinType joinType) {
    JoinType coreJoinType;
    // A null joinType makes this switch throw NullPointerException. Unlike the sublayer source
    // converter, there is no null pass-through here.
    switch (joinType) {
      case INNER_JOIN:
        coreJoinType = JoinType.INNERJOIN;
        break;
      case LEFT_OUTER_JOIN:
        coreJoinType = JoinType.LEFTOUTERJOIN;
        break;
      default:
        // Reached only by a JoinType constant that has no case above, for example one added to the
        // public enum without updating this mapping.
        EnumHelper.onUnmappedPublicValue(TableJoinSublayerSource.JoinType.class, joinType);
        // This return runs only if the helper comes back instead of throwing, and callers would
        // then get null. Without it, coreJoinType would not be definitely assigned at the final
        // return, and the method would not compile.
        return null;
    }
    return coreJoinType;
  }

  /**
   * Converts the given join type to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if JoinType to JoinType conversion cannot be made
   */
  public static TableJoinSublayerSource.JoinType convertToPublic(JoinType coreJoinType) {
    TableJoinSublayerSource.JoinType joinType;
    // This must stay the exact inverse of the public-to-internal join mapping above, so that a
    // join type survives a round trip unchanged.
    switch (coreJoinType) {
      case INNERJOIN:
        joinType = TableJoinSublayerSource.JoinType.INNER_JOIN;
        break;
      case LEFTOUTERJOIN:
        joinType = TableJoinSublayerSource.JoinType.LEFT_OUTER_JOIN;
        break;
      default:
        EnumHelper.onUnmappedCoreValue(TableJoinSublayerSource.JoinType.class, coreJoinType);
        // As in the other direction, this return exists for definite assignment of joinType. A
        // null result reaches the caller only if the helper does not throw.
        return null;
    }
    return joinType;
  }

  /**
   * Converts the given pixel type to the corresponding public API type.
   *
   * @return pixel type corresponding to the internal type.
   * @throws UnsupportedOperationException if {@link com.esri.arcgisruntime.internal.jni.PixelType} cannot be converted
   */
  public static PixelType convertToPublic(com.esri.arcgisruntime.internal.jni.PixelType corePixelType) {
    // UNKNOWN maps to PixelType.UNKNOWN instead of throwing, so a raster of undetermined pixel
    // type still converts. Only core constants without a case here reach the default.
    switch (corePixelType) {
      case FLOAT32:
        return PixelType.FLOAT_32_BIT;
      case FLOAT64:
        return PixelType.FLOAT_64_BIT;
      case INT8:
        return PixelType.INTEGER_8_BIT;
      case INT16:
        return PixelType.INTEGER_16_BIT;
      case INT32:
        return PixelType.INTEGER_32_BIT;
      case UINT1:
        return PixelType.UNSIGNED_1_BIT;
      case UINT2:
        return PixelType.UNSIGNED_2_BIT;
      case UINT4:
        return PixelType.UNSIGNED_4_BIT;
      case UINT8:
        return PixelType.UNSIGNED_8_BIT;
      case UINT16:
        return PixelType.UNSIGNED_16_BIT;
      case UINT32:
        return PixelType.UNSIGNED_32_BIT;
      case UNKNOWN:
        return PixelType.UNKNOWN;
      default:
        EnumHelper.onUnmappedCoreValue(PixelType.class, corePixelType);
        // Reached only if the helper returns instead of throwing. It satisfies the compiler,
        // because the switch must end in a return on every path.
        return null;
    }
  }

  /**
   * Converts the given {@link GenerateOfflineMapParameters.ReturnLayerAttachmentOption} to the corresponding internal
   * value.
   *
   * @return {@link ReturnLayerAttachmentOption} corresponding to the enum.
   * @throws UnsupportedOperationException if {@link GenerateOfflineMapParameters.ReturnLayerAttachmentOption} cannot
   * be converted
   */
  public static ReturnLayerAttachmentOption convertToInternal(GenerateOfflineMapParameters
      .ReturnLayerAttachmentOption returnLayerAttachmentOption) {
    // A null option throws NullPointerException from the switch itself. Any unmapped constant
    // throws directly here rather than going through the shared Exceptions helper.
    switch (returnLayerAttachmentOption) {
      case ALL_LAYERS:
        return ReturnLayerAttachmentOption.ALLLAYERS;
      case READ_ONLY_LAYERS:
        return ReturnLayerAttachmentOption.READONLYLAYERS;
      case EDITABLE_LAYERS:
        return ReturnLayerAttachmentOption.EDITABLELAYERS;
      case NONE:
        return ReturnLayerAttachmentOption.NONE;
      default:
        throw new UnsupportedOperationException("Conversion from GenerateOfflineMapParameters" +
            ".ReturnLayerAttachmentOption " + returnLayerAttachmentOption + " to CoreReturnLayerAttachmentOption " +
            "not supported.");
    }
  }

  /**
   * Converts the given internal {@link ReturnLayerAttachmentOption} to the corresponding public API type.
   *
   * @return {@link GenerateOfflineMapParameters.ReturnLayerAttachmentOption} corresponding to the internal value.
   * @throws UnsupportedOperationException if {@link ReturnLayerAttachmentOption} cannot be converted
   */
  public static GenerateOfflineMapParameters.ReturnLayerAttachmentOption convertToPublic(ReturnLayerAttachmentOption
      coreReturnLayerAttachmentOption) {
    // The four cases mirror the internal-direction converter one to one. A constant added to
    // either enum needs a case in both methods, or the round trip fails in default.
    switch (coreReturnLayerAttachmentOption) {
      case ALLLAYERS:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.ALL_LAYERS;
      case READONLYLAYERS:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.READ_ONLY_LAYERS;
      case EDITABLELAYERS:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.EDITABLE_LAYERS;
      case NONE:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.NONE;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreReturnLayerAttachmentOption " + coreReturnLayerAttachmentOption + " to " +
                "GenerateOfflineMapParameters.ReturnLayerAttachmentOption not supported.");
    }
  }

  /**
   * Converts the given camera controller to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if the given camera controller cannot be converted
   */
  public static CameraController convertToPublic(CoreCameraController coreCameraController) {
    CameraController cameraController;
    // coreCameraController must be non-null, because getObjectType is called without a guard. Each
    // case casts to the matching core subclass, as in the sublayer source converter.
    switch (coreCameraController.getObjectType()) {
      case GLOBECAMERACONTROLLER:
        cameraController = GlobeCameraController.createFromInternal((CoreGlobeCameraController) coreCameraController);
        break;
      case ORBITGEOELEMENTCAMERACONTROLLER:
        cameraController = OrbitGeoElementCameraController.createFromInternal((CoreOrbitGeoElementCameraController)
            coreCameraController);
        break;
      case ORBITLOCATIONCAMERACONTROLLER:
        cameraController = OrbitLocationCameraController.createFromInternal((CoreOrbitLocationCameraController)
            coreCameraController);
        break;
      case TRANSFORMATIONMATRIXCAMERACONTROLLER:
        cameraController = TransformationMatrixCameraController.createFromInternal((CoreTransformationMatrixCameraController)
            coreCameraController);
        break;
      default:
        // Reached for any controller object type without a case above. The return keeps
        // cameraController definitely assigned so the method compiles.
        EnumHelper.onUnmappedCoreValue(CoreCameraController.class, coreCameraController);
        return null;
    }
    return cameraController;
  }

  /**
   * Converts a specified internal representation of a raster into a public facing one.
   *
   * @param coreRaster Internal representation of a raster
   * @return public facing representation
   * @throws UnsupportedOperationException if the raster type is of a type that is not yet implemented
   * @throws UnsupportedOperationException if an object type is unsupported in this context
   */
  public static Raster convertToPublic(CoreRaster coreRaster) {
    // Initialised to null because the default branch only breaks. If the helper returns instead of
    // throwing, this method returns null.
    Raster raster = null;
    // coreRaster must be non-null, because getObjectType is called without a guard.
    switch (coreRaster.getObjectType()) {
      case IMAGESERVICERASTER:
        raster = ImageServiceRaster.createFromInternal((CoreImageServiceRaster) coreRaster);
        break;
      case MOSAICDATASETRASTER:
        raster = MosaicDatasetRaster.createFromInternal((CoreMosaicDatasetRaster) coreRaster);
        break;
      // The plain RASTER type needs no downcast, since coreRaster already has the static type
      // CoreRaster.
      case RASTER:
        raster = Raster.createFromInternal(coreRaster);
        break;
      case GEOPACKAGERASTER:
        raster = GeoPackageRaster.createFromInternal((CoreGeoPackageRaster) coreRaster);
        break;
      case UNKNOWN:
        // UNKNOWN throws directly with a fixed message. Every other unlisted object type goes
        // through the shared helper in default.
        throw new UnsupportedOperationException("Not implemented");
      default:
        EnumHelper.onUnmappedCoreValue(Raster.class, coreRaster);
        break;
    }
    return raster;
  }

  /**
   * Converts the given datum transformation to the corresponding public API type.
   */
  public static DatumTransformation convertToPublic(CoreDatumTransformation coreDatumTransformation) {
    DatumTransformation datumTransformation = null;
    // A null transformation passes straight through as null. Only GEOGRAPHICTRANSFORMATION has a
    // public counterpart here, so every other object type goes to the default.
    if (coreDatumTransformation != null) {
      switch (coreDatumTransformation.getObjectType()) {
        case GEOGRAPHICTRANSFORMATION:
          datumTransformation =
              GeographicTransformation.createFromInternal((CoreGeographicTransformation) coreDatumTransformation);
          break;
        default:
          EnumHelper.onUnmappedCoreValue(DatumTransformation.class, coreDatumTransformation);
          break;
      }
    }
    return datumTransformation;
  }

  /**
   * Converts a {@link StatisticType} into a {@link CoreStatisticType}.
   *
   * @param statisticType public facing enum representing the statistic type
   * @return an internal comprehensible representation of the statistic type
   * @throws UnsupportedOperationException if the statistic type cannot be converted
   */
  public static com.esri.arcgisruntime.internal.jni.StatisticType convertToInternal(StatisticType statisticType) {
    com.esri.arcgisruntime.internal.jni.StatisticType result = null;
    // A null statisticType throws NullPointerException from the switch. Names differ only in
    // separators, for example STANDARD_DEVIATION maps to STANDARDDEVIATION.
    switch (statisticType) {
      case AVERAGE:
        result = com.esri.arcgisruntime.internal.jni.StatisticType.AVERAGE;
        break;
      case COUNT:
        result = com.esri.arcgisruntime.internal.jni.StatisticType.COUNT;
        break;
      case MAXIMUM:
        result = com.esri.arcgisruntime.internal.jni.StatisticType.MAXIMUM;
        break;
      case MINIMUM:
        result = com.esri.arcgisruntime.internal.jni.StatisticType.MINIMUM;
        break;
      case STANDARD_DEVIATION:
        result = com.esri.arcgisruntime.internal.jni.StatisticType.STANDARDDEVIATION;
        break;
      case SUM:
        result = com.esri.arcgisruntime.internal.jni.StatisticType.SUM;
        break;
      case VARIANCE:
        result = com.esri.arcgisruntime.internal.jni.StatisticType.VARIANCE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from StatisticType " + statisticType + " to CoreStatisticType not supported.");
    }
    return result;
  }

  /**
   * Converts a {@link CoreStatisticType} into a {@link StatisticType}.
   *
   * @param coreStatisticType an internal comprehensible representation of the statistic type
   * @return public API facing enum representing a statistic type
   * @throws UnsupportedOperationException if the statistic type cannot be converted
   */
  public static StatisticType convertToPublic(com.esri.arcgisruntime.internal.jni.StatisticType coreStatisticType) {
    StatisticType result = null;
    // This must stay the inverse of the public-to-internal statistic mapping. A constant added to
    // either enum without a case in both methods ends in default.
    switch (coreStatisticType) {
      case AVERAGE:
        result = StatisticType.AVERAGE;
        break;
      case COUNT:
        result = StatisticType.COUNT;
        break;
      case MAXIMUM:
        result = StatisticType.MAXIMUM;
        break;
      case MINIMUM:
        result = StatisticType.MINIMUM;
        break;
      case STANDARDDEVIATION:
        result = StatisticType.STANDARD_DEVIATION;
        break;
      case SUM:
        result = StatisticType.SUM;
        break;
      case VARIANCE:
        result = StatisticType.VARIANCE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreStatisticType " + coreStatisticType + " to StatisticDefinition.Type not supported.");
    }
    return result;
  }

  /**
   * Converts given public enum {@link FeatureLayer.RenderingMode} to {@link FeatureRenderingMode}.
   *
   * @param featureRenderingMode public enum to be converted
   * @throws UnsupportedOperationException if the given {@code featureRenderingMode} cannot be converted to {@link
   * FeatureRenderingMode}
   */
  public static FeatureRenderingMode convertToInternal(FeatureLayer.RenderingMode featureRenderingMode) {
    FeatureRenderingMode result = null;
    // A null rendering mode throws NullPointerException from the switch. The three modes map by
    // identical names in both directions.
    switch (featureRenderingMode) {
      case AUTOMATIC:
        result = FeatureRenderingMode.AUTOMATIC;
        break;
      case STATIC:
        result = FeatureRenderingMode.STATIC;
        break;
      case DYNAMIC:
        result = FeatureRenderingMode.DYNAMIC;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from FeatureLayer.RenderingMode " + featureRenderingMode +
            " to CoreFeatureRenderingMode not supported.");
    }
    return result;
  }

  /**
   * Converts given internal enum {@link FeatureRenderingMode} to {@link FeatureLayer.RenderingMode}.
   *
   * @param coreFeatureRenderingMode core enum to be converted
   * @throws UnsupportedOperationException if the given {@code coreFeatureRenderingMode} cannot be converted to {@link
   * FeatureLayer.RenderingMode}
   */
  public static FeatureLayer.RenderingMode convertToPublic(FeatureRenderingMode coreFeatureRenderingMode) {
    FeatureLayer.RenderingMode result = null;
    switch (coreFeatureRenderingMode) {
      case AUTOMATIC:
        result = FeatureLayer.RenderingMode.AUTOMATIC;
        break;
      case STATIC:
        result = FeatureLayer.RenderingMode.STATIC;
        break;
      case DYNAMIC:
        result = FeatureLayer.RenderingMode.DYNAMIC;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreFeatureRenderingMode " + coreFeatureRenderingMode +
            " to FeatureLayer.RendereringMode not supported.");
    }
    return result;
  }

  /**
   * Converts the given {@link LabelPosition} to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if {@link LabelPosition} to {@link Grid.LabelPosition} conversion
   * cannot be made
   */
  public static Grid.LabelPosition convertToPublic(LabelPosition coreGridLabelPosition) {
    // Grid label options pass null through in both directions, so an unset value converts to an
    // unset value instead of throwing.
    if (coreGridLabelPosition == null) {
      return null;
    }
    // The null initialiser is needed because the default branch neither breaks nor returns.
    // Without it, result would not be definitely assigned at the final return.
    Grid.LabelPosition result = null;
    switch (coreGridLabelPosition) {
      case GEOGRAPHIC:
        result = Grid.LabelPosition.GEOGRAPHIC;
        break;
      case BOTTOMLEFT:
        result = Grid.LabelPosition.BOTTOM_LEFT;
        break;
      case TOPLEFT:
        result = Grid.LabelPosition.TOP_LEFT;
        break;
      case BOTTOMRIGHT:
        result = Grid.LabelPosition.BOTTOM_RIGHT;
        break;
      case TOPRIGHT:
        result = Grid.LabelPosition.TOP_RIGHT;
        break;
      case CENTER:
        result = Grid.LabelPosition.CENTER;
        break;
      case ALLSIDES:
        result = Grid.LabelPosition.ALL_SIDES;
        break;
      default:
        // No break or return follows. If the helper returns, result is still null and is returned
        // as is.
        EnumHelper.onUnmappedCoreValue(Grid.LabelPosition.class, coreGridLabelPosition);
    }
    return result;
  }


  /**
   * Converts the given {@link Grid.LabelPosition} to the corresponding internal type.
   *
   * @throws UnsupportedOperationException if {@link Grid.LabelPosition} to {@link LabelPosition} conversion
   * cannot be made
   */
  public static LabelPosition convertToInternal(Grid.LabelPosition gridLabelPosition) {
    if (gridLabelPosition == null) {
      return null;
    }
    LabelPosition result = null;
    // The seven positions must match the public-to-internal mapping above one to one. For example,
    // ALL_SIDES maps to ALLSIDES and back.
    switch (gridLabelPosition) {
      case GEOGRAPHIC:
        result = LabelPosition.GEOGRAPHIC;
        break;
      case BOTTOM_LEFT:
        result = LabelPosition.BOTTOMLEFT;
        break;
      case TOP_LEFT:
        result = LabelPosition.TOPLEFT;
        break;
      case BOTTOM_RIGHT:
        result = LabelPosition.BOTTOMRIGHT;
        break;
      case TOP_RIGHT:
        result = LabelPosition.TOPRIGHT;
        break;
      case CENTER:
        result = LabelPosition.CENTER;
        break;
      case ALL_SIDES:
        result = LabelPosition.ALLSIDES;
        break;
      default:
        // As in the public-direction converter, result stays null here if the helper returns
        // instead of throwing.
        EnumHelper.onUnmappedPublicValue(Grid.LabelPosition.class, gridLabelPosition);
    }
    return result;
  }

  /**
   * Converts the given {@link GridLabelFormat} to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if {@link GridLabelFormat} to
   * {@link LatitudeLongitudeGrid.LabelFormat} conversion cannot be made
   */
  public static LatitudeLongitudeGrid.LabelFormat convertToPublic(GridLabelFormat coreGridLatLonLabelUnit) {
    if (coreGridLatLonLabelUnit == null) {
      return null;
    }
    LatitudeLongitudeGrid.LabelFormat result = null;
    // Only two formats are mapped. Any other core constant reaches the default and leaves result
    // null unless the helper throws.
    switch (coreGridLatLonLabelUnit) {
      case DECIMALDEGREES:
        result = LatitudeLongitudeGrid.LabelFormat.DECIMAL_DEGREES;
        break;
      case DEGREESMINUTESSECONDS:
        result = LatitudeLongitudeGrid.LabelFormat.DEGREES_MINUTES_SECONDS;
        break;
      default:
        EnumHelper.onUnmappedCoreValue(LatitudeLongitudeGrid.LabelFormat.class, coreGridLatLonLabelUnit);
    }
    return result;
  }

  /**
   * Converts the given {@link LatitudeLongitudeGrid.LabelFormat} to the corresponding internal type.
   *
   * @throws UnsupportedOperationException if {@link LatitudeLongitudeGrid.LabelFormat} to
   * {@link GridLabelFormat} conversion cannot be made
   */
  public static GridLabelFormat convertToInternal(LatitudeLongitudeGrid.LabelFormat latLonGridLabelUnit) {
    if (latLonGridLabelUnit == null) {
      return null;
    }
    GridLabelFormat result = null;
    // This must stay the inverse of the internal-to-public format mapping just above.
    switch (latLonGridLabelUnit) {
      case DECIMAL_DEGREES:
        result = GridLabelFormat.DECIMALDEGREES;
        break;
      case DEGREES_MINUTES_SECONDS:
        result = GridLabelFormat.DEGREESMINUTESSECONDS;
        break;
      default:
        EnumHelper.onUnmappedPublicValue(LatitudeLongitudeGrid.LabelFormat.class, latLonGridLabelUnit);
    }
    return result;
  }


  /**
   * Converts the given {@link MgrsGridLabelUnit} to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if {@link MgrsGridLabelUnit} to {@link MgrsGrid.LabelUnit} conversion
   * cannot be made
   */
  public static MgrsGrid.LabelUnit convertToPublic(MgrsGridLabelUnit coreMgrsGridLabelUnit) {
    if (coreMgrsGridLabelUnit == null) {
      return null;
    }
    MgrsGrid.LabelUnit result = null;
    // The MGRS and USNG label units are separate enum types with the same two values. A unit added
    // to one grid type needs its own cases here and in the matching inverse method.
    switch (coreMgrsGridLabelUnit) {
      case KILOMETERSMETERS:
        result = MgrsGrid.LabelUnit.KILOMETERS_METERS;
        break;
      case METERS:
        result = MgrsGrid.LabelUnit.METERS;
        break;
      default:
        EnumHelper.onUnmappedCoreValue(MgrsGrid.LabelUnit.class, coreMgrsGridLabelUnit);
    }
    return result;
  }

  /**
   * Converts the given {@link MgrsGrid.LabelUnit} to the corresponding internal type.
   *
   * @throws UnsupportedOperationException if {@link MgrsGrid.LabelUnit} to {@link MgrsGridLabelUnit} conversion
   * cannot be made
   */
  public static MgrsGridLabelUnit convertToInternal(MgrsGrid.LabelUnit labelUnit) {
    if (labelUnit == null) {
      return null;
    }
    MgrsGridLabelUnit result = null;
    // KILOMETERS_METERS maps to KILOMETERSMETERS, and METERS maps to METERS. An unmapped value
    // leaves result null if the helper returns.
    switch (labelUnit) {
      case KILOMETERS_METERS:
        result = MgrsGridLabelUnit.KILOMETERSMETERS;
        break;
      case METERS:
        result = MgrsGridLabelUnit.METERS;
        break;
      default:
        EnumHelper.onUnmappedPublicValue(MgrsGrid.LabelUnit.class, labelUnit);
    }
    return result;
  }

  /**
   * Converts the given {@link CoreUSNGGridLabelUnit} to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if {@link CoreUSNGGridLabelUnit} to {@link UsngGrid.LabelUnit} conversion
   * cannot be made
   */
  public static UsngGrid.LabelUnit convertToPublic(USNGGridLabelUnit coreUsngGridLabelUnit) {
    if (coreUsngGridLabelUnit == null) {
      return null;
    }
    UsngGrid.LabelUnit result = null;
    // This parallels the MGRS converter but works on CoreUSNGGridLabelUnit, so changes to one are
    // not picked up by the other.
    switch (coreUsngGridLabelUnit) {
      case KILOMETERSMETERS:
        result = UsngGrid.LabelUnit.KILOMETERS_METERS;
        break;
      case METERS:
        result = UsngGrid.LabelUnit.METERS;
        break;
      default:
        EnumHelper.onUnmappedCoreValue(UsngGrid.LabelUnit.class, coreUsngGridLabelUnit);
    }
    return result;
  }

  /**
   * Converts the given {@link UsngGrid.LabelUnit} to the corresponding internal type.
   *
   * @throws UnsupportedOperationException if {@link UsngGrid.LabelUnit} to {@link CoreUSNGGridLabelUnit} conversion
   * cannot be made
   */
  public static USNGGridLabelUnit convertToInternal(UsngGrid.LabelUnit labelUnit) {
    if (labelUnit == null) {
      return null;
    }
    USNGGridLabelUnit result = null;
    // This must stay the inverse of the USNG internal-to-public mapping above, so a label unit
    // round-trips unchanged.
    switch (labelUnit) {
      case KILOMETERS_METERS:
        result = USNGGridLabelUnit.KILOMETERSMETERS;
        break;
      case METERS:
        result = USNGGridLabelUnit.METERS;
        break;
      default:
        EnumHelper.onUnmappedPublicValue(UsngGrid.LabelUnit.class, labelUnit);
    }
    return result;
  }
  /**
   * Converts a valid {@link EncPointSymbolizationType} to a corresponding
   * {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType}.
   *
   * @param corePointSymbolizationType a valid {@link EncPointSymbolizationType}
   * @return the equivalent {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType}
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType convertToPublic(
      EncPointSymbolizationType corePointSymbolizationType) {
    // A null argument is not checked here. Switching on a null enum reference throws
    // NullPointerException before any case is tested. The same holds for every enum converter in
    // this class except the two UnitSystem methods.
    switch (corePointSymbolizationType) {
      case SIMPLIFIED:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.SIMPLIFIED;
      case PAPERCHART:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.PAPER_CHART;
      // This branch is reached when the Core enum gains a constant with no case here. A new
      // constant needs a case in this method and in its reverse, or conversions of it fail at run
      // time.
      default:
        EnumHelper.onUnmappedCoreValue(EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.class, corePointSymbolizationType);
        // The compiler cannot tell that the helper call above ends the method, so a return
        // statement is still needed for this to compile. Null comes back only if that call returns
        // normally.
        return null;
    }
  }

  /**
   * Converts a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType} to a
   * corresponding {@link EncPointSymbolizationType}.
   *
   * @param pointSymbolizationType a valid
   *                               {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType}
   * @return the equivalent {@link EncPointSymbolizationType}
   */
  public static EncPointSymbolizationType convertToInternal(
      EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType pointSymbolizationType) {
    switch (pointSymbolizationType) {
      case SIMPLIFIED:
        return EncPointSymbolizationType.SIMPLIFIED;
      case PAPER_CHART:
        return EncPointSymbolizationType.PAPERCHART;
      default:
        EnumHelper.onUnmappedPublicValue(EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.class, pointSymbolizationType);
        return null;
    }
  }

  /**
   * Converts a valid {@link EncAreaSymbolizationType} to a corresponding
   * {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType}.
   *
   * @param coreAreaSymbolizationType a valid {@link EncAreaSymbolizationType}
   * @return the equivalent {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType}
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType convertToPublic(
      EncAreaSymbolizationType coreAreaSymbolizationType) {
    switch (coreAreaSymbolizationType) {
      case PLAIN:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.PLAIN;
      case SYMBOLIZED:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.SYMBOLIZED;
      default:
        EnumHelper.onUnmappedCoreValue(EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.class, coreAreaSymbolizationType);
        return null;
    }
  }

  /**
   * Converts a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType} to a
   * corresponding {@link EncAreaSymbolizationType}.
   *
   * @param areaSymbolizationType a valid
   *                              {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType}
   * @return the equivalent {@link EncAreaSymbolizationType}
   */
  public static EncAreaSymbolizationType convertToInternal(
      EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType areaSymbolizationType) {
    switch (areaSymbolizationType) {
      case PLAIN:
        return EncAreaSymbolizationType.PLAIN;
      case SYMBOLIZED:
        return EncAreaSymbolizationType.SYMBOLIZED;
      default:
        EnumHelper.onUnmappedPublicValue(EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.class, areaSymbolizationType);
        return null;
    }
  }

  /**
   * Converts a valid {@link EncColorScheme} to a corresponding
   * {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme}.
   *
   * @param coreColorScheme a valid {@link EncColorScheme}
   * @return the equivalent {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme}
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme convertToPublic(EncColorScheme coreColorScheme) {
    switch (coreColorScheme) {
      case DAY:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.DAY;
      case DUSK:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.DUSK;
      case NIGHT:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.NIGHT;
      default:
        EnumHelper.onUnmappedCoreValue(EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.class, coreColorScheme);
        return null;
    }
  }

  /**
   * Converts a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme} to a corresponding
   * {@link EncColorScheme}.
   *
   * @param colorScheme a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme}
   * @return the equivalent {@link EncColorScheme}
   */
  public static EncColorScheme convertToInternal(EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme colorScheme) {
    switch (colorScheme) {
      case DAY:
        return EncColorScheme.DAY;
      case DUSK:
        return EncColorScheme.DUSK;
      case NIGHT:
        return EncColorScheme.NIGHT;
      default:
        EnumHelper.onUnmappedPublicValue(EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.class, colorScheme);
        return null;
    }
  }

  /**
   * Converts a valid {@link EncDisplayDepthUnits} to a corresponding
   * {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits}.
   *
   * @param coreDisplayDepthUnits a valid {@link EncDisplayDepthUnits}
   * @return the equivalent {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits}
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits convertToPublic(
      EncDisplayDepthUnits coreDisplayDepthUnits) {
    switch (coreDisplayDepthUnits) {
      case METERS:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.METERS;
      case FEET:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.FEET;
      case FATHOMS:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.FATHOMS;
      default:
        EnumHelper.onUnmappedCoreValue(EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.class, coreDisplayDepthUnits);
        return null;
    }
  }

  /**
   * Converts a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits} to a
   * corresponding {@link EncDisplayDepthUnits}.
   *
   * @param displayDepthUnits a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits}
   * @return the equivalent {@link EncDisplayDepthUnits}
   */
  public static EncDisplayDepthUnits convertToInternal(EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits displayDepthUnits) {
    switch (displayDepthUnits) {
      case METERS:
        return EncDisplayDepthUnits.METERS;
      case FEET:
        return EncDisplayDepthUnits.FEET;
      case FATHOMS:
        return EncDisplayDepthUnits.FATHOMS;
      default:
        EnumHelper.onUnmappedPublicValue(EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.class, displayDepthUnits);
        return null;
    }
  }

  /**
   * Helper method to convert from {@link UnitSystem} to {@link CoreUnitSystem}.
   *
   * @param unitSystem the object to convert
   * @return the converted object
   */
  public static UnitSystem2 convertToInternal(UnitSystem unitSystem) {
    // Null goes to Check.throwIfNull with the parameter name before the switch, rather than
    // reaching the switch as in the other enum converters.
    Preconditions.checkNotNull(unitSystem, "unitSystem");
    UnitSystem2 result = null;
    switch (unitSystem) {
      case IMPERIAL:
        result = UnitSystem2.IMPERIAL;
        break;
      case METRIC:
        result = UnitSystem2.METRIC;
        break;
      default:
        // The public class object is passed with the value, so the error names UnitSystem.
        EnumHelper.onUnmappedPublicValue(UnitSystem.class, unitSystem);
        break;
    }
    // Result stays null only when the default branch runs and its helper returns.
    return result;
  }

  /**
   * Helper method to convert from {@link CoreUnitSystem} to {@link UnitSystem}.
   *
   * @param coreUnitSystem the object to convert
   * @return the converted object
   */
  public static UnitSystem convertToPublic(UnitSystem2 coreUnitSystem) {
    Preconditions.checkNotNull(coreUnitSystem, "coreUnitSystem");
    UnitSystem result = null;
    switch (coreUnitSystem) {
      case IMPERIAL:
        result = UnitSystem.IMPERIAL;
        break;
      case METRIC:
        result = UnitSystem.METRIC;
        break;
      default:
        // The target type is passed as a class object, where most converters here pass type names
        // as strings.
        EnumHelper.onUnmappedCoreValue(UnitSystem.class, coreUnitSystem);
        break;
    }
    return result;
  }

  /**
   * Converts a valid {@link CoreWMSVersion} to a corresponding {@link WmsVersion}.
   *
   * @param coreWmsVersion a valid {@link CoreWMSVersion}
   * @return the equivalent {@link WmsVersion}
   */
  public static WmsVersion convertToPublic(WmsVersion2 coreWmsVersion) {
    switch (coreWmsVersion) {
      case V110:
        // Core names drop the dots, so V110 is version 1.1.0, V111 is 1.1.1 and V130 is 1.3.0.
        return WmsVersion.V1_1_0;
      case V111:
        return WmsVersion.V1_1_1;
      case V130:
        return WmsVersion.V1_3_0;
      default:
        EnumHelper.onUnmappedCoreValue(WmsVersion.class, coreWmsVersion);
        return null;
    }
  }

  /**
   * Converts a valid {@link ArcGISScene.SceneViewTilingScheme} to a corresponding
   * {@link CoreSceneViewTilingScheme}.
   *
   * @param sceneViewTilingScheme a valid {@link ArcGISScene.SceneViewTilingScheme}
   * @return the equivalent {@link CoreSceneViewTilingScheme}
   */
  public static SceneViewTilingScheme convertToInternal(ArcGISScene.SceneViewTilingScheme
                                                                     sceneViewTilingScheme) {
    switch (sceneViewTilingScheme) {
      case GEOGRAPHIC:
        return SceneViewTilingScheme.GEOGRAPHIC;
      case WEB_MERCATOR:
        // The public constant has an underscore that the Core constant lacks: WEB_MERCATOR against
        // WEBMERCATOR.
        return SceneViewTilingScheme.WEBMERCATOR;
      default:
        EnumHelper.onUnmappedPublicValue(ArcGISScene.SceneViewTilingScheme.class, sceneViewTilingScheme);
        return null;
    }
  }

  /**
   * Converts a valid {@link CoreSceneViewTilingScheme} to a corresponding
   * {@link ArcGISScene.SceneViewTilingScheme}.
   *
   * @param coreSceneViewTilingScheme a valid {@link CoreSceneViewTilingScheme}
   * @return the equivalent {@link ArcGISScene.SceneViewTilingScheme}
   */
  public static ArcGISScene.SceneViewTilingScheme convertToPublic(SceneViewTilingScheme
                                                                         coreSceneViewTilingScheme) {
    switch (coreSceneViewTilingScheme) {
      case GEOGRAPHIC:
        return ArcGISScene.SceneViewTilingScheme.GEOGRAPHIC;
      case WEBMERCATOR:
        return ArcGISScene.SceneViewTilingScheme.WEB_MERCATOR;
      default:
        EnumHelper.onUnmappedCoreValue(ArcGISScene.SceneViewTilingScheme.class, coreSceneViewTilingScheme);
        return null;
    }
  }

  /**
   * Converts a valid {@link PopupExpressionReturnType} to a corresponding
   * {@link PopupExpression.ReturnType}.
   *
   * @param corePopupExpressionReturnType a valid {@link PopupExpressionReturnType}
   * @return the equivalent {@link PopupExpression.ReturnType}
   */
  public static PopupExpression.ReturnType convertToPublic(
      PopupExpressionReturnType corePopupExpressionReturnType) {
    switch (corePopupExpressionReturnType) {
      case STRING:
        return PopupExpression.ReturnType.STRING;
      case NUMBER:
        return PopupExpression.ReturnType.NUMBER;
      default:
        EnumHelper.onUnmappedCoreValue(PopupExpression.ReturnType.class, corePopupExpressionReturnType);
      return null;
    }
  }

  /**
   * Converts a valid {@link PopupExpression.ReturnType} to a corresponding
   * {@link PopupExpressionReturnType}.
   *
   * @param returnType a valid {@link PopupExpression.ReturnType}
   * @return the equivalent {@link PopupExpressionReturnType}
   */
  public static PopupExpressionReturnType convertToInternal(
      PopupExpression.ReturnType returnType) {
    switch (returnType) {
      case STRING:
        return PopupExpressionReturnType.STRING;
      case NUMBER:
        return PopupExpressionReturnType.NUMBER;
      default:
        EnumHelper.onUnmappedPublicValue(PopupExpression.ReturnType.class, returnType);
      return null;
    }
  }

  /**
   * Helper method to convert from {@link CoreElevationSource} to {@link ElevationSource}.
   *
   * @param coreElevationSource the object to convert
   * @return the converted object
   */
  public static ElevationSource convertToPublic(CoreElevationSource coreElevationSource) {
    // A null source is allowed here and yields null, unlike the enum converters, which fail on
    // null.
    ElevationSource elevationSource = null;
    if (coreElevationSource != null) {
      // The object type reported by the Core object selects the concrete subclass. The cast below
      // depends on that type matching the object's actual class; a mismatch throws
      // ClassCastException.
      switch (coreElevationSource.getObjectType()) {
        case RASTERELEVATIONSOURCE:
          elevationSource = RasterElevationSource.createFromInternal(
              (CoreRasterElevationSource) coreElevationSource);
          break;
        case ARCGISTILEDELEVATIONSOURCE:
          elevationSource = ArcGISTiledElevationSource.createFromInternal(
              (CoreArcGISTiledElevationSource) coreElevationSource);
          break;
        // A source of any other object type goes to the helper. If the helper returns, the method
        // returns null, the same result as for a null input.
        default:
          EnumHelper.onUnmappedCoreValue(ElevationSource.class, coreElevationSource);
          break;
      }
    }
    return elevationSource;
  }

  /**
   * Helper method to convert from {@link ViewpointType} to {@link KmlViewpoint.Type}.
   *
   * @param coreKmlViewpointType the object to convert
   * @return the converted object
   */
  public static KmlViewpoint.Type convertToPublic(ViewpointType coreKmlViewpointType) {
    switch (coreKmlViewpointType) {
      case CAMERA:
        return KmlViewpoint.Type.CAMERA;
      case LOOKAT:
        // LOOKAT in the Core enum pairs with LOOK_AT publicly.
        return KmlViewpoint.Type.LOOK_AT;
      default:
        EnumHelper.onUnmappedCoreValue(KmlViewpoint.Type.class, coreKmlViewpointType);
        return null;
    }
  }

  /**
   * Helper method to convert from {@link AltitudeMode} to {@link KmlAltitudeMode}.
   *
   * @param coreKmlAltitudeMode the object to convert
   * @return the converted object
   */
  public static KmlAltitudeMode convertToPublic(AltitudeMode coreKmlAltitudeMode) {
    switch (coreKmlAltitudeMode) {
      case ABSOLUTE:
        return KmlAltitudeMode.ABSOLUTE;
      case CLAMPTOGROUND:
        // Multi-word Core names have no separators: CLAMPTOGROUND pairs with CLAMP_TO_GROUND,
        // RELATIVETOGROUND with RELATIVE_TO_GROUND.
        return KmlAltitudeMode.CLAMP_TO_GROUND;
      case RELATIVETOGROUND:
        return KmlAltitudeMode.RELATIVE_TO_GROUND;
      default:
        EnumHelper.onUnmappedCoreValue(KmlAltitudeMode.class, coreKmlAltitudeMode);
        return null;
    }
  }

  /**
   * Helper method to convert from {@link KmlAltitudeMode} to {@link AltitudeMode}.
   *
   * @param publicKmlAltitudeMode the object to convert
   * @return the converted object
   */
  public static AltitudeMode convertToInternal(KmlAltitudeMode publicKmlAltitudeMode) {
    switch (publicKmlAltitudeMode) {
      case ABSOLUTE:
        return AltitudeMode.ABSOLUTE;
      case CLAMP_TO_GROUND:
        return AltitudeMode.CLAMPTOGROUND;
      case RELATIVE_TO_GROUND:
        return AltitudeMode.RELATIVETOGROUND;
      default:
        EnumHelper.onUnmappedPublicValue(KmlAltitudeMode.class,
            publicKmlAltitudeMode);
        return null;
    }
  }

  /**
   * Helper method to convert from {@link ListItemType} to {@link KmlContainer.ListItemType}.
   *
   * @param coreKmlListItemType the object to convert
   * @return the converted object
   */
  public static KmlContainer.ListItemType convertToPublic(ListItemType coreKmlListItemType) {
    switch (coreKmlListItemType) {
      case CHECK:
        return KmlContainer.ListItemType.CHECK;
      case RADIOFOLDER:
        return KmlContainer.ListItemType.RADIO_FOLDER;
      case CHECKHIDECHILDREN:
        return KmlContainer.ListItemType.CHECK_HIDE_CHILDREN;
      default:
        EnumHelper.onUnmappedCoreValue(KmlContainer.ListItemType.class, coreKmlListItemType);
        return null;
    }
  }

  /**
   * Helper method to convert from {@link KmlContainer.ListItemType} to {@link ListItemType}.
   *
   * @param publicKmlListItemType the object to convert
   * @return the converted object
   */
  public static ListItemType convertToInternal(KmlContainer.ListItemType publicKmlListItemType) {
    // The case order differs from the reverse method. Only the pairing matters, because each case
    // matches one constant.
    switch (publicKmlListItemType) {
      case CHECK:
        return ListItemType.CHECK;
      case CHECK_HIDE_CHILDREN:
        return ListItemType.CHECKHIDECHILDREN;
      case RADIO_FOLDER:
        return ListItemType.RADIOFOLDER;
      default:
        EnumHelper.onUnmappedPublicValue(KmlContainer.ListItemType.class, publicKmlListItemType);
        return null;
    }
  }

  /**
   * Helper method to convert from {@link GraphicType} to {@link KmlPlacemark.GraphicType}.
   *
   * @param coreKmlGraphicType the object to convert
   * @return the converted object
   */
  public static KmlPlacemark.GraphicType convertToPublic(GraphicType coreKmlGraphicType) {
    switch (coreKmlGraphicType) {
      case NONE:
        // NONE maps to a real public constant, not to null. This method returns null only from the
        // default branch.
        return KmlPlacemark.GraphicType.NONE;
      case POINT:
        return KmlPlacemark.GraphicType.POINT;
      case POLYLINE:
        return KmlPlacemark.GraphicType.POLYLINE;
      case POLYGON:
        return KmlPlacemark.GraphicType.POLYGON;
      case EXTRUDEDPOINT:
        return KmlPlacemark.GraphicType.EXTRUDED_POINT;
      case EXTRUDEDPOLYLINE:
        return KmlPlacemark.GraphicType.EXTRUDED_POLYLINE;
      case EXTRUDEDPOLYGON:
        return KmlPlacemark.GraphicType.EXTRUDED_POLYGON;
      case MULTIGEOMETRY:
        return KmlPlacemark.GraphicType.MULTI_GEOMETRY;
      case MODEL:
        return KmlPlacemark.GraphicType.MODEL;
      default:
        EnumHelper.onUnmappedCoreValue(KmlPlacemark.GraphicType.class, coreKmlGraphicType);
        return null;
    }
  }

  /**
   * Helper method to convert from {@link KMLGeometryType} to {@link KmlGeometry.Type}.
   *
   * @param kmlGeometryType the object to convert
   * @return the converted object
   */
  public static KmlGeometry.Type convertToPublic(KMLGeometryType kmlGeometryType) {
    switch (kmlGeometryType) {
      case POINT:
        return KmlGeometry.Type.POINT;
      case POLYLINE:
        return KmlGeometry.Type.POLYLINE;
      case POLYGON:
        return KmlGeometry.Type.POLYGON;
      case MODEL:
        return KmlGeometry.Type.MODEL;
      default:
        EnumHelper.onUnmappedCoreValue(KmlGeometry.Type.class, kmlGeometryType);
        return null;
    }
  }

  /**
   * Helper method to convert from {@link CoreKMLNode} to {@link KmlNode}
   *
   * @param coreKmlNode the object to convert
   * @return the converted object
   */
  public static KmlNode convertToPublic(CoreKMLNode coreKmlNode) {
    // A null node gives null rather than an exception, unlike the enum converters.
    if (coreKmlNode != null) {
      // Each object type is paired with its Core class before the cast, so a node whose type and
      // class disagree would throw ClassCastException.
      switch (coreKmlNode.getObjectType()) {
        case KMLDOCUMENT:
          return KmlDocument.createFromInternal((CoreKMLDocument) coreKmlNode);
        case KMLPLACEMARK:
          return KmlPlacemark.createFromInternal((CoreKMLPlacemark) coreKmlNode);
        case KMLFOLDER:
          return KmlFolder.createFromInternal((CoreKMLFolder) coreKmlNode);
        case KMLPHOTOOVERLAY:
          return KmlPhotoOverlay.createFromInternal((KmlNodeHandle) coreKmlNode);
        case KMLNETWORKLINK:
          return KmlNetworkLink.createFromInternal((CoreKMLNetworkLink) coreKmlNode);
        case KMLGROUNDOVERLAY:
          return KmlGroundOverlay.createFromInternal((CoreKMLGroundOverlay) coreKmlNode);
        case KMLSCREENOVERLAY:
          return KmlScreenOverlay.createFromInternal((CoreKMLScreenOverlay) coreKmlNode);
        case KMLTOUR:
          return KmlTour.createFromInternal((KmlContainerHandle) coreKmlNode);
        default:
          EnumHelper.onUnmappedCoreValue(KmlNode.class, coreKmlNode);
          // If the helper returns, control leaves the switch and falls to the null return below.
          break;
      }
    }
    return null;
  }

  /**
   * Helper method to convert from {@link KmlRefreshStatus} to {@link KmlNode.RefreshStatus}.
   *
   * @param coreKmlRefreshStatus the object to convert
   * @return the converted object
   */
  public static KmlNode.RefreshStatus convertToPublic(KmlRefreshStatus coreKmlRefreshStatus) {
    switch (coreKmlRefreshStatus) {
      case NONE:
        // NONE is a real status here and maps to its own constant. Null comes only from the
        // default branch.
        return KmlNode.RefreshStatus.NONE;
      case INPROGRESS:
        // INPROGRESS pairs with IN_PROGRESS.
        return KmlNode.RefreshStatus.IN_PROGRESS;
      case COMPLETED:
        return KmlNode.RefreshStatus.COMPLETED;
      case FAILED:
        return KmlNode.RefreshStatus.FAILED;
      default:
        EnumHelper.onUnmappedCoreValue(KmlNode.RefreshStatus.class, coreKmlRefreshStatus);
        return null;
    }
  }

  /**
   * Helper method to convert from {@link OfflineMapParametersType} to
   * {@link OfflineMapParametersKey.Type}
   *
   * @param coreOfflineMapParametersType the object to convert
   * @return the converted object
   */
  public static OfflineMapParametersKey.Type convertToPublic(
      OfflineMapParametersType coreOfflineMapParametersType) {
    switch (coreOfflineMapParametersType) {
      case GENERATEGEODATABASE:
        // Core names have no separators. For example, GENERATEGEODATABASE pairs with
        // GENERATE_GEODATABASE.
        return OfflineMapParametersKey.Type.GENERATE_GEODATABASE;
      case EXPORTVECTORTILES:
        return OfflineMapParametersKey.Type.EXPORT_VECTOR_TILES;
      case EXPORTTILECACHE:
        return OfflineMapParametersKey.Type.EXPORT_TILE_CACHE;
      default:
        // The target type is given as a class object rather than a string name.
        EnumHelper.onUnmappedCoreValue(OfflineMapParametersKey.Type.class,
            coreOfflineMapParametersType);
        return null;
    }
  }

  /**
   * Converts {@link DestinationRowFilter} to {@link GenerateOfflineMapParameters.DestinationTableRowFilter}
   *
   * @param coreDestinationTableRowFilter {@link DestinationRowFilter}
   * @return {@link GenerateOfflineMapParameters.DestinationTableRowFilter}
   */
  public static GenerateOfflineMapParameters.DestinationTableRowFilter convertToPublic(DestinationRowFilter coreDestinationTableRowFilter) {
    // Switching on a null enum throws NullPointerException before any case is tested, so a null
    // argument never reaches the default branch. Cases match constants by name, not by ordinal, so
    // reordering either enum leaves the result unchanged.
    switch (coreDestinationTableRowFilter) {
      case ALL:
        return GenerateOfflineMapParameters.DestinationTableRowFilter.ALL;

      // Core constants drop the underscore, so RELATEDONLY maps to RELATED_ONLY. Keep this pair
      // the exact inverse of the one in convertToInternal so a value survives a round trip.
      case RELATEDONLY:
        return GenerateOfflineMapParameters.DestinationTableRowFilter.RELATED_ONLY;

      default:
        // Any core constant without a case here, such as one added to the core enum later, lands
        // in this branch. It is reported with the public target class and the offending value.
        EnumHelper.onUnmappedCoreValue(
          GenerateOfflineMapParameters.DestinationTableRowFilter.class, coreDestinationTableRowFilter);
    }

    // The compiler does not treat the helper call in default as ending the method, so this return
    // is required. A caller sees null only if that helper returns normally.
    return null;
  }

  /**
   * Converts {@link GenerateOfflineMapParameters.DestinationTableRowFilter} to {@link DestinationRowFilter}
   *
   * @param destinationTableRowFilter {@link GenerateOfflineMapParameters.DestinationTableRowFilter}
   * @return {@link DestinationRowFilter}
   */
  public static DestinationRowFilter convertToInternal(
      GenerateOfflineMapParameters.DestinationTableRowFilter destinationTableRowFilter) {
    // This is the mirror of the core-to-public mapping above. A null argument throws
    // NullPointerException here rather than reaching default.
    switch (destinationTableRowFilter) {
      case ALL:
        return DestinationRowFilter.ALL;

      case RELATED_ONLY:
        return DestinationRowFilter.RELATEDONLY;

      default:
        // This overload takes the source type name, the value and the target type name as plain
        // strings. Renaming either type will not update the message text.
        EnumHelper.onUnmappedPublicValue(GenerateOfflineMapParameters.DestinationTableRowFilter.class, destinationTableRowFilter);
    }

    return null;
  }

  /**
   * Converts {@link NavigationConstraint} enum to {@link CoreNavigationConstraint} enum.
   *
   * @param navigationConstraint to be converted
   * @return {@link CoreNavigationConstraint}
   */
  public static CoreNavigationConstraint convertToInternal(NavigationConstraint navigationConstraint) {
    // Both directions must list the same constants. A public value added without a case here falls
    // to default instead of reaching the core.
    switch (navigationConstraint) {
      case NONE:
        return CoreNavigationConstraint.NONE;

      case STAY_ABOVE:
        // STAY_ABOVE and STAYABOVE differ only by the underscore; the pairing is by name, so it
        // must be kept by hand.
        return CoreNavigationConstraint.STAYABOVE;

      default:
        // The public-to-core direction reports failures with the public source class.
        EnumHelper.onUnmappedPublicValue(NavigationConstraint.class, navigationConstraint);
    }
    return null;
  }

  /**
   * Converts {@link CoreNavigationConstraint} enum to {@link NavigationConstraint} enums.
   *
   * @param coreNavigationConstraint to be converted
   * @return {@link NavigationConstraint}
   */
  public static NavigationConstraint convertToPublic(CoreNavigationConstraint coreNavigationConstraint) {
    switch (coreNavigationConstraint) {
      case NONE:
        return NavigationConstraint.NONE;

      case STAYABOVE:
        return NavigationConstraint.STAY_ABOVE;

      default:
        // The core-to-public direction reports failures with the public target class, not the core
        // class.
        EnumHelper.onUnmappedCoreValue(NavigationConstraint.class, coreNavigationConstraint);
    }
    return null;
  }

  /**
   * Converts {@link KmlTourStatus} enum to {@link CoreKMLTourStatus} enum.
   *
   * @param kmlTourStatus to be converted
   * @return {@link CoreKMLTourStatus}
   */
  public static CoreKMLTourStatus convertToInternal(KmlTourStatus kmlTourStatus) {
    // Six states map one to one, so a status converted to core and back is unchanged. For example,
    // NOT_INITIALIZED goes to NOTINITIALIZED and back to NOT_INITIALIZED.
    switch (kmlTourStatus) {
      case NOT_INITIALIZED:
        return CoreKMLTourStatus.NOTINITIALIZED;

      case INITIALIZING:
        return CoreKMLTourStatus.INITIALIZING;

      case INITIALIZED:
        return CoreKMLTourStatus.INITIALIZED;

      case PLAYING:
        return CoreKMLTourStatus.PLAYING;

      case PAUSED:
        return CoreKMLTourStatus.PAUSED;

      case COMPLETED:
        return CoreKMLTourStatus.COMPLETED;

      default:
        EnumHelper.onUnmappedPublicValue(KmlTourStatus.class, kmlTourStatus);
    }
    return null;
  }

  /**
   * Converts {@link CoreKMLTourStatus} to {@link KmlTourStatus}
   *
   * @param coreKMLTourStatus to be converted
   * @return {@link KmlTourStatus}
   */
  public static KmlTourStatus convertToPublic(CoreKMLTourStatus coreKMLTourStatus) {
    // The cases appear in a different order from convertToInternal, with PAUSED before PLAYING.
    // Each case returns at once, so order has no effect on the result.
    switch (coreKMLTourStatus) {
      case NOTINITIALIZED:
        return KmlTourStatus.NOT_INITIALIZED;

      case INITIALIZING:
        return KmlTourStatus.INITIALIZING;

      case INITIALIZED:
        return KmlTourStatus.INITIALIZED;

      case PAUSED:
        return KmlTourStatus.PAUSED;

      case PLAYING:
        return KmlTourStatus.PLAYING;

      case COMPLETED:
        return KmlTourStatus.COMPLETED;

      default:
        EnumHelper.onUnmappedCoreValue(KmlTourStatus.class, coreKMLTourStatus);
    }
    return null;
  }

  /**
   * Converts {@link KmlRefreshMode} to {@link CoreKMLRefreshMode}
   *
   * @param kmlRefreshMode to be converted
   * @return {@link CoreKMLRefreshMode}
   */
  public static CoreKMLRefreshMode convertToInternal(KmlRefreshMode kmlRefreshMode) {
    // Three refresh modes map one to one; only the underscore in each public name differs.
    switch (kmlRefreshMode) {
      case ON_CHANGE:
        return CoreKMLRefreshMode.ONCHANGE;

      case ON_INTERVAL:
        return CoreKMLRefreshMode.ONINTERVAL;

      case ON_EXPIRE:
        return CoreKMLRefreshMode.ONEXPIRE;

      default:
        EnumHelper.onUnmappedPublicValue(KmlRefreshMode.class, kmlRefreshMode);
    }
    return null;
  }

  /**
   * Converts {@link CoreKMLRefreshMode} to {@link KmlRefreshMode}
   *
   * @param coreKMLRefreshMode to be converted
   * @return {@link KmlRefreshMode} equivalent enum
   */
  public static KmlRefreshMode convertToPublic(CoreKMLRefreshMode coreKMLRefreshMode) {

    // A core refresh mode with no public counterpart falls to default instead of being mapped to a
    // nearby mode.
    switch (coreKMLRefreshMode) {

      case ONCHANGE:
        return KmlRefreshMode.ON_CHANGE;

      case ONINTERVAL:
        return KmlRefreshMode.ON_INTERVAL;

      case ONEXPIRE:
        return KmlRefreshMode.ON_EXPIRE;

      default:
        EnumHelper.onUnmappedCoreValue(KmlRefreshMode.class, coreKMLRefreshMode);
    }
    return null;
  }

  /**
   * Converts {@link KmlViewRefreshMode} to {@link CoreKMLViewRefreshMode}
   *
   * @param kmlViewRefreshMode to be converted
   * @return {@link CoreKMLViewRefreshMode}
   */
  public static CoreKMLViewRefreshMode convertToInternal(KmlViewRefreshMode kmlViewRefreshMode) {
    // NEVER keeps the same spelling on both sides; the other three modes drop the underscore in
    // the core enum.
    switch (kmlViewRefreshMode) {
      case NEVER:
        return CoreKMLViewRefreshMode.NEVER;

      case ON_STOP:
        return CoreKMLViewRefreshMode.ONSTOP;

      case ON_REQUEST:
        return CoreKMLViewRefreshMode.ONREQUEST;

      case ON_REGION:
        return CoreKMLViewRefreshMode.ONREGION;

      default:
        EnumHelper.onUnmappedPublicValue(KmlViewRefreshMode.class, kmlViewRefreshMode);
    }
    return null;
  }

  /**
   * Converts {@link CoreKMLViewRefreshMode} to {@link KmlViewRefreshMode}
   *
   * @param coreKMLViewRefreshMode to be converted
   * @return {@link KmlViewRefreshMode}
   */
  public static KmlViewRefreshMode convertToPublic(CoreKMLViewRefreshMode coreKMLViewRefreshMode) {

    // This must stay the inverse of the public-to-core mapping above. A missing case sends that
    // value to default in only one direction.
    switch (coreKMLViewRefreshMode) {
      case NEVER:
        return KmlViewRefreshMode.NEVER;

      case ONSTOP:
        return KmlViewRefreshMode.ON_STOP;

      case ONREQUEST:
        return KmlViewRefreshMode.ON_REQUEST;

      case ONREGION:
        return KmlViewRefreshMode.ON_REGION;

      default:
        EnumHelper.onUnmappedCoreValue(KmlViewRefreshMode.class, coreKMLViewRefreshMode);
    }
    return null;
  }

  /**
   * Converts {@link CoreSpaceEffect} to {@link SpaceEffect}
   *
   * @param coreSpaceEffect to be converted
   * @return {@link SpaceEffect}
   */
  public static SpaceEffect convertToPublic(CoreSpaceEffect coreSpaceEffect) {

    // Both space effects keep identical names on each side.
    switch (coreSpaceEffect) {

      case TRANSPARENT:
        return SpaceEffect.TRANSPARENT;

      case STARS:
        return SpaceEffect.STARS;

      default:
        EnumHelper.onUnmappedCoreValue(SpaceEffect.class, coreSpaceEffect);
    }
    return null;
  }

  /**
   * Converts {@link SpaceEffect} to {@link CoreSpaceEffect}
   *
   * @param spaceEffect to be converted
   * @return {@link CoreSpaceEffect}
   */
  public static CoreSpaceEffect convertToInternal(SpaceEffect spaceEffect) {

    switch (spaceEffect) {

      case TRANSPARENT:
        return CoreSpaceEffect.TRANSPARENT;

      case STARS:
        return CoreSpaceEffect.STARS;

      default:
        EnumHelper.onUnmappedPublicValue(SpaceEffect.class, spaceEffect);
    }
    return null;
  }

  /**
   * Converts {@link CoreKMLColorMode} to {@link KmlColorMode}
   *
   * @param coreKMLColorMode to be converted
   * @return {@link KmlColorMode}
   */
  public static KmlColorMode convertToPublic(CoreKMLColorMode coreKMLColorMode) {
    // Only NORMAL and RANDOM are handled; any other core color mode reaches default.
    switch (coreKMLColorMode) {
      case NORMAL:
        return KmlColorMode.NORMAL;
      case RANDOM:
        return KmlColorMode.RANDOM;
      default:
        EnumHelper.onUnmappedCoreValue(KmlColorMode.class, coreKMLColorMode);
    }
    return null;
  }

  /**
   * Converts {@link KmlColorMode} to {@link CoreKMLColorMode}
   *
   * @param kmlColorMode to be converted
   * @return {@link CoreKMLColorMode}
   */
  public static CoreKMLColorMode convertToInternal(KmlColorMode kmlColorMode) {
    switch (kmlColorMode) {
      case NORMAL:
        return CoreKMLColorMode.NORMAL;

      case RANDOM:
        return CoreKMLColorMode.RANDOM;

      default:
        EnumHelper.onUnmappedPublicValue(KmlColorMode.class, kmlColorMode);
    }
    return null;
  }

  /**
   * Converts {@link PreplannedUpdateMode} to {@link CorePreplannedUpdateMode}
   *
   * @param preplannedUpdateMode to be converted
   * @return {@link CorePreplannedUpdateMode}
   */
  public static CorePreplannedUpdateMode convertToInternal(PreplannedUpdateMode preplannedUpdateMode) {
    // Three modes map one to one. For example, DOWNLOAD_SCHEDULED_UPDATES becomes
    // DOWNLOADSCHEDULEDUPDATES and converts back to DOWNLOAD_SCHEDULED_UPDATES.
    switch (preplannedUpdateMode) {
      case NO_UPDATES:
        return CorePreplannedUpdateMode.NOUPDATES;

      case SYNC_WITH_FEATURE_SERVICES:
        return CorePreplannedUpdateMode.SYNCWITHFEATURESERVICES;

      case DOWNLOAD_SCHEDULED_UPDATES:
        return CorePreplannedUpdateMode.DOWNLOADSCHEDULEDUPDATES;

      default:
        EnumHelper.onUnmappedPublicValue(PreplannedUpdateMode.class, preplannedUpdateMode);
    }
    return null;
  }

  /**
   * Converts {@link CorePreplannedUpdateMode} to {@link PreplannedUpdateMode}
   *
   * @param corePreplannedUpdateMode to be converted
   * @return {@link PreplannedUpdateMode}
   */
  public static PreplannedUpdateMode convertToPublic(CorePreplannedUpdateMode corePreplannedUpdateMode) {
    // This is the reverse of the mapping above; a core mode with no case here reaches default.
    switch (corePreplannedUpdateMode) {
      case NOUPDATES:
        return PreplannedUpdateMode.NO_UPDATES;

      case SYNCWITHFEATURESERVICES:
        return PreplannedUpdateMode.SYNC_WITH_FEATURE_SERVICES;

      case DOWNLOADSCHEDULEDUPDATES:
        return PreplannedUpdateMode.DOWNLOAD_SCHEDULED_UPDATES;

      default:
        EnumHelper.onUnmappedCoreValue(PreplannedUpdateMode.class, corePreplannedUpdateMode);
    }
    return null;
  }

  /**
   * Converts {@link PreplannedScheduledUpdatesOption} to {@link CorePreplannedScheduledUpdatesOption}
   *
   * @param preplannedScheduledUpdatesOption to be converted
   * @return {@link CorePreplannedScheduledUpdatesOption}
   */
  public static CorePreplannedScheduledUpdatesOption convertToInternal(
      PreplannedScheduledUpdatesOption preplannedScheduledUpdatesOption) {
    // NO_UPDATES here belongs to a different enum from PreplannedUpdateMode.NO_UPDATES. The two
    // map to different core types and must not be mixed up.
    switch (preplannedScheduledUpdatesOption) {
      case NO_UPDATES:
        return CorePreplannedScheduledUpdatesOption.NOUPDATES;

      case DOWNLOAD_ALL_UPDATES:
        return CorePreplannedScheduledUpdatesOption.DOWNLOADALLUPDATES;

      default:
        EnumHelper.onUnmappedPublicValue(PreplannedScheduledUpdatesOption.class,
          preplannedScheduledUpdatesOption);
    }
    return null;
  }

  /**
   * Converts {@link CorePreplannedScheduledUpdatesOption} to {@link PreplannedScheduledUpdatesOption}
   *
   * @param corePreplannedScheduledUpdatesOption to be converted
   * @return {@link PreplannedScheduledUpdatesOption}
   */
  public static PreplannedScheduledUpdatesOption convertToPublic(
      CorePreplannedScheduledUpdatesOption corePreplannedScheduledUpdatesOption) {
    switch (corePreplannedScheduledUpdatesOption) {
      case NOUPDATES:
        return PreplannedScheduledUpdatesOption.NO_UPDATES;

      case DOWNLOADALLUPDATES:
        return PreplannedScheduledUpdatesOption.DOWNLOAD_ALL_UPDATES;

      default:
        EnumHelper.onUnmappedCoreValue(PreplannedScheduledUpdatesOption.class,
          corePreplannedScheduledUpdatesOption);
    }
    return null;
  }

  /**
   * Converts {@link CoreKMLUnitsType} to {@link KmlUnitsType}
   *
   * @param coreKMLUnitsType to be converted
   * @return {@link KmlUnitsType}
   */
  public static KmlUnitsType convertToPublic(CoreKMLUnitsType coreKMLUnitsType) {

    // INSETPIXELS becomes INSET_PIXELS; FRACTION and PIXELS keep their names.
    switch (coreKMLUnitsType) {

      case FRACTION:
        return KmlUnitsType.FRACTION;

      case PIXELS:
        return KmlUnitsType.PIXELS;

      case INSETPIXELS:
        return KmlUnitsType.INSET_PIXELS;

      default:
        EnumHelper.onUnmappedCoreValue(KmlUnitsType.class, coreKMLUnitsType);
    }
    return null;
  }

  /**
   * Converts {@link KmlUnitsType} to {@link CoreKMLUnitsType}
   *
   * @param kmlUnitsType to be converted
   * @return {@link CoreKMLUnitsType}
   */
  public static CoreKMLUnitsType convertToInternal(KmlUnitsType kmlUnitsType) {

    switch (kmlUnitsType) {

      case FRACTION:
        return CoreKMLUnitsType.FRACTION;

      case PIXELS:
        return CoreKMLUnitsType.PIXELS;

      case INSET_PIXELS:
        return CoreKMLUnitsType.INSETPIXELS;

      default:
        EnumHelper.onUnmappedPublicValue(KmlUnitsType.class, kmlUnitsType);
    }
    return null;
  }

  /**
   * Converts {@link OfflineUpdateAvailability} to {@link CoreOfflineUpdateAvailability}
   *
   * @param offlineUpdateAvailability to be converted
   * @return {@link CoreOfflineUpdateAvailability}
   */
  public static CoreOfflineUpdateAvailability convertToInternal(OfflineUpdateAvailability offlineUpdateAvailability) {
    // NONE and INDETERMINATE stay separate values in both directions. Neither is folded into the
    // other or into AVAILABLE.
    switch (offlineUpdateAvailability) {
      case AVAILABLE:
        return CoreOfflineUpdateAvailability.AVAILABLE;

      case NONE:
        return CoreOfflineUpdateAvailability.NONE;

      case INDETERMINATE:
        return CoreOfflineUpdateAvailability.INDETERMINATE;

      default:
        EnumHelper.onUnmappedPublicValue(OfflineUpdateAvailability.class, offlineUpdateAvailability);
    }
    return null;
  }

  /**
   * Converts {@link CoreOfflineUpdateAvailability} to {@link OfflineUpdateAvailability}
   *
   * @param coreOfflineUpdateAvailability to be converted
   * @return {@link OfflineUpdateAvailability}
   */
  public static OfflineUpdateAvailability convertToPublic(CoreOfflineUpdateAvailability coreOfflineUpdateAvailability) {
    switch (coreOfflineUpdateAvailability) {
      case AVAILABLE:
        return OfflineUpdateAvailability.AVAILABLE;

      case NONE:
        return OfflineUpdateAvailability.NONE;

      case INDETERMINATE:
        return OfflineUpdateAvailability.INDETERMINATE;

      default:
        EnumHelper.onUnmappedCoreValue(OfflineUpdateAvailability.class, coreOfflineUpdateAvailability);
    }
    return null;
  }

  /**
   * Converts {@link CoreUtilityNetworkSourceType} to {@link UtilityNetworkSource.Type}
   *
   * @param coreUtilityNetworkSourceType to be converted
   * @return {@link UtilityNetworkSource.Type}
   */
  public static UtilityNetworkSource.Type convertToPublic(CoreUtilityNetworkSourceType coreUtilityNetworkSourceType) {
    // This and the remaining utility network converters report failures through the overload that
    // takes type names as strings.
    switch (coreUtilityNetworkSourceType) {
      case JUNCTION:
        return UtilityNetworkSource.Type.JUNCTION;

      case EDGE:
        return UtilityNetworkSource.Type.EDGE;

      default:
        EnumHelper.onUnmappedCoreValue(UtilityNetworkSource.Type.class, coreUtilityNetworkSourceType);
    }
    return null;
  }

  /**
   * Converts {@link UtilityNetworkSource.Type} to {@link CoreUtilityNetworkSourceType}
   *
   * @param utilityNetworkSourceType to be converted
   * @return {@link CoreUtilityNetworkSourceType}
   */
  public static CoreUtilityNetworkSourceType convertToInternal(UtilityNetworkSource.Type utilityNetworkSourceType) {
    switch (utilityNetworkSourceType) {
      case JUNCTION:
        return CoreUtilityNetworkSourceType.JUNCTION;

      case EDGE:
        return CoreUtilityNetworkSourceType.EDGE;

      default:
        EnumHelper.onUnmappedPublicValue(UtilityNetworkSource.Type.class, utilityNetworkSourceType);
    }
    return null;
  }

  /**
   * Converts {@link CoreUtilityNetworkSourceUsageType} to {@link UtilityNetworkSource.UsageType}
   *
   * @param coreUtilityNetworkSourceUsageType to be converted
   * @return {@link UtilityNetworkSource.UsageType}
   */
  public static UtilityNetworkSource.UsageType convertToPublic(
      CoreUtilityNetworkSourceUsageType coreUtilityNetworkSourceUsageType) {
    // Eight usage types map one to one, with compound core names gaining an underscore. For
    // example, SUBNETLINE becomes SUBNET_LINE and STRUCTUREBOUNDARY becomes STRUCTURE_BOUNDARY.
    switch (coreUtilityNetworkSourceUsageType) {
      case DEVICE:
        return UtilityNetworkSource.UsageType.DEVICE;

      case JUNCTION:
        return UtilityNetworkSource.UsageType.JUNCTION;

      case LINE:
        return UtilityNetworkSource.UsageType.LINE;

      case ASSEMBLY:
        return UtilityNetworkSource.UsageType.ASSEMBLY;

      case SUBNETLINE:
        return UtilityNetworkSource.UsageType.SUBNET_LINE;

      case STRUCTUREJUNCTION:
        return UtilityNetworkSource.UsageType.STRUCTURE_JUNCTION;

      case STRUCTURELINE:
        return UtilityNetworkSource.UsageType.STRUCTURE_LINE;

      case STRUCTUREBOUNDARY:
        return UtilityNetworkSource.UsageType.STRUCTURE_BOUNDARY;

      default:
        EnumHelper.onUnmappedCoreValue(UtilityNetworkSource.UsageType.class, coreUtilityNetworkSourceUsageType);
    }
    return null;
  }

  /**
   * Converts {@link UtilityNetworkSource.UsageType} to {@link CoreUtilityNetworkSourceUsageType}
   *
   * @param utilityNetworkSourceUsageType to be converted
   * @return {@link CoreUtilityNetworkSourceUsageType}
   */
  public static CoreUtilityNetworkSourceUsageType convertToInternal(
      UtilityNetworkSource.UsageType utilityNetworkSourceUsageType) {
    // Keep this list in step with convertToPublic; both directions must cover all eight constants
    // for a round trip to hold.
    switch (utilityNetworkSourceUsageType) {
      case DEVICE:
        return CoreUtilityNetworkSourceUsageType.DEVICE;

      case JUNCTION:
        return CoreUtilityNetworkSourceUsageType.JUNCTION;

      case LINE:
        return CoreUtilityNetworkSourceUsageType.LINE;

      case ASSEMBLY:
        return CoreUtilityNetworkSourceUsageType.ASSEMBLY;

      case SUBNET_LINE:
        return CoreUtilityNetworkSourceUsageType.SUBNETLINE;

      case STRUCTURE_JUNCTION:
        return CoreUtilityNetworkSourceUsageType.STRUCTUREJUNCTION;

      case STRUCTURE_LINE:
        return CoreUtilityNetworkSourceUsageType.STRUCTURELINE;

      case STRUCTURE_BOUNDARY:
        return CoreUtilityNetworkSourceUsageType.STRUCTUREBOUNDARY;

      default:
        EnumHelper.onUnmappedPublicValue(UtilityNetworkSource.UsageType.class, utilityNetworkSourceUsageType);
    }
    return null;
  }

  /**
   * Converts {@link UtilityAssociationRole} to {@link CoreUtilityAssociationRole}
   *
   * @param utilityAssociationRole to be converted
   * @return {@link CoreUtilityAssociationRole}
   */
  public static CoreUtilityAssociationRole convertToInternal(UtilityAssociationRole utilityAssociationRole) {
    // NONE is an ordinary constant and maps to CoreUtilityAssociationRole.NONE, not to null.
    switch (utilityAssociationRole) {
      case NONE:
        return CoreUtilityAssociationRole.NONE;
      case CONTAINER:
        return CoreUtilityAssociationRole.CONTAINER;
      case STRUCTURE:
        return CoreUtilityAssociationRole.STRUCTURE;
      default:
        EnumHelper.onUnmappedPublicValue(UtilityAssociationRole.class, utilityAssociationRole);
    }
    return null;
  }

  /**
   * Converts {@link CoreUtilityAssociationRole} to {@link UtilityAssociationRole}
   *
   * @param coreUtilityAssociationRole to be converted
   * @return {@link UtilityAssociationRole}
   */
  public static UtilityAssociationRole convertToPublic(CoreUtilityAssociationRole coreUtilityAssociationRole) {
    switch (coreUtilityAssociationRole) {
      case NONE:
        return UtilityAssociationRole.NONE;
      case CONTAINER:
        return UtilityAssociationRole.CONTAINER;
      case STRUCTURE:
        return UtilityAssociationRole.STRUCTURE;
      default:
        // This direction reports failures through the string overload, while convertToInternal
        // uses the class overload. The two directions name the types through different arguments.
        EnumHelper.onUnmappedCoreValue(UtilityAssociationRole.class, coreUtilityAssociationRole);
    }
    return null;
  }

  /**
   * Converts {@link CoreUtilityNetworkAttributeDataType} to {@link UtilityNetworkAttribute.DataType}
   *
   * @param coreUtilityNetworkAttributeDataType to be converted
   * @return {@link UtilityNetworkAttribute.DataType}
   */
  public static UtilityNetworkAttribute.DataType convertToPublic(
      CoreUtilityNetworkAttributeDataType coreUtilityNetworkAttributeDataType) {
    // Four data types keep the same names on both sides.
    switch (coreUtilityNetworkAttributeDataType) {
      case INTEGER:
        return UtilityNetworkAttribute.DataType.INTEGER;

      case FLOAT:
        return UtilityNetworkAttribute.DataType.FLOAT;

      case DOUBLE:
        return UtilityNetworkAttribute.DataType.DOUBLE;

      case BOOLEAN:
        return UtilityNetworkAttribute.DataType.BOOLEAN;

      default:
        EnumHelper.onUnmappedCoreValue(UtilityNetworkAttribute.DataType.class, coreUtilityNetworkAttributeDataType);
    }
    return null;
  }

  /**
   * Converts {@link UtilityNetworkAttribute.DataType} to {@link CoreUtilityNetworkAttributeDataType}
   *
   * @param utilityNetworkAttributeDataType to be converted
   * @return {@link CoreUtilityNetworkAttributeDataType}
   */
  public static CoreUtilityNetworkAttributeDataType convertToInternal(
      UtilityNetworkAttribute.DataType utilityNetworkAttributeDataType) {
    // Any public data type without a case here reaches default.
    switch (utilityNetworkAttributeDataType) {
      case INTEGER:
        return CoreUtilityNetworkAttributeDataType.INTEGER;

      case FLOAT:
        return CoreUtilityNetworkAttributeDataType.FLOAT;

      case DOUBLE:
        return CoreUtilityNetworkAttributeDataType.DOUBLE;

      case BOOLEAN:
        return CoreUtilityNetworkAttributeDataType.BOOLEAN;

      default:
        EnumHelper.onUnmappedPublicValue(UtilityNetworkAttribute.DataType.class, utilityNetworkAttributeDataType);
    }
    return null;
  }

  /**
   * Converts {@link CoreUtilityTraceResultType} to {@link UtilityTraceResult.Type}
   *
   * @param coreUtilityTraceResultType to be converted
   * @return {@link UtilityTraceResult.Type}
   */
  public static UtilityTraceResult.Type convertToPublic(CoreUtilityTraceResultType coreUtilityTraceResultType) {
    // Only ELEMENTS has a case, so every other core trace result type ends in the default branch.
    switch (coreUtilityTraceResultType) {
      case ELEMENTS:
        return UtilityTraceResult.Type.ELEMENTS;
      default:
        EnumHelper.onUnmappedCoreValue(UtilityTraceResult.Type.class, coreUtilityTraceResultType);
    }
    return null;
  }

  // *****************************************************************************************************
  //
  // PUBLIC API TO INTERNAL ALIASES CONVERTERS
  //
  // *****************************************************************************************************

  /**
   * Converts from the public {@link UtilityTraceResult.Type} to the internal {@link CoreUtilityTraceResultType}
   */
  public static CoreUtilityTraceResultType convertToInternal(UtilityTraceResult.Type utilityTraceResultType) {
    // Switching on a null enum reference throws NullPointerException before any case is tested.
    // All the enum converters here share this behavior, so callers must not pass null.
    switch (utilityTraceResultType) {
    // ELEMENTS is the only result type mapped. Any other constant goes to the default branch, and
    // there is no reverse converter for this type.
    case ELEMENTS:
      return CoreUtilityTraceResultType.ELEMENTS;
    default:
      // This helper and the one in convertToPublic(CoreUtilityTraceType) report the failure using
      // type names given as strings. The other converters pass Class objects instead.
      EnumHelper.onUnmappedPublicValue(UtilityTraceResult.Type.class, utilityTraceResultType);
      // The compiler does not treat a method call as ending a path, so a return statement is
      // required here. It is reached only if the helper returns normally.
      return null;
    }
  }

  /**
   * Converts from the public {@link UtilityTraceType} to the internal {@link CoreUtilityTraceType}
   */
  public static CoreUtilityTraceType convertToInternal(UtilityTraceType utilityTraceType) {

    // Mirrors convertToPublic(CoreUtilityTraceType). Keep the five cases in step so that
    // converting a value to internal and back gives the same value.
    switch (utilityTraceType) {
      case CONNECTED:
        return CoreUtilityTraceType.CONNECTED;
      case SUBNETWORK:
        return CoreUtilityTraceType.SUBNETWORK;
      case UPSTREAM:
        return CoreUtilityTraceType.UPSTREAM;
      case DOWNSTREAM:
        return CoreUtilityTraceType.DOWNSTREAM;
      case ISOLATION:
        return CoreUtilityTraceType.ISOLATION;
      default:
        // Reached only by a public constant that has no case above.
        EnumHelper.onUnmappedPublicValue(UtilityTraceType.class, utilityTraceType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityTierType} to the internal {@link CoreUtilityTierType}
   */
  public static CoreUtilityTierType convertToInternal(UtilityTierType utilityTierType) {

    switch (utilityTierType) {
      case HIERARCHICAL:
        return CoreUtilityTierType.HIERARCHICAL;
      case PARTITIONED:
        return CoreUtilityTierType.PARTITIONED;
      default:
        EnumHelper.onUnmappedPublicValue(UtilityTierType.class, utilityTierType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityTierTopologyType} to the internal {@link CoreUtilityTierTopologyType}
   */
  public static CoreUtilityTierTopologyType convertToInternal(UtilityTierTopologyType utilityTierTopologyType) {

    switch (utilityTierTopologyType) {
      case MESH:
        return CoreUtilityTierTopologyType.MESH;
      case RADIAL:
        return CoreUtilityTierTopologyType.RADIAL;
      default:
        EnumHelper.onUnmappedPublicValue(UtilityTierTopologyType.class, utilityTierTopologyType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityTraversabilityScope} to the internal {@link CoreUtilityTraversabilityScope}
   */
  public static CoreUtilityTraversabilityScope convertToInternal(UtilityTraversabilityScope utilityTraversabilityScope) {

    // The internal names drop the underscores, so JUNCTIONS_AND_EDGES becomes JUNCTIONSANDEDGES.
    // Because the names differ, a lookup by constant name would fail, and each constant must be
    // mapped explicitly.
    switch (utilityTraversabilityScope) {
      case JUNCTIONS_AND_EDGES:
        return CoreUtilityTraversabilityScope.JUNCTIONSANDEDGES;
      case EDGES:
        return CoreUtilityTraversabilityScope.EDGES;
      case JUNCTIONS:
        return CoreUtilityTraversabilityScope.JUNCTIONS;
      default:
        EnumHelper
            .onUnmappedPublicValue(UtilityTraversabilityScope.class, utilityTraversabilityScope);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilitySubnetworkControllerType} to the internal {@link
   * CoreUtilitySubnetworkControllerType}
   */
  public static CoreUtilitySubnetworkControllerType convertToInternal(
      UtilitySubnetworkControllerType utilitySubnetworkControllerType) {

    // NONE is an ordinary mapped value, not an error or a null result.
    switch (utilitySubnetworkControllerType) {
      case NONE:
        return CoreUtilitySubnetworkControllerType.NONE;
      case SINK:
        return CoreUtilitySubnetworkControllerType.SINK;
      case SOURCE:
        return CoreUtilitySubnetworkControllerType.SOURCE;
      default:
        EnumHelper
            .onUnmappedPublicValue(UtilitySubnetworkControllerType.class, utilitySubnetworkControllerType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityAttributeComparisonOperator} to the internal {@link
   * CoreUtilityAttributeComparisonOperator}
   */
  public static CoreUtilityAttributeComparisonOperator convertToInternal(
      UtilityAttributeComparisonOperator utilityAttributeComparisonOperator) {

    // There are ten operators, with the same underscore removal as elsewhere: GREATER_THAN_EQUAL
    // becomes GREATERTHANEQUAL and DOES_NOT_INCLUDE_ANY becomes DOESNOTINCLUDEANY. This list must
    // match the ten cases in the reverse converter.
    switch (utilityAttributeComparisonOperator) {
      case EQUAL:
        return CoreUtilityAttributeComparisonOperator.EQUAL;
      case NOT_EQUAL:
        return CoreUtilityAttributeComparisonOperator.NOTEQUAL;
      case GREATER_THAN:
        return CoreUtilityAttributeComparisonOperator.GREATERTHAN;
      case GREATER_THAN_EQUAL:
        return CoreUtilityAttributeComparisonOperator.GREATERTHANEQUAL;
      case LESS_THAN:
        return CoreUtilityAttributeComparisonOperator.LESSTHAN;
      case LESS_THAN_EQUAL:
        return CoreUtilityAttributeComparisonOperator.LESSTHANEQUAL;
      case INCLUDES_THE_VALUES:
        return CoreUtilityAttributeComparisonOperator.INCLUDESTHEVALUES;
      case DOES_NOT_INCLUDE_THE_VALUES:
        return CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDETHEVALUES;
      case INCLUDES_ANY:
        return CoreUtilityAttributeComparisonOperator.INCLUDESANY;
      case DOES_NOT_INCLUDE_ANY:
        return CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDEANY;
      default:
        EnumHelper.onUnmappedPublicValue(UtilityAttributeComparisonOperator.class,
            utilityAttributeComparisonOperator);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityPropagatorFunctionType} to the internal {@link
   * CoreUtilityPropagatorFunctionType}
   */
  public static CoreUtilityPropagatorFunctionType convertToInternal(
      UtilityPropagatorFunctionType utilityPropagatorFunctionType) {

    // BITWISE_AND becomes BITWISEAND. This enum has only three constants and is separate from
    // UtilityTraceFunctionType, even though both have MIN and MAX.
    switch (utilityPropagatorFunctionType) {
      case BITWISE_AND:
        return CoreUtilityPropagatorFunctionType.BITWISEAND;
      case MAX:
        return CoreUtilityPropagatorFunctionType.MAX;
      case MIN:
        return CoreUtilityPropagatorFunctionType.MIN;
      default:
        EnumHelper
            .onUnmappedPublicValue(UtilityPropagatorFunctionType.class, utilityPropagatorFunctionType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityCategoryComparisonOperator} to the internal {@link
   * CoreUtilityCategoryComparisonOperator}
   */
  public static CoreUtilityCategoryComparisonOperator convertToInternal(
      UtilityCategoryComparisonOperator utilityCategoryComparisonOperator) {
    // Only EXISTS and DOES_NOT_EXIST are mapped. DOES_NOT_EXIST becomes DOESNOTEXIST.
    switch (utilityCategoryComparisonOperator) {
      case EXISTS:
        return CoreUtilityCategoryComparisonOperator.EXISTS;
      case DOES_NOT_EXIST:
        return CoreUtilityCategoryComparisonOperator.DOESNOTEXIST;
      default:
        EnumHelper.onUnmappedPublicValue(UtilityCategoryComparisonOperator.class,
            utilityCategoryComparisonOperator);
        return null;
    }
  }


  /**
   * Converts from the public {@link UtilityTraceFunctionType} to the internal {@link CoreUtilityTraceFunctionType}.
   */
  public static CoreUtilityTraceFunctionType convertToInternal(UtilityTraceFunctionType utilityTraceFunctionType) {
    // All six function types keep the same names on both sides. This list must match the reverse
    // converter.
    switch (utilityTraceFunctionType) {
      case MIN:
        return CoreUtilityTraceFunctionType.MIN;
      case MAX:
        return CoreUtilityTraceFunctionType.MAX;
      case ADD:
        return CoreUtilityTraceFunctionType.ADD;
      case COUNT:
        return CoreUtilityTraceFunctionType.COUNT;
      case AVERAGE:
        return CoreUtilityTraceFunctionType.AVERAGE;
      case SUBTRACT:
        return CoreUtilityTraceFunctionType.SUBTRACT;
      default:
        EnumHelper.onUnmappedPublicValue(UtilityTraceFunctionType.class, utilityTraceFunctionType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityAssociationType} to the internal {@link CoreUtilityAssociationType}
   */
  public static CoreUtilityAssociationType convertToInternal(UtilityAssociationType utilityAssociationType) {
    // The three association types keep the same names on both sides.
    switch (utilityAssociationType) {
      case ATTACHMENT:
        return CoreUtilityAssociationType.ATTACHMENT;
      case CONTAINMENT:
        return CoreUtilityAssociationType.CONTAINMENT;
      case CONNECTIVITY:
        return CoreUtilityAssociationType.CONNECTIVITY;
      default:
        EnumHelper.onUnmappedPublicValue(UtilityAssociationType.class, utilityAssociationType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityTerminalDirectionality} to the internal {@link
   * CoreUtilityTerminalDirectionality}
   */
  public static CoreUtilityTerminalDirectionality convertToInternal(
      UtilityTerminalDirectionality utilityTerminalDirectionality) {
    // Both directionality values keep the same names on both sides.
    switch (utilityTerminalDirectionality) {
      case BIDIRECTIONAL:
        return CoreUtilityTerminalDirectionality.BIDIRECTIONAL;
      case UNIDIRECTIONAL:
        return CoreUtilityTerminalDirectionality.UNIDIRECTIONAL;
      default:
        EnumHelper.onUnmappedPublicValue(UtilityTerminalDirectionality.class,
            utilityTerminalDirectionality);
        return null;
    }
  }

  // *****************************************************************************************************
  //
  // INTERNAL TO PUBLIC API CONVERTERS
  //
  // *****************************************************************************************************


  /**
   * Converts from the internal {@link CoreUtilityTraceType} to the public {@link UtilityTraceType}.
   */
  public static UtilityTraceType convertToPublic(CoreUtilityTraceType coreUtilityTraceType) {
    // Reverse of convertToInternal(UtilityTraceType). The same five constants must be listed here.
    switch (coreUtilityTraceType) {
      case CONNECTED:
        return UtilityTraceType.CONNECTED;
      case SUBNETWORK:
        return UtilityTraceType.SUBNETWORK;
      case UPSTREAM:
        return UtilityTraceType.UPSTREAM;
      case DOWNSTREAM:
        return UtilityTraceType.DOWNSTREAM;
      case ISOLATION:
        return UtilityTraceType.ISOLATION;
      default:
        EnumHelper.onUnmappedCoreValue(UtilityTraceType.class, coreUtilityTraceType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTierType} to the public {@link UtilityTierType}
   */
  public static UtilityTierType convertToPublic(CoreUtilityTierType coreUtilityTierType) {
    // Reverse of the tier type mapping. Only HIERARCHICAL and PARTITIONED are known.
    switch (coreUtilityTierType) {
      case HIERARCHICAL:
        return UtilityTierType.HIERARCHICAL;
      case PARTITIONED:
        return UtilityTierType.PARTITIONED;
      default:
        EnumHelper.onUnmappedCoreValue(UtilityTierType.class, coreUtilityTierType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTierTopologyType} to the public {@link UtilityTierTopologyType}
   */
  public static UtilityTierTopologyType convertToPublic(CoreUtilityTierTopologyType coreUtilityTierTopologyType) {
    switch (coreUtilityTierTopologyType) {
      case MESH:
        return UtilityTierTopologyType.MESH;
      case RADIAL:
        return UtilityTierTopologyType.RADIAL;
      default:
        EnumHelper.onUnmappedCoreValue(UtilityTierTopologyType.class, coreUtilityTierTopologyType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTraversabilityScope} to the public {@link UtilityTraversabilityScope}
   */
  public static UtilityTraversabilityScope convertToPublic(
      CoreUtilityTraversabilityScope coreUtilityTraversabilityScope) {

    // Adds the underscores back, so JUNCTIONSANDEDGES becomes JUNCTIONS_AND_EDGES.
    switch (coreUtilityTraversabilityScope) {
      case JUNCTIONSANDEDGES:
        return UtilityTraversabilityScope.JUNCTIONS_AND_EDGES;
      case EDGES:
        return UtilityTraversabilityScope.EDGES;
      case JUNCTIONS:
        return UtilityTraversabilityScope.JUNCTIONS;
      default:
        EnumHelper.onUnmappedCoreValue(UtilityTraversabilityScope.class, coreUtilityTraversabilityScope);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilitySubnetworkControllerType} to the public {@link
   * UtilitySubnetworkControllerType}
   */
  public static UtilitySubnetworkControllerType convertToPublic(
      CoreUtilitySubnetworkControllerType coreUtilitySubnetworkControllerType) {

    switch (coreUtilitySubnetworkControllerType) {
      case NONE:
        return UtilitySubnetworkControllerType.NONE;
      case SINK:
        return UtilitySubnetworkControllerType.SINK;
      case SOURCE:
        return UtilitySubnetworkControllerType.SOURCE;
      default:
        EnumHelper
            .onUnmappedCoreValue(UtilitySubnetworkControllerType.class, coreUtilitySubnetworkControllerType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityAttributeComparisonOperator} to the public {@link
   * UtilityAttributeComparisonOperator}
   */
  public static UtilityAttributeComparisonOperator convertToPublic(
      CoreUtilityAttributeComparisonOperator coreUtilityAttributeComparisonOperator) {

    // Reverse of the ten-operator mapping, adding the underscores back, for example NOTEQUAL to
    // NOT_EQUAL.
    switch (coreUtilityAttributeComparisonOperator) {
      case EQUAL:
        return UtilityAttributeComparisonOperator.EQUAL;
      case NOTEQUAL:
        return UtilityAttributeComparisonOperator.NOT_EQUAL;
      case GREATERTHAN:
        return UtilityAttributeComparisonOperator.GREATER_THAN;
      case GREATERTHANEQUAL:
        return UtilityAttributeComparisonOperator.GREATER_THAN_EQUAL;
      case LESSTHAN:
        return UtilityAttributeComparisonOperator.LESS_THAN;
      case LESSTHANEQUAL:
        return UtilityAttributeComparisonOperator.LESS_THAN_EQUAL;
      case INCLUDESTHEVALUES:
        return UtilityAttributeComparisonOperator.INCLUDES_THE_VALUES;
      case DOESNOTINCLUDETHEVALUES:
        return UtilityAttributeComparisonOperator.DOES_NOT_INCLUDE_THE_VALUES;
      case INCLUDESANY:
        return UtilityAttributeComparisonOperator.INCLUDES_ANY;
      case DOESNOTINCLUDEANY:
        return UtilityAttributeComparisonOperator.DOES_NOT_INCLUDE_ANY;
      default:
        EnumHelper.onUnmappedCoreValue(UtilityAttributeComparisonOperator.class,
            coreUtilityAttributeComparisonOperator);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityPropagatorFunctionType} to the public {@link UtilityPropagatorFunctionType}
   */
  public static UtilityPropagatorFunctionType convertToPublic(
      CoreUtilityPropagatorFunctionType coreUtilityPropagatorFunctionType) {

    // BITWISEAND becomes BITWISE_AND. Any other internal constant besides MAX and MIN is
    // unsupported.
    switch (coreUtilityPropagatorFunctionType) {
      case BITWISEAND:
        return UtilityPropagatorFunctionType.BITWISE_AND;
      case MAX:
        return UtilityPropagatorFunctionType.MAX;
      case MIN:
        return UtilityPropagatorFunctionType.MIN;
      default:
        EnumHelper
            .onUnmappedCoreValue(UtilityPropagatorFunctionType.class, coreUtilityPropagatorFunctionType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTraceCondition} to the public {@link
   * UtilityTraceCondition}
   */
  public static UtilityTraceCondition convertToPublic(CoreUtilityTraceCondition coreUtilityTraceCondition) {

    // This is the only converter here that accepts null. A null condition returns null instead of
    // throwing.
    if (coreUtilityTraceCondition != null) {
      // Dispatch uses the object type reported by the internal object, not instanceof. Each cast
      // depends on that type agreeing with the object's runtime class; if they disagree, the cast
      // throws ClassCastException.
      switch (coreUtilityTraceCondition.getObjectType()) {
        case UTILITYNETWORKATTRIBUTECOMPARISON:
          return UtilityNetworkAttributeComparison.createFromInternal((CoreUtilityNetworkAttributeComparison) coreUtilityTraceCondition);
        case UTILITYCATEGORYCOMPARISON:
          return UtilityCategoryComparison.createFromInternal((CoreUtilityCategoryComparison) coreUtilityTraceCondition);
        case UTILITYTRACEANDCONDITION:
          return UtilityTraceAndCondition.createFromInternal((CoreUtilityTraceAndCondition) coreUtilityTraceCondition);
        case UTILITYTRACEORCONDITION:
          return UtilityTraceOrCondition.createFromInternal((CoreUtilityTraceOrCondition) coreUtilityTraceCondition);
        default:
          // This branch has no return of its own. If the helper returns normally, control leaves
          // the switch and the method returns null.
          EnumHelper.onUnmappedCoreValue(UtilityTraceCondition.class, coreUtilityTraceCondition);
      }
    }
    // Reached for a null input, or for an unsupported object type if the helper returned normally.
    return null;
  }

  /**
   * Converts the internal {@link CoreUtilityCategoryComparisonOperator} to the public {@link
   * UtilityCategoryComparisonOperator}
   */
  public static UtilityCategoryComparisonOperator convertToPublic(
      CoreUtilityCategoryComparisonOperator coreUtilityCategoryComparisonOperator) {

    // DOESNOTEXIST becomes DOES_NOT_EXIST. This list must match the two constants in the
    // public-to-internal converter.
    switch (coreUtilityCategoryComparisonOperator) {
      case EXISTS:
        return UtilityCategoryComparisonOperator.EXISTS;
      case DOESNOTEXIST:
        return UtilityCategoryComparisonOperator.DOES_NOT_EXIST;
      default:
        EnumHelper.onUnmappedCoreValue(UtilityCategoryComparisonOperator.class,
            coreUtilityCategoryComparisonOperator);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTraceFunctionType} to the public {@link UtilityTraceFunctionType}.
   */
  public static UtilityTraceFunctionType convertToPublic(CoreUtilityTraceFunctionType coreUtilityTraceFunctionType) {
    // Reverse of the six function types. Any constant added internally must also be added here.
    switch (coreUtilityTraceFunctionType) {
      case MIN:
        return UtilityTraceFunctionType.MIN;
      case MAX:
        return UtilityTraceFunctionType.MAX;
      case ADD:
        return UtilityTraceFunctionType.ADD;
      case COUNT:
        return UtilityTraceFunctionType.COUNT;
      case AVERAGE:
        return UtilityTraceFunctionType.AVERAGE;
      case SUBTRACT:
        return UtilityTraceFunctionType.SUBTRACT;
      default:
        EnumHelper.onUnmappedCoreValue(UtilityTraceFunctionType.class, coreUtilityTraceFunctionType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreNetworkDirectionsSupport} to the public {@link NetworkDirectionsSupport}
   */
  public static NetworkDirectionsSupport convertToPublic(
      CoreNetworkDirectionsSupport coreNetworkDirectionsSupport) {

    // This type is converted only from internal to public; there is no convertToInternal for it.
    // UNKNOWN is passed through as an ordinary value rather than treated as a failure.
    switch (coreNetworkDirectionsSupport) {
      case UNKNOWN:
        return NetworkDirectionsSupport.UNKNOWN;
      case UNSUPPORTED:
        return NetworkDirectionsSupport.UNSUPPORTED;
      case SUPPORTED:
        return NetworkDirectionsSupport.SUPPORTED;
      default:
        EnumHelper
            .onUnmappedCoreValue(NetworkDirectionsSupport.class, coreNetworkDirectionsSupport);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityAssociationType} to the public {@link UtilityAssociationType}
   */
  public static UtilityAssociationType convertToPublic(CoreUtilityAssociationType coreUtilityAssociationType) {
    // Reverse of the association mapping, with the same three constants.
    switch (coreUtilityAssociationType) {
      case ATTACHMENT:
        return UtilityAssociationType.ATTACHMENT;
      case CONTAINMENT:
        return UtilityAssociationType.CONTAINMENT;
      case CONNECTIVITY:
        return UtilityAssociationType.CONNECTIVITY;
      default:
        EnumHelper.onUnmappedCoreValue(UtilityAssociationType.class, coreUtilityAssociationType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTerminalDirectionality} to the public {@link
   * UtilityTerminalDirectionality}
   */
  public static UtilityTerminalDirectionality convertToPublic(
      CoreUtilityTerminalDirectionality coreUtilityTerminalDirectionality) {
    // Reverse of the directionality mapping. Only BIDIRECTIONAL and UNIDIRECTIONAL are known.
    switch (coreUtilityTerminalDirectionality) {
      case BIDIRECTIONAL:
        return UtilityTerminalDirectionality.BIDIRECTIONAL;
      case UNIDIRECTIONAL:
        return UtilityTerminalDirectionality.UNIDIRECTIONAL;
      default:
        EnumHelper.onUnmappedCoreValue(UtilityTerminalDirectionality.class,
            coreUtilityTerminalDirectionality);
        return null;
    }
  }

  // Wrappers that the main version builds in EnumConverter; the later version's callers reach them
  // through this class.

  /**
   * Wraps a core feature table (any subclass) in the public table of the matching type.
   */
  public static com.esri.arcgisruntime.data.FeatureTable convertToPublic(
      com.esri.arcgisruntime.internal.jni.CoreFeatureTable coreFeatureTable) {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.toJava(coreFeatureTable);
  }

  /**
   * Wraps a core domain in the public domain of the matching type.
   */
  public static com.esri.arcgisruntime.data.Domain convertToPublic(
      com.esri.arcgisruntime.internal.jni.CoreDomain coreDomain) {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.fromCore(coreDomain);
  }

  /**
   * Wraps a core feature in a public feature.
   */
  public static Feature convertToPublic(com.esri.arcgisruntime.internal.jni.CoreFeature coreFeature) {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.fromCore(coreFeature);
  }

  /**
   * Wraps a core layer in the public layer of the matching type.
   */
  public static Layer convertToPublic(com.esri.arcgisruntime.internal.jni.CoreLayer coreLayer) {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.toLayer(coreLayer);
  }

  /**
   * Wraps a core symbol in the public symbol of the matching type.
   */
  public static Symbol convertToPublic(com.esri.arcgisruntime.internal.jni.CoreSymbol coreSymbol) {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.toSymbol(coreSymbol);
  }

  /**
   * Converts a core feature request mode to the public one.
   */
  public static ServiceFeatureTable.FeatureRequestMode convertToPublic(CacheMode coreMode) {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.toFeatureRequestMode(coreMode);
  }

  /**
   * Wraps a core sublayer in the public sublayer of its type; null gives null.
   */
  public static com.esri.arcgisruntime.layers.ArcGISSublayer convertToPublic(
      com.esri.arcgisruntime.internal.jni.CoreArcGISSublayer coreArcGISSublayer) {
    if (coreArcGISSublayer == null) {
      return null;
    }
    switch (coreArcGISSublayer.getObjectType()) {
      case ARCGISMAPIMAGESUBLAYER:
        return com.esri.arcgisruntime.layers.ArcGISMapImageSublayer.createFromInternal(
            (com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageSublayer) coreArcGISSublayer);
      case ARCGISTILEDSUBLAYER:
        return com.esri.arcgisruntime.layers.ArcGISTiledSublayer.createFromInternal(
            (com.esri.arcgisruntime.internal.jni.NativeArcGISSublayer) coreArcGISSublayer);
      default:
        EnumHelper.onUnmappedCoreValue(com.esri.arcgisruntime.layers.ArcGISSublayer.class, coreArcGISSublayer);
        return null;
    }
  }

  /**
   * Converts a core OGC axis order to the public one.
   */
  public static com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder convertToPublic(
      com.esri.arcgisruntime.internal.jni.CoreOGCAxisOrder coreAxisOrder) {
    switch (coreAxisOrder) {
      case AUTO:
        return com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder.AUTO;
      case NOSWAP:
        return com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder.NO_SWAP;
      case SWAP:
        return com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder.SWAP;
      default:
        EnumHelper.onUnmappedCoreValue(com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder.class, coreAxisOrder);
        return null;
    }
  }

  /**
   * Converts a public OGC axis order to the core one.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreOGCAxisOrder convertToInternal(
      com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder axisOrder) {
    switch (axisOrder) {
      case AUTO:
        return com.esri.arcgisruntime.internal.jni.CoreOGCAxisOrder.AUTO;
      case NO_SWAP:
        return com.esri.arcgisruntime.internal.jni.CoreOGCAxisOrder.NOSWAP;
      case SWAP:
        return com.esri.arcgisruntime.internal.jni.CoreOGCAxisOrder.SWAP;
      default:
        EnumHelper.onUnmappedPublicValue(com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder.class, axisOrder);
        return null;
    }
  }
}
