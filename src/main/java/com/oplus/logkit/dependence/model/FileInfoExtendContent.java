/*
 * Bundles an optional Annex, MediaFile and LogInfo into one LogServiceParam value, filled either
 * at construction or piece by piece through the setters.
 */
package com.oplus.logkit.dependence.model;

import com.oplus.logkit.dependence.corelog.LogInfo;

import org.jetbrains.annotations.Nullable;

import app.logkit.service.LogServiceParam;

public final class FileInfoExtendContent implements LogServiceParam {

    @Nullable
    private Annex mAnnex;
    @Nullable
    private MediaFile mMediaFile;
    @Nullable
    private LogInfo mLogInfo;

    /**
     * Stores the arguments as given; any of them may be null.
     */
    public FileInfoExtendContent(@Nullable Annex annex, @Nullable MediaFile mediaFile, @Nullable LogInfo logInfo) {
        mAnnex = annex;
        mMediaFile = mediaFile;
        mLogInfo = logInfo;
    }

    /**
     * Leaves all three parts null, so every getter returns null until the matching setter runs.
     */
    public FileInfoExtendContent() {
        this(null, null, null);
    }

    @Nullable
    public final Annex getMAnnex() {
        return mAnnex;
    }

    public final void setMAnnex(@Nullable Annex annex) {
        this.mAnnex = annex;
    }

    @Nullable
    public final MediaFile getMMediaFile() {
        return mMediaFile;
    }

    public final void setMMediaFile(@Nullable MediaFile mMediaFile) {
        this.mMediaFile = mMediaFile;
    }

    @Nullable
    public final LogInfo getMLogInfo() {
        return mLogInfo;
    }

    public final void setMLogInfo(@Nullable LogInfo logInfo) {
        this.mLogInfo = logInfo;
    }

}
