/*
 * Shows the developer settings screen: a toolbar titled dep_setting above a DevSettingFragment
 * placed in fragment_container. When the nav bar is supported and the configuration is a flexible
 * window, it switches to the flexible preference theme first.
 */
package com.oplus.logkit.setting.activity;

import android.os.Bundle;

import app.util.FlexibleWindowHelper;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.DevSettingFragment;

import org.jetbrains.annotations.Nullable;

import navbar.NavBarUtil;

import app.router2.Route;

@Route("logkit://app.activity.setting.dev")
public final class DevSettingActivity extends BaseCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The theme must be set before super.onCreate and setContentView so the inflated layout
        // uses it. The flag is written only into restored state; on a first launch the bundle is
        // null and nothing is stored.
        if (NavBarUtil.isSupported(this) && FlexibleWindowHelper.isFlexibleActivity(getResources().getConfiguration())) {
            if (bundle != null) {
                bundle.putBoolean("isFlexibleActivity", true);
            }
            setTheme(R.style.PreferenceTheme_FlexActivityMainSettingTheme);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_setting);
        // Comes after setContentView so that findViewById finds the container instead of returning
        // null.
        initToolbar(getString(R.string.dep_setting), findViewById(R.id.fragment_container));
        initView();
        initData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingFragment()).commit();
    }
}
