/*
 * Turns decoded server commands into EventBus events for the rest of the SDK. A single shared
 * instance receives each ServerCommand in manage, which switches on its command byte. For most
 * commands it hands the command to a matching result handler, which is created on first use and
 * kept in a field. Each handler reports back through an anonymous listener, and that listener
 * posts a ResultEvent with an integer type and a payload. Two paths do extra work: device list
 * results also copy each master device's data onto up to eight sub-devices and post each one as a
 * state update. A socket drop posts event 256 unless the connection layer reports that the client
 * is exiting.
 */
package com.prirolia.sdk.means;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD69_ServerEditGroup;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.AdditionalInfoBean;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.DeviceTypeBean;
import com.prirolia.sdk.bean.ErrorBean;
import com.prirolia.sdk.bean.HistoryBean;
import com.prirolia.sdk.bean.HistoryLowBean;
import com.prirolia.sdk.bean.LinkageBean;
import com.prirolia.sdk.bean.MatchBean;
import com.prirolia.sdk.bean.NormalBean;
import com.prirolia.sdk.bean.RemoteGatewayBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.bean.SceneBaseBean;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.bean.TimerBean;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.dispose.CMD01ServerLoginResult;
import com.prirolia.sdk.dispose.CMD03LoginResults;
import com.prirolia.sdk.dispose.CMD05AllDeviceListResult;
import com.prirolia.sdk.dispose.CMD07DeviceStatus;
import com.prirolia.sdk.dispose.CMD09ControlResult;
import com.prirolia.sdk.dispose.CMD0BEmailRegisterResult;
import com.prirolia.sdk.dispose.CMD0DAddMasterDeviceResult;
import com.prirolia.sdk.dispose.CMD0FAdd24GDeviceResult;
import com.prirolia.sdk.dispose.CMD11DeleteDeviceResult;
import com.prirolia.sdk.dispose.CMD13ModifyDeviceResult;
import com.prirolia.sdk.dispose.CMD15ModifyUserResult;
import com.prirolia.sdk.dispose.CMD17QueryUserResult;
import com.prirolia.sdk.dispose.CMD19AddTimerResult;
import com.prirolia.sdk.dispose.CMD21ModifyTimerResult;
import com.prirolia.sdk.dispose.CMD23DelTimerResult;
import com.prirolia.sdk.dispose.CMD25QueryTimerResult;
import com.prirolia.sdk.dispose.CMD27AddNormalDeviceResult;
import com.prirolia.sdk.dispose.CMD29DelNormalDeviceResult;
import com.prirolia.sdk.dispose.CMD2BSortNormalDeviceResult;
import com.prirolia.sdk.dispose.CMD2DQueryNormalDevicesResult;
import com.prirolia.sdk.dispose.CMD2FAddSceneResult;
import com.prirolia.sdk.dispose.CMD31DelSceneResult;
import com.prirolia.sdk.dispose.CMD33ModifySceneResult;
import com.prirolia.sdk.dispose.CMD35QuerySceneListResult;
import com.prirolia.sdk.dispose.CMD37AddSceneDeviceResult;
import com.prirolia.sdk.dispose.CMD39DelSceneDeviceResult;
import com.prirolia.sdk.dispose.CMD3BModifySceneDeviceResult;
import com.prirolia.sdk.dispose.CMD3DQuerySceneModeDevicesResult;
import com.prirolia.sdk.dispose.CMD45SortModeResult;
import com.prirolia.sdk.dispose.CMD47ForgetPassResult;
import com.prirolia.sdk.dispose.CMD49RegisterWithMethodResult;
import com.prirolia.sdk.dispose.CMD4BRegisterWithCodeResult;
import com.prirolia.sdk.dispose.CMD4DCheckEmaiOrPhoneResult;
import com.prirolia.sdk.dispose.CMD4FSubmitCodeResult;
import com.prirolia.sdk.dispose.CMD51ModifyPassWithCodeResult;
import com.prirolia.sdk.dispose.CMD5FQueryHisrotyResult;
import com.prirolia.sdk.dispose.CMD61BeginMatchStatus;
import com.prirolia.sdk.dispose.CMD65AddHistroyResult;
import com.prirolia.sdk.dispose.CMD67EditAdditionalInfoResult;
import com.prirolia.sdk.dispose.CMD69RoomAddResult;
import com.prirolia.sdk.dispose.CMD69RoomDeleteResult;
import com.prirolia.sdk.dispose.CMD69RoomModifyResult;
import com.prirolia.sdk.dispose.CMD69RoomSaveAllResult;
import com.prirolia.sdk.dispose.CMD7BLinkageListResult;
import com.prirolia.sdk.dispose.CMD7FQueryDeviceTypeResult;
import com.prirolia.sdk.dispose.CMD81RemoteGatewayResult;
import com.prirolia.sdk.dispose.CMD83SceneOneKeyControlResult;
import com.prirolia.sdk.dispose.CMD87RemoteControlResult;
import com.prirolia.sdk.dispose.CMD8DModifyDeviceListResult;
import com.prirolia.sdk.dispose.CMD8FUnregisterResult;
import com.prirolia.sdk.dispose.CMDFCNotifiOnlineResult;
import com.prirolia.sdk.dispose.CMDFFServerExceptionResult;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.listener.AdditionalInfoListener;
import com.prirolia.sdk.listener.ErrorListener;
import com.prirolia.sdk.listener.LinkageListener;
import com.prirolia.sdk.listener.MatchListener;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.listener.OnCallBackListener;
import com.prirolia.sdk.listener.OnHisrotyListener;
import com.prirolia.sdk.listener.OnNormaListener;
import com.prirolia.sdk.listener.OnRoomListener;
import com.prirolia.sdk.listener.OnSceneListener;
import com.prirolia.sdk.listener.OnTimerListener;
import com.prirolia.sdk.listener.RemoteGatewayListener;
import com.prirolia.sdk.listener.TypeListener;
import com.prirolia.sdk.listener.UserListener;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-call state; the only state is the lazily built handler fields, which persist for
 * the life of the singleton.
 */
