/*
 * Holds a synthesized SoundBuffer and a marker array that starts empty and grows only through
 * addMarkers.
 */
package ru.yandex.speechkit;

public class Synthesis {
	private SoundBuffer audio;
	private Marker[] markers;
	
	public Synthesis(SoundBuffer audio) {
		this.audio = audio;
		this.markers = new Marker[0];
	}
	
	public SoundBuffer getAudio() {
		return audio;
	}

	public Marker[] getMarkers() {
		return markers;
	}

	@SuppressWarnings("unused")
	private void addMarkers(Marker[] markers) {
		// Appends instead of replacing: existing markers keep their order and the new ones follow,
		// so 2 existing plus 3 new give a fresh array of 5. getMarkers returns this internal array
		// itself.
		Marker[] merged = new Marker[this.markers.length + markers.length];
		System.arraycopy(this.markers, 0, merged, 0, this.markers.length);
		System.arraycopy(markers, 0, merged, this.markers.length, markers.length);
		this.markers = merged;
	}
}
