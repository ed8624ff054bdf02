/*
 * Owns a native colormap handle, built natively from a vector of colors through createWithColors
 * and adopted through fromHandle; the finalizer destroys it once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreColormap {
   protected long handle;
   private final AtomicBoolean mDisposed;

   protected static native void nativeDestroy(long handle);

   private static native long nativeCreateWithColors(long colorsHandle);

   /**
    * The constructor sets no handle, so the destroy guard never fires here, and a zero pointer
    * returns null.
    */
   public static CoreColormap fromHandle(long pointer) {
      CoreColormap cppProxy = null;
      if (pointer != 0L) {
         cppProxy = new CoreColormap();
         if (cppProxy.handle != 0L) {
            nativeDestroy(cppProxy.handle);
         }

         cppProxy.handle = pointer;
      }

      return cppProxy;
   }

   protected CoreColormap() {
      this.mDisposed = new AtomicBoolean(false);
   }

   public long getHandle() {
      return this.handle;
   }

   /**
    * A null vector is sent as a zero handle; the result is null whenever the native side returns
    * zero.
    */
   public static CoreColormap createWithColors(CoreVector colors) {
      return fromHandle(nativeCreateWithColors(colors != null ? colors.getNativeHandle() : 0L));
   }

   @Override
   protected void finalize() throws Throwable {
      try {
         this.dispose();
      } catch (Exception e) {
         System.err.println("Error - exception thrown in finalizer of CoreColormap.\n" + e.getMessage());
         e.printStackTrace();
         return;
      } finally {
         super.finalize();
      }

   }

   /**
    * compareAndSet keeps nativeDestroy to a single run, after which handle reads zero.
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
