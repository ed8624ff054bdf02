package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureSet;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatures;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * A parameter whose features are given either as a FeatureSet or as a URL on the service. As a
 * RemoteResource it passes itself to RequestHelper, so requests raised by core use this object's
 * credential and request configuration.
 */
public final class GeoprocessingFeatures extends GeoprocessingParameter implements RemoteResource {
    private final CoreGeoprocessingFeatures mCoreGeoprocessingFeatures;
    /**
     * Holds either the FeatureSet supplied by the caller or one built lazily from core.
     */
    private FeatureSet mFeatures;
    /**
     * To handle the requests received through the Core API.
     */
    private final List<RequestDisposer> mPendingRequests = new ArrayList<>();
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;

    /**
     * Unlike the data file listener, this one creates no disposer; processRequest disposes every
     * request on every path, including failures.
     */
    private final RequestListener mCoreRequestRequiredCallbackListener = new RequestListener() {
        @Override
        public void onRequest(CoreRequest coreRequest) {
            // Process the request received with the callback; processRequest takes care of disposing it
            processRequest(coreRequest);
        }
    };

    /**
     * Creates a GeoprocessingFeatures with no FeatureSet specified.
     */
    public GeoprocessingFeatures() {
        this(new CoreGeoprocessingFeatures());
    }

    /**
     * Creates a GeoprocessingFeatures with the given FeatureSet.
     *
     * @param featureSet the FeatureSet for the parameter.
     */
    public GeoprocessingFeatures(FeatureSet featureSet) {
        // The null check runs in createCoreFeatures because a this(...) call must come first. The
        // caller's FeatureSet is kept, so getFeatures returns that same object.
        this(createCoreFeatures(featureSet));
        mFeatures = featureSet;
    }

    /**
     * Creates a GeoprocessingFeatures with the URL of a feature uploaded to, or to be used as input by, a
     * geoprocessing service.
     *
     * @param url the URL of the input (uploaded) or output (a server location from which parameter data can be fetched).
     */
    public GeoprocessingFeatures(String url) {
        // Nothing is cached for a URL-only parameter; getFeatures asks core instead.
        this(createCoreFeaturesFromUrl(url));
    }

    /**
     * Internal constructor.
     *
     * @param coreGeoprocessingFeatures CoreGeoprocessingFeatures object.
     */
    private GeoprocessingFeatures(CoreGeoprocessingFeatures coreGeoprocessingFeatures) {
        super(coreGeoprocessingFeatures);
        mCoreGeoprocessingFeatures = coreGeoprocessingFeatures;
        // Register for the core request required callback listener
        mCoreGeoprocessingFeatures.register(mCoreRequestRequiredCallbackListener);
    }

    /**
     * Gets the URL used to fetch a feature from, or the URL to which a feature is uploaded to, a geoprocessing
     * service.
     *
     * @return the URL used to fetch data from a geoprocessing service.
     */
    public String getUrl() {
        return mCoreGeoprocessingFeatures.getURL();
    }

    /**
     * Sets the URL of a feature uploaded to, or to be used as input by, a geoprocessing service.
     *
     * @param url the URL of the input (uploaded) or output (a server location from which parameter data can be fetched).
     */
    public void setUrl(String url) {
        Preconditions.checkNotNull(url, "url");
        mCoreGeoprocessingFeatures.setURL(url);
    }

    /**
     * Gets the FeatureSet for the parameter.
     *
     * @return the parameter's FeatureSet.
     */
    public FeatureSet getFeatures() {
        if (mFeatures == null) {
            // When core has no features, null is returned and the next call asks core again.
            CoreElement coreElement = mCoreGeoprocessingFeatures.getFeatures();
            if (coreElement != null) {
                // The feature set is wrapped as a GeoprocessingFeatureSet before the core element
                // is released. The result is not the caller's FeatureSet type.
                mFeatures = GeoprocessingFeatureSet.createFromInternal(coreElement.getFeatureSet());
                coreElement.dispose();
            }
        }
        return mFeatures;
    }

