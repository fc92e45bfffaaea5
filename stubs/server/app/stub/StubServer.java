/*
 * Stand-in for the app's real backend server (the API behind ApiClientFactory's base URL): serves
 * every ApiService call on 127.0.0.1 from BankData, plus the archive downloads and comment avatars.
 * Start: java -cp <test classes>:<gson jar> app.stub.StubServer PORT (base URL http://127.0.0.1:PORT/api/).
 */
package app.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tokens live as long as the server. Errors come as {"error":{"code":..,"message":..}} with HTTP 200,
 * the only status whose body the app reads; code 5 means an unknown token.
 */
public class StubServer {
    static final String[] NAMES = {"Алексей", "Марина", "Игорь", "Ольга", "Дмитрий", "Светлана", "Павел"};
    static final String[] TEXTS = {"Спасибо, теперь понятно.", "Ответил неправильно, пояснение помогло.",
            "На экзамене попался именно этот вопрос.", "Не согласен, знак здесь важнее разметки.",
            "Хорошее объяснение, коротко и ясно.", "Полезно перечитать этот пункт перед экзаменом."};
    static final int PAGE = 10;

    /** Versions of the archives it serves; the app bundles questions 26 and rules 2. */
    public volatile int questionsVersion = 27, rulesVersion = 3;
    /** While above zero, every request answers HTTP 500 and counts it down. */
    public final AtomicInteger errors = new AtomicInteger();
    /** Issued token -> device id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final HttpServer server;

    /** Port 0 picks a free port; see url(). */
    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API at " + new StubServer(Integer.parseInt(args[0])).start().url());
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            if (errors.getAndUpdate(n -> Math.max(n - 1, 0)) > 0) {
                send(ex, 500, "text/plain", new byte[0]);
                return;
            }
            String path = ex.getRequestURI().getPath(), host = "http://" + ex.getRequestHeaders().getFirst("Host");
            byte[] file = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
            if (file != null || path.matches("/avatars/\\d+\\.png")) {
                send(ex, 200, file != null ? "application/zip" : "image/png", file != null ? file : BankData.png(8, 8, 0x6080A0));
                return;
            }
            String call = path.startsWith("/api/") ? path.substring(5) : "", name = call.replaceFirst("/\\d+$", "/");
            if (!name.matches("getToken|getGlobals|getSecuredGlobals|getHardQuestions|getQuestions|getRules|getQuestionComments/")) {
                send(ex, 404, "text/plain", new byte[0]);
            } else if (!ex.getRequestMethod().equals(name.equals("getToken") ? "POST" : "GET")) {
                send(ex, 405, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json; charset=utf-8", BankData.utf8(answer(ex, name, call, host)));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", new byte[0]);
        }
    }

    String answer(HttpExchange ex, String name, String call, String host) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        if (name.equals("getToken")) {
            JsonElement device = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("deviceId");
            if (device == null || device.isJsonNull() || device.getAsString().isEmpty()) {
                return error(1, "Не указан идентификатор устройства");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, device.getAsString());
            return "{\"token\":" + BankData.q(token) + "}";
        }
        if (name.equals("getGlobals")) {
            return "{\"version\":{\"app\":{\"android\":1,\"ios\":1}}}";
        }
        if (!tokens.containsKey(query.getOrDefault("token", ""))) {
            return error(5, "Неверный токен");
        }
        switch (name) {
            case "getSecuredGlobals":
                return "{\"version\":{\"questions\":" + questionsVersion + ",\"rules\":" + rulesVersion + "}}";
            case "getHardQuestions":
                return BankData.hardQuestions();
            case "getQuestions":
            case "getRules":
                boolean bank = name.equals("getQuestions");
                int version = bank ? questionsVersion : rulesVersion;
                String file = (bank ? "tickets-" : "rules-") + version + ".zip";
                byte[] zip = files.computeIfAbsent(file, f -> bank ? BankData.questions(version) : BankData.rules(version));
                return String.format("{\"url\":%s,\"expires\":%d,\"size\":%d}", BankData.q(host + "/files/" + file),
                        System.currentTimeMillis() / 1000 + 3600, zip.length);
            default:
                return comments(Integer.parseInt(call.substring(name.length())), Math.max(0, Integer.parseInt(query.getOrDefault("skip", "0"))), host);
        }
    }

    /**
     * Comment ids run 1..total within a question, so skip (the app sends the last id it holds) is
     * also the offset of the page.
     */
    String comments(int question, int skip, String host) {
        int total = question >= 1 && question <= 800 ? question * 7 % 23 + 3 : 0;
        StringBuilder s = new StringBuilder("{\"comments\":[");
        for (int k = skip + 1; k <= Math.min(total, skip + PAGE); k++) {
            int author = (question + k) % NAMES.length;
            s.append(k > skip + 1 ? "," : "").append(String.format("{\"id\":%d,\"createdAt\":\"%02d.%02d.2019 %02d:%02d\",\"rating\":%d,"
                            + "\"text\":%s,\"author\":{\"id\":%d,\"name\":%s,\"avatar\":%s}%s}", k, k % 28 + 1, question % 12 + 1,
                    k * 5 % 24, k * 17 % 60, (k * 7 + question) % 15 - 4, BankData.q(TEXTS[(question + k * 5) % TEXTS.length]),
                    author + 1, BankData.q(NAMES[author]), BankData.q(host + "/avatars/" + (author + 1) + ".png"),
                    k > 1 && k % 3 == 0 ? ",\"parent\":{\"id\":" + (k - 1) + ",\"author\":" + BankData.q(NAMES[(question + k - 1) % NAMES.length]) + "}" : ""));
        }
        return s.append(String.format("],\"pager\":{\"limit\":%d,\"skip\":%d,\"total\":%d}}", PAGE, skip, total)).toString();
    }

    static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":" + BankData.q(message) + "}}";
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
