package com.esri.arcgisruntime.localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

/**
 * Job 17: with no local server installed here, starting it fails with the error its code gives for
 * a missing install, and its services cannot start while it is stopped.
 */
public class LocalServerTest {

  @Test
  public void startFailsWithoutInstall() throws Exception {
    Path empty = Files.createTempDirectory("no-local-server");
    LocalServer server = LocalServer.INSTANCE;
    server.setInstallPath(empty.toString());
    assertFalse(server.checkInstallValid());
    try {
      server.startAsync();
      fail("started without an install");
    } catch (RuntimeException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Could not find local server (version 100) in "));
      assertTrue(e.getMessage().endsWith(empty.toString()));
    }
    assertEquals(LocalServerStatus.STOPPED, server.getStatus());

    LocalMapService service = new LocalMapService(empty.resolve("map.mpk").toString());
    assertEquals(LocalServerStatus.STOPPED, service.getStatus());
    try {
      service.startAsync();
      fail("service started without a server");
    } catch (IllegalStateException expected) {
    }
    server.setInstallPath(null);
    Files.delete(empty);
  }
}
