package com.esri.arcgisruntime;

import com.esri.arcgisruntime.arcade.ArcadeConsoleMessageContext;
import com.esri.arcgisruntime.arcade.ArcadeConsoleMessageEvent;
import com.esri.arcgisruntime.arcade.ArcadeConsoleMessageListener;
import com.esri.arcgisruntime.geometry.TransformationCatalog;
import com.esri.arcgisruntime.internal.io.handler.GlobalRequestHandler;
import com.esri.arcgisruntime.internal.io.handler.HttpHandler;
import com.esri.arcgisruntime.internal.jni.CoreArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.jni.CoreArcadeConsoleMessageContext;
import com.esri.arcgisruntime.internal.jni.CoreENCLayer;
import com.esri.arcgisruntime.internal.jni.CoreGraphicAPIType;
import com.esri.arcgisruntime.internal.jni.CoreLicenseResult;
import com.esri.arcgisruntime.internal.jni.CoreScreenCoordinateType;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreCollectionTypeConverterUtil;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.FileUtils;
import com.esri.arcgisruntime.internal.util.PlatformHelpersProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class contains the methods for setting up the runtime environment and checking which platform and operating
 * system is in use. It should be initialized before other components of the runtime environment.
 */
public class ArcGISRuntimeEnvironment {

  //Formatter:off
  // Normally exclude the beta label.
  private static final String MAJOR_VERSION = "200";
  private static final String MINOR_VERSION = "0";
  private static final String PATCH_VERSION = "0";
  private static final String BETA_LABEL = null;

  //Formatter:on

  private static String sApiVersion;
  private static String sUserAgent;

  public static File getResourcesDirectory() {
    if (!sInitialized) {
      throw new IllegalStateException("ArcGIS Maps SDK for Java is not initialized.");
    }
    return getResourcesDirectoryInternal();
  }

  private static File getResourcesDirectoryInternal() {
    return new File(getInstallDirectory(), RESOURCE_FOLDER);
  }

  private enum Platform {
    MACOS_X86_64, MACOS_AARCH_64, WINDOWS_64, LINUX_64, UNKNOWN
  }

  private static void setUpPlatformSpecifics() {
    if (is64BitJRE()) {
      if (isWindows()) {
        sPlatform = Platform.WINDOWS_64;
        sClientFolder = WIN64_CLIENT_FOLDER;
      } else if (isLinux()) {
        sPlatform = Platform.LINUX_64;
        sClientFolder = LINUX64_CLIENT_FOLDER;
      } else if (isOsx()) {
        if (isAarch()) {
          sPlatform = Platform.MACOS_AARCH_64;
          sClientFolder = MACOS_AARCH_64_CLIENT_FOLDER;
        } else {
          sPlatform = Platform.MACOS_X86_64;
          sClientFolder = MACOS_X86_64_CLIENT_FOLDER;
        }
      }
    }
    if (sPlatform == Platform.UNKNOWN) {
      throw new RuntimeException("Failed to detect supported operating system.");
    }
  }

  /**
   * Built during class initialization from the version constants, with dots and dashes turned into
   * underscores. For example, "200.0.0" gives ARCGISRUNTIMESDKJAVA_200_0_0.
   */
  private static final String INSTALL_PATH_ENV =
      "ARCGISRUNTIMESDKJAVA_" + getApiVersion().replaceAll("[.-]", "_").toUpperCase(Locale.ENGLISH);
  private static final String USER_HOME_ARCGIS_PATH;

  static {
    // A missing user.home becomes an empty string, so the path starts at the separator instead of
    // failing class initialization.
    String userHome = System.getProperty("user.home");
    if (userHome == null) {
      userHome = "";
    }
    USER_HOME_ARCGIS_PATH = userHome + File.separator + ".arcgis";
  }

