/*
 * Two tests put graphics and a callout on a MapView shown on a 400 by 300 stage, with scene work
 * done through FxTestSupport.onFx on the FX thread. The first test checks selection, identify at
 * the view's centre, and callout placement for a point, a polygon and a line. The second checks
 * that showing a callout again during its fade-out leaves it fully shown. Neither map is given a
 * viewpoint, so the positions asserted are worked out from the whole-world view around 0, 0.
 */
package com.esri.arcgisruntime.mapping.view;

import static com.esri.arcgisruntime.mapping.view.FxTestSupport.onFx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.util.Duration;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 4: a graphic with a symbol in a graphics overlay on a MapView is selected, identify finds the
 * graphic at the screen point (a null screen point is refused), the selection clears, and the view's
 * callout shows at a point's place on screen, and at a line's tapped point.
 */
public class GraphicsOverlayTest {

  /**
   * Starts the runtime and the FX toolkit once for every test in the class.
   */
  @BeforeClass
  public static void startFx() throws Exception {
    FxTestSupport.startFx();
  }

  @Test
  public void showsSelectsIdentifiesAndCallsOut() throws Exception {
    Point point = new Point(-3.19, 55.95, SpatialReferences.getWgs84());
    SimpleMarkerSymbol symbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, 0xFFFF0000, 12);
    GraphicsOverlay overlay = new GraphicsOverlay();
    Graphic graphic = new Graphic(point, symbol);
    // origin sits at 0, 0, the spot under the view's centre, so it is the graphic identify is
    // expected to find.
    Graphic origin = new Graphic(new Point(0, 0, SpatialReferences.getWgs84()), symbol);
    overlay.getGraphics().add(origin);
    overlay.getGraphics().add(graphic);
    // hidden shares origin's location but is invisible, and hiddenOverlay holds another graphic
    // there inside an invisible overlay; identify must skip both.
    Graphic hidden = new Graphic(origin.getGeometry(), symbol);
    hidden.setVisible(false);
    overlay.getGraphics().add(hidden);
    GraphicsOverlay hiddenOverlay = new GraphicsOverlay();
    hiddenOverlay.setVisible(false);
    hiddenOverlay.getGraphics().add(new Graphic(origin.getGeometry(), symbol));
    assertEquals(Arrays.asList(true, true, false, false),
        Arrays.asList(graphic.isVisible(), overlay.isVisible(), hidden.isVisible(), hiddenOverlay.isVisible()));
    // The view is built and shown on the FX thread, while the selection and identify calls below
    // run from the test thread.
    MapView mapView = onFx(() -> {
      MapView view = new MapView();
      view.setMap(new ArcGISMap(Basemap.createTopographic()));
      view.getGraphicsOverlays().addAll(Arrays.asList(overlay, hiddenOverlay));
      Stage stage = new Stage();
      stage.setScene(new Scene(new StackPane(view), 400, 300));
      stage.show();
      return view;
    });
    assertSame(overlay, mapView.getGraphicsOverlays().get(0));
    assertSame(symbol, graphic.getSymbol());
    assertEquals(0xFFFF0000, symbol.getColor());

    // Selecting sets the graphic's flag, and the overlay lists it among its selected graphics
    // until clearSelection empties the list.
    graphic.setSelected(true);
    assertEquals(Collections.singletonList(graphic), overlay.getSelectedGraphics());
    overlay.clearSelection();
    assertEquals(Collections.emptyList(), overlay.getSelectedGraphics());

    // 200, 150 is the centre of the 400 by 300 view, 10 is the tolerance in DIP, and false leaves
    // popups-only off so graphics are returned.
    ListenableFuture<IdentifyGraphicsOverlayResult> identify =
        mapView.identifyGraphicsOverlayAsync(overlay, new Point2D(200, 150), 10, false);
    // The view's centre shows 0, 0 (no viewpoint: the whole world); hidden graphics and overlays are not found.
    assertEquals(Collections.singletonList(origin), identify.get(5, TimeUnit.SECONDS).getGraphics());
    // Identifying every overlay gives a single result holding only origin, because hiddenOverlay
    // is invisible.
    assertEquals(Collections.singletonList(Collections.singletonList(origin)),
        mapView.identifyGraphicsOverlaysAsync(new Point2D(200, 150), 10, false).get(5, TimeUnit.SECONDS).stream()
            .map(IdentifyGraphicsOverlayResult::getGraphics).collect(Collectors.toList()));
    // A null screen point is refused by the call itself with IllegalArgumentException, not through
    // the returned future.
    try {
      mapView.identifyGraphicsOverlayAsync(overlay, null, 10, false);
      fail("null screen point taken");
    } catch (IllegalArgumentException expected) {
    }

