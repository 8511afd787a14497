/*
 * Groups int constants that serve as view ids. GoogleNativeBannerAd passes ad_container,
 * ad_headline, ad_app_icon and ad_body to findViewById when it fills the inflated ad template.
 */
package com.utility.ad.googlenative;

/**
 * Declared final so it cannot be subclassed. Every member is a compile-time constant, so callers
 * inline the values when they compile, and any code that reads them must be recompiled after a
 * value changes.
 */
public final class NativeAdViewIds {

    /**
     * Each id used by populateNativeAdView must match a view in native_ad_big_template_layout. If
     * it does not, findViewById returns null for that view.
     */
    public final static int ad_container = 2131361856;
    /**
     * Like the ids above, these are plain int constants, so they can also serve as case labels in
     * a switch.
     */
    public final static int ad_view = 2131361866;
    public final static int ad_headline = 2131361859;
    public final static int ad_app_icon = 2131361854;
    public final static int ad_store = 2131361865;
    public final static int ad_price = 2131361863;
    public final static int ad_body = 2131361855;
    public final static int ad_advertiser = 2131361853;
    public final static int ad_stars = 2131361864;
    public final static int ad_media = 2131361860;
    public final static int iv_close = 2131362146;

    /**
     * The names in this second block are in alphabetical order, which makes a given id easy to
     * find.
     */
    public final static int accessibility_action_clickable_span = 2131361798;
    public final static int accessibility_custom_action_0 = 2131361799;
    public final static int accessibility_custom_action_1 = 2131361800;
    public final static int accessibility_custom_action_10 = 2131361801;
    public final static int accessibility_custom_action_11 = 2131361802;
    public final static int accessibility_custom_action_12 = 2131361803;
    public final static int accessibility_custom_action_13 = 2131361804;
    public final static int accessibility_custom_action_14 = 2131361805;
    public final static int accessibility_custom_action_15 = 2131361806;
    public final static int accessibility_custom_action_16 = 2131361807;
    public final static int accessibility_custom_action_17 = 2131361808;
    public final static int accessibility_custom_action_18 = 2131361809;
    public final static int accessibility_custom_action_19 = 2131361810;
    public final static int accessibility_custom_action_2 = 2131361811;
    public final static int accessibility_custom_action_20 = 2131361812;
    public final static int accessibility_custom_action_21 = 2131361813;
    public final static int accessibility_custom_action_22 = 2131361814;
    public final static int accessibility_custom_action_23 = 2131361815;
    public final static int accessibility_custom_action_24 = 2131361816;
    public final static int accessibility_custom_action_25 = 2131361817;
    public final static int accessibility_custom_action_26 = 2131361818;
    public final static int accessibility_custom_action_27 = 2131361819;
    public final static int accessibility_custom_action_28 = 2131361820;
    public final static int accessibility_custom_action_29 = 2131361821;
    public final static int accessibility_custom_action_3 = 2131361822;
    public final static int accessibility_custom_action_30 = 2131361823;
    public final static int accessibility_custom_action_31 = 2131361824;
    public final static int accessibility_custom_action_4 = 2131361825;
    public final static int accessibility_custom_action_5 = 2131361826;
    public final static int accessibility_custom_action_6 = 2131361827;
    public final static int accessibility_custom_action_7 = 2131361828;
    public final static int accessibility_custom_action_8 = 2131361829;
    public final static int accessibility_custom_action_9 = 2131361830;
    public final static int action0 = 2131361831;
    public final static int action_bar = 2131361832;
    public final static int action_bar_activity_content = 2131361833;
    public final static int action_bar_container = 2131361834;
    public final static int action_bar_root = 2131361835;
    public final static int action_bar_spinner = 2131361836;
    public final static int action_bar_subtitle = 2131361837;
    public final static int action_bar_title = 2131361838;
    public final static int action_container = 2131361839;
    public final static int action_context_bar = 2131361840;
    public final static int action_divider = 2131361841;
    public final static int action_image = 2131361842;
    public final static int action_menu_divider = 2131361843;
    public final static int action_menu_presenter = 2131361844;
    public final static int action_mode_bar = 2131361845;
    public final static int action_mode_bar_stub = 2131361846;
    public final static int action_mode_close_button = 2131361847;
    public final static int action_text = 2131361849;
    public final static int actions = 2131361850;
    public final static int activity_chooser_view_content = 2131361851;
    public final static int add = 2131361868;
    public final static int adjust_height = 2131361869;
    public final static int adjust_width = 2131361870;
    public final static int alertTitle = 2131361913;
    public final static int async = 2131361933;
    public final static int auto = 2131361934;
    public final static int blocking = 2131361942;
    public final static int bottom = 2131361944;
    public final static int browser_actions_header_text = 2131361945;
    public final static int browser_actions_menu_item_icon = 2131361946;
    public final static int browser_actions_menu_item_text = 2131361947;
    public final static int browser_actions_menu_items = 2131361948;
    public final static int browser_actions_menu_view = 2131361949;
    public final static int buttonPanel = 2131361972;
    public final static int cancel_action = 2131361973;
    public final static int checkbox = 2131361982;
    public final static int checked = 2131361983;
    public final static int chronometer = 2131361984;
    public final static int content = 2131361996;
    public final static int contentPanel = 2131361997;
    public final static int custom = 2131362001;
    public final static int customPanel = 2131362002;
    public final static int dark = 2131362005;
    public final static int decor_content_parent = 2131362006;
    public final static int default_activity_button = 2131362007;
    public final static int dialog_button = 2131362013;
    public final static int edit_query = 2131362036;
    public final static int end = 2131362037;
    public final static int end_padder = 2131362038;
    public final static int expand_activities_button = 2131362046;
    public final static int expanded_menu = 2131362047;
    public final static int forever = 2131362064;
    public final static int group_divider = 2131362069;
    public final static int home = 2131362077;
    public final static int icon = 2131362102;
    public final static int icon_group = 2131362103;
    public final static int icon_only = 2131362104;
    public final static int image = 2131362106;
    public final static int info = 2131362110;
    public final static int italic = 2131362124;
    public final static int left = 2131362163;
    public final static int light = 2131362164;
    public final static int line1 = 2131362165;
    public final static int line3 = 2131362166;
    public final static int listMode = 2131362167;
    public final static int list_item = 2131362169;
    public final static int media_actions = 2131362198;
    public final static int message = 2131362200;
    public final static int multiply = 2131362209;
    public final static int none = 2131362215;
    public final static int normal = 2131362216;
    public final static int notification_background = 2131362217;
    public final static int notification_main_column = 2131362218;
    public final static int notification_main_column_container = 2131362219;
    public final static int off = 2131362220;
    public final static int on = 2131362221;
    public final static int parentPanel = 2131362226;
    public final static int progress_circular = 2131362230;
    public final static int progress_horizontal = 2131362231;
    public final static int radio = 2131362232;
    public final static int right = 2131362242;
    public final static int right_icon = 2131362243;
    public final static int right_side = 2131362244;
    public final static int screen = 2131362252;
    public final static int scrollIndicatorDown = 2131362253;
    public final static int scrollIndicatorUp = 2131362254;
    public final static int scrollView = 2131362255;
    public final static int search_badge = 2131362257;
    public final static int search_bar = 2131362258;
    public final static int search_button = 2131362259;
    public final static int search_close_btn = 2131362260;
    public final static int search_edit_frame = 2131362261;
    public final static int search_go_btn = 2131362262;
    public final static int search_mag_icon = 2131362263;
    public final static int search_plate = 2131362264;
    public final static int search_src_text = 2131362265;
    public final static int search_voice_btn = 2131362266;
    public final static int select_dialog_listview = 2131362268;
    public final static int shortcut = 2131362271;
    public final static int spacer = 2131362294;
    public final static int split_action_bar = 2131362296;
    public final static int src_atop = 2131362299;
    public final static int src_in = 2131362300;
    public final static int src_over = 2131362301;
    public final static int standard = 2131362302;
    public final static int start = 2131362303;
    public final static int status_bar_latest_event_content = 2131362304;
    public final static int submenuarrow = 2131362308;
    public final static int submit_area = 2131362309;
    public final static int tabMode = 2131362313;
    public final static int tag_accessibility_actions = 2131362315;
    public final static int tag_accessibility_clickable_spans = 2131362316;
    public final static int tag_accessibility_heading = 2131362317;
    public final static int tag_accessibility_pane_title = 2131362318;
    public final static int tag_on_apply_window_listener = 2131362319;
    public final static int tag_on_receive_content_listener = 2131362320;
    public final static int tag_on_receive_content_mime_types = 2131362321;
    public final static int tag_screen_reader_focusable = 2131362322;
    public final static int tag_state_description = 2131362323;
    public final static int tag_transition_group = 2131362324;
    public final static int tag_unhandled_key_event_manager = 2131362325;
    public final static int tag_unhandled_key_listeners = 2131362326;
    public final static int tag_window_insets_animation_callback = 2131362327;
    public final static int text = 2131362328;
    public final static int text2 = 2131362329;
    public final static int textSpacerNoButtons = 2131362330;
    public final static int textSpacerNoTitle = 2131362331;
    public final static int time = 2131362337;
    public final static int title = 2131362339;
    public final static int titleDividerNoCustom = 2131362340;
    public final static int title_template = 2131362341;
    public final static int top = 2131362346;
    public final static int topPanel = 2131362347;
    public final static int unchecked = 2131362408;
    public final static int uniform = 2131362409;
    public final static int up = 2131362410;
    public final static int wide = 2131362441;
    public final static int wrap_content = 2131362444;

}
