/*
 * Holds one tv listing row as strings for the show, channel, time and link. The tv tab model fills
 * them from an entry's subtitle, description, title and action.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

public class TvItemWebViewModel {
    private String mShow;
    private String mChannel;
    private String mTime;
    /**
     * Null when the entry's action yields no Uri.
     */
    private String mHref;

    public String getShow() {
        return mShow;
    }

    public void setShow(String show) {
        mShow = show;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getHref() {
        return mHref;
    }

    public void setHref(String href) {
        mHref = href;
    }
}
