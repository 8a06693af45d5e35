/*
 * Answers the systrace route but hosts DevSettingJunkFragment, placed in the shared settings
 * layout under a toolbar titled other_setting; the activity itself keeps no state.
 */
package com.oplus.logkit.setting.activity.performance;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.performance.DevSettingJunkFragment;

import org.jetbrains.annotations.Nullable;

@Route("logkit://app.activity.setting.dev.performance.systrace")
public final class DevSettingSystraceActivity extends BaseCompatActivity {
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // replace removes any fragment already in fragment_container, such as one restored after
        // recreation, before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingJunkFragment()).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.other_setting), findViewById(R.id.fragment_container));
        initView();
        initData();
    }
}
