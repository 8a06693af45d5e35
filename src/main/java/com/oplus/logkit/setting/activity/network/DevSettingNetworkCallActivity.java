/*
 * Shows the network call settings by placing DevSettingNetworkCallFragment into the fragment
 * container under a toolbar titled with other_setting; the activity holds no state of its own.
 */
package com.oplus.logkit.setting.activity.network;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.network.DevSettingNetworkCallFragment;

import org.jetbrains.annotations.Nullable;

@Route("logkit://app.activity.setting.dev.network_call")
public final class DevSettingNetworkCallActivity extends BaseCompatActivity {
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Replacing clears any fragment already in the container, such as one restored after
        // recreation, before the new one is added.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingNetworkCallFragment()).commit();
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
