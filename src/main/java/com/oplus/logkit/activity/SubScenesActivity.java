/*
 * Shows the child log scenes of one parent scene, which arrives in the intent under
 * key_scenes_data, and routes a tapped scene onward. onCreate sets the view binding, then initView
 * builds the view model, the adapter and the list. The rows come either from the parent's inline
 * children or, when it only lists child names, from the view model's LiveData map keyed by scene
 * id. A tap goes through handleScenesSelected: a scene with children opens another instance of
 * this page, and a leaf scene looks up its LogInfo and then opens the feedback or collect page,
 * for fingerprint logs only after a consent panel. The panel, its notice content and the tapped id
 * are kept in fields, so onSaveInstanceState can dismiss the panel and record whether it was
 * showing, and onRestoreInstanceState can replay that selection.
 */
package com.oplus.logkit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import logkit.scenes.SceneConfigAdapter;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.behavior.BaseTitleBehavior;
import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.data.ScenesConfig;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;

import app.logkit.binding.ActivityScenesSubBinding;

import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.log.LogKit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.history.SecurityNoticePanel;
import app.history.SecurityPanelFragment;

import app.router2.LogKitRouter;
import app.router2.Route;

import compat.RtlUtils;

import app.util.AlwaysOnSettings;
import app.util.AppUtils;
import app.util.LogStatistics;
import app.util.NavigationBarHelper;

import app.scenes.SubScenesViewModel;

import navbar.NavBarUtil;
import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import app.util.PrivacyInfoHelper;
import com.oplus.logkit.dependence.model.CommonResult;
import app.util.ToastUtils;

/**
 * 二级场景配置页面
 */
@Route("logkit://app.activity.sub.scenes")
public final class SubScenesActivity extends BaseCompatActivity implements LifecycleObserver {
    @NotNull
    public static final String TAG = "SubScenesActivity";
    /**
     * Result code the consent save must return for the panel to close and the deferred navigation
     * to run. A null result or any other code shows a retry toast instead.
     */
    public static final int SUCCESS_CODE = 200;
    /**
     * Bundle key for whether the consent panel was still added when state was saved. It is written
     * only if a panel had been created.
     */
    @NotNull
    public static final String KEY_DIALOG_STATE = "dialog_state";
    /**
     * Bundle key for the id of the last leaf scene tapped, read back in onRestoreInstanceState.
     */
    @NotNull
    public static final String KEY_SCENES_ID = "scenes_id";
    /**
     * Fragment tag for the consent panel. showPrivacyDialogIfNeeded passes the same literal text
     * rather than this constant.
     */
    @NotNull
    public static final String TAG_BOTTOM_SHEET = "bottom sheet";
    /**
     * Holds no state; all constants live as static fields on the activity itself.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Created in initView with no items. OnScenesLoaded reads it through the static accessor and
     * asserts that it is non-null.
     */
    @Nullable
    public SceneConfigAdapter adapter;
    /**
     * Parent scene whose children are listed. It is set from the intent in initView, and
     * onRestoreInstanceState may replace it with the restored scene's father.
     */
    @Nullable
    public ScenesConfig mScenesConfig;
    /**
     * Assigned in initView; any read before that throws an uninitialized-property exception.
     */
    public SubScenesViewModel mSubScenesViewModel;
    /**
     * Consent bottom sheet. A new one is built on each qualifying tap, and the field is cleared in
     * onDestroy. The listener and the result handler reach it through the static accessor to
     * dismiss it.
     */
    @Nullable
    public SecurityPanelFragment mDialog;
    /**
     * Notice content shown inside mDialog; its listener is a PrivacyCallback.
     */
    @Nullable
    public SecurityNoticePanel mFragment;
    /**
     * Id of the last leaf scene tapped, saved under scenes_id. A scene that opens a deeper level
     * does not set it.
     */
    @Nullable
    public String mClickScenesConfigId;
    /**
     * Set in onCreate before initView runs; every read checks that it has been set and throws if
     * it has not.
     */
    public ActivityScenesSubBinding binding;

