/*
 * Binds a row of app suggestions to RecyclerView cells, showing each app's label and icon and
 * launching the app on tap. Icons come from an LruCache shared with every holder. On a cache miss,
 * binding hides the icon and sends the holder to a Handler on the given background thread. That
 * handler loads the drawable with AppIconLoader, caches it and posts it back to the icon view. The
 * posted update first checks that the holder still shows the same item, since a recycled holder
 * may be rebound while the load runs.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class AppIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AppSearchResult suggestItems;
    private final LayoutInflater inflater;
    final Context context;
    /**
     * Holds at most 30 icons and evicts the least recently used first; keys are the completions,
     * so a hit needs an equal package, activity and text.
     */
    final LruCache<ComponentKey, Drawable> iconCache = new LruCache<>(30);
    private Handler iconHandler;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.app_item_view, parent, false);
        return new AppIconViewHolder(view, iconCache);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppIconViewHolder viewHolder = (AppIconViewHolder) holder;
        final AppCompletion completion = suggestItems.items.get(position);
        viewHolder.item = completion;
        if (viewHolder.title != null) {
            viewHolder.title.setText(completion.text);
        }
        Drawable drawable = viewHolder.iconCache.get(completion);
        if (viewHolder.icon != null) {
            if (drawable != null) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageDrawable(drawable);
            } else {
                // Blanking the icon on a miss keeps a recycled cell from showing the previous
                // app's icon until the load finishes.
                viewHolder.icon.setVisibility(View.INVISIBLE);
                viewHolder.icon.setImageDrawable(null);
                // The handler ignores the message code and uses only the holder passed in obj.
                iconHandler.sendMessage(iconHandler.obtainMessage(0, viewHolder));
            }
        }
        viewHolder.itemView.setBackgroundResource(R.drawable.suggest_item_1_background);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoggerRegistry.getStatLogger().setExperiment(completion.packageName);
                Context context = view.getContext();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClassName(completion.packageName, completion.activityName);
                // NEW_TASK starts the app in its own task, and RESET_TASK_IF_NEEDED resets an
                // existing task of that app as a launch from the home screen would.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return suggestItems.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    public AppIconAdapter(Context context, AppSearchResult suggestItems, HandlerThread thread) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.suggestItems = suggestItems;
        iconHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final AppIconViewHolder holder = (AppIconViewHolder) msg.obj;
                // The key is read once here, because the holder may be rebound to another
                // completion before the posted update runs.
                final ComponentKey key = holder.item;
                final Drawable drawable = AppIconLoader.load(AppIconAdapter.this.context, key);
                // This put runs on the worker thread; LruCache synchronizes its own methods.
                iconCache.put(key, drawable);
                final ImageView icon = holder.icon;
                if (icon != null) {
                    icon.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reference comparison: if the holder now shows a different
                            // completion, the loaded icon belongs to the old item and is dropped.
                            if (holder.item != key) {
                                return;
                            }
                            icon.setVisibility(View.VISIBLE);
                            icon.setImageDrawable(drawable);
                        }
                    });
                }
            }
        };
    }
}
