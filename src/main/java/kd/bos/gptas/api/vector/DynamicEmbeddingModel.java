/*
 * Describes an embedding model by vector dimension, name, description, token limit and batch
 * settings. Each value comes either from a fixed preset copied out of EmbeddingModel or, for an
 * instance made from a service ID, from a lazy load. Such an instance starts with a null
 * modelName. getDimension, getModelName, getDesc and getMaxToken call init, which first asks the
 * aicc AiccService for the configuration. If that gives nothing, init maps the aicc_service
 * record's number to a preset. The remaining getters skip init, so they return defaults until one
 * of those four has run.
 */
package kd.bos.gptas.api.vector;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.session.SystemPropertyUtils;

import org.apache.commons.lang.StringUtils;

public class DynamicEmbeddingModel {

	/**
	 * Each preset copies one EmbeddingModel constant. Through the four-argument constructor it
	 * reads the tenant's VECTOR_BATCH_SPLIT_SIZE from RequestContext.get() while the class
	 * initializes, so the first use of this class needs a request context.
	 */
	public static DynamicEmbeddingModel AZURE_EMBEDDING_ADA_002 = new DynamicEmbeddingModel(
			EmbeddingModel.AZURE_EMBEDDING_ADA_002.getDimension(),
			EmbeddingModel.AZURE_EMBEDDING_ADA_002.getModelName(),
			EmbeddingModel.AZURE_EMBEDDING_ADA_002.getDesc(),
			EmbeddingModel.AZURE_EMBEDDING_ADA_002.getMaxToken());

	public static DynamicEmbeddingModel BAIDU_EMBEDDING_V1 = new DynamicEmbeddingModel(
			EmbeddingModel.BAIDU_EMBEDDING_V1.getDimension(), EmbeddingModel.BAIDU_EMBEDDING_V1.getModelName(),
			EmbeddingModel.BAIDU_EMBEDDING_V1.getDesc(), EmbeddingModel.BAIDU_EMBEDDING_V1.getMaxToken());

	public static DynamicEmbeddingModel BAIDU_EMBEDDING_BGE_LARGE_ZH = new DynamicEmbeddingModel(
			EmbeddingModel.BAIDU_EMBEDDING_BGE_LARGE_ZH.getDimension(),
			EmbeddingModel.BAIDU_EMBEDDING_BGE_LARGE_ZH.getModelName(),
			EmbeddingModel.BAIDU_EMBEDDING_BGE_LARGE_ZH.getDesc(),
			EmbeddingModel.BAIDU_EMBEDDING_BGE_LARGE_ZH.getMaxToken());

	public static DynamicEmbeddingModel BAIDU_EMBEDDING_TAO_8K = new DynamicEmbeddingModel(
			EmbeddingModel.BAIDU_EMBEDDING_TAO_8K.getDimension(),
			EmbeddingModel.BAIDU_EMBEDDING_TAO_8K.getModelName(),
			EmbeddingModel.BAIDU_EMBEDDING_TAO_8K.getDesc(), EmbeddingModel.BAIDU_EMBEDDING_TAO_8K.getMaxToken());

	public static DynamicEmbeddingModel KINGDEE_EMBEDDING = new DynamicEmbeddingModel(
			EmbeddingModel.KINGDEE_EMBEDDING.getDimension(), EmbeddingModel.KINGDEE_EMBEDDING.getModelName(),
			EmbeddingModel.KINGDEE_EMBEDDING.getDesc(), EmbeddingModel.KINGDEE_EMBEDDING.getMaxToken());

	public static DynamicEmbeddingModel KINGDEE_EMBEDDING_NEW = new DynamicEmbeddingModel(
			EmbeddingModel.KINGDEE_EMBEDDING_NEW.getDimension(), EmbeddingModel.KINGDEE_EMBEDDING_NEW.getModelName(),
			EmbeddingModel.KINGDEE_EMBEDDING_NEW.getDesc(), EmbeddingModel.KINGDEE_EMBEDDING_NEW.getMaxToken());

	public static DynamicEmbeddingModel SHENGTENG_EMBEDDING = new DynamicEmbeddingModel(
			EmbeddingModel.SHENGTENG_EMBEDDING.getDimension(), EmbeddingModel.SHENGTENG_EMBEDDING.getModelName(),
			EmbeddingModel.SHENGTENG_EMBEDDING.getDesc(), EmbeddingModel.SHENGTENG_EMBEDDING.getMaxToken());

	public static DynamicEmbeddingModel DOUBAO_EMBEDDING = new DynamicEmbeddingModel(
			EmbeddingModel.DOUBAO_EMBEDDING.getDimension(), EmbeddingModel.DOUBAO_EMBEDDING.getModelName(),
			EmbeddingModel.DOUBAO_EMBEDDING.getDesc(),EmbeddingModel.DOUBAO_EMBEDDING.getMaxToken());
	
