/*
 * Three tests drive a MapView on a 400 by 300 stage, building it and sending input through
 * FxTestSupport.onFx on the FX thread. showsMap loads a map with a tiled layer and checks the
 * initial viewpoint, layer view states, a set viewpoint, the refusal of null and a repeated
 * dispose. navigatesAndTellsListeners works in plain Web Mercator at one metre per DIP, so a drag,
 * a scroll and the visible area have simple numbers. The last test checks that a held arrow key
 * stops moving the map when keyboard navigation is turned off or the interaction listener is
 * replaced.
 */
package com.esri.arcgisruntime.mapping.view;

import static com.esri.arcgisruntime.mapping.view.FxTestSupport.onFx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import javafx.event.Event;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 2: a map with a basemap and a layer shows in a MapView on a stage, loads, takes a viewpoint
 * and answers it as its current one (a null one is refused), and the view disposes. A drag and a
 * scroll move it, its listeners hear of it, and it answers its visible area and a geometry's extent.
 */
public class MapViewTest {

  /**
   * Starts the runtime and the FX toolkit once for every test in the class.
   */
  @BeforeClass
  public static void startFx() throws Exception {
    FxTestSupport.startFx();
  }

  @Test
  public void showsMap() throws Exception {
    CountDownLatch loaded = new CountDownLatch(1);
    // The map is centred on latitude 55.95, longitude -3.19 at level of detail 12.
    ArcGISMap map = new ArcGISMap(Basemap.Type.TOPOGRAPHIC, 55.95, -3.19, 12);
    ArcGISTiledLayer tiles = new ArcGISTiledLayer("http://127.0.0.1:1/arcgis/rest/services/Tiles/MapServer");
    map.getOperationalLayers().add(tiles);
    // The latch is released when loading ends, which the loadAsync call below starts.
    map.addDoneLoadingListener(loaded::countDown);

    MapView mapView = onFx(() -> {
      MapView view = new MapView();
      view.setMap(map);
      Stage stage = new Stage();
      stage.setScene(new Scene(new StackPane(view), 400, 300));
      stage.show();
      // asked first after layout, the attribution bar's top is already just above the view's bottom
      assertTrue(view.getAttributionTop() > 250 && view.getAttributionTop() < 300);
      // the map's initial viewpoint, in its preset basemap's Web Mercator
      assertEquals(SpatialReference.create(3857), view.getSpatialReference());
      // The screen centre 200, 150 maps to the map's initial centre, expressed in Web Mercator.
      assertPoint(-355109.1756305427, 7548468.502346693, view.screenToLocation(new Point2D(200, 150)));
      map.setInitialViewpoint(new Viewpoint(new Point(-3.19, 55.95, SpatialReferences.getWgs84()), 50000, 30));
      assertEquals(30, view.getMapRotation(), 1e-9); // a view of no viewpoint of its own: its map's initial one's
      view.setViewpoint(new Viewpoint(new Point(-3.19, 55.95, SpatialReferences.getWgs84()), 50000));
      return view;
    });
    // Loading starts from the test thread once the view already holds the map.
    map.loadAsync();
    assertTrue(loaded.await(5, TimeUnit.SECONDS));
    assertEquals(LoadStatus.LOADED, map.getLoadStatus());
    assertSame(map, mapView.getMap());
    assertEquals(1, mapView.getMap().getOperationalLayers().size());
    assertFalse(mapView.isNavigating());
    // The visible tiled layer of the loaded map reports ACTIVE alone.
    assertEquals(EnumSet.of(LayerViewStatus.ACTIVE), mapView.getLayerViewState(tiles));
    List<LayerViewStateChangedEvent> states = new ArrayList<>();
    // The listener is added after the initial states, so the first event it hears is the one
    // caused by hiding the layer.
    mapView.addLayerViewStateChangedListener(states::add);
    // The list is read on the next line without waiting, so the state change must be delivered
    // during setVisible.
    tiles.setVisible(false);
    assertSame(tiles, states.get(0).getLayer());
    assertEquals(EnumSet.of(LayerViewStatus.NOT_VISIBLE), states.get(0).getLayerViewStatus());
    Viewpoint leith = new Viewpoint(new Point(-3.17, 55.98, SpatialReferences.getWgs84()), 25000);
    // The future's true shows the viewpoint was reached; the current centre then reads back in Web
    // Mercator at scale 25000.
    assertTrue(mapView.setViewpointAsync(leith).get(5, TimeUnit.SECONDS));
    Viewpoint current = mapView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE);
    assertPoint(-352882.7858146772, 7554435.251547225, current.getTargetGeometry()); // in Web Mercator
    assertEquals(25000, current.getTargetScale(), 1e-6);
    assertEquals(25000, mapView.getMapScale(), 1e-6);
    // A null viewpoint is refused at once with IllegalArgumentException.
    try {
      mapView.setViewpoint(null);
      fail("null viewpoint taken");
    } catch (IllegalArgumentException expected) {
    }
    onFx(() -> {
      // dispose is called twice to check that a second call does not throw; the stage is then
      // closed.
      mapView.dispose();
      mapView.dispose();
      ((Stage) mapView.getScene().getWindow()).close();
      return null;
    });
  }

  @Test
  public void navigatesAndTellsListeners() throws Exception {
    SpatialReference webMercator = SpatialReference.create(3857);
    List<Double> scales = new ArrayList<>();
    List<Boolean> navigating = new ArrayList<>();
    List<DrawStatus> drawn = new ArrayList<>();
    MapView mapView = onFx(() -> {
      MapView view = new MapView();
      // The map has a spatial reference alone, with no basemap or layers.
      view.setMap(new ArcGISMap(webMercator));
      Stage stage = new Stage();
      stage.setScene(new Scene(new StackPane(view), 400, 300));
      stage.show();
      // 400 x 300 DIP showing 400 x 300 metres around 0, 0: one metre a DIP.
      view.setViewpoint(new Viewpoint(new Envelope(-200, -150, 200, 150, webMercator)));
      // The listeners are added after the first viewpoint, so they record only the changes made by
      // the input below.
      view.addViewpointChangedListener(e -> scales.add(view.getMapScale()));
      view.addNavigationChangedListener(e -> navigating.add(e.isNavigating()));
      view.addDrawStatusChangedListener(e -> drawn.add(e.getDrawStatus()));
      // A drag of 40, 30 DIP moves the map with the mouse: the centre goes 40 m west, 30 m north.
      mouse(view, MouseEvent.MOUSE_PRESSED, 100, 100);
      // The first drag event at the press point gives a zero step; the second moves 40 right and
      // 30 down.
      mouse(view, MouseEvent.MOUSE_DRAGGED, 100, 100);
      mouse(view, MouseEvent.MOUSE_DRAGGED, 140, 130);
      mouse(view, MouseEvent.MOUSE_RELEASED, 140, 130);
      assertPoint(-40, 30, view.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry());
      // The navigation listener hears the drag start and end, and the draw listener one completed
      // draw, all before this callback returns.
      assertEquals(List.of(true, false), navigating);
      assertEquals(List.of(DrawStatus.COMPLETED), drawn);
      // Scrolling up at 300, 150 zooms in there: half the scale, the same map point under the mouse.
      double scale = view.getMapScale();
      // deltaY 40 is an upward scroll, and the event sits at 300, 150, 100 DIP right of the
      // centre.
      Event.fireEvent(view, new ScrollEvent(ScrollEvent.SCROLL, 300, 150, 300, 150, false, false, false, false,
          false, false, 0, 40, 0, 40, ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
          ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
      assertEquals(scale / 2, view.getMapScale(), 1e-6);
      // The viewpoint listener heard one change from the drag at the starting scale, then one from
      // the zoom at half that scale.
      assertEquals(List.of(scale, scale / 2), scales);
      // Zooming holds the point under the mouse: before the zoom, 300, 150 showed x = -40 + 100 ×
      // 1 = 60 and y = 30, and it still does.
      assertPoint(60, 30, view.screenToLocation(new Point2D(300, 150)));
      // Centre 10, 30 at half a metre a DIP: the corners 100 m and 75 m away.
      Polygon visible = view.getVisibleArea();
      // After the zoom the centre is 60 - 100 × 0.5 = 10 with y 30. Half-widths of 200 × 0.5 = 100
      // and 150 × 0.5 = 75 give the top-left -90, 105 as the ring's first point and the
      // bottom-right 110, -45 as its third.
      assertPoint(-90, 105, visible.getParts().get(0).getPoint(0));
      assertPoint(110, -45, visible.getParts().get(0).getPoint(2));
      return view;
    });
    PointCollection corners = new PointCollection(webMercator);
    corners.add(new Point(1000, 2000));
    corners.add(new Point(3000, 2000));
    corners.add(new Point(2000, 5000));
    // The triangle's envelope spans x 1000 to 3000 and y 2000 to 5000, so fitting it with 50 DIP
    // padding centres the view on 2000, 3500.
    assertTrue(mapView.setViewpointGeometryAsync(new Polygon(corners), 50).get(5, TimeUnit.SECONDS));
    assertPoint(2000, 3500, mapView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry());
    onFx(() -> {
      mapView.dispose();
      ((Stage) mapView.getScene().getWindow()).close();
      return null;
    });
  }

  @Test
  public void heldKeyStopsWhenNavigationIsOffOrTheListenerGoes() throws Exception {
    SpatialReference webMercator = SpatialReference.create(3857);
    MapView mapView = onFx(() -> {
      MapView view = new MapView();
      view.setMap(new ArcGISMap(webMercator));
      Stage stage = new Stage();
      stage.setScene(new Scene(new StackPane(view), 400, 300));
      stage.show();
      view.setViewpoint(new Viewpoint(new Envelope(-200, -150, 200, 150, webMercator)));
      // The view's listener, set again after another (as when sketching stops), still stops a held key.
      InteractionListener navigation = view.getInteractionListener();
      view.setInteractionListener(new InteractionListener() {});
      view.setInteractionListener(navigation);
      // A held LEFT key would keep panning, and turning keyboard navigation off straight after the
      // press must stop it.
      Event.fireEvent(view, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.LEFT, false, false, false, false));
      view.setEnableKeyboardNavigation(false);
      return view;
    });
    // 200 ms gives any panning time to show, so a centre still at 0, 0 proves none happened.
    Thread.sleep(200);
    onFx(() -> {
      assertPoint(0, 0, mapView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry());
      mapView.setEnableKeyboardNavigation(true);
      // The key is pressed again with navigation back on, and replacing the listener right after
      // must also stop the movement.
      Event.fireEvent(mapView, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.LEFT, false, false, false, false));
      mapView.setInteractionListener(new InteractionListener() {});
      return null;
    });
    Thread.sleep(200);
    onFx(() -> {
      assertPoint(0, 0, mapView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry());
      mapView.dispose();
      ((Stage) mapView.getScene().getWindow()).close();
      return null;
    });
  }

  /**
   * Fires a primary-button mouse event at x, y, using the same values for scene and screen
   * coordinates, with only the primary-button-down flag set.
   */
  private static void mouse(MapView view, javafx.event.EventType<MouseEvent> type, double x, double y) {
    Event.fireEvent(view, new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY, 1,
        false, false, false, false, true, false, false, false, false, false, null));
  }

  /**
   * Casts to Point and compares x and y within a millionth, so any other geometry fails with
   * ClassCastException.
   */
  private static void assertPoint(double x, double y, Object point) {
    assertEquals(x, ((Point) point).getX(), 1e-6);
    assertEquals(y, ((Point) point).getY(), 1e-6);
  }
}
