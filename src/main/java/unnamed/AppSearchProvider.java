/*
 * Searches the installed launcher activities for those whose label contains the query, and returns
 * them as an AppSearchResult whose matched text is in bold. search hands off to searchApps, which
 * runs the scan on one background thread and waits up to three seconds for it. The activity list
 * from the package manager is cached in appCache until cacheExpiry, ten minutes after it was
 * fetched. The task reads and writes both fields on the one executor thread, so searches from this
 * provider do not overlap on them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AppSearchProvider extends SuggestProvider {
    /**
     * Ten minutes in milliseconds, 600000.
     */
    static final long cacheDuration = TimeUnit.MINUTES.toMillis(10);

    final Context context;
    /**
     * A single thread queues searches one after another; a timed-out search is cancelled so it
     * stops at its next interrupt check instead of holding up the next one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * A null list with expiry -1 means nothing is cached, so the first search always queries the
     * package manager.
     */
    List<ResolveInfo> appCache = null;
    long cacheExpiry = -1;

    @Override
    protected final ViewItem search(String query) throws InterruptedException {
        return searchApps(query);
    }

    public AppSearchProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns null when there is no package manager, no launcher activity, no match, or when the
     * task fails or times out.
     */
    private AppSearchResult searchApps(final String query) throws InterruptedException {
        Future<AppSearchResult> f = this.executor.submit(new Callable<AppSearchResult>() {
            @Override
            public final AppSearchResult call() throws InterruptedException {
                // The trimmed query is used both for matching and for the bold range, so " cam "
                // is treated as "cam".
                String request = query.trim();
                PackageManager pm = AppSearchProvider.this.context.getPackageManager();
                if (pm == null) {
                    return null;
                }

                long now = System.currentTimeMillis();
                List<ResolveInfo> apps;
                // The cache is used only while it is non-null and the current time is before
                // expiry; a list fetched at time t serves searches until t + 600000 ms.
                if (AppSearchProvider.this.appCache != null && now < AppSearchProvider.this.cacheExpiry) {
                    apps = AppSearchProvider.this.appCache;
                } else {
                    apps = AppSearchProvider.this.appCache = pm.queryIntentActivities(AppSearchProvider.launcherIntent, 0);
                    AppSearchProvider.this.cacheExpiry = now + AppSearchProvider.cacheDuration;
                }
                if (CollectionUtils.isEmpty(apps)) {
                    return null;
                }
                Locale locale = PluralResources.getLocale(AppSearchProvider.this.context);
                // Labels and query are lowercased in the app's locale, so "cam" matches "Camera".
                String lowerRequest = request.toLowerCase(locale);
                // The list is made lazily and stays null when nothing matches, which turns into a
                // null result at the end.
                List<AppCompletion> items = null;
                // Activities of this app's own package are left out of the results.
                String ownPkg = AppSearchProvider.this.context.getPackageName();
                int N = apps.size();
                for (int j = 0; j < N; j++) {
                    // Checked per entry so that cancel(true) after a timeout ends the loop;
                    // Thread.interrupted also clears the flag.
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }

                    ResolveInfo app = apps.get(j);
                    // Entries without activity info, activity name or application info are
                    // skipped, since a completion needs the package and activity name.
                    if (!(app.activityInfo == null || app.activityInfo.name == null || app.activityInfo.applicationInfo == null)) {
                        CharSequence labelSequence = app.loadLabel(pm);
                        if (labelSequence != null && labelSequence.toString().toLowerCase(locale).contains(lowerRequest)) {
                            // The list can be created by a match from this app's own package and
                            // then stay empty, which still ends in a null result.
                            if (items == null) {
                                items = new ArrayList<>(apps.size());
                            }

                            if (!TextUtils.equals(ownPkg, app.activityInfo.applicationInfo.packageName)) {
                                String label = labelSequence.toString();
                                // The match is found again in the display label to place the bold
                                // span; if the default locale finds no match, the label is shown
                                // without bold.
                                int matchIndex = label.toLowerCase(Locale.getDefault()).indexOf(request.toLowerCase(Locale.getDefault()));
                                CharSequence textToDisplay;
                                if (matchIndex != -1) {
                                    SpannableString boldLabel = new SpannableString(label);
                                    textToDisplay = boldLabel;
                                    // The span covers request.length() characters from the match:
                                    // label "Photo Camera" with "cam" bolds indices 6 to 9.
                                    boldLabel.setSpan(new StyleSpan(1), matchIndex, request.length() + matchIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                } else {
                                    textToDisplay = label;
                                }
                                String aPackage = app.activityInfo.applicationInfo.packageName;
                                String stringName = app.activityInfo.name;
                                items.add(new AppCompletion(textToDisplay, aPackage, stringName));
                            }
                        }
                    }
                }

                // A null or empty list gives null, so callers never get an empty result.
                return CollectionUtils.isEmpty(items) ? null : new AppSearchResult(items);
            }
        });
        try {
            // Waits at most 3000 ms; a timeout or task failure gives null, and the task itself
            // is cancelled.
            return f.get(3000, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | TimeoutException e) {
            // cancel(true) interrupts the running task, so the check in the loop throws and the
            // executor thread is freed.
            f.cancel(true);
            return null;
        }
    }

    /**
     * The MAIN action with LAUNCHER category matches the activities listed in the app launcher;
     * the intent is built once in the static block.
     */
    static final Intent launcherIntent;
    static {
        launcherIntent = new Intent("android.intent.action.MAIN");
        launcherIntent.addCategory("android.intent.category.LAUNCHER");
    }

}
