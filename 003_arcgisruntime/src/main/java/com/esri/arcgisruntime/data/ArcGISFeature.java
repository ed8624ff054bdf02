package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ElementFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.CoreConverter;
import com.esri.arcgisruntime.internal.util.CoreObjectFactory;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeature;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.CoreCredentialRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature that holds non-spatial attributes and a geometry.
 * <p>
 * An ArcGISFeature is a feature in an {@link ArcGISFeatureTable}.
 * </p>
 */
public final class ArcGISFeature extends Feature implements Loadable {

  /**
   * The internal {@code CoreArcGISFeature}.
   */
  private final CoreArcGISFeature mCoreArcGISFeature;

  /**
   * Every Loadable method below forwards to this delegate. It also receives the request listener
   * used by dispatchRequest.
   */
  private final LoadableDelegate mLoadableInner;

  /**
   * The (lazily populated) ArcGISFeatureTable.
   */
  private ArcGISFeatureTable mArcGISFeatureTable;

  /**
   * Wraps an internal {@code CoreArcGISFeature}.
   * 
   * @param coreArcGISFeature to wrap
   * @exclude
   */
  public static ArcGISFeature createFromInternal(CoreArcGISFeature coreArcGISFeature) {

    // A null core feature maps to null.
    return coreArcGISFeature != null ? new ArcGISFeature(coreArcGISFeature) : null;
  }

  /**
   * Initializes a newly created instance.
   */
  private ArcGISFeature(CoreArcGISFeature coreArcGISFeature) {

    super(coreArcGISFeature);
    mCoreArcGISFeature = coreArcGISFeature;
    // mCoreRequestRequiredCallbackListener is declared further down, but field initializers run
    // after super() and before this line, so the listener is already set.
    mLoadableInner = new LoadableDelegate(this, mCoreArcGISFeature, mCoreRequestRequiredCallbackListener);
  }

  @Override
  public ArcGISFeatureTable getFeatureTable() {

    // Check whether we need to update the cached value
    if (mArcGISFeatureTable == null) {

      // The cast assumes the core table wraps to an ArcGISFeatureTable. The value is cached only
      // when non-null, so a null table is looked up again on the next call.
      mArcGISFeatureTable = (ArcGISFeatureTable) CoreObjectFactory
          .createFromInternal(mCoreArcGISFeature.getFeatureTable());
    }

    return mArcGISFeatureTable;
  }

  /**
   * Returns true if the attachments of this feature can be edited.
   * 
   * @return true if the attachments of this feature can be edited
   */
  public boolean canEditAttachments() {

    return mCoreArcGISFeature.canEditAttachments();
  }

  /**
   * Determines if this feature's geometry can be updated.
   * 
   * @return true if this feature's geometry can be updated
   */
  public boolean canUpdateGeometry() {

    return mCoreArcGISFeature.canUpdateGeometry();
  }

  /**
   * Gets attachments for this feature.
   * 
   * @return a list of attachments.
   */
  public ListenableFuture<List<Attachment>> fetchAttachmentsAsync() {

    // Queue the request.
    return new ElementFuture<List<Attachment>>(mCoreArcGISFeature.fetchAttachments()) {
      @Override
      protected List<Attachment> convertElement(CoreElement element) {
        // The attachment list is converted from the completed core element.
        return ListConverter.createFromInternal(element.getAttachments());
      }
    };
  }

  /**
   * Adds an attachment.
   * 
   * @param data the attachment byte data
   * @param contentType the attachment content type identifier
   * @param name the attachment file name
   * @return the added attachment
   */
  public ListenableFuture<Attachment> addAttachmentAsync(byte[] data, String contentType, String name) {

    // Queue the request.
    CoreTask task = mCoreArcGISFeature.addAttachment(name, contentType, data);
    // The core task is queued at once. Its element is turned into an Attachment when it completes.
    return new ElementFuture<Attachment>(task) {

      @Override
      protected Attachment convertElement(CoreElement element) {
        return Attachment.createFromInternal(element.getAttachment());
      }
    };
  }

  /**
   * Update an existing attachment.
   * 
   * @param attachment the existing attachment
   * @param data the attachment byte data
   * @param contentType the new attachment content type identifier
   * @param name the new attachment file name
   */
  public ListenableFuture<Void> updateAttachmentAsync(Attachment attachment, byte[] data, String contentType,
      String name) {

    // A null attachment or data fails here, before any core task is created.
    Preconditions.checkNotNull(attachment, "attachment");
    Preconditions.checkNotNull((Object) data, "data");

    // Queue the request.
    CoreTask task = mCoreArcGISFeature.updateAttachment(attachment.getInternal(), name, contentType, data);
    return new ElementFuture<Void>(task) {

      @Override
      protected Void convertElement(CoreElement element) {
        // Void futures complete with a null value.
        return null;
      }
    };
  }

  /**
   * Delete an existing attachment.
   * 
   * @param attachment to delete
   */
  public ListenableFuture<Void> deleteAttachmentAsync(Attachment attachment) {

    Preconditions.checkNotNull(attachment, "attachment");

    // Queue the request.
    return new ElementFuture<Void>(mCoreArcGISFeature.deleteAttachment(attachment.getInternal())) {

      @Override
      protected Void convertElement(CoreElement element) {
        return null;
      }
    };
  }

