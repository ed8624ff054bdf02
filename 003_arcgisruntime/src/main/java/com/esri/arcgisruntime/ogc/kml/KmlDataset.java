package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreKMLDataset;
import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.CoreKMLRefreshStatus;
import com.esri.arcgisruntime.internal.jni.CoreOnKMLNetworkLinkMessageReceivedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreOnKMLNodeBalloonVisibilityChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreOnKMLNodeRefreshStatusChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallbackListener;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.mapping.view.ListenerRunner;
import com.esri.arcgisruntime.internal.requestable.RequestDisposer;
import com.esri.arcgisruntime.internal.requestable.RequestableUtil;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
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
 * A KML dataset is tree-structured KML content.
 */
public final class KmlDataset implements Loadable, RemoteResource {

  /**
   * Load status, load errors and load listeners are all delegated to this helper.
   */
  private final LoadableImpl mLoadableInner;
  private final CoreKMLDataset mCoreKMLDataset;
  /**
   * Shared with every RequestDisposer created in the request callback below.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();
  private Credential mCredential;
  private List<KmlNode> mKmlRootNodes;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Constructs a KML dataset from the KML data that is at the specified URL.
   *
   * @param url URL to KML data
   */
  public KmlDataset(String url) {
    // The check runs inside a static helper because this(...) must be the first statement, so
    // validation has to happen within its argument.
    this(createCoreKmlDataset(url));
  }

  /**
   * Constructs a KML dataset using the KML data contained within the given <code>KmlNode</code>.
   *
   * @param kmlNode KML node
   */
  public KmlDataset(KmlNode kmlNode) {
    this(createCoreByKmlNode(kmlNode));
  }

  /**
   * Checks the given URL string and creates the internal dataset from it.
   *
   * @param url string or null
   * @return CoreKMLDataset
   */
  private static CoreKMLDataset createCoreKmlDataset(String url) {
    // An empty string is rejected as well as null.
    Preconditions.checkNotEmpty(url, "url");
    return new CoreKMLDataset(url);
  }

  /**
   * Checks the given KML node and creates the internal dataset from it.
   *
   * @param kmlNode non-null
   * @return CoreKMLDataset
   */
  private static CoreKMLDataset createCoreByKmlNode(KmlNode kmlNode) {
    Preconditions.checkNotNull(kmlNode, "kmlNode");
    return new CoreKMLDataset(kmlNode.getInternal());
  }

  //all logic dealing with any instance of KmlDataset goes here
  private KmlDataset(CoreKMLDataset coreKMLDataset) {
    // All constructors, and createFromInternal, end up here. Field initializers run before this
    // body, so the callback listener fields declared further down are already assigned when they
    // are registered below.
    mCoreKMLDataset = coreKMLDataset;
    mLoadableInner = new LoadableImpl(this, mCoreKMLDataset, new CoreRequestRequiredCallbackListener(){

      @Override
      public void requestRequired(CoreRequest request) {
        ListenableFuture<?> listenableFuture = onRequestRequired(request);
        // A null future means no request was started, so nothing else will complete the request
        // and it is disposed at once.
        if (listenableFuture == null) {
          request.dispose();
        } else {
          // Otherwise the request is not disposed here; it is handed with its future and the
          // pending list to a RequestDisposer.
          RequestDisposer requestDisposer = new RequestDisposer(request, listenableFuture, mPendingRequests);
          requestDisposer.initialize();
        }
      }
    });

    //Listener for KML network link message.
    mCoreKMLDataset.setKMLNetworkLinkMessageReceivedCallback(mCoreOnKMLMessageEventCallbackListener);

    //Listener for KML tree node refresh status change.
    mCoreKMLDataset.setKMLNodeRefreshStatusChangedCallback(mCoreOnKMLRefreshStatusChangedEventCallbackListener);

    //Listener for KML tree node balloon visibility changed.
    mCoreKMLDataset.setKMLNodeBalloonVisibilityChangedCallback(mKmlNodeBalloonVisibilityChangedCallbackListener);
  }

  /**
   * Returns the top-level list of nodes within this dataset. The nodes cannot be added to or removed from this list.
   *
   * @return immutable list of KML nodes
   */
  public List<KmlNode> getRootNodes() {
    // Created once and then reused; unlike a container's child list, nothing here clears it.
    if (mKmlRootNodes == null) {
      mKmlRootNodes = CoreArrayList.wrap(mCoreKMLDataset.getRootNodes());
    }
    return mKmlRootNodes;
  }

  /**
   * CopyOnWriteArrayList lets a callback iterate over a snapshot while listeners are added or
   * removed on another thread.
   */
  private final List<ListenerRunner<KmlNetworkLinkMessageReceivedListener, KmlNetworkLinkMessageReceivedEvent>>
      mKmlNetworkLinkMessageReceivedListenerRunners = new CopyOnWriteArrayList<>();

