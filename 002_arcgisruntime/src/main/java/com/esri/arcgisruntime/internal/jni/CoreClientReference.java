/*
 * Only initializes the runtime environment when the class loads.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

public class CoreClientReference {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}	
}
