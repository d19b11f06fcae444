/*
 * Backend stand-in: the routes of playback after the play scenario (TitleRoutes), as
 * MediaPaymentHandler, PlayerActivity, UserDeviceService, ParentalControlApiHelper and the player
 * kit (CPPlayer2, VCMSHelperV3, OnlineCMSPlayerWatcher, DefaultVCMSPlayerWatcher) call them:
 * the program to play (GetProgramType), the account's devices (GetDevices, CreateDevice, which
 * also updates, DeleteDevice), the parental PIN check, the play token (/me/play), the media info
 * on the video service, the media itself on the CDN (a DASH manifest with the title's subtitle
 * tracks and their WebVTT files, which ExoPlayer opens and plays on its own clock), the watch log
 * that keeps where the viewer got to (continue watching) and the player's error log.
 * A play token is granted as the catalogue decides (Catalogue.playable), for a device the account
 * registered, on at most playback.clientLimit devices at once. Field names follow the app's models
 * (cloud/model MyPlay, CMSWatchLogResult; cloud/model3 GqlProgram, GqlDevice(s),
 * GqlValidateParentalControlOutput; vcms/corev3 VCMSHelperV3.parseVideoResource).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.Instant;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static standin.backend.Backend.SERVICE;
import static standin.backend.Backend.VCMS_HOST;

/**
 * Holds every play in one in-memory map keyed by its VCMS token. playToken adds a play and first
 * drops that device's earlier plays; mediaInfo, the CDN and both logs find a play by token and
 * ignore it once expired. Each accepted watch log refreshes lastSeenMillis, and concurrence counts
 * another device only while that time is within playback.activeSeconds. Device changes lock the
 * catalogue before reading and rewriting the list.
 */
final class PlayRoutes {
    private final Backend backend;
    private final Catalogue catalogue;
    /** Plays by their VCMS access token (what the player kit sends to the video service and the watch log). */
    private final Map<String, Play> plays = new ConcurrentHashMap<>();

    /** One play token: who plays what on which device, until when. */
    private static final class Play {
        final String accountId;
        final String programId;
        final String deviceId;
        final String vcmsToken;
        final String cdnToken;
        final long expiresAtMillis;
        volatile long lastSeenMillis;

        Play(String accountId, String programId, String deviceId, String vcmsToken, String cdnToken, long expiresAtMillis) {
            this.accountId = accountId;
            this.programId = programId;
            this.deviceId = deviceId;
            this.vcmsToken = vcmsToken;
            this.cdnToken = cdnToken;
            this.expiresAtMillis = expiresAtMillis;
            this.lastSeenMillis = System.currentTimeMillis();
        }

        boolean expired() {
            return expiresAtMillis <= System.currentTimeMillis();
        }
    }

    PlayRoutes(Backend backend) {
        this.backend = backend;
        this.catalogue = backend.catalogue();
    }

