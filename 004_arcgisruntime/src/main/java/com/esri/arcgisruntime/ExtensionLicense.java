package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.util.DateConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreExtensionLicense;

import java.util.Calendar;

/**
 * Contains information about an extension license.
 *
 */
public final class ExtensionLicense {
  /**
   * Private: instances come only from createFromInternal, always with a non-null core object.
   */
  private ExtensionLicense(CoreExtensionLicense coreExtensionLicense) {
    mCoreExtensionLicense = coreExtensionLicense;
  }

  private final CoreExtensionLicense mCoreExtensionLicense;

  /**
   * Returns the extension name
   *
   * @return Extension name
   */
  public String getExtensionName() {
    // Each getter reads from the core object on every call; this class caches nothing.
    return mCoreExtensionLicense.getName();
  }

  /**
   * Returns the expiry date
   *
   * @return Expiry date
   */
  public Calendar getExpiry() {
    return DateConverter.toCalendar(mCoreExtensionLicense.getExpiry().getMilliseconds());
  }

  /**
   * Indicates if the license is permanent; if not, {@link #getExpiry()} method applies
   *
   * @return true if the extension is permanent
   */
  public boolean isPermanent() {
    return mCoreExtensionLicense.getIsPermanent();
  }

  /**
   * Returns the extension license status
   *
   * @return Extension license status
   */
  public LicenseStatus getLicenseStatus() {
    return EnumConverter.convert(mCoreExtensionLicense.getLicenseStatus());
  }

  /**
   * Create an ExtensionLicense using an internal CoreExtensionLicense.
   *
   * @param coreExtensionLicense Pointer to a CoreExtensionLicense object
   * @return ExtensionLicense with license info
   */
  public static ExtensionLicense createFromInternal(CoreExtensionLicense coreExtensionLicense) {
    // A null core object yields null rather than an empty ExtensionLicense.
    return coreExtensionLicense != null ? new ExtensionLicense(coreExtensionLicense) : null;
  }
}
