/*
 * One piece of text stored as a vector under a business name, with the ids of the record, entry
 * and entry row it came from, its chunk type, its file type and its place in its document.
 */
package kd.bos.gptas.api.vector;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class Chunk {

	//知识库名称/或表单标识
	private String bizName;
	//业务单元名称
	private String bizUnitName;
	private Long pkId;
	private Long entryId;
	private Long entryRowId;
	private String content;
	/**
	 * One of the ChunkTypeConstant codes.
	 */
	private String chunkType = ChunkTypeConstant.TEXT_TYPE;
	private String fileType;
	//在所属文档中的顺序
	private int sequence;

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getBizUnitName() {
		return bizUnitName;
	}

	public void setBizUnitName(String bizUnitName) {
		this.bizUnitName = bizUnitName;
	}

	public Long getPkId() {
		return pkId;
	}

	public void setPkId(Long pkId) {
		this.pkId = pkId;
	}

	public Long getEntryId() {
		return entryId;
	}

	public void setEntryId(Long entryId) {
		this.entryId = entryId;
	}

	public Long getEntryRowId() {
		return entryRowId;
	}

	public void setEntryRowId(Long entryRowId) {
		this.entryRowId = entryRowId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getChunkType() {
		return chunkType;
	}

	public void setChunkType(String chunkType) {
		this.chunkType = chunkType;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}
