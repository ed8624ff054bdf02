package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreSurface;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.view.BackgroundGrid;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A Surface is a collection of elevation sources to determine the elevation values of a map.
 */
public final class Surface implements Loadable{

  /**
   * The native surface holds all of the state. This wrapper caches only the background grid and
   * the list wrapper.
   */
  private final CoreSurface mCoreSurface;
  private final CoreLoadableAdapter mLoadableInner;
  private BackgroundGrid mBackgroundGrid;
  private final ElevationSourceList mElevationSources;

  /**
   * Shared with every RequestDisposer started in the request listener, so each in-flight request
   * is tracked in one list owned by this surface.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<RequestDisposer>();

  private Surface(CoreSurface coreSurface) {
    this.mCoreSurface = coreSurface;
    // The core surface raises its requests through this listener. Each request is answered either
    // by a future from startRequest or by an immediate dispose.
    mLoadableInner = new CoreLoadableAdapter(this, mCoreSurface, new RequestRequiredListener(){
      @Override
      public void onRequestRequired(CoreRequest request) {
        ListenableFuture<?> future = startRequest(request);
        // A null future means no response is coming from Java. The request has already been
        // answered with the error inside startRequest, so it is disposed right away.
        if(future == null){
          request.dispose();
        }else{
          // The disposer gets the request, its future and the shared pending list together.
          new RequestDisposer(request, future, mPendingRequests).start();
        }
      }
    });

    // The list wraps the core surface's own vector, so adds and removes through it change the
    // native surface directly.
    mElevationSources = new ElevationSourceList(mCoreSurface.getElevationSources());
    // Calls get on every index the core vector already holds, so any per-element work in get runs
    // once here instead of on first access.
    mElevationSources.preloadElements();
  }

  /**
   * Creates a new Surface.
   */
  public Surface() {
    this(new CoreSurface());
  }

  /**
   * Creates a new Surface, with the given collection of initial elevation sources.
   *
   * @param elevationSources a collection of elevation sources for the surface
   */
  public Surface(Iterable<ElevationSource> elevationSources) {
    // The no-argument constructor runs first and creates an empty native surface. A null iterable
    // leaves it empty.
    this();
    if (elevationSources != null) {
      for (ElevationSource elevationSource : elevationSources) {
        // Sources go through the list's add one at a time, in iteration order, so the core vector
        // keeps that order.
        mElevationSources.add(elevationSource);
      }
    }
  }

  public CoreSurface getInternal() {
    return mCoreSurface;
  }

  /**
   * Returns null for a null core surface. Each call builds a new wrapper with its own background
   * grid cache.
   */
  public static Surface createFromInternal(com.esri.arcgisruntime.internal.jni.CoreSurface coreSurface) {
    return (coreSurface != null) ? new Surface(coreSurface) : null;
  }

  /**
   * Gets the list of elevation sources that determine the elevation of the surface.
   *
   * @return mutable list of elevation sources
   */
  public ElevationSourceList getElevationSources() {
    return mElevationSources;
  }

  /**
   * Gets the amount by which the elevation values from the source are multiplied.
   */
  public float getElevationExaggeration() {
    return mCoreSurface.getElevationExaggeration();
  }

  /**
   * Sets the amount by which the elevation values from the source are multiplied.
   *
   * @param exaggeration elevation exaggeration multiplier
   */
  public void setElevationExaggeration(float exaggeration) {
    Preconditions.checkNotNegative(exaggeration, "exaggeration");

    mCoreSurface.setElevationExaggeration(exaggeration);
  }

  /**
   * Gets whether the surface is enabled.
   */
  public boolean isEnabled() {
    return mCoreSurface.isEnabled();
  }

  /**
   * Sets whether the surface is enabled.
   *
   * @param enabled {@code true} to enable the surface, {@code false} to disable it
   */
  public void setEnabled(boolean enabled) {
    mCoreSurface.setEnabled(enabled);
  }

  /**
   * The name of the surface.
   *
   * @return name of the surface
   */
  @SuppressWarnings("UnusedDeclaration")
  public String getName() {
    return mCoreSurface.getName();
  }

  /**
   * Sets the name of the surface.
   *
   * @param name of the surface
   */
  @SuppressWarnings("UnusedDeclaration")
  public void setName(String name) {
    mCoreSurface.setName(name);
  }

