/*
 * Converts a news rubric card into its title and an ordered list of headline entries, each
 * carrying the item's text and link.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.viewport.mordav3.pojo.NewsBlock;
import ru.yandex.viewport.mordav3.pojo.NewsRubricCard;

public class NewsWebViewModel {
    private String mTitle;
    /**
     * Starts empty, so getList does not return null unless setList is given null.
     */
    private List<NewsItemWebViewModel> mList = new ArrayList<>();

    public NewsWebViewModel() {
    }

    public NewsWebViewModel(NewsRubricCard news) {
        mTitle = news.getTitle().getText().getText();
        // Makes one entry per news block, in the card's order; a link is null when the block's
        // actions give no Uri.
        for (NewsBlock item : news.getNews()) {
            NewsItemWebViewModel itemModel = new NewsItemWebViewModel();
            itemModel.setText(item.getText().getText());
            itemModel.setHref(WebViewModelUtils.getStringUriFromActions(item));
            mList.add(itemModel);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<NewsItemWebViewModel> getList() {
        return mList;
    }

    public void setList(List<NewsItemWebViewModel> list) {
        mList = list;
    }
}
