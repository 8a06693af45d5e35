/*
 * Mutable holder for a failure: an optional code, message, throwable and payload, all nullable.
 * Both the no-argument form and the masked constructor reduce to the four-argument one, and mask
 * 15 sets all four bits so every field starts null. It defines no equals, hashCode or toString, so
 * two instances compare by identity.
 */
package feedback2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class FailureInfo {
    public @Nullable Integer code;
    public @Nullable Throwable throwable;
    public @Nullable String message;
    public @Nullable
    Object data;

    public FailureInfo() {
        this(null, null, null, null, 15, null);
    }

    /**
     * The argument order is code, message, throwable, data, which differs from the field
     * declaration order; positional callers must follow this one.
     */
    public FailureInfo(@Nullable Integer code, @Nullable String message, @Nullable Throwable throwable, @Nullable Object data) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
        this.data = data;
    }

    // Bits in mask select which arguments take their default value.
    public /* synthetic */ FailureInfo(Integer code, String message, Throwable throwable, Object data, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : code, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : throwable, (mask & 8) != 0 ? null : data);
    }

    public final @Nullable Integer getCode() {
        return this.code;
    }

    public final @Nullable Object getData() {
        return this.data;
    }

    public final @Nullable Throwable getThrowable() {
        return this.throwable;
    }

    public final void setCode(@Nullable Integer code) {
        this.code = code;
    }

    public final void setData(@Nullable Object data) {
        this.data = data;
    }

    public final void setThrowable(@Nullable Throwable throwable) {
        this.throwable = throwable;
    }

    public final @Nullable String getMessage() {
        return this.message;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }
}
