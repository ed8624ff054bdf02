package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncJob;
import com.esri.arcgisruntime.internal.jni.ElementCallback;

import java.util.ArrayList;

/**
 * A job to monitor the progress of an OfflineMapSyncTask.
 * <p/>
 * Use {@link OfflineMapSyncTask#syncOfflineMap(OfflineMapSyncParameters)} to create an instance of this class and
 * pass it the {@link OfflineMapSyncParameters} to specify options for the sync.
 * <p/>
 * To obtain the results of the sync, call {@link #getResult()} once the job has succeeded.
 */
public final class OfflineMapSyncJob extends Job {
	/**
	 * Creates an instance of this class from the corresponding Core type.
	 *
	 * @exclude @param coreOfflineMapSyncJob The Core type
	 * @return The instance
	 */
	public static OfflineMapSyncJob createFromInternal(CoreOfflineMapSyncJob coreOfflineMapSyncJob) {
		if (coreOfflineMapSyncJob != null) {
			return new OfflineMapSyncJob(coreOfflineMapSyncJob);
		}
		return null;
	}

	/**
	 * Private so instances come only through createFromInternal, which turns a null core job into
	 * null.
	 */
	private OfflineMapSyncJob(CoreOfflineMapSyncJob coreOfflineMapSyncJob) {
		super(coreOfflineMapSyncJob);
		mCoreOfflineMapSyncJob = coreOfflineMapSyncJob;
		mCoreSubjobs = coreOfflineMapSyncJob.getSubjobs();
		// The core subjob array must be empty at this point, because only subjobs added after the
		// callback is registered get wrapped into mSubjobs.
		if (!mCoreSubjobs.isEmpty()) {
			throw new IllegalStateException("Internal error: OfflineMapSyncJob constructor expected array of subjobs to be empty");
		}
		// Field initializers run after super() and before this body, so the callback field
		// declared below is already set here.
		mCoreSubjobs.setElementAddedCallback(mCoreSubjobAddedCallbackListener);
	}

	private final CoreOfflineMapSyncJob mCoreOfflineMapSyncJob;
	private final CoreArrayObservable mCoreSubjobs;
	private final ArrayList<Job> mSubjobs = new ArrayList<>();
	private final ElementCallback mCoreSubjobAddedCallbackListener = new ElementCallback() {
		@Override
		public void onElement(long index, CoreElement coreElement) {
			// Each added subjob is wrapped and given this job's request configuration as it stands
			// when the subjob arrives; an element that is not a Job fails the cast.
			final Job subjob = (Job) ElementConverter.toJavaObject(coreElement);
			subjob.setRequestConfiguration(getRequestConfiguration());
			synchronized (mSubjobs) {
				mSubjobs.add(subjob);
			}
		}
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public OfflineMapSyncResult getResult() {
		// A null core result is not cached, so each call before the result exists asks the core
		// again.
		if (mResult == null) {
			mResult = OfflineMapSyncResult.createFromInternal(mCoreOfflineMapSyncJob.getSyncResult());
		}
		return mResult;
	}

	private OfflineMapSyncResult mResult;
}
