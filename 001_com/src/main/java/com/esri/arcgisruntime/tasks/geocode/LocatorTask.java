package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLocatorTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.NativeRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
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
import java.util.Map;

/**
 * Wraps a CoreLocatorTask. Loading is delegated to a CoreLoadableAdapter, and any network request
 * the core asks for is sent through this task, which acts as the RemoteResource holding the
 * credential and request configuration.
 */
public final class LocatorTask implements RemoteResource, Loadable {
	
	// Loadable inner class with which to delegate loading behaviours.
	private final CoreLoadableAdapter mLoadableInner;
	
	// The inner wrapped CoreLocatorTask.
	private final CoreLocatorTask mCoreLocatorTask;
	
	// An optional Credential for secured LocatorTasks.
	private Credential mCredential;
	
	// Optional RequestConfiguration for remote resource access.
	private RequestConfiguration mRequestConfiguration;
	
	// Collection of RequestDisposer objects, to respond to completed requests and dispose of the requests.
	private final List<RequestDisposer> mPendingRequests = new ArrayList<>();
	
	// The properties of the LocatorTask.
	private LocatorInfo mLocatorInfo;
	
	// Listener called when the core needs a request to be sent.
	private final RequestListener mCoreRequestRequiredCallbackListener = new RequestListener() {
		@Override
		public void onRequest(final CoreRequest request) {
			// The core calls this when it needs a request sent, including while loading, because
			// the listener is handed to the loadable adapter.
			dispatchRequest(request);
		}
	};
	
	/**
	 * Instantiates a task from a URI.
	 *
	 * @param uri the URI of the LocatorTask
	 */
	public LocatorTask(String uri) {
		// The check lives in a static helper because this(...) must be the first statement, so the
		// URI is validated before any core object is created.
		this(createCoreLocatorTask(uri));
	}
	
	private static CoreLocatorTask createCoreLocatorTask(String URI) {
		Preconditions.checkNotEmpty(URI, "uri");
		return new CoreLocatorTask(URI);
	}
	
	private LocatorTask(final CoreLocatorTask coreLocatorTask) {
		// Field initializers run before the constructor body, so the request listener is already
		// non-null when it is passed to the adapter.
		mCoreLocatorTask = coreLocatorTask;
		
		// Create the inner Loadable delegate.
		mLoadableInner = new CoreLoadableAdapter(this, coreLocatorTask, mCoreRequestRequiredCallbackListener);
	}
	
	/**
	 * Sets the credential for authentication purposes.
	 *
	 * @param credential the credential of a secured resource
	 */
	@Override
	public void setCredential(final Credential credential) {
		// Stored as given, and null is accepted.
		mCredential = credential;
	}
	
	/**
	 * Obtains the currently set credential used in authentication.
	 *
	 * @return the credential used for authentication purposes
	 */
	@Override
	public Credential getCredential() {
		return mCredential;
	}
	
	/**
	 * Sets the configuration for authentication and request creation.
	 *
	 * @param requestConfiguration contains the authentication and request creation parameters used to override default creation
	 */
	@Override
	public void setRequestConfiguration(final RequestConfiguration requestConfiguration) {
		mRequestConfiguration = requestConfiguration;
	}
	
