/*
 * CrashReporter backed by CrashKit that records exceptions, breadcrumb messages and version keys.
 * The constructor initializes the kits and then stores the previous app version. If initialization
 * failed, each later method skips CrashKit silently. IllegalStateException from any CrashKit call
 * is swallowed, so no method here throws because of the crash backend.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class AppCrashReporter implements CrashReporter {

    public AppCrashReporter(Context application) {
        try{
            // A missing native library surfaces as UnsatisfiedLinkError; it and KitInitException
            // are both swallowed, so the app still starts, just without crash reporting.
            KitManager.initialize(application, new CrashKit(), new NativeCrashKit());
        }catch(UnsatisfiedLinkError | KitInitException e) {
            //lint
        }
        if(KitManager.isInitialized()) {
            try{
                CrashKit.getValue("BUILD_NUMBER");
            }catch(IllegalStateException ignored) {
                //lint
            }
        }
        // Runs after kit setup so the value can be stored; it is dropped when initialization
        // failed.
        setPreviousVersion(VersionTracker.getPreviousVersion(application));
    }

    @Override
    public final void setPreviousVersion(String version) {
        if(KitManager.isInitialized()) {
            try{
                CrashKit.setString("APP_PREV_VERSION_NAME", version);
            }catch(IllegalStateException ignored) {
                //lint
            }
        }
    }

    @Override
    public final void logException(Throwable throwable, boolean critical) {
        if(KitManager.isInitialized()) {
            try{
                CrashKit.logException(throwable);
            }catch(IllegalStateException ignored) {
                //lint
            }
        }
        if(critical) {
            throwable.getMessage();
        }else{
            throwable.getMessage();
        }
    }

    @Override
    public final void logMessage(String message) {
        // TextUtils.isEmpty treats null and "" alike, so neither is logged.
        if(!TextUtils.isEmpty(message)) {
            if(KitManager.isInitialized()) {
                try{
                    CrashKit.log(message);
                }catch(IllegalStateException ignored) {
                    //lint
                }
            }
        }
    }

    @Override
    public final void setWebViewVersion(String userAgent) {
        if(userAgent != null) {
            // Nothing is recorded when the user agent is null or yields no Chrome version.
            String webViewVersion = UserAgentProvider.extractChromeVersion(userAgent);
            if(webViewVersion != null) {
                if(KitManager.isInitialized()) {
                    try{
                        CrashKit.setString("WEB_VIEW_VERSION", webViewVersion);
                    }catch(IllegalStateException ignored) {
                        //lint
                    }
                }
            }
        }
    }
}
