/*
 * Wraps a native unit through a long handle, exposing its names, abbreviation, numeric id and unit
 * kind. Instances are built by fromHandle or fromUnitId, which ask native for the object's
 * UnitType and hand the handle to the angular, area or linear subclass; the protected constructor
 * leaves the handle for those subclasses to set. String getters decode UTF-8 bytes from native.
 * The native object is released at most once, from the finalizer, guarded by mDisposed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A unit.
 */
public class CoreUnit {

    /**
     * An internal identifier for this object.
     */
    protected long nativeHandle;
    /**
     * Flips to true on the first dispose, so a repeated or racing call skips nativeDestroy.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs when the class is first initialized, so the runtime environment is set up before
        // any native method of this class is called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for handle 0. Otherwise the native object type picks the wrapper subclass: a
     * handle of type LINEARUNIT goes to CoreLinearUnit.fromHandle, ANGULARUNIT and AREAUNIT to
     * their createFromHandle factories, and any other type throws UnsupportedOperationException.
     */
    public static CoreUnit fromHandle(long objectHandle) {
        CoreUnit mCoreUnit = null;

        if (objectHandle != 0) {

            UnitType objType = UnitType.fromValue
                    (nativeGetObjectType(objectHandle));

            switch (objType) {

                // Listed first, but only reached when no case matches, since a switch matches
                // labels by value rather than by position.
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objType.toString());
                case ANGULARUNIT:
                    mCoreUnit = CoreAngularUnit.createFromHandle(objectHandle);
                    break;
                case AREAUNIT:
                    mCoreUnit = CoreAreaUnit.createFromHandle(objectHandle);
                    break;
                case LINEARUNIT:
                    mCoreUnit = CoreLinearUnit.fromHandle(objectHandle);
                    break;
            }
        }

        return mCoreUnit;
    }

    protected CoreUnit() {

    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public String getAbbreviation() {
        String value = null;

        // Native bytes are decoded as UTF-8, and a null array means no value and is returned as
        // null; the other string getters follow the same pattern.
        byte[] r = nativeGetAbbreviation(this.getNativeHandle());
        if (r != null) {
            try {
                value = new String(r, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    public String getDisplayName() {
        String value = null;

        byte[] r = nativeGetDisplayName(this.getNativeHandle());
        if (r != null) {
            try {
                value = new String(r, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    public String getName() {
        String value = null;

        byte[] r = nativeGetName(this.getNativeHandle());
        if (r != null) {
            try {
                value = new String(r, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    public UnitType getObjectType() {
        UnitType obj = UnitType.fromValue
                (nativeGetObjectType(this.getNativeHandle()));
        return obj;
    }

    public String getPluralDisplayName() {
        String value = null;

        byte[] r = nativeGetPluralDisplayName(this.getNativeHandle());
        if (r != null) {
            try {
                value = new String(r, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    public int getUnitId() {
        return nativeGetUnitId(this.getNativeHandle());
    }

    public static CoreUnit fromUnitId(int unitId) {
        // Looks the unit up natively by its numeric id and routes the handle through fromHandle,
        // so the result is already the right subclass and a handle of 0 gives null.
        CoreUnit mCoreUnit = CoreUnit.fromHandle(nativeFromUnitId(unitId));

        return mCoreUnit;
    }

    private static native long nativeFromUnitId(int unitId);

    private static native byte[] nativeGetAbbreviation(long handle);

    private static native byte[] nativeGetDisplayName(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native int nativeGetObjectType(long handle);

    private static native byte[] nativeGetPluralDisplayName(long handle);

    private static native int nativeGetUnitId(long handle);

    protected static native void nativeDestroy(long handle);


    /**
     * Releases the native unit when the wrapper is collected; any exception from dispose is
     * printed rather than rethrown, and super.finalize runs in every case.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUnit.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {

            // A handle still at 0 is not passed to nativeDestroy. The handle is zeroed afterwards,
            // so later getters pass 0 rather than a destroyed handle.
            if (this.getNativeHandle() != 0) {
                nativeDestroy(this.getNativeHandle());
            }
            nativeHandle = 0;
        }
    }


}
