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
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Job 20: a utility network loads and its definition lists the sources and network attributes of
 * its JSON, by name too; an element is made from an asset type of a source's asset group; it traces
 * with parameters that keep their result types and a barrier made from a service table's new
 * feature, which is an ArcGISFeature; the features fetched for elements are those they were made from.
 */
public class UtilityNetworkTest {

  @Test
  public void loadsAndTraces() throws Exception {
    String json = "{\"networkSources\":[{\"name\":\"Line\"},{\"name\":\"Device\",\"assetGroups\":[{\"name\":\"Switch\","
        + "\"assetTypes\":[{\"name\":\"Fuse\"}]}]}],\"networkAttributes\":[{\"name\":\"Phase\"},{\"name\":\"Voltage\"}]}";
    UtilityNetwork network = new UtilityNetwork(new TestJsonServer(request -> json).url + "/FeatureServer");
    int[] doneLoading = {0};
    network.addDoneLoadingListener(() -> doneLoading[0]++);
    TestJsonServer.load(network);
    assertEquals(LoadStatus.LOADED, network.getLoadStatus());
    for (int i = 0; i < 50 && doneLoading[0] == 0; i++) {
      Thread.sleep(20); // the done-loading callback runs on the request's thread just after the status changes
    }
    assertEquals(1, doneLoading[0]);
    UtilityNetworkDefinition definition = network.getDefinition();
    assertEquals("Line", definition.getNetworkSources().get(0).getName());
    assertEquals(definition.getNetworkAttributes().get(1).getInternal().getHandle(), definition.getNetworkAttribute("Voltage").getInternal().getHandle());
    UtilityAssetType fuse = definition.getNetworkSource("Device").getAssetGroup("Switch").getAssetTypes().get(0);
    assertNotNull(network.createElement(fuse, UUID.randomUUID()));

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
    assertEquals(((ArcGISFeature) feature).getInternal().getHandle(), features.get(0).getInternal().getHandle());
    List<UtilityTraceResult> results = network.traceAsync(parameters).get(5, TimeUnit.SECONDS);
    assertTrue(((Object) results.get(0)) instanceof UtilityTraceResult);
  }
}
