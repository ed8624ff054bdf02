package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.DateConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreLicense;

import java.util.Calendar;
import java.util.List;

/**
 * Represents the Runtime license information for an application. The license describes the {@link
 * #getLicenseLevel() license level}, {@link #getLicenseType() license type} including expiry
 * information of the base license. The {@link #getExtensions() extension license} is a list of {@link
 * ExtensionLicense} objects contained within the license.
 */
public final class License {

  /**
   * The internal object that has access to the native Runtime.
   */
  private final CoreLicense mCoreLicense;

  /**
   * The extensions contained in this license, created on first access.
   */
  private List<ExtensionLicense> mExtensions;

  /**
   * Wraps the internal license object.
   *
   * @param coreLicense the internal license
   */
  private License(CoreLicense coreLicense) {
    // Instances come only from createFromInternal, which ArcGISRuntimeEnvironment.getLicense()
    // uses and caches.
    this.mCoreLicense = coreLicense;
  }

  /**
   * The base license level for the ArcGIS Runtime.
   *
   * @return the base license level for this license
   */
  public LicenseLevel getLicenseLevel() {
    // Level, expiry, status and type are read from the native object on every call; only the
    // extension list is cached.
    return EnumConverter.toLicenseLevel(this.mCoreLicense.getLicenseLevel());
  }

  /**
   * The license expiry date.
   *
   * @return a timestamp {@link Calendar} object
   */
  public Calendar getExpiry() {
    return DateConverter.toCalendar(this.mCoreLicense.getExpiry().getUnixMilliseconds());
  }

  /**
   * Whether the license is a permanent license. If {@code true} the license is permanent.
   *
   * @return a boolean.
   */
  public boolean isPermanent() {
    return this.mCoreLicense.isPermanent();
  }

  /**
   * The status of the current license.
   *
   * @return a {@link LicenseStatus} object
   */
  public LicenseStatus getLicenseStatus() {
    return EnumConverter.toLicenseStatus(this.mCoreLicense.getLicenseStatus());
  }

  /**
   * The type of the license.
   *
   * @return the {@link LicenseType}
   */
  public LicenseType getLicenseType() {
    return EnumConverter.toLicenseType(this.mCoreLicense.getLicenseType());
  }

  /**
   * The extension licenses contained in this {@code License} object.
   *
   * @return a list of {@link ExtensionLicense} in this {@code License} object
   */
  public List<ExtensionLicense> getExtensions() {
    if (this.mExtensions == null) {
      // Wrapped on the first call; every later call returns the same list object.
      this.mExtensions = CoreArrayList.wrap(this.mCoreLicense.getExtensions());
    }
    return this.mExtensions;
  }

  /**
   * Convert from an internal license to a public one.
   *
   * @param coreLicense to convert
   * @return the converted license, or null if the argument was null
   */
  public static License createFromInternal(CoreLicense coreLicense) {
    // Null in, null out, so getLicense() returns null when the core has no license.
    return coreLicense != null ? new License(coreLicense) : null;
  }
}
