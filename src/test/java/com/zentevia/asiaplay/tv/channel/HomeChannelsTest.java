/*
 * Checks how the app fills the TV provider's home screen tables from server data. setUp starts a
 * local HttpServer that answers the token, program and continue-watch requests, and points both
 * API clients at it. The tests run the channel job, reset the channels or sync the watch-next
 * list, then read the rows back through the content resolver in _id order. The continue-watch
 * reply comes from a field a test can change between calls.
 */
package com.zentevia.asiaplay.tv.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zentevia.asiaplay.cloud.NewServiceApiGenerator;
import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.token.TokenHelperInterface;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.tvprovider.TvProviderStandIn;

/**
 * The TV home screen: the channel job writes the server's program rows into the TV provider, and
 * the continue-watching entry follows the server's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeChannelsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Read on the server's handler thread and written on the test thread, hence volatile; "[]" is
     * an empty list until a test sets one.
     */
    private volatile String continueWatching = "[]";

    @Before
    public void setUp() throws IOException {
        Locale.setDefault(Locale.ENGLISH);
        TvProviderStandIn.install();
        // Port 0 lets the system pick a free loopback port, read back into host below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth/token", exchange -> send(exchange, "{\"access_token\":\"guest-token\",\"token_type\":\"bearer\"}"));
        // One row per list key: the key's program, with a poster and a duration.
        server.createContext("/program/v3/graphql", exchange -> {
            // Answers the first entry of variables.ids: for HOT_PICKS the record's id is
            // HOT_PICKS-1 and its English title "HOT_PICKS film".
            JsonObject body = JsonParser.parseString(read(exchange)).getAsJsonObject();
            String key = body.getAsJsonObject("variables").getAsJsonArray("ids").get(0).getAsString();
            send(exchange, "{\"data\":{\"programs\":{\"totalCount\":1,\"records\":[{\"id\":\"" + key + "-1\",\"type\":\"VIDEO\","
                    + "\"title\":{\"local\":\"" + key + " local\",\"eng\":\"" + key + " film\"},\"synopsis\":\"About " + key + "\","
                    + "\"releaseDate\":\"2020-05-01\",\"tags\":[],\"posters\":{\"large\":{\"photoUrl\":\"http://img.example/" + key + ".jpg\"}},"
                    + "\"playerInfo\":{\"duration\":\"PT1H30M\"}}]}}}");
        });
        server.createContext("/mylist/continueWatch", exchange -> send(exchange, "{\"code\":\"0\",\"data\":" + continueWatching + "}"));
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both addresses are this one server, so every request from either client lands here.
        ApiHostEnvironment.HostInfo hosts = new ApiHostEnvironment.HostInfo("a2V5", host, host);
        ServiceGenerator.init(new Tokens(), hosts, Locale.ENGLISH, "ID", "app/1.0", "Android 15; tv", "TV_STB");
        NewServiceApiGenerator.init(new Tokens(), hosts, Locale.ENGLISH, "ID", "app/1.0", "Android 15; tv", "TV_STB");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void initializeProgramsSchedulesTheJobWhoseRunWritesTheServersRows() throws Exception {
        // Limiting the broadcast to the app's package delivers it to the app's own receiver;
        // idling the looper runs that receiver, which must leave job 4097 pending for
        // ChannelJobService.
        context.sendBroadcast(new Intent(TvContract.ACTION_INITIALIZE_PROGRAMS).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo job = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(4097);
        assertEquals(new ComponentName(context, ChannelJobService.class), job.getService());

        ChannelJobService service = Robolectric.setupService(ChannelJobService.class);
        // true means the work carries on in the background; the loop waits up to 500 × 20 ms = 10
        // s for the job to report it finished.
        assertTrue(service.onStartJob(null));
        for (int i = 0; i < 500 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service).getIsJobFinished());

        // One channel per list, all under the same input id, which distinct() collapses to one
        // value.
        assertEquals(List.of("Hot Picks", "Most Popular", "Unlimited"),
                rows(TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_DISPLAY_NAME));
        assertEquals(List.of(HomeChannelManager.getChannelId(context)),
                distinct(rows(TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_INPUT_ID)));
        assertEquals(List.of("HOT_PICKS film", "MOST_POPULAR film", "UNLIMITED film"),
                rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_TITLE));
        assertEquals(List.of("http://img.example/HOT_PICKS.jpg", "http://img.example/MOST_POPULAR.jpg", "http://img.example/UNLIMITED.jpg"),
                rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI));
        // PT1H30M is 90 minutes: 90 × 60,000 = 5,400,000 ms, returned as text.
        assertEquals("5400000", rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS).get(0));
        // The intent URI parses back to a VIEW action whose data is a deep link carrying the
        // program id and the channel source.
        Intent open = Intent.parseUri(rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_INTENT_URI).get(0), Intent.URI_INTENT_SCHEME);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("streamapp://www.streamapp.example/video-HOT_PICKS-1?id=HOT_PICKS-1&source=android_channel", open.getDataString());
    }

    @Test
    public void refreshOnAnAccountEventKeepsTheChannelsAndReplacesTheirPrograms() {
        HomeChannelManager manager = HomeChannelManager.getInstance(context);
        // The first reset passes true, the later one false; the channel _ids must match before and
        // after.
        manager.resetChannels(context, true);
        List<String> channelIds = rows(TvContract.Channels.CONTENT_URI, "_id");

        // What log in, log out, upgrade and going to the background run.
        manager.resetChannels(context, false);

        assertEquals(channelIds, rows(TvContract.Channels.CONTENT_URI, "_id"));
        // Still exactly one program per channel after the second reset, so old programs were
        // replaced, not added to.
        assertEquals(List.of("HOT_PICKS film", "MOST_POPULAR film", "UNLIMITED film"),
                rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_TITLE));
    }

    @Test
    public void aProgramRemovedFromContinueWatchingLeavesWatchNext() throws IOException {
        LocalChannelDatabase database = new LocalChannelDatabase(context);
        continueWatching = "[{\"continueWatchListId\":\"c1\",\"logDate\":\"2024-03-01T10:00:00Z\",\"videoBO\":{\"programType\":\"Video\","
                + "\"videoId\":\"v1\",\"title\":\"Film local\",\"titleEng\":\"Film\",\"synopsis\":\"A film\",\"tags\":[],"
                + "\"artWorksList\":[{\"type\":\"Post\",\"width\":1200,\"fileURL\":\"http://img.example/v1.jpg\"}]}}]";
        HomeChannelManager.addContinueWatchingToWatchNext(context, database);
        // The watch-next title is the English title, not the local one.
        assertEquals(List.of("Film"), rows(TvContract.WatchNextPrograms.CONTENT_URI, TvContract.WatchNextPrograms.COLUMN_TITLE));
        assertEquals(List.of("streamapp://www.streamapp.example/video-v1?id=v1&source=android_channel"),
                rows(TvContract.WatchNextPrograms.CONTENT_URI, TvContract.WatchNextPrograms.COLUMN_INTENT_URI));

        continueWatching = "[]";
        // With an empty reply, this sync removes the row the previous one wrote.
        HomeChannelManager.addContinueWatchingToWatchNext(context, database);
        assertEquals(List.of(), rows(TvContract.WatchNextPrograms.CONTENT_URI, TvContract.WatchNextPrograms.COLUMN_TITLE));
    }

    private List<String> rows(android.net.Uri uri, String column) {
        List<String> values = new ArrayList<>();
        // Sorting by _id returns rows in insert order; the single projected column is read at
        // index 0, and the cursor is closed on exit.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    private static List<String> distinct(List<String> values) {
        // Keeps the first occurrence of each value, in order.
        List<String> result = new ArrayList<>();
        for (String value : values) {
            if (!result.contains(value)) {
                result.add(value);
            }
        }
        return result;
    }

    private static String read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The length sent is the UTF-8 byte count, not the string length; closing the stream ends
        // the exchange.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Holds no token: every getter gives null or false and setAccessToken discards what it gets.
     */
    private static class Tokens implements TokenHelperInterface {
        @Override
        public AccessToken getAccessToken(long currentTimeInMs) {
            return null;
        }

        @Override
        public void setAccessToken(AccessToken token) {
        }

        @Override
        public String getRefreshToken() {
            return null;
        }

        @Override
        public String getAccessTokenString() {
            return null;
        }

        @Override
        public boolean hasRefreshToken() {
            return false;
        }
    }
}
