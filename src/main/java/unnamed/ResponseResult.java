/*
 * Immutable bundle of a parsed response with the codec that reads it, its params and the
 * ResultProvider that turns it into an adapter.
 */
package unnamed;

import java.util.Map;

/** Response parsing result. */
public final class ResponseResult<R> {
    public final ResponseCodec<R> codec;
    public final R response;
    public final Map<String, String> params;
    public final ResultProvider resolver;

    public ResponseResult(ResponseCodec<R> codec, R response, Map<String, String> params, ResultProvider resolver) {
        this.codec = codec;
        this.response = response;
        this.params = params;
        this.resolver = resolver;
    }
}
