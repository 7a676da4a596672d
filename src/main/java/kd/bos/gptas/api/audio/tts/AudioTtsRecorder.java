/*
 * Extends the empty Recorder base with two int settings, textSize and sampleRate.
 */
package kd.bos.gptas.api.audio.tts;

import kd.bos.gptas.api.audio.template.Recorder;

public class AudioTtsRecorder  extends Recorder {
	private int textSize;
	private int sampleRate;

	public AudioTtsRecorder() {
	}

	/**
	 * Both values are stored as given, with no range checks; the no-argument constructor leaves
	 * them at 0.
	 */
	public AudioTtsRecorder(int textSize, int sampleRate ) {
		this.textSize = textSize;
		this.sampleRate = sampleRate;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}
}