public class PublicWLANCallBackManage {
	/**
	 * Volatile so that a thread which skips the lock in getInstance sees a fully built object once
	 * the reference is non-null.
	 */
	private static volatile PublicWLANCallBackManage instance = null;

	/**
	 * Double-checked lazy init: the first null check avoids locking on every call, and the second,
	 * inside the lock, stops two threads that both saw null from each building an instance.
	 */
	public static PublicWLANCallBackManage getInstance() {
		if (instance == null) {
			// Locks on a string literal; Java interns literals, so every call locks the same
			// object.
			synchronized ("PublicWLANCallBackManage") {
				if (instance == null) {
					instance = new PublicWLANCallBackManage();
				}
			}
		}
		return instance;
	};

	/**
	 * Shorthand for results that carry no payload; subscribers get a ResultEvent whose data is
	 * null.
	 */
	private void callBackData(int type) {
		callBackData(type, null);
	}

	/**
	 * Every result path ends here or in one of the near-identical helpers below, so the int type
	 * is the only thing a subscriber can use to tell one result from another.
	 */
	private void callBackData(int type, Object b) {
		Tool_Log4Trace.showError("數據回調");
		EventBus.getDefault().post(new ResultEvent(type, b));

	}

	/**
	 * Posts exactly what callBackData posts; only the log text differs. A subscriber therefore
	 * cannot tell a state push from a data result except by the type number, such as 9, 135 or
	 * 252.
	 */
	private void callBackState(int type, Object b) {
		Tool_Log4Trace.showError("全局發送設備狀態");
		EventBus.getDefault().post(new ResultEvent(type, b));
	}

	/**
	 * Used only for the server exception command, with type 255.
	 */
	private void callBackErrer(int type, Object b) {
		Tool_Log4Trace.showError("錯誤回調");
		EventBus.getDefault().post(new ResultEvent(type, b));
	}
	
	/**
	 * Type 256 is outside the range a byte command maps to here, so a drop event cannot clash with
	 * any result type posted by manage.
	 */
	private void callBackDropped() {
		Tool_Log4Trace.showError("掉线回調");
		EventBus.getDefault().post(new ResultEvent(256, null));
	}

	/**
	 * Each handler field below starts null and is filled the first time manage sees its command.
	 * After that the same object is reused for every later command of that kind.
	 */
	private CMD0DAddMasterDeviceResult cmd0DAddMasterDeviceResult;
	private CMD0FAdd24GDeviceResult cmd0FAdd24GDeviceResult;

	/**
	 * Shared by the list result path; see the sub-device sync in manage.
	 */
	private CMD05AllDeviceListResult cmd05AllDeviceList;
	private CMD11DeleteDeviceResult cmd11DeleteDeviceResult;
	private CMD13ModifyDeviceResult cmd13ModifyDeviceResult;
	private CMD07DeviceStatus cmd07DeviceStatus;
	private CMD09ControlResult cmd09ControlResult;
	private CMD25QueryTimerResult cmd25QueryTimerResult;
	private CMD17QueryUserResult cmd17QueryUserResult;
	private CMD23DelTimerResult cmd23DelTimerResult;
	private CMD19AddTimerResult cmd19AddTimerResult;
	private CMD21ModifyTimerResult cmd21ModifyTimerResult;
	private CMD33ModifySceneResult cmd33ModifySceneResult;
	private CMD35QuerySceneListResult cmd35QuerySceneListResult;
	private CMD37AddSceneDeviceResult cmd37AddSceneDeviceResult;
	private CMD39DelSceneDeviceResult cmd39DelSceneDeviceResult;
	private CMD3BModifySceneDeviceResult cmd3BModifySceneDeviceResult;
	private CMD3DQuerySceneModeDevicesResult cmd3DQuerySceneModeDevicesResult;
	private CMD5FQueryHisrotyResult cmd5FQueryHisrotyResult;
	private CMD45SortModeResult cmd45SortModeResult;
	private CMD47ForgetPassResult cmd47ForgetPassResult;
	private CMD49RegisterWithMethodResult cmd49RegisterWithMethodResult;
	private CMD4BRegisterWithCodeResult cmd4BRegisterWithCodeResult;
	private CMD4DCheckEmaiOrPhoneResult cmd4DCheckEmaiOrPhone;
	private CMD4FSubmitCodeResult cmd4FSubmitCodeResult;
	private CMD51ModifyPassWithCodeResult cmd51ModifyPassWithCodeResult;
	private CMD61BeginMatchStatus cmd61BeginMatchStatus;
	private CMD03LoginResults cmd03LoginResults;
	private CMD8FUnregisterResult cmd8FUnregisterResult;
	// 房间
	private CMD69RoomDeleteResult cmd69RoomDelete;
	/**
	 * The room fields serve command 105. Its list and sort actions both use the save-all handler,
	 * so that one object serves both.
	 */
	private CMD69RoomModifyResult cmd69RoomModify;
	private CMD69RoomAddResult cmd69RoomAdd;
	private CMD69RoomSaveAllResult cmd69RoomSaveAll;
	private CMD65AddHistroyResult cmd65AddHistroy;
	private CMD15ModifyUserResult cmd15ModifyUserResult;
	private CMD67EditAdditionalInfoResult cmd67EditAdditionalInfo;
	// 常用
	private CMD27AddNormalDeviceResult cmd27AddNormalDeviceResult;
	/**
	 * Handlers for frequently used devices; their results are posted as NormalBean objects or
	 * lists.
	 */
	private CMD29DelNormalDeviceResult cmd29DelNormalDeviceResult;
	private CMD2BSortNormalDeviceResult cmd2BSortNormalDeviceResult;
	private CMD2DQueryNormalDevicesResult cmd2DQueryNormalDevices;
	// 情景
	private CMD2FAddSceneResult cmd2FAddSceneResult;
	/**
	 * Scene handlers post SceneBean or SceneBaseBean payloads, or a Boolean for deletion.
	 */
	private CMD31DelSceneResult cmd31DelSceneResult;
	private CMDFCNotifiOnlineResult cmdfcNotifiOnline;
	private CMD87RemoteControlResult cmd87RemoteControlResult;
	private CMD0BEmailRegisterResult cmd0BEmailRegisterResult;
	private CMD01ServerLoginResult cmd01ServerLoginResult;
	private CMD81RemoteGatewayResult cmd81RemoteGatewayResult;
	private CMD83SceneOneKeyControlResult cmd83SceneOneKeyControlResult;
	private CMD8DModifyDeviceListResult cmd8DModifyDeviceList;
	// 服务器错误回调
	private CMDFFServerExceptionResult cmdffServerExceptionResult;
	// 获取联动
	private CMD7BLinkageListResult cmd7BLinkageListResult;
	/**
	 * Unlike most commands, this one's result is posted under a type one higher than its case
	 * value; see case 127 in manage.
	 */
	private CMD7FQueryDeviceTypeResult cmd7FQueryDeviceTypeResult;