    void install() {
        // MediaPaymentHandler.fetchProgramMedia: the program the play checks start from, as itself
        // (a movie, an episode, a channel, or a series or season when one is asked for).
        backend.graphql("GetProgramType", "program", (r, v) -> programType(string(v, "id")));

        // UserDeviceService: the account's devices; CreateDevice registers one (no id) or updates
        // the one its id names.
        backend.graphql("GetDevices", "devices", (r, v) -> devices(requireAccount(r), v));
        backend.graphql("CreateDevice", "createDevice", (r, v) -> createDevice(requireAccount(r), object(v, "input"), r));
        backend.graphql("DeleteDevice", "deleteDevice", (r, v) -> deleteDevice(requireAccount(r), string(v, "id")));

        // ParentalControlApiHelper.validatePinCode (the play scenario asked for the PIN).
        backend.graphql("ValidateParentalControlPinCode", "validateParentalControlPinCode",
                (r, v) -> validatePin(requireAccount(r), string(object(v, "input"), "pinCode")));

        // ProgramApiService.requestPlayTokenForMovie (MediaPaymentHandler's token step, PlayerActivity).
        backend.route("POST", SERVICE, "/me/play", this::playToken);

        // VCMSHelperV3.obtainVideoResource: the media info of the play token's video.
        backend.route("GET", VCMS_HOST, "/video/v3/mediaInfo/{videoId}", this::mediaInfo);
        // The licence server: the catalogue's media are clear (their manifests name no protection
        // scheme), so there are no keys to give.
        backend.route("POST", VCMS_HOST, "/video/v3/license/widevine", r -> Reply.apiError(404, "140001", "The media has no keys"));
        // The CDN: a title's manifest and subtitle files, as its media entry names them.
        backend.route("GET", SERVICE, "/(?:vod|live)/{asset}/{file}", this::cdn);

        // OnlineCMSPlayerWatcher.sendWatchLog: where the viewer got to, every minute and on pause.
        backend.route("POST", SERVICE, "(?:/[^/]+)*/me/logs/watch", this::watchLog);
        // DefaultVCMSPlayerWatcher (VCMSHelperV3.sendWatchLog): the player's error reports.
        backend.route("POST", VCMS_HOST, "/video/v3/watchlog", r -> {
            Play play = play(r.bearerToken());
            if (play == null) {
                return Reply.apiError(401, "401", "Invalid play token");
            }
            JsonObject log = r.json().deepCopy();
            log.addProperty("accountId", play.accountId);
            log.addProperty("programId", play.programId);
            log.addProperty("receivedDate", Catalogue.now());
            catalogue.append("playerErrorLogs", log);
            return Reply.json(200, new JsonObject());
        });
    }

    // ---- the program to play ----

    private JsonObject programType(String id) throws Backend.GqlError {
        Catalogue.Title title = catalogue.title(id);
        if (title == null) {
            throw new Backend.GqlError(404, "NOT_FOUND", "No program " + id);
        }
        JsonObject item = title.item();
        JsonObject o = new JsonObject();
        o.addProperty("id", title.id());
        o.addProperty("type", gqlType(title.kind()));
        o.addProperty("status", "PUBLISHED");
        JsonObject t = new JsonObject();
        t.addProperty("local", item.get("title").getAsString());
        t.addProperty("eng", item.get("title").getAsString());
        if (title.episode != null) {
            t.addProperty("playing", String.format(Locale.ROOT, "S%d E%d", title.season.get("number").getAsInt(),
                    title.episode.get("number").getAsInt()));
        }
        o.add("title", t);
        if (title.program.has("rating")) {
            JsonObject rating = new JsonObject();
            rating.addProperty("type", title.program.get("rating").getAsString());
            rating.addProperty("message", title.program.get("rating").getAsString());
            o.add("rating", rating);
        }
        if (title.durationSeconds() > 0) {
            JsonObject info = new JsonObject();
            JsonObject details = catalogue.object("titlePage.details." + title.program.get("id").getAsString());
            info.add("audios", details.has("audios") ? details.get("audios") : new JsonArray());
            info.addProperty("duration", Duration.ofSeconds(title.durationSeconds()).toString());
            info.addProperty("videoCode", title.id());
            info.addProperty("videoId", title.id());
            o.add("playerInfo", info);
        }
        return o;
    }

    // ---- devices ----

    private JsonArray deviceList(String account) {
        return catalogue.array("devices." + account);
    }

    private boolean hasDevice(String account, String deviceId) {
        return deviceId != null && find(deviceList(account), deviceId) != null;
    }

