package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.SketchVertex;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.Map;
import java.util.Objects;

/**
 * A selected sketch vertex together with the graphic that draws it. Vertex graphics carry their
 * PART_INDEX, POINT_INDEX and INSERTION_INDEX attributes; a mid vertex has no point index (-1).
 */
public final class GraphicSelection {

  private final SketchVertex mVertex;
  private final Graphic mGraphic;

  /**
   * Creates a selection of the given vertex drawn by the given graphic.
   *
   * @param vertex the vertex
   * @param graphic the graphic of the vertex, may be null
   */
  public GraphicSelection(SketchVertex vertex, Graphic graphic) {
    mVertex = vertex;
    mGraphic = graphic;
    if (mVertex != null && mGraphic != null && mGraphic.getGeometry() instanceof Point) {
      mVertex.setPoint((Point) mGraphic.getGeometry());
    }
  }

  /**
   * Creates a selection from a vertex graphic, reading the vertex from its attributes.
   *
   * @param graphic the vertex graphic
   */
  public GraphicSelection(Graphic graphic) {
    this(vertexOf(graphic), graphic);
  }

  private static SketchVertex vertexOf(Graphic graphic) {
    if (graphic == null) {
      return null;
    }
    Map<String, Object> attributes = graphic.getAttributes();
    int partIndex = intOf(attributes.get("PART_INDEX"));
    int pointIndex = intOf(attributes.get("POINT_INDEX"));
    int insertionIndex = intOf(attributes.get("INSERTION_INDEX"));
    if (partIndex < 0) {
      return null;
    }
    if (pointIndex >= 0) {
      return SketchVertex.createVertex(partIndex, pointIndex);
    }
    return insertionIndex >= 0 ? SketchVertex.createMidVertex(partIndex, insertionIndex) : null;
  }

  private static int intOf(Object value) {
    return value instanceof Integer ? (Integer) value : -1;
  }

  public SketchVertex getVertex() {
    return mVertex;
  }

  public Graphic getGraphic() {
    return mGraphic;
  }

  public Map<String, Object> getAttributes() {
    return mGraphic.getAttributes();
  }

  public int getPartIndex() {
    return mVertex.getPartIndex();
  }

  public int getPointIndex() {
    return mVertex.getPointIndex();
  }

  /**
   * Gets the index of the vertex in its part: the point index, or for a mid vertex its insertion index.
   *
   * @return the vertex index
   */
  public int getVertexIndex() {
    return isMidpoint() ? mVertex.getInsertionIndex() : mVertex.getPointIndex();
  }

  public Point getPoint() {
    return mVertex.getPoint();
  }

  /**
   * Whether this selection holds no vertex with a location.
   *
   * @return true if there is nothing selected
   */
  public boolean isEmpty() {
    return mVertex == null || mVertex.getPoint() == null;
  }

  public boolean isMidpoint() {
    return mVertex != null && mVertex.getPointIndex() < 0;
  }

  /**
   * Whether the given graphic is the one drawing this selection.
   *
   * @param graphic a graphic
   * @return true if it is this selection's graphic
   */
  public boolean matches(Graphic graphic) {
    return mGraphic != null && mGraphic == graphic;
  }

  /**
   * Shows or hides the vertex graphic, e.g. while the vertex is dragged.
   *
   * @param active true to show it
   */
  public void setActive(boolean active) {
    if (mGraphic != null) {
      mGraphic.setVisible(active);
    }
  }

  public void setSelected(boolean selected) {
    if (mGraphic != null) {
      mGraphic.setSelected(selected);
    }
  }

  public void setSymbol(Symbol symbol) {
    if (mGraphic != null) {
      mGraphic.setSymbol(symbol);
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof GraphicSelection)) {
      return false;
    }
    return Objects.equals(mVertex, ((GraphicSelection) obj).mVertex);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(mVertex);
  }
}
