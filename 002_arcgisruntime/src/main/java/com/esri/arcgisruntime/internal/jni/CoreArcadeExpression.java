/*
 * Wraps a native Arcade expression, meaning its source text plus an optional title, name and
 * return type, held behind a long handle. Constructors pass these values to native code. Getters
 * read them back, decoding text from UTF-8 byte arrays and mapping the return type from an int to
 * the enum. fromJSON and toJSON convert between the native object and a JSON string. Disposal runs
 * once, through dispose or the finalizer, destroying the native object and zeroing the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcadeExpression implements CoreJSONSerializable {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    // flag for was disposed()
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Adopts a handle already created in native code. A handle of 0 gives null, which is also what
     * fromJSON returns when native code yields 0.
     */
    public static CoreArcadeExpression createCoreArcadeExpressionFromHandle(long handle) {
      CoreArcadeExpression result = null;
      if (handle != 0) {
        // create result if input handle was valid
        result = new CoreArcadeExpression();
        if (result.mHandle != 0) {
          // handle was already set and "move" is trying to set a new one, destroy the old one
          CoreArcadeExpression.nativeDestroy(result.mHandle);
        }
        result.mHandle = handle;
      }
      return result;
    }

    // handle to native object
    protected long mHandle;

    /**
     * Only the factory uses this, and it assigns mHandle afterwards.
     */
    protected CoreArcadeExpression() {

    }

    public CoreArcadeExpression(String expression) {
        mHandle = nativeCreateWithExpression(expression);
    }

    public CoreArcadeExpression(String expression, String title, String name) {
        mHandle = nativeCreateWithExpressionAndNamingInfo(expression,title,name);
    }

    /**
     * return_type must be non-null, because getValue is called on it before native code receives
     * any argument.
     */
    public CoreArcadeExpression(String expression, String title, String name, CoreArcadeExpressionReturnType return_type) {
        mHandle = nativeCreateWithExpressionAndReturnType(expression,title,name,return_type.getValue());
    }

    // ----------------------------------------------------------------------------------------------------------------
    // native methods
    // ----------------------------------------------------------------------------------------------------------------

    // construction
    private native static long nativeCreateWithExpression(String expression);

    private native static long nativeCreateWithExpressionAndNamingInfo(String expression, String title, String name);

    private native static long nativeCreateWithExpressionAndReturnType(String expression, String title, String name, int return_type);

    // getters (properties and collections)

    public long getHandle() {
    return mHandle;
    }

    /**
     * Null bytes from native code give null; otherwise they are decoded as UTF-8. The checked
     * encoding exception is rethrown as an ArcGISRuntimeException with the common user-defined
     * failure code.
     */
    public String getExpression() {
        String retVal = null;
        // call JNI
        byte[] byteArray = nativeGetExpression(getHandle());

        // convert to Java String
        if (byteArray != null) {

            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(((CoreErrorType.COMMONUSERDEFINEDFAILURE).getValue()), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return retVal;
    }

    private native static byte[] nativeGetExpression(long handle);

    /**
     * Decoded the same way as getExpression.
     */
    public String getName() {
        String retVal = null;
        // call JNI
        byte[] byteArray = nativeGetName(getHandle());

        // convert to Java String
        if (byteArray != null) {

            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(((CoreErrorType.COMMONUSERDEFINEDFAILURE).getValue()), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return retVal;
    }

    private native static byte[] nativeGetName(long handle);

    /**
     * The native int is turned into the enum with fromValue.
     */
    public CoreArcadeExpressionReturnType getReturnType() {
        return CoreArcadeExpressionReturnType.fromValue(nativeGetReturnType(getHandle()));
    }

    private native static int nativeGetReturnType(long handle);

    /**
     * Decoded the same way as getExpression, so a missing title comes back as null.
     */
    public String getTitle() {
        String retVal = null;
        // call JNI
        byte[] byteArray = nativeGetTitle(getHandle());

        // convert to Java String
        if (byteArray != null) {

            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(((CoreErrorType.COMMONUSERDEFINEDFAILURE).getValue()), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return retVal;
    }

    private native static byte[] nativeGetTitle(long handle);

    @Override
    public CoreDictionary getUnknownJSON() {
        // Each call asks native code again and wraps the result as a dictionary.
        return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
    }

    private native static long nativeGetUnknownJSON(long handle);

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    private native static long nativeGetUnsupportedJSON(long handle);

    // ----------------------------------------------------------------------------------------------------------------
    // java methods
    // ----------------------------------------------------------------------------------------------------------------

    // calls equals() method on native objects
    public boolean equals(CoreArcadeExpression other) {
      // This is an overload, so it is chosen only when the argument's static type is
      // CoreArcadeExpression. Native code compares the two handles, and a null other is passed as
      // 0.
      return nativeEquals(getHandle(), (other != null ? other.getHandle() : 0));
    }

    /**
     * Static: native code builds a new object from the JSON text, and the factory wraps its
     * handle, giving null for 0.
     */
    public static CoreArcadeExpression fromJSON(String JSON) {
      return CoreArcadeExpression.createCoreArcadeExpressionFromHandle(nativeFromJSON(JSON));
    }

    @Override
    public String toJSON() {
      String retVal = null;
      // Null from native code is returned as null; otherwise the bytes are decoded as UTF-8 with
      // the same error handling as the getters.
      byte[] byteArray = nativeToJSON(getHandle());

      // convert to Java String
      if (byteArray != null) {
        try
        {
          retVal = new String(byteArray, "UTF-8");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
          throw new ArcGISRuntimeException(((CoreErrorType.COMMONUSERDEFINEDFAILURE).getValue()), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
      }
      return retVal;
    }

    // override finalize()
    @Override
    protected void finalize() throws Throwable {
    // Runs the same once-only disposal as dispose. Exceptions are printed instead of thrown, and
    // super.finalize always runs.
    try {
      disposeInner();
      } catch (Exception e) {
        // no good option here - it's bad to throw from a finalizer and there's no errors channel to send it out on.
        System.err.println("Error - exception thrown in finalizer of CoreArcadeExpression.\n" + e.getMessage());
        e.printStackTrace();
      } finally {
        super.finalize();
      }
    }

    // call dispose() method
    public void dispose() {
      disposeInner();
    }

    /**
     * compareAndSet ensures only the first call destroys the native object. mHandle is then
     * zeroed, so later getters pass 0 instead of a destroyed handle.
     */
    private void disposeInner() {
        // call native dispose when the mDisposed flag has never been set (is false)
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    // destroys a native version of this object, the dispose method above should be used
    protected native static void nativeDestroy(long handle);

    private native static boolean nativeEquals(long handle, long other_handle);

    private native static long nativeFromJSON(String json);

    private native static byte[] nativeToJSON(long handle);
}
