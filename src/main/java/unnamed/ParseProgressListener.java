/*
 * Reports READ_FINISHED for one request once its stream is fully read or closed. If the end is
 * reached before close, the flag stops a second report.
 */
package unnamed;

import java.util.UUID;

final class ParseProgressListener implements StreamListener {

    private final RequestTracker eventReporter;
    private final UUID requestId;
    /**
     * Set at end of stream so that a later close does not report again.
     */
    private boolean readFinished = false;

    public ParseProgressListener(RequestTracker eventReporter, UUID requestId) {
        this.eventReporter = eventReporter;
        this.requestId = requestId;
    }

    @Override
    public final void onEndOfStream() {
        readFinished = true;
        eventReporter.reportStage(requestId, ProcessingStage.READ_FINISHED);
    }

    @Override
    public final void onClose() {
        // A stream closed before reaching its end still reports reading as finished.
        if (!readFinished) {
            eventReporter.reportStage(requestId, ProcessingStage.READ_FINISHED);
        }
    }
};
