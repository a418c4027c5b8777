/*
 * Static helpers for hashing, random bytes and byte conversion. sha1Hex turns a string into
 * UTF-16LE bytes, digests them with a per-thread SHA-1 instance and renders the result through
 * hexWithPrefix, memoizing each result in a shared cache. toFixedBytes then cuts a fixed-length
 * byte array out of such a prefixed hash, skipping the prefix character.
 */
package app.securestore;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class CryptoUtils {
    /**
     * Maps input strings to finished hashes; every access is synchronized on the cache itself.
     */
    public static final LruStringCache stringCache = new LruStringCache();
    /**
     * One MessageDigest per thread, so digest state is never shared between threads.
     */
    public static final ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<>();
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static SecureRandom secureRandom;

    public static String sha1Hex(String value) {
        if(value == null)
            return null;
        String cached;
        synchronized(stringCache) {
            cached = stringCache.get(value);
        }
        if(cached != null)
            return cached;
        MessageDigest md = digestHolder.get();
        // A failed lookup stores null, so the next call on this thread tries getInstance again.
        if(md == null) {
            try {
                md = MessageDigest.getInstance("SHA1");
            } catch(NoSuchAlgorithmException | NullPointerException e) {
            }
            digestHolder.set(md);
        } else
            md.reset();
        if(md != null) {
            // For example "ab" is digested as the four bytes 0x61 0x00 0x62 0x00.
            byte[] digest = md.digest(toUtf16Bytes(value));
            String lowerCase = hexWithPrefix('a', digest);
            synchronized(stringCache) {
                stringCache.put(value, lowerCase);
            }
            return lowerCase;
        }
        return null;
    }

    /**
     * Created lazily under the class lock. It stays null if construction throws
     * NullPointerException, and randomBytes then falls back to java.util.Random.
     */
    public static synchronized SecureRandom getSecureRandom() {
        if(secureRandom == null)
            try {
                secureRandom = new SecureRandom();
            } catch(NullPointerException e) {
            }
        return secureRandom;
    }

    public static byte[] randomBytes(int size) {
        byte[] nonce = new byte[size];
        SecureRandom sr = getSecureRandom();
        if(sr != null) {
            sr.nextBytes(nonce);
        } else {
            Random r = new Random();
            r.nextBytes(nonce);
        }
        return nonce;
    }

    public static byte[] toFixedBytes(String value, int size) {
        if(value == null)
            return null;
        // Copying starts at index 1, so at most length minus one characters are usable. A
        // 41-character hash with size 16 copies characters 1 to 16; a 5-character string copies 4
        // and zero-fills the other 12.
        int len = value.length() >= size + 1 ? size : value.length() - 1;
        byte[] iv = new byte[size];
        for(int i = 0; i < size; i++) {
            if(i < len)
                iv[i] = (byte) value.charAt(i + 1);
            else
                iv[i] = 0;
        }
        return iv;
    }

    public static byte[] toUtf16Bytes(String value) {
        char[] charArray = value.toCharArray();
        byte[] byteArray = new byte[charArray.length * 2];
        for(int i = 0; i < charArray.length; i++) {
            byteArray[i * 2] = (byte) charArray[i];
            byteArray[i * 2 + 1] = (byte) (charArray[i] >> 8);
        }
        return byteArray;
    }

    public static String hexWithPrefix(char prefix, byte[] bytes) {
        // One slot for the prefix plus two hex digits per byte; a 20-byte SHA-1 digest gives 41
        // characters.
        char[] chars = new char[bytes.length * 2 + 1];
        chars[0] = prefix;
        for(int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            chars[i * 2 + 1] = HEX_DIGITS[v >>> 4];
            chars[i * 2 + 2] = HEX_DIGITS[v & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Concatenates salt, the context's package name and the vault name, in that order, into a new
     * array.
     */
    public static char[] buildSalt(Context context, String vault, char[] salt) {
        String packageName = context.getPackageName();
        char[] p = new char[salt.length + packageName.length() + vault.length()];

        System.arraycopy(salt, 0, p, 0, salt.length);
        System.arraycopy(packageName.toCharArray(), 0, p, salt.length, packageName.length());
        System.arraycopy(vault.toCharArray(), 0, p, salt.length + packageName.length(), vault.length());

        return p;
    }
}
