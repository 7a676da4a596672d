/*
 * RerankService through the AI capability centre: the rerank model of the given number scores each
 * result's content against the query. GptasServiceFactory loads this class by its fixed name.
 */
package kd.bos.gptas.common.rerank.service;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.gptas.api.RerankService;
import kd.bos.gptas.api.vector.VectorResult;
import kd.bos.servicehelper.DispatchServiceHelper;

public class RerankServiceImpl implements RerankService {

    private final String rerankNumber;

    public RerankServiceImpl(String rerankNumber) {
        this.rerankNumber = rerankNumber;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<VectorResult> rerank(String query, List<VectorResult> results, int topK) {
        List<String> texts = results.stream().map(VectorResult::getContent).collect(Collectors.toList());
        List<Double> scores = (List<Double>) DispatchServiceHelper.invokeBizService("ai", "aicc", "AiccService",
                "rerank", rerankNumber, query, texts);
        for (int i = 0; i < results.size(); i++) {
            results.get(i).setScore(scores.get(i));
        }
        return results.stream().sorted(Comparator.comparingDouble(VectorResult::getScore).reversed()).limit(topK)
                .collect(Collectors.toList());
    }
}
