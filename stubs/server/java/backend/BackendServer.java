/*
 * Backend replacement: a small HTTP server on a loopback port that answers the endpoints the app
 * names, each answer computed from the request and the server's state. Its data (users, option
 * lists, circles, ...) loads from backend-data.json, or from the file the system property
 * backend.data names. Every JSON answer carries "code" (0 = ok) and "msg".
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {
    /** One endpoint: gives a JsonObject (sent as JSON), a String (HTML) or bytes. */
    public interface Handler {
        Object handle(Call call) throws IOException;
    }

    /** A request as the handlers read it. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();
        public byte[] body;
        /** The signed-in user the token names, or null. */
        public JsonObject user;

        Call(String path) {
            this.path = path;
        }

        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement value = json.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        public int intParam(String name, int defValue) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? defValue : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }

    private static BackendServer shared;

    public JsonObject data;
    public final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;

    private BackendServer() throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        UserApi.register(this);
        MineApi.register(this);
        FilesApi.register(this);
        MessageApi.register(this);
        ProfileApi.register(this);
        EditApi.register(this);
        CircleApi.register(this);
        HomeApi.register(this);
    }

    /**
     * The one server of this JVM (the app keeps addresses on it), started on first use and set
     * back to its data file's state on every call.
     */
    public static synchronized BackendServer start() throws IOException {
        if (shared == null) {
            shared = new BackendServer();
            shared.server.start();
        } else {
            shared.reset();
        }
        return shared;
    }

    /** Loads the data of backend.data, or of the bundled backend-data.json, and forgets sign-ins. */
    public synchronized void reset() throws IOException {
        String file = System.getProperty("backend.data");
        try (Reader reader = file != null
                ? Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)
                : new InputStreamReader(BackendServer.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        tokens.clear();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    // ---- state helpers for the handlers

    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    public JsonObject userById(int id) {
        for (JsonElement e : list("users")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject answer = fail(0, "成功");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    // ---- HTTP

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange.getRequestURI().getPath().substring(1));
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        try (InputStream in = exchange.getRequestBody()) {
            call.body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && call.body.length > 0) {
            call.json = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(call.body, StandardCharsets.UTF_8), call.params);
        }
        Integer userId = tokens.get(exchange.getRequestHeaders().getFirst("token"));
        call.user = userId == null ? null : userById(userId);

        // A route ending in "/" serves every path under it.
        Handler handler = routes.getOrDefault(call.path, routes.get(call.path.substring(0, call.path.indexOf('/') + 1)));
        Object answer = handler == null ? null : handler.handle(call);
        byte[] bytes;
        if (answer == null) {
            bytes = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, bytes.length);
        } else {
            if (answer instanceof JsonObject) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // Addresses in the data are written "{base}..." and served under this server.
                bytes = new Gson().toJson((JsonObject) answer).replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof String) {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                bytes = (byte[]) answer;
            }
            exchange.sendResponseHeaders(200, bytes.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
