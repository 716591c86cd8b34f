/*
 * Drives a live camera screen: it connects to a device through the native bridge, turns its
 * status, parameter, video, H.264 and audio callbacks into view updates, and serves snapshots,
 * local recording, audio monitoring, intercom, presets, resolution and pan control. Callers run
 * getCameraDevice, then getDiD to set strDID, then statrConfig to start services and connect, and
 * init to build the audio pipeline, renderer and gesture detector and to register for play
 * callbacks; onDestroy undoes the services and play registration. Status messages are handed to
 * PPPPMsgHandler; once a device is online, the live stream starts and system parameters are
 * requested. Each video frame is kept in the ppp_* fields and sent to mHandler, which restores the
 * per-device resolution flags and then renders H.264 or decodes JPEG. updateCameraConfigureBean is
 * shared by all paths, and its loading and finished flags hold back video until camera parameters
 * have arrived.
 */
package com.prirolia.activities.camera2.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.prirolia.activities.camera2.model.ICameraVideoModelImpl;
import com.prirolia.activities.camera2.model.m.ICameraVideoModel;
import com.prirolia.activities.camera2.view.ICameraVideoView;
import com.prirolia.bean.PlaceholderBean;
import com.prirolia.bean.UpdateCameraConfigureBean;
import com.prirolia.config.wsdk.AudioPlayer;
import com.prirolia.config.wsdk.BridgeService;
import com.prirolia.config.wsdk.CustomAudioRecorder;
import com.prirolia.config.wsdk.CustomBuffer;
import com.prirolia.camera_config.CustomBufferData;
import com.prirolia.camera_config.CustomBufferHead;
import com.prirolia.config.wsdk.MyRender;
import com.prirolia.databaseutil.DBHelper;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.CameraDevice;
import com.prirolia.service.NetWorkSpeedService;
import com.prirolia.system.R;
import com.prirolia.util.PlaceholderView;
import com.prirolia.util.ResolutionView;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import vstc2.nativecaller.NativeCaller;

/**
 * Registered with BridgeService as both the client and the play listener, it also receives
 * microphone data from CustomAudioRecorder and gestures from the GestureDetector built in init.
 */
public class CameraVideoPresenter  implements BridgeService.IpcamClientInterface,CustomAudioRecorder.AudioRecordResult,BridgeService.PlayInterface,GestureDetector.OnGestureListener{

	private Activity context;
	private ICameraVideoView iCameraVideoView;
	private ICameraVideoModel iCameraVideoModel;
	private CameraDevice cameraDevice;
	/**
	 * Last bitmap decoded from a JPEG frame or converted from a YUV frame, used for snapshots.
	 */
	private Bitmap mBmp;
	/**
	 * Device id passed to every model and native call; set by getDiD or setStrDID, and while it is
	 * null or empty the connect thread in statrConfig returns without connecting.
	 */
	private String strDID;
	private MyRender myRender;
	/**
	 * Created in init; callBackAudioData queues received audio here and audioPlayer plays from the
	 * same buffer.
	 */
	private CustomBuffer customBuffer = null;
	private AudioPlayer audioPlayer = null;
	private CustomAudioRecorder customAudioRecorder = null;
	/**
	 * Shared camera settings: filled by callBackCameraParamNotify, updated by the user setters,
	 * read by mHandler and setCameraParamNotify, and its loading/finished flags gate
	 * callBackVideoData.
	 */
	private UpdateCameraConfigureBean updateCameraConfigureBean = new UpdateCameraConfigureBean();
	/**
	 * Maps a device id to a one-entry map from a resolution name to a flag; addReslution keeps a
	 * single entry per device and getReslution reads it back.
	 */
	private Map<String, Map<Object, Object>> reslutionlist = new HashMap<String, Map<Object,Object>>();
	/**
	 * Preset slots, replaced from the database by the thread started in init; setPresetBitWindow
	 * seeds five empty slots if it is still empty.
	 */
	private ArrayList<PlaceholderBean> PlaceholderList = new ArrayList<PlaceholderBean>();

	/**
	 * Increased for each saved snapshot so files written within the same second get distinct
	 * names.
	 */
	private int picCount = 0;
	/**
	 * Time in milliseconds of the last frame passed to the recorder; the gap to the next frame is
	 * sent as its duration.
	 */
	private long videotime = 0;
	private String stvga1 = "vga1";
	private String stmiddle = "middle";
	private String stmax = "max";
	private String stqvga = "qvga";
	private String stvga = "vga";
	/**
	 * Resolution flags, set from the device code in mHandler, from the stored map in getReslution
	 * or from the resolution window, and passed to ResolutionView.
	 */
	private boolean isvga1 = false;
	private boolean ismiddle = false;
	private boolean ismax = false;
	private boolean isqvga = false;
	private boolean isvga = false;
	/**
	 * True while a ControlDeviceTask runs; onFling starts no new task until it is cleared.
	 */
	private boolean isControlDevice = false;
	
	private boolean isTakepic = false;		//是否拍照
	private boolean isTakeVideo = false;	//是否录像
	private boolean isTakeVudio = false;	//是否开启音频
	private boolean isTakeIntercom = false;	//是否开启对讲
	/**
	 * Works as a busy flag: takePicture sets it and savePicToSDcard clears it in its finally
	 * block, so requests made during a save are dropped.
	 */
	private boolean isPictSave = false;		//是否保存图片
	private boolean isTakeVudioed = false;		//对讲时是否开启音频
	/**
	 * Toggled by each setPresetBitWindow call and cleared when the preset window reports it was
	 * closed.
	 */
	private boolean isShowPlaceholder = false;	//是否显示占位窗口
	/**
	 * Cruise flags reported by PlaceholderView's h_vcruisecallback and handed back to it when the
	 * window is opened again.
	 */
	private boolean isLeftRight = false;
	private boolean isUpDown = false;
	
