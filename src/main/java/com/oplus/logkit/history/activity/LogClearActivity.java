/*
 * Shows the list of draft records for clearing logs, lets the user open one or select several and
 * delete them. onCreate builds the views first and then starts loading, because initData reads the
 * adapter and loading view that initView creates. The view model's history data feeds
 * onHistoryListChanged, which hides the spinner and swaps the adapter's items. Selection mode is
 * entered from the edit menu item or a long press, and is left through back, cancel or a completed
 * delete. In selection mode, the toolbar menu, title, navigation-bar color and bottom delete bar
 * are switched together. mSelectAll carries the all-selected state between the selection
 * callbacks, the select-all item and the delete dialog.
 */
package com.oplus.logkit.history.activity;

import androidx.core.view.ViewCompat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ActionMenuView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.ItemEventListener;

import app.router2.LogKitRouter;
import app.router2.Route;

import app.history.adapter.HistoryAdapter2;
import com.oplus.logkit.history.adapter.LogClearAdapter;

import app.draftbox.binding.LogClearBinding;

import logkit.history.viewmodel.LogClearViewModel;

import app.navigation.NavigationMarginHelper;

import app.securitydialog.AlertDialogBuilder;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;
import com.oplus.logkit.history.R;
import com.oplus.logkit.history.widgets.navigationtool.BottomMarginView;

import feedback2.DraftRecord.DraftRecordItem;

import java.util.ArrayList;
import java.util.Objects;

