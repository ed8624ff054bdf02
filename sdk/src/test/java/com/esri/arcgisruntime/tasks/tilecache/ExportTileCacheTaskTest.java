/*
 * Exports a tile cache for a 10 by 10 WGS 84 area and follows the job with two latches. The
 * progress listener releases one and the done listener the other. Once both have fired, within
 * five seconds each, the job must read progress 100, SUCCEEDED, no error and a non-null result.
 * The same parameters with a path not ending in .tpk must then be refused.
 */
package com.esri.arcgisruntime.tasks.tilecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Job 16: an export tile cache task gives default parameters for an area and makes an export job
 * for a .tpk file that carries the service address, starts, reports progress and finishes with a
 * tile cache.
 */
public class ExportTileCacheTaskTest {

  @Test
  public void exportsTileCache() throws Exception {
    String url = "http://127.0.0.1:1/MapServer";
    ExportTileCacheTask task = new ExportTileCacheTask(url);
    ExportTileCacheParameters parameters = task.createDefaultExportTileCacheParametersAsync(
        new Envelope(0, 0, 10, 10, SpatialReferences.getWgs84()), 5000, 100).get(5, TimeUnit.SECONDS);

    ExportTileCacheJob job = task.exportTileCache(parameters, "/tmp/tiles.tpk");
    assertEquals(task.getUri(), job.getUri());
    assertEquals(Job.Status.NOT_STARTED, job.getStatus());
    // Latches let the test wait, at most five seconds each, for listeners on whichever thread
    // calls them, and fail with a message instead of hanging.
    CountDownLatch done = new CountDownLatch(1);
    CountDownLatch progressed = new CountDownLatch(1);
    // Listeners are added before start() so that a job finishing during start still reports to
    // them.
    job.addProgressChangedListener(progressed::countDown);
    job.addJobDoneListener(done::countDown);
    job.start();
    assertTrue("progress listener not run", progressed.await(5, TimeUnit.SECONDS));
    assertTrue("done listener not run", done.await(5, TimeUnit.SECONDS));
    assertEquals(100, job.getProgress());
    assertEquals(Job.Status.SUCCEEDED, job.getStatus());
    assertNull(job.getError());
    assertNotNull(job.getResult());

    // The parameters are the same as before and only the file extension differs, so the exception
    // must come from the path check.
    try {
      task.exportTileCache(parameters, "/tmp/tiles.zip");
      fail("a path without .tpk accepted");
    } catch (IllegalArgumentException expected) {
    }
  }
}
