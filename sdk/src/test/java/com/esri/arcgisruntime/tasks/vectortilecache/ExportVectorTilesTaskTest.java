/*
 * Two tests of vector tile export. One asks a task, at an address the test server does not serve,
 * for default parameters of a 10 by 10 WGS 84 area. It starts an export job to a .vtpk path with
 * no error and expects a .tpk path to be refused. The other loads a task from a local server. It
 * then checks in the server's request log that the task fetched its service JSON with f=json.
 */
package com.esri.arcgisruntime.tasks.vectortilecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.io.TestJsonServer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Job 16: an export vector tiles task gives default parameters for an area and makes an export
 * job for a .vtpk file that starts. The task loads from its service's JSON.
 */
public class ExportVectorTilesTaskTest {

  @Test
  public void exportsVectorTiles() throws Exception {
    ExportVectorTilesTask task = new ExportVectorTilesTask("http://127.0.0.1:1/VectorTileServer");
    ExportVectorTilesParameters parameters = task.createDefaultExportVectorTilesParametersAsync(
        new Envelope(0, 0, 10, 10, SpatialReferences.getWgs84()), 5000).get(5, TimeUnit.SECONDS);

    ExportVectorTilesJob job = task.exportVectorTiles(parameters, "/tmp/tiles.vtpk");
    assertEquals(Job.Status.NOT_STARTED, job.getStatus());
    job.start();
    assertNull(job.getError());

    try {
      task.exportVectorTiles(parameters, "/tmp/tiles.tpk");
      fail("a path without .vtpk accepted");
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void loadsFromItsService() throws Exception {
    TestJsonServer server = new TestJsonServer(request -> "{\"name\":\"tiles\"}");
    ExportVectorTilesTask task = TestJsonServer.load(new ExportVectorTilesTask(server.url + "/VectorTileServer"));
    // Stopping the server before the asserts leaves its request log fixed while it is read below.
    server.stop();
    assertEquals(LoadStatus.LOADED, task.getLoadStatus());
    // The request list is the assert message, so a failure shows every request that arrived; the
    // match needs a GET of the VectorTileServer path whose query begins with f=json.
    assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /VectorTileServer?f=json")));
  }
}
