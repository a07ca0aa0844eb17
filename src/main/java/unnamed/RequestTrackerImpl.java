package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.UUID;

import ru.yandex.se.log.MordaLaunchType;
import ru.yandex.se.log.MordaRequestState;
import ru.yandex.viewport.Card;

/**
 * Collects load timings per request and emits one stats event when a request ends. startRequest
 * stores a CardLoadTimings record under the request id in a RequestStateCache, and each
 * reportStage call stamps the elapsed-realtime clock into the field for that stage.
 * ALL_IMAGES_LOADED or ERROR finishes the record, which is then removed from the cache and logged
 * through the stat logger. Stages for an id the cache doesn't hold are ignored.
 */
final class RequestTrackerImpl implements RequestTracker {

  private final Context appContext;

  /**
   * Keyed by request UUID; once a record is gone from here, later reportStage calls for that id do
   * nothing.
   */
  private final RequestStateCache requestCache = new RequestStateCache();

  RequestTrackerImpl(Context context) {
    // Keeps the application context rather than the caller's, so the tracker holds no
    // shorter-lived context.
    appContext = context.getApplicationContext();
  }

  @Override
  public final void startRequest(UUID requestId, MordaLaunchType launchType, Class<? extends Card> startupCardType) {
    CardLoadTimings cardLoadCtx = new CardLoadTimings(launchType, startupCardType);
    requestCache.put(requestId, cardLoadCtx);
  }

  @Override
  public final void reportStage(UUID requestId, ProcessingStage loadState) {
    CardLoadTimings cardLoadCtx = (CardLoadTimings) requestCache.get(requestId);
    if (cardLoadCtx != null) {
      if (loadState == ProcessingStage.REQUEST_STARTED) {
        // Network type is sampled only at request start, so the event reports the network in use
        // when the request began.
        cardLoadCtx.networkType = NetworkTypeDetector.detectNetworkType(appContext);
      }
      switch (loadState) {
        case REQUEST_STARTED:
          // elapsedRealtime is monotonic and counts deep sleep, so stage stamps don't jump with
          // wall-clock changes.
          cardLoadCtx.requestStart = SystemClock.elapsedRealtime();
          break;
        case READ_STARTED:
          cardLoadCtx.readStart = SystemClock.elapsedRealtime();
          break;
        case PARSING_STARTED:
          cardLoadCtx.parseStart = SystemClock.elapsedRealtime();
          break;
        case PARSING_FINISHED:
          cardLoadCtx.parseEnd = SystemClock.elapsedRealtime();
          break;
        case READ_FINISHED:
          cardLoadCtx.readEnd = SystemClock.elapsedRealtime();
          break;
        case REQUIRED_IMAGES_LOADED:
          cardLoadCtx.imagesRequiredLoaded = SystemClock.elapsedRealtime();
          break;
        case ALL_IMAGES_LOADED:
          cardLoadCtx.allImagesLoaded = SystemClock.elapsedRealtime();
          // attempts doubles as the outcome code, decoded by getLoadState: 0 while in progress, 1
          // for success, 2 for failure.
          cardLoadCtx.attempts = 1;
          break;
        case ERROR:
          // A failure stamps its end time into allImagesLoaded, so the end time is set for both
          // outcomes.
          cardLoadCtx.allImagesLoaded = SystemClock.elapsedRealtime();
          cardLoadCtx.attempts = 2;
          break;
        default:
          new StringBuilder("Unknown state: ").append(loadState.name());
          break;
      }
      // Only the two terminal stages set attempts, so any other stage just updates the record and
      // leaves it cached.
      boolean finished = cardLoadCtx.attempts != 0;
      if (finished) {
        // Removed before logging, so a repeated terminal report for the same id finds nothing and
        // logs no second event.
        requestCache.remove(requestId);
        // Every stamp goes through the record's toRelativeMillis; allImagesLoaded is passed twice,
        // as the third and the tenth argument.
        RequestStatsEvent event = new RequestStatsEvent(
          cardLoadCtx.networkType,
          cardLoadCtx.cardClass == null ? null : cardLoadCtx.cardClass.getCanonicalName(),
          cardLoadCtx.toRelativeMillis(cardLoadCtx.allImagesLoaded),
          cardLoadCtx.toRelativeMillis(cardLoadCtx.requestStart),
          cardLoadCtx.toRelativeMillis(cardLoadCtx.readStart),
          cardLoadCtx.toRelativeMillis(cardLoadCtx.readEnd),
          cardLoadCtx.toRelativeMillis(cardLoadCtx.parseStart),
          cardLoadCtx.toRelativeMillis(cardLoadCtx.parseEnd),
          cardLoadCtx.toRelativeMillis(cardLoadCtx.imagesRequiredLoaded),
          cardLoadCtx.toRelativeMillis(cardLoadCtx.allImagesLoaded),
          getLoadState(cardLoadCtx.attempts),
          cardLoadCtx.launchType);
        LoggerRegistry.getStatLogger().log(event);
      }
    }
  }

  /**
   * Any value other than 1 or 2 maps to INPROGRESS, but it is only called once attempts is
   * non-zero.
   */
  private static MordaRequestState getLoadState(int attempt) {
    switch (attempt) {
      case 1:
        return MordaRequestState.READY;
      case 2:
        return MordaRequestState.FAILED;
      default:
        return MordaRequestState.INPROGRESS;
    }
  }
}
