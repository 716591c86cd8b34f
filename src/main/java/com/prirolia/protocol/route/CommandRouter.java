/*
 * Routes outgoing client commands either over a direct LAN socket or to the cloud server through
 * ClientCMDHelper, and merges server device lists and status replies into lists the caller owns.
 * dispatchCommand picks a route by command byte. For control and match commands, DeviceFinder
 * decides whether the target sits behind the Wi-Fi access point whose MAC is held in apmac. If so,
 * connectLanSocket reuses a socket from LanSocketPool, or creates one and starts its connect on
 * TaskExecutor. The merge and update methods lock the passed list and replace matching entries at
 * the same index, copying naming and grouping fields from the stored entry into the incoming one.
 */
package com.prirolia.protocol.route;

import com.prirolia.protocol.ClientCMDHelper;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.client.CMD60_SetMatchStatus;
import com.prirolia.protocol.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.prirolia.protocol.cmd.server.CMD07_ServerRespondDeviceStatus;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.connect.ConnectTask;
import com.prirolia.protocol.lan.LanSocket;
import com.prirolia.protocol.listener.LANCommandListener;
import com.prirolia.protocol.listener.NetWorkListener;
import com.prirolia.protocol.object.device.Device;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 可以实现多种规则的路由，用于分发从云服务器收到的命令，也可以用于发送给云服务器命令前，判断命令是否应该发送到局域网
 */
public class CommandRouter {
    /**
     * Socket most recently looked up from LanSocketPool. Every LAN route overwrites it, and the
     * listener callbacks read it when flushing pendingCommand.
     */
    private LanSocket lanSocket;
    /**
     * Command held until a LAN device reports command byte 0x01. The listener then sends it over
     * lanSocket and clears it.
     */
    private ClientCommand pendingCommand;
    /**
     * When set, it receives every command that arrives over a socket created here, flagged true.
     */
    private NetWorkListener networkListener;
    /**
     * MAC of the current Wi-Fi access point. DeviceFinder uppercases the device side before an
     * exact equals, so a value with lowercase letters never matches.
     */
    private String apmac;

