// Stand-in for the app's backend server, which can't be had here: a small HTTP server with an
// in-memory store (Store) that speaks the app's wire format. Requests are {"sign": MD5(json),
// "data": RSAUtil.getNetHead(json)}; replies are {success, message, syscode, obj}, encrypted the
// way RSAUtil.decryptByAesAndRsaPublickey reads them, with this server's own key pair (the app
// takes the public key from its resource server_public_key).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Server {
    public static final int PORT = 18081;
    static final String ROOT = "/wxjy-api/";
    private static final String FILES = "/files/";
    private static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAKUfOah3FMu+viuSstVEK5hcJ4qiYd2/yj4J6kqWnBrAkKCZOW8XZUl6Vtoa02nXCAmIfvZZTe+WKwwz31lErN+PDlayGhOnzQop8QadZ19aIB1moWLPtYs1JYjL4C1cj12f/nG4TcrQtxzevsedCg3QyDF+HpI5/SzlqVfBf26dAgMBAAECgYASkaJgSZPzHa4xJDwsM5Bbf/GKa5xp3YmW1HKelLVVZNZe2RxWW+EuFC30NRQVUPM8bzcn6P8UtGR+6M5zMX/nLeZtybrQFYtIs7mvi58l8hZgsfZvD7SNMUQ6OZ8p6Aa0mHMXRIY6ZPdF3lgTtM9gWu9B4SJ8KYQ4TGmqvxGoQQJBAMs6bpW+yaQv9xuKMe3ULbYyEoWR26oFNWxaPdVKCOmm38InELm+FPVfiuys/l+5nT8UeyVIVDDTzAtoxj6D/4kCQQDP/68joVJ6Jxq7gm+hPWmXRmHYRKM1ZxTnqMiSXH972UGGmMulPUk7gFILtMNNvb8PdSkHnOJDyCAnOiMHCD11AkB5GvL3TWA/9U1eHfYu8bfj0Ob0rbynDr+NOCGMzreM9SJ2Qm1XIoy+xBa3f0d+p8+q3Xuc9gMlrbD0Q5WPf31xAkB19/wrZynSIi+lPdt2RdCHfeGsuXEfrrFKmo33hQLBCX2Ci1KlC1dnqeXewc0rYHzmlXqJ2M7zxqOF3BFVwbSpAkAj4tJCqjd6cf60dha+uREOrvoOQNO6G6tHuZbMEr5x4asMNkqOzN+rOkDRNfCMtDWbJ9SlcuEy16PGcgbz/l/x";
    static final Gson GSON = new Gson();
    static final Store store = new Store();
    private static final Map<String, Endpoint> endpoints = new HashMap<>();
    private static final Map<String, Function<Map<String, String>, String>> pages = new HashMap<>();
    private static HttpServer http;

    /** One endpoint: answers a call, or throws Failure for a refused one. */
    interface Endpoint {
        Object answer(Call call) throws Failure;
    }

    /** A decrypted request: its parameters, its token and the token's account, if any. */
    static final class Call {
        final JsonObject params;
        final String token;
        final JsonObject account;

        Call(JsonObject params, String token) {
            this.params = params;
            this.token = token;
            this.account = store.accountOfToken(token);
        }

        String get(String name) {
            return params.has(name) && !params.get(name).isJsonNull() ? params.get(name).getAsString() : "";
        }
    }

    /** A refused call: answered with success false and its message. */
    static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    /** What an endpoint answers when it has a message besides its object (and fields beside obj, in top). */
    static final class Reply {
        final String message;
        final Object obj;
        final JsonObject top = new JsonObject();

        Reply(String message, Object obj) {
            this.message = message;
            this.obj = obj;
        }
    }

    public static synchronized void start(int port) throws IOException {
        if (http != null) {
            return;
        }
        Accounts.register();
        Feedback.register();
        Resumes.register();
        Companies.register();
        Positions.register();
        Jobs.register();
        Fairs.register();
        Articles.register();
        Interviews.register();
        Remote.register();
        Candidates.register();
        Cards.register();
        Codes.register();
        Persons.register();
        ResumeParts.register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", Server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** Empties the store, as a freshly started server has it. */
    public static void reset() {
        store.reset();
    }

    /** Adds an endpoint; those marked auth need the token of a logged-in account. */
    static void on(String path, boolean auth, Endpoint endpoint) {
        endpoints.put(path, call -> {
            if (auth && call.account == null) {
                throw new Expired();
            }
            return endpoint.answer(call);
        });
    }

    /** Adds a web page (GET, in plain HTML) made from the query parameters of its address. */
    static void onPage(String path, Function<Map<String, String>, String> page) {
        pages.put(path, page);
    }

    static String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT + path;
    }

    private static final class Expired extends Failure {
        Expired() {
            super("登录已失效，请重新登录");
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(FILES)) {
            byte[] file = store.file(path.substring(FILES.length()));
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
            return;
        }
        path = path.startsWith(ROOT) ? path.substring(ROOT.length()) : path.substring(1);
        if (pages.containsKey(path)) {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int split = pair.indexOf('=');
                query.put(split < 0 ? pair : pair.substring(0, split), split < 0 ? "" : pair.substring(split + 1));
            }
            byte[] html = pages.get(path).apply(query).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            exchange.sendResponseHeaders(200, html.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(html);
            }
            return;
        }
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        JsonObject reply = new JsonObject();
        if (endpoint == null) {
            status = 404;
            reply.addProperty("success", false);
            reply.addProperty("syscode", "404");
            reply.addProperty("message", "接口暂未开放");
        } else {
            try {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] body = read(exchange.getRequestBody());
                JsonObject params = type != null && type.startsWith("multipart/form-data")
                        ? multipart(body, type.substring(type.indexOf("boundary=") + 9))
                        : params(new String(body, StandardCharsets.UTF_8));
                Object answer = endpoint.answer(new Call(params, token(exchange)));
                reply.addProperty("success", true);
                reply.addProperty("syscode", "200");
                reply.addProperty("message", answer instanceof Reply ? ((Reply) answer).message : "操作成功");
                reply.add("obj", GSON.toJsonTree(answer instanceof Reply ? ((Reply) answer).obj : answer));
                if (answer instanceof Reply) {
                    ((Reply) answer).top.entrySet().forEach(field -> reply.add(field.getKey(), field.getValue()));
                }
            } catch (Failure failure) {
                boolean expired = failure instanceof Expired;
                status = expired ? 401 : 200;
                reply.addProperty("success", false);
                reply.addProperty("syscode", expired ? "40004" : "500");
                reply.addProperty("message", failure.getMessage());
            } catch (Exception e) {
                status = 500;
                reply.addProperty("success", false);
                reply.addProperty("syscode", "500");
                reply.addProperty("message", String.valueOf(e));
            }
        }
        byte[] body = ("\"" + encrypt(reply.toString()) + "\"").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String token(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith("bearer ") ? authorization.substring(7) : "";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The fields of an upload (sent in plain); each file is kept and stands as its address. */
    private static JsonObject multipart(byte[] body, String boundary) {
        JsonObject params = new JsonObject();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            params.addProperty(name, head.contains("filename=") ? fileUrl(store.addFile(content))
                    : new String(content, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A page of rows as the app's lists read it: "curpage" counts from 1, "limit" or 10 a page. */
    static JsonObject page(List<JsonObject> rows, Call call) {
        int size = call.get("limit").isEmpty() ? 10 : Integer.parseInt(call.get("limit"));
        int number = call.get("curpage").isEmpty() ? 1 : Integer.parseInt(call.get("curpage"));
        int from = Math.min((number - 1) * size, rows.size());
        int pages = (rows.size() + size - 1) / size;
        JsonArray list = new JsonArray();
        rows.subList(from, Math.min(from + size, rows.size())).forEach(list::add);
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", rows.size());
        page.addProperty("pageNum", number);
        page.addProperty("pageSize", size);
        page.addProperty("pages", pages);
        page.addProperty("isFirstPage", number == 1);
        page.addProperty("isLastPage", number >= pages);
        page.addProperty("hasNextPage", number < pages);
        return page;
    }

    static String fileUrl(String id) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + FILES + id;
    }

    /** The parameters of a request body {"sign", "data"}: data decrypted, its MD5 checked. */
    private static JsonObject params(String body) throws Exception {
        if (body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String[] data = request.get("data").getAsString().split(":");
        byte[] key = rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data[0]));
        String json = new String(aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(data[1])), StandardCharsets.UTF_8);
        if (!md5(json).equals(request.get("sign").getAsString())) {
            throw new Failure("签名错误");
        }
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static String encrypt(String json) {
        try {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            Base64.Encoder base64 = Base64.getEncoder();
            return base64.encodeToString(rsa(Cipher.ENCRYPT_MODE, key)) + ":"
                    + base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] rsa(int mode, byte[] data) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
