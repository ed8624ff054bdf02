package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;

import javafx.application.Platform;

/**
 * JavaFX-specialized map rotation notifier that ensures notifications are always dispatched on the JavaFX Application
 * Thread.
 *  
 */
public final class FxMapRotationNotifier extends MapRotationNotifierBase {
	
	/**
	 * If true, invoke listener on the JavaFX application thread. Indicates that the listener was
	 * registered on the JavaFX application thread, regardless of the thread that notifications are received on. 
	 * This concrete implementation ensures that all listener notifications will happen on the JavaFX application 
	 * thread.
	 * @implNote The value assigned is cached here under the premise that <code>FxMapRotationNotifier</code>s will be 
	 * instantiated (executed) <b>on</b> the main JavaFX Application Thread.
	 */
	private final boolean mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();

	/**
	 * Constructs a new notifier for a particular listener.
	 * 
	 * @param listener the listener
	 */
	public FxMapRotationNotifier(MapRotationChangedListener listener) {
		super(listener);
	}

	@Override
	public void notify(final MapRotationChangedEvent event) {
		// Redirects only when created on the FX thread and now called from another thread.
		// Otherwise the listener runs synchronously on the caller's thread.
		if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
			// runLater queues the call, so the listener runs after this returns, in posting order.
			Platform.runLater(() -> listener.mapRotationChanged(event));
		} else {
			listener.mapRotationChanged(event);
		}
	}
}
