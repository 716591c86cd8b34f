/*
 * Acts as one facade through which the app issues account, room, device, standard-list, scene,
 * timer, linkage, remote-gateway and unregister requests, each handled by its own command object
 * from the sdk cmd packages. Every sending method first goes through receiveInit, which checks the
 * PublicConnectServer connection; when it is down, receiveInit posts a ResultEvent of type 258 on
 * the default EventBus and the call stops there. Otherwise the method builds its command object on
 * first use, keeps it in a field of the shared singleton and passes the arguments to it. The
 * sending methods return nothing, and no result from a command object comes back through this
 * class.
 */
package com.prirolia.sdk.interf;

import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.HistoryLowBean;
import com.prirolia.sdk.bean.NormalBean;
import com.prirolia.sdk.bean.SceneBaseBean;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.cmd.device.ReceiveDeviceAdd24G;
import com.prirolia.sdk.cmd.device.ReceiveDeviceAddCenter;
import com.prirolia.sdk.cmd.device.ReceiveDeviceAddOther;
import com.prirolia.sdk.cmd.device.ReceiveDeviceAddShunt;
import com.prirolia.sdk.cmd.device.ReceiveDeviceAddVirtual;
import com.prirolia.sdk.cmd.device.ReceiveDeviceAdditionalInfoDelete;
import com.prirolia.sdk.cmd.device.ReceiveDeviceAdditionalInfoLoad;
import com.prirolia.sdk.cmd.device.ReceiveDeviceAdditionalInfoSave;
import com.prirolia.sdk.cmd.device.ReceiveDeviceDelete;
import com.prirolia.sdk.cmd.device.ReceiveDeviceHisrotyDelete;
import com.prirolia.sdk.cmd.device.ReceiveDeviceHisrotyList;
import com.prirolia.sdk.cmd.device.ReceiveDeviceList;
import com.prirolia.sdk.cmd.device.ReceiveDeviceListModify;
import com.prirolia.sdk.cmd.device.ReceiveDeviceMatch;
import com.prirolia.sdk.cmd.device.ReceiveDeviceModify;
import com.prirolia.sdk.cmd.device.ReceiveDeviceQueryType;
import com.prirolia.sdk.cmd.device.ReceiveDeviceStatus;
import com.prirolia.sdk.cmd.device.ReceiveDeviceStatusReport;
import com.prirolia.sdk.cmd.linkage.ReceiveLinkageAdd;
import com.prirolia.sdk.cmd.linkage.ReceiveLinkageDelete;
import com.prirolia.sdk.cmd.linkage.ReceiveLinkageDeviceAdd;
import com.prirolia.sdk.cmd.linkage.ReceiveLinkageDeviceDelete;
import com.prirolia.sdk.cmd.linkage.ReceiveLinkageEdit;
import com.prirolia.sdk.cmd.linkage.ReceiveLinkageList;
import com.prirolia.sdk.cmd.normal.ReceiveNormalAdd;
import com.prirolia.sdk.cmd.normal.ReceiveNormalDelete;
import com.prirolia.sdk.cmd.normal.ReceiveNormalGet;
import com.prirolia.sdk.cmd.normal.ReceiveNormalSort;
import com.prirolia.sdk.cmd.remote.ReceiveRemoteControl;
import com.prirolia.sdk.cmd.remote.ReceiveRemoteGatewayModeAdd;
import com.prirolia.sdk.cmd.remote.ReceiveRemoteGatewayModeDelete;
import com.prirolia.sdk.cmd.remote.ReceiveRemoteGatewayModeDeviceAdd;
import com.prirolia.sdk.cmd.remote.ReceiveRemoteGatewayModeDeviceBatchAdd;
import com.prirolia.sdk.cmd.remote.ReceiveRemoteGatewayModeDeviceBatchDelete;
import com.prirolia.sdk.cmd.remote.ReceiveRemoteGatewayModeDeviceDelete;
import com.prirolia.sdk.cmd.remote.ReceiveRemoteGatewayModeDeviceList;
import com.prirolia.sdk.cmd.remote.ReceiveRemoteGatewayModeModify;
import com.prirolia.sdk.cmd.remote.ReceiveRemoteGatewayModelList;
import com.prirolia.sdk.cmd.room.ReceiveRoomAdd;
import com.prirolia.sdk.cmd.room.ReceiveRoomDelete;
import com.prirolia.sdk.cmd.room.ReceiveRoomGet;
import com.prirolia.sdk.cmd.room.ReceiveRoomModify;
import com.prirolia.sdk.cmd.room.ReceiveRoomSort;
import com.prirolia.sdk.cmd.scene.ReceiveSceneAdd;
import com.prirolia.sdk.cmd.scene.ReceiveSceneControl;
import com.prirolia.sdk.cmd.scene.ReceiveSceneDelete;
import com.prirolia.sdk.cmd.scene.ReceiveSceneDeviceAdd;
import com.prirolia.sdk.cmd.scene.ReceiveSceneDeviceDelete;
import com.prirolia.sdk.cmd.scene.ReceiveSceneDeviceGet;
import com.prirolia.sdk.cmd.scene.ReceiveSceneDeviceModify;
import com.prirolia.sdk.cmd.scene.ReceiveSceneGet;
import com.prirolia.sdk.cmd.scene.ReceiveSceneModify;
import com.prirolia.sdk.cmd.scene.ReceiveSceneOneKeyControl;
import com.prirolia.sdk.cmd.scene.ReceiveSceneSort;
import com.prirolia.sdk.cmd.timer.ReceiveTimeModify;
import com.prirolia.sdk.cmd.timer.ReceiveTimerDelete;
import com.prirolia.sdk.cmd.timer.ReceiveTimerListGet;
import com.prirolia.sdk.cmd.timer.ReceiveTimerSave;
import com.prirolia.sdk.cmd.user.ReceiveCodeGet;
import com.prirolia.sdk.cmd.user.ReceiveCodeVerification;
import com.prirolia.sdk.cmd.user.ReceiveEMAILForgetPassword;
import com.prirolia.sdk.cmd.user.ReceiveEMAILRegister;
import com.prirolia.sdk.cmd.user.ReceiveLogin;
import com.prirolia.sdk.cmd.user.ReceiveSMSForgetPassword;
import com.prirolia.sdk.cmd.user.ReceiveSMSRegister;
import com.prirolia.sdk.cmd.user.ReceiveUnregister;
import com.prirolia.sdk.cmd.user.ReceiveUserInfoModify;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.means.PublicConnectServer;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds at most one instance of each command class, created the first time its method passes the
 * connection check. Repeated calls of an operation reuse that object. Operations that share a
 * command class, such as normal and tenant login or the two verification-code methods, work on the
 * same instance and on any state it keeps between calls.
 */
