package com.zentevia.asiaplay.tv.search;

import static com.zentevia.asiaplay.tv.home.HomeBrowsingTest.top;
import static com.zentevia.asiaplay.tv.activity.DispatcherActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.zentevia.asiaplay.tv.activity.DispatcherActivity;
import com.zentevia.asiaplay.tv.activity.MainFrameActivity;
import com.zentevia.asiaplay.tv.fragment.HomePageFragment;
import com.zentevia.asiaplay.tv.fragment.SearchFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppRunner;
import standin.BackendRule;

/**
 * Search against the backend stand-in's catalogue: the search page that the home menu opens lists
 * the server's matching titles and people for the typed text, or its empty state; the launcher's
 * global search gets suggestion rows from SearchContentProvider.
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad")
public class SearchTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        Hawk.destroy();
    }

    @Test
    public void typedTextListsTheServersMatchingTitlesAndPeople() {
        SearchFragment search = openSearch();

        search.searchInput.append("har");

        // "Harbour Lights" by its title, its director Dewi Hartono by name (catalogue programs).
        assertEquals(Arrays.asList("Movies & Series", "Harbour Lights", "Cast & Crew", "Dewi Hartono"),
                waitFor(() -> rows(search.hintList, 4)));
        assertEquals(View.GONE, search.emptyResultContainer.getVisibility());
    }

    @Test
    public void textMatchingNothingShowsTheEmptyStateAndClearingHidesIt() {
        SearchFragment search = openSearch();

        search.searchInput.append("qqq");

        waitFor(() -> search.emptyResultContainer.getVisibility() == View.VISIBLE ? true : null);
        assertEquals("No results found. Try another keyword.", search.emptyResultText.getText().toString());
        assertEquals(View.GONE, search.hintList.getVisibility());

        search.searchInput.setText("");
        assertEquals(View.GONE, search.emptyResultContainer.getVisibility());
        assertEquals(View.GONE, search.hintList.getVisibility());
    }

    @Test
    public void searchKeyWithoutAudioPermissionAsksForIt() {
        SearchFragment search = openSearch();

        search.onSearchRequested();

        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(search.requireActivity()).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void spokenPhraseIsSearchedByItsFinalText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SearchFragment search = openSearch();
        search.onSearchRequested();
        ShadowSpeechRecognizer recognizer = shadowOf(search.speechRecognizer);

        recognizer.triggerOnPartialResults(heard("abc"));
        recognizer.triggerOnEndOfSpeech();
        // As on a device, a destroyed recognizer delivers no final results.
        if (!recognizer.isDestroyed()) {
            recognizer.triggerOnResults(heard("abc def"));
        }

        assertEquals("abc def", search.keyword);
    }

    private static Bundle heard(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return results;
    }

    @Test
    public void providerAnswersTheLaunchersSuggestionQueryWithARowPerMatchingTitle() {
        // A query within two seconds of the previous one stands for that one's text; the
        // launcher's first query, right after the provider's start, is searched as typed.
        try (Cursor cursor = suggest("Harbour")) {
            assertEquals(Arrays.asList("_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2,
                    SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
                    SearchManager.SUGGEST_COLUMN_IS_LIVE, SearchManager.SUGGEST_COLUMN_RATING_STYLE,
                    SearchManager.SUGGEST_COLUMN_RATING_SCORE, SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
                    SearchManager.SUGGEST_COLUMN_DURATION, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                    SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA), Arrays.asList(cursor.getColumnNames()));
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("00001002-0000-4000-8000-000000000000", cursor.getString(0));
            assertEquals("Harbour Lights", cursor.getString(1));
            assertEquals("https://images.service.example/programs/1002.png", cursor.getString(3));
            assertEquals(2023, cursor.getInt(8));
            assertEquals(6420000L, cursor.getLong(9));
            assertEquals("00001002-0000-4000-8000-000000000000", cursor.getString(10));
        }
        // Right after, another text is taken as the same query.
        try (Cursor again = suggest("qqq")) {
            assertEquals(1, again.getCount());
        }
        twoSecondsPass();
        assertNull(suggest("qqq"));
    }

    /** As the launcher's global search asks: the searchable authority, selection " ?" and the text. */
    private static Cursor suggest(String text) {
        Uri uri = Uri.parse("content://com.zentevia.asiaplay.xl.tv.search/" + SearchManager.SUGGEST_URI_PATH_QUERY + "?limit=50");
        return RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, " ?", new String[]{text}, null);
    }

    private static SearchFragment openSearch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        ActivityController<DispatcherActivity> dispatcher = Robolectric.buildActivity(DispatcherActivity.class, launcher).setup();
        Intent next = waitFor(() -> shadowOf(dispatcher.get()).getNextStartedActivity());
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class, next).setup().get();
        HomePageFragment home = waitFor(() -> top(activity, HomePageFragment.class));
        View searchOption = waitFor(() -> home.homeMenuPresenter == null ? null : home.homeMenuPresenter.viewCollector.findOptionView(8192));
        searchOption.performClick();
        return waitFor(() -> top(activity, SearchFragment.class));
    }

    /** The list's row texts once it shows the given number of rows. */
    private static List<String> rows(RecyclerView list, int count) {
        if (list.getVisibility() != View.VISIBLE || list.getChildCount() != count) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(com.zentevia.asiaplay.xl.tv.R.id.item_search_group_title);
            if (title == null) {
                title = row.findViewById(com.zentevia.asiaplay.xl.tv.R.id.item_search_child_title);
            }
            texts.add(title.getText().toString());
        }
        return texts;
    }

    /** On the main looper's clock and the wall clock. */
    private static void twoSecondsPass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        sleep(2100);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
