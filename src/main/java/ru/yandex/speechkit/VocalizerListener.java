/*
 * Events of one Vocalizer, each called on the handler thread of the Vocalizer that posted it, with
 * that Vocalizer as the first argument.
 */
package ru.yandex.speechkit;

public interface VocalizerListener {
    void onSynthesisBegin(Vocalizer vocalizer);
    void onSynthesisDone(Vocalizer vocalizer, Synthesis synthesis);
    void onPlayingBegin(Vocalizer vocalizer);
    void onMarker(Vocalizer vocalizer, String mark, long timestamp);
    void onPlayingDone(Vocalizer vocalizer);
    void onVocalizerError(Vocalizer vocalizer, Error error);
}
