package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only wrapper around native layer time information. Instances come only from fromHandle.
 * Because dispose() is private, the native peer is freed only at finalization.
 */
public class CoreLayerTimeInfo {
	
	static {
		ArcGISRuntimeEnvironment.initialize();
	}
	
	// Native handle - a native memory address
	protected long handle;
	// Guarantees that disposal is only attempted once
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/*
	 * Returns a Java wrapper for a native pointer (handle). 
	 */
	public static CoreLayerTimeInfo fromHandle(long handle) {
		CoreLayerTimeInfo core_layer_time_info = null;
		// A zero handle gives null rather than a wrapper, so callers must check for null.
		if (handle != 0) {
		   core_layer_time_info = new CoreLayerTimeInfo();
		   core_layer_time_info.handle = handle;
		}
		return core_layer_time_info;
	}
	
	// Creates an object with a null native peer (handle = 0)
	protected CoreLayerTimeInfo() {
	}
		
	
	public long getHandle() {
		return handle;
	}
	
	
	public String getEndTimeField() {
	   // The field name arrives as UTF-8 bytes. Null stays null, and an empty array gives an empty
	   // String.
	   byte[] bytes = nativeGetEndTimeField(getHandle());  
	   String value = null;   
	   if (bytes != null) {
		   try {
		      value = new String(bytes, "UTF-8");
		   } catch (UnsupportedEncodingException e) {     
			   throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		   }
	    }
	    return value;
	}	
	// Native method
	// Returns the name of the field containing the end time information.
	private static native byte[] nativeGetEndTimeField(long handle);
	public boolean hasLiveData() {
		return nativeGetHasLiveData(getHandle());
	}
	// Native method
	// Returns a boolean value indication whether data is live (continuously updating).
	private static native boolean nativeGetHasLiveData(long handle);
	public String getStartTimeField() {
	   byte[] bytes = nativeGetStartTimeField(getHandle());  
	   String value = null;   
	   if (bytes != null) {
		   try {
		      value = new String(bytes, "UTF-8");
		   } catch (UnsupportedEncodingException e) {     
			   throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		   }
	    }
	    return value;
	}	
	// Native method
	// Returns the name of the field containing the start time information.
	private static native byte[] nativeGetStartTimeField(long handle);
	/**
	 * The returned number means nothing on its own; it is counted in the unit returned by
	 * getTimeUnit(). For example, 10 with a minute unit would mean ten minutes.
	 */
	public long getTimeInterval() {
		return nativeGetTimeInterval(getHandle());
	}
	// Native method
	// Returns a long value indicating the duration of a time interval as it appears in the temporal data.
	private static native long nativeGetTimeInterval(long handle);
	public CoreTimeReference getTimeReference() {
		long _retVal = nativeGetTimeReference(getHandle());
		return CoreTimeReference.fromHandle(_retVal);
	}
	// Native method
	// Returns the layer's time reference.
	private static native long nativeGetTimeReference(long handle);
	/**
	 * The raw native value is mapped through TimeIntervalUnit.fromValue, the same way as the other
	 * enum getters.
	 */
	public TimeIntervalUnit getTimeUnit() {
		int _retVal = nativeGetTimeUnit(getHandle());
		return TimeIntervalUnit.fromValue(_retVal);
	}
	// Native method
	// Returns the unit of the duration of date/time stored in the time info set on the layer.
	private static native int nativeGetTimeUnit(long handle);
	public String getTrackIdField() {
	   byte[] bytes = nativeGetTrackIdField(getHandle());  
	   String value = null;   
	   if (bytes != null) {
		   try {
		      value = new String(bytes, "UTF-8");
		   } catch (UnsupportedEncodingException e) {     
			   throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		   }
	    }
	    return value;
	}	
	// Native method
	// Returns the name of the field containing the unique id for persistent time enabled features.
	private static native byte[] nativeGetTrackIdField(long handle);
	
	/**
	 * The finalizer is the only release path for this class. Exceptions are printed, and
	 * super.finalize() always runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			// release the native peer on finalization
			dispose();
		} catch (Exception e) {
			// prevent throwing of exceptions when disposing of native peers
			System.err.println("Error - exception thrown in finalizer of CoreLayerTimeInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * compareAndSet ensures nativeDestroy is called at most once. The handle is zeroed even when
	 * it was already zero.
	 */
	private void dispose() {
		// ensure disposal is only attempted once
		if (mDisposed.compareAndSet(false, true)) {		
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// zero the handle
			handle = 0;
		}
	}

	// Native method.
	// Destroy this object
	private static native void nativeDestroy(long handle);
	
}
