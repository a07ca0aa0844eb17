/* Stand-in for the push SDK's default notification factory, which can't be had. */
package unnamed;

import com.arellomobile.android.push.utils.notification.AbsNotificationFactory;

public class BaseNotificationFactory extends AbsNotificationFactory {
}
