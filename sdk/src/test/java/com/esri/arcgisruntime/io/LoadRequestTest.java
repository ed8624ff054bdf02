/*
 * Runs a small local JSON server for each test and points services, layers and portal items at it,
 * so each load goes out as an HTTP request and the reply decides the load status. The server's
 * handler picks its reply by request path and query. This includes token-based security: an info
 * endpoint advertises a token service, generateToken refuses the password wrong, and secured
 * service paths demand token=tok1. startServer sets url from the server before any test uses it.
 * Loads go through TestJsonServer.load, and the assertions expect it to return only after the load
 * has ended.
 */
package com.esri.arcgisruntime.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.UserCredential;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 12: the core asks the SDK for what an object loads from (onRequestRequired); the SDK fetches
 * it from a server on this machine and hands the answer back, which ends the load: a service
 * feature table's fields and geometry type (also when a feature layer loads it first, ending as it
 * does and named after it) and its query by object ids on its JSON's objectIdField, a tiled layer's name and attribution, a portal item's title, a service's
 * JSON error, and a token-secured service's challenge and token.
 */
public class LoadRequestTest {

  /**
   * Two fields, an OID and a date, shared by the Orchards and Parcels replies; the Parcels test
   * reads their names, types and alias.
   */
  private static final String FIELDS = "\"fields\":[{\"name\":\"OBJECTID\",\"type\":\"esriFieldTypeOID\","
      + "\"alias\":\"Object ID\"},{\"name\":\"SURVEYED\",\"type\":\"esriFieldTypeDate\",\"alias\":\"Surveyed\"}]";

  private TestJsonServer server;
  private String url;

  @Before
  public void startServer() throws Exception {
    server = new TestJsonServer(request -> {
      // The handler receives the raw request text; splitting on a space or a question mark takes
      // the second token, which is the path without its query.
      String path = request.split("[ ?]")[1];
      // The first matching branch returns, so the Orchards and Schools paths have to come before
      // the general FeatureServer/0 reply, or that reply would catch them.
      if (path.equals("/secure/rest/info")) {
        // url is read when a request arrives, after startServer has assigned it, so the advertised
        // token URL points back at this same server.
        return "{\"authInfo\":{\"isTokenBasedSecurity\":true,\"tokenServicesUrl\":\"" + url + "/secure/tokens/generateToken\"}}";
      } else if (path.endsWith("/generateToken") && request.contains("password=wrong")) {
        return "{\"error\":{\"code\":400,\"message\":\"Unable to generate token.\",\"details\":[]}}";
      } else if (path.endsWith("/generateToken")) {
        // The token expires 3600000 ms, one hour, after it is issued.
        return "{\"token\":\"tok1\",\"expires\":" + (System.currentTimeMillis() + 3600000) + ",\"ssl\":false}";
      } else if (path.startsWith("/secure/rest/services/") && !request.contains("token=tok1")) {
        return "{\"error\":{\"code\":499,\"message\":\"Token Required\",\"details\":[]}}";
      } else if (path.endsWith("/Orchards/FeatureServer/0")) {
        // A non-ASCII name that the Orchards test expects back unchanged.
        return "{\"name\":\"Æblerække Süd – Åse\",\"type\":\"Feature Layer\"," + FIELDS + "}";
      } else if (path.endsWith("/Schools/FeatureServer/0")) {
        // Schools declares its own objectIdField, SCHOOL_OID, and has no fields list; the
        // query-by-ids test relies on both.
        return "{\"name\":\"Schools\",\"geometryType\":\"esriGeometryPoint\",\"objectIdField\":\"SCHOOL_OID\"}";
      } else if (path.endsWith("/FeatureServer/0")) {
        return "{\"name\":\"Parcels\",\"type\":\"Feature Layer\",\"geometryType\":\"esriGeometryPolyline\"," + FIELDS + "}";
      } else if (path.endsWith("/Streets/MapServer")) {
        return "{\"mapName\":\"Streets\",\"description\":\"City streets\",\"copyrightText\":\"City survey\"}";
      } else if (path.endsWith("/Broken/MapServer")) {
        return "{\"error\":{\"code\":400,\"message\":\"Service Broken not found\",\"details\":[]}}";
      } else if (path.endsWith("/portals/self")) {
        return "{\"id\":\"org1\",\"name\":\"Local\",\"access\":\"public\"}";
      } else if (path.endsWith("/content/items/item1")) {
        return "{\"id\":\"item1\",\"title\":\"Harbour map\",\"type\":\"Web Map\",\"owner\":\"bob\"}";
      }
      // Any other path gets an empty JSON object.
      return "{}";
    });
    url = server.url;
  }

  @After
  public void stopServer() {
    // Clearing the handler and the credential cache keeps one test's credentials from reaching the
    // next.
    AuthenticationManager.setAuthenticationChallengeHandler(null);
    AuthenticationManager.CredentialCache.clear();
    server.stop();
  }

