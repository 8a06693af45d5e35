/*
 * Hosts DevSettingSensorFragment in the shared setting layout. It reuses the other_setting title,
 * so this screen's toolbar reads the same as the regular settings screen.
 */
package com.oplus.logkit.setting.activity.sensor;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.sensor.DevSettingSensorFragment;

@Route("logkit://app.activity.setting.dev.sensor")
public final class DevSettingSensorActivity extends BaseCompatActivity {

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                new DevSettingSensorFragment()).commit();
    }

    @Override
    public void initData() {
        // empty implementation
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before initToolbar and initView, since both look up
        // fragment_container in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.other_setting),
                findViewById(R.id.fragment_container));
        initView();
        initData();
    }
}
