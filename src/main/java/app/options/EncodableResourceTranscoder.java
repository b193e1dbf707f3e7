package app.options;

import m2.u_2;

/**
 * A transcoder that also supplies an encoder chosen from the given options.
 */
public interface EncodableResourceTranscoder<T> extends ResourceTranscoder<u_2<T>> {

    com.bumptech.glide.load.c_2 getEncoder(Options options);
}
