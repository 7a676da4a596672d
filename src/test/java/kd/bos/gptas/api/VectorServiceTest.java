/*
 * Exercises VectorService for a preset model: saving content and searching it by similarity, and
 * the search overloads that narrow by unit name, pk ids, entry ids and row ids. It also covers
 * removing rows with unAudit and delete, and the save task that saves chunks in batches and
 * reports its progress through VectorTask. Each test uses its own bizName, so rows saved by other
 * tests never change its counts. KMSearchServiceTest also uses the chunk helper.
 */
package kd.bos.gptas.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.gptas.api.vector.Chunk;
import kd.bos.gptas.api.vector.DynamicEmbeddingModel;
import kd.bos.gptas.api.vector.EmbeddingModel;
import kd.bos.gptas.api.vector.VectorResult;
import kd.bos.gptas.api.vector.VectorTask;
import kd.bos.orm.query.QFilter;

class VectorServiceTest {

    private final VectorService service = VectorService.create(DynamicEmbeddingModel.KINGDEE_EMBEDDING);

    /**
     * entryId is derived as pkId times 10 and sequence as entryRowId, so chunk(..., 2, 3, ...)
     * gets entry 20 and sequence 3; the narrowing tests filter on these derived values.
     */
    static Chunk chunk(String bizName, String unit, long pkId, long entryRowId, String content) {
        Chunk chunk = new Chunk();
        chunk.setBizName(bizName);
        chunk.setBizUnitName(unit);
        chunk.setPkId(pkId);
        chunk.setEntryId(pkId * 10);
        chunk.setEntryRowId(entryRowId);
        chunk.setContent(content);
        chunk.setSequence((int) entryRowId);
        return chunk;
    }

    private static Set<Long> rowIds(List<VectorResult> results) {
        return results.stream().map(VectorResult::getEntryRowId).collect(Collectors.toCollection(TreeSet::new));
    }

    private static Set<Long> ids(Long... ids) {
        return new TreeSet<>(Arrays.asList(ids));
    }

    @Test
    void searchFindsTheClosestContentFirst() {
        service.save("kb_search", 1L, 10L, "The invoice was paid by bank transfer");
        service.save("kb_search", 2L, 20L, "Employees submit travel expense reports monthly");
        service.save("kb_search", 3L, 30L, "The warehouse stock count runs every Friday");
        List<String> query = Collections.singletonList("When are travel expense reports submitted?");

        // All three rows come back; the travel question must rank pkId 2 first, with a strictly
        // higher score than the next row.
        List<VectorResult> results = service.search(query, "kb_search", 3);
        assertEquals(3, results.size());
        assertEquals(2L, results.get(0).getPkId());
        assertEquals("Employees submit travel expense reports monthly", results.get(0).getContent());
        assertTrue(results.get(0).getScore() > results.get(1).getScore());
        assertEquals(1, service.search(query, "kb_search", 1).size());
    }

    @Test
    void overloadsNarrowTheRows() {
        // The kb_other row has the same pkId and content as row 1 but must never appear in
        // kb_narrow searches.
        for (Chunk chunk : Arrays.asList(chunk("kb_narrow", "unitA", 1, 1, "stock of bolts"),
                chunk("kb_narrow", "unitA", 1, 2, "stock of nuts"), chunk("kb_narrow", "unitB", 2, 3, "stock of gears"),
                chunk("kb_narrow", "unitB", 3, 4, "stock of belts"), chunk("kb_other", "unitA", 1, 5, "stock of bolts"))) {
            service.save(chunk);
        }
        List<String> q = Collections.singletonList("stock");
        List<Long> none = Collections.emptyList();

        assertEquals(ids(1L, 2L, 3L, 4L), rowIds(service.search(q, "kb_narrow", 10)));
        assertEquals(ids(3L, 4L), rowIds(service.search(q,
                Collections.singletonList(new QFilter("bizunitname", "=", "unitB")), "kb_narrow", 10)));
        // pkIds 1 and 2 keep rows 1, 2 and 3.
        assertEquals(ids(1L, 2L, 3L), rowIds(service.search(q, Arrays.asList(1L, 2L), null, "kb_narrow", 10)));
        // Unit B together with entry 20 keeps only row 3, because row 4 belongs to pkId 3 and so
        // has entry 30.
        assertEquals(ids(3L), rowIds(service.search(q, Collections.singletonList("unitB"), null,
                Collections.singletonList(20L), "kb_narrow", 10)));
        // pkId 1 together with row id 2 keeps row 2, and the empty list between them adds no
        // narrowing; the next assertion shows that empty lists on every axis keep all four rows.
        assertEquals(ids(2L), rowIds(service.search(q, null, Arrays.asList(1L), none,
                Collections.singletonList(2L), "kb_narrow", 10)));
        assertEquals(ids(1L, 2L, 3L, 4L), rowIds(service.search(q, Collections.emptyList(), none, none, none, "kb_narrow", 10)));
    }

