/*
 * Singleton facade that owns the server connection through ClientCMDHelper and hands device-aware
 * work to a CommandRouter. Its constructor registers a CommandListener that forwards connect and
 * close events, and every server command marked as not local, to the current NetWorkListener.
 * Connecting stores the host and runs a ConnectTask in the background, so the connection state
 * arrives later through that listener. Sends go straight to the server when no device list is
 * given; otherwise the router chooses the path. LAN sockets live in the static LanSocketPool,
 * keyed by device id.
 */
package com.prirolia.protocol.network;

import com.prirolia.protocol.ClientCMDHelper;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.connect.ConnectTask;
import com.prirolia.protocol.route.CommandRouter;
import com.prirolia.protocol.route.LanSocketPool;
import com.prirolia.protocol.route.TaskExecutor;
import com.prirolia.protocol.lan.LanSocket;
import com.prirolia.protocol.listener.CommandListener;
import com.prirolia.protocol.listener.NetWorkListener;
import com.prirolia.protocol.object.device.Device;

import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class NetWorkHelper {

    private ClientCMDHelper helper;
    private String host = "203.0.113.1";
    private final int port = 220;

    private CommandRouter commandRouter;
    private static NetWorkHelper instance;

    /**
     * The anonymous listener reads netWorkListener each time an event fires, so a listener set
     * later still gets events; the null checks drop events that arrive before one is set.
     */
    private NetWorkHelper() {
        helper = ClientCMDHelper.getInstance();
        commandRouter = new CommandRouter();
        helper.setCommandListener(new CommandListener() {

            @Override
            public void onSocketConnected() {
                if (netWorkListener != null) {
                    netWorkListener.socketConnect();
                }
            }

            @Override
            public void onSocketClosed() {
                if (netWorkListener != null) {
                    netWorkListener.socketClose();
                }
            }

            @Override
            public void onReceiveCommand(ServerCommand cmd) {
                // Qualified because inside the anonymous class the name notify resolves to
                // Object's methods and would not compile with two arguments; false marks the
                // command as coming from the server.
                NetWorkHelper.this.notify(cmd, false);
            }
        });
    }

    /**
     * Returns before the connection completes; success arrives through onSocketConnected.
     */
    private void connectoServer() {
        if (isConnected()) {
            return;
        }
        helper.setHost(host);
        helper.setPort(port);
        TaskExecutor.getInstance().execute(new ConnectTask(helper));
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized NetWorkHelper getInstance() {
        if (instance == null) {
            instance = new NetWorkHelper();
        }
        return instance;
    }

    /**
     * Sets the server host and starts connecting in the background unless already connected.
     *
     * @param serverName
     */
    public synchronized void starToConnectServer(String serverName) {
        // If already connected, the new host is only stored and takes effect at the next connect.
        host = serverName;
        connectoServer();
    }

    private NetWorkListener netWorkListener;

    public void setNetWorkListener(NetWorkListener netWorkListener) {
        // Also handed to the router, so change it through this setter to keep the two in step.
        this.netWorkListener = netWorkListener;
        commandRouter.setNetworkListener(netWorkListener);
    }

    private String routerMac;

    public String getRouterMac() {
        return routerMac;
    }

    public void setRouterMac(String apmac) {
        // Also copied into the router as its apmac.
        this.routerMac = apmac;
        commandRouter.setApmac(apmac);
    }

    /**
     * This method and the next three only delegate to the router, passing the given device list.
     */
    public void lanReceiveControlResult(ServerCommand cmd, List<Device> allDevices) {
        commandRouter.updateDeviceStatus(cmd, allDevices);
    }

    public boolean lanReceiveStatusChangeNotification(ServerCommand cmd, List<Device> allDevices) {
        return commandRouter.mergeAllDeviceListChanged(cmd, allDevices);
    }

    public void netReceviceControl(ServerCommand cmd, List<Device> allDevices) {
        commandRouter.updateFirstDeviceStatus(cmd, allDevices);
    }

    public boolean netReceviceFC(ServerCommand cmd, List<Device> allDevices) {
        return commandRouter.mergeAllDeviceList(cmd, allDevices);
    }

    public void sendCmdByNetwork(final ClientCommand cmd) {
        // The send result is dropped; sendCmd with a null list returns it.
        trySendByNetwork(cmd);
    }

    /**
     * Never throws: having no connection, or any exception from sendCMD, gives false, and the
     * exception's stack trace is printed first.
     */
    private boolean trySendByNetwork(final ClientCommand cmd) {
        if (!isConnected()) {
            return false;
        }
        try {
            helper.sendCMD(cmd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With no device list the command goes only over the server connection and the result reports
     * whether it was sent. Otherwise the router chooses the path and reports the result.
     */
    public boolean sendCmd(ClientCommand cmd, List<Device> allDevices) {
        if (allDevices == null) {
            return trySendByNetwork(cmd);
        }
        return commandRouter.dispatchCommand(cmd, helper, allDevices);
    }

    private void notify(ServerCommand cmd, boolean isLan) {
        if (netWorkListener != null) {
            netWorkListener.cmdRecevice(cmd, isLan);
        }
    }

    public boolean isConnected() {
        return helper.isConnected();
    }

    public void closeSocket() {
        helper.closeServer();
    }

    public NetWorkListener getNetWorkListener() {
        return netWorkListener;
    }

    public void closeAllLanSocket() {
        Set<Entry<String, LanSocket>> sets = LanSocketPool.getSockets().entrySet();
        for (Entry<String, LanSocket> entry : sets) {
            LanSocket s = entry.getValue();
            // Only sockets that report connected are closed, and this loop removes no entries.
            if (s.isConnected()) {
                s.close();
            }
        }
    }

    public void closeLanSocket(Device d) {
        // Looks up by device id; if the pool has no socket for it, nothing happens.
        LanSocket socket = LanSocketPool.getSockets().get(d.getId());
        if (socket != null) {
            socket.close();

        }
    }

}
