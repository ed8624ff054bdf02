package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.mapping.view.SketchVertex;
import com.esri.arcgisruntime.symbology.CompositeSymbol;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.TextSymbol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Vertex, midpoint and part graphics carry PART_INDEX and POINT_INDEX attributes. Lookups here
 * depend on those attributes, so graphics added without them cannot be matched by attribute.
 */
public abstract class AbstractVertexEditTool extends SketchTool {

	private Graphic mMovingGeometryGraphic = null;

	public AbstractVertexEditTool(MapViewImpl parent, GraphicIdentifier overlay) {
		super(parent, overlay);
	}

	/**
	 * Starts a pan: tries to select a vertex or part at the location and, if one was
	 * selected, shows the moving geometry graphic.
	 */
	public boolean onPanStarted(final double mapX, final double mapY, InteractionType interactionType) {
		// try to select vertex at this location
		pendingChange = false;
		// The identify result arrives later, and this method returns true right away.
		// pendingChange stays false until the done listener sets it, so pan moves before then do
		// nothing.
		final ListenableFuture<IdentifyGraphicsOverlayResult> future = this.mapView.identifyGraphicsOverlay(this.overlay, new double[]{mapX, mapY}, 10.0, false);
				
		future.addDoneListener(new Runnable() {

			@Override
			public void run() {
				try {
					IdentifyGraphicsOverlayResult identifyGraphicsOverlayResult = future.get();

					List<Graphic> resultGraphics = identifyGraphicsOverlayResult.getGraphics();
					// The first graphic that gets selected wins. A point graphic that fails vertex
					// selection still falls through to the part check.
					for (Graphic graphic : resultGraphics) {

						// a vertex graphic
						if(isPointGraphic(graphic) && trySelectVertex(graphic)){
							pendingChange = true;
							break;
						}

						// a part graphic
						else if(trySelectPartVertex(graphic)){
							pendingChange = true;
							break;
						}
					}

					// if something was selected, also show the moving geometry
					if (pendingChange) {
						// This returns the same graphic every time, so the one added here is the
						// one removeMovingGraphic takes away.
						Graphic updateGeometryBuilder = updateGeometryBuilder();
						AbstractVertexEditTool.this.overlay.getGraphics().add(updateGeometryBuilder);
						AbstractVertexEditTool.this.startVertexMove(mapX, mapY);
					}

				} catch (InterruptedException | ExecutionException e) {
					// Identify failures are rethrown unchecked inside the done listener, not
					// returned to the caller of onPanStarted.
					throw new RuntimeException(e);
				}

			}

		});
		return true;
	}

	/**
	 * Trying to select a part
	 * @param graphic the line or fill graphic of the part
	 * @return true if the part is selected, false otherwise
	 */
	private boolean trySelectPartVertex(Graphic graphic) {
		if (!isPartSelectionAllowed()) {
			return false;
		}

		// With selection required before drag, only a hit on the selected part's line or fill
		// graphic counts. Otherwise any part graphic with a PART_INDEX is selected and dragged.
		boolean vertexMoved = false;
		// either the part must already be selected, or it gets selected now
		if (isSelectionRequiredBeforeDrag()) {
			if (selectedPartIndex >= 0) {
				// lineGraphics and fillGraphics are both indexed by part index.
				if (lineGraphics.get(selectedPartIndex) == graphic || fillGraphics.get(selectedPartIndex) == graphic) {
					vertexMoved = true;
				}
			}
		} else if (lineGraphics.contains(graphic) || fillGraphics.contains(graphic)) {
			Integer partIndex = (Integer) graphic.getAttributes().get("PART_INDEX");
			// A part graphic without PART_INDEX is not selectable.
			if (partIndex != null) {
				selectPart(partIndex);
				vertexMoved = true;
			}
		}
		return vertexMoved;
	}

