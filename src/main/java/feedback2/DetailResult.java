/*
 * Holds a response made of an int code, a non-null message and an optional TaskForm, which Gson
 * maps from the JSON keys code, message and data. Every constructor ends in the three-argument
 * one, which throws on a null message. equals, hashCode and toString cover all three fields. copy
 * and copy$default build new instances, whereas the setters change this one in place.
 */
package feedback2;

import com.google.gson.annotations.SerializedName;
import com.oplus.logkit.dependence.model.TaskForm;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DetailResult {
    @SerializedName("code")
    public int mCode;
    @SerializedName("message")
    public @NotNull String mMessage;
    @SerializedName("data")
    public @Nullable TaskForm mData;

    public DetailResult() {
        // The 0 passed for code has no effect: mask 7 sets bits 1, 2 and 4, so the result starts
        // with code 400, an empty message and null data.
        this(0, null, null, 7, null);
    }

    public DetailResult(int code, @NotNull String message, @Nullable TaskForm data) {
        // Throws on a null message, naming mMessage in the error, so mMessage is non-null from
        // here on and hashCode can call it directly.
        Intrinsics.checkNotNullParameter(message, "mMessage");
        this.mCode = code;
        this.mMessage = message;
        this.mData = data;
    }

    // Bits in mask select which arguments take their default value.
    public /* synthetic */ DetailResult(int code, String message, TaskForm data, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 400 : code, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? null : data);
    }

    public static /* synthetic */ DetailResult copy$default(DetailResult result, int code, String message, TaskForm data, int mask, Object ignored) {
        // A set bit keeps the receiver's own value; e.g. mask 2 with code 200 and data d yields
        // code 200, the receiver's message and d.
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

    public final @Nullable TaskForm component3() {
        return this.mData;
    }

    public final @NotNull DetailResult copy(int code, @NotNull String message, @Nullable TaskForm data) {
        Intrinsics.checkNotNullParameter(message, "mMessage");
        return new DetailResult(code, message, data);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DetailResult)) {
            return false;
        }
        DetailResult detailResult = (DetailResult) other;
        if (this.mCode != detailResult.mCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mMessage, detailResult.mMessage)) {
            return false;
        }
        // Null-safe comparison, so two results with null data are equal when their code and
        // message match.
        return Intrinsics.areEqual(this.mData, detailResult.mData);
    }

    public final int getCode() {
        return this.mCode;
    }

    public final @Nullable TaskForm getData() {
        return this.mData;
    }

    public final @NotNull String getMessage() {
        return this.mMessage;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 and uses 0 for null data; code 2, message "a" and no
        // data give ((2*31)+97)*31 = 4929.
        int hashCode = ((Integer.hashCode(this.mCode) * 31) + this.mMessage.hashCode()) * 31;
        TaskForm taskForm = this.mData;
        return hashCode + (taskForm == null ? 0 : taskForm.hashCode());
    }

    public final void setCode(int code) {
        this.mCode = code;
    }

    public final void setData(@Nullable TaskForm data) {
        this.mData = data;
    }

    public final void setMessage(@NotNull String message) {
        // Also throws on null, keeping mMessage non-null for hashCode and equals.
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.mMessage = message;
    }

    @Override
    @NotNull
    public String toString() {
        return "DetailResult(mCode=" + this.mCode + ", mMessage=" + this.mMessage + ", mData=" + this.mData + ")";
    }
}
