package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for executing geoprocessing tasks running on an ArcGIS Server. This class obtains metadata about a published
 * Geoprocessing service, creates a set of parameters to pass to that service, and creates and runs a GeoprocessingJob
 * that performs the geoprocessing. The type of job must be specified when setting up parameters for the task.
 */
public final class GeoprocessingTask implements RemoteResource, Loadable {

    private final CoreGeoprocessingTask mCoreGeoprocessingTask;

    private GeoprocessingTaskInfo mGeoprocessingTaskInfo;
    /**
     * Only stored here. processRequest passes this task to RequestHelper as the RemoteResource, so
     * it can read these fields through their getters.
     */
    private RequestConfiguration mRequestConfiguration;
    private Credential mCredential;

    /**
     * Holds the disposers for requests still in flight. Each RequestDisposer is started with this
     * list.
     */
    private final List<RequestDisposer> mPendingRequests = new ArrayList<>();
    private final CoreLoadableAdapter mLoadableInner;
    /**
     * The core calls back through this listener when it needs a request run. The listener is
     * handed to the loadable adapter in the constructor.
     */
    private final RequestListener mCoreRequestRequiredCallbackListener = new RequestListener() {
        @Override
        public void onRequest(CoreRequest coreRequest) {
            processRequest(coreRequest);
        }
    };


    /**
     * Creates a geoprocessing task from a service URL.
     * @param url service URL
     */
    public GeoprocessingTask(String url) {
        // The URL goes to the core task unchecked here.
        this(new CoreGeoprocessingTask(url));
    }

    private GeoprocessingTask(CoreGeoprocessingTask coreGeoprocessingTask) {
        mCoreGeoprocessingTask = coreGeoprocessingTask;
        // Field initializers run before this body, so the listener is already non-null when it is
        // passed to the adapter.
        mLoadableInner = new CoreLoadableAdapter(this, coreGeoprocessingTask, mCoreRequestRequiredCallbackListener);
    }

    /**
     * Creates a GeoprocessingJob using GeoprocessingParameters provided by the user.
     * 
     * @param parameters the set of input parameters to the job
     */
    public GeoprocessingJob createJob(GeoprocessingParameters parameters) {
        // Null parameters throw before the core job is created. The same parameters object is also
        // given to the job wrapper.
        Preconditions.checkNotNull(parameters, "parameters");
        return GeoprocessingJob.createFromInternal(mCoreGeoprocessingTask.createJob(parameters.getInternal()), parameters);
    }

    /**
     * Creates the default GeoprocessingParameters using information contained in the task.
     * 
     * @return the default GeoprocessingParameters contained in the task
     */
    public ListenableFuture<GeoprocessingParameters> createDefaultParametersAsync() {

        // Each call asks the core for new defaults and returns a new future. When it completes,
        // convertResult wraps the core element as GeoprocessingParameters.
        return new CoreTaskFuture(mCoreGeoprocessingTask.createDefaultParameters()) {
            protected GeoprocessingParameters toParameters(CoreElement element) {
                return GeoprocessingParameters.createFromInternal(element.getGeoprocessingParameters());
            }

            @Override
            protected Object convertResult(CoreElement element) {
                return toParameters(element);
            }
        };
    }

    /**
     * Returns a snapshot of the GeoprocessingTaskInfo associated with this GeoprocessingTask.
     * 
     * @return a GeoprocessingTaskInfo with GP task metadata.
     */
    public GeoprocessingTaskInfo getGeoprocessingTaskInfo() {
        // A null from the core is not cached, so a later call reads again. Once non-null, the same
        // snapshot is returned every time.
        if (mGeoprocessingTaskInfo == null) {
            mGeoprocessingTaskInfo = GeoprocessingTaskInfo.createFromInternal(mCoreGeoprocessingTask.getGeoprocessingTaskInfo());
        }

        return mGeoprocessingTaskInfo;
    }

    /**
     * Gets the Credential the geoprocessing task uses to access secure resources.
     * 
     * @return the credential
     */
    @Override
    public Credential getCredential() {
        return mCredential;
    }

    /**
     * Sets the Credential the geoprocessing task uses to access secure resources.
     * 
     * @param credential the new credential for the task
     */
    @Override
    public void setCredential(Credential credential) {
        mCredential = credential;
    }

