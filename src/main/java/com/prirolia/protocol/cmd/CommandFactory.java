/*
 * Builds and parses the binary frames of a client-server command protocol. getCommandByte turns a
 * Command into a frame with this layout: two marker bytes of -86, the version at index 2, the
 * total length from index 3, the serial number at 7-8, four timestamp bytes at 9-12, a checksum at
 * 13-16 and the command code at 17. When the command has more than its code byte, the payload that
 * follows is gzip-compressed and then DES-encrypted. parse, parseClientCMD and parseServerCMD run
 * the reverse path: checkData validates length, marker and checksum, and the payload is decrypted
 * and gunzipped under a key built from the shared ClientCMDHelper key plus the frame's timestamp
 * bytes. The code byte then selects which command class decodes the rebuilt bytes. Every step
 * reads the key held by the ClientCMDHelper singleton, which parseServerCMD replaces when a login
 * permit arrives, so the order of key updates and frame handling matters.
 */
package com.prirolia.protocol.cmd;

import com.prirolia.protocol.ClientCMDHelper;
import com.prirolia.protocol.error.ErrorMessage;
import com.prirolia.protocol.error.ProtocolException2;
import com.prirolia.protocol.cmd.client.CMD02_Login;
import com.prirolia.protocol.cmd.client.CMD04_GetAllDeviceList;
import com.prirolia.protocol.cmd.client.CMD06_QueryDeviceStatus;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.client.CMD0A_Register;
import com.prirolia.protocol.cmd.client.CMD0C_AddMasterDevice;
import com.prirolia.protocol.cmd.client.CMD0E_AddSlaveDevice;
import com.prirolia.protocol.cmd.client.CMD10_DelDevice;
import com.prirolia.protocol.cmd.client.CMD12_ModifyDevice;
import com.prirolia.protocol.cmd.client.CMD14_ModifyUserInfo;
import com.prirolia.protocol.cmd.client.CMD16_QueryUserInfo;
import com.prirolia.protocol.cmd.client.CMD18_AddTimerTask;
import com.prirolia.protocol.cmd.client.CMD20_ModifyTimer;
import com.prirolia.protocol.cmd.client.CMD22_DelTimer;
import com.prirolia.protocol.cmd.client.CMD24_QueryTimer;
import com.prirolia.protocol.cmd.client.CMD26_AddNormalDevice;
import com.prirolia.protocol.cmd.client.CMD28_DelNormalDevice;
import com.prirolia.protocol.cmd.client.CMD2A_SortNormalDevice;
import com.prirolia.protocol.cmd.client.CMD2C_QueryNormalDevice;
import com.prirolia.protocol.cmd.client.CMD2E_AddScene;
import com.prirolia.protocol.cmd.client.CMD30_DelScene;
import com.prirolia.protocol.cmd.client.CMD32_ModifyScene;
import com.prirolia.protocol.cmd.client.CMD34_QuerySceneList;
import com.prirolia.protocol.cmd.client.CMD36_AddSceneDevice;
import com.prirolia.protocol.cmd.client.CMD38_DelSceneDevice;
import com.prirolia.protocol.cmd.client.CMD3A_ModifySceneDevice;
import com.prirolia.protocol.cmd.client.CMD3C_QuerySceneModeDevices;
import com.prirolia.protocol.cmd.client.CMD44_SortSceneMode;
import com.prirolia.protocol.cmd.client.CMD46_ForgetPass;
import com.prirolia.protocol.cmd.client.CMD48_RegisterWithMethod;
import com.prirolia.protocol.cmd.client.CMD4A_RegisterWithCode;
import com.prirolia.protocol.cmd.client.CMD4C_CheckEmailOrPhone;
import com.prirolia.protocol.cmd.client.CMD4E_SubmitServerResultCode;
import com.prirolia.protocol.cmd.client.CMD50_ModifyPassByCode;
import com.prirolia.protocol.cmd.client.CMD5E_QueryDeviceHistory;
import com.prirolia.protocol.cmd.client.CMD64_AddHistoryInfo;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.protocol.cmd.client.CMD6E_EditVUserInfo;
import com.prirolia.protocol.cmd.client.CMD70_EditVCatInfo;
import com.prirolia.protocol.cmd.client.CMD72_QueryVirtualGroup;
import com.prirolia.protocol.cmd.client.CMD74_QueryVirtualAuth;
import com.prirolia.protocol.cmd.client.CMD76_QueryCatList;
import com.prirolia.protocol.cmd.client.CMD78_QueryPageDevice;
import com.prirolia.protocol.cmd.client.CMD7A_QueryLinkageInformation;
import com.prirolia.protocol.cmd.client.CMD7C_EditTriggerAction;
import com.prirolia.protocol.cmd.client.CMD7E_QueryDeviceType;
import com.prirolia.protocol.cmd.client.CMD80_RemoteGateway;
import com.prirolia.protocol.cmd.client.CMD82_OnekeyScene;
import com.prirolia.protocol.cmd.client.CMD84_DeviceMove;
import com.prirolia.protocol.cmd.client.CMD86_RemoteControl;
import com.prirolia.protocol.cmd.client.CMD8A_StateReporting;
import com.prirolia.protocol.cmd.client.CMD8C_ModifyDeviceList;
import com.prirolia.protocol.cmd.client.CMD8E_UnregisterWithCode;
import com.prirolia.protocol.cmd.client.CMDFE_Idle;
import com.prirolia.protocol.cmd.server.CMD01_ServerLoginPermit;
import com.prirolia.protocol.cmd.server.CMD03_ServerLoginRespond;
import com.prirolia.protocol.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.prirolia.protocol.cmd.server.CMD07_ServerRespondDeviceStatus;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD0B_ServerRegisterResult;
import com.prirolia.protocol.cmd.server.CMD0D_ServerAddMasterDeviceResult;
import com.prirolia.protocol.cmd.server.CMD0F_ServerAddSlaveDeviceResult;
import com.prirolia.protocol.cmd.server.CMD11_ServerDelDeviceResult;
import com.prirolia.protocol.cmd.server.CMD13_ServerModifyDeviceResult;
import com.prirolia.protocol.cmd.server.CMD15_ServerModifyUserResult;
import com.prirolia.protocol.cmd.server.CMD17_ServerQueryUserResult;
import com.prirolia.protocol.cmd.server.CMD19_ServerAddTimerResult;
import com.prirolia.protocol.cmd.server.CMD21_ServerModifyTimerResult;
import com.prirolia.protocol.cmd.server.CMD23_ServerDelTimerResult;
import com.prirolia.protocol.cmd.server.CMD25_ServerQueryTimerResult;
import com.prirolia.protocol.cmd.server.CMD27_ServerAddNormalDeviceResult;
import com.prirolia.protocol.cmd.server.CMD29_ServerDelNormalDeviceResult;
import com.prirolia.protocol.cmd.server.CMD2B_ServerSortNormalDeviceResult;
import com.prirolia.protocol.cmd.server.CMD2D_ServerQueryNormalDevices;
import com.prirolia.protocol.cmd.server.CMD2F_ServerAddSceneResult;
import com.prirolia.protocol.cmd.server.CMD31_ServerDelSceneResult;
import com.prirolia.protocol.cmd.server.CMD33_ServerModifySceneResult;
import com.prirolia.protocol.cmd.server.CMD35_ServerQuerySceneListResult;
import com.prirolia.protocol.cmd.server.CMD37_ServerAddSceneDeviceResult;
import com.prirolia.protocol.cmd.server.CMD39_ServerDelSceneDeviceResult;
import com.prirolia.protocol.cmd.server.CMD3B_ServerModifySceneDeviceResult;
import com.prirolia.protocol.cmd.server.CMD3D_ServerQuerySceneModeDevicesResult;
import com.prirolia.protocol.cmd.server.CMD45_ServerSortModeResult;
import com.prirolia.protocol.cmd.server.CMD47_ServerForgetPassResult;
import com.prirolia.protocol.cmd.server.CMD49_ServerRegisterWithMethodResult;
import com.prirolia.protocol.cmd.server.CMD4B_ServerRegisterWithCodeResult;
import com.prirolia.protocol.cmd.server.CMD4D_ServerCheckEmaiOrPhone;
import com.prirolia.protocol.cmd.server.CMD4F_ServerSubmitCodeResult;
import com.prirolia.protocol.cmd.server.CMD51_ServerModifyPassWithCodeResult;
import com.prirolia.protocol.cmd.server.CMD5F_ServerQueryHisrotyResult;
import com.prirolia.protocol.cmd.server.CMD61_ServerBeginMatchStatus;
import com.prirolia.protocol.cmd.server.CMD65_ServerAddHistroy;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD69_ServerEditGroup;
import com.prirolia.protocol.cmd.server.CMD6F_ServerEditVUserInfo;
import com.prirolia.protocol.cmd.server.CMD71_ServerEditVCatInfo;
import com.prirolia.protocol.cmd.server.CMD73_ServerQueryVirtualGroup;
import com.prirolia.protocol.cmd.server.CMD75_ServerQueryVirtualAuth;
import com.prirolia.protocol.cmd.server.CMD77_ServerQueryCatList;
import com.prirolia.protocol.cmd.server.CMD79_ServerQueryPageDevice;
import com.prirolia.protocol.cmd.server.CMD7B_ServerQueryLinkageInformation;
import com.prirolia.protocol.cmd.server.CMD7D_ServerEditTriggerAction;
import com.prirolia.protocol.cmd.server.CMD7F_QueryDeviceTypeResult;
import com.prirolia.protocol.cmd.server.CMD81_ServerRemoteGatewayResult;
import com.prirolia.protocol.cmd.server.CMD83_ServerOneKeySceneResult;
import com.prirolia.protocol.cmd.server.CMD85_DeviceMoveResult;
import com.prirolia.protocol.cmd.server.CMD87_RemoteControlResult;
import com.prirolia.protocol.cmd.server.CMD8B_StateReportingReslut;
import com.prirolia.protocol.cmd.server.CMD8D_ServerRespondModifyDeviceList;
import com.prirolia.protocol.cmd.server.CMD8F_ServerUnRegisterWithCodeResult;
import com.prirolia.protocol.cmd.server.CMDFA_ServerQueryNotification;
import com.prirolia.protocol.cmd.server.CMDFB_ServerIdle;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.cmd.server.CMDFD_ServerIdleSucc;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.cmd.server.CMD_Idle;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;

