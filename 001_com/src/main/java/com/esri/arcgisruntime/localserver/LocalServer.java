package com.esri.arcgisruntime.localserver;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.FxListChangedHandler;
import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.bridge.ListChangedHandler;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.io.handler.request.AuthenticatedRequest;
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

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;

public enum LocalServer {
	INSTANCE;
	private volatile LocalServerStatus mStatus = LocalServerStatus.STOPPED;
	private ArcGISRuntimeException mError = null;
	private String mInstallPath;
	private String mTempDataPath;
	private String mAppDataPath;
	private boolean mFilterWebContent = true;
	private final int mProcessId;
	private Process mServerProcess;
	private String mUrl;
	private String mShutdownUrl;
	private final ObservableList<LocalService> mServicesList = FXCollections
			.observableList(new ArrayList<LocalService>());
	private final ListenableServicesList mListenableServicesList = new ListenableServicesList(mServicesList);

	private static final String MAJOR_VERSION = "100";
	private static final String MINOR_VERSION = "3";
	private static final String SERVER_FOLDER = "localserver" + MAJOR_VERSION + "." + MINOR_VERSION;
	private static final String SERVER_ENV_VARIABLE = "RUNTIMELOCALSERVER_" + MAJOR_VERSION + "_" + MINOR_VERSION;

	private static final String SERVER_STOPPED_OR_FAILED = "Cannot %s if the server is not in STOPPED or FAILED state";
	private static final String UNEXPECTED_SERVER_MESSAGE = "Unexpected message from server: ";
	private static final String MESSAGE_ENCODED_TAG = "MessageEncoded : ";
	private static final String MESSAGE_TAG = "Message : ";

	private final List<StatusChangedRunner> mStatusChangedRunners = new CopyOnWriteArrayList<>();
	private volatile Thread mServerMessageListener;
	/**
	 * The lock is static, but as an enum singleton there is only one instance to guard.
	 */
	private static final Object sStatusLock = new Object();
	private ListenableFutureTask<Void> mStartFutureTask;
	private ListenableFutureTask<Void> mStopFutureTask;

	LocalServer() {
		// The runtime environment must be initialized before its process id is read.
		ArcGISRuntimeEnvironment.initialize();
		mProcessId = ArcGISRuntimeEnvironment.getProcessId();
		mTempDataPath = System.getProperty("java.io.tmpdir");
	}

	/**
	 * Set the path to the folder containing the local server,
	 * {@value #SERVER_FOLDER}. If no path is set then it is assumed that the
	 * server can be found in one of the following locations:
	 * <ul>
	 * <li>The current working directory.</li>
	 * <li>A location set in the environment variable
	 * {@value #SERVER_ENV_VARIABLE}</li>
	 * </ul>
	 * 
	 * @param path path to folder (must not be an empty string)
	 */
	public void setInstallPath(String path) {
		checkNotRunning("set the install path");
		if (path != null) {
			if (path.isEmpty()) {
				throw new IllegalArgumentException(String.format("Parameter %s must not be empty", "path"));
			}
			// An empty path is rejected, while null clears the setting and restores the default
			// search.
			mInstallPath = absolutePath(path);
		} else {
			mInstallPath = null;
		}
	}

	/**
	 * The path to the folder containing the local server, {@value #SERVER_FOLDER}
	 * .
	 * 
	 * @see #setInstallPath(String)
	 * @return the install path or null if not set
	 */
	public String getInstallPath() {
		return mInstallPath;
	}

	/**
	 * Set the path for server side results data such as images. The default value
	 * is the computer's temp directory. This directory must already exist.
	 * 
	 * @param path the path
	 */
	public void setTempDataPath(String path) {
		checkNotRunning("set the temp data path");
		Preconditions.checkNotNull(path, "path");
		Path actualPath = Paths.get(absolutePath(path));
		ensureDirectory(actualPath);
		mTempDataPath = actualPath.toString();
	}

	/**
	 * The path for server side results data such as images.
	 * 
	 * @return the path
	 */
	public String getTempDataPath() {
		return mTempDataPath;
	}

