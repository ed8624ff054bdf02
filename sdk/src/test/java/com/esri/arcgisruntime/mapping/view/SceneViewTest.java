package com.esri.arcgisruntime.mapping.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
 * Job 3: PROBE
 */
public class SceneViewTest {

  @BeforeClass
  public static void startFx() throws Exception {
    ArcGISRuntimeEnvironment.initialize();
    CountDownLatch started = new CountDownLatch(1);
    Platform.startup(started::countDown);
    assertTrue(started.await(5, TimeUnit.SECONDS));
  }

  private static <T> T onFx(Callable<T> work) throws Exception {
    FutureTask<T> task = new FutureTask<>(work);
    Platform.runLater(task);
    return task.get(5, TimeUnit.SECONDS);
  }

  @Test
  public void showsScene() throws Exception {
    onFx(() -> {
      SceneView sceneView = new SceneView();
      ArcGISScene scene = new ArcGISScene(Basemap.createImagery());
      sceneView.setArcGISScene(scene);
      new Scene(new StackPane(sceneView), 400, 300);
      assertSame(scene, sceneView.getArcGISScene());
      Camera camera = new Camera(55.95, -3.19, 1000, 10, 70, 0);
      sceneView.setViewpointCamera(camera);
      System.out.println("cam " + sceneView.getCurrentViewpointCamera());
      OrbitLocationCameraController orbit = new OrbitLocationCameraController(new Point(-3.19, 55.95, SpatialReferences.getWgs84()), 5000);
      sceneView.setCameraController(orbit);
      System.out.println("cc " + sceneView.getCameraController() + " dist " + orbit.getCameraDistance() + " target " + orbit.getTargetLocation());
      AnalysisOverlay ao = new AnalysisOverlay();
      sceneView.getAnalysisOverlays().add(ao);
      System.out.println("ao " + sceneView.getAnalysisOverlays().size() + " " + (sceneView.getAnalysisOverlays().get(0) == ao));
      System.out.println("moved " + camera.moveTo(new Point(1, 2, 3, SpatialReferences.getWgs84())));
      sceneView.dispose();
      return null;
    });
  }
}
