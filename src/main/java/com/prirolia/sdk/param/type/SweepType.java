package com.prirolia.sdk.param.type;

/**
 * 	<em> 功能描述:</em>运行状态<br>
 */
public interface SweepType {

	/**	自动 */
	public static final int SWEEP_AUTO = 0;
	/**	手动 */
	public static final int SWEEP_MANUAL = 1;
	/**	寻边 */
	public static final int SWEEP_AROUND = 2;
	/**	停止 */
	public static final int SWEEP_STOP = 3;
}
