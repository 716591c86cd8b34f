/*
 * A picker dialog that sits at the bottom of the screen and builds one or two LoopView wheels
 * inside layout_contain, then reports choices through OnSelectItemListener. Each public setter
 * clears the container, adds new wheels that share one weighted layoutParams, and reports the
 * starting selection right away through onSelectString. It reports again on every wheel change,
 * and the confirm button passes the latest selectedText and moreData to onConfirm. The views and
 * layoutParams are only set up in onCreate, so the dialog must have been created before any
 * setter, setTitle or setSubTitle is called.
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

import com.prirolia.bean.FloorHeatGearBean;
import com.prirolia.custom_view.wheelview.LoopView;
import com.prirolia.custom_view.wheelview.OnItemSelectedListener;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PickDialog extends Dialog {

	private TextView txt_cancel, txt_confirm, title, title1, title2;
	private Context context;
	private LinearLayout layout_contain;
	private LinearLayout layout;
	/**
	 * Value of the single-wheel picker. The two-wheel setters never assign it, so they pass along
	 * whatever this field already holds.
	 */
	private String selectedText;

	/**
	 * One params object is shared by every wheel, each with weight 1, so two wheels added side by
	 * side split the width equally.
	 */
	private LinearLayout.LayoutParams layoutParams;

	/**
	 * Current first-wheel value. The second wheel's listener reads it to find which child list its
	 * index refers to.
	 */
	private String key1;// 一级联动选中
	/**
	 * Two-slot array of first value and second value. The same instance is changed in place and
	 * handed to every callback, so a listener that keeps the reference sees later changes.
	 */
	private String[] moreData;// 多级联动所有选中数据

	private OnSelectItemListener listener;

	public PickDialog(Context context) {
		super(context, R.style.CustomDialogStyle);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_dialog_pick);
		layout_contain = (LinearLayout) findViewById(R.id.layout_contain);
		layout = (LinearLayout) findViewById(R.id.layout);
		title = (TextView) findViewById(R.id.txt_title);
		title1 = (TextView) findViewById(R.id.txt_title1);
		title2 = (TextView) findViewById(R.id.txt_title2);
		txt_cancel = (TextView) findViewById(R.id.txt_cancel);
		txt_confirm = (TextView) findViewById(R.id.txt_confirm);
		Window dialogWindow = getWindow();
		// The window takes the full width, wraps its content height and is pinned to the bottom
		// centre.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		dialogWindow.setAttributes(lp);

		// initParams must run before any setter adds wheels, since every setter passes
		// layoutParams to addView.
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

		txt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm does not dismiss the dialog; closing after a choice is left to the
				// listener's onConfirm.
				if (listener != null) {
					listener.onConfirm(selectedText, moreData);
				}
			}
		});

	}

	private void initParams() {
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
	}

	private int dp2px(int dp) {
		// Converts dp to pixels using the display density; for example, at density 2.0, 30 dp
		// becomes 60 px, and the int cast truncates any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * 获取默认样式LoopView
     */
	private LoopView getLoopView() {
		LoopView loopView = new LoopView(context);
		loopView.setNotLoop();
		loopView.setTextSize(18);
		loopView.setViewPadding(0, dp2px(30), 0, dp2px(30));
		loopView.setMaxTextHeight(dp2px(18));
		return loopView;
	}

	/**
	 * Builds a non-looping wheel with the same styling as the no-argument version; -1 means no
	 * margin for that side. A margin is applied only when exactly one side is given: (-1, 50) sets
	 * a right margin, while (50, 50) and (-1, -1) set none.
	 */
	private LoopView getLoopView(String unit, int left, int right) {
		LoopView loopView = new LoopView(context);
		loopView.setNotLoop();
		loopView.setTextSize(18);
		loopView.setViewPadding(0, dp2px(30), 0, dp2px(30));
		loopView.setMaxTextHeight(dp2px(18));
		if (unit != null) {
			loopView.setUnit(unit);
		}
		if (left != -1 && right == -1) {
			loopView.setTextLeftMargin(left);
		} else if (left == -1 && right != -1) {
			loopView.setTextRightMargin(right);
		}

		return loopView;
	}

	/**
	 * 一级单级数据
	 * @param minValue
	 * @param maxValue
	 * @param unit
	 * @param listener
	 * @param initValue
     */
	public void setMinAndMaxValue(int minValue, int maxValue, String unit, OnSelectItemListener listener, int initValue) {
		// Fills one wheel with every integer from minValue to maxValue and tells the listener the
		// starting value before any user action, so listener must not be null.
		this.listener = listener;
		// If the container is already known, its old wheels are cleared; otherwise it is looked up
		// again.
		if (layout_contain == null) {
			layout_contain = (LinearLayout) findViewById(R.id.layout_contain);
		} else {
			layout_contain.removeAllViews();
		}
		LoopView loopView = getLoopView(unit, -1, -1);
		layout_contain.addView(loopView, layoutParams);
		final List<String> items = new ArrayList<String>();
		// For example, min 16 and max 30 give the 15 strings "16" to "30"; if maxValue is below
		// minValue, the list stays empty.
		for (int i = minValue; i <= maxValue; i++) {
			items.add(String.valueOf(i));
		}
		loopView.setItems(items);
		// The position comes from matching text, so initValue 20 in that range is index 4. A value
		// outside the range makes indexOf return -1, which is passed on as is.
		loopView.setInitPosition(items.indexOf(String.valueOf(initValue)));
		// selectedText takes initValue even when that value is not among the items.
		selectedText = String.valueOf(initValue);
		listener.onSelectString(selectedText, null);
		loopView.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				// index is a position in items and is mapped back to its text.
				selectedText = items.get(index);
				listener.onSelectString(selectedText, null);
			}
		});
	}

	/**
	 * Both title views get the text, so the plain title and the subtitle row show the same title
	 * whichever one setSubTitle makes visible.
	 */
	public void setTitle(String text) {
		title.setText(text);
		title1.setText(text);
	}

	public void setSubTitle(String text) {
		// A subtitle hides the plain title and shows the row holding title1 and title2; null
		// restores the plain title.
		if (text != null) {
			title2.setText(text);
			layout.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 档位联动
	 * @param datas
	 * @param listener
     */
	public void setGearLinkageData(List<FloorHeatGearBean> datas, OnSelectItemListener listener) {
		// Builds a gear wheel and a linked second wheel. Each FloorHeatGearBean gives its gear to
		// the first wheel and its getT() list as the choices shown while that gear is selected.
		layout_contain.removeAllViews();
		if (datas == null)
			return;
		this.listener = listener;
		if (layout_contain == null) {
			layout_contain = (LinearLayout) findViewById(R.id.layout_contain);
		} else {
			layout_contain.removeAllViews();
		}
		// The first wheel gets the unit 档 and a 25 dp right margin; the second gets T and a 25 dp
		// left margin.
		final LoopView loopView = getLoopView("档",-1,dp2px(25));
		final LoopView loopView2 = getLoopView("T",dp2px(25),-1);
		layout_contain.addView(loopView, layoutParams);
		layout_contain.addView(loopView2, layoutParams);
		final List<String> gears = new ArrayList<String>();
		final HashMap<String, List<String>> hashMap = new HashMap<String, List<String>>();
		// Duplicate gears each get a slot in gears, but the map keeps only the last bean's list
		// for that gear.
		for (FloorHeatGearBean data : datas) {
			gears.add(data.getGear());
			hashMap.put(data.getGear(), data.getT());
		}

		// The wheels always start on the first gear and its first child. An empty datas list makes
		// gears.get(0) throw IndexOutOfBoundsException, and an empty child list fails at get(0)
		// below.
		loopView.setInitPosition(0);
		loopView.setItems(gears);
		key1 = gears.get(0);

		loopView2.setInitPosition(0);
		loopView2.setItems(hashMap.get(key1));

		// A new array is made on each call and shared by both wheel listeners below.
		moreData = new String[2];
		moreData[0] = key1;
		moreData[1] = hashMap.get(key1).get(0);
		// selectedText is passed unchanged; this mode reports its choice through moreData.
		listener.onSelectString(selectedText, moreData);

		loopView.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				key1 = gears.get(index);
				// Changing the gear reloads the child wheel with that gear's list and moves it
				// back to the first entry, and moreData[1] is reset to match.
				loopView2.setInitPosition(0);
				loopView2.setItems(hashMap.get(key1));
				moreData[0] = key1;
				moreData[1] = hashMap.get(key1).get(0);
				listener.onSelectString(selectedText, moreData);
			}
		});

		loopView2.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				// The lookup goes through key1, so the index is read against the list for the gear
				// currently selected.
				moreData[1] = hashMap.get(key1).get(index);
				listener.onSelectString(selectedText, moreData);
			}
		});
	}

	/**
	 * 双级联动数据
	 *
	 * @param parents 一级数据源
	 * @param layout1 一级标题
	 * @param layout2 二级标题
	 * @param level1  一级选中值
	 * @param level2  二级选中值
	 * @param listener
     */
	public void setTwoData(List<FloorHeatGearBean> parents,
	                       String layout1, String layout2,
	                       String level1, String level2,
	                       OnSelectItemListener listener) {
		// Works like setGearLinkageData, but the caller supplies the unit labels and a starting
		// pair level1/level2 instead of the first entries.
		layout_contain.removeAllViews();
		if (parents == null)
			return;
		this.listener = listener;
		if (layout_contain == null) {
			layout_contain = (LinearLayout) findViewById(R.id.layout_contain);
		} else {
			layout_contain.removeAllViews();
		}
		final LoopView loopView_layout1 = getLoopView(layout1, -1, dp2px(25));
		final LoopView loopView_layout2 = getLoopView(layout2, dp2px(25), -1);
		layout_contain.addView(loopView_layout1, layoutParams);
		layout_contain.addView(loopView_layout2, layoutParams);
		final List<String> gears = new ArrayList<String>();
		final HashMap<String, List<String>> hashMap = new HashMap<String, List<String>>();
		for (FloorHeatGearBean data : parents) {
			gears.add(data.getGear());
			hashMap.put(data.getGear(), data.getT());
		}

		loopView_layout1.setItems(gears);
		// level1 must be one of the gears; otherwise indexOf returns -1 and gears.get(-1) on the
		// next line throws.
		loopView_layout1.setInitPosition(gears.indexOf(level1));
		key1 = gears.get(gears.indexOf(level1));

		List<String> childs = hashMap.get(key1);
		loopView_layout2.setItems(childs);
		// level2 is searched only in level1's child list. If it is absent, -1 is passed to
		// setInitPosition while moreData[1] still holds level2.
		loopView_layout2.setInitPosition(childs.indexOf(level2));

		moreData = new String[2];
		moreData[0] = key1;
		moreData[1] = level2;
		listener.onSelectString(selectedText, moreData);

		loopView_layout1.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				key1 = gears.get(index);

				// Switching the parent tries to keep the same child value. The new list is loaded
				// and positioned on moreData[1] if that value is present, so child "20" stays on
				// "20" when the new parent also offers it.
				loopView_layout2.setInitPosition(0);
				List<String> childs = hashMap.get(key1);
				loopView_layout2.setItems(childs);
				loopView_layout2.setInitPosition(childs.indexOf(moreData[1]));
				// Called on the child wheel after it is repositioned, and before moreData[0] and
				// the listener are updated below.
				loopView_layout2.onItemSelected();

				moreData[0] = key1;
				listener.onSelectString(selectedText, moreData);
			}
		});

		loopView_layout2.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				moreData[1] = hashMap.get(key1).get(index);
				listener.onSelectString(selectedText, moreData);
			}
		});
	}

	/**
	 * 双级联动数据
	 * @param parents
	 * @param childs
	 * @param layout1
	 * @param layout2
	 * @param level1	一级选中值
	 * @param level2	二级选中值
	 * @param listener
     */
	public void setTwoData(List<String> parents, List<String> childs,
	                       String layout1, String layout2,
	                       String level1, String level2,
	                       OnSelectItemListener listener) {
		// Two independent wheels: parents and childs are fixed lists, so moving the first wheel
		// never reloads the second.
		layout_contain.removeAllViews();
		if (parents == null || childs == null)
			return;
		this.listener = listener;
		layout_contain.removeAllViews();
		final LoopView loopView1 = getLoopView(layout1,-1,dp2px(25));
		final LoopView loopView2 = getLoopView(layout2,dp2px(25),-1);
		layout_contain.addView(loopView1, layoutParams);
		layout_contain.addView(loopView2, layoutParams);
		loopView1.setItems(parents);
		loopView1.setInitPosition(parents.indexOf(level1));
		// key1 takes level1 as given, even if indexOf found it nowhere in parents.
		key1 = level1;
		loopView2.setItems(childs);
		loopView2.setInitPosition(childs.indexOf(level2));

		moreData = new String[2];
		moreData[0] = level1;
		moreData[1] = level2;
		listener.onSelectString(selectedText, moreData);

		loopView1.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				// The listeners read parents and childs by reference, so changes the caller makes
				// to those lists later show up in these lookups.
				key1 = parents.get(index);
				moreData[0] = key1;
				listener.onSelectString(selectedText, moreData);
			}
		});

		loopView2.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				moreData[1] = childs.get(index);
				listener.onSelectString(selectedText, moreData);
			}
		});
	}

	/**
	 * onSelectString fires with the starting selection when a setter runs and again on every wheel
	 * change; onConfirm fires only from the confirm button.
	 */
	public interface OnSelectItemListener {

		void onSelectString(String text, String[] more);

		void onConfirm(String text, String[] more);
	}
}
