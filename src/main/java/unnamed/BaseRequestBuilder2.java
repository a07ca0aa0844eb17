/*
 * Base for request builders whose second type argument is Void; both constructors pass null as the
 * final argument to BaseRequestBuilder.
 */
package unnamed;

public abstract class BaseRequestBuilder2<T extends UrlRequest2<?>> extends BaseRequestBuilder<T, Void> {
    public BaseRequestBuilder2(String clientId) {
        super(clientId, null);
    }

    public BaseRequestBuilder2(String clientId, String platform, String uniqueId) {
        super(clientId, platform, uniqueId, null);
    }
}
