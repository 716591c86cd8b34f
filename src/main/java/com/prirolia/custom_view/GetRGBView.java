package com.prirolia.custom_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Colour ring of the old light scene dialogs: the ring picker, read through getRGB().
 */
public class GetRGBView extends CircleImageView {

	public GetRGBView(Context context) {
		super(context);
	}

	public GetRGBView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
