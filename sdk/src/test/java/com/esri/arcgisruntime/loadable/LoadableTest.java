/*
 * Tests the load and future behaviour that other SDK types rely on. The map and ENC cell
 * assertions run right after loadAsync with no waiting, so they require the load to finish before
 * that call returns. The future checks use latches with a five-second limit and then read the
 * result or the error through get().
 */
package com.esri.arcgisruntime.loadable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.hydrography.EncCell;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ExceptionConverter;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import org.junit.Test;

/**
 * The load and future rules every job uses: a Loadable loads once and runs its done listeners; a
 * ListenableFuture runs its done listeners and hands on its result or error.
 */
public class LoadableTest {

  @Test
  public void loadsOnceAndRunsDoneListeners() {
    ArcGISMap map = new ArcGISMap(Basemap.createImagery());
    assertEquals(LoadStatus.NOT_LOADED, map.getLoadStatus());
    AtomicInteger done = new AtomicInteger();
    // Kept in a variable because removal needs the same instance; each done::incrementAndGet makes
    // a new object, so the listener added next is a different one.
    Runnable removed = done::incrementAndGet;
    map.addDoneLoadingListener(done::incrementAndGet);
    map.addDoneLoadingListener(removed);
    // Returns true because the listener was registered; afterwards only one listener is left to
    // count.
    assertTrue(map.removeDoneLoadingListener(removed));

    map.loadAsync();
    // A second loadAsync on a loaded map must not load again or re-run listeners, so done stays at
    // 1.
    map.loadAsync();
    assertEquals(LoadStatus.LOADED, map.getLoadStatus());
    assertEquals(1, done.get());

    // a listener added once loaded runs at once; a retry of a loaded map runs nothing again
    AtomicInteger late = new AtomicInteger();
    map.addDoneLoadingListener(late::incrementAndGet);
    assertEquals(1, late.get());
    // retryLoadAsync on a map that already loaded changes nothing and runs neither listener again.
    map.retryLoadAsync();
    assertEquals(LoadStatus.LOADED, map.getLoadStatus());
    assertEquals(1, done.get());
    assertEquals(1, late.get());
  }

  @Test
  public void encCellLoadsOnLoadAndNotOnCancel() {
    EncCell cell = new EncCell("cell.000");
    // Cancelling before any load leaves the cell NOT_LOADED and does not stop a later load.
    cell.cancelLoad();
    assertEquals(LoadStatus.NOT_LOADED, cell.getLoadStatus());
    cell.loadAsync();
    assertEquals(LoadStatus.LOADED, cell.getLoadStatus());
  }

  @Test
  public void futureRunsDoneListenersWithResultOrError() throws Exception {
    FeatureCollectionTable table = new FeatureCollectionTable(
        Collections.singletonList(Field.createString("name", "Name", 20)), GeometryType.POINT,
        SpatialReferences.getWgs84());
    // A query on an empty in-memory table still completes with a non-null result.
    ListenableFuture<FeatureQueryResult> query = table.queryFeaturesAsync(new QueryParameters());
    CountDownLatch done = new CountDownLatch(1);
    query.addDoneListener(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertTrue(query.isDone());
    assertNotNull(query.get());

    IOException failure = new IOException("failed");
    // The task throws a checked exception, which get() must report as an ExecutionException.
    ListenableFutureTask<String> failing = new ListenableFutureTask<>(() -> {
      throw failure;
    });
    CountDownLatch failed = new CountDownLatch(1);
    failing.addDoneListener(failed::countDown);
    AsyncExecutor.getInstance().submit(failing);
    assertTrue(failed.await(5, TimeUnit.SECONDS));
    try {
      failing.get();
      fail("get() should throw");
    } catch (ExecutionException e) {
      // convert must hand back the very same IOException instance, not a copy or wrapper.
      assertSame(failure, ExceptionConverter.convert(e));
    }
  }
}
