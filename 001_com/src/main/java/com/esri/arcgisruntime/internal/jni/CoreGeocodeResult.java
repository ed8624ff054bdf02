package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  Represents a result of a geocoding operation.
 *
 *  Contains the attributes of the result, a label, display, input and route locations, an extent and a score.
 */
public class CoreGeocodeResult {

	public long getHandle() {
		return handle;
	}

	/**
	 * Gets Get Attributes
	 *
	 * The attributes associated with the result in key-value pairs.
	 */
	public CoreDictionary getAttributes() {
		return CoreDictionary.fromHandle(nativeGetAttributes(getHandle()));
	}

	/**
	 * Gets Get Display Location
	 *
	 * The output point location where the matched address is located.
	 */
	public CorePoint getDisplayLocation() {
		return CorePoint.fromHandle(nativeGetDisplayLocation(getHandle()));
	}

	/**
	 * Gets Get Extent
	 *
	 * The envelope associated with the matched result.
	 */
	public CoreEnvelope getExtent() {
		return CoreEnvelope.createFromHandle(nativeGetExtent(getHandle()));
	}

	/**
	 * Gets Get Input Location
	 *
	 * The input point location.
	 */
	public CorePoint getInputLocation() {
		return CorePoint.fromHandle(nativeGetInputLocation(getHandle()));
	}

	/**
	 * Gets Get Label
	 *
	 * The description of the result.
	 */
	public String getLabel() {
		String ret = null;
		byte[] retData = nativeGetLabel(getHandle());
		if (retData != null) {
            try {
				ret = new String(retData, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return ret;
	}

	/**
	 * Gets Get Route Location
	 *
	 * The location to use for routing to the result.
	 */
	public CorePoint getRouteLocation() {
		return CorePoint.fromHandle(nativeGetRouteLocation(getHandle()));
	}

	/**
	 * Gets Get Score
	 *
	 * The score of this match.
	 */
	public double getScore() {
		return nativeGetScore(getHandle());
	}

    // Native static load
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
	 * Native initialization
	 */
	protected CoreGeocodeResult() {

	}

	/**
	 * Wraps the given native handle; returns null for a zero handle.
	 */
	public static CoreGeocodeResult fromHandle(long nativeHandle) {
		CoreGeocodeResult ret = null;
        // A zero handle gives null rather than a wrapper with no native object.
        if (nativeHandle != 0) {
            ret = new CoreGeocodeResult();
            // Any native object held by the new instance is destroyed before nativeHandle is
            // adopted, so the wrapper owns exactly one handle.
            if (ret.handle != 0) {
                nativeDestroy(ret.handle);
            }
            // The wrapper now owns nativeHandle, and its finalizer destroys it. Wrap each handle
            // only once, or it is destroyed twice.
            ret.handle = nativeHandle;
        }

		return ret;
    }

	@Override
	protected void finalize() throws Throwable {

		 try {
			 // Release errors are printed, not propagated. super.finalize always runs.
			 releaseNative();
		 } catch (Exception e) {
	            System.err.println("Error - exception thrown in finalizer of CoreGeocodeResult.\n" + e.getMessage());
	            e.printStackTrace();
		 } finally {
	         super.finalize();
		 }

    }

	/**
	 * Native ref.
	 */
	protected long handle = 0;

	/**
	 * Flag for determining if non-static native resources have been released.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean( false );


	/**
	 * Releases native resources.
	 */
	private void releaseNative() {

		if ( mDisposed.compareAndSet( false, true )  ) {
			if ( getHandle() != 0 ) { nativeDestroy(getHandle());	}
			 this.handle = 0;
		}
	}

	protected  static native void nativeDestroy(long handle);

	/**
	 * Get Attributes
	 */
	private static native long nativeGetAttributes(long m_handle);

	/**
	 * Get Display Location
	 */
	private static native long nativeGetDisplayLocation(long m_handle);

	/**
	 * Get Extent
	 */
	private static native long nativeGetExtent(long m_handle);

	/**
	 * Get Input Location
	 */
	private static native long nativeGetInputLocation(long m_handle);

	/**
	 * Get Label
	 */
	private static native byte[] nativeGetLabel(long m_handle);

	/**
	 * Get Route Location
	 */
	private static native long nativeGetRouteLocation(long m_handle);

	/**
	 * Get Score
	 */
	private static native double nativeGetScore(long m_handle);

}
