/*
 * Immutable search options are assembled through a Builder. They hold a rerank flag and rerank
 * model number, a chunk-sequence rank flag, a permission flag with its appId, and a full-text
 * flag. build() copies the builder's fields into final fields and validates them, rejecting rerank
 * without a model. Static factories cover the common combinations. equals and hashCode look at
 * every field; toString shows only enabledRerank, enabledPermission and appId.
 */
package kd.bos.gptas.api.vector;

import java.util.Objects;

/**
 * 检索选项配置类
 * <p>
 * 用于配置向量检索的各种选项，包括重排序、权限控制等功能
 * </p>
 *
 */
public class KMSearchOption {
	
    /**
     * 是否启用重排序功能
     */
    private final boolean enabledRerank;
    
    /**
     * 重排序模型名称
     */
    private final String rerankNumber;
    
    /**
     * 是否启用分块序列重排序功能
     */
    private final boolean enabledChunkSeqRank;
    
    /**
     * 是否启用权限控制
     */
    private final boolean enabledPermission;
    
    /**
     * 应用ID，用于权限控制
     */
    private final String appId;
    
    /**
     * 是否启用全文检索
     */
    private final boolean enableFullText;
    
    /**
     * 私有构造函数，通过Builder模式创建实例
     * 
     * @param builder Builder实例
     */
    private KMSearchOption(Builder builder) {
        // Values are copied once, so later calls on the same builder do not change an option
        // already built, and one builder can produce several options.
        this.enabledRerank = builder.enabledRerank;
        this.rerankNumber = builder.rerankNumber;
        this.enabledChunkSeqRank = builder.enabledChunkSeqRank;
        this.enabledPermission = builder.enabledPermission;
        this.appId = builder.appId;
        this.enableFullText = builder.enableFullText;
        validate();
    }
    
    /**
     * 验证参数的合理性
     * 
     * @throws IllegalStateException 当重排序启用但模型名称为空时
     */
    private void validate() {
        // Only null is rejected; an empty rerankNumber passes. Example:
        // builder().enableRerank(true).build() throws IllegalStateException because rerankName was
        // never called.
        if (enabledRerank && rerankNumber == null) {
            throw new IllegalStateException("When rerank is enabled, rerank model must not be empty");
        }
    }
    
    /**
     * 获取重排序启用状态
     * 
     * @return 是否启用重排序功能
     */
    public boolean isEnabledRerank() {
        return enabledRerank;
    }
    
    /**
     * 获取重排序模型名称
     * 
     * @return 重排序模型名称
     */
    public String getRerankNumber() {
        return rerankNumber;
    }
    
    /**
     * 获取分块序列重排序启用状态
     * 
     * @return 是否启用分块序列重排序功能
     */
    public boolean isEnabledChunkSeqRank() {
        return enabledChunkSeqRank;
    }
    
    /**
     * 获取权限控制启用状态
     * 
     * @return 是否启用权限控制
     */
    public boolean isEnabledPermission() {
        return enabledPermission;
    }
    
    /**
     * 获取应用ID
     * 
     * @return 应用ID
     */
    public String getAppId() {
        return appId;
    }
    
    /**
     * 检查应用ID是否有效
     * 
     * @return 应用ID是否有效
     */
    public boolean hasValidAppId() {
        // A blank appId such as "  " counts as invalid here, although getAppId still returns it
        // unchanged.
        return appId != null && !appId.trim().isEmpty();
    }
    
    /**
     * 创建Builder实例
     * 
     * @return Builder实例
     */
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * 创建默认配置（无重排序，无权限控制）
     * 
     * @return 默认配置的KMSearchOption
     */
    public static KMSearchOption defaults() {
        // Every flag is false and both strings are null, so validation always passes.
        return new Builder().build();
    }
    