	/**
	 * Set for each frame from its h264Data value.
	 */
	private boolean isH264 = false;
	private boolean isJpeg = false;
	/**
	 * Latest frame and its size; mHandler, snapshots and preset callbacks read these, so they see
	 * the most recent frame rather than the one current when they were triggered.
	 */
	private byte[] ppp_videobuf;
	private int ppp_width;
	private int ppp_height;
	private int ppp_len;
	
	/**
	 * Kept so onDestroy stops the same services that statrConfig started.
	 */
	private Intent intent_camera,intent_network;
	
	/**
	 * Only creates the model; no connection or buffer exists until statrConfig and init run.
	 */
	public CameraVideoPresenter(Activity context,ICameraVideoView iCameraVideoView) {
		this.context = context;
		this.iCameraVideoView = iCameraVideoView;
		iCameraVideoModel = new ICameraVideoModelImpl();
	}
	
	/**
	 * A null device id shows a toast and leaves cameraDevice unchanged; an exception from the
	 * lookup is printed and returns before the title is set.
	 */
	public void getCameraDevice(){
		try {
			if(iCameraVideoView.getDeviceID()==null){
				Util.showToast(context, context.getResources().getString(R.string.er113));
				return;
			}
			cameraDevice = iCameraVideoModel.getCameraDevice(iCameraVideoView.getDeviceID());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		iCameraVideoView.setTitle(cameraDevice.getName());
	}
	
	/**
	 * Derives strDID from the device found by getCameraDevice, so it must run after it; with no
	 * device strDID stays as it was.
	 */
	public void getDiD(){
		try {
			if(cameraDevice!=null)
				strDID = iCameraVideoModel.getDiD(cameraDevice);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts the bridge and network-speed services, prepares the native layer, registers this
	 * object for status callbacks, and then connects from a new thread.
	 */
	public void statrConfig(){
		intent_camera = new Intent(context, BridgeService.class);
		context.startService(intent_camera);
		
		intent_network = new Intent(context, NetWorkSpeedService.class);
		context.startService(intent_network);
		
		// The native layer gets its fixed init string before Init is called.
		NativeCaller.PPPPInitialOther("ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL");
		
		// Registered before the connection starts, so no early status callback is missed.
		BridgeService.setIpcamClientInterface(this);
		
		NativeCaller.Init();
		
		// The connection call runs on its own thread so the caller returns at once.
		new Thread(new Runnable() {
			public void run() {
				if (strDID == null || strDID.length() == 0) {
					return;
				}
				// The connect variant is picked by a case-insensitive id prefix: an id starting
				// "VSTD" lowercases to "vstd" and takes the extended call with a final argument of
				// 1; ids matching no listed prefix use the plain StartPPPP call.
				if (strDID.toLowerCase().startsWith("vsta")) {

			        NativeCaller.StartPPPPExt(strDID, "admin", "888888", 1, "", "EFGFFBBOKAIEGHJAEDHJFEEOHMNGDCNJCDFKAKHLEBJHKEKMCAFCDLLLHAOCJPPMBHMNOMCJKGJEBGGHJHIOMFBDNPKNFEGCEGCBGCALMFOHBCGMFK",0);

				}else if(strDID.toLowerCase().startsWith("vstd")){
					NativeCaller.StartPPPPExt(strDID, "admin", "888888", 1, "", "HZLXSXIALKHYEIEJHUASLMHWEESUEKAUIHPHSWAOSTEMENSQPDLRLNPAPEPGEPERIBLQLKHXELEHHULOEGIAEEHYEIEK-$$",1);
				}else if(strDID.toLowerCase().startsWith("vste")){
					NativeCaller.StartPPPPExt(strDID, "admin", "888888", 1, "", "EEGDFHBAKKIOGNJHEGHMFEEDGLNOHJMPHAFPBEDLADILKEKPDLBDDNPOHKKCIFKJBNNNKLCPPPNDBFDL",0);
				}else if(strDID.toLowerCase().startsWith("vstf")){
					NativeCaller.StartPPPPExt(strDID, "admin", "888888", 1, "", "HZLXEJIALKHYATPCHULNSVLMEELSHWIHPFIBAOHXIDICSQEHENEKPAARSTELERPDLNEPLKEILPHUHXHZEJEEEHEGEM-$$",1);
				}else{
					NativeCaller.StartPPPP(strDID,"admin","888888",1,"",0);
				}
			}
		}).start();
	}
	
	/**
	 * Closes any socket left by the model, then builds the audio playback and recording objects
	 * and the renderer; an exception is caught with no action, so the steps after it are skipped.
	 */
	public void init(GLSurfaceView glSurfaceView_video){
		try {
			iCameraVideoModel.closeSocket();
			
			customBuffer = new CustomBuffer();
			audioPlayer = new AudioPlayer(customBuffer);
			customAudioRecorder = new CustomAudioRecorder(this);
			
			myRender = new MyRender(glSurfaceView_video);
			iCameraVideoView.setRenderer(myRender);
			
			// The view gets this detector through getGt and feeds it touch events, which reach
			// onFling.
			gt = new GestureDetector(this);
			
			// Play callbacks for video, H.264 and audio arrive only after this registration.
			BridgeService.setPlayInterface(this);
			
			// Presets load off the calling thread; until the assignment runs, PlaceholderList is
			// still the initial empty list.
			new Thread(new Runnable() {
				@Override
				public void run() {
					PlaceholderList = (ArrayList<PlaceholderBean>) DBHelper.getInstance(context).getCameraPlaces();
				}
			}).start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Stops both services, unregisters the play callbacks and lets the model release the device.
	 */
	public void onDestroy() {
		context.stopService(intent_camera);
		context.stopService(intent_network);
		BridgeService.setPlayInterface(null);
		iCameraVideoModel.onDestroy(strDID);
	}
	
	//-------------------------------HandlerMsg-----------------------------------//
	
	public Handler PPPPMsgHandler = new Handler() {
		// Runs on the looper of the thread that created the presenter; msg.what is the type from
		// BSMsgNotifyData and only type 0, connection status, is handled, with param codes 0 to 8
		// shown as toasts or printed.
		public void handleMessage(android.os.Message msg) {
			Bundle bd = msg.getData();
			int msgParam = bd.getInt("msgparam");
			int msgType = msg.what;
			String did = bd.getString("did");
			switch (msgType) {
			case 0:
				switch (msgParam) {
				case 0:
					System.out.println("连接中");
					Util.showToast(context, context.getResources().getString(R.string.pppp_status_connecting));
					break;
				// Code 2 means online: a status query is sent and the live stream is started.
				case 2:
					NativeCaller.TransferMessage(did,"get_status.cgi?loginuse=admin&loginpas=888888&user=admin&pwd=888888",1);
					
					System.out.println("在线");
					iCameraVideoModel.startPPPPLivestream(strDID);
					break;
				case 3:
					System.out.println("连接失败");
					Util.showToast(context, context.getResources().getString(R.string.pppp_status_connect_failed));
					break;
				case 1:
					System.out.println("已连接，正在初始化");
					Util.showToast(context, context.getResources().getString(R.string.pppp_status_initialing));
					break;
				case 4:
					System.out.println("连接已关闭");
					break;
				case 5:
					System.out.println("无效ID");
					Util.showToast(context, context.getResources().getString(R.string.pppp_status_invalid_id));
					break;
				case 6:
					System.out.println("不在线");
					Util.showToast(context, context.getResources().getString(R.string.device_not_on_line));
					break;
				case 7:
					System.out.println("连接超时");
					Util.showToast(context, context.getResources().getString(R.string.pppp_status_connect_timeout));
					break;
				case 8:
					System.out.println("密码错误");
					Util.showToast(context, context.getResources().getString(R.string.pppp_status_pwd_error));
					break;
				// Unknown status codes are only printed.
				default:
					System.out.println("布吉岛");
				}
				// Only after the online code are the device's system parameters requested.
				if(msgParam==2){
					NativeCaller.PPPPGetSystemParams(did, 2);	
				}
				break;
			default:
				break;
			}
		};
	}; 

	/**
	 * what 1 marks an H.264 frame and what 2 a JPEG frame, both sent by callBackVideoData.
	 */
	private Handler mHandler = new Handler() { 
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// With no stored resolution, the device code picks one: 0 sets max, 2 middle, 4 vga1;
			// code 2 sets ismiddle and stores {strDID: {"middle": true}}, while any other code
			// leaves the flags as they were.
			case 1:
				if(reslutionlist.size()==0){
					if(updateCameraConfigureBean.getInt_resolution() == 0){
						ismax = true;
						ismiddle = false;
						isvga1 = false;
						addReslution(stmax, ismax);
						updateCameraConfigureBean.setInt_resolution(0);
					}else if(updateCameraConfigureBean.getInt_resolution() == 2){
						ismax = false;
						ismiddle = true;
						isvga1 = false;
						addReslution(stmiddle, ismiddle);
						updateCameraConfigureBean.setInt_resolution(2);
					}else if(updateCameraConfigureBean.getInt_resolution() == 4){
						ismax = false;
						ismiddle = false;
						isvga1 = true;
						addReslution(stvga1, isvga1);
						updateCameraConfigureBean.setInt_resolution(4);
					}
				}else{
					// The map may hold entries for other devices only, so this device's entry is
					// looked up before falling back to the device code.
					boolean isOk = reslutionlist.containsKey(strDID);
					if(isOk){
						getReslution();
					}else{
						if(updateCameraConfigureBean.getInt_resolution() == 0){
							ismax = true;
							ismiddle = false;
							isvga1 = false;
							addReslution(stmax, ismax);
							updateCameraConfigureBean.setInt_resolution(0);
						}else if(updateCameraConfigureBean.getInt_resolution() == 2){
							ismax = false;
							ismiddle = true;
							isvga1 = false;
							addReslution(stmiddle, ismiddle);
							updateCameraConfigureBean.setInt_resolution(2);
						}else if(updateCameraConfigureBean.getInt_resolution() == 4){
							ismax = false;
							ismiddle = false;
							isvga1 = true;
							addReslution(stvga1, isvga1);
							updateCameraConfigureBean.setInt_resolution(4);
						}
					}
				}
				// Rendering runs on a new thread and reads the ppp_* fields when it starts, which
				// may already hold a newer frame.
				new Thread(new Runnable() {
					@Override
					public void run() {
						myRender.writeSample(ppp_videobuf, ppp_width, ppp_height);
					}
				}).start();
				break;
				
			// For JPEG frames code 1 selects vga and code 0 selects qvga; other codes store
			// nothing.
			case 2:
				if(reslutionlist.size()==0){
					if (updateCameraConfigureBean.getInt_resolution() == 1) {
						isvga = true;
						isqvga = false;
						addReslution(stvga, isvga);
					} else if(updateCameraConfigureBean.getInt_resolution() == 0){
						isqvga = true;
						isvga = false;
						addReslution(stqvga, isqvga);
					} 
				}else{
					boolean isOk = reslutionlist.containsKey(strDID);
					if(isOk){
						getReslution();
					}else{
						if (updateCameraConfigureBean.getInt_resolution() == 1) {
							isvga = true;
							isqvga = false;
							addReslution(stvga, isvga);
						} else if(updateCameraConfigureBean.getInt_resolution() == 0){
							isqvga = true;
							isvga = false;
							addReslution(stqvga, isqvga);
						} 
					}
				}
				// Decodes ppp_len bytes of the JPEG frame; if decoding gives null the handler
				// returns and no snapshot is taken.
				mBmp = BitmapFactory.decodeByteArray(ppp_videobuf, 0, ppp_len);
				if (mBmp == null)
					return;
				// JPEG path snapshot; the flag is cleared so only one picture is taken per
				// request.
				if (isTakepic) {
					takePicture(mBmp);
					isTakepic = false;
				}
				
				break;
			}
		}
	};
	
	@Override
	public void BSSnapshotNotify(String did, byte[] bImage, int len) {
	}
	
	@Override
	public void callBackMessageNotify(String did, int msgType, int param) {
	}

	@Override
	public void callBackUserParams(String did, String user1, String pwd1,
			String user2, String pwd2, String user3, String pwd3) {
	}

	@Override
	public void CameraStatus(String did, int status) {
	}
	
	@Override
	public void BSMsgNotifyData(String did, int type, int param) {
		// Packs the native status into a Bundle so it is handled on PPPPMsgHandler's looper rather
		// than on the calling thread.
		Bundle bd = new Bundle();
		Message msg = PPPPMsgHandler.obtainMessage();
		msg.what = type;
		bd.putInt("msgparam", param);
		bd.putString("did", did);
		msg.setData(bd);
		PPPPMsgHandler.sendMessage(msg);
	}
	
	//-------------------------------HandlerMsg  END-----------------------------------//

	//-------------------------------摄像头回调-----------------------------------//
	
	/**
	 * 设置摄像头参数回调
	 */
	@Override
	public void callBackCameraParamNotify(String did, int resolution, int brightness,
			int contrast, int hue, int saturation, int flip, int mode) {
		// Setting both flags opens the gate in callBackVideoData, so video starts flowing only
		// after parameters arrive.
		updateCameraConfigureBean.setLoading(true);
		updateCameraConfigureBean.setFinished(true);
		updateCameraConfigureBean.setInt_resolution(resolution);		//分辨率
		updateCameraConfigureBean.setInt_brightness(brightness);		//亮度
		updateCameraConfigureBean.setInt_contrast(contrast);			//对比度
		updateCameraConfigureBean.setInt_hue(hue);						//色度
		updateCameraConfigureBean.setInt_saturation(saturation);		//饱和度
		updateCameraConfigureBean.setInt_flip(flip);					//翻转
		updateCameraConfigureBean.setInt_mode(mode);
		// A mode of 0 makes the model call setElectricalMode for this device.
		if(mode == 0){
			iCameraVideoModel.setElectricalMode(strDID);
		}
		// Posted to the main looper so the progress view is hidden and the controls are refreshed
		// on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				iCameraVideoView.hideProgress();
			    setCameraParamNotify();
			}
		});
	}
	
