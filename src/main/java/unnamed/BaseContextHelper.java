package unnamed;

import android.content.Context;

public class BaseContextHelper {

    public static AppComponents getAppComponent(Context context) {
        // The application context must implement ComponentProvider, or this throws
        // ClassCastException.
        return ((ComponentProvider) context.getApplicationContext()).getAppComponents();
    }

    public static ServiceComponent getActivityComponent(Context context) {
        // The context itself must implement ActivityComponentProvider; an application or wrapper
        // context throws ClassCastException.
        return ((ActivityComponentProvider) context).getActivityComponent();
    }
}
