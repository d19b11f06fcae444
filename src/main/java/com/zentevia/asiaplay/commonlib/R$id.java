/*
 * Holds int constants, one per name, mostly in alphabetical order, with three upper-case names
 * placed at the end. Nearly all values are compile-time constants, which the compiler can copy
 * straight into any class that reads them.
 */
package com.zentevia.asiaplay.commonlib;

public final class R$id {
    public static final int SHOW_ALL = 2131427384;

    public static final int accelerate = 2131427390;

    public static final int accessibility_action_clickable_span = 2131427391;

    public static final int accessibility_custom_action_0 = 2131427392;

    public static final int accessibility_custom_action_1 = 2131427393;

    public static final int accessibility_custom_action_10 = 2131427394;

    public static final int accessibility_custom_action_11 = 2131427395;

    public static final int accessibility_custom_action_12 = 2131427396;

    public static final int accessibility_custom_action_13 = 2131427397;

    public static final int accessibility_custom_action_14 = 2131427398;

    public static final int accessibility_custom_action_15 = 2131427399;

    public static final int accessibility_custom_action_16 = 2131427400;

    public static final int accessibility_custom_action_17 = 2131427401;

    public static final int accessibility_custom_action_18 = 2131427402;

    public static final int accessibility_custom_action_19 = 2131427403;

    public static final int accessibility_custom_action_2 = 2131427404;

    public static final int accessibility_custom_action_20 = 2131427405;

    public static final int accessibility_custom_action_21 = 2131427406;

    public static final int accessibility_custom_action_22 = 2131427407;

    public static final int accessibility_custom_action_23 = 2131427408;

    public static final int accessibility_custom_action_24 = 2131427409;

    public static final int accessibility_custom_action_25 = 2131427410;

    public static final int accessibility_custom_action_26 = 2131427411;

    public static final int accessibility_custom_action_27 = 2131427412;

    public static final int accessibility_custom_action_28 = 2131427413;

    public static final int accessibility_custom_action_29 = 2131427414;

    public static final int accessibility_custom_action_3 = 2131427415;

    public static final int accessibility_custom_action_30 = 2131427416;

    public static final int accessibility_custom_action_31 = 2131427417;

    public static final int accessibility_custom_action_4 = 2131427418;

    public static final int accessibility_custom_action_5 = 2131427419;

    public static final int accessibility_custom_action_6 = 2131427420;

    public static final int accessibility_custom_action_7 = 2131427421;

    public static final int accessibility_custom_action_8 = 2131427422;

    public static final int accessibility_custom_action_9 = 2131427423;

    public static final int actionDown = 2131427425;

    public static final int actionDownUp = 2131427426;

    public static final int actionUp = 2131427428;

    public static final int action_bar = 2131427429;

    public static final int action_bar_activity_content = 2131427430;

    public static final int action_bar_container = 2131427431;

    public static final int action_bar_root = 2131427432;

    public static final int action_bar_spinner = 2131427433;

    public static final int action_bar_subtitle = 2131427434;

    public static final int action_bar_title = 2131427435;

    public static final int action_container = 2131427436;

    public static final int action_context_bar = 2131427437;

    public static final int action_divider = 2131427438;

    public static final int action_image = 2131427442;

    public static final int action_menu_divider = 2131427443;

    public static final int action_menu_presenter = 2131427444;

    public static final int action_mode_bar = 2131427445;

    public static final int action_mode_bar_stub = 2131427446;

    public static final int action_mode_close_button = 2131427447;

    public static final int action_text = 2131427448;

    public static final int actions = 2131427449;

    public static final int activity_chooser_view_content = 2131427452;

    public static final int add = 2131427464;

    public static final int alertTitle = 2131427467;

    public static final int aligned = 2131427470;

    public static final int allStates = 2131427472;

    public static final int animateToEnd = 2131427474;

    public static final int animateToStart = 2131427475;

    public static final int antiClockwise = 2131427477;

    public static final int anticipate = 2131427478;

    public static final int asConfigured = 2131427479;

    public static final int async = 2131427480;

    public static final int auto = 2131427484;

    public static final int autoComplete = 2131427485;

    public static final int autoCompleteToEnd = 2131427486;

    public static final int autoCompleteToStart = 2131427487;

    public static final int baseline = 2131427502;

    public static final int bestChoice = 2131427505;

    public static final int blocking = 2131427507;

    public static final int bottom = 2131427511;

    public static final int bounce = 2131427514;

    public static final int buttonPanel = 2131427534;

    public static final int callMeasure = 2131427539;

    public static final int carryVelocity = 2131427543;

