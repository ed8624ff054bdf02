package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreServiceDocumentInfo;

import java.util.List;

/**
 * User defined metadata for the document accessed through the server.
 */
public final class ServiceDocumentInfo {

	/**
	 * Scalar metadata is read through from this core object on every call. Only the keyword list
	 * is cached.
	 */
	private final CoreServiceDocumentInfo mCoreServiceDocumentInfo;
	private List<String> mKeywords;

	/**
	 * A null core info yields null rather than a wrapper.
	 */
	public static ServiceDocumentInfo createFromInternal(CoreServiceDocumentInfo coreServiceDocumentInfo) {
		return (coreServiceDocumentInfo != null) ? new ServiceDocumentInfo(coreServiceDocumentInfo) : null;
	}

	private ServiceDocumentInfo(CoreServiceDocumentInfo coreServiceDocumentInfo) {
		mCoreServiceDocumentInfo = coreServiceDocumentInfo;
	}

	/**
	 * Gets the anti-aliasing mode.
	 *
	 * @return anti-aliasing mode
	 */
	public AntiAliasingMode getAntiAliasingMode() {
		// Both anti-aliasing modes are converted to public enums on each call, with no caching.
		return EnumConverter.toAntiAliasingMode(mCoreServiceDocumentInfo.getAntialiasingMode());
	}

	/**
	 * Gets the document writer.
	 *
	 * @return document writer
	 */
	public String getAuthor() {
		return mCoreServiceDocumentInfo.getAuthor();
	}

	/**
	 * Gets the document category.
	 *
	 * @return category
	 */
	public String getCategory() {
		return mCoreServiceDocumentInfo.getCategory();
	}

	/**
	 * Gets the comments about the document.
	 *
	 * @return document comments
	 */
	public String getComments() {
		return mCoreServiceDocumentInfo.getComments();
	}

	/**
	 * Gets the keywords that categorize the document.
	 *
	 * @return list of categories
	 */
	public List<String> getKeywords() {
		// The keyword list is wrapped on the first call, and later calls return that same list
		// instance. If the wrap yields null, it is retried on the next call.
		if (mKeywords == null) {
			mKeywords = CoreArrayList.wrap(mCoreServiceDocumentInfo.getKeywords());
		}
		return mKeywords;
	}

	/**
	 * Gets the subject that describes the content of the document.
	 *
	 * @return document subject
	 */
	public String getSubject() {
		return mCoreServiceDocumentInfo.getSubject();
	}

	/**
	 * Gets the text anti-aliasing mode.
	 *
	 * @return text anti-aliasing mode
	 */
	public TextAntiAliasingMode getTextAntiAliasingMode() {
		return EnumConverter.toTextAntiAliasingMode(mCoreServiceDocumentInfo.getTextAntialiasingMode());
	}

	/**
	 * Gets the document name.
	 *
	 * @return document name
	 */
	public String getTitle() {
		return mCoreServiceDocumentInfo.getTitle();
	}
}