  /**
   * Gets the background grid of the surface.
   *
   * @return the background grid
   */
  public BackgroundGrid getBackgroundGrid() {
    // Fetched lazily and cached. Later calls return the same wrapper until setBackgroundGrid
    // replaces it.
    if (mBackgroundGrid == null) {
      mBackgroundGrid = BackgroundGrid.createFromInternal(mCoreSurface.getBackgroundGrid());
    }
    return mBackgroundGrid;
  }

  /**
   * Sets the background grid of the surface.
   *
   * @param backgroundGrid the background grid
   */
  public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
    // The check runs before the cache is touched, so a rejected null keeps the previous grid.
    Preconditions.checkNotNull(backgroundGrid, "backgroundGrid");
    mBackgroundGrid = backgroundGrid;
    // The cache and the core surface are updated together, so the getter returns exactly the
    // object passed in.
    mCoreSurface.setBackgroundGrid(mBackgroundGrid.getInternal());
  }

  /**
   * Gets the elevation at a given point on the surface. The elevation is calculated asynchronously, using the
   * sources in the {@link #getElevationSources elevation sources} collection.
   *
   * @param point the point for which to get the elevation
   * @return future of the elevation
   */
  public ListenableFuture<Double> getElevationAsync(Point point) {
    Preconditions.checkNotNull(point, "point");

    // The core call starts the native computation. The anonymous subclass only turns the finished
    // core element into a Double.
    return new CoreTaskFuture<Double>(mCoreSurface.getElevationAsync(point.getInternal())){
      @Override
      protected Double convertResult(CoreElement in) {
        return new Double(in.asFloat64());
      }
    };
  }

  /**
   * Returns null whenever the request could not be sent. This happens for any type other than
   * LOADREQUEST and for any exception from sendRequest. In those cases the error has already been
   * passed to the request.
   */
  private ListenableFuture<?> startRequest(CoreRequest request){
    ListenableFuture<?> result = null;
    try {
      switch (request.getObjectType()) {
        case LOADREQUEST:
          // The remote resource is built from the request URI, with the other two arguments null.
          result = RequestHelper.sendRequest(request, new CredentialRemoteResource(request.getUri(), null, null));
          break;
        default:
          // This throw is caught just below, so unsupported request types reach the core request
          // as an error instead of escaping to the caller.
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // report the failure back to the core request
      request.handleResponse(null, e);
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    // All Loadable methods delegate to the adapter built in the constructor, which drives the core
    // surface's load state.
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
  public void cancelLoad(){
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
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Manages the collection of {@link ElevationSource}s that determine the elevation of a {@link Surface}.
   * To add or remove elevation sources from this collection, the respective {@link #add(ElevationSource)} or
   * {@link #remove(Object)} methods can be used.
   */
  public final static class ElevationSourceList implements ListenableList<ElevationSource> {

    /**
     * Every operation is forwarded to this native-backed list. The list has no state of its own.
     */
    private final ListenableNativeVectorList<ElevationSource> mListenableListImpl;

    ElevationSourceList(CoreVector coreVector) {
      // The outer list passes itself to the implementation as the owning list.
      mListenableListImpl = new ListenableNativeVectorList<>(this, coreVector);
    }

    /**
     * Adds a listener that will be notified when the items in the list change.
     *
     * @see #removeListChangedListener(ListChangedListener)
     *
     * @param listener the listener that will be notified
     */
    @Override
    public void addListChangedListener(ListChangedListener<ElevationSource> listener) {
      mListenableListImpl.addListChangedListener(listener);
    }

    /**
     * Removes a change listener that has previously been added to this list.
     *
     *
     * @see #addListChangedListener(ListChangedListener)
     *
     * @param listener the listener that will be removed
     * @return {@code true} if the listener was found and successfully removed, {@code false} otherwise
     */
    @Override
    public boolean removeListChangedListener(ListChangedListener<ElevationSource> listener) {
      return mListenableListImpl.removeListChangedListener(listener);
    }

    /**
     * Returns the number of elements in this list.
     *
     * @return the number of elements in this list
     */
    @Override
    public int size() {
      return mListenableListImpl.size();
    }

    /**
     * Returns true if this list contains no elements.
     *
     * @return true if this list contains no elements
     */
    @Override
    public boolean isEmpty() {
      return mListenableListImpl.isEmpty();
    }

    /**
     * Returns true if this list contains the specified element.
     *
     * @param o the object whose presence in this list is to be tested
     * @return true if this list contains the specified element
     */
    @Override
    public boolean contains(Object o) {
      return mListenableListImpl.contains(o);
    }

    /**
     * Returns an iterator over the elements in this list in proper sequence.
     *
     * @return an iterator over the elements in this list in proper sequence
     */
    @Override
    public Iterator<ElevationSource> iterator() {
      return mListenableListImpl.iterator();
    }

    /**
     * Returns an array containing all of the elements in this list in proper
     * sequence.
     *
     * @return an array containing all of the elements in this list in proper
     * sequence
     */
    @Override
    public Object[] toArray() {
      return mListenableListImpl.toArray();
    }

    /**
     * Returns an array containing all of the elements in this list in proper
     * sequence; the runtime type of the returned array is that of the specified
     * array.
     *
     * @param <T>    the component type of the array to contain the collection
     * @param ts the array into which the elements of this list are to
     * be stored
     * @return an array containing the elements of this list
     */
    @Override
    public <T> T[] toArray(T[] ts) {
      return mListenableListImpl.toArray(ts);
    }

    /**
     * Appends the specified element to the end of this list.
     *
     * @param elevationSource the element to be added to this list
     * @return true if the element was added
     */
    @Override
    public boolean add(ElevationSource elevationSource) {
      return mListenableListImpl.add(elevationSource);
    }

    /**
     * Removes the first occurrence of the specified element from this list, if it
     * is present. If this list does not contain the element, it is unchanged.
     *
     * @param o element to be removed from this list, if present
     * @return true if this list contained the specified element
     */
    @Override
    public boolean remove(Object o) {
      return mListenableListImpl.remove(o);
    }

    /**
     * Returns true if this list contains all of the elements of the specified
     * collection.
     *
     * @param collection collection to be checked for containment in this list
     * @return true if this list contains all of the elements of the specified
     * collection
     */
    @Override
    public boolean containsAll(Collection<?> collection) {
      return mListenableListImpl.containsAll(collection);
    }

    /**
     * Appends all of the elements in the specified collection to the end of this
     * list.
     *
     * @param collection collection containing elements to be added to this list
     * @return true if this list changed as a result of the call
     */
    @Override
    public boolean addAll(Collection<? extends ElevationSource> collection) {
      return mListenableListImpl.addAll(collection);
    }

    /**
     * Inserts all of the elements in the specified collection starting at the specified position.
     * <p>This method always returns <b>false</b> and has no effect.</p>
     *
     * @param index the index at which to insert elevation source(s)
     * @param collection the collection of elevation sources
     * @return {@code false}
     */
    @Override
    public boolean addAll(int index, Collection<? extends ElevationSource> collection) {
      return false;
    }

    /**
     * Removes all this list's elements that are also contained in the specified
     * collection.
     *
     * @param collection collection containing elements to be removed from this list
     * @return true if this list changed as a result of the call
     */
    @Override
    public boolean removeAll(Collection<?> collection) {
      return mListenableListImpl.removeAll(collection);
    }

    /**
     * Retains only the elements in this list that are contained in the specified
     * collection. In other words, removes from this list all of its elements that
     * are not contained in the specified collection.
     *
     * @param collection collection containing elements to be retained in this list
     * @return true if this list changed as a result of the call
     */
    @Override
    public boolean retainAll(Collection<?> collection) {
      return mListenableListImpl.retainAll(collection);
    }

    /**
     * Removes all of the elements from this list.
     */
    @Override
    public void clear() {
      mListenableListImpl.clear();
    }

    @Override
    public ElevationSource get(int i) {
      return mListenableListImpl.get(i);
    }

    @Override
    public ElevationSource set(int i, ElevationSource e) {
      return mListenableListImpl.set(i, e);
    }

    @Override
    public void add(int i, ElevationSource e) {
      mListenableListImpl.add(i, e);
    }

    @Override
    public ElevationSource remove(int i) {
      return mListenableListImpl.remove(i);
    }

    @Override
    public int indexOf(Object o) {
      return mListenableListImpl.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
      return mListenableListImpl.lastIndexOf(o);
    }

    @Override
    public ListIterator<ElevationSource> listIterator() {
      return mListenableListImpl.listIterator();
    }

    @Override
    public ListIterator<ElevationSource> listIterator(int i) {
      return mListenableListImpl.listIterator(i);
    }

    @Override
    public List<ElevationSource> subList(int fromIndex, int toIndex) {
      return mListenableListImpl.subList(fromIndex, toIndex);
    }

    /**
     * Package-private. It is only called from the Surface constructor right after the list is
     * wrapped. Size is read on each pass, so it follows the vector as it stands.
     */
    void preloadElements() {
      for (int i = 0; i < mListenableListImpl.size(); i++) {
        mListenableListImpl.get(i);
      }
    }
  }
}
