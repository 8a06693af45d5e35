/*
 * Shows the Bluetooth developer settings by placing a DevSettingBlueToothFragment in
 * fragment_container under an other_setting toolbar. It is reached through the route string given
 * on the class.
 */
package com.oplus.logkit.setting.activity.bluetooth;

import android.os.Bundle;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.bluetooth.DevSettingBlueToothFragment;

import org.jetbrains.annotations.Nullable;

import app.router2.Route;

@Route("logkit://app.activity.setting.dev.bluetoolth")
public final class DevSettingBlueToothActivity extends BaseCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be in place before the container lookup passed to initToolbar and before
        // initView commits the fragment into it.
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.other_setting), findViewById(R.id.fragment_container));
        initView();
        initData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingBlueToothFragment()).commit();
    }
}
