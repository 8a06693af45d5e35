/*
 * Shows the main settings screen by placing a MainSettingFragment in fragment_container under a
 * dep_setting toolbar. The fragment receives the launching intent's setting_position value as an
 * argument. The flexible-window theme check works as in the developer settings screen, but it
 * marks restored state with a finishSetting flag.
 */
package com.oplus.logkit.setting.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.util.FlexibleWindowHelper;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.MainSettingFragment;

import org.jetbrains.annotations.Nullable;

import navbar.NavBarUtil;

import kotlin.jvm.internal.Intrinsics;

import app.router2.Route;

@Route("logkit://app.activity.setting.main")
public final class MainSettingActivity extends BaseCompatActivity {

    /**
     * Created in initView, which onCreate calls, so it is set before any later use in this class.
     */
    public MainSettingFragment mMainSettingFragment;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Applies only when both the nav bar check and the flexible-window check pass. The theme
        // is set ahead of super.onCreate so it reaches the inflated views, and the flag is stored
        // only when restoring from saved state.
        if (NavBarUtil.isSupported(this) && FlexibleWindowHelper.isFlexibleActivity(getResources().getConfiguration())) {
            if (bundle != null) {
                bundle.putBoolean("finishSetting", true);
            }
            setTheme(R.style.PreferenceTheme_FlexActivityMainSettingTheme);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.dep_setting), findViewById(R.id.fragment_container));
        initView();
        initData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        this.mMainSettingFragment = new MainSettingFragment();
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 2 when the intent has no setting_position extra. For example, a plain
            // launch hands the fragment setting_position 2, and an extra of 0 hands it 0.
            int intExtra = getIntent().getIntExtra("setting_position", 2);
            Bundle bundle = new Bundle();
            bundle.putInt("setting_position", intExtra);
            MainSettingFragment mainSettingFragment = this.mMainSettingFragment;
            if (mainSettingFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMainSettingFragment");
                mainSettingFragment = null;
            }
            mainSettingFragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int containerId = R.id.fragment_container;
        MainSettingFragment mainSettingFragment2 = this.mMainSettingFragment;
        if (mainSettingFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMainSettingFragment");
            mainSettingFragment2 = null;
        }
        // Uses replace rather than add, so a fragment already in the container, for example after
        // recreation, is swapped out instead of stacked.
        transaction.replace(containerId, mainSettingFragment2).commit();
    }
}
