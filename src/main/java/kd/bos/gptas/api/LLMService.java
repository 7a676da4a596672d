/*
 * Entry point to the platform's large language model service. The implementation is created by
 * GptasServiceFactory from a fixed class name.
 */
package kd.bos.gptas.api;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface LLMService {

    static LLMService create() {
        return GptasServiceFactory.createLLM();
    }
}
