package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreGeodatabase;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.jni.ToggleListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.mapping.view.ListenerRunner;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A geodatabase is a container to store geographic data, typically used for collecting and editing data in the field
 * to be synced later with an online feature service.
 * <p>
 * It wraps a geodatabase file at the given path on disk.
 * </p>
 */

public final class Geodatabase implements Loadable {

  /**
   * Load state, load errors and load listeners are all handled by this adapter. The Loadable
   * methods below only forward to it.
   */
  private final CoreLoadableAdapter mLoadableInner;
  private final CoreGeodatabase mCoreGeodatabase;
  private Envelope mEnvelope;

  /**
   * Static and shared by all instances, so a given core geodatabase maps to one wrapper and its
   * toggle listener stays the one registered with the core.
   */
  private static final WrapperCache<CoreGeodatabase, Geodatabase> WRAPPER_CACHE = new WrapperCache<>(
      new WrapperCache.Callback<CoreGeodatabase, Geodatabase>() {
        @Override
        public Geodatabase create(CoreGeodatabase coreGeodatabase) {
          return new Geodatabase(coreGeodatabase);
        }
      });

  // requests started on behalf of the core that have not finished yet
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  /**
   * Created on the first call to getGeodatabaseFeatureTables and returned unchanged by every later
   * call.
   */
  private List<GeodatabaseFeatureTable> mFeatureTables;

  /**
   * Event triggered when toggling in and out of geodatabase transactions.
   *
   * @see #addTransactionStatusChangedListener(TransactionStatusChangedListener)
   */
  public static final class TransactionStatusChangedEvent<S extends Geodatabase> extends EventObject {
    private final boolean mIsInTransaction;

    public TransactionStatusChangedEvent(S source, boolean isInTransaction) {
      super(source);
      mIsInTransaction = isInTransaction;
    }

    /**
     * Gets whether the geodatabase is currently in a transaction
     *
     * @return true if currently in the transaction, false otherwise
     */
    public boolean isInTransaction() {
      return mIsInTransaction;
    }
  }

  /**
   * Listener interface for changes in transaction status.
   *
   */
  public interface TransactionStatusChangedListener extends EventListener {
    /**
     * Called when transaction status changes.
     *
     * @param event emitted when the transaction status changes.
     */
    void transactionStatusChanged(TransactionStatusChangedEvent event);
  }

  /**
   * Copy-on-write lets listeners be added or removed while a toggle is being dispatched. The loop
   * then walks a snapshot and cannot fail with ConcurrentModificationException.
   */
  private final List<ListenerRunner<TransactionStatusChangedListener, TransactionStatusChangedEvent<Geodatabase>>> mTransactionStatusChangedRunners = new CopyOnWriteArrayList<>();

  /**
   * Field initializers run before the constructor body, so this is non-null when the constructor
   * registers it with the core.
   */
  private ToggleListener mCoreTransactionStatusChangedCallbackListener = new ToggleListener() {
    @Override public void onToggle(boolean isInTransaction) {

      // Skips building an event when nobody listens. Otherwise one event object is shared by every
      // runner.
      if (!mTransactionStatusChangedRunners.isEmpty()) {
        TransactionStatusChangedEvent<Geodatabase> transactionStatusChangedEvent = new TransactionStatusChangedEvent<Geodatabase>(
            Geodatabase.this, isInTransaction);
        for (ListenerRunner<TransactionStatusChangedListener, TransactionStatusChangedEvent<Geodatabase>> runner : mTransactionStatusChangedRunners) {
          runner.run(transactionStatusChangedEvent);
        }
      }
    }
  };

  /**
   * Creates a Geodatabase
   *
   * @param geodatabasePath - path to a geodatabase that contains one or more feature tables
   */
  public Geodatabase(String geodatabasePath) {
    // The null check sits in a static helper because the call to this(...) must be the first
    // statement.
    this(createCoreGeodatabase(geodatabasePath));
    WRAPPER_CACHE.put(this, mCoreGeodatabase);
  }

