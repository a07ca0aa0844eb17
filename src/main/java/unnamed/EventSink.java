/*
 * Receives named events, either bare or with a map of attribute values.
 */
package unnamed;

import java.util.Map;

public interface EventSink {
  void reportEvent(String name);

  void reportEventWithParams(String name, Map<String, Object> attributes);
}