public class PublicCmd {

    /**
     * Written once, inside the lock in getInstance. Being volatile makes the fully built object
     * visible to threads that read it on the unlocked fast path, which the double-checked pattern
     * below depends on.
     */
    private static volatile PublicCmd instance;

    /**
     * Returns the shared instance and creates it on the first call. Every later call returns that
     * same object, so callers who go through here also share every command field and the cached
     * ResultEvent.
     */
    public static PublicCmd getInstance() {
        // Fast path: once the instance exists, no lock is taken.
        if (instance == null) {
            // The lock is a string literal. Java interns literals, so this is the same monitor on
            // every call, and also for any other code that synchronizes on an equal literal.
            synchronized ("PublicCmd") {
                // Checked again under the lock because another thread may have created the
                // instance between the unlocked check and getting the monitor. Without this second
                // check, two instances could be built and their command fields would diverge.
                if (instance == null) {
                    instance = new PublicCmd();
                }
            }
        }
        // When several threads reach here at once, they all return the object from the single
        // construction.
        return instance;
    }

    /**
     * Created at the first failed connection check and reused for every later one, so a failed
     * call does not allocate a new event. It stays null while the connection is up.
     */
    private ResultEvent resultEvent;

    //检测服务连接
    public boolean receiveInit() {
        // This gate is shared by every sending method. When PublicConnectServer reports no
        // connection, the request is dropped rather than held. A caller that wants the operation
        // must call again once connected.
        if (!PublicConnectServer.getInstance().isConnected()) {
            // Lazy creation means no event object exists until the first failure.
            if (resultEvent == null) {
                resultEvent = new ResultEvent();
            }
            //服务器错误 未连接
            resultEvent.setType(258);
            // The event goes through EventBus.getDefault(), so only subscribers registered on the
            // default bus hear about the failure. The method that called receiveInit learns of it
            // only from the false return.
            EventBus.getDefault().post(resultEvent);
            // False makes the calling method return before it touches its command object. A
            // disconnected call therefore has no effect beyond the posted event.
            return false;
        }
        // True lets the caller go on. The connection is checked again on each request, not cached.
        return true;
    }


    /**
     * Shared by receiveLogin and receiveLoginTenant; whichever of the two passes the check first
     * creates it.
     */
    private ReceiveLogin receiveLogin;

    /***
     * 登录、获取 授权
     *
     * @param username 注册的账号
     * @param password 密码的MD5 加密
     * @param device   设备编号
     * @param app      app 编号
     */
    public void receiveLogin(String username, String password, String device, int app) {
        // Same guard as in every method below. When receiveInit returns false, the event has
        // already been posted and nothing else happens here.
        if (!receiveInit()) {
            return;
        }
        // Created on first use and kept, so later logins reuse this object instead of building a
        // new one.
        if (receiveLogin == null) {
            receiveLogin = new ReceiveLogin();
        }
        // The trailing 0 is the only difference from receiveLoginTenant, which passes 1 in the
        // same position. The other four arguments go through unchanged.
        receiveLogin.send(username, password, device, app,0);
    }

    /**
     * (租户)
     * 登录、获取 授权
     *
     * @param username 注册的账号
     * @param password 密码的MD5 加密
     * @param device   设备编号
     * @param app      app 编号
     */
    public void receiveLoginTenant(String username, String password, String device, int app) {
        if (!receiveInit()) {
            return;
        }
        // Reuses whichever login object the other method may already have created, so both login
        // paths work on one instance.
        if (receiveLogin == null) {
            receiveLogin = new ReceiveLogin();
        }
        // Passes 1 where receiveLogin passes 0; all other arguments are handled identically.
        receiveLogin.send(username, password, device, app,1);
    }

    /**
     * Each command field from here on follows the same rule. It is null until its method's first
     * call that passes the connection check, and it is then kept for the life of the singleton.
     */
    private ReceiveSMSRegister receiveSMSRegister;

    /***
     * 手机 注册
     *
     * @param phone        手机号
     * @param password     密码
     * @param code         验证码
     * @param areaCode     区号
     * @param appLauncher  语言
     */
    public void receiveSMSRegister(String phone, String password, String code, String areaCode, String appLauncher) {
        if (!receiveInit()) {
            return;
        }
        // Only created after the connection check has passed, so a disconnected first call leaves
        // the field null.
        if (receiveSMSRegister == null) {
            receiveSMSRegister = new ReceiveSMSRegister();
        }
        // The five strings go to the command object in the order received. Nothing is validated or
        // trimmed here, so empty or null values reach ReceiveSMSRegister exactly as given.
        receiveSMSRegister.send(phone, password, code, areaCode, appLauncher);
    }

    private ReceiveEMAILRegister receiveEMAILRegister;

    /***
     * 邮箱验证 注册
     *
     * @param email       邮箱
     * @param password    密码
     * @param code        验证码
     * @param appLauncher 语言
     * @param app         app 编号
     */
    public void receiveEMAILRegister(String email, String password, String code, String appLauncher, int app) {
        if (!receiveInit()) {
            return;
        }
        if (receiveEMAILRegister == null) {
            receiveEMAILRegister = new ReceiveEMAILRegister();
        }
        // Five-argument form without a device value. The overload below uses the same
        // ReceiveEMAILRegister instance and inserts a device string before app.
        receiveEMAILRegister.send(email, password, code, appLauncher, app);
    }

    /**
     * Email registration variant that also carries a device string. It calls a different send
     * overload on the same command object, so the two forms share one instance.
     */
    public void receiveEMAILRegister(String email, String password, String code, String appLauncher, String device, int app) {
        if (!receiveInit()) {
            return;
        }
        if (receiveEMAILRegister == null) {
            receiveEMAILRegister = new ReceiveEMAILRegister();
        }
        // The device string sits between appLauncher and app, in the same position as in the
        // parameter list.
        receiveEMAILRegister.send(email, password, code, appLauncher, device, app);
    }

