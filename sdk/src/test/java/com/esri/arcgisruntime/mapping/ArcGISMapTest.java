package com.esri.arcgisruntime.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import org.junit.Test;

/**
 * Job 8: a map built with a basemap, an operational feature layer and a bookmark loads and lists
 * them; the feature layer loads over its table.
 */
public class ArcGISMapTest {

  @Test
  public void mapWithBasemapAndLayersLoadsAndListsThem() {
    ArcGISTiledLayer tiled = new ArcGISTiledLayer("http://127.0.0.1:1/tiles/MapServer");
    ArcGISMap map = new ArcGISMap(new Basemap(tiled));
    assertEquals(1, map.getBasemap().getBaseLayers().size());
    assertSame(tiled, map.getBasemap().getBaseLayers().get(0));

    FeatureCollectionTable table = new FeatureCollectionTable(
        Collections.singletonList(Field.createString("name", "Name", 20)), GeometryType.POINT,
        SpatialReferences.getWgs84());
    FeatureLayer layer = new FeatureLayer(table);
    layer.setName("towns");
    map.getOperationalLayers().add(layer);
    Bookmark home = new Bookmark("home", new Viewpoint(1, 2, 5000));
    map.getBookmarks().add(home);

    map.loadAsync();
    layer.loadAsync();
    assertEquals(LoadStatus.LOADED, map.getLoadStatus());
    assertEquals(LoadStatus.LOADED, layer.getLoadStatus());
    assertEquals(1, map.getOperationalLayers().size());
    assertSame(layer, map.getOperationalLayers().get(0));
    assertSame(table, layer.getFeatureTable());
    assertEquals("towns", layer.getName());
    assertSame(home, map.getBookmarks().get(0));
    assertEquals("home", map.getBookmarks().get(0).getName());

    map.getOperationalLayers().remove(layer);
    assertEquals(0, map.getOperationalLayers().size());
  }
}
