/*
 * Stand-in for the app's HTTP API ("ApiServices"): a small in-memory server built on the JDK's
 * HttpServer and Gson. It answers every path that the app's request classes form, in the envelope
 * the app parses ({errorCode, errorMsg, data, pagenation:{totalPage}}), and works on state seeded
 * from the JSON files under seed/. SMS codes go to its log in place of an SMS gateway.
 *
 * Run on its own: mvn -q test-compile exec:java -Dexec.mainClass=apistub.ApiServer [-Dport=8081]
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** errorCode for success, for a missing or unknown token, and for any refused request. */
    public static final int OK = 0;
    public static final int NEED_LOGIN = 2001;
    public static final int REFUSED = 1001;

    public static final String PREFIX = "/ApiServices/";

    public interface Handler {
        Object handle(Req req);
    }

    /** A refusal: the envelope carries the code and the message, and no data. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        public ApiError(String message) {
            this(REFUSED, message);
        }
    }

    /** Data with the number of pages, for the lists that page. */
    public static class Paged {
        public final Object data;
        public final int totalPage;

        public Paged(Object data, int totalPage) {
            this.data = data;
            this.totalPage = totalPage;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals("*") && !this.method.equals(method) || path.length != parts.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equalsIgnoreCase(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final State state;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    /** The request answered last, for a look at what the app sent. */
    public volatile Req lastRequest;

    public ApiServer() {
        state = State.seeded();
        Routes.registerAll(this);
    }

    /**
     * Registers a handler; the pattern is the path after /ApiServices/, with {name} for a segment.
     * A handler's byte[] answer is a picture, sent as it is.
     */
    public void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
        log("API stand-in listening on " + root());
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's api.root setting. */
    public String root() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    public static void log(String line) {
        System.out.println("[api] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        if (path.startsWith(PREFIX)) {
            path = path.substring(PREFIX.length());
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String method = ex.getRequestMethod();
        Req req = new Req(this, method, path, ex.getRequestHeaders(), ex.getRequestURI().getRawQuery(),
                readBody(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"));
        lastRequest = req;
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            Object result = dispatch(req);
            if (result instanceof byte[]) {
                log(method + " /" + path + " -> a picture");
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", (byte[]) result);
                return;
            }
            envelope.addProperty("errorCode", OK);
            envelope.addProperty("errorMsg", "成功");
            if (result instanceof Paged) {
                JsonObject pagenation = new JsonObject();
                pagenation.addProperty("totalPage", ((Paged) result).totalPage);
                envelope.add("pagenation", pagenation);
                result = ((Paged) result).data;
            }
            envelope.add("data", result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
        } catch (ApiError e) {
            envelope.addProperty("errorCode", e.code);
            envelope.addProperty("errorMsg", e.getMessage());
            if (e.code == 404) {
                status = 404;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            envelope.addProperty("errorCode", 500);
            envelope.addProperty("errorMsg", String.valueOf(e));
        }
        log(method + " /" + path + " -> " + envelope.get("errorCode") + " " + envelope.get("errorMsg").getAsString());
        send(ex, status, "application/json;charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req req) {
        String[] path = req.path.split("/");
        for (Route route : routes) {
            Map<String, String> vars = route.match(req.method, path);
            if (vars != null) {
                req.vars.putAll(vars);
                synchronized (state) {
                    return route.handler.handle(req);
                }
            }
        }
        throw new ApiError(404, "no such path: " + req.path);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    static JsonElement parseJson(String raw) {
        return JsonParser.parseString(raw);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("port", args.length > 0 ? args[0] : "8081"));
        new ApiServer().start(port);
    }
}
