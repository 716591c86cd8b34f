/*
 * Matches a recognized voice phrase against known scenes and devices and reports the outcome
 * through the callback. The outcome is "Scene" with the matched scene, "Device" with the device
 * ControlUtil resolved, or "Errer" with empty placeholder objects. Scenes are checked first, so a
 * phrase equal to a scene name never reaches device matching. Otherwise the device with the
 * longest name contained in the phrase is chosen and its name is cut out. The rest of the phrase
 * must contain an operation keyword before ControlUtil is asked to build the command. The fields
 * device, isHasKey and accordList are working state that each call overwrites.
 */
package com.prirolia.activities.voice.model;

import com.prirolia.activities.voice.VoiceCallBackListener;
import com.prirolia.activities.voice.model.m.IVoiceModel;
import com.prirolia.activities.voice.presenter.VoicePresenter;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.voice.ControlUtil;
import com.prirolia.voice.OperationUtil;

import java.util.ArrayList;
import java.util.List;

public class IVoiceModelImpl implements IVoiceModel{
    Device device;
    boolean isHasKey=false;
    private List<String> operationList = new ArrayList<>();
    private List<Device> accordList = new ArrayList<>();
    private ControlUtil controlUtil=new ControlUtil();

    @Override
    public void getResult( String result, final String currentLanguage, List<Device> deviceList, List<SceneMode> sceneList, final VoicePresenter.CallbackListener callbackListener) {
        // A null phrase fails at once, before any list is touched.
        if (result==null){
            callbackListener.CallBack("Errer",new Device(),new SceneMode());
            return;
        }
        isHasKey = false;
        operationList = new OperationUtil().KeyValue();

        // 场景名只与去掉标点后的结果比较
        for (SceneMode scene : sceneList) {
            // Only the full-width comma, period and exclamation mark are stripped, and the
            // comparison is exact, so any extra word or space in the phrase prevents a scene
            // match.
            if (result.replace("，", "").replace("。", "").replace("！", "").equals(scene.getName())) {
                callbackListener.CallBack("Scene",new Device(),scene);
                return;
            }
        }

        // Cleared because the list is a field and still holds the previous call's matches.
        accordList.clear();
        for (int i = 0; i < deviceList.size(); i++) {
            device = deviceList.get(i);
            if (result.contains(device.getName())) {
                accordList.add(device);
            }
        }
        
        int nameCount =accordList.size();
        if (accordList==null||nameCount==0){
            callbackListener.CallBack("Errer",new Device(),new SceneMode());
            return;
        }
        device = accordList.get(0);
        // Keeps the longest name, and on equal length the later device wins. For example, the list
        // 灯, 客厅灯, 灯带 moves from 灯 to 客厅灯 at i=0, then keeps 客厅灯 against the shorter 灯带.
        if (nameCount>1) {
            for (int i = 0;i < accordList.size();i++){
                if ((accordList.size() - i) > 1) {
                    Device deviceSecond = accordList.get(i + 1);
                    if (device.getName().length() <= deviceSecond.getName().length()) {
                        device = deviceSecond;
                    }
                }
            }
        }
        // The chosen name is removed so the keyword check and ControlUtil see only the rest of the
        // phrase.
        result = result.replace(device.getName(), "");
        for (String s : operationList) {
            if (result.contains(s)) {
                isHasKey = true;
                break;
            }
        }
        if (isHasKey) {
            controlUtil.getDevice(result, device, new VoiceCallBackListener() {
                @Override
                public void CallBack(String type, Device d) {
                    // Any type other than "Device" coming back from ControlUtil is reported as
                    // "Errer".
                    if ("Device".equals(type)) {
                        callbackListener.CallBack("Device",d,new SceneMode());
                    } else {
                        callbackListener.CallBack("Errer",new Device(),new SceneMode());
                    }
                }
            });
        } else {
            callbackListener.CallBack("Errer",new Device(),new SceneMode());
        }

        
    }
}
