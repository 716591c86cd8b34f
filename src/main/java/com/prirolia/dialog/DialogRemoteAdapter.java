/*
 * Shows a full-width dialog at the bottom of the screen whose body is a container that callers
 * fill with generated views. Dialog.onCreate runs on first show or create; it inflates the layout
 * and looks up the title and container views. Until then both are null, so setTitle does nothing
 * and every setView builder returns null. Each builder appends one styled view to the container
 * and returns it, so the caller can attach listeners or change it. setView1 and setView2 also
 * switch the container to horizontal, so their cells sit side by side with equal weight.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.system.R;
import com.prirolia.util.Utils;

public class DialogRemoteAdapter extends Dialog {

    /**
     * Used to build every child view that the setView methods add.
     */
    private Context context;

    private TextView tv_title;
    private LinearLayout layout_contain;

    public DialogRemoteAdapter(Context context) {
        super(context, R.style.CustomDialogStyle);

        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_dialog_air);

        initView();

        // Window attributes are applied after setContentView so the dialog spans the screen width,
        // is as tall as its content and sits at the bottom edge.
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        win.setAttributes(params);
    }

    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        layout_contain = (LinearLayout) findViewById(R.id.layout_contain);
    }

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * Appends a centered text cell with a pressed-state background and keeps whatever orientation
     * the container already has. Returns the wrapper layout rather than the TextView, or null
     * before onCreate.
     */
    public LinearLayout setView(String title) {

        if (layout_contain != null) {

            LinearLayout leftLayout = new LinearLayout(context);
            leftLayout.setGravity(Gravity.CENTER);

            TextView textView = new TextView(context);
            textView.setText(title);
            // The sp2px result is already in pixels, so it is passed to setTextSize with the pixel
            // unit.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(8));
            textView.setTextColor(context.getResources().getColorStateList(R.color.color_pale_black));
            textView.setPadding(Utils.dip2px(10), Utils.dip2px(16), Utils.dip2px(10), Utils.dip2px(16));

            leftLayout.addView(textView);
            leftLayout.setBackgroundResource(R.drawable.selector_white_to_gary);

            layout_contain.addView(leftLayout);

            return leftLayout;

        }

        return null;
    }

    /**
     * Adds a fixed 45dp square text cell centered in a wrapper with 30dp vertical padding;
     * getParams gives the wrapper an equal share of the row width. Returns the TextView itself,
     * not the wrapper.
     */
    public TextView setView1(String leftStr) {

        if (layout_contain != null) {

            layout_contain.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout leftLayout = new LinearLayout(context);
            leftLayout.setGravity(Gravity.CENTER);

            TextView et_leftView = new TextView(context);
            et_leftView.setText(leftStr);
            et_leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(7));
            et_leftView.setTextColor(context.getResources().getColorStateList(R.color.color_pale_black));
            et_leftView.setBackgroundResource(R.drawable.selector_round_gray_line_to_gray);
            leftLayout.addView(et_leftView, new ViewGroup.LayoutParams(Utils.dip2px(45), Utils.dip2px(45)));

            leftLayout.setPadding(Utils.dip2px(0), Utils.dip2px(30), Utils.dip2px(0), Utils.dip2px(30));

            et_leftView.setGravity(Gravity.CENTER);

            layout_contain.addView(leftLayout, getParams());

            return et_leftView;
        }
        return null;
    }

    /**
     * Adds a vertical two-line cell with hotStr above temperature, with 5dp side margins and 15dp
     * vertical margins. Each call also resets the container padding to 15dp on all sides.
     */
    public LinearLayout setView2(String hotStr, String temperature, int resourceId) {

        if (layout_contain != null) {

            layout_contain.setOrientation(LinearLayout.HORIZONTAL);
            layout_contain.setPadding(Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15), Utils.dip2px(15));

            LinearLayout hotLayout = new LinearLayout(context);
            hotLayout.setOrientation(LinearLayout.VERTICAL);

            TextView et_hot = getTextView(hotStr);

            TextView et_temperature = getTextView(temperature);

            et_hot.setPadding(Utils.dip2px(0), Utils.dip2px(20), Utils.dip2px(0), Utils.dip2px(15));
            et_temperature.setPadding(Utils.dip2px(0), Utils.dip2px(15), Utils.dip2px(0), Utils.dip2px(20));

            hotLayout.addView(et_hot);
            hotLayout.addView(et_temperature);

            // 0 is never a valid resource id, so passing 0 keeps the default background.
            if (resourceId != 0) {
                hotLayout.setBackgroundResource(resourceId);
            }
            LinearLayout.LayoutParams params = getParams();
            params.setMargins(Utils.dip2px(5), Utils.dip2px(15), Utils.dip2px(5), Utils.dip2px(15));

            layout_contain.addView(hotLayout, params);

            return hotLayout;
        }
        return null;
    }

    /**
     * Shared styling for both lines of setView2: 7sp text converted to pixels, pale black color,
     * centered.
     */
    @NonNull
    private TextView getTextView(String hotStr) {
        TextView et_temperature = new TextView(context);
        et_temperature.setText(hotStr);
        et_temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(7));
        et_temperature.setTextColor(context.getResources().getColorStateList(R.color.color_pale_black));
        et_temperature.setGravity(Gravity.CENTER);
        return et_temperature;
    }

    /**
     * Width 0 with weight 1 gives every cell added with these params an equal share of a
     * horizontal row; for example, three cells each get one third. A new instance on each call
     * lets setView2 add margins without changing other cells.
     */
    @NonNull
    private LinearLayout.LayoutParams getParams() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }

    /**
     * Returns null before onCreate; callers can use it to add or remove views directly.
     */
    public LinearLayout getLayout_contain() {
        return layout_contain;
    }
}
