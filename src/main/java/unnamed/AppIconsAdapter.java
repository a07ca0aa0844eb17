/*
 * Backs the icon picker list, where each row shows a preference entry's label and the icon for the
 * entry value at the same position, read from the fragment's shared icon cache. On a cache miss,
 * the row's icon is hidden and a load task is posted to a handler on the fragment's background
 * thread. The task stores any icon it finds in the cache and then messages that handler with a
 * weak reference to the row holder. IconLoadHandler applies the icon and calls
 * notifyDataSetChanged, so the list redraws from the filled cache.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

final class AppIconsAdapter extends BaseAdapter {
    final AppIconsDialogFragment dialog;
    private LayoutInflater inflater;
    AppListManager iconStorage;
    Handler handler;

    /**
     * Requires the fragment's onCreate to have run: the handler is bound to the looper of the
     * fragment's thread, and this adapter and IconLoadHandler share the fragment's imageCache.
     */
    private AppIconsAdapter(AppIconsDialogFragment appIconsDialogFragment, Context context) {
        super();
        dialog = appIconsDialogFragment;
        inflater = LayoutInflater.from(context);
        iconStorage = AppListManager.getInstance(context);
        handler = new IconLoadHandler(appIconsDialogFragment.thread.getLooper(), appIconsDialogFragment.imageCache,
                new ListRefreshListener(this, appIconsDialogFragment), (byte) 0);
    }

    @Override
    public final int getCount() {
        // A preference with no entries gives an empty list rather than a NullPointerException.
        CharSequence[] entries = dialog.getPreference().getEntries();
        return entries == null ? 0 : entries.length;
    }

    @Override
    public final Object getItem(final int position) {
        return dialog.getPreference().getEntries()[position];
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // Icon names come from entry values and labels from entries at the same index, so entry
        // values must be at least as long as entries.
        final String iconName = (String) dialog.getPreference().getEntryValues()[position];
        View view = convertView;
        IconViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.app_icons_list_item, parent, false);
            holder = new IconViewHolder((TextView) view.findViewById(R.id.app_icons_item_label), (ImageView) view.findViewById(R.id.app_icons_item_icon), iconName);
            view.setTag(holder);
        }
        else {
            holder = (IconViewHolder) view.getTag();
            // A recycled row is pointed at its new name, and a load still queued reads the
            // holder's name only when handled, so the row gets the icon for what it shows at that
            // time.
            holder.iconName = iconName;
        }
        holder.label.setText((CharSequence) getItem(position));
        final Drawable drawable = dialog.imageCache.getIcon(iconName);
        if (drawable != null) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(drawable);
        }
        else {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.icon.setImageDrawable(null);
            final Handler handler = this.handler;
            // The weak reference lets a discarded holder be collected while its load is queued;
            // the handler then drops the message.
            final WeakReference reference = new WeakReference<IconViewHolder>(holder);
            handler.post(new IconLoadTask(this, iconName, reference));
        }
        return view;
    }

    AppIconsAdapter(final AppIconsDialogFragment appIconsDialogFragment, final Context context, byte b) {
        this(appIconsDialogFragment, context);
    }

    static final class ListRefreshListener implements ImageLoadListener {
        final AppIconsAdapter owner;
        final AppIconsDialogFragment fragment;

        ListRefreshListener(AppIconsAdapter adapter, AppIconsDialogFragment fragment) {
            owner = adapter;
            this.fragment = fragment;
        }

        @Override
        public final void onDataChanged() {
            owner.notifyDataSetChanged();
        }
    }

    static final class IconLoadTask implements Runnable {
        final AppIconsAdapter owner;
        final String iconName;
        final WeakReference reference;

        IconLoadTask(AppIconsAdapter outer, String iconName, WeakReference reference) {
            owner = outer;
            this.iconName = iconName;
            this.reference = reference;
        }

        @Override
        public final void run() {
            final Drawable drawable = owner.iconStorage.getAppIcon(ComponentKey.unflatten(iconName));
            if (drawable != null) {
                owner.dialog.imageCache.putIcon(iconName, drawable);
            }
            // The message is sent even when no icon was found, so IconLoadHandler still runs and
            // hides the row's icon.
            final Message message = owner.handler.obtainMessage();
            message.obj = reference;
            owner.handler.sendMessage(message);
        }
    }
}
