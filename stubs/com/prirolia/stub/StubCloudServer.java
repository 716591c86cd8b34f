/*
 * STAND-IN for the maker's cloud server (the CLOUD host of the app: login, account screens, rooms,
 * devices, control, scenes and timers over the TCP protocol of com.prirolia.protocol). The real
 * server also commands the gateways and devices; this one only keeps a small account store in
 * memory and applies to it what the app sends: a control changes the device's devdata (a socket, a
 * universal remote, an airer 0100-8-1 and an apartment lock answer with their whole state, as they
 * report it; an electric box keeps its circuits, password and circuit values and answers each frame as the box does), a gateway's state read for one of its devices is answered with that device's state (or off line), an added
 * room or device is listed next time, devices offered by one account move to the account that
 * types the code, and the app's notes on devices (additional info), the devices' order, a sensor's
 * alert windows, linkage rules with their device actions, the RF remotes of a gateway and a universal
 * IR remote's child remotes with their uploaded key codes are kept, and so are the states that reach
 * each device (controls, and what a device played by a test pushes), with their time, as its history;
 * each scene gets a number, as the real server gives one, that a scene key calls it by, and a virtual
 * device added with the placeholder SN an SN of its own. It is not
 * the maker's server and talks to no device: a device it is asked about is taken as present and on
 * line (unless a test puts it off line), and an RF remote's code comes back as its state.
 *
 * It frames and parses with the project's own protocol classes (CommandFactory, the CMD classes,
 * ProtocolUtils). Verification codes, which the real server sends by SMS or e-mail, are printed.
 *
 * Start (after mvn compile): mvn -o -q exec:java -Dexec.mainClass=com.prirolia.stub.StubCloudServer
 * -Dexec.args=22000, or java -cp <classes, gson, netty> com.prirolia.stub.StubCloudServer [port].
 * The port defaults to ConfigPlatfrom.getPort() (22000). It listens on 127.0.0.1 only (an emulator
 * reaches it after "adb reverse tcp:22000 tcp:22000") and knows one account, user "demo" with
 * password "123456", with the room "Living room" and a lamp under its gateway.
 */
package com.prirolia.stub;

