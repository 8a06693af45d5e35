/*
 * Produces lowercase hexadecimal MD5 digests of a UTF-8 string or of a byte array. md5 formats the
 * digest bytes itself, while md5Bytes hands them to toHex; both log and return an empty string if
 * the digest fails.
 */
package app.util;

import android.text.TextUtils;

import app.log.LogKit;

import java.security.MessageDigest;
import java.util.Objects;

import kotlin.text.Charsets;

public final class Md5Utils {

    public static final int BYTE_RANGE = 256;

    public static final int HEX_BASE = 16;

    public static final Md5Utils INSTANCE = new Md5Utils();

    public static final String TAG = "LogMd5Utils";

    private Md5Utils() {
    }

    public final String md5(String source) {
        // Null or empty input returns null rather than a digest, unlike the empty string returned
        // on failure.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = source.getBytes(Charsets.UTF_8);
            byte[] encoded = digest.digest(bytes);
            StringBuffer digestString = new StringBuffer();
            Objects.requireNonNull(encoded);
            int index = 0;
            int length = encoded.length;
            while (index < length) {
                byte value = encoded[index];
                index++;
                // Masking with 255 turns a signed byte into 0..255: -1 becomes 255 and prints as
                // "ff", while 10 prints "a" and is padded below to "0a". The result is 32
                // characters in all.
                String byteString = Integer.toHexString(value & 255);
                int byteLength = byteString.length();
                if (byteLength < 2) {
                    byteString = "0" + byteString;
                }
                digestString.append(byteString);
            }
            return digestString.toString();
        } catch (Exception ex) {
            LogKit.error(TAG, "getMD5 error " + ex.getMessage());
            return "";
        }
    }

    public final String md5Bytes(byte[] source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // There is no empty check here, so an empty array still yields the 32-character digest
            // of no input.
            digest.update(source);
            byte[] digestValue = digest.digest();
            return toHex(digestValue);
        } catch (Exception ex) {
            LogKit.error(TAG, "getMD5 error " + ex.getMessage());
            return "";
        }
    }

    // Two lowercase hex digits per byte
    public final String toHex(byte[] source) {
        StringBuffer hexText = new StringBuffer("");
        int length = source.length;
        int index = 0;
        while (index < length) {
            int current = source[index];
            index++;
            int byteValue = current;
            // Adding 256 has the same effect as the mask in md5, so -16 becomes 240, "f0". A null
            // array throws NullPointerException at source.length, outside any catch.
            if (current < 0) {
                byteValue = current + 256;
            }
            if (byteValue < 16) {
                hexText.append("0");
            }
            hexText.append(Integer.toHexString(byteValue));
        }
        String value = hexText.toString();
        return value;
    }

}
