package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.ImageConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.IconUpdateListener;
import com.esri.arcgisruntime.internal.jni.Listener;
import com.esri.arcgisruntime.internal.mapping.view.ListenerRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Common parent class for all KML nodes. All KML nodes in a Kml dataset have some shared behavior. This class
 * implements APIs common to all nodes.
 */
public abstract class KmlNode {

  /**
   * The extent, parent, viewpoint and icon bytes below are filled on first read. Only mIconBytes
   * is ever cleared (by the icon update callback), so the others keep their first value for this
   * wrapper's lifetime.
   */
  private final CoreKMLNode mCoreKMLNode;
  private KmlNode mParentKmlNode;
  private Envelope mNodeExtent;
  private KmlViewpoint mKmlViewpoint;
  private byte[] mIconBytes;

  protected KmlNode(CoreKMLNode coreKMLNode) {
    mCoreKMLNode = coreKMLNode;

    //register callbacks when image or refresh status update
    mCoreKMLNode.setIconUpdateListener(mCoreIconUpdatedCallbackCallbackListener);
    // Field initializers run before this constructor body, so both callback fields are already set
    // here. They are held in final fields, so the wrapper keeps a reference to them for as long as
    // it lives.
    mCoreKMLNode.setRefreshStatusChangedListener(mCoreRefreshStatusChangedCallbackCallbackListener);
  }

  /**
   * Gets the name of the node.
   *
   * @return the name of the node
   */
  public String getName() {
    return mCoreKMLNode.getName();
  }

  /**
   * Gets the description of the node.
   *
   * @return the description of the node
   */
  public String getDescription() {
    return mCoreKMLNode.getDescription();
  }

  /**
   * Gets the balloon content of the node.
   *
   * @return the content of the balloon
   */
  public String getBalloonContent() {
    return mCoreKMLNode.getBalloonContent();
  }

  /**
   * Gets the background color of the node.
   *
   * @return the background color of the node
   */
  public int getBalloonBackgroundColor() {
    return EnumConverter.toColorInt(mCoreKMLNode.getBalloonBackgroundColor());
  }

  /**
   * Gets the visibility of the node.
   *
   * @return true if the node is visible, and false if it is not.
   */
  public boolean isVisible() {
    return mCoreKMLNode.isVisible();
  }

  /**
   * Sets the visibility of the node.
   *
   * @param isVisible true if the node is visible, and false if it is not.
   */
  public void setVisible(boolean isVisible) {
    mCoreKMLNode.setVisible(isVisible);
  }

  /**
   * Gets a value indicating whether the node is highlighted.
   *
   * @return true if the node is highlighted, and false if it is not.
   */
  public boolean isHighlighted() {
    return mCoreKMLNode.isHighlighted();
  }

  /**
   * Sets a value indicating whether the node is highlighted.
   *
   * @param isHighlighted true if the node is highlighted and false if it is not.
   */
  public void setHighlighted(boolean isHighlighted) {
    mCoreKMLNode.setHighlighted(isHighlighted);
  }

  /**
   * Gets the bounding extent of the node.
   *
   * @return an extent representing the node's boundary.
   */
  public Envelope getExtent() {
    // The extent is read from the core once and the same Envelope is returned afterwards. Later
    // extent changes in the core are not picked up.
    if (mNodeExtent == null) {
      mNodeExtent = Envelope.createFromInternal(mCoreKMLNode.getExtent());
    }
    return mNodeExtent;
  }

  /**
   * Gets the snippet of the node.
   *
   * @return the snippet of the node
   */
  public String getSnippet()
  {
    return mCoreKMLNode.getSnippet();
  }

  /**
   * Gets the snippet max lines of the node.
   *
   * @return the maximum number of lines.
   */
  public long getSnippetMaxLines() {
    return mCoreKMLNode.getSnippetMaxLines();
  }

  /**
   * Gets the parent of the node.
   *
   * @return the parent of this node
   */
  public KmlNode getParentNode() {
    // A null conversion result is not stored, so for that case the core is asked again on every
    // call.
    if (mParentKmlNode == null) {
      mParentKmlNode = EnumConverter.toKmlNode(mCoreKMLNode.getParentNode());
    }
    return mParentKmlNode;
  }

  /**
   * Gets the viewpoint of the node.
   *
   * @return the viewpoint of the node
   */
  public KmlViewpoint getViewpoint() {
    // KmlViewpoint.createFromInternal always returns a new non-null wrapper, so this is cached
    // after the first call even if the core value is null.
    if (mKmlViewpoint == null) {
      mKmlViewpoint = KmlViewpoint.createFromInternal(mCoreKMLNode.getViewpoint());
    }
    return mKmlViewpoint;
  }

  /**
   * Gets the icon of the node as bytes.
   *
   * @return the icon of the node as bytes, or null if the node has no icon
   */
  public byte[] getUxIcon() {
    // A null core image leaves the cache empty, so a node without an icon re-queries the core on
    // each call. The returned array is the cached instance, so changes a caller makes to it are
    // seen by later callers.
    if (mIconBytes == null) {
      CoreImage coreImage = mCoreKMLNode.getUXIcon();
      if (coreImage != null) {
        mIconBytes = ImageConverter.toByteArray(coreImage);
        // Only the bytes are kept, so the core image is disposed right after conversion.
        coreImage.dispose();
      }
    }
    return mIconBytes;
  }

