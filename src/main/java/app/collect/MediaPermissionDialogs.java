/*
 * Drives the permission prompts of the collect screen through one stateless INSTANCE. The camera
 * and storage dialogs share one shape: a settings button and a cancel button. Both buttons' static
 * callbacks post FALSE to a view-model LiveData flag, touchDataFlag for camera and
 * packingFinishedData for storage, and the settings button then also opens a system settings
 * screen. showMediaBottomSheetOrDialog checks all-files access and raises packingFinishedData when
 * it is missing, or screenRecordDataLive when it is granted, leaving the reaction to whatever
 * observes those flags.
 */
package app.collect;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.log.LogKit;
import app.securitydialog.AlertDialogBuilder;
import app.util.PermissionUtils;
import app.util.PreviewFileUtil;
import feedback.CollectViewModel;

import com.oplus.logkit.collect.activity.CollectActivity;
import com.oplus.logkit.dependence.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPermissionDialogs {

    @NotNull
    public static final MediaPermissionDialogs INSTANCE = new MediaPermissionDialogs();

    /**
     * Builds and shows the camera dialog; the button lambdas capture mActivity and mViewModel so
     * the static callbacks receive them along with the dialog and the pressed button index, both
     * of which the callbacks ignore.
     */
    public final void showCameraPermissionDialog(@NotNull CollectActivity mActivity,
                                                 @NotNull CollectViewModel mViewModel) {
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        Intrinsics.checkNotNullParameter(mViewModel, "mViewModel");

        AlertDialogBuilder builder = new AlertDialogBuilder(mActivity);
        builder.setTitle(mActivity.getString(R.string.feedback_permission_camera_title));
        builder.setMessage(mActivity.getString(R.string.feedback_permission_camera_description));
        builder.setPositiveButton(mActivity.getString(R.string.dep_setting),
                (dialog, which) -> onCameraSettingsClick(mViewModel, mActivity, dialog, which));
        builder.setNegativeButton(mActivity.getString(R.string.cancel),
                (dialog, which) -> onCameraCancelClick(mViewModel, dialog, which));
        builder.create();
        builder.show();
    }

    public static final void onCameraSettingsClick(CollectViewModel mViewModel, CollectActivity mActivity,
                                                   DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(mViewModel, "$mViewModel");
        Intrinsics.checkNotNullParameter(mActivity, "$mActivity");
        // postValue hands the value to the main thread asynchronously, so observers see FALSE on a
        // later main-thread pass, not before startActivity below runs.
        mViewModel.getTouchDataFlag().postValue(Boolean.FALSE);
        // The camera dialog sends the user to the app details screen, where camera permission
        // can be granted.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mActivity.getPackageName(), null));
        mActivity.startActivity(intent);
    }

    /**
     * Cancel clears touchDataFlag just as the settings button does, but opens nothing.
     */
    public static final void onCameraCancelClick(CollectViewModel mViewModel, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(mViewModel, "$mViewModel");
        mViewModel.getTouchDataFlag().postValue(Boolean.FALSE);
    }

    /**
     * Same layout and button wiring as the camera dialog, but with storage texts and callbacks
     * that act on packingFinishedData instead of touchDataFlag.
     */
    public final void showStoragePermissionDialog(@NotNull CollectActivity mActivity,
                                                  @NotNull CollectViewModel mViewModel) {
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        Intrinsics.checkNotNullParameter(mViewModel, "mViewModel");

        AlertDialogBuilder builder = new AlertDialogBuilder(mActivity);
        builder.setTitle(mActivity.getString(R.string.feedback_permission_storage_title));
        builder.setMessage(mActivity.getString(R.string.feedback_permission_storage_description));
        builder.setPositiveButton(mActivity.getString(R.string.dep_setting),
                (dialog, which) -> onStorageSettingsClick(mViewModel, mActivity, dialog, which));
        builder.setNegativeButton(mActivity.getString(R.string.cancel),
                (dialog, which) -> onStorageCancelClick(mViewModel, dialog, which));
        builder.create();
        builder.show();
    }

    public static final void onStorageSettingsClick(CollectViewModel mViewModel, CollectActivity mActivity,
                                                    DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(mViewModel, "$mViewModel");
        Intrinsics.checkNotNullParameter(mActivity, "$mActivity");
        mViewModel.getPackingFinishedData().postValue(Boolean.FALSE);
        // Unlike the camera path, which builds its own app-details intent, the storage path leaves
        // the choice of settings screen to PreviewFileUtil.
        PreviewFileUtil.INSTANCE.openAllFilesAccessSettings(mActivity);
    }

    public static final void onStorageCancelClick(CollectViewModel mViewModel, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(mViewModel, "$mViewModel");
        mViewModel.getPackingFinishedData().postValue(Boolean.FALSE);
    }

    /**
     * Exactly one of the two flags is raised per call and neither is reset here; for example,
     * without all-files access packingFinishedData becomes TRUE and screenRecordDataLive is left
     * untouched.
     */
    public final void showMediaBottomSheetOrDialog(@NotNull CollectActivity mActivity,
                                                   @NotNull CollectViewModel mViewModel) {
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        Intrinsics.checkNotNullParameter(mViewModel, "mViewModel");
        LogKit.debug("MediaBtnCollect", "step2: showSelectMediaBottomDialogPermission");

        if (!PermissionUtils.isAllFilesAccessGranted(mActivity)) {
            mViewModel.getPackingFinishedData().postValue(Boolean.TRUE);
        } else {
            mViewModel.getScreenRecordDataLive().postValue(Boolean.TRUE);
        }
    }
}
