/*
 * Lets the user create or edit one scheduled action for a single device and sends it to the
 * server. onCreate reads the device id, a new/edit flag and, when editing, the stored TimerInfo
 * from the intent. It then looks the device up in GlobalData and builds operate views into
 * layout_root, chosen by device type and subtype; each view reports the user's choices back
 * through callbacks into this activity's fields. Save turns those fields into the device's power
 * list or devdata string in sendSave and sends an add (CMD18) or modify (CMD20) command, while
 * Cancel on an existing timer sends a delete (CMD22). Server replies arrive in the handler
 * callback, and one shared wait dialog is updated and closed along each path.
 */
package com.prirolia.activities.other;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD18_AddTimerTask;
import com.prirolia.protocol.cmd.client.CMD20_ModifyTimer;
import com.prirolia.protocol.cmd.client.CMD22_DelTimer;
import com.prirolia.protocol.cmd.server.CMD19_ServerAddTimerResult;
import com.prirolia.protocol.cmd.server.CMD23_ServerDelTimerResult;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.TimerTask;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.timer.AirCentarlOperateView;
import com.prirolia.timer.AirOperateView;
import com.prirolia.timer.AirPurifierOperateView;
import com.prirolia.timer.Air_CentralZHOperateView;
import com.prirolia.timer.AirerModeOperateView;
import com.prirolia.timer.BathHeaterOperateView;
import com.prirolia.timer.CurtainPercentBSOperateView;
import com.prirolia.timer.CurtainSacleOperateView;
import com.prirolia.timer.LightModeOperateView;
import com.prirolia.timer.PlugModeOperateView;
import com.prirolia.timer.RepeatTimeOperateView;
import com.prirolia.timer.RoadGreenCapitalOperateView;
import com.prirolia.timer.SweepFloorOperateView;
import com.prirolia.timer.TVLockModeOperateView;
import com.prirolia.timer.TimerOperateView;
import com.prirolia.util.TimerTaskHelper;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 定时操作主界面的构建
 */
public class Timer_CommonActivity extends ParActivity implements View.OnClickListener {

	/**
	 * Alias of the activity, used wherever a Context is needed, including inside the anonymous
	 * callbacks below.
	 */
	Context context = Timer_CommonActivity.this;

	/** 是否多路 */
	boolean isMultiplex = false;
	/** 开关状态 */
	List<Power> power = new ArrayList<>();

	/** 设备id */
	String device_id;
	/** 设备 */
	Device device;
	/** 锁状态 */
	boolean lock_arr = false;
	/** 灯状态 */
	boolean light_arr[] = { false, false };
	/** 晾衣机模式 */
	boolean airer_operate_arr[] = new boolean[] { false, false, false, false };
	/** 定时*/
	TimerTask task;
	/** 是否新建*/
	boolean isNew;
	/** 定时信息*/
	TimerInfo timerInfo;

	// 控件
	LinearLayout layout_root;

	/**
	 * Handled in onClick by closing the screen, the same as the back key.
	 */
	ImageView img_return;

	/**
	 * btn_cancel acts as Delete when editing: onClick closes the screen for a new timer but asks
	 * to delete an existing one. findView relabels it only for new timers, so the edit label comes
	 * from the layout.
	 */
	Button btn_cancel, btn_save;

	/** 是否 周一到周日 */
	List<Boolean> day_list = new ArrayList<>();

	/** 周期 */
	boolean isrepeated = false;

	/** 开关 */
	boolean isOn = true;

	/** 时 */
	int hour = 0;

	/** 分 */
	int minute = 0;

	/** 空调 */
	String mode;

	/**
	 * Speed code from AirOperateView. sendSave parses it with Integer.parseInt, so it must hold a
	 * decimal string, and sets it to "0" when the timer switches the air conditioner off.
	 */
	String speed;

	/**
	 * Direction code from AirOperateView: "0" makes sendSave set adirect 1 and mdirect 0, and any
	 * other value sets the reverse.
	 */
	String induced;

	/**
	 * Scratch value for the non-subtype-4 central air conditioner: sendSave sets it to A1 or A0
	 * from isOn and writes it into devdata chars 10–12.
	 */
	String on;

	/**
	 * After an AirOperateView callback this holds the reported temperature minus 16, so 26 becomes
	 * 10. Until then it keeps 25, and sendSave sets it to 0 when the timer switches the unit off.
	 */
	int current_temperature = 25;

	// 窗帘指令
	String instructions = "05";

	// 空气净化器模式
	int airPurifier_Model = 0; // 自动

	// 童锁状态
	boolean isLockOn = true;

	// 浴霸
	String bathHeaterState = "00";

	// 扫地
	String sweepFloorState = "00";

	// 窗帘百分比
	String curtainPercentBSState = "00";

	/**
	 * Single wait dialog shared by save, delete, the 20-second no-reply timer and the server-reply
	 * handlers. Each path null-checks it before use, and every new save or delete replaces it.
	 */
	DialogWithWaitTip dialogWithWaitTip;

	/** 本次保存是否已发送 */
	private boolean saveSent;

