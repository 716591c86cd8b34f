/*
 * Builds a settings row from XML attributes. The mode attribute picks which layout is inflated
 * into this LinearLayout and which of its children are shown. Mode 0 uses a title-only layout.
 * Modes 1 and 2 share one layout: 1 shows a switch, and 2 shows a data text and a right-hand
 * image. In both, a divider line is hidden when isHiddenLine is set. The data and switch accessors
 * act only in the mode that shows those widgets.
 */
package com.prirolia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.prirolia.other.R;

public class SetItemView extends LinearLayout {

    private View view = null;
    private TextView txt_title = null;
    private TextView txt_data = null;
    private SwitchButton sw = null;
    private ImageView img_right = null;
    private View line = null;
    private String itemTitleText = null;
    private String itemDataText = null;
    private int mode = 0;//0、标题 1、switch 2、向右加图片
    private boolean isHiddenLine = false;
    private Context context = null;

    public SetItemView(Context context) {
        this(context, null);

    }

    public SetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SetItemView);
        itemTitleText = typedArray.getString(R.styleable.SetItemView_itemTitleText);
        itemDataText = typedArray.getString(R.styleable.SetItemView_itemDataText);
        // Values other than 0, 1 and 2 match no case in initUI, so no layout is inflated and view
        // stays null.
        mode = typedArray.getInt(R.styleable.SetItemView_mode, 0);
        isHiddenLine = typedArray.getBoolean(R.styleable.SetItemView_isHiddenLine, false);
        typedArray.recycle();
        initUI();
    }

    //初始化UI
    private void initUI() {
        switch (mode) {
            case 0:
                // Inflating with this as root attaches the layout to the row and returns the row,
                // so findViewById below searches its children.
                view = inflate(context, R.layout.view_set_title, this);
                break;
            case 1:
            case 2:
                view = inflate(context, R.layout.view_set_item, this);
                break;
        }
        initView();
    }

    //初始化控件
    private void initView() {
        // Clearing first leaves each widget the current mode does not use as null.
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
                sw = (SwitchButton) view.findViewById(R.id.sb_switch);
                img_right = (ImageView) view.findViewById(R.id.img_right);
                line = view.findViewById(R.id.line);
                switch (mode) {
                    case 1:
                        sw.setVisibility(VISIBLE);
                        txt_data.setVisibility(GONE);
                        img_right.setVisibility(GONE);
                        break;
                    case 2:
                        sw.setVisibility(GONE);
                        txt_data.setVisibility(VISIBLE);
                        img_right.setVisibility(VISIBLE);
                        // Without a data attribute, the layout's own text is kept.
                        if (itemDataText != null) {
                            txt_data.setText(itemDataText);
                        }
                        break;
                }
                if (isHiddenLine) {
                    line.setVisibility(GONE);
                } else {
                    line.setVisibility(VISIBLE);
                }
                break;
        }

        if (itemTitleText != null) {
            txt_title.setText(itemTitleText);
        }
    }

    public SwitchButton getSwitch() {
        if (mode == 1) {
            // Only mode 1 shows the switch, so other modes get null, even mode 2, which also
            // looked it up.
            return sw;
        } else {
            return null;
        }
    }

    public void setItemTitleText(String text) {
        // Only the TextView changes; getItemTitleText still returns the attribute value.
        txt_title.setText(text);
    }

    public void setItemDataText(String text) {
        if (mode == 2) {
            // Ignored outside mode 2, where the data text is hidden or absent.
            txt_data.setText(text);
        }
    }

    public String getItemTitleText() {
        return itemTitleText;
    }

    public String getItemDataText() {
        if (mode == 2) {
            // Returns the XML attribute, not text set later through setItemDataText.
            return itemDataText;
        } else {
            return null;
        }
    }
}
