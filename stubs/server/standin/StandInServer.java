/*
 * Stand-in for the app's REST server (EndpointsService.BASE_URL, services.dancestudio.example), for
 * Google's directions service (maps.googleapis.com) and for the crash-report server that ACRA posts to,
 * which cannot be had here. Test code only.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;

import javax.net.ssl.*;

/**
 * An HTTP proxy on a free local port. CONNECT to BASE_HOST or MAPS_HOST is tunnelled to an in-process
 * HTTPS server whose certificate is made once with keytool (target/standin.jks); plain requests in
 * absolute-URI form (e.g. GET http://media.dancestudio.example/media/tracks/x.wav) are answered
 * directly, as is ACRA's report form, which comes without the proxy (POST /crash-reports). {@link Api}
 * computes the answers from stubs/server/data.json.
 */
public final class StandInServer {
    public static final String BASE_HOST = "services.dancestudio.example";
    public static final String MAPS_HOST = "maps.googleapis.com";
    static final Path DATA = Paths.get("stubs/server/data.json");
    static final Path KEYSTORE = Paths.get("target/standin.jks");
    static final String PASSWORD = "standin";
    private static SSLContext sslContext;

    private final Api api;
    private final HttpsServer https;
    private final ServerSocket proxy;
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "standin");
        thread.setDaemon(true);
        return thread;
    });

    /** An account: its fields as signed up, favourites, registrations and owned tracks. */
    public static final class User {
        public final long id;
        public final JsonObject fields;
        public final Set<Long> favEvents = new LinkedHashSet<>();
        public final Set<Long> favInstructors = new LinkedHashSet<>();
        public final Set<Long> tracks = new LinkedHashSet<>();
        public final List<Registration> registrations = new ArrayList<>();

        User(JsonObject fields) {
            this.fields = fields;
            this.id = fields.get("user_id").getAsLong();
        }

        /** A field such as "user_login" or "user_email", or null. */
        public String get(String name) {
            return Api.str(fields, name);
        }
    }

    /** A paid registration for the event's date (yyyy-MM-dd). */
    public record Registration(long eventId, String date) {
    }

    private StandInServer() throws Exception {
        api = new Api(DATA);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        https.setExecutor(pool);
        https.createContext("/", this::serveHttps);
        https.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::accept);
    }

    /** Starts the server on a free port of 127.0.0.1; use that host and {@link #port()} as the proxy. */
    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        close(proxy);
        for (Socket socket : sockets) {
            close(socket);
        }
        https.stop(0);
        pool.shutdownNow();
    }

    /** Socket factory that trusts the stand-in's certificate (for the two hosts it serves). */
    public static SSLSocketFactory trustFactory() {
        try {
            return ssl().getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes every HttpsURLConnection trust the stand-in's certificate. */
    public static void trustAll() {
        HttpsURLConnection.setDefaultSSLSocketFactory(trustFactory());
    }

    /** Back to the accounts of data.json; sessions, payment tokens, the request log and reports are dropped. */
    public void reset() {
        api.reset();
    }

    public List<User> users() {
        synchronized (api) {
            return new ArrayList<>(api.users.values());
        }
    }

    /** The account with this login, or null. */
    public User user(String login) {
        return users().stream().filter(user -> login.equals(user.get("user_login"))).findFirst().orElse(null);
    }

    /** Requests received so far, e.g. "GET services.dancestudio.example/api/v1/events/?page_size=3". */
    public List<String> requests() {
        synchronized (api) {
            return new ArrayList<>(api.requests);
        }
    }

    /** Crash reports received so far: the fields of each form ACRA posted, e.g. STACK_TRACE. */
    public List<Map<String, String>> reports() {
        synchronized (api) {
            return new ArrayList<>(api.reports);
        }
    }

    static synchronized SSLContext ssl() throws Exception {
        if (sslContext == null) {
            if (!Files.exists(KEYSTORE)) {
                Files.createDirectories(KEYSTORE.toAbsolutePath().getParent());
                // The certificate is self-signed by keytool, unlike those of the real hosts, which
                // chain to a public authority; clients reach these hosts only after trustFactory()
                // or trustAll().
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                        "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=" + BASE_HOST, "-ext", "SAN=dns:" + BASE_HOST + ",dns:" + MAPS_HOST,
                        "-storetype", "JKS", "-keystore", KEYSTORE.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                        .redirectErrorStream(true).start();
                String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (keytool.waitFor() != 0) {
                    throw new IllegalStateException("keytool failed: " + output);
                }
            }
            KeyStore keyStore = KeyStore.getInstance("JKS");
            try (InputStream in = Files.newInputStream(KEYSTORE)) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            sslContext = context;
        }
        return sslContext;
    }

    private void serveHttps(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        URI uri = exchange.getRequestURI();
        Api.Reply reply = api.handle(exchange.getRequestMethod(), host == null ? BASE_HOST : host.replaceFirst(":\\d+$", ""),
                uri.getRawPath(), uri.getRawQuery(), exchange.getRequestHeaders().getFirst("Cookie"),
                exchange.getRequestBody().readAllBytes());
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        exchange.getResponseBody().write(reply.body);
        exchange.close();
    }

    private void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                sockets.add(client);
                pool.execute(() -> serveProxy(client));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serveProxy(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            if ("CONNECT".equals(request[0])) {
                String host = request[1].substring(0, request[1].lastIndexOf(':'));
                // Unlike a general proxy, this one refuses a CONNECT to any other host with 502
                // instead of tunnelling it.
                if (!host.equals(BASE_HOST) && !host.equals(MAPS_HOST)) {
                    out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                Socket upstream = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
                sockets.add(upstream);
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                InputStream back = upstream.getInputStream();
                pool.execute(() -> pipe(back, client, upstream));
                pipe(in, upstream, client);
            } else {
                URI uri = URI.create(request[1]);
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                // Plain requests are answered here rather than forwarded to the named host. Each
                // connection carries one request (Connection: close). The reason phrase is only
                // "OK" or "Error", whatever the status.
                Api.Reply reply = api.handle(request[0], uri.getHost(), uri.getRawPath(), uri.getRawQuery(), headers.get("cookie"), body);
                StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status + (reply.status < 400 ? " OK" : " Error") + "\r\n");
                reply.headers.forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
                head.append("Content-Length: ").append(reply.body.length).append("\r\nConnection: close\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                out.write(reply.body);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // a dropped connection ends this exchange only
        } finally {
            close(client);
        }
    }

    /** Copies from one side of a tunnel to the other, then closes both. */
    private void pipe(InputStream from, Socket to, Socket source) {
        try {
            from.transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other side closed
        } finally {
            close(to);
            close(source);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private void close(Closeable closeable) {
        sockets.remove(closeable);
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
