/*
 * Holds the js and css strings that ExpItem exposes as its files; both stay null until set.
 */
package ru.yandex.searchplugin.expmodels;

public class ExpFileItem {
    private String mJs;
    private String mCss;

    public String getJs() {
        return mJs;
    }

    public void setJs(String js) {
        mJs = js;
    }

    public String getCss() {
        return mCss;
    }

    public void setCss(String css) {
        mCss = css;
    }
}
