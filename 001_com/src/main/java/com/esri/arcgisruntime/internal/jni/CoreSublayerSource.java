/*
 * Builds the Java wrapper for a native sublayer source by asking the native side for the object's
 * type and handing the handle to the matching subclass's fromHandle. The base class holds the
 * handle, reports the type, and destroys the native object at most once when the finalizer runs
 * dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Defines data source for sublayer.
 */
public class CoreSublayerSource {
	
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * Chooses the wrapper class from the native type: for example, a handle whose type is
	 * RASTERSUBLAYERSOURCE becomes a CoreRasterSublayerSource. A 0 handle gives null.
	 */
	public static CoreSublayerSource create(long nativeHandle) {
		CoreSublayerSource result = null;
		
		if (nativeHandle != 0) {
			SublayerSourceType sublayerSourceType = SublayerSourceType.fromValue(nativeGetObjectType(nativeHandle));
			
			switch (sublayerSourceType) {
				case MAPSUBLAYERSOURCE:
					result = CoreMapSublayerSource.fromHandle(nativeHandle);
					break;
				case RASTERSUBLAYERSOURCE:
					result = CoreRasterSublayerSource.fromHandle(nativeHandle);
					break;
				case TABLEJOINSUBLAYERSOURCE:
					result = CoreTableJoinSublayerSource.fromHandle(nativeHandle);
					break;
				case TABLEQUERYSUBLAYERSOURCE:
					result = CoreTableQuerySublayerSource.fromHandle(nativeHandle);
					break;
				case TABLESUBLAYERSOURCE:
					result = CoreTableSublayerSource.fromHandle(nativeHandle);
					break;
				// Any other type has no wrapper here, so the call fails with
				// UnsupportedOperationException naming the type.
				default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + sublayerSourceType.toString());
			}		
		}
		
		return result;
	}	

	protected CoreSublayerSource() { }
	
	public long getHandle() {
		return handle;
	}
	
	/**
	 * The type of this sublayer source.
	 */
	public SublayerSourceType getObjectType() {
		// Reads the type from the native object on every call instead of caching it.
		return SublayerSourceType.fromValue(nativeGetObjectType(getHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			this.dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreSublayerSource.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if(getHandle() != 0) {
	            this.nativeDestroy(getHandle());
			}		
			this.handle = 0;
		}		
	}
	
	protected static native void nativeDestroy(long handle);

	private static native int nativeGetObjectType(long handle);
}
