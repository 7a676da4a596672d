/*
 * Holds the segmentation and indexing settings for a knowledge base identified by formId. These
 * cover chunk size and overlap, separators, parent and child chunk settings, cleaning options,
 * OCR, allowed file types, rerank options and the embedding model. It is a Serializable bean with
 * no logic: each setter stores its argument as given, nothing is validated, and no field is
 * derived from another. Consistency between related settings is therefore left to whoever reads
 * them. Unset fields keep Java defaults, which are zero for ints, false for booleans and null for
 * references.
 */
package kd.bos.gptas.api.km.split;

import java.io.Serializable;
import java.util.List;

import kd.bos.gptas.api.vector.DynamicEmbeddingModel;
import kd.bos.gptas.api.vector.EmbeddingModel;
import kd.sdk.annotation.SdkPublic;

/**
 * 分段配置
 *
 */
@SdkPublic
public class SplitConfig implements Serializable {
    /**
     * Reachable only through deprecated accessors; dynamicEmbeddingModel is a separate field, and
     * neither is filled from the other.
     */
    private EmbeddingModel embeddingModel;

    //段落/单元大小
    private int chunkSize;
    //知识库 id
    private String formId;
    //段落重叠长度
    private int chunkover;
    //分隔符
    private String separators;
    //知识库内容类型
    private String type;
    /**
     * 是否保留分隔符
     */
    private boolean keepSeparator;
    //启用重排序
    private boolean enablererank;
    //重排序数量
    private String reranknumber;
    //重排序模型
    private String rerankllmtype;
    // 是否按QA对分段
    private boolean splitByQA;

    // 是否按Q进行切分
    private boolean splitByQ ;
    //是否启用索引内容
    private boolean isEnableIndex;

    //最大问题数,用于限制问题数量
    private int maxQ;
    //启用文本索引
    private boolean enableFullText;
    //启用向量索引
    private boolean enableVector;
    //是否清除特殊符号
    private boolean cleanSpecSym;
    //是否清除邮件/url
    private boolean cleanEmailUrl;
    //是否启用OCR识别
    private boolean enableOCR;
    //允许的附件类型
    private List<String> fileTypes;

    //分段：分段策略
    private String devideStrategy;
    /**
     * Stored independently of devideStrategy; this class does not relate the two values.
     */
    private String divideWay;

    //分段：父分段长度
    private int p_chunkSize;
    //分段：父分段分隔符
    private String p_separators;
    /**
     * False by default, like s_keepSeparator and keepSeparator; each of the three keep flags is
     * set on its own.
     */
    private boolean p_keepSeparator;

    //分段：子分段长度
    private int s_chunkSize;
    //分段：子分段分隔符
    private String s_separators;
    /**
     * Pairs with s_chunkSize and s_separators for child chunks, just as the p_ fields describe
     * parent chunks. No size relation between parent and child is checked here.
     */
    private boolean s_keepSeparator;

    //动态向量模型
    private DynamicEmbeddingModel dynamicEmbeddingModel;

    /**
     * A free-form string that this class only stores and never interprets.
     */
    private String fileAnalysis;

    /**
     * Sets only formId; every other setting keeps its default until its setter is called.
     */
    public SplitConfig(String formId) {
        this.formId = formId;
    }

    /**
     * Leaves formId null along with every other reference field.
     */
    public SplitConfig() {
    }

    public DynamicEmbeddingModel getDynamicEmbeddingModel() {
        return dynamicEmbeddingModel;
    }

    public void setDynamicEmbeddingModel(DynamicEmbeddingModel dynamicEmbeddingModel) {
        this.dynamicEmbeddingModel = dynamicEmbeddingModel;
    }

    public boolean isEnableIndex() {
        return isEnableIndex;
    }

    /**
     * Writes the field named isEnableIndex, whose getter keeps that same name.
     */
    public void setEnableIndex(boolean enableIndex) {
        isEnableIndex = enableIndex;
    }

    /**
     * Zero unless set; this class applies no limit and only stores the value.
     */
    public int getMaxQ() {
        return maxQ;
    }

    public void setMaxQ(int maxQ) {
        this.maxQ = maxQ;
    }

    public String getRerankllmtype() {
        return rerankllmtype;
    }

    public void setRerankllmtype(String rerankllmtype) {
        this.rerankllmtype = rerankllmtype;
    }

    public boolean isEnablererank() {
        return enablererank;
    }

    public void setEnablererank(boolean enablererank) {
        this.enablererank = enablererank;
    }

