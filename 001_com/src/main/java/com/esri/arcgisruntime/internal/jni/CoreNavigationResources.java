/*
 * Owns a native navigation-resources object by handle and answers its requests to load a localized
 * abbreviation dictionary by forwarding them to a weakly held Java listener. The native side calls
 * onLoadAbbreviationDictionary with a UTF-8 language identifier and a resource handle. The
 * identifier is decoded only when a listener exists; otherwise the resource is disposed. Disposal
 * runs at most once: registered callbacks are torn down against the valid handle, then the native
 * object is destroyed and the handle is cleared.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNavigationResources {

   static {
    ArcGISRuntimeEnvironment.initialize();
   }

  protected long nativeHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Handle of the registered dictionary callback, where 0 means there is nothing to destroy.
   */
  private long mLoadAbbreviationDictionaryCallbackHandle;
  private WeakReference<LocalizedResourceListener> mLoadAbbreviationDictionaryCallbackListener;

  public CoreNavigationResources () {

    nativeHandle = nativeCreate();

  }

    public long getHandle () {
    return nativeHandle;
  } 

  /**
   * Called back to load a localized abbreviation dictionary for a given
   * language identifier.
   * 
   * @param language_id The UTF-8 encoded language identifier.
   * @param resource The localized resource; disposed here when no listener is registered.
   */
  protected void onLoadAbbreviationDictionary ( byte[] language_id, long resource) {
    // The resource is wrapped before the listener check, so it can still be disposed when no
    // listener takes it.
    CoreLocalizedResource localizedResource = CoreLocalizedResource.fromHandle( resource );
    LocalizedResourceListener listener = mLoadAbbreviationDictionaryCallbackListener!=null ? mLoadAbbreviationDictionaryCallbackListener.get() : null;
    if ( listener != null ) {

        // decode the language_id byte array into an UTF-8 string
        String language_id_str = "";
        try {
            // A decoding failure is rethrown as an ArcGISRuntimeException that carries the
            // user-defined-failure code and the original exception as its cause.
            language_id_str = new String( language_id, "UTF-8" );
        }
        catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
        // The listener receives the resource and this method does not dispose it, so releasing it
        // is left to the listener.
        listener.onResourceLocalized( language_id_str, localizedResource );
    } else if ( localizedResource != null ) {
        localizedResource.dispose();
    } 
 	
  } 

  @Override
    protected void finalize()  throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreNavigationResources.\n"+e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  } 

  private void dispose()
  {
    if(mDisposed.compareAndSet(false, true)) {
      releaseCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      nativeHandle = 0;
    }
  } 

  private void releaseCallbacks()  {
    destroyLoadAbbreviationDictionaryCallback();
  } 

  private void destroyLoadAbbreviationDictionaryCallback()  {
    // Acts only when a callback was registered. Clearing both fields afterward makes a second call
    // do nothing.
    if (mLoadAbbreviationDictionaryCallbackHandle != 0) {
      nativeDestroyNavigationResourcesLoadAbbreviationDictionaryCallback(nativeHandle, mLoadAbbreviationDictionaryCallbackHandle);
      mLoadAbbreviationDictionaryCallbackHandle = 0;
      mLoadAbbreviationDictionaryCallbackListener = null;
    }
  } 

  private static native long nativeCreate();

  protected static native void nativeDestroy(long native_handle);

  private static native void nativeDestroyNavigationResourcesLoadAbbreviationDictionaryCallback(long native_handle, long callback_ptr);


}
