/*
 * Wraps a centered dialog with an editable text field, built right away by init in the
 * constructor. The field starts with the old value and the title comes from the constructor;
 * setTitle and setContent can update both later. Confirming dismisses the dialog and passes the
 * chosen text to the callback, while cancelling only dismisses it.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirolia.system.R;

public class DialogWithChangeName {

    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private Button btn_cancel;
    private Button btn_enter;
    private EditText tv_change_name;
    private String str_title;
    /**
     * The value given to the callback: the field text if it is non-empty, otherwise the last
     * setContent value, or null if setContent was never called.
     */
    private String content;
    /**
     * Only used to prefill the field in init; it is not the fallback when the field is left empty.
     */
    private String oldcontent;
    public CallBackListener_ callbacklistener_;

    public DialogWithChangeName(Context context, String str_title, String oldcontent, CallBackListener_ callbacklistener_) {
        super();
        this.context = context;
        this.str_title = str_title;
        this.oldcontent = oldcontent;
        this.callbacklistener_ = callbacklistener_;
        init();
    }

    /**
     * Creates a new Dialog on each call. Calling it again replaces the dialog and its views, and
     * show then acts only on the newest one.
     */
    public void init() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(R.layout.change_name_dialog);
        txt_title = (TextView) dialog.findViewById(R.id.tv_change_name_title);
        btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_enter = (Button) dialog.findViewById(R.id.btn_enter);
        tv_change_name = (EditText) dialog.findViewById(R.id.tv_change_name);
        tv_change_name.setText(oldcontent);
        txt_title.setText(str_title);
        btn_cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
        );
        btn_enter.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Example: with the field cleared and setContent("Room") called earlier,
                        // the callback gets "Room"; without any setContent call it gets null.
                        if (tv_change_name.getText().toString().length() > 0) {
                            content = tv_change_name.getText().toString();
                        }
                        // Called on every confirm, so a listener must be set by then.
                        callbacklistener_.callback(content);
                    }
                }
        );
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                int divierId = context.getResources()
                        .getIdentifier("android:id/titleDivider", null, null);//获取分割线的资源ID
                View divider = dialog.findViewById(divierId);//根据ID得到对应的View
                if (divider != null) {
                    divider.setBackgroundColor(Color.parseColor("#00000000"));//设置分割线的颜色
                }

                // 可以使用同样的办法获得Title 等对应的View，进而修改其属性
            } catch (Exception e) {
            }
        }
        // Outside taps do not close the dialog; the back key still can.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        dialog.show();
    }

    public void setTitle(String str_title) {
        this.str_title = str_title;
        if ((dialog != null) && (txt_title != null)) {
            txt_title.setText(str_title);
        }
    }

    /**
     * Besides refreshing the field, this sets the fallback value that is passed when the field is
     * empty on confirm.
     */
    public void setContent(String content) {
        this.content = content;
        if ((dialog != null) && (tv_change_name != null)) {
            tv_change_name.setText(content);
        }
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
