package com.esri.arcgisruntime.concurrent;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.common.ChangeRunner;
import com.esri.arcgisruntime.internal.common.RunnableChangeRunner;
import com.esri.arcgisruntime.internal.common.RunnableList;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.CoreConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.CredentialRequestConfig;
import com.esri.arcgisruntime.internal.io.download.FileDownloadHelper;
import com.esri.arcgisruntime.internal.io.handler.request.AttachmentPostRequest;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreJob;
import com.esri.arcgisruntime.internal.jni.CoreJobMessage;
import com.esri.arcgisruntime.internal.jni.CoreJobStatus;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.internal.jni.JobChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.JobDoneCallbackListener;
import com.esri.arcgisruntime.internal.jni.JobRequest;
import com.esri.arcgisruntime.internal.jni.ProgressChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Represents an asynchronous task. The job's status, messages, progress, result, and error information can be
 * polled by the application.
 * <p>
 * A Job is first in the NotStarted state. When it is started, it changes its status to Started, and
 * finally Succeeded (or Failed, if an error is encountered).
 */
public abstract class Job implements JsonSerializable, RemoteResource {

  /**
   * Hosts equal to this domain or ending in "." plus this domain all count as one host when
   * deciding whether this job's credential may go with a file request.
   */
  private static final String ARCGIS_DOT_COM = "arcgis.com";

  /**
   * Credential used to access secured resources.
   */
  private Credential mCredential;
  /**
   * RequestConfiguration used to configure the behavior of a request.
   */
  private RequestConfiguration mRequestConfiguration;

  /**
   * Every PendingRequest started in onRequestRequired is given this list.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();

  /**
   * If empty when the first request arrives, this is set from that request's URI. It then serves
   * as the reference host for credential forwarding.
   */
  private String mUri;

  /**
   * The internal core Job.
   */
  private final CoreJob mCoreJob;

  /**
   * Holds a cached copy of the job error.
   */
  private ArcGISRuntimeException mError;

  /**
   * The list of all JobDone listeners.
   */
  private final RunnableList mJobDoneRunners = new RunnableList();

  /**
   * The list of all JobChanged listeners.
   */
  private final List<ChangeRunner> mJobChangedRunners = new CopyOnWriteArrayList<ChangeRunner>();

  /**
   * The list of all ProgressChanged listeners.
   */
  private final List<ChangeRunner> mProgressChangedRunners = new CopyOnWriteArrayList<ChangeRunner>();

  private Map<String, Object> mUnknownJson;

  private Map<String, Object> mUnsupportedJson;

  /**
   * Replaced on every file request, so it only ever refers to the most recent one.
   */
  private FileDownloadHelper mFileDownloadHelper;

  /**
   * Stores currently executing jobs.
   */
  private static final WrapperCache<Long, Job> WRAPPER_CACHE = new WrapperCache<Long, Job>();

  /**
   * The listener that responds to core job's RequestRequired callbacks.
   */
  private final RequestRequiredListener mCoreRequestRequiredCallbackListener = new RequestRequiredListener() {
    @Override
    public void onRequestRequired(CoreRequest request) {
      // Delegates to an overridable method so subclasses can change request handling.
      Job.this.onRequestRequired(request);
    }
  };

  /**
   * The listener that responds to core job's JobDone callbacks.
   */
  private final JobDoneCallbackListener mCoreJobDoneCallbackListener = new JobDoneCallbackListener() {
    @Override
    public void onJobDone() {
      try {
        // The cache entry is removed in finally, so a done listener that throws still releases
        // this job from WRAPPER_CACHE.
        mJobDoneRunners.runAll();
      } finally {
        WRAPPER_CACHE.remove(mCoreJob.getInstanceId());
      }
    }
  };

  /**
   * The listener that responds to core job's JobChanged callbacks.
   */
  private final JobChangedCallbackListener mCoreJobChangedCallbackListener = new JobChangedCallbackListener() {
    @Override
    public void onJobChanged() {
      // The listener lists are CopyOnWriteArrayLists, so a runner can add or remove listeners
      // during this loop without a ConcurrentModificationException. The loop works on a snapshot.
      for (ChangeRunner runner : mJobChangedRunners) {
        runner.run();
      }
    }
  };

