package unnamed;

import android.content.Context;

public class BaseContextHelper {

    public static AppComponents getAppComponent(Context context) {
        // The application context must implement AppComponentProvider, or this throws
        // ClassCastException.
        return ((AppComponentProvider) context.getApplicationContext()).getAppComponent();
    }

    public static ServiceComponent getActivityComponent(Context context) {
        // The context itself must implement ActivityComponentProvider; an application or wrapper
        // context throws ClassCastException.
        return ((ActivityComponentProvider) context).getActivityComponent();
    }
}
