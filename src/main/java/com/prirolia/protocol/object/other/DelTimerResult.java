/*
 * Extends ServerResult with a TimerTask schedinfo. The two-argument constructor sets both it and
 * the inherited result flag.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.TimerTask;

public class DelTimerResult extends ServerResult
{
	public TimerTask schedinfo;

	public DelTimerResult()
	{
	}

	public DelTimerResult(boolean result, TimerTask schedinfo)
	{
		super();
		this.schedinfo = schedinfo;
		this.result = result;
	}
}
