/*
 * Shows the result of an export: the caller passes a video path, an audio path or both through
 * start(), and handleIntent reads them into dstVideoPath and dstAudioPath, then fills the
 * thumbnail and two info lines. Those two fields are the state every click handler reads. Whenever
 * the video path is non-null it wins over the audio path for display, sharing and preview, and
 * editing needs it. handleIntent runs from onCreate after the layout is bound, and again from
 * onNewIntent with the new intent when the screen is reused.
 */
package com.lannofen.vedit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lansosdk.videoeditor.MediaInfo;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.valsavia.musicclipds.CryptoUtils;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.MediaFileUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.VideoEditorLauncher;

import java.io.File;

public class SucExportActivity extends BaseAppCompatActivity {


  @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv_video_info_1)
    TextView tvVideoInfo1;
    @BindView(R.id.tv_video_info_2)
    TextView tvVideoInfo2;
    @BindView(R.id.icon_share)
    ImageView iconShare;
    @BindView(R.id.btn_video_list)
    RelativeLayout btnVideoList;
    @BindView(R.id.icon_edit)
    ImageView iconEdit;
    @BindView(R.id.btn_share)
    RelativeLayout btnShare;
    /**
     * Probe result for dstVideoPath; it is replaced on each handleIntent that has a video path and
     * kept from the earlier intent otherwise.
     */
    private MediaInfo mediaInfo;

    /**
     * handleIntent overwrites both paths on every intent, so a missing extra sets the field to
     * null rather than keeping the previous value.
     */
    private String dstVideoPath = null;
    private String dstAudioPath = null;

    /**
     * The extra keys written here must match the ones handleIntent reads; a null dstVideo makes
     * the screen fall back to dstAudio.
     */
    public static void start(Activity activity,String title, String dstVideo, String dstAudio) {
        Intent intent  = new Intent(activity,SucExportActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("dstVideo",dstVideo);
        intent.putExtra("dstAudio",dstAudio);
        activity.startActivity(intent);

    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from Lollipop, and the color is painted only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.editTitleBarBG));
        }
        setContentView(R.layout.xvedit_activity_suc_export);
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout; handleIntent uses those fields, so it comes last.
        ButterKnife.bind(this);

        hideActionBar();

        handleIntent(getIntent());
    }

    /**
     * Reads both path extras, sets the title bar listener, clears the views, then shows video info
     * (duration, size, location, thumbnail) or, with no video path, audio info (size and location
     * only).
     */
    private void handleIntent(Intent intent) {

        dstVideoPath = intent.getStringExtra("dstVideo");
        dstAudioPath = intent.getStringExtra("dstAudio");

        DebugLog.log(new Object[]{"dstVideo:" + dstVideoPath});
        DebugLog.log(new Object[]{"dstAudio:" + dstAudioPath});


        // Only the left button acts, closing the screen; title and right clicks do nothing.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // A reused screen first clears what the last export showed.
        ivVideo.setImageBitmap(null);
        tvVideoInfo1.setText("");
        tvVideoInfo2.setText("");
        //显示缩略图
        if(dstVideoPath!=null) {
            mediaInfo = new MediaInfo(dstVideoPath);
            // If prepare fails, the info texts and thumbnail are left empty.
            if (mediaInfo.prepare()) {
                // Rounds the duration to one decimal: 12.34 gives 123.4, which rounds to 123, and
                // dividing by 10.0 gives 12.3.
                double d=Math.round(mediaInfo.vDuration*10.0F)/10.0;

                String durationInfo=d+"秒";

                // Duration and file size joined by two spaces; File.length returns 0 for a file
                // that does not exist, so the size then shows as zero.
                String strInfo=durationInfo+"  "+FileUtils.formatFileSize(new File(dstVideoPath).length());

                // The second line is the string returned by CryptoUtils.decode with the full path
                // appended.
                String strSavedIn=CryptoUtils.decode("2f8WTaLEe3cGQwhEDihlITGBPUhlQ%3D%3D")+dstVideoPath;
                tvVideoInfo1.setText(strInfo);
                tvVideoInfo2.setText(strSavedIn);

                // createVideoThumbnail returns null for a file it cannot decode, and the image
                // then stays cleared.
                Bitmap thumb=loadThumbnail(dstVideoPath);
                if(thumb!=null){
                    ivVideo.setImageBitmap(thumb);
                }
            }
        }else if(dstAudioPath!=null){

            // Audio has no probe step, so the first line holds only the size, led by the same two
            // spaces.
            String strInfo="  "+FileUtils.formatFileSize(new File(dstAudioPath).length());

            String strSavedIn=CryptoUtils.decode("qbCg4r6nd%2FWopL55BsjXoZGbCc9nw%3D%3D")+dstAudioPath;
            tvVideoInfo1.setText(strInfo);
            tvVideoInfo2.setText(strSavedIn);
        }

    }
    public Bitmap loadThumbnail(String vPath){

        return ThumbnailUtils.createVideoThumbnail(vPath,MediaStore.Images.Thumbnails.MINI_KIND);
    }


    /**
     * btn_edit has no field of its own; the switch goes by the view id, not the field name.
     */
    @OnClick({R.id.btn_edit, R.id.btn_share, R.id.btn_video_list, R.id.iv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:

                // An audio-only export cannot be edited; the toast says the exported file is not a
                // video.
                if(dstVideoPath==null){
                    ToastUtils.showLong("刚才导出的不是视频文件哟");
                }else{
                    VideoEditorLauncher.launch(this,dstVideoPath);
                }
                break;
            case R.id.btn_share:
                // Shares the video when there is one, else the audio; with neither path set the
                // tap does nothing.
                if(dstVideoPath!=null) {
                    MediaFileUtils.shareFile(new File(dstVideoPath));
                }
                else if(dstAudioPath!=null) {
                    MediaFileUtils.shareFile(new File(dstAudioPath));
                }

                break;
            case R.id.btn_video_list:
                // Back to MainActivity on its video tab (1), with the exported list, MyVideoActivity,
                // on top of it (tab 1 is the tool grid, not a list); this screen closes after.
                Intent intent=new Intent(this,MainActivity.class);
                intent.putExtra("select_tab",1);
                startActivities(new Intent[]{intent, new Intent(this, MyVideoActivity.class)});
                finish();
                break;
            case R.id.iv_video:
                previewVideo();
                break;
        }
    }

    /**
     * Opens the exported file with the same video-over-audio order as sharing; with neither path
     * set the tap is ignored.
     */
    private void previewVideo() {

        if(dstVideoPath!=null) {
            MediaFileUtils.openFile(new File(dstVideoPath));
        }
        else if(dstAudioPath!=null) {
            MediaFileUtils.openFile(new File(dstAudioPath));
        }

    }


}
