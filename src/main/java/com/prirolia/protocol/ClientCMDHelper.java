/*
 * Connects command objects to the TCP connection. Outgoing ClientCommands get a serial number, are
 * encoded by CommandFactory and written through a NettyClient. Raw packets from the socket are
 * parsed back into ServerCommands for the registered CommandListener. The class is the
 * SocketListener of its own NettyClient, so connect, close and data events pass up through it. A
 * short serial counter, guarded by a lock, is shared by the send and receive paths. Receiving
 * overwrites it with the serial number of incoming data, so outgoing numbering follows the server.
 * The no-argument connect reuses the host and port stored by the setters or by the two-argument
 * connect.
 */
package com.prirolia.protocol;

import com.prirolia.protocol.SocketHandler.SocketListener;
import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.cmd.CommandFactory;
import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.listener.CommandListener;
import com.prirolia.protocol.log.LogUtil;

public class ClientCMDHelper implements SocketListener {

    private static ClientCMDHelper instance;
    private NettyClient nettyClient;
    private CommandListener listener;

    private short SerNum = 0;
    private Object lock = new Object();

    public ClientCMDHelper() {
        nettyClient = new NettyClient(this);
    }

    /**
     * Creates the shared instance lazily and sets the log level only on that first creation.
     * Synchronized, so concurrent first calls still build a single instance.
     */
    public static synchronized ClientCMDHelper getInstance() {
        if (instance == null) {
            instance = new ClientCMDHelper();
            LogUtil.Default_LogLevel = LogUtil.LOG_LEVEL_PUBLISH;
        }

        return instance;
    }

    // connect
    public void connectToServer() {
        // Runs NettyClient.connect on the stored address; that call returns only after the
        // connection closes or fails, so the caller's thread is held for the whole session.
        key = "";
        nettyClient.connect(host, port);
    }

    /**
     * Stores the address first so a later no-argument reconnect reuses it.
     */
    public void connectToServer(String host, int port) {
        this.host = host;
        this.port = port;
        key = "";
        nettyClient.connect(host, port);
    }

    public void closeServer() {
        // 断开TCP服务
        nettyClient.shutdown();
    }

    public boolean isConnected() {
        return nettyClient.isConnected();
    }

    // send
    public void sendCMD(ClientCommand command) {
        sendCMDByNetwork(command);
    }

    public byte[] getCommandBytes(ClientCommand command) {
        return CommandFactory.getInstance().getCommandByte(command);
    }

    public void sendCMDByNetwork(ClientCommand command) {
        if (LogUtil.debug(2)) {
            LogUtil.log(getClass().getSimpleName() + " sending "
                    + command.getClass().getSimpleName() + " command",
                    2);
            LogUtil.log(ProtocolUtils.describeObject(command), 2);
        }

        // Incremented under the lock because the receive path may overwrite the counter from the
        // Netty event loop; a short wraps from 32767 to -32768.
        synchronized (lock) {
            command.setSerNum(++SerNum);
        }
        byte[] bytes = CommandFactory.getInstance().getCommandByte(command);
        // Encoding happens outside the lock; NettyClient.send does nothing if no connection has
        // been started yet.
        nettyClient.send(bytes);

        if (LogUtil.debug(2)) {
            LogUtil.log(getClass().getSimpleName() + " send "
                    + command.getClass().getSimpleName()
                    + " command successfully", 2);
        }
    }

    // getter / setter
    private String host;
    private int port;
    private String key;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSocketConnected() {
        if (listener != null) {
            listener.onSocketConnected();
        }
    }

    @Override
    public void onSocketClosed() {
        if (listener != null) {
            listener.onSocketClosed();
        }
    }

    @Override
    public void onSocketReceiveData(byte[] bytes) {
        ServerCommand cmd = null;
        try {
            cmd = CommandFactory.getInstance().parseServerCMD(bytes);
        } catch (Exception e) {
            // unparsable data is handled below
        }

        if (cmd != null) {
            synchronized (lock) {
                // Adopting the server's serial number means the next outgoing command carries that
                // number plus one.
                SerNum = cmd.getSerNum();
            }
            if (LogUtil.debug(2)) {
                LogUtil.log(getClass().getSimpleName() + " read "
                        + cmd.getClass().getSimpleName() + " command success",
                        2);
                LogUtil.log(ProtocolUtils.describeObject(cmd), 2);
            }

            if (listener != null) {
                listener.onReceiveCommand(cmd);
            }
        } else {
            if (LogUtil.debug(4)) {
                LogUtil.log(getClass().getSimpleName() + " read command fail",
                        4);
            }

            // Even when parsing fails, data that passes checkData still supplies a serial number,
            // keeping the counter in step with the server.
            if (CommandFactory.getInstance().checkData(bytes)) {
                short serNum = CommandFactory.getInstance().getSerNum(bytes);
                synchronized (lock) {
                    SerNum = serNum;
                }
            }
        }
    }

}
