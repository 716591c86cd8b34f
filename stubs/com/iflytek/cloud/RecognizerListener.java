// Stand-in for iFlytek MSC's com.iflytek.cloud.RecognizerListener (vendor SDK, not served by any registry):
// the callbacks of one listening session, as the app implements them.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