	/**
	 * 接收视频流回调
	 */
	@Override
	public void callBackVideoData(byte[] videobuf, final int h264Data, 
			final int len, final int width, final int height) {
		// Frames are dropped until both flags are true; setLoading(false) from the view pauses
		// video in the same way.
		if (!updateCameraConfigureBean.isLoading())
            return;
		if (!updateCameraConfigureBean.isFinished())	//判断是否在回调摄像头参数，先执行这个
			return;
		// Only the array reference is kept, so later readers see whatever this array holds when
		// they run.
		ppp_videobuf = videobuf;
		ppp_width = width;
		ppp_height = height;
		ppp_len = len;
		
		// h264Data equal to 1 selects handler case 1; any other value is treated as JPEG and
		// selects case 2.
		new Thread(new Runnable() {
			public void run() {
				if(h264Data == 1){
					isH264 = true;
					isJpeg = false;
					mHandler.sendEmptyMessage(1);
				}else{
					isH264 = false;
					isJpeg = true;
					mHandler.sendEmptyMessage(2);
				}
			}
		}).start();
		// YUV snapshot path: RGB565 uses two bytes per pixel, so a 640x480 frame needs 614400
		// bytes; the flag is cleared first so the next frame does not capture again.
		if(isTakepic){
			isTakepic = false;
			byte[] outdata = new byte[width*height*2];
			NativeCaller.YUV4202RGB565(videobuf, outdata, width, height);
			ByteBuffer buffer = ByteBuffer.wrap(outdata);
			mBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			mBmp.copyPixelsFromBuffer(buffer);
			takePicture(mBmp);
		}
		
		// While recording, the gap since the previous frame is sent with the frame; frames at 1000
		// ms and 1040 ms give 40, and the value is cast to int.
		if(isTakeVideo){
			long current_time = new Date().getTime();
			int take_time = (int)(current_time - videotime);
			Log.d("tag", "play  tspan:"+take_time);
			videotime = current_time;
			iCameraVideoView.setVideoRecordData(2, videobuf, width, height, take_time);
		}
			
	}
	
