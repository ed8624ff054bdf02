/*
 * Connects a public GeoView to its native CoreGeoView. The constructor installs one native
 * callback per change kind on the core view. Each callback builds one public event and passes it
 * to the wrapper objects held in copy-on-write lists, which the add and remove methods fill and
 * empty. Viewpoint, layer, identify, zoom, time extent and bookmark calls are checked and
 * forwarded to the core view, and asynchronous core tasks are wrapped in CoreTaskFuture subclasses
 * that turn the CoreElement result into public types. Graphics overlays are exposed through an
 * inner list over the core view's vector, and clearListeners empties every listener list and then
 * disposes the core view.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.AttributionChangedListener;
import com.esri.arcgisruntime.internal.jni.BooleanListener;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.DrawStatus2;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeoView;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreLayerViewState;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.DrawStatusListener;
import com.esri.arcgisruntime.internal.jni.LayerViewStateListener;
import com.esri.arcgisruntime.internal.jni.Notifier;
import com.esri.arcgisruntime.internal.jni.SimpleCallback;
import com.esri.arcgisruntime.internal.jni.SpatialReferenceListener;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Bookmark;
import com.esri.arcgisruntime.mapping.SelectionProperties;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedListener;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;
import com.esri.arcgisruntime.mapping.view.GeoView;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedEvent;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedListener;
import com.esri.arcgisruntime.mapping.view.LayerViewStatus;
import com.esri.arcgisruntime.mapping.view.NavigationChangedEvent;
import com.esri.arcgisruntime.mapping.view.NavigationChangedListener;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedEvent;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedListener;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base delegate handling common properties of a geo view.
 */
public abstract class GeoViewDelegate {

    /**
     * The public view used as the source of every event built by the native callbacks below.
     */
    private final GeoView mGeoView;
    private final CoreGeoView mCoreGeoView;
    /**
     * Built once in the constructor around the core view's overlay vector, so getGraphicsOverlays
     * hands out this same instance on every call.
     */
    private final GraphicsOverlayList mGraphicOverlays;
    /**
     * Passed unchanged to both animated zoom calls; it is fixed for the life of the delegate.
     */
    private final double mZoomFactor;
    /**
     * Cache for getTimeExtent. A null value means the next read goes to the core view.
     */
    private TimeExtent mTimeExtent;
    /**
     * Filled lazily on the first getSelectionProperties call and then returned as is.
     */
    private SelectionProperties mSelectionProperties;

    /**
     * All six listener lists are copy-on-write, so each dispatch loop walks a snapshot. A listener
     * that adds or removes listeners while an event is dispatched does not cause a
     * ConcurrentModificationException, and its change applies from the next event onward.
     */
    private final List<DrawStatusNotifier> mDrawStatusNotifiers = new CopyOnWriteArrayList<>();
    private final List<SpatialReferenceChangedRunner> mSpatialReferenceChangedRunners =
        new CopyOnWriteArrayList<>();
    private final List<NavigationChangedRunner> mNavigationChangedRunners = new CopyOnWriteArrayList<>();
    private final List<LayerViewStateChangedRunner> mLayerViewStateChangedRunners = new CopyOnWriteArrayList<>();
    private final List<ViewpointListenerBase> mViewpointListenerBases = new CopyOnWriteArrayList<>();
    private final List<AttributionTextChangedHandler> mAttributionTextChangedHandlers = new CopyOnWriteArrayList<>();

    /**
     * Native draw-status callback. It converts the core status once and shares that single event
     * among all registered notifiers.
     */
    private final DrawStatusListener mDrawStatusChangedListener = new DrawStatusListener() {

        @Override
        public void onStatusChanged(DrawStatus2 status) {

            // The isEmpty check skips building the event and converting the status when nobody is
            // listening.
            if (!mDrawStatusNotifiers.isEmpty()) {
                DrawStatusChangedEvent drawStatusChangedEvent = new DrawStatusChangedEvent(mGeoView, EnumConverter.toDrawStatus(status));
                for (DrawStatusNotifier listener : mDrawStatusNotifiers) {
                    listener.dispatch(drawStatusChangedEvent);
                }
            }
        }
    };

