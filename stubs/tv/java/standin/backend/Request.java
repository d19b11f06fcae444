/*
 * Backend stand-in: one request as it reached the stand-in server (see Backend), with the
 * original host split off the path (/host/path) and the body read as form or JSON.
 */
package standin.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    public final String method;
    /** The host the app addressed, e.g. accounts.service.example. */
    public final String host;
    /** The path on that host, e.g. /oauth/token. */
    public final String path;
    public final Map<String, String> query;
    public final String body;
    public final String remoteAddress;
    final Map<String, String> headers = new HashMap<>();
    final Map<String, String> pathVars = new HashMap<>();
    private JsonObject json;

    private Request(String method, String rawPath, String rawQuery, String body, String remoteAddress) {
        this.method = method;
        String p = rawPath == null ? "/" : rawPath;
        int slash = p.indexOf('/', 1);
        this.host = slash < 0 ? p.substring(1) : p.substring(1, slash);
        this.path = slash < 0 ? "/" : p.substring(slash);
        this.query = parseForm(rawQuery);
        this.body = body;
        this.remoteAddress = remoteAddress;
    }

    static Request from(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Request r = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                exchange.getRequestURI().getRawQuery(), body,
                exchange.getRemoteAddress().getAddress().getHostAddress());
        exchange.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        return r;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String pathVar(String name) {
        return pathVars.get(name);
    }

    /** A form field (urlencoded body) or, failing that, a query parameter. */
    public String param(String name) {
        String v = form().get(name);
        return v != null ? v : query.get(name);
    }

    public Map<String, String> form() {
        String type = header("Content-Type");
        return type != null && type.startsWith("application/x-www-form-urlencoded") ? parseForm(body) : new HashMap<>();
    }

    public JsonObject json() {
        if (json == null) {
            json = Backend.parseObject(body);
        }
        return json;
    }

    /** The access token of an "Authorization: Bearer ..." header, or null. */
    public String bearerToken() {
        String auth = header("Authorization");
        if (auth == null || auth.isEmpty()) {
            return null;
        }
        return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
    }

    /** True when the request carries client (Basic) credentials, as the OAuth endpoints need. */
    public boolean hasClientCredentials() {
        String auth = header("Authorization");
        return auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6) && auth.length() > 6;
    }

    /** The GraphQL operation name of a GraphQL request, for the log. */
    String operationName() {
        if (!path.endsWith("/graphql")) {
            return null;
        }
        JsonObject b = json();
        return b.has("operationName") && !b.get("operationName").isJsonNull() ? b.get("operationName").getAsString() : null;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
