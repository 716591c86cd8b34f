/*
 * Provides the floor-heating settings screen for the device whose id arrives in the "device_id"
 * intent extra. IFloorHeatView callbacks cache each setting in an int field, and onDataCompleted
 * writes all of them into the item rows at once. Tapping a row opens a PickDialog bounded by fixed
 * limits or by cached values, and confirming hands the chosen number to FloorHeatPresenter. The
 * over-temperature alarm switch does not use the presenter: it is saved and loaded as the
 * "WeChatAlarmEnable" entry of CMD66 additional-info commands and read back from CMD67. Online
 * notices, CMD09 control results and LAN status events for the same device pass its id to the
 * presenter again through setDiviceId.
 */
package com.prirolia.activities.floorheat;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.floorheat.presenter.FloorHeatPresenter;
import com.prirolia.activities.floorheat.view.IFloorHeatView;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.custom_view.FloorHeatSetItemView;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.PickDialog;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置activity地暖
 *
 */
public class FloorHeat_Set_Activity extends ParActivity implements IFloorHeatView {

    /**
     * Read from the intent in onCreate and never reassigned; several handlers call
     * device_id.equals(...), so the extra must be present or those handlers throw a
     * NullPointerException.
     */
    private String device_id;
    /**
     * Created in initData with this activity passed as both constructor arguments, and used by
     * every picker confirm and switch listener to apply a change.
     */
    private FloorHeatPresenter presenter;

    // 时间档位
    private FloorHeatSetItemView f_timeGear;
    // 设置温度下限范围值
    private FloorHeatSetItemView f_tempSetLowerRangeValue;
    // 表面设置温度上限范围值
    private FloorHeatSetItemView f_surfaceTempSetUpperRangeValue;
    // 室内设定温度
    private FloorHeatSetItemView f_indoorSetTemp;
    // 表面设定温度
    private FloorHeatSetItemView f_surfaceSetTemp;
    // 启停温度
    private FloorHeatSetItemView f_startAndStopTemp;
    // 表面温度保护限
    private FloorHeatSetItemView f_tempSafeguard;
    // 温度偏差值
    private FloorHeatSetItemView f_tempDeviation;
    // 继电器开合时间
    private FloorHeatSetItemView f_relayOpenCloseTime;
    // 防冻开关
    private FloorHeatSetItemView f_antifreeze;
    // 超温报警提示
    private FloorHeatSetItemView f_overtemperature_alarm;
    // 恢复出厂设置
    private FloorHeatSetItemView f_recovery;
    // 档位设置范围
    private FloorHeatSetItemView f_gearSetRange;
    // 当前时间档位
    private int currentGear;
    // 档位设置范围值
    private int maxgearRange;

