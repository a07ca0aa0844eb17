/*
 * Holds int identifiers named after colors, as public static final fields of a final class with no
 * methods or state of its own. Most fields get a literal in their declaration, which makes each a
 * compile-time constant that javac copies into every class that reads it. Ten fields are blank
 * finals instead and are filled by the static initializer at the end: eight copy the same-named
 * field of R.color and two take literals. Those ten are read from the field at run time, and
 * reading any of them initializes this class if that has not happened yet.
 */
package unnamed;

/**
 * Only static fields are declared, and no constructor is written, so Java supplies a public
 * no-argument one.
 */
public final class ColorResources {
    /**
     * Like every field declared with a literal, this is a constant variable. Callers compiled
     * against it hold their own copy of 2131689688, so a change here reaches them only once they
     * are recompiled as well.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131689688;
    public static final int abc_background_cache_hint_selector_material_light = 2131689689;
    public static final int abc_color_highlight_material = 2131689690;
    /**
     * Fields are ordered by name, not by value. This one holds 2131689472, lower than the
     * 2131689688 of the first field, so no code may derive one id from its position or from a
     * neighbor's number.
     */
    public static final int abc_input_method_navigation_guard = 2131689472;
    public static final int abc_primary_text_disable_only_material_dark = 2131689691;
    public static final int abc_primary_text_disable_only_material_light = 2131689692;
    public static final int abc_primary_text_material_dark = 2131689693;
    public static final int abc_primary_text_material_light = 2131689694;
    public static final int abc_search_url_text = 2131689695;
    public static final int abc_search_url_text_normal = 2131689473;
    public static final int abc_search_url_text_pressed = 2131689474;
    public static final int abc_search_url_text_selected = 2131689475;
    public static final int abc_secondary_text_material_dark = 2131689696;
    public static final int abc_secondary_text_material_light = 2131689697;
    public static final int accent_material_dark = 2131689476;
    public static final int accent_material_light = 2131689477;
    public static final int background_floating_material_dark = 2131689501;
    public static final int background_floating_material_light = 2131689502;
    public static final int background_material_dark = 2131689503;
    public static final int background_material_light = 2131689504;
    public static final int bright_foreground_disabled_material_dark = 2131689510;
    public static final int bright_foreground_disabled_material_light = 2131689511;
    public static final int bright_foreground_inverse_material_dark = 2131689512;
    public static final int bright_foreground_inverse_material_light = 2131689513;
    public static final int bright_foreground_material_dark = 2131689514;
    public static final int bright_foreground_material_light = 2131689515;
    public static final int button_material_dark = 2131689521;
    public static final int button_material_light = 2131689522;
    public static final int design_fab_shadow_end_color = 2131689545;
    public static final int design_fab_shadow_mid_color = 2131689546;
    public static final int design_fab_shadow_start_color = 2131689547;
    public static final int design_fab_stroke_end_inner_color = 2131689548;
    public static final int design_fab_stroke_end_outer_color = 2131689549;
    public static final int design_fab_stroke_top_inner_color = 2131689550;
    public static final int design_fab_stroke_top_outer_color = 2131689551;
    public static final int design_snackbar_background_color = 2131689552;
    public static final int design_textinput_error_color_dark = 2131689553;
    public static final int design_textinput_error_color_light = 2131689554;
    public static final int dim_foreground_disabled_material_dark = 2131689555;
    public static final int dim_foreground_disabled_material_light = 2131689556;
    public static final int dim_foreground_material_dark = 2131689557;
    public static final int dim_foreground_material_light = 2131689558;
    /**
     * Nine blank finals start here, and each must be assigned exactly once in the static block or
     * the class does not compile. Because they are not constant variables, they cannot appear as
     * switch case labels or annotation values, unlike the literal-initialized fields around them.
     */
    public static final int flowtabs_ioslike_background_color;
    public static final int flowtabs_ioslike_normal_text_color;
    public static final int flowtabs_ioslike_selected_text_color;
    public static final int flowtabs_searchapp_normal_text_color;
    public static final int flowtabs_searchapp_selected_text_color;
    public static final int flowtabs_shadow_end_color;
    public static final int flowtabs_shadow_start_color;
    public static final int flowtabs_touchsearch_normal_text_color;
    public static final int flowtabs_touchsearch_selected_text_color;
    public static final int foreground_material_dark = 2131689572;
    public static final int foreground_material_light = 2131689573;
    public static final int highlighted_text_material_dark = 2131689576;
    public static final int highlighted_text_material_light = 2131689577;
    public static final int hint_foreground_material_dark = 2131689578;
    public static final int hint_foreground_material_light = 2131689579;
    public static final int material_blue_grey_800 = 2131689591;
    public static final int material_blue_grey_900 = 2131689592;
    public static final int material_blue_grey_950 = 2131689593;
    public static final int material_deep_teal_200 = 2131689594;
    public static final int material_deep_teal_500 = 2131689595;
    public static final int material_grey_100 = 2131689596;
    public static final int material_grey_300 = 2131689597;
    public static final int material_grey_50 = 2131689598;
    public static final int material_grey_600 = 2131689599;
    public static final int material_grey_800 = 2131689600;
    public static final int material_grey_850 = 2131689601;
    public static final int material_grey_900 = 2131689602;
    public static final int primary_dark_material_dark = 2131689612;
    public static final int primary_dark_material_light = 2131689613;
    public static final int primary_material_dark = 2131689614;
    public static final int primary_material_light = 2131689615;
    public static final int primary_text_default_material_dark = 2131689617;
    public static final int primary_text_default_material_light = 2131689618;
    public static final int primary_text_disabled_material_dark = 2131689619;
    public static final int primary_text_disabled_material_light = 2131689620;
    public static final int ripple_material_dark = 2131689629;
    public static final int ripple_material_light = 2131689630;
    public static final int secondary_text_default_material_dark = 2131689633;
    public static final int secondary_text_default_material_light = 2131689634;
    public static final int secondary_text_disabled_material_dark = 2131689635;
    public static final int secondary_text_disabled_material_light = 2131689636;
    public static final int switch_thumb_disabled_material_dark = 2131689651;
    public static final int switch_thumb_disabled_material_light = 2131689652;
    public static final int switch_thumb_material_dark = 2131689703;
    public static final int switch_thumb_material_light = 2131689704;
    public static final int switch_thumb_normal_material_dark = 2131689653;
    public static final int switch_thumb_normal_material_light = 2131689654;
    public static final int ya_search_common_ExtPages_listBackground = 2131689671;
    public static final int ya_search_common_ExtPages_listDivider = 2131689672;
    public static final int ya_search_common_ExtPages_listHeaderBackground = 2131689673;
    public static final int ya_search_common_ExtPages_listHeaderText = 2131689674;
    public static final int ya_search_common_ExtPages_listItemText = 2131689675;
    /**
     * A lone blank final among literal-initialized fields; its value comes from R.color in the
     * static block, not from this line.
     */
    public static final int ya_search_common_FlowTabsView_selectionMarkColor;
    public static final int ya_search_common_default_background = 2131689677;
    public static final int ya_search_common_error_desc_text_color = 2131689678;
    public static final int ya_search_common_error_layout_background = 2131689679;
    public static final int ya_search_common_error_title_text_color = 2131689680;
    public static final int ya_search_common_raised_button_text_color = 2131689681;
    public static final int ya_search_common_secondary_raised_button_background_color = 2131689682;
    public static final int ya_search_common_secondary_raised_button_background_pressed_color = 2131689683;
    public static final int ya_search_common_web_content_separator_color = 2131689684;

