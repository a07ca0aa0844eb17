/*
 * Reads a script asset once, caches its text in a volatile field, and builds a call expression by
 * appending two arguments. In compact mode the lines are joined without newlines. For example,
 * boolArg true and objectRef 7 give the script text followed by "(true, 7);".
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class ScriptLoader {
    private final boolean compact;
    private volatile String scriptCache = null;

    public ScriptLoader(boolean compactScript) {
        this.compact = compactScript;
    }

    public final String buildCall(Context context, String boolArg, String objectRef) throws IOException {
        String scriptText = this.scriptCache;
        if (scriptText == null) {
            scriptText = loadScript(context);
            scriptCache = scriptText;
        }
        return scriptText + "(" + boolArg + ", " + objectRef + ");";
    }

    private String loadScript(Context context) throws IOException {
        InputStream stream = context.getAssets().open("YandexApplicationsAPIBackend.js");
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(stream));
        try {
            while (true) {
                String line = br.readLine();
                if (line != null) {
                    sb.append(line);
                    if (!compact) {
                        sb.append('\n');
                    }
                } else {
                    return sb.toString();
                }
            }
        } finally {
            // The reader is closed even when readLine throws, which also closes the asset stream.
            br.close();
        }
    }
}
