package unnamed;

import android.content.Context;
import android.os.HandlerThread;

public final class AppIconSuggestView extends HorizontalRowAdapter {
    /**
     * Loads icons off the UI thread. The thread is started in the constructor and quit on refresh.
     */
    private final HandlerThread worker = new HandlerThread("AppSuggestIconsWorker");

    protected AppIconSuggestView(Context context, AppSearchResult result) {
        super(context);
        worker.start();
        AppIconAdapter adapter = new AppIconAdapter(context, result, worker);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void refresh() {
        // Quit before the base refresh, so queued icon loads are dropped and not run against views
        // being rebuilt.
        worker.quit();
        super.refresh();
    }
}
