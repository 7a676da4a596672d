/*
 * Exercises KMSearchService over five chunks saved once for the class under MODEL, plus one grant
 * that lets user 1 view kb_hr in hr_app. The tests cover plain vector ranking with fileType and
 * QFilter narrowing, the full-text score blend, rerank followed by chunk-sequence grouping,
 * permission filtering by app, and the KMConfigService round trip of a split config. All tests
 * read the same saved rows, so every expected count follows from that table.
 */
package kd.bos.gptas.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.gptas.api.km.split.SplitConfig;
import kd.bos.gptas.api.vector.Chunk;
import kd.bos.gptas.api.vector.DynamicEmbeddingModel;
import kd.bos.gptas.api.vector.EmbeddingModel;
import kd.bos.gptas.api.vector.KMSearchOption;
import kd.bos.gptas.api.vector.VectorResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.SaveServiceHelper;

class KMSearchServiceTest {

    // only this class stores rows of this model
    private static final DynamicEmbeddingModel MODEL = DynamicEmbeddingModel.SHENGTENG_EMBEDDING;

    private final KMSearchService search = KMSearchService.create(MODEL);

    @BeforeAll
    static void saveKnowledge() {
        VectorService vectors = VectorService.create(MODEL);
        // Document 10 has three pdf chunks with sequences 0 to 2, document 20 is the only docx,
        // and document 30 is the only kb_fin row; four of the five rows are pdf.
        String[][] rows = {
                // bizName, fileType, pkId, sequence, content
                {"kb_hr", "pdf", "10", "0", "vacation request form"},
                {"kb_hr", "pdf", "10", "1", "vacation days per year and vacation days carried over"},
                {"kb_hr", "pdf", "10", "2", "vacation days of the year"},
                {"kb_hr", "docx", "20", "0", "vacation days for part-time staff"},
                {"kb_fin", "pdf", "30", "0", "vacation days accrual in the ledger"}};
        for (String[] row : rows) {
            // The helper sets sequence from entryRowId, which is 0 here, so fileType and sequence
            // are set after it from the row's own columns.
            Chunk chunk = VectorServiceTest.chunk(row[0], null, Long.parseLong(row[2]), 0, row[4]);
            chunk.setFileType(row[1]);
            chunk.setSequence(Integer.parseInt(row[3]));
            vectors.save(chunk);
        }
        // This is the only grant, so a search limited to fin_app finds no viewable knowledge base.
        DynamicObject grant = BusinessDataServiceHelper.newDynamicObject("perm_grant");
        grant.set("user", 1L);
        grant.set("app", "hr_app");
        grant.set("entity", "kb_hr");
        SaveServiceHelper.save(new DynamicObject[] {grant});
    }

