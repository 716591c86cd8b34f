// Stand-in for Ezviz EZOpenSDK's com.videogo.openapi.EZPlayer (vendor SDK with native decoders, not served by any
// registry). The camera stream can't be had: this plain stand-in keeps the player's state (playing, sound, talk,
// recording) and writes nothing to the surface. Only the members the app calls.
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class EZPlayer {

    public final String deviceSerial;
    public final int cameraNo;
    private SurfaceHolder holder;
    private String verifyCode;
    private boolean playing;
    private boolean sound;
    private boolean talking;
    private boolean talkStatus;
    private File recordFile;
    private Handler handler;
    private Calendar playbackTime;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public synchronized boolean startRealPlay() {
        playing = true;
        return true;
    }

    public synchronized boolean stopRealPlay() {
        playing = false;
        stopLocalRecord();
        return true;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized boolean openSound() {
        sound = true;
        return true;
    }

    public synchronized boolean closeSound() {
        sound = false;
        return true;
    }

    public synchronized boolean isSoundOpen() {
        return sound;
    }

    public synchronized boolean startVoiceTalk() {
        talking = true;
        return true;
    }

    public synchronized boolean stopVoiceTalk() {
        talking = false;
        talkStatus = false;
        return true;
    }

    public synchronized void setVoiceTalkStatus(boolean status) {
        talkStatus = talking && status;
    }

    public synchronized boolean isTalking() {
        return talkStatus;
    }

    /** Creates the (empty) record file; false when not playing or the file can't be made. */
    public synchronized boolean startLocalRecordWithFile(String path) {
        if (!playing) return false;
        File file = new File(path);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) return false;
            if (!file.exists() && !file.createNewFile()) return false;
        } catch (IOException e) {
            return false;
        }
        recordFile = file;
        return true;
    }

    public synchronized boolean stopLocalRecord() {
        boolean was = recordFile != null;
        recordFile = null;
        return was;
    }

    /** Bytes received so far: none, the stand-in sends no stream. */
    public long getStreamFlow() {
        return 0L;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Plays a recorded file from its start; like the player, it reports the first frame (message 205). */
    public synchronized boolean startPlayback(EZDeviceRecordFile file) {
        playing = true;
        playbackTime = file.getStartTime() == null ? null : (Calendar) file.getStartTime().clone();
        if (handler != null) handler.sendEmptyMessage(205);
        return true;
    }

    public synchronized boolean stopPlayback() {
        playing = false;
        return true;
    }

    public synchronized boolean pausePlayback() {
        playing = false;
        return true;
    }

    public synchronized boolean resumePlayback() {
        playing = true;
        return true;
    }

    public synchronized boolean seekPlayback(Calendar time) {
        playbackTime = (Calendar) time.clone();
        return true;
    }

    /** The time in the recording being played, null before playback. */
    public synchronized Calendar getOSDTime() {
        return playbackTime;
    }
}
