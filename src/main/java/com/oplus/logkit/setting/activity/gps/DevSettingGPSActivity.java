/*
 * Hosts DevSettingGPSFragment in the shared activity_main_setting layout, with the toolbar given
 * the generic other_setting title and the fragment container as its content view; initData does
 * nothing.
 */
package com.oplus.logkit.setting.activity.gps;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.gps.DevSettingGPSFragment;

import org.jetbrains.annotations.Nullable;

@Route("logkit://app.activity.setting.dev.gps_log")
public final class DevSettingGPSActivity extends BaseCompatActivity {
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingGPSFragment()).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initToolbar and initView, since both find fragment_container
        // inside it.
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.other_setting), findViewById(R.id.fragment_container));
        initView();
        initData();
    }
}
