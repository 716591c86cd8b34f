/*
 * Runs the robot's Wi-Fi setup through its access point and reports each stage to the view.
 * isConnectWifi records the phone's current network id and security type and builds the event
 * callback. xiaoZhiRegister then registers the account, and on success configStart closes the
 * server socket and starts the AP search. The callback moves through the events in order: join the
 * AP (1), send Wi-Fi and account info (4), receive the box SN and rejoin the original network (9),
 * reconnect the socket and check the robot (7), add the device (14), and finish on success, bind
 * failure or timeout (18, 19, 20).
 */
package com.prirolia.activities.robot.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.prirolia.activities.robot.model.IRobotAPConfigModelImpl;
import com.prirolia.activities.robot.model.m.IRobotAPConfigModel;
import com.prirolia.activities.robot.view.IRobotAPConfigView;
import com.prirolia.config_ap.util.WifiInfoUtils;
import com.prirolia.config_ap.util.WifiSecurity;
import com.prirolia.config_ap.util.WifiUtils;
import com.prirolia.config_robot.RobotTranSportInfo;
import com.prirolia.config_robot.assi.RobotApConnectionClient;
import com.prirolia.system.R;
import com.prirolia.util.XiaoZhiRegisterUtil;

public class RobotAPConfigPresenter {
    private Context context;
    private IRobotAPConfigView iRobotAPConfigView;
    private IRobotAPConfigModel iRobotAPConfigModel;
    RobotApConnectionClient robotApConnectionClient;
    String boxSn;
    String phone,userid;
    /**
     * -1 means nothing has been recorded yet. isConnectWifi sets both values only while the phone
     * is on Wi-Fi.
     */
    int netWorkId = -1;
    int encryptType = -1;
    boolean isConnect = false;
    /**
     * Reset to false after registration and set to true once addDevice runs. Callers read it
     * through isAdd().
     */
    boolean isAdd=false;
    RobotApConnectionClient.ApConnectionNotifyCallbk apConnectionNotifyCallbk;
    TimeCount timeCount;
    public RobotAPConfigPresenter(Context context, IRobotAPConfigView iRobotAPConfigView) {
        this.context = context;
        this.iRobotAPConfigView = iRobotAPConfigView;
        iRobotAPConfigModel = new IRobotAPConfigModelImpl();
    }
    /**
     * Must run, with Wi-Fi connected, before xiaoZhiRegister. configStart passes
     * apConnectionNotifyCallbk, and only stateCallBack assigns it.
     */
    public void isConnectWifi() {
        isConnect = WifiUtils.getInstace().isConnectWifi(context);
        if (isConnect) {
            netWorkId = WifiInfoUtils.getWifiNetWorkId(context);
            encryptType =WifiSecurity.getCurrentWifiSecurity(context);
            stateCallBack();
        }
    }
    public void xiaoZhiRegister(final String phone,final String password) {
        new XiaoZhiRegisterUtil().register(phone, password, new XiaoZhiRegisterUtil.CallBackListener() {
            @Override
            public void CallBack(String phone, String userid) {
                RobotAPConfigPresenter.this.phone=phone;
                RobotAPConfigPresenter.this.userid=userid;
                isAdd=false;
                configStart();
            }
        });
    }
    private void configStart() {
        // The socket closed here is reopened by event 7, once the original Wi-Fi is back.
        iRobotAPConfigModel.closeSocket();
        robotApConnectionClient = new RobotApConnectionClient(context);
        robotApConnectionClient.startSearchAp(apConnectionNotifyCallbk);
        iRobotAPConfigView.Find(0);
    }


