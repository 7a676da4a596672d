/*
 * Saves a knowledge base's split configuration as one gptas_kmconfig record per entity number:
 * the split config as JSON, the embedding model's name and the extends-property map as JSON. A
 * later save replaces the record. KMConfigService calls save reflectively as a static method.
 */
package kd.bos.gptas.kmbase.common;

import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.gptas.api.km.split.SplitConfig;
import kd.bos.gptas.api.vector.EmbeddingModel;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DeleteServiceHelper;
import kd.bos.servicehelper.SaveServiceHelper;

public class KMConfigWriter {

    static final String ENTITY = "gptas_kmconfig";

    /**
     * The embedding model given here is the one stored; the config's own model fields are left out
     * of its JSON.
     */
    public static void save(String entityNumber, EmbeddingModel embeddingModel, SplitConfig splitConfig,
            Map extendsPropertyConfig) {
        SimplePropertyPreFilter withoutModels = new SimplePropertyPreFilter();
        withoutModels.getExcludes().add("embeddingModel");
        withoutModels.getExcludes().add("dynamicEmbeddingModel");
        DynamicObject config = BusinessDataServiceHelper.newDynamicObject(ENTITY);
        config.set("number", entityNumber);
        config.set("splitconfig", JSON.toJSONString(splitConfig, withoutModels));
        config.set("embeddingmodel", embeddingModel == null ? null : embeddingModel.name());
        config.set("extendsproperty", JSON.toJSONString(extendsPropertyConfig));
        DeleteServiceHelper.delete(ENTITY, new QFilter[] {new QFilter("number", "=", entityNumber)});
        SaveServiceHelper.save(new DynamicObject[] {config});
    }
}
