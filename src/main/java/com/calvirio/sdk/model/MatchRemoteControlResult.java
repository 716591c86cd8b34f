package com.calvirio.sdk.model;

import java.util.List;

/** The remotes to try for a brand and type; sm is their number. */
public class MatchRemoteControlResult extends BaseResult {

	private int sm;
	private List<MatchRemoteControl> rs;

	public int getSm() {
		return sm;
	}

	public List<MatchRemoteControl> getRs() {
		return rs;
	}
}
