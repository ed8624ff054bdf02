/*
 * Wraps one native map-service description object behind a Java handle and exposes its properties
 * as read-only getters. Each getter passes the stored handle to a matching static native function
 * and converts the result. Byte arrays are decoded as UTF-8 strings, long results are handed to
 * another wrapper type's factory, and int codes are mapped to ServiceType2 constants. Public code
 * gets instances through wrap or fromJSON, which store a handle made on the native side. When the
 * wrapper is finalized, release destroys that handle at most once and sets the field back to 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISMapServiceInfo {
    /**
     * Guards release so that nativeDestroy runs at most once, even if release is entered twice or
     * from two threads; it starts false and is only ever set to true.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static{
        // The JVM runs this when the class is first initialized, which happens before the first
        // static call such as wrap or fromJSON, so runtime setup comes before any native call made
        // through this class.
        com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
    }

    public long getNativeHandle(){
        return this.nativeHandle;
    }
    /**
     * Address of the owned native object, with 0 meaning none is held; wrap rejects 0 and release
     * leaves 0 behind. It is protected and not final so that wrap can assign it after
     * construction.
     */
    protected long nativeHandle;

    /**
     * @param otherNativeHandle - another native handle
     * @return a new wrapper owning the handle, or null if the handle is 0
     */
    public static CoreArcGISMapServiceInfo wrap(long otherNativeHandle) {
        // Stays null when the handle is 0, so a native call that produced nothing, such as a
        // failed fromJSON, gives null instead of a wrapper around 0.
        CoreArcGISMapServiceInfo result = null;
        if (otherNativeHandle != 0) {
            // From here the wrapper owns otherNativeHandle and its finalizer will destroy it, so
            // the caller must not destroy that handle or wrap it a second time.
            result = new CoreArcGISMapServiceInfo();
            if (result.nativeHandle != 0) {
                nativeDestroy(result.nativeHandle);
            }
            result.nativeHandle = otherNativeHandle;
        }

        return result;
    }

    /**
     * Leaves nativeHandle at 0; the object becomes usable only once a handle is assigned, as wrap
     * does.
     */
    protected CoreArcGISMapServiceInfo() {
    }

    public String getURL() {
        String result;
        // Text crosses the native boundary as bytes: a null array is returned as a null String,
        // and any other array is decoded as UTF-8.
        byte[] bytes = nativeGetURL(getNativeHandle());
        result = null;
        if (bytes != null) {
        	try {
				// The String constructor that takes a charset name declares the checked
				// UnsupportedEncodingException, so the catch rethrows it as an
				// ArcGISRuntimeException with the common user-defined-failure code and the
				// original as cause.
				result = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
				                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
        }
        return result;
    }    
    public String getAttribution() {
        String result;
        byte[] bytes = nativeGetAttribution(getNativeHandle());
        result = null;
        if (bytes != null) {
        	try {
				result = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
				                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
        }
        return result;
    }    
    public CoreMapServiceCapabilities getCapabilities() {
        // The native call returns a handle to a separate object, and the capabilities type's
        // factory wraps it; every getter below that returns a wrapper or CoreArray follows this
        // pattern.
        return CoreMapServiceCapabilities.fromHandle(nativeGetCapabilities(getNativeHandle()));
    }    
    public String getCurrentVersion() {
        String result;
        byte[] bytes = nativeGetCurrentVersion(getNativeHandle());
        result = null;
        if (bytes != null) {
        	try {
				result = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
				                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
        }
        return result;
    }    
    public String getDescription() {
        String result;
        byte[] bytes = nativeGetDescription(getNativeHandle());
        result = null;
        if (bytes != null) {
        	try {
				result = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
				                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
        }
        return result;
    }    
    public CoreServiceDocumentInfo getDocumentInfo() {
        return CoreServiceDocumentInfo.fromHandle(nativeGetDocumentInfo(getNativeHandle()));
    }    
    public boolean isExportTilesAllowed() {
        // The boolean cast is an identity conversion because the native function already returns
        // boolean; the int and double getters below cast the same way.
        return (boolean)nativeGetExportTilesAllowed(getNativeHandle());
    }    
    public CoreEnvelope getFullExtent() {
        // Envelope wrappers are built with createFromHandle rather than fromHandle.
        return CoreEnvelope.createFromHandle(nativeGetFullExtent(getNativeHandle()));
    }    
    public CoreEnvelope getInitialExtent() {
        return CoreEnvelope.createFromHandle(nativeGetInitialExtent(getNativeHandle()));
    }    
    public CoreArray getLayerInfos() {
        return CoreArray.fromHandle(nativeGetLayerInfos(getNativeHandle()));
    }    
    public String getMapName() {
        String result;
        byte[] bytes = nativeGetMapName(getNativeHandle());
        result = null;
        if (bytes != null) {
        	try {
				result = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
				                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
        }
        return result;
    }    
    public int getMaxExportTilesCount() {
        // Service-level counts stay Java ints, matching the int that the native functions return.
        return (int)nativeGetMaxExportTilesCount(getNativeHandle());
    }    
    public int getMaxImageHeight() {
        return (int)nativeGetMaxImageHeight(getNativeHandle());
    }    
    public int getMaxImageWidth() {
        return (int)nativeGetMaxImageWidth(getNativeHandle());
    }    
    public int getMaxRecordCount() {
        return (int)nativeGetMaxRecordCount(getNativeHandle());
    }    
    public double getMaxScale() {
        return (double)nativeGetMaxScale(getNativeHandle());
    }    
    public double getMinScale() {
        return (double)nativeGetMinScale(getNativeHandle());
    }    
    public String getServiceDescription() {
        String result;
        byte[] bytes = nativeGetServiceDescription(getNativeHandle());
        result = null;
        if (bytes != null) {
        	try {
				result = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
				                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
        }
        return result;
    }    
    public ServiceType2 getServiceSourceType() {
        // The native int code becomes a ServiceType2 constant through that enum's fromValue
        // lookup.
        return ServiceType2.fromValue(nativeGetServiceSourceType(getNativeHandle()));
    }    
    public boolean isSingleFusedMapCache() {
        return (boolean)nativeGetSingleFusedMapCache(getNativeHandle());
    }    
    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getNativeHandle()));
    }    
    public CoreArray getSupportedImageFormatTypes() {
        return CoreArray.fromHandle(nativeGetSupportedImageFormatTypes(getNativeHandle()));
    }    
    public boolean supportsDynamicLayers() {
        return (boolean)nativeGetSupportsDynamicLayers(getNativeHandle());
    }    
    public CoreArray getTableInfos() {
        return CoreArray.fromHandle(nativeGetTableInfos(getNativeHandle()));
    }    
    public CoreTileInfo getTileInfo() {
        // Tile info and time info use fromPointer factories, and the raw long from the native call
        // is passed to them unchanged.
        return CoreTileInfo.fromPointer(nativeGetTileInfo(getNativeHandle()));
    }    
    public CoreArray getTileServers() {
        return CoreArray.fromHandle(nativeGetTileServers(getNativeHandle()));
    }    
    public CoreServiceTimeInfo getTimeInfo() {
        return CoreServiceTimeInfo.fromPointer(nativeGetTimeInfo(getNativeHandle()));
    }    
    public CoreUnit getUnit() {
        return CoreUnit.fromHandle(nativeGetUnit(getNativeHandle()));
    }    
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.fromHandle(nativeGetUnknownJSON(getNativeHandle()));
    }    
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getNativeHandle()));
    }

    public static CoreArcGISMapServiceInfo fromJSON(String json) {
        // The JSON is parsed on the native side and the resulting handle is wrapped; when the
        // native call returns 0, wrap returns null, so callers must check for null.
        return CoreArcGISMapServiceInfo.wrap(nativeFromJSON(json));
    }
    public String toJSON() {
        String result;
        // Serializes the native object back to JSON text, decoded the same way as the string
        // getters.
        byte[] bytes = nativeToJSON(getNativeHandle());
        result = null;
        if (bytes != null) {
        	try {
				result = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
				                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
        }
        return result;
    }
    /** @exclude */
    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() throws Throwable {
        // Frees the native object when the garbage collector finalizes this wrapper. An exception
        // from release is printed to standard error and swallowed so that super.finalize in the
        // finally block still runs.
        try {
            release();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreArcGISMapServiceInfo.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void release() {
        // compareAndSet flips false to true atomically, so only the first caller gets through; for
        // example, if release runs twice, nativeDestroy is still called at most once.
        if (mDisposed.compareAndSet(false, true)) {
            // A wrapper holding 0 has nothing to destroy but is still marked disposed.
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            // Clearing the field after destroy keeps getNativeHandle from returning a freed
            // address.
            this.nativeHandle = 0;
        }
    }

    /**
     * Static and protected, so wrap can call it without an instance.
     */
    protected static native void nativeDestroy(long nativeHandle);

	/**
	 * The return type of each native function fixes how its getter converts it: byte[] is UTF-8
	 * text, long is a handle to another native object, and int is an enum code or count, while
	 * boolean and double pass straight through.
	 */
	private static native byte[] nativeGetAttribution(long nativeHandle);
	private static native long nativeGetCapabilities(long nativeHandle);
	private static native byte[] nativeGetCurrentVersion(long nativeHandle);
	private static native byte[] nativeGetDescription(long nativeHandle);
	private static native long nativeGetDocumentInfo(long nativeHandle);
	private static native boolean nativeGetExportTilesAllowed(long nativeHandle);
	private static native long nativeGetFullExtent(long nativeHandle);
	private static native long nativeGetInitialExtent(long nativeHandle);
	private static native long nativeGetLayerInfos(long nativeHandle);
	private static native byte[] nativeGetMapName(long nativeHandle);
	private static native int nativeGetMaxExportTilesCount(long nativeHandle);
	private static native int nativeGetMaxImageHeight(long nativeHandle);
	private static native int nativeGetMaxImageWidth(long nativeHandle);
	private static native int nativeGetMaxRecordCount(long nativeHandle);
	private static native double nativeGetMaxScale(long nativeHandle);
	private static native double nativeGetMinScale(long nativeHandle);
	private static native byte[] nativeGetServiceDescription(long nativeHandle);
	private static native int nativeGetServiceSourceType(long nativeHandle);
	private static native boolean nativeGetSingleFusedMapCache(long nativeHandle);
	private static native long nativeGetSpatialReference(long nativeHandle);
	private static native long nativeGetSupportedImageFormatTypes(long nativeHandle);
	private static native boolean nativeGetSupportsDynamicLayers(long nativeHandle);
	private static native long nativeGetTableInfos(long nativeHandle);
	private static native long nativeGetTileInfo(long nativeHandle);
	private static native long nativeGetTileServers(long nativeHandle);
	private static native long nativeGetTimeInfo(long nativeHandle);
	private static native byte[] nativeGetURL(long nativeHandle);
	private static native long nativeGetUnit(long nativeHandle);
	private static native long nativeGetUnknownJSON(long nativeHandle);
	private static native long nativeGetUnsupportedJSON(long nativeHandle);
    /**
     * Takes the JSON as a Java String, unlike the getters, which return text as byte arrays.
     */
    private static native long nativeFromJSON(java.lang.String json);
    private static native byte[] nativeToJSON(long nativeHandle);
}
