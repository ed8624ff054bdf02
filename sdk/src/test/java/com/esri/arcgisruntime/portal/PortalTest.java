/*
 * Runs Portal, PortalItem and PortalUser against an in-process JSON server whose handler picks
 * each reply by request path. Each test gets a fresh server from startServer, and stopServer
 * clears the static challenge handler and stops the server. Tests check server.requests for the
 * exact request strings the SDK sent. Going by the assertions, each string is the method, the path
 * with its query, a space and then the body. So a GET ends in a bare trailing space, and a POST
 * ends in its form body.
 */
package com.esri.arcgisruntime.portal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.io.TestJsonServer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.UserCredential;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 10: a portal loads its info from a portal server on this machine, searches items, and its
 * signed-in user's content is read and changed through the portal's REST requests; refused
 * changes fail.
 */
public class PortalTest {

  /**
   * Recreated before every test, so request logs and reply state never carry over between tests.
   */
  private TestJsonServer server;
  /**
   * Counts how many requests to the root path still get a 503 error body. It is volatile because
   * the test thread sets it while the server thread reads and decrements it. With 1, the first
   * root request sees 1 > 0 and fails, leaving 0. The next one sees 0 and falls through to the
   * normal replies.
   */
  private volatile int probeErrors;

  @Before
  public void startServer() throws Exception {
    server = new TestJsonServer(request -> {
      // Splitting on a space or '?' leaves the path without its query at index 1. For example,
      // "GET /sharing/rest/search?f=json&q=map " gives "/sharing/rest/search".
      String path = request.split("[ ?]")[1];
      // The && short-circuits, so probeErrors only goes down on requests to the root path.
      if (path.equals("/") && probeErrors-- > 0) {
        return "{\"error\":{\"code\":503,\"message\":\"Service unavailable\"}}";
      }
      if (path.endsWith("/portals/self")) {
        return "{\"id\":\"org1\",\"name\":\"Local\",\"access\":\"public\",\"isPortal\":false}";
      } else if (path.endsWith("/rest/info")) {
        // The token URL points back at this same server, so a token request lands in the
        // generateToken branch below.
        return "{\"authInfo\":{\"isTokenBasedSecurity\":true,\"tokenServicesUrl\":\"" + server.url + "/sharing/rest/generateToken\"}}";
      } else if (path.endsWith("/generateToken")) {
        // Expiry is an hour past now in epoch milliseconds, so the issued token is not already
        // expired when it is used.
        return "{\"token\":\"tok1\",\"expires\":" + (System.currentTimeMillis() + 3600000) + ",\"ssl\":false}";
      } else if (path.endsWith("/search")) {
        return "{\"total\":1,\"start\":1,\"num\":10,\"nextStart\":-1,\"results\":[{\"id\":\"item1\",\"title\":\"A map\",\"type\":\"Web Map\",\"owner\":\"bob\",\"created\":1714564800000}]}";
      } else if (path.endsWith("/community/self")) {
        // Going by the assertions below, the first privilege string maps to CREATE_ITEM and the
        // second to UNKNOWN.
        return "{\"username\":\"bob\",\"fullName\":\"Bob\",\"orgId\":\"org1\",\"privileges\":[\"portal:user:createItem\",\"portal:user\"]}";
      } else if (path.endsWith("/addItem")) {
        return "{\"success\":true,\"id\":\"item9\"}";
      } else if (path.endsWith("/createFolder") && request.contains("title=Taken")) {
        return "{\"success\":false}";
      } else if (path.endsWith("/createFolder")) {
        return "{\"success\":true,\"folder\":{\"username\":\"bob\",\"id\":\"f1\",\"title\":\"Maps\"}}";
      } else if (path.endsWith("/content/items/item2")) {
        return "{\"id\":\"item2\",\"title\":\"Huts\",\"tags\":[\"huts\",\"alpine\"],\"numViews\":12,"
            + "\"access\":\"org\",\"thumbnail\":\"thumbnail/huts.png\",\"created\":1714564800000,\"modified\":1714651200000}";
      } else if (path.endsWith("/content/items/item2/info/thumbnail/huts.png")) {
        return "PNG huts";
      } else if (path.endsWith("/content/users/bob")) {
        return "{\"username\":\"bob\",\"items\":[{\"id\":\"item1\",\"title\":\"A map\",\"type\":\"Web Map\",\"owner\":\"bob\",\"modified\":1714651200000}],\"folders\":[{\"id\":\"f0\",\"title\":\"Old\"}]}";
      }
      // Any path not matched above gets an empty JSON object.
      return "{}";
    });
  }

