package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.concurrent.BackgroundExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.symbology.CompositeSymbol;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.TextSymbol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Base for sketch tools edited through vertex and mid-vertex graphics. Subclasses supply adding
 * and dragging; this class maps pointer events and identify hits onto them.
 */
public abstract class VertexSketchTool extends SketchTool {
  /**
   * Identify hits are matched against these lists by membership, so every vertex graphic shown
   * must also be held here.
   */
  protected final List<Graphic> vertexGraphics;
  protected final List<Graphic> midVertexGraphics;
  /**
   * Created lazily by getMovingGeometryGraphic and reused across drags. onPointerCancel empties
   * its geometry and detaches it.
   */
  private Graphic mMovingGeometryGraphic = null;
  /**
   * The drag identify whose result may still start a drag; cleared by onPointerCancel.
   */
  private volatile ListenableFuture<IdentifyGraphicsOverlayResult> mPendingDragIdentify = null;

  public VertexSketchTool(MapViewImpl mapView, GraphicsIdentifier graphicsIdentifier) {
    super(mapView, graphicsIdentifier);
    vertexGraphics = new ArrayList<>();
    midVertexGraphics = new ArrayList<>();
  }

  /**
   * The pointer moved; the event is always consumed.
   */
  @Override
  public boolean onPointerMove(double x, double y, InteractionType type) {
    boolean didConsumeEvent = true;
    return didConsumeEvent;
  }

  /**
   * The pointer dragged, if vertex touched select vertex and begin vertex editing.
   */
  @Override
  public boolean onPointerDrag(double x, double y, InteractionType type) {
    // Unselect whatever is currently selected
    selection = null;
    // Cleared before the asynchronous identify, so onHover ignores moves until the done listener
    // confirms a hit and sets it again.
    active = false;

    // See if we are dragging a vertex.
    final ListenableFuture<IdentifyGraphicsOverlayResult> future = mapView.identifyGraphicsOverlay(graphicsOverlay, new double[] { x, y }, 10, false);
    mPendingDragIdentify = future;

    // The hit is handled after this method has already returned true, so selection and startDrag
    // happen later, on whatever thread completes the future.
    future.addDoneListener(new Runnable() {
      @Override
      public void run() {
        // The gesture ended or a newer drag began before this result arrived.
        if (mPendingDragIdentify != future) {
          return;
        }
        try {
          final List<Graphic> graphics = future.get().getGraphics();
          // Are moving a vertex?
          if (graphics != null && graphics.size() > 0) {
            // The moving graphic is added on any hit, even one that matches no vertex or part. It
            // stays until onPointerCancel removes it.
            graphicsOverlay.getGraphics().add(getMovingGeometryGraphic());

            for(Graphic graphic: graphics)
            {
              // The first graphic in identify order that qualifies wins and ends the loop.
              if (vertexGraphics.contains(graphic) || midVertexGraphics.contains(graphic)) {
                // This a draggable vertex, do it!
                selectVertex(new SketchSelection(graphic));
                active = true;
                break;
              } else if (VertexSketchTool.this.graphics.contains(graphic) || feedbackGraphics.contains(graphic)) {
                // Sketch or feedback graphics without a PART_INDEX attribute are passed over and
                // the loop goes on.
                final Integer partIndex = (Integer) graphic.getAttributes().get("PART_INDEX");
                if (partIndex != null) {
                  // This is a draggable part, select it
                  selectPart(partIndex);
                  active = true;
                  break;
                }
              }
            }
            if (active) {
              startDrag(x, y);
            }
          }
        } catch (InterruptedException|ExecutionException e) {
          // Identify failures surface unchecked inside the listener, not to the caller of
          // onPointerDrag.
          throw new RuntimeException(e);
        }
      }
    });
    return true;
  }

  /**
   * If a drag is active, the new pointer position moves the dragged vertex.
   */
  @Override
  public boolean onHover(double x, double y, InteractionType type) {
    boolean didConsumeEvent = true;
    // Only while a drag is active does dragVertex decide consumption; otherwise every hover is
    // consumed.
    if (active) {
      // We are in modifying mode
      didConsumeEvent = dragVertex(x, y);
    }
    return didConsumeEvent;
  }

  /**
   * The pointer released outside of the map or some other event.
   */
  @Override
  public boolean onPointerCancel(double x, double y, InteractionType type) {
    boolean didConsumeEvent = true;
    mPendingDragIdentify = null;
    if (active) {
      // End modifying (what ever that means for the tool in question)
      endDrag(x, y);
      active = false;
    }
    // region Delete the moving graphic
    Graphic movingGraphic = getMovingGeometryGraphic();
    // Runs on every cancel, active drag or not. getMovingGeometryGraphic creates the graphic if
    // needed, so it is never null here.
    movingGraphic.setGeometry(null);
    graphicsOverlay.getGraphics().remove(movingGraphic);
    // endregion
    return didConsumeEvent;
  }

