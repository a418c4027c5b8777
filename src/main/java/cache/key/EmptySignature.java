/*
 * Provides a shared Key that adds no bytes to a disk cache digest, for use where a key must be
 * supplied without changing the resulting hash.
 */
package cache.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import load.Key;

public final class EmptySignature implements Key
{
    public static final EmptySignature INSTANCE = new EmptySignature();

    @NonNull
    public static EmptySignature getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        // Adds nothing to the key.
    }

    @Override
    public String toString()
    {
        return "EmptySignature";
    }
}
