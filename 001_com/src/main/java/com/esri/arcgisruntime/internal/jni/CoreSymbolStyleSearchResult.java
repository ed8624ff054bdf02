/*
 * Wraps a native symbol style search result held by a long handle and reads its category, key,
 * name, symbol class, tags and symbol through static native calls. fromHandle adopts an existing
 * handle, and the protected constructor leaves handle at 0 and allocates nothing. String getters
 * decode native bytes as UTF-8, and object getters wrap the returned handles in other wrapper
 * types. Finalization calls dispose, which frees the native object at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolStyleSearchResult {

	/**
	 * Native pointer this wrapper owns; 0 means no native object, as after the bare constructor or
	 * after dispose.
	 */
	protected long handle;

    static {
        // Initializes the runtime environment when the class loads, before any of its native
        // methods can run.
        ArcGISRuntimeEnvironment.initialize();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * A handle of 0 yields null. Otherwise the wrapper takes ownership: the bare constructor
     * leaves handle at 0, so the destroy call is skipped and the given handle is stored.
     */
    public static CoreSymbolStyleSearchResult fromHandle(long handle) {
        CoreSymbolStyleSearchResult result = null;
        if (handle != 0) {
            result = new CoreSymbolStyleSearchResult();
            // release any native object the constructor may have created before taking over the given handle
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            result.handle = handle;
        }

        return result;
    }

    protected CoreSymbolStyleSearchResult() {
	}

	public long getHandle() {
		return handle;
	}

	public String getCategory() {
        String result = null;
        // A null array from native code gives a null string, not an empty one.
        byte[] data = nativeGetCategory(getHandle());
		if (data != null) {
			try {
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // An encoding failure is rethrown unchecked with the user-defined failure code and
                // the original exception as cause; UTF-8 is a charset every Java platform must
                // support.
                CoreErrorType errorCode = CoreErrorType.COMMONUSERDEFINEDFAILURE;
                throw new ArcGISRuntimeException(errorCode.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}

        return result;
	}

	public String getKey() {
        String result = null;
        byte[] data = nativeGetKey(getHandle());
		if (data != null) {
			try {
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                CoreErrorType errorCode = CoreErrorType.COMMONUSERDEFINEDFAILURE;
                throw new ArcGISRuntimeException(errorCode.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}

        return result;
	}

	public String getName() {
        String result = null;
        byte[] data = nativeGetName(getHandle());
		if (data != null) {
			try {
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                CoreErrorType errorCode = CoreErrorType.COMMONUSERDEFINEDFAILURE;
                throw new ArcGISRuntimeException(errorCode.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}

        return result;
	}

	public String getSymbolClass() {
        String result = null;
        byte[] data = nativeGetSymbolClass(getHandle());
		if (data != null) {
			try {
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                CoreErrorType errorCode = CoreErrorType.COMMONUSERDEFINEDFAILURE;
                throw new ArcGISRuntimeException(errorCode.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}

        return result;
	}

    public CoreArray getTags() {
        return CoreArray.fromHandle(nativeGetTags(getHandle()));
    }
    
    public CoreSymbol getSymbol() {
        return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
    }

    /**
     * Any exception from dispose is printed to standard error rather than propagated, and
     * super.finalize still runs in the finally block.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSymbolStyleSearchResult.\n"
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first caller wins the compare-and-set, so the native pointer is destroyed once
        // even if dispose is reached twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle makes getHandle report 0 once the native object is gone.
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long handle);

	private static native byte[] nativeGetCategory(long handle);
	
	private static native byte[] nativeGetKey(long handle);
	
	private static native byte[] nativeGetName(long handle);
	
	private static native long nativeGetTags(long handle);
	
	private static native byte[] nativeGetSymbolClass(long handle);
    
    private static native long nativeGetSymbol(long handle);
}
