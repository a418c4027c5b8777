/*
 * Wraps one object as a cache Key. Equality and hash code come straight from the wrapped object,
 * while the disk cache digest is fed the bytes of its toString text.
 */
package cache.key;

import androidx.annotation.NonNull;

import util.Preconditions;

import java.security.MessageDigest;

import load.Key;

/**
 * A basic implementation of {@link Key} that takes an arbitrary object and hashes all of the
 * bytes of its {@link Object#toString()} method.
 *
 * <p>The semantics of this key are that it will only ever be equal to another
 * {@link cache.key.ObjectKey} that wraps an Object that is equal to this one.
 */
public final class ObjectKey implements Key
{
    public final Object object;

    public ObjectKey(@NonNull Object object)
    {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        // The digest depends only on the toString text, so two wrapped objects that differ under
        // equals but print the same text feed identical bytes.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object other)
    {
        // Only another ObjectKey can match; a different Key type wrapping an equal object still
        // compares unequal.
        if (other instanceof ObjectKey)
        {
            ObjectKey objectKey = (ObjectKey) other;
            return object.equals(objectKey.object);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return object.hashCode();
    }

    @Override
    public String toString()
    {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
