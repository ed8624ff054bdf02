/*
 * Connects a core network analyst resources object to the Java directions files and solve
 * messages. The constructor wraps the CoreLocalizedResources held by the shared
 * LocalizedDirectionsResources and registers two listeners with the core object. The directions
 * listener returns the JSON text for a requested style and language, read from a file under the
 * resources directory's na/directions folder. The solve-message listener returns a value built
 * from the solve condition and route parameters. Both listeners call b() on the
 * CoreLocalizedResource last.
 */
package com.esri.arcgisruntime.internal.networkanalysis.resources;

import com.esri.arcgisruntime.internal.networkanalysis.resources.f;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResource;
import com.esri.arcgisruntime.internal.jni.CoreNetworkAnalystResources;
import com.esri.arcgisruntime.internal.jni.CoreRouteParameters;
import com.esri.arcgisruntime.internal.jni.CoreSolveCondition;
import com.esri.arcgisruntime.internal.jni.cb;
import com.esri.arcgisruntime.internal.jni.cd;
import com.esri.arcgisruntime.internal.jni.u;

/**
 * Implements the core callbacks that provide network analysis resources to
 * the core.
 */
public final class NetworkAnalystResourcesImpl {

	private final LocalizedDirectionsResources mLocalizedResources;
	private final CoreNetworkAnalystResources mCoreNetworkAnalystResources;

	/**
	 * Implementation of method for retrieving strings for solve results.
	 */
	private final cd mLoadSolveMessageCallbackListener = new cd() {
		@Override
		public void a(String message, CoreSolveCondition solveCondition,
				CoreRouteParameters routeParameters,
				CoreArray routePolylines, CoreArray routePolygons,
				CoreArray routeBarriers, CoreArray routePoints,
				CoreLocalizedResource localizedResource) {
			// Only the solve condition and route parameters feed the value; any of the four route
			// arrays may be null, so each is checked before c() is called on it.
			CoreElement messageString = CoreElement.a(f
					.a(solveCondition, routeParameters));
			localizedResource.a(messageString);
			if (messageString != null) {
				messageString.aG();
			}
			solveCondition.d();
			routeParameters.s();
			if (routePolylines != null) {
				routePolylines.c();
			}
			if (routePolygons != null) {
				routePolygons.c();
			}
			if (routeBarriers != null) {
				routeBarriers.c();
			}
			if (routePoints != null) {
				routePoints.c();
			}
			localizedResource.b();
		}
	};

	/**
	 * Implementation of method for retrieving strings for routing directions.
	 */
	private final cb mLoadDirectionsJSONContentCallbackListener = new cb() {
		@Override
		public void a(String language, u directionsStyle,
				CoreLocalizedResource localizedResources) {
			CoreElement directionsJSON = null;
			try {
				// readDirectionsJson throws a RuntimeException when the style folder or the
				// language file is missing or cannot be read; directionsJSON then stays null, aG
				// is skipped, and the finally block still calls b().
				directionsJSON = CoreElement.a(mLocalizedResources
						.readDirectionsJson(directionsStyle, language));
				localizedResources.a(directionsJSON);
			} finally {
				// release the element
				if (directionsJSON != null)
					directionsJSON.aG();

				// inform the core that the exchange is complete
				localizedResources.b();
			}
		}
	};

	/**
	 * Field initializers run before this body, so both listener fields are already set when they
	 * are registered. All instances built from INSTANCE share the one CoreLocalizedResources that
	 * LocalizedDirectionsResources creates statically.
	 */
	public NetworkAnalystResourcesImpl(LocalizedDirectionsResources localizedResources) {
		mLocalizedResources = localizedResources;
		mCoreNetworkAnalystResources = new CoreNetworkAnalystResources(mLocalizedResources.getCoreLocalizedResources());
		mCoreNetworkAnalystResources.a(mLoadDirectionsJSONContentCallbackListener);
		mCoreNetworkAnalystResources.a(mLoadSolveMessageCallbackListener);
	}

	public CoreNetworkAnalystResources getCoreNetworkAnalystResources() {
		return mCoreNetworkAnalystResources;
	}
}
