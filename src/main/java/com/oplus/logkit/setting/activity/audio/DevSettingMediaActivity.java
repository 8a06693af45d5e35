/*
 * Shows the media log settings by placing a DevSettingMediaFragment in fragment_container under a
 * toolbar titled other_setting, the same title the Bluetooth screen uses.
 */
package com.oplus.logkit.setting.activity.audio;

import android.os.Bundle;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.audio.DevSettingMediaFragment;

import org.jetbrains.annotations.Nullable;

import app.router2.Route;

@Route("logkit://app.activity.setting.dev.media_log")
public final class DevSettingMediaActivity extends BaseCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Setting the layout first lets findViewById find fragment_container, both for initToolbar
        // and for the transaction in initView.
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
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingMediaFragment()).commit();
    }
}
