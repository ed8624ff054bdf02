/*
 * Checks that a Portal's HTTP requests reach an in-process HttpServer with the configured header
 * and extra user agent, come back as text or bytes, follow a relative redirect, fail on a redirect
 * loop and can be routed through a proxy. startServer runs before each test: it logs every request
 * into the shared requests list and picks an answer from the path's ending. The user agent and
 * proxy settings are static and process-wide, so stopServer and the proxy test's finally block
 * clear them to keep them out of later tests.
 */
package com.esri.arcgisruntime.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.UserCredential;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 12: the SDK's HTTP layer sends a portal's requests to a server on this machine with the
 * request configuration's headers and the additional user agent, hands back the response text, and
 * downloads binary content; RequestConfiguration.setProxyInfo routes the requests through a proxy.
 */
public class RequestConfigurationTest {

  /**
   * The thumbnail test expects these bytes back unchanged; the first byte is above 127 and is not
   * valid UTF-8 on its own, so a download that passed through text decoding would not match.
   */
  private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

  private HttpServer server;
  /**
   * The handler runs on the server's threads while the test thread streams over the list, so a
   * thread-safe list is used.
   */
  private final List<String> requests = new CopyOnWriteArrayList<>();
  /**
   * Set only after start because port 0 lets the system choose the port.
   */
  private String url;

  @Before
  public void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String path = exchange.getRequestURI().getPath();
      requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body
          + " X-Test=" + exchange.getRequestHeaders().getFirst("X-Test")
          + " UA=" + exchange.getRequestHeaders().getFirst("User-Agent"));
      byte[] bytes;
      int status = 200;
      // portals/self answers the portal load; community/self names the thumbnail me.png, which the
      // SDK then fetches under community/users/<name>/info/me.png, as the first test asserts.
      if (path.endsWith("/portals/self")) {
        bytes = "{\"id\":\"org1\",\"access\":\"public\"}".getBytes(StandardCharsets.UTF_8);
      } else if (path.endsWith("/community/self")) {
        bytes = "{\"username\":\"bob\",\"thumbnail\":\"me.png\"}".getBytes(StandardCharsets.UTF_8);
      } else if (path.endsWith("/me.png")) {
        bytes = PNG;
      } else if (path.endsWith("/custom")) {
        bytes = "{\"answer\":42}".getBytes(StandardCharsets.UTF_8);
      } else if (path.endsWith("/moved") || path.startsWith("/loop/")) {
        exchange.getResponseHeaders().add("Location", path.startsWith("/loop/") ? url + path : "/sharing/rest/custom");
        status = 302;
        bytes = "{}".getBytes(StandardCharsets.UTF_8);
      } else {
        bytes = "{}".getBytes(StandardCharsets.UTF_8);
      }
      // The exact length is sent up front; every body here is at least two bytes long.
      exchange.sendResponseHeaders(status, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    url = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void stopServer() throws Exception {
    // Clears the static user agent so a value set by one test does not reach the requests of the
    // next.
    RequestConfiguration.setAdditionalUserAgentInfo(null);
    server.stop(0);
  }

  @Test
  public void requestsCarryConfigurationAndDownload() throws Exception {
    RequestConfiguration.setAdditionalUserAgentInfo("TestApp/1.0");
    Portal portal = new Portal(url);
    portal.setCredential(new UserCredential("bob", "secret"));
    // The header goes on the portal's own configuration, and the log below shows the portal
    // applies it to later requests too.
    portal.setRequestConfiguration(new RequestConfiguration().setHeaders(Collections.singletonMap("X-Test", "yes")));
    // load returns after at most about five seconds whether or not loading succeeded, so the
    // status is asserted separately.
    TestJsonServer.load(portal);
    assertEquals(LoadStatus.LOADED, portal.getLoadStatus());

    // The logged URI carries "?f=json", which the SDK adds to the request.
    String text = portal.sendRequestAsync(url + "/sharing/rest/custom").get(5, TimeUnit.SECONDS);
    assertEquals("{\"answer\":42}", text);
    // findFirst().get() throws if no matching request was logged, which fails the test.
    String sent = requests.stream().filter(r -> r.startsWith("GET /sharing/rest/custom?f=json ")).findFirst().get();
    assertTrue(sent, sent.contains("X-Test=yes"));
    assertTrue(sent, sent.contains("TestApp/1.0"));

    // The thumbnail name comes from the community/self answer; the bytes must match PNG exactly.
    byte[] png = portal.getUser().fetchThumbnailAsync().get(5, TimeUnit.SECONDS);
    assertArrayEquals(PNG, png);
    assertTrue(requests.stream().anyMatch(r -> r.startsWith("GET /sharing/rest/community/users/bob/info/me.png ")));
  }

  @Test
  public void relativeRedirectKeepsTheServersPort() throws Exception {
    // The Location is "/sharing/rest/custom" with no host or port, so getting the custom answer
    // shows it was resolved against this server's port.
    String text = new Portal(url).sendRequestAsync(url + "/sharing/rest/moved").get(5, TimeUnit.SECONDS);
    assertEquals("{\"answer\":42}", text);
  }

  @Test
  public void redirectToItselfFailsTheRequest() throws Exception {
    Portal portal = new Portal(url);
    portal.setCredential(new UserCredential("bob", "secret"));
    try {
      portal.sendRequestAsync(url + "/loop/rest/services/Loop/MapServer").get(5, TimeUnit.SECONDS);
      fail("a request that redirects to itself");
    } catch (ExecutionException e) {
      // The cause must be an HttpResponseException carrying the last 302; any other cause type
      // makes the cast throw and fails the test.
      assertEquals(302, ((HttpResponseException) e.getCause()).getStatusCode());
    }
  }

  @Test
  public void requestsGoThroughProxy() throws Exception {
    // port 1 is closed: the portal answers only through the proxy
    RequestConfiguration.setProxyInfo("127.0.0.1", server.getAddress().getPort());
    // The finally block clears the proxy even when an assertion fails, since the setting is
    // static.
    try {
      Portal portal = new Portal("http://127.0.0.1:1");
      String text = portal.sendRequestAsync("http://127.0.0.1:1/sharing/rest/custom").get(5, TimeUnit.SECONDS);
      assertEquals("{\"answer\":42}", text);
      // The absolute URL in the logged request line shows the request was sent in proxy form, not
      // straight to port 1.
      assertTrue(requests.stream().anyMatch(r -> r.startsWith("GET http://127.0.0.1:1/sharing/rest/custom?f=json ")));
    } finally {
      RequestConfiguration.setProxyInfo(null, 0);
    }
  }
}
