package com.valsavia.musicclipds;

import android.graphics.Bitmap;

/**
 * A simple {@link ResourceDecoder} that wraps the {@link Bitmap} taken from an {@link ImageSource}
 * together with a {@link ModelLoader}.
 */
public final class BitmapDecoder implements ResourceDecoder<ImageSource, Bitmap> {
    private final ModelLoader loader;

    public BitmapDecoder(ModelLoader loader) {
        this.loader = loader;
    }

    /**
     * Accepts every source whatever the options are, so this decoder claims all ImageSource
     * inputs.
     */
    @Override
    public boolean handles(ImageSource source, Options options) {
        return true;
    }

    /**
     * The width and height are ignored; the bitmap is wrapped at the size the stream provides.
     */
    @Override
    public Resource<Bitmap> decode(ImageSource source, int width, int height,
                                   Options options) {
        return BitmapResources.wrap(source.getStream(), loader);
    }

}
