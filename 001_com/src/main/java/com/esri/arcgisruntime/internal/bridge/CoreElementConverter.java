package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ElementType;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.SymbolStyleSearchResult;
import com.esri.arcgisruntime.tasks.networkanalysis.PointBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolygonBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolylineBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.Stop;

public final class CoreElementConverter {

  @SuppressWarnings("unchecked")
  public static <E> E fromElement(CoreElement coreElement) {
    E object = null;

    // Element types without a wrapper here yield null. The cast is unchecked, so a wrong E fails
    // where the result is used.
    switch (coreElement.getObjectType()) {

      case SYMBOLSTYLESEARCHRESULT:
        object = (E) SymbolStyleSearchResult.createFromInternal(coreElement.asSymbolStyleSearchResult());
        break;
      case ATTACHMENT:
        object = (E) Attachment.createFromInternal(coreElement.asAttachment());
        break;
      case FEATURE:
        object = (E) Feature.createFromInternal(coreElement.asFeature());
        break;
      case FIELD:
        object = (E) Field.createFromInternal(coreElement.asField());
        break;
      case GEOMETRY:
        object = (E) EnumConverter.fromInternal(coreElement.asGeometry());
        break;
      case GRAPHIC:
        object = (E) Graphic.createFromInternal(coreElement.asGraphic());
        break;
      case GRAPHICSOVERLAY:
        object = (E) GraphicsOverlay.createFromInternal(coreElement.asGraphicsOverlay());
        break;
      case SYMBOL:
        object = (E) Symbol.createFromInternal(coreElement.asSymbol());
        break;
      case STOP:
        object = (E) Stop.createFromInternal(coreElement.asStop());
        break;
      case POINTBARRIER:
        object = (E) PointBarrier.createFromInternal(coreElement.asPointBarrier());
        break;
      case POLYLINEBARRIER:
        object = (E) PolylineBarrier.createFromInternal(coreElement.asPolylineBarrier());
        break;
      case POLYGONBARRIER:
        object = (E) PolygonBarrier.createFromInternal(coreElement.asPolygonBarrier());
        break;
      default:
        break;
    }
    return object;
  }

  /**
   * Wraps the internal object of one of the SDK's types in a new element; other objects yield null.
   */
  public static <E> CoreElement toElement(E object) {
    CoreElement element = null;
    if (object instanceof Attachment) {
      element = CoreElement.fromAttachment(((Attachment) object).getInternal());
    } else if (object instanceof Feature) {
      element = CoreElement.fromFeature(((Feature) object).getInternal());
    } else if (object instanceof FeatureCollectionTable) {
      element = CoreElement.fromFeatureCollectionTable(((FeatureCollectionTable) object).getInternal());
    } else if (object instanceof Field) {
      element = CoreElement.fromField(((Field) object).getInternal());
    } else if (object instanceof Geometry) {
      element = CoreElement.fromGeometry(((Geometry) object).getInternal());
    } else if (object instanceof Graphic) {
      element = CoreElement.fromGraphic(((Graphic) object).getInternal());
    } else if (object instanceof GraphicsOverlay) {
      element = CoreElement.fromGraphicsOverlay(((GraphicsOverlay) object).getInternal());
    } else if (object instanceof Layer) {
      element = CoreElement.fromLayer(((Layer) object).getInternal());
    } else if (object instanceof Symbol) {
      element = CoreElement.fromSymbol(((Symbol) object).getInternal());
    } else if (object instanceof Stop) {
      element = CoreElement.fromStop(((Stop) object).getInternal());
    } else if (object instanceof PointBarrier) {
      element = CoreElement.fromPointBarrier(((PointBarrier) object).getInternal());
    } else if (object instanceof PolylineBarrier) {
      element = CoreElement.fromPolylineBarrier(((PolylineBarrier) object).getInternal());
    } else if (object instanceof PolygonBarrier) {
      element = CoreElement.fromPolygonBarrier(((PolygonBarrier) object).getInternal());
    }
    return element;
  }

  /**
   * Like toElement; the element type of the vector or dictionary the element goes into does not change how these
   * types are wrapped.
   */
  public static <E> CoreElement toElementWithReference(E object, ElementType referencedElementType) {
    return toElement(object);
  }

  /**
   * Returns the element type for objects of one of the SDK's types, or null for other classes.
   */
  public static ElementType getElementType(Class<?> elementClass) {
    ElementType elementType = null;
    if (Attachment.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.ATTACHMENT;
    } else if (Feature.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.FEATURE;
    } else if (FeatureCollectionTable.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.FEATURECOLLECTIONTABLE;
    } else if (Field.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.FIELD;
    } else if (Geometry.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.GEOMETRY;
    } else if (Graphic.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.GRAPHIC;
    } else if (GraphicsOverlay.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.GRAPHICSOVERLAY;
    } else if (Layer.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.LAYER;
    } else if (Symbol.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.SYMBOL;
    } else if (Stop.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.STOP;
    } else if (PointBarrier.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.POINTBARRIER;
    } else if (PolylineBarrier.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.POLYLINEBARRIER;
    } else if (PolygonBarrier.class.isAssignableFrom(elementClass)) {
      elementType = ElementType.POLYGONBARRIER;
    }
    return elementType;
  }

}
