/*
 * Unchecked exception that carries an HTTP-style status code along with its message and optional
 * cause. All the static factories lead to the public constructor, and the code defaults to 400
 * when none is given.
 */
package app.network;

import androidx.annotation.NonNull;

/**
 * 全局错误返回
 */

public final class HttpException extends RuntimeException {

    public static final String NAME = "HttpException";
    public static final int DEFAULT_CODE = 400;

    /**
     * Public and final, so the code is fixed at construction and can be read directly without
     * getCode().
     */
    public final int code;

    public HttpException(int code, String errorMessage, Throwable err) {
        super(errorMessage, err);
        this.code = code;
    }

    public static HttpException withMessage(@NonNull String message) {
        return withMessageAndCode(message, DEFAULT_CODE);
    }

    public static HttpException withMessageAndCode(@NonNull String message, int code) {
        return build(message, code, null /* cause */);
    }

    public static HttpException build(@NonNull String message, int code, Throwable cause) {
        return new HttpException(code, message, cause);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // The message falls back to the cause's message, then to the cause's class name; for
        // example, withMessage("timeout") renders as "HttpException: timeout code=400".
        String str = getLocalizedMessage();
        String msg = str;
        Throwable cause = getCause();
        if (str == null && cause != null) {
            msg = getCause().getLocalizedMessage();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(NAME);
        if (msg != null) {
            sb.append(": ").append(msg);
        } else if (cause != null) {
            sb.append(": ").append(cause.getClass().getName());
        }
        sb.append(" code=").append(code);
        return sb.toString();
    }
}
