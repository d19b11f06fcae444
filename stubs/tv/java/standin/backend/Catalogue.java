/*
 * Backend stand-in: the catalogue the stand-in server answers from (stubs/backend/catalogue.json:
 * programs, series, a live channel, plans, a test user, device and client configuration, the app
 * release) and the state that requests change (tokens issued, orders made, accounts signed up,
 * devices registered, watch records, notifications read). Values can be changed for one run:
 * Catalogue.set("release.forcedUpgrade", "true") or ./run-tv --set path=value.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class Catalogue {
    /** System property naming another catalogue file. */
    public static final String FILE_PROPERTY = "standin.catalogue";
    public static final String DEFAULT_FILE = "stubs/backend/catalogue.json";

    private final JsonObject root;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Who holds an access token: an account, or a guest (accountId null). */
    public static final class Session {
        public final String accessToken;
        public final String refreshToken;
        public final String grantType;
        public final String accountId;
        public final long expiresAtMillis;

        Session(String accessToken, String refreshToken, String grantType, String accountId, long expiresAtMillis) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.grantType = grantType;
            this.accountId = accountId;
            this.expiresAtMillis = expiresAtMillis;
        }

        public boolean isGuest() {
            return accountId == null;
        }
    }

    private Catalogue(JsonObject root) {
        this.root = root;
    }

    /** The file named by -Dstandin.catalogue, else stubs/backend/catalogue.json under the working directory. */
    public static Catalogue load() throws IOException {
        String file = System.getProperty(FILE_PROPERTY);
        Path path = Paths.get(file != null && !file.isEmpty() ? file : DEFAULT_FILE);
        return new Catalogue(JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The value at a dotted path (e.g. "release.current"), or null. Array items by index: "programs.0". */
    public synchronized JsonElement get(String path) {
        JsonElement e = root;
        for (String part : path.split("\\.")) {
            if (e == null || e.isJsonNull()) {
                return null;
            }
            if (e.isJsonObject()) {
                e = e.getAsJsonObject().get(part);
            } else if (e.isJsonArray() && part.matches("\\d+") && Integer.parseInt(part) < e.getAsJsonArray().size()) {
                e = e.getAsJsonArray().get(Integer.parseInt(part));
            } else {
                return null;
            }
        }
        return e == null || e.isJsonNull() ? null : e.deepCopy();
    }

    public String string(String path) {
        JsonElement e = get(path);
        return e == null ? null : e.getAsString();
    }

    public boolean flag(String path) {
        JsonElement e = get(path);
        return e != null && e.getAsBoolean();
    }

    public JsonArray array(String path) {
        JsonElement e = get(path);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public JsonObject object(String path) {
        JsonElement e = get(path);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Sets the value at a dotted path; the text is read as JSON where it parses (true, 12, {...}), else as a string. */
    public synchronized void set(String path, String value) {
        JsonElement v;
        try {
            v = JsonParser.parseString(value);
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && !value.trim().startsWith("\"")) {
                v = new JsonPrimitive(value);
            }
        } catch (RuntimeException e) {
            v = new JsonPrimitive(value);
        }
        String[] parts = path.split("\\.");
        JsonObject o = root;
        for (int i = 0; i < parts.length - 1; i++) {
            if (!o.has(parts[i]) || !o.get(parts[i]).isJsonObject()) {
                o.add(parts[i], new JsonObject());
            }
            o = o.getAsJsonObject(parts[i]);
        }
        o.add(parts[parts.length - 1], v);
    }

    /** The first item of the array at {@code path} whose {@code field} equals {@code value}. */
    public JsonObject find(String path, String field, String value) {
        for (JsonElement e : array(path)) {
            if (e.isJsonObject() && e.getAsJsonObject().has(field)
                    && value != null && value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds an item to the array at {@code path}. */
    public synchronized void append(String path, JsonObject item) {
        JsonElement e = root;
        for (String part : path.split("\\.")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has(part)) {
                o.add(part, new JsonArray());
            }
            e = o.get(part);
        }
        e.getAsJsonArray().add(item);
    }

    /** Changes in place the first item of the array at {@code path} whose {@code field} equals {@code value}; false when none. */
    public synchronized boolean update(String path, String field, String value, Consumer<JsonObject> change) {
        JsonElement e = root;
        for (String part : path.split("\\.")) {
            e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(part) : null;
        }
        for (JsonElement item : e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
            JsonObject o = item.isJsonObject() ? item.getAsJsonObject() : null;
            if (o != null && o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                change.accept(o);
                return true;
            }
        }
        return false;
    }

    private static final java.time.format.DateTimeFormatter NOW =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC);

    /** The time now as the stand-in writes dates, e.g. 2024-05-01T09:00:00.000Z (one length, so they sort as text). */
    public static String now() {
        return NOW.format(java.time.Instant.now());
    }

    /** A new random token with a prefix, e.g. "pt-3f9a...". */
    public String newToken(String prefix) {
        return token(prefix);
    }

    /** Issues a new access token (and a refresh token for an account) valid for oauth.accessTokenSeconds. */
    public Session issue(String grantType, String accountId) {
        long seconds = object("oauth").has("accessTokenSeconds") ? object("oauth").get("accessTokenSeconds").getAsLong() : 3600;
        Session s = new Session(token("at"), accountId == null ? null : token("rt"), grantType, accountId,
                System.currentTimeMillis() + seconds * 1000);
        sessions.put(s.accessToken, s);
        return s;
    }

    /** The session of a valid access token, or null. */
    public Session session(String accessToken) {
        Session s = accessToken == null ? null : sessions.get(accessToken);
        return s != null && s.expiresAtMillis > System.currentTimeMillis() ? s : null;
    }

    /** The session a refresh token was issued with, or null; it is spent by the refresh. */
    public Session spendRefreshToken(String refreshToken) {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (s.refreshToken != null && s.refreshToken.equals(refreshToken)) {
                sessions.remove(s.accessToken);
                return s;
            }
        }
        return null;
    }

    public void revoke(String accessToken) {
        if (accessToken != null) {
            sessions.remove(accessToken);
        }
    }

    public JsonObject user(String accountId) {
        return find("users", "accountId", accountId);
    }

    /** The account's orders that are in force now (status Active or Paid, end date not passed). */
    public List<JsonObject> currentOrders(String accountId) {
        List<JsonObject> list = new ArrayList<>();
        java.time.Instant now = java.time.Instant.now();
        for (JsonElement e : array("orders")) {
            JsonObject o = e.getAsJsonObject();
            String status = o.has("orderStatus") ? o.get("orderStatus").getAsString() : "";
            String end = o.has("orderEndDate") ? o.get("orderEndDate").getAsString() : "";
            if (accountId != null && accountId.equals(o.get("accountId").getAsString())
                    && ("Active".equals(status) || "Paid".equals(status)) && !end.isEmpty() && java.time.Instant.parse(end).isAfter(now)) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * The server's decision whether an account (null for a guest) may play a program, episode or
     * channel: the catalogue marks it free, or the account holds an order in force for one of the
     * plans it is on.
     */
    public boolean playable(String accountId, String id) {
        for (JsonElement e : array("programs")) {
            JsonObject program = e.getAsJsonObject();
            boolean isProgram = id.equals(program.get("id").getAsString());
            boolean isEpisode = false;
            for (JsonElement season : program.has("seasons") ? program.getAsJsonArray("seasons") : new JsonArray()) {
                for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    isEpisode |= id.equals(episode.getAsJsonObject().get("id").getAsString());
                }
            }
            if (!isProgram && !isEpisode) {
                continue;
            }
            if (program.get("free").getAsBoolean() || (isEpisode && program.has("freeEpisodes")
                    && program.getAsJsonArray("freeEpisodes").contains(new JsonPrimitive(id)))) {
                return true;
            }
            JsonArray plans = program.has("plans") ? program.getAsJsonArray("plans") : new JsonArray();
            for (JsonObject order : currentOrders(accountId)) {
                if (order.has("svodPricePlanId") && plans.contains(order.get("svodPricePlanId"))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /** A title by id: a program (movie, series, channel), or a season or episode with the series holding it. */
    public static final class Title {
        /** The catalogue program: the movie, the channel, or the series of a season or episode. */
        public final JsonObject program;
        /** The season, for a season or an episode; else null. */
        public final JsonObject season;
        /** The episode, for an episode; else null. */
        public final JsonObject episode;

        Title(JsonObject program, JsonObject season, JsonObject episode) {
            this.program = program;
            this.season = season;
            this.episode = episode;
        }

        /** The item the id names: the episode, the season or the program. */
        public JsonObject item() {
            return episode != null ? episode : season != null ? season : program;
        }

        public String id() {
            return item().get("id").getAsString();
        }

        /** movie, series, live, season or episode. */
        public String kind() {
            return episode != null ? "episode" : season != null ? "season" : program.get("type").getAsString();
        }

        /** A movie, an episode or a channel: what a play token can be had for. */
        public boolean isPlayable() {
            String kind = kind();
            return kind.equals("movie") || kind.equals("episode") || kind.equals("live");
        }

        /** The item's length in seconds, 0 when the catalogue gives none (a channel). */
        public long durationSeconds() {
            JsonObject item = item();
            return item.has("durationSeconds") ? item.get("durationSeconds").getAsLong() : 0;
        }

        /** The item's media entry (url, trailer, subtitles), empty when it has none. */
        public JsonObject media() {
            JsonObject item = item();
            return item.has("media") && item.get("media").isJsonObject() ? item.getAsJsonObject("media") : new JsonObject();
        }
    }

    /** The title of a program, season or episode id, or null. */
    public synchronized Title title(String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : array("programs")) {
            JsonObject program = e.getAsJsonObject();
            if (id.equals(program.get("id").getAsString())) {
                return new Title(program, null, null);
            }
            for (JsonElement s : program.has("seasons") ? program.getAsJsonArray("seasons") : new JsonArray()) {
                JsonObject season = s.getAsJsonObject();
                if (id.equals(season.get("id").getAsString())) {
                    return new Title(program, season, null);
                }
                for (JsonElement ep : season.getAsJsonArray("episodes")) {
                    if (id.equals(ep.getAsJsonObject().get("id").getAsString())) {
                        return new Title(program, season, ep.getAsJsonObject());
                    }
                }
            }
        }
        return null;
    }

    /** The episode after an episode: the next of its season, else the first of the next season; null for the last. */
    public synchronized Title nextEpisode(Title episode) {
        if (episode == null || episode.episode == null) {
            return null;
        }
        boolean passed = false;
        for (JsonElement s : episode.program.getAsJsonArray("seasons")) {
            for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) {
                if (passed) {
                    return new Title(episode.program, s.getAsJsonObject(), ep.getAsJsonObject());
                }
                passed = episode.id().equals(ep.getAsJsonObject().get("id").getAsString());
            }
        }
        return null;
    }

    /**
     * The account's watch records (continueWatch: {accountId, programId, episodeId and seriesId
     * for an episode, timeElapsed, playFinished, logDate}), the latest first.
     */
    public synchronized List<JsonObject> watchRecords(String accountId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array("continueWatch")) {
            JsonObject record = e.getAsJsonObject();
            if (accountId != null && accountId.equals(record.get("accountId").getAsString())) {
                list.add(record);
            }
        }
        list.sort((a, b) -> b.get("logDate").getAsString().compareTo(a.get("logDate").getAsString()));
        return list;
    }

    /** The account's watch record of a movie or episode, or null. */
    public synchronized JsonObject watchRecord(String accountId, String programId) {
        for (JsonObject record : watchRecords(accountId)) {
            if (record.get("programId").getAsString().equals(programId)) {
                return record;
            }
        }
        return null;
    }

    /** Records where the account got to in a movie or episode (replacing its earlier record). */
    public synchronized void recordWatch(String accountId, Title title, long second, boolean finished) {
        JsonArray records = new JsonArray();
        for (JsonElement e : array("continueWatch")) {
            JsonObject record = e.getAsJsonObject();
            if (!(accountId.equals(record.get("accountId").getAsString()) && title.id().equals(record.get("programId").getAsString()))) {
                records.add(record);
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("accountId", accountId);
        record.addProperty("programId", title.id());
        if (title.episode != null) {
            record.addProperty("episodeId", title.id());
            record.addProperty("seriesId", title.program.get("id").getAsString());
        }
        record.addProperty("timeElapsed", second);
        record.addProperty("playFinished", finished);
        record.addProperty("logDate", now());
        records.add(record);
        root.add("continueWatch", records);
    }

    /**
     * Whether the account must give its parental control PIN for a program of this rating: its
     * parental control (parentalControl.&lt;accountId&gt;) is ENABLED with a PIN, and the rating is one
     * of parentalControlPolicy.pinRequiredRatings.
     */
    public boolean pinRequired(String accountId, String rating) {
        JsonObject settings = accountId == null ? new JsonObject() : object("parentalControl." + accountId);
        return settings.has("status") && "ENABLED".equals(settings.get("status").getAsString()) && settings.has("pinCode")
                && rating != null && array("parentalControlPolicy.pinRequiredRatings").contains(new JsonPrimitive(rating));
    }

    private String token(String prefix) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(prefix).append('-');
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
