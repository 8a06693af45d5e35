/*
 * Wraps DevSettingRechargeFragment in the common settings layout; onCreate sets the layout, the
 * toolbar with the other_setting title, and the fragment, in that order, and initData is empty.
 */
package com.oplus.logkit.setting.activity.nfc;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.nfc.DevSettingRechargeFragment;

import org.jetbrains.annotations.Nullable;

@Route("logkit://app.activity.setting.dev.recharge")
public final class DevSettingRechargeActivity extends BaseCompatActivity {
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingRechargeFragment()).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container that initToolbar and initView look up exists only once this layout is set.
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.other_setting), findViewById(R.id.fragment_container));
        initView();
        initData();
    }
}
