/*
 * Carries a code and a non-null message, with value equality, hashing and a readable toString over
 * both fields. Construction always ends in the two-argument constructor, which rejects a null
 * message. The no-argument form passes mask 3, so code becomes 0 and message an empty string. copy
 * and copy$default return new instances while the setters mutate in place, so an instance used as
 * a hash key must not be changed afterwards.
 */
package feedback2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedBackHistoryResult {
    public int code;
    public @NotNull String message;

    public FeedBackHistoryResult() {
        this(0, null, 3, null);
    }

    public FeedBackHistoryResult(int code, @NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
    }

    // Bits in mask select which arguments take their default value.
    public /* synthetic */ FeedBackHistoryResult(int code, String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? "" : message);
    }

    public static /* synthetic */ FeedBackHistoryResult copy$default(FeedBackHistoryResult result, int code, String message, int mask, Object ignored) {
        if ((mask & 1) != 0) {
            // Set bit 1 keeps the receiver's code and bit 2 its message; mask 3 therefore returns
            // an equal copy.
            code = result.code;
        }
        if ((mask & 2) != 0) {
            message = result.message;
        }
        return result.copy(code, message);
    }

    public final int component1() {
        return this.code;
    }

    public final @NotNull String component2() {
        return this.message;
    }

    public final @NotNull FeedBackHistoryResult copy(int code, @NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        return new FeedBackHistoryResult(code, message);
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedBackHistoryResult)) {
            return false;
        }
        FeedBackHistoryResult feedBackHistoryResult = (FeedBackHistoryResult) other;
        if (this.code != feedBackHistoryResult.code) {
            return false;
        }
        // Null-safe comparison, though message is never null after construction.
        return Intrinsics.areEqual(this.message, feedBackHistoryResult.message);
    }

    public final @NotNull String getMessage() {
        return this.message;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(@NotNull String message) {
        // Rejects null so that hashCode, which calls message.hashCode() directly, cannot throw
        // later.
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    @Override
    public int hashCode() {
        // Example: code 2 and message "a" give 2*31 + 97 = 159.
        return (Integer.hashCode(this.code) * 31) + this.message.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "FeedBackHistoryResult(code=" + this.code + ", message=" + this.message + ")";
    }
}