import com.google.gson.JsonElement;
import com.prirolia.ConfigPlatfrom;
import com.prirolia.protocol.ClientCMDHelper;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.cmd.Command;
import com.prirolia.protocol.cmd.CommandFactory;
import com.prirolia.protocol.cmd.client.*;
import com.prirolia.protocol.cmd.server.*;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.history.object.History;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.ActionLinkage;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.QueryHistory;
import com.prirolia.protocol.object.Row;
import com.prirolia.protocol.object.SceneDeviceInfo;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.TimerTask;
import com.prirolia.protocol.object.RemoteGatewayModel;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.protocol.object.device.Query;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.protocol.object.other.Server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubCloudServer {

	public static final String DEMO_USER = "demo";
	public static final String DEMO_PASSWORD = "123456";
	public static final String DEMO_LAMP = "010000000000A1";
	/** The demo home's gateway: type 50 (1616), on line, the lamp's parent. */
	public static final String DEMO_GATEWAY = "325359000000A0";

	/** Error codes of CMDFF as the app's screens read them. */
	static final int ERR_NOT_LOGGED_IN = 8, ERR_WRONG_PASSWORD = 7, ERR_MISMATCH = 109,
			ERR_NO_USER = 623, ERR_USER_EXISTS = 613, ERR_BAD_CODE = 409, ERR_OFFLINE = 105,
			ERR_NOT_FOUND = 404, ERR_UNKNOWN_COMMAND = 400, ERR_SCENE_DEVICE_EXISTS = 604, ERR_ADDED = 110,
			ERR_ROOM_NAME_EXISTS = 805, ERR_BAD_MOVE_CODE = 810, ERR_SCENE_NAME_EXISTS = 414;

	/** CommandFactory keys frames with ClientCMDHelper's key; every use here sets it under this lock. */
	private static final Object CODEC_LOCK = new Object();

	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, Pending> pendingCodes = new LinkedHashMap<>();
	private final List<Session> sessions = new CopyOnWriteArrayList<>();
	private ServerSocket serverSocket;
	private Thread acceptor;
	private int nextId = 1;

	/** One user with its rooms, devices, scenes, timers and favourites. */
	static class Account {
		final UserInfo user = new UserInfo();
		final List<GroupInfo> rooms = new ArrayList<>();
		final Map<String, Device> devices = new LinkedHashMap<>();
		final List<SceneMode> scenes = new ArrayList<>();
		final Map<String, List<SceneDeviceInfo>> sceneDevices = new LinkedHashMap<>();
		final Map<String, TimerInfo> timers = new LinkedHashMap<>();
		final List<NormalDevice> favourites = new ArrayList<>();
		/** Devices offered to another account (0x84 "send") until received, withdrawn or timed out. */
		CMD85_DeviceMoveResult move;
		/** The app's own notes on a device (key settings, lock SN, trigger scenes ...), by device id (0x66). */
		final Map<String, Map<String, String>> additionalInfo = new LinkedHashMap<>();
		/** Linkage rules (triggers) of each alarm host / gateway, by its id (0x7A). */
		final Map<String, List<TriggerLinkageInfo>> linkages = new LinkedHashMap<>();
		/** RF remotes learned by each gateway (0x80 modes), and the devices each remote key drives, by "gateway/remote/key". */
		final Map<String, List<RemoteGatewayModel>> remotes = new LinkedHashMap<>();
		final Map<String, List<Device>> remoteKeyDevices = new LinkedHashMap<>();
		long moveEnd;
		/** The last scene number handed out (a scene key of the gateway calls its scene by it). */
		int sceneNumbers;
	}

	/** A code sent to a phone or e-mail for a register (0x48) or account (0x4C) request. */
	static class Pending {
		String name;
		String code;
		byte purpose;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : ConfigPlatfrom.getPort();
		LogUtil.Debug = false;
		StubCloudServer server = new StubCloudServer();
		server.addDemoAccount(ConfigPlatfrom.getSuffix());
		server.start(port);
		System.out.println("Stand-in cloud server on 127.0.0.1:" + server.getPort() + ", user "
				+ DEMO_USER + " password " + DEMO_PASSWORD);
		server.acceptor.join();
	}

	/** The account "demo" (password 123456) with the room "Living room", a lamp that is off and its gateway. */
	public synchronized void addDemoAccount(String suffix) {
		Account account = putAccount(DEMO_USER, DEMO_PASSWORD, suffix);
		GroupInfo room = account.rooms.get(0);
		Device lamp = new Device();
		lamp.setType(1);
		lamp.setId(DEMO_LAMP);
		lamp.setName("Lamp");
		lamp.setPlace(room.getName());
		lamp.setGroupid(room.getGroupid());
		lamp.setOnline(true);
		lamp.setDevdata("8000");
		lamp.setPid(DEMO_GATEWAY);
		account.devices.put(lamp.getId(), lamp);
		addDevice(account, DEMO_GATEWAY, 50, 0, "", "Gateway", room.getGroupid(), room.getName());
		account.devices.get(DEMO_GATEWAY).setIscenter(true);
	}

	/** One more device, off and on line, in the demo home's room under its gateway (for a test that needs another type). */
	public synchronized void addDemoDevice(String suffix, String id, int type, String name) {
		Account account = accounts.get(DEMO_USER + "%" + suffix);
		GroupInfo room = account.rooms.get(0);
		addDevice(account, id, type, 0, DEMO_GATEWAY, name, room.getGroupid(), room.getName());
	}

	/** An account with the room "Living room" and no devices, as a new user's. */
	public synchronized void addAccount(String user, String password, String suffix) {
		putAccount(user, password, suffix);
	}

	private Account putAccount(String user, String password, String suffix) {
		Account account = new Account();
		account.user.setName(user + "%" + suffix);
		account.user.setPass(password);
		account.user.setUserid("u" + nextId++);
		account.user.setPhone(user);
		account.user.setEmail("");
		account.rooms.add(new GroupInfo(newId("g"), "Living room", 0));
		accounts.put(account.user.getName(), account);
		return account;
	}

	public void start(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		acceptor = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Session session = new Session(serverSocket.accept());
					sessions.add(session);
					Thread thread = new Thread(session, "stub-cloud-session");
					thread.setDaemon(true);
					thread.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "stub-cloud-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
		for (Session session : sessions) {
			session.close();
		}
	}

	/** One app connection: CMD01 with a fresh key, then one reply per request. */
	class Session implements Runnable {
		private final Socket socket;
		private final String key;
		private Account account;

		Session(Socket socket) {
			this.socket = socket;
			byte[] bytes = new byte[8];
			random.nextBytes(bytes);
			this.key = ProtocolUtils.toHexString(bytes).replace(" ", "");
		}

		@Override
		public void run() {
			try {
				CMD01_ServerLoginPermit permit = new CMD01_ServerLoginPermit(key, "127.0.0.1", true, new ArrayList<Server>());
				send(permit, "");
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] head = new byte[7];
					in.readFully(head);
					int length = ProtocolUtils.bytesToInt(ProtocolUtils.copyRange(head, 3, 4));
					if (head[0] != (byte) 0xAA || head[1] != (byte) 0xAA || length < 18) {
						break;
					}
					byte[] frame = new byte[length];
					System.arraycopy(head, 0, frame, 0, 7);
					in.readFully(frame, 7, length - 7);
					ClientCommand request;
					try {
						request = (ClientCommand) decode(frame, key);
					} catch (Exception e) {
						request = null;
					}
					if (request == null) {
						reply(error(ERR_UNKNOWN_COMMAND, "Unknown command"), CommandFactory.getInstance().getSerNum(frame));
						continue;
					}
					synchronized (StubCloudServer.this) {
						Command answer;
						try {
							answer = handle(this, request);
						} catch (RuntimeException e) {
							answer = error(ERR_UNKNOWN_COMMAND, "Bad request: " + e);
						}
						reply(answer, request.getSerNum());
					}
				}
			} catch (IOException e) {
				// the app closed the connection
			} finally {
				sessions.remove(this);
				close();
			}
		}

		void reply(Command answer, short serNum) throws IOException {
			answer.setSerNum(serNum);
			send(answer, key);
		}

		synchronized void send(Command command, String frameKey) throws IOException {
			OutputStream out = socket.getOutputStream();
			out.write(encode(command, frameKey));
			out.flush();
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	static byte[] encode(Command command, String key) {
		synchronized (CODEC_LOCK) {
			ClientCMDHelper helper = ClientCMDHelper.getInstance();
			String previous = helper.getKey();
			helper.setKey(key);
			try {
				return CommandFactory.getInstance().getCommandByte(command);
			} finally {
				helper.setKey(previous);
			}
		}
	}

	static Command decode(byte[] frame, String key) {
		synchronized (CODEC_LOCK) {
			ClientCMDHelper helper = ClientCMDHelper.getInstance();
			String previous = helper.getKey();
			helper.setKey(key);
			try {
				if (frame.length > 18 && frame[17] == CMD60_SetMatchStatus.Command && CommandFactory.getInstance().checkData(frame)) {
					// the app's CommandFactory parses no match (0x60): its body is read as parseClientCMD reads the others'
					byte[] body = ProtocolUtils.gunzip(ProtocolUtils.desDecrypt(ProtocolUtils.copyRange(frame, 18, frame.length - 18),
							ProtocolUtils.extractPayload(ProtocolUtils.concat(key, ProtocolUtils.copyRange(frame, 9, 4)))));
					return new CMD60_SetMatchStatus().fromBytes(ProtocolUtils.concat(new byte[] { frame[17] }, body))
							.setVerAndSerNum(frame[2], CommandFactory.getInstance().getSerNum(frame));
				}
				return CommandFactory.getInstance().parseClientCMD(frame);
			} finally {
				helper.setKey(previous);
			}
		}
	}

	private static CMDFF_ServerException error(int code, String info) {
		return new CMDFF_ServerException(code, info);
	}

	private String newId(String prefix) {
		return prefix + nextId++;
	}

	private String newCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	private static <T> T copy(T object, Class<T> type) {
		return ProtocolUtils.getGson().fromJson(ProtocolUtils.getGson().toJson(object), type);
	}

	/** A field of a command that has no getter for it, read from the command's own JSON. */
	private static String field(Command command, String name) {
		JsonElement value = ProtocolUtils.getGson().toJsonTree(command).getAsJsonObject().get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private UserInfo publicInfo(Account account) {
		UserInfo info = copy(account.user, UserInfo.class);
		info.setPass(null);
		info.setGuestpwd(null);
		return info;
	}

	private Command handle(Session session, ClientCommand request) {
		switch (request.CMDByte) {
		case CMD02_Login.Command:
			return login(session, (CMD02_Login) request);
		case CMD0A_Register.Command:
		case CMD46_ForgetPass.Command:
		case CMD48_RegisterWithMethod.Command:
		case CMD4A_RegisterWithCode.Command:
		case CMD4C_CheckEmailOrPhone.Command:
		case CMD4E_SubmitServerResultCode.Command:
		case CMD50_ModifyPassByCode.Command:
		case CMD8E_UnregisterWithCode.Command:
			return accountRequest(request);
		default:
			if (session.account == null || !accounts.containsValue(session.account)) {
				return error(ERR_NOT_LOGGED_IN, "Not logged in");
			}
			return homeRequest(session.account, request);
		}
	}

	private Command login(Session session, CMD02_Login login) {
		Account account = accounts.get(login.getUsername());
		if (account == null) {
			return error(ERR_NO_USER, "No such user");
		}
		boolean guest = login.getPassword() == null && login.getGuestpwd() != null;
		if (guest && !login.getGuestpwd().equals(account.user.getGuestpwd())) {
			return error(ERR_MISMATCH, "Guest password does not match");
		}
		if (!guest && !account.user.getPass().equals(login.getPassword())) {
			return error(ERR_WRONG_PASSWORD, "Wrong user name or password");
		}
		session.account = account;
		account.user.setEnv(login.getEnv());
		return new CMD03_ServerLoginRespond(true, guest, publicInfo(account), null);
	}

	/** Register, verification codes, password reset and unregister: the account screens. */
	private Command accountRequest(ClientCommand request) {
		switch (request.CMDByte) {
		case CMD48_RegisterWithMethod.Command:
		case CMD4C_CheckEmailOrPhone.Command: {
			CMD48_RegisterWithMethod ask = (CMD48_RegisterWithMethod) request;
			boolean register = request.CMDByte == CMD48_RegisterWithMethod.Command;
			if (register == accounts.containsKey(ask.getUser())) {
				return register ? error(ERR_USER_EXISTS, "User exists") : error(ERR_NO_USER, "No such user");
			}
			Pending pending = new Pending();
			pending.name = ask.getUser();
			pending.code = newCode();
			pending.purpose = request.CMDByte;
			String token = newId("t");
			pendingCodes.put(token, pending);
			String to = "email".equals(ask.getMethod()) ? ask.getEmail() : ask.getPhone();
			System.out.println("Stand-in cloud server: verification code for " + to + " is " + pending.code);
			Query query = new Query(ask.getLocale(), ask.getUser(), ask.getEmail(), ask.getPhone(), ask.getMethod(), ask.getProvider());
			return register ? new CMD49_ServerRegisterWithMethodResult(token, query) : new CMD4D_ServerCheckEmaiOrPhone(token, query);
		}
		case CMD4A_RegisterWithCode.Command: {
			CMD4A_RegisterWithCode reg = (CMD4A_RegisterWithCode) request;
			Pending pending = takeCode(reg.getToken(), reg.getCode(), CMD48_RegisterWithMethod.Command);
			if (pending == null || !pending.name.equals(reg.getInfo().getName())) {
				return error(ERR_BAD_CODE, "Wrong verification code");
			}
			Account account = newAccount(reg.getInfo());
			return account == null ? error(ERR_USER_EXISTS, "User exists") : new CMD4B_ServerRegisterWithCodeResult(true, publicInfo(account));
		}
		case CMD0A_Register.Command: {
			CMD0A_Register reg = (CMD0A_Register) request;
			UserInfo info = new UserInfo(reg.getUsername(), reg.getPassword(), null, null, reg.getPhone(), reg.getEmail(), reg.getEnv(), 0);
			Account account = newAccount(info);
			return account == null ? error(ERR_USER_EXISTS, "User exists") : new CMD0B_ServerRegisterResult(true, publicInfo(account));
		}
		case CMD4E_SubmitServerResultCode.Command: {
			CMD4E_SubmitServerResultCode submit = (CMD4E_SubmitServerResultCode) request;
			Pending pending = pendingCodes.get(submit.getToken());
			if (pending == null || !pending.code.equals(submit.getCode())) {
				return error(ERR_BAD_CODE, "Wrong verification code");
			}
			Account account = accounts.get(pending.name);
			UserInfo info = account != null ? publicInfo(account) : new UserInfo();
			info.setName(pending.name);
			return new CMD4F_ServerSubmitCodeResult(true, info);
		}
		case CMD50_ModifyPassByCode.Command: {
			CMD50_ModifyPassByCode reset = (CMD50_ModifyPassByCode) request;
			Pending pending = takeCode(reset.getToken(), reset.getCode(), CMD4C_CheckEmailOrPhone.Command);
			Account account = pending == null ? null : accounts.get(pending.name);
			if (account == null || !pending.name.equals(reset.getName())) {
				return error(ERR_BAD_CODE, "Wrong verification code");
			}
			account.user.setPass(reset.getNewpass());
			UserInfo info = publicInfo(account);
			info.setPass(reset.getNewpass());
			return new CMD51_ServerModifyPassWithCodeResult(true, info);
		}
		case CMD46_ForgetPass.Command: {
			CMD46_ForgetPass forget = (CMD46_ForgetPass) request;
			Account account = accounts.get(forget.getUser());
			if (account == null || forget.getEmail() == null || !forget.getEmail().equals(account.user.getEmail())) {
				return error(ERR_NO_USER, "No such user");
			}
			account.user.setPass(newCode());
			System.out.println("Stand-in cloud server: new password for " + forget.getEmail() + " is " + account.user.getPass());
			return new CMD47_ServerForgetPassResult(true);
		}
		default: {
			// 0x8E: unregister with the code of a 0x4C request
			Pending pending = takeCode(field(request, "token"), field(request, "code"), CMD4C_CheckEmailOrPhone.Command);
			if (pending == null || !pending.name.equals(field(request, "name"))) {
				return error(ERR_BAD_CODE, "Wrong verification code");
			}
			Account account = accounts.remove(pending.name);
			return new CMD8F_ServerUnRegisterWithCodeResult(true, false, account == null ? null : publicInfo(account));
		}
		}
	}

	private Pending takeCode(String token, String code, byte purpose) {
		Pending pending = token == null ? null : pendingCodes.get(token);
		if (pending == null || pending.purpose != purpose || !pending.code.equals(code)) {
			return null;
		}
		pendingCodes.remove(token);
		return pending;
	}

	private Account newAccount(UserInfo info) {
		if (info.getName() == null || !info.getName().contains("%") || accounts.containsKey(info.getName())) {
			return null;
		}
		Account account = new Account();
		account.user.setName(info.getName());
		account.user.setPass(info.getPass());
		account.user.setPhone(info.getPhone());
		account.user.setEmail(info.getEmail());
		account.user.setEnv(info.getEnv());
		account.user.setUserid("u" + nextId++);
		accounts.put(info.getName(), account);
		return account;
	}

	/** MAC (as the app adds it) to camera subtype of the cameras that the camera stand-ins have put on line. */
	private static final Map<String, Integer> cameras = new java.util.concurrent.ConcurrentHashMap<>();

	/** A stand-in camera tells the cloud that it is on line: subtype 0 a VStarcam camera, 2 an Ezviz one. */
	public static void cameraOnline(String mac, int subtype) {
		cameras.put(mac.toUpperCase(), subtype);
	}

	/** SN to kind (type, subtype) of the devices that gateways have told the cloud they paired. */
	private static final Map<String, int[]> paired = new java.util.concurrent.ConcurrentHashMap<>();

	/** A gateway tells the cloud of a device paired with it: its SN and kind, which the type query (0x7E) then tells. */
	public static void devicePaired(String sn, int type, int subtype) {
		paired.put(sn.toUpperCase(), new int[] { type, subtype });
	}

	/** Everything a logged-in app asks about its home. */
	private Command homeRequest(Account account, ClientCommand request) {
		switch (request.CMDByte) {
		case CMD14_ModifyUserInfo.Command:
			return modifyUser(account, (CMD14_ModifyUserInfo) request);
		case CMD16_QueryUserInfo.Command:
			return new CMD17_ServerQueryUserResult(publicInfo(account));
		case CMD68_EditGroup.Command:
			return editRooms(account, (CMD68_EditGroup) request);
		case CMD04_GetAllDeviceList.Command: {
			List<Device> list = new ArrayList<>();
			for (Device device : account.devices.values()) {
				list.add(copy(device, Device.class));
			}
			return new CMD05_ServerRespondAllDeviceList(list);
		}
		case CMD06_QueryDeviceStatus.Command: {
			Device device = account.devices.get(((CMD06_QueryDeviceStatus) request).getDevid());
			return device == null ? error(ERR_NOT_FOUND, "No such device") : new CMD07_ServerRespondDeviceStatus(copy(device, Device.class));
		}
		case CMD08_ControlDevice.Command:
			return control(account, ((CMD08_ControlDevice) request).getStatus(), request.getSerNum());
		case CMD60_SetMatchStatus.Command: {
			// the real server relays the match to the device (it starts pairing the ways in the mask) and tells the app so
			CMD60_SetMatchStatus match = (CMD60_SetMatchStatus) request;
			Device device = account.devices.get(match.getSn());
			if (device == null) {
				return error(ERR_NOT_FOUND, "No such device");
			}
			return device.isOnline() ? new CMD61_ServerBeginMatchStatus(match.getMask(), match.getSn(), true) : error(ERR_OFFLINE, "Device offline");
		}
		case CMD12_ModifyDevice.Command: {
			Device change = ((CMD12_ModifyDevice) request).getDevice();
			Device device = change == null ? null : account.devices.get(change.getId());
			if (device == null) {
				return error(ERR_NOT_FOUND, "No such device");
			}
			if (change.getName() != null) {
				device.setName(change.getName());
			}
			if (change.getGroupid() != null) {
				device.setGroupid(change.getGroupid());
			}
			if (change.getPlace() != null) {
				device.setPlace(change.getPlace());
			}
			if (change.getAlarmconfig() != null) {
				device.setAlarmconfig(change.getAlarmconfig());
			}
			return new CMD13_ServerModifyDeviceResult(true, copy(device, Device.class));
		}
		case CMD0C_AddMasterDevice.Command: {
			// the device has told the real server its type: a stand-in camera has told this one (cameraOnline), and
			// any other device added by MAC is taken as a gateway (type 9)
			CMD0C_AddMasterDevice add = (CMD0C_AddMasterDevice) request;
			String mac = add.getMac() == null ? "" : add.getMac().toUpperCase();
			if (cameras.containsKey(mac)) {
				Device camera = addDevice(account, "00" + mac, 0xFF, cameras.get(mac), "", add.getName(), add.getGroupid(), add.getPlace());
				return new CMD0D_ServerAddMasterDeviceResult(true, camera);
			}
			Device gateway = addDevice(account, "00" + mac, 9, 0, "", add.getName(), add.getGroupid(), add.getPlace());
			account.devices.get(gateway.getId()).setIscenter(true);
			gateway.setIscenter(true);
			return new CMD0D_ServerAddMasterDeviceResult(true, gateway);
		}
		case CMD0E_AddSlaveDevice.Command: {
			// a sub-device's SN starts with its type byte in hex
			CMD0E_AddSlaveDevice add = (CMD0E_AddSlaveDevice) request;
			if (add.getSn() == null || add.getSn().length() < 2 || !account.devices.containsKey(add.getPid())) {
				return error(ERR_NOT_FOUND, "No such gateway");
			}
			String sn = slaveSn(account, add.getSn().toUpperCase());
			if (account.devices.containsKey(sn)) {
				return error(ERR_ADDED, "Device already added");
			}
			Device device = account.devices.get(addDevice(account, sn, Integer.parseInt(sn.substring(0, 2), 16), add.getSubtype(), add.getPid(), add.getName(), add.getGroupid(), add.getPlace()).getId());
			device.setFactorycode(add.getFactorycode());
			device.setFactorytype(add.getFactorytype());
			device.setFactorysubtype(add.getFactorysubtype());
			// a 1616 gateway (type 50) added by its code under another gateway is a gateway itself
			device.setIscenter(device.getType() == 50);
			return new CMD0F_ServerAddSlaveDeviceResult(true, copy(device, Device.class));
		}
		case CMD66_EditAdditionalInfo.Command: {
			CMD66_EditAdditionalInfo edit = (CMD66_EditAdditionalInfo) request;
			Map<String, String> info = account.additionalInfo.computeIfAbsent(edit.getId(), k -> new LinkedHashMap<>());
			if ("save".equals(edit.getAct()) && edit.getInfo() != null) {
				info.putAll(edit.getInfo());
			} else if ("delete".equals(edit.getAct()) && edit.getInfo() != null) {
				info.keySet().removeAll(edit.getInfo().keySet());
			} else if (!"load".equals(edit.getAct())) {
				return error(ERR_UNKNOWN_COMMAND, "Unknown additional info action");
			}
			return new CMD67_ServerEditAdditionalInfo(edit.getId(), edit.getAct(), new LinkedHashMap<>(info));
		}
		case CMD86_RemoteControl.Command: {
			// the real server passes an RF remote's code to the gateway, which answers with the remote's new
			// state in the same 12-byte form; a stand-in keeps it as the state of that remote device (FA + id)
			CMD86_RemoteControl remote = (CMD86_RemoteControl) request;
			Device device = account.devices.get("FA" + remote.getId());
			if (device != null) {
				device.setDevdata(remote.getDevdata());
			}
			return new CMD87_RemoteControlResult(remote.getId(), remote.getDevdata());
		}
		case CMD7A_QueryLinkageInformation.Command:
			return linkage(account, (CMD7A_QueryLinkageInformation) request);
		case CMD7C_EditTriggerAction.Command:
			return triggerAction(account, ((CMD7C_EditTriggerAction) request).getCommandhex());
		case CMD8C_ModifyDeviceList.Command: {
			// the sort screen sends each device of a room with its new order, name, room and place; the
			// app takes the answer as the account's whole device list
			List<Device> changes = ((CMD8C_ModifyDeviceList) request).getDeviceList();
			for (Device change : changes) {
				if (!account.devices.containsKey(change.getId())) {
					return error(ERR_NOT_FOUND, "No such device");
				}
			}
			for (Device change : changes) {
				Device device = account.devices.get(change.getId());
				device.setSortidx(change.getSortidx());
				device.setName(change.getName());
				device.setGroupid(change.getGroupid());
				device.setPlace(change.getPlace());
			}
			List<Device> list = new ArrayList<>();
			for (Device device : account.devices.values()) {
				list.add(copy(device, Device.class));
			}
			return new CMD8D_ServerRespondModifyDeviceList(list);
		}
		case CMD80_RemoteGateway.Command:
			return remoteGateway(account, (CMD80_RemoteGateway) request);
		case CMD7E_QueryDeviceType.Command: {
			// the real server knows a device's kind and whether it is on line from the device itself; the
			// stand-in has no devices: one of the account is as stored, one a gateway has paired (devicePaired)
			// is of its kind, and any other is taken as on line with the type its SN starts with
			CMD7E_QueryDeviceType query = (CMD7E_QueryDeviceType) request;
			String sn = query.getSn() == null ? "" : query.getSn().toUpperCase();
			Device device = account.devices.get(sn);
			int[] pair = paired.get(sn);
			CMD7F_QueryDeviceTypeResult kind = device != null
					? new CMD7F_QueryDeviceTypeResult(query.getPass(), sn, device.getType(), device.getSubtype(),
							device.getFactorycode(), device.getFactorytype(), device.getFactorysubtype(), device.isOnline())
					: pair != null ? new CMD7F_QueryDeviceTypeResult(query.getPass(), sn, pair[0], pair[1], 0, 0, 0, true)
					: new CMD7F_QueryDeviceTypeResult(query.getPass(), sn, sn.length() < 2 ? 0 : Integer.parseInt(sn.substring(0, 2), 16), 0, 0, 0, 0, true);
			return kind;
		}
		case CMD10_DelDevice.Command: {
			// a gateway goes with the devices under it; each leaves the account's scenes, timers and favourites
			Device device = account.devices.get(((CMD10_DelDevice) request).getDevid());
			if (device == null) {
				return error(ERR_NOT_FOUND, "No such device");
			}
			for (Device gone : new ArrayList<>(account.devices.values())) {
				if (gone == device || device.getId().equals(gone.getPid())) {
					removeDevice(account, gone.getId());
					account.additionalInfo.remove(gone.getId());
				}
			}
			return new CMD11_ServerDelDeviceResult(true, copy(device, Device.class));
		}
		case CMD84_DeviceMove.Command:
			return move(account, (CMD84_DeviceMove) request);
		case CMD34_QuerySceneList.Command:
			return new CMD35_ServerQuerySceneListResult(new ArrayList<>(account.scenes));
		case CMD2E_AddScene.Command:
		case CMD32_ModifyScene.Command:
			return editScene(account, request.CMDByte, ((CMD2E_AddScene) request).getScene());
		case CMD30_DelScene.Command: {
			SceneMode scene = findScene(account, ((CMD30_DelScene) request).getSceneid());
			if (scene == null) {
				return error(ERR_NOT_FOUND, "No such scene");
			}
			account.scenes.remove(scene);
			account.sceneDevices.remove(scene.getId());
			renumberScenes(account);
			return new CMD31_ServerDelSceneResult(true, scene);
		}
		case CMD44_SortSceneMode.Command: {
			for (SceneMode order : ((CMD44_SortSceneMode) request).getSceneModes()) {
				SceneMode scene = findScene(account, order.getId());
				if (scene != null) {
					scene.setOrder(order.getOrder());
				}
			}
			account.scenes.sort((a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
			renumberScenes(account);
			CMD45_ServerSortModeResult sorted = new CMD45_ServerSortModeResult();
			sorted.setResult(true);
			return sorted;
		}
		case CMD3C_QuerySceneModeDevices.Command: {
			String sceneid = ((CMD3C_QuerySceneModeDevices) request).getSceneid();
			if (findScene(account, sceneid) == null) {
				return error(ERR_NOT_FOUND, "No such scene");
			}
			List<SceneDeviceInfo> list = account.sceneDevices.get(sceneid);
			return new CMD3D_ServerQuerySceneModeDevicesResult(list == null ? new ArrayList<>() : new ArrayList<>(list));
		}
		case CMD36_AddSceneDevice.Command:
		case CMD3A_ModifySceneDevice.Command:
			return editSceneDevice(account, request.CMDByte, ((CMD36_AddSceneDevice) request).getScenedev(), ((CMD36_AddSceneDevice) request).getCtrlinfo());
		case CMD38_DelSceneDevice.Command: {
			CMD38_DelSceneDevice del = (CMD38_DelSceneDevice) request;
			SceneDeviceInfo entry = findSceneDevice(account, del.getSceneid(), del.getDevid());
			if (entry == null) {
				return error(ERR_NOT_FOUND, "No such scene device");
			}
			account.sceneDevices.get(del.getSceneid()).remove(entry);
			return new CMD39_ServerDelSceneDeviceResult(true, entry.getScenedev(), entry.getCtrlinfo());
		}
		case CMD82_OnekeyScene.Command:
			return runScene(account, ((CMD82_OnekeyScene) request).getSceneid(), request.getSerNum());
		case CMD5E_QueryDeviceHistory.Command:
			return history(account, (CMD5E_QueryDeviceHistory) request);
		case CMD24_QueryTimer.Command: {
			String devid = ((CMD24_QueryTimer) request).getDevid();
			List<TimerInfo> list = new ArrayList<>();
			for (TimerInfo timer : account.timers.values()) {
				if (timer.getCtrlinfo() != null && timer.getCtrlinfo().getId().equals(devid)) {
					list.add(timer);
				}
			}
			return new CMD25_ServerQueryTimerResult(list);
		}
		case CMD18_AddTimerTask.Command:
		case CMD20_ModifyTimer.Command: {
			CMD18_AddTimerTask set = (CMD18_AddTimerTask) request;
			TimerTask task = set.getSchedinfo();
			Device target = set.getCtrlinfo();
			if (task == null || target == null || !account.devices.containsKey(target.getId())) {
				return error(ERR_NOT_FOUND, "No such device");
			}
			boolean add = request.CMDByte == CMD18_AddTimerTask.Command;
			if (add) {
				task.setId(newId("s"));
			} else if (!account.timers.containsKey(task.getId())) {
				return error(ERR_NOT_FOUND, "No such timer");
			}
			account.timers.put(task.getId(), new TimerInfo(task, target));
			return add ? new CMD19_ServerAddTimerResult(true, task, target) : new CMD21_ServerModifyTimerResult(true, task, target);
		}
		case CMD22_DelTimer.Command: {
			TimerInfo timer = account.timers.remove(((CMD22_DelTimer) request).getSchedid());
			return timer == null ? error(ERR_NOT_FOUND, "No such timer") : new CMD23_ServerDelTimerResult(true, timer.getSchedinfo());
		}
		case CMD2C_QueryNormalDevice.Command:
			return new CMD2D_ServerQueryNormalDevices(new ArrayList<>(account.favourites));
		case CMD26_AddNormalDevice.Command:
		case CMD28_DelNormalDevice.Command: {
			NormalDevice info = ((CMD26_AddNormalDevice) request).getInfo();
			Device device = info == null ? null : account.devices.get(info.getDevid());
			if (device == null) {
				return error(ERR_NOT_FOUND, "No such device");
			}
			account.favourites.removeIf(normal -> normal.getDevid().equals(info.getDevid()));
			if (request.CMDByte == CMD28_DelNormalDevice.Command) {
				return new CMD29_ServerDelNormalDeviceResult(true, info);
			}
			NormalDevice favourite = new NormalDevice(info.getDevid(), account.favourites.size(), copy(device, Device.class));
			account.favourites.add(favourite);
			return new CMD27_ServerAddNormalDeviceResult(true, favourite);
		}
		default:
			return error(ERR_UNKNOWN_COMMAND, "Unknown command");
		}
	}

	private Command modifyUser(Account account, CMD14_ModifyUserInfo modify) {
		UserInfo info = modify.getInfo();
		if (info == null) {
			return error(ERR_UNKNOWN_COMMAND, "No user info");
		}
		boolean changeGuest = "true".equals(field(modify, "changeguestpwd"));
		String oldpass = modify.getOldpass();
		if ((modify.isChangepass() || (oldpass != null && !oldpass.isEmpty())) && !account.user.getPass().equals(oldpass)) {
			return error(ERR_MISMATCH, "Password does not match");
		}
		if (modify.isChangepass() && info.getPass() != null && !info.getPass().isEmpty()) {
			account.user.setPass(info.getPass());
		}
		if (changeGuest) {
			account.user.setGuestpwd(info.getGuestpwd());
		}
		if (info.getEmail() != null) {
			account.user.setEmail(info.getEmail());
		}
		if (info.getPhone() != null) {
			account.user.setPhone(info.getPhone());
		}
		return new CMD15_ServerModifyUserResult(true, publicInfo(account));
	}

	private Command editRooms(Account account, CMD68_EditGroup edit) {
		String act = edit.getAct();
		List<GroupInfo> groups = edit.getGroups() == null ? new ArrayList<GroupInfo>() : edit.getGroups();
		List<GroupInfo> done = new ArrayList<>();
		if ("list".equals(act)) {
			account.rooms.sort((a, b) -> Integer.compare(a.getSortidx(), b.getSortidx()));
			return new CMD69_ServerEditGroup(act, new ArrayList<>(account.rooms));
		}
		for (GroupInfo group : groups) {
			GroupInfo room = findRoom(account, group.getGroupid());
			if ("add".equals(act) || "modify".equals(act)) {
				for (GroupInfo other : account.rooms) {
					if (other != room && other.getName().equals(group.getName())) {
						return error(ERR_ROOM_NAME_EXISTS, "Room name exists");
					}
				}
			}
			if ("add".equals(act)) {
				room = new GroupInfo(newId("g"), group.getName(), account.rooms.size());
				account.rooms.add(room);
			} else if (room == null) {
				return error(ERR_NOT_FOUND, "No such room");
			} else if ("modify".equals(act)) {
				account.rooms.set(account.rooms.indexOf(room), room = new GroupInfo(room.getGroupid(), group.getName(), room.getSortidx()));
				for (Device device : account.devices.values()) {
					if (room.getGroupid().equals(device.getGroupid())) {
						device.setPlace(room.getName());
					}
				}
			} else if ("delete".equals(act)) {
				account.rooms.remove(room);
				for (Device device : account.devices.values()) {
					if (room.getGroupid().equals(device.getGroupid())) {
						device.setGroupid("");
					}
				}
			} else if ("sort".equals(act)) {
				account.rooms.set(account.rooms.indexOf(room), room = new GroupInfo(room.getGroupid(), room.getName(), group.getSortidx()));
			} else {
				return error(ERR_UNKNOWN_COMMAND, "Unknown room action");
			}
			done.add(room);
		}
		if ("sort".equals(act)) {
			account.rooms.sort((a, b) -> Integer.compare(a.getSortidx(), b.getSortidx()));
			done = new ArrayList<>(account.rooms);
		}
		return new CMD69_ServerEditGroup(act, done);
	}

	private static GroupInfo findRoom(Account account, String groupid) {
		for (GroupInfo room : account.rooms) {
			if (room.getGroupid().equals(groupid)) {
				return room;
			}
		}
		return null;
	}

	/** Applies a control to the stored device, answers CMD09 and pushes the new state (CMDFC). */
	private Command control(Account account, Device status, short serNum) {
		Device device = status == null ? null : account.devices.get(status.getId());
		if (device == null) {
			return error(ERR_NOT_FOUND, "No such device");
		}
		if (!device.isOnline()) {
			return error(ERR_OFFLINE, "Device offline");
		}
		// a gateway's state read (0001, 66 and a device's SN): that device of the gateway reports its state, as after a
		// control (the answer and the push), or is off line
		String read = status.getDevdata() == null ? "" : status.getDevdata().toUpperCase();
		Device child = read.startsWith("000166") ? account.devices.get(read.substring(6)) : null;
		if (child != null && device.getId().equals(child.getPid())) {
			if (!child.isOnline()) {
				return error(ERR_OFFLINE, "Device offline");
			}
			pushLater(account, List.of(copy(child, Device.class)), serNum);
			return new CMD09_ServerControlResult(copy(child, Device.class));
		}
		// an electric box keeps its circuits as its state and answers each frame as the box does (the answer and the push)
		if (device.getType() == 0x2E && device.getSubtype() <= 1) {
			Device answer = copy(device, Device.class);
			answer.setDevdata(electricBox(device, read));
			pushLater(account, List.of(copy(answer, Device.class)), serNum);
			return new CMD09_ServerControlResult(answer);
		}
		device.setDevdata(device.getType() == 0x20 ? universalRemote(device, status.getDevdata())
				: device.getType() == 0x23 && device.getSubtype() == 0 ? socket(device.getDevdata(), status.getDevdata())
				: device.getType() == 0x23 && (device.getSubtype() == 10001 || device.getSubtype() == 10002) ? gatewaySocket(device.getDevdata(), status.getDevdata())
				: device.getType() == 0x26 && device.getFactorycode() == 0x0100 && device.getFactorytype() == 8 && device.getFactorysubtype() == 1 ? airer(device.getDevdata(), status.getDevdata())
				: device.getType() == 0x19 && device.getSubtype() == 4 ? apartmentLock(device.getDevdata(), status.getDevdata()) : status.getDevdata());
		states.computeIfAbsent(device.getId(), k -> new TreeMap<>()).put(System.currentTimeMillis(), device.getDevdata());
		List<Device> changed = new ArrayList<>();
		changed.add(copy(device, Device.class));
		pushLater(account, changed, serNum);
		return new CMD09_ServerControlResult(copy(device, Device.class));
	}

	/** Every state that reached the stand-in (a control, a device's push), by device id and then time. */
	private final Map<String, TreeMap<Long, String>> states = new LinkedHashMap<>();

	/** A device (played by a test or another stand-in) pushes its state, taken at time: it is kept and the apps of its account hear it. */
	public synchronized void devicePush(String id, String devdata, long time) {
		states.computeIfAbsent(id, k -> new TreeMap<>()).put(time, devdata);
		for (Account account : accounts.values()) {
			Device device = account.devices.get(id);
			if (device != null) {
				device.setDevdata(devdata);
				pushLater(account, List.of(copy(device, Device.class)), (short) 0);
			}
		}
	}

	/** A device (played by a test) goes off or on line: the apps of its account hear it. */
	public synchronized void deviceOnline(String id, boolean online) {
		for (Account account : accounts.values()) {
			Device device = account.devices.get(id);
			if (device != null) {
				device.setOnline(online);
				pushLater(account, List.of(copy(device, Device.class)), (short) 0);
			}
		}
	}

	/** Where an air detector's frame (Device12s3Convert) holds temperature, humidity, PM2.5, formaldehyde, VOC and CO2. */
	private static final int[] AIR = {4, 6, 8, 12, 16, 20, 24};

	/**
	 * A device's history (0x5E) from its states between start and end, in the app's time zone, newest first
	 * (the app turns the list round): by "day", one row a day with the day's average air readings (the
	 * detector's read and clock commands, temperature 100 and 101, are not readings); else one row a state.
	 */
	private Command history(Account account, CMD5E_QueryDeviceHistory query) {
		if (!account.devices.containsKey(query.getId())) {
			return error(ERR_NOT_FOUND, "No such device");
		}
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(new java.util.SimpleTimeZone(query.getTzone() * 60000, "app"));
		long start = format.parse((query.getStart() + " 00:00:00").substring(0, 19), new java.text.ParsePosition(0)).getTime();
		long end = format.parse(query.getEnd(), new java.text.ParsePosition(0)).getTime();
		TreeMap<Long, String> kept = states.getOrDefault(query.getId(), new TreeMap<>());
		List<Row> rows = new ArrayList<>();
		if ("day".equals(query.getGroup())) {
			for (long day = end - 86400000L; day >= start; day -= 86400000L) {
				float[] sum = new float[AIR.length - 1];
				int n = 0;
				for (String data : kept.subMap(day, day + 86400000L).values()) {
					if (data != null && data.length() == 42 && !data.startsWith("64", 4) && !data.startsWith("65", 4)) {
						for (int i = 0; i < sum.length; i++) {
							sum[i] += Integer.parseInt(data.substring(AIR[i], AIR[i + 1]), 16);
						}
						n++;
					}
				}
				History average = new History();
				average.setTemp(sum[0] / Math.max(n, 1));
				average.setHumidity(sum[1] / Math.max(n, 1));
				average.setPm25(sum[2] / Math.max(n, 1));
				average.setCh2o(sum[3] / Math.max(n, 1));
				average.setVoc(sum[4] / Math.max(n, 1));
				average.setCo2(sum[5] / Math.max(n, 1));
				rows.add(new Row(String.valueOf(day), format.format(new java.util.Date(day)), n, average, query.getDatatype()));
			}
		} else {
			for (Map.Entry<Long, String> state : kept.subMap(start, true, end, true).descendingMap().entrySet()) {
				History history = new History();
				history.setDevdata(state.getValue());
				rows.add(new Row(String.valueOf(state.getKey()), format.format(new java.util.Date(state.getKey())), 1, history, query.getDatatype()));
			}
		}
		int from = Math.min(rows.size(), Math.max(query.getPage() - 1, 0) * query.getPagesize());
		List<Row> page = query.getPagesize() > 0 ? rows.subList(from, Math.min(rows.size(), from + query.getPagesize())) : rows;
		return new CMD5F_ServerQueryHisrotyResult(new QueryHistory(query.getId(), query.getStart(), query.getEnd(), query.getGroup(), query.getPage(),
				query.getPagesize(), query.getFunc(), query.isDesc(), query.getTzone(), query.getDatatype()), rows.size(), new ArrayList<>(page));
	}

	/**
	 * A smart socket (0x23) takes a setting and answers, as its gateway would, with its whole state in the
	 * 62-character form Device23Convert reads: status bits (on, default power state, overheat alert,
	 * clock set, pair count), indicator brightness, temperature, limit, clock, six timers and their on
	 * bits. 80/81 switch, 83 brightness, 84 sets the clock, 85 sets or deletes timer n (the byte 000E nnnn,
	 * then hhmm and its repeat, or FFFFFF), 89 default power state, 8A overheat alert, 8B limit, 88 restores
	 * the factory state; pairing (86, 87) leaves the state as it is.
	 */
	private static String socket(String state, String command) {
		String factory = "000100010000000000000000FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00";
		StringBuilder whole = new StringBuilder(state != null && state.length() == 62 ? state : factory);
		String op = command == null || command.length() < 2 ? "" : command.substring(0, 2).toUpperCase();
		int status = Integer.parseInt(whole.substring(8, 12), 16);
		if (op.equals("80") || op.equals("81")) {
			status = status & ~0x8000 | (op.equals("81") ? 0x8000 : 0);
		} else if (op.equals("83") && command.length() >= 4) {
			whole.replace(12, 14, command.substring(2, 4));
		} else if (op.equals("84") && command.length() >= 8) {
			whole.replace(18, 24, command.substring(2, 8));
			status |= 0x0800;
		} else if (op.equals("85") && command.length() >= 10 && Character.digit(command.charAt(3), 16) < 6) {
			int n = Character.digit(command.charAt(3), 16);
			whole.replace(24 + n * 6, 30 + n * 6, command.substring(4, 10));
			int on = Integer.parseInt(whole.substring(60, 62), 16) & ~(1 << n) | (command.charAt(2) == '1' ? 1 << n : 0);
			whole.replace(60, 62, String.format("%02X", on));
		} else if (op.equals("89") && command.length() >= 4) {
			status = status & ~0x6000 | (Integer.parseInt(command.substring(2, 4), 16) & 3) << 13;
		} else if (op.equals("8A") && command.length() >= 4) {
			status = status & ~0x1000 | (command.substring(2, 4).equals("01") ? 0x1000 : 0);
		} else if (op.equals("8B") && command.length() >= 4) {
			whole.replace(16, 18, command.substring(2, 4));
		} else if (op.equals("88")) {
			return whole.substring(0, 8) + factory.substring(8);
		}
		whole.replace(8, 12, String.format("%04X", status));
		return whole.toString().toUpperCase();
	}

	/**
	 * A gateway's socket (0x23, subtype 10001 or 10002) answers, as its gateway would, with its state in the
	 * 24-character form Device23s10001Convert reads: 0B0180, on (80) or off (00), the temperature limit and zeros.
	 * A state frame (0B01) is that state; a setting (0BF5) is merged into it: F502 sets the limit, and F501, the
	 * default power state, which the state does not hold, leaves it as it is.
	 */
	private static String gatewaySocket(String state, String command) {
		String op = command == null ? "" : command.toUpperCase();
		if (!op.startsWith("0BF5")) {
			return command;
		}
		StringBuilder whole = new StringBuilder(state != null && state.length() == 24 ? state.toUpperCase() : "0B0180003C00000000000000");
		if (op.startsWith("0BF502") && op.length() >= 8) {
			whole.replace(8, 10, op.substring(6, 8));
		}
		return whole.toString();
	}

	/**
	 * A factory airer 0100-8-1 (0x26) answers, as its gateway would, with its status report in the 16-character
	 * form FDevice26_0100_8_1 reads: 09, the motion (0 up, 1 pause, 2 down), the dryer (6 air-dry on, 7 off,
	 * 8 heat-dry on, 9 off), flags (1 light, 2 disinfection), the air-dry, heat-dry and disinfection minutes left
	 * and a spare byte. Each control frame sets its part: 0111 up, 0113 pause, 0112 down, 0501/0502 the light,
	 * 0611/0612 air-dry (120 minutes), 0721/0722 heat-dry (120 minutes), 0831/0832 disinfection (30 minutes).
	 */
	private static String airer(String state, String command) {
		List<String> frames = java.util.Arrays.asList("0111", "0113", "0112", null, "0501", "0502", "0611", "0612", "0721", "0722", "0831", "0832");
		StringBuilder whole = new StringBuilder(state != null && state.length() == 16 && state.startsWith("09") ? state : "0901000000000000");
		int op = command == null ? -1 : frames.indexOf(command.toUpperCase());
		int flags = Integer.parseInt(whole.substring(6, 8), 16);
		if (op >= 0 && op <= 2) {
			whole.replace(2, 4, "0" + op);
		} else if (op == 4 || op == 5) {
			flags = op == 4 ? flags | 1 : flags & ~1;
		} else if (op >= 6 && op <= 9) {
			whole.replace(4, 6, "0" + op);
			whole.replace(8, 12, op == 6 ? "7800" : op == 8 ? "0078" : "0000");
		} else if (op == 10 || op == 11) {
			flags = op == 10 ? flags | 2 : flags & ~2;
			whole.replace(12, 14, op == 10 ? "1E" : "00");
		}
		whole.replace(6, 8, String.format("%02X", flags));
		return whole.toString();
	}

	/**
	 * An apartment lock (0x19, subtype 4) answers, as its gateway would, with its state in the 68-character form
	 * Device19s4Convert reads: child type, lock SN, lock ID, the unlock, register and logout flags, alert and
	 * function, then the dynamic password's start and end (year - 2000, month, day, hour, minute), its length 06,
	 * its digits (30 + each digit) and its on byte. A9 (lock SN, start, end, 06, digits) sets the password and its
	 * times, AB (lock SN, 00 or 01) turns it off or on; waking (A4), sleep (A5), the clock (A8) and the rest leave
	 * the state as it is.
	 */
	private static String apartmentLock(String state, String command) {
		String op = command == null ? "" : command.toUpperCase();
		StringBuilder whole = new StringBuilder(state != null && state.length() == 68 ? state
				: "0004" + (op.length() >= 10 ? op.substring(2, 10) : "00000000") + "0000" + "0".repeat(36) + "06" + "0".repeat(14));
		if (op.startsWith("A9") && op.length() == 44) {
			whole.replace(32, 66, op.substring(10, 44));
		} else if (op.startsWith("AB") && op.length() == 12) {
			whole.replace(66, 68, op.substring(10, 12));
		}
		return whole.toString();
	}

	/** The circuits an electric box (0x2E, subtype 0 or 1) starts with: line 1 leakage protected, lines 2 and 3 temperature protected, off, 0 W. */
	private static final String ELECTRIC_BOX = "000103" + "0000000000" + "8000000000" + "8000000000";

	/** What the electric boxes keep beside their circuit list: the password (by "id/A6") and each circuit's values (by "id/A0cc"). */
	private final Map<String, String> electricBoxes = new LinkedHashMap<>();

	/**
	 * An electric box (0x2E) keeps its circuit list as its state, in the form Device2EConvert reads (0001, the count,
	 * and for each circuit its status byte: 80 temperature protected, 40 on, a fault nibble; its power and a second
	 * value), and beside it a password of 4 digits or none and each circuit's A0 values (five readings, five alert
	 * limits and the lock). It answers as the box does: A6 with A6 and the digits (a byte each) or A6FFFFFFFF; A7 with
	 * the list; A0cc with circuit cc's values; A1cc (a mask, the five limits, the lock) by keeping what the mask names,
	 * A1cc01; A4 (a byte a circuit: 80 chosen, 02 on, 01 off) by setting or clearing each chosen circuit's on bit, with
	 * the new list; A5 (the digits or FFFFFFFF) by keeping or clearing the password, A501; anything else with the list.
	 */
	private String electricBox(Device device, String command) {
		String id = device.getId();
		String list = device.getDevdata() == null ? "" : device.getDevdata().toUpperCase();
		StringBuilder circuits = new StringBuilder(list.matches("0001[0-9A-F]{2}([0-9A-F]{10})*") ? list : ELECTRIC_BOX);
		String op = command.length() >= 2 ? command.substring(0, 2) : "";
		String circuit = command.length() >= 4 ? command.substring(2, 4) : "";
		String values = electricBoxes.getOrDefault(id + "/A0" + circuit, "A0" + circuit + "0".repeat(42));
		if (op.equals("A6")) {
			return "A6" + electricBoxes.getOrDefault(id + "/A6", "FFFFFFFF");
		} else if (op.equals("A5") && command.length() == 10) {
			if (command.endsWith("FFFFFFFF")) {
				electricBoxes.remove(id + "/A6");
			} else {
				electricBoxes.put(id + "/A6", command.substring(2));
			}
			return "A501";
		} else if (op.equals("A0") && command.length() == 4) {
			return values;
		} else if (op.equals("A1") && command.length() == 28) {
			StringBuilder kept = new StringBuilder(values);
			int mask = Integer.parseInt(command.substring(4, 6), 16);
			for (int i = 0; i < 6; i++) {
				if ((mask & 0x80 >> i) != 0) {
					kept.replace(24 + 4 * i, i < 5 ? 28 + 4 * i : 46, command.substring(6 + 4 * i, i < 5 ? 10 + 4 * i : 28));
				}
			}
			electricBoxes.put(id + "/A0" + circuit, kept.toString());
			return "A1" + circuit + "01";
		} else if (op.equals("A4")) {
			for (int i = 0; 4 + 2 * i <= command.length() && 16 + 10 * i <= circuits.length(); i++) {
				int gate = Integer.parseInt(command.substring(2 + 2 * i, 4 + 2 * i), 16);
				int status = Integer.parseInt(circuits.substring(6 + 10 * i, 8 + 10 * i), 16);
				if ((gate & 0x80) != 0 && (gate & 3) != 0) {
					circuits.replace(6 + 10 * i, 8 + 10 * i, String.format("%02X", (gate & 2) != 0 ? status | 0x40 : status & ~0x40));
				}
			}
		}
		device.setDevdata(circuits.toString());
		return circuits.toString();
	}

	/** The codes the universal IR remotes keep of their paired remotes: remote sn / child / key index to code. */
	private final Map<String, String> universalRemoteCodes = new LinkedHashMap<>();

	/**
	 * A universal IR remote (0x20) answers as its gateway would, with its state in the form that
	 * Device20Convert reads: a header (child type, version) and a 20-character "A2" record for each child remote.
	 * A0 adds a child (number, type), A1 deletes one, an A2 (key or air state) becomes that child's record,
	 * and A4 keeps one key's code of the paired library, which an A2 with that key's index then sends (the
	 * stand-in prints it); a try while pairing (A3) and key learning (A5, A6) leave the state as it is.
	 */
	private String universalRemote(Device device, String command) {
		String state = device.getDevdata() == null || device.getDevdata().length() < 8 ? "00000000" : device.getDevdata();
		if (state.length() == 20 && state.toUpperCase().startsWith("A2")) {
			state = "00000000" + state; // one child's record alone, as a scene sets it
		}
		Map<String, String> children = new LinkedHashMap<>();
		for (int i = 8; i + 20 <= state.length(); i += 20) {
			children.put(state.substring(i + 2, i + 4).toUpperCase(), state.substring(i, i + 20));
		}
		String op = command == null || command.length() < 14 ? "" : command.substring(0, 2).toUpperCase();
		String child = op.isEmpty() ? "" : command.substring(2, 4).toUpperCase();
		if (op.equals("A0")) {
			children.remove(child);
			children.put(child, "A2" + command.substring(2, 14) + "000000");
		} else if (op.equals("A1")) {
			children.remove(child);
		} else if (op.equals("A2") && command.length() >= 20 && children.containsKey(child)) {
			children.put(child, command.substring(0, 20));
			String code = universalRemoteCodes.get(device.getId() + "/" + child + "/" + command.substring(12, 14).toUpperCase());
			if (code != null && !command.substring(4, 6).equals("07")) {
				System.out.println("Stand-in cloud server: IR code for " + device.getId() + "/" + child + " is " + code);
			}
		} else if (op.equals("A4") && command.length() >= 30) {
			universalRemoteCodes.put(device.getId() + "/" + child + "/" + command.substring(20, 22).toUpperCase(), command.substring(30));
		}
		StringBuilder answer = new StringBuilder(state.substring(0, 8));
		children.values().forEach(answer::append);
		return answer.toString();
	}

	/** After the reply to the request has gone out, every app logged in to the account gets the new state. */
	private void pushLater(Account account, List<Device> changed, short serNum) {
		new Thread(() -> {
			synchronized (StubCloudServer.this) {
				for (Session session : sessions) {
					if (session.account == account) {
						try {
							session.reply(new CMDFC_ServerNotifiOnline(changed), serNum);
						} catch (IOException e) {
							// that app is gone
						}
					}
				}
			}
		}, "stub-cloud-push").start();
	}

	private Command editScene(Account account, byte act, SceneMode scene) {
		if (scene == null || scene.getName() == null) {
			return error(ERR_UNKNOWN_COMMAND, "No scene");
		}
		for (SceneMode other : account.scenes) {
			if (!other.getId().equals(scene.getId()) && other.getName().equals(scene.getName())) {
				return error(ERR_SCENE_NAME_EXISTS, "Scene name exists");
			}
		}
		if (act == CMD2E_AddScene.Command) {
			scene.setId(newId("c"));
			scene.setShortnumber(String.format("05%08X", ++account.sceneNumbers));
			account.scenes.add(scene);
			renumberScenes(account);
			return new CMD2F_ServerAddSceneResult(true, scene);
		}
		SceneMode stored = findScene(account, scene.getId());
		if (stored == null) {
			return error(ERR_NOT_FOUND, "No such scene");
		}
		stored.setName(scene.getName());
		stored.setImageno(scene.getImageno());
		if (scene.getShortnumber() != null && !scene.getShortnumber().isEmpty()) {
			stored.setShortnumber(scene.getShortnumber());
		} else if (stored.getShortnumber() == null || stored.getShortnumber().isEmpty()) {
			stored.setShortnumber(String.format("05%08X", ++account.sceneNumbers));
		}
		return new CMD33_ServerModifySceneResult(true, stored);
	}

	private static void renumberScenes(Account account) {
		for (int i = 0; i < account.scenes.size(); i++) {
			account.scenes.get(i).setOrder(i);
		}
	}

	private static SceneMode findScene(Account account, String sceneid) {
		for (SceneMode scene : account.scenes) {
			if (scene.getId().equals(sceneid)) {
				return scene;
			}
		}
		return null;
	}

	private static SceneDeviceInfo findSceneDevice(Account account, String sceneid, String devid) {
		List<SceneDeviceInfo> list = account.sceneDevices.get(sceneid);
		if (list != null) {
			for (SceneDeviceInfo entry : list) {
				if (entry.getCtrlinfo().getId().equals(devid)) {
					return entry;
				}
			}
		}
		return null;
	}

	private Command editSceneDevice(Account account, byte act, SceneDevice scenedev, Device ctrlinfo) {
		if (scenedev == null || ctrlinfo == null || findScene(account, scenedev.getSceneid()) == null
				|| !account.devices.containsKey(ctrlinfo.getId())) {
			return error(ERR_NOT_FOUND, "No such scene or device");
		}
		SceneDeviceInfo entry = findSceneDevice(account, scenedev.getSceneid(), ctrlinfo.getId());
		if (act == CMD36_AddSceneDevice.Command) {
			if (entry != null) {
				return error(ERR_SCENE_DEVICE_EXISTS, "Device already in scene");
			}
			account.sceneDevices.computeIfAbsent(scenedev.getSceneid(), k -> new ArrayList<>()).add(new SceneDeviceInfo(scenedev, ctrlinfo));
			return new CMD37_ServerAddSceneDeviceResult(true, scenedev, ctrlinfo);
		}
		if (entry == null) {
			return error(ERR_NOT_FOUND, "No such scene device");
		}
		entry.setScenedev(scenedev);
		entry.setCtrlinfo(ctrlinfo);
		return new CMD3B_ServerModifySceneDeviceResult(true, scenedev, ctrlinfo);
	}

	/** Sets every enabled device of the scene to its scene state and pushes the changed states. */
	private Command runScene(Account account, String sceneid, short serNum) {
		if (findScene(account, sceneid) == null) {
			return error(ERR_NOT_FOUND, "No such scene");
		}
		List<Device> changed = new ArrayList<>();
		for (SceneDeviceInfo entry : account.sceneDevices.getOrDefault(sceneid, new ArrayList<>())) {
			Device device = account.devices.get(entry.getCtrlinfo().getId());
			if (device != null && device.isOnline() && entry.getScenedev().isEnabled()) {
				device.setDevdata(entry.getCtrlinfo().getDevdata());
				changed.add(copy(device, Device.class));
			}
		}
		if (!changed.isEmpty()) {
			pushLater(account, changed, serNum);
		}
		CMD83_ServerOneKeySceneResult result = new CMD83_ServerOneKeySceneResult();
		result.setSceneid(sceneid);
		result.setResult("ok");
		return result;
	}

	private Device addDevice(Account account, String id, int type, int subtype, String pid, String name, String groupid, String place) {
		Device device = new Device();
		device.setId(id);
		device.setType(type);
		device.setSubtype(subtype);
		device.setPid(pid);
		device.setName(name);
		device.setGroupid(groupid);
		device.setPlace(place);
		device.setOnline(true);
		device.setDevdata(type == 0x2E && subtype <= 1 ? ELECTRIC_BOX : "");
		account.devices.put(id, device);
		return copy(device, Device.class);
	}

	/** A virtual device (an IR remote under a blaster) comes with the placeholder SN, its type byte and zeros: it gets an SN of its own. */
	private String slaveSn(Account account, String sn) {
		if (!sn.substring(2).matches("0+")) {
			return sn;
		}
		String own;
		do {
			own = sn.substring(0, 2) + String.format("%0" + (sn.length() - 2) + "X", nextId++);
		} while (account.devices.containsKey(own));
		return own;
	}

	/**
	 * Moving devices to another account: "send" offers gateways (with every device under them) for
	 * timelimit minutes under a six-digit code, "query" tells the offer still open, "cancel" withdraws
	 * it, and "receive" with the code moves the devices into the receiver's room (error 810: no such code).
	 */
	private Command move(Account account, CMD84_DeviceMove move) {
		String act = move.getAct();
		if (account.move != null && System.currentTimeMillis() > account.moveEnd) {
			account.move = null;
		}
		if ("query".equals(act)) {
			CMD85_DeviceMoveResult open = account.move == null ? new CMD85_DeviceMoveResult(act, new ArrayList<>(), null) : copy(account.move, CMD85_DeviceMoveResult.class);
			open.setAct(act);
			return open;
		}
		if ("cancel".equals(act)) {
			account.move = null;
			return new CMD85_DeviceMoveResult(act, new ArrayList<>(), null);
		}
		if ("send".equals(act)) {
			if (move.getDeviceids() == null || move.getDeviceids().isEmpty()) {
				return error(ERR_NOT_FOUND, "No devices");
			}
			for (String id : move.getDeviceids()) {
				if (!account.devices.containsKey(id)) {
					return error(ERR_NOT_FOUND, "No such device");
				}
			}
			CMD85_DeviceMoveResult offer = new CMD85_DeviceMoveResult(act, new ArrayList<>(move.getDeviceids()), newCode());
			offer.setStarttime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			offer.setTimelimit(move.getTimelimit());
			account.move = offer;
			account.moveEnd = System.currentTimeMillis() + move.getTimelimit() * 60000L;
			return offer;
		}
		if (!"receive".equals(act)) {
			return error(ERR_UNKNOWN_COMMAND, "Unknown move action");
		}
		Account from = null;
		for (Account other : accounts.values()) {
			if (other.move != null && System.currentTimeMillis() <= other.moveEnd && other.move.getTransfercode().equals(move.getTransfercode())) {
				from = other;
			}
		}
		if (from == null) {
			return error(ERR_BAD_MOVE_CODE, "No such transfer code");
		}
		List<Device> moved = new ArrayList<>();
		for (Device device : new ArrayList<>(from.devices.values())) {
			if (from.move.getDeviceids().contains(device.getId()) || from.move.getDeviceids().contains(device.getPid())) {
				removeDevice(from, device.getId());
				device.setGroupid(move.getGroupid());
				device.setPlace(move.getPlace());
				account.devices.put(device.getId(), device);
				moved.add(copy(device, Device.class));
			}
		}
		CMD85_DeviceMoveResult received = new CMD85_DeviceMoveResult(act, from.move.getDeviceids(), from.move.getTransfercode());
		received.setGroupid(move.getGroupid());
		received.setPlace(move.getPlace());
		received.setDevices(moved);
		from.move = null;
		return received;
	}

	/**
	 * Linkage rules of an alarm host: "list", and "add_trigger" / "edit_trigger" / "del_trigger" by
	 * key code. Every answer carries the host's devices (the trigger conditions) and all its rules.
	 */
	private Command linkage(Account account, CMD7A_QueryLinkageInformation query) {
		String host = query.getGatewaysn();
		String act = query.getAct();
		if (host == null || !account.devices.containsKey(host)) {
			return error(ERR_NOT_FOUND, "No such device");
		}
		List<TriggerLinkageInfo> rules = account.linkages.computeIfAbsent(host, k -> new ArrayList<>());
		if (!"list".equals(act)) {
			if (!"add_trigger".equals(act) && !"edit_trigger".equals(act) && !"del_trigger".equals(act)) {
				return error(ERR_UNKNOWN_COMMAND, "Unknown linkage action");
			}
			for (TriggerLinkageInfo change : query.getTriggerlist() == null ? new ArrayList<TriggerLinkageInfo>() : query.getTriggerlist()) {
				TriggerLinkageInfo old = rules.stream().filter(rule -> rule.getKeycode() == change.getKeycode()).findFirst().orElse(null);
				boolean known = rules.remove(old);
				if ("add_trigger".equals(act) ? known : !known) {
					return error(ERR_NOT_FOUND, "add_trigger".equals(act) ? "Key code in use" : "No such linkage");
				}
				if (change.getActionlist() == null && old != null) {
					change.setActionlist(old.getActionlist()); // a rename or a new condition comes without the actions: the rule keeps its own
				}
				if (!"del_trigger".equals(act)) {
					rules.add(change);
				}
			}
		}
		return linkageAnswer(account, act, host);
	}

	/** The host's devices (the trigger conditions) and all its rules. */
	private Command linkageAnswer(Account account, String act, String host) {
		ArrayList<SafeCondition> conditions = new ArrayList<>();
		for (Device device : account.devices.values()) {
			if (host.equals(device.getPid())) {
				SafeCondition condition = new SafeCondition();
				condition.setSn(device.getId());
				condition.setName(device.getName());
				conditions.add(condition);
			}
		}
		return new CMD7B_ServerQueryLinkageInformation(act, host, conditions, new ArrayList<>(account.linkages.get(host)));
	}

	/**
	 * A device joins (80) or leaves (40) the actions of the host's rules whose bits are set in the key-code
	 * mask (key code 1 is the highest bit): device SN, 80 or 40, host SN, mask (8 hex digits), other
	 * conditions (8), then the control code the rule sends the device. The app hears the rules ("pair_dev").
	 */
	private Command triggerAction(Account account, String hex) {
		String sn = hex.substring(0, 14);
		String host = hex.substring(16, 30);
		long mask = Long.parseLong(hex.substring(30, 38), 16);
		List<TriggerLinkageInfo> rules = account.linkages.get(host);
		if (rules == null || !account.devices.containsKey(sn)) {
			return error(ERR_NOT_FOUND, "No such device or linkage");
		}
		for (TriggerLinkageInfo rule : rules) {
			if ((mask >> (32 - rule.getKeycode()) & 1) == 1) {
				ArrayList<ActionLinkage> actions = rule.getActionlist() == null ? new ArrayList<>() : rule.getActionlist();
				actions.removeIf(action -> sn.equals(action.getSn()));
				if (hex.startsWith("80", 14)) {
					actions.add(new ActionLinkage(sn, hex.substring(46), 0));
				}
				rule.setActionlist(actions);
			}
		}
		return linkageAnswer(account, "pair_dev", host);
	}

	/**
	 * A gateway's RF remotes ("modes"): listmode / addmode / modifymode / delmode answer with all the
	 * gateway's remotes; listdev / adddev / deldev with the devices that one key (channel) of a remote
	 * drives, given one by devid or as a list.
	 */
	private Command remoteGateway(Account account, CMD80_RemoteGateway request) {
		String act = request.getAct();
		String gateway = request.getGatewayid();
		if (gateway == null || !account.devices.containsKey(gateway)) {
			return error(ERR_NOT_FOUND, "No such gateway");
		}
		List<RemoteGatewayModel> modes = account.remotes.computeIfAbsent(gateway, k -> new ArrayList<>());
		if ("listmode".equals(act) || "addmode".equals(act) || "modifymode".equals(act) || "delmode".equals(act)) {
			List<RemoteGatewayModel> changes = request.getModes() == null ? new ArrayList<RemoteGatewayModel>() : request.getModes();
			if ("delmode".equals(act)) {
				modes.removeIf(mode -> mode.getModeid().equalsIgnoreCase(request.getModeid()));
				account.remoteKeyDevices.keySet().removeIf(key -> key.startsWith(gateway + "/" + request.getModeid() + "/"));
			}
			for (RemoteGatewayModel change : changes) {
				boolean known = modes.removeIf(mode -> mode.getModeid().equalsIgnoreCase(change.getModeid()));
				if ("modifymode".equals(act) && !known) {
					return error(ERR_NOT_FOUND, "No such remote");
				}
				modes.add(change);
			}
			return new CMD81_ServerRemoteGatewayResult(act, gateway, request.getModeid(), null, null, new ArrayList<>(modes));
		}
		List<Device> devices = account.remoteKeyDevices.computeIfAbsent(gateway + "/" + request.getModeid() + "/" + request.getChannelid(), k -> new ArrayList<>());
		List<String> ids = new ArrayList<>();
		if (request.getDevid() != null) {
			ids.add(request.getDevid());
		}
		for (Device device : request.getDevices() == null ? new ArrayList<Device>() : request.getDevices()) {
			ids.add(device.getId());
		}
		if ("adddev".equals(act) || "deldev".equals(act)) {
			for (String id : ids) {
				devices.removeIf(device -> device.getId().equals(id));
				Device device = account.devices.get(id);
				if ("adddev".equals(act) && device != null) {
					devices.add(copy(device, Device.class));
				}
			}
		} else if (!"listdev".equals(act)) {
			return error(ERR_UNKNOWN_COMMAND, "Unknown remote action");
		}
		return new CMD81_ServerRemoteGatewayResult(act, gateway, request.getModeid(), null, request.getChannelid(), new ArrayList<>(devices), new ArrayList<>(modes), null);
	}

	/** Takes a device off an account, with its favourite entry, timers and scene entries. */
	private static void removeDevice(Account account, String id) {
		account.devices.remove(id);
		account.favourites.removeIf(normal -> normal.getDevid().equals(id));
		account.timers.values().removeIf(timer -> timer.getCtrlinfo().getId().equals(id));
		for (List<SceneDeviceInfo> list : account.sceneDevices.values()) {
			list.removeIf(entry -> entry.getCtrlinfo().getId().equals(id));
		}
	}
}