	/**
	 * Set the path for server side results state such as XML. The default value is
	 * the ArcGISRuntime sub-folder of the temp data path. This directory must
	 * already exist.
	 * 
	 * @param path the path
	 */
	public void setAppDataPath(String path) {
		checkNotRunning("set the app data path");
		Preconditions.checkNotNull(path, "path");
		Path actualPath = Paths.get(absolutePath(path));
		ensureDirectory(actualPath);
		mAppDataPath = actualPath.toString();
	}

	/**
	 * The path for server side results state such as XML.
	 * 
	 * @return the path
	 */
	public String getAppDataPath() {
		return mAppDataPath;
	}

	/**
	 * The URL of the STARTED local server.
	 * 
	 * @return URL
	 * @see #getStatus()
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * Enable or disable the filtering of web content that might contain XSS
	 * scripting. By default this is enabled so filtering is on. Filtering should
	 * only be disabled if apps implement their own filtering of all their web
	 * content.
	 * 
	 * @param enable true to enable filtering, false to disable
	 */
	public void setFilterWebContent(boolean enable) {
		checkNotRunning("enable filtering web content");
		mFilterWebContent = enable;
	}

	/**
	 * Whether filtering of web content is enabled or not.
	 * 
	 * @see #setFilterWebContent(boolean)
	 * @return true if enabled, false if disabled
	 */
	public boolean isFilterWebContent() {
		return mFilterWebContent;
	}

	/**
	 * Get any error that occurred on server start.
	 * 
	 * @return the error
	 */
	public ArcGISRuntimeException getError() {
		return mError;
	}

	/**
	 * Get the status of the LocalServer.
	 * 
	 * @return the status
	 */
	public LocalServerStatus getStatus() {
		return mStatus;
	}

	/**
	 * Set the server status. This method also sets the error if the status is
	 * FAILED.
	 * 
	 * @param status      the new status
	 * @param errorMsg    exception description
	 * @param cause       exception cause
	 * @param errorDetail the error detail code
	 */
	private void updateStatus(LocalServerStatus status, String errorMsg, Throwable cause, CoreErrorType errorDetail) {
		synchronized (sStatusLock) {
			mStatus = status;
			if (status == LocalServerStatus.FAILED) {
				// UNKNOWN is used when a failure carries no detail code.
				int errorCode = CoreErrorType.UNKNOWN.getValue();
				if (errorDetail != null) {
					errorCode = errorDetail.getValue();
				}
				mError = new ArcGISRuntimeException(errorCode, ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						errorMsg, "", cause);
				// Clearing the start future on failure lets the next startAsync create a new task
				// instead of returning the failed one.
				mStartFutureTask = null;
			} else {
				mError = null;
			}
		}
		// Listeners are notified outside the lock, on the calling thread, which may be the
		// executor thread or the message reader thread.
		if (!mStatusChangedRunners.isEmpty()) {
			final StatusChangedEvent statusChangedEvent = new StatusChangedEvent(this, status);
			mStatusChangedRunners.forEach(l -> l.notifyListener(statusChangedEvent));
		}
	}

	/**
	 * Check that the install path refers to a directory that contains the local
	 * server.
	 * 
	 * @return true if the path is valid
	 */
	public boolean checkInstallValid() {
		Optional<String> installPath;
		if (mInstallPath != null) {
			// An explicitly set path is the only location checked. The current directory and the
			// environment variable are only used when no path is set.
			installPath = validateInstallDir(Paths.get(mInstallPath).toFile());
		} else {
			// Check current directory
			installPath = validateInstallDir(currentDirectory().toFile());
			if (!installPath.isPresent()) {
				// Check environment variable
				String envPath = System.getenv(SERVER_ENV_VARIABLE);
				if (envPath != null) {
					// The environment variable names a path inside the install directory, so its
					// parent is the directory that is validated.
					installPath = validateInstallDir(new File(envPath).getParentFile());
				}
			}
		}
		if (installPath.isPresent()) {
			// Side effect: a directory found by the search becomes the install path for later
			// calls.
			mInstallPath = installPath.get();
		}
		return installPath.isPresent();
	}

