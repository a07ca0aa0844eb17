/*
 * Holds int identifiers, one public static final field per name, in a final class with no methods.
 * Literal-initialized fields are compile-time constants copied into every class that reads them.
 * Ten fields are blank finals set by the static initializer at the end, five from literals and
 * five by copying the same-named field of R.id. Those ten are read at run time, and reading one
 * initializes this class if it has not been initialized yet.
 */
package unnamed;

/**
 * No constructor is declared, so Java supplies a public no-argument one; the class holds no
 * instance state.
 */
public final class IdResources {
    /**
     * Fields are ordered by name, not number. action0 holds 2131755475 while the next field holds
     * 2131755111, so no id can be inferred from its place in the list.
     */
    public static final int action0 = 2131755475;
    public static final int action_bar = 2131755111;
    public static final int action_bar_activity_content = 2131755008;
    public static final int action_bar_container = 2131755110;
    public static final int action_bar_root = 2131755106;
    public static final int action_bar_spinner = 2131755009;
    public static final int action_bar_subtitle = 2131755080;
    public static final int action_bar_title = 2131755079;
    public static final int action_context_bar = 2131755112;
    public static final int action_divider = 2131755479;
    public static final int action_menu_divider = 2131755010;
    public static final int action_menu_presenter = 2131755011;
    public static final int action_mode_bar = 2131755108;
    public static final int action_mode_bar_stub = 2131755107;
    public static final int action_mode_close_button = 2131755081;
    public static final int activity_chooser_view_content = 2131755082;
    /**
     * Three blank finals. Like every field here without an initializer, each must be assigned
     * exactly once in the static block, and none can act as a switch case label or an annotation
     * value.
     */
    public static final int ajax_alert_close;
    public static final int ajax_alert_container;
    public static final int ajax_alert_message;
    public static final int alertTitle = 2131755094;
    public static final int always = 2131755064;
    public static final int beginning = 2131755060;
    public static final int bottom = 2131755040;
    public static final int buttonPanel = 2131755089;
    public static final int cancel_action = 2131755476;
    public static final int center = 2131755041;
    public static final int center_horizontal = 2131755042;
    public static final int center_vertical = 2131755043;
    public static final int checkbox = 2131755103;
    public static final int chronometer = 2131755482;
    public static final int clip_horizontal = 2131755055;
    public static final int clip_vertical = 2131755056;
    public static final int collapseActionView = 2131755065;
    public static final int contentPanel = 2131755095;
    public static final int custom = 2131755101;
    public static final int customPanel = 2131755100;
    public static final int decor_content_parent = 2131755109;
    public static final int default_activity_button = 2131755085;
    public static final int design_bottom_sheet = 2131755337;
    public static final int design_menu_item_action_area = 2131755344;
    public static final int design_menu_item_action_area_stub = 2131755343;
    public static final int design_menu_item_text = 2131755342;
    public static final int design_navigation_view = 2131755341;
    public static final int disableHome = 2131755025;
    public static final int edit_query = 2131755113;
    public static final int end = 2131755044;
    public static final int end_padder = 2131755487;
    public static final int enterAlways = 2131755032;
    public static final int enterAlwaysCollapsed = 2131755033;
    public static final int exitUntilCollapsed = 2131755034;
    public static final int expand_activities_button = 2131755083;
    public static final int expanded_menu = 2131755102;
    /**
     * Also blank finals, assigned literals in the static block, so their numbers live in this
     * class but are not inlined into callers.
     */
    public static final int extra_page_title;
    public static final int extra_pages_list;
    public static final int fill = 2131755057;
    public static final int fill_horizontal = 2131755058;
    public static final int fill_vertical = 2131755045;
    public static final int fixed = 2131755077;
    public static final int home = 2131755012;
    public static final int homeAsUp = 2131755026;
    public static final int icon = 2131755087;
    public static final int ifRoom = 2131755066;
    public static final int image = 2131755084;
    public static final int info = 2131755486;
    public static final int item_touch_helper_previous_elevation = 2131755013;
    public static final int left = 2131755046;
    public static final int line1 = 2131755480;
    public static final int line3 = 2131755484;
    public static final int listMode = 2131755022;
    public static final int list_item = 2131755086;
    public static final int media_actions = 2131755478;
    public static final int middle = 2131755061;
    public static final int mini = 2131755059;
    public static final int multiply = 2131755050;
    public static final int navigation_header_container = 2131755340;
    public static final int never = 2131755067;
    public static final int none = 2131755027;
    public static final int normal = 2131755023;
    public static final int parallax = 2131755038;
    public static final int parentPanel = 2131755091;
    public static final int pin = 2131755039;
    public static final int progress_circular = 2131755014;
    public static final int progress_horizontal = 2131755015;
    public static final int radio = 2131755105;
    public static final int right = 2131755047;
    public static final int screen = 2131755051;
    public static final int scroll = 2131755035;
    public static final int scrollIndicatorDown = 2131755099;
    public static final int scrollIndicatorUp = 2131755096;
    public static final int scrollView = 2131755097;
    public static final int scrollable = 2131755078;
    public static final int search_badge = 2131755115;
    public static final int search_bar = 2131755114;
    public static final int search_button = 2131755116;
    public static final int search_close_btn = 2131755121;
    public static final int search_edit_frame = 2131755117;
    public static final int search_go_btn = 2131755123;
    public static final int search_mag_icon = 2131755118;
    public static final int search_plate = 2131755119;
    public static final int search_src_text = 2131755120;
    public static final int search_voice_btn = 2131755124;
    public static final int select_dialog_listview = 2131755125;
    public static final int shortcut = 2131755104;
    public static final int showCustom = 2131755028;
    public static final int showHome = 2131755029;
    public static final int showTitle = 2131755030;
    public static final int snackbar_action = 2131755339;
    public static final int snackbar_text = 2131755338;
    public static final int snap = 2131755036;
    public static final int spacer = 2131755090;
    public static final int split_action_bar = 2131755016;
    public static final int src_atop = 2131755052;
    public static final int src_in = 2131755053;
    public static final int src_over = 2131755054;
    public static final int start = 2131755048;
    public static final int status_bar_latest_event_content = 2131755477;
    public static final int submit_area = 2131755122;
    public static final int tabMode = 2131755024;
    public static final int text = 2131755485;
    public static final int text2 = 2131755483;
    public static final int textSpacerNoButtons = 2131755098;
    public static final int time = 2131755481;
    public static final int title = 2131755088;
    public static final int title_template = 2131755093;
    public static final int top = 2131755049;
    public static final int topPanel = 2131755092;
    public static final int touch_outside = 2131755336;
    public static final int up = 2131755018;
    public static final int useLogo = 2131755031;
    public static final int view_offset_helper = 2131755019;
    /**
     * A constant variable holding 2131755556. Its number sits between extra_pages_list at
     * 2131755555 and ajax_alert_container at 2131755557, but those two are not constants because
     * their numbers are assigned in the static block. A switch may therefore use this field as a
     * case label, but not them.
     */
    public static final int web_content_separator = 2131755556;
    /**
     * Blank finals copied from R.id in the static block; their values are whatever the matching
     * R.id fields hold when this class initializes.
     */
    public static final int web_content_view;
    public static final int web_error_screen;
    public static final int withText = 2131755068;
    public static final int wrap_content = 2131755037;
    /**
     * Three more R.id copies, set at the end of the static block.
     * ya_search_common_web_search_view_tag below shares the prefix but is a plain literal
     * constant.
     */
    public static final int ya_search_common_error_description;
    public static final int ya_search_common_error_refresh_button;
    public static final int ya_search_common_error_title;
    public static final int ya_search_common_web_search_view_tag = 2131755021;

    static {
        // Runs once when the class is first initialized. The five literal assignments come first,
        // then the five R.id copies; since no line reads another field of this class, the order
        // could change without effect.
        ajax_alert_close = 2131755173;
        ajax_alert_container = 2131755557;
        ajax_alert_message = 2131755172;
        extra_page_title = 2131755554;
        extra_pages_list = 2131755555;
        // Should any assignment in this block throw, initialization fails: the first access raises
        // ExceptionInInitializerError and each later one NoClassDefFoundError.
        web_content_view = R.id.web_content_view;
        web_error_screen = R.id.web_error_screen;
        ya_search_common_error_description = R.id.ya_search_common_error_description;
        ya_search_common_error_refresh_button = R.id.ya_search_common_error_refresh_button;
        // Final assignment. Leaving any blank final unassigned, or assigning one twice, is
        // rejected at compile time.
        ya_search_common_error_title = R.id.ya_search_common_error_title;
    }
}
