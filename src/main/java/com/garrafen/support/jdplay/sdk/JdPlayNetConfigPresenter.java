/*
 * Sends Wi-Fi credentials to a device as a sound wave, then waits for that device to come online.
 * sendNetConfig appends a short random token to the SSID and password, plays them through
 * SoundWaveSender and starts a 60-second timeout on a main-thread Handler. The device listener
 * then watches device state changes for an online device whose software random string contains
 * that token. The token field is shared state: a match, the timeout or exitNetConfig clears it,
 * which ends matching and makes the next send create a fresh token.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fenbefen.audio.SoundWaveSender;
import com.garrafen.support.jdplay.api.IJdPlayDeviceListener;
import com.garrafen.support.jdplay.api.JdPlay;
import com.garrafen.support.jdplay.api.data.JdDeviceInfo;

import java.util.List;
import java.util.Random;

public class JdPlayNetConfigPresenter implements JdPlayNetConfigContract.Presenter{
    private static final String TAG=JdPlayNetConfigPresenter.class.getSimpleName();
    private Context context;
    private JdPlayNetConfigContract.View view;
    private Handler timeoutHandler;
    private String netConfigToken;
    private SoundWaveSender soundWaveSender;
    public JdPlayNetConfigPresenter(Context context, JdPlayNetConfigContract.View view){
        this.context=context;
        this.view=view;
        soundWaveSender=new SoundWaveSender(7000,2,44100);
        // soundWaveListener is a field initializer, and those run before this constructor body, so
        // it is already non-null when it is registered here.
        soundWaveSender.setPlayListener(soundWaveListener);
        // The Handler is bound to the main looper, so the timeout and its view callback run on the
        // main thread.
        timeoutHandler=new Handler(this.context.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Message 1001 is due 60 seconds after the last send. Clearing the token here
                // stops a late device report from still counting as success.
                if(msg.what==1001){//请求超时
                    timeoutHandler.removeCallbacksAndMessages(null);
                    netConfigToken=null;
                    if(JdPlayNetConfigPresenter.this.view==null)return;
                    JdPlayNetConfigPresenter.this.view.onNetConfigFail(-2,"连接超时!");
                }
            }
        };
    }
    private IJdPlayDeviceListener deviceListener=new IJdPlayDeviceListener() {
        @Override
        public String onJoinGroup(int driver, int targetHub, String serviceTerminalList,
                                  String groupId) {
            return null;
        }

        @Override
        public void onLeaveGroup(int driver, int targetHub, String groupId, String description) {

        }

        @Override
        public void onCreateGroup(int driver, String groupId, String description) {

        }

        @Override
        public void onDevicesStateChange(List<JdDeviceInfo> deviceInfoList) {
            String softInfo;
            for (JdDeviceInfo deviceInfo : deviceInfoList){
                softInfo=deviceInfo.getSwRand();
                Log.d(TAG,"softInfo:"+softInfo);
                // Success needs a non-empty token that appears inside the device's software random
                // string, and an online status of 1. With token "aZ", a device reporting "xxaZ"
                // while online matches.
                if(!TextUtils.isEmpty(softInfo)&&!TextUtils.isEmpty(netConfigToken)&&softInfo.contains(netConfigToken)
                &&deviceInfo.getOnlineStatus()== 1){
                    //设备上线
                    timeoutHandler.removeCallbacksAndMessages(null);
                    JdPlay.getInstance().selectDevice(deviceInfo.getUuid());
                    // Clearing the token keeps later state changes for the same device from
                    // reporting success again, and break stops at the first matching device.
                    netConfigToken=null;
                    if(view!=null)view.onNetConfigSuccess(deviceInfo.getUuid());
                    break;
                }
            }
        }
    };
    /**
     * 播放声波状态监听
     */
    private SoundWaveSender.PlayListener soundWaveListener=new SoundWaveSender.PlayListener() {
        @Override
        public void onPlayStart(int i) {
            if(view==null)return;
            Log.v(TAG,"onPlayStart");
            view.onSoundWaveStart(i);
        }

        @Override
        public void onPlayEnd() {
            if(view==null)return;
            Log.v(TAG,"onPlayEnd");
            view.onSoundWaveEnd();
            // Stops the sender once playback has finished, after the view has been told.
            soundWaveSender.stop();
        }
    };

    /**
     * 生成指定长度的随机字符串
     */
    private static String generateToken(int line) {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < line; i++) {
            // Each character is picked from the 62 letters and digits, so a 2-character token has
            // 62 × 62 = 3844 possible values.
            buffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        }
        return buffer.toString();
    }
    @Override
    public void sendNetConfig(String ssid, String pwd) {
        String ssidStr = ssid + "\n";
        String pwdStr = pwd + "\n";
        // A token is created, and the device listener registered, only when none is pending, so
        // repeated sends during one attempt reuse the same token.
        if(TextUtils.isEmpty(netConfigToken)){
            netConfigToken = generateToken(2);
            JdPlay.getInstance().addDeviceListener(deviceListener);
        }
        // For ssid "Home", pwd "1234" and token "aZ", the payload is "Home\n1234\naZ".
        String sendStr= ssidStr + pwdStr + netConfigToken;
        Log.d(TAG,"sendNetConfig ssid:"+ssid);
        soundWaveSender.play(sendStr,true,1000);
        //设置请求超时
        timeoutHandler.removeMessages(1001);
        timeoutHandler.sendEmptyMessageDelayed(1001,60000L);
    }

    @Override
    public void exitNetConfig() {
        // Cancels only the timeout message and the playback; the view stays attached, so the
        // presenter can be used again.
        netConfigToken=null;
        timeoutHandler.removeMessages(1001);
        soundWaveSender.stop();
    }

    @Override
    public void destroy() {
        // Clears every pending message. Once view is null, the listeners' view checks turn any
        // later callback into a no-op.
        timeoutHandler.removeCallbacksAndMessages(null);
        soundWaveSender.stop();
        if(view!=null){
            view=null;
        }
    }
}
