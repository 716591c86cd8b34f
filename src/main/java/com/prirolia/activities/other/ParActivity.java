/*
 * A base activity that turns server pushes and LAN socket replies into changes to the shared
 * device state in GlobalData and the local database, and sends device commands over the LAN when
 * it can or over the cloud link when it can't. Server messages reach it through a main-looper
 * Handler that onResume places in Notification.callbackHandlers. That Handler switches on msg.arg1
 * and calls a receive method; many of these are empty hooks that subclasses fill in, and codes it
 * does not match go to the registered callback listener. For LAN work, checkIsNet compares the
 * current Wi-Fi BSSID with a device's stored AP mac to find a gateway on the same network.
 * lanToConenct keeps one LanSocket per device id in GlobalData.tcps, and the replies come back
 * through onLANReceiveCommand, which merges device status and posts EventBus events. onCreate must
 * run first, because it sets context, handler and dbHelper, which everything else uses.
 */
package com.prirolia.activities.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.prirolia.bean.Room;
import com.prirolia.databaseutil.DBHelper;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.netinfo.UdpServer;
import com.prirolia.network.Notification;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMD04_GetAllDeviceList;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.client.CMD60_SetMatchStatus;
import com.prirolia.protocol.cmd.client.CMD68_EditGroup;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD11_ServerDelDeviceResult;
import com.prirolia.protocol.cmd.server.CMD2D_ServerQueryNormalDevices;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.cmd.server.CMDFF_ServerException;
import com.prirolia.protocol.lan.LanSocket;
import com.prirolia.protocol.listener.LANCommandListener;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.NetInfo;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.GateLockDevice;
import com.prirolia.protocol.object.device.NormalDevice;
import com.prirolia.protocol.object.device.SafeDevice;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.DetectionDataUtil;
import com.prirolia.util.MyApplication;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each LanSocket this class creates is given this activity as its command listener, so LAN replies
 * come back to onLANReceiveCommand on the activity that opened the socket.
 */
public class ParActivity extends FragmentActivity implements LANCommandListener {

    /**
     * Set to this activity in onCreate and null before that; it is used for toasts, string
     * resources and system services.
     */
    protected Context context;

    /**
     * A command parked while its LAN socket is still connecting. When that socket reports 0x01,
     * onLANReceiveCommand sends it through lanSocketClient and clears it. The send methods clear
     * it themselves when they send directly or fall back to the cloud.
     */
    public ClientCommand noSendCmd;

    /**
     * The socket that send, sendLan and sendMatchData last took from GlobalData.tcps for the
     * gateway. onLANReceiveCommand sends the parked noSendCmd through it.
     */
    public LanSocket lanSocketClient; // 局域网

    /**
     * Taken from DBHelper.getInstance in onCreate and shared by the background sync threads, which
     * call close() when their work is done.
     */
    public DBHelper dbHelper;

    /**
     * Set in onCreate and fetched again in checkIsNet. startLanCenterUDPData passes it to
     * UdpServer.getInstance.
     */
    private WifiManager mWifiManager;

    /**
     * Stays null until startLanCenterUDPData runs; stopLanCenterUDPData does nothing while it is
     * null.
     */
    public UdpServer udpServer;

    /**
     * Every background task stores its new Thread here, so the field holds only the most recently
     * started one.
     */
    private Thread thread;

    /**
     * Read only by receiveCMDFC, which skips gateway connections while it is true.
     */
    boolean isconfig;

    /**
     * Gets every message whose arg1 matches no case in the handler's switch, so subclasses can
     * handle their own command codes.
     */
    public interface OnHandlerCallbackListerner {
        void viewOperator(Message msg);
    }

    /**
     * Stays null until setCallbackListerner is called; while it is null, unmatched messages are
     * dropped.
     */
    private OnHandlerCallbackListerner callbackListerner;

    public void setCallbackListerner(OnHandlerCallbackListerner callbackListerner) {
        this.callbackListerner = callbackListerner;
    }

