/*
 * Wraps a core export vector tiles job. The Job base class receives the same core object, and this
 * class keeps it too so that getResult can reach the typed core result. The result wrapper is
 * built on first request and then reused.
 */
package com.esri.arcgisruntime.tasks.vectortilecache;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesJob;

/**
 * Job that exports vector tiles, or only their style resources, and gives the result when done.
 */
public final class ExportVectorTilesJob extends Job {

  private final CoreExportVectorTilesJob mCoreExportVectorTilesJob;
  private ExportVectorTilesResult mResult;

  public static ExportVectorTilesJob createFromInternal(CoreExportVectorTilesJob coreExportVectorTilesJob) {
    return coreExportVectorTilesJob != null ? new ExportVectorTilesJob(coreExportVectorTilesJob) : null;
  }

  private ExportVectorTilesJob(CoreExportVectorTilesJob coreExportVectorTilesJob) {
    super(coreExportVectorTilesJob);
    mCoreExportVectorTilesJob = coreExportVectorTilesJob;
  }

  @Override
  public ExportVectorTilesResult getResult() {
    // A null core result is not cached, so calling again once the core result exists still picks
    // it up.
    if (mResult == null) {
      mResult = ExportVectorTilesResult.createFromInternal(mCoreExportVectorTilesJob.getResult());
    }
    return mResult;
  }
}