    private JsonObject devices(String account, JsonObject v) {
        JsonArray all = deviceList(account);
        int offset = v.has("offset") && !v.get("offset").isJsonNull() ? Math.max(0, v.get("offset").getAsInt()) : 0;
        int limit = v.has("limit") && !v.get("limit").isJsonNull() ? v.get("limit").getAsInt() : all.size();
        JsonArray records = new JsonArray();
        for (int i = offset; i < all.size() && records.size() < limit; i++) {
            records.add(deviceJson(all.get(i).getAsJsonObject()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", all.size());
        o.add("records", records);
        return o;
    }

    private JsonObject createDevice(String account, JsonObject input, Request r) throws Backend.GqlError {
        synchronized (catalogue) {
            JsonArray all = deviceList(account);
            String id = string(input, "id");
            JsonObject device;
            if (id != null) {
                device = find(all, id);
                if (device == null) {
                    throw new Backend.GqlError(404, "device-0001", "The device is not registered");
                }
            } else {
                int max = catalogue.object("devicePolicy").get("maxDeviceCount").getAsInt();
                if (all.size() >= max) {
                    JsonObject arguments = new JsonObject();
                    arguments.addProperty("maxDeviceCount", max);
                    throw new Backend.GqlError(403, "device-0003", "The account has " + max + " devices already", arguments);
                }
                device = new JsonObject();
                device.addProperty("id", catalogue.newToken("dev").substring(0, 16));
                all.add(device);
            }
            String now = Catalogue.now();
            if (!device.has("createdDate")) {
                device.addProperty("createdDate", now);
            }
            for (String field : new String[]{"name", "model", "osType", "osVersion", "uniqueId", "registrationId"}) {
                if (input.has(field)) {
                    device.add(field, input.get(field));
                }
            }
            String agent = r.header("User-Agent");
            device.addProperty("appVersion", agent == null ? null : agent.split(" \\(")[0]);
            device.addProperty("updatedDate", now);
            catalogue.set("devices." + account, Reply.GSON.toJson(all));
            return deviceJson(device);
        }
    }

    private JsonPrimitive deleteDevice(String account, String id) throws Backend.GqlError {
        synchronized (catalogue) {
            JsonArray all = deviceList(account);
            JsonObject device = find(all, id);
            if (device == null) {
                throw new Backend.GqlError(404, "device-0001", "The device is not registered");
            }
            all.remove(device);
            catalogue.set("devices." + account, Reply.GSON.toJson(all));
            return new JsonPrimitive(id);
        }
    }

    private static JsonObject deviceJson(JsonObject device) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"id", "name", "model", "osType", "osVersion", "appVersion", "uniqueId", "createdDate", "updatedDate"}) {
            o.add(field, device.get(field));
        }
        return o;
    }

