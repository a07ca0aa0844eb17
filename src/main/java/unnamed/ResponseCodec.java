/*
 * Defines, for one response type, how to build a ResponseResult, read its request id and MetaInfo,
 * check its validity, and convert it to and from a Parcelable.
 */
package unnamed;

import android.os.Parcelable;

import com.yandex.android.websearch.net.MetaInfo;

import java.util.Map;
import java.util.UUID;

/** Parser for search responses. */
public abstract class ResponseCodec<RESPONSE> {
    public abstract ResponseResult<RESPONSE> createResult(RESPONSE response, Map<String, String> extraParams, ControllerSession query);
    public abstract UUID getRequestId(RESPONSE response);
    public abstract MetaInfo getMetaInfo(RESPONSE response);
    public abstract Parcelable toParcelable(RESPONSE response);
    public abstract RESPONSE fromParcelable(Parcelable parcelable);
    public abstract boolean isValid(RESPONSE response);
}
