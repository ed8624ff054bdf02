package com.esri.arcgisruntime.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.security.UserCredential;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 10: a portal loads its info from a portal server on this machine, searches items, and its
 * signed-in user's content is read and changed through the portal's REST requests; refused
 * changes fail.
 */
public class PortalTest {

  private HttpServer server;
  private final List<String> requests = new CopyOnWriteArrayList<>();
  private String url;

  @Before
  public void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String path = exchange.getRequestURI().getPath();
      requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
      String json;
      if (path.endsWith("/portals/self")) {
        json = "{\"id\":\"org1\",\"name\":\"Local\",\"access\":\"public\",\"isPortal\":false}";
      } else if (path.endsWith("/search")) {
        json = "{\"total\":1,\"start\":1,\"num\":10,\"nextStart\":-1,\"results\":[{\"id\":\"item1\",\"title\":\"A map\",\"type\":\"Web Map\",\"owner\":\"bob\"}]}";
      } else if (path.endsWith("/community/self")) {
        json = "{\"username\":\"bob\",\"fullName\":\"Bob\",\"orgId\":\"org1\"}";
      } else if (path.endsWith("/createFolder") && body.contains("title=Taken")) {
        json = "{\"success\":false}";
      } else if (path.endsWith("/createFolder")) {
        json = "{\"success\":true,\"folder\":{\"username\":\"bob\",\"id\":\"f1\",\"title\":\"Maps\"}}";
      } else if (path.endsWith("/content/users/bob")) {
        json = "{\"username\":\"bob\",\"items\":[{\"id\":\"item1\",\"title\":\"A map\",\"type\":\"Web Map\",\"owner\":\"bob\"}],\"folders\":[{\"id\":\"f0\",\"title\":\"Old\"}]}";
      } else {
        json = "{}";
      }
      byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      exchange.sendResponseHeaders(200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    url = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  @Test
  public void loadsSearchesAndChangesUserContent() throws Exception {
    Portal portal = loadSignedIn();
    assertEquals(LoadStatus.LOADED, portal.getLoadStatus());
    assertEquals("org1", portal.getPortalInfo().getOrganizationId());
    assertTrue(requests.contains("GET /sharing/rest/portals/self?f=json "));
    assertEquals("bob", portal.getUser().getUsername());

    PortalQueryResultSet<PortalItem> found =
        portal.findItemsAsync(new PortalQueryParameters("map")).get(5, TimeUnit.SECONDS);
    assertEquals(1, found.getTotalResults());
    assertEquals(1, found.getResults().size());
    assertEquals("item1", found.getResults().get(0).getItemId());
    assertEquals("A map", found.getResults().get(0).getTitle());
    assertTrue(requests.stream().anyMatch(r -> r.startsWith("GET /sharing/rest/search?") && r.contains("q=map")));

    PortalUserContent content = portal.getUser().fetchContentAsync().get(5, TimeUnit.SECONDS);
    assertEquals(1, content.getItems().size());
    assertEquals("Old", content.getFolders().get(0).getTitle());

    PortalFolder folder = portal.getUser().createFolderAsync("Maps").get(5, TimeUnit.SECONDS);
    assertEquals("f1", folder.getFolderId());
    assertTrue(requests.contains("POST /sharing/rest/content/users/bob/createFolder f=json&title=Maps"));
  }

  @Test
  public void refusedContentChangesFail() throws Exception {
    PortalUser user = loadSignedIn().getUser();
    try {
      user.createFolderAsync("Taken").get(5, TimeUnit.SECONDS);
      fail("a folder the server did not create");
    } catch (ExecutionException e) {
      assertTrue(e.getCause() instanceof IOException);
    }
    PortalItem untitled = new PortalItem(user.getPortal(), PortalItem.Type.WEBMAP, "", "", "", null);
    try {
      user.addPortalItemAsync(untitled, PortalItemContentParameters.createJsonContent("{}"), null);
      fail("an item without title");
    } catch (IllegalArgumentException expected) {
    }
    assertTrue(requests.stream().noneMatch(r -> r.contains("/addItem")));
  }

  private Portal loadSignedIn() throws InterruptedException {
    Portal portal = new Portal(url);
    portal.setCredential(new UserCredential("bob", "secret"));
    portal.loadAsync();
    for (int i = 0; i < 100 && portal.getLoadStatus() != LoadStatus.LOADED
        && portal.getLoadStatus() != LoadStatus.FAILED_TO_LOAD; i++) {
      Thread.sleep(50);
    }
    return portal;
  }
}
