/*
 * Request body naming a feedback entry by id and type, both nullable, with Gson keys feedbackId
 * and feedbackType. The no-argument constructor passes nulls straight to the two-argument one
 * rather than going through the masked form, and either way both fields start null.
 */
package feedback2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class FeedbackRequest {
    @SerializedName("feedbackId")
    @Nullable
    public String feedbackId;
    @Nullable
    @SerializedName("feedbackType")
    public Integer feedbackType;

    public FeedbackRequest() {
        this(null, null);
    }

    public FeedbackRequest(@Nullable String feedbackId, @Nullable Integer feedbackType) {
        this.feedbackId = feedbackId;
        this.feedbackType = feedbackType;
    }

    // Bits in mask select which arguments take their default value.
    public /* synthetic */ FeedbackRequest(String feedbackId, Integer feedbackType, int mask, DefaultConstructorMarker marker) {
        // Both defaults are null, so any mask gives the same result as passing null for the masked
        // slots.
        this((mask & 1) != 0 ? null : feedbackId, (mask & 2) != 0 ? null : feedbackType);
    }

    public final @Nullable String getFeedbackId() {
        return feedbackId;
    }

    public final @Nullable Integer getFeedbackType() {
        return feedbackType;
    }

    public final void setFeedbackId(@Nullable String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public final void setFeedbackType(@Nullable Integer feedbackType) {
        this.feedbackType = feedbackType;
    }
}
