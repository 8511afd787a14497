/*
 * Decrypts Base64-encoded AES-GCM ciphertext into a UTF-8 string and builds the GCM cipher used
 * for both directions. To decrypt, a caller first gets a cipher from createGcmCipher in decrypt
 * mode, using the nonce and key from encryption. It then passes that cipher with the text to
 * decryptBase64.
 */
package crypto;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AesGcmDecryptor
 *
 * - Decrypt a cipher text.
 **/
public abstract class AesGcmDecryptor {

    /**
     * 解碼 content
     *
     * @param cipher  解密物件
     * @param content 內容
     * @return 解密後的文字
     */
    public static String decryptBase64(Cipher cipher, String content) throws IOException {
        // Flag 0 is Base64.DEFAULT, the same flag AesGcmEncryptor uses when encoding.
        byte[] base64Content = Base64.decode(content, 0);
        ByteArrayInputStream bis = new ByteArrayInputStream(base64Content);
        CipherInputStream cis = new CipherInputStream(bis, cipher);

        List<Byte> decryptedBytesList = new ArrayList<>();
        int readByte;
        // Bytes are read one at a time until the stream ends; the cipher's final step runs once
        // the input is exhausted.
        while ((readByte = cis.read()) != -1) {
            decryptedBytesList.add((byte) readByte);
        }
        byte[] decryptedContent = new byte[decryptedBytesList.size()];
        for (int i = 0; i < decryptedBytesList.size(); ++i) {
            decryptedContent[i] = decryptedBytesList.get(i);
        }
        return new String(decryptedContent, "UTF-8");
    }

    /**
     * 產生加解密物件
     *
     * @param mode 加解密模式
     * @param nonce nonce
     * @param key 加解密密鑰
     * @return cipher
     */
    public static Cipher createGcmCipher(int mode, byte[] nonce, SecretKey key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit authentication tag is appended to the ciphertext when encrypting and
        // expected at its end when decrypting, and both sides must use the same nonce.
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, nonce);
        cipher.init(mode, key, gcmParameterSpec);
        return cipher;
    }
}
