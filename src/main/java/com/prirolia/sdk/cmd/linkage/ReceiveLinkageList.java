/*
 * Requests the linkage list for one gateway by sending a list command through the shared
 * PublicConnectServer. The gateway SN is not checked, so a null or empty value is passed through.
 */
package com.prirolia.sdk.cmd.linkage;

import com.prirolia.protocol.cmd.client.CMD7A_QueryLinkageInformation;
import com.prirolia.sdk.means.PublicConnectServer;

/**
 * 获取联动列表
 */
public class ReceiveLinkageList {
    public ReceiveLinkageList() {
    }

    public void send(String safaCenerID) {
        CMD7A_QueryLinkageInformation cmd = new CMD7A_QueryLinkageInformation("list", safaCenerID, null, null);
        PublicConnectServer.getInstance().send(cmd);
    }
}
