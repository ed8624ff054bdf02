/*
 * Converts between point geometries and coordinate notation strings by passing each request to
 * native code through JNI. The from* methods send the text, the spatial reference's handle (0 when
 * it is null) and, where there is one, an enum's int value, then wrap the returned handle with
 * CorePoint.fromHandle. The to* methods send the point's handle (0 when null) plus format options,
 * receive UTF-8 bytes and decode them into a String. All methods are static and keep no state
 * between calls.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * CoreCoordinateFormatter wrapper.
 */

public class CoreCoordinateFormatter {

    /**
     * The static block runs when the class is initialized, so
     * ArcGISRuntimeEnvironment.initialize() is called before any method here reaches a native
     * call.
     */
    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * A null spatial reference is sent as handle 0, but a null conversionMode throws
     * NullPointerException from getValue() before the native call is made.
     */
    public static CorePoint fromGARS(String gars, CoreSpatialReference spatialReference, GarsConversionMode conversionMode) {
        long handle = nativeFromGARS(gars, spatialReference != null ? spatialReference.getHandle() : 0, conversionMode.getValue());
        // The native result is a raw handle, and CorePoint.fromHandle turns it into the wrapper
        // the caller receives.
        return CorePoint.fromHandle(handle);
    }

    /**
     * Follows the same pattern as fromGARS but has no mode argument, so only the string and the
     * optional spatial reference reach native code.
     */
    public static CorePoint fromGeoRef(String georef, CoreSpatialReference spatialReference) {
        long handle = nativeFromGeoRef(georef, spatialReference != null ? spatialReference.getHandle() : 0);
        return CorePoint.fromHandle(handle);
    }

    public static CorePoint fromLatitudeLongitude(String latitudeLongitude, CoreSpatialReference spatialReference) {
        long handle = nativeFromLatitudeLongitude(latitudeLongitude, spatialReference != null ? spatialReference.getHandle() : 0);
        return CorePoint.fromHandle(handle);
    }

    /**
     * The UTM zone mode travels as its int value, and a null utmZoneMode throws
     * NullPointerException before the native call.
     */
    public static CorePoint fromMGRS(String mgrs, CoreSpatialReference spatialReference, UtmZoneMode utmZoneMode) {
        long handle = nativeFromMGRS(mgrs, spatialReference != null ? spatialReference.getHandle() : 0, utmZoneMode.getValue());
        return CorePoint.fromHandle(handle);
    }

    /**
     * Only the USNG text and the spatial reference handle (0 for null) are passed, as in
     * fromGeoRef.
     */
    public static CorePoint fromUSNG(String usng, CoreSpatialReference spatialReference) {
        long handle = nativeFromUSNG(usng, spatialReference != null ? spatialReference.getHandle() : 0);
        return CorePoint.fromHandle(handle);
    }

    /**
     * The grid label type's int value is sent in the native parameter named numericModeValue.
     */
    public static CorePoint fromUTM(String utm, CoreSpatialReference spatialReference, GridLabelType gridLabelType) {
        long handle = nativeFromUTM(utm, spatialReference != null ? spatialReference.getHandle() : 0, gridLabelType.getValue());
        return CorePoint.fromHandle(handle);
    }

    /**
     * A null point is sent as handle 0 rather than raising an exception. If native code returns no
     * byte array, result stays null and null is returned.
     */
    public static String toGARS(CorePoint point) {
        byte[] unsafe = nativeToGARS((point != null ? point.getHandle() : 0));
        String result = null;

        if(unsafe != null) {
            try {
                result = new String(unsafe, "UTF-8");
            }
            catch(UnsupportedEncodingException ex) {
                // A decoding failure is rethrown as an ArcGISRuntimeException with the
                // COMMONUSERDEFINEDFAILURE value in the ARCGIS_RUNTIME domain, keeping the
                // original exception as its cause.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }

        return result;
    }

    /**
     * precision is forwarded unchanged, and this wrapper does not check its range.
     */
    public static String toGeoRef(CorePoint point, int precision) {
        byte[] unsafe = nativeToGeoRef((point != null ? point.getHandle() : 0), precision);
        String result = null;

        if(unsafe != null) {
            try {
                result = new String(unsafe, "UTF-8");
            }
            catch(UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }

        return result;
    }

    /**
     * coordinateFormat must be non-null because its getValue() runs before the native call, while
     * a null point is sent as 0.
     */
    public static String toLatitudeLongitude(CorePoint point, CoordinateFormat coordinateFormat, int precision) {
        byte[] unsafe = nativeToLatitudeLongitude((point != null ? point.getHandle() : 0), coordinateFormat.getValue(), precision);
        String result = null;

        if(unsafe != null) {
            try {
                result = new String(unsafe, "UTF-8");
            }
            catch(UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }

        return result;
    }

    /**
     * spaces reaches native code as addSpaces. utmZoneMode must be non-null for the same
     * getValue() reason as in fromMGRS.
     */
    public static String toMGRS(CorePoint point, UtmZoneMode utmZoneMode, int precision, boolean spaces) {
        byte[] unsafe = nativeToMGRS((point != null ? point.getHandle() : 0), utmZoneMode.getValue(), precision, spaces);
        String result = null;

        if(unsafe != null) {
            try {
                result = new String(unsafe, "UTF-8");
            }
            catch(UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }

        return result;
    }

    public static String toUSNG(CorePoint point, int precision, boolean spaces) {
        byte[] unsafe = nativeToUSNG((point != null ? point.getHandle() : 0), precision, spaces);
        String result = null;

        if(unsafe != null) {
            try {
                result = new String(unsafe, "UTF-8");
            }
            catch(UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }

        return result;
    }

    /**
     * The grid label type goes through the parameter named numericModeValue, as in fromUTM, so the
     * same enum drives both parsing and formatting.
     */
    public static String toUTM(CorePoint point, GridLabelType gridLabelType, boolean spaces) {
        byte[] unsafe = nativeToUTM((point != null ? point.getHandle() : 0), gridLabelType.getValue(), spaces);
        String result = null;

        if(unsafe != null) {
            try {
                result = new String(unsafe, "UTF-8");
            }
            catch(UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }

        return result;
    }

    //region native methods
    private static native long nativeFromGARS(String gars, long spatialReferenceHandle, int conversionModeValue);
    private static native long nativeFromGeoRef(String georef, long spatialReferenceHandle);
    private static native long nativeFromLatitudeLongitude(String latitudeLongitude, long spatialReferenceHandle);
    private static native long nativeFromMGRS(String mgrs, long spatialReferenceHandle, int utmZoneModeValue);
    private static native long nativeFromUSNG(String usng, long spatialReferenceHandle);
    private static native long nativeFromUTM(String utm, long spatialReferenceHandle, int numericModeValue);
    private static native byte[] nativeToGARS(long pointHandle);
    private static native byte[] nativeToGeoRef(long pointHandle, int precision);
    private static native byte[] nativeToLatitudeLongitude(long pointHandle, int coordinateFormatValue, int precision);
    private static native byte[] nativeToMGRS(long pointHandle, int utmZoneModeValue, int precision, boolean addSpaces);
    private static native byte[] nativeToUSNG(long pointHandle, int precision, boolean addSpaces);
    private static native byte[] nativeToUTM(long pointHandle, int numericModeValue, boolean addSpaces);
    //endregion
}
