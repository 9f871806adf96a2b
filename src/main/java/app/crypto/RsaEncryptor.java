package app.crypto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a password with an RSA public key given as hexadecimal modulus and exponent
 * (RSA/ECB/PKCS1Padding over the UTF-8 text). The result is the ciphertext in lower-case hex.
 * Throws when the key is empty or malformed.
 */
public final class RsaEncryptor {
    private RsaEncryptor() {
    }

    public static String encryptRsa(String modulus, String exponent, String plain) throws Exception {
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(encrypted.length * 2);
        for (byte b : encrypted) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The same RSA encryption, for callers that name the key parts by other names. */
    public static String encrypt(String modulus, String exponent, String plain) throws Exception {
        return encryptRsa(modulus, exponent, plain);
    }
}
