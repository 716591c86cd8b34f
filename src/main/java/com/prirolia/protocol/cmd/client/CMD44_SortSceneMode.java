/*
 * Carries an ordered list of SceneMode objects as a client command with byte 0x44. getBytes writes
 * the list as a bare JSON array and passes it with the command byte to
 * ProtocolUtils.encodeCommandString. fromBytes reads the same layout back: one command byte, then
 * the JSON text.
 */
package com.prirolia.protocol.cmd.client;

import com.google.gson.reflect.TypeToken;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.SceneMode;

import java.util.List;

public class CMD44_SortSceneMode extends ClientCommand {

	public static final byte Command = 0x44;

	private List<SceneMode> sceneModes;

	public CMD44_SortSceneMode() {
		this.CMDByte = Command;
	}

	@Override
	public byte[] getBytes() {
		// A null list is written as the JSON literal null, because Gson writes null input that
		// way.
		String jsonString = ProtocolUtils.getGson().toJson(sceneModes);
		if (LogUtil.debug(0)) {
			LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n" + jsonString, 0);
		}
		return ProtocolUtils.encodeCommandString(CMDByte, jsonString);
	}

	public List<SceneMode> getSceneModes() {
		return sceneModes;
	}

	public void setSceneModes(List<SceneMode> sceneModes) {
		this.sceneModes = sceneModes;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("sceneModes").append(":").append(sceneModes);
		return sb.toString();
	}

	@Override
	public ClientCommand fromBytes(byte[] datas) {
		if (datas == null) {
			return null;
		}
		// The received first byte replaces CMDByte, so a later getBytes call re-encodes with that
		// byte. An empty array throws here, because index 0 does not exist.
		this.CMDByte = datas[0];
		String jsonString = new String(datas, 1, datas.length - 1);
		if (LogUtil.debug(0)) {
			LogUtil.log(this.getClass().getName() + "Read JSON string is :\n" + jsonString, 0);
		}

		// The anonymous TypeToken subclass keeps the element type SceneMode at runtime. Passing
		// plain List.class instead would make Gson fill the list with generic maps rather than
		// SceneMode objects.
		this.sceneModes = ProtocolUtils.getGson().fromJson(jsonString, new TypeToken<List<SceneMode>>() {
		}.getType());

		return this;
	}

	public CMD44_SortSceneMode(List<SceneMode> sceneModes) {
		this.CMDByte = Command;
		this.sceneModes = sceneModes;
	}

}