    /**
     * Native callback that receives no arguments, so the event carries only the source view.
     */
    private final SpatialReferenceListener mSpatialReferenceChangedListener = new SpatialReferenceListener() {
        @Override
        public void onSpatialReferenceChanged() {
            if (!mSpatialReferenceChangedRunners.isEmpty()) {
                SpatialReferenceChangedEvent spatialReferenceChangedEvent = new SpatialReferenceChangedEvent(mGeoView);
                for (SpatialReferenceChangedRunner listener : mSpatialReferenceChangedRunners) {
                    listener.run(spatialReferenceChangedEvent);
                }
            }
        }
    };

    /**
     * The flag from the core view is copied into the event, so listeners get the new navigating
     * state without calling back into the view.
     */
    private final BooleanListener mNavigationChangedListener = new BooleanListener() {
        @Override
        public void onFlagChanged(boolean flag) {
            if (!mNavigationChangedRunners.isEmpty()) {
                NavigationChangedEvent navigationChangedEvent = new NavigationChangedEvent(mGeoView, flag);
                for (NavigationChangedRunner listener : mNavigationChangedRunners) {
                    listener.dispatch(navigationChangedEvent);
                }
            }
        }
    };

    /**
     * Native layer-view callback. The CoreLayer is either converted and handed on in an event or
     * disposed here, and the CoreLayerViewState is always disposed.
     */
    private final LayerViewStateListener mLayerViewStateChangedListener = new LayerViewStateListener() {

        @Override
        public void onLayerViewStateChanged(CoreLayer layer, CoreLayerViewState state) {

            // The finally block disposes the state even when conversion or a listener throws.
            try {
                if (!mLayerViewStateChangedRunners.isEmpty()) {
                    // Converted only when runners exist; the else branch disposes the core layer
                    // instead, because no Layer is built from it in that case.
                    Layer layer1 = EnumConverter.toLayer(layer);
                    // Status and error are read from the state before the finally block disposes
                    // it. The error is converted with ArcGISRuntimeException.createFromInternal.
                    LayerViewStateChangedEvent layerViewEvent = new LayerViewStateChangedEvent(mGeoView, layer1, EnumConverter.toLayerViewStatus(state.getStatus()),
                        ArcGISRuntimeException.createFromInternal(state.getError()));
                    for (LayerViewStateChangedRunner listener : mLayerViewStateChangedRunners) {
                        listener.dispatch(layerViewEvent);
                    }
                } else {
                    layer.dispose();
                }
            } finally {
                state.dispose();
            }
        }
    };

    /**
     * Viewpoint changes arrive through a plain Notifier with no payload, so the event holds only
     * the source view.
     */
    private final Notifier mViewpointChangedListener = new Notifier() {

        @Override
        public void notifyListeners() {

            if (!mViewpointListenerBases.isEmpty()) {
                ViewpointChangedEvent viewpointChangedEvent = new ViewpointChangedEvent(mGeoView);
                for (ViewpointListenerBase listener : mViewpointListenerBases) {
                    listener.onViewpointChanged(viewpointChangedEvent);
                }
            }
        }
    };

    /**
     * Same pattern as the other callbacks: one event per native notification, and none when no
     * handler is registered.
     */
    private final AttributionChangedListener mAttributionChangedListener = new AttributionChangedListener() {
        @Override
        public void onAttributionChanged() {
            if (!mAttributionTextChangedHandlers.isEmpty()) {
                AttributionTextChangedEvent attributionTextChangedEvent = new AttributionTextChangedEvent(mGeoView);
                for (AttributionTextChangedHandler listener : mAttributionTextChangedHandlers) {
                    listener.dispatch(attributionTextChangedEvent);
                }
            }
        }
    };

