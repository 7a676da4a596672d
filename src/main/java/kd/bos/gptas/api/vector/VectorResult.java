/*
 * A stored chunk found by a search, with its score: higher is closer to the query.
 */
package kd.bos.gptas.api.vector;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class VectorResult extends Chunk {

	private double score;

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}
}
