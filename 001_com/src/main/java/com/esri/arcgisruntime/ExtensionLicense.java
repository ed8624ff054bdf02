package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.bridge.DateConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreExtensionLicense;

import java.util.Calendar;

/**
 * Represents the Runtime license information for a specific extension, contained within a
 * {@link com.esri.arcgisruntime.License}.
 */
public final class ExtensionLicense {

  /**
   * The internal object that has access to the native Runtime.
   */
  private final CoreExtensionLicense mCoreExtensionLicense;

  /**
   * Wraps the internal extension license object.
   *
   * @param coreExtensionLicense the internal extension license
   */
  private ExtensionLicense(CoreExtensionLicense coreExtensionLicense) {
    // The constructor is private, so createFromInternal is the only way to build one.
    this.mCoreExtensionLicense = coreExtensionLicense;
  }

  /**
   * The name of this extension license.
   *
   * @return the String representing this license
   */
  public String getExtensionName() {
    return this.mCoreExtensionLicense.getName();
  }

  /**
   * The license expiry date.
   *
   * @return the timestamp of the expiry date
   */
  public Calendar getExpiry() {
    // Read from the native object on each call; nothing is cached here.
    return DateConverter.toCalendar(this.mCoreExtensionLicense.getExpiry().getUnixMilliseconds());
  }

  /**
   * Whether the extension is for a permanent license.
   *
   * @return whether the extension license is permanent
   */
  public boolean isPermanent() {
    return this.mCoreExtensionLicense.isPermanent();
  }

  /**
   * The status of the extension license.
   *
   * @return a {@link LicenseStatus} object
   */
  public LicenseStatus getLicenseStatus() {
    return EnumConverter.toLicenseStatus(this.mCoreExtensionLicense.getLicenseStatus());
  }

  /**
   * Creates the license from the provided native object.
   *
   * @param coreExtensionLicense to convert
   * @return converted extension license, or null if the argument was null
   */
  public static ExtensionLicense createFromInternal(CoreExtensionLicense coreExtensionLicense) {
    // Null in, null out, so callers need not test the native object first.
    return coreExtensionLicense != null ? new ExtensionLicense(coreExtensionLicense) : null;
  }
}
