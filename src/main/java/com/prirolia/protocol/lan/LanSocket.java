/*
 * Speaks the LAN protocol to one device: turns client command objects into packets sent through a
 * LanClient, and turns frames received from it into server command objects for a
 * LANCommandListener. It registers itself as the LanClient's socket listener, so connect, close
 * and each inbound frame come back through the onSocket methods. A timer sends an idle packet
 * after 20 seconds without received traffic and is restarted on each received frame. The device
 * type of the last control command sent is remembered to fill in replies that carry type 0.
 */
package com.prirolia.protocol.lan;

import com.prirolia.protocol.SocketHandler.SocketListener;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.client.CMD60_SetMatchStatus;
import com.prirolia.protocol.cmd.client.CMD86_RemoteControl;
import com.prirolia.protocol.cmd.client.CMDConfig;
import com.prirolia.protocol.cmd.client.CMDFE_Idle;
import com.prirolia.protocol.cmd.server.CMD01_ServerLoginPermit;
import com.prirolia.protocol.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.prirolia.protocol.cmd.server.CMD07_ServerRespondDeviceStatus;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD61_ServerBeginMatchStatus;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.cmd.server.CMD_ServerConfig;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.lan.codec.DeviceCodec;
import com.prirolia.protocol.lan.codec.PacketCodec;
import com.prirolia.protocol.listener.LANCommandListener;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LanSocket implements SocketListener {
	
	/**
	 * One codec for all packets of this socket; a login permit writes the secret it receives into
	 * this same instance.
	 */
	private PacketCodec cmdFactory = new PacketCodec();
	private CMDFE_Idle cmdfe_Idle = new CMDFE_Idle();
	
	private String mac;
	private String host;
	private int port;
	
	private LANCommandListener listener;
	
	private Timer idleTimer;
	private LanClient nettyLanSocketClient;
	
	/**
	 * Type of the device in the most recent CMD08 control, used by checkCmd when a reply's id
	 * starts with 0.
	 */
	private int sendType;
	
	public LanSocket(String mac,String host, int port) {
		super();
		this.mac = mac;
		this.host = host;
		this.port = port;
	}
	
	private void cancelIdleTimer(){
		if(idleTimer != null){
			idleTimer.cancel();
			// A cancelled Timer cannot take new tasks, so the reference is dropped and
			// startIdleTimer creates a fresh one.
			idleTimer = null;
		}
	}
	
	private void startIdleTimer(){
		if(idleTimer == null)
			idleTimer = new Timer();
		
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				send(cmdfe_Idle);
			}
		};
		
		// First idle packet after 20 s, then every 20 s, run on the timer's own thread.
		idleTimer.schedule(task, 20*1000, 20*1000);
	}
	
	public String bytesToHexString(byte[] src)
	{
		StringBuilder stringBuilder = new StringBuilder("");
		// Null or empty input gives null rather than an empty string; otherwise each byte becomes
		// two upper-case hex digits, so {0x0A, 0xFF} gives "0AFF".
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString().toUpperCase();
	}

	public void close() {
		if(nettyLanSocketClient != null){
			nettyLanSocketClient.disconnect();
		}
	}

	/**
	 * Blocks until the connection ends, since LanClient.connect does; the same LanClient is reused
	 * on later calls, so its listener stays set.
	 */
	public synchronized void connect() throws InterruptedException {
		if(nettyLanSocketClient == null){
			nettyLanSocketClient = new LanClient();
			nettyLanSocketClient.setCallback(this);
		}
		
		nettyLanSocketClient.connect(host, port);
		
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public boolean isConnected() {
		return nettyLanSocketClient==null ? false : nettyLanSocketClient.isConnected();
	}

	@Override
	public void onSocketClosed() {
		cancelIdleTimer();
		
		if(listener != null)
			listener.onLANSocketClosed(mac);
	}

	@Override
	public void onSocketConnected() {
		startIdleTimer();
		
		if(listener != null)
			listener.onLANSocketConnected(mac);
	}

	@Override
	public void onSocketReceiveData(byte[] bytes) {
		if(LogUtil.debug(2))
			LogUtil.log(getClass().getSimpleName()+" bytes read :"+bytesToHexString(bytes), 2);
		
		// Any received frame counts as traffic and pushes the next idle packet 20 s out.
		cancelIdleTimer();
		startIdleTimer();
		
		if(listener != null){
			// Frames are decoded only while a listener is set; frames that decode to nothing are
			// dropped without notice.
			ServerCommand command = checkCmd(bytes);
			
			if(command == null) return;
			
			if(LogUtil.debug(2)){
				LogUtil.log(getClass().getSimpleName()+"Lan read "+command.getClass().getSimpleName()+" command success", 2);
				LogUtil.log(ProtocolUtils.describeObject(command), 2);
			}
			
			if(command != null)
				listener.onLANReceiveCommand(command);
		}
	}

	public void send(ClientCommand command) {
		if(LogUtil.debug(2)){
			LogUtil.log(getClass().getSimpleName()+"Lan sending "+command.getClass().getSimpleName()+" command", 2);
			LogUtil.log(ProtocolUtils.describeObject(command), 2);
		}
		
		// connect must have run first, since nettyLanSocketClient is created there.
		switch(command.CMDByte){
		case CMD60_SetMatchStatus.Command:
			CMD60_SetMatchStatus cmd = (CMD60_SetMatchStatus)command;
			byte[] data = new byte[1];
			data[0] = (byte)cmd.getMask();
			nettyLanSocketClient.sendMatchStatus(cmdFactory, cmd.getSn(), data);
			break;
		case CMDFE_Idle.Command:
			nettyLanSocketClient.sendIdle(cmdFactory);
			break;
		case CMD08_ControlDevice.Command:
			CMD08_ControlDevice cmd08 = (CMD08_ControlDevice)command;
			// Remembered because a device may answer with type 0 in its id; checkCmd then uses
			// this value.
			sendType = cmd08.getStatus().getType();
			nettyLanSocketClient.sendDeviceControl(cmdFactory, cmd08.getStatus().getId(), DeviceCodec.encodeDevdata(cmd08.getStatus()));
			break;
		case CMD86_RemoteControl.Command:
			CMD86_RemoteControl remoteControl = (CMD86_RemoteControl)command;
			String devdata = remoteControl.getDevdata();
			// Two hex digits per byte: "0102A0" is 3 bytes and goes out as 03 01 02 A0.
			int devdataLen = devdata.length()/2;
			// The byte count is prepended as two hex digits, so the device receives a one-byte
			// length prefix followed by the data bytes.
			devdata = String.format("%02x", devdataLen & 0xFF) + devdata;
			nettyLanSocketClient.sendRemoteControl(cmdFactory, remoteControl.getId(), PacketCodec.fromHexString(devdata));
			break;
		default:
			// Any command not matched above must be a CMDConfig, or this cast throws
			// ClassCastException.
			CMDConfig config =(CMDConfig)command;
			nettyLanSocketClient.sendServerAddress(cmdFactory, config.getHost(), config.getPort());
			if(LogUtil.debug(2))
				LogUtil.log(getClass().getSimpleName()+"Lan send "+command.getClass().getSimpleName()+" command successfully", 2);
			break;
		}
	}

	public void setCommandListener(LANCommandListener listener) {
		this.listener = listener;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	private ServerCommand checkCmd(byte[] data) {
		byte[] idArray = new byte[7];
		
		if(data == null || data.length < 11)
			return null;
		
		// Byte 10 of the frame selects the reply type; frames shorter than 11 bytes or with an
		// unlisted code yield null.
		switch(data[10]&0xFF){
		case 0:
			if(data.length < 11 + 4)
				return null;
			// The four bytes after the code go into the secret of the codec that every later send
			// builds with.
			System.arraycopy(data, 11, cmdFactory.secret, 0, 4);
			CMD01_ServerLoginPermit permit = new CMD01_ServerLoginPermit();
			permit.setIp(host);
			return permit;
		case 18:
			if(data.length < 12)
				return null;
			CMD61_ServerBeginMatchStatus match = new CMD61_ServerBeginMatchStatus();
			// The frame carries no serial number, so an empty one is set along with the mask byte
			// at offset 11.
			match.setSn("");
			match.setMask(data[11]);
			match.setSuccess(true);
			return match;
		case 11:
			if(!hasDevdata(data))
				return null;
			// Layout for codes 11 and 10: a 7-byte id at offset 11, a status byte at 18, a data
			// length at 19 and that many data bytes from 20.
			System.arraycopy(data, 11, idArray, 0, 7);
			int type = idArray[0] & 0xFF;
			if(type == 0)
				type = sendType;
			String id = PacketCodec.toHexString(idArray);
			
			byte value = data[18];
			int devdataLen = data[19] & 0xFF;
			byte[] devdata = new byte[devdataLen];
			System.arraycopy(data, 20, devdata, 0, devdataLen);
			
			// Reported as an online notification holding a single device.
			CMD05_ServerRespondAllDeviceList cmdfc = new CMDFC_ServerNotifiOnline();
			
			List<Device> deviceList = new ArrayList<>();
			deviceList.add(DeviceCodec.createDevice(type, devdata, id, value));
			
			cmdfc.setDeviceList(deviceList);
			
			return cmdfc;
		case 16:
			// Carries no values taken from the frame.
			return new CMD_ServerConfig();
		case 10:
			if(!hasDevdata(data))
				return null;
			System.arraycopy(data, 11, idArray, 0, 7);
			int statusType = idArray[0] & 0xFF;
			if(statusType == 0)
				statusType = sendType;
			String statusId = PacketCodec.toHexString(idArray);
			
			int devdLen = data[19] & 0xFF;
			byte[] devd = new byte[devdLen];
			byte status = data[18];
			System.arraycopy(data, 20, devd, 0, devdLen);
			
			// Reported as a control result for the one device the frame describes.
			CMD07_ServerRespondDeviceStatus cmd09 = new CMD09_ServerControlResult();
			cmd09.setStatus(DeviceCodec.createDevice(statusType, devd, statusId, status));
			
			return cmd09;
		default:
			return null;
		}
	}
	
	private boolean hasDevdata(byte[] data) {
		if(data.length < 20)
			return false;
		// Checks that the length at offset 19 fits in the frame: a length of 3 needs at least 23
		// bytes.
		return data.length >= 20 + (data[19] & 0xFF);
	}

	/**
	 * The old screens' form: a socket known by its address only (no device mac).
	 */
	public LanSocket(String host, int port) {
		// The mac passed to the listener callbacks is null for sockets built this way.
		this(null, host, port);
	}
}