  /**
   * The identify runs on the background executor and blocks there on its result. The content is
   * null when nothing removable was hit; with addVertexIfMissing, a miss adds a vertex instead.
   */
  private ListenableFuture<CalloutContent> identifyAt(final double x, final double y, final boolean addVertexIfMissing) {
    final ListenableFutureTask<CalloutContent> futureContent = new ListenableFutureTask<>(new Callable<CalloutContent>() {
      CalloutContent identify() throws Exception {
        CalloutContent calloutContent = null;

        final List<Graphic> identifiedGraphics = mapView.identifyGraphicsOverlay(graphicsOverlay, new double[] { x, y }, 10, false).get().getGraphics();

        // Did the identify hit any graphic?
        if (identifiedGraphics != null && identifiedGraphics.size() > 0) {
          for (final Graphic graphic : identifiedGraphics) {

            if (vertexGraphics.contains(graphic)) {
              // Vertex selected, remove
              selectVertex(new SketchSelection(graphic));
              // Vertex graphics carry Point geometry, as addVertexGraphic builds them.
              calloutContent = new CalloutContent(CalloutContentType.REMOVE_VERTEX, (Point) graphic.getGeometry());
              break;
            } else if (graphics.contains(graphic) || feedbackGraphics.contains(graphic)) {
              final Integer partIndex = (Integer) graphic.getAttributes().get("PART_INDEX");
              if (partIndex != null) {
                // Part selected, remove
                selectPart(partIndex);
                calloutContent = new CalloutContent(CalloutContentType.CLEAR_PART, nearestPoint(graphic.getGeometry(), new double[] { x, y }));
              }
                // The loop stops at the first sketch or feedback graphic even without PART_INDEX,
                // leaving the content null.
                break;
            }
          }
        } else {
          if(addVertexIfMissing) {
            // Try adding a point
            addVertex(x, y);
          }
        }

        return calloutContent;
      }

      @Override
      public CalloutContent call() throws Exception {
        return identify();
      }
    });
    BackgroundExecutor.getInstance().execute(futureContent);
    return futureContent;
  }

  /**
   * The pointer was pressed, if a vertex was touched remove it.
   */
  @Override
  public ListenableFuture<CalloutContent> onPointerDown(double x, double y, InteractionType type) {
    CalloutContent calloutContent = null;
    return identifyAt(x,y,true);
  }


  @Override
  public ListenableFuture<CalloutContent> onPointerUp(double x, double y, InteractionType type) {
    ListenableFuture<CalloutContent> returnValue = null;
    // Only mouse releases identify. For other input the returned future is null, so callers must
    // check for it.
    if ( type == InteractionType.MOUSE ) {
      // Don't create vertexes on mouse up
      returnValue = identifyAt(x, y, false);
    }
    return returnValue;
  }

  /**
   * Add a vertex at the tapped point.
   * @param x The screen X for the added vertex.
   * @param y The screen Y for the added vertex.
   */
  protected abstract void addVertex(final double x, final double y);

  /**
   * Begin dragging a vertex.
   * @param x The screen X of the selected vertex.
   * @param y The screen Y of the selected vertex.
   */
  protected abstract void startDrag(double x, double y);

  /**
   * Drag a vertex.
   * @param x The screen X of the moving vertex.
   * @param y The screen Y of the moving vertex.
   * @return true if the event was used to drag the vertex, false otherwise
   */
  protected abstract boolean dragVertex(double x, double y);

  /**
   * End dragging a vertex.
   * @param x The screen X of the selected vertex.
   * @param y The screen Y of the selected vertex.
   */
  protected abstract void endDrag(double x, double y);

  /**
   * Select a vertex
   * @param sketchSelection the new selection
   */
  protected void selectVertex(final SketchSelection sketchSelection) {
    // The old selection is cleared first, so a refused selection (negative part index or
    // updateGeometryBuilder false) leaves nothing selected.
    clearSelection();
    if (updateGeometryBuilder() && sketchSelection.getPartIndex() >= 0) {
      selection = sketchSelection;
      // If we don't have the vertex graphic yet, find it
      if(selection.getGraphic() == null) {
        // The found graphic is kept on the selection so later calls skip the search.
        selection.setGraphic(findVertexGraphic(sketchSelection));
      }
      if (selection.getGraphic() != null) {
        selection.getGraphic().setSelected(true);
        if ( sketchSelection.isVertex() ) {
          // A vertex graphic without FLAT_INDEX is marked selected but keeps its symbol.
          final Integer flatIndex = (Integer) selection.getGraphic().getAttributes().get("FLAT_INDEX");
          if (flatIndex != null) {
            selection.getGraphic().setSymbol(createVertexSymbol(true, flatIndex));
          }
        } else {
          selection.getGraphic().setSymbol(sketchEditor.getSketchStyle().getSelectedMidVertexSymbol());
        }
      }
    }
  }

