/*
 * The LLMService implementation that GptasServiceFactory loads by its fixed name.
 */
package kd.bos.gptas.common.llm.service;

import kd.bos.gptas.api.LLMService;

public class LLMServiceImpl implements LLMService {
}
