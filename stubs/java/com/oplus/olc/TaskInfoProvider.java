// Stands for the device log-core's task content provider (authority com.oplus.olc.TaskInfoProvider):
// serves the log-core service stand-in's tasks as rows with one "content" column holding JSON,
// in the tables task_info, uploading_info, packing_info and packing_compressing_list, and tells
// the resolver when they change. It is read-only.
package com.oplus.olc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.oplus.olc.coreservice.OlcCoreService;

import java.util.List;

public class TaskInfoProvider extends ContentProvider {
    public static final String AUTHORITY = "com.oplus.olc.TaskInfoProvider";
    public static final String[] TABLES = {"task_info", "uploading_info", "packing_info", "packing_compressing_list"};
    public static final String CONTENT = "content";

    private static volatile TaskInfoProvider sCreated;

    /** Tells the resolver every table has changed; nothing to tell before the provider is created. */
    public static void notifyChanged() {
        TaskInfoProvider provider = sCreated;
        Context context = provider != null ? provider.getContext() : null;
        if (context == null) {
            return;
        }
        for (String table : TABLES) {
            context.getContentResolver().notifyChange(Uri.parse("content://" + AUTHORITY + "/" + table), null);
        }
    }

    @Override
    public boolean onCreate() {
        sCreated = this;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {CONTENT});
        OlcCoreService service = OlcCoreService.current();
        List<String> segments = uri.getPathSegments();
        if (service == null || segments.isEmpty()) {
            return cursor;
        }
        // The app's packing_compressing_list address carries a trailing space.
        switch (segments.get(0).trim()) {
            case "task_info":
                for (String row : service.taskInfoRows()) {
                    cursor.addRow(new Object[] {row});
                }
                break;
            case "uploading_info":
                addRow(cursor, service.uploadingInfoRow());
                break;
            case "packing_info":
                addRow(cursor, service.packingInfoRow());
                break;
            case "packing_compressing_list":
                addRow(cursor, service.packingListRow());
                break;
            default:
                return null;
        }
        return cursor;
    }

    private static void addRow(MatrixCursor cursor, String content) {
        if (content != null) {
            cursor.addRow(new Object[] {content});
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
