/*
 * Orders resolved activities by display label using the default locale's collation rules, with
 * each label fetched through the shared app list manager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

final class AppLabelComparator implements Comparator {
    private final AppListManager appManager;
    AppLabelComparator(final Context context) {
        appManager = AppListManager.getInstance(context);
    }
    @Override
    public int compare(final Object obj1, final Object obj2) {
        final ResolveInfo object1 = (ResolveInfo) obj1;
        final ResolveInfo object2 = (ResolveInfo) obj2;
        // A collator applies locale rules, so accented or mixed-case labels sort by those rules
        // rather than by raw char codes.
        final Collator collator = Collator.getInstance();
        final String title1 = appManager.getLabel(object1);
        final String title2 = appManager.getLabel(object2);
        return collator.compare(title1, title2);
    }
}
