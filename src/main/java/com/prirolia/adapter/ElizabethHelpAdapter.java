/*
 * Lists help entries, one ElizabethBean per row. Each row shows a numbered command line, up to two
 * responses and up to two remarks, and each optional part is hidden when its text is null or
 * empty. A divider view separates rows and is hidden on the last one.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolia.bean.ElizabethBean;
import com.prirolia.system.R;

import java.util.List;

public class ElizabethHelpAdapter extends RecyclerView.Adapter<ElizabethHelpAdapter.ViewHolder> {
    List<ElizabethBean> datas;
    Context context;

    public ElizabethHelpAdapter(Context context, List<ElizabethBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elizabet_help, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ElizabethBean data = datas.get(position);
        // Numbering is 1-based: the row at position 2 reads the command0 string, then "3:" and the
        // command.
        holder.txt_command.setText(context.getResources().getString(R.string.command0) + (position + 1) + ":" + data.getCommand());
        // Every optional field sets its visibility in both branches, because a recycled holder may
        // still show text from another row.
        if (data.getRespondOne()!=null&&!data.getRespondOne().equals("")){
            // Special entries show the first response as it is; the others get a "1." prefix to
            // pair with the "2." on the second response.
            if (data.isSpecial()){
                holder.txt_respondOne.setText(data.getRespondOne());
            }else {
                holder.txt_respondOne.setText("1." + data.getRespondOne());
            }

            holder.txt_respondOne.setVisibility(View.VISIBLE);
        }else {
            holder.txt_respondOne.setVisibility(View.GONE);
        }

        // Remarks are wrapped in parentheses, so "x" shows as "(x)".
        if (data.getRemarksOne()!=null&&!data.getRemarksOne().equals("")){
            holder.txt_remarksOne.setText("(" + data.getRemarksOne() + ")");
            holder.txt_remarksOne.setVisibility(View.VISIBLE);
        }else {
            holder.txt_remarksOne.setVisibility(View.GONE);
        }

        if (data.getRespondTwo()!=null&&!data.getRespondTwo().equals("")){
            holder.txt_respondTwo.setText("2." + data.getRespondTwo());
            holder.txt_respondTwo.setVisibility(View.VISIBLE);
        }else {
            holder.txt_respondTwo.setVisibility(View.GONE);
        }

        if (data.getRemarksTwo()!=null&&!data.getRemarksTwo().equals("")){
            holder.txt_remarksTwo.setText("(" + data.getRemarksTwo() + ")");
            holder.txt_remarksTwo.setVisibility(View.VISIBLE);
        }else {
            holder.txt_remarksTwo.setVisibility(View.GONE);

        }
        // Hides the divider on the final row; with five entries, only position 4 loses it.
        if (position == datas.size() - 1) {
            holder.view.setVisibility(View.GONE);

        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter itself.
     */
    public void setData(List<ElizabethBean> datas) {
        this.datas = datas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_command, txt_respondOne, txt_respondTwo, txt_remarksOne, txt_remarksTwo;
        View view;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_command = itemView.findViewById(R.id.txt_command);
            txt_respondOne = itemView.findViewById(R.id.txt_respondOne);
            txt_respondTwo = itemView.findViewById(R.id.txt_respondTwo);
            txt_remarksOne = itemView.findViewById(R.id.txt_remarksOne);
            txt_remarksTwo = itemView.findViewById(R.id.txt_remarksTwo);
            view = itemView.findViewById(R.id.view);

        }
    }
}
