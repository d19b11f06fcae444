/*
 * Runs the app end to end against the backend rule's data. The first openTitle launches
 * DispatcherActivity as the TV launcher would, follows the intent it starts into
 * MainFrameActivity, and keeps that home activity for the rest of the test. Each title is then
 * opened by a local broadcast to home, and the new item page is found by counting attached pages
 * before and after. Lists are read through texts, which takes the first visible text of each
 * laid-out item, and waitFor covers every result the page loads asynchronously.
 */
package com.zentevia.asiaplay.tv.fragment;

import static com.zentevia.asiaplay.tv.activity.DispatcherActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.commonlib.util.DurationTimeUtils;
import com.zentevia.asiaplay.tv.activity.DispatcherActivity;
import com.zentevia.asiaplay.tv.activity.DispatcherActivityTest;
import com.zentevia.asiaplay.tv.activity.MainFrameActivity;
import com.zentevia.asiaplay.tv.activity.PlayerActivity;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.models.ProgramMediaModel;
import com.zentevia.asiaplay.xl.tv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.AppRunner;
import standin.BackendRule;

/**
 * The title page as a user reaches it from the start: the guest's home screen opens a title (the
 * item-page action deep links and home rows send), and the page shows the catalogue's details, a
 * series switches seasons, the focus road map links the page's components, and a trailer card plays
 * its trailer.
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad", application = DispatcherActivityTest.FreshProcessApp.class)
public class ItemPageFragmentTest {
    /**
     * Serves the catalogue, account and playback data that every assertion below is checked
     * against.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void filmPageShowsTheCataloguesDetails() {
        ItemPageFragment page = openTitle("00001001-0000-4000-8000-000000000000");

        assertEquals("The Lantern Keeper", page.titleView.getText().toString());
        // The duration goes through the app's own formatter, so the expected subtitle follows
        // whatever format the page uses.
        assertEquals(DurationTimeUtils.formatDuration(page.requireContext(), 5880), page.subtitleText.getText().toString());
        assertEquals("2021", page.statusText.getText().toString());
        assertEquals("13+", page.labelText.getText().toString());
        assertTrue(page.summaryText.getText().toString().startsWith("A lighthouse keeper on a remote island"));
        // containsAll rather than equals, because texts only sees cards the RecyclerView has laid
        // out, and more may follow.
        assertTrue(texts(page.castRecyclerView).containsAll(List.of("Dewi Hartono", "Ari Santoso", "Maya Lin")));
        assertEquals(List.of("Drama", "Family"), texts(page.tagList));
        assertTrue(texts(page.genreRecommendRecycler).contains("Rainy Season"));
        assertTrue(texts(page.awardsRecyclerView).contains("2021 Jakarta Film Week"));
        assertEquals(View.VISIBLE, page.clipSection.getVisibility());
    }

    @Test
    public void seriesSwitchesSeasons() {
        ItemPageFragment page = openTitle("00002001-0000-4000-8000-000000000000");
        assertEquals(List.of("1", "2"), texts(page.seasonGridLayout));
        // Episodes load after the season numbers. Every condition in this file hands waitFor null
        // until it holds and a value once it does.
        waitFor(() -> texts(page.episodeCarousel).equals(List.of("First Rain", "The Leak", "Full House")) ? true : null);
        assertShowsSeriesDetails(page);

        // The click goes to the second cell's container view. After it, the carousel shows that
        // season's episodes and the program's selectedChild is the second season.
        page.seasonGridLayout.getChildAt(1).findViewById(com.zentevia.asiaplay.xl.tv.R.id.item_cell_season_grid_view_container).performClick();

        waitFor(() -> texts(page.episodeCarousel).equals(List.of("New Menu", "Monsoon")) ? true : null);
        assertEquals("00002001-0002-4000-8000-000000000000", page.program.selectedChild.id);
        // Checked again after the switch to show the series-level details survive a season change.
        assertShowsSeriesDetails(page);
    }

    /** A season shows its series' year, cast and crew, genres, awards, trailer and related titles. */
    private static void assertShowsSeriesDetails(ItemPageFragment page) {
        assertEquals("2022", page.statusText.getText().toString());
        assertTrue(texts(page.castRecyclerView).containsAll(List.of("Tari Anggraini", "Lina Kurnia", "Budi Hakim")));
        assertEquals(List.of("Drama", "Family"), texts(page.tagList));
        assertTrue(texts(page.awardsRecyclerView).contains("2022 Asian Series Festival"));
        assertEquals(List.of("Rainy Season (Trailer)"), texts(page.clipCarousel));
        assertTrue(texts(page.genreRecommendRecycler).contains("The Lantern Keeper"));
    }

    @Test
    public void focusRoadMapLinksTheComponentsInPageOrder() {
        ItemPageFragment film = openTitle("00001001-0000-4000-8000-000000000000");
        // The road maps are keyed by focus id, and each entry names its left and right neighbours.
        // A film has no season list, so the watch button leads straight to the description.
        assertEquals("ITEM_DESCRIPTION", film.focusRoadMaps.get("ITEM_WATCH_NOW").rightNeighbor.focusId);
        assertEquals("ITEM_WATCH_NOW", film.focusRoadMaps.get("ITEM_DESCRIPTION").leftNeighbor.focusId);
        assertEquals("ITEM_MATERIAL_LIST", film.focusRoadMaps.get("ITEM_DESCRIPTION").rightNeighbor.focusId);
        assertEquals("ITEM_DESCRIPTION", film.focusRoadMaps.get("ITEM_MATERIAL_LIST").leftNeighbor.focusId);

        // Down from the description enters the trailer row at its first card.
        film.descriptionContainer.requestFocus();
        // true means the page consumed the key; focus must then be inside the first trailer card.
        assertTrue(film.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertTrue(film.clipCarousel.getChildAt(0).hasFocus());

        // A series opened on the same home puts the season list between watch and description, and
        // has the episode list where the film had its material list.
        ItemPageFragment series = openTitle("00002001-0000-4000-8000-000000000000");
        assertEquals("ITEM_SEASON_NUMBER_INDICATOR_LIST", series.focusRoadMaps.get("ITEM_WATCH_NOW").rightNeighbor.focusId);
        assertEquals("ITEM_DESCRIPTION", series.focusRoadMaps.get("ITEM_SEASON_NUMBER_INDICATOR_LIST").rightNeighbor.focusId);
        assertEquals("ITEM_EPISODE_LIST", series.focusRoadMaps.get("ITEM_DESCRIPTION").rightNeighbor.focusId);
        assertEquals("ITEM_DESCRIPTION", series.focusRoadMaps.get("ITEM_EPISODE_LIST").leftNeighbor.focusId);
    }

    @Test
    public void centerOnTrailerCardPlaysTheTrailer() {
        // A guest on a film that needs a plan: the trailer plays without login or payment.
        ItemPageFragment page = openTitle("00001002-0000-4000-8000-000000000000");
        // Focus is put on the card directly, and the key goes through home's dispatchKeyEvent, the
        // activity's normal key path to the focused view.
        page.clipCarousel.getChildAt(0).requestFocus();

        // A full press, down then up, is sent as a remote sends it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        // The player intent carries the play type and a parcelled media model; the URL is checked
        // by its ending only, so scheme and host do not matter.
        Intent started = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("trailer", started.getStringExtra("PLAY_TYPE"));
        ProgramMediaModel trailer = started.getParcelableExtra("PLAY_MEDIA_MODEL");
        assertEquals("Harbour Lights (Trailer)", trailer.title);
        assertTrue(trailer.videoUrl.endsWith("/cdn.service.example/vod/1002-trailer/trailer.wav"));
    }

    @Test
    public void myListButtonAddsThenRemovesTheTitle() throws Exception {
        // The first open only makes sure home exists and the app started as a guest. The token is
        // set next, and the title is opened again so the new page loads as the logged-in user.
        openTitle("00001001-0000-4000-8000-000000000000");
        // A password token from the app's own token service is stored directly instead of going
        // through the login screen.
        TokenHelper.getInstance().setAccessToken(
                ServiceGenerator.createTokenService().getPasswordToken("081200000001", "tv-test-2468").execute().body());
        ItemPageFragment page = openTitle("00001001-0000-4000-8000-000000000000");
        // Waits for the add icon, the state before the title is in the list.
        waitFor(() -> icon(page) == R.drawable.icon_add_favorite ? true : null);

        page.favoriteButton.performClick();
        waitFor(() -> icon(page) == R.drawable.icon_added_favorite ? true : null);
        // The removal's answer, as the add's, sends the sync My Drawer (MyListFragment) reloads on.
        List<Intent> syncs = new ArrayList<>();
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                syncs.add(intent);
            }
        }, new IntentFilter("ACTION_SYNC_MYLIST_DRAWER"));
        page.favoriteButton.performClick();
        // Both conditions are awaited together, since the icon and the broadcast may arrive in
        // either order.
        waitFor(() -> icon(page) == R.drawable.icon_add_favorite && !syncs.isEmpty() ? true : null);
    }

    // ---- helpers ----

    private static int icon(ItemPageFragment page) {
        // Compares icons by the resource id the shown drawable was created from; 0 means no
        // drawable.
        return page.favoriteButton.getDrawable() == null ? 0 : shadowOf(page.favoriteButton.getDrawable()).getCreatedFromResId();
    }

    /**
     * Null until the first openTitle; later opens in the same test reuse this one home activity
     * and its fragment stack.
     */
    private MainFrameActivity home;

    /** Starts as the launcher does (guest), then opens the title on the home screen. */
    private ItemPageFragment openTitle(String programId) {
        if (home == null) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            ActivityController<DispatcherActivity> start = Robolectric.buildActivity(DispatcherActivity.class, launch).setup();
            // DispatcherActivity starts the next activity itself; that intent, with the extras it
            // set, is what builds home.
            Intent next = waitFor(() -> shadowOf(start.get()).getNextStartedActivity());
            home = Robolectric.buildActivity(MainFrameActivity.class, next).setup().get();
        }
        // Counting pages before the broadcast lets the wait pick out the page this call added,
        // even while earlier pages stay attached.
        int before = pages().size();
        Intent open = new Intent("ACTION_OPEN_ITEM_PAGE").putExtra("programId", programId);
        LocalBroadcastManager.getInstance(home).sendBroadcast(open);
        ItemPageFragment page = waitFor(() -> pages().size() > before ? pages().get(pages().size() - 1) : null);
        // The page is ready once the play scenario has come and the watch button shows.
        waitFor(() -> page.actionButton.getVisibility() == View.VISIBLE && page.titleView.length() > 0 ? true : null);
        return page;
    }

    /**
     * Only fragments with a view count, so a page not yet created or already torn down is left
     * out.
     */
    private List<ItemPageFragment> pages() {
        List<ItemPageFragment> pages = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ItemPageFragment && f.getView() != null) {
                pages.add((ItemPageFragment) f);
            }
        }
        return pages;
    }

    /** The texts shown in a list, in order: the first text of each item. */
    private static List<String> texts(RecyclerView list) {
        // Items with no visible text are skipped, so the result can be shorter than the child
        // count.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = firstText(list.getChildAt(i));
            if (text != null) {
                texts.add(text);
            }
        }
        return texts;
    }

    /**
     * Searches depth first in child order. A visible non-empty TextView wins, a hidden group is
     * skipped with everything in it, and null means nothing was found.
     */
    private static String firstText(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
