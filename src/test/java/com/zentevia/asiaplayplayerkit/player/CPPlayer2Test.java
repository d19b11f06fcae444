/*
 * Robolectric tests that drive CPPlayer2 end to end against one local HttpServer acting as VCMS
 * and CDN: an OAuth token request, a media info per video id, a DASH manifest and the watch log.
 * The handler records every request, its headers and the watch-log bodies in thread-safe
 * collections, because it runs on the server's threads while the listener runs on the main looper.
 * Each test sets a media info and calls play, then pumps the looper with waitFor until an event or
 * a watch log arrives. It then checks what the server saw and what the listener heard.
 */
package com.zentevia.asiaplayplayerkit.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.zentevia.asiaplayplayerkit.EnvironmentConfig;
import com.zentevia.asiaplayplayerkit.PlayRequest;
import com.zentevia.asiaplayplayerkit.listener.CPPlayerStateBasePlayerListener;
import com.zentevia.asiaplayplayerkit.view.CPPlayerView;
import com.zentevia.vcms.base.PlatformType;
import com.zentevia.vcms.base.WatchType;
import com.zentevia.vcms.corev3.VCMSHelperV3;
import com.zentevia.vcms.corev3.VCMSToken;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.common.collect.ImmutableMap;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The player kit against a VCMS and CDN on 127.0.0.1: play token, media info, ExoPlayer prepared
 * from it, states and errors to the listener and errors to the watch log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CPPlayer2Test {
    /**
     * Served for any path ending in /manifest.mpd: ten seconds with one Indonesian WebVTT text set
     * and no video or audio. Its relative sub-id.vtt resolves next to the manifest, for example to
     * /media/v2/sub-id.vtt.
     */
    private static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT10S\" minBufferTime=\"PT2S\">\n"
            + " <Period id=\"0\" duration=\"PT10S\">\n"
            + "  <AdaptationSet id=\"0\" contentType=\"text\" mimeType=\"text/vtt\" lang=\"id\">\n"
            + "   <Representation id=\"t1\" bandwidth=\"256\"><BaseURL>sub-id.vtt</BaseURL></Representation>\n"
            + "  </AdaptationSet>\n"
            + " </Period>\n"
            + "</MPD>\n";

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;
    /**
     * Media info JSON keyed by video id, read by the handler for /video/v3/mediaInfo/<id>.
     */
    private final Map<String, String> mediaInfos = new ConcurrentHashMap<>();
    /** "METHOD path header" to header value, for every request the server got. */
    private final Map<String, String> headers = new ConcurrentHashMap<>();
    /**
     * The method and the full URI including the query, in order of arrival.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> watchLogs = new CopyOnWriteArrayList<>();
    /**
     * Listener callbacks as short strings in the order they came; the first test compares the
     * whole list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Filled at onContentReadyToPlay from the ExoPlayer inside the view.
     */
    private final AtomicReference<MediaItem> preparedItem = new AtomicReference<>();
    private final List<String> subtitleLanguages = new CopyOnWriteArrayList<>();
    private CPPlayer2 player;
    private CPPlayerView view;

    @Before
    public void startServer() throws IOException {
        // Port 0 picks a free port, and base then becomes the address that every URL in the media
        // info and the config points at.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String request = exchange.getRequestMethod() + " " + path;
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        // Header names are lowercased and only the first value is kept. A later request with the
        // same method and path overwrites the earlier request's entries.
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(request + " " + name.toLowerCase(), values.get(0)));
        // The body is read before routing so that watch-log posts can be stored.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (request.equals("POST /oauth/token")) {
            respond(exchange, 200, "{\"access_token\":\"play-token-1\",\"watch_type\":\"premium\",\"expires_in\":3600}");
        } else if (path.startsWith("/video/v3/mediaInfo/")) {
            String mediaInfo = mediaInfos.get(path.substring("/video/v3/mediaInfo/".length()));
            // A media info that starts with {"code" is treated as a refusal and served with 403;
            // any other media info is served with 200.
            respond(exchange, mediaInfo.startsWith("{\"code\"") ? 403 : 200, mediaInfo);
        } else if (path.endsWith("/manifest.mpd")) {
            respond(exchange, 200, MANIFEST);
        } else if (request.equals("POST /video/v3/watchlog")) {
            watchLogs.add(body);
            respond(exchange, 200, "{}");
        } else {
            // Anything else, such as sub-id.vtt, is refused with 403, and the error test relies on
            // this.
            respond(exchange, 403, "forbidden");
        }
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Builds a ten-second VOD media info. Its videoUrl points at this server's
     * /media/<id>/manifest.mpd, and its signedCdnToken carries X-Cdn-Token "cdn-<id>". The license
     * argument is raw JSON inserted as it is, and null leaves the key out.
     */
    private String mediaInfo(String videoId, String license) {
        return "{\"videoId\":\"" + videoId + "\",\"videoType\":\"vod\",\"duration\":10,"
                + "\"videoUrl\":\"" + base + "/media/" + videoId + "/manifest.mpd\","
                + "\"signedCdnToken\":{\"X-Cdn-Token\":\"cdn-" + videoId + "\"}"
                + (license != null ? ",\"license\":" + license : "") + "}";
    }

    /** Starts the player the way the app does: a VCMS host, a watch log and a state listener. */
    private void play(PlayRequest request) {
        // Each call makes a new player and view; the fields keep them for the listener, which
        // reads view.getPlayer() when playback is ready.
        player = new CPPlayer2();
        view = new CPPlayerView(context);
        player.setPlayerView(view);
        EnvironmentConfig config = new EnvironmentConfig(base);
        config.setPlatformType(PlatformType.BIGSCREEN);
        player.setEnvironConfiguration(config);
        // The watcher posts watch logs to the same base, for territory "ID" on the big-screen
        // platform.
        player.addPlayerWatchable(new DefaultVCMSPlayerWatcher(context, base, "ID", PlatformType.BIGSCREEN));
        player.addListener(new CPPlayerStateBasePlayerListener() {
            @Override public void onContentReadyToPlay() {
                events.add("ready");
                preparedItem.set(view.getPlayer().getCurrentMediaItem());
                subtitleLanguages.addAll(player.getSubtitleLanguageList());
            }
            @Override public void onContentStartToPlay() { events.add("start"); }
            @Override public void onContentPlayerError(String code, String message, Throwable throwable) { events.add("error " + code); }
            @Override public void onContentCompleted() { events.add("completed"); }
            @Override public void onContentProgress(int second) { }
            @Override public void onContentPlayBackAndPlayStateChanged(PlayBackAndPlayState state) { events.add("state " + state); }
        });
        // Starts with the media info request. The results arrive later through the listener, which
        // is why each test waits afterwards.
        player.preparePlayerInfo(context, request, null);
    }

    /** Runs the main looper and lets the player's and the server's threads work, on a fake clock. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds of 100 ms on the looper's fake clock, which is up to 60 s of player
        // time. Each round is followed by a 5 ms real sleep so the server and loader threads can
        // answer.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        // The condition is checked once more, so a timeout fails with a message instead of passing
        // silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void playsTheMediaInfoOfThePlayTokenAndReportsItsStates() throws Exception {
        mediaInfos.put("v1", mediaInfo("v1", "{\"url\":\"" + base + "/license/widevine\",\"extraHeaders\":{\"X-License-Token\":\"lic-1\"}}"));

        // Fetches the play token directly from the server's /oauth/token, using HTTP Basic
        // credentials built from client and secret.
        VCMSToken token = new VCMSHelperV3().setupHostAndTerritory(base, "ID")
                .obtainVCMSToken(VCMSHelperV3.generateBasicOAuth("client", "secret"), "v1", WatchType.PREMIUM, "device-1", "user-1");
        assertEquals("play-token-1", token.access_token);
        assertEquals("Basic Y2xpZW50OnNlY3JldA==", headers.get("POST /oauth/token authorization"));
        // The first recorded request is the token request, and its query carries the ids and the
        // watch type in this order.
        assertTrue(requests.get(0), requests.get(0).contains("video_id=v1&watch_type=premium&device_id=device-1&user_id=user-1"));

        play(PlayRequest.createPremiumRequest("v1", token.access_token, 0, null));
        waitFor(() -> events.contains("completed"));

        // The player sends the play token as a bearer token and the platform as the lowercase
        // "bigscreen".
        assertEquals("Bearer play-token-1", headers.get("GET /video/v3/mediaInfo/v1 authorization"));
        assertEquals("bigscreen", headers.get("GET /video/v3/mediaInfo/v1 asiaplay-platform"));
        // ExoPlayer fetched the manifest of the media info with its signed CDN header ...
        assertEquals("cdn-v1", headers.get("GET /media/v1/manifest.mpd x-cdn-token"));
        // ... and holds the media info's Widevine licence URL and headers.
        MediaItem item = preparedItem.get();
        // The media item uses the media info's videoUrl unchanged.
        assertEquals(base + "/media/v1/manifest.mpd", item.localConfiguration.uri.toString());
        MediaItem.DrmConfiguration drm = item.localConfiguration.drmConfiguration;
        assertEquals(C.WIDEVINE_UUID, drm.scheme);
        assertEquals(base + "/license/widevine", drm.licenseUri.toString());
        assertEquals(ImmutableMap.of("X-License-Token", "lic-1"), drm.licenseRequestHeaders);
        // ExoPlayer holds Indonesian as "ms-ind"; the kit lists it in its usual form.
        assertEquals(Arrays.asList("id"), subtitleLanguages);
        // The whole sequence in order: buffering, ready but paused, the ready callback, playing,
        // start, end and completion.
        assertEquals(Arrays.asList("state BUFFERING", "state READY_PAUSE", "ready", "state READY_PLAY", "start", "state END", "completed"), events);
    }

    @Test
    public void playbackErrorGoesToTheListenerAndTheWatchLog() throws Exception {
        // An empty extraHeaders object, rather than a missing licence.
        mediaInfos.put("v2", mediaInfo("v2", "{\"url\":\"" + base + "/license/widevine\",\"extraHeaders\":{}}"));

        // The preferred subtitle language selects the text track, whose file the CDN refuses.
        play(PlayRequest.createPremiumRequest("v2", "play-token-2", 0, null).preferredTextLanguage("id"));
        // Waits until the watcher has posted a watch log, not for a listener event.
        waitFor(() -> !watchLogs.isEmpty());

        // The refused subtitle request shows that the text track was selected and that its URL was
        // resolved under /media/v2/.
        assertTrue(requests.toString(), requests.contains("GET /media/v2/sub-id.vtt"));
        // The 403 on the subtitle file reaches the listener as network-asset-0002.
        assertTrue(events.toString(), events.contains("error network-asset-0002"));
        // The watch log is sent with the request's play token.
        assertEquals("Bearer play-token-2", headers.get("POST /video/v3/watchlog authorization"));
        JSONObject watchLog = new JSONObject(watchLogs.get(0));
        assertEquals("FAIL", watchLog.getString("actionType"));
        assertEquals("network-asset-0002", watchLog.getJSONObject("errorProperties").getString("code"));
        // The code and the message of the failure go into errorProperties of a FAIL watch log.
        assertEquals("401, 403 http errors", watchLog.getJSONObject("errorProperties").getString("message"));
    }

    @Test
    public void mediaInfoRefusedForTheRegionEndsInP003() throws Exception {
        // This body starts with {"code", so the handler serves it with 403.
        mediaInfos.put("v3", "{\"code\":880106,\"message\":\"not available in your region\"}");

        play(PlayRequest.createPremiumRequest("v3", "play-token-3", 0, null));
        waitFor(() -> !watchLogs.isEmpty());

        // The refusal ends playback before any state change, so the only event is error p003.
        assertEquals(Arrays.asList("error p003"), events);
        JSONObject watchLog = new JSONObject(watchLogs.get(0));
        assertEquals("FAIL", watchLog.getString("actionType"));
        assertEquals("p003", watchLog.getJSONObject("errorProperties").getString("code"));
    }

    @Test
    public void mediaInfoWithoutLicencePreparesWidevineWithoutLicenceUrl() throws Exception {
        // The media info has no licence key at all.
        mediaInfos.put("v4", mediaInfo("v4", null));

        play(PlayRequest.createPremiumRequest("v4", "play-token-4", 0, null));
        waitFor(() -> events.contains("completed"));

        MediaItem.DrmConfiguration drm = preparedItem.get().localConfiguration.drmConfiguration;
        assertEquals(C.WIDEVINE_UUID, drm.scheme);
        // Widevine is still the scheme, with no licence URL and no licence headers.
        assertNull(drm.licenseUri);
        assertTrue(drm.licenseRequestHeaders.isEmpty());
    }
}
