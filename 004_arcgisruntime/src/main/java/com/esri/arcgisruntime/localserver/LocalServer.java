package com.esri.arcgisruntime.localserver;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.ListenableFutureTask;
import com.esri.arcgisruntime.internal.common.ExecutorProvider;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.util.ListChangedListenerWrapper;
import com.esri.arcgisruntime.internal.util.DefaultListChangedListenerWrapper;
import com.esri.arcgisruntime.internal.jni.CoreArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.jni.CoreErrorType;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;

/**
 * Provides access to the Local Server used to locally host services from ArcGIS Runtime
 * <p>
 *
 * The Local Server must be installed separately from ArcGIS Runtime.
 *
 * This class is a singleton accessed by the enum value INSTANCE.
 */
public enum LocalServer {

    /**
     * Provides access to the Local Server instance
     */
    INSTANCE;

    /**
     * An event object describing a change in the local server's status
     */
    public final class StatusChangedEvent extends EventObject {

        private static final long serialVersionUID = 1L;
        private final LocalServerStatus mStatus;

        /**
         * Creates an event object describing a change in the local server's status
         *
         * @param source the local server that fired the event
         * @param newStatus the new status of the local server
         */
        public StatusChangedEvent(Object source, LocalServerStatus newStatus) {
            super(source);
            mStatus = newStatus;
        }

        /**
         * Returns the new status of the server as a result of the event. To find out
         * the previous status of the server, hold on to previous state as each event changes
         * the state.
         */
        public LocalServerStatus getNewStatus() {
            return mStatus;
        }
    }

    /**
     * Listens for changes in the local server's status.
     */
    public interface StatusChangedListener extends EventListener {
        /**
         * The method that receive notification of a change in the {@link StatusChangedEvent#getNewStatus() status}.
         */
        void statusChanged(StatusChangedEvent event);
    }

    /**
     * Written only inside setStatus under sStatusLock. Reads through getStatus take no lock.
     */
    private volatile LocalServerStatus mStatus = LocalServerStatus.STOPPED;

    private ArcGISRuntimeException mError = null;

    /**
     * Sent to the server process at start as appPid=<id>.
     */
    private final int mProcessId;

    private String mInstallPath;
    private String mTempDataPath;
    private String mAppDataPath;
    /**
     * When false, the start arguments gain xssPreventionDisabled=.
     */
    private boolean mFilterWebContent = true;

    private Process mServerProcess;
    private String mUrl;
    private String mShutdownUrl;

    /**
     * Holds every hosted service. Add and remove go through synchronized blocks on this list, and
     * its changes drive the ServiceList events.
     */
    private final ObservableList<LocalService> mServicesList = FXCollections.observableList(new ArrayList<>());
    private final ServiceList mListenableServicesList = new ServiceList(mServicesList);

    /*
    Major version of the Local Server
     */
    private static final String MAJOR_VERSION = "100";

    /*
    Minor version of the Local Server
     */
    private static final String MINOR_VERSION = "0";

    /*
    Prefix to the name of the 'installation' folder
     */
    private static final String SERVER_FOLDER = "localserver" + MAJOR_VERSION + "." + MINOR_VERSION;

    /*
    Environment variable that can be used to determine the local server install
     */
    private static final String SERVER_ENV_VARIABLE = "RUNTIMELOCALSERVER_" + MAJOR_VERSION + "_" + MINOR_VERSION;

    private static final String SERVER_STOPPED_OR_FAILED =
            "Cannot %s if the server is not in STOPPED or FAILED state";

    private static final String UNEXPECTED_SERVER_MESSAGE = "Unexpected message from server: ";

    private static final String MESSAGE_ENCODED_TAG = "MessageEncoded : ";
    private static final String MESSAGE_TAG = "Message : ";

    /**
     * Copy-on-write, so a listener may add or remove listeners while a status event is being
     * delivered.
     */
    private final List<StatusChangedListener> mStatusChangedRunners = new CopyOnWriteArrayList<>();

    /**
     * Volatile because the stop task nulls it on another thread, and MessageReader exits once it
     * no longer equals its own thread.
     */
    private volatile Thread mServerMessageListener;
    /**
     * Static, but the enum has one instance, so it guards that instance's status and both future
     * tasks.
     */
    private static final Object sStatusLock = new Object();

