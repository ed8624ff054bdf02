/*
 * Wraps a native layer sync result reached through a long handle, exposing its layer id, table
 * name and edit results. createCoreSyncLayerResultFromHandle is the factory that adopts a handle,
 * and finalize destroys the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncLayerResult {
	protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
	}
    
    private AtomicBoolean mDisposed = new AtomicBoolean(false);
    
    /**
     * Takes ownership of the native handle; 0 yields null.
     */
    public static CoreSyncLayerResult createCoreSyncLayerResultFromHandle(long handle) {
        // Unlike the fromHandle factories of the other wrappers, nothing is destroyed here before
        // the handle is stored, because the implicit default constructor leaves handle at 0.
        CoreSyncLayerResult result = null;
        if (handle != 0) {
            result = new CoreSyncLayerResult();
            result.handle = handle;
        }
        return result;
    }

    public long getHandle() {
        return handle;
    }
		
	public CoreArray getEditResults() {
		// Edit results come back as a native handle that is wrapped in a CoreArray on each call.
		return CoreArray.fromHandle(nativeGetEditResults(getHandle()));
	}
	
	public long getLayerId() {
		return nativeGetLayerId(getHandle());
	}
	
	public String getTableName() {
        String result = null;
		byte[] data = nativeGetTableName(getHandle());
		// A null byte array gives a null table name; otherwise the bytes are decoded as UTF-8.
		if (data != null) {
			try {
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                CoreErrorType errorCode = CoreErrorType.COMMONUSERDEFINEDFAILURE;
                throw new ArcGISRuntimeException(errorCode.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}

        return result;
	}
	
    /**
     * Exceptions during disposal are printed rather than thrown, and super.finalize runs
     * regardless.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSyncLayerResult.\n"
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long handle);
	
	private static native long nativeGetEditResults(long handle);
	
	private static native long nativeGetLayerId(long handle);
	
	private static native byte[] nativeGetTableName(long handle);
}
