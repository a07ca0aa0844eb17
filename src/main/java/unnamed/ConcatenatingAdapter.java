/*
 * Shows several list adapters as one by laying their rows end to end. startPositions caches where
 * each child's rows begin and totalCount the sum; updateState recomputes them at construction and
 * whenever a child reports a change, because the shared observer forwards child changes to
 * notifyDataSetChanged. Position-based calls first find the owning child, convert to its local
 * position, then delegate. View types are shifted per child, so types from different children do
 * not collide.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Arrays;

public class ConcatenatingAdapter<T extends BaseAdapter> extends BaseAdapter {
    /**
     * The children and their order are fixed at construction.
     */
    final T[] adapters;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public final void onChanged() {
            ConcatenatingAdapter.this.notifyDataSetChanged();
        }
    };
    private boolean allEnabled;
    private int totalCount;
    /**
     * Global index of each child's first row: counts 3, 0, 2 give [0, 3, 3] and a total of 5.
     */
    private final int[] startPositions;
    private final int viewTypeCount;
    /**
     * Running total of view type counts through each child: counts 2, 1, 3 give [2, 3, 6].
     */
    private final int[] viewTypeOffsets;

    @SafeVarargs
    public ConcatenatingAdapter(T... adapters) {
        this.adapters = adapters;
        this.viewTypeOffsets = new int[this.adapters.length];
        this.startPositions = new int[this.adapters.length];
        // With no children one view type is still reported, since list views reject a view type
        // count below one.
        if (this.adapters.length == 0) {
            this.viewTypeCount = 1;
        } else {
            int offset = 0;
            for (int i = 0; i < this.startPositions.length; i++) {
                offset += this.adapters[i].getViewTypeCount();
                this.viewTypeOffsets[i] = offset;
            }
            // Computed once; a child whose type count changes later is not reflected.
            this.viewTypeCount = offset;
        }
        registerObservers();
    }

    public final T getAdapter(int position) {
        return this.adapters[findAdapterIndex(position)];
    }

    private void registerObservers() {
        for (T adapter : this.adapters) {
            adapter.registerDataSetObserver(this.observer);
        }
        updateState();
    }

    /**
     * Children are registered at construction; owners call this to detach the shared observer from
     * them.
     */
    public final void unregisterObservers() {
        for (T adapter : this.adapters) {
            adapter.unregisterDataSetObserver(this.observer);
        }
    }

    private void updateState() {
        this.allEnabled = true;
        this.totalCount = 0;
        Arrays.fill(this.startPositions, 0);
        for (int i = 0; i < this.startPositions.length; i++) {
            T adapter = this.adapters[i];
            this.startPositions[i] = this.totalCount;
            this.totalCount += adapter.getCount();
            // True only when every child reports all of its items enabled.
            this.allEnabled = this.allEnabled && adapter.areAllItemsEnabled();
        }
    }

    @Override
    public int getCount() {
        return this.totalCount;
    }

    @Override
    public Object getItem(int position) {
        int adapterIndex = findAdapterIndex(position);
        return this.adapters[adapterIndex].getItem(toLocalPosition(position, adapterIndex));
    }

    final int findAdapterIndex(int position) {
        // Positions outside [0, getCount()) throw rather than being clamped.
        if (position < 0 || getCount() <= position) {
            throw new IndexOutOfBoundsException("Wrong position ".concat(String.valueOf(position)) + ". Position must lie in [0, getCount()).");
        }
        int adapterIndex = 0;
        // Linear scan that moves on while the next child starts at or before the position: with
        // starts [0, 3, 3] and position 3, the index passes empty child 1 and stops at 2.
        while (adapterIndex < this.startPositions.length - 1 && position >= this.startPositions[adapterIndex + 1]) {
            adapterIndex++;
        }
        return adapterIndex;
    }

    final int toLocalPosition(int position, int adapterIndex) {
        // Child 0 starts at 0, so its positions pass through; position 4 with starts [0, 3, 3] in
        // child 2 becomes 1.
        return adapterIndex != 0 ? position - this.startPositions[adapterIndex] : position;
    }

    @Override
    public long getItemId(int position) {
        int adapterIndex = findAdapterIndex(position);
        return this.adapters[adapterIndex].getItemId(toLocalPosition(position, adapterIndex));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int adapterIndex = findAdapterIndex(position);
        return this.adapters[adapterIndex].getView(toLocalPosition(position, adapterIndex), convertView, parent);
    }

    @Override
    public final boolean hasStableIds() {
        // Child ids are passed through unshifted, so two rows can share an id.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // The cached state is refreshed before observers are notified, so they read the new
        // counts during the callback.
        updateState();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Here observers are told first and the cached counts are recomputed after.
        super.notifyDataSetInvalidated();
        updateState();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return this.allEnabled;
    }

    @Override
    public boolean isEnabled(int position) {
        int adapterIndex = findAdapterIndex(position);
        return this.adapters[adapterIndex].isEnabled(toLocalPosition(position, adapterIndex));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        int adapterIndex = findAdapterIndex(position);
        return this.adapters[adapterIndex].getDropDownView(toLocalPosition(position, adapterIndex), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        int adapterIndex = findAdapterIndex(position);
        // With offsets [2, 3, 6], type 1 of child 2 becomes 1 + 3 = 4; child 0's types are kept as
        // they are.
        return this.adapters[adapterIndex].getItemViewType(toLocalPosition(position, adapterIndex)) + (adapterIndex > 0 ? this.viewTypeOffsets[adapterIndex + -1] : 0);
    }

    @Override
    public int getViewTypeCount() {
        return this.viewTypeCount;
    }

    @Override
    public boolean isEmpty() {
        return this.totalCount == 0;
    }
}
