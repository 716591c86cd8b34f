/*
 * Bottom dialog that lets the user pick rooms or device types from one RecyclerView and hands both
 * choices back on confirm. The tv_room and tv_type tabs share a single DialogFilterAdapter, and
 * refresh feeds it either the rooms or the types, depending on which tab is selected. onCreate
 * must run before setData, because setData calls refresh, which reads the tab views and the
 * adapter that onCreate creates. The types list holds one fixed entry, built in initData.
 */
package com.prirolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirolia.adapter.DialogFilterAdapter;
import com.prirolia.bean.Room;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DialogFilter extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tv_room;
    private TextView tv_type;
    private TextView title;
    private TextView txt_cancel;
    private TextView txt_confirm;
    private RecyclerView lv_list;
    private DialogFilterAdapter adapter;
    private List<Room> rooms;
    private List<Room> types;
    private DialogFilter.OnCallBackListener listener;

    public DialogFilter(Context context) {
        super(context, R.style.CustomDialogStyle1);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_dialog_filter);
        // The views must be found before initView, initData and initListener use them.
        this.tv_room = this.findViewById(R.id.tv_room);
        this.tv_type = this.findViewById(R.id.tv_type);
        this.lv_list = this.findViewById(R.id.lv_list);
        this.title = this.findViewById(R.id.txt_title);
        this.txt_cancel = this.findViewById(R.id.txt_cancel);
        this.txt_confirm = this.findViewById(R.id.txt_confirm);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1;
        lp.height = -2;
        lp.gravity = 81;
        dialogWindow.setAttributes(lp);
        this.initView();
        this.initData();
        this.initListener();
    }

    private void initView() {
        // Created only once and shared by both tabs; its selectRoomList and selectTypeList are
        // what confirm reports.
        if (this.adapter == null) {
            this.adapter = new DialogFilterAdapter();
            this.lv_list.setLayoutManager(new LinearLayoutManager(this.context));
            this.lv_list.setAdapter(this.adapter);
        }

        // The rooms tab starts selected.
        this.tv_room.setSelected(true);
        this.tv_type.setSelected(false);
    }

    private void initData() {
        this.types = new ArrayList();
        // The only type entry: id -1, no name, and a fixed comma-separated string.
        this.types.add(new Room(-1, (String) null, "4,6,11,12,13,15"));
    }

    private void initListener() {
        this.txt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogFilter.this.dismiss();
            }
        });
        // Confirm hands the adapter's current room and type selections to the listener and does
        // not dismiss the dialog itself.
        this.txt_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DialogFilter.this.listener != null) {
                    DialogFilter.this.listener.onConfirm(DialogFilter.this.adapter.selectRoomList, DialogFilter.this.adapter.selectTypeList);
                }

            }
        });
        this.tv_room.setOnClickListener(this);
        this.tv_type.setOnClickListener(this);
    }

    /**
     * Stores the listener first. A null or empty room list dismisses a showing dialog with a
     * toast, yet the list is still stored and refresh still runs.
     */
    public void setData(List<Room> rooms, DialogFilter.OnCallBackListener listener) {
        this.listener = listener;
        if ((rooms == null || rooms.size() == 0) && this.isShowing()) {
            this.dismiss();
            Util.showToast(this.getContext(), this.getContext().getResources().getString(R.string.filter_toast));
        }

        this.rooms = rooms;
        this.refresh();
    }

    /**
     * When neither tab is selected, it selects rooms and calls itself once; that second call takes
     * the first branch and ends.
     */
    private void refresh() {
        if (this.tv_room.isSelected()) {
            this.adapter.setData(this.rooms);
        } else if (this.tv_type.isSelected()) {
            this.adapter.setData(this.types);
        } else {
            this.tv_room.setSelected(true);
            this.refresh();
        }

    }

    /**
     * Switching tabs flips which tab is selected and reloads the adapter with that tab's list.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_room:
                this.tv_room.setSelected(true);
                this.tv_type.setSelected(false);
                this.refresh();
                break;
            case R.id.tv_type:
                this.tv_room.setSelected(false);
                this.tv_type.setSelected(true);
                this.refresh();
        }

    }

    public interface OnCallBackListener {
        void onConfirm(List<Room> selectRooms, List<Room> selectTypes);
    }
}
