/*
 * Holds a BodyPart with its classifying headers. getContentId turns a missing Content-ID header
 * into a null id, and discard leaves skipping the part's body to the BodyPart itself.
 */
package unnamed;

import java.io.IOException;

/** A part of a multipart search reply with the headers that classify it: X-Type, Content-Type, Content-ID. */
final class ResponsePart {
    final BodyPart part;
    final HeaderField type;
    final HeaderField contentType;
    private final HeaderField contentId;

    ResponsePart(BodyPart part, HeaderField type, HeaderField contentType, HeaderField contentId) {
        this.part = part;
        this.type = type;
        this.contentType = contentType;
        this.contentId = contentId;
    }

    String getContentId() {
        return contentId == null ? null : contentId.value;
    }

    void discard() throws IOException {
        part.discard();
    }
}
