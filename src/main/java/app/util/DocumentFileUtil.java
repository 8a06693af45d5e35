/*
 * Turns a content, document or file uri into a file system path, and sorts uris into the TYPE_
 * categories. getFilePath branches on the uri: document uris go by authority to the
 * external-storage, downloads or media handling, other content uris are queried directly, and file
 * uris yield their own path. The downloads, media and plain content branches all end in
 * getDataColumn, which reads the _data column of the first matching row through the
 * ContentResolver. The class holds no mutable state, and the static getUriType reaches the
 * instance checks through the INSTANCE singleton.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.net.UriCompat;

import app.log.LogKit;

import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers for classifying document and content uris and resolving their file paths.
 */
public final class DocumentFileUtil {
    
    @NotNull
    public static final String TAG = "DocumentFieUtil";
    
    @NotNull
    public static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    
    /**
     * Base uri for the downloads branch, which appends the numeric document id to it.
     */
    @NotNull
    public static final String DOWNLOADS_URI = "content://downloads/public_downloads";
    
    @NotNull
    public static final String DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents";
    
    @NotNull
    public static final String MEDIA_AUTHORITY = "com.android.providers.media.documents";
    
    /**
     * primary
     */
    @NotNull
    public static final String PRIMARY_VOLUME = "primary";
    
    @NotNull
    public static final String IMAGE_TYPE = "image";
    
    @NotNull
    public static final String VIDEO_TYPE = "video";
    
    @NotNull
    public static final String AUDIO_TYPE = "audio";
    
    /**
     * Where clause whose single placeholder is bound to the media id passed in selectionArgs.
     */
    @NotNull
    public static final String ID_SELECTION = "_id=?";
    
    @NotNull
    public static final String CONTENT_SCHEME = "content";
    
    @NotNull
    public static final String FILE_SCHEME = "file";
    
    /**
     * The only column requested by getDataColumn's query.
     */
    @NotNull
    public static final String DATA_COLUMN = "_data";
    
    /**
     * 下载文件Uri
     */
    public static final int TYPE_DOWNLOADS = 0;
    
    /**
     * 外置储存文件Uri
     */
    public static final int TYPE_EXTERNAL_STORAGE = 1;
    
    /**
     * 媒体文件Uri
     */
    public static final int TYPE_MEDIA_DOCUMENT = 2;
    
    /**
     * 外置媒体文件Uri
     */
    public static final int TYPE_MEDIA_EXTERNAL = 3;
    
    /**
     * 其他文件Uri
     */
    public static final int TYPE_OTHER = 4;
    
    @NotNull
    public static final DocumentFileUtil INSTANCE = new DocumentFileUtil();
    
    /**
     * Resolves the file system path of the uri, or null when it cannot be resolved.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Nullable
    public final String getFilePath(@NotNull Context context, @NotNull Uri uri) {
        LogKit.debug(TAG, "Uri----------->" + uri);
        // Only uris that fail the document check fall through to the plain content and file scheme
        // branches below.
        boolean isDocument = isDocumentUri(context, uri);
        String filePath = null;
        if (isDocument) {
            if (isExternalStorageDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // The document id has the form volume:relative path, so "primary:Download/a.pdf"
                // splits into "primary" and "Download/a.pdf".
                String[] split = StringsKt.split(documentId, new String[]{":"}, false, 0)
                        .toArray(new String[0]);
                String docString;
                if (split.length > 0) {
                    docString = split[0];
                } else {
                    docString = null;
                }
                // Returns null at once when there is no volume name, skipping the final logging.
                if (TextUtils.isEmpty(docString)) {
                    return null;
                }
                LogKit.debug(TAG, "docString----------->" + docString);
                // Only the primary volume is matched, ignoring case; any other volume leaves
                // filePath null.
                if (PRIMARY_VOLUME.equals(docString.toLowerCase())) {
                    // An id of just "primary" gives the storage root, while
                    // "primary:Download/a.pdf" gives root + "/Download/a.pdf".
                    filePath = split.length <= 1 ? Environment.getExternalStorageDirectory().getPath()
                            : Environment.getExternalStorageDirectory().getPath() + "/" + split[1];
                }
                LogKit.debug(TAG, "filePath-----primary------>" + filePath);
            } else if (isDownloadsDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                Uri downloadsUri = Uri.parse(DOWNLOADS_URI);
                long downloadId;
                try {
                    // The downloads branch needs a purely numeric id; any other id makes the
                    // method return null instead of throwing.
                    downloadId = Long.parseLong(documentId);
                } catch (NumberFormatException e) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(downloadsUri, downloadId);
                filePath = getDataColumn(context, contentUri, null, null);
                LogKit.debug(TAG, "filePath-----isDownloadsDocument------>" + filePath);
            } else if (isMediaDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                String[] split = StringsKt.split(documentId, new String[]{":"}, false, 0)
                        .toArray(new String[0]);
                String type = null;
                if (split.length != 0) {
                    type = split[0];
                }
                // Audio is the default collection for unrecognised types
                Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                if (VIDEO_TYPE.equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (IMAGE_TYPE.equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // Expects the id in type:row id form, so "image:17" looks up row 17 in the images
                // collection.
                String[] selectionArgs = {split[1]};
                filePath = getDataColumn(context, contentUri, ID_SELECTION, selectionArgs);
                LogKit.debug(TAG, "filePath-----isMediaDocument------>" + filePath);
            }
        } else if (CONTENT_SCHEME.equals(uri.getScheme())) {
            // Content uris that are not documents are asked directly for their _data column.
            filePath = getDataColumn(context, uri, null, null);
            LogKit.debug(TAG, "filePath-----content------>" + filePath);
        } else if (FILE_SCHEME.equals(uri.getScheme())) {
            filePath = uri.getPath();
            LogKit.debug(TAG, "filePath-----file------>" + filePath);
        }
        LogKit.debug(TAG, "filePath-----last------>" + filePath);
        return filePath;
    }
    
    /**
     * uri 路径是否存在
     */
    public final boolean isContentUriExists(@Nullable Context context, @Nullable Uri uri) {
        // Without a context the uri cannot be opened, so it counts as missing.
        if (context == null) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        AssetFileDescriptor descriptor;
        try {
            // Existence is judged by whether a read-only descriptor can be opened; a null result
            // or FileNotFoundException means missing.
            descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
            if (descriptor == null) {
                return false;
            }
        } catch (FileNotFoundException e) {
            return false;
        }
        try {
            // The descriptor is only a probe and is closed at once. A close failure is only
            // logged, because the successful open already shows the uri exists.
            descriptor.close();
        } catch (IOException e) {
            LogKit.error(TAG, "isContentUriExists---->" + e.getMessage());
        }
        return true;
    }
    
