package com.zentevia.asiaplay.tv.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.tv.activity.DispatcherActivity;
import com.zentevia.asiaplay.tv.activity.DispatcherActivityTest;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.utils.NotificationUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.AppRunner;
import standin.BackendRule;

/**
 * The unread count that NotificationUpdateService reports for the signed-in test user: the
 * inbox's notifications less those read, first from the inbox, then after some are read.
 */
@RunWith(AppRunner.class)
@Config(application = DispatcherActivityTest.FreshProcessApp.class)
public class NotificationUpdateServiceTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void startReportsTheInboxsUnreadCountAndReadingLowersIt() throws Exception {
        // The start: the launcher opens DispatcherActivity, which sets the app up and hands over.
        ActivityController<DispatcherActivity> start = Robolectric.buildActivity(DispatcherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)).setup();
        for (int i = 0; i < 500 && shadowOf(start.get()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TokenHelper.getInstance().setAccessToken(
                ServiceGenerator.createTokenService().getPasswordToken("081200000001", "tv-test-2468").execute().body());
        int inbox = backend.catalogue().array("notifications").size();

        Robolectric.buildService(NotificationUpdateService.class).create().startCommand(0, 1);
        assertEquals(inbox, unreadCountReported(1));

        ArrayList<String> read = new ArrayList<>(List.of("n-1001", ""));
        context.sendBroadcast(new Intent("com.zentevia.asiaplay.tv.tool.notificationtool.action.readset")
                .putStringArrayListExtra("readSetNotificationIdList", read));
        assertEquals(inbox - 1, unreadCountReported(2));
    }

    /** The count in the nth unread-count broadcast, once the answer has come. */
    private long unreadCountReported(int nth) throws InterruptedException {
        List<Intent> sent = new ArrayList<>();
        for (int i = 0; i < 250 && sent.size() < nth; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            sent.clear();
            for (Intent intent : shadowOf(context).getBroadcastIntents()) {
                if (NotificationUtils.ACTION_UNREAD_COUNT.equals(intent.getAction())) {
                    sent.add(intent);
                }
            }
        }
        return sent.get(nth - 1).getLongExtra(NotificationUtils.EXTRA_UNREAD_COUNT, -1);
    }
}