	public static DynamicEmbeddingModel DOUBAO_EMBEDDING_LARGE = new DynamicEmbeddingModel(
			EmbeddingModel.DOUBAO_EMBEDDING_LARGE.getDimension(), EmbeddingModel.DOUBAO_EMBEDDING_LARGE.getModelName(),
			EmbeddingModel.DOUBAO_EMBEDDING_LARGE.getDesc(),EmbeddingModel.DOUBAO_EMBEDDING_LARGE.getMaxToken());

	public static DynamicEmbeddingModel None = new DynamicEmbeddingModel(
			EmbeddingModel.None.getDimension(), EmbeddingModel.None.getModelName(),
			EmbeddingModel.None.getDesc(), EmbeddingModel.None.getMaxToken());

	/**
	 * For instances built from a service ID these four stay 0 or null until init fills them; a
	 * non-null modelName is what marks the instance as loaded.
	 */
	private int dimension;

	private String modelName;

	private String desc;

	private int maxToken;

	/**
	 * 是否支持批量调用
	 */
	private boolean supportBatch;
	/**
	 * 批处理大小
	 */
	private int batchSize;

	/**
	 * Returns the shared preset for each enum constant. DYNAMIC_EMBEDDING has no preset and lands
	 * in default, throwing IllegalArgumentException.
	 */
	public static DynamicEmbeddingModel getByEmbeddingModel(EmbeddingModel embeddingModel) {
		switch (embeddingModel) {
		case DOUBAO_EMBEDDING:
			return DynamicEmbeddingModel.DOUBAO_EMBEDDING;
		case DOUBAO_EMBEDDING_LARGE:
			return DynamicEmbeddingModel.DOUBAO_EMBEDDING_LARGE;
		case AZURE_EMBEDDING_ADA_002:
			return DynamicEmbeddingModel.AZURE_EMBEDDING_ADA_002;
		case BAIDU_EMBEDDING_V1:
			return DynamicEmbeddingModel.BAIDU_EMBEDDING_V1;
		case BAIDU_EMBEDDING_BGE_LARGE_ZH:
			return DynamicEmbeddingModel.BAIDU_EMBEDDING_BGE_LARGE_ZH;
		case BAIDU_EMBEDDING_TAO_8K:
			return DynamicEmbeddingModel.BAIDU_EMBEDDING_TAO_8K;
		case KINGDEE_EMBEDDING:
			return DynamicEmbeddingModel.KINGDEE_EMBEDDING;
		case KINGDEE_EMBEDDING_NEW:
			return DynamicEmbeddingModel.KINGDEE_EMBEDDING_NEW;
		case SHENGTENG_EMBEDDING:
			return DynamicEmbeddingModel.SHENGTENG_EMBEDDING;
		case None:
			return DynamicEmbeddingModel.None;
		default:
			throw new IllegalArgumentException("embeddingModel can't be dynamic embedding " + embeddingModel.name());
		}
	}
	
	/**
	 * Maps a service number equal to a preset's enum name to that preset, e.g. "KINGDEE_EMBEDDING"
	 * to the 768-dimension preset. Any other number gives null, which lets init reach its
	 * exception.
	 */
	private DynamicEmbeddingModel getOldEmbeddingModel(String number) {
		switch (number) {
		case "DOUBAO_EMBEDDING":
			return DynamicEmbeddingModel.DOUBAO_EMBEDDING;
		case "DOUBAO_EMBEDDING_LARGE":
			return DynamicEmbeddingModel.DOUBAO_EMBEDDING_LARGE;
		case "AZURE_EMBEDDING_ADA_002":
			return DynamicEmbeddingModel.AZURE_EMBEDDING_ADA_002;
		case "BAIDU_EMBEDDING_V1":
			return DynamicEmbeddingModel.BAIDU_EMBEDDING_V1;
		case "BAIDU_EMBEDDING_BGE_LARGE_ZH":
			return DynamicEmbeddingModel.BAIDU_EMBEDDING_BGE_LARGE_ZH;
		case "BAIDU_EMBEDDING_TAO_8K":
			return DynamicEmbeddingModel.BAIDU_EMBEDDING_TAO_8K;
		case "KINGDEE_EMBEDDING":
			return DynamicEmbeddingModel.KINGDEE_EMBEDDING;
		case "KINGDEE_EMBEDDING_NEW":
			return DynamicEmbeddingModel.KINGDEE_EMBEDDING_NEW;
		case "SHENGTENG_EMBEDDING":
			return DynamicEmbeddingModel.SHENGTENG_EMBEDDING;
		case "None":
			return DynamicEmbeddingModel.None;
		default:
			return null;
		}
	}

	/**
	 * These default to false, 0L and null, and only init changes the first two, so presets keep
	 * false and 0L. Presets get serviceNumber from the short constructor.
	 */
	private boolean isApiDimension = false;
	
	private Long LLMTypeID = 0L;
	
	private String serviceNumber;

