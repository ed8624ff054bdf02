/*
 * Two tests build a SceneView on the FX thread through FxTestSupport.onFx. The first checks that a
 * set camera reads back as the current one, that null is refused, that orbit camera controllers
 * complete their moves, and that an analysis overlay is kept. The second shows a fresh scene on a
 * stage and checks that its camera looks down on 0, 0 from beyond the Earth's radius. It then
 * polls until a held W key pitches the camera.
 */
package com.esri.arcgisruntime.mapping.view;

import static com.esri.arcgisruntime.mapping.view.FxTestSupport.onFx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import java.util.concurrent.TimeUnit;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.Basemap;
import javafx.event.Event;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 3: a scene shows in a SceneView that takes a camera and answers it as its current one (a null
 * one is refused), an orbit camera controller and an analysis overlay. A fresh scene looks at the
 * whole globe, and holding W pitches its camera.
 */
public class SceneViewTest {

  /**
   * Starts the runtime and the FX toolkit once for every test in the class.
   */
  @BeforeClass
  public static void startFx() throws Exception {
    FxTestSupport.startFx();
  }

  @Test
  public void showsSceneWithCameraControllerAndAnalysis() throws Exception {
    onFx(() -> {
      SceneView sceneView = new SceneView();
      ArcGISScene scene = new ArcGISScene(Basemap.createImagery());
      sceneView.setArcGISScene(scene);
      // The view goes into a 400 by 300 Scene without a stage, so it has a parent and a size
      // without being shown on screen.
      new Scene(new StackPane(sceneView), 400, 300);
      assertSame(scene, sceneView.getArcGISScene());

      // The arguments are latitude, longitude, altitude, heading, pitch and roll, as the reads
      // below confirm.
      sceneView.setViewpointCamera(new Camera(55.95, -3.19, 1000, 10, 70, 0));
      Camera current = sceneView.getCurrentViewpointCamera();
      assertEquals(10, current.getHeading(), 0);
      assertEquals(70, current.getPitch(), 0);
      assertEquals(55.95, current.getLocation().getY(), 0);
      assertEquals(1000, current.getLocation().getZ(), 0);
      // A camera built from a point takes that point's z, 8000, as its altitude.
      assertEquals(8000, new Camera(new Point(-151.0, 63.07, 8000, SpatialReferences.getWgs84()), 240, 80, 3).getLocation().getZ(), 0);
      try {
        sceneView.setViewpointCamera(null);
        fail("null camera taken");
      } catch (IllegalArgumentException expected) {
      }

      Point target = new Point(-3.19, 55.95, SpatialReferences.getWgs84());
      OrbitLocationCameraController orbit = new OrbitLocationCameraController(target, 5000);
      sceneView.setCameraController(orbit);
      assertSame(orbit, sceneView.getCameraController());
      assertEquals(target, orbit.getTargetLocation());
      // The arguments are the changes in distance, heading and pitch followed by a duration, and
      // true means the move completed.
      assertTrue(orbit.moveCameraAsync(100, 10, 5, 1).get(5, TimeUnit.SECONDS));
      // The offset change on a controller that follows a graphic completes with true even though
      // the controller was never set on a view.
      assertTrue(new OrbitGeoElementCameraController(new Graphic(target), 5000).setTargetOffsetsAsync(0, 0, 10, 1).get(5, TimeUnit.SECONDS));

      AnalysisOverlay overlay = new AnalysisOverlay();
      sceneView.getAnalysisOverlays().add(overlay);
      assertEquals(1, sceneView.getAnalysisOverlays().size());
      assertSame(overlay, sceneView.getAnalysisOverlays().get(0));
      // The view was never on a stage, so disposing it is the only cleanup.
      sceneView.dispose();
      return null;
    });
  }

  @Test
  public void freshSceneHasGlobeCameraThatKeysPitch() throws Exception {
    SceneView sceneView = onFx(() -> {
      SceneView view = new SceneView();
      view.setArcGISScene(new ArcGISScene(Basemap.createImagery()));
      Stage stage = new Stage();
      stage.setScene(new Scene(new StackPane(view), 400, 300));
      stage.show();
      Camera globe = view.getCurrentViewpointCamera();
      assertEquals(0, globe.getLocation().getX(), 0);
      assertEquals(0, globe.getLocation().getY(), 0);
      // A z above 6378137 m, the Earth's equatorial radius, puts the camera out in space over 0,
      // 0.
      assertTrue(globe.getLocation().getZ() > 6378137);
      assertEquals(0, globe.getPitch(), 0);
      // Only a press is sent, so the key counts as held until the release below.
      Event.fireEvent(view, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.W, false, false, false, false));
      return view;
    });
    // W pitches the camera up a degree a frame while it is held.
    long deadline = System.currentTimeMillis() + 5000;
    // Polls every 20 ms on the FX thread until the pitch leaves zero, failing once five seconds
    // have passed.
    while (onFx(() -> sceneView.getCurrentViewpointCamera().getPitch() == 0)) {
      assertTrue("W did not pitch the camera", System.currentTimeMillis() < deadline);
      Thread.sleep(20);
    }
    onFx(() -> {
      // After W is released the camera still sits over latitude 0, since pitching leaves its
      // location's y unchanged.
      Event.fireEvent(sceneView, new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.W, false, false, false, false));
      assertEquals(0, sceneView.getCurrentViewpointCamera().getLocation().getY(), 0);
      sceneView.dispose();
      ((Stage) sceneView.getScene().getWindow()).close();
      return null;
    });
  }
}
