package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedEvent;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedListener;

/**
 * Abstract layer view state notifier that sends current layer view state to the
 * {@link LayerViewStateChangedListener} that registered it.
 * 
 */
public abstract class LayerViewStateNotifierBase {
	
	/**
	 * The listener.
	 */
	protected final LayerViewStateChangedListener listener;
	
	/**
	 * Constructs a new notifier for a particular listener.
	 * 
	 * @param listener the listener
	 */
	public LayerViewStateNotifierBase(LayerViewStateChangedListener listener) {
		// Stored as given with no null check; subclasses call it directly.
		this.listener = listener;
	}

	/**
	 * Sends a state change event notifications on the appropriate thread.
	 * 
	 * @param event the event for which the listener should be notified
	 */
	public abstract void notify(LayerViewStateChangedEvent event);
	
	/**
	 * Returns the registered listener.
	 * 
	 * @return the listener
	 */
	public LayerViewStateChangedListener getListener() {
		// Returns the same instance that was passed in, so identity comparison can find it.
		return listener;
	}
}