  /**
   * Adds a listener to be notified of KML message events.
   *
   * @param listener the listener to notify of KML message events.
   * @throws java.lang.IllegalArgumentException if listener is null
   */
  public void addKmlNetworkLinkMessageReceivedListener(KmlNetworkLinkMessageReceivedListener listener) {

    // A null listener is rejected up front, since the runner calls it directly.
    Preconditions.checkNotNull(listener, "listener");

    mKmlNetworkLinkMessageReceivedListenerRunners
        .add(new ListenerRunner<KmlNetworkLinkMessageReceivedListener, KmlNetworkLinkMessageReceivedEvent>(listener) {

          @Override
          protected void onRun(KmlNetworkLinkMessageReceivedEvent event) {
            listener.onKmlNetworkLinkMessageReceived(event);
          }
        });    }

  /**
   * Removes a listener from being notified of KML message events.
   *
   * @param listener the listener to remove and stop it from being notified of KML message events.
   * @return {@code true} if listener was registered, {@code false} otherwise.
   */
  public boolean removeKmlNetworkLinkMessageReceivedListener(KmlNetworkLinkMessageReceivedListener listener) {

    // Listeners are stored inside runners, so removal goes through ListenerRunner.removeListener
    // with the original listener.
    return ListenerRunner.removeListener(mKmlNetworkLinkMessageReceivedListenerRunners, listener);
  }

  //Callback internal listener for KML message event.
  private final CoreOnKMLNetworkLinkMessageReceivedCallbackListener mCoreOnKMLMessageEventCallbackListener = new CoreOnKMLNetworkLinkMessageReceivedCallbackListener() {
    @Override
    public void onKMLNetworkLinkMessageReceived(CoreKMLNetworkLink coreKMLNetworkLink, String networkLinkMessage) {
      // When nobody listens, neither the event nor the public network link wrapper is built.
      if (!mKmlNetworkLinkMessageReceivedListenerRunners.isEmpty()) {
        KmlNetworkLinkMessageReceivedEvent messageEvent =
            new KmlNetworkLinkMessageReceivedEvent(KmlDataset.this, KmlNetworkLink.createFromInternal(coreKMLNetworkLink), networkLinkMessage);
        for (ListenerRunner<KmlNetworkLinkMessageReceivedListener, KmlNetworkLinkMessageReceivedEvent> listenerRunner : mKmlNetworkLinkMessageReceivedListenerRunners) {
          listenerRunner.run(messageEvent);
        }
      }

    }
  };

  private final List<ListenerRunner<KmlNodeRefreshStatusChangedListener, KmlNodeRefreshStatusChangedEvent>>
      mKmlNodeRefreshStatusChangedListenerRunners = new CopyOnWriteArrayList<>();

  /**
   * Adds a listener to be notified of KML tree node refresh status change.
   *
   * @param listener the listener to notify of refresh status change for KML tree node.
   * @throws java.lang.IllegalArgumentException if listener is {@code null}
   */
  public void addKmlNodeRefreshStatusChangedListener(KmlNodeRefreshStatusChangedListener listener) {

    Preconditions.checkNotNull(listener, "listener");

    mKmlNodeRefreshStatusChangedListenerRunners
        .add(new ListenerRunner<KmlNodeRefreshStatusChangedListener, KmlNodeRefreshStatusChangedEvent>(listener) {

          @Override
          protected void onRun(KmlNodeRefreshStatusChangedEvent event) {
            listener.onKmlNodeRefreshStatusChanged(event);
          }
        });

  }

  /**
   * Removes a listener from being notified of KML tree node refresh status change.
   *
   * @param listener the listener to remove and stop it from being notified of refresh status change for KML tree node.
   * @return {@code true} if listener was registered, {@code false} otherwise.
   */
  public boolean removeKmlNodeRefreshStatusChangedListener(KmlNodeRefreshStatusChangedListener listener) {

    return ListenerRunner.removeListener(mKmlNodeRefreshStatusChangedListenerRunners, listener);
  }

