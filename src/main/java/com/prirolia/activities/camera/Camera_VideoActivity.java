/*
 * Shows a live view of one network camera and controls it. init resolves the device and its DID,
 * starts the bridge service and the native connection, and registers this activity for frame,
 * audio and status callbacks. When the device reports online, PPPPMsgHandler starts the live
 * stream. Each accepted frame in callBackVideoData closes the bDisplayFinished gate, which
 * mHandler reopens after drawing the frame: H264 goes through MyRender and JPEG through a scaled
 * bitmap. Listening, talking, snapshots, recording and presets are driven by onClick and by shared
 * flags. Swipes on the surface become timed pan/tilt tasks, and the chosen resolution is kept per
 * DID in the static reslutionlist.
 */
package com.prirolia.activities.camera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.camera2.Camera_SettingActivity_v2;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.ui.activity.device.camerawsdk.CameraWSDKRemoteSDActvity;
import com.prirolia.bean.PlaceholderBean;
import com.prirolia.bean.UpdateCameraConfigureBean;
import com.prirolia.config.wsdk.AudioPlayer;
import com.prirolia.config.wsdk.BridgeService;
import com.prirolia.config.wsdk.CustomAudioRecorder;
import com.prirolia.config.wsdk.CustomBuffer;
import com.prirolia.camera_config.CustomBufferData;
import com.prirolia.camera_config.CustomBufferHead;
import com.prirolia.camera_config.CustomVideoRecord;
import com.prirolia.config.wsdk.MyRender;
import com.prirolia.custom_view.LightRgbTagView;
import com.prirolia.databaseutil.DBHelper;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.event.NetWordSpeedEvent;
import com.prirolia.event.VoiceEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.object.device.CameraDevice;
import com.prirolia.service.NetWorkSpeedService;
import com.prirolia.system.R;
import com.prirolia.util.AudioRecordButton;
import com.prirolia.util.PlaceholderView;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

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
 * Receives frames, audio and status from BridgeService through the two interfaces it implements,
 * and receives microphone PCM through AudioRecordResult. Each callback hands its UI work to a
 * Handler or to runOnUiThread.
 */
public class Camera_VideoActivity extends ParActivity  implements View.OnTouchListener, GestureDetector.OnGestureListener,View.OnClickListener,BridgeService.PlayInterface, CustomAudioRecorder.AudioRecordResult,BridgeService.IpcamClientInterface {
	Context context=this;
	private View progressView = null;
	/**
	 * Built with this activity as its listener, and fed every touch event by onTouch; of its
	 * callbacks only onFling does anything.
	 */
	private GestureDetector gt = new GestureDetector(this);
	/**
	 * Written by callBackAudioData and read by the AudioPlayer built over it in init. StartAudio
	 * and StopAudio clear it.
	 */
	private CustomBuffer AudioBuffer = null;

	private AudioPlayer audioPlayer = null;

	
	//控件
	private GLSurfaceView playSurface=null;
	private TextView tv_name,tv_tip_top,tv_tip_bottom,control_item;
	private TextView tv_provides,tv_speed;
    private ImageView img_return_h ;
	private ImageView img_fullscreen_h;
	private LinearLayout layout_function,layout_history,layout_camera,layout_realtime,layout_bottom,layout_info;
	private RelativeLayout layout_title,layout_placeholder;
	private FrameLayout layout_tip_direction;
	/**标题选择按钮**/
	private LightRgbTagView safeChangeTag;

	/**对讲、耳机、快照、录像、预置位**/
	private AudioRecordButton ptztalk,ptztalk_h;
	private ImageView ptzAudio,ptzAudio_h,
	ptzTake_photos,ptzTake_photos_h,
	ptzTake_vodeo,ptzTake_vodeo_h,
	preset,preset_h;
	
	/**
	 * Holds the last accepted frame for mHandler. These fields are written only when the
	 * bDisplayFinished gate is open.
	 */
	private byte[] videodata = null;
    private int videoDataLen = 0;
	/**
	 * Set from the callback arguments for H264 and from the decoded bitmap for JPEG.
	 */
	private int nVideoWidths = 0;
	private int nVideoHeights = 0;
	/**
	 * Stays true until the first frame message; setViewVisible flips it once, and from then on
	 * onKeyDown and onTouch act on input.
	 */
	private boolean bProgress = true;
	/**
	 * Becomes true when camera parameters arrive; settings results in onActivityResult are ignored
	 * until then.
	 */
	private boolean bInitCameraParam=false;
	private boolean bManualExit = false;
	/**
	 * Frame gate: true means the next frame from callBackVideoData is accepted. It is set false on
	 * acceptance and set back to true when mHandler finishes or drops that frame.
	 */
	private boolean bDisplayFinished = true;
	/**
	 * bAudioStart tracks listening and bAudioRecordStart tracks talking; AudioRecordData forwards
	 * microphone data only while bAudioRecordStart is true.
	 */
	private boolean bAudioStart = false;
	private boolean bAudioRecordStart = false;
	private boolean isPTZPrompt;
	/**
	 * Filled from callBackMessageNotify with msgType 2; the resolution dialog opens only while it
	 * is 0.
	 */
	private int nStreamCodecType;
	
	

	/**是否h264数据**/
	public boolean isH264 = false;
	/**是否Jpeg数据**/
	public boolean isJpeg = false;
	
	/**全屏的图片/视频缩略图**/
	private ImageView videoViewPortrait;
	
	/**视频解码相关**/
	private MyRender myRender = null;
	private Bitmap mBmp;

	/**数据的长度和分辨率**/
	private int nResolution = 0;
	
	/**部分功能的开关**/
	private boolean isTakepic = false;
	/**
	 * isTakeVideo is true while recording; isPictSave is true while a snapshot file is being
	 * written, and further snapshot requests are dropped until it clears.
	 */
	private boolean isTakeVideo = false;
	private boolean isPictSave=false;

	/**
	 * True while the landscape bottom bar is shown; showBottom toggles it and the return actions
	 * reset it.
	 */
	private boolean isUpDownPressed = false;
	/**
	 * True while a ControlDeviceTask runs, so that a second swipe in that time is ignored.
	 */
	private boolean isControlDevice = false;
	/**录像相关**/
	public VideoRecorder videoRecorder;
    private CustomVideoRecord myvideoRecorder;
	
	private CustomAudioRecorder customAudioRecorder;
	//分辨率标记
	private boolean ismax = false;
	private boolean ismiddle = false;
	private boolean isvga1 = false;
	private boolean isqvga = false;
	private boolean isvga = false;
	private boolean isOpenAudio = false;
	
	//分辨率
	public static Map<String, Map<Object, Object>> reslutionlist = new HashMap<String, Map<Object, Object>>();
	/**
	 * Inner keys for reslutionlist; getReslution tests the same literals, so a change here must be
	 * made there too.
	 */
	private String stqvga="qvga";
	private String stvga="vga";
	private String stvga1="vga1";
	private String stmiddle="middle";
	private String stmax="max";
	
	//名称和did
	private String deviceID;
	private String deviceName;
	/**
	 * User name passed to the native connect call together with strDID.
	 */
	private String strName = "admin";
	/**
	 * Starts empty and is filled from the device SN or from GlobalData.CameraSN; each native call
	 * is addressed by it.
	 */
	private String strDID = "";
	
	private Animation dismissTopAnim;
	private Animation showTopAnim;
	private Animation showAnim;
	private Animation dismissAnim;

	
	/**
	 * Receiver of recorded frames: type is the stream type, vdata and len are the frame, width is
	 * 0 for H264 frames, and tspan is the number of milliseconds since the previous recorded
	 * frame.
	 */
	public interface VideoRecorder {
		void VideoRecordData(int type, final byte[] vdata, int len, int width,int tspan);
	}
	
	/**
	 * Start code stamped on every audio packet header before the packet goes into AudioBuffer.
	 */
	private static final int AUDIO_BUFFER_START_CODE = 0x00FF00FF;
	
	private CameraDevice cameraDevice;
	
