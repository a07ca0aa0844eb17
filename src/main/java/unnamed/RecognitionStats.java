/*
 * The long fields are final, but partialResults is kept by reference as passed, so a caller that
 * changes that list changes these stats.
 */
package unnamed;

import java.util.List;

/**
 * Timings of one voice recognition session, in milliseconds from its start (-1: did not happen).
 */
public final class RecognitionStats {
    public final long recordingStopped;
    public final long firstSoundBufferSent;
    public final long firstDataReceived;
    public final long lastSoundBufferSent;
    public final long endWithResult;
    public final long startVoiceAnswer;
    /**
     * Boxed Long values, one per entry, with no copy or check of the list's contents.
     */
    public final List<Long> partialResults;

    public RecognitionStats(long recordingStopped, long firstSoundBufferSent, long firstDataReceived,
            long lastSoundBufferSent, long endWithResult, long startVoiceAnswer, List<Long> partialResults) {
        this.recordingStopped = recordingStopped;
        this.firstSoundBufferSent = firstSoundBufferSent;
        this.firstDataReceived = firstDataReceived;
        this.lastSoundBufferSent = lastSoundBufferSent;
        this.endWithResult = endWithResult;
        this.startVoiceAnswer = startVoiceAnswer;
        this.partialResults = partialResults;
    }
}
