/*
 * Wraps one native coded-value object through a handle it owns. fromHandle adopts a pointer,
 * getCode wraps the native code as a CoreElement, getName decodes UTF-8 bytes, and the finalizer
 * frees the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreCodedValue {
   protected long handle;
   private final AtomicBoolean mDisposed;

   protected static native void nativeDestroy(long handle);

   private static native long nativeGetCode(long handle);

   private static native byte[] nativeGetName(long handle);

   protected CoreCodedValue() {
      this.mDisposed = new AtomicBoolean(false);
   }

   /**
    * A zero pointer gives null; the protected constructor leaves handle at zero, so nothing is
    * destroyed before the pointer is adopted.
    */
   public static CoreCodedValue fromHandle(long pointer) {
      CoreCodedValue cppProxy = null;
      if (pointer != 0L) {
         cppProxy = new CoreCodedValue();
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
    * Each call wraps the native code pointer in a new CoreElement.
    */
   public CoreElement getCode() {
      return CoreElement.fromHandle(nativeGetCode(this.getHandle()));
   }

   /**
    * Null bytes give a null name; Java guarantees UTF-8 support, so the exception branch should
    * not run.
    */
   public String getName() {
      String name = null;
      byte[] nameBytes = nativeGetName(this.getHandle());
      if (nameBytes != null) {
         try {
            name = new String(nameBytes, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
         }
      }

      return name;
   }

   @Override
   protected void finalize() throws Throwable {
      try {
         this.dispose();
      } catch (Exception e) {
         System.err.println("Error - exception thrown in finalizer of CoreCodedValue.\n" + e.getMessage());
         e.printStackTrace();
         return;
      } finally {
         super.finalize();
      }

   }

   /**
    * The atomic flag turns any second call into a no-op, so nativeDestroy runs at most once.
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
      // Runs on class initialization, ahead of any native call from this class.
      ArcGISRuntimeEnvironment.initialize();
   }
}
