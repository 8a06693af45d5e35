/*
 * Base activity for the app's screens. onCreate picks a flexible-window theme and an orientation,
 * registers the activity with a global collector and installs a back callback. Each setContentView
 * override then applies the theme and fits the fragment container to fold-screen sizing.
 * Subclasses supply initData and initView and call initToolbar to wire up the toolbar and pad
 * content below the app bar. In a flexible window, a touch released outside the window closes the
 * flexible activities; onDestroy removes the activity from the collector, pairing with the add in
 * onCreate.
 */
package com.oplus.logkit.dependence.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.log.LogKit;
import app.logkit.service.ActivityCollector;
import app.logkit.service.FoldAdaptHelper;
import app.util.AppUtils;
import app.util.AppWindowUtils;
import app.util.FlexibleWindowHelper;
import app.util.StatusBarHelper;
import app.util.StatusBarHelper2;
import app.util.StatusBarTheme;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.garberex.responsiveui.config.ResponsiveUIConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.dependence.R;

import navbar.NavBarUtil;

import theme.ThemeApplier;

public abstract class BaseCompatActivity extends AppCompatActivity {
    private static final String TAG = "BaseCompatActivity";
    protected COUIToolbar mToolbar;
    protected Context mContext;
    /**
     * Smallest screen width, in dp, from which orientation is left free; narrower screens are
     * locked to portrait. For example, 411 dp gives portrait and 673 dp gives unspecified.
     */
    private static final int SMALLEST_SCREEN_WIDTH_THRESHOLD = 610;

    @Override
    public void setContentView(int layoutResID) {
        // resSize runs after inflation because it looks up the fragment container in the newly set
        // layout.
        super.setContentView(layoutResID);
        ThemeApplier.getInstance().apply(this);
        resSize();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ThemeApplier.getInstance().apply(this);
        resSize();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ThemeApplier.getInstance().apply(this);
        resSize();
    }

