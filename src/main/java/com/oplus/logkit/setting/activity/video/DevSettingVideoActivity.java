/*
 * onCreate sets up the shared layout and a toolbar with the video log title, then initView fills
 * the container with a new DevSettingVideoFragment. initData is empty, and nothing is passed on.
 */
package com.oplus.logkit.setting.activity.video;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.video.DevSettingVideoFragment;

/**
 * Video log settings page (reached from the capture page); hosts DevSettingVideoFragment in the shared settings layout.
 */
@Route("logkit://app.activity.setting.dev.video_log")
public final class DevSettingVideoActivity extends BaseCompatActivity {

    @Override
    public void initView() {
        // replace rather than add, so after the activity is recreated the restored fragment is
        // swapped out and only one copy stays in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                new DevSettingVideoFragment()).commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.setting_dev_video_log), findViewById(R.id.fragment_container));
        initView();
        initData();
    }
}
