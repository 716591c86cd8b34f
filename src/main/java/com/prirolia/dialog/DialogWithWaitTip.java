/*
 * Shows a centered, untitled, cancelable wait dialog with a message and an icon that spins while
 * waiting and can switch to a still check mark once work is done. Both constructors build the
 * dialog at once through init(), so the text and icon can be changed before or after show().
 * cancel() stops the spin and dismisses the dialog. Each dismissal, including one from the back
 * key, runs the dismiss listener, which calls the optional CallBackListener held in the field at
 * that moment.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.system.R;

public class DialogWithWaitTip {

    private Dialog dialog;
    Context context;
    private TextView txt;
    private ImageView img;
    private String str_content;
    /**
     * Spin animation for the loading icon; setImage(false) loads it when it is still null and
     * restarts it on each call.
     */
    private Animation hyperspaceJumpAnimation;
    public CallBackListener callBackListener;

    public DialogWithWaitTip(Context context, String str_content) {
        this.context = context;
        this.str_content = str_content;
        init();
    }

    public DialogWithWaitTip(Context context, String str_content, CallBackListener callBackListener) {
        this.context = context;
        this.str_content = str_content;
        this.callBackListener = callBackListener;
        init();
    }

    public void init() {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_wait_tip, null);
        img = (ImageView) view.findViewById(R.id.img);
        txt = (TextView) view.findViewById(R.id.txt);
        seText(str_content);
        // Starts in the waiting state, with the loading icon shown and the spin running.
        setImage(false);

        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        img.startAnimation(hyperspaceJumpAnimation);

        window.setContentView(view);
        dialog.setCancelable(true);

        // make the system title divider transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                @SuppressWarnings("ResourceType") int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = dialog.findViewById(dividerId);
                if (divider != null)
                    divider.setBackgroundColor(Color.parseColor("#00000000"));
            } catch (Exception e) {
            }
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The field is read at dismissal time, so a listener set later through
                // setCallBackListener still gets called.
                if (callBackListener != null) {
                    callBackListener.CallBack();
                }
            }
        });
    }

    public void show() {
        // Makes show() a no-op instead of a crash when there is no context or dialog.
        if (context == null || dialog == null) return;
        dialog.show();
    }

    public void seText(String text) {
        // Does nothing if the layout had no view with R.id.txt.
        if (txt == null) return;
        txt.setText(text);
    }

    public void setImage(Boolean isOk) {
        if (img == null)
            return;
        // Any running spin is stopped first, so the check mark is shown still and the loading icon
        // restarts its animation from the beginning.
        img.clearAnimation();
        if (isOk) {
            img.setImageResource(R.drawable.check);
        } else {
            img.setImageResource(R.drawable.loading_icon);
            if (hyperspaceJumpAnimation == null) {
                hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
            }
            img.startAnimation(hyperspaceJumpAnimation);
        }
    }

    public void cancel() {
        // The spin is stopped even when the dialog is not showing. A real dismissal then fires the
        // dismiss listener and thus the callback.
        if (img != null) {
            img.clearAnimation();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Boolean isNull() {
        // Both constructors call init(), so this is normally false once the object exists.
        if (dialog == null) {
            return true;
        } else {
            return false;
        }
    }

    public void setCancelable(Boolean cancelable) {
        // Takes effect only while the dialog is showing. Calls made before show() are ignored, and
        // the true set in init() stays.
        if (dialog != null && dialog.isShowing()) {
            dialog.setCancelable(cancelable);
        }
    }


    public void setCanceledOnTouchOutside(Boolean canceledOnTouchOutside) {
        // Like setCancelable, this is ignored unless the dialog is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }


    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public interface CallBackListener {
        void CallBack();
    }

}
