package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.SyncedNativeVectorList;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreGraphicsOverlay;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.mapping.popup.PopupDefinition;
import com.esri.arcgisruntime.mapping.popup.PopupSource;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A GraphicsOverlay is a container for Graphic objects. It also holds the {@link Renderer},
 * selection, popup and labeling settings that apply to its graphics.
 */
public final class GraphicsOverlay implements PopupSource {

  /**
   * Renderer, popup definition, scene properties and label definitions are wrapped lazily and
   * cached. Plain properties such as visibility, opacity and scale are read from the native
   * overlay each time.
   */
  private final CoreGraphicsOverlay mCoreGraphicsOverlay;
  /**
   * Created once in the constructor. getGraphics always returns this same list over the native
   * graphics vector.
   */
  private final GraphicList mGraphics;

  private Renderer mRenderer;
  private PopupDefinition mPopupDefinition;
  private LayerSceneProperties mLayerSceneProperties;

  /**
   * RenderingMode determines how the graphics overlay renders its contents.
   */
  public enum RenderingMode
  {
    DYNAMIC,

    STATIC
  }

  private NativeVectorList<LabelDefinition> mLabelDefinitions;

  /**
   * Builds wrappers for native overlays that first reach Java through createFromInternal, for
   * example from an identify result.
   */
  private static final WrapperCache.Callback<CoreGraphicsOverlay, GraphicsOverlay> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreGraphicsOverlay, GraphicsOverlay>() {
        @Override
        public GraphicsOverlay create(CoreGraphicsOverlay internal) {
          return new GraphicsOverlay(internal, false);
        }
      };

  private static final WrapperCache<CoreGraphicsOverlay, GraphicsOverlay> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private GraphicsOverlay(CoreGraphicsOverlay coreGraphicsOverlay, boolean addToCache) {
    mCoreGraphicsOverlay = coreGraphicsOverlay;
    // Building the list also sets the back-reference of every graphic already in the native vector
    // to this overlay.
    mGraphics = new GraphicList(mCoreGraphicsOverlay.getGraphics());

    if (addToCache) {
      WRAPPER_CACHE.put(this, coreGraphicsOverlay);
    }
  }

  /**
   * Creates a GraphicsOverlay with RenderingMode.DYNAMIC.
   */
  public GraphicsOverlay() {
    this(RenderingMode.DYNAMIC);
  }

  /**
   * Creates a GraphicsOverlay with the given RenderingMode.
   */
  public GraphicsOverlay(RenderingMode renderingMode) {
    // setRenderingMode is private, so the mode can only be chosen here. A null mode throws after
    // the native overlay has been created and cached.
    this(new CoreGraphicsOverlay(), true);

    setRenderingMode(renderingMode);
  }

  /**
   * Gets the PopupDefinition of this GraphicsOverlay.
   */
  @Override
  public PopupDefinition getPopupDefinition() {
    if (mPopupDefinition == null) {
      // If the native overlay returns no definition, the field stays null and is fetched again on
      // the next call.
      mPopupDefinition = PopupDefinition.createFromInternal(mCoreGraphicsOverlay.getPopupDefinition());
    }

    return mPopupDefinition;
  }

  @Override
  public void setPopupDefinition(PopupDefinition popupDefinition) {
    mCoreGraphicsOverlay
        .setPopupDefinition(popupDefinition == null ? null : popupDefinition.getInternal());
    mPopupDefinition = popupDefinition;
  }

  /**
   * Gets whether popups are enabled for this GraphicsOverlay.
   */
  @Override
  public boolean isPopupEnabled() {
    return mCoreGraphicsOverlay.isPopupEnabled();
  }

  /**
   * Sets whether to enable popups for this GraphicsOverlay.
   */
  @Override
  public void setPopupEnabled(boolean popupEnabled) {
    mCoreGraphicsOverlay.setPopupEnabled(popupEnabled);
  }

  /**
   * Gets the RenderingMode of this GraphicsOverlay.
   */
  public RenderingMode getRenderingMode() {
    return EnumConverter.fromInternal(mCoreGraphicsOverlay.getRenderingMode());
  }

  private void setRenderingMode(RenderingMode renderingMode) {
    Preconditions.checkNotNull(renderingMode, "renderingMode");
    mCoreGraphicsOverlay.setRenderingMode(EnumConverter.toInternal(renderingMode));
  }

  public boolean isVisible() {
    return mCoreGraphicsOverlay.isVisible();
  }

  /**
   * Sets whether or not the GraphicsOverlay will be drawn.
   */
  public void setVisible(boolean isVisible) {
    mCoreGraphicsOverlay.setVisible(isVisible);
  }

  public float getOpacity() {
    return mCoreGraphicsOverlay.getOpacity();
  }

