/*
 * Read-only wrapper over a native route object adopted through fromHandle. It exposes stops,
 * direction maneuvers, geometry, name, start and end times with their shifts, and several time and
 * length totals, plus costs looked up by name. Numeric getters return native doubles directly.
 * Object getters wrap each returned handle in a new Java wrapper. Only the finalizer calls
 * dispose, which destroys the native route the first time and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRoute
{
    static
    {
        // Runs once at class load, so the runtime environment is ready before any native call
        // here.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Address of the native route. It is zero after dispose.
     */
    protected long handle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Empty so fromHandle can set the handle itself after construction.
     */
    protected CoreRoute()
    {

    }

    public static CoreRoute fromHandle(long handle)
    {
        CoreRoute wrapper = null;

        // A zero handle yields null. For example, fromHandle(0) returns null rather than a route
        // with no native object.
        if ( handle != 0 )
        {
            wrapper = new CoreRoute();
            wrapper.handle = handle;
        }

        return wrapper;
    }

    public long getHandle()
    {
        return handle;
    }

    // #region "Properties"

    public CoreArray getDirectionManeuvers()
    {
        // Each call builds a new CoreArray around the handle that native code returns.
        return CoreArray.fromHandle(nativeGetDirectionManeuvers(getHandle()));
    }

    public CoreDateTime getEndTime()
    {
        // Each call builds a new CoreDateTime around the returned handle. getStartTime works the
        // same way.
        return CoreDateTime.fromHandle(nativeGetEndTime(getHandle()));
    }

    public double getEndTimeShift()
    {
        return nativeGetEndTimeShift(getHandle());
    }

    public Polyline getRouteGeometry()
    {
        // Each call wraps the returned geometry handle in a new Polyline.
        return Polyline.fromHandle(nativeGetRouteGeometry(getHandle()));
    }

    public String getRouteName()
    {
        // Null bytes give a null name. Otherwise the bytes are decoded as UTF-8.
        String value = null;

        byte[] buffer = nativeGetRouteName(getHandle());
        if ( buffer != null )
        {
            try
            {
                value = new String(buffer, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // UTF-8 is required on every Java platform, so this wrapping is not expected to
                // run.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ErrorDomain.ARCGIS_RUNTIME,
                        null,
                        null,
                        e);
            }
        }

        return value;
    }

    public CoreDateTime getStartTime()
    {
        return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));
    }

    public double getStartTimeShift()
    {
        return nativeGetStartTimeShift(getHandle());
    }

    public CoreArray getStops()
    {
        // Each call returns a new CoreArray wrapper around the handle that native code returns.
        return CoreArray.fromHandle(nativeGetStops(getHandle()));
    }

    public double getTotalLength()
    {
        // The double is returned exactly as native code gives it. The time getters below do the
        // same.
        return nativeGetTotalLength(getHandle());
    }

    public double getTotalTime()
    {
        return nativeGetTotalTime(getHandle());
    }

    public double getTravelTime()
    {
        return nativeGetTravelTime(getHandle());
    }

    public double getViolationTime()
    {
        return nativeGetViolationTime(getHandle());
    }

    public double getWaitTime()
    {
        return nativeGetWaitTime(getHandle());
    }

    public double getCost(String name)
    {
        // The name goes to native code as given, and the cost for that name comes back as a
        // double.
        return nativeGetCost(getHandle(), name);
    }

    // #end "Properties"

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Exceptions from dispose are printed, not rethrown, and super.finalize still runs.
            dispose();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreRoute.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    // #region "Private Methods"

    private void dispose()
    {
        // compareAndSet admits one caller, so the native route is destroyed at most once.
        if ( mDisposed.compareAndSet(false, true) )
        {
            if ( getHandle() != 0 )
                nativeDestroy(getHandle());

            handle = 0;
        }
    }

    // #end "Private Methods"

    // #region "Native Methods"

    private static native void nativeDestroy(long handle);

    private static native double nativeGetCost(long handle, String name);

    private static native long nativeGetDirectionManeuvers(long handle);

    private static native long nativeGetEndTime(long handle);

    private static native double nativeGetEndTimeShift(long handle);

    private static native long nativeGetRouteGeometry(long handle);

    private static native byte[] nativeGetRouteName(long handle);

    private static native long nativeGetStartTime(long handle);

    private static native double nativeGetStartTimeShift(long handle);

    private static native long nativeGetStops(long handle);

    private static native double nativeGetTotalLength(long handle);

    private static native double nativeGetTotalTime(long handle);

    private static native double nativeGetTravelTime(long handle);

    private static native double nativeGetViolationTime(long handle);

    private static native double nativeGetWaitTime(long handle);

    // #end "Native Methods"
}