  @After
  public void stopServer() {
    // The challenge handler is static, so a handler left behind would answer the next test's
    // challenges.
    AuthenticationManager.setAuthenticationChallengeHandler(null);
    server.stop();
  }

  @Test
  public void loadsSearchesAndChangesUserContent() throws Exception {
    Portal portal = loadSignedIn();
    assertEquals(LoadStatus.LOADED, portal.getLoadStatus());
    assertEquals("org1", portal.getPortalInfo().getOrganizationId());
    // The exact string shows portals/self was asked with only f=json, no token parameter and an
    // empty body.
    assertTrue(server.requests.contains("GET /sharing/rest/portals/self?f=json "));
    assertEquals("bob", portal.getUser().getUsername());
    assertEquals(PortalPrivilege.Type.CREATE_ITEM, portal.getUser().getPrivileges().get(0).getType());
    assertEquals(PortalPrivilege.Type.UNKNOWN, portal.getUser().getPrivileges().get(1).getType());

    // The query text "map" goes out as the q parameter, which the check below looks for.
    PortalQueryResultSet<PortalItem> found =
        portal.findItemsAsync(new PortalQueryParameters("map")).get(5, TimeUnit.SECONDS);
    assertEquals(1, found.getTotalResults());
    assertEquals(1, found.getResults().size());
    assertEquals("item1", found.getResults().get(0).getItemId());
    assertEquals("A map", found.getResults().get(0).getTitle());
    assertEquals(PortalItem.Type.WEBMAP, found.getResults().get(0).getType());
    // The JSON's epoch-millisecond "created" value comes back unchanged through the Calendar's
    // getTimeInMillis.
    assertEquals(1714564800000L, found.getResults().get(0).getCreated().getTimeInMillis());
    assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /sharing/rest/search?") && r.contains("q=map")));

    PortalUserContent content = portal.getUser().fetchContentAsync().get(5, TimeUnit.SECONDS);
    assertEquals(1, content.getItems().size());
    assertEquals(1714651200000L, content.getItems().get(0).getModified().getTimeInMillis());
    assertEquals("Old", content.getFolders().get(0).getTitle());

    PortalFolder folder = portal.getUser().createFolderAsync("Maps").get(5, TimeUnit.SECONDS);
    assertEquals("f1", folder.getFolderId());
    // The folder is created by a POST to a path built from the signed-in username, with title=Maps
    // in the form body.
    assertTrue(server.requests.contains("POST /sharing/rest/content/users/bob/createFolder f=json&title=Maps"));
  }

  @Test
  public void loginRequiredPortalAsksTheHandlerAndAPublicOneDoesNot() throws Exception {
    List<AuthenticationChallenge> challenges = answerChallengesAsBob();
    // With false as the second argument, the load ends with no user and never asks the handler.
    // With true, below, it asks once and signs in as bob.
    Portal anonymous = TestJsonServer.load(new Portal(server.url, false));
    assertEquals(LoadStatus.LOADED, anonymous.getLoadStatus());
    assertNull(anonymous.getUser());
    assertTrue(challenges.isEmpty());

    Portal portal = TestJsonServer.load(new Portal(server.url, true));
    assertEquals(LoadStatus.LOADED, portal.getLoadStatus());
    assertEquals(1, challenges.size());
    assertEquals(AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE, challenges.get(0).getType());
    assertEquals("bob", portal.getUser().getUsername());
  }

  @Test
  public void aServerErrorOnTheFirstProbeIsNotKeptAsTheServersAuthType() throws Exception {
    List<AuthenticationChallenge> challenges = answerChallengesAsBob();
    // The first root probe gets a 503. Only one challenge may happen across both loads, and the
    // second load must still end signed in as bob.
    probeErrors = 1;
    TestJsonServer.load(new Portal(server.url, true));
    Portal portal = TestJsonServer.load(new Portal(server.url, true));
    assertEquals(LoadStatus.LOADED, portal.getLoadStatus());
    assertEquals(1, challenges.size());
    assertEquals("bob", portal.getUser().getUsername());
  }

