/*
 * Tags image-group requests with the key the controller cancels on detach; the large variant gets
 * twice the priority.
 */
package unnamed;

public final class ImageGroupQueries {
    public static RequestBuilder tagImageGroupLarge(RequestBuilder requestBuilder) {
        return requestBuilder.priority(16).key("morda_image_group");
    }

    public static RequestBuilder tagImageGroupSmall(RequestBuilder requestBuilder) {
        return requestBuilder.priority(8).key("morda_image_group");
    }
}