	/**
	 * Obtains the configuration for authentication and request creation.
	 *
	 * @return a RequestConfiguration previously set
	 */
	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}
	
	/**
	 * Returns the URI to the locator task.
	 *
	 * @return the URI of the locator service
	 */
	@Override
	public String getUri() {
		// Read from the core object on every call and not cached here.
		return mCoreLocatorTask.getURI();
	}
	
	/**
	 * Returns the LocatorInfo instance for the locator task.
	 *
	 * @return LocatorInfo
	 */
	public LocatorInfo getLocatorInfo() {
		// Before the task reaches LOADED this returns null without caching. After that, the first
		// call converts and caches the value, and every later call returns the same instance.
		if (mLocatorInfo == null && getLoadStatus() == LoadStatus.LOADED) {
			mLocatorInfo = EnumConverter.toLocatorInfo(mCoreLocatorTask.getLocatorInfo());
		}
		return mLocatorInfo;
	}
	
	/**
	 * Starts an asynchronous geocoding task for a single line address.
	 *
	 * @param searchText free-form single line address
	 * @return a ListenableFuture instance with the result of the geocoding task
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(String searchText) {
		Preconditions.checkNotEmpty(searchText, "searchText");
		// The future wraps the core task, and convertResult runs only on the core's result
		// element.
		return new CoreTaskFuture<List<GeocodeResult>>(mCoreLocatorTask.geocode(searchText)) {
			
			@Override
			protected List<GeocodeResult> convertResult(final CoreElement element) {
				// The result element holds an array of results, which is wrapped as the returned
				// list.
				return CoreArrayList.wrap(element.getArray());
			}
		};
	}
	
	/**
	 * Starts an asynchronous geocoding task for a single line address.
	 *
	 * @param searchText free-form single line address
	 * @param parameters for the geocoding task
	 * @return a ListenableFuture instance with the result of the geocoding task
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(String searchText, GeocodeParameters parameters) {
		Preconditions.checkNotNull(searchText, "searchText");
		Preconditions.checkNotNull(parameters, "parameters");
		return new CoreTaskFuture<List<GeocodeResult>>(mCoreLocatorTask.geocodeWithParameters(searchText, parameters.getInternal())) {
			
			@Override
			protected List<GeocodeResult> convertResult(final CoreElement element) {
				return CoreArrayList.wrap(element.getArray());
			}
		};
	}
	
	/**
	 * Starts an asynchronous geocoding task for searching multi-field address.
	 *
	 * @param searchValues multi-field address to search
	 * @return a ListenableFuture instance with the result of the geocoding task
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(Map<String, String> searchValues) {
		Preconditions.checkNotNull(searchValues, "searchValues");
		// The map is converted at call time, with String keys and String values, before the core
		// geocode starts.
		CoreDictionary coreDictionary = ElementConverter.toCoreDictionary(searchValues, String.class, String.class);
		return new CoreTaskFuture<List<GeocodeResult>>(mCoreLocatorTask.geocodeWithSearchValues(coreDictionary)) {
			
			@Override
			protected List<GeocodeResult> convertResult(final CoreElement element) {
				return CoreArrayList.wrap(element.getArray());
			}
		};
	}
	
	/**
	 * Starts an asynchronous geocoding task for searching multi-field address.
	 *
	 * @param searchValues multi-field address to search
	 * @param parameters for the geocoding task
	 * @return a ListenableFuture instance with the result of the geocoding task
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(Map<String, String> searchValues, GeocodeParameters parameters) {
		Preconditions.checkNotNull(searchValues, "searchValues");
		Preconditions.checkNotNull(parameters, "parameters");
		CoreDictionary coreDictionary = ElementConverter.toCoreDictionary(searchValues, String.class, String.class);
		return new CoreTaskFuture<List<GeocodeResult>>(mCoreLocatorTask.geocodeWithSearchValuesAndParameters(coreDictionary, parameters.getInternal())) {
			
			@Override
			protected List<GeocodeResult> convertResult(final CoreElement element) {
				return CoreArrayList.wrap(element.getArray());
			}
		};
	}
	
	/**
	 * Starts an asynchronous geocoding task for a complete suggestion.
	 *
	 * @param suggestResult suggestResult contains information about the candidate
	 * @return a ListenableFuture instance with the result of the geocoding task
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(SuggestResult suggestResult) {
		Preconditions.checkNotNull(suggestResult, "suggestResult");
		// The suggestion's own core object is passed, so it must come from this API rather than
		// being constructed elsewhere.
		return new CoreTaskFuture<List<GeocodeResult>>(mCoreLocatorTask.geocodeWithSuggestResult(suggestResult.getInternal())) {
			
			@Override
			protected List<GeocodeResult> convertResult(final CoreElement element) {
				return CoreArrayList.wrap(element.getArray());
			}
		};
	}
	
	/**
	 * Starts an asynchronous geocoding task for a complete suggestion.
	 *
	 * @param suggestResult to search for a matching location
	 * @param parameters to override default parameters
	 * @return a ListenableFuture instance with the result of the geocoding task
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(SuggestResult suggestResult, GeocodeParameters parameters) {
		Preconditions.checkNotNull(suggestResult, "suggestResult");
		Preconditions.checkNotNull(parameters,"parameters");
		return new CoreTaskFuture<List<GeocodeResult>>(mCoreLocatorTask.geocodeWithSuggestResultAndParameters(suggestResult.getInternal(), parameters.getInternal())) {
			
			@Override
			protected List<GeocodeResult> convertResult(final CoreElement element) {
				return CoreArrayList.wrap(element.getArray());
			}
		};
	}
	
	/**
	 * Starts an asynchronous reverse geocode task to find the address for the specified location.
	 *
	 * @param location for which to find the address
	 * @return a ListenableFuture instance with the result of the reverse geocoding task
	 */
	public ListenableFuture<List<GeocodeResult>> reverseGeocodeAsync(Point location) {
		Preconditions.checkNotNull(location, "location");
		return new CoreTaskFuture<List<GeocodeResult>>(mCoreLocatorTask.reverseGeocode(location.getInternal())) {
			
			@Override
			protected List<GeocodeResult> convertResult(final CoreElement element) {
				return CoreArrayList.wrap(element.getArray());
			}
		};
	}
	
	/**
	 * Starts an asynchronous reverse geocode task to find the address for the specified location.
	 *
	 * @param location for which to find the address
	 * @param parameters for the reverse geocoding task
	 * @return a ListenableFuture instance with the result of the reverse geocoding task
	 */
	public ListenableFuture<List<GeocodeResult>> reverseGeocodeAsync(Point location, ReverseGeocodeParameters parameters) {
		Preconditions.checkNotNull(location, "location");
		Preconditions.checkNotNull(parameters, "parameters");
		return new CoreTaskFuture<List<GeocodeResult>>(mCoreLocatorTask.reverseGeocodeWithParameters(location.getInternal(), parameters.getInternal())) {
			
			@Override
			protected List<GeocodeResult> convertResult(final CoreElement element) {
				return CoreArrayList.wrap(element.getArray());
			}
		};
	}
	
	/**
	 * Starts an asynchronous task to obtain a list of suggestions from free-form single line address.
	 *
	 * @param searchText free-form single line address
	 * @return a ListenableFuture instance with the result of the suggestions task
	 */
	public ListenableFuture<List<SuggestResult>> suggestAsync(String searchText) {
		Preconditions.checkNotEmpty(searchText, "searchText");
		return new CoreTaskFuture<List<SuggestResult>>(mCoreLocatorTask.suggest(searchText)) {
			
			@Override
			protected List<SuggestResult> convertResult(final CoreElement element) {
				return CoreArrayList.wrap(element.getArray());
			}
		};
	}
	
	/**
	 * Starts an asynchronous task to obtain a list of suggestions from free-form single line address.
	 *
	 * @param searchText free-form single line address
	 * @param parameters for the suggestions task
	 * @return a ListenableFuture instance with the result of the suggestions task
	 */
	public ListenableFuture<List<SuggestResult>> suggestAsync(String searchText, SuggestParameters parameters) {
		Preconditions.checkNotEmpty(searchText, "searchText");
		Preconditions.checkNotNull(parameters, "parameters");
		return new CoreTaskFuture<List<SuggestResult>>(mCoreLocatorTask.suggestWithParameters(searchText, parameters.getInternal())) {
			
			@Override
			protected List<SuggestResult> convertResult(final CoreElement element) {
				return CoreArrayList.wrap(element.getArray());
			}
		};
	}
	
	/**
	 * Gets the load status of the Loadable object.
	 *
	 * @return the load status
	 */
	@Override
	public LoadStatus getLoadStatus() {
		return mLoadableInner.getLoadStatus();
	}
	
	/**
	 * Returns an error if one occurred during the load operation.
	 *
	 * @return the error object
	 */
	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableInner.getLoadError();
	}
	
	/**
	 * Cancels the current loading operation.
	 */
	@Override
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
	}
	
	/**
	 * Loads the object asynchronously.
	 */
	@Override
	public void loadAsync() {
		mLoadableInner.loadAsync();
	}

	/**
	 * Retries loading the object asynchronously.
	 */
	@Override
	public void retryLoadAsync() {
		mLoadableInner.retryLoadAsync();
	}
	
	/**
	 * Adds a listener to be notified of when the load operation has finished.
	 *
	 * @param listener the runnable delegate to execute when done loading
	 */
	@Override
	public void addDoneLoadingListener(final Runnable listener) {
		mLoadableInner.addDoneLoadingListener(listener);
	}
	
	/**
	 * Removes the given listener from the done-loading listeners.
	 *
	 * @param listener the listener to remove
	 * @return true if the listener was removed, and false otherwise
	 */
	@Override
	public boolean removeDoneLoadingListener(final Runnable listener) {
		return mLoadableInner.removeDoneLoadingListener(listener);
	}
	
	/**
	 * Adds a listener to be invoked when the status of the object changes.
	 *
	 * @param listener the listener to add
	 */
	@Override
	public void addLoadStatusChangedListener(final LoadStatusChangedListener listener) {
		mLoadableInner.addLoadStatusChangedListener(listener);
	}
	
	/**
	 * Removes the given listener from the load status change listeners.
	 *
	 * @param listener the listener to remove
	 * @return true if the listener was removed successfully, and false otherwise
	 */
	@Override
	public boolean removeLoadStatusChangedListener(final LoadStatusChangedListener listener) {
		return mLoadableInner.removeLoadStatusChangedListener(listener);
	}
	
	/**
	 * Gets the internal (native) SDK object wrapped by an object of this class.
	 *
	 * @return the internal SDK object
	 */
	public CoreLocatorTask getInternal() {
		return mCoreLocatorTask;
	}
	
	/**
	 * Creates an object of this class based on an internal (native) SDK object.
	 *
	 * @param coreLocatorTask to wrap
	 * @return a new object of this class, or null if coreLocatorTask is null
	 */
	public static LocatorTask createFromInternal(CoreLocatorTask coreLocatorTask) {
		// Each call builds a new wrapper. Two wrappers of the same core task keep separate
		// credentials, request configurations and cached LocatorInfo.
		if (coreLocatorTask != null) {
			return new LocatorTask(coreLocatorTask);
		}
		
		return null;
	}
	
	/**
	 * Dispatches the given request.
	 * <p>
	 * Any error is passed back to the request itself. A sent request is handed to a RequestDisposer; otherwise the
	 * request is disposed of right away.
	 *
	 * @param request to send
	 */
	private void dispatchRequest(final CoreRequest request) {
		// Stays null unless sendRequest returns, and the finally block uses that to choose who
		// disposes of the request.
		ListenableFuture task = null;
		try {
			// Only these two request types are sent. Any other type throws here, and the catch
			// below reports it to the request like any other send failure.
			if (request instanceof RequestHandle || request instanceof NativeRequest) {
				// This task is passed as the RemoteResource for the request.
				task = RequestHelper.sendRequest(request, this);
			} else {
				throw new UnsupportedOperationException("Not implemented");
			}
		} catch (Exception exception) {
			// The error goes back to the request before it is disposed of in the finally block.
			request.handleResponse(null, exception);
		} finally {
			if (task != null) {
				// Disposal is deferred: the RequestDisposer takes over the request and the future,
				// and the request must not be disposed of here.
				new RequestDisposer(request, task, mPendingRequests).start();
			} else {
				// Nothing is pending, whether from a send failure or an unsupported type, so the
				// request is released at once.
				request.dispose();
			}
		}
	}
}