@Route("logkit://app..activity.LogClearActivity")
public final class LogClearActivity extends BaseCompatActivity {
    /**
     * View binding inflated in onCreate; every other method reaches the toolbar, list and bottom
     * navigation through it.
     */
    public LogClearBinding mBinding;
    /**
     * Toolbar navigation icon captured on the first entry into selection mode, so
     * exitSelectionMode can restore it as the home-as-up indicator.
     */
    public Drawable mNavigationIcon;
    public LogClearAdapter mHistoryAdapter;
    public View mLoadingView;
    public LogClearViewModel mHistoryViewModel;
    /**
     * Read only by onCreateOptionsMenu; when true, the edit item is hidden.
     */
    public boolean editHidden = false;
    /**
     * True when the selected count equals the adapter's item count; set in updateSelectionTitle
     * and read by the select-all handlers and the delete dialog texts.
     */
    public boolean mSelectAll = false;
    public NavigationMarginHelper mBottomHelper;
    public BottomMarginView mBottomMarginView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must exist before initView and initData run, since both dereference it.
        super.onCreate(savedInstanceState);
        mBinding = LogClearBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        // Must follow initView: it reads mHistoryAdapter and mLoadingView, which would still be
        // null otherwise.
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // The menu is inflated into the passed menu, while the edit visibility is applied to the
        // item found in the toolbar's own menu; a missing item is skipped.
        getMenuInflater().inflate(R.menu.menul_dev_mode_history, menu);
        MenuItem menuItem = mBinding.toolbar.getMenu().findItem(R.id.edit);
        if (menuItem != null) {
            menuItem.setVisible(!editHidden);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            // With an empty list the edit action is consumed but selection mode is not entered.
            if (mHistoryAdapter.getItems().size() <= 0) {
                return true;
            }
            enterSelectionMode();
            return true;
        } else if (item.getItemId() == R.id.select_all) {
            // check type 1 selects all items, 0 clears the selection; the last two arguments are the default-argument mask and marker
            if (mSelectAll) {
                HistoryAdapter2.selectMulItem2Default(mHistoryAdapter, 1, null, false, 4, null);
            } else {
                HistoryAdapter2.selectMulItem2Default(mHistoryAdapter, 0, null, false, 4, null);
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Routes home through the back dispatcher, so it is handled the same way as the system
            // back button.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void backPressed() {
        // In selection mode, back first clears every selection and leaves the mode instead of
        // closing the activity.
        if (mHistoryAdapter.isEditMode()) {
            HistoryAdapter2.selectMulItem2Default(mHistoryAdapter, 0, null, false, 4, null);
            exitSelectionMode();
        } else {
            super.backPressed();
        }
        // Runs in both branches: home-as-up is re-enabled and the title un-centered, undoing what
        // enterSelectionMode set.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mBinding.toolbar.setIsTitleCenterStyle(false);

    }

    @Override
    public void initData() {
        // The spinner is shown only while the adapter has no items; onHistoryListChanged hides it
        // once data arrives.
        if (mHistoryAdapter.getItems() == null || mHistoryAdapter.getItems().isEmpty()) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        mHistoryViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(LogClearViewModel.class);
        // Observing is bound to this activity's lifecycle, so updates stop after it is destroyed.
        mHistoryViewModel.getHistoryData().observe(this, this::onHistoryListChanged);
        // Triggers the load whose result reaches onHistoryListChanged through the observed history
        // data.
        mHistoryViewModel.getLogClearData();
    }

    @Override
    public void initView() {
        initToolbar(getString(R.string.log_clear_title), mBinding.rvHistory);
        mBinding.toolbar.setOverflowIcon(getDrawable(R.drawable.coui_toolbar_menu_icon_more));
        initBottomNavigation();
        ViewCompat.setNestedScrollingEnabled(mBinding.rvHistory, true);
        mBinding.rvHistory.setLayoutManager(new LinearLayoutManager(mContext));
        mHistoryAdapter = new LogClearAdapter(this, new ArrayList<>());
        // Registered as a lifecycle observer, so the adapter receives this activity's lifecycle
        // events.
        getLifecycle().addObserver(mHistoryAdapter);
        mBinding.rvHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(@NonNull View view, int pos) {
                // Positions outside the current item list are ignored, guarding against clicks
                // that arrive after the list changed.
                if (pos < 0 || pos >= mHistoryAdapter.getItems().size()) {
                    return;
                }
                DraftRecordItem draftRecordItem = mHistoryAdapter.getItems().get(pos);
                // Chooses the target screen by scene name: an empty name opens the opinion page
                // titled as a suggestion.
                if (TextUtils.isEmpty(draftRecordItem.getSceneName())) {
                    LogKitRouter.create(LogClearActivity.this)
                            .putString("KEY_LOGINFO_UUID_FROM_DRAFT", draftRecordItem.getUuid())
                            .putInt("page_title_id", R.string.suggest_v2)
                            .navigate("logkit://app.activity.feedback.opinion");
                } else if (draftRecordItem.getSceneName().equals(getString(R.string.setting_feedback_logkit_logs_v2))) {
                    LogKitRouter.create(LogClearActivity.this)
                            .putString("KEY_LOGINFO_UUID_FROM_DRAFT", draftRecordItem.getUuid())
                            .putBoolean("feedback_logkit", true)
                            .putInt("page_title_id", R.string.setting_feedback_logkit_logs_v2)
                            .navigate("logkit://app.activity.feedback.opinion");
                } else {
                    LogKitRouter routerInfo = LogKitRouter.create(LogClearActivity.this)
                            .putString("KEY_LOGINFO_UUID_FROM_DRAFT", draftRecordItem.getUuid());
                    // Any other scene name opens the feedback page with a LogInfo looked up by
                    // scene name.
                    LogInfo logInfo = ScenesConfigRepository.Companion.getInstance().getLogInfo(draftRecordItem.getSceneName(), false);
                    // When the draft carries a scenes key, the view model's LogInfo replaces the
                    // repository one and the scenes config is attached; a null LogInfo for that
                    // key throws a NullPointerException here.
                    if (draftRecordItem.getScenesKey() != null) {
                        logInfo = mHistoryViewModel.getLogInfo(draftRecordItem.getScenesKey());
                        Objects.requireNonNull(logInfo);
                        routerInfo.putParcelable("key_scenes_data", mHistoryViewModel.getScenesConfig(draftRecordItem.getScenesKey()));
                    }
                    routerInfo
                            .putParcelable("KEY_LOG_INFO", logInfo)
                            .navigate("logkit://app.activity.feedback");
                }
                // Closes this list after any of the three navigations.
                finish();
            }

            @Override
            public void onItemLongClick(@NonNull View view, int pos) {
                enterSelectionMode();
            }

            @Override
            public void onItemCheck(@NonNull ArrayList<Integer> selectList, boolean isClicked) {
                // The adapter reports the current selection; the title, select-all label and
                // delete button are recomputed from it.
                updateSelectionTitle(selectList);
            }
        });
        // Looked up after the adapter is set, but before initData needs it.
        mLoadingView = findViewById(R.id.loadingView);
    }

    private void initBottomNavigation() {
        mBottomHelper = new NavigationMarginHelper(this);
        mBottomMarginView = new BottomMarginView();
        if (mBottomHelper != null) {
            // Binds the bottom navigation view to the margin helper, which enterSelectionMode
            // hides and exitSelectionMode shows again.
            mBottomHelper.bind(true, true, mBinding.navigationView, mBottomMarginView);
        }
        mBinding.navigationView.setOnNavigationItemSelectedListener(menuItem -> {
            if (menuItem.getItemId() == R.id.navigation_delete) {
                // Only the delete item opens a dialog; every item selection is reported as
                // handled.
                showDeleteDialog();
            }
            return true;
        });
    }

    private void showDeleteDialog() {
        // The count is taken when the dialog opens, so the texts reflect the selection at that
        // moment, e.g. 3 selected gives the plural form for 3.
        int selectedItemCount = mHistoryAdapter.getSelectedPositions().size();
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext, R.style.COUIAlertDialog_Bottom);
        // When everything is selected, fixed delete-all strings are used instead of the counted
        // plurals.
        String positiveText = mSelectAll
                ? getResources().getString(R.string.user_history_feedback_delete_all_items)
                : getResources().getQuantityString(R.plurals.user_history_feedback_delete_items, selectedItemCount, selectedItemCount);
        builder.setNeutralButton(
                positiveText,
                (dialog, which) -> {
                    // The view model receives the adapter itself and performs the delete;
                    // afterwards the screen leaves selection mode and restores the normal toolbar,
                    // as backPressed does.
                    mHistoryViewModel.deleteLogClearHistory(mHistoryAdapter);
                    exitSelectionMode();
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }
                    mBinding.toolbar.setIsTitleCenterStyle(false);
                });
        String message = mSelectAll
                ? getResources().getString(R.string.user_history_feedback_delete_all_message)
                : getResources().getQuantityString(R.plurals.user_history_feedback_delete_message, selectedItemCount, selectedItemCount);
        builder.setTitle(message);
        // Cancel only dismisses the dialog; the selection stays as it was.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            //nothing to do
        });
        builder.setGravity(Gravity.BOTTOM);
        builder.show();
    }

    private void onHistoryListChanged(ArrayList<DraftRecordItem> historyList) {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        // The list is replaced in full rather than merged with the previous items.
        mHistoryAdapter.setItems(historyList);
        mHistoryAdapter.notifyItemChanged(0, historyList.size());
    }

    private void adjustToolbarMargin() {
        // Scans the toolbar's children from last to first and stops at the first ActionMenuView
        // found, whether or not its margin could be changed.
        for (int i = mBinding.toolbar.getChildCount() - 1; i >= 0; i--) {
            View view = mBinding.toolbar.getChildAt(i);
            if (view instanceof ActionMenuView) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The end margin is set only when the params are COUIToolbar ones; other params
                // are left untouched.
                if (layoutParams instanceof COUIToolbar.LayoutParams) {
                    ((COUIToolbar.LayoutParams) layoutParams).setMarginEnd(
                            getResources().getDimensionPixelSize(R.dimen.margin_7));
                    // Params are set again so the changed margin triggers a new layout.
                    view.setLayoutParams(layoutParams);
                }
                break;
            }
        }
    }

    private void enterSelectionMode() {
        mHistoryAdapter.toggleEditMode(true);
        // The normal menu is cleared before the selection menu is inflated, so the two menus never
        // appear together.
        mBinding.toolbar.getMenu().clear();
        // Captured once; later entries would read an icon already altered by selection mode.
        if (mNavigationIcon == null) {
            mNavigationIcon = mBinding.toolbar.getNavigationIcon();
        }
        mBinding.toolbar
                .setTitle(getString(R.string.select_project));
        mBinding.toolbar.inflateMenu(R.menu.menu_user_mode_select);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        mBinding.toolbar.setIsTitleCenterStyle(true);
        adjustToolbarMargin();
        if (mBottomHelper != null) {
            mBottomHelper.hide();
        }
        MenuItem menuItem = mBinding.navigationView.getMenu().findItem(R.id.navigation_delete);
        // The title follows any selection the adapter already holds, e.g. 2 selected shows the
        // plural title for 2, 0 shows the plain prompt.
        int size = mHistoryAdapter.getSelectedPositions().size();
        if (size == 0) {
            mBinding.toolbar.setTitle(getString(R.string.select_project));
        } else {
            mBinding.toolbar.setTitle(getResources()
                    .getQuantityString(R.plurals.multi_items_selected,
                            mHistoryAdapter.getSelectedPositions().size(),
                            mHistoryAdapter.getSelectedPositions().size()));
        }
        // Delete stays disabled until at least one item is selected.
        menuItem.setEnabled(size > 0);
        MenuItem selectAll = mBinding.toolbar.getMenu().findItem(R.id.select_all);
        selectAll.setTitle(getString(R.string.select_all));
        // Flips between selecting all and clearing all based on mSelectAll, relabelling the item
        // to match the state it switches to.
        selectAll.setOnMenuItemClickListener(it -> {
            if (mSelectAll) {
                selectAll.setTitle(getString(R.string.select_all));
                HistoryAdapter2.selectMulItem2Default(mHistoryAdapter, 0, null, false, 4, null);
            } else {
                selectAll.setTitle(getString(R.string.not_select_all));
                HistoryAdapter2.selectMulItem2Default(mHistoryAdapter, 1, null, false, 4, null);
            }
            return true;
        });

        // Cancel goes through the back dispatcher so backPressed clears the selection and exits
        // the mode.
        mBinding.toolbar.getMenu().findItem(R.id.cancel).setOnMenuItemClickListener(it -> {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        });

        Window window = getWindow();
        // Navigation-bar color is switched here and reset to the default in exitSelectionMode.
        window.setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color_follow_tab));
    }

    private void exitSelectionMode() {
        // Mirrors enterSelectionMode step for step: adapter mode, menu, icon, title, bottom bar
        // and navigation-bar color.
        mHistoryAdapter.toggleEditMode(false);
        mBinding.toolbar.getMenu().clear();
        if (mNavigationIcon != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(mNavigationIcon);
            }
        }
        mBinding.toolbar.inflateMenu(R.menu.menul_dev_mode_history);
        mBinding.toolbar.setTitle(getString(R.string.log_clear_title));
        if (mBottomHelper != null) {
            mBottomHelper.show();
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
    }

    private void updateSelectionTitle(ArrayList<Integer> selectList) {
        MenuItem menuItem = mBinding.toolbar.getMenu().findItem(R.id.select_all);
        // Compares the selected count with the adapter's item count; with an empty list, 0 equals
        // 0 and the all-selected branch is taken.
        if (selectList.size() == mHistoryAdapter.getItemCount()) {
            mBinding.toolbar.setTitle(getString(R.string.multi_items_selected_all));
            if (menuItem != null) {
                menuItem.setTitle(getString(R.string.not_select_all));
            }
            mSelectAll = true;
        } else {
            // Below the full count the title shows either the plain prompt for none or a counted
            // plural, e.g. 4 of 10 gives the plural for 4.
            if (selectList.size() <= 0) {
                mBinding.toolbar.setTitle(getString(R.string.select_project));
            } else {
                mBinding.toolbar.setTitle(getResources()
                        .getQuantityString(R.plurals.multi_items_selected, selectList.size(), selectList.size()));
            }
            if (menuItem != null) {
                menuItem.setTitle(getString(R.string.select_all));
            }
            mSelectAll = false;
        }
        // The bottom delete item is enabled for any non-empty selection, in both branches.
        mBinding.navigationView.getMenu().findItem(R.id.navigation_delete).setEnabled(selectList.size() > 0);
    }

}