	/**
	 * Used by the presets: batching is on and a batchSize of -1 requests the tenant setting.
	 * serviceNumber is copied after this(...) returns, so it equals modelName, e.g.
	 * "BAIDU_EMBEDDING_V1".
	 */
	DynamicEmbeddingModel(int dimension, String modelName, String desc, int maxToken) {
		this(dimension, modelName, desc, maxToken, true, -1);
		this.serviceNumber = this.modelName;
	}

	DynamicEmbeddingModel(int dimension, String modelName, String desc, int maxToken, boolean supportBatch,
			int batchSize) {
		this.dimension = dimension;
		this.modelName = modelName;
		this.desc = desc;
		this.maxToken = maxToken;
		this.supportBatch = supportBatch;
		// -1 means no explicit size. In that case the tenant property VECTOR_BATCH_SPLIT_SIZE is
		// read, with 16 passed as the default.
		if (batchSize == -1) {
			batchSize = SystemPropertyUtils
					.getInteger(RequestContext.get().getTenantId(), "VECTOR_BATCH_SPLIT_SIZE", 16);

		}
		this.batchSize = batchSize;
	}
	
	/**
	 * Only the public constructor sets this. Presets keep null, which init never reads because
	 * their modelName is already set.
	 */
	private Object serviceID;
	
	/**
	 * Returns at once when modelName is set, so presets never query and a loaded instance queries
	 * only once. A failed load leaves modelName null, and the next lazy getter tries again.
	 */
	private void init() {
		if(modelName != null) {
			return;
		}
		
		// First source: the ai/aicc AiccService lookup by service ID, which returns a map of
		// configuration values.
		Map<String, Object> result  = (Map<String, Object>) DispatchServiceHelper.invokeBizService("ai", "aicc", "AiccService", "getEmbeddingConfigById", 
				new Object[] {this.serviceID});
		
		// The map is used only when its "number" is non-empty. The casts expect Integer for
		// dimension, chunktoken, isapidimension and batchsize, and Long for llmtypeid.
		// isapidimension is true only when it equals 1. supportBatch is not set here, so it stays
		// false.
		if(result != null && !StringUtils.isEmpty((String) result.get("number"))) {
			this.modelName = (String) result.get("number");
			this.dimension = (Integer) result.get("dimension");
			this.maxToken = (Integer) result.get("chunktoken");
			this.isApiDimension = ((Integer) result.get("isapidimension")) == 1;
			this.desc = (String) result.get("name");
			this.batchSize = (Integer) result.get("batchsize");
			this.LLMTypeID = (Long) result.get("llmtypeid");
			this.serviceNumber = (String) result.get("servicenumber");
			return;
		}
		
		// Second source: the aicc_service record's number is matched to a preset, and every field
		// is copied from it. For example, number "BAIDU_EMBEDDING_V1" gives
		// dimension 384 and maxToken 384.
		DynamicObject service = BusinessDataServiceHelper.loadSingle(this.serviceID, "aicc_service");
		String number = service.getString("number");
		DynamicEmbeddingModel dynamicEmbeddingModel = this.getOldEmbeddingModel(number);
		if(dynamicEmbeddingModel != null) {
			this.modelName = dynamicEmbeddingModel.modelName;
			this.dimension = dynamicEmbeddingModel.dimension;
			this.maxToken = dynamicEmbeddingModel.maxToken;
			this.supportBatch = dynamicEmbeddingModel.supportBatch;
			this.isApiDimension = dynamicEmbeddingModel.isApiDimension;
			this.desc = dynamicEmbeddingModel.desc;
			this.batchSize = dynamicEmbeddingModel.batchSize;
			this.LLMTypeID = dynamicEmbeddingModel.LLMTypeID;
			this.serviceNumber = dynamicEmbeddingModel.serviceNumber;
			return;
		}
		
		// Reached when neither source names a known model.
		throw new RuntimeException("Invalid Service ID. Please review the configuration. An embedding model may not be specified.");
	}
	
	/**
	 * Fields stay empty until a lazy getter calls init, so construction makes no remote call.
	 */
	public DynamicEmbeddingModel(Object serviceID) {
		this.serviceID = serviceID;
	}

	/**
	 * This getter and the next three call init, so whichever runs first may make a service call or
	 * throw.
	 */
	public int getDimension() {
		this.init();
		return dimension;
	}

	public String getModelName() {
		this.init();
		return modelName;
	}

	public String getDesc() {
		this.init();
		return desc;
	}

	public int getMaxToken() {
		this.init();
		return maxToken;
	}

	/**
	 * Does not call init. Instances built from a service ID return false here until init has
	 * matched them to a preset, and always when init loads them from the aicc configuration.
	 */
	public boolean isSupportBatch() {
		return supportBatch;
	}

	/**
	 * Does not call init, so for a service-ID instance this is 0 until one of the lazy getters has
	 * run. The same holds for the three getters below.
	 */
	public int getBatchSize() {
		return batchSize;
	}

	public boolean isApiDimension() {
		return isApiDimension;
	}

	public Long getLLMTypeID() {
		return LLMTypeID;
	}

	public String getServiceNumber() {
		return serviceNumber;
	}
	
}
