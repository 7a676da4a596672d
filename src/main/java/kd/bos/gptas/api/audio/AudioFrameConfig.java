/*
 * Extends a FrameConfig template with how one frame of an audio request is sent: json or binary,
 * base64 or raw audio, and whether the audio is included at all. Instances can be filled through
 * setters or through Builder. Builder collects values and copies them into a new object in build,
 * handing the template map to the inherited setTemplate.
 */
package kd.bos.gptas.api.audio;

import java.util.Map;

import kd.bos.gptas.api.audio.template.FrameConfig;

/**
 * 接口传参的各个模型帧的配置
 *
 *
 */
public class AudioFrameConfig extends FrameConfig{
    private FrameConfigType type;

    private AudioEncoding audioEncoding;

    /**
     * Defaults to false when neither the builder nor the setter sets it.
     */
    private boolean includeAudio;

    /**
     * 帧配置类型
     */
    public enum FrameConfigType {
        /**
         * getValue returns a lowercase string identical to the constant's own name.
         */
        json("json"),
        binary("binary");

        private final String value;

        FrameConfigType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 音频编码
     */
    public enum AudioEncoding {
        base64("base64"),
        raw("raw");

        private final String value;

        AudioEncoding(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 构造器类
     */
    public static class Builder {
        private FrameConfigType type;

        private AudioEncoding audioEncoding;

        private boolean includeAudio;

        private Map<String, Object> template;

        public Builder type(FrameConfigType type) {
            this.type = type;
            return this;
        }

        public Builder audioEncoding(AudioEncoding audioEncoding) {
            this.audioEncoding = audioEncoding;
            return this;
        }

        public Builder includeAudio(boolean includeAudio) {
            this.includeAudio = includeAudio;
            return this;
        }

        public Builder template(Map<String, Object> template) {
            this.template = template;
            return this;
        }

        /**
         * Each call creates a fresh instance, so one Builder can produce several configs. Values
         * never set stay null, and includeAudio stays false.
         */
        public AudioFrameConfig build() {
            AudioFrameConfig frameConfig = new AudioFrameConfig();
            frameConfig.type = this.type;
            frameConfig.audioEncoding = this.audioEncoding;
            frameConfig.includeAudio = this.includeAudio;
            // The template belongs to FrameConfig, so it is the only value set through the
            // superclass setter rather than by direct field assignment.
            frameConfig.setTemplate(template);
            return frameConfig;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    // Getters and setters

    public FrameConfigType getType() {
        return type;
    }

    public void setType(FrameConfigType type) {
        this.type = type;
    }

    public AudioEncoding getAudioEncoding() {
        return audioEncoding;
    }

    public void setAudioEncoding(AudioEncoding audioEncoding) {
        this.audioEncoding = audioEncoding;
    }

    public boolean isIncludeAudio() {
        return includeAudio;
    }

    public void setIncludeAudio(boolean includeAudio) {
        this.includeAudio = includeAudio;
    }
}
