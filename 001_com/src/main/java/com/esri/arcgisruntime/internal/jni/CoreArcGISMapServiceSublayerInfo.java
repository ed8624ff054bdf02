/*
 * Wraps one native object describing a sublayer of a map service and exposes its properties as
 * getters. Each getter hands the stored handle to a matching static native function and converts
 * the answer. Byte arrays become UTF-8 strings, with null staying null; long results go to another
 * wrapper type's factory or pass through as numbers; and int results map to GeometryType or
 * SublayerType constants. Besides the fixed properties, getField looks up one field by name and
 * toJSON serializes the object. Wrappers come from wrap or fromJSON and keep their handle until
 * the finalizer calls release, which destroys it once and zeroes the field.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISMapServiceSublayerInfo {
    /**
     * Set to true by the first release so that a later release, from any thread, skips
     * nativeDestroy; it is never reset.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static{
        // The JVM runs this once, before the first static call or construction, so runtime setup
        // comes before any native call made through this class.
        com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
    }

    public long getNativeHandle(){
        return this.nativeHandle;
    }
    /**
     * Handle of the native sublayer object, or 0 when none is held; wrap assigns it after
     * construction, which is why it is not final.
     */
    protected long nativeHandle;

    /**
     * @param otherNativeHandle - another native handle
     * @return a new wrapper owning the handle, or null if the handle is 0
     */
    public static CoreArcGISMapServiceSublayerInfo wrap(long otherNativeHandle) {
        // Null is the answer for a 0 handle, so fromJSON gives null when native parsing yields
        // nothing.
        CoreArcGISMapServiceSublayerInfo result = null;
        if (otherNativeHandle != 0) {
            // The new wrapper takes ownership of otherNativeHandle and its finalizer will destroy
            // it, so wrapping the same handle twice would lead to two destroy calls.
            result = new CoreArcGISMapServiceSublayerInfo();
            if (result.nativeHandle != 0) {
                nativeDestroy(result.nativeHandle);
            }
            result.nativeHandle = otherNativeHandle;
        }

        return result;
    }

    /**
     * Creates a wrapper holding 0; it gains a native object only when a handle is assigned, as in
     * wrap.
     */
    protected CoreArcGISMapServiceSublayerInfo() {
    }

    public String getURL() {
        String result;
        // Text arrives from native code as bytes: a null array is returned as a null String, and
        // otherwise the bytes are decoded as UTF-8.
        byte[] bytes = nativeGetURL(getNativeHandle());
        result = null;
        if (bytes != null) {
        	try {
				// The charset-name String constructor declares UnsupportedEncodingException, so it
				// is caught and rethrown as an unchecked ArcGISRuntimeException with the common
				// user-defined-failure code and the original as cause.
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
    public boolean canModifyLayer() {
        // Identity cast, since the native function already returns boolean; the other boolean,
        // double and long getters below cast the same way.
        return (boolean)nativeGetCanModifyLayer(getNativeHandle());
    }    
    public boolean canScaleSymbols() {
        return (boolean)nativeGetCanScaleSymbols(getNativeHandle());
    }    
    public CoreMapServiceCapabilities getCapabilities() {
        return CoreMapServiceCapabilities.fromHandle(nativeGetCapabilities(getNativeHandle()));
    }    
    public CoreElement getDefaultSubtypeCode() {
        // The default subtype code is returned as a CoreElement built from the native handle, not
        // as a Java primitive.
        return CoreElement.fromHandle(nativeGetDefaultSubtypeCode(getNativeHandle()));
    }    
    public boolean isDefaultVisibility() {
        return (boolean)nativeGetDefaultVisibility(getNativeHandle());
    }    
    public String getDefinitionExpression() {
        String result;
        byte[] bytes = nativeGetDefinitionExpression(getNativeHandle());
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
    public String getDisplayFieldName() {
        String result;
        byte[] bytes = nativeGetDisplayFieldName(getNativeHandle());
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
    public CoreDrawingInfo getDrawingInfo() {
        return CoreDrawingInfo.fromHandle(nativeGetDrawingInfo(getNativeHandle()));
    }    
    public double getEffectiveMaxScale() {
        // Effective scales come from their own native functions, separate from getMaxScale and
        // getMinScale below; this class does not derive one pair from the other.
        return (double)nativeGetEffectiveMaxScale(getNativeHandle());
    }    
    public double getEffectiveMinScale() {
        return (double)nativeGetEffectiveMinScale(getNativeHandle());
    }    
    public CoreEnvelope getExtent() {
        // Envelope wrappers use the createFromHandle factory rather than fromHandle.
        return CoreEnvelope.createFromHandle(nativeGetExtent(getNativeHandle()));
    }    
    public CoreArray getFeatureSubtypes() {
        // Subtypes, feature types and fields each come back as a handle to a native array wrapped
        // by CoreArray.fromHandle, and reading the elements is left to the caller.
        return CoreArray.fromHandle(nativeGetFeatureSubtypes(getNativeHandle()));
    }    
    public CoreArray getFeatureTypes() {
        return CoreArray.fromHandle(nativeGetFeatureTypes(getNativeHandle()));
    }    
    public CoreArray getFields() {
        return CoreArray.fromHandle(nativeGetFields(getNativeHandle()));
    }    
    public GeometryType getGeometryType() {
        // The native int code is mapped to a constant through GeometryType.fromValue.
        return GeometryType.fromValue(nativeGetGeometryType(getNativeHandle()));
    }    
    public boolean hasAttachments() {
        return (boolean)nativeGetHasAttachments(getNativeHandle());
    }    
    public boolean hasLabels() {
        return (boolean)nativeGetHasLabels(getNativeHandle());
    }    
    public boolean hasM() {
        return (boolean)nativeGetHasM(getNativeHandle());
    }    
    public boolean hasZ() {
        return (boolean)nativeGetHasZ(getNativeHandle());
    }    
    public boolean isDataVersioned() {
        return (boolean)nativeGetIsDataVersioned(getNativeHandle());
    }    
    public long getMaxRecordCount() {
        // Returned as long because the native function returns long here, unlike the int record
        // count of the service-level info class.
        return (long)nativeGetMaxRecordCount(getNativeHandle());
    }    
    public double getMaxScale() {
        return (double)nativeGetMaxScale(getNativeHandle());
    }    
    public double getMinScale() {
        return (double)nativeGetMinScale(getNativeHandle());
    }    
    public CoreOwnershipBasedAccessControlInfo getOwnershipBasedAccessControl() {
        // This wrapper type is built through createCoreOwnershipBasedAccessControlInfoFromHandle
        // instead of a fromHandle factory.
        return CoreOwnershipBasedAccessControlInfo.createCoreOwnershipBasedAccessControlInfoFromHandle(nativeGetOwnershipBasedAccessControl(getNativeHandle()));
    }    
    public CoreIdInfo getParentLayerInfo() {
        // The parent comes back as an id-info wrapper built from the native handle, not as another
        // sublayer-info object.
        return CoreIdInfo.fromHandle(nativeGetParentLayerInfo(getNativeHandle()));
    }    
    public CoreArray getRelationshipInfos() {
        return CoreArray.fromHandle(nativeGetRelationshipInfos(getNativeHandle()));
    }    
    public long getServiceLayerId() {
        // The layer id passes through as a 64-bit long with no narrowing.
        return (long)nativeGetServiceLayerId(getNativeHandle());
    }    
    public String getServiceLayerName() {
        String result;
        byte[] bytes = nativeGetServiceLayerName(getNativeHandle());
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
    public CoreArray getSublayerInfos() {
        // Nested sublayers come back as a CoreArray handle; this class does not walk the tree
        // itself.
        return CoreArray.fromHandle(nativeGetSublayerInfos(getNativeHandle()));
    }    
    public SublayerType getSublayerType() {
        // The native int code is mapped to a constant through SublayerType.fromValue.
        return SublayerType.fromValue(nativeGetSublayerType(getNativeHandle()));
    }    
    public String getSubtypeField() {
        String result;
        byte[] bytes = nativeGetSubtypeField(getNativeHandle());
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
    public boolean supportsAdvancedQueries() {
        return (boolean)nativeGetSupportsAdvancedQueries(getNativeHandle());
    }    
    public boolean supportsStatistics() {
        return (boolean)nativeGetSupportsStatistics(getNativeHandle());
    }    
    public CoreLayerTimeInfo getTimeInfo() {
        // Here time info is wrapped with CoreLayerTimeInfo.fromHandle, whereas the service-level
        // class uses a fromPointer factory.
        return CoreLayerTimeInfo.fromHandle(nativeGetTimeInfo(getNativeHandle()));
    }    
    public String getTypeIdFieldName() {
        String result;
        byte[] bytes = nativeGetTypeIdFieldName(getNativeHandle());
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
    public CoreDictionary getUnknownJSON() {
        // Unknown and unsupported JSON properties come from two different native functions, and
        // each is wrapped as a CoreDictionary.
        return CoreDictionary.fromHandle(nativeGetUnknownJSON(getNativeHandle()));
    }    
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getNativeHandle()));
    }    
    public boolean usesStandardizedQueries() {
        return (boolean)nativeGetUseStandardizedQueries(getNativeHandle());
    }    
    public String getVersion() {
        String result;
        byte[] bytes = nativeGetVersion(getNativeHandle());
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

    public static CoreArcGISMapServiceSublayerInfo fromJSON(String json) {
        // Native parsing returns a handle, and wrap turns 0 into null, so a caller must check for
        // null before use.
        return CoreArcGISMapServiceSublayerInfo.wrap(nativeFromJSON(json));
    }
    public CoreField getField(String fieldName) {
        // Looks up one field by name on the native side; fieldName goes across as a Java String,
        // and the returned handle is wrapped by CoreField.fromHandle.
        return CoreField.fromHandle(nativeGetField(getNativeHandle(), fieldName));
    }
    public String toJSON() {
        String result;
        // Serializes the native object back to JSON and decodes the bytes as UTF-8; null bytes
        // give null.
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
        // Release runs when the garbage collector finalizes the wrapper. Any exception is printed
        // to standard error and swallowed so that super.finalize in the finally block still runs.
        try {
            release();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreArcGISMapServiceSublayerInfo.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void release() {
        // The atomic compare-and-set lets only the first caller through; for example, two
        // concurrent calls result in at most one nativeDestroy.
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            // Zeroing after destroy means getNativeHandle no longer returns the freed address.
            this.nativeHandle = 0;
        }
    }

    /**
     * Static and protected, so wrap can call it without an instance.
     */
    protected static native void nativeDestroy(long nativeHandle);

	/**
	 * The return type of each native getter fixes how its Java getter converts it: byte[] is UTF-8
	 * text, long is a native handle or a 64-bit number, and int is an enum code, while boolean and
	 * double pass straight through.
	 */
	private static native byte[] nativeGetAttribution(long nativeHandle);
	private static native boolean nativeGetCanModifyLayer(long nativeHandle);
	private static native boolean nativeGetCanScaleSymbols(long nativeHandle);
	private static native long nativeGetCapabilities(long nativeHandle);
	private static native long nativeGetDefaultSubtypeCode(long nativeHandle);
	private static native boolean nativeGetDefaultVisibility(long nativeHandle);
	private static native byte[] nativeGetDefinitionExpression(long nativeHandle);
	private static native byte[] nativeGetDescription(long nativeHandle);
	private static native byte[] nativeGetDisplayFieldName(long nativeHandle);
	private static native long nativeGetDrawingInfo(long nativeHandle);
	private static native double nativeGetEffectiveMaxScale(long nativeHandle);
	private static native double nativeGetEffectiveMinScale(long nativeHandle);
	private static native long nativeGetExtent(long nativeHandle);
	private static native long nativeGetFeatureSubtypes(long nativeHandle);
	private static native long nativeGetFeatureTypes(long nativeHandle);
	private static native long nativeGetFields(long nativeHandle);
	private static native int nativeGetGeometryType(long nativeHandle);
	private static native boolean nativeGetHasAttachments(long nativeHandle);
	private static native boolean nativeGetHasLabels(long nativeHandle);
	private static native boolean nativeGetHasM(long nativeHandle);
	private static native boolean nativeGetHasZ(long nativeHandle);
	private static native boolean nativeGetIsDataVersioned(long nativeHandle);
	private static native long nativeGetMaxRecordCount(long nativeHandle);
	private static native double nativeGetMaxScale(long nativeHandle);
	private static native double nativeGetMinScale(long nativeHandle);
	private static native long nativeGetOwnershipBasedAccessControl(long nativeHandle);
	private static native long nativeGetParentLayerInfo(long nativeHandle);
	private static native long nativeGetRelationshipInfos(long nativeHandle);
	private static native long nativeGetServiceLayerId(long nativeHandle);
	private static native byte[] nativeGetServiceLayerName(long nativeHandle);
	private static native long nativeGetSublayerInfos(long nativeHandle);
	private static native int nativeGetSublayerType(long nativeHandle);
	private static native byte[] nativeGetSubtypeField(long nativeHandle);
	private static native boolean nativeGetSupportsAdvancedQueries(long nativeHandle);
	private static native boolean nativeGetSupportsStatistics(long nativeHandle);
	private static native long nativeGetTimeInfo(long nativeHandle);
	private static native byte[] nativeGetTypeIdFieldName(long nativeHandle);
	private static native byte[] nativeGetURL(long nativeHandle);
	private static native long nativeGetUnknownJSON(long nativeHandle);
	private static native long nativeGetUnsupportedJSON(long nativeHandle);
	private static native boolean nativeGetUseStandardizedQueries(long nativeHandle);
	private static native byte[] nativeGetVersion(long nativeHandle);
    /**
     * Takes the JSON as a Java String, while text coming back uses byte arrays.
     */
    private static native long nativeFromJSON(java.lang.String json);
    /**
     * The only native function here taking two arguments: the handle and the field name to look
     * up.
     */
    private static native long nativeGetField(long nativeHandle,java.lang.String fieldName);
    private static native byte[] nativeToJSON(long nativeHandle);
}
