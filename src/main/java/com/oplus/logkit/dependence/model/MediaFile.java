/*
 * A serializable bean for one picked media item, written to and read from JSON text. parse is the
 * only way text comes back, and it refuses text without a duration key, so other beans kept in the
 * same places are not read as a MediaFile. getMime derives a MIME type from the name first and
 * falls back on the duration.
 */
package com.oplus.logkit.dependence.model;

import java.io.Serializable;

import app.util.GsonUtil;

/**
 * One picked picture or video: its content uri, file path, display name, size in bytes and
 * duration in milliseconds (a positive duration marks a video, zero or less a still image).
 * Strings default to "" like Annex; the bean is stored as JSON in drafts and saved state.
 */
public class MediaFile implements Serializable {
    private String uri = "";
    private String path = "";
    private String name = "";
    private long size;
    private long duration;

    /**
     * An item built this way has "" for its strings and 0 for size and duration.
     */
    public MediaFile() {
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Returns null when the text has no "duration" key (an Annex is stored with "fileType"
     * instead), when jsonStr is null or when parsing throws. Callers must null-check.
     */
    public static MediaFile parse(String jsonStr) {
        try {
            // This is a plain text search for the exact sequence "duration": with no space before
            // the colon. Text written as "duration" : 5 fails the search and also returns null.
            if (!jsonStr.contains("\"duration\":")) {
                return null;
            }
            // Any exception thrown while the text is converted is caught below, so malformed text
            // also ends as null.
            return GsonUtil.INSTANCE.fromJsonClass(jsonStr, MediaFile.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The MIME type: from the name's extension, else "video/*" for a positive duration, "image/*" otherwise. */
    public String getMime() {
        // The extension wins over the duration: a name with a recognized image extension gives an
        // image type even when duration is positive.
        String guessed = java.net.URLConnection.guessContentTypeFromName(name);
        if (guessed != null) {
            return guessed;
        }
        return duration > 0 ? "video/*" : "image/*";
    }

    @Override
    public String toString() {
        return "MediaFile{uri='" + this.uri + "', path='" + this.path + "', name='" + this.name + "', size=" + this.size + ", duration=" + this.duration + "}";
    }
}
