/*
 * Timer callback that, when fired, redraws the holder's date header for startTime. It then
 * schedules a replacement that fires one day later and shows the date one day later, both shifted
 * by ONE_DAY_MILLIS, so the header keeps advancing daily.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Date;

final class MidnightUpdateTask extends TimerCallback {

    @NonNull
    final AlertCardViewHolder owner;

    private final long startTime;

    public MidnightUpdateTask(@NonNull final AlertCardViewHolder owner, final long time, final long startTime) {

        super(time);
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    final void fire(final long now) {
        // Cleared first so that midnightTask never points at a task that has already fired.
        owner.midnightTask = null;
        AlertCardViewHolder.updateDate(owner, new Date(startTime));
        final long interval = AlertCardViewHolder.ONE_DAY_MILLIS;
        final MidnightUpdateTask newTask = new MidnightUpdateTask(owner, time + interval, startTime + interval);
        owner.timer.scheduleTimer(newTask);
        owner.midnightTask = newTask;
    }
}
