/*
 * Wraps a native geometry-builder handle in Java objects. The static factories ask the native
 * layer to create or identify a builder, then pick the matching subclass wrapper. Instance methods
 * pass the stored handle to native getters and conversions. dispose and finalize both release the
 * handle through one guarded path, and after that the handle reads as zero.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Internal wrapper for the geometry builder classes
 */
public class CoreGeometryBuilder {

	/**
	 * Flipped once by disposeInner, so the native object is destroyed at most once even when
	 * dispose and finalize both run.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Native pointer; zero means no native object is held, either never set or already released.
	 */
	protected long mHandle;

	static {
		// Initializes the runtime before any native method of this class can be called.
		ArcGISRuntimeEnvironment.initialize();
	}

	public static CoreGeometryBuilder createFromHandle(long handle) {

		CoreGeometryBuilder result = null;

		// A zero handle yields null rather than a wrapper.
		if (handle != 0) {

			// The native object's own type code picks the wrapper, so a polygon-builder handle
			// comes back as a CorePolygonBuilder.
			GeometryBuilderType type = GeometryBuilderType
					.fromValue(nativeGetObjectType(handle));

			switch (type) {
			case ENVELOPEBUILDER:
				result = CoreEnvelopeBuilder
						.createCoreEnvelopeBuilderFromHandle(handle);
				break;
			case MULTIPOINTBUILDER:
				result = CoreMultipointBuilder
						.fromHandle(handle);
				break;
			case POINTBUILDER:
				result = CorePointBuilder
						.fromHandle(handle);
				break;
			case POLYGONBUILDER:
				result = CorePolygonBuilder
						.fromHandle(handle);
				break;
			case POLYLINEBUILDER:
				result = CorePolylineBuilder
						.fromHandle(handle);
				break;
			// Any type code not matched above throws instead of returning an untyped wrapper.
			default:
				throw new UnsupportedOperationException(
						"Unable to create Java wrapper for handle of type: "
								+ type.toString());
			}
		}

		return result;
	}

	/**
	 * Create a CoreGeometryBuilder from a valid handle.
	 *
	 * @param handle
	 * @return CoreGeometryBuilder
	 */
	public static CoreGeometryBuilder createCoreGeometryBuilderFromHandle(
			long handle) {
		CoreGeometryBuilder result = null;
		if (handle != 0) {
			// Wraps the handle as the base class without asking the native type, unlike
			// createFromHandle.
			result = new CoreGeometryBuilder();
			if (result.mHandle != 0)
				nativeDestroy(result.mHandle);
			result.mHandle = handle;
		}
		return result;
	}

	/**
	 * Instances are created through the static helper methods rather than
	 * by calling this constructor directly.
	 */
	protected CoreGeometryBuilder() {
	}

	public long getHandle() {
		return mHandle;
	}

	public CoreEnvelope getExtent() {
		return CoreEnvelope.createFromHandle(nativeGetExtent(getHandle()));
	}

	public boolean getHasCurves() {
		return nativeGetHasCurves(getHandle());
	}

	public boolean getHasM() {
		return nativeGetHasM(getHandle());
	}

	public boolean getHasZ() {
		return nativeGetHasZ(getHandle());
	}

	public boolean getIsEmpty() {
		return nativeGetIsEmpty(getHandle());
	}

	public boolean getIsSketchValid() {
		return nativeGetIsSketchValid(getHandle());
	}

	public GeometryBuilderType getObjectType() {
		return GeometryBuilderType.fromValue(nativeGetObjectType(getHandle()));
	}

	public CoreSpatialReference getSpatialReference() {
		return CoreSpatialReference
				.fromHandle(nativeGetSpatialReference(getHandle()));
	}

	public static CoreGeometryBuilder createFromGeometry(CoreGeometry geometry) {
		// A null geometry is sent as handle 0, and a zero native result becomes null through
		// createFromHandle.
		return createFromHandle(nativeCreateFromGeometry(
			geometry != null ? geometry.getHandle() : 0));
	}

	public static CoreGeometryBuilder createFromGeometryTypeAndSpatialReference(
			GeometryType geometry_type, CoreSpatialReference spatial_reference) {
		return createFromHandle(nativeCreateFromGeometryTypeAndSpatialReference(
				geometry_type.getValue(),
				spatial_reference != null ? spatial_reference.getHandle() : 0));
	}

	public void replaceGeometry(CoreGeometry geometry) {
		nativeReplaceGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
	}

	public CoreGeometry toGeometry() {
		return CoreGeometry.fromHandle(nativeToGeometry(getHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// Releases the native object if dispose was never called; exceptions are only logged
			// so that super.finalize still runs.
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeometryBuilder.\n"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public void dispose() {
		disposeInner();
	}

	private void disposeInner() {
		// Insure execution happens only once.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			// Zeroing the field keeps getHandle from returning a destroyed pointer.
			mHandle = 0;
		}
	}

	native private static long nativeCreateFromGeometry(long handle);

	native private static long nativeCreateFromGeometryTypeAndSpatialReference(int value, long handle);

	native protected static void nativeDestroy(long handle);

	native private static long nativeGetExtent(long handle);

	native private static boolean nativeGetHasCurves(long handle);

	native private static boolean nativeGetHasM(long handle);

	native private static boolean nativeGetHasZ(long handle);

	native private static boolean nativeGetIsEmpty(long handle);

	native private static boolean nativeGetIsSketchValid(long handle);

	native private static int nativeGetObjectType(long handle);

	native private static long nativeGetSpatialReference(long handle);

	native private static void nativeReplaceGeometry(long handle, long geometry_handle);

	native private static long nativeToGeometry(long handle);
}
