/*
 * Holds one scene entry of a configuration tree: Gson fills the fields from JSON keys, and the
 * class also flattens itself into an Android Parcel and rebuilds from one. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order, because a Parcel
 * carries no field names. Nullable Booleans and Ints are written as a presence flag followed by
 * the value. The children list nests whole ScenesConfig objects, so both writing and reading
 * recurse down the tree.
 */
package com.oplus.logkit.dependence.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import config.ConfigItem

data class ScenesConfig(
    @SerializedName("id")
    var mId: String = "",
    @SerializedName("nameRes")
    var mNameRes: String = "",
    @SerializedName("iconRes")
    var mIconRes: String? = "",
    @SerializedName("iconDevRes")
    var mIconDevRes: String? = null,
    @SerializedName("level")
    var mLevel: Int = 0,
    @SerializedName("isSupportScreenRecord")
    var mIsSupportScreenRecord: Boolean? = null,
    @SerializedName("problematicApp")
    var mProblematicApp: Boolean? = null,
    @SerializedName("father")
    var mFather: String? = null,
    @SerializedName("type")
    var mType: String? = null,
    @SerializedName("abandonedType")
    var mAbandonedType: String? = null,
    @SerializedName("children")
    var mChildren: ArrayList<ScenesConfig>? = null,
    @SerializedName("subTitle")
    var mSubTitle: String? = "",
    @SerializedName("settingsMode")
    var mSettingsMode: Int = -1,
    @SerializedName("scenesDetailFault")
    var mScenesDetailFault: String? = null,
    @SerializedName("childrenNames")
    var mChildrenNames: ArrayList<String>? = null,
    @SerializedName("namePinYin")
    var mNamePinYin: String? = null,
    @SerializedName("namePinYinHeadChar")
    var mNamePinYinHeadChar: String? = null,
    @SerializedName("abandoned")
    var mAbandoned: Boolean = false,
    @SerializedName("feature")
    var mFeature: String? = null,
    @SerializedName("priority")
    var mPriority: Int? = null,
    @SerializedName("problemScenes")
    var mProblemScenes: Boolean? = null,
    @SerializedName("problemScenesList")
    var mProblemScenesList: ArrayList<String>? = null
) : Parcelable, ConfigItem {

    // Any field added, removed or reordered here must be changed in the same position in
    // createFromParcel, or every later read shifts and yields wrong values.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mId)
        out.writeString(mNameRes)
        out.writeString(mIconRes)
        out.writeString(mIconDevRes)
        out.writeInt(mLevel)
        // A flag of 0 means null and nothing else follows. Otherwise 1 precedes the value as 1 or
        // 0. For example, false writes 1 then 0, while null writes only 0.
        if (mIsSupportScreenRecord == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (mIsSupportScreenRecord!!) 1 else 0)
        }
        if (mProblematicApp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (mProblematicApp!!) 1 else 0)
        }
        out.writeString(mFather)
        out.writeString(mType)
        out.writeString(mAbandonedType)
        // Each child is written inline through writeToParcel, with no per-item marker. The reader
        // therefore relies on the count written just before the children and calls
        // createFromParcel directly for each one.
        if (mChildren == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mChildren!!.size)
            mChildren!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(mSubTitle)
        out.writeInt(mSettingsMode)
        out.writeString(mScenesDetailFault)
        // A null list is written as a length of -1, which createStringArrayList turns back into
        // null. This keeps null distinct from an empty list.
        out.writeStringList(mChildrenNames)
        out.writeString(mNamePinYin)
        out.writeString(mNamePinYinHeadChar)
        out.writeInt(if (mAbandoned) 1 else 0)
        out.writeString(mFeature)
        // mPriority uses the same flag-then-value layout as the Booleans, so a null priority is
        // not confused with 0.
        if (mPriority == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mPriority!!)
        }
        if (mProblemScenes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (mProblemScenes!!) 1 else 0)
        }
        out.writeStringList(mProblemScenesList)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ScenesConfig> {
        /**
         * Kotlin evaluates constructor arguments left to right, so these reads follow the write
         * order. Each conditional argument reads its flag first and then reads the value only when
         * the flag is 1. The first two strings are asserted non-null, matching the non-null mId
         * and mNameRes that are always written.
         */
        override fun createFromParcel(parcel: Parcel): ScenesConfig = ScenesConfig(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<ScenesConfig>().apply {
                // Reads the child count written before the list, then rebuilds each child in turn
                // through the same creator, which handles grandchildren recursively.
                repeat(parcel.readInt()) {
                    add(CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            parcel.createStringArrayList()
        )

        /**
         * Creates a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ScenesConfig?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a plain static field because the Android framework looks up CREATOR on
         * Parcelable classes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ScenesConfig> = Creator()
    }
}
