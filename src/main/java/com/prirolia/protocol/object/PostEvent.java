/*
 * Pairs a ServerCommand with the isLan flag; both can be replaced through setters after
 * construction, and the flag's setter is named setLan.
 */
package com.prirolia.protocol.object;

import com.prirolia.protocol.cmd.ServerCommand;

public class PostEvent extends JSONObject {
    private ServerCommand serverCmd;
    private boolean isLan;

    public PostEvent(ServerCommand serverCmd, boolean isLan) {
        super();
        this.serverCmd = serverCmd;
        this.isLan = isLan;
    }

    public ServerCommand getServerCmd() {
        return serverCmd;
    }

    public boolean isLan() {
        return isLan;
    }

    public void setLan(boolean isLan) {
        this.isLan = isLan;
    }

    public void setServerCmd(ServerCommand serverCmd) {
        this.serverCmd = serverCmd;
    }

}
