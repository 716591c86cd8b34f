/*
 * Screen callbacks for the voice feature. VoicePresenter calls setVoiceValue with the input
 * volume, setWelcome after init, and sentCmd with the final transcript and the model's outcome.
 */
package com.prirolia.activities.voice.view;

import com.prirolia.bean.VoiceBean;
import com.prirolia.protocol.object.SceneDeviceInfo;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.Device;

import java.util.List;

public interface IVoiceView {
    void setVoiceValue(int voiceValue);
    void setHelp();
    void setWelcome();
    void AddItem(VoiceBean voiceBean);
    /**
     * type is "Scene", "Device" or "Errer", and the object not used by that outcome is an empty
     * placeholder.
     */
    void sentCmd(String result,String type,Device device,SceneMode scene);
    void sentScene(List<SceneDeviceInfo> scenes);
    void sendSuccess();
    void sendErrer();
    void getScene(SceneMode scene);
    void showBackView();
    void hideBackView();
}
