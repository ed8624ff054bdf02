/*
 * Creates a new native latitude-longitude grid and reads or writes its label format, converting
 * between the GridLabelFormat enum and the native int value.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreLatitudeLongitudeGrid extends CoreGrid {
    public CoreLatitudeLongitudeGrid() {
        this.handle = nativeCreate();
    }

    public GridLabelFormat getLabelFormat() {
        return GridLabelFormat.fromValue(nativeGetLabelFormat(getHandle()));
    }

    /**
     * labelFormat must not be null, because getValue is called on it before the native call.
     */
    public void setLabelFormat(GridLabelFormat labelFormat) {
        nativeSetLabelFormat(getHandle(), labelFormat.getValue());
    }

    private static native long nativeCreate();
    private static native int nativeGetLabelFormat(long paramLong);
    private static native void nativeSetLabelFormat(long paramLong, int paramGridLabelFormat);
}
