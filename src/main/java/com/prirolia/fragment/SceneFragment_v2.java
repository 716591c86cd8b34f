/*
 * Shows the scenes of GlobalData.sceneModes in a three-column grid whose adapter reports deletions
 * and drag starts back to this fragment. The list is requested from the server once the activity
 * exists, and the 0x35 reply reaching dealSelection replaces both the local and the global list.
 * While editing, drags swap rows in the local list and renumber every order; setSave(false) then
 * stores the list globally and sends it as the new sort order. setEdit and dealSelection both cope
 * with being called before the view exists.
 */
package com.prirolia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirolia.adapter.SenceAdapter;
import com.prirolia.custom_view.recyclerView.DataCallBack;
import com.prirolia.custom_view.recyclerView.onStartDragListener;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD34_QuerySceneList;
import com.prirolia.protocol.cmd.client.CMD44_SortSceneMode;
import com.prirolia.protocol.cmd.server.CMD35_ServerQuerySceneListResult;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 情景 tab of the old main screen (MainActivity_v2): the scenes (GlobalData.sceneModes) in a grid
 * with an add cell, asked from the server when shown; in edit mode rows are dragged into a new
 * order, which is sent when editing ends.
 */
public class SceneFragment_v2 extends Fragment implements onStartDragListener {

    private Context context;
    private View layout;
    private RecyclerView recyclerView;
    private SenceAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private List<SceneMode> sceneModes = new ArrayList<SceneMode>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        layout = inflater.inflate(R.layout.fragment_scene_v2, null);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Takes the global list itself, not a copy, so removals and reorders made here also change
        // GlobalData.sceneModes until a 0x35 reply replaces it.
        sceneModes = GlobalData.sceneModes;
        adapter = new SenceAdapter(context, sceneModes, false, this);
        adapter.setUpdataListener(new SenceAdapter.UpdataListener() {
            @Override
            public void callback(int position) {
                // The adapter's position indexes this same list; this callback sends no command,
                // it only drops the row locally.
                sceneModes.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        itemTouchHelper = new ItemTouchHelper(new DataCallBack(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The reply arrives later as a 0x35 message in dealSelection, which hands the new list to
        // the adapter.
        PublicCmdHelper.getInstance().sendCmd(new CMD34_QuerySceneList());
    }

    public void setEdit(boolean edit) {
        // Before onCreateView there is no adapter either, so an early call is simply dropped.
        if (recyclerView == null)
            return;
        adapter.setDrag(edit);
    }

    /** Sends the new order when editing ends (save false). */
    public void setSave(boolean save) {
        if (!save) {
            GlobalData.sceneModes = sceneModes;
            PublicCmdHelper.getInstance().sendCmd(new CMD44_SortSceneMode(sceneModes));
        }
    }

    /**
     * arg1 is the command number: 0x35 brings the scene list; a deleted scene (0x31) or the
     * server's idle notice (0xFD) asks for the list again.
     */
    public void dealSelection(Message msg) {
        switch (msg.arg1) {
            case 0x35:
                sceneModes = ((CMD35_ServerQuerySceneListResult) msg.obj).getSceneList();
                GlobalData.sceneModes = sceneModes;
                // The reply can come before the view is created; the list is still kept in
                // GlobalData, which onCreateView reads.
                if (adapter != null) {
                    adapter.setDatas(sceneModes);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 0x31:
            case 0xFD:
                PublicCmdHelper.getInstance().sendCmd(new CMD34_QuerySceneList());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStarDrag(RecyclerView.ViewHolder viewHoder) {
        itemTouchHelper.startDrag(viewHoder);
    }

    @Override
    public void onSort(int formerPosition, int afterPosition) {
        // Swaps the two rows, then sets every scene's order to its index: [A,B,C] dragged from 0
        // to 1 becomes [B,A,C] with orders 0, 1, 2.
        Collections.swap(sceneModes, formerPosition, afterPosition);
        for (int i = 0; i < sceneModes.size(); i++) {
            sceneModes.get(i).setOrder(i);
        }
        adapter.setDatas(sceneModes);
    }
}
