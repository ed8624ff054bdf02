package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.io.handler.RequestHandler;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.ArrayConverter;
import com.esri.arcgisruntime.internal.jni.CoreArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.jni.CoreLicenseResult;
import com.esri.arcgisruntime.internal.jni.CoreRenderingApi;
import com.esri.arcgisruntime.internal.jni.CoreDisplayUnits;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Startup class for the ArcGISRuntimeEnvironment. Please call
 * {@link ArcGISRuntimeEnvironment#initialize()} once at the start of your
 * application (or in your main method).
 */
public class ArcGISRuntimeEnvironment {

	/**
	 * The Runtime SDK version in the format "major.minor.patch".
	 */
	private static final String API_VERSION = "100.0.0";
	
	
	/**
	 * An identifying label for this particular build of the SDK. Can be used
	 * as a meaningful version marker when tracking client version.
	 */
	private static final String API_LABEL = "ArcGIS.JavaSE-100.0.0";
	
	/**
	 * The name of the environment variable to check for the install location.
	 */
	private static final String INSTALL_PATH_ENV = "ARCGISRUNTIMESDKJAVA_" +
														API_VERSION.replace('.','_').replace("-", "_").toUpperCase(Locale.ENGLISH);

	
	/**
	 *  Path fragment specifying the user's .arcgis distribution directory.
	 */
	private static final String USER_HOME_ARCGIS_PATH;
	
	static {
		// Retrieve the user's home path, which may be null
		String userPath = System.getProperty("user.home");
		if (userPath == null) {
			// Assign to empty string if necessary.
			userPath = "";
		}
		
		// Append the .arcgis directory and a filesystem agnostic separator
		USER_HOME_ARCGIS_PATH = userPath + File.separator +  ".arcgis";		
	}
	
	/**
	 * The name of the subfolder in the installation folder that contains all
	 * native/binary libraries.
	 */
	private static final String NATIVE_LIBRARY_FOLDER = "jniLibs";
	
	/**
	 * The name of the subfolder in the installation folder that contains native
	 * libraries specific to the OSX platform.
	 */
	private static final String OSX_CLIENT_FOLDER = "OSX64";
	
	/**
	 * The name of the subfolder in the installation folder that contains native
	 * libraries specific to the 32-bit Windows platform.
	 */
	private static final String WIN32_CLIENT_FOLDER = "WIN32";
	
	/**
	 * The name of the subfolder in the installation folder that contains native
	 * libraries specific to the 64-bit Windows platform.
	 */
	private static final String WIN64_CLIENT_FOLDER = "WIN64";
	
	/**
	 * The name of the subfolder in the installation folder that contains native
	 * libraries specific to the 32-bit Linux platform.
	 */
	private static final String LINUX32_CLIENT_FOLDER = "LX32";
	
	/**
	 * The name of the subfolder in the installation folder that contains native
	 * libraries specific to the 64-bit Linux platform.
	 */
	private static final String LINUX64_CLIENT_FOLDER = "LX64";
	
	/**
	 * Error message thrown if the platform has not been set when loading the
	 * native libraries.
	 */
	private static final String PLATFORM_NOT_SET_EXCEPTION = 
			"Should not get here. Platform has not been set.";
	
	/**
	 * The name of the subfolder in the installation folder that contains all
	 * resource files used by the runtime.
	 */
	private static final String RESOURCE_FOLDER = "resources";
	
	/**
	 * The name of the core SDK shared library.
	 */
	private static final String RUNTIME_LIBRARY_NAME = "runtimecore_java";
	
	/**
	 * The platforms on which the core SDK may be run.
	 */
	private static enum Platform2 {
		/**
		 * UNKNOWN is the start value of sPlatform. detectPlatform throws rather than leave it set,
		 * so the default branch in loadNativeLibraries is reached only if loading runs before
		 * detection.
		 */
		OSX_64,
		WINDOWS_32,
		WINDOWS_64,
		LINUX_32,
		LINUX_64,
		UNKNOWN,
	}
		
	/**
	 * Indicates whether or not the runtime is initialized.
	 */
    private static boolean sInitialized = false;

    /** 
     * Ensures initialization only occurs once.
     */
    private static AtomicBoolean sInitializationStarted = new AtomicBoolean(false);

    /**
     * Indicates which operating system is being used.
     */
    private static Platform2 sPlatform = Platform2.UNKNOWN;
	  
    /**
     * Path to the native folder for the current OS
     */
    private static String sClientFolder;
    
    /**
     * Set by the user to specify an install directory. Overrides other
     * auto-detect methods in resolving an installation directory.
     */
    private static String sUserSpecifiedInstallDirectory;
    
    /**
     * Set during initialisation. Stored in case the method is called to access it.
     */
	private static float sJavaVersion;
	
	/**
	 * The current ArcGISRuntime license. 
	 * Computed and cached on the first call to {@link 
	 * #getLicense()}. Once computed, it will persist until one of the 
	 * {@link #setLicense(LicenseInfo)} methods is called, in which case the 
	 * next call to {@link #getLicense()} will result in a recalculation.
	 */
	private static License sLicense;
	
	   /**
     * Tries to find the installation directory by checking several locations.
     * 
     * @return the path of the installation directory
     * @throws RuntimeException
     *             if the installation directory couldn't be found
     */
    private static File resolveInstallDirectory() {
      // Step 1: Check the path specified by the user
      Optional<String> foundPath = findUserSpecifiedInstallDirectory();
      
      // Step 2: Check the working or jar directory based path
      if (!foundPath.isPresent()) {
    	  // Reached only when no user directory was set, or when it is a directory that lacks
    	  // jniLibs/<platform folder> or resources. A user path that is not a directory throws
    	  // instead of falling through to the later sources.
    	  foundPath = findWorkingDirectoryInstall();
      }
      
      // Step 3: Check the environment variable
      if (!foundPath.isPresent()) {
    	  foundPath = findEnvironmentInstall();
      }
      
      // Step 4: Check the user's home directory
      if (!foundPath.isPresent()) {
    	  foundPath = findUserHomeInstall();
      }
      
      // If we still don't have a path, we fail
      if (!foundPath.isPresent()) {
      	// The message lists the four sources in the order they are tried above.
      	throw new RuntimeException("Could not find runtime in any of:" +
      			System.lineSeparator() +
      			"- A directory specified by calling ArcGISRuntimeEnvironment.setInstallDirectory()" +  
      			System.lineSeparator() +
    			"- The current directory " + getWorkingDirectory() +
    			System.lineSeparator() +
      			"- A location specified by the environment variable " + INSTALL_PATH_ENV +
      			System.lineSeparator() + 
      			"- Within the \".arcgis\" directory in the user's home path " + USER_HOME_ARCGIS_PATH);
      }
      
      // We should be left with a path
      File resolvedDirectory = new File(foundPath.get());
      // Every finder returns a path that has already passed checkInstallDirectory, so this only
      // fails if the folder disappears between the two checks.
      if (!resolvedDirectory.isDirectory()) {
      	throw new RuntimeException("Folder " + resolvedDirectory.getAbsolutePath() + " does not exist.");
      }
      
      // Nothing is cached. Each call repeats the whole search, and initialize() runs it twice:
      // once in loadNativeLibraries and once for the core install directory.
      return resolvedDirectory;     
    }
    
    /**
     * Returns the version of Java that is currently being used.
     */
    public static float getJavaVersion()
    {
    	// Stays 0 until initialize() has run detectJavaVersion.
    	return sJavaVersion;
    }
	
	  /**
	   * Returns the path to the directory containing the resource files used by 
	   * the runtime.
	   * 
	   * @return path to the resource directory
	   */
	  public static File getResourcesDirectory() {
	    // Repeats the full install search on every call and throws if no install is found.
	    File resourceDirectory = new File(resolveInstallDirectory(), RESOURCE_FOLDER);
	    if (!resourceDirectory.isDirectory()) {
	    	throw new RuntimeException("Directory " + resourceDirectory.getAbsolutePath() + " does not exist.");
	    }
	    
	    return resourceDirectory;
	  }
	  
	  
	  /**
	   * Determines the processor architecture. Currently supports 32 and 64 bit
	   * JREs.
	   * 
	   * @return true if the JRE is 64 bit, false if not
	   */
	  public static boolean is64BitJRE() {
	    // Substring test on os.arch: "amd64" and "x86_64" give true, "x86" gives false.
	    return System.getProperty("os.arch").contains("64");
	  }
	  
	  /**
	   * Returns true if the user is running a Linux platform.
	   *
	   * @return true if the running platform is Linux, false otherwise
	   */
	  public static boolean isLinux() {
		// Case-insensitive substring test on os.name, so "Linux" matches.
		return System.getProperty("os.name").toLowerCase().contains("linux");
	  }
		
	  /**
	   * Returns true if the user is running a Windows platform.
	   *
	   * @return true if the running platform is Windows, false otherwise
	   */
	  public static boolean isWindows() {
		// Case-insensitive substring test, so os.name values such as "Windows 10" match.
		return System.getProperty("os.name").toLowerCase().contains("win");
	  }
		
	  /**
	   * Returns true if the user is running an OSX platform.
	   *
	   * @return true if the running platform is OSX, false otherwise
	   */
	  public static boolean isOsx() {
		// Case-insensitive substring test, so "Mac OS X" matches.
		return System.getProperty("os.name").toLowerCase().contains("os x");
	  }
	  
	/**
	 * Detects the operating system of the current Java instance.
	 */
    private static void detectPlatform()
    {
		// Windows is tested first, then Linux, then OS X; the first match wins.
		if (isWindows())
		{
			if ( is64BitJRE() ) {
				sPlatform = Platform2.WINDOWS_64;
				sClientFolder = WIN64_CLIENT_FOLDER;
			} else {
				sPlatform = Platform2.WINDOWS_32;
				sClientFolder = WIN32_CLIENT_FOLDER;
			}
		}
		else if (isLinux())
		{
					
			if ( is64BitJRE() ) {
				sPlatform = Platform2.LINUX_64;
				sClientFolder = LINUX64_CLIENT_FOLDER;
			} else {
				sPlatform = Platform2.LINUX_32;
				sClientFolder = LINUX32_CLIENT_FOLDER;
			}
			
		}
		else if (isOsx())
		{
			// There is no 32/64-bit check here; OS X always uses the OSX64 folder.
			sPlatform = Platform2.OSX_64;
			sClientFolder = OSX_CLIENT_FOLDER;
		}
		
		// With no match, sClientFolder would stay null, and every install check resolves against
		// it. Failing here stops initialize() before any path is built.
		if (sPlatform == Platform2.UNKNOWN) {
			throw new RuntimeException("Failed to detect operating system.");
		}
    }
	
    /**
     * Initializes the ArcGIS runtime environment. This can only be called once;
     * any future calls will have no effect.
     */
    public synchronized static void initialize() {
	  // Make sure the init code can only be called once.
      if (sInitializationStarted.getAndSet(true)) {
        // The flag is set before any work. If a later step throws, it is cleared again below, so
        // a later call runs the work again.
        return;
      }

      // Platform detection must come first because the sClientFolder it sets is part of every
      // install-directory check. The native library must be loaded before any
      // CoreArcGISRuntimeEnvironment call below.
      if (sInitialized) {
    	  return;
      }
      
      try {
          // Detect the current OS
          detectPlatform();
      
          // Detect the Java version
          detectJavaVersion();
      
          // Load the native libraries for this platform
          loadNativeLibraries();

          // Initialize the runtime
          CoreArcGISRuntimeEnvironment.setInstallDirectory(resolveInstallDirectory().getAbsolutePath());
          CoreArcGISRuntimeEnvironment.setDisplayUnits(CoreDisplayUnits.DIPS);
          
          // Set the temporary directory if we can
          String tempDirectory = System.getProperty("java.io.tmpdir");
          // If java.io.tmpdir is unset, no temp directory is passed to the core.
          if (tempDirectory != null) {
        	  CoreArcGISRuntimeEnvironment.setTempDirectory(tempDirectory);
          }
          
          // Select the render engine
          if (isWindows()) {
        	  // Mirrors the isWindows test in detectPlatform: Windows gets DX11, every other platform
        	  // OGL.
        	  CoreArcGISRuntimeEnvironment.setRenderingApi(CoreRenderingApi.DX11);
          } else {
        	  CoreArcGISRuntimeEnvironment.setRenderingApi(CoreRenderingApi.OGL);
          }

          CoreArcGISRuntimeEnvironment.setEnabled(false);
              
          // Set only after every step above has succeeded. setInstallDirectory checks it to refuse
          // changes once the search has already run.
          sInitialized = true;
      } finally {
          // Allow another attempt if any step above did not complete
          if (!sInitialized) {
              sInitializationStarted.set(false);
          }
      }
    }
    
    /**
     * Checks that the given directory contains both the native library folder
     * for this platform and the resource folder.
     * @return Either the valid install directory as a string, or an empty Optional.
     */
    private static Optional<String> checkInstallDirectory(File propertiesFile) {
    	// A null or non-directory argument yields an empty result rather than an exception.
    	if (propertiesFile != null && propertiesFile.isDirectory()) {
					
			String directory = propertiesFile.getAbsolutePath();
			// For example <dir>/jniLibs/WIN64 on 64-bit Windows. sClientFolder must already be set
			// by detectPlatform.
			Path nativePath = Paths.get(directory).resolve(NATIVE_LIBRARY_FOLDER).resolve(sClientFolder);
			Path resourcePath = Paths.get(directory).resolve(RESOURCE_FOLDER);
			
			// Both folders must exist. A directory with only one of them counts as no install, and
			// the search moves on to the next source.
			if (nativePath.toFile().isDirectory() && resourcePath.toFile().isDirectory()) {
				// We have a valid folder.
				return Optional.of(propertiesFile.getAbsolutePath());
			} 			
    	}
		return Optional.empty();

    }
    
    /**
     * Returns the working or jar directory, depending on how the SDK is being run.
     * @return the working or jar directory
     */
    private static Path getWorkingDirectory(){
    	// The ".jar" test is a substring match on the whole path. For "/opt/app/tool.jar" the
    	// parent "/opt/app" is used.
    	String workingDir = System.getProperty("user.dir");
    	if (workingDir.contains(".jar")){
    		workingDir = new File(workingDir).getParent();
    	}
    	return Paths.get(workingDir);
    }
    
    /**
     * Checks to see if a user has manually specified an install directory via setInstallDirectory().
     * @return Either the valid install directory as a string, or an empty Optional.
     */
    private static Optional<String> findUserSpecifiedInstallDirectory(){
      // No user directory was set, so the search moves on to the next source.
      if (sUserSpecifiedInstallDirectory == null) {
        return Optional.empty();
      }
      
      File propertiesFile = new File(sUserSpecifiedInstallDirectory);
      // Unlike the other sources, a bad user path throws instead of letting the search continue.
      if (!propertiesFile.isDirectory()) {
		  throw new RuntimeException("User specified install directory " + sUserSpecifiedInstallDirectory + " is not a directory.");
	  }
      
      return checkInstallDirectory(propertiesFile);
    }
    
    /**
     * Checks the working or jar directory for an install.
     * @return Either the valid install directory as a string, or an empty Optional.
     */
    private static Optional<String> findWorkingDirectoryInstall(){
    	return checkInstallDirectory(getWorkingDirectory().toFile());
    }
       
    /**
     * Checks userhome/.arcgis/<specification version>[-<implementation version>] for an install.
     * @return Either the valid install directory as a string, or an empty Optional.
     */
    private static Optional<String> findUserHomeInstall(){
    	File userHomeArcGISDir = new File(USER_HOME_ARCGIS_PATH);
		if (userHomeArcGISDir.isDirectory()) {
			// Get the version specification
			String specificationVersion = ArcGISRuntimeEnvironment.class.getPackage().getSpecificationVersion();
			String implementationVersion = ArcGISRuntimeEnvironment.class.getPackage().getImplementationVersion();
			// Both values come from the jar manifest and are null without one. A null
			// specification version skips this source. For spec "100.0" and impl "b1" the path is
			// <home>/.arcgis/100.0-b1.
			if (specificationVersion != null) {
				// Create the filesystem agnostic path to the install directory
			    String installDirectory = USER_HOME_ARCGIS_PATH + File.separator + specificationVersion;			    
			    if (implementationVersion != null && !implementationVersion.isEmpty()) {
				    // Append the implementation version
				    installDirectory += "-" + implementationVersion; 
			    }
			    File propertiesFile = new File(installDirectory);
			    return checkInstallDirectory(propertiesFile);
			}
		}
		return Optional.empty();  
    }
    
    /**
     * Checks for specifed environment variable containing the the resources and jniLibs folder.
     * @return Either the valid install directory as a string, or an empty Optional.
     */
    private static Optional<String> findEnvironmentInstall(){
    	
    	// The variable name carries the API version, e.g. ARCGISRUNTIMESDKJAVA_100_0_0 for
    	// 100.0.0. If it is unset, this source is skipped.
    	String installDirectory = System.getenv(INSTALL_PATH_ENV);
        if (installDirectory == null) {
        	return Optional.empty();
        }
        
        File propertiesFile = new File(installDirectory);
        return checkInstallDirectory(propertiesFile);
    }

    /**
     * Loads the native libraries for the SDK.
     */
    private synchronized static void loadNativeLibraries()
    {
		// This is a separate full search; resolveInstallDirectory caches nothing.
		Path installDirectory = resolveInstallDirectory().toPath();
		
		// Build the native library path
		Path nativePath = installDirectory.resolve(NATIVE_LIBRARY_FOLDER).resolve(sClientFolder);
		if (!nativePath.toFile().isDirectory()) {
			throw new RuntimeException("Folder " + nativePath.toAbsolutePath() + " does not exist.");
		}

		// Native library loading depends on the operating system
		switch (sPlatform) {
			case WINDOWS_32:
			case WINDOWS_64:
				
				// The first attempt loads the core DLL directly. If it fails with
				// UnsatisfiedLinkError, its three runtime DLLs are loaded from the same folder and
				// the load is retried once. A second failure propagates out of initialize().
				try {
					loadLibrary(nativePath.resolve(System.mapLibraryName(RUNTIME_LIBRARY_NAME)));
				}
				catch (UnsatisfiedLinkError e) {
					// Failed to load the SDK DLL. Load its runtime dependencies first and retry
					loadWindowsRuntimeLibraries(nativePath);
					loadLibrary(nativePath.resolve(System.mapLibraryName(RUNTIME_LIBRARY_NAME)));						
				}
				
				break;
			case LINUX_32:
			case LINUX_64:
			case OSX_64:
				// A single attempt. mapLibraryName gives libruntimecore_java.so on Linux and
				// runtimecore_java.dll on Windows.
				loadLibrary(nativePath.resolve(System.mapLibraryName(RUNTIME_LIBRARY_NAME)));
				break;
			default:
					// Unreachable once detectPlatform has returned, since it throws for UNKNOWN.
					throw new RuntimeException(PLATFORM_NOT_SET_EXCEPTION);
		}
    }
    
    /**
     * Loads a library using the absolute path.
     * 
     * @param libraryPath
     *            The path to the library.
     */
    private static void loadLibrary(Path libraryPath)
    {
      // System.load requires an absolute path. The install directory comes from getAbsolutePath in
      // checkInstallDirectory.
      System.load(libraryPath.toString());
    }
    
	/**
     * Loads the Windows Visual Studio Runtime libraries. Should be called
     * prior to loading the core SDK library, which has dependencies on these
     * libraries.
     * 
     * @param libraryPath
     *            path to the library
     */
    private static void loadWindowsRuntimeLibraries(Path libraryPath) {
    	final String LIBRARY_140_VCRUNTIME = "vcruntime140";
    	final String LIBRARY_140_MSVCP = "msvcp140";
    	final String LIBRARY_140_CONCRT = "concrt140";
    	
    	// Each DLL is loaded from the native folder in turn. Any one that fails throws
    	// UnsatisfiedLinkError and the remaining ones are not loaded.
    	loadLibrary(libraryPath.resolve(System.mapLibraryName(LIBRARY_140_VCRUNTIME)));
    	loadLibrary(libraryPath.resolve(System.mapLibraryName(LIBRARY_140_MSVCP)));
    	loadLibrary(libraryPath.resolve(System.mapLibraryName(LIBRARY_140_CONCRT)));
      }
    
    /**
     * Detects the version of Java the runtime is being used with and prints it.
     */
    private static void detectJavaVersion()
    {
        String javaVersion = System.getProperty("java.version");
		
		// LITERAL makes "." a plain dot instead of the regex any-character.
		Pattern versionPattern = Pattern.compile(".", Pattern.LITERAL);
        String[] parts = versionPattern.split(javaVersion);
        // "1.8.0_152" splits into 1, 8, "0_152" and gives 1 + 8 * 0.1 = 1.8. "11.0.2" gives 11.0.
        // A non-numeric leading part throws NumberFormatException.
        sJavaVersion = Integer.parseInt(parts[0]);

        if (parts.length > 1)
        {
          sJavaVersion += ((float) Integer.parseInt(parts[1])) * 0.1;
        }
        
        System.out.println("Initializing...");
        System.out.println("Java version : " + javaVersion + " ("+System.getProperty("java.vendor") +")" + " " + System.getProperty("os.arch"));

    }
    
    /**
     * Called from native code when a request needs to be handled.
     * @param response handle of the request which will be handled
     */
    private static void onRequestRequired(long response) {
    	// No Java code calls this. Native code looks it up by name and signature, so both must
    	// stay as they are.
    	RequestHandler.handle(response);
    }
	

	/**
	 * Returns the version of the API currently in use.
	 * 
	 * @return String representing the API version
	 */
	public static String getAPIVersion() {
		return API_VERSION;
	}
	
	/**
	 * Returns a label for this particular build of the SDK. Can be used
	 * as a meaningful version marker when tracking client version. 
	 * 
	 * @return build version for this copy of the SDK
	 */
	public static String getAPILabel() {
		return API_LABEL;
	}
	
	/**
	 * Sets the license used by the Runtime. This takes the full ArcGIS
	 * license string and provides it to the Runtime. 
	 * 
	 * @param licenseKey the string value representing the license
	 * @return LicenseResult indicating the success of the set license operation
	 */
	public static LicenseResult setLicense(String licenseKey) {
		// The cache is cleared after every call, whatever the result, so the next getLicense()
		// reads from the core again.
		CoreLicenseResult result = CoreArcGISRuntimeEnvironment.setLicense(licenseKey);
		sLicense = null; // Clean cached license since it has changed.
		return LicenseResult.createFromInternal(result);
	}
	
	/**
	 * Sets the license used by the Runtime using a LicenseInfo object.
	 * 
	 * @param licenseInfo the LicenseInfo object
	 * @return LicenseResult indicating the success of the set license operation
	 */
	public static LicenseResult setLicense(LicenseInfo licenseInfo) {
		Preconditions.checkNotNull(licenseInfo, "licenseInfo");
		CoreLicenseResult result = CoreArcGISRuntimeEnvironment.setLicenseInfo(licenseInfo.getInternal());
		sLicense = null; // Clean cached license since it has changed.
		return LicenseResult.createFromInternal(result);
	}
	
	/**
	 * Sets the license used by the Runtime using a license string and a list
	 * of strings representing extensions.
	 * 
	 * @param licenseKey the string value representing the license
	 * @param extensions List of string representing the included extensions
	 * @return LicenseResult indicating the success of the set license operation
	 */
	public static LicenseResult setLicense(String licenseKey, 
			List<String> extensions) {
		// A null list is rejected before anything reaches the core.
		Preconditions.checkNotNull((Object) extensions, "extensions");		
		CoreLicenseResult result = CoreArcGISRuntimeEnvironment.setLicenseWithExtensions(licenseKey, 
			ArrayConverter.toCoreArray(extensions,String.class));
		sLicense = null; // Clean cached license since it has changed.
		return LicenseResult.createFromInternal(result);	
	}
	
	/**
	 * Gets the license that has been set for the Runtime.
	 * 
	 * @return License currently set on the Runtime
	 */
	public static License getLicense()
	{
		// Built on the first call, and again after each setLicense. A null from createFromInternal
		// is not cached, so the next call retries.
		if (sLicense == null) {
			sLicense = License.createFromInternal(CoreArcGISRuntimeEnvironment.getLicense());
		}
		return sLicense;
	}
	
	/**
	 * Sets the path of an external directory that contains the 
	 * ArcGISRuntime install (jniLibs and resources folders). 
	 * Must be called before initialize.
	 * 
	 * Otherwise the runtime detects the install directory via the working
	 * (or current jar) directory, the environment variable
	 * ARCGISRUNTIMESDKJAVA_XXX_XXX_XXX (eg. ARCGISRUNTIMESDKJAVA_100_0_0 for
	 * version 100.0.0), and the .arcgis folder in the user's home directory.
	 * 
	 * @param installDirectory the path to the runtime install directory (containing
	 * 					the jniLibs and resources folder)
	 */
	public static synchronized void setInstallDirectory(String installDirectory)
	{
		// Once initialized, the install search has already run, so a new directory could no longer
		// take effect.
		if (sInitialized) {
			throw new RuntimeException("The install directory must be set before initialization.");
		}
		
		if (null == installDirectory) {
			throw new NullPointerException("Directory can't be null.");
		}
		
		sUserSpecifiedInstallDirectory = installDirectory;		
	}
	
		
	/**
	 * Gets the ID of the process associated with the running Runtime engine.
	 *
	 * @return ID for the process
	 */
	public static int getProcessId()
	{
		if (isInitialized()) {
			// The native method is available only after initialize() has loaded the core library.
			return nativeGetPID();
		} else {
			throw new UnsupportedOperationException("Runtime must be initialized before calling this method");
		}
	}
		
	/**
	 * Native method for getting the process ID.
	 * 
	 * @return ID for the process
	 */
	static native int nativeGetPID();
	
    /**
     * Returns whether or not the runtime has been initialized properly.
     * 
     * @return true if the runtime is initialized, otherwise false
     */
    public static boolean isInitialized() {
      return sInitialized;
    }

  }
