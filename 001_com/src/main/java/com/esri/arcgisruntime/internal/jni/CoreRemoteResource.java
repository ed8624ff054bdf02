package com.esri.arcgisruntime.internal.jni;

/**
 * Marks a wrapper whose native object is loaded from a remote resource (a service or portal URL).
 */
public interface CoreRemoteResource {
}