	@Override
	public void callBackH264Data(byte[] h264Frame, int type, int size) {
		// Raw H.264 frames are timed the same way; their type and size take the slots used for the
		// frame kind and width, with 0 as height.
		if(isTakeVideo){
			long current_time = new Date().getTime();
			int take_time = (int)(current_time - videotime);
			videotime = current_time;
			iCameraVideoView.setVideoRecordData(type, h264Frame, size, 0, take_time);
		}
	}
	
	/**
	 * 接受音频流回调
	 */
	@Override
	public void callBackAudioData(byte[] pcm, int size) {
		// Audio is dropped unless the player is running; each chunk is wrapped with its length and
		// a fixed start code and queued for audioPlayer.
		if(!audioPlayer.isAudioPlaying())
			return;
		CustomBufferHead head = new CustomBufferHead();
		CustomBufferData data = new CustomBufferData();
		head.length = size;
		head.startcode = 0xff00ff;
		data.head = head;
		data.data = pcm;
		customBuffer.addData(data);
	}

	@Override
	public void AudioRecordData(byte[] pcm, int size) {
		// Microphone chunks go to the device only while intercom is on and only when size is
		// positive.
		System.out.println("对讲数据:"+pcm);
		if(!isTakeIntercom){
			return;
		}
		if(size > 0){
			iCameraVideoModel.startTalkAudioData(strDID, pcm, size); 
		}
	}
	//-------------------------------摄像头回调 END-----------------------------------//
	
	
	//-------------------------------瑞士刀 实现-----------------------------------//
	
