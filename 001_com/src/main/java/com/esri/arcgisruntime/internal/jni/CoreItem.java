package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper for a native item, which is either a local item or a portal item.
 */
public class CoreItem implements HasInstanceId {

  static {
    // Runs once when the class is initialized, before any static native method here can be
    // invoked, so the runtime environment is set up before the first native call.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Gets an instance of a subclass of {@code CoreItem} given a handle on the native layer.
   *
   * @param handle unique handle for the native object
   * @return CoreItem with unique handle, {@code handle}
   * @throws UnsupportedOperationException if the object type is not supported this exception will be thrown
   */
  public static CoreItem fromHandle(long handle) {

    CoreItem item = null;

    // A zero handle means there is no native object, so the method returns null instead of
    // throwing.
    if (handle != 0L) {

      // Get object type, and use to cast to appropriate subclass
      ItemSourceType itemType = ItemSourceType.fromValue(nativeGetObjectType(handle));

      // The native object type decides which wrapper subclass is built. Any type other than these
      // two throws, so a new item kind needs its own case here.
      switch (itemType) {
        case LOCALITEM:
          item = CoreLocalItem.fromLocalItemHandle(handle);
          break;
        case PORTALITEM:
          item = CorePortalItem.createFromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + itemType.toString());
      }

    }

    return item;

  }

  /**
   * Native pointer for this item. A value of 0 means there is no native object or it has already
   * been destroyed, because dispose resets it to 0.
   */
  protected long handle;

  protected CoreItem() {
  }

  /**
   * Gets the native handle (pointer value) for this {@code CoreItem}.
   * @return the unique handle value
   */
  public long getHandle() {
    return this.handle;
  }