  /**
   * Wraps the given core geodatabase.
   */
  private Geodatabase(CoreGeodatabase coreGeodatabase) {

    mCoreGeodatabase = coreGeodatabase;

    // Every core request is handed to onRequestRequired, and the resulting future is tracked by a
    // RequestDisposer in mPendingRequests.
    mLoadableInner = new CoreLoadableAdapter(this, coreGeodatabase, new RequestRequiredListener() {
      @Override public void onRequestRequired(CoreRequest request) {
        // With onRequestRequired as written, this throws UnsupportedOperationException before any
        // disposer is created.
        ListenableFuture<?> future = Geodatabase.this.onRequestRequired(request);
        RequestDisposer requestDisposer = new RequestDisposer(request, future, mPendingRequests);
        requestDisposer.start();
      }
    });

    // listen to the core for toggling geodatabase transaction status.
    mCoreGeodatabase.setTransactionStatusChangedListener(mCoreTransactionStatusChangedCallbackListener);
  }

  /**
   * The created object calls this method when the core needs a request to be handled.
   * <p>
   * This implementation throws an UnsupportedOperationException.
   * </p>
   *
   * @param coreRequest a core request object when it needs to load something
   * @return a future that has a value if loading completed successfully
   */
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    // Throws for every request. The class is final, so this is the only version the adapter calls.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Gets the list of Geodatabase feature tables that are in this Geodatabase
   *
   * @return a list of feature tables
   */
  public List<GeodatabaseFeatureTable> getGeodatabaseFeatureTables() {
    // Wrapped once and kept, so repeated calls return the same list object.
    if (mFeatureTables == null) {
      mFeatureTables = CoreArrayList.wrap(
          mCoreGeodatabase.getGeodatabaseFeatureTables());
    }
    return mFeatureTables;
  }

  /**
   * Gets the feature table for the specified table name
   *
   * @param tableName The name of the GeodatabaseFeatureTable
   * @return The selected GeodatabaseFeatureTable, or null if it is not found
   */
  public GeodatabaseFeatureTable getGeodatabaseFeatureTable(String tableName) {
    // A name with no matching table gives null through createFromInternal. Matches go through the
    // table wrapper cache.
    return GeodatabaseFeatureTable.createFromInternal(mCoreGeodatabase.getGeodatabaseFeatureTable(tableName));
  }

  /**
   * Return the feature table corresponding to the given feature service layer id.
   *
   * @param layerId The layerId as found in the corresponding service data
   * @return The selected feature table or null if the layer id is not found.
   */
  public GeodatabaseFeatureTable getGeodatabaseFeatureTableByServiceLayerId(int layerId) {
    return GeodatabaseFeatureTable.createFromInternal(mCoreGeodatabase.getFeatureTableByServiceLayerId(layerId));
  }

  /**
   * Checks if local edits have been made to this geodatabase.
   *
   * @return true if local edits have been made, false otherwise
   */
  public boolean hasLocalEdits() {
    return mCoreGeodatabase.hasLocalEdits();
  }

  /**
   * Gets the URL of the service from which this Geodatabase was created
   *
   * @return the service URL
   */
  public String getServiceUrl() {
    return mCoreGeodatabase.getServiceUrl();
  }

  /**
   * Gets the synchronization model for this geodatabase
   *
   * @return the sync model for the geodatabase
   */
  public SyncModel getSyncModel() {
    return EnumConverter.toSyncModel(mCoreGeodatabase.getSyncModel());
  }

  /**
   * Returns whether this geodatabase supports sync
   *
   * @return true if sync is enabled on the geodatabase, otherwise false
   */
  public boolean isSyncEnabled() {
    return mCoreGeodatabase.isSyncEnabled();
  }