    /**
     * Creates the delegate and registers its change listeners on the core geo view.
     */
    public GeoViewDelegate(GeoView geoView, CoreGeoView coreGeoView, double zoomFactor) {
        // Field initializers run before the constructor body, so the anonymous listeners passed to
        // the core view below already exist here.
        mGeoView = geoView;
        mCoreGeoView = coreGeoView;
        // The overlay list wraps the core view's own vector, so list edits act on the core view's
        // overlays.
        mGraphicOverlays = new GraphicsOverlayList(mCoreGeoView.getGraphicsOverlays());
        mZoomFactor = zoomFactor;
        // Each setter installs one of this delegate's fixed listener instances. Public listeners
        // are then added to the Java lists and never to the core view directly.
        mCoreGeoView.setDrawStatusChangedListener(mDrawStatusChangedListener);
        mCoreGeoView.setSpatialReferenceChangedListener(mSpatialReferenceChangedListener);
        mCoreGeoView.setNavigationChangedListener(mNavigationChangedListener);
        mCoreGeoView.setLayerViewStateChangedListener(mLayerViewStateChangedListener);
        mCoreGeoView.setViewpointChangedListener(mViewpointChangedListener);
        mCoreGeoView.setAttributionChangedListener(mAttributionChangedListener);
    }

    /**
     * Each call adds a new FxViewpointListener wrapper. Adding the same listener twice makes it
     * run twice per change.
     */
    public void addViewpointChangedListener(ViewpointChangedListener viewpointChangedListener) {
        Preconditions.checkNotNull(viewpointChangedListener, "listener");
        mViewpointListenerBases.add(new FxViewpointListener(viewpointChangedListener));
    }

    /**
     * A null argument returns false here, while the other remove methods throw
     * NullPointerException.
     */
    public boolean removeViewpointChangedListener(ViewpointChangedListener viewpointChangedListener) {
        if (viewpointChangedListener == null) {
            return false;
        }
        // Matching uses identity against the wrapped listener, and only the first matching wrapper
        // is removed. A listener added twice needs two removals.
        for (ViewpointListenerBase listener : mViewpointListenerBases) {
            if (listener.getListener() == viewpointChangedListener) {
                return mViewpointListenerBases.remove(listener);
            }
        }
        return false;
    }
    /**
     * The callback goes straight to the core view; nothing is kept on the Java side.
     */
    public void setDrawRequestCallback(SimpleCallback callback) {
        mCoreGeoView.setDrawRequestedListener(callback);
    }

    public DrawStatus getDrawStatus() {
        return EnumConverter.toDrawStatus(mCoreGeoView.getDrawStatus());
    }

    public boolean isNavigating() {
        return mCoreGeoView.isNavigating();
    }

    public void setInteracting(boolean interacting) {
        mCoreGeoView.setIsInteracting(interacting);
    }

    public boolean isWrapAroundEnabled() {
        return mCoreGeoView.isWrapAroundEnabled();
    }

    /**
     * This is the synchronous setter. The checked viewpoint is converted with getInternal before
     * it reaches the core view.
     */
    public void setViewpoint(Viewpoint viewpoint) {
        Preconditions.checkNotNull(viewpoint, "viewpoint");
        mCoreGeoView.setViewpoint(viewpoint.getInternal());
    }

    /**
     * The public viewpoint type is mapped to the core type, and the core result is converted back
     * with Viewpoint.createFromInternal.
     */
    public Viewpoint getViewpoint(com.esri.arcgisruntime.mapping.Viewpoint.Type viewpointType) {
        Preconditions.checkNotNull(viewpointType, "viewpointType");
        return Viewpoint.createFromInternal(mCoreGeoView.getCurrentViewpoint(EnumConverter.toCoreViewpointType(viewpointType)));
    }