import lombok.SneakyThrows;

/**
 * Keeps no per-frame state: each method works on the array it is given, and the only shared inputs
 * are this singleton and the key read from ClientCMDHelper at each call. parse accepts traffic in
 * both directions and returns null on bad input, while parseClientCMD and parseServerCMD each
 * accept one direction and throw ProtocolException2 instead.
 */
public class CommandFactory {

	/**
	 * Created on the first getInstance call; null until then and never reset afterwards.
	 */
	private static CommandFactory instance;

	/**
	 * Writes the checksum into the frame from index 13, one byte per element returned by
	 * deriveToken. The key is the helper's current key followed by the four timestamp bytes at
	 * 9-12, so fillTimeStamp must already have run. deriveToken sees the whole buffer as it
	 * stands, with the checksum bytes still zero from the freshly allocated array, which is why
	 * getCommandByte calls this after every other fill step.
	 */
	private void fillCheckSum(byte[] data) {
		ClientCMDHelper clientCMDHelper = ClientCMDHelper.getInstance();
		byte[] key2 = new byte[4];
		for (int i = 0; i < key2.length; i++) {
			key2[i] = data[i + 9];
		}
		byte[] key = ProtocolUtils.concat(clientCMDHelper.getKey(), key2);
		// This key differs from the encryption key built in getCommandByte: it uses the four
		// stored timestamp bytes directly and is not passed through extractPayload, matching what
		// checkSum rebuilds on the receiving side.
		byte[] checkSum = ProtocolUtils.deriveToken(data, key);
		for (int i = 0; i < checkSum.length; i++) {
			data[i + 13] = checkSum[i];
		}

	}

