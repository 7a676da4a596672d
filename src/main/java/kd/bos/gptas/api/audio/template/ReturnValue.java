/*
 * Plain mutable holder for three values: a map under finishFlag, a parent node name and a target
 * field name. Every field starts null, and each getter returns exactly what its setter last
 * stored, with no copying.
 */
package kd.bos.gptas.api.audio.template;

import java.util.Map;

public class ReturnValue {

	// 外键
	private Map<String, Object> finishFlag;
	// 插件内部的父节点名称
	private String parentNodeName;
	// subentryentityname
	private String targetFieldName;

	public Map<String, Object> getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(Map<String, Object> finishFlag) {
		this.finishFlag = finishFlag;
	}

	public String getParentNodeName() {
		return parentNodeName;
	}

	public void setParentNodeName(String parentNodeName) {
		this.parentNodeName = parentNodeName;
	}

	public String getTargetFieldName() {
		return targetFieldName;
	}

	public void setTargetFieldName(String targetFieldName) {
		this.targetFieldName = targetFieldName;
	}

}
