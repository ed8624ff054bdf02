package com.esri.arcgisruntime.hydrography;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.jni.CoreENCCell;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

/**
 * Manages the loading of an ENC cell and provides access to its dataset.
 */
public final class EncCell implements Loadable {

    private final CoreENCCell mCoreENCCell;
    private final CoreLoadableAdapter mLoadableInner;
    private EncDataset mEncDataset;

    /**
     * Constructor that takes the cell file path.
     *
     * @param path path to the cell file
     */
    public EncCell(String path) {
        this(createCoreCell(path));
    }

    /**
     * Constructor that uses the data set.
     *
     * @param dataset cell data set
     */
    public EncCell(EncDataset dataset) {
        this(createCoreCell(dataset));
        // Assigned after the delegated call because Java requires this(...) to come first. Keeping
        // the caller's instance means getDataset returns that same object instead of wrapping the
        // core's dataset again.
        mEncDataset = dataset;
    }

    /**
     * Static because an argument to this(...) may not call instance methods. It also lets a null
     * path fail the precondition check before any core cell is built.
     */
    private static CoreENCCell createCoreCell(String path) {
        Preconditions.checkNotNull(path, "path");
        return new CoreENCCell(path);
    }

    /**
     * Same pattern as the path overload: a null dataset is rejected before getInternal is called
     * on it.
     */
    private static CoreENCCell createCoreCell(EncDataset dataset) {
        Preconditions.checkNotNull(dataset, "dataset");
        return new CoreENCCell(dataset.getInternal());
    }

    private EncCell(CoreENCCell coreENCCell) {
        mCoreENCCell = coreENCCell;
        // This must follow the assignment above, because createLoadableInner hands mCoreENCCell to
        // the adapter. With the two lines swapped, the adapter would receive null.
        mLoadableInner = createLoadableInner();
    }

    /**
     * Gets the cell path.
     *
     * @return cell path
     */
    public String getPath() {
        return mCoreENCCell.getPath();
    }

    /**
     * Gets the ENC dataset represented by this cell.
     *
     * @return cell dataset
     */
    public EncDataset getDataset() {
        // Built on first call and cached, so later calls return the same wrapper. If the factory
        // yields null, nothing is stored and the core is asked again on the next call.
        if (mEncDataset == null) {
            mEncDataset = EncDataset.createFromInternal(mCoreENCCell.getDataset());
        }
        return mEncDataset;
    }

    /**
     * Gets the load status of this cell.
     *
     * @return load status
     */
    @Override
    public LoadStatus getLoadStatus() {
        // All load state, errors and listeners live in the adapter; this class only forwards to
        // it.
        return mLoadableInner.getLoadStatus();
    }

    /**
     * Gets the last error that occurred when loading this cell.
     *
     * @return error
     */
    @Override
    public ArcGISRuntimeException getLoadError() {
        return mLoadableInner.getLoadError();
    }

    /**
     * Cancels loading this cell.
     */
    @Override
    public void cancelLoad() {
        mLoadableInner.cancelLoad();
    }

    /**
     * Asynchronously loads this cell.
     * <p>
     * On failure, the {@link #getLoadError()} method can be used to diagnose the error.
     * </p>
     */
    @Override
    public void loadAsync() {
        mLoadableInner.loadAsync();
    }

    /**
     * Asynchronously retries loading this cell.
     * <p>
     * On failure, the {@link #getLoadError()} method can be used to diagnose the error.
     * </p>
     */
    @Override
    public void retryLoadAsync() {
        mLoadableInner.retryLoadAsync();
    }

    /**
     * Adds a listener that will be called when loading is done.
     *
     * @param listener the listener to be notified when loading is done
     */
    @Override
    public void addDoneLoadingListener(Runnable listener) {
        mLoadableInner.addDoneLoadingListener(listener);
    }

    /**
     * Removes a previously added listener.
     *
     * @param listener the listener to be removed
     * @return true if the listener was successfully removed
     */
    @Override
    public boolean removeDoneLoadingListener(Runnable listener) {
        return mLoadableInner.removeDoneLoadingListener(listener);
    }

    /**
     * Adds a listener that will be called when the load status changes.
     *
     * @param listener the listener to call when the load status changes.
     */
    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        mLoadableInner.addLoadStatusChangedListener(listener);
    }

    /**
     * Removes a previously added listener.
     *
     * @param listener a {@link LoadStatusChangedListener} instance to be removed.
     * @return {@code true} if the {@link LoadStatusChangedListener} instance was removed successfully; {@code false} otherwise.
     * @see #addLoadStatusChangedListener(LoadStatusChangedListener)
     */
    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableInner.removeLoadStatusChangedListener(listener);
    }

    private CoreLoadableAdapter createLoadableInner() {
        return new CoreLoadableAdapter(this, mCoreENCCell, new RequestRequiredListener() {
            @Override
            public void onRequestRequired(CoreRequest request) {
                throw new UnsupportedOperationException("Not implemented");
            }
        });
    }

    public CoreENCCell getInternal() {
        // Returns the wrapped core object itself, the same one the loadable adapter was built on.
        return mCoreENCCell;
    }

    public static EncCell createFromInternal(CoreENCCell coreENCCell) {
        // Null in gives null out. Each call builds a new wrapper, so two wrappers of one core cell
        // are distinct objects with separate dataset caches and separate loadable adapters.
        return (coreENCCell != null) ? new EncCell(coreENCCell) : null;
    }

}
