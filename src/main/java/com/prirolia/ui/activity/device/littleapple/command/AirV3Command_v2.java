package com.prirolia.ui.activity.device.littleapple.command;

import com.calvirio.sdk.model.AirV3Command;
import com.calvirio.sdk.model.KeyCode;
import com.calvirio.sdk.model.kyenum.Mode;
import com.calvirio.sdk.model.kyenum.Speed;
import com.calvirio.sdk.model.kyenum.Temp;
import com.calvirio.sdk.model.kyenum.WindH;
import com.calvirio.sdk.model.kyenum.WindV;

import java.util.HashMap;

/**
 * The IR SDK's version 3 table (also used for version 5) with the key lookup of AirV6Command_v2:
 * the exact key with sleep "p0" first, then the same state in the field pattern of each key the
 * table holds.
 */
public class AirV3Command_v2 extends AirV3Command implements AirEvent_v2 {
	private static final long serialVersionUID = 1L;

	private HashMap<String, KeyCode> srcCode;

	public AirV3Command_v2(HashMap<String, KeyCode> codeMap) {
		super(codeMap);
		srcCode = codeMap;
	}

	@Override
	public String getAirKey(Mode mode, Speed speed, WindV wV, WindH wH, Temp temp) {
		String s = mode.getKey() + "_" + speed.getKey() + "_" + temp.getKey() + "_" + wV.getKey() + "_" + wH.getKey() + "_" + "p0";
		if (srcCode.get(s) != null) {
			return s;
		}
		for (String key : srcCode.keySet()) {
			String[] keys = key.split("_", -1);
			if (keys.length != 6 && keys.length != 7) {
				continue;
			}
			String candidate = (keys[0].isEmpty() ? "" : mode.getKey()) + "_" + (keys[1].isEmpty() ? "" : speed.getKey()) + "_"
					+ (keys[2].isEmpty() ? "" : temp.getKey()) + "_" + (keys[3].isEmpty() ? "" : wV.getKey()) + "_"
					+ (keys[4].isEmpty() ? "" : wH.getKey()) + "_" + (keys[5].isEmpty() ? "" : "p0");
			if (srcCode.get(candidate) != null) {
				return candidate;
			}
		}
		return s;
	}
}
