package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncJob;
import com.esri.arcgisruntime.internal.jni.ElementListener;

import java.util.ArrayList;

/**
 * A job that synchronizes an offline map and provides an {@link OfflineMapSyncResult} upon completion.
 */
public final class OfflineMapSyncJob extends Job {

  private final CoreOfflineMapSyncJob mCoreOfflineMapSyncJob;

  /**
   * Additions to mSubjobs are guarded by synchronizing on the list itself.
   */
  private final CoreArrayObservable mCoreSubjobs;
  private final ArrayList<Job> mSubjobs = new ArrayList<>();
  private final ElementListener mCoreSubjobAddedCallbackListener = new ElementListener() {
    @Override
    public void onElementAdded(long index, CoreElement coreElement) {

      final Job subJob = (Job) ElementConverter.toJavaObject(coreElement);

      // Each subjob takes the parent job's request configuration as it stands at the moment the
      // subjob is added.
      subJob.setRequestConfiguration(getRequestConfiguration());

      synchronized (mSubjobs) {
        mSubjobs.add(subJob);
      }
    }
  };

  private OfflineMapSyncResult mResult;

  private OfflineMapSyncJob(CoreOfflineMapSyncJob coreOfflineMapSyncJob) {

    super(coreOfflineMapSyncJob);
    mCoreOfflineMapSyncJob = coreOfflineMapSyncJob;

    // ensure the subjobs array is empty at this point
    mCoreSubjobs = coreOfflineMapSyncJob.getJobs();
    // Only subjobs added after the listener below is registered reach mSubjobs. A non-empty array
    // is therefore rejected rather than tracked only in part.
    if (!mCoreSubjobs.isEmpty()) {
      throw new IllegalStateException(
          "Internal error: OfflineMapSyncJob constructor expected array of subjobs to be empty");
    }

    // register for callbacks when subjobs are added
    mCoreSubjobs.setOnElementAddedListener(mCoreSubjobAddedCallbackListener);
  }

  /**
   * Returns the result of the job once the job has successfully completed.
   *
   * @return result the results from the completed job.
   */
  @Override
  public OfflineMapSyncResult getResult() {

    // The result is wrapped on the first call that finds one and is cached from then on.
    if (mResult == null) {
      mResult = OfflineMapSyncResult.createFromInternal(mCoreOfflineMapSyncJob.getResult());
    }

    return mResult;
  }

  public static OfflineMapSyncJob createFromInternal(CoreOfflineMapSyncJob coreOfflineMapSyncJob) {

    return (coreOfflineMapSyncJob != null) ? new OfflineMapSyncJob(coreOfflineMapSyncJob) : null;
  }
}
