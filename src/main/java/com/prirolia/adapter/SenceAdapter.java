/*
 * Shows the scene list in a RecyclerView in one of two modes chosen by isDrag. In normal mode each
 * scene cell opens the scene on tap, runs it through its switch key by sending a device query
 * command, and offers modify or delete on long press, and one extra cell at the end starts adding
 * a new scene. In drag mode only the scenes are shown, each with a handle whose touch starts a
 * drag through the onStartDragListener, and moves are passed back through onItemMove. Deleting
 * sends a delete command and then reports the position to the UpdataListener.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.other.Add_SenceActivity;
import com.prirolia.activities.other.Add_SenceActivity_YouTai;
import com.prirolia.activities.other.SaveSenceActivity;
import com.prirolia.custom_view.recyclerView.AdapterCallBack;
import com.prirolia.custom_view.recyclerView.onStartDragListener;
import com.prirolia.dialog.DialogWithCancel;
import com.prirolia.dialog.DialogWithCheckType_List;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD30_DelScene;
import com.prirolia.protocol.cmd.client.CMD3C_QuerySceneModeDevices;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SenceAdapter extends RecyclerView.Adapter<SenceAdapter.Holder> implements AdapterCallBack {
    private Context context;
    private List<SceneMode> datas;
    /**
     * Both getItemCount and onBindViewHolder branch on this flag, so the add cell exists only when
     * it is false.
     */
    private boolean isDrag;
    private final onStartDragListener listener;
    /**
     * Receives the position of a scene whose delete command was sent; this adapter does not remove
     * the scene from datas itself.
     */
    public UpdataListener updataListener;
    public interface UpdataListener{
        public void callback(int position);
    }

    private DialogWithCancel dialogWithCancel;
    /**
     * Rebuilt on every delete request, so its confirm callback always holds the position of the
     * long-pressed scene.
     */
    private DialogWithOkAndCancel dialogWithOkAndCancel;

    public SenceAdapter(Context context, List<SceneMode> datas, boolean isDrag, onStartDragListener listener) {
        this.context = context;
        this.datas = datas;
        this.isDrag = isDrag;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sence, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // In drag mode every position is a scene, and imageno indexes senceIds directly, without
        // the range check used in normal mode.
        if (isDrag) {
            holder.tv_sence_name.setText(datas.get(position).getName());
            holder.iv_sence.setBackgroundResource(GlobalData.senceIds[datas.get(position).getImageno()]);
            holder.iv_switch.setVisibility(View.GONE);
            holder.ll_layout_add.setVisibility(View.GONE);
            holder.drag_list_item_image.setVisibility(View.VISIBLE);
            holder.layout_back.setVisibility(View.VISIBLE);

        } else {
            // The extra last item is the "add scene" entry
            if (datas == null || position == datas.size()) {
                holder.ll_layout_add.setVisibility(View.VISIBLE);
                holder.layout_back.setVisibility(View.GONE);
                holder.layout_back.setOnClickListener(null);
                holder.layout_back.setOnLongClickListener(null);
                holder.img_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // The package name picks which add-scene screen opens.
                        if (context.getPackageName().equals("com.youtai.smart")) {
                            intent = new Intent(context, Add_SenceActivity_YouTai.class);
                        } else {
                            intent = new Intent(context, Add_SenceActivity.class);
                        }
                        // The new scene's order is the current count, so it goes after the last
                        // one; with 3 scenes the extra carries 3.
                        intent.putExtra("order", datas.size());
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.ll_layout_add.setVisibility(View.GONE);
                holder.layout_back.setVisibility(View.VISIBLE);

                holder.tv_sence_name.setText(datas.get(position).getName());

                // The guard compares the image number with the array length, so an image number
                // beyond senceIds falls back to the first scene's image.
                if (datas.get(position).getImageno()>=GlobalData.senceIds.length){
                    // For example, with 10 entries in senceIds, a scene with image number 12 shows
                    // the image of the scene at position 0.
                    holder.iv_sence.setBackgroundResource(GlobalData.senceIds[datas.get(0).getImageno()]);
                }else {
                    holder.iv_sence.setBackgroundResource(GlobalData.senceIds[datas.get(position).getImageno()]);
                }
            }
            // This part runs for the add cell too, so its switch listener also reads datas at
            // position; on the add cell that index equals size, so the key is hidden there.
            holder.iv_switch.setVisibility(datas == null || position == datas.size() ? View.GONE : View.VISIBLE);
            holder.drag_list_item_image.setVisibility(View.GONE);
            holder.iv_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When not connected, the run command is dropped, not queued: the helper is
                    // asked to reconnect and an error toast is shown.
                    if (PublicCmdHelper.getInstance().isConnected()) {
                        PublicCmdHelper.getInstance().sendCmd(new CMD3C_QuerySceneModeDevices(datas.get(position).getId()));
                    } else {
                        PublicCmdHelper.getInstance().initConnected();
                        Util.showToast(context, context.getResources().getString(R.string.er0));
                    }
                }
            });

            holder.layout_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SaveSenceActivity.class);
                    // The whole SceneMode is passed under the key "sence_name", so it must be
                    // Serializable at run time.
                    intent.putExtra("sence_name", (Serializable) datas.get(position));
                    context.startActivity(intent);
                }
            });
            holder.layout_back.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(context.getResources().getString(R.string.modify_model));
                    list.add(context.getResources().getString(R.string.del_scence));
                    // The order of these two strings sets the indexes that showDialog switches on:
                    // 0 modifies, 1 deletes.
                    showDialog(list, position);
                    return true;
                }
            });
        }
        // The run key's word shows and hides with the key.
        holder.itemView.findViewById(R.id.tv_switch).setVisibility(holder.iv_switch.getVisibility());

        // On a down touch the handle starts the drag, and returning true keeps every touch on the
        // handle from reaching the row. The handle is hidden in normal mode, so this only matters
        // in drag mode.
        holder.drag_list_item_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    listener.onStarDrag(holder);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Drag mode counts only scenes and needs datas to be non-null; normal mode adds one for
        // the add cell, so 4 scenes give 5 items with the add cell at position 4, and null datas
        // give one item, the add cell alone.
        if (isDrag) {
            return datas.size();
        } else {
            return datas == null ? 1 : 1 + datas.size();
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Passes the move to the listener, then tells the RecyclerView so the rows animate; the
        // result is false in every case.
        listener.onSort(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return false;
    }
    DialogWithCheckType_List dialogWithCheckType_list;
    /**
     * The list dialog is built on the first call with that call's strings and reused later. Each
     * call only swaps its callback, so the chosen action applies to the position given most
     * recently.
     */
    public void showDialog(ArrayList<String> list, final int position) {
        if (dialogWithCheckType_list == null) {
            dialogWithCheckType_list = new DialogWithCheckType_List(context, list);
        }
        dialogWithCheckType_list.setCallbacklistener(new DialogWithCheckType_List.CallBackListener() {
            @Override
            public void callback(int which) {
                switch (which) {
                    case 0:
                        // Modify opens Add_SenceActivity whatever the package name, passing the
                        // scene in a Bundle under "scene_mode".
                        Intent intent = new Intent(context, Add_SenceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("scene_mode", (Serializable) datas.get(position));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case 1:

                        if (dialogWithCancel == null) {
                            dialogWithCancel = new DialogWithCancel(context);
                        }
                        // Confirmation dialog with cancel and delete buttons; the callback runs
                        // when delete is confirmed.
                        dialogWithOkAndCancel = new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.tip120), context.getResources().getString(R.string.str_cancel), context.getResources().getString(R.string.delete), new DialogWithOkAndCancel.UpDataListener() {
                            @Override
                            public void Callback() {
                                if (PublicCmdHelper.getInstance().isConnected()) {
                                    CMD30_DelScene scene = new CMD30_DelScene(datas.get(position).getId());
                                    PublicCmdHelper.getInstance().sendCmd(scene);
                                    // The listener is told only after the command is sent; when
                                    // not connected the scene stays and only the reconnect and
                                    // toast happen.
                                    if (updataListener != null){
                                        updataListener.callback(position);
                                    }
                                } else {
                                    PublicCmdHelper.getInstance().initConnected();
                                    Util.showToast(context, context.getResources().getString(R.string.er0));
                                }
                            }
                        });
                        dialogWithOkAndCancel.show();
                        break;
                    default:

                }
            }
        });
        dialogWithCheckType_list.show();
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller has to refresh the view
     * after this.
     */
    public void setDatas(List<SceneMode> datas) {
        this.datas = datas;
    }

    /**
     * Rebinding every row is needed because the item count and the layout of each row both depend
     * on the mode.
     */
    public void setDrag(boolean isDrag) {
        this.isDrag = isDrag;
        this.notifyDataSetChanged();
    }
    public void setUpdataListener(UpdataListener listener){
        this.updataListener = listener;
    }

    /**
     * Caches the views of one item_sence row; the add area is looked up by the id layout_add.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_sence_name;
        ImageView drag_list_item_image;
        LinearLayout layout_back;
        ImageView iv_sence;
        ImageView iv_switch;
        RelativeLayout ll_layout_add;
        ImageView img_add;

        public Holder(View itemView) {
            super(itemView);
            tv_sence_name = (TextView) itemView.findViewById(R.id.tv_sence_name);
            drag_list_item_image = (ImageView) itemView.findViewById(R.id.drag_list_item_image);
            layout_back = (LinearLayout) itemView.findViewById(R.id.layout_back);
            iv_sence = (ImageView) itemView.findViewById(R.id.iv_sence);
            iv_switch = (ImageView) itemView.findViewById(R.id.iv_switch);
            ll_layout_add = (RelativeLayout) itemView.findViewById(R.id.layout_add);
            img_add = (ImageView) itemView.findViewById(R.id.img_add);
        }
    }
}
