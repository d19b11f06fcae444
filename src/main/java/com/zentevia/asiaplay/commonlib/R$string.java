/*
 * Holds int constants named by string keys. Most are compile-time constants. Three are blank
 * finals assigned once in the static block, so their values are read at run time rather than
 * copied into the classes that use them.
 */
package com.zentevia.asiaplay.commonlib;

public final class R$string {
    public static final int abc_action_bar_home_description = 2131952583;

    public static final int abc_action_bar_up_description = 2131952584;

    public static final int abc_action_menu_overflow_description = 2131952585;

    public static final int abc_action_mode_done = 2131952586;

    public static final int abc_activity_chooser_view_see_all = 2131952587;

    public static final int abc_activitychooserview_choose_application = 2131952588;

    public static final int abc_capital_off = 2131952589;

    public static final int abc_capital_on = 2131952590;

    public static final int abc_menu_alt_shortcut_label = 2131952591;

    public static final int abc_menu_ctrl_shortcut_label = 2131952592;

    public static final int abc_menu_delete_shortcut_label = 2131952593;

    public static final int abc_menu_enter_shortcut_label = 2131952594;

    public static final int abc_menu_function_shortcut_label = 2131952595;

    public static final int abc_menu_meta_shortcut_label = 2131952596;

    public static final int abc_menu_shift_shortcut_label = 2131952597;

    public static final int abc_menu_space_shortcut_label = 2131952598;

    public static final int abc_menu_sym_shortcut_label = 2131952599;

    public static final int abc_prepend_shortcut_label = 2131952600;

    public static final int abc_search_hint = 2131952601;

    public static final int abc_searchview_description_clear = 2131952602;

    public static final int abc_searchview_description_query = 2131952603;

    public static final int abc_searchview_description_search = 2131952604;

    public static final int abc_searchview_description_submit = 2131952605;

    public static final int abc_searchview_description_voice = 2131952606;

    public static final int abc_shareactionprovider_share_with = 2131952607;

    public static final int abc_shareactionprovider_share_with_application = 2131952608;

    public static final int abc_toolbar_collapse_description = 2131952609;

    /**
     * These three have no initializer. They are not constant expressions, so they cannot be switch
     * case labels, and code using them reads the field after this class is initialized.
     */
    public static final int ellipsize_end_more;

    public static final int movie_duration_hour;

    public static final int movie_duration_min;

    public static final int search_menu_title = 2131953229;

    public static final int status_bar_notification_info_overflow = 2131953253;

    static {
        // All three blank finals must be assigned here exactly once. Leaving one out or assigning
        // one twice is a compile error.
        ellipsize_end_more = 2131952786;
        movie_duration_hour = 2131952997;
        movie_duration_min = 2131952998;
    }
}
