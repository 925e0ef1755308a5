package com.valsavia.musicclipds;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import java.io.InputStream;

/**
 * Loads an {@link InputStream} for a uri given by the model.
 */
public class StreamUriLoader implements ModelLoader<Uri, InputStream> {
    private final Context appContext;

    StreamUriLoader(Context context) {
        // Keep the application context rather than the caller's, so the loader does not hold on to
        // a shorter-lived context.
        this.appContext = context.getApplicationContext();
    }

    @Override
    @Nullable
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height,
                                                     Options options) {
        // Load data is only built for a valid size and when the frame time option is exactly -1;
        // anything else returns null, meaning this loader declines the uri.
        if (UriSupport.isValidSize(width, height) && isUnsetOption(options)) {
            return new ModelLoader.LoadData<>(new UriKey(uri),
                    UriDataFetcher.create(appContext, uri));
        }
        return null;
    }

    private boolean isUnsetOption(Options options) {
        Long value = options.get(FrameOption.FRAME_TIME);
        // Only handled when the frame time option is set to -1.
        return value != null && value == -1;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return UriSupport.isSupported(uri);
    }

    /** Factory for providing a StreamUriLoader. */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context appContext;

        public Factory(Context context) {
            // Stored as given; the loader's constructor converts it to the application context.
            appContext = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new StreamUriLoader(appContext);
        }
    }
}
