/* Stand-in for the ad SDK, which can't be had: the mediation adapter source; keeps the extras of the last request taken. */
package unnamed;

import android.os.Bundle;

public final class AdapterCreator {
    Bundle mediationExtras;
}
