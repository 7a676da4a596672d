/*
 * Creates the service implementations by reflection, which keeps them off this package's
 * compile-time dependencies. Each method loads a fixed class name with Class.forName, selects the
 * constructor that matches its argument's declared type, and instantiates it. Any failure is
 * wrapped in an unchecked RuntimeException, so callers only ever see that one type. Such failures
 * include a missing class, no matching constructor, a wrong cast or an exception thrown inside the
 * constructor. The public interfaces' static create methods delegate here.
 */
package kd.bos.gptas.api;

import kd.bos.gptas.api.vector.DynamicEmbeddingModel;
import kd.bos.gptas.api.vector.EmbeddingModel;

final class GptasServiceFactory {
    static LLMService createLLM() {
        try {
            // Requires a public no-argument constructor. If the loaded object does not implement
            // LLMService, the cast throws ClassCastException, which the catch below also wraps.
            return (LLMService) Class.forName("kd.bos.gptas.common.llm.service.LLMServiceImpl")
                    .newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Deprecated
    static VectorService createVector(EmbeddingModel embeddingModel) {
        try {
            // getConstructor matches parameter types exactly, so the implementation must declare a
            // public constructor taking EmbeddingModel. An exception thrown by that constructor
            // arrives wrapped twice, first in InvocationTargetException and then in
            // RuntimeException.
            return (VectorService) Class.forName("kd.bos.gptas.common.VectorServiceImpl")
                    .getConstructor(EmbeddingModel.class)
                    .newInstance(embeddingModel);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static VectorService createVector(DynamicEmbeddingModel embeddingModel) {
        try {
            // Same implementation class as the deprecated overload; the compile-time type of the
            // argument decides which constructor is looked up.
            return (VectorService) Class.forName("kd.bos.gptas.common.VectorServiceImpl")
                    .getConstructor(DynamicEmbeddingModel.class)
                    .newInstance(embeddingModel);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static RerankService createRerank(String rerankNumber) {
        try {
            // The rerank number is the sole constructor argument and is passed through unchanged.
            return (RerankService) Class.forName("kd.bos.gptas.common.rerank.service.RerankServiceImpl")
                    .getConstructor(String.class)
                    .newInstance(rerankNumber);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Deprecated
    static KMSearchService createKMSearch(EmbeddingModel embeddingType) {
        try {
            return (KMSearchService) Class.forName("kd.bos.gptas.kmbase.service.KnowledgeVectorServiceImpl")
                    .getConstructor(EmbeddingModel.class)
                    .newInstance(embeddingType);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static KMSearchService createKMSearch(DynamicEmbeddingModel embeddingType) {
        try {
            // Both KM search overloads target the same class and differ only in the constructor
            // parameter type they require.
            return (KMSearchService) Class.forName("kd.bos.gptas.kmbase.service.KnowledgeVectorServiceImpl")
                    .getConstructor(DynamicEmbeddingModel.class)
                    .newInstance(embeddingType);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
