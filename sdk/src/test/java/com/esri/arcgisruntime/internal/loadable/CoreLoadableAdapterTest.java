/*
 * Drives CoreLoadableAdapter through a small Loadable whose load request is completed inside its
 * own RequestListener. The test relies on each loadAsync or retryLoadAsync having finished when
 * the call returns, so it asserts straight after the call. The first test fails the first attempt
 * and succeeds on the retry, checking attempt counts, listener calls and the sequence of statuses.
 * The second cancels a load and then completes its request, checking that the late completion does
 * not change the outcome.
 */
package com.esri.arcgisruntime.internal.loadable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.loading.LoadController;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Checks the load rules on a Java-side loadable: it loads once, its done listeners run, and a
 * failed load can be retried. Runs against the core stand-in.
 */
public class CoreLoadableAdapterTest {

  @BeforeClass
  public static void initializeRuntime() {
    // The runtime is initialized once for the whole class, before any adapter is created.
    ArcGISRuntimeEnvironment.initialize();
  }

  /** A loadable whose loading is done on the Java side by a LoadController. */
  private static final class TestLoadable implements Loadable {
    /**
     * The controller is shared: the adapter reports its status from it, and the request listener
     * completes it.
     */
    final LoadController mController = new LoadController();
    /**
     * Counts the request callbacks, that is, the load attempts.
     */
    final AtomicInteger mAttempts = new AtomicInteger();
    /**
     * Kept as a field so the test can check that the load error wraps this exact exception.
     */
    final IOException mFirstFailure = new IOException("first attempt fails");
    final CoreLoadableAdapter mAdapter;

    TestLoadable() {
      mAdapter = new CoreLoadableAdapter(this, mController, new RequestListener() {
        @Override
        public void onRequest(CoreRequest request) {
          // The first attempt completes with the failure; every later attempt completes with null,
          // which means success.
          mController.completeLoad(mAttempts.incrementAndGet() == 1 ? mFirstFailure : null);
        }
      });
    }

    /**
     * Every Loadable method forwards to the adapter, which holds all of the load state.
     */
    @Override public LoadStatus getLoadStatus() { return mAdapter.getLoadStatus(); }
    @Override public ArcGISRuntimeException getLoadError() { return mAdapter.getLoadError(); }
    @Override public void cancelLoad() { mAdapter.cancelLoad(); }
    @Override public void loadAsync() { mAdapter.loadAsync(); }
    @Override public void retryLoadAsync() { mAdapter.retryLoadAsync(); }
    @Override public void addDoneLoadingListener(Runnable r) { mAdapter.addDoneLoadingListener(r); }
    @Override public boolean removeDoneLoadingListener(Runnable r) { return mAdapter.removeDoneLoadingListener(r); }
    @Override public void addLoadStatusChangedListener(LoadStatusChangedListener l) { mAdapter.addLoadStatusChangedListener(l); }
    @Override public boolean removeLoadStatusChangedListener(LoadStatusChangedListener l) { return mAdapter.removeLoadStatusChangedListener(l); }
  }

  @Test
  public void loadsOnceRunsDoneListenersAndRetriesAfterFailure() {
    final TestLoadable loadable = new TestLoadable();
    final List<LoadStatus> statuses = new ArrayList<>();
    loadable.addLoadStatusChangedListener(e -> statuses.add(e.getNewLoadStatus()));
    final AtomicInteger done = new AtomicInteger();
    loadable.addDoneLoadingListener(done::incrementAndGet);

    loadable.loadAsync();
    // A second loadAsync after the load has failed starts no new attempt; only retryLoadAsync
    // does.
    loadable.loadAsync();

    assertEquals(1, loadable.mAttempts.get());
    assertEquals(1, done.get());
    assertEquals(LoadStatus.FAILED_TO_LOAD, loadable.getLoadStatus());
    // The load error is not the IOException itself; it wraps it as its cause.
    assertSame(loadable.mFirstFailure, loadable.getLoadError().getCause());

    // a done listener added after the load is done runs at once
    final AtomicInteger late = new AtomicInteger();
    loadable.addDoneLoadingListener(late::incrementAndGet);
    assertEquals(1, late.get());

    loadable.retryLoadAsync();

    // The retry made a second attempt, which succeeds. Done listeners already run are not run
    // again, so both done and late stay at 1.
    assertEquals(2, loadable.mAttempts.get());
    assertEquals(LoadStatus.LOADED, loadable.getLoadStatus());
    assertNull(loadable.getLoadError());
    assertEquals(1, done.get());
    assertEquals(1, late.get());
    // Four status changes across the two attempts, the last being LOADED.
    assertEquals(4, statuses.size());
    assertEquals(LoadStatus.LOADED, statuses.get(3));
  }

  @Test
  public void cancelledLoadStaysCancelledWhenItsRequestCompletes() {
    final LoadController controller = new LoadController();
    // This request listener does nothing, so the load stays pending until completeLoad is called
    // by hand below.
    final CoreLoadableAdapter adapter = new CoreLoadableAdapter(new TestLoadable(), controller, request -> { });
    final AtomicInteger done = new AtomicInteger();
    adapter.addDoneLoadingListener(done::incrementAndGet);

    adapter.loadAsync();
    adapter.cancelLoad();
    // completeLoad(null) would mean success, but it arrives after the cancel, so the status stays
    // failed and the done listener has run once, not twice.
    controller.completeLoad(null);

    assertEquals(LoadStatus.FAILED_TO_LOAD, adapter.getLoadStatus());
    assertEquals(1, done.get());
  }
}
