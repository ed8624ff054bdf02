/*
 * Wraps a native route-parameters object behind a long handle and exposes its settings as Java
 * getters and setters, each forwarding the handle to a matching static native method. Typed
 * settings such as directions style cross as int codes via fromValue and getValue. Strings come
 * back as UTF-8 byte arrays that are decoded here. Object settings go in as the other wrapper's
 * handle, with null sent as 0. The handle is created by the constructor or adopted by fromHandle,
 * and is released at most once by dispose or the finalizer, after which it reads 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteParameters {

	static {
		// Runs once when the class is initialized, which the language guarantees happens before
		// any constructor or static method here, so it always precedes the first native call.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Guards dispose so the native destroy runs at most once, even if an explicit dispose and the
	 * finalizer race on different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Native object address passed to every native call; 0 means there is no object, either
	 * because none was created or because dispose has run.
	 */
	protected long handle;

	/**
	 * Adopts an existing native handle, which the returned wrapper then owns and frees on dispose
	 * or finalization. For 0 it returns null. For a nonzero handle h, the public constructor first
	 * allocates a fresh native object, which is destroyed at once, and the wrapper is left with
	 * getHandle() == h.
	 */
	public static CoreRouteParameters fromHandle(long handle) {
		CoreRouteParameters cptr = null;
		if (handle != 0) {
			cptr = new CoreRouteParameters();
			// The constructor's nativeCreate may have returned 0, in which case there is nothing
			// to free.
			if (cptr.handle != 0) {
				nativeDestroy(cptr.handle);
			}
			cptr.handle = handle;
		}
		return cptr;
	}

	public CoreRouteParameters() {
		// Every construction allocates a new native object that this instance owns.
		handle = nativeCreate();
	}

	public long getHandle() {
		return handle;
	}

	// #region Native methods

	protected static native void nativeDestroy(long handle);

	private static native long nativeCreate();

	private static native long nativeClone(long handle);

	private static native long nativeGetAccumulateAttributeNames(long handle);

	private static native int nativeGetDirectionsDistanceUnits(long handle);

	private static native void nativeSetDirectionsDistanceUnits(long handle, int value);

	/**
	 * Native string getters return raw bytes rather than a String; the public getters decode them
	 * as UTF-8 and keep null as null.
	 */
	private static native byte[] nativeGetDirectionsLanguage(long handle);

	private static native void nativeSetDirectionsLanguage(long handle, String value);

	private static native int nativeGetDirectionsStyle(long handle);

	private static native void nativeSetDirectionsStyle(long handle, int value);

	private static native boolean nativeGetFindBestSequence(long handle);

	private static native void nativeSetFindBestSequence(long handle, boolean value);

	private static native long nativeGetOutputSpatialReference(long handle);

	private static native void nativeSetOutputSpatialReference(long handle, long value);

	private static native boolean nativeGetPreserveFirstStop(long handle);

	private static native void nativeSetPreserveFirstStop(long handle, boolean value);

	private static native boolean nativeGetPreserveLastStop(long handle);

	private static native void nativeSetPreserveLastStop(long handle, boolean value);

	private static native boolean nativeGetReturnDirections(long handle);

	private static native void nativeSetReturnDirections(long handle, boolean value);

	private static native boolean nativeGetReturnPointBarriers(long handle);

	private static native void nativeSetReturnPointBarriers(long handle, boolean value);

	private static native boolean nativeGetReturnPolygonBarriers(long handle);

	private static native void nativeSetReturnPolygonBarriers(long handle, boolean value);

	private static native boolean nativeGetReturnPolylineBarriers(long handle);

	private static native void nativeSetReturnPolylineBarriers(long handle, boolean value);

	private static native boolean nativeGetReturnRoutes(long handle);

	private static native void nativeSetReturnRoutes(long handle, boolean value);

	private static native boolean nativeGetReturnStops(long handle);

	private static native void nativeSetReturnStops(long handle, boolean value);

	private static native int nativeGetRouteShapeType(long handle);

	private static native void nativeSetRouteShapeType(long handle, int value);

	private static native long nativeGetStartTime(long handle);

	private static native void nativeSetStartTime(long handle, long value);

	private static native long nativeGetTravelMode(long handle);

	private static native void nativeSetTravelMode(long handle, long value);

	private static native void nativeClearPointBarriers(long handle);

	private static native void nativeClearPolygonBarriers(long handle);

	private static native void nativeClearPolylineBarriers(long handle);

	private static native void nativeClearStops(long handle);

	private static native byte[] nativeGetSearchWhereClause(long handle, String pointBarriers);

	private static native void nativeSetPointBarriers(long handle, long value);

	private static native void nativeSetPointBarriersWithFeatureTable(long handle, long featureTable, long queryParameters);

	private static native void nativeSetPolygonBarriers(long handle, long value);

	private static native void nativeSetPolygonBarriersWithFeatureTable(long handle, long featureTable, long queryParameters);

	private static native void nativeSetPolylineBarriers(long handle, long value);

	private static native void nativeSetPolylineBarriersWithFeatureTable(long handle, long featureTable, long queryParameters);

	private static native void nativeSetSearchWhereClause(long handle, String pointBarriers, String value);

	private static native void nativeSetStops(long handle, long value);

	private static native void nativeSetStopsWithFeatureTable(long handle, long featureTable, long queryParameters);

	//#endregion Native methods

	public CoreVector getAccumulateAttributeNames() {
		// The returned native handle is handed straight to CoreVector.fromHandle; this wrapper
		// keeps no reference to the result.
		return CoreVector.fromHandle(nativeGetAccumulateAttributeNames(getHandle()));
	}

	public UnitSystem2 getDirectionsDistanceUnits() {
		// Typed properties cross the native boundary as int codes, converted with fromValue here
		// and with getValue in the matching setter.
		return UnitSystem2.fromValue(nativeGetDirectionsDistanceUnits(getHandle()));
	}

	public void setDirectionsDistanceUnits(UnitSystem2 value) {
		// A null value throws NullPointerException at getValue before native code is reached,
		// unlike the object setters below, which turn null into handle 0.
		nativeSetDirectionsDistanceUnits(getHandle(), value.getValue());
	}

	public String getDirectionsLanguage() {
		String languageText = null;
		// A null array yields a null result; no empty-string default is substituted.
		byte[] langBytes = nativeGetDirectionsLanguage(getHandle());
		if (langBytes != null) {
			try {
				languageText = new String(langBytes, "UTF-8");
			}
			catch (UnsupportedEncodingException error) {
				// Every Java platform must support UTF-8, so this branch is not expected to run.
				// If it does, the checked exception is rethrown unchecked with the
				// COMMONUSERDEFINEDFAILURE code and the original as cause.
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), 
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, error);
			}
		}
		return languageText;
	}

	public void setDirectionsLanguage(String value) {
		nativeSetDirectionsLanguage(getHandle(), value);
	}

	public DirectionsStyle getDirectionsStyle() {
		return DirectionsStyle.fromValue(nativeGetDirectionsStyle(getHandle()));
	}

	public void setDirectionsStyle(DirectionsStyle value) {
		nativeSetDirectionsStyle(getHandle(), value.getValue());
	}

	public boolean getFindBestSequence() {
		return nativeGetFindBestSequence(getHandle());
	}

	public void setFindBestSequence(boolean value) {
		nativeSetFindBestSequence(getHandle(), value);
	}

	public CoreSpatialReference getOutputSpatialReference() {
		return CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(getHandle()));
	}

	public void setOutputSpatialReference(CoreSpatialReference value) {
		// Object-valued setters send the other wrapper's handle, or 0 for null, so no
		// NullPointerException is raised here.
		nativeSetOutputSpatialReference(getHandle(), value!=null ? value.getHandle() : 0);
	}

	public boolean getPreserveFirstStop() {
		return nativeGetPreserveFirstStop(getHandle());
	}

	public void setPreserveFirstStop(boolean value) {
		nativeSetPreserveFirstStop(getHandle(), value);
	}

	public boolean getPreserveLastStop() {
		return nativeGetPreserveLastStop(getHandle());
	}

	public void setPreserveLastStop(boolean value) {
		nativeSetPreserveLastStop(getHandle(), value);
	}

	public boolean getReturnDirections() {
		return nativeGetReturnDirections(getHandle());
	}

	public void setReturnDirections(boolean value) {
		nativeSetReturnDirections(getHandle(), value);
	}

	public boolean getReturnPointBarriers() {
		return nativeGetReturnPointBarriers(getHandle());
	}

	public void setReturnPointBarriers(boolean value) {
		nativeSetReturnPointBarriers(getHandle(), value);
	}

	public boolean getReturnPolygonBarriers() {
		return nativeGetReturnPolygonBarriers(getHandle());
	}

	public void setReturnPolygonBarriers(boolean value) {
		nativeSetReturnPolygonBarriers(getHandle(), value);
	}

	public boolean getReturnPolylineBarriers() {
		return nativeGetReturnPolylineBarriers(getHandle());
	}

	public void setReturnPolylineBarriers(boolean value) {
		nativeSetReturnPolylineBarriers(getHandle(), value);
	}

	public boolean getReturnRoutes() {
		return nativeGetReturnRoutes(getHandle());
	}

	public void setReturnRoutes(boolean value) {
		nativeSetReturnRoutes(getHandle(), value);
	}

	public boolean getReturnStops() {
		return nativeGetReturnStops(getHandle());
	}

	public void setReturnStops(boolean value) {
		nativeSetReturnStops(getHandle(), value);
	}

	public RouteShapeType2 getRouteShapeType() {
		return RouteShapeType2.fromValue(nativeGetRouteShapeType(getHandle()));
	}

	public void setRouteShapeType(RouteShapeType2 value) {
		nativeSetRouteShapeType(getHandle(), value.getValue());
	}

	public CoreDateTime getStartTime() {
		return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));
	}

	public void setStartTime(CoreDateTime value) {
		nativeSetStartTime(getHandle(), value!=null ? value.getHandle() : 0);
	}

	public CoreTravelMode getTravelMode() {
		return CoreTravelMode.fromHandle(nativeGetTravelMode(getHandle()));
	}

	public void setTravelMode(CoreTravelMode value) {
		// CoreTravelMode exposes its handle through getNativeHandle rather than getHandle; the
		// null-to-0 rule is the same.
		nativeSetTravelMode(getHandle(), value!=null ? value.getNativeHandle() : 0);
	}
	
	/**
	 * Stops and each of the three barrier kinds have their own clear and set methods in this
	 * class.
	 */
	public void clearPointBarriers() {
		nativeClearPointBarriers(getHandle());
	}

	public void clearPolygonBarriers() {
		nativeClearPolygonBarriers(getHandle());
	}

	public void clearPolylineBarriers() {
		nativeClearPolylineBarriers(getHandle());
	}

	public void clearStops() {
		nativeClearStops(getHandle());
	}

	/**
	 * Decodes the same way as getDirectionsLanguage: UTF-8 bytes from native code, with null kept
	 * as null. pointBarriers is passed through unchanged, as setSearchWhereClause also does with
	 * its first argument.
	 */
	public String getSearchWhereClause(String pointBarriers) {
		String value = null;
		byte[] bytes = nativeGetSearchWhereClause(getHandle(), pointBarriers);
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException error) {
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), 
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, error);
			}
		}
		return value;
	}
	
	/**
	 * Stops and barriers can each be set in two ways: from a CoreVector, or from a feature table
	 * plus query parameters in the WithFeatureTable variant. A null vector is sent as handle 0.
	 */
	public void setPointBarriers(CoreVector value) {
	    nativeSetPointBarriers(getHandle(), value!=null ? value.getNativeHandle() : 0);
	}

	public void setPointBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters parameters) {
		// Each of the two arguments is checked for null on its own, so one can be sent as 0 while
		// the other is a real handle.
		nativeSetPointBarriersWithFeatureTable(getHandle(), featureTable!=null ? featureTable.getHandle() : 0, parameters!=null ? parameters.getHandle() : 0);
	}

	public void setPolygonBarriers(CoreVector value) {
	    nativeSetPolygonBarriers(getHandle(), value!=null ? value.getNativeHandle() : 0);
	}

	public void setPolygonBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters parameters) {
		nativeSetPolygonBarriersWithFeatureTable(getHandle(), featureTable!=null ? featureTable.getHandle() : 0, parameters!=null ? parameters.getHandle() : 0);
	}

	public void setPolylineBarriers(CoreVector value) {
	    nativeSetPolylineBarriers(getHandle(), value!=null ? value.getNativeHandle() : 0);
	}

	public void setPolylineBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters parameters) {
		nativeSetPolylineBarriersWithFeatureTable(getHandle(), featureTable!=null ? featureTable.getHandle() : 0, parameters!=null ? parameters.getHandle() : 0);
	}

	public void setSearchWhereClause(String pointBarriers, String value) {
		nativeSetSearchWhereClause(getHandle(), pointBarriers, value);
	}

	public void setStops(CoreVector value) {
	    nativeSetStops(getHandle(), value!=null ? value.getNativeHandle() : 0);
	}

	public void setStopsWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters parameters) {
		nativeSetStopsWithFeatureTable(getHandle(), featureTable!=null ? featureTable.getHandle() : 0, parameters!=null ? parameters.getHandle() : 0);
	}

	/**
	 * Releases the native object unless dispose has already done so.
	 * Exceptions are printed rather than rethrown, and super.finalize runs in every case.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception error) {
			System.err.println("Error - exception thrown in finalizer of CoreRouteParameters.\n" + error.getMessage());
			error.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public void dispose() {
		// Only the first caller flips the flag from false to true; any later dispose, including
		// the one from finalize, does nothing.
		if (mDisposed.compareAndSet(false, true)) {
			
			// Skips the native call when no object exists, such as when nativeCreate returned 0.
			if (this.getHandle() != 0) {
				nativeDestroy(this.getHandle());
			}
			// Zeroing the handle makes later calls through this wrapper pass 0 to native code
			// instead of a freed address.
			handle = 0;
		}
	}

	public CoreRouteParameters duplicate() {
		// Copies the native object and adopts the copy in a new wrapper that must be disposed
		// separately. If nativeClone returns 0, the result is null.
		return fromHandle(nativeClone(getHandle()));
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Returns a wrapper over a native copy instead of using Object.clone. Object.clone would
		// copy the handle field and leave two wrappers that each destroy the same native object.
		return duplicate();
	}
}
