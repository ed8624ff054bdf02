package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.io.File;

/**
 * Holds the parameters for creating a {@link PortalItem}.
 */
public final class PortalItemContentParameters {
	/**
	 * The type of the object describing the PortalItem.
	 */
	public enum PortalItemContentType {
		/**
		 * Used to describe the PortalItem from a local file.
		 */
		FILE,
		/**
		 * Used to describe the PortalItem as a JSON representation.
		 */
		JSON,
		/**
		 * Used to describe the PortalItem as a URL to a resource.
		 *
		 * @deprecated use {@link #URL} instead.
		 */
		@Deprecated SERVICE_URL,
		/**
		 * Used to describe the PortalItem as a URL to a resource.
		 */
		URL
	}

	/**
	 * A helper function that creates a PortalItemContentParameters with a local {@code file} and the {@code fileName}.
	 * <p>
	 * Note that an appropriate extension should always be included in the file name.
	 *
	 * @param file
	 * 		The file used for the actual content of the ArcGIS item
	 * @param fileName
	 * 		The filename for the resource, used to create the extension of the ArcGIS item
	 * @throws NullPointerException
	 * 		if either {@code file} or {@code fileName} argument is {@code null}
	 */
	public static PortalItemContentParameters createFileContent(File file, String fileName) {
		// Only null is rejected; an empty file name passes, even though the name supplies the
		// item's extension.
		Preconditions.checkNotNull(file, "file");
		Preconditions.checkNotNull(fileName, "fileName");

		// Each factory sets exactly the fields for its type and leaves the rest null, so consumers
		// should read only the fields matching getType.
		return new PortalItemContentParameters(PortalItemContentType.FILE, file, fileName, null, null);
	}


	/**
	 * A helper function that creates a PortalItemContentParameters with the resource as a JSON representation.
	 *
	 * @param jsonText
	 * 		The JSON representation of the content
	 * @throws NullPointerException
	 * 		if the {@code jsonText} argument is {@code null}
	 */
	public static PortalItemContentParameters createJsonContent(String jsonText) {
		Preconditions.checkNotNull(jsonText, "jsonText");

		return new PortalItemContentParameters(PortalItemContentType.JSON, null, null, jsonText, null);
	}

	/**
	 * A helper function that creates a PortalItemContentParameters with the resource as a URL.
	 *
	 * @param url
	 * 		The URL of the actual content
	 * @throws NullPointerException
	 * 		if the {@code url} argument is {@code null}
	 */
	public static PortalItemContentParameters createUrlContent(String url) {
		Preconditions.checkNotNull(url, "url");

		// URL is used here, and no factory produces the deprecated SERVICE_URL. getType therefore
		// never returns SERVICE_URL for instances of this class.
		return new PortalItemContentParameters(PortalItemContentType.URL, null, null, null, url);
	}

	private final PortalItemContentType mType;
	private final File mFile;
	private final String mFileName;
	private final String mJsonText;
	private final String mUrl;


	/**
	 * Private: the three factories are the only way to create instances, which keeps the type and
	 * the populated fields consistent.
	 */
	private PortalItemContentParameters(PortalItemContentType type, File file, String fileName, String jsonText,
			String url) {
		mType = type;
		mFile = file;
		mFileName = fileName;
		mJsonText = jsonText;
		mUrl = url;
	}

	/**
	 * Returns the Type of PortalItem
	 *
	 * @return The type of PortalItem (either FILE, JSON, SERVICE_URL or URL)
	 */
	public PortalItemContentType getType() {
		return mType;
	}

	/**
	 * Returns the File object of the created PortalItem.
	 *
	 * @return The local file used to create the PortalItem
	 */
	public File getFile() {
		return mFile;
	}

	/**
	 * Returns the name associated with the file passed to create the PortalItem.
	 *
	 * @return The associated name of the PortalItem
	 */
	public String getFileName() {
		return mFileName;
	}

	/**
	 * Returns the JSON text describing the PortalItem.
	 *
	 * @return The representation of the content as JSON text
	 */
	public String getJsonText() {
		return mJsonText;
	}

	/**
	 * Returns the URL associated with the PortalItem.
	 *
	 * @return The resource URL of the content
	 */
	public String getUrl() {
		return mUrl;
	}
}
