package com.esri.arcgisruntime.data;

import static com.esri.arcgisruntime.internal.bridge.Preconditions.checkNotNull;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeature;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.ArrayList;
import java.util.List;

/**
 * A loadable feature that belongs to an {@link ArcGISFeatureTable}.
 */
public final class ArcGISFeature extends Feature implements Loadable {

  private final CoreArcGISFeature mCoreArcGISFeature;
  private final CoreLoadableAdapter mLoadableInner;
  /**
   * Filled only by getFeatureTable(). onRequestRequired reads this field through getFeatureTable(),
   * so it is filled before a request is sent.
   */
  private ArcGISFeatureTable mArcGISFeatureTable;

  /**
   * Initialized before the constructor body, so it is non-null when handed to the
   * CoreLoadableAdapter.
   */
  private final RequestRequiredListener mCoreRequestRequiredCallbackListener = new RequestRequiredListener() {
    @Override
    public void onRequestRequired(CoreRequest coreRequest) {
      ArcGISFeature.this.onRequestRequired(coreRequest);
    }
  };

  /**
   * Requests still in flight. Each RequestDisposer started in onRequestRequired is given this
   * list.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  /**
   * Returns a new ArcGISFeature from a CoreArcGISFeature, or null if the CoreArcGISFeature is null.
   *
   * @param coreArcGISFeature CoreArcGISFeature to wrap
   * @return wrapped CoreArcGISFeature or null
   */
  public static ArcGISFeature createFromInternal(CoreArcGISFeature coreArcGISFeature) {
    // A null core feature gives null rather than a wrapper.
    return coreArcGISFeature != null ? new ArcGISFeature(coreArcGISFeature) : null;
  }

  private ArcGISFeature(CoreArcGISFeature coreArcGISFeatureImpl) {
    super(coreArcGISFeatureImpl);
    mCoreArcGISFeature = coreArcGISFeatureImpl;

    // All Loadable methods forward to this adapter, which also routes the core's request callbacks
    // to onRequestRequired.
    mLoadableInner = new CoreLoadableAdapter(this, mCoreArcGISFeature, mCoreRequestRequiredCallbackListener);
  }

  /**
   * Gets the feature table to which this feature belongs.
   *
   * @return the feature table to which this feature belongs
   */
  @Override
  public ArcGISFeatureTable getFeatureTable() {
    // Cached after the first non-null result. The cast throws ClassCastException if the core table
    // does not convert to an ArcGISFeatureTable.
    if (mArcGISFeatureTable == null) {
      mArcGISFeatureTable = (ArcGISFeatureTable) EnumConverter.toJava(mCoreArcGISFeature.getFeatureTable());
    }
    return mArcGISFeatureTable;
  }

  /**
   * Checks whether attachments associated with this feature can be edited.
   *
   * @return {@code true} if attachments associated with this feature can be edited
   * @see #fetchAttachmentsAsync()
   * @see #addAttachmentAsync(byte[], String, String)
   * @see #updateAttachmentAsync(Attachment, byte[], String, String)
   * @see #deleteAttachmentAsync(Attachment)
   * @see #deleteAttachmentsAsync(Iterable)
   */
  public boolean canEditAttachments() {
    return mCoreArcGISFeature.getCanEditAttachments();
  }

  /**
   * Checks whether the geometry of this feature can be updated.
   *
   * @return true if the feature can update geometry
   */
  public boolean canUpdateGeometry() {
    return mCoreArcGISFeature.getCanUpdateGeometry();
  }

  /**
   * Fetches a list of all attachments for this feature.
   *
   * @return a future to the list of the attachments of this feature
   * @see #canEditAttachments()
   */
  public ListenableFuture<List<Attachment>> fetchAttachmentsAsync() {
    return new CoreTaskFuture(mCoreArcGISFeature.fetchAttachments()) {
      protected List<Attachment> convert(CoreElement output) {
        // The output element holds an array, which is wrapped as the attachment list.
        return CoreArrayList.wrap(output.asArray());
      }

      @Override
      protected Object convertResult(CoreElement output) {
        return convert(output);
      }
    };
  }

