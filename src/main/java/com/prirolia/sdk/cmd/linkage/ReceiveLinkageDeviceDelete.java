/*
 * Builds a hex action string that removes a device from a linkage and sends it as a trigger-action
 * edit command. The layout matches the add variant, except that 40 replaces 80 after the device SN
 * and the string ends in a fixed 020000, so no checking state is sent.
 */
package com.prirolia.sdk.cmd.linkage;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD7C_EditTriggerAction;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 联动删除联动设备
 */
public class ReceiveLinkageDeviceDelete {

    public ReceiveLinkageDeviceDelete() {
    }

    /**
     * @param keyCode     联动id
     * @param id          设备sn
     * @param safeCenerID 安防主机sn
     */
    public void send(int keyCode, String id, String safeCenerID) {
        if (keyCode == 0) {
            Tool_Log4Trace.showInformation("keyCode error");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            Tool_Log4Trace.showInformation("id null");
            return;
        }
        if (TextUtils.isEmpty(safeCenerID)) {
            Tool_Log4Trace.showError("safeCenerID null");
            return;
        }

        StringBuffer sb = new StringBuffer();
        sb.append(id);//设备SN
        sb.append("40");
        sb.append(safeCenerID);//安防设备SN

        StringBuffer modeSb = new StringBuffer("00000000000000000000000000000000");
        // Only the linkage's own bit, at index keyCode - 1, is set; keyCode 2 gives 01 followed by
        // 30 zeros before hex conversion.
        modeSb.replace(keyCode - 1, keyCode, "1");
        sb.append(Tool_TypeTranslated.binaryString2hexString(modeSb.toString()));

        sb.append("00000000");//其他条件
        sb.append("020000");

        CMD7C_EditTriggerAction cmd = new CMD7C_EditTriggerAction(sb.toString());
        PublicConnectServer.getInstance().send(cmd);
    }
}
