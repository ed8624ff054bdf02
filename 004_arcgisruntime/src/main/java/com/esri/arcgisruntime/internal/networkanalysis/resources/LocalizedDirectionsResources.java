package com.esri.arcgisruntime.internal.networkanalysis.resources;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.j.l;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.jni.u;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A singleton providing the localized directions resources.
 */
public enum LocalizedDirectionsResources {
	/**
	 * The only instance of the class.
	 */
	INSTANCE;

	/**
	 * The folder name where localized network analysis resources are stored.
	 */
	private static final String NA_FOLDER_NAME = "na";

	/**
	 * The folder name where localized directions resources are stored.
	 */
	private static final String DIRECTIONS_FOLDER_NAME = "directions";
	
	/**
	 * The format of a localized directions file name.
	 */
	private static final String DIRECTIONS_FILE_NAME_FORMAT = "%s.json";
	
	/**
	 * Styles and their corresponding directories.
	 */
	private static Map<String,File> sDirectionsStyleFolders;

	/**
	 * A set containing the languages which have directions strings available.
	 */
	private static Set<String> sSupportedLangauges;
	
	/**
	 * A cache of localized directions files, keyed by a concatenation of the style and language name.
	 */
	private static final Map<String, File> sDirectionsStyleFiles = new HashMap<>();

	/**
	 * The cache key is the style name, "_" and the language, so each style and language pair has
	 * its own entry. A missing file throws before anything is stored, so a later call checks the
	 * disk again.
	 */
	String readDirectionsJson(u directionsStyle, String language) {
		String directionsFileKey = directionsStyle.toString() + "_" + language;
		if (!sDirectionsStyleFiles.containsKey(directionsFileKey)) {
			// The folder map is keyed by lower-cased DirectionsStyle names. The lower-cased text
			// of directionsStyle must match one of them, or directory is null and the file name
			// resolves against the working directory.
			File directory = getDirectionsStyleFolders().get(directionsStyle.toString().toLowerCase());
			File file = new File(directory, String.format(DIRECTIONS_FILE_NAME_FORMAT, language));
			checkFileExists(file);
			sDirectionsStyleFiles.put(directionsFileKey, file);
		}
		File directionsFile = sDirectionsStyleFiles.get(directionsFileKey);
		try {
			return l.a(directionsFile);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Computed once, from whichever style folder the HashMap yields first, so every style folder
	 * must hold the same set of files. For example, "fr.json" gives "fr" and "zh-CN.json" gives
	 * "zh-CN". An empty folder gives an empty set.
	 */
	Set<String> getSupportedLanguages() {
		if (sSupportedLangauges == null) {
			try (Stream<Path> paths = Files.list(getDirectionsStyleFolders().values().iterator().next().toPath())) {
				// determine the supported languages from the files in the
				// first style folder
				sSupportedLangauges = paths
						// get all file names
						.map(path -> path.getFileName().toString())

						// remove those that aren't JSON files
						.filter(fileName -> fileName.endsWith(".json"))

						// strip file extensions
						.map(jsonFileName -> jsonFileName.split("[.]")[0])

						// put in a Set
						.collect(Collectors.toSet());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return sSupportedLangauges;
	}

	/**
	 * Built once. Every DirectionsStyle value needs a lower-case folder under
	 * resources/na/directions, or the first call throws.
	 */
	private Map<String, File> getDirectionsStyleFolders() {
		if (sDirectionsStyleFolders == null) {
			sDirectionsStyleFolders = new HashMap<>();
			// set the NA directory and the directions directory within it
			File directionsDirectory = ArcGISRuntimeEnvironment.getResourcesDirectory().toPath().resolve(NA_FOLDER_NAME)
					.resolve(DIRECTIONS_FOLDER_NAME).toFile();
			checkDirectoryExists(directionsDirectory);

			// for each DirectionsStyle, add a corresponding style
			// directory path
			Stream.of(DirectionsStyle.values())
					.map(directionsStyle -> new File(
							// within the directions directory
							directionsDirectory,

							// with the associated style name in lower case
							directionsStyle.toString().toLowerCase()))
					// check the existence of these directories
					.forEach(styleDirectory -> {
						checkDirectoryExists(styleDirectory);
						// The key is the folder name, which is the lower-cased style name that
						// readDirectionsJson looks up.
						sDirectionsStyleFolders.put(styleDirectory.getName(), styleDirectory);
					});
		}
		return sDirectionsStyleFolders;
	}

	private static void checkDirectoryExists(File directory) {
		if (directory == null) {
			throw new RuntimeException(String.format("Parameter %s must not be null", directory));
		}
		// A plain file with the folder's name also fails, because isDirectory is false for it.
		if (!directory.isDirectory()) {
			throw new RuntimeException("Folder " + directory.getAbsolutePath() + " does not exist.");
		}
	}

	private static void checkFileExists(File file) {
		if (file == null) {
			throw new RuntimeException(String.format("Parameter %s must not be null", file));
		}
		if (!file.isFile()) {
			throw new RuntimeException("File " + file.getAbsolutePath() + " does not exist.");
		}
	}

	/** 
	 * The class implementing the native interface.
	 */
	private static LocalizedResourcesImpl sLocalizedResourcesImpl = new LocalizedResourcesImpl(INSTANCE);

	/**
	 * The implementation is created when the enum class initializes, so its core callbacks are
	 * registered once, bound to INSTANCE.
	 */
	CoreLocalizedResources getCoreLocalizedResources() {
		return sLocalizedResourcesImpl.getCoreLocalizedResources();
	}
}
