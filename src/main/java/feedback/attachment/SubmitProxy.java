/*
 * Declares the actions a submit screen hands off to a proxy: permission and media dialogs, media
 * and annex picking, commit handling, and routing of activity and permission results back into
 * that flow.
 */
package feedback.attachment;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;

public interface SubmitProxy {
    void showStoragePermissionDialog();

    void onCommitClicked();

    void showSelectMediaDialog();

    void pickMediaFromGallery();

    void checkMediaAndProceed();

    void launchPickMultipleMedia(ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia);

    void proceedWithMedia();

    void showSelectMediaBottomDialog();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void showCameraPermissionDialog();
}
