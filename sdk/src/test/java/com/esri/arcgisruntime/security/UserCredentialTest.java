package com.esri.arcgisruntime.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 11: a token-secured portal on this machine answers "token required"; the challenge handler
 * is asked, its user credential gets a token from the server's generateToken, and the requests
 * carry it; the credential cache then holds the credential. A cancelled challenge fails the load,
 * and a token the server calls invalid (498) is renewed.
 */
public class UserCredentialTest {

  private HttpServer server;
  private final List<String> requests = new CopyOnWriteArrayList<>();
  private String url;
  private final AtomicInteger tokens = new AtomicInteger();
  private volatile String validToken = "tok1";

  @Before
  public void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String path = exchange.getRequestURI().getPath();
      String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body;
      requests.add(request);
      String json;
      if (path.endsWith("/generateToken")) {
        json = "{\"token\":\"tok" + tokens.incrementAndGet() + "\",\"expires\":" + (System.currentTimeMillis() + 3600000) + ",\"ssl\":false}";
      } else if (path.endsWith("/rest/info")) {
        json = "{\"owningSystemUrl\":\"" + url + "\",\"authInfo\":{\"isTokenBasedSecurity\":true,"
            + "\"tokenServicesUrl\":\"" + url + "/sharing/rest/generateToken\"}}";
      } else if (request.contains("token=") && !request.contains("token=" + validToken)) {
        json = "{\"error\":{\"code\":498,\"message\":\"Invalid token.\",\"details\":[]}}";
      } else if (!request.contains("token=" + validToken)) {
        json = "{\"error\":{\"code\":499,\"message\":\"Token Required\",\"details\":[]}}";
      } else if (path.endsWith("/portals/self")) {
        json = "{\"id\":\"org1\",\"name\":\"Local\",\"access\":\"private\"}";
      } else if (path.endsWith("/community/self")) {
        json = "{\"username\":\"bob\",\"fullName\":\"Bob\",\"orgId\":\"org1\"}";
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
    AuthenticationManager.setAuthenticationChallengeHandler(null);
    AuthenticationManager.CredentialCache.clear();
    server.stop(0);
  }

  @Test
  public void challengeIsAnsweredWithTokenFromServer() throws Exception {
    List<AuthenticationChallenge> challenges = new CopyOnWriteArrayList<>();
    AuthenticationManager.setAuthenticationChallengeHandler(challenge -> {
      challenges.add(challenge);
      return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
          new UserCredential("bob", "secret"));
    });
    Portal portal = load(new Portal(url));
    assertEquals(LoadStatus.LOADED, portal.getLoadStatus());
    assertEquals(1, challenges.size());
    assertEquals(AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE, challenges.get(0).getType());
    assertTrue(requests.stream().anyMatch(
        r -> r.startsWith("POST /sharing/rest/generateToken ") && r.contains("username=bob&password=secret")));
    assertTrue(requests.contains("GET /sharing/rest/portals/self?f=json&token=tok1 "));
    assertEquals("bob", portal.getUser().getUsername());

    // the cache keeps the credential with its token: a second portal loads without a challenge
    assertTrue(AuthenticationManager.CredentialCache.toJson().contains("tok1"));
    Portal again = load(new Portal(url));
    assertEquals(LoadStatus.LOADED, again.getLoadStatus());
    assertEquals(1, challenges.size());
    assertEquals(1, requests.stream().filter(r -> r.contains("/generateToken")).count());
  }

  @Test
  public void cancelledChallengeFailsLoadWithoutToken() throws Exception {
    List<AuthenticationChallenge> challenges = new CopyOnWriteArrayList<>();
    AuthenticationManager.setAuthenticationChallengeHandler(challenge -> {
      challenges.add(challenge);
      return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
    });
    Portal portal = load(new Portal(url));
    assertEquals(LoadStatus.FAILED_TO_LOAD, portal.getLoadStatus());
    assertEquals(499, ((JsonEmbeddedException) portal.getLoadError().getCause()).getCode());
    assertEquals(1, challenges.size());
    assertTrue(requests.stream().noneMatch(r -> r.contains("/generateToken")));
  }

  @Test
  public void invalidTokenIsRenewed() throws Exception {
    validToken = "tok2";
    Portal portal = new Portal(url);
    portal.setCredential(new UserCredential("bob", "secret"));
    load(portal);
    assertEquals(LoadStatus.LOADED, portal.getLoadStatus());
    assertEquals(2, requests.stream().filter(r -> r.contains("/generateToken")).count());
    assertTrue(requests.contains("GET /sharing/rest/portals/self?f=json&token=tok2 "));
  }

  private static Portal load(Portal portal) throws InterruptedException {
    portal.loadAsync();
    for (int i = 0; i < 100 && portal.getLoadStatus() != LoadStatus.LOADED
        && portal.getLoadStatus() != LoadStatus.FAILED_TO_LOAD; i++) {
      Thread.sleep(50);
    }
    return portal;
  }
}
