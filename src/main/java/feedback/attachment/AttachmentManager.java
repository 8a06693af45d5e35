/*
 * Validates files a user attaches to feedback and adds them to lists the caller owns, through one
 * lazily created shared manager. addAnnex and addMedia each run isDuplicate against both the media
 * list and the attachment list. They then compare the file against limits read from integer
 * resources, and on success append it to the caller's list. Every rejection shows a toast built
 * from a string resource and returns null or false; nothing is added.
 */
package feedback.attachment;

import android.app.Activity;

import app.util.PreviewFileUtil;
import app.util.ToastUtils;

import com.oplus.logkit.dependence.R;
import com.oplus.logkit.dependence.model.Annex;
import com.oplus.logkit.dependence.model.MediaFile;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AttachmentManager {
    /**
     * Singleton lazy instance.
     */
    @NotNull
    public static final Lazy<AttachmentManager> lazyInstance = LazyKt
            .lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                    InstanceFactory.INSTANCE);

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * The marker argument is ignored; InstanceFactory passes null here to reach the plain
     * constructor.
     */
    public AttachmentManager(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public AttachmentManager() {
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    @NotNull
    public static AttachmentManager getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion() {
        }

        /**
         * Returns the singleton instance.
         */
        @NotNull
        public final AttachmentManager getInstance() {
            Lazy lazy = AttachmentManager.getLazyInstance();
            // The first getValue call runs InstanceFactory.invoke, and later calls return that
            // same stored manager.
            return (AttachmentManager) lazy.getValue();
        }
    }

    /**
     * Checks whether a file with the same name and size already exists in either list.
     */
    public final boolean isDuplicate(String currentFileName, long currentFileSize, ArrayList<MediaFile> mediaFileList, ArrayList<Annex> attachmentList) {
        // Check against videos and pictures
        if (mediaFileList != null) {
            Iterator<MediaFile> mediaIterator = mediaFileList.iterator();

            while (mediaIterator.hasNext()) {
                MediaFile it = mediaIterator.next();
                // A match needs both an equal name and an equal size: "a.jpg" of 100 against
                // "a.jpg" of 200 is not a duplicate. areEqual also treats two null names as equal.
                if (!Intrinsics.areEqual(it.getName(), currentFileName) || it.getSize() != currentFileSize) {
                    continue;
                }
                return true;
            }
        }

        // Check against the rest of the files
        if (attachmentList != null) {
            Iterator<Annex> annexIterator = attachmentList.iterator();

            while (annexIterator.hasNext()) {
                Annex it = annexIterator.next();
                if (!Intrinsics.areEqual(it.getName(), currentFileName) || it.getSize() != currentFileSize) {
                    continue;
                }
                return true;
            }
        }

        // Reached when both lists are null or empty, or no entry matches.
        return false;
    }

    /**
     * Adds an annex after checking for duplicates and size.
     * @return annex object, returns null if the file exists or is too large
     */
    @Nullable
    public final Annex addAnnex(@NotNull Activity activity, @NotNull Annex annex, @NotNull ArrayList<MediaFile> mediaList, @NotNull ArrayList<Annex> annexList) {
        // Populate Annex with name and file size
        annex = PreviewFileUtil.INSTANCE.fillAnnexInfo(activity, annex);

        // The name is read after fillAnnexInfo so the duplicate check uses the filled-in name and
        // size, not the caller's originals.
        String name = annex.getName();
        if (isDuplicate(name, annex.getSize(), mediaList, annexList)) {
            String message = activity.getString(R.string.feedback_commit_file_already_exit);
            ToastUtils.showWithContext(activity, message);
            return null;
        } else {
            // The limit is inclusive: a size exactly equal to the resource value is accepted.
            if (annex.getSize() <= activity.getResources().getInteger(R.integer.feedback_annex_max_size)) {
                annexList.add(annex);
                return annex;
            } else {
                String message = activity.getString(R.string.feedback_commit_annex_over_size_v3);
                ToastUtils.showWithContext(activity, message);
            }
        }
        // Only the oversize path falls through to here.
        return null;
    }

    /**
     * Adds a media file after checking for duplicates, size and count.
     */
    public final boolean addMedia(@NotNull Activity activity, @NotNull MediaFile mediaFile, @NotNull Annex annex, @NotNull ArrayList<MediaFile> mediaList, @Nullable ArrayList<Annex> attachmentList) {
        // Media with a duration is treated as video and is subject to the video size limit.
        boolean isVideo = mediaFile.getDuration() > 0;

        // The media file takes its name and size from the annex, so the duplicate check and video
        // limit compare the annex's values.
        mediaFile.setName(annex.getName());
        mediaFile.setSize(annex.getSize());

        String mediaFileName = mediaFile.getName();

        // Duplication check
        if (isDuplicate(mediaFileName, mediaFile.getSize(), mediaList, attachmentList)) {
            String message = activity.getString(R.string.feedback_commit_file_already_exit);
            ToastUtils.showWithContext(activity, message);
            return false;
        }

        // Check size
        if (!isVideo || mediaFile.getSize() <= activity.getResources().getInteger(R.integer.feedback_video_max_size)) {
            // Limit the number of media files
            if (mediaList.size() + 1 > activity.getResources().getInteger(R.integer.feedback_description_media_max_num)) {
                String message = activity.getString(R.string.limited_text_v2);
                ToastUtils.showWithContext(activity, message);
                return false;
            }
            mediaList.add(mediaFile);
            return true;
        }
        String message = activity.getString(R.string.feedback_commit_video_over_size_v3);
        ToastUtils.showWithContext(activity, message);
        return false;
    }
}
