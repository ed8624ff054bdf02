/*
 * Maps three geometry edit operations, ADD, NEW and SUBTRACT, to the fixed integer codes 0, 1 and
 * 2, read through getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeometryEditOperation {
    ADD(0),
    NEW(1),
    SUBTRACT(2);
    
    private final int mValue;

    GeometryEditOperation(int mValue) {
        this.mValue = mValue;
    }

    public int getValue() {
        return mValue;
    }
}
