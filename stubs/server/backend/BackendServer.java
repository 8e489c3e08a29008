/*
 * Stands in for the app's backend: the servers behind the fixed host names its code calls
 * (https on ports 446 and 443, http on 80 for some images; stubs/server/hosts points them here).
 * One JDK HttpServer/HttpsServer answers every host by path, from state held in memory and seeded
 * from stubs/server/seed.json; each answer is computed from that state and the request, in the JSON
 * shape the app's models read, and writes change what later reads return. It also stands in for the
 * file storage the app uploads to (PUT stores a file, GET returns it); other image paths answer with a
 * placeholder PNG drawn here. Payment answers stay unpaid.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    /** The state: seed.json as read, then changed by every write request. */
    static JSONObject db;
    static byte[] png;
    static final Random random = new Random();
    static final Map<String, Api> routes = new HashMap<>();
    /** Files uploaded with PUT (the storage service the app's OSS client writes to), by path. */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    interface Api {
        Object answer(Req r) throws Exception;
    }

    /**
     * Starts the server once per JVM (the flag is a system property, so it holds across class loaders),
     * in a JVM of its own: under Robolectric the Conscrypt provider is installed, and the JDK's TLS
     * server then fails in the same JVM. The child ends with this JVM (its stdin closes) and logs to
     * target/backend.log; this waits until port 446 answers.
     */
    /** The loopback address served; the hosts file given to the test JVM points the app's host names at it. */
    static final String ADDRESS = System.getProperty("backend.address", "127.0.0.1");

    public static synchronized void ensureStarted() {
        if (System.getProperty("backend.started") != null) {
            reset();
            return;
        }
        System.setProperty("backend.started", "yes");
        try {
            Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "-Dbackend.address=" + ADDRESS, "-cp", System.getProperty("java.class.path"), BackendServer.class.getName(), "child")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/backend.log"))).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; i < 300 && !listening(); i++) Thread.sleep(50);
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot start", e);
        }
    }

    /** Puts the running server back to its seeded state, so each test class starts from the seed. */
    static void reset() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + ADDRESS + "/backend/reset").openConnection();
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot reset", e);
        }
    }

    static boolean listening() {
        try (Socket socket = new Socket(ADDRESS, 446)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Serves in this JVM: the README's start command; with an argument, until stdin closes (the child of ensureStarted). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: serving ports 446, 443 and 80");
        if (args.length > 0) {
            while (System.in.read() >= 0) {
            }
            System.exit(0);
        }
        Thread.currentThread().join();
    }

    /**
     * Loads the state from the seed file: at start, and when a test class asks for a fresh state. The
     * seed's dates are written as of its "today"; they move by as many days as today lies after it, so
     * what is "of the last week" in the seed stays so on any day.
     */
    static void seed() throws Exception {
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("backend.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8));
        shiftDates(db, ChronoUnit.DAYS.between(LocalDate.parse(db.getString("today")), LocalDate.now()));
    }

    static void shiftDates(Object node, long days) {
        if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) shiftDates(item, days);
        } else if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) node).entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey().toLowerCase();
                if (value instanceof String && (key.endsWith("date") || key.equals("date"))
                        && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                    String text = (String) value;
                    entry.setValue(LocalDate.parse(text.substring(0, 10)).plusDays(days) + text.substring(10));
                } else {
                    shiftDates(value, days);
                }
            }
        }
    }

    static void start() {
        try {
            seed();
            routes.put("/backend/reset", r -> {
                seed();
                files.clear();
                return "{}";
            });
            SignInRoutes.register();
            MineRoutes.register();
            OrderRoutes.register();
            ClientRoutes.register();
            ProductRoutes.register();
            NoteRoutes.register();
            MiscRoutes.register();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            char[] password = "backend".toCharArray();
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend-keystore.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            for (int port : new int[]{446, 443, 80}) {
                HttpServer server;
                try {
                    server = port == 80 ? HttpServer.create(new InetSocketAddress(ADDRESS, port), 0)
                            : HttpsServer.create(new InetSocketAddress(ADDRESS, port), 0);
                } catch (BindException e) {
                    System.err.println("backend: port " + port + " is taken (another JVM serves it)");
                    continue;
                }
                if (server instanceof HttpsServer) ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.createContext("/", BackendServer::serve);
                server.setExecutor(Executors.newCachedThreadPool(task -> {
                    Thread thread = new Thread(task, "backend");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot start", e);
        }
    }

    static void serve(HttpExchange exchange) {
        try {
            Req r = new Req(exchange);
            String path = r.path.replaceAll("/+", "/").replaceAll("/$", "").toLowerCase();
            byte[] body;
            String type = "application/json; charset=utf-8";
            int status = 200;
            Api api = routes.get(path);
            if ("PUT".equals(exchange.getRequestMethod())) {
                files.put(r.path, r.raw);
                exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(r.raw)) + "\"");
                body = new byte[0];
            } else if (files.containsKey(r.path)) {
                body = files.get(r.path);
                type = "application/octet-stream";
            } else if (path.matches(".*\\.(png|jpe?g|gif|webp|bmp)(!.*)?")) {
                body = placeholderPng();
                type = "image/png";
            } else if (api == null) {
                System.err.println("backend: no route for " + r.path);
                status = 404;
                body = new byte[0];
            } else {
                Object answer;
                synchronized (BackendServer.class) {
                    answer = api.answer(r);
                }
                body = (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    static synchronized byte[] placeholderPng() throws Exception {
        if (png == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, 0xFFCF00);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    /** One request: its path, its parameters (query, form or JSON body) and its raw body. */
    static class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final byte[] raw;

        Req(HttpExchange exchange) throws Exception {
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            raw = readAll(exchange.getRequestBody());
            if ("PUT".equals(exchange.getRequestMethod())) return;
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (text.startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet())
                    params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            } else if (!contentType.startsWith("multipart/")) {
                parse(text);
            }
        }

        static byte[] readAll(InputStream in) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }

        void parse(String form) throws Exception {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        /** A value by name, case ignored: a parameter, or a field of a parameter holding a JSON object. */
        String v(String name) {
            for (Map.Entry<String, String> e : params.entrySet())
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            for (String value : params.values()) {
                if (value == null || !value.trim().startsWith("{")) continue;
                for (Map.Entry<String, Object> e : JSON.parseObject(value).entrySet())
                    if (e.getKey().equalsIgnoreCase(name)) return e.getValue() == null ? null : String.valueOf(e.getValue());
            }
            return null;
        }

        String v(String name, String otherwise) {
            String value = v(name);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        int n(String name, int otherwise) {
            String value = v(name);
            return value == null || !value.matches("-?\\d+") ? otherwise : Integer.parseInt(value);
        }
    }

    // ---- state helpers shared by the routes ----

    static JSONArray list(String name) {
        JSONArray list = db.getJSONArray(name);
        if (list == null) db.put(name, list = new JSONArray());
        return list;
    }

    static JSONObject find(String list, String key, Object value) {
        for (Object o : list(list)) {
            JSONObject item = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(item.getString(key))) return item;
        }
        return null;
    }

    static JSONArray where(String list, String key, Object value) {
        JSONArray found = new JSONArray();
        for (Object o : list(list))
            if (value != null && String.valueOf(value).equals(((JSONObject) o).getString(key))) found.add(o);
        return found;
    }

    static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        return o;
    }

    /** A copy of the object, keeping its key order, to change without changing the state. */
    static JSONObject copy(JSONObject o) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(o);
        return copy;
    }

    /** The page of items the request asks for (currentPage/pageIndex from 1, pageSize/rows). */
    static JSONArray page(JSONArray items, Req r) {
        int page = Math.max(1, r.n("currentPage", r.n("pageIndex", r.n("page", 1))));
        int size = Math.max(1, r.n("pageSize", r.n("rows", r.n("showCount", 20))));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) out.add(items.get(i));
        return out;
    }

    /** The count of the items and the page of them the request asks for. */
    static JSONObject paged(JSONArray items, Req r) {
        return obj("count", items.size(), "list", page(items, r));
    }

    /** The items sorted by a date-time field, newest first. */
    static JSONArray newest(JSONArray items, String dateKey) {
        JSONArray sorted = new JSONArray(items);
        sorted.sort((a, b) -> String.valueOf(((JSONObject) b).getString(dateKey)).compareTo(String.valueOf(((JSONObject) a).getString(dateKey))));
        return sorted;
    }

    static String nextId(String prefix) {
        int n = db.getIntValue("nextId");
        db.put("nextId", n + 1);
        return prefix + n;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String code(int digits) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < digits; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
