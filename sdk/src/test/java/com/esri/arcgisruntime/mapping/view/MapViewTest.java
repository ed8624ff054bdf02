package com.esri.arcgisruntime.mapping.view;

import static com.esri.arcgisruntime.mapping.view.FxTestSupport.onFx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 2: a map with a basemap and a layer shows in a MapView on a stage, loads, takes a viewpoint
 * and answers it as its current one (a null one is refused), and the view disposes.
 */
public class MapViewTest {

  @BeforeClass
  public static void startFx() throws Exception {
    FxTestSupport.startFx();
  }

  @Test
  public void showsMap() throws Exception {
    CountDownLatch loaded = new CountDownLatch(1);
    ArcGISMap map = new ArcGISMap(Basemap.createTopographic());
    ArcGISTiledLayer tiles = new ArcGISTiledLayer("http://127.0.0.1:1/arcgis/rest/services/Tiles/MapServer");
    map.getOperationalLayers().add(tiles);
    map.addDoneLoadingListener(loaded::countDown);

    MapView mapView = onFx(() -> {
      MapView view = new MapView();
      view.setMap(map);
      Stage stage = new Stage();
      stage.setScene(new Scene(new StackPane(view), 400, 300));
      stage.show();
      view.setViewpoint(new Viewpoint(new Point(-3.19, 55.95, SpatialReferences.getWgs84()), 50000));
      return view;
    });
    map.loadAsync();
    assertTrue(loaded.await(5, TimeUnit.SECONDS));
    assertEquals(LoadStatus.LOADED, map.getLoadStatus());
    assertSame(map, mapView.getMap());
    assertEquals(1, mapView.getMap().getOperationalLayers().size());
    assertFalse(mapView.isNavigating());
    assertEquals(EnumSet.of(LayerViewStatus.ACTIVE), mapView.getLayerViewState(tiles));
    Viewpoint leith = new Viewpoint(new Point(-3.17, 55.98, SpatialReferences.getWgs84()), 25000);
    assertTrue(mapView.setViewpointAsync(leith).get(5, TimeUnit.SECONDS));
    Viewpoint current = mapView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE);
    assertEquals(-3.17, ((Point) current.getTargetGeometry()).getX(), 1e-9);
    assertEquals(55.98, ((Point) current.getTargetGeometry()).getY(), 1e-9);
    assertEquals(25000, current.getTargetScale(), 1e-6);
    assertEquals(25000, mapView.getMapScale(), 1e-6);
    try {
      mapView.setViewpoint(null);
      fail("null viewpoint taken");
    } catch (IllegalArgumentException expected) {
    }
    onFx(() -> {
      mapView.dispose();
      mapView.dispose();
      ((Stage) mapView.getScene().getWindow()).close();
      return null;
    });
  }
}
