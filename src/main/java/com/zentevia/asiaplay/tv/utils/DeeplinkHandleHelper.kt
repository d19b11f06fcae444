/*
 * Turns deep links, curation ad items and notification links into local broadcasts that ask other
 * parts of the app to open a screen. getDeepLinkExtras reads a launch Intent's link and writes
 * tagged extras into its Bundle: an action string, a deep-link or global-search flag, and ids.
 * handleEntryBundle later reads those same keys back and dispatches to the open* helpers, so the
 * key and action strings written in one must match those read in the other. openCurationAdItem and
 * handleNotificationLink parse a link directly and call the same helpers or broadcastAction.
 * Screens are requested only through broadcastAction, and item and thematic openings also record a
 * "view_item" analytics event.
 */
package com.zentevia.asiaplay.tv.utils

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zentevia.asiaplay.cloud.models.GenericCurationAdModel
import com.zentevia.asiaplay.cloud.models.type.GenericCurationContentType
import com.zentevia.asiaplay.cloud.models.type.GenericResourceType
import com.zentevia.asiaplay.cloud.modelutils.GenericCurationPackageUtils
import com.zentevia.asiaplay.commonlib.deeplink.DeepLinkPage
import com.zentevia.asiaplay.commonlib.deeplink.DeepLinkParser
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.content.model.ContentModel
import com.zentevia.asiaplay.tv.content.presenter.grid.AwardSearchContentPresenter
import com.zentevia.asiaplay.tv.content.presenter.grid.CastAndCrewSearchContentPresenter
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListContinueWatchingPresenter
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListMyDrawerPresenter
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListPurchasedRedeemedPresenter
import com.zentevia.asiaplay.tv.content.presenter.grid.MyListWatchedHistoryPresenter
import com.zentevia.asiaplay.tv.content.presenter.grid.PersonSearchContentPresenter
import com.zentevia.asiaplay.tv.sso.SSOModule

/**
 * Holds no instance state; every member lives in the companion object and is called through the
 * class name.
 */
