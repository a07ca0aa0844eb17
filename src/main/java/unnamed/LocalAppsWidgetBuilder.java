/*
 * Renders one page of the local-apps widget as up to four app tiles inside a container layout. For
 * each slot it resolves an app with getLocalApp, sets its title and icon, and binds a click intent
 * that opens the app. It then fills empty slots with an add tile that opens the widget settings or
 * with a blank placeholder, and passes the result to decorate. Icons come from a file cache, from
 * an icon cached per category for apps that are not installed, or from a resource icon as the last
 * resort. getLocalApp prefers the stored shortcut for an index and falls back to default apps on
 * the first page only.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.RemoteViews;

import java.io.File;

import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.viewport.Card;
import ru.yandex.searchplugin.assistant.cards.LocalAppsCard;
import ru.yandex.searchplugin.widgets.big.preferences.BigWidgetSettingsActivity;

public final class LocalAppsWidgetBuilder extends CardWidget<LocalAppsCard> {

    /**
     * Tiles per page; together with the limit of 16 in getLocalApp this allows pages 0 to 3.
     */
    private static final int MAX_TILE_COUNT = 4;

    protected LocalAppsWidgetBuilder(Context context) {
        super(LocalAppsCard.class, context);
    }

    @Override
    public final RemoteViews createRemoteViews() {
        LocalAppsCard card2 = new LocalAppsCard();
        int cardNumber = 2;
        int pageNumber = nextIndex(cardNumber);
        RemoteViews mainTile = new RemoteViews(context.getPackageName(), R.layout.widget_local_apps);
        RemoteViews[] fetchedApps = new RemoteViews[MAX_TILE_COUNT];
        int lastFetchedTile = -1;

        for (int i = 0; i < MAX_TILE_COUNT; i++) {
            // Apps are numbered across pages: page 2, slot 1 reads app index 2 * 4 + 1 = 9.
            int appIndex = pageNumber * MAX_TILE_COUNT + i;
            ComponentKey app = getLocalApp(context, appIndex);
            if (app != null) {
                // Records the highest filled slot; slots before it may still be empty when
                // getLocalApp returned null for them.
                lastFetchedTile = i;
                AppListManager appListManager = AppListManager.getInstance(context);
                RemoteViews appTile = getTitleRes();
                String appTitle = appListManager.getAppTitle(app);
                appTile.setTextViewText(R.id.app_title, appTitle);
                Uri iconUri = null;
                if (BrowserIntents.isPackageInstalled(appListManager.appContext, app.packageName)) {
                    // The EMPTY key gets Uri.EMPTY, which is non-null, so the resource-icon
                    // fallback below is skipped for it.
                    if (ComponentKey.EMPTY.equals(app)) {
                        iconUri = Uri.EMPTY;
                    } else {
                        AppIconCache appIconCache = AppIconCache.getInstance(appListManager.appContext);
                        File file = appIconCache.getIconDir();
                        // The icon file is named by the app key inside the cache directory. The
                        // app's drawable is loaded and saved only when that file is absent, and
                        // the URI is built either way.
                        if (!new File(file, app.key).exists()) {
                            Drawable icon = AppIconLoader.load(appListManager.appContext, app);
                            Context context = appListManager.appContext;
                            BitmapDrawable bitmapDrawable = null;
                            if (icon == null) {
                            } else if (icon instanceof BitmapDrawable) {
                                bitmapDrawable = (BitmapDrawable) icon;
                            } else {
                                // Drawables that are not bitmaps are drawn onto an ARGB_8888
                                // bitmap of their intrinsic size so the cache can store them.
                                Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                icon.draw(canvas);
                                bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                            }
                            if (bitmapDrawable != null) {
                                appIconCache.saveIcon(app, bitmapDrawable.getBitmap());
                            }
                        }
                        iconUri = AppIconCache.getIconUri(app);
                    }
                } else {
                    // For an app whose package is not installed, the icon cached under its
                    // category is used when one exists; otherwise iconUri stays null.
                    AppComponentInfo appForKey = appListManager.getAppForKey(app.packageName);
                    if (appForKey != null) {
                        if (appListManager.hasCachedIcon(appForKey)) {
                            AppIconCache.getInstance(appListManager.appContext);
                            iconUri = AppIconCache.getIconUri(appForKey.category);
                        }
                    }
                }

                boolean hasIcon = iconUri != null;
                if (hasIcon) {
                    appTile.setImageViewUri(R.id.icon, iconUri);
                } else {
                    // Falls back to the resource icon of the matching app entry; when no entry
                    // exists the tile keeps its layout's default image.
                    AppComponentInfo appForKey = appListManager.getAppForKey(app.packageName);
                    if (appForKey != null) {
                        int iconResId = appListManager.getIconResId(appForKey);
                        appTile.setImageViewResource(R.id.icon, iconResId);
                    }
                }

                Uri appUri = LocalAppUriHandler.buildUri(app.packageName, app.activityName);
                // The slot index within the page is passed along with the intent.
                Intent openAppIntent = createRoleIntent(appUri, "widget", i);
                PendingIntent openAppPendingIntent = toPendingIntent(openAppIntent);
                appTile.setOnClickPendingIntent(R.id.app_view, openAppPendingIntent);
                fetchedApps[i] = appTile;
            }
        }

        // Empty slots up to the one after the last app open the widget settings
        for (int i = lastFetchedTile + 1; i >= 0; i--) {
            // Trace: with apps in slots 0 and 1, lastFetchedTile is 1, so i runs 2, 1, 0 and only
            // slot 2 becomes an add tile; with no apps, only slot 0 does. The i < MAX_TILE_COUNT
            // check skips i = 4 when slot 3 holds an app, and gaps before the last app also become
            // add tiles.
            if (i < MAX_TILE_COUNT && fetchedApps[i] == null) {
                Context localctx = context;
                RemoteViews inflate = getTitleRes();
                inflate.setImageViewResource(R.id.app_image, R.drawable.widget_local_apps_add);
                inflate.setTextViewText(R.id.app_title, localctx.getString(R.string.widget_local_apps_add_title));
                inflate.setOnClickPendingIntent(R.id.app_tile, PendingIntent.getActivity(localctx, 0, BigWidgetSettingsActivity.createIntent(localctx), PendingIntent.FLAG_UPDATE_CURRENT));
                fetchedApps[i] = inflate;
            }
        }

        // Blank slots start two past the last app, leaving room for the single add tile. For
        // example, 1 becomes 3, so only slot 3 is blank, and 3 becomes 5, so no slot is.
        lastFetchedTile += 2;

        // Remaining slots get a blank placeholder
        for (int i = lastFetchedTile; i < MAX_TILE_COUNT; i++) {
            fetchedApps[i] = new RemoteViews(context.getPackageName(), R.layout.widget_local_app_empty);
        }

        for (int i = 0; i < MAX_TILE_COUNT; i++) {
            // After the two fill loops all four slots are non-null, so the container always gets
            // exactly four children.
            mainTile.addView(R.id.tiles, fetchedApps[i]);
        }

        return decorate(mainTile, card2, cardNumber, "widget");
    }

    private RemoteViews getTitleRes() {
        Context context = this.context;
        // Picks the 2x1 tile layout when the widget is narrow, the 2x2 one otherwise.
        int app_title_res = !narrow ? R.layout.widget_local_app_tile_2x2 : R.layout.widget_local_app_tile_2x1;
        return new RemoteViews(context.getPackageName(), app_title_res);
    }

    @Override
    protected final WidgetCardType getCardType() {
        return WidgetCardType.LOCALAPPS;
    }

    public static ComponentKey getLocalApp(Context context, int index) {
        // Indices of 16 and above never resolve, which caps the widget at four pages of four.
        if (index >= 16) {
            return null;
        }
        LocalAppsStore inst = LocalAppsStore.getInstance(context);
        AppListManager instance = AppListManager.getInstance(context);
        ComponentKey shortcutApp = inst.getShortcutApp(index);
        // A stored shortcut is returned when its package is installed, or when the app list still
        // knows the package after ensureLoaded. Otherwise defaults fill only indices 0 to 3, and
        // later indices yield null.
        if (shortcutApp == null || !BrowserIntents.isPackageInstalled(context, shortcutApp.packageName)) {
            if (shortcutApp != null) {
                String packageName = shortcutApp.packageName;
                instance.ensureLoaded();
                if (instance.userAppMap.containsKey(packageName) || instance.defaultAppMap.containsKey(packageName)) {
                    return shortcutApp;
                }
            }
            return index < 4 ? getDefaultApp(context, index, inst) : null;
        } else {
            return shortcutApp;
        }
    }

    private static ComponentKey getDefaultApp(Context context, int index, LocalAppsStore inst) {
        ComponentKey defaultApp = inst.getDefaultApp(index);
        if (defaultApp != null) {
            return defaultApp;
        }
        // When no default is stored yet, the shortcuts are initialised and the lookup is tried
        // once more; the second result may still be null.
        ShortcutInitializer.initShortcuts(context);
        return inst.getDefaultApp(index);
    }
}
