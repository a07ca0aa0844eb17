/*
 * The four languages the GUI offers. Each has a locale code and the names of its title string and
 * icon drawable, which are turned into ids through ResourceRegistery. Codes are compared only by
 * their first two characters, so any code with the same language prefix matches, whatever region
 * follows it.
 */
package ru.yandex.speechkit.gui;

public enum SupportedLanguage {
    RUSSIAN("ru-RU", "ysk_gui_language_russian", "ysk_ic_russia"),
    ENGLISH("en-EN", "ysk_gui_language_english", "ysk_ic_english"),
    TURKISH("tr-TR", "ysk_gui_language_turkish", "ysk_ic_turkey"),
    UKRAINIAN("uk-UA", "ysk_gui_language_ukrainian", "ysk_ic_ukraine");

    private String code;
    private String titleRes;
    private String drawableRes;

    public static boolean containCode(String code) {
        return getByCode(code) != null;
    }

    public static SupportedLanguage getByCode(String languageCode) {
        SupportedLanguage result = null;
        // For example, "en-US" becomes "en" and matches ENGLISH ("en-EN"). Null or one-character
        // input becomes "", which no constant matches, so the result is null. The comparison is
        // case-sensitive, so "EN-us" finds nothing.
        languageCode = getLanguageCode(languageCode);

        for (SupportedLanguage item : values()) {
            if (getLanguageCode(item.getCode()).equals(languageCode)) {
                result = item;
                break;
            }
        }
        return result;
    }

    SupportedLanguage(String code, String titleRes, String drawableRes) {
        this.code = code;
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }

    public final String getCode() {
        return code;
    }

    /**
     * The id is resolved on each call, and the registry's cache makes repeated calls cheap.
     */
    public final int getTitleRes(ResourceRegistery R) {
        return R.get("string", titleRes);
    }

    public final int getDrawableRes(ResourceRegistery R) {
        return R.get("drawable", drawableRes);
    }


    /**
     * Returns "" for null or for input shorter than two characters. Otherwise it returns the first
     * two characters, for example "uk-UA" gives "uk".
     */
    public static String getLanguageCode(String fullCode) {
        if (fullCode == null) {
            return "";
        } else {
            if (fullCode.length() < 2) {
                return "";
            } else {
                return fullCode.substring(0, 2);
            }
        }
    }
}