  @Test
  public void itemHasItsTagsAndThumbnailFromTheServer() throws Exception {
    // No credential is set here; the item's details and thumbnail both come from the item2 paths
    // in the handler.
    PortalItem item = TestJsonServer.load(new PortalItem(new Portal(server.url), "item2"));
    assertEquals(List.of("huts", "alpine"), item.getTags());
    assertEquals(12, item.getViewCount());
    // An access value of "org" in the JSON maps to ORGANIZATION.
    assertEquals(PortalItem.Access.ORGANIZATION, item.getAccess());
    assertEquals(1714564800000L, item.getCreated().getTimeInMillis());
    assertEquals(1714651200000L, item.getModified().getTimeInMillis());
    assertArrayEquals("PNG huts".getBytes(StandardCharsets.UTF_8), item.fetchThumbnailAsync().get(5, TimeUnit.SECONDS));
  }

  @Test
  public void refusedContentChangesFail() throws Exception {
    PortalUser user = loadSignedIn().getUser();
    try {
      user.createFolderAsync("Taken").get(5, TimeUnit.SECONDS);
      fail("a folder the server did not create");
    } catch (ExecutionException e) {
      // The server's success:false reply surfaces as an IOException wrapped by the future's
      // ExecutionException.
      assertTrue(e.getCause() instanceof IOException);
    }
    PortalItem untitled = new PortalItem(user.getPortal(), PortalItem.Type.WEBMAP, "", "", "", null);
    try {
      // The empty title is refused at once with IllegalArgumentException. The check after the
      // catch confirms no addItem request ever reached the server.
      user.addPortalItemAsync(untitled, PortalItemContentParameters.createJsonContent("{}"), null);
      fail("an item without title");
    } catch (IllegalArgumentException expected) {
    }
    assertTrue(server.requests.stream().noneMatch(r -> r.contains("/addItem")));
  }

  @Test
  public void addedItemsExtentHasDecimalPointsInAnyLocale() throws Exception {
    PortalUser user = loadSignedIn().getUser();
    PortalItem item = new PortalItem(user.getPortal(), PortalItem.Type.WEBMAP, "Harbour", "", "", null);
    item.setExtent(new Envelope(-120.5, 30, -110, 40.25, SpatialReferences.getWgs84()));
    Locale locale = Locale.getDefault();
    // German formatting uses a decimal comma. The expected request text still has points and six
    // decimals, so -120.5 must appear as "-120.500000". The finally block restores the default
    // locale so later tests are unaffected.
    Locale.setDefault(Locale.GERMANY);
    try {
      assertEquals("item9", user.addPortalItemAsync(item, PortalItemContentParameters.createJsonContent("{}"), null).get(5, TimeUnit.SECONDS));
    } finally {
      Locale.setDefault(locale);
    }
    assertTrue(server.requests.stream().anyMatch(r -> r.contains("/addItem ")
        && r.contains("-120.500000, 30.000000, -110.000000, 40.250000")));
  }

  @Test
  public void cancellingAnItemLoadLeavesItsPortalLoading() throws Exception {
    // Every reply waits 300 ms, so the load is still in flight when it is cancelled.
    TestJsonServer slow = new TestJsonServer(request -> {
      try {
        Thread.sleep(300);
      } catch (InterruptedException e) {
      }
      return "{\"id\":\"org1\",\"name\":\"Local\",\"access\":\"public\"}";
    });
    Portal portal = new Portal(slow.url);
    PortalItem item = new PortalItem(portal, "item2");
    item.loadAsync();
    // Polls up to 100 times at 10 ms each until the first request arrives, so the cancel hits a
    // load that has already started.
    for (int i = 0; i < 100 && slow.requests.isEmpty(); i++) {
      Thread.sleep(10);
    }
    item.cancelLoad();
    // Cancelling the item's load fails only the item; the portal it was waiting on still finishes
    // loading.
    assertEquals(LoadStatus.LOADED, TestJsonServer.load(portal).getLoadStatus());
    assertEquals(LoadStatus.FAILED_TO_LOAD, item.getLoadStatus());
    slow.stop();
  }

  /** Answers each challenge with bob's credential, and keeps the challenges it was asked. */
  private static List<AuthenticationChallenge> answerChallengesAsBob() {
    // Copy-on-write, since the handler may add from a thread other than the test thread that reads
    // the list.
    List<AuthenticationChallenge> challenges = new CopyOnWriteArrayList<>();
    AuthenticationManager.setAuthenticationChallengeHandler(challenge -> {
      challenges.add(challenge);
      return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
          new UserCredential("bob", "secret"));
    });
    return challenges;
  }

  /**
   * Sets bob's credential before loading, then returns whatever TestJsonServer.load gives back for
   * the portal.
   */
  private Portal loadSignedIn() throws InterruptedException {
    Portal portal = new Portal(server.url);
    portal.setCredential(new UserCredential("bob", "secret"));
    return TestJsonServer.load(portal);
  }
}