  /**
   * Gets the color of the UX icon.
   *
   * @return icon's color
   */
  public int getUxIconColor() {
    return EnumConverter.toColorInt(mCoreKMLNode.getUXIconColor());
  }

  /**
   * Gets the id of the UX icon.
   *
   * @return icon's id
   */
  public int getUxIconId() {
    return mCoreKMLNode.getUXIconId();
  }

  /**
   * Gets the RefreshStatus of the node.
   *
   * @return the RefreshStatus of the node
   */
  public RefreshStatus getRefreshStatus(){
    return EnumConverter.toRefreshStatus(mCoreKMLNode.getRefreshStatus());
  }

  /**
   * Gets the RefreshError of the node.
   *
   * @return the ArcGISRuntimeException representing the refresh error.
   */
  public ArcGISRuntimeException getRefreshError() {
    return ArcGISRuntimeException.createFromInternal(mCoreKMLNode.getRefreshError());
  }

  /**
   * List of listeners to be notified when the UX Icon changes.
   */
  private final List<ListenerRunner<IconUpdatedListener, IconUpdatedEvent>> mIconUpdatedRunners =
      new CopyOnWriteArrayList<>();

  /**
   * Listener to be notified when the UX Icon changes.
   */
  private final IconUpdateListener mCoreIconUpdatedCallbackCallbackListener =
      new IconUpdateListener() {
        @Override
        public void onIconUpdate() {
          //reset icon bytes so that we pull a new icon when requested
          KmlNode.this.mIconBytes = null;
          // The event is only allocated when someone is listening.
          if (!mIconUpdatedRunners.isEmpty()) {
            IconUpdatedEvent event = new IconUpdatedEvent(KmlNode.this);
            // CopyOnWriteArrayList iterates over a snapshot. Listeners added or removed during
            // dispatch take effect from the next event and do not throw
            // ConcurrentModificationException.
            for (ListenerRunner<IconUpdatedListener, IconUpdatedEvent> runner : mIconUpdatedRunners) {
              runner.run(event);
            }
          }
        }
      };

  /**
   * Registers a listener to the KML Node.
   *
   * @param listener the listener to register
   */
  public void addIconUpdatedEventListener(IconUpdatedListener listener) {
    // A null listener is rejected here instead of failing later inside dispatch.
    Preconditions.checkNotNull(listener, "listener");
    // Every call adds a new runner, so registering the same listener twice makes it run twice per
    // event.
    mIconUpdatedRunners.add(new ListenerRunner<IconUpdatedListener, IconUpdatedEvent>(listener) {
      @Override
      protected void onRun(IconUpdatedEvent event) {
        listener.onIconUpdated(event);
      }
    });
  }

  /**
   * Removes a listener from the node.
   *
   * @param listener the listener to remove
   * @return <code>true</code> if the listener was removed from the set. Otherwise it will return <code>false</code>.
   */
  public boolean removeIconUpdatedEventListener(IconUpdatedListener listener) {
    return ListenerRunner.removeListener(mIconUpdatedRunners, listener);
  }

  /**
   * List of listeners to be notified when the refresh status changes
   */
  private final List<ListenerRunner<RefreshStatusChangedListener, RefreshStatusChangedEvent>>
    mRefreshStatusRunners = new CopyOnWriteArrayList<>();

  /**
   * Listener to be notified when the refresh status changes
   */
  private final Listener mCoreRefreshStatusChangedCallbackCallbackListener =
      new Listener() {
        @Override
        public void invoke() {
          // The subclass hook runs before external listeners, so its state is already updated when
          // they are notified.
          onRefresh();
          if (!mRefreshStatusRunners.isEmpty()) {
            RefreshStatusChangedEvent event = new RefreshStatusChangedEvent(KmlNode.this);
            for (ListenerRunner<RefreshStatusChangedListener, RefreshStatusChangedEvent> runner : mRefreshStatusRunners) {
              runner.run(event);
            }
          }
        }
      };

  /**
   * Overridable callback method for when the refresh status changes.
   */
  protected void onRefresh(){}

  /**
   * Registers a listener to the KML Node.
   *
   * @param listener the listener to register
   */
  public void addRefreshStatusChangedListener(RefreshStatusChangedListener listener) {
    // A null listener is rejected before it is wrapped.
    Preconditions.checkNotNull(listener, "listener");
    // Each call adds a separate runner, so duplicate registrations are each notified.
    mRefreshStatusRunners.add(
        new ListenerRunner<RefreshStatusChangedListener, RefreshStatusChangedEvent>(listener) {
          @Override
          protected void onRun(RefreshStatusChangedEvent event) {
            listener.onRefreshStatusChanged(event);
          }
        });
  }

  /**
   * Removes a listener from the node.
   *
   * @param listener the listener to remove
   * @return <code>true</code> if the listener was removed from the set. Otherwise it will return <code>false</code>.
   */
  public boolean removeRefreshStatusChangedListener(RefreshStatusChangedListener listener) {
    return ListenerRunner.removeListener(mRefreshStatusRunners, listener);
  }

  /**
   * Container for various refresh statuses.
   */
  public static enum RefreshStatus {
    /**
     * There is no refresh
     */
    NONE,

    /**
     * A refresh is in progress
     */
    IN_PROGRESS,

    /**
     * The refresh completed successfully
     */
    COMPLETED,

    /**
     * The refresh failed
     */
    FAILED
  }

  /**
   * Method for internal use.
   */
  public CoreKMLNode getInternal() {
    return mCoreKMLNode;
  }
}
