/*
 * Stand-in for the GIF web API (stubs/, see README), on the JDK's HTTP server at 127.0.0.1. It
 * serves the GIF files of one folder: GET v1/gifs/trending lists them all, newest first, and
 * GET v1/gifs/search?q= those whose file name holds q, case-insensitive. Each result's image URLs
 * point back here in the API's media shape, /media/<id>/<name>.gif, which serve the file's bytes.
 * Run by hand: java stubs/server/gifapi/GifApiServer.java <port> <folder>
 */
package gifapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class GifApiServer {
    private static final String[][] VARIANTS = {
            {"original", "giphy.gif"}, {"fixed_height", "200.gif"}, {"fixed_height_downsampled", "200_d.gif"}};

    private final HttpServer server;
    private final File folder;

    /** Starts serving at once; port 0 takes a free one. */
    public GifApiServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        GifApiServer server = new GifApiServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("GIF API stand-in at " + server.baseUrl() + " serving " + args[1]);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/v1/gifs/trending")) {
            send(exchange, "application/json", list(""));
        } else if (path.equals("/v1/gifs/search")) {
            // Any api_key, limit or offset parameter is ignored and every matching file comes back
            // in one response, unlike the real API, which requires a key and pages its results, 25
            // per page by default.
            send(exchange, "application/json", list(param(exchange.getRequestURI().getRawQuery(), "q")));
        } else if (path.matches("/media/[^/]+/[^/]+\\.gif") && new File(folder, path.split("/")[2] + ".gif").isFile()) {
            send(exchange, "image/gif", Files.readAllBytes(new File(folder, path.split("/")[2] + ".gif").toPath()));
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    /** The API's JSON for every GIF whose name holds the term, newest first. */
    private byte[] list(String term) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".gif")
                && name.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT)));
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed().thenComparing(File::getName));
        // The body holds only a data array with each GIF's id and image URLs, whereas the real
        // API's responses also carry pagination and meta objects and many more fields per GIF.
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < files.length; i++) {
            String id = files[i].getName().substring(0, files[i].getName().length() - 4);
            json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(escape(id)).append("\",\"images\":{");
            for (int v = 0; v < VARIANTS.length; v++) {
                String url = baseUrl() + "media/" + URLEncoder.encode(id, StandardCharsets.UTF_8).replace("+", "%20")
                        + "/" + VARIANTS[v][1];
                json.append(v == 0 ? "" : ",").append('"').append(VARIANTS[v][0])
                        .append("\":{\"url\":\"").append(escape(url)).append("\"}");
            }
            json.append("}}");
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String param(String rawQuery, String name) {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
