/*
 * Shows a centered, title-less dialog with a title, a message, a third text line and two buttons,
 * all labelled from the constructor arguments. Tapping the left button sends "L" and the right one
 * sends "R" to the UpdataListener, and then the dialog closes. The listener is given in the
 * constructor and can be replaced with setUpDataListener before a tap. Closing with the back key
 * or an outside tap sends nothing.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.system.R;

public class DialogWithCheckHeaterType {

    Context context;
    public UpdataListener upDataListener;
    Dialog dialog;
    String title, msg, blood, str_L, str_R;

    public DialogWithCheckHeaterType(Context context, String title, String msg, String blood, String str_L, String str_R, UpdataListener upDataListener) {
        this.context = context;
        this.upDataListener = upDataListener;
        this.title = title;
        this.msg = msg;
        this.blood = blood;
        this.str_L = str_L;
        this.str_R = str_R;
    }

    public void show() {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // Must run before setContentView, since window features cannot be requested once content
        // is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        ColorDrawable dw = new ColorDrawable();
        window.setBackgroundDrawable(dw);

        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_check_heater_type, null);

        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        TextView txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        TextView txt_blood = (TextView) view.findViewById(R.id.txt_blood);
        // The left button is the layout's cancel view and the right one its enter view, so "L" and
        // "R" map to those two views.
        Button btn_L = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_R = (Button) view.findViewById(R.id.btn_enter);

        txt_title.setText(title);
        txt_msg.setText(msg);
        txt_blood.setText(blood);
        btn_L.setText(str_L);
        btn_R.setText(str_R);

        btn_R.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The listener is called before, and regardless of, the isShowing check, so every
                // click that reaches this handler produces a callback.
                upDataListener.callbacks("R");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        btn_L.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                upDataListener.callbacks("L");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        window.setContentView(view);

        // Cancelling is allowed, and no cancel listener is set, so a cancelled dialog reports no
        // choice.
        dialog.setCancelable(true);

        // Finds the platform title divider by name and makes it transparent when present. Failures
        // are caught and ignored so showing continues.
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                int titleDividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
                @SuppressWarnings("deprecation")
                View titleDivider = dialog.findViewById(titleDividerId);
                if (titleDivider != null) {
                    titleDivider.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } catch (Exception e) {
            }
        }

        dialog.show();

    }

    public UpdataListener getUpDataListener() {
        return upDataListener;
    }

    public void setUpDataListener(UpdataListener upDataListener) {
        this.upDataListener = upDataListener;
    }

    public interface UpdataListener {
        public void callbacks(String type);
    }

}
