package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.jni.CoreKMLDataset;
import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.KmlRefreshStatus;
import com.esri.arcgisruntime.internal.jni.NetworkLinkListener;
import com.esri.arcgisruntime.internal.jni.KmlNodeStatusListener;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.mapping.view.ListenerRunner;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A KML dataset that references vector geometry features and associated KML elements such as styles or views.
 * <p>
 * A KmlDataset is created using a URL or path that identifies its location.
 * </p>
 */
public final class KmlDataset implements RemoteResource, Loadable {

  private final CoreKMLDataset mCoreKMLDataset;
  private final CoreLoadableAdapter mLoadableInner;
  private RequestConfiguration mRequestConfiguration;
  private Credential mCredential;
  private List<KmlNode> mKmlRootNodes;
  /**
   * RequestDisposer tracks each request that is still in flight in this list.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();
  /**
   * Copy-on-write lists let listeners be added or removed while a core callback is iterating over
   * them, without a ConcurrentModificationException.
   */
  private final List<ListenerRunner<KmlNetworkLinkMessageReceivedListener, KmlNetworkLinkMessageReceivedEvent>>
      mKmlNetworkLinkMessageReceivedListenerRunners = new CopyOnWriteArrayList<>();
  // Internal network link message listener to subscribe to messages from the core.
  private final NetworkLinkListener mCoreOnKMLMessageEventCallbackListener = new NetworkLinkListener() {
    @Override
    public void onNetworkLinkUpdated(CoreKMLNetworkLink coreKMLNetworkLink, String message) {
      // When nobody is listening, no wrapper or event is built.
      if (!mKmlNetworkLinkMessageReceivedListenerRunners.isEmpty()) {
        // The link wrapper is obtained through KmlNetworkLink's wrapper cache.
        KmlNetworkLink kmlNetworkLink = KmlNetworkLink.createFromInternal(coreKMLNetworkLink);
        KmlNetworkLinkMessageReceivedEvent kmlNetworkLinkMessageReceivedEvent = new
            KmlNetworkLinkMessageReceivedEvent(KmlDataset.this, kmlNetworkLink, message);
        // Notify listeners.
        for (ListenerRunner<KmlNetworkLinkMessageReceivedListener, KmlNetworkLinkMessageReceivedEvent> listenerRunner :
            mKmlNetworkLinkMessageReceivedListenerRunners) {
          listenerRunner.run(kmlNetworkLinkMessageReceivedEvent);
        }
      }
    }
  };
  private final List<ListenerRunner<KmlNodeRefreshStatusChangedListener, KmlNodeRefreshStatusChangedEvent>>
      mKmlNodeRefreshStatusChangedListenerRunners = new CopyOnWriteArrayList<>();
  // Internal node status listener to subscribe to refresh status changed events from the core.
  private final KmlNodeStatusListener mCoreOnKMLRefreshStatusChangedEventCallbackListener = new
      KmlNodeStatusListener() {
        @Override
        public void onKmlNodeStatusChanged(final CoreKMLNode coreKMLNode, KmlRefreshStatus kmlRefreshStatus) {
          if (!mKmlNodeRefreshStatusChangedListenerRunners.isEmpty()) {
            KmlNode node = EnumConverter.toKmlNode(coreKMLNode);
            // Ensure refresh is performed before broadcast.
            node.onRefresh();
            // The event is built after onRefresh. A listener that calls getChildNodes therefore
            // gets the children re-read from the core, not a stale cached list.
            KmlNodeRefreshStatusChangedEvent kmlNodeRefreshStatusChangedEvent =
                new KmlNodeRefreshStatusChangedEvent(KmlDataset.this, node, EnumConverter.toRefreshStatus
                    (kmlRefreshStatus));
            // Notify listeners.
            for (ListenerRunner<KmlNodeRefreshStatusChangedListener, KmlNodeRefreshStatusChangedEvent> listenerRunner :
                mKmlNodeRefreshStatusChangedListenerRunners) {
              listenerRunner.run(kmlNodeRefreshStatusChangedEvent);
            }
          }
        }
      };

  /**
   * Creates a KmlDataset.
   *
   * @param url the URL or file path to a KML file (KML or KMZ)
   */
  public KmlDataset(String url) {
    this(createCoreDataset(url));
  }

  private static CoreKMLDataset createCoreDataset(String url) {
    // The null check sits in a static helper because this(...) must be the first statement in the
    // constructor.
    Preconditions.checkNotNull(url, "url");
    return new CoreKMLDataset(url);
  }