  private static final String NATIVE_LIBRARY_FOLDER = "jniLibs";
  private static final String MACOS_X86_64_CLIENT_FOLDER = "MACOS/x64";
  private static final String MACOS_AARCH_64_CLIENT_FOLDER = "MACOS/aarch64";
  private static final String WIN64_CLIENT_FOLDER = "WIN64";
  private static final String LINUX64_CLIENT_FOLDER = "LX64";
  private static final String SHADER_FOLDER = "directx";
  private static final String PE_DATA_FOLDER = "pedata";
  private static final String HYDROGRAPHY_RESOURCES_FOLDER = "hydrography";
  private static final String HYDROGRAPHY_SENC_DATA_FOLDER = "SENCData";
  private static final String PLATFORM_NOT_SET_EXCEPTION = "Should not get here. Platform has not been set.";
  private static String sUserSpecifiedInstallDirectory;
  private static boolean sInitialized = false;
  private static final AtomicBoolean sInitializationStarted = new AtomicBoolean(false);
  private static PlatformHelpersProvider sPlatformHelpersProvider;
  private static final List<ArcadeConsoleMessageListenerRunner> sArcadeConsoleMessageListenerRunners = new CopyOnWriteArrayList<>();
  private static Platform sPlatform = Platform.UNKNOWN;
  private static String sClientFolder;
  private static final String RESOURCE_FOLDER = "resources";
  private static final String RUNTIME_JAVA_LIBRARY = "runtimecore_java";
  private static final String RUNTIME_LIBRARY = "runtimecore";
  private static License sLicense;

  /**
   * Initializes the runtime.
   * <p>
   * A RuntimeException will be thrown if unable to find the directory containing required runtime libraries.
   */
  public static synchronized void initialize() {
    // Calls after a successful initialization, or made from within a running one, return at once.
    // If a step throws, the started flag is cleared again, so a later call retries the steps below.
    if (sInitializationStarted.getAndSet(true) || sInitialized) {
      // Drop subsequent calls.
      return;
    }
    try {
      // This must come before any install-directory lookup, because containsRuntime resolves
      // sClientFolder, which is only set here.
      setUpPlatformSpecifics();
      logStartInitializing();
      // Native libraries must be loaded before any Core* call below.
      loadNativeLibraries();

      CoreArcGISRuntimeEnvironment.enableLeakDetection(false);

      // getInstallDirectory is not cached, so each call here and below repeats the whole search.
      CoreArcGISRuntimeEnvironment.setInstallDirectory(getInstallDirectory().getAbsolutePath());

      Path defaultPEDataFolderPath = getInstallDirectory().toPath().resolve(RESOURCE_FOLDER).resolve(PE_DATA_FOLDER);

      // The projection engine data folder is optional, and the catalog directory is only set when it
      // exists.
      if (Files.exists(defaultPEDataFolderPath)) {
        String defaultPEDataFolderDirectory = defaultPEDataFolderPath.toString();
        TransformationCatalog.setProjectionEngineDirectory(defaultPEDataFolderDirectory);
      }

      initializeHydrography();

      CoreArcGISRuntimeEnvironment.setScreenCoordinateType(CoreScreenCoordinateType.DIPS);
      String tempDir = System.getProperty("java.io.tmpdir");
      if (tempDir != null) {
        FileUtils.setTempDirectory(tempDir);
      }

      // On Windows, containsRuntime has already required the directx shader folder, so the path set
      // here exists.
      if (isWindows()) {
        CoreArcGISRuntimeEnvironment.setGraphicsAPI(CoreGraphicAPIType.DX11);
        Path shaderPath = getInstallDirectory().toPath().resolve(NATIVE_LIBRARY_FOLDER).resolve(SHADER_FOLDER);
        CoreArcGISRuntimeEnvironment.setShaderDirectory(shaderPath.toString());

      } else {
        CoreArcGISRuntimeEnvironment.setGraphicsAPI(CoreGraphicAPIType.OGL);
      }
      CoreArcGISRuntimeEnvironment.setBetaWatermark(false);

      sPlatformHelpersProvider = new PlatformHelpersProvider();
      CoreArcGISRuntimeEnvironment.setPlatformHelpersProvider(sPlatformHelpersProvider.getInternal());

      // Set last, so getResourcesDirectory keeps throwing until every step above has succeeded.
      sInitialized = true;
    } finally {
      // Allow another attempt if any step above did not complete
      if (!sInitialized) {
        sInitializationStarted.set(false);
      }
    }
  }

