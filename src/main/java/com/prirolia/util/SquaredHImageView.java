package com.prirolia.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old-version name of view.SquaredHImageView (a square image view sized by its height).
 */
public class SquaredHImageView extends com.prirolia.view.SquaredHImageView {

    public SquaredHImageView(Context context) {
        super(context);
    }

    public SquaredHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
