package com.esri.arcgisruntime.internal.routing;

import android.content.Context;
import android.content.res.AssetManager;

import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.bridge.FileUtils;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * DirectionsAssetResources for Android Runtime.
 * Reads the directions data packaged in the assets of the app.<br>
 * It provides access to the supported languages, current locale's language/decimal format separators etc. via the LocalizedResourcesImpl.<br>
 */
public final class DirectionsAssetResources {

  private final AssetManager mAssetManager;
  private static final String RESOURCES_DIRECTORY = "na";
  private static final String DIRECTIONS_FOLDER_NAME = "directions";
  private static final String DIRECTION_STYLE_DESKTOP = "desktop";

  /**
   * Creates an instance of <code>DirectionsAssetResources</code>.
   *
   * @param context context to read application resources
   */
  public DirectionsAssetResources(Context context) {
    com.esri.arcgisruntime.internal.bridge.Preconditions.checkNotNull(context, "context");
    // mAssetManager is set before this object is handed to LocalizedResourcesImpl below.
    mAssetManager = context.getAssets();

    // the LocalizedResources instance manages the underlying resources
    mLocalizedResourcesImpl = new LocalizedResourcesImpl(this);
  }

  /**
   * Reads the directions JSON of the given style and language from the assets.
   */
  protected String loadDirectionsJson(com.esri.arcgisruntime.internal.jni.DirectionsStyle style, String language) {

    // Builds "<RESOURCES_DIRECTORY>/directions/<style>/<language>.json". The style name is
    // lowercased with Locale.ENGLISH so the path does not change with the device locale. For
    // example, language "fr-FR" and a style named DESKTOP give
    // ".../directions/desktop/fr-FR.json".
    String subPath = DirectionsAssetResources.RESOURCES_DIRECTORY + File.separator +
      DirectionsAssetResources.DIRECTIONS_FOLDER_NAME + File.separator +
      style.toString().toLowerCase(Locale.ENGLISH) +
      File.separator + String.format("%s.json", language);

    // Any IOException is rethrown unchecked, with the original as its cause. This includes an
    // asset that does not exist for this style and language.
    try {
      // open the Directions JSON file packaged in the app
      InputStream isDirectionsJfile = mAssetManager.open(subPath);
      // The stream is closed whether or not reading succeeds.
      try {
        byte[] dirJsonBytes = FileUtils.readBytes(isDirectionsJfile);
        return new String(dirJsonBytes);
      } finally {
        isDirectionsJfile.close();
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * This is static, so the language set is built once per process and shared by every instance.
   */
  private static Set<String> sSupportedLanguages = null;

  /**
   * Return the languages that are available for styles found in the packaged directions data.
   */
  protected Set<String> getSupportedLanguages() {
    // The set is assigned only after the folder check and the listing succeed. If either of them
    // throws, nothing is cached, and later calls list again.
    if (sSupportedLanguages == null) {
      Set<String> languages = new HashSet<>();

      // Fails with UnsupportedOperationException before any language is read if a style folder is
      // missing.
      checkDirectionsFolders();

      // the JSON files of the desktop directions give the supported languages
      final String folderPath = RESOURCES_DIRECTORY + File.separator
        + DIRECTIONS_FOLDER_NAME + File.separator
        + DIRECTION_STYLE_DESKTOP;

      String[] files;
      try {
        files = mAssetManager.list(folderPath);
      } catch (IOException e) {
        throw new RuntimeException("Error reading files from assets resources/current/directions/desktop \n"
          + e.getMessage());
      }
      for (String fileName : files) {
        if (fileName.endsWith(".json")) {
          // Keeps the text before the first dot, so "fr-FR.json" gives "fr-FR" and "en.json" gives
          // "en". Files not ending in ".json" are ignored.
          languages.add(fileName.split("[.]")[0]);
        }
      }
      sSupportedLanguages = languages;
    }

    return sSupportedLanguages;
  }

  /**
   * Requires a folder for every DirectionsStyle value, compared case-insensitively. Extra folders
   * are allowed.
   */
  private void checkDirectionsFolders() {
    // Traverse the assets directions folder to check if the directions assets are available for all supported styles.
    String[] folders = null;

    try {
      folders = mAssetManager.list(RESOURCES_DIRECTORY + File.separator +
        DIRECTIONS_FOLDER_NAME);
    } catch (IOException e) {
      throw new RuntimeException("Error reading resources/current/directions from assets folder \n"
        + e.getMessage());
    }
    // check if the folder for each directionsStyle is available in the assets directions folder
    for (DirectionsStyle directionsStyle : DirectionsStyle.values()) {
      boolean directionsStyleFolderAvailable = false;
      String folderName = directionsStyle.toString().toLowerCase();
      for (String folder : folders) {
        if (folderName.equalsIgnoreCase(folder)) {
          directionsStyleFolderAvailable = true;
        }
      }
      if (!directionsStyleFolderAvailable) {
        throw new UnsupportedOperationException(folderName + " folder" +
          " missing from assets resources/current/directions.");
      }

    }
  }

  // return the instance of CoreLocalizedResources managed by the LocalizedResourcesImpl
  CoreLocalizedResources getCoreLocalizedResources() {
    return mLocalizedResourcesImpl.getCoreLocalizedResources();
  }

  private final LocalizedResourcesImpl mLocalizedResourcesImpl;
}
