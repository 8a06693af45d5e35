/*
 * Shows DevSettingRedScreenFragment in the shared settings layout below a toolbar titled
 * setting_dev_red_screen; all behaviour lives in the fragment and initData does nothing.
 */
package com.oplus.logkit.setting.activity.regular;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.regular.DevSettingRedScreenFragment;

import org.jetbrains.annotations.Nullable;

@Route("logkit://app.activity.setting.dev.regular.red_screen")
public final class DevSettingRedScreenActivity extends BaseCompatActivity {
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingRedScreenFragment()).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initToolbar and initView, since both find fragment_container in this
        // layout.
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.setting_dev_red_screen), findViewById(R.id.fragment_container));
        initView();
        initData();
    }
}
