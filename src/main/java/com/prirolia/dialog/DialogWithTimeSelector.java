/*
 * Shows a centered, untitled dialog with two pickers, one for an hour (0 to 23) and one for a
 * minute (0 to 59), and passes the chosen pair to a CallBackListener when the confirm text is
 * tapped. The hour and minute fields are the shared state: the constructor and setters seed them,
 * the pickers' change listeners overwrite them, and the confirm handler reads them. show()
 * rebuilds the whole dialog through init() on each call, so the pickers start from the current
 * field values. setHour and setMinute build the view only if no picker exists yet, then move the
 * picker.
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
import android.widget.TextView;

import com.prirolia.view.NumberPickerView;
import com.prirolia.system.R;

public class DialogWithTimeSelector {

    /**
     * Current selection, kept in step with the pickers by their change listeners.
     */
    private int hour;
    private int minute;
    private Dialog dialog;
    private Context context;
    /**
     * Called on confirm without a null check, so it has to be set before the confirm text is
     * tapped.
     */
    public CallBackListener callBackListener;

    public DialogWithTimeSelector(Context context, int hour, int minute, CallBackListener callBackListener) {
        this.context = context;
        this.hour = hour;
        this.minute = minute;
        this.callBackListener = callBackListener;
    }

    public void show() {
        // Each call replaces any earlier Dialog and pickers with fresh ones seeded from hour and
        // minute.
        init();
        dialog.show();
    }

    /**
     * Null until init() runs; setHour and setMinute test this to decide whether to build the view
     * first.
     */
    NumberPickerView numberpicker_hour, numberpicker_minute;

    private void init() {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // Window features must be requested before content is set, so this comes before
        // setContentView further down.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_time_selector, null);
        numberpicker_hour = (NumberPickerView) view.findViewById(R.id.numberpicker_hour);
        numberpicker_minute = (NumberPickerView) view.findViewById(R.id.numberpicker_minute);
        TextView cancelText = (TextView) view.findViewById(R.id.txt_cancel);
        TextView enterText = (TextView) view.findViewById(R.id.txt_enter);
        numberpicker_hour.setMinValue(0);
        numberpicker_hour.setMaxValue(23);
        numberpicker_minute.setMinValue(0);
        numberpicker_minute.setMaxValue(59);
        // Seeding happens before the change listeners are attached, so it does not pass through
        // them.
        numberpicker_hour.setValue(hour);
        numberpicker_minute.setValue(minute);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        enterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the fields, which hold the preset values until a picker fires its
                // change listener.
                callBackListener.CallBack(hour, minute);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        numberpicker_hour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                hour = newVal;
            }
        });
        numberpicker_minute.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                minute = newVal;
            }
        });

        window.setContentView(view);
        dialog.setCancelable(true);

        // make the system title divider transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // The platform title divider is looked up by name. A missing id or view is
                // skipped, and any exception is swallowed so it cannot stop dialog setup.
                @SuppressWarnings("ResourceType") int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = dialog.findViewById(dividerId);
                if (divider != null)
                    divider.setBackgroundColor(Color.parseColor("#00000000"));
            } catch (Exception e) {
            }
        }
    }


    public void setHour(int hour) {
        this.hour = hour;
        if (numberpicker_hour == null) {
            // init() reads this.hour, which was assigned just above, so the new picker already
            // starts at the requested value.
            init();
        }
        numberpicker_hour.setValue(hour);
    }

    public void setMinute(int minute) {
        this.minute = minute;
        if (numberpicker_minute == null) {
            init();
        }
        numberpicker_minute.setValue(minute);
    }

    public interface CallBackListener {
        void CallBack(int hour, int minute);
    }
}
