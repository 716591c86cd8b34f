/*
 * Builds one floor-heating settings row from XML attributes. The constructor reads a title, data
 * text, mode and hide-line flag, then picks a layout and looks up the child views for that mode.
 * Mode 0 shows only a title, mode 1 adds a switch, and mode 2 adds data text with an arrow. The
 * switch and data-text accessors act only in their own mode and return null in the others.
 */
package com.prirolia.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.system.R;

public class FloorHeatSetItemView extends LinearLayout {
	private int					mode;
	private Context				context;
	private View				view;
	private View				line;
	private TextView			txt_title;
	private TextView			txt_data;
	private String				itemTitleText;
	private String				itemDataText;
	private WiperSwitch			sw;
	private ImageView			img_right;
	private boolean				isHiddenLine;

	public FloorHeatSetItemView(Context context) {
		this(context, null);
	}

	public FloorHeatSetItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Reads the attributes by index: 2 is the title, 1 the data text, 3 the mode (0 if absent)
		// and 0 the hide-line flag. The values are copied into fields, so the array can be
		// recycled before initUI picks a layout from the mode.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FloorHeatSetItemView);
		itemTitleText = array.getString(2);
		itemDataText = array.getString(1);
		mode = array.getInt(3, 0);
		isHiddenLine = array.getBoolean(0, false);
		array.recycle();

		initUI();
	}

	// mode 0: title row; mode 1: item with switch; mode 2: item with data text and arrow
	private void initUI() {
		// With this as root, View.inflate attaches the layout to this view and returns this, so
		// later lookups search these children. Any other mode inflates nothing.
		switch (mode) {
		case 0:
			view = View.inflate(context, R.layout.view_floorheat_set_title, this);
			break;

		case 1:
		case 2:
			view = View.inflate(context, R.layout.view_floorheat_set_item, this);
			break;

		default:
			break;
		}
		initView();
	}

	private void initView() {
		// Clears every child reference so views absent from the chosen layout stay null.
		txt_title = null;
		txt_data = null;
		sw = null;
		img_right = null;
		line = null;

		switch (mode) {
		case 0:
			txt_title = (TextView) view.findViewById(R.id.txt_title);
			break;

		case 1:
		case 2:
			txt_title = (TextView) view.findViewById(R.id.txt_title);
			txt_data = (TextView) view.findViewById(R.id.txt_data);
			sw = (WiperSwitch) view.findViewById(R.id.sw);
			img_right = (ImageView) view.findViewById(R.id.img_right);
			line = view.findViewById(R.id.line);

			if (mode == 1) {
				sw.setVisibility(View.VISIBLE);
				txt_data.setVisibility(View.GONE);
				img_right.setVisibility(View.GONE);

			} else if (mode == 2) {
				sw.setVisibility(View.GONE);
				txt_data.setVisibility(View.VISIBLE);
				img_right.setVisibility(View.VISIBLE);
				
				if (itemDataText != null) {
					txt_data.setText(itemDataText);
				}
			}

			if (isHiddenLine) {
				line.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}

		if (itemTitleText != null) {
			txt_title.setText(itemTitleText);
			
		}
	}

	public WiperSwitch getSwitch() {
		if (mode == 1) {
			return sw;

		} else {
			return null;
		}
	}

	public void setItemTitleText(String title) {
		txt_title.setText(title);
	}

	public void setItemDataText(String data) {
		if (mode == 2) {
			txt_data.setText(data);
		}
	}

	public String getItemTitleText() {
		return itemTitleText;
	}

	/**
	 * Returns the data text read from XML, not text later passed to setItemDataText.
	 */
	public String getItemDataText() {
		if (mode == 2) {
			return itemDataText;

		} else {
			return null;
		}
	}
}
