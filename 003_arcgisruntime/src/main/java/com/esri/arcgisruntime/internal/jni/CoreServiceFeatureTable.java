/*
 * Extends CoreArcGISFeatureTable with operations backed by a feature service. The native handle
 * lives in the inherited field a and is read back through the inherited x(). Instances come from a
 * factory that wraps an existing handle, or from constructors that create a native table from a
 * URI or from another table plus relationship info. Getters decode UTF-8 bytes or map ints through
 * az.a, and setters forward their argument directly. The edit, populate and query methods return
 * immediately with the pending native operation wrapped as a CoreTask.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreServiceFeatureTable extends CoreArcGISFeatureTable {

	/**
	 * Handle 0 yields null; otherwise the handle is stored in the inherited field a.
	 */
	public static CoreServiceFeatureTable a(long handle) {
		CoreServiceFeatureTable table = null;
		if (handle != 0) {
			table = new CoreServiceFeatureTable();
			table.a = handle;
		}
		return table;
	}

	/**
	 * Private, so a table with no native object can only be built by the factory above.
	 */
	private CoreServiceFeatureTable() {
	}

	public CoreServiceFeatureTable(
			CoreServiceFeatureTable table,
			CoreRelationshipInfo info) {
		// A null source table or relationship info is sent as handle 0; the table's handle is read
		// through x().
		a = nativeCreateFromTable(
				table != null ? table.x() : 0,
				info != null ? info.a() : 0);
	}

	public CoreServiceFeatureTable(
			String URI) {
		a = nativeCreateFromURI(
				URI);
	}
	/**
	 * Null bytes give null; the encoding failure path raises an ArcGISRuntimeException that wraps
	 * the cause.
	 */
	public String P() {
		byte[] tempBytes;
		tempBytes = nativeGetURI(x());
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


	public double Q() {
		return nativeGetBufferFactor(x());
	}

	public void a(double factor) {
		nativeSetBufferFactor(x(), factor);
	}

	/**
	 * Decodes like P(). The setter d below sends a Java String, whereas this getter receives raw
	 * UTF-8 bytes.
	 */
	public String R() {
		byte[] tempBytes;
		tempBytes = nativeGetDefinitionExpression(x());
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
	public void d(String expression) {
		nativeSetDefinitionExpression(x(), expression);
	}

	public az S() {
		return az.a(nativeGetFeatureRequestMode(x()));
	}
	public void a(az featureRequestMode) {
		// featureRequestMode must be non-null, because its a() is called without a null check.
		nativeSetFeatureRequestMode(x(), featureRequestMode.a());
	}


	public void e(String username) {
		nativeSetUsername(x(), username);
	}


	public CoreTask T() {
		return CoreTask.a(nativeApplyEdits(x()));
	}

	/**
	 * The flag is passed through unchanged to the native cache clear.
	 */
	public void c(boolean temporary) {
		nativeClearCache(x(), temporary);
	}

	/**
	 * Null parameters or outFields are sent as handle 0; clearCache is forwarded as is.
	 */
	public CoreTask a(
			CoreQueryParameters parameters,
			boolean clearCache,
			CoreVector outFields) {
		return CoreTask.a(nativePopulateFromService(
				x(),
				parameters != null ? parameters.a() : 0,
				clearCache,
				outFields != null ? outFields.a() : 0));
	}

	/**
	 * fieldOptions must be non-null, since only the parameters are null-checked before a() is
	 * called.
	 */
	public CoreTask a(
			CoreQueryParameters parameters,
			dy fieldOptions) {
		return CoreTask.a(nativeQueryFeaturesWithFieldOptions(
				x(),
				parameters != null ? parameters.a() : 0,
				fieldOptions.a()));
	}

	public CoreTask a(
			CoreArcGISFeature feature,
			CoreRelatedQueryParameters parameters,
			dy fieldOptions) {
		// The feature's handle comes from its k() method, and a null feature is sent as 0.
		return CoreTask.a(nativeQueryRelatedFeaturesWithFieldOptions(
				x(),
				feature != null ? feature.k() : 0,
				parameters != null ? parameters.a() : 0,
				fieldOptions.a()));
	}

	private static native long nativeApplyEdits(
			long handle);

	private static native void nativeClearCache(
			long handle,
			boolean temporary);

	private static native long nativeCreateFromTable(
			long tableHandle,
			long infoHandle);

	private static native long nativeCreateFromURI(
			String URI);

	private static native double nativeGetBufferFactor(
			long handle);

	private static native byte[] nativeGetDefinitionExpression(
			long handle);

	private static native int nativeGetFeatureRequestMode(
			long handle);

	private static native byte[] nativeGetURI(
			long handle);

	private static native long nativePopulateFromService(
			long handle,
			long parametersHandle,
			boolean clearCache,
			long outFieldsHandle);

	private static native long nativeQueryFeaturesWithFieldOptions(
			long handle,
			long parametersHandle,
			int fieldOptions);

	private static native long nativeQueryRelatedFeaturesWithFieldOptions(
			long handle,
			long featureHandle,
			long parametersHandle,
			int fieldOptions);

	private static native void nativeSetBufferFactor(
			long handle,
			double factor);

	private static native void nativeSetDefinitionExpression(
			long handle,
			String definitionExpression);

	private static native void nativeSetFeatureRequestMode(
			long handle,
			int featureRequestMode);

	private static native void nativeSetUsername(
			long handle,
			String username);
}
