/*
 * Builds an icon entry with a title, a link and an image source for a web view. The informer
 * constructor fills all three; other callers start from an empty instance and use the setters. The
 * title comes from the informer's text if present, otherwise from its quantity written as a number
 * followed by its unit.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.mordav3.pojo.InformerBlock;

import unnamed.ImageCell2;

public class IconWebViewModel {
    private String mTitle;
    private String mHref;
    private String mSrc;

    public IconWebViewModel() {
    }

    public IconWebViewModel(InformerBlock informer) {
        ImageCell2 icon = informer.getImage();
        // With no image cell, mSrc stays null.
        if (icon != null) {
            mSrc = icon.src;
        }
        mTitle = extractTitle(informer);
        mHref = WebViewModelUtils.getStringUriFromActions(informer);
    }

    /**
     * Text wins over quantity, and the result is null when the informer has neither.
     */
    public static String extractTitle(InformerBlock informer) {
        TextCell textCell = informer.getText();
        if (textCell != null) {
            return textCell.getText();
        }
        if (informer.getQuantity() != null) {
            return quantityToString(informer.getQuantity());
        }
        return null;
    }

    /**
     * Value and unit are joined with no separator, so 12 with unit "%" gives "12%"; a null value
     * gives an empty string even when a unit is set.
     */
    private static String quantityToString(QuantityCell quantity) {
        final StringBuilder builder = new StringBuilder();
        final Number value = quantity.getValue();
        if (value != null) {
            builder.append(value.toString());
            final Object unit = quantity.getUnit();
            if (unit != null) {
                builder.append(unit.toString());
            }
        }
        return builder.toString();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getHref() {
        return mHref;
    }

    public void setHref(String href) {
        mHref = href;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setSrc(String src) {
        mSrc = src;
    }
}
