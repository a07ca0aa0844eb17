/*
 * Route handler that launches routes with a maps route-building action; the public constructor's
 * byte argument is ignored.
 */
package unnamed;

import android.content.Context;

public final class MapsRouteUriAction extends RouteUriAction {

    public MapsRouteUriAction(Context context, byte ignored) {
        this(context);
    }

    private MapsRouteUriAction(Context context) {
        super(context);
    }

    @Override
    protected final String getActionName() {
        return "ru.yandex.yandexmaps.action.BUILD_ROUTE_ON_MAP";
    }
}
