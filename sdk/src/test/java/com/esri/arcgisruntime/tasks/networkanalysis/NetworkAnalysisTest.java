/*
 * Runs three network-analysis solvers in turn, with inputs built by point(). The route task loads
 * from a local JSON server first. It then solves two stops around a point barrier with directions
 * on, and must give a route whose first maneuver is exactly a DirectionManeuver. The service-area
 * and closest-facility tasks use addresses the test server does not serve and get no explicit load
 * call. For them the test checks only that parameters keep what was set and that solving gives a
 * non-null result.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.io.TestJsonServer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Job 14: route, service area and closest facility tasks give default parameters, take stops,
 * facilities, incidents and barriers, and solve; a route's maneuvers are objects.
 */
public class NetworkAnalysisTest {

  /**
   * Builds each test point in WGS 84, so stops, barriers, facilities and incidents all share one
   * spatial reference.
   */
  private static Point point(double x, double y) {
    return new Point(x, y, SpatialReferences.getWgs84());
  }

  @Test
  public void solvesRouteServiceAreaAndClosestFacility() throws Exception {
    RouteTask routeTask = new RouteTask(new TestJsonServer(request -> "{}").url + "/NAServer/Route");
    TestJsonServer.load(routeTask);
    assertEquals(LoadStatus.LOADED, routeTask.getLoadStatus());
    RouteParameters route = routeTask.createDefaultParametersAsync().get(5, TimeUnit.SECONDS);
    // The point barrier at (50, 50) sits midway on the straight line between the two stops at (0,
    // 0) and (100, 100).
    route.setStops(List.of(new Stop(point(0, 0)), new Stop(point(100, 100))));
    route.setPointBarriers(List.of(new PointBarrier(point(50, 50))));
    route.setReturnDirections(true);
    assertTrue(route.isReturnDirections());
    RouteResult routeResult = routeTask.solveRouteAsync(route).get(5, TimeUnit.SECONDS);
    List<DirectionManeuver> maneuvers = routeResult.getRoutes().get(0).getDirectionManeuvers();
    assertEquals(DirectionManeuver.class, ((Object) maneuvers.get(0)).getClass());

    ServiceAreaTask serviceAreaTask = new ServiceAreaTask("http://127.0.0.1:1/NAServer/ServiceArea");
    ServiceAreaParameters serviceArea = serviceAreaTask.createDefaultParametersAsync().get(5, TimeUnit.SECONDS);
    serviceArea.setFacilities(List.of(new ServiceAreaFacility(point(0, 0))));
    serviceArea.setPointBarriers(List.of(new PointBarrier(point(10, 10))));
    // The cutoff list is changed in place; the following assert only passes if the getter returns
    // the list the parameters keep.
    serviceArea.getDefaultImpedanceCutoffs().add(5.0);
    assertEquals(List.of(5.0), serviceArea.getDefaultImpedanceCutoffs());
    assertNotNull(serviceAreaTask.solveServiceAreaAsync(serviceArea).get(5, TimeUnit.SECONDS));

    ClosestFacilityTask closestTask = new ClosestFacilityTask("http://127.0.0.1:1/NAServer/ClosestFacility");
    ClosestFacilityParameters closest = closestTask.createDefaultParametersAsync().get(5, TimeUnit.SECONDS);
    // The facilities at x 0 and 200 lie 150 and 50 from the incident at x 150; with a target count
    // of 1 only the nearer is wanted, though the test checks only that a result comes back.
    closest.setFacilities(List.of(new Facility(point(0, 0)), new Facility(point(200, 0))));
    closest.setIncidents(List.of(new Incident(point(150, 0))));
    closest.setDefaultTargetFacilityCount(1);
    assertEquals(1, closest.getDefaultTargetFacilityCount());
    assertNotNull(closestTask.solveClosestFacilityAsync(closest).get(5, TimeUnit.SECONDS));
  }
}
