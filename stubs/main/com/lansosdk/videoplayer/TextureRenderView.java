/*
 * Stand-in for the LanSo SDK's video view (com.lansosdk.videoplayer.TextureRenderView): a
 * TextureView that measures itself to the video size given with setVideoSize, by the display
 * ratio mode given with setDispalyRatio (the SDK's spelling).
 */
package com.lansosdk.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureRenderView extends TextureView {
    /** Fit inside the parent, keeping the video's aspect (the default). */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    /** Fill the parent, keeping the video's aspect. */
    public static final int AR_ASPECT_FILL_PARENT = 1;
    /** The video's own size, shrunk to fit the parent. */
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    /** The parent's size. */
    public static final int AR_MATCH_PARENT = 3;

    private int videoWidth;
    private int videoHeight;
    private int displayRatio = AR_ASPECT_FIT_PARENT;

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    public void setDispalyRatio(int ratio) {
        displayRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int maxW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? videoWidth : MeasureSpec.getSize(widthMeasureSpec);
        int maxH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? videoHeight : MeasureSpec.getSize(heightMeasureSpec);
        int w;
        int h;
        switch (displayRatio) {
            case AR_MATCH_PARENT:
                w = maxW;
                h = maxH;
                break;
            case AR_ASPECT_FILL_PARENT: {
                double scale = Math.max(maxW / (double) videoWidth, maxH / (double) videoHeight);
                w = (int) Math.round(videoWidth * scale);
                h = (int) Math.round(videoHeight * scale);
                break;
            }
            case AR_ASPECT_WRAP_CONTENT: {
                double scale = Math.min(1, Math.min(maxW / (double) videoWidth, maxH / (double) videoHeight));
                w = (int) Math.round(videoWidth * scale);
                h = (int) Math.round(videoHeight * scale);
                break;
            }
            default: {
                double scale = Math.min(maxW / (double) videoWidth, maxH / (double) videoHeight);
                w = (int) Math.round(videoWidth * scale);
                h = (int) Math.round(videoHeight * scale);
                break;
            }
        }
        setMeasuredDimension(w, h);
    }
}