  /**
   * Adds a new attachment with the given name and data to the feature.
   *
   * @param data        the binary data for the attachment
   * @param contentType the content type of the attachment
   * @param name        the name of the attachment
   * @return a future to the newly added attachment
   * @see #canEditAttachments()
   */
  public ListenableFuture<Attachment> addAttachmentAsync(byte[] data, String contentType, String name) {
    // The core call takes the arguments in the order name, contentType, data, the reverse of this
    // method's parameters.
    CoreTask output = mCoreArcGISFeature.addAttachment(name, contentType, data);
    return new CoreTaskFuture(output) {
      protected Attachment convert(CoreElement input) {
        return Attachment.createFromInternal(input.asAttachment());
      }

      @Override
      protected Object convertResult(CoreElement input) {
        return convert(input);
      }
    };
  }

  /**
   * Updates the given attachment with the given name and data for the feature.
   *
   * @param attachment  the attachment to update
   * @param data        the new binary data for the attachment
   * @param contentType the new content type for the attachment
   * @param name        the new name for the attachment
   * @return a future that completes when the attachment has been updated
   * @see #canEditAttachments()
   */
  public ListenableFuture<Void> updateAttachmentAsync(Attachment attachment, byte[] data, String contentType,
      String name) {
    // The attachment and the data must be non-null. The name and content type are passed on
    // unchecked.
    checkNotNull(attachment, "attachment");
    checkNotNull(data, "data");
    CoreTask coreVoidFuture = mCoreArcGISFeature
        .updateAttachment(attachment.getInternal(), name, contentType, data);
    return new CoreTaskFuture(coreVoidFuture) {
      // The future carries no value. It only signals completion or failure.
      protected Void convert(CoreElement output) {
        return null;
      }

      @Override
      protected Object convertResult(CoreElement output) {
        return convert(output);
      }
    };
  }

  /**
   * Removes the given attachment from the feature.
   *
   * @param attachment the attachment to remove.
   * @return a future that completes when the attachment has been deleted
   * @see #canEditAttachments()
   */
  public ListenableFuture<Void> deleteAttachmentAsync(Attachment attachment) {
    checkNotNull(attachment, "attachment");
    CoreTask coreVoidFuture = mCoreArcGISFeature.deleteAttachment(attachment.getInternal());
    return new CoreTaskFuture(coreVoidFuture) {
      protected Void convert(CoreElement output) {
        return null;
      }

      @Override
      protected Object convertResult(CoreElement output) {
        return convert(output);
      }
    };
  }

  /**
   * Deletes the given {@code attachments} from the feature.
   *
   * @param attachments the attachments to remove.
   * @return a future that completes when the attachments have been deleted
   * @see #canEditAttachments()
   */
  public ListenableFuture<Void> deleteAttachmentsAsync(Iterable<Attachment> attachments) {
    checkNotNull(attachments, "attachments");
    // The Iterable is converted into a core vector before the core call.
    CoreVector coreAttachments = ElementConverter.toCoreVector(attachments, Attachment.class);
    CoreTask coreVoidFuture = mCoreArcGISFeature.deleteAttachments(coreAttachments);
    return new CoreTaskFuture(coreVoidFuture) {
      protected Void convert(CoreElement output) {
        return null;
      }

      @Override
      protected Object convertResult(CoreElement output) {
        return convert(output);
      }
    };
  }

  /**
   * Refreshes the Object ID value on the feature.
   *
   * @return {@code true} if the object ID was updated successfully
   */
  @Deprecated
  public boolean refreshObjectId() {
    // clearAttributeMap() runs before the refresh, so it happens even when refreshObjectId()
    // returns false.
    clearAttributeMap();
    return mCoreArcGISFeature.refreshObjectId();
  }

