package com.esri.arcgisruntime.localserver;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.jni.CoreErrorType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;

/**
 * A service hosted on the local server.
 * <br>
 * Use of this parent class should be avoided and instead its concrete sub-classes should be used directly.
 */
public abstract class LocalService {

    /**
     * Keyed by endpoint type. Each value is a URL rebuilt against the local server. Filled when a
     * start succeeds and cleared only when a stop succeeds.
     */
    protected final Map<String, String> mEndpoints = new HashMap<>();

    private final String mPackagePath;
    private String mName;
    private LocalServerStatus mStatus = LocalServerStatus.STOPPED;
    private ArcGISRuntimeException mError = null;
    /**
     * Copy-on-write lets updateStatus iterate while listeners are added or removed, even from
     * inside a callback.
     */
    private final List<StatusListenerWrapper> mStatusChangedRunners = new CopyOnWriteArrayList<>();

    /**
     * The naming strategy maps the server's JSON keys onto the m-prefixed fields of the response
     * classes below.
     */
    private final Gson mGson = new GsonBuilder().setFieldNamingStrategy(new JsonHelper.MemberPrefixNamingStrategy()).create();

    /**
     * Static, so status changes and start/stop checks of every service instance share one monitor.
     */
    private final static Object sStatusLock = new Object();

    private static final String STOPPED_SERVICE_ERROR = "Cannot %s when the service is not in the STOPPED state";
    private static final String SERVER_NOT_STARTED = "Service can only be %s when the local server is in the STARTED state";

    /**
     * startAsync clears the stop future and stopAsync clears the start future. Repeated calls in
     * the same direction return the existing future.
     */
    private ListenableFutureTask<Void> mStartFutureTask;
    private ListenableFutureTask<Void> mStopFutureTask;


    /**
     * Creates a new local service to be run on the local server.
     *
     * @param packagePath the local single file path for the service
     * @see #getParameters()
     */
    protected LocalService(String packagePath) {
        Preconditions.checkNotNull(packagePath, "packagePath");
        mPackagePath = LocalServer.absolutePath(packagePath);
    }

