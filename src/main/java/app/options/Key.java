package app.options;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Something that contributes its identity to a cache-key digest.
 */
public interface Key {
    /** The charset keys are turned into bytes with. */
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
