package com.valsavia.musicclipds;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * A simple {@link ResourceDecoder} that wraps the next frame {@link Bitmap} of a {@link GifDecoder}
 * together with a {@link BitmapPool}.
 */
public final class BitmapDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public BitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    /**
     * Accepts every source whatever the options are, so this decoder claims all GifDecoder
     * inputs.
     */
    @Override
    public boolean handles(GifDecoder source, Options options) {
        return true;
    }

    /**
     * The width and height are ignored; the bitmap is wrapped at the size the decoder provides.
     */
    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height,
                                   Options options) {
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }

}
