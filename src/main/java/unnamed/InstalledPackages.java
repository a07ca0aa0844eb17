/*
 * Returns the installed packages, calling PackageManager directly. Before API 22, if that call
 * throws, it falls back to parsing the output of the pm shell command.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class InstalledPackages {

    public static List<PackageInfo> getInstalledPackagesCompat(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packages;

        // From API 22 on the call is unguarded, so any exception reaches the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            packages = packageManager.getInstalledPackages(0);
        } else {
            try {
                packages = packageManager.getInstalledPackages(0);
            } catch (Exception e) {
                // Fall back to the package manager shell command
                packages = new ArrayList<>();
                Process process = null;
                BufferedReader buffer = null;
                try {
                    long startTime = System.currentTimeMillis();
                    // The command lists enabled packages one per line as package:<name>; the text
                    // after the first colon is looked up for its PackageInfo.
                    process = Runtime.getRuntime().exec("pm list packages -e");
                    buffer = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = buffer.readLine()) != null) {
                        packages.add(packageManager.getPackageInfo(line.substring(line.indexOf(':') + 1), 0));
                    }
                    process.waitFor();
                    long finishTime = System.currentTimeMillis();

                    ErrorReporter.reportMessage("[PROFILE] getInstalledPackages takes " + (finishTime - startTime) + "ms");
                } catch (InterruptedException | PackageManager.NameNotFoundException | IOException ioe) {
                } finally {
                    IoUtils.closeQuietly(buffer);
                }
            }
        }
        return packages;
    }
}
