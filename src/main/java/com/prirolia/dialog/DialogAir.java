/*
 * Bottom dialog that lists rows of an icon and a label inside a container. onCreate inflates the
 * layout, finds the title and the container, and pins the window at the bottom at full width.
 * setTitle and setView work only after onCreate has run: before then their views are null, so
 * setTitle does nothing and setView returns null. setView returns each row it builds, and
 * getLayout_contain exposes the container.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.system.R;
import com.prirolia.util.Utils;

public class DialogAir extends Dialog {
    private TextView tv_title;
    private LinearLayout layout_contain;
    private Context context;

    public DialogAir(Context context) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_air);
        initView();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window is full width and as tall as its
        // content.
        lp.width = -1;
        lp.height = -2;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        layout_contain = findViewById(R.id.layout_contain);
    }

    public void setTitle(String title) {
        if (null != tv_title) {
            tv_title.setText(title);
        }
    }

    /**
     * Builds one centered row, icon first and then label, and appends it to the container. A zero
     * icon id or empty text returns null and adds nothing.
     */
    public LinearLayout setView(int icon, String str) {
        if (icon == 0 || TextUtils.isEmpty(str)) {
            return null;
        }
        if (null != layout_contain) {
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            ImageView img = new ImageView(context);
            TextView textView = new TextView(context);
            img.setImageResource(icon);
            img.setScaleType(ImageView.ScaleType.CENTER);
            textView.setText(str);
            // The size is set in raw pixels, converted from 5.5 sp by Utils.sp2px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(5.5f));
            // A color state list lets the label color follow the view's state.
            textView.setTextColor(context.getResources().getColorStateList(R.color.tv_air_black_to_bule));
            textView.setPadding(Utils.dip2px(10), Utils.dip2px(16), Utils.dip2px(10), Utils.dip2px(16));

            layout.addView(img);
            layout.addView(textView);
            layout_contain.addView(layout);
            return layout;
        }
        return null;
    }

    public LinearLayout getLayout_contain() {
        return layout_contain;
    }
}
