/*
 * Wraps a core export vector tiles result and exposes its two outputs, a vector tile cache and an
 * item resource cache, as public wrappers. Instances come only from createFromInternal, which
 * gives null for a null core result; ExportVectorTilesJob.getResult builds its result this way.
 */
package com.esri.arcgisruntime.tasks.vectortilecache;

import com.esri.arcgisruntime.data.VectorTileCache;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesResult;
import com.esri.arcgisruntime.mapping.ItemResourceCache;

/**
 * Result of an export vector tiles job: the vector tile cache and the item resource cache written.
 */
public final class ExportVectorTilesResult {

  private final CoreExportVectorTilesResult mCoreExportVectorTilesResult;

  public static ExportVectorTilesResult createFromInternal(CoreExportVectorTilesResult coreExportVectorTilesResult) {
    return coreExportVectorTilesResult != null ? new ExportVectorTilesResult(coreExportVectorTilesResult) : null;
  }

  private ExportVectorTilesResult(CoreExportVectorTilesResult coreExportVectorTilesResult) {
    mCoreExportVectorTilesResult = coreExportVectorTilesResult;
  }

  /**
   * Nothing is cached: each call fetches the core cache again and hands it to the wrapper's
   * createFromInternal, as getItemResourceCache does too.
   */
  public VectorTileCache getVectorTileCache() {
    return VectorTileCache.createFromInternal(mCoreExportVectorTilesResult.getVectorTileCache());
  }

  public ItemResourceCache getItemResourceCache() {
    return ItemResourceCache.createFromInternal(mCoreExportVectorTilesResult.getItemResourceCache());
  }

  public CoreExportVectorTilesResult getInternal() {
    return mCoreExportVectorTilesResult;
  }
}
