/*
 * Pairs a view's fixed parent with fresh, empty containers for string attributes, child views and
 * a layout ViewHolder; rootView starts null.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;

public final class ViewState {

    final ViewParent parent;

    public ArrayMap<String, String> attributes;

    public ArrayList<View> children;

    public ViewHolder layoutState;

    public View rootView;



    public ViewState(ViewParent parent){
        this.parent = parent;
        attributes = new ArrayMap<>();
        children = new ArrayList<>();
        layoutState = new ViewHolder();
    }
}
