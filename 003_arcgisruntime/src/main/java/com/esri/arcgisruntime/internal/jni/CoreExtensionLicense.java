/*
 * Gives a read-only view of a native extension license: its name, license status, expiry and
 * whether it is permanent. Each value is fetched through a native getter keyed by the handle,
 * which fromHandle adopts from an existing native object. The handle is destroyed once, when the
 * object is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExtensionLicense {
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for handle 0 rather than a wrapper whose getters would all pass 0.
     */
    public static CoreExtensionLicense fromHandle(long handle) {
        CoreExtensionLicense license = null;
        if (handle != 0) {
            license = new CoreExtensionLicense();
            license.handle = handle;
        }
        return license;
    }

    protected CoreExtensionLicense() {
    }

    public long getHandle() {
        return this.handle;
    }

    public CoreDateTime getExpiry() {
        return CoreDateTime.fromHandle(nativeGetExpiry(getHandle()));
    }

    public boolean isPermanent() {
        return nativeGetIsPermanent(getHandle());
    }

    public LicenseStatus getLicenseStatus() {
        // The native integer code is converted to the LicenseStatus enum through fromValue.
        return LicenseStatus.fromValue(nativeGetLicenseStatus(getHandle()));
    }

    public String getName() {
        String strTmp2;
        strTmp2 = null;
        byte[] bytTmp3;
        // Null bytes give a null name; other bytes are decoded as UTF-8, which every Java platform
        // must support, so the wrapping catch is not expected to run.
        bytTmp3 = nativeGetName(getHandle());
        if (bytTmp3 != null) {
            try {
                strTmp2 = new String(bytTmp3, "UTF-8");
            } catch (final UnsupportedEncodingException e) {
                final ArcGISRuntimeException ex = new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);

                throw ex;
            }
        }
        return strTmp2;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreExtensionLicense.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first dispose gets past compareAndSet and destroys the native license; zeroing
        // the handle afterward keeps later getters from using a freed address.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            this.handle = 0;
        }
    }

    // native implementations:
    private static native long nativeGetExpiry(long extensionLicenseHandle);
    private static native boolean nativeGetIsPermanent(long extensionLicenseHandle);
    private static native int nativeGetLicenseStatus(long extensionLicenseHandle);
    private static native byte[] nativeGetName(long extensionLicenseHandle);
    private static native void nativeDestroy(long extensionLicenseHandle);

    protected long handle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
