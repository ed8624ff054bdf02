package com.esri.arcgisruntime.utilitynetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.esri.arcgisruntime.io.TestJsonServer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Job 20: a utility network loads, and traces with parameters that keep their result types.
 */
public class UtilityNetworkTest {

  @Test
  public void loadsAndTraces() throws Exception {
    UtilityNetwork network = new UtilityNetwork(new TestJsonServer(request -> "{}").url + "/FeatureServer");
    int[] doneLoading = {0};
    network.addDoneLoadingListener(() -> doneLoading[0]++);
    TestJsonServer.load(network);
    assertEquals(LoadStatus.LOADED, network.getLoadStatus());
    assertEquals(1, doneLoading[0]);

    UtilityTraceParameters parameters = new UtilityTraceParameters(UtilityTraceType.DOWNSTREAM, List.of());
    parameters.getResultTypes().add(UtilityTraceResult.Type.ELEMENTS);
    assertEquals(List.of(UtilityTraceResult.Type.ELEMENTS), parameters.getResultTypes());
    assertTrue(parameters.getStartingLocations().isEmpty());
    List<UtilityTraceResult> results = network.traceAsync(parameters).get(5, TimeUnit.SECONDS);
    assertTrue(results.isEmpty());
  }
}
