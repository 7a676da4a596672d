/*
 * Builds an AudioModelConfig from a parameter map. buildTtsParam returns null unless an
 * implementation overrides it.
 */
package kd.bos.gptas.api.audio;

import java.util.Map;

/**
 * 音频模型配置接口
 *
 * 
 */
public interface IAudioConfigService {
    /**
     * 获取模型调用配置
     */
    AudioModelConfig buildConfig(Map<String, Object> params);

    default AudioModelConfig buildTtsParam(Map<String, Object> params) {
        return null;
    }

}
