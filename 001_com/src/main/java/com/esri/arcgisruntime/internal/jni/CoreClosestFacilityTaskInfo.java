/*
 * Read-only view of a native closest-facility task description, reached through one handle that it
 * owns. Each getter passes the handle to a static native call and converts the result: integers
 * become enums through fromValue, pointers become new CoreArray, CoreDictionary,
 * CoreSpatialReference or CoreDateTime wrappers, UTF-8 byte arrays become Strings, and primitives
 * pass through unchanged. Instances are built by fromHandle, and the finalizer releases the native
 * object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClosestFacilityTaskInfo {
   /**
    * Native pointer owned by this wrapper; set to zero once the wrapper is disposed.
    */
   protected long handle;
   /**
    * Makes dispose act only once, even if it is reached repeatedly.
    */
   private final AtomicBoolean mDisposed;

   protected static native void nativeDestroy(long handle);

   private static native long nativeGetAccumulateAttributeNames(long handle);

   private static native long nativeGetCostAttributes(long handle);

   private static native double nativeGetDefaultImpedanceCutoff(long handle);

   private static native int nativeGetDefaultTargetFacilityCount(long handle);

   private static native byte[] nativeGetDefaultTravelModeName(long handle);

   private static native int nativeGetDirectionsDistanceUnits(long handle);

   private static native byte[] nativeGetDirectionsLanguage(long handle);

   private static native int nativeGetDirectionsStyle(long handle);

   private static native byte[] nativeGetNetworkName(long handle);

   private static native long nativeGetOutputSpatialReference(long handle);

   private static native long nativeGetRestrictionAttributes(long handle);

   private static native int nativeGetRouteShapeType(long handle);

   private static native long nativeGetStartTime(long handle);

   private static native int nativeGetStartTimeUsage(long handle);

   private static native long nativeGetSupportedLanguages(long handle);

   private static native long nativeGetSupportedRestrictionUsageParameterValues(long handle);

   private static native int nativeGetTravelDirection(long handle);

   private static native long nativeGetTravelModes(long handle);

   /**
    * Leaves handle at zero; fromHandle assigns the real pointer right afterwards.
    */
   protected CoreClosestFacilityTaskInfo() {
      this.mDisposed = new AtomicBoolean(false);
   }

   /**
    * Returns null for a zero pointer, otherwise a new wrapper that takes ownership of the pointer.
    * The constructor sets no handle, so the nativeDestroy guard is skipped here.
    */
   public static CoreClosestFacilityTaskInfo fromHandle(long pointer) {
      CoreClosestFacilityTaskInfo cppProxy = null;
      if (pointer != 0L) {
         cppProxy = new CoreClosestFacilityTaskInfo();
         if (cppProxy.handle != 0L) {
            nativeDestroy(cppProxy.handle);
         }

         cppProxy.handle = pointer;
      }

      return cppProxy;
   }

   public long getHandle() {
      return this.handle;
   }

   /**
    * Each call creates a new array wrapper that owns the returned pointer.
    */
   public CoreArray getAccumulateAttributeNames() {
      return CoreArray.fromHandle(nativeGetAccumulateAttributeNames(this.getHandle()));
   }

   public CoreDictionary getCostAttributes() {
      return CoreDictionary.fromHandle(nativeGetCostAttributes(this.getHandle()));
   }

   /**
    * Returned as the native double with no conversion or range check.
    */
   public double getDefaultImpedanceCutoff() {
      return nativeGetDefaultImpedanceCutoff(this.getHandle());
   }

   public int getDefaultTargetFacilityCount() {
      return nativeGetDefaultTargetFacilityCount(this.getHandle());
   }

   /**
    * Null bytes from the native side give a null name; any other bytes are decoded as UTF-8. Java
    * requires every platform to support UTF-8, so the ArcGISRuntimeException branch is not
    * expected to run.
    */
   public String getDefaultTravelModeName() {
      String name = null;
      byte[] nameBytes = nativeGetDefaultTravelModeName(this.getHandle());
      if (nameBytes != null) {
         try {
            name = new String(nameBytes, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
         }
      }

      return name;
   }

   public UnitSystem2 getDirectionsDistanceUnits() {
      // The native int is mapped through UnitSystem2.fromValue; the meaning of each value lives in
      // that enum.
      return UnitSystem2.fromValue(nativeGetDirectionsDistanceUnits(this.getHandle()));
   }

   /**
    * Uses the same null-or-UTF-8 decoding as getDefaultTravelModeName.
    */
   public String getDirectionsLanguage() {
      String name = null;
      byte[] nameBytes = nativeGetDirectionsLanguage(this.getHandle());
      if (nameBytes != null) {
         try {
            name = new String(nameBytes, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
         }
      }

      return name;
   }

   public DirectionsStyle getDirectionsStyle() {
      return DirectionsStyle.fromValue(nativeGetDirectionsStyle(this.getHandle()));
   }

   /**
    * Uses the same null-or-UTF-8 decoding; a null byte array yields null rather than an empty
    * name.
    */
   public String getNetworkName() {
      String name = null;
      byte[] nameBytes = nativeGetNetworkName(this.getHandle());
      if (nameBytes != null) {
         try {
            name = new String(nameBytes, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
         }
      }

      return name;
   }

   public CoreSpatialReference getOutputSpatialReference() {
      return CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(this.getHandle()));
   }

   public CoreDictionary getRestrictionAttributes() {
      return CoreDictionary.fromHandle(nativeGetRestrictionAttributes(this.getHandle()));
   }

   public RouteShapeType2 getRouteShapeType() {
      return RouteShapeType2.fromValue(nativeGetRouteShapeType(this.getHandle()));
   }

   /**
    * The start time comes back as a pointer and is wrapped in a new CoreDateTime on each call.
    */
   public CoreDateTime getStartTime() {
      return CoreDateTime.fromHandle(nativeGetStartTime(this.getHandle()));
   }

   public StartTimeUsage2 getStartTimeUsage() {
      return StartTimeUsage2.fromValue(nativeGetStartTimeUsage(this.getHandle()));
   }

   public CoreArray getSupportedLanguages() {
      return CoreArray.fromHandle(nativeGetSupportedLanguages(this.getHandle()));
   }

   public CoreArray getSupportedRestrictionUsageParameterValues() {
      return CoreArray.fromHandle(nativeGetSupportedRestrictionUsageParameterValues(this.getHandle()));
   }

   public TravelDirection2 getTravelDirection() {
      return TravelDirection2.fromValue(nativeGetTravelDirection(this.getHandle()));
   }

   public CoreArray getTravelModes() {
      return CoreArray.fromHandle(nativeGetTravelModes(this.getHandle()));
   }

   /**
    * Exceptions from dispose are logged rather than thrown, and super.finalize runs in every case
    * through the finally block.
    */
   @Override
   protected void finalize() throws Throwable {
      try {
         this.dispose();
      } catch (Exception e) {
         System.err.println("Error - exception thrown in finalizer of CoreClosestFacilityTaskInfo.\n" + e.getMessage());
         e.printStackTrace();
         return;
      } finally {
         super.finalize();
      }

   }

   /**
    * compareAndSet lets only the first caller destroy the native object; zeroing handle afterwards
    * records that it is gone.
    */
   private void dispose() {
      if (this.mDisposed.compareAndSet(false, true)) {
         if (this.getHandle() != 0L) {
            nativeDestroy(this.getHandle());
         }

         this.handle = 0L;
      }

   }

   static {
      // Class initialization runs this before any static native method of the class can be called.
      ArcGISRuntimeEnvironment.initialize();
   }
}
