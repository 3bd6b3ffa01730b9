/*
 * Encrypts a password for sending. It first inserts the current time in milliseconds after the
 * password's first three characters, then RSA-encrypts the result with a Base64 X.509 public key
 * and Base64-encodes the ciphertext. On any failure inside the try block, the method returns the
 * empty string.
 */
package lantalio.bkl.com.connect.Util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Convertor {

    public String encryptePassword(String password, String publicKey) {
        // The substring calls run before the try, so the password must have at least three
        // characters. For example, "abcdef" at time 12345 becomes "abc12345def".
        String saltedPassword = password.substring(0, 3) + System.currentTimeMillis() + password.substring(3);
        String encoded = "";
        try {
            byte[] publicBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // getBytes uses the platform default charset. Base64.DEFAULT output can contain line
            // breaks.
            encoded = Base64.encodeToString(cipher.doFinal(saltedPassword.getBytes()), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoded;
    }
}
