/*
 * Hosts one history child fragment in R.id.fragment_history_list, either a UserModeHistoryFragment
 * or a DevelopModeHistoryFragment, and remembers the one on screen in mCurrentHistoryFragment.
 * showMode chooses between them from the developer-mode setting and runs on every resume and
 * whenever the view model's autoUploadFlag disagrees with the child's type. Back presses, hidden
 * changes and intents are forwarded to the current child, and each forward does nothing while no
 * child is set.
 */
package app.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.log.LogKit;
import app.scenes.LogCategoryViewModel;
import app.util.AppUtils;

import com.oplus.logkit.R;
import com.oplus.logkit.dependence.base.BaseCompatFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Unit;

public class MainHistoryFragment extends BaseCompatFragment {
    @NotNull
    public static final String TAG = "MainHistoryFragment";
    @NotNull
    public static final Companion companion = new Companion(null);
    public LogCategoryViewModel viewModel;

    @Nullable
    public BaseFragment mCurrentHistoryFragment;

    @Nullable
    public final BaseFragment getCurrentHistoryFragment() {
        return this.mCurrentHistoryFragment;
    }

    /**
     * Asks the child to handle a back press only while it is resumed; a child that is merely
     * created, paused or absent is left alone.
     */
    public final void refreshCurrentFragment() {
        BaseFragment baseFragment = this.mCurrentHistoryFragment;
        if (baseFragment != null) {
            if (baseFragment.isResumed()) {
                baseFragment.onBackPressed();
            }
        }
    }

    public final void setCurrentHistoryFragment(@Nullable BaseFragment baseFragment) {
        this.mCurrentHistoryFragment = baseFragment;
    }

    /**
     * Reuses the current child when it is already a DevelopModeHistoryFragment and creates a new
     * one otherwise, then replaces the container's content with it; the replace runs even when the
     * instance is unchanged.
     */
    public void showDevMode() {
        LogKit.info(TAG, "showDevMode");
        BaseFragment baseFragment = this.mCurrentHistoryFragment;
        if (baseFragment == null || !(baseFragment instanceof DevelopModeHistoryFragment)) {
            this.mCurrentHistoryFragment = new DevelopModeHistoryFragment();
        }
        LogKit.info(TAG, "mCurrentHistoryFragment = " + this.mCurrentHistoryFragment);
        BaseFragment baseFragment2 = this.mCurrentHistoryFragment;
        if (baseFragment2 != null) {
            // commit() only schedules the transaction, so the child is attached on a later
            // main-thread pass rather than when this method returns.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_history_list, baseFragment2).commit();
        }
    }

    /**
     * With developer mode enabled this always lands in showDevMode, whatever autoUploadFlag value
     * triggered the call.
     */
    public void showMode() {
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        if (!AppUtils.isDevModeEnabled(requireContext)) {
            showUserMode();
        } else {
            showDevMode();
        }
    }

    /**
     * Same reuse-or-create and replace steps as showDevMode, for the user-mode child.
     */
    public void showUserMode() {
        LogKit.info(TAG, "showUserMode");
        BaseFragment baseFragment = this.mCurrentHistoryFragment;
        if (baseFragment == null || !(baseFragment instanceof UserModeHistoryFragment)) {
            this.mCurrentHistoryFragment = new UserModeHistoryFragment();
            LogKit.info(TAG, "showUserMode mCurrentHistoryFragment " + this.mCurrentHistoryFragment);
        }
        LogKit.info(TAG, "mCurrentHistoryFragment = " + this.mCurrentHistoryFragment);
        BaseFragment baseFragment2 = this.mCurrentHistoryFragment;
        if (baseFragment2 != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_history_list, baseFragment2).commit();
        }
    }

    public void dispatchIntent(@Nullable Intent intent) {
        BaseFragment baseFragment = this.mCurrentHistoryFragment;
        if (baseFragment != null) {
            baseFragment.handleIntent(intent);
        }
    }

    @Override
    public @Nullable View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_history_layout, viewGroup, false);
    }

    @Override 
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Fragment fragment = this.mCurrentHistoryFragment;
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

    /**
     * The child is re-chosen before the superclass resume runs, so a developer-mode change made
     * while this fragment was away takes effect on return.
     */
    @Override 
    public void onResume() {
        showMode();
        super.onResume();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // NewInstanceFactory builds the view model through its no-argument constructor; the
        // instance lives in this fragment's ViewModelStore.
        LogCategoryViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(LogCategoryViewModel.class);
        this.viewModel = viewModel;

        LiveData autoUploadFlag = viewModel.getAutoUploadFlag();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Re-selects the mode when the shown history fragment no longer matches the flag
        final class ModeSwitchHandler extends Lambda implements kotlin.jvm.functions.Function1 {
            public ModeSwitchHandler() {
                super(1);
            }

            public final void handle(Boolean bool) {
                // Values that arrive while no child is set are dropped; otherwise a null value
                // makes checkNotNull throw.
                if (MainHistoryFragment.this.getCurrentHistoryFragment() != null) {
                    Intrinsics.checkNotNull(bool);
                    boolean booleanValue = bool.booleanValue();
                    // Example: TRUE while a DevelopModeHistoryFragment is shown calls showMode,
                    // which still picks by the developer setting, so with developer mode on the
                    // same child is kept and committed again.
                    if (booleanValue && !(MainHistoryFragment.this.getCurrentHistoryFragment() instanceof UserModeHistoryFragment)) {
                        LogKit.debug(MainHistoryFragment.TAG, "mCurrentHistoryFragment is no pair, call showMode");
                        MainHistoryFragment.this.showMode();
                    } else if (!booleanValue && !(MainHistoryFragment.this.getCurrentHistoryFragment() instanceof DevelopModeHistoryFragment)) {
                        LogKit.debug(MainHistoryFragment.TAG, "mCurrentHistoryFragment is no pair, call showMode");
                        MainHistoryFragment.this.showMode();
                    }
                }
            }

            @Override
            public Object invoke(Object value) {
                handle((Boolean) value);
                return Unit.INSTANCE;
            }
        }
        // Using the view lifecycle owner removes the observer when the view is destroyed, and
        // LiveData delivers its latest value, if it has one, each time the view becomes started.
        autoUploadFlag.observe(viewLifecycleOwner, new HistoryFunctionObserver(new ModeSwitchHandler()));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
