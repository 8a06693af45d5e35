/*
 * Hosts CompatibilitySettingFragment in the shared activity_main_setting layout, under a toolbar
 * titled with the compatibility string; all of the screen's content comes from that fragment, and
 * initData does nothing.
 */
package com.oplus.logkit.setting.activity.compatibility;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.compatibility.CompatibilitySettingFragment;

import org.jetbrains.annotations.Nullable;

@Route("logkit://app.activity.setting.dev.compatibility")
public final class CompatibilitySettingActivity extends BaseCompatActivity {
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // replace, rather than add, removes whatever fragment already sits in fragment_container,
        // so one restored after recreation is swapped out instead of stacked.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new CompatibilitySettingFragment()).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.setting_dev_compatibility), findViewById(R.id.fragment_container));
        initView();
        initData();
    }
}
