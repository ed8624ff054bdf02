/*
 * Wraps a native point barrier behind a long handle, and every accessor passes that handle to a
 * static native method. Instances come either from the public constructor, which asks native code
 * to create a barrier from a point, or from fromHandle, which adopts an existing handle. Curb
 * approach, location status and type cross the boundary as ints converted by the a methods of
 * their types, and added costs are keyed by a cost attribute name. The native object is released
 * at most once, when the finalizer calls dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePointBarrier {

	static {
		// Runs when the class is initialized, so ArcGISRuntimeEnvironment.initialize is called
		// before any native method of this class can be reached.
		ArcGISRuntimeEnvironment.initialize();
	};

	/**
	 * Adopts an existing native handle without creating anything natively; 0 yields null rather
	 * than an empty wrapper, and any other handle becomes owned by the new wrapper, which destroys
	 * it when finalized.
	 */
	public static CorePointBarrier fromHandle(long handle) {
		CorePointBarrier corePointBarrier = null;
		if(handle!=0){
			corePointBarrier = new CorePointBarrier();
			corePointBarrier.handle=handle;
		}
		return corePointBarrier;
	}  
	
	/**
	 * 0 means there is no native object; dispose sets it back to 0 after destroying.
	 */
	protected long handle;
	protected CorePointBarrier(){
		// stub for internal super constructor
	}
	
	
	public CorePointBarrier(CorePoint geometry) {
		// A null point is sent to native creation as handle 0.
		handle = nativeCreateWithPoint(geometry!=null ? geometry.m() : 0 );
	}

   public long getHandle() {
      return handle;
   }
  

  public z getCurbApproach() {
    return z.a(nativeGetCurbApproach(getHandle()));
  }


  public void setCurbApproach(z value) {
    // value must not be null, because value.a() is called before the native call.
    nativeSetCurbApproach(getHandle(), value.a());
  }


  public CorePoint getGeometry() {
    return CorePoint.a(nativeGetGeometry(getHandle()));
  }


  public de getLocationStatus() {
    return de.a(nativeGetLocationStatus(getHandle()));
  }


  public o getType() {
    return o.a(nativeGetType(getHandle()));
  }


  public void setType(o value) {
    nativeSetType(getHandle(), value.a());
  }


  /**
   * Reads the added cost stored for the named cost attribute.
   */
  public double getAddedCost(String costAttribute) {
    return nativeGetAddedCost(getHandle(), costAttribute);
  }


  public void setAddedCost(String costAttribute, double value) {
    nativeSetAddedCost(getHandle(), costAttribute, value);
  }

	private static native long nativeCreateWithPoint(long geometry);

	private static native int nativeGetCurbApproach(long nativeHandle);



	private static native long nativeGetGeometry(long nativeHandle);
  
	private static native int nativeGetLocationStatus(long nativeHandle);


	private static native int nativeGetType(long nativeHandle);


	private static native double nativeGetAddedCost(long nativeHandle, String costAttribute);


	private static native void nativeSetCurbApproach(long nativeHandle, int value);

	private static native void nativeSetType(long nativeHandle, int value);

	private static native void nativeSetAddedCost(long nativeHandle, String costAttribute, double value);

	/**
	 * Guards dispose so nativeDestroy runs at most once, even if dispose is entered more than once
	 * or from several threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private static native void nativeDestroy(long handle);

	@Override
	protected void finalize() throws Throwable {
		// Exceptions from dispose are printed, not rethrown, and super.finalize runs in every case
		// through the finally block.
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CorePointBarrier.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// compareAndSet lets only the first caller through; later calls return without touching
		// the handle.
		if (mDisposed.compareAndSet(false, true)) {
			if(getHandle()!=0){
				nativeDestroy(getHandle());
			}
			// Zeroing the handle means any later accessor call passes 0 to native code, not a
			// destroyed handle.
			handle=0;
		}
	}
}
