/*
 * Shows the PCM dump settings by placing a DevSettingAudioPcmDumpFragment in fragment_container
 * under a setting_dev_audio_pcm_dump toolbar. It uses the same layout and order of setup as the
 * other setting screens.
 */
package com.oplus.logkit.setting.activity.audio;

import android.os.Bundle;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.audio.DevSettingAudioPcmDumpFragment;

import org.jetbrains.annotations.Nullable;

import app.router2.Route;

@Route("logkit://app.activity.setting.dev.audio.pcm.dump")
public final class DevSettingAudioPcmDumpActivity extends BaseCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.setting_dev_audio_pcm_dump), findViewById(R.id.fragment_container));
        initView();
        initData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Uses replace, so recreation swaps out any existing fragment in the container instead of
        // stacking a second copy.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingAudioPcmDumpFragment()).commit();
    }
}
