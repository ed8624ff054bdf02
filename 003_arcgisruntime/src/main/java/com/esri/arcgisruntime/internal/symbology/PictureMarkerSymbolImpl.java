/*
 * Bridges a marker symbol drawn from a picture to its native core object. Constructors validate
 * input and build a CorePictureMarkerSymbol, the size and opacity setters check ranges before
 * writing to it, and every load call is forwarded to a LoadableImpl. When the core object asks for
 * data, the listener set up in the core-wrapping constructor calls onRequestRequired. That method
 * fetches HTTP URIs with this object's credential and request configuration, and produces any
 * other image through PictureLoadRequest. A returned future is wrapped in a RequestDisposer that
 * shares mPendingRequests, while a null future gets the core request disposed at once.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreLoadRequest;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallbackListener;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.requestable.RequestDisposer;
import com.esri.arcgisruntime.internal.requestable.RequestableUtil;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.symbology.MarkerSymbol;

import java.util.ArrayList;
import java.util.List;

public final class PictureMarkerSymbolImpl extends MarkerSymbol
        implements Loadable, RemoteResource {

    /**
     * Holds the load state; each Loadable method below forwards to it unchanged.
     */
    private final LoadableImpl mLoadableInner;
    private final CorePictureMarkerSymbol mCorePictureMarkerSymbol;

    /**
     * Set only by the converter constructor, so it stays null for URL-built and core-wrapping
     * instances; it is handed to PictureLoadRequest for non-HTTP URIs.
     */
    private ImageToRawByteConverter mImageToRawByteConverter;
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    /**
     * The same list instance is passed to every RequestDisposer the request listener creates.
     */
    private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

    /**
     * A null core object gives a null result instead of a wrapper around nothing.
     */
    public static PictureMarkerSymbolImpl createFromInternal(CorePictureMarkerSymbol internalPictureMarkerSymbol) {
        if (internalPictureMarkerSymbol != null) {
            return new PictureMarkerSymbolImpl(internalPictureMarkerSymbol);
        } else {
            return null;
        }
    }

    public PictureMarkerSymbolImpl(String url) {
        this(url, null);
    }

    public PictureMarkerSymbolImpl(String url, RequestConfiguration requestConfiguration) {
        // Validation runs inside the this(...) argument, so an empty URL throws before any core
        // object or load delegate exists; the configuration is stored only after the delegating
        // constructor returns.
        this(checkAndCreate(url));

        this.mRequestConfiguration = requestConfiguration;
    }

    public PictureMarkerSymbolImpl(ImageToRawByteConverter imageToRawByteConverter) {
        // A converter has no URL of its own, so the core symbol is built with "raw" followed by
        // the converter's hash code, e.g. "raw12345" for a hash of 12345.
        this(checkAndCreateRawUri(imageToRawByteConverter));

        this.mImageToRawByteConverter = imageToRawByteConverter;
    }

    public PictureMarkerSymbolImpl(CorePictureMarkerSymbol internalPictureMarkerSymbol) {
        super(internalPictureMarkerSymbol);

        // The anonymous listener is the route from core data requests into onRequestRequired; the
        // delegate is created before mCorePictureMarkerSymbol is assigned.
        this.mLoadableInner = new LoadableImpl(
            this,
            internalPictureMarkerSymbol,
            new CoreRequestRequiredCallbackListener() {
                @Override
                public void requestRequired(CoreRequest request) {
                    ListenableFuture<?> future = onRequestRequired(request);

                    // A null future means nothing was started, for example because
                    // onRequestRequired already answered the request with an error, so the core
                    // request is released here instead of being tracked.
                    if (future == null) {
                        request.dispose();
                    } else {
                        // Otherwise the core request, its future and mPendingRequests go to a
                        // RequestDisposer, and initialize() is called on it right away.
                        final RequestDisposer requestDisposer = new RequestDisposer(request, future, mPendingRequests);
                        requestDisposer.initialize();
                    }
                }
            });

        this.mCorePictureMarkerSymbol = internalPictureMarkerSymbol;
    }

    //#region <checkAndCreate>

    private static CorePictureMarkerSymbol checkAndCreate(String imageSourceUrl) {
        // An empty URL is rejected and reported under the name "url".
        Preconditions.checkNotEmpty(imageSourceUrl, "url");

        return new CorePictureMarkerSymbol(imageSourceUrl);
    }

    private static CorePictureMarkerSymbol checkAndCreateRawUri(ImageToRawByteConverter imageToByteConverter) {
        // Checked explicitly because the return line calls hashCode on the converter, which would
        // fail on null with a less clear error.
        if (imageToByteConverter == null) {
            throw new IllegalArgumentException(String.format(
                "Parameter %s must not be null", "imageToByteConverter"));
        }

        return new CorePictureMarkerSymbol("raw" + imageToByteConverter.hashCode());
    }

    private static void checkOpacity(float opacity, String parameterName) {
        // Accepts the closed range 0 to 1: 0 and 1 pass, while -0.1 or 1.5 throw.
        if (opacity < 0 || opacity > 1) {
            throw new IllegalArgumentException(String.format("Parameter %s is out of range", parameterName));
        }
    }

    //#endregion

    //#region <RemoteResource>

    @Override
    public void setCredential(Credential credential) {
        this.mCredential = credential;
    }

    @Override
    public Credential getCredential() {
        return this.mCredential;
    }

    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        this.mRequestConfiguration = requestConfiguration;
    }

    @Override
    public RequestConfiguration getRequestConfiguration() {
        return this.mRequestConfiguration;
    }

    //#endregion

    //#region <PictureMarkerSymbol>

    public CoreImage getImage() {
        return this.mCorePictureMarkerSymbol.getImage();
    }

    public void setHeight(float height) {
        // Zero is allowed; only negative heights are rejected before reaching the core symbol.
        if (height < 0) {
            throw new IllegalArgumentException("Height can't be less than 0.");
        }

        this.mCorePictureMarkerSymbol.setHeight(height);
    }

    public float getHeight() {
        return this.mCorePictureMarkerSymbol.getHeight();
    }

    public void setWidth(float width) {
        // Same rule as height: zero passes, negatives throw.
        if (width < 0) {
            throw new IllegalArgumentException("Width can't be less than 0.");
        }

        this.mCorePictureMarkerSymbol.setWidth(width);
    }

    public float getWidth() {
        return this.mCorePictureMarkerSymbol.getWidth();
    }

    @Override
    public String getUri() {
        return this.mCorePictureMarkerSymbol.getURL();
    }

    public float getOpacity() {
        return this.mCorePictureMarkerSymbol.getOpacity();
    }

    public void setOpacity(float opacity) {
        // The range check runs first, so the core symbol only receives opacities from 0 to 1.
        PictureMarkerSymbolImpl.checkOpacity(opacity, "opacity");

        this.mCorePictureMarkerSymbol.setOpacity(opacity);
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

    private ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
        ListenableFuture<?> future = null;

        try {
            // Only core load requests are served; any other type throws, and the catch below turns
            // that into an error response.
            if (coreRequest instanceof CoreLoadRequest) {
                if (StringUtils.isHttpUrl(coreRequest.getURI())) {
                    // This object is passed as the RemoteResource, so the credential and request
                    // configuration set above travel with the HTTP request.
                    future = RequestableUtil.requestAsync(coreRequest, this);
                } else {
                    // non-http images are produced locally, e.g. by the raw byte converter
                    PictureLoadRequest pictureLoadRequest = new PictureLoadRequest(coreRequest, mImageToRawByteConverter);
                    // The converter is null here when the symbol was built from a URL rather than
                    // a converter.
                    future = pictureLoadRequest.executeAsync();
                }
            } else {
                throw new UnsupportedOperationException("Not implemented");
            }
        } catch (Exception e) {
            // Failures, including the unsupported-type case, reach the core request as a null
            // response with the exception; future stays null, so the listener then disposes the
            // request.
            coreRequest.handleResponse(null, e);
        }

        return future;
    }
}
