/*
 * Wraps a native mosaic rule object held as a long handle, and forwards each property get or set
 * to a static native method that takes that handle as its first argument. An instance either
 * creates its own native object in the public constructor or adopts an existing handle through the
 * static factory, which first destroys the object the constructor made. Object-valued properties
 * cross the boundary as handles, with null sent as 0, and enums cross as their integer values.
 * Strings come back as UTF-8 byte arrays that are decoded here. The native object is released
 * once, by dispose or by the finalizer, whichever runs first, and after that the handle is 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMosaicRule {

	/**
	 * Native pointer for this rule; 0 means none or already released. Every accessor passes it
	 * unchanged, so calls made after dispose hand 0 to native code.
	 */
	protected long mHandle;
	/**
	 * Ensures the native object is destroyed at most once even if dispose and the finalizer both
	 * run; compareAndSet lets only the first caller through.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Adopts a handle obtained elsewhere and returns null for 0. The constructor has already
	 * stored a handle from nativeCreate, so that handle is destroyed before the field is
	 * overwritten. Without this step the first native object would be left with no owner.
	 */
	public static CoreMosaicRule createCoreMosaicRuleFromHandle(long handle) {
		CoreMosaicRule result = null;
		if (handle != 0) {
			result = new CoreMosaicRule();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}
		return result;
	}

	static {
		// Runs once when the class loads, before any native method here can be called, so the
		// runtime environment is set up first.
		ArcGISRuntimeEnvironment.initialize();
	}

	public CoreMosaicRule() {
		mHandle = nativeCreate();
	}

	public long getHandle() {
		return mHandle;
	}

	public boolean getIsAscending() {
		return nativeGetIsAscending(getHandle());
	}

	public void setIsAscending(boolean is_ascending) {
		nativeSetIsAscending(getHandle(), is_ascending);
	}

	public CoreRenderingRule getItemRenderingRule() {
		return CoreRenderingRule.fromHandle(nativeGetItemRenderingRule(getHandle()));
	}

	public void setItemRenderingRule(CoreRenderingRule item_rendering_rule) {
		// A null rendering rule is sent as handle 0; the same convention holds for the vector and
		// viewpoint setters below.
		nativeSetItemRenderingRule(getHandle(), item_rendering_rule != null ? item_rendering_rule.getHandle() : 0);
	}

	public CoreVector getLockRasterIds() {
		return CoreVector.fromHandle(nativeGetLockRasterIds(getHandle()));
	}

	public void setLockRasterIds(CoreVector lock_raster_ids) {
		nativeSetLockRasterIds(getHandle(), lock_raster_ids != null ? lock_raster_ids.getNativeHandle() : 0);
	}

	public CoreMosaicMethod getMosaicMethod() {
		// fromValue maps the native integer back to an enum constant. The matching setter calls
		// getValue on its argument, so passing null throws NullPointerException before native code
		// is reached.
		return CoreMosaicMethod.fromValue(nativeGetMosaicMethod(getHandle()));
	}

	public void setMosaicMethod(CoreMosaicMethod mosaic_method) {
		nativeSetMosaicMethod(getHandle(), mosaic_method.getValue());
	}

	public CoreMosaicOperation getMosaicOperation() {
		return CoreMosaicOperation.fromValue(nativeGetMosaicOperation(getHandle()));
	}

	public void setMosaicOperation(CoreMosaicOperation mosaic_operation) {
		nativeSetMosaicOperation(getHandle(), mosaic_operation.getValue());
	}

	public CoreVector getRasterIds() {
		return CoreVector.fromHandle(nativeGetRasterIds(getHandle()));
	}

	public void setRasterIds(CoreVector raster_ids) {
		nativeSetRasterIds(getHandle(), raster_ids != null ? raster_ids.getNativeHandle() : 0);
	}

	public String getSortField() {
		String retVal = null;

		// Native code returns raw UTF-8 bytes, and a null array gives a null string rather than an
		// empty one. The JVM must support UTF-8, so the catch branch only wraps an exception that
		// standard runtimes do not raise.
		byte[] byteArray = nativeGetSortField(getHandle());

		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}			
		}
		return retVal;
	}

	public void setSortField(String sort_field) {
		// Unlike the getter, this setter passes a Java String straight to native code and does no
		// encoding on this side.
		nativeSetSortField(getHandle(), sort_field);
	}

	public String getSortValue() {
		String retVal = null;

		byte[] byteArray = nativeGetSortValue(getHandle());

		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}			
		}
		return retVal;
	}

	public void setSortValue(String sort_value) {
		nativeSetSortValue(getHandle(), sort_value);
	}

	public CoreViewpoint getViewpoint() {
		return CoreViewpoint.fromHandle(nativeGetViewpoint(getHandle()));
	}

	public void setViewpoint(CoreViewpoint viewpoint) {
		nativeSetViewpoint(getHandle(), viewpoint != null ? viewpoint.getHandle() : 0);
	}

	public String getWhereClause() {
		String retVal = null;

		byte[] byteArray = nativeGetWhereClause(getHandle());

		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}			
		}
		return retVal;
	}

	public void setWhereClause(String where_clause) {
		nativeSetWhereClause(getHandle(), where_clause);
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreMosaicRule.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * May be called more than once; only the first call releases the native object.
	 */
	public void dispose() {
		disposeInner();
	}

	private  void disposeInner() {
		// The handle is set to 0 even when it was already 0, so getHandle returns 0 after any
		// release.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	/**
	 * Supplies the handle that the public constructor stores.
	 */
	private static native long nativeCreate();

	protected static native void nativeDestroy(long handle);

	private static native boolean nativeGetIsAscending(long handle);

	private static native void nativeSetIsAscending(long handle, boolean is_ascending);

	private static native long nativeGetItemRenderingRule(long handle);

	private static native void nativeSetItemRenderingRule(long handle, long item_rendering_rule);

	private static native long nativeGetLockRasterIds(long handle);

	private static native void nativeSetLockRasterIds(long handle, long lock_raster_ids);

	private static native int nativeGetMosaicMethod(long handle);

	private static native void nativeSetMosaicMethod(long handle, int mosaic_method);

	private static native int nativeGetMosaicOperation(long handle);

	private static native void nativeSetMosaicOperation(long handle, int mosaic_operation);

	private static native long nativeGetRasterIds(long handle);

	private static native void nativeSetRasterIds(long handle, long raster_ids);

	private static native byte[] nativeGetSortField(long handle);

	private static native void nativeSetSortField(long handle, String sort_field);

	private static native byte[] nativeGetSortValue(long handle);

	private static native void nativeSetSortValue(long handle, String sort_value);

	private static native long nativeGetViewpoint(long handle);

	private static native void nativeSetViewpoint(long handle, long viewpoint);

	private static native byte[] nativeGetWhereClause(long handle);

	private static native void nativeSetWhereClause(long handle, String where_clause);
}
