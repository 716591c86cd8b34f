/*
 * Shows a list of readings and their dates in reverse array order, so the last element comes
 * first. Dates are shown as month and day, and readings are shown with at most two decimals.
 */
package com.prirolia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirolia.system.R;

import java.text.DecimalFormat;

public class AirdetectorHistoryAdapter extends BaseAdapter{

    private String[] weekDate;
    private float[] data;
    private DecimalFormat format;
    private boolean isFormaldehyde;

    public void setDate(String[] weekDate){
        this.weekDate=weekDate;
    }

    public void setData(float[] data){
        this.data=data;
    }
    @Override
    public int getCount() {
        // The row count depends on data alone. weekDate must have at least as many entries as
        // data, or the index below goes negative.
        return data==null ? 0:data.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;

        if (convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airdetector_history,parent,false);
            holder=new ViewHolder();
            holder.tv_data=(TextView)convertView.findViewById(R.id.tv_data);
            holder.tv_date=(TextView)convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // If either array is unset, the row is returned without being filled.
        if (weekDate==null || data==null)
            return convertView;

        // Rows run backwards: with 7 entries, position 0 reads index 6 and position 6 reads index
        // 0.
        int index=weekDate.length-1-position;

        String date=weekDate[index];
        // A date like "3/15" becomes "3月15日"; a date without a '/' is shown unchanged.
        String[] str=date.split("/");
        if (str.length > 1){
            String month=str[0];
            String day=str[1];
            StringBuffer sb=new StringBuffer();
            sb=sb.append(month);
            sb.append("月");
            sb.append(day);
            sb.append("日");
            holder.tv_date.setText(sb.toString());
        }else {
            holder.tv_date.setText(date);
        }

        float data2=data[data.length-1-position];
        // A reading of exactly -404 is shown as 0 without formatting.
        if (-404f == data2){
            holder.tv_data.setText("0");
        }else{
            if (format==null){
                format= new DecimalFormat();
                // The pattern keeps at most two decimals and drops trailing zeros: 12.50 shows as
                // "12.5", and 0.004 rounds to "0".
                format.applyPattern("####.##");
            }
            String tvData=format.format(data2);
            holder.tv_data.setText(tvData);
            // For formaldehyde, a reading that rounds to "0" is shown as "0.00".
            if (isFormaldehyde && "0".equals(tvData)){
                holder.tv_data.setText("0.00");
            }
        }





        return convertView;
    }



    private static class ViewHolder{
        private TextView tv_data,tv_date;
    }

    /**
     * Affects only rows bound afterwards, because it does not call notifyDataSetChanged.
     */
    public void isFormaldehyde(boolean formaldehyde) {
        isFormaldehyde=formaldehyde;
    }
}
