package com.esri.arcgisruntime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 1: the runtime starts on the core stand-in that the build points it at, and refuses a made-up
 * licence key.
 */
public class ArcGISRuntimeEnvironmentTest {

  @BeforeClass
  public static void initialize() {
    // a start from a wrong install folder fails; once the folder is put right, the start runs
    ArcGISRuntimeEnvironment.setInstallDirectory("no-such-folder");
    assertThrows(RuntimeException.class, ArcGISRuntimeEnvironment::initialize);
    ArcGISRuntimeEnvironment.setInstallDirectory(System.getenv("ARCGISRUNTIMESDKJAVA_100_4_0"));
    ArcGISRuntimeEnvironment.initialize();
  }

  @Test
  public void startsAndRefusesLicence() {
    assertTrue(ArcGISRuntimeEnvironment.isInitialized());
    assertEquals("100.4.0", ArcGISRuntimeEnvironment.getAPIVersion());
    assertEquals(ProcessHandle.current().pid(), ArcGISRuntimeEnvironment.getProcessId());

    LicenseLevel before = ArcGISRuntimeEnvironment.getLicense().getLicenseLevel();
    LicenseResult result = ArcGISRuntimeEnvironment.setLicense("runtimelite,1000,made-up-key");
    assertNotEquals(LicenseStatus.VALID, result.getLicenseStatus());
    assertEquals(before, ArcGISRuntimeEnvironment.getLicense().getLicenseLevel());
  }
}
