package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.portal.PortalItem;

/**
 * Represents a tile-layer elevation service, created from a URL or from a portal {@link Item}.
 */
public final class ArcGISTiledElevationSource extends ElevationSource {

  private final CoreArcGISTiledElevationSource mCoreArcGISTiledElevationSource;
  private Item mItem;

  /**
   * Constructs an ArcGISTiledElevationSource that represents the URL of an elevation source.
   *
   * @param url The URL to a tile-based elevation source layer
   * @throws java.lang.IllegalArgumentException if {@code url} is {@code null}
   */
  public ArcGISTiledElevationSource(String url) {
    // A null URL is rejected with IllegalArgumentException before any core source is created.
    this(createCoreSourceFromUri(url));
  }

  /**
   * Constructs an ArcGISTiledElevationSource from a PortalItem.
   *
   * @param portalItem The PortalItem reference
   * @throws java.lang.IllegalArgumentException if {@code portalItem} is {@code null}
   */
  public ArcGISTiledElevationSource(PortalItem portalItem) {
    this(createCoreSource(portalItem));
    // The caller's PortalItem is kept, so getItem returns that instance instead of wrapping the
    // core item.
    mItem = portalItem;
  }

  /**
   * Hidden wrapper method.
   */
  private static CoreArcGISTiledElevationSource createCoreSource(PortalItem portalItem) {
    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CoreArcGISTiledElevationSource(portalItem.getInternal());
  }

  /**
   * Hidden wrapper constructor.
   */
  private ArcGISTiledElevationSource(CoreArcGISTiledElevationSource coreArcGISTiledElevationSource) {
    super(coreArcGISTiledElevationSource);
    mCoreArcGISTiledElevationSource = coreArcGISTiledElevationSource;
  }

  /**
   * Hidden wrapper method.
   */
  private static CoreArcGISTiledElevationSource createCoreSourceFromUri(String uri) {
    Preconditions.checkNotNull(uri, "uri");
    return new CoreArcGISTiledElevationSource(uri);
  }

  /**
   * Returns the Item.
   *
   * @return the Item object for this ArcGISTiledElevationSource
   */
  public Item getItem() {
    if (mItem == null) {
      // Sources built from a URL, or by createFromInternal, get their item wrapped from the core
      // source on first call.
      mItem = EnumConverter.toItem(mCoreArcGISTiledElevationSource.getItem());
    }
    return mItem;
  }

  /**
   * Wraps the {@link CoreArcGISTiledElevationSource}.
   */
  public static ArcGISTiledElevationSource createFromInternal(CoreArcGISTiledElevationSource coreArcGISTiledElevationSource) {
    return (coreArcGISTiledElevationSource != null) ? new ArcGISTiledElevationSource(coreArcGISTiledElevationSource) : null;
  }

  @Override
  ListenableFuture<?> createRequestFuture(CoreRequest coreRequest) {
    ListenableFuture<?> returnValue = null;

    // noinspection EnumSwitchStatementWhichMissesCases : we only handle a subset
    switch (coreRequest.getObjectType()) {
      case LOADREQUEST:
        returnValue = RequestHelper.sendRequest(coreRequest, this);
        break;
      case TILEREQUEST:
        returnValue = RequestHelper.sendRequest(coreRequest, this);
        break;
      default:
        throw new UnsupportedOperationException("Not implemented");
    }

    return returnValue;
  }

  @Override
  public String getUri() {
    return mCoreArcGISTiledElevationSource.getUri();
  }
}
