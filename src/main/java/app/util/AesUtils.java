/*
 * Encrypts and decrypts UTF-8 strings with AES in GCM mode and packs the result into one
 * Base64Util string. encrypt makes a fresh random IV, derives the AES key from that IV with
 * deriveKey, encrypts, and writes the length-prefixed IV ahead of the ciphertext. decrypt reads
 * the IV back from that prefix and derives the same key from it, so both directions must keep the
 * same derivation and framing. Every failure is logged and becomes an empty string, and deriveKey
 * signals failure with null.
 */
package app.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.log.LogKit;

/**
 * AES-GCM 加密解密工具类。
 * 
 * 使用 AES-GCM（Galois/Counter Mode）进行加密和解密，AES 密钥由 IV 经 PBKDF2 派生，长度 256 位。
 * 
 * 数据格式：[IV 长度(1字节)] + [IV(12字节)] + [密文+GCM Tag(16字节)]，整体再经 Base64Util 编码。
 */
public final class AesUtils {
    public static final String TAG = "AESUtils";

    // GCM 参数
    public static final int GCM_IV_LENGTH_BYTES = 12;
    /**
     * Passed to GCMParameterSpec in bits, so the cipher appends a 128 / 8 = 16-byte tag and every
     * ciphertext is 16 bytes longer than its input.
     */
    public static final int GCM_TAG_LENGTH = 128;  // GCM 认证 tag 位数

    // 加密算法配置
    public static final String TRANSFORMATION = "AES_256/GCM/NoPadding";
    public static final String KEY_ALGORITHM = "AES";

    // 密钥派生参数
    public static final String PBKDF2_ALGORITHM = "PBKDF2WithHmacSHA256";
    public static final int AES_KEY_BITS = 256;
    public static final int PBKDF2_ITERATIONS = 1000;

    public static final SecureRandom secureRandom = new SecureRandom();

    public static final AesUtils INSTANCE = new AesUtils();

    /**
     * 使用 AES-GCM 加密内容。
     */
    public final String encrypt(String content) {
        // Null and empty input both give an empty string, the same value returned on any failure,
        // so callers cannot tell these cases apart.
        if (content == null || content.isEmpty()) {
            LogKit.warn(TAG, " aesEncrypt , content is null/empty");
            return "";
        }

        try {
            byte[] iv = generateIv();
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            byte[] aesKey = deriveKey(iv);
            if (aesKey == null) {
                LogKit.warn(TAG, " aesEncrypt , aesKey is null");
                return "";
            }

            SecretKey key = new SecretKeySpec(aesKey, KEY_ALGORITHM);
            GCMParameterSpec gcmSpec = new GCMParameterSpec(GCM_TAG_LENGTH, iv);

            cipher.init(Cipher.ENCRYPT_MODE, key, gcmSpec);
            // For "abc" (3 UTF-8 bytes) the ciphertext is 3 + 16 = 19 bytes, and the packed buffer
            // below is 1 + 12 + 19 = 32 bytes before Base64 encoding.
            byte[] cipherText = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));

            // 构建输出: [1字节IV长度] + [IV] + [密文]
            ByteBuffer output = ByteBuffer.allocate(1 + iv.length + cipherText.length);
            // The IV length goes in one byte so decrypt does not have to assume 12, and it must
            // stay within 1..127 to read back unchanged.
            output.put((byte) iv.length);
            output.put(iv);
            output.put(cipherText);

            return Base64Util.CODEC.encodeBase64String(output.array());
        } catch (Exception e) {
            LogKit.error(TAG, " aesEncrypt error " + e.getMessage());
            return "";
        }
    }

    /**
     * 解密 AES-GCM 加密的数据。
     */
    public final String decrypt(String encryptedData) {
        if (encryptedData == null || encryptedData.isEmpty()) {
            LogKit.warn(TAG, " aesEncrypt , encryptedData is null/empty");
            return "";
        }

        try {
            byte[] combined = Base64Util.CODEC.decodeBase64(encryptedData);
            ByteBuffer buffer = ByteBuffer.wrap(combined);

            // 读取 IV
            int ivLen = buffer.get();
            byte[] iv = new byte[ivLen];
            buffer.get(iv);

            // 读取密文
            byte[] cipherText = new byte[buffer.remaining()];
            buffer.get(cipherText);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            byte[] aesKey = deriveKey(iv);
            if (aesKey == null) {
                LogKit.warn(TAG, " aesEncrypt , aesKey is null");
                return "";
            }

            SecretKey key = new SecretKeySpec(aesKey, KEY_ALGORITHM);
            GCMParameterSpec gcmSpec = new GCMParameterSpec(GCM_TAG_LENGTH, iv);

            cipher.init(Cipher.DECRYPT_MODE, key, gcmSpec);
            // doFinal checks the 16-byte tag at the end of the array. A wrong key, a wrong IV or
            // any altered byte throws, and the catch turns that into an empty string.
            byte[] plainText = cipher.doFinal(cipherText);
            return new String(plainText, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogKit.error(TAG, "aesDecrypt error " + e.getMessage());
        }
        return "";
    }

    // ==================== Helper 方法 ====================

    public final byte[] generateIv() {
        byte[] iv = new byte[GCM_IV_LENGTH_BYTES];
        secureRandom.nextBytes(iv);
        return iv;
    }

    /**
     * Turns the IV into a 256-bit key. The md5Bytes string of the IV is the PBKDF2 password, and
     * that string prefixed with the algorithm name, as UTF-8, is the salt, run for 1000
     * iterations. Equal IVs always give equal keys, and any exception yields null, which both
     * callers check.
     */
    public final byte[] deriveKey(byte[] contentIv) {
        try {
            String keyString = Md5Utils.INSTANCE.md5Bytes(contentIv);
            String salt = PBKDF2_ALGORITHM + keyString;

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(PBKDF2_ALGORITHM);
            char[] password = keyString.toCharArray();
            byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);

            PBEKeySpec spec = new PBEKeySpec(password, saltBytes, PBKDF2_ITERATIONS, AES_KEY_BITS);
            SecretKey secretKey = keyFactory.generateSecret(spec);
            return secretKey.getEncoded();
        } catch (Exception e) {
            LogKit.error(TAG, " getAesKey error " + e.getMessage());
        }
        return null;
    }
}
