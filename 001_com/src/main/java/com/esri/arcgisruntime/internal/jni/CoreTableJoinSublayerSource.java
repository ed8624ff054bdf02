/*
 * A sublayer source that joins two other sublayer sources on a left and a right field name with a
 * given join type, stored in a native object reached through the inherited handle. The public
 * constructor creates the native join, and fromHandle adopts an existing handle through the
 * private constructor. Field names are decoded from UTF-8 bytes, and the two side sources are
 * rebuilt as wrappers via CoreSublayerSource.create on each call.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTableJoinSublayerSource extends CoreSublayerSource {

    /**
     * Returns null for 0; otherwise any handle the superclass constructor left is destroyed before
     * the given one is stored, so the new wrapper owns exactly one native object.
     */
    public static CoreTableJoinSublayerSource fromHandle(long handle) {
        CoreTableJoinSublayerSource source = null;
        if (handle != 0) {
            source = new CoreTableJoinSublayerSource();
            // release any native object the constructor may have created before taking over the given handle
            if (source.handle != 0) {
                nativeDestroy(source.handle);
            }
            source.handle = handle;
        }

        return source;
    }

    private CoreTableJoinSublayerSource() {
    }

    public CoreTableJoinSublayerSource(String left_field_name, CoreSublayerSource left_sublayer_source,
            String right_field_name, CoreSublayerSource right_sublayer_source, JoinType join_type) {
        // Null sublayer sources are passed to native code as handle 0 rather than failing here; a
        // null join_type throws NullPointerException before any native call.
        handle = nativeCreateWithJoin(left_field_name, left_sublayer_source != null ? left_sublayer_source.getHandle() : 0,
                right_field_name, right_sublayer_source != null ? right_sublayer_source.getHandle() : 0, join_type.getValue());
    }

    public JoinType getJoinType() {
        return JoinType.fromValue(nativeGetJoinType(getHandle()));
    }
    
    public String getLeftFieldName() {
        String result = null;
        byte[] data = nativeGetLeftFieldName(getHandle());
		// Null from native code gives a null field name, not an empty string.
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
    
    public CoreSublayerSource getLeftSublayerSource() {
        // The left source is rebuilt from the native handle on every call through the superclass
        // factory.
        return CoreSublayerSource.create(nativeGetLeftSublayerSource(getHandle()));
    }
    
    public String getRightFieldName() {
        String result = null;
        byte[] data = nativeGetRightFieldName(getHandle());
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
    
    public CoreSublayerSource getRightSublayerSource() {
        return CoreSublayerSource.create(nativeGetRightSublayerSource(getHandle()));
    }

    private static native long nativeCreateWithJoin(String leftFieldName, long leftSublayerSource,
            String rightFieldName, long rightSublayerSource, int joinType);
    
    private static native int nativeGetJoinType(long handle);
    
    private static native byte[] nativeGetLeftFieldName(long handle);
    
    private static native long nativeGetLeftSublayerSource(long handle);
    
    private static native byte[] nativeGetRightFieldName(long handle);
    
    private static native long nativeGetRightSublayerSource(long handle);
}
