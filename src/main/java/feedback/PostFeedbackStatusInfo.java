/*
 * Gson-mapped status record for a posted feedback item, holding an id, type and schedule under the
 * JSON keys feedbackId, feedbackType and feedbackSchedule. Its constructors, copy, equals,
 * hashCode and toString follow the Kotlin data-class pattern. An int mask picks which arguments
 * fall back to defaults, and copyDefault fills masked arguments from an existing instance before
 * calling copy. The getX and getMX getters return the same fields, and the setters change them in
 * place.
 */
package feedback;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PostFeedbackStatusInfo {
    @SerializedName("feedbackId")
    public String mFeedbackId;
    @SerializedName("feedbackType")
    public Integer mFeedbackType;
    @SerializedName("feedbackSchedule")
    public Integer mFeedbackSchedule;

    public PostFeedbackStatusInfo(){
        // Mask 7 sets bits 1, 2 and 4, so all three fields start as null.
        this(null, null, null, 7, null);
    }
    public PostFeedbackStatusInfo(String mFeedbackId, Integer mFeedbackType, Integer mFeedbackSchedule) {
        this.mFeedbackId = mFeedbackId;
        this.mFeedbackType = mFeedbackType;
        this.mFeedbackSchedule = mFeedbackSchedule;
    }

    /**
     * Bit 1 nulls the id, bit 2 the type and bit 4 the schedule, and the marker argument is
     * ignored.
     */
    public PostFeedbackStatusInfo(String mFeedbackId, Integer mFeedbackType, Integer mFeedbackSchedule, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : mFeedbackId, (i & 2) != 0 ? null : mFeedbackType, (i & 4) != 0 ? null : mFeedbackSchedule);
    }

    /**
     * A set bit keeps the original's field, so mask 5 (bits 1 and 4) takes the id and schedule
     * from the original and only the type from the arguments. obj is unused.
     */
    public static PostFeedbackStatusInfo copyDefault(PostFeedbackStatusInfo postFeedbackStatusInfo, String feedbackId, Integer feedbackType, Integer feedbackSchedule, int i, Object obj) {
        if ((i & 1) != 0) {
            feedbackId = postFeedbackStatusInfo.mFeedbackId;
        }
        if ((i & 2) != 0) {
            feedbackType = postFeedbackStatusInfo.mFeedbackType;
        }
        if ((i & 4) != 0) {
            feedbackSchedule = postFeedbackStatusInfo.mFeedbackSchedule;
        }
        return postFeedbackStatusInfo.copy(feedbackId, feedbackType, feedbackSchedule);
    }

    public final String getFeedbackId() {
        return this.mFeedbackId;
    }

    public final Integer getFeedbackType() {
        return this.mFeedbackType;
    }

    public final Integer getFeedbackSchedule() {
        return this.mFeedbackSchedule;
    }

    public final PostFeedbackStatusInfo copy(String feedbackId, Integer mFeedbackType, Integer mFeedbackSchedule) {
        return new PostFeedbackStatusInfo(feedbackId, mFeedbackType, mFeedbackSchedule);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PostFeedbackStatusInfo)) {
            return false;
        }
        PostFeedbackStatusInfo postFeedbackStatusInfo = (PostFeedbackStatusInfo) other;
        // Fields compare null-aware, so two instances with all-null fields are equal.
        if (!Intrinsics.areEqual(this.mFeedbackId, postFeedbackStatusInfo.mFeedbackId) || !Intrinsics.areEqual(this.mFeedbackType, postFeedbackStatusInfo.mFeedbackType) || !Intrinsics.areEqual(this.mFeedbackSchedule, postFeedbackStatusInfo.mFeedbackSchedule)) {
            return false;
        }
        return true;
    }

    public final String getMFeedbackId() {
        return this.mFeedbackId;
    }

    public final Integer getMFeedbackSchedule() {
        return this.mFeedbackSchedule;
    }

    public final Integer getMFeedbackType() {
        return this.mFeedbackType;
    }

    @Override
    public int hashCode() {
        String feedbackId = this.mFeedbackId;
        // Null fields count as 0 and each step multiplies by 31, so id null, type 2 and schedule 3
        // give (0 × 31 + 2) × 31 + 3 = 65.
        int idHash = (feedbackId == null ? 0 : feedbackId.hashCode()) * 31;
        Integer feedbackType = this.mFeedbackType;
        int typeHash = (idHash + (feedbackType == null ? 0 : feedbackType.hashCode())) * 31;
        Integer feedbackSchedule = this.mFeedbackSchedule;
        return typeHash + (feedbackSchedule != null ? feedbackSchedule.hashCode() : 0);
    }

    /**
     * Fields are mutable, so changing one after the object sits in a hash set or map changes its
     * hashCode.
     */
    public final void setFeedbackId(String feedbackId) {
        this.mFeedbackId = feedbackId;
    }

    public final void setFeedbackSchedule(Integer feedbackSchedule) {
        this.mFeedbackSchedule = feedbackSchedule;
    }

    public final void setFeedbackType(Integer feedbackType) {
        this.mFeedbackType = feedbackType;
    }

    @Override
    public String toString() {
        String feedbackId = this.mFeedbackId;
        Integer feedbackType = this.mFeedbackType;
        Integer feedbackSchedule = this.mFeedbackSchedule;
        return "PostFeedbackStatusInfo(mFeedbackId=" + feedbackId + ", mFeedbackType=" + feedbackType + ", mFeedbackSchedule=" + feedbackSchedule + ")";
    }
}