    public static final int center = 2131427545;

    public static final int chain = 2131427548;

    public static final int chain2 = 2131427549;

    public static final int checkbox = 2131427577;

    public static final int checked = 2131427578;

    public static final int chronometer = 2131427579;

    public static final int clockwise = 2131427582;

    public static final int closest = 2131427583;

    /**
     * This field has no initializer and is set in the static block. Because of that it is not a
     * constant expression, so readers load the field at run time, and it cannot be used as a
     * switch case label.
     */
    public static final int commonlib_click_locker;

    public static final int constraint = 2131427591;

    public static final int content = 2131427594;

    public static final int contentPanel = 2131427595;

    public static final int continuousVelocity = 2131427600;

    public static final int cos = 2131427606;

    public static final int currentState = 2131427612;

    public static final int custom = 2131427614;

    public static final int customPanel = 2131427615;

    public static final int decelerate = 2131427618;

    public static final int decelerateAndComplete = 2131427619;

    public static final int decor_content_parent = 2131427620;

    public static final int default_activity_button = 2131427621;

    public static final int deltaRelative = 2131427622;

    public static final int dialog_button = 2131427714;

    public static final int dragAnticlockwise = 2131427721;

    public static final int dragClockwise = 2131427722;

    public static final int dragDown = 2131427723;

    public static final int dragEnd = 2131427724;

    public static final int dragLeft = 2131427725;

    public static final int dragRight = 2131427726;

    public static final int dragStart = 2131427727;

    public static final int dragUp = 2131427728;

    public static final int easeIn = 2131427732;

    public static final int easeInOut = 2131427733;

    public static final int easeOut = 2131427734;

    public static final int east = 2131427735;

    public static final int edit_query = 2131427736;

    public static final int end = 2131427738;

    public static final int expand_activities_button = 2131427797;

    public static final int expanded_menu = 2131427798;

    public static final int flip = 2131427812;

    public static final int forever = 2131427815;

    public static final int fragment_container_view_tag = 2131427816;

    public static final int frost = 2131427924;

    public static final int glide_custom_view_target_tag = 2131427926;

    public static final int gone = 2131427928;

    public static final int group_divider = 2131427932;

    public static final int home = 2131427961;

    public static final int honorRequest = 2131427963;

    public static final int horizontal_only = 2131427965;

    public static final int icon = 2131427968;

    public static final int icon_group = 2131427970;

    public static final int ignore = 2131427974;

    public static final int ignoreRequest = 2131427975;

    public static final int image = 2131427976;

    public static final int immediateStop = 2131427980;

    public static final int included = 2131427981;

    public static final int info = 2131427983;

    public static final int invisible = 2131427995;

    public static final int italic = 2131427996;

    public static final int item1 = 2131427997;

    public static final int item2 = 2131427998;

    public static final int item3 = 2131427999;

    public static final int item4 = 2131428000;

    public static final int item_touch_helper_previous_elevation = 2131428192;

    public static final int jumpToEnd = 2131428193;

    public static final int jumpToStart = 2131428194;

    public static final int layout = 2131428199;

    public static final int left = 2131428354;

    public static final int line1 = 2131428357;

    public static final int line3 = 2131428358;

    public static final int linear = 2131428359;

    public static final int listMode = 2131428360;

    public static final int list_item = 2131428361;

    public static final int match_constraint = 2131428367;

    public static final int match_parent = 2131428369;

    public static final int message = 2131428383;

    public static final int middle = 2131428386;

    public static final int motion_base = 2131428390;

    public static final int multiply = 2131428391;

    public static final int neverCompleteToEnd = 2131428395;

    public static final int neverCompleteToStart = 2131428396;

    public static final int noState = 2131428397;

    public static final int none = 2131428398;

    public static final int normal = 2131428399;

    public static final int north = 2131428400;

    public static final int notification_background = 2131428401;

    public static final int notification_main_column = 2131428402;

    public static final int notification_main_column_container = 2131428403;

    public static final int off = 2131428405;

    public static final int on = 2131428408;

    public static final int overshoot = 2131428440;

    public static final int packed = 2131428441;

    public static final int parent = 2131428446;

    public static final int parentPanel = 2131428447;

    public static final int parentRelative = 2131428448;

    public static final int path = 2131428449;

    public static final int pathRelative = 2131428450;

    public static final int percent = 2131428577;

    public static final int position = 2131428652;

    public static final int postLayout = 2131428653;

    public static final int progress_circular = 2131428658;

    public static final int progress_horizontal = 2131428659;

    public static final int radio = 2131428684;

    public static final int rectangles = 2131428687;

