/*
 * Public SDK interface for saving, searching and deleting vector data grouped under a business
 * name. Implementations are obtained through the static create methods. The search overloads
 * narrow the candidates progressively: by ORM filters, then by header and entry ids, then also by
 * business unit names, and finally by entry row ids. Chunks can be saved one at a time, or
 * submitted as a batch whose returned task id is passed to getSaveTask.
 */
package kd.bos.gptas.api;

import java.util.List;
import java.util.function.Consumer;

import kd.bos.gptas.api.vector.Chunk;
import kd.bos.gptas.api.vector.DynamicEmbeddingModel;
import kd.bos.gptas.api.vector.EmbeddingModel;
import kd.bos.gptas.api.vector.VectorResult;
import kd.bos.gptas.api.vector.VectorTask;
import kd.bos.orm.query.QFilter;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface VectorService {

    @Deprecated
    static VectorService create(EmbeddingModel embeddingType) {
        // Converts to DynamicEmbeddingModel first, so both create paths end in the factory's
        // DynamicEmbeddingModel constructor. The factory's EmbeddingModel constructor lookup is
        // never used from here.
        return GptasServiceFactory.createVector(DynamicEmbeddingModel.getByEmbeddingModel(embeddingType));
    }

    static VectorService create(DynamicEmbeddingModel embeddingType) {
		return GptasServiceFactory.createVector(embeddingType);
	}

	/**
	 * 关键字检索+向量相似检索
	 *
	 * @param texts      检索前的文本
	 * @param bizName    知识库名称/或表单标识
	 * @param vectorSize 想要返回的结果数量
	 */
	List<VectorResult> search(List<String> texts, String bizName, int vectorSize);

	List<VectorResult> search(List<String> texts, List<QFilter> qfilters, String bizName, int vectorSize);

	List<VectorResult> search(List<String> texts, List<Long> pkIds, List<Long> entryIds, String bizName,
			int vectorResultCount);

	List<VectorResult> search(List<String> texts, List<String> bizUnitNames, List<Long> pkIds, List<Long> entryIds,
			String bizName, int vectorResultCount);

	List<VectorResult> search(List<String> texts, List<String> bizUnitNames, List<Long> pkIds, List<Long> entryIds,
							  List<Long> entryRowIds, String bizName, int vectorResultCount);

	/**
	 * 储存向量数据
	 *
	 * @param bizName 知识库名称/或表单标识
	 * @param pkId    业务表的唯一标识
	 * @param content 向量数据的真实数据
	 */
	void save(String bizName, Long pkId, Long entryId, String content);

	void save(Chunk chunk);

	/**
	 * Takes the whole batch plus a callback that receives a list of chunks, and returns a task id
	 * string for getSaveTask.
	 */
	String submitSaveTask(List<Chunk> chunks, Consumer<List<Chunk>> callback);

	VectorTask getSaveTask(String taskId);

	/**
	 * 删除向量数据
	 *
	 * @param bizName 知识库名称/或表单标识
	 * @param pkIds   ids
	 */
	void delete(String bizName, List<Long> pkIds);

	/**
	 * Unlike delete, which takes only primary keys, this takes the chunks themselves for the given
	 * business name.
	 */
	void unAudit(String bizName, List<Chunk> chunks);
}
