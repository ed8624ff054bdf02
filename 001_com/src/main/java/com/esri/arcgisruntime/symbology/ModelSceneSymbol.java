package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.jni.CoreModelSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3D model symbol for rendering a graphic at a point location.
 */
public final class ModelSceneSymbol extends MarkerSceneSymbol implements RemoteResource, Loadable {

	/**
	 * The same object handed to the superclass, kept with its model type.
	 */
	private final CoreModelSceneSymbol mCoreModelSceneSymbol;

	/**
	 * Every Loadable method delegates here. It is built in the constructor with a listener that
	 * answers internal requests.
	 */
	private final CoreLoadableAdapter mLoadableInner;

	/**
	 * Shared with every RequestDisposer created for this symbol, which receives it with its
	 * request and future.
	 */
	private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

	/**
	 * Only stored and returned. This class does not pass it to the internal symbol or to the
	 * request listener.
	 */
	private Credential mCredential;

	private RequestConfiguration mRequestConfiguration;

	/**
	 * Constructs a new ModelSceneSymbol.
	 * @param uri a uri to the model
	 * @param scale the scale value
	 */
	public ModelSceneSymbol(String uri, double scale) {
		// The arguments are validated in a static helper, because no check can run before
		// this(...) in a constructor.
		this(createCoreSymbol(uri, scale));
	}

	/**
	 * Constructor
	 * @param coreModelSceneSymbol a {@code CoreModelSceneSymbol}
	 */
	private ModelSceneSymbol(CoreModelSceneSymbol coreModelSceneSymbol) {
		super(coreModelSceneSymbol);
		mCoreModelSceneSymbol = coreModelSceneSymbol;

		// The adapter gets both this wrapper and the internal symbol. Each request the internal
		// symbol raises arrives in onRequest below.
		mLoadableInner = new CoreLoadableAdapter(this, coreModelSceneSymbol, new RequestRequiredListener() {
			@Override
			public void onRequestRequired(CoreRequest coreRequest) {
				// In this class the hook returns null for every request, so the disposer receives
				// a null future.
				ListenableFuture<?> future = ModelSceneSymbol.this.onRequestRequired(coreRequest);
				RequestDisposer disposer = new RequestDisposer(coreRequest, future, mPendingRequests);
				// Started right after creation. The disposer holds the request, the future and the
				// shared pending list.
				disposer.start();
			}
		});
	}

	/**
	 * Gets the Uri from where the model is retrieved.
	 * 
	 * @return always {@code null}
	 */
	@Override
	public String getUri() {
		// Always null, whatever uri was given to the constructor. The uri is not stored in this
		// class.
		return null;
	}

	/**
	 * Wraps the given internal symbol.
	 *
	 * @return the new symbol, or {@code null} if {@code coreSymbol} is {@code null}
	 */
	public static ModelSceneSymbol createFromInternal(CoreModelSceneSymbol coreSymbol) {

		// Each call gives a new wrapper with its own loadable adapter, pending-request list,
		// credential and configuration.
		return coreSymbol != null ? new ModelSceneSymbol(coreSymbol) : null;
	}

	private static CoreModelSceneSymbol createCoreSymbol(String uri, double scale) {
		Preconditions.checkNotNull(uri, "uri");
		// Zero is accepted and negative scales throw. The scale is then narrowed to float.
		Preconditions.checkNotNegative(scale, "scale");

		return new CoreModelSceneSymbol(uri, (float) scale);
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.loadable.Loadable#getLoadStatus()
	 */
	@Override
	public LoadStatus getLoadStatus() {
		return mLoadableInner.getLoadStatus();
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.loadable.Loadable#getLoadError()
	 */
	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableInner.getLoadError();
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.loadable.Loadable#loadAsync()
	 */
	@Override
	public void loadAsync() {
		// Load state lives in the adapter. retryLoadAsync and cancelLoad act on that same state.
		mLoadableInner.loadAsync();
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.loadable.Loadable#retryLoadAsync()
	 */
	@Override
	public void retryLoadAsync() {
		mLoadableInner.retryLoadAsync();
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.loadable.Loadable#cancelLoad()
	 */
	@Override
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.loadable.Loadable#addDoneLoadingListener(java.lang.Runnable)
	 */
	@Override
	public void addDoneLoadingListener(Runnable listener) {
		mLoadableInner.addDoneLoadingListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.loadable.Loadable#removeDoneLoadingListener(java.lang.Runnable)
	 */
	@Override
	public boolean removeDoneLoadingListener(Runnable listener) {
		return mLoadableInner.removeDoneLoadingListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.loadable.Loadable#addLoadStatusChangedListener(com.esri.arcgisruntime.loadable.LoadStatusChangedListener)
	 */
	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
		mLoadableInner.addLoadStatusChangedListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.loadable.Loadable#removeLoadStatusChangedListener(com.esri.arcgisruntime.loadable.LoadStatusChangedListener)
	 */
	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
		return mLoadableInner.removeLoadStatusChangedListener(listener);
	}

	/**
	 * Called when an {@link com.esri.arcgisruntime.internal.jni.CoreRequest internal CoreRequest}
	 * needs to be handled. The returned future is passed on together with the request; this implementation
	 * returns {@code null}.
	 */
	protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
		// Returns null for every request.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.io.RemoteResource#getCredential()
	 */
	@Override
	public Credential getCredential() {
		return mCredential;
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.io.RemoteResource#setCredential
	 */
	@Override
	public void setCredential(Credential credential) {
		// Replaces any previous credential. Null is accepted and simply stored.
		mCredential = credential;
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.io.RemoteResource#getRequestConfiguration
	 */
	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	/*
	 * (non-Javadoc)
	 * @see com.esri.arcgisruntime.io.RemoteResource#setRequestConfiguration
	 */
	@Override
	public void setRequestConfiguration(RequestConfiguration configuration) {
		// Replaces any previous configuration. Null is accepted and simply stored.
		mRequestConfiguration = configuration;
	}

}
