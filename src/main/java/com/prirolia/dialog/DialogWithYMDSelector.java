/*
 * Shows a full-width dialog anchored to the bottom of the screen, with three non-looping wheels
 * for year, month and day, and reports the confirmed date to an optional OnSelectItemListener.
 * onCreate inflates the layout, sizes the window, and wires the cancel and confirm texts. The
 * wheels exist only after setGearLinkageData runs, and that method needs onCreate to have
 * happened. The year, month and day fields are shared state: the wheel listeners update them, and
 * a change of year or month rebuilds the day wheel through dayDispose and clamps the day to the
 * new month length. The confirm handler reads the fields.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

public class DialogWithYMDSelector extends Dialog {

    private Context context;
    /**
     * Current selection, clamped when seeded and kept valid for the chosen month by the wheel
     * listeners.
     */
    private int year, month, day;
    private LinearLayout layout_contain;
    /**
     * Shared by all three wheels and built in initParams() during onCreate.
     */
    private LinearLayout.LayoutParams layoutParams;
    private TextView txt_cancel, txt_enter;
    private OnSelectItemListener listener;

    /**
     * Only stores the context; views are looked up in onCreate, which Dialog runs on the first
     * show() or create().
     */
    public DialogWithYMDSelector(Context context) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_with_ymd_selector);

        layout_contain = (LinearLayout) findViewById(R.id.layout_contain);
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_enter = (TextView) findViewById(R.id.txt_enter);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Full width, content height and bottom gravity place the dialog as a panel along the
        // bottom edge of the screen.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM | Gravity.CENTER;
        dialogWindow.setAttributes(p);

        initParams();
        initListener();
    }

    private void initListener() {
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txt_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is optional; the dialog is dismissed whether or not one is set.
                    listener.CallBack(year, month, day);
                }
                dismiss();
            }
        });
    }


    private void initParams() {
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With weight 1 on each of the three wheels, the container's spare space is split evenly
        // among them.
        layoutParams.weight = 1f;
    }

    // converts a dp value to pixels
    private int dp2px(int dp) {
        // The result of applyDimension is truncated by the int cast; for example, 18 dp at density
        // 1.5 gives 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private LoopView getLoopView(String unit) {
        // Every wheel gets the same non-looping style, text size and 30 dp vertical padding; the
        // unit label is optional.
        LoopView loopView = new LoopView(context);
        loopView.setNotLoop();
        loopView.setTextSize(18);
        loopView.setViewPadding(0, dp2px(30), 0, dp2px(30));
        loopView.setMaxTextHeight(dp2px(18));

        if (unit != null) {
            loopView.setUnit(unit);
        }
        return loopView;
    }

    /**
     * Needs onCreate to have run, because it clears layout_contain at once and uses layoutParams.
     * Each call removes the previous wheels and builds new ones from the given date.
     */
    public void setGearLinkageData(int year, int month, int day) {

        this.year = year;
        this.month = month;
        this.day = day;

        layout_contain.removeAllViews();

        if (layout_contain == null) {
            layout_contain = (LinearLayout) findViewById(R.id.layout_contain);
        } else {
            layout_contain.removeAllViews();
        }

        final LoopView loopView_year = getLoopView(context.getResources().getString(R.string.year));
        final LoopView loopView_month = getLoopView(context.getResources().getString(R.string.month));
        final LoopView loopView_day = getLoopView(context.getResources().getString(R.string.sun));
        layout_contain.addView(loopView_year, layoutParams);
        layout_contain.addView(loopView_month, layoutParams);
        layout_contain.addView(loopView_day, layoutParams);

        final List<String> list_year = new ArrayList<>();
        // One hundred entries, 2018 through 2117, stored as strings so the position can be found
        // with indexOf.
        for (int i = 0; i < 100; i++) {
            list_year.add(i + 2018 + "");
        }
        final List<String> list_month = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            list_month.add((i + 1) + "");
        }


        loopView_year.setItems(list_year);

        // Only the lower year bound is clamped here; the list ends at 2117.
        if (this.year < 2018) {
            this.year = 2018;
        }
        loopView_year.setInitPosition(list_year.indexOf(String.valueOf(this.year)));

        loopView_month.setItems(list_month);

        // The month is forced into 1 to 12, so dayDispose below always gets a valid month.
        if (this.month < 1) {
            this.month = 1;
        }
        if (this.month > 12) {
            this.month = 12;
        }
        loopView_month.setInitPosition(list_month.indexOf(String.valueOf(this.month)));

        final List<String> list_day = dayDispose(this.year, this.month);
        loopView_day.setItems(list_day);
        // The maximum day is the last entry of the month's list. For example, February 2023 gives
        // 28, so a seeded day of 31 becomes 28 and sits at index 27.
        int maxDay = Integer.parseInt(list_day.get(list_day.size() - 1));
        if (this.day > maxDay) {
            this.day = maxDay;
        }

        loopView_day.setInitPosition(list_day.indexOf(String.valueOf(this.day)));

        // A year change matters only for February. For example, moving from 2020 to 2021 with day
        // 29 shrinks the list to 28 entries, so the day becomes 28 before the day wheel is
        // refilled and repositioned.
        loopView_year.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                DialogWithYMDSelector.this.year = Integer.parseInt(list_year.get(index));

                List<String> days = dayDispose(DialogWithYMDSelector.this.year, DialogWithYMDSelector.this.month);

                int maxday = Integer.parseInt(days.get(days.size() - 1));
                if (DialogWithYMDSelector.this.day > maxday) {
                    DialogWithYMDSelector.this.day = maxday;
                }

                loopView_day.setItems(days);
                loopView_day.setInitPosition(days.indexOf(String.valueOf(DialogWithYMDSelector.this.day)));
            }
        });

        // For example, moving from March 31 to April gives 30 days, so the day becomes 30 at index
        // 29.
        loopView_month.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                DialogWithYMDSelector.this.month = Integer.parseInt(list_month.get(index));

                List<String> days = dayDispose(DialogWithYMDSelector.this.year, DialogWithYMDSelector.this.month);

                int maxday = Integer.parseInt(days.get(days.size() - 1));
                if (DialogWithYMDSelector.this.day > maxday) {
                    DialogWithYMDSelector.this.day = maxday;
                }

                loopView_day.setItems(days);
                loopView_day.setInitPosition(days.indexOf(String.valueOf(DialogWithYMDSelector.this.day)));
            }
        });

        loopView_day.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // This works because every day list runs 1 to N in order, so index 0 is day 1.
                DialogWithYMDSelector.this.day = index + 1;
            }
        });

    }

    private List<String> dayDispose(int year, int month) {
        List<String> list_day = new ArrayList<>();
        // Builds the strings 1 to N for the month's length. Callers pass only months 1 to 12, and
        // any other value would give an empty list.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                for (int i = 0; i < 31; i++) {
                    list_day.add((i + 1) + "");
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                for (int i = 0; i < 30; i++) {
                    list_day.add((i + 1) + "");
                }
                break;
            case 2:
                // The && binds tighter than ||, so 2000 and 2020 get 29 days while 2100 and 2023
                // get 28.
                if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
                    for (int i = 0; i < 29; i++) {
                        list_day.add((i + 1) + "");
                    }
                } else {
                    for (int i = 0; i < 28; i++) {
                        list_day.add((i + 1) + "");
                    }
                }
                break;
        }

        return list_day;
    }

    public void setListener(OnSelectItemListener listener) {
        // The field is read only when confirm is tapped, so the listener may be set before or
        // after show().
        this.listener = listener;
    }

    public interface OnSelectItemListener {
        void CallBack(int year, int month, int day);
    }

}
