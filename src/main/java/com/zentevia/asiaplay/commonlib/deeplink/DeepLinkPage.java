package com.zentevia.asiaplay.commonlib.deeplink;

/**
 * Values travel through parcels by name, so renaming a constant makes readEnum return null for it.
 */
public enum DeepLinkPage {
    // common tab page
    NONE,
    HOME,
    MY_LIST,
    MY_LIST_MY_DRAWER,
    MY_LIST_MY_CONTINUE_WATCH,
    MY_LIST_MY_PURCHASED,
    MY_LIST_MY_HISTORY,
    ADD_TO_MY_LIST,
    MY_ACCOUNT,
    MY_ACCOUNT_PAYMENT,
    MY_ACCOUNT_MYPROFILE,
    MY_ACCOUNT_NOTIFICATION,
    MY_ACCOUNT_PROMOTION_CODE,

    // item page
    ITEM_VIDEO_PAGE,
    ITEM_THEMATIC_PAGE,
    PLAY_TRAILER,

    // settings
    ABOUT,
    LEGAL_AGREEMENT,
    QA,
    LOGIN,

    PRIVACY_POLICY,

    // search
    SEARCH_RESULT,
    CAST_VIEW,
    SEARCH_AWARD,
    SEARCH_GENRE,
    CURATION_LIST,
    /**
     * movie talk article
     */
    MOVIE_TALK,
    MOVIE_TALK_ALL,

    /**
     * event list
     */
    EVENT,
    /**
     * event page based on id
     */
    EVENT_PAGE,
    SIGN_UP,
    SIGN_UP_OPTIONS,

    // Goto Payment page
    PAYMENT,

    /**
     * Open up Plan Intro Page to checkout plan details.
     */
    PLAN_INTRO,

    /**
     * Open up promo code redeem page
     */
    PROMO_CODE_REDEEM,
    TAB
}
