package com.esri.arcgisruntime.mapping.view;

import static org.junit.Assert.*;

import com.esri.arcgisruntime.FxRobolectricTestRunner;
import com.esri.arcgisruntime.internal.jni.CoreLocationDataSource;
import com.esri.arcgisruntime.internal.jni.CoreLocationDisplay;
import com.esri.arcgisruntime.location.AndroidLocationDataSource;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 19: the Android location display's defaults, settings round trip and bounds checks. */
@RunWith(FxRobolectricTestRunner.class)
public class LocationDisplayTest {

  @Test
  public void defaultsRoundTripAndBounds() {
    // the stand-in gives no location display for a map view (0 handle), so another stand-in
    // object's handle serves; it stays reachable so its finalizer does not release the handle
    CoreLocationDataSource owner = new CoreLocationDataSource();
    LocationDisplay display = new LocationDisplay(RuntimeEnvironment.getApplication(),
        CoreLocationDisplay.fromHandle(owner.getHandle()));
    assertTrue(display.getLocationDataSource() instanceof AndroidLocationDataSource);
    assertTrue(display.getDefaultSymbol() instanceof PictureMarkerSymbol);
    assertTrue(display.getAcquiringSymbol() instanceof PictureMarkerSymbol);
    assertFalse(display.isStarted());
    display.setOpacity(0.5f);
    assertEquals(0.5f, display.getOpacity(), 0f);
    display.setAutoPanMode(LocationDisplay.AutoPanMode.RECENTER);
    assertEquals(LocationDisplay.AutoPanMode.RECENTER, display.getAutoPanMode());
    display.setInitialZoomScale(5000);
    assertEquals(5000, display.getInitialZoomScale(), 0);
    try { display.setOpacity(2f); fail(); } catch (IllegalArgumentException expected) { }
    try { display.setWanderExtentFactor(1.5f); fail(); } catch (IllegalArgumentException expected) { }
    try { display.setInitialZoomScale(-1); fail(); } catch (IllegalArgumentException expected) { }
    try { display.setDefaultSymbol(new SimpleFillSymbol()); fail(); } catch (IllegalArgumentException expected) { }
    assertNotNull(owner);
  }
}
