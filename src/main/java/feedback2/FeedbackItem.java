/*
 * Describes one feedback entry as exchanged through Gson, keyed by feedbackId, feedbackType,
 * isRead, userType and feedbackSchedule. The no-argument form passes mask 31, setting all five
 * bits, so the masked constructor supplies the defaults. The user type comes from
 * TaskForm.UserType.NORMAL, the feedback type from TaskForm.FeedbackType.FEEDBACK and the read
 * flag from FeedbackConstants.ReadStatus.NOT_READ; the id and schedule default to null. Getters
 * and setters are plain field access, and no equality or hashing is defined.
 */
package feedback2;

import com.google.gson.annotations.SerializedName;
import com.oplus.logkit.dependence.model.TaskForm;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class FeedbackItem {
    @SerializedName("feedbackId")
    public @Nullable String feedbackId;
    @SerializedName("feedbackType")
    public int feedbackType;
    @SerializedName("isRead")
    public int isRead;
    @SerializedName("userType")
    public @Nullable Integer userType;
    @Nullable
    @SerializedName("feedbackSchedule")
    public Integer feedbackSchedule;

    public FeedbackItem() {
        // The zeros passed for feedbackType and isRead never take effect, because bits 4 and 8 of
        // mask 31 replace them with the enum-derived defaults.
        this(null, null, 0, 0, null, 31, null);
    }

    /**
     * Parameter order puts userType first, unlike the field order. userType and feedbackSchedule
     * stay boxed so that null can mean absent.
     */
    public FeedbackItem(@Nullable Integer userType, @Nullable String feedbackId, int feedbackType, int isRead, @Nullable Integer feedbackSchedule) {
        this.userType = userType;
        this.feedbackId = feedbackId;
        this.feedbackType = feedbackType;
        this.isRead = isRead;
        this.feedbackSchedule = feedbackSchedule;
    }

    // Bits in mask select which arguments take their default value.
    public /* synthetic */ FeedbackItem(Integer userType, String feedbackId, int feedbackType, int isRead, Integer feedbackSchedule, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Integer.valueOf(TaskForm.UserType.NORMAL.getType()) : userType, (mask & 2) != 0 ? null : feedbackId, (mask & 4) != 0 ? TaskForm.FeedbackType.FEEDBACK.getType() : feedbackType, (mask & 8) != 0 ? FeedbackConstants.ReadStatus.NOT_READ.getValue() : isRead, (mask & 16) != 0 ? null : feedbackSchedule);
    }

    public final @Nullable String getFeedbackId() {
        return this.feedbackId;
    }

    public final @Nullable Integer getFeedbackSchedule() {
        return this.feedbackSchedule;
    }

    public final int getFeedbackType() {
        return this.feedbackType;
    }

    public final int getIsRead() {
        return this.isRead;
    }

    public final @Nullable Integer getUserType() {
        return this.userType;
    }

    public final void setFeedbackId(@Nullable String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public final void setFeedbackSchedule(@Nullable Integer feedbackSchedule) {
        this.feedbackSchedule = feedbackSchedule;
    }

    public final void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    /**
     * Named setRead rather than setIsRead, yet it writes the isRead field.
     */
    public final void setRead(int isRead) {
        this.isRead = isRead;
    }

    public final void setUserType(@Nullable Integer userType) {
        this.userType = userType;
    }
}
