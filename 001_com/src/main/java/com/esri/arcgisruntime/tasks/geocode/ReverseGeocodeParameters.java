package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreReverseGeocodeParameters;
import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;

import java.util.List;

/**
 * Scalar values live only in the core parameters object. The list and spatial reference wrappers
 * are cached on this object.
 */
public final class ReverseGeocodeParameters {
	
	private final CoreReverseGeocodeParameters mCoreReverseGeocodeParameters;
	
	private NativeVectorList<String> mAttributeNames;

	private SpatialReference mOutputSpatialReference;

	private List<String> mFeatureTypes;
	
	/**
	 * Creates a new ReverseGeocodeParameters.
	 */
	public ReverseGeocodeParameters () {
		mCoreReverseGeocodeParameters = new CoreReverseGeocodeParameters();
	}
	
	/**
	 * The names of the attributes to include in reverse geocode results.
	 */
	public List<String> getResultAttributeNames() {
		if (mAttributeNames == null) {
			// Built on the first call and then reused, so every call returns the same list
			// instance.
			mAttributeNames = new NativeVectorList<>(mCoreReverseGeocodeParameters.getResultAttributeNames());
		}
		return mAttributeNames;
	}

	/**
	 * Gets the feature types to search for.
	 */
	public List<String> getFeatureTypes() {
		if (mFeatureTypes == null) {
			mFeatureTypes = new NativeVectorList<>(mCoreReverseGeocodeParameters.getFeatureTypes());
		}
		return mFeatureTypes;
	}

	/**
	 * Gets/sets whether the results are used for storage.
	 */
	public boolean isForStorage() {
		return mCoreReverseGeocodeParameters.isForStorage();
	}

	public void setForStorage(boolean forStorage) {
		mCoreReverseGeocodeParameters.setForStorage(forStorage);
	}

	/**
	 * Gets/sets the maximum distance from the input location within which
	 * to search for an address.
	 */
	public double getMaxDistance() {
		return mCoreReverseGeocodeParameters.getMaxDistance();
	}

	public void setMaxDistance(double maxDistance) {
		mCoreReverseGeocodeParameters.setMaxDistance(maxDistance);
	}

	/**
	 * Gets/sets the maximum number of results to return.
	 */
	public int getMaxResults() {
		return mCoreReverseGeocodeParameters.getMaxResults();
	}

	public void setMaxResults(int maxResults) {
		mCoreReverseGeocodeParameters.setMaxResults(maxResults);
	}

	/**
	 * Gets/sets the language in which attribute values in [GeocodeResult] should be
	 * returned.
	 */
	public String getOutputLanguageCode() {
		return mCoreReverseGeocodeParameters.getOutputLanguageCode();
	}

	public void setOutputLanguageCode(String languageCode) {
		mCoreReverseGeocodeParameters.setOutputLanguageCode(languageCode);
	}

	/**
	 * Gets/sets the output spatial reference of the location that will be returned
	 * for each geocoding result. May be set to null.
	 */
	public SpatialReference getOutputSpatialReference() {
		if (mOutputSpatialReference == null) {
			// If the conversion yields null, the field stays null and the next call asks the core
			// again.
			mOutputSpatialReference = SpatialReference
					.createFromInternal(mCoreReverseGeocodeParameters.getOutputSpatialReference());
		}
		return mOutputSpatialReference;
	}

	public void setOutputSpatialReference(SpatialReference outputSpatialReference) {
		// Null is passed through to clear the core value.
		CoreSpatialReference coreSpatialReference = null;
		if (outputSpatialReference != null) {
			coreSpatialReference = outputSpatialReference.getInternal();
		}
		mCoreReverseGeocodeParameters.setOutputSpatialReference(coreSpatialReference);
		// The cache is updated after the core is set, so the getter returns the instance passed
		// here.
		mOutputSpatialReference = outputSpatialReference;
	}

	/**
	 * Gets the Core Reverse Geocode Parameters.
	 *
	 * @return the mCoreReverseGeocodeParameters
	 */
	public CoreReverseGeocodeParameters getInternal() {
		return mCoreReverseGeocodeParameters;
	}
}