  @Test
  public void serviceFeatureTableTakesItsFieldsFromTheServer() throws Exception {
    ServiceFeatureTable table = new ServiceFeatureTable(url + "/arcgis/rest/services/Parcels/FeatureServer/0");
    List<LoadStatus> statuses = new CopyOnWriteArrayList<>();
    // Status events may arrive after load returns, which is why they go into a thread-safe list
    // and the test waits for them below.
    table.addLoadStatusChangedListener(e -> statuses.add(e.getNewLoadStatus()));
    List<String> done = new CopyOnWriteArrayList<>();
    table.addDoneLoadingListener(() -> done.add("done"));
    TestJsonServer.load(table);
    assertEquals(LoadStatus.LOADED, table.getLoadStatus());
    // The request has to be a plain GET with f=json; the trailing space marks the end of the
    // recorded path and query.
    assertTrue(server.requests.contains("GET /arcgis/rest/services/Parcels/FeatureServer/0?f=json "));
    List<Field> fields = table.getFields();
    assertEquals(2, fields.size());
    assertEquals("OBJECTID", fields.get(0).getName());
    // esriFieldTypeOID maps to OID, and the alias Surveyed comes from the second field's alias.
    assertEquals(Field.Type.OID, fields.get(0).getFieldType());
    assertEquals("Surveyed", fields.get(1).getAlias());
    // esriGeometryPolyline maps to POLYLINE.
    assertEquals(GeometryType.POLYLINE, table.getGeometryType());
    assertEquals(List.of("done"), done);
    // Waits up to about two seconds for both status events.
    awaitStatuses(statuses, 2);
    assertEquals(List.of(LoadStatus.LOADING, LoadStatus.LOADED), statuses);
  }

  @Test
  public void featureLayerLoadsItsTableFirstAndEndsAsItDoes() throws Exception {
    ServiceFeatureTable table = new ServiceFeatureTable(url + "/arcgis/rest/services/Parcels/FeatureServer/0");
    // Loading the layer also loads its table; both end LOADED, and the layer takes its name from
    // the service JSON.
    FeatureLayer layer = TestJsonServer.load(new FeatureLayer(table));
    assertEquals(LoadStatus.LOADED, layer.getLoadStatus());
    assertEquals(LoadStatus.LOADED, table.getLoadStatus());
    assertTrue(server.requests.contains("GET /arcgis/rest/services/Parcels/FeatureServer/0?f=json "));
    assertEquals("OBJECTID", table.getFields().get(0).getName());
    assertEquals("Parcels", layer.getName());
    // A second layer on the table that is already loaded still gets the name.
    assertEquals("Parcels", TestJsonServer.load(new FeatureLayer(table)).getName()); // on the table already loaded

    // A table pointed at the Broken path gets the error JSON: the table and the layer both fail,
    // and the layer's cause message carries the server's text.
    FeatureLayer broken = TestJsonServer.load(new FeatureLayer(new ServiceFeatureTable(url + "/arcgis/rest/services/Broken/MapServer")));
    assertEquals(LoadStatus.FAILED_TO_LOAD, broken.getLoadStatus());
    assertEquals(LoadStatus.FAILED_TO_LOAD, broken.getFeatureTable().getLoadStatus());
    assertTrue(broken.getLoadError().getCause().getMessage().contains("Service Broken not found"));
  }

  @Test
  public void shortJsonWithNoCharsetKeepsItsNonAsciiText() throws Exception {
    ServiceFeatureTable table = new ServiceFeatureTable(url + "/arcgis/rest/services/Orchards/FeatureServer/0");
    assertEquals("Æblerække Süd – Åse", TestJsonServer.load(table).getTableName());
  }

  @Test
  public void serviceFeatureTableQueriesByItsObjectIdField() throws Exception {
    ServiceFeatureTable table = TestJsonServer.load(new ServiceFeatureTable(url + "/arcgis/rest/services/Schools/FeatureServer/0"));
    // Three features with ids 501, 502 and 503 are added to the table; the query then asks for 502
    // and 503 by id, matched on SCHOOL_OID, the objectIdField named in the service JSON.
    for (int id : new int[] {501, 502, 503}) {
      table.addFeatureAsync(table.createFeature(Map.of("SCHOOL_OID", id), new Point(-6.26, 53.35))).get(5, TimeUnit.SECONDS);
    }
    QueryParameters query = new QueryParameters();
    query.getObjectIds().addAll(List.of(502L, 503L));
    List<Object> found = new ArrayList<>();
    table.queryFeaturesAsync(query).get(5, TimeUnit.SECONDS).forEach(f -> found.add(f.getAttributes().get("SCHOOL_OID")));
    assertEquals(List.of(502, 503), found);
  }

  @Test
  public void tiledLayerTakesItsNameFromTheServer() throws Exception {
    ArcGISTiledLayer layer = new ArcGISTiledLayer(url + "/arcgis/rest/services/Streets/MapServer");
    TestJsonServer.load(layer);
    assertEquals(LoadStatus.LOADED, layer.getLoadStatus());
    assertEquals("Streets", layer.getName());
    assertEquals("City streets", layer.getDescription());
    assertEquals("City survey", layer.getAttribution());
  }

