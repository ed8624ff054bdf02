/*
 * Wraps a native 3D scene view, reached through the inherited handle, as a thin Java layer over
 * static native calls. Getters turn what the native side returns into a wrapper with fromHandle,
 * fromValue or fromNative. Setters pass a wrapper's handle, 0 for null, or an enum's getValue().
 * Two memory notifications are registered by handing this object to native code, and onTotalMemory
 * and onUsedMemory pass them on to listeners that are held only weakly. dispose and finalize both
 * go through disposeOnce, so the callback registrations are torn down at most once, before the
 * base class does its own cleanup.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSceneView extends CoreGeoView
{

	/**
	 * Guards disposeOnce only and is separate from any disposal state in the base class.
	 * compareAndSet lets exactly one caller run destroyCallbacks, whether it is dispose or
	 * finalize and even if they run on different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Registration returned by nativeSetTotalMemoryCallback. Zero means nothing is registered, and
	 * destroyTotalMemoryCallback tests exactly that.
	 */
	private long mTotalMemoryCallbackHandle;
	/**
	 * Held weakly so the registration does not keep the listener reachable. Once the listener is
	 * collected, onTotalMemory does nothing.
	 */
	private WeakReference<CancelListener> mTotalMemoryCallbackListener;
	/**
	 * Plays the same role as the total-memory handle, but for the used-memory registration.
	 */
	private long mUsedMemoryCallbackHandle;
	private WeakReference<VoidCallback> mUsedMemoryCallbackListener;

	public CoreSceneView(int width, int height, float screen_scale,
			GeoViewUsageType pulse)
	{
		// The usage type crosses as its integer value. The returned native pointer becomes the
		// handle that every other method passes down.
		this.handle = nativeCreate(width, height, screen_scale, pulse.getValue());
	}

	private CoreSceneView()
	{
	}

	public CoreColor getAmbientLightColor()
	{
		return CoreColor.fromHandle(nativeGetAmbientLightColor(getHandle()));
	}

	public void setAmbientLightColor(CoreColor value)
	{
		// A null color is sent as handle 0, the same convention every object-valued setter in this
		// class follows.
		nativeSetAmbientLightColor(getHandle(), (value != null) ? value.getHandle() : 0);
	}

	public CoreVector getAnalysisOverlays()
	{
		return CoreVector.fromHandle(nativeGetAnalysisOverlays(getHandle()));
	}

	public AtmosphereMode getAtmosphereEffect()
	{
		return AtmosphereMode.fromValue(nativeGetAtmosphereEffect(getHandle()));
	}

	public void setAtmosphereEffect(AtmosphereMode value)
	{
		// Calls value.getValue(), so a null mode throws NullPointerException before any native
		// call, unlike the object setters.
		nativeSetAtmosphereEffect(getHandle(), value.getValue());
	}

	public CoreCameraController getCameraController()
	{
		return CoreCameraController.fromHandle(nativeGetCameraController(getHandle()));
	}

	public void setCameraController(CoreCameraController value)
	{
		nativeSetCameraController(getHandle(), (value != null) ? value.getHandle() : 0);
	}

	public LightingMode getSunLighting()
	{
		return LightingMode.fromValue(nativeGetSunLighting(getHandle()));
	}

	public void setSunLighting(LightingMode value)
	{
		nativeSetSunLighting(getHandle(), value.getValue());
	}

	public CoreDateTime getSunTime()
	{
		return CoreDateTime.fromHandle(nativeGetSunTime(getHandle()));
	}

	public void setSunTime(CoreDateTime value)
	{
		nativeSetSunTime(getHandle(), (value != null) ? value.getHandle() : 0);
	}

	public CoreCamera getCurrentViewpointCamera()
	{
		return CoreCamera.fromHandle(nativeGetCurrentViewpointCamera(getHandle()));
	}

	public void interactionSetOrigin(double screenPoint[])
	{
		// The array is passed through unchanged, with no length or null check on the Java side.
		nativeInteractionSetOrigin(getHandle(), screenPoint);
	}

	public void interactionUpdatePanOrigin(double screenXDelta, double screenYDelta)
	{
		nativeInteractionUpdatePanOrigin(getHandle(), screenXDelta, screenYDelta);
	}

	public void interactionUpdateRotateAroundOrigin(double headingDeltaDegrees, double pitchDeltaDegrees)
	{
		nativeInteractionUpdateRotateAroundOrigin(getHandle(), headingDeltaDegrees, pitchDeltaDegrees);
	}

	public void interactionUpdateZoomToOrigin(double factor)
	{
		nativeInteractionUpdateZoomToOrigin(getHandle(), factor);
	}

	public void interactionUpdateHeadingAndPitch(double headingDelta, double pitchDelta)
	{
		nativeInteractionUpdateHeadingAndPitch(getHandle(), headingDelta, pitchDelta);
	}

	public void interactionActivateFlick()
	{
		nativeInteractionActivateFlick(getHandle());
	}

	public CoreVector getImageOverlays()
	{
		return CoreVector.fromHandle(nativeGetImageOverlays(getHandle()));
	}

	public CoreSpaceEffect getSpaceEffect()
	{
		return CoreSpaceEffect.fromValue(nativeGetSpaceEffect(getHandle()));
	}

	public void setSpaceEffect(CoreSpaceEffect value)
	{
		nativeSetSpaceEffect(getHandle(), value.getValue());
	}

	public void setTotalMemory(long value)
	{
		nativeSetTotalMemory(getHandle(), value);
	}

	public void setUsedMemory(long value)
	{
		nativeSetUsedMemory(getHandle(), value);
	}

	/**
	 * Only one native callback is kept; an earlier one is destroyed first, and null only clears it.
	 */
	public void setTotalMemoryCallback(CancelListener listener)
	{
		destroyTotalMemoryCallback();
		if (listener != null)
		{
			mTotalMemoryCallbackListener = new WeakReference<CancelListener>(listener);
			// Native code is given this view, not the listener. The listener is reached later only
			// through the weak lookup in onTotalMemory. This line reads the raw handle field
			// rather than calling getHandle().
			mTotalMemoryCallbackHandle = nativeSetTotalMemoryCallback(handle, this);
		}
	}

	public void setUsedMemoryCallback(VoidCallback listener)
	{
		// Uses the same order as setTotalMemoryCallback: any earlier registration is destroyed and
		// its listener dropped before the null test, so passing null only unregisters.
		destroyUsedMemoryCallback();
		if (listener != null)
		{
			mUsedMemoryCallbackListener = new WeakReference<VoidCallback>(listener);
			// Registers this view, not the listener, and keeps the returned registration for
			// destroyUsedMemoryCallback.
			mUsedMemoryCallbackHandle = nativeSetUsedMemoryCallback(handle, this);
		}
	}

	public CoreLocationToScreenResult locationToScreen(CorePoint location)
	{
		// Builds the result with fromNative rather than fromHandle. A null point is sent as 0.
		return CoreLocationToScreenResult.fromNative(
				nativeLocationToScreen(getHandle(), (location != null) ? location.getHandle() : 0));
	}

	protected void onTotalMemory()
	{
		// Both the reference and its referent may be null: never registered, cleared by a destroy,
		// or collected. In each of those cases the call does nothing.
		CancelListener listener = (mTotalMemoryCallbackListener != null) ? mTotalMemoryCallbackListener.get() : null;
		// A total-memory notification reaches the listener as onCancel on a CancelListener.
		if (listener != null) { listener.onCancel(); }
	}

	protected void onUsedMemory()
	{
		// Uses the same null-tolerant lookup as onTotalMemory, but calls invoke on a VoidCallback.
		VoidCallback listener = (mUsedMemoryCallbackListener != null) ? mUsedMemoryCallbackListener.get() : null;
		if (listener != null) { listener.invoke(); }
	}

	public CorePoint screenToBaseSurface(double screenPoint[])
	{
		return CorePoint.fromHandle(nativeScreenToBaseSurface(getHandle(), screenPoint));
	}

	public CoreTask screenToLocationAsync(double screenPoint[])
	{
		// Returns a task wrapped from a native pointer, not a finished point. The location comes
		// from that task.
		return CoreTask.fromPointer(nativeScreenToLocationAsync(getHandle(), screenPoint));
	}

	public void setScene(CoreScene scene)
	{
		// A scene is passed through getNativeHandle, not getHandle; null becomes 0.
		nativeSetScene(getHandle(), (scene != null) ? scene.getNativeHandle() : 0);
	}

	public void setViewpointCamera(CoreCamera value)
	{
		nativeSetViewpointCamera(getHandle(), (value != null) ? value.getHandle() : 0);
	}

	public CoreTask setViewpointCameraAsync(CoreCamera camera)
	{
		// The async variant returns a CoreTask instead of applying the camera directly as
		// setViewpointCamera does.
		return CoreTask.fromPointer(nativeSetViewpointCameraAsync(getHandle(), (camera != null) ? camera.getHandle() : 0));
	}

	public CoreTask setViewpointCameraWithDurationAsync(CoreCamera camera, float durationSeconds)
	{
		// Same as setViewpointCameraAsync, plus a duration in seconds passed as a float.
		return CoreTask.fromPointer(nativeSetViewpointCameraWithDurationAsync(getHandle(),
				(camera != null) ? camera.getHandle() : 0, durationSeconds));
	}

	protected void finalize() throws Throwable
	{
		try
		{
			// Any exception from disposeOnce is printed and swallowed so that super.finalize in
			// the finally block still runs.
			disposeOnce();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreSceneView.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	@Override
	public void dispose()
	{
		try
		{
			// Callbacks are destroyed before super.dispose, while handle still holds the value
			// they were registered against. super.dispose runs even if this throws.
			disposeOnce();
		}
		finally
		{
			super.dispose();
		}
	}

	private void disposeOnce()
	{
		if(mDisposed.compareAndSet(false, true))
		{
			// Reached once per object. For example, dispose followed later by finalize runs this
			// on the first call only.
			destroyCallbacks();
		}
	}

	private void destroyCallbacks()
	{
		destroyTotalMemoryCallback();
		destroyUsedMemoryCallback();
	}

	private void destroyTotalMemoryCallback()
	{
		// Tests the stored registration rather than the listener, so calling this with nothing
		// registered does nothing.
		if (mTotalMemoryCallbackHandle != 0)
		{
			nativeDestroySceneViewTotalMemoryCallback(handle, mTotalMemoryCallbackHandle);
			// Zeroing both fields makes a repeat call do nothing, and leaves onTotalMemory with no
			// listener to find.
			mTotalMemoryCallbackHandle = 0;
			mTotalMemoryCallbackListener = null;
		}
	}

	private void destroyUsedMemoryCallback()
	{
		if (mUsedMemoryCallbackHandle != 0)
		{
			// Mirrors destroyTotalMemoryCallback for the used-memory registration, then clears its
			// handle and listener.
			nativeDestroySceneViewUsedMemoryCallback(handle, mUsedMemoryCallbackHandle);
			mUsedMemoryCallbackHandle = 0;
			mUsedMemoryCallbackListener = null;
		}
	}

	/**
	 * The natives are static and take the view handle explicitly. Objects cross as long handles,
	 * enums as int, and screen points as double arrays.
	 */
	private static native long nativeCreate(int width, int height, float screen_scale, int pulse);
	private static native long nativeGetAmbientLightColor(long handle);
	private static native void nativeSetAmbientLightColor(long handle, long value);
	private static native long nativeGetAnalysisOverlays(long handle);
	private static native int nativeGetAtmosphereEffect(long handle);
	private static native void nativeSetAtmosphereEffect(long handle, int value);
	private static native long nativeGetCameraController(long handle);
	private static native void nativeSetCameraController(long handle, long value);
	private static native int nativeGetSunLighting(long handle);
	private static native void nativeSetSunLighting(long handle, int value);
	private static native long nativeGetSunTime(long handle);
	private static native void nativeSetSunTime(long handle, long value);
	private static native long nativeGetCurrentViewpointCamera(long handle);
	private static native void nativeInteractionSetOrigin(long handle, double[] param0);
	private static native void nativeInteractionUpdatePanOrigin(long handle, double param0, double param1);
	private static native void nativeInteractionUpdateRotateAroundOrigin(long handle, double param0, double param1);
	private static native void nativeInteractionUpdateZoomToOrigin(long handle, double param0);
	private static native void nativeInteractionUpdateHeadingAndPitch(long handle, double param0, double param1);
	private static native void nativeInteractionActivateFlick(long handle);
	private static native long nativeGetImageOverlays(long handle);
	private static native int nativeGetSpaceEffect(long handle);
	private static native void nativeSetSpaceEffect(long handle, int value);
	private static native void nativeSetTotalMemory(long handle, long value);
	private static native void nativeSetUsedMemory(long handle, long value);
	private static native long nativeSetTotalMemoryCallback(long handle, Object java_obj);
	private static native long nativeSetUsedMemoryCallback(long handle, Object java_obj);
	private static native long nativeLocationToScreen(long handle, long location);
	private static native void nativeDestroySceneViewTotalMemoryCallback(long handle, long nativeCallbackHandle);
	private static native void nativeDestroySceneViewUsedMemoryCallback(long handle, long nativeCallbackHandle);
	private static native long nativeScreenToBaseSurface(long handle, double[] param0);
	private static native long nativeScreenToLocationAsync(long handle, double[] param0);
	private static native void nativeSetScene(long handle, long param0);
	private static native void nativeSetViewpointCamera(long handle, long value);
	private static native long nativeSetViewpointCameraAsync(long handle, long param0);
	private static native long nativeSetViewpointCameraWithDurationAsync(long handle, long param0, float param1);
}
