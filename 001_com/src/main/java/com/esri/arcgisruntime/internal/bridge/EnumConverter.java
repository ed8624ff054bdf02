package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.GeoPackageFeatureTable;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.InheritedDomain;
import com.esri.arcgisruntime.data.RangeDomain;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.data.ShapefileFeatureTable;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AreaUnit;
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
import com.esri.arcgisruntime.internal.jni.CoreAngularUnit;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSceneLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreArcGISVectorTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnit;
import com.esri.arcgisruntime.internal.jni.CoreBingMapsLayer;
import com.esri.arcgisruntime.internal.jni.CoreCamera;
import com.esri.arcgisruntime.internal.jni.CoreClassBreaksRenderer;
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
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDataFile;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDate;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatures;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingJob;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingMultiValue;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingString;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingUnknownParameter;
import com.esri.arcgisruntime.internal.jni.CoreHeatmapRenderer;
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
import com.esri.arcgisruntime.internal.jni.CoreSimpleRenderer;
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
import com.esri.arcgisruntime.internal.jni.LinearUnitCode;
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
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.LocalItem;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.LayerViewStatus;
import com.esri.arcgisruntime.ogc.kml.KmlDocument;
import com.esri.arcgisruntime.ogc.kml.KmlFolder;
import com.esri.arcgisruntime.ogc.kml.KmlGroundOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlNetworkLink;
import com.esri.arcgisruntime.ogc.kml.KmlNode;
import com.esri.arcgisruntime.ogc.kml.KmlPlacemark;
import com.esri.arcgisruntime.ogc.kml.KmlScreenOverlay;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.raster.HillshadeRenderer;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.symbology.ClassBreaksRenderer;
import com.esri.arcgisruntime.symbology.CompositeSymbol;
import com.esri.arcgisruntime.symbology.DictionaryRenderer;
import com.esri.arcgisruntime.symbology.DistanceCompositeSceneSymbol;
import com.esri.arcgisruntime.symbology.HeatmapRenderer;
import com.esri.arcgisruntime.symbology.ModelSceneSymbol;
import com.esri.arcgisruntime.symbology.MultilayerPointSymbol;
import com.esri.arcgisruntime.symbology.MultilayerPolylineSymbol;
import com.esri.arcgisruntime.symbology.MultilayerSymbol;
import com.esri.arcgisruntime.symbology.PictureFillSymbol;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDataFile;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDate;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatures;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingJob;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingMultiValue;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingString;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingUnknownParameter;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapJob;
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
    } else if (coreRenderer instanceof CoreSimpleRenderer) {
      return SimpleRenderer.createFromInternal((CoreSimpleRenderer) coreRenderer);
    } else if (coreRenderer instanceof CoreClassBreaksRenderer) {
      return ClassBreaksRenderer.createFromInternal((CoreClassBreaksRenderer) coreRenderer);
    } else if (coreRenderer instanceof CoreHeatmapRenderer) {
      return HeatmapRenderer.createFromInternal((CoreHeatmapRenderer) coreRenderer);
    } else if (coreRenderer instanceof CoreDictionaryRenderer) {
      return DictionaryRenderer.createFromInternal((CoreDictionaryRenderer) coreRenderer);
    }
    throw new UnsupportedOperationException("Cannot convert " + coreRenderer.getClass().getSimpleName());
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
    return Feature.createFromInternal(coreFeature);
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
    if (coreParameter == null) {
      return null;
    } else if (coreParameter instanceof CoreGeoprocessingDataFile) {
      return GeoprocessingDataFile.createFromInternal((CoreGeoprocessingDataFile) coreParameter);
    } else if (coreParameter instanceof CoreGeoprocessingDate) {
      return GeoprocessingDate.createFromInternal((CoreGeoprocessingDate) coreParameter);
    } else if (coreParameter instanceof CoreGeoprocessingFeatures) {
      return GeoprocessingFeatures.createFromInternal((CoreGeoprocessingFeatures) coreParameter);
    } else if (coreParameter instanceof CoreGeoprocessingLinearUnit) {
      return GeoprocessingLinearUnit.createFromInternal((CoreGeoprocessingLinearUnit) coreParameter);
    } else if (coreParameter instanceof CoreGeoprocessingMultiValue) {
      return GeoprocessingMultiValue.createFromInternal((CoreGeoprocessingMultiValue) coreParameter);
    } else if (coreParameter instanceof CoreGeoprocessingString) {
      return GeoprocessingString.createFromInternal((CoreGeoprocessingString) coreParameter);
    } else if (coreParameter instanceof CoreGeoprocessingUnknownParameter) {
      return GeoprocessingUnknownParameter.createFromInternal((CoreGeoprocessingUnknownParameter) coreParameter);
    }
    throw new UnsupportedOperationException("Cannot convert " + coreParameter.getClass().getSimpleName());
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
  public static com.esri.arcgisruntime.internal.jni.UnitSystem2 convert(com.esri.arcgisruntime.UnitSystem value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case IMPERIAL:
        return com.esri.arcgisruntime.internal.jni.UnitSystem2.IMPERIAL;
      case METRIC:
        return com.esri.arcgisruntime.internal.jni.UnitSystem2.METRIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public arcgisservices.TileInfo.ImageFormat value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.TileImageFormat convert(com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case PNG:
        return com.esri.arcgisruntime.internal.jni.TileImageFormat.PNG;
      case PNG8:
        return com.esri.arcgisruntime.internal.jni.TileImageFormat.PNG8;
      case PNG24:
        return com.esri.arcgisruntime.internal.jni.TileImageFormat.PNG24;
      case PNG32:
        return com.esri.arcgisruntime.internal.jni.TileImageFormat.PNG32;
      case JPG:
        return com.esri.arcgisruntime.internal.jni.TileImageFormat.JPG;
      case MIXED:
        return com.esri.arcgisruntime.internal.jni.TileImageFormat.MIXED;
      case LERC:
        return com.esri.arcgisruntime.internal.jni.TileImageFormat.LERC;
      case UNKNOWN:
        return com.esri.arcgisruntime.internal.jni.TileImageFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public arcgisservices.TimeUnit value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.TimeUnit2 convert(com.esri.arcgisruntime.arcgisservices.TimeUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.internal.jni.TimeUnit2.UNKNOWN;
      case CENTURIES:
        return com.esri.arcgisruntime.internal.jni.TimeUnit2.CENTURIES;
      case DAYS:
        return com.esri.arcgisruntime.internal.jni.TimeUnit2.DAYS;
      case DECADES:
        return com.esri.arcgisruntime.internal.jni.TimeUnit2.DECADES;
      case HOURS:
        return com.esri.arcgisruntime.internal.jni.TimeUnit2.HOURS;
      case MILLISECONDS:
        return com.esri.arcgisruntime.internal.jni.TimeUnit2.MILLISECONDS;
      case MINUTES:
        return com.esri.arcgisruntime.internal.jni.TimeUnit2.MINUTES;
      case MONTHS:
        return com.esri.arcgisruntime.internal.jni.TimeUnit2.MONTHS;
      case SECONDS:
        return com.esri.arcgisruntime.internal.jni.TimeUnit2.SECONDS;
      case WEEKS:
        return com.esri.arcgisruntime.internal.jni.TimeUnit2.WEEKS;
      case YEARS:
        return com.esri.arcgisruntime.internal.jni.TimeUnit2.YEARS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public data.QueryParameters.SortOrder value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SortOrder convert(com.esri.arcgisruntime.data.QueryParameters.SortOrder value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ASCENDING:
        return com.esri.arcgisruntime.internal.jni.SortOrder.ASCENDING;
      case DESCENDING:
        return com.esri.arcgisruntime.internal.jni.SortOrder.DESCENDING;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public data.QueryParameters.SpatialRelationship value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SpatialRelationship convert(com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.UNKNOWN;
      case RELATE:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.RELATE;
      case EQUALS:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.EQUALS;
      case DISJOINT:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.DISJOINT;
      case INTERSECTS:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.INTERSECTS;
      case TOUCHES:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.TOUCHES;
      case CROSSES:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.CROSSES;
      case WITHIN:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.WITHIN;
      case CONTAINS:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.CONTAINS;
      case OVERLAPS:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.OVERLAPS;
      case ENVELOPE_INTERSECTS:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.ENVELOPEINTERSECTS;
      case INDEX_INTERSECTS:
        return com.esri.arcgisruntime.internal.jni.SpatialRelationship.INDEXINTERSECTS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public data.ServiceFeatureTable.FeatureRequestMode value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.CacheMode convert(com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNDEFINED:
        return com.esri.arcgisruntime.internal.jni.CacheMode.UNDEFINED;
      case MANUAL_CACHE:
        return com.esri.arcgisruntime.internal.jni.CacheMode.MANUALCACHE;
      case ON_INTERACTION_CACHE:
        return com.esri.arcgisruntime.internal.jni.CacheMode.ONINTERACTIONCACHE;
      case ON_INTERACTION_NO_CACHE:
        return com.esri.arcgisruntime.internal.jni.CacheMode.ONINTERACTIONNOCACHE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public data.ServiceFeatureTable.QueryFeatureFields value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.LoadLevel convert(com.esri.arcgisruntime.data.ServiceFeatureTable.QueryFeatureFields value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case IDS_ONLY:
        return com.esri.arcgisruntime.internal.jni.LoadLevel.IDSONLY;
      case MINIMUM:
        return com.esri.arcgisruntime.internal.jni.LoadLevel.MINIMUM;
      case LOAD_ALL:
        return com.esri.arcgisruntime.internal.jni.LoadLevel.LOADALL;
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
  public static com.esri.arcgisruntime.internal.jni.SyncModel2 convert(com.esri.arcgisruntime.data.SyncModel value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.internal.jni.SyncModel2.NONE;
      case PER_GEODATABASE:
        return com.esri.arcgisruntime.internal.jni.SyncModel2.GEODATABASE;
      case PER_LAYER:
        return com.esri.arcgisruntime.internal.jni.SyncModel2.LAYER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public geometry.AngularUnitId value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.AngularUnit convert(com.esri.arcgisruntime.geometry.AngularUnitId value) {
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
  public static com.esri.arcgisruntime.internal.jni.AreaUnit convert(com.esri.arcgisruntime.geometry.AreaUnitId value) {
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
  public static com.esri.arcgisruntime.internal.jni.LinearUnitCode convert(com.esri.arcgisruntime.geometry.LinearUnitId value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case OTHER:
        return com.esri.arcgisruntime.internal.jni.LinearUnitCode.OTHER;
      case CENTIMETERS:
        return com.esri.arcgisruntime.internal.jni.LinearUnitCode.CENTIMETERS;
      case FEET:
        return com.esri.arcgisruntime.internal.jni.LinearUnitCode.FEET;
      case INCHES:
        return com.esri.arcgisruntime.internal.jni.LinearUnitCode.INCHES;
      case KILOMETERS:
        return com.esri.arcgisruntime.internal.jni.LinearUnitCode.KILOMETERS;
      case METERS:
        return com.esri.arcgisruntime.internal.jni.LinearUnitCode.METERS;
      case MILES:
        return com.esri.arcgisruntime.internal.jni.LinearUnitCode.MILES;
      case MILLIMETERS:
        return com.esri.arcgisruntime.internal.jni.LinearUnitCode.MILLIMETERS;
      case NAUTICAL_MILES:
        return com.esri.arcgisruntime.internal.jni.LinearUnitCode.NAUTICALMILES;
      case YARDS:
        return com.esri.arcgisruntime.internal.jni.LinearUnitCode.YARDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.EncAreaSymbolizationType convert(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case PLAIN:
        return com.esri.arcgisruntime.internal.jni.EncAreaSymbolizationType.PLAIN;
      case SYMBOLIZED:
        return com.esri.arcgisruntime.internal.jni.EncAreaSymbolizationType.SYMBOLIZED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.EncColorScheme convert(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DAY:
        return com.esri.arcgisruntime.internal.jni.EncColorScheme.DAY;
      case DUSK:
        return com.esri.arcgisruntime.internal.jni.EncColorScheme.DUSK;
      case NIGHT:
        return com.esri.arcgisruntime.internal.jni.EncColorScheme.NIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.EncDisplayDepthUnits convert(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case METERS:
        return com.esri.arcgisruntime.internal.jni.EncDisplayDepthUnits.METERS;
      case FEET:
        return com.esri.arcgisruntime.internal.jni.EncDisplayDepthUnits.FEET;
      case FATHOMS:
        return com.esri.arcgisruntime.internal.jni.EncDisplayDepthUnits.FATHOMS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.EncPointSymbolizationType convert(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case SIMPLIFIED:
        return com.esri.arcgisruntime.internal.jni.EncPointSymbolizationType.SIMPLIFIED;
      case PAPER_CHART:
        return com.esri.arcgisruntime.internal.jni.EncPointSymbolizationType.PAPERCHART;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.AltitudeMode value to its public counterpart.
   */
  public static com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode convert(com.esri.arcgisruntime.internal.jni.AltitudeMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CLAMPTOGROUND:
        return com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode.CLAMP_TO_GROUND;
      case RELATIVETOGROUND:
        return com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode.RELATIVE_TO_GROUND;
      case ABSOLUTE:
        return com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode.ABSOLUTE;
      case CLAMPTOSEAFLOOR:
        return com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode.CLAMP_TO_SEA_FLOOR;
      case RELATIVETOSEAFLOOR:
        return com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode.RELATIVE_TO_SEA_FLOOR;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.AngularUnit value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.AngularUnitId convert(com.esri.arcgisruntime.internal.jni.AngularUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case OTHER:
        return com.esri.arcgisruntime.geometry.AngularUnitId.OTHER;
      case DEGREES:
        return com.esri.arcgisruntime.geometry.AngularUnitId.DEGREES;
      case GRADS:
        return com.esri.arcgisruntime.geometry.AngularUnitId.GRADS;
      case MINUTES:
        return com.esri.arcgisruntime.geometry.AngularUnitId.MINUTES;
      case RADIANS:
        return com.esri.arcgisruntime.geometry.AngularUnitId.RADIANS;
      case SECONDS:
        return com.esri.arcgisruntime.geometry.AngularUnitId.SECONDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.AreaUnit value to its public counterpart.
   */
  public static com.esri.arcgisruntime.geometry.AreaUnitId convert(com.esri.arcgisruntime.internal.jni.AreaUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case OTHER:
        return com.esri.arcgisruntime.geometry.AreaUnitId.OTHER;
      case ACRES:
        return com.esri.arcgisruntime.geometry.AreaUnitId.ACRES;
      case HECTARES:
        return com.esri.arcgisruntime.geometry.AreaUnitId.HECTARES;
      case SQUARECENTIMETERS:
        return com.esri.arcgisruntime.geometry.AreaUnitId.SQUARE_CENTIMETERS;
      case SQUAREDECIMETERS:
        return com.esri.arcgisruntime.geometry.AreaUnitId.SQUARE_DECIMETERS;
      case SQUAREFEET:
        return com.esri.arcgisruntime.geometry.AreaUnitId.SQUARE_FEET;
      case SQUAREKILOMETERS:
        return com.esri.arcgisruntime.geometry.AreaUnitId.SQUARE_KILOMETERS;
      case SQUAREMETERS:
        return com.esri.arcgisruntime.geometry.AreaUnitId.SQUARE_METERS;
      case SQUAREMILLIMETERS:
        return com.esri.arcgisruntime.geometry.AreaUnitId.SQUARE_MILLIMETERS;
      case SQUAREMILES:
        return com.esri.arcgisruntime.geometry.AreaUnitId.SQUARE_MILES;
      case SQUAREYARDS:
        return com.esri.arcgisruntime.geometry.AreaUnitId.SQUARE_YARDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.AttachmentSyncDirection value to its public counterpart.
   */
  public static com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection convert(com.esri.arcgisruntime.internal.jni.AttachmentSyncDirection value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection.NONE;
      case UPLOAD:
        return com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection.UPLOAD;
      case BIDIRECTIONAL:
        return com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection.BIDIRECTIONAL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.BingMapsStyle value to its public counterpart.
   */
  public static com.esri.arcgisruntime.layers.BingMapsLayer.Style convert(com.esri.arcgisruntime.internal.jni.BingMapsStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case AERIAL:
        return com.esri.arcgisruntime.layers.BingMapsLayer.Style.AERIAL;
      case HYBRID:
        return com.esri.arcgisruntime.layers.BingMapsLayer.Style.HYBRID;
      case ROAD:
        return com.esri.arcgisruntime.layers.BingMapsLayer.Style.ROAD;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.CacheMode value to its public counterpart.
   */
  public static com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode convert(com.esri.arcgisruntime.internal.jni.CacheMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNDEFINED:
        return com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode.UNDEFINED;
      case ONINTERACTIONCACHE:
        return com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_CACHE;
      case ONINTERACTIONNOCACHE:
        return com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_NO_CACHE;
      case MANUALCACHE:
        return com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode.MANUAL_CACHE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.DestinationRowFilter value to its public counterpart.
   */
  public static com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.DestinationTableRowFilter convert(com.esri.arcgisruntime.internal.jni.DestinationRowFilter value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ALL:
        return com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.DestinationTableRowFilter.ALL;
      case RELATEDONLY:
        return com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.DestinationTableRowFilter.RELATED_ONLY;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.DrawStatus2 value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.view.DrawStatus convert(com.esri.arcgisruntime.internal.jni.DrawStatus2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case INPROGRESS:
        return com.esri.arcgisruntime.mapping.view.DrawStatus.IN_PROGRESS;
      case COMPLETED:
        return com.esri.arcgisruntime.mapping.view.DrawStatus.COMPLETED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.DrawingTool value to its public counterpart.
   */
  public static com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool convert(com.esri.arcgisruntime.internal.jni.DrawingTool value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.UNKNOWN;
      case AUTOCOMPLETEPOLYGON:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.AUTO_COMPLETE_POLYGON;
      case CIRCLE:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.CIRCLE;
      case DOWNARROW:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.DOWN_ARROW;
      case ELLIPSE:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.ELLIPSE;
      case FREEHAND:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.FREEHAND;
      case LEFTARROW:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.LEFT_ARROW;
      case LINE:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.LINE;
      case NONE:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.NONE;
      case POINT:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.POINT;
      case POLYGON:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.POLYGON;
      case RECTANGLE:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.RECTANGLE;
      case RIGHTARROW:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.RIGHT_ARROW;
      case TEXT:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.TEXT;
      case TRIANGLE:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.TRIANGLE;
      case UPARROW:
        return com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.UP_ARROW;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.EditOperation value to its public counterpart.
   */
  public static com.esri.arcgisruntime.data.EditResult.EditOperation convert(com.esri.arcgisruntime.internal.jni.EditOperation value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.data.EditResult.EditOperation.UNKNOWN;
      case ADD:
        return com.esri.arcgisruntime.data.EditResult.EditOperation.ADD;
      case UPDATE:
        return com.esri.arcgisruntime.data.EditResult.EditOperation.UPDATE;
      case DELETE:
        return com.esri.arcgisruntime.data.EditResult.EditOperation.DELETE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.EncAreaSymbolizationType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType convert(com.esri.arcgisruntime.internal.jni.EncAreaSymbolizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case PLAIN:
        return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.PLAIN;
      case SYMBOLIZED:
        return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.SYMBOLIZED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.EncColorScheme value to its public counterpart.
   */
  public static com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme convert(com.esri.arcgisruntime.internal.jni.EncColorScheme value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DAY:
        return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.DAY;
      case DUSK:
        return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.DUSK;
      case NIGHT:
        return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.NIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.EncDisplayDepthUnits value to its public counterpart.
   */
  public static com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits convert(com.esri.arcgisruntime.internal.jni.EncDisplayDepthUnits value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case METERS:
        return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.METERS;
      case FEET:
        return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.FEET;
      case FATHOMS:
        return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.FATHOMS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.EncPointSymbolizationType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType convert(com.esri.arcgisruntime.internal.jni.EncPointSymbolizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case SIMPLIFIED:
        return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.SIMPLIFIED;
      case PAPERCHART:
        return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.PAPER_CHART;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ErrorDomainType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain convert(com.esri.arcgisruntime.internal.jni.ErrorDomainType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.UNKNOWN;
      case ARCGISRUNTIME:
        return com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME;
      case ARCGISSERVER:
        return com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ExtrusionMode value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.Renderer.SceneProperties.ExtrusionMode convert(com.esri.arcgisruntime.internal.jni.ExtrusionMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.symbology.Renderer.SceneProperties.ExtrusionMode.NONE;
      case MINIMUM:
        return com.esri.arcgisruntime.symbology.Renderer.SceneProperties.ExtrusionMode.MINIMUM;
      case MAXIMUM:
        return com.esri.arcgisruntime.symbology.Renderer.SceneProperties.ExtrusionMode.MAXIMUM;
      case BASEHEIGHT:
        return com.esri.arcgisruntime.symbology.Renderer.SceneProperties.ExtrusionMode.BASE_HEIGHT;
      case ABSOLUTEHEIGHT:
        return com.esri.arcgisruntime.symbology.Renderer.SceneProperties.ExtrusionMode.ABSOLUTE_HEIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.FeatureRenderingMode value to its public counterpart.
   */
  public static com.esri.arcgisruntime.layers.FeatureLayer.RenderingMode convert(com.esri.arcgisruntime.internal.jni.FeatureRenderingMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case AUTOMATIC:
        return com.esri.arcgisruntime.layers.FeatureLayer.RenderingMode.AUTOMATIC;
      case STATIC:
        return com.esri.arcgisruntime.layers.FeatureLayer.RenderingMode.STATIC;
      case DYNAMIC:
        return com.esri.arcgisruntime.layers.FeatureLayer.RenderingMode.DYNAMIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.FieldType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.data.Field.Type convert(com.esri.arcgisruntime.internal.jni.FieldType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.data.Field.Type.UNKNOWN;
      case INT16:
        return com.esri.arcgisruntime.data.Field.Type.SHORT;
      case INT32:
        return com.esri.arcgisruntime.data.Field.Type.INTEGER;
      case GUID:
        return com.esri.arcgisruntime.data.Field.Type.GUID;
      case FLOAT32:
        return com.esri.arcgisruntime.data.Field.Type.FLOAT;
      case FLOAT64:
        return com.esri.arcgisruntime.data.Field.Type.DOUBLE;
      case DATE:
        return com.esri.arcgisruntime.data.Field.Type.DATE;
      case TEXT:
        return com.esri.arcgisruntime.data.Field.Type.TEXT;
      case OID:
        return com.esri.arcgisruntime.data.Field.Type.OID;
      case GLOBALID:
        return com.esri.arcgisruntime.data.Field.Type.GLOBALID;
      case BLOB:
        return com.esri.arcgisruntime.data.Field.Type.BLOB;
      case GEOMETRY:
        return com.esri.arcgisruntime.data.Field.Type.GEOMETRY;
      case RASTER:
        return com.esri.arcgisruntime.data.Field.Type.RASTER;
      case XML:
        return com.esri.arcgisruntime.data.Field.Type.XML;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.FontStyle value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.TextSymbol.FontStyle convert(com.esri.arcgisruntime.internal.jni.FontStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ITALIC:
        return com.esri.arcgisruntime.symbology.TextSymbol.FontStyle.ITALIC;
      case NORMAL:
        return com.esri.arcgisruntime.symbology.TextSymbol.FontStyle.NORMAL;
      case OBLIQUE:
        return com.esri.arcgisruntime.symbology.TextSymbol.FontStyle.OBLIQUE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.FontWeight value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.TextSymbol.FontWeight convert(com.esri.arcgisruntime.internal.jni.FontWeight value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BOLD:
        return com.esri.arcgisruntime.symbology.TextSymbol.FontWeight.BOLD;
      case NORMAL:
        return com.esri.arcgisruntime.symbology.TextSymbol.FontWeight.NORMAL;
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
  public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters.ExecutionType convert(com.esri.arcgisruntime.internal.jni.GeoprocessingExecutionMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ASYNCHRONOUSSUBMIT:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters.ExecutionType.ASYNCHRONOUS_SUBMIT;
      case SYNCHRONOUSEXECUTE:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters.ExecutionType.SYNCHRONOUS_EXECUTE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GeoprocessingParameterDirection value to its public counterpart.
   */
  public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo.Direction convert(com.esri.arcgisruntime.internal.jni.GeoprocessingParameterDirection value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case INPUT:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo.Direction.INPUT;
      case OUTPUT:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo.Direction.OUTPUT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GeoprocessingParameterType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type convert(com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case GEOPROCESSINGBOOLEAN:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.GEOPROCESSING_BOOLEAN;
      case GEOPROCESSINGDATAFILE:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.GEOPROCESSING_DATA_FILE;
      case GEOPROCESSINGDATE:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.GEOPROCESSING_DATE;
      case GEOPROCESSINGDOUBLE:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.GEOPROCESSING_DOUBLE;
      case GEOPROCESSINGFEATURES:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.GEOPROCESSING_FEATURES;
      case GEOPROCESSINGLINEARUNIT:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.GEOPROCESSING_LINEAR_UNIT;
      case GEOPROCESSINGLONG:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.GEOPROCESSING_LONG;
      case GEOPROCESSINGMULTIVALUE:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.GEOPROCESSING_MULTI_VALUE;
      case GEOPROCESSINGRASTER:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.GEOPROCESSING_RASTER;
      case GEOPROCESSINGSTRING:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.GEOPROCESSING_STRING;
      case GEOPROCESSINGUNKNOWNPARAMETER:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.GEOPROCESSING_UNKNOWN_PARAMETER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GraphicType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType convert(com.esri.arcgisruntime.internal.jni.GraphicType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType.NONE;
      case POINT:
        return com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType.POINT;
      case EXTRUDEDPOINT:
        return com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType.EXTRUDED_POINT;
      case POLYLINE:
        return com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType.POLYLINE;
      case EXTRUDEDPOLYLINE:
        return com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType.EXTRUDED_POLYLINE;
      case POLYGON:
        return com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType.POLYGON;
      case EXTRUDEDPOLYGON:
        return com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType.EXTRUDED_POLYGON;
      case MODEL:
        return com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType.MODEL;
      case MULTIGEOMETRY:
        return com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType.MULTI_GEOMETRY;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.GridLabelFormat value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid.LabelFormat convert(com.esri.arcgisruntime.internal.jni.GridLabelFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DECIMALDEGREES:
        return com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid.LabelFormat.DECIMAL_DEGREES;
      case DEGREESMINUTESSECONDS:
        return com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid.LabelFormat.DEGREES_MINUTES_SECONDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.JobStatus value to its public counterpart.
   */
  public static com.esri.arcgisruntime.concurrent.Job.Status convert(com.esri.arcgisruntime.internal.jni.JobStatus value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NOTSTARTED:
        return com.esri.arcgisruntime.concurrent.Job.Status.NOT_STARTED;
      case STARTED:
        return com.esri.arcgisruntime.concurrent.Job.Status.STARTED;
      case PAUSED:
        return com.esri.arcgisruntime.concurrent.Job.Status.PAUSED;
      case SUCCEEDED:
        return com.esri.arcgisruntime.concurrent.Job.Status.SUCCEEDED;
      case FAILED:
        return com.esri.arcgisruntime.concurrent.Job.Status.FAILED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.JoinType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.layers.TableJoinSublayerSource.JoinType convert(com.esri.arcgisruntime.internal.jni.JoinType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case INNERJOIN:
        return com.esri.arcgisruntime.layers.TableJoinSublayerSource.JoinType.INNER_JOIN;
      case LEFTOUTERJOIN:
        return com.esri.arcgisruntime.layers.TableJoinSublayerSource.JoinType.LEFT_OUTER_JOIN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.KMLGeometryType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.ogc.kml.KmlGeometry.Type convert(com.esri.arcgisruntime.internal.jni.KMLGeometryType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case POINT:
        return com.esri.arcgisruntime.ogc.kml.KmlGeometry.Type.POINT;
      case POLYLINE:
        return com.esri.arcgisruntime.ogc.kml.KmlGeometry.Type.POLYLINE;
      case POLYGON:
        return com.esri.arcgisruntime.ogc.kml.KmlGeometry.Type.POLYGON;
      case MODEL:
        return com.esri.arcgisruntime.ogc.kml.KmlGeometry.Type.MODEL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.KmlRefreshStatus value to its public counterpart.
   */
  public static com.esri.arcgisruntime.ogc.kml.KmlNode.RefreshStatus convert(com.esri.arcgisruntime.internal.jni.KmlRefreshStatus value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.ogc.kml.KmlNode.RefreshStatus.NONE;
      case INPROGRESS:
        return com.esri.arcgisruntime.ogc.kml.KmlNode.RefreshStatus.IN_PROGRESS;
      case COMPLETED:
        return com.esri.arcgisruntime.ogc.kml.KmlNode.RefreshStatus.COMPLETED;
      case FAILED:
        return com.esri.arcgisruntime.ogc.kml.KmlNode.RefreshStatus.FAILED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LabelPosition value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.view.Grid.LabelPosition convert(com.esri.arcgisruntime.internal.jni.LabelPosition value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case GEOGRAPHIC:
        return com.esri.arcgisruntime.mapping.view.Grid.LabelPosition.GEOGRAPHIC;
      case BOTTOMLEFT:
        return com.esri.arcgisruntime.mapping.view.Grid.LabelPosition.BOTTOM_LEFT;
      case TOPLEFT:
        return com.esri.arcgisruntime.mapping.view.Grid.LabelPosition.TOP_LEFT;
      case BOTTOMRIGHT:
        return com.esri.arcgisruntime.mapping.view.Grid.LabelPosition.BOTTOM_RIGHT;
      case TOPRIGHT:
        return com.esri.arcgisruntime.mapping.view.Grid.LabelPosition.TOP_RIGHT;
      case CENTER:
        return com.esri.arcgisruntime.mapping.view.Grid.LabelPosition.CENTER;
      case ALLSIDES:
        return com.esri.arcgisruntime.mapping.view.Grid.LabelPosition.ALL_SIDES;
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
  public static com.esri.arcgisruntime.geometry.LinearUnitId convert(com.esri.arcgisruntime.internal.jni.LinearUnitCode value) {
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
  public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit convert(com.esri.arcgisruntime.internal.jni.LinearUnitId value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CENTIMETER:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.CENTIMETER;
      case DECIMETER:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.DECIMETER;
      case KILOMETER:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.KILOMETER;
      case METER:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.METER;
      case MILLIMETER:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.MILLIMETER;
      case POINT:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.POINT;
      case USNAUTICALMILE:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.US_NAUTICAL_MILE;
      case USSURVEYFOOT:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.US_SURVEY_FOOT;
      case USSURVEYINCH:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.US_SURVEY_INCH;
      case USSURVEYMILE:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.US_SURVEY_MILE;
      case USSURVEYYARD:
        return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.US_SURVEY_YARD;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ListItemType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.ogc.kml.KmlContainer.ListItemType convert(com.esri.arcgisruntime.internal.jni.ListItemType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CHECK:
        return com.esri.arcgisruntime.ogc.kml.KmlContainer.ListItemType.CHECK;
      case RADIOFOLDER:
        return com.esri.arcgisruntime.ogc.kml.KmlContainer.ListItemType.RADIO_FOLDER;
      case CHECKHIDECHILDREN:
        return com.esri.arcgisruntime.ogc.kml.KmlContainer.ListItemType.CHECK_HIDE_CHILDREN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LoadState value to its public counterpart.
   */
  public static com.esri.arcgisruntime.loadable.LoadStatus convert(com.esri.arcgisruntime.internal.jni.LoadState value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case LOADED:
        return com.esri.arcgisruntime.loadable.LoadStatus.LOADED;
      case LOADING:
        return com.esri.arcgisruntime.loadable.LoadStatus.LOADING;
      case FAILEDTOLOAD:
        return com.esri.arcgisruntime.loadable.LoadStatus.FAILED_TO_LOAD;
      case NOTLOADED:
        return com.esri.arcgisruntime.loadable.LoadStatus.NOT_LOADED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LoadStatus2 value to its public counterpart.
   */
  public static com.esri.arcgisruntime.loadable.LoadStatus convert(com.esri.arcgisruntime.internal.jni.LoadStatus2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case LOADED:
        return com.esri.arcgisruntime.loadable.LoadStatus.LOADED;
      case LOADING:
        return com.esri.arcgisruntime.loadable.LoadStatus.LOADING;
      case FAILEDTOLOAD:
        return com.esri.arcgisruntime.loadable.LoadStatus.FAILED_TO_LOAD;
      case NOTLOADED:
        return com.esri.arcgisruntime.loadable.LoadStatus.NOT_LOADED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.LocalItemType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.LocalItem.Type convert(com.esri.arcgisruntime.internal.jni.LocalItemType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.mapping.LocalItem.Type.UNKNOWN;
      case MOBILEMAP:
        return com.esri.arcgisruntime.mapping.LocalItem.Type.MOBILE_MAP;
      case MOBILESCENE:
        return com.esri.arcgisruntime.mapping.LocalItem.Type.MOBILE_SCENE;
      case MOBILEMAPPACKAGE:
        return com.esri.arcgisruntime.mapping.LocalItem.Type.MOBILE_MAP_PACKAGE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.MapImageFormat value to its public counterpart.
   */
  public static com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat convert(com.esri.arcgisruntime.internal.jni.MapImageFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DEFAULT:
        return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.DEFAULT;
      case PNG:
        return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.PNG;
      case PNG8:
        return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.PNG8;
      case PNG24:
        return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.PNG24;
      case PNG32:
        return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.PNG32;
      case JPG:
        return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.JPG;
      case JPGPNG:
        return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.JPG_PNG;
      case BMP:
        return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.BMP;
      case GIF:
        return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.GIF;
      case TIFF:
        return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.TIFF;
      case UNKNOWN:
        return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.MgrsGridLabelUnit value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.view.MgrsGrid.LabelUnit convert(com.esri.arcgisruntime.internal.jni.MgrsGridLabelUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case KILOMETERSMETERS:
        return com.esri.arcgisruntime.mapping.view.MgrsGrid.LabelUnit.KILOMETERS_METERS;
      case METERS:
        return com.esri.arcgisruntime.mapping.view.MgrsGrid.LabelUnit.METERS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.NoDataTileBehavior value to its public counterpart.
   */
  public static com.esri.arcgisruntime.layers.ImageTiledLayer.NoDataTileBehavior convert(com.esri.arcgisruntime.internal.jni.NoDataTileBehavior value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UPSAMPLE:
        return com.esri.arcgisruntime.layers.ImageTiledLayer.NoDataTileBehavior.UPSAMPLE;
      case BLANK:
        return com.esri.arcgisruntime.layers.ImageTiledLayer.NoDataTileBehavior.BLANK;
      case SHOW:
        return com.esri.arcgisruntime.layers.ImageTiledLayer.NoDataTileBehavior.SHOW;
      case UNKNOWN:
        return com.esri.arcgisruntime.layers.ImageTiledLayer.NoDataTileBehavior.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.OfflineMapParametersType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey.Type convert(com.esri.arcgisruntime.internal.jni.OfflineMapParametersType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case GENERATEGEODATABASE:
        return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey.Type.GENERATE_GEODATABASE;
      case EXPORTVECTORTILES:
        return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey.Type.EXPORT_VECTOR_TILES;
      case EXPORTTILECACHE:
        return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey.Type.EXPORT_TILE_CACHE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PansharpenType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType convert(com.esri.arcgisruntime.internal.jni.PansharpenType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType.NONE;
      case IHS:
        return com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType.IHS;
      case BROVEY:
        return com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType.BROVEY;
      case MEAN:
        return com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType.MEAN;
      case ESRI:
        return com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType.ESRI;
      case GRAMSCHMIDT:
        return com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType.GRAM_SCHMIDT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PopupDateFormat value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat convert(com.esri.arcgisruntime.internal.jni.PopupDateFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DAYSHORTMONTHYEAR:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.DAY_SHORT_MONTH_YEAR;
      case LONGDATE:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.LONG_DATE;
      case LONGMONTHDAYYEAR:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.LONG_MONTH_DAY_YEAR;
      case LONGMONTHYEAR:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.LONG_MONTH_YEAR;
      case SHORTDATE:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.SHORT_DATE;
      case SHORTDATELE:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.SHORT_DATE_LE;
      case SHORTDATELELONGTIME:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME;
      case SHORTDATELELONGTIME24:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME_24;
      case SHORTDATELESHORTTIME:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME;
      case SHORTDATELESHORTTIME24:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME_24;
      case SHORTDATELONGTIME:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME;
      case SHORTDATELONGTIME24:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME_24;
      case SHORTDATESHORTTIME:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME;
      case SHORTDATESHORTTIME24:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME_24;
      case SHORTMONTHYEAR:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.SHORT_MONTH_YEAR;
      case YEAR:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.YEAR;
      case UNKNOWN:
        return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PopupExpressionReturnType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.popup.PopupExpression.ReturnType convert(com.esri.arcgisruntime.internal.jni.PopupExpressionReturnType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case STRING:
        return com.esri.arcgisruntime.mapping.popup.PopupExpression.ReturnType.STRING;
      case NUMBER:
        return com.esri.arcgisruntime.mapping.popup.PopupExpression.ReturnType.NUMBER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PopupMediaType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.popup.PopupMedia.Type convert(com.esri.arcgisruntime.internal.jni.PopupMediaType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case IMAGE:
        return com.esri.arcgisruntime.mapping.popup.PopupMedia.Type.IMAGE;
      case BARCHART:
        return com.esri.arcgisruntime.mapping.popup.PopupMedia.Type.BAR_CHART;
      case COLUMNCHART:
        return com.esri.arcgisruntime.mapping.popup.PopupMedia.Type.COLUMN_CHART;
      case LINECHART:
        return com.esri.arcgisruntime.mapping.popup.PopupMedia.Type.LINE_CHART;
      case PIECHART:
        return com.esri.arcgisruntime.mapping.popup.PopupMedia.Type.PIE_CHART;
      case UNKNOWN:
        return com.esri.arcgisruntime.mapping.popup.PopupMedia.Type.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PopupStringFieldOption value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.popup.PopupField.StringFieldOption convert(com.esri.arcgisruntime.internal.jni.PopupStringFieldOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case SINGLELINE:
        return com.esri.arcgisruntime.mapping.popup.PopupField.StringFieldOption.SINGLE_LINE;
      case MULTILINE:
        return com.esri.arcgisruntime.mapping.popup.PopupField.StringFieldOption.MULTI_LINE;
      case RICHTEXT:
        return com.esri.arcgisruntime.mapping.popup.PopupField.StringFieldOption.RICH_TEXT;
      case UNKNOWN:
        return com.esri.arcgisruntime.mapping.popup.PopupField.StringFieldOption.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PortalAccess value to its public counterpart.
   */
  public static com.esri.arcgisruntime.portal.PortalItem.Access convert(com.esri.arcgisruntime.internal.jni.PortalAccess value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.portal.PortalItem.Access.UNKNOWN;
      case ORGANIZATION:
        return com.esri.arcgisruntime.portal.PortalItem.Access.ORGANIZATION;
      case PRIVATE:
        return com.esri.arcgisruntime.portal.PortalItem.Access.PRIVATE;
      case PUBLIC:
        return com.esri.arcgisruntime.portal.PortalItem.Access.PUBLIC;
      case SHARED:
        return com.esri.arcgisruntime.portal.PortalItem.Access.SHARED;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.PortalItemType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.portal.PortalItem.Type convert(com.esri.arcgisruntime.internal.jni.PortalItemType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.portal.PortalItem.Type.UNKNOWN;
      case ARCGISPROADDIN:
        return com.esri.arcgisruntime.portal.PortalItem.Type.ARCGIS_PRO_ADD_IN;
      case ARCPADPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.ARCPAD_PACKAGE;
      case CADDRAWING:
        return com.esri.arcgisruntime.portal.PortalItem.Type.CAD_DRAWING;
      case CSV:
        return com.esri.arcgisruntime.portal.PortalItem.Type.CSV;
      case CITYENGINEWEBSCENE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.CITY_ENGINE_WEB_SCENE;
      case CODEATTACHMENT:
        return com.esri.arcgisruntime.portal.PortalItem.Type.CODE_ATTACHMENT;
      case CODESAMPLE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.CODE_SAMPLE;
      case COLORSET:
        return com.esri.arcgisruntime.portal.PortalItem.Type.COLOR_SET;
      case DESKTOPADDIN:
        return com.esri.arcgisruntime.portal.PortalItem.Type.DESKTOP_ADD_IN;
      case DESKTOPAPPLICATION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.DESKTOP_APPLICATION;
      case DESKTOPAPPLICATIONTEMPLATE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.DESKTOP_APPLICATION_TEMPLATE;
      case DESKTOPSTYLE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.DESKTOP_STYLE;
      case DOCUMENTLINK:
        return com.esri.arcgisruntime.portal.PortalItem.Type.DOCUMENT_LINK;
      case EXPLORERADDIN:
        return com.esri.arcgisruntime.portal.PortalItem.Type.EXPLORER_ADD_IN;
      case EXPLORERLAYER:
        return com.esri.arcgisruntime.portal.PortalItem.Type.EXPLORER_LAYER;
      case EXPLORERMAP:
        return com.esri.arcgisruntime.portal.PortalItem.Type.EXPLORER_MAP;
      case FEATURECOLLECTION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.FEATURE_COLLECTION;
      case FEATURECOLLECTIONTEMPLATE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.FEATURE_COLLECTION_TEMPLATE;
      case FEATURESERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.FEATURE_SERVICE;
      case FILEGEODATABASE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.FILE_GEODATABASE;
      case FORM:
        return com.esri.arcgisruntime.portal.PortalItem.Type.FORM;
      case GEOCODINGSERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.GEOCODING_SERVICE;
      case GEODATASERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.GEODATA_SERVICE;
      case GEOMETRYSERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.GEOMETRY_SERVICE;
      case GEOPROCESSINGPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.GEOPROCESSING_PACKAGE;
      case GEOPROCESSINGPACKAGEPROVERSION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.GEOPROCESSING_PACKAGE_PRO_VERSION;
      case GEOPROCESSINGSAMPLE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.GEOPROCESSING_SAMPLE;
      case GEOPROCESSINGSERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.GEOPROCESSING_SERVICE;
      case GLOBEDOCUMENT:
        return com.esri.arcgisruntime.portal.PortalItem.Type.GLOBE_DOCUMENT;
      case GLOBESERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.GLOBE_SERVICE;
      case IMAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.IMAGE;
      case IMAGECOLLECTION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.IMAGE_COLLECTION;
      case IMAGESERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.IMAGE_SERVICE;
      case INSIGHTSMODEL:
        return com.esri.arcgisruntime.portal.PortalItem.Type.INSIGHTS_MODEL;
      case INSIGHTSPAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.INSIGHTS_PAGE;
      case INSIGHTSWORKBOOK:
        return com.esri.arcgisruntime.portal.PortalItem.Type.INSIGHTS_WORKBOOK;
      case IWORKKEYNOTE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.IWORK_KEYNOTE;
      case IWORKNUMBERS:
        return com.esri.arcgisruntime.portal.PortalItem.Type.IWORK_NUMBERS;
      case IWORKPAGES:
        return com.esri.arcgisruntime.portal.PortalItem.Type.IWORK_PAGES;
      case KML:
        return com.esri.arcgisruntime.portal.PortalItem.Type.KML;
      case KMLCOLLECTION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.KML_COLLECTION;
      case LAYER:
        return com.esri.arcgisruntime.portal.PortalItem.Type.LAYER;
      case LAYERPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.LAYER_PACKAGE;
      case LAYOUT:
        return com.esri.arcgisruntime.portal.PortalItem.Type.LAYOUT;
      case LOCATORPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.LOCATOR_PACKAGE;
      case MAPDOCUMENT:
        return com.esri.arcgisruntime.portal.PortalItem.Type.MAP_DOCUMENT;
      case MAPPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.MAP_PACKAGE;
      case MAPSERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.MAP_SERVICE;
      case MAPTEMPLATE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.MAP_TEMPLATE;
      case MICROSOFTEXCEL:
        return com.esri.arcgisruntime.portal.PortalItem.Type.MICROSOFT_EXCEL;
      case MICROSOFTPOWERPOINT:
        return com.esri.arcgisruntime.portal.PortalItem.Type.MICROSOFT_POWERPOINT;
      case MICROSOFTWORD:
        return com.esri.arcgisruntime.portal.PortalItem.Type.MICROSOFT_WORD;
      case MOBILEAPPLICATION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.MOBILE_APPLICATION;
      case MOBILEBASEMAPPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.MOBILE_BASEMAP_PACKAGE;
      case MOBILEMAPPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.MOBILE_MAP_PACKAGE;
      case NATIVEAPPLICATION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.NATIVE_APPLICATION;
      case NATIVEAPPLICATIONINSTALLER:
        return com.esri.arcgisruntime.portal.PortalItem.Type.NATIVE_APPLICATION_INSTALLER;
      case NATIVEAPPLICATIONTEMPLATE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.NATIVE_APPLICATION_TEMPLATE;
      case NETCDF:
        return com.esri.arcgisruntime.portal.PortalItem.Type.NET_CDF;
      case NETWORKANALYSISSERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.NETWORK_ANALYSIS_SERVICE;
      case OPERATIONVIEW:
        return com.esri.arcgisruntime.portal.PortalItem.Type.OPERATION_VIEW;
      case OPERATIONSDASHBOARDADDIN:
        return com.esri.arcgisruntime.portal.PortalItem.Type.OPERATIONS_DASHBOARD_ADDIN;
      case OPERATIONSDASHBOARDEXTENSION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.OPERATIONS_DASHBOARD_EXTENSION;
      case PDF:
        return com.esri.arcgisruntime.portal.PortalItem.Type.PDF;
      case PROJECTPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.PROJECT_PACKAGE;
      case PROJECTTEMPLATE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.PROJECT_TEMPLATE;
      case PROMAP:
        return com.esri.arcgisruntime.portal.PortalItem.Type.PRO_MAP;
      case PUBLISHEDMAP:
        return com.esri.arcgisruntime.portal.PortalItem.Type.PUBLISHED_MAP;
      case RASTERFUNCTIONTEMPLATE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.RASTER_FUNCTION_TEMPLATE;
      case RELATIONALDATABASECONNECTION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.RELATIONAL_DATABASE_CONNECTION;
      case REPORTTEMPLATE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.REPORT_TEMPLATE;
      case RULEPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.RULE_PACKAGE;
      case SCENEDOCUMENT:
        return com.esri.arcgisruntime.portal.PortalItem.Type.SCENE_DOCUMENT;
      case SCENEPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.SCENE_PACKAGE;
      case SCENESERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.SCENE_SERVICE;
      case SERVICEDEFINITION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.SERVICE_DEFINITION;
      case SHAPEFILE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.SHAPEFILE;
      case STATISTICALDATACOLLECTION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.STATISTICAL_DATA_COLLECTION;
      case SYMBOLSET:
        return com.esri.arcgisruntime.portal.PortalItem.Type.SYMBOL_SET;
      case TASKFILE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.TASK_FILE;
      case TILEPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.TILE_PACKAGE;
      case VECTORTILEPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.VECTOR_TILE_PACKAGE;
      case VECTORTILESERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.VECTOR_TILE_SERVICE;
      case VISIODOCUMENT:
        return com.esri.arcgisruntime.portal.PortalItem.Type.VISIO_DOCUMENT;
      case VR360EXPERIENCE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.VR_360_EXPERIENCE;
      case WFS:
        return com.esri.arcgisruntime.portal.PortalItem.Type.WFS;
      case WMS:
        return com.esri.arcgisruntime.portal.PortalItem.Type.WMS;
      case WMTS:
        return com.esri.arcgisruntime.portal.PortalItem.Type.WMTS;
      case WEBMAP:
        return com.esri.arcgisruntime.portal.PortalItem.Type.WEBMAP;
      case WEBMAPPINGAPPLICATION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.WEB_MAPPING_APPLICATION;
      case WEBSCENE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.WEB_SCENE;
      case WINDOWSMOBILEPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.WINDOWS_MOBILE_PACKAGE;
      case WORKFLOWMANAGERPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.WORKFLOW_MANAGER_PACKAGE;
      case WORKFLOWMANAGERSERVICE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.WORKFLOW_MANAGER_SERVICE;
      case WORKFORCEPROJECT:
        return com.esri.arcgisruntime.portal.PortalItem.Type.WORKFORCE_PROJECT;
      case SQLITEGEODATABASE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.SQLITE_GEODATABASE;
      case MAPAREA:
        return com.esri.arcgisruntime.portal.PortalItem.Type.MAP_AREA;
      case HUBINITIATIVE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.HUB_INITIATIVE;
      case HUBSITEAPPLICATION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.HUB_SITE_APPLICATION;
      case HUBPAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.HUB_PAGE;
      case APPBUILDEREXTENSION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.APP_BUILDER_EXTENSION;
      case APPBUILDERWIDGETPACKAGE:
        return com.esri.arcgisruntime.portal.PortalItem.Type.APP_BUILDER_WIDGET_PACKAGE;
      case DASHBOARD:
        return com.esri.arcgisruntime.portal.PortalItem.Type.DASHBOARD;
      case ARCGISPROCONFIGURATION:
        return com.esri.arcgisruntime.portal.PortalItem.Type.ARCGIS_PRO_CONFIGURATION;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.QualityLevel value to its public counterpart.
   */
  public static com.esri.arcgisruntime.arcgisservices.AntiAliasingMode convert(com.esri.arcgisruntime.internal.jni.QualityLevel value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.arcgisservices.AntiAliasingMode.NONE;
      case FASTEST:
        return com.esri.arcgisruntime.arcgisservices.AntiAliasingMode.FASTEST;
      case FAST:
        return com.esri.arcgisruntime.arcgisservices.AntiAliasingMode.FAST;
      case NORMAL:
        return com.esri.arcgisruntime.arcgisservices.AntiAliasingMode.NORMAL;
      case BEST:
        return com.esri.arcgisruntime.arcgisservices.AntiAliasingMode.BEST;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.QueryOption value to its public counterpart.
   */
  public static com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption.QueryOption convert(com.esri.arcgisruntime.internal.jni.QueryOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ALL:
        return com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption.QueryOption.ALL;
      case NONE:
        return com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption.QueryOption.NONE;
      case USEFILTER:
        return com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption.QueryOption.USE_FILTER;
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
  public static com.esri.arcgisruntime.data.RelationshipConstraintViolation convert(com.esri.arcgisruntime.internal.jni.RelationshipConstraintViolationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.data.RelationshipConstraintViolation.NONE;
      case CARDINALITY:
        return com.esri.arcgisruntime.data.RelationshipConstraintViolation.CARDINALITY;
      case ORPHANED:
        return com.esri.arcgisruntime.data.RelationshipConstraintViolation.ORPHANED;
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
  public static com.esri.arcgisruntime.symbology.ClassBreaksRenderer.NormalizationType convert(com.esri.arcgisruntime.internal.jni.RendererNormalizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BYFIELD:
        return com.esri.arcgisruntime.symbology.ClassBreaksRenderer.NormalizationType.BY_FIELD;
      case BYLOG:
        return com.esri.arcgisruntime.symbology.ClassBreaksRenderer.NormalizationType.BY_LOG;
      case BYPERCENTOFTOTAL:
        return com.esri.arcgisruntime.symbology.ClassBreaksRenderer.NormalizationType.BY_PERCENT_OF_TOTAL;
      case NONE:
        return com.esri.arcgisruntime.symbology.ClassBreaksRenderer.NormalizationType.NONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ReturnLayerAttachmentOption value to its public counterpart.
   */
  public static com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption convert(com.esri.arcgisruntime.internal.jni.ReturnLayerAttachmentOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption.NONE;
      case ALLLAYERS:
        return com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption.ALL_LAYERS;
      case READONLYLAYERS:
        return com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption.READ_ONLY_LAYERS;
      case EDITABLELAYERS:
        return com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption.EDITABLE_LAYERS;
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
  public static com.esri.arcgisruntime.mapping.view.LocationToScreenResult.SceneLocationVisibility convert(com.esri.arcgisruntime.internal.jni.SceneLocationVisibility value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case VISIBLE:
        return com.esri.arcgisruntime.mapping.view.LocationToScreenResult.SceneLocationVisibility.VISIBLE;
      case HIDDENBYBASESURFACE:
        return com.esri.arcgisruntime.mapping.view.LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_BASE_SURFACE;
      case HIDDENBYEARTH:
        return com.esri.arcgisruntime.mapping.view.LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_EARTH;
      case HIDDENBYELEVATION:
        return com.esri.arcgisruntime.mapping.view.LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_ELEVATION;
      case NOTONSCREEN:
        return com.esri.arcgisruntime.mapping.view.LocationToScreenResult.SceneLocationVisibility.NOT_ON_SCREEN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SceneSymbolAnchorPosition value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition convert(com.esri.arcgisruntime.internal.jni.SceneSymbolAnchorPosition value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case TOP:
        return com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition.TOP;
      case BOTTOM:
        return com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition.BOTTOM;
      case CENTER:
        return com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition.CENTER;
      case ORIGIN:
        return com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition.ORIGIN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleFillSymbolStyle value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style convert(com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BACKWARDDIAGONAL:
        return com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style.BACKWARD_DIAGONAL;
      case CROSS:
        return com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style.CROSS;
      case DIAGONALCROSS:
        return com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style.DIAGONAL_CROSS;
      case FORWARDDIAGONAL:
        return com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style.FORWARD_DIAGONAL;
      case HORIZONTAL:
        return com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style.HORIZONTAL;
      case NULL:
        return com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style.NULL;
      case SOLID:
        return com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style.SOLID;
      case VERTICAL:
        return com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style.VERTICAL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleLineSymbolMarkerPlacement value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerPlacement convert(com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerPlacement value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BEGIN:
        return com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerPlacement.BEGIN;
      case END:
        return com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerPlacement.END;
      case BEGINANDEND:
        return com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerPlacement.BEGIN_AND_END;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleLineSymbolMarkerStyle value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerStyle convert(com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerStyle.NONE;
      case ARROW:
        return com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerStyle.ARROW;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleLineSymbolStyle value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style convert(com.esri.arcgisruntime.internal.jni.SimpleLineSymbolStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DASH:
        return com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style.DASH;
      case DASHDOT:
        return com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style.DASH_DOT;
      case DASHDOTDOT:
        return com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style.DASH_DOT_DOT;
      case DOT:
        return com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style.DOT;
      case NULL:
        return com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style.NULL;
      case SOLID:
        return com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style.SOLID;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleMarkerSceneSymbolStyle value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style convert(com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CONE:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style.CONE;
      case CUBE:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style.CUBE;
      case CYLINDER:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style.CYLINDER;
      case DIAMOND:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style.DIAMOND;
      case SPHERE:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style.SPHERE;
      case TETRAHEDRON:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style.TETRAHEDRON;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SimpleMarkerSymbolStyle value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style convert(com.esri.arcgisruntime.internal.jni.SimpleMarkerSymbolStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CIRCLE:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style.CIRCLE;
      case CROSS:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style.CROSS;
      case DIAMOND:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style.DIAMOND;
      case SQUARE:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style.SQUARE;
      case TRIANGLE:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style.TRIANGLE;
      case X:
        return com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style.X;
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
  public static com.esri.arcgisruntime.data.QueryParameters.SortOrder convert(com.esri.arcgisruntime.internal.jni.SortOrder value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ASCENDING:
        return com.esri.arcgisruntime.data.QueryParameters.SortOrder.ASCENDING;
      case DESCENDING:
        return com.esri.arcgisruntime.data.QueryParameters.SortOrder.DESCENDING;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SpatialRelationship value to its public counterpart.
   */
  public static com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship convert(com.esri.arcgisruntime.internal.jni.SpatialRelationship value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.UNKNOWN;
      case RELATE:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.RELATE;
      case EQUALS:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.EQUALS;
      case DISJOINT:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.DISJOINT;
      case INTERSECTS:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.INTERSECTS;
      case TOUCHES:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.TOUCHES;
      case CROSSES:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.CROSSES;
      case WITHIN:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.WITHIN;
      case CONTAINS:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.CONTAINS;
      case OVERLAPS:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.OVERLAPS;
      case ENVELOPEINTERSECTS:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.ENVELOPE_INTERSECTS;
      case INDEXINTERSECTS:
        return com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.INDEX_INTERSECTS;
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
  public static com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement convert(com.esri.arcgisruntime.internal.jni.SurfacePlacement value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DRAPED:
        return com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement.DRAPED;
      case ABSOLUTE:
        return com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement.ABSOLUTE;
      case RELATIVE:
        return com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement.RELATIVE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SymbolAngleAlignment value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment convert(com.esri.arcgisruntime.internal.jni.SymbolAngleAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case MAP:
        return com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment.MAP;
      case SCREEN:
        return com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment.SCREEN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SymbolizationMode value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.view.GraphicsOverlay.RenderingMode convert(com.esri.arcgisruntime.internal.jni.SymbolizationMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DYNAMIC:
        return com.esri.arcgisruntime.mapping.view.GraphicsOverlay.RenderingMode.DYNAMIC;
      case STATIC:
        return com.esri.arcgisruntime.mapping.view.GraphicsOverlay.RenderingMode.STATIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SyncDirection value to its public counterpart.
   */
  public static com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection convert(com.esri.arcgisruntime.internal.jni.SyncDirection value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection.NONE;
      case DOWNLOAD:
        return com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection.DOWNLOAD;
      case UPLOAD:
        return com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection.UPLOAD;
      case BIDIRECTIONAL:
        return com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection.BIDIRECTIONAL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.SyncModel2 value to its public counterpart.
   */
  public static com.esri.arcgisruntime.data.SyncModel convert(com.esri.arcgisruntime.internal.jni.SyncModel2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.data.SyncModel.NONE;
      case GEODATABASE:
        return com.esri.arcgisruntime.data.SyncModel.PER_GEODATABASE;
      case LAYER:
        return com.esri.arcgisruntime.data.SyncModel.PER_LAYER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TextAlignment value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.TextSymbol.HorizontalAlignment convert(com.esri.arcgisruntime.internal.jni.TextAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CENTER:
        return com.esri.arcgisruntime.symbology.TextSymbol.HorizontalAlignment.CENTER;
      case LEFT:
        return com.esri.arcgisruntime.symbology.TextSymbol.HorizontalAlignment.LEFT;
      case RIGHT:
        return com.esri.arcgisruntime.symbology.TextSymbol.HorizontalAlignment.RIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TextAntialiasingMode value to its public counterpart.
   */
  public static com.esri.arcgisruntime.arcgisservices.TextAntiAliasingMode convert(com.esri.arcgisruntime.internal.jni.TextAntialiasingMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.arcgisservices.TextAntiAliasingMode.NONE;
      case NORMAL:
        return com.esri.arcgisruntime.arcgisservices.TextAntiAliasingMode.NORMAL;
      case FORCE:
        return com.esri.arcgisruntime.arcgisservices.TextAntiAliasingMode.FORCE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TextDecoration value to its public counterpart.
   */
  public static com.esri.arcgisruntime.symbology.TextSymbol.FontDecoration convert(com.esri.arcgisruntime.internal.jni.TextDecoration value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case LINETHROUGH:
        return com.esri.arcgisruntime.symbology.TextSymbol.FontDecoration.LINE_THROUGH;
      case NONE:
        return com.esri.arcgisruntime.symbology.TextSymbol.FontDecoration.NONE;
      case UNDERLINE:
        return com.esri.arcgisruntime.symbology.TextSymbol.FontDecoration.UNDERLINE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TileImageFormat value to its public counterpart.
   */
  public static com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat convert(com.esri.arcgisruntime.internal.jni.TileImageFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case PNG:
        return com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat.PNG;
      case PNG8:
        return com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat.PNG8;
      case PNG24:
        return com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat.PNG24;
      case PNG32:
        return com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat.PNG32;
      case JPG:
        return com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat.JPG;
      case MIXED:
        return com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat.MIXED;
      case LERC:
        return com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat.LERC;
      case UNKNOWN:
        return com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TimeRelation value to its public counterpart.
   */
  public static com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo.TimeRelation convert(com.esri.arcgisruntime.internal.jni.TimeRelation value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo.TimeRelation.UNKNOWN;
      case OVERLAPS:
        return com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo.TimeRelation.OVERLAPS;
      case AFTERSTARTOVERLAPSEND:
        return com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo.TimeRelation.AFTER_START_OVERLAPS_END;
      case OVERLAPSSTARTWITHINEND:
        return com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo.TimeRelation.OVERLAPS_START_WITHIN_END;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.TimeUnit2 value to its public counterpart.
   */
  public static com.esri.arcgisruntime.arcgisservices.TimeUnit convert(com.esri.arcgisruntime.internal.jni.TimeUnit2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UNKNOWN:
        return com.esri.arcgisruntime.arcgisservices.TimeUnit.UNKNOWN;
      case CENTURIES:
        return com.esri.arcgisruntime.arcgisservices.TimeUnit.CENTURIES;
      case DAYS:
        return com.esri.arcgisruntime.arcgisservices.TimeUnit.DAYS;
      case DECADES:
        return com.esri.arcgisruntime.arcgisservices.TimeUnit.DECADES;
      case HOURS:
        return com.esri.arcgisruntime.arcgisservices.TimeUnit.HOURS;
      case MILLISECONDS:
        return com.esri.arcgisruntime.arcgisservices.TimeUnit.MILLISECONDS;
      case MINUTES:
        return com.esri.arcgisruntime.arcgisservices.TimeUnit.MINUTES;
      case MONTHS:
        return com.esri.arcgisruntime.arcgisservices.TimeUnit.MONTHS;
      case SECONDS:
        return com.esri.arcgisruntime.arcgisservices.TimeUnit.SECONDS;
      case WEEKS:
        return com.esri.arcgisruntime.arcgisservices.TimeUnit.WEEKS;
      case YEARS:
        return com.esri.arcgisruntime.arcgisservices.TimeUnit.YEARS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.USNGGridLabelUnit value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.view.UsngGrid.LabelUnit convert(com.esri.arcgisruntime.internal.jni.USNGGridLabelUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case KILOMETERSMETERS:
        return com.esri.arcgisruntime.mapping.view.UsngGrid.LabelUnit.KILOMETERS_METERS;
      case METERS:
        return com.esri.arcgisruntime.mapping.view.UsngGrid.LabelUnit.METERS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.UnitSystem2 value to its public counterpart.
   */
  public static com.esri.arcgisruntime.UnitSystem convert(com.esri.arcgisruntime.internal.jni.UnitSystem2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case IMPERIAL:
        return com.esri.arcgisruntime.UnitSystem.IMPERIAL;
      case METRIC:
        return com.esri.arcgisruntime.UnitSystem.METRIC;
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
  public static com.esri.arcgisruntime.symbology.TextSymbol.VerticalAlignment convert(com.esri.arcgisruntime.internal.jni.VerticalAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BOTTOM:
        return com.esri.arcgisruntime.symbology.TextSymbol.VerticalAlignment.BOTTOM;
      case MIDDLE:
        return com.esri.arcgisruntime.symbology.TextSymbol.VerticalAlignment.MIDDLE;
      case TOP:
        return com.esri.arcgisruntime.symbology.TextSymbol.VerticalAlignment.TOP;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ViewpointType value to its public counterpart.
   */
  public static com.esri.arcgisruntime.ogc.kml.KmlViewpoint.Type convert(com.esri.arcgisruntime.internal.jni.ViewpointType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CAMERA:
        return com.esri.arcgisruntime.ogc.kml.KmlViewpoint.Type.CAMERA;
      case LOOKAT:
        return com.esri.arcgisruntime.ogc.kml.KmlViewpoint.Type.LOOK_AT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.ViewpointType2 value to its public counterpart.
   */
  public static com.esri.arcgisruntime.mapping.Viewpoint.Type convert(com.esri.arcgisruntime.internal.jni.ViewpointType2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CENTERANDSCALE:
        return com.esri.arcgisruntime.mapping.Viewpoint.Type.CENTER_AND_SCALE;
      case BOUNDINGGEOMETRY:
        return com.esri.arcgisruntime.mapping.Viewpoint.Type.BOUNDING_GEOMETRY;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a core internal.jni.WmsVersion2 value to its public counterpart.
   */
  public static com.esri.arcgisruntime.ogc.wms.WmsVersion convert(com.esri.arcgisruntime.internal.jni.WmsVersion2 value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case V110:
        return com.esri.arcgisruntime.ogc.wms.WmsVersion.V1_1_0;
      case V111:
        return com.esri.arcgisruntime.ogc.wms.WmsVersion.V1_1_1;
      case V130:
        return com.esri.arcgisruntime.ogc.wms.WmsVersion.V1_3_0;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.ArcGISMapImageLayer.ImageFormat value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.MapImageFormat convert(com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DEFAULT:
        return com.esri.arcgisruntime.internal.jni.MapImageFormat.DEFAULT;
      case PNG:
        return com.esri.arcgisruntime.internal.jni.MapImageFormat.PNG;
      case PNG8:
        return com.esri.arcgisruntime.internal.jni.MapImageFormat.PNG8;
      case PNG24:
        return com.esri.arcgisruntime.internal.jni.MapImageFormat.PNG24;
      case PNG32:
        return com.esri.arcgisruntime.internal.jni.MapImageFormat.PNG32;
      case JPG:
        return com.esri.arcgisruntime.internal.jni.MapImageFormat.JPG;
      case JPG_PNG:
        return com.esri.arcgisruntime.internal.jni.MapImageFormat.JPGPNG;
      case BMP:
        return com.esri.arcgisruntime.internal.jni.MapImageFormat.BMP;
      case GIF:
        return com.esri.arcgisruntime.internal.jni.MapImageFormat.GIF;
      case TIFF:
        return com.esri.arcgisruntime.internal.jni.MapImageFormat.TIFF;
      case UNKNOWN:
        return com.esri.arcgisruntime.internal.jni.MapImageFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.BingMapsLayer.Style value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.BingMapsStyle convert(com.esri.arcgisruntime.layers.BingMapsLayer.Style value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case AERIAL:
        return com.esri.arcgisruntime.internal.jni.BingMapsStyle.AERIAL;
      case HYBRID:
        return com.esri.arcgisruntime.internal.jni.BingMapsStyle.HYBRID;
      case ROAD:
        return com.esri.arcgisruntime.internal.jni.BingMapsStyle.ROAD;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.FeatureLayer.RenderingMode value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.FeatureRenderingMode convert(com.esri.arcgisruntime.layers.FeatureLayer.RenderingMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case AUTOMATIC:
        return com.esri.arcgisruntime.internal.jni.FeatureRenderingMode.AUTOMATIC;
      case STATIC:
        return com.esri.arcgisruntime.internal.jni.FeatureRenderingMode.STATIC;
      case DYNAMIC:
        return com.esri.arcgisruntime.internal.jni.FeatureRenderingMode.DYNAMIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.FeatureLayer.SelectionMode value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SelectionMode convert(com.esri.arcgisruntime.layers.FeatureLayer.SelectionMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ADD:
        return com.esri.arcgisruntime.internal.jni.SelectionMode.ADD;
      case NEW:
        return com.esri.arcgisruntime.internal.jni.SelectionMode.NEW;
      case SUBTRACT:
        return com.esri.arcgisruntime.internal.jni.SelectionMode.SUBTRACT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.ImageTiledLayer.NoDataTileBehavior value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.NoDataTileBehavior convert(com.esri.arcgisruntime.layers.ImageTiledLayer.NoDataTileBehavior value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case UPSAMPLE:
        return com.esri.arcgisruntime.internal.jni.NoDataTileBehavior.UPSAMPLE;
      case BLANK:
        return com.esri.arcgisruntime.internal.jni.NoDataTileBehavior.BLANK;
      case SHOW:
        return com.esri.arcgisruntime.internal.jni.NoDataTileBehavior.SHOW;
      case UNKNOWN:
        return com.esri.arcgisruntime.internal.jni.NoDataTileBehavior.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public layers.TableJoinSublayerSource.JoinType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.JoinType convert(com.esri.arcgisruntime.layers.TableJoinSublayerSource.JoinType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case INNER_JOIN:
        return com.esri.arcgisruntime.internal.jni.JoinType.INNERJOIN;
      case LEFT_OUTER_JOIN:
        return com.esri.arcgisruntime.internal.jni.JoinType.LEFTOUTERJOIN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.Basemap.Type value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.BasemapType convert(com.esri.arcgisruntime.mapping.Basemap.Type value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DARK_GRAY_CANVAS_VECTOR:
        return com.esri.arcgisruntime.internal.jni.BasemapType.DARKGRAYCANVASVECTOR;
      case IMAGERY:
        return com.esri.arcgisruntime.internal.jni.BasemapType.IMAGERY;
      case IMAGERY_WITH_LABELS:
        return com.esri.arcgisruntime.internal.jni.BasemapType.IMAGERYWITHLABELS;
      case IMAGERY_WITH_LABELS_VECTOR:
        return com.esri.arcgisruntime.internal.jni.BasemapType.IMAGERYWITHLABELSVECTOR;
      case LIGHT_GRAY_CANVAS:
        return com.esri.arcgisruntime.internal.jni.BasemapType.LIGHTGRAYCANVAS;
      case LIGHT_GRAY_CANVAS_VECTOR:
        return com.esri.arcgisruntime.internal.jni.BasemapType.LIGHTGRAYCANVASVECTOR;
      case NATIONAL_GEOGRAPHIC:
        return com.esri.arcgisruntime.internal.jni.BasemapType.NATIONALGEOGRAPHIC;
      case NAVIGATION_VECTOR:
        return com.esri.arcgisruntime.internal.jni.BasemapType.NAVIGATIONVECTOR;
      case OCEANS:
        return com.esri.arcgisruntime.internal.jni.BasemapType.OCEANS;
      case OPEN_STREET_MAP:
        return com.esri.arcgisruntime.internal.jni.BasemapType.OPENSTREETMAP;
      case STREETS:
        return com.esri.arcgisruntime.internal.jni.BasemapType.STREETS;
      case STREETS_NIGHT_VECTOR:
        return com.esri.arcgisruntime.internal.jni.BasemapType.STREETSNIGHTVECTOR;
      case STREETS_WITH_RELIEF_VECTOR:
        return com.esri.arcgisruntime.internal.jni.BasemapType.STREETSWITHRELIEFVECTOR;
      case STREETS_VECTOR:
        return com.esri.arcgisruntime.internal.jni.BasemapType.STREETSVECTOR;
      case TOPOGRAPHIC:
        return com.esri.arcgisruntime.internal.jni.BasemapType.TOPOGRAPHIC;
      case TERRAIN_WITH_LABELS:
        return com.esri.arcgisruntime.internal.jni.BasemapType.TERRAINWITHLABELS;
      case TERRAIN_WITH_LABELS_VECTOR:
        return com.esri.arcgisruntime.internal.jni.BasemapType.TERRAINWITHLABELSVECTOR;
      case TOPOGRAPHIC_VECTOR:
        return com.esri.arcgisruntime.internal.jni.BasemapType.TOPOGRAPHICVECTOR;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.Viewpoint.Type value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.ViewpointType2 convert(com.esri.arcgisruntime.mapping.Viewpoint.Type value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CENTER_AND_SCALE:
        return com.esri.arcgisruntime.internal.jni.ViewpointType2.CENTERANDSCALE;
      case BOUNDING_GEOMETRY:
        return com.esri.arcgisruntime.internal.jni.ViewpointType2.BOUNDINGGEOMETRY;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.popup.PopupExpression.ReturnType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.PopupExpressionReturnType convert(com.esri.arcgisruntime.mapping.popup.PopupExpression.ReturnType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case STRING:
        return com.esri.arcgisruntime.internal.jni.PopupExpressionReturnType.STRING;
      case NUMBER:
        return com.esri.arcgisruntime.internal.jni.PopupExpressionReturnType.NUMBER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.popup.PopupField.StringFieldOption value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.PopupStringFieldOption convert(com.esri.arcgisruntime.mapping.popup.PopupField.StringFieldOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case SINGLE_LINE:
        return com.esri.arcgisruntime.internal.jni.PopupStringFieldOption.SINGLELINE;
      case MULTI_LINE:
        return com.esri.arcgisruntime.internal.jni.PopupStringFieldOption.MULTILINE;
      case RICH_TEXT:
        return com.esri.arcgisruntime.internal.jni.PopupStringFieldOption.RICHTEXT;
      case UNKNOWN:
        return com.esri.arcgisruntime.internal.jni.PopupStringFieldOption.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.popup.PopupFieldFormat.DateFormat value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.PopupDateFormat convert(com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DAY_SHORT_MONTH_YEAR:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.DAYSHORTMONTHYEAR;
      case LONG_DATE:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.LONGDATE;
      case LONG_MONTH_DAY_YEAR:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.LONGMONTHDAYYEAR;
      case LONG_MONTH_YEAR:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.LONGMONTHYEAR;
      case SHORT_DATE:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.SHORTDATE;
      case SHORT_DATE_LE:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.SHORTDATELE;
      case SHORT_DATE_LE_LONG_TIME:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.SHORTDATELELONGTIME;
      case SHORT_DATE_LE_LONG_TIME_24:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.SHORTDATELELONGTIME24;
      case SHORT_DATE_LE_SHORT_TIME:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.SHORTDATELESHORTTIME;
      case SHORT_DATE_LE_SHORT_TIME_24:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.SHORTDATELESHORTTIME24;
      case SHORT_DATE_LONG_TIME:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.SHORTDATELONGTIME;
      case SHORT_DATE_LONG_TIME_24:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.SHORTDATELONGTIME24;
      case SHORT_DATE_SHORT_TIME:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.SHORTDATESHORTTIME;
      case SHORT_DATE_SHORT_TIME_24:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.SHORTDATESHORTTIME24;
      case SHORT_MONTH_YEAR:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.SHORTMONTHYEAR;
      case YEAR:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.YEAR;
      case UNKNOWN:
        return com.esri.arcgisruntime.internal.jni.PopupDateFormat.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.popup.PopupMedia.Type value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.PopupMediaType convert(com.esri.arcgisruntime.mapping.popup.PopupMedia.Type value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case IMAGE:
        return com.esri.arcgisruntime.internal.jni.PopupMediaType.IMAGE;
      case BAR_CHART:
        return com.esri.arcgisruntime.internal.jni.PopupMediaType.BARCHART;
      case COLUMN_CHART:
        return com.esri.arcgisruntime.internal.jni.PopupMediaType.COLUMNCHART;
      case LINE_CHART:
        return com.esri.arcgisruntime.internal.jni.PopupMediaType.LINECHART;
      case PIE_CHART:
        return com.esri.arcgisruntime.internal.jni.PopupMediaType.PIECHART;
      case UNKNOWN:
        return com.esri.arcgisruntime.internal.jni.PopupMediaType.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.GraphicsOverlay.RenderingMode value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SymbolizationMode convert(com.esri.arcgisruntime.mapping.view.GraphicsOverlay.RenderingMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DYNAMIC:
        return com.esri.arcgisruntime.internal.jni.SymbolizationMode.DYNAMIC;
      case STATIC:
        return com.esri.arcgisruntime.internal.jni.SymbolizationMode.STATIC;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.Grid.LabelPosition value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.LabelPosition convert(com.esri.arcgisruntime.mapping.view.Grid.LabelPosition value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case GEOGRAPHIC:
        return com.esri.arcgisruntime.internal.jni.LabelPosition.GEOGRAPHIC;
      case BOTTOM_LEFT:
        return com.esri.arcgisruntime.internal.jni.LabelPosition.BOTTOMLEFT;
      case TOP_LEFT:
        return com.esri.arcgisruntime.internal.jni.LabelPosition.TOPLEFT;
      case BOTTOM_RIGHT:
        return com.esri.arcgisruntime.internal.jni.LabelPosition.BOTTOMRIGHT;
      case TOP_RIGHT:
        return com.esri.arcgisruntime.internal.jni.LabelPosition.TOPRIGHT;
      case CENTER:
        return com.esri.arcgisruntime.internal.jni.LabelPosition.CENTER;
      case ALL_SIDES:
        return com.esri.arcgisruntime.internal.jni.LabelPosition.ALLSIDES;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.LatitudeLongitudeGrid.LabelFormat value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.GridLabelFormat convert(com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid.LabelFormat value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DECIMAL_DEGREES:
        return com.esri.arcgisruntime.internal.jni.GridLabelFormat.DECIMALDEGREES;
      case DEGREES_MINUTES_SECONDS:
        return com.esri.arcgisruntime.internal.jni.GridLabelFormat.DEGREESMINUTESSECONDS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.LayerSceneProperties.SurfacePlacement value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SurfacePlacement convert(com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DRAPED:
        return com.esri.arcgisruntime.internal.jni.SurfacePlacement.DRAPED;
      case ABSOLUTE:
        return com.esri.arcgisruntime.internal.jni.SurfacePlacement.ABSOLUTE;
      case RELATIVE:
        return com.esri.arcgisruntime.internal.jni.SurfacePlacement.RELATIVE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.MgrsGrid.LabelUnit value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.MgrsGridLabelUnit convert(com.esri.arcgisruntime.mapping.view.MgrsGrid.LabelUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case KILOMETERS_METERS:
        return com.esri.arcgisruntime.internal.jni.MgrsGridLabelUnit.KILOMETERSMETERS;
      case METERS:
        return com.esri.arcgisruntime.internal.jni.MgrsGridLabelUnit.METERS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public mapping.view.UsngGrid.LabelUnit value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.USNGGridLabelUnit convert(com.esri.arcgisruntime.mapping.view.UsngGrid.LabelUnit value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case KILOMETERS_METERS:
        return com.esri.arcgisruntime.internal.jni.USNGGridLabelUnit.KILOMETERSMETERS;
      case METERS:
        return com.esri.arcgisruntime.internal.jni.USNGGridLabelUnit.METERS;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public portal.PortalItem.Access value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.PortalAccess convert(com.esri.arcgisruntime.portal.PortalItem.Access value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case PRIVATE:
        return com.esri.arcgisruntime.internal.jni.PortalAccess.PRIVATE;
      case ORGANIZATION:
        return com.esri.arcgisruntime.internal.jni.PortalAccess.ORGANIZATION;
      case PUBLIC:
        return com.esri.arcgisruntime.internal.jni.PortalAccess.PUBLIC;
      case SHARED:
        return com.esri.arcgisruntime.internal.jni.PortalAccess.SHARED;
      case UNKNOWN:
        return com.esri.arcgisruntime.internal.jni.PortalAccess.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public portal.PortalItem.Type value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.PortalItemType convert(com.esri.arcgisruntime.portal.PortalItem.Type value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case WEBMAP:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.WEBMAP;
      case CITY_ENGINE_WEB_SCENE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.CITYENGINEWEBSCENE;
      case WEB_SCENE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.WEBSCENE;
      case VR_360_EXPERIENCE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.VR360EXPERIENCE;
      case PRO_MAP:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.PROMAP;
      case FEATURE_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.FEATURESERVICE;
      case MAP_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.MAPSERVICE;
      case IMAGE_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.IMAGESERVICE;
      case KML:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.KML;
      case KML_COLLECTION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.KMLCOLLECTION;
      case WMS:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.WMS;
      case WFS:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.WFS;
      case WMTS:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.WMTS;
      case FEATURE_COLLECTION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.FEATURECOLLECTION;
      case FEATURE_COLLECTION_TEMPLATE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.FEATURECOLLECTIONTEMPLATE;
      case GEODATA_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.GEODATASERVICE;
      case GLOBE_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.GLOBESERVICE;
      case VECTOR_TILE_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.VECTORTILESERVICE;
      case SCENE_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.SCENESERVICE;
      case RELATIONAL_DATABASE_CONNECTION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.RELATIONALDATABASECONNECTION;
      case GEOMETRY_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.GEOMETRYSERVICE;
      case GEOCODING_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.GEOCODINGSERVICE;
      case NETWORK_ANALYSIS_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.NETWORKANALYSISSERVICE;
      case GEOPROCESSING_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.GEOPROCESSINGSERVICE;
      case WORKFLOW_MANAGER_SERVICE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.WORKFLOWMANAGERSERVICE;
      case WEB_MAPPING_APPLICATION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.WEBMAPPINGAPPLICATION;
      case MOBILE_APPLICATION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.MOBILEAPPLICATION;
      case CODE_ATTACHMENT:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.CODEATTACHMENT;
      case OPERATIONS_DASHBOARD_ADDIN:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.OPERATIONSDASHBOARDADDIN;
      case OPERATION_VIEW:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.OPERATIONVIEW;
      case OPERATIONS_DASHBOARD_EXTENSION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.OPERATIONSDASHBOARDEXTENSION;
      case NATIVE_APPLICATION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.NATIVEAPPLICATION;
      case NATIVE_APPLICATION_TEMPLATE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.NATIVEAPPLICATIONTEMPLATE;
      case NATIVE_APPLICATION_INSTALLER:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.NATIVEAPPLICATIONINSTALLER;
      case WORKFORCE_PROJECT:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.WORKFORCEPROJECT;
      case FORM:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.FORM;
      case INSIGHTS_WORKBOOK:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.INSIGHTSWORKBOOK;
      case INSIGHTS_MODEL:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.INSIGHTSMODEL;
      case INSIGHTS_PAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.INSIGHTSPAGE;
      case DASHBOARD:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.DASHBOARD;
      case HUB_INITIATIVE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.HUBINITIATIVE;
      case HUB_SITE_APPLICATION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.HUBSITEAPPLICATION;
      case HUB_PAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.HUBPAGE;
      case APP_BUILDER_EXTENSION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.APPBUILDEREXTENSION;
      case APP_BUILDER_WIDGET_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.APPBUILDERWIDGETPACKAGE;
      case SYMBOL_SET:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.SYMBOLSET;
      case COLOR_SET:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.COLORSET;
      case SHAPEFILE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.SHAPEFILE;
      case FILE_GEODATABASE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.FILEGEODATABASE;
      case CSV:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.CSV;
      case CAD_DRAWING:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.CADDRAWING;
      case SERVICE_DEFINITION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.SERVICEDEFINITION;
      case DOCUMENT_LINK:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.DOCUMENTLINK;
      case MICROSOFT_WORD:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.MICROSOFTWORD;
      case MICROSOFT_POWERPOINT:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.MICROSOFTPOWERPOINT;
      case MICROSOFT_EXCEL:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.MICROSOFTEXCEL;
      case PDF:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.PDF;
      case IMAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.IMAGE;
      case VISIO_DOCUMENT:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.VISIODOCUMENT;
      case IWORK_KEYNOTE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.IWORKKEYNOTE;
      case IWORK_PAGES:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.IWORKPAGES;
      case IWORK_NUMBERS:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.IWORKNUMBERS;
      case REPORT_TEMPLATE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.REPORTTEMPLATE;
      case STATISTICAL_DATA_COLLECTION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.STATISTICALDATACOLLECTION;
      case NET_CDF:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.NETCDF;
      case MAP_DOCUMENT:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.MAPDOCUMENT;
      case MAP_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.MAPPACKAGE;
      case MOBILE_BASEMAP_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.MOBILEBASEMAPPACKAGE;
      case MOBILE_MAP_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.MOBILEMAPPACKAGE;
      case TILE_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.TILEPACKAGE;
      case VECTOR_TILE_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.VECTORTILEPACKAGE;
      case PROJECT_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.PROJECTPACKAGE;
      case TASK_FILE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.TASKFILE;
      case ARCPAD_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.ARCPADPACKAGE;
      case EXPLORER_MAP:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.EXPLORERMAP;
      case GLOBE_DOCUMENT:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.GLOBEDOCUMENT;
      case SCENE_DOCUMENT:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.SCENEDOCUMENT;
      case PUBLISHED_MAP:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.PUBLISHEDMAP;
      case MAP_TEMPLATE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.MAPTEMPLATE;
      case WINDOWS_MOBILE_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.WINDOWSMOBILEPACKAGE;
      case LAYOUT:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.LAYOUT;
      case PROJECT_TEMPLATE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.PROJECTTEMPLATE;
      case LAYER:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.LAYER;
      case LAYER_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.LAYERPACKAGE;
      case EXPLORER_LAYER:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.EXPLORERLAYER;
      case SCENE_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.SCENEPACKAGE;
      case IMAGE_COLLECTION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.IMAGECOLLECTION;
      case DESKTOP_STYLE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.DESKTOPSTYLE;
      case GEOPROCESSING_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.GEOPROCESSINGPACKAGE;
      case GEOPROCESSING_PACKAGE_PRO_VERSION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.GEOPROCESSINGPACKAGEPROVERSION;
      case GEOPROCESSING_SAMPLE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.GEOPROCESSINGSAMPLE;
      case LOCATOR_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.LOCATORPACKAGE;
      case RULE_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.RULEPACKAGE;
      case RASTER_FUNCTION_TEMPLATE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.RASTERFUNCTIONTEMPLATE;
      case ARCGIS_PRO_CONFIGURATION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.ARCGISPROCONFIGURATION;
      case WORKFLOW_MANAGER_PACKAGE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.WORKFLOWMANAGERPACKAGE;
      case DESKTOP_APPLICATION:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.DESKTOPAPPLICATION;
      case DESKTOP_APPLICATION_TEMPLATE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.DESKTOPAPPLICATIONTEMPLATE;
      case CODE_SAMPLE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.CODESAMPLE;
      case DESKTOP_ADD_IN:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.DESKTOPADDIN;
      case EXPLORER_ADD_IN:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.EXPLORERADDIN;
      case ARCGIS_PRO_ADD_IN:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.ARCGISPROADDIN;
      case SQLITE_GEODATABASE:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.SQLITEGEODATABASE;
      case MAP_AREA:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.MAPAREA;
      case UNKNOWN:
        return com.esri.arcgisruntime.internal.jni.PortalItemType.UNKNOWN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public raster.ColorRamp.PresetType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.PresetColorRampType convert(com.esri.arcgisruntime.raster.ColorRamp.PresetType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.internal.jni.PresetColorRampType.NONE;
      case ELEVATION:
        return com.esri.arcgisruntime.internal.jni.PresetColorRampType.ELEVATION;
      case DEM_SCREEN:
        return com.esri.arcgisruntime.internal.jni.PresetColorRampType.DEMSCREEN;
      case DEM_LIGHT:
        return com.esri.arcgisruntime.internal.jni.PresetColorRampType.DEMLIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public raster.RGBRenderer.PansharpenType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.PansharpenType convert(com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.internal.jni.PansharpenType.NONE;
      case IHS:
        return com.esri.arcgisruntime.internal.jni.PansharpenType.IHS;
      case BROVEY:
        return com.esri.arcgisruntime.internal.jni.PansharpenType.BROVEY;
      case MEAN:
        return com.esri.arcgisruntime.internal.jni.PansharpenType.MEAN;
      case ESRI:
        return com.esri.arcgisruntime.internal.jni.PansharpenType.ESRI;
      case GRAM_SCHMIDT:
        return com.esri.arcgisruntime.internal.jni.PansharpenType.GRAMSCHMIDT;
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
  public static com.esri.arcgisruntime.internal.jni.RendererNormalizationType convert(com.esri.arcgisruntime.symbology.ClassBreaksRenderer.NormalizationType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BY_FIELD:
        return com.esri.arcgisruntime.internal.jni.RendererNormalizationType.BYFIELD;
      case BY_LOG:
        return com.esri.arcgisruntime.internal.jni.RendererNormalizationType.BYLOG;
      case BY_PERCENT_OF_TOTAL:
        return com.esri.arcgisruntime.internal.jni.RendererNormalizationType.BYPERCENTOFTOTAL;
      case NONE:
        return com.esri.arcgisruntime.internal.jni.RendererNormalizationType.NONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.MarkerSymbol.AngleAlignment value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SymbolAngleAlignment convert(com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case MAP:
        return com.esri.arcgisruntime.internal.jni.SymbolAngleAlignment.MAP;
      case SCREEN:
        return com.esri.arcgisruntime.internal.jni.SymbolAngleAlignment.SCREEN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.Renderer.SceneProperties.ExtrusionMode value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.ExtrusionMode convert(com.esri.arcgisruntime.symbology.Renderer.SceneProperties.ExtrusionMode value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ABSOLUTE_HEIGHT:
        return com.esri.arcgisruntime.internal.jni.ExtrusionMode.ABSOLUTEHEIGHT;
      case BASE_HEIGHT:
        return com.esri.arcgisruntime.internal.jni.ExtrusionMode.BASEHEIGHT;
      case MAXIMUM:
        return com.esri.arcgisruntime.internal.jni.ExtrusionMode.MAXIMUM;
      case MINIMUM:
        return com.esri.arcgisruntime.internal.jni.ExtrusionMode.MINIMUM;
      case NONE:
        return com.esri.arcgisruntime.internal.jni.ExtrusionMode.NONE;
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
  public static com.esri.arcgisruntime.internal.jni.SceneSymbolAnchorPosition convert(com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case TOP:
        return com.esri.arcgisruntime.internal.jni.SceneSymbolAnchorPosition.TOP;
      case BOTTOM:
        return com.esri.arcgisruntime.internal.jni.SceneSymbolAnchorPosition.BOTTOM;
      case CENTER:
        return com.esri.arcgisruntime.internal.jni.SceneSymbolAnchorPosition.CENTER;
      case ORIGIN:
        return com.esri.arcgisruntime.internal.jni.SceneSymbolAnchorPosition.ORIGIN;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleFillSymbol.Style value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle convert(com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BACKWARD_DIAGONAL:
        return com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle.BACKWARDDIAGONAL;
      case FORWARD_DIAGONAL:
        return com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle.FORWARDDIAGONAL;
      case DIAGONAL_CROSS:
        return com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle.DIAGONALCROSS;
      case HORIZONTAL:
        return com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle.HORIZONTAL;
      case VERTICAL:
        return com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle.VERTICAL;
      case CROSS:
        return com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle.CROSS;
      case SOLID:
        return com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle.SOLID;
      case NULL:
        return com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle.NULL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleLineSymbol.MarkerPlacement value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerPlacement convert(com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerPlacement value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BEGIN:
        return com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerPlacement.BEGIN;
      case END:
        return com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerPlacement.END;
      case BEGIN_AND_END:
        return com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerPlacement.BEGINANDEND;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleLineSymbol.MarkerStyle value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerStyle convert(com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NONE:
        return com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerStyle.NONE;
      case ARROW:
        return com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerStyle.ARROW;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleLineSymbol.Style value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SimpleLineSymbolStyle convert(com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case DASH:
        return com.esri.arcgisruntime.internal.jni.SimpleLineSymbolStyle.DASH;
      case DASH_DOT:
        return com.esri.arcgisruntime.internal.jni.SimpleLineSymbolStyle.DASHDOT;
      case DASH_DOT_DOT:
        return com.esri.arcgisruntime.internal.jni.SimpleLineSymbolStyle.DASHDOTDOT;
      case DOT:
        return com.esri.arcgisruntime.internal.jni.SimpleLineSymbolStyle.DOT;
      case SOLID:
        return com.esri.arcgisruntime.internal.jni.SimpleLineSymbolStyle.SOLID;
      case NULL:
        return com.esri.arcgisruntime.internal.jni.SimpleLineSymbolStyle.NULL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleMarkerSceneSymbol.Style value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle convert(com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CUBE:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle.CUBE;
      case CONE:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle.CONE;
      case CYLINDER:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle.CYLINDER;
      case DIAMOND:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle.DIAMOND;
      case SPHERE:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle.SPHERE;
      case TETRAHEDRON:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle.TETRAHEDRON;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.SimpleMarkerSymbol.Style value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SimpleMarkerSymbolStyle convert(com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CIRCLE:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSymbolStyle.CIRCLE;
      case CROSS:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSymbolStyle.CROSS;
      case DIAMOND:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSymbolStyle.DIAMOND;
      case SQUARE:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSymbolStyle.SQUARE;
      case TRIANGLE:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSymbolStyle.TRIANGLE;
      case X:
        return com.esri.arcgisruntime.internal.jni.SimpleMarkerSymbolStyle.X;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.TextSymbol.FontDecoration value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.TextDecoration convert(com.esri.arcgisruntime.symbology.TextSymbol.FontDecoration value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case LINE_THROUGH:
        return com.esri.arcgisruntime.internal.jni.TextDecoration.LINETHROUGH;
      case NONE:
        return com.esri.arcgisruntime.internal.jni.TextDecoration.NONE;
      case UNDERLINE:
        return com.esri.arcgisruntime.internal.jni.TextDecoration.UNDERLINE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.TextSymbol.FontStyle value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.FontStyle convert(com.esri.arcgisruntime.symbology.TextSymbol.FontStyle value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case NORMAL:
        return com.esri.arcgisruntime.internal.jni.FontStyle.NORMAL;
      case ITALIC:
        return com.esri.arcgisruntime.internal.jni.FontStyle.ITALIC;
      case OBLIQUE:
        return com.esri.arcgisruntime.internal.jni.FontStyle.OBLIQUE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.TextSymbol.FontWeight value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.FontWeight convert(com.esri.arcgisruntime.symbology.TextSymbol.FontWeight value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BOLD:
        return com.esri.arcgisruntime.internal.jni.FontWeight.BOLD;
      case NORMAL:
        return com.esri.arcgisruntime.internal.jni.FontWeight.NORMAL;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.TextSymbol.HorizontalAlignment value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.TextAlignment convert(com.esri.arcgisruntime.symbology.TextSymbol.HorizontalAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case CENTER:
        return com.esri.arcgisruntime.internal.jni.TextAlignment.CENTER;
      case LEFT:
        return com.esri.arcgisruntime.internal.jni.TextAlignment.LEFT;
      case RIGHT:
        return com.esri.arcgisruntime.internal.jni.TextAlignment.RIGHT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public symbology.TextSymbol.VerticalAlignment value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.VerticalAlignment convert(com.esri.arcgisruntime.symbology.TextSymbol.VerticalAlignment value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case MIDDLE:
        return com.esri.arcgisruntime.internal.jni.VerticalAlignment.MIDDLE;
      case BOTTOM:
        return com.esri.arcgisruntime.internal.jni.VerticalAlignment.BOTTOM;
      case TOP:
        return com.esri.arcgisruntime.internal.jni.VerticalAlignment.TOP;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.AttachmentSyncDirection convert(com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BIDIRECTIONAL:
        return com.esri.arcgisruntime.internal.jni.AttachmentSyncDirection.BIDIRECTIONAL;
      case UPLOAD:
        return com.esri.arcgisruntime.internal.jni.AttachmentSyncDirection.UPLOAD;
      case NONE:
        return com.esri.arcgisruntime.internal.jni.AttachmentSyncDirection.NONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.geodatabase.GenerateLayerOption.QueryOption value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.QueryOption convert(com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption.QueryOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ALL:
        return com.esri.arcgisruntime.internal.jni.QueryOption.ALL;
      case NONE:
        return com.esri.arcgisruntime.internal.jni.QueryOption.NONE;
      case USE_FILTER:
        return com.esri.arcgisruntime.internal.jni.QueryOption.USEFILTER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.SyncDirection convert(com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case BIDIRECTIONAL:
        return com.esri.arcgisruntime.internal.jni.SyncDirection.BIDIRECTIONAL;
      case UPLOAD:
        return com.esri.arcgisruntime.internal.jni.SyncDirection.UPLOAD;
      case DOWNLOAD:
        return com.esri.arcgisruntime.internal.jni.SyncDirection.DOWNLOAD;
      case NONE:
        return com.esri.arcgisruntime.internal.jni.SyncDirection.NONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.geoprocessing.GeoprocessingLinearUnit.Unit value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.LinearUnitId convert(com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit value) {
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
  public static com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType convert(com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case GEOPROCESSING_BOOLEAN:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.GEOPROCESSINGBOOLEAN;
      case GEOPROCESSING_DATA_FILE:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.GEOPROCESSINGDATAFILE;
      case GEOPROCESSING_DATE:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.GEOPROCESSINGDATE;
      case GEOPROCESSING_DOUBLE:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.GEOPROCESSINGDOUBLE;
      case GEOPROCESSING_FEATURES:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.GEOPROCESSINGFEATURES;
      case GEOPROCESSING_LINEAR_UNIT:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.GEOPROCESSINGLINEARUNIT;
      case GEOPROCESSING_LONG:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.GEOPROCESSINGLONG;
      case GEOPROCESSING_MULTI_VALUE:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.GEOPROCESSINGMULTIVALUE;
      case GEOPROCESSING_RASTER:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.GEOPROCESSINGRASTER;
      case GEOPROCESSING_STRING:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.GEOPROCESSINGSTRING;
      case GEOPROCESSING_UNKNOWN_PARAMETER:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.GEOPROCESSINGUNKNOWNPARAMETER;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.geoprocessing.GeoprocessingParameters.ExecutionType value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.GeoprocessingExecutionMode convert(com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters.ExecutionType value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case SYNCHRONOUS_EXECUTE:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingExecutionMode.SYNCHRONOUSEXECUTE;
      case ASYNCHRONOUS_SUBMIT:
        return com.esri.arcgisruntime.internal.jni.GeoprocessingExecutionMode.ASYNCHRONOUSSUBMIT;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.offlinemap.GenerateOfflineMapParameters.DestinationTableRowFilter value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.DestinationRowFilter convert(com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.DestinationTableRowFilter value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ALL:
        return com.esri.arcgisruntime.internal.jni.DestinationRowFilter.ALL;
      case RELATED_ONLY:
        return com.esri.arcgisruntime.internal.jni.DestinationRowFilter.RELATEDONLY;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }

  /**
   * Converts a public tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption value to its core counterpart.
   */
  public static com.esri.arcgisruntime.internal.jni.ReturnLayerAttachmentOption convert(com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case ALL_LAYERS:
        return com.esri.arcgisruntime.internal.jni.ReturnLayerAttachmentOption.ALLLAYERS;
      case READ_ONLY_LAYERS:
        return com.esri.arcgisruntime.internal.jni.ReturnLayerAttachmentOption.READONLYLAYERS;
      case EDITABLE_LAYERS:
        return com.esri.arcgisruntime.internal.jni.ReturnLayerAttachmentOption.EDITABLELAYERS;
      case NONE:
        return com.esri.arcgisruntime.internal.jni.ReturnLayerAttachmentOption.NONE;
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }
}
