/*
 * Loads a camera's alarm parameters, shows them on the alarm settings view, keeps the user's edits
 * in one AlermBean and sends that bean back to the camera. init asks the model to load data for
 * the view's UID and registers this presenter with BridgeService. BridgeService then calls
 * callBackAlarmParams to fill the bean and callBackSetSystemParamsResult to report the outcome of
 * a save. Both callbacks only post a message code to mHandler, which updates the view: code 2
 * refreshes every field, and codes 1 and 0 end a save with success or failure text. The setter
 * methods edit the shared bean, and setCameraParams sends it through the model.
 */
package com.prirolia.activities.camera2.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prirolia.activities.camera2.model.ICameraAlarmSettingModelImpl;
import com.prirolia.activities.camera2.model.m.ICameraAlarmSettingModel;
import com.prirolia.activities.camera2.view.ICameraAlarmSettingView;
import com.prirolia.bean.AlermBean;
import com.prirolia.config.wsdk.BridgeService;
import com.prirolia.system.R;

public class CameraAlarmSettingPresenter implements BridgeService.AlarmInterface {

    Context context;
    ICameraAlarmSettingView iCameraAlarmSettingView;
    /**
     * Always an ICameraAlarmSettingModelImpl, created in the constructor.
     */
    ICameraAlarmSettingModel iCameraAlarmSettingModel;

    public CameraAlarmSettingPresenter(Context context, ICameraAlarmSettingView iCameraAlarmSettingView) {
        this.context = context;
        this.iCameraAlarmSettingView = iCameraAlarmSettingView;
        iCameraAlarmSettingModel = new ICameraAlarmSettingModelImpl();
    }

    /**
     * The model request is sent before this presenter is registered as the alarm callback, and the
     * loading text stays on screen until the handler calls hideProgress.
     */
    public void init() {
        iCameraAlarmSettingModel.init(iCameraAlarmSettingView.getUID());
        BridgeService.setAlarmInterface(this);
        iCameraAlarmSettingView.showProgress(context.getResources().getString(R.string.isgetting));
    }


    /**
     * Sends the bean as it stands now, holding the loaded values plus any edits made through the
     * setters; the outcome comes back through callBackSetSystemParamsResult.
     */
    public void setCameraParams() {
        iCameraAlarmSettingView.showProgress(context.getResources().getString(R.string.saving));
        iCameraAlarmSettingModel.save(iCameraAlarmSettingView.getUID(), alermBean);
    }

    /**
     * Shared by the callback, the handler and the setters; it is created up front, so the setters
     * and a save have a bean to use even before any parameters arrive.
     */
    AlermBean alermBean = new AlermBean();

