/*
 * Wraps a native popup definition object, held as the long in handle, and forwards each getter and
 * setter to a static native method that takes that handle first. Instances come from the public
 * constructor, which asks native code for a new object, or from fromPointer, fromGeoElement and
 * fromPopupSource, which adopt a pointer native code already returned. Text comes back as UTF-8
 * byte arrays and is decoded here. Collections and the related-features definition come back as
 * handles wrapped in other wrapper types. When the wrapper is finalized, dispose releases the
 * native object at most once and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupDefinition implements HasInstanceId {
    
    /**
     * Flipped to true by the first dispose call through compareAndSet, so nativeDestroy is reached
     * at most once for this object whichever thread gets there first.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Native pointer passed to every native accessor; 0 means no native object, as after dispose
     * has run.
     */
    protected long handle;

    static {
        // Runs when the class is initialized, which Java does before the first constructor or
        // static method call, so the runtime environment is initialized before any native method
        // here is invoked.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Adopts an existing native object and returns null for 0. Otherwise it builds a wrapper
     * through the public constructor, which allocates its own native object, then destroys that
     * allocation and stores nativePointer in its place. The wrapper then frees nativePointer when
     * finalized.
     */
    public static CorePopupDefinition fromPointer(long nativePointer) {
        CorePopupDefinition jniCorePopupDefinition = null;
        if (nativePointer != 0) {
            jniCorePopupDefinition = new CorePopupDefinition();
            if (jniCorePopupDefinition.handle != 0) {
                nativeDestroy(jniCorePopupDefinition.handle);
            }
            jniCorePopupDefinition.handle = nativePointer;
        }
        return jniCorePopupDefinition;
    }
    
    /**
     * Stays null until getInstanceId first reads the id; volatile so a value written by one thread
     * is seen by others.
     */
    private volatile Long mInstanceId;

    private static native long nativeCreate();
    public CorePopupDefinition() {
        // Allocates a fresh native object; fromPointer goes through this and then destroys the
        // allocation before adopting its own pointer.
        handle = nativeCreate();
    }

    public long getHandle() {
        return handle;
    }
    
    private static native boolean nativeGetAllowDelete(long nativeHandle);
    /**
     * Reads the flag from native code on every call; no Java-side copy is kept, and the other
     * boolean getters work the same way.
     */
    public boolean getAllowDelete() {
        boolean jniResult = nativeGetAllowDelete(getHandle());
        boolean result;
        result = jniResult;
        return result;
    }
    
    private static native void nativeSetAllowDelete(long nativeHandle, boolean allowDelete);
    public void setAllowDelete(boolean allowDelete) {
        boolean jniAllowDelete = allowDelete;
        nativeSetAllowDelete(getHandle(), jniAllowDelete);
    }
    
    private static native boolean nativeGetAllowEdit(long nativeHandle);
    public boolean getAllowEdit() {
        boolean jniResult = nativeGetAllowEdit(getHandle());
        boolean result;
        result = jniResult;
        return result;
    }
    
    private static native void nativeSetAllowEdit(long nativeHandle, boolean allowEdit);
    public void setAllowEdit(boolean allowEdit) {
        boolean jniAllowEdit = allowEdit;
        nativeSetAllowEdit(getHandle(), jniAllowEdit);
    }
    
    private static native boolean nativeGetAllowEditGeometry(long nativeHandle);
    public boolean getAllowEditGeometry() {
        boolean jniResult = nativeGetAllowEditGeometry(getHandle());
        boolean result;
        result = jniResult;
        return result;
    }
    
    private static native void nativeSetAllowEditGeometry(long nativeHandle, boolean allowEditGeometry);
    public void setAllowEditGeometry(boolean allowEditGeometry) {
        boolean jniAllowEditGeometry = allowEditGeometry;
        nativeSetAllowEditGeometry(getHandle(), jniAllowEditGeometry);
    }
    
    private static native byte[] nativeGetDescription(long nativeHandle);
    public String getDescription() {
        // Native code hands back UTF-8 bytes; a null array yields a null string rather than an
        // empty one.
        byte[] jniResult = nativeGetDescription(getHandle());
        String result = null;
        
        if (jniResult != null) {
            try {
                result = new String(jniResult, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this path is not
                // expected to run. If it does, the encoding error is rethrown as an
                // ArcGISRuntimeException carrying the user-defined failure code, with the original
                // exception as cause.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        

        
        
        return result;
    }
    
    private static native void nativeSetDescription(long nativeHandle, String description);
    /**
     * The Java string goes to native code unchanged; only the getter decodes bytes.
     */
    public void setDescription(String description) {
        String jniDescription = description;
        
        nativeSetDescription(getHandle(), jniDescription);
        
    }
    
    private static native long nativeGetExpressions(long nativeHandle);
    /**
     * Wraps the native collection handle with CoreVector.fromHandle; getFields and getMedia follow
     * the same path.
     */
    public com.esri.arcgisruntime.internal.jni.CoreVector getExpressions() {
        long jniResult = nativeGetExpressions(getHandle());
        com.esri.arcgisruntime.internal.jni.CoreVector result = CoreVector.fromHandle(jniResult);

        
        
        return result;
    }
    
    private static native long nativeGetFields(long nativeHandle);
    public com.esri.arcgisruntime.internal.jni.CoreVector getFields() {
        long jniResult = nativeGetFields(getHandle());
        com.esri.arcgisruntime.internal.jni.CoreVector result = CoreVector.fromHandle(jniResult);

        
        
        return result;
    }
    
    private static native long nativeGetInstanceId(long nativeHandle);
    @Override
    public Long getInstanceId() {
        // Crosses into native code only on the first call; later calls return the cached Long.
        if (mInstanceId == null) {
            long jniInstanceId = nativeGetInstanceId(getHandle());
            mInstanceId = new Long(jniInstanceId);
        }
        return mInstanceId;
    }

    
    private static native long nativeGetMedia(long nativeHandle);
    public com.esri.arcgisruntime.internal.jni.CoreVector getMedia() {
        long jniResult = nativeGetMedia(getHandle());
        com.esri.arcgisruntime.internal.jni.CoreVector result = CoreVector.fromHandle(jniResult);

        
        
        return result;
    }
    
    private static native long nativeGetRelatedFeaturesDefinition(long nativeHandle);
    public com.esri.arcgisruntime.internal.jni.CorePopupRelatedFeaturesDefinition getRelatedFeaturesDefinition() {
        long jniResult = nativeGetRelatedFeaturesDefinition(getHandle());
        // The native handle is wrapped through CorePopupRelatedFeaturesDefinition.fromHandle.
        com.esri.arcgisruntime.internal.jni.CorePopupRelatedFeaturesDefinition result = CorePopupRelatedFeaturesDefinition.fromHandle(jniResult);

        
        
        return result;
    }
    
    private static native void nativeSetRelatedFeaturesDefinition(long nativeHandle, long relatedFeaturesDefinition);
    public void setRelatedFeaturesDefinition(com.esri.arcgisruntime.internal.jni.CorePopupRelatedFeaturesDefinition relatedFeaturesDefinition) {
        // A null definition is sent to native code as handle 0.
        long jniRelatedFeaturesDefinition = relatedFeaturesDefinition != null ? relatedFeaturesDefinition.getHandle() : 0;
        
        
        nativeSetRelatedFeaturesDefinition(getHandle(), jniRelatedFeaturesDefinition);
        
    }
    
    private static native boolean nativeGetShowAttachments(long nativeHandle);
    public boolean getShowAttachments() {
        boolean jniResult = nativeGetShowAttachments(getHandle());
        boolean result;
        result = jniResult;
        return result;
    }
    
    private static native void nativeSetShowAttachments(long nativeHandle, boolean showAttachments);
    public void setShowAttachments(boolean showAttachments) {
        boolean jniShowAttachments = showAttachments;
        nativeSetShowAttachments(getHandle(), jniShowAttachments);
    }
    
    private static native boolean nativeGetShowRelatedRecords(long nativeHandle);
    public boolean getShowRelatedRecords() {
        boolean jniResult = nativeGetShowRelatedRecords(getHandle());
        boolean result;
        result = jniResult;
        return result;
    }
    
    private static native void nativeSetShowRelatedRecords(long nativeHandle, boolean showRelatedRecords);
    public void setShowRelatedRecords(boolean showRelatedRecords) {
        boolean jniShowRelatedRecords = showRelatedRecords;
        nativeSetShowRelatedRecords(getHandle(), jniShowRelatedRecords);
    }
    
    private static native byte[] nativeGetTitle(long nativeHandle);
    public String getTitle() {
        byte[] jniResult = nativeGetTitle(getHandle());
        String result = null;
        
        if (jniResult != null) {
            try {
                result = new String(jniResult, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        

        
        
        return result;
    }
    
    private static native void nativeSetTitle(long nativeHandle, String title);
    public void setTitle(String title) {
        String jniTitle = title;
        
        nativeSetTitle(getHandle(), jniTitle);
        
    }

    
    private static native long nativeFromGeoElement(long nativeHandle);
    /**
     * Builds a definition for element in native code. A null element is passed as handle 0, and a
     * 0 result comes back as null through fromPointer.
     */
    public static com.esri.arcgisruntime.internal.jni.CorePopupDefinition fromGeoElement(com.esri.arcgisruntime.internal.jni.CoreElement element) {
        long jniElement = element != null ? element.getHandle() : 0;
        long jniResult = nativeFromGeoElement(jniElement);
        com.esri.arcgisruntime.internal.jni.CorePopupDefinition result = CorePopupDefinition.fromPointer(jniResult);
        
        
        return result;
    }
    
    private static native long nativeFromPopupSource(long nativeHandle);
    /**
     * Takes the same handle path as fromGeoElement but calls nativeFromPopupSource.
     */
    public static com.esri.arcgisruntime.internal.jni.CorePopupDefinition fromPopupSource(com.esri.arcgisruntime.internal.jni.CoreElement element) {
        long jniElement = element != null ? element.getHandle() : 0;
        long jniResult = nativeFromPopupSource(jniElement);
        com.esri.arcgisruntime.internal.jni.CorePopupDefinition result = CorePopupDefinition.fromPointer(jniResult);
        
        
        return result;
    }
    
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupDefinition.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first caller wins compareAndSet, so the same handle is never destroyed twice
        // through this object.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed even when it was already 0, so after dispose getHandle returns 0.
            handle = 0;
        }
    }    

    /**
     * Static, so fromPointer can free a freshly built wrapper's handle before replacing it.
     */
    protected static native void nativeDestroy(long nativeHandle);
}
