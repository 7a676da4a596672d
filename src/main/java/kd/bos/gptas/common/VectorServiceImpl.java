/*
 * VectorService over the platform's ORM. Each chunk is a row of gptas_vector that holds its text,
 * its ids and the vector the AI capability centre computed for it with the embedding model; the
 * row's model is that model's service number. A search embeds the query texts with the same model
 * and compares them with the rows of that model only. Background save tasks are kept in memory.
 * GptasServiceFactory loads this class by its fixed name.
 */
package kd.bos.gptas.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.gptas.api.VectorService;
import kd.bos.gptas.api.vector.Chunk;
import kd.bos.gptas.api.vector.DynamicEmbeddingModel;
import kd.bos.gptas.api.vector.EmbeddingModel;
import kd.bos.gptas.api.vector.VectorResult;
import kd.bos.gptas.api.vector.VectorTask;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DeleteServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.SaveServiceHelper;

public class VectorServiceImpl implements VectorService {

    private static final String ENTITY = "gptas_vector";

    private static final Map<String, VectorTask> TASKS = new ConcurrentHashMap<>();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "vector-save-task");
        thread.setDaemon(true);
        return thread;
    });

    private final DynamicEmbeddingModel embeddingModel;

    @Deprecated
    public VectorServiceImpl(EmbeddingModel embeddingModel) {
        this(DynamicEmbeddingModel.getByEmbeddingModel(embeddingModel));
    }

    public VectorServiceImpl(DynamicEmbeddingModel embeddingModel) {
        this.embeddingModel = embeddingModel;
    }

    @Override
    public List<VectorResult> search(List<String> texts, String bizName, int vectorSize) {
        return search(texts, null, null, null, null, bizName, vectorSize);
    }

    @Override
    public List<VectorResult> search(List<String> texts, List<QFilter> qfilters, String bizName, int vectorSize) {
        List<QFilter> filters = new ArrayList<>();
        if (qfilters != null) {
            filters.addAll(qfilters);
        }
        filters.add(new QFilter("bizname", "=", bizName));
        return rank(texts, filters, true, vectorSize);
    }

    @Override
    public List<VectorResult> search(List<String> texts, List<Long> pkIds, List<Long> entryIds, String bizName,
            int vectorResultCount) {
        return search(texts, null, pkIds, entryIds, null, bizName, vectorResultCount);
    }

    @Override
    public List<VectorResult> search(List<String> texts, List<String> bizUnitNames, List<Long> pkIds,
            List<Long> entryIds, String bizName, int vectorResultCount) {
        return search(texts, bizUnitNames, pkIds, entryIds, null, bizName, vectorResultCount);
    }

    /**
     * A null or empty id or name list does not narrow the search.
     */
    @Override
    public List<VectorResult> search(List<String> texts, List<String> bizUnitNames, List<Long> pkIds,
            List<Long> entryIds, List<Long> entryRowIds, String bizName, int vectorResultCount) {
        List<QFilter> filters = new ArrayList<>();
        narrow(filters, "bizunitname", bizUnitNames);
        narrow(filters, "pkid", pkIds);
        narrow(filters, "entryid", entryIds);
        narrow(filters, "entryrowid", entryRowIds);
        return search(texts, filters, bizName, vectorResultCount);
    }

    private static void narrow(List<QFilter> filters, String field, List<?> values) {
        if (values != null && !values.isEmpty()) {
            filters.add(new QFilter(field, "in", values));
        }
    }

    /**
     * Scores the rows of this model that match every filter, best first, at most count. A row's
     * score against a text is the cosine of their vectors, or with keywords 0.7 times that cosine
     * plus 0.3 times the share of the text's terms found in the row's content; a row keeps its best
     * score over the texts.
     */
    public List<VectorResult> rank(List<String> texts, List<QFilter> filters, boolean withKeywords, int count) {
        List<QFilter> all = new ArrayList<>(filters);
        all.add(new QFilter("model", "=", serviceNumber()));
        List<double[]> queries = embed(texts);
        List<VectorResult> results = new ArrayList<>();
        for (DynamicObject row : BusinessDataServiceHelper.load(ENTITY, "", all.toArray(new QFilter[0]))) {
            double best = 0;
            for (int i = 0; i < texts.size(); i++) {
                double score = cosine(queries.get(i), (double[]) row.get("vector"));
                if (withKeywords) {
                    score = 0.7 * score + 0.3 * termShare(texts.get(i), row.getString("content"));
                }
                best = Math.max(best, score);
            }
            results.add(toResult(row, best));
        }
        return results.stream().sorted(Comparator.comparingDouble(VectorResult::getScore).reversed()).limit(count)
                .collect(Collectors.toList());
    }

    private static double cosine(double[] a, double[] b) {
        double dot = 0;
        double normA = 0;
        double normB = 0;
        for (int i = 0; i < a.length; i++) {
            dot += a[i] * b[i];
            normA += a[i] * a[i];
            normB += b[i] * b[i];
        }
        return normA == 0 || normB == 0 ? 0 : dot / Math.sqrt(normA * normB);
    }

    private static double termShare(String text, String content) {
        String lowerContent = content.toLowerCase();
        List<String> terms = new ArrayList<>();
        for (String term : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (!term.isEmpty()) {
                terms.add(term);
            }
        }
        long found = terms.stream().filter(lowerContent::contains).count();
        return terms.isEmpty() ? 0 : (double) found / terms.size();
    }

    private static VectorResult toResult(DynamicObject row, double score) {
        VectorResult result = new VectorResult();
        result.setBizName(row.getString("bizname"));
        result.setBizUnitName(row.getString("bizunitname"));
        result.setPkId((Long) row.get("pkid"));
        result.setEntryId((Long) row.get("entryid"));
        result.setEntryRowId((Long) row.get("entryrowid"));
        result.setContent(row.getString("content"));
        result.setChunkType(row.getString("chunktype"));
        result.setFileType(row.getString("filetype"));
        result.setSequence((Integer) row.get("sequence"));
        result.setScore(score);
        return result;
    }

    @Override
    public void save(String bizName, Long pkId, Long entryId, String content) {
        Chunk chunk = new Chunk();
        chunk.setBizName(bizName);
        chunk.setPkId(pkId);
        chunk.setEntryId(entryId);
        chunk.setContent(content);
        save(chunk);
    }

    @Override
    public void save(Chunk chunk) {
        saveAll(Collections.singletonList(chunk));
    }

    /**
     * Embeds the contents in batches of the model's batch size when it supports batches, one by
     * one otherwise, then saves a row a chunk.
     */
    private void saveAll(List<Chunk> chunks) {
        String model = serviceNumber();
        int batchSize = embeddingModel.isSupportBatch() ? embeddingModel.getBatchSize() : 1;
        List<DynamicObject> rows = new ArrayList<>();
        for (List<Chunk> batch : partition(chunks, batchSize)) {
            List<double[]> vectors = embed(batch.stream().map(Chunk::getContent).collect(Collectors.toList()));
            for (int i = 0; i < batch.size(); i++) {
                Chunk chunk = batch.get(i);
                DynamicObject row = BusinessDataServiceHelper.newDynamicObject(ENTITY);
                row.set("bizname", chunk.getBizName());
                row.set("bizunitname", chunk.getBizUnitName());
                row.set("pkid", chunk.getPkId());
                row.set("entryid", chunk.getEntryId());
                row.set("entryrowid", chunk.getEntryRowId());
                row.set("content", chunk.getContent());
                row.set("chunktype", chunk.getChunkType());
                row.set("filetype", chunk.getFileType());
                row.set("sequence", chunk.getSequence());
                row.set("model", model);
                row.set("vector", vectors.get(i));
                rows.add(row);
            }
        }
        SaveServiceHelper.save(rows.toArray(new DynamicObject[0]));
    }

    /**
     * A size below 1 keeps the whole list in one part.
     */
    private static <T> List<List<T>> partition(List<T> items, int size) {
        int step = size < 1 ? Math.max(items.size(), 1) : size;
        List<List<T>> parts = new ArrayList<>();
        for (int from = 0; from < items.size(); from += step) {
            parts.add(new ArrayList<>(items.subList(from, Math.min(from + step, items.size()))));
        }
        return parts;
    }

    @SuppressWarnings("unchecked")
    private List<double[]> embed(List<String> texts) {
        return (List<double[]>) DispatchServiceHelper.invokeBizService("ai", "aicc", "AiccService", "embed",
                embeddingModel.getDimension(), texts);
    }

    /**
     * getDimension loads a model given by service ID first, so its service number is set.
     */
    private String serviceNumber() {
        embeddingModel.getDimension();
        return embeddingModel.getServiceNumber();
    }

    /**
     * Saves the chunks in the background in batches of the model's batch size, calling the
     * callback with each batch once it is saved. The task fails with the error of the first batch
     * that throws; the batches before it stay saved.
     */
    @Override
    public String submitSaveTask(List<Chunk> chunks, Consumer<List<Chunk>> callback) {
        VectorTask task = new VectorTask(UUID.randomUUID().toString(), chunks.size());
        TASKS.put(task.getTaskId(), task);
        EXECUTOR.submit(() -> {
            try {
                // loads a model given by service ID, so its batch size is set
                serviceNumber();
                for (List<Chunk> batch : partition(chunks, embeddingModel.getBatchSize())) {
                    saveAll(batch);
                    task.setSavedCount(task.getSavedCount() + batch.size());
                    callback.accept(batch);
                }
                task.setStatus(VectorTask.Status.FINISHED);
            } catch (Exception e) {
                task.setErrorMessage(e.toString());
                task.setStatus(VectorTask.Status.FAILED);
            }
        });
        return task.getTaskId();
    }

    /**
     * Null for an unknown task id.
     */
    @Override
    public VectorTask getSaveTask(String taskId) {
        return TASKS.get(taskId);
    }

    @Override
    public void delete(String bizName, List<Long> pkIds) {
        DeleteServiceHelper.delete(ENTITY,
                new QFilter[] {new QFilter("bizname", "=", bizName), new QFilter("pkid", "in", pkIds)});
    }

    /**
     * Removes the rows of the business name that hold the same ids and content as a given chunk.
     */
    @Override
    public void unAudit(String bizName, List<Chunk> chunks) {
        for (Chunk chunk : chunks) {
            DeleteServiceHelper.delete(ENTITY, new QFilter[] {new QFilter("bizname", "=", bizName),
                    new QFilter("pkid", "=", chunk.getPkId()), new QFilter("entryid", "=", chunk.getEntryId()),
                    new QFilter("entryrowid", "=", chunk.getEntryRowId()),
                    new QFilter("content", "=", chunk.getContent())});
        }
    }
}
