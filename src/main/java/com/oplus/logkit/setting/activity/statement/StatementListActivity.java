/*
 * Builds its page in onCreate in a fixed order: the layout, then a toolbar titled from a string
 * resource, then initView, which attaches the fragment; initData does nothing. The activity
 * forwards one value to the fragment and keeps no state of its own.
 */
package com.oplus.logkit.setting.activity.statement;

import android.os.Bundle;

import app.router2.Route;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.statement.StatementListFragment;

/**
 * Statement list page: hosts StatementListFragment (privacy policy row, withdraw consent) inside
 * the shared settings layout. The setting_position extra is passed on to the fragment.
 */
@Route("logkit://app.activity.setting.privacy_list")
public final class StatementListActivity extends BaseCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        initToolbar(getString(R.string.statement_list_title), findViewById(R.id.fragment_container));
        initView();
        initData();
    }

    @Override
    public void initView() {
        StatementListFragment fragment = new StatementListFragment();
        Bundle bundle = new Bundle();
        // When the caller passes no setting_position extra, the fragment receives 2.
        bundle.putInt("setting_position", getIntent().getIntExtra("setting_position", 2));
        fragment.setArguments(bundle);
        // replace removes whatever the container already holds, including a fragment the system
        // restored after recreation, so only one list fragment stays attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void initData() {
    }
}
