/*
 * Drives the TV app from its launcher intent through DispatcherActivity into MainFrameActivity,
 * then checks the home page against the catalogue that BackendRule serves. openHome builds both
 * activities and polls until the home fragment has at least three non-empty rows and hot picks
 * that have finished loading. The tests read rows through programIds and find screens through top.
 * The main test's steps run in order on one home instance, so each later step relies on the focus,
 * filter and fragment state the earlier ones left. The exit test reaches the BACK prompt through
 * button and prompt.
 */
package com.zentevia.asiaplay.tv.home;

import static com.zentevia.asiaplay.tv.activity.DispatcherActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zentevia.asiaplay.cloud.model3.GqlCurationDetail;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.activity.DispatcherActivity;
import com.zentevia.asiaplay.tv.activity.DispatcherActivityTest;
import com.zentevia.asiaplay.tv.activity.MainFrameActivity;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.fragment.HomePageFragment;
import com.zentevia.asiaplay.tv.fragment.content.MyListFragment;
import com.zentevia.asiaplay.tv.fragment.content.SubGenreFragment;
import com.zentevia.asiaplay.tv.home.adapter.HomeDataListAdapter;
import com.zentevia.asiaplay.tv.menu.view.HomeMainMenuViewHolder;
import com.zentevia.asiaplay.xl.tv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppRunner;
import standin.BackendRule;