  /**
   * Gets the access information of the item.
   *
   * @return the access information
   */
  public String getAccessInformation() {
    String value = null;
    // Native strings come back as UTF-8 bytes. A null array gives a null result and an empty array
    // gives an empty string. The other string getters in this class follow the same pattern.
    byte[] data = nativeGetAccessInformation(getHandle());
    if (data != null) {
      try {
        value = new String(data, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        // Every Java platform is required to support UTF-8, so this branch is not expected to run.
        // It is kept to satisfy the checked exception, which is rethrown as an
        // ArcGISRuntimeException.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * Sets the access information of the item.
   *
   * @param accessInformation the access information to set
   */
  public void setAccessInformation(String accessInformation) {
    nativeSetAccessInformation(getHandle(), accessInformation);
  }

  /**
   * Gets the date/time when the item was created.
   *
   * @return the date/time the item was created
   */
  public CoreDateTime getCreated() {
    return CoreDateTime.fromHandle(nativeGetCreated(getHandle()));
  }

  /**
   * Gets a description of the item.
   *
   * @return the item's description
   */
  public String getDescription() {
    String value = null;
    byte[] data = nativeGetDescription(getHandle());
    if (data != null) {
      try {
        value = new String(data, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * Sets a description of the item.
   *
   * @param description the item's description
   */
  public void setDescription(String description) {
    nativeSetDescription(getHandle(), description);
  }

  /**
   * Gets the bounding box for the content of the item.
   *
   * @return the item's extent
   */
  public CoreEnvelope getExtent() {
    return CoreEnvelope.createFromHandle(nativeGetExtent(getHandle()));
  }

  /**
   * Sets the bounding box for the content of the item.
   *
   * @param envelope the extent to set, may be {@code null}
   */
  public void setExtent(CoreEnvelope envelope) {
    // A null envelope is sent as handle 0, the value this layer uses for "no object". Only the
    // envelope's handle is passed, not the wrapper.
    nativeSetExtent(getHandle(), envelope != null ? envelope.getHandle() : 0L);
  }

  /**
   * Gets the unique identifier for this object to be used in equality testing.
   *
   * @return the unique identifier
   */
  @Override
  public Long getInstanceId() {
    // The id is fetched from native code on first use and cached afterwards. Concurrent first
    // calls may each query native code before one of them stores the result.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * Gets the identifier of the item.
   *
   * @return the item's ID
   */
  public String getItemId() {
    String value = null;
    byte[] data = nativeGetItemID(getHandle());
    if (data != null) {
      try {
        value = new String(data, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * Sets the identifier of the item.
   *
   * @param itemId the item's ID
   */
  public void setItemId(String itemId) {
    nativeSetItemID(getHandle(), itemId);
  }

  /**
   * Gets the date when the item was last modified.
   *
   * @return the date that the item was last modified
   */
  public CoreDateTime getModified() {
    return CoreDateTime.fromHandle(nativeGetModified(getHandle()));
  }

  /**
   * Gets the type of this item.
   *
   * @return the item's type
   */
  public ItemSourceType getObjectType() {
    // This is queried from native code on every call and is not cached.
    return ItemSourceType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * Gets a brief summary of the item.
   *
   * @return the item's snippet
   */
  public String getSnippet() {
    String value = null;
    byte[] data = nativeGetSnippet(getHandle());
    if (data != null) {
      try {
        value = new String(data, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * Sets a brief summary of the item.
   *
   * @param snippet the snippet to set
   */
  public void setSnippet(String snippet) {
    nativeSetSnippet(getHandle(), snippet);
  }

  /**
   * Gets the name of the spatial reference as provided by the item.
   *
   * @return the name of the associated spatial reference
   */
  public String getSpatialReferenceName() {
    String value = null;
    byte[] data = nativeGetSpatialReferenceName(getHandle());
    if (data != null) {
      try {
        value = new String(data, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * Gets the tags used to describe the item.
   *
   * @return the item's tags
   */
  public CoreVector getTags() {
    return CoreVector.fromHandle(nativeGetTags(getHandle()));
  }

  /**
   * Sets the tags used to describe the item.
   *
   * @param tags vector of tags to set
   */
  public void setTags(CoreVector tags) {
    // A null vector is sent as handle 0. CoreVector exposes its pointer through getNativeHandle
    // rather than getHandle.
    nativeSetTags(getHandle(), tags != null ? tags.getNativeHandle() : 0L);
  }

  /**
   * Gets the terms of use of the item.
   *
   * @return the terms of use
   */
  public String getTermsOfUse() {
    String value = null;
    byte[] data = nativeGetTermsOfUse(getHandle());
    if (data != null) {
      try {
        value = new String(data, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * Sets the terms of use of the item.
   *
   * @param termsOfUse the terms of use
   */
  public void setTermsOfUse(String termsOfUse) {
    nativeSetTermsOfUse(getHandle(), termsOfUse);
  }

  /**
   * Gets the thumbnail of the item.
   *
   * @return the thumbnail for this item
   */
  public CoreLoadableImage getThumbnail() {
    return CoreLoadableImage.fromHandle(nativeGetThumbnail(getHandle()));
  }

  /**
   * Gets the title of the item.
   *
   * @return the title of the item
   */
  public String getTitle() {
    String value = null;
    byte[] data = nativeGetTitle(getHandle());
    if (data != null) {
      try {
        value = new String(data, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * Sets the title of the item.
   *
   * @param title the title of the item to set
   */
  public void setTitle(String title) {
    nativeSetTitle(getHandle(), title);
  }

  /**
   * Set the thumbnail for this item.
   *
   * @param image the image to set
   */
  public void setThumbnail(CoreImage image) {
    // The setter takes a CoreImage, while getThumbnail returns a CoreLoadableImage. A null image
    // is sent as handle 0.
    nativeSetThumbnailWithImage(getHandle(), image != null ? image.getHandle() : 0L);
  }

  /**
   * Guards dispose so that nativeDestroy runs at most once, even when dispose is reached more than
   * once or from several threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      // dispose is private, so for this class the native object is released only from the
      // finalizer.
      dispose();
    } catch (Exception e) {
      // Exceptions are logged rather than propagated. The finally block still lets super.finalize
      // run.
      System.err.println("Error - exception thrown in finalizer of CoreItem.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // A handle of 0 was never assigned or was already released, so it is not passed to
      // nativeDestroy.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // Zeroed so that later getHandle calls return 0 rather than a pointer that has been freed.
      handle = 0;

    }
  }

  /**
   * Volatile so that an id cached on one thread is visible to the others.
   */
  private volatile Long mInstanceId;

  /**
   * Destroys the native object for this {@code CoreItem}.
   *
   * @param handle the unique native handle
   */
  protected static native void nativeDestroy(long handle);

  /**
   * Gets the access information of the item.
   *
   * @param handle the unique native handle
   * @return the access information
   */
  private static native byte[] nativeGetAccessInformation(long handle);

  /**
   * Gets the created date/time.
   *
   * @param handle the unique native handle
   * @return the date/time
   */
  private static native long nativeGetCreated(long handle);

  /**
   * Gets a description of the item.
   *
   * @param handle the unique native handle
   * @return the description of the item
   */
  private static native byte[] nativeGetDescription(long handle);

  /**
   * Gets the bounding box for the content of the item.
   *
   * @param handle the unique native handle
   * @return the extent of item
   */
  private static native long nativeGetExtent(long handle);

  /**
   * Gets the instance ID.
   *
   * @param handle the unique native handle
   * @return the instance ID
   */
  private static native long nativeGetInstanceId(long handle);

  /**
   * Gets the item ID.
   *
   * @param handle the unique native handle
   * @return the item ID
   */
  private static native byte[] nativeGetItemID(long handle);

  /**
   * Gets the modified date.
   *
   * @param handle the unique native handle
   * @return the date
   */
  private static native long nativeGetModified(long handle);

  /**
   * Gets the type of this object.
   *
   * @param handle the unique native handle
   * @return the type of this object
   */
  private static native int nativeGetObjectType(long handle);

  /**
   * Gets a brief summary of the item.
   *
   * @param handle the unique native handle
   * @return a brief summary of the item
   */
  private static native byte[] nativeGetSnippet(long handle);

  /**
   * Gets the name of the spatial reference.
   *
   * @param handle the unique native handle
   * @return the name of the spatial reference
   */
  private static native byte[] nativeGetSpatialReferenceName(long handle);

  /**
   * Gets the tags used to describe the item.
   *
   * @param handle the unique native handle
   * @return the tags
   */
  private static native long nativeGetTags(long handle);

  /**
   * Gets the terms of use of the item.
   *
   * @param handle the unique native handle
   * @return the terms of use
   */
  private static native byte[] nativeGetTermsOfUse(long handle);

  /**
   * Gets the thumbnail image.
   *
   * @param handle the unique native handle
   * @return the thumbnail image pointer
   */
  private static native long nativeGetThumbnail(long handle);

  /**
   * Gets the title of the item.
   *
   * @param handle the unique native handle
   * @return the title of the item
   */
  private static native byte[] nativeGetTitle(long handle);

  /**
   * Sets the access information property.
   *
   * @param handle            the unique native handle
   * @param accessInformation the access information
   */
  private static native void nativeSetAccessInformation(long handle, String accessInformation);

  /**
   * Sets the description property.
   *
   * @param handle      the unique native handle
   * @param description the description
   */
  private static native void nativeSetDescription(long handle, String description);

  /**
   * Sets the extent of the item.
   *
   * @param handle         the unique native handle
   * @param envelopeHandle the extent
   */
  private static native void nativeSetExtent(long handle, long envelopeHandle);

  /**
   * Sets the item ID.
   *
   * @param handle the unique native handle
   * @param itemId the item identifier
   */
  private static native void nativeSetItemID(long handle, String itemId);

  /**
   * Sets a brief summary of the item.
   *
   * @param handle  the unique native handle
   * @param snippet a brief summary of the item
   */
  private static native void nativeSetSnippet(long handle, String snippet);

  /**
   * Sets the tags used to describe the item.
   *
   * @param handle    the unique native handle
   * @param tagsHandle the tags to set
   */
  private static native void nativeSetTags(long handle, long tagsHandle);

  /**
   * Sets the terms of use of the item.
   *
   * @param handle     the unique native handle
   * @param termsOfUse the terms of use
   */
  private static native void nativeSetTermsOfUse(long handle, String termsOfUse);

  /**
   * Sets the thumbnail image for the item.
   *
   * @param handle     the unique native handle
   * @param imageHandle the thumbnail image
   */
  private static native void nativeSetThumbnailWithImage(long handle, long imageHandle);

  /**
   * Sets the title of the item.
   *
   * @param handle the unique native handle
   * @param title  the title of the item
   */
  private static native void nativeSetTitle(long handle, String title);

}
