// Stand-in for the app's back ends (content API, pay API, login API, font host): starts them on loopback for tests and runs.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class StubServers {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The made-up books, chapters, SKUs and accounts; read from the project root (where `mvn test` runs). */
    static final JsonObject DATA = load(Path.of("stubs/server/stub-data.json"));
    private static boolean started;

    private StubServers() {
    }

    /** Starts the servers once per JVM and points the app's base-URL settings at them. */
    public static synchronized void start() {
        if (started) return;
        System.setProperty("novel.api.baseUrl", serve(ContentServer::handle));
        System.setProperty("novel.pay.baseUrl", serve(PayServer::handle));
        System.setProperty("novel.login.baseUrl", serve(LoginServer::handle));
        System.setProperty("novel.font.baseUrl", serve(StubServers::font));
        started = true;
    }

    public static void main(String[] args) {
        start();
        for (String key : List.of("novel.api.baseUrl", "novel.pay.baseUrl", "novel.login.baseUrl", "novel.font.baseUrl")) {
            System.out.println(key + "=" + System.getProperty(key));
        }
    }

    /** Test code only: the billing side confirms payment of an order (the servers themselves never do). */
    public static synchronized boolean markPaid(String orderId) {
        return PayServer.markPaid(orderId);
    }

    /** Test code only: the id of the order created last, or null. */
    public static synchronized String lastOrderId() {
        return PayServer.lastOrderId();
    }

    /** Test code only: the login code the SMS stand-in last sent to this phone value, or null. */
    public static synchronized String lastSmsCode(String phone) {
        return LoginServer.lastSmsCode(phone);
    }

    /** The font host: a font file by its name; the data file gives, for each name, a font of the class path's fonts/ folder. */
    private static Reply font(Req r) {
        JsonElement name = DATA.getAsJsonObject("fonts").get(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (name == null) return null;
        try (InputStream in = StubServers.class.getClassLoader().getResourceAsStream("fonts/" + name.getAsString())) {
            Reply reply = ok(null);
            reply.file = in.readAllBytes();
            return reply;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject load(Path path) {
        try {
            return JsonParser.parseString(Files.readString(path)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stub data missing: " + path.toAbsolutePath(), e);
        }
    }

    /** One request: method, path without the leading slash, query, JSON body, header lookup, own base URL. */
    static final class Req {
        String method, path, base;
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Headers headers;

        String q(String key) {
            return query.getOrDefault(key, "");
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(q(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String b(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        String tk() {
            return q("tk");
        }
    }

    /** A reply: the envelope {message:{code,messageInfo,serverTime},result}, plain text or a file. */
    static final class Reply {
        final int code;
        final String info;
        final Object result;
        String text;
        byte[] file;

        Reply(int code, String info, Object result) {
            this.code = code;
            this.info = info;
            this.result = result;
        }
    }

    static Reply ok(Object result) {
        return new Reply(200, "success", result);
    }

    static Reply fail(int code, String info) {
        return new Reply(code, info, null);
    }

    static Reply text(String text) {
        Reply r = ok(null);
        r.text = text;
        return r;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Pages a list by a 1-based page number. */
    static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= list.size() || pageSize <= 0 ? List.of() : list.subList(from, Math.min(list.size(), from + pageSize));
    }

    private static String serve(Function<Req, Reply> handler) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/", exchange -> {
                try {
                    Req req = new Req();
                    req.headers = exchange.getRequestHeaders();
                    req.method = exchange.getRequestMethod();
                    req.path = exchange.getRequestURI().getPath().replaceAll("^/", "");
                    req.base = base;
                    String raw = exchange.getRequestURI().getRawQuery();
                    if (raw != null) {
                        for (String pair : raw.split("&")) {
                            int eq = pair.indexOf('=');
                            String k = eq < 0 ? pair : pair.substring(0, eq);
                            req.query.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                        }
                    }
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    if (body.trim().startsWith("{")) req.body = JsonParser.parseString(body).getAsJsonObject();
                    Reply reply;
                    synchronized (StubServers.class) {
                        reply = handler.apply(req);
                    }
                    if (reply == null) {
                        send(exchange, 404, "text/plain", "no such endpoint: " + req.method + " /" + req.path);
                    } else if (reply.file != null) {
                        send(exchange, 200, "application/octet-stream", reply.file);
                    } else if (reply.text != null) {
                        send(exchange, 200, "text/plain; charset=utf-8", reply.text);
                    } else {
                        Map<String, Object> env = map("message",
                                map("code", reply.code, "messageInfo", reply.info, "serverTime", System.currentTimeMillis()),
                                "result", reply.result);
                        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(env));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e));
                } finally {
                    exchange.close();
                }
            });
            server.start();
            return base;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
