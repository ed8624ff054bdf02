/*
 * Base wrapper for native domain objects. fromHandle reads the object's type from native code and
 * hands the handle to the factory of the matching subclass, so callers receive a coded-value,
 * inherited or range wrapper instead of a plain CoreDomain. The name getter decodes native UTF-8
 * bytes into a String. The finalizer releases the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDomain
{
	static
	{
			// make sure our native library is loaded
			ArcGISRuntimeEnvironment.initialize();
	}


	protected long handle;

	/**
	 * Handle 0 yields null. Any type without a case below throws UnsupportedOperationException, so
	 * a native domain type that has no case here cannot be wrapped.
	 */
	public static CoreDomain fromHandle(long handle) {
		if (handle == 0) return null;
		CoreDomain instance = null;


		// nativeGetObjectType is static, so the type can be read from the raw handle before any
		// Java instance exists.
		com.esri.arcgisruntime.internal.jni.DomainType derivedType = com.esri.arcgisruntime.internal.jni.DomainType.fromValue(nativeGetObjectType(handle));
		switch (derivedType)
		{
		case CODEDVALUEDOMAIN:
			instance = CoreCodedValueDomain.fromHandle(handle);
			break;
		case INHERITEDDOMAIN:
			instance = InheritedDomain.fromHandle(handle);
			break;
		case RANGEDOMAIN:
			instance = CoreRangeDomain.fromHandle(handle);
			break;
		default:
			throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + derivedType.toString());
		}


		return instance;
	}

	/**
	 * Protected, so direct construction happens only through subclasses; no native object is
	 * created here.
	 */
	protected CoreDomain() {
	}


	public long getHandle() {
		return handle;
	}

	/**
	 * Returns null when native code returns no bytes; otherwise it decodes them as UTF-8, and an
	 * encoding failure is rethrown as ArcGISRuntimeException.
	 */
	public String getName() {
		String result = null;
		byte[] utf_8_bytes = nativeGetName(getHandle());
		if (utf_8_bytes != null) {
		try {
		result = new String(utf_8_bytes, "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e) {
		throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}	}

		return result;
	}
	private final static native byte[] nativeGetName(long handle);

	public DomainType getObjectType() {
		DomainType result = DomainType.fromValue(nativeGetObjectType(getHandle()));

		return result;
	}
	private final static native int nativeGetObjectType(long handle);














	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		}
		catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreDomain.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	private final static native void nativeDestroy(long handle);
	/**
	 * Guards dispose so that nativeDestroy runs at most once for each wrapper.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {


			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}


			handle = 0;
		}
	}


}
