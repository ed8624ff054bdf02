/*
 * Wraps a core picture marker symbol layer so it can be loaded and fetch its image. A
 * CoreLoadableAdapter, created in the core-wrapping constructor, carries the load state and routes
 * the core's data requests into onRequestRequired. That method sends HTTP URIs through
 * RequestHelper along with this object's credential and request configuration, and loads any other
 * URI through ImageBytesLoader. Each started request is tracked by a RequestDisposer over the
 * shared mPendingRequests list, while a failed request is answered on the core request and then
 * disposed. Image, tint color and URI reads go straight to the core layer.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

public final class PictureMarkerSymbolLayerImpl
        implements Loadable, RemoteResource {

    /**
     * Holds image, tint and URI; the accessors here read or write it directly, and getInternal
     * hands it out.
     */
    private final CorePictureMarkerSymbolLayer mCorePictureMarkerSymbolLayer;
    /**
     * Load state delegate; all Loadable methods forward to it, and its listener is what invokes
     * onRequestRequired.
     */
    private final CoreLoadableAdapter mLoadableInner;
    /**
     * Credential and request configuration are only stored here; they reach HTTP requests because
     * this object is passed to RequestHelper.sendRequest.
     */
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    /**
     * Passed to each RequestDisposer the request listener creates, so they all share this one
     * list.
     */
    private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

    //#region <createFromInternal>

    public static PictureMarkerSymbolLayerImpl createFromInternal(
            CorePictureMarkerSymbolLayer internalPictureMarkerSymbolLayer) {
        // A null core layer gives null back, so callers can pass optional core layers without
        // checking first.
        if (internalPictureMarkerSymbolLayer != null) {
            return new PictureMarkerSymbolLayerImpl(internalPictureMarkerSymbolLayer);
        } else {
            return null;
        }
    }

    //#endregion

    //#region <ctor>

    public PictureMarkerSymbolLayerImpl(CorePictureMarkerSymbolLayer internalPictureMarkerSymbolLayer) {
        // The adapter is created before mCorePictureMarkerSymbolLayer is assigned. The listener
        // calls onRequestRequired through the outer instance because its own method has the same
        // name and signature, and an unqualified call would recurse.
        this.mLoadableInner = new CoreLoadableAdapter(
            this,
            internalPictureMarkerSymbolLayer,
            new RequestRequiredListener() {
                @Override
                public void onRequestRequired(CoreRequest request) {
                    ListenableFuture<?> future = PictureMarkerSymbolLayerImpl.this.onRequestRequired(request);

                    // A null future means the request failed inside onRequestRequired and was
                    // already answered, so it is disposed here instead of being tracked.
                    if (future == null) {
                        request.dispose();
                    } else {
                        // A started request is handed, together with its future and the shared
                        // list, to a RequestDisposer that is started immediately.
                        final RequestDisposer requestDisposer = new RequestDisposer(request, future, mPendingRequests);
                        requestDisposer.start();
                    }
                }
            });

        this.mCorePictureMarkerSymbolLayer = internalPictureMarkerSymbolLayer;
    }

    //#endregion

    //#region <PictureMarkerSymbolLayer>

    public PictureMarkerSymbolLayerImpl(String uri) {
        // The URI is checked inside the this(...) argument, so an empty one throws before the
        // adapter or core layer exist.
        this(createCorePictureMarkerSymbol(uri));
    }

    //#endregion

    //#region <createCorePictureMarkerSymbol>

    private static CorePictureMarkerSymbolLayer createCorePictureMarkerSymbol(String uri) {
        // An empty URI is rejected and reported under the name "uri".
        Preconditions.checkNotEmpty(uri, "uri");

        return new CorePictureMarkerSymbolLayer(uri);
    }

    //#endregion

    //#region <getImage>

    public CoreImage getImage() {
        return this.mCorePictureMarkerSymbolLayer.getImage();
    }

    //#endregion

    //#region <getTintColor>

    public CoreColor getTintColor() {
        return this.mCorePictureMarkerSymbolLayer.getTintColor();
    }

    //#endregion

    //#region <setTintColor>

    public void setTintColor(CoreColor coreColor) {
        // The color goes to the core layer with no check of its own.
        this.mCorePictureMarkerSymbolLayer.setTintColor(coreColor);
    }

    //#endregion

    //#region <RemoteResource>

    @Override
    public Credential getCredential() {
        return this.mCredential;
    }

    @Override
    public void setCredential(Credential credential) {
        this.mCredential = credential;
    }

    @Override
    public RequestConfiguration getRequestConfiguration() {
        return this.mRequestConfiguration;
    }

    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        this.mRequestConfiguration = requestConfiguration;
    }

    @Override
    public String getUri() {
        return this.mCorePictureMarkerSymbolLayer.getURI();
    }

    //#endregion

    //#region <Loadable>

    @Override
    public LoadStatus getLoadStatus() {
        return this.mLoadableInner.getLoadStatus();
    }

    @Override
    public ArcGISRuntimeException getLoadError() {
        return this.mLoadableInner.getLoadError();
    }

    @Override
    public void cancelLoad() {
        this.mLoadableInner.cancelLoad();
    }

    @Override
    public void loadAsync() {
        this.mLoadableInner.loadAsync();
    }

    @Override
    public void retryLoadAsync() {
        this.mLoadableInner.retryLoadAsync();
    }

    @Override
    public void addDoneLoadingListener(Runnable runnable) {
        this.mLoadableInner.addDoneLoadingListener(runnable);
    }

    @Override
    public boolean removeDoneLoadingListener(Runnable runnable) {
        return this.mLoadableInner.removeDoneLoadingListener(runnable);
    }

    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
        this.mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
    }

    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
        return this.mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
    }

    //#endregion

    //#region <onRequestRequired>

    private ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
        ListenableFuture<?> future = null;

        try {
            // Only RequestHandle requests are served; anything else throws and is turned into an
            // error response by the catch.
            if (coreRequest instanceof RequestHandle) {
                if (StringUtils.isHttpUrl(coreRequest.getUri())) {
                    future = RequestHelper.sendRequest(coreRequest, this);
                } else {
                    // non-http images are loaded locally, without a raw byte converter
                    ImageBytesLoader imageBytesLoader = new ImageBytesLoader(coreRequest, null);
                    // The loader's future is tracked by the listener the same way as an HTTP one.
                    future = imageBytesLoader.loadBytesAsync();
                }
            } else {
                throw new UnsupportedOperationException("Not implemented");
            }
        } catch (Exception e) {
            // Exceptions from either branch reach the core request as a null response plus the
            // error, and the method returns null so the listener disposes the request.
            coreRequest.handleResponse(null, e);
        }

        return future;
    }

    //#endregion

    //#region <getInternal>

    public CorePictureMarkerSymbolLayer getInternal() {
        // Exposes the wrapped core layer itself, not a copy, so changes made through it show up in
        // this wrapper's getters.
        return this.mCorePictureMarkerSymbolLayer;
    }

    //#endregion

}
