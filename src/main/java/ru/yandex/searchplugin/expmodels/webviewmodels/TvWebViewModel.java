/*
 * Converts a tv tab into its title and at most five listing rows, copying each entry into a
 * TvItemWebViewModel in tab order.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemTabData;
import unnamed.TvEntry;

public class TvWebViewModel {
    /**
     * Limits how many rows are copied from a tab; any further entries are dropped.
     */
    private static final int MAX_ITEMS_COUNT = 5;
    private String mTitle;
    private List<TvItemWebViewModel> mList = new ArrayList<>();

    public TvWebViewModel() {
    }

    public TvWebViewModel(ItemTabData<TvEntry> tvItemTabData) {
        mTitle = tvItemTabData.getTitle();
        int renderedItems = 0;
        for (TvEntry epg : tvItemTabData.getItems()) {
            TvItemWebViewModel item = new TvItemWebViewModel();
            // Fields are not mapped by name: description becomes the channel, title the time, and
            // subtitle the show.
            item.setChannel(epg.description());
            item.setTime(epg.title());
            item.setShow(epg.subtitle());
            item.setHref(WebViewModelUtils.getStringUriFromActions(epg.action()));
            mList.add(item);
            renderedItems++;
            // The check runs after adding, so a tab with 8 entries yields rows for the first 5,
            // and an empty tab yields none.
            if (renderedItems >= MAX_ITEMS_COUNT) {
                break;
            }
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<TvItemWebViewModel> getList() {
        return mList;
    }

    public void setList(List<TvItemWebViewModel> list) {
        mList = list;
    }
}