    /**
     * Non-null while a start is pending or the server is STARTED. Cleared on FAILED and by
     * stopAsync.
     */
    private ListenableFutureTask<Void> mStartFutureTask;
    private ListenableFutureTask<Void> mStopFutureTask;

    LocalServer() {
        ArcGISRuntimeEnvironment.initialize();
        mProcessId = ArcGISRuntimeEnvironment.getProcessId();
        // Default temp data path. The default appStateDir is also built under it when no app data
        // path is set.
        mTempDataPath = System.getProperty("java.io.tmpdir");
    }

    /**
     * Set the install path used as the location of the Local Server to run.
     * <p>
     *
     * If the install path is null then the Local Server will search for it in the following directories. The first match
     * will be used to start the server.
     * <p>
     *
     * <ul>
     * <li>The 'current working directory'</li>
     * <li>The directory defined by the environment variable
     * {@value com.esri.arcgisruntime.localserver.LocalServer#SERVER_ENV_VARIABLE}</li>
     * </ul>
     *
     * @param installPath the location to search for the "localserver" folder with
     *            version number suffix e.g. localserver100.0 , or null to search
     *            the default locations.
     * @throws IllegalArgumentException if the empty string is passed in as a value,
     *             this is not a valid path
     * @throws IllegalStateException if the server is not in the {@link LocalServerStatus#STOPPED} or
     *             {@link LocalServerStatus#FAILED} state
     */
    public void setInstallPath(String installPath) {
        ensureIdle("set the install path");
        // Null clears the path, so checkInstallValid searches the working directory and then the
        // environment variable.
        if (installPath != null) {
            if (installPath.isEmpty()) {
                throw new IllegalArgumentException(String.format("Parameter %s must not be empty", "path"));
            }

            // Stored absolute and normalized, so a relative path is fixed against the working
            // directory at this call.
            mInstallPath = normalizePath(installPath);
        } else {
            mInstallPath = null;
        }
    }

    /**
     * Get the local server's install path.
     * <p>
     *
     * @return the install path, or null if it has not been set
     */
    public String getInstallPath() {
        return mInstallPath;
    }

    /**
     * Sets the directory used by the local server for temporary data.
     *
     * @param path the directory to set tempdata path to
     * @throws IllegalArgumentException if the path is not a directory
     * @throws IllegalStateException if the server is not in the {@link LocalServerStatus#STOPPED} or
     *             {@link LocalServerStatus#FAILED} state
     */
    public void setTempDataPath(String path) {
        ensureIdle("set the temp data path");
        Preconditions.checkNotNull(path, "path");

        // The directory must already exist, since checkDirectory throws otherwise. It is stored
        // absolute and normalized.
        Path tempDirectory = Paths.get(normalizePath(path));
        checkDirectory(tempDirectory);
        mTempDataPath = tempDirectory.toString();
    }

    /**
     * Gets the existing tempdata path
     *
     * @return the existing path
     */
    public String getTempDataPath() {
        return mTempDataPath;
    }

    /**
     * Sets the location where the local server stores files generated during operation.
     * If you do not set a value for this property, application state will be stored in a subfolder under the
     * path supplied to "setTempDataPath".
     *
     * @param path the directory to save the app data path
     * @throws IllegalArgumentException if the path is not a directory
     * @throws IllegalStateException if the server is not in the {@link LocalServerStatus#STOPPED} or
     *             {@link LocalServerStatus#FAILED} state
     */
    public void setAppDataPath(String path) {
        ensureIdle("set the app data path");
        Preconditions.checkNotNull(path, "path");

        Path appDataDirectory = Paths.get(normalizePath(path));
        checkDirectory(appDataDirectory);
        mAppDataPath = appDataDirectory.toString();
    }

    /**
     * Get the location where the local server stores files generated during operation.
     *
     * @return the app data path, or null if it has not been set
     */
    public String getAppDataPath() {
        return mAppDataPath;
    }

