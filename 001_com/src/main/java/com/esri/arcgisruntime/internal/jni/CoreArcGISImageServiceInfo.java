/*
 * Holds one native image service info handle and exposes its properties, decoding text from UTF-8
 * bytes and wrapping nested handles such as fields, full extent, spatial reference and time info.
 * Instances come from fromHandle, which binds a nonzero handle and returns null for 0. The wrapper
 * owns that handle: when the garbage collector finalizes it, release frees it with nativeDestroy
 * once, guarded by mDisposed, and zeroes the field.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISImageServiceInfo {
	static {
		// Runs runtime environment setup when the class initializes, before any of its native
		// methods can be called.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Returns null for handle 0; otherwise the new wrapper takes the handle and becomes
	 * responsible for destroying it in release.
	 */
	public static CoreArcGISImageServiceInfo fromHandle(long handle) {
		CoreArcGISImageServiceInfo boundCoreArcGISImageServiceInfo = null;
		if( handle != 0L ) {
			boundCoreArcGISImageServiceInfo = new CoreArcGISImageServiceInfo();
			if( boundCoreArcGISImageServiceInfo.handle != 0L ) {
				nativeDestroy(boundCoreArcGISImageServiceInfo.handle);
			}
			boundCoreArcGISImageServiceInfo.handle = handle;
		}
		return boundCoreArcGISImageServiceInfo;
	}

	/**
	 * Zero means no native object is bound; release sets it back to 0 after destroying.
	 */
	protected long handle;

	// Only ever accessed when the finalizer runs.
	// Do not access otherwise.
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Leaves the handle unset; fromHandle fills it in after construction.
	 */
	protected CoreArcGISImageServiceInfo() {
		// noop
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * Null bytes from native code give null; the catch exists only because the charset-name
	 * constructor declares a checked exception.
	 */
	public String getURL() {
		String string = null;
		byte[] u8BytesString = nativeGetURL(getHandle());
		if( u8BytesString != null ) {
			try {
				string = new String(u8BytesString, "UTF-8");
			} catch( UnsupportedEncodingException e ) {

				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}

	public String getAttribution() {
		String string = null;
		byte[] u8BytesString = nativeGetAttribution(getHandle());
		if( u8BytesString != null ) {
			try {
				string = new String(u8BytesString, "UTF-8");
			} catch( UnsupportedEncodingException e ) {

				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}

	public String getCurrentVersion() {
		String string = null;
		byte[] u8BytesString = nativeGetCurrentVersion(getHandle());
		if( u8BytesString != null ) {
			try {
				string = new String(u8BytesString, "UTF-8");
			} catch( UnsupportedEncodingException e ) {

				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}

	public CoreArray getFields() {
		return CoreArray.fromHandle(nativeGetFields(getHandle()));
	}

	public CoreEnvelope getFullExtent() {
		return CoreEnvelope.createFromHandle(nativeGetFullExtent(getHandle()));
	}

	/**
	 * Both scales are raw doubles from native code, with no Java-side check of range or of min
	 * against max.
	 */
	public double getMaxScale() {
		return nativeGetMaxScale(getHandle());
	}

	public double getMinScale() {
		return nativeGetMinScale(getHandle());
	}

	public String getName() {
		String string = null;
		byte[] u8BytesString = nativeGetName(getHandle());
		if( u8BytesString != null ) {
			try {
				string = new String(u8BytesString, "UTF-8");
			} catch( UnsupportedEncodingException e ) {

				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}

	/**
	 * The native int is mapped to the enum through PixelType.fromValue.
	 */
	public PixelType getPixelType() {
		return PixelType.fromValue(nativeGetPixelType(getHandle()));
	}

	public CoreArray getRenderingRuleInfos() {
		return CoreArray.fromHandle(nativeGetRenderingRuleInfos(getHandle()));
	}

	public CoreSpatialReference getSpatialReference() {
		return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
	}

	public CoreLayerTimeInfo getTimeInfo() {
		return CoreLayerTimeInfo.fromHandle(nativeGetTimeInfo(getHandle()));
	}

	/**
	 * Exceptions from release are printed rather than propagated, and super.finalize runs in the
	 * finally either way.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch( Exception e ) {
			System.err.println(
					"Error - exception thrown in finalizer of CoreArcGISImageServiceInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void release() {
		// compareAndSet lets only the first caller free the handle, so a repeated release cannot
		// destroy it twice.
		if( mDisposed.compareAndSet(false, true) ) {
			if( getHandle() != 0L ) {
				nativeDestroy(getHandle());
			}
			// Cleared even when the handle was already 0, so any getter called afterwards passes 0
			// to native code.
			handle = 0L;
		}
	}

	/**
	 * In this class it is called only from fromHandle and release.
	 */
	protected static native void nativeDestroy(long handle);

	private static native byte[] nativeGetAttribution(long handle);

	private static native byte[] nativeGetCurrentVersion(long handle);

	private static native long nativeGetFields(long handle);

	private static native long nativeGetFullExtent(long handle);

	private static native double nativeGetMaxScale(long handle);

	private static native double nativeGetMinScale(long handle);

	private static native byte[] nativeGetName(long handle);

	private static native int nativeGetPixelType(long handle);

	private static native long nativeGetRenderingRuleInfos(long handle);

	private static native long nativeGetSpatialReference(long handle);

	private static native long nativeGetTimeInfo(long handle);

	private static native byte[] nativeGetURL(long handle);
}
