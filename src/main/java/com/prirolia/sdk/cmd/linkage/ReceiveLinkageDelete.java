/*
 * Builds a del_trigger linkage command for a gateway and sends it. It runs the same four checks as
 * adding, each logging and returning on failure: a non-zero keyCode, a non-empty gateway SN, a
 * 14-character safeID and a non-empty name.
 */
package com.prirolia.sdk.cmd.linkage;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD7A_QueryLinkageInformation;
import com.prirolia.protocol.object.Condition;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;

/**
 * 删除联动
 */
public class ReceiveLinkageDelete {

    public ReceiveLinkageDelete() {
    }

    public void send(int keyCode, String safeCenerID, String linkageName, String safeID) {
        if (keyCode == 0) {
            Tool_Log4Trace.showInformation("keyCode error");
            return;
        }
        if (TextUtils.isEmpty(safeCenerID)) {
            Tool_Log4Trace.showError("safeCenerID null");
            return;
        }
        if (TextUtils.isEmpty(safeID) || safeID.length() != 14) {
            Tool_Log4Trace.showError("safeID null");
            return;
        }
        if (TextUtils.isEmpty(linkageName)) {
            Tool_Log4Trace.showInformation("linkageName null");
            return;
        }
        CMD7A_QueryLinkageInformation cmd = new CMD7A_QueryLinkageInformation();
        cmd.setAct("del_trigger");
        cmd.setGatewaysn(safeCenerID);
        cmd.setDevicelist(null);

        ArrayList<TriggerLinkageInfo> triggerlist = new ArrayList<>();
        // Unlike add and edit, the condition uses the fixed code 000066 whatever the trigger type,
        // so the caller passes no trigger code. The entry still carries keyCode, the name and
        // safeID.
        triggerlist.add(new TriggerLinkageInfo(keyCode, linkageName, new Condition(safeID, "000066", null), null));
        cmd.setTriggerlist(triggerlist);
        PublicConnectServer.getInstance().send(cmd);
    }
}
