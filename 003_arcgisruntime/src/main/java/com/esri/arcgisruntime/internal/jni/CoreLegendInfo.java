package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only wrapper around a native legend entry. Because dispose() is private, the native peer is
 * freed only when this wrapper is finalized.
 */
public class CoreLegendInfo {
	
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
	public static CoreLegendInfo fromHandle(long handle) {
		CoreLegendInfo core_legend_info = null;
		// A zero handle gives null rather than a wrapper, so callers must check for null.
		if (handle != 0) {
		   core_legend_info = new CoreLegendInfo();
		   core_legend_info.handle = handle;
		}
		return core_legend_info;
	}
	
	// Creates an object with a null native peer (handle = 0)
	protected CoreLegendInfo() {
	}
		
	
	public long getHandle() {
		return handle;
	}
	
	
	public String getName() {
	   // The name arrives as UTF-8 bytes. A null array gives a null name rather than an empty
	   // String.
	   byte[] bytes = nativeGetName(getHandle());  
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
	// Returns the name of the legend item
	private static native byte[] nativeGetName(long handle);
	public CoreSymbol getSymbol() {
		long _retVal = nativeGetSymbol(getHandle());
		// The symbol handle is wrapped through CoreSymbol.fromHandle, so its wrapper type depends
		// on that factory.
		return CoreSymbol.fromHandle(_retVal);
	}
	// Native method
	// Returns the symbol for the legend item
	private static native long nativeGetSymbol(long handle);
	
	@Override
	protected void finalize() throws Throwable {
		try {
			// release the native peer on finalization
			dispose();
		} catch (Exception e) {
			// prevent throwing of exceptions when disposing of native peers
			System.err.println("Error - exception thrown in finalizer of CoreLegendInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * compareAndSet ensures at most one native release. The handle is zeroed afterwards.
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
