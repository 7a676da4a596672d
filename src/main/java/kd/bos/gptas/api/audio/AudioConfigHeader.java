/*
 * Uses the same first, stream and last layout as AudioConfigBody, but each phase is typed as
 * AudioFrameConfig, so it also carries frame type, audio encoding and the include-audio flag.
 */
package kd.bos.gptas.api.audio;

/**
 * 通用的调用接口传参头部模型请求配置
 *
 *
 */
public class AudioConfigHeader {

    /**
     * 首次请求配置
     */
    private AudioFrameConfig first;

    /**
     * 流模型请求配置
     */
    private AudioFrameConfig stream;

    /**
     * 最后一次请求配置
     */
    private AudioFrameConfig last;

    public AudioFrameConfig getFirst() {
        return first;
    }

    public void setFirst(AudioFrameConfig first) {
        this.first = first;
    }

    public AudioFrameConfig getStream() {
        return stream;
    }

    public void setStream(AudioFrameConfig stream) {
        this.stream = stream;
    }

    public AudioFrameConfig getLast() {
        return last;
    }

    public void setLast(AudioFrameConfig last) {
        this.last = last;
    }
}
