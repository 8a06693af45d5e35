/*
 * Pairs an optional Annex with an optional MediaFile; both start null and change only through the
 * setters, so each getter's result needs a null check.
 */
package com.oplus.logkit.dependence.model;

import org.jetbrains.annotations.Nullable;

public final class AnnexMediaFile {

    @Nullable
    private Annex mAnnex;
    @Nullable
    private MediaFile mMediaFile;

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

    public final void setMMediaFile(@Nullable MediaFile mediaFile) {
        this.mMediaFile = mediaFile;
    }
}
