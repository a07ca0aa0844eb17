/*
 * Turns the HTTP response body into a CardsResult and reports parsing stages to the RequestTracker
 * under one request's id. A status other than 200 is reported as an error and gives a result with
 * no view; a 200 body is mapped to a View through a counting stream that reports the end of
 * reading.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import ru.yandex.searchplugin.morda.storage.MordaObjectMapperHolder;
import ru.yandex.searchplugin.morda.storage.MordaObjectMapperHolder$SingletonHolder;
import ru.yandex.viewport.View;

public final class MordaViewResponseParser implements ResponseParser {

    private final UUID requestId;
    private final RequestTracker eventReporter;

    @Override
    public final Params parse(InputStream content, int code, HeaderMap headers) throws IOException {
        CardsResult cardsResult;
        // The body is not read at all; CardsResult.getCards then returns an empty list for this
        // result.
        if (code != 200) {
            eventReporter.reportStage(requestId, ProcessingStage.ERROR);
            cardsResult = new CardsResult(code, null);
        } else {
            eventReporter.reportStage(requestId, ProcessingStage.PARSING_STARTED);
            // loads the shared mapper holder before parsing
            MordaObjectMapperHolder holder = MordaObjectMapperHolder$SingletonHolder.INSTANCE;
            // The counting stream's listener reports READ_FINISHED once reading ends or the stream
            // is closed.
            View view = MordaObjectMapperHolder.fromStream(
                new CountingInputStream(content, new ParseProgressListener(eventReporter, requestId)), View.class);
            // Reached only if mapping succeeds; an IOException from fromStream leaves the call
            // without reporting PARSING_FINISHED.
            eventReporter.reportStage(requestId, ProcessingStage.PARSING_FINISHED);
            cardsResult = new CardsResult(code, view);
        }
        return cardsResult;
    }

    public MordaViewResponseParser(UUID requestId, RequestTracker eventReporter) {
        this.requestId = requestId;
        this.eventReporter = eventReporter;
    }
}
