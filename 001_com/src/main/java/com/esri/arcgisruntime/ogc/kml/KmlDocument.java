/*
 * Wraps a core KML document as a KmlContainer node. createFromInternal returns null for a null
 * core object and otherwise asks WRAPPER_CACHE, which is built with WRAPPER_CALLBACK.
 */
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreKMLDocument;

/**
 * A KmlDocument is a container element that holds features, styles, schemas, and network links.
 */
public final class KmlDocument extends KmlContainer {

  /**
   * The callback's create method holds the only call to the private constructor, so a KmlDocument
   * is obtained only by going through WRAPPER_CACHE.
   */
  private final static WrapperCache.Callback<CoreKMLDocument, KmlDocument> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreKMLDocument, KmlDocument>() {
    @Override public KmlDocument create(CoreKMLDocument coreKMLDocument) {
      return new KmlDocument(coreKMLDocument);
    }
  };
  private static final WrapperCache<CoreKMLDocument, KmlDocument> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  private KmlDocument(CoreKMLDocument coreKMLDocument) {
    super(coreKMLDocument);
  }

  public static KmlDocument createFromInternal(CoreKMLDocument coreKMLDocument) {
    return coreKMLDocument != null ? WRAPPER_CACHE.get(coreKMLDocument) : null;
  }

}
