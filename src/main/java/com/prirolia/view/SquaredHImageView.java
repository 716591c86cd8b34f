/*
 * Makes the image view square by setting its width to the height that normal measurement produced.
 */
package com.prirolia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredHImageView extends ImageView {

    public SquaredHImageView(Context context) {
        super(context);
    }

    public SquaredHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width is replaced, so a 300x120 result becomes 120x120.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }
}