	/**
	 * Copies the code byte and its possibly encrypted payload into the frame from index 17, right
	 * after the checksum; the array must hold at least 17 + cmdBytes.length bytes, which is how
	 * getCommandByte sizes it.
	 */
	private void fillCommand(byte[] data, byte[] cmdBytes) {
		for (int i = 0; i < cmdBytes.length; i++) {
			data[i + 17] = cmdBytes[i];
		}
	}

	/**
	 * Both marker bytes get -86; checkData rejects any frame whose first two bytes differ from
	 * this.
	 */
	private void fillHeader(byte[] data) {
		data[0] = -86;
		data[1] = data[0];
	}

	/**
	 * Stores the total frame length, prefix included, starting at index 3; the serial number
	 * begins at 7, so the encoded int has four bytes of room.
	 */
	private void fillLength(byte[] data, int len) {
		byte[] byteLen = ProtocolUtils.intToBytes(len);
		for (int i = 0; i < byteLen.length; i++) {
			data[i + 3] = byteLen[i];
		}
	}

	/**
	 * Places the two-byte serial number at indexes 7 and 8, the same slots getSerNum reads back.
	 */
	private void fillSerNum(byte[] data, short serNum) {
		byte[] serNumBytes = ProtocolUtils.shortToBytes(serNum);
		for (int i = 0; i < serNumBytes.length; i++) {
			data[i + 7] = serNumBytes[i];
		}
	}

	/**
	 * Only the first four bytes of the encoded time are kept, at indexes 9-12; the receiver builds
	 * both its decryption key and its checksum key from these four bytes.
	 */
	private void fillTimeStamp(byte[] data, long time) {
		byte[] timestamp = ProtocolUtils.longToBytes(time);
		data[9] = timestamp[0];
		data[10] = timestamp[1];
		data[11] = timestamp[2];
		data[12] = timestamp[3];
	}

	/**
	 * The protocol version sits at index 2, which the parse methods read back as ver.
	 */
	private void fillVer(byte[] data, byte ver) {
		data[2] = ver;
	}

	/**
	 * Lazily creates the shared factory; synchronized so two threads calling it first at the same
	 * moment cannot create two instances.
	 */
	public static synchronized CommandFactory getInstance() {
		if (instance == null) {
			instance = new CommandFactory();
		}
		return instance;
	}

	/**
	 * Gatekeeper used by all three parse methods. Each failure logs when level 4 logging is on and
	 * returns false rather than throwing, leaving the caller to choose between null and an
	 * exception.
	 */
	public boolean checkData(byte[] data) {
		// 18 bytes is the 17-byte prefix plus the code byte, the smallest frame getCommandByte can
		// emit; a null array is caught here too. This test must come first, because the later
		// reads of indexes up to 17 would fail on a shorter array.
		if (data == null || data.length < 18) {
			if (LogUtil.debug(4)) {
				LogUtil.log("Data's length is illegal!", 4);
			}
			return false;
		}

		// Both bytes must equal the marker written by fillHeader; the hex dump in the log shows
		// the two bytes that were actually found.
		if (data[0] != -86 || data[1] != -86) {
			if (LogUtil.debug(4)) {
				LogUtil.log("Data's header is illegal for :\n" + ProtocolUtils.toHexString(new byte[] { data[0], data[1] }), 4);
			}
			return false;
		}

		// Runs last because it reads the timestamp and checksum bytes at 9-16, which only the
		// length test above guarantees exist.
		if (!checkSum(data)) {
			if (LogUtil.debug(4)) {
				LogUtil.log("Check data's checkSum fail!", 4);
			}
			return false;
		}
		return true;
	}

