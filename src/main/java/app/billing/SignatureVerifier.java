/*
 * Verifies signed purchase data against a Base64, X.509-encoded RSA public key using SHA1withRSA.
 * It returns false for empty input, an undecodable signature or a failed check, and reports key
 * problems as IOException.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier {
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty treats null as empty, so any null or empty argument returns false
        // without decoding.
        if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature))
            return verifySignature(decodePublicKey(base64PublicKey), signedData, signature);
        return false;
    }

    public static PublicKey decodePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Flag 0 is Base64.DEFAULT. Bad Base64 in the key is not caught here, and a malformed
            // key spec becomes an IOException.
            byte[] decodedKey = Base64.decode(encodedPublicKey, 0);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            final String msg = "Invalid key specification: " + e;
            throw new IOException(msg);
        }
    }

    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes = null;
        try {
            // Invalid Base64 in the signature gives false instead of an exception.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        boolean flag;
        try {
            // A missing algorithm is fatal, while key or signature format errors count as a failed
            // check.
            Signature signature1 = Signature.getInstance("SHA1withRSA");
            signature1.initVerify(publicKey);
            // The bytes use the platform default charset.
            signature1.update(signedData.getBytes());
            flag = signature1.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException|SignatureException e) {
            return false;
        }
        if(!flag) {
            return false;
        }
        return true;
    }
}
