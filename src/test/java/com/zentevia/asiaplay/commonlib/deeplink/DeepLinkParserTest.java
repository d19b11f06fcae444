/*
 * Table-style tests of DeepLinkParser.parseDeepLink. Each URL under a fixed test host must map to
 * one DeepLinkPage and item id. Route-specific query values must land in their DeepLinkInfo
 * fields, and unknown, malformed or host-less links must give NONE.
 */
package com.zentevia.asiaplay.commonlib.deeplink;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkParserTest {
    private static final String HOST = "https://www.host.test";
    /**
     * A well-formed UUID. Video routes need this shape, since /movie/not-an-id falls to NONE.
     */
    private static final String UUID = "0a1b2c3d-4e5f-6a7b-8c9d-0e1f2a3b4c5d";

    private static void assertRoute(String path, DeepLinkPage page, String itemId) {
        // The path doubles as the assertion message, so a failing row names its route.
        DeepLinkInfo info = DeepLinkParser.parseDeepLink(HOST + path);
        assertEquals(path, page, info.page);
        assertEquals(path, itemId, info.itemId);
    }

    @Test
    public void eachRouteFormMapsToItsPage() {
        assertRoute("/home", DeepLinkPage.HOME, null);
        // The tab id is the path segment after /tab/.
        assertRoute("/tab/kids", DeepLinkPage.TAB, "kids");
        assertRoute("/sign-up", DeepLinkPage.SIGN_UP, null);
        assertRoute("/sign-up-options", DeepLinkPage.SIGN_UP_OPTIONS, null);
        assertRoute("/login", DeepLinkPage.LOGIN, null);
        // Payment, plan intro and promo routes have a null item id. Their values go to queryParams
        // or promoCode instead, checked in the next test.
        assertRoute("/payment?planId=p1", DeepLinkPage.PAYMENT, null);
        assertRoute("/plan-intro?planId=p1", DeepLinkPage.PLAN_INTRO, null);
        assertRoute("/promocode-redeem?pc=CODE1", DeepLinkPage.PROMO_CODE_REDEEM, null);
        // The trailing slash is ignored, and the theme segment becomes the id.
        assertRoute("/themes/summer/", DeepLinkPage.ITEM_THEMATIC_PAGE, "summer");
        // The /video- prefix and the /movie/ and /series/ folders all open the video page with the
        // UUID as id. /watch/ plays the trailer instead.
        assertRoute("/video-" + UUID, DeepLinkPage.ITEM_VIDEO_PAGE, UUID);
        assertRoute("/movie/" + UUID, DeepLinkPage.ITEM_VIDEO_PAGE, UUID);
        assertRoute("/series/" + UUID, DeepLinkPage.ITEM_VIDEO_PAGE, UUID);
        assertRoute("/watch/" + UUID, DeepLinkPage.PLAY_TRAILER, UUID);
        assertRoute("/search?keyword=cat", DeepLinkPage.SEARCH_RESULT, "cat");
        // For search routes the id is the main value: keyword, awardName, list name, the person
        // path segment, genreIds (taken over id), or the segment after /genre/.
        assertRoute("/search/awards?awardName=Best&awardYear=2020", DeepLinkPage.SEARCH_AWARD, "Best");
        assertRoute("/search/list?name=n1&type=t1", DeepLinkPage.CURATION_LIST, "n1");
        assertRoute("/search/person/p7?personName=Ann", DeepLinkPage.CAST_VIEW, "p7");
        assertRoute("/search/genre?genreIds=g1&id=g2", DeepLinkPage.SEARCH_GENRE, "g1");
        assertRoute("/search/genre/g3", DeepLinkPage.SEARCH_GENRE, "g3");
        // The all-talk and event pages use the whole URL, host included, as item id.
        assertRoute("/ed-says", DeepLinkPage.MOVIE_TALK_ALL, HOST + "/ed-says");
        assertRoute("/ed-says/a1", DeepLinkPage.MOVIE_TALK, "a1");
        // Here the id is ab1-cd2-ef3, and the trailing title word is dropped.
        assertRoute("/ed-says-ab1-cd2-ef3-title", DeepLinkPage.MOVIE_TALK, "ab1-cd2-ef3");
        assertRoute("/events/e1", DeepLinkPage.EVENT_PAGE, HOST + "/events/e1");
        assertRoute("/my-list/watching", DeepLinkPage.MY_LIST_MY_CONTINUE_WATCH, null);
        assertRoute("/my-list/drawer", DeepLinkPage.MY_LIST_MY_DRAWER, null);
        assertRoute("/my-list/history", DeepLinkPage.MY_LIST_MY_HISTORY, null);
        assertRoute("/my-list/purchase", DeepLinkPage.MY_LIST_MY_PURCHASED, null);
        assertRoute("/add/mylist?videoId=v1", DeepLinkPage.ADD_TO_MY_LIST, null);
        // Bare /my-list still maps to MY_LIST next to its sub paths.
        assertRoute("/my-list", DeepLinkPage.MY_LIST, null);
        assertRoute("/about", DeepLinkPage.ABOUT, null);
        assertRoute("/legal-agreement", DeepLinkPage.LEGAL_AGREEMENT, null);
        assertRoute("/qa", DeepLinkPage.QA, null);
        assertRoute("/privacy-policy", DeepLinkPage.PRIVACY_POLICY, null);
    }

    @Test
    public void routesCarryTheirQueryValues() {
        // queryParams holds exactly the one pair from the query.
        assertEquals(Collections.singletonMap("planId", "p1"),
                DeepLinkParser.parseDeepLink(HOST + "/payment?planId=p1").queryParams);
        assertEquals("CODE1", DeepLinkParser.parseDeepLink(HOST + "/promocode-redeem?pc=CODE1").promoCode);
        DeepLinkInfo award = DeepLinkParser.parseDeepLink(HOST + "/search/awards?awardName=Best&awardYear=2020&itemName=Film");
        // Award links spread their three query values over separate fields.
        assertEquals(Arrays.asList("Best", "2020", "Film"), Arrays.asList(award.awardName, award.awardYear, award.itemName));
        // Repeated args keys are collected in order into a list.
        DeepLinkInfo list = DeepLinkParser.parseDeepLink(HOST + "/search/list?name=n1&type=t1&args=a&args=b");
        assertEquals("t1", list.curationType);
        assertEquals(Arrays.asList("a", "b"), list.args);
        assertEquals("Ann", DeepLinkParser.parseDeepLink(HOST + "/search/person/p7?personName=Ann").personName);
        // For add-to-list the videoId goes to args, while itemId stays null as the first test
        // shows.
        assertEquals(Collections.singletonList("v1"), DeepLinkParser.parseDeepLink(HOST + "/add/mylist?videoId=v1").args);
    }

    @Test
    public void unknownOrEmptyLinksMatchNoPage() {
        assertEquals(DeepLinkPage.NONE, DeepLinkParser.parseDeepLink(HOST + "/nowhere").page);
        assertEquals(DeepLinkPage.NONE, DeepLinkParser.parseDeepLink(HOST + "/movie/not-an-id").page);
        // An empty string and a lone slash, with no host, give NONE instead of throwing.
        assertEquals(DeepLinkPage.NONE, DeepLinkParser.parseDeepLink("").page);
        assertEquals(DeepLinkPage.NONE, DeepLinkParser.parseDeepLink("/").page);
    }
}
