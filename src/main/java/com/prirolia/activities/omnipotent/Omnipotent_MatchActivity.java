/*
 * Matches an infrared remote for the category given by omnipotentDean and then syncs every key of
 * the chosen remote to the device named by the "device_id" extra. Requests to the Ykan IR service
 * run on background threads, and the replies come back to handler, sorted by msg.what: 0 retries
 * the brand request, 2 is the brand list, 3 is the matched remotes and 4 is the chosen remote's
 * details. After a brand is picked, the user steps through the candidates in array_code, and each
 * step sends that candidate's single test key as an "A3" frame. On save, the remote's keys are
 * sent one at a time as "A4" frames. Each reply from the device, or a handler callback whose arg1
 * is 9, moves uploadCodeIndex to the next key, and TimeCount resends a key that gets no reply.
 */
package com.prirolia.activities.omnipotent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.omnipotent.util.OmnipotentAirUtil;
import com.prirolia.activities.omnipotent.util.OmnipotentTVorDVBUtil;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.OmnipotentCodeDean;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.bean.OmnipotentKeyDean;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.prirolia.ykan.JsonParser;
import com.calvirio.sdk.ir.YkanIRInterfaceImpl;
import com.calvirio.sdk.api.YkanSDKManager;
import com.calvirio.sdk.model.Brand;
import com.calvirio.sdk.model.BrandResult;
import com.calvirio.sdk.model.KeyCode;
import com.calvirio.sdk.model.MatchRemoteControlResult;
import com.calvirio.sdk.model.RemoteControl;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Receives button clicks through onClick, and device replies through the two EventBus subscribers
 * at the end.
 */
public class Omnipotent_MatchActivity extends ParActivity implements View.OnClickListener {

	private Context context = this;
	private TextView txt_name, txt_tip1, txt_tip2, txt_tip3, tv_start, tv_room;
	private LinearLayout layout_name;
	private ImageView img_start;

	/**
	 * Index into array_code of the candidate last sent, or -1 before any has been sent. Save does
	 * nothing while it is negative.
	 */
	private int currentIndex = -1;
	private String str_name;

	private DialogWithWaitTip dialogWithWaitTip;
	private YkanIRInterfaceImpl ykanInterfaceImpl;
	private int type;
	private BrandResult brandResult;
	private MatchRemoteControlResult matchRemoteControlResult;
	private OmnipotentDean omnipotentDean;
	/**
	 * device_id is the raw id from the intent. deviceId is the prefixed id passed to the SDK.
	 */
	private String device_id, deviceId = "";
	private Device device;
	private Timer timer;
	private TranDevice tranDevice;
	/**
	 * Position in omnipotentKeyDeanList of the key being uploaded, and also the key serial number
	 * written into each "A4" frame. The upload ends when it equals the list size.
	 */
	private int uploadCodeIndex = 0;
	/**
	 * Taken from the first remote returned by the details request, and passed to OmnipotentAirUtil
	 * when air-conditioner keys are encoded.
	 */
	private int version = 1;
	private TimeCount timecount;
	/**
	 * Number of resends already made for the current key. It is reset to 0 whenever a reply moves
	 * the upload on.
	 */
	private int repeatNum = 0;
	private TimeCount2 timecount2;
	/**
	 * True while the timer is stepping through candidates. start() flips it and stop() clears it.
	 */
	private boolean isSearch = false;
	/**
	 * Set once a brand has been chosen. The step buttons only show the str_name hint until then.
	 */
	private boolean isGet = false;
	/**
	 * Lets uploadCode keep sending. It is cleared when the sync dialog is cancelled and when the
	 * activity is destroyed.
	 */
	private boolean isUpLoad = false;

	/**
	 * Application id passed with deviceId to YkanSDKManager.init.
	 */
	private String appID = "YOUR_YKAN_APP_ID";