    /**
     * Static pass-throughs that let the nested listener and callback classes call into this
     * activity and read its fields.
     */
    public static final void access$handleScenesSelected(SubScenesActivity activity, ScenesConfig config) {
        activity.handleScenesSelected(config);
    }

    public static final ActivityScenesSubBinding access$getBinding$p(SubScenesActivity activity) {
        return activity.binding;
    }

    public static final SecurityPanelFragment access$getMDialog$p(SubScenesActivity activity) {
        return activity.mDialog;
    }

    public static final ScenesConfig access$getMScenesConfig$p(SubScenesActivity activity) {
        return activity.mScenesConfig;
    }

    public static final SceneConfigAdapter access$getAdapter$p(SubScenesActivity activity) {
        return activity.adapter;
    }

    /**
     * Lets the title behavior follow the list and moves the list below the app bar.
     */
    public static final void updateToolbarOffset(AppBarLayout layout, SubScenesActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only a CoordinatorLayout child carries a behavior. Any other params type, or a behavior
        // that is not a BaseTitleBehavior, leaves behavior null, so nothing is wired to the list.
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        boolean isCoordinatorParams = layoutParams instanceof CoordinatorLayout.LayoutParams;
        ActivityScenesSubBinding viewBinding = null;
        CoordinatorLayout.LayoutParams coordinatorParams;
        if (isCoordinatorParams) {
            coordinatorParams = (CoordinatorLayout.LayoutParams) layoutParams;
        } else {
            coordinatorParams = null;
        }
        CoordinatorLayout.Behavior layoutBehavior;
        if (coordinatorParams != null) {
            layoutBehavior = coordinatorParams.getBehavior();
        } else {
            layoutBehavior = null;
        }
        BaseTitleBehavior behavior;
        if (layoutBehavior instanceof BaseTitleBehavior) {
            behavior = (BaseTitleBehavior) layoutBehavior;
        } else {
            behavior = null;
        }
        if (behavior != null) {
            Intrinsics.checkNotNull(layout);
            ActivityScenesSubBinding currentBinding = this$0.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                viewBinding = currentBinding;
            }
            COUIRecyclerView view = viewBinding.subLogCategoryList;
            Intrinsics.checkNotNullExpressionValue(view, "rvSubLogCategory");
            behavior.initBehavior(layout, view);
        }
        int defaultOffset = 0;
        // Both measure specs are 0, which is UNSPECIFIED, so getMeasuredHeight below gives the
        // bar's natural height rather than a laid-out one.
        layout.measure(0, 0);
        int marginTop;
        int dividerHeight;
        // If resources are missing, both adjustments are 0 and the cap is the raw measured height.
        if (this$0.mContext.getResources() != null) {
            marginTop = this$0.mContext.getResources().getDimensionPixelSize(com.oplus.logkit.R.dimen.margin_6);
            dividerHeight = this$0.mContext.getResources()
                    .getDimensionPixelSize(com.oplus.logkit.dependence.R.dimen.toolbar_divider_height);
        } else {
            marginTop = 0;
            dividerHeight = 0;
        }
        // The cap is the measured bar height plus the margin_6 dimension, minus the toolbar
        // divider height; for example 168 + 18 − 1 = 185 px.
        int appBarHeight = layout.getMeasuredHeight() + marginTop - dividerHeight;
        // The padding is the behavior's header height, capped at that value, or 0 when there is no
        // behavior. For example, a 200 px header with a 185 px cap gives 185.
        int paddingTop = RangesKt.coerceAtMost(behavior != null ? behavior.computeHeaderHeight() : defaultOffset, appBarHeight);
        // A result of 0 leaves the list's padding as it was.
        if (paddingTop != 0) {
            this$0.applyListPadding(paddingTop);
        }
    }

    /**
     * Runs callback at once unless all three hold: always-on mode is off, the log type is
     * fingerprint in a supported region, and the fingerprint/face consent flag is unset. Only in
     * that case does it show a panel, and the callback then runs only after a successful consent
     * save.
     */
    public final void showPrivacyDialogIfNeeded(LogInfo logInfo, Function0<Unit> callback) {
        // Always-on mode skips the panel entirely, before the log type is even checked.
        if (AlwaysOnSettings.isAlwaysOnEnabled()) {
            LogKit.debug("SubScenesActivity", "The always on mode prompts when the APP starts for the first time");
            callback.invoke();
            return;
        }
        LogKit.debug("SubScenesActivity", "logInfo.type is " + logInfo.getType());
        if (Intrinsics.areEqual(logInfo.getType(), "fingerprint") && AppUtils.isRegionSupportedForDevMode()) {
            // Consent was already recorded, so it proceeds without a panel.
            if (AppUtils.isFingerprintFaceEnabled(this)) {
                callback.invoke();
            } else {
                // A fresh panel and notice pair is built on each such tap, replacing any earlier
                // references held in the fields.
                mDialog = new SecurityPanelFragment();
                mFragment = new SecurityNoticePanel();
                LogKit.debug("SubScenesActivity", "jdoe checkPrivacy mDialog " + mDialog);
                LogKit.debug("SubScenesActivity", "jdoe checkPrivacy mFragment " + mFragment);
                // Shared flag that starts true. PrivacyCallback clears it when a save starts, so
                // repeated confirm taps do not start overlapping saves.
                Ref.BooleanRef booleanRef = new Ref.BooleanRef();
                booleanRef.element = true;
                SecurityNoticePanel securityNoticePanel = mFragment;
                if (securityNoticePanel != null) {
                    securityNoticePanel.setListener(new PrivacyCallback(booleanRef, this, callback));
                }
                // The notice becomes the panel's main content, and dragging is turned off, before
                // the panel is shown with the bottom-sheet tag.
                COUIBottomSheetDialogFragment panel = mDialog;
                if (panel != null) {
                    panel.setMainPanelFragment(mFragment);
                }
                COUIBottomSheetDialogFragment panel2 = mDialog;
                if (panel2 != null) {
                    panel2.setDraggable(false);
                }
                COUIBottomSheetDialogFragment panel3 = mDialog;
                if (panel3 != null) {
                    panel3.show(getSupportFragmentManager(), "bottom sheet");
                }
                // A non-cancelable dialog is not closed by back or an outside touch. In this class
                // it closes through onCancel, a successful save, or onSaveInstanceState.
                DialogFragment dialogFragment = mDialog;
                if (dialogFragment != null) {
                    dialogFragment.setCancelable(false);
                }
            }
        } else {
            // Non-fingerprint logs, and fingerprint logs outside the supported region set, proceed
            // immediately.
            callback.invoke();
        }
    }

    /**
     * A scene with at least one child opens this same page for that scene, passing it as
     * key_scenes_data. A null or empty child list is treated as a leaf.
     */
    public final void handleScenesSelected(ScenesConfig config) {
        if (config.getMChildren() != null) {
            ArrayList<ScenesConfig> mChildren = config.getMChildren();
            Intrinsics.checkNotNull(mChildren);
            if (mChildren.size() > 0) {
                LogKitRouter.create(this).putParcelable("key_scenes_data", config).navigate("logkit://app.activity.sub.scenes");
                return;
            }
        }
        // The id is recorded before the lookup, so a later state save carries it even when no
        // LogInfo is found.
        mClickScenesConfigId = config.getMId();
        SubScenesViewModel viewModel = this.mSubScenesViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSubScenesViewModel");
            viewModel = null;
        }
        // A null LogInfo ends the tap silently, with no panel and no navigation.
        LogInfo logInfo = viewModel.queryLogInfo(config);
        if (logInfo != null) {
            // Deferred navigation, run either directly or after consent succeeds.
            final class OpenLogPage extends Lambda implements Function0 {
                public OpenLogPage() {
                    super(0);
                }

                public final void open() {
                    // The same three-part test is evaluated twice. If dev mode is off,
                    // isSupportLao is true and always-on is on, the feedback page opens with
                    // manually_key true; in every other case the collect page opens with it false.
                    // For example, with dev mode on the result is the collect page and false.
                    LogKitRouter.create(SubScenesActivity.this).putParcelable("key_scenes_data", config).putParcelable("KEY_LOG_INFO", logInfo)
                            .putBoolean("manually_key", !AppUtils.isDevModeEnabled(SubScenesActivity.this) && logInfo.isSupportLao() && AlwaysOnSettings.isAlwaysOnEnabled())
                            .navigate(!AppUtils.isDevModeEnabled(SubScenesActivity.this) && logInfo.isSupportLao() && AlwaysOnSettings.isAlwaysOnEnabled()
                            ? "logkit://app.activity.feedback" : "logkit://app.activity.collect");
                    // The click is reported after navigation is requested, keyed by the log's
                    // type, which must not be null.
                    LogStatistics statistics = LogStatistics.INSTANCE;
                    SubScenesActivity activity = SubScenesActivity.this;
                    String type = logInfo.getType();
                    Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
                    statistics.reportLogItemClick(activity, type);
                }

                @Override
                public Object invoke() {
                    open();
                    return Unit.INSTANCE;
                }
            }
            showPrivacyDialogIfNeeded(logInfo, new OpenLogPage());
        }
    }

    /**
     * Sets the list's top padding and keeps its current bottom padding. Clip-to-padding is turned
     * off so rows draw inside the padded band. The list is then scrolled by minus the padding,
     * toward its start, so it opens at its first row.
     */
    public final void applyListPadding(int paddingTop) {
        ActivityScenesSubBinding viewBinding = binding;
        ActivityScenesSubBinding paddingBinding = null;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }
        COUIRecyclerView subLogCategoryList = viewBinding.subLogCategoryList;
        ActivityScenesSubBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            paddingBinding = currentBinding;
        }
        subLogCategoryList.setPadding(0, paddingTop, 0, paddingBinding.subLogCategoryList.getPaddingBottom());
        subLogCategoryList.setClipToPadding(false);
        subLogCategoryList.scrollBy(0, -paddingTop);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // NewInstanceFactory builds the model with its no-argument constructor. The provider keeps
        // one instance per activity store across configuration changes.
        mSubScenesViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(SubScenesViewModel.class);
        ActivityScenesSubBinding viewBinding = binding;
        SubScenesViewModel viewModel = null;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }
        COUIRecyclerView cOUIRecyclerView = viewBinding.subLogCategoryList;
        NavBarUtil.applyNavBarPadding(cOUIRecyclerView, false);
        // Orientation 1 is vertical, and false means the layout is not reversed.
        cOUIRecyclerView.setLayoutManager(new COUILinearLayoutManager(this, 1, false));
        cOUIRecyclerView.addItemDecoration(new COUIRecyclerView.COUIDividerItemDecoration(this));
        // The adapter starts with null items. Each row tap is routed to handleScenesSelected.
        adapter = new SceneConfigAdapter(null, new SceneConfigAdapter.OnSceneClickListener() {
            @Override
            public void onSceneClick(@NotNull ScenesConfig logInfo) {
                Intrinsics.checkNotNullParameter(logInfo, "logInfo");
                SubScenesActivity.access$handleScenesSelected(SubScenesActivity.this, logInfo);
            }
        }, this, 1, null);
        // The parent scene may be absent. Then no title is set, the loading layout stays visible,
        // and nothing is observed.
        Intent intent = getIntent();
        ScenesConfig scenesConfig;
        if (intent != null) {
            scenesConfig = (ScenesConfig) intent.getParcelableExtra("key_scenes_data");
        } else {
            scenesConfig = null;
        }
        if (scenesConfig == null) {
            scenesConfig = null;
        }
        mScenesConfig = scenesConfig;
        if (scenesConfig != null) {
            // The title is a string resource looked up by name; a null name leaves the toolbar
            // untitled.
            String mNameRes = scenesConfig.getMNameRes();
            if (mNameRes != null) {
                initToolbar(AppUtils.getStringByName(mNameRes), null);
            }
        }
        ScenesConfig currentConfig = mScenesConfig;
        Collection children;
        if (currentConfig != null) {
            children = currentConfig.getMChildren();
        } else {
            children = null;
        }
        // Inline children show the list at once; otherwise the loading layout stays until
        // OnScenesLoaded runs.
        if (children != null && !children.isEmpty()) {
            ActivityScenesSubBinding loadingBinding = binding;
            if (loadingBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadingBinding = null;
            }
            loadingBinding.loadingLayout.getRoot().setVisibility(View.GONE);
            ActivityScenesSubBinding listBinding = binding;
            if (listBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                listBinding = null;
            }
            listBinding.subLogCategoryList.setVisibility(View.VISIBLE);
        } else {
            ActivityScenesSubBinding loadingBinding = binding;
            if (loadingBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadingBinding = null;
            }
            loadingBinding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
            ActivityScenesSubBinding listBinding = binding;
            if (listBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                listBinding = null;
            }
            listBinding.subLogCategoryList.setVisibility(View.GONE);
        }
        // A non-null but empty child list still passes through filterAbandonedScenes and is set on
        // the adapter.
        ScenesConfig configWithChildren = mScenesConfig;
        if (configWithChildren != null && configWithChildren.getMChildren() != null) {
            SceneConfigAdapter sceneConfigAdapter = adapter;
            Intrinsics.checkNotNull(sceneConfigAdapter);
            ScenesConfigRepository repository = ScenesConfigRepository.Companion.getInstance();
            ScenesConfig config = mScenesConfig;
            Intrinsics.checkNotNull(config);
            sceneConfigAdapter.setSceneItems(repository.filterAbandonedScenes(config.getMChildren()));
        }
        ActivityScenesSubBinding adapterBinding = binding;
        if (adapterBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            adapterBinding = null;
        }
        adapterBinding.subLogCategoryList.setAdapter(adapter);
        ActivityScenesSubBinding rtlBinding = binding;
        if (rtlBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rtlBinding = null;
        }
        RtlUtils.applyRecyclerRtl(rtlBinding.subLogCategoryList, true);
        // Posted to the bar's queue so the offset is computed after this setup has finished, once
        // the bar can be measured.
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(com.oplus.logkit.R.id.appBarLayout);
        SubScenesActivity activity = this;
        appBarLayout.post(() -> updateToolbarOffset(appBarLayout, activity));
        ScenesConfig observedConfig = mScenesConfig;
        Collection observedChildren;
        if (observedConfig != null) {
            observedChildren = observedConfig.getMChildren();
        } else {
            observedChildren = null;
        }
        // Children are fetched only when the parent has none inline but lists child names. With
        // neither, the loading layout is never hidden.
        if (observedChildren == null || observedChildren.isEmpty()) {
            ScenesConfig namedConfig = mScenesConfig;
            Collection mChildrenNames;
            if (namedConfig != null) {
                mChildrenNames = namedConfig.getMChildrenNames();
            } else {
                mChildrenNames = null;
            }
            if (mChildrenNames != null && !mChildrenNames.isEmpty()) {
                SubScenesViewModel currentViewModel = mSubScenesViewModel;
                if (currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSubScenesViewModel");
                } else {
                    viewModel = currentViewModel;
                }
                LiveData scenesConfigs = viewModel.getScenesConfigs();
                // Fills the list once the child scenes are loaded
                final class OnScenesLoaded extends Lambda implements Function1 {
                    public OnScenesLoaded() {
                        super(1);
                    }

                    /**
                     * Runs on every emission of the loaded map. It looks up the parent by id,
                     * swaps in that entry's filtered children and redraws all rows. A map with no
                     * entry for the parent passes a null list to filterAbandonedScenes.
                     */
                    public final void onScenesLoaded(ConcurrentHashMap<String, ScenesConfig> scenesMap) {
                        ScenesConfig parentConfig = SubScenesActivity.access$getMScenesConfig$p(SubScenesActivity.this);
                        ArrayList noChildren = null;
                        String parentId = parentConfig != null ? parentConfig.getMId() : null;
                        SubScenesActivity subScenesActivity = SubScenesActivity.this;
                        ActivityScenesSubBinding loadingBinding = SubScenesActivity.access$getBinding$p(subScenesActivity);
                        if (loadingBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            loadingBinding = null;
                        }
                        loadingBinding.loadingLayout.getRoot().setVisibility(View.GONE);
                        ActivityScenesSubBinding listBinding = SubScenesActivity.access$getBinding$p(subScenesActivity);
                        if (listBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            listBinding = null;
                        }
                        listBinding.subLogCategoryList.setVisibility(View.VISIBLE);
                        SceneConfigAdapter sceneConfigAdapter = SubScenesActivity.access$getAdapter$p(subScenesActivity);
                        Intrinsics.checkNotNull(sceneConfigAdapter);
                        ScenesConfigRepository repository = ScenesConfigRepository.Companion.getInstance();
                        // A null map fails this check.
                        Intrinsics.checkNotNull(scenesMap);
                        ScenesConfig loadedConfig = scenesMap.get(parentId);
                        sceneConfigAdapter.setSceneItems(repository.filterAbandonedScenes(loadedConfig != null ? loadedConfig.getMChildren() : noChildren));
                        RecyclerView.Adapter listAdapter = SubScenesActivity.access$getAdapter$p(subScenesActivity);
                        Intrinsics.checkNotNull(listAdapter);
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public Object invoke(Object object) {
                        onScenesLoaded((ConcurrentHashMap) object);
                        return Unit.INSTANCE;
                    }
                }
                OnScenesLoaded onScenesLoaded = new OnScenesLoaded();
                // Observed with this activity as lifecycle owner, so emissions are delivered only
                // while it is started and observation ends when it is destroyed.
                scenesConfigs.observe(this, new LiveDataObserver(onScenesLoaded));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ActivityScenesSubBinding inflate = ActivityScenesSubBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        NavigationBarHelper.fixNavigationBar(this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        LogKit.debug("SubScenesActivity", "jdoe onDestroy");
        super.onDestroy();
        mFragment = null;
        mDialog = null;
    }

    @Override
    public void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        LogKit.debug("SubScenesActivity", "onRestoreInstanceState isShow " + savedInstanceState.getBoolean("dialog_state"));
        LogKit.debug("SubScenesActivity",
                "onRestoreInstanceState mClickScenesConfigId " + savedInstanceState.getString("scenes_id"));
        if (savedInstanceState.getBoolean("dialog_state")) {
            String string = savedInstanceState.getString("scenes_id");
            if (!TextUtils.isEmpty(string)) {
                ScenesConfigRepository.Companion companion = ScenesConfigRepository.Companion;
                ScenesConfigRepository repository = companion.getInstance();
                Intrinsics.checkNotNull(string);
                // An id the repository does not know leaves all state unchanged.
                ScenesConfig scenesOfId = repository.getScenesOfId(string);
                if (scenesOfId != null) {
                    // A scene without a father keeps the parent scene taken from the intent.
                    String father = scenesOfId.getMFather();
                    if (father != null) {
                        mScenesConfig = companion.getInstance().getScenesOfId(father);
                    }
                }
                if (scenesOfId != null) {
                    handleScenesSelected(scenesOfId);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        SecurityPanelFragment dialog = mDialog;
        if (dialog != null) {
            // Still added while the panel is up (onStop has already hidden its window); a
            // cancelled or confirmed panel has been removed.
            boolean shown = dialog.isAdded();
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
            outState.putBoolean("dialog_state", shown);
        }
        // The tapped id is saved whatever the panel state, but restore uses it only when
        // dialog_state is true.
        String clickedId = mClickScenesConfigId;
        if (clickedId != null) {
            outState.putString("scenes_id", clickedId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Has no state; the marker constructor only delegates to the plain one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    /**
     * Adapts a Kotlin function to LiveData's Observer. Equality and hash go by the wrapped
     * function, so two wrappers around the same function are the same observer.
     */
    public static final class LiveDataObserver implements Observer, FunctionAdapter {
        public final Function1 function;

        public LiveDataObserver(Function1 function) {
            Intrinsics.checkNotNullParameter(function, "function");
            this.function = function;
        }

        @Override
        @NotNull
        public final Function<?> getFunctionDelegate() {
            return this.function;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            return obj instanceof Observer && obj instanceof FunctionAdapter
                    ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate())
                    : false;
        }

        @Override
        public final void onChanged(Object value) {
            // Each emission is forwarded unchanged to the function, and the function's result is
            // ignored.
            this.function.invoke(value);
        }

        @Override
        public final int hashCode() {
            return getFunctionDelegate().hashCode();
        }
    }

    /**
     * Listener on the notice panel. Confirm starts one consent save at a time; cancel closes the
     * panel without running the deferred navigation.
     */
    public static final class PrivacyCallback implements SecurityNoticePanel.PanelListener {
        public final Ref.BooleanRef saveEnabled;
        public final SubScenesActivity activity;
        public final Function0<Unit> callback;

        public PrivacyCallback(Ref.BooleanRef booleanRef, SubScenesActivity activity, Function0<Unit> callback) {
            this.saveEnabled = booleanRef;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onConfirm() {
            Ref.BooleanRef booleanRef = saveEnabled;
            if (booleanRef.element) {
                booleanRef.element = false;
                PrivacyInfoHelper.INSTANCE.savePrivacy(new PrivacyResultTask(booleanRef, activity, callback));
            }
        }

        @Override
        public void onCancel() {
            LogKit.debug("SubScenesActivity", "disagree privacy");
            COUIBottomSheetDialogFragment panel = SubScenesActivity.access$getMDialog$p(activity);
            if (panel != null) {
                panel.dismiss();
            }
        }

        /**
         * Result handler for savePrivacy. It shares the flag, activity and callback with the
         * listener that created it.
         */
        public static final class PrivacyResultTask extends Lambda implements Function1 {
            public final Ref.BooleanRef saveEnabled;
            public final SubScenesActivity activity;
            public final Function0<Unit> callback;

            public PrivacyResultTask(
                    Ref.BooleanRef booleanRef, SubScenesActivity activity, Function0<Unit> callback) {
                super(1);
                this.saveEnabled = booleanRef;
                this.activity = activity;
                this.callback = callback;
            }

            /**
             * Code 200 records consent, closes the panel and runs the deferred navigation. A null
             * result or any other code shows the retry toast and leaves the panel open, so confirm
             * can be tapped again.
             */
            public static final void onPrivacyResult(
                    CommonResult commonResult, SubScenesActivity this$0, Function0 callback) {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                if (commonResult != null && commonResult.getMCode() == SubScenesActivity.SUCCESS_CODE) {
                    AppUtils.setFingerprintFaceEnabled(this$0, true);
                    COUIBottomSheetDialogFragment panel = SubScenesActivity.access$getMDialog$p(this$0);
                    if (panel != null) {
                        panel.dismiss();
                    }
                    callback.invoke();
                } else {
                    String string = this$0.getResources().getString(com.oplus.logkit.R.string.check_network_or_retry);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    ToastUtils.showText(string);
                }
            }

            /**
             * runOnUiThread makes onPrivacyResult run on the UI thread, whatever thread delivers
             * the result. The flag is set back to true once that work is handed off, so confirm
             * works again after a failure.
             */
            public final void onResultReceived(@Nullable CommonResult result) {
                saveEnabled.element = false;
                SubScenesActivity subScenesActivity = this.activity;
                subScenesActivity.runOnUiThread(() -> onPrivacyResult(result, subScenesActivity, this.callback));
                saveEnabled.element = true;
            }

            @Override
            public Object invoke(Object obj) {
                // The argument is cast to CommonResult; a null value reaches the failure branch.
                onResultReceived((CommonResult) obj);
                return Unit.INSTANCE;
            }
        }
    }
}
