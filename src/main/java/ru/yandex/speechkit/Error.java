/*
 * Carries an engine error as an immutable pair of code and message, and is Serializable so it can
 * be stored or passed between components. fromCode maps the known codes to fixed messages; any
 * other code keeps its value but gets the generic unknown message.
 */
package ru.yandex.speechkit;

import java.io.Serializable;

/**
 * An engine error: a code and its text. Code 0 means no error; the GUI chooses its screen by the
 * code (4 microphone, 7 and 8 network, 9 cancel, 10 no speech, 12 not available, 14 unknown).
 */
public class Error implements Serializable {
    /**
     * Fixed, so that serialised errors stay readable by this class.
     */
    private static final long serialVersionUID = 1L;

    private final int code;
    private final String string;

    public Error(int code, String string) {
        this.code = code;
        this.string = string;
    }

    public static Error fromCode(int code) {
        switch (code) {
            case 0: return new Error(0, "No error.");
            case 2: return new Error(2, "Audio recording error.");
            case 3: return new Error(3, "Audio playing error.");
            case 4: return new Error(4, "Microphone is not available.");
            case 7: return new Error(7, "Network error.");
            case 8: return new Error(8, "Server error.");
            case 9: return new Error(9, "Cancelled.");
            case 10: return new Error(10, "No speech detected.");
            case 12: return new Error(12, "Service is not available.");
            case 13: return new Error(13, "Service is busy.");
            // Codes 1, 5, 6, 11 and 14 land here too; for example fromCode(14) gives Error(14,
            // "Unknown error.").
            default: return new Error(code, "Unknown error.");
        }
    }

    public int getCode() {
        return code;
    }

    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return "Error(" + code + ", " + string + ")";
    }
}
