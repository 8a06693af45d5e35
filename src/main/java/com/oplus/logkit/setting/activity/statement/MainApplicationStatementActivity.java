/*
 * Shows the static user agreement layout in a scrolling container with a user_agreement_title
 * toolbar. On tablets, initView replaces the first statement paragraph with pad_user_agreement_0.
 * onCreate calls initView but not initData.
 */
package com.oplus.logkit.setting.activity.statement;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.widget.TextView;

import app.util.FoldingUtil;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;

public final class MainApplicationStatementActivity extends BaseCompatActivity {

    public static final String TAG = "LogKit.MainApplicationStatementActivity";

    public static final Companion Companion = new Companion();

    @Override
    public void initView() {
        // The tablet check only overrides statement_text_0; every other paragraph keeps the text
        // set in the layout.
        if (FoldingUtil.isTablet()) {
            // Pad
            TextView padTextView = findViewById(R.id.statement_text_0);
            padTextView.setText(R.string.pad_user_agreement_0);
        }
    }

    @Override
    public void initData() {
        // empty implementation
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since initToolbar and initView look up views by id within
        // it.
        setContentView(R.layout.activity_application_statement_layout);

        initToolbar(getString(R.string.user_agreement_title),
                findViewById(R.id.application_statement_container));
        ViewCompat.setNestedScrollingEnabled(findViewById(R.id.application_statement_container), true);

        initView();
    }

    public static final class Companion {
        // empty implementation
    }
}
