/*
 * Owns a native color ramp handle. A ramp is created natively from a preset type and a color
 * count, adopted through fromHandle, and freed once by the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreColorRamp {
   protected long handle;
   private final AtomicBoolean mDisposed;

   protected static native void nativeDestroy(long handle);

   private static native long nativeCreateWithPresetColorRampTypeAndSize(int presetColorRampType, long size);

   /**
    * A zero pointer gives null, so if the native create returns zero, createFromPresetType returns
    * a null ramp.
    */
   public static CoreColorRamp fromHandle(long pointer) {
      CoreColorRamp cppProxy = null;
      if (pointer != 0L) {
         cppProxy = new CoreColorRamp();
         if (cppProxy.handle != 0L) {
            nativeDestroy(cppProxy.handle);
         }

         cppProxy.handle = pointer;
      }

      return cppProxy;
   }

   /**
    * Sets no handle, which is why the destroy guard in fromHandle never fires.
    */
   protected CoreColorRamp() {
      this.mDisposed = new AtomicBoolean(false);
   }

   public long getHandle() {
      return this.handle;
   }

   /**
    * presetColorRampType must be non-null, since getValue is called on it directly; numberOfColors
    * is passed to the native side as given.
    */
   public static CoreColorRamp createFromPresetType(PresetColorRampType presetColorRampType, long numberOfColors) {
      return fromHandle(nativeCreateWithPresetColorRampTypeAndSize(presetColorRampType.getValue(), numberOfColors));
   }

   @Override
   protected void finalize() throws Throwable {
      try {
         this.dispose();
      } catch (Exception e) {
         System.err.println("Error - exception thrown in finalizer of CoreColorRamp.\n" + e.getMessage());
         e.printStackTrace();
         return;
      } finally {
         super.finalize();
      }

   }

   /**
    * The atomic flag means the native ramp is destroyed at most once, and handle is zeroed
    * afterwards.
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
      ArcGISRuntimeEnvironment.initialize();
   }
}
