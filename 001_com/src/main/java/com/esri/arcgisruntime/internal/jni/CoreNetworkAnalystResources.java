/*
 * Wraps a native network analyst resources object and lets Java code answer two native requests:
 * loading directions JSON content and building a solve message. Each setter stores its listener
 * weakly and registers this object with native code, keeping the returned registration handle.
 * Native code then calls the protected on-methods, which wrap the passed handles, decode the
 * language bytes as UTF-8 and forward everything to the listener, or dispose the wrappers when no
 * listener is alive. Disposal runs once, from finalize, and unregisters both callbacks before it
 * destroys the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNetworkAnalystResources {
	
	/**
	 * Native object handle; it is zero after dispose, or when the object was built with the
	 * protected constructor.
	 */
	protected long handle;
    /**
     * Set by the first dispose, so a repeated dispose never destroys the native object twice.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Held weakly, so registering does not keep the listener alive; once the listener is
     * collected, callbacks see null and drop their arguments.
     */
    private WeakReference<ResultCallback> mLoadDirectionsJSONContentCallbackListener;
    /**
     * Registration handle returned by native code; it is nonzero only while a directions callback
     * is registered, and it serves as the flag for clearing that callback.
     */
    private long mLoadDirectionsJSONContentCallbackHandle;
    private WeakReference<RouteSolveCallback> mLoadSolveMessageCallbackListener;
    private long mLoadSolveMessageCallbackHandle;

    static {
        // Runs at class initialization, before any native method of this class can be called.
        ArcGISRuntimeEnvironment.initialize();
    }


	
    private static native long nativeCreate(long localized_resources_handle);
    private static native void nativeDestroy(long handle);
    private static native long nativeSetLoadDirectionsJSONContentCallback(long handle, Object listener);
    private static native void nativeDestroyNetworkAnalystResourcesLoadDirectionsJSONContentCallback(long handle, long callback_handle);
    private static native long nativeSetLoadSolveMessageCallback(long handle, Object listener);
    private static native void nativeDestroyNetworkAnalystResourcesLoadSolveMessageCallback(long handle, long callback_handle);

    protected CoreNetworkAnalystResources() {
    }

    public CoreNetworkAnalystResources(CoreLocalizedResources resources) {
        // A null resources object is passed to native code as handle 0.
        this.handle = nativeCreate((resources != null) ? resources.getHandle() : 0);
    }
    
    public long getHandle() {
        return this.handle;
    }

    // Invoked from native code.
    protected void onLoadDirectionsJSONContent(byte[] language_id, int style, long resource_handle) {
        CoreLocalizedResource result = CoreLocalizedResource.fromHandle(resource_handle);
        // The weak reference can be empty even when the field is set, if the listener has already
        // been garbage collected.
        ResultCallback callback = (mLoadDirectionsJSONContentCallbackListener != null) ? mLoadDirectionsJSONContentCallbackListener.get() : null;
        if (callback == null) {
            // Without a live listener, the wrapped resource is disposed here because nothing else
            // receives it.
            if (result != null)
                result.dispose();

            return;
        }
        String language = "";
        try {
            // Every Java platform must support UTF-8, so the catch below is not expected to run;
            // if it does, the failure is raised as an ArcGISRuntimeException.
            language = new String(language_id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                            null, null, e);
        }
        // The native integer style is mapped to a RoutingMode before it is forwarded.
        RoutingMode modeEnum = RoutingMode.fromValue(style);
        callback.onResult(language, modeEnum, result);
    }

    // Invoked from native code.
    protected void onLoadSolveMessage(byte[] language_id, long solve_condition_handle, long route_parameters_handle, long stops_handle, long point_barriers_handle, long line_barriers_handle, long polygon_barriers_handle, long resource_handle) {
        // All handles are wrapped before the listener check, so both branches below work with the
        // same wrappers.
        CoreSolveCondition condition = CoreSolveCondition.fromHandle(solve_condition_handle);
        CoreRouteParameters parameters = CoreRouteParameters.fromHandle(route_parameters_handle);
        CoreArray stops = CoreArray.fromHandle(stops_handle);
        CoreArray pointBarriers = CoreArray.fromHandle(point_barriers_handle);
        CoreArray lineBarriers = CoreArray.fromHandle(line_barriers_handle);
        CoreArray polygonBarriers = CoreArray.fromHandle(polygon_barriers_handle);
        CoreLocalizedResource result = CoreLocalizedResource.fromHandle(resource_handle);
        // Without a registered listener the passed native objects are released here.
        RouteSolveCallback solveMessageCallback = (mLoadSolveMessageCallbackListener != null) ? mLoadSolveMessageCallbackListener.get() : null;
        if (solveMessageCallback == null) {
            if (condition != null)
                condition.dispose();

            if (parameters != null)
                parameters.dispose();

            // Arrays are freed with dispose(), like the other wrappers.
            if (stops != null)
                stops.dispose();

            if (pointBarriers != null)
                pointBarriers.dispose();

            if (lineBarriers != null)
                lineBarriers.dispose();

            if (polygonBarriers != null)
                polygonBarriers.dispose();

            if (result != null)
                result.dispose();

            return;
        }
        String language = "";
        try {
            language = new String(language_id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                            null, null, e);
        }
        // With a live listener, none of the wrappers is disposed here; all of them are handed to
        // onSolve.
        solveMessageCallback.onSolve(language, condition, parameters, stops, pointBarriers, lineBarriers, polygonBarriers, result);
    }

    public void setLoadDirectionsJSONContentListener(ResultCallback listener) {
        // Any earlier registration is removed first, so at most one native directions callback
        // exists; a null listener leaves it cleared.
        clearLoadDirectionsJSONContentCallback();
        if (listener != null) {
            mLoadDirectionsJSONContentCallbackListener = new WeakReference<ResultCallback>(listener);
            // Native code receives this object rather than the listener, so its calls arrive in
            // onLoadDirectionsJSONContent.
            mLoadDirectionsJSONContentCallbackHandle = nativeSetLoadDirectionsJSONContentCallback(this.handle, this);
        }
    }

    public void setLoadSolveMessageListener(RouteSolveCallback listener) {
        // Same replace-then-register sequence as the directions listener; native calls then arrive
        // in onLoadSolveMessage.
        clearLoadSolveMessageCallback();
        if (listener != null) {
            mLoadSolveMessageCallbackListener = new WeakReference<RouteSolveCallback>(listener);
            mLoadSolveMessageCallbackHandle = nativeSetLoadSolveMessageCallback(this.handle, this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Native cleanup is tied to garbage collection; any exception is printed to stderr,
            // and super.finalize still runs.
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreNetworkAnalystResources.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are unregistered before nativeDestroy because their destroy calls still
            // pass this.handle.
            clearCallbacks();
            if (getHandle() != 0)
                nativeDestroy(getHandle());

            // Zeroing the handle makes later getHandle calls return 0.
            this.handle = 0;
        }
    }

    private void clearCallbacks() {
        clearLoadDirectionsJSONContentCallback();
        clearLoadSolveMessageCallback();
    }

    private void clearLoadDirectionsJSONContentCallback() {
        // A zero handle means nothing is registered, so clearing twice does nothing.
        if (mLoadDirectionsJSONContentCallbackHandle != 0) {
            nativeDestroyNetworkAnalystResourcesLoadDirectionsJSONContentCallback(this.handle, mLoadDirectionsJSONContentCallbackHandle);
            mLoadDirectionsJSONContentCallbackHandle = 0;
            mLoadDirectionsJSONContentCallbackListener = null;
        }
    }

    private void clearLoadSolveMessageCallback() {
        // As with the directions callback, the zero check makes a second clear a no-op.
        if (mLoadSolveMessageCallbackHandle != 0) {
            nativeDestroyNetworkAnalystResourcesLoadSolveMessageCallback(this.handle, mLoadSolveMessageCallbackHandle);
            mLoadSolveMessageCallbackHandle = 0;
            mLoadSolveMessageCallbackListener = null;
        }
    }
}