  /**
   * Marks this feature and the given {@code feature} as related.
   *
   * @param feature the feature to relate to this feature
   * @see #unrelateFeature(ArcGISFeature)
   */
  public void relateFeature(ArcGISFeature feature) {
    checkNotNull(feature, "feature");

    // clearAttributeMap() is called on both features after the core call, since the relation
    // involves both.
    mCoreArcGISFeature.relateFeature(feature.getInternal());
    clearAttributeMap();
    feature.clearAttributeMap();
  }

  /**
   * Marks this feature and the specified {@code feature} as related, using the given relationship info.
   *
   * @param feature the feature to relate to this feature
   * @param relationshipInfo the relationship info that specifies more details for the relationship, may be null
   * @see #unrelateFeature(ArcGISFeature)
   */
  public void relateFeature(ArcGISFeature feature, RelationshipInfo relationshipInfo) {
    checkNotNull(feature, "feature");

    // A null RelationshipInfo is passed to the core as null.
    mCoreArcGISFeature.relateFeatureWithRelationshipInfo(feature.getInternal(),
        relationshipInfo != null ? relationshipInfo.getInternal() : null);
    clearAttributeMap();
    feature.clearAttributeMap();
  }

  /**
   * Marks this feature and the given {@code feature} as unrelated.
   *
   * @param feature the feature to unrelate from this feature
   * @see #relateFeature(ArcGISFeature)
   */
  public void unrelateFeature(ArcGISFeature feature) {
    checkNotNull(feature, "feature");

    // As with relating, clearAttributeMap() is called on both features after the core call.
    mCoreArcGISFeature.unrelateFeature(feature.getInternal());
    clearAttributeMap();
    feature.clearAttributeMap();
  }

  /**
   * Returns the current load status of the loadable object.
   *
   * @return the current load status of a loadable object
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Returns the error that occurred while loading, if any.
   *
   * @return the load error, or {@code null} if no error has occurred
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * Cancels the loading of this object if it is in the process of loading.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * Loads the loadable object so it can be used.
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * Retries a previous load operation.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * Adds a listener that is run when the
   * {@link com.esri.arcgisruntime.loadable.Loadable Loadable} has finished loading.
   *
   * @param listener the listener to add to this {@link com.esri.arcgisruntime.loadable.Loadable Loadable}
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * Removes a previously added done loading listener.
   *
   * @param listener the listener to remove from this {@link com.esri.arcgisruntime.loadable.Loadable Loadable}
   * @return {@code true} if the listener existed and was removed
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a listener for changes to the load status of this {@link com.esri.arcgisruntime.loadable.Loadable Loadable}.
   *
   * @param listener the listener to add to this {@link com.esri.arcgisruntime.loadable.Loadable Loadable}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes a previously added {@link LoadStatusChangedListener}.
   *
   * @param listener the listener to remove from this {@link com.esri.arcgisruntime.loadable.Loadable Loadable}
   * @return {@code true} if the listener existed and was removed
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  private void onRequestRequired(final CoreRequest request) {
    ListenableFuture future = null;

    try {
      // Only a RequestHandle is sent, and only when the cached table is a ServiceFeatureTable.
      // That table supplies the credential and request configuration.
      if (request instanceof RequestHandle && getFeatureTable() instanceof ServiceFeatureTable) {
        future = RequestHelper.sendRequest(request, (ServiceFeatureTable) getFeatureTable());
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception ex) {
      // Send the error to the jni
      request.handleResponse(null, ex);
    } finally {
      // A sent request is tracked until its future completes. Otherwise, including after an error
      // was reported, the request is disposed immediately.
      if (future != null) {
        new RequestDisposer(request, future, mPendingRequests).start();
      } else {
        request.dispose();
      }
    }
  }

  @Override
  public CoreArcGISFeature getInternal() {
    return mCoreArcGISFeature;
  }
}
