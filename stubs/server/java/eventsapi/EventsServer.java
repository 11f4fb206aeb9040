// Stand-in for the remote events API server (bio/..., userbio/... under /dev/api/), so the app can
// run without the real one. It binds 127.0.0.1 only, keeps its state in memory, starts from the JSON
// data beside it, and never checks skey or fcm_key.
package eventsapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class EventsServer {

    /** The path the app's base URL ApiConstants.SEC_URL adds before bio/ and userbio/. */
    static final String API_PREFIX = "/dev/api/";

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Store store;
    public final Outbox outbox = new Outbox();
    /** The event, its announcements and enquiries. */
    public final EventApi events;
    public final BookingApi booking;
    /** Favourite sessions, questions, polls, reviews and the attend code. */
    public final AgendaApi agenda;

    private EventsServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // A thread per exchange, so a handler may read a page this server serves (bio/geturlinfo).
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        new AuthApi(this).register();
        new PeopleApi(this).register();
        new FeedApi(this).register();
        new ProfileApi(this).register();
        (events = new EventApi(this)).register();
        (booking = new BookingApi(this)).register();
        (agenda = new AgendaApi(this)).register();
        http.start();
    }

    /** Starts a server on the port (0 = any free one). */
    public static EventsServer start(int port) throws IOException {
        return new EventsServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to give the app as its api.url setting. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler for a path relative to /dev/api/, e.g. "bio/save_fcm", or for a full path from "/". */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Keeps an uploaded file and returns the URL it is served back at. */
    String saveFile(String name, byte[] data) {
        synchronized (files) {
            String key = (files.size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(key, data);
            return url() + "files/" + key;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/files/")) {
                synchronized (files) {
                    body = files.get(path.substring("/files/".length()));
                }
                type = "application/octet-stream";
                if (body == null) {
                    code = 404;
                    body = new byte[0];
                }
            } else {
                String relative = path.startsWith(API_PREFIX) ? path.substring(API_PREFIX.length()) : path.substring(1);
                Handler handler = routes.getOrDefault(path, routes.get(relative));
                if (handler == null) {
                    code = 404;
                    body = "{\"status\":\"0\",\"message\":\"unknown endpoint\"}".getBytes(StandardCharsets.UTF_8);
                } else {
                    Object result;
                    synchronized (this) {
                        result = handler.handle(new Request(exchange));
                    }
                    body = (result instanceof String ? (String) result : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = ("{\"status\":\"0\",\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server until the process ends: java eventsapi.EventsServer [port]. */
    public static void main(String[] args) throws IOException {
        EventsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("events API stand-in at " + server.url());
    }
}
