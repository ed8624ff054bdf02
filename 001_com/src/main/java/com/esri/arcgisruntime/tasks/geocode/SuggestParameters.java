package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreSuggestParameters;

import java.util.List;

/**
 * Counts and codes are read from and written to the core parameters object directly. The list,
 * point and geometry wrappers are cached here.
 */
public final class SuggestParameters {
	
	private final CoreSuggestParameters mCoreSuggestParameters;
	
	private Geometry mSearchArea;

	private Point mPreferredSearchLocation;

	private List<String> mCategories;
	
	/**
	 * Creates a new SuggestParameters.
	 */
	public SuggestParameters() {
		mCoreSuggestParameters = new CoreSuggestParameters();
	}
	
	/**
	 * The category names to restrict the type of suggestion.
	 */
	public List<String> getCategories() {
		if (mCategories == null) {
			// Built on the first call and then reused, so every call returns the same list
			// instance.
			mCategories = new NativeVectorList<>(mCoreSuggestParameters.getCategories());
		}
		return mCategories;
	}

	/**
	 * Gets/sets the desired country code to restrict search result for a specific
	 * country.
	 */
	public String getCountryCode() {
		return mCoreSuggestParameters.getCountryCode();
	}

	public void setCountryCode(String countryCode) {
		mCoreSuggestParameters.setCountryCode(countryCode);
	}

	/**
	 * Gets/sets the maximum number of suggestions to return (if a suitable
	 * suggestion can be found).
	 */
	public int getMaxResults() {
		return mCoreSuggestParameters.getMaxResults();
	}

	public void setMaxResults(int maxResults) {
		mCoreSuggestParameters.setMaxResults(maxResults);
	}

	/**
	 * Gets/sets the desired center location of the search result. May be set to null.
	 */
	public Point getPreferredSearchLocation() {
		if (mPreferredSearchLocation == null) {
			// A null conversion result is not cached, so the core is queried again on the next
			// call.
			mPreferredSearchLocation = Point
					.createFromInternal(mCoreSuggestParameters.getPreferredSearchLocation());
		}
		return mPreferredSearchLocation;
	}

	public void setPreferredSearchLocation(Point preferredSearchLocation) {
		// Null clears the core value. Otherwise the point's core object is handed over.
		mCoreSuggestParameters.setPreferredSearchLocation(preferredSearchLocation != null ? preferredSearchLocation.getInternal() : null);
		mPreferredSearchLocation = preferredSearchLocation;
	}

	/**
	 * Gets/sets the desired geographic extent to limit the suggestion search result
	 * to a specific area. May be set to null.
	 */
	public Geometry getSearchArea() {
		if (mSearchArea == null) {
			// A null conversion result is not cached, so the core is queried again on the next
			// call.
			mSearchArea = EnumConverter.fromInternal(mCoreSuggestParameters.getSearchArea());
		}
		return mSearchArea;
	}

	public void setSearchArea(Geometry searchArea) {
		mCoreSuggestParameters.setSearchArea(searchArea != null ? searchArea.getInternal() : null);
		// Cached after the core is set, so the getter returns this same instance.
		mSearchArea = searchArea;
	}

	/**
	 * Gets the Core Suggest Parameters.
	 *
	 * @return the mCoreSuggestParameters
	 */
	public CoreSuggestParameters getInternal() {
		return mCoreSuggestParameters;
	}
}
