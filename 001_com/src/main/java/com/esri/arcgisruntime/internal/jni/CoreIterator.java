package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An iterator for {@link CoreElement} objects.
 */
public class CoreIterator {

    static {
        // Runs once when the class is initialized, before any native method here is called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Gets an instance of {@code CoreIterator} given a handle on the native layer.
     *
     * @param handle unique handle for the native object
     * @return CoreIterator with unique handle, {@code handle}
     */
    public static CoreIterator fromHandle(long handle) {

        CoreIterator iterator = null;

        // A zero handle returns null rather than an iterator without a native object.
        if (handle != 0L) {
        	iterator = new CoreIterator();

            if (iterator.handle != 0) {
                nativeDestroy(iterator.handle);
            }

            // The wrapper takes ownership of the handle. Close or the finalizer later passes it to
            // nativeDestroy.
            iterator.handle = handle;

        }

        return iterator;
    }

    protected long handle;
    protected CoreIterator() {
    }

    /**
     * Gets the native handle (pointer value) for this {@code CoreIterator}.
     * @return the unique handle value
     */
    public long getHandle() {
        return this.handle;
    }


    /**
     * Check if there are more elements in this iterator.
     *
     * @return True if this iterator contains more elements
     */
    public boolean hasNext() {
        // Call this before next. Each call queries native code directly.
        return nativeHasNext(getHandle());
    }

    /**
     * Return the next element in this iterator.
     *
     * @return The next element in this iterator.
     */
    public CoreElement next() {
        return CoreElement.fromHandle(nativeNext(getHandle()));
    }

    /**
     * Reset the iterator to the beginning.
     */
    public void reset() {
    	// Moves the native cursor back to the start, so the same elements can be iterated again
    	// without a new iterator.
    	nativeReset(getHandle());
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreIterator.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Closes the iterator and releases its resources.
     *
     * WARNING: Do not call any {@code CoreIterator} API methods on any iterator instance
     * after its {@code close} method has been called.
     */
    public void close() {
        // Releases the native iterator now instead of waiting for the finalizer. Afterwards the
        // handle is 0, and a second close does nothing.
        dispose();
    }

    public void dispose() {
        // The compare-and-set makes close and the finalizer together destroy the native object at
        // most once.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            this.handle = 0;
        }
    }



    /**
     * Destroys the native object for this {@code CoreIterator}.
     *
     * @param handle the unique native handle
     */
    protected static native void nativeDestroy(long handle);

    /**
     * Checks if there are more elements in this iterator.
     *
     * @param handle the unique native handle
     * @return True if this iterator contains more elements
     */
    private static native boolean nativeHasNext(long handle);

    /**
     * Returns the next element in this iterator.
     *
     * @param handle the unique native handle
     * @return The next element in this iterator.
     */
    private static native long nativeNext(long handle);

    /**
     * Resets the iterator to the beginning.
     *
     * @param handle the unique native handle
     */
    private static native void nativeReset(long handle);

}
