package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.concurrent.WeakRefWrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;

import java.util.List;

/**
 * A {@link KmlNetworkLink} refers to a resource, such as a KML file, image, or remote simulation data stream.
 */
public final class KmlNetworkLink extends KmlNode {

  private final CoreKMLNetworkLink mCoreKMLNetworkLink;

  /**
   * Cached view of the core's child nodes. onRefresh clears it, so a refresh is followed by a
   * fresh read.
   */
  private List<KmlNode> mChildNodeList;

  private static final WeakRefWrapperCache.CreateWrapperCallback<CoreKMLNetworkLink, KmlNetworkLink> WRAPPER_CALLBACK = new WeakRefWrapperCache.CreateWrapperCallback<CoreKMLNetworkLink, KmlNetworkLink>() {
    @Override
    public KmlNetworkLink wrap(CoreKMLNetworkLink coreKMLNetworkLink) {
      return new KmlNetworkLink(coreKMLNetworkLink);
    }
  };

  /**
   * Maps each core link to one wrapper, so every caller reaching it through createFromInternal
   * shares the cached child list and registered listeners.
   */
  private static final WeakRefWrapperCache<CoreKMLNetworkLink, KmlNetworkLink> WRAPPER_CACHE = new WeakRefWrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Constructs a KmlNetworkLink with a given uri.
   *
   * @param uri is the uri
   */
  public KmlNetworkLink(String uri) {
    // The uri is checked in the static helper because this(...) must come first in the
    // constructor.
    this(createCore(uri));
  }

  private static CoreKMLNetworkLink createCore(String uri) {
    // Both null and empty strings are rejected, here and in setUri.
    Preconditions.checkNotEmpty(uri, "uri");
    return new CoreKMLNetworkLink(uri);
  }

  private KmlNetworkLink(CoreKMLNetworkLink coreKMLNetworkLink) {
    super(coreKMLNetworkLink);
    mCoreKMLNetworkLink = coreKMLNetworkLink;
  }

