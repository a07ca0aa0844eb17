/*
 * Shows one app entry in an apps card: a title, an icon loaded from a URL, and a click that
 * records the tap and opens the app. onFinishInflate looks up the child views and the shared image
 * loader, and bind then fills them from an AppItem, so a view must finish inflating before its
 * first bind.
 */
package ru.yandex.searchplugin.morda.cards.apps;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.yandex.searchplugin.R;
import ru.yandex.viewport.mordav3.pojo.AppsCard;

import unnamed.AppItem;
import unnamed.BindableView;
import unnamed.BrowserIntents;
import unnamed.ImageGroupQueries;
import unnamed.ImageLoader;
import unnamed.MordaCardLogger;
import unnamed.Prefs;
import unnamed.SearchComponents;
import unnamed.TextHelper;

public class AppItemView extends LinearLayout implements BindableView {

    /**
     * One logger is shared by every item view, and each click reports through it with the item's
     * position.
     */
    static final MordaCardLogger appsCardLogger = new MordaCardLogger(AppsCard.class);

    private ImageView imageView;
    private TextView titleView;
    private ImageLoader imageLoader;

    @Override
    public final void bind(final Object o, final int position) {
        // The bound object must be an AppItem, and any other type fails this cast.
        final AppItem item = (AppItem) o;
        final String title = item.title;
        // A title of two or more words may wrap onto two lines, while a single word stays on one
        // line.
        if (TextHelper.countWords(title) > 1) {
            titleView.setSingleLine(false);
            titleView.setMaxLines(2);
        } else {
            titleView.setSingleLine(true);
        }
        titleView.setText(title);
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(final View view) {
                Prefs.sendEvent(AppItemView.this.getContext(), "event.morda.apps", false);
                appsCardLogger.logViewEvent(view, position, "scrollable_content_item");
                BrowserIntents.openAppOrFallback(view.getContext(), item.packageName, true, item.url, null);
            }
        });
        // Cancelling first stops an icon requested by an earlier bind of this view from arriving
        // after the new one. The placeholder covers the gap until the new icon loads.
        imageLoader.cancelRequest(imageView);
        imageView.setImageResource(R.drawable.ic_apps_card_placeholder);
        ImageGroupQueries.tagImageGroupSmall(imageLoader.createRequest(item.iconUrl)).fit()
                .placeholder(R.drawable.ic_apps_card_placeholder).into(imageView);
    }

    public AppItemView(Context context) {
        super(context);
    }

    public AppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AppItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = (ImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);
        imageLoader = SearchComponents.getSearchComponent(getContext()).getImageLoader();
    }
}