	/**
	 * Dispatch by command byte. For most positive cases the event type equals the case value, e.g.
	 * case 25 (0x19, handled by CMD19AddTimerResult) posts type 25. Negative labels are the
	 * signed-byte form of codes above 0x7F, e.g. -121 is 0x87 and posts 135. Unknown bytes fall to
	 * default and post nothing.
	 */
	public void manage(ServerCommand mBaseServerCommand) {
		// The negative case labels only make sense if CMDByte holds signed values; a code such as
		// 0x87 arrives as -121, not 135.
		switch (mBaseServerCommand.CMDByte) {
		case 3:
			Tool_Log4Trace.show("结果 - 登陆成功返回用户信息");
			// Lazy creation; the handler is kept for later login results.
			if (cmd03LoginResults == null) {
				cmd03LoginResults = new CMD03LoginResults();
			}
			cmd03LoginResults.Result(mBaseServerCommand, new UserListener() {

				@Override
				public void CallBack(UserBean bean) {
					callBackData(3, bean);
				}
			});
			break;
		// Heartbeats are only logged; no event is posted, so subscribers never see them.
		case 0:
			Tool_Log4Trace.show("收到心跳");
			break;
		case 1:
			Tool_Log4Trace.show("结果 - 连接服务器成功");
			if (cmd01ServerLoginResult == null) {
				cmd01ServerLoginResult = new CMD01ServerLoginResult();
			}
			// Unlike most handlers, this one is not given the command, only the listener, and the
			// listener posts type 1 with no payload.
			cmd01ServerLoginResult.Result(new OnCallBackListener() {

				@Override
				public void CallBack() {
					callBackData(1);
				}
			});
			break;
		case 5:
			Tool_Log4Trace.show("结果 - 所有设备");
			if (cmd05AllDeviceList == null) {
				cmd05AllDeviceList = new CMD05AllDeviceListResult();
			}
			cmd05AllDeviceList.Result(mBaseServerCommand, new OnBaseListener() {
				@Override
				public void onBaseList(ArrayList<BaseBean> list) {
					// The full list is posted before the sub-device loop below, so list
					// subscribers are notified before any of the per-sub-device 252 events are
					// posted.
					callBackData(5, list);

					// 将主设备数据同步给其下的子设备（FB + sn + 序号）并推送状态
					for (BaseBean bean : list) {
						// Only list entries of type 1, 2 or 3 are treated as masters with
						// sub-devices; other entries are skipped by the loop.
						if (bean.getType() == 1 || bean.getType() == 2 || bean.getType() == 3) {
							// Fixed limit of eight sub-device slots per master, indexes 0 to 7.
							for (int i = 0; i < 8; i++) {
								// Sub-device id is "FB" plus the master's sn plus the index as two
								// uppercase hex digits, e.g. sn "A1B2" with i = 7 gives
								// "FBA1B207". Because i stays below 8, the hex digits match the
								// decimal ones.
								Device zoom = PublicUtil.getInstance().getDevice("FB" + bean.getSn() + String.format("%02X", i));
								// The master is looked up by its bare sn on every pass. If either
								// lookup returns null, that slot is skipped silently.
								Device master = PublicUtil.getInstance().getDevice(bean.getSn());
								if (zoom != null && master != null) {
									// The sub-device takes the master's devdata, so its state
									// follows the master after each list result.
									zoom.setDevdata(master.getDevdata());
									BaseBean b = PublicDeviceConvert.getInstance().convertBean(zoom);
									// Only converted beans are posted; if conversion returns null,
									// no event goes out for that sub-device.
									if (b != null) {
										callBackData(252, b);
									}
								}
							}
						}
					}
				}
			});
			break;
		// 0x87 result. It has two outcomes on one listener: onBase posts type 135, and onTranFC
		// posts 252, the same type used for online-state notices.
		case -121:
			Tool_Log4Trace.show("结果 - 遥控器控制");
			if (cmd87RemoteControlResult == null) {
				cmd87RemoteControlResult = new CMD87RemoteControlResult();
			}
			cmd87RemoteControlResult.Result(mBaseServerCommand, new OnBaseListener() {
				@Override
				public void onBase(BaseBean bean) {
					Tool_Log4Trace.showDebug("广域网 - 遥控器控制:" + bean.toString());
					callBackState(135, bean);
				}
				// Calls the superclass method first, so whatever OnBaseListener itself does in
				// onTranFC still runs before the 252 post.
				@Override
				public void onTranFC(BaseBean bean) {
					super.onTranFC(bean);
					Tool_Log4Trace.showDebug("广域网 - FC状态更新:" + bean.toString());
					callBackState(252, bean);
				}
			});
			break;
		// Status query result, posted through callBackData as type 7. Contrast with case 9, which
		// goes through callBackState.
		case 7:
			Tool_Log4Trace.show("结果 - 设备状态");
			if (cmd07DeviceStatus == null) {
				cmd07DeviceStatus = new CMD07DeviceStatus();
			}
			cmd07DeviceStatus.Result(mBaseServerCommand, new OnBaseListener() {

				@Override
				public void onBase(BaseBean bean) {
					callBackData(7, bean);
				}
			});
			break;
		// Control results are posted as state pushes of type 9 so that subscribers can refresh the
		// device shown.
		case 9:
			Tool_Log4Trace.show("结果 - 设备狀態");
			if (cmd09ControlResult == null) {
				cmd09ControlResult = new CMD09ControlResult();
			}
			cmd09ControlResult.Result(mBaseServerCommand, new OnBaseListener() {

				@Override
				public void onBase(BaseBean bean) {
					Tool_Log4Trace.showDebug("广域网 - 09状态更新:" + bean.toString());
					callBackState(9, bean);
				}
			});
			break;
		case 11:
			Tool_Log4Trace.show("结果 - 用户邮箱注册请求");
			if (cmd0BEmailRegisterResult == null) {
				cmd0BEmailRegisterResult = new CMD0BEmailRegisterResult();
			}
			cmd0BEmailRegisterResult.Result(mBaseServerCommand, new UserListener() {

				@Override
				public void CallBack(UserBean bean) {
					callBackData(11, bean);
				}
			});
			break;
		// 0x0D result for adding a WiFi master device; the resulting bean is posted as type 13.
		case 13:
			Tool_Log4Trace.show("结果 - 添加WiFi设备");
			if (cmd0DAddMasterDeviceResult == null) {
				cmd0DAddMasterDeviceResult = new CMD0DAddMasterDeviceResult();
			}
			cmd0DAddMasterDeviceResult.Result(mBaseServerCommand, new OnBaseListener() {
				@Override
				public void onBase(BaseBean bean) {
					callBackData(13, bean);
				}
			});
			break;
		case 15:
			Tool_Log4Trace.show("结果 - 添加2.4G设备");
			if (cmd0FAdd24GDeviceResult == null) {
				cmd0FAdd24GDeviceResult = new CMD0FAdd24GDeviceResult();
			}
			// The 2.4G add result follows the same pattern: the bean is posted as type 15.
			cmd0FAdd24GDeviceResult.Result(mBaseServerCommand,new OnBaseListener() {
				
				@Override
				public void onBase(BaseBean bean) {
					
					callBackData(15, bean);
				}
			});
			break;
		case 17:
			Tool_Log4Trace.show("结果 - 删除设备");
			if (cmd11DeleteDeviceResult == null) {
				cmd11DeleteDeviceResult = new CMD11DeleteDeviceResult();
			}
			cmd11DeleteDeviceResult.Result(mBaseServerCommand, new OnBaseListener() {
				@Override
				public void onBase(BaseBean bean) {
					callBackData(17, bean);
				}
			});
			break;
		case 19:
			Tool_Log4Trace.show("结果 - 修改设备");
			if (cmd13ModifyDeviceResult == null) {
				cmd13ModifyDeviceResult = new CMD13ModifyDeviceResult();
			}
			cmd13ModifyDeviceResult.Result(mBaseServerCommand, new OnBaseListener() {
				@Override
				public void onBase(BaseBean bean) {
					callBackData(19, bean);
				}
			});
			break;
		case 21:
			Tool_Log4Trace.show("结果 - 修改用户信息");
			if (cmd15ModifyUserResult == null) {
				cmd15ModifyUserResult = new CMD15ModifyUserResult();
			}
			// User-modify result; the UserBean is passed straight through as type 21.
			cmd15ModifyUserResult.Result(mBaseServerCommand, new UserListener() {

				@Override
				public void CallBack(UserBean bean) {
					callBackData(21, bean);
				}
			});
			break;
		case 23:
			Tool_Log4Trace.show("结果 - 查询用户信息");
			if (cmd17QueryUserResult == null) {
				cmd17QueryUserResult = new CMD17QueryUserResult();
			}
			cmd17QueryUserResult.Result(mBaseServerCommand, new OnCallBackListener() {

				@Override
				public void CallBack() {
					// The query-user handler reports only that it finished; no UserBean reaches
					// subscribers through this event.
					callBackData(23);
				}
			});
			break;
		case 25:
			Tool_Log4Trace.show("结果 - 添加定时");
			if (cmd19AddTimerResult == null) {
				cmd19AddTimerResult = new CMD19AddTimerResult();
			}
			cmd19AddTimerResult.Result(mBaseServerCommand, new OnTimerListener() {
				@Override
				public void onTimer(TimerBean bean) {
					callBackData(25, bean);
				}
			});
			break;
		// 33 is 0x21, matching CMD21ModifyTimerResult; the timer bean is posted as type 33.
		case 33:
			Tool_Log4Trace.show("结果 - 修改定时");
			if (cmd21ModifyTimerResult == null) {
				cmd21ModifyTimerResult = new CMD21ModifyTimerResult();
			}
			cmd21ModifyTimerResult.Result(mBaseServerCommand, new OnTimerListener() {
				@Override
				public void onTimer(TimerBean bean) {
					callBackData(33, bean);
				}
			});
			break;
		case 35:
			Tool_Log4Trace.show("结果 - 删除定时");
			if (cmd23DelTimerResult == null) {
				cmd23DelTimerResult = new CMD23DelTimerResult();
			}
			cmd23DelTimerResult.Result(mBaseServerCommand, new OnCallBackListener() {

				@Override
				public void CallBack() {
					callBackData(35);
				}
			});
			break;
		case 37:
			Tool_Log4Trace.show("结果 - 指定设备所有定时");
			if (cmd25QueryTimerResult == null) {
				cmd25QueryTimerResult = new CMD25QueryTimerResult();
			}
			// Only the list callback is overridden here; the whole timer list for one device is
			// posted as type 37.
			cmd25QueryTimerResult.Result(mBaseServerCommand, new OnTimerListener() {

				@Override
				public void onTimerList(ArrayList<TimerBean> list) {
					callBackData(37, list);
				}
			});
			break;
		case 39:
			Tool_Log4Trace.show("结果 - 添加常用");
			if (cmd27AddNormalDeviceResult == null) {
				cmd27AddNormalDeviceResult = new CMD27AddNormalDeviceResult();
			}
			// Add and delete of frequently used devices both post a single NormalBean, as types 39
			// and 41.
			cmd27AddNormalDeviceResult.Result(mBaseServerCommand, new OnNormaListener() {

				@Override
				public void onNormal(NormalBean bean) {
					callBackData(39, bean);
				}
			});
			break;
		case 41:
			Tool_Log4Trace.show("结果 - 删除常用");
			if (cmd29DelNormalDeviceResult == null) {
				cmd29DelNormalDeviceResult = new CMD29DelNormalDeviceResult();
			}
			cmd29DelNormalDeviceResult.Result(mBaseServerCommand, new OnNormaListener() {

				@Override
				public void onNormal(NormalBean bean) {
					callBackData(41, bean);
				}
			});
			break;
		case 43:
			Tool_Log4Trace.show("结果 - 修改常用排序");
			if (cmd2BSortNormalDeviceResult == null) {
				cmd2BSortNormalDeviceResult = new CMD2BSortNormalDeviceResult();
			}
			cmd2BSortNormalDeviceResult.Result(mBaseServerCommand, new OnNormaListener() {
				@Override
				public void onNormalList(ArrayList<NormalBean> list) {
					callBackData(43, list);
				}
			});
			break;
		case 45:
			Tool_Log4Trace.show("结果 - 查询常用设备");
			if (cmd2DQueryNormalDevices == null) {
				cmd2DQueryNormalDevices = new CMD2DQueryNormalDevicesResult();
			}
			// The query result posts the whole list as type 45. Sort (43) also posts a list.
			cmd2DQueryNormalDevices.Result(mBaseServerCommand, new OnNormaListener() {
				@Override
				public void onNormalList(ArrayList<NormalBean> list) {
					callBackData(45, list);
				}
			});
			break;
		case 47:
			Tool_Log4Trace.show("结果 - 添加情景");
			if (cmd2FAddSceneResult == null) {
				cmd2FAddSceneResult = new CMD2FAddSceneResult();
			}
			cmd2FAddSceneResult.Result(mBaseServerCommand, new OnSceneListener() {

				@Override
				public void onScene(SceneBean bean) {
					callBackData(47, bean);
				}
			});
			break;
		case 49:
			Tool_Log4Trace.show("结果 - 删除情景");
			if (cmd31DelSceneResult == null) {
				cmd31DelSceneResult = new CMD31DelSceneResult();
			}
			// Posts the boolean autoboxed to a Boolean, so subscribers for type 49 must cast the
			// data to Boolean, not to a bean.
			cmd31DelSceneResult.Result(mBaseServerCommand, new OnCallBackListener() {

				@Override
				public void CallBack(boolean isSuccess) {
					callBackData(49, isSuccess);
				}
			});
			break;
		case 51:
			Tool_Log4Trace.show("结果 - 修改情景");
			if (cmd33ModifySceneResult == null) {
				cmd33ModifySceneResult = new CMD33ModifySceneResult();
			}
			cmd33ModifySceneResult.Result(mBaseServerCommand, new OnSceneListener() {

				@Override
				public void onScene(SceneBean bean) {
					callBackData(51, bean);
				}
			});
			break;
		case 53:
			Tool_Log4Trace.show("结果 - 情景列表");
			if (cmd35QuerySceneListResult == null) {
				cmd35QuerySceneListResult = new CMD35QuerySceneListResult();
			}
			cmd35QuerySceneListResult.Result(mBaseServerCommand, new OnSceneListener() {

				@Override
				public void onSceneList(ArrayList<SceneBean> list) {

					callBackData(53, list);
				}
			});
			break;
		// 0xFF server exception; it is posted as type 255, the unsigned value of the byte, with an
		// ErrorBean payload.
		case -1:
			Tool_Log4Trace.show("结果 - 错误状态");
			if (cmdffServerExceptionResult == null) {
				cmdffServerExceptionResult = new CMDFFServerExceptionResult();
			}
			cmdffServerExceptionResult.Result(mBaseServerCommand, new ErrorListener() {

				@Override
				public void CallBack(ErrorBean bean) {
					callBackErrer(255, bean);
				}
			});
			break;
		case 55:
			Tool_Log4Trace.show("结果 - 添加情景设备结果");
			if (cmd37AddSceneDeviceResult == null) {
				cmd37AddSceneDeviceResult = new CMD37AddSceneDeviceResult();
			}
			// Add, delete and modify scene device results (55, 57, 59) each post a single
			// SceneBaseBean; query (61) posts a list.
			cmd37AddSceneDeviceResult.Result(mBaseServerCommand, new OnSceneListener() {

				@Override
				public void onSceneBase(SceneBaseBean bean) {

					callBackData(55, bean);
				}
			});
			break;
		case 57:
			Tool_Log4Trace.show("结果 - 删除情景设备结果");
			if (cmd39DelSceneDeviceResult == null) {
				cmd39DelSceneDeviceResult = new CMD39DelSceneDeviceResult();
			}
			cmd39DelSceneDeviceResult.Result(mBaseServerCommand, new OnSceneListener() {

				@Override
				public void onSceneBase(SceneBaseBean bean) {
					callBackData(57, bean);
				}
			});
			break;
		case 59:
			Tool_Log4Trace.show("结果 - 修改情景设备结果");
			if (cmd3BModifySceneDeviceResult == null) {
				cmd3BModifySceneDeviceResult = new CMD3BModifySceneDeviceResult();
			}
			cmd3BModifySceneDeviceResult.Result(mBaseServerCommand, new OnSceneListener() {

				@Override
				public void onSceneBase(SceneBaseBean bean) {
					callBackData(59, bean);
				}
			});
			break;
		case 61:
			Tool_Log4Trace.show("结果 - 查询情景设备结果");
			if (cmd3DQuerySceneModeDevicesResult == null) {
				cmd3DQuerySceneModeDevicesResult = new CMD3DQuerySceneModeDevicesResult();
			}
			cmd3DQuerySceneModeDevicesResult.Result(mBaseServerCommand, new OnSceneListener() {
				@Override
				public void onSceneBaseList(ArrayList<SceneBaseBean> list) {
					callBackData(61, list);
				}
			});
			break;
		case 95:
			Tool_Log4Trace.show("结果 - 设备时间段历史记录");
			if (cmd5FQueryHisrotyResult == null) {
				cmd5FQueryHisrotyResult = new CMD5FQueryHisrotyResult();
			}
			// History results post a HistoryBean as type 95. Case 101 uses the same listener type
			// but the onHistoryLow callback.
			cmd5FQueryHisrotyResult.Result(mBaseServerCommand, new OnHisrotyListener() {
				@Override
				public void onHistory(HistoryBean bean) {
					callBackData(95, bean);
				}
			});
			break;
		// 0xFC online or state notice; it is posted as type 252, the same type as the sub-device
		// sync and the 0x87 onTranFC path.
		case -4:
			Tool_Log4Trace.show("结果 - 设备状态改变");
			if (cmdfcNotifiOnline == null) {
				cmdfcNotifiOnline = new CMDFCNotifiOnlineResult();
			}
			cmdfcNotifiOnline.Result(mBaseServerCommand, new OnBaseListener() {

				@Override
				public void onBase(BaseBean bean) {
					Tool_Log4Trace.showDebug("广域网 - FC状态更新:" + bean.toString());
					callBackState(252, bean);
				}
			});
			break;
		case 69:
			Tool_Log4Trace.show("结果 - 修改情景模式排序结果");
			if (cmd45SortModeResult == null) {
				cmd45SortModeResult = new CMD45SortModeResult();
			}
			// Scene sort result carries no payload; subscribers to type 69 only learn that it
			// completed.
			cmd45SortModeResult.Result(mBaseServerCommand, new OnCallBackListener() {

				@Override
				public void CallBack() {
					callBackData(69);
				}
			});
			break;
		case 71:
			Tool_Log4Trace.show("结果 - 发送找回密码邮件结果");
			if (cmd47ForgetPassResult == null) {
				cmd47ForgetPassResult = new CMD47ForgetPassResult();
			}
			cmd47ForgetPassResult.Result(mBaseServerCommand, new OnCallBackListener() {

				@Override
				public void CallBack() {
					callBackData(71);
				}
			});
			break;
		case 73:
			Tool_Log4Trace.show("结果 - 检查用户名是否注册过并获取注册码结果");
			if (cmd49RegisterWithMethodResult == null) {
				cmd49RegisterWithMethodResult = new CMD49RegisterWithMethodResult();
			}
			// The registration-method check posts the UserBean the handler builds, as type 73.
			cmd49RegisterWithMethodResult.Result(mBaseServerCommand, new UserListener() {
				@Override
				public void CallBack(UserBean bean) {
					callBackData(73, bean);
				}
			});
			break;
		case 75:
			Tool_Log4Trace.show("结果 - 用户注册结果");
			if (cmd4BRegisterWithCodeResult == null) {
				cmd4BRegisterWithCodeResult = new CMD4BRegisterWithCodeResult();
			}
			cmd4BRegisterWithCodeResult.Result(mBaseServerCommand, new OnCallBackListener() {

				@Override
				public void CallBack() {
					callBackData(75);
				}
			});
			break;
		case 77:
			Tool_Log4Trace.show("结果 - 忘记密码获取验证码结果");
			if (cmd4DCheckEmaiOrPhone == null) {
				cmd4DCheckEmaiOrPhone = new CMD4DCheckEmaiOrPhoneResult();
			}
			cmd4DCheckEmaiOrPhone.Result(mBaseServerCommand, new UserListener() {

				@Override
				public void CallBack(UserBean bean) {
					callBackData(77, bean);
				}
			});
			break;
		case 79:
			Tool_Log4Trace.show("结果 - 已注册用户验证邮箱或手机");
			if (cmd4FSubmitCodeResult == null) {
				cmd4FSubmitCodeResult = new CMD4FSubmitCodeResult();
			}
			cmd4FSubmitCodeResult.Result(mBaseServerCommand, new UserListener() {

				@Override
				public void CallBack(UserBean bean) {
					callBackData(79, bean);
				}
			});
			break;
		case 81:
			Tool_Log4Trace.show("结果 - 验证码修改密码成功");
			if (cmd51ModifyPassWithCodeResult == null) {
				cmd51ModifyPassWithCodeResult = new CMD51ModifyPassWithCodeResult();
			}
			cmd51ModifyPassWithCodeResult.Result(mBaseServerCommand, new UserListener() {

				@Override
				public void CallBack(UserBean bean) {
					callBackData(81, bean);

				}
			});
			break;
		// 0x67 additional-info result, posted as type 103 with an AdditionalInfoBean.
		case 103:
			Tool_Log4Trace.show("结果 - 指定设备附加信息");
			if (cmd67EditAdditionalInfo == null) {
				cmd67EditAdditionalInfo = new CMD67EditAdditionalInfoResult();
			}
			cmd67EditAdditionalInfo.Result(mBaseServerCommand, new AdditionalInfoListener() {

				@Override
				public void CallBack(AdditionalInfoBean bean) {
					callBackData(103, bean);
				}
			});
			break;
		case 97:
			Tool_Log4Trace.show("结果 - 遥控器匹配結果");
			if (cmd61BeginMatchStatus == null) {
				cmd61BeginMatchStatus = new CMD61BeginMatchStatus();
			}
			// Remote-control match progress is posted as type 97 with a MatchBean.
			cmd61BeginMatchStatus.Result(mBaseServerCommand, new MatchListener() {

				@Override
				public void CallBack(MatchBean bean) {
					callBackData(97, bean);
				}
			});
			break;
		case 101:
			Tool_Log4Trace.show("结果 - 设备历史记录信息操作結果");
			if (cmd65AddHistroy == null) {
				cmd65AddHistroy = new CMD65AddHistroyResult();
			}
			cmd65AddHistroy.Result(mBaseServerCommand, new OnHisrotyListener() {

				@Override
				public void onHistoryLow(HistoryLowBean bean) {
					callBackData(101, bean);
				}
			});
			break;
		case 105:
			Tool_Log4Trace.show("结果 - 房间信息");
			// Assumes every command with byte 105 is a CMD69_ServerEditGroup; any other class here
			// throws ClassCastException.
			CMD69_ServerEditGroup cmd69ServerEditGroup = (CMD69_ServerEditGroup) mBaseServerCommand;
			// The act string picks both the handler and the event type: list gives 105, add 106,
			// modify 107, delete 108 and sort 109. getAct must not return null, since equals is
			// called on it. An act matching none of the five posts nothing.
			if (cmd69ServerEditGroup.getAct().equals("list")) {
				// The list branch and the sort branch below share this handler; only the posted
				// type differs.
				if (cmd69RoomSaveAll == null) {
					cmd69RoomSaveAll = new CMD69RoomSaveAllResult();
				}
				cmd69RoomSaveAll.Result(cmd69ServerEditGroup, new OnRoomListener() {
					@Override
					public void onRoomList(ArrayList<RoomBean> list) {
						callBackData(105, list);
					}

				});
			} else if (cmd69ServerEditGroup.getAct().equals("add")) {
				// Add, delete and modify each have their own handler, and each reports one
				// RoomBean.
				if (cmd69RoomAdd == null) {
					cmd69RoomAdd = new CMD69RoomAddResult();
				}
				cmd69RoomAdd.Result(cmd69ServerEditGroup, new OnRoomListener() {
					@Override
					public void onRoom(RoomBean bean) {
						callBackData(106, bean);
					}
				});
			} else if (cmd69ServerEditGroup.getAct().equals("delete")) {
				// Delete posts 108 while modify posts 107; the types do not follow the order of
				// the branches.
				if (cmd69RoomDelete == null) {
					cmd69RoomDelete = new CMD69RoomDeleteResult();
				}
				cmd69RoomDelete.Result(cmd69ServerEditGroup, new OnRoomListener() {
					@Override
					public void onRoom(RoomBean bean) {
						callBackData(108, bean);
					}
				});
			} else if (cmd69ServerEditGroup.getAct().equals("modify")) {
				// Modify result is posted as type 107.
				if (cmd69RoomModify == null) {
					cmd69RoomModify = new CMD69RoomModifyResult();
				}
				cmd69RoomModify.Result(cmd69ServerEditGroup, new OnRoomListener() {
					@Override
					public void onRoom(RoomBean bean) {
						callBackData(107, bean);
					}
				});
			} else if (cmd69ServerEditGroup.getAct().equals("sort")) {
				// Same lazy check as the list branch, because sort may arrive before any list
				// result has built the handler.
				if (cmd69RoomSaveAll == null) {
					cmd69RoomSaveAll = new CMD69RoomSaveAllResult();
				}
				cmd69RoomSaveAll.Result(cmd69ServerEditGroup, new OnRoomListener() {
					@Override
					public void onRoomList(ArrayList<RoomBean> list) {
						callBackData(109, list);
					}
				});
			}
			break;
		// Linkage results are split into event types 123 to 127 by the type string the handler
		// passes back, not by the command byte.
		case 123:
			if (cmd7BLinkageListResult == null) {
				cmd7BLinkageListResult = new CMD7BLinkageListResult();
			}
			// The override has no @Override annotation, unlike the other listeners in this method.
			cmd7BLinkageListResult.Result(mBaseServerCommand, new LinkageListener() {
				public void CallBack(String type, LinkageBean bean) {
					// type must be non-null, since equals is called on it. A string matching none
					// of the five values posts nothing.
					if (type.equals("list")) {
						callBackData(123, bean);
					}
					else if (type.equals("add_trigger")) {
						callBackData(124, bean);
					}else if (type.equals("edit_trigger")) {
						callBackData(125, bean);
					}else if (type.equals("del_trigger")) {
						callBackData(126, bean);
					}else if (type.equals("pair_dev")) {
						callBackData(127, bean);
					}
				};
			});
			break;
		// 0x81 remote gateway result, posted as type 129 with a RemoteGatewayBean.
		case -127:
			if (cmd81RemoteGatewayResult == null) {
				cmd81RemoteGatewayResult = new CMD81RemoteGatewayResult();
			}
			cmd81RemoteGatewayResult.Result(mBaseServerCommand, new RemoteGatewayListener() {

				@Override
				public void CallBack(RemoteGatewayBean bean) {
					callBackData(129, bean);
				}
			});
			break;
		// 0x83 one-key scene result, posted as type 131 with a Boolean payload.
		case -125:
			Tool_Log4Trace.show("结果 - 执行情景");
			if (cmd83SceneOneKeyControlResult == null) {
				cmd83SceneOneKeyControlResult = new CMD83SceneOneKeyControlResult();
			}
			cmd83SceneOneKeyControlResult.Result(mBaseServerCommand, new OnCallBackListener() {
				@Override
				public void CallBack(boolean isSuccess) {
					callBackData(131, isSuccess);
				}
			});
			break;
		// 0x85 has no handler; the raw ServerCommand itself is posted as type 133, so subscribers
		// must cast and parse it.
		case -123:
			Tool_Log4Trace.show("结果 - 执行情景");
			callBackData(133, mBaseServerCommand);
			break;
		// 0x8D device list change. It mirrors case 5 but posts type 141, then runs the same
		// sub-device sync.
		case -115:
			Tool_Log4Trace.show("结果 - 所有设备");
			if (cmd8DModifyDeviceList == null) {
				cmd8DModifyDeviceList = new CMD8DModifyDeviceListResult();
			}
			cmd8DModifyDeviceList.Result(mBaseServerCommand, new OnBaseListener() {

				@Override
				public void onBaseList(ArrayList<BaseBean> list) {
					// Posted before the sub-device loop, matching the order in case 5.
					callBackData(141, list);
					// 将主设备数据同步给其下的子设备（FB + sn + 序号）并推送状态
					for (BaseBean bean : list) {
						if (bean.getType() == 1 || bean.getType() == 2 || bean.getType() == 3) {
							// Same eight-slot "FB" + sn + hex-index scheme as in case 5;
							// sub-device updates again go out as type 252.
							for (int i = 0; i < 8; i++) {
								Device zoom = PublicUtil.getInstance().getDevice("FB" + bean.getSn() + String.format("%02X", i));
								Device master = PublicUtil.getInstance().getDevice(bean.getSn());
								if (zoom != null && master != null) {
									zoom.setDevdata(master.getDevdata());
									BaseBean b = PublicDeviceConvert.getInstance().convertBean(zoom);
									if (b != null) {
										callBackData(252, b);
									}
								}
							}
						}
					}
				}
			});
			break;
		// 0x8F unregister result, posted as type 143 with a Boolean payload.
		case -113:
			Tool_Log4Trace.show("结果 - 注销用户");
			if (cmd8FUnregisterResult == null) {
				cmd8FUnregisterResult = new CMD8FUnregisterResult();
			}
			cmd8FUnregisterResult.Result(mBaseServerCommand, new OnCallBackListener() {

				@Override
				public void CallBack(boolean isSuccess) {
					// Runs OnCallBackListener's own boolean callback before posting, as case -121
					// does for onTranFC.
					super.CallBack(isSuccess);
					callBackData(143, isSuccess);
				}
			});
			break;
		// Device type query result. It is posted as type 128 rather than 127, since type 127 is
		// already used by the pair_dev linkage result.
		case 127:
			if (cmd7FQueryDeviceTypeResult == null) {
				cmd7FQueryDeviceTypeResult = new CMD7FQueryDeviceTypeResult();
			}
			cmd7FQueryDeviceTypeResult.Result(mBaseServerCommand, new TypeListener() {

				@Override
				public void CallBack(DeviceTypeBean bean) {
					callBackData(128, bean);
				}
			});
			break;
		// Any command byte not listed above is dropped without logging or posting.
		default:
			break;
		}
	}

	/**
	 * Only logs; the server login result (case 1) is what posts type 1 to subscribers.
	 */
	public void onSocketConnected() {
		Tool_Log4Trace.show("结果 - 连接成功");
	}

	/**
	 * Called when the socket closes; whether subscribers hear about it depends on the exit flag.
	 */
	public void onSocketClosed() {
		Tool_Log4Trace.show("结果 - 掉线");
		// When the connection layer reports an exit in progress, no event is posted, so a
		// deliberate disconnect does not reach subscribers as a drop.
		if (PublicConnectServer.getInstance().isExit()) {
			Tool_Log4Trace.show("结果 - 不重连");
		} else {
			// Posts type 256 with no payload.
			callBackDropped();
		}
	}

}
