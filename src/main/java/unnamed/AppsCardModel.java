/*
 * Turns an AppsCard into the lists the apps card shows. Every app block with text, icon URL and
 * package name becomes an AppItem in allApps, and those whose package is not among the installed
 * applications also go into missingApps. The card is active only while missingApps is non-empty,
 * and only the missing apps' icons are preloaded. With no apps in the card or a null context, both
 * lists stay empty and the card is inactive.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.yandex.viewport.mordav3.pojo.AppBlock;
import ru.yandex.viewport.mordav3.pojo.AppsCard;

public final class AppsCardModel extends CardItemImpl<AppsCard> {
    /**
     * Subset of allApps in the same order; the holder's receiver clears and refills it when
     * packages change.
     */
    @NonNull
    final List<AppItem> missingApps;
    @NonNull
    final List<AppItem> allApps;
    @Nullable
    final String title;

    public AppsCardModel(@NonNull final AppsCard card, @Nullable Context context) {
        super(card);
        this.missingApps = new ArrayList<>(16);
        this.allApps = new ArrayList<>(16);
        // The context is needed to query the PackageManager; the installed list is fetched once
        // and reused for every app.
        if (card.getApps() != null && context != null) {
            final List<ApplicationInfo> pkg_infos = getInstalledPackages(context);
            for (AppBlock app : card.getApps()) {
                String url_format = null;
                String app_name = null;
                // The package name and URL template come from the block's action map; with no map,
                // both stay null.
                Map<String, String> actions = GeoIdParser.getMapData(app.getActions());
                if (actions != null) {
                    app_name = actions.get("package");
                    url_format = actions.get("url");
                }
                final String image_url = GeoIdParser.getUrl(app.getImage());
                final String text = GeoIdParser.getText(app.getText());

                AppItem model_item;
                // An item is kept only when text, icon URL and package name are all non-null; the
                // URL template may be null. Blocks failing this check are dropped from both lists.
                if ((text == null || image_url == null || app_name == null) ? false : true) {
                    model_item = new AppItem(app_name, url_format, image_url, text, app);
                } else {
                    model_item = null;
                }

                if (model_item != null) {
                    if (!isInstalled(pkg_infos, model_item)) this.missingApps.add(model_item);
                    this.allApps.add(model_item);
                }
            }
        }
        this.title = GeoIdParser.getTitleText(this.card.getTitle());
    }

    /**
     * Fetches every installed application with metadata; callers pass the result to isInstalled
     * for each app instead of querying once per item.
     */
    static List<ApplicationInfo> getInstalledPackages(Context context) {
        final PackageManager pkg_manager = context.getPackageManager();
        return pkg_manager.getInstalledApplications(PackageManager.GET_META_DATA);
    }

    /**
     * Linear scan comparing package names exactly; returns false for an empty list. Each
     * info.packageName must be non-null, because equals is called on it.
     */
    static boolean isInstalled(List<ApplicationInfo> pkg_infos, AppItem model_item) {
        boolean equal = false;
        for (ApplicationInfo info : pkg_infos) {
            if (info.packageName.equals(model_item.packageName)) {
                equal = true;
                break;
            }
        }
        return equal;
    }

    @Override
    public final boolean isActive() {
        return this.missingApps.size() > 0;
    }

    @Override
    public final List<RequestBuilder> getItems(ImageLoader imageLoader) {
        return null;
    }

    @Override
    public final List<RequestBuilder> getExtraItems(ImageLoader imageLoader) {
        List<RequestBuilder> iconPreloadRequests = new ArrayList<>();
        // Only preload for apps that are not installed
        for (AppItem app : this.missingApps) {
            iconPreloadRequests.add(imageLoader.createRequest(app.iconUrl));
        }
        return iconPreloadRequests;
    }
}
