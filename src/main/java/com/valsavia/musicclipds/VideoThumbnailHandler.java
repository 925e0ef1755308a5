package com.valsavia.musicclipds;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Picasso handler for video thumbnails: a Picasso built with it loads PREFIX + ":" + a video's
 * path as a frame of that video.
 */
public class VideoThumbnailHandler extends RequestHandler {
    public static final String PREFIX = "videothumb";

    @Override
    public boolean canHandleRequest(Request data) {
        // Only URIs with the videothumb scheme are taken here; any other URI is left to Picasso's
        // other handlers.
        return data.uri != null && PREFIX.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        String path = request.uri.getSchemeSpecificPart();
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        // createVideoThumbnail gives null when no frame can be read, so the request fails as an
        // error instead of yielding a null bitmap.
        if (bitmap == null) {
            throw new IOException("no thumbnail for " + path);
        }
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
