/*
 * Tests building and loading maps and scenes, basemaps and initial viewpoints, copying a map and
 * turning it into JSON and back, surfaces and their elevation sources, and query parameters on an
 * in-memory table. Most layer and elevation URLs point at port 1 on the loopback address, so apart
 * from the one source served by a TestJsonServer, no assertion depends on those layers fetching
 * anything. Loading is asserted straight after loadAsync, so the map and scene loads must finish
 * before that call returns.
 */
package com.esri.arcgisruntime.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.StatisticDefinition;
import com.esri.arcgisruntime.data.StatisticType;
import com.esri.arcgisruntime.data.StatisticsQueryParameters;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.io.TestJsonServer;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import org.junit.Test;

/**
 * Job 8: a map built with a basemap, an operational feature layer and a bookmark loads and lists
 * them; the feature layer loads over its table, and a map and a scene with no basemap load with an
 * empty one. A map from a basemap type keeps that basemap and an
 * initial viewpoint at the latitude, longitude and level it was made with. A map with a tiled layer
 * copies and comes back from its JSON; a table answers statistics and ordered queries. A surface,
 * a new scene's base surface too, holds the elevation sources added to it.
 */
public class ArcGISMapTest {

  @Test
  public void mapWithBasemapAndLayersLoadsAndListsThem() {
    ArcGISTiledLayer tiled = new ArcGISTiledLayer("http://127.0.0.1:1/tiles/MapServer");
    // The basemap holds the very layer passed in, as assertSame shows.
    ArcGISMap map = new ArcGISMap(new Basemap(tiled));
    assertEquals(1, map.getBasemap().getBaseLayers().size());
    assertSame(tiled, map.getBasemap().getBaseLayers().get(0));

    FeatureCollectionTable table = new FeatureCollectionTable(
        Collections.singletonList(Field.createString("name", "Name", 20)), GeometryType.POINT,
        SpatialReferences.getWgs84());
    // The layer's feature table is the in-memory table with one string field and point geometry,
    // and getFeatureTable returns that same instance.
    FeatureLayer layer = new FeatureLayer(table);
    layer.setName("towns");
    map.getOperationalLayers().add(layer);
    // The bookmark list keeps this instance along with its name.
    Bookmark home = new Bookmark("home", new Viewpoint(1, 2, 5000));
    map.getBookmarks().add(home);

    map.loadAsync();
    // Both the map and the layer report LOADED at once, even though the basemap's tiled layer is
    // unreachable.
    layer.loadAsync();
    assertEquals(LoadStatus.LOADED, map.getLoadStatus());
    assertEquals(LoadStatus.LOADED, layer.getLoadStatus());
    assertEquals(1, map.getOperationalLayers().size());
    assertSame(layer, map.getOperationalLayers().get(0));
    assertSame(table, layer.getFeatureTable());
    assertEquals("towns", layer.getName());
    assertSame(home, map.getBookmarks().get(0));
    assertEquals("home", map.getBookmarks().get(0).getName());

    // Removing the layer empties the operational layers, which lets the same layer be added to the
    // next map.
    map.getOperationalLayers().remove(layer);
    assertEquals(0, map.getOperationalLayers().size());

    // A map made from a spatial reference alone has no basemap until it loads.
    ArcGISMap bare = new ArcGISMap(SpatialReference.create(3857)); // no basemap: loads with an empty one
    bare.getOperationalLayers().add(layer);
    ArcGISScene scene = new ArcGISScene();
    // A one-element array lets both lambdas update a shared counter; 2 means each listener ran
    // exactly once.
    int[] done = new int[1];
    bare.addDoneLoadingListener(() -> done[0]++);
    scene.addDoneLoadingListener(() -> done[0]++);
    bare.loadAsync();
    scene.loadAsync();
    assertEquals(2, done[0]);
    assertNotNull(bare.getBasemap());
    assertNotNull(scene.getBasemap());
    // The basemap created during load lists no layers.
    assertEquals(List.of(), bare.getBasemap().getBaseLayers());
    assertEquals(List.of(), scene.getBasemap().getBaseLayers());
  }

  @Test
  public void mapFromBasemapTypeKeepsItsBasemapAndInitialViewpoint() {
    // Arguments are the basemap type, latitude -41.29, longitude 174.78 and level 12.
    ArcGISMap map = new ArcGISMap(Basemap.Type.STREETS, -41.29, 174.78, 12);
    assertEquals("Streets", map.getBasemap().getName());
    assertEquals("Streets", Basemap.createStreets().getName());
    map.loadAsync();
    Viewpoint initial = map.getInitialViewpoint();
    // The center's x is the longitude and y the latitude, the reverse of the constructor's order.
    Point center = (Point) initial.getTargetGeometry();
    assertEquals(174.78, center.getX(), 1e-9);
    assertEquals(-41.29, center.getY(), 1e-9);
    assertEquals(4326, center.getSpatialReference().getWkid());
    // The expected scale is the numerator divided by 4096, which is 2 to the 12th power, so each
    // level up halves the scale; here that is about 144447.64.
    assertEquals(591657527.591555 / 4096, initial.getTargetScale(), 1e-6);
  }

