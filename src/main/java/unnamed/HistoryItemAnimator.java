package unnamed;

import android.view.View;

/**
 * Tracks its own running animations in activeCount so finishing is reported only after they all
 * end.
 */
public final class HistoryItemAnimator extends zv {
    int activeCount = 0;

    @Override
    public final boolean a(acb holder) {
        c(holder);
        final nz animator = me.s(holder.c);
        // The view keeps its listener until the animation ends; the listener is then cleared so
        // the view can be reused.
        animator.a(e()).a().a(new on() {
            @Override
            public final void a(View view) {
                HistoryItemAnimator.this.activeCount++;
            }

            @Override
            public final void b(View view) {
                animator.a((om) null);
                me.e(view, 1.0F);
                // The guard keeps the count from going below zero if an end arrives without a
                // matching start.
                if (HistoryItemAnimator.this.activeCount > 0) {
                    HistoryItemAnimator.this.activeCount--;
                }

                HistoryItemAnimator.this.g(holder);
                HistoryItemAnimator.this.a();
            }
        }).c();
        return false;
    }

    @Override
    public final void a() {
        // The finished callback is sent only once no tracked animation is still running.
        if (this.activeCount == 0) {
            super.a();
        }

    }

    @Override
    public final boolean b() {
        return this.activeCount > 0 || super.b();
    }
}
