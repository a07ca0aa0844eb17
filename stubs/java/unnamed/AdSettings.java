/* Stand-in for the ad SDK's request settings, which can't be had: keeps the parameters added to a request. */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AdSettings {
    final Set<String> parameters = new LinkedHashSet<String>();

    public void addParameter(String parameter) {
        parameters.add(parameter);
    }
}
