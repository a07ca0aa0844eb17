/*
 * Holds the string keys accepted by SpeechKit.setParameter and getParameter, grouped by category;
 * values travel as strings to the native layer. allowAndroidPlatformRecognizer is read by
 * Recognizer.isPlatformRecognitionAllowed, which parses it as a boolean.
 */
package ru.yandex.speechkit;

public abstract class SpeechKit$Parameters {
    /**
     * Reference to the SpeechKit given at construction; the key constants do not use it.
     */
    final SpeechKit kit;

    public SpeechKit$Parameters(SpeechKit kit) {
        this.kit = kit;
    }

    // category: system

    static public final String serviceName = "servicename";
    static public final String uuid        = "uuid";
    static public final String inactiveTimeout = "inactivetimeout";
    static public final String reachabilityTimeout = "reachabilitytimeout";
    static public final String reconnectTriesCount = "reconnecttriescount";
    static public final String waitForConnection = "waitforconnection";
    static public final String bufferCaptureTimeout = "buffercapturetimeout";
    static public final String sessionMode = "sessionmode";
    static public final String settionId = "sessionid";

    // category: engine config

    static public final String asrUrl        = "asrurl";
    static public final String ttsUrl        = "ttsurl";
    static public final String vinsUrl       = "vinsurl";

    static public final String lowerConfidence = "lowerconfidence";
    static public final String upperConfidence = "upperconfidence";
    static public final String winnerConfidence = "winnerleadconfidence";

    // category: audio capture

    static public final String soundFormat = "soundformat";
    /**
     * Numeric settings such as this one are passed as strings through setParameter; nothing in
     * Java parses them.
     */
    static public final String sampleRate = "samplerate";
    static public final String encodingQuality = "encodingquality";

    // category: RECOGNITION
    static public final String soundCacheLength = "soundcachelength";
    static public final String newEnergyWeight = "newenergyweight";
    static public final String vadSettings = "vad";
    static public final String silenceBetweenUtterances = "silencebetweenutterances";
    static public final String music = "music";
    static public final String spotterSecondsToLog = "spottersecondstolog";
    static public final String enablePunctuation = "enablepunctuation";
    static public final String disableAntimat = "disableantimat";
    static public final String requestTimeout = "requesttimeout";
    static public final String shareRecorderWithPhraseSpotter = "sharerecorderwithphrasespotter";
    /**
     * Parsed with Boolean.parseBoolean, so only "true" lets languages outside the engine list use
     * Android's SpeechRecognizer; it is read at each Recognizer construction, so a change affects
     * only recognizers created afterwards.
     */
    static public final String allowAndroidPlatformRecognizer = "allowandroidplatformrecognizer";
    static public final String otherAudioWithSpotter = "otheraudiowithspotter";
    static public final String otherAudioWithRecornizer = "otheraudiowithrecognizer";

}