  @Test
  public void layerFailsWithTheServersJsonError() throws Exception {
    ArcGISTiledLayer layer = new ArcGISTiledLayer(url + "/arcgis/rest/services/Broken/MapServer");
    List<String> done = new CopyOnWriteArrayList<>();
    layer.addDoneLoadingListener(() -> done.add("done"));
    TestJsonServer.load(layer);
    assertEquals(LoadStatus.FAILED_TO_LOAD, layer.getLoadStatus());
    // The server's error JSON becomes a JsonEmbeddedException cause that keeps the code 400 and
    // the message; the done listener still runs once on failure.
    JsonEmbeddedException cause = (JsonEmbeddedException) layer.getLoadError().getCause();
    assertEquals(400, cause.getCode());
    assertTrue(cause.getMessage(), cause.getMessage().contains("Service Broken not found"));
    assertEquals(List.of("done"), done);
  }

  @Test
  public void layerFailsOnAnHtmlErrorPage() throws Exception {
    // A second server answers every request with an HTML page and status 500; it is stopped after
    // the load, and the load error has to report invalid JSON.
    TestJsonServer html = new TestJsonServer(request -> "<html><body>Internal Server Error</body></html>", 500, "text/html");
    ArcGISTiledLayer layer = TestJsonServer.load(new ArcGISTiledLayer(html.url + "/arcgis/rest/services/Streets/MapServer"));
    html.stop();
    assertEquals(LoadStatus.FAILED_TO_LOAD, layer.getLoadStatus());
    assertTrue(layer.getLoadError().getMessage(), layer.getLoadError().getMessage().contains("Invalid JSON"));
  }

  @Test
  public void portalItemLoadsTheItemsJson() throws Exception {
    // The item request goes to /sharing/rest/content/items/item1 under the portal URL, and the
    // title comes from the item's JSON.
    PortalItem item = new PortalItem(new Portal(url), "item1");
    TestJsonServer.load(item);
    assertEquals(LoadStatus.LOADED, item.getLoadStatus());
    assertEquals("Harbour map", item.getTitle());
    assertTrue(server.requests.contains("GET /sharing/rest/content/items/item1?f=json "));
  }

  @Test
  public void securedServiceAsksForAChallengeAndSendsTheToken() throws Exception {
    List<AuthenticationChallenge> challenges = new CopyOnWriteArrayList<>();
    // Every challenge is recorded and answered with a user credential.
    AuthenticationManager.setAuthenticationChallengeHandler(challenge -> {
      challenges.add(challenge);
      return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
          new UserCredential("bob", "secret"));
    });
    ServiceFeatureTable table = new ServiceFeatureTable(url + "/secure/rest/services/Parcels/FeatureServer/0");
    // The first request gets 499, which raises one user-credential challenge. The credential is
    // exchanged at generateToken for tok1, and the service request is repeated with the token,
    // which returns the Parcels JSON.
    TestJsonServer.load(table);
    assertEquals(LoadStatus.LOADED, table.getLoadStatus());
    assertEquals(1, challenges.size());
    assertEquals(AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE, challenges.get(0).getType());
    assertTrue(server.requests.stream().anyMatch(r -> r.contains("/generateToken") && r.contains("username=bob")));
    assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /secure/rest/services/Parcels/FeatureServer/0?")
        && r.contains("token=tok1")));
    assertEquals("OBJECTID", table.getFields().get(0).getName());
  }

  @Test
  public void rightPasswordAfterWrongOneIsCachedForTheNextTable() throws Exception {
    AtomicInteger challenges = new AtomicInteger();
    // The first challenge answers with the password wrong, which generateToken refuses; the second
    // answers with the right password.
    AuthenticationManager.setAuthenticationChallengeHandler(challenge -> new AuthenticationChallengeResponse(
        AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
        new UserCredential("bob", challenges.incrementAndGet() == 1 ? "wrong" : "secret")));
    String service = url + "/secure/rest/services/Parcels/FeatureServer/";
    assertEquals(LoadStatus.LOADED, TestJsonServer.load(new ServiceFeatureTable(service + "0")).getLoadStatus());
    // Two challenges for one table: one token request refused, then one granted.
    assertEquals(2, challenges.get());
    // the cache keeps the right password, so the next table on that server is not challenged
    assertTrue(AuthenticationManager.CredentialCache.toJson().contains("secret"));
    assertEquals(LoadStatus.LOADED, TestJsonServer.load(new ServiceFeatureTable(service + "1")).getLoadStatus());
    assertEquals(2, challenges.get());
  }

  /**
   * Polls every 20 ms, up to 100 times or about two seconds, and returns quietly if the count is
   * never reached, leaving the assertion that follows to fail.
   */
  private static void awaitStatuses(List<LoadStatus> statuses, int count) throws InterruptedException {
    for (int i = 0; i < 100 && statuses.size() < count; i++) {
      Thread.sleep(20);
    }
  }
}
