package com.esri.arcgisruntime.utilitynetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.io.TestJsonServer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Job 20: a utility network loads, and traces with parameters that keep their result types and a
 * barrier made from a service table's new feature, which is an ArcGISFeature; the features of
 * elements are fetched as ArcGISFeatures.
 */
public class UtilityNetworkTest {

  @Test
  public void loadsAndTraces() throws Exception {
    UtilityNetwork network = new UtilityNetwork(new TestJsonServer(request -> "{}").url + "/FeatureServer");
    int[] doneLoading = {0};
    network.addDoneLoadingListener(() -> doneLoading[0]++);
    TestJsonServer.load(network);
    assertEquals(LoadStatus.LOADED, network.getLoadStatus());
    for (int i = 0; i < 50 && doneLoading[0] == 0; i++) {
      Thread.sleep(20); // the done-loading callback runs on the request's thread just after the status changes
    }
    assertEquals(1, doneLoading[0]);
    assertNotNull(network.getDefinition());

    UtilityTraceParameters parameters = new UtilityTraceParameters(UtilityTraceType.DOWNSTREAM, List.of());
    parameters.getResultTypes().add(UtilityTraceResult.Type.ELEMENTS);
    assertEquals(List.of(UtilityTraceResult.Type.ELEMENTS), parameters.getResultTypes());
    assertTrue(parameters.getStartingLocations().isEmpty());
    Feature feature = new ServiceFeatureTable("http://127.0.0.1:1/FeatureServer/0").createFeature();
    assertTrue(feature instanceof ArcGISFeature);
    UtilityElement barrier = network.createElement((ArcGISFeature) feature);
    parameters.getBarriers().add(barrier);
    assertEquals(1, parameters.getBarriers().size());
    List<ArcGISFeature> features = network.fetchFeaturesForElementsAsync(List.of(barrier)).get(5, TimeUnit.SECONDS);
    assertEquals(1, features.size());
    assertTrue(((Object) features.get(0)) instanceof ArcGISFeature);
    List<UtilityTraceResult> results = network.traceAsync(parameters).get(5, TimeUnit.SECONDS);
    assertTrue(((Object) results.get(0)) instanceof UtilityTraceResult);
  }
}
