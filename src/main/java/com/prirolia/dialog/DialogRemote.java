/*
 * Bottom dialog showing one looping wheel of strings with an optional unit, plus OK and cancel
 * buttons; OK reports the chosen string to the listener. setData builds the wheel: it forces the
 * dialog's creation if needed, replaces any earlier wheel, sets the items and the starting
 * position, and stores the preselected value in str. The wheel's selection callback keeps str
 * current. Confirm therefore reports the last item scrolled to, or the preselected value if the
 * wheel never moved.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.custom_view.wheelview.LoopView;
import com.prirolia.custom_view.wheelview.OnItemSelectedListener;
import com.prirolia.system.R;

import java.util.List;

public class DialogRemote extends Dialog {
    private TextView tv_title, tv_ok, tv_cancel;
    private LinearLayout layout_contain;
    private Context context;
    private String str;
    private LinearLayout.LayoutParams layoutParams;
    private OnSelectItemListener listener;

    public DialogRemote(Context context) {
        super(context, R.style.CustomDialogStyle1);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_remote);
        // initView must run before initListener, which attaches to the found views; initParams
        // builds the layoutParams that setData relies on.
        initView();
        initParams();
        initListener();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1;
        lp.height = -2;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
    }

    private void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK passes str on but leaves the dialog open; only cancel dismisses it.
                if (null != listener) {
                    listener.onConfirm(str);
                }
            }
        });
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        layout_contain = findViewById(R.id.layout_contain);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
    }

    private void initParams() {
        layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives each wheel an equal share of the container's spare space along its
        // orientation.
        layoutParams.weight = 1;
    }

    public void setTitle(String title) {
        if (null != tv_title) {
            tv_title.setText(title);
        }
    }

    /**
     * -1 means a margin is not set, and a margin is applied only when the other one is -1. (10,
     * -1) sets a left margin of 10, while (10, 20) sets neither.
     */
    private LoopView getLoopView(String unit, int textLeftMargin, int textRightMargin) {
        LoopView loop = new LoopView(context);
        loop.setLoop();
        loop.setTextSize(18);
        loop.setViewPadding(0, dp2px(30), 0, dp2px(30));
        loop.setMaxTextHeight(dp2px(18));
        if (!TextUtils.isEmpty(unit)) {
            loop.setUnit(unit);
        }
        if (textLeftMargin != -1 && textRightMargin == -1) {
            loop.setTextLeftMargin(textLeftMargin);
        } else if (textLeftMargin == -1 && textRightMargin != -1) {
            loop.setTextRightMargin(textRightMargin);
        }
        return loop;
    }

    /**
     * Converts dp to pixels using the display density.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Can be called before or after onCreate; it creates the dialog's views if needed and clears
     * any earlier wheel.
     */
    public void setData(final List<String> data, String unit, String selected, OnSelectItemListener listener) {
        this.listener = listener;
        if (null == layout_contain) {
            // create() runs onCreate, which finds layout_contain and builds layoutParams before
            // the next lines use them.
            create();
        } else {
            layout_contain.removeAllViews();
        }
        LoopView loopView = getLoopView(unit, -1, -1);
        layout_contain.addView(loopView, layoutParams);
        loopView.setItems(data);
        // If selected is not in data, indexOf gives -1 and that value is passed on as is, while
        // str still holds selected.
        loopView.setInitPosition(data.indexOf(selected));
        str = selected;
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // data is captured as final, so each index maps into the same list the wheel was
                // given.
                str = data.get(index);
            }
        });
    }

    public LinearLayout getLayout_contain() {
        return layout_contain;
    }

    public interface OnSelectItemListener {
        void onConfirm(String str);
    }
}
