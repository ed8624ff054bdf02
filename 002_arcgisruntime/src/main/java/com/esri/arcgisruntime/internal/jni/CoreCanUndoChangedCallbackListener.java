/*
 * Callback that receives the new and previous can-undo states.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CoreCanUndoChangedCallbackListener {
	void canUndoChanged(boolean canUndo, boolean wasCanUndo);	
}
