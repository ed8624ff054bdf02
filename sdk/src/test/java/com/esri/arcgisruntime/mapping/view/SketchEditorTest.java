package com.esri.arcgisruntime.mapping.view;

import static com.esri.arcgisruntime.mapping.view.FxTestSupport.onFx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.ImmutablePart;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 5: a SketchEditor set on a MapView starts a sketch (its listener takes the view's input and
 * geometry-changed listeners hear of it), takes clicks as vertices at their map coordinates, and
 * stops it, giving the view its listener back. A click on a started line adds a vertex that undo
 * removes.
 */
public class SketchEditorTest {

  @BeforeClass
  public static void startFx() throws Exception {
    FxTestSupport.startFx();
  }

  @Test
  public void sketchesClicksAtMapCoordinates() throws Exception {
    MapView mapView = new MapView();
    SketchEditor editor = new SketchEditor();
    List<SketchGeometryChangedEvent> changes = new ArrayList<>();
    InteractionListener navigation = onFx(() -> {
      SketchEditor unattached = new SketchEditor();
      try {
        unattached.start(SketchCreationMode.POLYLINE);
        fail("sketch started without a map view");
      } catch (IllegalStateException expected) {
      }

      SpatialReference webMercator = SpatialReference.create(3857);
      mapView.setMap(new ArcGISMap(webMercator));
      Stage stage = new Stage();
      stage.setScene(new Scene(new StackPane(mapView), 400, 300));
      stage.show();
      // 400 x 300 DIP showing 400 x 300 metres: one metre a DIP, y upwards.
      mapView.setViewpoint(new Viewpoint(new Envelope(-200, -150, 200, 150, webMercator)));
      InteractionListener viewListener = mapView.getInteractionListener();
      mapView.setSketchEditor(editor);
      editor.addGeometryChangedListener(changes::add);

      editor.start(SketchCreationMode.POLYLINE);
      assertEquals(SketchCreationMode.POLYLINE, editor.getSketchCreationMode());
      assertNotSame(viewListener, mapView.getInteractionListener());
      assertEquals(1, changes.size());
      assertSame(editor, changes.get(0).getSource());
      return viewListener;
    });
    click(mapView, editor, 100, 100, 1);
    click(mapView, editor, 300, 120, 2);

    onFx(() -> {
      Polyline sketched = (Polyline) editor.getGeometry();
      assertEquals(2, sketched.getParts().get(0).getPointCount());
      assertPoint(-100, 50, sketched.getParts().get(0).getPoint(0));
      assertPoint(100, 30, sketched.getParts().get(0).getPoint(1));

      editor.stop();
      assertNull(editor.getSketchCreationMode());
      assertSame(navigation, mapView.getInteractionListener());

      // An existing line in an equal spatial reference is sketched as it is.
      SpatialReference equal = SpatialReference.create(3857);
      PointCollection line = new PointCollection(equal);
      line.add(new Point(0, 0, equal));
      line.add(new Point(10, 20, equal));
      editor.start(new Polyline(line));
      assertPoint(10, 20, ((Polyline) editor.getGeometry()).getParts().get(0).getPoint(1));
      return null;
    });
    // A click on the started line adds a vertex to its part, which undo removes.
    click(mapView, editor, 300, 100, 3);
    onFx(() -> {
      Polyline line = (Polyline) editor.getGeometry();
      assertEquals(1, line.getParts().size());
      assertPoint(100, 50, line.getParts().get(0).getPoint(2));
      editor.undo();
      assertEquals(2, ((Polyline) editor.getGeometry()).getParts().get(0).getPointCount());
      mapView.setMap(new ArcGISMap(Basemap.createStreets())); // a preset basemap's map takes clicks too
      editor.start(SketchCreationMode.POINT);
      return null;
    });
    click(mapView, editor, 300, 100, 1); // a point sketch is valid while a click sets its point
    onFx(() -> {
      assertTrue(editor.isSketchValid());
      editor.undo();
      assertFalse(editor.isSketchValid());
      editor.clearGeometry();
      assertFalse(editor.isSketchValid());
      editor.stop();
      mapView.dispose();
      ((Stage) mapView.getScene().getWindow()).close();
      return null;
    });
  }

