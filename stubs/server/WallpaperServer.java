// Stand-in for the app's wallpaper REST server (JSON API and image storage). It is a small local
// HTTP server on 127.0.0.1 that answers from stubs/server/data.json and the placeholder images in
// stubs/server/images/ (paths relative to the working directory); every answer is computed from
// that data. Not part of the app: the README start command and the tests start it.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WallpaperServer {
    private static final String ROOT = "stubs/server/";
    private static final String API = "/wallpaper/flower/public/api/";
    private static final String STORAGE = "/wallpaper/flower/public/storage/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Path images;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private volatile boolean failing;

    private WallpaperServer(HttpServer http, ExecutorService executor, JsonObject data, Path images) {
        this.http = http;
        this.executor = executor;
        this.data = data;
        this.images = images;
    }

    /** Starts the server on an ephemeral port of the loopback address. */
    public static WallpaperServer start() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(ROOT + "data.json")), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "wallpaper-server");
            t.setDaemon(true);
            return t;
        });
        WallpaperServer server = new WallpaperServer(http, executor, data, Paths.get(ROOT + "images").toAbsolutePath().normalize());
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** While set, every request answers HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (failing) {
                send(exchange, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(API + "wallpapers")) {
                sendJson(exchange, wallpapers(Integer.parseInt(query.getOrDefault("page", "1")), query.get("category_id")));
            } else if (path.equals(API + "categories")) {
                sendJson(exchange, categories());
            } else if (path.equals(API + "settings")) {
                sendJson(exchange, settings());
            } else if (path.startsWith(STORAGE)) {
                Path file = images.resolve(path.substring(STORAGE.length())).normalize();
                if (file.startsWith(images) && Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** One page (1-based) of the wallpapers, optionally only one category's; past the end it is empty. */
    private JsonObject wallpapers(int page, String categoryId) {
        int pageSize = data.get("page_size").getAsInt();
        JsonArray matching = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("wallpapers")) {
            JsonObject wallpaper = element.getAsJsonObject();
            if (categoryId == null || wallpaper.get("category_id").getAsString().equals(categoryId)) {
                matching.add(wallpaper);
            }
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < matching.size() && i < page * pageSize; i++) {
            JsonObject wallpaper = matching.get(i).getAsJsonObject().deepCopy();
            wallpaper.add("category", category(wallpaper.get("category_id").getAsInt()));
            pageItems.add(wallpaper);
        }
        return envelope("Wallpapers page " + page, pageItems);
    }

    /** Every category with the number of wallpapers it holds. */
    private JsonObject categories() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement wallpaper : data.getAsJsonArray("wallpapers")) {
                if (wallpaper.getAsJsonObject().get("category_id").getAsInt() == category.get("id").getAsInt()) {
                    count++;
                }
            }
            category.addProperty("count", count);
            list.add(category);
        }
        return envelope("Categories", list);
    }

    private JsonObject settings() {
        JsonObject body = data.getAsJsonObject("settings").deepCopy();
        body.addProperty("status", true);
        body.addProperty("message", "Settings");
        return body;
    }

    private JsonObject category(int id) {
        for (JsonElement element : data.getAsJsonArray("categories")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject().deepCopy();
            }
        }
        throw new IllegalStateException("data.json names no category " + id);
    }

    private static JsonObject envelope(String message, JsonArray list) {
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.addProperty("message", message);
        body.add("data", list);
        return body;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return values;
    }

    private void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
