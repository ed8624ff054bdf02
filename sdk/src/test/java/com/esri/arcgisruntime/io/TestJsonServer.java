package com.esri.arcgisruntime.io;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;
import com.sun.net.httpserver.HttpServer;

/**
 * A small server on 127.0.0.1 for the tests of services: each request, kept as "METHOD uri body",
 * is answered with the JSON the given function makes of it.
 */
public final class TestJsonServer {

  public final List<String> requests = new CopyOnWriteArrayList<>();
  public final String url;
  private final HttpServer server;

  public TestJsonServer(Function<String, String> answer) throws IOException {
    this(answer, 200, "application/json");
  }

  /** A server whose answers have that status and content type (an HTML error page). */
  public TestJsonServer(Function<String, String> answer, int status, String contentType) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body;
      requests.add(request);
      byte[] bytes = answer.apply(request).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", contentType);
      exchange.sendResponseHeaders(status, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    url = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** Loads and waits (at most five seconds) until the load has ended. */
  public static <T extends Loadable> T load(T loadable) throws InterruptedException {
    loadable.loadAsync();
    for (int i = 0; i < 100 && loadable.getLoadStatus() != LoadStatus.LOADED
        && loadable.getLoadStatus() != LoadStatus.FAILED_TO_LOAD; i++) {
      Thread.sleep(50);
    }
    return loadable;
  }

  public void stop() {
    server.stop(0);
  }
}