  /**
   * Sets the opacity this GraphicsOverlay. The opacity value ranges from 0.0 (transparent) to 1.0
   * (opaque).
   */
  public void setOpacity(float opacity) {
    // Both bounds are inclusive. For example, 0 and 1 are accepted, while -0.1 or 1.01 throws.
    if (opacity < 0f || opacity > 1) {
      throw new IllegalArgumentException(String.format("Parameter %s is out of range", "opacity"));
    }

    mCoreGraphicsOverlay.setOpacity(opacity);
  }

  /**
   * Gets the MinScale property of this GraphicsOverlay. See {@link #setMinScale(double)}.
   */
  public double getMinScale() {
    return mCoreGraphicsOverlay.getMinScale();
  }

  /**
   * Sets the MinScale property of this GraphicsOverlay.
   */
  public void setMinScale(double minScale) {
    mCoreGraphicsOverlay.setMinScale(minScale);
  }

  /**
   * Gets the MaxScale property of this GraphicsOverlay.
   */
  public double getMaxScale() {
    return mCoreGraphicsOverlay.getMaxScale();
  }

  /**
   * Sets the MaxScale property of this GraphicsOverlay.
   */
  public void setMaxScale(double maxScale) {
    mCoreGraphicsOverlay.setMaxScale(maxScale);
  }

  /**
   * Gets the renderer property of the overlay.
   */
  public Renderer getRenderer() {
    if (mRenderer == null) {
      mRenderer = EnumConverter.toRenderer(mCoreGraphicsOverlay.getRenderer());
    }

    return mRenderer;
  }

  /**
   * Sets the renderer for the graphics overlay.
   */
  public void setRenderer(Renderer renderer) {
    mRenderer = renderer;
    mCoreGraphicsOverlay.setRenderer(renderer != null ? renderer.getInternal() : null);
  }

  /**
   * Returns a ListenableList of the Graphic items in the GraphicsOverlay. You can add and remove
   * objects from it to manage the graphics in the GraphicsOverlay.
   */
  public ListenableList<Graphic> getGraphics() {
    return mGraphics;
  }

  /**
   * Returns a list of currently selected Graphics. Use {@link #clearSelection()} to clear the
   * selection.
   */
  public List<Graphic> getSelectedGraphics() {
    // The result is a snapshot of isSelected at the time of the call, wrapped as unmodifiable. It
    // is empty when nothing is selected and does not follow later selection changes.
    List<Graphic> selectedGraphics = new ArrayList<>();
    for (Graphic graphic : mGraphics) {
      if (graphic.isSelected()) {
        selectedGraphics.add(graphic);
      }
    }

    return Collections.unmodifiableList(selectedGraphics);
  }

  /**
   * Clears the selected state of the Graphics within the GraphicsOverlay.
   */
  public void clearSelection() {
    // The selection is cleared natively. Graphic.isSelected reads the native state, so graphics in
    // this overlay then report false.
    mCoreGraphicsOverlay.clearSelection();
  }

  /**
   * Gets the color used to highlight Graphics that are marked selected in this GraphicsOverlay.
   */
  @Deprecated
  public int getSelectionColor() {
    return EnumConverter.toColorInt(mCoreGraphicsOverlay.getSelectionColor());
  }

  /**
   * Sets a color to use to highlight Graphics when they are marked selected in this
   * GraphicsOverlay.
   */
  @Deprecated
  public void setSelectionColor(int selectionColor) {
    mCoreGraphicsOverlay.setSelectionColor(EnumConverter.toCoreColor(selectionColor));
  }

  /**
   * Gets the extent of the GraphicsOverlay, that is, the extent of all the graphics inside the
   * GraphicsOverlay. Returns null if the extent can't be obtained.
   */
  public Envelope getExtent() {
    Envelope extent = null;
    try {
      // Only ArcGISRuntimeException is turned into a null result. Any other exception propagates
      // to the caller.
      extent = (Envelope) EnumConverter.fromInternal(mCoreGraphicsOverlay.getExtent());
    } catch (ArcGISRuntimeException e) {
      // return null if no envelope
    }
    return extent;
  }

  /**
   * When this overlay is used in a <code>SceneView</code>, this method gets the properties used to
   * control the visualization of the contents of this layer.
   */
  public LayerSceneProperties getSceneProperties() {
    if (mLayerSceneProperties == null) {
      mLayerSceneProperties = LayerSceneProperties.createFromInternal(mCoreGraphicsOverlay.getSceneProperties());
    }

    return mLayerSceneProperties;
  }

  /**
   * Sets whether to enable labeling for this GraphicsOverlay.
   */
  public void setLabelsEnabled(boolean enabled) {
    mCoreGraphicsOverlay.setLabelsEnabled(enabled);
  }

  /**
   * Gets whether labeling is enabled for this GraphicsOverlay.
   */
  public boolean isLabelsEnabled() {
    return mCoreGraphicsOverlay.isLabelsEnabled();
  }

