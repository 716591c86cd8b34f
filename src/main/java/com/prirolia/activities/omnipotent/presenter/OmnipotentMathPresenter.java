/*
 * Finds a matching remote-control code set for a device and pushes it to the device, using the SDK
 * object ykanInterfaceImpl. The flow runs registerDevice, then getBrandsByType, then
 * getRemoteMatched for a chosen brand, then stepping through candidate codes with start, up and
 * down, and finally getRemoteDetails, which downloads the full key set so it can be uploaded one
 * key at a time. SDK calls run on new threads, JSON replies are parsed in handler, and progress is
 * shown through handler_progress. CountDownTimers managed through handler_other retry the brand
 * query and each key upload, while currentIndex, uploadCodeIndex and repeatNum hold the state
 * these paths share.
 */
package com.prirolia.activities.omnipotent.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.prirolia.activities.omnipotent.model.IOmnipotentMathModelImpl;
import com.prirolia.activities.omnipotent.model.m.IOmnipotentMathModel;
import com.prirolia.activities.omnipotent.view.IOmnipotentMathView;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.bean.OmnipotentKeyDean;
import com.prirolia.bean.OmnipotentMathCodeDean;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.ykan.JsonParser;
import com.calvirio.sdk.ir.YkanIRInterfaceImpl;
import com.calvirio.sdk.api.YkanSDKManager;
import com.calvirio.sdk.model.Brand;
import com.calvirio.sdk.model.BrandResult;
import com.calvirio.sdk.model.MatchRemoteControlResult;
import com.calvirio.sdk.model.RemoteControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class OmnipotentMathPresenter {

	private Context context;
	private IOmnipotentMathView iOmnipotentMathTVView;
	private IOmnipotentMathModel iOmnipotentMathTVModel;

	private TranDevice tranDevice;
	private OmnipotentDean omnipotentDean;
	private BrandResult brandResult = new BrandResult();
	/**
	 * Candidate codes from the last match reply, stepped through by up, down and the search Timer.
	 */
	private List<OmnipotentMathCodeDean> array_code = new ArrayList<>();
	private List<OmnipotentKeyDean> omnipotentKeyDeanList = new ArrayList<>();

	private String appID = "YOUR_APP_ID";// 必须：appID
	private String deviceId;// 必须：设备码，设备唯一码，建议使用device id，请选取生成实体设备后返回的id,前缀vanhitech_
	private YkanIRInterfaceImpl ykanInterfaceImpl;

	/**
	 * Code-set version, starting at 1 and later replaced by the first downloaded remote's version.
	 */
	private int version = 1;
	private int type;
	/**
	 * Selected candidate in array_code; -1 means none, and the tests and getRemoteDetails return
	 * early in that case.
	 */
	private int currentIndex = -1;
	/**
	 * Position in omnipotentKeyDeanList of the next key to upload.
	 */
	private int uploadCodeIndex = 0;
	private Thread thread;
	/**
	 * Retries already spent on the current key, from 0 to 3.
	 */
	private int repeatNum = 0;
	private boolean isSearch = false;
	private boolean isRepeat = false;
	/**
	 * When true, uploadCode arms the 3 s timeout itself; TimeCountUploadCode sets it false for
	 * retries.
	 */
	private boolean isRepeatTimeStart = true;

	private Timer timer;

	/**
	 * Maps msg.what 0 to 3 onto showProgress(0 to 3) and 4 to 7 onto showSynchronizationProgress(0
	 * to 3), which also gets uploadCodeIndex and the key count; e.g. what 6 at index 2 of 10 keys
	 * calls showSynchronizationProgress(2, 2, 10). The no-argument constructor binds it to the
	 * looper of the thread that builds the presenter.
	 */
	Handler handler_progress = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				iOmnipotentMathTVView.showProgress(0);

				break;
			case 1:
				iOmnipotentMathTVView.showProgress(1);

				break;
			case 2:
				iOmnipotentMathTVView.showProgress(2);

				break;
			case 3:
				iOmnipotentMathTVView.showProgress(3);


				break;
			case 4:
				iOmnipotentMathTVView.showSynchronizationProgress(0, uploadCodeIndex, omnipotentKeyDeanList.size());

				break;
			case 5:
				iOmnipotentMathTVView.showSynchronizationProgress(1, uploadCodeIndex, omnipotentKeyDeanList.size());

				break;
			case 6:
				iOmnipotentMathTVView.showSynchronizationProgress(2, uploadCodeIndex, omnipotentKeyDeanList.size());

				break;
			case 7:
				iOmnipotentMathTVView.showSynchronizationProgress(3, uploadCodeIndex,omnipotentKeyDeanList.size());

				break;

			default:
				break;
			}
		};
	};

	public OmnipotentMathPresenter(Context context, IOmnipotentMathView iOmnipotentMathTVView) {
		this.context = context;
		this.iOmnipotentMathTVView = iOmnipotentMathTVView;
		this.iOmnipotentMathTVModel = new IOmnipotentMathModelImpl();

	}

	public void initData() {
		// tranDevice must be set here before registerDevice, which reads its ID.
		this.tranDevice = (TranDevice) iOmnipotentMathTVModel.initData(iOmnipotentMathTVView.getDeviceID());
		this.omnipotentDean = iOmnipotentMathTVView.getOmnipotentDean();
		// type is parsed as hex, so "0a" becomes 10; a non-hex value throws NumberFormatException
		// before the view is updated.
		this.type = Integer.parseInt(omnipotentDean.getType(),16);
		iOmnipotentMathTVView.setDefaultName(type);
		iOmnipotentMathTVView.changeView(type);

	}

	/** 注册设备 **/
	public void registerDevice() {
		handler_progress.sendEmptyMessage(0);
		// The ykan device code must carry the prirolia_ prefix. registerDevice has to run before
		// any query that uses ykanInterfaceImpl.
		deviceId = "prirolia_" + tranDevice.getId();
		YkanSDKManager.init(context, appID, deviceId);
		// handler is passed to the SDK object, and its cases 2, 3 and 4 parse the JSON text in
		// msg.obj into brands, matches and full code sets.
		ykanInterfaceImpl = new YkanIRInterfaceImpl(handler);
		ykanInterfaceImpl.getDeviceType();

		// Registration runs on a background thread, so this method returns before it completes.
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				ykanInterfaceImpl.registerDevice();

			}
		});
		thread.start();
	}

	/** 查询品牌 **/
	public void getBrandsByType() {
		handler_progress.sendEmptyMessage(0);
		// Message 0 starts both the query thread and the 10 s retry countdown, so both go through
		// one path.
		handler.sendEmptyMessage(0);
	}

	/** 查询遥控器编码吧数量 **/
	public void getRemoteMatched(final Brand brand) {
		iOmnipotentMathTVView.setName(brand.getName());
		handler_progress.sendEmptyMessage(0);

		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Needs registerDevice to have run first, because ykanInterfaceImpl is created
				// there.
				ykanInterfaceImpl.getRemoteMatched(brand.getBid(), type, 4, 1);
			}
		});
		thread.start();
	}

	/** 获取遥控器编码表 **/
	public void getRemoteDetails() {
		// Resets the upload position before downloading; with no candidate selected (-1), nothing
		// is requested.
		uploadCodeIndex = 0;
		if(currentIndex==-1) return;
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				ykanInterfaceImpl.getRemoteDetails(array_code.get(currentIndex).getRid(), 1);
			}
		});
		thread.start();
	}

	/** 搜索密码吧 **/
	public void start() {
		// Turning search on resets currentIndex to -1, so the first timer tick's down() lands on
		// candidate 0.
		isSearch = !isSearch;
		if (isSearch) {
			currentIndex = -1;
			iOmnipotentMathTVView.setSwitch(true);
			startTimer();
		} else {
			iOmnipotentMathTVView.setSwitch(false);
			cancelTimer();
		}
	}

	public void stop() {
		cancelTimer();
		isSearch = false;
		iOmnipotentMathTVView.setSwitch(false);
	}

	public void up() {
		// Stepping below candidate 0 parks the index at -1 and ends the search, so later tests are
		// ignored.
		currentIndex--;
		if (currentIndex < 0) {
			currentIndex = -1;
			stop();
			return;
		}
		judgesend();
	}

	public void down() {
		// Also runs on the search Timer's background thread every 2.5 s. Past the last candidate
		// the index is clamped to size - 1 and the search stops; with an empty list, size - 1 sets
		// it back to -1.
		currentIndex++;
		if (currentIndex >= array_code.size()) {
			currentIndex = array_code.size() - 1;
			stop();
			return;
		}
		judgesend();
	}

	public void setUploadCodeIndex() {
		// Moves on to the next key and clears the retry state, so the next uploadCode arms a fresh
		// 3 s timeout with three retries.
		uploadCodeIndex++;
		isRepeatTimeStart = true;
		repeatNum = 0;
	}

	/** 上传吧 **/
	public void uploadCode() {
		handler_progress.sendEmptyMessage(5);
		// Once the index reaches the key count, e.g. 12 of 12, the upload is marked finished and
		// progress 7 is shown.
		if (uploadCodeIndex < omnipotentKeyDeanList.size()) {
			// The 3 second timeout is armed here only for a fresh key. Retries fired from
			// TimeCountUploadCode clear isRepeatTimeStart, and TimeCountUploadCode restarts the
			// countdown itself through handler_other.
			if (isRepeatTimeStart) {
				handler_other.sendEmptyMessage(3);
			}
			iOmnipotentMathTVModel.uploadCode(tranDevice, omnipotentDean, version, omnipotentKeyDeanList, uploadCodeIndex, new CallBackListenrt_Device() {

				@Override
				public void CallBack(Device device) {
					iOmnipotentMathTVView.Control(device);
				}
			});
		} else {
			iOmnipotentMathTVView.setIsUpLoad(false);
			handler_progress.sendEmptyMessage(7);
		}
	}

	/** 左测试 **/
	public void testLeft() {
		if (currentIndex < 0) return;
		iOmnipotentMathTVModel.testLeft(tranDevice, omnipotentDean, array_code.get(currentIndex), new CallBackListenrt_Device() {

			@Override
			public void CallBack(Device device) {
				iOmnipotentMathTVView.Control(tranDevice);
			}
		});
	}

	/** 右测试 **/
	public void testRight() {
		if (currentIndex < 0) return;
		iOmnipotentMathTVModel.testRight(tranDevice, omnipotentDean, array_code.get(currentIndex), new CallBackListenrt_Device() {

			@Override
			public void CallBack(Device device) {
				iOmnipotentMathTVView.Control(tranDevice);
			}
		});
	}

	/** 开关测试 **/
	public void testSwitch() {
		if (currentIndex < 0) return;
		// Sends the candidate at currentIndex through the same judgesend call used while stepping.
		iOmnipotentMathTVModel.judgesend(tranDevice, omnipotentDean, array_code.get(currentIndex), new CallBackListenrt_Device() {

			@Override
			public void CallBack(Device device) {
				iOmnipotentMathTVView.Control(tranDevice);
			}
		});
	}

	private void judgesend() {
		if (currentIndex < 0) return;
		// The title is updated before sending, so the shown position matches the code being tried.
		setCurrentIndex();
		iOmnipotentMathTVModel.judgesend(tranDevice, omnipotentDean, array_code.get(currentIndex), new CallBackListenrt_Device() {

			@Override
			public void CallBack(Device device) {
				iOmnipotentMathTVView.Control(tranDevice);
			}
		});
	}

	private void setCurrentIndex() {

		// For example, currentIndex 2 of 10 codes gives the schedule text plus ":3/10 - " and that
		// code's model, while -1 gives ":0/10" with no model.
		String loadText = context.getResources().getString(R.string.schedule) + ":" + (currentIndex + 1) + "/" + array_code.size();
		if ((currentIndex + 1) > 0) {
			loadText += " - " + array_code.get(currentIndex).getRmodel();
		}
		iOmnipotentMathTVView.setTitle(loadText);
	}

	private void startTimer() {
		// Only one Timer exists at a time; the first down() fires at once, then every 2500 ms.
		if (timer == null) {
			timer = new Timer();
			TimerTask task = new TimerTask() {
				public void run() {
					down();
				}
			};
			timer.schedule(task, 0, 2500);
		}
	}

	private void cancelTimer() {
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so it is dropped and startTimer builds
			// a new one.
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Owns the two countdowns: 0 cancels both, 1 ends an upload whose retries are used up, 2 stops
	 * the brand retry countdown, and 3 starts the 3 s upload countdown after cancelling any
	 * running one.
	 */
	private Handler handler_other = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (timeCountUploadCode != null) {
					timeCountUploadCode.cancel();
					timeCountUploadCode = null;
				}
				if (timeCountgetBrandsByType != null) {
					timeCountgetBrandsByType.cancel();
					timeCountgetBrandsByType = null;
				}

				break;
			case 1:
				iOmnipotentMathTVView.setIsUpLoad(false);
				if (timeCountUploadCode != null) {
					timeCountUploadCode.cancel();
					timeCountUploadCode = null;
					// The reset and progress 6 happen only if an upload countdown was still held.
					isRepeatTimeStart = true;
					handler_progress.sendEmptyMessage(6);

				}

				break;
			case 2:
				if (timeCountgetBrandsByType != null) {
					timeCountgetBrandsByType.cancel();
					timeCountgetBrandsByType = null;
					handler_progress.sendEmptyMessage(2);
				}
				break;
			case 3:
				if (timeCountUploadCode != null) {
					timeCountUploadCode.cancel();
					timeCountUploadCode = null;
				}
				timeCountUploadCode = new TimeCountUploadCode(3000, 1000);
				timeCountUploadCode.start();
				break;
			default:
				break;
			}
		};

	};

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			JsonParser jsonParser = new JsonParser();
			switch (msg.what) {
			case 0:
				// The query runs on its own thread, while the countdown is created on the main
				// looper.
				new Thread(new Runnable() {
					@Override
					public void run() {
						ykanInterfaceImpl.getBrandsByType(type);
					}
				}).start();
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						if (timeCountgetBrandsByType != null) {
							timeCountgetBrandsByType.cancel();
							timeCountgetBrandsByType = null;
						}
						// If no brand reply cancels it within 10 s, TimeCountgetBrandsByType sends
						// message 0 again.
						timeCountgetBrandsByType = new TimeCountgetBrandsByType(10000, 1000);
						timeCountgetBrandsByType.start();
					}
				});
				break;
			case 2:
				// A brand reply stops the retry countdown before the JSON is parsed into
				// brandResult.
				if (timeCountgetBrandsByType != null) {
					timeCountgetBrandsByType.cancel();
					timeCountgetBrandsByType = null;
				}
				
				brandResult = (BrandResult) jsonParser.parseObjecta(msg.obj.toString(), BrandResult.class);
				handler_progress.sendEmptyMessage(1);
				break;
			case 3:
				MatchRemoteControlResult match = (MatchRemoteControlResult) jsonParser.parseObjecta(msg.obj.toString(), MatchRemoteControlResult.class);
				System.out.println(msg.obj.toString());
				// The list is emptied first, so if parsingMathCode never calls back, array_code
				// stays empty and down() stops at once.
				array_code.clear();
				iOmnipotentMathTVModel.parsingMathCode(type, match, new CallBackListener() {

					@Override
					public void CallBack(List<OmnipotentMathCodeDean> list) {
						array_code = list;
						handler_progress.sendEmptyMessage(1);
						iOmnipotentMathTVView.setIsGet(true);
						// Refreshes the title with the new list size.
						setCurrentIndex();
					}
				});
				
				break;

			case 4:
				List<RemoteControl> matchList = null;
				try {
					// A reply that is a JSON object counts as an error: code "10004" shows the
					// code error, and in every case matchList stays null, so progress 2 is shown.
					// An object without "code" makes getString throw, which leads into the catch.
					if (msg != null && msg.obj != null && msg.obj.toString() != null) {
						JSONObject object = new JSONObject(msg.obj.toString());
						if (object.getString("code").equals("10004")) {
							iOmnipotentMathTVView.showCodeErrer();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// not a JSON object: the response is the list of remote controls
					matchList = (List<RemoteControl>) jsonParser.parseObjecta(msg.obj.toString(), new TypeToken<List<RemoteControl>>() {
					}.getType());
				}
				if (matchList == null || matchList.isEmpty()) {
					handler_progress.sendEmptyMessage(2);

					break;
				}
				// The first remote's version replaces the default 1 and goes both to the model and
				// to every later uploadCode.
				version = matchList.get(0).getVersion();
				iOmnipotentMathTVModel.parsingCompleteCode(version, matchList, new CallBackListener_Complete() {

					@Override
					public void CallBack(List<OmnipotentKeyDean> list) {
						omnipotentKeyDeanList = list;
						// The upload restarts at key 0 with no retries used, and the first key is
						// sent at once.
						uploadCodeIndex = 0;
						repeatNum = 0;
						iOmnipotentMathTVView.setIsUpLoad(true);
						uploadCode();
						handler_progress.sendEmptyMessage(4);
					}
				});

				break;
			}
		};

	};

	class TimeCountUploadCode extends CountDownTimer {
		public TimeCountUploadCode(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			// Retries the same key up to three times: with a 3 s countdown the sends happen at 0,
			// 3, 6 and 9 s. The timeout at 12 s finds repeatNum at 3 and sends message 1 to give
			// up. Clearing isRepeatTimeStart stops uploadCode from arming a second countdown,
			// because message 3 already did.
			if (repeatNum < 3) {
				repeatNum++;
				isRepeatTimeStart = false;
				handler_other.sendEmptyMessage(3);
				uploadCode();
			} else {
				handler_other.sendEmptyMessage(1);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	class TimeCountgetBrandsByType extends CountDownTimer {
		public TimeCountgetBrandsByType(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			// While isRepeat is false, each 10 s timeout sends message 0 again, which repeats the
			// query and restarts this countdown; a brand reply in handler case 2 breaks the loop.
			if (!isRepeat) {
				handler.sendEmptyMessage(0);
			} else {
				handler_other.sendEmptyMessage(2);
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Null whenever no countdown of that kind is running; each is always cancelled before being
	 * replaced, so there is at most one live instance.
	 */
	private TimeCountUploadCode timeCountUploadCode;
	private TimeCountgetBrandsByType timeCountgetBrandsByType;

	public BrandResult getBrandResult() {
		return brandResult;
	}

	public TranDevice getTranDevice() {
		return tranDevice;
	}

	public CallBackListener callBackListener;
	public CallBackListener_Complete callBackListener_complete;
	public CallBackListenrt_Device callBackListenrt_Device;

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	public void setCallBackListener_complete(CallBackListener_Complete callBackListener_complete) {
		this.callBackListener_complete = callBackListener_complete;
	}

	public void setCallBackListenrt_Device(CallBackListenrt_Device callBackListenrt_Device) {
		this.callBackListenrt_Device = callBackListenrt_Device;
	}

	/**
	 * Receives the candidate codes built by parsingMathCode, which the presenter stores as
	 * array_code.
	 */
	public interface CallBackListener {
		void CallBack(List<OmnipotentMathCodeDean> list);
	}

	/**
	 * Receives the full key list from parsingCompleteCode, which becomes omnipotentKeyDeanList.
	 */
	public interface CallBackListener_Complete {
		void CallBack(List<OmnipotentKeyDean> keyDeans);
	}

	/**
	 * Receives the device after a send; every send in the presenter uses it to refresh the view.
	 */
	public interface CallBackListenrt_Device {
		void CallBack(Device device);
	}
	
	/**
	 * Cancels both countdowns through handler_other so they are changed on its thread; the search
	 * Timer is left to stop().
	 */
	public void cancle(){
		handler_other.sendEmptyMessage(0);
	}
}
