package com.esri.arcgisruntime.mapping.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.Basemap;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 3: a scene shows in a SceneView that takes a camera (a null one is refused), an orbit camera
 * controller and an analysis overlay.
 */
public class SceneViewTest {

  @BeforeClass
  public static void startFx() throws Exception {
    ArcGISRuntimeEnvironment.initialize();
    CountDownLatch started = new CountDownLatch(1);
    try {
      Platform.startup(started::countDown);
    } catch (IllegalStateException alreadyStarted) {
      started.countDown();
    }
    assertTrue(started.await(5, TimeUnit.SECONDS));
    Platform.setImplicitExit(false);
  }

  private static <T> T onFx(Callable<T> work) throws Exception {
    FutureTask<T> task = new FutureTask<>(work);
    Platform.runLater(task);
    return task.get(5, TimeUnit.SECONDS);
  }

  @Test
  public void showsSceneWithCameraControllerAndAnalysis() throws Exception {
    onFx(() -> {
      SceneView sceneView = new SceneView();
      ArcGISScene scene = new ArcGISScene(Basemap.createImagery());
      sceneView.setArcGISScene(scene);
      new Scene(new StackPane(sceneView), 400, 300);
      assertSame(scene, sceneView.getArcGISScene());

      sceneView.setViewpointCamera(new Camera(55.95, -3.19, 1000, 10, 70, 0));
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

      AnalysisOverlay overlay = new AnalysisOverlay();
      sceneView.getAnalysisOverlays().add(overlay);
      assertEquals(1, sceneView.getAnalysisOverlays().size());
      assertSame(overlay, sceneView.getAnalysisOverlays().get(0));
      sceneView.dispose();
      return null;
    });
  }
}
