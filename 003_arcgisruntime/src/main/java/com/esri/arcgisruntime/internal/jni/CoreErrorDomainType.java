/*
 * Maps integer error-domain codes to enum constants through a linear search that rejects any code
 * it does not list.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreErrorDomainType {

    UNKNOWN(-1),

    ARCGISRUNTIME(0),

    ARCGISSERVER(1);

    private final int mValue;

    CoreErrorDomainType(int value) {

        mValue = value;
    }

    public static CoreErrorDomainType fromValue(int value) {

        CoreErrorDomainType found = null;

        for (CoreErrorDomainType element : CoreErrorDomainType.values()) {
            if (value == element.mValue) {
                found = element;
                break;
            }
        }

        if (found != null) {
            return found;
        } else {
            // An unmatched code such as 2 throws here rather than falling back to UNKNOWN.
            throw new UnsupportedOperationException("Value " + value + " not found in " + "CoreErrorDomainType.values()");
        }
    }

}
