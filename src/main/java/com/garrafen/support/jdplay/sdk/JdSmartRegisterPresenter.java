/*
 * Registers accounts through JdPlayRequest command 90 and reports the result to the register View.
 * The two-argument register serves only one vendor value: it derives an email from the phone
 * number and a password from that email, then calls the four-argument form. Passwords come from
 * createEmailPwd, an MD5 hex digest of the email plus a fixed suffix, computed with one static
 * MessageDigest. A reply code of exactly 0 is success, and local failures use -3, -2 and -1.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;
import android.util.Log;

import com.garrafen.support.jdplay.R;
import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.request.JdplayCallback;
import com.garrafen.support.jdplay.request.JdPlayRequest;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class JdSmartRegisterPresenter implements JdSmartRegisterContract.Presenter {
    private Context context;
    private JdSmartRegisterContract.View view;
    private String timeoutMessage;
    private String operationFailMessage;
    private String deviceOffMessage;
    public JdSmartRegisterPresenter(Context context, JdSmartRegisterContract.View view){
        this.context=context;
        this.view=view;
        timeoutMessage= context.getResources().getString(R.string.ontime_out);
        operationFailMessage= this.context.getResources().getString(R.string.onoperation_fail);
        deviceOffMessage= this.context.getResources().getString(R.string.on_device_off);
    }

    @Override
    public void register(String vendor, String phone) {
        // Any other vendor, including null, fails at once with code -1, and no request is sent.
        if("midea".equals(vendor)){
            String email=phone+"_user@acme.example";
            // The password depends only on the email, so the same phone always yields the same
            // credentials, and they can be recomputed later.
            String pwd=createEmailPwd(email);
            register(vendor,email,pwd,email);
        }else{
            if(view==null)return;
            view.onRegisterFail(-1,"非Acme,暂不支持此方式注册");
        }
    }

    @Override
    public void register(String vendor, String email, String pwd, String nickName) {
        try {
            JSONObject params=new JSONObject();
            params.put("vendor", vendor);
            params.put("email", email);
            params.put("pwd", pwd);
            params.put("nickName", nickName);
            JdPlayRequest request=new JdPlayRequest(1, 90, params.toString(), new JdplayCallback() {
                @Override
                public void onSuccess(JdplayEvent event) {
                    if(view==null)return;
                    // Only code 0 counts as success. The email and password captured from the call
                    // are returned so the View can keep them.
                    if(event.getCode()!=0)view.onRegisterFail(event.getCode(),event.getData());
                    else view.onRegisterSuccess(email,pwd);
                }

                @Override
                public void onDeviceDisConnected() {
                    if(view==null)return;
                    view.onRegisterFail(-3,deviceOffMessage);
                }

                @Override
                public void onTimeOut() {
                    if(view==null)return;
                    view.onRegisterFail(-2,timeoutMessage);
                }

                @Override
                public void onFail() {
                    if(view==null)return;
                    view.onRegisterFail(-1,operationFailMessage);
                }
            });
            request.send();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 创建一个固定的密码
     */
    public static String createEmailPwd(String email){
        Log.d("createEmailPwd","createEmailPwd:"+email);
        // The result is deterministic: equal emails give equal 32-character lowercase hex
        // passwords.
        return md5(email+"PASSWORD_SALT_PLACEHOLDER");
    }
    private static MessageDigest md5Digest;
    static {
        try {
            // If MD5 is unavailable, the error is printed and md5Digest stays null.
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String md5(String buffer) {
        // digest() resets the shared digest after each call, so successive md5 calls don't mix
        // their inputs.
        md5Digest.update(buffer.getBytes(Charset.forName("UTF-8")));
        return toHex(md5Digest.digest());
    }
    private static String toHex(byte[] buffer) {
        StringBuilder hexString = new StringBuilder("");
        if (buffer != null && buffer.length > 0) {
            for (int i = 0; i < buffer.length; i++) {
                // Masking with 0xFF turns a signed byte into 0–255; for example, -1 becomes 255,
                // which gives "ff".
                String hex = Integer.toHexString(buffer[i] & 0xFF);
                // Pads single-digit values so each byte takes two characters: 10 gives "a", which
                // is written as "0a".
                if (hex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(hex);
            }
            return hexString.toString();
        }
        // A null or empty array gives null rather than an empty string.
        return null;
    }

    @Override
    public void destroy() {
        if(view!=null){
            view=null;
        }
    }
}
