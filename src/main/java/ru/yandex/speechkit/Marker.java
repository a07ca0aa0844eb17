/*
 * An immutable value object that its caller fills in full through the constructor; it has no logic
 * beyond the getters.
 */
package ru.yandex.speechkit;

/**
 * A point in synthesised speech: the phoneme spoken there, its viseme and duration, and its
 * position in the sound stream (bytes as the engine sends it, frames once queued for playing).
 */
public class Marker {
    private final String ttsPhoneme;
    /**
     * The same phoneme written in IPA, kept next to the engine's own notation in ttsPhoneme.
     */
    private final String ipaPhoneme;
    private final int viseme;
    /**
     * The unit is whatever the creator passes in; nothing here converts it.
     */
    private final int duration;
    /**
     * A long, so offsets past the int range are still held exactly.
     */
    private final long positionInBytesStream;

    public Marker(String ttsPhoneme, String ipaPhoneme, int viseme, int duration, long positionInBytesStream) {
        this.ttsPhoneme = ttsPhoneme;
        this.ipaPhoneme = ipaPhoneme;
        this.viseme = viseme;
        this.duration = duration;
        this.positionInBytesStream = positionInBytesStream;
    }

    public String getTtsPhoneme() {
        return ttsPhoneme;
    }

    public String getIPAPhoneme() {
        return ipaPhoneme;
    }

    public int getViseme() {
        return viseme;
    }

    public int getDuration() {
        return duration;
    }

    public long getPositionInBytesStream() {
        return positionInBytesStream;
    }
}
