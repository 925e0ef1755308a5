/*
 * Builder collects an activity, a MIME type, a text and a file Uri, and build copies them into
 * final fields that share then reads once to assemble a single ACTION_SEND intent. Every setter
 * returns the same builder so calls chain, and any value left unset stays null.
 */
package com.valsavia.musicclipds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares text or one file through the system chooser (ACTION_SEND):
 * {@code new ShareHelper.Builder(activity).setType("text/plain").setText(msg).build().share()}.
 */
public class ShareHelper {

    private final Activity activity;
    private final String type;
    private final String text;
    private final Uri stream;

    private ShareHelper(Builder builder) {
        this.activity = builder.activity;
        this.type = builder.type;
        this.text = builder.text;
        this.stream = builder.stream;
    }

    /**
     * Opens the chooser; nothing happens when the activity is gone.
     */
    public void share() {
        // The builder accepts a null activity, and a finishing one cannot start the chooser, so in
        // both cases share returns without doing anything.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A missing type falls back to text/plain. A missing text or stream is simply left out of
        // the intent.
        intent.setType(type == null ? "text/plain" : type);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, stream);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The chooser title is a fixed string, whatever the type.
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public static class Builder {
        private final Activity activity;
        private String type;
        private String text;
        private Uri stream;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** MIME type of what is shared, such as "text/plain" or "*&#47;*". */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** The file to share. */
        public Builder setStream(Uri stream) {
            this.stream = stream;
            return this;
        }

        public ShareHelper build() {
            return new ShareHelper(this);
        }
    }
}
