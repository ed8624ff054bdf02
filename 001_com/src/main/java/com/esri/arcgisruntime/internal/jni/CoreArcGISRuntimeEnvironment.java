/*
 * Static bridge from Java to the native runtime's settings: licensing, directories, graphics API,
 * screen coordinate units, beta watermark and leak detection. Each public method forwards to one
 * private native function. Enums are converted to their int values, wrapper arguments to handles
 * (0L for null), and returned handles to CoreLicense or CoreLicenseResult wrappers. The class
 * holds no state of its own.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISRuntimeEnvironment {

	public static void enableLeakDetection(boolean enable) {
        nativeEnableLeakDetection(enable);
   }
   private static native void nativeEnableLeakDetection(boolean enable);
   
	public static CoreLicense getLicense() {
        // The native call returns a handle, which CoreLicense.fromHandle wraps.
        return CoreLicense.fromHandle(nativeGetLicense());
   }
   private static native long nativeGetLicense();
   
	public static void setBetaWatermark(boolean enable) {
        nativeSetBetaWatermark(enable);
   }
   private static native void nativeSetBetaWatermark(boolean enable);
   
   /**
    * api.getValue() is read before the native call, so a null api throws NullPointerException in
    * Java; the same holds for sizeUnit in setScreenCoordinateType.
    */
   public static void setGraphicsApi(GraphicsApi api){
      nativeSetGraphicsAPI(api.getValue());
   }
   private static native void nativeSetGraphicsAPI(int api);
   
	public static void setInstallDirectory(String directory) {
        nativeSetInstallDirectory(directory);
   }
   private static native void nativeSetInstallDirectory(String directory);
   
	public static CoreLicenseResult setLicense(String value) {
        // The license string goes to native code as is, and the returned handle becomes a
        // CoreLicenseResult.
        return CoreLicenseResult.fromHandle(nativeSetLicense(value));
   }
   private static native long nativeSetLicense(String value);
   
	public static CoreLicenseResult setLicenseInfo(CoreLicenseInfo licenseInfo) {
        // A null licenseInfo is sent as handle 0L instead of failing in Java.
        return CoreLicenseResult.fromHandle(nativeSetLicenseInfo(licenseInfo != null ? licenseInfo.getNativeHandle() : 0L));
   }
   private static native long nativeSetLicenseInfo(long licenseInfo);
   
	public static CoreLicenseResult setLicenseWithExtensions(String value, CoreVector extensions) {
        // A null extensions vector is likewise sent as 0L, while value is passed unchanged.
        return CoreLicenseResult.fromHandle(nativeSetLicenseWithExtensions(value, extensions != null ? extensions.getNativeHandle() : 0L));
   }
   private static native long nativeSetLicenseWithExtensions(String value, long extensions);
   
	public static void setPlatformHelpersProvider(CorePlatformHelpersProvider provider) {
        // The provider's handle comes from getHandle, not from getNativeHandle as on the other
        // wrappers, and a null provider is sent as 0L.
        nativeSetPlatformHelpersProvider(provider != null ? provider.getHandle() : 0L);
   }
   private static native void nativeSetPlatformHelpersProvider(long provider);
   
	public static void setScreenCoordinateType(SizeUnit sizeUnit) {
        nativeSetScreenCoordinateType(sizeUnit.getValue());
   }
   private static native void nativeSetScreenCoordinateType(int sizeUnit);
   
	public static void setShaderDirectory(String directory) {
        nativeSetShaderDirectory(directory);
   }
   private static native void nativeSetShaderDirectory(String directory);
   
	public static void setTempDirectory(String directory) {
        nativeSetTempDirectory(directory);
   }
   private static native void nativeSetTempDirectory(String directory);
   

	static{
		// Although it is placed last, the JVM runs this when the class is initialized, which
		// happens before the first static method body executes, so runtime setup comes before any
		// native call here.
		com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
	}
}
