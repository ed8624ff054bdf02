/*
 * Tests the lifecycle of the local server singleton and its map and geoprocessing services: start,
 * service URLs, a failing service, stop, and start failures. LocalServer.INSTANCE is shared by
 * every test, so the tests that change its temp data path or install path set them back at the
 * end.
 */
package com.esri.arcgisruntime.localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;

/**
 * Job 17: the local server stand-in (stubs/localserver, found through RUNTIMELOCALSERVER_100_3 as
 * the build sets it) starts, runs map and geoprocessing services from package files and stops; a
 * folder without the server fails to start, and services cannot start while it is stopped.
 */
public class LocalServerTest {

  @Test
  public void startsServicesAndStops() throws Exception {
    Path dir = Files.createTempDirectory("local-server");
    // The '&' and '+' in the file name check that the service URL encodes them, as %26 and %2B.
    Path mapPackage = Files.createFile(dir.resolve("roads&rails+2.mpk"));
    Path gpPackage = Files.createFile(dir.resolve("tool.gpk"));
    LocalServer server = LocalServer.INSTANCE;
    List<LocalServerStatus> statuses = new CopyOnWriteArrayList<>();
    // Records each status change; the test later expects exactly four, in order.
    server.addStatusChangedListener(e -> statuses.add(e.getNewStatus()));

    server.startAsync().get();
    assertEquals(LocalServerStatus.STARTED, server.getStatus());
    String url = server.getUrl();
    // The server listens on the loopback address, on any port, under /arcgis/rest.
    assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/arcgis/rest"));

    LocalMapService map = new LocalMapService(mapPackage.toString());
    LocalGeoprocessingService gp = new LocalGeoprocessingService(gpPackage.toString());
    map.startAsync().get();
    gp.startAsync().get();
    assertEquals(LocalServerStatus.STARTED, map.getStatus());
    // A service URL is the server URL, "/services/", the encoded file name, then MapServer or
    // GPServer.
    assertEquals(url + "/services/roads%26rails%2B2.mpk/MapServer", map.getUrl());
    assertEquals(url + "/services/tool.gpk/GPServer", gp.getUrl());

    Path missing = dir.resolve("missing.mpk");
    LocalMapService absent = new LocalMapService(missing.toString());
    // A missing package does not make startAsync throw; the future completes with the service
    // FAILED and an error naming the path.
    absent.startAsync().get();
    assertEquals(LocalServerStatus.FAILED, absent.getStatus());
    assertEquals("Package file not found: " + missing, absent.getError().getMessage());
    // The failed service is left out of the server's list.
    assertEquals(List.of(map, gp), server.getServices());

    map.stopAsync().get();
    assertEquals(LocalServerStatus.STOPPED, map.getStatus());
    assertEquals(List.of(gp), server.getServices());

    // Stopping the server also stops the services still running and empties the list.
    server.stopAsync().get();
    assertEquals(List.of(LocalServerStatus.STARTING, LocalServerStatus.STARTED, LocalServerStatus.STOPPING,
        LocalServerStatus.STOPPED), statuses);
    assertEquals(LocalServerStatus.STOPPED, gp.getStatus());
    assertTrue(server.getServices().isEmpty());
    // Checks that no child process of this JVM is left running after the stop.
    assertEquals(0, ProcessHandle.current().descendants().count());
  }

  @Test
  public void startFailsWhenItCannotMakeItsStateFolder() throws Exception {
    Path temp = Files.createTempDirectory("local-server-temp");
    // A plain file takes the name ArcGISRuntime inside the temp folder, so the server cannot make
    // a folder there and its start ends FAILED instead of throwing.
    Files.createFile(temp.resolve("ArcGISRuntime"));
    LocalServer server = LocalServer.INSTANCE;
    String tempDataPath = server.getTempDataPath();
    server.setTempDataPath(temp.toString());
    server.startAsync().get();
    assertEquals(LocalServerStatus.FAILED, server.getStatus());
    // Restores the earlier path because INSTANCE is shared with the other tests.
    server.setTempDataPath(tempDataPath);
  }

  @Test
  public void startFailsWithoutInstall() throws Exception {
    Path empty = Files.createTempDirectory("no-local-server");
    LocalServer server = LocalServer.INSTANCE;
    server.setInstallPath(empty.toString());
    assertFalse(server.checkInstallValid());
    try {
      // With no valid install, startAsync throws at once rather than failing its future, and the
      // status stays STOPPED.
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
      // A service cannot start while the server is stopped and throws IllegalStateException.
      service.startAsync();
      fail("service started without a server");
    } catch (IllegalStateException expected) {
    }
    // null clears the install path set above.
    server.setInstallPath(null);
    Files.delete(empty);
  }
}
