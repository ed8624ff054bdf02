/*
 * Subtype of CoreDomain that adds the list of coded values, returned as a new CoreArray on each
 * call.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreCodedValueDomain extends CoreDomain {
   private static native long nativeGetCodedValues(long handle);

   private CoreCodedValueDomain() {
   }

   /**
    * Adopts a nonzero pointer; any handle the inherited constructor left behind is destroyed first
    * so it is not leaked.
    */
   public static CoreCodedValueDomain fromHandle(long pointer) {
      CoreCodedValueDomain cppProxy = null;
      if (pointer != 0L) {
         cppProxy = new CoreCodedValueDomain();
         if (cppProxy.handle != 0L) {
            nativeDestroy(cppProxy.handle);
         }

         cppProxy.handle = pointer;
      }

      return cppProxy;
   }

   public CoreArray getCodedValues() {
      return CoreArray.fromHandle(nativeGetCodedValues(this.getHandle()));
   }
}
