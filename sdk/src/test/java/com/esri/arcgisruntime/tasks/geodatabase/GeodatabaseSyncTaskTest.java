/*
 * Two tests of offline geodatabase work. The first loads a sync task from a server that answers
 * "{}" and asks it for default generate parameters for a 10 by 10 WGS 84 envelope. It then checks
 * that the generate and sync jobs it makes carry the task's URI, begin NOT_STARTED and report no
 * error once started. The second checks that wrapping a geodatabase's internal object again gives
 * back the same Java object. Listeners added to that object must then hear the internal
 * transaction callback.
 */
package com.esri.arcgisruntime.tasks.geodatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.jni.CoreGeodatabase;
import com.esri.arcgisruntime.io.TestJsonServer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Job 16: a geodatabase sync task gives default generate and sync parameters and makes generate
 * and sync jobs that carry the task's service address and start.
 */
public class GeodatabaseSyncTaskTest {

  @Test
  public void generatesAndSyncsGeodatabase() throws Exception {
    // An empty JSON object is all the service answers; the FeatureServer path is added to the
    // server's base URL.
    String url = new TestJsonServer(request -> "{}").url + "/FeatureServer";
    GeodatabaseSyncTask task = new GeodatabaseSyncTask(url);
    TestJsonServer.load(task);
    assertEquals(LoadStatus.LOADED, task.getLoadStatus());

    GenerateGeodatabaseParameters generate = task.createDefaultGenerateGeodatabaseParametersAsync(
        new Envelope(0, 0, 10, 10, SpatialReferences.getWgs84())).get(5, TimeUnit.SECONDS);
    generate.setReturnAttachments(true);
    // The job is only created here, so its status must still be NOT_STARTED until start() is
    // called.
    GenerateGeodatabaseJob generateJob = task.generateGeodatabase(generate, "/tmp/offline.geodatabase");
    assertEquals(task.getUri(), generateJob.getUri());
    assertEquals(Job.Status.NOT_STARTED, generateJob.getStatus());
    generateJob.start();
    assertNull(generateJob.getError());

    // The sync parameters come from a geodatabase opened at the same path the generate job was
    // given.
    Geodatabase geodatabase = new Geodatabase("/tmp/offline.geodatabase");
    SyncGeodatabaseParameters sync = task.createDefaultSyncGeodatabaseParametersAsync(
        geodatabase, SyncGeodatabaseParameters.SyncDirection.BIDIRECTIONAL).get(5, TimeUnit.SECONDS);
    SyncGeodatabaseJob syncJob = task.syncGeodatabase(sync, geodatabase);
    assertEquals(task.getUri(), syncJob.getUri());
    syncJob.start();
    assertNull(syncJob.getError());
  }

  @Test
  public void geodatabaseFromItsCoreKeepsItsTransactionListeners() throws Exception {
    Geodatabase geodatabase = new Geodatabase("/tmp/offline.geodatabase");
    List<Boolean> heard = new ArrayList<>();
    geodatabase.addTransactionStatusChangedListener(event -> heard.add(event.isInTransaction()));
    // assertSame demands the existing wrapper, not an equal new one; the listener registered above
    // lives on that wrapper.
    assertSame(geodatabase, Geodatabase.createFromInternal(geodatabase.getInternal()));

    // the core's transaction callback, as the core calls it
    Method onStatusChanged = CoreGeodatabase.class.getDeclaredMethod("onStatusChanged", boolean.class);
    // setAccessible lets the reflective call go through whatever access the method has. Invoking
    // it with true must reach the listener exactly once, giving the one-item list checked below.
    onStatusChanged.setAccessible(true);
    onStatusChanged.invoke(geodatabase.getInternal(), true);
    assertEquals(Collections.singletonList(true), heard);
  }
}
