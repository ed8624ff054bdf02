/*
 * Wraps a native composite symbol by handle, either created empty or built from a vector of
 * symbols, with get and set access to that symbol vector.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreCompositeSymbol extends CoreSymbol {

    public static CoreCompositeSymbol createCoreCompositeSymbolFromHandle(long handle) {
        CoreCompositeSymbol instance = null;

        if (handle != 0) {
            instance = new CoreCompositeSymbol();

            // Here new CoreCompositeSymbol() runs the public constructor, which calls
            // nativeCreate, so the wrapper already holds a fresh native symbol; that one is
            // destroyed before the given handle is adopted.
            if (instance.mHandle != 0) {
                CoreCompositeSymbol.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private static native long nativeCreate();

    private static native long nativeCreateWithSymbols(long symbols);

    private static native long nativeGetSymbols(long handle);

    private static native void nativeSetSymbols(long handle, long symbols);

    public CoreCompositeSymbol() {
        mHandle = CoreCompositeSymbol.nativeCreate();
    }

    public CoreCompositeSymbol(CoreVector symbols) {
        mHandle = CoreCompositeSymbol.nativeCreateWithSymbols(symbols != null ? symbols.getHandle() : 0);
    }

    public CoreVector getSymbols() {
        return CoreVector.createCoreVectorFromHandle(CoreCompositeSymbol.nativeGetSymbols(getHandle()));
    }

    public void setSymbols(CoreVector symbols) {
        // A null vector is passed as handle 0.
        CoreCompositeSymbol.nativeSetSymbols(getHandle(), symbols != null ? symbols.getHandle() : 0);
    }

}
