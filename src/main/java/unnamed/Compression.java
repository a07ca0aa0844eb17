/*
 * Holds process-wide AES state for encrypting and decrypting log data, and initialize must run
 * before it is used. initialize builds payload from a fixed header followed by the bit-inverted
 * key. It hashes payload with SHA-256, keeps the first 16 bytes as the AES key, and creates CBC
 * ciphers with PKCS5 padding from the BC provider with a fixed IV. encrypt and decrypt share these
 * static ciphers and return their input unchanged whenever no cipher exists or doFinal fails.
 */
package unnamed;

import android.os.Build;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Compression {
    /**
     * Bit-inverted at class load; xorBytes changes the array from getBytes in place.
     */
    private static final byte[] HEADER = xorBytes("@551St:".getBytes());

    private static final byte[] iv = new byte[]{
            (byte) 0x86, (byte) 0x23, 0x4E, 0x65,
            0x34, 0x21, (byte) 0xD7, (byte) 0xD5,
            0x2A, 0x4C, 0x41, (byte) 0xF9,
            0x5A, (byte) 0xCB, 0x18, 0x2C
    };

    private static final IvParameterSpec ivSpec = new IvParameterSpec(iv);

    private static byte[] aesKey;

    private static SecretKeySpec keySpec;

    private static Cipher encryptCipher;

    private static Cipher decryptCipher;

    /**
     * Stays null until initialize runs, and encrypt and decrypt do nothing while it is null.
     */
    public static byte[] payload = null;

    public static void initialize(byte[] key) {
        if (key == null) {
            // With no key, the header alone becomes payload and this call creates no ciphers.
            payload = HEADER;
        } else {
            // xorBytes inverts each byte of the caller's array in place, so the array passed in is
            // changed too.
            key = xorBytes(key);
            // Example: the 7-byte header and a 16-byte key give a 23-byte payload, with the header
            // first.
            payload = new byte[key.length + HEADER.length];
            System.arraycopy(HEADER, 0, payload, 0, HEADER.length);
            System.arraycopy(key, 0, payload, HEADER.length, key.length);
            try {
                aesKey = getSHA256_16Bytes(payload);
                keySpec = new SecretKeySpec(aesKey, "AES");
                encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
                encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
                decryptCipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            } catch (NoSuchAlgorithmException
                    | NoSuchPaddingException
                    | InvalidKeyException
                    | InvalidAlgorithmParameterException
                    | NoSuchProviderException e) {
                // On any setup error both ciphers are cleared, so encrypt and decrypt then pass
                // data through unchanged.
                encryptCipher = null;
                decryptCipher = null;
            }
        }
    }

    public static byte[] encrypt(byte[] data) {
        if (payload != null && encryptCipher != null) {
            try {
                // doFinal treats the whole array as one message and leaves the cipher ready for
                // the next call; on either failure below, the original bytes are returned.
                data = encryptCipher.doFinal(data);
            } catch (IllegalBlockSizeException e) {
                YLogger.error("[YLogger:LogsSliceEncryptorHelper]", e);
            } catch (BadPaddingException e) {
                YLogger.error("[YLogger:LogsSliceEncryptorHelper]", e);
            }
        }
        return data;
    }

    public static byte[] decrypt(byte[] data) {
        if (payload != null && decryptCipher != null) {
            try {
                // If doFinal throws, for example a BadPaddingException, data is still the
                // encrypted input and is returned as is.
                data = decryptCipher.doFinal(data);
            } catch (IllegalBlockSizeException e) {
                YLogger.error("[YLogger:LogsSliceEncryptorHelper]", e);
            } catch (BadPaddingException e) {
                YLogger.error("[YLogger:LogsSliceEncryptorHelper]", e);
            }
        }
        return data;
    }

    private static byte[] xorBytes(byte[] array) {
        for (int i = 0; i < array.length; ++i) {
            // XOR with 0xFF flips every bit, so applying it twice restores the original bytes.
            array[i] ^= 0xFF;
        }
        return array;
    }

    private static byte[] getSHA256_16Bytes(byte[] payload)
            throws NoSuchAlgorithmException {
        // SHA-256 gives 32 bytes; keeping the first 16 gives a 128-bit AES key.
        MessageDigest digester = MessageDigest.getInstance("SHA-256");
        digester.update(payload);
        byte[] encoded;
        // Both branches keep the same first 16 bytes; Arrays.copyOf is used only on API levels
        // above FROYO, where it exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            encoded = Arrays.copyOf(digester.digest(), 16);
        } else {
            encoded = new byte[16];
            System.arraycopy(digester.digest(), 0, encoded, 0, 16);
        }
        return encoded;
    }
}