    /**
     * <p>
     * [兼容WIFI的混合合并方法]
     * </p>
     * 通过传进来的cmd的设备ID和设备列表匹配，如果存在，就更新在线状态和设备信息
     *
     * @param serverCommand 源命令
     * @param list          待合并列表
     * @return true：找到需要改变的东西通知页面刷新。 false : 没有改变什么东西，用于通知界面不用刷新
     */
    public boolean mergeAllDeviceList(ServerCommand serverCommand,
                                      List<Device> list) {
        // Becomes true only when an online flag flips or a gateway's children are marked offline.
        // Field replacement alone leaves it false.
        boolean changed = false;
        // The command must be a CMDFC_ServerNotifiOnline, or the cast throws ClassCastException,
        // which this method does not catch.
        CMD05_ServerRespondAllDeviceList cmdAllDevice = (CMDFC_ServerNotifiOnline) serverCommand;
        // Holds the list's monitor for the whole merge, so code that also synchronizes on this
        // list cannot interleave with the remove and add pairs below.
        synchronized (list) {
            List<Device> devices = cmdAllDevice.getDeviceList();
            for (Device device : devices) {
                // 处理子设备
                if (device.getType() == 9 && !device.isOnline()) {
                    // 如果是掉线的wifi网关，把所有子设备改成不在线
                    for (int i = 0; i < list.size(); i++) {
                        Device existsDevice = list.get(i);
                        if (existsDevice.getPid() != null
                                && existsDevice.getPid().equals(
                                device.getId())) {
                            // A child is any entry whose pid equals the gateway id. changed is set
                            // for each child found, even one that was already offline.
                            existsDevice.setOnline(false);
                            changed = true;
                        }
                    }
                    // The offline gateway's own entry is left as it is and never reaches the id
                    // match below.
                    continue;
                }

                // Linear search by id. Only the first matching entry is updated, and later
                // duplicates are left untouched.
                for (int i = 0; i < list.size(); i++) {
                    Device existsDevice = list.get(i);
                    if (device.getId().equals(existsDevice.getId())) {
                        if (existsDevice.isOnline() != device.isOnline()) {
                            changed = true;
                        }
                        existsDevice.setOnline(device.isOnline());// 只修改在线状态
                        // A matched device that goes offline only has its online flag updated; the
                        // rest of the command is still merged.
                        if (!existsDevice.isOnline()) {
                            break;
                        }
                        // These type checks use the incoming device's type, before anything is
                        // copied from the stored entry.
                        if (device.getType() == 9) {
                            existsDevice.setOnline(device.isOnline());
                            // For an online gateway the stored object is kept. Removing and
                            // re-adding it at i keeps its position in the list.
                            list.remove(i);
                            list.add(i, existsDevice);
                        } else if (device.getType() == 254) {
                            // The incoming object replaces the stored one but takes its pid, name,
                            // place, firmware, group, type and subtype. Netinfo is not copied in
                            // this branch, so it stays as the command sent it.
                            device.setPid(existsDevice.getPid());
                            device.setName(existsDevice.getName());
                            device.setPlace(existsDevice.getPlace());
                            device.setFirmver(existsDevice.getFirmver());
                            device.setGroupid(existsDevice.getGroupid());
                            device.setType(existsDevice.getType());
                            device.setSubtype(existsDevice.getSubtype());

                            list.remove(i);
                            list.add(i, device);
                        } else {
                            // 保存设备状态时保留设备名称和pid等信息
                            device.setPid(existsDevice.getPid());
                            device.setName(existsDevice.getName());
                            device.setPlace(existsDevice.getPlace());
                            device.setFirmver(existsDevice.getFirmver());
                            device.setGroupid(existsDevice.getGroupid());
                            device.setType(existsDevice.getType());
                            device.setSubtype(existsDevice.getSubtype());
                            // After setType, the type tested below is the stored entry's type. For
                            // example, an incoming type 7 matched against a stored type 25 takes
                            // the type-25 branch.
                            device.setNetinfo(existsDevice.getNetinfo());
                            // For stored types 25, 21, 22, 26 and 44 the stored alarm config is
                            // kept. Any other type keeps whatever the command carried, and every
                            // branch puts the incoming object at index i.
                            if (device.getType() == 25) {
                                device.setAlarmconfig(existsDevice.getAlarmconfig());
                                list.remove(i);
                                list.add(i, device);
                            } else if (device.getType() == 21
                                    || device.getType() == 22
                                    || device.getType() == 26
                                    || device.getType() == 44) {
                                device.setAlarmconfig(existsDevice.getAlarmconfig());
                                list.remove(i);
                                list.add(i, device);
                            } else {
                                list.remove(i);
                                list.add(i, device);
                            }
                        }
                        break;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * <p>
     * [同意不分ip 和 WIFI的合并]
     * </p>
     * 通过传进来的cmd的设备ID和设备列表匹配，如果存在，就更新在线状态和设备信息
     *
     * @param serverCommand 源命令
     * @param oldList       待合并列表
     * @return true：找到需要改变的东西通知页面刷新。 false : 没有改变什么东西，用于通知界面不用刷新
     */
    public boolean mergeAllDeviceListChanged(ServerCommand serverCommand,
                                             List<Device> oldList) {
        boolean changed = false;
        // Same cast requirement as mergeAllDeviceList.
        CMD05_ServerRespondAllDeviceList cmdAllDeviceList = (CMDFC_ServerNotifiOnline) serverCommand;
        synchronized (oldList) {
            List<Device> devices = cmdAllDeviceList.getDeviceList();
            for (Device device : devices) {
                // 处理子设备
                if (device.getType() == 9) {
                    if (!device.isOnline()) {
                        // 如果是掉线的wifi网关，把所有子设备改成不在线
                        for (int i = 0; i < oldList.size(); i++) {
                            Device oldDevice = oldList.get(i);
                            if (oldDevice.getPid() != null
                                    && oldDevice.getPid().equals(device.getId())) {
                                oldDevice.setOnline(false);
                                // As in mergeAllDeviceList, each child counts as a change even if
                                // it was already offline.
                                changed = true;
                            }
                        }
                        continue;
                    }
                }

                for (int i = 0; i < oldList.size(); i++) {
                    Device oldDevice = oldList.get(i);
                    // Entries with another id are skipped, and the loop stops at the first match.
                    if (!device.getId().equals(oldDevice.getId())) {
                        continue;
                    }
                    // The flag is written only when it differs, which is also the only place this
                    // loop sets changed.
                    if (oldDevice.isOnline() != device.isOnline()) {
                        oldDevice.setOnline(device.isOnline());// 只修改在线状态
                        changed = true;
                    }

                    // A matched device that is offline only has its online flag updated; later
                    // devices are still merged.
                    if (!oldDevice.isOnline()) {

                        break;
                    }
                    if (device.getType() == 9) {
                        // An online gateway keeps its stored object and position. At this point
                        // its flag already equals the command's, so nothing else changes.
                        oldDevice.setOnline(device.isOnline());
                    } else if (device.getType() == 254) {
                        device.setPid(oldDevice.getPid());
                        device.setName(oldDevice.getName());
                        device.setPlace(oldDevice.getPlace());
                        device.setFirmver(oldDevice.getFirmver());
                        device.setGroupid(oldDevice.getGroupid());
                        device.setType(oldDevice.getType());
                        device.setSubtype(oldDevice.getSubtype());
                        // Unlike mergeAllDeviceList, type 254 here also takes the stored netinfo.
                        device.setNetinfo(oldDevice.getNetinfo());
                        // 替换列表中同一位置的设备
                        oldList.remove(i);
                        oldList.add(i, device);
                    } else {
                        // 保存设备状态时保留设备名称和pid等信息
                        device.setPid(oldDevice.getPid());
                        device.setName(oldDevice.getName());
                        device.setPlace(oldDevice.getPlace());
                        device.setFirmver(oldDevice.getFirmver());
                        device.setGroupid(oldDevice.getGroupid());
                        device.setType(oldDevice.getType());
                        device.setSubtype(oldDevice.getSubtype());
                        device.setNetinfo(oldDevice.getNetinfo());
                        // alarmconfig
                        if (device.getType() == 25) {
                            device.setAlarmconfig(oldDevice.getAlarmconfig());
                            // 替换列表中同一位置的设备
                            oldList.remove(i);
                            oldList.add(i, device);
                        } else if (device.getType() == 21
                                || device.getType() == 22
                                || device.getType() == 26
                                || device.getType() == 44) {
                            device.setAlarmconfig(oldDevice.getAlarmconfig());
                            // 替换列表中同一位置的设备
                            oldList.remove(i);
                            oldList.add(i, device);
                        } else {
                            // 替换列表中同一位置的设备
                            oldList.remove(i);
                            oldList.add(i, device);
                        }
                    }
                    break;
                }
            }
        }
        return changed;
    }

    /**
     * <p>
     * [第一个元素是当前选中的值，这里重置它]
     * </p>
     *
     * @param cmd   源命令
     * @param list  待合并列表
     */
    public void updateFirstDeviceStatus(ServerCommand cmd, List<Device> list) {
        // cmd must be a CMD09_ServerControlResult. Any other ServerCommand throws
        // ClassCastException.
        CMD07_ServerRespondDeviceStatus result = (CMD09_ServerControlResult) cmd;
        synchronized (list) {
            // An empty list is left unchanged. Only index 0 is compared, so a matching device
            // further down the list is not updated.
            if (list.size() > 0) {
                Device currentDeivice = list.get(0);// 取第一个元素,是我们选中的
                // Type 254 is read from the reply. This branch copies neither type, subtype nor
                // alarm config, so the new entry keeps the reply's type 254.
                if (currentDeivice.getId()
                        .equals(result.getStatus().getId()) && result.getStatus().getType() == 254) {
                    Device resultDeivice = result.getStatus();// 当前更新的转态
                    resultDeivice.setPid(currentDeivice.getPid());
                    resultDeivice.setName(currentDeivice.getName());
                    resultDeivice.setPlace(currentDeivice.getPlace());
                    resultDeivice.setFirmver(currentDeivice.getFirmver());
                    resultDeivice.setGroupid(currentDeivice.getGroupid());
                    list.remove(0);
                    list.add(0, resultDeivice);
                } else if (currentDeivice.getId()
                        .equals(result.getStatus().getId())) {
                    Device resultDeivice = result.getStatus();// 当前更新的转态
                    resultDeivice.setPid(currentDeivice.getPid());
                    resultDeivice.setName(currentDeivice.getName());
                    resultDeivice.setPlace(currentDeivice.getPlace());
                    resultDeivice.setFirmver(currentDeivice.getFirmver());
                    resultDeivice.setGroupid(currentDeivice.getGroupid());
                    // From here on the type is the stored entry's, so the checks below test the
                    // stored type.
                    resultDeivice.setType(currentDeivice.getType());
                    resultDeivice.setSubtype(currentDeivice.getSubtype());
                    if (resultDeivice.getType() == 25) {
                        resultDeivice.setAlarmconfig(currentDeivice.getAlarmconfig());
                        list.remove(0);
                        list.add(0, resultDeivice);
                    } else if (resultDeivice.getType() == 21
                            || resultDeivice.getType() == 22
                            || resultDeivice.getType() == 26
                            || resultDeivice.getType() == 44) {
                        // For these types the new status is kept and takes the alarm config of the
                        // old entry.
                        resultDeivice.setAlarmconfig(currentDeivice.getAlarmconfig());
                        list.remove(0);
                        list.add(0, resultDeivice);
                    } else {
                        list.remove(0);
                        list.add(0, resultDeivice);
                    }
                }
            }
        }
    }

    /**
     * 注册网络状态监听器
     *
     * @param listener 监听器
     */
    public void setNetworkListener(NetWorkListener listener) {
        networkListener = listener;
    }

    /**
     * 更新当前连接的WIFIMAC地址
     *
     * @param apMac WIFI MAC地址
     */
    public void setApmac(String apMac) {
        apmac = apMac;
    }

    /**
     * 更新全部设备列表中的某个设备状态到列表中
     *
     * @param cmd               命令
     * @param allDevicesFromDPM 所有设备的列表
     */
    public void updateDeviceStatus(ServerCommand cmd,
                                   List<Device> allDevicesFromDPM) {
        // Same cast requirement as updateFirstDeviceStatus.
        CMD07_ServerRespondDeviceStatus result = (CMD09_ServerControlResult) cmd;
        synchronized (allDevicesFromDPM) {
            Device resultDevice = result.getStatus();// 当前更新的状态
            // Searches the whole list by id. A reply whose id is not in the list changes nothing.
            for (int i = 0; i < allDevicesFromDPM.size(); i++) {
                Device currentDevice = allDevicesFromDPM.get(i);
                if (resultDevice.getId().equals(currentDevice.getId())) {

                    // 更新在线状态
                    if (resultDevice.getType() == 9) {
                        // A gateway reply, judged by the reply's own type, only sets the stored
                        // object's online flag and leaves the object in place.
                        currentDevice.setOnline(resultDevice.isOnline());
                    }
                    else if (resultDevice.getType() == 254) {
                        // The reply object replaces the stored one but takes its type and subtype,
                        // so the entry keeps the stored type rather than 254.
                        resultDevice.setPid(currentDevice.getPid());
                        resultDevice.setName(currentDevice.getName());
                        resultDevice.setPlace(currentDevice.getPlace());
                        resultDevice.setFirmver(currentDevice.getFirmver());
                        resultDevice.setGroupid(currentDevice.getGroupid());
                        resultDevice.setType(currentDevice.getType());
                        resultDevice.setSubtype(currentDevice.getSubtype());
                        resultDevice.setNetinfo(currentDevice.getNetinfo());
                        allDevicesFromDPM.remove(i);
                        allDevicesFromDPM.add(i, resultDevice);
                    } else {
                        // 保存设备状态时保留设备名称和pid等信息
                        resultDevice.setPid(currentDevice.getPid());
                        resultDevice.setName(currentDevice.getName());
                        resultDevice.setPlace(currentDevice.getPlace());
                        resultDevice.setFirmver(currentDevice.getFirmver());
                        resultDevice.setGroupid(currentDevice.getGroupid());
                        resultDevice.setType(currentDevice.getType());
                        resultDevice.setSubtype(currentDevice.getSubtype());
                        resultDevice.setNetinfo(currentDevice.getNetinfo());
                        // The type tested is the one just copied from the stored entry. Every
                        // branch places the reply object at index i.
                        if (resultDevice.getType() == 25) {
                            resultDevice.setAlarmconfig(resultDevice.getAlarmconfig());
                            allDevicesFromDPM.remove(i);
                            allDevicesFromDPM.add(i, resultDevice);
                        } else if (resultDevice.getType() == 21
                                || resultDevice.getType() == 22
                                || resultDevice.getType() == 26
                                || resultDevice.getType() == 44) {
                            resultDevice.setAlarmconfig(resultDevice.getAlarmconfig());
                            allDevicesFromDPM.remove(i);
                            allDevicesFromDPM.add(i, resultDevice);
                        } else {
                            allDevicesFromDPM.remove(i);
                            allDevicesFromDPM.add(i, resultDevice);
                        }
                    }
                    // Stops after the first entry with this id.
                    break;
                }
            }
        }
    }

    /**
     * 向局域网或 CS发送设置设备的 Match状态
     *
     * @param command  设置 Match命令
     * @param helper   接口
     * @param allDevicesFromDPM 所有设备的列表
     */
    private void routeSetMatchStatus(ClientCommand command,
                                     final ClientCMDHelper helper, List<Device> allDevicesFromDPM) {
        CMD60_SetMatchStatus cmd = (CMD60_SetMatchStatus) command;
        // If no id matches, inDevice stays null and the command goes to the server.
        Device inDevice = null;
        // Matches the command's sn against device ids to find the target.
        for (int i = 0; i < allDevicesFromDPM.size(); i++) {
            Device listDevice = allDevicesFromDPM.get(i);
            if (listDevice.getId().equals(cmd.getSn())) {
                inDevice = listDevice;
                break;
            }
        }

        // DeviceFinder returns either this device or its parent when that device's access point
        // MAC equals apmac. Any device it returns has netinfo, which connectLanSocket needs for
        // the IP.
        Device existsDevice = inDevice == null ? null : DeviceFinder.findByApmac(apmac, inDevice,
                allDevicesFromDPM);

        if (existsDevice != null
                ) {
            // 走局域网
            pendingCommand = cmd;
            // Creates a socket and starts an asynchronous connect only when the pool has none for
            // this id. Otherwise the pooled one is reused.
            connectLanSocket(existsDevice);
            // Re-read from the pool, which connectLanSocket has just filled if it was empty.
            lanSocket = LanSocketPool.getSockets().get(existsDevice.getId());
            if (lanSocket != null) {
                if (lanSocket.isConnected()) {
                    pendingCommand = null;
                    lanSocket.send(cmd);
                } else {
                    // pendingCommand stays set here. Besides this server send, the listener also
                    // sends the command over LAN when a device reports 0x01.
                    helper.sendCMD(command);
                }
            }
        } else {
            // Cleared so a command left over from an earlier LAN route is not flushed later.
            pendingCommand = null;
            helper.sendCMD(command);
        }
    }

    /**
     * 判断的逻辑是,该设备的要发送的WIFI MAC地址和当前连接的WIFI MAC地址是一样的，就走局域网; 如果局域网未连接，走CS发送;
     *
     * @param command  控制命令
     * @param helper   接口
     * @param allDevicesFromDPM 所有设备的列表
     * @return true:发送出来了。 false : 没有发送出去。
     */
    public boolean dispatchCommand(ClientCommand command,
                                   final ClientCMDHelper helper, List<Device> allDevicesFromDPM) {
        try {
            // The command byte decides the route. Commands 08 and 60 may go over LAN, and every
            // other command goes only to the server.
            byte cmdByte = command.CMDByte;
            if (cmdByte == CMD08_ControlDevice.Command) {
                // On these two routes the result is true whenever no exception is thrown. The
                // server connection is not checked first.
                routeControlDevice(command, helper, allDevicesFromDPM);
            } else if (cmdByte == CMD60_SetMatchStatus.Command) {
                routeSetMatchStatus(command, helper, allDevicesFromDPM);
            } else {
                if (!helper.isConnected()) {
                    return false; // CS链接都没有，就还是返回失败吧
                } else {
                    helper.sendCMD(command);
                    // 其他的都是直接发送
                }
            }
            return true;
        } catch (Exception e) {
            // Any exception from routing or sending is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Looks up the pool by device id. On a miss it creates a socket to the device's netinfo IP on
     * port 220, registers callbacks, stores the socket and starts the connect on TaskExecutor. On
     * a hit it only leaves lanSocket pointing at the pooled socket. existsDevice must have
     * netinfo, or getDevip throws on a null.
     */
    public void connectLanSocket(Device existsDevice) {
        lanSocket = LanSocketPool.getSockets().get(existsDevice.getId());
        if (lanSocket == null) {
            // 创建这个局域网连接并开始连接
            lanSocket = new LanSocket(existsDevice.getId(),
                    existsDevice.getNetinfo().getDevip(), 220);
            lanSocket.setCommandListener(new LANCommandListener() {
                @Override
                public void onLANSocketConnected(String devID) {
                }

                @Override
                public void onLANSocketClosed(String devID) {
                    // Sweeps the whole pool, not just devID, and removes every socket that reports
                    // not connected. Using the iterator's remove avoids
                    // ConcurrentModificationException.
                    Iterator<Map.Entry<String, LanSocket>> iter = LanSocketPool
                            .getSockets().entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, LanSocket> oldSocket = iter.next();
                        if (oldSocket.getValue().isConnected()) {
                        } else {
                            iter.remove();
                        }
                    }
                }

                @Override
                public void onLANReceiveCommand(ServerCommand serverCommand) {
                    // lanSocket here is the router field read at callback time. That is the socket
                    // most recently looked up, which can belong to a different device than the one
                    // that sent 0x01.
                    if (serverCommand.CMDByte == (byte) 0x01
                            && pendingCommand != null && lanSocket != null) {
                        // 设备在线 并且 有命令在队列中，发送该命令
                        lanSocket.send(pendingCommand);
                        pendingCommand = null;
                    }
                    if (networkListener != null) {
                        // Every LAN command is passed on, including the 0x01 that triggered the
                        // flush.
                        networkListener.cmdRecevice(serverCommand, true);
                    }
                }
            });
            // Stored before the connect task runs, so a second call for the same id reuses this
            // socket rather than opening another.
            LanSocketPool.getSockets().put(existsDevice.getId(), lanSocket);
            // 在线程池中开始连接
            TaskExecutor.getInstance().execute(
                    new ConnectTask<LanSocket>(lanSocket));
        }
    }

    /**
     * 控制命令发送分发
     *
     * @param command           08 命令
     * @param helper            CS接口
     * @param allDevicesFromDPM 所有设备列表
     */
    private void routeControlDevice(ClientCommand command,
                                    final ClientCMDHelper helper, List<Device> allDevicesFromDPM) {
        CMD08_ControlDevice controlCmd = (CMD08_ControlDevice) command;
        // The target is the status device carried in the command, not an id lookup as in
        // routeSetMatchStatus.
        Device inDevice = controlCmd.getStatus();
        Device existsDevice = DeviceFinder.findByApmac(apmac, inDevice,
                allDevicesFromDPM);
        if (existsDevice != null
                ){
            // 走局域网
            pendingCommand = controlCmd;
            connectLanSocket(existsDevice);
            lanSocket = LanSocketPool.getSockets().get(existsDevice.getId());
            if (lanSocket != null) {
                if (lanSocket.isConnected()) {
                    pendingCommand = null;
                    lanSocket.send(controlCmd);
                } else {
                    // Unlike routeSetMatchStatus, a socket that is not yet connected means the
                    // command goes only to the server.
                    pendingCommand = null;
                    helper.sendCMD(controlCmd);
                }
            }
        } else {
            pendingCommand = null;
            helper.sendCMD(command);
        }
    }
}
