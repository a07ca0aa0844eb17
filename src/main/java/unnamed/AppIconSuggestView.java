package unnamed;

import android.content.Context;
import android.os.HandlerThread;

public final class AppIconSuggestView extends HorizontalRowAdapter {
    /**
     * Loads icons off the UI thread. The thread is started in the constructor and kept across
     * refreshes, since the rows bound after a refresh post their icon loads to it too.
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
        super.refresh();
    }
}
