/*
 * Runs token sign-in against an in-process server that answers every request with an error unless
 * it carries token=validToken. The exceptions are generateToken and rest/info, which are answered
 * before any token check. A client therefore follows this path: a request gets 499, the handler
 * supplies a credential, a POST to generateToken returns a numbered token, and the request is
 * retried with it. stopServer clears the static handler and the static credential cache so no test
 * inherits another's sign-in.
 */
package com.esri.arcgisruntime.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.io.TestJsonServer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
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

  private TestJsonServer server;
  /**
   * Numbers the issued tokens: the first generateToken reply holds tok1 and the second holds tok2.
   */
  private final AtomicInteger tokens = new AtomicInteger();
  /**
   * The only token the server accepts. It is volatile because the test sets it while the server
   * thread reads it.
   */
  private volatile String validToken = "tok1";

  @Before
  public void startServer() throws Exception {
    server = new TestJsonServer(request -> {
      String path = request.split("[ ?]")[1];
      // These two paths come first, so discovering the token URL and getting a token never need a
      // token themselves.
      if (path.endsWith("/generateToken")) {
        return "{\"token\":\"tok" + tokens.incrementAndGet() + "\",\"expires\":" + (System.currentTimeMillis() + 3600000) + ",\"ssl\":false}";
      } else if (path.endsWith("/rest/info")) {
        return "{\"owningSystemUrl\":\"" + server.url + "\",\"authInfo\":{\"isTokenBasedSecurity\":true,"
            + "\"tokenServicesUrl\":\"" + server.url + "/sharing/rest/generateToken\"}}";
      } else if (request.contains("token=") && !request.contains("token=" + validToken)) {
        return "{\"error\":{\"code\":498,\"message\":\"Invalid token.\",\"details\":[]}}";
      } else if (!request.contains("token=" + validToken)) {
        return "{\"error\":{\"code\":499,\"message\":\"Token Required\",\"details\":[]}}";
      } else if (path.endsWith("/portals/self")) {
        return "{\"id\":\"org1\",\"name\":\"Local\",\"access\":\"private\"}";
      } else if (path.endsWith("/community/self")) {
        return "{\"username\":\"bob\",\"fullName\":\"Bob\",\"orgId\":\"org1\"}";
      }
      return "{}";
    });
  }

  @After
  public void stopServer() {
    AuthenticationManager.setAuthenticationChallengeHandler(null);
    // The cache is static, so without clearing it a later test would load with a cached token and
    // skip its challenge.
    AuthenticationManager.CredentialCache.clear();
    server.stop();
  }

  @Test
  public void challengeIsAnsweredWithTokenFromServer() throws Exception {
    List<AuthenticationChallenge> challenges = new CopyOnWriteArrayList<>();
    AuthenticationManager.setAuthenticationChallengeHandler(challenge -> {
      challenges.add(challenge);
      return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
          new UserCredential("bob", "secret"));
    });
    // Trace: portals/self without a token gets 499, and the handler is asked once. A POST to
    // generateToken with bob's name and password returns tok1, and portals/self is retried with
    // token=tok1.
    Portal portal = TestJsonServer.load(new Portal(server.url));
    assertEquals(LoadStatus.LOADED, portal.getLoadStatus());
    assertEquals(1, challenges.size());
    assertEquals(AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE, challenges.get(0).getType());
    assertTrue(server.requests.stream().anyMatch(
        r -> r.startsWith("POST /sharing/rest/generateToken ") && r.contains("username=bob&password=secret")));
    assertTrue(server.requests.contains("GET /sharing/rest/portals/self?f=json&token=tok1 "));
    assertEquals("bob", portal.getUser().getUsername());

    // the cache keeps the credential with its token: a second portal loads without a challenge
    assertTrue(AuthenticationManager.CredentialCache.toJson().contains("tok1"));
    // The cached credential supplies tok1, so the second portal neither raises a challenge nor
    // asks generateToken again.
    Portal again = TestJsonServer.load(new Portal(server.url));
    assertEquals(LoadStatus.LOADED, again.getLoadStatus());
    assertEquals(1, challenges.size());
    assertEquals(1, server.requests.stream().filter(r -> r.contains("/generateToken")).count());
  }

  @Test
  public void cancelledChallengeFailsLoadWithoutToken() throws Exception {
    List<AuthenticationChallenge> challenges = new CopyOnWriteArrayList<>();
    AuthenticationManager.setAuthenticationChallengeHandler(challenge -> {
      challenges.add(challenge);
      return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
    });
    // CANCEL leaves the load with the server's 499 error as its cause, and no token is ever
    // requested.
    Portal portal = TestJsonServer.load(new Portal(server.url));
    assertEquals(LoadStatus.FAILED_TO_LOAD, portal.getLoadStatus());
    assertEquals(499, ((JsonEmbeddedException) portal.getLoadError().getCause()).getCode());
    assertEquals(1, challenges.size());
    assertTrue(server.requests.stream().noneMatch(r -> r.contains("/generateToken")));
  }

  @Test
  public void credentialsWithoutPasswordAreCopied() {
    // Copies built without a password keep the token string, or the certificate alias.
    assertEquals("tok9", UserCredential.createFromToken("tok9", "ref").copy().getToken().getToken());
    assertEquals("alias", new CertificateCredential("alias", null, null).copy().getAlias());
  }

  @Test
  public void invalidTokenIsRenewed() throws Exception {
    // Trace: the first token issued is tok1, which the server now rejects with 498. The client
    // asks generateToken again, gets tok2, and the retry with tok2 loads, making two generateToken
    // requests in all.
    validToken = "tok2";
    Portal portal = new Portal(server.url);
    portal.setCredential(new UserCredential("bob", "secret"));
    TestJsonServer.load(portal);
    assertEquals(LoadStatus.LOADED, portal.getLoadStatus());
    assertEquals(2, server.requests.stream().filter(r -> r.contains("/generateToken")).count());
    assertTrue(server.requests.contains("GET /sharing/rest/portals/self?f=json&token=tok2 "));
  }
}