    /**
     * Get the URL of the running Local Server. If the server is not running, then this method returns null.
     * <p>
     *
     * @return the URL of the local server
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Sets whether to apply filtering to web content. The default value is 'true'.
     *
     * @param filterWebContent a boolean value
     * @throws IllegalStateException if the server is not in the {@link LocalServerStatus#STOPPED} or
     *             {@link LocalServerStatus#FAILED} state
     */
    public void setFilterWebContent(boolean filterWebContent) {
        ensureIdle("enable filtering web content");
        mFilterWebContent = filterWebContent;
    }

    /**
     * Gets the filtering status of the web content.
     *
     * @return a boolean value
     */
    public boolean isFilterWebContent() {
        return mFilterWebContent;
    }

    /**
     * Get the most recent error in the local server's {@link #getStatus() status}. If the status value is
     * {@link LocalServerStatus#FAILED} then this method returns
     * a non-null result with information about the error.
     *
     * @return the error indicating the reason for the failure, or null if the server is in any status other than
     *         {@link LocalServerStatus#FAILED}
     */
    public ArcGISRuntimeException getError() {
        return mError;
    }

    /**
     * Get the current status of the local server
     * <p>
     *
     * A state diagram is as follows:
     * <pre>{@code
     * STOPPED -> STARTING -> STARTED
     * or
     * STOPPED -> STARTING -> FAILED
     * }</pre>
     *
     * We move to the STARTED state if the server was successfully started, and if it
     * failed to start we move to the FAILED state. If it is in the STARTED state, then
     * we can stop it. At this point it is moved into the STOPPING state, and then finally to
     * the STOPPED state once the process has finished.
     *
     * @return the current status
     */
    public LocalServerStatus getStatus() {
        return mStatus;
    }

    private void setStatus(LocalServerStatus status, String message, Throwable cause, CoreErrorType error) {
        // Status, error and the start task change together under the lock. Listeners are called
        // after the lock is released.
        synchronized (sStatusLock) {
            mStatus = status;
            if (status == LocalServerStatus.FAILED) {
                int errorCode = CoreErrorType.UNKNOWN.getValue();

                if (error != null) {
                    errorCode = error.getValue();
                }

                // With a null error type the code is CoreErrorType.UNKNOWN. The message may be
                // null.
                mError = new ArcGISRuntimeException(errorCode, ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        message, "", cause);
                // Dropping the start task lets the next startAsync create a fresh one instead of
                // returning this failed attempt.
                mStartFutureTask = null;
            } else {
                // Any status other than FAILED clears the error, so getError is non-null only
                // while FAILED.
                mError = null;
            }
        }

        if (!(mStatusChangedRunners.isEmpty())) {
            StatusChangedEvent statusChangedEvent = new StatusChangedEvent(this, status);
            // Listeners run on whichever thread changed the status, often the executor thread
            // running a start or stop task.
            mStatusChangedRunners.forEach(r -> r.statusChanged(statusChangedEvent));
        }
    }

    /**
     * Confirm a valid install to the possible install locations, and set the mInstallPath if found
     *
     * @return true or false if the install is found
     */
    public boolean checkInstallValid() {
        Optional<String> checkedInstallLocation;

        // An explicit install path is searched alone. The default locations are used only when
        // none is set.
        if (mInstallPath != null) {
            checkedInstallLocation = findInstallDir(Paths.get(mInstallPath).toFile());
        } else {
            // check current working directory
            checkedInstallLocation = findInstallDir(currentDirectory().toFile());

            // check the environment variable
            if (!checkedInstallLocation.isPresent()) {
                String environmentInstallLocation = System.getenv(SERVER_ENV_VARIABLE);

                if (environmentInstallLocation != null) {
                    // The parent of the variable's value is searched. For example,
                    // "/opt/x/localserver100.0" leads to a search of "/opt/x".
                    checkedInstallLocation = findInstallDir(new File(environmentInstallLocation).getParentFile());
                }
            }
        }

        if (checkedInstallLocation.isPresent()) {
            // The found directory replaces mInstallPath, including any value set earlier through
            // setInstallPath.
            mInstallPath = checkedInstallLocation.get();
        }

        return checkedInstallLocation.isPresent();
    }

