/*
 * Logs each request and its response at debug level, then returns the response unchanged. Before
 * the call proceeds, the request body is written into a scratch buffer and decoded as text. The
 * response body is fully buffered on its source and read from a clone of that buffer, so later
 * consumers still get every byte. Both bodies are decoded as UTF-8 unless their content type names
 * a charset.
 */
package app.network;

import okio.Buffer;
import okio.BufferedSource;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.log.LogKit;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * 描述：日志输出拦截器
 */
public final class LoggingInterceptor implements Interceptor {

    @NotNull
    public static final Companion COMPANION = new Companion(null);
    public static final String TAG = LoggingInterceptor.class.getSimpleName();

    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // Shared default for both bodies; the response branch may overwrite it with the response's
        // charset.
        Charset charset = Charset.forName("UTF-8");
        Request request = chain.request();
        RequestBody requestBody = request.body();
        String requestBodyToStr = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            MediaType contentType = requestBody.contentType();
            Charset requestCharset;
            if (contentType != null) {
                // A content type with no charset parameter yields the UTF-8 default.
                requestCharset = contentType.charset(charset);
            } else {
                requestCharset = charset;
            }

            Objects.requireNonNull(requestCharset);
            Intrinsics.checkNotNullExpressionValue(requestCharset, "requireNonNull(...)");
            requestBodyToStr = buffer.readString(requestCharset);
        }


        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = "start__________\nmethod：%s\nurl：%s\nheaders: %s\nbody：%s";
        // A request without a body logs its body as null.
        Object[] args = new Object[]{request.method(), request.url(), request.headers(), requestBodyToStr};
        String message = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(message, "format(...)");
        LogKit.debug(TAG, message);
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        String bd = null;
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Requests the whole body (Long.MAX_VALUE) on the source before its buffer is read.
            source.request(Long.MAX_VALUE);
            Buffer outBuffer = source.getBuffer();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // On an unsupported charset the error is logged and the UTF-8 default is kept.
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    LogKit.error(TAG, e.toString());
                }
            }

            Objects.requireNonNull(charset);
            Intrinsics.checkNotNullExpressionValue(charset, "requireNonNull(...)");
            // Reading the clone uses up only the copy, which leaves the source buffer intact for
            // whoever reads the body next.
            bd = outBuffer.clone().readString(charset);
        }

        stringCompanion = StringCompanionObject.INSTANCE;
        format = "back data__________:\n%s %s\n, url：%s\n,request body：%s\n, respond body：%s";
        // The logged URL comes from the request that produced this response, and the request body
        // text is reused from before the call.
        args = new Object[]{response.code(), response.message(), response.request().url(), requestBodyToStr, bd};
        message = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(message, "format(...)");
        LogKit.debug(TAG, message);
        return response;
    }

    /**
     * Holds no state; COMPANION exists only as an instance of it.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion() {
        }
    }


}