	/**
	 * Start the LocalServer. This method returns immediately and runs the
	 * underlying process on another thread.
	 *
	 * @return future that can be used to receive a callback when the server starts
	 */
	public ListenableFuture<Void> startAsync() {
		if (!checkInstallValid()) {
			// mInstallPath is non-null here only when it was set explicitly, because a directory
			// found by the search would have passed validation.
			if (mInstallPath != null) {
				throw new RuntimeException("Could not find local server (version " + MAJOR_VERSION + ") in "
						+ mInstallPath);
			} else {
				throw new RuntimeException(
						"Could not find local server (version " + MAJOR_VERSION + ") in any of:" + System.lineSeparator() 
								+ "- A directory specified by calling LocalServer.INSTANCE.setInstallPath()" + System.lineSeparator()
								+ "- The current directory " + currentDirectory() + System.lineSeparator()
								+ "- A location specified by the environment variable " + SERVER_ENV_VARIABLE
								+ System.lineSeparator());
			}
		}
		synchronized (sStatusLock) {
			// While a start is pending or the server is STARTED, repeated calls return the same
			// future instead of throwing.
			if (mStartFutureTask == null) {
				if (getStatus() == LocalServerStatus.STOPPED || getStatus() == LocalServerStatus.FAILED) {
					updateStatus(LocalServerStatus.STARTING, null, null, null);
					// Clearing the old stop future lets stopAsync create a new stop task after
					// this start.
					mStopFutureTask = null;
					mStartFutureTask = startServer();
				} else {
					throw new IllegalStateException("Server can only be started when in the STOPPED or FAILED state");
				}
			}
			return mStartFutureTask;
		}
	}

	/**
	 * Stop the LocalServer. This method returns immediately and runs the underlying
	 * process on another thread.
	 *
	 * @return future that can be used to receive a callback when the server is
	 *         stopped
	 */
	public ListenableFuture<Void> stopAsync() {
		synchronized (sStatusLock) {
			// A second call while stopping returns the same future. The stop future is only
			// cleared by startAsync, so after STOPPED this also returns the completed future
			// rather than throwing.
			if (mStopFutureTask == null) {
				if (getStatus() == LocalServerStatus.STARTED) {
					updateStatus(LocalServerStatus.STOPPING, null, null, null);
					// Services are moved to STOPPING together with the server. stopServer later
					// sets them STOPPED and clears the list.
					synchronized (mServicesList) {
						mServicesList.stream().forEach(s -> s.updateStatus(LocalServerStatus.STOPPING, null, null));
					}
					mStartFutureTask = null;
					mStopFutureTask = stopServer();
				} else {
					throw new IllegalStateException("Server can only be stopped when in the STARTED state");
				}
			}
			return mStopFutureTask;
		}
	}

	/**
	 * Adds a status changed listener to the local server.
	 * 
	 * @param listener The listener to be added
	 */
	public void addStatusChangedListener(StatusChangedListener listener) {
		Preconditions.checkNotNull(listener, "listener");
		mStatusChangedRunners.add(new StatusChangedRunner(listener));
	}

	/**
	 * Remove an existing status changed listener from the local server.
	 * 
	 * @param listener The listener to be removed
	 * @return {@code true} if a status changed listener was added and removed,
	 *         {@code false} otherwise
	 */
	public boolean removeStatusChangedListener(StatusChangedListener listener) {
		Preconditions.checkNotNull(listener, "listener");
		return mStatusChangedRunners.removeIf(l -> l.getListener() == listener);
	}

	/**
	 * Get the services that have been published on the local server.
	 * 
	 * @return a {@link ListenableList} of {@link LocalService}
	 */
	public ListenableList<LocalService> getServices() {
		return mListenableServicesList;
	}

	/**
	 * Register a service with this server.
	 * 
	 * @param service the service to add
	 */
	void registerService(LocalService service) {
		Preconditions.checkNotNull(service, "service");
		// Register and unregister lock on the list itself. The crash handler in
		// ServerMessageReader and stopServer also take this lock when they change the list.
		synchronized (mServicesList) {
			if (!mServicesList.contains(service)) {
				// Make names unique
				int count = 0;
				String name = service.getName();
				while (mServicesList.stream()
						.filter(s -> s.getName().equalsIgnoreCase(service.getName()))
						.findFirst()
						.isPresent()) {
					// The suffix is always appended to the original name, and the comparison
					// ignores case. If "Map" and "map1" are taken, the service becomes "Map2".
					service.setName(name + ++count);
				}
				// Add the service to the list
				mServicesList.add(service);
			} else {
				throw new IllegalArgumentException("Service already exists");
			}
		}
	}

