/*
 * Settings screen for four voice options stored in MyApplication.sPreferenceUtil: language,
 * punctuation, and front and back timeouts. On create, the four stored strings are read into
 * fields and rendered into labels. Each row click builds its dialog on first use and reuses it
 * afterwards, first updating it with the current value. A dialog callback saves the preference,
 * updates the cached field and its label, and sets RESULT_OK. That result is what makes
 * Voice_MainAcitivty re-initialise its presenter.
 */
package com.prirolia.activities.voice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.dialog.DialogWithChangeVoiceBackTimeOut;
import com.prirolia.dialog.DialogWithChangeVoiceFrontTimeOut;
import com.prirolia.dialog.DialogWithCheckVoiceLanguageSettiing;
import com.prirolia.dialog.DialogWithCheckVoicePunctuationSettiing;
import com.prirolia.system.R;
import com.prirolia.util.MyApplication;

public class Voice_SettingActivity extends ParActivity implements View.OnClickListener {
    private TextView txt_language,txt_punctuation,txt_front_timeout,txt_back_timeout;
    private Context context = this;
    /**
     * Cached copies of the stored values. They drive the labels and are passed to the dialogs as
     * the current selection.
     */
    private String str_language;
    private String str_punctuation;
    /**
     * The dialog fields stay null until their row is first clicked, and the same instance is shown
     * on every later click.
     */
    private DialogWithCheckVoiceLanguageSettiing dialogWithCheckVoiceLanguageSettiing;
    private DialogWithCheckVoicePunctuationSettiing dialogWithCheckVoicePunctuationSettiing;
    private String str_front_timeout;
    private String str_back_timeout;
    private DialogWithChangeVoiceFrontTimeOut dialogWithChangeVoiceFrontTimeOut;
    private DialogWithChangeVoiceBackTimeOut dialogWithChangeVoiceBackTimeOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_setting);
        findView();
        initData();
    }

    private void findView(){
        txt_language = (TextView) findViewById(R.id.txt_language);
        txt_punctuation = (TextView) findViewById(R.id.txt_punctuation);
        txt_front_timeout = (TextView) findViewById(R.id.txt_front_timeout);
        txt_back_timeout = (TextView) findViewById(R.id.txt_back_timeout);

    }

    private void initData(){
        // getVoiceVadbos feeds the front timeout field and getVoiceVadeos the back timeout field.
        // The setters in the callbacks write them back in the same pairing.
        str_language = MyApplication.sPreferenceUtil.getVoiceLanguage();
        str_punctuation = MyApplication.sPreferenceUtil.getVoicePunc();
        str_front_timeout = MyApplication.sPreferenceUtil.getVoiceVadbos();
        str_back_timeout = MyApplication.sPreferenceUtil.getVoiceVadeos();
        setLanguage();
        setPunctuation();
        // Timeouts are shown with an "ms" suffix, so a stored "4000" displays as "4000ms".
        txt_front_timeout.setText(str_front_timeout+"ms");
        txt_back_timeout.setText(str_back_timeout+"ms");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_return:
                // Finishing keeps any RESULT_OK set by an earlier save. If nothing was saved, the
                // caller sees the default result and does not re-initialise.
                finish();
                break;
            case R.id.layout_language:
                // The first click builds the dialog with the current value and a callback. Later
                // clicks only push the latest cached value into the existing dialog before showing
                // it.
                if(dialogWithCheckVoiceLanguageSettiing==null){
                    dialogWithCheckVoiceLanguageSettiing = new DialogWithCheckVoiceLanguageSettiing(context,str_language);
                    dialogWithCheckVoiceLanguageSettiing.setCallBackListener(new DialogWithCheckVoiceLanguageSettiing.CallBackListener() {
                        @Override
                        public void CallBack(String language) {
                            MyApplication.sPreferenceUtil.setVoiceLanguage(language);
                            str_language = language;
                            setLanguage();
                            // Marks the result so the voice screen's onActivityResult re-runs
                            // presenter init when this screen closes.
                            setResult(RESULT_OK);
                        }
                    });
                }else{
                    dialogWithCheckVoiceLanguageSettiing.setStr_language(str_language);
                }
                dialogWithCheckVoiceLanguageSettiing.show();
                break;
            case R.id.layout_punctuation:
                if(dialogWithCheckVoicePunctuationSettiing==null){
                    dialogWithCheckVoicePunctuationSettiing = new DialogWithCheckVoicePunctuationSettiing(context,str_punctuation);
                    dialogWithCheckVoicePunctuationSettiing.setCallBackListener(new DialogWithCheckVoicePunctuationSettiing.CallBackListener() {
                        @Override
                        public void CallBack(String punctuation) {
                            MyApplication.sPreferenceUtil.setVoicePunc(punctuation);
                            str_punctuation = punctuation;
                            setPunctuation();
                            setResult(RESULT_OK);
                        }
                    });
                }else{
                    dialogWithCheckVoicePunctuationSettiing.setStr_punctuation(str_punctuation);
                }
                dialogWithCheckVoicePunctuationSettiing.show();
                break;
            case R.id.layout_front_timeout:
                if(dialogWithChangeVoiceFrontTimeOut==null){
                    dialogWithChangeVoiceFrontTimeOut = new DialogWithChangeVoiceFrontTimeOut(context,str_front_timeout);
                    dialogWithChangeVoiceFrontTimeOut.setCallBackListener(new DialogWithChangeVoiceFrontTimeOut.CallBackListener() {
                        @Override
                        public void CallBack(String str_timeout) {
                            MyApplication.sPreferenceUtil.setVoiceVadbose(str_timeout);
                            str_front_timeout = str_timeout;
                            txt_front_timeout.setText(str_front_timeout+"ms");
                            setResult(RESULT_OK);
                        }
                    });
                }else{
                    dialogWithChangeVoiceFrontTimeOut.setStr_front_timeout(str_front_timeout);
                }
                dialogWithChangeVoiceFrontTimeOut.show();
                break;
            case R.id.layout_back_timeout:
                if(dialogWithChangeVoiceBackTimeOut ==null){
                    dialogWithChangeVoiceBackTimeOut = new DialogWithChangeVoiceBackTimeOut(context,str_back_timeout);
                    dialogWithChangeVoiceBackTimeOut.setCallBackListener(new DialogWithChangeVoiceBackTimeOut.CallBackListener() {
                        @Override
                        public void CallBack(String str_timeout) {
                            // The back timeout is saved through setgetVoiceVadeos, the counterpart
                            // of the getVoiceVadeos read in initData.
                            MyApplication.sPreferenceUtil.setgetVoiceVadeos(str_timeout);
                            str_back_timeout = str_timeout;
                            txt_back_timeout.setText(str_back_timeout+"ms");
                            setResult(RESULT_OK);
                        }
                    });
                }else{
                    dialogWithChangeVoiceBackTimeOut.setStr_back_timeout(str_back_timeout);
                }
                dialogWithChangeVoiceBackTimeOut.show();
                break;
        }
    }

    private void setLanguage(){
        // Any value other than "cantonese", including an unrecognised one, shows the mandarin
        // label. str_language must be non-null.
        if(str_language.equals("cantonese")){
            txt_language.setText(context.getResources().getString(R.string.cantonese));
        }else{
            txt_language.setText(context.getResources().getString(R.string.mandarin));
        }
    }

    private void setPunctuation(){
        // Only the exact string "1" shows the punctuation-on label; every other value shows the
        // off label.
        if(str_punctuation.equals("1")){
            txt_punctuation.setText(context.getResources().getString(R.string.has_punctuation));
        }else{
            txt_punctuation.setText(context.getResources().getString(R.string.not_punctuation));
        }
    }
}
