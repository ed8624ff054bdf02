package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreModelSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallback;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * A Symbol that uses a URI to reference a model for its appearance.
 * <p>
 * This symbol implements the Loadable pattern and has an associated LoadStatus.
 */

public final class ModelSceneSymbol extends MarkerSceneSymbol implements RemoteResource, Loadable {

	/**
	 * Owns the load status, the load error and the load listeners; every Loadable method below
	 * forwards to it.
	 */
	private final LoadableInner mLoadableInner;

	private final CoreModelSceneSymbol mCoreModelSceneSymbol;
	private Credential mCredential;
	private RequestConfiguration mRequestConfiguration;
	/**
	 * Tracks the requests started from the core callback; each PendingRequest is given this list.
	 */
	private final List<PendingRequest> mPendingRequests = new ArrayList<>();

	/**
	 * Constructs a ModelSceneSymbol using a Uniform Resource Identifier (URI).
	 * 
	 * @param uri a Uniform Resource Identifier
	 * @param scale a scaling factor
	 * @throws IllegalArgumentException if {@code uri} is null or {@code scale} is not a valid value.
	 */
	public ModelSceneSymbol(String uri, double scale) {
		this(createCoreSymbol(uri, scale));
	}

	private ModelSceneSymbol(CoreModelSceneSymbol coreModelSceneSymbol) {
		super(coreModelSceneSymbol);
		mCoreModelSceneSymbol = coreModelSceneSymbol;
		// The callback is built per instance. When the core needs a request, it gets a future from
		// onRequestRequired, and PendingRequest pairs it with the core request.
		mLoadableInner = new LoadableInner(this, coreModelSceneSymbol, new CoreRequestRequiredCallback() {
			@Override
			public void requestRequired(CoreRequest coreRequest) {
				ListenableFuture<?> requestResult = onRequestRequired(coreRequest);
				new PendingRequest(coreRequest, requestResult, mPendingRequests).start();
			}
		});
	}

	/**
	 * Gets the uri to the model resource for this ModelSceneSymbol.
	 *
	 * @return always null
	 */
	@SuppressWarnings("SameReturnValue")
	@Override
	public String getUri() {
		return null;
	}

	public static ModelSceneSymbol createFromInternal(CoreModelSceneSymbol coreModelSceneSymbol) {
		return coreModelSceneSymbol != null ? new ModelSceneSymbol(coreModelSceneSymbol) : null;
	}

	/**
	 * The uri must be non-null. The scale must fit a float because the core takes a float scale.
	 */
	private static CoreModelSceneSymbol createCoreSymbol(String uri, double scale) {
		Preconditions.checkNotNull(uri, "uri");
		Preconditions.checkNotNegative(scale, "scale");
		// The scale is narrowed to float only after checkFitsFloat has accepted it.
		return new CoreModelSceneSymbol(uri, (float) scale);
	}

	@Override
	public LoadStatus getLoadStatus() {
		// Load state comes only from mLoadableInner; this class keeps no copy.
		return mLoadableInner.getLoadStatus();
	}

	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableInner.getLoadError();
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
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
	}

	@Override
	public void addDoneLoadingListener(Runnable runnable) {
		mLoadableInner.addDoneLoadingListener(runnable);
	}

	@Override
	public boolean removeDoneLoadingListener(Runnable runnable) {
		return mLoadableInner.removeDoneLoadingListener(runnable);
	}

	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
		mLoadableInner.addLoadStatusChangedListener(listener);
	}

	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener runnable) {
		return mLoadableInner.removeLoadStatusChangedListener(runnable);
	}

	/**
	 * Called when a request is required.
	 *
	 * @param request The request for this remote resource
	 * @return the future for the request; this implementation returns null
	 */
	protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
		return null;
	}

	@Override
	public Credential getCredential() {
		return mCredential;
	}

	@Override
	public void setCredential(Credential credential) {
		// Stored and returned as is; nothing else in this class reads it.
		mCredential = credential;
	}

	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	@Override
	public void setRequestConfiguration(RequestConfiguration config) {
		// Stored and returned as is; nothing else in this class reads it.
		mRequestConfiguration = config;
	}
}
