/*
 * Searches knowledge-base vectors by file type, ORM filters and a query text, returning at most
 * topK results. The static create methods delegate to GptasServiceFactory, which builds the
 * implementation for the given embedding model.
 */
package kd.bos.gptas.api;

import java.util.List;

import kd.bos.gptas.api.vector.DynamicEmbeddingModel;
import kd.bos.gptas.api.vector.EmbeddingModel;
import kd.bos.gptas.api.vector.KMSearchOption;
import kd.bos.gptas.api.vector.VectorResult;
import kd.bos.orm.query.QFilter;

public interface KMSearchService {

    @Deprecated
    static KMSearchService create(EmbeddingModel embeddingType) {
        return GptasServiceFactory.createKMSearch(embeddingType);
    }

    static KMSearchService create(DynamicEmbeddingModel embeddingType) {
        return GptasServiceFactory.createKMSearch(embeddingType);
    }

    List<VectorResult> search(String fileType, QFilter[] qfilters, String query, int topK, KMSearchOption kmSearchOption);

    /**
     * The default returns null rather than a list, so a caller must handle null unless the
     * implementation overrides it.
     */
    default List<VectorResult> reorderBySequence(List<VectorResult> originalResults, int topK){
        return null;
    }
}