  /**
   * Searches for the installation directory of ArcGIS Maps SDK for Java.
   *
   * @return java.io.File of the resolved installation directory.
   **/
  private static File getInstallDirectory() {
    // Search order: the user-specified directory (which throws if set but invalid), then the
    // current directory, then the environment variable, then ~/.arcgis. The first candidate
    // containing the runtime wins.
    return searchUserSpecifiedInstallDirectory()
        .or(ArcGISRuntimeEnvironment::searchCurrentDirectory)
        .or(ArcGISRuntimeEnvironment::searchEnvDirectory)
        .or(ArcGISRuntimeEnvironment::searchUserHomeDirectory)
        .map(File::new)
        .filter(File::isDirectory)
        .orElseThrow(() -> new RuntimeException("Could not find the ArcGIS Maps SDK for Java in any of:"
            + System.lineSeparator() + "- A directory specified by calling "
            + "ArcGISRuntimeEnvironment.setInstallDirectory()" + System.lineSeparator() + "- The current directory "
            + executingDirectory() + System.lineSeparator() + "- A location specified by the environment variable "
            + INSTALL_PATH_ENV + System.lineSeparator() + "- Within the \".arcgis\" directory in the user's home path "
            + USER_HOME_ARCGIS_PATH));
  }

  /**
   * Indicates whether the runtime environment has been initialized.
   *
   * @return A value that indicates whether the environment is initialized.
   */
  public static boolean isInitialized() {
    return sInitialized;
  }

  /**
   * Set the installation directory of ArcGIS Maps SDK for Java. Set the directory that contains the ArcGIS Maps SDK for
   * Java libraries, etc. This must be called before {@link #initialize()}; otherwise, an exception will be thrown.
   *
   * @param installDirectory String: the directory that contains the ArcGIS Maps SDK for Java libraries
   */
  public static synchronized void setInstallDirectory(String installDirectory) {
    // Both methods are synchronized, so this check cannot interleave with a running initialize().
    // It only rejects calls after initialization has completed.
    if (sInitialized) {
      throw new RuntimeException("The install directory must be set before initialization.");
    }
    if (installDirectory == null) {
      throw new NullPointerException("Directory can't be null.");
    }
    sUserSpecifiedInstallDirectory = installDirectory;
  }

  /**
   * @return {@code true} if the platform is Linux, or {@code false} otherwise
   */
  public static boolean isLinux() {
    String osName = System.getProperty("os.name");
    return osName.toLowerCase().contains("linux");
  }

  /**
   * @return {@code true} if the platform is Windows, or {@code false} otherwise
   */
  public static boolean isWindows() {
    String osName = System.getProperty("os.name");
    return osName.toLowerCase().contains("win");
  }

  /**
   * @return {@code true} if the platform is OS X, or {@code false} otherwise
   */
  public static boolean isOsx() {
    String osName = System.getProperty("os.name");
    return osName.toLowerCase().contains("os x");
  }

  /**
   * Checks whether DirectX is supported by the runtime environment. Currently it only supports Windows platform.
   *
   * @return true if DirectX is supported, otherwise false
   */
  private static boolean supportsDirectX() {
    return System.getProperty("os.name").toLowerCase().contains("windows");
  }

  /**
   * Gets the API Version for the current release in the form major.minor.patch, followed by the beta label if one is
   * set.
   *
   * @return String for Java API Version
   */
  public static String getApiVersion() {
    // Lazily built without locking. Concurrent callers compute the same string, so a repeated
    // assignment changes nothing.
    if (sApiVersion == null) {
      sApiVersion = String.join(".", MAJOR_VERSION, MINOR_VERSION, PATCH_VERSION);
      if (BETA_LABEL != null) {
        sApiVersion = String.join("-", sApiVersion, BETA_LABEL);
      }
    }
    return sApiVersion;
  }