    /**
     * Stops the add timer and releases the AP client. Either may still be null if configuration
     * never started.
     */
    public void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if (robotApConnectionClient != null) {
            robotApConnectionClient.release();
        }
    }

    public void stateCallBack() {
        // The same callback object is passed to every client call, so each step's result comes
        // back here and starts the next step. Fail codes group failures by stage: 0 for finding or
        // joining the AP, 1 for sending info or checking the robot, 2 for restoring the network or
        // binding.
        apConnectionNotifyCallbk =new RobotApConnectionClient.ApConnectionNotifyCallbk() {
            @Override
            public void onEvent(int event, Object msg) {
                switch (event) {
                    case 1:
                         /*连接热点*/
                        System.err.println("连接AP");
                        robotApConnectionClient.startConnectAp(apConnectionNotifyCallbk);
                        break;

                    case 2:
                        System.err.println("没有扫描到热点");
                        iRobotAPConfigView.Fail(0);
                        break;

                    case 3:
                        System.err.println("连接热点操作失败");
                        iRobotAPConfigView.Fail(0);
                        break;

                    case 4:
                        /*
                        *  发送wifi信息给模块
                        *  成功：再去连接之前连的热点
                        */
                        System.err.println("连接AP成功");
                        iRobotAPConfigView.Find(1);
                        iRobotAPConfigView.Connect(0);
                        RobotTranSportInfo transportInfo = new RobotTranSportInfo();
                        // The password is sent only when encryptType is neither 0 nor the unset
                        // value -1.
                        if (encryptType != 0&&encryptType != -1) {
                            transportInfo.setPassword(iRobotAPConfigView.getWifiPasswrod());
                        }
                        transportInfo.setSSID(iRobotAPConfigView.getWifiName());
                        transportInfo.setEncryptType(encryptType);
                        transportInfo.setPhoneNumber(phone);
                        transportInfo.setUserId(userid);
                        System.err.println("发送数据");
                        System.out.println("发送："+transportInfo.toString());
                        robotApConnectionClient.sendWifiInfoToBox(transportInfo, apConnectionNotifyCallbk);
                        break;

                    case 5:
                        System.err.println("连接热点超时");
                        iRobotAPConfigView.Fail(0);
                        break;

                    case 6:
                        System.err.println("网络恢复操作失败");
                        iRobotAPConfigView.Fail(2);
                        break;

                    case 7:
                        /*重连服务器，并检查机器人联网状态*/
                        System.err.println("连接原来的wifi成功");
                        iRobotAPConfigModel.connectSocket();
                        robotApConnectionClient.checkBoxConnectWifiState(boxSn, apConnectionNotifyCallbk);
                        break;

                    case 8:
                        System.err.println("网络恢复超时");
                        iRobotAPConfigView.Fail(2);
                        break;

                    case 9:
                        System.err.println("发送并且接收数据成功");
                        try {
                            RobotTranSportInfo robotTranSportInfo = (RobotTranSportInfo) msg;
                            System.out.println("接收："+robotTranSportInfo.toString());
                            // The SN from the reply is kept for the check in event 7 and for
                            // addDevice. A reply that is not a RobotTranSportInfo ends in Fail(2).
                            boxSn = robotTranSportInfo.getBoxSn();
                            // Rejoins the network recorded by isConnectWifi, using its SSID and
                            // network id.
                            robotApConnectionClient.reConnectNormalWifi(iRobotAPConfigView.getWifiName(), netWorkId, apConnectionNotifyCallbk);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            iRobotAPConfigView.Fail(2);
                        }
                        break;

                    case 10:
                        System.err.println("信息发送失败，连接失败或超时");
                        iRobotAPConfigView.Fail(1);
                        break;

                    case 11:
                        System.err.println("信息发送失败，接收超时");
                        iRobotAPConfigView.Fail(1);
                        break;

                    case 12:
                        System.err.println("接收到的数据不正确");
                        iRobotAPConfigView.Fail(1);
                        break;

                    case 13:
                        System.err.println("信息发送失败，连接断开");
                        iRobotAPConfigView.Fail(1);
                        break;

                    case 14:
                        System.err.println("小智成功联网");
                        iRobotAPConfigView.Connect(1);
                        iRobotAPConfigView.Send(0);
                        // addDevice only issues the command, so Send(1) and Result(0) are reported
                        // right after it. The final outcome arrives later as event 18, 19 or 20.
                        addDevice();
                        iRobotAPConfigView.Send(1);
                        iRobotAPConfigView.Result(0);
                        break;


                    case 15:
                        System.err.println("检查机器人联网状态操作失败");
                        iRobotAPConfigView.Fail(1);
                        break;

                    case 16:
                        System.err.println("检查机器人联网状态超时");
                        iRobotAPConfigView.Fail(1);
                        break;

                    case 17:
                        System.err.println("检查机器人联网状态数据异常");
                        iRobotAPConfigView.Fail(1);
                        break;
                    case 18:
                        System.err.println("配置成功");
                        // Each final event cancels the timer, so a later onFinish cannot also
                        // report a timeout.
                        if (timeCount != null) {
                            timeCount.cancel();
                            timeCount = null;
                        }
                        iRobotAPConfigView.Result(1);
                        break;
                    case 19:
                        System.err.println("绑定设备失败");
                        if (timeCount != null) {
                            timeCount.cancel();
                            timeCount = null;
                        }
                        iRobotAPConfigView.Fail(2);
                        break;
                    case 20:
                        System.err.println("发送添加指令超时");
                        if (timeCount != null) {
                            timeCount.cancel();
                            timeCount = null;
                        }
                        iRobotAPConfigView.Fail(2);
                        break;
                }
            }
        };
    }

    public boolean isAdd() {
        return isAdd;
    }
    public  void configureSuccess(){
        // Feeds the add result into the same event switch the client uses. configureFail does the
        // same with event 19.
        apConnectionNotifyCallbk.onEvent(18, 18);
    }

    public  void configureFail(){
        apConnectionNotifyCallbk.onEvent(19, 19);
    }
    /**
     * Marks the add as started, replaces any running timer, and sends the command with a 30-second
     * limit. With an empty boxSn nothing is sent and no timer starts. The id is "0" plus the SN
     * from its third character on, so boxSn "AB1234" gives "01234".
     */
    public void addDevice(){
        isAdd=true;
        if (timeCount != null) {
            timeCount.cancel();
            timeCount=null;
        }
        if (boxSn == null || "".equals(boxSn)) {
            return;
        } else {
            timeCount = new TimeCount(30000, 1000);
            timeCount.start();
            iRobotAPConfigModel.addDevice("0" + boxSn.substring(2), context.getResources().getString(R.string.smarkzhi), iRobotAPConfigView.getRoomId(), iRobotAPConfigView.getRoomName());
        }

    }
   class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reports the timeout as event 20. That case does not read the message argument.
            apConnectionNotifyCallbk.onEvent(20, 14);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
