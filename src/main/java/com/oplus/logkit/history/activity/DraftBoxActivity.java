/*
 * Shows the saved feedback drafts in a list and lets the user reopen one or select several and
 * delete them. onCreate builds the view binding, then initView wires the adapter and its item
 * listener, then initData subscribes to the view model's draft LiveData and requests the drafts;
 * each delivery goes through onHistoryDataChanged, which fills the adapter and switches between
 * list and empty screens. A long press or the edit menu item calls enterSelectMode, which swaps
 * the toolbar menu and hides the bottom navigation margin helper. exitSelectMode undoes this,
 * reached from back handling or after a confirmed delete. Selection changes flow from the adapter
 * into updateSelectionState, which keeps allItemsSelected, the toolbar title and the delete button
 * in step.
 */
package com.oplus.logkit.history.activity;

import app.history.adapter.DraftBoxAdapter;
import app.history.adapter.HistoryAdapter2;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;
import com.oplus.logkit.history.R;
import com.oplus.logkit.history.widgets.navigationtool.BottomMarginView;

import app.draftbox.binding.ActivityDraftBoxBinding;
import app.securitydialog.AlertDialogBuilder;
import app.util.ItemEventListener;
import feedback2.DraftRecord;
import app.navigation.NavigationMarginHelper;
import app.router2.LogKitRouter;
import app.router2.Route;
import logkit.history.viewmodel.DraftBoxViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

@Route("logkit://app.activity.draftbox")
public final class DraftBoxActivity extends BaseCompatActivity {
    /**
     * Set only by updateSelectionState; read by the delete dialog to choose between the "delete
     * all" and counted wording, and by both select-all handlers.
     */
    public boolean allItemsSelected;
    /**
     * Captured on the first entry into select mode only, so later entries never overwrite it with
     * a select-mode icon; exitSelectMode restores it as the home-as-up indicator.
     */
    public Drawable originalNavigationIcon;
    public NavigationMarginHelper actionModeHelper;
    public View loadingView;
    public DraftBoxAdapter historyAdapter;
    public DraftBoxViewModel historyViewModel;
    public BottomMarginView bottomMarginView;
    /**
     * Mirrors the last updateEmptyState call so onCreateOptionsMenu can hide the edit item and
     * onResume can restart the empty animation.
     */
    public boolean emptyState;
    public ActivityDraftBoxBinding binding;

