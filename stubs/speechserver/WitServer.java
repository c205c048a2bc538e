// Stand-in for the wit.ai speech API (POST https://api.wit.ai/speech): checks the Bearer token,
// recognises the uploaded audio with pocketsphinx and answers {"_text": "..."}.
package speechserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves /speech on a loopback port chosen by the system. It answers 405 for a non-POST request
 * and 401 for a missing or unknown Bearer token, and otherwise returns the recognised text under
 * _text.
 */
public final class WitServer {

    private final Set<String> tokens;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "wit-server");
        t.setDaemon(true);
        return t;
    });

    private WitServer(Collection<String> tokens) throws IOException {
        this.tokens = Set.copyOf(tokens);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/speech", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1 at a free port that accepts the given Bearer tokens. */
    public static WitServer start(Collection<String> tokens) throws IOException {
        WitServer s = new WitServer(tokens);
        s.server.start();
        return s;
    }

    /** The URL the app POSTs audio to: "http://127.0.0.1:PORT/speech". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/speech";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                Json.send(ex, 405, Json.object("error", "Method not allowed", "code", "bad-request"));
                return;
            }
            String token = Json.bearer(ex);
            if (token == null || !tokens.contains(token)) {
                Json.send(ex, 401, Json.object("error", "Bad auth, check token/params", "code", "no-auth"));
                return;
            }
            Json.send(ex, 200, Json.object("_text", Recognizer.recognize(body)));
        }
    }
}