    public final boolean isDownloadsDocument(Uri uri) {
        // Compares the authority exactly; a uri with no authority does not match.
        return DOWNLOADS_AUTHORITY.equals(uri.getAuthority());
    }
    
    public final boolean isExternalStorageDocument(Uri uri) {
        return EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority());
    }
    
    public final boolean isMediaDocument(Uri uri) {
        return MEDIA_AUTHORITY.equals(uri.getAuthority());
    }
    
    public final boolean isContentUri(Uri uri) {
        // A null uri is treated as not being a content uri.
        return uri != null && CONTENT_SCHEME.equals(uri.getScheme());
    }
    
    /**
     * Classifies the uri as one of the TYPE_ constants.
     */
    @JvmStatic()
    public static final int getUriType(@NotNull Uri uri) {
        if (INSTANCE.isDownloadsDocument(uri)) {
            return TYPE_DOWNLOADS;
        }
        if (INSTANCE.isExternalStorageDocument(uri)) {
            return TYPE_EXTERNAL_STORAGE;
        }
        if (INSTANCE.isMediaDocument(uri)) {
            return TYPE_MEDIA_DOCUMENT;
        }
        if (isMediaExternalUri(uri)) {
            return TYPE_MEDIA_EXTERNAL;
        }
        return TYPE_OTHER;
    }
    
    /**
     * check if the Uri is document uri, a uri from file manager
     */
    @JvmStatic()
    public static final boolean isDocumentUri(@NotNull Context context, @NotNull Uri uri) {
        // Hands the check to the platform's DocumentsContract.
        return DocumentsContract.isDocumentUri(context, uri);
    }
    
    /**
     * is uri the storage directory of sd card.
     */
    public final boolean isPrimaryTreeUri(@NotNull Uri uri) {
        if (isExternalStorageDocument(uri)) {
            try {
                // Reads the tree document id; any exception on the way is caught below and
                // reported as false.
                String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
                String[] split = StringsKt.split(treeDocumentId, new String[]{":"}, false, 0)
                        .toArray(new String[0]);
                String docString;
                if (split.length != 0) {
                    docString = split[0];
                } else {
                    docString = null;
                }
                if (TextUtils.isEmpty(docString)) {
                    return false;
                }
                // True only for the bare volume "primary" (any case); "primary:Music" splits into
                // two parts and returns false.
                return PRIMARY_VOLUME.equals(docString.toLowerCase()) && split.length <= 1;
            } catch (Exception e) {
                LogKit.debug(TAG, "isPrimaryUri---------->" + e.getMessage());
                return false;
            }
        }
        return false;
    }
    
    /**
     * is uri the external storage root path of media file.
     */
    @JvmStatic()
    public static final boolean isMediaExternalUri(Uri uri) {
        // Tests the uri by a plain prefix on its string form rather than by authority.
        String uriString = UriCompat.toSafeString(uri);
        return uriString.startsWith("content://media/external/");
    }
    
    /**
     * get string data column from MediaStore.Media.Data or MediaStore.Images.Media.DATA...
     */
    @JvmStatic()
    @Nullable
    public static final String getDataColumn(@NotNull Context context, @NotNull Uri uri,
            @Nullable String selection, @Nullable String[] selectionArgs) {
        String result = null;
        Cursor cursor = null;
        try {
            // Only _data is requested. selection and selectionArgs may both be null, which matches
            // the query to the whole uri.
            cursor = context.getContentResolver().query(uri, new String[]{DATA_COLUMN}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Reads only the first row; an empty cursor leaves the result null.
                result = cursor.getString(cursor.getColumnIndex(DATA_COLUMN));
            }
        } catch (Exception e) {
            // Query failures are logged and give a null result, not an exception.
            LogKit.debug(TAG, e.getMessage());
        } finally {
            // The cursor is closed in finally so that it is released on both the success and the
            // failure paths.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
    
    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private DocumentFileUtil() {
        super();
    }
}