  /**
   * Gets the simplified version: major.minor, plus the patch only when it is not zero, without the build number.
   *
   * @return String for Java simplified version
   */
  private static String getSimplifiedVersion() {
    // With the current constants this yields "200.0".
    StringBuilder version = new StringBuilder(MAJOR_VERSION).append(".").append(MINOR_VERSION);
    if (!PATCH_VERSION.equals("0")) {
      version.append(".").append(PATCH_VERSION);
    }
    if (BETA_LABEL != null) {
      version.append("-").append(BETA_LABEL);
    }

    return version.toString();
  }

  /**
   * Gets the user agent string in the format "ArcGISRuntime-Java/[version] ([os] [os version]; [architecture]; [vendor]
   * [JRE version][; devmode])".
   *
   * @return String for Java User Agent
   */
  public static String getUserAgent() {
    // Cached, and it embeds the license level, so every license setter clears it. Example prefix:
    // "ArcGISRuntime-Java/200.0 (Windows <os.version>; amd64; ...".
    if (sUserAgent == null) {
      String osName;
      if (isOsx()) {
        osName = "macOS";
      } else if (isWindows()) {
        osName = "Windows";
      } else {
        osName = "Linux";
      }

      sUserAgent = "ArcGISRuntime-Java/" + getSimplifiedVersion() + " " + "(" + osName + " " + System.getProperty("os"
          + ".version") + "; " + System.getProperty("os.arch") + "; " + System.getProperty("java.vendor") + ' ' +
          System.getProperty("java.version") + (getLicense().getLicenseLevel() == LicenseLevel.DEVELOPER ?
          "; devmode" :
          "") + ")";
    }

    return sUserAgent;
  }

  /**
   * Clears the user agent string and then updates the HTTP handler.
   * <p>
   * This method should be called whenever the license is changed as the user agent string would have the previously
   * set license level otherwise.
   * <p>
   * An ExceptionInInitializerError or NoClassDefFoundError raised while updating the HTTP handler is ignored.
   */
  private static void resetUserAgentWhenLicenseIsSet() {
    sUserAgent = null;
    // HttpHandler may fail to initialize as a class. That error is swallowed so setting a license
    // still returns its result.
    try {
      HttpHandler.updateUserAgent();
    }
    catch (ExceptionInInitializerError | NoClassDefFoundError ignore) {
    }
  }

  /**
   * @param licenseKey a License Key string
   * @return the result of setting a license to the runtime environment.
   */
  public static LicenseResult setLicense(String licenseKey) {
    CoreLicenseResult coreLicenseResult = CoreArcGISRuntimeEnvironment.setLicense(licenseKey);
    // Cleared before the user agent is reset, so the rebuilt agent reads the newly set license
    // rather than the cached one.
    sLicense = null;
    resetUserAgentWhenLicenseIsSet();
    return LicenseResult.createFromInternal(coreLicenseResult);
  }

  /**
   * Sets an unlock code to the runtime environment.
   *
   * @param licenseInfo unlock code
   * @return the result of setting a license to the runtime environment.
   */
  public static LicenseResult setLicense(LicenseInfo licenseInfo) {
    Preconditions.checkNotNull(licenseInfo, "licenseInfo");
    CoreLicenseResult coreLicenseResult = CoreArcGISRuntimeEnvironment.setLicenseInfo(licenseInfo.getInternal());
    sLicense = null;
    resetUserAgentWhenLicenseIsSet();
    return LicenseResult.createFromInternal(coreLicenseResult);
  }

  /**
   * Sets a license key together with extensions to the runtime environment. The extensions request access to
   * functionality beyond what is authorized by the license key.
   *
   * @param licenseKey a License Key string
   * @param extensions a list of string values requesting access to additional functionality beyond what is
   *                   authorized by the license key
   * @return the result of setting the license key with the request extensions to the arcgis runtime environment.
   */
  public static LicenseResult setLicense(String licenseKey, List<String> extensions) {
    // Only the extensions list is checked here. A null licenseKey goes straight to the native
    // call.
    Preconditions.checkNotNull(extensions, "extensions");
    CoreLicenseResult coreLicenseResult = CoreArcGISRuntimeEnvironment.setLicenseWithExtensions(licenseKey,
        CoreCollectionTypeConverterUtil.convertToInternal(extensions, String.class));
    sLicense = null;
    resetUserAgentWhenLicenseIsSet();
    return LicenseResult.createFromInternal(coreLicenseResult);
  }