  @Test
  public void surfaceHoldsItsElevationSources() throws Exception {
    ArcGISTiledElevationSource hills = new ArcGISTiledElevationSource("http://127.0.0.1:1/hills/ImageServer");
    ArcGISTiledElevationSource sea = new ArcGISTiledElevationSource("http://127.0.0.1:1/sea/ImageServer");
    // Sources added after construction go after those passed in, and the list keeps that order.
    Surface surface = new Surface(List.of(hills));
    surface.getElevationSources().add(sea);
    assertEquals(List.of(hills, sea), surface.getElevationSources());

    ArcGISScene scene = new ArcGISScene(Basemap.Type.TOPOGRAPHIC);
    // Every request to this server gets "{}", which is enough for the elevation source to load.
    TestJsonServer server = new TestJsonServer(request -> "{}");
    ArcGISTiledElevationSource relief = new ArcGISTiledElevationSource(server.url + "/relief/ImageServer");
    scene.getBaseSurface().getElevationSources().add(relief);
    assertEquals(List.of(relief), scene.getBaseSurface().getElevationSources());
    // load waits up to about five seconds; the source must have reached LOADED by then.
    assertEquals(LoadStatus.LOADED, TestJsonServer.load(scene.getBaseSurface().getElevationSources().get(0)).getLoadStatus());
    server.stop();
  }

  @Test
  public void mapWithTiledLayerCopiesAndRoundTripsThroughJson() {
    ArcGISMap map = new ArcGISMap(new Basemap(new ArcGISTiledLayer("http://127.0.0.1:1/tiles/MapServer")));
    map.getOperationalLayers().add(new ArcGISTiledLayer("http://127.0.0.1:1/roads/MapServer"));

    // The copy keeps the tiled layer type in both the operational layers and the basemap.
    ArcGISMap copy = map.copy();
    assertTrue(copy.getOperationalLayers().get(0) instanceof ArcGISTiledLayer);
    assertTrue(copy.getBasemap().getBaseLayers().get(0) instanceof ArcGISTiledLayer);
    // A round trip through JSON keeps the single operational layer and its type.
    ArcGISMap back = ArcGISMap.fromJson(map.toJson());
    assertEquals(1, back.getOperationalLayers().size());
    assertTrue(back.getOperationalLayers().get(0) instanceof ArcGISTiledLayer);
  }

  @Test
  public void tableAnswersStatisticsAndOrderedQueries() throws Exception {
    FeatureCollectionTable table = new FeatureCollectionTable(
        Collections.singletonList(Field.createString("name", "Name", 20)), GeometryType.POINT,
        SpatialReferences.getWgs84());
    // Counts the "name" field under the output alias "towns"; the ordering that follows refers to
    // that alias, not to the field.
    StatisticsQueryParameters statistics = new StatisticsQueryParameters(
        List.of(new StatisticDefinition("name", StatisticType.COUNT, "towns")));
    statistics.getOrderByFields().add(new QueryParameters.OrderBy("towns", QueryParameters.SortOrder.DESCENDING));
    // Rebuilding from the internal object must keep the statistic definition and the ordering, as
    // the next three checks confirm.
    StatisticsQueryParameters storedStatistics = StatisticsQueryParameters.createFromInternal(statistics.getInternal());
    assertEquals("towns", storedStatistics.getStatisticDefinitions().get(0).getOutputAlias());
    assertEquals(StatisticType.COUNT, storedStatistics.getStatisticDefinitions().get(0).getStatisticType());
    assertEquals("towns", storedStatistics.getOrderByFields().get(0).getFieldName());
    // A statistics query on an empty table still completes with a non-null result within five
    // seconds.
    assertNotNull(table.queryStatisticsAsync(statistics).get(5, TimeUnit.SECONDS));

    QueryParameters query = new QueryParameters();
    query.getOrderByFields().add(new QueryParameters.OrderBy("name", QueryParameters.SortOrder.ASCENDING));
    // The same internal round trip must keep the field name in the order-by list of ordinary query
    // parameters.
    assertEquals("name", QueryParameters.createFromInternal(query.getInternal()).getOrderByFields().get(0).getFieldName());
    assertNotNull(table.queryFeaturesAsync(query).get(5, TimeUnit.SECONDS));
  }
}
