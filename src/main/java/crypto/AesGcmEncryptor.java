/*
 * Encrypts a UTF-8 string with AES-GCM under a fresh 12-byte nonce and returns the Base64 nonce
 * together with the Base64 ciphertext, which carries the GCM tag. The nonce must be kept with the
 * ciphertext, decoded, and passed to AesGcmDecryptor.createGcmCipher to decrypt.
 */
package crypto;

import android.util.Base64;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * AesGcmEncryptor
 *
 * - Contains a function for encrypting a plain text.
 **/
public final class AesGcmEncryptor {

    /**
     * 加密輸入 content
     *
     * @param key     加密密鑰
     * @param content 加密目標文字
     * @return Pair<nonce, encryptContent>
     */
    public static Pair<String, String> encrypt(SecretKey key, String content) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecureRandom random = new SecureRandom();
        byte[] nonce = random.generateSeed(12);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        Cipher cipher = AesGcmDecryptor.createGcmCipher(1, nonce, key);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        CipherOutputStream cos = new CipherOutputStream(bos, cipher);
        cos.write(content.getBytes("UTF-8"));
        // Closing the stream finishes the cipher and writes the final block and tag, so the buffer
        // is read only afterwards.
        cos.close();
        byte[] encrypted = bos.toByteArray();
        bos.close();
        String encryptContent = Base64.encodeToString(encrypted, 0);
        return new Pair<>(Base64.encodeToString(nonce, 0), encryptContent);
    }
}
