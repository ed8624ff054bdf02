package com.esri.arcgisruntime.mapping.view;

import static com.esri.arcgisruntime.mapping.view.FxTestSupport.onFx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 5: a SketchEditor set on a MapView starts a sketch (its listener takes the view's input and
 * geometry-changed listeners hear of it) and stops it, giving the view its listener back.
 */
public class SketchEditorTest {

  @BeforeClass
  public static void startFx() throws Exception {
    FxTestSupport.startFx();
  }

  @Test
  public void startsAndStopsSketch() throws Exception {
    onFx(() -> {
      SketchEditor unattached = new SketchEditor();
      try {
        unattached.start(SketchCreationMode.POLYLINE);
        fail("sketch started without a map view");
      } catch (IllegalStateException expected) {
      }

      MapView mapView = new MapView();
      mapView.setMap(new ArcGISMap(Basemap.createTopographic()));
      new Scene(new StackPane(mapView), 400, 300);
      InteractionListener navigation = mapView.getInteractionListener();
      SketchEditor editor = new SketchEditor();
      mapView.setSketchEditor(editor);
      List<SketchGeometryChangedEvent> changes = new ArrayList<>();
      editor.addGeometryChangedListener(changes::add);

      editor.start(SketchCreationMode.POLYLINE);
      assertEquals(SketchCreationMode.POLYLINE, editor.getSketchCreationMode());
      assertNotSame(navigation, mapView.getInteractionListener());
      assertEquals(1, changes.size());
      assertSame(editor, changes.get(0).getSource());

      editor.stop();
      assertNull(editor.getSketchCreationMode());
      assertSame(navigation, mapView.getInteractionListener());
      mapView.dispose();
      return null;
    });
  }
}
