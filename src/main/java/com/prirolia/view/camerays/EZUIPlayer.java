/*
 * Parses an ezopen address with one regular expression, keeps its parts in playURLParams, and
 * makes one SDK EZPlayer for its camera that draws on the SurfaceView filling this layout. status
 * moves from STATUS_INIT to STATUS_PREPARED in setUrl, to STATUS_PLAY when startRealPlay succeeds,
 * to STATUS_STOP on stopPlay, and back to STATUS_INIT on releasePlayer. setUrl must come before
 * startPlay, which does nothing without a player. Callbacks go to the EZUIPlayerCallBack set last.
 */
package com.prirolia.view.camerays;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 萤石播放控件: plays an "ezopen://host/serial/cameraNo[.hd].live" address on its surface through the SDK's EZPlayer.
 * setUrl prepares the player (callback onPrepared), startPlay plays (onPlaySuccess or onPlayFail); the loading view
 * shows while a play is starting.
 */
public class EZUIPlayer extends RelativeLayout implements EZUIPlayerInterface {

    public static final int STATUS_INIT = 0;
    public static final int STATUS_PREPARED = 1;
    public static final int STATUS_PLAY = 2;
    public static final int STATUS_STOP = 3;

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar time);

        void onPlayFinish();
    }

    /**
     * The groups are the host, the serial, the camera number, an optional ".hd", and "live" or
     * "rec". The whole string must match, so nothing may follow the suffix.
     */
    private static final Pattern URL = Pattern.compile("ezopen://([^/]+)/([^/]+)/(\\d+)(\\.hd)?\\.(live|rec)");

    public EZKitPlayURLParams playURLParams;
    private final SurfaceView surfaceView;
    private View loadingView;
    private EZUIPlayerCallBack callBack;
    private EZPlayer mEZPlayer;
    private int status = STATUS_INIT;
    private float ratio;

    public EZUIPlayer(Context context) {
        this(context, null);
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EZPlayer getmEZPlayer() {
        return mEZPlayer;
    }

    @Override
    public void setSurfaceSize(int playWidth, int playHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) return;
        lp.width = playWidth;
        lp.height = playHeight;
        setLayoutParams(lp);
    }

    @Override
    public void setLoadingView(View loadingView) {
        // The previous loading view is removed, so only one is a child at a time; the new one
        // stays hidden until startPlay.
        if (this.loadingView != null) removeView(this.loadingView);
        this.loadingView = loadingView;
        loadingView.setVisibility(GONE);
        addView(loadingView);
    }

    /**
     * An address that is not an ezopen one fails at once (onPlayFail); otherwise the player is made for its camera.
     */
    @Override
    public void setUrl(String url) {
        Matcher m = url == null ? null : URL.matcher(url);
        if (m == null || !m.matches()) {
            if (callBack != null) callBack.onPlayFail(new EZUIError("play url invalid", 400001));
            return;
        }
        EZKitPlayURLParams params = new EZKitPlayURLParams();
        params.url = url;
        params.scheme = "ezopen";
        params.host = m.group(1);
        params.deviceSerial = m.group(2);
        // For example, groups "h", "S1", "3", ".hd" and "live" give cameraNo 3, videoLevel 2 and
        // type 1. Without ".hd", videoLevel is 1, and "rec" gives type 2.
        params.cameraNo = Integer.parseInt(m.group(3));
        params.videoLevel = m.group(4) != null ? 2 : 1;
        params.type = "live".equals(m.group(5)) ? 1 : 2;
        playURLParams = params;
        // Any player from an earlier address is released first, which also resets status before it
        // is set to PREPARED.
        releasePlayer();
        mEZPlayer = EZOpenSDK.getInstance().createPlayer(params.deviceSerial, params.cameraNo);
        mEZPlayer.setSurfaceHold(surfaceView.getHolder());
        status = STATUS_PREPARED;
        // onPrepared is posted, so it runs after setUrl returns and the caller can finish its
        // setup. It is skipped if the player was released in the meantime.
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null && mEZPlayer != null) callBack.onPrepared();
            }
        });
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public void setCallBack(EZUIPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void startPlay() {
        // A start while already playing is ignored; from PREPARED or STOP it calls startRealPlay
        // again.
        if (mEZPlayer == null || status == STATUS_PLAY) return;
        // The loading view is visible only around the startRealPlay call.
        if (loadingView != null) loadingView.setVisibility(VISIBLE);
        boolean ok = mEZPlayer.startRealPlay();
        if (loadingView != null) loadingView.setVisibility(GONE);
        if (ok) {
            status = STATUS_PLAY;
            if (callBack != null) callBack.onPlaySuccess();
        } else if (callBack != null) {
            callBack.onPlayFail(new EZUIError("play failed", 400036));
        }
    }

    @Override
    public void pausePlay() {
        // Pause is a full stop of the real play; resumePlay starts it again through startPlay.
        stopPlay();
    }

    @Override
    public void resumePlay() {
        startPlay();
    }

    @Override
    public void stopPlay() {
        if (mEZPlayer == null) return;
        mEZPlayer.stopRealPlay();
        // Stopping a prepared player that never played keeps STATUS_PREPARED.
        if (status == STATUS_PLAY) status = STATUS_STOP;
    }

    @Override
    public void releasePlayer() {
        if (mEZPlayer == null) return;
        EZOpenSDK.getInstance().releasePlayer(mEZPlayer);
        mEZPlayer = null;
        status = STATUS_INIT;
    }

    /** The time of the picture shown: now while live video plays, else null. */
    @Override
    public Calendar getOSDTime() {
        return status == STATUS_PLAY ? Calendar.getInstance() : null;
    }

    /** Live addresses have no list of recordings. */
    @Override
    public List getPlayList() {
        return new ArrayList();
    }

    /** Live play can't seek: only recording addresses (".rec") keep the time. */
    @Override
    public void seekPlayback(Calendar playbackTime) {
        if (playURLParams != null && playURLParams.type == 2) playURLParams.startTime = playbackTime;
    }
}