	/**
	 * Serializes a command into a complete frame. The command's own bytes begin with the code
	 * byte. Anything after it is compressed and encrypted under a per-frame key, and the code byte
	 * is put back in front unencrypted so receivers can dispatch on it. The buffer is then filled
	 * in a fixed order that ends with the checksum.
	 */
	public byte[] getCommandByte(Command cmd) {
		byte[] tempCmd = cmd.getBytes();
		// Current milliseconds multiplied by 1000; this single value feeds both the encryption key
		// below and the four header timestamp bytes written by fillTimeStamp.
		long time = System.currentTimeMillis() * 1000;
		if (tempCmd.length > 1) { //长度大于1才加密
			byte data = tempCmd[0];
			// copyRange takes a start and a count here: for a 5-byte command it yields the 4 bytes
			// at indexes 1-4, leaving the code byte out of compression and encryption.
			byte[] subData = ProtocolUtils.copyRange(tempCmd, 1, tempCmd.length - 1);
			// Compress first, then encrypt; the parse methods undo these in the opposite order,
			// decrypting and then gunzipping.
			subData = ProtocolUtils.gzip(subData);
			byte[] byteTime = ProtocolUtils.longToBytes(time);
			// Per-frame key: the session key from ClientCMDHelper followed by the encoded time,
			// then passed through extractPayload. These are the same two steps the parse methods
			// apply to the header's timestamp bytes.
			byte[] key = ProtocolUtils.concat(ClientCMDHelper.getInstance().getKey(), byteTime);
			key = ProtocolUtils.extractPayload(key);
			subData = ProtocolUtils.desEncrypt(subData, key);
			// Re-attaches the plain code byte in front of the encrypted payload, so the frame's
			// index 17 always holds a readable code.
			subData = ProtocolUtils.concat(new byte[] {data}, subData);
			tempCmd = subData;
		}
		// The prefix takes 17 bytes, and the code byte and payload follow from index 17 onward.
		byte[] bytes = new byte[17 + tempCmd.length];
		fillHeader(bytes);
		fillVer(bytes, cmd.getProtocolVer());
		// The length field counts the whole frame, prefix included: a bare code byte gives 17 + 1
		// = 18, exactly the minimum checkData accepts.
		fillLength(bytes, 17 + tempCmd.length);
		fillSerNum(bytes, cmd.getSerNum());
		fillTimeStamp(bytes, time);
		fillCommand(bytes, tempCmd);
		// Must follow every other fill call, since the checksum is derived from the buffer's
		// contents and from the timestamp bytes.
		fillCheckSum(bytes);
		return bytes;
	}

