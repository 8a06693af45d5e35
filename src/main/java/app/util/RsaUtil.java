/*
 * Turns Base64-encoded RSA keys into Java key objects, and encrypts or decrypts byte arrays with
 * RSA OAEP padding. On the sending side, parsePublicKey feeds encrypt, which returns Base64 text.
 * On the receiving side, decodeBase64 turns that text back into bytes, and parsePrivateKey feeds
 * decrypt, which yields UTF-8 text. Failures in key parsing and in the cipher are logged and
 * turned into a null key or an empty string rather than thrown, so an empty result means either
 * empty input or a failure.
 */
package app.util;

import app.log.LogKit;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class RsaUtil {
    @NotNull public static final String TAG = "CryptUtil1";

    /**
     * Shared instance for calling the non-static methods decodeBase64, parsePrivateKey and
     * decrypt.
     */
    @NotNull public static final RsaUtil INSTANCE = new RsaUtil();

    @NotNull public static final String ALGORITHM = "RSA";
    /**
     * encrypt and decrypt must both use this same transformation, or decrypt fails and returns an
     * empty string. OAEP padding adds overhead, so the plaintext for one call must be smaller than
     * the key's modulus size.
     */
    @NotNull public static final String TRANSFORMATION = "RSA/None/OAEPPadding";

    @NotNull
    public byte[] decodeBase64(@Nullable String str) {
        // Unlike the key parsers, this does not catch errors, so a null or malformed Base64 string
        // throws to the caller.
        byte[] decode = Base64.getDecoder().decode(str);
        return decode;
    }

    /**
     * 本机UTF-8编码格式
     * @param content 文本串
     * @return 该字符串的byte数组
     */
    @NotNull
    public static byte[] getUtf8Bytes(@NotNull String content) {
        byte[] bytes = content.getBytes(Charsets.UTF_8);
        return bytes;
    }


    /**
     * @param base64PrivateKey 传入的privateKey都是BASE64码
     * @return 获得私钥
     */
    @Nullable
    public PrivateKey parsePrivateKey(@Nullable String base64PrivateKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            // The key text must be plain Base64 of PKCS#8 DER bytes. Any decoding or parsing error
            // lands in the catch and yields null.
            byte[] privateKeyBytes = Base64.getDecoder().decode(base64PrivateKey);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
            return keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
            LogKit.error(TAG, String.valueOf(e));
        }
        return null;
    }

    @Nullable
    public static PublicKey parsePublicKey(@Nullable String base64PublicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            byte[] publicKeyBytes = Base64.getDecoder().decode(base64PublicKey);
            // Public keys are expected in X.509 SubjectPublicKeyInfo form, which is what
            // PublicKey.getEncoded() produces for RSA keys.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            LogKit.error(TAG, String.valueOf(e));
        }
        return null;
    }

    @NotNull
    public String decrypt(@Nullable byte[] encrypted, @Nullable Key privateKey) {
        byte[] decryptedBytes = null;
        // 通过私钥将加密的字节数组解密
        if (encrypted != null && encrypted.length != 0 && privateKey != null) {
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                // The value 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, privateKey);
                decryptedBytes = cipher.doFinal(encrypted);
            } catch (Exception e) {
                LogKit.error(TAG, e.toString());
            }
        }

        String decryptedText;
        // A null result here covers null or empty input, a null key, and any cipher error, and all
        // of them map to the empty string.
        if (decryptedBytes == null) {
            LogKit.error(TAG, "rsaDecrypt:null");
            decryptedText = "";
        } else {
            // The decrypted bytes are read as UTF-8, which matches the encoding getUtf8Bytes
            // applies to the text before encryption.
            decryptedText = new String(decryptedBytes, Charsets.UTF_8);
        }
        return decryptedText;
    }

    /**
     * @return RSA加密
     */
    @NotNull
    public static String encrypt(@Nullable byte[] plainBytes, @Nullable Key publicKey) {
        byte[] encryptedBytes = null;
        if (plainBytes != null && plainBytes.length != 0 && publicKey != null) {
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                encryptedBytes = cipher.doFinal(plainBytes);
            } catch (Exception e) {
                LogKit.error(TAG, e.toString());
            }
        }

        String encryptedText;
        if (encryptedBytes != null) {
            // The ciphertext is binary, so it is Base64-encoded. decodeBase64 reverses this before
            // decrypt is called.
            encryptedText = Base64.getEncoder().encodeToString(encryptedBytes);
        } else {
            LogKit.error(TAG, "rsaEncrypt:null");
            encryptedText = "";
        }
        return encryptedText;
    }
}
