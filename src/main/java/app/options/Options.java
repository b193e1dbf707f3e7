/*
 * Holds option values keyed by Option and writes them into a MessageDigest so they can form part
 * of a cache key. Option compares and hashes by its key string alone, so two options with the same
 * key share one entry. Lookups fall back to the option's own default value, and equality and
 * hashing of the whole set come from the backing map.
 */
package app.options;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
  public final SimpleArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    for (int i = 0, size = values.size(); i < size; i++) {
      Option<?> option = values.keyAt(i);
      Object value = values.valueAt(i);

      // Each entry passes through its option's updater; options built with Option.of carry the
      // do-nothing updater, so they add nothing to the digest.
      updateDiskCacheKey(
          option,
          value,
          messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  private <T> void updateDiskCacheKey(
      Option<T> option, Object value, MessageDigest messageDigest) {
    // Key bytes are computed lazily on first use
    if (option.keyBytes == null) {
      // The encoded key is stored on the option, so later digests reuse it; a concurrent first use
      // may encode it twice, with the same result.
      option.keyBytes = option.key.getBytes(Key.CHARSET);
    }
    option.updater.update(option.keyBytes, (T) value, messageDigest);
  }

  @SuppressWarnings({"WeakerAccess", "unchecked"})
  public <T> T get(Option<T> option) {
    // Presence is checked first, so a key stored with a null value yields null; only an absent key
    // yields option.value.
    return values.indexOfKey(option) >= 0
        ? (T) values.getOrDefault(option, null) : option.value;
  }

  public void putAll(Options other) {
    // Entries from other replace entries here whose option has the same key string.
    values.putAll(other.values);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return new StringBuilder("Options{values=").append(values).append('}').toString();
  }
}
