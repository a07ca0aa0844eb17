/*
 * Holds the icon, title and root view of one language item and keeps its highlight in line with a
 * selected flag. Colours and resources are read from the owning LanguageView.
 */
package ru.yandex.speechkit.gui.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for list item views.
 */
class ViewHolder {

    boolean isSelected;

    final LanguageView languageView;

    ImageView icon;

    TextView title;

    View container;

    ViewHolder(LanguageView languageView, View view) {
        this.languageView = languageView;
        isSelected = false;
        icon = (ImageView) view.findViewById(languageView.R.get("id", "language_icon"));
        title = (TextView) view.findViewById(languageView.R.get("id", "language_title"));
        this.container = view;
    }

    public void setSelected(boolean isSelected) {
        // Only a change of state repaints, so the repeated calls made on every animation frame
        // leave an unchanged item alone.
        if (this.isSelected && !isSelected) {
            icon.setBackgroundResource(0);
            title.setTextColor(languageView.disabledTextColor);
        } else if (!this.isSelected && isSelected) {
            icon.setBackgroundResource(languageView.R.get("drawable", "ysk_selected_language_background"));
            title.setTextColor(Color.BLACK);
        }
        this.isSelected = isSelected;
    }
}
