package com.zentevia.asiaplay.tv.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.utils.NotificationUtils;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * The unread count that NotificationUpdateService reports for a signed-in viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationUpdateServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The inbox: three notifications, one of them read.
        server.createContext("/inbox/v3/graphql", exchange -> {
            byte[] bytes = ("{\"data\":{\"notifications\":{\"totalCount\":3,\"records\":["
                    + "{\"id\":\"n1\",\"title\":\"New film\",\"body\":\"Watch it\",\"status\":\"UNREAD\"},"
                    + "{\"id\":\"n2\",\"title\":\"Plan\",\"body\":\"Renewed\",\"status\":\"READ\"},"
                    + "{\"id\":\"n3\",\"title\":\"Offer\",\"body\":\"{\\\"message\\\":\\\"Half price\\\"}\",\"status\":\"UNREAD\"}]}}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        RecordHelper.initHawk(context);
        AccessToken token = new AccessToken();
        token.accessToken = "user-token";
        token.refreshToken = "user-refresh";
        TokenHelper.getInstance().setAccessToken(token);
        ServiceGenerator.init(TokenHelper.getInstance(), new ApiHostEnvironment.HostInfo("a2V5", host, host),
                Locale.ENGLISH, "ID", "app/1.0", "Android 15; tv", "TV_STB");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startReportsTheUnreadCountOfTheInboxAnswer() throws InterruptedException {
        Robolectric.buildService(NotificationUpdateService.class).create().startCommand(0, 1);
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        for (int i = 0; i < 250 && sent.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(NotificationUtils.ACTION_UNREAD_COUNT, sent.get(0).getAction());
        assertEquals(2L, sent.get(0).getLongExtra(NotificationUtils.EXTRA_UNREAD_COUNT, -1));
    }
}