	/**
	 * Order matters here: the device must be resolved before initJudgeView picks views by its
	 * type, and findView must run before initJudgeView because the operate views are added into
	 * layout_root.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_timer_common);

		// 设备id
		device_id = getIntent().getStringExtra("device_id");
		// 是否新建
		isNew = getIntent().getBooleanExtra("isNew", true);

		// Only an edit passes a stored TimerInfo; for a new timer it stays null and the operate
		// views receive null as their starting data.
		if (!isNew)
			timerInfo = (TimerInfo) getIntent().getSerializableExtra("TimerInfo");

		// 设备初始化
		initData_Device();
		// 初始化控件
		findView();
		// 初始化界面
		initJudgeView();

		// Server replies are dispatched by msg.arg1, and only two values are acted on: 25, where
		// msg.obj is a CMD19_ServerAddTimerResult answering a save, and 35, where it is a
		// CMD23_ServerDelTimerResult answering a delete.
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				// 定时
				case 25:
					// Stops the 20-second no-reply timer started by a new save, so its timeout
					// toast cannot fire after a real answer has arrived.
					TimerTaskHelper.getInstance().cancelControlTimer();
					btn_save.setEnabled(true);
					CMD19_ServerAddTimerResult addTimerResult = (CMD19_ServerAddTimerResult) msg.obj;
					// On success the dialog shows the success text and icon, then after 1000 ms it
					// closes and the screen finishes. On failure only the text changes, and the
					// dialog closes after 1000 ms, leaving the user on this screen.
					if (addTimerResult.isResult()) {
						// 保存成功
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (dialogWithWaitTip == null || dialogWithWaitTip.isNull())
									return;
								dialogWithWaitTip.seText(context.getResources().getString(R.string.save) + " " + context.getResources().getString(R.string.success));
								dialogWithWaitTip.setImage(true);
							}
						});
						// Posted to the main looper so the close and finish run on the UI thread,
						// with the success text visible for one second first.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

							@Override
							public void run() {
								if (dialogWithWaitTip != null)
									dialogWithWaitTip.cancel();
								onBackPressed();
							}
						}, 1000);

					} else {
						// 失败
						TimerTaskHelper.getInstance().cancelControlTimer();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (dialogWithWaitTip == null || dialogWithWaitTip.isNull())
									return;
								dialogWithWaitTip.seText(context.getResources().getString(R.string.save) + " " + context.getResources().getString(R.string.fail));
							}
						});
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

							@Override
							public void run() {
								if (dialogWithWaitTip != null)
									dialogWithWaitTip.cancel();
							}
						}, 1000);
					}
					break;
				// 删除定时
				case 35:

					// Same pattern as the save result: success closes the screen after 1000 ms,
					// and failure only closes the dialog.
					CMD23_ServerDelTimerResult cmd23_ServerDelTimerResult = (CMD23_ServerDelTimerResult) msg.obj;
					if (cmd23_ServerDelTimerResult.isResult()) {

						// 删除成功
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (dialogWithWaitTip == null || dialogWithWaitTip.isNull())
									return;
								dialogWithWaitTip.seText(context.getResources().getString(R.string.delete) + " " + context.getResources().getString(R.string.success));
								dialogWithWaitTip.setImage(true);
							}
						});
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

							@Override
							public void run() {
								if (dialogWithWaitTip != null)
									dialogWithWaitTip.cancel();
								onBackPressed();
							}
						}, 1000);

					} else {
						// 失败
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (dialogWithWaitTip == null || dialogWithWaitTip.isNull())
									return;
								dialogWithWaitTip.seText(context.getResources().getString(R.string.delete) + " " + context.getResources().getString(R.string.fail));
							}
						});
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

							@Override
							public void run() {
								if (dialogWithWaitTip != null)
									dialogWithWaitTip.cancel();
							}
						}, 1000);

					}
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * btn_cancel keeps the layout's label when editing and gets the cancel string only for a new
	 * timer.
	 */
	public void findView() {

		layout_root = (LinearLayout) findViewById(R.id.layout_root);

		img_return = (ImageView) findViewById(R.id.img_return);

		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_save = (Button) findViewById(R.id.btn_save);
		if (isNew)
			btn_cancel.setText(context.getResources().getString(R.string.str_cancel));
	}

