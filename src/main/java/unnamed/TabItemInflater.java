/*
 * Inflates one item layout into a parent and adds it after the parent's existing children.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TabItemInflater {
    private final int layoutId;

    public TabItemInflater(int layout) {
        this.layoutId = layout;
    }

    /**
     * With attachToRoot false, inflate returns the item itself, and the parent's layout params
     * still apply.
     */
    View inflateItem(LayoutInflater inflater, ViewGroup parent, int i) {
        View itemView = inflater.inflate(layoutId, parent, false);
        parent.addView(itemView);
        return itemView;
    }
}
