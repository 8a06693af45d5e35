package com.oplus.logkit.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;
import app.util.PropertyUtil;
import app.util.StatusBarHelper;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oplus.logkit.R;
import com.oplus.logkit.dependence.base.BaseCompatActivity;

import app.log.LogKit;

import app.history.FoldHistoryFragment;
import app.history.MainFragment;
import app.history.MainHistoryFragment;

import app.logkit.binding.ActivityMainBinding;

import com.oplus.logkit.dependence.event.UnReadMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.logkit.service.FoldAdaptHelper;

import app.router2.Route;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.NotImplementedError;

@Route("logkit://app.activity.main")
public final class MainActivity extends BaseCompatActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    @NotNull
    public static final String TAG = "MainActivity";

    @NotNull
    public static final String KEY_POSITION = "KEY_POSITION";

    public static final int POSITION_HOME = 0;

    public static final int POSITION_HISTORY = 1;

    @NotNull
    public static final MainActivity.Companion COMPANION = new MainActivity.Companion((DefaultConstructorMarker) null);

    public Fragment mMainFragment;
    public MainHistoryFragment mHistoryFragment;
    public boolean resumed;

    /**
     * -1 means no page has been shown yet; pendingPosition uses -1 for "nothing pending".
     */
    public int currentPosition = -1;
    public int pendingPosition = -1;

    /**
     * -1 means onStart has no page to show; showPage clears it after the first page is shown.
     */
    public int startPosition;
    public ActivityMainBinding binding;
    public boolean navigationLocked;

    /**
     * A reselected tab does nothing beyond the argument check.
     */
    public static final void onItemReselected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "it");
    }

    private void replaceHistoryFragment() {
        if (!this.resumed) {
            return;
        } else {
            // on a folded screen only a fold history fragment has to be swapped out
            if (FoldAdaptHelper.INSTANCE.isUnfoldScreen(this) || this.mHistoryFragment instanceof FoldHistoryFragment) {

                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.remove(this.mHistoryFragment);
                transaction.commitAllowingStateLoss();
                Context appContext = this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                if (FoldAdaptHelper.INSTANCE.isUnfoldScreen(appContext)) {
                    this.mHistoryFragment = (MainHistoryFragment) (new FoldHistoryFragment());
                } else {
                    this.mHistoryFragment = new MainHistoryFragment();
                }

                // currentPosition is reset to 0 so showPage does not skip a history position (1)
                // as already shown. The new fragment is not added yet, so showPage adds it.
                int position = this.currentPosition;
                this.currentPosition = 0;
                showPage$default(this, position, false, 2, (Object) null);
            }
        }
    }

    public final void hideLabelNavigation() {
        binding.navigationLabel.setVisibility(View.GONE);
    }

    @NotNull
    public final COUINavigationView getDevNavigationView() {
        COUINavigationView view = binding.devNavigationView;
        Intrinsics.checkNotNullExpressionValue(view, "devNavigationView");
        return view;
    }

    @NotNull
    public final COUINavigationView getNavigationLabelView() {
        COUINavigationView view = binding.navigationLabel;
        Intrinsics.checkNotNullExpressionValue(view, "navigationLabel");
        return view;
    }

    @NotNull
    public final COUINavigationView getUserNavigationView() {
        COUINavigationView view = binding.userNavigationView;
        Intrinsics.checkNotNullExpressionValue(view, "userNavigationView");
        return view;
    }

    /** The bottom bar the developer history page uses in select mode. */
    @NotNull
    public final COUINavigationView getNavigationPosition() {
        return getDevNavigationView();
    }

    /** Deleted feedback takes its unread mark along: the History tab's badge goes. */
    public final void onFeedbackDeleted() {
        binding.navigationLabel.v(POSITION_HISTORY, 0, 0);
    }

    public final void refreshHistoryFragment() {
        if (mHistoryFragment.isAdded() && mHistoryFragment.isVisible() && mHistoryFragment instanceof FoldHistoryFragment) {
            ((FoldHistoryFragment) mHistoryFragment).toggleAnimation();
        }
    }

    public final void showPage(int position, boolean force) {
        if (currentPosition == position && !force) {
            return;
        }
        // After any page is shown, onStart stops re-showing the start page.
        startPosition = -1;
        // Set before setSelectedItemId, which calls onNavigationItemSelected again; that nested
        // showPage call then sees the same position and returns early.
        this.currentPosition = position;
        binding.navigationLabel.setSelectedItemId(position == 0 ? R.id.home : R.id.history);
        FragmentTransaction fragmentTransaction;
        Fragment visibleFragment;
        Fragment fragment;
        Fragment bottomSheet = getSupportFragmentManager().findFragmentByTag("bottom sheet");
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null != bottomSheet) {
            fragmentTransaction.remove(bottomSheet);
        }

        // Position 0 picks the main fragment and any other value picks the history fragment,
        // matching the tab choice above.
        visibleFragment = currentPosition == 0 ? mMainFragment : mHistoryFragment;
        if (!visibleFragment.isAdded()) {
            // The tag is the class simple name, which is the key onCreate uses to look up a
            // leftover MainFragment.
            fragmentTransaction.add(R.id.fragment_container_layout, visibleFragment, visibleFragment.getClass().getSimpleName());
        }

        // A page fragment that is not the current instance is removed. The current instance of the
        // page not shown is hidden. Any other fragment is removed.
        for (Fragment element : getSupportFragmentManager().getFragments()) {
            fragment = element;

            if (fragment instanceof MainFragment) {
                if (!Intrinsics.areEqual(fragment, mMainFragment)) {
                    fragmentTransaction.remove(fragment);
                } else if (!Intrinsics.areEqual(fragment, visibleFragment)) {
                    fragmentTransaction.hide(fragment);
                }
            } else if (fragment instanceof MainHistoryFragment) {
                if (!Intrinsics.areEqual(fragment, mHistoryFragment)) {
                    fragmentTransaction.remove(fragment);
                } else if (!Intrinsics.areEqual(fragment, visibleFragment)) {
                    fragmentTransaction.hide(fragment);
                }
            } else {
                fragmentTransaction.remove(fragment);
            }
        }

        fragmentTransaction.show(visibleFragment);
        fragmentTransaction.commitNowAllowingStateLoss();

    }

    public final void setNavigationLocked(boolean navigationLocked) {
        this.navigationLocked = navigationLocked;
    }

    public final void showLabelNavigation() {
        binding.navigationLabel.setVisibility(View.VISIBLE);
    }

    public final void applyPendingPosition(int position) {
        if (position < 0) {
            return;
        }

        this.pendingPosition = position;
        // The third argument is 1 only when dev mode is off and the pending page is not home.
        if (!AppUtils.isDevModeEnabled(this) && pendingPosition != 0) {
            binding.navigationLabel.v(1, 0, 1);
        } else {
            binding.navigationLabel.v(1, 0, 0);
        }

    }

    @Override
    public void doubleBackPressed() {
        LogKit.debug(TAG, "backPressedConfirm");
        if (currentPosition == POSITION_HOME) {
            // mMainFragment is typed as Fragment, so the handler runs only when it really is a
            // MainFragment.
            if (mMainFragment instanceof MainFragment) {
                ((MainFragment)mMainFragment).handleBackPressed();
            }
        } else {
            mHistoryFragment.refreshCurrentFragment();
        }


    }

    @Override
    public void initData() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void initView() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @SuppressLint("ScreencaptureDetector")
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // super.onCreate must still run before finish(), or the framework throws for a missing
        // super call.
        if (!PropertyUtil.isSystemUser()) {
            LogKit.debug(TAG, "not support multi-user");
            super.onCreate(bundle);
            finish();
            return;
        }
        startPosition = getIntent().getBooleanExtra("page_history", false) ? 1 : POSITION_HOME;
        if (bundle != null) {
            // Clearing the saved fragment state before super.onCreate keeps old fragments from
            // being restored, so fresh ones are built below.
            bundle.putParcelable("android:support:fragments", null);
            // A saved position overrides the intent extra. A saved -1 leaves onStart with nothing
            // to show.
            startPosition = bundle.getInt(KEY_POSITION);
        }

        super.onCreate(bundle);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        setContentView(binding.getRoot());
        
        COUINavigationView navigationView = binding.navigationLabel;
        navigationView.setOnNavigationItemSelectedListener((BottomNavigationView.OnNavigationItemSelectedListener) this);
        navigationView.setOnNavigationItemReselectedListener(item -> onItemReselected(item));
        binding.navigationLabel.setNeedTextAnim(true);
        
        View mCouiNavigationView = binding.navigationLabel.findViewById(R.id.history);
        if (mCouiNavigationView != null) {
            COUIHintRedDot tips = (COUIHintRedDot)mCouiNavigationView.findViewById(R.id.tips);
            if (tips != null) {
                tips.setPointMode(4);
                int dotDiameter = navigationView.getResources().getDimensionPixelSize(R.dimen.margin_10);
                tips.setDotDiameter(dotDiameter);
                // Shifts the dot half a diameter left and down. A 10 px diameter moves it 5 px
                // left and 5 px down.
                tips.setTranslationX((float)(-dotDiameter) / 2f);
                tips.setTranslationY((float)dotDiameter / 2f);
            }
        }

        // drop a main fragment left over from an earlier instance
        String key = MainFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(key, "getSimpleName(...)");
        // Found by the tag showPage gives when it adds the fragment.
        Fragment staleFragment = getSupportFragmentManager().findFragmentByTag(key);
        if (staleFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(staleFragment);
            transaction.commitAllowingStateLoss();
        }

        mMainFragment = new MainFragment();
        if (FoldAdaptHelper.INSTANCE.isUnfoldScreen(this)) {
            mHistoryFragment = new FoldHistoryFragment();
        } else {
            mHistoryFragment = new MainHistoryFragment();
        }

        StatusBarHelper.applyBarColors(this, R.color.navigation_bar_color);
        EventBus.getDefault().register(this);
    }

    /** The user history's unread count (HistoryViewModel.getUnReadMsg): the History tab's red dot. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(@NotNull UnReadMsgEvent event) {
        applyPendingPosition(event.getNum());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogKit.info(TAG, "onDestroy");
    }

    @Override
    public boolean onNavigationItemSelected(@NotNull MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        
        if (navigationLocked) {
            // Returning false keeps the tab selection unchanged while navigation is locked.
            // Unknown item ids still return true.
            return false;
        } else {
            int itemId = item.getItemId();
            if (itemId == R.id.home) {
                showPage$default(this, 0, false, 2, (Object) null);
            } else if (itemId == R.id.history) {
                showPage$default(this, 1, false, 2, (Object) null);
            }
        }
        
        return true;
    }

    @Override
    public void onNewIntent(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        
        super.onNewIntent(intent);
        if (!intent.getBooleanExtra("page_history", false)) {
            LogKit.debug(TAG, "onNewIntent not jump history Fragment, return");
        } else {
            // setIntent makes later getIntent calls see this intent. Intents without the history
            // extra are ignored.
            this.setIntent(intent);
            startPosition = 1;
            showPage$default(this, 1, false, 2, (Object) null);
            MainHistoryFragment historyFragment = mHistoryFragment;
            if (historyFragment != null) {
                historyFragment.dispatchIntent(intent);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        
        // 16908332 is android.R.id.home, the action bar up button. It is consumed even when the
        // home page is shown.
        if (item.getItemId() == 16908332) {
            if (currentPosition == 1) {
                mHistoryFragment.refreshCurrentFragment();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        
        super.onRestoreInstanceState(savedInstanceState);
        // onStart already showed the saved position, so this call normally returns early because
        // the position is unchanged.
        showPage$default(this, savedInstanceState.getInt(KEY_POSITION), false, 2, (Object) null);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Does nothing until a position has been stored, because the default -1 is ignored.
        applyPendingPosition(pendingPosition);
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // May store -1 if no page was shown yet; onCreate then leaves startPosition at -1.
        outState.putInt(KEY_POSITION, currentPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (startPosition != -1) {
            showPage$default(this, startPosition, false, 2, (Object) null);
        }
    }

    @Override
    public void resSize() {
        // Only acts while resumed; a size change during pause swaps nothing.
        replaceHistoryFragment();
    }

    @Override
    public boolean shouldShowExitConfirm() {
        return true;
    }

    // showPage with the force flag defaulting to false when bit 2 of the mask is set
    public static void showPage$default(MainActivity activity, int position, boolean force, int mask, Object marker) {
        // Bit 2 forces force to false. Every call here passes 2, so none of them forces a redraw.
        if ((mask & 2) != 0) {
            force = false;
        }

        activity.showPage(position, force);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
