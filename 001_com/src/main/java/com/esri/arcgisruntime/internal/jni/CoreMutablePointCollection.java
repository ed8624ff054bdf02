/*
 * Wraps a native, editable point collection behind a long handle and forwards every query and edit
 * to a static native method that takes that handle first. An instance either creates its own
 * native object from a spatial reference, or adopts an existing handle through fromHandle. In both
 * cases the instance then owns the handle and releases it at most once when the garbage collector
 * finalizes it. Point, collection and spatial reference arguments cross to native code as their
 * handles, and a null argument is sent as 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMutablePointCollection {

   static {
    // Runs when the class loads, so runtime initialization comes before any native call made
    // through this class, including the one in fromHandle.
    ArcGISRuntimeEnvironment.initialize();
   }

  /**
   * Adopts an existing native handle, and an input of 0 returns null instead of a wrapper. The
   * no-argument constructor leaves nativeHandle at 0, so for this class the destroy branch below
   * is skipped and the given handle is simply stored.
   */
  public static CoreMutablePointCollection fromHandle(long point_collection)
  {
     CoreMutablePointCollection result = null;
     if (point_collection != 0) {
        result = new CoreMutablePointCollection();

        // release any native object the constructor created before adopting the handle
        if (result.nativeHandle != 0) {
           nativeDestroy(result.nativeHandle);
        }
        result.nativeHandle = point_collection;
     }
     return result;
  }

  /**
   * Address of the native collection. It is 0 both in the empty shell before adoption and after
   * dispose.
   */
  protected long nativeHandle;
  /**
   * Set by dispose so that a second dispose call does nothing.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Builds an empty shell for fromHandle and creates no native object.
   */
  protected CoreMutablePointCollection() {}

  public CoreMutablePointCollection ( CoreSpatialReference spatial_reference) {

    // A null spatial reference reaches the native constructor as handle 0.
    nativeHandle = nativeCreateWithSpatialReference(spatial_reference!=null ? spatial_reference.getHandle() : 0);

  }

    public long getHandle () {
    return nativeHandle;
  } 

  public boolean isEmpty () {
    return nativeIsEmpty(getHandle());
  } 

  public long getSize () {
    return nativeGetSize(getHandle());
  } 

  public CoreSpatialReference getSpatialReference () {
    return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
  } 

  /**
   * Returns the native method's long result unchanged, and a null point is sent as handle 0.
   */
  public long addPoint ( CorePoint point) {
    return nativeAddPoint(getHandle() , point!=null ? point.getHandle() : 0);
  } 

  public long addPointXY ( double x,  double y) {
    return nativeAddPointXY(getHandle() , x, y);
  } 

  public long addPointXYZ ( double x,  double y,  double z) {
    return nativeAddPointXYZ(getHandle() , x, y, z);
  } 

  /**
   * Only the source collection's handle is passed. The source wrapper keeps that handle and still
   * destroys it when it is finalized.
   */
  public void addPoints ( CoreMutablePointCollection points) {
    nativeAddPoints(getHandle() , points!=null ? points.getHandle() : 0);
  } 

  public void addPointsFromImmutable ( CoreImmutablePointCollection points) {
    nativeAddPointsFromImmutable(getHandle() , points!=null ? points.getHandle() : 0);
  } 

  /**
   * The index goes to native code with no range check on the Java side, and the returned handle is
   * wrapped by CorePoint.fromHandle.
   */
  public CorePoint getPoint ( long point_index) {
    return CorePoint.fromHandle(nativeGetPoint(getHandle() , point_index));
  } 

  public long indexOf ( CorePoint point) {
    return nativeIndexOf(getHandle() , point!=null ? point.getHandle() : 0);
  } 

  public void insertPoint ( long point_index,  CorePoint point) {
    nativeInsertPoint(getHandle() , point_index, point!=null ? point.getHandle() : 0);
  } 

  public void insertPointXY ( long point_index,  double x,  double y) {
    nativeInsertPointXY(getHandle() , point_index, x, y);
  } 

  public void insertPointXYZ ( long point_index,  double x,  double y,  double z) {
    nativeInsertPointXYZ(getHandle() , point_index, x, y, z);
  } 

  public void removeAll () {
    nativeRemoveAll(getHandle());
  } 

  public void removePoint ( long point_index) {
    nativeRemovePoint(getHandle() , point_index);
  } 

  public void setPoint ( long point_index,  CorePoint point) {
    nativeSetPoint(getHandle() , point_index, point!=null ? point.getHandle() : 0);
  } 

  /**
   * Releases the native object when the wrapper is collected. An exception from dispose is printed
   * instead of propagated, and the finally block still runs the superclass finalizer.
   */
  @Override
    protected void finalize()  throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreMutablePointCollection.\n"+e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  } 

  private void dispose()
  {
    // compareAndSet lets only the first caller through. After that the handle is 0, so any later
    // call passes 0 to native code.
    if(mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      nativeHandle = 0;
    }
  } 

  private static native long nativeAddPoint(long native_handle, long point);

  private static native long nativeAddPointXY(long native_handle, double x, double y);

  private static native long nativeAddPointXYZ(long native_handle, double x, double y, double z);

  private static native void nativeAddPoints(long native_handle, long points);

  private static native void nativeAddPointsFromImmutable(long native_handle, long points);

  private static native long nativeCreateWithSpatialReference(long spatial_reference);

  protected static native void nativeDestroy(long native_handle);

  private static native long nativeGetPoint(long native_handle, long point_index);

  private static native long nativeGetSize(long native_handle);

  private static native long nativeGetSpatialReference(long native_handle);

  private static native long nativeIndexOf(long native_handle, long point);

  private static native void nativeInsertPoint(long native_handle, long point_index, long point);

  private static native void nativeInsertPointXY(long native_handle, long point_index, double x, double y);

  private static native void nativeInsertPointXYZ(long native_handle, long point_index, double x, double y, double z);

  private static native boolean nativeIsEmpty(long native_handle);

  private static native void nativeRemoveAll(long native_handle);

  private static native void nativeRemovePoint(long native_handle, long point_index);

  private static native void nativeSetPoint(long native_handle, long point_index, long point);


}
