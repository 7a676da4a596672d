/*
 * Reorders vector search results by the relevance scores that a rerank model gives them for a
 * query. The static create method delegates to GptasServiceFactory with the rerank model number.
 */
package kd.bos.gptas.api;

import java.util.List;

import kd.bos.gptas.api.vector.VectorResult;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface RerankService {

    static RerankService create(String rerankNumber) {
        return GptasServiceFactory.createRerank(rerankNumber);
    }

    /**
     * 重排序
     *
     * @param query   检索文本
     * @param results 待重排序的检索结果
     * @param topK    返回的结果数量
     * @return 按重排序得分从高到低，至多 topK 个结果，得分写入 score
     */
    List<VectorResult> rerank(String query, List<VectorResult> results, int topK);
}
