package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;

/**
 * Abstract map scale notifier that sends current map scale to the
 * {@link MapScaleChangedListener} that registered it.
 * 
 */
public abstract class MapScaleNotifierBase {
	
	/**
	 * The listener.
	 */
	protected final MapScaleChangedListener listener;
	
	/**
	 * Constructs a new notifier for a particular listener.
	 * 
	 * @param listener the listener
	 */
	public MapScaleNotifierBase(MapScaleChangedListener listener) {
		// Stored as given with no null check; subclasses call it directly.
		this.listener = listener;
	}

	/**
	 * Sends a map scale event on the appropriate thread.
	 * 
	 * @param event the event for which the listener should be notified
	 */
	public abstract void notify(MapScaleChangedEvent event);
	
	/**
	 * Returns the listener.
	 * 
	 * @return the listener
	 */
	public MapScaleChangedListener getListener() {
		// Returns the same instance that was passed in.
		return listener;
	}
}
