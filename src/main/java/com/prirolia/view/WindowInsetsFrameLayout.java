/*
 * Frame layout that gives every child the same window insets and asks for them to be re-applied
 * whenever a child is added.
 */
package com.prirolia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class WindowInsetsFrameLayout extends FrameLayout{

	public WindowInsetsFrameLayout(Context context) {
		this(context, null);
	}

	public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WindowInsetsFrameLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
					
			@Override
			public void onChildViewRemoved(View parent, View child) {
				
			}
			
			@Override
			public void onChildViewAdded(View parent, View child) {
				// requestApplyInsets exists only from API 20, so older platforms throw
				// NoSuchMethodError, which is caught and logged.
				try {
					requestApplyInsets();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public WindowInsets onApplyWindowInsets(WindowInsets insets) {
		// Each child gets the same unchanged insets, whatever an earlier child does with them.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).dispatchApplyWindowInsets(insets);
		}
		return insets;
	}
}