    /**
     * Sets the input FeatureSet for the GeoprocessingFeatures parameter.
     *
     * @param features the FeatureSet to use for the parameter.
     */
    public void setFeatures(FeatureSet features) {
        Preconditions.checkNotNull((Object) features, "features");
        // Core is updated before the cache, so a failed conversion leaves the cached features
        // unchanged.
        mCoreGeoprocessingFeatures.setFeatures(EnumConverter.convert(features));
        mFeatures = features;
    }

    /**
     * Returns true if the features can be fetched from the geoprocessing service.
     */
    public boolean canFetchOutputFeatures() {
        return mCoreGeoprocessingFeatures.getCanFetchOutputFeatures();
    }

    /**
     * Fetches the output features configured with this geoprocessing feature.
     *
     * @return a typical null ListenableFuture when the IO operation completes
     */
    public ListenableFuture<Void> fetchOutputFeaturesAsync() {
        // The future's value is always null; only completion or failure is reported.
        // canFetchOutputFeatures is not checked here.
        return new CoreTaskFuture<Void>(mCoreGeoprocessingFeatures.fetchOutputFeaturesAsync()) {
            @Override
            protected Void convertResult(CoreElement coreElement) {
                return null;
            }
        };
    }

    private static CoreGeoprocessingFeatures createCoreFeatures(FeatureSet featureSet) {
        Preconditions.checkNotNull((Object) featureSet, "featureSet");
        return new CoreGeoprocessingFeatures(EnumConverter.convert(featureSet));
    }

    private static CoreGeoprocessingFeatures createCoreFeaturesFromUrl(String url) {
        Preconditions.checkNotNull(url, "url");
        return new CoreGeoprocessingFeatures(url);
    }

    public static GeoprocessingFeatures createFromInternal(CoreGeoprocessingFeatures coreGeoprocessingFeatures) {
        // A null core object gives null rather than a wrapper.
        return coreGeoprocessingFeatures != null ? new GeoprocessingFeatures(coreGeoprocessingFeatures) : null;
    }

    /**
     * Creates a ListenableFuture and an appropriate RequestHelper based on request type.
     * Used internally to handle callbacks.
     */
    ListenableFuture<?> processRequest(CoreRequest coreRequest) {
        // Virtual future to be returned
        ListenableFuture future = null;
        // Every path hands the request off exactly once. Failures are reported to core through
        // handleResponse, and the finally block disposes the request either through a
        // RequestDisposer or immediately.
        try {
            // Handle request type
            switch (coreRequest.getObjectType()) {
                // Load requests are the only supported type.
                case LOADREQUEST:
                    // Process the request with RequestHelper methods
                    future = RequestHelper.sendRequest(coreRequest, this);
                    break;
                // The throw happens inside the try, so it is caught below and reported to core
                // instead of propagating to the listener.
                default:
                    // Unsupported type
                    throw new UnsupportedOperationException("Not implemented");
            }
        } catch (Exception e) {
            // The error goes to core with a null response. future stays null, so the finally block
            // disposes the request at once.
            coreRequest.handleResponse(null, e);
        } finally {
            // Create a request disposer to dispose the request once it has been handled
            if (future != null) {
                // The disposer keeps the request alive until the future completes and tracks it in
                // mPendingRequests.
                new RequestDisposer(coreRequest, future, mPendingRequests).start();
            } else {
                // Without a future nothing is pending, so the request is released immediately.
                coreRequest.dispose();
            }
        }
        // Null when the request failed or had an unsupported type.
        return future;
    }

    @Override
    public String getUri() {
        // This resource has no URI of its own; each core request supplies one.
        return null;
    }

    @Override
    public Credential getCredential() {
        // Read by RequestHelper through `this` when it sends load requests.
        return mCredential;
    }

    @Override
    public void setCredential(Credential credential) {
        mCredential = credential;
    }

    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }
}
