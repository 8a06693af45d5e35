package feedback.attachment;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;

import app.loader.AnnexLoader;
import app.loader.MediaPicker;
import app.executor.TaskExecutor;
import app.log.LogKit;
import app.network.NetworkUtils;
import app.network.UploadPolicyTypes;
import app.securitydialog.AlertDialogBuilder;
import app.util.AppUtils;
import app.util.DocumentFileUtil;
import app.util.PermissionUtils;
import app.util.PreviewFileUtil;
import app.util.ToastUtils;

import com.oplus.logkit.dependence.R;
import com.oplus.logkit.dependence.model.Annex;
import com.oplus.logkit.dependence.submitForm.BaseSubmitActivity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.PickVisualMediaRequestKt;

import androidx.annotation.VisibleForTesting;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Handles attachment picking, permission prompts and the commit step for one BaseSubmitActivity.
 * Several steps only pass true to a holder on the view model (getSubmitEnabled, getMediaAdded,
 * getAnnexAdded) instead of showing a dialog themselves. The matching dialog buttons pass false to
 * the same holder.
 */
public final class CommonSubmitProxy implements SubmitProxy {

    public static final String TAG = "CommonSubmitProxy";
    public static final Companion Companion = new Companion();

    public final BaseSubmitActivity activity;

    public final BaseSubmitViewModel viewModel;

    /**
     * Initializes the CommonSubmitProxy with the associated activity and view model.
     *
     * @param mActivity The [BaseSubmitActivity] used for UI operations and context access.
     * @param mViewModel The [BaseSubmitViewModel] managing form state, attachments, and user interactions.
     */
    public CommonSubmitProxy(BaseSubmitActivity mActivity, BaseSubmitViewModel mViewModel) {
        super();
        this.activity = mActivity;
        this.viewModel = mViewModel;
    }