    /**
     * Gets the configuration for Http requests.
     * 
     * @return the configuration for Http requests or null if the task has not configured.
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    /**
     * Sets the configuration for Http requests.
     * 
     * @param requestConfiguration the configuration for Http requests.
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }

    /**
     * Returns the URI to the remote resource.
     * 
     * @return URI string
     */
    @Override
    public String getUri() {
        return mCoreGeoprocessingTask.getURL();
    }

    /**
     * The load status of this loadable object. Use this property to determine if a resource should be queried for
     * its layers, tables, service metadata, etc. When the load status is {@code LOADED}, information from the resource
     * can be queried. Use {@link #addLoadStatusChangedListener(LoadStatusChangedListener)} if you wish to be notified
     * of changes to the load status.
     * 
     * @return status
     */
    @Override
    public LoadStatus getLoadStatus() {
        // All Loadable methods delegate to mLoadableInner, which was built around the core task.
        return mLoadableInner.getLoadStatus();
    }

    /**
     * Returns null unless the {@link LoadStatus} is in a {@link LoadStatus#FAILED_TO_LOAD failed} state. If you are in a failed state, 
     * then this property describes the error that caused the load to fail. 
     * 
     * @return an error or null if there is no error
     */
    @Override
    public ArcGISRuntimeException getLoadError() {
        return mLoadableInner.getLoadError();
    }

    /**
     * Cancels out of a loading a resource and returns it to the {@link LoadStatus#NOT_LOADED not loaded} state.
     */
    @Override
    public void cancelLoad() {
        mLoadableInner.cancelLoad();
    }

    /**
     * Loads the loadable object or any other resources necessary to complete the load. If it is already loading, this
     * method attempts to continue loading. If the loadable is already {@link LoadStatus#LOADED loaded} or in a
     * {@link LoadStatus#FAILED_TO_LOAD failed} state, loadAsync has no effect.
     */
    @Override
    public void loadAsync() {
        mLoadableInner.loadAsync();
    }

    /**
     * Attempts to start the loading of a resource that has failed to load previously.
     */
    @Override
    public void retryLoadAsync() {
        mLoadableInner.retryLoadAsync();
    }

    /**
     * Adds listeners to be called when loading completes.
     * 
     * @param listener to add
     */
    @Override
    public void addDoneLoadingListener(Runnable listener) {
        mLoadableInner.addDoneLoadingListener(listener);
    }

    /**
     * Removes a listener from the done loading list.
     * 
     * @param listener to remove
     * @return if the listener was removed
     */
    @Override
    public boolean removeDoneLoadingListener(Runnable listener) {
        return mLoadableInner.removeDoneLoadingListener(listener);
    }

    /**
     * Add a listener to be called when the load status of this object changes.
     * 
     * @param listener to add
     */
    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        mLoadableInner.addLoadStatusChangedListener(listener);
    }

    /**
     * Removes a LoadStatusChangedListener from the list.
     * 
     * @param listener to remove
     * @return if the listener was removed
     */
    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableInner.removeLoadStatusChangedListener(listener);
    }

    /**
     * For the request parameter, execute the correct request. Unsupported requests and failures are reported
     * back to the request as an error.
     * 
     * @param request to execute
     */
    private void processRequest(CoreRequest request) {
        // The future stays null unless sending succeeds. The finally block uses that to pick the
        // cleanup path.
        ListenableFuture<?> future = null;

        try {
            // Only load requests are sent. Any other type throws and is handled by the catch
            // below.
            switch (request.getObjectType()) {
            case LOADREQUEST:
                future = RequestHelper.sendRequest(request, this);
                break;
            default:
                throw new UnsupportedOperationException("Not implemented");
            }
        }
        catch (Exception e) {
            // Failures go back to the core through the request instead of being thrown from this
            // callback.
            request.handleResponse(null, e);
        }
        finally {
            // Exactly one path runs per request. A sent request is disposed later through a
            // RequestDisposer tracked in mPendingRequests. Otherwise it is disposed at once, after
            // handleResponse has reported the error.
            if (future != null) {
                new RequestDisposer(request, future, mPendingRequests).start();
            }
            else {
                request.dispose();
            }
        }
    }

    /**
     * Creates a wrapper that wraps the corresponding internal object.
     * 
     * @param coreGeoprocessingTask the valid internal object
     * @return the wrapper object
     */
    public static GeoprocessingTask createFromInternal(CoreGeoprocessingTask coreGeoprocessingTask) {
        // Null in gives null out.
        return coreGeoprocessingTask != null ? new GeoprocessingTask(coreGeoprocessingTask) : null;
    }

}
