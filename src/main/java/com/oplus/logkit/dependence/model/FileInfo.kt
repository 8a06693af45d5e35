/*
 * Describes one attachment file for Gson mapping and Parcel transport: its name, key, type and
 * upload-state codes, extra content, local path and URI, and size. The parcel layout writes
 * strings directly and puts each nullable Int behind a 0/1 presence flag, and CREATOR reads the
 * same sequence back. FeedbackSchedule embeds these records inline in its own parcel.
 */
package com.oplus.logkit.dependence.model

import android.os.Parcel
import android.os.Parcelable
import base.LogModel
import com.google.gson.annotations.SerializedName

data class FileInfo(
    @SerializedName("fileName")
    var mFileName: String? = null,
    @SerializedName("fileKey")
    var mFileKey: String? = null,
    @SerializedName("fileType")
    var mFileType: Int? = null,
    @SerializedName("extendContent")
    var mExtendContent: String = "",
    @SerializedName("uploadState")
    var mUploadState: Int? = null,
    @SerializedName("localPath")
    var mLocalPath: String = "",
    @SerializedName("localUri")
    var mLocalUri: String = "",
    @SerializedName("fileSize")
    var mFileSize: Long = 0L
) :
    Parcelable, LogModel {
    enum class FileType(val type: Int) {
        IMAGE(0), VIDEO(1), FILE(2), OTHER(3), LOG(4)
    }

    enum class UpLoadStatus(val status: Int) {
        NOT_SUBMIT(0), SUBMITTED(1)
    }

    override fun describeContents() = 0

    /**
     * Only the name and size appear, so logging an instance leaves out the key, paths and URI.
     */
    override fun toString(): String {
        return "fileName=$mFileName, fileSize=$mFileSize"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mFileName)
        out.writeString(mFileKey)
        if (mFileType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mFileType!!)
        }
        // mExtendContent, mLocalPath and mLocalUri are non-nullable, so they are written without a
        // flag and read back with !!.
        out.writeString(mExtendContent)
        if (mUploadState == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mUploadState!!)
        }
        out.writeString(mLocalPath)
        out.writeString(mLocalUri)
        out.writeLong(mFileSize)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileInfo> {
            override fun createFromParcel(inp: Parcel): FileInfo {
                // Kotlin evaluates arguments left to right, so this list must follow
                // writeToParcel's order exactly; for example, a null mFileType consumes one int
                // and a set one consumes two.
                return FileInfo(
                    inp.readString(),
                    inp.readString(),
                    if (inp.readInt() == 0) null else inp.readInt(),
                    inp.readString()!!,
                    if (inp.readInt() == 0) null else inp.readInt(),
                    inp.readString()!!,
                    inp.readString()!!,
                    inp.readLong()
                )
            }

            override fun newArray(size: Int): Array<FileInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