  private KmlDataset(CoreKMLDataset coreKMLDataset) {
    mCoreKMLDataset = coreKMLDataset;
    // The loadable adapter sends each core request to onRequest.
    mLoadableInner = new CoreLoadableAdapter(this, mCoreKMLDataset, new RequestRequiredListener() {
      @Override public void onRequestRequired(final CoreRequest request) {
        ListenableFuture<?> future = dispatchRequest(request);
        // A null future means the request was not sent, so it is disposed at once.
        if (future == null) {
          request.dispose();
        } else {
          // The disposer keeps the request in mPendingRequests while its future is running.
          RequestDisposer requestDisposer = new RequestDisposer(request, future, mPendingRequests);
          requestDisposer.start();
        }
      }
    });
    // Both the public constructor and createFromInternal pass through here, so every wrapper
    // registers both core callbacks.
    mCoreKMLDataset.setKMLNetworkLinkMessageReceivedListener(mCoreOnKMLMessageEventCallbackListener);
    mCoreKMLDataset.setKMLNodeRefreshStatusChangedListener(mCoreOnKMLRefreshStatusChangedEventCallbackListener);
  }

  /**
   * The root nodes of this KML dataset. When this dataset is loaded, the root nodes are available; however, child
   * nodes may not be populated in the case of network links.
   */
  public List<KmlNode> getRootNodes() {
    // The root nodes are wrapped once and never reset in this class, unlike the child lists that
    // onRefresh clears.
    if (mKmlRootNodes == null) {
      mKmlRootNodes = CoreArrayList.wrap(mCoreKMLDataset.getRootNodes());
    }
    return mKmlRootNodes;
  }

  /**
   * Add a Kml Network Link Message Received Listener.
   *
   * @param listener an instance of the KmlNetworkLinkMessageReceivedListener
   */
  public void addKmlNetworkLinkMessageReceivedListener(KmlNetworkLinkMessageReceivedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    // No duplicate check is made. Adding the same listener twice creates two runners, and each
    // event is delivered twice.
    mKmlNetworkLinkMessageReceivedListenerRunners.add(new
        ListenerRunner<KmlNetworkLinkMessageReceivedListener, KmlNetworkLinkMessageReceivedEvent>(listener) {
          @Override protected void onRun(KmlNetworkLinkMessageReceivedEvent kmlNetworkLinkMessageReceivedEvent) {
            listener.onKmlNetworkLinkMessageReceived(kmlNetworkLinkMessageReceivedEvent);
          }
        });
  }

  /**
   * Remove a Kml Network Link Message Received Listener.
   *
   * @param listener an instance of the KmlNetworkLinkMessageReceivedListener
   * @return true if the listener was removed; otherwise, false
   */

  public boolean removeKmlNetworkLinkMessageReceivedListener(KmlNetworkLinkMessageReceivedListener listener) {
    // The runner is matched by the listener it wraps. The result is false when no runner matches.
    return ListenerRunner.removeListener(mKmlNetworkLinkMessageReceivedListenerRunners, listener);
  }

  /**
   * Add a Kml Node Refresh Status Changed Listener.
   *
   * @param listener an instance of the KmlNodeRefreshStatusChangedListener
   */
  public void addKmlNodeRefreshStatusChangedListener(KmlNodeRefreshStatusChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mKmlNodeRefreshStatusChangedListenerRunners.add(new
        ListenerRunner<KmlNodeRefreshStatusChangedListener, KmlNodeRefreshStatusChangedEvent>(listener) {
          @Override protected void onRun(KmlNodeRefreshStatusChangedEvent kmlNodeRefreshStatusChangedEvent) {
            listener.onKmlNodeRefreshStatusChanged(kmlNodeRefreshStatusChangedEvent);
          }
        });
  }

  /**
   * Remove a Kml Node Refresh Status Changed Listener.
   *
   * @param listener an instance of the KmlNodeRefreshStatusChangedListener
   * @return true if the listener was removed; otherwise, false
   */
  public boolean removeKmlNodeRefreshStatusChangedListener(KmlNodeRefreshStatusChangedListener listener) {
    return ListenerRunner.removeListener(mKmlNodeRefreshStatusChangedListenerRunners, listener);
  }

  public CoreKMLDataset getInternal() {
    return mCoreKMLDataset;
  }

  /**
   * No wrapper cache is used here, unlike the node classes. Each call builds a new wrapper and
   * registers its callbacks on the core object again.
   */
  public static KmlDataset createFromInternal(CoreKMLDataset coreKMLDataset) {
    return coreKMLDataset != null ? new KmlDataset(coreKMLDataset) : null;
  }

  @Override public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  @Override public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  @Override public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Credential and request configuration are kept only on this wrapper. RequestHelper receives
   * this dataset when it sends a load request.
   */
  @Override public Credential getCredential() {
    return mCredential;
  }

  @Override public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override public String getUri() {
    return mCoreKMLDataset.getURI();
  }

  private ListenableFuture<?> dispatchRequest(CoreRequest request) {
    ListenableFuture<?> future = null;
    try {
      // Only LOADREQUEST is handled. Any other type throws, the catch below turns that into a
      // failed response, and null is returned so onRequest disposes the request.
      switch (request.getObjectType()) {
      case LOADREQUEST:
        future = RequestHelper.sendRequest(request, this);
        break;
      default:
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // The core is given a null response along with the exception, whether the exception came
      // from an unsupported type or from sendRequest.
      request.handleResponse(null, e);
    }
    return future;
  }
}
