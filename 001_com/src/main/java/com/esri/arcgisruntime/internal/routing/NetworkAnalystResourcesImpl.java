/*
 * Connects the packaged directions assets to the native network analyst layer. The constructor
 * builds a CoreNetworkAnalystResources around the CoreLocalizedResources held by the given
 * DirectionsAssetResources. It then registers two callbacks on it: one answers a language and
 * style request with the directions JSON read by loadDirectionsJson, and the other answers a solve
 * condition with text built by SolveMessages. Each callback hands its answer to the
 * CoreLocalizedResource it receives and calls b on that resource as its last step.
 */
package com.esri.arcgisruntime.internal.routing;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResource;
import com.esri.arcgisruntime.internal.jni.CoreNetworkAnalystResources;
import com.esri.arcgisruntime.internal.jni.CoreRouteParameters;
import com.esri.arcgisruntime.internal.jni.CoreSolveCondition;
import com.esri.arcgisruntime.internal.jni.bz;
import com.esri.arcgisruntime.internal.jni.cb;
import com.esri.arcgisruntime.internal.jni.v;

public final class NetworkAnalystResourcesImpl {

  private final DirectionsAssetResources mLocalizedResources;
  private final CoreNetworkAnalystResources mCoreNetworkAnalystResources;

  /**
   * The two listener fields are declared below the constructor, but Java runs field initializers
   * before the constructor body, so both are already non-null when they are registered here.
   */
  public NetworkAnalystResourcesImpl(DirectionsAssetResources localizedResources) {
    mLocalizedResources = localizedResources;

    // Create a CoreNetworkAnalystResources passing the LocalizedResources instance
    mCoreNetworkAnalystResources = new CoreNetworkAnalystResources(mLocalizedResources.getCoreLocalizedResources());

    // set the listeners for the directions JSON content and the solve messages
    mCoreNetworkAnalystResources.a(mLoadDirectionsJSONContentCallbackListener);
    mCoreNetworkAnalystResources.a(mLoadSolveMessageCallbackListener);
  }

  // return the CoreNetworkAnalystResources
  public CoreNetworkAnalystResources getCoreNetworkAnalystResources() {
    return mCoreNetworkAnalystResources;
  }

  // callback passing the desired language and directions style; answers with the directions JSON
  private final bz mLoadDirectionsJSONContentCallbackListener = new bz() {
    @Override
    public void a(String language, v requestedStyle, CoreLocalizedResource resource) {

      CoreElement coreElement = null;
      try {
        // If reading the asset fails, loadDirectionsJson throws a RuntimeException; coreElement
        // then stays null, so the finally block skips aD but still calls b on the resource.
        String directionsJson = mLocalizedResources.loadDirectionsJson(requestedStyle, language);
        // convert from String to CoreElement
        coreElement = CoreElement.a(directionsJson);

        // give the directions to the resource
        resource.a(coreElement);

      } finally {
        if (coreElement != null) {
          coreElement.aD();
        }
        resource.b();
      }
    }
  };

  // callback answering with the message for a solve condition
  private final cb mLoadSolveMessageCallbackListener = new cb() {
    @Override
    public void a(String language, CoreSolveCondition solveCondition, CoreRouteParameters routeParameters,
      CoreArray barriers, CoreArray polylineBarriers, CoreArray polygonBarriers, CoreArray stopsInfo, CoreLocalizedResource resource) {

      // The steps run in a fixed order: the message built from the solve condition and route
      // parameters is handed to the resource first, then aD, then the calls on each argument, with
      // b on the resource last.
      CoreElement coreElement = CoreElement.a(SolveMessages.createSolveMessage(solveCondition, routeParameters));
      resource.a(coreElement);

      if (coreElement != null) {
        coreElement.aD();
      }

      solveCondition.d();
      routeParameters.s();
      // Only the four arrays are null-checked; solveCondition and routeParameters are used without
      // a check, so they must not be null.
      if (barriers != null) {
        barriers.c();
      }
      if (polylineBarriers != null) {
        polylineBarriers.c();
      }
      if (polygonBarriers != null) {
        polygonBarriers.c();
      }
      if (stopsInfo != null) {
        stopsInfo.c();
      }
      resource.b();
    }
  };
}
