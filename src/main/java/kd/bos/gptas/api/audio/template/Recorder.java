package kd.bos.gptas.api.audio.template;

/**
 * 音频录制
 */
public class Recorder {
}
