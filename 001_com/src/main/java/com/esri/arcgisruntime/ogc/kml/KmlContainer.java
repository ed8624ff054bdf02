package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreKMLContainer;

import java.util.List;

/**
 * This is a KML container that can have children.
 */
public abstract class KmlContainer extends KmlNode {

  /**
   * Values for KML List Item Type indicating how to display the child nodes of a container in the toc.
   */
  public enum ListItemType {
    /**
     * List Style for the item is check.
     */
    CHECK,
    /**
     * List Style for the item is radioFolder.
     */
    RADIO_FOLDER,
    /**
     * List Style for the item is checkHideChildren.
     */
    CHECK_HIDE_CHILDREN
  }

  private final CoreKMLContainer mCoreKMLContainer;
  /**
   * Holds a wrapper over the core child list. It is null until the first getChildNodes call, and
   * again after onRefresh.
   */
  private List<KmlNode> mChildNodeList;

  /**
   * Get the method of grouping items in the table of contents. Google Earth's version of KML supports a list item type
   * that applies to each container.
   *
   * @return ListItemType - values are Check, RadioFolder, or CheckHideChildren
   */
  public ListItemType getListItemType() {
    return EnumConverter.fromInternal(mCoreKMLContainer.getListItemType());
  }

  /**
   * Get a collection of child nodes that are contained within this KML container. These can be either containers or
   * features.
   *
   * @return a collection of KML nodes
   */
  public List<KmlNode> getChildNodes() {
    if (mChildNodeList == null) {
      // Later calls return this same list until onRefresh clears it. A list handed out before a
      // refresh is not updated.
      mChildNodeList = CoreArrayList.wrap(mCoreKMLContainer.getChildNodes());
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
    return mCoreKMLContainer.isOpen();
  }

  /**
   * Sets a value indicating whether the item is expanded or collapsed in the table of contents.
   *
   * @param open true if the item is expanded
   */
  public void setOpen(boolean open) {
    mCoreKMLContainer.setOpen(open);
  }

  /**
   * Get a value indicating whether the container is partially visible. In Google Earth's interpretation of KML,
   * setting 'visibility' to true and 'open' to false results in a 'partially visible' link. This provides support for
   * tri-state, tri-level hierarchies, where all checkboxes are grey by default, and become checked when the item becomes
   * visible.
   *
   * @return true if the container is partially visible in the table of contents
   */
  public boolean isPartiallyVisible() {
    return mCoreKMLContainer.isPartiallyVisible();
  }

  /**
   * The same core object goes to KmlNode and is also kept here with its container type.
   */
  protected KmlContainer(CoreKMLContainer coreKMLContainer) {
    super(coreKMLContainer);
    mCoreKMLContainer = coreKMLContainer;
  }

  /**
   * Clears the cached child nodes so they are fetched again after the internal core has been refreshed.
   */
  @Override
  protected void onRefresh() {
    // The next getChildNodes call wraps the core's child list again.
    mChildNodeList = null;
  }

}
