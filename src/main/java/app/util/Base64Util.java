/*
 * Converts between raw bytes, text and Base64 using Android's Base64 codec with flag 2 (NO_WRAP),
 * so encoded output has no line breaks. Each outer static method forwards to the shared CODEC
 * instance, which does the work. The text variants turn a String into UTF-8 bytes first and build
 * their result String from UTF-8 bytes afterwards. isBase64 is a separate pattern check that the
 * decode methods never call, so callers who want to avoid decoder errors test with it first.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class Base64Util {
    /**
     * One stateless codec shared by every static wrapper below; the wrappers only forward to it.
     */
    @NotNull
    public static final Codec CODEC = new Codec(null);

    @NotNull
    @JvmStatic
    public static final byte[] decodeBase64(@NotNull String data) {
        return CODEC.decodeBase64(data);
    }

    @NotNull
    @JvmStatic
    public static final byte[] decodeBase64(@NotNull byte[] data) {
        return CODEC.decodeBase64(data);
    }

    @NotNull
    @JvmStatic
    public static final String decodeBase64Text(@NotNull String data) {
        return CODEC.decodeBase64Text(data);
    }

    @NotNull
    @JvmStatic
    public static final String decodeBase64Text(@NotNull byte[] data) {
        return CODEC.decodeBase64Text(data);
    }

    @NotNull
    @JvmStatic
    public static final byte[] encodeBase64(@NotNull String data) {
        return CODEC.encodeBase64(data);
    }

    @NotNull
    @JvmStatic
    public static final byte[] encodeBase64(@NotNull byte[] data) {
        return CODEC.encodeBase64(data);
    }

    @NotNull
    @JvmStatic
    public static final String encodeBase64Text(@NotNull String data) {
        return CODEC.encodeBase64Text(data);
    }

    @NotNull
    @JvmStatic
    public static final String encodeBase64String(@NotNull byte[] data) {
        return CODEC.encodeBase64String(data);
    }

    @JvmStatic
    public static final boolean isBase64(@NotNull String data) {
        return CODEC.isBase64(data);
    }

    public static final class Codec {

        /**
         * The marker argument is ignored and construction falls through to the no-argument
         * constructor; CODEC is built through this one with null.
         */
        public Codec(DefaultConstructorMarker marker) {
            this();
        }

        public Codec() {
        }

        @NotNull
        @JvmStatic
        public final byte[] decodeBase64(@NotNull String data) {
            Intrinsics.checkNotNullParameter(data, "data");
            // Android's decoder throws IllegalArgumentException on input it cannot decode.
            return Base64.decode(data, 2);
        }

        @NotNull
        @JvmStatic
        public final byte[] decodeBase64(@NotNull byte[] data) {
            Intrinsics.checkNotNullParameter(data, "data");
            return Base64.decode(data, 2);
        }

        @NotNull
        @JvmStatic
        public final String decodeBase64Text(@NotNull String data) {
            Intrinsics.checkNotNullParameter(data, "data");
            Charset UTF_8 = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(UTF_8, "UTF_8");
            // For valid Base64 input the UTF-8 bytes are the characters one to one. The decoded
            // bytes are then read as UTF-8, and byte sequences that are not valid UTF-8 become
            // replacement characters instead of raising an exception.
            byte[] bytes = data.getBytes(UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] decodeBase64 = decodeBase64(bytes);
            Intrinsics.checkNotNullExpressionValue(UTF_8, "UTF_8");
            return new String(decodeBase64, UTF_8);
        }

        @NotNull
        @JvmStatic
        public final String decodeBase64Text(@NotNull byte[] data) {
            Intrinsics.checkNotNullParameter(data, "data");
            byte[] decodeBase64 = decodeBase64(data);
            Charset UTF_8 = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(UTF_8, "UTF_8");
            return new String(decodeBase64, UTF_8);
        }

        @NotNull
        @JvmStatic
        public final byte[] encodeBase64(@NotNull String data) {
            Intrinsics.checkNotNullParameter(data, "data");
            Charset UTF_8 = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(UTF_8, "UTF_8");
            byte[] bytes = data.getBytes(UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            return encodeBase64(bytes);
        }

        @NotNull
        @JvmStatic
        public final byte[] encodeBase64(@NotNull byte[] data) {
            Intrinsics.checkNotNullParameter(data, "data");
            // Output has 4 bytes for every 3 input bytes, rounded up with '=' padding: a 1-byte
            // input gives 4 bytes ending in "==", a 6-byte input gives 8 bytes with no padding,
            // and an empty array gives an empty array.
            byte[] encode = Base64.encode(data, 2);
            Intrinsics.checkNotNullExpressionValue(encode, "encode(...)");
            return encode;
        }

        @NotNull
        @JvmStatic
        public final String encodeBase64Text(@NotNull String data) {
            Intrinsics.checkNotNullParameter(data, "data");
            Charset UTF_8 = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(UTF_8, "UTF_8");
            byte[] bytes = data.getBytes(UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] encodeBase64 = encodeBase64(bytes);
            Intrinsics.checkNotNullExpressionValue(UTF_8, "UTF_8");
            // Encoded bytes are plain ASCII, so reading them as UTF-8 gives the same characters;
            // the result equals encodeBase64String applied to the text's UTF-8 bytes.
            return new String(encodeBase64, UTF_8);
        }

        @NotNull
        @JvmStatic
        public final String encodeBase64String(@NotNull byte[] data) {
            Intrinsics.checkNotNullParameter(data, "data");
            // Same encoding as encodeBase64(byte[]), returned directly as a String.
            String encodeToString = Base64.encodeToString(data, 2);
            Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
            return encodeToString;
        }

        @JvmStatic
        public final boolean isBase64(@NotNull String data) {
            Intrinsics.checkNotNullParameter(data, "data");
            // Requires at least one whole 4-character group from the standard alphabet, with '='
            // padding only in the last group. "abcd" and "abc=" match; "abc", an empty string, a
            // string with a line break, and the URL-safe characters '-' and '_' do not.
            return Pattern.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$", data);
        }
    }
}
