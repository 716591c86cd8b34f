/*
 * Renders a help screen as a RecyclerView in which each Elizabeth2Bean row shows exactly one of
 * six view sections, picked by the bean's type 0 to 5. The holder looks up all sections once.
 * Binding hides them all and then reveals and fills the matching one, with types 4 and 5 also
 * using the second and third content strings.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.bean.Elizabeth2Bean;
import com.prirolia.system.R;

import java.util.List;

public class Elizabeth2HelpAdapter extends RecyclerView.Adapter<Elizabeth2HelpAdapter.ViewHolder> {
    /**
     * Backing list; must be non-null, since getItemCount reads its size directly.
     */
    List<Elizabeth2Bean> datas;
    Context context;

    public Elizabeth2HelpAdapter(Context context, List<Elizabeth2Bean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elizabet_help2, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Elizabeth2Bean data = datas.get(position);
        // Everything is hidden first because a recycled holder may still show the section of the
        // row it last bound; a type outside 0 to 5 leaves the row with every section hidden.
        holder.textView_0.setVisibility(View.GONE);
        holder.layout_1.setVisibility(View.GONE);
        holder.textView_2.setVisibility(View.GONE);
        holder.textView_3.setVisibility(View.GONE);
        holder.layout_4.setVisibility(View.GONE);
        holder.layout_5.setVisibility(View.GONE);

        switch (data.getType()) {
            case 0:
                holder.textView_0.setVisibility(View.VISIBLE);
                holder.textView_0.setText(data.getContent());
                break;
            case 1:
                // Type 1 reveals the container layout_1 while its text goes to textView_1, whose
                // own visibility is never changed here.
                holder.layout_1.setVisibility(View.VISIBLE);
                holder.textView_1.setText(data.getContent());
                break;
            case 2:
                holder.textView_2.setVisibility(View.VISIBLE);
                holder.textView_2.setText(data.getContent());
                break;
            case 3:
                holder.textView_3.setVisibility(View.VISIBLE);
                holder.textView_3.setText(data.getContent());
                break;
            case 4:
                // Two-part entry: content and content2 fill the two texts of layout_4.
                holder.layout_4.setVisibility(View.VISIBLE);
                holder.textView_4_1.setText(data.getContent());
                holder.textView_4_2.setText(data.getContent2());
                break;
            case 5:
                // Three-part entry using content, content2 and content3 in order.
                holder.layout_5.setVisibility(View.VISIBLE);
                holder.textView_5_1.setText(data.getContent());
                holder.textView_5_2.setText(data.getContent2());
                holder.textView_5_3.setText(data.getContent3());
                break;

        }


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Swaps the list without notifying; the caller must call notifyDataSetChanged for the rows to
     * reflect it.
     */
    public void setData(List<Elizabeth2Bean> datas) {
        this.datas = datas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_0;
        RelativeLayout layout_1;
        TextView textView_1;
        TextView textView_2;
        TextView textView_3;
        LinearLayout layout_4;
        TextView textView_4_1;
        TextView textView_4_2;
        LinearLayout layout_5;
        TextView textView_5_1;
        TextView textView_5_2;
        TextView textView_5_3;

        public ViewHolder(View itemView) {
            super(itemView);
            textView_0 = itemView.findViewById(R.id.textView_0);
            layout_1 = itemView.findViewById(R.id.layout_1);
            textView_1 = itemView.findViewById(R.id.textView_1);
            textView_2 = itemView.findViewById(R.id.textView_2);
            textView_3 = itemView.findViewById(R.id.textView_3);
            layout_4 = itemView.findViewById(R.id.layout_4);
            textView_4_1 = itemView.findViewById(R.id.textView_4_1);
            textView_4_2 = itemView.findViewById(R.id.textView_4_2);
            layout_5 = itemView.findViewById(R.id.layout_5);
            textView_5_1 = itemView.findViewById(R.id.textView_5_1);
            textView_5_2 = itemView.findViewById(R.id.textView_5_2);
            textView_5_3 = itemView.findViewById(R.id.textView_5_3);

        }
    }
}
