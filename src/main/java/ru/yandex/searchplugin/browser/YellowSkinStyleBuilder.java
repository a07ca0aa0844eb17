/*
 * Builds a YellowSkinStyle that starts from the resource default colors, reached through
 * YellowSkinActivity.styleBuilder because the constructor is package-private. Each setter parses a
 * color string into the single Style instance held in the public style field, and that instance is
 * what goes into createIntent.
 */
package ru.yandex.searchplugin.browser;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.support.v4.content.ContextCompat;

public final class YellowSkinStyleBuilder {
    /**
     * The same object is mutated by every setter, so a setter called after the style has been
     * taken still changes it.
     */
    public final Style style;

    YellowSkinStyleBuilder(Context context) {
        int defaultToolbarColor = ContextCompat.getColor(context, R.color.yellow_skin_toolbar_background);
        int defaultTitleColor = ContextCompat.getColor(context, R.color.yellow_skin_toolbar_title);
        style = new Style(defaultToolbarColor, defaultTitleColor);
    }

    public final YellowSkinStyleBuilder setToolbarColor(String hexColor) {
        try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and some color names. An unparsable
            // string throws IllegalArgumentException, which is swallowed, so the earlier color
            // stays.
            int color = Color.parseColor(hexColor);
            style.toolbarColor = color;
        } catch (IllegalArgumentException ignored) {}
        return this;
    }

    public final YellowSkinStyleBuilder setTitleColor(String hexColor) {
        try {
            int color = Color.parseColor(hexColor);
            style.titleColor = color;
        } catch (IllegalArgumentException ignored) {}
        return this;
    }

    public static final class Style implements YellowSkinStyle {
        public static final Creator<Style> CREATOR = new StyleCreator();

        int toolbarColor;
        int titleColor;

        public Style(int toolbarColor, int titleColor) {
            this.toolbarColor = toolbarColor;
            this.titleColor = titleColor;
        }

        @Override
        public final int getToolbarColor() {
            return toolbarColor;
        }

        @Override
        public final int getTitleColor() {
            return titleColor;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(toolbarColor);
            dest.writeInt(titleColor);
        }

        static final class StyleCreator implements Creator<Style> {

            @Override
            public final Style createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so the first readInt is the toolbar
                // color, matching the order writeToParcel uses.
                return new Style(source.readInt(), source.readInt());
            }

            @Override
            public final Style[] newArray(int size) {
                return new Style[size];
            }
        }
    }
}