  /**
   * The listener that responds to core job's ProgressChanged callbacks.
   */
  private final ProgressChangedCallbackListener mCoreProgressChangedCallbackListener = new ProgressChangedCallbackListener() {
    @Override
    public void onProgressChanged() {
      for (ChangeRunner runner : mProgressChangedRunners) {
        runner.run();
      }
    }
  };

  /**
   * Initializes a newly created instance with a CoreJob.
   *
   * @param coreJob the CoreJob
   */
  protected Job(CoreJob coreJob) {
    mCoreJob = coreJob;
    // The four listener fields are set by their initializers before the constructor body runs, so
    // none of them is null here.
    mCoreJob.setRequestRequiredCallbackListener(mCoreRequestRequiredCallbackListener);
    mCoreJob.setJobDoneCallbackListener(mCoreJobDoneCallbackListener);
    mCoreJob.setJobChangedCallbackListener(mCoreJobChangedCallbackListener);
    mCoreJob.setProgressChangedCallbackListener(mCoreProgressChangedCallbackListener);
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Also called by onRequestRequired to record the first request's URI.
   */
  @Deprecated
  public void setUri(String uri) {
    mUri = uri;
  }

  @Override
  public String getUri() {
    return mUri;
  }

  /**
   * Constructs a {@code Job} from a given json string.
   *
   * @param json to construct {@code Job} from
   * @return job constructed from json provided
   */
  public static Job fromJson(String json) {

    // A null json is rejected here, before it reaches the core parser.
    Preconditions.checkNotNull(json, "json");

    return EnumConverter.convert(CoreJob.fromJson(json));
  }

  /**
   * Returns a JSON string representation of {@code Job}.
   *
   * @return JSON string representation of {@code Job}
   */
  @Override
  public String toJson() {

    return mCoreJob.toJson();
  }

  /**
   * Gets unknown JSON values. A job keeps none, so the returned map is empty.
   *
   * @return unknown JSON values
   */
  @Override
  public Map<String, Object> getUnknownJson() {

    if (mUnknownJson == null) {

      // Created lazily once and then reused. The map is unmodifiable, so callers cannot add
      // entries.
      mUnknownJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }

    return mUnknownJson;
  }

  /**
   * Gets unsupported JSON values. A job keeps none, so the returned map is empty.
   *
   * @return unsupported JSON values
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {

    if (mUnsupportedJson == null) {

      mUnsupportedJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }

    return mUnsupportedJson;
  }

  /**
   * Returns the error for a job that has failed, otherwise null.
   *
   * @return the error for a job that has failed, otherwise null.
   */
  public ArcGISRuntimeException getError() {
    // Check whether we need to update the cached value
    if (mError == null) {
      // Only a non-null error is cached. While the core reports none, each call asks again. After
      // a failure the first error stays cached.
      mError = ArcGISRuntimeException.createFromInternal(mCoreJob.getError());
    }
    return mError;
  }

  /**
   * The list of messages reported by the job.
   *
   * @return list of messages
   */
  public List<Message> getMessages() {
    // Builds a new list from the core messages on every call.
    return ListConverter.createFromInternal(mCoreJob.getMessages());
  }

  /**
   * Returns the progress of the job.
   *
   * @return the job progress
   */
  public int getProgress() {
    return mCoreJob.getProgress();
  }

  /**
   * Returns the outcome from a completed job. The value returned depends on the job.
   *
   * @return the job result.
   */
  public abstract Object getResult();

  /**
   * Returns the status of the job.
   *
   * @return the job status
   */
  public Status getStatus() {
    return EnumConverter.convert(mCoreJob.getStatus());
  }

  /**
   * Returns the server job id, or null.
   *
   * @return the server job id, or null.
   */
  public String getServerJobId() {
    return mCoreJob.getServerJobId();
  }

  /**
   * Cancels the job.
   *
   * @return true if the operation succeeded, false otherwise
   */
  public boolean cancel() {
    return mCoreJob.cancel();
  }

  /**
   * Pauses this job, if possible.
   *
   * @return true if this job is paused
   */
  public boolean pause() {
    return mCoreJob.pause();
  }

  /**
   * Starts this job.
   *
   * @return true if this job is started successfully.
   */
  public boolean start() {
    boolean q;
    synchronized (WRAPPER_CACHE) {
      // The job is added to the cache only when it has not started, for example not when resuming
      // from paused. The put happens before start(), under the same lock, so a job that finishes
      // at once cannot run the removal in onJobDone before its entry exists.
      if (mCoreJob.getStatus() == CoreJobStatus.NOTSTARTED) {
        WRAPPER_CACHE.put(mCoreJob.getInstanceId(), this);
      }
      q = mCoreJob.start();
    }
    return q;
  }

  /**
   * Adds a listener to be notified when the job is done.
   *
   * @param listener to be notified when job is done
   */
  public void addJobDoneListener(Runnable listener) {
    Preconditions.checkNotNull(listener, "listener");
    // A null listener is rejected here.
    mJobDoneRunners.add(listener);
  }

  /**
   * Removes a listener that was previously notified when the job is done.
   *
   * @param listener to be removed
   * @return true if the listener was removed successfully.
   */
  public boolean removeJobDoneListener(java.lang.Runnable listener) {
    return mJobDoneRunners.remove(listener);
  }

  /**
   * Adds a listener to be notified when this Job changes.
   *
   * @param listener to be notified when job changes
   */
  public void addJobChangedListener(Runnable listener) {
    Preconditions.checkNotNull(listener, "listener");
    mJobChangedRunners.add(new RunnableChangeRunner(listener));
  }

  /**
   * Removes a listener that was previously notified when this Job changes.
   *
   * @param listener to be removed
   * @return true if the listener was removed successfully.
   */
  public boolean removeJobChangedListener(Runnable listener) {
    // Listeners are matched by identity (==), not equals(). Only the first matching wrapper is
    // removed, so a listener added twice needs two calls.
    for (ChangeRunner changeRunner : this.mJobChangedRunners) {
      if (changeRunner.getRunnable() == listener) {
        return this.mJobChangedRunners.remove(changeRunner);
      }
    }
    return false;
  }

  /**
   * Adds a listener to be notified when the progress on this job changes.
   *
   * @param listener to be notified when job progress changes
   */
  public void addProgressChangedListener(Runnable listener) {
    Preconditions.checkNotNull(listener, "listener");
    mProgressChangedRunners.add(new RunnableChangeRunner(listener));
  }

  /**
   * Removes a listener that was previously notified when the progress on this job changes.
   *
   * @param listener to be removed
   * @return true if the listener was removed successfully.
   */
  public boolean removeProgressChangedListener(Runnable listener) {
    for (ChangeRunner changeRunner : this.mProgressChangedRunners) {
      if (changeRunner.getRunnable() == listener) {
        return this.mProgressChangedRunners.remove(changeRunner);
      }
    }
    return false;
  }

  public CoreJob getInternal() {
    return mCoreJob;
  }
  
  /**
   * Called when the core job requires a request to be handled.
   *
   * @param request the core request
   */
  protected void onRequestRequired(CoreRequest request) {
    
    // The first request seen supplies the job URI when none was set.
    if (StringUtils.isEmpty(getUri())) {
      setUri(request.getUri());
    }

    ListenableFuture future = null;
    if (request instanceof CoreFileRequest) {

      //Don't pass this job's credential on to a file request for a different host.
      RemoteResource remoteResource = this;
      // When the hosts differ, a config with a null credential is used. It keeps this job's
      // request configuration but not its credential. With no credential set, the job itself is
      // passed.
      if (this.getCredential() != null && !isSameHost(getUri(), request.getUri())) {

        remoteResource = new CredentialRequestConfig(request.getUri(), null, getRequestConfiguration());
      }      
      mFileDownloadHelper = new FileDownloadHelper((CoreFileRequest) request, remoteResource);
      future = RequestHandler.handle((CoreFileRequest)request, mFileDownloadHelper);

    } else if (request instanceof JobRequest) {

      CoreStringDictionary dictionary = request.getParameters();
      try {

        //Multipart requests post the first attachment.
        if (request.getHttpOperation() == HttpOperation.MULTIPARTPOST) {
          // Only element 0 of the attachments is posted. With a null array, future stays null and
          // nothing is tracked.
          CoreArray array = request.getAttachments();
          if (array != null) {

            try {
              CoreRequestAttachment attachment = array.getElement(0L).getRequestAttachment();
              future = RequestHandler.handle(request, new AttachmentPostRequest(
                  this, request.getUri(), CoreConverter.toMap(dictionary), attachment
              ));
            } finally {
              // The core array is released even if building or handling the request throws.
              array.release();
            }
          }
        } else {

          future = RequestHandler.handle(request, this, request.getUri(), CoreConverter.toMap(dictionary), false,
              request.getHttpOperation() == HttpOperation.POST);
        }
      } finally {
        
        // The parameter dictionary is disposed in finally, after the handle calls, whether or not
        // they succeeded.
        if (dictionary != null) {
          dictionary.dispose();
        }
      }
    } else {

      // Any other request type fails here, inside the core callback.
      throw new UnsupportedOperationException("Not implemented");
    }
    
    //Track this request.
    if (future != null) {
      // Each handled request is tracked in mPendingRequests.
      new PendingRequest(request, future, mPendingRequests).start();
    }
  }
/**
   * Returns true if oldUri and newUri share the same host or both hosts are in the arcgis.com domain, false otherwise.
   *
   * @param oldUri Uri string to compare
   * @param newUri Uri string to compare
   * @return true if oldUri and newUri share the same host or both hosts are in the arcgis.com domain, false otherwise.
   */
  private boolean isSameHost(String oldUri, String newUri) {

    // Hosts are lowercased so the case-sensitive checks in isArcGisDomain match. For example,
    // "Services.ArcGIS.com" becomes "services.arcgis.com".
    String oldHost = getHostOf(oldUri).toLowerCase();
    String newHost = getHostOf(newUri).toLowerCase();

    if (oldHost.equalsIgnoreCase(newHost)) {
      return true;
    }

    if (isArcGisDomain(oldHost) && isArcGisDomain(newHost)) {

      return true;
    }

    return false;
  }

  /**
   * Returns the host name of the uri.
   *
   * @param uri in string format
   * @return the host of the given uri without the path and port, or an empty string if the uri is malformed
   */
  private String getHostOf(String uri) {

    try {
      // A malformed URI yields "" instead of throwing.
      return new URL(uri).getHost();
    } catch (MalformedURLException ignore) {

      return "";
    }
  }

  /**
   * Returns true if the domain is arcgis.com, or any of the sub domains.
   *
   * @param domain The domain to test
   * @return true if the domain is arcgis.com, or any of the sub domains.
   */
  private boolean isArcGisDomain(String domain) {
    // The leading '.' makes the suffix ".arcgis.com". "tiles.arcgis.com" matches, but
    // "myarcgis.com" does not.
    return domain.equals(ARCGIS_DOT_COM) || domain.endsWith('.' + ARCGIS_DOT_COM);
  }

  /**
   * Indicates the status of the {@link Job}.
   */
  public static enum Status {
    /**
     * The job has been created but not started.
     */
    NOT_STARTED,
    /**
     * The job is running.
     */
    STARTED,
    /**
     * The job is paused.
     */
    PAUSED,
    /**
     * The job has completed successfully.
     */
    SUCCEEDED,
    /**
     * The job encountered a failure condition. The {@link Job#getError()} method can be called at this point.
     */
    FAILED
  }

  /**
   * Represents a job message.
   */
  public static final class Message {

    private final CoreJobMessage mCoreJobMessage;

    private Message(CoreJobMessage coreJobMessage) {
      mCoreJobMessage = coreJobMessage;
    }

    /**
     * Gets the message text.
     *
     * @return a string
     */
    public String getMessage() {
      return mCoreJobMessage.getMessage();
    }

    public CoreJobMessage getInternal() {
      return mCoreJobMessage;
    }

    public static Message createFromInternal(CoreJobMessage coreJobMessage) {

      // A null core message maps to null.
      return (coreJobMessage != null) ? new Message(coreJobMessage) : null;
    }
  }
}