    /**
     * Cached settings filled by the IFloorHeatView setters; onDataCompleted displays them, and
     * onClick uses them as picker start values and, for lowerRangeValue and upperRangeValue, as
     * picker bounds.
     */
    private int lowerRangeValue;
    private int upperRangeValue;
    /**
     * Stored zero-based: the screen shows gearRange + 1 and the range picker subtracts 1 before
     * sending, so a stored 2 appears as 3.
     */
    private int gearRange;
    private int indoorSetTemp;
    private int surfaceSetTemp;
    private int startAndStopTemp;
    private int tempSafeguard;
    private int tempDeviation;
    private int relayOpenCloseTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_floor_heat_set);

        // Must be read before initData and initListener, because both capture device_id for the
        // presenter and the outgoing commands.
        device_id = this.getIntent().getStringExtra("device_id");

        // Registration is undone in onDestroy; without it the bus would keep delivering LAN events
        // to a finished activity.
        EventBus.getDefault().register(this);

        // Views are looked up first because initData and initListener dereference the row fields.
        initView();

        initData();

        initListener();
    }

    /**
     * Only the two switch rows get listeners here; the other rows are handled by onClick, which
     * dispatches on the view id.
     */
    private void initListener() {
        // The antifreeze change goes through the presenter, unlike the alarm switch below, which
        // builds its own command.
        f_antifreeze.getSwitch().setOnChangedListener(new WiperSwitch.OnChangedListener() {

            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                presenter.setAntifreezeSwitch(checkState);
            }
        });
        f_overtemperature_alarm.getSwitch().setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
                Map<String, String> info = new HashMap<String, String>();
                // The flag travels as the string "true" or "false"; receiveCMD67 reads the same
                // key back and treats anything except "false" as enabled.
                info.put("WeChatAlarmEnable", checkState ? "true" : "false");

                CMD66_EditAdditionalInfo cmd = new CMD66_EditAdditionalInfo();
                // "save" writes the info map for this device id; onStart sends the same command
                // with "load" and no map.
                cmd.setAct("save");
                cmd.setId(device_id);
                cmd.setInfo(info);
                PublicCmdHelper.getInstance().sendCmd(cmd);
            }
        });
    }

    private void initData() {
        presenter = new FloorHeatPresenter(this, this);
        presenter.setDiviceId(device_id);
        // Messages from the shared handler arrive here; only those with arg1 equal to 9 are
        // handled, and their obj is cast to a CMD09 control result.
        setCallbackListerner(new OnHandlerCallbackListerner() {

            @Override
            public void viewOperator(Message msg) {
                if (msg.arg1 == 9) {
                    CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
                    // Results for other devices are ignored; a match passes the id to the
                    // presenter again so it can take up the device's new state.
                    if (device_id.equals(cmd09.getStatus().getId())) {
                        presenter.setDiviceId(device_id);
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every onStart, so the alarm flag is requested again each time the screen becomes
        // visible, not only on first creation.
        CMD66_EditAdditionalInfo cmd = new CMD66_EditAdditionalInfo();
        cmd.setAct("load");
        cmd.setId(device_id);
        PublicCmdHelper.getInstance().sendCmd(cmd);
    }

    @Override
    public void receiveCMDFC(Message msg) {
        super.receiveCMDFC(msg);

        CMDFC_ServerNotifiOnline cmd = (CMDFC_ServerNotifiOnline) msg.obj;
        // Every device in the online notification is compared.
        for (Device device : cmd.getDeviceList()) {
            if (device_id.equals(device.getId())) {
                presenter.setDiviceId(device_id);
                break;
            }
        }
    }

    @Override
    protected void receiveCMD67(Message msg) {
        super.receiveCMD67(msg);
        CMD67_ServerEditAdditionalInfo cmd = (CMD67_ServerEditAdditionalInfo) msg.obj;
        // If the info map is empty the loop body never runs and the switch keeps its current
        // state.
        boolean state = false;
        for (Map.Entry<String, String> entry : cmd.getInfo().entrySet()) {
            if (entry.getKey().equals("WeChatAlarmEnable")) {
                state = !entry.getValue().equals("false"); // 从服务器端获取
            }
            // setChecked runs once per entry with whatever state holds so far, so the switch's
            // final position depends on the order in which the map returns its entries.
            f_overtemperature_alarm.getSwitch().setChecked(state);
        }
    }

    private void initView() {
        f_timeGear = (FloorHeatSetItemView) this.findViewById(R.id.f_timeGear);
        f_tempSetLowerRangeValue = (FloorHeatSetItemView) this.findViewById(R.id.f_tempSetLowerRangeValue);
        f_surfaceTempSetUpperRangeValue = (FloorHeatSetItemView) this
                .findViewById(R.id.f_surfaceTempSetUpperRangeValue);
        f_indoorSetTemp = (FloorHeatSetItemView) this.findViewById(R.id.f_indoorSetTemp);
        f_surfaceSetTemp = (FloorHeatSetItemView) this.findViewById(R.id.f_surfaceSetTemp);
        f_startAndStopTemp = (FloorHeatSetItemView) this.findViewById(R.id.f_startAndStopTemp);
        f_tempSafeguard = (FloorHeatSetItemView) this.findViewById(R.id.f_tempSafeguard);
        f_tempDeviation = (FloorHeatSetItemView) this.findViewById(R.id.f_tempDeviation);
        f_relayOpenCloseTime = (FloorHeatSetItemView) this.findViewById(R.id.f_relayOpenCloseTime);
        f_antifreeze = (FloorHeatSetItemView) this.findViewById(R.id.f_antifreeze);
        f_overtemperature_alarm = (FloorHeatSetItemView) this.findViewById(R.id.f_overtemperature_alarm);
        f_recovery = (FloorHeatSetItemView) findViewById(R.id.f_recovery);
        f_gearSetRange = (FloorHeatSetItemView) findViewById(R.id.f_gearSetRange);
        // The title is the only view not kept in a field, because nothing changes it after
        // creation.
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText(getResString(R.string.floorheat_set));
    }

    @Override
    public void sendDevice(TranDevice tran) {
        // The presenter builds the TranDevice and this view forwards it through the send method
        // inherited from ParActivity.
        this.send(tran);
    }

    /**
     * These callbacks have empty bodies, so the name, online, work-mode and temperature values
     * they deliver are ignored on this screen.
     */
    @Override
    public void device_null() {

    }

    @Override
    public void device_id_null() {

    }

    @Override
    public void device_isonline(boolean online) {

    }

    @Override
    public void device_name(String device_name) {

    }

    @Override
    public void _switch(boolean state) {

    }

    @Override
    public void _antifreeze_switch(boolean state) {
        f_antifreeze.getSwitch().setChecked(state);
    }

    @Override
    public void _overtemperature_alarm_switch(boolean state) {

    }

    @Override
    public void _heater_switch(boolean state) {

    }

    @Override
    public void surfaceTemp(int temp) {

    }

    @Override
    public void childType(int type) {

    }

    @Override
    public void currentWorkMode(int mode) {
    }

    @Override
    public void indoorTemp(int temp) {

    }

    @Override
    public void _lock(boolean state) {

    }

    /*
     * 设置温度下限范围值
     *
     * @see
     * com.prirolia.activities.floorheat.view.IFloorHeatView#tempSetLowerRangeValue
     * (int)
     */
    @Override
    public void tempSetLowerRangeValue(int value) {
        // Only cached here; the row text changes when onDataCompleted runs, and the value also
        // becomes the lower bound of the indoor and surface pickers.
        lowerRangeValue = value;
    }

    /*
     * 表面设置温度上限范围值
     *
     * @see
     * com.prirolia.activities.floorheat.view.IFloorHeatView#surfaceTempSetUpperRangeValue
     * (int)
     */
    @Override
    public void surfaceTempSetUpperRangeValue(int value) {
        // Becomes the upper bound of the surface set-temperature picker, so a surface setting
        // above this value cannot be chosen.
        upperRangeValue = value;
    }

    /*
     * 启停温度值
     *
     * @see
     * com.prirolia.activities.floorheat.view.IFloorHeatView#startAndStopTemp
     * (int)
     */
    @Override
    public void startAndStopTemp(int value) {
        startAndStopTemp = value;
    }

    /*
     * 继电器开合时间
     *
     * @see
     * com.prirolia.activities.floorheat.view.IFloorHeatView#relayOpenCloseTime
     * (int)
     */
    @Override
    public void relayOpenCloseTime(int value) {
        relayOpenCloseTime = value;
    }

    /*
     * 表面保护限温度值
     *
     * @see
     * com.prirolia.activities.floorheat.view.IFloorHeatView#tempSafeguard(int)
     */
    @Override
    public void tempSafeguard(int value) {
        tempSafeguard = value;
    }

    /*
     * 温度偏差值
     *
     * @see
     * com.prirolia.activities.floorheat.view.IFloorHeatView#tempDeviation(
     * int)
     */
    @Override
    public void tempDeviation(int value) {
        tempDeviation = value;
    }

    @Override
    public void gearSetRange(int value) {
        this.gearRange = value;
        // Recomputed here so that maxgearRange always matches the newest range, even before the
        // time-gear picker is opened.
        initGearPickData();
    }

    @Override
    public void indoorSetTemp(int value) {
        this.indoorSetTemp = value;
    }

    @Override
    public void surfaceSetTemp(int value) {
        surfaceSetTemp = value;
    }

    @Override
    public void currentGear(int value) {
        this.currentGear = value;
    }

    @Override
    public void onDataCompleted() {
        // Writes every cached value in one pass; a setter without a following onDataCompleted
        // leaves its row showing the old text.
        f_timeGear.setItemDataText(currentGear + "T");
        // Converts the zero-based range back to the shown count, e.g. gearRange 1 gives "2"
        // followed by the gear string.
        f_gearSetRange.setItemDataText((gearRange + 1) + getResString(R.string.floorheat_gear));
        f_tempSetLowerRangeValue.setItemDataText(lowerRangeValue + "°C");
        f_surfaceTempSetUpperRangeValue.setItemDataText(upperRangeValue + "°C");
        f_indoorSetTemp.setItemDataText(indoorSetTemp + "°C");
        f_surfaceSetTemp.setItemDataText(surfaceSetTemp + "°C");
        f_startAndStopTemp.setItemDataText(startAndStopTemp + "°C");
        f_tempSafeguard.setItemDataText(tempSafeguard + "°C");
        f_tempDeviation.setItemDataText(tempDeviation + "°C");
        // All rows except time gear and gear range are in °C; the relay time is shown in seconds.
        f_relayOpenCloseTime.setItemDataText(relayOpenCloseTime + "s");

    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so the back key and the return icon both
        // simply close the screen.
        this.finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                this.onBackPressed();
                break;
            case R.id.f_timeGear: // 时间档位
                final PickDialog timeGearDialog = new PickDialog(this);
                timeGearDialog.show();
                // Called after show() and before the title is built, so the title and the picker's
                // upper bound use the current range, e.g. gearRange 1 gives maxgearRange 40 and
                // the title "1-40T".
                initGearPickData();
                timeGearDialog.setTitle(getResString(R.string.floorheat_range) + "1-" + maxgearRange + "T");
                timeGearDialog.setMinAndMaxValue(1, maxgearRange, "T", new PickDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectString(String data, String[] options) {

                    }

                    @Override
                    public void onConfirm(String data, String[] options) {
                        // data is the picked text, parsed as an int; the picker starts at
                        // currentGear.
                        presenter.setCurrentGear(Integer.valueOf(data));
                        timeGearDialog.dismiss();
                    }
                }, currentGear);
                break;
            case R.id.f_gearSetRange: // 档位设置范围
                final PickDialog gearRangePickDialog = new PickDialog(this);
                gearRangePickDialog.show();
                gearRangePickDialog.setTitle(getResString(R.string.floorheat_range) + "1-3"
                        + getResString(R.string.floorheat_gear));
                // Offers 1 to 3 and starts at gearRange + 1; the confirm handler subtracts 1, so
                // picking 3 sends 2 to the presenter.
                gearRangePickDialog.setMinAndMaxValue(1, 3, getResString(R.string.floorheat_gear),
                        new PickDialog.OnSelectItemListener() {

                            @Override
                            public void onSelectString(String data, String[] options) {

                            }

                            @Override
                            public void onConfirm(String data, String[] options) {
                                presenter.setGearSetRange(Integer.valueOf(data) - 1);
                                gearRangePickDialog.dismiss();
                            }
                        }, gearRange + 1);
                break;

            case R.id.f_tempSetLowerRangeValue: // 设置温度下限范围值
                final PickDialog LowerRangePickDialog = new PickDialog(this);
                LowerRangePickDialog.show();
                LowerRangePickDialog.setTitle(getResString(R.string.floorheat_range) + "-9-20°C");
                // A null unit is passed for the temperature pickers, unlike the "T" and gear units
                // above; the °C only appears in the title.
                LowerRangePickDialog.setMinAndMaxValue(-9, 20, null, new PickDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectString(String data, String[] options) {

                    }

                    @Override
                    public void onConfirm(String data, String[] options) {
                        presenter.setTempSetLowerRangeValue(Integer.valueOf(data));
                        LowerRangePickDialog.dismiss();
                    }
                }, lowerRangeValue);
                break;

            case R.id.f_surfaceTempSetUpperRangeValue: // 表面设置温度上限范围值
                final PickDialog UpperRangePickDialog = new PickDialog(this);
                UpperRangePickDialog.show();
                UpperRangePickDialog.setTitle(getResString(R.string.floorheat_range) + "21-80°C");
                UpperRangePickDialog.setMinAndMaxValue(21, 80, null, new PickDialog.OnSelectItemListener() {
                    @Override
                    public void onSelectString(String data, String[] options) {
                    }

                    @Override
                    public void onConfirm(String data, String[] options) {
                        presenter.setSurfaceTempSetUpperRangeValue(Integer.valueOf(data));
                        UpperRangePickDialog.dismiss();
                    }
                }, upperRangeValue);
                break;

            case R.id.f_indoorSetTemp: // 设置室内温度
                final PickDialog iSTPickDialog = new PickDialog(this);
                iSTPickDialog.show();
                // The lower limit follows the cached lowerRangeValue while the upper limit is
                // fixed at 30, e.g. lowerRangeValue 5 gives a 5-30°C choice.
                iSTPickDialog.setTitle(getResString(R.string.floorheat_range) + lowerRangeValue + "-30°C");
                iSTPickDialog.setSubTitle(getResString(R.string.floorheat_lower_range_value));
                iSTPickDialog.setMinAndMaxValue(lowerRangeValue, 30, null, new PickDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectString(String data, String[] options) {

                    }

                    @Override
                    public void onConfirm(String data, String[] options) {
                        presenter.setIndoorSetTemp(Integer.valueOf(data));
                        iSTPickDialog.dismiss();
                    }
                }, indoorSetTemp);
                break;

            case R.id.f_surfaceSetTemp: // 设置表面温度
                final PickDialog sSTPickDialog = new PickDialog(this);
                sSTPickDialog.show();
                // Both limits come from cached values, e.g. lowerRangeValue 5 and upperRangeValue
                // 45 allow 5 to 45°C; these are zero until the setters have run.
                sSTPickDialog.setTitle(getResString(R.string.floorheat_range) + lowerRangeValue + "-" + upperRangeValue
                        + "°C");
                sSTPickDialog.setSubTitle(getResString(R.string.floorheat_upper_lower_range_value));
                sSTPickDialog.setMinAndMaxValue(lowerRangeValue, upperRangeValue, null,
                        new PickDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectString(String data, String[] options) {

                    }

                    @Override
                    public void onConfirm(String data, String[] options) {
                        presenter.setSurfaceSetTemp(Integer.valueOf(data));
                        sSTPickDialog.dismiss();
                    }
                }, surfaceSetTemp);
                break;

            case R.id.f_startAndStopTemp: // 启停温度
                final PickDialog startAndStopDialog = new PickDialog(this);
                startAndStopDialog.show();
                // Fixed limits, independent of any cached range.
                startAndStopDialog.setTitle(getResString(R.string.floorheat_range) + "2-5°C");
                startAndStopDialog.setMinAndMaxValue(2, 5, null, new PickDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectString(String data, String[] options) {

                    }

                    @Override
                    public void onConfirm(String data, String[] options) {
                        presenter.setStartAndStopTemp(Integer.valueOf(data));
                        startAndStopDialog.dismiss();
                    }
                }, startAndStopTemp);
                break;

            case R.id.f_tempSafeguard: // 表面温度保护限
                final PickDialog safeDialog = new PickDialog(this);
                safeDialog.show();
                // Fixed limits of 60 to 80°C; the picker starts at the cached tempSafeguard.
                safeDialog.setTitle(getResString(R.string.floorheat_range) + "60-80°C");
                safeDialog.setMinAndMaxValue(60, 80, null, new PickDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectString(String data, String[] options) {

                    }

                    @Override
                    public void onConfirm(String data, String[] options) {
                        presenter.setTempSafeguard(Integer.valueOf(data));
                        safeDialog.dismiss();
                    }
                }, tempSafeguard);
                break;

            case R.id.f_tempDeviation: // 温度偏差值
                final PickDialog deviationDialog = new PickDialog(this);
                deviationDialog.show();
                // The only picker whose range is centred on zero, so negative offsets parse as
                // negative ints.
                deviationDialog.setTitle(getResString(R.string.floorheat_range) + "-5-5°C");
                deviationDialog.setMinAndMaxValue(-5, 5, null, new PickDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectString(String data, String[] options) {

                    }

                    @Override
                    public void onConfirm(String data, String[] options) {
                        presenter.setTempDeviation(Integer.valueOf(data));
                        deviationDialog.dismiss();
                    }
                }, tempDeviation);
                break;

            case R.id.f_relayOpenCloseTime: // 继电器开合时间
                final PickDialog relayDialog = new PickDialog(this);
                relayDialog.show();
                // Zero is a valid choice here; the value is in seconds, matching the "s" suffix in
                // onDataCompleted.
                relayDialog.setTitle(getResString(R.string.floorheat_range) + "0-60s");
                relayDialog.setMinAndMaxValue(0, 60, null, new PickDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectString(String data, String[] options) {

                    }

                    @Override
                    public void onConfirm(String data, String[] options) {
                        presenter.setRelayOpenCloseTime(Integer.valueOf(data));
                        relayDialog.dismiss();
                    }
                }, relayOpenCloseTime);
                break;

            case R.id.f_recovery: // 恢复出厂设置
                // The factory reset runs only from the dialog's confirm callback, so cancelling
                // sends nothing.
                new DialogWithOkAndCancel(this, context.getResources().getString(R.string.tip),
                        getResString(R.string.floorheat_is_recovery_set), getResString(R.string.floorheat_cancel),
                        getResString(R.string.floorheat_confirm), new DialogWithOkAndCancel.UpDataListener() {

                    @Override
                    public void Callback() {
                        // Always passes true; this screen never sends a false reset request.
                        presenter.setRecovery(true);
                    }
                }).show();
                break;
        }
    }

    /***
     * 获取String类型的方法。
     */
    private String getResString(int id) {
        // Looks the string up in the current resources each time, so titles follow the active
        // locale.
        return getResources().getString(id);
    }

    private void initGearPickData() {
        // Maps the one-based range to the largest time gear: 1 gives 30, 2 gives 40, 3 gives 50.
        // Any other gearRange leaves maxgearRange unchanged, which is 0 until a valid range
        // arrives.
        switch (gearRange + 1) {
            case 3:
                maxgearRange = 50;
                break;
            case 2:
                maxgearRange = 40;
                break;
            case 1:
                maxgearRange = 30;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate and runs before super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; the body is empty, so LAN control events are received but
     * ignored.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void lanDeviceControlEvent(LanDeviceControlEvent lanDeviceControlEvent) {

    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent lanDeviceStatusChangeEvent) {
        // Only events for this screen's device pass the id to the presenter again; the event's
        // device must be non-null for getId to succeed.
        if (device_id.equals(lanDeviceStatusChangeEvent.getDevice().getId())) {
            presenter.setDiviceId(device_id);
        }
    }
}
