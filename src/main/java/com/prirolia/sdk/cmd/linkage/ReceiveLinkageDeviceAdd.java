/*
 * Builds a hex action string that adds a device to a linkage and sends it as a trigger-action edit
 * command. In order, the string holds the device SN, 80, the gateway SN, the linkage's 32-bit mode
 * mask in hex, eight zeros, 02, and then 8080 or 8000 depending on checkingState.
 */
package com.prirolia.sdk.cmd.linkage;

import android.text.TextUtils;

import com.prirolia.protocol.cmd.client.CMD7C_EditTriggerAction;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 联动添加联动设备
 */
public class ReceiveLinkageDeviceAdd {

    public ReceiveLinkageDeviceAdd() {
    }

    /**
     * @param keyCode       联动id
     * @param id            设备sn
     * @param safeCenerID   安防主机sn
     * @param checkingState 查岗状态，100为查岗
     */
    public void send(int keyCode, String id, String safeCenerID, int checkingState) {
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
        sb.append("80");
        sb.append(safeCenerID);//安防设备SN

        StringBuffer modeSb = new StringBuffer("00000000000000000000000000000000");
        // Only index keyCode - 1 from the left is set, so keyCode 1 gives 1 followed by 31 zeros
        // and keyCode 3 gives 001 followed by 29 zeros. keyCode 0 is rejected above because a
        // start index of -1 would throw.
        modeSb.replace(keyCode - 1, keyCode, "1");//模式位点,小于等于32
        sb.append(Tool_TypeTranslated.binaryString2hexString(modeSb.toString()));

        sb.append("00000000");//其他条件
        sb.append("02");
        if (checkingState == 100) {
            sb.append("8080");//查岗
        } else {
            sb.append("8000");//不查岗
        }

        CMD7C_EditTriggerAction cmd = new CMD7C_EditTriggerAction(sb.toString());
        PublicConnectServer.getInstance().send(cmd);
    }
}
