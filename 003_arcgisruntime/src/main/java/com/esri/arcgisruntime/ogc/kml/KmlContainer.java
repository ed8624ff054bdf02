package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLContainer;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;

import java.util.List;

/**
 * A KML node that can contain other nodes.
 */
public abstract class KmlContainer extends KmlNode {

  private final CoreKMLContainer mCoreKMLContainer;
  /**
   * Built lazily from the internal child list and set back to null by onRefresh, so the next
   * getChildNodes call rebuilds it.
   */
  private NativeVectorList<KmlNode> mChildNodeList;

  /**
   * Enumeration of possible list item types the KML container may have.
   */
  public enum ListItemType {
    /**
     * The container will contain a check box for each sub-feature, data subset, or network link that can be toggled
     * individually.
     */
    CHECK,

    /**
     * The container can have only one of its items selected at a time.
     */
    RADIO_FOLDER,

    /**
     * The KML container will contain a check box which can toggle all of its sub-features on or off. The container
     * itself will not have an explicit check box.
     */
    CHECK_HIDE_CHILDREN
  }

  /**
   * Returns the KML container list item type.
   */
  public ListItemType getListItemType() {
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLContainer.getListItemType());
  }

  /**
   * Sets the KML container list item type.
   */
  public void setListItemType(ListItemType listItemType) {
    Preconditions.checkNotNull(listItemType, "listItemType");
    mCoreKMLContainer.setListItemType(CoreTypeConverterUtil.convertToInternal(listItemType));
  }

  /**
   * Returns a list of nodes that are descendants of this container. These nodes may include ground overlays, screen
   * overlays, placemarks, network links, documents, folders, or style selectors.
   */
  public List<KmlNode> getChildNodes() {
    // Created on first request and then reused, so repeated calls return the same list object
    // until a refresh clears it.
    if (mChildNodeList == null) {
      mChildNodeList = new NativeVectorList<>(mCoreKMLContainer.getChildNodes());
    }
    return mChildNodeList;
  }

  /**
   * Returns whether the features or items should be open in any user interface that might use this node.
   */
  public boolean isOpen() {
    return mCoreKMLContainer.getIsOpen();
  }

  /**
   * <p>Changes whether the features/items should be open in any user interface.
   *
   * <p>Changing this property does not cause a change in the tree representing the KML data in a user interface; it
   * simply changes the value that can be retrieved by invoking {@link #isOpen()}.
   */
  public void setOpen(boolean isOpen) {
    mCoreKMLContainer.setIsOpen(isOpen);
  }

  /**
   * Returns whether the children of the container will be partially expanded in a user interface.
   */
  public boolean isPartiallyVisible() {
    return mCoreKMLContainer.getIsPartiallyVisible();
  }

  /**
   * Constructs a KML container using the given internal container.
   */
  protected KmlContainer(CoreKMLContainer coreKMLContainer) {
    super(coreKMLContainer);
    // Kept next to the reference passed to super, so container calls need no cast.
    mCoreKMLContainer = coreKMLContainer;
  }

  @Override
  protected void onRefresh() {
    // A refresh can change which children the node holds, so the cached list is dropped and
    // rebuilt from the internal container on the next getChildNodes call.
    mChildNodeList = null;
  }


}
