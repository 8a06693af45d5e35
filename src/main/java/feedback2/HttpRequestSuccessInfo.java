/*
 * Value object for the outcome of an HTTP request, holding an optional code, message, exception
 * and payload, all nullable. The no-argument form passes mask 15, so every field starts null. The
 * masked constructor and copy$default both reduce to the four-argument constructor, which does no
 * null checks. equals, hashCode and toString each cover all four fields in declaration order, and
 * componentN returns them in the same order, so positional unpacking matches the constructor.
 */
package feedback2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HttpRequestSuccessInfo {
    public @Nullable
    Integer code;
    public @Nullable String message;
    public @Nullable Exception exception;
    public @Nullable
    Object data;

    public HttpRequestSuccessInfo() {
        this(null, null, null, null, 15, null);
    }

    public HttpRequestSuccessInfo(@Nullable Integer code, @Nullable String message, @Nullable Exception exception, @Nullable Object data) {
        this.code = code;
        this.message = message;
        this.exception = exception;
        this.data = data;
    }

    // Bits in mask select which arguments take their default value.
    public /* synthetic */ HttpRequestSuccessInfo(Integer code, String message, Exception exception, Object data, int mask, DefaultConstructorMarker marker) {
        // Each bit clears one argument (1 code, 2 message, 4 exception, 8 data); mask 6 keeps only
        // code and data.
        this((mask & 1) != 0 ? null : code, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : exception, (mask & 8) != 0 ? null : data);
    }

    public static /* synthetic */ HttpRequestSuccessInfo copy$default(HttpRequestSuccessInfo info, Integer code, String message, Exception exception, Object data, int mask, Object ignored) {
        // Here a set bit keeps the receiver's value instead; mask 14 with code 200 gives a copy
        // that differs only in its code.
        if ((mask & 1) != 0) {
            code = info.code;
        }
        if ((mask & 2) != 0) {
            message = info.message;
        }
        if ((mask & 4) != 0) {
            exception = info.exception;
        }
        if ((mask & 8) != 0) {
            data = info.data;
        }
        return info.copy(code, message, exception, data);
    }

    public final @Nullable Integer component1() {
        return this.code;
    }

    public final @Nullable String component2() {
        return this.message;
    }

    public final @Nullable Exception component3() {
        return this.exception;
    }

    public final @Nullable Object component4() {
        return this.data;
    }

    /**
     * No null check here, since every field may be null.
     */
    public final @NotNull HttpRequestSuccessInfo copy(@Nullable Integer code, @Nullable String message, @Nullable Exception exception, @Nullable Object data) {
        return new HttpRequestSuccessInfo(code, message, exception, data);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpRequestSuccessInfo)) {
            return false;
        }
        HttpRequestSuccessInfo httpRequestSuccessInfo = (HttpRequestSuccessInfo) other;
        // Every comparison is null-safe, so two instances with all fields null are equal. The
        // exception is compared through its own equals, which Throwable leaves as identity.
        if (!Intrinsics.areEqual(this.code, httpRequestSuccessInfo.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, httpRequestSuccessInfo.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.exception, httpRequestSuccessInfo.exception)) {
            return false;
        }
        return Intrinsics.areEqual(this.data, httpRequestSuccessInfo.data);
    }

    public final @Nullable Integer getCode() {
        return this.code;
    }

    public final @Nullable Object getData() {
        return this.data;
    }

    @Override
    public int hashCode() {
        Integer code = this.code;
        // Null fields contribute 0 before the multiply; with code 2 and the rest null, the result
        // is 2*31*31*31 = 59582.
        int hashCode = (code == null ? 0 : code.hashCode()) * 31;
        String message = this.message;
        int hashCode2 = (hashCode + (message == null ? 0 : message.hashCode())) * 31;
        Exception exception = this.exception;
        int hashCode3 = (hashCode2 + (exception == null ? 0 : exception.hashCode())) * 31;
        Object data = this.data;
        return hashCode3 + (data != null ? data.hashCode() : 0);
    }

    public final @Nullable Exception getException() {
        return this.exception;
    }

    public final @Nullable String getMessage() {
        return this.message;
    }

    public final void setCode(@Nullable Integer code) {
        this.code = code;
    }

    public final void setData(@Nullable Object data) {
        this.data = data;
    }

    public final void setException(@Nullable Exception exception) {
        this.exception = exception;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }

    @Override
    @NotNull
    public String toString() {
        Integer code = this.code;
        String message = this.message;
        Exception exception = this.exception;
        Object data = this.data;
        // Prints null for absent fields and the exception through its own toString.
        return "HttpRequestSuccessInfo(code=" + code + ", message=" + message + ", exception=" + exception + ", data=" + data + ")";
    }
}
