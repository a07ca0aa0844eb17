/* Stand-in for the ad SDK's banner view, which can't be had: an empty frame that takes no room and shows no ad. */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdViewBase extends FrameLayout {
    public AdViewBase(Context context) {
        super(context);
        setVisibility(View.GONE);
    }
}
