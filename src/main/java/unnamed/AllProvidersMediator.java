/*
 * Finds the exported content providers whose authority ends in .ymoblogger and runs one
 * ProviderCallbacks object over them in three steps: onProvidersFound with the filtered list,
 * onProviderCall once per provider with its index and the total, then createResult, whose value is
 * returned. If the package query fails, a warning tech event is reported and the pass goes on with
 * no providers, so the callbacks still run and still produce a result. When nothing matches, the
 * filtered list is null rather than empty, so every callback must handle a null list.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.se.log.TechEventSeverity;

/**
 * A mediator for provider operations.
 * Allows to operate on any available ymoblogger provider.
 * <p/>
 * <p>The supplied ProviderCallbacks object is told about the found providers, is called for each of them,
 * and its result is returned from iterateOnProviders().
 */
public final class AllProvidersMediator {

    private static final String TAG = "[YLogger:AllProvidersOperationsMediator]";

    @SuppressWarnings("unchecked")
    public static <T> T iterateOnProviders(final Context context,
                                           final ProviderCallbacks<T> callbacks,
                                           final String authority) {
        List<ProviderInfo> providerInfos = null;
        // Stays 0 when authority is null, and queryContentProviders then lists providers from all
        // processes. A non-null value narrows the query to that process name, and the uid becomes
        // this process's uid.
        int processCount = 0;
        final ContentResolver contentResolver = context.getContentResolver();

        final PackageManager pm = context.getPackageManager();
        if (authority != null) {
            processCount = Process.myUid();
        }

        try {
            providerInfos = pm.queryContentProviders(authority, processCount, 0);
        } catch (RuntimeException ex) {
            YLogger.reportTechEvent(TechEventSeverity.WARN, "AllProvidersOperationsMediator", "RuntimeException when executing iterateOnProviders on " + callbacks.getClass().getSimpleName());
        }

        // keep only exported providers whose authority ends with ".ymoblogger"
        providerInfos = filterProviders(providerInfos);

        callbacks.onProvidersFound(context, providerInfos);

        if (providerInfos != null && providerInfos.size() > 0) {
            final int totalProviderInfos = providerInfos.size();
            // Counts from 0, so with three providers the calls get indexes 0, 1 and 2, each with a
            // total of 3.
            int providerIndex = 0;
            for (final ProviderInfo providerInfo : providerInfos) {
                callbacks.onProviderCall(context, providerInfo, contentResolver, providerIndex++, totalProviderInfos);
            }
        } else {
            YLogger.debug(TAG, "providerInfos == null || providerInfos.size == 0: ");
        }

        // Reached even when no provider matched, in which case createResult gets null.
        return callbacks.createResult(context, providerInfos);

    }

    /**
     * Returns the exported ymoblogger providers, or null if there are none.
     */
    private static List<ProviderInfo> filterProviders(final List<ProviderInfo> rawProviderInfos) {

        // Created only on the first match, which is why an input with no match returns null. For
        // example, an exported a.ymoblogger plus b.other gives a one-element list, while b.other
        // alone gives null.
        List<ProviderInfo> providerInfos = null;
        if (rawProviderInfos != null) {
            for (ProviderInfo providerInfo : rawProviderInfos) {
                if (providerInfo != null) {
                    if (providerInfo.exported && providerInfo.authority != null) {
                        if (providerInfo.authority.endsWith(".ymoblogger")) {
                            if (providerInfos == null) {
                                providerInfos = new ArrayList<ProviderInfo>();
                            }
                            providerInfos.add(providerInfo);
                        }
                    }
                }
            }
        }
        return providerInfos;
    }
}