    /**
     * The returned future resolves through BooleanFuture, which reads the result with
     * coreElement.getBoolean.
     */
    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
        Preconditions.checkNotNull(viewpoint, "viewpoint");
        return new BooleanFuture(mCoreGeoView.setViewpointAsync(viewpoint.getInternal()));
    }

    /**
     * The duration is passed to the core view as given; only the viewpoint is checked here.
     */
    public ListenableFuture<Boolean> setViewpointAsyncWithDuration(Viewpoint viewpoint,
        float duration) {
        Preconditions.checkNotNull(viewpoint, "viewpoint");
        return new BooleanFuture(
            mCoreGeoView.setViewpointWithDurationAsync(viewpoint.getInternal(), duration));
    }

    /**
     * The core layer view state is disposed on every path once it has been obtained.
     */
    public EnumSet<LayerViewStatus> getLayerViewStatus(Layer layer) {
        Preconditions.checkNotNull(layer, "layer");
        CoreLayerViewState layerViewState = null;
        try {
            layerViewState = mCoreGeoView.getLayerViewState(layer.getInternal());
            return EnumConverter.toLayerViewStatus(layerViewState.getStatus());
        } finally {
            // The null guard covers the case where getLayerViewState throws before assignment,
            // which leaves nothing to dispose.
            if (layerViewState != null) {
                layerViewState.dispose();
            }
        }
    }

    /**
     * Null is rejected with a plain NullPointerException here and in the remove methods below. The
     * viewpoint add method uses Preconditions instead.
     */
    public void addDrawStatusChangedListener(DrawStatusChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        mDrawStatusNotifiers.add(new FxDrawStatusNotifier(listener));
    }

    /**
     * Matching is by identity, and only the first wrapper holding this listener is removed; the
     * method returns false when none matches.
     */
    public boolean removeDrawStatusChangedListener(DrawStatusChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        for (DrawStatusNotifier drawStatusChangedWrapper : mDrawStatusNotifiers) {
            if (drawStatusChangedWrapper.getListener() == listener) {
                return mDrawStatusNotifiers.remove(drawStatusChangedWrapper);
            }
        }
        return false;
    }

    /**
     * The listener is wrapped in a SpatialReferenceChangedWrapper. The callback in
     * mSpatialReferenceChangedListener calls run on it.
     */
    public void addSpatialReferenceChangedListener(SpatialReferenceChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        mSpatialReferenceChangedRunners.add(new SpatialReferenceChangedWrapper(listener));
    }

    public boolean removeSpatialReferenceChangedListener(SpatialReferenceChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        for (SpatialReferenceChangedRunner spatialReferenceChangedWrapper : mSpatialReferenceChangedRunners) {
            if (spatialReferenceChangedWrapper.getListener() == listener) {
                return mSpatialReferenceChangedRunners.remove(spatialReferenceChangedWrapper);
            }
        }
        return false;
    }

    /**
     * The listener is wrapped in an FxAttributionTextChangedListener, which
     * mAttributionChangedListener calls for every native attribution change.
     */
    public void addAttributionTextChangedListener(AttributionTextChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        mAttributionTextChangedHandlers.add(new FxAttributionTextChangedListener(listener));
    }

    public boolean removeAttributionTextChangedListener(AttributionTextChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        for (AttributionTextChangedHandler attributionTextChangedWrapper : mAttributionTextChangedHandlers) {
            if (attributionTextChangedWrapper.getListener() == listener) {
                return mAttributionTextChangedHandlers.remove(attributionTextChangedWrapper);
            }
        }
        return false;
    }

    /**
     * Navigation listeners are wrapped directly in NavigationChangedRunner, so the flag event
     * reaches them through dispatch.
     */
    public void addNavigationChangedListener(NavigationChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        mNavigationChangedRunners.add(new NavigationChangedRunner(listener));
    }

    public boolean removeNavigationChangedListener(NavigationChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        for (NavigationChangedRunner navigationChangedWrapper : mNavigationChangedRunners) {
            if (navigationChangedWrapper.getListener() == listener) {
                return mNavigationChangedRunners.remove(navigationChangedWrapper);
            }
        }
        return false;
    }

    /**
     * The listener is held in a LayerViewStateChangedRunner. While at least one runner is
     * registered, the layer callback builds events instead of disposing the core layer.
     */
    public void addLayerViewStateChangedListener(LayerViewStateChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        mLayerViewStateChangedRunners.add(new LayerViewStateChangedRunner(listener));
    }

    public boolean removeLayerViewStateChangedListener(LayerViewStateChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        for (LayerViewStateChangedRunner layerViewStateChangedWrapper : mLayerViewStateChangedRunners) {
            if (layerViewStateChangedWrapper.getListener() == listener) {
                return mLayerViewStateChangedRunners.remove(layerViewStateChangedWrapper);
            }
        }
        return false;
    }

    /**
     * Returns the live overlay list built in the constructor, not a copy taken per call.
     */
    public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
        return mGraphicOverlays;
    }

    /**
     * The checks run in this order: overlay, screen point, tolerance (0.0 to 100.0), then
     * maximumResults. Each check throws before any core task is created.
     */
    public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlay(GraphicsOverlay graphicsOverlay, double[] screenPoint,
        double tolerance, boolean returnPopupsOnly, int maximumResults) {
        Preconditions.checkNotNull(graphicsOverlay, "graphicsOverlay");
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
        validateMaxResults(maximumResults);

        CoreTask internalFuture = mCoreGeoView.identifyGraphicsOverlayWithMaxResults(
            graphicsOverlay.getInternal(), screenPoint, tolerance, returnPopupsOnly, maximumResults);
        // The anonymous future converts the finished CoreElement into an
        // IdentifyGraphicsOverlayResult.
        return new CoreTaskFuture<IdentifyGraphicsOverlayResult>(internalFuture) {
            @Override
            protected IdentifyGraphicsOverlayResult convertResult(CoreElement coreElement) {
                return IdentifyGraphicsOverlayResult.createFromInternal(coreElement.getIdentifyGraphicsOverlayResult());
            }
        };
    }

    /**
     * Same as the overload above but without validateMaxResults; it calls the core identify
     * without a result limit.
     */
    public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlay(GraphicsOverlay graphicsOverlay, double[] screenPoint,
        double tolerance, boolean returnPopupsOnly) {
        Preconditions.checkNotNull(graphicsOverlay, "graphicsOverlay");
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);

        CoreTask internalFuture = mCoreGeoView.identifyGraphicsOverlay(graphicsOverlay.getInternal(),
            screenPoint, tolerance, returnPopupsOnly);
        return new CoreTaskFuture<IdentifyGraphicsOverlayResult>(internalFuture) {
            @Override
            protected IdentifyGraphicsOverlayResult convertResult(CoreElement coreElement) {
                return IdentifyGraphicsOverlayResult.createFromInternal(coreElement.getIdentifyGraphicsOverlayResult());
            }
        };
    }

    /**
     * Identifies across all overlays. The list of results is built by wrapGraphicsOverlayResults.
     */
    public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlays(double[] screenPoint,
        double tolerance, boolean returnPopupsOnly, int maximumResults) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
        validateMaxResults(maximumResults);

        CoreTask defaultCoreTask = mCoreGeoView.identifyGraphicsOverlaysWithMaxResults(
            screenPoint, tolerance, returnPopupsOnly, maximumResults);
        return wrapGraphicsOverlayResults(defaultCoreTask);
    }

    /**
     * Same as the overload above but with no maximumResults argument and no call to
     * validateMaxResults.
     */
    public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlays(double[] screenPoint,
        double tolerance, boolean returnPopupsOnly) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);

        CoreTask defaultCoreTask = mCoreGeoView.identifyGraphicsOverlays(
            screenPoint, tolerance, returnPopupsOnly);
        return wrapGraphicsOverlayResults(defaultCoreTask);
    }
    
    /**
     * Shared by both identifyGraphicsOverlays overloads. The list is CoreArrayList.wrap over the
     * element's array, whereas wrapLayerResults builds its own ArrayList.
     */
    private ListenableFuture<List<IdentifyGraphicsOverlayResult>> wrapGraphicsOverlayResults(CoreTask defaultCoreTask) {
        return new CoreTaskFuture<List<IdentifyGraphicsOverlayResult>>(defaultCoreTask) {
            @Override
            protected List<IdentifyGraphicsOverlayResult> convertResult(CoreElement coreElement) {
                return CoreArrayList.wrap(coreElement.getArray());
            }
        };
    }

    /**
     * This overload checks the layer and the tolerance before starting the core task.
     */
    public ListenableFuture<IdentifyLayerResult> identifyLayer(Layer layer, double[] screenPoint, double tolerance,
        boolean returnPopupsOnly) {
        Preconditions.checkNotNull(layer, "layer");
        Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);

        CoreTask internalFuture = mCoreGeoView.identifyLayer(layer.getInternal(), screenPoint,
            tolerance, returnPopupsOnly);
        return wrapLayerResult(internalFuture);
    }

    /**
     * Adds checks for the screen point and maximumResults before calling the core identify with a
     * result limit.
     */
    public ListenableFuture<IdentifyLayerResult> identifyLayer(Layer layer, double[] screenPoint,
        double tolerance, boolean returnPopupsOnly, int maximumResults) {
        Preconditions.checkNotNull(layer, "layer");
        Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        validateMaxResults(maximumResults);

        CoreTask internalFuture = mCoreGeoView.identifyLayerWithMaxResults(
            layer.getInternal(), screenPoint, tolerance, returnPopupsOnly, maximumResults);
        return wrapLayerResult(internalFuture);
    }

    /**
     * Shared by both identifyLayer overloads, so single-layer results are converted in one place.
     */
    private ListenableFuture<IdentifyLayerResult> wrapLayerResult(CoreTask internalFuture) {
        return new CoreTaskFuture<IdentifyLayerResult>(internalFuture) {
            @Override
            protected IdentifyLayerResult convertResult(CoreElement coreElement) {
                return IdentifyLayerResult.createFromInternal(coreElement.getIdentifyLayerResult());
            }
        };
    }

    public ListenableFuture<List<IdentifyLayerResult>> identifyLayers(double[] screenPoint,
        double tolerance, boolean returnPopupsOnly) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);

        CoreTask defaultCoreTask = mCoreGeoView.identifyLayers(
            screenPoint, tolerance, returnPopupsOnly);
        return wrapLayerResults(defaultCoreTask);
    }

    public ListenableFuture<List<IdentifyLayerResult>> identifyLayers(double[] screenPoint,
        double tolerance, boolean returnPopupsOnly, int maximumResults) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
        validateMaxResults(maximumResults);

        CoreTask defaultCoreTask = mCoreGeoView.identifyLayersWithMaxResults(
            screenPoint, tolerance, returnPopupsOnly, maximumResults);
        return wrapLayerResults(defaultCoreTask);
    }

    /**
     * Shared by both identifyLayers overloads.
     */
    private ListenableFuture<List<IdentifyLayerResult>> wrapLayerResults(CoreTask defaultCoreTask) {
        return new CoreTaskFuture<List<IdentifyLayerResult>>(defaultCoreTask) {
            @Override
            protected List<IdentifyLayerResult> convertResult(CoreElement coreElement) {
                // Each array element is converted into a new IdentifyLayerResult and kept in this
                // list.
                List<IdentifyLayerResult> identifyLayerResults = new ArrayList<>();
                CoreArray arrayElement = coreElement.getArray();
                // When the element has no array, the loop and the dispose are skipped and an empty
                // list is returned.
                if (arrayElement != null) {
                    for (int i = 0; i < arrayElement.getSize(); i++) {
                        CoreElement layerResult = arrayElement.getElement(i);
                        identifyLayerResults.add(IdentifyLayerResult.createFromInternal(layerResult.getIdentifyLayerResult()));
                    }
                    // The array is disposed only after every element has been converted.
                    arrayElement.dispose();
                }
                // The caller gets a read-only view, so calling add on the returned list throws
                // UnsupportedOperationException.
                return Collections.unmodifiableList(identifyLayerResults);
            }
        };
    }

    /**
     * Accepts -1 and any positive count. For example, -1 and 5 pass, while 0 and -2 throw
     * IllegalArgumentException.
     */
    private void validateMaxResults(int maximumResults) {
        if(maximumResults == 0 || maximumResults < -1) {
            throw new IllegalArgumentException(
                String.format("Parameter %s is out of range", "maximumResults"));
        }
    }

    /**
     * The core view animates the zoom about the given screen point by mZoomFactor; zoomOut below
     * uses the same factor.
     */
    public void zoomIn(double[] screenPoint) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        mCoreGeoView.zoomInAnimated(screenPoint, mZoomFactor);
    }

    public void zoomOut(double[] screenPoint) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        mCoreGeoView.zoomOutAnimated(screenPoint, mZoomFactor);
    }

    /**
     * When the core view's handle is 0, an empty string is returned without calling
     * getAttributionText on the core view.
     */
    public String getAttributionText() {
        if (mCoreGeoView.getHandle() == 0) {
            return "";
        }
        return mCoreGeoView.getAttributionText();
    }

    /**
     * Returns the raw CoreTask without wrapping, so the caller must convert its result.
     */
    public CoreTask exportImageAsync() {
        return mCoreGeoView.exportImageAsync();
    }

    /**
     * Both values are passed to resize unchanged.
     */
    public void setScreenSize(int displayDensityWidth, int displayDensityHeight) {
        mCoreGeoView.resize(displayDensityWidth, displayDensityHeight);
    }

    /**
     * Null is passed through to the core view as null.
     */
    public void setTimeExtent(TimeExtent timeExtent) {
        mCoreGeoView.setTimeExtent(
            timeExtent != null ? timeExtent.getInternal() : null);

        // cached for getTimeExtent()
        mTimeExtent = timeExtent;
    }

    /**
     * Reads the core view only while the cache is null. For example, after setTimeExtent(null) the
     * next call fetches and caches the core view's extent.
     */
    public TimeExtent getTimeExtent() {
        if (mTimeExtent == null) {
            mTimeExtent = TimeExtent.createFromInternal(mCoreGeoView.getTimeExtent());
        }
        return mTimeExtent;
    }

    /**
     * Created on the first call and then reused. Later calls return the same instance and do not
     * read the core view again.
     */
    public SelectionProperties getSelectionProperties() {
        if (mSelectionProperties == null) {
            mSelectionProperties = SelectionProperties.createFromInternal(
                mCoreGeoView.getSelectionProperties());
        }
        return mSelectionProperties;
    }

    /**
     * The bookmark is applied asynchronously, and the future's Boolean comes from
     * coreElement.getBoolean.
     */
    public ListenableFuture<Boolean> setBookmark(Bookmark bookmark) {
        Preconditions.checkNotNull(bookmark, "bookmark");
        CoreTask internalFuture = mCoreGeoView.setBookmarkAsync(bookmark.getInternal());
        return new CoreTaskFuture<Boolean>(internalFuture) {

            @Override
            protected Boolean convertResult(CoreElement coreElement) {
                return coreElement.getBoolean();
            }
        };
    }

    /**
     * Every Java listener list is emptied before the core view is disposed. Any native callback
     * that fires after this finds empty lists and dispatches nothing.
     */
    public void clearListeners() {
        mDrawStatusNotifiers.clear();
        mSpatialReferenceChangedRunners.clear();
        mNavigationChangedRunners.clear();
        mLayerViewStateChangedRunners.clear();
        mViewpointListenerBases.clear();
        mAttributionTextChangedHandlers.clear();
        mCoreGeoView.dispose();
     }

    /**
     * A live list of {@link GraphicsOverlay}.
     */
    private final class GraphicsOverlayList implements ListenableList<GraphicsOverlay> {
        private final ListenableNativeVectorList<GraphicsOverlay> mListenableListImpl;

        GraphicsOverlayList(CoreVector coreBackedVector) {
            // The native list is created with a raw type, taking this list and the core vector.
            mListenableListImpl = new ListenableNativeVectorList(this, coreBackedVector);
        }

        /**
         * The overlay is validated before the insert, so a duplicate or null overlay never reaches
         * the native list.
         */
        public void addOverlayAt(int index, GraphicsOverlay overlay) {
            validateOverlay(overlay);
            mListenableListImpl.add(index, overlay);
        }

        public boolean addOverlay(GraphicsOverlay overlay) {
            validateOverlay(overlay);
            return mListenableListImpl.add(overlay);
        }

        /**
         * The bulk methods delegate directly; only the single-element add and set paths call
         * validateOverlay.
         */
        @Override
        public boolean addAll(int index, Collection c) {
            return mListenableListImpl.addAll(index, c);
        }

        @Override
        public boolean addAll(Collection c) {
            return mListenableListImpl.addAll(c);
        }

        @Override
        public void clear() {
            mListenableListImpl.clear();
        }

        @Override
        public boolean contains(Object o) {
            return mListenableListImpl.contains(o);
        }

        @Override
        public boolean containsAll(Collection c) {
            return mListenableListImpl.containsAll(c);
        }

        /**
         * The List interface's get is routed here.
         */
        public GraphicsOverlay getOverlay(int i) {
            return mListenableListImpl.get(i);
        }

        @Override
        public int indexOf(Object o) {
            return mListenableListImpl.indexOf(o);
        }

        @Override
        public boolean isEmpty() {
            return mListenableListImpl.isEmpty();
        }

        @Override
        public Iterator<GraphicsOverlay> iterator() {
            return mListenableListImpl.iterator();
        }

        @Override
        public int lastIndexOf(Object o) {
            return mListenableListImpl.lastIndexOf(o);
        }

        @Override
        public ListIterator<GraphicsOverlay> listIterator() {
            return mListenableListImpl.listIterator();
        }

        @Override
        public ListIterator<GraphicsOverlay> listIterator(int index) {
            return mListenableListImpl.listIterator(index);
        }

        /**
         * The index-based List remove is routed here, while remove(Object) goes straight to the
         * native list.
         */
        public GraphicsOverlay removeOverlayAt(int i) {
            return mListenableListImpl.remove(i);
        }

        @Override
        public boolean remove(Object o) {
            return mListenableListImpl.remove(o);
        }

        @Override
        public boolean removeAll(Collection c) {
            return mListenableListImpl.removeAll(c);
        }

        @Override
        public boolean retainAll(Collection c) {
            return mListenableListImpl.retainAll(c);
        }

        /**
         * The new overlay is validated against the current contents before it replaces the element
         * at i.
         */
        public GraphicsOverlay setOverlay(int i, GraphicsOverlay overlay) {
            validateOverlay(overlay);
            return mListenableListImpl.set(i, overlay);
        }

        @Override
        public int size() {
            return mListenableListImpl.size();
        }

        @Override
        public List<GraphicsOverlay> subList(int start, int end) {
            return mListenableListImpl.subList(start, end);
        }

        @Override
        public Object[] toArray() {
            return mListenableListImpl.toArray();
        }

        @Override
        public Object[] toArray(Object[] data) {
            return mListenableListImpl.toArray(data);
        }

        /**
         * List-change listeners are held by the native list, not by this wrapper.
         */
        @Override
        public void addListChangedListener(ListChangedListener<GraphicsOverlay> listener) {
            mListenableListImpl.addListChangedListener(listener);
        }

        @Override
        public boolean removeListChangedListener(
            ListChangedListener<GraphicsOverlay> listener) {
            return mListenableListImpl.removeListChangedListener(listener);
        }

        /**
         * Rejects null, then rejects an overlay already present according to contains. For
         * example, adding the same overlay twice throws IllegalArgumentException on the second
         * call.
         */
        private void validateOverlay(GraphicsOverlay overlay) {
            Preconditions.checkNotNull(overlay, "graphicsOverlay");
            if (contains(overlay)) {
                throw new IllegalArgumentException("GraphicsOverlay is already in the list.");
            }
        }

        /**
         * The standard List methods below route to the overlay-named methods, so plain add and set
         * calls also pass through validateOverlay.
         */
        @Override
        public GraphicsOverlay remove(int index) {
            return removeOverlayAt(index);
        }

        @Override
        public void add(int index, GraphicsOverlay object) {
            addOverlayAt(index, object);
        }

        @Override
        public GraphicsOverlay set(int index, GraphicsOverlay object) {
            return setOverlay(index, object);
        }

        @Override
        public GraphicsOverlay get(int index) {
            return getOverlay(index);
        }

        @Override
        public boolean add(GraphicsOverlay object) {
            return addOverlay(object);
        }
    }

    /**
     * Future for core tasks whose result is a Boolean; setViewpointAsync and
     * setViewpointAsyncWithDuration return it.
     */
    protected final class BooleanFuture extends CoreTaskFuture<Boolean> {

        protected BooleanFuture(CoreTask internalFuture) {
            super(internalFuture);
        }

        /**
         * The result is read with coreElement.getBoolean when the core task finishes.
         */
        @Override protected Boolean convertResult(CoreElement coreElement) {
            return coreElement.getBoolean();
        }
    }
}
