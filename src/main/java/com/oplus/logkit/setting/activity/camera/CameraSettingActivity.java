/*
 * Shows the top camera settings screen by placing a CameraSettingFragment in fragment_container
 * under a log_scenes_camera toolbar. The image and log camera screens reuse the same title.
 */
package com.oplus.logkit.setting.activity.camera;

import android.os.Bundle;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.camera.CameraSettingFragment;

import org.jetbrains.annotations.Nullable;

import app.router2.Route;

@Route("logkit://app.activity.setting.dev.camera")
public final class CameraSettingActivity extends BaseCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Order matters here: without the content view, the container lookup would return null and
        // the fragment would have nowhere to go.
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.log_scenes_camera), findViewById(R.id.fragment_container));
        initView();
        initData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new CameraSettingFragment()).commit();
    }
}