	/**
	 * Trying to select a vertex
	 * @param graphic the given graphic
	 * @return true if the vertex is selected, false otherwise
	 */
	private boolean trySelectVertex(Graphic graphic) {
		if (!isVertexEditMode()) {
			return false;
		}

		// Same rule as for parts: drag only the current selection, or select the hit vertex or
		// midpoint first.
		boolean vertexMoved = false;
		// either the vertex must already be selected, or it gets selected now
		if (isSelectionRequiredBeforeDrag()) {
			if (selectedVertex != null) {
				if (selectedVertex.matches(graphic)) {
					vertexMoved = true;
				}
			}
		} else {
			if (vertexGraphics.contains(graphic) || midpointGraphics.contains(graphic)) {
				selectVertex(new GraphicSelection(graphic));
				vertexMoved = true;
			}
		}
		return vertexMoved;
	}

	/**
	 * If the graphic is a point graphic
	 * @param graphic the graphic
	 * @return true if its geometry is a point, false otherwise
	 */
	private boolean isPointGraphic(Graphic graphic) {
		// The graphic must have a geometry.
		return graphic.getGeometry().getGeometryType() == GeometryType.POINT;
	}

	/**
	 * Moves the selection while panning.
	 */
	public boolean onPanMoved(double mapX, double mapY, InteractionType it) {
		// With no selection, the pan is still reported as handled, so nothing is moved.
		if (pendingChange) {
			return moveVertex(mapX, mapY);
		}
		return true;
	}

	/**
	 * Ends the pan and commits the move.
	 */
	public boolean onPanEnded(double mapX, double mapY, InteractionType interactionType) {
		if (pendingChange) {
			commitVertex(mapX, mapY);
			pendingChange = false;
		}

		// This runs even when nothing was selected. If the moving graphic was never created, this
		// call creates it.
		removeMovingGraphic();

		return true;
	}

	/**
	 * remove the moving graphic
	 */
	private void removeMovingGraphic() {
		Graphic geometryBuilder = updateGeometryBuilder();
		// The geometry is cleared so the next pan does not briefly show the previous shape.
		geometryBuilder.setGeometry(null);
		this.overlay.getGraphics().remove(geometryBuilder);
	}


	/**
	 * Identifies at the location and inserts a vertex if nothing was hit.
	 */
	public ListenableFuture<CalloutRequest> onTapAndHold(final double mapX, final double mapY, InteractionType interactionType) {
		return identifyAt(mapX, mapY, true);
	}


	/**
	 * Identifies at the location for mouse interaction only.
	 * @return the identify result, or null for other interaction types
	 */
	public ListenableFuture<CalloutRequest> onClick(double mapX, double mapY, InteractionType interactionType) {
		// Touch clicks get null rather than a future, so callers must check for null.
		ListenableFuture<CalloutRequest> future = null;
		if (interactionType == InteractionType.MOUSE) {
			future = identifyAt(mapX, mapY, false);
		}
		return future;
	}

	/**
	 * Identifies the sketch graphics at the location; inserts a vertex if nothing was hit
	 * and isCalledFromTapAndHold is set.
	 */
	private ListenableFuture<CalloutRequest> identifyAt(final double mapX, final double mapY, final boolean isCalledFromTapAndHold) {

		ListenableFutureTask<CalloutRequest> futureTask = new ListenableFutureTask<CalloutRequest>(new Callable<CalloutRequest>() {

			@Override
			public CalloutRequest call() throws Exception {
				// This runs on the AsyncExecutor, so the blocking get() on the identify future
				// stays off the caller's thread.
				return identifyVertex();
			}

			private CalloutRequest identifyVertex() throws Exception {
				CalloutRequest callout = null;

				ListenableFuture<IdentifyGraphicsOverlayResult> future = AbstractVertexEditTool.this.mapView.identifyGraphicsOverlay(AbstractVertexEditTool.this.overlay, new double[]{mapX,mapY}, 10.0, false);
				List<Graphic> resultGraphics = future.get().getGraphics();
				// Any hit goes to hitTest. An empty result adds a vertex only for tap-and-hold; a
				// click with no hit yields a null callout.
				if (resultGraphics.size() > 0) {
					callout = hitTest(resultGraphics, new double[]{mapX, mapY});
				} else if (isCalledFromTapAndHold) {
					insertAt(mapX, mapY);
				}
				return callout;
			}
		});

		AsyncExecutor aE = AsyncExecutor.getInstance();
		aE.execute(futureTask);
		return futureTask;

	}