    /**
     * Copies the received values into the bean, then posts code 2 so the view refresh runs on the
     * handler's thread. Of the schedule values, only schedule_enable is stored; the per-day
     * schedule_* arguments are dropped. Once context is null, the callback does nothing.
     */
    @Override
    public void callBackAlarmParams(String did, int alarm_audio, int motion_armed, int motion_sensitivity, int input_armed, int ioin_level, int iolinkage, int ioout_level, int alermpresetsit, int mail, int snapshot, int record, int upload_interval, int schedule_enable,
                                     int schedule_sun_0, int schedule_mon_0, int schedule_tue_0, int schedule_wed_0, int schedule_thu_0, int schedule_fri_0, int schedule_sat_0, int schedule_sun_1, int schedule_mon_1, int schedule_tue_1, int schedule_wed_1, int schedule_thu_1, int schedule_fri_1, int schedule_sat_1, int schedule_sun_2, int schedule_mon_2, int schedule_tue_2, int schedule_wed_2, int schedule_thu_2, int schedule_fri_2, int schedule_sat_2) {
        if (context == null) {
            return;
        }
        // Recreates the bean if setAlermBean left it null.
        if (alermBean == null) {
            alermBean = new AlermBean();
        }
        alermBean.setDid(did);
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
        alermBean.setAlarm_audio(alarm_audio);
        alermBean.setAlarm_temp(input_armed);
        alermBean.setSchedule_enable(schedule_enable);
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void callBackSetSystemParamsResult(String did, int paramType, int result) {
        // Forwards the raw result as the message code. Only 0 (failure) and 1 (success) are
        // handled; any other value matches no case, so the view is not updated.
        mHandler.sendEmptyMessage(result);
    }

    /**
     * Built with the no-argument Handler constructor, so its messages run on the Looper of the
     * thread that created the presenter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    iCameraAlarmSettingView.hideProgress(0, context.getResources().getString(R.string.setting) + context.getResources().getString(R.string.fail));
                    break;
                case 1:
                    iCameraAlarmSettingView.hideProgress(1, context.getResources().getString(R.string.setting) + context.getResources().getString(R.string.success));
                    break;
                case 2:
                    // Any nonzero flag counts as on, here and in the three checks below.
                    if (alermBean.getMotion_armed() == 0) {
                        iCameraAlarmSettingView.setMobileDetection(false);
                    } else {
                        iCameraAlarmSettingView.setMobileDetection(true);
                    }
                    if (alermBean.getInput_armed() == 0) {
                        iCameraAlarmSettingView.setAlarmInput(false);
                    } else {
                        iCameraAlarmSettingView.setAlarmInput(true);
                    }
                    if (alermBean.getIolinkage() == 0) {
                        iCameraAlarmSettingView.setIOLinkage(false);
                    } else {
                        iCameraAlarmSettingView.setIOLinkage(true);
                    }
                    if (alermBean.getRecord() == 0) {
                        iCameraAlarmSettingView.setTFCardVideoAlarm(false);
                    } else {
                        iCameraAlarmSettingView.setTFCardVideoAlarm(true);
                    }
                    // Level 0 shows the low label; any other value shows the high label.
                    if (alermBean.getIoout_level() == 0) {
                        iCameraAlarmSettingView.setIooutLevel(context.getResources().getString(R.string.air_wind_speed_low));
                    } else {
                        iCameraAlarmSettingView.setIooutLevel(context.getResources().getString(R.string.air_wind_speed_high));
                    }
                    // Level 0 shows the disconnect label; any other value shows the close label.
                    if (alermBean.getIoin_level() == 0) {
                        iCameraAlarmSettingView.setIoin_level(context.getResources().getString(R.string.alarm_disconnent));
                    } else {
                        iCameraAlarmSettingView.setIoin_level(context.getResources().getString(R.string.alarm_close));
                    }
                    // Sensitivity labels run opposite to the number: 1 to 3 shows high, 4 to 6
                    // shows middle, 7 to 9 shows low, and 0 shows an empty label. For example, 5
                    // shows middle. A value outside 0 to 9 leaves the label unchanged.
                    if (alermBean.getMotion_sensitivity() == 0) {
                        iCameraAlarmSettingView.setMotionSensitivity("");
                    } else if (alermBean.getMotion_sensitivity() <= 3 && alermBean.getMotion_sensitivity() > 0) {
                        iCameraAlarmSettingView.setMotionSensitivity(context.getResources().getString(R.string.air_wind_speed_high));
                    } else if (alermBean.getMotion_sensitivity() <= 6 && alermBean.getMotion_sensitivity() > 3) {
                        iCameraAlarmSettingView.setMotionSensitivity(context.getResources().getString(R.string.air_wind_speed_middle));
                    } else if (alermBean.getMotion_sensitivity() <= 9 && alermBean.getMotion_sensitivity() > 6) {
                        iCameraAlarmSettingView.setMotionSensitivity(context.getResources().getString(R.string.air_wind_speed_low));
                    }
                    // A preset of 0, or anything above 5, shows an empty label; other values show
                    // as their decimal text, so 3 shows "3".
                    if (alermBean.getAlermpresetsit() == 0) {
                        iCameraAlarmSettingView.setAlarmpresetsit("");
                    } else if (alermBean.getAlermpresetsit() > 5) {
                        iCameraAlarmSettingView.setAlarmpresetsit("");
                    } else {
                        iCameraAlarmSettingView.setAlarmpresetsit(String.valueOf(alermBean.getAlermpresetsit()));
                    }
                    // Code 2 tells the view that loading has finished, with no message text.
                    iCameraAlarmSettingView.hideProgress(2, "");
                    break;
            }
        }
    };


    /**
     * 移动侦测灵敏度
     *
     * @param level 0-9
     */
    public void setMotionSensitivity(int level) {
        // The level is stored before the label is chosen, so a value outside 0 to 9 is still saved
        // even though the label stays as it was. The mapping matches the one in the handler.
        alermBean.setMotion_sensitivity(level);
        if (level == 0) {
            iCameraAlarmSettingView.setMotionSensitivity("");
        } else if (level <= 3 && level > 0) {
            iCameraAlarmSettingView.setMotionSensitivity(context.getResources().getString(R.string.air_wind_speed_high));
        } else if (level <= 6 && level > 3) {
            iCameraAlarmSettingView.setMotionSensitivity(context.getResources().getString(R.string.air_wind_speed_middle));
        } else if (level <= 9 && level > 6) {
            iCameraAlarmSettingView.setMotionSensitivity(context.getResources().getString(R.string.air_wind_speed_low));
        }

    }

    /**
     * 移动侦测
     */
    public void setMobileDetection(boolean b) {
        // Only the bean changes here, as 1 or 0; the view is not refreshed. The same holds for the
        // three toggles below.
        if (b) {
            alermBean.setMotion_armed(1);
        } else {
            alermBean.setMotion_armed(0);
        }
    }

    /**
     * 报警输入
     */
    public void setAlarmInput(boolean b) {
        if (b) {
            alermBean.setInput_armed(1);
        } else {
            alermBean.setInput_armed(0);
        }
    }

    /**
     * IO联动
     */
    public void setIOLinkage(boolean b) {
        if (b) {
            alermBean.setIolinkage(1);
        } else {
            alermBean.setIolinkage(0);
        }
    }

    /**
     * TF卡录像报警
     */
    public void setTFCardVideoAlarm(boolean b) {
        if (b) {
            alermBean.setRecord(1);
        } else {
            alermBean.setRecord(0);
        }
    }

    /**
     * 报警触发Level
     */
    public void setIooutLevel(int level) {
        // Stores the level first, then uses the same mapping as a loaded value: 0 shows low, and
        // anything else shows high.
        alermBean.setIoout_level(level);
        if (level == 0) {
            iCameraAlarmSettingView.setIooutLevel(context.getResources().getString(R.string.air_wind_speed_low));
        } else {
            iCameraAlarmSettingView.setIooutLevel(context.getResources().getString(R.string.air_wind_speed_high));
        }
    }

    /**
     * 报警发生级别
     */
    public void setIoinLevel(int level) {
        // Stores the level first, then uses the same mapping as a loaded value: 0 shows
        // disconnect, and anything else shows close.
        alermBean.setIoin_level(level);
        if (level == 0) {
            iCameraAlarmSettingView.setIoin_level(context.getResources().getString(R.string.alarm_disconnent));
        } else {
            iCameraAlarmSettingView.setIoin_level(context.getResources().getString(R.string.alarm_close));
        }
    }

    /**
     * 预置点联动
     */
    public void setPresetLinkage(int presetlink) {
        // Unlike a loaded value, 0 and values above 5 show the R.string.no text here rather than
        // an empty label.
        alermBean.setAlermpresetsit(presetlink);
        if (presetlink == 0) {
            iCameraAlarmSettingView.setAlarmpresetsit(context.getResources().getString(R.string.no));
        } else if (presetlink > 5) {
            iCameraAlarmSettingView.setAlarmpresetsit(context.getResources().getString(R.string.no));
        } else {
            iCameraAlarmSettingView.setAlarmpresetsit(String.valueOf(alermBean.getAlermpresetsit()));
        }
    }

    /**
     * Returns the live field, so a caller's changes to it affect what setCameraParams sends.
     */
    public AlermBean getAlermBean() {
        return alermBean;
    }

    /**
     * The new bean is used by the setters, the handler and the next save; a null bean is replaced
     * with a new one on the next callBackAlarmParams.
     */
    public void setAlermBean(AlermBean alermBean) {
        this.alermBean = alermBean;
    }


}