    /**
     * Returns a map containing the service parameters.
     * <p>
     * Subclass implementations should override this method, calling their
     * super implementation and adding any additional information to the
     * returned map.
     *
     * @return a map containing the service parameters.
     */
    protected Map<String, String> getParameters() throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        // Values are URL-encoded here because buildQuery joins them raw. Subclasses adding entries
        // must encode their own values.
        params.put("name", URLEncoder.encode(getName(), "UTF-8"));
        params.put("filePath", URLEncoder.encode(getPackagePath(), "UTF-8"));
        params.put("f", "json");
        return params;
    }

    /**
     * Returns the endpoint URL for the local service.
     *
     * @return the service endpoint URL
     */
    public abstract String getUrl();

    /**
     * Returns the path to the package of this service.
     *
     * @return the path to the package
     */
    public String getPackagePath() {
        return mPackagePath;
    }

    /**
     * Returns the name of the local service.
     * <p>
     * The name defaults to the file name of the package.
     * </p>
     *
     * @return the name of the service
     */
    public String getName() {
        // Derived lazily. After a successful start, the name returned by the server replaces it.
        if (StringUtils.isEmpty(mName)) {
            deriveNameFromPath();
        }
        return mName;
    }

    /**
     * Sets the service name to use on the local server. If no name is set, the
     * package file name will be used.
     *
     * @param mName the unique name to use for the service
     */
    void setName(String mName) {
        this.mName = mName;
    }

    /**
     * Derives the service name from the path of the local package file.
     */
    private void deriveNameFromPath() {
        // The extension is kept, e.g. "/data/roads.mpk" gives "roads.mpk".
        this.mName = Paths.get(getPackagePath()).getFileName().toString();
    }

    /**
     * Returns the current error, if one exists for the service. The error is set
     * when the {@linkplain #getStatus() status} becomes {@link LocalServerStatus#FAILED}.
     *
     * @return the current error or null if no error exists
     */
    public ArcGISRuntimeException getError() {
        return mError;
    }

    /**
     * Returns the current status of the service.
     *
     * @return the current status of the service
     */
    public LocalServerStatus getStatus() {
        return mStatus;
    }

    /**
     * Modifies the status, and the error when the status is FAILED
     */
    void updateStatus(LocalServerStatus status, String errorMessage, CoreErrorType code) {
        // mError is replaced only on FAILED. Other statuses leave the previous error in place.
        synchronized (sStatusLock) {
            mStatus = status;

            if (status == LocalServerStatus.FAILED) {

                // A null code is reported as UNKNOWN.
                int extCode = CoreErrorType.UNKNOWN.getValue();
                // If there is an error code, use that number (if not, defaults to UNKNOWN)
                if (code != null) extCode = code.getValue();

                mError = new ArcGISRuntimeException(extCode, ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorMessage, "", null);
            }
        }

        // Listeners run after this method's own synchronized block. When called from startAsync or
        // stopAsync, the caller still holds the lock during dispatch.
        if (!mStatusChangedRunners.isEmpty()) {
            StatusChangedEvent e = new StatusChangedEvent(this, status);
            mStatusChangedRunners.forEach(r -> r.dispatch(e));
        }
    }

    /**
     * Starts the service on the local server and returns a future which can be
     * used to determine if the start completes successfully.
     * <p>If a start operation was already requested, its future is returned.</p>
     *
     * @return a future reporting on the start operation
     */
    public ListenableFuture<Void> startAsync() {
        // Fails fast, before taking the lock, if the local server itself is not STARTED.
        checkStarted("started");

        ListenableFutureTask<Void> startTask;
        synchronized (sStatusLock) {
            // if the future task is null, start the task.  otherwise, start operation was already called
            if (mStartFutureTask == null) {
                if (getStatus() != LocalServerStatus.STOPPED) {
                    throw new IllegalStateException("Service can only be started when in the STOPPED state");
                }
                // STARTING is set before the task is submitted, so a concurrent stopAsync sees a
                // non-STARTED status and throws.
                updateStatus(LocalServerStatus.STARTING, null, null);
                // Clearing the stop future lets a later stopAsync submit a new stop.
                mStopFutureTask = null;
                mStartFutureTask = startServiceTask();
            }
            startTask = mStartFutureTask;
        }

        return startTask;
    }

    /**
     * Stops the service on the local server.
     *
     * @return a future reporting on the stop operation.
     */
    public ListenableFuture<Void> stopAsync() {

        checkStarted("stopped");

        synchronized (sStatusLock) {
            // if the stop future task is null, start the stop task.  otherwise, stop operation was already called
            if (mStopFutureTask == null) {
                // Once a stop future exists, later calls return it even if that stop failed.
                if (getStatus() != LocalServerStatus.STARTED) {
                    throw new IllegalStateException("Service can only be stopped when in the STARTED state");
                }
                updateStatus(LocalServerStatus.STOPPING, null, null);
                mStartFutureTask = null;
                mStopFutureTask = stopServiceTask();
            }
            return mStopFutureTask;
        }
    }

    /**
     * Sets a listener to be called when the status of the local service changes.
     * <p>
     * Several steps may occur between the calls of {@link #startAsync()} and {@link #stopAsync()}. While this is happening, the status of the service will
     * change. When it changes, this listener will be notified.
     *
     * @param listener the listener to be called
     * @see #removeStatusChangedListener(StatusChangedListener)
     */
    public void addStatusChangedListener(StatusChangedListener listener) {
        Preconditions.checkNotNull(listener, "listener");
        // The wrapper records the registering thread, which decides where callbacks run.
        mStatusChangedRunners.add(new StatusListenerWrapper(listener));
    }

    /**
     * Removes a listener previously registered using {@link #addStatusChangedListener(StatusChangedListener)}.
     * @param listener the listener to be removed
     * @return true if the listener was removed, false if no listener instance was removed.
     * @see #addStatusChangedListener(StatusChangedListener)
     */
    public boolean removeStatusChangedListener(StatusChangedListener listener) {
        Preconditions.checkNotNull(listener, "listener");
        // Compared by identity. Every wrapper around this instance is removed if it was added more
        // than once.
        return mStatusChangedRunners.removeIf(r -> r.getListener() == listener);
    }

    /**
     * Filled by Gson through reflection. Field names must match the createService JSON via the
     * naming strategy.
     */
    private final class CreateServiceResponse {
        private String mName;
        private String mType;
        private ArrayList<LinkedTreeMap> mEndpoints;
        private LinkedTreeMap mError;

        ArrayList<LinkedTreeMap> getEndpoints() {
            return mEndpoints;
        }

        /**
         * A null error means the service was created.
         */
        LinkedTreeMap getError2() {
            return mError;
        }
    }

    private final class DeleteServiceResponse {
        private Boolean mSuccess;

        boolean isSuccess() {
            return Boolean.TRUE.equals(mSuccess);
        }
    }

    private ListenableFutureTask<Void> startServiceTask() {
        ListenableFutureTask<Void> startServiceTask = new ListenableFutureTask<>(() -> {
            // Registered before the request. It is unregistered again if the server reports an
            // error.
            LocalServer.INSTANCE.registerService(LocalService.this);

            try {
                Map<String, String> params = getParameters();

                URL adminServerUrl = new URL(LocalServer.INSTANCE.getUrl() + "/admin/createService");

                URLConnection conn = adminServerUrl.openConnection();
                // On an HTTP connection this makes the request a POST whose body is the form-encoded
                // query.
                conn.setDoOutput(true);
                try (OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream())) {
                    writer.write(buildQuery(params));
                }
                // The writer must be closed before reading, because the request completes when the
                // input stream is requested.

                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    // parse data from REST as JSON response string
                    handleStartResponse(reader);
                }
            } catch (Exception ex) {
                LocalServer.INSTANCE.unregisterService(LocalService.this);
                updateStatus(LocalServerStatus.FAILED, ex.getMessage(), CoreErrorType.LOCALSERVERSERVICEFAILEDTOSTART);
                throw ex;
            }

            // nothing is returned but the service has been invoked, use Void and null to satisfy the Callable signature
            return null;
        });

        // Runs on the shared executor. The caller gets the future at once, while status changes
        // arrive later through listeners.
        AsyncExecutor.getInstance().submit(startServiceTask);
        return startServiceTask;
    }

    private ListenableFutureTask<Void> stopServiceTask() {
        ListenableFutureTask<Void> stopServiceTask =  new ListenableFutureTask<>(() -> {

            Map<String, String> params = new HashMap<>();
            params.put("name", URLEncoder.encode(getName(), "UTF-8"));
            params.put("f", "json");

            URL url = new URL(LocalServer.INSTANCE.getUrl() + "/admin/deleteService");

            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            try (OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream())) {
                writer.write(buildQuery(params));
            }

            DeleteServiceResponse resp;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                // parse data from REST as JSON response string
                resp = mGson.fromJson(reader, DeleteServiceResponse.class);
            }

            if (resp.isSuccess()) {
                LocalServer.INSTANCE.unregisterService(LocalService.this);
                // Endpoints are dropped only after the server confirms the delete.
                mEndpoints.clear();
                updateStatus(LocalServerStatus.STOPPED, null, null);

            } else {
                // On failure the service stays registered, and this future remains the one
                // stopAsync returns.
                updateStatus(LocalServerStatus.FAILED, "Failed to stop service", CoreErrorType.LOCALSERVERSERVICEFAILED);
            }

            return null;

        });
        AsyncExecutor.getInstance().submit(stopServiceTask);

        return stopServiceTask;
    }

    private String buildQuery(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // A null or empty map yields "".
        if ((map == null) || map.isEmpty()) return sb.toString();

        boolean first = true;
        for (String key : map.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            // For example, name=a and f=json give "name=a&f=json". Pair order follows HashMap
            // iteration and is not fixed.
            sb.append(key).append("=").append(map.get(key));
        }
        return sb.toString();
    }

    private void handleStartResponse(BufferedReader reader) {
        CreateServiceResponse resp = mGson.fromJson(reader, CreateServiceResponse.class);

        if (resp.getError2() == null) {
            // The server-assigned name becomes what getName returns from now on.
            this.mName = resp.mName;

            // map each endpoint type to its URL on the local server
            resp.getEndpoints().stream().forEach(e -> mEndpoints.put(
                    e.get("type").toString(),
                    LocalServer.INSTANCE.getUrl() + e.get("url").toString().split("/arcgis/rest")[1]));

            updateStatus(LocalServerStatus.STARTED, null, null);

        } else {
            // Unregistered so the failed service is not kept. The start future is left set, so a
            // later startAsync returns this same future.
            LocalServer.INSTANCE.unregisterService(LocalService.this);
            updateStatus(LocalServerStatus.FAILED, (String) resp.getError2().get("message"), CoreErrorType.LOCALSERVERSERVICEFAILEDTOSTART);
        }
    }

    /**
     * Checks if the service state is STOPPED. Operation throws IllegalStateException
     * if the condition is not matched. Variable ("something") is substituted in the
     * following text "Cannot ...something when the service is not in the STOPPED state".
     */
    void checkStopped(String something) {
        // Lets callers reject changes unless the service is STOPPED.
        if (getStatus() != LocalServerStatus.STOPPED) {
            throw new IllegalStateException(String.format(STOPPED_SERVICE_ERROR, something));
        }
    }

    /**
     * Checks if the server state is STARTED. Operation throws IllegalStateException
     * if the condition is not matched. Variable ("something") is substituted
     * in the following text "Service can only be ...something".
     */
    private void checkStarted(String something) {
        if (LocalServer.INSTANCE.getStatus() != LocalServerStatus.STARTED) {
            throw new IllegalStateException(String.format(SERVER_NOT_STARTED, something));
        }
    }

    /**
     * A status-changed listener interface.
     */
    public interface StatusChangedListener extends EventListener {
        /**
         * Called when the status of the service changes.
         *
         * @param event the status changed event that was fired
         */
        void statusChanged(StatusChangedEvent event);
    }

    /**
     * A non-static inner class, so constructing it needs an enclosing LocalService.
     */
    public final class StatusChangedEvent extends EventObject {
        private static final long serialVersionUID = 1L;
        private final LocalServerStatus mStatus;

        public StatusChangedEvent(Object source, LocalServerStatus newStatus) {
            super(source);
            mStatus = newStatus;
        }

        public LocalServerStatus getNewStatus() {
            return mStatus;
        }
    }

    /**
     * Wraps a listener so that it is notified on the JavaFX application thread
     * if it was registered from that thread.
     */
    final class StatusListenerWrapper {
        private final boolean mInvokeOnJavaFxApplicationThread;
        private final StatusChangedListener mListener;

        StatusListenerWrapper(StatusChangedListener listener) {
            // Captured at registration, not at dispatch.
            mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
            mListener = listener;
        }

        public void dispatch(StatusChangedEvent event) {
            // Only listeners registered on the FX thread are marshalled there. Others run on
            // whichever thread changed the status, such as an executor thread.
            if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
                Platform.runLater(() -> mListener.statusChanged(event));
            } else {
                mListener.statusChanged(event);
            }
        }

        public StatusChangedListener getListener() {
            return mListener;
        }
    }
}
