/*
 * Wraps a centered dialog without a title that shows a sweep result in one of two visual states.
 * The constructor inflates the layout and looks up every view, so the mode setters and
 * setContentView work before show. setErrorMode shows the content area, the error button row and
 * the title. setDebuggingMode clears and hides the content and shows the success button and
 * success view instead. show applies the title, wires the buttons and displays the dialog; only
 * the enter button reports back through the callback interface.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.system.R;

public class DialogSweepfloorState {

    Context context;
    /**
     * The same instance is used by show and dismiss, so the wrapper can be shown again after
     * dismissal.
     */
    Dialog error_modeDialog;
    TextView txt_title;
    Button btn_cancel;
    Button btn_enter;
    /**
     * Applied to the title view only in show, not in the constructor.
     */
    String str_title;
    String content;
    /**
     * Called only from the enter button, so it must be non-null by the time that button is
     * clicked.
     */
    public CallBackListener_ callbacklistener_;
    private final ImageView img_icon_state;
    private LinearLayout ll_content;
    //错误模式下展示
    private final LinearLayout ll_error_btn;
    //debug模式下展示
    private final Button btn_succes;
    private final LinearLayout ll_success_view;
    /**
     * Spacer that is visible only in debugging mode, where the title is hidden.
     */
    private final View v_empty;

    public DialogSweepfloorState(Context context, String str_title, CallBackListener_ callbacklistener_) {
        this.context = context;
        this.str_title = str_title;
        this.callbacklistener_ = callbacklistener_;
        error_modeDialog = new Dialog(context, R.style.dialog);
        error_modeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = error_modeDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable());
        error_modeDialog.setContentView(R.layout.view_dialog_with_sweepfloor_state);

        txt_title = (TextView) error_modeDialog.findViewById(R.id.tv_name_title);
        btn_cancel = (Button) error_modeDialog.findViewById(R.id.btn_cancel);
        btn_enter = (Button) error_modeDialog.findViewById(R.id.btn_enter);
        ll_content = (LinearLayout) error_modeDialog.findViewById(R.id.ll_content);
        img_icon_state = (ImageView) error_modeDialog.findViewById(R.id.img_icon_state);

        ll_error_btn = (LinearLayout) error_modeDialog.findViewById(R.id.ll_error_btn);
        btn_succes = (Button) error_modeDialog.findViewById(R.id.btn_succes);
        ll_success_view = (LinearLayout) error_modeDialog.findViewById(R.id.ll_success_view);
        v_empty = error_modeDialog.findViewById(R.id.v_empty);
    }

    /**
     * 错误模式：显示内容与错误按钮，隐藏成功视图
     */
    public void setErrorMode() {
        // Sets every toggled view explicitly, so it fully reverses a previous setDebuggingMode.
        // Content views removed by that mode are not restored, though.
        img_icon_state.setImageResource(R.drawable.ic_sweepfloor_error);
        ll_content.setVisibility(View.VISIBLE);
        ll_error_btn.setVisibility(View.VISIBLE);
        btn_succes.setVisibility(View.GONE);
        ll_success_view.setVisibility(View.GONE);
        txt_title.setVisibility(View.VISIBLE);
        v_empty.setVisibility(View.GONE);
    }

    public void setDebuggingMode() {
        img_icon_state.setImageResource(R.drawable.ic_sweepfloor_success);
        if (ll_content != null) {
            // Removes content added for error mode, so switching back to error mode needs
            // setContentView again.
            ll_content.removeAllViews();
        }
        ll_content.setVisibility(View.GONE);
        ll_error_btn.setVisibility(View.GONE);
        btn_succes.setVisibility(View.VISIBLE);
        ll_success_view.setVisibility(View.VISIBLE);
        txt_title.setVisibility(View.GONE);
        v_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Listeners are reassigned on every call and replace the previous ones. The cancel and success
     * buttons only dismiss.
     */
    public void show() {
        txt_title.setText(str_title);
        btn_cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (error_modeDialog != null && error_modeDialog.isShowing()) {
                            error_modeDialog.dismiss();
                        }
                    }
                }
        );
        btn_enter.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (error_modeDialog != null && error_modeDialog.isShowing()) {
                            error_modeDialog.dismiss();
                        }
                        // Dismissal happens before the callback, so the callback runs with this
                        // dialog already closing.
                        callbacklistener_.callback();
                    }
                }
        );
        btn_succes.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (error_modeDialog != null && error_modeDialog.isShowing()) {
                            error_modeDialog.dismiss();
                        }
                    }
                }
        );

        // Looks up the platform title divider by its fully qualified name; getIdentifier returns 0
        // when no such resource exists. Any exception is caught, so the dialog still appears.
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                int divierId = context.getResources()
                        .getIdentifier("android:id/titleDivider", null, null);//获取分割线的资源ID
                View divider = error_modeDialog.findViewById(divierId);//根据ID得到对应的View
                if (divider != null) {
                    divider.setBackgroundColor(Color.parseColor("#00000000"));//设置分割线的颜色
                }

                // 可以使用同样的办法获得Title 等对应的View，进而修改其属性
            } catch (Exception e) {
            }
        }
        // Only outside touches are blocked here; cancelable stays at the Dialog default, so the
        // back key can still close it.
        error_modeDialog.setCanceledOnTouchOutside(false);
        // The guard stops Dialog.show from running on a dialog that is already visible, while the
        // title and listeners are still refreshed.
        if (!error_modeDialog.isShowing()) {
            error_modeDialog.show();
        }
    }

    public void dismiss() {
        error_modeDialog.dismiss();
    }

    /**
     * Appends to the content area. Views accumulate across calls until clearView or
     * setDebuggingMode removes them.
     */
    public void setContentView(View view) {
        if (ll_content != null) {
            ll_content.addView(view);
        }
    }

    public void clearView() {
        if (ll_content != null) {
            ll_content.removeAllViews();
        }
    }

    public CallBackListener_ getCallbacklistener() {
        return callbacklistener_;
    }

    public void setCallbacklistener(CallBackListener_ callbacklistener_) {
        this.callbacklistener_ = callbacklistener_;
    }

    public interface CallBackListener_ {
        void callback();
    }
}
