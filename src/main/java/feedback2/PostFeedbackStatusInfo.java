/*
 * Carries the status of a feedback entry (an id, a type and a schedule), all nullable and mapped
 * by Gson from feedbackId, feedbackType and feedbackSchedule. The no-argument form passes mask 7,
 * so all three fields start null. Every path ends in the three-argument constructor, which
 * performs no null checks. equals, hashCode and toString cover all three fields, componentN
 * returns them in constructor order, and copy or copy$default return new instances while setters
 * mutate in place.
 */
package feedback2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PostFeedbackStatusInfo {
    @SerializedName("feedbackId")
    public @Nullable String mFeedbackId;
    @Nullable
    @SerializedName("feedbackType")
    public Integer mFeedbackType;
    @Nullable
    @SerializedName("feedbackSchedule")
    public Integer mFeedbackSchedule;

    public PostFeedbackStatusInfo() {
        this(null, null, null, 7, null);
    }

    public PostFeedbackStatusInfo(@Nullable String feedbackId, @Nullable Integer feedbackType, @Nullable Integer feedbackSchedule) {
        this.mFeedbackId = feedbackId;
        this.mFeedbackType = feedbackType;
        this.mFeedbackSchedule = feedbackSchedule;
    }

    // Bits in mask select which arguments take their default value.
    public /* synthetic */ PostFeedbackStatusInfo(String feedbackId, Integer feedbackType, Integer feedbackSchedule, int mask, DefaultConstructorMarker marker) {
        // Bit 1 clears the id, bit 2 the type and bit 4 the schedule; every default is null.
        this((mask & 1) != 0 ? null : feedbackId, (mask & 2) != 0 ? null : feedbackType, (mask & 4) != 0 ? null : feedbackSchedule);
    }

    public static /* synthetic */ PostFeedbackStatusInfo copy$default(PostFeedbackStatusInfo info, String feedbackId, Integer feedbackType, Integer feedbackSchedule, int mask, Object ignored) {
        // A set bit keeps the receiver's field; mask 6 with id "b" copies the type and schedule
        // but takes the new id.
        if ((mask & 1) != 0) {
            feedbackId = info.mFeedbackId;
        }
        if ((mask & 2) != 0) {
            feedbackType = info.mFeedbackType;
        }
        if ((mask & 4) != 0) {
            feedbackSchedule = info.mFeedbackSchedule;
        }
        return info.copy(feedbackId, feedbackType, feedbackSchedule);
    }

    public final @Nullable String component1() {
        return this.mFeedbackId;
    }

    public final @Nullable Integer component2() {
        return this.mFeedbackType;
    }

    public final @Nullable Integer component3() {
        return this.mFeedbackSchedule;
    }

    /**
     * Takes the fields in the same order as component1 through component3: id, type, schedule.
     */
    public final @NotNull PostFeedbackStatusInfo copy(@Nullable String feedbackId, @Nullable Integer feedbackType, @Nullable Integer feedbackSchedule) {
        return new PostFeedbackStatusInfo(feedbackId, feedbackType, feedbackSchedule);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PostFeedbackStatusInfo)) {
            return false;
        }
        PostFeedbackStatusInfo postFeedbackStatusInfo = (PostFeedbackStatusInfo) other;
        // Comparisons go through Intrinsics.areEqual, so a null id matches only a null id, and
        // boxed Integers compare by value rather than by reference.
        if (!Intrinsics.areEqual(this.mFeedbackId, postFeedbackStatusInfo.mFeedbackId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mFeedbackType, postFeedbackStatusInfo.mFeedbackType)) {
            return false;
        }
        return Intrinsics.areEqual(this.mFeedbackSchedule, postFeedbackStatusInfo.mFeedbackSchedule);
    }

    public final @Nullable String getFeedbackId() {
        return this.mFeedbackId;
    }

    public final @Nullable Integer getFeedbackSchedule() {
        return this.mFeedbackSchedule;
    }

    public final @Nullable Integer getFeedbackType() {
        return this.mFeedbackType;
    }

    @Override
    public int hashCode() {
        String feedbackId = this.mFeedbackId;
        // Null fields contribute 0; id null, type 1 and schedule 2 give ((0*31)+1)*31 + 2 = 33.
        int hashCode = (feedbackId == null ? 0 : feedbackId.hashCode()) * 31;
        Integer feedbackType = this.mFeedbackType;
        int hashCode2 = (hashCode + (feedbackType == null ? 0 : feedbackType.hashCode())) * 31;
        Integer feedbackSchedule = this.mFeedbackSchedule;
        return hashCode2 + (feedbackSchedule != null ? feedbackSchedule.hashCode() : 0);
    }

    public final void setFeedbackId(@Nullable String feedbackId) {
        this.mFeedbackId = feedbackId;
    }

    public final void setFeedbackSchedule(@Nullable Integer feedbackSchedule) {
        this.mFeedbackSchedule = feedbackSchedule;
    }

    public final void setFeedbackType(@Nullable Integer feedbackType) {
        this.mFeedbackType = feedbackType;
    }

    @Override
    @NotNull
    public String toString() {
        String feedbackId = this.mFeedbackId;
        Integer feedbackType = this.mFeedbackType;
        Integer feedbackSchedule = this.mFeedbackSchedule;
        // Reads each field once into a local before concatenating, and prints null for absent
        // values.
        return "PostFeedbackStatusInfo(mFeedbackId=" + feedbackId + ", mFeedbackType=" + feedbackType + ", mFeedbackSchedule=" + feedbackSchedule + ")";
    }
}
