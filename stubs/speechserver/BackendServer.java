// Stand-in for the app's own transcription backend (SpeechApi: POST audio/v2/{lang},
// GET audio/v2/audiotext/{uuid}) and its Firebase push of status 31 when a result is ready.
package speechserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The fixed token the app sends: "Authorization: Bearer YOUR_API_TOKEN". */
    public static final String API_TOKEN = "YOUR_API_TOKEN";

    /** How long a GET for a result still being recognised waits before answering 12. */
    private static final long RESULT_WAIT_SECONDS = 60;

    /** null result = language not supported (status 11). */
    private final Map<String, CompletableFuture<String>> results = new ConcurrentHashMap<>();
    private final BiConsumer<String, Map<String, String>> push;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-server");
        t.setDaemon(true);
        return t;
    });

    private BackendServer(BiConsumer<String, Map<String, String>> push) throws IOException {
        this.push = push;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /**
     * Starts a server on 127.0.0.1 at a free port. {@code push} is called (on a background thread)
     * with the upload's fcmt token and the data {"s":"31","u":uuid} once its result is ready.
     */
    public static BackendServer start(BiConsumer<String, Map<String, String>> push) throws IOException {
        BackendServer s = new BackendServer(push);
        s.server.start();
        return s;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static final Pattern UPLOAD = Pattern.compile("/audio/v2/([^/]+)/?");
    private static final Pattern FETCH = Pattern.compile("/audio/v2/audiotext/([^/]+)/?");

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            if (!API_TOKEN.equals(Json.bearer(ex))) {
                Json.send(ex, 401, Json.object("error", "Bad auth", "code", "no-auth"));
                return;
            }
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            Matcher m;
            if (method.equals("GET") && (m = FETCH.matcher(path)).matches()) {
                fetch(ex, m.group(1));
            } else if (method.equals("POST") && (m = UPLOAD.matcher(path)).matches()) {
                upload(ex, m.group(1), body);
            } else {
                Json.send(ex, 404, Json.object("error", "Not found"));
            }
        }
    }

    private void upload(HttpExchange ex, String lang, byte[] body) throws IOException {
        Map<String, byte[]> parts = parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        byte[] audio = parts == null ? null : parts.get("audiofile");
        byte[] fcmt = parts == null ? null : parts.get("fcmt");
        if (audio == null || fcmt == null) {
            Json.send(ex, 400, Json.object("error", "multipart parts audiofile and fcmt required"));
            return;
        }
        String token = new String(fcmt, StandardCharsets.UTF_8).trim();
        String uuid = UUID.randomUUID().toString();
        CompletableFuture<String> result = new CompletableFuture<>();
        results.put(uuid, result);
        Json.send(ex, 200, Json.object("s", "30", "m", "accepted", "u", uuid));
        ex.close();

        boolean supported = lang.toLowerCase(Locale.ROOT).startsWith("en");
        executor.execute(() -> {
            try {
                result.complete(supported ? Recognizer.recognize(audio) : null);
            } catch (RuntimeException e) {
                result.complete("");
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("s", "31");
            data.put("u", uuid);
            try {
                // The status-31 notice goes to the push callback in this process instead of being
                // sent as a Firebase message.
                push.accept(token, java.util.Collections.unmodifiableMap(data));
            } catch (RuntimeException e) {
                System.err.println("speechserver.BackendServer: push failed: " + e);
            }
        });
    }

    private void fetch(HttpExchange ex, String uuid) throws IOException {
        CompletableFuture<String> result = results.get(uuid);
        String text = "";
        boolean unsupported = false;
        if (result != null) {
            try {
                text = result.get(RESULT_WAIT_SECONDS, TimeUnit.SECONDS);
                unsupported = text == null;
            } catch (Exception e) {
                text = "";
            }
        }
        if (unsupported) {
            Json.send(ex, 200, Json.object("s", "11", "u", uuid));
        } else if (text == null || text.isEmpty()) {
            Json.send(ex, 200, Json.object("s", "12", "u", uuid));
        } else {
            String b64 = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
            Json.send(ex, 200, Json.object("s", "1", "t", b64, "u", uuid));
        }
    }

    /** Part name to content, or null when the body is not multipart/form-data. */
    static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        if (contentType == null) {
            return null;
        }
        Matcher bm = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE).matcher(contentType);
        if (!bm.find()) {
            return null;
        }
        String boundary = bm.group(1) != null ? bm.group(1) : bm.group(2);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            int headersStart = start + 2; // skip CRLF after the delimiter
            int headersEnd = indexOf(body, headerEnd, headersStart);
            if (headersEnd < 0) {
                break;
            }
            int next = indexOf(body, delim, headersEnd + 4);
            if (next < 0) {
                break;
            }
            int contentEnd = next - 2; // CRLF before the next delimiter
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher nm = Pattern.compile("(?im)^content-disposition:.*?\\bname=\"([^\"]*)\"").matcher(headers);
            if (nm.find() && contentEnd >= headersEnd + 4) {
                byte[] content = new byte[contentEnd - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.putIfAbsent(nm.group(1), content);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
