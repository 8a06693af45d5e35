/*
 * Hosts DevSettingRegularFragment in the shared activity_main_setting layout under the
 * other_setting toolbar title. onCreate must set the layout before calling initView, because the
 * fragment transaction targets fragment_container.
 */
package com.oplus.logkit.setting.activity.regular;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.regular.DevSettingRegularFragment;

@Route("logkit://app.activity.setting.dev.regular")
public final class DevSettingRegularActivity extends BaseCompatActivity {

    @Override
    public void initView() {
        // Uses replace rather than add, so a fragment the system restored into the container after
        // recreation is swapped out instead of stacked under the new one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,
                        new DevSettingRegularFragment()).commit();
    }

    @Override
    public void initData() {
        // empty implementation
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.other_setting), findViewById(R.id.fragment_container));
        initView();
        initData();
    }
}