	/**
	 * Insert into the location
	 * @param mapX
	 * @param mapY
	 */
	private void insertAt(double mapX, double mapY) {
		if (isVertexEditMode()) {
			// An empty sketch needs a new geometry before its first vertex is added.
			if (isGeometryEmpty()) {
				this.sketchEditor.startNewGeometry();
			}
			addVertex(mapX, mapY);
		}
	}

	protected abstract void addVertex(double x, double y);

	protected abstract void startVertexMove(double x, double y);

	protected abstract boolean moveVertex(double x, double y);

	protected abstract void commitVertex(double x, double y);

	@Override
	public boolean selectVertex(GraphicSelection graphicSelection) {

		// Order matters: the old vertex is reset to its unselected symbol before the reference
		// changes, then the new one gets the selected symbol.
		this.overlay.clearSelection();

		updateMidVertexSymbol(false);
		setSelectedVertex(graphicSelection);
		updateMidVertexSymbol(true);

		return true;
	}

	/**
	 * set the selection state and symbol of the selected vertex
	 * @param selected whether the vertex is selected
	 */
	private void updateMidVertexSymbol(boolean selected) {
		if (this.selectedVertex != null) {
			this.selectedVertex.setSelected(selected);
			SketchStyle style = this.sketchEditor.getStyle();
			if (this.selectedVertex.isMidpoint()) {
				this.selectedVertex.setSymbol(selected ? style.getSelectedMidVertexSymbol() : style.getMidVertexSymbol());
			} else {
				// A missing FLAT_INDEX gives the plain symbol with no number.
				Integer flatIndex = (Integer) this.selectedVertex.getAttributes().get("FLAT_INDEX");
				this.selectedVertex.setSymbol(createVertexSymbol(selected, flatIndex));
			}
		}
	}

