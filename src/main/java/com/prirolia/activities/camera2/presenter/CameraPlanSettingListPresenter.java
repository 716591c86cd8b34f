/*
 * Loads a camera's recording or detection plan for a list screen and hands it back to the view.
 * init_Video or init_Detection registers this presenter with BridgeService's static callback
 * setters, asks the model to fetch data by the view's UID, and shows a progress message. The
 * timing and push-timing callbacks fill the shared datas list with 21 integer plan values and post
 * message 3, whose handler refreshes the view and hides the progress message. The alarm-params
 * callback fills alermBean and posts message 2, which may write that bean back through the model.
 * Every view and model call made after a callback goes through one Handler, so it runs on the
 * thread that created the presenter.
 */
package com.prirolia.activities.camera2.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prirolia.activities.camera2.model.ICameraPlanSettingListModelImpl;
import com.prirolia.activities.camera2.model.m.ICameraPlanSettingListModel;
import com.prirolia.activities.camera2.view.ICameraPlanSettingListView;
import com.prirolia.bean.AlermBean;
import com.prirolia.bean.SwitchBean;
import com.prirolia.config.wsdk.BridgeService;
import com.prirolia.system.R;

import java.util.ArrayList;

public class CameraPlanSettingListPresenter implements BridgeService.TimingInterface,
BridgeService.PushTimingInterface,BridgeService.CallBack_AlarmParamsInterface{
	Context context;
	ICameraPlanSettingListView iCameraDetectionPlanListView;
	ICameraPlanSettingListModel iCameraDetectionPlanListModel;

	/**
	 * Filled field by field by CallBack_AlarmParams and read by handler case 2; the same instance
	 * is reused for every report.
	 */
	AlermBean alermBean = new AlermBean();
	SwitchBean switchBean = new SwitchBean();
	/**
	 * Holds the 21 plan values in callback order, with plan0 at index 0 through plan20 at index
	 * 20. The view gets this same list object on refresh, so a later callback clears and refills
	 * what the view holds.
	 */
	ArrayList<Integer> datas = new ArrayList<Integer>();

	public CameraPlanSettingListPresenter(Context context,
			ICameraPlanSettingListView iCameraDetectionListView) {
		this.context = context;
		this.iCameraDetectionPlanListView = iCameraDetectionListView;
		iCameraDetectionPlanListModel = new ICameraPlanSettingListModelImpl();
	}

	/**
	 * 请求录制计划网络数据
	 */
	public void init_Video() {
		// Registration comes before the model request, so the reply goes to this presenter rather
		// than to whichever listener was set before.
		BridgeService.setTimingInterface(this);
		BridgeService.setCallBack_AlarmParamsInterface(this);
		iCameraDetectionPlanListModel.init_Video(iCameraDetectionPlanListView.getUID());
		iCameraDetectionPlanListView.showProgress(context.getResources().getString(R.string.isgetting));
	}

	/**
	 * 请求侦测计划网络数据
	 */
	public void init_Detection() {
		// Detection listens through the push-timing callback instead of the timing one; both init
		// paths also register for alarm params.
		BridgeService.setPushTimingInterface(this);
		BridgeService.setCallBack_AlarmParamsInterface(this);
		iCameraDetectionPlanListModel.init_Detection(iCameraDetectionPlanListView.getUID());
		iCameraDetectionPlanListView.showProgress(context.getResources().getString(R.string.isgetting));
	}

	@Override
	public void CallBack_AlarmParams(String mDid, int alarm_audio,
			int motion_armed, int motion_sensitivity, int input_armed,
			int ioin_level, int iolinkage, int ioout_level,
			int alermpresetsit, int mail, int snapshot, int record,
			int upload_interval, int scheduleEnable,
			int scheduleSun0, int scheduleSun1, int scheduleSun2,
			int scheduleMon0, int scheduleMon1, int scheduleMon2,
			int scheduleTue0, int scheduleTue1, int scheduleTue2,
			int scheduleWed0, int scheduleWed1, int scheduleWed2,
			int scheduleThu0, int scheduleThu1, int scheduleThu2,
			int scheduleFri0, int scheduleFri1, int scheduleFri2,
			int scheduleSat0, int scheduleSat1, int scheduleSat2,
			int defensePlan1, int defensePlan2, int defensePlan3,
			int defensePlan4, int defensePlan5, int defensePlan6,
			int defensePlan7, int defensePlan8, int defensePlan9,
			int defensePlan10, int defensePlan11, int defensePlan12,
			int defensePlan13, int defensePlan14, int defensePlan15,
			int defensePlan16, int defensePlan17, int defensePlan18,
			int defensePlan19, int defensePlan20, int defensePlan21) {
		// Reports for other devices are ignored; equals needs an exact UID match, unlike the
		// contains checks in the two plan callbacks.
		if (iCameraDetectionPlanListView.getUID().equals(mDid)) {
			alermBean.setDid(mDid);
			alermBean.setAlarm_audio(alarm_audio);
			alermBean.setMotion_armed(motion_armed);
			alermBean.setMotion_sensitivity(motion_sensitivity);
			alermBean.setInput_armed(input_armed);
			alermBean.setIoin_level(ioin_level);
			alermBean.setIolinkage(iolinkage);
			alermBean.setIoout_level(ioout_level);
			alermBean.setAlermpresetsit(alermpresetsit);
			alermBean.setMail(mail);
			alermBean.setSnapshot(snapshot);
			alermBean.setRecord(record);
			alermBean.setUpload_interval(upload_interval);
			alermBean.setSchedule_enable(1);
			alermBean.setSchedule_sun_0(scheduleSun0);
			alermBean.setSchedule_sun_1(scheduleSun1);
			alermBean.setSchedule_sun_2(scheduleSun2);
			alermBean.setSchedule_mon_0(scheduleMon0);
			alermBean.setSchedule_mon_1(scheduleMon1);
			alermBean.setSchedule_mon_2(scheduleMon2);
			alermBean.setSchedule_tue_0(scheduleTue0);
			alermBean.setSchedule_tue_1(scheduleTue1);
			alermBean.setSchedule_tue_2(scheduleTue2);
			alermBean.setSchedule_wed_0(scheduleWed0);
			alermBean.setSchedule_wed_1(scheduleWed1);
			alermBean.setSchedule_wed_2(scheduleWed2);
			alermBean.setSchedule_thu_0(scheduleThu0);
			alermBean.setSchedule_thu_1(scheduleThu1);
			alermBean.setSchedule_thu_2(scheduleThu2);
			alermBean.setSchedule_fri_0(scheduleFri0);
			alermBean.setSchedule_fri_1(scheduleFri1);
			alermBean.setSchedule_fri_2(scheduleFri2);
			alermBean.setSchedule_sat_0(scheduleSat0);
			alermBean.setSchedule_sat_1(scheduleSat1);
			alermBean.setSchedule_sat_2(scheduleSat2);
			alermBean.setDefense_plan1(defensePlan1);
			alermBean.setDefense_plan2(defensePlan2);
			alermBean.setDefense_plan3(defensePlan3);
			alermBean.setDefense_plan4(defensePlan4);
			alermBean.setDefense_plan5(defensePlan5);
			alermBean.setDefense_plan6(defensePlan6);
			alermBean.setDefense_plan7(defensePlan7);
			alermBean.setDefense_plan8(defensePlan8);
			alermBean.setDefense_plan9(defensePlan9);
			alermBean.setDefense_plan10(defensePlan10);
			alermBean.setDefense_plan11(defensePlan11);
			alermBean.setDefense_plan12(defensePlan12);
			alermBean.setDefense_plan13(defensePlan13);
			alermBean.setDefense_plan14(defensePlan14);
			alermBean.setDefense_plan15(defensePlan15);
			alermBean.setDefense_plan16(defensePlan16);
			alermBean.setDefense_plan17(defensePlan17);
			alermBean.setDefense_plan18(defensePlan18);
			alermBean.setDefense_plan19(defensePlan19);
			alermBean.setDefense_plan20(defensePlan20);
			alermBean.setDefense_plan21(defensePlan21);
			
			// The handler makes the write-back run on the presenter's thread rather than the
			// callback's thread.
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void PushTimingCallback(String did, String pushMode,
			String pushSoundEnable, String plan0, String plan1, String plan2,
			String plan3, String plan4, String plan5, String plan6,
			String plan7, String plan8, String plan9, String plan10,
			String plan11, String plan12, String plan13, String plan14,
			String plan15, String plan16, String plan17, String plan18,
			String plan19, String plan20, String motionPushPlanEnable) {
		// Because contains is used, any did that is a substring of the view's UID passes, e.g. UID
		// "ABC123" accepts did "ABC".
		if (iCameraDetectionPlanListView.getUID().contains(did)) {
			// Plans are taken only when this enable string contains the digit sequence checked
			// here; otherwise nothing is posted and the progress message stays shown.
			if (pushSoundEnable.contains("147258369")) {
				if (datas != null) {
					datas.clear();
				}
				// Integer.valueOf throws NumberFormatException on a non-numeric plan string, which
				// stops the fill part-way. After clear, indexes 0 to 20 append in order, so plan0
				// "0" and plan1 "5" give [0, 5, ...].
				datas.add(0, Integer.valueOf(plan0));
				datas.add(1, Integer.valueOf(plan1));
				datas.add(2, Integer.valueOf(plan2));
				datas.add(3, Integer.valueOf(plan3));
				datas.add(4, Integer.valueOf(plan4));
				datas.add(5, Integer.valueOf(plan5));
				datas.add(6, Integer.valueOf(plan6));
				datas.add(7, Integer.valueOf(plan7));
				datas.add(8, Integer.valueOf(plan8));
				datas.add(9, Integer.valueOf(plan9));
				datas.add(10, Integer.valueOf(plan10));
				datas.add(11, Integer.valueOf(plan11));
				datas.add(12, Integer.valueOf(plan12));
				datas.add(13, Integer.valueOf(plan13));
				datas.add(14, Integer.valueOf(plan14));
				datas.add(15, Integer.valueOf(plan15));
				datas.add(16, Integer.valueOf(plan16));
				datas.add(17, Integer.valueOf(plan17));
				datas.add(18, Integer.valueOf(plan18));
				datas.add(19, Integer.valueOf(plan19));
				datas.add(20, Integer.valueOf(plan20));
				// The push variant stores motionPushPlanEnable in switchBean, which callers read
				// through getSwitchBean.
				switchBean.setMotion_push_plan_enable(motionPushPlanEnable);
				handler.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public void TimingCallback(String did, String pushMode,
			String timingEnable, String plan0, String plan1, String plan2,
			String plan3, String plan4, String plan5, String plan6,
			String plan7, String plan8, String plan9, String plan10,
			String plan11, String plan12, String plan13, String plan14,
			String plan15, String plan16, String plan17, String plan18,
			String plan19, String plan20, String type) {
		if (iCameraDetectionPlanListView.getUID().contains(did)) {
			if (timingEnable.contains("147258369")) {
				if (datas != null) {
					datas.clear();
				}
				datas.add(0, Integer.valueOf(plan0));
				datas.add(1, Integer.valueOf(plan1));
				datas.add(2, Integer.valueOf(plan2));
				datas.add(3, Integer.valueOf(plan3));
				datas.add(4, Integer.valueOf(plan4));
				datas.add(5, Integer.valueOf(plan5));
				datas.add(6, Integer.valueOf(plan6));
				datas.add(7, Integer.valueOf(plan7));
				datas.add(8, Integer.valueOf(plan8));
				datas.add(9, Integer.valueOf(plan9));
				datas.add(10, Integer.valueOf(plan10));
				datas.add(11, Integer.valueOf(plan11));
				datas.add(12, Integer.valueOf(plan12));
				datas.add(13, Integer.valueOf(plan13));
				datas.add(14, Integer.valueOf(plan14));
				datas.add(15, Integer.valueOf(plan15));
				datas.add(16, Integer.valueOf(plan16));
				datas.add(17, Integer.valueOf(plan17));
				datas.add(18, Integer.valueOf(plan18));
				datas.add(19, Integer.valueOf(plan19));
				datas.add(20, Integer.valueOf(plan20));
				// The timing variant stores its type argument in the same switchBean field.
				switchBean.setMotion_push_plan_enable(type);
				handler.sendEmptyMessage(3);
			}
		}

	}

	/**
	 * Built with the no-argument constructor, so it dispatches on the Looper of the thread that
	 * constructed the presenter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				iCameraDetectionPlanListView.refresh(datas);
				// Both plan callbacks end here, hiding progress with code 2 and an empty message.
				iCameraDetectionPlanListView.hideProgress(2, "");
				break;
			case 2:
				// The received bean is sent back through setSDLing only when motion_armed is 0;
				// otherwise message 2 changes nothing.
				if (alermBean.getMotion_armed() == 0) {
					iCameraDetectionPlanListModel.setSDLing(iCameraDetectionPlanListView.getUID(), alermBean);
				}
				break;
			}
		};
	};

	/**
	 * Replaces the list the callbacks fill, and the handler then passes this new list to the view.
	 */
	public void setDatas(ArrayList<Integer> datas) {
		this.datas = datas;
	}

	public ArrayList<Integer> getDatas() {
		return datas;
	}

	public SwitchBean getSwitchBean() {
		return switchBean;
	}
}
