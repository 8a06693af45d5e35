/*
 * Models a response reporting unread counts: a code, a non-null message and an optional
 * ReadNumData holding bugNoRead and demandNoRead, all mapped from JSON keys by Gson. Every outer
 * constructor ends in the three-argument one, which rejects a null message. UserTypeRequest is a
 * separate nested holder carrying a nullable userType. Equality, hashing and toString cover the
 * three outer fields, and copy and copy$default produce new instances.
 */
package feedback2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HistoryListReadNumResult {
    @SerializedName("code")
    public int mCode;
    @SerializedName("message")
    public @NotNull String mMessage;
    @SerializedName("data")
    public @Nullable ReadNumData mData;

    /**
     * Declared as an inner, non-static class, so each instance needs an enclosing
     * HistoryListReadNumResult to be created. demandNoRead is final with no setter, while
     * bugNoRead can be changed. It keeps Object's equals and hashCode, so the outer equals treats
     * two ReadNumData values as equal only when they are the same instance.
     */
    public final class ReadNumData {
        @SerializedName("bugNoRead")
        public int bugNoRead;
        @SerializedName("demandNoRead")
        public final int demandNoRead;

        public ReadNumData(int bugNoRead, int demandNoRead) {
            this.bugNoRead = bugNoRead;
            this.demandNoRead = demandNoRead;
        }

        // Bits in mask select which arguments take their default value.
        public /* synthetic */ ReadNumData(int bugNoRead, int demandNoRead, int mask, DefaultConstructorMarker marker) {
            // Mask 1 forces bugNoRead to 0 and mask 2 forces demandNoRead to 0; mask 3 yields zero
            // for both counts.
            this((mask & 1) != 0 ? 0 : bugNoRead, (mask & 2) != 0 ? 0 : demandNoRead);
        }

        public final int getBugNoRead() {
            return this.bugNoRead;
        }

        public final int getDemandNoRead() {
            return this.demandNoRead;
        }

        public final void setBugNoRead(int bugNoRead) {
            this.bugNoRead = bugNoRead;
        }
    }

    public static final class UserTypeRequest {
        @SerializedName("userType")
        @Nullable
        public Integer userType;

        public UserTypeRequest() {
            // Mask 1 makes userType null regardless of the argument.
            this(null, 1, null);
        }

        public UserTypeRequest(@Nullable Integer userType) {
            this.userType = userType;
        }

        // Bits in mask select which arguments take their default value.
        public /* synthetic */ UserTypeRequest(Integer userType, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : userType);
        }

        public final @Nullable Integer getUserType() {
            return this.userType;
        }

        public final void setUserType(@Nullable Integer userType) {
            this.userType = userType;
        }
    }

    public HistoryListReadNumResult() {
        // The code 0 passed here is replaced: mask 7 sets bits 1, 2 and 4, so the result starts
        // with code 400, an empty message and null data.
        this(0, null, null, 7, null);
    }

    public HistoryListReadNumResult(int code, @NotNull String message, @Nullable ReadNumData data) {
        Intrinsics.checkNotNullParameter(message, "mMessage");
        this.mCode = code;
        this.mMessage = message;
        this.mData = data;
    }

    // Bits in mask select which arguments take their default value.
    public /* synthetic */ HistoryListReadNumResult(int code, String message, ReadNumData data, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 400 : code, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? null : data);
    }

    public static /* synthetic */ HistoryListReadNumResult copy$default(HistoryListReadNumResult result, int code, String message, ReadNumData data, int mask, Object ignored) {
        // Each set bit keeps the receiver's field; e.g. mask 5 with message "ok" returns the
        // receiver's code and data with message "ok".
        if ((mask & 1) != 0) {
            code = result.mCode;
        }
        if ((mask & 2) != 0) {
            message = result.mMessage;
        }
        if ((mask & 4) != 0) {
            data = result.mData;
        }
        return result.copy(code, message, data);
    }

    public final int component1() {
        return this.mCode;
    }

    public final @NotNull String component2() {
        return this.mMessage;
    }

    public final @Nullable ReadNumData component3() {
        return this.mData;
    }

    public final @NotNull HistoryListReadNumResult copy(int code, @NotNull String message, @Nullable ReadNumData data) {
        Intrinsics.checkNotNullParameter(message, "mMessage");
        return new HistoryListReadNumResult(code, message, data);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryListReadNumResult)) {
            return false;
        }
        HistoryListReadNumResult historyListReadNumResult = (HistoryListReadNumResult) other;
        if (this.mCode != historyListReadNumResult.mCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mMessage, historyListReadNumResult.mMessage)) {
            return false;
        }
        return Intrinsics.areEqual(this.mData, historyListReadNumResult.mData);
    }

    public final int getCode() {
        return this.mCode;
    }

    public final @Nullable ReadNumData getData() {
        return this.mData;
    }

    public final @NotNull String getMessage() {
        return this.mMessage;
    }

    @Override
    public int hashCode() {
        // Code 1, message "a" and null data give ((1*31)+97)*31 = 3968; non-null data adds its
        // identity-based hash instead of 0.
        int hashCode = ((Integer.hashCode(this.mCode) * 31) + this.mMessage.hashCode()) * 31;
        ReadNumData readNumData = this.mData;
        return hashCode + (readNumData == null ? 0 : readNumData.hashCode());
    }

    public final void setCode(int code) {
        this.mCode = code;
    }

    public final void setData(@Nullable ReadNumData data) {
        this.mData = data;
    }

    public final void setMessage(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.mMessage = message;
    }

    @Override
    @NotNull
    public String toString() {
        return "HistoryListReadNumResult(mCode=" + this.mCode + ", mMessage=" + this.mMessage + ", mData=" + this.mData + ")";
    }
}
