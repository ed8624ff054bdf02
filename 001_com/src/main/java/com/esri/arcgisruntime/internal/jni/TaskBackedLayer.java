/*
 * Contract for a layer tied to a CoreTask, exposing its layers, its name and its enabled, loaded
 * and visible state, and letting callers set enabled and selected state and apply a scale.
 */
package com.esri.arcgisruntime.internal.jni;

public interface TaskBackedLayer {
	public CoreArrayObservable getLayers();

	public String getName();

	public boolean isEnabled();

	public boolean isLoaded();

	public boolean isVisible();

	public void setEnabled(boolean isEnabled);

	public void setSelected(boolean isSelected);

	public CoreTask getTask();

	public boolean applyScale(double scale);
}