/**
 * Home browsing from the start, against the backend stand-in's catalogue: the home rows are the
 * server's rows in the server's order, and a side-menu entry opens its page (one start of the app:
 * its statics outlive a test in the sandbox).
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad", application = DispatcherActivityTest.FreshProcessApp.class)
public class HomeBrowsingTest {
    /**
     * JUnit needs a rule field to be public. The row titles and program ids asserted below come
     * from the catalogue this rule provides.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void homeRowsAreTheServersRowsInItsOrderAndMenuEntriesOpenTheirPages() {
        // openHome returns only once every row and the hot picks hold loaded items, so the
        // assertions below read settled adapters.
        HomePageFragment home = openHome();

        List<String> titles = new ArrayList<>();
        // Starting below any valid position lets the first row always pass. Each later row must
        // report a strictly larger position, which shows that the map iterates in the server's
        // order and does not merely hold the right rows.
        int lastPosition = -1;
        for (HomeDataListHandler handler : home.programContentPoolHandlers.values()) {
            // The cast assumes each row's title view is a TextView; any other view type fails the
            // test with ClassCastException.
            titles.add(((TextView) handler.getTitleView()).getText().toString());
            assertTrue(handler.getListInfo().position > lastPosition);
            lastPosition = handler.getListInfo().position;
        }
        // Exactly three titles in exactly this order: an extra, missing or reordered row fails
        // here.
        assertEquals(Arrays.asList("New Releases", "For the Family", "Live TV"), titles);
        // A row holds its curation's programs in the curation's order (catalogue c-new).
        HomeDataListHandler newReleases = home.programContentPoolHandlers.values().iterator().next();
        // The first handler in iteration order is New Releases, as the title check above
        // established. programIds keeps only program items.
        assertEquals(Arrays.asList("00001002-0000-4000-8000-000000000000", "00001001-0000-4000-8000-000000000000", "00002001-0000-4000-8000-000000000000"), programIds(newReleases));
        // The hot picks are the package's first curation (c-hot), thematic page included.
        assertEquals(Arrays.asList("00001001-0000-4000-8000-000000000000", "th-islands", "00002001-0000-4000-8000-000000000000", "00001002-0000-4000-8000-000000000000"), programIds(home.hotPicksHandler));

        // A filter tab's click (Films) is handled on the main thread at once: its rows replace Home's.
        home.contentFilterHandler.findViewByPosition(1).performClick();
        // The lambda returns null until the first row's title reads Films, so waitFor keeps idling
        // instead of reading a title that has not changed yet.
        assertEquals("Films", waitFor(() -> {
            String first = ((TextView) home.programContentPoolHandlers.values().iterator().next().getTitleView()).getText().toString();
            return first.equals("Films") ? first : null;
        }));

        // Left from the content opens the menu on Home when the option it last had is hidden
        // since (the guest's Log in button, after a log-in).
        HomeMainMenuViewHolder menu = home.homeMenuPresenter.viewCollector.mainMenu;
        // Opening the menu and focusing the Log in button makes that button the option the menu
        // last had, which is the state this step needs.
        home.openMenu();
        assertTrue(menu.loginButton.requestFocus());
        // The role changes while the remembered option is the Log in button. The value 2 is used
        // as it stands.
        home.homeMenuPresenter.viewCollector.updateUserRole(2);
        // Focus goes back into the content, onto the first hot pick, so the next openMenu starts
        // from the content side.
        assertTrue(home.hotPicksHandler.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.requestFocus());
        home.openMenu();
        // With the remembered option gone, focus must land on the Home option and not be lost.
        assertTrue(menu.homeOption.hasFocus());

        // The first main genre of the catalogue is option 0x7101: its sub-genre page.
        MainFrameActivity activity = (MainFrameActivity) home.requireActivity();
        // findOptionView is polled so that an option not built yet does not fail the step at once.
        // 28929 is the id given in hex in the comment above.
        waitFor(() -> home.homeMenuPresenter.viewCollector.findOptionView(28929)).performClick();
        // top returns null until the sub-genre page is the visible top fragment, so this call also
        // waits out the fragment transaction.
        SubGenreFragment subGenre = waitFor(() -> top(activity, SubGenreFragment.class));
        // The page starts with exactly one curation id for the chosen genre.
        assertEquals(1, subGenre.curationIds.size());
        // A genre without sub-genres: its detail has no children, and the page still fills.
        subGenre.mCurationDetailObserver.onChanged(new Gson().fromJson("{\"title\":\"Drama\",\"children\":[]}", GqlCurationDetail.class));

        // BACK pops the sub-genre page. The lookups below reuse the home reference taken at the
        // start.
        activity.onBackPressed();
        // Home must be the visible top fragment again before a menu option is clicked.
        waitFor(() -> top(activity, HomePageFragment.class));
        // My List (0x6000) opens its page.
        waitFor(() -> home.homeMenuPresenter.viewCollector.findOptionView(24576)).performClick();
        // The My List page has to become the visible top fragment for a value to come back.
        assertNotNull(waitFor(() -> top(activity, MyListFragment.class)));
    }

    /** BACK on home asks whether to leave: "No" only closes the prompt, "Yes" finishes the top (resumed) activity. */
    @Test
    public void noStaysOnHomeAndYesFinishesTheApp() {
        // The app starts the same way as in the browsing test, so the home page is fully loaded
        // before BACK is pressed.
        MainFrameActivity activity = (MainFrameActivity) openHome().requireActivity();
        // Yes is expected to finish the top activity, so the test first pins that
        // MainFrameActivity is what the application reports as top.
        assertSame(activity, CPApplication.getInstance().getTopActivity());

        // button presses BACK and returns one of the prompt's buttons. Calling it again later
        // reopens the prompt after No has closed it.
        TextView no = button(activity, R.id.popup_dialog_button_cancel);
        assertEquals("No", no.getText().toString());
        no.performClick();
        // prompt returns null once no shown prompt remains. The lambda maps that to true, because
        // a null result means keep waiting.
        waitFor(() -> prompt(activity) == null ? true : null);
        // No must leave the activity running.
        assertFalse(activity.isFinishing());

        // A second BACK press is needed here because No dismissed the first prompt.
        TextView yes = button(activity, R.id.popup_dialog_button_confirm);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        // isFinishing may turn true only after queued work runs, so the test waits instead of
        // checking once.
        assertTrue(waitFor(() -> activity.isFinishing() ? true : null));
    }

    /** BACK on home, then the prompt's button. */
    private static TextView button(MainFrameActivity activity, int id) {
        // BACK on the home page shows the exit prompt, so the activity must already be showing
        // home.
        activity.onBackPressed();
        // The buttons live in the dialog's own window, not in the activity's view tree, so they
        // are looked up through requireDialog.
        return waitFor(() -> prompt(activity)).requireDialog().findViewById(id);
    }

    private static Message2ButtonsDialog prompt(MainFrameActivity activity) {
        // Every fragment is scanned, not just the top one, because the dialog sits next to home in
        // the manager.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a prompt that reports isShown counts, so a dismissed one still in the manager
            // reads as absent.
            if (f instanceof Message2ButtonsDialog && ((Message2ButtonsDialog) f).isShown()) {
                return (Message2ButtonsDialog) f;
            }
        }
        // null means no prompt is showing, which the No step waits for.
        return null;
    }

    private HomePageFragment openHome() {
        // The leanback launcher intent is how a TV starts the app, so DispatcherActivity sees the
        // same entry it would on a device.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        ActivityController<DispatcherActivity> dispatcher = Robolectric.buildActivity(DispatcherActivity.class, launcher).setup();
        // DispatcherActivity is expected to start the next activity by itself, so the started
        // intent is polled rather than assumed.
        Intent next = waitFor(() -> shadowOf(dispatcher.get()).getNextStartedActivity());
        // The test fails if dispatch leads anywhere other than MainFrameActivity.
        assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is replayed into MainFrameActivity, so it gets whatever extras the
        // dispatcher set.
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class, next).setup().get();
        return waitFor(() -> {
            HomePageFragment home = top(activity, HomePageFragment.class);
            // Each condition returns null to keep waiting: no home yet, fewer than three rows, no
            // hot picks, or hot picks still holding placeholders. Three is the row count the first
            // test asserts.
            if (home == null || home.programContentPoolHandlers == null || home.programContentPoolHandlers.size() < 3
                    || home.hotPicksHandler == null || home.hotPicksHandler.getItemCount() == 0
                    || programIds(home.hotPicksHandler).contains(null)) { // the loading placeholders have no id
                return null;
            }
            // A row counted above may still be empty, so every row must have items.
            for (HomeDataListHandler handler : home.programContentPoolHandlers.values()) {
                if (handler.getItemCount() == 0) {
                    return null;
                }
            }
            return home;
        });
    }

    /**
     * Collects each program item's id in adapter order and skips items of any other type. A null
     * id is kept, which openHome relies on to spot placeholders.
     */
    private static List<String> programIds(HomeDataListHandler handler) {
        List<String> ids = new ArrayList<>();
        for (Object data : handler.getAdapter().items) {
            // Every adapter entry is cast to HomeItemData; an entry of another type fails with
            // ClassCastException.
            Object item = ((HomeDataListAdapter.HomeItemData) data).item;
            if (item instanceof GenericProgramModel) {
                ids.add(((GenericProgramModel) item).id);
            }
        }
        return ids;
    }

    /** The visible fragment on top (dialogs aside) when it is a T, else null (shared with SearchTest). */
    public static <T extends Fragment> T top(MainFrameActivity activity, Class<T> type) {
        // The walk runs from the end, since the manager lists fragments in the order they were
        // added, so the last visible one is on top.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            // Dialogs are skipped so that a prompt does not hide the page under it.
            if (f.isVisible() && !(f instanceof androidx.fragment.app.DialogFragment)) {
                // The walk stops at the first visible page even when its type differs and returns
                // null, so a page of the wanted type lying under another counts as not on top.
                return type.isInstance(f) ? type.cast(f) : null;
            }
        }
        return null;
    }
}
