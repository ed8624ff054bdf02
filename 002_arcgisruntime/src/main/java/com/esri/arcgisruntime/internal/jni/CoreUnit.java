/*
 * Wraps a native unit object held by a long handle, passing that handle to a static native method
 * in each getter for its id, WKID, names and type. Instances come from the static factories.
 * fromUnitId and fromWKID ask native code for a handle. createFromHandle reads the native object
 * type to build the matching angular, area or linear subclass. The wrapper owns its handle:
 * dispose, or finalization, destroys it once and then sets it to zero.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUnit {

    static {
        // Runs on first use of the class, before any of its static native methods can be reached.
        ArcGISRuntimeEnvironment.initialize();
    }

    // stores the address of the native peer.
    protected long mHandle;

    /**
     * Lets only the first of dispose and the finalizer through compareAndSet, so the peer is
     * destroyed at most once across threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * A zero handle gives null. Otherwise the native type code picks the subclass factory; for
     * example, an AREAUNIT type becomes a CoreAreaUnit. Any other type throws
     * UnsupportedOperationException before a wrapper is made.
     */
    public static CoreUnit createFromHandle(long handle) {
        CoreUnit result = null;

        if (handle != 0) {
            UnitType type = UnitType.fromValue(nativeGetObjectType(handle));

            switch( type)
            {
                case ANGULARUNIT:
                    result = CoreAngularUnit.createCoreAngularUnitFromHandle(handle);
                    break;
                case AREAUNIT:
                    result = CoreAreaUnit.createCoreAreaUnitFromHandle(handle);
                    break;
                case LINEARUNIT:
                    result = CoreLinearUnit.createCoreLinearUnitFromHandle(handle);
                    break;
                default:
                    // no Java wrapper exists for this unit type
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
            }	   
        }

        return result;
    }

    /**
     * Wraps the handle as a plain CoreUnit without reading its type, unlike createFromHandle. A
     * zero handle gives null.
     */
    public static CoreUnit createCoreUnitFromHandle(long handle) {
        CoreUnit result = null;

        if (handle != 0) {
            result = new CoreUnit();

            // Delete previously owned handle, then take ownership of new handle.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }

        return result;
    }

    protected CoreUnit() {
    }

    public long getHandle() {
        return mHandle;
    }

    public int getWKID() {
        return nativeGetWKID(getHandle());
    }

    /**
     * A null array from native code yields null, not an empty string. Every Java platform must
     * support UTF-8, so the catch exists only because this String constructor declares a checked
     * exception.
     */
    public String getAbbreviation() {

        String retVal = null;

        byte[] byteArray = nativeGetAbbreviation(getHandle());

        if (null != byteArray) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return retVal;
    }

    /**
     * Same UTF-8 decoding and null rule as getAbbreviation.
     */
    public String getDisplayName() {

        String retVal = null;

        byte[] byteArray = nativeGetDisplayName(getHandle());

        if (null != byteArray) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return retVal;
    }

    /**
     * Same decoding and null rule as getAbbreviation.
     */
    public String getName() {

        String retVal = null;

        byte[] byteArray = nativeGetName(getHandle());

        if (null != byteArray) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return retVal;
    }

    public UnitType getObjectType() {
        return UnitType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     * Same decoding and null rule as getAbbreviation.
     */
    public String getPluralDisplayName() {

        String retVal = null;

        byte[] byteArray = nativeGetPluralDisplayName(getHandle());

        if (null != byteArray) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return retVal;
    }

    public int getUnitId() {
        return nativeGetUnitId(getHandle());
    }

    /**
     * Goes through createFromHandle, so the result is a typed subclass, and a zero handle from
     * native code yields null.
     */
    public static CoreUnit fromUnitId(int unit_id) {
        return CoreUnit.createFromHandle(CoreUnit.nativeFromUnitId(unit_id));
    }

    /**
     * Same path as fromUnitId, starting from a WKID.
     */
    public static CoreUnit fromWKID(int WKID) {
        return CoreUnit.createFromHandle(CoreUnit.nativeFromWKID(WKID));
    }

    /**
     * Exceptions from destroying the peer are printed rather than thrown, and super.finalize runs
     * either way.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUnit.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Skips nativeDestroy for a zero handle, and zeroes mHandle so later getters pass 0 to native
     * code.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet( false, true)) {
            if (0 != getHandle())  {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    protected static native void nativeDestroy(long mHandle);

    private static native long nativeFromUnitId(int unit_id);
    private static native long nativeFromWKID(int WKID);
    private static native byte[] nativeGetAbbreviation(long handle);
    private static native byte[] nativeGetDisplayName(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native int nativeGetObjectType(long handle);
    private static native byte[] nativeGetPluralDisplayName(long handle);
    private static native int nativeGetUnitId(long handle);
    private static native int nativeGetWKID(long handle);
}