  /**
   * Gets information about the license of the runtime. The value is cached until a new license is set.
   *
   * @return an instance of License.
   */
  public static License getLicense() {
    // Not synchronized. Concurrent first calls may each create a License, and the last write is
    // kept.
    if (sLicense == null) {
      sLicense = License.createFromInternal(CoreArcGISRuntimeEnvironment.getLicense());
    }

    return sLicense;
  }

  /**
   * @param file File object being checked for ArcGIS Maps SDK for Java build
   * @return an Optional containing the file path if the folder has an ArcGIS Maps SDK for Java Desktop build
   */
  private static Optional<String> containsRuntime(File file) {

    // A directory qualifies only if it contains jniLibs/<client folder>, plus jniLibs/directx on
    // Windows. For example, <dir>/jniLibs/WIN64 and <dir>/jniLibs/directx.
    if (file != null && file.isDirectory()) {
      String directory = file.getAbsolutePath();
      Path libPath = Paths.get(directory).resolve(NATIVE_LIBRARY_FOLDER).resolve(sClientFolder);
      if (isWindows()) {
        Path shaderPath = Paths.get(directory).resolve(NATIVE_LIBRARY_FOLDER).resolve(SHADER_FOLDER);
        return (libPath.toFile().isDirectory() && shaderPath.toFile().isDirectory()) ?
            Optional.of(file.getAbsolutePath()) :
            Optional.empty();
      }
      return libPath.toFile().isDirectory() ? Optional.of(file.getAbsolutePath()) : Optional.empty();
    }
    return Optional.empty();
  }

  /**
   * @return the user's current directory.
   */
  private static Path executingDirectory() {
    // Any occurrence of ".jar" in the path switches to the parent directory, not just a trailing
    // file name.
    String executingDirectory = System.getProperty("user.dir");

    // use the parent directory if the path refers to a jar
    if (executingDirectory.contains(".jar")) {
      executingDirectory = new File(executingDirectory).getParent();
    }
    return Paths.get(executingDirectory);
  }

  /**
   * Searches the user-specified directory for ArcGIS Maps SDK for Java install.
   *
   * @return an Optional containing the String path of the user's specified installation directory
   */
  private static Optional<String> searchUserSpecifiedInstallDirectory() {

    if (sUserSpecifiedInstallDirectory == null) {
      return Optional.empty();
    }
    // A directory set explicitly but lacking the runtime is an error rather than a reason to fall
    // back to the other locations.
    return containsRuntime(new File(sUserSpecifiedInstallDirectory)).or(() -> {
      throw new RuntimeException("Could not find the API in the directory specified by calling "
          + "ArcGISRuntimeEnvironment.setInstallDirectory(" + sUserSpecifiedInstallDirectory + ").");
    });
  }

  /**
   * @return an Optional containing the String path of the user's current directory
   */
  private static Optional<String> searchCurrentDirectory() {
    return containsRuntime(executingDirectory().toFile());
  }

  /**
   * @return an Optional containing the String path of the directory named after the release (with or without the
   * build qualifier) inside the ".arcgis" directory under the user's home
   */
  private static Optional<String> searchUserHomeDirectory() {
    // Tries <home>/.arcgis/200.0.0-3717 first, then <home>/.arcgis/200.0.0.
    String release = String.join(".", MAJOR_VERSION, MINOR_VERSION, PATCH_VERSION);
    String qualifier = "3717";

    String path = USER_HOME_ARCGIS_PATH + File.separator + release;

    return containsRuntime(new File(path + "-" + qualifier)).or(() -> containsRuntime(new File(path)));
  }

