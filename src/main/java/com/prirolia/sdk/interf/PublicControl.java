/*
 * Gives the app one shared object through which requests for many device families reach per-family
 * controller objects. control, checkLan and match go straight to the PublicDeviceControl
 * singleton. Each other public method first calls its family's init helper, which builds that
 * family's controller on first use, and then hands its arguments to one method of that controller.
 * The public instance methods are all synchronized on the one PublicControl object, so calls from
 * different threads run one at a time across every family, and the controller fields are only
 * assigned while that lock is held. Callers get the object from getInstance, because the
 * constructor is private.
 */
package com.prirolia.sdk.interf;

import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean;
import com.prirolia.sdk.bean.device.ExtraDevice2E_AlertBean;
import com.prirolia.sdk.bean.device.ExtraDevice2E_GateBean;
import com.prirolia.sdk.control.Device03s2Control;
import com.prirolia.sdk.control.Device04Control;
import com.prirolia.sdk.control.Device0DControl;
import com.prirolia.sdk.control.Device14Control;
import com.prirolia.sdk.control.Device14s2Control;
import com.prirolia.sdk.control.Device14s3Control;
import com.prirolia.sdk.control.Device14s5Control;
import com.prirolia.sdk.control.Device17Control;
import com.prirolia.sdk.control.Device19Control;
import com.prirolia.sdk.control.Device1CControl;
import com.prirolia.sdk.control.Device1Cs5Control;
import com.prirolia.sdk.control.Device1DControl;
import com.prirolia.sdk.control.Device1EControl;
import com.prirolia.sdk.control.Device1Es2Control;
import com.prirolia.sdk.control.Device20Control;
import com.prirolia.sdk.control.Device23Control;
import com.prirolia.sdk.control.Device24Control;
import com.prirolia.sdk.control.Device27Control;
import com.prirolia.sdk.control.Device28Control;
import com.prirolia.sdk.control.Device29s3Control;
import com.prirolia.sdk.control.Device2AControl;
import com.prirolia.sdk.control.Device2BControl;
import com.prirolia.sdk.control.Device2EControl;
import com.prirolia.sdk.control.Device30Control;
import com.prirolia.sdk.control.Device32Control;
import com.prirolia.sdk.control.DeviceFCControl;
import com.prirolia.sdk.means.PublicDeviceControl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublicControl {
    /**
     * The single shared instance. It is volatile so that a thread reading it without the lock in
     * getInstance sees either null or a fully constructed object, never a partly built one.
     */
    private static volatile PublicControl instance = null;

    /**
     * Creates the instance on the first call. After that, the unlocked null test returns it
     * without entering the synchronized block, so later calls take no lock here.
     */
    public static PublicControl getInstance() {
        if (instance == null)
            synchronized ("PublicControl") {
                // Checked again under the lock because another thread may have created the
                // instance between the first test and entering the block. Without this second
                // test, two threads that both saw null could each construct an instance, and each
                // would hold its own set of controllers.
                if (instance == null)
                    instance = new PublicControl();
            }
        return instance;
    }

    /**
     * Private so that getInstance is the only source of an object, which keeps one set of lazily
     * created controllers for the whole process.
     */
    private PublicControl() {
    }

    /**
     * Hands the whole request, described only by the bean, to PublicDeviceControl without choosing
     * a family controller. Because it is synchronized, it waits for any other call on this object
     * to finish first.
     */
    public synchronized void control(BaseBean baseBean) {
        PublicDeviceControl.getInstance().controlBase(baseBean);
    }

    /**
     * The only instance method here that returns a value. The answer comes straight from
     * PublicDeviceControl for the given sn and is not cached, so each call asks again.
     */
    public synchronized boolean checkLan(String sn) {
        return PublicDeviceControl.getInstance().checkLan(sn);
    }

    /**
     * Forwards both values unchanged. REMOTE_TYPE is not checked or translated here, so its
     * allowed values are whatever PublicDeviceControl.match accepts.
     */
    public synchronized void match(BaseBean data, int REMOTE_TYPE) {
        PublicDeviceControl.getInstance().match(data, REMOTE_TYPE);
    }

    //------------------------------------------------28类灵洁绅--------------------------------------
    private Device28Control device28Control;
    /**
     * Builds Device28Control only while the field is null, so every con28 call after the first
     * reuses the same controller. It locks the same object as its callers, and the lock is
     * reentrant, so they can call it while already holding the lock. Two threads can never both
     * build a controller.
     */
    private synchronized void init28() {
        if (device28Control == null)
            device28Control = new Device28Control();
    }

    /**
     * 28类伸灵洁读取状态
     */
    public synchronized void con28_ReadStatus(BaseBean baseBean) {
        // Has to run before the field is read, because device28Control stays null until the first
        // con28 call of any kind. Without it, a fresh instance would throw NullPointerException on
        // the next line.
        init28();
        device28Control.readStatus(baseBean);
    }

    /**
     * 28类灵洁伸电源开关
     */
    public synchronized void con28_Power(BaseBean baseBean) {
        // Every con28 method repeats the init step instead of relying on an earlier call, so any
        // of them can be the first call made on a new instance.
        init28();
        device28Control.power(baseBean);
    }

    /**
     * 28类灵洁伸自动扫地
     */
    public synchronized void con28_AutoClean(BaseBean baseBean) {
        init28();
        device28Control.autoClean(baseBean);
    }

    /**
     * 28类灵洁伸局部扫地
     */
    public synchronized void con28_PartClean(BaseBean baseBean) {
        init28();
        device28Control.partClean(baseBean);
    }


    /**
     * 28类灵洁伸边缘扫地
     */
    public synchronized void con28_EdgeClean(BaseBean baseBean) {
        init28();
        device28Control.edgeClean(baseBean);
    }

    /**
     * 28类灵洁伸回充
     */
    public synchronized void con28_Recharge(BaseBean baseBean) {
        init28();
        device28Control.recharge(baseBean);
    }

    /**
     * 28类灵洁伸左
     */
    public synchronized void con28_Left(BaseBean baseBean) {
        init28();
        device28Control.left(baseBean);
    }

    /**
     * 28类灵洁伸右
     */
    public synchronized void con28_Right(BaseBean baseBean) {
        init28();
        device28Control.right(baseBean);
    }

    /**
     * 28类灵洁伸前
     */
    public synchronized void con28_Ront(BaseBean baseBean) {
        init28();
        device28Control.ront(baseBean);
    }

    /**
     * 28类灵洁伸后
     */
    public synchronized void con28_After(BaseBean baseBean) {
        init28();
        device28Control.after(baseBean);
    }

    /**
     * 28类灵洁伸音频
     */
    public synchronized void con28_Voice(BaseBean baseBean, boolean open) {
        init28();
        device28Control.voice(baseBean, open);
    }

    /**
     * 28类灵洁伸风机
     */
    public synchronized void con28_Fan(BaseBean baseBean, boolean open) {
        init28();
        // The open flag is sent as given and no on/off state is kept here, so switching the fan on
        // and then off takes two calls, one with true and one with false.
        device28Control.fan(baseBean, open);
    }

    /**
     * 28类灵洁设置时间
     */
    public synchronized void con28_Time(BaseBean baseBean, int hour, int minute, int second) {
        init28();
        // hour, minute and second are passed on in that order with no range check here. For
        // example, con28_Time(b, 8, 30, 0) becomes setTime(b, 8, 30, 0).
        device28Control.setTime(baseBean, hour, minute, second);
    }

    /**
     * 28类灵洁预约清扫
     */
    public synchronized void con28_Appointment(BaseBean baseBean, boolean[] isSelectWeek, int hour, int minute) {
        init28();
        // The isSelectWeek array the caller supplied is handed on as the same reference, with no
        // length check here, followed by the hour and minute.
        device28Control.appointment(baseBean, isSelectWeek, hour, minute);
    }


    //----------------------------------------------------------------23类创意跑--------------------------
    private Device23Control device23Control;
    /**
     * Same lazy pattern as init28. The Device23Control it creates lasts as long as the singleton
     * and is never replaced or cleared.
     */
    private synchronized void init23() {
        if (device23Control == null)
            device23Control = new Device23Control();
    }

    public synchronized void con23_Close(BaseBean baseBean) {
        // Power off and power on go to two separate controller methods, powerClose and powerOpen,
        // not to one method with a flag.
        init23();
        device23Control.powerClose(baseBean);
    }

    public synchronized void con23_Open(BaseBean baseBean) {
        init23();
        device23Control.powerOpen(baseBean);
    }

    public synchronized void con23_Brightnes(BaseBean baseBean, int brightness) {
        init23();
        // brightness is passed through unchecked, so any limit on its range is left to
        // setBrightness.
        device23Control.setBrightness(baseBean, brightness);
    }

    public synchronized void con23_SynTime(BaseBean baseBean, Date year) {
        init23();
        // The whole Date is handed on as one value. No fields are taken from it here.
        device23Control.setSynTime(baseBean, year);
    }

    public synchronized void con23_SetTimer(BaseBean baseBean, boolean enable, int type, int hour, int minute, int optType, int timeNumber) {
        init23();
        // The six values after the bean keep their order: enable, type, hour, minute, optType,
        // timeNumber. Swapping two of the int arguments at a call site still compiles but sends
        // different settings.
        device23Control.setTimer(baseBean, enable, type, hour, minute, optType, timeNumber);
    }

    public synchronized void con23_DeleteTimer(BaseBean baseBean, int timerNum) {
        init23();
        // Only timerNum goes along with the bean. This class does not check that a timer with that
        // number was set earlier.
        device23Control.deleteTimer(baseBean, timerNum);
    }

    public synchronized void con23_PairRemote(BaseBean baseBean) {
        init23();
        device23Control.pairRemote(baseBean);
    }

    public synchronized void con23_AddRemote(BaseBean baseBean, boolean huawei, String code, ArrayList<Boolean> power) {
        init23();
        // The flag, the code string and the power list are forwarded in order. The list passed on
        // is the caller's own ArrayList object.
        device23Control.addRemote(baseBean, huawei, code, power);
    }

    public synchronized void con23_RestoreFactory(BaseBean baseBean) {
        init23();
        // Takes only the bean. The cached device23Control stays in place afterwards, so later
        // con23 calls keep using it.
        device23Control.restoreFactory(baseBean);
    }

    public synchronized void con23_DefaultPowerStatus(BaseBean baseBean, int status) {
        init23();
        device23Control.setDefaultPowerStatus(baseBean, status);
    }

    public synchronized void con23_OverheatedTip(BaseBean baseBean, boolean enable) {
        init23();
        device23Control.setOverheatedTip(baseBean, enable);
    }

    public synchronized void con23_MaxTemp(BaseBean baseBean, int maxTemp) {
        init23();
        device23Control.setMaxTemp(baseBean, maxTemp);
    }


    //----------------------------------------19类乐屋--------------------------------------------
    private Device19Control device19Control;
    /**
     * Lazy creation of Device19Control. Every con19 method shares this one controller.
     */
    private synchronized void init19() {
        if (device19Control == null)
            device19Control = new Device19Control();
    }

    public synchronized void con19_OneShotOpenLock(BaseBean baseBean, String cmdNum, String pas) {
        init19();
        // cmdNum and pas are Strings passed unchanged. No formatting, padding or length check is
        // done on them here.
        device19Control.oneShotOpenLock(baseBean, cmdNum, pas);
    }

    public synchronized void con19_RemotePasOpenLock(BaseBean baseBean, String cmdNum, String id, String pas) {
        init19();
        // Like con19_OneShotOpenLock, but with an id placed between cmdNum and pas. The order
        // passed on is cmdNum, id, pas.
        device19Control.remotePasOpenLock(baseBean, cmdNum, id, pas);
    }


    public synchronized void con19_ChangePas(BaseBean baseBean, String cmdNum, String oldPas, String newPas) {
        init19();
        // The old and new values go in that order. Both are Strings, so swapping them at a call
        // site compiles without complaint.
        device19Control.setChangePas(baseBean, cmdNum, oldPas, newPas);
    }


    public synchronized void con19_AwakenLock(BaseBean baseBean, String cmdNum) {
        init19();
        device19Control.awakenLock(baseBean, cmdNum);
    }

    public synchronized void con19_SleepLock(BaseBean baseBean, String cmdNum) {
        init19();
        device19Control.sleepLock(baseBean, cmdNum);
    }

    public synchronized void con19_PairViceLock(BaseBean baseBean, String cmdNum, int type) {
        init19();
        // type is an int forwarded to pairVicelock without validation.
        device19Control.pairVicelock(baseBean, cmdNum, type);
    }

    public synchronized void con19_SynTime(BaseBean baseBean, String cmdNum, int year, int month, int day, int hour, int minute, int second) {
        init19();
        // The six ints from year down to second follow cmdNum positionally. No Date is built from
        // them here, whereas con23_SynTime takes a ready-made Date.
        device19Control.synTime(baseBean, cmdNum, year, month, day, hour, minute, second);
    }

    public synchronized void con19_PermissionsPWDEnable(BaseBean baseBean, String cmdNum, boolean isEnable) {
        init19();
        device19Control.setPermissionsPWDEnable(baseBean, cmdNum, isEnable);
    }

    public synchronized void con19_TimeSlot(BaseBean baseBean, String cmdNum, int pwdNumber, int startYear, int startMonth, int startDay, int startHour, int startMinute, int entYear, int entMonth, int entDay, int entHour, String startMinute1) {
        init19();
        // Twelve values follow the bean and go to setTimeSlot in the same positions: cmdNum,
        // pwdNumber, the five start fields from year to minute, the four end fields from year to
        // hour, and finally startMinute1. All are ints except cmdNum and startMinute1, which are
        // Strings, so reordering the int arguments still compiles.
        device19Control.setTimeSlot(baseBean, cmdNum, pwdNumber, startYear, startMonth, startDay, startHour, startMinute, entYear, entMonth, entDay, entHour, startMinute1);
    }

    //--------------------------------------------------27类美丽雪电话毯---------------------------------
    private Device27Control device27Control;
    private synchronized void init27() {
        // Creates Device27Control on first use. Every con27 method reaches the controller only
        // after calling this.
        if (device27Control == null)
            device27Control = new Device27Control();
    }

    public synchronized void con27_Close(BaseBean baseBean) {
        init27();
        device27Control.close(baseBean);
    }

    public synchronized void con27_WarmOne(BaseBean baseBean, boolean enable) {
        init27();
        // warmOne and warmTwo are separate controller calls, each with its own enable flag, so
        // changing both takes two calls.
        device27Control.warmOne(baseBean, enable);
    }

    public synchronized void con27_WarmTwo(BaseBean baseBean, boolean enable) {
        init27();
        device27Control.warmTwo(baseBean, enable);
    }

    public synchronized void con27_Ventilation(BaseBean baseBean, boolean enable) {
        init27();
        device27Control.ventilation(baseBean, enable);
    }

    public synchronized void con27_Blow(BaseBean baseBean, boolean enable) {
        init27();
        device27Control.blow(baseBean, enable);
    }

    public synchronized void con27_Light(BaseBean baseBean, boolean enable) {
        init27();
        device27Control.light(baseBean, enable);
    }

    public synchronized void con27_OverheatingReminding(BaseBean baseBean, boolean enable) {
        init27();
        device27Control.overheatingReminding(baseBean, enable);
    }

    public synchronized void con27_UpperLimitOfTemp(BaseBean baseBean, int temp) {
        init27();
        // temp is forwarded as an int with no bound check here. Any upper or lower limit is up to
        // upperLimitOfTemperature.
        device27Control.upperLimitOfTemperature(baseBean, temp);
    }

    public synchronized void con27_RecoveryFactory(BaseBean baseBean) {
        init27();
        // Takes only the bean. Nothing in this class is reset with it, and device27Control stays
        // cached afterwards.
        device27Control.recoveryFactory(baseBean);
    }

    //--------------------------------------------------20类指挥官------------------------------------------
    private Device20Control device20Control;
    /**
     * Creates the Device20Control shared by all con20 calls.
     */
    private synchronized void init20() {
        if (device20Control == null)
            device20Control = new Device20Control();
    }

    public synchronized void con20_AddChildDevice(BaseBean baseBean, int qdbh, int flh) {
        init20();
        // qdbh and flh are ints forwarded in that order.
        device20Control.addChildDevice(baseBean, qdbh, flh);
    }

    public synchronized void con20_DelChildDevice(BaseBean baseBean, int childDeviceType, int qdbh) {
        init20();
        // Here the order is childDeviceType first and qdbh second. In con20_AddChildDevice, qdbh
        // comes first.
        device20Control.delChildDevice(baseBean, childDeviceType, qdbh);
    }

    public synchronized void con20_ControlOtherDevice(BaseBean baseBean, ExtraDevice20_ChildBean childDeviceBean, String mode_type) {
        init20();
        // The child bean and the mode_type string are forwarded with the parent bean. This class
        // does not read or change either of them.
        device20Control.controlOtherDevice(baseBean, childDeviceBean, mode_type);
    }

    public synchronized void con20_ControlAirDevice(BaseBean baseBean, ExtraDevice20_ChildBean childDeviceBean) {
        init20();
        device20Control.controlAirDevice(baseBean, childDeviceBean);
    }

    public synchronized void con20_PairChildDevice(BaseBean baseBean, ExtraDevice20_ChildBean childDeviceBean, int cmdNum, int dh, String libraryHead) {
        init20();
        // After the child bean come cmdNum and dh, both ints, then the libraryHead String.
        device20Control.pairChildDevice(baseBean, childDeviceBean, cmdNum, dh, libraryHead);
    }

    public synchronized void con20_UploadCodeLibrary(BaseBean baseBean, ExtraDevice20_ChildBean childDeviceBean, int cmdNum, int total, int progress, String library, String head) {
        init20();
        // Sends one step of an upload. total and progress come from the caller on each call, and
        // nothing is remembered here between calls, so any loop over the pieces of the library is
        // driven by the caller.
        device20Control.uploadCodeLibrary(baseBean, childDeviceBean, cmdNum, total, progress, library, head);
    }

    public synchronized void con20_StudyKey(BaseBean baseBean, ExtraDevice20_ChildBean childDeviceBean, int value) {
        init20();
        // value is forwarded as an int with the child bean. No check is done here on which key
        // numbers are allowed.
        device20Control.studyKey(baseBean, childDeviceBean, value);
    }

    public synchronized void con20_ClearKey(BaseBean baseBean, ExtraDevice20_ChildBean childDeviceBean, int value) {
        init20();
        device20Control.clearKey(baseBean, childDeviceBean, value);
    }

    public synchronized void con20_ClearAllKey(BaseBean baseBean, ExtraDevice20_ChildBean childDeviceBean) {
        init20();
        // Takes no key value, unlike con20_ClearKey, and passes only the two beans on.
        device20Control.clearAllKey(baseBean, childDeviceBean);
    }

    //-----------------------24电地暖--------------------------
    private Device24Control device24Control;
    private synchronized void init24() {
        // Creates the Device24Control used by every con24 method.
        if (device24Control == null)
            device24Control = new Device24Control();
    }

    public synchronized void con24_State(BaseBean baseBean) {
        init24();
        // Returns nothing, so whatever getState does with the device state is not handed back to
        // the caller through this method.
        device24Control.getState(baseBean);
    }

    public synchronized void con24_Power(BaseBean baseBean, boolean power) {
        init24();
        device24Control.setPower(baseBean, power);
    }

    public synchronized void con24_KeyLock(BaseBean baseBean, boolean keyLock) {
        init24();
        // The boolean overload of con24_KeyLock forwards to setkeyLock.
        device24Control.setkeyLock(baseBean, keyLock);
    }

    public synchronized void con24_KeyLock(BaseBean baseBean, int model) {
        init24();
        // Has the same name as the boolean overload above. Java picks this one when the second
        // argument is an int, and it forwards that value to setMode.
        device24Control.setMode(baseBean, model);
    }

    public synchronized void con24_TemperatureMin(BaseBean baseBean, int t) {
        // This and the following con24 setters each take one int t and forward it unchanged. None
        // of them checks ranges or units here.
        init24();
        device24Control.setTemperatureMin(baseBean, t);
    }

    public synchronized void con24_FloorTemperatureMax(BaseBean baseBean, int t) {
        init24();
        device24Control.setFloorTemperatureMax(baseBean, t);
    }

    public synchronized void con24_OpenAndStopTempDifference(BaseBean baseBean, int t) {
        init24();
        device24Control.setOpenAndStopTempDifference(baseBean, t);
    }

    public synchronized void con24_RelayOpenAndCloseMinTime(BaseBean baseBean, int t) {
        init24();
        device24Control.setRelayOpenAndCloseMinTime(baseBean, t);
    }

    public synchronized void con24_TempProtectionProbe(BaseBean baseBean, int t) {
        init24();
        device24Control.setTempProtectionProbe(baseBean, t);
    }


    public synchronized void con24_TempProbeError(BaseBean baseBean, int t) {
        init24();
        device24Control.setTempProbeError(baseBean, t);
    }

    public synchronized void con24_LimitRange(BaseBean baseBean, int t) {
        init24();
        device24Control.setLimitRange(baseBean, t);
    }

    public synchronized void con24_IndoorTemperature(BaseBean baseBean, int t) {
        init24();
        device24Control.setIndoorTemperature(baseBean, t);
    }

    public synchronized void con24_FloorTemperature(BaseBean baseBean, int t) {
        init24();
        device24Control.setFloorTemperature(baseBean, t);
    }

    public synchronized void con24_TimeStall(BaseBean baseBean, int t) {
        init24();
        device24Control.setTimeStall(baseBean, t);
    }

    public synchronized void con24_Antifreeze(BaseBean baseBean, boolean enable) {
        init24();
        // enable goes straight to setAntifreeze, and no local state records it.
        device24Control.setAntifreeze(baseBean, enable);
    }

    public synchronized void con24_RestoreFactory(BaseBean baseBean, boolean enable) {
        init24();
        // Takes an enable flag, unlike the argument-free con23_RestoreFactory, and forwards it to
        // setRestoreFactory.
        device24Control.setRestoreFactory(baseBean, enable);
    }


    //--------------------------------------------------1Es2 窗帘-------------------------------------
    private Device1Es2Control device1Es2Control;
    private synchronized void init1Es2() {
        // Creates the Device1Es2Control. It is a separate object from the Device1EControl built by
        // init1E.
        if (device1Es2Control == null)
            device1Es2Control = new Device1Es2Control();
    }

    public synchronized void con1Es2_Open(BaseBean baseBean) {
        init1Es2();
        device1Es2Control.open(baseBean);
    }

    public synchronized void con1Es2_Close(BaseBean baseBean) {
        init1Es2();
        device1Es2Control.close(baseBean);
    }

    public synchronized void con1Es2_Stop(BaseBean baseBean) {
        init1Es2();
        device1Es2Control.stop(baseBean);
    }

    public synchronized void con1Es2_Proportion(BaseBean baseBean, int proportion) {
        init1Es2();
        // proportion is an int passed on without a range check here.
        device1Es2Control.proportion(baseBean, proportion);
    }

    public synchronized void con1Es2_MotorTurn(BaseBean baseBean) {
        init1Es2();
        // Takes only the bean. This family has no separate forward and reverse variants of this
        // call.
        device1Es2Control.motorTurn(baseBean);
    }

    public synchronized void con1Es2_MotorFactory(BaseBean baseBean) {
        init1Es2();
        device1Es2Control.motorFactory(baseBean);
    }

    //--------------------------------------------------1E 百叶------------------------------------------
    private Device1EControl device1EControl;
    private synchronized void init1E() {
        // Creates the Device1EControl used by every con1E method.
        if (device1EControl == null)
            device1EControl = new Device1EControl();
    }

    public synchronized void con1E_Open(BaseBean baseBean) {
        init1E();
        device1EControl.open(baseBean);
    }

    public synchronized void con1E_Close(BaseBean baseBean) {
        init1E();
        device1EControl.close(baseBean);
    }

    public synchronized void con1E_Stop(BaseBean baseBean) {
        init1E();
        device1EControl.stop(baseBean);
    }

    public synchronized void con1E_Proportion(BaseBean baseBean, int proportion) {
        init1E();
        device1EControl.proportion(baseBean, proportion);
    }

    public synchronized void con1E_motorTurnCorotation(BaseBean baseBean) {
        // Corotation and reversal are two separate argument-free methods, not one method with a
        // direction flag.
        init1E();
        device1EControl.motorTurnCorotation(baseBean);
    }

    public synchronized void con1E_motorTurnReversal(BaseBean baseBean) {
        init1E();
        device1EControl.motorTurnReversal(baseBean);
    }

    public synchronized void con1E_model(BaseBean baseBean, int model) {
        // model is forwarded as an int. Allowed values are up to the controller.
        init1E();
        device1EControl.model(baseBean, model);
    }

    public synchronized void con1E_speed(BaseBean baseBean, int speed) {
        init1E();
        device1EControl.speed(baseBean, speed);
    }

    public synchronized void con1E_limit(BaseBean baseBean, int limit) {
        // limit is forwarded as an int with no check here.
        init1E();
        device1EControl.limit(baseBean, limit);
    }

    public synchronized void con1E_pull(BaseBean baseBean, boolean isOpen) {
        // The isOpen flag is sent as given, and no pull state is kept in this class.
        init1E();
        device1EControl.pull(baseBean, isOpen);
    }

    //--------------------------------------------------2B 调光调温------------------------------------------
    private Device2BControl device2BControl;
    private synchronized void init2B() {
        // Creates the Device2BControl shared by every con2B method.
        if (device2BControl == null)
            device2BControl = new Device2BControl();
    }

    public synchronized void con2B_PairCode(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        // In each con2B call that takes both values, shortAdd comes first after the bean and port
        // comes last.
        device2BControl.pairCode(baseBean, shortAdd, port);
    }

    public synchronized void con2B_SetRGB(BaseBean baseBean, int shortAdd, int red, int green, int blue, int port) {
        init2B();
        // The three colour ints sit between shortAdd and port. For example, con2B_SetRGB(b, 3,
        // 255, 0, 0, 1) becomes setRGB(b, 3, 255, 0, 0, 1).
        device2BControl.setRGB(baseBean, shortAdd, red, green, blue, port);
    }

    public synchronized void con2B_SetDirectBrightness(BaseBean baseBean, int shortAdd, int red, int green, int blue) {
        init2B();
        // Unlike con2B_SetRGB, this takes no port. Only shortAdd and the three colour values are
        // sent.
        device2BControl.setDirectBrightness(baseBean, shortAdd, red, green, blue);
    }

    public synchronized void con2B_OpenLight(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.openLight(baseBean, shortAdd, port);
    }

    public synchronized void con2B_CloseLight(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.closeLight(baseBean, shortAdd, port);
    }

    public synchronized void con2B_BrightnessPlus(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        // Each step up and its matching step down are separate methods, and no current level is
        // tracked here, so each call sends exactly one step.
        device2BControl.brightnessPlus(baseBean, shortAdd, port);
    }

    public synchronized void con2B_BrightnessReduction(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.brightnessReduction(baseBean, shortAdd, port);
    }

    public synchronized void con2B_ColorTemperatureReduction(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.colorTemperatureReduction(baseBean, shortAdd, port);
    }

    public synchronized void con2B_ColorTemperaturePlus(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.colorTemperaturePlus(baseBean, shortAdd, port);
    }

    public synchronized void con2B_NightLight(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.nightLight(baseBean, shortAdd, port);
    }

    public synchronized void con2B_RgbAction(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.rgbAction(baseBean, shortAdd, port);
    }


    public synchronized void con2B_RgbStop(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.rgbStop(baseBean, shortAdd, port);
    }

    public synchronized void con2B_WithLightA_Open(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        // The A and B variants are four separate methods, each with its own open or close call.
        device2BControl.withLightA_Open(baseBean, shortAdd, port);
    }

    public synchronized void con2B_WithLightA_Close(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.withLightA_Close(baseBean, shortAdd, port);
    }

    public synchronized void con2B_WithLightB_Open(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.withLightB_Open(baseBean, shortAdd, port);
    }

    public synchronized void con2B_WithLightB_Close(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.withLightB_Close(baseBean, shortAdd, port);
    }

    public synchronized void con2B_ClearCode(BaseBean baseBean, int shortAdd, int port) {
        init2B();
        device2BControl.clearCode(baseBean, shortAdd, port);
    }

    public synchronized void con2B_New_channel(BaseBean baseBean) {
        init2B();
        // Takes only the bean, as does con2B_Old_channel below. No channel choice is stored in
        // this class.
        device2BControl.new_channel(baseBean);
    }

    public synchronized void con2B_Old_channel(BaseBean baseBean) {
        init2B();
        device2BControl.old_channel(baseBean);
    }

    public synchronized void con2B_ClearPair(BaseBean baseBean, String cmdNum) {
        init2B();
        // cmdNum is a String here, while most con2B calls take int addresses.
        device2BControl.clearPair(baseBean, cmdNum);
    }

    public synchronized void con2B_ClearAllPair(BaseBean baseBean) {
        init2B();
        device2BControl.clearAllPair(baseBean);
    }

    public synchronized void con2B_ScanCodePair(BaseBean baseBean, String deviceId, int deviceType, String[] pairCodes, String[] cancelCodes) {
        init2B();
        // Both String arrays are passed on as received. There is no check here that they are
        // non-null or the same length.
        device2BControl.scanCodePair(baseBean, deviceId, deviceType, pairCodes, cancelCodes);
    }

    //1D----------------------
    private Device1DControl device1DControl;
    private synchronized void init1D() {
        // Creates the Device1DControl used by the two con1D methods.
        if (device1DControl == null)
            device1DControl = new Device1DControl();
    }

    public synchronized void con1D_Arming(BaseBean baseBean) {
        init1D();
        // Arming and disarming are separate argument-free calls. This class does not track which
        // state is current.
        device1DControl.arming(baseBean);
    }

    public synchronized void con1D_Disarm(BaseBean baseBean) {
        init1D();
        device1DControl.disarm(baseBean);
    }

    //--------------------------灯光 29s3------------------------------
    private Device29s3Control device29s3Control;
    private synchronized void init29s3() {
        // Creates the Device29s3Control used by every con29s3 method.
        if (device29s3Control == null)
            device29s3Control = new Device29s3Control();
    }

    public synchronized void con29s3_Close(BaseBean baseBean) {
        init29s3();
        device29s3Control.close(baseBean);
    }

    // 白光
    public synchronized void con29s3_ModelWhite(BaseBean baseBean) {
        init29s3();
        device29s3Control.modelWhite(baseBean);
    }

    // 变色
    public synchronized void con29s3_ModelDiscoloration(BaseBean baseBean) {
        init29s3();
        device29s3Control.modelDiscoloration(baseBean);
    }

    // 单变色
    public synchronized void con29s3_ModelMonochrome(BaseBean baseBean, int red, int green, int blue) {
        init29s3();
        // red, green and blue are ints forwarded in that order with no clamping here.
        device29s3Control.modelMonochrome(baseBean, red, green, blue);
    }

    // 渐变
    public synchronized void con29s3_Charg(BaseBean baseBean, boolean check) {
        init29s3();
        // check is a plain boolean forwarded to charg.
        device29s3Control.charg(baseBean, check);
    }

    // -------------------------------------2A 红外取暖器-------------------------------------------------
    private Device2AControl device2AControl;
    private synchronized void init2A() {
        // Creates the Device2AControl shared by every public con2A method.
        if (device2AControl == null)
            device2AControl = new Device2AControl();
    }

    public synchronized void con2A_SetPower(BaseBean baseBean, Boolean isOpen) {
        init2A();
        // isOpen is a Boolean object, so a null reaches setPower unchanged. This wrapper neither
        // unboxes nor checks it.
        device2AControl.setPower(baseBean, isOpen);
    }

    public synchronized void con2A_SetTemp(BaseBean baseBean, int temp) {
        init2A();
        device2AControl.setTemp(baseBean, temp);
    }

    public synchronized void con2A_SetModel(BaseBean baseBean, int model) {
        init2A();
        device2AControl.setModel(baseBean, model);
    }

    public synchronized void con2A_SetSpeed(BaseBean baseBean, int speed) {
        // speed is forwarded as an int. con2A_SetBlend also carries a speed value, alongside other
        // settings, in one call.
        init2A();
        device2AControl.setSpeed(baseBean, speed);
    }

    public synchronized void con2A_SetSweep(BaseBean baseBean, int sweep) {
        init2A();
        device2AControl.setSweep(baseBean, sweep);
    }

    public synchronized void con2A_SetProtectionTemp(BaseBean baseBean, int protectionTemp) {
        init2A();
        device2AControl.setProtectionTemp(baseBean, protectionTemp);
    }

    public synchronized void con2A_SetPilotLampSwitch(BaseBean baseBean, Boolean isOpen) {
        init2A();
        // Like con2A_SetPower, this takes a Boolean object and passes a null along unchanged.
        device2AControl.setPilotLampSwitch(baseBean, isOpen);
    }
    public synchronized void con2A_SetPrice(BaseBean baseBean, double price) {
        init2A();
        // price is a double passed on as is. No rounding or scaling is done here.
        device2AControl.setPrice(baseBean, price);
    }

    private void con2A_SetPair(BaseBean baseBean, Boolean isPair, int dh, int type) {
        init2A();
        device2AControl.setPair(baseBean, isPair, dh, type);
    }

    public synchronized void con2A_ClearElectric(BaseBean baseBean) {
        init2A();
        // Takes only the bean, and no counter or total is kept in this class to be cleared.
        device2AControl.clearElectric(baseBean);
    }


    public synchronized void con2A_GetParameter(BaseBean baseBean) {
        init2A();
        // Returns nothing, so any parameters read are not handed back through this method.
        device2AControl.getParameter(baseBean);
    }

    public synchronized void con2A_SetBlend(BaseBean baseBean, Boolean isPrivate, int model, int temp, int speed, int sweep) {
        init2A();
        // Sends five values in one call: isPrivate, model, temp, speed and sweep, in that order.
        // isPrivate is a Boolean object and the rest are ints.
        device2AControl.setBlend(baseBean, isPrivate, model, temp, speed, sweep);
    }


    //-------------------------------------1C 儿童床-------------------------------------------------
    private Device1CControl device1CControl;
    private synchronized void init1C() {
        // Creates the Device1CControl used by every con1C method.
        if (device1CControl == null)
            device1CControl = new Device1CControl();
    }

    public synchronized void con1C_Up(BaseBean baseBean) {
        init1C();
        // Up, stop and down are three separate argument-free calls. No position or movement state
        // is tracked here.
        device1CControl.up(baseBean);
    }

    public synchronized void con1C_Stop(BaseBean baseBean) {
        init1C();
        device1CControl.stop(baseBean);
    }

    public synchronized void con1C_Down(BaseBean baseBean) {
        init1C();
        device1CControl.down(baseBean);
    }

    public synchronized void con1C_WinddryMode(BaseBean baseBean, Boolean isOpen) {
        init1C();
        // Each mode and switch in this group takes a Boolean object, so a null is forwarded
        // unchanged.
        device1CControl.winddryMode(baseBean, isOpen);
    }

    public synchronized void con1C_BakedryMode(BaseBean baseBean, Boolean isOpen) {
        init1C();
        device1CControl.bakedryMode(baseBean, isOpen);
    }

    public synchronized void con1C_DisinfectionSwitch(BaseBean baseBean, Boolean isOpen) {
        init1C();
        device1CControl.disinfectionSwitch(baseBean, isOpen);
    }

    public synchronized void con1C_LightSwitch(BaseBean baseBean, Boolean isOpen) {
        init1C();
        device1CControl.lightSwitch(baseBean, isOpen);
    }

//-------------------------------------1Cs5 儿童床-------------------------------------------------
    private Device1Cs5Control device1Cs5Control;
    private synchronized void init1Cs5() {
        // Creates a Device1Cs5Control that is separate from the controller built by init1C. The
        // con1Cs5 methods mirror the con1C ones name for name, but each family keeps its own
        // controller.
        if (device1Cs5Control == null)
            device1Cs5Control = new Device1Cs5Control();
    }

    public synchronized void con1Cs5_Up(BaseBean baseBean) {
        init1Cs5();
        device1Cs5Control.up(baseBean);
    }

    public synchronized void con1Cs5_Stop(BaseBean baseBean) {
        init1Cs5();
        device1Cs5Control.stop(baseBean);
    }

    public synchronized void con1Cs5_Down(BaseBean baseBean) {
        init1Cs5();
        device1Cs5Control.down(baseBean);
    }

    public synchronized void con1Cs5_WinddryMode(BaseBean baseBean, Boolean isOpen) {
        init1Cs5();
        device1Cs5Control.winddryMode(baseBean, isOpen);
    }

    public synchronized void con1Cs5_BakedryMode(BaseBean baseBean, Boolean isOpen) {
        init1Cs5();
        device1Cs5Control.bakedryMode(baseBean, isOpen);
    }

    public synchronized void con1Cs5_DisinfectionSwitch(BaseBean baseBean, Boolean isOpen) {
        init1Cs5();
        device1Cs5Control.disinfectionSwitch(baseBean, isOpen);
    }

    public synchronized void con1Cs5_LightSwitch(BaseBean baseBean, Boolean isOpen) {
        init1Cs5();
        device1Cs5Control.lightSwitch(baseBean, isOpen);
    }


    //-------------------------------------04 灯-------------------------------------------------
    private Device04Control device04Control;

    private synchronized void init04() {
        // Creates the Device04Control used only by con04_SetPower and con04_SetBrightness.
        if (device04Control == null)
            device04Control = new Device04Control();
    }

    public synchronized void con04_SetPower(BaseBean baseBean, Boolean isOpen) {
        init04();
        device04Control.setPower(baseBean, isOpen);
    }

    public synchronized void con04_SetBrightness(BaseBean baseBean, int brightness) {
        init04();
        // brightness is forwarded as an int with no range check here.
        device04Control.setBrightness(baseBean, brightness);
    }


    //-------------------------------------0D 双光灯-------------------------------------------------
    private Device0DControl device0DControl;
    private synchronized void init0D() {
        // Creates the Device0DControl that the con04_W methods below use.
        if (device0DControl == null)
            device0DControl = new Device0DControl();
    }

    public synchronized void con04_WSetPower(BaseBean baseBean, Boolean isOpen) {
        // The con04_W methods go through init0D and device0DControl, not device04Control, so they
        // share no controller with con04_SetPower or con04_SetBrightness.
        init0D();
        device0DControl.setPower(baseBean, isOpen);
    }

    public synchronized void con04_WSetBrightness(BaseBean baseBean, int brightness) {
        init0D();
        device0DControl.setBrightness(baseBean, brightness);
    }

    public synchronized void con04_WSetColorTemp(BaseBean baseBean, int colorTemp) {
        init0D();
        // colorTemp is forwarded as an int. Unlike the 04 group, this group has a colour
        // temperature setter.
        device0DControl.setColorTemp(baseBean, colorTemp);
    }

    //-------------------------------------17 风扇-------------------------------------------------
    private Device17Control device17Control;
    private synchronized void init17() {
        // Creates the Device17Control. The only method of this group is con17_SetPower.
        if (device17Control == null)
            device17Control = new Device17Control();
    }

    public synchronized void con17_SetPower(BaseBean baseBean, Boolean isOpen) {
        init17();
        device17Control.setPower(baseBean, isOpen);
    }


    //-------------------------------------14s2 空调-------------------------------------------------
    private Device14s2Control device14s2Control;
    private synchronized void init14s2() {
        // Creates Device14s2Control. The 14, 14s2 and 14s3 groups offer the same four setters, but
        // each uses its own controller object.
        if (device14s2Control == null)
            device14s2Control = new Device14s2Control();
    }

    public synchronized void con14s2_SetPower(BaseBean baseBean, Boolean isOpen) {
        init14s2();
        device14s2Control.setPower(baseBean, isOpen);
    }

    /**
     * temp is forwarded as an int with no bounds applied here.
     */
    public synchronized void con14s2_SetTemp(BaseBean baseBean, int temp) {
        init14s2();
        device14s2Control.setTemp(baseBean, temp);
    }

    public synchronized void con14s2_SetModel(BaseBean baseBean, int model) {
        init14s2();
        device14s2Control.setModel(baseBean, model);
    }

    public synchronized void con14s2_SetSpeed(BaseBean baseBean, int speed) {
        init14s2();
        device14s2Control.setSpeed(baseBean, speed);
    }

    //-------------------------------------14s3 空调-------------------------------------------------
    private Device14s3Control device14s3Control;
    private synchronized void init14s3() {
        // Creates Device14s3Control, separate from the 14 and 14s2 controllers.
        if (device14s3Control == null)
            device14s3Control = new Device14s3Control();
    }

    public synchronized void con14s3_SetPower(BaseBean baseBean, Boolean isOpen) {
        init14s3();
        device14s3Control.setPower(baseBean, isOpen);
    }

    public synchronized void con14s3_SetTemp(BaseBean baseBean, int temp) {
        init14s3();
        device14s3Control.setTemp(baseBean, temp);
    }

    public synchronized void con14s3_SetModel(BaseBean baseBean, int model) {
        init14s3();
        device14s3Control.setModel(baseBean, model);
    }

    public synchronized void con14s3_SetSpeed(BaseBean baseBean, int speed) {
        init14s3();
        device14s3Control.setSpeed(baseBean, speed);
    }

    //-------------------------------------14 空调-------------------------------------------------
    private Device14Control device14Control;
    private synchronized void init14() {
        // Creates Device14Control, the third of the controllers with the same four setters.
        if (device14Control == null)
            device14Control = new Device14Control();
    }

    public synchronized void con14_SetPower(BaseBean baseBean, Boolean isOpen) {
        init14();
        device14Control.setPower(baseBean, isOpen);
    }

    public synchronized void con14_SetTemp(BaseBean baseBean, int temp) {
        init14();
        device14Control.setTemp(baseBean, temp);
    }

    public synchronized void con14_SetModel(BaseBean baseBean, int model) {
        init14();
        device14Control.setModel(baseBean, model);
    }

    public synchronized void con14_SetSpeed(BaseBean baseBean, int speed) {
        init14();
        device14Control.setSpeed(baseBean, speed);
    }

    //-------------------------------------2E 一氧化碳-------------------------------------------------
    private Device2EControl device2EControl;
    private synchronized void init2E() {
        // Creates the Device2EControl used by every con2E method.
        if (device2EControl == null)
            device2EControl = new Device2EControl();
    }

    public synchronized void con2E_ReadArgs(BaseBean baseBean) {
        init2E();
        device2EControl.readArgs(baseBean);
    }

    public synchronized void con2E_ReadChildArgs(BaseBean baseBean, int p) {
        init2E();
        // p is forwarded as an int. This class does not check it against any count of child
        // entries.
        device2EControl.readChildArgs(baseBean, p);
    }

    public synchronized void con2E_ClearException(BaseBean baseBean, int port_num) {
        init2E();
        // port_num selects which entry is cleared and is passed on unchecked.
        device2EControl.clearException(baseBean, port_num);
    }

    public synchronized void con2E_SetAlert(BaseBean baseBean, int t, ExtraDevice2E_AlertBean alert) {
        init2E();
        // t and the alert bean are forwarded together. The alert bean is the caller's own object.
        device2EControl.setAlert(baseBean, t, alert);
    }

    public synchronized void con2E_SetSwitch(BaseBean baseBean, List<ExtraDevice2E_GateBean> gate) {
        init2E();
        // The gate list is passed as received. An empty or null list goes to setSwitch unchanged.
        device2EControl.setSwitch(baseBean, gate);
    }

    public synchronized void con2E_SetPassword(BaseBean baseBean, String pas) {
        init2E();
        // pas is a String passed on without any length or format check here.
        device2EControl.setPassword(baseBean, pas);
    }

    public synchronized void con2E_ReadPassword(BaseBean baseBean) {
        init2E();
        // Returns nothing, so any password read is not handed back through this method.
        device2EControl.readPassword(baseBean);
    }

    //-------------------03-s2
    private Device03s2Control device03s2Control;
    private synchronized void init03s2() {
        // Creates the Device03s2Control used by every con03s2 method.
        if (device03s2Control == null)
            device03s2Control = new Device03s2Control();
    }
    public synchronized void con03s2_Control(BaseBean baseBean) {
        init03s2();
        // Takes only the bean. Each of the other con03s2 methods takes one extra Boolean.
        device03s2Control.doorbellControl(baseBean);
    }

    public synchronized void con03s2_Wait(BaseBean baseBean, Boolean wait) {
        init03s2();
        // Calls the controller's own wait(BaseBean, Boolean). No Object.wait overload takes these
        // argument types, so this is not a monitor wait.
        device03s2Control.wait(baseBean, wait);
    }

    public synchronized void con03s2_NotDisturb(BaseBean baseBean, Boolean wait) {
        init03s2();
        // The Boolean parameter is also named wait here, but it is the flag forwarded to
        // notDisturb.
        device03s2Control.notDisturb(baseBean,wait);
    }
    public synchronized void con03s2_Clear(BaseBean baseBean, Boolean wait) {
        init03s2();
        // The Boolean parameter named wait is the flag forwarded to clear.
        device03s2Control.clear(baseBean,wait);
    }






    //----------30----面板-------
    private Device30Control device30Control;
    private synchronized void init30() {
        // Creates the Device30Control used by every con30 method.
        if (device30Control == null)
            device30Control = new Device30Control();
    }

    public synchronized void con30_ReadState(BaseBean baseBean) {
        init30();
        // Returns nothing, so any state read is not handed back through this method.
        device30Control.readState(baseBean);
    }


    public synchronized void con30_OpenAll(BaseBean baseBean) {
        init30();
        // Open-all and close-all are separate argument-free calls.
        device30Control.openAll(baseBean);
    }

    public synchronized void con30_CloseAll(BaseBean baseBean) {
        init30();
        device30Control.closeAll(baseBean);
    }

    public synchronized void con30_SetBlendControl(BaseBean baseBean) {
        init30();
        // Takes only the bean, so everything this call needs must already be in it.
        device30Control.setBlendControl(baseBean);
    }


    //----------14s5----四季风-------

    private Device14s5Control device14s5Control;
    private synchronized void init14s5() {
        // Creates the Device14s5Control used by every con14s5 method.
        if (device14s5Control == null)
            device14s5Control = new Device14s5Control();
    }

    public synchronized void con14s5_SetPower(BaseBean baseBean, Boolean isOpen) {
        init14s5();
        // The power, light and clean switches each take a Boolean object forwarded unchanged. Only
        // speed takes an int.
        device14s5Control.setPower(baseBean, isOpen);
    }

    public synchronized void con14s5_SetLight(BaseBean baseBean, Boolean isOpen) {
        init14s5();
        device14s5Control.setLight(baseBean, isOpen);
    }

    public synchronized void con14s5_SetClean(BaseBean baseBean, Boolean isOpen) {
        init14s5();
        device14s5Control.setClean(baseBean, isOpen);
    }

    public synchronized void con14s5_SetSpeed(BaseBean baseBean, int speed) {
        init14s5();
        device14s5Control.setSpeed(baseBean, speed);
    }

    //----------------------------------------------------遥控器------------------------------------
    private Device32Control device32Control;
    private synchronized void init32() {
        // Creates the one Device32Control shared by remotePair and every con32 method.
        if (device32Control == null)
            device32Control = new Device32Control();
    }
    public synchronized void remotePair(BaseBean baseBean) {
        // Has no con32_ prefix, but it still goes through init32 and uses the same controller as
        // the rest of the group.
        init32();
        device32Control.remotePair(baseBean);
    }

    public synchronized void con32_devicePairNew(BaseBean baseBean, String dh, String qlh, String qyh, String xfh) {
        init32();
        // The four-string form passes dh, qlh, qyh and xfh straight through in the same order.
        device32Control.devicePairNew(baseBean, dh,qlh,qyh,xfh);
    }
    public synchronized void con32_devicePairNew(BaseBean baseBean, String dh, String qlh) {
        init32();
        // The two-string form fixes the third and fifth arguments to "01" and puts qlh in the
        // fourth position. For example, con32_devicePairNew(b, "0A", "05") becomes
        // devicePairNew(b, "0A", "01", "05", "01").
        device32Control.devicePairNew(baseBean, dh,"01",qlh,"01");
    }

    public synchronized void con32_clearDevicePairNew(BaseBean baseBean, String dh, String qlh, String qyh, String xfh) {
        init32();
        // The four-string form passes dh, qlh, qyh and xfh through in order.
        device32Control.clearDevicePairNew(baseBean,dh,qlh,qyh,xfh);
    }
    public synchronized void con32_clearDevicePairNew(BaseBean baseBean, String dh, String qlh) {
        init32();
        // Fills the gaps like the short con32_devicePairNew: dh, then "01", then qlh, then "01".
        device32Control.clearDevicePairNew(baseBean, dh,"01",qlh,"01");
    }
    public synchronized void con32_remotePairNew(BaseBean baseBean, String dh, String qlh, String qyh, String xfh) {
        init32();
        // The four strings are forwarded in the order received.
        device32Control.remotePairNew(baseBean,dh,qlh,qyh,xfh);
    }
    public synchronized void con32_remotePairNew(BaseBean baseBean, String dh, String qlh) {
        init32();
        // The short form becomes remotePairNew(baseBean, dh, "01", qlh, "01"), so the caller's qlh
        // lands in the fourth position.
        device32Control.remotePairNew(baseBean,dh,"01", qlh,"01");
    }

    public synchronized void con32_clearRemotePairNew(BaseBean baseBean, String dh, String qlh, String qyh, String xfh) {
        init32();
        // The four strings are forwarded in the order received.
        device32Control.clearRemotePairNew(baseBean,dh,qlh,qyh,xfh);
    }
    public synchronized void con32_clearRemotePairNew(BaseBean baseBean, String dh, String qlh) {
        init32();
        // The short form sends dh, "01", qlh, "01", the same layout as the other two-string
        // overloads.
        device32Control.clearRemotePairNew(baseBean,dh, "01",qlh,"01");
    }
    public synchronized void con32_pair(BaseBean baseBean, String type, String sn) {
        init32();
        // type and sn are forwarded in that order.
        device32Control.pair(baseBean,type,sn);
    }
    public synchronized void con32_pair(BaseBean baseBean,  String sn) {
        init32();
        // Forwards sn as the second argument of pair and the fixed string "01" as the third. The
        // three-argument overload forwards type second and sn third.
        device32Control.pair(baseBean, sn, "01");
    }
    public synchronized void con32_locationSn(BaseBean baseBean, String locationSn) {
        init32();
        // locationSn is forwarded unchanged.
        device32Control.locationSn(baseBean,locationSn);
    }
    public synchronized void con32_devicePair(BaseBean baseBean, String DH, String QLH, String QYH, String XFH) {
        init32();
        // DH, QLH, QYH and XFH go on in the order received. This older method has no two-string
        // shortcut.
        device32Control.devicePair(baseBean,DH,QLH,QYH,XFH);
    }
    public synchronized void con32_clearDevicePair(BaseBean baseBean, String DH, String QLH, String QYH, String XFH) {
        init32();
        // The four strings are passed through in order, matching con32_devicePair.
        device32Control.clearDevicePair(baseBean,DH,QLH,QYH,XFH);
    }

    public synchronized void con32_deletModePair(BaseBean baseBean, String DH) {
        init32();
        // Only DH is sent with the bean.
        device32Control.deletModePair(baseBean,DH);
    }

    public synchronized void con32_clearAllModePair(BaseBean baseBean) {
        init32();
        // Takes only the bean, unlike con32_deletModePair, which names a single DH.
        device32Control.clearAllModePair(baseBean);
    }
    public synchronized void con32_controlCurtain(BaseBean baseBean, int isUp, String sn) {
        init32();
        // The wrapper takes isUp before sn but passes sn before isUp. isUp is an int here, whereas
        // con32_controlC takes a boolean isUp.
        device32Control.controlCurtain(baseBean,sn,isUp);
    }
    //sn--遥控器号
    public synchronized void con32_controlWay3(BaseBean baseBean, boolean isOpen, String sn) {
        // Needs an sn. con32_controllDirectWay3 is the variant that takes no sn.
        init32();
        device32Control.controlWay3(baseBean,isOpen,sn);
    }

    //sn--遥控器号
    public synchronized void con32_controlC(BaseBean baseBean, boolean isUp, int keyCode, String sn) {
        // Sends isUp, keyCode and sn in that order.
        init32();
        device32Control.controlC(baseBean,isUp,keyCode,sn);
    }
    //sn--遥控器号
    public synchronized void con32_controlCW(BaseBean baseBean, boolean isOpen, int isBright, int keyCode, String sn) {
        // isOpen is a boolean while isBright is an int. The order sent is isOpen, isBright,
        // keyCode, sn.
        init32();
        device32Control.controlCW(baseBean,isOpen,isBright,keyCode,sn);
    }
    public synchronized void con32_controllDirectWay3(BaseBean baseBean, boolean isOpen) {
        // The direct variants in this group send their flags without an sn, except
        // con32_controllDirectSwitch.
        init32();
        device32Control.controlDirectWay3(baseBean,isOpen);
    }
    public synchronized void con32_controllDirectC(BaseBean baseBean, boolean isUp, int keyCode) {
        init32();
        device32Control.controlDirectC(baseBean,isUp,keyCode);
    }
    public synchronized void con32_controllDirectCW(BaseBean baseBean, boolean isOpen, int isBright, int keyCode) {
        // Same arguments as con32_controlCW but without the sn.
        init32();
        device32Control.controlDirectCW(baseBean,isOpen,isBright,keyCode);
    }
    public synchronized void con32_controllDirectSwitch(BaseBean baseBean,  boolean isOpen, String sn) {
        // Unlike the other direct variants, this one carries an sn after isOpen.
        init32();
        device32Control.controlDirectSwitch(baseBean,isOpen,sn);
    }
    public synchronized void con32_controlCW24Scene(BaseBean baseBean,  int keyCode) {
        // Only keyCode is sent with the bean.
        init32();
        device32Control.controlCW24Scene(baseBean,keyCode);
    }
    public synchronized void con32_controllSwitch(BaseBean baseBean,  boolean isOpen, String sn) {
        // Takes isOpen and sn in the same order as con32_controllDirectSwitch, but forwards to
        // controlSwitch instead.
        init32();
        device32Control.controlSwitch(baseBean,isOpen,sn);
    }

    public synchronized void con32_startReadSN(BaseBean baseBean,  boolean isOpen) {
        // Start takes an isOpen flag while stop takes only the bean. This class keeps no record of
        // whether reading has started, and each call is forwarded on its own.
        init32();
        device32Control.startReadSN(baseBean,isOpen);
    }
    public synchronized void con32_stopReadSN(BaseBean baseBean) {
        init32();
        device32Control.stopReadSN(baseBean);
    }
    public synchronized void con32_readState(BaseBean baseBean,String sn) {
        // sn is forwarded unchanged, and any state read is not returned through this method.
        init32();
        device32Control.readState(baseBean,sn);
    }
    public synchronized void con32_set03_s10003_DefalutState(BaseBean baseBean,String sn,int state,int isPower) {
        // sn, state and isPower go on in that order. state and isPower are ints.
        init32();
        device32Control.set03_s10003_DefalutState(baseBean,sn,state,isPower);
    }
    //---------------取暖器--------
   private DeviceFCControl deviceFCControl;
    private synchronized void initFC() {
        // Creates the DeviceFCControl used by both conFC_control overloads.
        if (deviceFCControl == null)
            deviceFCControl = new DeviceFCControl();
    }
    public synchronized void conFC_control(BaseBean baseBean, String deviceCode) {
        // Java picks this overload for a single String. Both overloads run initFC and reach the
        // same controller.
        initFC();
        deviceFCControl.control(baseBean, deviceCode);
    }
    public synchronized void conFC_control(BaseBean baseBean, String[] deviceCode) {
        // Chosen for a String array, which is passed on as received, with no check for null or
        // empty here.
        initFC();
        deviceFCControl.control(baseBean, deviceCode);
    }

}
