/*
 * Runs many TimerCallbacks through at most one pending Handler post, always aimed at the earliest
 * due time. Adding or removing a timer recomputes that minimum and replaces the post only when the
 * minimum changes. HandlerRunnable fires the due timers and calls reschedule again. The Handler
 * binds to the constructing thread's Looper, and the fields are unsynchronized, so the multiplexer
 * belongs to that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class TimerMultiplexer {
  HandlerRunnable pendingRunnable = null;
  final List<TimerCallback> timers = new LinkedList<>();
  private final Handler handler = new Handler();

  /**
   * Drops the queued post but keeps the timers; the next scheduleTimer or removeTimer posts again.
   */
  final void cancelPending() {
    if (pendingRunnable != null) {
      handler.removeCallbacks(pendingRunnable);
      pendingRunnable = null;
    }
  }

  final void scheduleTimer(TimerCallback timerCallback) {
    timers.add(timerCallback);
    reschedule();
  }

  final void removeTimer(TimerCallback timerCallback) {
    timers.remove(timerCallback);
    reschedule();
  }

  final void reschedule() {
    // -1 stands for no timers.
    long minTime = -1;
    if (!timers.isEmpty()) {
      Iterator<TimerCallback> it = timers.iterator();
      minTime = it.next().time;
      while (it.hasNext()) {
        minTime = Math.min(minTime, it.next().time);
      }
    }

    if (minTime == -1) {
      if (pendingRunnable != null) {
        handler.removeCallbacks(pendingRunnable);
        pendingRunnable = null;
      }

    } else {
      if (pendingRunnable != null) {
        // If the queued post already targets this minimum, it is kept, so adding a later timer
        // costs no Handler work.
        if (pendingRunnable.time == minTime) {
          return;
        }
        handler.removeCallbacks(pendingRunnable);
        pendingRunnable = null;
      }

      // For example, a timer due 5000 ms from now posts at current uptime plus 5000. A time
      // already past maps to an uptime already reached, so the handler runs it as soon as it can.
      pendingRunnable = new HandlerRunnable(this, minTime);
      // Timer times are wall-clock; the handler expects uptime.
      handler.postAtTime(pendingRunnable,
          minTime - System.currentTimeMillis() + SystemClock.uptimeMillis());
    }
  }
}
