/*
 * Converts a Poi card into a map image source, an optional address and a list of place icons, one
 * per rubric of the card. Each rubric is copied into an IconWebViewModel through its setters, so
 * places use the icon model's title, link and image fields.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.mordav3.pojo.PoiCard;
import ru.yandex.viewport.mordav3.pojo.PoiRubricBlock;

public class PoiWebViewModel {
    private String mMap;
    private String mAddress;
    private List<IconWebViewModel> mPlaces = new ArrayList<>();

    public PoiWebViewModel() {
    }

    public PoiWebViewModel(PoiCard poi) {
        mMap = poi.getPoiTitle().getImage().src;
        final TextCell address = poi.getPoiTitle().getText();
        // The address stays null when the title block has no text cell.
        if (address != null) {
            mAddress = address.getText();
        }
        // Places keep the rubric order; a rubric whose actions give no Uri gets a null link.
        for (PoiRubricBlock pr : poi.getPoiRubrics()) {
            final IconWebViewModel model = new IconWebViewModel();
            model.setTitle(pr.getText().getText());
            model.setHref(WebViewModelUtils.getStringUriFromActions(pr));
            model.setSrc(pr.getImage().src);
            mPlaces.add(model);
        }
    }

    public String getMap() {
        return mMap;
    }

    public void setMap(String map) {
        mMap = map;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public List<IconWebViewModel> getPlaces() {
        return mPlaces;
    }

    public void setPlaces(List<IconWebViewModel> places) {
        mPlaces = places;
    }
}
