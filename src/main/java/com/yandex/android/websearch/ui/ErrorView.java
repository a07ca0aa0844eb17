/*
 * Error screen view that inflates its own layout of a title, a description and a refresh button.
 * It offers setters for the two texts and for the button's visibility. A click on the refresh
 * button calls onRetry on the listener set through setOnUpdateListener, if one is set.
 */
package com.yandex.android.websearch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.IdResources;
import unnamed.LoadCallback;

public class ErrorView extends FrameLayout {
    private TextView messageView;
    private Button refreshButton;
    /**
     * Read at click time, so it can be set or replaced after the view is built; while it is null,
     * clicks do nothing.
     */
    LoadCallback updateListener;
    private TextView titleView;

    public ErrorView(Context context) {
        super(context);
        this.initViews();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    /**
     * Every constructor calls this, so the view fields are set before any setter can run. The
     * layout is inflated with this view as its parent.
     */
    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.ya_search_common_view_error, this);
        this.titleView = (TextView) this.findViewById(IdResources.ya_search_common_error_title);
        this.messageView = (TextView) this.findViewById(IdResources.ya_search_common_error_description);
        this.refreshButton = (Button) this.findViewById(IdResources.ya_search_common_error_refresh_button);
        this.refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (ErrorView.this.updateListener != null) {
                    ErrorView.this.updateListener.onRetry();
                }
            }
        });
    }

    public void setErrorTitle(String errorTitle) {
        this.titleView.setText(errorTitle);
    }

    /**
     * Takes a string resource id, which TextView.setText resolves.
     */
    public void setErrorTitle(int errorTitleId) {
        this.titleView.setText(errorTitleId);
    }

    public void setErrorMessage(String errorMessage) {
        this.messageView.setText(errorMessage);
    }

    /**
     * Takes a string resource id, which TextView.setText resolves.
     */
    public void setErrorMessage(int errorMessageId) {
        this.messageView.setText(errorMessageId);
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setUpdateButtonVisibility(int visibility) {
        this.refreshButton.setVisibility(visibility);
    }

    public void setOnUpdateListener(LoadCallback updateListener) {
        this.updateListener = updateListener;
    }
}
