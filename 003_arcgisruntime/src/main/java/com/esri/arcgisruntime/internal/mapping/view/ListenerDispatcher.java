package com.esri.arcgisruntime.internal.mapping.view;

import java.util.EventObject;
import java.util.List;

import javafx.application.Platform;

/**
 * Abstract listener dispatcher.
 * 
 * @param <L> a listener on an event of type E
 * @param <E> the event on which a listener of type L listens
 * 
 */
public abstract class ListenerDispatcher<L, E extends EventObject> {

	/**
	 * If true, invoke listener on the JavaFX application thread. Indicates that the listener was
	 * registered on the JavaFX application thread, regardless of the thread that notifications are received on. This
	 * ensures that all listener notifications will happen on the JavaFX application thread.
	 * @implNote The value assigned is cached here under the premise that <code>ListenerDispatcher</code>s will be
	 * instantiated (executed) <b>on</b> the main JavaFX Application Thread.
	 */
	private final boolean mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();

	/**
	 * The listener.
	 */
	private final L mListener;

	/**
	 * Constructs a new notifier for a particular listener.
	 * 
	 * @param listener the listener
	 */
	public ListenerDispatcher(L listener) {
		// Stored as given; a null listener is kept and cannot be removed through removeListener.
		mListener = listener;
	}

	/**
	 * Dispatches the event on the appropriate thread.
	 * 
	 * @param event the event for which the listener should be notified
	 */
	public final void dispatch(final E event) {
		// Redirects only when created on the FX thread and now called from another thread.
		// Otherwise notify runs synchronously on the caller.
		if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
			Platform.runLater(() -> notify(event));
		} else {
			notify(event);
		}
	}

	/**
	 * Notifies the listener of the event.
	 *
	 * @param event the event for which the listener should be notified
	 */
	protected abstract void notify(E event);

	/**
	 * Returns the listener.
	 * 
	 * @return the listener
	 */
	public L getListener() {
		return mListener;
	}

	/**
	 * Removes the given listener from a list of dispatchers.
	 * @param dispatchers list of dispatchers
	 * @param listener listener to remove
	 * @param <L> a listener on an event of type E
   * @param <E> the event on which a listener of type L listens
	 * @return <code>true</code> if the listener was removed.
	 */
	public static <L, E extends EventObject> boolean removeListener(
      final List<ListenerDispatcher<L, E>> dispatchers,
      final L listener) {
		// Matches by identity, not equals, and removes every dispatcher holding that listener. A
		// null listener or list returns false with no change.
		return (listener != null) && (dispatchers != null)
			&& dispatchers.removeIf(n -> n.getListener() == listener);
	}
}
