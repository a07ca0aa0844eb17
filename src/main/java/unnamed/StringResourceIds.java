/*
 * Named int constants giving fixed resource ids for string keys covering the action bar, search,
 * sharing, Play services prompts, sign-in buttons and calendar or picture dialogs. No two
 * constants share a value, so they can serve as distinct case labels in a switch.
 */
package unnamed;

public final class StringResourceIds
{
    /**
     * The lower block fills 2131296256 through 2131296306 with no gaps, one value per string,
     * though declaration order here does not always match numeric order.
     */
    public static final int abc_action_bar_home_description = 2131296256;
    public static final int abc_action_bar_home_description_format = 2131296257;
    public static final int abc_action_bar_home_subtitle_description_format = 2131296258;
    public static final int abc_action_bar_up_description = 2131296259;
    public static final int abc_action_menu_overflow_description = 2131296260;
    public static final int abc_action_mode_done = 2131296261;
    public static final int abc_activity_chooser_view_see_all = 2131296262;
    public static final int abc_activitychooserview_choose_application = 2131296263;
    public static final int abc_capital_off = 2131296264;
    public static final int abc_capital_on = 2131296265;
    public static final int abc_search_hint = 2131296266;
    public static final int abc_searchview_description_clear = 2131296267;
    public static final int abc_searchview_description_query = 2131296268;
    public static final int abc_searchview_description_search = 2131296269;
    public static final int abc_searchview_description_submit = 2131296270;
    public static final int abc_searchview_description_voice = 2131296271;
    public static final int abc_shareactionprovider_share_with = 2131296272;
    public static final int abc_shareactionprovider_share_with_application = 2131296273;
    public static final int abc_toolbar_collapse_description = 2131296274;
    public static final int common_google_play_services_api_unavailable_text = 2131296275;
    /**
     * accept lies well above the surrounding block; the calendar, decline and store_picture ids
     * share this higher range.
     */
    public static final int accept = 2131296600;
    public static final int common_google_play_services_enable_button = 2131296276;
    public static final int common_google_play_services_enable_text = 2131296277;
    public static final int common_google_play_services_enable_title = 2131296278;
    public static final int common_google_play_services_install_button = 2131296279;
    public static final int common_google_play_services_install_text_phone = 2131296280;
    public static final int common_google_play_services_install_text_tablet = 2131296281;
    public static final int common_google_play_services_install_title = 2131296282;
    public static final int common_google_play_services_invalid_account_text = 2131296283;
    public static final int common_google_play_services_invalid_account_title = 2131296284;
    public static final int common_google_play_services_network_error_text = 2131296285;
    public static final int common_google_play_services_network_error_title = 2131296286;
    public static final int common_google_play_services_notification_ticker = 2131296287;
    /**
     * common_open_on_phone is declared among the Play services strings but takes 2131296303, the
     * value after common_google_play_services_wear_update_text.
     */
    public static final int common_open_on_phone = 2131296303;
    public static final int common_google_play_services_resolution_required_text = 2131296288;
    public static final int common_google_play_services_resolution_required_title = 2131296289;
    public static final int common_google_play_services_restricted_profile_text = 2131296290;
    public static final int common_google_play_services_restricted_profile_title = 2131296291;
    public static final int common_google_play_services_sign_in_failed_text = 2131296292;
    public static final int common_google_play_services_sign_in_failed_title = 2131296293;
    public static final int common_google_play_services_unknown_issue = 2131296294;
    public static final int common_google_play_services_unsupported_text = 2131296295;
    public static final int common_google_play_services_unsupported_title = 2131296296;
    public static final int common_google_play_services_update_button = 2131296297;
    public static final int common_google_play_services_update_text = 2131296298;
    public static final int common_google_play_services_update_title = 2131296299;
    public static final int common_google_play_services_updating_text = 2131296300;
    public static final int common_google_play_services_updating_title = 2131296301;
    public static final int common_google_play_services_wear_update_text = 2131296302;
    /**
     * The two sign-in button ids continue at 2131296304 and 2131296305, directly after
     * common_open_on_phone's value.
     */
    public static final int common_signin_button_text = 2131296304;
    public static final int common_signin_button_text_long = 2131296305;
    /**
     * The calendar ids are adjacent (2131296613, 2131296614), while decline at 2131296617 leaves
     * two values between them unused by this class.
     */
    public static final int create_calendar_message = 2131296613;
    public static final int create_calendar_title = 2131296614;
    public static final int decline = 2131296617;
    /**
     * This constant closes the contiguous lower block at 2131296306, one past
     * common_signin_button_text_long.
     */
    public static final int status_bar_notification_info_overflow = 2131296306;
    /**
     * The two store_picture ids form a consecutive pair in the higher range.
     */
    public static final int store_picture_message = 2131296683;
    public static final int store_picture_title = 2131296684;
}
