/*
 * Shows the function page and starts the scene screen or the classify-control screen when the
 * matching row is tapped. Views are looked up and wired in onActivityCreated, once the view
 * inflated in onCreateView exists.
 */
package com.prirolia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirolia.activities.function.ClassifyControlActivity;
import com.prirolia.activities.function.SceneActivity;
import com.prirolia.system.R;

/**
 * 功能界面
 *
 */
public class FunctionFragment extends Fragment implements View.OnClickListener{

    /**
     * 控件对象
     */
    private LinearLayout llt_scene;//场景
    private LinearLayout llt_classify;//分类


    /**
     * Lifecycle
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not taken from container.
        return inflater.inflate(R.layout.fragment_function, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initListener, which sets listeners on the two rows found there.
        initView();
        initData();
        initListener();
    }

    /*初始化布局*/
    private void initView() {
        // If the view is missing, both rows stay null.
        if (getView() != null) {
            llt_scene = (LinearLayout) getView().findViewById(R.id.llt_scene);
            llt_classify = (LinearLayout) getView().findViewById(R.id.llt_classify);
        }
    }

    /*初始化数据*/
    private void initData() {
    }

    /*事件监听*/
    private void initListener() {
        llt_scene.setOnClickListener(this);
        llt_classify.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The fragment is the click listener for both rows; any other id is ignored.
        switch (view.getId()) {
            case R.id.llt_scene:{//场景
                startActivity(new Intent(getActivity(), SceneActivity.class));
                break;
            }
            case R.id.llt_classify:{//分类
                startActivity(new Intent(getActivity(), ClassifyControlActivity.class));
                break;
            }
        }
    }
}
