/*
 * Integer identifiers for view names: containers, buttons, titles, the language icon and title,
 * the result list, and the speech_ mic back, progress and titles views.
 */
package ru.yandex.speechkit;

/**
 * Members are declared in alphabetical order by name, not in order of value.
 */
public final class R$id {
    public static final int bar_conatiner = 2131755583;
    public static final int cancel_button = 2131755584;
    /**
     * This value lies apart from the others, which fall between 2131755576 and 2131755592; every
     * value is still unique.
     */
    public static final int content_container = 2131755138;
    public static final int fragment_content = 2131755578;
    public static final int fragment_partial_result_container = 2131755581;
    public static final int fragment_partial_result_title = 2131755582;
    public static final int fragment_title = 2131755577;
    public static final int fragment_title_container = 2131755576;
    public static final int language_button = 2131755585;
    public static final int language_icon = 2131755587;
    public static final int language_title = 2131755588;
    public static final int layout_icon_image = 2131755586;
    public static final int main_btn = 2131755589;
    public static final int main_button_container = 2131755579;
    public static final int result_list = 2131755580;
    public static final int speech_mic_back = 2131755591;
    public static final int speech_progress = 2131755592;
    public static final int speech_titles = 2131755590;
}
