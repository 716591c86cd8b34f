/*
 * Extends ServerResult with one SceneMode scene. The two-argument constructor sets it and the
 * inherited result flag.
 */
package com.prirolia.protocol.object.other;

import com.prirolia.protocol.object.SceneMode;

public class SceneModeResult extends ServerResult
{
	public SceneMode scene;

	public SceneModeResult()
	{
	}

	public SceneModeResult(boolean result, SceneMode scene)
	{
		super();
		this.result = result;
		this.scene = scene;
	}
}
