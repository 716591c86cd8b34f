/*
 * Shows a full-screen popup menu of connection options over a tinted background drawable. The
 * constructor inflates the menu and passes the caller's single listener to all six option buttons.
 * The cancel button and the backdrop view dismiss the popup. Three presets choose which options
 * are visible. showAtLocation cannot be overridden by subclasses and always applies visible after
 * showing, so gone or gone2 must be called after it to take effect.
 */
package com.prirolia.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.prirolia.system.R;

public class DialogWithCenterContralSelector extends PopupWindow {
    Activity context;
    View mMenuView;
    /**
     * The jade buttons are wired to the listener, but every visibility preset hides them.
     */
    Button btn_wifi, btn_jade_wifi, btn_onekey, btn_jade_onekey, btn_ap, btn_scan, btn_cancel;
    View view_back;

    public DialogWithCenterContralSelector(Activity context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_dialog_cneter_contral, null);

        view_back = mMenuView.findViewById(R.id.view_back);
        btn_wifi = (Button) mMenuView.findViewById(R.id.btn_wifi);
        btn_jade_wifi = (Button) mMenuView.findViewById(R.id.btn_jade_wifi);
        btn_onekey = (Button) mMenuView.findViewById(R.id.btn_onekey);
        btn_jade_onekey = (Button) mMenuView.findViewById(R.id.btn_jade_onekey);
        btn_ap = (Button) mMenuView.findViewById(R.id.btn_ap);
        btn_scan = (Button) mMenuView.findViewById(R.id.btn_scan);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        view_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });


        btn_wifi.setOnClickListener(listener);
        btn_jade_wifi.setOnClickListener(listener);
        btn_jade_onekey.setOnClickListener(listener);
        btn_onekey.setOnClickListener(listener);
        btn_ap.setOnClickListener(listener);
        btn_scan.setOnClickListener(listener);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input, so the back key can reach it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Fills the full-screen popup behind the menu layout.
        ColorDrawable dw = new ColorDrawable(0xa0000000);
        this.setBackgroundDrawable(dw);

    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        visible();
    }

    /**
     * Preset that shows only the one-key and AP options.
     */
    public void gone() {
        btn_wifi.setVisibility(View.GONE);
        btn_onekey.setVisibility(View.VISIBLE);
        btn_ap.setVisibility(View.VISIBLE);
        btn_scan.setVisibility(View.GONE);
        btn_jade_wifi.setVisibility(View.GONE);
        btn_jade_onekey.setVisibility(View.GONE);

    }

    /**
     * Preset that shows only the AP option.
     */
    public void gone2() {
        btn_wifi.setVisibility(View.GONE);
        btn_onekey.setVisibility(View.GONE);
        btn_ap.setVisibility(View.VISIBLE);
        btn_scan.setVisibility(View.GONE);
        btn_jade_wifi.setVisibility(View.GONE);
        btn_jade_onekey.setVisibility(View.GONE);

    }

    /**
     * Default preset, applied on every showAtLocation: only the Wi-Fi and scan options are shown.
     */
    public void visible() {
        btn_wifi.setVisibility(View.VISIBLE);
        btn_onekey.setVisibility(View.GONE);
        btn_ap.setVisibility(View.GONE);
        btn_scan.setVisibility(View.VISIBLE);
        btn_jade_wifi.setVisibility(View.GONE);
        btn_jade_onekey.setVisibility(View.GONE);

    }


}