    /**
     * Starts the local server
     * <p>
     *
     * The returned future will complete once the server has started to listen for web
     * requests or has failed to start. If the server fails to start, its status changes to
     * {@link LocalServerStatus#FAILED} and {@link #getError()} describes the failure.
     * <p>
     *
     * @throws RuntimeException
     *             if the local server install cannot be found
     * @throws IllegalStateException
     *             if called when the server is already running {@link LocalServerStatus#STARTED},
     *             or in the process of stopping {@link LocalServerStatus#STOPPING}
     * @return a future that completes once the server has started to listen for web
     *         requests or has failed to start
     */
    public ListenableFuture<Void> startAsync() {
        // Runs before the lock and before any state check, so a missing install throws even while
        // a start is pending.
        if (!checkInstallValid()) {
            if (mInstallPath != null) {
                throw new RuntimeException(
                        "Could not find local server (version " + MAJOR_VERSION + ") in " + mInstallPath);
            }

            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append("Could not find local server (version " + MAJOR_VERSION + ") in any of:");
            errorMessage.append(System.lineSeparator());
            errorMessage
                    .append("- A directory specified by calling LocalServer.INSTANCE.setInstallPath()");
            errorMessage.append(System.lineSeparator());
            errorMessage.append("- The current directory " + currentDirectory());
            errorMessage.append(System.lineSeparator());
            errorMessage.append("- A location specified by the environment variable " + SERVER_ENV_VARIABLE);
            errorMessage.append(System.lineSeparator());

            throw new RuntimeException(errorMessage.toString());
        }

        ListenableFutureTask<Void> startTask;
        synchronized (sStatusLock) {
            // While a start task exists, the same future is returned and no state check runs.
            // Repeated calls during STARTING, or after STARTED until stopAsync, share one future.
            if (mStartFutureTask == null) {
                if (getStatus() != LocalServerStatus.STOPPED && getStatus() != LocalServerStatus.FAILED) {
                    throw new IllegalStateException("Server can only be started when in the STOPPED or FAILED state");
                }

                setStatus(LocalServerStatus.STARTING, null, null, null);
                // Clearing the old stop task lets a later stopAsync create a new one.
                mStopFutureTask = null;
                mStartFutureTask = createStartTask();
            }
            startTask = mStartFutureTask;
        }

        return startTask;
    }

    /**
     * Stops the local server
     * <p>
     *
     * The returned future will complete once the server process has exited and all services
     * have been set to {@link LocalServerStatus#STOPPED}.
     * <p>
     *
     * @throws IllegalStateException
     *             if called when the server is already stopped, or in the process
     *             of starting
     * @return a future that completes once the server has stopped
     */
    public ListenableFuture<Void> stopAsync() {
        synchronized (sStatusLock) {
            // While a stop task exists, repeated calls return the same future without checking the
            // state.
            if (mStopFutureTask == null) {
                if (getStatus() != LocalServerStatus.STARTED) {
                    throw new IllegalStateException("Server can only be stopped when in the STARTED state");
                }

                // The server is set to STOPPING before its services, so server listeners see the
                // change first.
                setStatus(LocalServerStatus.STOPPING, null, null, null);

                // set all services to STOPPING
                mServicesList.stream()
                        .forEach(service -> service.setStatus(LocalServerStatus.STOPPING, null, null));

                // Clearing the start task lets startAsync run again once the stop finishes.
                mStartFutureTask = null;
                mStopFutureTask = createStopTask();
            }
            return mStopFutureTask;
        }
    }

    /**
     * Adds a listener to be notified when the local server's status changes.
     *
     * @param statusChangedListener the status changed listener to be notified of status changes
     */
    public void addStatusChangedListener(StatusChangedListener statusChangedListener) {
        mStatusChangedRunners.add(statusChangedListener);
    }

    /**
     * Removes a {@code statusChangedListener} from the collection of listeners.
     *
     * @param statusChangedListener the listener to remove.
     */
    public void removeStatusChangedListener(StatusChangedListener statusChangedListener) {
        mStatusChangedRunners.remove(statusChangedListener);
    }

    /**
     * Get the list of local services hosted by the local server
     *
     * @return an observable list of services
     */
    public ListenableList<LocalService> getServices() {
        return mListenableServicesList;
    }

