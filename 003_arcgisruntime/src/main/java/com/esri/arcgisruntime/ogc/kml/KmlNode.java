package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreIconUpdatedCallbackCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.CoreRefreshStatusChangedCallbackCallbackListener;
import com.esri.arcgisruntime.internal.mapping.view.ListenerRunner;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.FileUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An abstract class for all nodes in a {@link KmlDataset KmlNode Tree}
 */
public abstract class KmlNode {

  /**
   * Enumeration values representing the Refresh Status contained in RefreshStatusChangedEvent
   */
  public enum RefreshStatus {

    /**
     * No refresh in progress.
     */
    NONE,
    /**
     * This KmlNode is in the process of retrieving new values.
     */
    IN_PROGRESS,
    /**
     * The refresh operation is complete for this KmlNode.
     */
    COMPLETED,
    /**
     * A failure has occurred while trying to retrieve values for this KmlNode.
     */
    FAILED,
  }

  /**
   * All state lives in this core node. The remaining fields cache wrappers or bytes derived from
   * it and are filled lazily.
   */
  private final CoreKMLNode mCoreKMLNode;
  private KmlNode mParentKmlNode;
  private Envelope mNodeExtent;
  private KmlViewpoint mKmlViewpoint;
  private byte[] mIconBytes;
  private KmlStyle mKmlStyle;
  private KmlStyle mHighlightKmlStyle;

  /**
   * Each subclass passes its own, more specific core type, which is stored here as the base type.
   */
  protected KmlNode(CoreKMLNode coreKMLNode) {
    mCoreKMLNode = coreKMLNode;
    // The two callback fields are declared further down, but field initializers run before this
    // constructor body, so both are already set here.
    mCoreKMLNode.setIconUpdateCallback(mCoreIconUpdatedCallbackCallbackListener);
    mCoreKMLNode.setRefreshStatusChangedEventCallback(mCoreRefreshStatusChangedCallbackCallbackListener);
  }

  /**
   * Returns the name of this KmlNode.
   *
   * @return the name
   */
  public String getName() {
    return mCoreKMLNode.getName();
  }

  /**
   * Sets the name for this KmlNode.
   *
   * @param name the name
   */
  public void setName(String name) {
    mCoreKMLNode.setName(name);
  }

  /**
   * Returns the description.
   *
   * @return the description
   */
  public String getDescription() {
    return mCoreKMLNode.getDescription();
  }

  /**
   * Sets the description.
   *
   * @param description the description
   */
  public void setDescription(String description) {
    mCoreKMLNode.setDescription(description);
  }

  /**
   * Returns the balloon content.
   *
   * @return the balloon content
   */
  public String getBalloonContent() {
    return mCoreKMLNode.getBalloonContent();
  }

  /**
   * Returns the balloon background color.
   *
   * @return the balloon background color
   */
  public int getBalloonBackgroundColor() {
    return EnumConverter.fromCoreColor(mCoreKMLNode.getBalloonBackgroundColor());
  }

  /**
   * Gets the visibility of the KmlNode.
   *
   * @return true if the KmlNode is visible, else false.
   */
  public boolean isVisible() {
    return mCoreKMLNode.getIsVisible();
  }

  /**
   * Sets the visibility of the KmlNode.
   *
   * @param visible is the visibility of the KmlNode
   */
  public void setVisible(boolean visible) {
    mCoreKMLNode.setIsVisible(visible);
  }

  /**
   * Gets highlighted status.
   *
   * @return the highlighted status
   */
  public boolean isHighlighted() {
    return mCoreKMLNode.getIsHighlighted();
  }

  /**
   * Sets the highlighted status.
   *
   * @param highlighted indicates desired highlighted state
   */
  public void setHighlighted(boolean highlighted) {
    mCoreKMLNode.setIsHighlighted(highlighted);
  }

  /**
   * Returns the extent of the KmlNode.
   *
   * @return the extent
   */
  public Envelope getExtent() {
    // Only the first non-null extent is kept. Nothing in this class resets it.
    if (mNodeExtent == null) {
      mNodeExtent = Envelope.createFromInternal(mCoreKMLNode.getExtent());
    }
    return mNodeExtent;
  }

  /**
   * Returns the snippet.
   *
   * @return the snippet
   */
  public String getSnippet() {
    return mCoreKMLNode.getSnippet();
  }

  /**
   * Sets the snippet.
   *
   * @param snippet the snippet
   */
  public void setSnippet(String snippet) {
    mCoreKMLNode.setSnippet(snippet);
  }

  /**
   * Returns the snippet max lines.
   *
   * @return the snippetMaxLines
   */
  public long getSnippetMaxLines() {
    return mCoreKMLNode.getSnippetMaxLines();
  }

  /**
   * Sets the snippet max lines.
   *
   * @param maxLines the snippet max lines
   */
  public void setSnippetMaxLines(int maxLines) {
    mCoreKMLNode.setSnippetMaxLines(maxLines);
  }