class DeeplinkHandleHelper {
    companion object {
        private val tag = DeeplinkHandleHelper::class.java.simpleName

        /**
         * Exposes the class's simple name as the tag passed to each CPLog debug call in this
         * class.
         */
        val logTag: String
            get() = tag

        /**
         * Routes on the parsed page alone. SIGN_UP, SIGN_UP_OPTIONS, LOGIN, PAYMENT, PLAN_INTRO
         * and any other page fall through and return false, even though getDeepLinkExtras still
         * maps the first five into extras.
         */
        fun shouldHandleDeepLink(url: String?): Boolean {
            val deepLinkInfo = DeepLinkParser.parseDeepLink(url)
            when (deepLinkInfo.page) {
                DeepLinkPage.ITEM_THEMATIC_PAGE -> {
                    // A thematic link with an "open" target is not handled here
                    return CollectionUtils.isEmpty(deepLinkInfo.queryParams)
                            || TextUtils.isEmpty(deepLinkInfo.queryParams["open"])
                }
                // These pages qualify whatever their ids or query parameters are; an item link
                // with no id still returns true here.
                DeepLinkPage.ITEM_VIDEO_PAGE, DeepLinkPage.CAST_VIEW, DeepLinkPage.CURATION_LIST,
                DeepLinkPage.MY_LIST, DeepLinkPage.MY_LIST_MY_CONTINUE_WATCH,
                DeepLinkPage.MY_LIST_MY_DRAWER, DeepLinkPage.MY_LIST_MY_PURCHASED,
                DeepLinkPage.MY_LIST_MY_HISTORY,
                DeepLinkPage.SEARCH_AWARD, DeepLinkPage.SEARCH_GENRE,
                DeepLinkPage.TAB -> {
                    return true
                }
                else -> {
                }
            }
            // Reached only through the empty else branch of the when.
            return false
        }

        /**
         * Returns the intent's own extras, untouched and possibly null, unless the data string
         * passes the deep-link check. In that case the parsed page decides which keys are added.
         * Each fully mapped page writes EXTRA_DEEP_LINK_ACTION, and all except an item link from
         * search also set EXTRA_FROM_DEEP_LINK, which is the flag handleEntryBundle checks first.
         */
        fun getDeepLinkExtras(intent: Intent): Bundle? {
            var extras = intent.extras
            val link = intent.dataString
            if (ZenteViaWebPage.isDeepLink(link)) {
                // A fresh Bundle is made so the page branches can always write. It is returned
                // even when no branch writes to it, so an unmapped page yields an empty, non-null
                // bundle.
                if (extras == null) {
                    extras = Bundle()
                }
                val deepLinkInfo = DeepLinkParser.parseDeepLink(link)
                when (deepLinkInfo.page) {
                    DeepLinkPage.ITEM_VIDEO_PAGE -> {
                        // An item link without an id returns the bundle with no deep-link keys
                        // added, so handleEntryBundle later finds nothing to open for it.
                        val programId = deepLinkInfo.itemId ?: return extras
                        extras.putString("EXTRA_VIDEO_ID_FROM_ENTRY", programId)
                        // A launch whose intent_extra_data_key names the search authority gets the
                        // global-search flag instead of the deep-link flag. handleEntryBundle then
                        // takes its global-search branch, and the action string set below is not
                        // read.
                        if ("com.zentevia.asiaplay.xl.tv.search" == extras.getString("intent_extra_data_key")) {
                            // Search
                            extras.putBoolean("EXTRA_FROMGLOBALSEARCH", true)
                        } else {
                            extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        }
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "VIEW_VIDEO_ITEM")
                        CPLog.debugValue(logTag, "EntryData: Action: ViewVideoItem, VideoId: $programId")
                    }
                    DeepLinkPage.ITEM_THEMATIC_PAGE -> {
                        val thematicId = deepLinkInfo.itemId
                            ?: return extras
                        val queryParams = deepLinkInfo.queryParams
                        // Applies the same "open" rule as shouldHandleDeepLink: a thematic link
                        // that names an open target returns the bundle without deep-link keys.
                        if (!queryParams.isNullOrEmpty() && !queryParams["open"].isNullOrEmpty()) {
                            return extras
                        }
                        extras.putString("EXTRA_VIDEO_ID_FROM_ENTRY", thematicId)
                        // The THEMATIC program type makes openItemPageFromBundle send this id to
                        // openThematicPage rather than openItemPage.
                        extras.putString("EXTRA_PROGRAM_TYPE_FROM_ENTRY", GenericResourceType.THEMATIC.type)
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "VIEW_THEMATIC_ITEM")
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        CPLog.debugValue(logTag, "EntryData: Action: ViewThematicItem, ThematicId: $thematicId")
                    }
                    DeepLinkPage.SIGN_UP -> {
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "SIGN_UP")
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        CPLog.debugValue(logTag, "EntryData: Action: SignUp")
                    }
                    DeepLinkPage.SIGN_UP_OPTIONS -> {
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "SIGN_UP_OPTIONS")
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        CPLog.debugValue(logTag, "EntryData: Action: SignUpOptions")
                    }
                    DeepLinkPage.LOGIN -> {
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "LOGIN_IN")
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        CPLog.debugValue(logTag, "EntryData: Action: Login")
                    }
                    DeepLinkPage.PAYMENT -> {
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "PAYMENT")
                        val queryParams = deepLinkInfo.queryParams
                        if (!queryParams.isNullOrEmpty()) {
                            val open = queryParams["open"]
                            // Plan and program ids are only taken when no "open" target is given
                            if (open.isNullOrEmpty()) {
                                // pricePlanId wins over planId. For example, ?planId=a&programId=b
                                // stores PRICE_PLAN_ID=a and PROGRAM_ID=b, while the same link
                                // with open=x stores neither. The payment action and flag are set
                                // in both cases.
                                if (!queryParams["pricePlanId"].isNullOrEmpty()) {
                                    extras.putString("PRICE_PLAN_ID", queryParams["pricePlanId"])
                                } else if (!queryParams["planId"].isNullOrEmpty()) {
                                    extras.putString("PRICE_PLAN_ID", queryParams["planId"])
                                }
                                if (!queryParams["programId"].isNullOrEmpty()) {
                                    extras.putString("PROGRAM_ID", queryParams["programId"])
                                }
                            }
                        }
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        CPLog.debugValue(logTag, "EntryData: Action: Payment")
                    }
                    DeepLinkPage.PLAN_INTRO -> {
                        // Stored as action ALL_PLAN. Unlike the payment branch, this branch
                        // ignores "open". When query parameters exist but neither plan key is
                        // non-empty, PRICE_PLAN_ID is written as null.
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "ALL_PLAN")
                        val queryParams = deepLinkInfo.queryParams
                        if (!queryParams.isNullOrEmpty()) {
                            val planId: String? = if (!queryParams["pricePlanId"].isNullOrEmpty()) {
                                queryParams["pricePlanId"]
                            } else if (!queryParams["planId"].isNullOrEmpty()) {
                                queryParams["planId"]
                            } else {
                                null
                            }
                            extras.putString("PRICE_PLAN_ID", planId)
                        }
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        CPLog.debugValue(logTag, "EntryData: Action: All Plan")
                    }
                    DeepLinkPage.TAB -> {
                        val tabPath = deepLinkInfo.itemId
                        // itemId may be null. In that case openHomeTab returns false and the entry
                        // counts as unhandled.
                        extras.putString("EXTRA_TAB_PATH_FROM_ENTRY", tabPath)
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "HOME_TAB")
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        CPLog.debugValue(logTag, "EntryData: Action: Home Tab")
                    }
                    DeepLinkPage.CURATION_LIST -> {
                        // The parsed args are copied into an ArrayList because putStringArrayList
                        // takes that type. handleEntryBundle reads the list back unchanged for
                        // openCurationList.
                        extras.putStringArrayList("EXTRA_CURATION_LIST_INFO_FROM_ENTRY", ArrayList(deepLinkInfo.args))
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "CURATION_LIST")
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        CPLog.debugValue(logTag, "EntryData: Action: CurationList")
                    }
                    DeepLinkPage.CAST_VIEW -> {
                        // The action name SEARCH_PERSON differs from the page name. The person id
                        // is optional here, and handleEntryBundle reads a missing one as "".
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "SEARCH_PERSON")
                        deepLinkInfo.itemId?.let {
                            extras.putString("EXTRA_SEARCH_PERSON_ID_FROM_ENTRY", it)
                        }
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        CPLog.debugValue(logTag, "EntryData: Action: Search Person")
                    }
                    DeepLinkPage.SEARCH_AWARD -> {
                        // Award name and year are each optional. Missing ones are read back as "",
                        // so a link with only year 2019 produces the grid id "2019 " in
                        // openAwardSearch.
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "SEARCH_AWARD")
                        deepLinkInfo.awardName?.let {
                            extras.putString("EXTRA_SEARCH_AWARD_NAME_FROM_ENTRY", it)
                        }
                        deepLinkInfo.awardYear?.let {
                            extras.putString("EXTRA_SEARCH_AWARD_YEAR_FROM_ENTRY", it)
                        }
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        CPLog.debugValue(logTag, "EntryData: Action: Search Award")
                    }
                    DeepLinkPage.SEARCH_GENRE -> {
                        // A genre link without an id returns early with no action or flag, so
                        // nothing opens for it later.
                        val genreId = deepLinkInfo.itemId ?: return extras
                        extras.putString("EXTRA_SEARCH_GENRE_ID_FROM_ENTRY", genreId)
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "SEARCH_GENRE")
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                        CPLog.debugValue(logTag, "EntryData: Action: Search Genre")
                    }
                    DeepLinkPage.MY_LIST_MY_CONTINUE_WATCH,
                    DeepLinkPage.MY_LIST_MY_DRAWER,
                    DeepLinkPage.MY_LIST_MY_HISTORY,
                    DeepLinkPage.MY_LIST,
                    DeepLinkPage.MY_LIST_MY_PURCHASED -> {
                        // All five My List pages share the action MY_LIST. The enum name stored
                        // beside it tells handleEntryBundle which list to open.
                        extras.putString("EXTRA_DEEP_LINK_ACTION", "MY_LIST")
                        extras.putString("EXTRA_DEEP_LINK_PAGE_NAME", deepLinkInfo.page.name)
                        extras.putBoolean("EXTRA_FROM_DEEP_LINK", true)
                    }
                    else -> {
                    }
                }
            }
            return extras
        }

        /**
         * Curation Ad
         */
        fun openCurationAdItem(adItem: GenericCurationAdModel) {
            // The link is parsed once and used two ways: as a fallback source of ids when the ad's
            // argument list is absent or empty, and to choose the route for URL and genre ads.
            // contentType is compared with enum names, so an unmatched type opens nothing.
            val deepLinkInfo = DeepLinkParser.parseDeepLink(adItem.link)

            when (adItem.contentType) {
                GenericCurationContentType.PROGRAM.name -> {
                    // The first argument's value wins over the link's item id. For example,
                    // arguments ["123"] with a link id of "456" open item 123.
                    val programId: String = adItem.argumentList.let {
                        if (it != null && it.size > 0) {
                            it[0].value
                        } else deepLinkInfo.itemId
                    }
                    broadcastAction("ACTION_OPEN_ITEM_PAGE", EventPayload().put("programId", programId))
                }
                GenericCurationContentType.SEARCH.name -> {
                    // Search ads use the same precedence: the first argument becomes the keyword,
                    // and the link's item id is used only when there are no arguments.
                    val keyword: String = adItem.argumentList.let {
                        if (it != null && it.size > 0) {
                            it[0].value
                        } else deepLinkInfo.itemId
                    }
                    broadcastAction("ACTION_OPEN_SEARCH_PAGE", EventPayload().put("EXTRA_SEARCH_KEYWORD", keyword))
                }
                GenericCurationContentType.CURATION_DETAIL.name -> {
                    // The list is filled from the ad's arguments. When it comes back empty, the
                    // parsed link's item id is added as the only curation id.
                    val curationIdList = GenericCurationPackageUtils.getAdArgumentValues(adItem)
                    if (curationIdList.size == 0) {
                        curationIdList.add(deepLinkInfo.itemId)
                    }
                    val curationListArguments: HashMap<String, Any> = HashMap()
                    curationListArguments["curationIdList"] = curationIdList
                    val contentModel: ContentModel = ContentModel.Builder()
                            .setExtras(curationListArguments)
                            .build()

                    // Identity comparison on the enum page. A genre link sends the same curation
                    // model to the sub-genre page, and any other link sends it to the see-all
                    // list.
                    if (deepLinkInfo.page === DeepLinkPage.SEARCH_GENRE) {
                        broadcastAction(
                                "ACTION_OPEN_SUB_GENRE_PAGE", EventPayload().put("EXTRA_CONTENT_MODEL_FROM_ENTRY", contentModel)
                        )
                    } else { // CURATION_DETAIL.name
                        broadcastAction(
                                "ACTION_OPEN_SEE_ALL", EventPayload().put("EXTRA_CONTENT_MODEL_FROM_ENTRY", contentModel)
                        )
                    }
                }
                GenericCurationContentType.PERSON.name -> {
                    // Arguments are read only when the list is non-empty; the name comes from
                    // index 1, or from the parsed link when the list has only one entry.
                    // A null list falls back to the parsed link's id and person name.
                    val (personId, personName) = adItem.argumentList?.let { argumentList ->
                        if (argumentList.size > 0) {
                            Pair(argumentList[0].value, argumentList.getOrNull(1)?.value ?: deepLinkInfo.personName)
                        } else Pair(deepLinkInfo.itemId, deepLinkInfo.personName)
                    } ?: Pair(deepLinkInfo.itemId, deepLinkInfo.personName)
                    // The person id goes into the extras map, and the person name becomes the
                    // content model's id.
                    val curationListArguments: HashMap<String, Any> = HashMap()
                    curationListArguments["personId"] = personId
                    val contentModel: ContentModel = ContentModel.Builder()
                            .setClassName(PersonSearchContentPresenter::class.java)
                            .setExtras(curationListArguments)
                            .setId(personName)
                            .build()
                    broadcastAction("ACTION_OPEN_GRID_CONTENT", EventPayload().put("EXTRA_CONTENT_MODEL_FROM_ENTRY", contentModel))
                }
                // URL ads only act on item and thematic links; other pages do nothing. A missing
                // id is sent as "", and unlike openItemPage or openThematicPage, this branch
                // neither checks for an empty id nor records analytics.
                GenericCurationContentType.URL.name -> {
                    when (deepLinkInfo.page) {
                        DeepLinkPage.ITEM_VIDEO_PAGE -> {
                            broadcastAction("ACTION_OPEN_ITEM_PAGE", EventPayload().put("programId", deepLinkInfo.itemId ?: ""))
                        }
                        DeepLinkPage.ITEM_THEMATIC_PAGE -> {
                            broadcastAction("ACTION_OPEN_THEMATIC_PAGE", EventPayload().put("thematicId", deepLinkInfo.itemId ?: ""))
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        /**
         * Notification Handler
         */
        fun handleNotificationLink(url: String?, videoId: String?) {
            // Each routed page calls the matching open helper, and item and thematic openings are
            // tagged with list type "notification" for analytics. The Boolean results of the
            // helpers are not used here.
            val deepLinkInfo = DeepLinkParser.parseDeepLink(url)
            when (deepLinkInfo.page) {
                DeepLinkPage.ITEM_VIDEO_PAGE -> {
                    openItemPage(deepLinkInfo.itemId, trackListType = "notification")
                }
                DeepLinkPage.ITEM_THEMATIC_PAGE -> {
                    openThematicPage(deepLinkInfo.itemId, "notification")
                }
                DeepLinkPage.TAB -> {
                    val tabPath = deepLinkInfo.itemId
                    openHomeTab(tabPath)
                }
                DeepLinkPage.CURATION_LIST -> {
                    // The parsed args are copied into a new ArrayList, which is the type
                    // openCurationList accepts.
                    openCurationList(ArrayList(deepLinkInfo.args))
                }
                DeepLinkPage.CAST_VIEW -> {
                    openPersonSearch(deepLinkInfo.itemId)
                }
                DeepLinkPage.SEARCH_AWARD -> {
                    openAwardSearch(deepLinkInfo.awardYear, deepLinkInfo.awardName)
                }
                DeepLinkPage.MY_LIST_MY_CONTINUE_WATCH,
                DeepLinkPage.MY_LIST_MY_DRAWER,
                DeepLinkPage.MY_LIST_MY_HISTORY,
                DeepLinkPage.MY_LIST,
                DeepLinkPage.MY_LIST_MY_PURCHASED -> {
                    // Passes the parsed page itself, so each My List variant opens its own list.
                    // Unlike the launch path, this path does not check login first.
                    openMyListPage(deepLinkInfo.page)
                }
                DeepLinkPage.SEARCH_GENRE -> {
                    openSubGenrePage(deepLinkInfo.itemId)
                }
                else -> {
                    // Any page not listed falls back to the separately supplied video id; without
                    // one (a link-only notification) no page opens.
                    openItemPage(videoId ?: "", trackListType = "notification")
                }
            }
        }

        /**
         * Replays the extras written by getDeepLinkExtras. The deep-link flag takes precedence
         * over the global-search flag, and a null bundle returns false. The result is true only
         * when a deep-link entry reaches a helper that reports success.
         */
        fun handleEntryBundle(data: Bundle?): Boolean {
            var handledLastEntry = false
            if (data != null) {
                val isFromDeeplink = isFromDeepLink(data)
                val isFromGlobalSearch = isFromGlobalSearch(data)

                if (isFromDeeplink) {
                    // The action is bound to a value so the SSO and My List branches can forward
                    // the exact action string to the SSO page.
                    when (val deeplinkAction = data.getString("EXTRA_DEEP_LINK_ACTION")) {
                        "VIEW_VIDEO_ITEM" -> handledLastEntry = openItemPageFromBundle(data, true)
                        "VIEW_THEMATIC_ITEM" -> handledLastEntry = openItemPageFromBundle(data, true)
                        "HOME_TAB" -> {
                            val tabPath = data.getString("EXTRA_TAB_PATH_FROM_ENTRY", null)
                            handledLastEntry = openHomeTab(tabPath)
                        }
                        "LOGIN_IN", "SIGN_UP", "SIGN_UP_OPTIONS" -> {
                            handledLastEntry = openSsoPage(data, deeplinkAction)
                        }
                        "PAYMENT" -> {
                            handledLastEntry = openPaymentPage(data)
                        }
                        "ALL_PLAN" -> {
                            handledLastEntry = openPlanIntro(data)
                        }
                        "SEARCH_AWARD" -> {
                            val awardYear = data.getString("EXTRA_SEARCH_AWARD_YEAR_FROM_ENTRY", "")
                            val awardName = data.getString("EXTRA_SEARCH_AWARD_NAME_FROM_ENTRY", "")
                            handledLastEntry = openAwardSearch(awardYear, awardName)
                        }
                        "SEARCH_GENRE" -> {
                            // The genre page is requested even with an empty id, and the entry
                            // always counts as handled.
                            openSubGenrePage(data.getString("EXTRA_SEARCH_GENRE_ID_FROM_ENTRY", ""))
                            handledLastEntry = true
                        }
                        "CURATION_LIST" -> {
                            handledLastEntry = openCurationList(data.getStringArrayList("EXTRA_CURATION_LIST_INFO_FROM_ENTRY"))
                        }
                        "SEARCH_PERSON" -> {
                            val personId = data.getString("EXTRA_SEARCH_PERSON_ID_FROM_ENTRY", "")
                            handledLastEntry = openPersonSearch(personId)
                        }
                        "MY_LIST" -> {
                            // Opening My List requires a logged-in user. Otherwise the SSO page is
                            // opened with action MY_LIST, which passes the intended destination
                            // along.
                            handledLastEntry = if (SSOModule.isLoggedIn()) {
                                val pageName = data.getString("EXTRA_DEEP_LINK_PAGE_NAME", DeepLinkPage.MY_LIST.name)
                                // valueOf throws IllegalArgumentException if the stored name is
                                // not a DeepLinkPage constant. getDeepLinkExtras writes page.name,
                                // so those entries round-trip. A missing key defaults to MY_LIST,
                                // which openMyListPage maps to the continue-watching list.
                                openMyListPage(DeepLinkPage.valueOf(pageName))
                            } else {
                                // Open need-login page
                                openSsoPage(data, deeplinkAction)
                            }
                        }
                        else -> {
                            // An unknown or missing action still opens an item page when a video
                            // id key is present.
                            if (data.containsKey("EXTRA_VIDEO_ID_FROM_ENTRY")) {
                                handledLastEntry = openItemPageFromBundle(data, true)
                            }
                        }
                    }
                } else if (isFromGlobalSearch) {
                    openItemPageFromBundle(data, false)
                }
            }
            return handledLastEntry
        }

        /**
         * A null bundle or a missing key both count as false.
         */
        fun isFromDeepLink(bundle: Bundle?): Boolean {
            return bundle?.getBoolean("EXTRA_FROM_DEEP_LINK", false) ?: false
        }

        fun isFromGlobalSearch(bundle: Bundle?): Boolean {
            return bundle?.getBoolean("EXTRA_FROMGLOBALSEARCH", false) ?: false
        }

        /**
         * An empty id does nothing: it sends no broadcast and records no analytics. When a bundle
         * is given, it travels in the payload under EXTRA_BUNDLE_FROM_ENTRY so the item page
         * receives the whole entry extras. The broadcast is sent before the analytics event is
         * recorded.
         */
        fun openItemPage(programId: String, bundle: Bundle? = null, trackListType: String?) {
            if (!TextUtils.isEmpty(programId)) {
                val payload = EventPayload().put("programId", programId)

                if (bundle != null) {
                    payload.put("EXTRA_BUNDLE_FROM_ENTRY", bundle)
                }
                broadcastAction("ACTION_OPEN_ITEM_PAGE", payload)

                val eventType = "view_item"
                val eventData = AnalyticsEventProperties.Builder()
                        .withItemId(programId)
                        .withListType(trackListType)
                        .build()

                AnalyticsTracker.getInstance().trackEvent(
                        CPApplication.getAppContext(), eventType, eventData)
            }
        }

        /**
         * Returns true whenever a non-empty video id is present, whichever page it opens.
         * Deep-link entries are tracked as "launcher" and search entries as "global_search". The
         * thematic route does not pass the bundle on.
         */
        fun openItemPageFromBundle(data: Bundle, isFromDeeplink: Boolean): Boolean {
            var handledLastEntry = false
            val videoId = data.getString("EXTRA_VIDEO_ID_FROM_ENTRY", "")
            if (!TextUtils.isEmpty(videoId)) {
                if (isFromDeeplink) {
                    val programType = data.getString("EXTRA_PROGRAM_TYPE_FROM_ENTRY", "")
                    CPLog.debugValue(logTag, "Open ItemPage from DeepLink programId: $videoId, $programType")
                    if (TextUtils.equals(GenericResourceType.THEMATIC.type, programType)) {
                        openThematicPage(videoId, "launcher")
                    } else {
                        openItemPage(videoId, data, "launcher")
                    }
                } else {
                    CPLog.debugValue(logTag, "Open ItemPage from GlobalSearch programId: $videoId")
                    openItemPage(videoId, data, trackListType = "global_search")
                }
                handledLastEntry = true
            }
            return handledLastEntry
        }

        /**
         * Mirrors openItemPage for thematic ids: an empty id is ignored, and otherwise a broadcast
         * is followed by a "view_item" event carrying the given list type.
         */
        fun openThematicPage(thematicId: String, trackListType: String?) {
            if (!TextUtils.isEmpty(thematicId)) {
                broadcastAction("ACTION_OPEN_THEMATIC_PAGE", EventPayload().put("thematicId", thematicId))
                val eventType = "view_item"
                val eventData = AnalyticsEventProperties.Builder()
                    .withItemId(thematicId)
                    .withListType(trackListType)
                    .build()
                AnalyticsTracker.getInstance().trackEvent(CPApplication.getAppContext(),
                    eventType, eventData)
            }
        }

        /**
         * Only a null path is rejected. An empty string is still broadcast and reported as
         * handled.
         */
        fun openHomeTab(tabPath: String?): Boolean {
            CPLog.debugValue(logTag, "Open Tab from DeepLink")
            if (tabPath == null) {
                return false
            }
            broadcastAction("ACTION_OPEN_HOME_TAB", EventPayload().put("EXTRA_TAB_PATH_FROM_ENTRY", tabPath))
            return true
        }

        /**
         * Forwards the whole entry bundle, so PRICE_PLAN_ID and PROGRAM_ID reach whatever handles
         * the payment action. It always reports handled.
         */
        fun openPaymentPage(data: Bundle): Boolean {
            CPLog.debugValue(logTag, "Open PaymentPage from DeepLink")
            broadcastAction("ACTION_REQUIRE_PAYMENT", EventPayload().put("EXTRA_BUNDLE_FROM_ENTRY", data))
            return true
        }

        /**
         * Sends both the entry bundle and the action that required sign-in, and always reports
         * handled.
         */
        fun openSsoPage(data: Bundle, deeplinkAction: String): Boolean {
            broadcastAction("ACTION_OPEN_SSO_PAGE",
                EventPayload()
                    .put("EXTRA_BUNDLE_FROM_ENTRY", data)
                    .put("EXTRA_DEEP_LINK_ACTION", deeplinkAction))
            return true
        }

        /**
         * Maps each My List page to a presenter class and an item type. MY_LIST and any other page
         * fall back to the same pair as continue watching. A content model holding both is
         * broadcast, and the method always returns true.
         */
        fun openMyListPage(deepLinkPage: DeepLinkPage): Boolean {
            val presenter: Class<*>
            val itemType: Int
            when(deepLinkPage) {
                DeepLinkPage.MY_LIST_MY_CONTINUE_WATCH -> {
                    presenter = MyListContinueWatchingPresenter::class.java
                    itemType = 24577
                }
                DeepLinkPage.MY_LIST_MY_DRAWER -> {
                    presenter = MyListMyDrawerPresenter::class.java
                    itemType = 24578
                }
                DeepLinkPage.MY_LIST_MY_PURCHASED -> {
                    presenter = MyListPurchasedRedeemedPresenter::class.java
                    itemType = 24579
                }
                DeepLinkPage.MY_LIST_MY_HISTORY -> {
                    presenter = MyListWatchedHistoryPresenter::class.java
                    itemType = 24580
                }
                else -> {
                    presenter = MyListContinueWatchingPresenter::class.java
                    itemType = 24577
                }
            }

            val listInfoContentModel = ContentModel.Builder().setClassName(presenter).setType(itemType).build()
            broadcastAction("ACTION_OPEN_MY_LIST_PAGE", EventPayload().put("EXTRA_CONTENT_MODEL_FROM_ENTRY", listInfoContentModel))
            return true
        }

        /**
         * Uses CastAndCrewSearchContentPresenter, while person ads in openCurationAdItem use
         * PersonSearchContentPresenter. No name is set as the model id here.
         */
        fun openPersonSearch(personId: String): Boolean {
            val curationListArguments: HashMap<String, Any> = HashMap()
            curationListArguments["personId"] = personId
            val personSearchContentModel: ContentModel = ContentModel.Builder()
                    .setClassName(CastAndCrewSearchContentPresenter::class.java)
                    .setExtras(curationListArguments)
                    .build()
            broadcastAction("ACTION_OPEN_GRID_CONTENT", EventPayload().put("EXTRA_CONTENT_MODEL_FROM_ENTRY", personSearchContentModel))
            return true
        }

        /**
         * The model id joins year and name with one space. For example, "2019" and "Drama" give
         * "2019 Drama", and two empty values give " ".
         */
        fun openAwardSearch(awardYear: String, awardName: String): Boolean {
            val hiddenArgumentList: HashMap<String, Any> = HashMap()
            hiddenArgumentList["awardYear"] = awardYear
            hiddenArgumentList["awardName"] = awardName
            val contentModel: ContentModel = ContentModel.Builder()
                    .setClassName(AwardSearchContentPresenter::class.java)
                    .setExtras(hiddenArgumentList)
                    .setId(awardYear + " " + awardName)
                    .build()
            broadcastAction("ACTION_OPEN_GRID_CONTENT", EventPayload().put("EXTRA_CONTENT_MODEL_FROM_ENTRY", contentModel))
            return true
        }

        /**
         * A null list is stored as is, because this map's value type allows null. The model is
         * opened as a see-all list, and the method always reports handled.
         */
        fun openCurationList(curationListArguments: ArrayList<String>?): Boolean {
            CPLog.debugValue(logTag, "Open Curation List from DeepLink")
            val hiddenArgumentList: HashMap<String, Any?> = HashMap()
            hiddenArgumentList["curationIdList"] = curationListArguments
            val contentModel: ContentModel = ContentModel.Builder().setExtras(hiddenArgumentList).build()
            broadcastAction("ACTION_OPEN_SEE_ALL", EventPayload().put("EXTRA_CONTENT_MODEL_FROM_ENTRY", contentModel))
            return true
        }

        fun openPlanIntro(data: Bundle): Boolean {
            CPLog.debugValue(logTag, "Open Plan-Intro from DeepLink")
            broadcastAction("ACTION_OPEN_PLAN_INTRO_PAGE", EventPayload().put("EXTRA_BUNDLE_FROM_ENTRY", data))
            return true
        }

        /**
         * @param curationId : Genre curation id
         * used for genre screen entry
         */
        fun openSubGenrePage(curationId: String) {
            // The single id is wrapped in a list under curationIdList, the same key used by
            // curation-detail ads and curation lists.
            val listCuration: MutableList<String> = ArrayList()
            listCuration.add(curationId)
            val curationArguments: HashMap<String, Any> = HashMap()
            curationArguments["curationIdList"] = listCuration
            val contentModel = ContentModel.Builder()
                    .setExtras(curationArguments)
                    .build()
            broadcastAction("ACTION_OPEN_SUB_GENRE_PAGE", EventPayload().put("EXTRA_CONTENT_MODEL_FROM_ENTRY", contentModel))
        }

        /**
         * Sends through LocalBroadcastManager, so only receivers registered in this process see
         * the intent. With null args, the intent carries only its action name.
         */
        fun broadcastAction(action: String, args: EventPayload?) {
            val bm = LocalBroadcastManager.getInstance(CPApplication.getAppContext())
            val intent = Intent(action)
            if (args != null) {
                intent.putExtras(args.toBundle())
            }
            bm.sendBroadcast(intent)
        }
    }
}
