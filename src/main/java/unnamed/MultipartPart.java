/*
 * One named part of a multipart body. This constructor always leaves contentEncoding null, so
 * MultipartBody writes no Content-Encoding header for such parts.
 */
package unnamed;

final class MultipartPart {
    final String name;
    final String contentType;
    final String contentEncoding;
    final WritableContent body;

    MultipartPart(String name, String contentType, WritableContent body) {
        this.name = name;
        this.contentType = contentType;
        this.contentEncoding = null;
        this.body = body;
    }
}
