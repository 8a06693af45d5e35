/*
 * Pairs an int code with a non-null message and gives the pair value semantics: equals, hashCode
 * and toString cover both fields, and copy or copy$default return new instances. All construction
 * funnels into the two-argument constructor, which throws on a null message. The no-argument form
 * passes mask 3, so the result starts with code 0 and an empty message. Setters change fields in
 * place, and setMessage repeats the null check.
 */
package feedback2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogHistoryResult {
    public int code;
    public @NotNull String message;

    public LogHistoryResult() {
        this(0, null, 3, null);
    }

    public LogHistoryResult(int code, @NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
    }

    // Bits in mask select which arguments take their default value.
    public /* synthetic */ LogHistoryResult(int code, String message, int mask, DefaultConstructorMarker marker) {
        // Bit 1 substitutes code 0 and bit 2 an empty message.
        this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? "" : message);
    }

    public static /* synthetic */ LogHistoryResult copy$default(LogHistoryResult result, int code, String message, int mask, Object ignored) {
        // Set bits keep the receiver's values; mask 1 with message "x" returns the receiver's code
        // and message "x".
        if ((mask & 1) != 0) {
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

    public final @NotNull LogHistoryResult copy(int code, @NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        return new LogHistoryResult(code, message);
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogHistoryResult)) {
            return false;
        }
        LogHistoryResult logHistoryResult = (LogHistoryResult) other;
        if (this.code != logHistoryResult.code) {
            return false;
        }
        // The code is compared first as a primitive, then the message null-safely.
        return Intrinsics.areEqual(this.message, logHistoryResult.message);
    }

    public final @NotNull String getMessage() {
        return this.message;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    @Override
    public int hashCode() {
        // Example: code 3 and message "a" give 3*31 + 97 = 190.
        return (Integer.hashCode(this.code) * 31) + this.message.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "LogHistoryResult(code=" + this.code + ", message=" + this.message + ")";
    }
}