	/**
	 * Unregister a service
	 * 
	 * @param service the service to remove
	 */
	void unregisterService(LocalService service) {
		Preconditions.checkNotNull(service, "service");
		synchronized (mServicesList) {
			mServicesList.remove(service);
		}
	}

	private ListenableFutureTask<Void> startServer() {
		ListenableFutureTask<Void> futureTask = new ListenableFutureTask<>(() -> {
			// Not supported on OSX
			if (ArcGISRuntimeEnvironment.isOsx()) {
				// On OSX the task reports FAILED without launching a process.
				updateStatus(LocalServerStatus.FAILED, "Local server is not supported on OSX", null,
						CoreErrorType.LOCALSERVERSERVERFAILEDTOSTART);
				return null;
			}

			// Build the required command string
			List<String> commandParams = new ArrayList<>();

			// Expected layout is <install>/localserver100.3/64/bin, or 32/bin for a 32-bit JRE,
			// matching the JRE bitness rather than the OS.
			Path serverDir = Paths.get(mInstallPath)
					.resolve(SERVER_FOLDER)
					.resolve(ArcGISRuntimeEnvironment.is64BitJRE() ? "64" : "32")
					.resolve("bin");

			if (ArcGISRuntimeEnvironment.isLinux()) {
				commandParams.add(serverDir.resolve("runtimeLauncher").toString());
				// Flags such as "OnLinux=" and "xssPreventionDisabled=" take no value. Only their
				// presence matters.
				commandParams.add("OnLinux=");
			} else {
				commandParams.add(serverDir.resolve("RuntimeLocalServer.exe").toString());
			}
			// Passes this JVM's process id to the server.
			commandParams.add("appPid=" + mProcessId);
			if (mTempDataPath != null) {
				commandParams.add("DataDir=" + encodePath(mTempDataPath));
			}
			if (mAppDataPath != null) {
				commandParams.add("appStateDir=" + encodePath(mAppDataPath));
			} else {
				// Create a temp ArcGISRuntime folder
				Path appDataPath = Paths.get(mTempDataPath, "ArcGISRuntime");
				if (!Files.isDirectory(appDataPath)) {
					try {
						Files.createDirectory(appDataPath);
					} catch (Exception e) {
						updateStatus(LocalServerStatus.FAILED, "Check getCause() for further error information.", e,
								CoreErrorType.LOCALSERVERSERVERFAILEDTOSTART);
						return null;
					}
				}
				commandParams.add("appStateDir=" + encodePath(appDataPath.toString()));
			}
			if (!mFilterWebContent) {
				commandParams.add("xssPreventionDisabled=");
			}

			// Start the server
			ProcessBuilder processBuilder = new ProcessBuilder(commandParams);
			// Merges stderr into stdout so that error lines such as those starting with "Error"
			// reach the same reader and can fail the start.
			processBuilder.redirectErrorStream(true);
			processBuilder.directory(serverDir.toFile());
			BufferedOutputStream bufferedStdInput = null;
			BufferedReader bufferedStdOutput = null;
			try {
				mServerProcess = processBuilder.start();
				bufferedStdInput = new BufferedOutputStream(mServerProcess.getOutputStream());

				// Provide the license to the server
				bufferedStdInput.write(CoreArcGISRuntimeEnvironment.getLicense().getLicenseString().getBytes());
				bufferedStdInput.write('\n');

				// Close the server's input
				try {
					bufferedStdInput.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				bufferedStdOutput = new BufferedReader(new InputStreamReader(mServerProcess.getInputStream()));

				String s;
				while ((s = bufferedStdOutput.readLine()) != null) {
					handleServerMessage(s);
					// Reads output synchronously only until handleServerMessage sets STARTED or
					// FAILED. The same reader is then handed to a daemon thread so the server's
					// output keeps being consumed.
					if (getStatus() == LocalServerStatus.STARTED || getStatus() == LocalServerStatus.FAILED) {
						break;
					}
				}
				if (getStatus() == LocalServerStatus.STARTING) {
					updateStatus(LocalServerStatus.FAILED, "Local server output ended before it started", null,
							CoreErrorType.LOCALSERVERSERVERFAILEDTOSTART);
				}
				// Start listening for output on the process and check for service crashes
				mServerMessageListener = new Thread(new ServerMessageReader(bufferedStdOutput));
				mServerMessageListener.setDaemon(true);
				mServerMessageListener.start();
			} catch (Exception e) {
				// Any exception while launching or reading the startup output becomes FAILED, with
				// the exception as the cause.
				updateStatus(LocalServerStatus.FAILED, "Check getCause() for further error information.", e,
						CoreErrorType.LOCALSERVERSERVERFAILEDTOSTART);
			} finally {
				if (bufferedStdInput != null) {
					bufferedStdInput.close();
				}
			}
			return null;
		});
		AsyncExecutor.getInstance().submit(futureTask);
		return futureTask;
	}

	/**
	 * Encode a path using Base64.
	 * 
	 * @param path the path
	 * @return the encoded path
	 */
	private String encodePath(String path) {
		Preconditions.checkNotNull(path, "path");
		if (ArcGISRuntimeEnvironment.isLinux()) {
			// Map to Z:
			path = "Z:" + path;
		}
		// Paths are passed to the server as Base64 of their UTF-8 bytes.
		return Base64.getEncoder().encodeToString(path.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Get the decoded unicode from a MessageEncoded message
	 * 
	 * @param encodedMsg a message returned from local server to be decoded
	 * @return the decoded message
	 * @throws Exception on decoding error
	 */
	private String decodeMessage(String encodedMsg) throws Exception {
		// Only the text between the first and second ": " is decoded. For example, "MessageEncoded
		// : a%20b" becomes "a b". A line without ": " throws, and both callers catch that and
		// print the raw line.
		encodedMsg = encodedMsg.split(": ")[1];
		return URLDecoder.decode(encodedMsg, "UTF-8");
	}

	private ListenableFutureTask<Void> stopServer() {
		ListenableFutureTask<Void> futureTask = new ListenableFutureTask<>(() -> {
			// Stop listening for server messages
			mServerMessageListener = null;
			// Send shutdown message
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(mShutdownUrl).openConnection();
				connection.setRequestMethod("POST");
				connection.connect();
				// Initiate the request
				connection.getInputStream().close();
			} catch (IOException e) {
				mServerProcess.destroy();
			}

			// Wait for the process to exit
			mServerProcess.waitFor();

			// Stop services
			synchronized (mServicesList) {
				mServicesList.stream().forEach(s -> s.updateStatus(LocalServerStatus.STOPPED, null, null));
				// Clearing the list fires REMOVED events to list listeners after each service has been
				// set to STOPPED.
				mServicesList.clear();
			}

			mUrl = null;
			AuthenticatedRequest.setLocalServerUrl(null);
			updateStatus(LocalServerStatus.STOPPED, null, null, null);
			return null;
		});
		AsyncExecutor.getInstance().submit(futureTask);
		return futureTask;
	}

	private void handleServerMessage(String message) {
		// Handle encoded messages
		if (message.startsWith(MESSAGE_ENCODED_TAG)) {
			try {
				String newMessage = decodeMessage(message);
				// Decoded text gets the plain message prefix so that the "Message : Server
				// listening on :" and "Message : Startup failed:" checks below also match encoded
				// messages.
				if (!newMessage.startsWith(MESSAGE_TAG)) {
					newMessage = MESSAGE_TAG + newMessage;
				}
				message = newMessage;
			} catch (Exception e) {
				System.err.println(UNEXPECTED_SERVER_MESSAGE + message);
			}
		}

		if (message.startsWith("Message : Server listening on :")) {
			// The URL is taken as everything from the last "http" to the end of the line. Without
			// "http" the line is ignored and the status stays STARTING.
			int index = message.lastIndexOf("http");
			if (index != -1) {
				mUrl = message.substring(index);
				// stopServer sends its shutdown POST to this URL, so the server must have been
				// STARTED through this branch before it can be stopped.
				mShutdownUrl = mUrl + "/admin/shutdown?f=json";
				AuthenticatedRequest.setLocalServerUrl(mUrl);
				updateStatus(LocalServerStatus.STARTED, null, null, null);
			}
		} else if (message.startsWith("Error") || message.contains("Server startup failed")
				|| message.startsWith("Message : Startup failed:")
				|| message
						.contains("Attempt to use functionality that is not supported for the current license level")) {
			updateStatus(LocalServerStatus.FAILED, message, null, CoreErrorType.LOCALSERVERSERVERFAILEDTOSTART);
		}
	}

	/**
	 * Check if a directory contains the local server.
	 * 
	 * @param dir the directory to check
	 * @return install path if directory contains the local server
	 */
	private Optional<String> validateInstallDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			Path serverDir = Paths.get(dir.getAbsolutePath()).resolve(SERVER_FOLDER);
			if (serverDir.toFile().isDirectory()) {
				return Optional.of(dir.getAbsolutePath());
			}
		}
		return Optional.empty();
	}

