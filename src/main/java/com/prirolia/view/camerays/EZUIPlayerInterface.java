/*
 * Declares the package-private contract for a player. It covers setters for surface size, loading
 * view, URL, ratio and callback; start, pause, resume, stop and release; status and OSD time
 * queries; a raw play list; and seeking to a Calendar time.
 */
package com.prirolia.view.camerays;

import android.view.View;

import java.util.Calendar;
import java.util.List;

interface EZUIPlayerInterface {
    void setSurfaceSize(int playWidth, int playHeight);

    void setLoadingView(View loadingView);

    void setUrl(String url);

    int getStatus();

    void setRatio(float ratio);

    void setCallBack(EZUIPlayer.EZUIPlayerCallBack callBack);

    void startPlay();

    void pausePlay();

    void resumePlay();

    void stopPlay();

    void releasePlayer();

    Calendar getOSDTime();

    List getPlayList();

    void seekPlayback(Calendar playbackTime);
}
