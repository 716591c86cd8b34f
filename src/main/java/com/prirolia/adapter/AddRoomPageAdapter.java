/*
 * Pages through rooms in a ViewPager, showing each room's name and picture with the add and modify
 * buttons hidden. Pages removed by destroyItem are kept in viewList and reused by instantiateItem,
 * so a new page is inflated only when no removed page is waiting. A room's own bitmap is shown
 * when it is set; otherwise readBitMap decodes the room's resource id.
 */
package com.prirolia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.bean.Room;
import com.prirolia.system.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class AddRoomPageAdapter extends PagerAdapter {

    Context context;
    List<Room> roomList;
    List<View> viewList = new ArrayList<View>();

    public AddRoomPageAdapter() {
        super();
    }

    /**
     * roomList is kept by reference. The no-arg constructor leaves roomList and context null, so
     * getCount and instantiateItem need this constructor.
     */
    public AddRoomPageAdapter(List<Room> roomList, Context context) {
        super();
        this.roomList = roomList;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup viewPager, int index, Object arg2) {
        View view = (View) arg2;
        viewPager.removeView(view);
        // The removed page is cached for reuse. For example, swiping forward and back removes one
        // page, and the next instantiateItem takes that page instead of inflating a new one.
        viewList.add(view);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view;
        ViewHolder viewHolder;
        if (viewList.isEmpty()) {
            view = LayoutInflater.from(context).inflate(R.layout.view_room_add, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_room = (TextView) view.findViewById(R.id.tv_room_name);
            viewHolder.iv_room = (ImageView) view.findViewById(R.id.iv_room1);
            viewHolder.btn_add_device = (Button) view.findViewById(R.id.btn_add_device);
            viewHolder.btn_modify = (Button) view.findViewById(R.id.btn_modify);
            view.setTag(viewHolder);
        } else {
            // Takes the oldest cached page; its ViewHolder tag was set when the page was inflated.
            view = viewList.remove(0);
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both buttons are hidden on every bind, so reused pages never show them.
        viewHolder.btn_add_device.setVisibility(View.GONE);
        viewHolder.btn_modify.setVisibility(View.GONE);
        Room room = roomList.get(position);
        viewHolder.tv_room.setText(room.getRoomName());
        if (room.getRoomBitmap() == null) {
            viewHolder.iv_room.setImageBitmap(readBitMap(context, room.getResId()));
        } else {
            viewHolder.iv_room.setImageBitmap(room.getRoomBitmap());
        }
        // Returns the view itself as the page key, which isViewFromObject matches by identity.
        container.addView(view, 0);
        return view;

    }

    private static class ViewHolder {
        TextView tv_room;
        ImageView iv_room;
        Button btn_modify, btn_add_device;
    }

    @Override
    public int getCount() {
        return roomList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    // 根据ResId取Bitmap
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 uses, which halves the
        // bitmap's memory.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

}