  /**
   * Gets the installation path from the environment variable ARCGISRUNTIMESDKJAVA_ followed by the API version, with
   * dots and dashes replaced by underscores.
   *
   * @return an Optional containing the String path of the ArcGIS Maps SDK for Java installation directory specified by
   * the environment variable
   */
  private static Optional<String> searchEnvDirectory() {
    Optional<String> result = Optional.empty();
    String installPath = System.getenv(INSTALL_PATH_ENV);
    if (installPath == null) {
      return result;
    }
    return containsRuntime(new File(installPath));
  }

  /**
   * Do we have a 64-bit JRE?
   *
   * @return {@code true} if we're using a 64-bit JRE, or {@code false} otherwise
   */
  public static boolean is64BitJRE() {
    // Matches values such as "amd64", "x86_64" and "aarch64". Any other value leaves the platform
    // UNKNOWN, and initialization fails.
    String osArch = System.getProperty("os.arch");
    // assuming that we're 64-bit if the architecture type
    // includes "64" in its title.
    return osArch.contains("64");
  }

  /**
   * Only consulted on macOS, to choose between the aarch64 and x64 client folders.
   */
  private static boolean isAarch() {
    String osArch = System.getProperty("os.arch");
    // assuming that we're ARM if the architecture type
    // includes "aarch" in its title.
    return osArch.contains("aarch");
  }

  /**
   * Sets the API key used to access ArcGIS location services and basemaps.
   *
   * @param apiKey the API key to set
   */
  public static void setApiKey(String apiKey) {
    CoreArcGISRuntimeEnvironment.setAPIKey(apiKey);
  }

  /**
   * Gets the API key used to access ArcGIS location services and basemaps.
   *
   * @return the API key
   */
  public static String getApiKey() {
    return CoreArcGISRuntimeEnvironment.getAPIKey();
  }

  private static synchronized void loadNativeLibraries() {

    Path clientDirectoryPath = getInstallDirectory().toPath().resolve(NATIVE_LIBRARY_FOLDER).resolve(sClientFolder);

    if (!clientDirectoryPath.toFile().isDirectory()) {
      throw new RuntimeException("Folder " + clientDirectoryPath.toAbsolutePath() + " does not exist.");
    }

    try {
      // mapLibraryName adds the platform prefix and suffix. For example, runtimecore becomes
      // runtimecore.dll on Windows, libruntimecore.so on Linux and libruntimecore.dylib on macOS.
      loadLibrary(clientDirectoryPath.resolve(System.mapLibraryName(RUNTIME_LIBRARY)));
      loadLibrary(clientDirectoryPath.resolve(System.mapLibraryName(RUNTIME_JAVA_LIBRARY)));
    }
    catch (UnsatisfiedLinkError e) {
      // Only Windows gets a retry. A second UnsatisfiedLinkError from the retry propagates
      // unchanged.
      if (sPlatform != Platform.WINDOWS_64) {
        throw e; // Re-throw so that the original exception can be further investigated.
      }
      // On Windows, load the Visual C++ runtime libraries first and retry.
      loadVSRedist(clientDirectoryPath);
      // The retry loads the same two libraries in the same order as the first attempt.
      loadLibrary(clientDirectoryPath.resolve(System.mapLibraryName(RUNTIME_LIBRARY)));
      loadLibrary(clientDirectoryPath.resolve(System.mapLibraryName(RUNTIME_JAVA_LIBRARY)));
    }
  }

  /**
   * Gets the service curve geometry mode of the runtime environment.
   *
   * @return The {@link ServiceCurveGeometryMode} enum defined by the runtime environment.
   */
  public static ServiceCurveGeometryMode getServiceCurveGeometryMode() {
    return CoreTypeConverterUtil.convertToPublic(CoreArcGISRuntimeEnvironment.getServiceCurveGeometryMode());
  }

  /**
   * Sets the service curve geometry mode on the runtime environment.
   *
   * @param serviceCurveGeometryMode the {@link ServiceCurveGeometryMode} enum.
   */
  public static void setServiceCurveGeometryMode(ServiceCurveGeometryMode serviceCurveGeometryMode) {
    Preconditions.checkNotNull(serviceCurveGeometryMode, "serviceCurveGeometryMode");
    // A null mode is rejected before it reaches the native layer.
    CoreArcGISRuntimeEnvironment.setServiceCurveGeometryMode(CoreTypeConverterUtil.convertToInternal(serviceCurveGeometryMode));
  }

