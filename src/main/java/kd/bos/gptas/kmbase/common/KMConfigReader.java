/*
 * Reads back what KMConfigWriter saved for an entity number. KMConfigService calls getSplitConfig
 * reflectively as a static method.
 */
package kd.bos.gptas.kmbase.common;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.gptas.api.km.split.SplitConfig;
import kd.bos.gptas.api.vector.EmbeddingModel;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class KMConfigReader {

    /**
     * The saved split config with the saved embedding model, or null when nothing was saved for
     * the entity number.
     */
    public static SplitConfig getSplitConfig(String entityNumber) {
        DynamicObject[] configs = BusinessDataServiceHelper.load(KMConfigWriter.ENTITY, "splitconfig,embeddingmodel",
                new QFilter[] {new QFilter("number", "=", entityNumber)});
        if (configs.length == 0) {
            return null;
        }
        SplitConfig splitConfig = JSON.parseObject(configs[0].getString("splitconfig"), SplitConfig.class);
        String embeddingModel = configs[0].getString("embeddingmodel");
        if (embeddingModel != null) {
            splitConfig.setEmbeddingModel(EmbeddingModel.valueOf(embeddingModel));
        }
        return splitConfig;
    }
}
