/*
 * Plain holder whose package-visible final field gives other code direct access to the container.
 */
package unnamed;

import android.widget.FrameLayout;

/** The container of the AJAX results page's alerts (ajax_alert_container). */
public final class AlertController {
    final FrameLayout container;

    public AlertController(FrameLayout container) {
        this.container = container;
    }
}