	/**
	 * 添加分辨率
	 * @param str
	 * @param isok
	 */
	private void addReslution(String str, boolean isok) {
		// Replaces this device's entry with a single pair; addReslution("max", true) with strDID
		// "X" leaves {"X": {"max": true}} and removes any earlier name for X.
		boolean isresl = reslutionlist.containsKey(strDID);
		if (!(reslutionlist.size() == 0)) {
			if (isresl) {
				reslutionlist.remove(strDID);
			}
		}
		Map<Object, Object> mResList = new HashMap<Object, Object>();
		mResList.put(str, isok);
		reslutionlist.put(strDID, mResList);
	}
	
	/**
	 * 获取分辨率
	 */
	private void getReslution(){
		// Checks names in the order qvga, vga, vga1, middle, max and sets only the first one found
		// to true; the stored value and the other flags are left as they are.
		boolean isresl = reslutionlist.containsKey(strDID);
		if(isresl){
			Map<Object, Object> mResList = reslutionlist.get(strDID);
			boolean isqvga =  mResList.containsKey("qvga");
			if(isqvga){
				this.isqvga = true;
			}else if(mResList.containsKey("vga")){
				isvga = true;
			}else if(mResList.containsKey("vga1")){
				isvga1 = true;
			}else if(mResList.containsKey("middle")){
				ismiddle = true;
			}else if(mResList.containsKey("max")){
				ismax = true;
			}
		}
	}
	
	/**
	 * 照像
	 * @param bmp
	 */
	private void takePicture(Bitmap bmp){
		// A second request while a save is still running is ignored; the save itself runs on a new
		// thread.
		if(!isPictSave){
			isPictSave = true;
		}else{
			return;
		}
		
		final Bitmap bm = bmp;
		new Thread(){
			public void run() {
				savePicToSDcard(bm);
			};
		}.start(); 
	}
	
