/*
 * Hosts the log-capture screen: it builds a CollectFragment, fills one shared argument Bundle from
 * the launching intent, saved state and the scene config, and keeps the options menu in step with
 * that scene config. Media chosen in a picker flows from the activity result through
 * handleIntentData into MediaPicker tasks, and the view model's annex LiveData feeds each result
 * back so it can be attached while pending items are counted down. When that count reaches zero
 * after an attach, a camera dump is requested, and its result is joined with the selected file
 * paths and shown as a privacy notice. EventBus save events either close the screen or return the
 * fragment to its idle view.
 */
package com.oplus.logkit.collect.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import feedback.attachment.AttachmentManager;

import collect.binding.ActivityCollectBinding;

import com.garberex.appcompat.snackbar.COUISnackBar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.fragment.CollectFragment;
import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.data.ScenesConfig;
import com.oplus.logkit.dependence.event.FeedBackSaveEvent;
import com.oplus.logkit.dependence.model.Annex;
import com.oplus.logkit.dependence.model.AnnexMediaFile;
import com.oplus.logkit.dependence.model.MediaFile;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;

import listener.MediaFileAddedListener;

import app.loader.MediaPicker;
import app.executor.TaskExecutor;

import feedback.CollectViewModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import app.log.LogKit;

import app.collect.ImagePickHandler;
import app.collect.MediaDumpHelper;
import app.collect.MediaPermissionDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.router2.LogKitRouter;
import app.router2.Route;

import app.logkit.service.CategoryConvertHelper;
import app.logkit.service.PlatformHelper;

import app.util.AppUtils;
import app.util.AppWindowUtils;
import app.util.PreviewFileUtil;
import app.util.SwitchClickBIActionUtil;
import app.util.ToastUtils;

@Route("logkit://app.activity.collect")
public final class CollectActivity extends BaseCompatActivity {
    @NotNull
    public static final String TAG = "CollectActivity";
    /**
     * Key for the LogInfo parcelable, read from the launching intent and stored in
     * fragmentArguments for the fragment.
     */
    @NotNull
    public static final String LOG_INFO_KEY = "KEY_LOG_INFO";
    /**
     * Key for the log state in the intent and in fragmentArguments; onCreate may fill it from
     * saved state first, and initView then leaves it alone.
     */
    @NotNull
    public static final String LOG_STATE_KEY = "KEY_LOG_STATE";
    @NotNull
    public static final String RECATCH_LOG_KEY = "KEY_RECATCH_LOG";
    /**
     * Used only inside the saved-instance Bundle: onSaveInstanceState writes the view model's log
     * state here and onCreate copies it under LOG_STATE_KEY.
     */
    @NotNull
    public static final String LAST_LOG_STATE_KEY = "last_log_state";
    /**
     * Default log state when neither the saved state nor the intent carries one.
     */
    public static final int LOG_STATE_NONE = 0;
    @NotNull
    public static final String BOTTOM_SHEET_TAG = "bottom sheet";
    @NotNull
    public static final CollectActivity.Companion COMPANION = new CollectActivity.Companion(null);
    /**
     * Created in initView; initData, onScenesConfigLoaded and the menu and event handlers all use
     * it, so initView has to run before them.
     */
    public CollectFragment mCollectFragment;
    public CollectViewModel mCollectViewModel;
    @Nullable
    public COUISnackBar snackBar;
    /**
     * Points at the fragment from initView until onDestroy clears it, which is why the annex and
     * layout callbacks null-check it.
     */
    @Nullable
    public MediaFileAddedListener toolbarController;
    public ActivityCollectBinding binding;
    /**
     * Single Bundle handed to the fragment: it gathers open_type, LogInfo and log state, and
     * onScenesConfigLoaded reuses it when the scenes config arrives later.
     */
    @NotNull
    public final Bundle fragmentArguments = new Bundle();

    /**
     * Lets ImageDumpCallback inside observeImageDump read the view model field.
     */
    public static final CollectViewModel access$getCollectViewModel$p(CollectActivity collectActivity) {
        return collectActivity.mCollectViewModel;
    }

