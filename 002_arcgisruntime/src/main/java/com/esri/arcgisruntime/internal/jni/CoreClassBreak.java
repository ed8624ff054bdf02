/*
 * Wraps a native class break through a long handle. The break holds a description, label, min and
 * max value, symbol and alternate symbols. Most accessors forward to a static native method keyed
 * by that handle. String results come back as UTF-8 bytes and are decoded here, and object results
 * are rewrapped from the handles that native code returns. Disposal or finalization destroys the
 * native object once and zeroes the handle, and later calls then pass 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClassBreak implements CoreInstanceId, CoreJSONSerializable {

	/**
	 * Returns null for handle 0. The no-argument constructor has already created a native object,
	 * so that object is destroyed before the wrapper adopts the given handle; otherwise it would
	 * leak.
	 */
	public static CoreClassBreak createCoreClassBreakFromHandle(long handle) {
		CoreClassBreak result = null;
		
		if (handle != 0) {
			result = new CoreClassBreak();
			
			if (result.mHandle != 0) {
				CoreClassBreak.nativeDestroy(result.mHandle);
			}
			
			result.mHandle = handle;
		}
		return result;
	}
		
	public CoreClassBreak() {
		this.mHandle = nativeCreate();
	}

	
	public CoreClassBreak(String description, String label, double min_value, double max_value, 
			CoreSymbol symbol) {
		// A null symbol is passed to native code as handle 0.
		mHandle = nativeCreateWith(description, label, min_value, max_value, 
				(symbol != null) ? symbol.getHandle() : 0);
	}

	public CoreClassBreak(String description, String label, double min_value, double max_value, 
			CoreSymbol symbol, CoreArray alternate_symbols) {
		// Null symbol and alternate_symbols arguments are each passed as handle 0.
		mHandle = nativeCreateWithAlternateSymbols(description, label, min_value, max_value, 
				(symbol != null) ? symbol.getHandle() : 0,
				(alternate_symbols != null) ? alternate_symbols.getHandle() : 0);
	}
	
	public long getHandle() {
		return mHandle;
	}

	public CoreVector getAlternateSymbols() {
		return CoreVector.createCoreVectorFromHandle(nativeGetAlternateSymbols(getHandle()));
	}
	
	public void setAlternateSymbols(CoreVector alternate_symbols) {
		nativeSetAlternateSymbols(getHandle(), (alternate_symbols != null) ? alternate_symbols.getHandle() : 0);
	}
	  
	public String getDescription()  {
		String retVal = null;
		// A null byte array gives a null result. Otherwise the bytes are decoded as UTF-8, and an
		// encoding failure is rethrown as ArcGISRuntimeException with COMMONUSERDEFINEDFAILURE.
		byte[] byteArray = nativeGetDescription(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return retVal;
	}
	
	public void setDescription(String description) {
		nativeSetDescription(getHandle(), description);
	}
	
	public Long getInstanceId() {
		// The id is fetched from native code and cached in the volatile field. Threads racing here
		// may each fetch it, and later calls, even after dispose, return the cached value without
		// a native call.
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}
		
	public String getLabel()  {
		String retVal = null;
		// This uses the same null handling and UTF-8 decoding as getDescription.
		byte[] byteArray = nativeGetLabel(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return retVal;
	}
	
	public void setLabel(String label)  {
		nativeSetLabel(getHandle(), label);
	}
	
	public double getMaxValue() {
		return nativeGetMaxValue(getHandle());
	}
	
	public void setMaxValue(double max_value) {
		nativeSetMaxValue(getHandle(), max_value);
	}
	
	public double getMinValue() {
		return nativeGetMinValue(getHandle());
	}
	
	public void setMinValue(double min_value) {
		nativeSetMinValue(getHandle(), min_value);
	}
	
	public CoreSymbol getSymbol() {
		return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
	}
	
	public void setSymbol(CoreSymbol symbol) {
		nativeSetSymbol(getHandle(), (symbol != null) ? symbol.getHandle() : 0);
	}

	public CoreDictionary getUnknownJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}
	
	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	public CoreClassBreak clone() {
		// Native code copies the object and the copy is wrapped; a 0 handle from native code
		// yields null.
		return createCoreClassBreakFromHandle(nativeClone(getHandle()));
	}
	/**
	 * The parameter is CoreClassBreak, so this overloads rather than overrides Object.equals, and
	 * equals(Object) callers such as collections do not reach it. A null argument is compared as
	 * handle 0.
	 */
	public boolean equals(CoreClassBreak right) {
		return nativeEquals(getHandle(), (right != null) ? right.getHandle() : 0);
	}

	
	public static CoreClassBreak fromJSON(String JSON) {
		// The JSON is parsed natively; a 0 handle from the parser yields null.
		return createCoreClassBreakFromHandle(nativeFromJSON(JSON));
	}
	
	public long getHash() {
		return nativeGetHash(getHandle());
	}

	// CoreJSONSerializable support
	public String toJSON() {
		String retVal = null;
		// Serialized JSON comes back as UTF-8 bytes and is decoded as in getDescription.
		byte[] byteArray = nativeToJSON(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return retVal;
	}

	// Finalizable support
	@Override
    protected void finalize() throws Throwable {
        try {
            // A failure is only printed, so super.finalize still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreClassBreak.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    } 
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	// Disposable support
	public void dispose() {
        disposeInner();
    }
	
	private void disposeInner() {
        // Only the first call to win compareAndSet destroys the native object, so dispose followed
        // by finalization frees it once.
        if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			
			mHandle = 0;
        }
    }
	
	
	static {
		// The runtime is initialized when this class loads, before any native method is invoked.
		ArcGISRuntimeEnvironment.initialize();
	}
	
	/*
	 * Private native methods
	 */
	
	private static native long nativeClone(long handle);

	private static native long nativeCreate();
	
	private static native long nativeCreateWith(String description, String label, double min_value, double max_value, 
			long symbol_handle);

	private static native long nativeCreateWithAlternateSymbols(String description, String label, double min_value, double max_value, 
			long symbol_handle, long alternate_symbols_handle);

	protected static native void nativeDestroy(long handle);

	private static native boolean nativeEquals(long handle, long right_handle);

	
	private static native long nativeFromJSON(String JSON);
	private static native long nativeGetAlternateSymbols(long handle);

	private static native byte[] nativeGetDescription(long handle);
	private static native long nativeGetHash(long handle);

	private static native long nativeGetInstanceId(long handle);

	private static native byte[] nativeGetLabel(long handle);
	private static native double nativeGetMaxValue(long handle);
	private static native double nativeGetMinValue(long handle);
	private static native long nativeGetSymbol(long handle);
	
	private static native long nativeGetUnknownJSON(long handle);

	private static native long nativeGetUnsupportedJSON(long handle);
	private static native void nativeSetAlternateSymbols(long handle, 
			long alternate_symbols_handle);

	private static native void nativeSetDescription(long handle, 
			String description);

	private static native void nativeSetLabel(long handle, 
			String label);

	private static native void nativeSetMaxValue(long handle, 
			double max_value);

	private static native void nativeSetMinValue(long handle, 
			double min_value);

	private static native void nativeSetSymbol(long handle, 
			long symbol_handle);	
	
	// CoreJSONSerializable support
	private static native byte[] nativeToJSON(long handle);

	/* Protected objects */
	
	/*
	 * Derived classes can directly access this if needed, but have to account for the fact that it
	 * may be 0 (for example after dispose).
	 */
	protected long mHandle;
	
	/* Private objects */
	private volatile Long mInstanceId;
}
