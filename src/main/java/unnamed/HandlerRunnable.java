/*
 * A Handler task that fires every TimerMultiplexer timer due at or before its own time. It acts
 * only while it is still the multiplexer's pendingRunnable, so a stale post does nothing.
 * Afterwards it asks the multiplexer to reschedule for the timers that remain.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HandlerRunnable implements Runnable {
  final TimerMultiplexer multiplexer;
  final long time;

  HandlerRunnable(TimerMultiplexer multiplexer, long time) {
    this.multiplexer = multiplexer;
    this.time = time;
  }

  @Override
  public final void run() {
    if (multiplexer.pendingRunnable != this) {
      return;
    }

    multiplexer.pendingRunnable = null;
    // Due timers are removed and collected first and fired only after the loop. A fire that
    // schedules or removes a timer therefore cannot disturb this iteration.
    List<TimerCallback> callbacks = new ArrayList<>(1);
    for (Iterator<TimerCallback> it = multiplexer.timers.iterator(); it.hasNext(); ) {
      TimerCallback callback = it.next();
      if (callback.time <= this.time) {
        it.remove();
        callbacks.add(callback);
      }
    }

    for (TimerCallback callback2 : callbacks) {
      callback2.fire(this.time);
    }
    multiplexer.reschedule();
  }

  @Override
  public final String toString() {
    return "HandlerRunnable{time=" + this.time + "}";
  }
}
