/*
 * Turns annexes and media files into FileInfo entries on a TaskForm's attachment list, checks
 * whether the files behind a form still exist, and rebuilds the list from saved entries.
 * fillAttachments clears the list and then feeds each item to addAnnex or addMediaFile, which both
 * store a JSON copy of the source item and mark the entry as not submitted. isAttachmentsReady
 * reads the form's own attachments or, when a feedback schedule is set, those of the first
 * schedule entry.
 */
package app.util;

import android.content.ContentResolver;
import android.text.TextUtils;

import com.oplus.logkit.dependence.model.Annex;
import com.oplus.logkit.dependence.model.FileInfo;
import com.oplus.logkit.dependence.model.FileInfoExtendContent;
import com.oplus.logkit.dependence.model.MediaFile;
import com.oplus.logkit.dependence.model.TaskForm;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AttachmentHelper {
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the 7L keeps the whole product in long arithmetic.
     */
    public static final long ONE_WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    @NotNull
    public static final AttachmentHelper INSTANCE = new AttachmentHelper();

    /**
     * 判断是否超过一周
     */
    public static boolean isExpired(@Nullable Long timestamp) {
        if (timestamp == null) {
            return false;
        }
        // The test is strictly greater, so a timestamp exactly one week old is not expired, and a
        // future timestamp gives a negative gap and false.
        return (System.currentTimeMillis() - timestamp) > ONE_WEEK_MILLIS;
    }

    public final void addAnnex(Annex annex, TaskForm form) {
        FileInfoExtendContent fileInfoExtendContent = new FileInfoExtendContent();
        fileInfoExtendContent.setMAnnex(annex);
        ArrayList<FileInfo> attachments = form.getMAttachment();
        // The wrapped annex is serialised into the extend content, so the entry carries the full
        // annex as JSON next to its name, path, uri and size.
        attachments.add(new FileInfo(
                annex.getName(),
                "",
                FileInfo.FileType.FILE.getType(),
                GsonUtil.INSTANCE.toJson2(fileInfoExtendContent),
                FileInfo.UpLoadStatus.NOT_SUBMIT.getStatus(),
                annex.getPath(),
                annex.getUri(),
                annex.getSize()
        ));
    }

    public final void addMediaFile(MediaFile mediaFile, TaskForm form) {
        FileInfo fileInfo = new FileInfo();
        FileInfoExtendContent fileInfoExtendContent = new FileInfoExtendContent();
        fileInfoExtendContent.setMMediaFile(mediaFile);
        fileInfo.setMFileName(mediaFile.getName());
        fileInfo.setMLocalPath(mediaFile.getPath());
        fileInfo.setMExtendContent(GsonUtil.INSTANCE.toJson2(fileInfoExtendContent));
        fileInfo.setMUploadState(FileInfo.UpLoadStatus.NOT_SUBMIT.getStatus());
        fileInfo.setMLocalUri(mediaFile.getUri());
        fileInfo.setMFileSize(mediaFile.getSize());
        // A positive duration marks the entry as a video; zero or a negative duration files it as
        // an image.
        if (mediaFile.getDuration() > 0) {
            fileInfo.setMFileType(FileInfo.FileType.VIDEO.getType());
        } else {
            fileInfo.setMFileType(FileInfo.FileType.IMAGE.getType());
        }
        form.getMAttachment().add(fileInfo);
    }

    /**
     * 是否准备好附件
     */
    public final boolean isAttachmentsReady(@NotNull TaskForm taskForm, @NotNull ContentResolver contentResolver) {
        // Starts true, so an empty attachment list counts as ready.
        boolean isAttachmentReady = true;
        ArrayList<FileInfo> attachments = new ArrayList<>();
        if (taskForm.getMFeedbackSchedule() == null) {
            // The log file only blocks readiness when it has a non-empty path that does not exist
            // on disk; a null log file or an empty path passes.
            if (taskForm.getMLogFile() != null &&
                    !TextUtils.isEmpty(taskForm.getMLogFile().getMLocalPath()) &&
                    !new File(taskForm.getMLogFile().getMLocalPath()).exists()) {
                return false;
            }
            attachments = taskForm.getMAttachment();
        } else {
            // With a schedule set but an empty schedule list, the list stays empty and the result
            // is true.
            if (taskForm.getMScheduleList().size() > 0) {
                attachments = taskForm.getMScheduleList().get(0).getMAttachment();
                if (attachments == null) {
                    attachments = new ArrayList<>();
                }
            }
        }
        for (FileInfo fileInfo : attachments) {
            // Stops at the first missing file; both the uri and the path are handed to the
            // existence check.
            if (!PreviewFileUtil.INSTANCE.isFileExists(fileInfo.getMLocalUri(), fileInfo.getMLocalPath())) {
                isAttachmentReady = false;
                break;
            }
        }
        return isAttachmentReady;
    }

    /**
     * 填入附件内容
     *
     * @param taskForm  完整的信息
     * @param annexList 需要添加的annex，为空时忽略
     * @param mediaList 需要添加的media，为空时忽略
     * @param fileList  历史数据，为空时通过annex&media添加
     */
    public final void fillAttachments(@NotNull TaskForm taskForm, @NotNull ArrayList<Annex> annexList,
                                      @NotNull ArrayList<MediaFile> mediaList, @Nullable ArrayList<Object> fileList) {
        // Clearing first means calling this twice does not duplicate entries.
        taskForm.getMAttachment().clear();
        // Saved entries take precedence: when fileList has items, annexList and mediaList are not
        // replayed.
        if (fileList != null && !fileList.isEmpty()) {
            for (Object object : fileList) {
                if (object instanceof Annex) {
                    Annex annex = (Annex) object;
                    addAnnex(annex, taskForm);
                } else if (object instanceof MediaFile) {
                    MediaFile mediaFile = (MediaFile) object;
                    addMediaFile(mediaFile, taskForm);
                } else if (object instanceof String) {
                    // A string is tried as a MediaFile first, then as an Annex; one for which both
                    // parses return null is dropped, as are objects of any other type. Only a
                    // parsed annex is also appended to annexList.
                    String json = (String) object;
                    MediaFile mediaFile = MediaFile.parse(json);
                    if (mediaFile != null) {
                        addMediaFile(mediaFile, taskForm);
                        continue;
                    }
                    Annex annex = Annex.parse(json);
                    if (annex != null) {
                        annexList.add(annex);
                        addAnnex(annex, taskForm);
                    }
                }
            }
        }else {
            // All annexes are added before all media, which fixes the order of the resulting list.
            for (Annex annex : annexList) {
                addAnnex(annex, taskForm);
            }
            for (MediaFile mediaFile : mediaList) {
                addMediaFile(mediaFile, taskForm);
            }
        }
    }
}
