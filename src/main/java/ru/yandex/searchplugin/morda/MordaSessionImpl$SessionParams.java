/*
 * Records one viewing session, from its start to its finish: wall-clock start and end, foreground
 * time summed over resume/pause cycles, and the names of the card classes shown. State runs 0
 * (created) to 1 (resumed) to 2 (paused) to 3 (finished). finish reports the session to the stat
 * logger once, and only when a card class was added. The timing fields and state survive
 * parceling; the card class set does not.
 */
package ru.yandex.searchplugin.morda;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.ExperimentInfo;
import unnamed.LoggerRegistry;

public class MordaSessionImpl$SessionParams implements Parcelable {

    public static final Parcelable.Creator<MordaSessionImpl$SessionParams> CREATOR = new Creator<MordaSessionImpl$SessionParams>() {
        @Override
        public MordaSessionImpl$SessionParams createFromParcel(final Parcel source) {
            return new MordaSessionImpl$SessionParams(source);
        }

        @Override
        public MordaSessionImpl$SessionParams[] newArray(final int size) {
            return new MordaSessionImpl$SessionParams[size];
        }
    };

    protected final long startTime;
    protected final Set<String> cardClasses;
    protected long endTime;
    /**
     * elapsedRealtime at the last resume (or at creation), the base from which pause adds
     * foreground time.
     */
    protected long resumeTime;
    /**
     * Summed foreground milliseconds measured with elapsedRealtime, so wall-clock changes do not
     * affect it.
     */
    protected long totalDuration;
    protected int state;

    protected MordaSessionImpl$SessionParams() {
        this.startTime = System.currentTimeMillis();
        this.resumeTime = SystemClock.elapsedRealtime();
        this.totalDuration = 0;
        this.endTime = -1;
        this.cardClasses = new LinkedHashSet<>();

        this.state = 0;
    }

    /**
     * The read order must match writeToParcel exactly: startTime, endTime, resumeTime,
     * totalDuration, state.
     */
    protected MordaSessionImpl$SessionParams(final Parcel in) {
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.resumeTime = in.readLong();
        this.totalDuration = in.readLong();
        this.state = in.readInt();
        // Card classes are not parceled, so a restored session reports only classes added after
        // restoration.
        this.cardClasses = new LinkedHashSet<>();
    }

    public final void pause() {
        Integer.valueOf(state);
        Integer.valueOf(0);
        Integer.valueOf(state);
        Integer.valueOf(2);
        Integer.valueOf(state);
        Integer.valueOf(3);
        this.state = 2;
        // Example: resumed at elapsed 10000 and paused at 13500, this adds 3500 ms.
        totalDuration += SystemClock.elapsedRealtime() - resumeTime;
    }

    public final void resume() {
        Integer.valueOf(state);
        Integer.valueOf(3);
        this.state = 1;
        resumeTime = SystemClock.elapsedRealtime();
    }

    public final void finish() {
        // A running session banks its last interval first. A session still in state 0 skips this,
        // so its time since creation is never counted.
        if (state == 1) {
            pause();
        }
        // The state-3 guard makes repeated finish calls report at most once.
        if (3 != state) {
            this.state = 3;
            endTime = System.currentTimeMillis();
            if (!CollectionUtils.isEmpty(cardClasses)) {
                final ExperimentInfo sessionEvent = new ExperimentInfo(this.startTime, this.totalDuration, this.endTime, this.cardClasses);
                LoggerRegistry.getStatLogger().report(sessionEvent);
            }
        }
    }

    public final void addCardClass(final String cardClass) {
        cardClasses.add(cardClass);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.resumeTime);
        dest.writeLong(this.totalDuration);
        dest.writeInt(this.state);
    }

    final boolean isPaused() {
        return state == 2;
    }

    public final boolean isFinished() {
        return state == 3;
    }
}