  /**
   * Returns the extent used when the geodatabase was generated.
   *
   * @return extent of the generated geodatabase
   */
  public Envelope getGenerateGeodatabaseExtent() {
    // Kept once it is non-null. A null result is not remembered, so the core is asked again on the
    // next call.
    if (mEnvelope == null) {
      mEnvelope = Envelope
          .createFromInternal(mCoreGeodatabase.getGenerateGeodatabaseExtent());
    }
    return mEnvelope;
  }

  /**
   * Gets the file path of the local geodatabase
   *
   * @return the path of the file
   */
  public String getPath() {
    return mCoreGeodatabase.getPath();
  }

  /**
   * Closes access to the geodatabase.
   */
  public void close() {
    mCoreGeodatabase.close();
  }

  /**
   * Gets whether this geodatabase is in a transaction or not.
   *
   * @return true if in a transaction, false otherwise
   */
  public boolean isInTransaction() {
    return mCoreGeodatabase.isInTransaction();
  }

  /**
   * Starts a transaction.
   */
  public void beginTransaction() {
    // None of the transaction methods notifies listeners directly. Listeners hear only through the
    // core toggle callback above.
    mCoreGeodatabase.beginTransaction();
  }

  /**
   * Commits the transaction.
   */
  public void commitTransaction() {
    mCoreGeodatabase.commitTransaction();
  }

  /**
   * Rolls back the transaction.
   */
  public void rollbackTransaction() {
    mCoreGeodatabase.rollbackTransaction();
  }

  /**
   * Adds a listener for changes in transaction status.
   *
   * @param listener the listener to add
   * @throws IllegalArgumentException if listener is null
   * @see #removeTransactionStatusChangedListener(TransactionStatusChangedListener)
   */
  public void addTransactionStatusChangedListener(TransactionStatusChangedListener listener) {
    // Null is rejected before wrapping, so no runner ever holds a null listener.
    Preconditions.checkNotNull(listener, "listener");
    // Nothing checks for duplicates. Adding the same listener twice creates two runners, and it
    // then gets each event twice.
    mTransactionStatusChangedRunners.add(
        new ListenerRunner<TransactionStatusChangedListener, TransactionStatusChangedEvent<Geodatabase>>(listener) {
          @Override protected void onRun(TransactionStatusChangedEvent<Geodatabase> event) {
            listener.transactionStatusChanged(event);
          }
        });
  }

  /**
   * Removes the given <code>listener</code> that was previously added via
   * {@link #addTransactionStatusChangedListener(TransactionStatusChangedListener)}.
   *
   * @param listener the listener to remove
   * @return true if the listener was removed, false if it wasn't found.
   * @see #addTransactionStatusChangedListener(TransactionStatusChangedListener)
   */
  public boolean removeTransactionStatusChangedListener(TransactionStatusChangedListener listener) {
    return ListenerRunner.removeListener(mTransactionStatusChangedRunners, listener);
  }

  // static factory method
  public static Geodatabase createFromInternal(CoreGeodatabase coreGeodatabase) {
    // Null maps to null. Anything else is looked up in the cache or created there, so the same core
    // object keeps one wrapper and one toggle listener.
    return (coreGeodatabase != null) ? WRAPPER_CACHE.get(coreGeodatabase) : null;
  }

  // returns the internal core object
  public CoreGeodatabase getInternal() {
    return mCoreGeodatabase;
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void addDoneLoadingListener(Runnable doneLoadingListener) {
    mLoadableInner.addDoneLoadingListener(doneLoadingListener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable doneLoadingListener) {
    return mLoadableInner.removeDoneLoadingListener(doneLoadingListener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener statusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(statusChangedListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener statusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(statusChangedListener);
  }

  private static CoreGeodatabase createCoreGeodatabase(String geodatabasePath) {

    // A null path is rejected here, before the native object is constructed.
    Preconditions.checkNotNull(geodatabasePath, "geodatabasePath");

    return new CoreGeodatabase(geodatabasePath);
  }
}
