/*
 * Tests deep links at two levels. In a full launch, DispatcherActivity forwards a VIEW intent to
 * MainFrameActivity, whose ItemPageFragment shows the title. In direct calls, DeeplinkHandleHelper
 * must send exactly one local broadcast for each routed link. listen registers one receiver for
 * every opening action and collects the intents into broadcasts. open clears that list, runs
 * getDeepLinkExtras and then handleEntryBundle, idles the main looper so the local broadcast is
 * delivered, and reduces the single intent to an "ACTION detail" string. The expected values
 * therefore depend on the detail format built in open, and the signed-in routes need an access
 * token put into TokenHelper partway through.
 */
package com.zentevia.asiaplay.tv.utils;

import static com.zentevia.asiaplay.tv.activity.DispatcherActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.models.GenericCurationAdModel;
import com.zentevia.asiaplay.cloud.models.GenericCurationModel;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.activity.DispatcherActivity;
import com.zentevia.asiaplay.tv.activity.DispatcherActivityTest;
import com.zentevia.asiaplay.tv.activity.MainFrameActivity;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.fragment.ItemPageFragment;
import com.zentevia.asiaplay.xl.tv.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import standin.AppRunner;
import standin.BackendRule;

/**
 * Deep links: a VIEW intent from the launcher reaches the title page through the start, and each
 * route DeepLinkParser knows is turned by getDeepLinkExtras / handleEntryBundle into the broadcast
 * that opens its screen in MainFrameActivity; links without a route open nothing (the home screen).
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "television-notouch-dpad", application = DispatcherActivityTest.FreshProcessApp.class)
public class DeeplinkHandleHelperTest {
    /**
     * The backend rule answers this id with the programme whose title the first test reads.
     */
    private static final String TITLE = "5c1d7e2a-0b3f-4d6e-9a81-2f4c6b8d0e13";
    private static final String SITE = "https://www.zentevia.com";

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Collected across the whole test; open clears it for each link, and
     * linksWithoutRouteOpenNothing checks it was never filled.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        IntentFilter filter = new IntentFilter();
        // Every action a route can produce must be listed; a missing one would never be recorded,
        // and open's size check would fail.
        for (String action : new String[]{"ACTION_OPEN_ITEM_PAGE", "ACTION_OPEN_THEMATIC_PAGE", "ACTION_OPEN_HOME_TAB",
                "ACTION_OPEN_SSO_PAGE", "ACTION_REQUIRE_PAYMENT", "ACTION_OPEN_PLAN_INTRO_PAGE", "ACTION_OPEN_GRID_CONTENT",
                "ACTION_OPEN_SEE_ALL", "ACTION_OPEN_MY_LIST_PAGE", "ACTION_OPEN_SUB_GENRE_PAGE", "ACTION_OPEN_SEARCH_PAGE"}) {
            filter.addAction(action);
        }
        // Registered on the application context's LocalBroadcastManager, so only in-process local
        // broadcasts are seen, and they arrive only when the main looper runs.
        LocalBroadcastManager.getInstance(CPApplication.getAppContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    @Test
    public void titleLinkOpensItsPageThroughTheStart() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("zentevia://www.zentevia.com/movie/" + TITLE));
        DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class, view).setup().get();
        // The dispatcher's next started activity may not be there yet when setup returns, so it is
        // read through waitFor.
        Intent main = waitFor(() -> shadowOf(dispatcher).getNextStartedActivity());
        assertEquals(MainFrameActivity.class.getName(), main.getComponent().getClassName());

        // The intent the dispatcher started is used unchanged, so the link's extras travel with
        // it.
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class, main).setup().get();
        // The fragments are searched because the item page is added at run time; a title view with
        // empty text means the programme has not loaded yet, so the lookup keeps returning null.
        TextView title = waitFor(() -> {
            for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
                TextView t = f instanceof ItemPageFragment && f.getView() != null
                        ? f.getView().findViewById(R.id.item_page_program_title) : null;
                if (t != null && t.getText().length() > 0) {
                    return t;
                }
            }
            return null;
        });
        assertEquals("The Morning Ferry", title.getText().toString());
    }

    @Test
    public void eachRouteOpensItsScreen() {
        // Each row pairs a link with the string open returns. For example, the payment link's
        // pricePlanId p2 and programId 1002 come back as "p2/1002", and the plan-intro link has no
        // programId, so it gives "p1/null". The see-all and sub-genre rows contain two spaces
        // because their presenter class name is empty. The person route keeps only the id from the
        // path and drops personName.
        String[][] routes = {
                {"zentevia://www.zentevia.com/movie/" + TITLE, "ACTION_OPEN_ITEM_PAGE " + TITLE},
                {SITE + "/themes/th-islands", "ACTION_OPEN_THEMATIC_PAGE th-islands"},
                {SITE + "/tab/MOVIE", "ACTION_OPEN_HOME_TAB MOVIE"},
                {"zentevia://www.zentevia.com/sign-up", "ACTION_OPEN_SSO_PAGE SIGN_UP"},
                {"streamapp://www.streamapp.example/login", "ACTION_OPEN_SSO_PAGE LOGIN_IN"},
                {SITE + "/payment?pricePlanId=p2&planId=p1&programId=1002", "ACTION_REQUIRE_PAYMENT p2/1002"},
                {SITE + "/plan-intro?planId=p1", "ACTION_OPEN_PLAN_INTRO_PAGE p1/null"},
                {SITE + "/search/awards?awardName=Jakarta%20Film%20Week&awardYear=2021",
                        "ACTION_OPEN_GRID_CONTENT AwardSearchContentPresenter {awardName=Jakarta Film Week, awardYear=2021}"},
                {SITE + "/search/person/p-ari-santoso?personName=Ari",
                        "ACTION_OPEN_GRID_CONTENT CastAndCrewSearchContentPresenter {personId=p-ari-santoso}"},
                {SITE + "/search/list?name=Hot&args=c-hot&args=c-new", "ACTION_OPEN_SEE_ALL  {curationIdList=[c-hot, c-new]}"},
                {SITE + "/search/genre?genreIds=g-drama", "ACTION_OPEN_SUB_GENRE_PAGE  {curationIdList=[g-drama]}"},
                // My List needs a signed-in user: a guest is sent to the SSO page first.
                {SITE + "/my-list/watching", "ACTION_OPEN_SSO_PAGE MY_LIST"},
        };
        for (String[] route : routes) {
            // The link is the assertion message, so a failing row names itself.
            assertEquals(route[0], route[1], open(route[0]));
        }

        // An access and a refresh token make the user count as signed in, so the My List links now
        // open the page instead of the SSO page.
        AccessToken token = new AccessToken();
        token.accessToken = "access";
        token.refreshToken = "refresh";
        TokenHelper.getInstance().setAccessToken(token);
        // The drawer path and the bare /my-list path select different presenters, both without
        // extras.
        assertEquals("ACTION_OPEN_MY_LIST_PAGE MyListMyDrawerPresenter {}", open(SITE + "/my-list/drawer"));
        assertEquals("ACTION_OPEN_MY_LIST_PAGE MyListContinueWatchingPresenter {}", open(SITE + "/my-list"));
    }

    @Test
    public void linksWithoutRouteOpenNothing() {
        // Unknown paths, a keyword search, a thematic link with an open query and a title link on
        // another host all make handleEntryBundle return false.
        for (String link : new String[]{SITE + "/no/such/page", SITE + "/search?keyword=lantern",
                SITE + "/themes/th-islands?open=plans",
                "https://other.example/movie/" + TITLE}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            assertFalse(link, DeeplinkHandleHelper.Companion.handleEntryBundle(DeeplinkHandleHelper.Companion.getDeepLinkExtras(intent)));
        }
        // A notification whose link has no route and which names no video opens nothing either.
        DeeplinkHandleHelper.Companion.handleNotificationLink(SITE + "/no/such/page", null);
        shadowOf(Looper.getMainLooper()).idle();
        // The list has gathered everything since listen, so this also proves the refused links
        // above sent nothing.
        assertTrue(broadcasts.isEmpty());
    }

    /** A person ad whose arguments hold only the person's id opens that person's titles, named by its link. */
    @Test
    public void aPersonAdWithOnlyItsIdOpensThePersonsTitles() {
        // Only the argument's value is set. The content model's id comes from the link's
        // personName query, while the argument value becomes the personId extra.
        GenericCurationModel.GenericCurationArgumentModel id = new GenericCurationModel.GenericCurationArgumentModel();
        id.value = "p-ari-santoso";
        GenericCurationAdModel ad = new GenericCurationAdModel();
        ad.contentType = "PERSON";
        ad.link = SITE + "/search/person/p-ari-santoso?personName=Ari";
        ad.argumentList = Collections.singletonList(id);

        DeeplinkHandleHelper.Companion.openCurationAdItem(ad);
        // Idling delivers the local broadcast before index 0 is read; without it the list would
        // still be empty and get(0) would throw.
        shadowOf(Looper.getMainLooper()).idle();

        ContentModel model = broadcasts.get(0).getParcelableExtra("EXTRA_CONTENT_MODEL_FROM_ENTRY");
        assertEquals("Ari", model.id);
        assertEquals("p-ari-santoso", model.extras.get("personId"));
    }

    /** The link as the launcher sends it, through the helper; what MainFrameActivity is asked to open. */
    private String open(String link) {
        // Cleared for each link so the size check below counts only this link's broadcast.
        broadcasts.clear();
        Bundle extras = DeeplinkHandleHelper.Companion.getDeepLinkExtras(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertTrue(link, DeeplinkHandleHelper.Companion.handleEntryBundle(extras));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(link, 1, broadcasts.size());
        Intent i = broadcasts.get(0);
        ContentModel model = i.getParcelableExtra("EXTRA_CONTENT_MODEL_FROM_ENTRY");
        Bundle entry = i.getBundleExtra("EXTRA_BUNDLE_FROM_ENTRY");
        String detail;
        // The detail is chosen in this order: a content model gives its presenter's simple class
        // name and its extras sorted by key through TreeMap; otherwise a deep-link action string;
        // otherwise the program id, thematic id or tab path; otherwise the entry bundle's price
        // plan and program ids.
        if (model != null) {
            detail = model.className.substring(model.className.lastIndexOf('.') + 1) + " " + new TreeMap<>(model.extras);
        } else if (i.hasExtra("EXTRA_DEEP_LINK_ACTION")) {
            detail = i.getStringExtra("EXTRA_DEEP_LINK_ACTION");
        } else if (i.hasExtra("programId") || i.hasExtra("thematicId") || i.hasExtra("EXTRA_TAB_PATH_FROM_ENTRY")) {
            detail = i.getStringExtra(i.hasExtra("programId") ? "programId"
                    : i.hasExtra("thematicId") ? "thematicId" : "EXTRA_TAB_PATH_FROM_ENTRY");
        } else {
            // Reached by the payment and plan-intro links; if the intent carried no entry bundle
            // this line would throw NullPointerException.
            detail = entry.getString("PRICE_PLAN_ID") + "/" + entry.getString("PROGRAM_ID");
        }
        return i.getAction() + " " + detail;
    }
}
