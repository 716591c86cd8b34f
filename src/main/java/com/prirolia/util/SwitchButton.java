package com.prirolia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off slide switch of the old screens and scene dialogs.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
