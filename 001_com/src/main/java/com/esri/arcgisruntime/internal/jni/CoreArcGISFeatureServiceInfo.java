/*
 * Wraps a native feature service info object behind a long handle and reads its service-wide
 * properties through static native calls. Text arrives as UTF-8 bytes and is decoded. Nested
 * objects such as extents, capabilities, units and the spatial reference arrive as handles and are
 * wrapped by their own types. Layer and table infos come back as CoreArray collections. Instances
 * come from fromHandle or its alias, and the finalizer destroys the native object once through
 * dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISFeatureServiceInfo {

	static {
		// Runs ArcGISRuntimeEnvironment.initialize() during class initialization, before any
		// native method here can be reached.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Native address: 0 before fromHandle assigns it and again after dispose destroys it.
	 */
	protected long handle;
	/**
	 * Makes dispose destroy the native object at most once, even if reached twice or concurrently.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * A 0 handle gives null. Any other handle is adopted by a new wrapper that passes it to
	 * nativeDestroy on finalization, so other code must not also free it or wrap it again.
	 */
	public static CoreArcGISFeatureServiceInfo fromHandle(long handle) {
		CoreArcGISFeatureServiceInfo ret = null;
		if (handle != 0l) {
			ret = new CoreArcGISFeatureServiceInfo();
			if (ret.handle != 0) {
				CoreArcGISFeatureServiceInfo.nativeDestroy(ret.handle);
			}
			ret.handle = handle;
		}
		return ret;
	}

	protected CoreArcGISFeatureServiceInfo() {
	}

	public long getHandle() {
		return handle;
	}

	public String getUrl() {
		// Null bytes from native code give a null String; otherwise the bytes are decoded as
		// UTF-8, as in every String getter in this class.
		byte[] return_native_value = CoreArcGISFeatureServiceInfo.nativeGetURL(this.getHandle());
		String return_value = null;
		if (return_native_value != null) {
			try {
				return_value = new String(return_native_value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so wrapping the error into an
				// ArcGISRuntimeException with the user-defined failure code is not an expected
				// path.
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, e);
			}
		}
		return return_value;
	}

	public boolean allowsGeometryUpdates() {
		return CoreArcGISFeatureServiceInfo.nativeGetAllowGeometryUpdates(this.getHandle());
	}

	public String getAttribution() {
		byte[] return_native_value = CoreArcGISFeatureServiceInfo.nativeGetAttribution(this.getHandle());
		String return_value = null;
		if (return_native_value != null) {
			try {
				return_value = new String(return_native_value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, e);
			}
		}
		return return_value;
	}

	public String getDescription() {
		byte[] return_native_value = CoreArcGISFeatureServiceInfo.nativeGetDescription(this.getHandle());
		String return_value = null;
		if (return_native_value != null) {
			try {
				return_value = new String(return_native_value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, e);
			}
		}
		return return_value;
	}

	public CoreServiceDocumentInfo getDocumentInfo() {
		// The native long is a handle to a separate object, which
		// CoreServiceDocumentInfo.fromHandle wraps; the other object-valued getters follow the
		// same pattern.
		return CoreServiceDocumentInfo.fromHandle(CoreArcGISFeatureServiceInfo.nativeGetDocumentInfo(this.getHandle()));
	}

	public CoreEditorTrackingInfo getEditorTrackingInfo() {
		return CoreEditorTrackingInfo.fromHandle(CoreArcGISFeatureServiceInfo.nativeGetEditorTrackingInfo(this.getHandle()));
	}

	public CoreFeatureServiceCapabilities getFeatureServiceCapabilities() {
		return CoreFeatureServiceCapabilities.fromHandle(CoreArcGISFeatureServiceInfo.nativeGetFeatureServiceCapabilities(this.getHandle()));
	}

	public CoreEnvelope getFullExtent() {
		// Full and initial extents come from separate native calls, each wrapped through
		// CoreEnvelope.createFromHandle.
		return CoreEnvelope.createFromHandle(CoreArcGISFeatureServiceInfo.nativeGetFullExtent(this.getHandle()));
	}

	public boolean hasStaticData() {
		return CoreArcGISFeatureServiceInfo.nativeGetHasStaticData(this.getHandle());
	}

	public boolean hasVersionedData() {
		return CoreArcGISFeatureServiceInfo.nativeGetHasVersionedData(this.getHandle());
	}

	public CoreEnvelope getInitialExtent() {
		return CoreEnvelope.createFromHandle(CoreArcGISFeatureServiceInfo.nativeGetInitialExtent(this.getHandle()));
	}

	public CoreArray getLayerInfos() {
		// Layer infos come back in a generic CoreArray with no element type check; getTableInfos
		// does the same for tables.
		return CoreArray.fromHandle(CoreArcGISFeatureServiceInfo.nativeGetLayerInfos(this.getHandle()));
	}

	public long getMaxRecordCount() {
		// A plain count returned as a long, not treated as a handle.
		return CoreArcGISFeatureServiceInfo.nativeGetMaxRecordCount(this.getHandle());
	}

	public String getServiceDescription() {
		// Read by its own native call, separate from getDescription.
		byte[] return_native_value = CoreArcGISFeatureServiceInfo.nativeGetServiceDescription(this.getHandle());
		String return_value = null;
		if (return_native_value != null) {
			try {
				return_value = new String(return_native_value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, e);
			}
		}
		return return_value;
	}

	public CoreSpatialReference getSpatialReference() {
		return CoreSpatialReference.fromHandle(CoreArcGISFeatureServiceInfo.nativeGetSpatialReference(this.getHandle()));
	}

	public boolean supportsDisconnectedEditing() {
		return CoreArcGISFeatureServiceInfo.nativeGetSupportsDisconnectedEditing(this.getHandle());
	}

	public CoreSyncCapabilities getSyncCapabilities() {
		return CoreSyncCapabilities.fromHandle(CoreArcGISFeatureServiceInfo.nativeGetSyncCapabilities(this.getHandle()));
	}

	public boolean isSyncEnabled() {
		return CoreArcGISFeatureServiceInfo.nativeGetSyncEnabled(this.getHandle());
	}

	public CoreArray getTableInfos() {
		return CoreArray.fromHandle(CoreArcGISFeatureServiceInfo.nativeGetTableInfos(this.getHandle()));
	}

	public CoreUnit getUnit() {
		return CoreUnit.fromHandle(CoreArcGISFeatureServiceInfo.nativeGetUnit(this.getHandle()));
	}

	public String getVersion() {
		byte[] return_native_value = CoreArcGISFeatureServiceInfo.nativeGetVersion(this.getHandle());
		String return_value = null;
		if (return_native_value != null) {
			try {
				return_value = new String(return_native_value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, e);
			}
		}
		return return_value;
	}

	public double getZDefault() {
		return CoreArcGISFeatureServiceInfo.nativeGetZDefault(this.getHandle());
	}

	public boolean isZDefaultsEnabled() {
		return CoreArcGISFeatureServiceInfo.nativeGetZDefaultsEnabled(this.getHandle());
	}

	/**
	 * Exceptions from dispose are printed rather than propagated, so super.finalize runs in either
	 * case. Finalization is the only place dispose is called.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreArcGISFeatureServiceInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * The compare-and-set lets only the first call destroy the native object, after which the
	 * handle is set to 0.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (this.getHandle() != 0) {
				CoreArcGISFeatureServiceInfo.nativeDestroy(this.getHandle());
			}
			this.handle = 0;
		}
	}

	/**
	 * Protected, so fromHandle, dispose and other code in this package can destroy a handle of
	 * this type directly.
	 */
	protected static native void nativeDestroy(long handle);

	private static native boolean nativeGetAllowGeometryUpdates(long handle);

	private static native byte[] nativeGetAttribution(long handle);

	private static native byte[] nativeGetDescription(long handle);

	private static native long nativeGetDocumentInfo(long handle);

	private static native long nativeGetEditorTrackingInfo(long handle);

	private static native long nativeGetFeatureServiceCapabilities(long handle);

	private static native long nativeGetFullExtent(long handle);

	private static native boolean nativeGetHasStaticData(long handle);

	private static native boolean nativeGetHasVersionedData(long handle);

	private static native long nativeGetInitialExtent(long handle);

	private static native long nativeGetLayerInfos(long handle);

	private static native long nativeGetMaxRecordCount(long handle);

	private static native byte[] nativeGetServiceDescription(long handle);

	private static native long nativeGetSpatialReference(long handle);

	private static native boolean nativeGetSupportsDisconnectedEditing(long handle);

	private static native long nativeGetSyncCapabilities(long handle);

	private static native boolean nativeGetSyncEnabled(long handle);

	private static native long nativeGetTableInfos(long handle);

	private static native byte[] nativeGetURL(long handle);

	private static native long nativeGetUnit(long handle);

	private static native byte[] nativeGetVersion(long handle);

	private static native double nativeGetZDefault(long handle);

	private static native boolean nativeGetZDefaultsEnabled(long handle);

  // Names used by the later version's callers; they do the same as the methods above.
  public static CoreArcGISFeatureServiceInfo createCoreArcGISFeatureServiceInfoFromHandle(long handle) {
    // Delegates to fromHandle, so it also returns null for a 0 handle and otherwise adopts the
    // handle.
    return fromHandle(handle);
  }

  // True-curve settings of the service, read by the public service info.
  public boolean getAllowTrueCurvesUpdates() {
    // Unlike the boolean getters above, these three keep the get prefix and call their natives
    // without the class name, which resolves to the same static methods.
    return nativeGetAllowTrueCurvesUpdates(getHandle());
  }

  public boolean getOnlyAllowTrueCurveUpdatesByTrueCurveClients() {
    return nativeGetOnlyAllowTrueCurveUpdatesByTrueCurveClients(getHandle());
  }

  public boolean getSupportsTrueCurve() {
    return nativeGetSupportsTrueCurve(getHandle());
  }

  /**
   * Each of the three true-curve natives takes the handle and returns one boolean flag.
   */
  private static native boolean nativeGetAllowTrueCurvesUpdates(long handle);

  private static native boolean nativeGetOnlyAllowTrueCurveUpdatesByTrueCurveClients(long handle);

  private static native boolean nativeGetSupportsTrueCurve(long handle);
}
