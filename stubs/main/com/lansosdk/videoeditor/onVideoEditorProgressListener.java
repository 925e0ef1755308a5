/*
 * Stand-in for the LanSo video SDK's progress callback (com.lansosdk.videoeditor
 * .onVideoEditorProgressListener): VideoEditor calls it on the main looper with a percentage.
 */
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}
