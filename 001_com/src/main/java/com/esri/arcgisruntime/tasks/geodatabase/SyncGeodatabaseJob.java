package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreSyncGeodatabaseJob;

import java.util.List;

/**
 * An asynchronous task used to synchronize client-server geodatabases.
 * 
 * This is used to synchronize attribute and spatial changes between a
 * geodatabase residing on the client and a geodatabase residing on an online
 * service.
 */

public final class SyncGeodatabaseJob extends Job {
	/**
	 * Kept alongside the reference passed to super so the typed core job is at hand for results.
	 */
	private final CoreSyncGeodatabaseJob mCoreSyncGeodatabaseJob;
	private List<SyncLayerResult> mResult;

	public static SyncGeodatabaseJob createFromInternal(CoreSyncGeodatabaseJob coreSyncGeodatabaseJob) {
		// Null core input gives null rather than a job.
		return (coreSyncGeodatabaseJob != null) ? new SyncGeodatabaseJob(coreSyncGeodatabaseJob) : null;
	}

	private SyncGeodatabaseJob(CoreSyncGeodatabaseJob coreSyncGeodatabaseJob) {
		super(coreSyncGeodatabaseJob);
		mCoreSyncGeodatabaseJob = coreSyncGeodatabaseJob;
	}

	/**
	 * Obtains the results returned from the server after the synchronization.
	 * 
	 * @return list<SyncLayerResult>
	 */

	@Override
	public List<SyncLayerResult> getResult() {
		// The results are wrapped once and cached. Later calls return the same list without asking
		// the core again.
		if (mResult == null) {
			mResult = CoreArrayList.wrap(mCoreSyncGeodatabaseJob.getResult());
		}

		return mResult;
	}
}
