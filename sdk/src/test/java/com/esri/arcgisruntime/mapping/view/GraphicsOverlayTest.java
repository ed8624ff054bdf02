package com.esri.arcgisruntime.mapping.view;

import static com.esri.arcgisruntime.mapping.view.FxTestSupport.onFx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 4: a graphic with a symbol in a graphics overlay on a MapView is selected, identify completes
 * (a null screen point is refused), and the view's callout shows at a point.
 */
public class GraphicsOverlayTest {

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
    overlay.getGraphics().add(new Graphic(new Point(0, 0, SpatialReferences.getWgs84()), symbol));
    overlay.getGraphics().add(graphic);
    MapView mapView = onFx(() -> {
      MapView view = new MapView();
      view.setMap(new ArcGISMap(Basemap.createTopographic()));
      view.getGraphicsOverlays().add(overlay);
      Stage stage = new Stage();
      stage.setScene(new Scene(new StackPane(view), 400, 300));
      stage.show();
      return view;
    });
    assertSame(overlay, mapView.getGraphicsOverlays().get(0));
    assertSame(symbol, graphic.getSymbol());

    graphic.setSelected(true);
    assertEquals(Collections.singletonList(graphic), overlay.getSelectedGraphics());

    ListenableFuture<IdentifyGraphicsOverlayResult> identify =
        mapView.identifyGraphicsOverlayAsync(overlay, new Point2D(200, 150), 10, false);
    assertNotNull(identify.get(5, TimeUnit.SECONDS));
    try {
      mapView.identifyGraphicsOverlayAsync(overlay, null, 10, false);
      fail("null screen point taken");
    } catch (IllegalArgumentException expected) {
    }

    onFx(() -> {
      Callout callout = mapView.getCallout();
      callout.setTitle("Edinburgh");
      callout.showCalloutAt(point);
      assertSame(mapView, callout.getParent());
      assertTrue(callout.isVisible());
      assertEquals(point, callout.getLocation());
      callout.dismiss();
      assertFalse(callout.isVisible());
      mapView.dispose();
      ((Stage) mapView.getScene().getWindow()).close();
      return null;
    });
  }
}
