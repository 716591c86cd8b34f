/*
 * Builds an add_trigger linkage command for a gateway and sends it. Four checks run first, and
 * each logs and returns on failure: keyCode must be non-zero, the gateway SN non-empty, safeID
 * exactly 14 characters, and the name non-empty. The trigger list holds one entry whose condition
 * pairs safeID with a trigger code chosen from contractTypeHex. The device list is set to null.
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
 * 添加联动
 */
public class ReceiveLinkageAdd {

    public ReceiveLinkageAdd() {
    }

    /**
     * @param keyCode         联动id
     * @param linkageName     联动名称
     * @param contractTypeHex 触发代码：0为009800，2为00A800，其余为00C800
     */
    public void send(int keyCode, String safeCenerID, String linkageName, String safeID, int contractTypeHex) {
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
        cmd.setAct("add_trigger");
        cmd.setGatewaysn(safeCenerID);
        cmd.setDevicelist(null);

        ArrayList<TriggerLinkageInfo> triggerlist = new ArrayList<>();
        //触发代码0 009800
        //触发代码1 00C800
        //触发代码2 00A800
        String contractTypeHexString = "00C800";
        // Any value other than 0 or 2 keeps the default 00C800, so case 1 only restates it; for
        // example, 5 gives 00C800 and 2 gives 00A800.
        switch (contractTypeHex) {
            case 0: //触发代码0
                contractTypeHexString = "009800";
                break;
            case 1: //触发代码1
                contractTypeHexString = "00C800";
                break;
            case 2: //触发代码2
                contractTypeHexString = "00A800";
                break;
        }
        // keyCode becomes the id of the single trigger entry and linkageName its name.
        triggerlist.add(new TriggerLinkageInfo(keyCode, linkageName, new Condition(safeID, contractTypeHexString, null), null));
        cmd.setTriggerlist(triggerlist);
        PublicConnectServer.getInstance().send(cmd);
    }
}
