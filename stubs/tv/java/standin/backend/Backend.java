/*
 * Backend stand-in: a plain HTTP server on 127.0.0.1 that stands in for the product's own servers
 * (accounts, api, hp2, vcms, device config, client config, upgrade, partner endpoints), which
 * can't be had here. The app reaches it through its one setting, the system property
 * asiaplay.backend (com.zentevia.asiaplay.cloud.LocalBackend): a request to https://host/path
 * arrives here as /host/path. Answers come from the catalogue (stubs/backend/catalogue.json) and
 * from what each request carries; nothing is canned.
 *
 * Routes: a table of method + host pattern + path pattern -> handler, and GraphQL operations by
 * operationName for any POST to a path ending in /graphql. Each job adds its routes in a class of
 * its own (see StartRoutes) installed in the constructor below.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend implements AutoCloseable {

    /** Host patterns (regular expressions over the original host name). */
    public static final String ANY_HOST = ".*";
    /** Every host of the product's own service (accounts, api, hp2, media, core, login ...). */
    public static final String SERVICE = ".*\\.service\\.example";
    public static final String DEVICE_CONFIG_HOST = "updates\\.vendor\\.example";
    public static final String UPGRADE_HOST = "appupdates\\.vendor\\.example";
    public static final String CONFIG_HOST = "config-updates\\.example";
    /** The video service the player kit asks for media info and sends its error logs to (each environment's site). */
    public static final String VCMS_HOST = "(?:(?:vip|sit|uat)-)?api(?:\\.uat-rc)?\\.vendor\\.example";

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** Answers one GraphQL operation: returns the value of its root field. */
    public interface Operation {
        JsonElement resolve(Request request, JsonObject variables) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern host;
        final Pattern path;
        final List<String> names;
        final Handler handler;

        Route(String method, String host, String path, Handler handler) {
            this.method = method;
            this.host = Pattern.compile(host);
            this.names = new java.util.ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.path = Pattern.compile(regex.toString());
            this.handler = handler;
        }
    }

    private static final Pattern OPERATION_NAME = Pattern.compile("(query|mutation)\\s+(\\w+)");
    private static final Pattern ROOT_FIELD = Pattern.compile("\\{\\s*(\\w+)");

    private final Catalogue catalogue;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final Map<String, Operation> operations = new ConcurrentHashMap<>();
    private final Map<String, String> rootFields = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private volatile PrintStream log = System.err;
    private final SsoRoutes sso;
    private final PaymentRoutes payment;

    private Backend(Catalogue catalogue, int port) throws IOException {
        this.catalogue = catalogue;
        new StartRoutes(this).install();
        sso = new SsoRoutes(this);
        sso.install();
        new HomeRoutes(this).install();
        new TitleRoutes(this).install();
        new SearchRoutes(this).install();
        new PlayRoutes(this).install();
        new LibraryRoutes(this).install();
        new AccountRoutes(this).install();
        payment = new PaymentRoutes(this);
        payment.install();
        graphqlEndpoint();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    /** Runs the stand-in alone (java -cp ... standin.backend.Backend [port]) until stopped. */
    public static void main(String[] args) throws Exception {
        Backend backend = start(Catalogue.load(), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + backend.baseUrl());
        Thread.currentThread().join();
    }

    /** Starts on a free port with the catalogue file (see {@link Catalogue#load()}). */
    public static Backend start() throws IOException {
        return start(Catalogue.load(), 0);
    }

    public static Backend start(Catalogue catalogue, int port) throws IOException {
        return new Backend(catalogue, port);
    }

    /** The value for the asiaplay.backend setting, e.g. http://127.0.0.1:41234. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * A URL of one of the product's hosts as this server answers it (http://127.0.0.1:port/host/path),
     * for what the app fetches without the setting's rewrite: the player's manifest and media requests.
     */
    public String localUrl(String url) {
        java.net.URI u = java.net.URI.create(url);
        return baseUrl() + "/" + u.getHost() + u.getRawPath() + (u.getRawQuery() != null ? "?" + u.getRawQuery() : "");
    }

    public Catalogue catalogue() {
        return catalogue;
    }

    /** Where each request is logged (one line); null for none. */
    public void setLog(PrintStream log) {
        this.log = log;
    }

    /** The last code sent by SMS to a mobile number (sign-up, forgotten password, binding, parental control), or null. */
    public String lastOtp(String number) {
        return sso.lastOtp(number);
    }

    /** A one-use Facebook activation code for the account, as the portal gives it after a Facebook log-in. */
    public String deviceCode(String accountId) {
        return sso.issueDeviceCode(accountId);
    }

    /** A code texted to a mobile number by a route other than SSO's: the phone's last code. */
    void texted(String number, String code) {
        sso.texted(number, code);
    }

    /** Logs what the server sends out of band (an SMS, an e-mail), where requests are logged. */
    void note(String message) {
        PrintStream out = log;
        if (out != null) {
            out.println("[backend] " + message);
        }
    }

    /** The last payment OTP sent to a mobile number (what the user reads on the phone), or null. */
    public String lastPaymentOtp(String number) {
        return payment.lastOtp(number);
    }

    /** The text of the last payment SMS sent to a mobile number, or null. */
    public String lastPaymentSms(String number) {
        return payment.lastSms(number);
    }

    /** The last payment short link handed out (what the QR code on the screen holds), or null. */
    public String lastPaymentLink() {
        return payment.lastLink();
    }

    /**
     * Stands in for the user's phone paying through a payment link (the short link, or an SMS
     * text holding it): the unpaid order it names becomes paid. False when none in time does.
     */
    public boolean payOnPhone(String linkOrSms) {
        return payment.payOnPhone(linkOrSms);
    }

    /**
     * Whether a charge to an operator bill or a saved card pays the order: off unless a test's own
     * call turns it on (no catalogue value or run-tv setting reaches it).
     */
    public void setChargesPay(boolean chargesPay) {
        payment.chargesPay = chargesPay;
    }

    /**
     * Adds a route. Host and path are regular expressions matched whole; the path may hold {name}
     * parts (one path segment each), read with {@link Request#pathVar}. The first match answers.
     */
    public void route(String method, String hostPattern, String pathPattern, Handler handler) {
        routes.add(new Route(method, hostPattern, pathPattern, handler));
    }

    /**
     * Adds a GraphQL operation. Its answer is sent as data.&lt;root field&gt;, the root field being
     * the first field (or alias) the query asks for, else {@code rootField}.
     */
    public void graphql(String operationName, String rootField, Operation operation) {
        operations.put(operationName, operation);
        rootFields.put(operationName, rootField);
    }

    private void graphqlEndpoint() {
        route("POST", SERVICE, "(?:/[^/]+)*/graphql", request -> {
            JsonObject body = request.json();
            String query = body.has("query") && !body.get("query").isJsonNull() ? body.get("query").getAsString() : "";
            String name = body.has("operationName") && !body.get("operationName").isJsonNull()
                    ? body.get("operationName").getAsString() : "";
            if (name.isEmpty()) {
                Matcher m = OPERATION_NAME.matcher(query);
                name = m.find() ? m.group(2) : "";
            }
            Operation operation = operations.get(name);
            if (operation == null) {
                return Reply.gqlError(400, "GRAPHQL_VALIDATION_FAILED", "Unknown operation " + name);
            }
            JsonObject variables = body.has("variables") && body.get("variables").isJsonObject()
                    ? body.getAsJsonObject("variables") : new JsonObject();
            String field = rootFields.get(name);
            int open = query.indexOf('{');
            if (open >= 0) {
                Matcher m = ROOT_FIELD.matcher(query.substring(open));
                if (m.find()) {
                    field = m.group(1);
                }
            }
            try {
                JsonObject data = new JsonObject();
                data.add(field, operation.resolve(request, variables));
                JsonObject reply = new JsonObject();
                reply.add("data", data);
                return Reply.json(200, reply);
            } catch (GqlError e) {
                return Reply.gqlError(e.status, e.code, e.getMessage(), e.arguments);
            }
        });
    }

    /** Thrown by an operation to answer with a GraphQL error. */
    public static final class GqlError extends Exception {
        final int status;
        final String code;
        final JsonObject arguments;

        public GqlError(int status, String code, String message) {
            this(status, code, message, null);
        }

        /** With the error's arguments (e.g. {"maxDeviceCount": 5}), or null for none. */
        public GqlError(int status, String code, String message, JsonObject arguments) {
            super(message);
            this.status = status;
            this.code = code;
            this.arguments = arguments;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Request request = null;
        try {
            request = Request.from(exchange);
            reply = dispatch(request);
        } catch (Exception e) {
            reply = Reply.apiError(500, "500", "Stand-in error: " + e);
            e.printStackTrace();
        }
        PrintStream out = log;
        if (out != null) {
            String what = request == null ? exchange.getRequestURI().toString()
                    : request.method + " " + request.host + request.path
                    + (request.operationName() != null ? " " + request.operationName() : "");
            out.println("[backend] " + what + " -> " + reply.status);
        }
        byte[] body = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private Reply dispatch(Request request) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            if (!route.host.matcher(request.host).matches()) {
                continue;
            }
            Matcher m = route.path.matcher(request.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                request.pathVars.put(route.names.get(i), m.group(i + 1));
            }
            return route.handler.handle(request);
        }
        return pathKnown ? Reply.apiError(405, "405", "Method not allowed: " + request.method)
                : Reply.apiError(404, "404", "No such path: " + request.host + request.path);
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Reads a JSON body; an empty body is an empty object. */
    static JsonObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
