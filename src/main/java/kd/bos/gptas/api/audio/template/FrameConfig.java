/*
 * The request template of one frame sent to an audio model, as a map of its fields.
 */
package kd.bos.gptas.api.audio.template;

import java.util.Map;

public class FrameConfig {

	// 帧请求模板
	private Map<String, Object> template;

	public Map<String, Object> getTemplate() {
		return template;
	}

	public void setTemplate(Map<String, Object> template) {
		this.template = template;
	}
}
