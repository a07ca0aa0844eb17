/* Stand-in for the push SDK's handler registry, which can't be had: keeps the handler the app registers. */
package unnamed;

import android.content.Context;

public final class PushHandlerRegistry {
    private static volatile DefaultPushHandler handler;

    private PushHandlerRegistry() {
    }

    public static void register(Context context, DefaultPushHandler pushHandler) {
        handler = pushHandler;
    }

    public static DefaultPushHandler getHandler() {
        return handler;
    }
}