    // Whether the touch lies outside the decor view, allowing for the window touch slop.
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // With a slop of 8 px and a decor view 1080 px wide, x = -9 or x = 1089 counts as outside,
        // while x = -8 or x = 1088 does not.
        return x < -slop || y < -slop
                || x > (decorView.getWidth() + slop) || y > (decorView.getHeight() + slop);
    }

    /**
     * Hook the back callback runs when shouldShowExitConfirm returns true; it is empty here.
     */
    public void doubleBackPressed() {
    }

    /**
     * Hands back handling to the dispatcher. The registered callback disables itself around this
     * call, so the dispatch falls through to the next handler instead of looping back into it.
     */
    public void backPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * In a flexible window, this removes the last flexible activity from the tracked list and
     * finishes. The base version always returns false, so by default the back callback takes the
     * plain backPressed path.
     */
    public boolean shouldShowExitConfirm() {
        if (FlexibleWindowHelper.isFlexibleActivitySuitable(getResources().getConfiguration())) {
            AppUtils.removeLastFlexibleActivity();
            finish();
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ResponsiveUIConfig.getDefault(this).onActivityConfigChanged(newConfig);
    }

    public COUIToolbar getCOUIToolbar() {
        return this.mToolbar;
    }

    public void initToolbar(String titleInfo, final View viewToModifyPadding) {
        View divider = findViewById(R.id.divider_line);
        if (StatusBarTheme.isImmersiveTheme() && divider != null) {
            divider.setVisibility(View.GONE);
        }
        this.mToolbar = findViewById(R.id.toolbar);
        if (this.mToolbar != null) {
            this.mToolbar.setTitle(titleInfo);
            setSupportActionBar(this.mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.mToolbar.setTitleTextColor(getColor(R.color.coui_color_primary_neutral));
        }

        final AppBarLayout appbar = findViewById(R.id.appBarLayout);
        if (appbar != null) {
            appbar.post(() -> {
                // This runs after layout so the measured app bar height is known. The top padding
                // is that height minus margin_5 plus the divider height; for example, 200 - 10 + 1
                // = 191 px.
                int paddingTop = appbar.getMeasuredHeight() -
                        getBaseContext().getResources().getDimensionPixelSize(R.dimen.margin_5) +
                        getBaseContext().getResources().getDimensionPixelSize(R.dimen.toolbar_divider_height);
                if (viewToModifyPadding != null) {
                    viewToModifyPadding.setPadding(viewToModifyPadding.getPaddingLeft(), paddingTop,
                            viewToModifyPadding.getPaddingRight(), viewToModifyPadding.getPaddingBottom());
                }
            });
            // Pushes the app bar content below the status bar. initToolbarBackground runs next and
            // replaces this with margin_16 on an unfolded screen in a flexible window outside
            // multi-window mode.
            appbar.setPadding(0, StatusBarHelper2.getStatusBarHeight(getBaseContext()), 0, 0);
        }
        initToolbarBackground(appbar, mToolbar);
    }

    public void initToolbarBackground(AppBarLayout appbar, COUIToolbar toolbar) {
        boolean isInMultiWindowMode = isInMultiWindowMode();
        LogKit.debug(TAG, "isInMultiWindowMode = " + isInMultiWindowMode);
        // mContext is set in onCreate, so this method must run after onCreate.
        if (FlexibleWindowHelper.isFlexibleActivitySuitable(mContext.getResources().getConfiguration())
                && NavBarUtil.isSupported(this) && !isInMultiWindowMode && appbar != null) {
            appbar.setBackgroundResource(R.color.couiDarkPrimaryColor);
        }
        if (FlexibleWindowHelper.isFlexibleActivitySuitable(mContext.getResources().getConfiguration())
                && FoldAdaptHelper.INSTANCE.isUnfoldScreen(mContext) && !isInMultiWindowMode) {
            if (appbar != null) {
                appbar.setPadding(0, getResources().getDimensionPixelSize(R.dimen.margin_16), 0, 0);
            }
            // The cancel icon replaces the back arrow only when fewer than two flexible activities
            // are tracked, for example for the first one. toolbar must be non-null on this path.
            if (AppUtils.getFlexibleActivityCount() < 2) {
                toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
            }
            toolbar.setPadding(0, 0, 0, 0);
            toolbar.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.margin_50));
        }
    }

    public abstract void initData();

    public abstract void initView();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flexible theme is set before super.onCreate so that it applies to the window. On a
        // restore, it is skipped when the saved state has finishSetting set to true.
        if (FlexibleWindowHelper.isFlexibleActivitySuitable(getResources().getConfiguration())
                && NavBarUtil.isSupported(this)
        ) {
            if (null != savedInstanceState) {
                boolean isFinishSetting = savedInstanceState.getBoolean("finishSetting", false);
                if (!isFinishSetting) {
                    setTheme(R.style.FlexActivityAppNoTitleTheme);
                }
            } else {
                setTheme(R.style.FlexActivityAppNoTitleTheme);
            }
        }
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        if (getResources().getConfiguration().smallestScreenWidthDp >= SMALLEST_SCREEN_WIDTH_THRESHOLD) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mContext = this;
        StatusBarHelper.applyTransparentStatusBar(this);
        // The callback disables itself before calling backPressed so the re-dispatch skips it and
        // reaches the next handler. It then re-enables itself so that the next back press is
        // caught again.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            public void handleOnBackPressed() {
                if (shouldShowExitConfirm()) {
                    BaseCompatActivity.this.doubleBackPressed();
                } else {
                    this.setEnabled(false);
                    BaseCompatActivity.this.backPressed();
                }
                setEnabled(true);
            }
        });
        AppWindowUtils.applyBottomInsetPadding(getWindow().getDecorView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In a flexible window, this consumes every ACTION_UP and closes all flexible activities
        // when the touch lands outside the window. Other actions are reported as unhandled and
        // skip the default handling.
        if (FlexibleWindowHelper.isFlexibleActivitySuitable(mContext.getResources().getConfiguration())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isOutOfBounds(this, event)) {
                    AppUtils.finishFlexibleActivities();
                }
                return true;
            }
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void resSize() {
        try {
            // An IllegalArgumentException from the sizing helper is logged and not rethrown, so
            // setContentView still completes.
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.fragment_container);
            FoldAdaptHelper.INSTANCE.adaptEdgeAndButtonMax(viewGroup);
        } catch (IllegalArgumentException e) {
            LogKit.error(TAG, "resSize throws exception:" + e.getMessage());
        }
    }
}
