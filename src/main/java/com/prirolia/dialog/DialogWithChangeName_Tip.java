/*
 * Shows an input dialog with two titles whose views are created again on every show rather than in
 * the constructor. The constructors only store the titles, the prefill text, the optional type and
 * the callback. show inflates the layout and applies the texts. It switches the field to decimal
 * number input when type is "priceType", wires cancel and confirm, and displays the dialog.
 * Confirm dismisses the dialog and passes the field text to the callback, or the stored content
 * when the field is empty.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirolia.system.R;

public class DialogWithChangeName_Tip {

    Context context;
    /**
     * Null until the first show. Each show replaces it with a new dialog, so the dismiss checks
     * only ever act on the latest one.
     */
    Dialog change_timerDialog;
    TextView txt_title, txt_title2;
    Button btn_cancel;
    Button btn_enter;
    EditText tv_change_name;
    String str_title, str_title2;
    /**
     * type defaults to empty, so the five-argument constructor leaves the input type unchanged.
     * content is both the prefill and the fallback value for the callback.
     */
    String content, type = "";
    public CallBackListener_ callbacklistener_;

    public DialogWithChangeName_Tip(Context context, String str_title, String str_title2, String content,
                                    CallBackListener_ callbacklistener_) {
        super();
        this.context = context;
        this.str_title = str_title;
        this.str_title2 = str_title2;
        this.content = content;
        this.callbacklistener_ = callbacklistener_;
    }

    public DialogWithChangeName_Tip(Context context, String str_title, String str_title2, String type, String content,
                                    CallBackListener_ callbacklistener_) {
        super();
        this.context = context;
        this.str_title = str_title;
        this.str_title2 = str_title2;
        this.type = type;
        this.content = content;
        this.callbacklistener_ = callbacklistener_;
    }

    /**
     * The prefill uses content, which an earlier confirm may have overwritten. Example: built with
     * "5" and confirmed with "7.5", the next show prefills "7.5".
     */
    public void show() {
        change_timerDialog = new Dialog(context, R.style.dialog);
        change_timerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = change_timerDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable());
        change_timerDialog.setContentView(R.layout.dialog_change_name_tip);
        txt_title = (TextView) change_timerDialog.findViewById(R.id.tv_change_name_title);
        txt_title2 = (TextView) change_timerDialog.findViewById(R.id.txt_title_2);
        btn_cancel = (Button) change_timerDialog.findViewById(R.id.btn_cancel);
        btn_enter = (Button) change_timerDialog.findViewById(R.id.btn_enter);
        tv_change_name = (EditText) change_timerDialog.findViewById(R.id.tv_change_name);
        txt_title.setText(str_title);
        txt_title2.setText(str_title2);
        // TextUtils.isEmpty covers a null type as well as the empty default, so equals is never
        // called on null.
        if(!TextUtils.isEmpty(type)) {
            if(type.equals("priceType")) {
                // Decimal numbers without the signed flag, so a minus sign cannot be typed.
                tv_change_name.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        }
        tv_change_name.setText(content);
        btn_cancel.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        if (change_timerDialog != null && change_timerDialog.isShowing()) {
                            change_timerDialog.dismiss();
                        }
                    }
                }
        );
        btn_enter.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        if (change_timerDialog != null && change_timerDialog.isShowing()) {
                            change_timerDialog.dismiss();
                        }
                        // An empty field keeps the previous content, so the callback gets the
                        // constructor value or the last confirmed text.
                        if (tv_change_name.getText().toString().length() > 0) {
                            content = tv_change_name.getText().toString();
                        }
                        callbacklistener_.callback(content);
                    }
                }
        );
        // Hides the platform title divider if one exists. A lookup that finds nothing, or one that
        // throws, leaves the dialog unchanged.
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = change_timerDialog.findViewById(divierId);
                if (divider != null) {
                    divider.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } catch (Exception e) {
            }
        }
        change_timerDialog.setCanceledOnTouchOutside(false);
        // Each call shows a new dialog, even if one from an earlier call is still visible.
        change_timerDialog.show();
    }

    public CallBackListener_ getCallbacklistener() {
        return callbacklistener_;
    }

    public void setCallbacklistener(CallBackListener_ callbacklistener_) {
        this.callbacklistener_ = callbacklistener_;
    }

    public interface CallBackListener_ {
        void callback(String content);
    }
}