  /**
   * Returns the list item type.
   *
   * @return the listItemType
   */
  public KmlContainer.ListItemType getListItemType() {
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLNetworkLink.getListItemType());
  }

  /**
   * Sets the list item type.
   *
   * @param listItemType is the listItemType
   */
  public void setListItemType(KmlContainer.ListItemType listItemType) {
    Preconditions.checkNotNull(listItemType, "listItemType");
    mCoreKMLNetworkLink.setListItemType(CoreTypeConverterUtil.convertToInternal(listItemType));
  }

  /**
   * Returns a list of children of KmlNetworkLink.
   *
   * @return a list of child nodes
   */
  public List<KmlNode> getChildNodes() {
    if (mChildNodeList == null) {
      // Built once and reused until onRefresh clears it. Callers cannot modify the returned list.
      mChildNodeList = CoreArrayList.wrap(mCoreKMLNetworkLink.getChildNodes());
    }
    return mChildNodeList;
  }

  /**
   * Checks if the KmlNetworkLink is open.
   *
   * @return true if open, else false.
   */
  public boolean isOpen() {
    return mCoreKMLNetworkLink.getIsOpen();
  }

  /**
   * Sets whether or not the network link is open.
   *
   * @param open is a boolean representing if the network link is open
   */
  public void setOpen(boolean open) {
    mCoreKMLNetworkLink.setIsOpen(open);
  }

  /**
   * Checks whether the feature is only partially visible on screen.
   *
   * @return true if only partially visible, else false.
   */
  public boolean isPartiallyVisible() {
    return mCoreKMLNetworkLink.getIsPartiallyVisible();
  }

  /**
   * Checks whether an application is capable of flying to a Kml network link feature.
   *
   * @return true if can fly to nodes, else false.
   */
  public boolean canFlyToNode() {
    return mCoreKMLNetworkLink.getCanFlyToNode();
  }

  /**
   * Sets whether an application is capable of flying to a Kml network link feature.
   *
   * @param canFlyToNode is a boolean representing if it is possible to fly to network link nodes
   */
  public void setCanFlyToNode(boolean canFlyToNode) {
    mCoreKMLNetworkLink.setCanFlyToNode(canFlyToNode);
  }

  /**
   * Checks if the KmlNetworkLink has refresh visibility.
   *
   * @return true if has refresh visibility enabled, else false.
   */
  public boolean hasRefreshVisibility() {
    return mCoreKMLNetworkLink.getHasRefreshVisibility();
  }

  /**
   * Sets whether resources are refreshed when the KmlNetworkLink's visibility changes.
   *
   * @param refreshVisibility is a boolean representing if the link is refreshed when visibility changes
   */
  public void setRefreshVisibility(boolean refreshVisibility) {
    mCoreKMLNetworkLink.setHasRefreshVisibility(refreshVisibility);
  }

  /**
   * Returns the uri of the KmlNetworkLink.
   *
   * @return the uri
   */
  public String getUri() {
    return mCoreKMLNetworkLink.getURI();
  }

  /**
   * Sets the uri of the network link.
   *
   * @param uri is the uri
   */
  public void setUri(String uri) {
    Preconditions.checkNotEmpty(uri, "uri");
    mCoreKMLNetworkLink.setURI(uri);
  }

  /**
   * Refreshes the KmlNetworkLink data.
   */
  public void refresh() {
    // Refresh status changes reported by the core go through the callback in KmlNode, which runs
    // onRefresh before notifying listeners.
    mCoreKMLNetworkLink.refresh();
  }

  /**
   * Sets the KmlRefreshMode for the refresh of the KmlNetworkLink.
   *
   * @param refreshMode is the mode in which to refresh the KmlNetworkLink
   */
  public void setRefreshMode(final KmlRefreshMode refreshMode) {
    Preconditions.checkNotNull(refreshMode, "refreshMode");
    mCoreKMLNetworkLink.setRefreshMode(CoreTypeConverterUtil.convertToInternal(refreshMode));
  }

  /**
   * Returns the KmlRefreshMode.
   *
   * @return the refresh mode
   */
  public KmlRefreshMode getRefreshMode() {
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLNetworkLink.getRefreshMode());
  }

  /**
   * Sets the interval to elapse between updates of the KmlNetworkLink.
   *
   * @param refreshInterval is the interval time
   */
  public void setRefreshInterval(long refreshInterval) {
    // Negative intervals are rejected. Zero is passed to the core unchanged.
    Preconditions.checkNotNegative(refreshInterval, "refreshInterval");
    mCoreKMLNetworkLink.setRefreshInterval(refreshInterval);
  }

  /**
   * Returns the interval to elapse between updates of the KmlNetworkLink.
   *
   * @return the refresh interval time
   */
  public long getRefreshInterval() {
    return mCoreKMLNetworkLink.getRefreshInterval();
  }

  /**
   * Sets the {@link KmlViewRefreshMode} used to issue refresh calls when the camera view changes.
   *
   * @param viewRefreshMode is the mode to be set
   */
  public void setViewRefreshMode(KmlViewRefreshMode viewRefreshMode) {
    Preconditions.checkNotNull(viewRefreshMode, "viewRefreshMode");
    mCoreKMLNetworkLink.setViewRefreshMode(CoreTypeConverterUtil.convertToInternal(viewRefreshMode));
  }

  /**
   * Gets the KmlViewRefreshMode.
   *
   * @return the view refresh mode
   */
  public KmlViewRefreshMode getViewRefreshMode() {
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLNetworkLink.getViewRefreshMode());
  }

  /**
   * Sets the time to elapse after camera movement before a view update to the KmlNetworkLink is performed.
   *
   * @param viewRefreshTime is the time
   */
  public void setViewRefreshTime(long viewRefreshTime) {
    // Same rule as the refresh interval: negative values throw and zero is allowed.
    Preconditions.checkNotNegative(viewRefreshTime, "viewRefreshTime");
    mCoreKMLNetworkLink.setViewRefreshTime(viewRefreshTime);
  }

  /**
   * Returns the time to elapse after camera movement before a view update is performed.
   *
   * @return the view refresh time
   */
  public long getViewRefreshTime() {
    return mCoreKMLNetworkLink.getViewRefreshTime();
  }

  /**
   * Method for internal use.
   */
  public static KmlNetworkLink createFromInternal(CoreKMLNetworkLink coreKMLNetworkLink) {
    // Null in gives null out. Otherwise the wrapper held for that core link is returned, or a new
    // one is created.
    return coreKMLNetworkLink != null ? WRAPPER_CACHE.get(coreKMLNetworkLink) : null;
  }

  @Override
  protected void onRefresh() {
    // Drops the cached children so the next getChildNodes rebuilds the list from the core. This
    // runs before refresh-status listeners are told, so they already see the new children.
    mChildNodeList = null;
  }
}
