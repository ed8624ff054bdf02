/*
 * Wraps a native network location by handle and exposes its side-of-source flag, source name and
 * source object position through getters and setters that forward to static native methods.
 * Strings come back from native code as UTF-8 byte arrays and are decoded here, but they are sent
 * to native code as Java strings. Position objects cross the boundary as handles, and null is sent
 * as 0. The wrapper owns its handle, whether the constructor created it or fromHandle adopted it,
 * and destroys it at most once on finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNetworkLocation {

    /**
     * The public constructor used here calls nativeCreate. So adopting a handle first destroys
     * that newly created native object and then stores the given one. Passing 0 returns null
     * without creating anything.
     */
    public static CoreNetworkLocation fromHandle(long network_location) {
        CoreNetworkLocation result = null;
        if (network_location != 0) {

            result = new CoreNetworkLocation();

            // release the native object the constructor created before adopting the handle
            if (result.nativeHandle != 0) {
                nativeDestroy(result.nativeHandle);
            }
            result.nativeHandle = network_location;
        }
        return result;
    }

    static {
        // Runs at class load, before fromHandle or the constructor can reach a native method.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreNetworkLocation() {


        // Creates a new native network location, which this wrapper then owns.
        nativeHandle = nativeCreate();

    }

    public long getHandle() {
        return nativeHandle;
    }

    /**
     * TRUE if the location is on the right side of the source.
     */
    public boolean isOnRightSideOfSource() {
        return nativeGetOnRightSideOfSource(getHandle());
    }

    /**
     * TRUE if the location is on the right side of the source.
     */
    public void setOnRightSideOfSource(boolean on_right_side_of_source) {
        nativeSetOnRightSideOfSource(getHandle(), on_right_side_of_source);
    }

    /**
     * The name of the source the location belongs to.
     */
    public String getSourceName() {

        String ns_result = null;
        // A null byte array from native code gives a null result instead of a decoded string.
        byte[] u8_bytes = nativeGetSourceName(getHandle());
        if (u8_bytes != null) {
            try {
                ns_result = new String(u8_bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this catch only wraps the checked
                // exception in an ArcGISRuntimeException with the user-defined-failure code.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return ns_result;

    }

    /**
     * The name of the source the location belongs to.
     */
    public void setSourceName(String source_name) {

        nativeSetSourceName(getHandle(), source_name);

    }

    /**
     * Geometric information about the network source this location was projected onto.
     */
    public CoreSourceObjectPosition getSourceObjectPosition() {
        // Each call wraps the handle returned by the native getter using
        // CoreSourceObjectPosition.fromHandle.
        return CoreSourceObjectPosition.fromHandle(nativeGetSourceObjectPosition(getHandle()));
    }


    /**
     * Geometric information about the network source this location was projected onto.
     */
    public void setSourceObjectPosition(CoreSourceObjectPosition source_object_position) {
        // A null position is sent as handle 0. A non-null argument keeps its own handle and its
        // own wrapper.
        nativeSetSourceObjectPosition(getHandle(), source_object_position != null ? source_object_position.getHandle() : 0);
    }

    /**
     * Exceptions from dispose are printed, not rethrown, and super.finalize runs either way.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreNetworkLocation.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet admits only one caller. The handle is then zeroed, so getHandle returns 0
        // afterward.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            nativeHandle = 0;
        }
    }

    private static native long nativeCreate();

    protected static native void nativeDestroy(long native_handle);

    private static native boolean nativeGetOnRightSideOfSource(long native_handle);

    private static native byte[] nativeGetSourceName(long native_handle);

    private static native long nativeGetSourceObjectPosition(long native_handle);

    private static native void nativeSetOnRightSideOfSource(long native_handle, boolean on_right_side_of_source);

    private static native void nativeSetSourceName(long native_handle, String n_s_source_name);

    private static native void nativeSetSourceObjectPosition(long native_handle, long source_object_position);


}