	/**
	 * Decodes a frame from either direction into its command object. An empty array yields
	 * CMD_Idle, a frame failing checkData yields null, and an unrecognised code logs and yields
	 * null. A null array throws at the length test before checkData ever sees it. The code table
	 * mixes client and server codes but is not the union of the other two methods' tables: codes
	 * such as 39, 70 or 97 fall to the default here.
	 */
	public Command parse(byte[] dataBytes) {
		// Empty input is treated as an idle tick rather than an error, before any index is read.
		if (dataBytes.length == 0) {
			return new CMD_Idle();
		}

		// Invalid frames give null rather than an exception; checkData has already logged the
		// reason.
		if (!checkData(dataBytes)) {
			return null;
		}
		// Version and serial number come from the prefix and are copied onto whichever command
		// gets built.
		byte ver = dataBytes[2];
		short serNum = getSerNum(dataBytes);

		// Starts with just the code byte; for an 18-byte frame this is the whole command and
		// nothing is decrypted.
		byte[] cmd = new byte[] { dataBytes[17] };
		// 19 bytes or more means at least one payload byte follows the code. Example: a 30-byte
		// frame gives copyRange(dataBytes, 18, 12), the 12 bytes at indexes 18-29.
		if (dataBytes.length >= 19) {
			byte[] data = ProtocolUtils.copyRange(dataBytes, 18, dataBytes.length - 18);
			// The key material is the four timestamp bytes at 9-12 that fillTimeStamp wrote. They
			// are joined to the current session key and passed through extractPayload, mirroring
			// getCommandByte.
			byte[] byteTime = new byte[4];
			for (int i = 0; i < byteTime.length; i++) {
				byteTime[i] = dataBytes[i + 9];
			}
			byte[] key = ProtocolUtils.concat(ClientCMDHelper.getInstance().getKey(), byteTime);
			key = ProtocolUtils.extractPayload(key);
			// Decrypts and then gunzips, reversing getCommandByte's gzip-then-encrypt. The result
			// is put back behind the code byte, so fromBytes receives the same layout that
			// getCommandByte started from.
			data = ProtocolUtils.desDecrypt(data, key);
			data = ProtocolUtils.gunzip(data);
			cmd = ProtocolUtils.concat(cmd, data);
		}

		// cmd[0] is a signed Java byte, so codes of 128 and above appear negative: -127 is 129 and
		// -1 is 255. Each case builds a fresh command, lets it decode cmd, then stamps the frame's
		// version and serial number on it.
		switch (cmd[0]) {

			case -5:
				return new CMDFB_ServerIdle().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case -4:
				return new CMDFC_ServerNotifiOnline().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case -6:
				return new CMDFA_ServerQueryNotification().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case -1:
				return new CMDFF_ServerException().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case -3:
				return new CMDFD_ServerIdleSucc().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case -2:
				return new CMDFE_Idle().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			// Unlike parseServerCMD, this case does not take the key from the login permit, so the
			// session key stays as it was.
			case 1:
				return new CMD01_ServerLoginPermit().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 2:
				return new CMD02_Login().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 3:
				return new CMD03_ServerLoginRespond().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 4:
				return new CMD04_GetAllDeviceList().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 5:
				return new CMD05_ServerRespondAllDeviceList().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 6:
				return new CMD06_QueryDeviceStatus().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 7:
				return new CMD07_ServerRespondDeviceStatus().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 8:
				return new CMD08_ControlDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 9:
				return new CMD09_ServerControlResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 10:
				return new CMD0A_Register().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 11:
				return new CMD0B_ServerRegisterResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 12:
				return new CMD0C_AddMasterDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 13:
				return new CMD0D_ServerAddMasterDeviceResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 14:
				return new CMD0E_AddSlaveDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 15:
				return new CMD0F_ServerAddSlaveDeviceResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 16:
				return new CMD10_DelDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 17:
				return new CMD11_ServerDelDeviceResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 18:
				return new CMD12_ModifyDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 19:
				return new CMD13_ServerModifyDeviceResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 20:
				return new CMD14_ModifyUserInfo().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 21:
				return new CMD15_ServerModifyUserResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 22:
				return new CMD16_QueryUserInfo().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 23:
				return new CMD17_ServerQueryUserResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 24:
				return new CMD18_AddTimerTask().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 25:
				return new CMD19_ServerAddTimerResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 32:
				return new CMD20_ModifyTimer().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 33:
				return new CMD21_ServerModifyTimerResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 34:
				return new CMD22_DelTimer().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 35:
				return new CMD23_ServerDelTimerResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 36:
				return new CMD24_QueryTimer().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 37:
				return new CMD25_ServerQueryTimerResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 38:
				return new CMD26_AddNormalDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 40:
				return new CMD28_DelNormalDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 42:
				return new CMD2A_SortNormalDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 44:
				return new CMD2C_QueryNormalDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 46:
				return new CMD2E_AddScene().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 47:
				return new CMD2F_ServerAddSceneResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 48:
				return new CMD30_DelScene().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 49:
				return new CMD31_ServerDelSceneResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 50:
				return new CMD32_ModifyScene().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 51:
				return new CMD33_ServerModifySceneResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 52:
				return new CMD34_QuerySceneList().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 53:
				return new CMD35_ServerQuerySceneListResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 54:
				return new CMD36_AddSceneDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 55:
				return new CMD37_ServerAddSceneDeviceResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 56:
				return new CMD38_DelSceneDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 57:
				return new CMD39_ServerDelSceneDeviceResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 58:
				return new CMD3A_ModifySceneDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 59:
				return new CMD3B_ServerModifySceneDeviceResult().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 60:
				return new CMD3C_QuerySceneModeDevices().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 61:
				return new CMD3D_ServerQuerySceneModeDevicesResult().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 68:
				return new CMD44_SortSceneMode().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 69:
				return new CMD45_ServerSortModeResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 71:
				return new CMD47_ServerForgetPassResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 72:
				return new CMD48_RegisterWithMethod().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 73:
				return new CMD49_ServerRegisterWithMethodResult().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 74:
				return new CMD4A_RegisterWithCode().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 75:
				return new CMD4B_ServerRegisterWithCodeResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 76:
				return new CMD4C_CheckEmailOrPhone().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 77:
				return new CMD4D_ServerCheckEmaiOrPhone().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 78:
				return new CMD4E_SubmitServerResultCode().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 80:
				return new CMD50_ModifyPassByCode().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 81:
				return new CMD51_ServerModifyPassWithCodeResult().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 94:
				return new CMD5E_QueryDeviceHistory().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 95:
				return new CMD5F_ServerQueryHisrotyResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 100:
				return new CMD64_AddHistoryInfo().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 101:
				return new CMD65_ServerAddHistroy().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 102:
				return new CMD66_EditAdditionalInfo().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 103:
				return new CMD67_ServerEditAdditionalInfo().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 104:
				return new CMD68_EditGroup().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 105:
				return new CMD69_ServerEditGroup().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 110:
				return new CMD6E_EditVUserInfo().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 111:
				return new CMD6F_ServerEditVUserInfo().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 112:
				return new CMD70_EditVCatInfo().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 113:
				return new CMD71_ServerEditVCatInfo().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 114:
				return new CMD72_QueryVirtualGroup().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 115:
				return new CMD73_ServerQueryVirtualGroup().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 116:
				return new CMD74_QueryVirtualAuth().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 117:
				return new CMD75_ServerQueryVirtualAuth().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 118:
				return new CMD76_QueryCatList().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 119:
				return new CMD77_ServerQueryCatList().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 120:
				return new CMD78_QueryPageDevice().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 121:
				return new CMD79_ServerQueryPageDevice().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 122:
				return new CMD7A_QueryLinkageInformation().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 123:
				return new CMD7B_ServerQueryLinkageInformation().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 124:
				return new CMD7C_EditTriggerAction().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 125:
				return new CMD7D_ServerEditTriggerAction().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 126:
				return new CMD7E_QueryDeviceType().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 127:
				return new CMD7F_QueryDeviceTypeResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case -127:
				return new CMD81_ServerRemoteGatewayResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case -125:
				return new CMD83_ServerOneKeySceneResult().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case -123:
				return new CMD85_DeviceMoveResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case -121:
				return new CMD87_RemoteControlResult().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case -117:
				return new CMD8B_StateReportingReslut().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case -116:
				return new CMD8C_ModifyDeviceList().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case -115:
				return new CMD8D_ServerRespondModifyDeviceList().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case -113:
				return new CMD8F_ServerUnRegisterWithCodeResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			// Unknown code: logs the error, and the full hex frame only when level 1 logging is
			// on, then returns null, which callers must check for.
			default:
				if (LogUtil.debug(4)) {
					LogUtil.log("Parse error, unkonwn command!", 4);
				}
				if (LogUtil.debug(1)) {
					LogUtil.log("Unable to parse command from the bytes: \n"
							+ ProtocolUtils.toHexString(dataBytes), 1);
				}
				return null;

		}
	}

