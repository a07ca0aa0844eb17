/*
 * Per-child bookkeeping that the flow view stores on each page; the view sets and reads the public
 * fields, and every page defaults to filling it in both directions.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Layout parameters of a page in the flow view: its column (adapter position), its row (the adapter
 * view type), its bind state (extraSpace: 0 new, 1 recycled, 2 bound, 3 unbound) and whether the
 * adapter gave back the recycled view (fullWidth).
 */
public class FlowLayoutParams extends ViewGroup.LayoutParams {
    public int columnIndex;
    public int rowIndex;
    public int extraSpace;
    public boolean fullWidth;

    public FlowLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }
}
