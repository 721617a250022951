/*
 * Stands in for the app's backend (the hosts named in tools/Constants): a local HTTP server on
 * 127.0.0.1 that answers the paths NetCon posts to, from an in-memory Store.
 */
package cn.pelvitia.ln12320.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes each request by its path to a handler of one area (HomeApi, UserApi, ...). Every reply
 * is JSON with "code" (1 = success, -3 = login lapsed, other = refused), "message" and "data",
 * except a route that returns bytes (a stored image), which are sent as they are.
 * Usage: {@code new StubServer().start(0)}, then point the app at it with the system property
 * {@code ln12320.server=http://127.0.0.1:<port>}; {@code main} starts it on a given port (18080).
 */
public class StubServer {

    /** One endpoint: returns the object written as the JSON reply. */
    public interface Route {
        Object handle(Request request);
    }

    private static final Gson gson = new Gson();

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final TicketApi tickets;
    private final ConsultApi consultApi;
    private HttpServer server;

    public StubServer() {
        this.store = Store.load();
        HomeApi.register(this, store);
        UserApi.register(this, store);
        PatientApi.register(this, store);
        HealthCardApi.register(this, store);
        tickets = new TicketApi(this, store);
        new PayApi(this, store, tickets);
        new ReportApi(this, store, tickets);
        AuthApi.register(this, store);
        consultApi = ConsultApi.register(this, store);
        NewsApi.register(this, store);
        LiveApi.register(this, store);
        InsApi.register(this, store);
        HospitalApi.register(this, store, tickets);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** One endpoint of the logged-in user. */
    public interface UserRoute {
        Object handle(Store.User user, Request request);
    }

    /** A route for the logged-in user only; others are asked to log in again. */
    public void userRoute(String path, UserRoute route) {
        route(path, request -> {
            Store.User user = store.loggedIn(request);
            return user == null ? Reply.loginLapsed() : route.handle(user, request);
        });
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** The data this server answers from, for a test to set up what a client cannot. */
    public Store store() {
        return store;
    }

    /** The hospital's notice that a booked ticket's visit took place. */
    public void finishVisit(String ticketId) {
        tickets.finishVisit(ticketId);
    }

    /** The payment provider's notice that the order of a locked ticket was paid. */
    public void orderPaid(String ticketId) {
        tickets.markPaid(ticketId);
    }

    /** The SMS code last issued for the phone, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** The image code last drawn for the business id (the busid the screen sends), or null. */
    public String lastImageCode(String busId) {
        return store.lastImageCode(busId);
    }

    /**
     * A doctor answers the latest consultation of the user with this phone: the answer joins the
     * chat and a reply notice waits unread. Returns the consultation's id, or null when the user
     * has asked nothing.
     */
    public String doctorReply(String phone, String doctor, String content) {
        return consultApi.doctorReply(phone, doctor, content);
    }

    /**
     * A message for the user with this phone in the message group module, unread until read:
     * msgType names the screen it opens, params are name and value pairs (id, hid, tpid, upid, cid,
     * url). False when no user has the phone.
     */
    public boolean message(String phone, int module, String msgType, String title, String text, String... params) {
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            values.put(params[i], params[i + 1]);
        }
        return consultApi.message(phone, module, msgType, title, text, values);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            Request request = Request.read(exchange);
            Route route = routes.get(request.path());
            if (route == null) {
                status = 404;
                reply = Reply.fail("接口不存在: " + request.path());
            } else {
                reply = route.handle(request);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = Reply.fail("服务器错误: " + e);
        }
        boolean file = reply instanceof byte[];
        byte[] body = file ? (byte[]) reply : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? "image/jpeg" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer server = new StubServer().start(port);
        System.out.println("stub server: " + server.url() + "  (-Dln12320.server=" + server.url() + ")");
        Thread.currentThread().join();
    }

    /** A request: its path, the query and form parameters together, and its headers. */
    public static class Request {
        private final String path;
        private final String query;
        private final Map<String, String> params;
        private final HttpExchange exchange;

        private Request(HttpExchange exchange, Map<String, String> params) {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.query = exchange.getRequestURI().getRawQuery();
            this.params = params;
        }

        static Request read(HttpExchange exchange) throws IOException {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            return new Request(exchange, params);
        }

        private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        public String path() {
            return path;
        }

        /** The raw query string, or null. */
        public String query() {
            return query;
        }

        /** A query or form parameter, "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The unread request body (all but a url-encoded form, which read() has taken). */
        public byte[] body() throws IOException {
            return readAll(exchange.getRequestBody());
        }

        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** This server's address as the client named it, e.g. http://127.0.0.1:18080 */
        public String baseUrl() {
            return "http://" + header("Host");
        }
    }
}
