package com.lannofen.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

/**
 * Banner image loader: a drawable resource id is set directly (any drawable, not only bitmaps);
 * a File or a url / file path string is loaded through Picasso.
 */
public class PicassoLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Checked first, so any Integer is taken as a drawable id, never as a url.
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else if (path instanceof File) {
            Picasso.get().load((File) path).into(imageView);
        } else if (path != null) {
            Picasso.get().load(path.toString()).into(imageView);
        }
    }
}
