package app.options;

/**
 * Turns a resource into another form, under the given options.
 */
public interface ResourceTranscoder<T> {
    T transcode(T toTranscode, Options options);
}
