/*
 * Holds a JSON content object with a current size and a capacity that the constructor sets to 500.
 */
package unnamed;

import org.json.JSONObject;

public final class EventBatch {

    public EventBatch() {
        maxSize = 500;
        size = 0;
        content = null;
    }

    int maxSize;
    int size;

    JSONObject content;
}
