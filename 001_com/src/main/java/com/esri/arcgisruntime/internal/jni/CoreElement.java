/*
 * Wraps one native element value in a Java object that owns the element's native handle. The
 * static fromX factories pass a Java value, or another wrapper's handle, to a native constructor
 * and adopt the returned handle through fromHandle. The instance accessors pass this element's
 * handle to a native getter and wrap the result in the requested type, or return primitives,
 * bytes, strings and enums directly. The handle and the mDisposed flag are the only state the
 * methods share: every native call reads the handle through getHandle, and release destroys the
 * native object at most once and then sets the handle to 0. Many accessors reached under two or
 * three names call the same native getter, so asBool, getValueAsBool and getBoolean return the
 * same value.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each instance holds at most one native handle. It comes either from the constructor, which
 * allocates a fresh native element, or from fromHandle, which adopts one produced by a native
 * factory or getter. An adopted or constructed handle is destroyed only through release, which
 * dispose and finalize both reach.
 */
public class CoreElement {
    // holds handle to mapped native object
    protected long handle;


    static {
        // Calling any static native method of this class first initializes the class, so this
        // block runs ArcGISRuntimeEnvironment.initialize() before the first native call made from
        // here, including the nativeCreate inside the constructor.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Adopts a handle that native code has already produced, so the returned wrapper takes over
     * destroying it on dispose or finalization. Every fromX factory in this class and
     * createCoreElementFromHandle end here. Example: fromHandle(0) returns null without any native
     * call, while fromHandle(h) for a nonzero h returns a wrapper whose getHandle gives exactly h.
     */
    public static CoreElement fromHandle(long handle) {
        CoreElement elementObj = null;

        // A 0 handle skips the whole block and the method returns null, which is how each factory
        // reports that native code produced no element.
        if (handle != 0) {
            // The public constructor is the only one this class declares, so building the wrapper
            // runs nativeCreate even though that native object is discarded on the next lines.
            elementObj = new CoreElement();
            // The native object made by the constructor is destroyed, then its handle is replaced
            // here by the handle passed in.
            if (elementObj.handle != 0) {
                // The check is skipped when nativeCreate returned 0, so this path never hands 0 to
                // nativeDestroy.
                nativeDestroy(elementObj.handle);
            }
            // The handle is assigned directly instead of going through release, so mDisposed stays
            // false and the adopted handle can still be destroyed exactly once later.
            elementObj.handle = handle;
        }
        // The caller now holds the only Java reference to the adopted handle and must call
        // dispose, or let finalize run, for the native object to be destroyed.
        return elementObj;
    }

    /**
     * Allocates a new native element through nativeCreate; by the time this body runs, the static
     * initializer has finished. If nativeCreate returns 0, the instance holds no object and
     * release later skips nativeDestroy.
     */
    public CoreElement() {
        // create a new core object
        handle = nativeCreate();
    }

    /**
     * Reads the field without checking disposal, so after dispose or finalization this returns 0
     * and every accessor then passes 0 to its native getter.
     */
    public long getHandle() {
        return handle;
    }

    /**
     * The native side reports an int type code, which ElementType.fromValue turns into the enum. A
     * caller can check the stored kind this way before choosing which asX or getValueAsX accessor
     * to call, since the accessors themselves make no such check in Java.
     */
    public ElementType getObjectType() {
        return ElementType.fromValue(nativeGetObjectType(getHandle()));
    }

    private static native int nativeGetObjectType(long handle);

    /**
     * For a null argument 0 goes to the native factory, and a 0 result from native code comes back
     * as null through fromHandle. Every object-taking fromX below has this shape except
     * fromUtilityTraceResultType, which passes an int value instead of a handle.
     */
    public static CoreElement fromAttachment(CoreAttachment obj) {
        // The argument's own handle is only read here and stays with the argument; the new element
        // adopts just the handle the native factory returns.
        long res = nativeFromAttachment(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromAttachment(long handle);

    /**
     * Reverse of asAttributeParameterValue and getValueAsAttributeParameterValue, which read the
     * value back through nativeGetValueAsAttributeParameterValue and wrap it with
     * CoreAttributeParameterValue.fromHandle.
     */
    public static CoreElement fromAttributeParameterValue(CoreAttributeParameterValue obj) {
        long res = nativeFromAttributeParameterValue(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromAttributeParameterValue(long handle);

    public static CoreElement fromBookmark(CoreBookmark obj) {
        long res = nativeFromBookmark(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromBookmark(long handle);

    /**
     * Primitive factories pass the Java value itself rather than a handle, so there is no null
     * check. The native result still goes through fromHandle, and a 0 handle gives null.
     */
    public static CoreElement fromBool(boolean obj) {
        long res = nativeFromBool(obj);
        return fromHandle(res);
    }

    private static native long nativeFromBool(boolean handle);

    /**
     * Reverse of asClassBreak; the wrapper that asClassBreak returns is built by
     * CoreClassBreak.fromHandle from the native getter's result, not taken from the argument
     * passed here.
     */
    public static CoreElement fromClassBreak(CoreClassBreak obj) {
        long res = nativeFromClassBreak(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromClassBreak(long handle);

    public static CoreElement fromColor(CoreColor obj) {
        long res = nativeFromColor(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromColor(long handle);

    public static CoreElement fromDateTime(CoreDateTime obj) {
        long res = nativeFromDateTime(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromDateTime(long handle);

    /**
     * fromDictionary and asDictionary are the two directions for one kind of value. The object
     * asDictionary returns is built by CoreDictionary.fromHandle from the native result and is
     * never the argument given here.
     */
    public static CoreElement fromDictionary(CoreDictionary obj) {
        long res = nativeFromDictionary(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromDictionary(long handle);

    /**
     * Reverse of asFeature and getValueAsFeature, which both read through nativeGetValueAsFeature.
     */
    public static CoreElement fromFeature(CoreFeature obj) {
        long res = nativeFromFeature(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromFeature(long handle);

    public static CoreElement fromFeatureCollectionTable(CoreFeatureCollectionTable obj) {
        long res = nativeFromFeatureCollectionTable(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromFeatureCollectionTable(long handle);

    public static CoreElement fromFeatureQueryResult(CoreFeatureQueryResult obj) {
        long res = nativeFromFeatureQueryResult(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromFeatureQueryResult(long handle);

    /**
     * Reverse of asField and getValueAsField, which read through nativeGetValueAsField and wrap
     * with CoreField.fromHandle.
     */
    public static CoreElement fromField(CoreField obj) {
        long res = nativeFromField(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromField(long handle);

    /**
     * The float is passed to native code unchanged; reading it back with asFloat32 or
     * getValueAsFloat32 uses the matching native getter.
     */
    public static CoreElement fromFloat32(float obj) {
        long res = nativeFromFloat32(obj);
        return fromHandle(res);
    }

    private static native long nativeFromFloat32(float handle);

    /**
     * The double is passed unchanged; asFloat64 and getValueAsFloat64 are the matching readers.
     */
    public static CoreElement fromFloat64(double obj) {
        long res = nativeFromFloat64(obj);
        return fromHandle(res);
    }

    private static native long nativeFromFloat64(double handle);

    /**
     * Reverse of asGenerateLayerOption and getValueAsGenerateLayerOption.
     */
    public static CoreElement fromGenerateLayerOption(CoreGenerateLayerOption obj) {
        long res = nativeFromGenerateLayerOption(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromGenerateLayerOption(long handle);

    public static CoreElement fromGeodatabaseFeatureTable(CoreGeodatabaseFeatureTable obj) {
        long res = nativeFromGeodatabaseFeatureTable(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromGeodatabaseFeatureTable(long handle);

    /**
     * Reverse of asGeometry and getValueAsGeometry, which read through nativeGetValueAsGeometry
     * and wrap with CoreGeometry.fromHandle.
     */
    public static CoreElement fromGeometry(CoreGeometry obj) {
        long res = nativeFromGeometry(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromGeometry(long handle);

    /**
     * Reverse of asGeoprocessingFeatureSet and getFeatureSet; no getValueAs form for this type
     * exists in this class.
     */
    public static CoreElement fromGeoprocessingFeatureSet(CoreGeoprocessingFeatureSet obj) {
        long res = nativeFromGeoprocessingFeatureSet(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromGeoprocessingFeatureSet(long handle);

    public static CoreElement fromGeoprocessingParameter(CoreGeoprocessingParameter obj) {
        long res = nativeFromGeoprocessingParameter(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromGeoprocessingParameter(long handle);

    /**
     * Reverse of asGraphic and getValueAsGraphic.
     */
    public static CoreElement fromGraphic(CoreGraphic obj) {
        long res = nativeFromGraphic(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromGraphic(long handle);

    public static CoreElement fromGraphicsOverlay(CoreGraphicsOverlay obj) {
        long res = nativeFromGraphicsOverlay(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromGraphicsOverlay(long handle);

    /**
     * Java short covers the signed 16-bit range, -32768 to 32767, so the value reaches the native
     * factory without widening.
     */
    public static CoreElement fromInt16(short obj) {
        long res = nativeFromInt16(obj);
        return fromHandle(res);
    }

    private static native long nativeFromInt16(short handle);

    /**
     * Java int covers the signed 32-bit range, so the value is passed as is; asInt32 and
     * getValueAsInt32 read it back.
     */
    public static CoreElement fromInt32(int obj) {
        long res = nativeFromInt32(obj);
        return fromHandle(res);
    }

    private static native long nativeFromInt32(int handle);

    /**
     * The long is passed as is; asInt64 and getValueAsInt64 read it back. There is no fromUInt64
     * here, so an unsigned 64-bit value can only be built from Java through this signed factory if
     * at all.
     */
    public static CoreElement fromInt64(long obj) {
        long res = nativeFromInt64(obj);
        return fromHandle(res);
    }

    private static native long nativeFromInt64(long handle);

    /**
     * Reverse of asLayer and getValueAsLayer.
     */
    public static CoreElement fromLayer(CoreLayer obj) {
        long res = nativeFromLayer(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromLayer(long handle);

    /**
     * This argument type gives its handle through getNativeHandle rather than getHandle, as do
     * CoreOrderBy and CoreUniqueValue below; the result is still a long that reaches the native
     * factory, with 0 for null.
     */
    public static CoreElement fromLevelOfDetail(CoreLevelOfDetail obj) {
        long res = nativeFromLevelOfDetail(obj != null ? obj.getNativeHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromLevelOfDetail(long handle);

    /**
     * Uses getNativeHandle like fromLevelOfDetail; the reader getValueAsOrderBy wraps its result
     * with CoreOrderBy.fromHandle.
     */
    public static CoreElement fromOrderBy(CoreOrderBy obj) {
        long res = nativeFromOrderBy(obj != null ? obj.getNativeHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromOrderBy(long handle);

    /**
     * The three barrier factories take different wrapper types, each with its own native
     * constructor, and pair with asPointBarrier, asPolygonBarrier and asPolylineBarrier.
     */
    public static CoreElement fromPointBarrier(CorePointBarrier obj) {
        long res = nativeFromPointBarrier(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromPointBarrier(long handle);

    public static CoreElement fromPolygonBarrier(CorePolygonBarrier obj) {
        long res = nativeFromPolygonBarrier(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromPolygonBarrier(long handle);

    public static CoreElement fromPolylineBarrier(CorePolylineBarrier obj) {
        long res = nativeFromPolylineBarrier(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromPolylineBarrier(long handle);

    /**
     * Reverse of asPopupField, which wraps its result with CorePopupField.fromPointer rather than
     * fromHandle.
     */
    public static CoreElement fromPopupField(CorePopupField obj) {
        long res = nativeFromPopupField(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromPopupField(long handle);

    public static CoreElement fromPopupMedia(CorePopupMedia obj) {
        long res = nativeFromPopupMedia(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromPopupMedia(long handle);

    /**
     * Reverse of asStop, which wraps its result with CoreStop.wrap.
     */
    public static CoreElement fromStop(CoreStop obj) {
        long res = nativeFromStop(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromStop(long handle);

    /**
     * The Java String goes to native code as is, with no null check and no byte conversion in
     * Java, whereas asString receives raw bytes and decodes them as UTF-8 here; any encoding on
     * the way in happens on the native side.
     */
    public static CoreElement fromString(String obj) {
        long res = nativeFromString(obj);
        return fromHandle(res);
    }

    private static native long nativeFromString(String handle);

    /**
     * Reverse of asSymbol and getValueAsSymbol.
     */
    public static CoreElement fromSymbol(CoreSymbol obj) {
        long res = nativeFromSymbol(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromSymbol(long handle);

    public static CoreElement fromSyncLayerOption(CoreSyncLayerOption obj) {
        long res = nativeFromSyncLayerOption(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromSyncLayerOption(long handle);

    /**
     * Uses getNativeHandle like fromLevelOfDetail; asUniqueValue reads the value back through
     * CoreUniqueValue.fromHandle.
     */
    public static CoreElement fromUniqueValue(CoreUniqueValue obj) {
        long res = nativeFromUniqueValue(obj != null ? obj.getNativeHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromUniqueValue(long handle);

    /**
     * Wraps a CoreVector handle as an element; this class has no matching asVector reader.
     */
    public static CoreElement fromVector(CoreVector obj) {
        long res = nativeFromVector(obj != null ? obj.getHandle() : 0);
        return fromHandle(res);
    }

    private static native long nativeFromVector(long handle);

    /**
     * Passes this element's handle to the native getter and hands the returned handle to
     * CoreArcGISSublayer.fromHandle, which decides how a 0 result is wrapped. The asX accessors
     * that follow have this same shape and differ only in the target class and its factory method.
     */
    public CoreArcGISSublayer asArcGISSublayer() {
        long res = nativeGetValueAsArcGISSublayer(getHandle());
        return CoreArcGISSublayer.fromHandle(res);
    }

    private static native long nativeGetValueAsArcGISSublayer(long handle);

    /**
     * getValueAsArray and getArray delegate here, so all three names return the result of one
     * native getter.
     */
    public CoreArray asArray() {
        long res = nativeGetValueAsArray(getHandle());
        return CoreArray.fromHandle(res);
    }

    private static native long nativeGetValueAsArray(long handle);

    /**
     * getValueAsAttachment delegates here; fromAttachment is the reverse direction.
     */
    public CoreAttachment asAttachment() {
        long res = nativeGetValueAsAttachment(getHandle());
        return CoreAttachment.fromHandle(res);
    }

    private static native long nativeGetValueAsAttachment(long handle);

    public CoreAttributeParameterValue asAttributeParameterValue() {
        long res = nativeGetValueAsAttributeParameterValue(getHandle());
        return CoreAttributeParameterValue.fromHandle(res);
    }

    private static native long nativeGetValueAsAttributeParameterValue(long handle);

    public CoreBookmark asBookmark() {
        long res = nativeGetValueAsBookmark(getHandle());
        return CoreBookmark.fromHandle(res);
    }

    private static native long nativeGetValueAsBookmark(long handle);

    /**
     * Primitive accessors return the native result directly with no wrapper. Nothing in Java
     * compares the stored kind with the requested one; getObjectType reports the stored kind.
     */
    public boolean asBool() {
        return nativeGetValueAsBool(getHandle());
    }

    private static native boolean nativeGetValueAsBool(long handle);

    /**
     * The byte array comes straight from the native call with no copying or decoding in Java;
     * unlike asString, no UTF-8 conversion is applied, and this class has no other name for this
     * read.
     */
    public byte[] asBuffer() {
        return nativeGetValueAsBuffer(getHandle());
    }

    private static native byte[] nativeGetValueAsBuffer(long handle);

    public CoreClassBreak asClassBreak() {
        long res = nativeGetValueAsClassBreak(getHandle());
        return CoreClassBreak.fromHandle(res);
    }

    private static native long nativeGetValueAsClassBreak(long handle);

    /**
     * getValueAsCodedValue delegates here; this class builds no coded-value element, so the kind
     * is read only.
     */
    public CoreCodedValue asCodedValue() {
        long res = nativeGetValueAsCodedValue(getHandle());
        return CoreCodedValue.fromHandle(res);
    }

    private static native long nativeGetValueAsCodedValue(long handle);

    public CoreCostAttribute asCostAttribute() {
        long res = nativeGetValueAsCostAttribute(getHandle());
        return CoreCostAttribute.fromHandle(res);
    }

    private static native long nativeGetValueAsCostAttribute(long handle);

    /**
     * getValueAsDateTime delegates here, and fromDateTime builds the reverse.
     */
    public CoreDateTime asDateTime() {
        long res = nativeGetValueAsDateTime(getHandle());
        return CoreDateTime.fromHandle(res);
    }

    private static native long nativeGetValueAsDateTime(long handle);

    public CoreDictionary asDictionary() {
        long res = nativeGetValueAsDictionary(getHandle());
        return CoreDictionary.fromHandle(res);
    }

    private static native long nativeGetValueAsDictionary(long handle);

    public CoreDirectionEvent asDirectionEvent() {
        long res = nativeGetValueAsDirectionEvent(getHandle());
        return CoreDirectionEvent.fromHandle(res);
    }

    private static native long nativeGetValueAsDirectionEvent(long handle);

    public CoreDirectionManeuver asDirectionManeuver() {
        long res = nativeGetValueAsDirectionManeuver(getHandle());
        return CoreDirectionManeuver.fromHandle(res);
    }

    private static native long nativeGetValueAsDirectionManeuver(long handle);

    public CoreDirectionMessage asDirectionMessage() {
        long res = nativeGetValueAsDirectionMessage(getHandle());
        return CoreDirectionMessage.fromHandle(res);
    }

    private static native long nativeGetValueAsDirectionMessage(long handle);

    public CoreDomain asDomain() {
        long res = nativeGetValueAsDomain(getHandle());
        return CoreDomain.fromHandle(res);
    }

    private static native long nativeGetValueAsDomain(long handle);

    /**
     * getValueAsEditResult delegates here; this differs from asFeatureEditResult, which uses its
     * own native getter and wrapper factory.
     */
    public CoreEditResult asEditResult() {
        long res = nativeGetValueAsEditResult(getHandle());
        return CoreEditResult.fromHandle(res);
    }

    private static native long nativeGetValueAsEditResult(long handle);

    public CoreEstimateTileCacheSizeResult asEstimateTileCacheSizeResult() {
        long res = nativeGetValueAsEstimateTileCacheSizeResult(getHandle());
        return CoreEstimateTileCacheSizeResult.fromHandle(res);
    }

    private static native long nativeGetValueAsEstimateTileCacheSizeResult(long handle);

    public CoreExportTileCacheParameters asExportTileCacheParameters() {
        long res = nativeGetValueAsExportTileCacheParameters(getHandle());
        return CoreExportTileCacheParameters.fromHandle(res);
    }

    private static native long nativeGetValueAsExportTileCacheParameters(long handle);

    public CoreExtensionLicense asExtensionLicense() {
        long res = nativeGetValueAsExtensionLicense(getHandle());
        return CoreExtensionLicense.fromHandle(res);
    }

    private static native long nativeGetValueAsExtensionLicense(long handle);

    public CoreFeature asFeature() {
        long res = nativeGetValueAsFeature(getHandle());
        return CoreFeature.fromHandle(res);
    }

    private static native long nativeGetValueAsFeature(long handle);

    public CoreFeatureCollectionTable asFeatureCollectionTable() {
        long res = nativeGetValueAsFeatureCollectionTable(getHandle());
        return CoreFeatureCollectionTable.fromHandle(res);
    }

    private static native long nativeGetValueAsFeatureCollectionTable(long handle);

    public CoreFeatureEditResult asFeatureEditResult() {
        long res = nativeGetValueAsFeatureEditResult(getHandle());
        // Unlike most accessors here, the handle goes to
        // CoreFeatureEditResult.fromFeatureEditHandle rather than fromHandle;
        // getValueAsFeatureEditResult delegates here, so both names take this path.
        return CoreFeatureEditResult.fromFeatureEditHandle(res);
    }

    private static native long nativeGetValueAsFeatureEditResult(long handle);

    public CoreFeatureQueryResult asFeatureQueryResult() {
        long res = nativeGetValueAsFeatureQueryResult(getHandle());
        return CoreFeatureQueryResult.fromHandle(res);
    }

    private static native long nativeGetValueAsFeatureQueryResult(long handle);

    public CoreFeatureTemplate asFeatureTemplate() {
        long res = nativeGetValueAsFeatureTemplate(getHandle());
        return CoreFeatureTemplate.fromHandle(res);
    }

    private static native long nativeGetValueAsFeatureTemplate(long handle);

    public CoreFeatureType asFeatureType() {
        long res = nativeGetValueAsFeatureType(getHandle());
        return CoreFeatureType.fromHandle(res);
    }

    private static native long nativeGetValueAsFeatureType(long handle);

    public CoreField asField() {
        long res = nativeGetValueAsField(getHandle());
        return CoreField.fromHandle(res);
    }

    private static native long nativeGetValueAsField(long handle);

    /**
     * Returned as the native float with no conversion in Java; getValueAsFloat32 delegates here.
     */
    public float asFloat32() {
        return nativeGetValueAsFloat32(getHandle());
    }

    private static native float nativeGetValueAsFloat32(long handle);

    /**
     * Returned as the native double; getValueAsFloat64 delegates here.
     */
    public double asFloat64() {
        return nativeGetValueAsFloat64(getHandle());
    }

    private static native double nativeGetValueAsFloat64(long handle);

    /**
     * getValueAsGUID delegates here, and fromGUID builds the reverse.
     */
    public CoreGUID asGUID() {
        long res = nativeGetValueAsGUID(getHandle());
        return CoreGUID.fromHandle(res);
    }

    private static native long nativeGetValueAsGUID(long handle);

    public CoreGenerateGeodatabaseParameters asGenerateGeodatabaseParameters() {
        long res = nativeGetValueAsGenerateGeodatabaseParameters(getHandle());
        return CoreGenerateGeodatabaseParameters.fromHandle(res);
    }

    private static native long nativeGetValueAsGenerateGeodatabaseParameters(long handle);

    public CoreGenerateLayerOption asGenerateLayerOption() {
        long res = nativeGetValueAsGenerateLayerOption(getHandle());
        return CoreGenerateLayerOption.fromHandle(res);
    }

    private static native long nativeGetValueAsGenerateLayerOption(long handle);

    public CoreGeocodeResult asGeocodeResult() {
        long res = nativeGetValueAsGeocodeResult(getHandle());
        return CoreGeocodeResult.fromHandle(res);
    }

    private static native long nativeGetValueAsGeocodeResult(long handle);

    public CoreGeodatabase asGeodatabase() {
        long res = nativeGetValueAsGeodatabase(getHandle());
        return CoreGeodatabase.fromHandle(res);
    }

    private static native long nativeGetValueAsGeodatabase(long handle);

    public CoreGeodatabaseFeatureTable asGeodatabaseFeatureTable() {
        long res = nativeGetValueAsGeodatabaseFeatureTable(getHandle());
        return CoreGeodatabaseFeatureTable.fromHandle(res);
    }

    private static native long nativeGetValueAsGeodatabaseFeatureTable(long handle);

    /**
     * getValueAsGeometry delegates here, so both names wrap the same native result with
     * CoreGeometry.fromHandle.
     */
    public CoreGeometry asGeometry() {
        long res = nativeGetValueAsGeometry(getHandle());
        return CoreGeometry.fromHandle(res);
    }

    private static native long nativeGetValueAsGeometry(long handle);

    public CoreGeoprocessingFeatureSet asGeoprocessingFeatureSet() {
        long res = nativeGetValueAsGeoprocessingFeatureSet(getHandle());
        return CoreGeoprocessingFeatureSet.fromHandle(res);
    }

    private static native long nativeGetValueAsGeoprocessingFeatureSet(long handle);

    public CoreGeoprocessingParameter asGeoprocessingParameter() {
        long res = nativeGetValueAsGeoprocessingParameter(getHandle());
        return CoreGeoprocessingParameter.fromHandle(res);
    }

    private static native long nativeGetValueAsGeoprocessingParameter(long handle);

    public CoreGraphic asGraphic() {
        long res = nativeGetValueAsGraphic(getHandle());
        return CoreGraphic.fromHandle(res);
    }

    private static native long nativeGetValueAsGraphic(long handle);

    public CoreGraphicsOverlay asGraphicsOverlay() {
        long res = nativeGetValueAsGraphicsOverlay(getHandle());
        return CoreGraphicsOverlay.fromHandle(res);
    }

    private static native long nativeGetValueAsGraphicsOverlay(long handle);

    public CoreIdInfo asIdInfo() {
        long res = nativeGetValueAsIdInfo(getHandle());
        return CoreIdInfo.fromHandle(res);
    }

    private static native long nativeGetValueAsIdInfo(long handle);

    /**
     * getValueAsIdentifyGraphicsOverlayResult and getIdentifyGraphicsOverlayResult both delegate
     * here.
     */
    public CoreIdentifyGraphicsOverlayResult asIdentifyGraphicsOverlayResult() {
        long res = nativeGetValueAsIdentifyGraphicsOverlayResult(getHandle());
        return CoreIdentifyGraphicsOverlayResult.fromHandle(res);
    }

    private static native long nativeGetValueAsIdentifyGraphicsOverlayResult(long handle);

    /**
     * getIdentifyLayerResult delegates here; this class has no getValueAsIdentifyLayerResult.
     */
    public CoreIdentifyLayerResult asIdentifyLayerResult() {
        long res = nativeGetValueAsIdentifyLayerResult(getHandle());
        return CoreIdentifyLayerResult.fromHandle(res);
    }

    private static native long nativeGetValueAsIdentifyLayerResult(long handle);

    /**
     * getImage delegates here and is the only other name for this read.
     */
    public CoreImage asImage() {
        long res = nativeGetValueAsImage(getHandle());
        return CoreImage.fromHandle(res);
    }

    private static native long nativeGetValueAsImage(long handle);

    /**
     * The four signed integer accessors, asInt8 through asInt64, return byte, short, int and long,
     * whose Java ranges match 8, 16, 32 and 64-bit signed values, so each native result is
     * returned as is.
     */
    public short asInt16() {
        return nativeGetValueAsInt16(getHandle());
    }

    private static native short nativeGetValueAsInt16(long handle);

    public int asInt32() {
        return nativeGetValueAsInt32(getHandle());
    }

    private static native int nativeGetValueAsInt32(long handle);

    public long asInt64() {
        return nativeGetValueAsInt64(getHandle());
    }

    private static native long nativeGetValueAsInt64(long handle);

    /**
     * byte holds -128 to 127, the signed 8-bit range; getValueAsInt8 is the only other name for
     * this read.
     */
    public byte asInt8() {
        return nativeGetValueAsInt8(getHandle());
    }

    private static native byte nativeGetValueAsInt8(long handle);

    public CoreJobMessage asJobMessage() {
        long res = nativeGetValueAsJobMessage(getHandle());
        return CoreJobMessage.fromHandle(res);
    }

    private static native long nativeGetValueAsJobMessage(long handle);

    public CoreLayer asLayer() {
        long res = nativeGetValueAsLayer(getHandle());
        return CoreLayer.fromHandle(res);
    }

    private static native long nativeGetValueAsLayer(long handle);

    public CoreLegendInfo asLegendInfo() {
        long res = nativeGetValueAsLegendInfo(getHandle());
        return CoreLegendInfo.fromHandle(res);
    }

    private static native long nativeGetValueAsLegendInfo(long handle);

    /**
     * getValueAsLevelOfDetail delegates here; fromLevelOfDetail builds the reverse from a
     * getNativeHandle value.
     */
    public CoreLevelOfDetail asLevelOfDetail() {
        long res = nativeGetValueAsLevelOfDetail(getHandle());
        return CoreLevelOfDetail.fromHandle(res);
    }

    private static native long nativeGetValueAsLevelOfDetail(long handle);

    public CoreLocatorAttribute asLocatorAttribute() {
        long res = nativeGetValueAsLocatorAttribute(getHandle());
        // CoreLocatorAttribute builds its wrapper through fromNative; the handle from the native
        // getter is handed over unchanged.
        return CoreLocatorAttribute.fromNative(res);
    }

    private static native long nativeGetValueAsLocatorAttribute(long handle);

    public CoreMap asMap() {
        long res = nativeGetValueAsMap(getHandle());
        return CoreMap.fromHandle(res);
    }

    private static native long nativeGetValueAsMap(long handle);

    public CorePointBarrier asPointBarrier() {
        long res = nativeGetValueAsPointBarrier(getHandle());
        return CorePointBarrier.fromHandle(res);
    }

    private static native long nativeGetValueAsPointBarrier(long handle);

    public CorePolygonBarrier asPolygonBarrier() {
        long res = nativeGetValueAsPolygonBarrier(getHandle());
        return CorePolygonBarrier.fromHandle(res);
    }

    private static native long nativeGetValueAsPolygonBarrier(long handle);

    public CorePolylineBarrier asPolylineBarrier() {
        long res = nativeGetValueAsPolylineBarrier(getHandle());
        return CorePolylineBarrier.fromHandle(res);
    }

    private static native long nativeGetValueAsPolylineBarrier(long handle);

    public CorePopup asPopup() {
        long res = nativeGetValueAsPopup(getHandle());
        return CorePopup.fromHandle(res);
    }

    private static native long nativeGetValueAsPopup(long handle);

    public CorePopupField asPopupField() {
        long res = nativeGetValueAsPopupField(getHandle());
        // The popup field and popup media accessors use fromPointer, as do asTileCache and
        // getValueAsServiceFeatureTable; the argument is the same long handle the other wrapper
        // factories take.
        return CorePopupField.fromPointer(res);
    }

    private static native long nativeGetValueAsPopupField(long handle);

    public CorePopupMedia asPopupMedia() {
        long res = nativeGetValueAsPopupMedia(getHandle());
        return CorePopupMedia.fromPointer(res);
    }

    private static native long nativeGetValueAsPopupMedia(long handle);

    public CoreRequestAttachment asRequestAttachment() {
        long res = nativeGetValueAsRequestAttachment(getHandle());
        return CoreRequestAttachment.fromHandle(res);
    }

    private static native long nativeGetValueAsRequestAttachment(long handle);

    public CoreRestrictionAttribute asRestrictionAttribute() {
        long res = nativeGetValueAsRestrictionAttribute(getHandle());
        return CoreRestrictionAttribute.fromHandle(res);
    }

    private static native long nativeGetValueAsRestrictionAttribute(long handle);

    public CoreRoute asRoute() {
        long res = nativeGetValueAsRoute(getHandle());
        return CoreRoute.fromHandle(res);
    }

    private static native long nativeGetValueAsRoute(long handle);

    public CoreRouteParameters asRouteParameters() {
        long res = nativeGetValueAsRouteParameters(getHandle());
        return CoreRouteParameters.fromHandle(res);
    }

    private static native long nativeGetValueAsRouteParameters(long handle);

    public CoreRouteResult asRouteResult() {
        long res = nativeGetValueAsRouteResult(getHandle());
        return CoreRouteResult.fromHandle(res);
    }

    private static native long nativeGetValueAsRouteResult(long handle);

    public CoreStop asStop() {
        long res = nativeGetValueAsStop(getHandle());
        // CoreStop and CoreSuggestResult build their wrappers through wrap instead of fromHandle.
        return CoreStop.wrap(res);
    }

    private static native long nativeGetValueAsStop(long handle);

    /**
     * Native code returns the string as raw bytes, which are decoded here as UTF-8. A null byte
     * array gives a null String, so callers must handle null as well as an empty string;
     * getValueAsString delegates here and returns the same.
     */
    public String asString() {
        byte[] buf = nativeGetValueAsString(getHandle());
        String strRes = null;

        // Checking for null first keeps new String from being called with a null array, which
        // would throw a NullPointerException.
        if (null != buf) {
            try {
                // Decoding as UTF-8 keeps multi-byte characters whole: the bytes 0xC3 0xA9 become
                // the single character é, where a one-byte-per-character decoding would give two
                // characters.
                strRes = new String(buf, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                // UTF-8 is a charset every Java platform is required to support, so this branch is
                // not expected to run. If it did, the checked exception would be turned into an
                // ArcGISRuntimeException with the COMMONUSERDEFINEDFAILURE code and the
                // ARCGIS_RUNTIME domain, with ex passed as the last argument.
                throw new ArcGISRuntimeException(
                    CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                    null,
                    null,
                    ex);
            }
        }
        return strRes;
    }

    private static native byte[] nativeGetValueAsString(long handle);

    /**
     * CoreSuggestResult wraps through wrap, like CoreStop; getValueAsSuggestResult delegates here.
     */
    public CoreSuggestResult asSuggestResult() {
        long res = nativeGetValueAsSuggestResult(getHandle());
        return CoreSuggestResult.wrap(res);
    }

    private static native long nativeGetValueAsSuggestResult(long handle);

    public CoreSymbol asSymbol() {
        long res = nativeGetValueAsSymbol(getHandle());
        return CoreSymbol.fromHandle(res);
    }

    private static native long nativeGetValueAsSymbol(long handle);

    public CoreSyncGeodatabaseParameters asSyncGeodatabaseParameters() {
        long res = nativeGetValueAsSyncGeodatabaseParameters(getHandle());
        return CoreSyncGeodatabaseParameters.fromHandle(res);
    }

    private static native long nativeGetValueAsSyncGeodatabaseParameters(long handle);

    public CoreSyncLayerOption asSyncLayerOption() {
        long res = nativeGetValueAsSyncLayerOption(getHandle());
        return CoreSyncLayerOption.fromHandle(res);
    }

    private static native long nativeGetValueAsSyncLayerOption(long handle);

    /**
     * getValueAsTileCache delegates here, so both names wrap through CoreTileCache.fromPointer.
     */
    public CoreTileCache asTileCache() {
        long res = nativeGetValueAsTileCache(getHandle());
        return CoreTileCache.fromPointer(res);
    }

    private static native long nativeGetValueAsTileCache(long handle);

    public CoreTransportationNetworkDataset asTransportationNetworkDataset() {
        long res = nativeGetValueAsTransportationNetworkDataset(getHandle());
        return CoreTransportationNetworkDataset.fromHandle(res);
    }

    private static native long nativeGetValueAsTransportationNetworkDataset(long handle);

    public CoreTravelMode asTravelMode() {
        long res = nativeGetValueAsTravelMode(getHandle());
        return CoreTravelMode.fromHandle(res);
    }

    private static native long nativeGetValueAsTravelMode(long handle);

    /**
     * Unsigned values come back in a wider signed Java type so the full range fits: a uint16 of
     * 65535 is the int 65535, where a short would read -1.
     */
    public int asUInt16() {
        return nativeGetValueAsUInt16(getHandle());
    }

    private static native int nativeGetValueAsUInt16(long handle);

    /**
     * long holds 0 to 4294967295 without sign trouble; 4294967295 stored in an int would read -1.
     */
    public long asUInt32() {
        return nativeGetValueAsUInt32(getHandle());
    }

    private static native long nativeGetValueAsUInt32(long handle);

    /**
     * No wider primitive exists, so this unsigned 64-bit value shares long with signed ones: if
     * native code returns the bits of 2^64-1 they read as -1 here, and Long.toUnsignedString(-1L)
     * gives 18446744073709551615.
     */
    public long asUInt64() {
        return nativeGetValueAsUInt64(getHandle());
    }

    private static native long nativeGetValueAsUInt64(long handle);

    /**
     * short holds 0 to 255 with room to spare; stored in a byte, 200 would read as -56.
     */
    public short asUInt8() {
        return nativeGetValueAsUInt8(getHandle());
    }

    private static native short nativeGetValueAsUInt8(long handle);

    public CoreUniqueValue asUniqueValue() {
        long res = nativeGetValueAsUniqueValue(getHandle());
        return CoreUniqueValue.fromHandle(res);
    }

    private static native long nativeGetValueAsUniqueValue(long handle);

    /**
     * Runs when the garbage collector finds the wrapper unreachable and frees the native object if
     * dispose never did. Since release returns at once on a second call, finalizing after dispose
     * has no native effect.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            // Goes through the same once-only path as dispose, so the handle is destroyed at most
            // once across both.
            release();
        } catch (Exception exception) {
            // An exception from release is printed to standard error and not rethrown, so a
            // failure to destroy the native object does not stop finalization.
            System.err.println("Error - exception thrown in finalizer of CoreElement.\n" + exception.getMessage());
            exception.printStackTrace();
        } finally {
            // super.finalize runs in the finally block whether or not release threw.
            super.finalize();
        }
    }

    /**
     * Frees the native object now instead of waiting for the collector. Later calls return at once
     * because of the mDisposed check in release, and afterwards getHandle gives 0.
     */
    public void dispose() {
        release();
    }

    /**
     * Returns the handle of a new native element. The constructor is its only caller, and
     * fromHandle destroys that element at once when it adopts another handle.
     */
    private static native long nativeCreate();

    /**
     * Called from release and from fromHandle; both check first that the handle is nonzero.
     */
    private static native void nativeDestroy(
        long handle);

    /**
     * Starts false and is set once by release. compareAndSet makes the test and the change one
     * atomic step, so when two threads call dispose together only one reaches nativeDestroy.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The flag is claimed before the native call, so a second caller returns even while the first
     * is still destroying; the handle is cleared last.
     */
    private void release() {
        // only dispose once
        if (!mDisposed.compareAndSet(false, true)) {
            return;
        }

        // A wrapper whose constructor got 0 from nativeCreate arrives here with nothing to
        // destroy.
        if (getHandle() != 0) {
            nativeDestroy(getHandle());
        }

        // Clearing the field makes getHandle return 0 afterwards, so later accessors pass 0 rather
        // than the freed handle to native code.
        handle = 0;
    }

  // Names used by the later version's callers; they do the same as the methods above.
  public static CoreElement createCoreElementFromHandle(long handle) {
    // Gives the same result as fromHandle for every input, including null for 0.
    return fromHandle(handle);
  }

  // Accessors and factories in the form the later version's converters call: getValueAsX
  // reads the value as X, fromX wraps an X in a new element.
  public static CoreElement fromAnalysis(CoreAnalysis obj) {
    // Each fromX in this group is written as a single expression but follows the same rules as the
    // earlier factories: 0 for a null argument, null for a 0 result.
    return fromHandle(nativeFromAnalysis(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromAnalysis(long handle);

  /**
   * Reverse of getValueAsAnalysisOverlay, which wraps its result with
   * CoreAnalysisOverlay.fromHandle.
   */
  public static CoreElement fromAnalysisOverlay(CoreAnalysisOverlay obj) {
    return fromHandle(nativeFromAnalysisOverlay(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromAnalysisOverlay(long handle);

  /**
   * Reverse of getValueAsArcGISFeatureTable, which wraps with
   * CoreArcGISFeatureTable.createFromHandle.
   */
  public static CoreElement fromArcGISFeatureTable(CoreArcGISFeatureTable obj) {
    return fromHandle(nativeFromArcGISFeatureTable(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromArcGISFeatureTable(long handle);

  /**
   * Together with asArcGISSublayer and getValueAsArcGISSublayer this gives both directions for
   * sublayer elements; the readers wrap a handle from their native getter rather than returning
   * the object given here.
   */
  public static CoreElement fromArcGISSublayer(CoreArcGISSublayer obj) {
    return fromHandle(nativeFromArcGISSublayer(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromArcGISSublayer(long handle);

  /**
   * Reverse of getValueAsDatumTransformation.
   */
  public static CoreElement fromDatumTransformation(CoreDatumTransformation obj) {
    return fromHandle(nativeFromDatumTransformation(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromDatumTransformation(long handle);

  public static CoreElement fromDistanceSymbolRange(CoreDistanceSymbolRange obj) {
    return fromHandle(nativeFromDistanceSymbolRange(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromDistanceSymbolRange(long handle);

  /**
   * Reverse of getValueAsElevationSource, which wraps with CoreElevationSource.fromHandle.
   */
  public static CoreElement fromElevationSource(CoreElevationSource obj) {
    return fromHandle(nativeFromElevationSource(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromElevationSource(long handle);

  /**
   * Its readers asExportTileCacheParameters, getValueAsExportTileCacheParameters and
   * getExportTileCacheParameters all lead to nativeGetValueAsExportTileCacheParameters.
   */
  public static CoreElement fromExportTileCacheParameters(CoreExportTileCacheParameters obj) {
    return fromHandle(nativeFromExportTileCacheParameters(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromExportTileCacheParameters(long handle);

  /**
   * Its readers getValueAsExportVectorTilesParameters and getExportVectorTilesParameters both call
   * nativeGetValueAsExportVectorTilesParameters directly.
   */
  public static CoreElement fromExportVectorTilesParameters(CoreExportVectorTilesParameters obj) {
    return fromHandle(nativeFromExportVectorTilesParameters(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromExportVectorTilesParameters(long handle);

  public static CoreElement fromFacility(CoreFacility obj) {
    return fromHandle(nativeFromFacility(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromFacility(long handle);

  public static CoreElement fromFeatureTable(CoreFeatureTable obj) {
    return fromHandle(nativeFromFeatureTable(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromFeatureTable(long handle);

  /**
   * Reverse of asGUID and getValueAsGUID, which both read through nativeGetValueAsGUID.
   */
  public static CoreElement fromGUID(CoreGUID obj) {
    return fromHandle(nativeFromGUID(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromGUID(long handle);

  /**
   * Reverse of asGenerateGeodatabaseParameters and its two other names,
   * getValueAsGenerateGeodatabaseParameters and getGenerateGeodatabaseParameters.
   */
  public static CoreElement fromGenerateGeodatabaseParameters(CoreGenerateGeodatabaseParameters obj) {
    return fromHandle(nativeFromGenerateGeodatabaseParameters(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromGenerateGeodatabaseParameters(long handle);

  public static CoreElement fromGeographicTransformationStep(CoreGeographicTransformationStep obj) {
    return fromHandle(nativeFromGeographicTransformationStep(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromGeographicTransformationStep(long handle);

  public static CoreElement fromIncident(CoreIncident obj) {
    return fromHandle(nativeFromIncident(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromIncident(long handle);

  public static CoreElement fromKMLGeometry(CoreKMLGeometry obj) {
    return fromHandle(nativeFromKMLGeometry(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromKMLGeometry(long handle);

  /**
   * Reverse of getValueAsKMLNode, which wraps with CoreKMLNode.wrapHandle.
   */
  public static CoreElement fromKMLNode(CoreKMLNode obj) {
    return fromHandle(nativeFromKMLNode(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromKMLNode(long handle);

  /**
   * Reverse of getValueAsLabelDefinition.
   */
  public static CoreElement fromLabelDefinition(CoreLabelDefinition obj) {
    return fromHandle(nativeFromLabelDefinition(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromLabelDefinition(long handle);

  public static CoreElement fromOfflineMapParametersKey(CoreOfflineMapParametersKey obj) {
    return fromHandle(nativeFromOfflineMapParametersKey(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromOfflineMapParametersKey(long handle);

  public static CoreElement fromPopupExpression(CorePopupExpression obj) {
    return fromHandle(nativeFromPopupExpression(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromPopupExpression(long handle);

  public static CoreElement fromPopupRelatedFeaturesSortOrder(CorePopupRelatedFeaturesSortOrder obj) {
    return fromHandle(nativeFromPopupRelatedFeaturesSortOrder(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromPopupRelatedFeaturesSortOrder(long handle);

  public static CoreElement fromRelatedFeatureQueryResult(CoreRelatedFeatureQueryResult obj) {
    return fromHandle(nativeFromRelatedFeatureQueryResult(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromRelatedFeatureQueryResult(long handle);

  public static CoreElement fromServiceAreaFacility(CoreServiceAreaFacility obj) {
    return fromHandle(nativeFromServiceAreaFacility(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromServiceAreaFacility(long handle);

  /**
   * Reverse of asStatisticRecord and getValueAsStatisticRecord, which share one native getter.
   */
  public static CoreElement fromStatisticDefinition(CoreStatisticDefinition obj) {
    return fromHandle(nativeFromStatisticDefinition(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromStatisticDefinition(long handle);

  public static CoreElement fromStatisticRecord(CoreStatisticRecord obj) {
    return fromHandle(nativeFromStatisticRecord(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromStatisticRecord(long handle);

  /**
   * Reverse of getValueAsSymbolLayer, which wraps with CoreSymbolLayer.createFromHandle.
   */
  public static CoreElement fromSymbolLayer(CoreSymbolLayer obj) {
    return fromHandle(nativeFromSymbolLayer(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromSymbolLayer(long handle);

  public static CoreElement fromUtilityAssetType(CoreUtilityAssetType obj) {
    return fromHandle(nativeFromUtilityAssetType(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromUtilityAssetType(long handle);

  public static CoreElement fromUtilityCategory(CoreUtilityCategory obj) {
    return fromHandle(nativeFromUtilityCategory(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromUtilityCategory(long handle);

  /**
   * Reverse of getValueAsUtilityElement, which wraps with
   * CoreUtilityElement.createCoreUtilityElementFromHandle.
   */
  public static CoreElement fromUtilityElement(CoreUtilityElement obj) {
    return fromHandle(nativeFromUtilityElement(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromUtilityElement(long handle);

  public static CoreElement fromUtilityPropagator(CoreUtilityPropagator obj) {
    return fromHandle(nativeFromUtilityPropagator(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromUtilityPropagator(long handle);

  public static CoreElement fromUtilityTraceFunctionBarrier(CoreUtilityTraceFunctionBarrier obj) {
    return fromHandle(nativeFromUtilityTraceFunctionBarrier(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromUtilityTraceFunctionBarrier(long handle);

  /**
   * Reverse of getValueAsWMSLayerInfo.
   */
  public static CoreElement fromWMSLayerInfo(CoreWMSLayerInfo obj) {
    return fromHandle(nativeFromWMSLayerInfo(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromWMSLayerInfo(long handle);

  /**
   * Readers in this group that have no asX form call their native getter directly; the others
   * delegate to the asX method, so both names return the same value.
   */
  public CoreAnalysisOverlay getValueAsAnalysisOverlay() {
    return CoreAnalysisOverlay.fromHandle(nativeGetValueAsAnalysisOverlay(getHandle()));
  }

  private static native long nativeGetValueAsAnalysisOverlay(long handle);

  /**
   * CoreArcGISFeature builds its wrapper through createFromHandle; this class has no
   * fromArcGISFeature, so the kind is read here but not built here.
   */
  public CoreArcGISFeature getValueAsArcGISFeature() {
    return CoreArcGISFeature.createFromHandle(nativeGetValueAsArcGISFeature(getHandle()));
  }

  private static native long nativeGetValueAsArcGISFeature(long handle);

  public CoreArcGISFeatureTable getValueAsArcGISFeatureTable() {
    return CoreArcGISFeatureTable.createFromHandle(nativeGetValueAsArcGISFeatureTable(getHandle()));
  }

  private static native long nativeGetValueAsArcGISFeatureTable(long handle);

  /**
   * Delegates, so the result is identical to asArcGISSublayer.
   */
  public CoreArcGISSublayer getValueAsArcGISSublayer() {
    return asArcGISSublayer();
  }

  public CoreArray getValueAsArray() {
    return asArray();
  }

  public CoreAttachment getValueAsAttachment() {
    return asAttachment();
  }

  public CoreAttributeParameterValue getValueAsAttributeParameterValue() {
    return asAttributeParameterValue();
  }

  public CoreBookmark getValueAsBookmark() {
    return asBookmark();
  }

  /**
   * Same native read as asBool and getBoolean.
   */
  public boolean getValueAsBool() {
    return asBool();
  }

  public CoreClassBreak getValueAsClassBreak() {
    return asClassBreak();
  }

  /**
   * The closest facility parameters, result and route readers each call their own native getter;
   * no fromX here builds those kinds.
   */
  public CoreClosestFacilityParameters getValueAsClosestFacilityParameters() {
    return CoreClosestFacilityParameters.fromHandle(nativeGetValueAsClosestFacilityParameters(getHandle()));
  }

  private static native long nativeGetValueAsClosestFacilityParameters(long handle);

  public CoreClosestFacilityResult getValueAsClosestFacilityResult() {
    return CoreClosestFacilityResult.fromHandle(nativeGetValueAsClosestFacilityResult(getHandle()));
  }

  private static native long nativeGetValueAsClosestFacilityResult(long handle);

  public CoreClosestFacilityRoute getValueAsClosestFacilityRoute() {
    return CoreClosestFacilityRoute.fromHandle(nativeGetValueAsClosestFacilityRoute(getHandle()));
  }

  private static native long nativeGetValueAsClosestFacilityRoute(long handle);

  public CoreCodedValue getValueAsCodedValue() {
    return asCodedValue();
  }

  public CoreCostAttribute getValueAsCostAttribute() {
    return asCostAttribute();
  }

  public CoreDateTime getValueAsDateTime() {
    return asDateTime();
  }

  public CoreDatumTransformation getValueAsDatumTransformation() {
    return CoreDatumTransformation.fromHandle(nativeGetValueAsDatumTransformation(getHandle()));
  }

  private static native long nativeGetValueAsDatumTransformation(long handle);

  public CoreDictionary getValueAsDictionary() {
    return asDictionary();
  }

  public CoreDictionarySymbolStyleConfiguration getValueAsDictionarySymbolStyleConfiguration() {
    // CoreDictionarySymbolStyleConfiguration wraps the handle through its own
    // createCoreDictionarySymbolStyleConfigurationFromHandle factory.
    return CoreDictionarySymbolStyleConfiguration.createCoreDictionarySymbolStyleConfigurationFromHandle(nativeGetValueAsDictionarySymbolStyleConfiguration(getHandle()));
  }

  private static native long nativeGetValueAsDictionarySymbolStyleConfiguration(long handle);

  public CoreDirectionEvent getValueAsDirectionEvent() {
    return asDirectionEvent();
  }

  public CoreDirectionManeuver getValueAsDirectionManeuver() {
    return asDirectionManeuver();
  }

  public CoreDirectionMessage getValueAsDirectionMessage() {
    return asDirectionMessage();
  }

  public CoreDistanceSymbolRange getValueAsDistanceSymbolRange() {
    return CoreDistanceSymbolRange.fromHandle(nativeGetValueAsDistanceSymbolRange(getHandle()));
  }

  private static native long nativeGetValueAsDistanceSymbolRange(long handle);

  public CoreDomain getValueAsDomain() {
    return asDomain();
  }

  public CoreENCDataset getValueAsENCDataset() {
    return CoreENCDataset.fromHandle(nativeGetValueAsENCDataset(getHandle()));
  }

  private static native long nativeGetValueAsENCDataset(long handle);

  public CoreENCFeature getValueAsENCFeature() {
    return CoreENCFeature.fromHandle(nativeGetValueAsENCFeature(getHandle()));
  }

  private static native long nativeGetValueAsENCFeature(long handle);

  public CoreEditResult getValueAsEditResult() {
    return asEditResult();
  }

  public CoreElevationSource getValueAsElevationSource() {
    return CoreElevationSource.fromHandle(nativeGetValueAsElevationSource(getHandle()));
  }

  private static native long nativeGetValueAsElevationSource(long handle);

  /**
   * This class has no fromError, so error elements are read here but not built here.
   */
  public CoreError getValueAsError() {
    return CoreError.fromHandle(nativeGetValueAsError(getHandle()));
  }

  private static native long nativeGetValueAsError(long handle);

  public CoreEstimateTileCacheSizeResult getValueAsEstimateTileCacheSizeResult() {
    return asEstimateTileCacheSizeResult();
  }

  public CoreExportTileCacheParameters getValueAsExportTileCacheParameters() {
    return asExportTileCacheParameters();
  }

  public CoreExportVectorTilesParameters getValueAsExportVectorTilesParameters() {
    return CoreExportVectorTilesParameters.fromHandle(nativeGetValueAsExportVectorTilesParameters(getHandle()));
  }

  private static native long nativeGetValueAsExportVectorTilesParameters(long handle);

  public CoreExtensionLicense getValueAsExtensionLicense() {
    return asExtensionLicense();
  }

  public CoreFacility getValueAsFacility() {
    return CoreFacility.fromHandle(nativeGetValueAsFacility(getHandle()));
  }

  private static native long nativeGetValueAsFacility(long handle);

  public CoreFeature getValueAsFeature() {
    return asFeature();
  }

  public CoreFeatureCollectionTable getValueAsFeatureCollectionTable() {
    return asFeatureCollectionTable();
  }

  /**
   * Delegates to asFeatureEditResult, so the wrapper comes from fromFeatureEditHandle.
   */
  public CoreFeatureEditResult getValueAsFeatureEditResult() {
    return asFeatureEditResult();
  }

  public CoreFeatureSubtype getValueAsFeatureSubtype() {
    return CoreFeatureSubtype.fromHandle(nativeGetValueAsFeatureSubtype(getHandle()));
  }

  private static native long nativeGetValueAsFeatureSubtype(long handle);

  public CoreFeatureTable getValueAsFeatureTable() {
    return CoreFeatureTable.fromHandle(nativeGetValueAsFeatureTable(getHandle()));
  }

  private static native long nativeGetValueAsFeatureTable(long handle);

  public CoreFeatureTemplate getValueAsFeatureTemplate() {
    return asFeatureTemplate();
  }

  public CoreFeatureType getValueAsFeatureType() {
    return asFeatureType();
  }

  public CoreField getValueAsField() {
    return asField();
  }

  public float getValueAsFloat32() {
    return asFloat32();
  }

  public double getValueAsFloat64() {
    return asFloat64();
  }

  public CoreGUID getValueAsGUID() {
    return asGUID();
  }

  public CoreGenerateGeodatabaseParameters getValueAsGenerateGeodatabaseParameters() {
    return asGenerateGeodatabaseParameters();
  }

  public CoreGenerateLayerOption getValueAsGenerateLayerOption() {
    return asGenerateLayerOption();
  }

  public CoreGeoPackageFeatureTable getValueAsGeoPackageFeatureTable() {
    return CoreGeoPackageFeatureTable.fromHandle(nativeGetValueAsGeoPackageFeatureTable(getHandle()));
  }

  private static native long nativeGetValueAsGeoPackageFeatureTable(long handle);

  public CoreGeocodeResult getValueAsGeocodeResult() {
    return asGeocodeResult();
  }

  public CoreGeodatabase getValueAsGeodatabase() {
    return asGeodatabase();
  }

  public CoreGeodatabaseFeatureTable getValueAsGeodatabaseFeatureTable() {
    return asGeodatabaseFeatureTable();
  }

  public CoreGeographicTransformationStep getValueAsGeographicTransformationStep() {
    return CoreGeographicTransformationStep.fromHandle(nativeGetValueAsGeographicTransformationStep(getHandle()));
  }

  private static native long nativeGetValueAsGeographicTransformationStep(long handle);

  public CoreGeometry getValueAsGeometry() {
    return asGeometry();
  }

  public CoreGeoprocessingParameter getValueAsGeoprocessingParameter() {
    return asGeoprocessingParameter();
  }

  public CoreGeoprocessingParameterInfo getValueAsGeoprocessingParameterInfo() {
    return CoreGeoprocessingParameterInfo.fromHandle(nativeGetValueAsGeoprocessingParameterInfo(getHandle()));
  }

  private static native long nativeGetValueAsGeoprocessingParameterInfo(long handle);

  public CoreGraphic getValueAsGraphic() {
    return asGraphic();
  }

  public CoreGraphicsOverlay getValueAsGraphicsOverlay() {
    return asGraphicsOverlay();
  }

  public CoreIdInfo getValueAsIdInfo() {
    return asIdInfo();
  }

  public CoreIdentifyGraphicsOverlayResult getValueAsIdentifyGraphicsOverlayResult() {
    return asIdentifyGraphicsOverlayResult();
  }

  /**
   * Wraps through createCoreImageOverlayFromHandle; fromImageOverlay near the end of the class
   * builds the reverse.
   */
  public CoreImageOverlay getValueAsImageOverlay() {
    return CoreImageOverlay.createCoreImageOverlayFromHandle(nativeGetValueAsImageOverlay(getHandle()));
  }

  private static native long nativeGetValueAsImageOverlay(long handle);

  public CoreIncident getValueAsIncident() {
    return CoreIncident.fromHandle(nativeGetValueAsIncident(getHandle()));
  }

  private static native long nativeGetValueAsIncident(long handle);

  public short getValueAsInt16() {
    return asInt16();
  }

  public int getValueAsInt32() {
    return asInt32();
  }

  public long getValueAsInt64() {
    return asInt64();
  }

  public byte getValueAsInt8() {
    return asInt8();
  }

  public CoreJob getValueAsJob() {
    return CoreJob.fromHandle(nativeGetValueAsJob(getHandle()));
  }

  private static native long nativeGetValueAsJob(long handle);

  public CoreJobMessage getValueAsJobMessage() {
    return asJobMessage();
  }

  public CoreKMLGeometry getValueAsKMLGeometry() {
    return CoreKMLGeometry.fromHandle(nativeGetValueAsKMLGeometry(getHandle()));
  }

  private static native long nativeGetValueAsKMLGeometry(long handle);

  public CoreLabelingInfo getValueAsLabelingInfo() {
    return CoreLabelingInfo.fromHandle(nativeGetValueAsLabelingInfo(getHandle()));
  }

  private static native long nativeGetValueAsLabelingInfo(long handle);

  public CoreLayer getValueAsLayer() {
    return asLayer();
  }

  public CoreLegendInfo getValueAsLegendInfo() {
    return asLegendInfo();
  }

  public CoreLevelOfDetail getValueAsLevelOfDetail() {
    return asLevelOfDetail();
  }

  /**
   * Delegates, so the wrapper comes from CoreLocatorAttribute.fromNative.
   */
  public CoreLocatorAttribute getValueAsLocatorAttribute() {
    return asLocatorAttribute();
  }

  public CoreMap getValueAsMap() {
    return asMap();
  }

  /**
   * Returns CoreOfflineCapability, a different type from the CoreOfflineMapCapabilities returned
   * by getOfflineMapCapabilities; each uses its own native getter.
   */
  public CoreOfflineCapability getValueAsOfflineCapability() {
    return CoreOfflineCapability.createCoreOfflineCapabilityFromHandle(nativeGetValueAsOfflineCapability(getHandle()));
  }

  private static native long nativeGetValueAsOfflineCapability(long handle);

  public CoreOfflineMapParametersKey getValueAsOfflineMapParametersKey() {
    return CoreOfflineMapParametersKey.fromHandle(nativeGetValueAsOfflineMapParametersKey(getHandle()));
  }

  private static native long nativeGetValueAsOfflineMapParametersKey(long handle);

  public CoreOfflineMapSyncLayerResult getValueAsOfflineMapSyncLayerResult() {
    return CoreOfflineMapSyncLayerResult.fromHandle(nativeGetValueAsOfflineMapSyncLayerResult(getHandle()));
  }

  private static native long nativeGetValueAsOfflineMapSyncLayerResult(long handle);

  public CoreOrderBy getValueAsOrderBy() {
    return CoreOrderBy.fromHandle(nativeGetValueAsOrderBy(getHandle()));
  }

  private static native long nativeGetValueAsOrderBy(long handle);

  public CorePointBarrier getValueAsPointBarrier() {
    return asPointBarrier();
  }

  public CorePolygonBarrier getValueAsPolygonBarrier() {
    return asPolygonBarrier();
  }

  public CorePolylineBarrier getValueAsPolylineBarrier() {
    return asPolylineBarrier();
  }

  public CorePopup getValueAsPopup() {
    return asPopup();
  }

  public CorePopupExpression getValueAsPopupExpression() {
    return CorePopupExpression.createCorePopupExpressionFromHandle(nativeGetValueAsPopupExpression(getHandle()));
  }

  private static native long nativeGetValueAsPopupExpression(long handle);

  public CorePopupExpressionEvaluation getValueAsPopupExpressionEvaluation() {
    return CorePopupExpressionEvaluation.createCorePopupExpressionEvaluationFromHandle(nativeGetValueAsPopupExpressionEvaluation(getHandle()));
  }

  private static native long nativeGetValueAsPopupExpressionEvaluation(long handle);

  public CorePopupField getValueAsPopupField() {
    return asPopupField();
  }

  public CorePopupMedia getValueAsPopupMedia() {
    return asPopupMedia();
  }

  public CorePopupRelatedFeaturesSortOrder getValueAsPopupRelatedFeaturesSortOrder() {
    return CorePopupRelatedFeaturesSortOrder.fromHandle(nativeGetValueAsPopupRelatedFeaturesSortOrder(getHandle()));
  }

  private static native long nativeGetValueAsPopupRelatedFeaturesSortOrder(long handle);

  public CorePortalItem getValueAsPortalItem() {
    return CorePortalItem.createFromHandle(nativeGetValueAsPortalItem(getHandle()));
  }

  private static native long nativeGetValueAsPortalItem(long handle);

  public CorePreplannedMapArea getValueAsPreplannedMapArea() {
    return CorePreplannedMapArea.fromHandle(nativeGetValueAsPreplannedMapArea(getHandle()));
  }

  private static native long nativeGetValueAsPreplannedMapArea(long handle);

  public CoreRelatedFeatureQueryResult getValueAsRelatedFeatureQueryResult() {
    return CoreRelatedFeatureQueryResult.fromHandle(nativeGetValueAsRelatedFeatureQueryResult(getHandle()));
  }

  private static native long nativeGetValueAsRelatedFeatureQueryResult(long handle);

  public CoreRelationshipInfo getValueAsRelationshipInfo() {
    return CoreRelationshipInfo.fromHandle(nativeGetValueAsRelationshipInfo(getHandle()));
  }

  private static native long nativeGetValueAsRelationshipInfo(long handle);

  public CoreRenderingRuleInfo getValueAsRenderingRuleInfo() {
    return CoreRenderingRuleInfo.fromHandle(nativeGetValueAsRenderingRuleInfo(getHandle()));
  }

  private static native long nativeGetValueAsRenderingRuleInfo(long handle);

  public CoreRestrictionAttribute getValueAsRestrictionAttribute() {
    return asRestrictionAttribute();
  }

  public CoreRoute getValueAsRoute() {
    return asRoute();
  }

  public CoreRouteParameters getValueAsRouteParameters() {
    return asRouteParameters();
  }

  public CoreRouteResult getValueAsRouteResult() {
    return asRouteResult();
  }

  /**
   * CoreScene wraps the handle through fromNativeHandle.
   */
  public CoreScene getValueAsScene() {
    return CoreScene.fromNativeHandle(nativeGetValueAsScene(getHandle()));
  }

  private static native long nativeGetValueAsScene(long handle);

  public CoreServiceAreaFacility getValueAsServiceAreaFacility() {
    return CoreServiceAreaFacility.fromHandle(nativeGetValueAsServiceAreaFacility(getHandle()));
  }

  private static native long nativeGetValueAsServiceAreaFacility(long handle);

  public CoreServiceAreaParameters getValueAsServiceAreaParameters() {
    return CoreServiceAreaParameters.fromHandle(nativeGetValueAsServiceAreaParameters(getHandle()));
  }

  private static native long nativeGetValueAsServiceAreaParameters(long handle);

  public CoreServiceAreaPolygon getValueAsServiceAreaPolygon() {
    return CoreServiceAreaPolygon.fromHandle(nativeGetValueAsServiceAreaPolygon(getHandle()));
  }

  private static native long nativeGetValueAsServiceAreaPolygon(long handle);

  public CoreServiceAreaPolyline getValueAsServiceAreaPolyline() {
    return CoreServiceAreaPolyline.fromHandle(nativeGetValueAsServiceAreaPolyline(getHandle()));
  }

  private static native long nativeGetValueAsServiceAreaPolyline(long handle);

  public CoreServiceAreaResult getValueAsServiceAreaResult() {
    return CoreServiceAreaResult.fromHandle(nativeGetValueAsServiceAreaResult(getHandle()));
  }

  private static native long nativeGetValueAsServiceAreaResult(long handle);

  /**
   * Uses CoreServiceFeatureTable.fromPointer, like the popup field and media readers.
   */
  public CoreServiceFeatureTable getValueAsServiceFeatureTable() {
    return CoreServiceFeatureTable.fromPointer(nativeGetValueAsServiceFeatureTable(getHandle()));
  }

  private static native long nativeGetValueAsServiceFeatureTable(long handle);

  public CoreSpatialReference getValueAsSpatialReference() {
    return CoreSpatialReference.fromHandle(nativeGetValueAsSpatialReference(getHandle()));
  }

  private static native long nativeGetValueAsSpatialReference(long handle);

  /**
   * getValueAsStatisticDefinition reads through its own native getter; fromStatisticDefinition
   * builds the reverse.
   */
  public CoreStatisticDefinition getValueAsStatisticDefinition() {
    return CoreStatisticDefinition.fromHandle(nativeGetValueAsStatisticDefinition(getHandle()));
  }

  private static native long nativeGetValueAsStatisticDefinition(long handle);

  public CoreStatisticRecord getValueAsStatisticRecord() {
    return CoreStatisticRecord.fromHandle(nativeGetValueAsStatisticRecord(getHandle()));
  }

  private static native long nativeGetValueAsStatisticRecord(long handle);

  public CoreStatisticsQueryResult getValueAsStatisticsQueryResult() {
    return CoreStatisticsQueryResult.fromHandle(nativeGetValueAsStatisticsQueryResult(getHandle()));
  }

  private static native long nativeGetValueAsStatisticsQueryResult(long handle);

  public CoreStop getValueAsStop() {
    return asStop();
  }

  /**
   * Delegates to asString, so it decodes UTF-8 and returns null when the native side gives no
   * bytes.
   */
  public String getValueAsString() {
    return asString();
  }

  public CoreSubtypeSublayer getValueAsSubtypeSublayer() {
    return CoreSubtypeSublayer.createCoreSubtypeSublayerFromHandle(nativeGetValueAsSubtypeSublayer(getHandle()));
  }

  private static native long nativeGetValueAsSubtypeSublayer(long handle);

  public CoreSuggestResult getValueAsSuggestResult() {
    return asSuggestResult();
  }

  public CoreSymbol getValueAsSymbol() {
    return asSymbol();
  }

  public CoreSymbolStyleSearchResult getValueAsSymbolStyleSearchResult() {
    return CoreSymbolStyleSearchResult.fromHandle(nativeGetValueAsSymbolStyleSearchResult(getHandle()));
  }

  private static native long nativeGetValueAsSymbolStyleSearchResult(long handle);

  public CoreSyncLayerOption getValueAsSyncLayerOption() {
    return asSyncLayerOption();
  }

  public CoreTileCache getValueAsTileCache() {
    return asTileCache();
  }

  public CoreTransportationNetworkDataset getValueAsTransportationNetworkDataset() {
    return asTransportationNetworkDataset();
  }

  public CoreTravelMode getValueAsTravelMode() {
    return asTravelMode();
  }

  /**
   * The unsigned readers here delegate to the asUInt methods and keep their widened types: int for
   * 16-bit, long for 32-bit and 64-bit, short for 8-bit.
   */
  public int getValueAsUInt16() {
    return asUInt16();
  }

  public long getValueAsUInt32() {
    return asUInt32();
  }

  public long getValueAsUInt64() {
    return asUInt64();
  }

  public short getValueAsUInt8() {
    return asUInt8();
  }

  public CoreUniqueValue getValueAsUniqueValue() {
    return asUniqueValue();
  }

  /**
   * The utility network readers from here through getValueAsUtilityTraceFunctionBarrier each wrap
   * through a createCore...FromHandle factory named after the target class.
   */
  public CoreUtilityAssetGroup getValueAsUtilityAssetGroup() {
    return CoreUtilityAssetGroup.createCoreUtilityAssetGroupFromHandle(nativeGetValueAsUtilityAssetGroup(getHandle()));
  }

  private static native long nativeGetValueAsUtilityAssetGroup(long handle);

  public CoreUtilityAssetType getValueAsUtilityAssetType() {
    return CoreUtilityAssetType.createCoreUtilityAssetTypeFromHandle(nativeGetValueAsUtilityAssetType(getHandle()));
  }

  private static native long nativeGetValueAsUtilityAssetType(long handle);

  public CoreUtilityAssociation getValueAsUtilityAssociation() {
    return CoreUtilityAssociation.createCoreUtilityAssociationFromHandle(nativeGetValueAsUtilityAssociation(getHandle()));
  }

  private static native long nativeGetValueAsUtilityAssociation(long handle);

  public CoreUtilityCategory getValueAsUtilityCategory() {
    return CoreUtilityCategory.createCoreUtilityCategoryFromHandle(nativeGetValueAsUtilityCategory(getHandle()));
  }

  private static native long nativeGetValueAsUtilityCategory(long handle);

  public CoreUtilityDomainNetwork getValueAsUtilityDomainNetwork() {
    return CoreUtilityDomainNetwork.createCoreUtilityDomainNetworkFromHandle(nativeGetValueAsUtilityDomainNetwork(getHandle()));
  }

  private static native long nativeGetValueAsUtilityDomainNetwork(long handle);

  public CoreUtilityElement getValueAsUtilityElement() {
    return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeGetValueAsUtilityElement(getHandle()));
  }

  private static native long nativeGetValueAsUtilityElement(long handle);

  public CoreUtilityNetworkAttribute getValueAsUtilityNetworkAttribute() {
    return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetValueAsUtilityNetworkAttribute(getHandle()));
  }

  private static native long nativeGetValueAsUtilityNetworkAttribute(long handle);

  public CoreUtilityNetworkSource getValueAsUtilityNetworkSource() {
    return CoreUtilityNetworkSource.createCoreUtilityNetworkSourceFromHandle(nativeGetValueAsUtilityNetworkSource(getHandle()));
  }

  private static native long nativeGetValueAsUtilityNetworkSource(long handle);

  public CoreUtilityPropagator getValueAsUtilityPropagator() {
    return CoreUtilityPropagator.createCoreUtilityPropagatorFromHandle(nativeGetValueAsUtilityPropagator(getHandle()));
  }

  private static native long nativeGetValueAsUtilityPropagator(long handle);

  public CoreUtilityTerminal getValueAsUtilityTerminal() {
    return CoreUtilityTerminal.createCoreUtilityTerminalFromHandle(nativeGetValueAsUtilityTerminal(getHandle()));
  }

  private static native long nativeGetValueAsUtilityTerminal(long handle);

  public CoreUtilityTerminalConfiguration getValueAsUtilityTerminalConfiguration() {
    return CoreUtilityTerminalConfiguration.createCoreUtilityTerminalConfigurationFromHandle(nativeGetValueAsUtilityTerminalConfiguration(getHandle()));
  }

  private static native long nativeGetValueAsUtilityTerminalConfiguration(long handle);

  public CoreUtilityTerminalConfigurationPath getValueAsUtilityTerminalConfigurationPath() {
    return CoreUtilityTerminalConfigurationPath.createCoreUtilityTerminalConfigurationPathFromHandle(nativeGetValueAsUtilityTerminalConfigurationPath(getHandle()));
  }

  private static native long nativeGetValueAsUtilityTerminalConfigurationPath(long handle);

  public CoreUtilityTerminalPath getValueAsUtilityTerminalPath() {
    return CoreUtilityTerminalPath.createCoreUtilityTerminalPathFromHandle(nativeGetValueAsUtilityTerminalPath(getHandle()));
  }

  private static native long nativeGetValueAsUtilityTerminalPath(long handle);

  public CoreUtilityTier getValueAsUtilityTier() {
    return CoreUtilityTier.createCoreUtilityTierFromHandle(nativeGetValueAsUtilityTier(getHandle()));
  }

  private static native long nativeGetValueAsUtilityTier(long handle);

  public CoreUtilityTierGroup getValueAsUtilityTierGroup() {
    return CoreUtilityTierGroup.createCoreUtilityTierGroupFromHandle(nativeGetValueAsUtilityTierGroup(getHandle()));
  }

  private static native long nativeGetValueAsUtilityTierGroup(long handle);

  public CoreUtilityTraceFunctionBarrier getValueAsUtilityTraceFunctionBarrier() {
    return CoreUtilityTraceFunctionBarrier.createCoreUtilityTraceFunctionBarrierFromHandle(nativeGetValueAsUtilityTraceFunctionBarrier(getHandle()));
  }

  private static native long nativeGetValueAsUtilityTraceFunctionBarrier(long handle);

  /**
   * Unlike the neighbouring utility readers, this one uses
   * CoreUtilityTraceResult.createFromHandle.
   */
  public CoreUtilityTraceResult getValueAsUtilityTraceResult() {
    return CoreUtilityTraceResult.createFromHandle(nativeGetValueAsUtilityTraceResult(getHandle()));
  }

  private static native long nativeGetValueAsUtilityTraceResult(long handle);

  public CoreWFSLayerInfo getValueAsWFSLayerInfo() {
    return CoreWFSLayerInfo.fromHandle(nativeGetValueAsWFSLayerInfo(getHandle()));
  }

  private static native long nativeGetValueAsWFSLayerInfo(long handle);

  public CoreWMSFeature getValueAsWMSFeature() {
    return CoreWMSFeature.fromHandle(nativeGetValueAsWMSFeature(getHandle()));
  }

  private static native long nativeGetValueAsWMSFeature(long handle);

  public CoreWMSLayerInfo getValueAsWMSLayerInfo() {
    return CoreWMSLayerInfo.fromHandle(nativeGetValueAsWMSLayerInfo(getHandle()));
  }

  private static native long nativeGetValueAsWMSLayerInfo(long handle);

  public CoreWMSSublayer getValueAsWMSSublayer() {
    return CoreWMSSublayer.fromHandle(nativeGetValueAsWMSSublayer(getHandle()));
  }

  private static native long nativeGetValueAsWMSSublayer(long handle);

  public CoreWMTSLayerInfo getValueAsWMTSLayerInfo() {
    return CoreWMTSLayerInfo.fromHandle(nativeGetValueAsWMTSLayerInfo(getHandle()));
  }

  private static native long nativeGetValueAsWMTSLayerInfo(long handle);

  /**
   * Reverse of getValueAsImageOverlay, which wraps with createCoreImageOverlayFromHandle.
   */
  public static CoreElement fromImageOverlay(CoreImageOverlay obj) {
    return fromHandle(nativeFromImageOverlay(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromImageOverlay(long handle);

  // Accessors in the forms the public classes call.
  public CoreStatisticRecord asStatisticRecord() {
    // Shares nativeGetValueAsStatisticRecord with getValueAsStatisticRecord, so both names return
    // the same native value wrapped the same way.
    return CoreStatisticRecord.fromHandle(nativeGetValueAsStatisticRecord(getHandle()));
  }

  public CoreStatisticsQueryResult asStatisticsQueryResult() {
    // Shares nativeGetValueAsStatisticsQueryResult with getValueAsStatisticsQueryResult.
    return CoreStatisticsQueryResult.fromHandle(nativeGetValueAsStatisticsQueryResult(getHandle()));
  }

  public CoreSymbolStyleSearchParameters asSymbolStyleSearchParameters() {
    // Only this name reads symbol style search parameters, and no fromX here builds them.
    return CoreSymbolStyleSearchParameters.fromHandle(nativeGetValueAsSymbolStyleSearchParameters(getHandle()));
  }

  private static native long nativeGetValueAsSymbolStyleSearchParameters(long handle);

  public CoreSymbolStyleSearchResult asSymbolStyleSearchResult() {
    // Shares nativeGetValueAsSymbolStyleSearchResult with getValueAsSymbolStyleSearchResult.
    return CoreSymbolStyleSearchResult.fromHandle(nativeGetValueAsSymbolStyleSearchResult(getHandle()));
  }

  public CoreArray getArray() {
    // Delegates to asArray, the same read as getValueAsArray.
    return asArray();
  }

  public boolean getBoolean() {
    // Delegates to asBool, so it matches getValueAsBool.
    return asBool();
  }

  public CoreExportTileCacheParameters getExportTileCacheParameters() {
    return asExportTileCacheParameters();
  }

  public CoreExportVectorTilesParameters getExportVectorTilesParameters() {
    // Calls nativeGetValueAsExportVectorTilesParameters directly, exactly as
    // getValueAsExportVectorTilesParameters does.
    return CoreExportVectorTilesParameters.fromHandle(nativeGetValueAsExportVectorTilesParameters(getHandle()));
  }

  public CoreGeoprocessingFeatureSet getFeatureSet() {
    // Delegates to asGeoprocessingFeatureSet, the only other name for this read.
    return asGeoprocessingFeatureSet();
  }

  public CoreGenerateGeodatabaseParameters getGenerateGeodatabaseParameters() {
    return asGenerateGeodatabaseParameters();
  }

  public CoreGenerateOfflineMapParameters getGenerateOfflineMapParameters() {
    // The only reader for generate offline map parameters here; no fromX builds them.
    return CoreGenerateOfflineMapParameters.fromHandle(nativeGetValueAsGenerateOfflineMapParameters(getHandle()));
  }

  private static native long nativeGetValueAsGenerateOfflineMapParameters(long handle);

  public CoreGeoprocessingParameters getGeoprocessingParameters() {
    // Reads through nativeGetValueAsGeoprocessingParameters, distinct from
    // asGeoprocessingParameter, which uses nativeGetValueAsGeoprocessingParameter and returns
    // CoreGeoprocessingParameter.
    return CoreGeoprocessingParameters.fromHandle(nativeGetValueAsGeoprocessingParameters(getHandle()));
  }

  private static native long nativeGetValueAsGeoprocessingParameters(long handle);

  public CoreIdentifyGraphicsOverlayResult getIdentifyGraphicsOverlayResult() {
    return asIdentifyGraphicsOverlayResult();
  }

  public CoreIdentifyLayerResult getIdentifyLayerResult() {
    return asIdentifyLayerResult();
  }

  public CoreImage getImage() {
    return asImage();
  }

  public CoreOfflineMapCapabilities getOfflineMapCapabilities() {
    // The only reader for CoreOfflineMapCapabilities here, through its own native getter.
    return CoreOfflineMapCapabilities.fromHandle(nativeGetValueAsOfflineMapCapabilities(getHandle()));
  }

  private static native long nativeGetValueAsOfflineMapCapabilities(long handle);

  public CoreServiceAreaParameters getServiceAreaParameters() {
    // Shares nativeGetValueAsServiceAreaParameters with getValueAsServiceAreaParameters.
    return CoreServiceAreaParameters.fromHandle(nativeGetValueAsServiceAreaParameters(getHandle()));
  }

  public CoreServiceAreaResult getServiceAreaResult() {
    // Shares nativeGetValueAsServiceAreaResult with getValueAsServiceAreaResult.
    return CoreServiceAreaResult.fromHandle(nativeGetValueAsServiceAreaResult(getHandle()));
  }

  public CoreSyncGeodatabaseParameters getSyncGeodatabaseParameters() {
    // Delegates to asSyncGeodatabaseParameters, as getValueAs has no form for this type here.
    return asSyncGeodatabaseParameters();
  }

  // Further accessors and factories the later version's converters call.
  public CoreAnnotationSublayer getValueAsAnnotationSublayer() {
    // CoreAnnotationSublayer wraps through createCoreAnnotationSublayerFromHandle.
    return CoreAnnotationSublayer.createCoreAnnotationSublayerFromHandle(nativeGetValueAsAnnotationSublayer(getHandle()));
  }

  private static native long nativeGetValueAsAnnotationSublayer(long handle);

  public CoreGeoPackageRaster getValueAsGeoPackageRaster() {
    return CoreGeoPackageRaster.fromHandle(nativeGetValueAsGeoPackageRaster(getHandle()));
  }

  private static native long nativeGetValueAsGeoPackageRaster(long handle);

  public CoreGeometricEffect getValueAsGeometricEffect() {
    // Reverse of fromGeometricEffect; the wrapper comes from CoreGeometricEffect.createFromHandle.
    return CoreGeometricEffect.createFromHandle(nativeGetValueAsGeometricEffect(getHandle()));
  }

  private static native long nativeGetValueAsGeometricEffect(long handle);

  public CoreKMLNode getValueAsKMLNode() {
    // CoreKMLNode wraps the handle through wrapHandle.
    return CoreKMLNode.wrapHandle(nativeGetValueAsKMLNode(getHandle()));
  }

  private static native long nativeGetValueAsKMLNode(long handle);

  public CoreLabelDefinition getValueAsLabelDefinition() {
    return CoreLabelDefinition.fromHandle(nativeGetValueAsLabelDefinition(getHandle()));
  }

  private static native long nativeGetValueAsLabelDefinition(long handle);

  public MapImageFormat getValueAsMapServiceImageFormat() {
    // The native getter returns an int code that MapImageFormat.fromValue maps to the enum, so
    // this reader yields an enum constant rather than a wrapper with its own handle.
    return MapImageFormat.fromValue(nativeGetValueAsMapServiceImageFormat(getHandle()));
  }

  private static native int nativeGetValueAsMapServiceImageFormat(long handle);

  public CoreRasterCell getValueAsRasterCell() {
    return CoreRasterCell.fromHandle(nativeGetValueAsRasterCell(getHandle()));
  }

  private static native long nativeGetValueAsRasterCell(long handle);

  public CoreSymbolLayer getValueAsSymbolLayer() {
    return CoreSymbolLayer.createFromHandle(nativeGetValueAsSymbolLayer(getHandle()));
  }

  private static native long nativeGetValueAsSymbolLayer(long handle);

  public CoreSyncLayerResult getValueAsSyncLayerResult() {
    return CoreSyncLayerResult.createCoreSyncLayerResultFromHandle(nativeGetValueAsSyncLayerResult(getHandle()));
  }

  private static native long nativeGetValueAsSyncLayerResult(long handle);

  public TileImageFormat getValueAsTileImageFormat() {
    // Same int-to-enum path as getValueAsMapServiceImageFormat, through TileImageFormat.fromValue.
    return TileImageFormat.fromValue(nativeGetValueAsTileImageFormat(getHandle()));
  }

  private static native int nativeGetValueAsTileImageFormat(long handle);

  public CoreUtilityTraceResultType getValueAsUtilityTraceResultType() {
    // The int code from native goes through CoreUtilityTraceResultType.fromValue;
    // fromUtilityTraceResultType at the end of the class sends getValue() the other way.
    return CoreUtilityTraceResultType.fromValue(nativeGetValueAsUtilityTraceResultType(getHandle()));
  }

  private static native int nativeGetValueAsUtilityTraceResultType(long handle);

  public CoreVectorMarkerSymbolElement getValueAsVectorMarkerSymbolElement() {
    return CoreVectorMarkerSymbolElement.createCoreVectorMarkerSymbolElementFromHandle(nativeGetValueAsVectorMarkerSymbolElement(getHandle()));
  }

  private static native long nativeGetValueAsVectorMarkerSymbolElement(long handle);

  public CoreWMTSTileMatrix getValueAsWMTSTileMatrix() {
    return CoreWMTSTileMatrix.fromHandle(nativeGetValueAsWMTSTileMatrix(getHandle()));
  }

  private static native long nativeGetValueAsWMTSTileMatrix(long handle);

  public CoreWMTSTileMatrixSet getValueAsWMTSTileMatrixSet() {
    return CoreWMTSTileMatrixSet.fromHandle(nativeGetValueAsWMTSTileMatrixSet(getHandle()));
  }

  private static native long nativeGetValueAsWMTSTileMatrixSet(long handle);

  /**
   * Reverse of getValueAsGeometricEffect.
   */
  public static CoreElement fromGeometricEffect(CoreGeometricEffect obj) {
    return fromHandle(nativeFromGeometricEffect(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromGeometricEffect(long handle);

  /**
   * Reverse of getValueAsPopupExpressionEvaluation, which wraps with
   * createCorePopupExpressionEvaluationFromHandle.
   */
  public static CoreElement fromPopupExpressionEvaluation(CorePopupExpressionEvaluation obj) {
    return fromHandle(nativeFromPopupExpressionEvaluation(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromPopupExpressionEvaluation(long handle);

  /**
   * Reverse of getValueAsSubtypeSublayer, which wraps with createCoreSubtypeSublayerFromHandle.
   */
  public static CoreElement fromSubtypeSublayer(CoreSubtypeSublayer obj) {
    return fromHandle(nativeFromSubtypeSublayer(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromSubtypeSublayer(long handle);

  /**
   * Reverse of getValueAsVectorMarkerSymbolElement, which wraps with
   * createCoreVectorMarkerSymbolElementFromHandle.
   */
  public static CoreElement fromVectorMarkerSymbolElement(CoreVectorMarkerSymbolElement obj) {
    return fromHandle(nativeFromVectorMarkerSymbolElement(obj != null ? obj.getHandle() : 0));
  }

  private static native long nativeFromVectorMarkerSymbolElement(long handle);

  /**
   * Sends the enum's int from getValue() instead of a handle, so there is no null branch: obj must
   * not be null, since a null argument throws NullPointerException before native code is called.
   */
  public static CoreElement fromUtilityTraceResultType(CoreUtilityTraceResultType obj) {
    return fromHandle(nativeFromUtilityTraceResultType(obj.getValue()));
  }

  private static native long nativeFromUtilityTraceResultType(int value);
}
