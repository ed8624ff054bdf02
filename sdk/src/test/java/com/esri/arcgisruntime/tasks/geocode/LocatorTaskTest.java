/*
 * Checks a locator task against a local JSON server. The task loads from the service's JSON and
 * takes its name from it. Geocode, suggest and reverse geocode calls must each finish within five
 * seconds. Each must give a list whose first item is exactly the expected result class. The
 * geocode parameters must keep the values set on them.
 */
package com.esri.arcgisruntime.tasks.geocode;

import static org.junit.Assert.assertEquals;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.io.TestJsonServer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Job 13: a locator task loads, geocodes an address with parameters, suggests, and reverse geocodes a
 * point; each gives result objects.
 */
public class LocatorTaskTest {

  @Test
  public void geocodesAndReverseGeocodes() throws Exception {
    // The handler ignores the request and answers every call with this same locator JSON, so the
    // name asserted below must match its "name" member.
    LocatorTask locator = new LocatorTask(new TestJsonServer(request -> "{\"name\":\"Kestrel streets\","
        + "\"singleLineAddressField\":{\"name\":\"SingleLine\",\"type\":\"esriFieldTypeString\"}}").url + "/GeocodeServer");
    TestJsonServer.load(locator);
    assertEquals(LoadStatus.LOADED, locator.getLoadStatus());
    assertEquals("Kestrel streets", locator.getLocatorInfo().getName());

    GeocodeParameters parameters = new GeocodeParameters();
    parameters.setMaxResults(3);
    parameters.setCountryCode("NZ");
    // The attribute list is changed in place through its getter; the assert below only passes if
    // that getter returns the list the parameters keep.
    parameters.getResultAttributeNames().add("*");
    assertEquals(3, parameters.getMaxResults());
    assertEquals("NZ", parameters.getCountryCode());
    assertEquals(List.of("*"), parameters.getResultAttributeNames());
    List<GeocodeResult> found = locator.geocodeAsync("1 Queen Street", parameters).get(5, TimeUnit.SECONDS);
    assertEquals(1, found.size());
    // Comparing class objects with assertEquals demands the exact runtime class, so a subclass of
    // GeocodeResult would fail here.
    assertEquals(GeocodeResult.class, ((Object) found.get(0)).getClass());
    List<SuggestResult> suggested = locator.suggestAsync("1 Que").get(5, TimeUnit.SECONDS);
    assertEquals(SuggestResult.class, ((Object) suggested.get(0)).getClass());

    ReverseGeocodeParameters reverse = new ReverseGeocodeParameters();
    reverse.setMaxResults(1);
    // Point coordinates are x then y, so this asks for one address at longitude 174.76, latitude
    // -36.85 in WGS 84.
    List<GeocodeResult> addresses = locator.reverseGeocodeAsync(
        new Point(174.76, -36.85, SpatialReferences.getWgs84()), reverse).get(5, TimeUnit.SECONDS);
    assertEquals(GeocodeResult.class, ((Object) addresses.get(0)).getClass());
  }
}
