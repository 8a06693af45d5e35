/*
 * onCreate sets up the shared layout and the toolbar, then initView places a new
 * ScreenTouchFragment in the container. initData is empty, and the fragment gets no arguments.
 */
package com.oplus.logkit.setting.activity.touch;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.touch.ScreenTouchFragment;

/**
 * Touch screen log settings page (reached from the developer settings); hosts ScreenTouchFragment in the shared settings layout.
 */
@Route("logkit://app.activity.setting.dev.screen.touch")
public final class ScreenTouchActivity extends BaseCompatActivity {

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                new ScreenTouchFragment()).commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first, because both findViewById and the fragment transaction need the
        // R.id.fragment_container view that this layout provides.
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.setting_dev_screen_touch), findViewById(R.id.fragment_container));
        initView();
        initData();
    }
}
