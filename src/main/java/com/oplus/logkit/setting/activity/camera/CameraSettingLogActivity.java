/*
 * Shows the camera log settings by placing a CameraSettingLogFragment in fragment_container under
 * the log_scenes_camera toolbar. It uses the same layout as the other camera screens.
 */
package com.oplus.logkit.setting.activity.camera;

import android.os.Bundle;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.camera.CameraSettingLogFragment;

import org.jetbrains.annotations.Nullable;

import app.router2.Route;

@Route("logkit://app.activity.setting.dev.camera.log")
public final class CameraSettingLogActivity extends BaseCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be inflated before initToolbar and initView look up
        // fragment_container, or both would get null.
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
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new CameraSettingLogFragment()).commit();
    }
}