  @Test
  public void sketchesFreehandDragsAsParts() throws Exception {
    MapView mapView = new MapView();
    SketchEditor editor = new SketchEditor();
    onFx(() -> {
      SpatialReference webMercator = SpatialReference.create(3857);
      mapView.setMap(new ArcGISMap(webMercator));
      Stage stage = new Stage();
      stage.setScene(new Scene(new StackPane(mapView), 400, 300));
      stage.show();
      mapView.setViewpoint(new Viewpoint(new Envelope(-200, -150, 200, 150, webMercator)));
      mapView.setSketchEditor(editor);
      editor.start(SketchCreationMode.FREEHAND_LINE);
      return null;
    });
    drag(mapView, 100, 100, 150, 120, 200, 160);
    drag(mapView, 100, 250, 300, 250);

    onFx(() -> {
      // each drag is a part of the map points under the pointer, from the press on
      Polyline line = (Polyline) editor.getGeometry();
      assertEquals(2, line.getParts().size());
      assertScreenPoints(mapView, line.getParts().get(0), 100, 100, 150, 120, 200, 160);
      assertScreenPoints(mapView, line.getParts().get(1), 100, 250, 300, 250);

      editor.undo();
      line = (Polyline) editor.getGeometry();
      assertEquals(1, line.getParts().size());
      assertScreenPoints(mapView, line.getParts().get(0), 100, 100, 150, 120, 200, 160);
      return null;
    });
    // a drag pressed on a part moves the whole part
    drag(mapView, 150, 120, 170, 140);
    onFx(() -> {
      Polyline line = (Polyline) editor.getGeometry();
      assertEquals(1, line.getParts().size());
      assertScreenPoints(mapView, line.getParts().get(0), 120, 120, 170, 140, 220, 180);

      editor.start(SketchCreationMode.FREEHAND_POLYGON);
      return null;
    });
    drag(mapView, 100, 100, 150, 120, 200, 160);

    onFx(() -> {
      Polygon polygon = (Polygon) editor.getGeometry();
      assertEquals(1, polygon.getParts().size());
      assertScreenPoints(mapView, polygon.getParts().get(0), 100, 100, 150, 120, 200, 160);
      assertTrue(editor.isSketchValid());
      PointCollection points = new PointCollection(mapView.getSpatialReference());
      points.add(mapView.screenToLocation(new Point2D(100, 100)));
      points.add(mapView.screenToLocation(new Point2D(300, 100)));
      editor.start(new Polyline(points), SketchCreationMode.FREEHAND_LINE);
      return null;
    });
    // a drag pressed on the line, before any stroke was drawn, moves it
    drag(mapView, 100, 100, 120, 120);
    onFx(() -> {
      Polyline line = (Polyline) editor.getGeometry();
      assertEquals(1, line.getParts().size());
      assertScreenPoints(mapView, line.getParts().get(0), 120, 120, 320, 120);
      editor.stop();
      mapView.dispose();
      ((Stage) mapView.getScene().getWindow()).close();
      return null;
    });
  }

  /** Presses the primary button at the first screen point, drags through the others and releases at the last. */
  private static void drag(MapView mapView, double... xy) throws Exception {
    onFx(() -> {
      int last = xy.length - 2;
      fireMouse(mapView, MouseEvent.MOUSE_PRESSED, xy[0], xy[1]);
      for (int i = 2; i < xy.length; i += 2) {
        fireMouse(mapView, MouseEvent.MOUSE_DRAGGED, xy[i], xy[i + 1]);
      }
      fireMouse(mapView, MouseEvent.MOUSE_RELEASED, xy[last], xy[last + 1]);
      return null;
    });
  }

  private static void fireMouse(MapView mapView, EventType<MouseEvent> type, double x, double y) {
    Event.fireEvent(mapView, new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY, 1,
        false, false, false, false, type != MouseEvent.MOUSE_RELEASED, false, false, false, false, false, null));
  }

  /** Asserts that the part holds the map points of the given screen points, in order. */
  private static void assertScreenPoints(MapView mapView, ImmutablePart part, double... xy) {
    assertEquals(xy.length / 2, part.getPointCount());
    for (int i = 0; i < xy.length; i += 2) {
      Point expected = mapView.screenToLocation(new Point2D(xy[i], xy[i + 1]));
      assertPoint(expected.getX(), expected.getY(), part.getPoint(i / 2));
    }
  }

  /** Clicks the view and waits until the sketch has selected its new last vertex (taps end off the FX thread). */
  private static void click(MapView mapView, SketchEditor editor, double x, double y, int vertices) throws Exception {
    onFx(() -> {
      Event.fireEvent(mapView, new MouseEvent(MouseEvent.MOUSE_CLICKED, x, y, x, y, MouseButton.PRIMARY, 1,
          false, false, false, false, true, false, false, false, false, true, null));
      return null;
    });
    long deadline = System.currentTimeMillis() + 5000;
    while (onFx(() -> editor.getSelectedVertex() == null || editor.getSelectedVertex().getPointIndex() != vertices - 1)) {
      assertTrue("no vertex for the click", System.currentTimeMillis() < deadline);
      Thread.sleep(20);
    }
  }

  private static void assertPoint(double x, double y, Point point) {
    assertEquals(x, point.getX(), 1e-6);
    assertEquals(y, point.getY(), 1e-6);
  }
}