	private static Path currentDirectory() {
		String currentDirectory = System.getProperty("user.dir");
		// If the java app is packaged then the working directory is the jar file path,
		// so truncate just the directory
		if (currentDirectory.contains(".jar")) {
			currentDirectory = new File(currentDirectory).getParent();
		}
		return Paths.get(currentDirectory);
	}

	private void checkNotRunning(String action) {
		LocalServerStatus status = getStatus();
		// Configuration may change only when STOPPED or FAILED. STARTING, STARTED and STOPPING all
		// throw.
		if (status != LocalServerStatus.STOPPED && status != LocalServerStatus.FAILED) {
			throw new IllegalStateException(String.format(SERVER_STOPPED_OR_FAILED, action));
		}
	}

	/**
	 * StatusChangedRunner class. This class holds the StatusChangedListener
	 * objects added to the LocalServer object. If the listener was added on the
	 * JavaFX application thread, then the event will be dispatched on that thread.
	 * Otherwise it will be dispatched on the thread that raised the event.
	 */
	final class StatusChangedRunner {
		/**
		 * Records the thread that called addStatusChangedListener, because the runner is
		 * constructed there.
		 */
		private final boolean mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
		private final StatusChangedListener mListener;

		/**
		 * Constructs the class.
		 * 
		 * @param listener The listener to be called.
		 */
		StatusChangedRunner(StatusChangedListener listener) {
			mListener = listener;
		}

