/*
 * Symbol made of other symbols. It is created empty or from a vector of symbols, each constructor
 * storing a fresh native handle, and getSymbols returns the members as a new CoreVector.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreCompositeSymbol extends CoreSymbol {
   private static native long nativeCreate();

   private static native long nativeCreateWithSymbols(long symbolsHandle);

   private static native long nativeGetSymbols(long handle);

   /**
    * A zero pointer returns null before any allocation happens.
    */
   public static CoreCompositeSymbol fromHandle(long pointer) {
      CoreCompositeSymbol cppProxy = null;
      if (pointer != 0L) {
         cppProxy = new CoreCompositeSymbol();
         // the no-arg constructor allocates a native symbol, release it before taking over the given handle
         if (cppProxy.handle != 0L) {
            nativeDestroy(cppProxy.handle);
         }

         cppProxy.handle = pointer;
      }

      return cppProxy;
   }

   public CoreCompositeSymbol() {
      this.handle = nativeCreate();
   }

   /**
    * A null vector is sent as a zero handle to the native create.
    */
   public CoreCompositeSymbol(CoreVector symbols) {
      this.handle = nativeCreateWithSymbols(symbols != null ? symbols.getNativeHandle() : 0L);
   }

   public CoreVector getSymbols() {
      return CoreVector.fromHandle(nativeGetSymbols(this.getHandle()));
   }
}
