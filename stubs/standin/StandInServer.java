// Stand-in for the outside servers the app calls, which can't be had here: the maker's content and
// image hosts and the weather service. One HTTP server on 127.0.0.1:80 answers each host named in
// stubs/hosts by the request's Host header. Runs and tests start it in-process with start().
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {
    static final String DIR = "stubs/";
    private static HttpServer server;
    private static byte[] contentZip;

    /**
     * Starts serving unless this JVM already does.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (BindException e) {
            return; // another copy of this class, in another class loader, already serves
        }
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (host.equals("data.example")) {
            if (path.equals("/appdata/tu-hoc-tieng-trung_new.zip")) {
                body = contentZip();
                type = "application/zip";
            }
        } else if (host.equals("www.worldweatheronline.com")) {
            if (path.equals("/feed/premium-weather-v2.ashx")) {
                // Answers with weather computed from position and date rather than observed
                // conditions.
                body = Weather.forecast(query.get("q"), LocalDate.now()).getBytes(StandardCharsets.UTF_8);
            }
        } else if (host.equals("api.worldweatheronline.com")) {
            if (path.equals("/free/v1/search.ashx")) {
                body = Weather.search(query.get("q"), Integer.parseInt(query.get("num_of_results"))).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            // Any other host gets the same placeholder PNG for every path, so each image the app
            // loads is the same picture, unlike the real image hosts.
            body = Files.readAllBytes(new File(DIR + "placeholder.png").toPath());
            type = "image/png";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /**
     * The zip of content.db, built once with sqlite3 from stubs/content.sql.
     */
    static synchronized byte[] contentZip() throws IOException {
        if (contentZip == null) {
            File db = File.createTempFile("content", ".db");
            db.delete();
            Process sqlite = new ProcessBuilder("sqlite3", db.getPath())
                    .redirectInput(new File(DIR + "content.sql"))
                    .redirectErrorStream(true)
                    .start();
            try {
                if (sqlite.waitFor() != 0) {
                    throw new IOException("sqlite3: " + new String(sqlite.getInputStream().readAllBytes()));
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("content.db"));
            zip.write(Files.readAllBytes(db.toPath()));
            zip.closeEntry();
            zip.close();
            db.delete();
            contentZip = bytes.toByteArray();
        }
        return contentZip;
    }
}
