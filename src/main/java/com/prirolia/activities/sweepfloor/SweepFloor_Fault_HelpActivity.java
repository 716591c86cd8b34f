/*
 * Screen that lists fault help entries in a vertical RecyclerView. onCreate inflates the layout
 * and attaches a SweepFloorFaultHelpAdapter built with this activity as its context, so the
 * adapter supplies every row. onClick only reacts to the return image, which goes back.
 */
package com.prirolia.activities.sweepfloor;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.ui.activity.device.sweepfloor.adapter.SweepFloorFaultHelpAdapter;
import com.prirolia.system.R;

/**
 * 故障帮助页面
 */
public class SweepFloor_Fault_HelpActivity extends ParActivity
{
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweepfloor_fault_help);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The RecyclerView shows nothing unless a layout manager is set, so a vertical linear list
        // is attached before the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SweepFloorFaultHelpAdapter adapter = new SweepFloorFaultHelpAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Any click whose view id is not img_return is ignored.
     */
    public void onClick(View v)
    {
        if (v.getId() == R.id.img_return) {
            onBackPressed();
        }
    }


}
