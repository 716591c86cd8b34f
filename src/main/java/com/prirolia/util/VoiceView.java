/*
 * Shows a recording indicator, inflated from view_voice, inside a given RelativeLayout and swaps
 * its volume image. Call show before recording or updateVoiceLevel, since both use the image views
 * that show looks up.
 */
package com.prirolia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirolia.system.R;

public class VoiceView {

    Context context;
    RelativeLayout layout;
    View view;
    int resId;

    ImageView img_icon;
    ImageView img_voice;

    public VoiceView(Context context, RelativeLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    /*
        * 添加视图
        * */
    public void show(){
        if (layout == null) return;
        // Repeated show calls while the view is attached do nothing, so copies never stack.
        if (view != null) return;
        view = LayoutInflater.from(context).inflate(R.layout.view_voice, null);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        img_voice = (ImageView) view.findViewById(R.id.img_voice);
        layout.setVisibility(View.VISIBLE);
        layout.addView(view);
    }

    /*
    * 移除视图
    * */
    public void remove() {
        if (layout == null) return;
        // Removes every child of the layout, not only this view; clearing view lets the next show
        // inflate again.
        layout.removeAllViews();
        view = null;
    }

    /*
    正在录音中
     */
    public void recording() {
        if (layout == null) return;
        img_icon.setVisibility(View.VISIBLE);
        img_voice.setVisibility(View.VISIBLE);
        img_icon.setImageResource(R.drawable.ic_recorder);
    }

    /*
    * 更新音量大小
    * */
    public void updateVoiceLevel(int level) {
        // Level picks a drawable by name, e.g. level 3 looks up ic_v3.
        if (layout == null) return;
        // resource type is "drawable"; density qualifiers are not part of the type
        resId = context.getResources().getIdentifier("ic_v" + level, "drawable",
                context.getPackageName());

        // Posting to the main looper lets a recording thread call this, since views may only
        // change on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                img_voice.setImageResource(resId);
            }
        });
    }



}
