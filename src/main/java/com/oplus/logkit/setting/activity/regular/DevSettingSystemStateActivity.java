/*
 * Hosts DevSettingSystemStateFragment in the shared setting layout, titled with
 * setting_dev_system_statue. onCreate sets the layout, then the toolbar, then initView, whose
 * transaction needs fragment_container to exist already.
 */
package com.oplus.logkit.setting.activity.regular;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.regular.DevSettingSystemStateFragment;

@Route("logkit://app.activity.setting.dev.regular.system_state")
public final class DevSettingSystemStateActivity extends BaseCompatActivity {


    @Override
    public void initView() {
        // commit() runs the transaction asynchronously, so the fragment's views appear after
        // onCreate returns, not during initView.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                new DevSettingSystemStateFragment()).commit();
    }

    @Override
    public void initData() {
        // empty implementation
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.setting_dev_system_statue),
                findViewById(R.id.fragment_container));
        initView();
        initData();
    }
}
