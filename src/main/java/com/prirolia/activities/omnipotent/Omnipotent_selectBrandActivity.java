/*
 * Lists the brands carried in the intent's BrandResult and returns the one the user taps to the
 * calling activity. onCreate reads the brandResult and name extras before findView, which titles
 * the screen with name and fills the RecyclerView. A tap reaches the adapter callback, which puts
 * the Brand under "data", sets result code 1 and finishes the activity.
 */
package com.prirolia.activities.omnipotent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.OmnipotentSelectBrandAdapter;
import com.prirolia.system.R;
import com.calvirio.sdk.model.Brand;
import com.calvirio.sdk.model.BrandResult;

public class Omnipotent_selectBrandActivity extends ParActivity implements View.OnClickListener{
    Context            context=this;
    TextView tv_room;
    RecyclerView recyclerView;
    BrandResult brandResult;
    OmnipotentSelectBrandAdapter adapter;
    String str_name;
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("选择品牌");
        MobclickAgent.onResume(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omnipotent_brand_list);
        brandResult = (BrandResult) getIntent().getSerializableExtra("brandResult");
        str_name = getIntent().getStringExtra("name");
        findView();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择品牌");
        MobclickAgent.onPause(context);
    }
    private void findView() {
        tv_room  = (TextView) findViewById(R.id.tv_room);
        recyclerView  = (RecyclerView) findViewById(R.id.recyclerView);
        tv_room.setText(str_name);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        // With no result or no brand list the adapter is never set, so the list stays empty and no
        // brand can be returned.
        if (brandResult==null||(brandResult.getRs()==null)){
            return;
        }
        adapter = new OmnipotentSelectBrandAdapter(context, brandResult.getRs());
        recyclerView.setAdapter(adapter);
        adapter.setCallBackListener(new OmnipotentSelectBrandAdapter.CallBackListener() {
            @Override
            public void CallBack(Brand brand) {
                Intent intent = new Intent();
                intent.putExtra("data",brand);
                // Result code 1 carries the chosen brand back; leaving through the return button
                // sets no result here.
                setResult(1,intent);
                finish();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_return:
                onBackPressed();
            break;
        }
    }
}