  /**
   * Returns the parent node.
   *
   * @return the parent node
   */
  public KmlNode getParentNode() {
    // A root node gives null, which is not cached, so each call on a root asks the core again.
    if (mParentKmlNode == null) {
      mParentKmlNode = CoreTypeConverterUtil.convertToPublic(mCoreKMLNode.getParentNode());
    }
    return mParentKmlNode;
  }

  /**
   * Returns the viewpoint of the KmlNode.
   *
   * @return the viewpoint
   */
  public KmlViewpoint getViewpoint() {
    if (mKmlViewpoint == null) {
      mKmlViewpoint = KmlViewpoint.createFromInternal(mCoreKMLNode.getViewpoint());
    }
    return mKmlViewpoint;
  }

  /**
   * Sets the viewpoint.
   *
   * @param viewpoint the viewpoint
   */
  public void setViewpoint(KmlViewpoint viewpoint) {
    // The caller's instance is cached so getViewpoint returns it as given. Null clears the cache,
    // and the next get reads from the core.
    mKmlViewpoint = viewpoint;
    mCoreKMLNode.setViewpoint(viewpoint != null ? viewpoint.getInternal() : null);
  }

  /**
   * Returns the UX (user experience) icon.
   *
   * @return the UX icon
   */
  public byte[] getUxIcon() {
    // Bytes are copied out of the core image once and cached until iconUpdatedCallback clears
    // them.
    if (mIconBytes == null) {
      CoreImage coreImage = mCoreKMLNode.getUXIcon();
      if (coreImage != null) {
        mIconBytes = FileUtils.getBytes(coreImage);
        // The image is disposed right after copying, since only the bytes are kept.
        coreImage.dispose();
      }
    }
    return mIconBytes;
  }

  /**
   * Returns the UX (user experience) icon color.
   *
   * @return the UX icon color
   */
  public int getUxIconColor() {
    return EnumConverter.fromCoreColor(mCoreKMLNode.getUXIconColor());
  }

  /**
   * Returns the UX (user experience) icon resource ID.
   *
   * @return the UX icon resource ID
   */
  public int getUxIconId() {
    return mCoreKMLNode.getUXIconId();
  }

  /**
   * Sets the ID of this KmlNode.
   *
   * @param id the ID
   */
  public void setId(String id) {
    mCoreKMLNode.setId(id);
  }

  /**
   * Returns the ID of this KmlNode.
   *
   * @return the ID
   */
  public String getId() {
    return mCoreKMLNode.getId();
  }

