package com.prirolia.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import com.prirolia.util.TurntableView2;

/**
 * Temperature dial of the old air-conditioner screen: the same dial as TurntableView2
 * (OnDegreeChangeListener, min/max/current value, isON); the arc is coloured only while the
 * unit is open (isOpen).
 */
public class RotatView extends TurntableView2 {

	public boolean isOpen;

	public RotatView(Context context) {
		super(context);
	}

	public RotatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean isActive() {
		return isOpen;
	}
}
