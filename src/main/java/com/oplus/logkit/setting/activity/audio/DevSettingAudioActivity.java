/*
 * Shows the audio developer settings: a toolbar titled setting_dev_audio above a
 * DevSettingAudioFragment placed in fragment_container. Unlike the main and developer screens, it
 * applies no flexible-window theme.
 */
package com.oplus.logkit.setting.activity.audio;

import android.os.Bundle;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.audio.DevSettingAudioFragment;

import org.jetbrains.annotations.Nullable;

import app.router2.Route;

@Route("logkit://app.activity.setting.dev.audio_log")
public final class DevSettingAudioActivity extends BaseCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initToolbar looks up the container and before initView
        // commits the fragment into it.
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.setting_dev_audio), findViewById(R.id.fragment_container));
        initView();
        initData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingAudioFragment()).commit();
    }
}
