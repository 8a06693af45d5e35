package app.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.f_2;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.v1_2;

import app.log.LogKit;
import app.scenes.LogCategoryViewModel;
import app.util.AppUtils;

import com.oplus.logkit.R;
import com.oplus.logkit.dependence.base.BaseCompatFragment;

import li.l_2;
import li.m_2;

import xf.l0_2;
import xf.n0_2;
import xf.w_2;

import ye.m2_2;

/**
 * Hosts one history child in fragment_history_list and picks the user or developer variant from
 * the dev-mode setting.
 */
public class MainHistoryFragment extends BaseCompatFragment {
    @l_2
    public static final String TAG = "MainHistoryFragment";
    @l_2
    public static final Companion companion = new Companion(null);
    public LogCategoryViewModel viewModel;

    @m_2
    public BaseFragment mCurrentHistoryFragment;

    @m_2
    public final BaseFragment getCurrentHistoryFragment() {
        return this.mCurrentHistoryFragment;
    }

    /**
     * Does nothing when no child exists yet or the child is not resumed, so onBackPressed only
     * reaches a resumed child.
     */
    public final void refreshCurrentFragment() {
        BaseFragment baseFragment = this.mCurrentHistoryFragment;
        if (baseFragment != null) {
            if (baseFragment.isResumed()) {
                baseFragment.onBackPressed();
            }
        }
    }

    public final void setCurrentHistoryFragment(@m_2 BaseFragment baseFragment) {
        this.mCurrentHistoryFragment = baseFragment;
    }

    public void showDevMode() {
        LogKit.info(TAG, "showDevMode");
        BaseFragment baseFragment = this.mCurrentHistoryFragment;
        // An existing developer child is reused, not recreated, so repeated calls keep the same
        // instance. The replace still runs every time.
        if (baseFragment == null || !(baseFragment instanceof DevelopModeHistoryFragment)) {
            this.mCurrentHistoryFragment = new DevelopModeHistoryFragment();
        }
        LogKit.info(TAG, "mCurrentHistoryFragment = " + this.mCurrentHistoryFragment);
        BaseFragment baseFragment2 = this.mCurrentHistoryFragment;
        if (baseFragment2 != null) {
            getChildFragmentManager().u().C(R.id.fragment_history_list, baseFragment2).q();
        }
    }

    public void showMode() {
        Context requireContext = requireContext();
        l0_2.o(requireContext, "requireContext(...)");
        // The choice follows isDevModeEnabled only, not the autoUpload flag that the observer
        // watches.
        if (!AppUtils.isDevModeEnabled(requireContext)) {
            showUserMode();
        } else {
            showDevMode();
        }
    }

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
            getChildFragmentManager().u().C(R.id.fragment_history_list, baseFragment2).q();
        }
    }

    /**
     * Intents that arrive before the first showMode are dropped, because no child exists until
     * then.
     */
    public void dispatchIntent(@m_2 Intent intent) {
        BaseFragment baseFragment = this.mCurrentHistoryFragment;
        if (baseFragment != null) {
            baseFragment.handleIntent(intent);
        }
    }

    @Override
    public @m_2 View onCreateView(@l_2 LayoutInflater layoutInflater, @m_2 ViewGroup viewGroup, @m_2 Bundle bundle) {
        l0_2.p(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_history_layout, viewGroup, false);
    }

    @Override 
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        f_2 fragment = this.mCurrentHistoryFragment;
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

    @Override 
    public void onResume() {
        // The mode is chosen again on every resume, so a dev-mode change made elsewhere applies on
        // return.
        showMode();
        super.onResume();
    }

    @Override
    public void onViewCreated(@l_2 View view, @m_2 Bundle bundle) {
        l0_2.p(view, "view");
        super.onViewCreated(view, bundle);
        LogCategoryViewModel viewModel = new v1_2(this, new v1_2.d_2()).d(LogCategoryViewModel.class);
        this.viewModel = viewModel;

        r0_2 autoUploadFlag = viewModel.getAutoUploadFlag();
        k0_2 viewLifecycleOwner = getViewLifecycleOwner();
        // Re-selects the mode when the shown history fragment no longer matches the flag
        final class ModeSwitchHandler extends n0_2 implements wf.l_2 {
            public ModeSwitchHandler() {
                super(1);
            }

            public final void handle(Boolean bool) {
                // Flag changes are ignored until the first child is set. onResume makes the first
                // choice.
                if (MainHistoryFragment.this.getCurrentHistoryFragment() != null) {
                    l0_2.m(bool);
                    boolean booleanValue = bool.booleanValue();
                    // TRUE expects the user child and FALSE the developer child. On a mismatch,
                    // showMode picks by dev mode, which may not match the flag.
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
            public Object z(Object value) {
                handle((Boolean) value);
                return m2_2.a;
            }
        }
        // The view's lifecycle owner is passed here, not the fragment's own.
        autoUploadFlag.k(viewLifecycleOwner, new HistoryFunctionObserver(new ModeSwitchHandler()));
    }

    public static final class Companion {
        public Companion(w_2 marker) {
            this();
        }

        public Companion() {
        }
    }
}
