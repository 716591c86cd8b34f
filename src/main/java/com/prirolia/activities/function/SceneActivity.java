package com.prirolia.activities.function;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.prirolia.fragment.SceneFragment;

/**
 * 场景: the scenes of the home (fragment.SceneFragment) on a screen of their own, opened from the
 * function tab.
 */
public class SceneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(content.getId(), new SceneFragment()).commit();
        }
    }
}
