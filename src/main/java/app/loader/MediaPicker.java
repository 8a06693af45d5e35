/*
 * Reads a picked uri through the content resolver into a MediaFile on whatever thread runs it.
 * run() queries the name and size, adds a duration for video mime types through readDuration, and
 * reports exactly one outcome to the listener: loaded, or an error carrying the uri.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.oplus.logkit.dependence.model.MediaFile;

/**
 * Background task: reads a picked picture or video (name, size, and for a video its duration)
 * into a MediaFile for the listener. An unreadable uri goes to onMediaLoadError, where the caller
 * copies its bytes instead.
 */
public class MediaPicker implements Runnable {
    public interface MediaPickListener {
        void onMediaLoaded(MediaFile mediaFile);

        void onMediaLoadError(Uri uri, String msg);
    }

    private final Context context;
    private final MediaPickListener listener;
    private final Uri uri;

    public MediaPicker(Context context, MediaPickListener listener, Uri uri) {
        this.context = context;
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public void run() {
        // Without a listener nothing is queried at all.
        if (listener == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        MediaFile mediaFile = new MediaFile();
        // The uri is stored first, so a file with no name or size still points at its source.
        mediaFile.setUri(uri.toString());
        // try-with-resources closes the cursor on every path, including the early error return.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                listener.onMediaLoadError(uri, "query media information by uri error");
                return;
            }
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            // A missing column (index -1) or a null value leaves the MediaFile's own value in
            // place.
            if (nameIndex >= 0 && !cursor.isNull(nameIndex)) {
                mediaFile.setName(cursor.getString(nameIndex));
            }
            if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                mediaFile.setSize(cursor.getLong(sizeIndex));
            }
        } catch (RuntimeException e) {
            listener.onMediaLoadError(uri, "query media error: " + e.getMessage());
            return;
        }
        // The mime type comes from the resolver, not from the name; a null type skips the
        // duration.
        String mimeType = resolver.getType(uri);
        if (mimeType != null && mimeType.startsWith("video/")) {
            mediaFile.setDuration(readDuration());
        }
        listener.onMediaLoaded(mediaFile);
    }

    /**
     * Returns the duration string parsed as a long, example "12345" gives 12345. A missing value,
     * a parse failure or an unreadable source gives 0, so the video still loads.
     */
    private long readDuration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0L : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                // Release is always tried, and a failure while releasing is ignored so it cannot
                // mask the result.
                retriever.release();
            } catch (Exception ignored) {
                // released or never opened
            }
        }
    }
}