    private ReceiveSMSForgetPassword receiveSMSForgetPassword;

    /***
     * 短信验证 忘记密码
     *
     * @param phone     手机号
     * @param password  密码
     * @param code      验证码
     * @param areaCode  区号
     * @param appLauncher  语言
     */
    public void receiveSMSForgetPassword(String phone, String password, String code, String areaCode, String appLauncher) {
        if (!receiveInit()) {
            return;
        }
        if (receiveSMSForgetPassword == null) {
            receiveSMSForgetPassword = new ReceiveSMSForgetPassword();
        }
        // The argument order matches SMS registration above, but these values go to a separate
        // ReceiveSMSForgetPassword instance.
        receiveSMSForgetPassword.send(phone, password, code, areaCode, appLauncher);
    }

    private ReceiveEMAILForgetPassword receiveEMAILForgetPassword;

    /***
     * 邮箱验证 忘记密码
     *
     * @param email    邮箱
     * @param password 密码
     * @param code     验证码
     * @param app      app 编号
     */
    public void receiveEMAILForgetPassword(String email, String password, String code, int app) {
        if (!receiveInit()) {
            return;
        }
        if (receiveEMAILForgetPassword == null) {
            receiveEMAILForgetPassword = new ReceiveEMAILForgetPassword();
        }
        // Unlike the SMS version, no area code or language string is passed here; only the app
        // number follows the email, password and code.
        receiveEMAILForgetPassword.send(email, password, code, app);
    }

    private ReceiveCodeGet receiveCodeGet;

    /***
     * 获取验证码
     *
     * @param phone    手机号
     * @param areaCode 语言
     * @param type     类型 [注册/忘记密码]
     * @param region   国家缩写
     * @param time     时间
     */
    public void receiveCodeGet(String phone, String areaCode, int type, String region, int time) {
        if (!receiveInit()) {
            return;
        }
        if (receiveCodeGet == null) {
            receiveCodeGet = new ReceiveCodeGet();
        }
        // Goes through send. receiveCodeGetToEmail calls sendToEmail on this same object with an
        // identical argument list.
        receiveCodeGet.send(phone, areaCode, type, region, time);
    }


    /**
     * Takes exactly the same parameters as receiveCodeGet and shares its command object. The only
     * difference is the call to sendToEmail instead of send, so the first parameter, named phone,
     * is handed to that method as given.
     */
    public void receiveCodeGetToEmail(String phone, String areaCode, int type, String region, int time) {
        if (!receiveInit()) {
            return;
        }
        if (receiveCodeGet == null) {
            receiveCodeGet = new ReceiveCodeGet();
        }
        // Needs the same connection check and lazy creation as receiveCodeGet. Whichever of the
        // two runs first creates the shared object.
        receiveCodeGet.sendToEmail(phone, areaCode, type, region, time);
    }

    private ReceiveCodeVerification receiveCodeVerification;

    /***
     * 短信验证码 验证
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public void receiveCodeVerification(String phone, String code) {
        if (!receiveInit()) {
            return;
        }
        if (receiveCodeVerification == null) {
            receiveCodeVerification = new ReceiveCodeVerification();
        }
        // Only the phone and code pass through; unlike registration, no area code is included.
        receiveCodeVerification.send(phone, code);
    }

    private ReceiveUserInfoModify receiveUserInfoModify;

    /***
     * 授权信息修改
     *
     * @param token  Token
     * @param action 动作
     * @param key    键值
     * @param value  数值
     */
    public void receiveUserInfoModify(String token, int action, String key, UserBean value) {
        if (!receiveInit()) {
            return;
        }
        if (receiveUserInfoModify == null) {
            receiveUserInfoModify = new ReceiveUserInfoModify();
        }
        // A fixed trailing 0 is appended after the bean. The tenant method below does not use this
        // five-argument overload; it calls a three-argument one with action first.
        receiveUserInfoModify.send(token, action, key, value,0);
    }
    /***
     * (租户)授权信息修改
     *
     * @param action 动作
     * @param token  Token
     * @param value  数值 密码
     */
    public void receiveUserInfoModifyTenant(int action, String token, UserBean value) {
        if (!receiveInit()) {
            return;
        }
        if (receiveUserInfoModify == null) {
            receiveUserInfoModify = new ReceiveUserInfoModify();
        }
        // Calls a different send overload, with action before token and no key, on the same
        // ReceiveUserInfoModify instance that receiveUserInfoModify uses.
        receiveUserInfoModify.send(action, token, value);
    }

    private ReceiveRoomGet receiveRoomGet;

    /***
     * 房间信息 专用获取
     */
    public void receiveRoomGet() {
        if (!receiveInit()) {
            return;
        }
        if (receiveRoomGet == null) {
            receiveRoomGet = new ReceiveRoomGet();
        }
        // No arguments: the room list request carries nothing from the caller.
        receiveRoomGet.send();
    }

    private ReceiveRoomAdd receiveRoomAdd;