    /**
     * Runs when the repository's scenes LiveData emits; the map itself is only checked for
     * non-null values. The scene config is replaced with the one from CategoryConvertHelper and
     * the menu invalidated so onPrepareOptionsMenu reruns shouldShowDevMenu; if no LogInfo was
     * stored yet, one is filled in and the updated arguments are pushed to the fragment, which
     * then refreshes.
     */
    public static final void onScenesConfigLoaded(CollectActivity activity, ConcurrentHashMap map) {
        if (map.values() != null) {
            CategoryConvertHelper categoryConvertHelper = CategoryConvertHelper.INSTANCE;
            activity.mCollectViewModel.setSceneConfig(categoryConvertHelper.getScenesConfigFromProp());
            ScenesConfig scenesConfig = activity.mCollectViewModel.getSceneConfig();
            LogKit.info(TAG, "showModuleSettingMenu mScenesConfig: " + (scenesConfig != null ? scenesConfig.getMId() : null));
            activity.invalidateOptionsMenu();
            if ((LogInfo) activity.fragmentArguments.getParcelable(LOG_INFO_KEY) == null) {
                LogInfo logInfo = categoryConvertHelper.getInfoFromProp();
                activity.fragmentArguments.putParcelable(LOG_INFO_KEY, logInfo);
                activity.mCollectFragment.setArguments(activity.fragmentArguments);
                activity.mCollectFragment.refreshPreferences();
            }
        }
    }

