/*
 * String names of recognition models, passed as the model argument of Recognizer.create. On the
 * platform path the model is only stored and returned by getModel. FREEFORM and GENERAL are marked
 * deprecated.
 */
package ru.yandex.speechkit;

public abstract class Recognizer$Model {
    static public final String NUMBERS = "numbers";

    static public final String NAMES = "names";

    static public final String QUERIES = "queries";

    static public final String MAPS = "maps";

    static public final String MUSIC = "music";

    static public final String NOTES = "notes";

    static public final String DATES = "dates";

    static public final String BUYING = "buying";

    @Deprecated
    static public final String FREEFORM = "freeform";

    @Deprecated
    static public final String GENERAL = "general";
}