    /**
     * Bound to the main looper, so every receive method it calls runs on the UI thread. It is
     * registered in onResume and removed in onPause.
     */
    private Handler handler;
    /**
     * 初始化handler
     * 处理接收的数据
     */
    private void initHandler() {
        // The switch reads the command code from msg.arg1, not msg.what, so whoever posts to this
        // handler must put the code there.
        handler = new Handler(this.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // These are the command codes this base class handles itself; a subclass changes
                // what each one does by overriding the matching receive method.
                switch (msg.arg1) {
                    case 0xFC: // 状态改变推送
                        receiveCMDFC(msg);
                        break;
                    case 0x35:
                        receiveCMD35(msg);
                        break;
                    case 0xFF: // 服务器错误
                        receiveCMDFF(msg);
                        break;
                    // A negative code, -1, is the connection-failure signal. It is not a command
                    // byte.
                    case -0x01:   //连接失败
                        receiveE1_connectFail();
                        break;
                    case 0x67:
                        receiveCMD67(msg);
                        break;
                    case 0x05: // 设备列表返回

                        receiveCMD05(msg);

                        break;
                    case 0x01:
                        receive01_setLoginParam();
                        break;
                    case 0x03: // 服务器登录成功
                        receive03_userLoginSuccessSend68();
                        break;
                    case 0x0F:
                        receiveCMD0F(msg);
                        break;
                    case 0x69: // 分组列表返回
                        receiveCMD69(msg);
                        break;
                    case 0x25:
                        receiveCMD25(msg);
                        break;
                    // Goes to receive0D_Send04_GetAllDevice, which waits five seconds on a worker
                    // thread before asking for the device list.
                    case 0x0D: // 延时后发送04获取设备列表
                        receive0D_Send04_GetAllDevice(msg);
                        break;
                    case 0x2D:
                        receiveCMD2D(msg);
                        break;

                    case 0x11:// 返回删除设备
                        receiveCMD11(msg);
                        break;

                    case 0xFD:
                        receiveCMDFD(msg);
                        break;
                    // Any code not listed above goes to the subclass through its callback
                    // listener.
                    default:
                        if (callbackListerner != null) {
                            callbackListerner.viewOperator(msg);
                        }
                        break;
                }
                // Returning false makes Handler call its own handleMessage next. This Handler is
                // not subclassed, so that call does nothing.
                return false;
            }
        });
    }
    /**
     * 从服务器更新普通设备列表
     * @param msg
     */
    protected void receiveCMD2D(Message msg) {
        // msg.obj must be a CMD2D_ServerQueryNormalDevices, or this cast throws on the main
        // thread.
        final CMD2D_ServerQueryNormalDevices cmd2d = (CMD2D_ServerQueryNormalDevices) msg.obj;
        // The database reconciliation runs on a worker thread so the UI thread is not blocked.
        thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<NormalDevice> devicel = (ArrayList<NormalDevice>) cmd2d.getDevices();
                List<NormalDevice> nor = dbHelper.getAllNormalDevice(GlobalData.user_phone);
                // normalList is emptied before the refill below, so when the thread ends it holds
                // exactly the server's list.
                GlobalData.normalList.clear();
                // A local device is deleted only when no server device has the same devid.
                // Example: local {A, B} and server {B, C} delete A, then B and C are saved and
                // normalList becomes [B, C].
                if (nor != null) {
                    for (NormalDevice normalDevice : nor) {
                        boolean isDel = false;
                        for (int i = 0; i < devicel.size(); i++) {
                            NormalDevice device = devicel.get(i);
                            // isDel turns true when the devid is found on the server. Only a
                            // device still false after the inner loop is removed from the
                            // database.
                            if (normalDevice.getDevid().equals(device.getDevid())) {
                                isDel = true;
                                break;
                            }
                        }
                        if (!isDel) {
                            dbHelper.delNormalDevice(normalDevice.getDevid(),GlobalData.user_phone);
                        }

                    }
                }
                // Each server device goes into the in-memory list and is saved under the current
                // user_phone.
                for (NormalDevice device : devicel) {
                    GlobalData.normalList.add(device);
                    dbHelper.saveNormalDevice(device,GlobalData.user_phone);
                }
                // The helper is closed once this sync is done; the other sync threads follow the
                // same pattern.
                dbHelper.close();

            }
        });
        thread.start();
    }

    /**
     * Empty hook for code 0xFD, which subclasses override.
     */
    public void receiveCMDFD(Message msg) {

    }

    /**
     * Called when the device list arrives. A worker thread brings the database in line with
     * GlobalData, while the main thread opens LAN sockets to reachable gateways, runs room
     * detection and closes dialogs half a second later.
     */
    public void receiveCMD05(Message msg) {
        try {
            thread =  new Thread(new Runnable() {
                @Override
                public void run() {
                    // Devices and rooms are stored under the key phone + FACTORY_ID; the save
                    // below must use the same key or the rows would not line up.
                    List<Device> infolist = dbHelper.getAllDevice(MyApplication.sPreferenceUtil.getPhone() + GlobalData.FACTORY_ID);
                    for (int i = 0; i < infolist.size(); i++) {
                        Device device = infolist.get(i);
                        boolean isDel = false;
                        // This uses the same rule as receiveCMD2D: a stored device is kept only if
                        // GlobalData has a device with an equal getId, and the rest are deleted
                        // before the current list is saved.
                        for (int j = 0; j < GlobalData.getInfos().size(); j++) {
                            Device GlobalDevice = GlobalData.getInfos().get(j);
                            if (device.getId().equals(GlobalDevice.getId())) {
                                isDel = true;
                                break;
                            }
                        }
                        if (!isDel) {
                            dbHelper.delDevice(device);
                        }

                    }

                    dbHelper.saveAllDevice(GlobalData.infos, MyApplication.sPreferenceUtil.getPhone() + GlobalData.FACTORY_ID);

                    // A stored room is deleted when GlobalData.roomHashMap has no entry for its
                    // id.
                    List<Room> list = dbHelper.getRooms(MyApplication.sPreferenceUtil.getPhone() + GlobalData.FACTORY_ID);
                    for (int i = 0; i < list.size(); i++) {
                        Room room = list.get(i);
                        Room GlobalRoom = GlobalData.roomHashMap.get(room.getId());
                        if (GlobalRoom == null) {
                            dbHelper.deleteRoom(room);
                        }
                    }
                    dbHelper.close();
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 建立当前wifi下的局域网连接
        if (GlobalData.getInfos().size() > 0) {
            for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                Device data = GlobalData.get(i);
                if((data.getPid() == null || "".equals(data.getPid()))
                        && data.isIscenter()){
                    Device netDevice = checkIsNet(data);
                    if (netDevice != null) {
                        this.lanToConenct(netDevice);
                    }
                }
            }
        }
        // Detection needs both lists, so it is skipped when there are no rooms.
        if (GlobalData.rooms != null && GlobalData.rooms.size() > 0 && GlobalData.getInfos() != null) {
            DetectionDataUtil detectionDataUtil = new DetectionDataUtil();
            detectionDataUtil.detection(GlobalData.rooms, GlobalData.getInfos());
        }

        // The dialogs close 500 ms later on the main looper rather than at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.cancelAllDialog(context);
            }
        }, 500);

    }

    /**
     * The five-second wait happens on a worker thread, so the handler and UI keep running. If the
     * thread is interrupted during the sleep, the trace is printed and CMD04 is not sent.
     */
    public void receive0D_Send04_GetAllDevice(Message msg) {
        thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    PublicCmdHelper.getInstance().sendCmd(new CMD04_GetAllDeviceList());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();


    }

    /**
     * Starts the server connection on a worker thread instead of the calling thread.
     */
    public void initServerConnect() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                PublicCmdHelper.getInstance().starToConnectServer();
            }
        });
        thread.start();
    }

    /*
     * 服务器连接失败
     */
    public void receiveE1_connectFail() {
        Util.cancelAllDialog(context);
        Util.showToast(context, context.getResources().getString(R.string.er0));
    }

    /**
     * Empty hook for code 0x01, which subclasses override.
     */
    public void receive01_setLoginParam() {

    }

    /**
     * After login, asks for the group list with a "list" CMD68 and no groups. The switch routes
     * the reply, code 0x69, to receiveCMD69.
     */
    public void receive03_userLoginSuccessSend68() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                PublicCmdHelper.getInstance().sendCmd(new CMD68_EditGroup("list", null));
            }
        });
        thread.start();
    }

    public void receiveCMD0F(Message msg) {

    }

    protected void receiveCMD67(Message msg) {

    }

    /**
     * Decides the next step after the group list. With no rooms known, it creates one default
     * group named by the livingroom string; otherwise it asks for the device list with CMD04.
     */
    public void receiveCMD69(Message msg) {
        if (GlobalData.roomHashMap.isEmpty()) {
            List<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
            GroupInfo info = new GroupInfo(null,context.getResources().getString(R.string.livingroom),0);
            groupInfos.add(info);
            // The anonymous Runnable captures this final reference to the one-item list.
            final List<GroupInfo> finalGroupInfos = groupInfos;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    PublicCmdHelper.getInstance().sendCmd(new CMD68_EditGroup("add", finalGroupInfos));
                }
            });
            thread.start();
        } else {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    PublicCmdHelper.getInstance().sendCmd(new CMD04_GetAllDeviceList());
                }
            });
            thread.start();
        }
    }

    /**
     * 服务器返回删除设备结果
     *
     * @param msg 11
     */
    public void receiveCMD11(Message msg) {
        // msg.obj must be a CMD11_ServerDelDeviceResult. A false result changes nothing.
        final CMD11_ServerDelDeviceResult cmd11 = (CMD11_ServerDelDeviceResult) msg.obj;
        if (cmd11.isResult()) {
            if (GlobalData.getInfos().size() == 0) {
                return;
            }
            // For the device whose id matches the deleted one, the database row is removed on a
            // worker thread, its cached LAN socket is closed, and it is taken out of the shared
            // list at index i.
            for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                Device device = GlobalData.getInfos().get(i);
                if (device.getId().equals(cmd11.getStatus().getId())) {
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The worker checks dbHelper for null before deleting, since it runs
                            // later than the loop that started it.
                            if (dbHelper != null) {
                                dbHelper.delDevice(cmd11.getStatus());
                            }
                        }
                    });
                    thread.start();
                    // GlobalData.tcps is keyed by device id, the same key lanToConenct uses when
                    // it stores sockets.
                    LanSocket tcp = GlobalData.tcps.get(GlobalData.getInfos().get(i).getId());
                    if (tcp != null)
                        tcp.close();
                    GlobalData.removeInfos(i);
                }
            }

        }
    }

    protected void receiveCMD25(Message msg) {

    }

    protected void receiveCMD35(Message msg) {

    }

    /**
     * FC 状态改变推送
     *
     * @param msg
     */
    public void receiveCMDFC(Message msg) {
        // Does nothing when the shared list is null or empty; otherwise a worker thread opens LAN
        // sockets to reachable gateways.
        if (GlobalData.getInfos() == null) {
            return;
        }
        if (GlobalData.getInfos().size() == 0) {
            return;
        }
        // 查询局域网设备
        final int length = GlobalData.getInfos().size();

        //判断是否是网关设备
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The size is read on every loop pass, so devices added or removed while the
                // thread runs change how far it goes.
                for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                    Device data = GlobalData.get(i);
                    // This matches the gateway test in receiveCMD05, but here gateways are also
                    // skipped while isconfig is true.
                    if((data.getPid() == null || "".equals(data.getPid()))
                            && !isconfig
                            && data.isIscenter()){
                        Device netDevice = checkIsNet(data);
                        if (netDevice != null) {
                            lanToConenct(netDevice);
                        }
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * FF 服务器错误
     *
     * @param msg
     */
    public void receiveCMDFF(Message msg) {
        // context is null until onCreate runs; without it there is nothing to show a toast with,
        // so the method returns.
        if (context == null) {
            return;
        }
        // The progress dialog is closed first, so the error toast is not shown under a spinner.
        Util.cancelProgressDialog(context);
        CMDFF_ServerException ce = (CMDFF_ServerException) msg.obj;
        // Each known code shows the string resource with the matching er name, and codes not
        // listed fall to othererror. The exceptions are noted below.
        if (ce.getCode() == 1) {
            Toast.makeText(context, getRes(R.string.er1), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 2) {
            Toast.makeText(context, getRes(R.string.er2), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 5) {
            Toast.makeText(context, getRes(R.string.er5), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 6) {
            // For code 6 the toast appears only when the exception has no info; otherwise nothing
            // is shown.
            if (ce.getInfo() == null) {
                Toast.makeText(context, getRes(R.string.er6), Toast.LENGTH_SHORT).show();
            }
        } else if (ce.getCode() == 7) {
            Toast.makeText(context, getRes(R.string.er7), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 8) {
            Toast.makeText(context, getRes(R.string.er8), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 9) {
            Toast.makeText(context, getRes(R.string.er9), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 10) {
            Toast.makeText(context, getRes(R.string.er10), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 101) {
            Toast.makeText(context, getRes(R.string.er101), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 102) {
            Toast.makeText(context, getRes(R.string.er102), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 104) {
            Toast.makeText(context, getRes(R.string.er104), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 105) {
            Toast.makeText(context, getRes(R.string.er105), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 106) {
            Toast.makeText(context, getRes(R.string.er106), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 107) {
            // Code 107 shows no toast. If the cloud link is up, it asks for the device list again.
            if (PublicCmdHelper.getInstance().isConnected()) {
                PublicCmdHelper.getInstance().sendCmd(new CMD04_GetAllDeviceList());
            }
        } else if (ce.getCode() == 108) {
            Toast.makeText(context, getRes(R.string.er108), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 109) {
            // Codes 109 and 623 also clear GlobalData.isAllRight before showing their message.
            GlobalData.isAllRight = false;
            Toast.makeText(context, getRes(R.string.er109), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 110) {
            Toast.makeText(context, getRes(R.string.er110), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 111) {
            Toast.makeText(context, getRes(R.string.er111), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 112) {
            Toast.makeText(context, getRes(R.string.er112), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 201) {
            Toast.makeText(context, getRes(R.string.er201), Toast.LENGTH_SHORT).show();

        } else if (ce.getCode() == 404) {
            Toast.makeText(context, getRes(R.string.er404), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 405) {
            Toast.makeText(context, getRes(R.string.er405), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 406) {
            Toast.makeText(context, getRes(R.string.er406), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 407) {
            Toast.makeText(context, getRes(R.string.er407), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 408) {
            Toast.makeText(context, getRes(R.string.er408), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 409) {
            Toast.makeText(context, getRes(R.string.er409), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 410) {
            Toast.makeText(context, getRes(R.string.er410), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 411) {
            Toast.makeText(context, getRes(R.string.er411), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 412) {
            Toast.makeText(context, getRes(R.string.er412), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 413) {
            Toast.makeText(context, getRes(R.string.er413), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 414) {
            Toast.makeText(context, getRes(R.string.er414), Toast.LENGTH_SHORT).show();

        } else if (ce.getCode() == 501) {
            Toast.makeText(context, getRes(R.string.er501), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 502) {
            Toast.makeText(context, getRes(R.string.er502), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 503) {
            Toast.makeText(context, getRes(R.string.er503), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 504) {
            Toast.makeText(context, getRes(R.string.er504), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 505) {
            Toast.makeText(context, getRes(R.string.er505), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 506) {
            Toast.makeText(context, getRes(R.string.er506), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 507) {
            Toast.makeText(context, getRes(R.string.er507), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 508) {
            Toast.makeText(context, getRes(R.string.er508), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 509) {
            Toast.makeText(context, getRes(R.string.er509), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 510) {
            Toast.makeText(context, getRes(R.string.er510), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 511) {
            Toast.makeText(context, getRes(R.string.er511), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 512) {
            Toast.makeText(context, getRes(R.string.er512), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 513) {
            Toast.makeText(context, getRes(R.string.er513), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 514) {
            Toast.makeText(context, getRes(R.string.er514), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 515) {
            Toast.makeText(context, getRes(R.string.er515), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 516) {
            Toast.makeText(context, getRes(R.string.er516), Toast.LENGTH_SHORT).show();

        } else if (ce.getCode() == 601) {
            Toast.makeText(context, getRes(R.string.er601), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 602) {
            Toast.makeText(context, getRes(R.string.er602), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 603) {
            Toast.makeText(context, getRes(R.string.er603), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 604) {
            Toast.makeText(context, getRes(R.string.er604), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 605) {
            Toast.makeText(context, getRes(R.string.er605), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 606) {
            Toast.makeText(context, getRes(R.string.er606), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 607) {
            Toast.makeText(context, getRes(R.string.er607), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 608) {
            Toast.makeText(context, getRes(R.string.er608), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 609) {
            Toast.makeText(context, getRes(R.string.er609), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 610) {
            Toast.makeText(context, getRes(R.string.er610), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 611) {
            Toast.makeText(context, getRes(R.string.er611), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 612) {
            Toast.makeText(context, getRes(R.string.er612), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 613) {
            Toast.makeText(context, getRes(R.string.er613), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 614) {
            Toast.makeText(context, getRes(R.string.er614), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 615) {
            Toast.makeText(context, getRes(R.string.er615), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 616) {
            Toast.makeText(context, getRes(R.string.er616), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 620) {
            Toast.makeText(context, getRes(R.string.er620), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 621) {
            Toast.makeText(context, getRes(R.string.er621), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 622) {
            Toast.makeText(context, getRes(R.string.er622), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 623) {
            GlobalData.isAllRight = false;
            Toast.makeText(context, getRes(R.string.er623), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 624) {
            Toast.makeText(context, getRes(R.string.er624), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 625) {
            Toast.makeText(context, getRes(R.string.er625), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 626) {
            Toast.makeText(context, getRes(R.string.er626), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 627) {
            Toast.makeText(context, getRes(R.string.er627), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 700) {
            Toast.makeText(context, getRes(R.string.er700), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 701) {
            Toast.makeText(context, getRes(R.string.er701), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 800) {
            Toast.makeText(context, getRes(R.string.er800), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 801) {
            Toast.makeText(context, getRes(R.string.er801), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 802) {
            Toast.makeText(context, getRes(R.string.er802), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 803) {
            Toast.makeText(context, getRes(R.string.er803), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 804) {
            Toast.makeText(context, getRes(R.string.er804), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 805) {
            Toast.makeText(context, getRes(R.string.er805), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 806) {
            Toast.makeText(context, getRes(R.string.er806), Toast.LENGTH_SHORT).show();
        } else if (ce.getCode() == 999) {
            Toast.makeText(context, getRes(R.string.er999), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getRes(R.string.othererror), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 局域网UDP广播收到设备时，更新设备IP并重新建立局域网环境
     *
     * @param mac 设备mac
     * @param ip  设备ip
     */
    private synchronized void lanReceiveWifiUdpData(final String mac, final String ip) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (GlobalData.getInfos()) {
                    for (Device device : GlobalData.getInfos()) {
                        // This is a substring match on the id, not an equality test. The break
                        // stops at the first hit, so only one device is updated per announcement.
                        if (device.getId().contains(mac)) {
                            device.setIscenter(true);
                            // A missing NetInfo is created with the device id and empty strings,
                            // so the ip can be stored and lanToConenct can use it.
                            if (device.getNetinfo() == null) {
                                device.setNetinfo(new NetInfo(device.getId(), "", "", true));
                            }
                            device.getNetinfo().setDevip(ip);
                            device.setOnline(true);
                            // One event object is created lazily and reused; its device is
                            // replaced before each post.
                            if (lanDeviceStatusChangeEvent == null) {
                                lanDeviceStatusChangeEvent = new LanDeviceStatusChangeEvent();
                            }
                            lanDeviceStatusChangeEvent.setDevice(device);
                            EventBus.getDefault().post(lanDeviceStatusChangeEvent);
                            // startLANEnvironment opens sockets and restarts the UDP listener, so
                            // every announcement leads back to startLanCenterUDPData.
                            startLANEnvironment();
                            break;
                        }
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Returns the current Wi-Fi name, or "" when there is no WifiManager or connection info.
     * Android wraps UTF-8 names in double quotes, so a value like "Home" with quotes comes back as
     * Home. A string of length two or less is left as it is.
     */
    public String getSSid() {
        String ssid = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
                if (ssid != null && ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
            }
        }
        return ssid;
    }

    /**
     * Returns the BSSID exactly as WifiInfo gives it, without reformatting. checkIsNet normalizes
     * its own copy through getWIFIMac.
     */
    public String getBSSid() {
        String bssid = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                bssid = wifiInfo.getBSSID();
            }
        }
        return bssid;
    }

    /**
     * The order here matters: context must be set before the handler and the methods it calls use
     * it. The activity joins GlobalData.activities so a home-key exit can finish every open
     * screen. Subclasses must call super.onCreate before using any of these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        initHandler();
        dbHelper = DBHelper.getInstance(getApplicationContext());
        mWifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        GlobalData.activities.add(this);


    }

    /**
     * When system dialogs close with reason "homekey", it saves the device lists, closes the
     * database, finishes every tracked activity, closes the server socket and kills the process.
     * Reason "recentapps" does nothing.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    // 表示按了home键,保存数据后退出程序

                    dbHelper
                            .saveAllDevice(GlobalData.infos, MyApplication.sPreferenceUtil.getPhone() + GlobalData.FACTORY_ID);
                    for (NormalDevice device : GlobalData.normalList) {
                        dbHelper.saveNormalDevice(device, MyApplication.sPreferenceUtil.getPhone() + GlobalData.FACTORY_ID);
                    }
                    dbHelper.close();
                    for (Activity activity : GlobalData.activities) {
                        activity.finish();
                    }
                    PublicCmdHelper.getInstance().setCloseSocketTag(0);
                    PublicCmdHelper.getInstance().closeSocket();
                    GlobalData.isExit = true;
                    // Killing the process ends everything at once, so saving and closing the
                    // socket have to come before this line.
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    // 表示长按home键,显示最近使用的程序列表

                }
            }
        }
    };

    /**
     * 查找当前wifi下可用于局域网连接的设备
     *
     * @param device
     * @return 可连接的设备, 没有则返回null
     */
    @SuppressLint("DefaultLocale")
    protected Device checkIsNet(Device device) {
        mWifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        // With no BSSID there is no network to compare against, so no LAN device is returned.
        String apmac = mWifiManager.getConnectionInfo().getBSSID();
        if (apmac == null || apmac.equals(""))
            return null;
        apmac = getWIFIMac(apmac);
        // This branch is taken when the pid is null or empty, meaning a top-level device.
        if ((device != null && device.getPid() == null || "".equals(device.getPid()))) {// 不是wifi子设备
            if (device.getNetinfo() != null && device.getNetinfo().getApmac() != null) {
                // The stored apmac is rewritten in uppercase so it compares equal to getWIFIMac
                // output, which is also uppercase.
                device.getNetinfo().setApmac(device.getNetinfo().getApmac().toUpperCase());
                if (device.getNetinfo().getApmac().equals(apmac))
                    return device;
            }
        } else {// 是wifi子设备
            // The search runs over a copy of the shared list, so changes to GlobalData.infos
            // during the search do not affect this loop.
            ArrayList<Device> tmp = new ArrayList<Device>();
            tmp.addAll(GlobalData.infos);
            for (Device item : tmp) {
                if (item != null && item.getId().equals(device.getPid()) && item.getNetinfo() != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 启动局域网服务
     */
    public void startLanCenterUDPData() {
        udpServer = UdpServer.getInstance(mWifiManager);
        udpServer.startUdp();
        udpServer.setCallBackListener(new UdpServer.CallBackListener() {

            @Override
            public void CallBack(String mac, String ip) {
                System.err.println("收到："+ip);
                lanReceiveWifiUdpData(mac, ip);
            }

        });

    }

    /**
     * 停止局域网服务
     */
    public void stopLanCenterUDPData() {
        if (udpServer == null) {
            return;
        }
        udpServer.stopUpd();
        udpServer.setCallBackListener(null);
    }

    /**
     * The socket lanToConenct last found or created.
     */
    private LanSocket lanSocket = null;

    /**
     * 作为客户端建立socket连接
     * @param device
     */
    public void lanToConenct(Device device) {
        lanSocket = GlobalData.tcps.get(device.getId());

        if (lanSocket == null) {
            if (device.getNetinfo() == null || device.getNetinfo().getDevip() == null) {
                return;
            }
            final LanSocket socket = new LanSocket(device.getNetinfo().getDevip(), 220);
            lanSocket = socket;
            // This activity becomes the listener, so the socket's 0x01 reply lets
            // onLANReceiveCommand flush noSendCmd.
            socket.setCommandListener(this);
            GlobalData.tcps.put(device.getId(), socket);
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        // A failed connect is only printed. The socket stays in GlobalData.tcps
                        // until a later onLANSocketClosed or stopLANEnvironment prunes it.
                        socket.connect();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private Runnable conenctLanRun = new Runnable() {

        @Override
        public void run() {

            executor.execute(new Runnable() {

                @Override
                public void run() {
                    if (lanSocket != null) {

                        try {
                            lanSocket.connect();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * Threads are created as needed and reused when idle, so several gateway connects can run at
     * the same time.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 获取wifi的mac地址
     *
     * @param binMac
     * @return
     */
    @SuppressLint("DefaultLocale")
    private String getWIFIMac(String binMac) {
        String mac = "";
        String temp[] = null;
        temp = binMac.split(":");
        for (int j = 0; j < temp.length; j++) {
            if (temp[j].length() != 2) {
                temp[j] = "0" + temp[j];
            }
            mac += temp[j];
        }
        mac = mac.toUpperCase();
        return mac;
    }

    /**
     * The list is emptied before this handler is added, so server messages go only to the activity
     * resumed most recently.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Notification.callbackHandlers.size() != 0)
            Notification.callbackHandlers.clear();
        Notification.callbackHandlers.add(handler);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The handler is removed before super.onPause, so a paused activity stops getting server
        // messages.
        Notification.callbackHandlers.remove(handler);
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Leaving GlobalData.activities means the home-key exit will no longer try to finish this
        // activity.
        GlobalData.activities.remove(this);
        super.onDestroy();
    }

    /**
     * 局域网收到01命令时执行的方法
     */
    public void lanReceive00CMD() {
    }

    /**
     * getText may return styled text; toString keeps only the plain string for the toasts.
     */
    protected String getRes(int resId){
        return getText(resId).toString();
    }

    /**
     * 局域网配置结果执行的方法
     *
     * @param command
     */
    public void lanReceiveConfigResult(ServerCommand command) {
    }

    /**
     * Created lazily and reused for every control-result post.
     */
    private LanDeviceControlEvent lanDeviceControlEvent;

    private LanDeviceStatusChangeEvent lanDeviceStatusChangeEvent;

    /**
     * 局域网控制成功执行的方法
     *
     * @param command
     */
    private synchronized void lanReceiveControlResult(ServerCommand command) {
        if (Device_MatchActivity.is_pairing) {
            return;
        }
        CMD09_ServerControlResult result = (CMD09_ServerControlResult) command;
        synchronized (GlobalData.getInfos()) {
            Device status = result.getStatus();
            if (lanDeviceControlEvent == null) {
                lanDeviceControlEvent = new LanDeviceControlEvent();
            }
            for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                Device device = GlobalData.get(i);
                if (status.getId().equals(device.getId())) {
                    if (status.getType() == 9) {
                        device.setOnline(status.isOnline());
                        lanDeviceControlEvent.setDevice(device);
                        EventBus.getDefault().post(lanDeviceControlEvent);
                    } else if (status.getType() == 5) {
                        // 空调
                        AirType5Device info = (AirType5Device) status;
                        info.setPid(device.getPid());
                        info.setName(device.getName());
                        info.setPlace(device.getPlace());
                        info.setFirmver(device.getFirmver());
                        info.setGroupid(device.getGroupid());
                        info.setType(device.getType());
                        info.setSubtype(device.getSubtype());
                        info.setNetinfo(device.getNetinfo());
                        // If the new status has no group, it takes the number saved in
                        // GlobalData.AIRGROUP for this id, when there is one.
                        if (info.getGroup() == 0) {
                            String str = GlobalData.AIRGROUP.get(status.getId());
                            if (str != null) {
                                int air = Integer.parseInt(GlobalData.AIRGROUP.get(status.getId()));
                                info.setGroup(air);
                            }
                        }
                        // Removing and inserting at the same index keeps the list order. The
                        // method returns right after, so the loop never sees the shifted list.
                        GlobalData.removeInfos(i);
                        GlobalData.addInfoAtIndex(i, info);
                        lanDeviceControlEvent.setDevice(info);
                        EventBus.getDefault().post(lanDeviceControlEvent);
                    } else if (status.getType() == 10) {
                        AirTypeADevice info = (AirTypeADevice) status;
                        info.setPid(device.getPid());
                        info.setName(device.getName());
                        info.setPlace(device.getPlace());
                        info.setFirmver(device.getFirmver());
                        info.setGroupid(device.getGroupid());
                        info.setType(device.getType());
                        info.setSubtype(device.getSubtype());
                        info.setNetinfo(device.getNetinfo());
                        if (info.getGroup() == 0) {
                            String str = GlobalData.AIRGROUP.get(status.getId());
                            if (str != null) {
                                int air = Integer.parseInt(GlobalData.AIRGROUP.get(status.getId()));
                                info.setGroup(air);
                            }
                        }
                        GlobalData.removeInfos(i);
                        GlobalData.addInfoAtIndex(i, info);

                        lanDeviceControlEvent.setDevice(info);
                        EventBus.getDefault().post(lanDeviceControlEvent);
                    } else {
                        status.setPid(device.getPid());
                        status.setName(device.getName());
                        status.setPlace(device.getPlace());
                        status.setFirmver(device.getFirmver());
                        status.setGroupid(device.getGroupid());
                        // The type is overwritten with the stored device's type before the checks
                        // below, so the door-lock and sensor branches test the stored type.
                        status.setType(device.getType());
                        status.setSubtype(device.getSubtype());
                        status.setNetinfo(device.getNetinfo());

                        if (status.getType() == 25) {// 门锁
                            GateLockDevice safeDevice = (GateLockDevice) status;
                            safeDevice.setAlarmconfig(((GateLockDevice) status).getAlarmconfig());
                            GlobalData.removeInfos(i);
                            GlobalData.addInfoAtIndex(i, safeDevice);
                            lanDeviceControlEvent.setDevice(safeDevice);
                            EventBus.getDefault().post(lanDeviceControlEvent);
                        } else if (status.getType() == 21 || status.getType() == 22
                                || status.getType() == 26 || status.getType() == 44) { // 其它的传感器

                            SafeDevice safeDevice = (SafeDevice) status;
                            safeDevice.setAlarmconfig(((SafeDevice) status).getAlarmconfig());
                            GlobalData.removeInfos(i);
                            GlobalData.addInfoAtIndex(i, safeDevice);
                            lanDeviceControlEvent.setDevice(safeDevice);
                            EventBus.getDefault().post(lanDeviceControlEvent);

                        } else {//其它普通设备
                            GlobalData.removeInfos(i);
                            GlobalData.addInfoAtIndex(i, status);
                            lanDeviceControlEvent.setDevice(status);
                            EventBus.getDefault().post(lanDeviceControlEvent);
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * 局域网广播回来的是设备状态改变的通知
     *
     * @param command
     */
    private synchronized void lanReceiveStatusChangeNotification(ServerCommand command) {
        CMDFC_ServerNotifiOnline result = (CMDFC_ServerNotifiOnline) command;
        synchronized (GlobalData.getInfos()) {
            List<Device> list = result.getDeviceList();
            if (lanDeviceStatusChangeEvent == null) {
                lanDeviceStatusChangeEvent = new LanDeviceStatusChangeEvent();
            }
            for (Device status : list) {
                // When a type 9 status goes offline, every device whose pid equals its id is
                // marked offline too, and each one is posted.
                if (status.getType() == 9 && !status.isOnline()) {
                    for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                        Device device = GlobalData.get(i);
                        if (device.getPid() != null && device.getPid().equals(status.getId())) {
                            device.setOnline(false);
                            lanDeviceStatusChangeEvent.setDevice(device);
                            EventBus.getDefault().post(lanDeviceStatusChangeEvent);
                        }
                    }
                }
                for (int j = 0; j < GlobalData.getInfos().size(); j++) {
                    Device device = GlobalData.get(j);
                    if (status.getId().equals(device.getId())) {
                        if (device.isOnline() != status.isOnline()) {
                            device.setOnline(status.isOnline());
                            lanDeviceStatusChangeEvent.setDevice(device);
                            EventBus.getDefault().post(lanDeviceStatusChangeEvent);
                        }
                        // This break leaves the search for this status, so an offline device is
                        // not merged.
                        if (!device.isOnline())
                            break;

                        // For type 9 only the online flag is applied, and the device is posted on
                        // every notification.
                        if (status.getType() == 9) {
                            device.setOnline(status.isOnline());
                            lanDeviceStatusChangeEvent.setDevice(device);
                            EventBus.getDefault().post(lanDeviceStatusChangeEvent);
                        } else if (status.getType() == 5) {
                            // 空调
                            AirType5Device info = (AirType5Device) status;
                            info.setPid(device.getPid());
                            info.setName(device.getName());
                            info.setPlace(device.getPlace());
                            info.setFirmver(device.getFirmver());
                            info.setGroupid(device.getGroupid());
                            info.setType(device.getType());
                            info.setSubtype(device.getSubtype());
                            info.setNetinfo(device.getNetinfo());
                            if (info.getGroup() == 0) {
                                String str = GlobalData.AIRGROUP.get(status.getId());
                                if (str != null) {
                                    info.setGroup(Integer.parseInt(str));
                                }
                            }
                            GlobalData.removeInfos(j);
                            GlobalData.addInfoAtIndex(j, info);

                            lanDeviceStatusChangeEvent.setDevice(info);
                            EventBus.getDefault().post(lanDeviceStatusChangeEvent);
                        } else if (status.getType() == 10) {
                            // 空调a
                            AirTypeADevice info = (AirTypeADevice) status;
                            info.setPid(device.getPid());
                            info.setName(device.getName());
                            info.setPlace(device.getPlace());
                            info.setFirmver(device.getFirmver());
                            info.setGroupid(device.getGroupid());
                            info.setType(device.getType());
                            info.setSubtype(device.getSubtype());
                            info.setNetinfo(device.getNetinfo());
                            if (info.getGroup() == 0) {
                                String str = GlobalData.AIRGROUP.get(status.getId());
                                if (str != null) {
                                    info.setGroup(Integer.parseInt(str));
                                }
                            }
                            GlobalData.removeInfos(j);
                            GlobalData.addInfoAtIndex(j, info);

                            lanDeviceStatusChangeEvent.setDevice(info);
                            EventBus.getDefault().post(lanDeviceStatusChangeEvent);
                        } else if (status.getType() == 29) {
                            // The TranDevice itself is not stored. Its devdata, which must be
                            // exactly 32 characters, may carry an update for another device.
                            TranDevice info = (TranDevice) status;

                            String devid = "";
                            String devdata = "";
                            if (info.getDevdata() != null && !"".equals(info.getDevdata()) && info.getDevdata().length() == 32) {

                                // The two characters at indexes 6 and 7 pick the payload kind;
                                // only "B6" is handled.
                                String subtype = info.getDevdata().substring(6, 8);

                                if (subtype.equals("B6")) {
                                    // 传输的命令
                                    devid = info.getDevdata().substring(8, 22);
                                    devdata = info.getDevdata().substring(24, 26);
                                    for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                                        Device data = GlobalData.get(i);
                                        if (data.getId().equals(devid)) {
                                            SafeDevice safeDevice = (SafeDevice) data;
                                            safeDevice.setDevdata(devdata);
                                            GlobalData.removeInfos(i);
                                            GlobalData.addInfoAtIndex(i, safeDevice);
                                            lanDeviceStatusChangeEvent.setDevice(safeDevice);
                                            EventBus.getDefault().post(lanDeviceStatusChangeEvent);
                                            break;
                                        }
                                    }
                                }
                            }

                        } else {
                            status.setPid(device.getPid());
                            status.setName(device.getName());
                            status.setPlace(device.getPlace());
                            status.setFirmver(device.getFirmver());
                            status.setGroupid(device.getGroupid());
                            status.setType(device.getType());
                            status.setSubtype(device.getSubtype());
                            status.setNetinfo(device.getNetinfo());
                            if (status.getType() == 25) {// 门锁
                                GateLockDevice safeDevice = (GateLockDevice) status;
                                // The alarm configuration is taken from the stored device, so the
                                // merged entry keeps it.
                                safeDevice.setAlarmconfig(device.getAlarmconfig());
                                GlobalData.removeInfos(j);
                                GlobalData.addInfoAtIndex(j, safeDevice);

                                lanDeviceStatusChangeEvent.setDevice(safeDevice);
                                EventBus.getDefault().post(lanDeviceStatusChangeEvent);
                            } else if (status.getType() == 21 || status.getType() == 22
                                    || status.getType() == 26 || status.getType() == 44) { // 其它的传感器

                                SafeDevice safeDevice = (SafeDevice) status;
                                safeDevice.setAlarmconfig(device.getAlarmconfig());
                                GlobalData.removeInfos(j);
                                GlobalData.addInfoAtIndex(j, safeDevice);
                                lanDeviceStatusChangeEvent.setDevice(safeDevice);
                                EventBus.getDefault().post(lanDeviceStatusChangeEvent);

                            } else {
                                GlobalData.removeInfos(j);
                                GlobalData.addInfoAtIndex(j, status);
                                lanDeviceStatusChangeEvent.setDevice(status);
                                EventBus.getDefault().post(lanDeviceStatusChangeEvent);
                            }
                        }
                        // Only the first device with a matching id is updated for each status.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 局域网匹配状态成功执行的方法
     */
    protected void lanMatchSuccess() {

    }

    /**
     * Dispatches by the command byte of the LAN reply; codes not listed are ignored.
     */
    @Override
    public void onLANReceiveCommand(ServerCommand command) {
        switch (command.CMDByte) {
            case (byte) 0x01:
                // 发送连接建立前未发出的命令
                if (noSendCmd != null) {
                    if (lanSocketClient != null) {
                        lanSocketClient.send(noSendCmd);
                        noSendCmd = null;
                    }
                }
                lanReceive00CMD();
                break;
            case (byte) 0x61:
                // 局域网匹配状态
                lanMatchSuccess();
                break;
            case (byte) 0xFE:
                // 局域网设备配置结果
                lanReceiveConfigResult(command);
                break;
            case (byte) 0xFC:
                // 局域网状态改变推送
                lanReceiveStatusChangeNotification(command);
                break;
            case (byte) 0x09:
                // 局域网控制结果
                lanReceiveControlResult(command);
                break;
        }
    }

    @Override
    public void onLANSocketConnected(String addr) {
        // 局域网socket连接成功
    }

    /**
     * The addr argument is ignored. Every entry whose socket is no longer connected is removed, so
     * the next lanToConenct for that id builds a new socket. Removal goes through the iterator, so
     * the map can change while it is being walked.
     */
    @Override
    public void onLANSocketClosed(String addr) {
        // 局域网socket关闭
        // 去除未连接的socket
        Iterator<Map.Entry<String, LanSocket>> iter = GlobalData.tcps.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, LanSocket> entry = iter.next();
            LanSocket socket = entry.getValue();
            if (!socket.isConnected()) {
                iter.remove();
            }
        }
    }

    /**
     * 如果设备是通过网关匹配的,
     * 此时需要发送控制wifi 子设备的命令给网关 ,进行转发,由网关连接实际的设备
     *
     * @param device 局域网网广播设备
     */
    protected boolean sendLan(Device device) {
        Device netDevice = null;
        Boolean isLan = false;
        CMD08_ControlDevice cmd = new CMD08_ControlDevice(device);
        netDevice = checkIsNet(device);
        if (netDevice == null) {
            return isLan;
        }
        noSendCmd = cmd;
        lanToConenct(netDevice);
        lanSocketClient = GlobalData.tcps.get(netDevice.getId());
        if (lanSocketClient == null) {
            return isLan;
        }
        lanSocketClient.setCommandListener(this);
        if (lanSocketClient.isConnected()) {
            noSendCmd = null;
            lanSocketClient.send(cmd);
            isLan = true;
        }
        return isLan;
    }

    /**
     * 局域网没有连接成功时发送云端控制
     *
     * @param device
     */
    protected void sendWlan(Device device) {
        CMD08_ControlDevice wCmd = new CMD08_ControlDevice(device);
        if (PublicCmdHelper.getInstance().isConnected()) {
            PublicCmdHelper.getInstance().sendCmd(wCmd);
        } else {
            PublicCmdHelper.getInstance().initConnected();
            Util.showToast(context, context.getResources().getString(R.string.er0));
        }
    }

    /**
     * 发送局域网控制命令
     *
     * @param device 局域网控制设备的device
     */
    protected void send(Device device) {
        if (!device.isOnline()) {
            Util.showToast(context, context.getResources().getString(R.string.er105));
            return;
        }
        Device netDevice = null;
        CMD08_ControlDevice cmd = new CMD08_ControlDevice(device);
        netDevice = checkIsNet(device);
        if (netDevice != null) {
            noSendCmd = cmd;
            lanToConenct(netDevice);
            lanSocketClient = GlobalData.tcps.get(netDevice.getId());
            if (lanSocketClient != null) {
                lanSocketClient.setCommandListener(this);
                if (lanSocketClient.isConnected()) {
                    noSendCmd = null;
                    lanSocketClient.send(cmd);
                    return; // 发送成功，退出过程
                }
            }
        }
        // Clearing the parked command here keeps a later 0x01 from sending it over the LAN after
        // it has already gone through the cloud.
        noSendCmd = null;
        if (PublicCmdHelper.getInstance().isConnected()) {
            // 设备不通过网管配置
            PublicCmdHelper.getInstance().sendCmd(cmd);
        } else {
            PublicCmdHelper.getInstance().initConnected();
            Util.showToast(context, context.getResources().getString(R.string.er0));
        }
    }

    /**
     * 发送匹配状态命令
     *
     * @param device   发送的设备
     * @param control_data 要发送的数据
     */
    protected void sendMatchData(Device device, int control_data) {
        if (!device.isOnline()) {
            Util.showToast(context, context.getResources().getString(R.string.er105));
            return;
        }
        Device netDevice = null;
        CMD60_SetMatchStatus cmd = new CMD60_SetMatchStatus(control_data, device.getId());
        netDevice = checkIsNet(device);
        if (netDevice != null) {
            noSendCmd = cmd;
            lanToConenct(netDevice);
            lanSocketClient = GlobalData.tcps.get(netDevice.getId());
            if (lanSocketClient != null) {
                lanSocketClient.setCommandListener(this);
                if (lanSocketClient.isConnected()) {
                    noSendCmd = null;
                    lanSocketClient.send(cmd);
                    return; // 发送成功，退出过程
                }
            }
        }

        if (PublicCmdHelper.getInstance().isConnected()) {
            // 设备不通过网管配置
            PublicCmdHelper.getInstance().sendCmd(cmd);
        } else {
            PublicCmdHelper.getInstance().initConnected();
            Util.showToast(context, context.getResources().getString(R.string.er0));
        }
    }

    /**
     * 当局域网环境时
     * 1.建立局域网SOCKET
     * 2.打开UDP广播
     */
    public void startLANEnvironment() {
        thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                List<Device> list = GlobalData.getInfos();
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    Device data = list.get(i);
                    if(data.isIscenter()){
                        lanToConenct(data);
                    }else{
                        Device netDevice = checkIsNet(data);
                        if (netDevice != null) {
                            lanToConenct(netDevice);
                        }
                    }
                }
                startLanCenterUDPData();
            }
        });
        thread.start();
    }

    /**
     * 当局域网环境变换时
     * 1.清除未连接的局域网Socket
     * 2.关闭局域网广播
     */
    public void stopLANEnvironment() {
        onLANSocketClosed(null);

        stopLanCenterUDPData();
    }
}
