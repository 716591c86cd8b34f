/*
 * Shows and edits a camera's recording settings: plan recording, loop (cover) recording and clip
 * length. init registers this presenter as BridgeService's SD card listener and requests the
 * parameters by the view's UID; callBackRecordSchParams stores them in sdcardBean and posts
 * message 0 for display. The setters change one field of that same bean and send the whole bean
 * back through the model. Every other field sent is therefore whatever the last callback stored,
 * or the defaults of a new SdcardBean if no callback has arrived yet.
 */
package com.prirolia.activities.camera2.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prirolia.activities.camera2.model.ICameraVideoSettingModelImpl;
import com.prirolia.activities.camera2.model.m.ICameraVideoSettingModel;
import com.prirolia.activities.camera2.view.ICameraVideoSettingView;
import com.prirolia.bean.SdcardBean;
import com.prirolia.config.wsdk.BridgeService;
import com.prirolia.system.R;

public class CameraVideoSettingPresenter implements
		BridgeService.SDCardInterface {
	Context context;
	ICameraVideoSettingView iCameraVideoSettingView;
	ICameraVideoSettingModel iCameraVideoSettingModel;
	SdcardBean sdcardBean = new SdcardBean();

	public CameraVideoSettingPresenter(Context context,
			ICameraVideoSettingView iCameraVideoSettingView) {
		this.context = context;
		this.iCameraVideoSettingView = iCameraVideoSettingView;
		iCameraVideoSettingModel = new ICameraVideoSettingModelImpl();
	}

	/**
	 * 请求网络数据
	 */
	public void init() {
		BridgeService.setSDCardInterface(this);
		iCameraVideoSettingModel.init(iCameraVideoSettingView.getUID());
		iCameraVideoSettingView.showProgress(context.getResources().getString(R.string.isgetting));
	}

	/**
	 * 设置覆盖录像开关
	 */
	public void setCoverEnable(Boolean isPlus) {
		// Unboxing a null Boolean here throws NullPointerException.
		if (isPlus) {
			sdcardBean.setRecord_conver_enable(1);
		} else {
			sdcardBean.setRecord_conver_enable(0);
		}
		iCameraVideoSettingModel.setSdcard(iCameraVideoSettingView.getUID(), sdcardBean);
	}

	/**
	 * 设置录像开关
	 */
	public void setTimeEnable(Boolean isPlus) {
		if (isPlus) {
			sdcardBean.setRecord_time_enable(1);
		} else {
			sdcardBean.setRecord_time_enable(0);
		}
		iCameraVideoSettingModel.setSdcard(iCameraVideoSettingView.getUID(), sdcardBean);
	}

	/**
	 * 设置录像时长
	 */
	public void setTime() {
		// getTime must be a decimal integer or parseInt throws. With a stored value of 60, a view
		// value of "60" sends nothing, while "120" stores 120 and sends the bean.
		if (sdcardBean.getRecord_timer() != Integer.parseInt(iCameraVideoSettingView.getTime())) {
			sdcardBean.setRecord_timer(Integer.parseInt(iCameraVideoSettingView.getTime()));
			iCameraVideoSettingModel.setSdcard(iCameraVideoSettingView.getUID(), sdcardBean);
		}
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (sdcardBean.getRecord_time_enable() == 1){
					iCameraVideoSettingView.setPlanVideo(true);
				} else {
					iCameraVideoSettingView.setPlanVideo(false);
				}
				if (sdcardBean.getRecord_conver_enable()==1) {
					iCameraVideoSettingView.setLoopnVideo(true);
				} else {
					iCameraVideoSettingView.setLoopnVideo(false);
				}
				
				// Only the displayed value is clamped to the range 5 to 180; the bean keeps the
				// raw timer, so 200 shows 180, 3 shows 5 and 60 shows 60.
				if(sdcardBean.getRecord_timer() > 180){
					iCameraVideoSettingView.setRecordTimer(180);
				} else if (sdcardBean.getRecord_timer() < 5) {
					iCameraVideoSettingView.setRecordTimer(5);
				} else {
					iCameraVideoSettingView.setRecordTimer(sdcardBean.getRecord_timer());
				}
				iCameraVideoSettingView.hideProgress(0);
				break;
			}
		};
	};
	
	@Override
	public void callBackRecordSchParams(String mDid, int record_conver_enable,
			int record_timer, int record_size, int record_time_enable,
			int sun_0, int sun_1, int sun_2, int mon_0, int mon_1, int mon_2,
			int tue_0, int tue_1, int tue_2, int wed_0, int wed_1, int wed_2,
			int thu_0, int thu_1, int thu_2, int fri_0, int fri_1, int fri_2,
			int sat_0, int sat_1, int sat_2, int sdStatus, int sdTotal,
			int sdFree, int enable_audio) {
		// Without a context the report is dropped, and the bean keeps its earlier values.
		if(context == null){
			return;
		}
		if (null == sdcardBean) {
			sdcardBean = new SdcardBean();
		}
		sdcardBean.setDid(mDid);
		sdcardBean.setRecord_conver_enable(record_conver_enable);
		sdcardBean.setRecord_timer(record_timer);
		sdcardBean.setRecord_size(record_size);
		sdcardBean.setRecord_time_enable(record_time_enable);
		sdcardBean.setRecord_sd_status(sdStatus);
		sdcardBean.setSdtotal(sdTotal);
		sdcardBean.setSdfree(sdFree);
		sdcardBean.setSun_0(sun_0);
		sdcardBean.setSun_1(sun_1);
		sdcardBean.setSun_2(sun_2);
		sdcardBean.setMon_0(mon_0);
		sdcardBean.setMon_1(mon_1);
		sdcardBean.setMon_2(mon_2);
		sdcardBean.setTue_0(tue_0);
		sdcardBean.setTue_1(tue_1);
		sdcardBean.setTue_2(tue_2);
		sdcardBean.setWed_0(wed_0);
		sdcardBean.setWed_1(wed_1);
		sdcardBean.setWed_2(wed_2);
		sdcardBean.setThu_0(thu_0);
		sdcardBean.setThu_1(thu_1);
		sdcardBean.setThu_2(thu_2);
		sdcardBean.setFri_0(fri_0);
		sdcardBean.setFri_1(fri_1);
		sdcardBean.setFri_2(fri_2);
		sdcardBean.setSat_0(sat_0);
		sdcardBean.setSat_1(sat_1);
		sdcardBean.setSat_2(sat_2);
		sdcardBean.setEnable_audio(enable_audio);
		// Message 0 is the only code this handler acts on.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Set results are not acted on here, so setSdcard calls produce no view update.
	 */
	@Override
	public void callBackSetSystemParamsResult(String did, int paramType,
			int result) {
		
	}

}
