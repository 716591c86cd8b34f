/*
 * Drives cloud speech recognition with the iFlytek SpeechRecognizer, passes the final transcript
 * to the voice model, and relays the model's verdict to the view. Calls must run in order:
 * initSharePreference and init come before setVoiceStart, because setParam reads the preferences
 * and init creates the recognizer. Each listening session clears mIatResults and collects partial
 * results keyed by their sn field. On the last result it joins them and calls getResult. Volume
 * updates go straight to the view while listening.
 */
package com.prirolia.activities.voice.presenter;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.prirolia.activities.voice.model.IVoiceModelImpl;
import com.prirolia.activities.voice.model.m.IVoiceModel;
import com.prirolia.activities.voice.view.IVoiceView;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.util.SharePreferenceUtil;
import com.prirolia.config.iflytek.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VoicePresenter {

    public CallbackListener callbackListener;
    Context context;
    IVoiceView iVoiceView;
    IVoiceModel iVoiceModel;
    SharePreferenceUtil sPreferenceUtil;
    List<Device> deviceList=new ArrayList<>();
    List<SceneMode> sceneList =new ArrayList<>();
    SpeechRecognizer speechRecognizer;
    HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * A non-zero init code is only printed to standard output.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                System.out.println("初始化失败，错误码：" + code);
            }
        }
    };
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            iVoiceView.setVoiceValue(i);
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each callback carries one segment; its text is parsed out here and its sn value
            // becomes the segment key.
            String result = JsonParser.parseIatResult(results.getResultString());

            // If the JSON cannot be parsed, sn stays null and the segment is stored under the null
            // key.
            String sn = null;
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, result);

            // LinkedHashMap keeps insertion order, so the buffer rebuilds the whole transcript in
            // arrival order. A segment whose sn is already present replaces the older text in its
            // original position.
            final StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }

            // Only the last segment triggers the model, and the same full transcript is handed to
            // the view together with the outcome.
            if (isLast) {
                iVoiceModel.getResult(resultBuffer.toString(), sPreferenceUtil.getVoiceLanguage(),deviceList,sceneList, new CallbackListener() {
                    @Override
                    public void CallBack(String type, Device device, SceneMode scene) {
                        iVoiceView.sentCmd(resultBuffer.toString(),type,device,scene);
                    }
                });
            }
        }

        @Override
        public void onError(SpeechError speechError) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };
    public interface CallbackListener {
        void CallBack(String type, Device device, SceneMode scene);
    }

    public VoicePresenter(Context context,IVoiceView iVoiceView){
        this.context = context;
        this.iVoiceView=iVoiceView;
        // The model is always IVoiceModelImpl, and the view is called from the recognizer
        // callbacks.
        iVoiceModel=new IVoiceModelImpl();
    }
    public void initSharePreference(SharePreferenceUtil sPreferenceUtil){
        this.sPreferenceUtil=sPreferenceUtil;
    }

    public void init() {
        speechRecognizer = SpeechRecognizer.createRecognizer(context, initListener);
        // Devices and scenes are read here once and reused for every recognition.
        deviceList= GlobalData.getInfos();
        sceneList =GlobalData.sceneModes;
        iVoiceView.setWelcome();
    }

    public void setVoiceStart(){

        // Segments from the previous session are dropped so they are not prefixed to the new
        // transcript.
        mIatResults.clear();
        setParam();
        speechRecognizer.startListening(mRecognizerListener);
    }

    public void setVoiceStop(){
        speechRecognizer.stopListening();
    }

    /**
     * 参数设置
     *
     */
    public void setParam() {
        if (null==speechRecognizer){
            return;
        }
        // 清空参数
        speechRecognizer.setParameter("params", null);

        speechRecognizer.setParameter("engine_type", "cloud");

        speechRecognizer.setParameter("result_type", "json");

        String currentLanguage = sPreferenceUtil.getVoiceLanguage();

        // 设置语言
        if (currentLanguage.equals("en_us")) {
            speechRecognizer.setParameter("language", "en_us");
        } else {
            speechRecognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            speechRecognizer.setParameter("accent", currentLanguage);
        }

        // 设置语音前端点:静音超时时间
        speechRecognizer.setParameter("vad_bos", sPreferenceUtil.getVoiceVadbos());
        // 设置语音后端点:后端点静音检测时间
        speechRecognizer.setParameter("vad_eos", sPreferenceUtil.getVoiceVadeos());
        // 设置标点符号
        speechRecognizer.setParameter("asr_ptt", sPreferenceUtil.getVoicePunc());


    }

    /**
     * cancel stops any running session before destroy releases the recognizer, and nothing happens
     * if init never ran.
     */
    public void onDestroy() {
        if (null != speechRecognizer) {
            // 退出时释放连接
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

}
