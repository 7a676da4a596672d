/*
 * Fixed catalogue of embedding models, each carrying a vector dimension, a model name, a
 * description and a token limit, read through plain getters. DynamicEmbeddingModel copies these
 * values into its presets and matches service numbers against these names.
 */
package kd.bos.gptas.api.vector;

import kd.sdk.annotation.SdkPublic;

/**
 * Embedding 模型列表
 */
@SdkPublic
@Deprecated
public enum EmbeddingModel {
	
	None(10, "None", "repo file chunk aure 1536 dimension vector.", 1536),
	
	AZURE_EMBEDDING_ADA_002(1536, "AZURE_EMBEDDING_ADA_002", "repo file chunk aure 1536 dimension vector.", 1536),

	BAIDU_EMBEDDING_V1(384, "BAIDU_EMBEDDING_V1", "repo file chunk baidu 384 dimension vector.", 384),
	
	BAIDU_EMBEDDING_BGE_LARGE_ZH(1024, "BAIDU_EMBEDDING_BGE_LARGE_ZH", "repo file chunk baidu large zh 1024 dimension vector. ", 1024),

	BAIDU_EMBEDDING_TAO_8K(1024, "BAIDU_EMBEDDING_TAO_8K", "repo file chunk baidu tao 1024 dimension vector. ", 1024),
	
	KINGDEE_EMBEDDING(768, "KINGDEE_EMBEDDING", "repo file chunk aure 768 dimension vector. ", 768),
	
	/**
	 * The token limit of 3000 here is independent of the 1024 dimension; each preset copies the
	 * two values separately.
	 */
	KINGDEE_EMBEDDING_NEW(1024, "KINGDEE_EMBEDDING_NEW", "repo file chunk aure 768 dimension vector. ", 3000),
	
	SHENGTENG_EMBEDDING(1024, "SHENGTENG_EMBEDDING", "repo file chunk SHENGTENG 1024 dimension vector. ", 1024),
	
	DOUBAO_EMBEDDING(2560, "DOUBAO_EMBEDDING", "repo file chunk doubao 2560 dimension vector.", 2560),
	
	DOUBAO_EMBEDDING_LARGE(2048, "DOUBAO_EMBEDDING_LARGE", "repo file chunk doubao large 2560 dimension vector.", 2048),
	
	/**
	 * Zeros for dimension and token limit. DynamicEmbeddingModel.getByEmbeddingModel has no preset
	 * for this constant and throws for it.
	 */
	DYNAMIC_EMBEDDING(0, "DYNAMIC_EMBEDDING", "repo file chunk dynamic embedding.", 0),
	;

	private final int dimension;
	
	private final String modelName;

	private final String desc;

	private final int maxToken;
	
	/**
	 * Arguments come in the order dimension, name, description, token limit; the fields are final,
	 * so each constant's values are fixed.
	 */
	EmbeddingModel(int dimension, String modelName, String desc, int maxToken) {
		this.dimension = dimension;
		this.modelName = modelName;
		this.desc = desc;
		this.maxToken = maxToken;
	}

	public int getDimension() {
		return dimension;
	}

	public String getModelName() {
		return modelName;
	}

	public String getDesc() {
		return desc;
	}

    public int getMaxToken() {
		return maxToken;
	}
	
}
