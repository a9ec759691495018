// Stand-in for the app's own HTTP server (not available here), JDK only, on 127.0.0.1:8765.
// /NAME answers stubs/data/NAME-KEY.json for the device or token the call names, else
// stubs/data/NAME.json; other files in stubs/data are served as they are; /report logs ad events.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A /report call is stored in REPORTS and then answered like any other name, from report.json or
 * with 404; the data file's key is the first device or token value, taken from the raw query
 * without decoding.
 */
public class StubServer {
    public static final List<String> REPORTS = new CopyOnWriteArrayList<>();
    private static final Pattern KEY = Pattern.compile("(?:^|&)(?:device|token)=([^&]*)");
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        if (name.equals("report")) {
            REPORTS.add(query);
            System.out.println("ad report: " + query);
        }
        Path file = Paths.get("stubs/data", name);
        if (!name.contains(".")) {
            Matcher key = KEY.matcher(query == null ? "" : query);
            Path keyed = Paths.get("stubs/data", name + "-" + (key.find() ? key.group(1) : "") + ".json");
            file = Files.isRegularFile(keyed) ? keyed : Paths.get("stubs/data", name + ".json");
        }
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
