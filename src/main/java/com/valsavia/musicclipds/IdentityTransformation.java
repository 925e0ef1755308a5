package com.valsavia.musicclipds;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * A {@link Transformation} implementation that does not modify the {@link Resource} provided
 * to {@link #transform(Context, Resource, int, int)}.
 *
 * @param <T> The type of the resource passed to the transform method.
 */
public final class IdentityTransformation<T> implements Transformation<T> {

    /**
     * One shared instance serves every type parameter, because the class holds no state.
     */
    private static final Transformation<?> INSTANCE = new IdentityTransformation<>();

    /**
     * Returns a transformation that does not modify the {@link Resource} it is provided.
     *
     * @param <T> Intentionally unchecked generic type. Since this transformation never modifies the resource,
     *            it is safe to cast to any type.
     */
    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        // The unchecked cast holds because transform returns its argument unchanged and never
        // touches a T.
        return (IdentityTransformation<T>) INSTANCE;
    }

    private IdentityTransformation() {
        // Do nothing.
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Adds nothing to the digest, so this transformation leaves disk cache keys unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
