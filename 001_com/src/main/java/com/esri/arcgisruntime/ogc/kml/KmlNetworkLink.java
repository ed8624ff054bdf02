package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;

import java.util.List;

/**
 * A KmlNetworkLink is a container element that points to a Kml resource that lives remotely.
 */
public final class KmlNetworkLink extends KmlNode {

  /**
   * The same core object goes to KmlNode and is also kept here with its network link type.
   */
  private final CoreKMLNetworkLink mCoreKMLNetworkLink;
  /**
   * Holds a wrapper over the core child list. It is null until the first getChildNodes call, and
   * again after onRefresh.
   */
  private List<KmlNode> mChildNodeList;
  
  private static final WrapperCache.Callback<CoreKMLNetworkLink, KmlNetworkLink> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreKMLNetworkLink, KmlNetworkLink>() {
    @Override public KmlNetworkLink create(CoreKMLNetworkLink coreKMLNetworkLink) {
      return new KmlNetworkLink(coreKMLNetworkLink);
    }
  };
  private static final WrapperCache<CoreKMLNetworkLink, KmlNetworkLink> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  private KmlNetworkLink(CoreKMLNetworkLink coreKMLNetworkLink) {
    super(coreKMLNetworkLink);
    mCoreKMLNetworkLink = coreKMLNetworkLink;
  }

  /**
   * Get the method of grouping items in the table of contents. Google Earth's version of KML supports a list item
   * type that applies to each container.
   *
   * @return ListItemType - values are Check, RadioFolder, or CheckHideChildren
   */
  public KmlContainer.ListItemType getListItemType() {
    // This class extends KmlNode, not KmlContainer. It repeats the container members itself and
    // borrows the container's enum type.
    return EnumConverter.fromInternal(mCoreKMLNetworkLink.getListItemType());
  }

  /**
   * Get a collection of child nodes that are contained within this network link. These can be either containers or
   * features.
   *
   * @return a collection of KML nodes
   */
  public List<KmlNode> getChildNodes() {
    if (mChildNodeList == null) {
      // Later calls return this same list until onRefresh clears it. For a link that is not yet
      // fetched, the list may be empty.
      mChildNodeList = CoreArrayList.wrap(mCoreKMLNetworkLink.getChildNodes());
    }
    return mChildNodeList;
  }

  /**
   * Gets a value indicating whether the item is expanded or collapsed in the table of contents. In Google Earth's
   * interpretation of KML, the default value of false is ignored for all folders except the root folder, and is never
   * used for network links where the value is always true.
   *
   * @return true if the item is expanded
   */
  public boolean isOpen() {
    return mCoreKMLNetworkLink.isOpen();
  }

  /**
   * Sets a value indicating whether the item is expanded or collapsed in the table of contents.
   *
   * @param open true if the item is expanded
   */
  public void setOpen(boolean open) {
    mCoreKMLNetworkLink.setOpen(open);
  }

  /**
   * Get a value indicating whether the network link is partially visible. In Google Earth's interpretation of KML,
   * setting 'visibility' to true and 'open' to false results in a 'partially visible' link. This provides support for
   * tri-state, tri-level hierarchies, where all checkboxes are grey by default, and become checked when the item becomes
   * visible.
   *
   * @return true if the network link is partially visible in the table of contents
   */
  public boolean isPartiallyVisible() {
    return mCoreKMLNetworkLink.isPartiallyVisible();
  }

  /**
   * Get a value indicating whether the Network Link can zoom to its node's extents. When true, the fly-to button in the
   * table of contents is enabled for this network link's node.
   *
   * @return true if the network link supports the zoom-to button in the table of contents
   */
  public boolean canFlyToNode() {
    return mCoreKMLNetworkLink.canFlyToNode();
  }

  /**
   * Get a value indicating whether a refresh visibility update is required. In Google Earth's interpretation of KML,
   * when visibility is set to true and 'refreshVisibility' is true, the network link is refreshed every time after the
   * network link is shown in the scene.
   *
   * @return true if a refresh visibility update is required
   */
  public boolean hasRefreshVisibility() {
    return mCoreKMLNetworkLink.hasRefreshVisibility();
  }

  /**
   * Get the URL of the KML resource referenced by this Network Link Node.
   *
   * @return string representation of the referenced resource's URL
   */
  public String getUri() {
    // The URI is read from the core on every call, not cached.
    return mCoreKMLNetworkLink.getURI();
  }

  public static KmlNetworkLink createFromInternal(CoreKMLNetworkLink coreKMLNetworkLink) {
    // KmlDataset's network link callback uses this to get the wrapper for a core link. A null core
    // link gives null.
    return coreKMLNetworkLink != null ? WRAPPER_CACHE.get(coreKMLNetworkLink) : null;
  }

  /**
   * Clears the cached child nodes so they are fetched again after the internal core has been refreshed.
   */
  @Override protected void onRefresh() {
    // KmlDataset calls this before it notifies refresh status listeners. The next getChildNodes
    // call then sees the children of the reloaded link.
    mChildNodeList = null;
  }

}
