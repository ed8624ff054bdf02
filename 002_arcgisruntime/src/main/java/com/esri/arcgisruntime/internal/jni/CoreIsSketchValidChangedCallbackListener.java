package com.esri.arcgisruntime.internal.jni;

/**
 * Interface definition for a callback to be invoked when a CoreIsSketchValidChangedCallback event occurs.
 * 
 */
public interface CoreIsSketchValidChangedCallbackListener {

	/**
	 * Callback method to be invoked when a CoreIsSketchValidChangedCallback event occurs.
	 * 
	 * @param is_sketch_valid The IsSketchValid flag.
	 * @param is_sketch_valid_changed The IsSketchValidChanged flag.
	 */
	void isSketchValidChanged(boolean is_sketch_valid, boolean is_sketch_valid_changed);
}
