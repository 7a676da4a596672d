/*
 * Short string codes, one constant for each kind of stored chunk.
 */
package kd.bos.gptas.api.vector;

public interface ChunkTypeConstant {

	String QA_TYPE = "QA";
	String Q_TYPE = "Q";
	String TEXT_TYPE = "TEXT";
	String SYNONYM_TYPE = "SYN";
	String SUBSET_TYPE = "SUB";
	
}
