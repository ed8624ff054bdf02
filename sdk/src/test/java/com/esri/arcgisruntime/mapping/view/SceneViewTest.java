package com.esri.arcgisruntime.mapping.view;

import static com.esri.arcgisruntime.mapping.view.FxTestSupport.onFx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;


import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.Basemap;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 3: a scene shows in a SceneView that takes a camera and answers it as its current one (a null
 * one is refused), an orbit camera controller and an analysis overlay.
 */
public class SceneViewTest {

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
      new Scene(new StackPane(sceneView), 400, 300);
      assertSame(scene, sceneView.getArcGISScene());

      sceneView.setViewpointCamera(new Camera(55.95, -3.19, 1000, 10, 70, 0));
      Camera current = sceneView.getCurrentViewpointCamera();
      assertEquals(10, current.getHeading(), 0);
      assertEquals(70, current.getPitch(), 0);
      assertEquals(55.95, current.getLocation().getY(), 0);
      assertEquals(1000, current.getLocation().getZ(), 0);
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