	/**
	 * 解析客户端的指令
	 */
	@SneakyThrows
	public ClientCommand parseClientCMD(byte[] dataBytes) {
		// Unlike parse, there is no empty-array shortcut here. An empty or null array fails
		// checkData and becomes ProtocolException2 with -1, which SneakyThrows lets escape without
		// a throws clause even if it is a checked exception.
		if (!checkData(dataBytes)) {
			if (LogUtil.debug(4)) {
				LogUtil.log("Illegal data, ignore it!", 4);
			}
			throw new ProtocolException2(-1, ErrorMessage.messageFor(-1));
		}
		// The prefix reads and payload decoding repeat those in parse and parseServerCMD. The
		// three copies must be changed together, or a frame will decode differently depending on
		// which method receives it.
		byte ver = dataBytes[2];
		short serNum = getSerNum(dataBytes);

		byte[] cmd = new byte[] { dataBytes[17] };
		if (dataBytes.length >= 19) {
			byte[] data = ProtocolUtils.copyRange(dataBytes, 18, dataBytes.length - 18);
			byte[] byteTime = new byte[4];
			for (int i = 0; i < byteTime.length; i++) {
				byteTime[i] = dataBytes[i + 9];
			}
			byte[] key = ProtocolUtils.concat(ClientCMDHelper.getInstance().getKey(), byteTime);
			key = ProtocolUtils.extractPayload(key);
			data = ProtocolUtils.desDecrypt(data, key);
			data = ProtocolUtils.gunzip(data);
			cmd = ProtocolUtils.concat(cmd, data);
		}

		// Every code in this table is even, but not every even code is present; 26 and 62, for
		// example, fall to the default and throw.
		switch (cmd[0]) {
			// -2 is code 254; parse also decodes it with the same class, while parseServerCMD has
			// no case for it and throws.
			case -2:
				return new CMDFE_Idle().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 2:
				return new CMD02_Login().fromBytes(cmd).setVerAndSerNum(ver, serNum);
			case 4:
				return new CMD04_GetAllDeviceList().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 6:
				return new CMD06_QueryDeviceStatus().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 8:
				return new CMD08_ControlDevice().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 10:
				return new CMD0A_Register().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 12:
				return new CMD0C_AddMasterDevice().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 14:
				return new CMD0E_AddSlaveDevice().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 16:
				return new CMD10_DelDevice().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 18:
				return new CMD12_ModifyDevice().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 20:
				return new CMD14_ModifyUserInfo().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 22:
				return new CMD16_QueryUserInfo().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 24:
				return new CMD18_AddTimerTask().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 32:
				return new CMD20_ModifyTimer().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 34:
				return new CMD22_DelTimer().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 36:
				return new CMD24_QueryTimer().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 38:
				return new CMD26_AddNormalDevice().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 40:
				return new CMD28_DelNormalDevice().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 42:
				return new CMD2A_SortNormalDevice().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 44:
				return new CMD2C_QueryNormalDevice().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 46:
				return new CMD2E_AddScene().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 48:
				return new CMD30_DelScene().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 50:
				return new CMD32_ModifyScene().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 52:
				return new CMD34_QuerySceneList().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 54:
				return new CMD36_AddSceneDevice().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 56:
				return new CMD38_DelSceneDevice().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 58:
				return new CMD3A_ModifySceneDevice().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 60:
				return new CMD3C_QuerySceneModeDevices().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 68:
				return new CMD44_SortSceneMode().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 70:
				return new CMD46_ForgetPass().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 72:
				return new CMD48_RegisterWithMethod().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 74:
				return new CMD4A_RegisterWithCode().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 76:
				return new CMD4C_CheckEmailOrPhone().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 78:
				return new CMD4E_SubmitServerResultCode().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 80:
				return new CMD50_ModifyPassByCode().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 94:
				return new CMD5E_QueryDeviceHistory().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 100:
				return new CMD64_AddHistoryInfo().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 102:
				return new CMD66_EditAdditionalInfo().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 104:
				return new CMD68_EditGroup().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 110:
				return new CMD6E_EditVUserInfo().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 112:
				return new CMD70_EditVCatInfo().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 114:
				return new CMD72_QueryVirtualGroup().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 116:
				return new CMD74_QueryVirtualAuth().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 118:
				return new CMD76_QueryCatList().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case 120:
				return new CMD78_QueryPageDevice().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 122:
				return new CMD7A_QueryLinkageInformation().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 124:
				return new CMD7C_EditTriggerAction().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 126:
				return new CMD7E_QueryDeviceType().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			// -128 is the lowest byte value, meaning code 128; this method decodes it, but parse
			// has no case for it.
			case -128:
				return new CMD80_RemoteGateway().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case -126:
				return new CMD82_OnekeyScene().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case -124:
				return new CMD84_DeviceMove().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case -122:
				return new CMD86_RemoteControl().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case -118:
				return new CMD8A_StateReporting().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case -116:
				return new CMD8C_ModifyDeviceList().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case -114:
				return new CMD8E_UnregisterWithCode().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			default:
				if (LogUtil.debug(4)) {
					LogUtil.log("Parse error, unkonwn command!", 4);
				}
				if (LogUtil.debug(1)) {
					LogUtil.log("Unable to parse command from the bytes: \n"
							+ ProtocolUtils.toHexString(dataBytes), 1);
				}
				// Unknown codes throw with -2, distinct from the -1 used for frames failing
				// checkData, so callers can tell a malformed frame from an unsupported command.
				throw new ProtocolException2(-2, ErrorMessage.messageFor(-2));

		}

	}

