/*
 * Holds one schedule entry (a timestamp, a description, three nullable integer codes and an
 * optional list of FileInfo attachments) for Gson mapping and Android Parcel transport.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order. Each
 * nullable value is preceded by a 0/1 presence flag, and attachments are written inline by
 * FileInfo's own parcel code.
 */
package com.oplus.logkit.dependence.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeedbackSchedule(
    @SerializedName("time")
    var mTime: Long = System.currentTimeMillis(),
    @SerializedName("description")
    var mDescription: String = "",
    @SerializedName("owner")
    var mOwner: Int? = null,
    @SerializedName("feedbackSchedule")
    var mFeedbackSchedule: Int? = null,
    @SerializedName("isAttachment")
    var mIsAttachment: Int? = null,
    @SerializedName("attachment")
    var mAttachment: ArrayList<FileInfo>? = ArrayList()
) : Parcelable {
    enum class IsAttachment(val type: Int) {
        FORBID(0), ALLOW(1), UNRELATED(2)
    }

    enum class Owner(val type: Int) {
        PERSON(0), ENGINEER(1), AUTO(2)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(mTime)
        out.writeString(mDescription)
        // Nullable Int fields use a presence flag: null writes only 0, while a value such as
        // mOwner = 1 writes 1 then 1, so the reader consumes one or two ints.
        if (mOwner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mOwner!!)
        }
        if (mFeedbackSchedule == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mFeedbackSchedule!!)
        }
        if (mIsAttachment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mIsAttachment!!)
        }

        // A null list writes 0. Otherwise it writes 1, the count, then each FileInfo inline with
        // no per-item flag, so an empty list writes 1 then 0.
        if (mAttachment == null) {
            out.writeInt(0)
        } else {
            val size = mAttachment!!.size
            out.writeInt(1)
            out.writeInt(size)
            for (fileInfo in mAttachment!!) {
                fileInfo.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedbackSchedule> {
            override fun createFromParcel(inp: Parcel): FeedbackSchedule {
                val time = inp.readLong()
                val desc = inp.readString()
                // The first readInt is the presence flag, and the second, read only when the flag
                // is nonzero, is the value.
                val owner = if (inp.readInt() == 0) null else inp.readInt()
                val feedback = if (inp.readInt() == 0) null else inp.readInt()
                val isAttach = if (inp.readInt() == 0) null else inp.readInt()
                var attachment: ArrayList<FileInfo>? = null
                if (inp.readInt() != 0) {
                    var length = inp.readInt()
                    attachment = ArrayList(length)
                    // Reads exactly the written count of FileInfo records; a count of 0 leaves an
                    // empty, non-null list.
                    while (length != 0) {
                        attachment.add(FileInfo.CREATOR.createFromParcel(inp))
                        length--
                    }
                }
                // desc!! relies on mDescription being non-nullable, so a string was always written
                // for it.
                return FeedbackSchedule(time, desc!!, owner, feedback, isAttach, attachment)
            }

            override fun newArray(size: Int): Array<FeedbackSchedule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
