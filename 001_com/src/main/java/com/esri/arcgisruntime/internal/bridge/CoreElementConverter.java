package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ElementType;
import com.esri.arcgisruntime.symbology.SymbolStyleSearchResult;

public final class CoreElementConverter {

  @SuppressWarnings("unchecked")
  public static <E> E fromElement(CoreElement coreElement) {
    E object = null;

    // Only symbol style search results are converted; every other element type yields null. The
    // cast is unchecked, so a wrong E fails where the result is used.
    switch (coreElement.getObjectType()) {

      case SYMBOLSTYLESEARCHRESULT:
        object = (E) SymbolStyleSearchResult.createFromInternal(coreElement.getSymbolStyleSearchResult());
        break;
      default:
        break;
    }
    return object;
  }

  public static <E> CoreElement toElement(E object) {
    return null;
  }

  public static <E> CoreElement toElementWithReference(E object, ElementType referencedElementType) {
    return null;
  }

}
