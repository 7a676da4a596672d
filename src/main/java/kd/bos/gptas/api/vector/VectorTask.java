/*
 * State of a background save started by VectorService.submitSaveTask: how many chunks it holds,
 * how many are saved so far, and the error that ended it when it failed.
 */
package kd.bos.gptas.api.vector;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class VectorTask {

	public enum Status {
		RUNNING,
		FINISHED,
		FAILED
	}

	private String taskId;
	private volatile Status status = Status.RUNNING;
	private int chunkCount;
	private volatile int savedCount;
	private volatile String errorMessage;

	public VectorTask(String taskId, int chunkCount) {
		this.taskId = taskId;
		this.chunkCount = chunkCount;
	}

	public String getTaskId() {
		return taskId;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public int getChunkCount() {
		return chunkCount;
	}

	public int getSavedCount() {
		return savedCount;
	}

	public void setSavedCount(int savedCount) {
		this.savedCount = savedCount;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