    /*
     * Add a new LocalService to this server
     */
    void addService(LocalService service) {
        Preconditions.checkNotNull(service, "service");

        synchronized (mServicesList) {

            // The same instance cannot be added twice. Equal names are handled by renaming below.
            if (mServicesList.contains(service)) {
                throw new IllegalArgumentException("Service already exists");
            }

            int suffix = 0;
            // make sure there isn't a name clash
            String baseName = service.getName();
            // Names are compared case-insensitively against the current, possibly renamed name.
            // The suffix always goes on the original name: with "map" and "Map1" present, "Map"
            // becomes "Map2".
            while (mServicesList.stream().filter(s -> s.getName().equalsIgnoreCase(service.getName())).findFirst()
                    .isPresent()) {
                service.setName(baseName + (++suffix));
            }

            mServicesList.add(service);
        }
    }

    /*
     * Remove a LocalService from this server
     */
    void removeService(LocalService service) {

        Preconditions.checkNotNull(service, "service");

        synchronized (mServicesList) {
            // Removing a service that is not in the list has no effect.
            mServicesList.remove(service);
        }
    }

    private ListenableFutureTask<Void> createStartTask() {
        ListenableFutureTask<Void> startTask = new ListenableFutureTask<>(() -> {
            // check if running OSX
            if (ArcGISRuntimeEnvironment.isOsx()) {
                // The future completes normally here. The failure shows only through the status
                // and getError.
                setStatus(LocalServerStatus.FAILED, "Local server is not supported on OSX", null,
                        CoreErrorType.LOCALSERVERSERVERFAILEDTOSTART);
                return null;
            }

            // build arguments to use to start the process
            List<String> arguments = new ArrayList<>();
            // The executable is in <install>/localserver100.0/64/bin, or in 32 on a 32-bit JRE.
            Path executablePath = Paths.get(mInstallPath).resolve(SERVER_FOLDER)
                    .resolve(ArcGISRuntimeEnvironment.is64BitJRE() ? "64" : "32").resolve("bin");
            if (ArcGISRuntimeEnvironment.isLinux()) {
                arguments.add(executablePath.resolve("runtimeLauncher").toString());
                arguments.add("OnLinux=");
            } else {
                arguments.add(executablePath.resolve("RuntimeLocalServer.exe").toString());
            }
            arguments.add("appPid=" + mProcessId);
            if (mTempDataPath != null) {
                arguments.add("DataDir=" + encodePath(mTempDataPath));
            }
            if (mAppDataPath != null) {
                arguments.add("appStateDir=" + encodePath(mAppDataPath));
            } else {
                // Default app state folder is <temp data path>/ArcGISRuntime. createDirectory
                // makes only this last level.
                Path appStateDir = Paths.get(mTempDataPath, "ArcGISRuntime");
                if (!Files.isDirectory(appStateDir)) {
                    Files.createDirectory(appStateDir);
                }
                arguments.add("appStateDir=" + encodePath(appStateDir.toString()));
            }
            if (!mFilterWebContent) {
                arguments.add("xssPreventionDisabled=");
            }

            ProcessBuilder processBuilder = new ProcessBuilder(arguments);
            // Error output is merged into standard output, so the one reader below sees both.
            processBuilder.redirectErrorStream(true);
            // The process runs with the bin folder as its working directory.
            processBuilder.directory(executablePath.toFile());

            BufferedOutputStream os = null;
            BufferedReader br = null;
            try {
                mServerProcess = processBuilder.start();

                // pass the runtime environment's information to the server on its standard input
                os = new BufferedOutputStream(mServerProcess.getOutputStream());
                // The runtime's local server info goes as one line on the server's standard input,
                // which is then closed.
                os.write(CoreArcGISRuntimeEnvironment.getInstance().getLocalServerInfo().getBytes());
                os.write('\n');
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // read server output until the server reports that it has started or failed
                String currentLine;
                // The default charset is used to read server output.
                br = new BufferedReader(new InputStreamReader(mServerProcess.getInputStream()));
                while ((currentLine = br.readLine()) != null) {
                    handleMessage(currentLine);
                    // Reading stops at the first STARTED or FAILED status. If the output ends
                    // first, the server is marked FAILED below.
                    if (getStatus() == LocalServerStatus.STARTED || getStatus() == LocalServerStatus.FAILED) {
                        break;
                    }
                }
                if (getStatus() == LocalServerStatus.STARTING) {
                    setStatus(LocalServerStatus.FAILED, "Local server exited before it started listening", null,
                            CoreErrorType.LOCALSERVERSERVERFAILEDTOSTART);
                }

                // when the STARTING message has been processed, create message listener daemon to process messages
                // whilst server is running
                mServerMessageListener = new Thread(new MessageReader(br));
                // Daemon, so the reader thread never keeps the JVM alive after the application
                // exits.
                mServerMessageListener.setDaemon(true);
                mServerMessageListener.start();
            } catch (Exception e) {
                // Any exception marks the server FAILED with the exception as cause. The future
                // itself still completes normally.
                setStatus(LocalServerStatus.FAILED, "Check getCause() for further error information.", e,
                        CoreErrorType.LOCALSERVERSERVERFAILEDTOSTART);
            } finally {
                if (null != os) {
                    os.close();
                }
            }

            return null;
        });

        ExecutorProvider.getExecutor().submit(startTask);

        return startTask;
    }


