package com.esri.arcgisruntime.tasks.offlinemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import org.junit.Test;

/**
 * Job 16: an offline map task for a web map item makes a generate offline map job from
 * parameters, which runs with its sub-job; a map that is no web map is refused.
 */
public class OfflineMapTaskTest {

  @Test
  public void generatesOfflineMap() {
    PortalItem item = new PortalItem(new Portal("http://127.0.0.1:1/portal"), "0123456789abcdef");
    OfflineMapTask task = new OfflineMapTask(item);
    assertSame(item, task.getPortalItem());

    GenerateOfflineMapParameters parameters = new GenerateOfflineMapParameters(
        new Envelope(0, 0, 10, 10, SpatialReferences.getWgs84()), 5000, 100);
    parameters.setContinueOnErrors(true);
    GenerateOfflineMapJob job = task.generateOfflineMap(parameters, "/tmp/offline-map");
    assertSame(parameters, job.getParameters());
    assertEquals(Job.Status.NOT_STARTED, job.getStatus());
    assertTrue(job.start()); // the core adds a sub-job as it runs
    assertEquals(Job.Status.SUCCEEDED, job.getStatus());
    assertNull(job.getError());

    try {
      new OfflineMapTask(new ArcGISMap());
      fail("a map that is no web map accepted");
    } catch (IllegalArgumentException expected) {
    }
  }
}