	@SuppressLint("SimpleDateFormat")
	private synchronized void savePicToSDcard(Bitmap bmp){
		FileOutputStream stream = null;
		try {
			String name = getStrDate();
			File file = new File(Environment.getExternalStorageDirectory(), GlobalData.path_name+"/takepic");
			
			if (!file.exists())
				file.mkdirs();
		 
			++picCount;
			stream = new FileOutputStream(new File(file, name + "_" + strDID + "_" + picCount + ".jpg"));
			if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
				stream.flush();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Util.showToast(context, context.getResources().getString(R.string.ptz_takepic_ok));
					}
				});
			}
		} catch (Exception e) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Util.showToast(context, context.getResources().getString(R.string.ptz_takepic_fail));
				}
			});
			e.printStackTrace();
		} finally {
			// Cleared whether or not the save succeeded, so later snapshots are not blocked.
			isPictSave = false;
			try {
				if(stream!=null)
					stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获得当前时间
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private String getStrDate() {
		Date now = new Date();
		// Colon-separated year, month, day, hour, minute and second, used as the base of picture
		// and video file names.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
		return sdf.format(now);
	}
	
	//-------------------------------瑞士刀 实现  END-----------------------------------//
	//-------------------------------音视频获取 处理----------------------------------//

	/**
	 * 设置拍照
	 * @param takepic
	 */
	public void setTakepic(boolean takepic) {
		// The request is armed only when external storage is mounted; the next frame then takes
		// the picture.
		if(takepic){
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				isTakepic = true;
			}else{
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Util.showToast(context, context.getResources().getString(R.string.ptz_takepic_save_fail));
					}
				});
			}
		}else{
			isTakepic = false;
		}
	}
	
	/**
	 * 录像
	 */
	public void setTakeVideo(){
		// Toggles recording; starting resets videotime so the first frame's duration is counted
		// from the start, and files go to GlobalData.path_name/video/ named time_device.
		if(isTakeVideo){		//停止录像
			System.out.println("停止录像");
			Util.showToast(context, context.getResources().getString(R.string.ptz_takevideo_end));
			isTakeVideo = false;
			iCameraVideoView.stopRecordVideo();
			iCameraVideoModel.stopRecordLocal(strDID,0);
		}else{		//开始录像
			System.out.println("开始录像");
			Util.showToast(context, context.getResources().getString(R.string.ptz_takevideo_begin));
			isTakeVideo = true;
			videotime = new Date().getTime();
			String name = getStrDate();
			iCameraVideoModel.startRecordLocal(strDID, Environment.getExternalStorageDirectory()+"/"+GlobalData.path_name+"/"+"video/", name+"_"+strDID,0);
			iCameraVideoView.startRecordVideo();
		}
	}
	
	/**
	 * 监听
	 */
	public void setTakeAudio(){
		// Toggles monitoring; the buffer is cleared both ways so stale audio is not played, under
		// the presenter lock.
		if(isTakeVudio){		//停止监听
			System.out.println("停止监听");
			isTakeVudio = false;
			synchronized (CameraVideoPresenter.this) {
				customBuffer.ClearAll();
				audioPlayer.AudioPlayStop();
				iCameraVideoModel.stopAudio(strDID);
			}
			iCameraVideoView.stopPlayAudio();
		}else{		// 开始监听
			System.out.println("开始监听");
			isTakeVudio = true;
			synchronized (CameraVideoPresenter.this) {
				customBuffer.ClearAll();
				audioPlayer.AudioPlayStart();
				iCameraVideoModel.startAudio(strDID);
			}
			iCameraVideoView.startPlayAudio();
		}
	}
	
	/**
	 * 对讲
	 */
	public void setTakeIntercom(boolean isTalking) {
		// Monitoring is paused while talking: if it was on, isTakeVudioed records that and
		// setTakeAudio stops it; on release the flag makes setTakeAudio start it again.
		this.isTakeIntercom = isTalking;
		if (!isTakeIntercom) {
			if (isTakeVudioed) {
				isTakeVudioed = false;
				setTakeAudio();
			}
			if (null != customAudioRecorder) {
				customAudioRecorder.StopRecord();
				iCameraVideoModel.stopTalk(strDID);
			}
		} else {
			if (isTakeVudio) {
				isTakeVudioed = true;
				setTakeAudio();
			}
			if (null != customAudioRecorder) {
				customAudioRecorder.StartRecord();
				iCameraVideoModel.startTalk(strDID);
			}
		}
	}
	
	/**
	 * 设置对比度
	 */
	public void setProgressContrastValue(int progressValue) {
		// Sends the value to the device, keeps it in the shared bean and updates the view;
		// setProgressBrightnessValue works the same way.
		iCameraVideoModel.setContrast(strDID, progressValue);
		updateCameraConfigureBean.setInt_contrast(progressValue);
		iCameraVideoView.setContrast(progressValue);
	}
	
	/**
	 * 设置亮度
	 */
	public void setProgressBrightnessValue(int progressValue) {
		iCameraVideoModel.setBrightness(strDID, progressValue);
		updateCameraConfigureBean.setInt_brightness(progressValue);
		iCameraVideoView.setBrightness(progressValue);
	}
	
	public void setIR(boolean isir){
		if(isir){
			// IR is sent as 1 for on and 0 for off and stored in the bean.
			iCameraVideoModel.setIR(strDID, 1);
			updateCameraConfigureBean.setInt_ir(1);
		}else{
			iCameraVideoModel.setIR(strDID, 0);
			updateCameraConfigureBean.setInt_ir(0);
		}
	}
	
	/**
	 * 翻转
	 * @param isHorizontal
	 * @param isVertical
	 */
	public void setFlip( boolean isHorizontal, boolean isVertical) {
		// Flip code is 1 for horizontal only, 2 for vertical only, 3 for both and 0 for none, sent
		// to the device and stored in the bean.
		if (isHorizontal) {
			if (isVertical) {
				iCameraVideoModel.setFlip(strDID, 3);
				updateCameraConfigureBean.setInt_flip(3);
			} else {
				iCameraVideoModel.setFlip(strDID, 1);
				updateCameraConfigureBean.setInt_flip(1);
			}
		} else {
			if (isVertical) {
				iCameraVideoModel.setFlip(strDID, 2);
				updateCameraConfigureBean.setInt_flip(2);
			} else {
				iCameraVideoModel.setFlip(strDID, 0);
				updateCameraConfigureBean.setInt_flip(0);
			}
		}
	}
	
	
	/**
	 * 快照列表管理
	 */
	public void setPresetBitWindow(RelativeLayout rootbox){
		// Toggles the preset window; the close branch builds a view with only a close callback
		// just to call close.
		if(isShowPlaceholder){
			isShowPlaceholder = false;
			PlaceholderView placeholderView = new PlaceholderView(context, rootbox, strDID, isLeftRight, isUpDown, PlaceholderList, new PlaceholderView.CallBackListener() {
				@Override
				public void closecallback() {
					iCameraVideoView.hidePresetBitWindow();
				}
				
				@Override
				public void delcallback(int position) {
				}
				
				@Override
				public void callback(int position, final boolean isblack,String displayName,int mModeIndex, String num) {
				}
				
				@Override
				public void h_vcruisecallback(boolean isHor, boolean isVc) {
				}
			});
			placeholderView.close();
		}else{
			isShowPlaceholder = true;
			// First opening with no stored presets seeds five empty slots with ids "0" to "4" and
			// saves them.
			if(PlaceholderList.size()==0){
				for (int i = 0; i < 5; i++) {
					PlaceholderBean placeholderBean = new PlaceholderBean();
					placeholderBean.setId(String.valueOf(i));
					placeholderBean.setIsset(false);
					placeholderBean.setNum(0);
					placeholderBean.setImg_url("");
					placeholderBean.setStr_uid("");
					placeholderBean.setPlace(0);
					PlaceholderList.add(placeholderBean);
				}
				iCameraVideoModel.saveCameraPlaces(context, PlaceholderList);
			}
			PlaceholderView placeholderView = new PlaceholderView(context, rootbox, strDID, isLeftRight, isUpDown, PlaceholderList, new PlaceholderView.CallBackListener() {
				@Override
				public void callback(int num, final boolean isblack,String str_did,int the_num,String extra) {
					// Saves a preset into slot num: the latest frame is converted from YUV to an
					// RGB565 bitmap, stored as a string and shown; a frame must have arrived
					// first, since ppp_videobuf is read.
					PlaceholderList.get(num).setPlace(num);
					PlaceholderList.get(num).setIsset(true);
					PlaceholderList.get(num).setNum(the_num);
					
					byte[] buf = new byte[ppp_width * ppp_height * 2];
					NativeCaller.YUV4202RGB565(ppp_videobuf, buf, ppp_width, ppp_height);
					ByteBuffer buffer = ByteBuffer.wrap(buf);
					Bitmap bm = Bitmap.createBitmap(ppp_width, ppp_height, Bitmap.Config.RGB_565);
					bm.copyPixelsFromBuffer(buffer);
					
					PlaceholderList.get(num).setImg_url(Utils.bitmaptoString(bm));
					PlaceholderList.get(num).setStr_uid(strDID);
					PlaceholderView.setImage(context, num, true, bm);
					iCameraVideoModel.updateCameraPlaces(context, PlaceholderList, num);
				}
				
				@Override
				public void delcallback(int num) {
					// Resets the slot to the same empty values used when seeding and saves it.
					PlaceholderList.get(num).setPlace(0);
					PlaceholderList.get(num).setIsset(false);
					PlaceholderList.get(num).setNum(0);
					PlaceholderList.get(num).setImg_url("");
					PlaceholderList.get(num).setStr_uid("");
					PlaceholderView.setImage(context, num, false, null);
					iCameraVideoModel.updateCameraPlaces(context, PlaceholderList, num);
				}
				
				@Override
				public void closecallback() {
					isShowPlaceholder = false;
					iCameraVideoView.hidePresetBitWindow();
				}
				
				@Override
				public void h_vcruisecallback(boolean isHor, boolean isVc) {
					isLeftRight = isHor;
					isUpDown = isVc;
				}
			});
			placeholderView.show();
			iCameraVideoView.showPresetBitWindow();
		}
	}
	
	/**
	 * 分辨率窗口
	 */
	public void setResolutionWindow(RelativeLayout rootbox){
		// Opens the resolution picker with the current flags; a choice is stored per device, sent
		// as a code (max 0, middle 2, vga1 4) and updates the flags and label.
		ResolutionView resolutionView = new ResolutionView(context, rootbox, ismax, ismiddle, isvga1, strDID, new ResolutionView.CallBaclListener() {
			@Override
			public void Close() {
				
			}
			@Override
			public void CallBack(String str, boolean isblack, int resolution) {
				addReslution(str, isblack);
				iCameraVideoModel.setResolution(strDID, resolution);
				if(str.equals("max")){
					ismax = true;
					ismiddle = false;
					isvga1 = false;
					iCameraVideoView.setProvides(context.getResources().getString(R.string.gaoqing));
					updateCameraConfigureBean.setInt_resolution(0);
				}else if(str.equals("middle")){
					ismax = false;
					ismiddle = true;
					isvga1 = false;
					iCameraVideoView.setProvides(context.getResources().getString(R.string.puqing));
					updateCameraConfigureBean.setInt_resolution(2);
				}else if(str.equals("vga1")){
					ismax = false;
					ismiddle = false;
					isvga1 = true;
					iCameraVideoView.setProvides(context.getResources().getString(R.string.jisu));
					updateCameraConfigureBean.setInt_resolution(4);
				}
			}
		});
		resolutionView.show();
	}
	
	/**
	 * 摄像机参数回调
	 */
	public void setCameraParamNotify(){
		// Refreshes the controls from the bean on a new thread; flip code 1 shows vertical mirror,
		// 2 horizontal, 3 both, and resolution 0, 2 or any other value picks the label.
		new Thread(new Runnable() {
			public void run() {
				iCameraVideoView.setContrast(updateCameraConfigureBean.getInt_contrast());	//对比度
				iCameraVideoView.setBrightness(updateCameraConfigureBean.getInt_brightness());//亮度
				if(updateCameraConfigureBean.getInt_ir() == 0){
					iCameraVideoView.setIR(false);
				}else{
					iCameraVideoView.setIR(true);
				}
				if(updateCameraConfigureBean.getInt_flip() == 0){
					iCameraVideoView.setHorizontalMirror(false);
					iCameraVideoView.setVerticalMirror(false);
				}else if(updateCameraConfigureBean.getInt_flip() == 1){
					iCameraVideoView.setHorizontalMirror(false);
					iCameraVideoView.setVerticalMirror(true);
				}else if(updateCameraConfigureBean.getInt_flip() == 2){
					iCameraVideoView.setHorizontalMirror(true);
					iCameraVideoView.setVerticalMirror(false);
				}else if(updateCameraConfigureBean.getInt_flip() == 3){
					iCameraVideoView.setHorizontalMirror(true);
					iCameraVideoView.setVerticalMirror(true);
				}
				if(updateCameraConfigureBean.getInt_resolution() == 0){
					iCameraVideoView.setProvides(context.getResources().getString(R.string.gaoqing));
				}else if(updateCameraConfigureBean.getInt_resolution() == 2){
					iCameraVideoView.setProvides(context.getResources().getString(R.string.puqing));
				}else{
					iCameraVideoView.setProvides(context.getResources().getString(R.string.jisu));
				}
			}
		}).start();
		// Runs on the calling thread, without waiting for the refresh thread.
		iCameraVideoView.showSpeed();		//显示网速
	}
	
	
	//-------------------------------视频中手势的控制----------------------------------//
	
	private float x1 = 0,x2 = 0, y1 = 0, y2 = 0;
	private boolean isDown = false, isSecondDown = false;
	/**
	 * getScale reads the X scale of this matrix.
	 */
	protected Matrix mSuppMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];
	/**
	 * Touch state: DRAG after a first finger, ZOOM after a second finger far enough away.
	 */
	private int mode = NONE;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	float originalScale;

	private GestureDetector gt;
	
	/**
	 * TOUCH事件->
	 * @param rawX
	 * @param rawY
	 */
	public void setControlDeviceTask_ACTION_DOWN(float rawX,float rawY){	//MotionEvent.ACTION_DOWN
		// Saves the current matrix and start point and records the current scale for the gesture.
		savedMatrix.set(matrix);
        start.set(rawX, rawY);
        mode = DRAG;
        originalScale = getScale();
	}
	
	public void setControlDeviceTask_ACTION_UP(){
		// A touch that moved under 25 px on both axes counts as a tap and clears isSecondDown; x1
		// = 100 and x2 = 110 give 10, a tap; positions then reset.
		if (Math.abs(x1 - x2) < 25 && Math.abs(y1 - y2) < 25) {
			isSecondDown = false;
		}
		x1 = 0;
		x2 = 0;
		y1 = 0;
		y2 = 0;
		isDown = false;
	}
	
	/**
	 * A second finger starts zoom only when the two fingers are over 10 px apart.
	 */
	public void setControlDeviceTask_ACTION_POINTER_DOWN(MotionEvent event){
		isSecondDown = true;
		
		oldDist = spacing(event);
        if (oldDist > 10f) {
            savedMatrix.set(matrix);
            midPoint(mid, event);
            mode = ZOOM;
        }
	}
	
	public void setControlDeviceTask_ACTION_MOVE(MotionEvent event){
		// Keeps the latest position, which ACTION_UP compares with x1 and y1.
		x2 = event.getX();
		y2 = event.getY();
		
		if(mode == ZOOM){
			spacing(event);
		}
	}
	
	/**
	 * Fling事件->
	 * @param e1
	 * @param e2
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The larger axis decides the pan and needs over 80 px; from (300,200) to (150,210), disx
		// 150 beats disy 10 and start x is larger, so code 6 is sent; returns false.
		if(e1!=null&&e2!=null){
			float mx = e1.getX();
			float nx = e2.getX();
			float my = e1.getY();
			float ny = e2.getY();
			float disx = mx > nx ? mx - nx : nx - mx;
			float disy = my > ny ? my - ny : ny - my;
			if (disx > disy) {
				if (mx > nx && disx > 80) {
					if(!isControlDevice){
						new ControlDeviceTask(6).execute();	//调用电机  0 上   2下   4左   6右
					}
				}else if (mx < nx && disx > 80) {
					if(!isControlDevice){
						new ControlDeviceTask(4).execute();	//调用电机  0 上   2下   4左   6右
					}
				}
			}else {
				if (my > ny && disy > 80) {
					if(!isControlDevice){
						new ControlDeviceTask(2).execute();	//调用电机  0 上   2下   4左   6右
					}
				}else if (my < ny && disy > 80) {
					if(!isControlDevice){
						new ControlDeviceTask(0).execute();	//调用电机  0 上   2下   4左   6右
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Marks a pan as busy and shows its direction, sends the command off the main thread, then
	 * clears the busy flag and hides the label after 1000 ms.
	 */
	public class ControlDeviceTask extends AsyncTask<Void, Void, Integer> {
		private int  _type;
		
		public ControlDeviceTask(int type){
			_type = type;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isControlDevice = true;
			if(_type==6){
				iCameraVideoView.setControlTask(context.getResources().getString(R.string.right));
			}else if(_type==4){
				iCameraVideoView.setControlTask(context.getResources().getString(R.string.left));
			}else if(_type == 0){
				iCameraVideoView.setControlTask(context.getResources().getString(R.string.up));
			}else if(_type == 2){
				iCameraVideoView.setControlTask(context.getResources().getString(R.string.down));
			}
			iCameraVideoView.showControlTask();
		}
		@Override
		protected Integer doInBackground(Void... params) {
			iCameraVideoModel.setControlDeviceTask(strDID, _type);
			return 0;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			isControlDevice = false;
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					iCameraVideoView.hideControlTask();
				}
			}, 1000);
		}
	}
	
	/**
	 * 获取px的Scale
	 * 
	 * @return
	 */
	public float getScale(Matrix matrixs) {
		return getValue(matrixs, Matrix.MSCALE_X);
	}

	public float getScale() {
		return getScale(mSuppMatrix);
	}
	
	public float getValue(Matrix matrixs, int whichValue) {
		// Copies all nine matrix values into the shared array and returns the requested index,
		// such as MSCALE_X.
		matrixs.getValues(mMatrixValues);
		return mMatrixValues[whichValue];
	}
	
	//-------------------------------视频中手势的控制  END----------------------------------//
	
	public boolean isTakeVideo() {
		return isTakeVideo;
	}
	
	/**
	 * The view supplies the touch-down position through setX1 and setY1 for the tap test in
	 * ACTION_UP.
	 */
	public void setX1(float x1) {
		this.x1 = x1;
	}
	
	public void setY1(float y1) {
		this.y1 = y1;
	}
	
	public boolean isDown() {
		return isDown;
	}
	
	public void setDown(boolean isDown) {
		this.isDown = isDown;
	}

	public GestureDetector getGt(){
		return gt;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public String getStrDID() {
		return strDID;
	}

	public void setStrDID(String strDID) {
		this.strDID = strDID;
	}

	/**
	 * Lets the view pause or resume the video gate used in callBackVideoData.
	 */
	public void setLoading(Boolean b){
		if(updateCameraConfigureBean==null)
			return;
		updateCameraConfigureBean.setLoading(b);
	}

	@SuppressLint("FloatMath")
	public float spacing(MotionEvent event) {
		try{
			// Distance between the first two pointers, so dx 30 and dy 40 give 50; any exception
			// while reading two pointers gives 0.
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}catch(Exception ex){
			return 0;
		}
	}

	public void midPoint(PointF point, MotionEvent event) {
		// Midpoint of the first two pointers: (100,100) and (200,300) give (150,200).
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	public UpdateCameraConfigureBean getUpdateCameraConfigureBean() {
		return updateCameraConfigureBean;
	}
}
