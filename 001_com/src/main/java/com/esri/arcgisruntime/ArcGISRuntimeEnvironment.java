package com.esri.arcgisruntime;

import com.esri.arcgisruntime.geometry.TransformationCatalog;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.PlatformHelpers;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.io.handler.RequestHandler;
import com.esri.arcgisruntime.internal.jni.CoreArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.jni.CoreENCLayer;
import com.esri.arcgisruntime.internal.jni.CoreLicenseResult;
import com.esri.arcgisruntime.internal.jni.GraphicsApi;
import com.esri.arcgisruntime.internal.jni.SizeUnit;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides access to settings used by the ArcGIS Runtime SDK for Java. Use this
 * class to initialize the ArcGIS Runtime SDK before using other SDK classes.
 *
 * <p>The Runtime license is applied with {@link #setLicense(String)} and its overloads.
 */
public class ArcGISRuntimeEnvironment {

  /**
   * These parts give getAPIVersion() "100.4.0" and getApiVersionString() "100.4". Only the latter
   * drops a patch of "0".
   */
  private static final String MAJOR_VERSION = "100";
  private static final String MINOR_VERSION = "4";
  private static final String PATCH_VERSION = "0";
  private static final String BETA_LABEL = null;

  // lazy initialized fields
  private static String sApiVersion;
  private static String sApiLabel;

  /**
   * This is built while the class initializes, so getAPIVersion() runs here. BETA_LABEL is not a
   * compile-time constant, so it must stay declared above this line. With "100.4.0", the dots
   * become underscores, giving ARCGISRUNTIMESDKJAVA_100_4_0.
   */
  private static final String INSTALL_PATH_ENV = "ARCGISRUNTIMESDKJAVA_"
      + getAPIVersion().replaceAll("[.-]", "_").toUpperCase(Locale.ENGLISH);
  private static final String USER_HOME_ARCGIS_PATH;

  private static final String NATIVE_LIBRARY_FOLDER = "jniLibs";
  private static final String OSX_CLIENT_FOLDER = "OSX64";
  private static final String WIN32_CLIENT_FOLDER = "WIN32";
  private static final String WIN64_CLIENT_FOLDER = "WIN64";
  private static final String LINUX64_CLIENT_FOLDER = "LX64";
  private static final String SHADER_FOLDER = "directx";
  private static final String PE_DATA_FOLDER = "pedata";
  private static final String HYDROGRAPHY_RESOURCES_FOLDER = "hydrography";
  private static final String HYDROGRAPHY_SENC_DATA_FOLDER = "SENCData";
  private static final String PLATFORM_NOT_SET_EXCEPTION = "Should not get here. Platform has not been set.";
  /**
   * Null until detectPlatform() runs. Every install path search resolves it, so the platform must
   * be detected first.
   */
  private static String sClientFolder;
  private static final String RESOURCE_FOLDER = "resources";

  private static final String RUNTIME_LIBRARY = "runtimecore";
  private static final String RUNTIME_JAVA_LIBRARY = "runtimecore_java";

  // Set through setInstallDirectory()
  private static String sUserSpecifiedInstallDirectory;

  static {
    // Fall back to an empty prefix when the user home property is not available
    String userHomeDir = System.getProperty("user.home");
    // Without user.home, the path becomes the separator followed by .arcgis, a folder at the file
    // system root.
    if (userHomeDir == null) {
      userHomeDir = "";
    }
    USER_HOME_ARCGIS_PATH = userHomeDir + File.separator + ".arcgis";
  }

  /**
   * Set only as the last step of initialize(), so it is true only after every step there has
   * completed. The started flag below is set first and cleared again if initialize() does not finish.
   */
  private static boolean sInitialized = false;
  private static AtomicBoolean sInitializationStarted = new AtomicBoolean(false);

  private static PlatformHelpers sPlatformHelpersProvider;

  // flavors of platform we support
  private enum Platform2 {
    OSX_64,
    WINDOWS_32,
    WINDOWS_64,
    LINUX_64,
    UNKNOWN
  }

  private static Platform2 sPlatform = Platform2.UNKNOWN;

  private static License sLicense;

  /**
   * Builds the version string used in the user agent: "major.minor", with ".patch" appended only when the
   * patch version is not "0", and "-label" appended when a beta label is set.
   */
  private static String getApiVersionString() {
    // Here this yields "100.4"; a patch of "1" would give "100.4.1".
    final StringBuilder builder = new StringBuilder(MAJOR_VERSION).append(".").append(MINOR_VERSION);

    // A non-zero patch version is appended to the major.minor version
    if (!"0".equals(PATCH_VERSION)) {
      builder.append(".").append(PATCH_VERSION);
    }

    // Append the beta label, if any
    if (BETA_LABEL != null) {
      builder.append("-").append(BETA_LABEL);
    }

    return builder.toString();
  }

  /**
   * Deprecated; always returns 0.
   */
  @Deprecated
  public static float getJavaVersion() {
    return 0f;
  }

  /**
   * Gets the path to the SDK resources directory.
   *
   * @throws IllegalStateException if the runtime has not been initialized
   */
  public static File getResourcesDirectory() {
    // The resources folder is found through the install search, which needs the detected client
    // folder.
    if (!sInitialized) {
      throw new IllegalStateException("Runtime not initialized.");
    }
    return getResourcesFolder();
  }

  /**
   * Retrieves the resource folder inside the install directory.
   */
  private static File getResourcesFolder() {
    return new File(findInstallDirectory(), RESOURCE_FOLDER);
  }

  /**
   * Detects the running platform and sets the matching client folder. On Windows the bitness of the
   * JRE decides between 32 and 64 bit. Throws a runtime exception if the platform is not supported.
   */
  private static void detectPlatform() {
    // See if we're on Windows.
    if (isWindows()) {
      // Bitness follows the JRE, not the OS: a 32 bit JRE on 64 bit Windows loads from WIN32.
      if (is64BitJRE()) {
        sPlatform = Platform2.WINDOWS_64;
        sClientFolder = WIN64_CLIENT_FOLDER;
      } else {
        sPlatform = Platform2.WINDOWS_32;
        sClientFolder = WIN32_CLIENT_FOLDER;
      }
    }
    // See if we're on Linux - only supported with a 64 bit JRE
    else if (isLinux() && is64BitJRE()) {
      sPlatform = Platform2.LINUX_64;
      sClientFolder = LINUX64_CLIENT_FOLDER;
    }
    // See if we're on macOS
    else if (isOsx()) {
      // macOS is accepted without a bitness check.
      sPlatform = Platform2.OSX_64;
      sClientFolder = OSX_CLIENT_FOLDER;
    }
    if (sPlatform == Platform2.UNKNOWN) {
      throw new RuntimeException("Failed to detect supported operating system.");
    }
  }

  /**
   * Call this to initialize the SDK before using it.
   */
  public static synchronized void initialize() {
    // Ensure initialize is run only once. Guard against multiple threads attempting to call it.
    if (sInitializationStarted.getAndSet(true) || sInitialized) {
      return;
    }
    try {
      // Detect platform and bitness.
      detectPlatform();
      // Print out the version and platform being used.
      printStartupInfo();
      // Attempt to load native libraries.
      loadNativeLibraries();
      // Every step from here on runs after the native libraries are loaded. Platform detection must
      // come first because each install search resolves the client folder.
      CoreArcGISRuntimeEnvironment.enableLeakDetection(false);
      // Set the install directory - the directory with the native libraries in it.
      CoreArcGISRuntimeEnvironment.setInstallDirectory(findInstallDirectory().getAbsolutePath());
      // Each findInstallDirectory() call repeats the whole search. setInstallDirectory() shares the
      // class lock, so it cannot change the user-specified directory between these calls.
      final Path peDataFolder = findInstallDirectory().toPath().resolve(RESOURCE_FOLDER).resolve(PE_DATA_FOLDER);
      // The projection engine folder is optional; without it, no directory is passed to
      // TransformationCatalog.
      if (Files.exists(peDataFolder)) {
        TransformationCatalog.setProjectionEngineDirectory(peDataFolder.toString());
      }
      // This runs before sInitialized is set, so it relies on getResourcesFolder() rather than
      // getResourcesDirectory(), which would throw here.
      configureEncLayer();
      CoreArcGISRuntimeEnvironment.setScreenCoordinateType(SizeUnit.DIPS);
      // java.io.tmpdir may be absent; the core temp directory is then left unset.
      final String tempDir = System.getProperty("java.io.tmpdir");
      if (tempDir != null) {
        CoreArcGISRuntimeEnvironment.setTempDirectory(tempDir);
      }
      // DX11 needs the shader folder, which is why checkInstallDirectory() also requires
      // jniLibs/directx on Windows.
      if (isWindows()) {
        CoreArcGISRuntimeEnvironment.setGraphicsApi(GraphicsApi.DX11);
        CoreArcGISRuntimeEnvironment.setShaderDirectory(findInstallDirectory().toPath()
            .resolve(NATIVE_LIBRARY_FOLDER)
            .resolve(SHADER_FOLDER)
            .toString());
      } else {
        CoreArcGISRuntimeEnvironment.setGraphicsApi(GraphicsApi.OGL);
      }
      CoreArcGISRuntimeEnvironment.setBetaWatermark(false);
      // Now set up the platform helpers that are needed by the core.
      sPlatformHelpersProvider = new PlatformHelpers();
      CoreArcGISRuntimeEnvironment.setPlatformHelpersProvider(sPlatformHelpersProvider.getPlatformHelpersProvider());
      // Mark the SDK as initialized
      sInitialized = true;
    } finally {
      // Allow another attempt if any step above did not complete
      if (!sInitialized) {
        sInitializationStarted.set(false);
      }
    }
  }

  /**
   * Finds and returns the most appropriate installation directory.
   *
   * <p>1. As specified by the user, via setInstallDirectory().
   *
   * <p>2. The user's current working directory.
   *
   * <p>3. An environment variable.
   *
   * <p>4. Within the .arcgis/version directory located in the user's home path.
   *
   * @return File location of the install destination.
   */
  private static File findInstallDirectory() {
    // A user-specified directory that exists but lacks the native folders yields empty, and the
    // search moves on to the next location.
    Optional<String> installDirectory = findUserSpecifiedInstallDirectory();
    if (!installDirectory.isPresent()) {
      installDirectory = findWorkingDirectoryInstall();
    }
    if (!installDirectory.isPresent()) {
      installDirectory = findEnvironmentInstall();
    }
    if (!installDirectory.isPresent()) {
      installDirectory = findUserHomeInstall();
    }
    if (!installDirectory.isPresent()) {
      throw new RuntimeException("Could not find runtime in any of:" + System.lineSeparator() +
          "- A directory specified by calling ArcGISRuntimeEnvironment.setInstallDirectory()" + System.lineSeparator() +
          "- The current directory " + getWorkingDirectory() + System.lineSeparator() +
          "- A location specified by the environment variable " + INSTALL_PATH_ENV + System.lineSeparator() +
          "- Within the \".arcgis\" directory in the user's home path " + USER_HOME_ARCGIS_PATH);
    }
    final File installDir = new File(installDirectory.get());
    if (!installDir.isDirectory()) {
      throw new RuntimeException("Folder " + installDir.getAbsolutePath() + " does not exist.");
    }
    return installDir;
  }

  /**
   * Indicates whether the runtime SDK has been initialized. Set to {@code true} after calling {@link
   * #initialize initialize()}.
   *
   * @return {@code true} if the runtime SDK has been initialized, {@code false} otherwise.
   */
  public static boolean isInitialized() {
    return sInitialized;
  }

  /**
   * Forces the installation directory to be a directory of your choosing. If this is set to a path
   * that is not a directory, finding the install directory fails. The install directory must be set
   * before initialization.
   *
   * @param installDirectory the custom directory path for the SDK install.
   */
  public static synchronized void setInstallDirectory(String installDirectory) {
    // Only the finished flag is checked. While initialize() runs, the shared class lock makes this
    // call wait, and it then throws.
    if (sInitialized) {
      throw new RuntimeException("The install directory must be set before initialization.");
    }
    if (installDirectory == null) {
      throw new NullPointerException("Directory can't be null.");
    }
    sUserSpecifiedInstallDirectory = installDirectory;
  }

  /**
   * Checks whether the operating system name contains "linux".
   */
  public static boolean isLinux() {
    return System.getProperty("os.name").toLowerCase().contains("linux");
  }

  /**
   * Checks whether the operating system name contains "win".
   */
  public static boolean isWindows() {
    return System.getProperty("os.name").toLowerCase().contains("win");
  }

  /**
   * Checks whether the operating system name contains "os x".
   */
  public static boolean isOsx() {
    return System.getProperty("os.name").toLowerCase().contains("os x");
  }

  /**
   * Retrieve the version of the SDK in the form "a.b.c", where "a" is the major version, "b" is the
   * minor version, and "c" is the patch version. If a beta label is set it is appended as "a.b.c-d".
   *
   * @return a string containing the version of the SDK.
   */
  public static String getAPIVersion() {
    if (sApiVersion == null) {
      // Gives "100.4.0" here; a beta label L would give "100.4.0-L". Unlike the user agent
      // version, a "0" patch is kept.
      sApiVersion = String.join(".", MAJOR_VERSION, MINOR_VERSION, PATCH_VERSION);
      if (BETA_LABEL != null) {
        sApiVersion = String.join("-", sApiVersion, BETA_LABEL);
      }
    }
    return sApiVersion;
  }

  /**
   * @deprecated Use {@link #getUserAgent()} instead
   * @return the user agent for the SDK based on the platform and build information
   */
  @Deprecated
  public static String getAPILabel() {
    return getUserAgent();
  }

  /**
   * Retrieves a user agent in the following form: "ArcGISRuntime-Java/{major}.{minor}[.{patch}][-{beta}]
   * ({os} {osVersion}; {arch}; {jvm} {jvmVersion})". The patch version is only included when it is not 0.
   *
   * @return the user agent for the SDK based on the platform and build information
   */
  public static String getUserAgent() {
    // Cached after the first call, so later changes to these system properties are not reflected.
    // Any OS other than macOS or Windows is reported as Linux.
    if (sApiLabel == null) {
      final String os;
      if (isOsx()) {
        os = "macOS";
      } else if (isWindows()) {
        os = "Windows";
      } else {
        os = "Linux";
      }
      final String osVersion = System.getProperty("os.version");
      final String osArch = System.getProperty("os.arch");
      final String jvm = System.getProperty("java.vendor");
      final String jvmVersion = System.getProperty("java.version");
      sApiLabel = "ArcGISRuntime-Java/" + getApiVersionString() + " (" + os + " " + osVersion + "; " + osArch + "; "
          + jvm + " " + jvmVersion + ")";
    }
    return sApiLabel;
  }

  /**
   * Sets a Runtime license using a license key.
   *
   * @param licenseKey the license key
   * @return The {@link LicenseResult license details} applied
   */
  public static LicenseResult setLicense(String licenseKey) {
    final CoreLicenseResult coreLicenseResult = CoreArcGISRuntimeEnvironment.setLicense(licenseKey);
    // Drops the cached License so the next getLicense() reads the newly applied one. The other
    // overloads do the same.
    sLicense = null;
    return LicenseResult.createFromInternal(coreLicenseResult);
  }

  /**
   * Sets a Runtime license using {@link LicenseInfo}.
   *
   * @param licenseInfo the license info to apply
   * @return The {@link LicenseResult license details} applied
   */
  public static LicenseResult setLicense(LicenseInfo licenseInfo) {
    Preconditions.checkNotNull(licenseInfo, "licenseInfo");
    final CoreLicenseResult coreLicenseResult = CoreArcGISRuntimeEnvironment.setLicenseInfo(licenseInfo.getInternal());
    sLicense = null;
    return LicenseResult.createFromInternal(coreLicenseResult);
  }

  /**
   * Sets a Runtime license using a license key and a list of extension license strings.
   *
   * <p>The status of each extension can be checked in the {@link LicenseResult}.
   *
   * @param licenseKey the license key
   * @param extensions the extensions to be applied to the license
   * @return The {@link LicenseResult license details} applied
   */
  public static LicenseResult setLicense(String licenseKey, List<String> extensions) {
    Preconditions.checkNotNull((Object) extensions, "extensions");
    final CoreLicenseResult coreLicenseResult = CoreArcGISRuntimeEnvironment
        .setLicenseWithExtensions(licenseKey, ElementConverter.toCoreVector(extensions, String.class));
    sLicense = null;
    return LicenseResult.createFromInternal(coreLicenseResult);
  }

  /**
   * Returns information about the applied Runtime license. The value is cached until a new license is set.
   *
   * @return {@link License} the applied license
   */
  public static License getLicense() {
    // Cached until a setLicense overload clears it. If the core returns null, the result is null
    // and the core is asked again on the next call.
    if (sLicense == null) {
      sLicense = License.createFromInternal(CoreArcGISRuntimeEnvironment.getLicense());
    }
    return sLicense;
  }

  /**
   * Returns the location if it contains the native library folder for this platform (and, on Windows,
   * the shader folder), otherwise {@link Optional#empty}.
   *
   * @param location An installation location.
   * @return The absolute path of the location if it is valid, or {@link Optional#empty}.
   */
  private static Optional<String> checkInstallDirectory(File location) {
    // A null or missing location is not an error here; it only lets the search continue.
    if (location == null || !location.isDirectory()) {
      return Optional.empty();
    }
    final String locationString = location.getAbsolutePath();
    // Example: on 64 bit Windows, <dir>/jniLibs/WIN64 and <dir>/jniLibs/directx must both be
    // directories. Elsewhere, only the client folder is needed.
    final Path clientPathMinusParts = Paths.get(locationString)
        .resolve(NATIVE_LIBRARY_FOLDER)
        .resolve(sClientFolder);
    if (isWindows()) {
      final Path shaderPathMinusParts = Paths.get(locationString)
          .resolve(NATIVE_LIBRARY_FOLDER)
          .resolve(SHADER_FOLDER);
      if (clientPathMinusParts.toFile().isDirectory() &&
          shaderPathMinusParts.toFile().isDirectory()) {
        return Optional.of(location.getAbsolutePath());
      }
    } else {
      if (clientPathMinusParts.toFile().isDirectory()) {
        return Optional.of(location.getAbsolutePath());
      }
    }
    return Optional.empty();
  }

  /**
   * Gets the current working directory. If the path contains ".jar", its parent is used instead.
   *
   * @return the working directory path
   */
  private static Path getWorkingDirectory() {
    String path = System.getProperty("user.dir");
    // Any occurrence of ".jar" in the path counts; for example, /opt/app/tool.jar becomes
    // /opt/app.
    if (path.contains(".jar")) {
      path = new File(path).getParent();
    }
    return Paths.get(path);
  }

  /**
   * Looks for a proper runtime installation directory that is set with setInstallDirectory().
   *
   * @return the location if it is a valid install, or {@link Optional#empty}.
   */
  private static Optional<String> findUserSpecifiedInstallDirectory() {
    if (sUserSpecifiedInstallDirectory == null) {
      return Optional.empty();
    }
    final File install = new File(sUserSpecifiedInstallDirectory);
    // An explicit directory that does not exist throws instead of falling back to the other
    // locations.
    if (!install.isDirectory()) {
      throw new RuntimeException(
          "User specified install directory " + sUserSpecifiedInstallDirectory + " is not a directory.");
    }
    return checkInstallDirectory(install);
  }

  /**
   * Tries to find the install in the current working directory.
   *
   * @return The working directory if it is a valid install, or {@link Optional#empty()}.
   */
  private static Optional<String> findWorkingDirectoryInstall() {
    final File workingDir = getWorkingDirectory().toFile();
    return checkInstallDirectory(workingDir);
  }

  /**
   * Tries to find a suitable install in the versioned folder of the user's .arcgis directory.
   *
   * @return the location of the install, or {@link Optional#empty}.
   */
  private static Optional<String> findUserHomeInstall() {
    final File userHomeDir = new File(USER_HOME_ARCGIS_PATH);
    if (userHomeDir.isDirectory()) {
      // The folder name is the package specification version, optionally followed by the implementation version.
      final String sdkVersion = ArcGISRuntimeEnvironment.class.getPackage().getSpecificationVersion();
      final String sdkPatchVersion = ArcGISRuntimeEnvironment.class.getPackage().getImplementationVersion();
      // Without a package specification version, this location is skipped.
      if (sdkVersion != null) {
        String versionFolderName = USER_HOME_ARCGIS_PATH + File.separator + sdkVersion;
        if (sdkPatchVersion != null && !sdkPatchVersion.isEmpty()) {
          versionFolderName += "-" + sdkPatchVersion;
        }
        final File install = new File(versionFolderName);
        return checkInstallDirectory(install);
      }
    }
    return Optional.empty();
  }

  /**
   * Checks whether the environment variable points to a suitable install.
   *
   * @return The install path if it is a valid install, or {@link Optional#empty()}.
   */
  private static Optional<String> findEnvironmentInstall() {
    final String path = System.getenv(INSTALL_PATH_ENV);
    if (path == null) {
      return Optional.empty();
    }
    final File location = new File(path);
    return checkInstallDirectory(location);
  }

  /**
   * Checks whether the JRE architecture is 64 bit.
   */
  public static boolean is64BitJRE() {
    // If the arch contains 64 then it's a 64 bit JRE.
    return System.getProperty("os.arch").contains("64");
  }

  /**
   * Load native libraries. On Windows, if a linking error occurs, the Windows runtime dependencies are
   * loaded first and the Runtime core libraries are loaded again.
   */
  private static synchronized void loadNativeLibraries() {
    // This runs the install search again, so sClientFolder must already be set.
    final Path platformFolder = findInstallDirectory().toPath()
        .resolve(NATIVE_LIBRARY_FOLDER)
        .resolve(sClientFolder);
    if (!platformFolder.toFile().isDirectory()) {
      throw new RuntimeException("Folder " + platformFolder.toAbsolutePath() + " does not exist.");
    }
    switch (sPlatform) {
      case LINUX_64:
      case OSX_64:
        // mapLibraryName adds the platform prefix and suffix, for example libruntimecore.so on
        // Linux and libruntimecore.dylib on macOS. runtimecore is loaded before runtimecore_java
        // in every branch.
        loadLibrary(platformFolder.resolve(System.mapLibraryName(RUNTIME_LIBRARY)));
        loadLibrary(platformFolder.resolve(System.mapLibraryName(RUNTIME_JAVA_LIBRARY)));
        break;
      case WINDOWS_32:
      case WINDOWS_64:
        try {
          loadLibrary(platformFolder.resolve(System.mapLibraryName(RUNTIME_LIBRARY)));
          loadLibrary(platformFolder.resolve(System.mapLibraryName(RUNTIME_JAVA_LIBRARY)));

        } catch (UnsatisfiedLinkError ex) {
          // Load the windows runtime dependencies first and then try again.
          loadWindowsRuntimeDependencies(platformFolder);
          // The first UnsatisfiedLinkError is discarded. If this second attempt fails, its error
          // propagates out of initialize().
          loadLibrary(platformFolder.resolve(System.mapLibraryName(RUNTIME_LIBRARY)));
          loadLibrary(platformFolder.resolve(System.mapLibraryName(RUNTIME_JAVA_LIBRARY)));
        }
        break;
      default:
        // Reachable only if this runs before detectPlatform().
        throw new RuntimeException(PLATFORM_NOT_SET_EXCEPTION);
    }
  }

  /**
   * Load library from a path.
   *
   * @param platformPath The full path to the library to load.
   */
  private static void loadLibrary(Path platformPath) {
    System.load(platformPath.toString());
  }

  /**
   * Load the libraries that are Windows runtime dependencies.
   *
   * @param platformPath The folder containing the libraries.
   */
  private static void loadWindowsRuntimeDependencies(Path platformPath) {
    // Loaded from the client folder in this order, for example vcruntime140.dll. Any file that
    // cannot be loaded throws UnsatisfiedLinkError.
    loadLibrary(platformPath.resolve(System.mapLibraryName("vcruntime140")));
    loadLibrary(platformPath.resolve(System.mapLibraryName("msvcp140")));
    loadLibrary(platformPath.resolve(System.mapLibraryName("concrt140")));

  }

  /**
   * Prints the Java version, vendor and architecture when initializing.
   */
  private static void printStartupInfo() {
    final String version = System.getProperty("java.version", "");
    System.out.println("Initializing...");
    System.out.println("Java version : " + version +
        " (" + System.getProperty("java.vendor") + ") " + System.getProperty("os.arch"));
  }

  // Called from native code to handle a request.
  private static void onRequestRequired(long requestHandle) {
    // Native code finds this method by name and signature, so neither may change even though it is
    // private.
    RequestHandler.handleRequest(requestHandle);
  }

  /**
   * Gets the process id for the current process.
   *
   * @return an integer process id.
   */
  public static int getProcessId() {
    // The native method can only bind once initialize() has loaded the libraries. This reports
    // UnsupportedOperationException, whereas getResourcesDirectory() throws IllegalStateException.
    if (!isInitialized()) {
      throw new UnsupportedOperationException("Runtime must be initialized before calling this method");
    }
    return nativeGetPID();
  }

  private static void configureEncLayer() {

    // Set the path of the hydrography resources if they exist
    final File hydrographyResourceFolder = getResourcesFolder().toPath().resolve(HYDROGRAPHY_RESOURCES_FOLDER)
        .toFile();
    // The hydrography folder is optional; without it, no resource directory is set.
    if (hydrographyResourceFolder.exists() && hydrographyResourceFolder.isDirectory()) {
      CoreENCLayer.getEnvironmentSettings().setResourcePath(hydrographyResourceFolder.getAbsolutePath());
    }

    final String tempDirectory = System.getProperty("java.io.tmpdir");
    if (tempDirectory != null) {
      // Use a folder inside the temp directory for SENC data
      final File tempDirFolder = new File(tempDirectory);
      if (tempDirFolder.exists() && tempDirFolder.isDirectory()) {
        final File sencDataFolder = tempDirFolder.toPath().resolve(HYDROGRAPHY_SENC_DATA_FOLDER).toFile();
        // The mkdir result is not checked; the path is passed on whether the folder was just made
        // or already existed.
        sencDataFolder.mkdir();
        CoreENCLayer.getEnvironmentSettings().setSENCDataPath(sencDataFolder.getAbsolutePath());
      }
    }
  }

  /**
   * Interface to get process id method from native.
   *
   * @return process identifier.
   */
  native static int nativeGetPID();
}
