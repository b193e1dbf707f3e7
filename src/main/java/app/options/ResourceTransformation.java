package app.options;

import android.content.Context;

import m2.u_2;

public interface ResourceTransformation<T> extends Key {

    /**
     * Receives the target width and height and returns the resource to use in place of the input.
     */
    u_2<T> transform(Context context, u_2<T> resource, int outWidth, int outHeight);
}