    /**
     * Shows a dialog explaining the storage permission, with a button that opens the settings.
     */
    @Override
    public void showStoragePermissionDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
        CommonSubmitProxy commonSubmitProxy = this;
        builder.setTitle(this.activity.getString(R.string.feedback_permission_storage_title));
        builder.setMessage(this.activity.getString(R.string.feedback_permission_storage_description));
        // Both buttons pass false to getSubmitEnabled. This clears the true that
        // pickMediaFromGallery or showSelectMediaBottomDialog set when all-files access was
        // missing.
        builder.setPositiveButton(this.activity.getString(R.string.dep_setting), (dialog, which) -> onStorageSettingsConfirmed(commonSubmitProxy, dialog, which));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), (dialog, which) -> onStorageSettingsCancelled(commonSubmitProxy, dialog, which));
        builder.create();
        builder.show();
    }

    /**
     * Starts the submission flow, applying network policy checks.
     *
     * <p>Evaluates whether logs should be uploaded based on size and network type,
     * then proceeds with the submission flow and shows the matching toast.</p>
     */
    @Override
    public void onCommitClicked() {
        LogKit.debug("CommonSubmitProxy", " mViewModel.calculateSize()=" + this.viewModel.getMaxUploadSize());
        boolean logsNeedUpload = AppUtils.shouldUploadData(this.activity);
        long totalSize = this.viewModel.getMaxUploadSize();
        boolean uploadFlag = AppUtils.isMobileNetUploadAllowed(this.activity);
        boolean isDataNetwork = NetworkUtils.INSTANCE.getNetworkType(this.activity) == UploadPolicyTypes.UploadPolicyType.DATA;
        // With no logs to send, or a size of zero or less, the form goes straight to pre-submit.
        // On mobile data with mobile upload allowed, the form is first marked dirty and the
        // reserve-data toast is shown. Example: shouldUploadData true with a size of 0 still takes
        // this branch.
        if (!logsNeedUpload || totalSize <= 0) {
            if (isDataNetwork && uploadFlag) {
                this.viewModel.setFormDirty(true);
                ToastUtils.INSTANCE.showWithContext(this.activity, this.activity.getString(R.string.feedback_commit_reserve_data), 1);
            }
            this.viewModel.enterPreSubmit();
            return;
        }
        // From here on, logs must be sent. On mobile data without mobile upload allowed, the
        // wait-for-WLAN toast is shown. This is the same condition shouldReserveData returns true
        // for.
        if (isDataNetwork && !uploadFlag) {
            this.viewModel.setFormDirty(true);
            ToastUtils.INSTANCE.showWithContext(this.activity, this.activity.getString(R.string.feedback_commit_reserve_wlan), 1);
        }
        // These flags are set for every log upload on any network type, before pre-submit:
        // restored on, data upload off, wait-for-Wi-Fi on.
        BaseSubmitViewModel model = this.viewModel;
        model.setRestored(true);
        model.setDataUpload(false);
        model.setWaitWifi(true);
        model.enterPreSubmit();
    }

    /**
     * Shows a bottom list dialog for choosing how to get media.
     */
    @Override
    public void showSelectMediaDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.activity, R.style.COUIAlertDialog_List);
        CommonSubmitProxy commonSubmitProxy = this;
        builder.setWindowGravity(Gravity.BOTTOM);
        builder.setItems(this.activity.getResources().getTextArray(R.array.select_get_media_way), (dialog, which) -> onMediaWaySelected(commonSubmitProxy, dialog, which));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onMediaWayCancelled(commonSubmitProxy, dialog, which));
        // Not cancelable, so the dialog closes only through an item or the negative button. Both
        // of those pass false to getMediaAdded.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * Opens the annex picker, or flags the storage permission dialog if all files access is missing.
     */
    @Override
    public void pickMediaFromGallery() {
        // Without all-files access, true goes to getSubmitEnabled. With access, request code 3
        // comes back through onActivityResult as an annex pick.
        if (!PermissionUtils.isAllFilesAccessGranted(this.activity)) {
            this.viewModel.getSubmitEnabled().postValue(true);
        } else {
            PreviewFileUtil.INSTANCE.addAnnex(this.activity, 3);
        }
    }

    /**
     * Determines if data should be reserved based on upload conditions and network type.
     *
     * @param logsNeedUpload Boolean indicating if logs are set to upload.
     * @param uploadFlag Boolean flag that must be false for data to be reserved.
     * @param totalSize The total size of data to upload.
     * @param status The type of network.
     * @return True only on a DATA network when logs need upload, the flag is false and the size exceeds zero.
     */
    @VisibleForTesting(
        otherwise = 2
    )
    public final boolean shouldReserveData(boolean logsNeedUpload, boolean uploadFlag, long totalSize, UploadPolicyTypes.UploadPolicyType status) {
        boolean z = false;
        if (logsNeedUpload && !uploadFlag && totalSize > 0) {
            // Only DATA yields true; every other network type falls through to default and leaves
            // false.
            switch (status) {
                case DATA:
                    z = true;
                    break;
                default:
                    break;
            }
        }
        return z;
    }

    /**
     * Flags the contact as invalid when there are neither media files nor annexes, then marks the annex as available.
     */
    @Override
    public void checkMediaAndProceed() {
        // The contact is flagged only when both lists are empty; one item in either list leaves it
        // alone. The annex-available holder gets true in every case.
        Object obj = this.viewModel.getMediaFiles().getValue();
        if (((ArrayList<?>) obj).size() < 1) {
            Object annexes = this.viewModel.getAnnexList().getValue();
            if (((ArrayList<?>) annexes).size() < 1) {
                this.viewModel.getContactValid().postValue(false);
            }
        }
        this.viewModel.getAnnexAvailable().postValue(true);
    }

    /**
     * Launches the picker for images and videos.
     *
     * @param pickMultipleMedia The [ActivityResultLauncher] for launching the media picker.
     */
    @Override
    public void launchPickMultipleMedia(ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia) {
        pickMultipleMedia.launch(PickVisualMediaRequestKt.PickVisualMediaRequest(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE));
    }

    /**
     * Flags the contact as invalid when there are neither media files nor annexes, then marks the media as available.
     */
    @Override
    public void proceedWithMedia() {
        // Same rule as checkMediaAndProceed, but it ends on the media-available holder.
        Object obj = this.viewModel.getMediaFiles().getValue();
        if (((ArrayList<?>) obj).size() < 1) {
            Object annexes = this.viewModel.getAnnexList().getValue();
            if (((ArrayList<?>) annexes).size() < 1) {
                this.viewModel.getContactValid().postValue(false);
            }
        }
        this.viewModel.getMediaAvailable().postValue(true);
    }

    /**
     * Shows a bottom sheet for selecting the preferred media retrieval method.
     *
     * <p>Verifies "allow all files" permission first; flags the permission dialog if not granted, otherwise flags the media dialog.</p>
     */
    @Override
    public void showSelectMediaBottomDialog() {
        LogKit.debug("MediaBtn", "step2: showSelectMediaBottomDialogPermission");
        // Same permission gate as pickMediaFromGallery. With access granted, true goes to
        // getMediaAdded, which the media dialog's buttons reset to false.
        if (!PermissionUtils.isAllFilesAccessGranted(this.activity)) {
            this.viewModel.getSubmitEnabled().postValue(true);
        } else {
            this.viewModel.getMediaAdded().postValue(true);
        }
    }

    /**
     * Processes results from activity launches like capture or picks.
     *
     * <p>Handles camera capture, media picker, and attachment selection by constructing URIs and preparing submissions.</p>
     *
     * @param requestCode Integer code identifying the request (e.g., capture or pick).
     * @param resultCode Integer result code, where RESULT_OK indicates success.
     * @param data Nullable [Intent] carrying selected URIs or data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a camera capture (code 1) does not succeed, the URI stored by startCameraCapture is
        // deleted. Other codes just return.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 1) {
                this.activity.getContentResolver().delete(this.viewModel.getAttachmentUri(), null, null);
            }
            return;
        }
        // Code 1 is the capture started by startCameraCapture; the stored URI is loaded through
        // MediaPicker.
        if (requestCode == 1) {
            if (this.viewModel.getAttachmentUri() != null) {
                TaskExecutor taskExecutor = TaskExecutor.getInstance();
                BaseSubmitActivity submitActivity = this.activity;
                MediaUriLoadCallback callback = new MediaUriLoadCallback(this.activity, this.viewModel);
                Uri uri = this.viewModel.getAttachmentUri();
                taskExecutor.execute(new MediaPicker(submitActivity, callback, uri));
            } else {
                LogKit.error("CommonSubmitProxy", "onActivityResult:REQUEST_CODE_CAPTURE  mViewModel.mImageUri == null");
            }
        } else if (requestCode == 2) {
            Serializable serializableExtra;
            ArrayList<Uri> mediaUriList = null;
            if (data != null && (serializableExtra = data.getSerializableExtra("media-uri-list")) != null) {
                mediaUriList = (ArrayList<Uri>) serializableExtra;
            }
            Integer clipDataSize = null;
            ClipData clipData = data != null ? data.getClipData() : null;
            if (clipData != null) {
                clipDataSize = Integer.valueOf(clipData.getItemCount());
            }
            LogKit.debug("CommonSubmitProxy", "mediaUriList : " + mediaUriList + "   clipDataSize: " + clipDataSize);
            if (mediaUriList == null || mediaUriList.isEmpty()) {
                if (clipData == null || clipData.getItemCount() <= 0) {
                    Uri uri2 = data != null ? data.getData() : null;
                    if (uri2 != null) {
                        LogKit.debug("CommonSubmitProxy", "media uri is " + uri2);
                        // Photo picker URIs are converted to media URIs before type detection and
                        // loading.
                        if (PreviewFileUtil.isPhotoPickerUri(uri2)) {
                            uri2 = PreviewFileUtil.transferPhotoPickerUriToMediaUri(uri2);
                        }
                        int galleryPackageResId = R.string.log_gallery_package_name;
                        AppUtils.isOnePlus();
                        String galleryPackage = this.activity.getString(galleryPackageResId);
                        // The type is checked only when the gallery package check passes;
                        // otherwise the URI is loaded as is.
                        if (AppUtils.isRemovableAppRemoved(galleryPackage)) {
                            int fileType = PreviewFileUtil.getAnnexFileType(this.activity, uri2);
                            // When the annex lookup returns OTHER_FILE, the media lookup decides
                            // the type instead.
                            if (Integer.valueOf(fileType).equals(Annex.FileType.OTHER_FILE.getType())) {
                                fileType = PreviewFileUtil.getMediaFileType(this.activity, uri2);
                            }
                            int type = fileType;
                            int uriType = DocumentFileUtil.getUriType(uri2);
                            // Only images and videos are accepted. Any other type shows a toast
                            // and ends handling of this result.
                            if (type != Annex.FileType.IMAGE.getType() && type != Annex.FileType.VIDEO.getType()) {
                                LogKit.warn("CommonSubmitProxy", "Choose wrong type");
                                ToastUtils.showResource(R.string.feedback_choose_wrong_type);
                                return;
                            } else {
                                uri2 = PreviewFileUtil.transferUri(uriType, type, uri2);
                            }
                        }
                        LogKit.debug("CommonSubmitProxy", "tack phone data : " + uri2);
                        TaskExecutor taskExecutor2 = TaskExecutor.getInstance();
                        BaseSubmitActivity submitActivity = this.activity;
                        MediaUriLoadCallback callback = new MediaUriLoadCallback(this.activity, this.viewModel);
                        taskExecutor2.execute(new MediaPicker(submitActivity, callback, uri2));
                    }
                } else {
                    this.viewModel.setUploadStatus(clipData.getItemCount());
                    int itemCount = clipData.getItemCount();
                    // Each item gets its own MediaPicker task and callback; null items are
                    // skipped.
                    for (int index = 0; index < itemCount; index++) {
                        ClipData.Item item = clipData.getItemAt(index);
                        if (item != null) {
                            Uri itemUri = item.getUri();
                            if (PreviewFileUtil.isPhotoPickerUri(itemUri)) {
                                itemUri = PreviewFileUtil.transferPhotoPickerUriToMediaUri(itemUri);
                            }
                            int galleryPackageResId = R.string.log_gallery_package_name;
                            AppUtils.isOnePlus();
                            String galleryPackage = this.activity.getString(galleryPackageResId);
                            if (AppUtils.isRemovableAppRemoved(galleryPackage)) {
                                int mediaFileType = PreviewFileUtil.getAnnexFileType(this.activity, itemUri);
                                if (Integer.valueOf(mediaFileType).equals(Annex.FileType.OTHER_FILE.getType())) {
                                    BaseSubmitActivity baseSubmitActivity = this.activity;
                                    Uri uri3 = itemUri;
                                    mediaFileType = PreviewFileUtil.getMediaFileType(baseSubmitActivity, uri3);
                                }
                                int type2 = mediaFileType;
                                int uriType2 = DocumentFileUtil.getUriType(itemUri);
                                // A wrong-typed item shows a toast and is skipped, and the
                                // remaining items still load.
                                if (type2 != Annex.FileType.IMAGE.getType() && type2 != Annex.FileType.VIDEO.getType()) {
                                    LogKit.warn("CommonSubmitProxy", "Choose wrong type");
                                    ToastUtils.showResource(R.string.feedback_choose_wrong_type);
                                    continue;
                                } else {
                                    itemUri = PreviewFileUtil.transferUri(uriType2, type2, itemUri);
                                }
                            }
                            LogKit.debug("CommonSubmitProxy", "tack phone clip data : " + itemUri);
                            TaskExecutor taskExecutor3 = TaskExecutor.getInstance();
                            BaseSubmitActivity submitActivity = this.activity;
                            MediaUriLoadCallback callback = new MediaUriLoadCallback(this.activity, this.viewModel);
                            taskExecutor3.execute(new MediaPicker(submitActivity, callback, itemUri));
                        }
                    }
                }
            } else {
                // Entries from the extra are not type-checked; they are only converted from photo
                // picker form.
                for (Uri uri4 : mediaUriList) {
                    if (PreviewFileUtil.isPhotoPickerUri(uri4)) {
                        uri4 = PreviewFileUtil.transferPhotoPickerUriToMediaUri(uri4);
                    }
                    TaskExecutor taskExecutor4 = TaskExecutor.getInstance();
                    BaseSubmitActivity submitActivity = this.activity;
                    MediaUriLoadCallback callback = new MediaUriLoadCallback(this.activity, this.viewModel);
                    taskExecutor4.execute(new MediaPicker(submitActivity, callback, uri4));
                }
            }
        } else if (requestCode == 3) {
            Uri annexUri = null;
            if (data != null) {
                annexUri = data.getData();
            }
            if (annexUri != null) {
                LogKit.debug("CommonSubmitProxy", "uri = " + annexUri);
                TaskExecutor taskExecutor5 = TaskExecutor.getInstance();
                BaseSubmitActivity submitActivity = this.activity;
                AnnexLoadCallback callback = new AnnexLoadCallback();
                taskExecutor5.execute(new AnnexLoader(submitActivity, callback, this.viewModel, annexUri));
            } else {
                LogKit.error("CommonSubmitProxy", "onActivityResult:REQUEST_ANNEX_CODE  annexUri == null");
            }
        }
    }

    /**
     * Routes permission request results to corresponding handlers.
     *
     * <p>Continues the pending action when all permissions are granted, otherwise records the denial.</p>
     *
     * @param requestCode Integer code of the permission request.
     * @param permissions Array of requested permission strings.
     * @param grantResults Grant status for each permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes match the requestPermissions calls; 1001 comes from requestMediaPermission. An
        // empty grantResults, which Android returns when a request is interrupted, counts as
        // denial. A denial sets a flag in PermissionUtils instead of prompting again.
        switch (requestCode) {
            case 1001:
                if (grantResults.length == 0 || !PermissionUtils.INSTANCE.allGranted(grantResults)) {
                    // This storage flag makes later calls to requestMediaPermission pass true to
                    // getAnnexAdded instead of re-requesting once a rationale is due.
                    PermissionUtils.INSTANCE.setStorageFlag(true);
                } else {
                    startCameraCapture();
                }
                break;
            case 1002:
                if (grantResults.length == 0 || !PermissionUtils.INSTANCE.allGranted(grantResults)) {
                    PermissionUtils.INSTANCE.setMediaFlag(true);
                } else {
                    // Continues to the annex picker, whose result returns as request code 3.
                    PreviewFileUtil.INSTANCE.addAnnex(this.activity, 3);
                }
                break;
            case 1003:
                if (grantResults.length == 0 || !PermissionUtils.INSTANCE.allGranted(grantResults)) {
                    PermissionUtils.INSTANCE.setMediaFlag(true);
                } else {
                    this.viewModel.getMediaAdded().postValue(true);
                }
                break;
            case 1004:
                if (grantResults.length == 0 || !PermissionUtils.INSTANCE.allGranted(grantResults)) {
                    PermissionUtils.INSTANCE.setAllFilesFlag(true);
                } else {
                    this.viewModel.getMediaAdded().postValue(true);
                }
                break;
        }
    }

    /**
     * Verifies and requests necessary permissions for capturing images from the camera.
     *
     * <p>If permissions are granted, starts capture; if rationale is needed, shows dialog or requests again.</p>
     */
    public final void requestMediaPermission() {
        PermissionUtils permissionUtils = PermissionUtils.INSTANCE;
        if (permissionUtils.hasPermissions(this.activity, permissionUtils.getNoPermissions())) {
            startCameraCapture();
        } else if (permissionUtils.shouldShowRationale(this.activity, permissionUtils.getNoPermissions())) {
            // With a rationale due and the storage flag set by an earlier 1001 denial, true goes
            // to getAnnexAdded, which the camera dialog's buttons reset to false. Every other
            // denied case requests the permissions again under 1001.
            if (permissionUtils.isStorageFlag()) {
                this.viewModel.getAnnexAdded().postValue(true);
            } else {
                this.activity.requestPermissions(permissionUtils.getNoPermissions(), 1001);
            }
        } else {
            this.activity.requestPermissions(permissionUtils.getNoPermissions(), 1001);
        }
    }

    /**
     * Shows a dialog explaining the camera permission, with a button that opens the settings.
     */
    @Override
    public void showCameraPermissionDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
        CommonSubmitProxy commonSubmitProxy = this;
        builder.setTitle(this.activity.getString(R.string.feedback_permission_camera_title));
        builder.setMessage(this.activity.getString(R.string.feedback_permission_camera_description));
        // Both buttons pass false to getAnnexAdded, clearing the true set by
        // requestMediaPermission.
        builder.setPositiveButton(this.activity.getString(R.string.dep_setting), (dialog, which) -> onCameraSettingsConfirmed(commonSubmitProxy, dialog, which));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), (dialog, which) -> onCameraSettingsCancelled(commonSubmitProxy, dialog, which));
        builder.create();
        builder.show();
    }

    /**
     * The URI from takePhoto is kept on the view model. Code 1 in onActivityResult reads it to
     * load the capture, or to delete it on failure.
     */
    public final void startCameraCapture() {
        this.viewModel.setAttachmentUri(PreviewFileUtil.INSTANCE.takePhoto(this.activity, 1));
    }

    /**
     * getAnnexAdded is reset before settings open, so it does not stay true after the dialog is
     * gone.
     */
    public static final void onCameraSettingsConfirmed(CommonSubmitProxy proxy, DialogInterface dialogInterface, int which) {
        proxy.viewModel.getAnnexAdded().postValue(false);
        proxy.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", proxy.activity.getPackageName(), null)));
    }

    public static final void onCameraSettingsCancelled(CommonSubmitProxy proxy, DialogInterface dialogInterface, int which) {
        proxy.viewModel.getAnnexAdded().postValue(false);
    }

    /**
     * Any choice first passes false to getMediaAdded. Only item 0 opens the picker, whose result
     * returns as request code 2.
     */
    public static final void onMediaWaySelected(CommonSubmitProxy proxy, DialogInterface dialogInterface, int which) {
        proxy.viewModel.getMediaAdded().postValue(false);
        if (which == 0) {
            PreviewFileUtil.openMediaPicker(proxy.activity, 2, 12);
        }
    }

    public static final void onMediaWayCancelled(CommonSubmitProxy proxy, DialogInterface dialogInterface, int which) {
        proxy.viewModel.getMediaAdded().postValue(false);
    }

    /**
     * getSubmitEnabled is reset before settings open, matching the true set when all-files access
     * was missing.
     */
    public static final void onStorageSettingsConfirmed(CommonSubmitProxy proxy, DialogInterface dialogInterface, int which) {
        proxy.viewModel.getSubmitEnabled().postValue(false);
        PreviewFileUtil.INSTANCE.openAllFilesAccessSettings(proxy.activity);
    }

    public static final void onStorageSettingsCancelled(CommonSubmitProxy proxy, DialogInterface dialogInterface, int which) {
        proxy.viewModel.getSubmitEnabled().postValue(false);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
