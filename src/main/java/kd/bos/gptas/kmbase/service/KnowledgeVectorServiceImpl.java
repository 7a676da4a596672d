/*
 * KMSearchService over the vector rows of its embedding model, the rows VectorService saves. The
 * search option adds full text to the vector score, keeps only the knowledge bases the current user
 * may view in the option's app, reranks, and puts each document's chunks in sequence.
 * GptasServiceFactory loads this class by its fixed name.
 */
package kd.bos.gptas.kmbase.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.gptas.api.KMSearchService;
import kd.bos.gptas.api.RerankService;
import kd.bos.gptas.api.vector.DynamicEmbeddingModel;
import kd.bos.gptas.api.vector.EmbeddingModel;
import kd.bos.gptas.api.vector.KMSearchOption;
import kd.bos.gptas.api.vector.VectorResult;
import kd.bos.gptas.common.VectorServiceImpl;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

import org.apache.commons.lang3.StringUtils;

public class KnowledgeVectorServiceImpl implements KMSearchService {

    private final VectorServiceImpl vectorService;

    @Deprecated
    public KnowledgeVectorServiceImpl(EmbeddingModel embeddingModel) {
        this(DynamicEmbeddingModel.getByEmbeddingModel(embeddingModel));
    }

    public KnowledgeVectorServiceImpl(DynamicEmbeddingModel embeddingModel) {
        this.vectorService = new VectorServiceImpl(embeddingModel);
    }

    /**
     * A null option acts as KMSearchOption.defaults(); an empty fileType does not narrow. The
     * permission option narrows only with a valid appId.
     */
    @Override
    public List<VectorResult> search(String fileType, QFilter[] qfilters, String query, int topK,
            KMSearchOption kmSearchOption) {
        KMSearchOption option = kmSearchOption == null ? KMSearchOption.defaults() : kmSearchOption;
        List<QFilter> filters = new ArrayList<>();
        if (qfilters != null) {
            filters.addAll(Arrays.asList(qfilters));
        }
        if (StringUtils.isNotEmpty(fileType)) {
            filters.add(new QFilter("filetype", "=", fileType));
        }
        List<VectorResult> results = vectorService.rank(Collections.singletonList(query), filters,
                option.isEnableFullText(), Integer.MAX_VALUE);
        if (option.isEnabledPermission() && option.hasValidAppId()) {
            long userId = RequestContext.get().getCurrUserId();
            Map<String, Boolean> viewable = new HashMap<>();
            results = results.stream().filter(result -> viewable.computeIfAbsent(result.getBizName(),
                    bizName -> PermissionServiceHelper.hasViewPermission(userId, option.getAppId(), bizName)))
                    .collect(Collectors.toList());
        }
        if (option.isEnabledRerank()) {
            results = RerankService.create(option.getRerankNumber()).rerank(query, results, topK);
        }
        if (option.isEnabledChunkSeqRank()) {
            results = reorderBySequence(results, topK);
        }
        return results.stream().limit(topK).collect(Collectors.toList());
    }

    /**
     * Keeps the first topK results, grouped by document (pkId) in the order each document first
     * appears, and ordered by sequence within a document.
     */
    @Override
    public List<VectorResult> reorderBySequence(List<VectorResult> originalResults, int topK) {
        Map<Long, List<VectorResult>> documents = new LinkedHashMap<>();
        for (VectorResult result : originalResults.subList(0, Math.min(topK, originalResults.size()))) {
            documents.computeIfAbsent(result.getPkId(), pkId -> new ArrayList<>()).add(result);
        }
        List<VectorResult> ordered = new ArrayList<>();
        for (List<VectorResult> chunks : documents.values()) {
            chunks.sort(Comparator.comparingInt(VectorResult::getSequence));
            ordered.addAll(chunks);
        }
        return ordered;
    }
}