	@Override
	public Graphic createVertexGraphic(SketchVertex vertex) {
		// A negative point index marks a midpoint, which is found by its insertion index instead.
		boolean midVertex = vertex.getPointIndex() < 0;
		Graphic result = null;
		if (!midVertex) {
			// Fast path for part 0: the list index is taken as the point index, e.g. point 3 maps
			// to vertexGraphics.get(3). Other parts are searched by attributes. The method returns
			// null if nothing matches.
			if (vertex.getPartIndex() == 0 && vertex.getPointIndex() < this.vertexGraphics.size()) {
				result = this.vertexGraphics.get(vertex.getPointIndex());
			} else {
				for (Graphic graphic : this.vertexGraphics) {
					Integer partIndex = (Integer) graphic.getAttributes().get("PART_INDEX");
					Integer pointIndex = (Integer) graphic.getAttributes().get("POINT_INDEX");
					if (partIndex != null && pointIndex != null && partIndex.intValue() == vertex.getPartIndex() && pointIndex.intValue() == vertex.getPointIndex()) {
						result = graphic;
						break;
					}
				}
			}
		} else {
			if (vertex.getPartIndex() == 0 && vertex.getInsertionIndex() < this.midpointGraphics.size()) {
				result = this.midpointGraphics.get(vertex.getInsertionIndex());
			} else {
				for (Graphic graphic : this.midpointGraphics) {
					Integer partIndex = (Integer) graphic.getAttributes().get("PART_INDEX");
					Integer pointIndex = (Integer) graphic.getAttributes().get("POINT_INDEX");
					if (partIndex != null && pointIndex != null && partIndex.intValue() == vertex.getPartIndex() && pointIndex.intValue() == vertex.getInsertionIndex()) {
						result = graphic;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * create label for the vertex symbol
	 * @param string the label text
	 * @return the text symbol
	 */
	private TextSymbol createVertexLabel(String string) {
		TextSymbol vertexTextSymbol = this.sketchEditor.getStyle().getVertexTextSymbol();
		// Size and color come from the style's vertex text symbol. Centering puts the number on
		// top of the marker.
		return new TextSymbol(vertexTextSymbol.getSize(), string, vertexTextSymbol.getColor(), TextSymbol.HorizontalAlignment.CENTER, TextSymbol.VerticalAlignment.MIDDLE);
	}

	/**
	 * create the vertex symbol with the specifications
	 * @param selected
	 * @param flatIndex
	 * @return Symbol of the vertex
	 */
	private Symbol createVertexSymbol(boolean selected, Integer flatIndex) {
		SketchStyle style = this.sketchEditor.getStyle();
		Symbol vertexSymbol = (selected ? style.getSelectedVertexSymbol() : style.getVertexSymbol());
		// With numbers shown, the result is the marker plus its label, e.g. flat index 5 draws the
		// marker with "5" on it.
		if (style.isShowNumbersForVertices() && flatIndex != null) {
			List<Symbol> symbols = new ArrayList<Symbol>();
			symbols.add(vertexSymbol);
			symbols.add(createVertexLabel(String.valueOf(flatIndex)));
			return new CompositeSymbol(symbols);
		}
		return vertexSymbol;
	}

	/**
	 * add Vertex graphic and specify the part, point and flat index
	 * @param point
	 * @param partIndex
	 * @param pointIndex
	 * @param flatIndex
	 */
	protected Graphic addVertexGraphic(Point point, int partIndex, int pointIndex, int flatIndex) {
		Symbol vertexSymbol = createVertexSymbol(false, flatIndex);
		Map<String, Object> attributes = new HashMap<String, Object>();
		Graphic graphic = new Graphic(point, attributes, vertexSymbol);
		// A z-index of 300 keeps vertices drawn above the moving geometry graphic at 250.
		graphic.setZIndex(300);
		graphic.getAttributes().put("PART_INDEX", partIndex);
		graphic.getAttributes().put("POINT_INDEX", pointIndex);
		graphic.getAttributes().put("FLAT_INDEX", flatIndex);
		// Regular vertices store -1 as their insertion index.
		graphic.getAttributes().put("INSERTION_INDEX", -1);

		this.overlay.getGraphics().add(graphic);
		return graphic;
	}

	/**
	 * returns the graphic that shows the moving geometry, creating it on first use
	 * @return the graphic
	 */
	protected Graphic updateGeometryBuilder() {
		if (this.mMovingGeometryGraphic == null) {
			this.mMovingGeometryGraphic = new Graphic();
			this.mMovingGeometryGraphic.setZIndex(250);
			// The symbol is chosen once, from the geometry type at first use. Later geometry type
			// changes do not update it.
			this.mMovingGeometryGraphic.setSymbol(getFeedbackSymbol(getGeometryType()));
		}
		return this.mMovingGeometryGraphic;
	}

	@Override
	public boolean onDoubleTap(double x, double y, InteractionType interactionType) {
		// Double taps are handled here without any action.
		return true;
	}

	/**
	 * A press identifies the sketch at the location: it selects what was hit, or inserts a vertex if nothing was.
	 */
	@Override
	public ListenableFuture<CalloutRequest> onPress(double x, double y, InteractionType interactionType) {
		return onTapAndHold(x, y, interactionType);
	}

	/**
	 * A release ends a pan in progress.
	 */
	@Override
	public ListenableFuture<CalloutRequest> onRelease(double x, double y, InteractionType interactionType) {
		onPanEnded(x, y, interactionType);
		return null;
	}

	/**
	 * A drag moves the selection.
	 */
	@Override
	public boolean onDrag(double x, double y, InteractionType interactionType) {
		return onPanMoved(x, y, interactionType);
	}

	/**
	 * A pointer move beyond the drag tolerance starts a pan.
	 */
	@Override
	public boolean onMove(double x, double y, InteractionType interactionType) {
		return onPanStarted(x, y, interactionType);
	}

	/**
	 * A long press starts a pan at the location.
	 */
	@Override
	public boolean onLongPress(double x, double y, InteractionType interactionType) {
		return onPanStarted(x, y, interactionType);
	}
}