    static {
        // Runs once, in textual order, when the class is initialized, and the JVM makes these
        // assignments visible to every thread that reads the fields afterwards. If any right-hand
        // side throws, initialization fails with ExceptionInInitializerError and later uses of the
        // class get NoClassDefFoundError.
        flowtabs_ioslike_background_color = R.color.flowtabs_ioslike_background_color;
        flowtabs_ioslike_normal_text_color = R.color.flowtabs_ioslike_normal_text_color;
        flowtabs_ioslike_selected_text_color = R.color.flowtabs_ioslike_selected_text_color;
        flowtabs_searchapp_normal_text_color = R.color.flowtabs_searchapp_normal_text_color;
        flowtabs_searchapp_selected_text_color = R.color.flowtabs_searchapp_selected_text_color;
        // These two take literals here rather than R.color values, yet they are still not
        // compile-time constants, because a final field is one only when its initializer sits in
        // its declaration. So flowtabs_shadow_end_color is read as 2131689568 at run time, just
        // like its R.color-copied neighbors.
        flowtabs_shadow_end_color = 2131689568;
        flowtabs_shadow_start_color = 2131689569;
        flowtabs_touchsearch_normal_text_color = R.color.flowtabs_touchsearch_normal_text_color;
        flowtabs_touchsearch_selected_text_color = R.color.flowtabs_touchsearch_selected_text_color;
        // No assignment reads another field of this class, so the lines may be reordered. Removing
        // one, or assigning a field twice, is a compile error.
        ya_search_common_FlowTabsView_selectionMarkColor = R.color.ya_search_common_FlowTabsView_selectionMarkColor;
    }
}