	/**
	 * Decodes frames sent by the server. An empty array yields CMD_Idle as in parse, a frame
	 * failing checkData throws ProtocolException2 with -1, and an unknown code throws it with -2.
	 * It is the only method here that changes the ClientCMDHelper key, which happens when a login
	 * permit with code 1 arrives.
	 */
	@SneakyThrows
	public ServerCommand parseServerCMD(byte[] dataBytes) {
		if (dataBytes.length == 0) {
			return new CMD_Idle();
		}

		if (!checkData(dataBytes)) {
			if (LogUtil.debug(4)) {
				LogUtil.log("Illegal data, ignore it!", 4);
			}
			throw new ProtocolException2(-1, ErrorMessage.messageFor(-1));
		}
		byte ver = dataBytes[2];
		short serNum = getSerNum(dataBytes);

		byte[] cmd = new byte[] { dataBytes[17] };
		// Fetched once, so the same helper both supplies the decryption key and, for a login
		// permit, receives the new key.
		ClientCMDHelper clientCMDHelper = ClientCMDHelper.getInstance();
		if (dataBytes.length >= 19) {
			byte[] data = ProtocolUtils.copyRange(dataBytes, 18, dataBytes.length - 18);
			byte[] byteTime = new byte[4];
			for (int i = 0; i < byteTime.length; i++) {
				byteTime[i] = dataBytes[i + 9];
			}
			// The key used here is the one held before this frame arrived. A login permit's own
			// checksum and payload are therefore handled under the previous key, and the new key
			// applies only to frames parsed afterwards.
			byte[] key = ProtocolUtils.concat(clientCMDHelper.getKey(), byteTime);
			key = ProtocolUtils.extractPayload(key);
			data = ProtocolUtils.desDecrypt(data, key);
			data = ProtocolUtils.gunzip(data);
			cmd = ProtocolUtils.concat(cmd, data);
		}

		// Apart from -6 and -4, every code here is odd; client codes such as 2 or -2 fall to the
		// default and throw.
		switch (cmd[0]) {
			case -5:
				return new CMDFB_ServerIdle().fromBytes(cmd).setVerAndSerNum(ver,
						serNum);
			case -1:
				return new CMDFF_ServerException().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case -6:
				return new CMDFA_ServerQueryNotification().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case -4:
				return new CMDFC_ServerNotifiOnline().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case -3:
				return new CMDFD_ServerIdleSucc().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 1:
				// the login permit carries the session key for later packets
				CMD01_ServerLoginPermit permit = (CMD01_ServerLoginPermit) new CMD01_ServerLoginPermit()
						.fromBytes(cmd).setVerAndSerNum(ver, serNum);
				// Must happen before the next frame is handled: checkData, the payload decryption
				// and getCommandByte all read this key, so every frame checked or built afterwards
				// uses the permit's key.
				clientCMDHelper.setKey(permit.getKey());
				return permit;

			case 3:
				return new CMD03_ServerLoginRespond().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 5:
				return new CMD05_ServerRespondAllDeviceList().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 7:
				return new CMD07_ServerRespondDeviceStatus().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 9:
				return new CMD09_ServerControlResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 11:
				return new CMD0B_ServerRegisterResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 13:
				return new CMD0D_ServerAddMasterDeviceResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 15:
				return new CMD0F_ServerAddSlaveDeviceResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 17:
				return new CMD11_ServerDelDeviceResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 19:
				return new CMD13_ServerModifyDeviceResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 21:
				return new CMD15_ServerModifyUserResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 23:
				return new CMD17_ServerQueryUserResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 25:
				return new CMD19_ServerAddTimerResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 33:
				return new CMD21_ServerModifyTimerResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 35:
				return new CMD23_ServerDelTimerResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 37:
				return new CMD25_ServerQueryTimerResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 39:
				return new CMD27_ServerAddNormalDeviceResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 41:
				return new CMD29_ServerDelNormalDeviceResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 43:
				return new CMD2B_ServerSortNormalDeviceResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 45:
				return new CMD2D_ServerQueryNormalDevices().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 47:
				return new CMD2F_ServerAddSceneResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 49:
				return new CMD31_ServerDelSceneResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 51:
				return new CMD33_ServerModifySceneResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 53:
				return new CMD35_ServerQuerySceneListResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 55:
				return new CMD37_ServerAddSceneDeviceResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 57:
				return new CMD39_ServerDelSceneDeviceResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 59:
				return new CMD3B_ServerModifySceneDeviceResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 61:
				return new CMD3D_ServerQuerySceneModeDevicesResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 69:
				return new CMD45_ServerSortModeResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 71:
				return new CMD47_ServerForgetPassResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 73:
				return new CMD49_ServerRegisterWithMethodResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 75:
				return new CMD4B_ServerRegisterWithCodeResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 77:
				return new CMD4D_ServerCheckEmaiOrPhone().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 79:
				return new CMD4F_ServerSubmitCodeResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 81:
				return new CMD51_ServerModifyPassWithCodeResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 95:
				return new CMD5F_ServerQueryHisrotyResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			// Code 97 is decoded only by this method; parse has no case for it and returns null.
			case 97:
				return new CMD61_ServerBeginMatchStatus().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 101:
				return new CMD65_ServerAddHistroy().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 103:
				return new CMD67_ServerEditAdditionalInfo().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 105:
				return new CMD69_ServerEditGroup().fromBytes(cmd).setVerAndSerNum(
						ver, serNum);
			case 111:
				return new CMD6F_ServerEditVUserInfo().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 113:
				return new CMD71_ServerEditVCatInfo().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 115:
				return new CMD73_ServerQueryVirtualGroup().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 117:
				return new CMD75_ServerQueryVirtualAuth().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 119:
				return new CMD77_ServerQueryCatList().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 121:
				return new CMD79_ServerQueryPageDevice().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 123:
				return new CMD7B_ServerQueryLinkageInformation().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 125:
				return new CMD7D_ServerEditTriggerAction().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case 127:
				return new CMD7F_QueryDeviceTypeResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case -127:
				return new CMD81_ServerRemoteGatewayResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case -125:
				return new CMD83_ServerOneKeySceneResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case -123:
				return new CMD85_DeviceMoveResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case -121:
				return new CMD87_RemoteControlResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case -117:
				return new CMD8B_StateReportingReslut().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case -115:
				return new CMD8D_ServerRespondModifyDeviceList().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			case -113:
				return new CMD8F_ServerUnRegisterWithCodeResult().fromBytes(cmd)
						.setVerAndSerNum(ver, serNum);
			default:
				if (LogUtil.debug(4)) {
					LogUtil.log("Parse error, unkonwn command!", 4);
				}
				if (LogUtil.debug(1)) {
					LogUtil.log("Unable to parse command from the bytes: \n "
							+ ProtocolUtils.toHexString(dataBytes), 1);
				}
				// Unlike parse, which returns null at this point, this path throws, so callers get
				// a ProtocolException2 carrying -2 for any code missing from the table.
				throw new ProtocolException2(-2, ErrorMessage.messageFor(-2));

		}

	}

