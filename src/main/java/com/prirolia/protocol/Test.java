/*
 * Drives a protocol client session for testing. connectServer installs a NetWorkListener on the
 * shared NetWorkHelper and then starts a connection. That listener answers command byte 1 with a
 * login when the command is not from the LAN, and answers byte 3 with a device-list request.
 * handleCommand is a separate dispatcher: it switches on a server command's CMDByte, casts the
 * command to the matching server type, prints its content and sends any follow-up client command
 * through the ClientCMDHelper singleton.
 */
package com.prirolia.protocol;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMD02_Login;
import com.prirolia.protocol.cmd.client.CMD04_GetAllDeviceList;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.server.CMD03_ServerLoginRespond;
import com.prirolia.protocol.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.prirolia.protocol.cmd.server.CMD49_ServerRegisterWithMethodResult;
import com.prirolia.protocol.cmd.server.CMD5F_ServerQueryHisrotyResult;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.history.object.BabyBodyInfo;
import com.prirolia.protocol.listener.NetWorkListener;
import com.prirolia.protocol.network.NetWorkHelper;
import com.prirolia.protocol.object.AppEnv;
import com.prirolia.protocol.object.Row;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Test {

	public static void main(String[] args) {
	}

	private void start() {
		//链接服务器
		connectServer();
	}

	private void connectServer() {
		// The listener is registered before starToConnectServer is called, so callbacks raised by
		// the connection it opens reach this listener.
		NetWorkHelper.getInstance().setNetWorkListener(new NetWorkListener() {
			
			@Override
			public void socketConnect() {
			}
			
			@Override
			public void socketClose() {
				System.out.println("close");
			}
			
			@Override
			public void cmdRecevice(ServerCommand command,boolean islan) {
				switch (command.CMDByte) {
				case 1:
					// A login is sent only when the command did not come over the LAN; on the LAN
					// path byte 1 is ignored.
					if(!islan){
						CMD02_Login cmd02_Login = new CMD02_Login("13800000001%10020", "PASSWORD", 0, null);
						NetWorkHelper.getInstance().sendCmdByNetwork(cmd02_Login);
						
					}
					break;
				case 3:
					CMD04_GetAllDeviceList cmd04 = new CMD04_GetAllDeviceList();
					NetWorkHelper.getInstance().sendCmdByNetwork(cmd04);
					break;
				default:
					break;
				}
			}
		});
	    NetWorkHelper.getInstance().starToConnectServer("203.0.113.10");
	}

	public static void handleCommand(ServerCommand cmd) {
		ClientCMDHelper helper = ClientCMDHelper.getInstance();
		switch (cmd.CMDByte) {
		// -1 is 0xFF read as a signed byte, the value paired here with CMDFF_ServerException. Any
		// other command type with this byte makes the cast throw ClassCastException.
		case -1:
			CMDFF_ServerException cmdFF = (CMDFF_ServerException) cmd;
			System.out.println(cmdFF.getInfo());
			break;
		case 1:
			AppEnv appEnv = new AppEnv("Android%10000", null,10000,null,null,null,null);
			 
			CMD02_Login cmd02_Login = new CMD02_Login("13800000002%000", "PASSWORD", 0,appEnv);
			// Send failures are caught and printed, so handleCommand still returns normally when
			// the login cannot be sent.
			try {
				helper.sendCMD(cmd02_Login);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			// After the login response, its env is printed and the full device list is requested,
			// continuing the chain begun by the login in case 1.
			CMD03_ServerLoginRespond cmd03 = (CMD03_ServerLoginRespond) cmd;
			
			 System.out.println(cmd03.getInfo().getEnv());
			 
			CMD04_GetAllDeviceList cmd04_GetAllDeviceList = new CMD04_GetAllDeviceList();
			try {
				helper.sendCMD(cmd04_GetAllDeviceList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 5:
			CMD05_ServerRespondAllDeviceList cmd05 = (CMD05_ServerRespondAllDeviceList) cmd;
			// Every device whose id equals the literal gets its devdata overwritten and one CMD08
			// control command sent. The cast throws if that device is not a TranDevice.
			for (Device device : cmd05.getDeviceList()) {
				if (device.getId().equals("007CC7094A224D")) {
					TranDevice device2 = (TranDevice) device;
					device2.setDevdata("A1571DADF538363534353430323039323332343206313233343536");
					 CMD08_ControlDevice cmd08 =new CMD08_ControlDevice( device2);
					 try {
						helper.sendCMD(cmd08);
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			}

			break;
		// 73 is 0x49, the byte paired with the register result; only its token is printed.
		case 73:
			CMD49_ServerRegisterWithMethodResult cmd49_ServerRegisterWithMethodResult = (CMD49_ServerRegisterWithMethodResult) cmd;
			System.out.println(cmd49_ServerRegisterWithMethodResult.getToken());
			break;
		// 95 is 0x5F. Rows are read by index, and only rows whose data is a BabyBodyInfo are
		// printed; other types and null data fail instanceof and are skipped.
		case 95:
			CMD5F_ServerQueryHisrotyResult result = (CMD5F_ServerQueryHisrotyResult)cmd;
			for(int i=0;i<result.getRows().size();i++){
				Row row  =  result.getRows().get(i);
				if(row.getData() instanceof BabyBodyInfo){
					BabyBodyInfo info = (BabyBodyInfo)row.getData();
					System.out.println(info.toString());
				}
			}
			break;
		default:
			break;
		}
	}

	public static void registerForApp() {
	}

	/**
	 * Prints a marker, then calls connectServer again, which installs a fresh listener and starts
	 * another connection.
	 */
	public final void closeSocket() {
		System.out.println("closesocket");
		connectServer();
	}
	/**
	 * Formats the current time in the JVM default time zone, with the zone as a numeric offset
	 * without a colon, such as +0800. A new SimpleDateFormat is built on each call, so no
	 * formatter instance is shared between calls.
	 */
	public static String getTimestamp() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		return sdf.format(cal.getTime());
	}
}