    private String encodePath(String path) {
        Preconditions.checkNotNull(path, "path");

        String prefixedPath = path;

        if (ArcGISRuntimeEnvironment.isLinux()) {
            // On Linux the path gets a "Z:" prefix before encoding, for example "/tmp" becomes
            // "Z:/tmp".
            prefixedPath = "Z:" + prefixedPath;
        }

        // Sent as Base64 of the UTF-8 bytes, so spaces and separators do not break the argument.
        return Base64.getEncoder().encodeToString(prefixedPath.getBytes(StandardCharsets.UTF_8));
    }

    private String decodeMessage(String message) throws Exception {
        // Only the text between the first ": " and any next one is URL-decoded. A line with no ":
        // " throws ArrayIndexOutOfBoundsException, which both callers catch.
        return URLDecoder.decode(message.split(": ")[1], "UTF-8");
    }

    private ListenableFutureTask<Void> createStopTask() {
        // mServerMessageListener is nulled before shutdown, so the reader thread exits after its
        // next line instead of reading the shutdown output.
        ListenableFutureTask<Void> stopTask = new ListenableFutureTask<Void>(() -> {
            // Stop the message listener by nulling out the current server message listener
            mServerMessageListener = null;
            // invoke the Local Server shutdown url
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(mShutdownUrl).openConnection();
                // The shutdown request goes to <server url>/admin/shutdown?f=json as a POST.
                connection.setRequestMethod("POST");

                // force complete this call
                connection.connect();
                // Opening and closing the response stream makes the call block until the server has
                // answered.
                connection.getInputStream().close();
            } catch (IOException e) {
                mServerProcess.destroy();
            }

            // wait for the server process to exit
            mServerProcess.waitFor();

            // set all services to STOPPED
            synchronized (mServicesList) {
                mServicesList.stream().forEach(service -> service.setStatus(LocalServerStatus.STOPPED, null, null));
                // Services are set to STOPPED only after the process has exited, and only then
                // removed. Each removal fires ServiceList events on this thread.
                mServicesList.clear();
            }
            mUrl = null;

            // STOPPED is set last, after the URL is cleared, so listeners never see STOPPED with a
            // stale URL.
            setStatus(LocalServerStatus.STOPPED, null, null, null);
            return null;
        });

        ExecutorProvider.getExecutor().submit(stopTask);