	/**
	 * Recomputes the token the way fillCheckSum does, from the current session key plus the
	 * timestamp bytes at 9-12. It compares the result byte by byte with the four bytes stored at
	 * 13-16 and returns false at the first mismatch. It relies on checkData's length test to
	 * guarantee at least 18 bytes.
	 */
	private boolean checkSum(byte[] dataBytes) {

		byte[] token = new byte[4];
		for (int i = 0; i < token.length; i++) {
			token[i] = dataBytes[i + 13];
		}

		ClientCMDHelper clientCMDHelper = ClientCMDHelper.getInstance();
		byte[] key2 = new byte[4];
		for (int i = 0; i < key2.length; i++) {
			key2[i] = dataBytes[i + 9];
		}
		// The key is built exactly as in fillCheckSum, without extractPayload, so a change to one
		// must be made to the other or no frame will verify.
		byte[] key = ProtocolUtils.concat(clientCMDHelper.getKey(), key2);
		byte[] checkSum = ProtocolUtils.deriveToken(dataBytes, key);
		for (int i = 0; i < checkSum.length; i++) {
			if (checkSum[i] != token[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the serial number from indexes 7-8, where fillSerNum wrote it. There is no length
	 * check, so the array needs at least 9 bytes; the parse methods call it only after checkData
	 * has passed.
	 */
	public short getSerNum(byte[] dataBytes) {
		byte[] serNumBytes = new byte[2];
		for (int i = 0; i < serNumBytes.length; i++) {
			serNumBytes[i] = dataBytes[i + 7];
		}
		return ProtocolUtils.bytesToShort(serNumBytes);
	}
}
