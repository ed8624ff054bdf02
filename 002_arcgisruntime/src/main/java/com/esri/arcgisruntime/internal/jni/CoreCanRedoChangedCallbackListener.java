/*
 * Callback that receives the new and previous can-redo states.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CoreCanRedoChangedCallbackListener {
	void canRedoChanged(boolean canRedo, boolean wasCanRedo);
}