    /**
     * Kept as a String; nothing here parses it into a number.
     */
    public String getReranknumber() {
        return reranknumber;
    }

    public void setReranknumber(String reranknumber) {
        this.reranknumber = reranknumber;
    }

    @Deprecated
    public EmbeddingModel getEmbeddingModel() {
        return embeddingModel;
    }

    @Deprecated
    public void setEmbeddingModel(EmbeddingModel embeddingModel) {
        this.embeddingModel = embeddingModel;
    }

    public int getChunkover() {
        return chunkover;
    }

    /**
     * Not checked against chunkSize, so an overlap equal to or larger than the chunk size is
     * accepted here.
     */
    public void setChunkover(int chunkover) {
        this.chunkover = chunkover;
    }

    public String getSeparators() {
        return separators;
    }

    public void setSeparators(String separators) {
        this.separators = separators;
    }

    public String getType() {
        return type;
    }

    /**
     * Stored as a free string, with no check against any fixed set of types.
     */
    public void setType(String type) {
        this.type = type;
    }

    public boolean isKeepSeparator() {
        return keepSeparator;
    }

    public void setKeepSeparator(boolean keepSeparator) {
        this.keepSeparator = keepSeparator;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public boolean isSplitByQA() {
        return splitByQA;
    }

    public void setSplitByQA(boolean splitByQA) {
        this.splitByQA = splitByQA;
    }

    public boolean isSplitByQ() {
        return splitByQ;
    }

    public void setSplitByQ(boolean splitByQ) {
        this.splitByQ = splitByQ;
    }

    public boolean isEnableFullText() {
        return enableFullText;
    }

    public void setEnableFullText(boolean enableFullText) {
        this.enableFullText = enableFullText;
    }

    public boolean isEnableVector() {
        return enableVector;
    }

    public void setEnableVector(boolean enableVector) {
        this.enableVector = enableVector;
    }

    public boolean isCleanSpecSym() {
        return cleanSpecSym;
    }

    public void setCleanSpecSym(boolean cleanSpecSym) {
        this.cleanSpecSym = cleanSpecSym;
    }

    public boolean isCleanEmailUrl() {
        return cleanEmailUrl;
    }

    public void setCleanEmailUrl(boolean cleanEmailUrl) {
        this.cleanEmailUrl = cleanEmailUrl;
    }

    public boolean isEnableOCR() {
        return enableOCR;
    }

    public void setEnableOCR(boolean enableOCR) {
        this.enableOCR = enableOCR;
    }

    public List<String> getFileTypes() {
        return fileTypes;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getFileTypes.
     */
    public void setFileTypes(List<String> fileTypes) {
        this.fileTypes = fileTypes;
    }

    public String getDevideStrategy() {
        return devideStrategy;
    }

    public void setDevideStrategy(String devideStrategy) {
        this.devideStrategy = devideStrategy;
    }

    public String getDivideWay() {
        return divideWay;
    }

    public void setDivideWay(String divideWay) {
        this.divideWay = divideWay;
    }

    public int getP_chunkSize() {
        return p_chunkSize;
    }

    /**
     * Accepts any int, with no check that it is positive or larger than s_chunkSize.
     */
    public void setP_chunkSize(int p_chunkSize) {
        this.p_chunkSize = p_chunkSize;
    }

    public String getP_separators() {
        return p_separators;
    }

    public void setP_separators(String p_separators) {
        this.p_separators = p_separators;
    }

    public boolean isP_keepSeparator() {
        return p_keepSeparator;
    }

    public void setP_keepSeparator(boolean p_keepSeparator) {
        this.p_keepSeparator = p_keepSeparator;
    }

    public int getS_chunkSize() {
        return s_chunkSize;
    }

    public void setS_chunkSize(int s_chunkSize) {
        this.s_chunkSize = s_chunkSize;
    }

    public String getS_separators() {
        return s_separators;
    }

    public void setS_separators(String s_separators) {
        this.s_separators = s_separators;
    }

    public boolean isS_keepSeparator() {
        return s_keepSeparator;
    }

    public void setS_keepSeparator(boolean s_keepSeparator) {
        this.s_keepSeparator = s_keepSeparator;
    }

    public String getFileAnalysis() {
        return fileAnalysis;
    }

    /**
     * Stores the argument unchanged; null is accepted, as in every other reference setter.
     */
    public void setFileAnalysis(String fileAnalysis) {
        this.fileAnalysis = fileAnalysis;
    }
}
