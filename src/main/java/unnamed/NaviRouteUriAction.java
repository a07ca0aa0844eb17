/*
 * Route handler that launches routes with a navigation route-building action; the public
 * constructor's byte argument is ignored.
 */
package unnamed;

import android.content.Context;

public final class NaviRouteUriAction extends RouteUriAction {

    public NaviRouteUriAction(Context context, byte ignored) {
        this(context);
    }

    private NaviRouteUriAction(Context context) {
        super(context);
    }

    @Override
    protected final String getActionName() {
        return "ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP";
    }
}