	/**
	 * 初始化设备信息
	 */
	public void initData_Device() {
		// Searches GlobalData.getInfos() for the id while holding that list's lock and stops at
		// the first match. Any non-null id returns from inside the lock, so the toast shows only
		// when the intent carried no id. An id that matches nothing leaves device null, so
		// initJudgeView builds no views and sendSave refuses to send.
		try {
			if (device_id != null) {
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
					return;
				}
			}
			Util.showToast(context, context.getResources().getString(R.string.er113));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化需要加载的控件
	 */
	public void initJudgeView() {
		// Without a device no operate view is added.
		if (device == null)
			return;

		// First pass: adds a mode view before the common time view for curtains other than subtype
		// 2, for lights, TV and type 28. It marks switch types 1–3 as multiplex when they have
		// anything other than exactly one power channel.
		switch (device.getType()) {
		// 开关 插座 智能伴侣
		case 1:
		case 2:
		case 3:
			if (device.getPower().size() != 1)
				isMultiplex = true;
			break;
		// 窗帘
		case 30:
			if (device.getSubtype() != 2)// 窗帘2
				new CurtainSacleOperateView(context, layout_root, isNew, timerInfo, new CurtainSacleOperateView.CurtainSacleListener() {

					@Override
					public void CallBack(String CurtainSacleInstructions) {
						instructions = CurtainSacleInstructions;
					}
				}).show();
			break;
		// 灯光 智能灯 彩灯
		case 6:
		case 11:
		case 12:
			// 模式
			new LightModeOperateView(context, layout_root, isNew, timerInfo, new LightModeOperateView.LightModeListener() {

				@Override
				public void CallBack(boolean light_arr[]) {
					Timer_CommonActivity.this.light_arr = light_arr;
				}
			}).show();
			break;
		// 电视
		case 7:
			new TVLockModeOperateView(context, layout_root, isNew, timerInfo, new TVLockModeOperateView.TVLockModeListener() {

				@Override
				public void CallBack(boolean lock_arr) {
					Timer_CommonActivity.this.lock_arr = lock_arr;
				}
			}).show();
			break;
		case 28:
			new AirerModeOperateView(context, layout_root, isNew, timerInfo, new AirerModeOperateView.AirerModeListener() {

				@Override
				public void CallBack(boolean[] airer_operate_arr) {
					Timer_CommonActivity.this.airer_operate_arr = airer_operate_arr;
				}
			}).show();
			break;
		default:
			break;
		}

		// 开关
		TimerOperateView timerOperateView = new TimerOperateView(context, layout_root, device.getType(), isNew, isMultiplex, timerInfo, new TimerOperateView.TimerListener() {

			@Override
			public void CallBack(boolean isOn, int hour, int minute) {
				Timer_CommonActivity.this.isOn = isOn;
				Timer_CommonActivity.this.hour = hour;
				Timer_CommonActivity.this.minute = minute;

				if (device.getType() == 10 || device.getType() == 5) {

					if (airOperateView != null) {
						if (Timer_CommonActivity.this.isOn)
							airOperateView.isOn(true);
						else
							airOperateView.isOn(false);
					}
				}
				else if (device.getType() == 43&&device.getSubtype()==2) {

					if (roadGreenCapitalOperateView != null) {
						if (Timer_CommonActivity.this.isOn)
							roadGreenCapitalOperateView.isOn(true);
						else
							roadGreenCapitalOperateView.isOn(false);
					}
				}
				else if (device.getType() == 18&&device.getSubtype()==4) {

					if (airPurifierOperateView != null) {
						if (Timer_CommonActivity.this.isOn)
							airPurifierOperateView.isOn(true);
						else
							airPurifierOperateView.isOn(false);
					}
				}
				else if (device.getType() == 20&&device.getSubtype()==4) {

					if (air_centralZHOperateView != null) {
						if (Timer_CommonActivity.this.isOn)
							air_centralZHOperateView.isOn(true);
						else
							air_centralZHOperateView.isOn(false);
					}
				}

			}
		});
		timerOperateView.show();
		// 窗帘都不加 只控制窗帘二
		if (device.getType() == 30 && device.getSubtype() == 2) {
			timerOperateView.hiddenHead();
		}

		// Types 5 and 10 are not in the else-if chain below, so besides this air view they also
		// reach the final RepeatTimeOperateView. Both views write day_list and isrepeated, and the
		// last callback wins.
		if (device.getType() == 10 || device.getType() == 5) {

			airOperateView = new AirOperateView(context, layout_root, isNew, new AirOperateView.UpDataListener() {

				@Override
				public void CallBack(int current_temperature, String mode, String speed, String induced, boolean isrepeated, List<Boolean> day_list) {
					// Stored as an offset from 16, so a reported 16 becomes 0 and 30 becomes 14;
					// sendSave passes this value to setTemp unchanged.
					Timer_CommonActivity.this.current_temperature = current_temperature - 16;
					Timer_CommonActivity.this.mode = mode;
					Timer_CommonActivity.this.speed = speed;
					Timer_CommonActivity.this.induced = induced;
					Timer_CommonActivity.this.day_list = day_list;
					Timer_CommonActivity.this.isrepeated = isrepeated;

				}
			});
			airOperateView.setDevice(device);
			airOperateView.setDatas(timerInfo);
			airOperateView.show();
		}

		// Second pass picks the view that reports the repeat days. Switch types 1–3 with more than
		// one channel use PlugModeOperateView, which also reports a per-channel power list, and a
		// single channel gets the plain repeat view. The listed type/subtype pairs get their own
		// views, and every other device falls to the final plain repeat view.
		if (device.getType() == 1 || device.getType() == 2 || device.getType() == 3) {

			if (device.getPower().size() > 1) {
				new PlugModeOperateView(context, layout_root, isNew, device.getPower().size(), timerInfo, new PlugModeOperateView.PlugModeListener() {

					@Override
					public void CallBack(List<Power> power, List<Boolean> day_list, boolean isrepeated) {
						Timer_CommonActivity.this.power = power;
						Timer_CommonActivity.this.day_list = day_list;
						Timer_CommonActivity.this.isrepeated = isrepeated;
					}
				}).show();
			} else {
				// 重复周期
				new RepeatTimeOperateView(context, layout_root, isNew, timerInfo, new RepeatTimeOperateView.RepeatTimeListener() {

					@Override
					public void CallBack(List<Boolean> day_list, boolean isrepeated) {
						Timer_CommonActivity.this.day_list = day_list;
						Timer_CommonActivity.this.isrepeated = isrepeated;
					}
				}).show();
			}
		}
		// 空气净化器
		else if (device.getType() == 18&&device.getSubtype()==4) {

			airPurifierOperateView = new AirPurifierOperateView(context, layout_root, isNew, timerInfo, new AirPurifierOperateView.UpDataListener() {

				@Override
				public void CallBack(boolean isOn, int airPurifier_Model, boolean isLockOn, List<Boolean> day_list, boolean isrepeated) {

					Timer_CommonActivity.this.isOn = isOn;
					Timer_CommonActivity.this.airPurifier_Model = airPurifier_Model;
					Timer_CommonActivity.this.isLockOn = isLockOn;
					Timer_CommonActivity.this.day_list = day_list;
					Timer_CommonActivity.this.isrepeated = isrepeated;

				}
			});
			airPurifierOperateView.show();

		}

		else if (device.getType() == 20&&device.getSubtype()==4) {

			air_centralZHOperateView = new Air_CentralZHOperateView(context, layout_root, isNew, timerInfo, new Air_CentralZHOperateView.UpDataListeners() {

				@Override
				public void CallBack(String Air_CentralZHState, List<Boolean> day_list, boolean isrepeated) {

					// Later written as the whole devdata by sendSave for type 20 subtype 4.
					Timer_CommonActivity.this.air_CentralZHState = Air_CentralZHState;
					Timer_CommonActivity.this.day_list = day_list;
					Timer_CommonActivity.this.isrepeated = isrepeated;

				}
			});
			air_centralZHOperateView.show();

		}

		// 浴霸
		else if (device.getType() == 39) {

			BathHeaterOperateView bathHeaterOperateView = new BathHeaterOperateView(context, layout_root, isNew, timerInfo, new BathHeaterOperateView.UpDataListener() {

				@Override
				public void CallBack(String bathHeaterState, List<Boolean> day_list, boolean isrepeated) {
					Timer_CommonActivity.this.bathHeaterState = bathHeaterState;
					Timer_CommonActivity.this.day_list = day_list;
					Timer_CommonActivity.this.isrepeated = isrepeated;
				}

			});
			bathHeaterOperateView.show();
		}

		// 扫地
		else if (device.getType() == 40) {

			SweepFloorOperateView sweepFloorOperateView = new SweepFloorOperateView(context, layout_root, isNew, timerInfo, new SweepFloorOperateView.UpDataListeners() {

				@Override
				public void CallBack(String sweepFloorState, List<Boolean> day_list, boolean isrepeated) {

					Timer_CommonActivity.this.sweepFloorState = sweepFloorState;
					Timer_CommonActivity.this.day_list = day_list;
					Timer_CommonActivity.this.isrepeated = isrepeated;

				}
			});
			sweepFloorOperateView.show();
		}

		// 窗帘百分比
		else if (device.getType() == 30 && device.getSubtype() == 2) {

			CurtainPercentBSOperateView curtainPercentBSOperateView = new CurtainPercentBSOperateView(context, layout_root, isNew, timerInfo, new CurtainPercentBSOperateView.UpDataListeners() {

				@Override
				public void CallBack(String curtainPercentBSState, List<Boolean> day_list, boolean isrepeated) {

					Timer_CommonActivity.this.curtainPercentBSState = curtainPercentBSState;
					Timer_CommonActivity.this.day_list = day_list;
					Timer_CommonActivity.this.isrepeated = isrepeated;

				}
			});
			curtainPercentBSOperateView.show();
		}

		// 地暖
		else if (device.getType() == 43&& device.getSubtype()==2) {

			roadGreenCapitalOperateView = new RoadGreenCapitalOperateView(context, layout_root, isNew, timerInfo, new RoadGreenCapitalOperateView.UpDataListeners() {

				@Override
				public void CallBack(String roadGreenCapitalState, List<Boolean> day_list, boolean isrepeated) {

					// Later written as the whole devdata by sendSave for type 43 subtype 2.
					Timer_CommonActivity.this.roadGreenCapitalState = roadGreenCapitalState;
					Timer_CommonActivity.this.day_list = day_list;
					Timer_CommonActivity.this.isrepeated = isrepeated;

				}
			});
			roadGreenCapitalOperateView.show();

		} else {
			// 重复周期
			new RepeatTimeOperateView(context, layout_root, isNew, timerInfo, new RepeatTimeOperateView.RepeatTimeListener() {

				@Override
				public void CallBack(List<Boolean> day_list, boolean isrepeated) {
					Timer_CommonActivity.this.day_list = day_list;
					Timer_CommonActivity.this.isrepeated = isrepeated;
				}
			}).show();
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 返回
		case R.id.img_return:
			onBackPressed();
			break;
		// 取消
		case R.id.btn_cancel:
			if (isNew)
				onBackPressed();
			else {
				// Editing: after confirmation, if connected it shows a wait dialog and sends a
				// delete for the stored schedule id, and the reply arrives as arg1 35. When not
				// connected it starts a reconnect and shows a toast instead, sending nothing.
				new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.is_del_timing), context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {

					@Override
					public void Callback() {
						if (PublicCmdHelper.getInstance().isConnected()) {
							dialogWithWaitTip = new DialogWithWaitTip(context, context.getResources().getString(R.string.delete) + context.getResources().getString(R.string.air_wind_speed_middle));
							dialogWithWaitTip.show();
							// 删除定时
							CMD22_DelTimer cmd22_DelTimer = new CMD22_DelTimer(timerInfo.getSchedinfo().getId());
							PublicCmdHelper.getInstance().sendCmd(cmd22_DelTimer);
						} else {
							PublicCmdHelper.getInstance().initConnected();
							Util.showToast(context, context.getResources().getString(R.string.er0));
						}
					}
				}).show();
			}

			break;
		case R.id.btn_save:

			// Save needs a live connection; otherwise a reconnect is started and nothing is built
			// or sent.
			if (PublicCmdHelper.getInstance().isConnected()) {

				if (isNew) {

					sendSave();
					// sendSave sets saveSent only after a command went out, so a validation toast
					// inside it ends here. Otherwise a 20000 ms timer starts; it closes the dialog
					// and shows the connection error unless the arg1 25 reply cancels it first.
					if (!saveSent)
						break;
					// 发送
					TimerTaskHelper.getInstance().startControlTimer(new java.util.TimerTask() {

						@Override
						public void run() {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (dialogWithWaitTip != null) {
										// The close is posted once more to the main looper, so it
										// runs after the toast below has been shown.
										new Handler(Looper.getMainLooper()).post(new Runnable() {

											@Override
											public void run() {
												dialogWithWaitTip.cancel();
											}
										});
									}
									Util.showToast(context, context.getResources().getString(R.string.er0));
								}
							});

						}
					}, 20000);

				} else {
					// An edit closes the screen right after sending, without waiting for the
					// reply; onDestroy then closes the wait dialog.
					sendSave();
					if (saveSent)
						onBackPressed();
				}
			} else {
				PublicCmdHelper.getInstance().initConnected();
				Util.showToast(context, context.getResources().getString(R.string.er0));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {

		// Only finishes the activity; super.onBackPressed is not called.
		finish();
	}

	/**
	 * 保存数据
	 */
	public void sendSave() {
		// Cleared first so every early return below, including the validation toasts, leaves it
		// reporting that nothing was sent.
		saveSent = false;
		// With no user info or no resolved device, a toast is shown and nothing is sent.
		if (GlobalData.userInfo == null || device == null) {
			Util.showToast(context, context.getResources().getString(R.string.er0));
			return;
		}

		switch (device.getType()) {
		// 开关 插座 智能伴侣
		case 1:
		case 2:
		case 3:
			// Multi-channel switches send the list reported by PlugModeOperateView; until that
			// view calls back, power is the empty list the field starts with.
			if (device.getPower().size() > 1) {
				device.setPower(power);
			} else
				device.setPower(isOn);
			break;
		case 4:
			device.setPower(isOn);
			break;
		case 13:
			device.setPower(isOn);
			break;
		case 15:
			device.setPower(isOn);
			break;
		case 16:
			// The two channels always get opposite states, so isOn true gives channel 0 on and
			// channel 1 off. An edit with exactly two existing channels flips them in place;
			// otherwise a new two-entry list replaces them.
			if (!isNew && device.getPower().size() == 2) {
				// 沿用原有两路，只切换状态
				device.getPower().get(0).setOn(isOn);
				device.getPower().get(1).setOn(!isOn);
			} else {
				List<Power> list = new ArrayList<>();
				list.add(new Power(0, isOn));
				list.add(new Power(1, !isOn));
				device.setPower(list);
			}
			break;
		// 窗帘
		case 30:
			// Subtype 2 keeps the first 8 characters of the stored devdata, or of the default when
			// it is empty, and appends the state from CurtainPercentBSOperateView; the rest of the
			// old string is dropped.
			if (device.getSubtype() == 2) {
				// 继承原来的
				TranDevice trandevice = (TranDevice) device;
				trandevice.setPower(isOn);
				StringBuffer devdata = new StringBuffer(trandevice.getDevdata());
				if (TextUtils.isEmpty(devdata.toString())) {
					devdata.append("00020001000000");
				}

				trandevice.setDevdata(devdata.substring(0, 8) + curtainPercentBSState);
				device = trandevice;

			} else {
				// Other curtains start from the stored devdata or a 14-character default, and the
				// writes below use chars 8–14, so a stored value must be at least that long. Chars
				// 8–12 get one of three fixed codes chosen by instructions: "00", "0B" or anything
				// else, and only the last also writes a percentage byte.
				TranDevice trandevice = (TranDevice) device;
				trandevice.setPower(isOn);
				StringBuffer devdata = new StringBuffer(trandevice.getDevdata());
				if (TextUtils.isEmpty(devdata.toString())) {
					devdata.append("00010000000000");
				}
				// 自主控制
				if (instructions.equals("00")) {
					// 停
					devdata.replace(8, 12, "8080");
				} else if (instructions.equals("0B")) {
					// 复位
					devdata.replace(8, 12, "4040");

				} else {
					// 百分比
					devdata.replace(8, 12, "0101");
					// instructions is read as a decimal number and written as two hex digits at
					// chars 12–14. The default "05" gives 5, then "5", then "05"; "50" gives 50,
					// then "32".
					String hex_instructions = Integer.toHexString(Integer.parseInt(instructions));
					if (hex_instructions.length() < 2) {
						hex_instructions = "0" + hex_instructions;
					}
					devdata.replace(12, 14, hex_instructions);

				}
				trandevice.setDevdata(devdata.toString());
				device = trandevice;
			}

			break;
		// 灯光 智能灯 彩灯
		case 6:
		case 11:
		case 12:
			// 模式
			LightRGBDevice lightRGBDevice = (LightRGBDevice) device;
			// The light flags are stored in swapped order: channel 0 takes light_arr[1] and
			// channel 1 takes light_arr[0]. Whenever channel 1 is on, brightness2 and freq are
			// both set to 7.
			power = new ArrayList<>();
			power.add(new Power(0, light_arr[1]));
			power.add(new Power(1, light_arr[0]));
			lightRGBDevice.setPowers(power);
			if (power.get(1).isOn()) {
				lightRGBDevice.setBrightness2(7);
				lightRGBDevice.setFreq(7);
			}
			device = lightRGBDevice;
			break;
		// 电视
		case 7:

			// Channel 0 follows isOn and channel 1 follows the lock flag from
			// TVLockModeOperateView.
			power = new ArrayList<>();
			if (isOn) {
				power.add(new Power(0, true));
			} else {
				power.add(new Power(0, false));
			}
			power.add(new Power(1, lock_arr));
			device.setPowers(power);
			break;
		// 浴霸
		case 39:
			TranDevice trandevice = (TranDevice) device;
			// Devdata is rebuilt from scratch: a fixed 80FF prefix followed by the heater view's
			// bit string converted to hex. Nothing from the stored devdata is kept.
			StringBuffer bathheaterDevdata = new StringBuffer();
			bathheaterDevdata.append("80FF");
			bathheaterDevdata.append(Tool_TypeTranslated.binaryString2hexString(bathHeaterState));
			trandevice.setDevdata(bathheaterDevdata.toString());
			device = trandevice;
			break;

		// 扫地
		case 40:
			// "00" is the field's starting value and means no mode was picked, so the save is
			// refused and saveSent stays false.
			if (sweepFloorState.equals("00")) {
				Util.showToast(context, context.getResources().getString(R.string.select_one_of_the_modes));
				return;
			}
			TranDevice SweepFloorDevice = (TranDevice) device;
			SweepFloorDevice.setDevdata(sweepFloorState);
			device = SweepFloorDevice;
			break;
		// 灯带
		case 42:
			TranDevice LEDDevice = (TranDevice) device;
			StringBuffer LEDDevdata = new StringBuffer(LEDDevice.getDevdata());
			// If devdata is empty or not exactly 50 chars, the default pattern replaces it, so the
			// fixed offsets below always fall inside the buffer.
			if (TextUtils.isEmpty(LEDDevdata.toString()) || LEDDevdata.length() != 50) {
				LEDDevdata = new StringBuffer("00016900000000000000000000000000000000000000000000");
			}

			// Chars 4–6 and 10–12 are forced to fixed values and chars 16–18 are cleared on every
			// save, whatever the stored devdata held.
			LEDDevdata.replace(4, 6, "69");
			LEDDevdata.replace(10, 12, "01");

			// Chars 12–14 are expanded into a bit string, the character at index 4 is set from
			// isOn, and the result is packed back, so the other bits of that byte are kept.
			StringBuffer LEDDevStatesb = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(LEDDevdata.substring(12, 14)));
			if (isOn) {
				LEDDevStatesb.replace(4, 5, "1");
			} else {
				LEDDevStatesb.replace(4, 5, "0");
			}
			LEDDevdata.replace(12, 14, Tool_TypeTranslated.binaryString2hexString(LEDDevStatesb.toString()));
			LEDDevdata.replace(16, 18, "00");

			LEDDevice.setDevdata(LEDDevdata.toString());
			device = LEDDevice;
			break;

		// 地暖
		case 43:
			// Only subtype 2 replaces devdata, with the string from RoadGreenCapitalOperateView;
			// other subtypes are sent with their current state.
			if (device.getSubtype()==2) {
				TranDevice FLOORHEATDEVICE = (TranDevice) device;
				FLOORHEATDEVICE.setDevdata(roadGreenCapitalState);
				device = FLOORHEATDEVICE;
			}
			
			break;
		// 晾衣机
		case 28:
			// blick_pos becomes 1 if any of the four flags from AirerModeOperateView is set; with
			// none set, the save is refused.
			int blick_pos = 0;
			for (int j = 0; j < airer_operate_arr.length; j++) {
				if (airer_operate_arr[j])
					blick_pos = 1;
			}
			if (blick_pos == 0) {
				Util.showToast(context, context.getResources().getString(R.string.select_one_of_the_modes));
				return;
			}

			TranDevice trandeviceairer = (TranDevice) device;
			trandeviceairer.setPower(isOn);
			StringBuffer airerDevdata = new StringBuffer(trandeviceairer.getDevdata());
			if (TextUtils.isEmpty(airerDevdata.toString())) {
				airerDevdata.append("0000000000000000000000");
			}

			// The byte at chars 10–12 is edited as a bit string. Bits 0–1 become 01 for on or 10
			// for off, and bits 5 and 6 are cleared and then set by flags 0 and 1. Bit 7 follows
			// flag 2 and bit 3 follows flag 3.
			StringBuffer airerStatesb = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(airerDevdata.substring(10, 12)));

			airerDevdata.replace(8, 10, "01");
			if (isOn) {
				airerStatesb.replace(0, 2, "01");
			} else {
				airerStatesb.replace(0, 2, "10");
			}

			airerStatesb.replace(6, 7, "0");
			airerStatesb.replace(5, 6, "0");

			// Flag 1 is applied after flag 0, so with both set, bits 5 and 6 are both 1, the same
			// result as flag 1 alone.
			if (airer_operate_arr[0]) {
				airerStatesb.replace(6, 7, "1");
				airerStatesb.replace(5, 6, "0");
			}
			if (airer_operate_arr[1]) {
				airerStatesb.replace(5, 6, "1");
				airerStatesb.replace(6, 7, "1");
			}
			if (airer_operate_arr[2]) {
				airerStatesb.replace(7, 8, "1");
			} else {
				airerStatesb.replace(7, 8, "0");
			}
			if (airer_operate_arr[3]) {
				airerStatesb.replace(3, 4, "1");
			} else {
				airerStatesb.replace(3, 4, "0");
			}

			airerDevdata.replace(10, 12, Tool_TypeTranslated.binaryString2hexString(airerStatesb.toString()));
			// Together with chars 8–10 set to 01 above, chars 12–18 are zeroed on every save.
			airerDevdata.replace(12, 18, "000000");

			trandeviceairer.setDevdata(airerDevdata.toString());
			device = trandeviceairer;
			break;
		// 空气净化器
		case 18:
			// 继承原来的
			TranDevice airPurifierDevice = (TranDevice) device;
			StringBuffer starAirPurifierbuffer = new StringBuffer(airPurifierDevice.getDevdata());
			// The stored devdata is reused only when it is exactly 26 characters. Any other
			// length, including empty, is replaced by the default, so the writes up to char 26
			// stay inside the buffer.
			if (starAirPurifierbuffer.toString().length() != 26) {
				starAirPurifierbuffer = new StringBuffer("00040000000000000000000000");
			}

			// Chars 18–20 are edited as bits: bit 0 follows isOn and bit 2 follows isLockOn, while
			// the other bits keep their stored values.
			StringBuffer airPurifierStatebuffer = new StringBuffer(Tool_TypeTranslated.hexString2binaryString(starAirPurifierbuffer.substring(18, 20)));

			// 电源
			if (isOn) {
				airPurifierStatebuffer.replace(0, 1, "1");
			} else {
				airPurifierStatebuffer.replace(0, 1, "0");
			}
			// 童锁
			if (isLockOn) {
				airPurifierStatebuffer.replace(2, 3, "1");
			} else {
				airPurifierStatebuffer.replace(2, 3, "0");
			}

			starAirPurifierbuffer.replace(18, 20, Tool_TypeTranslated.binaryString2hexString(airPurifierStatebuffer.toString()));

			// The mode index maps to chars 24–26 as 0→00, 1→04, 2→01, 3→02 and 4→03; any other
			// index leaves those chars as stored.
			switch (airPurifier_Model) {
			// 自动
			case 0:

				starAirPurifierbuffer.replace(24, 26, "00");

				break;
			// 防PM2.5换气
			case 1:

				starAirPurifierbuffer.replace(24, 26, "04");

				break;
			// 除甲醛
			case 2:
				starAirPurifierbuffer.replace(24, 26, "01");
				break;
			// 中效
			case 3:

				starAirPurifierbuffer.replace(24, 26, "02");

				break;
			// 高效
			case 4:

				starAirPurifierbuffer.replace(24, 26, "03");

				break;

			default:
				break;
			}
			airPurifierDevice.setDevdata(starAirPurifierbuffer.toString());
			device = airPurifierDevice;
			break;

		// 智能中央空调
		case 20:
			TranDevice centralZHDevice = (TranDevice) device;
			// Subtypes other than 4 edit the stored devdata, or a default chosen by subtype 3, 2
			// or any other, and change only chars 10–12. Subtype 4 sends the whole string from
			// Air_CentralZHOperateView.
			if (centralZHDevice.getSubtype()!=4) {
				// 老智能中央空调，继承原来的
				StringBuffer centralZHbuffer = new StringBuffer(centralZHDevice.getDevdata());
				if (TextUtils.isEmpty(centralZHbuffer.toString())) {
					if (centralZHDevice.getSubtype() == 3)
						centralZHbuffer.append("00030001000000000000");
					else if (centralZHDevice.getSubtype() == 2)
						centralZHbuffer.append("000200010000000000");
					else
						centralZHbuffer.append("000100010000000000");

				}

				if (isOn) {
					on = "A1";
				} else
					on = "A0";

				centralZHbuffer.replace(10, 12, on);

				centralZHDevice.setDevdata(centralZHbuffer.toString());
				device = centralZHDevice;
			}
			else {
				centralZHDevice.setDevdata(air_CentralZHState);
				device = centralZHDevice;
			}
			break;
		// 扭蛋机
		case 36:
			TranDevice knurlingmachine = (TranDevice) device;
			// Fixed four-character devdata chosen only by isOn.
			if (isOn) {
				knurlingmachine.setDevdata("8180");
			} else {
				knurlingmachine.setDevdata("8100");
			}
			device = knurlingmachine;
			break;

		// 智能道闸
		case 23:
			// 继承原来的
			TranDevice roadGreenCapitalDevice = (TranDevice) device;
			StringBuffer roadGreenCapitalbuffer = new StringBuffer(roadGreenCapitalDevice.getDevdata());
			// The default differs between subtype 2 and other subtypes. Each save sets chars 12–14
			// to 80 or 00 from isOn, chars 10–12 to 80, and chars 8–10 to
			// Integer.toHexString(0x67), which is "67".
			if (TextUtils.isEmpty(roadGreenCapitalbuffer.toString())) {

				if (roadGreenCapitalDevice.getSubtype() == 2)
					roadGreenCapitalbuffer.append("0002000100000000000000000000000000000000000000");
				else
					roadGreenCapitalbuffer.append("000100010000000000000000000000000000000000");
			}
			if (isOn)
				roadGreenCapitalbuffer.replace(12, 14, "80");
			else
				roadGreenCapitalbuffer.replace(12, 14, "00");

			roadGreenCapitalbuffer.replace(10, 12, "80");
			roadGreenCapitalbuffer.replace(8, 10, Integer.toHexString(0x67));

			roadGreenCapitalDevice.setDevdata(roadGreenCapitalbuffer.toString());
			device = roadGreenCapitalDevice;
			break;

		// 空调
		case 5:
			// Switching on needs mode, speed and direction from AirOperateView; otherwise a toast
			// asks for them and nothing is sent. Switching off overwrites these fields with zeros
			// before they are parsed below.
			if (isOn) {
				if (mode == null || speed == null || induced == null) {
					Util.showToast(context, context.getResources().getString(R.string.check_air_mode_speed_adirect));
					return;
				}
			} else {
				current_temperature = 0;
				mode = "0";
				speed = "0";
				induced = "0";
			}

			AirType5Device airType5Device = (AirType5Device) device;
			airType5Device.setPower(isOn);
			airType5Device.setTemp(current_temperature);
			airType5Device.setMode(Integer.parseInt(mode));
			airType5Device.setSpeed(Integer.parseInt(speed));
			// Direction "0" sets adirect 1 and mdirect 0, and any other value the reverse. keyval
			// 0 and sysflag 33 are written on every save.
			if (induced.equals("0")) {
				airType5Device.setAdirect(1);
				airType5Device.setMdirect(0);
			} else {
				airType5Device.setAdirect(0);
				airType5Device.setMdirect(1);
			}
			airType5Device.setKeyval(0);
			airType5Device.setSysflag(33);

			device = airType5Device;
			break;

		case 10:
			// Same rules as type 5, applied to AirTypeADevice.
			if (isOn) {
				if (mode == null || speed == null || induced == null) {
					Util.showToast(context, context.getResources().getString(R.string.check_air_mode_speed_adirect));
					return;
				}
			} else {
				current_temperature = 0;
				mode = "0";
				speed = "0";
				induced = "0";
			}

			AirTypeADevice airTypeADevice = (AirTypeADevice) device;
			airTypeADevice.setPower(isOn);
			airTypeADevice.setTemp(current_temperature);
			airTypeADevice.setMode(Integer.parseInt(mode));
			airTypeADevice.setSpeed(Integer.parseInt(speed));
			if (induced.equals("0")) {
				airTypeADevice.setAdirect(1);
				airTypeADevice.setMdirect(0);
			} else {
				airTypeADevice.setAdirect(0);
				airTypeADevice.setMdirect(1);
			}
			airTypeADevice.setKeyval(0);
			airTypeADevice.setSysflag(33);

			device = airTypeADevice;
			break;

		// Any other type is sent with the device as it currently stands.
		default:
			break;
		}

		// Reached only when every check above passed. The user cannot dismiss the dialog; it is
		// closed by the reply handler, the 20-second timer, onDestroy or error 701.
		saveSent = true;
		dialogWithWaitTip = new DialogWithWaitTip(context, context.getResources().getString(R.string.save) + context.getResources().getString(R.string.air_wind_speed_middle));
		dialogWithWaitTip.show();

		dialogWithWaitTip.setCancelable(false);

		// A new timer gets a random UUID id and is always enabled. An edit reuses the stored
		// schedule and its id, overwrites time, days and repeat flag, and re-enables it.
		if (isNew) {
			// 构建
			task = new TimerTask(UUID.randomUUID().toString(), hour, minute, day_list, isrepeated, true);

			CMD18_AddTimerTask cmd18_AddTimerTask = new CMD18_AddTimerTask(task, device);
			PublicCmdHelper.getInstance().sendCmd(cmd18_AddTimerTask);
		} else {
			task = timerInfo.getSchedinfo();
			task.setHour(hour);
			task.setMinute(minute);
			task.setDay(day_list);
			task.setRepeated(isrepeated);
			task.setEnabled(true);
			CMD20_ModifyTimer cmd20_ModifyTimer = new CMD20_ModifyTimer(task, device);
			PublicCmdHelper.getInstance().sendCmd(cmd20_ModifyTimer);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Closes the wait dialog when the screen goes away; this is what closes an edit's dialog,
		// since that path finishes right after sending. Exceptions here are ignored.
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (dialogWithWaitTip != null)
						dialogWithWaitTip.cancel();
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void receiveCMDFF(Message msg) {
		super.receiveCMDFF(msg);
		CMDFF_ServerException cmdff_ServerException = (CMDFF_ServerException) msg.obj;
		// Only server error code 701 closes the dialog and the screen; other codes are handled
		// only by the parent class.
		if (cmdff_ServerException.getCode() == 701) {
			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dialogWithWaitTip != null)
							dialogWithWaitTip.cancel();
					}
				});
			} catch (Exception e) {
			}
			onBackPressed();
		}
	}

	/**
	 * Kept as a field so the time view's callback can pass on/off to it, as are the central,
	 * purifier and type 43 views below.
	 */
	AirOperateView airOperateView;

	private Air_CentralZHOperateView air_centralZHOperateView;

	AirPurifierOperateView airPurifierOperateView;

	private RoadGreenCapitalOperateView roadGreenCapitalOperateView;

	AirCentarlOperateView airCentarlOperateView;

	/**
	 * Devdata reported by Air_CentralZHOperateView, sent whole for type 20 subtype 4.
	 */
	private String air_CentralZHState;

	/**
	 * Devdata reported by RoadGreenCapitalOperateView, sent whole for type 43 subtype 2.
	 */
	private String roadGreenCapitalState;
	
	private String floorHeatState;

}
