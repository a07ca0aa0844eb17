/*
 * Base for a timer due at a fixed time. fire receives the time of the run that found it due, which
 * may be later than its own.
 */
package unnamed;

abstract class TimerCallback {
  final long time;

  TimerCallback(long time) {
    this.time = time;
  }

  abstract void fire(long time);
}
