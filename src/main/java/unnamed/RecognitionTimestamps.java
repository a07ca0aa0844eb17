/*
 * Mutable record of recognition milestones as absolute timestamps, where -1 means a milestone was
 * not reached. startTime is the reference point and defaults to 0. toStats turns each milestone
 * and each partial-result time into an offset from startTime, keeping -1 for unset values.
 * toString lists the absolute values in a quoted key: value form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RecognitionTimestamps {
    public long endWithResult;
    public long firstDataReceived;
    public long firstSoundBufferSent;
    public long lastSoundBufferSent;
    public List<Long> partialResults;
    public long recordingStopped;
    public long startTime;
    public long startVoiceAnswer;

    public RecognitionTimestamps() {
        this.recordingStopped = -1;
        this.firstSoundBufferSent = -1;
        this.firstDataReceived = -1;
        this.lastSoundBufferSent = -1;
        this.endWithResult = -1;
        // The capacity of 2 is only an initial size; the list grows as partial results are added.
        this.partialResults = new ArrayList<>(2);
        this.startVoiceAnswer = -1;
    }

    public final RecognitionStats toStats() {
        List<Long> partials = new ArrayList<>(this.partialResults.size());
        int n = this.partialResults.size();
        for (int i = 0; i < n; i++) {
            partials.add(Long.valueOf(toRelative(this.partialResults.get(i).longValue())));
        }
        // Arguments are passed by position, so this order must match RecognitionStats's
        // constructor.
        return new RecognitionStats(toRelative(this.recordingStopped), toRelative(this.firstSoundBufferSent), toRelative(this.firstDataReceived), toRelative(this.lastSoundBufferSent), toRelative(this.endWithResult), toRelative(this.startVoiceAnswer), partials);
    }

    private long toRelative(long ts) {
        // Example: startTime 1000 and ts 1750 give 750. The difference is narrowed to int before
        // widening, so only offsets within int range come through unchanged.
        return ts != -1 ? (long) ((int) (ts - this.startTime)) : -1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // startTime is not printed. Each partial result below is followed by ';'.
        sb.append("\"recordingStopped\": ").append(this.recordingStopped).append("\n\"firstSoundBufferSent\": ").append(this.firstSoundBufferSent).append("\n\"firstDataReceived\": ").append(this.firstDataReceived).append("\n\"lastSoundBufferSent\": ").append(this.lastSoundBufferSent).append("\n\"endWithResult\": ").append(this.endWithResult).append("\n\"startVoiceAnswer\": ").append(this.startVoiceAnswer).append("\n\"partialResults\": ");
        for (Long l : this.partialResults) {
            sb.append(l).append(";");
        }
        return sb.toString();
    }
}
