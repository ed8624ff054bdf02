/*
 * Declares a single accessor, getId, that returns a boxed Long.
 */
package com.esri.arcgisruntime.internal.jni;

public interface IdProvider {

	public Long getId();
}
