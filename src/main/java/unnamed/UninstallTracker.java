package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;

public final class UninstallTracker {

    private static final String[] browserActivityNames = {"BrowserActivity", "SBrowserMainActivity", "chrome.Main"};

    public static void startUninstallMonitor(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    runUninstallMonitor(context);
                }
            };
            new Thread(runnable).start();
        }
    }

    synchronized static void runUninstallMonitor(Context context) {
        boolean flag = false;
        final AppComponent searchComponent = SearchComponents.getSearchComponent(context);
        final AppPreferences prefs = searchComponent.getAppPreferences();
        if (prefs.isAdsEnabled2()) {
            if (prefs.getRetryCount() != 0) {
                flag = true;
            }
            final String applicationDataDir = context.getApplicationInfo().dataDir;
            final File uninstallTrackerCommand = new File(applicationDataDir, "_um_command");

            String browserActivity = findBrowserActivity(context);
            String command = null;
            if (browserActivity != null) {
                final Uri originalString = Uri.parse("https://uninstall.example/soft/extensions/goodbye/");
                final Uri.Builder uriBuilder = originalString.buildUpon();

                appendParam(uriBuilder, "stat", "uninstall");
                appendParam(uriBuilder, "yasoft", "searchapp");
                appendParam(uriBuilder, "app_ver", "5.129");
                appendParam(uriBuilder, "os", "android");
                appendParam(uriBuilder, "os_ver", Build.VERSION.RELEASE);
                appendParam(uriBuilder, "type", TabletUtils.isTablet(context.getApplicationContext()) ? "tablet" : "phone");
                appendParam(uriBuilder, "lang", PluralResources.from(context).getLanguage());
                appendParam(uriBuilder, "start_date", getInstallDate(context));
                appendParam(uriBuilder, "last_date", Long.toString(System.currentTimeMillis()));
                appendParam(uriBuilder, "uuid", getUuid(context));
                appendParam(uriBuilder, "did", getDid(context));
                ClidResolverHolder.getInstance();
                appendParam(uriBuilder, "clid", ClidResolver.getClid());

                final String fullGoodbyeUrl = uriBuilder.toString();
                command = new Formatter().format("/system/bin/am start --user 0 -a android.intent.action.VIEW -n %s -d '%s'", browserActivity, fullGoodbyeUrl).toString();
            }

            writeCommandFile(uninstallTrackerCommand, command);
            // The monitor binary is copied out of the assets when missing or when a refresh is requested
            final File monitorFile = new File(context.getCacheDir(), "uninstall_monitor");
            if (!monitorFile.exists() || flag) {
                String monitorPath = monitorFile.getAbsolutePath();
                AssetManager assets = context.getAssets();
                try {
                    InputStream input = assets.open("uninstall_monitor");
                    OutputStream output = new FileOutputStream(monitorPath);
                    FileUtils.copy(input, output);
                    input.close();
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    new StringBuilder("Failed to copy file from assets assetPath: ").append("uninstall_monitor").append(" outputPath: ").append(monitorPath);
                }
            }

            try {
                monitorFile.setExecutable(true);
                Runtime.getRuntime().exec(new String[]{monitorFile.getAbsolutePath(), context.getApplicationInfo().dataDir, "_um_command", "_um_terminate"});
            } catch (IOException e) {
                new StringBuilder("Failed to start monitor: ").append(monitorFile.getAbsolutePath());
            }

            if (flag) {
                prefs.setMode(0);
            }
        } else {
            writeCommandFile(new File(context.getApplicationInfo().dataDir, "_um_command"), "");
        }
    }

    private static void writeCommandFile(File commandFile, String uninstallTrackerCommand) {
        try {
            PrintWriter printWriter = new PrintWriter(commandFile);

            try {
                printWriter.println(uninstallTrackerCommand);
            } finally {
                printWriter.close();
            }
        } catch (IOException e) {
            new StringBuilder("Failed to update goodye command file: ").append(commandFile.getAbsolutePath());
        }

    }

    private static String findBrowserActivity(final Context context) {
        final Intent browserIntent = new Intent("android.intent.action.VIEW");
        final PackageManager packageManager = context.getPackageManager();
        browserIntent.setDataAndType(Uri.parse("http://browser.example"), "text/html");
        final List allBrowsers = packageManager.queryIntentActivities(browserIntent, 0);
        final String[] preferredBrowsers = browserActivityNames;
        final int length = preferredBrowsers.length;
        int index = 0;
        while (index < length) {
            final String browserActivity = preferredBrowsers[index];
            for (Iterator iterator = allBrowsers.iterator(); iterator.hasNext(); ) {
                ResolveInfo candidate = (ResolveInfo) iterator.next();
                final ActivityInfo candidateInfo = candidate.activityInfo;
                if (candidateInfo.name.contains(browserActivity) && candidateInfo.packageName.contains("android")) {
                    String preferredBrowser = candidate.activityInfo.packageName + "/" + candidate.activityInfo.name;
                    return preferredBrowser;
                }
            }
            ++index;
        }

        return null;
    }

    private static void appendParam(final Uri.Builder uriBuilder, final String key, final String value) {
        if (!TextUtils.isEmpty(value)) {
            uriBuilder.appendQueryParameter(key, value);
        }
    }

    private static String getUuid(final Context context) {
        final AppComponent searchComponent = SearchComponents.getSearchComponent(context);
        final PreferencesProvider preferencesProvider = searchComponent.getPreferencesProvider();
        try {
            final IdentityInfo identityInfo = preferencesProvider.getIdentifiers();
            return identityInfo != null && identityInfo.isValid() ? identityInfo.uuid : null;
        } catch (InterruptedException e) {
            return null;
        }
    }

    private static String getDid(final Context context) {
        final AppComponent searchComponent = SearchComponents.getSearchComponent(context);
        final PreferencesProvider preferencesProvider = searchComponent.getPreferencesProvider();
        try {
            IdentityInfo identityInfo = preferencesProvider.getIdentifiers();
            return identityInfo != null && identityInfo.isValid() ? identityInfo.deviceId : null;
        } catch (InterruptedException e) {
            return null;
        }
    }

    private static String getInstallDate(final Context context) {
        final String packageName = context.getPackageName();
        try {
            final PackageManager packageManager = context.getPackageManager();
            final PackageInfo applicationPackageInfo = packageManager.getPackageInfo(packageName, 0);
            return Long.toString(applicationPackageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
