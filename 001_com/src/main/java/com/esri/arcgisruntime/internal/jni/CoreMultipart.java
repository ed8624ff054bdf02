/*
 * Read-only multipart geometry whose getParts wraps the native immutable part collection obtained
 * through this geometry's handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipart extends CoreGeometry { 
    
    private static native long nativeGetParts(long handle);

    protected CoreMultipart() {
    }


    public CoreImmutablePartCollection getParts() {
        return CoreImmutablePartCollection.fromHandle(nativeGetParts(getHandle()));
    }

}