    /**
     * Registers with EventBus before init so the voice and speed events are received. It also
     * closes the PublicCmdHelper socket while the camera connection is in use; onDestroy reopens
     * it with initConnected.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        EventBus.getDefault().register(this);
	    PublicCmdHelper.getInstance().setCloseSocketTag(0);
	    PublicCmdHelper.getInstance().closeSocket();
        init();
        
    }

	/**
	 * Also run again by onActivityResult for request 1. The order matters: initData must find
	 * cameraDevice before the name and DID are read, findView must run before startConfig and the
	 * renderer, and CustomVideoRecord needs the final strDID.
	 */
	public void init() {
		// 设备名称和did
		deviceID=getIntent().getStringExtra("device_id");
        if(deviceID!=null) {
        	initData();
        }
        if(cameraDevice!=null) {
        	deviceName = cameraDevice.getName();
        }
        if (cameraDevice!=null&&cameraDevice.getSn()!=null) {
			strDID = cameraDevice.getSn();   //设备SN
		}
        // If the device has no SN, the DID is looked up by device id in GlobalData.CameraSN;
        // the lookup is skipped when cameraDevice is null.
        if (strDID.equals("") || strDID.length() == 0) {
	        if(cameraDevice != null && GlobalData.CameraSN.size() > 0) {
            	  for(Map.Entry<String,String> entry : GlobalData.CameraSN.entrySet()) {
            	  if(entry.getKey().equals(cameraDevice.getId())) {
            	      strDID = entry.getValue();
            	      break;
            	  }
           }
          }
        }
		// 获取控件、监听
		findView();
		// CamerPPPP 初始化、开启
		startConfig();
		// 初始化音频
		AudioBuffer = new CustomBuffer();
		audioPlayer = new AudioPlayer(AudioBuffer);
		customAudioRecorder = new CustomAudioRecorder(this);
		myvideoRecorder=new CustomVideoRecord(this,strDID);
		// Registers for frames and audio before the parameter request, so early callbacks reach
		// this instance.
		BridgeService.setPlayInterface(this);
		// 获取参数
		getCameraParams();
		
		dismissTopAnim=AnimationUtils.loadAnimation(this, R.anim.ptz_top_anim_dismiss);
		showTopAnim=AnimationUtils.loadAnimation(this, R.anim.ptz_top_anim_show);
		showAnim=AnimationUtils.loadAnimation(this, R.anim.ptz_otherset_anim_show);
		dismissAnim=AnimationUtils.loadAnimation(this, R.anim.ptz_otherset_anim_dismiss);

		// If the layout has no GL surface, no renderer is created, and the H264 drawing in
		// mHandler depends on that renderer.
		if(playSurface == null)
			return;
		myRender = new MyRender(playSurface);
		playSurface.setRenderer(myRender);
	}
	/**
	 * Finds the device by a linear scan, done under the lock of the shared info list; if no id
	 * matches, cameraDevice stays null and init falls back to the GlobalData.CameraSN lookup.
	 * Saved presets are then loaded on a worker thread, and placeholderBean is replaced only by a
	 * non-empty list, so presetBitWindow can seed the defaults.
	 */
	private void initData(){
		try{
			if(deviceID!=null){
				synchronized (GlobalData.getInfos()) {
				for(int i=0;i<GlobalData.getInfos().size();i++){
					if(GlobalData.getInfos().get(i).getId().equals(deviceID)){
						cameraDevice=(CameraDevice)GlobalData.getInfos().get(i);
						break;
					}
				}
				}
			}else{
				Util.showToast(context, context.getResources().getString(R.string.er113));
				return;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			return;
		}
    
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				PlaceholderList = (ArrayList<PlaceholderBean>) DBHelper
						.getInstance(context).getCameraPlaces();
				if (PlaceholderList != null && PlaceholderList.size() > 0) {
					placeholderBean = PlaceholderList;
				}
			}
		}).start();
 }
	
	
	/**
	 * Starts BridgeService, initializes the native layer with a fixed init string, registers this
	 * activity for status messages before NativeCaller.Init, and then connects on a separate
	 * thread.
	 */
	public void startConfig() {
		Intent intent = new Intent(context, BridgeService.class);
		startService(intent);
		NativeCaller.PPPPInitialOther("ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL");
		BridgeService.setIpcamClientInterface(this);
		NativeCaller.Init();
        new Thread(new StartPPPPThread()).start();
	}

	/**
	 * Any exception from the connect call is swallowed, so a failed start shows only through the
	 * status messages that arrive, or through their absence.
	 */
	public class StartPPPPThread implements Runnable {
		@Override
		public void run() {
			try {
				startCameraPPPP();
			} catch (Exception ex) {
			}
		}
	}
    
	
	/**
	 * Touch state: x1/y1 is the first point of a gesture, x2/y2 is the latest ACTION_MOVE point,
	 * and mode is NONE, DRAG or ZOOM.
	 */
	private boolean isDown = false;
	private boolean isSecondDown = false;
	private float x1 = 0;
	private float x2 = 0;
	private float y1 = 0;
	private float y2 = 0; 
	private int mode = NONE; //0 新的down 1 单指down 2 多指
	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {	
			if(msg.what==1||msg.what==2){
				setViewVisible();
			}
			if(!isPTZPrompt){
				isPTZPrompt=true;
			}
			// Screen size, used to scale JPEG frames: to width by width in portrait and to width
			// by height in landscape.
			int width=getWindowManager().getDefaultDisplay().getWidth();
			int height=getWindowManager().getDefaultDisplay().getHeight();
			switch (msg.what) {
			case 1: //h264
				if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏
					switchShow(1);//显示安防界面
				}else if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){//横屏
					switchShow(2);//显示全屏界面					
				}	
				// When this DID has no stored resolution, it is derived from nResolution: 0 gives
				// max, 2 gives middle, 4 gives vga1, and any other value stores nothing. For
				// example, with nResolution still 0 the first H264 frame stores {"max": true} for
				// the DID. Later frames read the stored entry back through getReslution.
				if(reslutionlist.size()==0){
					if(nResolution == 0){ //高清max
						ismax=true;
						ismiddle=false;
						isvga1=false;
						addReslution(stmax, ismax);
					}else if(nResolution == 2){ //普清
						ismax=false;
						ismiddle=true;
						isvga1=false;
						addReslution(stmiddle, ismiddle);
					}else if(nResolution == 4){//极速
						ismax=false;
						ismiddle=false;
						isvga1=true;
						addReslution(stvga1, isvga1);
					}
				}else{
					if(reslutionlist.containsKey(strDID)){
						getReslution();	
					}else{
						if(nResolution == 0){ //高清max
							ismax=true;
							ismiddle=false;
							isvga1=false;
							addReslution(stmax, ismax);
						}else if(nResolution == 2){ //普清
							ismax=false;
							ismiddle=true;
							isvga1=false;
							addReslution(stmiddle, ismiddle);
						}else if(nResolution == 4){//极速
							ismax=false;
							ismiddle=false;
							isvga1=true;
							addReslution(stvga1, isvga1);
						}
					}
				}
				
				// Passes the YUV frame to the GL renderer using the size that the callback thread
				// stored before posting.
				myRender.writeSample(videodata, nVideoWidths, nVideoHeights);
				break;
			case 2://Jpeg
				// JPEG mapping for a DID with nothing stored: 1 gives vga, 0 gives qvga, and any
				// other value stores nothing.
				if(reslutionlist.size()==0){
					if(nResolution == 1){ //vga
						isvga=true;//高清
						isqvga=false;
						addReslution(stvga, isvga);
					}else if(nResolution == 0){ //普清qvga
						isqvga=true;//普清
						isvga=false;
						addReslution(stqvga, isqvga);
					}
				}else{
					if(reslutionlist.containsKey(strDID)){
						getReslution();
					}else{
						if(nResolution == 1){ //vga
							isvga=true;//高清
							isqvga=false;
							addReslution(stvga, isvga);
						}else if(nResolution == 0){ //普清qvga
							isqvga=true;//普清
							isvga=false;
							addReslution(stqvga, isqvga);
						}
					}
				}
				
				// A frame that fails to decode is dropped. The gate is reopened here because the
				// return skips the reset at the end of handleMessage.
				mBmp = BitmapFactory.decodeByteArray(videodata, 0, videoDataLen);
				if(mBmp == null){ //lost a frame
					bDisplayFinished = true;
					return;
				}
				// JPEG snapshots are taken here from the decoded bitmap; H264 snapshots are taken
				// in callBackVideoData from the YUV buffer.
				if(isTakepic){
					takePicture(mBmp);
					isTakepic = false;
				}
				nVideoWidths = mBmp.getWidth();
				nVideoHeights = mBmp.getHeight();

				if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏
						layout_function.setVisibility(View.GONE);
						tv_tip_bottom.setVisibility(View.VISIBLE);
						tv_provides.setVisibility(View.GONE);
						tv_speed.setVisibility(View.VISIBLE);
						img_return_h.setVisibility(View.GONE);
						tv_tip_top.setVisibility(View.GONE);
						layout_title.setVisibility(View.VISIBLE);
						layout_realtime.setVisibility(View.VISIBLE);
						layout_bottom.setVisibility(View.VISIBLE);
						layout_info.setVisibility(View.VISIBLE);
						img_fullscreen_h.setVisibility(View.VISIBLE);
					switchShow(1);//显示安防界面
					Bitmap mBmpThumbnail = Bitmap.createScaledBitmap(mBmp, width, width, true);
					videoViewPortrait.setVisibility(View.VISIBLE);
					videoViewPortrait.setImageBitmap(mBmpThumbnail);
				}else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){//横屏
						tv_tip_bottom.setVisibility(View.GONE);
						layout_title.setVisibility(View.GONE);
						layout_realtime.setVisibility(View.GONE);
						layout_bottom.setVisibility(View.GONE);
						layout_info.setVisibility(View.GONE);
						img_fullscreen_h.setVisibility(View.GONE);
					switchShow(2);//显示全屏界面
					Bitmap mBmpThumbnail = Bitmap.createScaledBitmap(mBmp, width, height, true);
					videoViewPortrait.setVisibility(View.VISIBLE);
					videoViewPortrait.setImageBitmap(mBmpThumbnail);
				}	
				
				break;
			default:
				break;
			}
			// Reopens the frame gate only after the frame is drawn, so the native side never
			// overwrites a frame that is still being shown.
			if(msg.what==1||msg.what==2){
				bDisplayFinished = true;
			}
		}
	};
	
	/**
	 * Type 1 is the portrait layout with the status bar shown; any other type is the fullscreen
	 * landscape layout. Portrait and landscape use separate button sets, so the recording and
	 * listening icons of the set coming into view are reset from isTakeVideo and isTalking.
	 */
	public void switchShow(int type){
		if(type==1){
			Utils.setShowStatusBar(Camera_VideoActivity.this);//显示状态栏
			
			layout_function.setVisibility(View.GONE);
			tv_tip_bottom.setVisibility(View.VISIBLE);
			tv_provides.setVisibility(View.GONE);
			tv_speed.setVisibility(View.VISIBLE);
			img_return_h.setVisibility(View.GONE);
			tv_tip_top.setVisibility(View.GONE);
			layout_title.setVisibility(View.VISIBLE);
			layout_realtime.setVisibility(View.VISIBLE);
			layout_bottom.setVisibility(View.VISIBLE);
			layout_info.setVisibility(View.VISIBLE);
			img_fullscreen_h.setVisibility(View.VISIBLE);
			
			if(isTakeVideo){
				ptzTake_vodeo.setImageResource(R.drawable.ic_video_press);
			}else{
			    ptzTake_vodeo.setImageResource(R.drawable.selector_img_video);
			}
			if(isTalking){
				ptzAudio.setImageResource(R.drawable.ic_monitor_press);
			}else{
				ptzAudio.setImageResource(R.drawable.selector_img_monitor);
			}
		}else{
			Utils.setHideStatusBar(Camera_VideoActivity.this);//隐藏状态栏
			tv_tip_bottom.setVisibility(View.GONE);
			layout_title.setVisibility(View.GONE);
			layout_realtime.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			layout_info.setVisibility(View.GONE);
			img_fullscreen_h.setVisibility(View.GONE);
			tv_tip_top.setVisibility(View.VISIBLE);
			if(isTakeVideo){
				ptzTake_vodeo_h.setImageResource(R.drawable.ic_video_press);
			}else{
				ptzTake_vodeo_h.setImageResource(R.drawable.selector_img_video2);
			}
			if(isTalking){
				ptzAudio_h.setImageResource(R.drawable.ic_monitor_press);
			}else{
				ptzAudio_h.setImageResource(R.drawable.selector_img_monitor2);
			}
		}
	}
	@SuppressLint({ "HandlerLeak", "HandlerLeak" })
	private Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), R.string.pppp_status_disconnect, Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Runs its body only once, on the first frame. The portrait buttons get their click listeners
	 * here, so they do nothing until video arrives; the landscape set is wired in findView. It
	 * also starts the network speed service, whose events update tv_speed.
	 */
	private void setViewVisible() {
		if (bProgress == true) {
			bProgress = false;
			progressView.setVisibility(View.GONE);
			img_fullscreen_h.setVisibility(View.VISIBLE);
			ptztalk.setClickable(true);
			ptztalk.setEnabled(true);
			ptztalk.setLayout(layout_placeholder);
			ptzAudio.setOnClickListener(this);
			ptzTake_photos.setOnClickListener(this);
			ptzTake_vodeo.setOnClickListener(this);
			preset.setOnClickListener(this);
			//加入网速统计服务
			Intent intent = new Intent(context, NetWorkSpeedService.class);
			startService(intent);

		    getCameraParams();
		}
	}
	
	/**
	 * Asks the device for its system parameters; PPPPMsgHandler issues the same request with
	 * another code when the device comes online.
	 */
	private void getCameraParams() {
		NativeCaller.PPPPGetSystemParams(strDID, 2);
	}
   
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// The preset panel is cleared on every back press, including presses before the first
			// frame.
			layout_placeholder.removeAllViews();
			if (bProgress == false) {
				if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){//横屏
						isH264=true;
						isShowtoping=false;
						isUpDownPressed=false;
						Message message=new Message();
						message.what=1;
						
						// Configuration.ORIENTATION_PORTRAIT has the value 1, the same as
						// ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so this call requests
						// portrait.
						setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
						mHandler.sendMessage(message);
					
					
				} else {
					if(isTakeVideo){
						DialogWithCancel dialog=new DialogWithCancel(context);
						dialog.show();
					}else{
						finish();	
					}
					
				}
				return false;
			}
		} 
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends camera control 16 with the value chosen in the resolution dialog (0, 1 or 2).
	 */
	protected void setResolution(int resolution) {
		NativeCaller.PPPPCameraControl(strDID,16, resolution);
	}

	// 获取控件
	private void findView() {
		

		safeChangeTag = (LightRgbTagView) findViewById(R.id.safe_ichange);
		safeChangeTag.setLeftText(context.getResources().getString(R.string.realtime_video));
		safeChangeTag.setRightText(context.getResources().getString(R.string.history_record));

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_tip_top = (TextView) findViewById(R.id.tv_tip_top);
		tv_tip_bottom = (TextView) findViewById(R.id.tv_tip_bottom);
		playSurface = (GLSurfaceView) findViewById(R.id.surfaceview);
		
		tv_provides = (TextView) findViewById(R.id.tv_provides);
		tv_speed = (TextView) findViewById(R.id.tv_speed);

		layout_function = (LinearLayout) findViewById(R.id.layout_function);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		layout_realtime = (LinearLayout) findViewById(R.id.layout_realtime);
		layout_placeholder = (RelativeLayout) findViewById(R.id.layout_placeholder);
		layout_history = (LinearLayout) findViewById(R.id.layout_history);
		layout_camera = (LinearLayout) findViewById(R.id.layout_camera);
		layout_bottom= (LinearLayout) findViewById(R.id.layout_bottom);
		layout_info= (LinearLayout) findViewById(R.id.layout_info);
				
		progressView = findViewById(R.id.progressLayout);
		img_return_h= (ImageView) findViewById(R.id.img_return_h);
		img_fullscreen_h= (ImageView) findViewById(R.id.img_fullscreen_h);
		layout_tip_direction = (FrameLayout) findViewById(R.id.layout_tip_direction);
		control_item=(TextView) findViewById(R.id.textView1_play);

		ptztalk  = (AudioRecordButton) findViewById(R.id.img_intercom);
		ptzAudio = (ImageView) findViewById(R.id.img_monitor);
		
		ptzTake_photos = (ImageView) findViewById(R.id.img_take);
		ptzTake_vodeo = (ImageView) findViewById(R.id.img_video);
		preset =(ImageView) findViewById(R.id.img_places);
				
		
		ptztalk_h  = (AudioRecordButton) findViewById(R.id.ptz_talk_h);
		ptzAudio_h = (ImageView) findViewById(R.id.ptz_audio_h);
		ptzTake_photos_h = (ImageView) findViewById(R.id.ptz_take_photos_h);
		ptzTake_vodeo_h = (ImageView) findViewById(R.id.ptz_take_videos_h);
		preset_h =(ImageView) findViewById(R.id.preset_h);
		
		
		ptztalk_h.setLayout(layout_placeholder);
		videoViewPortrait = (ImageView) findViewById(R.id.vedioview);
	
		playSurface.setOnTouchListener(this);
		playSurface.setLongClickable(true);
	
		ptzAudio_h.setOnClickListener(this);
		ptzTake_photos_h.setOnClickListener(this);
		ptzTake_vodeo_h.setOnClickListener(this);
		preset_h.setOnClickListener(this);

		
		//设置设备名
		if (deviceName == null || deviceName.equals("") || deviceName.length() <= 0) {
			tv_name.setText(context.getResources().getString(R.string.pppp_mode_unknown));
		} else {
			tv_name.setText(deviceName);
		}
		
		
		safeChangeTag.setOnTagChangeListener(new LightRgbTagView.OnTagChangeListener() {
			@Override
			public void tagChange(View view, boolean type) {
				selectView(type);
			}
		});
	
	}
	
	/**
	 * True shows the camera pane and false shows the history pane; nothing changes when the
	 * requested pane is already visible.
	 */
	private void selectView(Boolean type){
		if(type){
			if(layout_camera.getVisibility()==View.GONE){
				layout_history.setVisibility(View.GONE);
				layout_camera.setVisibility(View.VISIBLE);
			}
			
		}else{
			if(layout_history.getVisibility()==View.GONE){
				layout_history.setVisibility(View.VISIBLE);
				layout_camera.setVisibility(View.GONE);
			}
		}
	}
	  
		//切换全屏tip和功能的显示与隐藏
		private boolean isShowtoping=false;
		/**
		 * Toggles the top bar with an animation, only in landscape; in portrait this does nothing.
		 */
		private void showTop(){

			if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){//横屏
				if(isShowtoping){
					isShowtoping=false;
					img_return_h.setVisibility(View.GONE);
					tv_tip_top.setVisibility(View.GONE);
					img_return_h.setAnimation(dismissTopAnim);
					tv_tip_top.setAnimation(dismissTopAnim);
				
				}else{
					isShowtoping=true;
					img_return_h.setVisibility(View.VISIBLE);
					tv_tip_top.setVisibility(View.VISIBLE);
					img_return_h.setAnimation(showTopAnim);
					tv_tip_top.setAnimation(showTopAnim);
				}					
			}
		}
		
		/**
		 * Toggles the bottom function bar, the resolution label and the speed label together, only
		 * in landscape.
		 */
		private void showBottom(){

			if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){//横屏
				if(isUpDownPressed){
					isUpDownPressed=false;
					layout_function.setVisibility(View.GONE);
					tv_provides.setVisibility(View.GONE);
					tv_speed.setVisibility(View.GONE);
					layout_function.startAnimation(dismissAnim);
					tv_provides.startAnimation(dismissAnim);
					tv_speed.startAnimation(dismissAnim);
				}else{
					isUpDownPressed=true;
					layout_function.setVisibility(View.VISIBLE);
					tv_provides.setVisibility(View.VISIBLE);
					tv_speed.setVisibility(View.VISIBLE);
					layout_function.startAnimation(showAnim);
					tv_provides.startAnimation(showAnim);
					tv_speed.startAnimation(showAnim);

				}
			}
		}
	
		//触屏部分
		@SuppressLint("FloatMath") 
		 private float oldDist;
		@SuppressLint("ClickableViewAccessibility")
		@Override
	    public boolean onTouch(View v, MotionEvent event) {

	        if(isDown == false){
	            x1 = event.getX();
	            y1 = event.getY();
	            isDown = true;
	        }
	        
	        switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:
	            savedMatrix.set(matrix);
	            start.set(event.getX(), event.getY());
	            mode = DRAG;
	            originalScale = getScale();
	            break;
	        case MotionEvent.ACTION_POINTER_DOWN:
	            isSecondDown = true;
	            oldDist = spacing(event);
	            if (oldDist > 10f) {
	              savedMatrix.set(matrix);
	              midPoint(mid, event);
	              mode = ZOOM;
	            }
	            break;
	        case MotionEvent.ACTION_UP:
	    	if((Math.abs(x1-x2) < 25) && (Math.abs(y1-y2)<25)) {
				if(isSecondDown == false && !bProgress){
					showTop();
					showBottom();	
				}
				// Cleared only on a tap-sized release, so a two-finger gesture that then moves far
				// leaves it set for the next gesture.
				isSecondDown = false;
			}
				x1 = 0;
	            x2 = 0;
	            y1 = 0;
	            y2 = 0;
	            isDown = false;
	            break;
	        case MotionEvent.ACTION_MOVE:            
	        	x2 = event.getX();
	            y2 = event.getY();	
	            if (mode == ZOOM) {
	              spacing(event);
	            }
	            break;
	        }
			return gt.onTouchEvent(event);
	    }
	
		//缩放比例
	    protected float getScale(Matrix m) {
	        return getValue(m, Matrix.MSCALE_X);
	    }
	    protected float getScale() {
	        return getScale(mSuppMatrix);
	    }
	    protected float getValue(Matrix matrix, int whichValue) {
	        matrix.getValues(mMatrixValues);
	        return mMatrixValues[whichValue];
	    }
	    private final float[] mMatrixValues = new float[9];
	    protected Matrix mSuppMatrix = new Matrix();
	    
	    //两指间距
	    @SuppressLint("FloatMath") 
	    private float spacing(MotionEvent event) {
	    	try {
	    		float x = event.getX(0) - event.getX(1);
	    		float y = event.getY(0) - event.getY(1);
	    		return (float)Math.sqrt(x * x + y * y);
	    	}catch (Exception e) {
		    	return 0;
    		}
	    }
	    
	    /**
	     * Midpoint of the first two pointers: (0,0) and (100,40) give (50,20).
	     */
	    private void midPoint(PointF point, MotionEvent event) {
	        float x = event.getX(0) + event.getX(1);
	        float y = event.getY(0) + event.getY(1);
	        point.set(x / 2, y / 2);
	    }
	    float originalScale;
	    private Matrix matrix = new Matrix();
	    private Matrix savedMatrix = new Matrix();
	    private PointF start = new PointF();
	    private PointF mid = new PointF();
	
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		private static final int NONE = 0;
		private static final int DRAG = 1;
		private static final int ZOOM = 2;
		/**
		 * Minimum swipe length in pixels for onFling to move the camera.
		 */
		private static final int MINLEN = 80;
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			 float x1 = e1.getX();
		     float x2 = e2.getX();
		     float y1 = e1.getY();
		     float y2 = e2.getY();
		     float absY = x1 > x2 ? (x1 - x2) : (x2 - x1);
		     float absX = y1 > y2 ? (y1 - y2) : (y2 - y1);
		     if (absY > absX){	    
		          if((x1 > x2) && (absY > MINLEN)){
		                if(isControlDevice==false){
		                    new  ControlDeviceTask(6).execute();
		                }       
		          }else if((x1 < x2) && (absY > MINLEN)){
		                if(isControlDevice==false){
		                    new  ControlDeviceTask(4).execute();
		                }         
		          }  
		     }else{
		          if((y1 > y2) && (absX > MINLEN)){
		                if(isControlDevice==false){
		                    new  ControlDeviceTask(2).execute();
		                }             
		          }else if((y1 < y2) && (absX > MINLEN)){
		                if(isControlDevice==false){
		                    new  ControlDeviceTask(0).execute();
		                }           
		          }    
		     }
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	
		@SuppressWarnings("unused")
		@Override
		protected void onActivityResult(int requestCode, int resultCode,Intent data) {
			
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				if (requestCode == 0) {
					if(!bInitCameraParam)
						return;
					updatecameraconfigurebean=(UpdateCameraConfigureBean)data.getSerializableExtra("updatecameraconfigurebean");
					
					if(updatecameraconfigurebean==null){
						System.err.println("updatecameraconfigurebean==null");
						return;
					}
					
					new Thread(new Runnable() {
	                    @Override
	                    public void run() {
	                      //亮度
	           			NativeCaller.PPPPCameraControl(strDID, 1, updatecameraconfigurebean.getInt_brightness());		
	           			//对比度
	           			NativeCaller.PPPPCameraControl(strDID, 2, updatecameraconfigurebean.getInt_contrast());			
	           			//夜视模式
	           			NativeCaller.PPPPCameraControl(strDID, 14, updatecameraconfigurebean.getInt_ir());
	           			//图像调整
	           			NativeCaller.PPPPCameraControl(strDID, 5, updatecameraconfigurebean.getInt_flip());
	                    }
	                }).start();		
				}
				if (requestCode == 1) {

					init();

				}
			}
		}
	 /**
	  * Snapshots are allowed only when external storage is mounted.
	  */
	 private boolean existSdcard() {
	        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            return true;
	        } else {
	            return false;
	        }
	    }
	/**
	 * The preset slots, indexed by the num passed to the PlaceholderView callbacks;
	 * presetBitWindow seeds five when the database returns none.
	 */
	private ArrayList<PlaceholderBean> placeholderBean = new ArrayList<PlaceholderBean>();
	/**
	 * Sent to the settings screen and filled in by callBackCameraParamNotify.
	 */
	private UpdateCameraConfigureBean updatecameraconfigurebean=new UpdateCameraConfigureBean();
		
	private boolean isLeftRight=false;
	private boolean isUpDown=false;
	
	/**
	 * isMcriophone is true while talking to the device and isTalking is true while listening to
	 * it; goAudio and goMicroPhone keep the two from being on at the same time.
	 */
	private boolean isMcriophone=false;
	private boolean isTalking=false;
	private boolean isShowPlaceholder=false;
	/**
	 * Filled from the database on the thread started by initData.
	 */
	ArrayList<PlaceholderBean> PlaceholderList=new ArrayList<PlaceholderBean>();;
	
	@Override
	public void onClick(View view) {
        
		switch (view.getId()) {
		case R.id.ptz_audio_h:
		case R.id.img_monitor:
			goAudio();
			break;
			
		case R.id.ptz_take_photos_h:
		case R.id.img_take:
			if (existSdcard() == false) {
				Util.showToast(context,context.getResources().getString(R.string.ptz_takepic_save_fail));
			} else {
				isTakepic = true;	
			}
			break;
			
		case R.id.ptz_take_videos_h:
		case R.id.img_video:
			goTakeVideo();
			break;
			
		case R.id.ptz_talk_h:
		case R.id.img_intercom:
			goMicroPhone();
			break;
			
		case R.id.preset_h:
		case R.id.img_places:
			presetBitWindow();
			break;
			
		case R.id.tv_provides:
			showResolutionPopWindow();
			break;
			
		case R.id.tv_right:
			Intent features = new Intent(context, Camera_SettingActivity_v2.class);
			features.putExtra("uid", strDID);
			features.putExtra("updatecameraconfigurebean", updatecameraconfigurebean);
			startActivityForResult(features,0);
			break;
			
		case R.id.img_fullscreen_h:
			isH264 = true;
		    Message message=new Message();
			message.what=1;
			tv_speed.setVisibility(View.GONE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			mHandler.sendMessage(message);
			break;
			
	    case R.id.img_return_h:
			isH264=true;
			isShowtoping=false;
			isUpDownPressed=false;
			Message message1=new Message();
			message1.what=1;
			setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
			mHandler.sendMessage(message1);
	    	break;
	    case R.id.img_return:
			finish();
		    break;
	        
	    case R.id.iv_device_msg_light:
	    	Intent intent = new Intent(this, Device_MsgActivity.class);
	    	intent.putExtra("device_id", deviceID);
	    	startActivity(intent);
	    	break;
		case R.id.lin_local:
			Intent intent1 = new Intent(context, Camera_AlbumActivity.class);
			intent1.putExtra("did", strDID);
			intent1.putExtra("name", deviceName);
			startActivity(intent1);
			break;
		
		case R.id.lin_SD:
			Intent intent2 = new Intent(context, CameraWSDKRemoteSDActvity.class);
			intent2.putExtra("uid", strDID);
			intent2.putExtra("name", deviceName);
			startActivity(intent2);
			break;
		
		default:
			break;
		}
	}

	/**
	 * Opens the preset panel, or closes it when it is already shown. On the first open with no
	 * saved presets, five empty slots with ids "0" to "4" are created and saved. The close path
	 * builds a panel only to call close() on it, with empty callbacks apart from the icon reset.
	 */
	private void presetBitWindow() {
		if(!isShowPlaceholder){
			if(placeholderBean.size()==0){
				for(int i=0;i<5;i++){
					PlaceholderBean bean=new PlaceholderBean();
					bean.setId(String.valueOf(i));
					bean.setIsset(false);
					bean.setNum(0);
					bean.setImg_url("");
					bean.setStr_uid("");
					bean.setPlace(0);
					placeholderBean.add(bean);
				}
					DBHelper.getInstance(context).saveCameraPlaces(placeholderBean);
			    }
			isShowPlaceholder=true;
			new PlaceholderView(context, layout_placeholder, strDID,isLeftRight,isUpDown, placeholderBean, new PlaceholderView.CallBackListener() {
				
				@Override
				public void closecallback() {
					isShowPlaceholder=false;
					if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏
						preset.setImageResource(R.drawable.selector_img_places);
					}else{						
						preset_h.setImageResource(R.drawable.selector_img_places2);
					}
				}
								
				@Override
				public void h_vcruisecallback(boolean leftRight, boolean upDown) {
					isLeftRight=leftRight;
					isUpDown=upDown;
				}

				@Override
				public void callback(int num, boolean state, String imgurl, int place,
						String strdid) {
					// The slot records num as its place and the callback's place value as its num.
					placeholderBean.get(num).setPlace(num);
					placeholderBean.get(num).setIsset(true);
					placeholderBean.get(num).setNum(place);
					// For h264 streams, builds the preset thumbnail from the last frame accepted by
					// callBackVideoData, so ppp_videobuf, ppp_width and ppp_height must describe
					// the same YUV420 frame. For JPEG streams the last decoded bitmap is used.
					Bitmap bmpyuv;
					if (isJpeg) {
						bmpyuv = mBmp;
					} else {
						// RGB565 uses 2 bytes per pixel, so a 640x360 frame needs 460,800 bytes.
						byte[] rgb = new byte[ppp_width * ppp_height * 2];
						NativeCaller.YUV4202RGB565(ppp_videobuf, rgb, ppp_width, ppp_height);
						ByteBuffer buffer = ByteBuffer.wrap(rgb);
						bmpyuv = Bitmap.createBitmap(ppp_width, ppp_height, Bitmap.Config.RGB_565);
						bmpyuv.copyPixelsFromBuffer(buffer);
					}
					placeholderBean.get(num).setImg_url(Utils.bitmaptoString(bmpyuv));
					placeholderBean.get(num).setStr_uid(strDID);			
					PlaceholderView.setImage(context, num,true,bmpyuv);
					
					// Database writes run off the UI thread and read the shared placeholderBean
					// list.
					new Thread(new Runnable() {						
						@Override
						public void run() {
							DBHelper.getInstance(context).updateCameraPlaces(placeholderBean, num);
						}
					}).start();
				}

				@Override
				public void delcallback(int num) {
					placeholderBean.get(num).setPlace(0);
					placeholderBean.get(num).setIsset(false);
					placeholderBean.get(num).setNum(0);
					placeholderBean.get(num).setImg_url("");
					placeholderBean.get(num).setStr_uid("");
					PlaceholderView.setImage(context, num,false,null);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							DBHelper.getInstance(context).updateCameraPlaces(placeholderBean, num);
						}
					}).start();			
				}
			}).show();
			
			if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏
				preset.setImageResource(R.drawable.ic_places_press);
			}else{						
				preset_h.setImageResource(R.drawable.ic_places_press);
			}
		}else{
			isShowPlaceholder=false;
			new PlaceholderView(context, layout_placeholder, strDID,isLeftRight,isUpDown, placeholderBean, new PlaceholderView.CallBackListener() {

				@Override
				public void closecallback() {
					if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏
						preset.setImageResource(R.drawable.selector_img_places);
					}else{
						preset_h.setImageResource(R.drawable.selector_img_places2);
					}
				}

				@Override
				public void callback(int num, boolean state, String imgurl, int place,
						String strdid) {
				}

				@Override
				public void delcallback(int num) {
				}

				@Override
				public void h_vcruisecallback(boolean leftRight, boolean upDown) {
				}
			}).close();
		}
	}
	
	/**
	 * Saves on a background thread; a request that arrives while another save runs is dropped.
	 */
	private void takePicture(final Bitmap mBmp) {
		if(isPictSave == false) {
			isPictSave = true;
			new Thread() {
				public void run() {
					savePicToSDcard(mBmp);
				}
			}.start();
		}
	}
	
	private int photoIndex = 0;
	@SuppressLint("SimpleDateFormat")
	private synchronized void savePicToSDcard(Bitmap mBmp) {
		String strDate = getStrDate();
		FileOutputStream b = null;
		try {
			File tackPictureFile = new File(Environment.getExternalStorageDirectory(), GlobalData.path_name
					+ File.separator + "takepic");
			if (tackPictureFile.exists() == false) {
				tackPictureFile.mkdirs();
			}
			photoIndex++;
			File myCaptureFile = new File(tackPictureFile, strDate + "_" + strDID + "_" + photoIndex + ".jpg");
			b = new FileOutputStream(myCaptureFile);
			if(mBmp.compress(Bitmap.CompressFormat.JPEG, 90, b)) {
				b.flush();
				runOnUiThread(new Runnable() {
					public void run() {
						Util.showToast(context,context.getResources().getString(R.string.ptz_takepic_ok));
					}
				});
			}
		} catch (Exception e) {
			runOnUiThread(new Runnable() {
				public void run() {
					Util.showToast(context,context.getResources().getString(R.string.ptz_takepic_fail));
				}
			});
			e.printStackTrace();
		} finally {
			isPictSave = false;
			if (b != null) {
				try {
					b.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getStrDate() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒"); 
		return sdf.format(date);
	}

	/**
	 * Toggles recording. For H264 the native local recording is started with 1 and stopped with 0;
	 * CustomVideoRecord is started with 2 for JPEG and 1 otherwise. videotime is reset when
	 * recording starts, so the first tspan is measured from the start.
	 */
	private void goTakeVideo() {
		if(isTakeVideo)
		{
			Util.showToast(context,context.getResources().getString(R.string.ptz_takevideo_end));
			Log.d("tag", "停止录像");
			
			if(isJpeg == false) {
			    NativeCaller.RecordLocal(strDID,"",0);
			} 
			isTakeVideo = false;
			if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏

				ptzTake_vodeo.setImageResource(R.drawable.selector_img_video);
			
			}else{						
				ptzTake_vodeo_h.setImageResource(R.drawable.selector_img_video2);
			}
        	myvideoRecorder.stopRecordVideo();
			showTip();
			
		}else{
			isTakeVideo = true;
			Util.showToast(context,context.getResources().getString(R.string.ptz_takevideo_begin));
			Log.d("tag", "开始录像");
			videotime=(new Date()).getTime();
			if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏
				ptzTake_vodeo.setImageResource(R.drawable.ic_video_press);
			}else{						
			    ptzTake_vodeo_h.setImageResource(R.drawable.ic_video_press);
			}	
			if(isJpeg == false) {
			    NativeCaller.RecordLocal(strDID,"",1);
			} 
            if(isJpeg) {
            	myvideoRecorder.startRecordVideo(2);
            } else {
            	myvideoRecorder.startRecordVideo(1);
            }
		    showTip();
		
		}
		
	}
	
	/**
	 * Stops recording without touching the button icons; it does nothing when not recording, and
	 * onDestroy calls it.
	 */
	private void stopTakevideo() {
		if(isTakeVideo)
		{
			Util.showToast(context,context.getResources().getString(R.string.ptz_takevideo_end));
			Log.d("tag", "停止录像");
			if(isJpeg == false) {
			    NativeCaller.RecordLocal(strDID,"",0);
			}
			isTakeVideo = false;
	    	myvideoRecorder.stopRecordVideo();
			showTip();
		}
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void StartTalk_BusEvent(VoiceEvent event){
		goMicroPhone();
		if(event.getAction().equals("close")){
			if(isOpenAudio){
				goAudio();
				isOpenAudio=false;
			}
		}
	}
	/**
	 * Starts local microphone capture first and then tells the device to accept talk audio;
	 * AudioRecordData forwards the captured PCM.
	 */
	private void StartTalk() {
		if (customAudioRecorder != null) {
			customAudioRecorder.StartRecord();
			new Thread(new Runnable() {
				public void run() {				
					NativeCaller.PPPPStartTalk(strDID);
				}
			}).start();
			showTip();
		}
	}

	private void StopTalk() {
		if (customAudioRecorder != null) {
			customAudioRecorder.StopRecord();
			new Thread(new Runnable() {
				public void run() {				
					NativeCaller.PPPPStopTalk(strDID);
				}
			}).start();
			showTip();
		}
	}

	/**
	 * The buffer is cleared before playback starts so that no old PCM is played; the lock keeps
	 * the start and stop sequences apart.
	 */
	private void StartAudio() {
		synchronized (this){
			AudioBuffer.ClearAll();
			audioPlayer.AudioPlayStart();
			new Thread(new Runnable() {
				public void run() {				
					NativeCaller.PPPPStartAudio(strDID);
				}
			}).start();
			showTip();	
		}
	}

	/**
	 * Clears isOpenAudio as well, so callers that must remember listening was on set it only after
	 * this call.
	 */
	private void StopAudio() {
		synchronized (this){
			AudioBuffer.ClearAll();
			audioPlayer.AudioPlayStop();
			new Thread(new Runnable() {
				public void run() {				
					NativeCaller.PPPPStopAudio(strDID);
				}
			}).start();
			showTip();
			isOpenAudio=false;
		}
	}
	
	
	/**
	 * Time of the last recorded frame in ms, used to compute tspan.
	 */
	private long videotime=0;
	/**
	 * Portrait uses the bottom tip and hides the top one; landscape does the opposite. The text is
	 * chosen by priority: recording with talking, recording with listening, recording only,
	 * talking, listening, and otherwise empty.
	 */
	private void showTip(){
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			if(tv_tip_top!=null&&tv_tip_top.getVisibility()==View.VISIBLE){
				tv_tip_top.setText("");
				tv_tip_top.setVisibility(View.GONE);
		    }
			if(isTakeVideo)
			{
				if(isMcriophone)
				{
					tv_tip_bottom.setText(context.getResources().getString(R.string.videoing_mcriophoneing));
				}
				else
				{
					if(isTalking)
					{
						tv_tip_bottom.setText(context.getResources().getString(R.string.videoing_imonitoring));
					}
					else
					{
						tv_tip_bottom.setText(context.getResources().getString(R.string.videoing));
					}
				}
			}else{
				if(isMcriophone)
				{
					if(isTakeVideo)
					{
						tv_tip_bottom.setText(context.getResources().getString(R.string.videoing_mcriophoneing));	
					}
					else
					{
						tv_tip_bottom.setText(context.getResources().getString(R.string.mcriophoneing));
					}
				}else{
					if(isTalking)
					{
						if(isTakeVideo)
						{
							tv_tip_bottom.setText(context.getResources().getString(R.string.videoing_imonitoring));	
						}
						else
						{
						     tv_tip_bottom.setText(context.getResources().getString(R.string.imonitoring));
						}
					}else{
						
						tv_tip_bottom.setText("");
					}
				}
			}
		}else{
			if(tv_tip_bottom!=null&&tv_tip_bottom.getVisibility()==View.VISIBLE){
				tv_tip_bottom.setText("");
				tv_tip_bottom.setVisibility(View.GONE);
		    }
			if(isTakeVideo)
			{
				if(isMcriophone)
				{
					tv_tip_top.setText(context.getResources().getString(R.string.videoing_mcriophoneing));
				}
				else
				{
					if(isTalking)
					{
						tv_tip_top.setText(context.getResources().getString(R.string.videoing_imonitoring));
					}
					else
					{
						tv_tip_top.setText(context.getResources().getString(R.string.videoing));
					}
				}
			}else{
				if(isMcriophone)
				{
					if(isTakeVideo)
					{
						tv_tip_top.setText(context.getResources().getString(R.string.videoing_mcriophoneing));	
					}
					else
					{
						tv_tip_top.setText(context.getResources().getString(R.string.mcriophoneing));
					}
				}else{
					if(isTalking)
					{
						if(isTakeVideo)
						{
							tv_tip_top.setText(context.getResources().getString(R.string.videoing_imonitoring));	
						}
						else
						{
						     tv_tip_top.setText(context.getResources().getString(R.string.imonitoring));
						}
					}else{
						
						tv_tip_top.setText("");
					}
				}
			}
		
		
		}
	}
	
	/**
	 * With talking off, this toggles listening. With talking on, it stops talking and starts
	 * listening instead.
	 */
	private void goAudio() {
		if (isMcriophone == false) {   //没对讲
			if (bAudioStart == false) {
				Log.d("tag", "有声");
				isTalking = true;
				bAudioStart = true;
				if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏
					ptzAudio.setImageResource(R.drawable.ic_monitor_press);
				}else{						
					ptzAudio_h.setImageResource(R.drawable.ic_monitor_press);
				}
				StartAudio();
				
				
			} else {
				Log.d("tag", "没有声音");
				isTalking = false;
				bAudioStart = false;
				
				
				
				if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏
					ptzAudio.setImageResource(R.drawable.selector_img_monitor);
				}else{						
					ptzAudio_h.setImageResource(R.drawable.selector_img_monitor2);
				}	
				StopAudio();
				
				
				
			}
		} else {
			isMcriophone = false;
			bAudioRecordStart = false;
			StopTalk();
			isTalking = true;
			bAudioStart = true;
			StartAudio();
			if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏
				ptzAudio.setImageResource(R.drawable.ic_monitor_press);
			}else{						
				ptzAudio_h.setImageResource(R.drawable.ic_monitor_press);
			}	
			
			
		}
	}

	/**
	 * With listening off, this toggles talking. With listening on, it stops listening, sets
	 * isOpenAudio and starts talking, so a later "close" voice event can bring listening back.
	 */
	public void goMicroPhone() {   //自己说话
		if (isTalking == false) {
			if (bAudioRecordStart == false) {
				Log.d("tag", "开始说话");
				isMcriophone = true;
				bAudioRecordStart = true;
				StartTalk();
				
			} else {
				Log.d("tag", "停止说话");
				isMcriophone = false;
				bAudioRecordStart = false;
				StopTalk();
				
			}
		} else {
			isTalking = false;
			bAudioStart = false;
			if( getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏
				ptzAudio.setImageResource(R.drawable.selector_img_monitor);
			}else{						
				ptzAudio_h.setImageResource(R.drawable.selector_img_monitor2);
			}	
			StopAudio();
			// Must come after StopAudio, which clears isOpenAudio.
			isOpenAudio=true;
			isMcriophone = true;
			bAudioRecordStart = true;
			StartTalk();
		}
	}
	
	@SuppressLint("InflateParams")
	private void showResolutionPopWindow(){
		//只有h264码流可以切换分辨率
		if (!(nStreamCodecType == 0)){
			return;
		}
		
		final Dialog mPopMenuWindow= new Dialog(context);
    	mPopMenuWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	Window window = mPopMenuWindow.getWindow();
    	window.setGravity(Gravity.CENTER);
    	window.setBackgroundDrawable(new ColorDrawable());
    	
        View view = LayoutInflater.from(context).inflate(R.layout.ptz_resolution_h264, null);
        TextView vga = (TextView)view.findViewById(R.id.ptz_resolution_h264_vga);
        TextView middle = (TextView)view.findViewById(R.id.ptz_resolution_h264_middle);
        TextView max= (TextView)view.findViewById(R.id.ptz_resolution_h264_max);
        if(reslutionlist.size()!=0){
			getReslution();
		}
        if(ismax){
			max.setBackgroundResource(R.drawable.shape_definition);
		}if(ismiddle){
			middle.setBackgroundResource(R.drawable.shape_definition);
		}if(isvga1){
			vga.setBackgroundResource(R.drawable.shape_definition);
		}
		max.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if((mPopMenuWindow != null) && (mPopMenuWindow.isShowing())) {
				    mPopMenuWindow.dismiss();
					ismax=true;
					ismiddle=false;
					isvga1=false;
					addReslution(stmax, ismax);
					
					nResolution = 0;
					setResolution(nResolution);
					tv_provides.setText(context.getResources().getString(R.string.gaoqing));
				    
				}
				
			}
		});
		
		middle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if((mPopMenuWindow != null) && (mPopMenuWindow.isShowing())) {
				    mPopMenuWindow.dismiss();
					ismax=false;
					ismiddle=true;
					isvga1=false;
					addReslution(stmiddle, ismiddle);
					nResolution = 1;
					setResolution(nResolution);
					tv_provides.setText(context.getResources().getString(R.string.puqing));
				}
		
			}
		});
		
		vga.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if((mPopMenuWindow != null) && (mPopMenuWindow.isShowing())) {
				    mPopMenuWindow.dismiss();
					ismax=false;
					ismiddle=false;
					isvga1=true;
					
					addReslution(stvga1, isvga1);
					
					nResolution = 2;
					setResolution(nResolution);
					tv_provides.setText(context.getResources().getString(R.string.jisu));
				}
	
			}
		});
		window.setContentView(view);
		mPopMenuWindow.setCancelable(true);
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			 try {
				 // Makes the system title divider transparent when one is found; any failure in
				 // this lookup is ignored.
				 final int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
				 View divider = mPopMenuWindow.findViewById(dividerId);
				 if(divider != null) {
					 divider.setBackgroundColor(Color.parseColor("#00000000"));
				 }
			 } catch (Exception ex) {}
			 mPopMenuWindow.show();
		 }
		
	}
	//写入
	private void addReslution(String num,boolean resol) {
		
		/**
		*已包含当前did则先删除，再重新添加
		**/
		
		if((reslutionlist.size()!=0)){
			if(reslutionlist.containsKey(strDID)){
				reslutionlist.remove(strDID);
			}
		}
		
		Map<Object, Object> tempMap = new HashMap<Object, Object>();
		tempMap.put(num, resol);
		reslutionlist.put(strDID, tempMap);
	}
	
	//获取
	private void getReslution(){
		if(reslutionlist.containsKey(strDID)){
		Map<Object, Object> tempMap1 = reslutionlist.get(strDID);
			if(tempMap1.containsKey("qvga")){
				isqvga = true;
			}else if(tempMap1.containsKey("vga")){
				isvga = true;
			}else if(tempMap1.containsKey("vga1")){
				isvga1 = true;
			}else if(tempMap1.containsKey("middle")){
				ismiddle = true;
			}else if(tempMap1.containsKey("max")){
				ismax = true;
			}
		}
	}
	/**
	 * The last frame accepted by callBackVideoData, which the preset callback converts into a
	 * thumbnail.
	 */
	int ppp_width;  //视频帧宽
	int ppp_height;    //视频帧高
	byte[] ppp_videobuf;
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void updateNetWordSpeed(NetWordSpeedEvent event){
		tv_speed.setText(event.getStr_msg());
	}



	@Override
	public void callBackCameraParamNotify(String did, int resolution,
			int brightness, int contrast, int mode, int framerate, int flip,
			int freq) {
		
        Log.e("设备返回的参数", resolution + "," + brightness + "," + contrast + "," + mode + "," + framerate + ","+ flip + "," + freq);
      
        new Thread(new Runnable() {
            @Override
            public void run() {
            	// The camera values are copied into the bean on a worker thread; onActivityResult
            	// ignores settings results until bInitCameraParam is true. The ir slot is filled
            	// with the last argument, the one control 14 sets.
            	bInitCameraParam=true;
        		updatecameraconfigurebean.setInt_brightness(brightness);
    			updatecameraconfigurebean.setInt_contrast(contrast);
    			updatecameraconfigurebean.setInt_ir(freq);
    			updatecameraconfigurebean.setInt_flip(flip);
            }
        }).start();
     
		
	}


	@Override
	public void BSSnapshotNotify(String did, byte[] arg1, int arg2) {
		
		
	}


	@Override
	public void CameraStatus(String did, int temp) {
		
		
	}


	@Override
	public void callBackUserParams(String did, String user1, String pwd1,
			String user2, String pwd2, String user3, String pwd3) {
		
		
	}
 
	@Override
	public void callBackVideoData(byte[] videobuf, final int h264Data, int len, int width, int height) 
	{
		Log.d("底层返回数据", "videobuf:"+videobuf+"--h264Data"+h264Data+"len"+len+"width"+width+"height"+height);
		if(!bDisplayFinished) {
			return;
		}
		ppp_videobuf = videobuf;
		ppp_width = width;
		ppp_height = height;
		bDisplayFinished = false;
		videodata = videobuf;
		videoDataLen = len;
		final Message msg = new Message();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (h264Data == 1) {
					nVideoWidths = width;
					nVideoHeights= height;
					isH264 = true;
					msg.what = 1;
					mHandler.sendMessage(msg);

				} else {
					isJpeg = true;
					msg.what = 2;
					mHandler.sendMessage(msg);


				}	
				
			}
		}).start();
		// An H264 snapshot converts the YUV420 buffer to RGB565 here (2 bytes per pixel) and
		// clears the request; JPEG requests are cleared in mHandler instead.
		if(isTakepic && h264Data == 1) {
			isTakepic = false;
			byte[] rgb = new byte[width * height * 2];
			NativeCaller.YUV4202RGB565(videobuf, rgb, width, height);
			ByteBuffer buffer = ByteBuffer.wrap(rgb);
			mBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			mBmp.copyPixelsFromBuffer(buffer);
			takePicture(mBmp);
		}
		
		// tspan is the gap between recorded frames: frames stamped 1000 ms and 1066 ms apart give
		// 66.
		if(isTakeVideo && isJpeg)
		{
			long ts = (new Date()).getTime();
			int tspan=(int) (ts-videotime);
			Log.d("tag", "play  tspan:"+tspan);
			videotime=ts;
			if(videoRecorder != null && isJpeg) {
				videoRecorder.VideoRecordData(2, videobuf, len, width, tspan);
			}
		}
	}


	@Override
	public void callBackMessageNotify(String did, int msgType, int param) {
		Log.d("tag", "MessageNotify did: " + did + " msgType: " + msgType + " param: " + param);
		if(bManualExit)
			return;
		if(msgType == 2) {
			nStreamCodecType = param;
			return;
		}
		if(msgType != 0)
			return;
		if(!did.equals(strDID))
			return;
		Message message = new Message();
		message.what = 1;
		msgHandler.sendMessage(message);
	}


	@Override
	public void callBackAudioData(byte[] pcm, int len) {
		if(!audioPlayer.isAudioPlaying()) {
			return;
		}
		CustomBufferHead head = new CustomBufferHead();
		CustomBufferData data = new CustomBufferData();
		head.length = len;
		head.startcode = AUDIO_BUFFER_START_CODE;
		data.head = head;
		data.data = pcm;
		AudioBuffer.addData(data);
	}


	@Override
	public void callBackH264Data(byte[] h264Frame, int type, int size) {
		Log.d("tag", "CallBack_H264Data type:" + type + " size:" + size);
		if(isTakeVideo)
		{
			long ts = (new Date()).getTime();
			int tspan=(int) (ts-videotime);
			Log.d("tag", "play  tspan:"+tspan);
			videotime=ts;
			if(videoRecorder != null) {
			    videoRecorder.VideoRecordData(type, h264Frame, size, 0,tspan);
			}
		} 
	}


	@Override
	public void AudioRecordData(byte[] data, int len) {
	   if((bAudioRecordStart)&&(len > 0)) {
	        NativeCaller.PPPPTalkAudioData(strDID, data, len);
	    }
	}
	
	/**
	 * Sets the receiver for recorded frames; while it is null, recorded frames are dropped.
	 */
	public void setVideoRecord(VideoRecorder recorder) {
		videoRecorder = recorder;
	}
	
	@Override
	public void BSMsgNotifyData(String did, int type, int param) {
		Bundle bd = new Bundle();
		Message msg = PPPPMsgHandler.obtainMessage();
		msg.what = type;
		bd.putInt("msgparam", param);
		bd.putString("did", did);
		msg.setData(bd);
		PPPPMsgHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	private Handler PPPPMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();
			int msgparam = bd.getInt("msgparam");
			int msgtype = msg.what;
			String did = bd.getString("did");

			//连接状态消息
			if(msgtype == 0) {
				switch (msgparam) {
				case 0:
					System.err.println("连接中");
					break;
				case 1:	
					System.err.println("已连接，正在初始化");
					Util.showToast(context,context.getResources().getString(R.string.pppp_status_initialing));
					break;
				case 5:	
					System.err.println("无效ID");
					Util.showToast(context,context.getResources().getString(R.string.pppp_status_invalid_id));
					break;
				case 2:	
					System.err.println("在线");
					String cmd="get_status.cgi?loginuse=admin&loginpas=888888&user=admin&pwd=888888";
					NativeCaller.TransferMessage(did,cmd,1);
					NativeCaller.StartPPPPLivestream(strDID, 10, 1);	
					break;
				case 6:
					System.err.println("不在线");
					Util.showToast(context,context.getResources().getString(R.string.device_not_on_line));
					break;
				case 3:	
					System.err.println("连接失败");
					break;		
				case 4:	
					System.err.println("连接已关闭");				
					break;
				case 8:
					System.err.println("密码错误");
					Util.showToast(context,context.getResources().getString(R.string.pppp_status_pwd_error));		
					break;		
				case 7:
					Util.showToast(context,context.getResources().getString(R.string.pppp_status_connect_timeout));
					System.err.println("连接超时");
					break;
				default:
					System.err.println("布吉岛");
					break;
				}
				if(msgparam == 2) {								
					NativeCaller.PPPPGetSystemParams(did, 4);
				}
			}
		}
	};

	/**
	 * DIDs that start with "vsta", in any letter case, connect through the extended call with an
	 * extra init string; all other DIDs use the plain call.
	 */
	private void startCameraPPPP() {
		if(strDID.toLowerCase().startsWith("vsta")){
			NativeCaller.StartPPPPExt(
					strDID, strName,"888888", 1, "",
					"EFGFFBBOKAIEGHJAEDHJFEEOHMNGDCNJCDFKAKHLEBJHKEKMCAFCDLLLHAOCJPPMBHMNOMCJKGJEBGGHJHIOMFBDNPKNFEGCEGCBGCALMFOHBCGMFK"
						,0
					);
		}else{			
			NativeCaller.StartPPPP(strDID, strName,"888888", 1, "", 0);
		}
	}

	private void stopCameraPPPP() {
		NativeCaller.StopPPPP(strDID);
	}
	


	@Override
	public void onResume() {
	  	super.onResume();
	  	MobclickAgent.onPageStart("摄像头主页"); 
        MobclickAgent.onResume(context);
	}
	
	@Override
	public void onPause() {
	  	super.onPause();
	    MobclickAgent.onPageEnd("摄像头主页");
	    MobclickAgent.onPause(context);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		NativeCaller.StopPPPPLivestream(strDID);
		StopAudio();
		StopTalk();
		stopTakevideo();
		NativeCaller.Free();
		Intent intent = new Intent(context, BridgeService.class);
		stopService(intent);
		Intent intent2 = new Intent(context, NetWorkSpeedService.class);
		stopService(intent2);
	    EventBus.getDefault().unregister(this);
	  
	    new Thread(new Runnable() {
	    	@Override
			public void run() {
	    		PublicCmdHelper.getInstance().initConnected();
			}
		}).start();
	}


	/**
	 * Turns the camera for about one second: doInBackground sends the start code for the
	 * direction, sleeps 1000 ms and then sends the next code (6 then 7, 4 then 5, 2 then 3, 0 then
	 * 1). A direction label stays visible until onPostExecute clears it and isControlDevice.
	 */
	private class ControlDeviceTask extends AsyncTask<Void, Void, Integer> {
		private int type;
		public ControlDeviceTask(int type) {
			this.type = type ;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(type==6){
				control_item.setText(context.getResources().getString(R.string.right));
			}else if(type==4){
				control_item.setText(context.getResources().getString(R.string.left));
			}else if(type==0){
				control_item.setText(context.getResources().getString(R.string.up));
			}else if(type==2){
				control_item.setText(context.getResources().getString(R.string.down));
			}
				layout_tip_direction.setVisibility(View.VISIBLE);
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			// Set on the worker thread, not in onPreExecute, so a swipe that arrives before the
			// task starts can still launch a second task.
			isControlDevice = true;
			int mtype = 0;
			//开始转动，1秒后停止
			if(type==6){
				mtype = 6;
				NativeCaller.PPPPPTZControl(strDID, mtype);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
					mtype = 7;
					NativeCaller.PPPPPTZControl(strDID, mtype);
			}else if(type==4){
				mtype = 4;
				NativeCaller.PPPPPTZControl(strDID, mtype);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
					mtype = 5;
					NativeCaller.PPPPPTZControl(strDID, mtype);
				
			}
			else if(type==2){
				mtype = 2;
				NativeCaller.PPPPPTZControl(strDID, mtype);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
					mtype = 3;
					NativeCaller.PPPPPTZControl(strDID, mtype);
			}
			else if(type==0){
				mtype = 0;
				NativeCaller.PPPPPTZControl(strDID, mtype);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
					mtype = 1;
					NativeCaller.PPPPPTZControl(strDID, mtype);
			}		
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			isControlDevice = false;
			layout_tip_direction.setVisibility(View.GONE);
		}

	}



}
