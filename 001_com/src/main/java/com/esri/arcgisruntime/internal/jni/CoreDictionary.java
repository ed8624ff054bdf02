/*
 * Wraps a native key/value dictionary whose key and value element types are fixed when it is
 * created. Every operation sends this wrapper's handle, plus the handles of any CoreElement
 * arguments (0 for null), to a static native method. Values read back are wrapped again as
 * CoreElement, CoreArray or ElementType. The wrapper owns its handle and releases it once, through
 * either close() or the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDictionary {

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    //region Static methods
    public static CoreDictionary fromHandle(long nativeHandle) {
        CoreDictionary result = null;

        // Each nonzero handle gets a new wrapper object that takes it over, and a zero handle
        // returns null.
        if (nativeHandle != 0) {
            result = new CoreDictionary();

            // Make sure, to destroy the handle first, if there is an existing one
            // Otherwise we will have a memory leak!
            if(result.handle != 0){
                nativeDestroy(result.handle);
            }

            result.handle = nativeHandle;
        }

        return result;
    }

    protected static native void nativeDestroy(long handle);
    //endregion

    protected CoreDictionary() { }

    /**
     * Both element types are passed as their int values, and a null type throws
     * NullPointerException before nativeCreate runs.
     */
    public CoreDictionary(ElementType keyType, ElementType valueType) {
        this.handle = nativeCreate(keyType.getValue(), valueType.getValue());
    }

    //region Member variables
    protected long handle;

    public long getHandle() {
        return handle;
    }
    //endregion

    //region Properties
    public ElementType getKeyType() {
        return ElementType.fromValue(nativeGetKeyType(getHandle()));
    }

    /**
     * Each call returns a new CoreArray wrapper built from the handle native code returns.
     */
    public CoreArray getKeys() {
        return CoreArray.fromHandle(nativeGetKeys(getHandle()));
    }

    public long getSize() {
        return nativeGetSize(getHandle());
    }

    public ElementType getValueType() {
        return ElementType.fromValue(nativeGetValueType(getHandle()));
    }
    //endregion

    //region Methods
    public CoreElement getElementAt(CoreElement key) {
        // The found value is wrapped by CoreElement.fromHandle, and a null key is sent as handle
        // 0.
        return CoreElement.fromHandle(nativeAt(getHandle(), (key != null ? key.getHandle() : 0)));
    }

    public boolean containsElement(CoreElement element) {
        return nativeContains(getHandle(), (element != null ? element.getHandle() : 0));
    }

    public void insert(CoreElement key, CoreElement value) {
        // Key and value are passed by handle, and each null argument is mapped to 0.
        nativeInsert(getHandle(), (key != null ? key.getHandle() : 0), (value != null ? value.getHandle() : 0));
    }

    public boolean isEmpty() {
        return nativeIsEmpty(getHandle());
    }

    public void removeElement(CoreElement key) {
        nativeRemove(getHandle(), (key != null ? key.getHandle() : 0));
    }

    public void removeAll() {
        nativeRemoveAll(getHandle());
    }

    public void replaceElement(CoreElement key, CoreElement value) {
        // Calls nativeReplace rather than nativeInsert, passing the new value for the given key.
        nativeReplace(getHandle(), (key != null ? key.getHandle() : 0), (value != null ? value.getHandle() : 0));
    }
    //endregion

    //region native methods
    private static native long nativeCreate(int keyType, int valueType);
    private static native int nativeGetKeyType(long handle);
    private static native long nativeGetKeys(long handle);
    private static native long nativeGetSize(long handle);
    private static native int nativeGetValueType(long handle);
    private static native long nativeAt(long handle, long key);
    private static native boolean nativeContains(long handle, long element);
    private static native void nativeInsert(long handle, long key, long value);
    private static native boolean nativeIsEmpty(long handle);
    private static native void nativeRemove(long handle, long key);
    private static native void nativeRemoveAll(long handle);
    private static native void nativeReplace(long handle, long key, long newValue);
    //endregion

    //region Dispose/Finalize
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreDictionary.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * close() and the finalizer share dispose(), so an early close releases the native dictionary
     * at once and the later finalizer does nothing more.
     */
    public void close() {
        dispose();
    }

    // Once close is called, resources are released and handle is set invalid
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void dispose() {
        // After the first dispose() the handle is zeroed, so getHandle() returns 0 once close()
        // has run.
        if (mDisposed.compareAndSet(false, true))
        {
            if(getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }
    //endregion

  // Names used by the later version's callers; they do the same as the methods above.
  public CoreElement at(CoreElement key) {
    // at, contains, remove and replace only forward to getElementAt, containsElement,
    // removeElement and replaceElement.
    return getElementAt(key);
  }

  public boolean contains(CoreElement key) {
    return containsElement(key);
  }

  public void remove(CoreElement key) {
    removeElement(key);
  }

  public void replace(CoreElement key, CoreElement value) {
    replaceElement(key, value);
  }
}
