/*
 * Takes any request whose data reports isHttp and loads it with the base class's download of
 * data.url. An IOException from the download goes back to the caller.
 */
package unnamed;

import java.io.IOException;

/**
 * Downloads an http(s) image as it is.
 */
final class NetworkRequestHandler extends RequestHandler {
    NetworkRequestHandler(CallFactory callFactory) {
        super(callFactory);
    }

    @Override
    boolean canHandle(RequestData data) {
        return data.isHttp();
    }

    @Override
    Result load(RequestData data) throws IOException {
        return new Result(download(data.url));
    }
}
