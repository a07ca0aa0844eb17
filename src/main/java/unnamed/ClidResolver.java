package unnamed;

import android.text.TextUtils;

import com.yandex.metrica.YandexMetricaInternal;

import java.util.Map;

public final class ClidResolver {
    /**
     * Returns the clid that Metrica specifies for the current clid type,
     * or the default clid if Metrica specifies none.
     */
    public static String getClid() {
        String clid = findMetricaClid(ClidManager.clidType);
        if (clid != null) {
            new StringBuilder("Overriding clid: type [").append(ClidManager.clidType).append("], new clid is [")
                    .append(clid).append("]");
            return clid;
        } else {
            return ClidManager.getDefaultClid();
        }
    }

    /**
     * Returns the clid for the given type, preferring the one that Metrica specifies.
     *
     * @see #getClid()
     */
    public static String getClidForType(final String packageName, String clidType) {
        final String clid = findMetricaClid(clidType);
        if (clid != null) {
            new StringBuilder("Overriding clid: type [").append(clidType).append("], new clid is [")
                    .append(clid).append("]");
            return clid;
        } else {
            return ClidManager.getInstance().findClid(packageName, clidType);
        }
    }

    /**
     * Returns null for no Metrica clids, an unmapped type or an empty value, so callers fall back
     * to their own clid source.
     */
    private static String findMetricaClid(final String clidType) {
        final Map<String, String> clids = YandexMetricaInternal.getClids();
        if (CollectionUtils.isEmpty(clids)) {
            return null;
        }

        final String metricaClidType = ClidMapper.lookupClid(clidType);
        if (metricaClidType == null) {
            return null;
        }

        final String clid = clids.get(metricaClidType);
        // Empty strings are treated like missing entries.
        return TextUtils.isEmpty(clid) ? null : clid;
    }
}
