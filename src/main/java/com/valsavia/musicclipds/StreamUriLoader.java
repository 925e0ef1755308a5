/*
 * Glide model loader that turns MediaStore video uris into thumbnail input streams. The Factory
 * creates a fresh loader on each build call, and handles limits it to media store video uris.
 * buildLoadData returns a thumbnail fetcher only when the requested size is thumbnail-sized and
 * the target-frame option asks for the default frame. Otherwise it returns null, declining the
 * load so that other loaders can serve it.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Loads an {@link InputStream} for a uri given by the model.
 */
public class StreamUriLoader implements ModelLoader<Uri, InputStream> {
    private final Context appContext;

    StreamUriLoader(Context context) {
        // Keeps the application context, because the factory passes its context through
        // unconverted.
        this.appContext = context.getApplicationContext();
    }

    @Override
    @Nullable
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height,
                                                     Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height) && isRequestingDefaultFrame(options)) {
            // The uri alone is the cache key, so every accepted request for one uri shares the
            // same key.
            return new ModelLoader.LoadData<>(new ObjectKey(uri),
                    ThumbFetcher.buildVideoFetcher(appContext, uri));
        }
        return null;
    }

    private boolean isRequestingDefaultFrame(Options options) {
        // A null value means the option was never set, and the null check keeps the Long from
        // being unboxed when it is null.
        Long value = options.get(VideoDecoder.TARGET_FRAME);
        // Only handled when the frame time option is set to -1.
        return value != null && value == VideoDecoder.DEFAULT_FRAME;
    }

    @Override
    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    /** Factory for providing a StreamUriLoader. */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context appContext;

        public Factory(Context context) {
            appContext = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new StreamUriLoader(appContext);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
