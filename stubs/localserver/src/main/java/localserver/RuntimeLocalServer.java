/*
 * A plain stand-in for the SDK's local server program, which is not rebuilt here: started by
 * runtimeLauncher, it listens on a free port of 127.0.0.1, prints the listening line LocalServer
 * waits for, answers the admin calls createService, deleteService and shutdown from what they are
 * sent, and exits on shutdown or when the application that started it ends. It serves no map
 * content.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RuntimeLocalServer {

  private static final Map<String, String> SERVICES = new ConcurrentHashMap<>(); // name -> type

  public static void main(String[] args) throws IOException {
    System.out.println("Message : Local server stand-in: answers admin calls, serves no map content");
    String licence = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).readLine();
    if (licence == null) {
      System.out.println("Message : Startup failed: no licence string on standard input");
      System.exit(1);
    }
    for (String arg : args) { // appPid=<pid>: end with the application
      if (arg.startsWith("appPid=")) {
        ProcessHandle.of(Long.parseLong(arg.substring(7))).ifPresentOrElse(
            app -> app.onExit().thenRun(() -> System.exit(0)), () -> System.exit(0));
      }
    }
    InetAddress loopback = InetAddress.getLoopbackAddress();
    HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
    String url = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/arcgis/rest";
    server.createContext("/arcgis/rest/admin/createService", exchange -> {
      Map<String, String> form = form(exchange);
      String name = form.getOrDefault("name", "");
      String type = form.getOrDefault("type", "");
      String filePath = form.getOrDefault("filePath", "");
      String json;
      if (!Files.isRegularFile(Paths.get(filePath))) {
        json = "{\"error\":{\"message\":\"Package file not found: " + escape(filePath) + "\"}}";
      } else if (name.isEmpty() || type.isEmpty() || SERVICES.putIfAbsent(name, type) != null) {
        json = "{\"error\":{\"message\":\"Service name missing or taken: " + escape(name) + "\"}}";
      } else {
        String endpoint = url + "/services/" + URLEncoder.encode(name, StandardCharsets.UTF_8) + "/" + type;
        json = "{\"name\":\"" + escape(name) + "\",\"type\":\"" + escape(type) + "\",\"endpoints\":[{\"type\":\""
            + escape(type) + "\",\"url\":\"" + escape(endpoint) + "\"}]}";
      }
      answer(exchange, json);
    });
    server.createContext("/arcgis/rest/admin/deleteService",
        exchange -> answer(exchange, "{\"success\":" + (SERVICES.remove(form(exchange).getOrDefault("name", "")) != null) + "}"));
    server.createContext("/arcgis/rest/admin/shutdown", exchange -> {
      answer(exchange, "{\"success\":true}");
      new Thread(() -> {
        server.stop(0);
        System.exit(0);
      }).start();
    });
    server.start();
    System.out.println("Message : Server listening on : " + url);
  }

  /** The form fields of a POST body and of the query, decoded. */
  private static Map<String, String> form(HttpExchange exchange) throws IOException {
    String query = exchange.getRequestURI().getRawQuery();
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Map<String, String> fields = new HashMap<>();
    for (String pair : ((query != null ? query + "&" : "") + body).split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return fields;
  }

  private static void answer(HttpExchange exchange, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static String escape(String text) {
    return text.replace("\\", "\\\\").replace("\"", "\\\"");
  }
}