  /**
   * Delete existing attachments.
   * 
   * @param attachments the attachments to delete
   */
  public ListenableFuture<Void> deleteAttachmentsAsync(Iterable<Attachment> attachments) {

    Preconditions.checkNotNull((Object) attachments, "attachments");

    // Queue the request.
    CoreVector vector = CoreConverter.toCoreVector(attachments, Attachment.class);
    // The Java attachments are converted to a core vector before the core call.
    return new ElementFuture<Void>(mCoreArcGISFeature.deleteAttachments(vector)) {

      @Override
      protected Void convertElement(CoreElement element) {
        return null;
      }
    };
  }

  /**
   * Refreshes this ArcGISFeature's Object ID.
   * 
   * @return the result reported by the internal feature
   */
  public boolean refreshObjectId() {

    // The attribute map is cleared before the refresh, even if the refresh returns false.
    clearAttributeMap();
    return mCoreArcGISFeature.refreshObjectId();
  }

  /**
   * Relates this feature to the given feature.
   * 
   * @param feature to relate to
   */
  public void relateFeature(ArcGISFeature feature) {

    Preconditions.checkNotNull(feature, "feature");

    // The attribute maps of both features are cleared after the core call.
    mCoreArcGISFeature.relateFeature(feature.getInternal());
    this.clearAttributeMap();
    feature.clearAttributeMap();
  }

  /**
   * Relates this feature to the given feature using the relationship info.
   * 
   * @param feature to relate to
   * @param relationshipInfo defines how features are related
   */
  public void relateFeature(ArcGISFeature feature, RelationshipInfo relationshipInfo) {

    Preconditions.checkNotNull(feature, "feature");

    // A null relationshipInfo is passed to the core as null.
    mCoreArcGISFeature.relateFeature(feature.getInternal(),
        (relationshipInfo != null) ? relationshipInfo.getInternal() : null);
    this.clearAttributeMap();
    feature.clearAttributeMap();
  }

  /**
   * Unrelates this feature from the given feature.
   * 
   * @param feature to unrelate from
   */
  public void unrelateFeature(ArcGISFeature feature) {

    Preconditions.checkNotNull(feature, "feature");

    mCoreArcGISFeature.unrelateFeature(feature.getInternal());
    this.clearAttributeMap();
    feature.clearAttributeMap();
  }

  /**
   * Gets the load status of this feature.
   * 
   * @return the load status
   */
  @Override
  public LoadStatus getLoadStatus() {
    
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Gets the load error of this feature.
   * 
   * @return the load error
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    
    return mLoadableInner.getLoadError(); 
  }

  /**
   * Cancels the loading of this feature.
   */
  @Override
  public void cancelLoad() {
    
    mLoadableInner.cancelLoad();
  }

  /**
   * Attempts to load this feature.
   */
  @Override
  public void loadAsync() {
    
    mLoadableInner.loadAsync();
  }

  /**
   * Attempts to retry the loading of this feature.
   */
  @Override
  public void retryLoadAsync() {
    
    mLoadableInner.retryLoadAsync();
  }

  /**
   * Adds a listener to be notified whenever this feature is done loading.
   * 
   * @param listener the function to be invoked when this finishes loading
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * Removes a listener that was previously notified whenever this feature is
   * done loading.
   * 
   * @param listener previously added to be invoked whenever this finished
   *          loading.
   * @return true if the listener was removed.
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a listener to be notified whenever the load status of this feature
   * changes.
   * 
   * @param listener the function to be invoked when this's load status changes
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes a listener that was previously notified whenever the load status
   * of this feature changes.
   * 
   * @param listener previously added to be invoked whenever the load status of
   *          this changed.
   * @return true if the listener was removed.
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * The list of pending requests in this object.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<PendingRequest>();

  /**
   * This listener is handed to the LoadableDelegate in the constructor.
   */
  private final RequestRequiredListener mCoreRequestRequiredCallbackListener = new RequestRequiredListener() {

    @Override
    public void onRequestRequired(CoreRequest request) {
      dispatchRequest(request);
    }
  };

  private void dispatchRequest(CoreRequest request) {

    //Only credential requests for a ServiceFeatureTable are handled.
    if (request instanceof CoreCredentialRequest && getFeatureTable() instanceof ServiceFeatureTable) {

      // getFeatureTable() populates the cached field that the cast below reads. Every other request
      // type throws UnsupportedOperationException.
      ListenableFuture future = RequestHandler.handle(request,
          (ServiceFeatureTable) mArcGISFeatureTable, request.getUri(), false
      );
      // The request is tracked in mPendingRequests.
      new PendingRequest(request, future, mPendingRequests).start();
    } else {

      throw new UnsupportedOperationException("Not implemented");
    }
  }
  /**
   *
   * @return internal CoreArcGISFeature
   */
  @Override
  public CoreArcGISFeature getInternal() {

    return mCoreArcGISFeature;
  }
}
