package app.options;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * Identity rests on the key alone. Two options with the same key are equal and hash alike,
 * whatever their value or updater.
 */
public final class Option<T> {
  /**
   * Shared no-op updater. An option built with it adds neither its key nor its value to a digest.
   */
  public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
      new CacheKeyUpdater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  public final T value;
  public final CacheKeyUpdater<T> updater;
  public final String key;
  /**
   * Filled on first digest use. Concurrent writers store equal bytes, so a repeated write does no
   * harm.
   */
  public volatile byte[] keyBytes;

  /**
   * Returns an {@link Option} with the given id and value.
   *
   * @param id A non-empty string id to uniquely identify the Option.
   * @param defaultValue A default value to return if the id is not found in the given
   *     {@link Options} map.
   */
  public static <T> Option<T> of(String id, T defaultValue) {
    return new Option<T>(id, defaultValue, Option.<T>emptyUpdater());
  }

  public Option(String key, T value, CacheKeyUpdater<T> updater) {
    // Rejects null as well as the empty string.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = Objects.requireNonNull(updater, "Argument must not be null");
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return new StringBuilder("Option{key='").append(key).append('\'').append('}').toString();
  }

  @SuppressWarnings("unchecked")
  private static <T> CacheKeyUpdater<T> emptyUpdater() {
    // The unchecked cast holds because update never reads its arguments.
    return (CacheKeyUpdater<T>) EMPTY_UPDATER;
  }

  /** Interface for updating cache keys with the value contained in an Option. */
  public interface CacheKeyUpdater<T> {
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
  }
}
