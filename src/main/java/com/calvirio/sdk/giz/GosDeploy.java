package com.calvirio.sdk.giz;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The Gizwits console settings of the IR blaster product: its product keys with their secrets
 * (parallel lists) and the app secret. They belong to the maker's Gizwits account and are not in
 * this tree, so the lists are empty: binding and subscribing by product key are skipped.
 */
public class GosDeploy {

	public GosDeploy(Context ctx) {
	}

	public List<String> getProductKeyList() {
		return new ArrayList<>();
	}

	public List<String> getPrductSecret() {
		return new ArrayList<>();
	}

	public String getGIZAppSecret() {
		return "";
	}
}
