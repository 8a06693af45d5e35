/*
 * Reacts to media-picker results by turning each picked item into a MediaFile with a local path
 * and queuing an AnnexQueryTask on the shared TaskExecutor, whose callback later publishes the
 * annex. On a normal load the path is resolved from the Uri; when loading fails, the content is
 * instead copied through a read descriptor into a timestamped .png in the app image directory, and
 * that copy becomes the path.
 */
package app.collect;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.log.LogKit;
import app.loader.MediaPicker;
import app.executor.TaskExecutor;
import app.util.MediaExternalFiles;
import app.util.PreviewFileUtil;

import com.oplus.logkit.collect.activity.CollectActivity;
import com.oplus.logkit.dependence.model.MediaFile;

import feedback.CollectViewModel;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class ImagePickHandler implements MediaPicker.MediaPickListener {
    public static final int BUFFER_SIZE = 1024;
    @NotNull
    public static final Companion COMPANION = new Companion(null);
    @NotNull
    public final CollectActivity activity;
    @NotNull
    public final CollectViewModel viewModel;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    public ImagePickHandler(@NotNull CollectActivity mActivity, @NotNull CollectViewModel mViewModel) {
        this.activity = mActivity;
        this.viewModel = mViewModel;
    }

    @Override
    public void onMediaLoadError(@NotNull Uri uri, @NotNull String msg) {
        try {
            LogKit.error("LoaderImage", "Image loaderError: " + msg);
            // If no image directory is available, or the resolver yields no descriptor, the method
            // returns without queuing anything.
            String imageDir = MediaExternalFiles.INSTANCE.getImageDir(this.activity);
            if (imageDir != null) {
                String filePath = imageDir + File.separator + System.currentTimeMillis() + ".png";
                ParcelFileDescriptor openFileDescriptor = this.activity.getContentResolver().openFileDescriptor(uri, "r");
                FileDescriptor fileDescriptor = null;
                if (openFileDescriptor != null) {
                    fileDescriptor = openFileDescriptor.getFileDescriptor();
                }
                if (fileDescriptor != null) {
                    FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
                    FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                    byte[] buffer = new byte[1024];
                    int read;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream; a
                    // 2500-byte image takes three reads of 1024, 1024 and 452 bytes.
                    while ((read = fileInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                    fileInputStream.close();
                    fileOutputStream.close();
                    MediaFile mediaFile = new MediaFile();
                    // The MediaFile keeps the original Uri for the annex query but points its path
                    // at the local copy.
                    mediaFile.setUri(uri.toString());
                    mediaFile.setPath(filePath);
                    TaskExecutor.getInstance().execute(new AnnexQueryTask(this.activity, new MediaFileAnnexCallback(mediaFile), this.viewModel, uri));
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including checked I/O errors from opening or copying, is rethrown
            // unchanged to the listener's caller.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked I/O exceptions without declaring them on the listener method.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets the caller write throw sneakyThrow(...).
        throw (T) thrown;
    }

    @Override
    public void onMediaLoaded(@NotNull MediaFile mediaFile) {
        PreviewFileUtil previewFileUtil = PreviewFileUtil.INSTANCE;
        Uri parse = Uri.parse(mediaFile.getUri());
        mediaFile.setPath(previewFileUtil.getPathFromUri(this.activity, parse));
        String path = mediaFile.getPath();
        // An empty path from getPathFromUri skips the annex query, so nothing is published for
        // that item.
        if (path.length() != 0) {
            TaskExecutor instance = TaskExecutor.getInstance();
            MediaFileAnnexCallback mediaFileAnnexCallback = new MediaFileAnnexCallback(mediaFile);
            Uri parse2 = Uri.parse(mediaFile.getUri());
            instance.execute(new AnnexQueryTask(this.activity, mediaFileAnnexCallback, this.viewModel, parse2));
        }
    }
}