    public static final int reverseSawtooth = 2131428690;

    public static final int right = 2131428692;

    public static final int right_icon = 2131428693;

    public static final int right_side = 2131428694;

    public static final int sawtooth = 2131428702;

    public static final int screen = 2131428705;

    public static final int scrollIndicatorDown = 2131428706;

    public static final int scrollIndicatorUp = 2131428707;

    public static final int scrollView = 2131428708;

    public static final int search_badge = 2131428709;

    public static final int search_bar = 2131428710;

    public static final int search_button = 2131428711;

    public static final int search_close_btn = 2131428712;

    public static final int search_edit_frame = 2131428713;

    public static final int search_go_btn = 2131428714;

    public static final int search_mag_icon = 2131428715;

    public static final int search_plate = 2131428717;

    public static final int search_src_text = 2131428718;

    public static final int search_voice_btn = 2131428719;

    public static final int select_dialog_listview = 2131428726;

    public static final int sharedValueSet = 2131428730;

    public static final int sharedValueUnset = 2131428731;

    public static final int shortcut = 2131428732;

    public static final int sin = 2131428736;

    public static final int skipped = 2131428737;

    public static final int south = 2131428738;

    public static final int spacer = 2131428742;

    public static final int special_effects_controller_view_tag = 2131428743;

    public static final int spline = 2131428747;

    public static final int split_action_bar = 2131428748;

    public static final int spread = 2131428749;

    public static final int spread_inside = 2131428750;

    public static final int spring = 2131428751;

    public static final int square = 2131428752;

    public static final int src_atop = 2131428753;

    public static final int src_in = 2131428754;

    public static final int src_over = 2131428755;

    public static final int standard = 2131428756;

    public static final int start = 2131428760;

    public static final int startHorizontal = 2131428761;

    public static final int startVertical = 2131428763;

    public static final int staticLayout = 2131428764;

    public static final int staticPostLayout = 2131428765;

    public static final int stop = 2131428767;

    public static final int submenuarrow = 2131428770;

    public static final int submit_area = 2131428771;

    public static final int tabMode = 2131428778;

    public static final int tag_accessibility_actions = 2131428779;

    public static final int tag_accessibility_clickable_spans = 2131428780;

    public static final int tag_accessibility_heading = 2131428781;

    public static final int tag_accessibility_pane_title = 2131428782;

    public static final int tag_on_apply_window_listener = 2131428784;

    public static final int tag_on_receive_content_listener = 2131428785;

    public static final int tag_on_receive_content_mime_types = 2131428786;

    public static final int tag_screen_reader_focusable = 2131428787;

    public static final int tag_state_description = 2131428788;

    public static final int tag_transition_group = 2131428789;

    public static final int tag_unhandled_key_event_manager = 2131428790;

    public static final int tag_unhandled_key_listeners = 2131428791;

    public static final int tag_window_insets_animation_callback = 2131428792;

    public static final int text = 2131428793;

    public static final int text2 = 2131428795;

    public static final int textSpacerNoButtons = 2131428796;

    public static final int textSpacerNoTitle = 2131428797;

    public static final int time = 2131428810;

    public static final int title = 2131428811;

    public static final int titleDividerNoCustom = 2131428812;

    public static final int title_template = 2131428817;

    public static final int top = 2131428820;

    public static final int topPanel = 2131428821;

    public static final int triangle = 2131428827;

    public static final int unchecked = 2131428829;

    public static final int uniform = 2131428831;

    public static final int up = 2131428832;

    public static final int vertical_only = 2131428846;

    public static final int view_transition = 2131428853;

    public static final int view_tree_lifecycle_owner = 2131428854;

    public static final int view_tree_saved_state_registry_owner = 2131428855;

    public static final int view_tree_view_model_store_owner = 2131428856;

    public static final int visible = 2131428857;

    public static final int visible_removing_fragment_view_tag = 2131428858;

    public static final int west = 2131428859;

    public static final int wrap = 2131428863;

    public static final int wrap_content = 2131428864;

    public static final int wrap_content_constrained = 2131428865;

    public static final int x_left = 2131428867;

    public static final int x_right = 2131428868;

    /**
     * These three upper-case constants sit after the alphabetical run rather than in their sorted
     * places.
     */
    public static final int NO_DEBUG = 2131427382;

    public static final int SHOW_PATH = 2131427385;

    public static final int SHOW_PROGRESS = 2131427386;

    static {
        // Runs once when the class is initialized. It must assign each blank final field exactly
        // once, or the class does not compile.
        commonlib_click_locker = 2131427590;
    }
}