    /**
     * Handles each processed media result. pendingCount drops first, before any check, so rejected
     * or failed items still count down; a file is attached only when the annex and file are both
     * present, the selection is within the configured maximum and the annex size is positive.
     */
    public static final void initViewModelObserver$lambda$9(CollectActivity this$0, AnnexMediaFile annexMediaFile) {
        CollectViewModel collectViewModel = this$0.mCollectViewModel;
        collectViewModel.setPendingCount(collectViewModel.getPendingCount() - 1);
        Annex annex = annexMediaFile.getMAnnex();
        MediaFile mediaFile = annexMediaFile.getMMediaFile();
        if (annex != null && mediaFile != null) {
            Object object = this$0.mCollectViewModel.getSelectedFilesData().getValue();
            int maxMediaNum = this$0.getResources().getInteger(R.integer.feedback_description_media_max_num);
            // The limit is compared with the current selection before adding: with a maximum of 9,
            // a list already holding 10 shows the limit toast and attaches nothing, while a list
            // of 9 may still grow.
            if (((ArrayList) object).size() > maxMediaNum) {
                String string2 = this$0.getString(R.string.limited_text_v2);
                ToastUtils.showText(string2);
                return;
            }
            // Zero-size annexes are skipped without a toast, attach or dump request.
            if (annex.getSize() > 0L) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    AttachmentManager attachmentManager = AttachmentManager.Companion.getInstance();
                    ArrayList selectedFiles = (ArrayList) this$0.mCollectViewModel.getSelectedFilesData().getValue();
                    Object annexesData = this$0.mCollectViewModel.getAnnexFileDataLive().getValue();
                    // addMedia receives both live lists; only when it reports success is the
                    // toolbar controller told about the file.
                    if (attachmentManager.addMedia(this$0, mediaFile, annex, selectedFiles, (ArrayList) annexesData)) {
                        MediaFileAddedListener controller = this$0.toolbarController;
                        if (controller != null) {
                            controller.addMedia(mediaFile);
                        }
                        // Example: a three-item ClipData sets pendingCount to 3; the third result
                        // brings it to 0, and if that result is attached the camera dump is
                        // requested.
                        if (this$0.mCollectViewModel.getPendingCount() == 0) {
                            this$0.requestCameraDump();
                        }
                    }
                } catch (IllegalArgumentException e10) {
                    LogKit.error(TAG, "mBugSubmitViewModel.mMediaAnnex IllegalArgumentException " + e10);
                } catch (IOException e11) {
                    LogKit.error(TAG, "mBugSubmitViewModel.mMediaAnnex IOException " + e11);
                }
            }
        }
    }

    /**
     * Shows the camera permission dialog whenever the touch flag emits true; false is ignored.
     */
    public static final void initViewModelObserver$lambda$10(CollectActivity this$0, Boolean bl2) {
        if (bl2) {
            MediaPermissionDialogs dialogs = MediaPermissionDialogs.INSTANCE;
            dialogs.showCameraPermissionDialog(this$0, this$0.mCollectViewModel);
        }
    }

    /**
     * Shows the storage permission dialog whenever packing-finished emits true; false is ignored.
     */
    public static final void initViewModelObserver$lambda$11(CollectActivity this$0, Boolean bl2) {
        if (bl2) {
            MediaPermissionDialogs dialogs = MediaPermissionDialogs.INSTANCE;
            dialogs.showStoragePermissionDialog(this$0, this$0.mCollectViewModel);
        }
    }

    /**
     * Posted from setupToolbar so the app bar has a measured height: for example 180 px measured,
     * a 10 px margin and a 1 px divider give a peek height of 171, passed to the toolbar
     * controller.
     */
    public static final void updateBottomSheetPeek$lambda$3(CollectActivity this$0) {
        View appBarLayout = this$0.binding.appBarLayout;
        int peekHeight = appBarLayout.getMeasuredHeight()
                - this$0.getResources().getDimensionPixelSize(R.dimen.margin_5)
                + this$0.getResources().getDimensionPixelSize(R.dimen.toolbar_divider_height);
        MediaFileAddedListener controller = this$0.toolbarController;
        if (controller != null) {
            controller.onBottomHeightChanged(peekHeight);
        }
    }

    /**
     * Opens the media picker when the screen-record flag becomes true.
     */
    public static final void onScreenRecordDataChanged(CollectActivity this$0, Boolean bl2) {
        if (bl2) {
            // The flag is reset first, since LiveData hands its latest value to every new observer
            // and a lingering true would reopen the picker when observation restarts.
            this$0.mCollectViewModel.getScreenRecordDataLive().postValue(Boolean.FALSE);
            // request code 2 is handled in onActivityResult
            PreviewFileUtil.openMediaPicker(this$0, 2, this$0.mCollectViewModel.getMediaPickerType());
        }
    }

    /**
     * Bit 4 of mask selects the default action listener: when set, the passed listener is ignored
     * and a no-op is used, as showBackHomeSnackBar does with mask 4 and a null listener. marker is
     * not read.
     */
    public static void showSnackBarWithDefaults(CollectActivity collectActivity, String message, String actionText,
            View.OnClickListener onClickListener, int mask, Object marker) {
        collectActivity.showSnackBar(message, actionText,
                (mask & 4) != 0 ? (view -> showSnackBarWithDefaults$lambda$18(view)) : onClickListener);
    }

    /**
     * No-op action listener used when the default bit is set.
     */
    public static final void showSnackBarWithDefaults$lambda$18(View view) {
    }

    /**
     * Builds the snack bar on the coordinator layout with 2000 as its duration argument and keeps
     * it in snackBar, so the next showSnackBar call can act on it before showing another.
     */
    public static final void showSnackBarInternal$lambda$19(CollectActivity this$0, String message, String actionText,
            View.OnClickListener onClickListener) {
        COUISnackBar cOUISnackBar = COUISnackBar.x(this$0.binding.coordinatorLayout, message, 2000);
        cOUISnackBar.B(actionText, onClickListener);
        cOUISnackBar.C();
        this$0.snackBar = cOUISnackBar;
    }

    /**
     * Submits a MediaPicker, built from this activity, a new ImagePickHandler holding the view
     * model, and the URI, to the shared TaskExecutor.
     */
    public final void handleUri(Uri uri) {
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        ImagePickHandler imagePickHandler = new ImagePickHandler(this, this.mCollectViewModel);
        taskExecutor.execute(new MediaPicker(this, imagePickHandler, uri));
    }

    /**
     * observeImageDump later reads the view model's dump file names when selectableFilesData
     * emits.
     */
    public final void requestCameraDump() {
        LogKit.debug(TAG, "start to get image dump file");
        this.mCollectViewModel.requestDumpFile("camera_dump");
    }

    /**
     * Picks one source per result, in order: a non-empty media-uri-list extra, then ClipData with
     * items, then the intent's data URI. Only the ClipData path sets pendingCount before
     * processing.
     */
    public final void handleIntentData(Intent intent) {
        ClipData clipData = null;
        Serializable serializable;
        ArrayList uriList;
        // A null intent skips both checks and reaches handleSingleUri, which does nothing for it.
        if (intent != null && (serializable = intent.getSerializableExtra("media-uri-list")) != null) {
            uriList = (ArrayList) serializable;
        } else {
            uriList = null;
        }
        if (intent != null) {
            clipData = intent.getClipData();
        }
        if (uriList != null && !uriList.isEmpty()) {
            this.handleUriList(uriList);
        } else if (clipData != null && clipData.getItemCount() > 0) {
            this.handleClipData(clipData);
        } else {
            this.handleSingleUri(intent);
        }
    }

    @Override
    public void backPressed() {
        // Back presses are delegated to the fragment.
        this.mCollectFragment.onBackPressed();
    }

    /**
     * Registers ImageDumpCallback on selectableFilesData for this activity's lifecycle, wrapped in
     * ObserverWrapper so it can serve as a LiveData observer.
     */
    public final void observeImageDump() {
        LiveData selectableFilesData = this.mCollectViewModel.getSelectableFilesData();
        // One-argument function that turns an emitted dump map into a privacy notice; a null or
        // empty map only logs.
        final class ImageDumpCallback extends Lambda implements Function1 {
            public ImageDumpCallback() {
                super(1);
            }

            public static final void dumpImages$lambda$1(Map map, String imageDumpFilePath, String imagePath,
                    CollectActivity this$0) {
                MediaDumpHelper.INSTANCE.showPrivacyNotice(map, imageDumpFilePath, imagePath, this$0);
            }

            /**
             * Joins the dump file names and the selected files' paths with commas and no length
             * limit, e.g. names a and b give "a,b"; either string falls back to empty when
             * missing.
             */
            public final void invoke(@Nullable Map<String, List<String>> map) {
                if (map != null && !map.isEmpty()) {
                    LogKit.debug(TAG, "Received image map: " + map);
                    CollectViewModel collectViewModel = CollectActivity.access$getCollectViewModel$p(CollectActivity.this);
                    String imageDumpFilePath = CollectionsKt.joinToString(collectViewModel.getDumpFileNames(), ",", "", "",
                            -1, "...", DumpKeyIdentity.INSTANCE);
                    String imagePath = "";
                    if (imageDumpFilePath == null) {
                        imageDumpFilePath = "";
                    }
                    ArrayList<MediaFile> selectedFiles = (ArrayList) CollectActivity
                            .access$getCollectViewModel$p(CollectActivity.this).getSelectedFilesData().getValue();
                    if (selectedFiles != null) {
                        String paths = CollectionsKt.joinToString(selectedFiles, ",", "", "", -1, "...",
                                MediaFilePathMapper.INSTANCE);
                        if (paths != null) {
                            imagePath = paths;
                        }
                    }
                    // The notice is shown from a later main-thread message, not inside this
                    // observer call.
                    Handler handler = TaskExecutor.getMainHandler();
                    CollectActivity activity = CollectActivity.this;
                    // Copies are needed because imageDumpFilePath is reassigned above, and a
                    // lambda may only capture locals that never change.
                    String dumpFilePath = imageDumpFilePath;
                    String mediaPath = imagePath;
                    handler.post(() -> dumpImages$lambda$1(map, dumpFilePath, mediaPath, activity));
                } else {
                    LogKit.debug(TAG, "Failed to get media dump file");
                }
            }

            @Override
            public Object invoke(Object object) {
                this.invoke((Map) object);
                return Unit.INSTANCE;
            }
        }
        ImageDumpCallback imageDumpCallback = new ImageDumpCallback();
        selectableFilesData.observe(this, new ObserverWrapper(imageDumpCallback));
    }

    /**
     * Wires three view model streams (processed media results, the touch flag and packing
     * completion), all tied to this activity's lifecycle.
     */
    public final void initViewModelObserver() {
        CollectActivity collectActivity = this;
        this.mCollectViewModel.getAnnexFileData().observe(this,
                annexMediaFile -> initViewModelObserver$lambda$9(collectActivity, annexMediaFile));
        this.mCollectViewModel.getTouchDataFlag().observe(this,
                bl2 -> initViewModelObserver$lambda$10(collectActivity, bl2));
        this.mCollectViewModel.getPackingFinishedData().observe(this,
                bl2 -> initViewModelObserver$lambda$11(collectActivity, bl2));
    }

    /**
     * Reads binding, so onCreate must inflate it first; the peek height is computed in a post so
     * the app bar has been measured.
     */
    public final void setupToolbar() {
        this.binding.toolbar.setTitle(this.getString(R.string.collect_log));
        this.binding.toolbar.setOverflowIcon(this.getDrawable(R.drawable.coui_toolbar_menu_icon_more));
        this.setSupportActionBar(this.binding.toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        CollectActivity collectActivity = this;
        this.binding.appBarLayout.post(() -> updateBottomSheetPeek$lambda$3(collectActivity));
        AppBarLayout appBarLayout = this.binding.appBarLayout;
        this.initToolbarBackground(appBarLayout, this.binding.toolbar);
    }

    /**
     * Resolves the scene config from one of three sources: the key_scenes_data intent extra, the
     * repository's property-derived config when its data is already loaded, or a deferred observer
     * that fills it in through onScenesConfigLoaded. Every path that sets it also invalidates the
     * menu so the dev-mode item is recomputed.
     */
    @Override
    public void initData() {
        Intent intent = this.getIntent();
        ScenesConfig scenesConfig;
        if (intent != null) {
            scenesConfig = (ScenesConfig) intent.getParcelableExtra("key_scenes_data");
        } else {
            scenesConfig = null;
        }
        if (scenesConfig != null) {
            CollectViewModel collectViewModel = this.mCollectViewModel;
            if (collectViewModel != null) {
                collectViewModel.setSceneConfig(scenesConfig);
            }
            this.invalidateOptionsMenu();
        } else {
            ScenesConfigRepository.Companion companion = ScenesConfigRepository.Companion;
            if (!companion.getInstance().hasScenesConfigData()) {
                CollectActivity collectActivity = this;
                companion.getInstance().getScenesConfigLiveData().observe(this,
                        map -> onScenesConfigLoaded(collectActivity, map));
            } else {
                CollectViewModel collectViewModel = this.mCollectViewModel;
                if (collectViewModel != null) {
                    collectViewModel.setSceneConfig(CategoryConvertHelper.INSTANCE.getScenesConfigFromProp());
                }
                this.invalidateOptionsMenu();
            }
        }
    }

    /**
     * Builds the fragment, fills fragmentArguments from the intent and starts every observer
     * before committing the fragment; binding, the view model and any restored log state must
     * already be in place.
     */
    @Override
    public void initView() {
        this.setupToolbar();
        this.mCollectFragment = new CollectFragment();
        Intent intent = this.getIntent();
        if (intent != null) {
            int openType = this.getIntent().getIntExtra("open_type", 0);
            this.fragmentArguments.putInt("open_type", openType);
            LogInfo parcelableExtra = (LogInfo) this.getIntent().getParcelableExtra(LOG_INFO_KEY);
            // A missing LogInfo extra is replaced by the one from CategoryConvertHelper, so
            // whenever an intent exists the fragment gets a LogInfo.
            LogInfo logInfo = parcelableExtra == null ? CategoryConvertHelper.INSTANCE.getInfoFromProp() : parcelableExtra;
            this.fragmentArguments.putParcelable(LOG_INFO_KEY, logInfo);
            // Saved state wins over the intent, because onCreate may already have put the restored
            // value here.
            if (!this.fragmentArguments.containsKey(LOG_STATE_KEY)) {
                LogKit.debug(TAG, "set KEY_LOG_STATE from intent");
                int logState = intent.getIntExtra(LOG_STATE_KEY, LOG_STATE_NONE);
                this.fragmentArguments.putInt(LOG_STATE_KEY, logState);
            }
            this.mCollectFragment.setArguments(this.fragmentArguments);
            this.mCollectFragment.setRecatchLog(this.getIntent().getBooleanExtra(RECATCH_LOG_KEY, false));
        }
        CollectActivity collectActivity = this;
        this.mCollectViewModel.getScreenRecordDataLive().observe(this,
                bl2 -> onScreenRecordDataChanged(collectActivity, bl2));
        this.initViewModelObserver();
        this.observeImageDump();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        int fragmentContainer = R.id.fragment_container;
        // replace() puts this fragment into fragment_container, swapping out whatever is already
        // there.
        transaction.replace(fragmentContainer, this.mCollectFragment).commit();
        // The fragment also serves as the media listener for annex results and the bottom sheet
        // height.
        this.toolbarController = this.mCollectFragment;
    }

    /**
     * Re-reads the scene config and refreshes the capture page's preferences, for example after a
     * capture has been packed.
     */
    public final void refreshContent() {
        initData();
        // The null check lets this run before initView has created the fragment.
        if (this.mCollectFragment != null) {
            this.mCollectFragment.refreshPreferences();
        }
    }

    /**
     * Sets pendingCount to the item count before submitting any item, so the annex callback can
     * tell when the last one is done; photo picker URIs are turned into media URIs first.
     */
    public final void handleClipData(ClipData clipData) {
        this.mCollectViewModel.setPendingCount(clipData.getItemCount());
        int itemCount = clipData.getItemCount();
        for (int n10 = 0; n10 < itemCount; n10++) {
            Uri uri = clipData.getItemAt(n10).getUri();
            if (PreviewFileUtil.isPhotoPickerUri(uri)) {
                uri = PreviewFileUtil.transferPhotoPickerUriToMediaUri(uri);
            }
            this.handleUri(uri);
        }
    }

    /**
     * Processes each URI like handleClipData but leaves pendingCount unchanged.
     */
    public final void handleUriList(ArrayList<Uri> uriList) {
        for (Uri uri : uriList) {
            if (PreviewFileUtil.isPhotoPickerUri(uri)) {
                uri = PreviewFileUtil.transferPhotoPickerUriToMediaUri(uri);
            }
            this.handleUri(uri);
        }
    }

    /**
     * Does nothing when the intent or its data is null.
     */
    public final void handleSingleUri(Intent intent) {
        Uri uri;
        if (intent != null) {
            uri = intent.getData();
        } else {
            uri = null;
        }
        if (uri != null) {
            this.handleUri(PreviewFileUtil.isPhotoPickerUri(uri) ? PreviewFileUtil.transferPhotoPickerUriToMediaUri(uri) : uri);
        }
    }

    /**
     * Opens the settings screen that matches the scene config's settings mode and passes the mode
     * as module_settings. Modes 3, 4, 6 to 12 and 18 are routed by the outer switch; any other
     * value falls to the inner one, where 21 and 24 go to normal, 22 to nfc, 23 to media_log and
     * the rest to regular. For example modes 11 and 23 both open media_log, and mode 0 opens
     * regular.
     */
    public final void showModuleSettingMenu() {
        boolean bl2 = false;
        ScenesConfig scenesConfig = this.mCollectViewModel.getSceneConfig();
        if (scenesConfig != null) {
            ScenesConfigRepository scenesConfigRepository = ScenesConfigRepository.Companion.getInstance();
            int n10 = scenesConfigRepository.getSettingsMode(scenesConfig.getMId());
            LogKit.info(TAG, "showModuleSettingMenu settingsMode " + n10);
            LogKitRouter logKitRouter = LogKitRouter.with(this).putInt("module_settings", n10);
            switch (n10) {
                default: {
                    switch (n10) {
                        default: {
                            logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.regular");
                            break;
                        }
                        case 21:
                        case 24: {
                            logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.normal");
                            break;
                        }
                        case 23: {
                            logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.media_log");
                            break;
                        }
                        case 22: {
                            logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.nfc");
                        }
                    }
                    break;
                }
                case 11: {
                    logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.media_log");
                    break;
                }
                case 10: {
                    logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.gps_log");
                    break;
                }
                case 9: {
                    logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.bluetoolth");
                    break;
                }
                case 8: {
                    logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.wifi_log");
                    break;
                }
                case 7:
                case 6: {
                    logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.network_call");
                    break;
                }
                case 18: {
                    logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.sensor");
                    break;
                }
                case 12: {
                    logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.video_log");
                    break;
                }
                case 4: {
                    logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.performance.systrace");
                    break;
                }
                case 3: {
                    logKitRouter.navigateFlexible("logkit://app.activity.setting.dev.recharge");
                }
            }
            // Any non-null scene config counts as handled, even when the mode fell through to the
            // regular default.
            bl2 = true;
        }
        if (!bl2) {
            LogKit.info(TAG, "showModuleSettingMenu mScenesConfig is null");
        }
    }

    /**
     * Decides whether the dev-mode menu is inflated; with no scene config it is shown. With device
     * dev mode off, only listed modes show: 0, 6 and 7 where the PlatformHelper platform check is
     * true, and 0, 1, 5, 6, 7, 13 and 19 otherwise. With dev mode on, every mode shows except 3,
     * 10, 15, 16 and 18, plus 5 where that check is true. For example, mode 13 with dev mode off
     * shows only where the check is false.
     */
    public final boolean shouldShowDevMenu() {
        ScenesConfig scenesConfig = this.mCollectViewModel.getSceneConfig();
        if (scenesConfig != null) {
            int n10 = ScenesConfigRepository.Companion.getInstance().getSettingsMode(scenesConfig.getMId());
            if (!AppUtils.isDevModeEnabled(this.mContext)) {
                return PlatformHelper.getInstance().isMediaTek()
                        ? n10 == 6 || n10 == 7 || n10 == 0
                        : n10 == 5 || n10 == 1 || n10 == 19 || n10 == 13 || n10 == 6 || n10 == 7 || n10 == 0;
            }
            if (PlatformHelper.getInstance().isMediaTek() && n10 == 5) {
                return false;
            }
            if (n10 == 10) {
                return false;
            }
            if (n10 == 18) {
                return false;
            }
            if (n10 == 15 || n10 == 16 || n10 == 3) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 2 comes from the picker opened in onScreenRecordDataChanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            this.handleIntentData(data);
        } else {
            LogKit.debug(TAG, "onActivityResult: resultCode = " + resultCode + ", requestCode = " + requestCode);
        }
    }

    /**
     * Order matters here. Binding and view model must exist before initView, and the restored log
     * state goes into fragmentArguments before initView so its containsKey check keeps it instead
     * of the intent's value. initData runs last because onScenesConfigLoaded needs the fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectBinding activityCollectBinding = ActivityCollectBinding.inflate(this.getLayoutInflater());
        this.binding = activityCollectBinding;
        this.setContentView(activityCollectBinding.getRoot());
        this.mCollectViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(CollectViewModel.class);
        // Registered here and unregistered in onDestroy; onMessageEvent receives save events in
        // between.
        EventBus.getDefault().register(this);
        View view = this.getWindow().getDecorView();
        AppWindowUtils.applyZeroPadding(view);
        if (savedInstanceState != null) {
            SwitchClickBIActionUtil.clearFlags();
            LogKit.debug(TAG, "set KEY_LOG_STATE from savedInstanceState");
            this.fragmentArguments.putInt(LOG_STATE_KEY, savedInstanceState.getInt(LAST_LOG_STATE_KEY, LOG_STATE_NONE));
        }
        this.initView();
        this.initData();
    }

    @Override
    public boolean onCreateOptionsMenu(@NotNull Menu menu) {
        if (this.shouldShowDevMenu()) {
            this.getMenuInflater().inflate(R.menu.menu_collect_log_dev_mode, menu);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.toolbarController = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(@NotNull FeedBackSaveEvent event) {
        LogKit.debug(TAG, "onMessageEvent FeedBackSaveEvent, isSave = " + event.isSave());
        if (event.isSave()) {
            this.finish();
        } else {
            this.mCollectFragment.processViewForIdleState(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        int n10 = item.getItemId();
        if (n10 == android.R.id.home) {
            this.getOnBackPressedDispatcher().onBackPressed();
            return false;
        }
        if (n10 == R.id.log_setting) {
            this.showModuleSettingMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(@Nullable Menu menu) {
        if (menu != null) {
            menu.clear();
        }
        if (this.shouldShowDevMenu()) {
            this.getMenuInflater().inflate(R.menu.menu_collect_log_dev_mode, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LiveData logStateData = this.mCollectViewModel.getLogStateData();
        if (logStateData != null) {
            Integer logState = (Integer) logStateData.getValue();
            if (logState != null) {
                outState.putInt(LAST_LOG_STATE_KEY, logState);
            }
        }
    }

    /**
     * Shows the fragment's reproduce tip with a back-home action; mask 4 makes that action a
     * no-op.
     */
    public final void showBackHomeSnackBar() {
        String string3 = this.mCollectFragment.getReproduceTipText().toString();
        String string4 = this.mContext.getResources().getString(R.string.collect_log_back_home_v2);
        CollectActivity.showSnackBarWithDefaults(this, string3, string4, null, 4, null);
    }

    /**
     * Any earlier snack bar is handled first, then the new one is built on the coordinator layout
     * after 200 ms through showSnackBarInternal$lambda$19.
     */
    public final void showSnackBar(String string2, String string3, View.OnClickListener onClickListener) {
        COUISnackBar cOUISnackBar = this.snackBar;
        if (cOUISnackBar != null) {
            cOUISnackBar.k();
        }
        CollectActivity collectActivity = this;
        this.binding.coordinatorLayout.postDelayed(
                () -> showSnackBarInternal$lambda$19(collectActivity, string2, string3, onClickListener), 200L);
    }

    /**
     * Holds no state; the marker constructor just delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
