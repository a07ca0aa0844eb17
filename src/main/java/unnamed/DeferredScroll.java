package unnamed;

import android.support.v7.widget.RecyclerView;

public final class DeferredScroll implements Runnable
{
    final int itemCount;
    final RecyclerView recyclerView;

    public DeferredScroll(int itemCount, RecyclerView recyclerView)
    {
        this.itemCount = itemCount;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run()
    {
        // After the staggered grid fills a gap, items may have changed column: their spacing is worked
        // out again. Does nothing for 0 or 1 columns, or while a layout is being computed.
        if (itemCount > 1 && !recyclerView.isComputingLayout()) {
            recyclerView.invalidateItemDecorations();
        }
    }
}