  /**
   * Gets a list of the LabelDefinitions for the GraphicsOverlay.
   */
  public List<LabelDefinition> getLabelDefinitions() {
    if (mLabelDefinitions == null) {
      // Created on the first call. refresh pushes this list's vector back to the native
      // overlay, so edits to the list reach the overlay's labeling.
      mLabelDefinitions =
          new SyncedNativeVectorList<LabelDefinition>(mCoreGraphicsOverlay.getLabelDefinitions()) {
            @Override
            public void refresh() {
              mCoreGraphicsOverlay.setLabelDefinitions(mLabelDefinitions.getCoreVector());
            }
          };
    }

    return mLabelDefinitions;
  }

  public CoreGraphicsOverlay getInternal() {
    return mCoreGraphicsOverlay;
  }

  public static GraphicsOverlay createFromInternal(CoreGraphicsOverlay overlay) {
    return overlay != null ? WRAPPER_CACHE.get(overlay) : null;
  }

  /**
   * Delegates to a listenable native vector list and keeps each Graphic's overlay back-reference
   * in step with its membership.
   */
  private final class GraphicList implements ListenableList<Graphic> {

    private final ListenableNativeVectorList<Graphic> mListenableListImpl;

    GraphicList(CoreVector coreGraphicVector) {
      mListenableListImpl =
          new ListenableNativeVectorList<>(
              this, coreGraphicVector, new ListChangedListener<Graphic>() {
            @Override
            public void listChanged(ListChangedEvent<Graphic> event) {
              // ADDED points each graphic at this overlay, and REMOVED clears the back-reference.
              // Other actions leave back-references untouched.
              switch (event.getAction()) {
                case ADDED:
                  for (Graphic graphic : event.getItems()) {
                    graphic.setGraphicsOverlay(
                        GraphicsOverlay.this);
                  }
                  break;
                case REMOVED:
                  for (Graphic graphic : event.getItems()) {
                    graphic.setGraphicsOverlay(null);
                  }
                  break;
                default:
                  break;
              }
            }
          });

      // Initialize Graphic#getGraphicsOverlay() values
      for (Graphic graphic : mListenableListImpl) {
        graphic.setGraphicsOverlay(GraphicsOverlay.this);
      }
    }

    public void add(int index, Graphic graphic) {
      // Null graphics are rejected before they reach the native vector.
      checkGraphic(graphic);
      mListenableListImpl.add(index, graphic);
    }

    public boolean add(Graphic graphic) {
      checkGraphic(graphic);
      return mListenableListImpl.add(graphic);
    }

    @Override
    public boolean addAll(int index, Collection collection) {
      // Elements are handed to the underlying list without checkGraphic.
      return mListenableListImpl.addAll(index, collection);
    }

    @Override
    public boolean addAll(Collection collection) {
      return mListenableListImpl.addAll(collection);
    }

    @Override
    public void clear() {
      mListenableListImpl.clear();
    }

    @Override
    public boolean contains(Object object) {
      return mListenableListImpl.contains(object);
    }

    @Override
    public boolean containsAll(Collection collection) {
      return mListenableListImpl.containsAll(collection);
    }

    public Graphic get(int index) {
      return mListenableListImpl.get(index);
    }

    @Override
    public int indexOf(Object object) {
      return mListenableListImpl.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
      return mListenableListImpl.isEmpty();
    }

    @Override
    public Iterator<Graphic> iterator() {
      return mListenableListImpl.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
      return mListenableListImpl.lastIndexOf(object);
    }

    @Override
    public ListIterator<Graphic> listIterator() {
      return mListenableListImpl.listIterator();
    }

    @Override
    public ListIterator<Graphic> listIterator(int index) {
      return mListenableListImpl.listIterator(index);
    }

    /**
     * Back-references change only through the listener events above, not in these delegating
     * methods.
     */
    public Graphic remove(int index) {
      return mListenableListImpl.remove(index);
    }

    @Override
    public boolean remove(Object object) {
      return mListenableListImpl.remove(object);
    }

    @Override
    public boolean removeAll(Collection collection) {
      return mListenableListImpl.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
      return mListenableListImpl.retainAll(collection);
    }

    public Graphic set(int index, Graphic graphic) {
      checkGraphic(graphic);
      return mListenableListImpl.set(index, graphic);
    }

    @Override
    public int size() {
      return mListenableListImpl.size();
    }

    @Override
    public List<Graphic> subList(int start, int end) {
      return mListenableListImpl.subList(start, end);
    }

    @Override
    public Object[] toArray() {
      return mListenableListImpl.toArray();
    }

    @Override
    public Object[] toArray(Object[] array) {
      return mListenableListImpl.toArray(array);
    }

    @Override
    public void addListChangedListener(ListChangedListener listener) {
      // Caller listeners are registered on the same underlying list as the internal back-reference
      // listener.
      mListenableListImpl.addListChangedListener(listener);
    }

    @Override
    public boolean removeListChangedListener(ListChangedListener listener) {
      return mListenableListImpl.removeListChangedListener(listener);
    }

    private void checkGraphic(Graphic graphic) {
      if (graphic == null) {
        throw new IllegalArgumentException(String.format("Parameter %s must not be null", "graphic"));
      }
    }
  }
}