	/**
	 * One entry per matched remote, each holding only that remote's test key ("ok", "power" or
	 * "on", depending on the category).
	 */
	private List<OmnipotentCodeDean> array_code = new ArrayList<OmnipotentCodeDean>();// 匹配码数组
	private List<OmnipotentKeyDean> omnipotentKeyDeanList = new ArrayList<OmnipotentKeyDean>();// 上传后的数组
	/**
	 * Remote details parsed in handler case 4. Only element 0 is used.
	 */
	private List<RemoteControl> listResult = null;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("匹配");
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_omnipotent_match);

		// initData looks up device by this id. If nothing matches, device stays null and the
		// activity finishes before any setup runs.
		device_id = this.getIntent().getStringExtra("device_id");
		EventBus.getDefault().register(this);
		initData();
		if (device == null) {
			finish();
			return;
		}

		omnipotentDean = (OmnipotentDean) this.getIntent().getSerializableExtra("omnipotentDean");

		// The category string is read as hex, so "0A" becomes 10 and "07" becomes 7. Later code
		// compares the same string literally against "01", "02", "07" and "0A".
		type = Integer.parseInt(omnipotentDean.getType(), 16);
		// str_name is the title passed to the brand picker, and the toast shown when a step button
		// is pressed before a brand is chosen.
		switch (type) {
		case 0x01:
			str_name = context.getResources().getString(R.string.select)
					+ context.getResources().getString(R.string.provinces);
			break;
		case 0x02:
			str_name = context.getResources().getString(R.string.select)
					+ context.getResources().getString(R.string.TV_brand);
			break;
		case 0x07:
			str_name = context.getResources().getString(R.string.check_airtype);
			break;
		case 0x0A:
			str_name = context.getResources().getString(R.string.check_airtype);
			break;
		}

		findView();
		judgeType();

		dialogWithWaitTip = new DialogWithWaitTip(context, context.getResources().getString(R.string.isgetting));
		dialogWithWaitTip.show();

		// The SDK identifies this installation by the device id with a fixed prefix.
		deviceId = "acmehome_" + device.getId();
		YkanSDKManager.init(this, appID, deviceId);

		// The SDK reports its results by posting Messages to handler, so every reply is handled in
		// one place.
		ykanInterfaceImpl = new YkanIRInterfaceImpl(handler);
		// The registerDevice call blocks, so it runs off the main thread. Its reply arrives
		// through handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ykanInterfaceImpl.registerDevice();
			}
		}).start();

		// A message with arg1 9 is treated like a device reply: the retry count resets and the
		// upload moves on to the next key.
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				if (msg.arg1 == 9) {
					repeatNum = 0;
					uploadCodeIndex++;
					uploadCode();
				}
			}
		});
	}

	private void findView() {
		layout_name = (LinearLayout) this.findViewById(R.id.layout_name);
		img_start = (ImageView) this.findViewById(R.id.img_start);

		tv_start = (TextView) this.findViewById(R.id.tv_start);
		txt_name = (TextView) this.findViewById(R.id.txt_name);
		tv_room = (TextView) this.findViewById(R.id.tv_room);
		txt_tip1 = (TextView) this.findViewById(R.id.txt_tip1);
		txt_tip2 = (TextView) this.findViewById(R.id.txt_tip2);
		txt_tip3 = (TextView) this.findViewById(R.id.txt_tip3);

		// Categories other than 0x01, 0x02 and 0x07 keep the texts set in the layout.
		switch (type) {
		case 0x01:
			txt_name.setText(context.getResources().getString(R.string.select)
					+ context.getResources().getString(R.string.provinces));

			txt_tip1.setText(context.getResources().getString(R.string.tip25));
			txt_tip2.setText(context.getResources().getString(R.string.tip27));
			txt_tip3.setText("");
			break;
		case 0x02:
			txt_name.setText(context.getResources().getString(R.string.select)
					+ context.getResources().getString(R.string.TV_brand));

			txt_tip1.setText(context.getResources().getString(R.string.tip26));
			txt_tip2.setText(context.getResources().getString(R.string.tip27));
			txt_tip3.setText("");
			break;
		case 0x07:
			txt_name.setText(context.getResources().getString(R.string.check_airtype));

			txt_tip1.setText(context.getResources().getString(R.string.tip3));
			txt_tip2.setText(context.getResources().getString(R.string.tip4));
			txt_tip3.setText(context.getResources().getString(R.string.tip5));
			break;
		}
	}

	private void judgeType() {
		if (device == null)
			return;
		// tranDevice is only assigned for device type 0x20. judgesend writes its frame into
		// tranDevice.
		if (device.getType() == 0x20) {
			tranDevice = (TranDevice) device;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.btn_save:
			// Save needs at least one candidate to have been sent, so that currentIndex points at
			// a remote.
			if (currentIndex < 0)
				break;
			DialogWithOkAndCancel dialogWithOk = new DialogWithOkAndCancel(context,
					context.getResources().getString(R.string.tip),
					context.getResources().getString(R.string.device_responding),
					context.getResources().getString(R.string.str_cancel),
					context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {

						@Override
						public void Callback() {
							// Cancelling this sync dialog clears isUpLoad and the index, so the
							// next uploadCode call ends the chain. The dialog cannot be dismissed
							// with the back key.
							dialogWithWaitTip = new DialogWithWaitTip(context,
									context.getResources().getString(R.string.being_synchronized),
									new com.prirolia.dialog.DialogWithWaitTip.CallBackListener() {

										@Override
										public void CallBack() {
											isUpLoad = false;
											uploadCodeIndex = 0;
										}
									});
							dialogWithWaitTip.setCancelable(false);
							dialogWithWaitTip.show();

							new Thread(new Runnable() {

								@Override
								public void run() {
									// Asks for the full key set of the candidate being shown. The
									// reply is handled in case 4, which starts the upload.
									ykanInterfaceImpl.getRemoteDetails(
											array_code.get(currentIndex).getRid(), 1);
								}
							}).start();
						}
					});
			dialogWithOk.show();
			break;
		case R.id.layout_name:
			// Stepping stops before the brand picker opens. The picker gets the brand list from
			// case 2, and its result comes back in onActivityResult with request code 1.
			stop();
			Intent intent = new Intent(context, Omnipotent_selectBrandActivity.class);
			intent.putExtra("name", str_name);
			intent.putExtra("brandResult", brandResult);
			startActivityForResult(intent, 1);
			break;
		case R.id.img_down:
			if (isGet == false) {
				Util.showToast(context, str_name);
				return;
			}
			// Stops any timer stepping before moving one candidate forward by hand.
			stop();
			down();

			break;
		case R.id.img_start:
			if (isGet == false) {
				Util.showToast(context, str_name);
				return;
			}
			// Toggles automatic stepping on or off.
			start();
			break;
		case R.id.img_up:
			if (isGet == false) {
				Util.showToast(context, str_name);
				return;
			}
			stop();
			up();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取上一级传过来的device值
	 */
	private void initData() {
		try {
			if (device_id != null) {
				// Locks the shared device list while it is searched, then takes the first entry
				// whose id equals device_id.
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				// A null id leaves device null, so onCreate finishes the activity.
				Util.showToast(context, context.getResources().getString(R.string.er113));
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (data == null)
				return;
			try {
				// The picker returns the chosen Brand under the "data" extra. isGet then unlocks
				// the step buttons.
				final Brand brand = (Brand) data.getSerializableExtra("data");
				txt_name.setText(brand.getName());
				isGet = true;
				dialogWithWaitTip = new DialogWithWaitTip(context,
						context.getResources().getString(R.string.isgetting));
				dialogWithWaitTip.show();
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Requests the remotes matched for this brand and category. The reply is
						// handled in case 3.
						ykanInterfaceImpl.getRemoteMatched(brand.getBid(), type, 4, 1);
					}
				}).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Handles the responses of the Ykan IR service */
	private Handler handler = new Handler() {
		// The handler is created during construction on the main thread, so it runs there. It
		// still posts UI work through runOnUiThread or a main-looper Handler.
		public void handleMessage(Message msg) {

			JsonParser jsonParser = new JsonParser();

			// Replies 2 and 3 switch the wait dialog to a success text. It is dismissed one second
			// later, after the switch.
			if (msg.what == 2 || msg.what == 3) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dialogWithWaitTip != null && !dialogWithWaitTip.isNull()) {
							dialogWithWaitTip.seText(context.getResources().getString(R.string.grab)
									+ context.getResources().getString(R.string.success));
							dialogWithWaitTip.setImage(true);
						}
					}
				});
			} else if (msg.what == 1) {
				dialogWithWaitTip.cancel();
			}

			switch (msg.what) {
			// Brands have arrived, so the retry countdown started by case 0 is no longer needed.
			case 2:// 获取品牌
				if (timecount2 != null) {
					timecount2.cancel();
					timecount2 = null;
				}
				brandResult = (BrandResult) jsonParser.parseObjecta(msg.obj.toString(), BrandResult.class);
				break;
			// Builds a fresh candidate list. For each of the getSm() remotes, it keeps only the
			// category's test key.
			case 3:// 获取遥控器列表
				matchRemoteControlResult = (MatchRemoteControlResult) jsonParser.parseObjecta(msg.obj.toString(),
						MatchRemoteControlResult.class);
				array_code = new ArrayList<OmnipotentCodeDean>();
				for (int i = 0; i < matchRemoteControlResult.getSm(); i++) {

					for (Map.Entry<String, KeyCode> entry : matchRemoteControlResult.getRs().get(i).getRcCommand()
							.entrySet()) {
						KeyCode keyCode = entry.getValue();
						if (omnipotentDean.getType().equals("01")) {
							if (entry.getKey().equals("ok")) {
								OmnipotentCodeDean omnipotentCodeDean = new OmnipotentCodeDean();
								omnipotentCodeDean.setRid(matchRemoteControlResult.getRs().get(i).getRid());// Rid
								omnipotentCodeDean.setVersion(matchRemoteControlResult.getRs().get(i).getVersion());// Version
								omnipotentCodeDean.setRmodel(matchRemoteControlResult.getRs().get(i).getRmodel());// RModel
								// Zip is stored with a leading "0", so a zip of 1 becomes "01".
								// judgesend appends it as it stands.
								omnipotentCodeDean.setZip("0" + matchRemoteControlResult.getRs().get(i).getZip());// Zip
								omnipotentCodeDean.setKn(entry.getKey());
								omnipotentCodeDean.setSrcCode(keyCode.getSrcCode());
								array_code.add(omnipotentCodeDean);
							}
						} else if (omnipotentDean.getType().equals("02") || omnipotentDean.getType().equals("0A")) {// TV、DVB
							if (entry.getKey().equals("power")) {
								OmnipotentCodeDean omnipotentCodeDean = new OmnipotentCodeDean();
								omnipotentCodeDean.setRid(matchRemoteControlResult.getRs().get(i).getRid());// Rid
								omnipotentCodeDean.setVersion(matchRemoteControlResult.getRs().get(i).getVersion());// Version
								omnipotentCodeDean.setRmodel(matchRemoteControlResult.getRs().get(i).getRmodel());// RModel
								omnipotentCodeDean.setZip("0" + matchRemoteControlResult.getRs().get(i).getZip());// Zip
								omnipotentCodeDean.setKn(entry.getKey());
								omnipotentCodeDean.setSrcCode(keyCode.getSrcCode());
								array_code.add(omnipotentCodeDean);
							}
						} 
						else if (omnipotentDean.getType().equals("07")) {
							if (entry.getKey().equals("on")) {
								OmnipotentCodeDean omnipotentCodeDean = new OmnipotentCodeDean();
								omnipotentCodeDean.setRid(matchRemoteControlResult.getRs().get(i).getRid());// Rid
								omnipotentCodeDean.setVersion(matchRemoteControlResult.getRs().get(i).getVersion());// Version
								omnipotentCodeDean.setRmodel(matchRemoteControlResult.getRs().get(i).getRmodel());// RModel
								omnipotentCodeDean.setZip("0" + matchRemoteControlResult.getRs().get(i).getZip());// Zip
								omnipotentCodeDean.setKn(entry.getKey());
								omnipotentCodeDean.setSrcCode(keyCode.getSrcCode());
								array_code.add(omnipotentCodeDean);
							}
						}
					}
				}
				// Remotes that lack the test key add nothing, so the list can be shorter than
				// getSm(). The display starts at 0/N.
				if (array_code.size() > 0) {
					setCurrentProgress(0);
				}
				break;
			// Code "10004" shows a failure text and closes the dialog after one second. If the
			// reply cannot be read as JSON, the handler returns without uploading.
			case 4:// 获取遥控器详情
				try {
					if (msg != null && msg.obj != null && msg.obj.toString() != null) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						String code = obj.getString("code");
						if (code != null && code.equals("10004") && dialogWithWaitTip != null) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									dialogWithWaitTip.seText(context.getResources().getString(R.string.fail));
								}
							});

							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									dialogWithWaitTip.cancel();
								}
							}, 1000);
							return;
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					return;
				}
				// Gson needs the TypeToken to parse a generic List<RemoteControl>.
				Type listType = new TypeToken<List<RemoteControl>>() {
				}.getType();
				listResult = (List<RemoteControl>) jsonParser.parseObjecta(msg.obj.toString(), listType);
				// A null parse result shows the same failure text and closes the dialog after one
				// second.
				if (listResult == null) {
					if (dialogWithWaitTip != null) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {

							@Override
							public void run() {
								dialogWithWaitTip.seText(context.getResources().getString(R.string.fail));
							}
						});
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								dialogWithWaitTip.cancel();
							}
						}, 1000);
					}
					return;
				}
				version = listResult.get(0).getVersion();
				omnipotentDean.setCode_version(String.valueOf(version));
				// A new list is built, so a second save starts from an empty key set.
				omnipotentKeyDeanList = new ArrayList<OmnipotentKeyDean>();

				// Each key of rcCommand becomes one upload entry, holding the "src" field of its
				// JSON value. Then the upload starts at index 0.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							JSONObject jsonRCCommand = new JSONObject(listResult.get(0).getRcCommand());
							Iterator<String> iterator = jsonRCCommand.keys();
							while (iterator.hasNext()) {
								String key = iterator.next();
								String value = jsonRCCommand.getString(key);
								OmnipotentKeyDean omnipotentKeyDean = new OmnipotentKeyDean();
								omnipotentKeyDean.setVersion(version);
								omnipotentKeyDean.setKey(key);
								omnipotentKeyDean.setKeyCode((new JSONObject(value)).getString("src"));
								omnipotentKeyDeanList.add(omnipotentKeyDean);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						isUpLoad = true;
						uploadCodeIndex = 0;
						uploadCode();
					}
				}).start();
				break;
			// Requests the brands again and allows 10 seconds for a reply. Case 2 cancels the
			// countdown, otherwise TimeCount2.onFinish asks again.
			case 0:// 错误码重发
				new Thread(new Runnable() {

					@Override
					public void run() {
						ykanInterfaceImpl.getBrandsByType(type);
					}
				}).start();
				if (timecount2 != null) {
					timecount2.cancel();
					timecount2 = null;
				}
				timecount2 = new TimeCount2(10000, 1000);
				timecount2.start();
				break;
			default:
				break;
			}

			// The one-second delay keeps the success text from the earlier branch on screen before
			// the dialog closes.
			if (msg.what == 2 || msg.what == 3) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

					@Override
					public void run() {
						if (dialogWithWaitTip != null) {
							dialogWithWaitTip.cancel();
							dialogWithWaitTip = null;
						}
					}
				}, 1000);
			}
		}
	};

	/**
	 * progress counts from 1. For example, progress 3 with 10 candidates shows "…:3/10 - "
	 * followed by the Rmodel of array_code[2]. With 0, only "…:0/10" is shown.
	 */
	public void setCurrentProgress(final int progress) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String schedule = context.getResources().getString(R.string.schedule) + ":" + progress + "/"
						+ array_code.size();
				if (progress > 0) {
					schedule += " - " + array_code.get(progress - 1).getRmodel();
				}
				tv_room.setText(schedule);
			}
		});
	}

	/**
	 * The first tick runs down() at once, then every 2.5 seconds on the Timer thread. The null
	 * check keeps a single timer at a time.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			TimerTask lanrestart = new TimerTask() {
				@Override
				public void run() {
					down();
				}
			};
			timer.schedule(lanrestart, 0, 2500);
		}
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void start() {
		isSearch = !isSearch;
		if (isSearch) {
			// Starting again resets to -1, so the first tick sends candidate 0.
			currentIndex = -1;
			tv_start.setText(this.getResources().getString(R.string.stop));
			img_start.setSelected(true);

			startTimer();

		} else {
			tv_start.setText(this.getResources().getString(R.string.start));
			img_start.setSelected(false);

			cancelTimer();
		}
	}

	public void up() {
		// Stepping below the first candidate stops stepping and leaves currentIndex at -1, so save
		// is ignored until a candidate is sent again.
		currentIndex--;
		if (currentIndex < 0) {
			currentIndex = -1;
			stop();
			return;
		}

		judgesend();

	}

	public void down() {
		currentIndex++;
		// Going past the end stops on the last index without sending it again. For example, with 5
		// candidates, index 5 is set back to 4.
		if (currentIndex >= array_code.size()) {
			currentIndex = array_code.size() - 1;
			stop();
			return;
		}

		judgesend();

	}

	public void stop() {
		isSearch = false;
		cancelTimer();
		// stop() can be called from the Timer thread through down(), so the view changes are
		// posted to the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				tv_start.setText(getRes(R.string.start));
				img_start.setSelected(false);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("匹配");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		// Clearing isUpLoad, the Timer and both countdowns keeps later callbacks from sending once
		// the activity is gone.
		isSearch = false;
		isUpLoad = false;
		cancelTimer();
		if (timecount2 != null) {
			timecount2.cancel();
			timecount2 = null;
		}
		if (timecount != null) {
			timecount.cancel();
			timecount = null;
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		isSearch = false;
		cancelTimer();
		finish();
	}

	/**
	 * Builds an "A3" test frame for the current candidate, in this order: id, category, code_sign,
	 * "0", version, zip, key byte count in hex, then the source code. For example, a 64-character
	 * source code gives a count of 32, written "20". Counts below 16 give a single hex digit.
	 */
	private void judgesend() {
		if (currentIndex < 0)
			return;

		setCurrentProgress(currentIndex + 1);
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append("A3");
		mStringBuffer.append(omnipotentDean.getId());// 全能设备ID
		mStringBuffer.append(omnipotentDean.getType());// 设备类型
		mStringBuffer.append(omnipotentDean.getCode_sign());// 码标识
		mStringBuffer.append("0");// 版本号
		mStringBuffer.append(array_code.get(currentIndex).getVersion());
		mStringBuffer.append(array_code.get(currentIndex).getZip());
		String ckeylength = Integer.toHexString(array_code.get(currentIndex).getSrcCode().length() / 2);
		mStringBuffer.append(ckeylength);
		mStringBuffer.append(array_code.get(currentIndex).getSrcCode());

		tranDevice.setDevdata(mStringBuffer.toString());
		CMD08_ControlDevice cmd08 = new CMD08_ControlDevice(tranDevice);
		sendData(checkIsNet(device), cmd08);
	}

	/**
	 * 上传码
	 */
	private void uploadCode() {
		// Sends the key at uploadCodeIndex while uploading and keys remain. Otherwise it closes
		// the sync dialog, so the final reply ends the sync.
		if (isUpLoad == true && (omnipotentKeyDeanList == null || uploadCodeIndex != omnipotentKeyDeanList.size())) {
			// Restarts the 3-second reply timeout on the main looper before each send. TimeCount
			// then resends this key if no reply advances the index in time.
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					if (timecount != null) {
						timecount.cancel();
						timecount = null;
					}
					timecount = new TimeCount(3000, 1000);
					timecount.start();
				}
			});

			new Thread(new Runnable() {

				@Override
				public void run() {
					// This local cast of device hides the tranDevice field within this method.
					TranDevice tranDevice = (TranDevice) device;

					StringBuffer devicestate = new StringBuffer("A4");
					devicestate.append(omnipotentDean.getId());// 全能设备ID
					devicestate.append(omnipotentDean.getType());// 设备类型
					devicestate.append(omnipotentDean.getCode_sign());// 码标识
					devicestate.append("0" + omnipotentDean.getCode_version());// 版本号

					// The key count and serial are written as 4 hex digits with leading zeros. For
					// example, 300 keys give "12c", which becomes "012c".
					String keycount = Integer.toHexString(omnipotentKeyDeanList.size());
					if (keycount.length() == 1) {
						keycount = "000" + keycount;
					} else if (keycount.length() == 2) {
						keycount = "00" + keycount;
					} else if (keycount.length() == 3) {
						keycount = "0" + keycount;
					}
					devicestate.append(keycount);// 键总数

					String keyserial = Integer.toHexString(uploadCodeIndex);
					if (keyserial.length() == 1) {
						keyserial = "000" + keyserial;
					} else if (keyserial.length() == 2) {
						keyserial = "00" + keyserial;
					} else if (keyserial.length() == 3) {
						keyserial = "0" + keyserial;
					}
					devicestate.append(keyserial);// 键序列号

					OmnipotentKeyDean omnipotentKeyDean = omnipotentKeyDeanList.get(uploadCodeIndex);
					// The category decides how the key is encoded: "01", "02" and "0A" use the
					// TV/DVB helper, and "07" uses the air-conditioner helper together with
					// version.
					if (omnipotentDean.getType().equals("01") || omnipotentDean.getType().equals("02")
							|| omnipotentDean.getType().equals("0A")) {
						// 电视、DVB
						devicestate = OmnipotentTVorDVBUtil.uploadCodeMethod(omnipotentKeyDean, devicestate);
					} else if (omnipotentDean.getType().equals("07")) {
						// 空调
						devicestate = OmnipotentAirUtil.uploadCodeMethod(version, omnipotentKeyDean, devicestate);
					}

					// The key code length is written in bytes, in hex and without padding: half
					// the number of hex characters in the key code.
					devicestate.append(Integer.toHexString(omnipotentKeyDean.getKeyCode().length() / 2));// 键码值长度
					devicestate.append(omnipotentKeyDean.getKeyCode());// 键码值

					tranDevice.setDevdata(devicestate.toString());

					if (dialogWithWaitTip != null) {
						runOnUiThread(new Runnable() {
							public void run() {
								// The dialog shows the zero-based index of the key being sent over
								// the total, for example "0 / 25" for the first key.
								dialogWithWaitTip.seText(uploadCodeIndex + " / " + omnipotentKeyDeanList.size());
							}
						});
					}

					send(tranDevice);
				}
			}).start();
		} else {
			if (dialogWithWaitTip != null) {
				dialogWithWaitTip.cancel();
				dialogWithWaitTip = null;
			}
		}
	}

	/**
	 * Tells sendData whether the command still has to go through PublicCmdHelper after the LAN
	 * path has been tried.
	 */
	boolean isSend = true;

	/**
	 * 重新发送
	 */
	Boolean isRepeat = false;

	/**
	 * Countdown for the brand request started in handler case 0. Its 1-second ticks do nothing.
	 */
	class TimeCount2 extends CountDownTimer {
		public TimeCount2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			if (!isRepeat) {
				// Requests the brands once more. This countdown does not restart itself, so the
				// next retry only comes from another case 0 message.
				new Thread(new Runnable() {

					@Override
					public void run() {
						ykanInterfaceImpl.getBrandsByType(type);
					}
				}).start();
			} else {
				if (timecount2 != null) {
					timecount2.cancel();
					timecount2 = null;

					Util.showToast(context,
							context.getResources().getString(R.string.grab)
									+ context.getResources().getString(R.string.fail));

					finish();
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * 重新发送
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * uploadCode creates it with 3000 ms. Only onFinish does any work.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// Resends the current key at most 4 more times, five attempts in all. After that the
			// counter resets and the sync is reported as failed. The counter is also reset
			// whenever a reply advances to the next key.
			if (repeatNum < 4) {
				repeatNum++;
				uploadCode();
			} else {
				repeatNum = 0;

				// Once the retries run out, the failure is shown in the dialog, if there is one,
				// and the dialog closes after one second.
				if (dialogWithWaitTip != null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dialogWithWaitTip.setImage(false);
							dialogWithWaitTip.seText(context.getResources().getString(R.string.synchronized_fail));

							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									dialogWithWaitTip.cancel();
								}
							}, 1000);
						}
					});
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Tries the device's LAN socket first. If it is connected, the command goes out at once. If
	 * not, the command is kept in noSendCmd and a connection to the device IP on port 220 starts
	 * on a background thread. With no socket, no IP or a null device, the command goes through
	 * PublicCmdHelper instead.
	 */
	public void sendData(Device device, CMD08_ControlDevice noSendCmd) {
		if (device != null) {
			lanSocketClient = GlobalData.tcps.get(device.getId());
			if (lanSocketClient != null) {
				isSend = false;
				lanSocketClient.setCommandListener(this);
				if (!lanSocketClient.isConnected()) {
					this.noSendCmd = noSendCmd;
					// 连接服务器
					for (int i = 0; i < GlobalData.infos.size(); i++) {
						Device findDevice = GlobalData.infos.get(i);
						// 寻找有没有针对此设备Id的设备信息，有就进入发送,否则直接转标准设备发送
						if (findDevice.getId().equals(this.device.getId())) {
							if (findDevice.getNetinfo() != null && findDevice.getNetinfo().getDevip() != null
									&& !findDevice.getNetinfo().getDevip().equals("")) {
								// 替换下锁定的tcpsocket的连接ip
								lanSocketClient.setHost(findDevice.getNetinfo().getDevip());
								lanSocketClient.setPort(220);
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											lanSocketClient.connect();
										} catch (Throwable e) {
											e.printStackTrace();
										}
									}
								}).start();
								break;
							} else {
								isSend = true;
								break;
							}
						}
					}
				} else {
					lanSocketClient.send(noSendCmd);
				}
			} else {
				isSend = true;
			}
		} else {
			isSend = true;
		}

		// If the public connection is down, a reconnect starts, an error toast is shown, and
		// stepping is reset so the next start begins at candidate 0.
		if (isSend) {
			if (PublicCmdHelper.getInstance().isConnected()) {
				PublicCmdHelper.getInstance().sendCmd(noSendCmd);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PublicCmdHelper.getInstance().initConnected();

						Util.showToast(context, context.getResources().getString(R.string.er0));

						stop();
						currentIndex = -1;
					}
				});
			}
			isSend = false;
		}
	}

	/**
	 * 接收设备发送的数据
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		// Any control reply from this device counts as the acknowledgement for the current key.
		// The upload moves to the next key, and when no upload is running, this only closes the
		// dialog.
		if (device_id.equals(event.getDevice().getId())) {
			repeatNum = 0;
			uploadCodeIndex++;
			uploadCode();
		}
	}

	/**
	 * 设备状态变更event
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		// A status change from this device is treated the same way as a control reply, and also
		// moves the upload on by one key.
		if (device_id.equals(event.getDevice().getId())) {
			repeatNum = 0;
			uploadCodeIndex++;
			uploadCode();
		}
	}
}
