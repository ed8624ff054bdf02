package com.esri.arcgisruntime.example;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

/**
 * The SDK's example: initializes the runtime, shows a map with a basemap in a MapView, adds a
 * graphics overlay with one graphic and a callout, and disposes the view when the window closes.
 */
public class MapExample extends Application {

  private MapView mMapView;

  @Override
  public void start(Stage stage) {
    ArcGISRuntimeEnvironment.initialize();

    mMapView = new MapView();
    mMapView.setMap(new ArcGISMap(Basemap.createTopographic()));

    GraphicsOverlay overlay = new GraphicsOverlay();
    mMapView.getGraphicsOverlays().add(overlay);
    Point point = new Point(-3.19, 55.95, SpatialReferences.getWgs84());
    overlay.getGraphics().add(new Graphic(point, new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, 0xFFFF0000, 12)));

    stage.setTitle("Map example");
    stage.setScene(new Scene(new StackPane(mMapView), 800, 600));
    stage.show();

    // The callout's skin exists once the view is on screen.
    Callout callout = mMapView.getCallout();
    callout.setTitle("Edinburgh");
    callout.setDetail("55.95 N, 3.19 W");
    callout.showCalloutAt(point);
  }

  @Override
  public void stop() {
    if (mMapView != null) {
      mMapView.dispose();
    }
  }
}
