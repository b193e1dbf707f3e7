/*
 * Extends the package's transcoder type over Glide resources and adds a lookup of a Glide
 * ResourceEncoder for a given Options set.
 */
package app.options;

import com.bumptech.glide.load.engine.Resource;

public interface EncodableResourceTranscoder<T> extends ResourceTranscoder<Resource<T>> {

    com.bumptech.glide.load.ResourceEncoder getEncoder(Options options);
}
