/*
 * Plain value holder with public final fields, set once by the constructor in declaration order.
 * Nothing is checked, so any field may be null.
 */
package unnamed;

import ru.yandex.viewport.mordav3.pojo.AppBlock;

/**
 * One app the apps card offers: its package, the store link, its icon, its name and the block it
 * came from.
 */
public final class AppItem {
    public final String packageName;
    public final String url;
    public final String iconUrl;
    public final String title;
    public final AppBlock block;

    public AppItem(String packageName, String url, String iconUrl, String title, AppBlock block) {
        this.packageName = packageName;
        this.url = url;
        this.iconUrl = iconUrl;
        this.title = title;
        this.block = block;
    }
}
