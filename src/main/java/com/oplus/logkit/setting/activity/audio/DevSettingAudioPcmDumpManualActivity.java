/*
 * Shows the manual PCM dump settings by placing a DevSettingAudioPcmDumpManualFragment in
 * fragment_container. It shares the setting_dev_audio_pcm_dump toolbar title with the automatic
 * PCM dump screen.
 */
package com.oplus.logkit.setting.activity.audio;

import android.os.Bundle;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.audio.DevSettingAudioPcmDumpManualFragment;

import org.jetbrains.annotations.Nullable;

import app.router2.Route;

@Route("logkit://app.activity.setting.dev.audio.pcm.dump.manual")
public final class DevSettingAudioPcmDumpManualActivity extends BaseCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The content view must exist before the container is looked up for the toolbar and before
        // the fragment is committed there.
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
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingAudioPcmDumpManualFragment()).commit();
    }
}
