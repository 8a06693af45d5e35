/*
 * Turns one attachment uri into an Annex. query() reads a file uri straight from disk, and any
 * other uri through the content resolver's first row. build() then derives the extension, display
 * type, readable size and file category from the name and the mime type. Every failure gives null,
 * which getResultList turns into an empty list.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import com.oplus.logkit.dependence.model.Annex;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads what an attachment uri points at (name, size, mime type and, for media store items, the
 * file path) into an Annex. The query runs on the calling thread: run it off the main thread.
 */
public final class AnnexQuery {
    private final Context context;
    private final Uri uri;

    public AnnexQuery(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * One Annex for the uri, or an empty list when the uri cannot be read.
     */
    public ArrayList<Annex> getResultList() {
        ArrayList<Annex> result = new ArrayList<>();
        Annex annex = query();
        if (annex != null) {
            result.add(annex);
        }
        return result;
    }

    private Annex query() {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file uri has no mime type here, so build derives it from the extension.
            File file = new File(uri.getPath());
            if (!file.exists()) {
                return null;
            }
            return build(file.getName(), file.length(), file.getAbsolutePath(), null);
        }
        ContentResolver resolver = context.getContentResolver();
        // The mime type is taken from the resolver before the query; a null type is also derived
        // from the extension later.
        String mimeType = resolver.getType(uri);
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String name = getString(cursor, OpenableColumns.DISPLAY_NAME);
            long size = getLong(cursor, OpenableColumns.SIZE);
            // The media store DATA column may be absent; the path is then null and stored as an
            // empty string.
            String path = getString(cursor, MediaStore.MediaColumns.DATA);
            // A null name becomes "", so the extension is empty and the mime type stays unknown
            // unless the resolver gave one.
            return build(name == null ? "" : name, size, path, mimeType);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Annex build(String name, long size, String path, String mimeType) {
        // Example: "Report.Final.PNG" gives extension "PNG", looked up as "png", whose mime type
        // "image/png" makes the annex an IMAGE with type "PNG".
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1) : "";
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        }
        Annex annex = new Annex();
        annex.setUri(uri.toString());
        annex.setPath(path == null ? "" : path);
        annex.setName(name);
        annex.setType(extension.toUpperCase(Locale.getDefault()));
        annex.setSize(size);
        // The size is formatted for display with the context's locale, in units such as kB or MB.
        annex.setSizeString(Formatter.formatFileSize(context, size));
        annex.setFileType(fileTypeOf(mimeType));
        return annex;
    }

    /**
     * Only the top-level part of the mime type counts: "video/mp4" gives VIDEO, "application/pdf"
     * and null give OTHER_FILE.
     */
    private static int fileTypeOf(String mimeType) {
        if (mimeType == null) {
            return Annex.FileType.codeOf(Annex.FileType.OTHER_FILE);
        }
        if (mimeType.startsWith("image/")) {
            return Annex.FileType.codeOf(Annex.FileType.IMAGE);
        }
        if (mimeType.startsWith("video/")) {
            return Annex.FileType.codeOf(Annex.FileType.VIDEO);
        }
        if (mimeType.startsWith("audio/")) {
            return Annex.FileType.codeOf(Annex.FileType.AUDIO);
        }
        return Annex.FileType.codeOf(Annex.FileType.OTHER_FILE);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column (index -1) or a null value gives null.
        return index >= 0 && !cursor.isNull(index) ? cursor.getString(index) : null;
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column or a null value gives 0, so an unknown size shows as zero.
        return index >= 0 && !cursor.isNull(index) ? cursor.getLong(index) : 0L;
    }
}