    /***
     * 房间信息 添加
     *
     * @param name       房间名字
     */
    public void receiveRoomAdd(GroupInfo name) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRoomAdd == null) {
            receiveRoomAdd = new ReceiveRoomAdd();
        }
        // Add, delete and modify each take a whole GroupInfo, and each goes to its own command
        // object.
        receiveRoomAdd.send(name);
    }

    private ReceiveRoomDelete receiveRoomDelete;

    /***
     * 房间信息 删除
     *
     * @param id
     */
    public void receiveRoomDelete(GroupInfo id) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRoomDelete == null) {
            receiveRoomDelete = new ReceiveRoomDelete();
        }
        receiveRoomDelete.send(id);
    }

    private ReceiveRoomModify receiveRoomModify;

    /***
     * 房间信息 修改
     *
     * @param name 名字
     */
    public void receiveRoomModify(GroupInfo name) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRoomModify == null) {
            receiveRoomModify = new ReceiveRoomModify();
        }
        receiveRoomModify.send(name);
    }

    private ReceiveRoomSort receiveRoomSort;

    /***
     * 房间信息 排序
     *
     * @param groupInfo
     */
    public void receiveRoomSort(List<GroupInfo> groupInfo) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRoomSort == null) {
            receiveRoomSort = new ReceiveRoomSort();
        }
        // The list is passed on as received; an empty or null list is not checked here.
        receiveRoomSort.send(groupInfo);
    }

    private ReceiveDeviceList receiveDeviceList;

    /***
     * 设备列表获取
     */
    public void receiveDeviceList() {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceList == null) {
            receiveDeviceList = new ReceiveDeviceList();
        }
        // A parameterless request, like the room list above.
        receiveDeviceList.send();
    }

    private ReceiveDeviceStatus receiveDeviceStatus;

    /***
     * 设备状态
     *
     * @param type
     */
    public void receiveDeviceStatus(String type) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceStatus == null) {
            receiveDeviceStatus = new ReceiveDeviceStatus();
        }
        // The single type string is forwarded unchanged to ReceiveDeviceStatus.
        receiveDeviceStatus.send(type);
    }

    private ReceiveDeviceAdd24G receiveDeviceAdd24G;

    /***
     * 24G 任意配置
     *
     * @param type     设备类型
     * @param model    设备型号
     * @param address  设备地址
     * @param name     设备名称
     * @param account  账号
     * @param password 密码
     * @param module   模块类型
     * @param ssid     SSID
     * @param epoch    纪元
     * @param utf8     编码
     */
    public void receiveDeviceAdd24G(String type, String model, String address, String name, String account, String password, int module, int ssid, int epoch, int utf8) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceAdd24G == null) {
            receiveDeviceAdd24G = new ReceiveDeviceAdd24G();
        }
        // Of the three receiveDeviceAdd24G overloads, only this one calls receiveInit and creates
        // the command object. The two shorter ones route through it and so get the same check.
        receiveDeviceAdd24G.send(type, model, address, name, account, password, module, ssid, epoch, utf8);
    }

    /**
     * Shorter form that fixes ssid, epoch and utf8 at 0. For example, module 3 sends 3, 0, 0, 0 as
     * the last four values.
     */
    public void receiveDeviceAdd24G(String type, String model, String address, String name, String account, String password, int module) {
        receiveDeviceAdd24G(type, model, address, name, account, password, module, 0, 0, 0);
    }

    /**
     * Shortest form: module, ssid, epoch and utf8 all become 0. This is the same as calling the
     * seven-argument form with module 0.
     */
    public void receiveDeviceAdd24G(String type, String model, String address, String name, String account, String password) {
        receiveDeviceAdd24G(type, model, address, name, account, password, 0, 0, 0, 0);
    }

    private ReceiveDeviceAddOther receiveDeviceAddOther;

    /***
     * 24G 指定配置
     *
     * @param module
     * @param address
     * @param type
     * @param name
     * @param user
     */
    public void receiveDeviceAddOther(String module, String address, String type, String name, String user) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceAddOther == null) {
            receiveDeviceAddOther = new ReceiveDeviceAddOther();
        }
        // The five strings are passed in the order module, address, type, name, user, which
        // differs from the type-first order of receiveDeviceAdd24G.
        receiveDeviceAddOther.send(module, address, type, name, user);
    }

    private ReceiveDeviceAddCenter receiveDeviceAddCenter;

    /***
     * 异步配置
     *
     * @param module
     * @param address
     * @param type
     * @param name
     */
    public void receiveDeviceAddCenter(String module, String address, String type, String name) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceAddCenter == null) {
            receiveDeviceAddCenter = new ReceiveDeviceAddCenter();
        }
        // Same leading module and address order as receiveDeviceAddOther, but without the user
        // string, and going to its own command object.
        receiveDeviceAddCenter.send(module, address, type, name);
    }

    private ReceiveDeviceAddShunt receiveDeviceAddShunt;

    /***
     * 网关 添加
     * @param type
     * @param model
     * @param address
     * @param name
     * @param account
     * @param password
     * @param ssid
     */
    public void receiveDeviceAddShunt(String type, String model, String address, String name, String account, String password, int ssid) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceAddShunt == null) {
            receiveDeviceAddShunt = new ReceiveDeviceAddShunt();
        }
        // Uses the same first six parameters as receiveDeviceAdd24G, followed by a single int, and
        // sends them to a separate ReceiveDeviceAddShunt object.
        receiveDeviceAddShunt.send(type, model, address, name, account, password, ssid);
    }

    private ReceiveDeviceAddVirtual receiveDeviceAddVirtual;

    /***
     * 虚拟 添加
     *
     * @param type
     * @param model
     * @param address
     * @param name
     */
    public void receiveDeviceAddVirtual(String type, String model, int address, String name, String model2) {
        // Here the address is an int, unlike the String address used by the other add methods, and
        // a second model string follows the name.
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceAddVirtual == null) {
            receiveDeviceAddVirtual = new ReceiveDeviceAddVirtual();
        }
        receiveDeviceAddVirtual.send(type, model, address, name, model2);
    }

    private ReceiveDeviceDelete receiveDeviceDelete;

    /***
     * 删除设备
     *
     * @param device
     */
    public void receiveDeviceDelete(String device) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceDelete == null) {
            receiveDeviceDelete = new ReceiveDeviceDelete();
        }
        receiveDeviceDelete.send(device);
    }

    private ReceiveDeviceModify receiveDeviceModify;

    /***
     * 修改信息
     *
     * @param bean
     */
    public void receiveDeviceModify(BaseBean bean) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceModify == null) {
            receiveDeviceModify = new ReceiveDeviceModify();
        }
        // A single bean goes to ReceiveDeviceModify; receiveDeviceListModify below has its own
        // command object for a list of beans.
        receiveDeviceModify.send(bean);
    }

    private ReceiveDeviceListModify receiveDeviceListModify;

    /***
     * 修改信息
     *
     * @param bean
     */
    public void receiveDeviceListModify(List<BaseBean> bean) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceListModify == null) {
            receiveDeviceListModify = new ReceiveDeviceListModify();
        }
        receiveDeviceListModify.send(bean);
    }

    private ReceiveDeviceMatch receiveDeviceMatch;

    /***
     * 配置
     *
     * @param bean
     */
    public void receiveDeviceMatch(BaseBean bean, int count) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceMatch == null) {
            receiveDeviceMatch = new ReceiveDeviceMatch();
        }
        // The count travels with the bean unchanged, and this class does not check its range.
        receiveDeviceMatch.send(bean, count);
    }

    private ReceiveDeviceAdditionalInfoLoad receiveDeviceAdditionalInfoLoad;

    /***
     * 加载
     *
     * @param device
     */
    public void receiveDeviceAdditionalInfoLoad(String device) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceAdditionalInfoLoad == null) {
            receiveDeviceAdditionalInfoLoad = new ReceiveDeviceAdditionalInfoLoad();
        }
        receiveDeviceAdditionalInfoLoad.send(device);
    }

    private ReceiveDeviceAdditionalInfoSave receiveDeviceAdditionalInfoSave;

    /***
     * 保存 查询
     *
     * @param device
     */
    public void receiveDeviceAdditionalInfoSave(String device, Map<String, String> info) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceAdditionalInfoSave == null) {
            receiveDeviceAdditionalInfoSave = new ReceiveDeviceAdditionalInfoSave();
        }
        // Save and delete take the same device string and map but use separate command objects;
        // the map is not checked or modified before being passed.
        receiveDeviceAdditionalInfoSave.send(device, info);
    }

    private ReceiveDeviceAdditionalInfoDelete receiveDeviceAdditionalInfoDelete;

    /***
     * 删除 查询
     *
     * @param device
     */
    public void receiveDeviceAdditionalInfoDelete(String device, Map<String, String> info) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceAdditionalInfoDelete == null) {
            receiveDeviceAdditionalInfoDelete = new ReceiveDeviceAdditionalInfoDelete();
        }
        receiveDeviceAdditionalInfoDelete.send(device, info);
    }

    private ReceiveDeviceHisrotyList receiveDeviceHisrotyList;

    /***
     * 历史列表
     *
     * @param id
     * @param begin
     * @param end
     */
    public void receiveDeviceHisrotyList(String id, String begin, String end) {
        // Convenience form that fills the three extra fields with "none", "none" and an empty
        // string. It has no guard of its own and relies on the six-argument overload's connection
        // check.
        receiveDeviceHisrotyList(id, begin, end, "none", "none", "");
    }

    /**
     * Full form. The id, begin and end strings plus bottom, bottomCount and bottomType go, in that
     * order, to the single ReceiveDeviceHisrotyList instance that both overloads share.
     */
    public void receiveDeviceHisrotyList(String id, String begin, String end, String bottom, String bottomCount, String bottomType) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceHisrotyList == null) {
            receiveDeviceHisrotyList = new ReceiveDeviceHisrotyList();
        }
        receiveDeviceHisrotyList.send(id, begin, end, bottom, bottomCount, bottomType);
    }

    private ReceiveDeviceHisrotyDelete receiveDeviceHisrotyDelete;

    /***
     * 历史删除
     *
     * @param id
     */
    public void receiveDeviceHisrotyDelete(HistoryLowBean id) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceHisrotyDelete == null) {
            receiveDeviceHisrotyDelete = new ReceiveDeviceHisrotyDelete();
        }
        receiveDeviceHisrotyDelete.send(id);
    }

    private ReceiveDeviceQueryType receiveDeviceQueryType;

    /***
     * 查询类型
     *
     * @param user
     * @param type
     */
    public void receiveDeviceQueryType(String user, String type) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceQueryType == null) {
            receiveDeviceQueryType = new ReceiveDeviceQueryType();
        }
        // The user and type strings are forwarded in that order.
        receiveDeviceQueryType.send(user, type);
    }

    /***
     * 标准
     */

    private ReceiveNormalGet receiveNormalGet;

    /***
     * 场景 获取
     */
    public void receiveNormalGet() {
        if (!receiveInit()) {
            return;
        }
        if (receiveNormalGet == null) {
            receiveNormalGet = new ReceiveNormalGet();
        }
        // Parameterless, like the room and device list requests.
        receiveNormalGet.send();
    }

    private ReceiveNormalAdd receiveNormalAdd;

    /***
     * 添加
     *
     * @param type
     */
    public void receiveNormalAdd(String type) {
        if (!receiveInit()) {
            return;
        }
        if (receiveNormalAdd == null) {
            receiveNormalAdd = new ReceiveNormalAdd();
        }
        receiveNormalAdd.send(type);
    }

    private ReceiveNormalDelete receiveNormalDelete;

    /***
     * 删除
     *
     * @param id
     * @param index
     */
    public void receiveNormalDelete(String id, int index) {
        if (!receiveInit()) {
            return;
        }
        if (receiveNormalDelete == null) {
            receiveNormalDelete = new ReceiveNormalDelete();
        }
        // The id and index go together to the command object; the index is not range-checked here.
        receiveNormalDelete.send(id, index);
    }

    private ReceiveNormalSort receiveNormalSort;

    /***
     * 排序
     *
     * @param bean
     */
    public void receiveNormalSort(List<NormalBean> bean) {
        if (!receiveInit()) {
            return;
        }
        if (receiveNormalSort == null) {
            receiveNormalSort = new ReceiveNormalSort();
        }
        receiveNormalSort.send(bean);
    }

    /**
     * 情景
     */

    private ReceiveSceneGet receiveSceneGet;

    /***
     * 场景 获取
     */
    public void receiveSceneGet() {
        if (!receiveInit()) {
            return;
        }
        if (receiveSceneGet == null) {
            receiveSceneGet = new ReceiveSceneGet();
        }
        // Lists scenes with no parameters, while receiveSceneDeviceGet below takes a scene id.
        receiveSceneGet.send();
    }

    private ReceiveSceneDeviceGet receiveSceneDeviceGet;

    /***
     * 场景 获取
     *
     * @param id 场景 ID
     */
    public void receiveSceneDeviceGet(String id) {
        if (!receiveInit()) {
            return;
        }
        if (receiveSceneDeviceGet == null) {
            receiveSceneDeviceGet = new ReceiveSceneDeviceGet();
        }
        receiveSceneDeviceGet.send(id);
    }

    private ReceiveSceneAdd receiveSceneAdd;

    /***
     * 情景 创建
     *
     * @param icon 图标
     * @param name 名字
     */
    public void receiveSceneAdd(String icon, int name) {
        if (!receiveInit()) {
            return;
        }
        if (receiveSceneAdd == null) {
            receiveSceneAdd = new ReceiveSceneAdd();
        }
        // The second parameter is an int and is forwarded unchanged after the icon string.
        receiveSceneAdd.send(icon, name);
    }


    private ReceiveSceneControl receiveSceneControl;

    /***
     * 情景 执行
     *
     * @param bean
     */
    public void receiveSceneControl(List<SceneBaseBean> bean) {
        if (!receiveInit()) {
            return;
        }
        if (receiveSceneControl == null) {
            receiveSceneControl = new ReceiveSceneControl();
        }
        // Takes a list of SceneBaseBean, while receiveSceneOneKeyControl below takes only an id
        // string; each has its own command object.
        receiveSceneControl.send(bean);
    }

    private ReceiveSceneOneKeyControl receiveSceneOneKeyControl;

    /***
     * 情景包 执行
     *
     * @param id 编号
     */
    public void receiveSceneOneKeyControl(String id) {
        if (!receiveInit()) {
            return;
        }
        if (receiveSceneOneKeyControl == null) {
            receiveSceneOneKeyControl = new ReceiveSceneOneKeyControl();
        }
        // Only the id string is handed over, with no bean list.
        receiveSceneOneKeyControl.send(id);
    }

    private ReceiveSceneDelete receiveSceneDelete;

    /***
     * 情景删除
     *
     * @param id
     */
    public void receiveSceneDelete(String id) {
        if (!receiveInit()) {
            return;
        }
        if (receiveSceneDelete == null) {
            receiveSceneDelete = new ReceiveSceneDelete();
        }
        receiveSceneDelete.send(id);
    }

    private ReceiveSceneDeviceDelete receiveSceneDeviceDelete;

    /***
     * 情景中的设备删除
     *
     * @param id     编号
     * @param device 设备编号
     */
    public void receiveSceneDeviceDelete(String id, String device) {
        if (!receiveInit()) {
            return;
        }
        if (receiveSceneDeviceDelete == null) {
            receiveSceneDeviceDelete = new ReceiveSceneDeviceDelete();
        }
        // Sends both the scene id and a device id, whereas receiveSceneDelete sends the id alone.
        receiveSceneDeviceDelete.send(id, device);
    }

    private ReceiveSceneModify receiveSceneModify;

    /***
     * 场景 修改
     *
     * @param bean
     */
    public void receiveSceneModify(SceneBean bean) {
        if (!receiveInit()) {
            return;
        }
        if (receiveSceneModify == null) {
            receiveSceneModify = new ReceiveSceneModify();
        }
        // A single SceneBean goes to modify, while receiveSceneSort below takes a list of them.
        receiveSceneModify.send(bean);
    }

    private ReceiveSceneSort receiveSceneSort;

    /***
     * 排序
     *
     * @param list
     */
    public void receiveSceneSort(List<SceneBean> list) {
        if (!receiveInit()) {
            return;
        }
        if (receiveSceneSort == null) {
            receiveSceneSort = new ReceiveSceneSort();
        }
        receiveSceneSort.send(list);
    }


    private ReceiveSceneDeviceAdd receiveSceneDeviceAdd;

    /***
     * 添加
     *
     * @param id
     * @param bean
     */
    public void receiveSceneDeviceAdd(String id, BaseBean bean) {
        if (!receiveInit()) {
            return;
        }
        if (receiveSceneDeviceAdd == null) {
            receiveSceneDeviceAdd = new ReceiveSceneDeviceAdd();
        }
        // This command class is driven through add rather than send; the scene id and bean are
        // passed unchanged.
        receiveSceneDeviceAdd.add(id, bean);
    }

    private ReceiveSceneDeviceModify receiveSceneDeviceModify;

    /***
     * 修改
     *
     * @param id
     * @param bean
     */
    public void receiveSceneDeviceModify(String id, BaseBean bean) {
        if (!receiveInit()) {
            return;
        }
        if (receiveSceneDeviceModify == null) {
            receiveSceneDeviceModify = new ReceiveSceneDeviceModify();
        }
        // Likewise, modify is called here instead of send, with the same two arguments as add.
        receiveSceneDeviceModify.modify(id, bean);
    }

    /***
     * 定时
     */

    /**
     * 列表 获取
     */
    private ReceiveTimerListGet receiveTimerListGet;

    /***
     *  列表 获取
     *
     * @param id
     */
    public void receiveTimerListGet(String id) {
        if (!receiveInit()) {
            return;
        }
        if (receiveTimerListGet == null) {
            receiveTimerListGet = new ReceiveTimerListGet();
        }
        // Only the id string is sent; new timers go through receiveTimerSave.
        receiveTimerListGet.send(id);
    }

    private ReceiveTimerSave receiveTimerSave;

    /***
     * 保存 查询
     *
     * @param hour   小时
     * @param minute 分钟
     * @param mon    星期天
     * @param tue    星期一
     * @param wed    星期二
     * @param thu    星期三
     * @param fri    星期四
     * @param sat    星期五
     * @param sun    星期六
     * @param enable
     * @param repeat
     * @param bean
     */
    public void receiveTimerSave(int hour, int minute, boolean mon, boolean tue, boolean wed, boolean thu, boolean fri, boolean sat, boolean sun, boolean enable, boolean repeat, BaseBean bean) {
        if (!receiveInit()) {
            return;
        }
        if (receiveTimerSave == null) {
            receiveTimerSave = new ReceiveTimerSave();
        }
        // All twelve values are passed by position, so the seven day flags must be given in
        // parameter order, mon through sun. Swapping two booleans still compiles and sends the
        // wrong days.
        receiveTimerSave.send(hour, minute, mon, tue, wed, thu, fri, sat, sun, enable, repeat, bean);
    }

    private ReceiveTimeModify receiveTimeModify;

    /***
     * 时间 修改
     *
     * @param user
     * @param type
     * @param hour
     * @param mon
     * @param tue
     * @param wed
     * @param thu
     * @param fri
     * @param sat
     * @param sun
     * @param enable
     * @param repeat
     * @param bean
     */
    public void receiveTimeModify(String user, int type, int hour, boolean mon, boolean tue, boolean wed, boolean thu, boolean fri, boolean sat, boolean sun, boolean enable, boolean repeat, BaseBean bean) {
        if (!receiveInit()) {
            return;
        }
        if (receiveTimeModify == null) {
            receiveTimeModify = new ReceiveTimeModify();
        }
        // Thirteen values by position: user and type come before hour and the day flags, and the
        // bean comes last, as in receiveTimerSave.
        receiveTimeModify.send(user, type, hour, mon, tue, wed, thu, fri, sat, sun, enable, repeat, bean);
    }

    private ReceiveTimerDelete receiveTimerDelete;

    /***
     * 删除
     *
     * @param id
     */
    public void receiveTimerDelete(String id) {
        if (!receiveInit()) {
            return;
        }
        if (receiveTimerDelete == null) {
            receiveTimerDelete = new ReceiveTimerDelete();
        }
        // Only the id is needed to address the timer.
        receiveTimerDelete.send(id);
    }

    /**
     * 联动
     */
    private ReceiveLinkageList receiveLinkageList;

    /***
     * 联动列表
     *
     * @param id 情景编号
     */
    public void receiveLinkageList(String id) {
        if (!receiveInit()) {
            return;
        }
        if (receiveLinkageList == null) {
            receiveLinkageList = new ReceiveLinkageList();
        }
        // Only the id string is forwarded to request the linkage list.
        receiveLinkageList.send(id);
    }

    private ReceiveLinkageAdd receiveLinkageAdd;

    /***
     * 添加联动
     *
     * @param actionFlags 联动标记
     * @param sceneId     情景 ID
     * @param device      设备编号
     * @param trigger     参数
     * @param action      操作
     */
    public void receiveLinkageAdd(int actionFlags, String sceneId, String device, String trigger, int action) {
        if (!receiveInit()) {
            return;
        }
        if (receiveLinkageAdd == null) {
            receiveLinkageAdd = new ReceiveLinkageAdd();
        }
        // Add and edit have identical parameter lists, so choosing the method is the only thing
        // that decides between ReceiveLinkageAdd and ReceiveLinkageEdit.
        receiveLinkageAdd.send(actionFlags, sceneId, device, trigger, action);
    }

    private ReceiveLinkageEdit receiveLinkageEdit;

    /***
     * 编辑联动
     *
     * @param actionFlags
     * @param sceneId
     * @param device
     * @param trigger
     * @param action
     */
    public void receiveLinkageEdit(int actionFlags, String sceneId, String device, String trigger, int action) {
        if (!receiveInit()) {
            return;
        }
        if (receiveLinkageEdit == null) {
            receiveLinkageEdit = new ReceiveLinkageEdit();
        }
        receiveLinkageEdit.send(actionFlags, sceneId, device, trigger, action);
    }

    private ReceiveLinkageDelete receiveLinkageDelete;

    /***
     * 删除 联动
     *
     * @param actionFlags
     * @param sceneId
     * @param device
     * @param trigger
     */
    public void receiveLinkageDelete(int actionFlags, String sceneId, String device, String trigger) {
        if (!receiveInit()) {
            return;
        }
        if (receiveLinkageDelete == null) {
            receiveLinkageDelete = new ReceiveLinkageDelete();
        }
        // Same first four values as add and edit, without the trailing action.
        receiveLinkageDelete.send(actionFlags, sceneId, device, trigger);
    }

    private ReceiveLinkageDeviceAdd receiveLinkageDeviceAdd;

    /***
     * 添加联动设备
     *
     * @param root
     * @param sceneId
     * @param device
     * @param trigger
     */
    public void receiveLinkageDeviceAdd(int root, String sceneId, String device, int trigger) {
        if (!receiveInit()) {
            return;
        }
        if (receiveLinkageDeviceAdd == null) {
            receiveLinkageDeviceAdd = new ReceiveLinkageDeviceAdd();
        }
        // Here trigger is an int and the first value is named root, unlike the string trigger used
        // by add, edit and delete.
        receiveLinkageDeviceAdd.send(root, sceneId, device, trigger);
    }

    private ReceiveLinkageDeviceDelete receiveLinkageDeviceDelete;

    /***
     * 删除联动中的设备
     *
     * @param action
     * @param sceneId
     * @param device
     */
    public void receiveLinkageDeviceDelete(int action, String sceneId, String device) {
        if (!receiveInit()) {
            return;
        }
        if (receiveLinkageDeviceDelete == null) {
            receiveLinkageDeviceDelete = new ReceiveLinkageDeviceDelete();
        }
        // The action int comes first, then the scene and device strings.
        receiveLinkageDeviceDelete.send(action, sceneId, device);
    }

    /**
     * 遥控
     */

    private ReceiveRemoteGatewayModeAdd receiveRemoteGatewayModeAdd;

    /***
     * 不选择群控
     *
     * @param gateWay 网关
     * @param sex     性别
     * @param age     年龄
     * @param type    类型
     * @param index   索引
     * @param name    名称
     */
    public void receiveRemoteGatewayModeAdd(String gateWay, String sex, String age, int type, int index, String name) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRemoteGatewayModeAdd == null) {
            receiveRemoteGatewayModeAdd = new ReceiveRemoteGatewayModeAdd();
        }
        // The six values go through in the declared order, from gateWay to name.
        receiveRemoteGatewayModeAdd.send(gateWay, sex, age, type, index, name);
    }

    private ReceiveRemoteGatewayModeDelete receiveRemoteGatewayModeDelete;

    /***
     * 遥控 删除
     *
     * @param gateWay 网关
     * @param module  模块
     */
    public void receiveRemoteGatewayModeDelete(String gateWay, String module) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRemoteGatewayModeDelete == null) {
            receiveRemoteGatewayModeDelete = new ReceiveRemoteGatewayModeDelete();
        }
        // Only the gateway and module strings are needed, with no id or brand.
        receiveRemoteGatewayModeDelete.send(gateWay, module);
    }

    private ReceiveRemoteGatewayModelList receiveRemoteGatewayModelList;

    /***
     * 列表获取
     *
     * @param id 手机 UUID
     */
    public void receiveRemoteGatewayModeList(String id) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRemoteGatewayModelList == null) {
            receiveRemoteGatewayModelList = new ReceiveRemoteGatewayModelList();
        }
        // Only the id is sent, without the gateway string that the other remote methods take.
        receiveRemoteGatewayModelList.send(id);
    }

    private ReceiveRemoteGatewayModeDeviceAdd receiveRemoteGatewayModeDeviceAdd;

    /***
     * 遥控 添加
     *
     * @param gateWay 网关
     * @param id      手机 UUID
     * @param module  模块
     * @param brand   品牌
     */
    public void receiveRemoteGatewayModeDeviceAdd(String gateWay, String id, String module, String brand) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRemoteGatewayModeDeviceAdd == null) {
            receiveRemoteGatewayModeDeviceAdd = new ReceiveRemoteGatewayModeDeviceAdd();
        }
        // Single-device add. The batch method below takes a list of beans in place of the brand
        // string and uses its own command object.
        receiveRemoteGatewayModeDeviceAdd.send(gateWay, id, module, brand);
    }

    private ReceiveRemoteGatewayModeDeviceBatchAdd receiveRemoteGatewayModeDeviceBatchAdd;

    /***
     * 遥控 添加
     *
     * @param gateWay 网关
     * @param id      手机 UUID
     * @param module  模块
     * @param beans   单位
     */
    public void receiveRemoteGatewayModeDeviceBatchAdd(String gateWay, String id, String module, List<BaseBean> beans) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRemoteGatewayModeDeviceBatchAdd == null) {
            receiveRemoteGatewayModeDeviceBatchAdd = new ReceiveRemoteGatewayModeDeviceBatchAdd();
        }
        receiveRemoteGatewayModeDeviceBatchAdd.send(gateWay, id, module, beans);
    }

    private ReceiveRemoteGatewayModeDeviceDelete receiveRemoteGatewayModeDeviceDelete;

    /***
     * 遥控 删除
     *
     * @param gateWay 网关
     * @param id       手机 UUID
     * @param module 模块
     * @param brand  品牌
     */
    public void receiveRemoteGatewayModeDeviceDelete(String gateWay, String id, String module, String brand) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRemoteGatewayModeDeviceDelete == null) {
            receiveRemoteGatewayModeDeviceDelete = new ReceiveRemoteGatewayModeDeviceDelete();
        }
        receiveRemoteGatewayModeDeviceDelete.send(gateWay, id, module, brand);
    }

    private ReceiveRemoteGatewayModeDeviceBatchDelete receiveRemoteGatewayModeDeviceBatchDelete;

    /***
     * 遥控 删除
     *
     * @param gateWay 网关
     * @param id       手机 UUID
     * @param module 模块
     * @param brand  品牌
     */
    public void receiveRemoteGatewayModeDeviceBatchDelete(String gateWay, String id, String module, List<BaseBean> brand) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRemoteGatewayModeDeviceBatchDelete == null) {
            receiveRemoteGatewayModeDeviceBatchDelete = new ReceiveRemoteGatewayModeDeviceBatchDelete();
        }
        // The list parameter is named brand but holds BaseBean entries. It goes to the batch
        // delete command as given, with no empty-list check.
        receiveRemoteGatewayModeDeviceBatchDelete.send(gateWay, id, module, brand);
    }

    private ReceiveRemoteGatewayModeDeviceList receiveRemoteGatewayModeDeviceList;

    /***
     * 遥控 列表
     *
     * @param gateWay 网关
     * @param id      手机端 UUID
     * @param module  模块
     */
    public void receiveRemoteGatewayModeDeviceList(String gateWay, String id, String module) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRemoteGatewayModeDeviceList == null) {
            receiveRemoteGatewayModeDeviceList = new ReceiveRemoteGatewayModeDeviceList();
        }
        receiveRemoteGatewayModeDeviceList.send(gateWay, id, module);
    }

    private ReceiveRemoteGatewayModeModify receiveRemoteGatewayModeModify;

    /***
     * 遥控 修改
     *
     * @param gateWay 网关
     * @param id       UUID
     * @param module 模块
     * @param index  索引
     */
    public void receiveRemoteGatewayModeModify(String gateWay, String id, String module, int index) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRemoteGatewayModeModify == null) {
            receiveRemoteGatewayModeModify = new ReceiveRemoteGatewayModeModify();
        }
        // The int index is forwarded unchanged after the module string.
        receiveRemoteGatewayModeModify.send(gateWay, id, module, index);
    }

    private ReceiveRemoteControl receiveRemoteControl;

    /***
     * 遥控器 获取
     *
     * @param id
     * @param device
     */
    public void receiveRemoteControl(String id, String device) {
        if (!receiveInit()) {
            return;
        }
        if (receiveRemoteControl == null) {
            receiveRemoteControl = new ReceiveRemoteControl();
        }
        // The id and device strings are sent in that order.
        receiveRemoteControl.send(id, device);
    }

    /***
     * 获取设备状态
     */
    private ReceiveDeviceStatusReport receiveDeviceStatusReport;

    /***
     * 获取设备状态
     *
     * @param id 网关
     * @param type 手机 UUID
     */
    public void receiveDeviceStatusReport(String id, String type) {
        if (!receiveInit()) {
            return;
        }
        if (receiveDeviceStatusReport == null) {
            receiveDeviceStatusReport = new ReceiveDeviceStatusReport();
        }
        // Both strings are forwarded in order. The connection check still applies, so no report is
        // requested while disconnected.
        receiveDeviceStatusReport.send(id, type);
    }

    private ReceiveUnregister receiveUnregister;

    /***
     * 注销
     *
     * @param account  账号
     * @param password 密码
     * @param token    授权
     * @param device   设备编号
     */
    public void receiveUnregister(String account, String password, String token, String device) {
        if (!receiveInit()) {
            return;
        }
        if (receiveUnregister == null) {
            receiveUnregister = new ReceiveUnregister();
        }
        // Unregistering also passes the connection check first. When disconnected, the account,
        // password, token and device are never handed to ReceiveUnregister.
        receiveUnregister.send(account, password, token, device);
    }

}
