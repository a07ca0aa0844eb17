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
        // Does nothing when itemCount is 0 or 1, or when h() returns true.
        if (itemCount > 1 && !recyclerView.h()) {
            recyclerView.j();
        }
    }
}