  /**
   * Returns the refresh status of a dynamically refreshing KmlNode.
   *
   * @return the RefreshStatus
   */
  public RefreshStatus getRefreshStatus() {
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLNode.getRefreshStatus());
  }

  /**
   * Returns the refresh error, if one exists.
   */
  public ArcGISRuntimeException getRefreshError() {
    return ArcGISRuntimeException.createFromInternal(mCoreKMLNode.getRefreshError());
  }

  /**
   * Copy-on-write lets listeners be added or removed while an event is being delivered without
   * disturbing the loop in progress.
   */
  private final List<ListenerRunner<IconUpdatedListener, IconUpdatedEvent>> mIconUpdatedRunners = new CopyOnWriteArrayList<>();

  private final CoreIconUpdatedCallbackCallbackListener mCoreIconUpdatedCallbackCallbackListener = new CoreIconUpdatedCallbackCallbackListener() {
    @Override
    public void iconUpdatedCallback() {
      // Reset bytes so next call uxIcon getter fetches them from core
      mIconBytes = null;

      // The event object is created only when someone is listening.
      if (!mIconUpdatedRunners.isEmpty()) {
        final IconUpdatedEvent event = new IconUpdatedEvent(KmlNode.this);

        for (ListenerRunner<IconUpdatedListener, IconUpdatedEvent> runner : mIconUpdatedRunners) {
          runner.run(event);
        }
      }
    }
  };

  /**
   * Adds an arbitrary IconUpdatedListener to the KmlNode.
   *
   * @param listener to be added to the KmlNode.
   */
  public void addIconUpdatedEventListener(final IconUpdatedListener listener) {

    // A null listener is rejected at once rather than failing later during dispatch.
    Preconditions.checkNotNull(listener, "listener");

    mIconUpdatedRunners.add(new ListenerRunner<IconUpdatedListener, IconUpdatedEvent>(listener) {
      @Override
      protected void onRun(IconUpdatedEvent input) {
        listener.onIconUpdated(input);
      }
    });
  }

  /**
   * Removes the specified listener from the KmlNode.
   *
   * @param listener to be removed from the KmlNode.
   * @return true if the listener is successfully removed, otherwise false.
   */
  public boolean removeIconUpdatedEventListener(IconUpdatedListener listener) {
    // Matches on the listener passed in, since each one is stored wrapped in a ListenerRunner.
    return ListenerRunner.removeListener(mIconUpdatedRunners, listener);
  }

  /**
   * Empty hook run on every refresh status change before listeners are notified. Subclasses
   * override it to drop state cached from the core.
   */
  protected void onRefresh() {

  }

  /**
   * Adds an arbitrary RefreshStatusChangedListener to the KmlNode.
   *
   * @param listener to be added to the KmlNode.
   */
  public void addRefreshStatusChangedListener(final RefreshStatusChangedListener listener) {

    Preconditions.checkNotNull(listener, "listener");

    mRefreshStatusRunners.add(new ListenerRunner<RefreshStatusChangedListener, RefreshStatusChangedEvent>(listener) {
      @Override
      protected void onRun(RefreshStatusChangedEvent input) {
        listener.onRefreshStatusChanged(input);
      }
    });
  }

  /**
   * Removes the specified listener from the KmlNode.
   *
   * @param listener to be removed from the KmlNode.
   * @return true if the listener is successfully removed, otherwise false.
   */
  public boolean removeRefreshStatusChangedListener(RefreshStatusChangedListener listener) {
    return ListenerRunner.removeListener(mRefreshStatusRunners, listener);
  }

  /**
   * Same copy-on-write list as for icon updates, so delivery tolerates listeners being added or
   * removed meanwhile.
   */
  private final List<ListenerRunner<RefreshStatusChangedListener, RefreshStatusChangedEvent>> mRefreshStatusRunners = new CopyOnWriteArrayList<>();

  private final CoreRefreshStatusChangedCallbackCallbackListener mCoreRefreshStatusChangedCallbackCallbackListener = new CoreRefreshStatusChangedCallbackCallbackListener() {

    @Override
    public void refreshStatusChangedCallback() {
      // call the subclass specific hook, which may do some necessary work
      // before notifying listeners
      onRefresh();

      if (!mRefreshStatusRunners.isEmpty()) {
        final RefreshStatusChangedEvent event = new RefreshStatusChangedEvent(KmlNode.this);

        for (ListenerRunner<RefreshStatusChangedListener, RefreshStatusChangedEvent> runner : mRefreshStatusRunners) {
          runner.run(event);
        }
      }
    }
  };

  /**
   * Saves the current state of the KmlNode to a KML file at the specified location.
   *
   * @param filepath the file path
   */
  public ListenableFuture<Void> saveAsAsync(String filepath) {
    Preconditions.checkNotEmpty(filepath, "filepath");
    // The core task has no result to convert, so the future completes with null on success.
    CoreTaskListenableFuture<Void> coreTask = new CoreTaskListenableFuture<Void>(mCoreKMLNode.saveAsAsync(filepath)) {
      @Override
      protected Void convertElement(CoreElement input) {
        return null;
      }
    };

    return coreTask;
  }

  /**
   * Sets the styling information to be used when highlighting this KmlNode.
   */
  public void setHighlightStyle(KmlStyle highlightStyle) {
    // The caller's style is kept so getHighlightStyle returns it as given. Null clears both the
    // cache and the core's highlight style.
    mHighlightKmlStyle = highlightStyle;
    mCoreKMLNode.setHighlightStyle(highlightStyle != null ? highlightStyle.getInternal() : null);
  }

  /**
   * Returns the KmlStyle information for highlighting this KmlNode.
   *
   * @return the KML highlight style
   */
  public KmlStyle getHighlightStyle() {
    if (mHighlightKmlStyle == null) {
      mHighlightKmlStyle = KmlStyle.createFromInternal(mCoreKMLNode.getHighlightStyle());
    }
    return mHighlightKmlStyle;

  }

  /**
   * Sets the KmlStyle used by this KmlNode.
   *
   * @param kmlStyle the Kml style
   */
  public void setStyle(KmlStyle kmlStyle) {
    // Same caching rule as setHighlightStyle: getStyle returns the given instance, and null sends
    // the next get back to the core.
    mKmlStyle = kmlStyle;
    mCoreKMLNode.setStyle(kmlStyle != null ? kmlStyle.getInternal() : null);
  }

  /**
   * Returns the KML style used by this KmlNode.
   *
   * @return the KML style
   */
  public KmlStyle getStyle() {
    if (mKmlStyle == null) {
      mKmlStyle = KmlStyle.createFromInternal(mCoreKMLNode.getStyle());
    }
    return mKmlStyle;
  }

  /**
   * Sets the address of this KmlNode.
   *
   * @param address the address
   */
  public void setAddress(String address) {
    mCoreKMLNode.setAddress(address);
  }

  /**
   * Returns the address of this KmlNode.
   *
   * @return the address
   */
  public String getAddress() {
    return mCoreKMLNode.getAddress();
  }

  /**
   * Method for internal use.
   */
  public CoreKMLNode getInternal() {
    return mCoreKMLNode;
  }

}
