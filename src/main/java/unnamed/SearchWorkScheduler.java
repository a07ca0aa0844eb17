/*
 * Turns each handled request into a SearchTask bound to the context and result sink and hands it
 * to the executor, which is named "SearchWork" in the constructor. Queuing and discarding of tasks
 * are left to the executor.
 */
package unnamed;

import android.content.Context;

final class SearchWorkScheduler implements ResponseHandler {
    private final Context context;
    private final CallFactory resultSink;
    private final WorkExecutor executor;

    public SearchWorkScheduler(Context context, WorkExecutor executor, CallFactory resultSink) {
        this.context = context;
        this.executor = executor;
        this.executor.setName("SearchWork");
        this.resultSink = resultSink;
    }

    @Override
    public final void handle(WebSearchRequest request) {
        final SearchTask task = new SearchTask(context, resultSink, request);
        executor.submit(task);
    }

}