    // The callout's parent is the view, so showing and measuring it happen on the FX thread.
    onFx(() -> {
      Callout callout = mapView.getCallout();
      callout.setTitle("Edinburgh");
      callout.showCalloutAt(point);
      assertSame(mapView, callout.getParent());
      assertTrue(callout.isVisible());
      assertEquals(point, callout.getLocation());
      // No viewpoint: the 400 x 300 view shows the whole world in Web Mercator around 0, 0.
      double metresPerDip = 2 * Math.PI * 6378137 / 300;
      // The point lies 355109.18 m west and 7548468.50 m north of 0, 0 in Web Mercator. Divided by
      // metres per DIP and measured from the centre 200, 150, with screen y growing downward, this
      // gives its screen place.
      assertEquals(200 - 355109.1756305427 / metresPerDip, callout.getLocationOnScreen().getX(), 1e-6);
      assertEquals(150 - 7548468.502346693 / metresPerDip, callout.getLocationOnScreen().getY(), 1e-6);
      // Dismissing hides the callout before it is shown again on geometries.
      callout.dismiss();
      assertFalse(callout.isVisible());

      PointCollection corners = new PointCollection(SpatialReferences.getWgs84());
      corners.add(new Point(-4, 55, SpatialReferences.getWgs84()));
      corners.add(new Point(-3, 56, SpatialReferences.getWgs84()));
      corners.add(new Point(-2, 55, SpatialReferences.getWgs84()));
      Graphic area = new Graphic(new Polygon(corners));
      // For a geometry the callout goes at the given tap point, kept in WGS 84, not at the
      // triangle's own middle.
      callout.showCalloutAt(area, new Point(-3, 55.5, SpatialReferences.getWgs84()));
      assertEquals(55.5, callout.getLocation().getY(), 0);
      assertEquals(SpatialReferences.getWgs84(), callout.getLocation().getSpatialReference());

      // A line from plain points in a WGS 84 collection is in WGS 84, and a callout shows on it.
      PointCollection railway = new PointCollection(SpatialReferences.getWgs84());
      railway.add(new Point(36.82, -1.29));
      railway.add(new Point(39.67, -4.04));
      Graphic line = new Graphic(new Polyline(railway));
      callout.dismiss();
      callout.showCalloutAt(line, new Point(38, -2.5, SpatialReferences.getWgs84()));
      assertTrue(callout.isVisible());
      assertEquals(-2.5, callout.getLocation().getY(), 0);
      // The view is disposed and its stage closed on the FX thread, ending this test's window.
      mapView.dispose();
      ((Stage) mapView.getScene().getWindow()).close();
      return null;
    });
  }

  @Test
  public void calloutShownAgainWhileFadingOutStaysShown() throws Exception {
    Point point = new Point(0, 0, SpatialReferences.getWgs84());
    MapView mapView = onFx(() -> {
      MapView view = new MapView();
      view.setMap(new ArcGISMap(Basemap.createTopographic()));
      Stage stage = new Stage();
      stage.setScene(new Scene(new StackPane(view), 400, 300));
      stage.show();
      // Shows the callout with a 100 ms animation, dismisses it at once, then shows it again while
      // the fade-out is still running.
      view.getCallout().showCalloutAt(point, Duration.millis(100));
      view.getCallout().dismiss();
      view.getCallout().showCalloutAt(point, Duration.millis(100));
      return view;
    });
    // Half a second is well past both 100 ms animations, so the callout has settled before it is
    // checked.
    Thread.sleep(500);
    onFx(() -> {
      assertTrue(mapView.getCallout().isVisible());
      // Full opacity shows that the dismiss's fade-out did not carry on over the second show.
      assertEquals(1, mapView.getCallout().getOpacity(), 0);
      mapView.dispose();
      ((Stage) mapView.getScene().getWindow()).close();
      return null;
    });
  }
}
