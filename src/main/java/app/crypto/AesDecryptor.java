package app.crypto;

/**
 * Stands where the decoder of the native library's values would be. It decodes nothing: it hands
 * back what it is given (see README).
 */
public final class AesDecryptor {
    private AesDecryptor() {
    }

    public static String decryptAes(String value) {
        return value;
    }
}
