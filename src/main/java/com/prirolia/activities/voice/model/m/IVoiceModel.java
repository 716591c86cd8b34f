/*
 * Contract for turning a final transcript into a scene, device or error outcome, delivered through
 * VoicePresenter.CallbackListener rather than returned.
 */
package com.prirolia.activities.voice.model.m;

import com.prirolia.activities.voice.presenter.VoicePresenter;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.Device;

import java.util.List;

public interface IVoiceModel {
    void getResult(String result,String currentLanguage,List<Device> deviceList,List<SceneMode> sceneList, VoicePresenter.CallbackListener callbackListener);

}
