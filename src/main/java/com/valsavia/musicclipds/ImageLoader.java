package com.valsavia.musicclipds;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into image views through Glide: a picture file, or a frame of a video file.
 */
public class ImageLoader {
    /**
     * One shared instance holding no state; each call ties its Glide request to the activity
     * passed in.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the picture (or a video's first frame) at path in imageView, with placeholder until it
     * is loaded and when it cannot be.
     */
    public void loadImage(Activity activity, String path, ImageView imageView, int placeholder) {
        // Nothing is loaded for a null or finishing activity, because Glide binds the request to
        // that activity's lifecycle.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The same placeholder serves while loading and on error. centerCrop fills the view and
        // cuts off what overflows.
        Glide.with(activity)
                .load(path)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).centerCrop())
                .into(imageView);
    }
}
