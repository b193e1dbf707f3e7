package app.options;

import java.security.MessageDigest;

public final class Options implements Key {
  public final n.a_2<Option<?>, Object> values = new g3.b_2<>();

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Each stored entry is passed to its option's updater. Options made through Option.of leave
    // the digest unchanged.
    for (int i = 0, size = values.d; i < size; i++) {
      Option<?> option = values.h(i);
      Object value = values.l(i);

      updateDiskCacheKey(
          option,
          value,
          messageDigest);
    }
  }

  /**
   * The bytes are cached on the Option itself, so every Options map holding that option shares
   * them.
   */
  @SuppressWarnings("unchecked")
  private <T> void updateDiskCacheKey(
      Option<T> option, Object value, MessageDigest messageDigest) {
    // Key bytes are computed lazily on first use
    if (option.keyBytes == null) {
      option.keyBytes = option.key.getBytes(Key.CHARSET);
    }
    option.updater.update(option.keyBytes, (T) value, messageDigest);
  }

  @SuppressWarnings({"WeakerAccess", "unchecked"})
  public <T> T get(Option<T> option) {
    // When the check fails, the option's own default value is returned.
    return values.e(option) >= 0
        ? (T) values.getOrDefault(option, null) : option.value;
  }

  public void putAll(Options other) {
    values.i(other.values);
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
    return androidx.activity.b_2.a("Options{values=").append(values).append('}').toString();
  }
}
