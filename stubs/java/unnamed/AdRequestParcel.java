/* Stand-in for the ad SDK's request parcel, which can't be had: the parameters a request carries to the ad service. */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestParcel {
    public static final String TAG = "ads";

    public final List<String> parameters;
    public final Bundle mediationExtras = new Bundle();

    public AdRequestParcel(AdSettings settings) {
        this.parameters = new ArrayList<String>(settings.parameters);
    }
}
