/*
 * Base wrapper for a native KML node: it holds the native handle, reads common node properties
 * through static native functions and owns the release of the handle. wrapHandle reads a raw
 * handle's object type and builds the matching subclass, which lets getParentNode return typed
 * nodes. Two callbacks, icon update and refresh status change, are registered with native code
 * against this object; native code calls onIconUpdated or onRefreshStatusChanged, which forward to
 * weakly held listeners. dispose or finalize runs releaseNative once, which unregisters the
 * callbacks, destroys the native node and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLNode implements HasInstanceId {
    static {
        // Runs when the class is first initialized, so the runtime environment is set up before
        // any native method of this class is called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Native node pointer owned by this wrapper; it is zero after release, or until a subclass's
     * fromHandle sets it.
     */
    protected long handle;

    /**
     * Held weakly, so a listener that is not referenced elsewhere may be collected and its
     * notifications dropped; the refresh-status listener below works the same way.
     */
    private WeakReference<IconUpdateListener> mIconUpdateCallbackListener;

    /**
     * Native registration token for the icon callback; zero means no callback is registered.
     */
    private long mIconUpdateCallbackHandle;

    private WeakReference<Listener> mRefreshStatusChangedEventCallbackListener;

    private long mRefreshStatusChangedEventCallbackHandle;

    /**
     * Guards releaseNative, so the native node is destroyed at most once across dispose, finalize
     * and concurrent calls.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Cached instance id; volatile, so a value written by one thread is visible to the others.
     */
    private volatile Long mInstanceId;

    // Wraps a native node handle in the Java class matching its KML object type.
    public static CoreKMLNode wrapHandle(final long handle) {
        CoreKMLNode instance = null;
        if (handle != 0) {
            // The type is read from the raw handle before any wrapper exists, because it decides
            // which subclass to build. For example, a handle whose type is KMLPLACEMARK becomes a
            // CoreKMLPlacemark that adopts that handle.
            KMLObjectType type = KMLObjectType
                    .fromValue(nativeGetObjectType(handle));
            switch (type) {
                case KMLDOCUMENT:
                    instance = CoreKMLDocument.fromHandle(handle);
                    break;

                case KMLFOLDER:
                    instance = CoreKMLFolder.fromHandle(handle);
                    break;

                case KMLGROUNDOVERLAY:
                    instance = CoreKMLGroundOverlay.fromHandle(handle);
                    break;

                case KMLNETWORKLINK:
                    instance = CoreKMLNetworkLink.fromHandle(handle);
                    break;

                case KMLPHOTOOVERLAY:
                    instance = KmlNodeHandle.fromPointer(handle);
                    break;

                case KMLPLACEMARK:
                    instance = CoreKMLPlacemark.fromHandle(handle);
                    break;

                case KMLSCREENOVERLAY:
                    instance = CoreKMLScreenOverlay.fromHandle(handle);
                    break;

                case KMLTOUR:
                    instance = KmlContainerHandle.fromPointer(handle);
                    break;

                default:
                    // Any type without a case here ends in an exception rather than a plain
                    // CoreKMLNode.
                    throw new UnsupportedOperationException(
                            "Unable to create Java wrapper for handle of type: "
                                    + type.toString());
            }
        }
        // A zero handle gives null.
        return instance;
    }

    protected CoreKMLNode() {
    }

    public long getHandle() {
        return handle;
    }

    public CoreImage getUXIcon() {
        return CoreImage.fromHandle(nativeGetUXIcon(getHandle()));
    }

    private static native long nativeGetUXIcon(
            long handle);

    public CoreColor getUXIconColor() {
        return CoreColor.fromHandle(nativeGetUXIconColor(getHandle()));
    }

    private static native long nativeGetUXIconColor(
            long handle);

    public int getUXIconId() {
        return nativeGetUXIconId(getHandle());
    }

    private static native int nativeGetUXIconId(
            long handle);

    public CoreColor getBalloonBackgroundColor() {
        return CoreColor
                .fromHandle(nativeGetBalloonBackgroundColor(getHandle()));
    }

    private static native long nativeGetBalloonBackgroundColor(
            long handle);

    public String getBalloonContent() {
        // Native strings arrive as UTF-8 bytes, and null bytes give a null String. A decoding
        // failure is rethrown as ArcGISRuntimeException with the COMMONUSERDEFINEDFAILURE code.
        // getDescription, getName and getSnippet follow the same steps.
        byte[] data = nativeGetBalloonContent(getHandle());
        try {
            return (data == null) ? null : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(
                    CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    private static native byte[] nativeGetBalloonContent(
            long handle);

    public String getDescription() {
        byte[] data = nativeGetDescription(getHandle());
        try {
            return (data == null) ? null : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(
                    CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    private static native byte[] nativeGetDescription(
            long handle);

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createFromHandle(nativeGetExtent(getHandle()));
    }

    private static native long nativeGetExtent(
            long handle);

    @Override
    public Long getInstanceId() {
        // Fetched from native code on the first call and cached. Two threads making the first call
        // together may each query native code, and the last write is kept.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    private static native long nativeGetInstanceId(
            long handle);

    public boolean isHighlighted() {
        return nativeGetIsHighlighted(getHandle());
    }

    private static native boolean nativeGetIsHighlighted(
            long handle);

    public void setHighlighted(final boolean highlighted) {
        nativeSetIsHighlighted(getHandle(), highlighted);
    }

    private static native void nativeSetIsHighlighted(
            long handle, boolean highlighted);

    public boolean isVisible() {
        return nativeGetIsVisible(getHandle());
    }

    private static native boolean nativeGetIsVisible(
            long handle);

    public void setVisible(final boolean IsVisible) {
        nativeSetIsVisible(getHandle(), IsVisible);
    }

    private static native void nativeSetIsVisible(
            long handle, boolean IsVisible);

    public String getName() {
        byte[] data = nativeGetName(getHandle());
        try {
            return (data == null) ? null : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(
                    CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    private static native byte[] nativeGetName(
            long handle);

    public KMLObjectType getObjectType() {
        return KMLObjectType.fromValue(nativeGetObjectType(getHandle()));
    }

    private static native int nativeGetObjectType(
            long handle);

    public CoreKMLNode getParentNode() {
        // Goes through wrapHandle, so the parent comes back as its typed subclass, or as null when
        // native code returns 0.
        return wrapHandle(nativeGetParentNode(getHandle()));
    }

    private static native long nativeGetParentNode(
            long handle);

    public CoreError getRefreshError() {
        return CoreError.fromHandle(nativeGetRefreshError(getHandle()));
    }

    private static native long nativeGetRefreshError(
            long handle);

    public KmlRefreshStatus getRefreshStatus() {
        return KmlRefreshStatus.fromValue(nativeGetRefreshStatus(getHandle()));
    }

    private static native int nativeGetRefreshStatus(
            long handle);

    public String getSnippet() {
        byte[] data = nativeGetSnippet(getHandle());
        try {
            return (data == null) ? null : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(
                    CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    private static native byte[] nativeGetSnippet(
            long handle);

    public int getSnippetMaxLines() {
        return nativeGetSnippetMaxLines(getHandle());
    }

    private static native int nativeGetSnippetMaxLines(
            long handle);

    public CoreKMLViewpoint getViewpoint() {
        return CoreKMLViewpoint.fromHandle(nativeGetViewpoint(getHandle()));
    }

    private static native long nativeGetViewpoint(
            long handle);

    // Invoked from native code when the node icon is updated.
    protected void onIconUpdated() {
        // Reads the weak reference once, so the listener cannot vanish between the check and the
        // call; a collected or absent listener means the event is ignored.
        IconUpdateListener listener = mIconUpdateCallbackListener != null ? mIconUpdateCallbackListener
                .get() : null;
        if (listener != null) {
            listener.onIconUpdate();
        }
    }

    // Invoked from native code when the refresh status changes.
    protected void onRefreshStatusChanged() {
        Listener listener = mRefreshStatusChangedEventCallbackListener != null ? mRefreshStatusChangedEventCallbackListener
                .get() : null;
        if (listener != null) {
            listener.invoke();
        }
    }

    public void setIconUpdateListener(final IconUpdateListener listener) {
        // Removes the earlier registration first, so only one native callback exists; passing null
        // only unregisters.
        removeIconUpdateCallback();
        if (listener != null) {
            mIconUpdateCallbackListener = new WeakReference<>(
                    listener);
            // Registers this wrapper, not the listener itself, as the holder that native code
            // calls back.
            mIconUpdateCallbackHandle = nativeSetIconUpdateCallback(handle,
                    this);
        }
    }

    private static native long nativeSetIconUpdateCallback(long handle, Object callbackHolder);

    public void setRefreshStatusChangedListener(final Listener listener) {
        // Follows the same remove-then-register order as setIconUpdateListener, for the refresh
        // status callback.
        removeRefreshStatusCallback();
        if (listener != null) {
            mRefreshStatusChangedEventCallbackListener = new WeakReference<Listener>(
                    listener);
            mRefreshStatusChangedEventCallbackHandle = nativeSetRefreshStatusChangedEventCallback(handle, this);
        }
    }

    private static native long nativeSetRefreshStatusChangedEventCallback(long handle, Object callbackHolder);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Errors are printed instead of propagated, so super.finalize still runs.
            releaseNative();
        } catch (Exception e) {
            System.err
                    .println(
                            "Error - exception thrown in finalizer of CoreKMLNode.\n"
                                    + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Calls after the first do nothing, because releaseNative checks mDisposed. Afterwards the
     * handle is zero and getters pass 0 to native code.
     */
    public void dispose() {
        releaseNative();
    }

    private void releaseNative() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are unregistered before the node is destroyed, because each removal passes
            // the node handle to native code.
            removeCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private void removeCallbacks() {
        removeIconUpdateCallback();
        removeRefreshStatusCallback();
    }

    private void removeIconUpdateCallback() {
        if (mIconUpdateCallbackHandle != 0) {
            // Zeroing the token and dropping the listener afterwards make a second removal do
            // nothing.
            nativeDestroyKMLNodeIconUpdateCallback(handle, mIconUpdateCallbackHandle);
            mIconUpdateCallbackHandle = 0;
            mIconUpdateCallbackListener = null;
        }
    }

    private static native void nativeDestroyKMLNodeIconUpdateCallback(
        long node_handle,
        long callback_handle);

    private void removeRefreshStatusCallback() {
        if (mRefreshStatusChangedEventCallbackHandle != 0) {
            nativeDestroyKMLNodeRefreshStatusChangedEventCallback(handle, mRefreshStatusChangedEventCallbackHandle);
            mRefreshStatusChangedEventCallbackHandle = 0;
            mRefreshStatusChangedEventCallbackListener = null;
        }
    }

    private static native void nativeDestroyKMLNodeRefreshStatusChangedEventCallback(
        long node_handle,
        long callback_handle);

    /**
     * Protected and static, so the subclasses' static fromHandle methods can call it.
     */
    protected static native void nativeDestroy(long handleToFree);
}
