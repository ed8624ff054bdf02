/*
 * Wraps a native feature layer info object behind a long handle and exposes its properties as
 * read-only getters. Each getter passes the handle to a matching static native method. Booleans,
 * doubles and plain longs come back unchanged, and int codes go through an enum's fromValue. Longs
 * that refer to other native objects are wrapped by that type's factory, and UTF-8 byte arrays are
 * decoded into Strings. Instances come from fromHandle, and the handle is released once, when the
 * wrapper is finalized, through dispose and nativeDestroy.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISFeatureLayerInfo {

	static {
		// Class initialization runs before any static or instance method of this class, so
		// ArcGISRuntimeEnvironment.initialize() has been called before the first native call made
		// through it.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Address of the native object, where 0 means none: it is 0 before fromHandle sets it and
	 * after dispose destroys it. Every getter passes it unchanged to native code.
	 */
	protected long handle;
	/**
	 * Guards dispose so that nativeDestroy runs at most once for this instance, even if dispose
	 * were reached twice or from two threads at the same time.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Returns null for a 0 handle. Otherwise it returns a new wrapper that holds the given handle
	 * and destroys it when finalized. The same handle should therefore not be wrapped twice or
	 * freed elsewhere, or nativeDestroy would run on it more than once.
	 */
	public static CoreArcGISFeatureLayerInfo fromHandle(long handle) {
		CoreArcGISFeatureLayerInfo ret = null;
		if (handle != 0l) {
			ret = new CoreArcGISFeatureLayerInfo();
			if (ret.handle != 0) {
				CoreArcGISFeatureLayerInfo.nativeDestroy(ret.handle);
			}
			ret.handle = handle;
		}
		return ret;
	}

	/**
	 * Protected, so outside code gets instances through fromHandle, which sets the handle; a bare
	 * instance holds 0.
	 */
	protected CoreArcGISFeatureLayerInfo() {
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * The native int code becomes a ServiceType2 through fromValue; getServiceSourceType maps a
	 * different native value through the same enum.
	 */
	public ServiceType2 getServiceType() {
		return ServiceType2.fromValue(CoreArcGISFeatureLayerInfo.nativeGetServiceType(this.getHandle()));
	}

	public String getUrl() {
		// Native code returns the text as UTF-8 bytes, and a null array yields a null String
		// rather than a decoded one. Every String getter below repeats this decoding pattern.
		byte[] return_native_value = CoreArcGISFeatureLayerInfo.nativeGetURL(this.getHandle());
		String return_value = null;
		if (return_native_value != null) {
			try {
				return_value = new String(return_native_value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run. If it does, the cause is kept inside an ArcGISRuntimeException
				// carrying the user-defined failure code.
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, e);
			}
		}
		return return_value;
	}

	public boolean allowsGeometryUpdates() {
		return CoreArcGISFeatureLayerInfo.nativeGetAllowGeometryUpdates(this.getHandle());
	}

	public String getAttribution() {
		byte[] return_native_value = CoreArcGISFeatureLayerInfo.nativeGetAttribution(this.getHandle());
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

	public CoreFeatureServiceCapabilities getCapabilities() {
		// The native result is a handle to a separate native object, which
		// CoreFeatureServiceCapabilities.fromHandle wraps. The other object-valued getters below
		// follow the same pattern with their own types.
		return CoreFeatureServiceCapabilities.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetCapabilities(this.getHandle()));
	}

	public boolean isDataVersioned() {
		return CoreArcGISFeatureLayerInfo.nativeGetDataVersioned(this.getHandle());
	}

	public CoreElement getDefaultSubtype() {
		// The native method is named for a subtype code, but its long result goes to
		// CoreElement.fromHandle. It is therefore used as a handle to a native element rather than
		// returned as a number.
		return CoreElement.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetDefaultSubtypeCode(this.getHandle()));
	}

	public boolean isDefaultVisibility() {
		return CoreArcGISFeatureLayerInfo.nativeGetDefaultVisibility(this.getHandle());
	}

	public String getDescription() {
		byte[] return_native_value = CoreArcGISFeatureLayerInfo.nativeGetDescription(this.getHandle());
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

	public String getDisplayFieldName() {
		byte[] return_native_value = CoreArcGISFeatureLayerInfo.nativeGetDisplayFieldName(this.getHandle());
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

	public CoreDrawingInfo getDrawingInfo() {
		return CoreDrawingInfo.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetDrawingInfo(this.getHandle()));
	}

	public CoreEditFieldsInfo getEditFieldsInfo() {
		return CoreEditFieldsInfo.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetEditFieldsInfo(this.getHandle()));
	}

	public double getEffectiveMaxScale() {
		// Scales come back as raw doubles with no conversion. This effective pair and the plain
		// pair in getMaxScale and getMinScale are read through separate native calls.
		return CoreArcGISFeatureLayerInfo.nativeGetEffectiveMaxScale(this.getHandle());
	}

	public double getEffectiveMinScale() {
		return CoreArcGISFeatureLayerInfo.nativeGetEffectiveMinScale(this.getHandle());
	}

	public CoreEnvelope getExtent() {
		// Envelopes are built with CoreEnvelope.createFromHandle rather than a fromHandle method,
		// unlike most wrapped results in this class.
		return CoreEnvelope.createFromHandle(CoreArcGISFeatureLayerInfo.nativeGetExtent(this.getHandle()));
	}

	public CoreArray getFeatureSubtypes() {
		// Subtypes, templates, types, fields and relationship infos all come back as a generic
		// CoreArray, and nothing here checks the element type.
		return CoreArray.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetFeatureSubtypes(this.getHandle()));
	}

	public CoreArray getFeatureTemplates() {
		return CoreArray.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetFeatureTemplates(this.getHandle()));
	}

	public CoreArray getFeatureTypes() {
		return CoreArray.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetFeatureTypes(this.getHandle()));
	}

	public CoreArray getFields() {
		return CoreArray.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetFields(this.getHandle()));
	}

	public GeometryType getGeometryType() {
		// The native int code is mapped through GeometryType.fromValue.
		return GeometryType.fromValue(CoreArcGISFeatureLayerInfo.nativeGetGeometryType(this.getHandle()));
	}

	public String getGlobalIdFieldName() {
		byte[] return_native_value = CoreArcGISFeatureLayerInfo.nativeGetGlobalIdFieldName(this.getHandle());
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

	public boolean hasAttachments() {
		return CoreArcGISFeatureLayerInfo.nativeGetHasAttachments(this.getHandle());
	}

	public boolean hasM() {
		return CoreArcGISFeatureLayerInfo.nativeGetHasM(this.getHandle());
	}

	public boolean hasZ() {
		return CoreArcGISFeatureLayerInfo.nativeGetHasZ(this.getHandle());
	}

	public long getMaxRecordCount() {
		// Unlike the object-valued getters, this long is a plain value and is returned directly
		// without wrapping.
		return CoreArcGISFeatureLayerInfo.nativeGetMaxRecordCount(this.getHandle());
	}

	public double getMaxScale() {
		return CoreArcGISFeatureLayerInfo.nativeGetMaxScale(this.getHandle());
	}

	public double getMinScale() {
		return CoreArcGISFeatureLayerInfo.nativeGetMinScale(this.getHandle());
	}

	public String getObjectIdFieldName() {
		byte[] return_native_value = CoreArcGISFeatureLayerInfo.nativeGetObjectIdFieldName(this.getHandle());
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

	public CoreOwnershipBasedAccessControlInfo getOwnershipBasedAccessControl() {
		// Uses a longer factory name than the other getters but, like them, treats the native long
		// as a handle to wrap.
		return CoreOwnershipBasedAccessControlInfo
				.createCoreOwnershipBasedAccessControlInfoFromHandle(CoreArcGISFeatureLayerInfo.nativeGetOwnershipBasedAccessControl(this.getHandle()));
	}

	public CoreArray getRelationshipInfos() {
		return CoreArray.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetRelationshipInfos(this.getHandle()));
	}

	public long getServiceLayerId() {
		// Returned as a plain long value, not wrapped as a handle.
		return CoreArcGISFeatureLayerInfo.nativeGetServiceLayerId(this.getHandle());
	}

	public String getServiceLayerName() {
		byte[] return_native_value = CoreArcGISFeatureLayerInfo.nativeGetServiceLayerName(this.getHandle());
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

	public ServiceType2 getServiceSourceType() {
		return ServiceType2.fromValue(CoreArcGISFeatureLayerInfo.nativeGetServiceSourceType(this.getHandle()));
	}

	public String getSubtypeField() {
		byte[] return_native_value = CoreArcGISFeatureLayerInfo.nativeGetSubtypeField(this.getHandle());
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

	public boolean supportsAdvancedQueries() {
		return CoreArcGISFeatureLayerInfo.nativeGetSupportsAdvancedQueries(this.getHandle());
	}

	public boolean supportsOBACForAnonymousUsers() {
		return CoreArcGISFeatureLayerInfo.nativeGetSupportsOBACForAnonymousUsers(this.getHandle());
	}

	public boolean supportsPagination() {
		return CoreArcGISFeatureLayerInfo.nativeGetSupportsPagination(this.getHandle());
	}

	public boolean supportsQueryExtent() {
		return CoreArcGISFeatureLayerInfo.nativeGetSupportsQueryExtent(this.getHandle());
	}

	public boolean supportsRollbackOnFailureParameter() {
		return CoreArcGISFeatureLayerInfo.nativeGetSupportsRollbackOnFailureParameter(this.getHandle());
	}

	public boolean supportsStatistics() {
		return CoreArcGISFeatureLayerInfo.nativeGetSupportsStatistics(this.getHandle());
	}

	public CoreLayerTimeInfo getTimeInfo() {
		return CoreLayerTimeInfo.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetTimeInfo(this.getHandle()));
	}

	public String getTypeIdFieldName() {
		byte[] return_native_value = CoreArcGISFeatureLayerInfo.nativeGetTypeIdFieldName(this.getHandle());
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

	public String getVersion() {
		byte[] return_native_value = CoreArcGISFeatureLayerInfo.nativeGetVersion(this.getHandle());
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
		return CoreArcGISFeatureLayerInfo.nativeGetZDefault(this.getHandle());
	}

	public boolean isZDefaultsEnabled() {
		return CoreArcGISFeatureLayerInfo.nativeGetZDefaultsEnabled(this.getHandle());
	}

	public CoreFeatureType getFeatureType(String aTypeName) {
		// The type name goes to native code as a Java String, while text coming back from native
		// code arrives as bytes. getField passes field names the same way.
		return CoreFeatureType.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetFeatureType(this.getHandle(), aTypeName));
	}

	public CoreField getField(String aFieldName) {
		return CoreField.fromHandle(CoreArcGISFeatureLayerInfo.nativeGetField(this.getHandle(), aFieldName));
	}

	/**
	 * Releases the native object when the garbage collector finalizes this wrapper. Exceptions
	 * from dispose are printed to standard error instead of being thrown, and super.finalize runs
	 * in either case.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreArcGISFeatureLayerInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Private and called only from finalize, so the native object lives as long as this wrapper is
	 * reachable. After the first call the flag is set, so a second call does nothing.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (this.getHandle() != 0) {
				CoreArcGISFeatureLayerInfo.nativeDestroy(this.getHandle());
			}
			// Clearing the handle means any later getter passes 0 to native code instead of the
			// destroyed address.
			this.handle = 0;
		}
	}

	/**
	 * Protected, so fromHandle, dispose and other code in this package can release a handle
	 * through it.
	 */
	protected static native void nativeDestroy(long handle);

	/**
	 * Each remaining native reads one property of the object at the handle. Those returning byte[]
	 * give UTF-8 text that the getters decode, and those returning long, apart from the count and
	 * id, give handles of other native objects.
	 */
	private static native boolean nativeGetAllowGeometryUpdates(long handle);

	private static native byte[] nativeGetAttribution(long handle);

	private static native long nativeGetCapabilities(long handle);

	private static native boolean nativeGetDataVersioned(long handle);

	private static native long nativeGetDefaultSubtypeCode(long handle);

	private static native boolean nativeGetDefaultVisibility(long handle);

	private static native byte[] nativeGetDescription(long handle);

	private static native byte[] nativeGetDisplayFieldName(long handle);

	private static native long nativeGetDrawingInfo(long handle);

	private static native long nativeGetEditFieldsInfo(long handle);

	private static native double nativeGetEffectiveMaxScale(long handle);

	private static native double nativeGetEffectiveMinScale(long handle);

	private static native long nativeGetExtent(long handle);

	private static native long nativeGetFeatureSubtypes(long handle);

	private static native long nativeGetFeatureTemplates(long handle);

	private static native long nativeGetFeatureType(long handle, String aTypeName);

	private static native long nativeGetFeatureTypes(long handle);

	private static native long nativeGetField(long handle, String aFieldName);

	private static native long nativeGetFields(long handle);

	private static native int nativeGetGeometryType(long handle);

	private static native byte[] nativeGetGlobalIdFieldName(long handle);

	private static native boolean nativeGetHasAttachments(long handle);

	private static native boolean nativeGetHasM(long handle);

	private static native boolean nativeGetHasZ(long handle);

	private static native long nativeGetMaxRecordCount(long handle);

	private static native double nativeGetMaxScale(long handle);

	private static native double nativeGetMinScale(long handle);

	private static native byte[] nativeGetObjectIdFieldName(long handle);

	private static native long nativeGetOwnershipBasedAccessControl(long handle);

	private static native long nativeGetRelationshipInfos(long handle);

	private static native long nativeGetServiceLayerId(long handle);

	private static native byte[] nativeGetServiceLayerName(long handle);

	private static native int nativeGetServiceSourceType(long handle);

	private static native int nativeGetServiceType(long handle);

	private static native byte[] nativeGetSubtypeField(long handle);

	private static native boolean nativeGetSupportsAdvancedQueries(long handle);

	private static native boolean nativeGetSupportsOBACForAnonymousUsers(long handle);

	private static native boolean nativeGetSupportsPagination(long handle);

	private static native boolean nativeGetSupportsQueryExtent(long handle);

	private static native boolean nativeGetSupportsRollbackOnFailureParameter(long handle);

	private static native boolean nativeGetSupportsStatistics(long handle);

	private static native long nativeGetTimeInfo(long handle);

	private static native byte[] nativeGetTypeIdFieldName(long handle);

	private static native byte[] nativeGetURL(long handle);

	private static native byte[] nativeGetVersion(long handle);

	private static native double nativeGetZDefault(long handle);

	private static native boolean nativeGetZDefaultsEnabled(long handle);
}
