/*
 * Read-only wrapper over a native service-area task description, obtainable only through the
 * static factory a(long). Each getter passes the handle to a native function and converts the
 * result. Returned handles go through other classes' factories, ints through the converters' a
 * methods, and byte arrays are decoded as UTF-8 strings. Booleans and the double are returned
 * unchanged. The native object is destroyed once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaTaskInfo {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long a;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Maps handle 0 to null, so for example CoreServiceAreaTask.b returns null when native code
	 * reports no info; a(42) gives a wrapper whose a is 42.
	 */
	public static CoreServiceAreaTaskInfo a(long handle) {
		CoreServiceAreaTaskInfo info = null;
		if (handle != 0) {
			info = new CoreServiceAreaTaskInfo();
			info.a = handle;
		}
		return info;
	}

	protected CoreServiceAreaTaskInfo() {
		a = 0;
	}

	public long a() {
		return a;
	}

	public CoreArray b() {
		return CoreArray.a(nativeGetAccumulateAttributeNames(a()));
	}

	public CoreDictionary c() {
		return CoreDictionary.a(nativeGetCostAttributes(a()));
	}

	public CoreArray d() {
		return CoreArray.a(nativeGetDefaultImpedanceCutoffs(a()));
	}

	/**
	 * A null byte array yields null. The encoding exception is rewrapped as an
	 * ArcGISRuntimeException with code av.COMMONUSERDEFINEDFAILURE.a(), although Java guarantees
	 * that UTF-8 is supported.
	 */
	public String e() {
		byte[] tempBytes;
		tempBytes = nativeGetDefaultTravelModeName(a());
		String returnValue = null;
		if (tempBytes != null) {
			try {
				returnValue = new String(tempBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(av.COMMONUSERDEFINEDFAILURE.a(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return returnValue;
	}

	public ew f() {
		return ew.a(nativeGetGeometryAtCutoff(a()));
	}

	public ev g() {
		return ev.a(nativeGetGeometryAtOverlap(a()));
	}

	/**
	 * Decodes the same way as e(), including the null case.
	 */
	public String h() {
		byte[] tempBytes;
		tempBytes = nativeGetNetworkName(a());
		String returnValue = null;
		if (tempBytes != null) {
			try {
				returnValue = new String(tempBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(av.COMMONUSERDEFINEDFAILURE.a(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return returnValue;
	}

	public CoreSpatialReference i() {
		return CoreSpatialReference.a(nativeGetOutputSpatialReference(a()));
	}

	/**
	 * Returned straight from native code, with no conversion.
	 */
	public double j() {
		return nativeGetPolygonBufferDistance(a());
	}

	public ex k() {
		return ex.a(nativeGetPolygonDetail(a()));
	}

	public CoreDictionary l() {
		return CoreDictionary.a(nativeGetRestrictionAttributes(a()));
	}

	public boolean m() {
		return nativeGetReturnPolygons(a());
	}

	public boolean n() {
		return nativeGetReturnPolylines(a());
	}

	public CoreDateTime o() {
		return CoreDateTime.a(nativeGetStartTime(a()));
	}

	public CoreArray p() {
		return CoreArray.a(nativeGetSupportedRestrictionUsageParameterValues(a()));
	}

	public ge q() {
		return ge.a(nativeGetTravelDirection(a()));
	}

	public CoreArray r() {
		return CoreArray.a(nativeGetTravelModes(a()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			s();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreServiceAreaTaskInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void s() {
		// The atomic flag keeps nativeDestroy from being called twice; the handle is then zeroed.
		if (mDisposed.compareAndSet(false, true)) {
			if (a() != 0) {
				nativeDestroy(a());
			}
			a = 0;
		}
	}


	private static native void nativeDestroy(
			long handle);

	private static native long nativeGetAccumulateAttributeNames(
			long handle);

	private static native long nativeGetCostAttributes(
			long handle);

	private static native long nativeGetDefaultImpedanceCutoffs(
			long handle);

	private static native byte[] nativeGetDefaultTravelModeName(
			long handle);

	private static native int nativeGetGeometryAtCutoff(
			long handle);

	private static native int nativeGetGeometryAtOverlap(
			long handle);

	private static native byte[] nativeGetNetworkName(
			long handle);

	private static native long nativeGetOutputSpatialReference(
			long handle);

	private static native double nativeGetPolygonBufferDistance(
			long handle);

	private static native int nativeGetPolygonDetail(
			long handle);

	private static native long nativeGetRestrictionAttributes(
			long handle);

	private static native boolean nativeGetReturnPolygons(
			long handle);

	private static native boolean nativeGetReturnPolylines(
			long handle);

	private static native long nativeGetStartTime(
			long handle);

	private static native long nativeGetSupportedRestrictionUsageParameterValues(
			long handle);

	private static native int nativeGetTravelDirection(
			long handle);

	private static native long nativeGetTravelModes(
			long handle);
}
