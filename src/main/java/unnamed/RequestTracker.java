/*
 * Times one request: startRequest opens tracking under a UUID, and reportStage marks later
 * processing stages for that same UUID.
 */
package unnamed;

import java.util.UUID;

import ru.yandex.se.log.MordaLaunchType;
import ru.yandex.viewport.Card;

public interface RequestTracker {

  void reportStage(UUID uuid, ProcessingStage loadEvent);

  void startRequest(UUID uuid, MordaLaunchType mordaLaunchType, Class<? extends Card> startupCardType);

}
