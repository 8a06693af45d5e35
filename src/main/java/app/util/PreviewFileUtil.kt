/*
 * Turns attachment URIs from document providers, the photo picker, a file manager or plain
 * file/content schemes into media-store URIs and filesystem paths, then opens them in a gallery or
 * generic viewer. It also launches the media picker, the file picker and the camera, and unpacks
 * stored FileInfo records into Annex and MediaFile objects. A picked file usually goes through
 * fillAnnexInfo first. That method classifies it (getAnnexFileType, then getMediaFileType),
 * rewrites the URI (buildMediaUriFromDocument) and resolves a path (getPathFromUri, then
 * getMediaPathFromUri). Later, previewAnnex or previewMediaFile checks isFileExists and dispatches
 * to showImage, showVideo or openFileWithViewer. The only shared mutable state is fallbackPath,
 * which the path resolvers return whenever they find no existing file.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.core.content.FileProvider
import app.log.LogKit
import com.oplus.logkit.dependence.R
import com.oplus.logkit.dependence.model.Annex
import com.oplus.logkit.dependence.model.FileInfo
import com.oplus.logkit.dependence.model.FileInfoExtendContent
import com.oplus.logkit.dependence.model.MediaFile
import java.io.File
import java.util.Calendar
import java.util.Locale

object PreviewFileUtil {
    const val LOG_TAG = "PreviewFileUtil"
    /**
     * Returned by getPathFromUri and getMediaPathFromUri when no existing file is found; nothing
     * in this object reassigns it, so every fallback yields its initial value.
     */
    private var fallbackPath = ""
    /**
     * Appended to the app's package name to form the FileProvider authority in fillAnnexInfo;
     * FileProvider.getUriForFile throws IllegalArgumentException if no provider is registered
     * under that authority.
     */
    const val FILE_PROVIDER_SUFFIX = ".fileProvider"
    val PICTURES_DIRECTORY: String = Environment.DIRECTORY_PICTURES
    /**
     * Source codes read by transferUri; a source of 0 is handled the same way as
     * SOURCE_CONTENT_PROVIDER, and any other unknown value leaves the URI unchanged.
     */
    const val SOURCE_PHOTO_PICKER = 1
    const val SOURCE_CONTENT_PROVIDER = 2
    const val SOURCE_OTHER = 3
    const val DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm"
    const val DATE_PATTERN = "yy/MM/dd"
    const val SHORT_DATE_TIME_PATTERN = "MM/dd HH:mm"

    object FeedbackKeys {
        const val DETAIL_ITEM_POST_INFO = "detailItemPostInfo"
        const val TASK_FORM = "taskForm"
        const val ATTACHMENT = "attachment"
        const val ADD_DESCRIPTION_HINT = "addDescriptionHint"
        const val FEEDBACK_ADD_FORM = "feedbackAddForm"
        const val TITLE = "title"
        const val AMMEND_STATUS = "ammendStatus"
        const val AMMEND_TITLE = "ammendTitle"
    }

    object ViewModeConstants {
        const val GRID = 0
        const val LIST = 1
    }

    object PickerMode {
        const val PICKER_DEFAULT = 0
        const val PICKER_SINGLE = 1
        const val PICKER_MULTI = 2
    }

    object ResultCode {
        const val RESULT_SUCCESS = 0
    }

    /**
     * Extras read by the gallery's viewer. showVideo sends all three only when the full gallery
     * package is present; showImage always sends only SINGLE_ITEM_ONLY_EXTRA.
     */
    const val MEDIA_FROM_EXTRA = "media-from"
    const val MEDIA_ID_LIST_EXTRA = "media-id-list"
    const val SINGLE_ITEM_ONLY_EXTRA = "SingleItemOnly"

    /**
     * Tried first by showVideo; if no activity accepts it, the same intent is retried as
     * ACTION_VIEW.
     */
    const val ACTION_REVIEW = "com.android.camera.action.REVIEW"

    const val STORAGE_PATH_SEGMENT = "storage"

    /**
     * Compares against the same authority literal as PackageNames.EXTERNAL_STORAGE_PROVIDER;
     * showVideo, showImage and the two content-URI lookups use it to pick the external-storage
     * branch.
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * Authorities compared with Uri.authority in getPathFromUri and trimFileManagerUri;
     * PHOTO_PICKER_PROVIDER is instead matched as a substring of the whole URI string.
     */
    object PackageNames {
        const val EXTERNAL_STORAGE_PROVIDER = "com.android.externalstorage.documents"

        // provider for logfile from downloads manager
        const val DOWNLOADS_PROVIDER = "com.android.providers.downloads.documents"

        // provider for image/video from medias
        const val MEDIA_DOCUMENTS_PROVIDER = "com.android.providers.media.documents"

        const val PHOTO_PICKER_PROVIDER = "com.android.providers.media.photopicker"

        const val FILE_MANAGER_PROVIDER = "com.coloros.filemanager"
    }

    /**
     * Searches the entire URI string rather than only the authority, so any URI whose path or
     * query contains the picker authority text also counts as a picker URI.
     */
    @JvmStatic
    fun isPhotoPickerUri(uri: Uri): Boolean {
        val uriString = uri.toString()
        return uriString.indexOf(PackageNames.PHOTO_PICKER_PROVIDER) != -1
    }

    /**
     * Derives a display name from the document id by taking the last "/" segment and then the part
     * after its last colon. For example, "primary:DCIM/a.jpg" gives "a.jpg". It then scans the
     * whole image or video collection for a row with that DISPLAY_NAME and returns that row's
     * content URI. If no row matches, or the query throws, the input URI is returned.
     */
    @JvmStatic
    fun findMediaUriByName(mediaType: Int, uri: Uri): Uri {
        val docId = DocumentsContract.getDocumentId(uri)
        val fullName = docId.split("/")
        val name = fullName.lastOrNull()?.split(":")?.lastOrNull()
        LogKit.debug(LOG_TAG, name)

        val mediaUri: Uri?
        val idColumn: String?
        val nameColumn: String?
        if (mediaType == Annex.FileType.IMAGE.type) {
            mediaUri = MediaStore.Images.Media.getContentUri("external")
            idColumn = MediaStore.Images.Media._ID
            nameColumn = MediaStore.Images.Media.DISPLAY_NAME
        } else if (mediaType == Annex.FileType.VIDEO.type) {
            mediaUri = MediaStore.Video.Media.getContentUri("external")
            idColumn = MediaStore.Video.Media._ID
            nameColumn = MediaStore.Video.Media.DISPLAY_NAME
        } else {
            mediaUri = null
            idColumn = null
            nameColumn = null
        }

        val projection = arrayOf(idColumn!!, nameColumn!!)

        var cursor: Cursor? = null
        try {
            // Queries the whole collection with no selection, so the scan walks every image or
            // video row until it finds a match.
            cursor = mediaUri?.let {
                AppUtils.getAppContext().contentResolver.query(it, projection, null, null, null)
            }
            val idIndex = cursor?.getColumnIndexOrThrow(idColumn)
            val nameIndex = cursor?.getColumnIndexOrThrow(nameColumn)
            cursor?.let { cs ->
                while (cs.moveToNext()) {
                    val name1 = nameIndex?.let { cs.getString(it) }
                    // Case-sensitive exact comparison; when several media share a name, the first
                    // row the cursor returns wins.
                    if (name1.equals(name, false)) {
                        val id = idIndex?.let { cs.getLong(it) }
                        if (mediaUri != null && id != null) {
                            // Returning from inside try still runs finally, so the cursor is
                            // closed on the success path too.
                            return ContentUris.withAppendedId(mediaUri, id)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogKit.error(LOG_TAG, "query video/image error + $e")
        } finally {
            cursor?.close()
        }
        LogKit.debug(LOG_TAG, "it's not image or video")
        return uri
    }

    @JvmStatic
    fun buildMediaUriFromDocument(mediaType: Int, uri: Uri): Uri {
        if (mediaType == Annex.FileType.IMAGE.type) {
            val documentId: String = DocumentsContract.getDocumentId(uri)
            val split: List<String> = documentId.split(":")
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                .buildUpon()
                .appendPath(split[1])
                .build()
        } else if (mediaType == Annex.FileType.VIDEO.type) {
            val documentId: String = DocumentsContract.getDocumentId(uri)
            val split: List<String> = documentId.split(":")
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                .buildUpon()
                .appendPath(split[1])
                .build()
        } else {
            LogKit.debug(LOG_TAG, "it's not image or video")
        }
        return uri
    }

    @JvmStatic
    fun trimFileManagerUri(uri: Uri): String {
        var uriString = uri.toString()
        if (uri.authority == PackageNames.FILE_MANAGER_PROVIDER) {
            uriString = uriString.substring(uriString.indexOf(STORAGE_PATH_SEGMENT))
        }
        return uriString
    }

    /**
     * Classifies only document URIs, by the document-id prefix before the first colon: "video:7"
     * gives VIDEO and "audio:3" gives AUDIO. Non-document URIs and unknown prefixes give
     * OTHER_FILE, which fillAnnexInfo then refines from the MIME type.
     */
    @JvmStatic
    fun getAnnexFileType(context: Context, uri: Uri): Int {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId: String = DocumentsContract.getDocumentId(uri)
            val split: List<String> = documentId.split(":")
            return when (split[0]) {
                "image" -> {
                    Annex.FileType.IMAGE.type
                }
                "video" -> {
                    Annex.FileType.VIDEO.type
                }
                "audio" -> {
                    Annex.FileType.AUDIO.type
                }
                else -> {
                    Annex.FileType.OTHER_FILE.type
                }
            }
        }
        return Annex.FileType.OTHER_FILE.type
    }

    /**
     * Treats the last path segment as a numeric media id. For example, ".../media/1000000033"
     * becomes the Files collection URI for id 1000000033 on the external_primary volume. A
     * non-numeric segment is logged and the original URI is returned.
     */
    @JvmStatic
    fun transferPhotoPickerUriToMediaUri(uri: Uri): Uri {
        val uriString = uri.toString()
        val mediaId: Long
        mediaId = try {
            uriString.substring(uriString.lastIndexOf("/") + 1).toLong()
        } catch (e: Exception) {
            LogKit.error(LOG_TAG, "transferPhotoPickerUriToMediaUri media id is error $uriString")
            -1
        }
        if (mediaId == -1L) {
            return uri
        }
        return MediaStore.Files.getContentUri("external_primary", mediaId)
    }

    /**
     * Dispatches on where the URI came from. Photo-picker URIs are matched by display name through
     * findMediaUriByName, not through transferPhotoPickerUriToMediaUri. Content-provider URIs (and
     * source 0) are rebuilt from their document id.
     */
    @JvmStatic
    fun transferUri(source: Int, mediaType: Int, uri: Uri): Uri {
        return when (source) {
            SOURCE_OTHER -> {
                LogKit.debug(LOG_TAG, "No need to transfer")
                uri
            }
            SOURCE_PHOTO_PICKER -> {
                findMediaUriByName(mediaType, uri)
            }
            SOURCE_CONTENT_PROVIDER, 0 -> {
                buildMediaUriFromDocument(mediaType, uri)
            }
            else -> uri
        }
    }

    /**
     * Opens the per-app "all files access" settings page; the "package:<name>" data selects this
     * app on that screen.
     */
    fun openAllFilesAccessSettings(activity: Activity) {
        val uri: Uri = Uri.parse("package:" + activity.packageName)
        val newIntent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
        newIntent.component = null
        activity.startActivity(newIntent)
    }

    /**
     * Shared by every preview entry point when isFileExists reports the file missing or empty.
     */
    private fun showFileNotExistToast(context: Context) {
        val msg: String = context.resources.getString(com.oplus.logkit.dependence.R.string.feedback_detail_file_not_exit)
        ToastUtils.showWithContext(context, msg)
    }

    /**
     * Plays a video in the gallery after confirming the local file exists and is non-empty.
     * External-storage document URIs are first translated to a media-store video URI, so the
     * gallery receives an id it can look up.
     */
    fun showVideo(uriStr: String, path: String, activity: Activity) {
        if (isFileExists(uriStr, path)) {
            val galleryPkgRes = com.oplus.logkit.dependence.R.string.log_gallery_package_name
            val basePkgRes = com.oplus.logkit.dependence.R.string.log_base_gallery_package_name
            AppUtils.isOnePlus()
            val galleryPkgName = activity.getString(galleryPkgRes)
            val intent = Intent(ACTION_REVIEW)
            val uri = Uri.parse(uriStr)
            val videoId: String
            // Only external-storage documents are translated; a null lookup result falls back to
            // the original URI string.
            if (isExternalStorageDocument(uri)) {
                val newUri = getVideoContentUri(activity, uriStr)
                if (newUri == null) {
                    intent.setDataAndType(Uri.parse(uriStr), "video/*")
                    // The id is the last path segment. For ".../video/media/57" that is "57"; for
                    // an untranslated document URI it is whatever text follows the final slash.
                    videoId = uriStr.substring(uriStr.lastIndexOf("/") + 1)
                } else {
                    LogKit.debug(LOG_TAG, "showVideo : newUri = $newUri")
                    intent.setDataAndType(newUri, "video/*")
                    videoId = newUri.toString().substring(newUri.toString().lastIndexOf("/") + 1)
                }
            } else {
                intent.setDataAndType(Uri.parse(uriStr), "video/*")
                videoId = uriStr.substring(uriStr.lastIndexOf("/") + 1)
            }
            LogKit.debug(LOG_TAG, "showVideo : id = $videoId")
            // If the removable gallery is absent, the intent targets the base gallery package
            // without the id-list extras; otherwise the full gallery gets the single-item id list.
            if (AppUtils.isRemovableAppRemoved(galleryPkgName)) {
                intent.setPackage(activity.getString(basePkgRes))
            } else {
                intent.setPackage(activity.getString(galleryPkgRes))
                intent.putExtra(MEDIA_FROM_EXTRA, "from_logkit")
                intent.putExtra(SINGLE_ITEM_ONLY_EXTRA, true)
                val idList: ArrayList<String> = ArrayList(listOf(videoId))
                intent.putStringArrayListExtra(MEDIA_ID_LIST_EXTRA, idList)
            }
            // Clearing the component lets package-based resolution pick the activity rather than
            // an explicit class.
            intent.component = null
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // Two attempts are made: the REVIEW action, then ACTION_VIEW. The package restriction
            // set above still applies to the second attempt, and a second failure is only logged.
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                LogKit.error(LOG_TAG, "showVideo error1: " + e.message)
                intent.action = Intent.ACTION_VIEW
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    LogKit.error(LOG_TAG, "showVideo error2: " + e.message)
                }
            }
        } else {
            showFileNotExistToast(activity)
        }
    }

    /**
     * Views an image with ACTION_VIEW. The intent is restricted to the base gallery only when the
     * full gallery is absent; otherwise the system resolves any image viewer.
     */
    private fun showImage(uriStr: String, path: String, activity: Activity) {
        if (isFileExists(uriStr, path)) {
            val intent = Intent(Intent.ACTION_VIEW)
            val galleryPkgRes = com.oplus.logkit.dependence.R.string.log_gallery_package_name
            val basePkgRes = com.oplus.logkit.dependence.R.string.log_base_gallery_package_name
            AppUtils.isOnePlus()
            val galleryPkgName = activity.getString(galleryPkgRes)
            if (AppUtils.isRemovableAppRemoved(galleryPkgName)) {
                intent.setPackage(activity.getString(basePkgRes))
            }
            val uri = Uri.parse(uriStr)
            // External-storage documents are translated to a media-store image URI through
            // getImageContentUri; other URIs are passed as given.
            if (isExternalStorageDocument(uri)) {
                intent.setDataAndType(getImageContentUri(activity, uriStr, path), "image/*")
            } else {
                intent.setDataAndType(Uri.parse(uriStr), "image/*")
            }
            intent.putExtra(SINGLE_ITEM_ONLY_EXTRA, true)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.component = null
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                LogKit.error(LOG_TAG, "showImage", e)
            }
        } else {
            showFileNotExistToast(activity)
        }
    }

    // Resolves a "primary:<relative path>" document to its video id in the media store
    @JvmStatic
    @SuppressLint("Range")
    fun getVideoContentUri(app: Context, imagePath: String?): Uri? {
        // Parsing accepts any string, but only external-storage document URIs produce a file name
        // to look up.
        val uri: Uri = Uri.parse(imagePath)
        val fileName = when {
            isExternalStorageDocument(uri) -> {
                val documentId: String = DocumentsContract.getDocumentId(uri)
                // For "primary:Movies/a.mp4" this builds "<external storage root>/Movies/a.mp4".
                // Trailing empty pieces are dropped, so an id of "primary:" has no split[1] and
                // throws.
                val split = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else {
                    ""
                }
            }
            else -> {
                ""
            }
        }
        val baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Matches the absolute path exactly against the DATA column; only the first matching row
        // is used.
        val cursor: Cursor? = app.contentResolver.query(
                baseUri, arrayOf(MediaStore.Video.Media._ID), MediaStore.Video.Media.DATA + "=? ",
                arrayOf(fileName), null
        )
        if (cursor != null) cursor.use {
            if (cursor.moveToFirst()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                return Uri.withAppendedPath(baseUri, "" + id)
            }
        }
        return null
    }

    // Resolves a "primary:<relative path>" document to its image id in the media store
    @JvmStatic
    @SuppressLint("Range")
    fun getImageContentUri(app: Context, imagePath: String?, dataColumn: String?): Uri? {
        val uri: Uri = Uri.parse(imagePath)
        val fileName = when {
            // Same resolution as getVideoContentUri: "primary:<relative path>" becomes an absolute
            // path under the external storage root, and other volumes produce no usable name.
            isExternalStorageDocument(uri) -> {
                val documentId: String = DocumentsContract.getDocumentId(uri)
                val split = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else {
                    ""
                }
            }
            else -> {
                ""
            }
        }
        // Looks the absolute path up in the images collection's DATA column; the first matching
        // row supplies the id.
        val cursor: Cursor? = app.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.DATA + "=? ",
                arrayOf(fileName), null
        )
        if (cursor != null) cursor.use {
            if (cursor.moveToFirst()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = Uri.parse("content://media/external/images/media")
                LogKit.debug(LOG_TAG, "getImageContentUri : uri = " + Uri.withAppendedPath(baseUri, "" + id))
                return Uri.withAppendedPath(baseUri, "" + id)
            }
        }
        return null
    }

    /**
     * Sends ACTION_VIEW with data but no MIME type, so the resolver infers the type from the URI;
     * launch failures are only logged.
     */
    fun openFileWithViewer(uri: String, path: String, activity: Activity) {
        if (isFileExists(uri, path)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.component = null
            intent.data = Uri.parse(uri)
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                LogKit.error(LOG_TAG, "showRealFile", e)
            }
        } else {
            showFileNotExistToast(activity)
        }
    }

    /**
     * Normalises a freshly picked attachment. It computes the size string and classifies the file
     * type. It rewrites the URI to a media-store form where possible, then resolves a local path.
     * Finally, it swaps non-media files to this app's FileProvider URI so viewers can be granted
     * read access. The same Annex instance is mutated and returned.
     */
    fun fillAnnexInfo(context: Context, annex: Annex): Annex {
        var newUri = Uri.parse(annex.uri)
        annex.sizeString = FileUtil.formatFileSize(annex.size)
        val uri = Uri.parse(annex.uri)

        annex.fileType = getAnnexFileType(context, uri)

        when (annex.fileType) {
            Annex.FileType.AUDIO.type -> {
                val documentId: String = DocumentsContract.getDocumentId(Uri.parse(annex.uri))
                val split: List<String> = documentId.split(":")
                newUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    .buildUpon()
                    .appendPath(split[1])
                    .build()
            }
            // Non-document URIs and unknown prefixes are re-typed from the resolver's MIME type;
            // the URI itself is left as picked, even if the new type is IMAGE or VIDEO.
            Annex.FileType.OTHER_FILE.type -> {
                annex.fileType = getMediaFileType(context, newUri)
            }
            else -> {
                // Only IMAGE and VIDEO reach this branch, where buildMediaUriFromDocument rewrites
                // the document id into a collection URI.
                newUri = buildMediaUriFromDocument(annex.fileType, newUri)
            }
        }
        annex.uri = newUri.toString()
        // The path is resolved from the rewritten URI, so media files are looked up in their
        // collection rather than through the document provider.
        annex.path = getPathFromUri(context, Uri.parse(annex.uri))
        // Only files still typed OTHER_FILE with a resolved path switch to a FileProvider URI.
        // getUriForFile throws if the path lies outside the roots configured for that provider.
        if (annex.fileType == Annex.FileType.OTHER_FILE.type && !TextUtils.isEmpty(annex.path)) {
            newUri = FileProvider.getUriForFile(context,
                context.packageName + FILE_PROVIDER_SUFFIX, File(annex.path))
            annex.uri = newUri.toString()
        }
        // The display type is the upper-cased extension: "report.log" gives "LOG". A name with no
        // dot has lastIndexOf of -1, so the whole name is upper-cased.
        annex.type = annex.name.substring(annex.name.lastIndexOf(".") + 1).uppercase(Locale.getDefault())
        annex.sizeString = FileUtil.formatFileSize(annex.size)
        return annex
    }

    /**
     * Classifies by MIME prefix from the content resolver; a null MIME type or any other prefix
     * gives OTHER_FILE.
     */
    @JvmStatic
    fun getMediaFileType(context: Context, uri: Uri): Int {
        context.contentResolver.getType(uri)?.let {
            if (it.startsWith("image/")) {
                return Annex.FileType.IMAGE.type
            }
            if (it.startsWith("video/")) {
                return Annex.FileType.VIDEO.type
            }
            if (it.startsWith("audio/")) {
                return Annex.FileType.AUDIO.type
            }
        }
        return Annex.FileType.OTHER_FILE.type
    }

    /**
     * The stored attachments as the picked objects they were saved from: a MediaFile or an Annex
     * read back from each entry's extend content; entries holding neither are skipped.
     */
    fun parseAttachments(attachments: List<FileInfo>): List<Any>? {
        val result = ArrayList<Any>()
        for (info in attachments) {
            // A parse failure yields null, and the elvis continue then skips the entry, just as it
            // does for content with nothing in it.
            val content = try {
                GsonUtil.fromJsonClass(info.mExtendContent, FileInfoExtendContent::class.java)
            } catch (e: Exception) {
                LogKit.error(LOG_TAG, "parseAttachments bad content", e)
                null
            } ?: continue
            (content.mMediaFile ?: content.mAnnex)?.let { result.add(it) }
        }
        return result
    }

    /**
     * A positive duration is the only signal for video; a duration of zero or less is previewed as
     * an image.
     */
    fun previewMediaFile(activity: Activity, mediaFile: MediaFile) {
        if (isFileExists(mediaFile.uri, mediaFile.path)) {
            if (mediaFile.duration > 0) {
                showVideo(mediaFile.uri, mediaFile.path, activity)
            } else {
                showImage(mediaFile.uri, mediaFile.path, activity)
            }
        } else {
            showFileNotExistToast(activity)
        }
    }

    /**
     * Images and videos go to the gallery helpers; any other type is opened with a generic
     * ACTION_VIEW chooser.
     */
    fun previewAnnex(activity: Activity, file: Annex) {
        if (isFileExists(file.uri, file.path)) {
            if (file.fileType == Annex.FileType.IMAGE.type) {
                showImage(file.uri, file.path, activity)
            } else if (file.fileType == Annex.FileType.VIDEO.type) {
                showVideo(file.uri, file.path, activity)
            } else {
                openFileWithViewer(file.uri, file.path, activity)
            }
        } else {
            showFileNotExistToast(activity)
        }
    }

    /**
     * Starts a multi-select picker for images and videos whose result arrives in onActivityResult
     * under requestCode. It uses the full gallery's picker with count and size limits when that
     * app is present, otherwise a system chooser.
     */
    @JvmStatic
    fun openMediaPicker(
        activity: Activity,
        requestCode: Int,
        maxPickNum: Int = 12,
    ) {
        AppUtils.isOnePlus()
        val packageName = activity.getString(com.oplus.logkit.dependence.R.string.log_gallery_package_name)
        // The gallery counts as absent when the removable package reports removed; then the
        // generic GET_CONTENT chooser is used straight away.
        val useOriginPicker: Boolean = AppUtils.isRemovableAppRemoved(packageName)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        if (useOriginPicker) {
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            val chooserIntent: Intent = Intent.createChooser(intent, "Selection Picture")
            activity.startActivityForResult(chooserIntent, requestCode)
        } else {
            try {
                // Extra keys read by the gallery picker: at most maxPickNum items (12 by default)
                // and a per-video size limit of SINGLE_VIDEO_MAX_SIZE.
                intent.putExtra("max-count-limit", maxPickNum)
                intent.putExtra(
                    "single-video-max-size-limit",
                    SINGLE_VIDEO_MAX_SIZE
                )
                intent.putExtra("key_multiple_pick", true)
                AppUtils.isOnePlus()
                intent.setPackage(activity.getString(com.oplus.logkit.dependence.R.string.log_gallery_package_name))
                intent.setComponent(null)
                activity.startActivityForResult(intent, requestCode)
            } catch (t: ActivityNotFoundException) {
                LogKit.error(LOG_TAG, "getMedias startActivityForResult throws Exception:", t)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.setPackage(null)
                val chooserIntent: Intent = Intent.createChooser(intent, "Selection Picture")
                activity.startActivityForResult(chooserIntent, requestCode)
            }
        }
    }

    @JvmStatic
    private fun getDownloadPath(context: Context, id: String?): String? {
        if (id != null) {
            return try {
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    id.toLong()
                )
                DocumentFileUtil.getDataColumn(context, contentUri, null, null)
            } catch (e: NumberFormatException) {
                LogKit.error(LOG_TAG, "getDownloadPath throws exception:", e)
                ""
            }
        }
        return ""
    }

    /**
     * Resolves a URI to an absolute file path by provider. Downloads use a "raw:" path, the legacy
     * downloads table, then the Downloads collection. Media documents are looked up in their typed
     * collection. External-storage ids resolve under the primary storage root. Plain content URIs
     * go through getMediaPathFromUri, and file URIs use their path. Any result that does not exist
     * on disk is replaced by fallbackPath.
     */
    fun getPathFromUri(context: Context, uri: Uri): String {
        var path: String = fallbackPath
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId: String = DocumentsContract.getDocumentId(uri)
            // Only ids with exactly two colon-separated parts fill type and id: "image:42" gives
            // "image" and "42". A bare "12", or an id with more colons, leaves both null.
            val split = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var type: String? = null
            var id: String? = null
            if (split.size == 2) {
                type = split[0]
                id = split[1]
            }

            when (uri.authority) {
                PackageNames.DOWNLOADS_PROVIDER -> {
                    // For "raw:/storage/emulated/0/Download/a.log" the id already is the absolute
                    // path.
                    path = if ("raw" == type) {
                        id ?: fallbackPath
                    } else {
                        // A bare numeric id such as "12" is used whole; a prefixed one such as
                        // "msf:12" uses the part after the colon.
                        val mediaId: String? = if (documentId.contains(":")) id else documentId
                        // An empty id returns immediately, skipping the final existence check.
                        if ("" == mediaId) {
                            return ""
                        }
                        // The legacy public-downloads lookup is tried first. If it finds nothing,
                        // the Downloads collection is queried, and a non-numeric id returns an
                        // empty string at that point.
                        val documentPath: String? = getDownloadPath(context, mediaId)
                        if (documentPath?.isNotEmpty() == true) {
                            LogKit.debug(LOG_TAG, "documentPath is not empty, return path")
                            return documentPath
                        }
                        getMediaPathFromUri(
                            context,
                            MediaStore.Downloads.getContentUri("external_primary", mediaId?.toLongOrNull() ?: return ""),
                            "_id=?",
                            arrayOf(id)
                        )
                    }
                }
                PackageNames.MEDIA_DOCUMENTS_PROVIDER -> {
                    var contentUri: Uri? = null
                    // Only the four known prefixes map to a collection; any other type leaves path
                    // at fallbackPath.
                    when (type) {
                        "image" -> {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        "video" -> {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }
                        "audio" -> {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        "document" -> {
                            contentUri = MediaStore.Files.getContentUri("external_primary")
                        }
                    }
                    if (contentUri != null) {
                        path = getMediaPathFromUri(
                            context,
                            contentUri, "_id=?",
                            arrayOf(id)
                        )
                    }
                }
                PackageNames.EXTERNAL_STORAGE_PROVIDER -> {
                    // The volume prefix is ignored, so "primary:Download/a.log" becomes "<external
                    // root>/Download/a.log". An id from another volume is also placed under the
                    // primary root and is then discarded by the existence check if no such file
                    // exists there.
                    path = Environment
                        .getExternalStorageDirectory()
                        .absolutePath + File.separator +
                            id
                }
            }
        } else if ("content" == uri.scheme) {
            // Content URIs from outside the document framework are first resolved through media
            // columns and FileProvider mapping.
            path = getMediaPathFromUri(context, uri, null, null)
            if (path.isEmpty()) {
                LogKit.debug(LOG_TAG, "uri scheme is content, path is empty uri $uri")
                // If that fails, the file manager form is tried, which keeps the text from
                // "storage" onward.
                val realPath = trimFileManagerUri(uri)
                LogKit.debug(LOG_TAG, "uri scheme is content, path is empty path $realPath")
                path = realPath
            }
        } else if ("file" == uri.scheme && uri.path != null) {
            path = uri.path.toString()
        }
        // Every branch ends here, so a caller receives either an existing path or fallbackPath,
        // except for the early empty returns in the downloads branch.
        if (path.isNotEmpty() && !File(path).exists()) {
            path = fallbackPath
        }
        LogKit.debug(LOG_TAG, "path=$path")
        return path
    }

    /**
     * Tries up to three strategies in turn and stops early once a path exists on disk. First it
     * maps the URI path onto the external storage root. Next it reads the "_data" column with the
     * caller's selection. Last it asks FileProvider internals to map the URI back to a file. The
     * stage-three result is not checked for existence here; getPathFromUri does that.
     */
    fun getMediaPathFromUri(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String?>?,
    ): String {

        val dataPath = "_data"
        LogKit.debug(LOG_TAG, "getMediaPathFromUri:uri:$uri")


        val cursorPath = uri.path
        val localPath = Environment.getExternalStorageDirectory().absolutePath
        // Content URIs carry a path, so the non-null assertion assumes a hierarchical URI.
        var partialPath: String? = cursorPath!!
        // The first path segment is swapped for the external root:
        // "/external_files/Download/a.log" becomes "<external root>/Download/a.log". A path with
        // no second slash gives null and moves on to the query.
        if (!cursorPath.startsWith(localPath)) {
            val substringIndex: Int = cursorPath.indexOf(File.separator, 1)
            partialPath = if (substringIndex == -1) null else localPath + cursorPath.substring(substringIndex)
        }
        LogKit.debug(LOG_TAG, "getMediaPathFromUri part1:$partialPath")


        var path: String? = partialPath
        if (path == null || !File(path).exists()) {
            try {
                // Queries only the "_data" column; the caller's selection narrows collection URIs
                // to one "_id", while item URIs are passed with no selection.
                val cursor: Cursor? = context.contentResolver.query(uri, arrayOf(dataPath), selection, selectionArgs, null)
                cursor.use {
                    if (it != null && it.moveToFirst()) {
                        val columnIndex = it.getColumnIndexOrThrow(dataPath)
                        if (columnIndex != -1) {
                            path = it.getString(columnIndex)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any query failure clears the path, so the FileProvider stage is attempted next.
                LogKit.error(LOG_TAG, "mediaError:" + e.message)
                path = null
            }
        }


        LogKit.debug(LOG_TAG, "getMediaPathFromUri part2:$path")


        if (path == null || !File(path).exists()) {
            try {
                // Reflection reaches FileProvider's private static getPathStrategy(Context,
                // String, int) for the URI's authority, then calls getFileForUri on the returned
                // strategy. It relies on those private names and signatures; any lookup or
                // invocation failure is logged and the earlier value of path is kept.
                val method0 = FileProvider::class.java.getDeclaredMethod(
                    "getPathStrategy", Context::class.java,
                    String::class.java, Int::class.javaPrimitiveType
                )
                method0.isAccessible = true
                val pathStrategy = method0.invoke(null, context, uri.authority, 0)
                val method1 = pathStrategy.javaClass.getDeclaredMethod(
                    "getFileForUri",
                    Uri::class.java
                )
                method1.isAccessible = true
                val file = method1.invoke(pathStrategy, uri) as File
                path = file.absolutePath
            } catch (e: Exception) {
                LogKit.error(LOG_TAG, "FileProviderError:" + e.message)
                LogKit.error(LOG_TAG, "preview failed", e)
            }
        }

        LogKit.debug(LOG_TAG, "getMediaPathFromUri part3:$path")


        // A null path becomes fallbackPath, so callers never receive null.
        return path ?: fallbackPath
    }

    /**
     * Only the path decides the result; the URI is just logged. A null path, a missing file or a
     * zero-byte file all count as not existing.
     */
    fun isFileExists(uri: String, path: String? = null): Boolean {
        val isFileExit = path?.let {
            val file = File(it)
            file.exists() && file.length() > 0
        } ?: false
        LogKit.debug(LOG_TAG, "uri=$uri filePath=$path isFileExit=$isFileExit")
        return isFileExit
    }

    /**
     * Formats a timestamp relative to now: today gives "HH:mm", yesterday gives the localized
     * "yesterday" string, and anything else gives "yyyy-MM-dd".
     */
    fun getDateString(context: Context, date: Long): CharSequence? {
        var time: CharSequence? = null
        val currentCal: Calendar = Calendar.getInstance()
        val currentDay: Int = currentCal.get(Calendar.DAY_OF_YEAR)

        // Yesterday is found by stepping the calendar back one day, so on January 1 it takes the
        // previous year's last day number (365 or 366). If today is day 100, a date on day 99
        // shows as yesterday.
        currentCal.add(Calendar.DAY_OF_YEAR, -1)
        val yesterdayDay: Int = currentCal.get(Calendar.DAY_OF_YEAR)

        val extraDay: Calendar = Calendar.getInstance()
        extraDay.timeInMillis = date
        val extraDays: Int = extraDay.get(Calendar.DAY_OF_YEAR)
        when (extraDays) {
            currentDay -> {
                time = DateFormat.format("HH:mm", date)
            }
            yesterdayDay -> {
                time = context.getString(R.string.yesterDay)
            }
            else -> {
                time = DateFormat.format("yyyy-MM-dd", date)
            }
        }
        return time
    }

    /**
     * A null list gives an empty result; only FILE entries with a parsable Annex are added.
     */
    fun getAnnexList(fileList: ArrayList<FileInfo>?): ArrayList<Annex> {
        val annexList = ArrayList<Annex>()
        if (fileList == null) {
            return annexList
        }
        for (fileInfo in fileList) {
            collectAnnex(fileInfo, annexList)
        }
        return annexList
    }

    /**
     * Input order is preserved. Each FileInfo has one mFileType, so it contributes at most one
     * item: a MediaFile for IMAGE or VIDEO, or an Annex for FILE.
     */
    fun getAnnexAndMediaList(fileList: ArrayList<FileInfo>?): ArrayList<Any> {
        val attachmentList = ArrayList<Any>()
        if (fileList.isNullOrEmpty()) {
            return attachmentList
        }
        for (fileInfo in fileList) {
            collectMediaFile(fileInfo, attachmentList)
            collectAnnex(fileInfo, attachmentList)
        }
        return attachmentList
    }

    /**
     * The generic list lets the same helper fill an ArrayList of Annex or of Any; the unchecked
     * cast does not fail at run time because of erasure. Entries with empty or unparsable extend
     * content are skipped with an info log.
     */
    private fun <T> collectAnnex(fileInfo: FileInfo, annexList: ArrayList<T>) {
        if (fileInfo.mFileType == FileInfo.FileType.FILE.type) {
            var annex: Annex? = null
            if (fileInfo.mExtendContent.isNotEmpty()) {
                try {
                    val fileInfoExtendContent: FileInfoExtendContent =
                        GsonUtil.fromJsonClass(fileInfo.mExtendContent,
                            FileInfoExtendContent::class.java)
                    annex = fileInfoExtendContent.mAnnex
                } catch (e: Exception) {
                    LogKit.info(LOG_TAG, "e:$e")
                }
            }
            if (annex != null) {
                annexList.add(annex as T)
            }
        }
    }

    /**
     * A null list gives an empty result; IMAGE and VIDEO entries with a parsable MediaFile are
     * collected in input order.
     */
    fun getMediaFileList(fileList: ArrayList<FileInfo>?): ArrayList<MediaFile> {
        val mediaFileList = ArrayList<MediaFile>()
        if (fileList == null) {
            return mediaFileList
        }
        for (fileInfo in fileList) {
            collectMediaFile(fileInfo, mediaFileList)
        }
        return mediaFileList
    }

    /**
     * Mirrors collectAnnex for IMAGE and VIDEO entries, adding the MediaFile stored in the extend
     * content.
     */
    private fun <T> collectMediaFile(fileInfo: FileInfo, mediaFileList: ArrayList<T>) {
        if (fileInfo.mFileType == FileInfo.FileType.IMAGE.type
            || fileInfo.mFileType == FileInfo.FileType.VIDEO.type
        ) {
            var mediaFile: MediaFile? = null
            if (fileInfo.mExtendContent.isNotEmpty()) {
                try {
                    val fileInfoExtendContent: FileInfoExtendContent = GsonUtil.fromJsonClass(
                        fileInfo.mExtendContent, FileInfoExtendContent::class.java)
                    mediaFile = fileInfoExtendContent.mMediaFile
                } catch (e: Exception) {
                    LogKit.info(LOG_TAG, "e:$e")
                }
            }
            if (mediaFile != null) {
                mediaFileList.add(mediaFile as T)
            }
        }
    }

    /**
     * Inserts an empty images row and passes its URI as EXTRA_OUTPUT, so the camera writes the
     * capture there. The row goes in the external collection when storage is mounted, otherwise
     * the internal one. The URI is returned so the caller can read the photo once requestCode
     * comes back.
     */
    fun takePhoto(activity: Activity, requestCode: Int): Uri? {
        val imagePath = File(Environment.getDataDirectory(), PICTURES_DIRECTORY)
        val state = Environment.getExternalStorageState()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.component = null
        var imageUri: Uri?
        if (!imagePath.exists()) {
            imagePath.mkdir()
        }
        if (state == Environment.MEDIA_MOUNTED) {
            imageUri = activity.contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        } else {
            imageUri = activity.contentResolver.insert(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, ContentValues())
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        intent.addFlags(Int.MIN_VALUE)
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            LogKit.error(LOG_TAG, " tackPhoto startActivity error, "+e.message)
        }
        return imageUri
    }

    /**
     * Opens a GET_CONTENT picker for any openable MIME type; if no picker can be started, the
     * error is only logged.
     */
    fun addAnnex(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.component = null
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            LogKit.error(LOG_TAG, " addAnnex " + e.message)
        }
    }

    const val SINGLE_VIDEO_MAX_DURATION = 30L

    /**
     * Sent to the gallery picker as "single-video-max-size-limit" in openMediaPicker.
     */
    const val SINGLE_VIDEO_MAX_SIZE = 500L

}
