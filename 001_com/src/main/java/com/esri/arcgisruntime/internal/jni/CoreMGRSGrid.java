/*
 * Creates a native MGRS grid and gets or sets its label unit, converting the enum to and from the
 * native int with fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMGRSGrid extends CoreGrid {

    public CoreMGRSGrid() {
        this.handle = nativeCreate();
    }

    private static native long nativeCreate();

    //<method>
    public MgrsGridLabelUnit getLabelUnit() {
        return MgrsGridLabelUnit.fromValue(nativeGetLabelUnit(this.getHandle()));
    }

    private static native int nativeGetLabelUnit(long handle);
    //</method>

    public void setLabelUnit(MgrsGridLabelUnit labelUnit) {
        // A null labelUnit throws NullPointerException at getValue() before native code is
        // reached.
        nativeSetLabelUnit(this.getHandle(), labelUnit.getValue());
    }

    private static native void nativeSetLabelUnit(long handle, int labelUnit);
}