  /**
   * Forces the given service curve geometry mode on the runtime environment.
   *
   * @param serviceCurveGeometryMode the {@link ServiceCurveGeometryMode} enum.
   */
  public static void forceServiceCurveGeometryMode(ServiceCurveGeometryMode serviceCurveGeometryMode) {
    Preconditions.checkNotNull(serviceCurveGeometryMode, "serviceCurveGeometryMode");
    CoreArcGISRuntimeEnvironment.forceServiceCurveGeometryMode(CoreTypeConverterUtil.convertToInternal(serviceCurveGeometryMode));
  }

  private static void loadLibrary(Path path) {
    // System.load needs an absolute path; the path is built from getInstallDirectory, which is
    // absolute when found through the user.dir search.
    System.load(path.toString());
  }

  private static void loadVSRedist(Path clientDirectoryPath) {
    // Explicitly load the Microsoft Visual C++ runtime libraries shipped in the client folder
    loadLibrary(clientDirectoryPath.resolve(System.mapLibraryName("vcruntime140")));
    // Loaded one by one in this order from the client folder. Any missing file throws
    // UnsatisfiedLinkError out of initialize().
    loadLibrary(clientDirectoryPath.resolve(System.mapLibraryName("msvcp140")));
    loadLibrary(clientDirectoryPath.resolve(System.mapLibraryName("concrt140")));
  }

  private static void logStartInitializing() {
    final String javaVersionProperty = System.getProperty("java.version", "");
    // Goes to standard output, not the java.util.logging framework.
    System.out.println("Initializing...");
    System.out.println("Java version : " + javaVersionProperty + " (" + System.getProperty("java.vendor") + ") " + System
        .getProperty("os.arch"));
  }

  /**
   * Adds the given listener to the list of listeners to receive notifications that Arcade messages have been printed to
   * the console.
   *
   * @param listener ArcadeConsoleMessageListener to add to receive notifications
   */
  public static void addArcadeConsoleMessageListener(ArcadeConsoleMessageListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Duplicates are allowed. Each registration is wrapped separately and notified separately.
    sArcadeConsoleMessageListenerRunners.add(new ArcadeConsoleMessageListenerRunner(listener));
  }

  /**
   * Removes all instances of the given listener from the list of listeners receiving notifications that Arcade messages
   * have been printed to the console. <br>
   *
   * @param listener ArcadeConsoleMessageListener to remove from receiving notifications
   * @return {@code true} if at least one instance was removed, or {@code false} otherwise
   */
  public static boolean removeArcadeConsoleMessageListener(ArcadeConsoleMessageListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Matches by identity, not equals(), and removes every registration of the listener.
    return sArcadeConsoleMessageListenerRunners.removeIf(runner -> runner.getListener() == listener);
  }

  /**
   * Callback from the native layer when a message has been passed to the Arcade console.
   *
   * @param arcadeConsoleMessageContextHandle handle to the Core instance that contains the Arcade Console message
   *                                        context
   *                                        {@link com.esri.arcgisruntime.internal.jni.CoreArcadeConsoleMessageContext}
   * @param messageBytes                    message from the message context, converted to bytes
   */
  private static void onArcadeConsoleMessage(long arcadeConsoleMessageContextHandle, byte[] messageBytes) {
    CoreArcadeConsoleMessageContext context = CoreArcadeConsoleMessageContext
        .createCoreArcadeConsoleMessageContextFromHandle(arcadeConsoleMessageContextHandle);
    // The context is disposed in the finally block even when there are no listeners or a listener
    // throws. A throwing listener stops the remaining ones for this message.
    if (context != null) {
      try {
        if (!sArcadeConsoleMessageListenerRunners.isEmpty()) {
          String message = "";
          // A null byte array is delivered as an empty message.
          if (messageBytes != null) {
            message = new String(messageBytes, StandardCharsets.UTF_8);
          }
          ArcadeConsoleMessageEvent event = new ArcadeConsoleMessageEvent(
              ArcadeConsoleMessageContext.createFromInternal(context), message);

          // run each listener
          sArcadeConsoleMessageListenerRunners.forEach(l -> l.run(event));
        }
      }
      finally {
        context.dispose();
      }
    }
  }

