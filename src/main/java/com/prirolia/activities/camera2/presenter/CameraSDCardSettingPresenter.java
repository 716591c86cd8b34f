/*
 * Reads and formats a camera's SD card through the model, and shows its capacity and status on the
 * view. init registers this presenter as BridgeService's SD card listener, requests the parameters
 * by the view's DID and shows progress; callBackRecordSchParams copies the report into sdcardBean
 * and posts PARAMS. formatSD sends a format request whose outcome comes back through
 * callBackSetSystemParamsResult, which posts the result code itself as the message. One Handler
 * maps each message to view updates and a hideProgress code.
 */
package com.prirolia.activities.camera2.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prirolia.activities.camera2.model.ICameraSDCardSettingModelImpl;
import com.prirolia.activities.camera2.model.m.ICameraSDCardSettingModel;
import com.prirolia.activities.camera2.view.ICameraSDCardSettingView;
import com.prirolia.bean.SdcardBean;
import com.prirolia.config.wsdk.BridgeService;
import com.prirolia.system.R;

public class CameraSDCardSettingPresenter implements
		BridgeService.SDCardInterface {
	Context context;
	ICameraSDCardSettingView iCameraTFSettingView;
	ICameraSDCardSettingModel iCameraTFSettingModel;
	SdcardBean sdcardBean = new SdcardBean();
	
	/**
	 * These are message codes; FAILED and SUCCESS equal the result values that the set callback
	 * forwards unchanged.
	 */
	final int FAILED = 0;
	final int SUCCESS = 1;
	final int PARAMS = 2;
	
	public CameraSDCardSettingPresenter(Context context, ICameraSDCardSettingView iCameraTFSettingView) {
		this.context = context;
		this.iCameraTFSettingView = iCameraTFSettingView;
		iCameraTFSettingModel = new ICameraSDCardSettingModelImpl();
	}

	/**
	 * 请求网络数据
	 */
	public void init(){
		BridgeService.setSDCardInterface(this);
		iCameraTFSettingModel.init(iCameraTFSettingView.getDID());
		iCameraTFSettingView.showProgress(context.getResources().getString(R.string.sdcard_getparams));
	}
	
	/**
	 * 格式化TF卡
	 */
	public void formatSD(){
		// The outcome only reaches this presenter if init has already registered it as the SD card
		// listener.
		iCameraTFSettingModel.formatSD(iCameraTFSettingView.getDID());
		iCameraTFSettingView.showProgress(context.getResources().getString(R.string.sdcard_isformatting));
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The progress codes are: FAILED hides with 2, SUCCESS with 1, and PARAMS with 0.
			case FAILED:
				iCameraTFSettingView.hideProgress(2);
				break;
			case SUCCESS:
				iCameraTFSettingView.hideProgress(1);
				break;
			case PARAMS:
				iCameraTFSettingView.setTotal(String.valueOf(sdcardBean.getSdtotal()));
				iCameraTFSettingView.setRemain(String.valueOf(sdcardBean.getSdfree()));
				// Statuses 1 to 4 each pick their own string; any other value, such as 0, shows
				// the generic status info text.
				if (sdcardBean.getRecord_sd_status()==1) {
					iCameraTFSettingView.setState(context.getResources().getString(R.string.sdcard_inserted));
				} else if (sdcardBean.getRecord_sd_status()==2) {
					iCameraTFSettingView.setState(context.getResources().getString(R.string.sdcard_video));
				} else if (sdcardBean.getRecord_sd_status()==3) {
					iCameraTFSettingView.setState(context.getResources().getString(R.string.sdcard_file_error));
				} else if (sdcardBean.getRecord_sd_status()==4) {
					iCameraTFSettingView.setState(context.getResources().getString(R.string.sdcard_isformatting));
				} else {
					iCameraTFSettingView.setState(context.getResources().getString(R.string.sdcard_status_info));
				}
				iCameraTFSettingView.hideProgress(0);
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
		// The report is dropped when no context was given, because the handler needs it to load
		// strings.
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
		handler.sendEmptyMessage(PARAMS);
	}

	@Override
	public void callBackSetSystemParamsResult(String did, int paramType, int result) {
		if (iCameraTFSettingView.getDID().equals(did)) {
			// result is used directly as the message code, so 0 runs FAILED and 1 runs SUCCESS;
			// values with no matching case do nothing.
			handler.sendEmptyMessage(result);
		}
	}

}