    @Test
    void deleteAndUnAuditRemoveRows() {
        Chunk second = chunk("kb_remove", null, 1, 2, "second part of the manual");
        for (Chunk chunk : Arrays.asList(chunk("kb_remove", null, 1, 1, "first part of the manual"), second,
                chunk("kb_remove", null, 2, 3, "another manual"))) {
            service.save(chunk);
        }
        List<String> q = Collections.singletonList("manual");

        // unAudit removes only the given chunk's row, while delete by pkId removes every remaining
        // row of document 1.
        service.unAudit("kb_remove", Collections.singletonList(second));
        assertEquals(ids(1L, 3L), rowIds(service.search(q, "kb_remove", 10)));
        service.delete("kb_remove", Collections.singletonList(1L));
        assertEquals(ids(3L), rowIds(service.search(q, "kb_remove", 10)));
    }

    /**
     * Submits five chunks, then polls every 10 ms while the task is RUNNING, at most 500 times,
     * about 5 seconds. It returns the last state, so a task still running after that fails the
     * caller's status check.
     */
    private VectorTask runTask(String bizName, Consumer<List<Chunk>> callback) throws InterruptedException {
        List<Chunk> chunks = new CopyOnWriteArrayList<>();
        for (long i = 1; i <= 5; i++) {
            chunks.add(chunk(bizName, null, i, i, "task chunk number " + i));
        }
        String taskId = service.submitSaveTask(chunks, callback);
        for (int i = 0; i < 500 && service.getSaveTask(taskId).getStatus() == VectorTask.Status.RUNNING; i++) {
            Thread.sleep(10);
        }
        return service.getSaveTask(taskId);
    }

    @Test
    void saveTaskSavesBatchByBatch() throws InterruptedException {
        List<Integer> batches = new CopyOnWriteArrayList<>();
        VectorTask task = runTask("kb_task", batch -> batches.add(batch.size()));

        assertEquals(VectorTask.Status.FINISHED, task.getStatus());
        assertEquals(5, task.getSavedCount());
        // The five chunks reach the callback as batches of 2, 2 and 1.
        assertEquals(Arrays.asList(2, 2, 1), batches);
        assertEquals(5, service.search(Collections.singletonList("task chunk"), "kb_task", 10).size());
    }

    @Test
    void saveTaskFailsWithTheErrorOfItsBatch() throws InterruptedException {
        // The callback throws on the first batch, so the task stops there.
        VectorTask task = runTask("kb_task_failed", batch -> {
            throw new IllegalStateException("callback refused");
        });

        assertEquals(VectorTask.Status.FAILED, task.getStatus());
        assertTrue(task.getErrorMessage().contains("callback refused"));
        // A saved count of 2 means the first batch was stored before its callback failed, and no
        // later batch was saved.
        assertEquals(2, task.getSavedCount());
    }

    @Test
    void deprecatedModelSearchesTheSameRows() {
        // Rows saved through the deprecated EmbeddingModel constant must be found by the
        // DynamicEmbeddingModel preset of the same name.
        VectorService.create(EmbeddingModel.KINGDEE_EMBEDDING).save("kb_deprecated", 1L, 1L, "shared rows");
        assertEquals(1, service.search(Collections.singletonList("shared"), "kb_deprecated", 5).size());
    }
}
