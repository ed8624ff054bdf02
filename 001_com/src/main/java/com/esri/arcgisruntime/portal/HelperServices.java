package com.esri.arcgisruntime.portal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides information about component helper services supported by the Portal.
 */
public final class HelperServices {
	/**
	 * Nothing in this class adds to or replaces this list, so getGeocodeServices returns an empty
	 * list rather than null when no entries were filled in.
	 */
	private final List<GeocodeServiceInfo> mGeocode = new ArrayList<GeocodeServiceInfo>();

	/**
	 * Each field is null when no value was supplied, otherwise a ServiceUrl whose own URL may
	 * still be null. Every getter therefore checks the wrapper before unwrapping it.
	 */
	private ServiceUrl mGeometry;
	private ServiceUrl mPrintTask;
	private ServiceUrl mRoute;
	private ServiceUrl mAsyncRoute;
	private ServiceUrl mClosestFacility;
	private ServiceUrl mTraffic;
	private ServiceUrl mServiceArea;
	private ServiceUrl mAsyncClosestFacility;
	private ServiceUrl mAsyncServiceArea;
	private ServiceUrl mSyncVRP;
	private ServiceUrl mAsyncVRP;
	private ServiceUrl mAsyncLocationAllocation;
	private ServiceUrl mAnalysis;
	private ServiceUrl mGeoenrichment;
	/**
	 * mElevationSync backs getSyncElevationService, while the plain mElevation backs
	 * getAsyncElevationService. Likewise mRoute, mClosestFacility and mServiceArea are the
	 * synchronous variants.
	 */
	private ServiceUrl mElevationSync;
	private ServiceUrl mElevation;
	private ServiceUrl mAsyncODCostMatrix;
	private ServiceUrl mHydrology;

	/**
	 * Private and empty, so outside code cannot construct this class. Nothing here assigns the
	 * fields, so their values only arrive by reflection, such as a Gson parse.
	 */
	private HelperServices() {
	}

	/**
	 * Returns a collection of remote geocode services.
	 *
	 * @return an unmodifiable list of {@link GeocodeServiceInfo} objects, each of which represents a particular remote
	 * locator endpoint.
	 */
	public List<GeocodeServiceInfo> getGeocodeServices() {
		// This is a read-only view over the live list, not a copy. Callers see later changes but
		// cannot make any.
		return Collections.unmodifiableList(mGeocode);
	}

	/**
	 * Returns a geometry endpoint for remote services, or {@code null} if not available.
	 * <p>
	 * Geometry services are general-purpose geometry operations that are given one or more geometries and some
	 * parameters to perform the operation.
	 *
	 * @return URL of an geometry endpoint.
	 */
	public String getGeometryService() {
		return mGeometry == null ? null : mGeometry.getUrl();
	}

	/**
	 * Returns a printing service endpoint, or {@code null} if not available.
	 * <p>
	 * This service is used to print the display from a client application.
	 *
	 * @return URL of a printing service endpoint
	 */
	public String getPrintService() {
		return mPrintTask == null ? null : mPrintTask.getUrl();
	}

	/**
	 * Returns a synchronous routing service endpoint, or {@code null} if not available.
	 *
	 * @return URL of a synchronous routing service endpoint, or {@code null} if not available
	 */
	public String getSyncRouteService() {
		return mRoute == null ? null : mRoute.getUrl();
	}

	/**
	 * Returns an asynchronous routing service endpoint, or {@code null} if not available.
	 *
	 * @return URL of an asynchronous routing service endpoint, or {@code null} if not available
	 */
	public String getAsyncRouteService() {
		return mAsyncRoute == null ? null : mAsyncRoute.getUrl();
	}

	/**
	 * Returns a synchronous Closest Facility service endpoint, or {@code null} if not available.
	 *
	 * @return URL of a synchronous Closest Facility endpoint, or {@code null} if not available
	 */
	public String getSyncClosestFacilityService() {
		return mClosestFacility == null ? null : mClosestFacility.getUrl();
	}

	/**
	 * Returns an asynchronous Closest Facility service endpoint, or {@code null} if not available.
	 *
	 * @return URL of an asynchronous Closest Facility endpoint, or {@code null} if not available
	 */
	public String getAsyncClosestFacilityService() {
		return mAsyncClosestFacility == null ? null : mAsyncClosestFacility.getUrl();
	}

