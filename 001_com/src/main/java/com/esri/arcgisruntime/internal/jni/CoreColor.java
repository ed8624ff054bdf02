/*
 * Base wrapper for native colors that chooses the Java subclass from the native object's type.
 * fromHandle asks for the type of a pointer before wrapping it. dispose is public, so callers can
 * release the native color early, and the atomic flag keeps the later finalizer from destroying it
 * again.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreColor {
   protected long handle;
   private final AtomicBoolean mDisposed;

   protected static native void nativeDestroy(long handle);

   private static native int nativeGetObjectType(long handle);

   /**
    * A zero pointer returns null without any type query. Only RGBCOLOR is handled, by delegating
    * to CoreRGBColor.fromHandle; any other type throws UnsupportedOperationException naming that
    * type.
    */
   public static CoreColor fromHandle(long pointer) {
      CoreColor cppProxy = null;
      if (pointer != 0L) {
         ElementType cppObjectType = ElementType.fromValue(nativeGetObjectType(pointer));
         switch(cppObjectType) {
         case RGBCOLOR:
            cppProxy = CoreRGBColor.fromHandle(pointer);
            break;
         default:
            throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + cppObjectType.toString());
         }
      }

      return cppProxy;
   }

   protected CoreColor() {
      this.mDisposed = new AtomicBoolean(false);
   }

   public long getHandle() {
      return this.handle;
   }

   @Override
   protected void finalize() throws Throwable {
      try {
         this.dispose();
      } catch (Exception e) {
         System.err.println("Error - exception thrown in finalizer of CoreColor.\n" + e.getMessage());
         e.printStackTrace();
         return;
      } finally {
         super.finalize();
      }

   }

   /**
    * Example: dispose() sets the flag and frees the handle; when the finalizer later calls dispose
    * again, compareAndSet fails and nothing runs.
    */
   public void dispose() {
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

  // Names used by the later version's callers; they do the same as the methods above.
  public static CoreColor createFromHandle(long handle) {
    return fromHandle(handle);
  }
}
