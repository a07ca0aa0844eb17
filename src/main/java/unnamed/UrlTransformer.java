/*
 * Maps one URL string to another; LoadingEventPoster posts the result.
 */
package unnamed;

public interface UrlTransformer {
    String transform(final String url);
}
