package com.prirolia.sdk.param.type;

/**
 * 	<em> 功能描述:</em>运行速度<br>
 */
public interface SpeedType {

	/**	高 */
	public static final int SPEED_HIGH = 3;
	/**	中 */
	public static final int SPEED_MIDDLE = 2;
	/**	低 */	
	public static final int SPEED_LOW = 1;
	/**	自动 */	
	public static final int SPEED_AUTO = 0;
}
