package com.esri.arcgisruntime.concurrent;

import static com.esri.arcgisruntime.internal.bridge.Preconditions.checkNotNull;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.concurrent.ChangedRunner;
import com.esri.arcgisruntime.internal.concurrent.RunnableRegistry;
import com.esri.arcgisruntime.internal.concurrent.ListenerRunner;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.io.download.DownloadTask;
import com.esri.arcgisruntime.internal.io.handler.request.AttachmentRequest;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreJob;
import com.esri.arcgisruntime.internal.jni.CoreJobMessage;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.HttpMethod;
import com.esri.arcgisruntime.internal.jni.JobChangedListener;
import com.esri.arcgisruntime.internal.jni.JobDoneListener;
import com.esri.arcgisruntime.internal.jni.JobRequest;
import com.esri.arcgisruntime.internal.jni.JobStatus;
import com.esri.arcgisruntime.internal.jni.Callback;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A job represents a unit of processing that is run by calling {@link #start()}. Its status, progress, messages and
 * result can be checked, and listeners can be added that are run when the job is done, when it has changed and when
 * its progress has changed.
 */
public abstract class Job implements JsonSerializable, RemoteResource {

  /**
   * The core job this wrapper forwards to. It is fixed for the wrapper's lifetime, and its
   * instance ID is the key in WRAPPER_CACHE.
   */
  private final CoreJob mCoreJob;

  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;
  private String mUri;
  private ArcGISRuntimeException mError;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;
  private DownloadTask mFileDownloadHelper;

  /**
   * Requests still in flight. Each RequestDisposer started in onRequestRequired is given this
   * list.
   */
  private final List<com.esri.arcgisruntime.internal.request.RequestDisposer> mPendingRequests = new ArrayList<>();
  private final RunnableRegistry mJobDoneRunners = new RunnableRegistry();
  /**
   * Copy-on-write lists let the core callbacks iterate over a snapshot while listeners are added
   * or removed, without a ConcurrentModificationException.
   */
  private final List<ChangedRunner> mJobChangedRunners = new CopyOnWriteArrayList<>();
  private final List<ChangedRunner> mProgressChangedRunners = new CopyOnWriteArrayList<>();

  /**
   * Holds a strong reference to every started job, keyed by core instance ID, until its done
   * callback runs. Without it, a job the caller no longer references could be collected mid-run
   * and stop receiving callbacks.
   */
  private static final Map<Long, Job> WRAPPER_CACHE = new HashMap<>();

  /**
   * Constructor, invoked internally.
   *
   * @param coreJobImpl the internal CoreJob
   */
  protected Job(CoreJob coreJobImpl) {

    // The four callback fields below are initialized before this constructor body runs, even
    // though they are declared later, so they are never null when registered here.
    mCoreJob = coreJobImpl;

    // For JNI to notify the Job when a Job requires a request
    mCoreJob.register(mCoreRequestRequiredCallbackListener);

    // For JNI to notify the Job when the job has finished
    mCoreJob.setJobDoneListener(mCoreJobDoneCallbackListener);

    // For JNI to notify the Job when the job has changed
    mCoreJob.setJobChangedListener(mCoreJobChangedCallbackListener);

    // For JNI to notify the Job when the job's progress has changed
    mCoreJob.setProgressChangedListener(mCoreProgressChangedCallbackListener);
  }

  /**
   * Sets the credential which is used by the Job.
   *
   * @param credential the credential used to access the URL
   */
  @Override public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Returns the credential used by the Job.
   *
   * @return the credentials to access the URL
   */
  @Override public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the configuration information that is used to make the HTTP requests.
   *
   * @param requestConfig the request configuration containing information to make HTTP requests
   */
  @Override public void setRequestConfiguration(RequestConfiguration requestConfig) {
    mRequestConfiguration = requestConfig;
  }

  /**
   * Returns the configuration information that is used to make the HTTP requests.
   *
   * @return the request configuration containing information to make HTTP requests
   */
  @Override public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the URI that references the job.
   *
   * @param uri the URI of the job
   */
  @Deprecated public void setUri(String uri) {
    mUri = uri;
  }

  /**
   * Returns the URI to the REST resource.
   *
   * @return the URI of the job
   */
  @Override
  public String getUri() {
    return mUri;
  }

  /**
   * Creates a job from JSON.
   * <p>
   *     The job type is inferred from the JSON.
   *
   * @param json JSON created by the toJson methods of Job
   * @return the job, which should be cast to the correct Job type
   */
  public static Job fromJson(String json) {
    // A null string fails here rather than in the core parser.
    checkNotNull(json, "json");
    // The concrete Job subclass returned depends on the job type stored in the JSON.
    return EnumConverter.convert(CoreJob.fromJSON(json));
  }

  /**
   * Returns the job as a JSON string. Typically {@code toJson()} is used with {@link #fromJson(String)} to store and
   * restore jobs.
   *
   * @return the job as a JSON string
   */
  @Override
  public String toJson() {
    return mCoreJob.toJSON();
  }

  /**
   * Returns an empty, read-only Map.
   *
   * @return an empty, read-only Map
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    // Created on the first call and reused after that. The map is always empty and read-only, so
    // put or remove on it throws UnsupportedOperationException.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new HashMap<>(0));
    }
    return mUnknownJson;
  }

  /**
   * Returns an empty, read-only Map.
   *
   * @return an empty, read-only Map
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    // Same lazy, empty, read-only map as getUnknownJson().
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new HashMap<>(0));
    }
    return mUnsupportedJson;
  }

  /**
   * Returns the error that occurred while it was running. If the job has not yet run, or if no error occurred, it
   * returns null.
   *
   * @return the error that occurred, or null if no error occurred
   */
  public ArcGISRuntimeException getError() {
    // Once a non-null error has been obtained it is kept, and later calls do not ask the core job
    // again. While it is null, every call asks again, so an error that appears later is still
    // picked up.
    if (mError == null) {
      mError = ArcGISRuntimeException.createFromInternal(mCoreJob.getError());
    }
    return mError;
  }

  /**
   * Returns the messages from the job.
   *
   * @return messages from the job
   */
  public List<Message> getMessages() {
    // A new wrapper is built on every call.
    return CoreArrayList.wrap(mCoreJob.getMessages());
  }

  /**
   * Returns the progress of the job.
   *
   * @return the progress
   */
  public int getProgress() {
    return mCoreJob.getProgress();
  }

  /**
   * Gets the result from the job.
   *
   * @return the result of the job
   */
  public abstract Object getResult();

  /**
   * Gets the {@link Status} of the job.
   *
   * @return the current status of the job
   */
  public Status getStatus() {
    return EnumConverter.convert(mCoreJob.getStatus());
  }

  /**
   * Gets the Job ID as defined by the server.
   *
   * @return an ID string identifying the Job
   */
  public String getServerJobId() {
    return mCoreJob.getServerJobId();
  }

  /**
   * Attempts to cancel the job.
   *
   * @return whether the job was successfully cancelled
   */
  public boolean cancel() {
    return mCoreJob.cancel();
  }

  /**
   * Attempts to pause the job.
   *
   * @return whether the job is paused
   */
  public boolean pause() {
    return mCoreJob.pause();
  }

  /**
   * Starts the Job.
   * <p>
   *     When {@code start()} is called for a job that has not started yet, a reference to the job is kept until the
   *     job is done. This ensures that the Job continues to update even if there are no other references to the Job.
   *
   * @return whether the job was started
   */
  public boolean start() {
    // Locking the cache makes the status check, the put and the start one step with respect to
    // other start() calls. Without the lock, two racing calls could both see NOTSTARTED.
    synchronized (WRAPPER_CACHE) {
      // Only a job that has not started is added. A paused job being resumed is already in the
      // cache because no done callback has removed it.
      if (mCoreJob.getStatus() == JobStatus.NOTSTARTED) {
        WRAPPER_CACHE.put(mCoreJob.getInstanceId(), this);
      }
      // start() is passed to the core job even when the job was not NOTSTARTED, and the core
      // decides the result.
      return mCoreJob.start();
    }
  }

  /**
   * Adds a listener that is run when the job is done.
   *
   * @param listener the listener to run when the job is done
   */
  public void addJobDoneListener(Runnable listener) {
    checkNotNull(listener, "listener");
    mJobDoneRunners.add(listener);
  }

  /**
   * Removes a previously added job done listener from the job.
   *
   * @param listener the listener to remove from the job
   * @return {@code true} if the listener existed and was removed
   */
  public boolean removeJobDoneListener(Runnable listener) {
    return mJobDoneRunners.remove(listener);
  }

  /**
   * Adds a listener that is run when the job has changed.
   *
   * @param listener the listener to run when the job has changed
   */
  public void addJobChangedListener(Runnable listener) {
    checkNotNull(listener, "listener");
    mJobChangedRunners.add(new ListenerRunner(listener));
  }

  /**
   * Removes a previously added job changed listener from the job.
   *
   * @param listener the listener to remove from the job
   * @return {@code true} if the listener existed and was removed
   */
  public boolean removeJobChangedListener(Runnable listener) {
    // Matching uses identity (==) on the wrapped Runnable, not equals(). Only the first match is
    // removed, so a listener added twice must be removed twice.
    for (ChangedRunner item : mJobChangedRunners) {
      if (item.getListener() == listener) {
        return mJobChangedRunners.remove(item);
      }
    }
    return false;
  }

  /**
   * Adds a listener that is run when the progress of the job has changed.
   *
   * @param listener the listener to run when the progress has changed
   */
  public void addProgressChangedListener(Runnable listener) {
    checkNotNull(listener, "listener");
    mProgressChangedRunners.add(new ListenerRunner(listener));
  }

  /**
   * Removes a previously added job progress listener from the job.
   *
   * @param listener the listener to remove from the job
   * @return {@code true} if the listener existed and was removed
   */
  public boolean removeProgressChangedListener(Runnable listener) {
    // Same identity matching as removeJobChangedListener(): the first match only, and false when
    // nothing matches.
    for (ChangedRunner item : mProgressChangedRunners) {
      if (item.getListener() == listener) {
        return mProgressChangedRunners.remove(item);
      }
    }
    return false;
  }

  /**
   * Returns the internal job object.
   *
   * @return the internal job object
   */
  public CoreJob getInternal() {
    return mCoreJob;
  }

  /**
   * Represents the job's current status.
   */
  public enum Status {
    /**
     * Job has not started.
     */
    NOT_STARTED,
    /**
     * Job has started.
     */
    STARTED,
    /**
     * Job has been paused.
     */
    PAUSED,
    /**
     * Job succeeded.
     */
    SUCCEEDED,
    /**
     * Job finished, but failed.
     */
    FAILED
  }

  /**
   * Provides information about a message returned from the job.
   */
  public static final class Message {
    private final CoreJobMessage mCoreJobMessage;

    private Message(CoreJobMessage coreJobMessage) {
      mCoreJobMessage = coreJobMessage;
    }

    /**
     * Gets the message text.
     *
     * @return the message
     */
    public String getMessage() {
      return mCoreJobMessage.getMessage();
    }

    /**
     * @return the wrapped core JobMessage object
     */
    public CoreJobMessage getInternal() {
      return mCoreJobMessage;
    }

    /**
     * Returns a new Message from a CoreJobMessage, or null if the CoreJobMessage is null.
     *
     * @param coreJobMessage CoreJobMessage to wrap
     * @return wrapped CoreJobMessage or null
     */
    public static Message createFromInternal(CoreJobMessage coreJobMessage) {
      return coreJobMessage != null ? new Message(coreJobMessage) : null;
    }
  }

  /**
   * Kept in a final field so the callback stays reachable for as long as this Job is.
   */
  private final RequestListener mCoreRequestRequiredCallbackListener = new RequestListener() {
    @Override
    public void onRequest(CoreRequest coreRequest) {
      onRequestRequired(coreRequest);
    }
  };

  private final JobDoneListener mCoreJobDoneCallbackListener = new JobDoneListener() {
    @Override
    public void onDone() {
      try {
        // The done listeners run first. The finally block then drops the cache entry even if a
        // listener throws, so a failing listener cannot keep the job cached.
        mJobDoneRunners.runAll();
      } finally {
        synchronized (WRAPPER_CACHE) {
          WRAPPER_CACHE.remove(mCoreJob.getInstanceId());
        }
      }
    }
  };

  private final JobChangedListener mCoreJobChangedCallbackListener = new JobChangedListener() {
    @Override
    public void onChanged() {
      // Each change notification runs every changed listener, in the order they were added.
      for (ChangedRunner item : mJobChangedRunners) {
        item.run();
      }
    }
  };

  private final Callback mCoreProgressChangedCallbackListener = new Callback() {
    @Override
    public void invoke() {
      for (ChangedRunner item : mProgressChangedRunners) {
        item.run();
      }
    }
  };

  /**
   * Called by the core job each time it needs an HTTP request made on its behalf. Every path ends
   * with either a RequestDisposer or request.dispose().
   */
  protected void onRequestRequired(final CoreRequest request) {
    if (StringUtils.isEmpty(getUri())) {
      // The job takes the URI of its first request when it has none yet
      setUri(request.getUri());
    }

    // Stays null when nothing was sent, which the finally block uses to dispose of the request at
    // once.
    ListenableFuture future = null;

    try {
      if (request instanceof CoreFileRequest) {
        RemoteResource resource = this;
        // The job's credential goes only to the host of the job URI. For another host, a resource
        // with a null credential but the same request configuration is used. With no credential
        // set, the job itself is used as the resource.
        if (getCredential() != null &&
            !RestAuthHelper.isSameHost(getUri(), request.getUri())) {

          // The request goes to another host, so the job's credential is not passed on
          resource = new CredentialRemoteResource(request.getUri(), null, getRequestConfiguration());
        }

        // Replaced by each new file request. The DownloadTask receives the resource, the request
        // URI, the converted parameters and the file path of the CoreFileRequest.
        CoreStringDictionary fileParams = request.getParameters();
        try {
          mFileDownloadHelper = new DownloadTask(resource, request.getUri(),
              ElementConverter.toMap(fileParams), ((CoreFileRequest) request).getFilePath());
        } finally {
          if (fileParams != null) {
            fileParams.close();
          }
        }
        future = RequestHelper.runFileRequest((CoreFileRequest) request, mFileDownloadHelper);
      } else if (request instanceof JobRequest) {
        if (request.getHttpOperation() == HttpMethod.MULTIPARTPOST) {
          CoreArray attachments = request.getAttachments();
          // A multipart post with a null or empty attachment array fails here, and the catch below
          // reports it to the core as the request's error.
          if (attachments == null || attachments.getSize() <= 0) {
            throw new UnsupportedOperationException("This type of request must have an attachment");
          }

          CoreStringDictionary params = request.getParameters();
          CoreRequestAttachment attachment;
          try {
            // Only the first attachment is sent, and any others are ignored.
            attachment = attachments.getElement(0).asRequestAttachment();
            future = RequestHelper.handleByteFuture(request,
                new AttachmentRequest(this, request.getUri(), ElementConverter.toMap(params), attachment));
          } finally {
            // The attachment array is emptied and the parameters closed whether or not sending
            // succeeded.
            attachments.removeAll();

            if (params != null) {
              params.close();
            }
          }
        } else {
          // Other job requests use this job as the resource, so its credential and request
          // configuration apply.
          future = RequestHelper.sendRequest(request, this);
        }
      } else{
        // Any other request type is reported back to the core as an error through handleResponse.
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception ex) {
      // Send the error to the jni
      request.handleResponse(null, ex);
    } finally {
      // A sent request is tracked until its future completes. A request that was never sent,
      // including one whose error was just reported, is disposed immediately.
      if (future != null) {
        new com.esri.arcgisruntime.internal.request.RequestDisposer(request, future, mPendingRequests).start();
      } else {
        request.dispose();
      }
    }
  }
}
