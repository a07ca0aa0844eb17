package unnamed;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

public final class CompositeMapProvider implements Provider<Map<String, String>> {
    private final List<Provider<Map<String, String>>> providers;

    public CompositeMapProvider() {
        providers = new ArrayList(4);
    }

    @Override
    public final Map<String, String> get() {
        Map<String, String> result;
        if (providers.isEmpty()) {
            result = Collections.emptyMap();
        } else {
            result = new ArrayMap(16);
            int size = providers.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> map = providers.get(i).get();
                if (CollectionUtils.isNotEmpty(map)) {
                    result.putAll(map);
                }
            }
        }
        return result;
    }

    public final void addProvider(Provider<Map<String, String>> provider) {
        providers.add(provider);
    }
}
