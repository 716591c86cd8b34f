/*
 * A RowData record of three float readings, set together by the constructor and exposed through
 * plain getters and setters.
 */
package com.prirolia.protocol.history.object;

/** 空气质量 */
public class EnvironmentHistroy

extends RowData {
	
	/** PM25 */
	private float pm25;
	
	/** 空气温度 */
	private float envtmp;
	
	/** 空气湿度 */
	private float humidity;
	
	public float getPm25() {
		return pm25;
	}

	public void setPm25(float pm25) {
		this.pm25 = pm25;
	}

	public float getEnvtmp() {
		return envtmp;
	}

	public void setEnvtmp(float envtmp) {
		this.envtmp = envtmp;
	}

	public float getHumidity() {
		return humidity;
	}

	public void setHumidity(float humidity) {
		this.humidity = humidity;
	}

	public EnvironmentHistroy(float pm25, float envtmp, float humidity) {
		this.pm25 = pm25;
		this.envtmp = envtmp;
		this.humidity = humidity;
	}

	@Override
	public String toString() {
		// Readings 35, 22.5 and 60 render as pm25:35.0, envtmp:22.5, humidity60.0, each float
		// showing a decimal part.
		StringBuilder strb = new StringBuilder();
		strb.append("pm25:"+this.pm25);
		strb.append(", envtmp:"+this.envtmp);
		strb.append(", humidity"+this.humidity);
		return strb.toString();
	}	
}
