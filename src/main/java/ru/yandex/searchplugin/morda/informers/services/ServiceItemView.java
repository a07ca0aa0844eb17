/*
 * Row layout that shows one service icon and title and opens the service's Uri when tapped. Every
 * constructor injects imageLoader and uriOpener from the search component, and onFinishInflate
 * looks up the icon and title children, so the view must be inflated from XML containing R.id.icon
 * and R.id.title before bind is called. bind loads the icon, sets the title and installs a click
 * listener that logs the position and key before passing the action Uri to uriOpener.
 */
package ru.yandex.searchplugin.morda.informers.services;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import ru.yandex.searchplugin.R;

import unnamed.LoggerRegistry;
import unnamed.SearchComponents;
import unnamed.BindableView;
import unnamed.ImageLoader;
import unnamed.UrlPolicy;

public class ServiceItemView extends LinearLayout implements BindableView<ServiceItem> {
    private ImageView iconView;
    private TextView titleView;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public UrlPolicy uriOpener;

    public ServiceItemView(Context context) {
        super(context);
        // Injection runs in every constructor so that both injected fields are set whichever way
        // the view is created.
        SearchComponents.getSearchComponent(getContext()).inject(this);
    }

    public ServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SearchComponents.getSearchComponent(getContext()).inject(this);
    }

    public ServiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SearchComponents.getSearchComponent(getContext()).inject(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ServiceItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        SearchComponents.getSearchComponent(getContext()).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until inflation finishes these stay null, and bind would fail on them.
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
    }

    @Override
    public final void bind(final ServiceItem item, final int position) {
        // Cancels any earlier image request for this ImageView before starting the new one.
        imageLoader.cancelRequest(iconView);
        imageLoader.createRequest(item.imageUrl).withDefaults().into(iconView);
        titleView.setText(item.text);
        // Each bind replaces the listener, so a click always uses the most recently bound item and
        // position.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key may be null, because ServiceItem does not require it.
                LoggerRegistry.getStatLogger().logServiceClick(position, item.key);
                uriOpener.shouldHandle(item.actionUri, 2);
            }
        });
    }
}
