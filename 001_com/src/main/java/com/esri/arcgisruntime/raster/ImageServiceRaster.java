package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.arcgisservices.ArcGISImageServiceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreImageServiceRaster;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

/**
 * The image service raster is used to work with an ArcGIS Image Service.
 */
public final class ImageServiceRaster extends Raster implements RemoteResource {

  private final CoreImageServiceRaster mCoreImageServiceRaster;
  /**
   * Caches for the getters; mRenderingRule is also replaced by setRenderingRule.
   */
  private RenderingRule mRenderingRule;
  private ArcGISImageServiceInfo mServiceInfo;

  // remote resource
  private Credential mCredential;
  /**
   * Held only on this object; the getters return whatever the setters stored, or null until set.
   */
  private RequestConfiguration mRequestConfiguration;

  /**
   * Constructs a new {@link ImageServiceRaster} object with the specified parameters.
   *
   * @param url image service URL
   * @throws IllegalArgumentException if {@code url} is null
   */
  public ImageServiceRaster(String url) {
    // The url is checked in createCoreRaster because this(...) must come first.
    this(createCoreRaster(url));
  }

  private ImageServiceRaster(CoreImageServiceRaster coreImageServiceRaster) {
    super(coreImageServiceRaster);
    mCoreImageServiceRaster = coreImageServiceRaster;
  }

  /**
   * Creates the internal {@link CoreImageServiceRaster} object.
   *
   * @param url image service URL
   */
  private static CoreImageServiceRaster createCoreRaster(String url) {
    Preconditions.checkNotNull(url, "url");
    return new CoreImageServiceRaster(url);
  }

  /**
   * Get the currently applied rendering rule.
   *
   * @return currently applied rendering rule
   */
  public RenderingRule getRenderingRule() {
    if (mRenderingRule == null) {
      mRenderingRule = RenderingRule.createFromInternal(mCoreImageServiceRaster.getRenderingRule());
    }
    return mRenderingRule;
  }

  /**
   * Sets the rendering rule with the input rendering rule.
   *
   * @param renderingRule the renderingRule objects contains details of how the image should be processed before
   *   displaying it
   * @throws IllegalArgumentException if {@code renderingRule} is null
   */
  public void setRenderingRule(RenderingRule renderingRule) {
    // Null is rejected, so this setter cannot clear a rule.
    Preconditions.checkNotNull(renderingRule, "renderingRule");
    // The core is updated first; if that call throws, the cached rule is left unchanged.
    mCoreImageServiceRaster.setRenderingRule(renderingRule.getInternal());
    // Caching the caller's instance lets getRenderingRule return it without rebuilding from the
    // core.
    mRenderingRule = renderingRule;
  }

  /**
   * Gets the ArcGISImageServiceInfo containing details of the image service.
   *
   * @return service info
   */
  public ArcGISImageServiceInfo getServiceInfo() {
    // Built on the first call and cached; later calls do not refresh it from the core.
    if (mServiceInfo == null) {
      mServiceInfo = ArcGISImageServiceInfo.createFromInternal(mCoreImageServiceRaster.getServiceInfo());
    }
    return mServiceInfo;
  }

  /**
   * Sets the credential of this remote resource.
   *
   * @param credential a credential object
   */
  @Override
  public void setCredential(final Credential credential) {
    mCredential = credential;
  }

  /**
   * Gets the credential of this remote resource.
   *
   * @return {@link com.esri.arcgisruntime.security.Credential Credential} a credential object
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets request configuration, which is applied to the underlying request.
   *
   * @param requestConfiguration the requestConfiguration to set
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Gets request configuration, which is applied to the underlying request.
   *
   * @return the request configuration object
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Returns the URL for the image service.
   *
   * @return the URL of this
   *         {@link com.esri.arcgisruntime.raster.ImageServiceRaster ImageServiceRaster}
   */
  @Override
  public String getUri() {
    return mCoreImageServiceRaster.getURL();
  }

  // region Raster overrides
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    // Stays null when sending fails.
    ListenableFuture<?> future = null;
    try {
      future = RequestHelper.sendRequest(request, this);
    } catch (Exception e1) {
      // A send failure is passed to the core request as a response with no data plus the
      // exception, so the request still receives an outcome; the method then returns null.
      request.handleResponse(null, e1);
    }
    return future;
  }
  // endregion

  // region internal helpers
  @Override
  public CoreImageServiceRaster getInternal() {
    return mCoreImageServiceRaster;
  }

  /**
   * Creates a {@link com.esri.arcgisruntime.raster.ImageServiceRaster ImageServiceRaster} from an internal {@link
   * CoreImageServiceRaster} object.
   *
   * @return {@link com.esri.arcgisruntime.raster.ImageServiceRaster ImageServiceRaster}
   */
  public static ImageServiceRaster createFromInternal(CoreImageServiceRaster coreImageServiceRaster) {
    // Null in gives null out.
    return coreImageServiceRaster != null ? new ImageServiceRaster(coreImageServiceRaster) : null;
  }
  // endregion
}