    /**
     * 创建仅启用重排序的配置
     * 
     * @param rerankNumber 重排序模型名称
     * @return 仅启用重排序的配置
     */
    public static KMSearchOption withRerankOnly(String rerankNumber) {
        // Besides rerank this also turns on chunk-sequence ranking. A null rerankNumber makes
        // build() throw IllegalStateException.
        return builder()
                .enableRerank(true)
                .rerankName(rerankNumber)
                .enabledChunkSeqRank(true)
                .build();
    }
    
    /**
     * 创建仅启用权限控制的配置
     * 
     * @param appId 应用ID
     * @return 仅启用权限控制的配置
     */
    public static KMSearchOption withPermissionOnly(String appId) {
        // appId is not checked, so a null or blank value still builds; callers can test it with
        // hasValidAppId.
        return builder()
                .enablePermission(true)
                .appId(appId)
                .build();
    }
    
    /**
     * False unless Builder.enableFullText(true) was called; none of the static factories set it.
     */
    public boolean isEnableFullText() {
		return enableFullText;
	}

	/**
     * KMSearchOption的Builder类
     */
    public static class Builder {
        /**
         * All builder fields start as false or null, which are the values defaults() produces.
         */
        private boolean enableFullText;
		private boolean enabledRerank;
        private String rerankNumber;
        private boolean enabledChunkSeqRank;
        private boolean enabledPermission;
        private String appId;
        
        /**
         * Private, so builders come only from builder() and the static factories.
         */
        private Builder() {
        }
        
        /**
         * 设置是否启用重排序功能
         * 
         * @param enabledRerank 是否启用重排序
         * @return Builder实例
         */
        public Builder enableRerank(boolean enabledRerank) {
            this.enabledRerank = enabledRerank;
            return this;
        }
        
        /**
         * 设置重排序模型名称
         * 
         * @param rerankNumber 重排序模型名称
         * @return Builder实例
         */
        public Builder rerankName(String rerankNumber) {
            this.rerankNumber = rerankNumber;
            return this;
        }

        /**
         * 设置是否启用分块序列重排序功能
         * 
         * @param enabledChunkSeqRank 是否启用分块序列重排序
         * @return Builder实例
         */
        public Builder enabledChunkSeqRank(boolean enabledChunkSeqRank) {
            this.enabledChunkSeqRank = enabledChunkSeqRank;
            return this;
        }
        
        /**
         * 设置是否启用权限控制
         * 
         * @param enabledPermission 是否启用权限控制
         * @return Builder实例
         */
        public Builder enablePermission(boolean enabledPermission) {
            this.enabledPermission = enabledPermission;
            return this;
        }
        
        /**
         * 设置应用ID，用于权限控制
         * 
         * @param appId 应用ID
         * @return Builder实例
         */
        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * 设置是否启用全文检索
         *
         * @param enableFullText 是否全文
         * @return Builder实例
         */
        public Builder enableFullText(boolean enableFullText) {
            this.enableFullText = enableFullText;
            return this;
        }

        /**
         * Each call returns a new instance, and validation runs here rather than in the setters.
         */
        public KMSearchOption build() {
            return new KMSearchOption(this);
        }
    }
    
    /**
     * Options are equal when every field is; for example, withRerankOnly("a") does not equal
     * withRerankOnly("b").
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KMSearchOption)) return false;
        KMSearchOption that = (KMSearchOption) o;
        return enabledRerank == that.enabledRerank &&
               enabledChunkSeqRank == that.enabledChunkSeqRank &&
               enabledPermission == that.enabledPermission &&
               enableFullText == that.enableFullText &&
               Objects.equals(rerankNumber, that.rerankNumber) &&
               Objects.equals(appId, that.appId);
    }
    
    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal options always share a hash code.
        return Objects.hash(enabledRerank, rerankNumber, enabledChunkSeqRank, enabledPermission, appId,
                enableFullText);
    }
    
    @Override
    public String toString() {
        // Prints only enabledRerank, enabledPermission and appId; rerankNumber and the other flags
        // do not appear.
        return "KMSearchOption{" +
                "enabledRerank=" + enabledRerank +
                ", enabledPermission=" + enabledPermission +
                ", appId='" + appId + '\'' +
                '}';
    }
}
