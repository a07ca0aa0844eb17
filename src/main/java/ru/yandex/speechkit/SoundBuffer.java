package ru.yandex.speechkit;

/**
 * Holds sound data with its format description; the array is stored as given, and the same
 * reference is returned.
 */
public class SoundBuffer {
    private byte[] data;

    private SoundInfo soundInfo;

    /**
     * Constructs a SoundBuffer object
     *
     * @param data      sound data
     * @param soundInfo sound information
     */
    public SoundBuffer(byte[] data, SoundInfo soundInfo) {
        this.data = data;
        this.soundInfo = soundInfo;
    }

    /**
     * Returns sound data
     *
     * @return sound data
     */

    public byte[] getData() {
        return data;
    }

    /**
     * Returns information about the sound data
     *
     * @return sound information
     */
    public SoundInfo getSoundInfo() {
        return soundInfo;
    }

    /**
     * Sets information about the sound data
     *
     * @param soundInfo sound information
     */
    public void setSoundInfo(SoundInfo soundInfo) {
        this.soundInfo = soundInfo;
    }
}
