/*
 * Turns a deep link URL string into a DeepLinkInfo. parseDeepLink trims one trailing slash, parses
 * the text into a Uri, then walks a single ordered if-else chain of pattern and substring tests.
 * The first test that hits picks the page and fills that page's fields from the last path segment
 * or from query parameters. Most tests run on the URL with its query removed, while a few run on
 * the raw text. The query helpers return null rather than empty collections when there is nothing
 * to read.
 */
package com.zentevia.asiaplay.commonlib.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkParser {
    /**
     * Five hyphen-separated groups of 8, 4, 4, 4 and 12 characters. Each group's class also allows
     * hyphens, so a match can take in more than a plain id.
     */
    public static final Pattern UUID_PATTERN = Pattern.compile("([a-zA-z0-9\\-]{8}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{12})+");
    /**
     * Used with find, so an item link is any URL containing /movie/, /series/, /season/,
     * /episode/, /channel/ or /video/ followed by such an id.
     */
    public static final Pattern ITEM_PATTERN = Pattern.compile(
            ".*\\/(movie|series|season|episode|channel|video)\\/" +
                    "([a-zA-z0-9\\-]{8}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{12})+");
    public static final Pattern VIDEO_DASH_PATTERN = Pattern.compile(
            ".*\\/(video)\\-" +
                    "([a-zA-z0-9\\-]{8}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{12})+");
    public static final Pattern THEMES_PATTERN = Pattern.compile(
            ".*\\/(themes)\\/");
    public static final Pattern ED_SAYS_PATH_PATTERN = Pattern.compile(
            ".*\\/(((ed-says|ed-says-m)\\/)).*");
    public static final Pattern ED_SAYS_DASH_PATTERN = Pattern.compile(
            ".*\\/((ed-says\\-)).*");
    /**
     * Tested with matches, so it takes only URLs whose final segment is ed-says or ed-says-m.
     * Since the trailing slash was already trimmed, .../ed-says/ also lands here rather than in
     * the path pattern.
     */
    public static final Pattern ED_SAYS_ALL_PATTERN = Pattern.compile(
            ".*\\/((ed-says|ed-says-m))");
    /**
     * Takes the first three hyphen-joined runs, e.g. foo-bar-baz out of foo-bar-baz-extra.
     */
    public static final Pattern HYPHEN_ID_PATTERN = Pattern.compile("([a-zA-z0-9]+\\-[a-zA-z0-9]+\\-[a-zA-z0-9]+)");
    public static final Pattern SIGN_UP_OPTIONS_PATTERN = Pattern.compile(".*\\/sign-up-options");
    /**
     * Tested with matches, so .../sign-up-options fails here and falls through to the options
     * test.
     */
    public static final Pattern SIGN_UP_PATTERN = Pattern.compile(".*\\/sign-up");
    public static final Pattern LOGIN_PATTERN = Pattern.compile(".*\\/login");
    public static final Pattern PAYMENT_PATTERN = Pattern.compile(".*\\/payment");
    public static final Pattern PLAN_INTRO_PATTERN = Pattern.compile(".*\\/plan-intro");
    /**
     * Tested with matches, so it takes only URLs ending in /search. Longer paths such as
     * /search/awards reach the find-based search patterns below.
     */
    public static final Pattern SEARCH_PATTERN = Pattern.compile(".*\\/search");
    public static final Pattern SEARCH_AWARDS_PATTERN = Pattern.compile(".*\\/search\\/awards");
    public static final Pattern SEARCH_LIST_PATTERN = Pattern.compile(".*\\/search\\/list");
    public static final Pattern SEARCH_PERSON_PATTERN = Pattern.compile(".*\\/search\\/person\\/.+");

    public static final Pattern PROMO_CODE_REDEEM_PATTERN = Pattern.compile(".*\\/promocode-redeem");
    /**
     * Needs at least one character after /tab/. That last segment becomes the id.
     */
    public static final Pattern TAB_PATTERN = Pattern.compile(".*\\/tab\\/.+");

    public static final Pattern MY_LIST_WATCHING_PATTERN = Pattern.compile(".*\\/my-list\\/watching");
    public static final Pattern MY_LIST_DRAWER_PATTERN = Pattern.compile(".*\\/my-list\\/drawer");
    public static final Pattern MY_LIST_HISTORY_PATTERN = Pattern.compile(".*\\/my-list\\/history");
    public static final Pattern MY_LIST_PURCHASE_PATTERN = Pattern.compile(".*\\/my-list\\/purchase");
    public static final Pattern ADD_MY_LIST_PATTERN = Pattern.compile(".*\\/add\\/mylist");
    /**
     * The double grouping puts the id in group 3, but the caller only tests for a match and takes
     * the id from the last path segment.
     */
    public static final Pattern WATCH_PATTERN = Pattern.compile(".*\\/((watch))\\/" +
            "([a-zA-z0-9\\-]{8}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{4}\\-[a-zA-z0-9\\-]{12})+");

    /**
     * Returns every value of a repeated key in order, or null for a null or non-hierarchical Uri.
     */
    public static List<String> getQueryParameterList(Uri uri, String key) {
        List<String> list = null;
        if (uri != null && uri.isHierarchical()) {
            list = uri.getQueryParameters(key);
        }
        return list;
    }

    /**
     * Returns the first value of key, or null when the key is absent or the Uri is null or
     * non-hierarchical.
     */
    public static String getQueryParameter(Uri uri, String key) {
        String s = null;
        if (uri != null && uri.isHierarchical()) {
            s = uri.getQueryParameter(key);
        }
        return s;
    }

    /**
     * Builds one entry per distinct non-empty key and keeps only the first value of a repeated
     * key, e.g. a=1&a=2&b=3 gives {a=1, b=3}. Returns null rather than an empty map when there are
     * no keys.
     */
    public static Map<String, String> getQueryParameterMap(Uri uri) {
        if (uri == null) {
            return null;
        }
        Set<String> keys = uri.getQueryParameterNames();

        if (keys == null || keys.isEmpty()) {
            return null;
        }
        Map<String, String> queryParams = new HashMap<>(keys.size());
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                String value = getQueryParameter(uri, key);
                queryParams.put(key, value);
            }
        }

        return queryParams;
    }

    /**
     * Parses a deep link URL into the page it points to and its parameters.
     *
     * @return DeepLinkInfo
     */
    public static DeepLinkInfo parseDeepLink(String text) {
        // A null or empty input returns this instance untouched: page NONE and every other field
        // null.
        DeepLinkInfo info = new DeepLinkInfo();
        if (!TextUtils.isEmpty(text)) {
            // remove last /
            int len = text.length();
            // Trims only one trailing slash. Length 1 is excluded, so a bare / is left as it is.
            if (len > 1 && text.charAt(len - 1) == '/') {
                try {
                    text = text.substring(0, len - 1);
                } catch (Exception e) {
                    // ignore
                }
            }

            if (text.lastIndexOf("/") + 1 >= text.length()) {
                return info;
            }

            String id = null;
            String personName = null;
            String awardName, awardYear, itemName;
            DeepLinkPage page = DeepLinkPage.NONE;
            Uri uri = Uri.parse(text);
            // Query-free form used by most tests, so parameters cannot change which page is
            // chosen. Branches that test text instead also see the query.
            String cleanUrl = uri.buildUpon().clearQuery().toString();
            String lastPathSegment = uri.getLastPathSegment();
            boolean hasLastPathSegment = !TextUtils.isEmpty(lastPathSegment);

            // Branch order is the precedence, so the first true test wins. This raw-text substring
            // test comes first, so any link containing /home, even in its query string, opens
            // HOME.
            if (text.contains("/home")) {
                page = DeepLinkPage.HOME;
            } else if (TAB_PATTERN.matcher(cleanUrl).matches()) {
                page = DeepLinkPage.TAB;
                id = lastPathSegment;
            } else if (SIGN_UP_PATTERN.matcher(cleanUrl).matches()) {
                page = DeepLinkPage.SIGN_UP;
            } else if (SIGN_UP_OPTIONS_PATTERN.matcher(cleanUrl).matches()) {
                page = DeepLinkPage.SIGN_UP_OPTIONS;
            } else if (LOGIN_PATTERN.matcher(cleanUrl).matches()) {
                page = DeepLinkPage.LOGIN;
            } else if (PAYMENT_PATTERN.matcher(cleanUrl).matches()) {
                Map<String, String> queryParams = getQueryParameterMap(uri);
                page = DeepLinkPage.PAYMENT;
                info.queryParams = queryParams;
            } else if (PLAN_INTRO_PATTERN.matcher(cleanUrl).matches()) {
                Map<String, String> queryParams = getQueryParameterMap(uri);
                page = DeepLinkPage.PLAN_INTRO;
                info.queryParams = queryParams;
            } else if (PROMO_CODE_REDEEM_PATTERN.matcher(cleanUrl).matches()) {
                String pc = getQueryParameter(uri, "pc");
                page = DeepLinkPage.PROMO_CODE_REDEEM;
                info.promoCode = pc;
            } else if(isThemesResource(text)) {
                page = DeepLinkPage.ITEM_THEMATIC_PAGE;
                id = lastPathSegment;
                info.itemId = lastPathSegment;
                //parseQueryParameter of every path, if there is query string
                Map<String, String> queryParams = getQueryParameterMap(uri);
                info.queryParams = queryParams;
            } else if (isVideoDashResource(cleanUrl)) {
                page = DeepLinkPage.ITEM_VIDEO_PAGE;
                // The replace drops a video- prefix if the match takes it in. With no match, id
                // and itemId stay null.
                Matcher matcher = UUID_PATTERN.matcher(lastPathSegment);
                if (matcher.find()) {
                    id = matcher.group().replace("video-", "");
                    info.itemId = id;
                }
            } else if (isItemResource(cleanUrl)) {
                page = DeepLinkPage.ITEM_VIDEO_PAGE;
                id = lastPathSegment;
            } else if (isWatchPageResource(cleanUrl)) {
                page = DeepLinkPage.PLAY_TRAILER;
                id = lastPathSegment;
                info.itemId = lastPathSegment;
                //parseQueryParameter of every path, if there is query string
                Map<String, String> queryParams = getQueryParameterMap(uri);
                info.queryParams = queryParams;
            } else if (SEARCH_PATTERN.matcher(cleanUrl).matches()) {
                page = DeepLinkPage.SEARCH_RESULT;
                // For .../search?keyword=drama the id is drama; with no keyword it stays null.
                id = getQueryParameter(uri, "keyword");
            } else if (SEARCH_AWARDS_PATTERN.matcher(cleanUrl).find()) {
                awardName = getQueryParameter(uri, "awardName");
                awardYear = getQueryParameter(uri, "awardYear");
                itemName = getQueryParameter(uri, "itemName");
                uri.getLastPathSegment();
                // The award name doubles as the generic id, so itemId ends up equal to awardName.
                id = awardName;
                page = DeepLinkPage.SEARCH_AWARD;
                info.awardName = awardName;
                info.awardYear = awardYear;
                info.itemName = itemName;
            } else if (SEARCH_LIST_PATTERN.matcher(cleanUrl).find()) {
                id = getQueryParameter(uri, "name");
                String curationType = getQueryParameter(uri, "type");
                page = DeepLinkPage.CURATION_LIST;
                info.curationType = curationType;
                info.itemId = id;
                // Keeps every args value in order, e.g. args=a&args=b gives [a, b].
                info.args = getQueryParameterList(uri, "args");
            } else if (SEARCH_PERSON_PATTERN.matcher(cleanUrl).find()){
                personName = getQueryParameter(uri, "personName");
                // For .../search/person/p12?personName=X the id is p12 and personName is X.
                id = uri.getLastPathSegment();
                page = DeepLinkPage.CAST_VIEW;
            } else if (ED_SAYS_ALL_PATTERN.matcher(cleanUrl).matches()) {
                page = DeepLinkPage.MOVIE_TALK_ALL;
                info.itemId = text;
            } else if (isEdSaysPathResource(cleanUrl)) {
                page = DeepLinkPage.MOVIE_TALK;
                id = lastPathSegment;
            } else if (isEdSaysDashResource(cleanUrl)) {
                page = DeepLinkPage.MOVIE_TALK;
                // Example: the segment ed-says-foo-bar-baz-extra becomes foo-bar-baz-extra, then
                // the hyphen-id match trims it to foo-bar-baz. With no match, the prefix-stripped
                // segment is kept.
                id = lastPathSegment.replace("ed-says-", "");
                Matcher matcher = HYPHEN_ID_PATTERN.matcher(id);
                if (matcher.find()) {
                    id = matcher.group();
                }
                info.itemId = id;
            } else if (text.contains("/search/genre")) {
                page = DeepLinkPage.SEARCH_GENRE;
                // The id comes from the first genreIds value, else the first id value, else the
                // last path segment unless that segment is the word genre. So .../search/genre/12
                // gives 12 and .../search/genre gives null.
                List<String> genreIdList = uri.getQueryParameters("genreIds");
                List<String> idList = uri.getQueryParameters("id");

                if (genreIdList != null && !genreIdList.isEmpty()) {
                    id = genreIdList.get(0);
                } else if (idList != null && !idList.isEmpty()) {
                    id = idList.get(0);
                } else {
                    id = uri.getLastPathSegment();
                    if (TextUtils.isEmpty(id) || id.equals("genre")) {
                        id = null;
                    }
                }
            } else if (text.contains("/events/")) {
                page = DeepLinkPage.EVENT_PAGE;
                id = text;
                info.itemId = id;
            } else if (MY_LIST_WATCHING_PATTERN.matcher(cleanUrl).find()) {
                page = DeepLinkPage.MY_LIST_MY_CONTINUE_WATCH;
            } else if (MY_LIST_DRAWER_PATTERN.matcher(cleanUrl).find()) {
                page = DeepLinkPage.MY_LIST_MY_DRAWER;
            } else if (MY_LIST_HISTORY_PATTERN.matcher(cleanUrl).find()) {
                page = DeepLinkPage.MY_LIST_MY_HISTORY;
            } else if (MY_LIST_PURCHASE_PATTERN.matcher(cleanUrl).find()) {
                page = DeepLinkPage.MY_LIST_MY_PURCHASED;
            } else if (ADD_MY_LIST_PATTERN.matcher(cleanUrl).find()) {
                page = DeepLinkPage.ADD_TO_MY_LIST;
                // Keeps every videoId value, e.g. videoId=a&videoId=b gives args [a, b].
                List<String> videoIdList = getQueryParameterList(uri, "videoId");
                info.args = videoIdList;
            } else if (hasLastPathSegment && lastPathSegment.indexOf("my-list") == 0) {
                page = DeepLinkPage.MY_LIST;
            } else if (hasLastPathSegment && lastPathSegment.indexOf("about") == 0) {
                page = DeepLinkPage.ABOUT;
            } else if (hasLastPathSegment && lastPathSegment.indexOf("legal-agreement") == 0) {
                page = DeepLinkPage.LEGAL_AGREEMENT;
            } else if (hasLastPathSegment && lastPathSegment.indexOf("qa") == 0) {
                page = DeepLinkPage.QA;
            } else if (hasLastPathSegment && lastPathSegment.indexOf("login") == 0) {
                page = DeepLinkPage.LOGIN;
            } else if (hasLastPathSegment && lastPathSegment.contains("privacy-policy")) {
                page = DeepLinkPage.PRIVACY_POLICY;
            }

            info.page = page;

            // Only branches that left itemId unset take the generic id, so an itemId chosen
            // explicitly above wins.
            if (info.itemId == null) {
                info.itemId = id;
            }
            // Assigned on every path, so personName can be non-null only after the cast view
            // branch.
            info.personName = personName;
        }
        return info;
    }

    /**
     * Receives the raw text rather than cleanUrl, and is true whenever /themes/ appears anywhere
     * in it.
     */
    private static boolean isThemesResource(String text) {
        return THEMES_PATTERN.matcher(text).find();
    }

    /**
     * True when an ed-says/ or ed-says-m/ segment appears anywhere, because find accepts text
     * before and after it.
     */
    private static boolean isEdSaysPathResource(String text) {
        Matcher matcher = ED_SAYS_PATH_PATTERN.matcher(text);
        return matcher.find();
    }

    private static boolean isEdSaysDashResource(String text) {
        Matcher matcher = ED_SAYS_DASH_PATTERN.matcher(text);
        return matcher.find();
    }

    private static boolean isVideoDashResource(String text) {
        Matcher matcher = VIDEO_DASH_PATTERN.matcher(text);
        return matcher.find();
    }

    private static boolean isItemResource(String text) {
        Matcher matcher = ITEM_PATTERN.matcher(text);
        return matcher.find();
    }

    /**
     * Uses find rather than matches, so text after the id does not stop a match.
     */
    private static boolean isWatchPageResource(String text) {
        Matcher matcher = WATCH_PATTERN.matcher(text);
        return matcher.find();
    }
}
