/*
 * Wraps a native datum transformation and reports its name, input and output spatial references,
 * inverse, hash and equality through static native calls keyed by a long handle. fromHandle reads
 * the native object type and builds the matching Java subclass, so getInverse also returns a
 * subclass instance. The native object is destroyed once, from the finalizer, through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDatumTransformation {
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long handle;

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * A zero handle returns null. Otherwise the native type picks the wrapper:
	 * GEOGRAPHICTRANSFORMATION builds a CoreGeographicTransformation, and any other type throws
	 * UnsupportedOperationException naming the type, so supporting a new type means adding a case
	 * here.
	 */
	public static CoreDatumTransformation fromHandle(long handle) {
		CoreGeographicTransformation _result = null;
		if (handle != 0) {
			DatumTransformationType _objectType = DatumTransformationType.fromValue(nativeGetObjectType(handle));
			switch (_objectType) {
				case GEOGRAPHICTRANSFORMATION:
					_result = CoreGeographicTransformation.createFromHandle(handle);
					break;
				default:
					throw new java.lang.UnsupportedOperationException(
							"Unable to create Java wrapper for handle of type: " + _objectType.toString());
			}
		}
		return _result;
	}

	/**
	 * Protected, so instances come through subclasses such as CoreGeographicTransformation; no
	 * native object is created here.
	 */
	protected CoreDatumTransformation() {
		super();
	}

	public long getHandle() {
		return handle;
	}

	public CoreSpatialReference getInputSpatialReference() {
		long _handle = nativeGetInputSpatialReference(getHandle());
		CoreSpatialReference _result = CoreSpatialReference.fromHandle(_handle);
		return _result;
	}

	public boolean isMissingProjectionEngineFiles() {
		boolean _result = nativeGetIsMissingProjectionEngineFiles(getHandle());
		return _result;
	}

	public String getName() {
		String _result = null;
		byte[] _bytes = nativeGetName(getHandle());
		// Null bytes from the native call give null; other bytes decode as UTF-8, and a decoding
		// failure is rethrown as ArcGISRuntimeException.
		if (_bytes != null) {
			try {
				_result = new String(_bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getCode(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return _result;
	}

	public DatumTransformationType getObjectType() {
		int _type = nativeGetObjectType(getHandle());
		DatumTransformationType _result = DatumTransformationType.fromValue(_type);
		return _result;
	}

	public CoreSpatialReference getOutputSpatialReference() {
		long _handle = nativeGetOutputSpatialReference(getHandle());
		CoreSpatialReference _result = CoreSpatialReference.fromHandle(_handle);
		return _result;
	}

	public boolean isEqualTo(CoreDatumTransformation other) {
		// A null other is passed as handle zero, which leaves the comparison to native code.
		boolean _result = nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
		return _result;
	}

	public long getHash() {
		long _result = nativeGetHash(getHandle());
		return _result;
	}

	public CoreDatumTransformation getInverse() {
		long _handle = nativeGetInverse(getHandle());
		// Goes through fromHandle, so the inverse is wrapped according to its native type and
		// throws for unsupported types.
		CoreDatumTransformation _result = CoreDatumTransformation.fromHandle(_handle);
		return _result;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err
					.println("Error - exception thrown in finalizer of CoreDatumTransformation.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first call gets past compareAndSet, so the finalizer cannot destroy the native
		// object twice.
		if (!mDisposed.compareAndSet(false, true))
			return;
		{
			long _handle = getHandle();
			if (_handle != 0) {
				nativeDestroy(_handle);
			}
		}
		handle = 0;
	}

	private static native void nativeDestroy(long native_handle);

	private static native long nativeGetInputSpatialReference(long native_handle);

	private static native boolean nativeGetIsMissingProjectionEngineFiles(long native_handle);

	private static native byte[] nativeGetName(long native_handle);

	private static native int nativeGetObjectType(long native_handle);

	private static native long nativeGetOutputSpatialReference(long native_handle);

	private static native boolean nativeEquals(long this_handle, long other_handle);

	private static native long nativeGetHash(long this_handle);

	private static native long nativeGetInverse(long this_handle);
}