    private static JsonObject find(JsonArray devices, String id) {
        for (JsonElement e : devices) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- parental control ----

    private JsonObject validatePin(String account, String pinCode) throws Backend.GqlError {
        JsonObject settings = catalogue.object("parentalControl." + account);
        if (!settings.has("pinCode") || !"ENABLED".equals(string(settings, "status"))) {
            throw new Backend.GqlError(400, "user-preference-0006", "Parental control is not turned on");
        }
        if (!settings.get("pinCode").getAsString().equals(pinCode)) {
            throw new Backend.GqlError(400, "user-preference-0007", "The PIN code is not correct");
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESSFUL");
        o.addProperty("description", "PIN code accepted");
        return o;
    }

    // ---- play token ----

    /** POST /me/play: MyPlay for a movie, episode or channel the account may watch on a device of its own. */
    private Reply playToken(Request r) {
        Catalogue.Session s = catalogue.session(r.bearerToken());
        if (s == null) {
            return Reply.oauthError(401, "invalid_token", "Invalid access token");
        }
        if (s.isGuest()) {
            return Reply.apiError(403, "core-0403", "Log in to watch");
        }
        JsonObject body = r.json();
        String deviceId = string(body, "deviceId");
        Catalogue.Title title = catalogue.title(string(body, "videoId"));
        if (title == null || !title.isPlayable()) {
            return Reply.apiError(404, "121001", "The program is not on the shelf");
        }
        if (!hasDevice(s.accountId, deviceId)) {
            return Reply.apiError(404, "270001", "The device is not registered");
        }
        // Any other refusal sends the viewer to the plans (MediaPaymentHandler's token step).
        if (!catalogue.playable(s.accountId, title.id())) {
            return Reply.apiError(403, "130001", "The account has no viewing right for this program");
        }
        Reply busy = concurrence(s.accountId, deviceId);
        if (busy != null) {
            return busy;
        }
        // One play per device: the device's earlier play tokens end.
        plays.values().removeIf(p -> p.accountId.equals(s.accountId) && p.deviceId.equals(deviceId));
        long hours = catalogue.object("playback").get("tokenHours").getAsLong();
        Play play = new Play(s.accountId, title.id(), deviceId, catalogue.newToken("vt"), catalogue.newToken("cdn"),
                System.currentTimeMillis() + hours * 3600_000L);
        plays.put(play.vcmsToken, play);

        JsonObject record = "live".equals(title.kind()) ? null : catalogue.watchRecord(s.accountId, title.id());
        boolean finished = record != null && record.get("playFinished").getAsBoolean();
        JsonObject o = new JsonObject();
        o.add("brighcoveVideoID", null);
        o.addProperty("zenteviaVideoId", title.id());
        o.addProperty("expireDate", Instant.ofEpochMilli(play.expiresAtMillis).toString());
        o.addProperty("playToken", catalogue.newToken("pt"));
        o.addProperty("purchaseOrderId", orderFor(s.accountId, title));
        // A title watched to the end starts again from the beginning.
        o.addProperty("timeElapsed", record == null || finished ? 0 : record.get("timeElapsed").getAsInt());
        o.addProperty("playFinished", finished);
        o.addProperty("vcmsAccessToken", play.vcmsToken);
        o.add("avodInfo", null);
        return Reply.api(o);
    }

    /** 300001 when the account already plays on playback.clientLimit other devices. */
    private Reply concurrence(String account, String deviceId) {
        JsonObject policy = catalogue.object("playback");
        int limit = policy.get("clientLimit").getAsInt();
        long since = System.currentTimeMillis() - policy.get("activeSeconds").getAsLong() * 1000;
        Set<String> others = new HashSet<>();
        for (Play p : plays.values()) {
            if (p.accountId.equals(account) && !p.deviceId.equals(deviceId) && !p.expired() && p.lastSeenMillis >= since) {
                others.add(p.deviceId);
            }
        }
        if (others.size() < limit) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("clientLimit", limit);
        return Reply.apiError(403, "300001", "The account is playing on " + limit + " other devices", info);
    }

    /** The id of the order in force through which the account plays the title; null for a free one. */
    private String orderFor(String account, Catalogue.Title title) {
        JsonArray plans = title.program.has("plans") ? title.program.getAsJsonArray("plans") : new JsonArray();
        for (JsonObject order : catalogue.currentOrders(account)) {
            if (order.has("svodPricePlanId") && plans.contains(order.get("svodPricePlanId")) && order.has("orderId")) {
                return order.get("orderId").getAsString();
            }
        }
        return null;
    }

    private Play play(String vcmsToken) {
        Play play = vcmsToken == null ? null : plays.get(vcmsToken);
        return play == null || play.expired() ? null : play;
    }

    // ---- media info and the CDN ----

    /** GET /video/v3/mediaInfo/{videoId} with the play token: where the video is and how to fetch it. */
    private Reply mediaInfo(Request r) {
        Play play = play(r.bearerToken());
        if (play == null) {
            return Reply.apiError(401, "401", "Invalid play token");
        }
        if (!play.programId.equals(r.pathVar("videoId"))) {
            return Reply.apiError(403, "140001", "The play token is for another video");
        }
        Catalogue.Title title = catalogue.title(play.programId);
        JsonObject media = title.media();
        if (!media.has("url")) {
            return Reply.apiError(404, "140001", "The video has no media");
        }
        boolean live = "live".equals(title.kind());
        JsonObject o = new JsonObject();
        o.addProperty("videoId", title.id());
        // For a channel the player reads duration and terminate as its idle reminder's times.
        JsonObject policy = catalogue.object("playback");
        o.addProperty("duration", live ? policy.get("liveIdleSeconds").getAsLong() : title.durationSeconds());
        o.addProperty("videoUrl", backend.localUrl(media.get("url").getAsString()));
        o.addProperty("videoType", live ? "channel" : "vod");
        o.add("subtitleInfo", new JsonArray());
        o.addProperty("maxBitrate", 0);
        o.addProperty("maxResolution", 0);
        o.addProperty("adTagUrl", "");
        JsonObject signed = new JsonObject();
        signed.addProperty("X-Cdn-Token", play.cdnToken);
        o.add("signedCdnToken", signed);
        // Where the player asks for the keys of protected media, with the play's token.
        JsonObject license = new JsonObject();
        license.addProperty("url", backend.localUrl("https://" + r.host + "/video/v3/license/widevine"));
        JsonObject licenseHeaders = new JsonObject();
        licenseHeaders.addProperty("X-License-Token", play.cdnToken);
        license.add("extraHeaders", licenseHeaders);
        o.add("license", license);
        o.addProperty("ratingCardUrl", "");
        o.addProperty("terminate", live ? policy.get("liveReminderSeconds").getAsInt() : 0);
        return Reply.json(200, o);
    }

    /**
     * The CDN: the manifest (manifest.mpd) or a subtitle file (sub-&lt;language&gt;.vtt) of the title, or
     * the trailer file, whose media entry names this folder. A title's files need the X-Cdn-Token of
     * a play of it; a trailer's are free.
     */
    private Reply cdn(Request r) {
        String folder = r.path.substring(0, r.path.lastIndexOf('/') + 1);
        String file = r.pathVar("file");
        for (JsonElement e : catalogue.array("programs")) {
            for (String id : ids(e.getAsJsonObject())) {
                Catalogue.Title title = catalogue.title(id);
                JsonObject media = title.media();
                boolean asTitle = media.has("url") && folderOf(media.get("url").getAsString(), r.host).equals(folder);
                boolean asTrailer = media.has("trailer") && folderOf(media.get("trailer").getAsString(), r.host).equals(folder);
                if (!asTitle && !asTrailer) {
                    continue;
                }
                if (asTitle && !cdnAllowed(r.header("X-Cdn-Token"), title.id())) {
                    return new Reply(403, "text/plain", Backend.utf8("forbidden"));
                }
                if (asTrailer && media.get("trailer").getAsString().endsWith("/" + file)) {
                    return new Reply(200, "audio/wav", wav(media.get("trailerSeconds").getAsInt()));
                }
                JsonArray languages = asTitle && media.has("subtitles") ? media.getAsJsonArray("subtitles") : new JsonArray();
                if (asTitle && file.equals("manifest.mpd")) {
                    long seconds = "live".equals(title.kind()) ? 24 * 3600 : title.durationSeconds();
                    return new Reply(200, "application/dash+xml", Backend.utf8(manifest(seconds, languages)));
                }
                if (file.matches("sub-[a-z]+\\.vtt") && languages.contains(new JsonPrimitive(file.substring(4, file.length() - 4)))) {
                    return new Reply(200, "text/vtt", Backend.utf8(subtitles(title)));
                }
                return new Reply(404, "text/plain", Backend.utf8("No such file"));
            }
        }
        return new Reply(404, "text/plain", Backend.utf8("No such media"));
    }

    /** The ids of a program's playable items: the program, or its episodes. */
    private static java.util.List<String> ids(JsonObject program) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        ids.add(program.get("id").getAsString());
        if (program.has("seasons")) {
            for (JsonElement s : program.getAsJsonArray("seasons")) {
                for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    ids.add(ep.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        return ids;
    }

    /** The folder of a media URL on the host asked ("" when the URL is on another host). */
    private static String folderOf(String url, String host) {
        java.net.URI u = java.net.URI.create(url);
        return host.equals(u.getHost()) ? u.getPath().substring(0, u.getPath().lastIndexOf('/') + 1) : "";
    }

    private boolean cdnAllowed(String cdnToken, String programId) {
        for (Play p : plays.values()) {
            if (p.cdnToken.equals(cdnToken) && p.programId.equals(programId) && !p.expired()) {
                return true;
            }
        }
        return false;
    }

    /** A static DASH manifest of the length given, with one WebVTT text track per subtitle language. */
    private static String manifest(long seconds, JsonArray languages) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT")
                .append(seconds).append("S\" minBufferTime=\"PT2S\">\n")
                .append(" <Period id=\"0\" duration=\"PT").append(seconds).append("S\">\n");
        int n = 0;
        for (JsonElement language : languages) {
            String lang = language.getAsString();
            sb.append("  <AdaptationSet id=\"").append(n++).append("\" contentType=\"text\" mimeType=\"text/vtt\" lang=\"")
                    .append(lang).append("\">\n")
                    .append("   <Representation id=\"sub-").append(lang).append("\" bandwidth=\"256\"><BaseURL>sub-")
                    .append(lang).append(".vtt</BaseURL></Representation>\n")
                    .append("  </AdaptationSet>\n");
        }
        sb.append(" </Period>\n</MPD>\n");
        return sb.toString();
    }

    /**
     * A trailer as the player plays a direct file: a WAV file of silence (8 kHz, 16-bit mono) of
     * the length given, which ExoPlayer reads without a decoder.
     */
    private static byte[] wav(int seconds) {
        int rate = 8000;
        int data = seconds * rate * 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put(Backend.utf8("RIFF")).putInt(36 + data).put(Backend.utf8("WAVE"));
        b.put(Backend.utf8("fmt ")).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put(Backend.utf8("data")).putInt(data);
        return b.array();
    }

    /** A WebVTT file: the title, then its synopsis, a few seconds each. */
    private static String subtitles(Catalogue.Title title) {
        String name = title.item().get("title").getAsString();
        String synopsis = title.program.has("synopsis") ? title.program.get("synopsis").getAsString() : name;
        return "WEBVTT\n\n00:00:01.000 --> 00:00:05.000\n" + name + "\n\n00:00:05.000 --> 00:00:10.000\n" + synopsis + "\n";
    }

    // ---- watch log ----

    /**
     * The watch log (ASIAPLAY-PLAY-TOKEN: the play token, body CMSWatchLogBodyParams): records
     * where the account got to in the title; the answer's codes are the ones the watcher acts on.
     */
    private Reply watchLog(Request r) {
        Play play = play(r.header("ASIAPLAY-PLAY-TOKEN"));
        if (play == null) {
            return Reply.apiError(401, "401", "Invalid play token");
        }
        JsonObject body = r.json();
        if (!play.programId.equals(string(body, "videoId"))) {
            return Reply.apiError(400, "140001", "The log is for another video than the play token's");
        }
        if (!hasDevice(play.accountId, play.deviceId)) {
            plays.remove(play.vcmsToken);
            return Reply.apiError(404, "270001", "The device is not registered");
        }
        Catalogue.Title title = catalogue.title(play.programId);
        long second;
        try {
            second = Long.parseLong(string(body, "currentSecond"));
        } catch (RuntimeException e) {
            second = -1;
        }
        long duration = title.durationSeconds();
        if (second < 0 || (duration > 0 && second > duration + 60)) {
            return Reply.apiError(400, "290001", "Invalid watch progress " + string(body, "currentSecond"));
        }
        Reply busy = concurrence(play.accountId, play.deviceId);
        if (busy != null) {
            plays.remove(play.vcmsToken);
            return busy;
        }
        play.lastSeenMillis = System.currentTimeMillis();
        if (duration > 0) {
            long finishedPercent = catalogue.object("playback").get("finishedPercent").getAsLong();
            catalogue.recordWatch(play.accountId, title, second, second * 100 >= duration * finishedPercent);
        }
        JsonObject o = new JsonObject();
        o.addProperty("watchLogId", catalogue.newToken("wl").substring(0, 19));
        return Reply.api(o);
    }

    // ---- helpers ----

    private String requireAccount(Request r) throws Backend.GqlError {
        Catalogue.Session s = catalogue.session(r.bearerToken());
        if (s == null || s.isGuest()) {
            throw new Backend.GqlError(401, "UNAUTHORIZED", "Log in first");
        }
        return s.accountId;
    }

    private static String gqlType(String kind) {
        switch (kind) {
            case "series":
                return "SERIES";
            case "season":
                return "SEASON";
            case "episode":
                return "EPISODE";
            case "live":
                return "CHANNEL";
            default:
                return "MOVIE";
        }
    }

    private static JsonObject object(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
