package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;

/**
 * Static helper. For example, an exception with an IOException cause yields the IOException, and
 * one with no cause yields itself.
 */
public final class ArcGISExceptionUtil {

    /**
     * Returns the cause of the {@code ArcGISRuntimeException} if the cause is non-null.
     * Otherwise, it returns the {@code ArcGISRuntimeException}.
     *
     * @param e an {@code ArcGISRuntimeException}
     * @return the cause of the {@code ArcGISRuntimeException} if the cause is non-null.
     * Otherwise, it returns the {@code ArcGISRuntimeException}.
     * @throws NullPointerException if the specified ArcGISRuntimeException is null
     */
    public static Throwable unwrapCause(ArcGISRuntimeException e) {
        Throwable cause = e.getCause();
        return cause == null ? e : cause;
    }
}