		/**
		 * Notifies the listener with the specific event.
		 * 
		 * @param event The event to notify the listener with.
		 */
		void notifyListener(StatusChangedEvent event) {
			// Events are posted to the FX thread only if the listener was registered on it and the
			// event is raised elsewhere. Otherwise the listener runs synchronously.
			if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
				Platform.runLater(() -> mListener.statusChanged(event));
			} else {
				mListener.statusChanged(event);
			}
		}

		StatusChangedListener getListener() {
			return mListener;
		}
	}

	public interface StatusChangedListener extends EventListener {
		void statusChanged(StatusChangedEvent statusChangedEvent);
	}

	class ServerMessageReader implements Runnable {

		final BufferedReader reader;
		private final Gson mGson;

		ServerMessageReader(BufferedReader reader) {
			mGson = new GsonBuilder().setFieldNamingStrategy(new JsonHelper.MemberPrefixNamingStrategy()).create();
			this.reader = reader;
		}

		@Override
		public void run() {
			try {
				String s;
				// Runs only while this thread is still the registered listener. stopServer sets
				// mServerMessageListener to null, so the loop exits after its next line arrives. A
				// thread left over from an earlier start also exits once a new listener replaces
				// it.
				while ((Thread.currentThread() == mServerMessageListener) && ((s = reader.readLine()) != null)) {

					if (s.startsWith(MESSAGE_ENCODED_TAG)) {
						// Decode message
						try {
							s = decodeMessage(s);
						} catch (Exception e) {
							System.err.println(UNEXPECTED_SERVER_MESSAGE + s);
						}
					}

					// Check if it is a service crash message
					if (s.startsWith("!message:socexit:")) {
						try {
							// Only the text from the first "{" up to the next "{" is kept, so the
							// payload is parsed as a flat JSON object. Fields map to mName and
							// mError through JsonHelper.MemberPrefixNamingStrategy.
							String json = "{" + s.split("\\{")[1];
							// Service crash so find the failed service and remove
							ServiceExitMessage exitMessage = (ServiceExitMessage) mGson.fromJson(json,
									ServiceExitMessage.class);
							synchronized (mServicesList) {
								mServicesList.stream()
										.filter(s2 -> s2.getName().equals(exitMessage.getName()))
										.findFirst()
										.ifPresent(s2 -> {
											// A crashed service is removed from the list before its
											// status is set to FAILED, so list listeners see the
											// removal first.
											mServicesList.remove(s2);
											s2.updateStatus(LocalServerStatus.FAILED, exitMessage.getError(),
													CoreErrorType.LOCALSERVERSERVICETERMINATEDUNEXPECTEDLY);
										});
							}
						} catch (Exception e) {
							System.err.println(UNEXPECTED_SERVER_MESSAGE + s);
						}
					} else {
						// Echo local server message
						System.err.println(s);
					}
				}
			} catch (IOException e) {
				// Give up
			}
		}

		private final class ServiceExitMessage {
			private String mName;
			private String mError;

			/**
			 * Get the name of the service that has crashed.
			 * 
			 * @return the name
			 */
			public String getName() {
				return mName;
			}

			/**
			 * Get the error message describing the crash, if available.
			 * 
			 * @return error message or null if not available
			 */
			public String getError() {
				return mError;
			}
		}
	}

	public final class StatusChangedEvent extends EventObject {

		private static final long serialVersionUID = 1L;
		private final LocalServerStatus mStatus;

		public StatusChangedEvent(Object source, LocalServerStatus status) {
			super(source);
			mStatus = status;
		}

		/**
		 * Returns the new status from this event.
		 * 
		 * @return new status from this event
		 */
		public LocalServerStatus getNewStatus() {
			return mStatus;
		}
	}

	class ListenableServicesList extends AbstractList<LocalService> implements ListenableList<LocalService> {

		private final ObservableList<LocalService> mWrappedList;
		private final List<ListChangedHandler<LocalService>> mListenerList = new CopyOnWriteArrayList<>();

		ListenableServicesList(ObservableList<LocalService> list) {
			this.mWrappedList = list;
			this.mWrappedList.addListener((ListChangeListener<LocalService>) c -> {
				List<LocalService> changedElements = new ArrayList<>();
				while (c.next()) {
					if (c.wasAdded()) {
						changedElements.addAll(c.getAddedSubList());
						fireAdded(c.getFrom(), changedElements);
					}
					if (c.wasRemoved()) {
						changedElements.addAll(c.getRemoved());
						fireRemoved(c.getFrom(), changedElements);
					}
				}
			});
		}

		@Override
		public LocalService get(int index) {
			return getService(index);
		}

		@Override
		public int size() {
			return mWrappedList.size();
		}

		public LocalService getService(int index) {
			return mWrappedList.get(index);
		}

		private void fireAdded(long index, List<LocalService> list) {
			if (mListenerList.isEmpty()) {
				return;
			}
			// The list change index is narrowed from long to int for the event.
			dispatchEvent(new ListChangedEvent<>(this, (int) index, Collections.unmodifiableList(list), ListChangedEvent.Action.ADDED));
		}

		private void fireRemoved(long index, List<LocalService> list) {
			if (mListenerList.isEmpty()) {
				return;
			}
			dispatchEvent(new ListChangedEvent<>(this, (int) index, Collections.unmodifiableList(list), ListChangedEvent.Action.REMOVED));
		}

		private void dispatchEvent(ListChangedEvent<LocalService> event) {
			mListenerList.forEach((final ListChangedHandler<LocalService> t1) -> {
				t1.dispatch(event);
			});
		}

		@Override
		public void addListChangedListener(ListChangedListener listener) {
			Preconditions.checkNotNull(listener, "listener");
			mListenerList.add(new FxListChangedHandler(listener));
		}

		@Override
		public boolean removeListChangedListener(ListChangedListener listener) {
			Preconditions.checkNotNull(listener, "listener");
			return mListenerList.removeIf(t1 -> t1.getListener() == listener);
		}
	}

	/**
	 * Relative paths resolve against the working directory, and "." and ".." are removed. For
	 * example, "a/../b" becomes "<cwd>/b".
	 */
	static String absolutePath(String path) {
		return Paths.get(path).toAbsolutePath().normalize().toString();
	}

	private static void ensureDirectory(Path actualPath) {
		if (!Files.isDirectory(actualPath)) {
			throw new IllegalArgumentException("Parameter path (" + actualPath + ") is not a directory");
		}
	}
}
