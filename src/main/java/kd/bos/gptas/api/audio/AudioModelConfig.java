/*
 * Gathers what is needed to call an audio model: a recorder setting, the request url, request
 * parameters, per-phase body frame templates and the rule for reading results. It is filled either
 * by setters or by Builder, whose build copies each collected value into a new instance.
 * IAudioConfigService.buildConfig returns this type.
 */
package kd.bos.gptas.api.audio;

import java.util.Map;

import kd.bos.gptas.api.audio.template.Recorder;
import kd.bos.gptas.api.audio.template.ReturnValue;

/**
 * 通用的调用接口请求配置
 *
 * 
 */
public class AudioModelConfig {

    /**
     * 录音配置
     */
    private Recorder recorder;

    /**
     * 请求url
     */
    private String url;

    /**
     * 请求参数
     */
    private Map<String, Object> params;

    /**
     * 请求参数明细
     */
    private AudioConfigBody body;

    /**
     * 返回结果处理
     */
    private ReturnValue returnValue;

    public static class Builder {
        private String url;

        private Recorder recorder;

        private Map<String, Object> params;

        private AudioConfigBody body;

        private ReturnValue returnValue;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder recorder(Recorder recorder) {
            this.recorder = recorder;
            return this;
        }

        /**
         * Although this builder method is named header, it fills params, so values given here come
         * back from getParams. There is no separate header field.
         */
        public Builder header(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder body(AudioConfigBody body) {
            this.body = body;
            return this;
        }

        public Builder returnValue(ReturnValue returnValue) {
            this.returnValue = returnValue;
            return this;
        }

        /**
         * Any value not set on the builder stays null. The recorder goes through setRecorder while
         * the others are assigned directly; with the plain setter shown, the effect is the same.
         */
        public AudioModelConfig build() {
            final AudioModelConfig audioConfig = new AudioModelConfig();
            audioConfig.url = this.url;
            audioConfig.setRecorder(this.recorder);
            audioConfig.params = this.params;
            audioConfig.body = this.body;
            audioConfig.returnValue = this.returnValue;
            return audioConfig;
        }
    }

    /**
     * Returns a new, empty Builder on every call, so separate builds never share collected values.
     */
    public static Builder builder() {
        return new Builder();
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public void setRecorder(Recorder recorder) {
        this.recorder = recorder;
    }

    public ReturnValue getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(ReturnValue returnValue) {
        this.returnValue = returnValue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AudioConfigBody getBody() {
        return body;
    }

    public void setBody(AudioConfigBody body) {
        this.body = body;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
