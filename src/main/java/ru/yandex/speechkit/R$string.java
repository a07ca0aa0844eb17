/*
 * Integer identifiers for interface text names: status texts such as analyzing, ready and speak,
 * error texts, four language names, and prompts such as retry and select.
 */
package ru.yandex.speechkit;

/**
 * Members are declared in alphabetical order, but the values are not in that order, because the
 * four ysk_gui_language_ entries use a separate range from 2131296703 to 2131296706.
 */
public final class R$string {
    public static final int ysk_gui_analyzing = 2131296583;
    public static final int ysk_gui_canceled = 2131296584;
    public static final int ysk_gui_cant_use_microphone = 2131296585;
    public static final int ysk_gui_choose_the_language = 2131296586;
    public static final int ysk_gui_connection_error = 2131296587;
    public static final int ysk_gui_default_error = 2131296588;
    public static final int ysk_gui_language_english = 2131296703;
    public static final int ysk_gui_language_russian = 2131296704;
    public static final int ysk_gui_language_turkish = 2131296705;
    public static final int ysk_gui_language_ukrainian = 2131296706;
    /**
     * The values resume here at 2131296589, one past ysk_gui_default_error, and rise by one
     * through ysk_gui_voice_search_not_available.
     */
    public static final int ysk_gui_no_match = 2131296589;
    public static final int ysk_gui_no_voice_detected = 2131296590;
    public static final int ysk_gui_please_wait = 2131296591;
    public static final int ysk_gui_ready = 2131296592;
    public static final int ysk_gui_retry = 2131296593;
    public static final int ysk_gui_searched_for = 2131296594;
    public static final int ysk_gui_select = 2131296595;
    public static final int ysk_gui_speak = 2131296596;
    public static final int ysk_gui_specify_your_inquiry = 2131296597;
    public static final int ysk_gui_unknown_error = 2131296598;
    public static final int ysk_gui_voice_search_not_available = 2131296599;
}
