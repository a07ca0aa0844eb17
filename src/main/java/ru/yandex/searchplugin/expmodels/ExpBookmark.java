/*
 * Holds a bookmark's title, URL and optional background colour for Jackson serialization, plus
 * favicon and large-image bitmaps kept in memory only.
 */
package ru.yandex.searchplugin.expmodels;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ExpBookmark {

    @JsonIgnore
    Bitmap mFavicon;
    @JsonIgnore
    Bitmap mBigImage;
    String mTitle;
    String mUrl;
    /**
     * Boxed so a missing colour stays null rather than defaulting to 0.
     */
    Integer mBackgroundColor;

    public ExpBookmark() {

    }

    public ExpBookmark(String title) {
        mTitle = title;
    }

    public ExpBookmark(String title, String url) {
        mTitle = title;
        mUrl = url;
    }

    public ExpBookmark(String title, String url, Integer backgroundColor) {
        mTitle = title;
        mUrl = url;
        mBackgroundColor = backgroundColor;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @JsonIgnore
    public Bitmap getFavicon() {
        return mFavicon;
    }

    public void setFavicon(Bitmap favicon) {
        mFavicon = favicon;
    }

    public Integer getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public void setBigImage(Bitmap bigImage) {
        mBigImage = bigImage;
    }

    @JsonIgnore
    public Bitmap getBigImage() {
        return mBigImage;
    }
}
