package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.concurrent.WeakRefWrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreKMLDocument;

/**
 * Represents a Document element in the KML standard. A Document acts as a container for features,
 * such as folders, overlays, and placemarks.
 */
public final class KmlDocument extends KmlContainer {

  /**
   * Used by the cache to build a wrapper the first time a given internal document is looked up.
   */
  private static final WeakRefWrapperCache.CreateWrapperCallback<CoreKMLDocument, KmlDocument> WRAPPER_CALLBACK =
      new WeakRefWrapperCache.CreateWrapperCallback<CoreKMLDocument, KmlDocument>() {
        @Override
        public KmlDocument wrap(CoreKMLDocument coreKMLDocument) {
          return new KmlDocument(coreKMLDocument);
        }
      };
  /**
   * Maps each internal document to a single wrapper, so createFromInternal returns the same
   * KmlDocument for the same internal object.
   */
  private static final WeakRefWrapperCache<CoreKMLDocument, KmlDocument>
      WRAPPER_CACHE = new WeakRefWrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Constructs a KML document.
   */
  public KmlDocument() {
    this(new CoreKMLDocument());
  }

  private KmlDocument(CoreKMLDocument coreKMLDocument) {
    super(coreKMLDocument);
  }

  public static KmlDocument createFromInternal(CoreKMLDocument coreKMLDocument) {
    // A null internal document yields null rather than a wrapper.
    return (coreKMLDocument != null) ? WRAPPER_CACHE.get(coreKMLDocument) : null;
  }
}
