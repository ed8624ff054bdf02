package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.util.DateConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.jni.CoreLicense;

import java.util.Calendar;
import java.util.List;

/**
 * Contains information about the current installed license.
 *
 */
public final class License {

  /**
   * Private: instances come only from createFromInternal, always with a non-null core object.
   */
  private License(CoreLicense coreLicense) {
    mCoreLicense = coreLicense;
  }
    
  private final CoreLicense mCoreLicense;

  /**
   * Returns the license level
   *
   * @return The current licensing level
   */
  public LicenseLevel getLicenseLevel() {
    // Read from the core object on every call, unlike getExtensions() below.
    return EnumConverter.convert(mCoreLicense.getLicenseLevel());
  }

  /**
   * Returns the expiry date
   *
   * @return The expiry date
   */
  public Calendar getExpiry() {
    return DateConverter.toCalendar(mCoreLicense.getExpiry().getMilliseconds());
  }

  /**
   * Indicates if the license is permanent; if not, {@link #getExpiry()} method applies
   *
   * @return true if the license is permanent
   */
  public boolean isPermanent() {
    return mCoreLicense.getIsPermanent();
  }

  /**
   * Returns the license status
   *
   * @return The current license status
   */
  public LicenseStatus getLicenseStatus() {
    return EnumConverter.convert(mCoreLicense.getLicenseStatus());
  }

  /**
   * Returns the license type
   *
   * @return The current license type
   */
  public LicenseType getLicenseType() {
    return EnumConverter.convert(mCoreLicense.getLicenseType());
  }

  /**
   * Returns a list of extension licenses.
   *
   * @return The list of extension licenses
   */
  public List<ExtensionLicense> getExtensions() {
    // Converted once and then cached for the life of this License. getLicense() drops its cached
    // License after setLicense, so a new license gets a new list.
    if(mExtensions == null) {
      mExtensions = ListConverter.toList(mCoreLicense.getExtensions());
    }
    return mExtensions;
  }
  private List<ExtensionLicense> mExtensions;

  /**
   * Create a License using an internal CoreLicense.
   *
   * @param coreLicense Pointer to a CoreLicense object
   * @return License with license info
   */
  public static License createFromInternal(CoreLicense coreLicense) {
    // A null core object yields null. ArcGISRuntimeEnvironment.getLicense() then retries on its
    // next call.
    return coreLicense != null ? new License(coreLicense) : null;
  }
}
