/*
 * Shows DevSettingCMFragment inside the shared settings layout, under a toolbar titled
 * setting_dev_cm; the fragment carries the whole screen and the activity stores nothing.
 */
package com.oplus.logkit.setting.activity.regular;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.regular.DevSettingCMFragment;

import org.jetbrains.annotations.Nullable;

@Route("logkit://app.activity.setting.dev.regular.cm")
public final class DevSettingCMActivity extends BaseCompatActivity {
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // replace clears any fragment the system restored into the container after recreation, so
        // only the new one remains.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingCMFragment()).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.setting_dev_cm), findViewById(R.id.fragment_container));
        initView();
        initData();
    }
}
