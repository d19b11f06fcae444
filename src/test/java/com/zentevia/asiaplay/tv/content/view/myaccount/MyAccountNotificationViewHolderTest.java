/*
 * Builds MyAccountNotificationViewHolder inside a bare FragmentActivity and feeds it notifications
 * made from server-style JSON records. Rows are checked for title, content and the arrow mark, and
 * the list and empty views for which one shows as loads arrive.
 */
package com.zentevia.asiaplay.tv.content.view.myaccount;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.zentevia.asiaplay.cloud.model3.GqlNotifications;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountNotificationPresenter;
import com.zentevia.asiaplay.tv.utils.NotificationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/**
 * The notification list of My account: rows from the server's records, the mark on rows that
 * open a page, and the empty message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAccountNotificationViewHolderTest {

    private MyAccountNotificationViewHolder holder;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Fragment fragment = new Fragment();
        // commitNow adds the fragment synchronously, so it is attached before the holder is built.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "content").commitNow();
        holder = new MyAccountNotificationViewHolder(fragment, container, new MyAccountNotificationPresenter());
    }

    private static GqlNotifications.Notification record(String title, String body) {
        // Gson quotes and escapes the body, so a body that is itself JSON text stays one string
        // field.
        String json = "{\"id\":\"n-" + title + "\",\"title\":\"" + title + "\",\"createdDate\":\"2024-03-01T10:00:00Z\","
                + "\"body\":" + new Gson().toJson(body) + "}";
        return new Gson().fromJson(json, GqlNotifications.Notification.class);
    }

    @Test
    public void recordsBecomeRowsAndOnlyClickableOnesShowTheMark() {
        // The first body is JSON whose message becomes the row content and which is marked
        // clickable; the second is plain text shown as is.
        holder.setNotifications(NotificationUtils.toCPNotifications(Arrays.asList(
                record("New season", "{\"message\":\"Season 2 is here\",\"videoId\":\"p-1\",\"canClick\":\"notification click enabled\"}"),
                record("Welcome", "Thanks for joining"))));
        // Measuring, laying out at 1280 × 720 and idling the looper make the RecyclerView bind its
        // rows; findViewHolderForAdapterPosition finds only laid-out rows.
        holder.listView.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        holder.listView.layout(0, 0, 1280, 720);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, holder.listView.getVisibility());
        assertEquals(View.GONE, holder.emptyView.getVisibility());
        assertEquals(2, holder.adapter.getItemCount());
        MyAccountNotificationViewHolder.NotificationListViewHolder first =
                (MyAccountNotificationViewHolder.NotificationListViewHolder) holder.listView.findViewHolderForAdapterPosition(0);
        MyAccountNotificationViewHolder.NotificationListViewHolder second =
                (MyAccountNotificationViewHolder.NotificationListViewHolder) holder.listView.findViewHolderForAdapterPosition(1);
        assertEquals("New season", first.titleView.getText().toString());
        assertEquals("Season 2 is here", first.contentView.getText().toString());
        assertEquals(View.VISIBLE, first.arrowView.getVisibility());
        assertEquals("Thanks for joining", second.contentView.getText().toString());
        // The row that cannot be clicked hides its arrow with INVISIBLE, not GONE, so it keeps its
        // space.
        assertEquals(View.INVISIBLE, second.arrowView.getVisibility());
    }

    @Test
    public void emptyMessageShowsOnlyWhenNothingWasLoaded() {
        holder.setNotifications(Collections.singletonList(NotificationUtils.toCPNotification(record("Welcome", "Hi"))));
        // A null load after a real one keeps the loaded rows, so the list stays shown.
        holder.setNotifications(null);
        assertEquals(View.VISIBLE, holder.listView.getVisibility());
        assertEquals(View.GONE, holder.emptyView.getVisibility());

        holder.clearNotifications();
        // Only after clearNotifications does a null load show the empty message in place of the
        // list.
        holder.setNotifications(null);
        assertEquals(View.GONE, holder.listView.getVisibility());
        assertEquals(View.VISIBLE, holder.emptyView.getVisibility());
    }
}