        return stopTask;
    }

    private void handleMessage(String message) {
        // if the message is encoded then decode it
        String decodedMessage = message;
        // Encoded lines are decoded and given the "Message : " prefix so they match the same
        // patterns as plain lines.
        if (decodedMessage.startsWith(MESSAGE_ENCODED_TAG)) {
            try {
                decodedMessage = decodeMessage(decodedMessage);

                // add the 'Message : ' preamble to the beginning of the decoded
                // string if not already present
                if (!decodedMessage.startsWith(MESSAGE_TAG)) {
                    decodedMessage = MESSAGE_TAG + decodedMessage;
                }
            } catch (Exception e) {
                // On a decode failure the raw line still goes through the checks below.
                System.err.println(UNEXPECTED_SERVER_MESSAGE + decodedMessage);
            }
        }

        if (decodedMessage.startsWith(MESSAGE_TAG + "Server listening on :")) {
            // The URL is everything from the last "http" to the end of the line. Without "http"
            // the status stays unchanged.
            int urlPosition = decodedMessage.lastIndexOf("http");
            if (urlPosition != -1) {
                mUrl = decodedMessage.substring(urlPosition);
                mShutdownUrl = mUrl + "/admin/shutdown?f=json";
                setStatus(LocalServerStatus.STARTED, null, null, null);
            }
        } else if (decodedMessage.startsWith("Error") || decodedMessage.contains("Server startup failed")
                || decodedMessage.startsWith(MESSAGE_TAG + "Startup failed:")) {
            // Any of these three patterns marks the server FAILED, with the whole line as the
            // error message.
            setStatus(LocalServerStatus.FAILED, decodedMessage, null, CoreErrorType.LOCALSERVERSERVERFAILEDTOSTART);
        }
    }

    /**
     * Runs on the daemon thread for as long as the server runs. It reuses the start task's
     * BufferedReader, so lines that reader has already buffered are not lost.
     */
    class MessageReader implements Runnable {
        final BufferedReader reader;

        private final Gson mGson = new GsonBuilder()
                .setFieldNamingStrategy(new JsonHelper.MemberPrefixNamingStrategy()).create();

        MessageReader(BufferedReader reader) {
            this.reader = reader;
        }

        @Override
        public void run() {
            // read server output, and look for service exited messages
            try {

                String currentLine;
                // The thread check happens only between lines, so a blocked readLine still returns
                // a line before the loop ends.
                while ((Thread.currentThread() == mServerMessageListener) && (currentLine = reader.readLine()) != null) {
                    if (currentLine.startsWith(MESSAGE_ENCODED_TAG)) {
                        try {
                            // Unlike handleMessage, no "Message : " prefix is added here.
                            currentLine = decodeMessage(currentLine);
                        } catch (Exception e) {
                            System.err.println(UNEXPECTED_SERVER_MESSAGE + currentLine);
                        }
                    }

                    if (currentLine.startsWith("!message:socexit:")) {

                        try {
                            // The JSON is rebuilt from the text after the first "{" up to any
                            // second "{".
                            String serverExitJson = "{" + currentLine.split("\\{")[1];

                            final ServerExitInfo info =
                                    mGson.fromJson(serverExitJson, ServerExitInfo.class);

                            // Find service with mName and remove from mServicesList
                            synchronized (mServicesList) {
                                mServicesList.stream().filter(s -> s.getName().equals(info.getName())).findFirst()
                                        .ifPresent(service -> {
                                            // The service is removed before it is set to FAILED, so
                                            // listeners of either event see it already gone from the
                                            // list.
                                            mServicesList.remove(service);

                                            service.setStatus(LocalServerStatus.FAILED, info.getError(),
                                                    CoreErrorType.LOCALSERVERSERVICETERMINATEDUNEXPECTEDLY);
                                        });
                            }
                        } catch (Exception e) {
                            System.err.println(UNEXPECTED_SERVER_MESSAGE + currentLine);
                        }
                    } else {
                        // Lines that are not service-exit notices go to standard error.
                        System.err.println(currentLine);
                    }
                }
            } catch (IOException e) {
                // do nothing with IOException error
            }
        }

        /**
         * Represents the information that comes from a server exit notification
         */
        @SuppressWarnings("unused") // these fields are set as part of the deserialization
        private final class ServerExitInfo {

            /**
             * Filled by Gson. JSON keys map to these fields through
             * JsonHelper.MemberPrefixNamingStrategy.
             */
            private String mName;
            private String mError;

            public String getName() {
                return mName;
            }

            public String getError() {
                return mError;
            }
        }
    }

    /*
     * ArrayList wrapper for ListenableList implementation
     */
    class ServiceList extends AbstractList<LocalService> implements ListenableList<LocalService> {

        private final ObservableList<LocalService> mWrappedList;

        private final List<ListChangedListenerWrapper<LocalService>> mListenerList = new CopyOnWriteArrayList<>();

        ServiceList(ObservableList<LocalService> wrappedList) {
            mWrappedList = wrappedList;
            // JavaFX calls this synchronously on the thread that changed the list, so listeners
            // run on that thread.
            mWrappedList.addListener((ListChangeListener<? super LocalService>) c -> {

                List<LocalService> wrappedServices = new ArrayList<>();

                while (c.next()) {
                    if (c.wasAdded()) {
                        wrappedServices.addAll(c.getAddedSubList());
                        notifyAdded(c.getFrom(), wrappedServices);
                    }
                    if (c.wasRemoved()) {
                        wrappedServices.addAll(c.getRemoved());
                        notifyRemoved(c.getFrom(), wrappedServices);
                    }
                }
            });
        }

        @Override
        public int size() {
            return mWrappedList.size();
        }

        public LocalService getService(int index) {
            return mWrappedList.get(index);
        }

        private void notifyAdded(long index, List<LocalService> wrappedServices) {

            if (mListenerList.isEmpty()) {
                return;
            }

            // The long index is narrowed to int. List indexes fit, so nothing is lost.
            ListChangedEvent<LocalService> ev = new ListChangedEvent<>(this, (int) index,
                    Collections.unmodifiableList(wrappedServices), ListChangedEvent.Action.ADDED);
            fireEvent(ev);
        }

        private void notifyRemoved(long index, List<LocalService> wrappedServices) {

            if (mListenerList.isEmpty()) {
                return;
            }

            ListChangedEvent<LocalService> ev = new ListChangedEvent<>(this, (int) index,
                    Collections.unmodifiableList(wrappedServices), ListChangedEvent.Action.REMOVED);
            fireEvent(ev);
        }

        private void fireEvent(ListChangedEvent<LocalService> event) {

            // The copy-on-write list lets listeners add or remove listeners during delivery.
            mListenerList.stream().forEach(l -> l.notifyListener(event));
        }

        @Override
        public void addListChangedListener(ListChangedListener<LocalService> listener) {
            Preconditions.checkNotNull(listener, "listener");
            mListenerList.add(new DefaultListChangedListenerWrapper<>(listener));
        }

        @Override
        public boolean removeListChangedListener(ListChangedListener<LocalService> listener) {
            Preconditions.checkNotNull(listener, "listener");
            for (ListChangedListenerWrapper<LocalService> wrapper : mListenerList) {
                // Listeners are compared by identity, and only the first matching wrapper is
                // removed.
                if (wrapper.getListener() == listener) {
                    return mListenerList.remove(wrapper);
                }
            }
            return false;
        }

        @Override
        public LocalService get(int index) {
            return getService(index);
        }
    }

    static String normalizePath(String path) {
        // Relative paths resolve against the working directory, so "a/../b" becomes "<cwd>/b".
        return Paths.get(path).toAbsolutePath().normalize().toString();
    }

    private static void checkDirectory(Path directory) {
        if (!Files.isDirectory(directory)) {
            throw new IllegalArgumentException("Parameter path (" + directory + ") is not a directory");
        }
    }

    private Optional<String> findInstallDir(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return Optional.empty();
        }

        // A match needs a localserver100.0 folder inside the given directory. The given directory
        // itself is returned, not that folder.
        File serverDir = Paths.get(directory.getAbsolutePath())
                .resolve(SERVER_FOLDER)
                .toFile();

        if (serverDir.isDirectory()) {
            return Optional.of(directory.getAbsolutePath());
        }

        return Optional.empty();
    }

    private static Path currentDirectory() {
        String userDir = System.getProperty("user.dir");
        // if the application is hosted by a jar we want the location of the jar
        if (userDir.contains(".jar")) {
            // When user.dir names a jar, its parent directory is used instead.
            userDir = new File(userDir).getParent();
        }

        return Paths.get(userDir);
    }

    /**
     * All setters run this check, so settings change only while the server is STOPPED or FAILED.
     */
    private void ensureIdle(String action) {
        final LocalServerStatus state = getStatus();
        if (state != LocalServerStatus.STOPPED && state != LocalServerStatus.FAILED) {
            throw new IllegalStateException(String.format(SERVER_STOPPED_OR_FAILED, action));
        }
    }
}
