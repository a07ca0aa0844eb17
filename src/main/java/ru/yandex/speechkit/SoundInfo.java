/*
 * An immutable pair of sample rate and sample count. Together they give the length, for example
 * 16000 samples at 16000 Hz last one second.
 */
package ru.yandex.speechkit;

/**
 * Format of a sound buffer: 16-bit mono PCM at the sample rate, with the number of samples held.
 */
public class SoundInfo {
    private final int sampleRate;
    private final int sampleCount;

    public SoundInfo(int sampleRate, int sampleCount) {
        this.sampleRate = sampleRate;
        this.sampleCount = sampleCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSampleCount() {
        return sampleCount;
    }
}
