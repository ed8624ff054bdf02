package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;

/**
 * Abstract map rotation notifier that sends current map rotation angle to the
 * {@link MapRotationChangedListener} that registered it.
 * 
 */
public abstract class MapRotationNotifierBase {
	
	/**
	 * The listener.
	 */
	protected final MapRotationChangedListener listener;
	
	/**
	 * Constructs a new notifier for a particular listener.
	 * 
	 * @param listener the listener
	 */
	public MapRotationNotifierBase(MapRotationChangedListener listener) {
		// Stored as given with no null check; subclasses call it directly.
		this.listener = listener;
	}

	/**
	 * Sends the angle on the appropriate thread.
	 * 
	 * @param event the event for which the listener should be notified
	 */
	public abstract void notify(MapRotationChangedEvent event);
	
	/**
	 * Returns the listener.
	 * 
	 * @return the listener
	 */
	public MapRotationChangedListener getListener() {
		// Returns the same instance that was passed in.
		return listener;
	}
}
