/*
 * Registers a phone-number account with a remote registration service and reports the resulting
 * mobile number and user id through a listener. register fills a content bean from the phone, the
 * password and the current time, then wraps it with app identifiers and a protocol version. It
 * serializes the wrapper with Gson and sends it as an asynchronous JSON POST. A network error
 * reports two nulls. A response with error code "0004" has its content decrypted with PBEStrategy
 * and reported with the original phone. Any other code is parsed as a full result whose content
 * supplies mobile and id.
 */
package com.prirolia.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolia.bean.XiaoZhiRegisterBean;
import com.prirolia.bean.XiaoZhiRegisterContentBean;
import com.prirolia.bean.XiaoZhiRegisterErrorResultBean;
import com.prirolia.bean.XiaoZhiRegisterResultBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

//小智注册 (把账号注册到小智平台中，并回调返回的用户ID)
public class XiaoZhiRegisterUtil {

    /**
     * register reports through its own parameter of the same name, which shadows this field inside
     * that method.
     */
    public CallBackListener callBackListener;
    private String baseUrl = "https://smart.smallzhi.com/smart/appUser/reg?";


    /**
     * Receives the registration outcome; both arguments are null when the request fails before a
     * response arrives.
     */
    public interface CallBackListener{
        void CallBack(String mobile, String id);
    }

    public void register(final String phone, String password, final CallBackListener callBackListener) {

        XiaoZhiRegisterBean registerParams = new XiaoZhiRegisterBean();
        XiaoZhiRegisterContentBean registerContentParams = new XiaoZhiRegisterContentBean();

        // 补齐到6位的密码只保存在局部变量中，提交的仍是原密码
        int count = password.length();
        // Example: for "abc" the loop runs while count goes 3, 4, 5, giving the local copy
        // "abc000".
        if (password.length() < 6) {
            String paddedPassword = password;
            while (count < 6) {
                paddedPassword = paddedPassword + "0";
                count++;
            }
        }

        registerContentParams.setMobile(phone);
        // The phone number doubles as mobile, origin and login name.
        registerContentParams.setOrigin(phone);
        registerContentParams.setPassword(password);
        registerContentParams.setOfLoginName(phone);
        registerContentParams.setEmail("");

        // Each field calls dateToStamp separately, so the two values can differ by 1000 ms if a
        // second boundary passes between the calls.
        registerContentParams.setCreateTime(dateToStamp());
        registerContentParams.setRegTime(dateToStamp());
        registerContentParams.setType("1");
        registerContentParams.setStatus("0");

        // These salt and password strings are the same values later passed to PBEStrategy.decode
        // for a "0004" reply.
        registerContentParams.setSaltStr("YOUR_PBE_SALT");
        registerContentParams.setPassWordStr("YOUR_PBE_PASSWORD");

        registerParams.setAppId("YOUR_APP_ID");
        registerParams.setRootId("YOUR_ROOT_ID");
        registerParams.setProtocolVersion("1.0.0.0");
        registerParams.setContent(registerContentParams);


        // The request is asynchronous, so register returns before either callback runs; results
        // are only available through the listener.
        OkHttpUtils.postString()
                .url(baseUrl)
                .content(new Gson().toJson(registerParams))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Transport or HTTP failure: the listener gets null for both mobile and
                        // id.
                        callBackListener.CallBack(null,null);
                    }

                    @Override
                    public void onResponse(final String response) {
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "errorCode" is absent; that is
                            // caught below and the listener is not called.
                            if (jsonObject.getString("errorCode").equals("0004")) {
                                Type Type = new TypeToken<XiaoZhiRegisterErrorResultBean>() {}.getType();
                                XiaoZhiRegisterErrorResultBean re = gson.fromJson(response, Type);
                                String content = re.getContent();
                                // The decrypted text is passed to the listener as the id, paired
                                // with the phone that was submitted.
                                String reuslt = PBEStrategy.decode(content, "YOUR_PBE_PASSWORD", "YOUR_PBE_SALT");
                                System.err.println("小智解密出来的结果：" + reuslt);

                                callBackListener.CallBack(phone,reuslt);
                            } else {
                                Type type = new TypeToken<XiaoZhiRegisterResultBean>() {}.getType();
                                XiaoZhiRegisterResultBean re = gson.fromJson(response, type);
                                XiaoZhiRegisterContentBean rc = re.getContent();
                                // Every other error code, success included, is read as a result
                                // bean whose content carries the mobile and id from the server.
                                callBackListener.CallBack(rc.getMobile(),rc.getId());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 当前时间转时间戳
     */
    public String dateToStamp() {
        // Formatting to whole seconds and parsing back drops the milliseconds, so 12:00:00.789
        // becomes the epoch value for 12:00:00.000, returned as a decimal string.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(date);
        try {
            // If parsing fails, date keeps the current instant with its milliseconds.
            date = simpleDateFormat.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long ts = date.getTime();
        return String.valueOf(ts);
    }


}
