/*
 * Creates native standard-deviation stretch parameters from one factor and stores the handle in
 * the field inherited from CoreStretchParameters.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreStandardDeviationStretchParameters extends CoreStretchParameters {
	/**
	 * Private, so callers outside the class must supply a factor.
	 */
	private CoreStandardDeviationStretchParameters() {

	};

	public CoreStandardDeviationStretchParameters(double factor) {
		handle = nativeCreateWithFactor(factor);
	}
	
	private static native long nativeCreateWithFactor(double factor);
}
