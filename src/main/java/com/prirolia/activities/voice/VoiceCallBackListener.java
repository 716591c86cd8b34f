/*
 * Callback contract that hands an implementer a vid string together with the Device it concerns.
 */
package com.prirolia.activities.voice;

import com.prirolia.protocol.object.device.Device;

public interface VoiceCallBackListener {
    void CallBack(String vid,Device device);
}