  /**
   * Find the graphic for a vertex, this is not a fast process so we'll cache it in selection because we'll need it again soon.
   * @param vertex The vertex to find the graphic for.
   * @return the matching graphic, or null
   */
  private Graphic findVertexGraphic(final SketchSelection vertex) {
    Graphic graphic = null;
    if ( vertex.isVertex() ) {
      // Optimization: The graphic might still be in the list
      if(vertex.getPartIndex() == 0 && vertex.getPointIndex() < vertexGraphics.size()) {
        graphic = vertexGraphics.get(vertex.getPointIndex());
      } else {
        for ( Graphic g : vertexGraphics) {
          final Integer partIndex = (Integer) g.getAttributes().get("PART_INDEX");
          final Integer pointIndex = (Integer) g.getAttributes().get("POINT_INDEX");
          // Integer against int unboxes, so the indices compare by value.
          if ( partIndex != null && pointIndex != null && partIndex == vertex.getPartIndex() && pointIndex == vertex.getPointIndex() ) {
            graphic = g;
            break;
          }
        }
      }
    } else if ( vertex.isMidVertex() ) {
      // Optimization: The graphic might still be in the list
      if(vertex.getPartIndex() == 0 && vertex.getMidVertexIndex() < midVertexGraphics.size()) {
        graphic = midVertexGraphics.get(vertex.getMidVertexIndex());
      } else {
        for ( Graphic g : midVertexGraphics) {
          final Integer partIndex = (Integer) g.getAttributes().get("PART_INDEX");
          final Integer pointIndex = (Integer) g.getAttributes().get("POINT_INDEX");
          // Mid-vertex graphics keep their mid-vertex index under POINT_INDEX.
          if ( partIndex != null && pointIndex != null && partIndex == vertex.getPartIndex() && pointIndex == vertex.getMidVertexIndex() ) {
            graphic = g;
            break;
          }
        }
      }
    }
    return graphic;
  }

  private TextSymbol createVertexLabel(final String text) {
    final TextSymbol vertexTextSymbol = sketchEditor.getSketchStyle().getVertexTextSymbol();
    return new TextSymbol(
        vertexTextSymbol.getSize(),
        text,
        vertexTextSymbol.getColor(),
        TextSymbol.HorizontalAlignment.CENTER,
        TextSymbol.VerticalAlignment.MIDDLE);
  }

  private Symbol createVertexSymbol(final boolean isSelected, final int flatIndex) {
    Symbol returnValue;
    final SketchStyle sketchStyle = sketchEditor.getSketchStyle();
    final Symbol vertexSymbol = isSelected ? sketchStyle.getSelectedVertexSymbol() : sketchStyle.getVertexSymbol();
    // With numbering on, the label is layered over the vertex symbol, e.g. flatIndex 4 shows "4"
    // centred on it.
    if(sketchStyle.isShowNumbersForVertices()) {
      final List<Symbol> layers = new ArrayList<>();
      layers.add(vertexSymbol);
      layers.add(createVertexLabel(String.valueOf(flatIndex)));
      returnValue = new CompositeSymbol(layers);
    }
    else {
      returnValue = vertexSymbol;
    }
    return returnValue;
  }

  /**
   * Add a vertex graphic to the GraphicsOverlay for a vertex.
   * @param point      The point for the vertex
   * @param partIndex  The part index for the vertex
   * @param pointIndex The point index for the vertex
   * @param flatIndex  The flat index for the vertex, this is used to label the vertex.
   * @return The displayed vertex graphic
   */
  protected Graphic addVertexGraphic(final Point point, final int partIndex, final int pointIndex, final int flatIndex) {
    // A rebuilt vertex graphic re-attaches to a matching selection, so the highlight survives a
    // redraw.
    final boolean isSelected = selection != null && selection.getPartIndex() == partIndex && (selection.getPointIndex() == pointIndex);
    final Symbol vertexSymbol = createVertexSymbol(isSelected, flatIndex);
    final HashMap<String, Object> attributes = new HashMap<>();
    final Graphic graphic = new Graphic(point, attributes, vertexSymbol);
    // Z index 300 draws vertices above the moving geometry graphic at 250.
    graphic.setZIndex(300);
    graphic.getAttributes().put("PART_INDEX", partIndex);
    graphic.getAttributes().put("POINT_INDEX", pointIndex);
    graphic.getAttributes().put("FLAT_INDEX", flatIndex);
    graphic.getAttributes().put("INSERTION_INDEX", -1);
    graphic.setSelected(isSelected);
    if(isSelected) {
      selection.setGraphic(graphic);
    }
    graphicsOverlay.getGraphics().add(graphic);

    return graphic;
  }

  /**
   * Hook for subclasses; returning false makes selectVertex refuse the selection.
   */
  protected boolean updateGeometryBuilder() {
    // Do nothing
    return true;
  }

  protected Graphic getMovingGeometryGraphic() {
    if (mMovingGeometryGraphic == null) {
      mMovingGeometryGraphic = new Graphic();
      mMovingGeometryGraphic.setZIndex(250);
      // The symbol is chosen once, from the geometry type at creation.
      mMovingGeometryGraphic.setSymbol(createFeedbackSymbol(getGeometryType()));
    }
    return mMovingGeometryGraphic;
  }

}
