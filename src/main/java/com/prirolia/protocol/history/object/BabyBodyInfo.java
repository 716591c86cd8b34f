/*
 * Carries one body-measurement record as RowData, with three float fields set together by the
 * constructor. In the test harness, handleCommand prints this record when a history row holds one.
 */
package com.prirolia.protocol.history.object;

/** 宝宝身体信息 */
public class BabyBodyInfo  extends RowData{
	
	/** 身高 */
	private float height;
	
	/** 体重 */
	private float weight;
	
	/**  头围*/
	private float headcric;
	
	public float getHeight() {
		return height;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public float getWeight() {
		return weight;
	}
	public void setWeight(float weight) {
		this.weight = weight;
	}
	public float getHeadcric() {
		return headcric;
	}
	public void setHeadcric(float headcric) {
		this.headcric = headcric;
	}

	public BabyBodyInfo( float height, float weight,float headcric) {
		this.height = height;
		this.weight = weight;
		this.headcric = headcric;
	}
	@Override
	public String toString() {
		// With height 70, weight 8.5 and headcric 44, this gives height:70.0 ,weight:8.5
		// ,headcric:44.0, because finite floats are concatenated with a decimal part.
		StringBuilder strb = new StringBuilder();
		strb.append("height:"+this.height);
		strb.append(" ,weight:"+this.weight);
		strb.append(" ,headcric:"+this.headcric);
		return strb.toString();
	}
	
}
