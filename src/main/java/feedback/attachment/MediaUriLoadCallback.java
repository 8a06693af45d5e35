package feedback.attachment;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.loader.AnnexLoader;
import app.loader.MediaPicker;
import app.executor.TaskExecutor;
import app.log.LogKit;
import app.util.MediaExternalFiles;
import app.util.PreviewFileUtil;

import com.oplus.logkit.dependence.model.MediaFile;
import com.oplus.logkit.dependence.submitForm.BaseSubmitActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Receives MediaPicker results and chains each one into an AnnexLoader task with its own
 * MediaFileLoadCallback.
 */
public final class MediaUriLoadCallback implements MediaPicker.MediaPickListener {
    public final BaseSubmitActivity activity;
    public final BaseSubmitViewModel viewModel;

    public MediaUriLoadCallback(BaseSubmitActivity mActivity, BaseSubmitViewModel mViewModel) {
        this.activity = mActivity;
        this.viewModel = mViewModel;
    }

    /**
     * Called when an error occurs during media loading from a URI.
     *
     * <p>Logs the error message and handles fallback by copying the URI data to a local file if possible,
     * then triggers annex loading for the fallback file.</p>
     *
     * @param uri The [Uri] of the media that failed to load.
     * @param msg The error message describing the failure.
     */
    @Override
    public void onMediaLoadError(Uri uri, String msg) {
        LogKit.error("LoaderImage", "Image loaderError: " + msg);

        // Without an image directory, the failed URI is dropped and no annex load starts.
        String imageDir = MediaExternalFiles.INSTANCE.getImageDir(this.activity);
        if (imageDir == null) {
            return;
        }

        long timestamp = System.currentTimeMillis();
        // The copy is named from the current time in milliseconds, such as 1234567890123.png. The
        // extension is always .png.
        String goalFilePath = imageDir + File.separator + timestamp + ".png";

        try {
            ContentResolver contentResolver = this.activity.getContentResolver();
            ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor != null ? parcelFileDescriptor.getFileDescriptor() : null;
            // A null descriptor returns before any annex load.
            if (fileDescriptor == null) {
                return;
            }

            FileInputStream inputStream = new FileInputStream(fileDescriptor);
            FileOutputStream outputStream = new FileOutputStream(goalFilePath);
            byte[] buffer = new byte[1024];
            int bytesRead;

            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            // A copy failure is only logged; the MediaFile and the annex load below still run.
            LogKit.error("LoaderImage", "loaderError: " + e.getMessage());
        }

        MediaFile mediaFile = new MediaFile();
        mediaFile.setUri(uri.toString());
        mediaFile.setPath(goalFilePath);
        TaskExecutor.getInstance().execute(new AnnexLoader(this.activity, new MediaFileLoadCallback(mediaFile), this.viewModel, uri));
    }

    /**
     * Handles the successful loading of a media file.
     *
     * <p>Updates the media file's path using [PreviewFileUtil.getPathFromUri], then submits annex
     * loading tasks for the file. Only processes if the path is not empty.</p>
     *
     * @param mediaFile The [MediaFile] object containing metadata like URI and type.
     */
    @Override
    public void onMediaLoaded(MediaFile mediaFile) {
        PreviewFileUtil previewUtil = PreviewFileUtil.INSTANCE;
        BaseSubmitActivity submitActivity = this.activity;
        Uri mediaUri = Uri.parse(mediaFile.getUri());
        // The path from getPathFromUri replaces whatever the picker set. An empty result drops the
        // file with no annex load.
        mediaFile.setPath(previewUtil.getPathFromUri(submitActivity, mediaUri));
        CharSequence path = mediaFile.getPath();
        if (path.length() == 0) {
            return;
        } else {
            TaskExecutor taskExecutor = TaskExecutor.getInstance();
            BaseSubmitActivity loaderActivity = this.activity;
            MediaFileLoadCallback callback = new MediaFileLoadCallback(mediaFile);
            BaseSubmitViewModel model = this.viewModel;
            Uri annexUri = Uri.parse(mediaFile.getUri());
            taskExecutor.execute(new AnnexLoader(loaderActivity, callback, model, annexUri));
        }
    }

}