  //Callback internal listener for refresh status change event on KML tree node.
  private final CoreOnKMLNodeRefreshStatusChangedCallbackListener mCoreOnKMLRefreshStatusChangedEventCallbackListener = new CoreOnKMLNodeRefreshStatusChangedCallbackListener() {
    @Override
    public void onKMLNodeRefreshStatusChanged(CoreKMLNode coreKMLNode, CoreKMLRefreshStatus coreRefreshStatus) {
      if (!mKmlNodeRefreshStatusChangedListenerRunners.isEmpty()) {
        // This block runs only when a listener is registered, so with no listeners the node's
        // cached data is not cleared here.
        KmlNode kmlNode = CoreTypeConverterUtil.convertToPublic(coreKMLNode);
        // Cached data is cleared before listeners run, so a listener that reads the node, for
        // example its child nodes, gets rebuilt data.
        kmlNode.onRefresh();
        KmlNodeRefreshStatusChangedEvent messageEvent =
            new KmlNodeRefreshStatusChangedEvent(KmlDataset.this, kmlNode, CoreTypeConverterUtil.convertToPublic(coreRefreshStatus));
        for (ListenerRunner<KmlNodeRefreshStatusChangedListener, KmlNodeRefreshStatusChangedEvent> listenerRunner : mKmlNodeRefreshStatusChangedListenerRunners) {
          listenerRunner.run(messageEvent);
        }
      }
    }
  };

  private final List<ListenerRunner<KmlNodeBalloonVisibilityChangedListener, KmlNodeBalloonVisibilityChangedEvent>>
      mKmlNodeBalloonVisibilityChangedListenerRunners = new CopyOnWriteArrayList<>();

  /**
   * Adds a listener to be notified of KML tree node balloon visibility change.
   * When the <code>isBalloonVisible</code> property of a KmlNode is changed, this listener will be triggered.
   *
   * @param listener the listener to notify of balloon visibility change for KML tree node.
   * @throws java.lang.IllegalArgumentException if listener is {@code null}
   */
  public void addKmlNodeBalloonVisibilityChangedListener(KmlNodeBalloonVisibilityChangedListener listener) {

    Preconditions.checkNotNull(listener, "listener");

    mKmlNodeBalloonVisibilityChangedListenerRunners.add(new ListenerRunner<KmlNodeBalloonVisibilityChangedListener, KmlNodeBalloonVisibilityChangedEvent>(listener) {
      @Override
      protected void onRun(KmlNodeBalloonVisibilityChangedEvent event)
      {
        listener.kmlNodeBalloonVisibilityChanged(event);
      }
    });
  }

  /**
   * Removes a listener from being notified of KML tree node balloon visibility change.
   *
   * @param listener the listener to remove and stop it from being notified of balloon visibility change for KML tree
   *                 node.
   * @return {@code true} if listener was registered, {@code false} otherwise.
   */
  public boolean removeKmlNodeBalloonVisibilityChangedListener(KmlNodeBalloonVisibilityChangedListener listener) {

    return ListenerRunner.removeListener(mKmlNodeBalloonVisibilityChangedListenerRunners, listener);
  }

  /**
   * Follows the same pattern as the other callbacks but does not refresh the node.
   */
  private final CoreOnKMLNodeBalloonVisibilityChangedCallbackListener mKmlNodeBalloonVisibilityChangedCallbackListener = (node, visible) -> {
    if (!mKmlNodeBalloonVisibilityChangedListenerRunners.isEmpty()) {
      KmlNode kmlNode = CoreTypeConverterUtil.convertToPublic(node);
      KmlNodeBalloonVisibilityChangedEvent event = new KmlNodeBalloonVisibilityChangedEvent(KmlDataset.this, kmlNode, visible);
      for (ListenerRunner<KmlNodeBalloonVisibilityChangedListener, KmlNodeBalloonVisibilityChangedEvent> runner : mKmlNodeBalloonVisibilityChangedListenerRunners) {
        runner.run(event);
      }
    }
  };

  public CoreKMLDataset getInternal() {
    return mCoreKMLDataset;
  }

  /**
   * Every non-null call builds a new wrapper, unlike KmlDocument and KmlFolder, which use a
   * wrapper cache. Two calls therefore give distinct objects, and each new wrapper registers its
   * own callbacks on the core dataset in its constructor.
   */
  public static KmlDataset createFromInternal(CoreKMLDataset coreKMLDataset) {
    return (coreKMLDataset != null) ? new KmlDataset (coreKMLDataset) : null;
  }

  //All methods that implement the Loadable interface delegate to the internal loadable helper
  /**
   * {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }


  //RemoteResource interface methods
  /**
   * {@inheritDoc}
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getUri() {
    return mCoreKMLDataset.getURI();
  }

  /**
   * Only load requests are handled. Any other type, and any exception from requestAsync, is
   * reported through handleResponse with a null response. Null is then returned, so the caller
   * disposes the request.
   */
  private ListenableFuture<?> onRequestRequired(CoreRequest request) {

    ListenableFuture<?> resultFuture = null;

    try {
      switch (request.getObjectType()) {

        case LOADREQUEST: {
          resultFuture = RequestableUtil.requestAsync(request, this);
          break;
        }
        default:
          // Thrown only to reach the catch below, which reports it on the request.
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      request.handleResponse(null, e);
    }

    return resultFuture;
  }
}
