/*
 * Holds three FrameConfig templates for a streamed audio request: one for the first frame, one for
 * each frame in the stream and one for the last frame. AudioModelConfig carries it as its body;
 * any of the three can be left null.
 */
package kd.bos.gptas.api.audio;

import kd.bos.gptas.api.audio.template.FrameConfig;

/**
 * 通用的调用接口传参明细模型请求配置
 *
 */
public class AudioConfigBody {

    /**
     * 首次请求配置
     */
    private FrameConfig first;

    /**
     * 流模型请求配置
     */
    private FrameConfig stream;

    /**
     * 最后一次请求配置
     */
    private FrameConfig last;

    public FrameConfig getFirst() {
        return first;
    }

    public void setFirst(FrameConfig first) {
        this.first = first;
    }

    public FrameConfig getStream() {
        return stream;
    }

    public void setStream(FrameConfig stream) {
        this.stream = stream;
    }

    public FrameConfig getLast() {
        return last;
    }

    public void setLast(FrameConfig last) {
        this.last = last;
    }
}
