package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureSet;
import com.esri.arcgisruntime.internal.a.b;
import com.esri.arcgisruntime.internal.f.a;
import com.esri.arcgisruntime.internal.i.e;
import com.esri.arcgisruntime.internal.i.h;
import com.esri.arcgisruntime.internal.i.i;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatures;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.bw;
import com.esri.arcgisruntime.internal.jni.eg;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * A GeoprocessingParameter used for feature inputs and outputs of a Geoprocessing service.
 */
public final class GeoprocessingFeatures extends GeoprocessingParameter implements RemoteResource {

  private final CoreGeoprocessingFeatures mCoreGeoprocessingFeatures;

  /**
   * This holds the caller's FeatureSet when one is given. Otherwise the first non-null read in
   * getFeatures fills it from the core object.
   */
  private FeatureSet mFeatures;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;
  private final List<a> mPendingRequests = new ArrayList<>();

  /**
   * Unlike GeoprocessingDataFile, the callback drops the returned future, because handleRequest
   * records the pending request itself.
   */
  private final eg mCoreRequestRequiredCallbackListener = new eg() {
    @Override
    public void a(CoreRequest coreRequest) {
      handleRequest(coreRequest);
    }
  };

  /**
   * Constructs a GeoprocessingFeatures with no initial value.
   */
  public GeoprocessingFeatures() {
    this(new CoreGeoprocessingFeatures());
  }

  /**
   * Constructs a GeoprocessingFeatures with FeatureSet.
   *
   * @param featureSet to initialize the GeoprocessingFeatures
   */
  public GeoprocessingFeatures(FeatureSet featureSet) {
    this(toCoreFeatures(featureSet));
    // The caller's object is kept, so getFeatures returns that same instance and not a
    // GeoprocessingFeatureSet.
    mFeatures = featureSet;
  }

  /**
   * Constructs a GeoprocessingFeatures with a url.
   *
   * @param url to initialize the GeoprocessingFeatures
   */
  public GeoprocessingFeatures(String url) {
    // With a url, no features are cached. getFeatures reads them from the core object when asked.
    this(toCoreFeatures(url));
  }

  /**
   * Constructs a GeoprocessingFeatures.
   *
   * @param coreGeoprocessingFeatures to initialize GeoprocessingFeatures
   */
  private GeoprocessingFeatures(CoreGeoprocessingFeatures coreGeoprocessingFeatures) {
    super(coreGeoprocessingFeatures);
    mCoreGeoprocessingFeatures = coreGeoprocessingFeatures;
    mCoreGeoprocessingFeatures.a(mCoreRequestRequiredCallbackListener);
  }

  /**
   * The input and/or output URI for the parameter.
   */
  public String getUrl() {
    return mCoreGeoprocessingFeatures.a();
  }

  /**
   * Sets the input and/or output URI for the parameter.
   */
  public void setUrl(String url) {

    e.a(url, "url");
    mCoreGeoprocessingFeatures.a(url);
  }

  /**
   * Gets the features for the GeoprocessingFeatures.
   */
  public FeatureSet getFeatures() {
    if (mFeatures == null) {
      // While the core object has no element, the cache stays null and the lookup is retried on
      // the next call.
      CoreElement coreElement = mCoreGeoprocessingFeatures.c();
      if (coreElement != null) {
        mFeatures = GeoprocessingFeatureSet.createFromInternal(coreElement.ac());
        coreElement.bB();
      }
    }
    return mFeatures;
  }

  /**
   * Sets the features for the GeoprocessingFeatures.
   */
  public void setFeatures(FeatureSet features) {

    e.a((Object) features, "features");
    // The core object is updated before the cache, so a failing conversion leaves the old features
    // in place.
    mCoreGeoprocessingFeatures.a(i.a(features));
    mFeatures = features;
  }

  /**
   * Checks to see whether or not the features for the GeoprocessingFeatures are fetchable.
   *
   * @return true if the GeoprocessingFeatures can be fetched, otherwise false
   */
  public boolean canFetchOutputFeatures() {
    return mCoreGeoprocessingFeatures.b();
  }

  /**
   * Gets the output features from a GeoprocessingTask for the GeoprocessingFeatures.
   *
   * @return future, a {@link Void}
   */
  public ListenableFuture<Void> fetchOutputFeaturesAsync() {

    // The future completes with null. A feature set that getFeatures cached earlier is not
    // replaced when this finishes.
    return new b<Void>(mCoreGeoprocessingFeatures.d()) {

      @Override
      protected Void b(CoreElement coreElement) {
        return null;
      }
    };
  }

  private static CoreGeoprocessingFeatures toCoreFeatures(FeatureSet featureSet) {
    e.a((Object) featureSet, "featureSet");
    return new CoreGeoprocessingFeatures(i.a(featureSet));
  }

  private static CoreGeoprocessingFeatures toCoreFeatures(String url) {
    e.a(url, "url");
    return new CoreGeoprocessingFeatures(url);
  }

  public static GeoprocessingFeatures createFromInternal(CoreGeoprocessingFeatures coreGeoprocessingFeatures) {
    return coreGeoprocessingFeatures != null ? new GeoprocessingFeatures(coreGeoprocessingFeatures) : null;
  }

  ListenableFuture<?> handleRequest(CoreRequest coreRequest) {
    // Only load requests are served. Any other request type throws UnsupportedOperationException.
    switch (coreRequest.i()) {
      case LOADREQUEST: {
        // This flag is true only when the request method is POST.
        boolean required = coreRequest.e() == bw.POST;
        ListenableFuture<?> future = com.esri.arcgisruntime.internal.f.b
            .a(coreRequest, this, coreRequest.f(),
                h.a(coreRequest.j()), false, required);
        // The pending request is recorded before the future goes back to the callback, which
        // ignores it.
        a pendingRequest = new a(coreRequest, future, mPendingRequests);
        pendingRequest.b();
        return future;
      }
      default:
        throw new UnsupportedOperationException("Not implemented");
    }
  }

  @Override
  public String getUri() {
    return null;
  }

  @Override
  public Credential getCredential() {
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