  /**
   * Callback from the native layer when a request is due and requires processing.
   *
   * @param requestHandle the handle to the native request which is to be handled
   */
  private static void onRequestRequired(long requestHandle) {
    GlobalRequestHandler.onRequestRequired(requestHandle);
  }

  /**
   * Returns the process ID of the current application.
   *
   * @return process ID as a long value.
   */
  public static long getProcessId() {
    return ProcessHandle.current().pid();
  }

  private static void initializeHydrography() {
    // The hydrography resource path is only set when that folder exists under resources.
    File resourceFile = getResourcesDirectoryInternal().toPath().resolve(HYDROGRAPHY_RESOURCES_FOLDER).toFile();
    if (resourceFile.exists() && resourceFile.isDirectory()) {
      CoreENCLayer.getEnvironmentSettings().setResourcePath(resourceFile.getAbsolutePath());
    }
    String tempPath = System.getProperty("java.io.tmpdir");
    if (tempPath != null) {
      File tempFile = new File(tempPath);
      if (tempFile.exists() && tempFile.isDirectory()) {
        File sencFile = tempFile.toPath().resolve(HYDROGRAPHY_SENC_DATA_FOLDER).toFile();
        // The mkdir result is ignored. An existing SENCData folder is reused, and a failed create
        // still sets the path.
        sencFile.mkdir();
        CoreENCLayer.getEnvironmentSettings().setSENCDataPath(sencFile.getAbsolutePath());
      }
    }
  }

  /**
   * A wrapper for an ArcadeConsoleMessageListener.
   * <br>
   * If the listener was registered from the JavaFX Application Thread, then it will be invoked from the JavaFX
   * Application Thread upon calling {@link #run(ArcadeConsoleMessageEvent)}.
   * Otherwise, the listener will be called immediately and directly upon {@link #run(ArcadeConsoleMessageEvent)}.
   */
  private static final class ArcadeConsoleMessageListenerRunner {

    // Indicates whether the listener's callback should be invoked on the JavaFX Application Thread
    // or directly upon calling run()
    private final boolean mInvokeOnJavaFxApplicationThread = javafx.application.Platform.isFxApplicationThread();

    // Listener reference
    private final ArcadeConsoleMessageListener mListener;

    /**
     * Creates a new runner for the given ArcadeConsoleMessageListener.
     * <br>
     * Must be constructed from the JavaFX Application Thread if the listener should be notified from the
     * JavaFX Application Thread, otherwise the listener will be called immediately upon
     * {@link #run(ArcadeConsoleMessageEvent)}.
     *
     * @param listener listener to run
     */
    ArcadeConsoleMessageListenerRunner(ArcadeConsoleMessageListener listener) {
      mListener = listener;
    }

    /**
     * Runs the wrapped listener.
     * <br>
     * The listener callback will be invoked on the JavaFX Application Thread if it was requested upon construction,
     * otherwise it will be called immediately.
     *
     * @param event event to pass to the listener upon notification
     */
    public void run(ArcadeConsoleMessageEvent event) {
      // The flag is captured on the thread that constructed the runner, which is the thread
      // calling addArcadeConsoleMessageListener. When an FX-bound runner is already on the FX
      // thread, it calls directly instead of queuing.
      if (mInvokeOnJavaFxApplicationThread && !javafx.application.Platform.isFxApplicationThread()) {
        // runLater delivers asynchronously, after the native callback and context disposal have
        // returned.
        javafx.application.Platform.runLater(() -> mListener.onArcadeConsoleMessage(event));
      } else {
        mListener.onArcadeConsoleMessage(event);
      }
    }

    /**
     * Returns the wrapped listener
     *
     * @return the wrapped listener
     */
    public ArcadeConsoleMessageListener getListener() {
      return mListener;
    }
  }

}