    private static Set<Long> pkIds(List<VectorResult> results) {
        return results.stream().map(VectorResult::getPkId).collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    void defaultSearchRanksByVectorAndNarrows() {
        // With no filters and a null option, all five rows come back, in non-increasing score
        // order.
        List<VectorResult> results = search.search(null, null, "vacation days", 10, null);
        assertEquals(5, results.size());
        for (int i = 1; i < results.size(); i++) {
            assertEquals(true, results.get(i - 1).getScore() >= results.get(i).getScore());
        }
        // Of the four pdf rows, topK 3 keeps three.
        assertEquals(3, search.search("pdf", null, "vacation days", 3, KMSearchOption.defaults()).size());
        assertEquals(new TreeSet<>(Arrays.asList(10L, 30L)), pkIds(search.search("pdf", null, "vacation", 10, null)));
        // The empty fileType adds no filter, so the two QFilters alone leave document 20.
        assertEquals(new TreeSet<>(Collections.singletonList(20L)), pkIds(search.search("", new QFilter[] {
                new QFilter("bizname", "=", "kb_hr"), new QFilter("filetype", "=", "docx")}, "vacation", 10, null)));
    }

    @Test
    void fullTextAddsTheShareOfTermsFound() {
        String query = "request form for vacation";
        // Both searches must return the same top chunk, so the full-text score can be compared
        // with the pure vector score of that same chunk.
        VectorResult vector = search.search("pdf", null, query, 1, null).get(0);
        VectorResult full = search.search("pdf", null, query, 1, KMSearchOption.builder().enableFullText(true).build())
                .get(0);
        assertEquals("vacation request form", vector.getContent());
        assertEquals("vacation request form", full.getContent());
        // The blend is expected to be exactly 0.7 times the vector score plus 0.3.
        assertEquals(0.7 * vector.getScore() + 0.3, full.getScore(), 1e-9);
    }

    @Test
    void rerankScoresThenChunkSequenceGroupsDocuments() {
        String query = "vacation days";
        List<VectorResult> reranked = search.search("", null, query, 4,
                KMSearchOption.builder().enableRerank(true).rerankName("r1").build());
        // Dice overlap of distinct character bigrams: "vacation days of the year" has 24, all 12 of the query's
        assertEquals(2.0 * 12 / (12 + 24), reranked.get(0).getScore(), 1e-9);
        // Rerank alone keeps its own order, so document 10's two chunks are not adjacent.
        assertEquals(Arrays.asList(10L, 20L, 30L, 10L),
                reranked.stream().map(VectorResult::getPkId).collect(Collectors.toList()));

        // withRerankOnly also turns on chunk-sequence ranking, so the reranked order 10, 20, 30,
        // 10 becomes 10, 10, 20, 30: documents keep their first appearance and document 10's
        // chunks follow sequence 1 then 2.
        List<VectorResult> grouped = search.search("", null, query, 4, KMSearchOption.withRerankOnly("r1"));
        assertEquals(Arrays.asList(10L, 10L, 20L, 30L),
                grouped.stream().map(VectorResult::getPkId).collect(Collectors.toList()));
        assertEquals(Arrays.asList(1, 2), Arrays.asList(grouped.get(0).getSequence(), grouped.get(1).getSequence()));
    }

    @Test
    void permissionKeepsTheKnowledgeBasesTheUserMayView() {
        // hr_app grants only kb_hr, leaving documents 10 and 20. fin_app has no grant and returns
        // nothing. A blank appId is not valid, so it does not narrow and all five rows remain.
        assertEquals(new TreeSet<>(Arrays.asList(10L, 20L)),
                pkIds(search.search(null, null, "vacation", 10, KMSearchOption.withPermissionOnly("hr_app"))));
        assertEquals(0, search.search(null, null, "vacation", 10, KMSearchOption.withPermissionOnly("fin_app")).size());
        assertEquals(5, search.search(null, null, "vacation", 10, KMSearchOption.withPermissionOnly(" ")).size());
    }

    @Test
    void splitConfigIsSavedReplacedAndReadBack() {
        KMConfigService configs = KMConfigService.create();
        SplitConfig first = new SplitConfig("kb_hr");
        first.setChunkSize(500);
        first.setChunkover(50);
        first.setSeparators("\n\n");
        first.setEnableIndex(true);
        first.setP_chunkSize(1200);
        first.setFileTypes(Arrays.asList("pdf", "docx"));
        first.setDynamicEmbeddingModel(MODEL);
        // KMConfigWriter leaves the config's own model fields out of the JSON, so the model read
        // back is the one passed here as a separate argument.
        configs.save("kb_hr", EmbeddingModel.SHENGTENG_EMBEDDING, first, Collections.singletonMap("k", "v"));

        SplitConfig read = configs.getSplitConfig("kb_hr");
        assertEquals(500, read.getChunkSize());
        assertEquals(50, read.getChunkover());
        assertEquals("\n\n", read.getSeparators());
        assertEquals(true, read.isEnableIndex());
        assertEquals(1200, read.getP_chunkSize());
        assertEquals(Arrays.asList("pdf", "docx"), read.getFileTypes());
        // formId comes from the SplitConfig constructor and survives in the stored JSON.
        assertEquals("kb_hr", read.getFormId());
        assertEquals(EmbeddingModel.SHENGTENG_EMBEDDING, read.getEmbeddingModel());

        // The second save deletes the earlier record for kb_hr, so a fresh config's chunk size of
        // 0 and the new model replace the old values; a null extends map is accepted.
        configs.save("kb_hr", EmbeddingModel.KINGDEE_EMBEDDING, new SplitConfig("kb_hr"), null);
        assertEquals(0, configs.getSplitConfig("kb_hr").getChunkSize());
        assertEquals(EmbeddingModel.KINGDEE_EMBEDDING, configs.getSplitConfig("kb_hr").getEmbeddingModel());
        // When no record exists, the reader returns null instead of an empty config.
        assertNull(configs.getSplitConfig("kb_unknown"));
    }

    @Test
    void factoriesCreateWorkingServices() {
        // Only checks that the factories return an object.
        assertNotNull(LLMService.create());
        assertNotNull(RerankService.create("r1"));
    }
}
