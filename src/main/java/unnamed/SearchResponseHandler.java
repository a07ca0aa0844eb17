/*
 * Delivers a search response back to the controller that started it. A subclass calls postResult
 * from any thread, and the posted task runs on the controller's handler. That task checks that the
 * session is still attached and active. On success it turns the raw response into a ResponseResult
 * through the controller's codec, stores and handles it, and logs query stats; otherwise it
 * reports a progress code to the view. In either case it then ends the request.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo$QueryInfo;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.yandex.android.websearch.net.MetaInfo;
import com.yandex.android.websearch.ui.WebSearchController;

/** Обработчик ответа поиска. */
public abstract class SearchResponseHandler<RESP> {

    /**
     * Null from construction until a QuerySession is assigned; it is read only inside the posted
     * task, on the handler's thread.
     */
    @Nullable
    public QuerySession session;

    /**
     * Taken once from the controller in the constructor and never replaced, so every result of
     * this handler goes to the same thread.
     */
    final Handler handler;

    /**
     * Handler comes from the controller, so results are delivered on that handler's thread.
     */
    protected SearchResponseHandler(WebSearchController<RESP> controller) {
        // Starts with no session, so a result posted before a session is assigned is dropped.
        session = null;
        handler = WebSearchController.getHandler(controller);
    }

    protected final void postResult(final int statusCode, final RESP response) {
        // Everything below runs on the controller's handler. A handler whose session was cleared
        // by QuerySession.close, or that is no longer the active request, drops its result.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                if (SearchResponseHandler.this.session != null) {
                    // The field is copied into a local once the null check passes, so the whole
                    // task, including the final close, works on that one session.
                    final QuerySession session = SearchResponseHandler.this.session;
                    final int status = statusCode;
                    final RESP resp = response;
                    // данный обработчик - текущая активная сессия и можно передавать результат фабрике для создания адаптера
                    if (ObjectUtils.same(WebSearchController.getActiveRequest(session.controller), session)) {
                        // Status 0 means success; a null response with status 0 is reported as
                        // progress code 3, and any other status is passed to the view unchanged.
                        if (status == 0) {
                            if (resp != null) {
                                final WebSearchController controller = session.controller;
                                final ResponseCodec<RESP> codec = WebSearchController.getResponseParser(controller);
                                // The codec receives the session's requestParams and its
                                // ControllerSession together with the response, and the result it
                                // builds keeps them.
                                final ResponseResult<RESP> result = codec.createResult(resp, session.requestParams, session.query);
                                WebSearchController.setResponse(controller, result);
                                // The ControllerSession now belongs to the result's resolver, so
                                // it is detached from the session here and the following close
                                // does not release it.
                                session.query = null;
                                // Runs only after setResponse, so the controller already holds the
                                // new result when it is given this session's queryId.
                                WebSearchController.handleResponse(session.controller, session.queryId);
                                // The response is read back from the controller instead of from
                                // the local result, so if handleResponse cleared it, nothing is
                                // logged.
                                if (WebSearchController.getResponse(session.controller) != null) {
                                    // The same codec that built the result extracts the meta info
                                    // from the stored result's raw response.
                                    final MetaInfo metaInfo = WebSearchController.getResponseParser(session.controller).getMetaInfo(WebSearchController.getResponse(session.controller).response);

                                    if (metaInfo != null) {
                                        final MetaInfo$QueryInfo queryInfo = metaInfo.queryInfo;

                                        // The request timestamp is logged as its decimal string
                                        // (for example 1500 becomes "1500"), together with the
                                        // session's replaceCurrent flag.
                                        if (queryInfo != null) {
                                            // Query stats are logged only when the parsed response
                                            // has both metaInfo and query info.
                                            LoggerRegistry.getStatLogger().logQueryResult(queryInfo.query, String.valueOf(metaInfo.requestTimestamp), session.replaceCurrent);
                                        }
                                    }

                                }
                            } else {
                                WebSearchController.getView(session.controller).onProgress(3);
                            }
                        } else {
                            WebSearchController.getView(session.controller).onProgress(status);
                        }
                        // Every delivered result ends the request: the active request is cleared
                        // and the session is closed, which detaches this handler.
                        WebSearchController.clearActiveRequest(session.controller);
                        // Closing happens only in the active-request branch; a result for a
                        // session that is no longer active is dropped, and that session is not
                        // closed here.
                        session.close();
                    }
                }
            }
        });
    }
}