	/**
	 * Returns a real-time traffic service endpoint, or {@code null} if not available.
	 * <p>
	 * A data feed service that provides real-time traffic information.
	 *
	 * @return URL of a real-time traffic service endpoint, or {@code null} if not available
	 */
	public String getTrafficService() {
		return mTraffic == null ? null : mTraffic.getUrl();
	}

	/**
	 * Returns a synchronous service area service endpoint, or {@code null} if not available.
	 * <p>
	 * Service area task is used to access, set up, and run Service Area Solve operations.
	 *
	 * @return URL of a synchronous service area service endpoint, or {@code null} if not available
	 */
	public String getSyncServiceAreaService() {
		return mServiceArea == null ? null : mServiceArea.getUrl();
	}

	/**
	 * Returns an asynchronous service area service endpoint, or {@code null} if not available.
	 * <p>
	 * Service area task is used to access, set up, and run Service Area Solve operations.
	 *
	 * @return URL of an asynchronous service area service endpoint, or {@code null} if not available
	 */
	public String getAsyncServiceAreaService() {
		return mAsyncServiceArea == null ? null : mAsyncServiceArea.getUrl();
	}

	/**
	 * Returns a synchronous VRP ("Vehicle Routing Problem") service endpoint, or {@code null} if not available.
	 *
	 * @return URL of a synchronous VRP service endpoint, or {@code null} if not available
	 */
	public String getSyncVrpService() {
		return mSyncVRP == null ? null : mSyncVRP.getUrl();
	}

	/**
	 * Returns an asynchronous VRP ("Vehicle Routing Problem") service endpoint, or {@code null} if not available.
	 *
	 * @return URL of an asynchronous VRP service endpoint, or {@code null} if not available
	 */
	public String getAsyncVrpService() {
		return mAsyncVRP == null ? null : mAsyncVRP.getUrl();
	}

	/**
	 * Returns an asynchronous Location-allocation service endpoint, or {@code null} if not available.
	 *
	 * @return URL of an asynchronous Location-allocation service endpoint, or {@code null} if not available
	 */
	public String getAsyncLocationAllocationService() {
		return mAsyncLocationAllocation == null ? null : mAsyncLocationAllocation.getUrl();
	}

	/**
	 * Returns an analysis endpoint, or {@code null} if not available.
	 * <p>
	 * Generate derived feature services for analysis operations such as union, buffer, aggregate, etc.
	 *
	 * @return URL of an analysis endpoint
	 */
	public String getAnalysisService() {
		return mAnalysis == null ? null : mAnalysis.getUrl();
	}

	/**
	 * Returns a geoenrichment endpoint, or {@code null} if not available.
	 * <p>
	 * A dasymetric enrichment service provided by GeoEnrichment.
	 *
	 * @return URL of a geoenrichment endpoint
	 */
	public String getGeoenrichmentService() {
		return mGeoenrichment == null ? null : mGeoenrichment.getUrl();
	}

	/**
	 * Returns a synchronous elevation endpoint, or {@code null} if not available.
	 * <p>
	 * An Elevation service computes elevation information for geometries.
	 *
	 * @return URL of a synchronous elevation endpoint
	 */
	public String getSyncElevationService() {
		return mElevationSync == null ? null : mElevationSync.getUrl();
	}

	/**
	 * Returns an asynchronous elevation endpoint, or {@code null} if not available.
	 * <p>
	 * An Elevation service computes elevation information for geometries.
	 *
	 * @return URL of an asynchronous elevation endpoint
	 */
	public String getAsyncElevationService() {
		return mElevation == null ? null : mElevation.getUrl();
	}

	/**
	 * Returns a Hydrology service endpoint, or {@code null} if not available.
	 * <p>
	 * Generate derived feature services for hydrology operations such as fill sinks, delineation, etc.
	 *
	 * @return URL of a Hydrology service endpoint
	 */
	public String getHydrologyService() {
		return mHydrology == null ? null : mHydrology.getUrl();
	}

	/**
	 * Returns an asynchronous OD Cost Matrix service endpoint, or {@code null} if not available.
	 *
	 * @return URL of an asynchronous OD Cost Matrix service endpoint, or {@code null} if not available
	 */
	public String getAsyncODCostMatrixService() {
		return mAsyncODCostMatrix == null ? null : mAsyncODCostMatrix.getUrl();
	}

	/**
	 * Holds one URL per service entry. Like the outer fields, its field is only ever assigned
	 * reflectively.
	 */
	private class ServiceUrl {
		private String mUrl;

		public String getUrl() {
			return mUrl;
		}
	}
}
