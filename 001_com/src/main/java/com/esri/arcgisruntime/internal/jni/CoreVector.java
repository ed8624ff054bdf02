/*
 * Wraps a native vector of elements through a long handle, forwarding size, typed element access,
 * insert, remove and bulk add to native methods. Elements travel as handles: CoreElement arguments
 * are sent by their handle, or 0 for null, and results are wrapped by CoreElement.fromHandle. One
 * listener may be registered for additions; native receives this wrapper as the callback target,
 * and onItemAdded passes a wrapped element to the listener while it is still reachable. The native
 * vector is released once, callbacks first, by close or the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A vector of elements.
 */
public class CoreVector {

    /**
     * An internal identifier for this object.
     */
    protected long nativeHandle;
    /**
     * Set by the first dispose, so calling close and later being finalized destroys the native
     * vector only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Token returned by native registration, 0 when nothing is registered; it is required to
     * unregister the added-callback.
     */
    private long mElementAddedCallbackHandle;
    /**
     * Held weakly so that registering does not keep the listener alive; once it is collected, the
     * callback disposes the element instead.
     */
    private WeakReference<ElementListener> mElementAddedCallbackListener;
    private long mElementRemovedCallbackHandle;
    private WeakReference<ElementUpdateListener> mElementRemovedCallbackListener;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for handle 0, otherwise a wrapper that takes over objectHandle. The protected
     * constructor creates no native vector, so the wrapper's handle is 0 just before it is
     * replaced.
     */
    public static CoreVector fromHandle(long objectHandle) {
        CoreVector mCoreVector = null;

        if (objectHandle != 0) {
            mCoreVector = new CoreVector();

            if (mCoreVector.nativeHandle != 0) {
                nativeDestroy(mCoreVector.nativeHandle);
            }

            mCoreVector.nativeHandle = objectHandle;
        }

        return mCoreVector;
    }

    /**
     * Same as fromHandle, under the name later callers use.
     */
    public static CoreVector createCoreVectorFromHandle(long objectHandle) {
        return fromHandle(objectHandle);
    }

    protected CoreVector() {

    }

    /**
     * Creates a native vector for elements of valueType, passed to native as the type's integer
     * value.
     */
    public CoreVector(ElementType valueType) {

        nativeHandle = nativeCreate(valueType.getValue());
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public long getHandle() {
        return nativeHandle;
    }

    public long getSize() {

        return nativeGetSize(this.getNativeHandle());
    }

    public ElementType getValueType() {
        return ElementType.fromValue
                (nativeGetValueType(this.getNativeHandle()));
    }

    public long add(CoreElement element) {

        // A null element is sent as handle 0, and the long that native returns is passed through
        // unchanged.
        return nativeAdd(this.getNativeHandle(), (element != null ? element.getHandle() : 0));
    }

    public long addAll(CoreVector vector) {

        return nativeAddArray(this.getNativeHandle(), (vector != null ? vector.getNativeHandle() : 0));
    }

    public long addArray(CoreVector vector) {
        return addAll(vector);
    }

    public CoreElement at(long index) {
        return getElement(index);
    }

    public CoreElement getElement(long index) {
        CoreElement mCoreElement = CoreElement.fromHandle
                (nativeAt(this.getNativeHandle(), index));

        return mCoreElement;
    }

    public void insert(long index,
                       CoreElement element) {

        nativeInsert(this.getNativeHandle(), index,
                     (element != null ? element.getHandle() : 0));
    }

    /**
     * The raw element handle is wrapped before the listener lookup because both branches need the
     * wrapper: it is either handed to the live listener or disposed at once when none is
     * reachable.
     */
    protected void onItemAdded(long index, long element) {
        CoreElement coreElement = CoreElement.fromHandle(element);
        ElementListener listener = null;
        if (mElementAddedCallbackListener != null) {
            listener = mElementAddedCallbackListener.get();
        }

        if (listener != null) {
            listener.onElementAdded(index, coreElement);
        } else {
            if (coreElement != null) {
                coreElement.dispose();
            }
        }

    }

    /**
     * Same flow as onItemAdded, but it reads the removed-element listener and reports through
     * onElementUpdated.
     */
    protected void onItemRemoved(long index, long element) {
        CoreElement coreElement = CoreElement.fromHandle(element);
        ElementUpdateListener listener = null;
        if (mElementRemovedCallbackListener != null) {
            listener = mElementRemovedCallbackListener.get();
        }

        if (listener != null) {
            listener.onElementUpdated(index, coreElement);
        } else {
            if (coreElement != null) {
                coreElement.dispose();
            }
        }

    }

    public void removeAt(long index) {

        nativeRemove(this.getNativeHandle(), index);
    }

    public void remove(long index) {
        removeAt(index);
    }

    public void removeAll() {

        nativeRemoveAll(this.getNativeHandle());
    }

    /**
     * Drops any earlier registration first, so at most one native added-callback exists per
     * vector; passing null only unregisters.
     */
    public void setElementAddedListener(ElementListener listener) {
        clearElementAddedCallback();

        if (listener != null) {
            mElementAddedCallbackListener = new WeakReference<ElementListener>(listener);
            mElementAddedCallbackHandle = nativeSetElementAddedCallback(this.nativeHandle, this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreVector.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void close() {
        dispose();
    }

    /**
     * The clear calls pass this.nativeHandle, so they must run before nativeDestroy and before the
     * handle is zeroed.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {

            // Clear any existing callbacks before destroying the native object
            clearCallbacks();

            if (this.getNativeHandle() != 0) {
                nativeDestroy(this.getNativeHandle());
            }
            nativeHandle = 0;
        }
    }

    private void clearCallbacks() {
        clearElementAddedCallback();
        clearElementRemovedCallback();
    }

    private void clearElementAddedCallback() {
        // Skipped when nothing is registered. Resetting the handle and the listener means a later
        // setElementAddedListener or dispose does not unregister the same callback twice.
        if (mElementAddedCallbackHandle != 0) {
            nativeDestroyVectorElementAddedCallback(this.nativeHandle, mElementAddedCallbackHandle);
            mElementAddedCallbackHandle = 0;
            mElementAddedCallbackListener = null;
        }
    }

    private void clearElementRemovedCallback() {
        if (mElementRemovedCallbackHandle != 0) {
            nativeDestroyVectorElementRemovedCallback(this.nativeHandle, mElementRemovedCallbackHandle);
            mElementRemovedCallbackHandle = 0;
            mElementRemovedCallbackListener = null;
        }
    }

    private static native long nativeAdd(long handle,
                                         long element);

    private static native long nativeAddArray(long handle,
                                              long vector);

    private static native long nativeAt(long handle,
                                        long index);

    private static native long nativeCreate(int valueType);

    private static native long nativeGetSize(long handle);

    private static native int nativeGetValueType(long handle);

    private static native void nativeInsert(long handle,
                                            long index,
                                            long element);

    private static native void nativeRemove(long handle,
                                            long index);

    private static native void nativeRemoveAll(long handle);

    private static native long nativeSetElementAddedCallback(long handle, Object callback);

    private static native void nativeDestroyVectorElementAddedCallback(long handle, long callbackHandle);

    private static native void nativeDestroyVectorElementRemovedCallback(long handle, long callbackHandle);

    protected static native void nativeDestroy(long handle);

}
