/*
 * Holds native settings for adding rasters from frame-camera input: a cameras file path, a frames
 * file path and a flag for sharing raster info. The constructor creates a new native object and
 * stores its handle in the inherited handle field. Getters and setters pass that handle to static
 * native calls. The class declares no disposal of its own.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreFrameCameraAddRastersParameters extends CoreAddRastersParameters
{

    /**
     * Assigns handle after the superclass constructor has run, replacing whatever value that
     * constructor left there.
     */
    public CoreFrameCameraAddRastersParameters() {

        handle = nativeCreate();
    }

    /**
     * Decodes the UTF-8 bytes from native code and returns null when none come back. A decoding
     * failure is wrapped using the ErrorCode user-defined-failure value, in the same way as
     * getFramesFile.
     */
    public String getCamerasFile() {
        String result = null;
        byte[] resultBytes = nativeGetCamerasFile(getHandle());
        if (resultBytes != null) {
            try {
                result = new String(resultBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    public void setCamerasFile(String value) {
        nativeSetCamerasFile(getHandle(), value);
    }

    public String getFramesFile() {
        String result = null;
        byte[] resultBytes = nativeGetFramesFile(getHandle());
        if (resultBytes != null) {
            try {
                result = new String(resultBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    public void setFramesFile(String value) {
        nativeSetFramesFile(getHandle(), value);
    }

    public boolean isShareRasterInfo() {
        return nativeGetShareRasterInfo(getHandle());
    }

    public void setShareRasterInfo(boolean value) {
        nativeSetShareRasterInfo(getHandle(), value);
    }

    private static native long nativeCreate();

    private static native byte[] nativeGetCamerasFile(long handle);

    private static native byte[] nativeGetFramesFile(long handle);

    private static native boolean nativeGetShareRasterInfo(long handle);

    private static native void nativeSetCamerasFile(long handle, String value);

    private static native void nativeSetFramesFile(long handle, String value);

    private static native void nativeSetShareRasterInfo(long handle, boolean value);



}
