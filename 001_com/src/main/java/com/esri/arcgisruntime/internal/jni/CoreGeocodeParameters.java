package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  Parameters for a geocoding operation.
 *
 *  Contains the result attributes, result categories, search area, country code, storage flag, preferred search location and the maximum number of results.
 */
public class CoreGeocodeParameters {

	public long getHandle() {
		return handle;
	}

	/**
	 * Gets Get Categories
	 *
	 * Gets the categories of results to return.
	 */
	public CoreVector getCategories() {
		return CoreVector.fromHandle(nativeGetCategories(getHandle()));
	}

	/**
	 * Gets Get Country Code
	 *
	 * Get the country code to restrict the search to.
	 */
	public String getCountryCode() {
		String ret = null;
		// A null array from native code means no country code and is returned as null. Otherwise
		// the bytes are decoded as UTF-8.
		byte[] retData = nativeGetCountryCode(getHandle());
		if (retData != null) {
            try {
				ret = new String(retData, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 support is required on every Java platform, so this is not expected to be
				// reached.
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return ret;
	}

	/**
	 * Set Country Code
	 *
	 * Set the country code to restrict the search to.
	 *
	 * @param countryCode the country code
	 */
	public void setCountryCode(String countryCode) {
		// The string is passed to native code exactly as given, including null.
		nativeSetCountryCode(getHandle(), countryCode);
	}

	/**
	 * Gets Get For Storage
	 *
	 * Get the flag indicating if the result is for storage use.
	 */
	public boolean isForStorage() {
		return nativeGetForStorage(getHandle());
	}

	/**
	 * Set For Storage
	 *
	 * Set the flag indicating if the result is for storage use.
	 *
	 * @param forStorage Boolean
	 */
	public void setForStorage(boolean forStorage) {
		nativeSetForStorage(getHandle(), forStorage);
	}

	/**
	 * Gets Get Max Results
	 *
	 * The maximum number of results to return.
	 */
	public int getMaxResults() {
		return nativeGetMaxResults(getHandle());
	}

	/**
	 * Set Max Results
	 *
	 * The maximum number of results to return.
	 * @param maxResults the maximum number of results
	 */
	public void setMaxResults(int maxResults) {
		nativeSetMaxResults(getHandle(), maxResults);
	}

	/**
	 * Gets Get Min Score
	 *
	 * The minimum score of the matches returned.
	 */
	public double getMinScore() {
		return nativeGetMinScore(getHandle());
	}

	/**
	 * Set Min Score
	 *
	 * The minimum score of the matches returned.
	 *
	 * @param minScore the minimum score
	 */
	public void setMinScore(double minScore) {
		nativeSetMinScore(getHandle(), minScore);
	}

	/**
	 * Gets Get Output Language Code
	 *
	 * Get the language to show the results in.
	 */
	public String getOutputLanguageCode() {
		String ret = null;
		byte[] retData = nativeGetOutputLanguageCode(getHandle());
		if (retData != null) {
            try {
				ret = new String(retData, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return ret;
	}

	/**
	 * Set Output Language Code
	 *
	 * Set the language to show the results in.
	 *
	 * @param languageCode the language code
	 */
	public void setOutputLanguageCode(String languageCode) {
		nativeSetOutputLanguageCode(getHandle(), languageCode);
	}

	/**
	 * Gets Get Output Spatial Reference
	 *
	 * Get the spatial reference of the display locations of the results.
	 */
	public CoreSpatialReference getOutputSpatialReference() {
		return CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(getHandle()));
	}

	/**
	 * Set Output Spatial Reference
	 *
	 * Set the spatial reference of the display locations of the results.
	 *
	 * @param spatialReference SpatialReference
	 */
	public void setOutputSpatialReference(CoreSpatialReference spatialReference) {
		// A null spatial reference is sent as handle 0.
		nativeSetOutputSpatialReference(getHandle(), spatialReference != null ? spatialReference.getHandle() : 0L);
	}

	/**
	 * Gets Get Preferred Search Location
	 *
	 * Point location to be used as a hint for geocoding.
	 */
	public CorePoint getPreferredSearchLocation() {
		return CorePoint.fromHandle(nativeGetPreferredSearchLocation(getHandle()));
	}

	/**
	 * Set Preferred Search Location
	 *
	 * Point location to be used as a hint for geocoding.
	 *
	 * @param preferredSearchLocation Point
	 */
	public void setPreferredSearchLocation(CorePoint preferredSearchLocation) {
		// A null point is sent as handle 0.
		nativeSetPreferredSearchLocation(getHandle(), preferredSearchLocation != null ? preferredSearchLocation.getHandle() : 0L);
	}

	/**
	 * Gets Get Result Attribute Names
	 *
	 * Get the names of the result attributes to return for each match.
	 */
	public CoreVector getResultAttributeNames() {
		return CoreVector.fromHandle(nativeGetResultAttributeNames(getHandle()));
	}

	/**
	 * Gets Get Search Area
	 *
	 * Get the area to use as a spatial filter for geocoding.
	 */
	public CoreGeometry getSearchArea() {
		return CoreGeometry.fromHandle(nativeGetSearchArea(getHandle()));
	}

	/**
	 * Set Search Area
	 *
	 * Set the area to use as a spatial filter for geocoding.
	 *
	 * @param searchArea CoreGeometry
	 */
	public void setSearchArea(CoreGeometry searchArea) {
		// A null geometry is sent as handle 0.
		nativeSetSearchArea(getHandle(), searchArea != null ? searchArea.getHandle() : 0L);
	}

    // Native static load
    static {
        // This runs before any native method of this class can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
	 * Native initialization
	 */
	public CoreGeocodeParameters() {

		// The instance creates and owns its native object. Only finalize calls releaseNative here,
		// so the native object lives until the wrapper is finalized.
		this.handle = nativeCreate();

	}

	@Override
	protected void finalize() throws Throwable {

		 try {
			 // Errors while releasing are printed and swallowed so finalization is not aborted.
			 // super.finalize runs in every case.
			 releaseNative();
		 } catch (Exception e) {
	            System.err.println("Error - exception thrown in finalizer of CoreGeocodeParameters.\n" + e.getMessage());
	            e.printStackTrace();
		 } finally {
	         super.finalize();
		 }

	 }

	/**
	 * Native ref.
	 */
	protected long handle = 0;

	/**
	 * Flag for determining if non-static native resources have been released.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean( false );


	/**
	 * Releases native resources.
	 */
	private void releaseNative() {

		// The flag makes the release happen at most once. After it, the handle is 0.
		if ( mDisposed.compareAndSet( false, true )  ) {
			if ( getHandle() != 0 ) { nativeDestroy(getHandle());	}
			 this.handle = 0;
		}
	}

	private static native long nativeCreate();
	protected  static native void nativeDestroy(long handle);

	/**
	 * Get Categories
	 */
	private static native long nativeGetCategories(long m_handle);

	/**
	 * Get Country Code
	 */
	private static native byte[] nativeGetCountryCode(long m_handle);

	/**
	 * Set Country Code
	 *
	 * @param countryCode the country code
	 */
	private static native void nativeSetCountryCode(long m_handle, String countryCode);

	/**
	 * Get For Storage
	 */
	private static native boolean nativeGetForStorage(long m_handle);

	/**
	 * Set For Storage
	 *
	 * @param forStorage Boolean
	 */
	private static native void nativeSetForStorage(long m_handle, boolean forStorage);

	/**
	 * Get Max Results
	 */
	private static native int nativeGetMaxResults(long m_handle);

	/**
	 * Set Max Results
	 *
	 * @param maxResults the maximum number of results
	 */
	private static native void nativeSetMaxResults(long m_handle, int maxResults);

	/**
	 * Get Min Score
	 */
	private static native double nativeGetMinScore(long m_handle);

	/**
	 * Set Min Score
	 *
	 * @param minScore the minimum score
	 */
	private static native void nativeSetMinScore(long m_handle, double minScore);

	/**
	 * Get Output Language Code
	 */
	private static native byte[] nativeGetOutputLanguageCode(long m_handle);

	/**
	 * Set Output Language Code
	 *
	 * @param languageCode the language code
	 */
	private static native void nativeSetOutputLanguageCode(long m_handle, String languageCode);

	/**
	 * Get Output Spatial Reference
	 */
	private static native long nativeGetOutputSpatialReference(long m_handle);

	/**
	 * Set Output Spatial Reference
	 *
	 * @param spatialReference handle of the spatial reference
	 */
	private static native void nativeSetOutputSpatialReference(long m_handle, long spatialReference);

	/**
	 * Get Preferred Search Location
	 */
	private static native long nativeGetPreferredSearchLocation(long m_handle);

	/**
	 * Set Preferred Search Location
	 *
	 * @param preferredSearchLocation handle of the point
	 */
	private static native void nativeSetPreferredSearchLocation(long m_handle, long preferredSearchLocation);

	/**
	 * Get Result Attribute Names
	 */
	private static native long nativeGetResultAttributeNames(long m_handle);

	/**
	 * Get Search Area
	 */
	private static native long nativeGetSearchArea(long m_handle);

	/**
	 * Set Search Area
	 *
	 * @param searchArea handle of the geometry
	 */
	private static native void nativeSetSearchArea(long m_handle, long searchArea);

}
