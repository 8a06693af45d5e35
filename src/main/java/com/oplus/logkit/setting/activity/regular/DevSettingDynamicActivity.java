/*
 * Shows dynamic log switches as an expandable list filled by LogGroupAdapter and backed by a
 * DynamicViewModel. Tapping a child flips its ChildItem and switch, applies the flag through
 * DynamicLogUtil against the view model's current DynamicModel, then calls sendModels; model
 * changes observed through LiveData make the view model refresh the adapter in onModelChanged.
 * onCreate inflates the binding first, and initView creates the adapter before initData registers
 * the observer that reads it.
 */
package com.oplus.logkit.setting.activity.regular;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;

import app.binding.ActivitySettingDevDynamicBinding;
import app.logkit.service.FoldAdaptHelper;
import app.router2.Route;
import app.ui.loglist.LogGroupAdapter;
import app.util.DynamicLogUtil;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.expandable.COUIExpandableRecyclerView;
import com.garberex.appcompat.rotateview.COUIRotateView;
import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.dependence.logmodel.DynamicModel;
import com.oplus.logkit.setting.R;

import org.jetbrains.annotations.Nullable;

import logkit.setting.viewmodel.DynamicViewModel;

import model.ChildItem;

@Route("logkit://app.activity.setting.dev.regular.dynamic")
public final class DevSettingDynamicActivity extends BaseCompatActivity {
    /**
     * Inflated in onCreate before initToolbar, initView and initData reach rvSetting through it.
     */
    public ActivitySettingDevDynamicBinding binding;
    /**
     * Created in initView; onModelChanged and onChildClick dereference it, so it must exist before
     * initData attaches the observer.
     */
    public LogGroupAdapter dynamicAdapter;

    /**
     * Null until initData; the handlers check it and fall back to a null model.
     */
    @Nullable
    public DynamicViewModel viewModel;

    /**
     * Looks up the tapped ChildItem by group and child position, flips it, mirrors it onto the
     * row's c_switch when present, then passes its key and new state to applyDynamicFlag with the
     * live model value, or null when there is no view model or LiveData. E.g. an unchecked item
     * becomes checked, its switch turns on, and applyDynamicFlag(model, key, true) runs.
     */
    public static final boolean onChildClick(DevSettingDynamicActivity devSettingDynamicActivity, COUIRecyclerView recyclerView, View view, int groupPosition, int childPosition, long id) {
        DynamicModel dynamicModel;
        LiveData<DynamicModel> dynamicModels;
        LogGroupAdapter logGroupAdapter = devSettingDynamicActivity.dynamicAdapter;
        ChildItem childItem = logGroupAdapter.getGroups().get(groupPosition).getChildren().get(childPosition);
        childItem.setChecked(!childItem.isChecked());
        COUISwitch couiSwitch = (COUISwitch) view.findViewById(R.id.c_switch);
        if (couiSwitch != null) {
            couiSwitch.setChecked(childItem.isChecked());
        }
        DynamicLogUtil dynamicLogUtil = DynamicLogUtil.INSTANCE;
        DynamicViewModel dynamicViewModel = devSettingDynamicActivity.viewModel;
        if (dynamicViewModel == null || (dynamicModels = dynamicViewModel.getDynamicModels()) == null) {
            dynamicModel = null;
        } else {
            dynamicModel = dynamicModels.getValue();
        }
        dynamicLogUtil.applyDynamicFlag(dynamicModel, childItem.getKey(), childItem.isChecked());
        DynamicViewModel dynamicViewModel2 = devSettingDynamicActivity.viewModel;
        if (dynamicViewModel2 != null) {
            DynamicModel currentModel = null;
            LiveData<DynamicModel> currentModels = dynamicViewModel2.getDynamicModels();
            if (currentModels != null) {
                currentModel = currentModels.getValue();
            }
            // Called after the flag is applied; skipped when viewModel is null.
            dynamicViewModel2.sendModels();
        }
        return false;
    }

    /**
     * Runs the rotate view's f() on the group's expand indicator and returns false, leaving the
     * click unconsumed by this listener.
     */
    public static final boolean onGroupClick(COUIExpandableRecyclerView recyclerView, View view, int groupPosition, long id) {
        ((COUIRotateView) view.findViewById(R.id.expand_list_item_indicator)).f();
        return false;
    }

    /**
     * The incoming model value is not read; the view model refreshes the adapter from its own data
     * via updateData.
     */
    public static final void onModelChanged(DevSettingDynamicActivity devSettingDynamicActivity, DynamicModel dynamicModel) {
        DynamicViewModel dynamicViewModel = devSettingDynamicActivity.viewModel;
        if (dynamicViewModel != null) {
            dynamicViewModel.updateData(devSettingDynamicActivity.dynamicAdapter);
        }
    }

    /**
     * Posted from initView so the jump to position 0 happens after the list's first layout.
     */
    public static final void scrollToTop(DevSettingDynamicActivity devSettingDynamicActivity) {
        devSettingDynamicActivity.binding.rvSetting.scrollToPosition(0);
    }

    @Override
    public void initData() {
        // NewInstanceFactory builds DynamicViewModel with its no-argument constructor;
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes.
        DynamicViewModel dynamicViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(DynamicViewModel.class);
        this.viewModel = dynamicViewModel;
        if (dynamicViewModel != null) {
            LiveData<DynamicModel> dynamicModels = dynamicViewModel.getDynamicModels();
            if (dynamicModels != null) {
                // Tied to this activity's lifecycle, so updates arrive only while it is at least
                // started and stop once it is destroyed.
                dynamicModels.observe(this, model -> onModelChanged(this, model));
            }
        }
        DynamicViewModel dynamicViewModel2 = this.viewModel;
        if (dynamicViewModel2 != null) {
            // Requested only after the observer is registered.
            dynamicViewModel2.getModelState();
        }
    }

    @Override
    public void initView() {
        int intExtra;
        // The "module_settings" extra goes to the adapter's constructor; a missing intent or extra
        // gives 0.
        Intent intent = getIntent();
        if (intent != null) {
            intExtra = intent.getIntExtra("module_settings", 0);
        } else {
            intExtra = 0;
        }
        this.dynamicAdapter = new LogGroupAdapter(this.mContext, intExtra);
        this.binding.rvSetting.setLayoutManager(new COUILinearLayoutManager(this));
        COUIExpandableRecyclerView recyclerView = this.binding.rvSetting;
        recyclerView.setAdapter(this.dynamicAdapter);
        this.binding.rvSetting.post(() -> scrollToTop(this));
        this.binding.rvSetting.setOnGroupClickListener((expandableRecyclerView, view, groupPosition, id) -> onGroupClick(expandableRecyclerView, view, groupPosition, id));
        // The lambda captures this activity so the static handler can reach the adapter and view
        // model.
        this.binding.rvSetting.setOnChildClickListener((childRecyclerView, view, groupPosition, childPosition, id) -> onChildClick(this, childRecyclerView, view, groupPosition, childPosition, id));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initToolbar, initView and initData, which all use
        // rvSetting.
        ActivitySettingDevDynamicBinding inflate = ActivitySettingDevDynamicBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        String string = getString(R.string.setting_dev_active);
        initToolbar(string, this.binding.rvSetting);
        initView();
        initData();
        FoldAdaptHelper foldAdaptHelper = FoldAdaptHelper.INSTANCE;
        foldAdaptHelper.adaptEdgeAndButtonMax(this.binding.rvSetting);
    }
}
