/*
 * Wraps a native polygon barrier behind a long handle: the constructor creates one from a polygon,
 * fromHandle adopts an existing handle, and the accessors read the geometry, read or write the
 * type, and read or write a scale factor per cost attribute through static native calls. The type
 * crosses the boundary as an int converted by the a methods of its type. The native object is
 * destroyed at most once, when the finalizer calls dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePolygonBarrier {

	static {
		// Runs on class initialization, so the runtime environment is initialized before any
		// native method here is called.
		ArcGISRuntimeEnvironment.initialize();
	};

	/**
	 * 0 yields null; any other handle becomes owned by the new wrapper and is destroyed when that
	 * wrapper is finalized.
	 */
	public static CorePolygonBarrier fromHandle(long handle) {
		CorePolygonBarrier corePolygonBarrier = null;
		if(handle!=0){
			corePolygonBarrier = new CorePolygonBarrier();
			corePolygonBarrier.handle=handle;
		}
		return corePolygonBarrier;
	}  
	
	protected long handle;
	protected CorePolygonBarrier(){
		// stub for internal super constructor
	}
	
	
	public CorePolygonBarrier(CorePolygon geometry) {
		// A null polygon is sent as 0.
		handle = nativeCreateWithPolygon(geometry!=null ? geometry.m() : 0 );
	}

   public long getHandle() {
      return handle;
   }
  
	private static native long nativeCreateWithPolygon(long geometry);
	
  /**
   * The result goes through CorePolygon.fromHandle, so a 0 handle from native code comes back as
   * null.
   */
  public CorePolygon getGeometry() {
    return CorePolygon.fromHandle(nativeGetGeometry(getHandle()));
  }
  
	private static native long nativeGetGeometry(long nativeHandle);
  

  public o getType() {
    return o.a(nativeGetType(getHandle()));
  }

	private static native int nativeGetType(long nativeHandle);

  /**
   * value must not be null, because value.a() is called first.
   */
  public void setType(o value) {
    nativeSetType(getHandle(), value.a());
  }

	private static native void nativeSetType(long nativeHandle, int value);

  /**
   * Reads the factor stored under the named cost attribute.
   */
  public double getScaleFactorForCost(String costAttribute) {
    return nativeGetScaleFactorForCost(getHandle(), costAttribute);
  }
	private static native double nativeGetScaleFactorForCost(long nativeHandle, String costAttribute);
  

  public void setScaleFactorForCost(String costAttribute, double value) {
    nativeSetScaleFactorForCost(getHandle(), costAttribute, value);
  }
	private static native void nativeSetScaleFactorForCost(long nativeHandle, String costAttribute, double value);

	/**
	 * Ensures nativeDestroy is reached at most once per instance.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private static native void nativeDestroy(long handle);

	@Override
	protected void finalize() throws Throwable {
		// Exceptions from dispose are only printed, and super.finalize still runs through the
		// finally block.
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CorePolygonBarrier.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first call passes compareAndSet; any later call does nothing.
		if (mDisposed.compareAndSet(false, true)) {
			if(getHandle()!=0){
				nativeDestroy(getHandle());
			}
			// Later accessor calls then pass 0 rather than a destroyed handle.
			handle=0;
		}
	}
	
}