    private void showDeleteDialog() {
        // The count feeds the plural lookups below, so the title and button wording match the
        // number of selected rows, e.g. 3 selected gives the plural form for 3.
        int selectedCount = historyAdapter.getSelectedPositions().size();
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext, R.style.COUIAlertDialog_Bottom);
        String confirmLabel = allItemsSelected
                ? getResources().getString(R.string.user_history_feedback_delete_all_items)
                : getResources().getQuantityString(R.plurals.user_history_feedback_delete_items, selectedCount,
                        Integer.valueOf(selectedCount));
        // The neutral button carries the confirm action; the negative button's handler is empty,
        // so cancelling changes no selection state.
        builder.setNeutralButton(confirmLabel, (dialog, which) -> onDeleteConfirmed(this, dialog, which));
        builder.setTitle(allItemsSelected
                ? getResources().getString(R.string.user_history_feedback_delete_all_message)
                : getResources().getQuantityString(R.plurals.user_history_feedback_delete_message, selectedCount,
                        Integer.valueOf(selectedCount)));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onDeleteCanceled(dialog, which));
        builder.setWindowGravity(Gravity.BOTTOM);
        builder.show();
    }

    public static final void onDeleteConfirmed(DraftBoxActivity this$0, DialogInterface dialogInterface, int which) {
        // The view model receives the adapter itself and works from its current selection, so this
        // must run before exitSelectMode turns edit mode off.
        this$0.historyViewModel.deleteDraftBoxHistory(this$0.historyAdapter);
        this$0.exitSelectMode();
        // Restores the up button and left-aligned title that enterSelectMode turned off, the same
        // restore that backPressed performs.
        ActionBar supportActionBar = this$0.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        this$0.binding.toolbar.setIsTitleCenterStyle(false);
    }

    public static final void onDeleteCanceled(DialogInterface dialogInterface, int which) {
    }

    public static final void onHistoryDataChanged(DraftBoxActivity this$0, ArrayList list) {
        // Hides the spinner that initData shows while the adapter starts with no items.
        if (this$0.loadingView.getVisibility() == View.VISIBLE) {
            this$0.loadingView.setVisibility(View.GONE);
        }
        this$0.historyAdapter.setItems(list);
        // The list size is passed as a change payload on row 0, so the adapter can refresh that
        // row in place without rebinding the others.
        this$0.historyAdapter.notifyItemChanged(0, Integer.valueOf(list.size()));
        // Empty when the adapter holds null or zero items, e.g. a delivered list of 3 gives false
        // and shows the list, while an empty list shows the empty screen.
        this$0.updateEmptyState(this$0.historyAdapter.getItems() != null && this$0.historyAdapter.getItems().size() > 0 ? false : true);
    }

    private void setupBottomNavigation() {
        // The helper and margin view are created together and bound to the bottom navigation, and
        // enter and exit select mode hide and show it.
        this.actionModeHelper = new NavigationMarginHelper(this);
        this.bottomMarginView = new BottomMarginView();
        NavigationMarginHelper helper = this.actionModeHelper;
        if (helper != null) {
            helper.bind(true, true, binding.navigationView, this.bottomMarginView);
        }
        // Only the delete item does anything, opening the confirmation dialog; every selection is
        // reported as handled.
        binding.navigationView.setOnNavigationItemSelectedListener(item -> onBottomNavigationItemSelected(this, item));
    }

    public static final boolean onBottomNavigationItemSelected(DraftBoxActivity this$0, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.navigation_delete) {
            this$0.showDeleteDialog();
        }
        return true;
    }

    public static final boolean onSelectAllClicked(DraftBoxActivity this$0, MenuItem selectAllMenuItem, MenuItem it) {
        // The menu title flips first; the flag itself changes only when the adapter reports the
        // new selection through onItemCheck into updateSelectionState.
        if (!this$0.allItemsSelected) {
            selectAllMenuItem.setTitle(this$0.getString(R.string.not_select_all));
            HistoryAdapter2.selectMulItem2Default(this$0.historyAdapter, 1, null, false, 4, null);
        } else {
            selectAllMenuItem.setTitle(this$0.getString(R.string.select_all));
            HistoryAdapter2.selectMulItem2Default(this$0.historyAdapter, 0, null, false, 4, null);
        }
        return true;
    }

    public static final boolean onCancelClicked(DraftBoxActivity this$0, MenuItem it) {
        this$0.getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public void backPressed() {
        // In edit mode back leaves selection instead of the screen: the selection is reset with
        // argument 0, then the toolbar and bottom bar are restored.
        if (historyAdapter.isEditMode()) {
            HistoryAdapter2.selectMulItem2Default(historyAdapter, 0, null, false, 4, null);
            exitSelectMode();
        } else {
            super.backPressed();
        }
        // Runs in both branches, so the up button and left title are reapplied even when the
        // activity is leaving.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.setIsTitleCenterStyle(false);
    }

    // Finds the toolbar's action menu, searching from the last child, and sets its end margin.
    public final void adjustActionMenuMargin() {
        int childCount = binding.toolbar.getChildCount();
        // getChildAt returns null at index childCount, so the first pass only steps down; the loop
        // stops at the first ActionMenuView found, and if none exists it ends after index 0 with
        // no change.
        while (childCount >= 0) {
            View view = binding.toolbar.getChildAt(childCount);
            if (!(view instanceof ActionMenuView)) {
                childCount--;
                continue;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The margin is applied only when the toolbar supplied its own LayoutParams type;
            // either way the search stops at the first menu view.
            if (layoutParams instanceof COUIToolbar.LayoutParams) {
                ((COUIToolbar.LayoutParams) layoutParams).setMarginEnd(getResources().getDimensionPixelSize(R.dimen.margin_7));
                view.setLayoutParams(layoutParams);
            }
            break;
        }
    }

    public final void updateEmptyState(boolean isEmpty) {
        this.emptyState = isEmpty;
        // With no drafts the toolbar menu is cleared so edit and select actions cannot act on an
        // empty list.
        if (isEmpty) {
            ((TextView) findViewById(R.id.tv_empty)).setText(R.string.feedback_draft_empty);
            binding.draftEmptyLayout.getRoot().setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.draftEmptyLayout.ivEmpty.playAnimation();
            binding.toolbar.getMenu().clear();
        } else {
            binding.draftEmptyLayout.getRoot().setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edit mode is switched on in the adapter first, so its rows show checkboxes before the
     * toolbar is rebuilt around the selection menu.
     */
    public final void enterSelectMode() {
        historyAdapter.toggleEditMode(true);
        binding.toolbar.getMenu().clear();
        if (this.originalNavigationIcon == null) {
            this.originalNavigationIcon = binding.toolbar.getNavigationIcon();
        }
        binding.toolbar.setTitle(getString(R.string.select_project));
        // The select-mode menu replaces the normal one; the handlers below are attached after
        // inflation because they look up items in this new menu.
        binding.toolbar.inflateMenu(R.menu.menu_user_mode_select);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
        binding.toolbar.setIsTitleCenterStyle(true);
        // Called after inflating because the ActionMenuView child may only exist once the menu has
        // items.
        adjustActionMenuMargin();
        NavigationMarginHelper navigationMarginHelper = this.actionModeHelper;
        if (navigationMarginHelper != null) {
            navigationMarginHelper.hide();
        }
        MenuItem navItem = binding.navigationView.getMenu().findItem(R.id.navigation_delete);
        // Selection can already be non-empty here, e.g. a long press after checking 2 rows titles
        // the toolbar with the plural for 2 and enables delete.
        int selectedCount = historyAdapter.getSelectedPositions().size();
        if (selectedCount == 0) {
            binding.toolbar.setTitle(getString(R.string.select_project));
        } else {
            binding.toolbar.setTitle(getResources().getQuantityString(R.plurals.multi_items_selected,
                    historyAdapter.getSelectedPositions().size(),
                    Integer.valueOf(historyAdapter.getSelectedPositions().size())));
        }
        navItem.setEnabled(selectedCount > 0);
        MenuItem selectAllMenuItem = binding.toolbar.getMenu().findItem(R.id.select_all);
        selectAllMenuItem.setTitle(getString(R.string.select_all));
        selectAllMenuItem.setOnMenuItemClickListener(it -> onSelectAllClicked(this, selectAllMenuItem, it));
        binding.toolbar.getMenu().findItem(R.id.cancel).setOnMenuItemClickListener(it -> onCancelClicked(this, it));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color_follow_tab));
    }

    @Override
    public void initData() {
        // Shows the loading view only while the adapter has no items; onHistoryDataChanged hides
        // it on the first delivery.
        Collection<?> items = historyAdapter.getItems();
        if (items == null || items.isEmpty()) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        // NewInstanceFactory builds the view model with its no-argument constructor, and the
        // provider returns the same instance across configuration changes.
        this.historyViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(DraftBoxViewModel.class);
        // The observer is registered before the load request so the result of getDraftBoxData is
        // delivered, and it stops when the activity's lifecycle ends.
        historyViewModel.getHistoryData().observe(this, list -> onHistoryDataChanged(this, list));
        historyViewModel.getDraftBoxData();
    }

    @Override
    public void initView() {
        String titleId = getString(R.string.feedback_draft_box);
        initToolbar(titleId, binding.recyclerView);
        binding.toolbar.setOverflowIcon(getDrawable(R.drawable.coui_toolbar_menu_icon_more));
        setupBottomNavigation();
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list; initData depends on this field and on
        // loadingView, which is why onCreate calls initView first.
        this.historyAdapter = new DraftBoxAdapter(this, new ArrayList<>());
        // Registered as a lifecycle observer so the adapter can react to the activity's lifecycle
        // events.
        getLifecycle().addObserver(historyAdapter);
        binding.recyclerView.setAdapter(historyAdapter);
        historyAdapter.setItemListener(new ItemEventListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Positions outside 0 to size minus 1 are ignored, so a click on a row that was
                // just removed does nothing.
                if (position >= 0) {
                    ArrayList items = historyAdapter.getItems();
                    if (position < items.size()) {
                        DraftRecord.DraftRecordItem record = historyAdapter.getItems().get(position);
                        CharSequence sceneName = record.getSceneName();
                        // Routing depends on the scene name: empty goes to the opinion page titled
                        // as a suggestion, the logs scene goes to the opinion page with the logkit
                        // flag, and any other scene goes to the scene feedback page.
                        if (sceneName != null && sceneName.length() != 0) {
                            if (Objects.equals(record.getSceneName(), getString(R.string.setting_feedback_logkit_logs_v2))) {
                                LogKitRouter.create(DraftBoxActivity.this)
                                        .putString("KEY_LOGINFO_UUID_FROM_DRAFT", record.getUuid())
                                        .putBoolean("feedback_logkit", true)
                                        .putInt("page_title_id", R.string.setting_feedback_logkit_logs_v2)
                                        .navigate("logkit://app.activity.feedback.opinion");
                            } else {
                                // Each route passes the draft's uuid so the target page can reload
                                // that draft.
                                LogKitRouter router = LogKitRouter.create(DraftBoxActivity.this)
                                        .putString("KEY_LOGINFO_UUID_FROM_DRAFT", record.getUuid());
                                ScenesConfigRepository scenesConfigRepository = ScenesConfigRepository.Companion.getInstance();
                                String fromTag = record.getSceneName();
                                // The LogInfo is first resolved from the scene name; a non-null
                                // scenes tag replaces it with the view model's LogInfo for that
                                // tag and also attaches that tag's scenes config.
                                LogInfo logInfo = scenesConfigRepository.getLogInfo(fromTag, false);
                                String tag = record.getScenesTag();
                                if (tag != null) {
                                    logInfo = historyViewModel.getLogInfo(tag);
                                    // A tag the view model cannot resolve throws
                                    // NullPointerException here, before any navigation starts.
                                    Objects.requireNonNull(logInfo);
                                    router.putParcelable("key_scenes_data", historyViewModel.getScenesConfig(tag));
                                }
                                router.putParcelable("KEY_LOG_INFO", logInfo);
                                router.navigate("logkit://app.activity.feedback");
                            }
                        } else {
                            LogKitRouter.create(DraftBoxActivity.this)
                                    .putString("KEY_LOGINFO_UUID_FROM_DRAFT", record.getUuid())
                                    .putInt("page_title_id", R.string.suggest_v2)
                                    .navigate("logkit://app.activity.feedback.opinion");
                        }
                        // The draft box closes after any valid click, so returning from the
                        // feedback page does not land back here.
                        finish();
                    }
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                // Any long press enters select mode, whatever the position.
                enterSelectMode();
            }

            @Override
            public void onItemCheck(ArrayList<Integer> selectList, boolean scroll) {
                updateSelectionState(selectList);
            }
        });
        // Looked up last, but still before initData, which sets its visibility.
        this.loadingView = findViewById(R.id.loadingView);
    }

    public final void exitSelectMode() {
        // Turning edit mode off first lets the adapter drop its checkbox state before the normal
        // menu is inflated back.
        historyAdapter.toggleEditMode(false);
        binding.toolbar.getMenu().clear();
        Drawable navigationIcon = this.originalNavigationIcon;
        if (navigationIcon != null) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setHomeAsUpIndicator(navigationIcon);
            }
        }
        // The same menu resource that onCreateOptionsMenu uses, so the toolbar returns to its
        // normal actions.
        binding.toolbar.inflateMenu(R.menu.menul_dev_mode_history);
        binding.toolbar.setTitle(getString(R.string.feedback_draft_box));
        NavigationMarginHelper navigationMarginHelper = this.actionModeHelper;
        if (navigationMarginHelper != null) {
            navigationMarginHelper.show();
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
    }

    public final void updateSelectionState(ArrayList<Integer> selectedItems) {
        MenuItem selectAllMenuItem = binding.toolbar.getMenu().findItem(R.id.select_all);
        // Compares against the adapter's row count, e.g. 5 of 5 selected shows the "all selected"
        // title and sets the flag, while 2 of 5 shows the plural for 2; with 0 rows and 0 selected
        // this branch is also taken.
        if (selectedItems.size() == historyAdapter.getItemCount()) {
            binding.toolbar.setTitle(getString(R.string.multi_items_selected_all));
            // The select-all item only exists while the select-mode menu is inflated, so it may be
            // absent.
            if (selectAllMenuItem != null) {
                selectAllMenuItem.setTitle(getString(R.string.not_select_all));
            }
            this.allItemsSelected = true;
        } else {
            if (selectedItems.size() <= 0) {
                binding.toolbar.setTitle(getString(R.string.select_project));
            } else {
                binding.toolbar.setTitle(getResources().getQuantityString(R.plurals.multi_items_selected,
                        selectedItems.size(), Integer.valueOf(selectedItems.size())));
            }
            if (selectAllMenuItem != null) {
                selectAllMenuItem.setTitle(getString(R.string.select_all));
            }
            this.allItemsSelected = false;
        }
        // Delete stays disabled until at least one row is selected.
        binding.navigationView.getMenu().findItem(R.id.navigation_delete).setEnabled(selectedItems.size() > 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, since every method here reaches views through
        // it.
        binding = ActivityDraftBoxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menul_dev_mode_history, menu);
        // The edit item is hidden while the list is empty, matching the menu clear in
        // updateEmptyState.
        MenuItem item = binding.toolbar.getMenu().findItem(R.id.edit);
        if (item != null) {
            item.setVisible(!this.emptyState);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.edit) {
            // Edit is ignored when there are no drafts, so select mode is never entered on an
            // empty list.
            if (historyAdapter.getItems().size() <= 0) {
                return true;
            }
            enterSelectMode();
            return true;
        }
        if (itemId == R.id.select_all) {
            if (this.allItemsSelected) {
                HistoryAdapter2.selectMulItem2Default(historyAdapter, 1, null, false, 4, null);
            } else {
                HistoryAdapter2.selectMulItem2Default(historyAdapter, 0, null, false, 4, null);
            }
            return true;
        }
        // Up navigation goes through the back dispatcher, the same path as onCancelClicked.
        if (itemId == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty animation is restarted when the screen comes back while still showing no
        // drafts.
        if (this.emptyState) {
            binding.draftEmptyLayout.ivEmpty.playAnimation();
        }
    }
}
