/*
 * Wraps a native rendering context tied to one CoreGeoView. The constructor creates the native
 * handle; resume, pause, pulse and drawMap each pass that handle, together with the view's handle,
 * to native code; dispose releases it. The static block initializes the runtime environment when
 * the class is initialized, before any instance can call a native method.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.jni.CoreGeoView;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RenderingContext
{
   private final CoreGeoView mGeoView;
   /**
    * Guards dispose so nativeRelease runs at most once, even when dispose and finalize both call
    * it or several threads race.
    */
   private final AtomicBoolean mDisposed;
   private long mHandle;

   native long nativeCreate();

   native void nativeRelease(long handle);

   native void nativeResume(long handle, long nativeHandle);

   native void nativePause(long handle, long nativeHandle, boolean removal);

   native void nativePulse(long handle, long nativeHandle);

   native void nativeDrawMap(long handle, long nativeHandle, int width, int height, ByteBuffer buffer);

   /**
    * Creates a new RenderingContext instance.
    */
   public RenderingContext(CoreGeoView geoView)
   {
      mDisposed = new AtomicBoolean(false);
      if (geoView == null) {
         throw new NullPointerException(String.format("Parameter %s must not be null", "geoView"));
      }
      mGeoView = geoView;
      // A zero handle means native creation failed, and throwing here keeps an instance from ever
      // holding an unusable handle.
      mHandle = nativeCreate();
      if (mHandle == 0) {
         throw new RuntimeException("Failed to create a rendering context.");
      }
   }

   /**
    * Resumes rendering of the underlying GeoView.
    */
   public void resume()
   {
      nativeResume(mHandle, mGeoView.getHandle());
   }

   /**
    * Pauses rendering of the underlying GeoView.
    */
   public void pause()
   {
      nativePause(mHandle, mGeoView.getHandle(), true);
   }

   /**
    * Pulses the underlying GeoView.
    */
   public void pulse()
   {
      nativePulse(mHandle, mGeoView.getHandle());
   }

   /**
    * Draws the map into the given buffer.
    */
   public void drawMap(int frameBuffer, int renderBuffer, ByteBuffer parameterBuffer)
   {
      nativeDrawMap(mHandle, mGeoView.getHandle(), frameBuffer, renderBuffer, parameterBuffer);
   }

   /**
    * Releases any native resources held by this object.
    */
   public void dispose()
   {
      if (mDisposed.compareAndSet(false, true)) {
         nativeRelease(mHandle);
         // Zeroed after release so the released native handle is not kept.
         mHandle = 0;
      }
   }

   @Override
   protected void finalize() throws Throwable
   {
      dispose();
      super.finalize();
   }

   static
   {
      ArcGISRuntimeEnvironment.initialize();
   }
}
