/*
 * Checks how DynamicEmbeddingModel gets its settings. A model built from a service id reads the
 * saved aicc_service row, takes a preset's values when the row's number names an EmbeddingModel
 * constant, and fails when it names none. It also checks that rows stored under a service-id model
 * stay apart from a preset model's rows, and that each preset copies its EmbeddingModel constant.
 * saveService writes the rows a test needs before models are built from them.
 */
package kd.bos.gptas.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.gptas.api.vector.DynamicEmbeddingModel;
import kd.bos.gptas.api.vector.EmbeddingModel;
import kd.bos.gptas.api.vector.VectorResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.SaveServiceHelper;

class DynamicEmbeddingModelTest {

    /**
     * The service number is derived as number plus "_svc", so "my_embed" gives "my_embed_svc"; a
     * null dimension leaves the row without one, which the tests pair with a preset-named or
     * unknown number.
     */
    static void saveService(long id, String number, Integer dimension) {
        DynamicObject service = BusinessDataServiceHelper.newDynamicObject("aicc_service");
        service.set("id", id);
        service.set("number", number);
        service.set("name", number + " model");
        service.set("dimension", dimension);
        service.set("chunktoken", 500);
        service.set("isapidimension", 1);
        service.set("batchsize", 8);
        service.set("llmtypeid", 7L);
        service.set("servicenumber", number + "_svc");
        SaveServiceHelper.save(new DynamicObject[] {service});
    }

    @Test
    void serviceIdModelLoadsFromEachSource() {
        saveService(9001L, "my_embed", 64);
        saveService(9002L, "BAIDU_EMBEDDING_V1", null);
        saveService(9003L, "unknown_embed", null);

        DynamicEmbeddingModel dynamic = new DynamicEmbeddingModel(9001L);
        assertEquals(64, dynamic.getDimension());
        assertEquals(500, dynamic.getMaxToken());
        assertTrue(dynamic.isApiDimension());
        assertEquals("my_embed_svc", dynamic.getServiceNumber());

        // A number that matches a preset constant is expected to take that preset's dimension of
        // 384 and to use the number itself as service number, not the row's "_svc" value.
        DynamicEmbeddingModel preset = new DynamicEmbeddingModel(9002L);
        assertEquals(384, preset.getDimension());
        assertEquals("BAIDU_EMBEDDING_V1", preset.getServiceNumber());

        // Both construction and the dimension read run inside the lambda, so either may throw;
        // only the message prefix is fixed.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new DynamicEmbeddingModel(9003L).getDimension());
        assertTrue(e.getMessage().startsWith("Invalid Service ID"));
    }

    @Test
    void serviceIdModelKeepsItsRowsApartFromOtherModels() {
        saveService(9004L, "own_embed", 32);
        // Both rows share the bizName "kb_models", so only the model can keep them apart: the
        // search must return pkId 1 alone.
        VectorService.create(new DynamicEmbeddingModel(9004L)).save("kb_models", 1L, 1L, "own model row");
        VectorService.create(DynamicEmbeddingModel.KINGDEE_EMBEDDING).save("kb_models", 2L, 2L, "preset model row");

        List<VectorResult> results = VectorService.create(new DynamicEmbeddingModel(9004L))
                .search(Collections.singletonList("model row"), "kb_models", 10);
        assertEquals(1, results.size());
        assertEquals(1L, results.get(0).getPkId());
    }

    @Test
    void presetsCopyTheirOwnConstants() {
        for (EmbeddingModel model : EmbeddingModel.values()) {
            // DYNAMIC_EMBEDDING has no fixed constants to copy, so getByEmbeddingModel must reject
            // it rather than build a preset.
            if (model == EmbeddingModel.DYNAMIC_EMBEDDING) {
                assertThrows(IllegalArgumentException.class, () -> DynamicEmbeddingModel.getByEmbeddingModel(model));
                continue;
            }
            DynamicEmbeddingModel preset = DynamicEmbeddingModel.getByEmbeddingModel(model);
            assertEquals(model.getDimension(), preset.getDimension(), model.name());
            assertEquals(model.getMaxToken(), preset.getMaxToken(), model.name());
            assertEquals(model.name(), preset.getServiceNumber());
        }
    }
}
