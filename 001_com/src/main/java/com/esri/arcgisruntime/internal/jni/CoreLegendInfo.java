/*
 * Wraps a native legend entry and exposes its name and symbol. Outside subclasses, instances come
 * from fromHandle, because the constructor is protected and takes no handle. The name arrives from
 * native code as UTF-8 bytes and is decoded here, and the symbol handle is turned into a
 * CoreSymbol by that class's own factory. Release is private and runs only from the finalizer,
 * guarded so the handle is destroyed once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLegendInfo {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativeHandle;

	public static CoreLegendInfo fromHandle(long nativeHandle) {
		CoreLegendInfo instance = null;
		if(nativeHandle != 0L) {
			instance = new CoreLegendInfo();
			if(instance.nativeHandle != 0L) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = nativeHandle;
		}
		return instance;
	}

	protected CoreLegendInfo() { }

	public long getNativeHandle() {
		return nativeHandle;
	}

	public String getName() {
		// A null byte array from native code yields a null name, not an empty string.
		String string = null;
		byte[] bytes = nativeGetName(getNativeHandle());
		if(bytes != null) {
			try {
				string = new String(bytes, "UTF-8");
			} catch(UnsupportedEncodingException e) {
				// The checked encoding exception is rethrown unchecked as an
				// ArcGISRuntimeException tagged with the user-defined failure error code.
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}
	private static native byte[] nativeGetName(long handle);

	public CoreSymbol getSymbol() {
		return CoreSymbol.createFromHandle(nativeGetSymbol(getNativeHandle()));
	}
	private static native long nativeGetSymbol(long handle);
	
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} 
		catch(Exception logged) {
			System.err.println("Error - exception thrown in finalizer of CoreLegendInfo.\n"+logged.getMessage());
			logged.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	private void dispose() {
		if(mDisposed.compareAndSet(false, true)) {
			if(getNativeHandle() != 0L) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0L;
		}
	}

	protected static native void nativeDestroy(long handle);
}
