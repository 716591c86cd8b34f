/*
 * Builds a centered single-button message dialog without a title at construction time, so the
 * title, message and button setters can be called before show. The button first notifies the
 * optional listener and then dismisses the dialog. init applies the message passed to the
 * constructor; the one-argument constructor leaves the layout's own text.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.system.R;

public class DialogWithCancel {
    Dialog dialog;
    Context context;
    private String msg;
    private CallBackListener callBackListener;
    private Button btn_enter;
    private TextView txt_title, tView;

    public DialogWithCancel(Context context, String msg) {
        this.context = context;
        this.msg = msg;
        init();

    }

    public DialogWithCancel(Context context) {
        this.context = context;
        init();

    }

    /**
     * FEATURE_NO_TITLE must be requested before content is set on the window, so it comes first.
     * msg is read here, which is why the two-argument constructor assigns it before calling init.
     */
    private void init() {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_ok_and_cancel_close, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        tView = (TextView) view.findViewById(R.id.txt_msg);
        btn_enter = (Button) view.findViewById(R.id.btn_enter);
        if (msg != null) {
            tView.setText(msg);
        }

        ((Button) view.findViewById(R.id.btn_enter)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before dismissal. With no listener set, the button just closes
                // the dialog.
                if (callBackListener != null) callBackListener.CallBack();
                if ((dialog != null) && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });


        window.setContentView(view);
        // The back key closes the dialog; setIsCancelable can turn this off.
        dialog.setCancelable(true);
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);//获取分割线的资源ID
                View divider = dialog.findViewById(divierId);//根据ID得到对应的View
                if (divider != null) {
                    divider.setBackgroundColor(Color.parseColor("#00000000"));//设置分割线的颜色
                }

                // 可以使用同样的办法获得Title 等对应的View，进而修改其属性
            } catch (Exception e) {
            }
        }
    }


    public void show() {
        dialog.show();
    }

    public void setTitle(String title) {
        txt_title.setText(title);
    }

    public void setBtnName(String name) {
        btn_enter.setText(name);
    }

    public void setBtnTextColor(int textColor) {
        btn_enter.setTextColor(textColor);
    }

    /**
     * Unlike the constructor message, this also applies fixed pixel padding (30 horizontal, 50
     * vertical, raw pixels rather than dp) and left alignment.
     */
    public void setMsg(String msg) {
        tView.setText(msg);
        tView.setPadding(30, 50, 30, 50);
        tView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setIsCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
    }


    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public interface CallBackListener {
        public void CallBack();
    }
}
