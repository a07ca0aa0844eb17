package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Holds attributes, child views, layout holder and root view for the given parent.
 */
public final class ViewState {

    final ViewStateOwner parent;

    public ArrayMapCompat<String, String> attributes;

    public ArrayList<View> children;

    public ViewHolder layoutState;

    public View rootView;



    public ViewState(ViewStateOwner parent){
        this.parent = parent;
        attributes = new ArrayMapCompat<>();
        children = new ArrayList<>();
        layoutState = new ViewHolder();
    }
}
